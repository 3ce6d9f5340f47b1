// Stand-in for the chart library's pan listener: told after each pan.
package org.achartengine.tools;

public interface PanListener {
	void panApplied();
}
