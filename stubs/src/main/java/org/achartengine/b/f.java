// Stand-in for the chart library's time series: points at dates, each with a flag that places its
// value (1 above the point, 2 below it, else beside it).
package org.achartengine.b;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class f extends h {
	private final Map flags = new HashMap();

	public f(String title, int scale) {
		super(title, scale);
	}

	public void a(Date date, double y) {
		a((double) date.getTime(), y);
	}

	/** Sets the flag of the point added last. */
	public void a(int flag) {
		flags.put(Integer.valueOf(d() - 1), Integer.valueOf(flag));
	}

	public int b(int index) {
		Integer flag = (Integer) flags.get(Integer.valueOf(index));
		return flag == null ? 0 : flag.intValue();
	}
}
