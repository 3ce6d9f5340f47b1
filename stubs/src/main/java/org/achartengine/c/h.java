// Stand-in for the chart library's XY series renderer: point style, filled points and line width.
package org.achartengine.c;

public class h extends e {
	public org.achartengine.a.n pointStyle = org.achartengine.a.n.POINT;
	public boolean fillPoints;
	public float lineWidth = 1;

	public void a(org.achartengine.a.n pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void d(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void c(float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
