package org.achartengine.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.achartengine.a.p;
import org.achartengine.a.s;
import org.achartengine.b.h;

/**
 * The pan tool for panning the chart.
 */
public class c extends a_2 {
	/**
	 * The registered pan listeners.
	 */
	private List e = new ArrayList();

	/**
	 * Whether panning along X is clipped.
	 */
	private boolean f = false;

	/**
	 * Whether panning along Y is clipped.
	 */
	private boolean g = false;

	/**
	 * Whether the upper Y limit still allows panning.
	 */
	boolean c = true;

	/**
	 * Whether the lower Y limit still allows panning.
	 */
	boolean d = true;

	public c(org.achartengine.a.a_2 chart) {
		super(chart);
	}

	private double a(double[] xyVals) {
		double xWidth = Math.abs(xyVals[1] - xyVals[0]);
		double yHeight = Math.abs(xyVals[3] - xyVals[2]);

		return xWidth / yHeight;
	}

	/**
	 * Checks for intersection between line segment and chart boundary.
	 * <p>
	 * 
	 * @param xyBounds
	 *            chart boundaries
	 * @param x1
	 *            x-coordinate of endpoint 1
	 * @param x2
	 *            x-coordinate of endpoint 2
	 * @param y1
	 *            y-coordinate of endpoint 1
	 * @param y2
	 *            y-coordinate of endpoint 2
	 * 
	 * @return <code>int</code> code representing type of intersection 0 -
	 *         indeterminate (or can't see panes) 1 - enter and exit 2 - enter 3
	 *         - exit or none
	 */
	private int a(double[] xyBounds, double x1, double x2,
			double y1, double y2) {
		boolean enter = false;
		boolean exit = false;

		// Check for vertical line
		if (x1 == x2) {
			// If in chart, no need to update clipping
			if (x1 > xyBounds[0] && x1 < xyBounds[1] && y1 < xyBounds[2]
					&& y2 > xyBounds[3])
				return 0;

			// Possible intersection
			if ((x1 == xyBounds[0] || x1 == xyBounds[1]) && y1 < xyBounds[2]
					&& y2 > xyBounds[3]) {
				enter = true;
			}
		}
		// Check for horizontal line
		else if (y1 == y2) {
			// If in chart, no need to update clipping
			if (y1 > xyBounds[2] && y1 < xyBounds[3] && x1 < xyBounds[0]
					&& x2 > xyBounds[1]) {
				return 0;
			}

			// Possible intersection
			if ((y1 == xyBounds[2] || y1 == xyBounds[3]) && x1 < xyBounds[0]
					&& x2 > xyBounds[1]) {
				exit = true;
			}
		}
		// Skewed line
		else {
			// Calculate linear equation coefficients and range out
			// of chart plotting region
			double m = (y2 - y1) / (x2 - x1);
			double b = y2 - m * x2;
			double yLeft = m * xyBounds[0] + b;
			double yRight = m * xyBounds[1] + b;

			// Line may exist in region without crossing edge
			if ((a(yLeft, xyBounds[2], xyBounds[3]) && a(yLeft,
					y1, y2))
					|| (a(yRight, xyBounds[2], xyBounds[3]) && a(
							yRight, y1, y2)))
				return 0;

			// Line exists in region
			enter = true;
			exit = true;
		}

		if (enter && exit)
			return 1;
		else if (enter)
			return 2;
		else
			return 3;
	}

	/**
	 * Notify listeners of panning. Called when panning has occured.
	 * <p>
	 */
	private synchronized void a() {
		for (Iterator it = e.iterator(); it.hasNext();)
			((d) it.next()).a();
	}

	/**
	 * Determine whether number is between endpoints.
	 * 
	 * @param coord
	 *            the coordinate value
	 * @param end1
	 *            one endpoint for coordinates
	 * @param end2
	 *            the other endpoint
	 * @return <code>boolean</code> indicating whether coord is between end1
	 *         and end2
	 */
	private boolean a(double coord, double end1, double end2) {
		if (end1 > end2)
			return coord < end1 && coord > end2;
		else
			return end1 < end2 && coord > end1 && coord < end2;
	}

	/**
	 * Update flags signalling that pan has clipped to a pane limit.
	 * 
	 * @param points
	 *            points currently in pane
	 * @param xyBounds
	 *            boundaries of the change
	 * @param scale
	 *            scale
	 * @param graphSize
	 *            size of the Graph array
	 * @return boolean if clipping has changed
	 */
	private boolean a(h[] points, double[] xyBounds,
			int scale, int graphSize) {
		// Pick the last entry on this scale
		h gp = null;
		for (int i = 0; i < graphSize; i++) {
			gp = (points[i].b() == scale) ? points[i] : gp;
		}

		// No points to change
		if (gp == null)
			return false;

		// Check single point on pane
		int numPts = gp.d();
		if (numPts != 1) {
			boolean replacedX = false;
			boolean replacedY = false;

			// Determine if panning will replace points with pane bounds
			// Determine if any point is strictly in pane or is above/below
			// pane bounds
			for (int i = 0; i < numPts; i++) {
				double xPt = gp.c(i);
				double yPt = gp.d(i);

				// If point is in chart, no clipping
				if (xPt > xyBounds[0] && xPt < xyBounds[1] && yPt > xyBounds[2]
						&& yPt < xyBounds[3])
					return false;

				// Check for replacement
				replacedX = xPt == xyBounds[0] || xPt == xyBounds[1] ? true
						: replacedX;
				replacedY = yPt == xyBounds[2] || yPt == xyBounds[3] ? true
						: replacedY;

				// No clipping if panning will replace points on chart
				if (i > 0) {
					int intersectLevel = a(xyBounds, xPt, gp
							.c(i - 1), yPt, gp.d(i - 1));

					// No clipping (line inside pane)
					if (intersectLevel == 0)
						return false;

					// Intersects top and bottom
					else if (intersectLevel == 1) {
						replacedX = true;
						replacedY = true;
					}

					// Intersects left or right
					else if (intersectLevel == 2)
						replacedX = true;

					// Intersects top or bottom
					else if (intersectLevel == 3)
						replacedY = true;
				}
			}

			// Update clipping
			f = replacedX ? true : f;
			g = replacedY ? true : g;

			return true;
		}
		// One point on chart
		else {
			double xPt = gp.c(0);
			double yPt = gp.d(0);

			// Check clipping in X
			boolean replacedX = false;
			if (xPt <= xyBounds[0] || xPt >= xyBounds[1]) {
				replacedX = true;
				f = true;
			}

			// Check clipping in Y
			boolean replacedY = false;
			if (yPt <= xyBounds[2] || yPt >= xyBounds[3]) {
				replacedY = true;
				g = true;
			}

			return (replacedX || replacedY);
		}
	}

	/**
	 * Pans the chart from oldXY to newXY.
	 * 
	 * @param oldX
	 *            the old x value of the starting point
	 * @param oldY
	 *            the old y value of the starting point
	 * @param newX
	 *            the new x value of the ending point
	 * @param newY
	 *            the new y value of the ending point
	 */

	public void a(float oldX, float oldY, float newX, float newY) {
		if (a instanceof s) {
			int scales = b.ai();
			double[] initialRange = b.aa();
			boolean initialRangeSet = initialRange != null
					&& initialRange.length == 4;
			s xyChart = (s) a;
			org.achartengine.b.g annotations = xyChart.g();
			h[] shapes = annotations.b();
			int shapesSize = annotations.a();
			for (int scale = 0; scale < scales; scale++) {
				double[] xyBounds = a(scale);
				double[] xyRange = xyChart.b(scale);

				// Full clipping - exit from panning
				if (f && g)
					if ((xyBounds[0] == xyBounds[1] && xyRange[0] == xyRange[1])
							|| (xyBounds[2] == xyBounds[3] && xyRange[2] == xyRange[3]))
						return;

				a(xyBounds, scale);
				double[] project = xyChart.a(oldX, oldY, scale);
				double[] project2 = xyChart.a(newX, newY, scale);
				// calculate the deltaX, deltaY for moving the chart while
				// dragging
				double deltaX = project[0] - project2[0];
				double deltaY = project[1] - project2[1];

				if (xyChart.a(b)) {
					double ratio = a(xyBounds);
					double tempX = -deltaY * ratio;
					deltaY = deltaX / ratio;
					deltaX = tempX;

				}
				// check whether the panned X range stays within the initial range
				if (b.R()) {
					boolean initLeftFitsIn = false;
					boolean initRightFitsIn = false;

					if (initialRange != null) {
						initLeftFitsIn = initialRange[0] <= xyBounds[0]
								+ deltaX;
						initRightFitsIn = initialRange[1] >= xyBounds[1]
								+ deltaX;
					}

					if (initialRangeSet
							&& (!initLeftFitsIn || !initRightFitsIn)) {
						f = true;
					} else {
						f = false;
					}
				}

				if (b.S()) {

					if (d && initialRange != null)
						d = initialRange[2] <= xyBounds[2] + deltaY;
					if (c && initialRange != null)
						c = initialRange[3] >= xyBounds[3] + deltaY;

					// Exit on clipping
					if (initialRangeSet && !d && !c)
						g = true;
					else {
						g = false;

						if (!c && deltaY < 0)
							c = true;
						else if (!d && deltaY > 0)
							d = true;
						else if (d) {
							;
						}
					}
				}

				// Reset clipping if no data points will be shown or will be clipped
				if (!a(shapes, new double[] { xyBounds[0] + deltaX, xyBounds[1] + deltaX, xyBounds[2] + deltaY, xyBounds[3] + deltaY }, scale, shapesSize)) {
					f = false;
					g = false;
				}
				// set the new range

				if (!f)
					a(xyBounds[0] + deltaX, xyBounds[1] + deltaX, scale);
				if (!g)
					b(xyBounds[2] + deltaY, xyBounds[3] + deltaY, scale);
			}
		} else {
			p simpleChart = (p) a;

			simpleChart.b(simpleChart.b() + (int) (newX - oldX));
			simpleChart.c(simpleChart.c() + (int) (newY - oldY));
		}
		a();
	}

	/**
	 * The panning requires dragging. Adds listener for panning.
	 * <p>
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public synchronized void a(d listener) {
		e.add(listener);
	}
}
