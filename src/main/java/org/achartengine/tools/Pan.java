/*
 * Moves the chart view by a drag from one screen point to another. For XY charts apply works scale
 * by scale: it converts both points to data values, turns their difference into a shift of the
 * visible range, checks the shifted window against the renderer's pan limits and against the last
 * series on that scale, and moves only the axes that are not clipped. mClippedX, mClippedY,
 * mTopFitsIn and mBottomFitsIn carry over between calls. Round charts just have their center moved
 * by the pixel difference, and listeners are told after each pan.
 */
package org.achartengine.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.achartengine.chart.RoundChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYSeries;

/**
 * The pan tool for panning the chart.
 */
public class Pan extends AbstractTool {
	/**
	 * The registered pan listeners.
	 */
	private List mPanListeners = new ArrayList();

	/**
	 * Whether panning along X is clipped.
	 */
	private boolean mClippedX = false;

	/**
	 * Whether panning along Y is clipped.
	 */
	private boolean mClippedY = false;

	/**
	 * Whether the upper Y limit still allows panning.
	 */
	boolean mTopFitsIn = true;

	/**
	 * Whether the lower Y limit still allows panning.
	 */
	boolean mBottomFitsIn = true;

	public Pan(org.achartengine.chart.AbstractChart chart) {
		super(chart);
	}

	private double getAxisRatio(double[] xyVals) {
		double xWidth = Math.abs(xyVals[1] - xyVals[0]);
		double yHeight = Math.abs(xyVals[3] - xyVals[2]);

		// X span over Y span: X from 0 to 100 and Y from 0 to 50 give 2.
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
	private int checkIntersection(double[] xyBounds, double x1, double x2,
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
			// The segment's line is evaluated at the left and right X bounds; if it meets either
			// vertical edge inside the Y bounds and within the segment's own Y span, the segment
			// passes through the pane and 0 is returned.
			double yLeft = m * xyBounds[0] + b;
			double yRight = m * xyBounds[1] + b;

			// Line may exist in region without crossing edge
			if ((isBetween(yLeft, xyBounds[2], xyBounds[3]) && isBetween(yLeft,
					y1, y2))
					|| (isBetween(yRight, xyBounds[2], xyBounds[3]) && isBetween(
							yRight, y1, y2)))
				return 0;

			// Line exists in region
			enter = true;
			// Any other skewed segment is reported as code 1.
			exit = true;
		}

		// A vertical segment on a left or right edge gives 2, a horizontal one on a top or bottom
		// edge gives 3, and a segment matching neither test also gives 3.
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
	private synchronized void notifyPanListeners() {
		// Synchronized on the same object as addPanListener, so the list is not changed while this
		// loop runs.
		for (Iterator it = mPanListeners.iterator(); it.hasNext();)
			((PanListener) it.next()).panApplied();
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
	private boolean isBetween(double coord, double end1, double end2) {
		// Strict at both ends and independent of order, so a coord equal to an end, or two equal
		// ends, gives false.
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
	private boolean updateClipping(XYSeries[] points, double[] xyBounds,
			int scale, int graphSize) {
		// Pick the last entry on this scale
		XYSeries gp = null;
		// The loop keeps overwriting gp, so the last series with this scale number wins and
		// earlier ones on the same scale are not checked.
		for (int i = 0; i < graphSize; i++) {
			gp = (points[i].getScaleNumber() == scale) ? points[i] : gp;
		}

		// No points to change
		if (gp == null)
			return false;

		// Check single point on pane
		int numPts = gp.getItemCount();
		// A series with no points also takes this branch, skips the loop and returns true without
		// changing the flags.
		if (numPts != 1) {
			boolean replacedX = false;
			boolean replacedY = false;

			// Determine if panning will replace points with pane bounds
			// Determine if any point is strictly in pane or is above/below
			// pane bounds
			for (int i = 0; i < numPts; i++) {
				// Any point strictly inside the shifted bounds, or any segment reported as code 0,
				// means data stays visible: the method returns false and apply clears both
				// clipping flags.
				double xPt = gp.getX(i);
				double yPt = gp.getY(i);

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
					// Segments are passed as the current point then the previous one, so x1 and y1
					// are always the later point.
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

			// Update clipping
			mClippedX = replacedX ? true : mClippedX;
			// With the line before, flags are only raised here, never lowered; apply lowers them
			// when this method returns false.
			mClippedY = replacedY ? true : mClippedY;

			return true;
		}
		// One point on chart
		else {
			double xPt = gp.getX(0);
			double yPt = gp.getY(0);

			// Check clipping in X
			boolean replacedX = false;
			// Here a point exactly on a bound counts as clipped, since the tests use <= and >=.
			if (xPt <= xyBounds[0] || xPt >= xyBounds[1]) {
				replacedX = true;
				mClippedX = true;
			}

			// Check clipping in Y
			boolean replacedY = false;
			if (yPt <= xyBounds[2] || yPt >= xyBounds[3]) {
				replacedY = true;
				mClippedY = true;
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

	public void apply(float oldX, float oldY, float newX, float newY) {
		if (mChart instanceof XYChart) {
			int scales = mRenderer.getScalesCount();
			double[] initialRange = mRenderer.getPanLimits();
			// Pan limits count only when all four values are present, in the order min X, max X,
			// min Y, max Y used below.
			boolean initialRangeSet = initialRange != null
					&& initialRange.length == 4;
			XYChart xyChart = (XYChart) mChart;
			org.achartengine.model.XYMultipleSeriesDataset annotations = xyChart.getDataset();
			XYSeries[] shapes = annotations.getSeries();
			int shapesSize = annotations.getSeriesCount();
			for (int scale = 0; scale < scales; scale++) {
				double[] xyBounds = getRange(scale);
				// The next test ends the whole pan, with no listener call, when both axes are
				// clipped and either axis has a zero-width window and a zero-width data range.
				double[] xyRange = xyChart.getSeriesRange(scale);

				// Full clipping - exit from panning
				if (mClippedX && mClippedY)
					if ((xyBounds[0] == xyBounds[1] && xyRange[0] == xyRange[1])
							|| (xyBounds[2] == xyBounds[3] && xyRange[2] == xyRange[3]))
						return;

				// Unset renderer bounds are filled from the data first, so the deltas are added to
				// real values.
				checkRange(xyBounds, scale);
				double[] project = xyChart.toRealPoint(oldX, oldY, scale);
				double[] project2 = xyChart.toRealPoint(newX, newY, scale);
				// calculate the deltaX, deltaY for moving the chart while
				// dragging
				double deltaX = project[0] - project2[0];
				// Old minus new: dragging right or up on screen gives a negative delta in data
				// units, so the window moves the opposite way and the content follows the finger.
				double deltaY = project[1] - project2[1];

				if (xyChart.isVertical(mRenderer)) {
					// On a vertical chart the axes are swapped and scaled by the X/Y ratio: with
					// ratio 2, deltaX 1 and deltaY 3 become deltaX -6 and deltaY 0.5.
					double ratio = getAxisRatio(xyBounds);
					double tempX = -deltaY * ratio;
					deltaY = deltaX / ratio;
					deltaX = tempX;

				}
				// check whether the panned X range stays within the initial range
				if (mRenderer.isPanXEnabled()) {
					boolean initLeftFitsIn = false;
					boolean initRightFitsIn = false;

					if (initialRange != null) {
						initLeftFitsIn = initialRange[0] <= xyBounds[0]
								+ deltaX;
						initRightFitsIn = initialRange[1] >= xyBounds[1]
								+ deltaX;
					}

					// Clipping refuses the whole X move rather than stopping at the limit: with
					// limits 0 to 100, window 10 to 30 and deltaX -15, the left edge would reach
					// -5, so mClippedX is set and X stays put.
					if (initialRangeSet
							&& (!initLeftFitsIn || !initRightFitsIn)) {
						mClippedX = true;
					} else {
						mClippedX = false;
					}
				}

				if (mRenderer.isPanYEnabled()) {

					// mBottomFitsIn and mTopFitsIn are only retested while still true, so once
					// false they stay false until the else branch below restores them.
					if (mBottomFitsIn && initialRange != null)
						mBottomFitsIn = initialRange[2] <= xyBounds[2] + deltaY;
					if (mTopFitsIn && initialRange != null)
						mTopFitsIn = initialRange[3] >= xyBounds[3] + deltaY;

					// Exit on clipping
					if (initialRangeSet && !mBottomFitsIn && !mTopFitsIn)
						mClippedY = true;
					else {
						mClippedY = false;

						// A failed top limit comes back on a move with negative deltaY, a failed
						// bottom limit on one with positive deltaY.
						if (!mTopFitsIn && deltaY < 0)
							mTopFitsIn = true;
						else if (!mBottomFitsIn && deltaY > 0)
							mBottomFitsIn = true;
						else if (mBottomFitsIn) {
							;
						}
					}
				}

				// Reset clipping if no data points will be shown or will be clipped
				if (!updateClipping(shapes, new double[] { xyBounds[0] + deltaX, xyBounds[1] + deltaX, xyBounds[2] + deltaY, xyBounds[3] + deltaY }, scale, shapesSize)) {
					// updateClipping returns false when the shifted window would still show data,
					// so clipping from the limit checks above is dropped and both axes move.
					mClippedX = false;
					mClippedY = false;
				}
				// set the new range

				if (!mClippedX)
					setXRange(xyBounds[0] + deltaX, xyBounds[1] + deltaX, scale);
				// Each axis moves only if it is not clipped, so one pan can move X while Y stays
				// put.
				if (!mClippedY)
					setYRange(xyBounds[2] + deltaY, xyBounds[3] + deltaY, scale);
			}
		} else {
			RoundChart simpleChart = (RoundChart) mChart;

			// The center moves by the raw pixel difference, truncated to int.
			simpleChart.setCenterX(simpleChart.getCenterX() + (int) (newX - oldX));
			simpleChart.setCenterY(simpleChart.getCenterY() + (int) (newY - oldY));
		}
		// Listeners run after every pan that gets this far, including ones where both axes were
		// clipped.
		notifyPanListeners();
	}

	/**
	 * The panning requires dragging. Adds listener for panning.
	 * <p>
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public synchronized void addPanListener(PanListener listener) {
		mPanListeners.add(listener);
	}
}
