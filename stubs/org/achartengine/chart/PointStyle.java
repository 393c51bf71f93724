/*
 * Stand-in for achartengine's PointStyle (org.achartengine:achartengine is not served): the mark a
 * line chart draws at each point.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, SQUARE, DIAMOND
}
