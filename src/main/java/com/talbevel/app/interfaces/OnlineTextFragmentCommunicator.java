package com.talbevel.app.interfaces;

/**
 * Lets the submission flow pull the typed online text from the screen that holds it.
 */
public interface OnlineTextFragmentCommunicator {
    String getOnlineText();//text while submitting assignment
}
