/*
 * Stand-in for achartengine's SeriesSelection (org.achartengine:achartengine is not served): the
 * point of a chart that was last touched, by its x value.
 */
package org.achartengine.model;

public class SeriesSelection {

    private final double mXValue;

    public SeriesSelection(double xValue) {
        mXValue = xValue;
    }

    public double getXValue() {
        return mXValue;
    }
}
