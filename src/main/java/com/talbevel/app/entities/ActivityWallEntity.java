package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads the activity wall of the logged-in user from activity_wall, newest first, a page at a time.
 */
public class ActivityWallEntity {

	/**
	 * One page is 20 rows; one row more is read so the caller can tell whether more follow and
	 * where the next page starts.
	 */
	private static final int PAGE_ROWS = 21;

	private Context context;

	public ActivityWallEntity(Context context) {
		this.context = context;
	}

	/*
	 * Rows hold id, entity_id, activity_type, activity_value, user_id and modified_time, in that
	 * order. "0" reads the newest page; any other time reads the page starting at that time.
	 */
	public ArrayList<ArrayList<String>> getActivityWallData(String lastUpdateTime) {
		String selection = "user_id = ? AND hide_activity = 0";
		String[] selectionArgs = new String[] { "" + ApplicationUtil.userId };
		if (lastUpdateTime != null && !lastUpdateTime.equals("") && !lastUpdateTime.equals("0")) {
			selection += " AND CAST(modified_time AS INTEGER) <= CAST(? AS INTEGER)";
			selectionArgs = new String[] { "" + ApplicationUtil.userId, lastUpdateTime };
		}
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("activity_wall",
				new String[] { "id", "entity_id", "activity_type", "activity_value", "user_id", "modified_time" },
				selection, selectionArgs, null, null,
				"CAST(modified_time AS INTEGER) DESC, id DESC LIMIT " + PAGE_ROWS);
	}
}
