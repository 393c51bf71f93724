/*
 * Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart is not served): the
 * value of one pie slice.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float mValue;

    public PieEntry(float value) {
        mValue = value;
    }

    public float getValue() {
        return mValue;
    }
}
