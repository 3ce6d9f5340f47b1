/*
 * Zooms a chart in or out by a fixed rate each time apply runs, then tells every registered
 * listener. For an XYChart, each scale's visible range shrinks or grows around its own center. The
 * clipping flags are shared by all scales and kept between calls; they stop a zoom-out from
 * widening past the renderer's zoom limits. updateClipping, helped by checkIntersection and
 * isBetween, clears those flags again when a series' points or segments would still lie inside the
 * new window. Any other chart has its renderer scale multiplied or divided by the rate.
 */
package org.achartengine.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.achartengine.chart.RoundChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYSeries;

/**
 * The zoom tool. This allows the user to zoom in/out on a graph.
 */
public class Zoom extends AbstractTool {

	/**
	 * The registered zoom listeners.
	 */
	private List mZoomListeners = new ArrayList();

	/**
	 * The zoom ratio that is used for zooming in/out.
	 */
	private float mZoomRate;

	/**
	 * Flag for indicating if zoomed in or out.
	 */
	private boolean mZoomIn;

	/**
	 * Whether zooming along X is clipped.
	 */
	private boolean mClippedX = false;

	/**
	 * Whether zooming along Y is clipped.
	 */
	private boolean mClippedY = false;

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
	public Zoom(org.achartengine.chart.AbstractChart chart, boolean zoomIn, float rate) {
		// The rate goes through setZoomRate, so the constructor and later changes share one path;
		// mZoomIn has no setter in this class, so the direction is fixed for the life of the tool.
		super(chart);
		this.mZoomIn = zoomIn;
		setZoomRate(rate);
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
	private int checkIntersection(double[] xyBounds, double x1, double x2,
			double y1, double y2) {
		// xyBounds is ordered left, right, bottom, top. A vertical segment can only give 0, 2 or
		// 3, a horizontal one only 0 or 3, and a skewed one only 0 or 1.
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
				// A vertical segment lying exactly on the left or right edge and reaching past
				// both bottom and top counts as entering only, which ends as 2.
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
				// Only exit is set here, so a horizontal segment on the bottom or top edge still
				// ends as 3, the same result as a segment that misses.
				exit = true;
			}
		}
		// Skewed line
		else {
			// Calculate linear equation coefficients and range out
			// of chart plotting region
			double m = (y2 - y1) / (x2 - x1);
			// These are the slope and intercept of the line through both endpoints; this branch
			// only runs when x1 and x2 differ, so the divisor is never zero.
			double b = y2 - m * x2;
			double yLeft = m * xyBounds[0] + b;
			// Example: endpoints (0,0) and (10,10) give m = 1 and b = 0; with bounds {2, 8, 0,
			// 10}, yLeft = 2 lies strictly between 0 and 10 on both tests, so the method returns
			// 0.
			double yRight = m * xyBounds[1] + b;

			// Line may exist in region without crossing edge
			if ((isBetween(yLeft, xyBounds[2], xyBounds[3]) && isBetween(yLeft,
					y1, y2))
					|| (isBetween(yRight, xyBounds[2], xyBounds[3]) && isBetween(
							yRight, y1, y2)))
				return 0;

			// Line exists in region
			enter = true;
			// With bounds {2, 8, 2, 8}, the same segment gives yLeft = 2 and yRight = 8, both
			// exactly on edges; the strict tests fail, so the method reaches here and returns 1.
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
	private synchronized void notifyZoomListeners(ZoomEvent event) {
		for (Iterator it = mZoomListeners.iterator(); it.hasNext();)
			((ZoomListener) it.next()).zoomApplied(event);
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
	private boolean isBetween(double coord, double end1, double end2) {
		// Both comparisons are strict, so a coord equal to either end counts as outside, and equal
		// ends always give false; the ends may come in either order.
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
	private boolean updateClipping(XYSeries[] points, double[] xyBounds,
			int scale, int graphSize) {
		// Pick the last entry on this scale
		XYSeries gp = null;
		// Scans the first graphSize series and keeps the last one whose scale number matches;
		// earlier matches on the same scale are ignored.
		for (int i = 0; i < graphSize; i++) {
			gp = (points[i].getScaleNumber() == scale) ? points[i] : gp;
		}

		// No points to change
		if (gp == null)
			return false;

		// Check single point on pane
		int numPts = gp.getItemCount();
		// A series with no items also takes this branch: its loop does nothing, and the method
		// returns true without touching the flags.
		if (numPts != 1) {
			boolean replacedX = false;
			boolean replacedY = false;

			// Determine if zooming will replace points with pane bounds
			// Determine if any point is strictly in pane or is above/below
			// pane bounds
			for (int i = 0; i < numPts; i++) {
				// One point strictly inside the new window, or one segment classed 0, ends the
				// check with false, which makes apply clear both flags.
				double xPt = gp.getX(i);
				double yPt = gp.getY(i);

				// If point is in chart, no clipping
				if (xPt > xyBounds[0] && xPt < xyBounds[1] && yPt > xyBounds[2]
						&& yPt < xyBounds[3])
					return false;

				// Check for replacement
				replacedX = xPt == xyBounds[0] || xPt == xyBounds[1] ? true
						: replacedX;
				// A point lying exactly on a vertical edge marks X as replaced, and one on a
				// horizontal edge marks Y.
				replacedY = yPt == xyBounds[2] || yPt == xyBounds[3] ? true
						: replacedY;

				// No clipping if zooming will replace points on chart
				if (i > 0) {
					// Each segment runs from the current point back to the previous one, so x1 and
					// y1 belong to the later point.
					int intersectLevel = checkIntersection(xyBounds, xPt, gp
							.getX(i - 1), yPt, gp.getY(i - 1));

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

			// Either axis being replaced sets both flags, so a clip on one axis also holds back
			// the other axis range in apply.
			if (replacedX || replacedY) {
				mClippedX = true;
				mClippedY = true;
			}

			// Reached when no point is strictly inside and no segment was classed 0; the result is
			// true even when neither axis was replaced.
			return true;
		}
		// One point on chart
		else {
			double xPt = gp.getX(0);
			double yPt = gp.getY(0);

			// Check clipping in X
			boolean replacedX = false;
			// For a lone point the edges count as outside: a point whose x equals the left bound
			// marks X as replaced.
			if (xPt <= xyBounds[0] || xPt >= xyBounds[1])
				replacedX = true;

			// Check clipping in Y
			boolean replacedY = false;
			if (yPt <= xyBounds[2] || yPt >= xyBounds[3])
				replacedY = true;

			if (replacedX || replacedY) {
				mClippedX = true;
				mClippedY = true;
			}

			// Unlike the multi-point branch, false here means the lone point lies strictly inside
			// the window.
			return (replacedX || replacedY);
		}
	}

	/**
	 * This does the actual zooming work. Each scale is zoomed around the
	 * center of its current range.
	 */
	public void apply() {
		// Any chart that is not an XYChart goes to the else branch and is cast to RoundChart.
		if (mChart instanceof XYChart) {

			// Number of scales to process
			int scales = mRenderer.getScalesCount();

			org.achartengine.model.XYMultipleSeriesDataset annotations = ((XYChart) mChart).getDataset();
			// All series of the dataset go to updateClipping for every scale; it filters them by
			// scale number itself.
			XYSeries[] shapes = annotations.getSeries();
			int shapesSize = annotations.getSeriesCount();

			// For each scale, process change
			for (int scale = 0; scale < scales; scale++) {
				double[] xyValues = getRange(scale);
				checkRange(xyValues, scale);

				// Zoom limits are honoured only when the renderer returns exactly four values,
				// read as left, right, bottom, top.
				double[] initialRange = mRenderer.getZoomLimits();
				boolean initialRangeSet = initialRange != null
						&& initialRange.length == 4;

				// Example: an X range of 0 to 10 gives centerX = 5 and scaleX = 10. Zooming in at
				// rate 2 makes the span 5 and the range 2.5 to 7.5; zooming out makes the span 20
				// and the range -5 to 15.
				double centerX = (xyValues[0] + xyValues[1]) / 2;
				double centerY = (xyValues[2] + xyValues[3]) / 2;
				double scaleX = xyValues[1] - xyValues[0];
				double scaleY = xyValues[3] - xyValues[2];
				// Zooming in first clears the axis flag, so a clip left from an earlier zoom-out
				// never blocks zooming back in.
				if (mZoomIn) {
					if (mRenderer.isZoomXEnabled()) {
						mClippedX = false;
						scaleX = scaleX / mZoomRate;
					}

					if (mRenderer.isZoomYEnabled()) {
						mClippedY = false;
						scaleY = scaleY / mZoomRate;
					}
				} else {
					if (mRenderer.isZoomXEnabled()) {
						// While an axis is flagged its span is kept, so repeated zoom-outs stop
						// growing. The flags are fields, so a flag set for one scale also applies
						// to the next scale and to later calls.
						scaleX = (mClippedX) ? scaleX : scaleX * mZoomRate;
					}

					if (mRenderer.isZoomYEnabled()) {
						scaleY = (mClippedY) ? scaleY : scaleY * mZoomRate;
					}
				}

				// New X range around the center
				double left = (centerX - scaleX / 2);
				double right = (centerX + scaleX / 2);

				// A range reaching past the limits flags the axis, and a flagged axis stays
				// flagged. With X limits 0 to 12, the zoom-out example gives left = -5, so X is
				// flagged and its range is not set below.
				if (mRenderer.isZoomXEnabled() && initialRangeSet) {
					mClippedX = (initialRange[0] <= left && initialRange[1] >= right) ? mClippedX
							: true;
				}

				// Update flags signalling clipping (with current range)
				double bottom = (centerY - scaleY / 2);
				double top = (centerY + scaleY / 2);

				if (mRenderer.isZoomYEnabled() && initialRangeSet) {
					mClippedY = (initialRange[2] <= bottom && initialRange[3] >= top) ? mClippedY
							: true;
				}

				// Reset clipping if no data points will be shown or will be clipped
				if (!updateClipping(shapes, new double[] { left, right, bottom,
						top }, scale, shapesSize)) {
					// A false result clears both flags, and so do a point still strictly inside
					// the window or no series on this scale. Both new ranges are then applied,
					// even if they pass the zoom limits.
					mClippedX = false;
					mClippedY = false;
				}

				// Set new range
				if (!mClippedX)
					setXRange(left, right, scale);
				// Each axis is set only while its own flag is clear, so one axis can move while
				// the other keeps its range.
				if (!mClippedY)
					setYRange(bottom, top, scale);
			}
		} else {
			RoundChart view = (RoundChart) mChart;
			org.achartengine.renderer.DefaultRenderer renderer = view.getRenderer();
			// For round charts the rate works the other way from the XY spans: zooming in
			// multiplies the renderer scale, and zooming out divides it.
			if (mZoomIn) {
				renderer.setScale(renderer.getScale() * mZoomRate);
			} else {
				renderer.setScale(renderer.getScale() / mZoomRate);
			}
		}
		// Listeners get one event per apply call, after every scale is done, whether or not any
		// range actually changed.
		notifyZoomListeners(new ZoomEvent(mZoomIn, mZoomRate));
	}

	/**
	 * Sets the zoom ratio.
	 * 
	 * @param ratio
	 *            the zoom ratio
	 */
	public void setZoomRate(float ratio) {
		// A rate of 1 leaves every span and scale as it is; a new rate takes effect on the next
		// apply.
		mZoomRate = ratio;
	}

	/**
	 * The zoom tool can be in/out so it's necessary to be able to notify the
	 * listeners. Adds listener for zooming actions.
	 * <p>
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public synchronized void addZoomListener(ZoomListener listener) {
		// Adding and notifying both lock this tool, so the list is never changed while another
		// thread walks it; a listener added twice is called twice.
		mZoomListeners.add(listener);
	}

	/**
	 * Notify listeners of zooming. Called when zooming has occurred.
	 * <p>
	 */
	public synchronized void notifyZoomResetListeners() {
		// apply never calls this; it sends zoomReset to every listener, in the order they were
		// added.
		for (Iterator it = mZoomListeners.iterator(); it.hasNext();)
			((ZoomListener) it.next()).zoomReset();
	}
}
