package com.talbevel.app.interfaces;

/**
 * A fragment that wants the window focus changes of its activity passed on to it.
 */
public interface IOnFocusListenable {
    public void onWindowFocusChanged(boolean hasFocus);
}
