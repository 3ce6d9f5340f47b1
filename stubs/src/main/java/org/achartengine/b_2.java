// Stand-in for the chart library's chart view: draws its chart, and passes a drag to the pan tool,
// a pinch to the zoom tool and a double tap to the fit tool.
package org.achartengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class b_2 extends View implements org.achartengine.d.d, org.achartengine.d.g {
	private final org.achartengine.a.a_2 chart;
	private final org.achartengine.d.c pan;
	private final org.achartengine.d.e zoom;
	private final org.achartengine.d.b fit;
	private final Paint paint = new Paint();
	private float lastX;
	private float lastY;
	private float lastSpan;
	private long lastDown = -1000;

	public b_2(Context context, org.achartengine.a.a_2 chart) {
		super(context);
		this.chart = chart;
		pan = new org.achartengine.d.c(chart);
		pan.a((org.achartengine.d.d) this);
		// a zoom-in tool whose rate is the pinch's spread ratio: below 1 it zooms out
		zoom = new org.achartengine.d.e(chart, true, 1);
		zoom.a((org.achartengine.d.g) this);
		fit = new org.achartengine.d.b(chart);
	}

	public org.achartengine.a.a_2 h() {
		return chart;
	}

	protected void onDraw(Canvas canvas) {
		chart.a(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	/** The view drawn into a new bitmap, or null before it has a size. */
	public Bitmap getChartBitmap() {
		if (getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	private static float span(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && event.getEventTime() - lastDown < 300) {
			fit.a();
			zoom.b();
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastDown = event.getEventTime();
		}
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
			float span = span(event);
			if (lastSpan > 0 && span > 0) {
				zoom.a(span / lastSpan);
				zoom.a();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			pan.a(lastX, lastY, event.getX(), event.getY());
		}
		// after a finger lifts, follow one that stays
		int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(index);
		lastY = event.getY(index);
		lastSpan = action == MotionEvent.ACTION_POINTER_UP ? 0 : span(event);
		return true;
	}

	/** After a pan or a zoom reset. */
	public void a() {
		invalidate();
	}

	/** After a zoom. */
	public void a(org.achartengine.d.f event) {
		invalidate();
	}
}
