// Stand-in for momark's failure collector: keeps the failed requests' codes and saves them to
// the prefs file "momark" (key "errors", comma separated).
package com.dorlavo.momark.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class AdCallback extends ArrayList {

	public void onFailure(AdRequest error) {
		add(error);
	}

	public void save(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("momark", Context.MODE_PRIVATE);
		StringBuilder codes = new StringBuilder(prefs.getString("errors", ""));
		for (Object error : this) {
			codes.append(((AdRequest) error).code).append(',');
		}
		prefs.edit().putString("errors", codes.toString()).commit();
	}
}
