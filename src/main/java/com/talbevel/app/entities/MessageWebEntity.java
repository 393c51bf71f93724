package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The conversation between two users as the message screen shows it: stores a message written
 * on the device (is_sync 'N' until it is sent) and reads the conversation a page at a time,
 * newest first. Messages with an admin go to admin_message_inbox, all others to message_inbox.
 * A message flagged is_deleted 'd' is left out; type 'unread' marks a message not read yet.
 */
public class MessageWebEntity {

	/**
	 * Messages read per page.
	 */
	private static final int PAGE_SIZE = 20;

	private Context context;
	private TalbevelPrintLog printLog;

	public MessageWebEntity(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	public MessageWebEntity(Context context, TalbevelPrintLog printLog) {
		this.context = context;
		this.printLog = printLog;
	}

	/*
	 * Stores a message written on the device and returns it with its local id, ready to be shown
	 * and sent.
	 */
	public MessageChatBean addMessageINDB(MessageChatBean message) throws Exception {
		boolean isAdmin = message.isFromAdminFlag();
		String modName = (message.getModName() == null || message.getModName().equals("")) ? "message" : message.getModName();
		ContentValues values = new ContentValues();
		values.put("useridfrom", message.getMessageUserIdFrom());
		values.put("useridto", message.getMessageUserIdTo());
		values.put("subject", "");
		values.put("fullmessage", message.getMessageFromUser());
		values.put("type", message.getMessageReadType());
		values.put("sendername", ApplicationUtil.fname);
		values.put("timecreated", message.getMessageTimecreated());
		values.put("is_sync", "N");
		values.put("role", "you");
		values.put("ask_teacher", message.getAskTeacherType());
		values.put("read_timestamp", ApplicationUtil.getCurrentUnixTime());
		values.put("is_deleted", "N");
		values.put("mod_name", modName);
		values.put("message_type", message.getMessageType());
		if (!isAdmin) {
			values.put("assign_id", message.getAssignId());
			values.put("submit_id", message.getSubmittedId());
			values.put("reply_message_server_id", message.getReplyMessageCommentServerId());
			values.put("reply_message_user_id", message.getReplyMessageCommentFromUserId());
			values.put("reply_message_user_name", message.getReplyMessageCommentUserName());
		}
		long localId = DBAdapter.getDBAdapterInstance(context).insertRecordsInDB(
				isAdmin ? "admin_message_inbox" : "message_inbox", null, values);
		printLog.d("message", "message stored locally with id " + localId);

		message.setMessageLocalId((int) localId);
		message.setMessageLocalID("" + localId);
		message.setIsMessageSync("N");
		message.setFullMessage(message.getMessageFromUser());
		message.setTimeCreatedInTimeStamp(message.getMessageTimecreated());
		message.setMessageTimecreated(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(message.getMessageTimecreated(), "hh:mm a"));
		message.setMessageCommentSenderName(ApplicationUtil.fname);
		message.setModName(modName);
		return message;
	}

	/*
	 * One page of the conversation in one module (comments of one submission for "comment"),
	 * newest first: the newest page for "0", else the messages older than the given time. A
	 * search text keeps only the messages containing it.
	 */
	public ArrayList<MessagesAdapaterEntity> getParicipantMessageList(String useridFrom, String useridTo,
			String lastTimeCreated, String searchText, String modName, String assignId, String submittedId) {
		String module = (modName == null || modName.equals("")) ? "message" : modName;
		ArrayList<String> args = new ArrayList<String>();
		String selection = conversation(useridFrom, useridTo, args) + " AND mod_name = ?";
		args.add(module);
		if (module.equalsIgnoreCase("comment")) {
			selection += " AND assign_id = ? AND submit_id = ?";
			args.add("" + assignId);
			args.add("" + submittedId);
		}
		if (searchText != null && !searchText.trim().equals("")) {
			selection += " AND fullmessage LIKE '%' || ? || '%'";
			args.add(searchText.trim());
		}
		return getPage("message_inbox", selection, args, lastTimeCreated, true);
	}

	/*
	 * One page of the conversation with an admin, newest first, as getParicipantMessageList.
	 */
	public ArrayList<MessagesAdapaterEntity> getParicipantTheftMessageListDiscussion(String useridFrom, String useridTo,
			String lastTimeCreated) {
		ArrayList<String> args = new ArrayList<String>();
		String selection = conversation(useridFrom, useridTo, args);
		return getPage("admin_message_inbox", selection, args, lastTimeCreated, false);
	}

	/*
	 * Marks the conversation's unread messages read.
	 */
	public void updateMessageReadStatus(String useridFrom, String useridTo, boolean isAdmin) {
		ContentValues values = new ContentValues();
		values.put("type", "read");
		values.put("read_timestamp", ApplicationUtil.getCurrentUnixTime());
		ArrayList<String> args = new ArrayList<String>();
		String selection = conversation(useridFrom, useridTo, args) + " AND type = 'unread'";
		DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(isAdmin ? "admin_message_inbox" : "message_inbox", values,
				selection, args.toArray(new String[args.size()]));
	}

	/*
	 * Flags the whole conversation deleted ("d"), so the thread no longer shows it; the admin
	 * conversation for adminFlag "1". The rows stay until the server has deleted them too.
	 */
	public void deleteAllMessage(String useridFrom, String useridTo, String adminFlag) {
		ContentValues values = new ContentValues();
		values.put("is_deleted", "d");
		ArrayList<String> args = new ArrayList<String>();
		String selection = conversation(useridFrom, useridTo, args);
		int count = DBAdapter.getDBAdapterInstance(context).updateRecordsInDB(
				"1".equals(adminFlag) ? "admin_message_inbox" : "message_inbox", values, selection,
				args.toArray(new String[args.size()]));
		printLog.d("message", "delete all flagged " + count + " messages between " + useridFrom + " and " + useridTo);
	}

	/*
	 * Asks the server to delete the conversation flagged by deleteAllMessage: the server ids of its
	 * messages go with GET_SELECTED_DELETE_LIST as DeleteSelectedContentSynService sends selected
	 * ones, with deletion type "all". Returns the status the server answers, "1" when deleted.
	 */
	public String deleteAllMessageFromServer(String useridFrom, String useridTo) throws Exception {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("message_inbox",
				new String[] { "server_id" },
				"((useridfrom = ? AND useridto = ?) OR (useridfrom = ? AND useridto = ?)) AND is_deleted = 'd' AND mod_name = 'message' AND server_id IS NOT NULL",
				new String[] { "" + useridFrom, "" + useridTo, "" + useridTo, "" + useridFrom }, null, null, null);
		String dataString = "";
		for (int i = 0; i < rows.size(); i++) {
			dataString = dataString + (i > 0 ? "," : "") + rows.get(i).get(0);
		}
		// As the service does, nothing is sent when none of the messages reached the server.
		if (dataString.equals("")) {
			return "1";
		}
		// The thread's user: the parent when a parent is logged in, as the thread sends its messages.
		String userId = !ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")
				? ApplicationUtil.userIdParent : ApplicationUtil.userId;
		long timestamp = ApplicationUtil.getCurrentUnixTime();
		RequestBody body = new FormBody.Builder()
				.add("wsfunction", ApplicationConstantBase.GET_SELECTED_DELETE_LIST)
				.add("data", dataString)
				.add("deletiontype", "all")
				.add("userid", userId)
				.add("localdevicetoken", ApplicationUtil.getDeviceLocalToken(timestamp, context))
				.add("timestamp", "" + timestamp)
				.build();
		Request request = new Request.Builder()
				.url(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
						+ "&moodlewsrestformat=json")
				.post(body).build();
		printLog.d("message", "delete all sends messages " + dataString);
		Response response = DBAdapter.getOkHttpClient().newCall(request).execute();
		HTTPResponseDTO responseDTO = new HTTPResponseDTO();
		try {
			responseDTO.setServiceResponse(response.body().string());
		} finally {
			response.close();
		}
		return JSONFactory.getInstance().parsedeleteContentServiceresponse(responseDTO);
	}

	private String conversation(String useridFrom, String useridTo, ArrayList<String> args) {
		args.add("" + useridFrom);
		args.add("" + useridTo);
		args.add("" + useridTo);
		args.add("" + useridFrom);
		return "((useridfrom = ? AND useridto = ?) OR (useridfrom = ? AND useridto = ?)) AND is_deleted != 'd'";
	}

	private ArrayList<MessagesAdapaterEntity> getPage(String table, String selection, ArrayList<String> args,
			String lastTimeCreated, boolean withReply) {
		if (lastTimeCreated != null && !lastTimeCreated.equals("") && !lastTimeCreated.equals("0")) {
			selection += " AND CAST(timecreated AS INTEGER) < CAST(? AS INTEGER)";
			args.add(lastTimeCreated);
		}
		String[] columns = withReply
				? new String[] { "id", "server_id", "useridfrom", "useridto", "fullmessage", "type", "sendername", "timecreated",
						"is_sync", "message_type", "content_server_id", "uploaded_file_name", "mod_name",
						"reply_message_server_id", "reply_message_user_id", "reply_message_user_name" }
				: new String[] { "id", "server_id", "useridfrom", "useridto", "fullmessage", "type", "sendername", "timecreated",
						"is_sync", "message_type", "content_server_id", "uploaded_file_name", "mod_name" };
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(table, columns,
				selection, args.toArray(new String[args.size()]), null, null,
				"CAST(timecreated AS INTEGER) DESC, id DESC LIMIT " + PAGE_SIZE);
		ArrayList<MessagesAdapaterEntity> messages = new ArrayList<MessagesAdapaterEntity>();
		for (int i = 0; i < rows.size(); i++) {
			ArrayList<String> row = rows.get(i);
			MessageChatBean message = new MessageChatBean();
			message.setMessageLocalId(toInt(row.get(0)));
			message.setMessageLocalID(row.get(0));
			message.setMesageServerId(row.get(1));
			message.setMessageUserIdFrom(row.get(2));
			message.setMessageUserIdTo(row.get(3));
			message.setFullMessage(row.get(4));
			message.setMessageReadType(row.get(5));
			message.setMessageCommentSenderName(row.get(6));
			message.setMessageUserNameFrom(row.get(6));
			message.setMessageTimecreated(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(row.get(7), "hh:mm a"));
			message.setTimeCreatedInTimeStamp(row.get(7));
			message.setIsMessageSync(row.get(8));
			message.setMessageType(toInt(row.get(9)));
			message.setContentServerId(row.get(10));
			message.setUploadedFileName(row.get(11));
			message.setModName(row.get(12));
			message.setFromAdminFlag(!withReply);
			if (withReply) {
				message.setReplyMessageCommentServerId(row.get(13));
				message.setReplyMessageCommentFromUserId(row.get(14));
				message.setReplyMessageCommentUserName(row.get(15));
			}
			messages.add(message);
			// A day's messages are followed by a date row (its messageDate set), as is the page's
			// last message.
			String day = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(row.get(7), "dd MMMM yyyy");
			if (i == rows.size() - 1 || !day.equalsIgnoreCase(
					ApplicationUtil.getInstance().getDateTimeFromTimeStamp(rows.get(i + 1).get(7), "dd MMMM yyyy"))) {
				MessageChatBean dateRow = new MessageChatBean();
				dateRow.setMessageSendReceiveDate(day);
				dateRow.setTimeCreatedInTimeStamp(row.get(7));
				messages.add(dateRow);
			}
		}
		return messages;
	}

	private int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
