/*
 * Resets the chart view to fit. For XY charts with a dataset, scales that have an initial range
 * get it back; when no initial range is set at all, each scale is fit to the union of its series'
 * bounds plus a margin. Any other chart is cast to a round chart and gets its original scale back.
 */
package org.achartengine.tools;

import org.achartengine.chart.RoundChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYSeries;

/**
 * The tool that zooms the chart so that its data fits.
 */
public class FitZoom extends AbstractTool {

	public FitZoom(org.achartengine.chart.AbstractChart chart) {
		super(chart);
	}

	/**
	 * Zooms the chart to fit its data.
	 */
	public void apply() {
		if (mChart instanceof XYChart) {
			if (((XYChart) mChart).getDataset() != null) {
				int scales = mRenderer.getScalesCount();
				// When any scale has an initial range, scales without one are left as they are
				// rather than fitted.
				if (mRenderer.isInitialRangeSet()) {
					for (int scale = 0; scale < scales; scale++) {
						if (mRenderer.isInitialRangeSet(scale)) {
							mRenderer.setRange(mRenderer.getInitialRange(scale), scale);
						}
					}
				} else {
					XYSeries[] annotations = ((XYChart) mChart).getDataset().getSeries();
					int length = annotations.length;
					if (length > 0) {
						for (int scale = 0; scale < scales; scale++) {
							// Starting at the largest values lets the first series on the scale
							// replace them through min and max.
							double[] xy = new double[] {
									Double.MAX_VALUE,
									-Double.MAX_VALUE,
									Double.MAX_VALUE,
									-Double.MAX_VALUE };
							for (int i = 0; i < length; i++) {
								if (scale == annotations[i].getScaleNumber()) {
									xy[0] = Math.min(xy[0],
											annotations[i].getMinX());
									xy[1] = Math.max(xy[1],
											annotations[i].getMaxX());
									xy[2] = Math.min(xy[2],
											annotations[i].getMinY());
									xy[3] = Math.max(xy[3],
											annotations[i].getMaxY());
								}
							}
							// The margin is one fortieth of the span on each side: X data from 0
							// to 40 gives offset 1 and a range of -1 to 41; a zero span adds no
							// margin.
							double offsetX = Math.abs(xy[1] - xy[0]) / 40;
							double offsetY = Math.abs(xy[3] - xy[2]) / 40;
							double[] range = new double[] { xy[0] - offsetX,
									xy[1] + offsetX, xy[2] - offsetY,
									xy[3] + offsetY };
							mRenderer.setRange(range, scale);
						}
					}
				}
			}
		} else {
			org.achartengine.renderer.DefaultRenderer renderer = ((RoundChart) mChart)
					.getRenderer();
			renderer.setScale(renderer.getOriginalScale());
		}
	}

}
