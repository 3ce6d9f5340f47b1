// Stand-in for the chart library's base renderer: colours, text sizes, margins and the grid of a
// chart, and the scale that zooming sets on round charts.
package org.achartengine.c;

public class b {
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
	public void a(float size) {
		axisTitleTextSize = size;
	}

	/** Labels' text size. */
	public void b(float size) {
		labelsTextSize = size;
	}

	/** Legend's text size: this stand-in draws no legend (the app hides it). */
	public void c(float size) {
	}

	/** Chart title's text size: this stand-in draws no chart title (the app sets none). */
	public void g(float size) {
	}

	public void g(boolean showGrid) {
		this.showGrid = showGrid;
	}

	/** Whether the legend shows: this stand-in draws no legend. */
	public void f(boolean showLegend) {
	}

	/** DiagramActivity passes the legend text size here: this stand-in draws no legend. */
	public void f(int height) {
	}

	public void a(int[] margins) {
		this.margins = margins;
	}

	public void b(int marginsColor) {
		this.marginsColor = marginsColor;
	}

	public void c(int axesColor) {
		this.axesColor = axesColor;
	}

	public void d(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public void u(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void d(float scale) {
		this.scale = scale;
	}

	public float u() {
		return scale;
	}

	public float v() {
		return originalScale;
	}
}
