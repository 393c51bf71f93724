/*
 * Callbacks that toggle the drawer through a string flag and dismiss a help overlay for a named
 * screen.
 */
package com.talbevel.app.interfaces;

import android.view.View;

public interface TalbevelDirectionHelp {

	public void onDrawerDisable(String isDisable);

	public void dismissDialogHelp(View view, String screen_name, View mHelperView);
}
