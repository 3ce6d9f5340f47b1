// Stand-in for the chart library's pan listener: told after each pan.
package org.achartengine.d;

public interface d {
	void a();
}
