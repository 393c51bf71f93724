/*
 * Stand-in for achartengine's XYSeries (org.achartengine:achartengine is not served): a titled list
 * of (x, y) points, in the order added.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    private final String mTitle;
    private final List<double[]> mPoints = new ArrayList<double[]>();

    /**
     * scale is the y axis the series is drawn against; the charts here have one (0).
     */
    public XYSeries(String title, int scale) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void add(double x, double y) {
        mPoints.add(new double[]{x, y});
    }

    public int getItemCount() {
        return mPoints.size();
    }

    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    public double getY(int index) {
        return mPoints.get(index)[1];
    }
}
