package com.talbevel.app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.Html;
import com.talbevel.app.activitywallactivity.SendBroadcastActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	private static TalbevelPrintLog printLog = null;

	public static SQLiteDatabase databaseReadOnly = null;

	public static SQLiteDatabase databaseWriteOnly = null;

	public static String SD_CARD = null;

	Logger MLog = null;

    
	/**
	 * Upserts one assignment_submit row in a single transaction. Returns false without writing
	 * when there is no access token; any exception rolls back and is rethrown.
	 */
	public synchronized boolean saveAssignmenSubmissionTeacher(
			ActivityListDTO requestList, Context context, boolean isContainSmsType)
					throws Exception {
		boolean isValidFlag = false;
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertData = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_submit ( server_id,mod_name,type,available_time,text,status,user_id,file_name) "
							+ "VALUES ( ?, ?, ?, ?, ?, ?,?, ?)");
			SQLiteStatement updateData = databaseWriteOnly
					.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, text=?, status=?, user_id=?,file_name=? where server_id=? and mod_name=?");
			ArrayList<ArrayList<String>> checkAssessment = null;
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				isValidFlag = true;
				// Rows are keyed by server_id and mod_name only, so user_id holds whoever saved
				// last.
				checkAssessment= queryRows(databaseWriteOnly, "select server_id from assignment_submit where server_id=? and mod_name=?", requestList.getServerId(), requestList.getModName());
				if(checkAssessment != null && !checkAssessment.isEmpty()){
					updateData.bindString(1, requestList.getType());
					updateData.bindString(2, requestList.getAvialableTime());
					updateData.bindString(3,requestList.getText());
					updateData.bindString(4,requestList.getStatus());
					updateData.bindString(5,ApplicationUtil.userId);
					updateData.bindString(6,requestList.getFiles());
					updateData.bindString(7,requestList.getServerId());
					updateData.bindString(8,requestList.getModName());
					updateData.execute();
					updateData.clearBindings();
				}else{
					insertData.bindString(1, requestList.getServerId());
					insertData.bindString(2, requestList.getModName());
					insertData.bindString(3, requestList.getType());
					insertData.bindString(4,requestList.getAvialableTime());
					insertData.bindString(5,requestList.getText());
					insertData.bindString(6,requestList.getStatus());
					insertData.bindString(7,ApplicationUtil.userId);
					insertData.bindString(8,requestList.getFiles());
					insertData.execute();
					insertData.clearBindings();
				}
			} else {
				isValidFlag = false;
			}
			
			// Committed even when nothing was written, so an empty token only yields false.
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		return isValidFlag;

	}
	
	/**
	 * Saves a submission in up to three separately committed steps: the assignment_submit row, its
	 * file rows when the type contains "file", and the is_submit flag in activities_users.
	 */
	public synchronized boolean saveAssignmenSubmission(
			ActivityListDTO requestList, Context context, boolean isContainSmsType)
					throws Exception {
		boolean isValidFlag = false;
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertData = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_submit ( server_id,mod_name,type,available_time,text,status,user_id,file_name,is_submit) "
							+ "VALUES ( ?, ?, ?, ?, ?, ?,?, ?,?)");
			SQLiteStatement updateData = databaseWriteOnly
					.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, text=?, status=?, user_id=?,file_name=?,is_submit=?, submit_id =? where server_id=? and mod_name=?");
			ArrayList<ArrayList<String>> checkAssessment = null;
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				checkAssessment= queryRows(databaseWriteOnly, "select server_id from assignment_submit where server_id=? and mod_name=?", requestList.getServerId(), requestList.getModName());
				if(checkAssessment != null && !checkAssessment.isEmpty()){
					updateData.bindString(1, requestList.getType());
					updateData.bindString(2, requestList.getAvialableTime());
					updateData.bindString(3,requestList.getText());
					updateData.bindString(4,requestList.getStatus());
					updateData.bindString(5,ApplicationUtil.userId);
					updateData.bindString(6,requestList.getFiles());
					updateData.bindString(7,requestList.getIsSubmit());
					// Clears submit_id on every update; the insert leaves it unset.
					updateData.bindString(8, "");
					updateData.bindString(9,requestList.getServerId());
					updateData.bindString(10,requestList.getModName());
					updateData.execute();
					updateData.clearBindings();
				}else{
					insertData.bindString(1, requestList.getServerId());
					insertData.bindString(2, requestList.getModName());
					insertData.bindString(3, requestList.getType());
					insertData.bindString(4,requestList.getAvialableTime());
					insertData.bindString(5,requestList.getText());
					insertData.bindString(6,requestList.getStatus());
					insertData.bindString(7,ApplicationUtil.userId);
					insertData.bindString(8,requestList.getFiles());
					insertData.bindString(9,requestList.getIsSubmit());
					insertData.execute();
					insertData.clearBindings();
				}
			}
			
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		
		// Runs only after the first transaction has committed, and each of the three steps commits
		// on its own, so a failure here leaves the assignment_submit row already saved.
		if(requestList.getType() != null && requestList.getType().contains("file")){
			try {
				// Deletes every submission file row for this assignment and mod_name, for all
				// users, outside the transaction below. After this, the per-file lookup only finds
				// rows inserted earlier in this same loop, so only a repeated file name takes the
				// update branch.
				databaseWriteOnly.delete("assignment_grade_files", "assignment_server_id=? and module_file_type='submission' and mod_name=?", new String[]{String.valueOf(requestList.getServerId()), String.valueOf(requestList.getModName())});
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement insertData = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id, mod_name, submit_user_id, status) "
								+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?,?, ?)");
				SQLiteStatement updateData = databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, submit_user_id=?, file_id=?, status=?  where assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and file_name=?");
				
				String files = requestList.getFiles();
				String [] fileNames = null;
				// Names are joined by "|||": "a.pdf|||b.doc" gives two names. Without the
				// separator the whole string, even null, is one name.
				if(files != null && files.contains("|||")){
					fileNames=  files.split("\\|\\|\\|");
				}else{
					fileNames = new String[]{files};
				}
				
				MLog.warn("assignment delete the grade files inside saving submissions== "+fileNames.length);
				for(int i=0;i<fileNames.length;i++){
					String feedBackFilePath= SD_CARD + File.separator
							+ ApplicationConstant.FOLDER_NAME
							+ File.separator + "content" + File.separator
							+ fileNames[i];
					File feedBackcheckFile = new File(feedBackFilePath);
					// A file not yet on local storage is recorded with size 0.
					long fileSize =0;
					if(feedBackcheckFile.exists()){
						fileSize = feedBackcheckFile.length();
					}
					ArrayList<ArrayList<String>>checkSubmissionFiles = queryRows(databaseWriteOnly, "select assignment_server_id from assignment_grade_files where assignment_server_id=? and module_file_type='submission' and mod_name=? and file_name = ?", requestList.getServerId(), requestList.getModName(), fileNames[i]);
					if(checkSubmissionFiles != null && !checkSubmissionFiles.isEmpty()){
						// On this branch file_url is set to the bare file name, whereas the insert
						// stores the full path under the content folder.
						updateData.bindString(1, fileNames[i]);
						updateData.bindString(2, fileSize+"");
						updateData.bindString(3, "");
						updateData.bindString(4, "");
						updateData.bindString(5, "1");
						updateData.bindString(6,requestList.getServerId());
						updateData.bindString(7,"submission");
						updateData.bindString(8,ApplicationUtil.userId);
						updateData.bindString(9,requestList.getModName());
						updateData.bindString(10,fileNames[i]);
						updateData.execute();
						updateData.clearBindings();
					}else{
						insertData.bindString(1, requestList.getServerId());
						insertData.bindString(2, "submission");
						insertData.bindString(3, feedBackFilePath);
						insertData.bindString(4,fileSize+"");
						insertData.bindString(5,"");
						insertData.bindString(6,fileNames[i]);
						insertData.bindString(7,ApplicationUtil.userId);
						insertData.bindString(8,requestList.getModName());
						insertData.bindString(9,"");
						insertData.bindString(10, "1");
						insertData.execute();
						insertData.clearBindings();
					}
				}
				
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}
		}
		
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertData = databaseWriteOnly
					.compileStatement("INSERT INTO activities_users ( is_submit,server_id,mod_name) "
							+ "VALUES ( ?,?,?)");
			SQLiteStatement updateData = databaseWriteOnly
					.compileStatement("UPDATE activities_users SET is_submit=? where server_id=? and mod_name=?");
			ArrayList<ArrayList<String>> checkAssessment = null;
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				checkAssessment= queryRows(databaseWriteOnly, "select server_id from activities_users where server_id=? and mod_name=?", requestList.getServerId(), requestList.getModName());
				if(checkAssessment != null && !checkAssessment.isEmpty()){
					updateData.bindString(1, requestList.getIsSubmit());
					updateData.bindString(2,requestList.getServerId());
					updateData.bindString(3,requestList.getModName());
					updateData.execute();
					updateData.clearBindings();
					
				}else{
					insertData.bindString(1, requestList.getIsSubmit());
					insertData.bindString(2,requestList.getServerId());
					insertData.bindString(3,requestList.getModName());
					insertData.execute();
					insertData.clearBindings();
				}
				// The method's result comes only from this step; the first step never sets the
				// flag.
				isValidFlag = true;
			} else {
				isValidFlag = false;
			}
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			// Unlike the two steps above, a failure here is swallowed and reported as false; the
			// writes already committed stay.
			isValidFlag = false;
			return isValidFlag;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		
		return isValidFlag;

	}

	/**
	 * Returns the number of matching 'free' enrollment rows; 0 when either id is null or the text
	 * "null" in any case.
	 */
	public int checkIfcourseEnrolledAsFree(String userId,String courseId){
		int count = 0;
		if(userId != null &&courseId != null && !userId.equalsIgnoreCase("null") && !courseId.equalsIgnoreCase("null")){
			String query="select * from enroll_student_course where studentId=? and enroll_courseId= ? and enrollmentStatus = 'free'";
			count = queryRows(databaseReadOnly, query, userId, courseId).size();
		}
		return count;
	}

	/**
	 * Every argument goes through String.valueOf, so a null argument binds the text "null", not
	 * SQL NULL. Returns an empty list when nothing matches, never null; each row holds all columns
	 * as strings, with SQL NULL kept as null.
	 */
	private ArrayList<ArrayList<String>> queryRows(SQLiteDatabase db, String sql, String... args) {
		String[] bindArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			bindArgs[i] = String.valueOf(args[i]);
		}
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = db.rawQuery(sql, bindArgs);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				for (int col = 0; col < cursor.getColumnCount(); col++) {
					row.add(cursor.getString(col));
				}
				rows.add(row);
			}
		} finally {
			// Closed in finally so an exception while reading does not leak the cursor.
			cursor.close();
		}
		return rows;
	}


	/**
	 * A course with no row in course counts as free; a null or "null" id, or a null enrollment
	 * type, counts as not free.
	 */
	public boolean checkifFree(String courseID){
		String str_in_enrollment=null;
		boolean isFree=false;
		if(courseID!=null && !courseID.equalsIgnoreCase("null")){

			String isfreequery="select course_enrollment_type from course where course_server_id = ?";
			ArrayList<ArrayList<String>> resultRows = queryRows(databaseReadOnly, isfreequery, courseID);
			if (resultRows != null && resultRows.size()>0) {
				str_in_enrollment = resultRows.get(0).get(0);
			} else {
				str_in_enrollment = "free";
			}

		}
		if(str_in_enrollment != null && str_in_enrollment.equalsIgnoreCase("free")){
			isFree=true;
		}else{
			isFree=false;
		}
		return isFree;
	}



	/**
	 * Start and end arrive in seconds and are stored in milliseconds. Returns the new event URI,
	 * "" when the provider refused the insert, or "n" when the reminder failed and the event was
	 * removed again.
	 */
	private String addEventToCalender(String title,String description,String location,long startInMilliSec,long endInMillSec,Context context){
		String eventUriString = "";
		long eventId = 0;
		Calendar.getInstance();
		int key = ApplicationUtil.checkApplicationDifferenceKey(context);
		String newTitle = null;
		long expectedStartTime = 0;
		// With key 2 the title gets a prefix and the start moves back 480: a start of 1000 s
		// becomes 520000 ms.
		if(key == 2){
			newTitle="Community Event -"+title;
			// community events start 480 seconds earlier
			expectedStartTime = startInMilliSec - 480;
		}else{
			newTitle = title;
			expectedStartTime = startInMilliSec;
		}

		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.CALENDAR_ID, "1");
		values.put(CalendarContract.Events.TITLE, newTitle);
		// Html.fromHtml strips markup so the calendar shows plain text, e.g. "<b>Hi</b>" becomes
		// "Hi".
		values.put(CalendarContract.Events.DESCRIPTION,Html.fromHtml(description).toString());
		// Seconds to milliseconds, e.g. 1700 becomes 1700000.
		values.put(CalendarContract.Events.DTSTART, expectedStartTime*1000);
		values.put(CalendarContract.Events.DTEND, endInMillSec*1000);
		values.put(CalendarContract.Events.EVENT_LOCATION,location);
		values.put(CalendarContract.Events.STATUS, 1);
		TimeZone.getDefault();
		values.put(CalendarContract.Events.EVENT_TIMEZONE,"GMT");
		values.put(CalendarContract.Events.HAS_ALARM, 1);


		Uri baseUri;
		// The provider authority depends on the platform level.
		if (Build.VERSION.SDK_INT >= 8) {
			baseUri = Uri.parse("content://com.android.calendar/events");
		} else {
			baseUri = Uri.parse("content://calendar/events");
		}
		ContentResolver cr = context.getContentResolver();


		ContentValues cvs = new ContentValues();
		cvs.put(CalendarContract.Events.DTSTART,expectedStartTime*1000);
		cvs.put(CalendarContract.Events.DTEND, endInMillSec*1000);
		cvs.put(CalendarContract.Events.CALENDAR_ID, 1);
		cvs.put(CalendarContract.Events.EVENT_TIMEZONE,"GMT");
		cvs.put(CalendarContract.Events.STATUS, 1);
		cvs.put(CalendarContract.Events.HAS_ALARM, 1);
		cvs.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
		cvs.put(CalendarContract.Events.SYNC_EVENTS, true);
		
		Uri eventPath = context.getContentResolver().insert(baseUri, values);
		if (eventPath != null) {
			// The provider's URI ends in the new row id, which links the reminder to this event.
			eventId = Long.parseLong(eventPath.getLastPathSegment());
			{
				ContentValues reminders = new ContentValues();
				// One alert five minutes before the start.
				reminders.put(CalendarContract.Reminders.MINUTES, 5);
				reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
				reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				try {
					cr.insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
					eventUriString = eventPath.toString();
				}catch (Exception e){
					// Removes the event so none is left without its reminder.
					context.getContentResolver().delete(eventPath, null, null);
					ApplicationUtil.loggerInfo(e);
					eventUriString = "n";
				}
			}

		}

		return eventUriString;
	}

	
	
	/**
	 * Saves each incoming broadcast. Returns false when data is null or when the token or
	 * connection check fails; that check runs per record and stops the loop, leaving earlier
	 * records saved.
	 */
	public boolean saveBroadcastMessage(BroadcastListArraySerializedDTO requestList,
			boolean isContainSmsType, Context context) throws Exception {
		List<BroadcastListSerializedDTO> data = new ArrayList<BroadcastListSerializedDTO>();
		data = requestList.getData();
		boolean isValidFlag = false;
		if(data == null){
			isValidFlag = false;
			return isValidFlag;
		}
		
		String tableName = null;
		
		ArrayList<String> messageList = new ArrayList<String>();
		// Known ids are read once before the loop and only from admin_message_inbox, so ids saved
		// during this call or held in message_inbox are not in the list.
		ArrayList<ArrayList<String>> assessmentList = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{"server_id"}, "mod_name='broadcast'",context);
		if(assessmentList != null && !assessmentList.isEmpty()){
			for(int i=0;i<assessmentList.size();i++){
				messageList.add(assessmentList.get(i).get(0));
			}
		}
		
		ArrayList<ArrayList<String>> adminIdList = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"}, null, context);
		
		ArrayList<String> admin_idList = null;
		if(adminIdList != null && !adminIdList.isEmpty()){
			admin_idList = new ArrayList<String>();
			for(int i=0;i<adminIdList.size();i++){
				admin_idList.add((String)adminIdList.get(i).get(0));
			}
		}
		
		ArrayList<ArrayList<String>> participantIdList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id"}, null, context);
		
		ArrayList<String> participant_IdList = null;
		if(participantIdList != null && !participantIdList.isEmpty()){
			participant_IdList = new ArrayList<String>();
			for(int i=0;i<participantIdList.size();i++){
				participant_IdList.add((String)participantIdList.get(i).get(0));
			}
		}
		
		
		for (int recordCount = 0; recordCount < data.size(); recordCount++) {
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {
				isValidFlag = true;
			} else {
				isValidFlag = false;
				break;
			}
			
			ContentValues values = new ContentValues();
			values.put("server_id", data.get(recordCount).getMessageServerID());
			values.put("useridfrom", data.get(recordCount).getFromUserID());
			values.put("useridto",ApplicationUtil.userId);
			values.put("fullmessage",data.get(recordCount).getMessage());
			values.put("type", "read");
			values.put("sendername", "");
			values.put("timecreated", data.get(recordCount).getTimesent());
			values.put("role", "student");
			values.put("is_sync", "Y");
			values.put("ask_teacher", "0");
			values.put("read_timestamp", "0");
			values.put("is_deleted", "N");
			values.put("mod_name", "broadcast");
			
			// Admin senders are checked first, so an id in both lists goes to admin_message_inbox.
			// tableName is not reset per record: a sender in neither list reuses the previous
			// record's table, and on the first record it stays null and nothing is stored.
			if(admin_idList != null && !admin_idList.isEmpty()
					&& admin_idList.contains(data.get(recordCount).getFromUserID())){
				tableName = "admin_message_inbox";
			} else if(participant_IdList != null && !participant_IdList.isEmpty()
					&& participant_IdList.contains(data.get(recordCount).getFromUserID())){
				tableName = "message_inbox";
			}
			
			if ((messageList.isEmpty()) || (!messageList.contains(data.get(recordCount).getMessageServerID()))) {
				printLog.d("course content sync ", "user broadcast saved is insert");
				if(tableName != null)
					ApplicationUtil.getInstance().saveCourseInDB(tableName, null, values, context);
				IActivity iActivity = null;
				iActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(SendBroadcastActivity.class);
				if(iActivity != null){
					iActivity.setType("SendBroadcastActivity");
					iActivity.inputData(data.get(recordCount), context);
				}
				// Fires for every new id, even when nothing was stored or no activity instance
				// exists.
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iActivity);
				

			} else {
				
				printLog.d("course content sync ", "user broadcast saved is in update");
				if (tableName != null)
					databaseWriteOnly.update(tableName, values, "mod_name='broadcast' and server_id=?", new String[]{String.valueOf(data.get(recordCount).getMessageServerID())});
			}
			
		}
		return isValidFlag;

	}

	
	/**
	 * Reads columns by position 0 to 20, so the column order of talbevel_course_type must match
	 * these setters. The subquery takes the currency of the first user row; no match gives an
	 * empty list.
	 */
	public ArrayList<CourseTypeDto> getFaqDetailsForUser() throws Exception {	
	ArrayList<CourseTypeDto> courseTypeArray=new ArrayList<CourseTypeDto>();	
	
	String query="select * from talbevel_course_type where currency=(select currency from user)";
	
	Cursor mCursor = databaseReadOnly.rawQuery(query, null);
	if (mCursor.moveToFirst()) {
		do {
			CourseTypeDto courseTypeDTO = new CourseTypeDto();
			
			courseTypeDTO.setId(mCursor.getString(0));
			courseTypeDTO.setFullname(mCursor.getString(1));
			courseTypeDTO.setShortname(mCursor.getString(2));
			courseTypeDTO.setCountry(mCursor.getString(3));
			courseTypeDTO.setCurrency(mCursor.getString(4));
			courseTypeDTO.setMin_student_amount(mCursor.getString(5));
			courseTypeDTO.setMax_student_amount(mCursor.getString(6));
			courseTypeDTO.setMin_teacher_amount(mCursor.getString(7));
			courseTypeDTO.setMax_teacher_amount(mCursor.getString(8));
			courseTypeDTO.setMin_talbevel_amount(mCursor.getString(9));
			courseTypeDTO.setMax_talbevel_amount(mCursor.getString(10));
			courseTypeDTO.setMin_student_amount_usd(mCursor.getString(11));
			courseTypeDTO.setMax_student_amount_usd(mCursor.getString(12));
			courseTypeDTO.setMin_teacher_amount_usd(mCursor.getString(13));
			courseTypeDTO.setMax_teacher_amount_usd(mCursor.getString(14));
			courseTypeDTO.setMin_talbevel_amount_usd(mCursor.getString(15));
			courseTypeDTO.setMax_talbevel_amount_usd(mCursor.getString(16));
			courseTypeDTO.setMin_duration(mCursor.getString(17));
			courseTypeDTO.setMax_duration(mCursor.getString(18));
			courseTypeDTO.setCreationdate(mCursor.getString(19));
			courseTypeDTO.setUpdationdate(mCursor.getString(20));
		
			courseTypeArray.add(courseTypeDTO);
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return courseTypeArray;
}

}
