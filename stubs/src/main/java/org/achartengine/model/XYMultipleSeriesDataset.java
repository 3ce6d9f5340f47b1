// Stand-in for the chart library's dataset: the series of a chart in the order they are drawn.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List series = new ArrayList();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public void removeSeries(XYSeries s) {
		series.remove(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public XYSeries[] getSeries() {
		return (XYSeries[]) series.toArray(new XYSeries[series.size()]);
	}
}
