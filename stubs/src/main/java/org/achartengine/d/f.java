// Stand-in for the chart library's zoom event: whether the zoom went in and by which rate.
package org.achartengine.d;

public class f {
	public final boolean zoomIn;
	public final float rate;

	public f(boolean zoomIn, float rate) {
		this.zoomIn = zoomIn;
		this.rate = rate;
	}
}
