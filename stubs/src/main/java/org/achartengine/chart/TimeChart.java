// Stand-in for the chart library's time chart: an XY chart whose X values are times in
// milliseconds, labelled on whole days with a date format.
package org.achartengine.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Extends XYChart directly in this stub, whereas the library's TimeChart extends LineChart.
 */
public class TimeChart extends XYChart {
	private static final double DAY = 86400000.0;
	private DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);

	public TimeChart(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	/** Sets the date format of the X labels. */
	public void setDateFormat(String pattern) {
		format = new SimpleDateFormat(pattern);
	}

	protected String label(double value, boolean x) {
		return x ? format.format(new Date((long) value)) : super.label(value, x);
	}

	protected double[] ticks(double min, double max, int count, boolean x) {
		if (!x) {
			return super.ticks(min, max, count, x);
		}
		double step = Math.max(1, Math.ceil((max - min) / Math.max(count, 1) / DAY)) * DAY;
		// local midnights
		return steps(min, max, step, TimeZone.getDefault().getOffset((long) min));
	}
}
