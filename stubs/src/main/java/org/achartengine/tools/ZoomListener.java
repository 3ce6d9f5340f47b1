// Stand-in for the chart library's zoom listener: told after each zoom and after a zoom reset.
package org.achartengine.tools;

public interface ZoomListener {
	void zoomApplied(ZoomEvent event);

	void zoomReset();
}
