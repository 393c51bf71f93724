package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads and writes the push notifications kept in notification_message. is_synced is 0 while a
 * notification still waits to be processed (it came in while logged out) and 1 once it is done;
 * read_status is 0 until the user opens the module the notification belongs to.
 */
public class NotificationEntity {

	private static final String TABLE = "notification_message";

	private Context context;
	private TalbevelPrintLog printLog;

	public NotificationEntity(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/*
	 * Stores one push message as it came in, with the module it belongs to.
	 */
	public void addNotification(String message, int isSync, SNSDataDTO data) throws Exception {
		ContentValues values = new ContentValues();
		values.put("message", message);
		values.put("modified_time", "" + ApplicationUtil.getCurrentUnixTime());
		values.put("is_synced", isSync);
		values.put("read_status", "0");
		values.put("actvity_type", data != null ? data.getActivity_type() : null);
		DBAdapter.getDBAdapterInstance(context).insertRecordsInDB(TABLE, null, values);
	}

	/*
	 * Notifications not processed yet, oldest first: each row holds the id and the message.
	 */
	public ArrayList<ArrayList<String>> getPendingNotification(Context mContext) {
		return DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB(TABLE,
				new String[] { "id", "message" }, "is_synced = ?", new String[] { "0" }, null, null,
				"id ASC");
	}

	/*
	 * Marks one notification as processed.
	 */
	public void updateNotfication(String notificationId) {
		ContentValues values = new ContentValues();
		values.put("is_synced", 1);
		DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(TABLE, values, "id = ?",
				new String[] { "" + notificationId });
	}

	/*
	 * Marks every notification of a module as read, once the user has opened that module.
	 */
	public void updateNotficationModule(String module) {
		ContentValues values = new ContentValues();
		values.put("read_status", "1");
		int count = DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(TABLE, values,
				"actvity_type = ? AND read_status = ?", new String[] { module, "0" });
		printLog.d("notification", "read notifications of " + module + ": " + count);
	}

	/*
	 * Unread notifications per module: each row holds the module and its count.
	 */
	public ArrayList<ArrayList<String>> getNewNotificationUnread(Context mContext) {
		return DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB(TABLE,
				new String[] { "actvity_type", "COUNT(*)" },
				"read_status = ? AND actvity_type IS NOT NULL", new String[] { "0" },
				"actvity_type", null, null);
	}
}
