/*
 * Stand-in for the app-updater library's UpdateFrom (the library is not served): where AppUpdater
 * looks for a newer version of the app.
 */
package com.talbevel.app.update.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
