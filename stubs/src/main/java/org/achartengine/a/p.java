// Stand-in for the chart library's round chart, the type the zoom and pan tools handle besides XY
// charts: its renderer and a centre that panning moves.
package org.achartengine.a;

public abstract class p extends a_2 {
	private int centerX;
	private int centerY;

	public abstract org.achartengine.c.b a();

	public int b() {
		return centerX;
	}

	public void b(int x) {
		centerX = x;
	}

	public int c() {
		return centerY;
	}

	public void c(int y) {
		centerY = y;
	}
}
