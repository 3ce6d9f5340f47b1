/*
 * Starts the main screen in Robolectric with native graphics, draws its whole window into a
 * bitmap, and writes it out as target/screen.png. The window is laid out at 720 by 1280 pixels,
 * the config's 360 by 640 dp at xhdpi's factor of 2.
 */
package com.welrotra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start (./run start): runs MainActivity in Robolectric, its host here, and saves a picture of
 * its screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// makeTheTable runs before the activity is created, so whatever it sets up is in place
		// when the screen starts.
		new MainActivityTest().makeTheTable();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs the queued main-thread work so the screen is filled in before it is drawn.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		int width = 720, height = 1280;
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect; the target directory must
			// already exist, or opening the stream throws.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
