package org.achartengine.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.achartengine.a.p;
import org.achartengine.a.s;
import org.achartengine.b.h;

/**
 * The zoom tool. This allows the user to zoom in/out on a graph.
 */
public class e extends a_2 {

	/**
	 * The registered zoom listeners.
	 */
	private List e = new ArrayList();

	/**
	 * The zoom ratio that is used for zooming in/out.
	 */
	private float d;

	/**
	 * Flag for indicating if zoomed in or out.
	 */
	private boolean c;

	/**
	 * Whether zooming along X is clipped.
	 */
	private boolean f = false;

	/**
	 * Whether zooming along Y is clipped.
	 */
	private boolean g = false;

	/**
	 * The constructor for the Zoom tool.
	 * 
	 * @param chart
	 *            the chart to be zoomed
	 * @param zoomIn
	 *            the in/out flag
	 * @param rate
	 *            the zoom rate
	 */
	public e(org.achartengine.a.a_2 chart, boolean zoomIn, float rate) {
		super(chart);
		this.c = zoomIn;
		a(rate);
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
	 * Notify listeners of zooming. Called when zooming has occurred.
	 * <p>
	 * 
	 * @param event
	 *            the zoom event to fire to listeners
	 */
	private synchronized void a(f event) {
		for (Iterator it = e.iterator(); it.hasNext();)
			((g) it.next()).a(event);
	}

	/**
	 * Determine whether number is between two endpoints.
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
	 * Update flags signalling that zoom has clipped to a pane limit.
	 * <p>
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

			// Determine if zooming will replace points with pane bounds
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

				// No clipping if zooming will replace points on chart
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

			if (replacedX || replacedY) {
				f = true;
				g = true;
			}

			return true;
		}
		// One point on chart
		else {
			double xPt = gp.c(0);
			double yPt = gp.d(0);

			// Check clipping in X
			boolean replacedX = false;
			if (xPt <= xyBounds[0] || xPt >= xyBounds[1])
				replacedX = true;

			// Check clipping in Y
			boolean replacedY = false;
			if (yPt <= xyBounds[2] || yPt >= xyBounds[3])
				replacedY = true;

			if (replacedX || replacedY) {
				f = true;
				g = true;
			}

			return (replacedX || replacedY);
		}
	}

	/**
	 * This does the actual zooming work. Each scale is zoomed around the
	 * center of its current range.
	 */
	public void a() {
		if (a instanceof s) {

			// Number of scales to process
			int scales = b.ai();

			org.achartengine.b.g annotations = ((s) a).g();
			h[] shapes = annotations.b();
			int shapesSize = annotations.a();

			// For each scale, process change
			for (int scale = 0; scale < scales; scale++) {
				double[] xyValues = a(scale);
				a(xyValues, scale);

				double[] initialRange = b.ab();
				boolean initialRangeSet = initialRange != null
						&& initialRange.length == 4;

				double centerX = (xyValues[0] + xyValues[1]) / 2;
				double centerY = (xyValues[2] + xyValues[3]) / 2;
				double scaleX = xyValues[1] - xyValues[0];
				double scaleY = xyValues[3] - xyValues[2];
				if (c) {
					if (b.T()) {
						f = false;
						scaleX = scaleX / d;
					}

					if (b.U()) {
						g = false;
						scaleY = scaleY / d;
					}
				} else {
					if (b.T()) {
						scaleX = (f) ? scaleX : scaleX * d;
					}

					if (b.U()) {
						scaleY = (g) ? scaleY : scaleY * d;
					}
				}

				// New X range around the center
				double left = (centerX - scaleX / 2);
				double right = (centerX + scaleX / 2);

				if (b.T() && initialRangeSet) {
					f = (initialRange[0] <= left && initialRange[1] >= right) ? f
							: true;
				}

				// Update flags signalling clipping (with current range)
				double bottom = (centerY - scaleY / 2);
				double top = (centerY + scaleY / 2);

				if (b.U() && initialRangeSet) {
					g = (initialRange[2] <= bottom && initialRange[3] >= top) ? g
							: true;
				}

				// Reset clipping if no data points will be shown or will be clipped
				if (!a(shapes, new double[] { left, right, bottom,
						top }, scale, shapesSize)) {
					f = false;
					g = false;
				}

				// Set new range
				if (!f)
					a(left, right, scale);
				if (!g)
					b(bottom, top, scale);
			}
		} else {
			p view = (p) a;
			org.achartengine.c.b renderer = view.a();
			if (c) {
				renderer.d(renderer.u() * d);
			} else {
				renderer.d(renderer.u() / d);
			}
		}
		a(new f(c, d));
	}

	/**
	 * Sets the zoom ratio.
	 * 
	 * @param ratio
	 *            the zoom ratio
	 */
	public void a(float ratio) {
		d = ratio;
	}

	/**
	 * The zoom tool can be in/out so it's necessary to be able to notify the
	 * listeners. Adds listener for zooming actions.
	 * <p>
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public synchronized void a(g listener) {
		e.add(listener);
	}

	/**
	 * Notify listeners of zooming. Called when zooming has occurred.
	 * <p>
	 */
	public synchronized void b() {
		for (Iterator it = e.iterator(); it.hasNext();)
			((g) it.next()).a();
	}
}
