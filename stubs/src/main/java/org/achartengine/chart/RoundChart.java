// Stand-in for the chart library's round chart, the type the zoom and pan tools handle besides XY
// charts: its renderer and a centre that panning moves.
package org.achartengine.chart;

public abstract class RoundChart extends AbstractChart {
	private int centerX;
	private int centerY;

	public abstract org.achartengine.renderer.DefaultRenderer getRenderer();

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int x) {
		centerX = x;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int y) {
		centerY = y;
	}
}
