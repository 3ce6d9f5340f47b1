// Stand-in for the chart library's XY chart: draws the dataset's series with the renderer's
// settings (background, grid, axes, labels, titles, lines, points, values) and maps screen points
// to values for the pan tool.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.Locale;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

/**
 * Concrete in this stub and draws every series as a line with point marks, whereas the library's
 * XYChart is abstract and leaves the drawing of a series to subclasses such as LineChart.
 */
public class XYChart extends AbstractChart {
	private final XYMultipleSeriesDataset dataset;
	private final org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	/** the plot area of the last draw */
	private final Rect plot = new Rect();

	public XYChart(XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public org.achartengine.renderer.XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	/** Whether the chart is drawn turned upright: this one is always drawn lying. */
	public boolean isVertical(org.achartengine.renderer.XYMultipleSeriesRenderer r) {
		// The renderer argument is ignored here, while the library reads its orientation to decide
		// this.
		return false;
	}

	/** The range of the scale's series: min X, max X, min Y, max Y (0 to 1 without points). */
	public double[] getSeriesRange(int scale) {
		double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		XYSeries[] series = dataset.getSeries();
		for (int i = 0; i < series.length; i++) {
			if (series[i].getScaleNumber() == scale && series[i].getItemCount() > 0) {
				r[0] = Math.min(r[0], series[i].getMinX());
				r[1] = Math.max(r[1], series[i].getMaxX());
				r[2] = Math.min(r[2], series[i].getMinY());
				r[3] = Math.max(r[3], series[i].getMaxY());
			}
		}
		return r[0] > r[1] ? new double[] { 0, 1, 0, 1 } : r;
	}

	/** The shown range: the renderer's values where set, else the series' range. */
	private double[] shown(int scale) {
		double[] r = getSeriesRange(scale);
		org.achartengine.renderer.XYMultipleSeriesRenderer f = renderer;
		r = new double[] { f.isMinXSet(scale) ? f.getXAxisMin(scale) : r[0], f.isMaxXSet(scale) ? f.getXAxisMax(scale) : r[1],
				f.isMinYSet(scale) ? f.getYAxisMin(scale) : r[2], f.isMaxYSet(scale) ? f.getYAxisMax(scale) : r[3] };
		if (r[1] <= r[0]) {
			r[1] = r[0] + 1;
		}
		if (r[3] <= r[2]) {
			r[3] = r[2] + 1;
		}
		return r;
	}

	/** The value (X, Y) of the scale at a point of the last drawn plot area. */
	public double[] toRealPoint(float x, float y, int scale) {
		double[] r = shown(scale);
		return new double[] { r[0] + (x - plot.left) * (r[1] - r[0]) / plot.width(),
				r[2] + (plot.bottom - y) * (r[3] - r[2]) / plot.height() };
	}

	protected String label(double value, boolean x) {
		// Always one decimal in this stub, so 5 shows as 5.0, whereas the library writes a whole
		// value without decimals.
		return String.format(Locale.US, "%.1f", value);
	}

	/** About count label values from min to max, on round steps. */
	protected double[] ticks(double min, double max, int count, boolean x) {
		double raw = (max - min) / Math.max(count, 1);
		double unit = Math.pow(10, Math.floor(Math.log10(raw)));
		double ratio = raw / unit;
		return steps(min, max, unit * (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1), 0);
	}

	/** The values k * step - shift from min to max, at most 100. */
	static double[] steps(double min, double max, double step, double shift) {
		double first = Math.ceil((min + shift) / step) * step - shift;
		int n = (int) Math.min(100, Math.max(0, Math.floor((max - first) / step) + 1));
		double[] values = new double[n];
		for (int i = 0; i < n; i++) {
			values[i] = first + i * step;
		}
		return values;
	}

	private float px(double x, double[] r) {
		return (float) (plot.left + (x - r[0]) * plot.width() / (r[1] - r[0]));
	}

	private float py(double y, double[] r) {
		return (float) (plot.bottom - (y - r[2]) * plot.height() / (r[3] - r[2]));
	}

	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		org.achartengine.renderer.XYMultipleSeriesRenderer f = renderer;
		float ls = f.labelsTextSize;
		float ts = f.axisTitleTextSize;
		int[] m = f.margins;
		plot.set(x + m[1] + (int) (ls * 3), y + m[0], x + width - m[3],
				(int) (y + height - m[2] - ls * 1.5f - ts * 1.3f));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(f.marginsColor);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setColor(f.backgroundColor);
		canvas.drawRect(plot, paint);

		double[] r = shown(0);
		double[] ticks = ticks(r[0], r[1], f.xLabels, true);
		paint.setTextSize(ls);
		paint.setTextAlign(f.xLabelsAlign);
		for (int i = 0; i < ticks.length; i++) {
			float tx = px(ticks[i], r);
			paint.setColor(f.gridColor);
			if (f.showGrid) {
				canvas.drawLine(tx, plot.top, tx, plot.bottom, paint);
			}
			paint.setColor(f.labelsColor);
			canvas.drawText(label(ticks[i], true), tx, plot.bottom + ls * 1.2f, paint);
		}
		paint.setTextSize(ts);
		paint.setTextAlign(Align.CENTER);
		paint.setColor(f.axisTitleColor);
		canvas.drawText(f.xTitle, plot.centerX(), plot.bottom + ls * 1.4f + ts, paint);
		XYSeries[] series = dataset.getSeries();
		for (int scale = 0; scale < f.getScalesCount(); scale++) {
			boolean used = scale == 0;
			for (int i = 0; i < series.length; i++) {
				used |= series[i].getScaleNumber() == scale;
			}
			if (used) {
				drawYAxis(canvas, paint, scale);
			}
		}
		paint.setColor(f.axesColor);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);

		org.achartengine.renderer.SimpleSeriesRenderer[] renderers = f.getSeriesRenderers();
		canvas.save();
		canvas.clipRect(plot);
		for (int i = 0; i < series.length && i < renderers.length; i++) {
			drawSeries(canvas, paint, series[i], renderers[i]);
		}
		canvas.restore();
	}

	private void drawYAxis(Canvas canvas, Paint paint, int scale) {
		org.achartengine.renderer.XYMultipleSeriesRenderer f = renderer;
		double[] r = shown(scale);
		boolean left = f.yAxisAlign[scale] == Align.LEFT;
		float ax = left ? plot.left : plot.right;
		float ls = f.labelsTextSize;
		double[] ticks = ticks(r[2], r[3], f.yLabels, false);
		paint.setTextSize(ls);
		paint.setTextAlign(f.yLabelsAlign[scale]);
		for (int i = 0; i < ticks.length; i++) {
			float ty = py(ticks[i], r);
			paint.setColor(f.gridColor);
			if (f.showGrid) {
				canvas.drawLine(plot.left, ty, plot.right, ty, paint);
			}
			paint.setColor(f.labelsColor);
			canvas.drawText(label(ticks[i], false), left ? ax - ls / 3 : ax + ls / 3, ty + ls / 3, paint);
		}
		paint.setColor(f.axesColor);
		canvas.drawLine(ax, plot.top, ax, plot.bottom, paint);
		float ts = f.axisTitleTextSize;
		float tx = left ? plot.left - ls * 3 - f.margins[1] / 2f + ts / 2 : plot.right + f.margins[3] / 2f + ts / 2;
		paint.setTextSize(ts);
		paint.setTextAlign(Align.CENTER);
		paint.setColor(f.axisTitleColor);
		canvas.save();
		canvas.rotate(-90, tx, plot.centerY());
		canvas.drawText(f.yTitle[scale], tx, plot.centerY(), paint);
		canvas.restore();
	}

	private void drawSeries(Canvas canvas, Paint paint, XYSeries series, org.achartengine.renderer.SimpleSeriesRenderer e) {
		double[] r = shown(series.getScaleNumber());
		org.achartengine.renderer.XYSeriesRenderer xy = e instanceof org.achartengine.renderer.XYSeriesRenderer ? (org.achartengine.renderer.XYSeriesRenderer) e
				: new org.achartengine.renderer.XYSeriesRenderer();
		float size = renderer.pointSize;
		paint.setColor(e.color);
		paint.setStrokeWidth(xy.lineWidth);
		paint.setStyle(Paint.Style.STROKE);
		Path line = new Path();
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = px(series.getX(i), r), y = py(series.getY(i), r);
			if (i == 0) {
				line.moveTo(x, y);
			} else {
				line.lineTo(x, y);
			}
		}
		canvas.drawPath(line, paint);
		paint.setTextSize(e.valuesTextSize);
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = px(series.getX(i), r), y = py(series.getY(i), r);
			paint.setStyle(xy.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
			Path shape = new Path();
			switch (xy.pointStyle) {
			case CIRCLE:
				canvas.drawCircle(x, y, size, paint);
				break;
			case SQUARE:
				canvas.drawRect(x - size, y - size, x + size, y + size, paint);
				break;
			case TRIANGLE:
				shape.moveTo(x, y - size);
				shape.lineTo(x + size, y + size);
				shape.lineTo(x - size, y + size);
				break;
			case DIAMOND:
				shape.moveTo(x, y - size);
				shape.lineTo(x + size, y);
				shape.lineTo(x, y + size);
				shape.lineTo(x - size, y);
				break;
			default:
				// POINT (and any other style) draws a circle as wide as the line here, whereas the
				// library's scatter drawing puts plain canvas points for it.
				canvas.drawCircle(x, y, xy.lineWidth, paint);
			}
			shape.close();
			canvas.drawPath(shape, paint);
			if (e.showValues) {
				int flag = series instanceof org.achartengine.model.TimeSeries ? ((org.achartengine.model.TimeSeries) series).getFlag(i) : 0;
				paint.setStyle(Paint.Style.FILL);
				paint.setTextAlign(flag == 0 ? Align.LEFT : Align.CENTER);
				String text = label(series.getY(i), false);
				if (flag == 1) {
					canvas.drawText(text, x, y - size - 4, paint);
				} else if (flag == 2) {
					canvas.drawText(text, x, y + size + 4 + e.valuesTextSize, paint);
				} else {
					canvas.drawText(text, x + size + 4, y + e.valuesTextSize / 3, paint);
				}
			}
		}
	}
}
