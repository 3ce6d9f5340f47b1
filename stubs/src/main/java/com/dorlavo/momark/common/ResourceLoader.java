// Stand-in for momark's image resources: a PNG from the class path, or null when it is missing
// (the SDK's own images are not part of this build; stubs/src/main/resources holds placeholders).
package com.dorlavo.momark.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ResourceLoader {

	public static Bitmap load(Context context, String name) {
		InputStream in = ResourceLoader.class.getResourceAsStream("/" + name);
		return in == null ? null : BitmapFactory.decodeStream(in);
	}
}
