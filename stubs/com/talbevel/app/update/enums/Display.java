/*
 * Stand-in for the app-updater library's Display (the library is not served): how AppUpdater tells
 * the user what it found.
 */
package com.talbevel.app.update.enums;

public enum Display {
    DIALOG
}
