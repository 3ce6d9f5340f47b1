// Stand-in for momark's image resources: a PNG from the class path, or null when it is missing.
package com.dorlavo.momark.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResourceLoader {

	public static Bitmap load(Context context, String name) {
		return BitmapFactory.decodeStream(ResourceLoader.class.getResourceAsStream("/" + name));
	}
}
