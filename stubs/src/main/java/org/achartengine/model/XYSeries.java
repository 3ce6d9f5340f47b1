// Stand-in for the chart library's XY series: the points of one line and the scale it is drawn on.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final List xs = new ArrayList();
	private final List ys = new ArrayList();
	private final int scale;
	private double minX = Double.MAX_VALUE;
	private double maxX = -Double.MAX_VALUE;
	private double minY = Double.MAX_VALUE;
	private double maxY = -Double.MAX_VALUE;

	/** The title would name the series in a legend, which this stand-in does not draw. */
	public XYSeries(String title, int scale) {
		this.scale = scale;
	}

	public void add(double x, double y) {
		xs.add(Double.valueOf(x));
		ys.add(Double.valueOf(y));
		minX = Math.min(minX, x);
		maxX = Math.max(maxX, x);
		minY = Math.min(minY, y);
		maxY = Math.max(maxY, y);
	}

	public int getScaleNumber() {
		return scale;
	}

	public double getX(int index) {
		return ((Double) xs.get(index)).doubleValue();
	}

	public double getY(int index) {
		return ((Double) ys.get(index)).doubleValue();
	}

	public int getItemCount() {
		return xs.size();
	}

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}
}
