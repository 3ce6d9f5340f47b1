// Stand-in for the chart library's dataset: the series of a chart in the order they are drawn.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class g {
	private final List series = new ArrayList();

	public void a(h s) {
		series.add(s);
	}

	public void b(h s) {
		series.remove(s);
	}

	public int a() {
		return series.size();
	}

	public h[] b() {
		return (h[]) series.toArray(new h[series.size()]);
	}
}
