// Stand-in for the chart library's XY multiple-series renderer: the series renderers and, per
// scale, the shown range, Y axis title and Y axis side; axis titles, label counts and aligns,
// grid colour, point size, and the pan and zoom switches and limits that the tools read.
package org.achartengine.renderer;

import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private final List renderers = new ArrayList();
	private final double[][] range;
	private final boolean[][] set;
	/** per scale, the range a zoom reset returns to: the one the app sets for scale 0 */
	private final double[][] initial;
	public final String[] yTitle;
	public final Align[] yAxisAlign;
	public final Align[] yLabelsAlign;
	public String xTitle = "";
	public Align xLabelsAlign = Align.CENTER;
	public int xLabels = 5;
	public int yLabels = 5;
	public int gridColor = 0xFFDDDDDD;
	public int axisTitleColor = 0xFF333333;
	public float pointSize = 3;
	private boolean pan = true;
	private boolean zoom = true;
	private double[] panLimits;
	private double[] zoomLimits;

	public XYMultipleSeriesRenderer(int scales) {
		range = new double[scales][4];
		set = new boolean[scales][4];
		initial = new double[scales][];
		yTitle = new String[scales];
		yAxisAlign = new Align[scales];
		yLabelsAlign = new Align[scales];
		for (int i = 0; i < scales; i++) {
			yTitle[i] = "";
			yAxisAlign[i] = i == 0 ? Align.LEFT : Align.RIGHT;
			yLabelsAlign[i] = i == 0 ? Align.RIGHT : Align.LEFT;
		}
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void removeSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.remove(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer[] getSeriesRenderers() {
		return (SimpleSeriesRenderer[]) renderers.toArray(new SimpleSeriesRenderer[renderers.size()]);
	}

	public int getScalesCount() {
		return range.length;
	}

	private void put(int scale, int index, double value) {
		range[scale][index] = value;
		set[scale][index] = true;
	}

	/**
	 * Each call overwrites the reset value, and only scale 0 gets one, whereas the library
	 * records, for every scale, only the first value set for each bound.
	 */
	private void initial(int index, double value) {
		if (initial[0] == null) {
			initial[0] = range[0].clone();
		}
		initial[0][index] = value;
	}

	/** min X of scale 0 */
	public void setXAxisMin(double value) {
		put(0, 0, value);
		initial(0, value);
	}

	public void setXAxisMax(double value) {
		put(0, 1, value);
		initial(1, value);
	}

	public void setYAxisMin(double value) {
		put(0, 2, value);
		initial(2, value);
	}

	public void setYAxisMax(double value) {
		put(0, 3, value);
		initial(3, value);
	}

	/**
	 * Unlike the one-argument form, this never records a zoom-reset value, whereas the library's
	 * setter does so for a bound not yet set.
	 */
	public void setXAxisMin(double value, int scale) {
		put(scale, 0, value);
	}

	public void setXAxisMax(double value, int scale) {
		put(scale, 1, value);
	}

	public void setYAxisMin(double value, int scale) {
		put(scale, 2, value);
	}

	public void setYAxisMax(double value, int scale) {
		put(scale, 3, value);
	}

	/** min X, max X, min Y, max Y of the scale */
	public void setRange(double[] values, int scale) {
		for (int i = 0; i < 4; i++) {
			put(scale, i, values[i]);
		}
	}

	public double getXAxisMin(int scale) {
		return range[scale][0];
	}

	public boolean isMinXSet(int scale) {
		return set[scale][0];
	}

	public double getXAxisMax(int scale) {
		return range[scale][1];
	}

	public boolean isMaxXSet(int scale) {
		return set[scale][1];
	}

	public double getYAxisMin(int scale) {
		return range[scale][2];
	}

	public boolean isMinYSet(int scale) {
		return set[scale][2];
	}

	public double getYAxisMax(int scale) {
		return range[scale][3];
	}

	public boolean isMaxYSet(int scale) {
		return set[scale][3];
	}

	public boolean isInitialRangeSet() {
		for (int i = 0; i < initial.length; i++) {
			if (isInitialRangeSet(i)) {
				return true;
			}
		}
		return false;
	}

	public boolean isInitialRangeSet(int scale) {
		return initial[scale] != null;
	}

	public double[] getInitialRange(int scale) {
		return initial[scale].clone();
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle[0] = title;
	}

	public void setYTitle(String title, int scale) {
		yTitle[scale] = title;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setXLabelsAlign(Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Align align) {
		yLabelsAlign[0] = align;
	}

	public void setYAxisAlign(Align side, int scale) {
		yAxisAlign[scale] = side;
	}

	public void setYLabelsAlign(Align align, int scale) {
		yLabelsAlign[scale] = align;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setAxisTitleColor(int color) {
		axisTitleColor = color;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	/** Whether dragging pans, along X and Y. */
	public void setPanEnabled(boolean enabled) {
		pan = enabled;
	}

	/** Whether pinching zooms, along X and Y. */
	public void setZoomEnabled(boolean enabled) {
		zoom = enabled;
	}

	public boolean isPanXEnabled() {
		return pan;
	}

	public boolean isPanYEnabled() {
		return pan;
	}

	public boolean isZoomXEnabled() {
		return zoom;
	}

	public boolean isZoomYEnabled() {
		return zoom;
	}

	/** Range (min X, max X, min Y, max Y) that panning stays within. */
	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	/** Range that zooming stays within. */
	public void setZoomLimits(double[] limits) {
		zoomLimits = limits;
	}

	public double[] getPanLimits() {
		return panLimits;
	}

	public double[] getZoomLimits() {
		return zoomLimits;
	}
}
