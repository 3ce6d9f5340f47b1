// Stand-in for the chart library's series renderer: a series' colour and whether and how large its
// values are written beside the points.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	public int color = 0xFF0000FF;
	public boolean showValues;
	public float valuesTextSize = 10;

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayChartValues(boolean showValues) {
		this.showValues = showValues;
	}

	public void setChartValuesTextSize(float valuesTextSize) {
		this.valuesTextSize = valuesTextSize;
	}
}
