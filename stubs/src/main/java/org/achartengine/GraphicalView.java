// Stand-in for the chart library's chart view: draws its chart, and passes a drag to the pan tool,
// a pinch to the zoom tool and a double tap to the fit tool.
package org.achartengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class GraphicalView extends View implements org.achartengine.tools.PanListener, org.achartengine.tools.ZoomListener {
	private final org.achartengine.chart.AbstractChart chart;
	private final org.achartengine.tools.Pan pan;
	private final org.achartengine.tools.Zoom zoom;
	private final org.achartengine.tools.FitZoom fit;
	private final Paint paint = new Paint();
	private float lastX;
	private float lastY;
	private float lastSpan;
	private long lastDown = -1000;

	public GraphicalView(Context context, org.achartengine.chart.AbstractChart chart) {
		super(context);
		this.chart = chart;
		pan = new org.achartengine.tools.Pan(chart);
		pan.addPanListener((org.achartengine.tools.PanListener) this);
		// a zoom-in tool whose rate is the pinch's spread ratio: below 1 it zooms out
		zoom = new org.achartengine.tools.Zoom(chart, true, 1);
		zoom.addZoomListener((org.achartengine.tools.ZoomListener) this);
		fit = new org.achartengine.tools.FitZoom(chart);
	}

	public org.achartengine.chart.AbstractChart getChart() {
		return chart;
	}

	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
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
			fit.apply();
			zoom.notifyZoomResetListeners();
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastDown = event.getEventTime();
		}
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
			float span = span(event);
			if (lastSpan > 0 && span > 0) {
				zoom.setZoomRate(span / lastSpan);
				zoom.apply();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			pan.apply(lastX, lastY, event.getX(), event.getY());
		}
		// after a finger lifts, follow one that stays
		int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(index);
		lastY = event.getY(index);
		lastSpan = action == MotionEvent.ACTION_POINTER_UP ? 0 : span(event);
		return true;
	}

	/** After a pan. */
	public void panApplied() {
		invalidate();
	}

	/** After a zoom reset. */
	public void zoomReset() {
		invalidate();
	}

	/** After a zoom. */
	public void zoomApplied(org.achartengine.tools.ZoomEvent event) {
		invalidate();
	}
}
