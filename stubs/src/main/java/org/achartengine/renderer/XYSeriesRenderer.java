// Stand-in for the chart library's XY series renderer: point style, filled points and line width.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	public org.achartengine.chart.PointStyle pointStyle = org.achartengine.chart.PointStyle.POINT;
	public boolean fillPoints;
	public float lineWidth = 1;

	public void setPointStyle(org.achartengine.chart.PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
