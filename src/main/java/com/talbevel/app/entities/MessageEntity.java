package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads the user's stored messages (message_inbox) and admin messages (admin_message_inbox). A
 * message counts as unread while its type is 'unread'; is_deleted 'd' marks a deleted message.
 */
public class MessageEntity {

	private Context context;

	public MessageEntity(Context context) {
		this.context = context;
	}

	/*
	 * Sender id and sender name of the message with this server id, or null when it is not
	 * stored.
	 */
	public ArrayList<String> getSpecificMessage(String messageServerId) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("message_inbox",
				new String[] { "useridfrom", "sendername" }, "server_id = ?", new String[] { "" + messageServerId }, null,
				null, null);
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		return rows.get(0);
	}

	/*
	 * Number of messages to the user with the given read state: "unread", or any other value
	 * for all of them.
	 */
	public int getUnreadMessageCount(String readState) throws Exception {
		return countMessages("message_inbox", readState);
	}

	public int getAdminUnreadMessageCount(String readState) throws Exception {
		return countMessages("admin_message_inbox", readState);
	}

	private int countMessages(String table, String readState) {
		String selection = "useridto = ? AND is_deleted != 'd'";
		if ("unread".equals(readState)) {
			selection += " AND type = 'unread'";
		}
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(table,
				new String[] { "COUNT(*)" }, selection, new String[] { "" + ApplicationUtil.userId }, null, null, null);
		if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
			return Integer.parseInt(rows.get(0).get(0));
		}
		return 0;
	}
}
