// Stand-in for the chart library's zoom listener: told after each zoom and after a zoom reset.
package org.achartengine.d;

public interface g {
	void a(f event);

	void a();
}
