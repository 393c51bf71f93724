package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * The database handles are static and shared by all instances, while synchronized methods lock
 * only the calling instance.
 */
public class DBAdapter extends Exception {

	private DataBaseHelper dbHelperWrite;
	private DataBaseHelper dbHelperRead;
	public static SQLiteDatabase databaseWriteOnly;
	public static SQLiteDatabase databaseReadOnly;
	private SQLiteDatabase databaseWriteOnlyAPK;
	public static String SD_CARD;
	private static TalbevelPrintLog printLog;
	Logger MLog = null;

	/*
	 * This function will save chat room discussion post
	 */
	public synchronized boolean saveChatRoomDiscussionpost(
			DiscussionPostListArrayDTOSerialized discussionPostListArrayDTOSerialized,
			Context context, String checkSum, boolean isSetMark, String courseid)
			throws Exception {

		SQLiteStatement sqLiteStatement = null;
		SQLiteStatement sqLiteUPDATEStatement = null;
		boolean isDataSave = false, isNotMyPost = false;

		// The logger is created lazily on first use by either save method.
		if (MLog == null)
			MLog = Logger.getLogger(ApplicationUtil.class);

		List<DiscussionPostListDTOSerialized> dataList = discussionPostListArrayDTOSerialized
				.getData();
		try {
			// All rows go in one transaction; setTransactionSuccessful runs after the loop even
			// when it breaks, so rows written before a break are committed while isDataSave stays
			// false.
			databaseWriteOnly.beginTransactionNonExclusive();
			String temp = "INSERT INTO chatroom_messages"
					+ " ( from_user_id, user_name, message, created_time,"
					+ " server_chat_id, chatroom_id, course_id,"
					+ " uploaded_file_name,message_type)"
					+ " VALUES ( ?, ?, ?, ?, ?, ?, ?,?,?)";

			sqLiteStatement = databaseWriteOnly.compileStatement(temp);

			String temp_update = "UPDATE chatroom_messages"
					+ " SET from_user_id=?,user_name=?, message=?,"
					+ " created_time=?,uploaded_file_name=?, message_type=? "
					+ " where server_chat_id=? and chatroom_id=?"
					+ " and course_id=?";
			sqLiteUPDATEStatement = databaseWriteOnly
					.compileStatement(temp_update);

			MLog.info("chatroom message post going to insert--> "
					+ dataList.size() + " time is===> "
					+ ApplicationUtil.getDate());

			for (int i = 0; i < dataList.size(); ++i) {

				MLog.info("chatroom message post going to insert inside for loop --> "
						+ i + " time is===> " + ApplicationUtil.getDate());

				// without a session or a connection the sync stops here;
				// the rows saved so far are still committed
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")) {
					isDataSave = false;
					break;
				}
				if (!ApplicationUtil.checkInternetConn(context)) {
					isDataSave = false;
					break;
				}

				ArrayList<ArrayList<String>> result = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"chatroom_messages",
								new String[] { "id" },
								"server_chat_id="
										+ sqlLiteral(dataList.get(i).getPostid()),
								context);
				if (result != null && !result.isEmpty()) {

					// The update binds file name and type at 5 and 6 and the keys at 7 to 9; the
					// insert binds the keys at 5 to 7 and file name and type at 8 and 9, so keep
					// both in step with their SQL.
					sqLiteUPDATEStatement.bindString(1,
							dataList.get(i).getUserid());
					sqLiteUPDATEStatement.bindString(2, ApplicationUtil
							.updateHtmltxt(dataList.get(i).getUsername()));
					// Prefixing "" turns a null message into the text "null", because bindString
					// throws on null; user id, time, post id, discussion id and course id get no
					// such guard and must be non-null.
					sqLiteUPDATEStatement.bindString(3, ""
							+ dataList.get(i).getMessage());
					sqLiteUPDATEStatement.bindString(4, dataList.get(i)
							.getTimemodified());

					if (dataList.get(i).getFileName() != null
							&& !dataList.get(i).getFileName().equals("")) {
						sqLiteUPDATEStatement.bindString(5, ""
								+ dataList.get(i).getFileName());
						String fileExt = ApplicationUtil
								.getFileExt(dataList.get(i).getFileName());
						// message_type codes are 1 image, 3 video, 2 audio and 0 for other or no
						// file; image extensions match ignoring case, while video and audio ones
						// match only in lower case, so "clip.MP4" is stored as 0.
						if (fileExt.trim().equalsIgnoreCase("jpg")
								|| fileExt.trim().equalsIgnoreCase("JPG")
								|| fileExt.trim().equalsIgnoreCase("png")
								|| fileExt.trim().equalsIgnoreCase("PNG")
								|| fileExt.trim().equalsIgnoreCase("gif")
								|| fileExt.trim().equalsIgnoreCase("jpeg")
								|| fileExt.trim().equalsIgnoreCase("bmp")) {
							sqLiteUPDATEStatement.bindString(6, "1");
						} else if (fileExt.trim().equals("mp4")
								|| fileExt.trim().equals("wmv")
								|| fileExt.trim().equals("m4v")
								|| fileExt.trim().equals("mpg")) {
							sqLiteUPDATEStatement.bindString(6, "3");
						} else if (fileExt.trim().equals("mp3")
								|| fileExt.trim().equals("wav")) {
							sqLiteUPDATEStatement.bindString(6, "2");
						} else {
							sqLiteUPDATEStatement.bindString(6, "0");
						}
					} else {
						sqLiteUPDATEStatement.bindString(5, "");
						sqLiteUPDATEStatement.bindString(6, "0");
					}
					sqLiteUPDATEStatement.bindString(7, dataList.get(i)
							.getPostid());
					sqLiteUPDATEStatement.bindString(8, dataList.get(i)
							.getDiscussionid());
					sqLiteUPDATEStatement.bindString(9, courseid);

					sqLiteUPDATEStatement.execute();
					// Clearing the bindings lets the compiled statement be reused for the next
					// post without leftover values.
					sqLiteUPDATEStatement.clearBindings();
				} else {
					// Only newly inserted posts from another user count toward marking the room
					// unread; updated rows never do.
					if (!dataList.get(i).getUserid()
							.equals(ApplicationUtil.userId)) {
						isNotMyPost = true;
					}

					sqLiteStatement.bindString(1, dataList.get(i)
							.getUserid());
					sqLiteStatement.bindString(2, ApplicationUtil
							.updateHtmltxt(dataList.get(i).getUsername()));
					sqLiteStatement.bindString(3, ""
							+ dataList.get(i).getMessage());
					sqLiteStatement.bindString(4, dataList.get(i)
							.getTimemodified());
					sqLiteStatement.bindString(5, dataList.get(i)
							.getPostid());
					sqLiteStatement.bindString(6, dataList.get(i)
							.getDiscussionid());
					sqLiteStatement.bindString(7, courseid);

					if (dataList.get(i).getFileName() != null
							&& !dataList.get(i).getFileName().equals("")) {
						sqLiteStatement.bindString(8, dataList.get(i)
								.getFileName());
						String fileExt = ApplicationUtil
								.getFileExt(dataList.get(i).getFileName());
						if (fileExt.trim().equalsIgnoreCase("jpg")
								|| fileExt.trim().equalsIgnoreCase("JPG")
								|| fileExt.trim().equalsIgnoreCase("png")
								|| fileExt.trim().equalsIgnoreCase("PNG")
								|| fileExt.trim().equalsIgnoreCase("gif")
								|| fileExt.trim().equalsIgnoreCase("jpeg")
								|| fileExt.trim().equalsIgnoreCase("bmp")) {
							sqLiteStatement.bindString(9, "1");
						} else if (fileExt.trim().equals("mp4")
								|| fileExt.trim().equals("wmv")
								|| fileExt.trim().equals("m4v")
								|| fileExt.trim().equals("mpg")) {
							sqLiteStatement.bindString(9, "3");
						} else if (fileExt.trim().equals("mp3")
								|| fileExt.trim().equals("wav")) {
							sqLiteStatement.bindString(9, "2");
						} else {
							sqLiteStatement.bindString(9, "0");
						}
					} else {
						sqLiteStatement.bindString(8, "");
						sqLiteStatement.bindString(9, "0");
					}
					sqLiteStatement.execute();
					sqLiteStatement.clearBindings();
				}
				// True once any row is written, but reset to false by a later break; an empty list
				// also returns false.
				isDataSave = true;
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}

		// The room checksum is set to the response's max date even when the loop stopped early.
		String idChecksum = discussionPostListArrayDTOSerialized.getMaxdate();
		ContentValues values = new ContentValues();
		values.put("chat_room_message_checksum", idChecksum);
		if (isNotMyPost && isSetMark) {
			values.put("read_status", "unread");
		}
		printLog.d("course content sync ",
				"chatroom message post details local checksum updated value is---->"
						+ idChecksum);

		// now update the checksum for this chat room in the chat_room table
		ArrayList<ArrayList<String>> result_update = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"chat_room",
						new String[] { "chat_room_message_checksum" },
						"chatroom_id=" + sqlLiteral(checkSum)
								+ " and course=" + sqlLiteral(courseid), context);
		if (result_update != null && !result_update.isEmpty()) {
			// update value
			ApplicationUtil.getInstance().updateDataInDB(
					"chat_room", values, context,
					"chatroom_id=" + sqlLiteral(checkSum),
					null);
			printLog.d("course content sync ",
					"chatroom message post details  checksum is in update course");
		} else {
			// add new
			ApplicationUtil.getInstance().saveCourseInDB(
					"chat_room", null, values, context);
			printLog.d("course content sync ",
					"chatroom message post details  checksum is in save course");
		}
		MLog.info("chatroom discussion post going to end--> " + dataList.size()
				+ " time is===> " + ApplicationUtil.getDate());

		try {

			// The unread total is recounted from the database and cached in preferences only when
			// an unread mark was set.
			if (isNotMyPost && isSetMark) {
				int newCount = new UserChatEntity(context)
						.getUnreadCharCount(context);
				SharedPreferences prefs = context.getSharedPreferences(
						ApplicationConstantBase.APP_SHARED_PREFS_INFO,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("chatroom_unread_count", newCount);
				edit.commit();
			}
			sendBroadcast("com.websmithing.broadcasttest.displayevent", context);

		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}

		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getFilepath() != null
					&& !dataList.get(i).getFilepath().isEmpty()) {
				ContentValues courseValues = new ContentValues();

				File checkFileStatus = null;
				// Files from the current user are looked for under media/sent and all others under
				// media; status is "1" when the file is already on disk.
				if (dataList.get(i).getUserid()
						.equals(ApplicationUtil.userId)) {
					checkFileStatus = new File(
							DBAdapter.SD_CARD
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "media" + File.separator
									+ "sent" + File.separator, dataList.get(i)
									.getFileName());
				} else {
					checkFileStatus = new File(
							DBAdapter.SD_CARD
									+ File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "media"
									+ File.separator, dataList.get(i)
									.getFileName());
				}

				if (checkFileStatus.exists()) {
					printLog.d("course forum post sync ",
							"Fileeee-->checkFileStatus-----> update to 1");
					courseValues.put("status", "1");
				} else {
					printLog.d("course forum post sync ",
							"Fileeee-->checkFileStatus-----> update to 0");
					courseValues.put("status", "0");
				}
				// The query suffix is appended to the server path, so ".../a.pdf" becomes
				// ".../a.pdf?forcedownload=1".
				String filepath = dataList.get(i).getFilepath()
						+ "?forcedownload=1";
				courseValues.put("method", filepath);
				courseValues.put("name", dataList.get(i).getFileName());
				courseValues.put("is_upload", "D");
				courseValues.put("time_stamp",
						ApplicationUtil.getCurrentUnixTime());
				courseValues.put("total_file_size",
						dataList.get(i).getFilesize());
				courseValues.put("module_name", "chatpost");

				// sync_table rows are keyed by server id plus module "chatpost", so one row is
				// kept per post.
				ArrayList<ArrayList<String>> syncResult = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"sync_table",
								null,
								"server_id=" + sqlLiteral(dataList.get(i).getPostid())
										+ " and module_name='chatpost'",
								context);
				printLog.d("course forum post sync ",
						"sync_table data server_id='"
								+ dataList.get(i).getPostid()
								+ "' and method ='"
								+ dataList.get(i).getFilepath() + "'");
				if (syncResult != null && !syncResult.isEmpty()) {
					printLog.d("course forum post sync ",
							"sync_table data update");
					ApplicationUtil.getInstance().updateDataInDB(
							"sync_table",
							courseValues,
							context,
							"server_id=" + sqlLiteral(dataList.get(i).getPostid())
									+ " and module_name='chatpost'", null);
				} else {
					courseValues.put("server_id", dataList.get(i).getPostid());
					ApplicationUtil.getInstance().saveCourseInDB(
							"sync_table", null, courseValues, context);
				}
				// This runs only when the first post has a file path; file paths on later posts
				// never reset the download status.
				if (i == 0) {
					MLog.warn("file download url is there in webservice so marking file download status 0");
					new UserEntity(context).updateUserSyncStatus(
							"file_download", "0");
				}
			} else {
				MLog.debug("this forum post doesn't have the URL");
			}
		}
		return isDataSave;
	}

	/*
	 * Stores the online participants of the given course or courses
	 * (comma separated) for a chat room
	 */
	public synchronized boolean saveOnlineUsers(
			ParticipantListArrayDTO participantListArrayDTO, Context context,
			String courseId, String chatroomId) throws Exception {
		// The table is emptied before the data is checked, so a null list returns false with no
		// online users left stored.
		ApplicationUtil.getInstance().deleteAllInTable("participant_online",
				context);
		try {
			ArrayList<ParticipantListDTO> dataList = new ArrayList<>();
			dataList = participantListArrayDTO.getData();
			if (dataList == null) {
				return false;
			}
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);

			ArrayList<String> participantIds = new ArrayList<>();
			ArrayList<ArrayList<String>> result = ApplicationUtil
					.getInstance()
					.uploadListFromDB("participant_online",
							new String[] { "participant_id" }, null, context);
			if (result != null && !result.isEmpty()) {
				for (int i = 0; i < result.size(); i++) {
					participantIds.add(result.get(i).get(0));
				}
			}
			for (int i = 0; i < dataList.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("type", "online");
				values.put("chatroom_id", chatroomId);
				values.put("participant_id", dataList.get(i)
						.getParticipantId());
				// A comma-separated course id writes one row per course for each participant, for
				// example "5,7" gives two rows; a single course matches existing rows by
				// participant id alone.
				if (courseId.contains(",")) {
					String[] courseIds = courseId.split(",");
					for (int j = 0; j < courseIds.length; j++) {
						values.put("courseid", courseIds[j]);
						ArrayList<ArrayList<String>> existing = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"participant_online",
										new String[] { "participant_id" },
										"participant_id= "
												+ sqlLiteral(dataList.get(i)
														.getParticipantId())
												+ " and courseid="
												+ sqlLiteral(courseIds[j]), context);
						if (existing != null && !existing.isEmpty()) {
							ApplicationUtil.getInstance().updateDataInDB(
									"participant_online",
									values,
									context,
									"participant_id= "
											+ sqlLiteral(dataList.get(i)
													.getParticipantId())
											+ " and courseid="
											+ sqlLiteral(courseIds[j]), null);
						} else {
							ApplicationUtil.getInstance().saveCourseInDB(
									"participant_online", null, values,
									context);
						}
					}
				} else {
					values.put("courseid", courseId);
					if (participantIds.contains(dataList.get(i)
							.getParticipantId())) {
						ApplicationUtil.getInstance().updateDataInDB(
								"participant_online",
								values,
								context,
								"participant_id= "
										+ sqlLiteral(dataList.get(i).getParticipantId()),
								null);
					} else {
						ApplicationUtil.getInstance().saveCourseInDB(
								"participant_online", null, values, context);
					}
				}
			}
			sendBroadcast("com.broadcasttest.refreshparticipant", context);
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * String.valueOf turns null into the text "null", and the escape doubles quotes, so O'Neil
	 * becomes 'O''Neil'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * The broadcast stays inside the app and always carries type "chat".
	 */
	private void sendBroadcast(String action, Context context) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(action);
		intent.setAction(action);
		bundle.putString("type", "chat");
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Reopens only when the file exists and the shared handle is missing or closed; a failed open
	 * is logged and the old handle, possibly null, is returned.
	 */
	public static SQLiteDatabase openWritableDB() throws SQLException {
		if (!checkDataBase(databaseWriteOnly)) {
			try {
				databaseWriteOnly = SQLiteDatabase.openDatabase(SD_CARD
						+ File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + ApplicationConstant.DB_NAME, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		return databaseWriteOnly;
	}

	public static SQLiteDatabase openReadableDB() throws SQLException {
		if (!checkDataBase(databaseReadOnly)) {
			try {
				databaseReadOnly = SQLiteDatabase.openDatabase(SD_CARD
						+ File.separator + ApplicationConstant.FOLDER_NAME
						+ File.separator + ApplicationConstant.DB_NAME, null,
						SQLiteDatabase.OPEN_READONLY);
				// Write-ahead logging lets this read handle run alongside the write handle's
				// transactions.
				databaseReadOnly.enableWriteAheadLogging();
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		return databaseReadOnly;
	}

	/**
	 * Nulling the fields lets openReadableDB detect the closed handle and open a new one.
	 */
	public void closeDBReadOnly() {
		if (databaseReadOnly != null) {
			databaseReadOnly.close();
			databaseReadOnly = null;
		}
		if (dbHelperRead != null) {
			dbHelperRead.close();
			dbHelperRead = null;
		}
	}

	public void closeDBWriteOnly() {
		if (databaseWriteOnly != null) {
			databaseWriteOnly.close();
			databaseWriteOnly = null;
		}
		if (dbHelperWrite != null) {
			dbHelperWrite.close();
			dbHelperWrite = null;
		}
	}

	public void closeDBWriteOnlyAPK() {
		if (databaseWriteOnlyAPK != null) {
			databaseWriteOnlyAPK.close();
		}
	}

	/*
	 * Returns false only when the database file exists and the given handle
	 * is missing or closed, i.e. when the database has to be (re)opened
	 */
	private static boolean checkDataBase(SQLiteDatabase database) {
		boolean checkDB = true;
		try {
			File dbFile = new File(SD_CARD + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ ApplicationConstant.DB_NAME);
			if (dbFile.exists()) {
				if (database == null || !database.isOpen()) {
					checkDB = false;
				}
			}
		} catch (SQLiteException e) {
			ApplicationUtil.loggerInfo(e);
		}
		return checkDB;
	}
}
