/*
 * Contract for a helper that builds a dialog around a list adapter, shows it at once and lets
 * callers show or dismiss it later.
 */
package com.talbevel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

public interface CustomDialogInterface {

	Dialog init(Context context, int layoutId, int recyclerViewId, RecyclerView.Adapter adp, int crossButtonId);
	Dialog init(Context context,int layoutId,int listViewId,ListAdapter adp, int crossButtonId);
	void showDialog();
	void closeDialog();
	Dialog initFeedback(Context context, int layoutId, int listViewId, ListAdapter adp);
}
