/*
 * Stand-in for achartengine's CategorySeries (org.achartengine:achartengine is not served): a titled
 * list of values, one per category; as an XYSeries value i stands at x = i + 1.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    private final String mTitle;
    private final List<Double> mValues = new ArrayList<Double>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public void add(double value) {
        mValues.add(value);
    }

    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(mTitle, 0);
        for (int i = 0; i < mValues.size(); i++) {
            series.add(i + 1, mValues.get(i));
        }
        return series;
    }
}
