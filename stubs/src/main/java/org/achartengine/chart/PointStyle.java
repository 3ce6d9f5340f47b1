// Stand-in for the chart library's point styles: the shape drawn at each point of a series.
package org.achartengine.chart;

/**
 * Lacks the library's X style; the other five names match it.
 */
public enum PointStyle {
	CIRCLE, DIAMOND, TRIANGLE, SQUARE, POINT
}
