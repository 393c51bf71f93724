package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Hands SQL text unchanged to ApplicationUtil.executeQueryAPK; one method drops the returned rows,
 * the other returns them, and any exception reaches the caller.
 */
public class SettingsEntity {
	private Context context;
	
	public void executeApkUpdateQueries(String updateQuery)throws Exception {
		ApplicationUtil.getInstance().executeQueryAPK(updateQuery, context);
	}

	public ArrayList<ArrayList<String>> executeApkQueries(String updateQuery)throws Exception {
		return ApplicationUtil.getInstance().executeQueryAPK(updateQuery, context);
	}

}
