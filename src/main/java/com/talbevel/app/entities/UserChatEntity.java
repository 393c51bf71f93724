package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads the chat rooms stored in chat_room, with the name of their course. Only visible rooms of
 * courses visible to the user are listed. A course id of "-1" stands for all courses.
 */
public class UserChatEntity {

	private static final String ROOM_TABLES = "chat_room cr JOIN course c ON (c.course_server_id = cr.course) "
			+ "JOIN course_user cu ON (cu.course_server_id = cr.course AND cu.user_id = ? AND cu.visible_status != 0)";

	private static final String[] ROOM_COLUMNS = { "cr.chatroom_id", "cr.course", "c.full_name", "cr.name",
			"cr.read_status", "cr.chattime", "cr.message" };

	private String mCourseId;
	private Context context;

	public UserChatEntity(Context context) {
		this.context = context;
	}

	public UserChatEntity(String courseId, Context context) {
		this.mCourseId = courseId;
		this.context = context;
	}

	/*
	 * One chat room of a course, as a list of at most one room.
	 */
	public ArrayList<ChatRoomDto> getChatRoomDetailList(String courseId, String chatRoomId) {
		return getRooms("cr.course = ? AND cr.chatroom_id = ?", new String[] { "" + courseId, "" + chatRoomId });
	}

	/*
	 * The chat rooms placed in one block of a topic.
	 */
	public ArrayList<ChatRoomDto> getBlockChatRoomList(String courseId, String topicId, String blockId) {
		return getRooms("cr.course = ? AND cr.chatroom_id IN (SELECT activity_id FROM block_module "
				+ "WHERE topic_id = ? AND block_id = ? AND activity_type = 'chat')",
				new String[] { "" + courseId, "" + topicId, "" + blockId });
	}

	/*
	 * The chat rooms of the course given to the constructor, or of all courses.
	 */
	public ArrayList<ChatRoomDto> getAllChatRoomList() {
		if (mCourseId == null || mCourseId.equals("") || mCourseId.equals("-1")) {
			return getRooms(null, new String[0]);
		}
		return getRooms("cr.course = ?", new String[] { mCourseId });
	}

	/*
	 * Number of chat rooms with messages the user has not read yet.
	 */
	public int getUnreadCharCount(Context mContext) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB(ROOM_TABLES,
				new String[] { "COUNT(DISTINCT cr.chatroom_id)" }, "cr.read_status = 'unread' AND cr.visible_status != 0",
				new String[] { "" + ApplicationUtil.userId }, null, null, null);
		if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
			return Integer.parseInt(rows.get(0).get(0));
		}
		return 0;
	}

	/*
	 * Every stored chat room, for the calendar: chatroom_id, name, message, chattime, schedule,
	 * keepdays, course and modified_time, in that order.
	 */
	public ArrayList<ArrayList<String>> getChatRoomDetails() {
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("chat_room",
				new String[] { "chatroom_id", "name", "message", "chattime", "schedule", "keepdays", "course",
						"modified_time" },
				null, null, null, null, null);
	}

	private ArrayList<ChatRoomDto> getRooms(String condition, String[] conditionArgs) {
		String selection = "cr.visible_status != 0" + (condition != null ? " AND " + condition : "");
		String[] args = new String[conditionArgs.length + 1];
		args[0] = "" + ApplicationUtil.userId;
		System.arraycopy(conditionArgs, 0, args, 1, conditionArgs.length);
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(ROOM_TABLES,
				ROOM_COLUMNS, selection, args, "cr.chatroom_id", null, "CAST(cr.chattime AS INTEGER) DESC");
		ArrayList<ChatRoomDto> rooms = new ArrayList<ChatRoomDto>();
		for (int i = 0; i < rows.size(); i++) {
			ArrayList<String> row = rows.get(i);
			ChatRoomDto room = new ChatRoomDto();
			room.setChatRoomId(row.get(0));
			room.setCourseId(row.get(1));
			room.setCourseName(row.get(2));
			room.setChatName(row.get(3));
			room.setChatReadStatus(row.get(4));
			room.setChatTime(row.get(5));
			room.setMessage(row.get(6));
			rooms.add(room);
		}
		return rooms;
	}
}
