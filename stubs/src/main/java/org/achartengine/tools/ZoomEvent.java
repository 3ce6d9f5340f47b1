// Stand-in for the chart library's zoom event: whether the zoom went in and by which rate.
package org.achartengine.tools;

public class ZoomEvent {
	public final boolean zoomIn;
	public final float rate;

	public ZoomEvent(boolean zoomIn, float rate) {
		this.zoomIn = zoomIn;
		this.rate = rate;
	}
}
