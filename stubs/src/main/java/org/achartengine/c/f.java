// Stand-in for the chart library's XY multiple-series renderer: the series renderers and, per
// scale, the shown range, Y axis title and Y axis side; axis titles, label counts and aligns,
// grid colour, point size, and the pan and zoom switches and limits that the tools read.
package org.achartengine.c;

import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;

public class f extends b {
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

	public f(int scales) {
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

	public void a(e renderer) {
		renderers.add(renderer);
	}

	public void b(e renderer) {
		renderers.remove(renderer);
	}

	public int c() {
		return renderers.size();
	}

	public e[] d() {
		return (e[]) renderers.toArray(new e[renderers.size()]);
	}

	public int ai() {
		return range.length;
	}

	private void put(int scale, int index, double value) {
		range[scale][index] = value;
		set[scale][index] = true;
	}

	private void initial(int index, double value) {
		if (initial[0] == null) {
			initial[0] = range[0].clone();
		}
		initial[0][index] = value;
	}

	/** min X of scale 0 */
	public void a(double value) {
		put(0, 0, value);
		initial(0, value);
	}

	public void b(double value) {
		put(0, 1, value);
		initial(1, value);
	}

	public void c(double value) {
		put(0, 2, value);
		initial(2, value);
	}

	public void d(double value) {
		put(0, 3, value);
		initial(3, value);
	}

	public void a(double value, int scale) {
		put(scale, 0, value);
	}

	public void b(double value, int scale) {
		put(scale, 1, value);
	}

	public void c(double value, int scale) {
		put(scale, 2, value);
	}

	public void d(double value, int scale) {
		put(scale, 3, value);
	}

	/** min X, max X, min Y, max Y of the scale */
	public void a(double[] values, int scale) {
		for (int i = 0; i < 4; i++) {
			put(scale, i, values[i]);
		}
	}

	public double j(int scale) {
		return range[scale][0];
	}

	public boolean k(int scale) {
		return set[scale][0];
	}

	public double l(int scale) {
		return range[scale][1];
	}

	public boolean m(int scale) {
		return set[scale][1];
	}

	public double n(int scale) {
		return range[scale][2];
	}

	public boolean o(int scale) {
		return set[scale][2];
	}

	public double p(int scale) {
		return range[scale][3];
	}

	public boolean q(int scale) {
		return set[scale][3];
	}

	public boolean af() {
		for (int i = 0; i < initial.length; i++) {
			if (x(i)) {
				return true;
			}
		}
		return false;
	}

	public boolean x(int scale) {
		return initial[scale] != null;
	}

	public double[] y(int scale) {
		return initial[scale].clone();
	}

	public void b(String title) {
		xTitle = title;
	}

	public void c(String title) {
		yTitle[0] = title;
	}

	public void b(String title, int scale) {
		yTitle[scale] = title;
	}

	public void r(int count) {
		xLabels = count;
	}

	public void t(int count) {
		yLabels = count;
	}

	public void a(Align align) {
		xLabelsAlign = align;
	}

	public void b(Align align) {
		yLabelsAlign[0] = align;
	}

	public void a(Align side, int scale) {
		yAxisAlign[scale] = side;
	}

	public void b(Align align, int scale) {
		yLabelsAlign[scale] = align;
	}

	public void v(int color) {
		gridColor = color;
	}

	public void w(int color) {
		axisTitleColor = color;
	}

	public void h(float size) {
		pointSize = size;
	}

	/** Whether dragging pans, along X and Y. */
	public void e(boolean enabled) {
		pan = enabled;
	}

	/** Whether pinching zooms, along X and Y. */
	public void a(boolean enabled) {
		zoom = enabled;
	}

	public boolean R() {
		return pan;
	}

	public boolean S() {
		return pan;
	}

	public boolean T() {
		return zoom;
	}

	public boolean U() {
		return zoom;
	}

	/** Range (min X, max X, min Y, max Y) that panning stays within. */
	public void a(double[] limits) {
		panLimits = limits;
	}

	/** Range that zooming stays within. */
	public void b(double[] limits) {
		zoomLimits = limits;
	}

	public double[] aa() {
		return panLimits;
	}

	public double[] ab() {
		return zoomLimits;
	}
}
