/*
 * Stand-in for the app-updater library's AppUpdater (the library is not served): checks the store
 * for a newer version of the app and tells the user as its Display says. The store is not reached
 * from here, so the check finds no update: nothing is fetched, and the user is told only when
 * showAppUpdated(true) asks to hear that the app is up to date.
 */
package com.talbevel.app.update;

import android.app.AlertDialog;
import android.content.Context;

import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.UpdateFrom;

public class AppUpdater {

    private final Context context;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    private Display display = Display.DIALOG;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void showAppUpdated(boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
    }

    /**
     * Runs the check: no update is found.
     */
    public void start() {
        if (showAppUpdated && display == Display.DIALOG) {
            new AlertDialog.Builder(context)
                    .setMessage("The app is up to date.")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
