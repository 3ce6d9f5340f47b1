package org.achartengine.d;

import org.achartengine.a.s;

/**
 * Base class of the chart tools.
 */
public abstract class a_2 {
	/**
	 * The renderer of the chart, set only for XY charts.
	 */
	protected org.achartengine.c.f b;

	/**
	 * The chart the tool works on.
	 */
	protected org.achartengine.a.a_2 a;

	public a_2(org.achartengine.a.a_2 chart) {
		a = chart;
		if (chart instanceof s) {
			b = ((s) chart).f();
		}
	}

	/**
	 * Sets the X range of the given scale.
	 */
	protected void a(double min, double max, int scale) {
		b.a(min, scale);
		b.b(max, scale);
	}

	/**
	 * Replaces the range values that are not set on the renderer with the
	 * range computed by the chart.
	 */
	public void a(double[] xyValues, int scale) {
		if (a instanceof s) {
			double[] range = ((s) a).b(scale);
			if (range != null) {
				if (!b.k(scale)) {
					xyValues[0] = range[0];
					b.a(xyValues[0], scale);
				}
				if (!b.m(scale)) {
					xyValues[1] = range[1];
					b.b(xyValues[1], scale);
				}
				if (!b.o(scale)) {
					xyValues[2] = range[2];
					b.c(xyValues[2], scale);
				}
				if (!b.q(scale)) {
					xyValues[3] = range[3];
					b.d(xyValues[3], scale);
				}
			}
		}

	}

	/**
	 * Returns the current range of the given scale as min X, max X, min Y,
	 * max Y.
	 */
	public double[] a(int scale) {
		return new double[] { b.j(scale), b.l(scale),
				b.n(scale), b.p(scale) };
	}

	/**
	 * Sets the Y range of the given scale.
	 */
	protected void b(double min, double max, int scale) {
		b.c(min, scale);
		b.d(max, scale);
	}
}
