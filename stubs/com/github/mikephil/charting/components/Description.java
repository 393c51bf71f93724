/*
 * Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart is not served): the
 * description text of a chart. No text is ever set, so there is only the switch.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
