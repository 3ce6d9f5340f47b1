// Stand-in for momark's GIF frames: an android.graphics.Movie cut into 100 ms frames.
package com.dorlavo.momark.view.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

final class GifFrames {

	static final int DELAY = 100;

	private final Movie movie;

	GifFrames(Movie movie) {
		this.movie = movie;
	}

	int getCount() {
		return Math.max(1, movie.duration() / DELAY);
	}

	int getDelay(int index) {
		return DELAY;
	}

	Bitmap getFrame(int index) {
		Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		movie.setTime(index * DELAY);
		movie.draw(new Canvas(frame), 0, 0);
		return frame;
	}
}
