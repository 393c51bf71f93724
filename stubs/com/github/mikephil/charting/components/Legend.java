/*
 * Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart is not served): whether a
 * chart draws the row of slice colours under itself.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
