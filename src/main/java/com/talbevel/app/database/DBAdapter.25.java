package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentCommentArrayDtoSerialized;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceDetailDTO;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.bean.LiveClassRecordingArrayListSerialized;
import com.talbevel.app.bean.LiveClassRecordingDetailDTO;
import com.talbevel.app.bean.OpenAttendanceArrayListSerialized;
import com.talbevel.app.bean.OpenAttendanceDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import org.apache.log4j.Logger;

/**
 * Shared static handles to the app's SQLite database, plus batch upserts of server lists into
 * local tables. Each save method writes its whole list in one transaction on databaseWriteOnly. It
 * returns true after commit and false for a null wrapper. Any exception is rethrown after the
 * finally block has ended the transaction without commit.
 */
public class DBAdapter extends Exception {
	Logger MLog = null;

	public static String SD_CARD;
	public static volatile DBAdapter mDBConnection;

	public static SQLiteDatabase databaseReadOnly;
	public static SQLiteDatabase databaseWriteOnly;

	public boolean saveCommentListForStudent(
			AssignmentCommentArrayDtoSerialized assgnObj, Context con) {
		boolean flag = false;

		if (assgnObj != null) {
			try {
				ArrayList<String> arCommentToInsert = new ArrayList<String>();

				// Existing server_id values are read once before the loop and never added to, so
				// an id that occurs twice in listComment is inserted twice rather than inserted
				// and then updated. contains compares by equals against these stored String
				// values.
				ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"message_inbox",
								new String[] {
									"server_id"
								},
								"mod_name='comment'",
								con);

				if (listOrignal != null && !listOrignal.isEmpty()) {
					for (int i = 0; i < listOrignal.size(); i++) {
						arCommentToInsert.add(listOrignal.get(i).get(0));
					}
				}
				if (MLog == null)
					MLog = Logger.getLogger(ApplicationUtil.class);

				ArrayList<AssignmentComment> listComment = new ArrayList<AssignmentComment>();
				listComment = assgnObj.getListDto();

				// beginTransactionNonExclusive takes the write lock at once but does not block
				// readers. A null list from getListDto throws at the loop after this point, and
				// the finally block then ends the transaction without commit.
				databaseWriteOnly.beginTransactionNonExclusive();

				// Each statement is compiled once and reused for every row. Every index is rebound
				// for each row, and clearBindings resets them after each execution.
				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO message_inbox ( server_id, assign_id, submit_id, fullmessage, timecreated, useridfrom, useridto ,mod_name) VALUES ( ?, ?, ?, ?, ?, ?, ?,?)");

				// The update leaves useridfrom, useridto and mod_name untouched and rewrites
				// server_id with the same value it matches on.
				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE message_inbox SET server_id= ?, assign_id= ?, submit_id= ?, fullmessage= ?, timecreated= ? where server_id=?");

				SQLiteStatement sqLiteStatementDeleteComments = databaseWriteOnly
						.compileStatement("DELETE FROM message_inbox  where server_id=? AND useridfrom=?");

				// Every value is bound as text built with "" +, so a null getter result is stored
				// as the four-letter string null, never as SQL NULL.
				for (int step = 0; step < listComment.size(); step++) {
					if (listComment.get(step) != null
							&& listComment.get(step).getDeleted() != null
							&& listComment
									.get(step)
									.getDeleted()
									.equalsIgnoreCase("0")) {
						if (arCommentToInsert.contains(listComment.get(step)
								.getId())) {
							// for update section --------------------------
							sqLiteStatementUpdateHeader.bindString(1, ""
									+ listComment.get(step).getId());
							sqLiteStatementUpdateHeader.bindString(2, ""
									+ listComment.get(step).getAssignid());
							sqLiteStatementUpdateHeader.bindString(3, ""
									+ listComment.get(step).getItemid());
							// Non-blank content is converted from HTML to plain text; blank or
							// null content is bound unchanged.
							if (listComment.get(step).getContent() != null
									&& !listComment.get(step).getContent()
											.trim().equals("")) {
								sqLiteStatementUpdateHeader.bindString(4, ""
										+ Html.fromHtml(listComment.get(step)
												.getContent()));
							} else {
								sqLiteStatementUpdateHeader.bindString(4, ""
										+ listComment.get(step).getContent());
							}
							sqLiteStatementUpdateHeader.bindString(5, ""
									+ listComment.get(step).getTimecreated());
							sqLiteStatementUpdateHeader.bindString(6, ""
									+ listComment.get(step).getId());
							sqLiteStatementUpdateHeader.execute();
							sqLiteStatementUpdateHeader.clearBindings();
							// for update section --------------------------
						} else {
							sqLiteStatementInsertHeader.bindString(1, ""
									+ listComment.get(step).getId());
							sqLiteStatementInsertHeader.bindString(2, ""
									+ listComment.get(step).getAssignid());
							sqLiteStatementInsertHeader.bindString(3, ""
									+ listComment.get(step).getItemid());
							if (listComment.get(step).getContent() != null
									&& !listComment.get(step).getContent()
											.trim().equals("")) {
								sqLiteStatementInsertHeader.bindString(4, ""
										+ Html.fromHtml(listComment.get(step)
												.getContent()));
							} else {
								sqLiteStatementInsertHeader.bindString(4, ""
										+ listComment.get(step).getContent());
							}
							sqLiteStatementInsertHeader.bindString(5, ""
									+ listComment.get(step).getTimecreated());
							sqLiteStatementInsertHeader.bindString(6, ""
									+ listComment.get(step).getUserid());
							sqLiteStatementInsertHeader.bindString(7,
									ApplicationUtil.userId);
							sqLiteStatementInsertHeader.bindString(8,
									"comment");
							sqLiteStatementInsertHeader.execute();
							sqLiteStatementInsertHeader.clearBindings();
						}
					} else {
						// Any entry whose deleted flag is not "0" (compared case-insensitively),
						// including a null flag, is removed here. The delete matches useridfrom to
						// the current user, while inserts store the comment author in useridfrom
						// and the current user in useridto, so only rows whose sender is the
						// current user are deleted.
						sqLiteStatementDeleteComments.bindString(1, ""
								+ listComment.get(step).getId());
						sqLiteStatementDeleteComments.bindString(2, ""
								+ ApplicationUtil.userId);
						sqLiteStatementDeleteComments.execute();
						sqLiteStatementDeleteComments.clearBindings();
					}

				}

				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	/**
	 * Saves a single attendance row through ApplicationUtil.context rather than a passed context.
	 * A null attendance throws before anything is written.
	 */
	public void updateAttendanceRecord(AttendanceDetailDTO attendance)
			throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("courseid", attendance.getCourseid());
		cv.put("student_userid",
				attendance.getStudentUserid());
		cv.put("sync_status",
				"Y");
		cv.put("update_status",
				attendance.getUpdateStatus());
		cv.put("reason", attendance.getReason());
		cv.put("attendanceStatus",
				attendance.getAttendanceStatus());
		cv.put("attendanceOpenTime",
				attendance.getAttendanceOpenTime());
		cv.put("attendanceDate",
				attendance.getAttendanceDate());
		cv.put("student_wifi_id",
				attendance.getStudentWifiId());

		ContentValues cv_timestamp = new ContentValues();
		cv_timestamp.put("value",
				attendance.getLastTimeStamp());
		// The lasttimestamp value is written first and outside any transaction, so it stays
		// changed if saving the attendance row below fails. sync_status is always stored as "Y"
		// here, whatever the DTO holds.
		new UserEntity()
				.updateConfigurationDataInDB(
						cv_timestamp,
						"lasttimestamp");

		ApplicationUtil.getInstance().saveCourseInDB(
				"attendance_detail_student", null, cv,
				ApplicationUtil.context);
	}

	/**
	 * synchronized serializes callers on this instance only; saveCommentListForStudent does not
	 * take this lock.
	 */
	public synchronized boolean saveAttendanceList(
			AttendanceArrayListSerialized attendanceObjWrapper, Context con)
			throws Exception {
		boolean flag = false;

		if (attendanceObjWrapper != null) {
			try {
				if (this.MLog == null) {
					this.MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<AttendanceDetailDTO> listAttendanceDto = new ArrayList<AttendanceDetailDTO>();
				listAttendanceDto = attendanceObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_detail_student ( attendance_uninque_id, teacher_userid, courseid, attendance_datetime, sync_status, attendanceStatus, attendanceOpenTime, wifi_id, teacher_open_wifiid, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE attendance_detail_student SET attendanceStatus= ?, reason= ? where attendance_uninque_id=? and courseid= ?");

				for (int step = 0; step < listAttendanceDto.size(); step++) {

					// Existence is checked by attendance_uninque_id alone, but the update also
					// requires courseid to match. If a row with this id is stored under another
					// courseid, the update changes nothing and no insert happens. sqlEscapeString
					// quotes the id, so it is compared as a SQL text literal.
					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_detail_student",
									new String[] { "attendance_uninque_id" },
									"attendance_uninque_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getAttendanceId()),
									con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementUpdateHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getCourseid());

						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementInsertHeader.bindString(2, ""
								+ listAttendanceDto.get(step)
										.getTeacherUserId());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getCourseid());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ listAttendanceDto.get(step)
										.getAttendanceDate());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getSyncStatus());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());
						sqLiteStatementInsertHeader.bindString(7, ""
								+ listAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementInsertHeader.bindString(8, ""
								+ listAttendanceDto.get(step).getStudentWifiId());

						sqLiteStatementInsertHeader.bindString(9, ""
								+ listAttendanceDto.get(step)
										.getTeacherWifiString());
						sqLiteStatementInsertHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}

				// Moves the last sync timestamp back by three days
				ContentValues cVal = new ContentValues();
				// 259200 seconds is 3 × 24 × 3600, three days. This runs on every successful call,
				// even when the list is empty. It also runs before setTransactionSuccessful, so if
				// it throws, the rows written above are rolled back with it.
				cVal.put(
						"value",
						ApplicationUtil
								.getMidMoringTimeStamp(ApplicationUtil
										.getCurrentUnixTime()
										- 259200L));
				ApplicationUtil.getInstance().updateDataInDB(
						"configuration", cVal,
						con,
						"key = 'lasttimestamp'",
						null);

				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	public synchronized boolean saveAttendanceStudentList(
			AttendanceTeacherArrayListSerialized attendanceObjWrapper,
			Context con) throws Exception {
		boolean flag = false;

		if (attendanceObjWrapper != null) {
			try {
				if (this.MLog == null) {
					this.MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<AttendanceTeacherDTO> listAttendanceDto = new ArrayList<AttendanceTeacherDTO>();
				ArrayList<String> listAttendanceId = new ArrayList<String>();
				listAttendanceDto = attendanceObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_detail ( attendance_uninque_id, student_userid, courseid, update_status, sync_status, attendanceStatus, attendanceOpenTime, attendanceDate, student_wifi_id, reason) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE attendance_detail SET attendanceStatus= ?, reason= ? where attendance_uninque_id=? and courseid= ? and student_userid= ?");

				for (int step = 0; step < listAttendanceDto.size(); step++) {

					// Existence is keyed on attendance id plus student, with both values quoted by
					// sqlEscapeString; the update additionally matches courseid.
					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_detail",
									new String[] { "attendance_uninque_id" },
									"attendance_uninque_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getAttendanceId())
											+ " and student_userid="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step).getStudentUserid()),
									con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementUpdateHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getCourseid());
						sqLiteStatementUpdateHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getStudentUserid());
						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementInsertHeader.bindString(2, ""
								+ listAttendanceDto.get(step)
										.getStudentUserid());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getCourseid());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getUpdateStatus());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getSyncStatus());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ listAttendanceDto.get(step)
										.getAttendanceStatus());

						sqLiteStatementInsertHeader.bindString(7, ""
								+ listAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementInsertHeader.bindString(8, ""
								+ listAttendanceDto.get(step)
										.getAttendanceDate());
						sqLiteStatementInsertHeader.bindString(9, ""
								+ listAttendanceDto.get(step).getStudentWifiId());
						sqLiteStatementInsertHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getReason());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}
				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	public synchronized boolean saveOpenAttendanceList(
			OpenAttendanceArrayListSerialized openAttendanceObjWrapper,
			Context con) throws Exception {
		boolean flag = false;
		if (openAttendanceObjWrapper != null) {
			try {
				if (this.MLog == null) {
					this.MLog = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<OpenAttendanceDTO> OpenAttendanceDto = new ArrayList<OpenAttendanceDTO>();
				OpenAttendanceDto = openAttendanceObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO attendance_record_teacher ( attendance_uninque_id, userid, courseid, sync_status, attendanceOpenTime, attendanceDate, wifi_id) VALUES ( ?, ?, ?, ?, ?, ?, ?)");

				// The update matches id and courseid but not userid, unlike the lookup below, so
				// it rewrites attendanceOpenTime on every user's row that shares that pair.
				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE attendance_record_teacher SET attendanceOpenTime= ? where attendance_uninque_id=? and courseid= ?");

				for (int step = 0; step < OpenAttendanceDto.size(); step++) {

					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"attendance_record_teacher",
									new String[] { "attendance_uninque_id" },
									"attendance_uninque_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ OpenAttendanceDto.get(step)
															.getAttendanceId())
											+ " and userid="
											+ DatabaseUtils.sqlEscapeString(""
													+ OpenAttendanceDto.get(step).getUserid()),
									con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ OpenAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ OpenAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ OpenAttendanceDto.get(step).getCourseid());
						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ OpenAttendanceDto.get(step).getAttendanceId());
						sqLiteStatementInsertHeader.bindString(2, ""
								+ OpenAttendanceDto.get(step).getUserid());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ OpenAttendanceDto.get(step).getCourseid());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ OpenAttendanceDto.get(step).getSyncStatus());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ OpenAttendanceDto.get(step)
										.getAttendanceOpenTime());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ OpenAttendanceDto.get(step).getAttendanceDate());
						sqLiteStatementInsertHeader.bindString(7, ""
								+ OpenAttendanceDto.get(step).getWifiId());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}
				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

	/**
	 * The path is SD_CARD, FOLDER_NAME and DB_NAME joined with the platform file separator.
	 */
	public void resetFileDBVariables() {
		String absoluteDir = DBAdapter.SD_CARD + File.separator
				+ ApplicationConstant.FOLDER_NAME + File.separator
				+ ApplicationConstant.DB_NAME;
		File absoluteDirObj = new File(absoluteDir);

		// Means database file is present
		if (absoluteDirObj.exists()) {
			// The static handles are only dropped, never closed, and only when the database file
			// exists; if the file is missing they are kept. Until they are reopened, every save
			// method here throws a NullPointerException on databaseWriteOnly.
			DBAdapter.mDBConnection = null;

			DBAdapter.databaseReadOnly = null;
			DBAdapter.databaseWriteOnly = null;
		}
	}

	public synchronized boolean saveLiveClassRecordingList(
			LiveClassRecordingArrayListSerialized liveClassObjWrapper,
			Context con) throws Exception {
		boolean flag = false;

		if (liveClassObjWrapper != null) {
			try {
				ArrayList<LiveClassRecordingDetailDTO> listAttendanceDto = new ArrayList<LiveClassRecordingDetailDTO>();
				listAttendanceDto = liveClassObjWrapper.getListDto();
				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement sqLiteStatementInsertHeader = databaseWriteOnly
						.compileStatement("INSERT INTO liveclass_recording ( video_server_id, video_name, training_server_id, training_name, streaming_url, download_url, video_duration, timestamp, video_size, video_creation_time,visible) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");

				SQLiteStatement sqLiteStatementUpdateHeader = databaseWriteOnly
						.compileStatement("UPDATE liveclass_recording SET video_name= ?, training_name= ?,streaming_url= ?, download_url= ?,video_duration= ?, video_size= ?,video_creation_time= ?, visible= ? where video_server_id=? and training_server_id= ?");

				for (int step = 0; step < listAttendanceDto.size(); step++) {

					// The lookup uses the same two keys as the update's where clause. timestamp is
					// written only on insert, and later updates keep it unchanged.
					ArrayList<ArrayList<String>> listOrignal = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"liveclass_recording",
									new String[] { "video_server_id" },
									"video_server_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getVideo_server_id())
											+ " and training_server_id="
											+ DatabaseUtils.sqlEscapeString(""
													+ listAttendanceDto.get(step)
															.getTraining_server_id()), con);
					if (listOrignal != null && !listOrignal.isEmpty()) {
						// Update script
						sqLiteStatementUpdateHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getVideo_name());
						sqLiteStatementUpdateHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getTraining_name());
						sqLiteStatementUpdateHeader.bindString(3, ""
								+ listAttendanceDto.get(step)
										.getStreaming_url());
						sqLiteStatementUpdateHeader.bindString(4, ""
								+ listAttendanceDto.get(step)
										.getDownload_url());
						sqLiteStatementUpdateHeader.bindString(5, ""
								+ listAttendanceDto.get(step)
										.getVideo_duration());

						sqLiteStatementUpdateHeader.bindString(6, ""
								+ listAttendanceDto.get(step).getVideo_size());

						sqLiteStatementUpdateHeader.bindString(7, ""
								+ listAttendanceDto.get(step)
										.getVideo_creation_time());
						sqLiteStatementUpdateHeader.bindString(8, ""
								+ listAttendanceDto.get(step).getVisible());
						sqLiteStatementUpdateHeader.bindString(9, ""
								+ listAttendanceDto.get(step).getVideo_server_id());
						sqLiteStatementUpdateHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getTraining_server_id());

						sqLiteStatementUpdateHeader.execute();
						sqLiteStatementUpdateHeader.clearBindings();
					} else {
						// Insert Script
						sqLiteStatementInsertHeader.bindString(1, ""
								+ listAttendanceDto.get(step).getVideo_server_id());

						sqLiteStatementInsertHeader.bindString(2, ""
								+ listAttendanceDto.get(step).getVideo_name());
						sqLiteStatementInsertHeader.bindString(3, ""
								+ listAttendanceDto.get(step).getTraining_server_id());
						sqLiteStatementInsertHeader.bindString(4, ""
								+ listAttendanceDto.get(step).getTraining_name());
						sqLiteStatementInsertHeader.bindString(5, ""
								+ listAttendanceDto.get(step).getStreaming_url());
						sqLiteStatementInsertHeader.bindString(6, ""
								+ listAttendanceDto.get(step).getDownload_url());
						sqLiteStatementInsertHeader.bindString(7, ""
								+ listAttendanceDto.get(step).getVideo_duration());
						sqLiteStatementInsertHeader.bindString(8, ""
								+ listAttendanceDto.get(step).getTimestamp());
						sqLiteStatementInsertHeader.bindString(9, ""
								+ listAttendanceDto.get(step).getVideo_size());
						sqLiteStatementInsertHeader.bindString(10, ""
								+ listAttendanceDto.get(step).getVideo_creation_time());
						sqLiteStatementInsertHeader.bindString(11, ""
								+ listAttendanceDto.get(step).getVisible());
						sqLiteStatementInsertHeader.execute();
						sqLiteStatementInsertHeader.clearBindings();
					}

				}
				databaseWriteOnly.setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}

		return flag;
	}

}
