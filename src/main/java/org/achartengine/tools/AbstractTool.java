/*
 * Base for tools that change a chart's view: it keeps the chart and, for XY charts, the chart's
 * multi-series renderer, and offers helpers that read or set one scale's axis range on that
 * renderer. The range helpers use mRenderer, which stays null for non-XY charts, so they apply to
 * XY charts only.
 */
package org.achartengine.tools;

import org.achartengine.chart.XYChart;

/**
 * Base class of the chart tools.
 */
public abstract class AbstractTool {
	/**
	 * The renderer of the chart, set only for XY charts.
	 */
	protected org.achartengine.renderer.XYMultipleSeriesRenderer mRenderer;

	/**
	 * The chart the tool works on.
	 */
	protected org.achartengine.chart.AbstractChart mChart;

	public AbstractTool(org.achartengine.chart.AbstractChart chart) {
		mChart = chart;
		if (chart instanceof XYChart) {
			mRenderer = ((XYChart) chart).getRenderer();
		}
	}

	/**
	 * Sets the X range of the given scale.
	 */
	protected void setXRange(double min, double max, int scale) {
		mRenderer.setXAxisMin(min, scale);
		mRenderer.setXAxisMax(max, scale);
	}

	/**
	 * Replaces the range values that are not set on the renderer with the
	 * range computed by the chart.
	 */
	public void checkRange(double[] xyValues, int scale) {
		if (mChart instanceof XYChart) {
			// The range is read in the order min X, max X, min Y, max Y, matching the slots of
			// xyValues; a null range leaves everything unchanged.
			double[] range = ((XYChart) mChart).getSeriesRange(scale);
			if (range != null) {
				// Each bound the renderer has no set value for is filled from the data and also
				// written back, so later getRange calls see it; bounds already set keep whatever
				// the caller passed in xyValues.
				if (!mRenderer.isMinXSet(scale)) {
					xyValues[0] = range[0];
					mRenderer.setXAxisMin(xyValues[0], scale);
				}
				if (!mRenderer.isMaxXSet(scale)) {
					xyValues[1] = range[1];
					mRenderer.setXAxisMax(xyValues[1], scale);
				}
				if (!mRenderer.isMinYSet(scale)) {
					xyValues[2] = range[2];
					mRenderer.setYAxisMin(xyValues[2], scale);
				}
				if (!mRenderer.isMaxYSet(scale)) {
					xyValues[3] = range[3];
					mRenderer.setYAxisMax(xyValues[3], scale);
				}
			}
		}

	}

	/**
	 * Returns the current range of the given scale as min X, max X, min Y,
	 * max Y.
	 */
	public double[] getRange(int scale) {
		return new double[] { mRenderer.getXAxisMin(scale), mRenderer.getXAxisMax(scale),
				mRenderer.getYAxisMin(scale), mRenderer.getYAxisMax(scale) };
	}

	/**
	 * Sets the Y range of the given scale.
	 */
	protected void setYRange(double min, double max, int scale) {
		mRenderer.setYAxisMin(min, scale);
		mRenderer.setYAxisMax(max, scale);
	}
}
