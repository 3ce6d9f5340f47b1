// Stand-in for momark's GIF loader: decodes the view's image as a movie; frames when it has
// some (loadState 2), the still image when not (1).
package com.dorlavo.momark.view.view;

import android.graphics.Movie;

import com.dorlavo.momark.common.ImageDownloader;

final class GifAnimator extends Thread {

	final AdGifView view;

	GifAnimator(AdGifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		byte[] data = ImageDownloader.getInstance().get(view.imageUrl);
		Movie movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
		if (movie != null && movie.duration() > 0) {
			view.frames = new GifFrames(movie);
			view.frameStartTime = System.currentTimeMillis();
			view.loadState = 2;
		} else {
			view.loadState = 1;
		}
		view.drawState = 2;
		view.postInvalidate();
	}
}
