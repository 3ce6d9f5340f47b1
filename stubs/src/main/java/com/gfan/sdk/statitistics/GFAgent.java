// Stand-in for the analytics SDK's agent: the analytics service is not rebuilt, so this only
// logs the screens' resume and pause.
package com.gfan.sdk.statitistics;

import android.content.Context;
import android.util.Log;

public class GFAgent {

	public static void onResume(Context context) {
		Log.d("GFAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d("GFAgent", "onPause " + context.getClass().getName());
	}
}
