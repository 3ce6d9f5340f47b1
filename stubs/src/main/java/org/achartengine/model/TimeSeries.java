// Stand-in for the chart library's time series: points at dates, each with a flag that places its
// value (1 above the point, 2 below it, else beside it).
package org.achartengine.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeSeries extends XYSeries {
	private final Map flags = new HashMap();

	public TimeSeries(String title, int scale) {
		super(title, scale);
	}

	public void add(Date date, double y) {
		add((double) date.getTime(), y);
	}

	/** Sets the flag of the point added last. */
	public void setFlag(int flag) {
		flags.put(Integer.valueOf(getItemCount() - 1), Integer.valueOf(flag));
	}

	public int getFlag(int index) {
		Integer flag = (Integer) flags.get(Integer.valueOf(index));
		return flag == null ? 0 : flag.intValue();
	}
}
