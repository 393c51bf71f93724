package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{


	public static SQLiteDatabase databaseWriteOnly;

	public static SQLiteDatabase databaseReadOnly;

	private static TalbevelPrintLog printLog;

	public static String SD_CARD;

	Logger MLog = null;

	public MultiMap selectSectionRecordsFromDB(String tableName, String[] fields, String where, String[] fieldArry,
			String groupby, String having, String orderby) {
		// maps the second column of each row to "block_unique_id#,#block_name#,#sequence#,#block_server_id"
		MultiMap sections = new MultiValueMap();
		Cursor cursor = null;
		try {
			cursor = databaseReadOnly.query(tableName, fields, where, fieldArry, groupby, having, orderby);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {

						String  block_unique_id = cursor.getString(cursor.getColumnIndex("block_unique_id"));
						String  block_name = cursor.getString(cursor.getColumnIndex("block_name"));
						String  sequence =   cursor.getString(cursor.getColumnIndex("sequence"));
						String  block_server_id =  cursor.getString(cursor.getColumnIndex("block_server_id"));

						if(sequence == null || sequence.equals("null")){
							sequence = "0";
						}
						sections.put(cursor.getString(1), block_unique_id + "#,#" +
								block_name + "#,#" +
								sequence  + "#,#" + block_server_id
								);
					} while (cursor.moveToNext());
				}
			} else {
				System.out.println("cursor null");
			}
		} catch (Exception exception) {
			printLog.exception(exception);
		}
		finally{
			if(cursor != null ){
				if(!cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return sections;
	}

	public synchronized void createCountryDb() {
		try {
			databaseWriteOnly.execSQL("CREATE TABLE IF NOT EXISTS " + " 'country_data'"
					+ " ('server_id' VARCHAR  "
					+ ", 'country_short_name' VARCHAR, 'country_full_name' VARCHAR, 'country_code' INTEGER PRIMARY KEY)");

		} catch (SQLiteException sqlLiteException) {
			printLog.exception(sqlLiteException);
		} catch (Exception exception) {
			printLog.exception(exception);
		}
	}

	public synchronized boolean saveForumDiscussionpost(DiscussionPostListArrayDTOSerialized forumDiscussionpostsObj, Context context,String discussionId,boolean isDiscussionListing) throws Exception {


		boolean updateStatus = false;
		try {

			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}

			ArrayList<String> server_post_ids_array = new ArrayList<String>();

			ArrayList<String> server_virtual_ids_array = new ArrayList<String>();

			ArrayList<ArrayList<String>> physical_server_id = ApplicationUtil
					.getInstance().uploadListFromDB("forum_post",
							new String[] { "server_post_id" },
							"discussion='" + discussionId
									+ "'", context);

			if (physical_server_id != null && !physical_server_id.isEmpty()) {

				for (int i = 0; i < physical_server_id.size(); i++) {
					server_post_ids_array
							.add(physical_server_id.get(i).get(0));
				}
			}

			ArrayList<ArrayList<String>> virtual_ids = ApplicationUtil
					.getInstance().uploadListFromDB("forum_post_Virtual",
							new String[] { "server_post_id" },
							"discussion='" + discussionId
									+ "'", context);

			if (virtual_ids != null && !virtual_ids.isEmpty()) {

				for (int i = 0; i < virtual_ids.size(); i++) {
					server_virtual_ids_array
							.add(virtual_ids.get(i).get(0));
				}
			}
			List<DiscussionPostListDTOSerialized> forumPostDTOs = forumDiscussionpostsObj.getData();
			/**
			 * Updating database with transaction
			 */
			try {
				databaseWriteOnly.beginTransactionNonExclusive();

				String insertQuery = "INSERT INTO forum_post"
						+ " ( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id, sent_status, uploaded_file_name,message_type) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )";

				SQLiteStatement insertSQLiteStatement = databaseWriteOnly.compileStatement(insertQuery);

				String updateQuery = "UPDATE forum_post"
						+ " SET discussion = ?, parent=?, from_user_id=?,user_name=?, subject=?, message=?, forum_id=?, modified_time=?, uploaded_file_name=?, message_type=? where server_post_id= ? and discussion=? and forum_id=?";

				SQLiteStatement update_sqLiteStatement = databaseWriteOnly.compileStatement(updateQuery);

				String virtualInsertQuery = "INSERT INTO forum_post_Virtual"
						+ " ( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";

				SQLiteStatement virtual_insert_sqLiteStatement = databaseWriteOnly.compileStatement(virtualInsertQuery);

				String virtualupdateQuery = "UPDATE forum_post_Virtual"
						+ " SET discussion = ?, parent=?, from_user_id=?,user_name=?, subject=?, message=?, forum_id=?, modified_time=? where server_post_id= ? and discussion=? and forum_id=?";

				SQLiteStatement virtual_update_sqLiteStatement = databaseWriteOnly.compileStatement(virtualupdateQuery);
				MLog.info("forum discussion post going to insert--> "+forumPostDTOs.size()+ " time is===> "+ApplicationUtil.getDate());
				for (int i = 0; i < forumPostDTOs.size(); i++) {
					MLog.info("forum discussion post going to insert inside for loop --> "+i+ " time is===> "+ApplicationUtil.getDate());
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")) {
						if (ApplicationUtil.checkInternetConn(context)) {

							if (server_post_ids_array.contains(forumPostDTOs.get(i).getPostid())) {

								update_sqLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								update_sqLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								update_sqLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								update_sqLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername())+ ""); // user name from the platform, shown in discussions of course forums and course groups
								update_sqLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject()+ "");
								update_sqLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								update_sqLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								update_sqLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");

								if (forumPostDTOs.get(i).getFileName() != null
										&& !forumPostDTOs.get(i).getFileName().equals("")) {
									update_sqLiteStatement.bindString(9, forumPostDTOs.get(i).getFileName()+ "");
									final String ext = ApplicationUtil.getFileExt(forumPostDTOs.get(i).getFileName());
									if (ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG")
											|| ext.trim().equalsIgnoreCase("png")
											|| ext.trim().equalsIgnoreCase("PNG")
											|| ext.trim().equalsIgnoreCase("gif")
											|| ext.trim().equalsIgnoreCase("jpeg")
											|| ext.trim().equalsIgnoreCase("bmp")) {
										update_sqLiteStatement.bindString(10, "1");
									} else {

										if (ext.trim().equals("mp4") || ext.trim().equals("wmv")
												|| ext.trim().equals("m4v")
												|| ext.trim().equals("mpg") || ext.trim().equals("wav") ) { // video or wav file
											update_sqLiteStatement.bindString(10, "3");
										} else {
											if( ext.trim().equals("mp3")){ // mp3 file
												update_sqLiteStatement.bindString(10, "2");
											}else{
												update_sqLiteStatement.bindString(10, "0");
											}

										}

									}
								} else {
									update_sqLiteStatement.bindString(9, "");
									update_sqLiteStatement.bindString(10, "0");
								}
								update_sqLiteStatement.bindString(11, forumPostDTOs.get(i).getPostid()+ "");
								update_sqLiteStatement.bindString(12, forumPostDTOs.get(i).getDiscussionid()+ "");
								update_sqLiteStatement.bindString(13, forumPostDTOs.get(i).getForumid()+ "");
								update_sqLiteStatement.execute();
								update_sqLiteStatement.clearBindings();
							} else {
								insertSQLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								insertSQLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								insertSQLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								insertSQLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername()+ "")); // user name from the platform, shown in discussions of course forums and course groups
								insertSQLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject()+ "");
								insertSQLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								insertSQLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								insertSQLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");
								insertSQLiteStatement.bindString(9, forumPostDTOs.get(i).getPostid()+ "");
								insertSQLiteStatement.bindString(10, "1");

								if (forumPostDTOs.get(i).getFileName() != null
										&& !forumPostDTOs.get(i).getFileName().equals("")) {
									insertSQLiteStatement.bindString(11, forumPostDTOs.get(i).getFileName());

									final String ext = ApplicationUtil.getFileExt(forumPostDTOs.get(i).getFileName());
									if (ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG")
											|| ext.trim().equalsIgnoreCase("png")
											|| ext.trim().equalsIgnoreCase("PNG")
											|| ext.trim().equalsIgnoreCase("gif")
											|| ext.trim().equalsIgnoreCase("jpeg")
											|| ext.trim().equalsIgnoreCase("bmp")) {
										insertSQLiteStatement.bindString(12, "1");
									} else {

										if (ext.trim().equals("mp4") || ext.trim().equals("wmv")
												|| ext.trim().equals("m4v")
												|| ext.trim().equals("mpg") || ext.trim().equals("wav") ) { // video or wav file
											insertSQLiteStatement.bindString(12, "3");
										} else {
											if( ext.trim().equals("mp3")){ // mp3 file
												insertSQLiteStatement.bindString(12, "2");
											}else{
												insertSQLiteStatement.bindString(12, "0");
											}

										}

									}
								} else {

									insertSQLiteStatement.bindString(11, "");
									insertSQLiteStatement.bindString(12, "0");
								}
								insertSQLiteStatement.execute();
								insertSQLiteStatement.clearBindings();
							}

							if (server_virtual_ids_array.contains(forumPostDTOs.get(i).getPostid() + "")) {
								virtual_update_sqLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								virtual_update_sqLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								virtual_update_sqLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								virtual_update_sqLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername()+ "")); // user name from the platform, shown in discussions of course forums and course groups
								virtual_update_sqLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject()+ "");
								virtual_update_sqLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								virtual_update_sqLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								virtual_update_sqLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");
								virtual_update_sqLiteStatement.bindString(9, forumPostDTOs.get(i).getPostid()+ "");
								virtual_update_sqLiteStatement.bindString(10, forumPostDTOs.get(i).getDiscussionid()+ "");
								virtual_update_sqLiteStatement.bindString(11, forumPostDTOs.get(i).getForumid()+ "");
								virtual_update_sqLiteStatement.execute();
								virtual_update_sqLiteStatement.clearBindings();
							} else {
								virtual_insert_sqLiteStatement.bindString(1, forumPostDTOs.get(i).getDiscussionid()+ "");
								virtual_insert_sqLiteStatement.bindString(2, forumPostDTOs.get(i).getParent()+ "");
								virtual_insert_sqLiteStatement.bindString(3, forumPostDTOs.get(i).getUserid()+ "");
								virtual_insert_sqLiteStatement.bindString(4, ApplicationUtil.updateHtmltxt(forumPostDTOs.get(i).getUsername()+ "")); // user name from the platform, shown in discussions of course forums and course groups
								virtual_insert_sqLiteStatement.bindString(5, forumPostDTOs.get(i).getSubject() + "");
								virtual_insert_sqLiteStatement.bindString(6, forumPostDTOs.get(i).getMessage()+ "");
								virtual_insert_sqLiteStatement.bindString(7, forumPostDTOs.get(i).getForumid()+ "");
								virtual_insert_sqLiteStatement.bindString(8, forumPostDTOs.get(i).getTimemodified()+ "");
								virtual_insert_sqLiteStatement.bindString(9, forumPostDTOs.get(i).getPostid()+ "");
								virtual_insert_sqLiteStatement.execute();
								virtual_insert_sqLiteStatement.clearBindings();

							}

							updateStatus = true;
						} else {
							updateStatus = false;
							break;
						}
					} else {
						updateStatus = false;
						break;
					}
				}

				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}//END TRANSACTION

			for (int i = 0; i < forumPostDTOs.size(); i++) {
				if (forumPostDTOs.get(i).getFilepath() != null && !forumPostDTOs.get(i).getFilepath()
								.isEmpty()) {
					//check whether file URL exist or not in table_sync.
					ContentValues contentValues = new ContentValues();

					String mediaFileName = mediaFileName(forumPostDTOs.get(i).getFileName());

					File mediaTypefile;
					//check forum message sent from me or any other peoples

					if (forumPostDTOs.get(i).getUserid()
							.equals(ApplicationUtil.userId)) {   // My sent messages.

						mediaTypefile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
								+ File.separator + "media" + File.separator + "sent"
								+ File.separator, mediaFileName);


					} else { // Messages to me from other users.
						mediaTypefile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
								+ File.separator + "media" + File.separator,
								mediaFileName);

					}

					if (mediaTypefile.exists()) {
						printLog.d("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
						contentValues.put("status", "1");
					} else {
						printLog.d("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
						contentValues.put("status", "0");
					}
					contentValues.put("method", forumPostDTOs.get(i).getFilepath() + "?forcedownload=1");
					contentValues.put("name", mediaFileName);
					contentValues.put("is_upload", "D");
					contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					contentValues.put("total_file_size", forumPostDTOs.get(i).getFilesize());
					contentValues.put("module_name", "forumpost");
					//Checking if file url exist in table. if its not we add new entry
					ArrayList<ArrayList<String>> sync_table_data = ApplicationUtil.getInstance()
							.uploadListFromDB("sync_table", null, "server_id='" + forumPostDTOs.get(i).getPostid() + "' and module_name='forumpost'", context);
					printLog.d("course forum post sync ", "sync_table data server_id='" + forumPostDTOs.get(i).getPostid() + "' and method ='" + forumPostDTOs.get(i).getFilepath() + "'");
					if (sync_table_data != null && !sync_table_data.isEmpty()) {
						printLog.d("course forum post sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table",
								contentValues, context, "server_id='" + forumPostDTOs.get(i).getPostid() + "' and module_name='forumpost'", null);
					} else {
						contentValues.put("server_id",forumPostDTOs.get(i).getPostid());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, context);
					}

					if(i==0) {
						MLog.warn("file download url is there in webservice so marking file download status 0");
						UserEntity userEntity = new UserEntity(context);
						userEntity.updateUserSyncStatus("file_download", "0");
					}
				}else {
					MLog.debug("this forum post doesn't have the URL");
				}
			}


			/**
			 * If result is from  forum discussion list screen add message
			 * to activity wall
			 */
			if (isDiscussionListing) {

				for (int i = 0; i < forumPostDTOs.size(); i++) {

					ArrayList<ArrayList<String>> forum_backup_value_list = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"forum_discusstion",
									new String[] {
											"server_discussion_id",
											"forum_discussion_post_checksum" },
									"server_discussion_id='" + forumPostDTOs.get(i).getDiscussionid() + "'", context);

					String server_backup_status;

					if (forum_backup_value_list != null && forum_backup_value_list.size() > 0) {
						server_backup_status = forum_backup_value_list.get(0).get(1);
					} else {
						continue;
					}

					if (server_backup_status != null && !server_backup_status.equalsIgnoreCase("0")) {

						if (forumPostDTOs.get(i).getUserid().equalsIgnoreCase(ApplicationUtil.userId)) {

							DiscussionPostListDTOSerialized forumDTOObj = new DiscussionPostListDTOSerialized();
							forumDTOObj.setForumid(forumPostDTOs.get(i).getForumid());
							forumDTOObj.setDiscussionid(forumPostDTOs.get(i).getDiscussionid() + "");
							forumDTOObj.setTimemodified(String.valueOf(ApplicationUtil.getCurrentUnixTime()));
							forumDTOObj.setUsername("You");
							forumDTOObj.setMessage(forumPostDTOs.get(i).getMessage());

							String activityType = "AddDiscussionPostActivity";
							IActivity activity = ActivityWallManager
									.getActivityManagerInstance()
									.getActivityInstance(AddDiscussionPostActivity.class);

							try {
								TalbevelParseLinkMessageActivity messageParse = new TalbevelParseLinkMessageActivity(
										context);
								String message_action_string = messageParse.ParseReferenceLinkMessage(
										forumPostDTOs.get(i).getMessageString(), true, true);
								forumDTOObj.setMessage(message_action_string);
							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
							}

							if (activity != null) {
								activity.setType(activityType);
								activity.inputData(forumDTOObj, context);
								activity.setShowAsNotification(1);
								activity.setShowAsSummary(1);
								activity.isSeen(false);
								activity.setEventType("discussion_added_post");
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
						} else {

							String activityType = "AddDiscussionPostActivity";
							IActivity activity = ActivityWallManager
									.getActivityManagerInstance()
									.getActivityInstance(AddDiscussionPostActivity.class);
							if (activity != null) {
								activity.setType(activityType);
								activity.inputData(forumPostDTOs.get(i), context);
								activity.setShowAsNotification(1);
								activity.setShowAsSummary(1);
								activity.isSeen(false);
								activity.setEventType("discussion_added_post");
								ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
							}
						}
					}
				}
			}

			// update the post checksum in the discussion table
			String max_date = forumDiscussionpostsObj.getMaxdate();

			ContentValues calenderContentValues = new ContentValues();
			calenderContentValues.put(
					"forum_discussion_post_checksum", max_date);
			printLog.d("course content sync ", "forum discussion post details local checksum updated value is---->" + max_date);

			ArrayList<ArrayList<String>> course_data_list = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"forum_discusstion",
							new String[] { "forum_discussion_post_checksum" },
							"server_discussion_id='" + discussionId
									+ "'", context);

			if (course_data_list != null && !course_data_list.isEmpty()) {
				ApplicationUtil
						.getInstance()
						.updateDataInDB(
								"forum_discusstion",
								calenderContentValues,
								context,
								"server_discussion_id='" + discussionId
										+ "'", null);
				printLog.d("course content sync ", "forum discussion post details  checksum is in update course");
			} else {

				ApplicationUtil.getInstance().saveCourseInDB(
						"forum_discusstion", null,
						calenderContentValues, context);
				printLog.d("course content sync ", "forum discussion post details  checksum is in save course");
			}
			MLog.info("forum discussion post going to end--> "+forumPostDTOs.size()+ " time is===> "+ApplicationUtil.getDate());
		} catch (Exception e) {

			throw e;
		}

		return updateStatus;
	}

	private static String mediaFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		String name = new File(fileName).getName();
		if (name.equals(".") || name.equals("..")) {
			return "";
		}
		return name;
	}


}
