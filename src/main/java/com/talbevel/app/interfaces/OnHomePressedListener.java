package com.talbevel.app.interfaces;

/**
 * Called when the device home button is pressed, or pressed and held.
 */
public interface OnHomePressedListener {
    public void onHomePressed();

    public void onHomeLongPressed();
}
