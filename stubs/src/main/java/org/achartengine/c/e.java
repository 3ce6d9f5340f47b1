// Stand-in for the chart library's series renderer: a series' colour and whether and how large its
// values are written beside the points.
package org.achartengine.c;

public class e {
	public int color = 0xFF0000FF;
	public boolean showValues;
	public float valuesTextSize = 10;

	public void a(int color) {
		this.color = color;
	}

	public void a(boolean showValues) {
		this.showValues = showValues;
	}

	public void a(float valuesTextSize) {
		this.valuesTextSize = valuesTextSize;
	}
}
