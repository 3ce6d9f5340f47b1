// Stand-in for the chart library's base renderer: colours, text sizes, margins and the grid of a
// chart, and the scale that zooming sets on round charts.
package org.achartengine.renderer;

public class DefaultRenderer {
	public float axisTitleTextSize = 12;
	public float labelsTextSize = 10;
	public int axesColor = 0xFF888888;
	public int labelsColor = 0xFF333333;
	public int backgroundColor = 0xFFFFFFFF;
	public int marginsColor = 0xFFFFFFFF;
	/** top, left, bottom, right */
	public int[] margins = { 20, 30, 10, 20 };
	public boolean showGrid;
	private float scale = 1;
	private float originalScale = 1;

	/** Axis titles' text size. */
	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	/** Labels' text size. */
	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	/** Legend's text size: this stand-in draws no legend (the app hides it). */
	public void setLegendTextSize(float size) {
	}

	/** Chart title's text size: this stand-in draws no chart title (the app sets none). */
	public void setChartTitleTextSize(float size) {
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	/** Whether the legend shows: this stand-in draws no legend. */
	public void setShowLegend(boolean showLegend) {
	}

	/** DiagramActivity passes the legend text size here: this stand-in draws no legend. */
	public void setLegendHeight(int height) {
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setMarginsColor(int marginsColor) {
		this.marginsColor = marginsColor;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public float getOriginalScale() {
		return originalScale;
	}
}
