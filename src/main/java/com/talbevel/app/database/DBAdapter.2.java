package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The static handles are shared by every instance and must be opened before use; the APK handle
 * belongs to each instance separately.
 */
public class DBAdapter extends Exception {

	private static TalbevelPrintLog printLog;
	private SQLiteDatabase databaseWriteOnlyAPK;
	public static SQLiteDatabase databaseWriteOnly;

	public static SQLiteDatabase databaseReadOnly;



	public String getNotificationSummary(String query, boolean isSyncFinished) {
		Cursor cursor=null;
		String message="";
		if (isSyncFinished)
		{
			Context context=ApplicationUtil.getInstance().getActivityContext();
			message=context.getResources().getString(R.string.sync_summary_text);
		}
		else
		{
			// An unfinished sync returns this fixed text at once and never runs the query.
			message="Sync is interrupted. Please try again.";
			return message;
		}

		try {
			cursor = databaseReadOnly.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// " with " is added only once, before the first row. A first row whose name
				// matches no branch still adds it and nothing else.
				if (cursor.isFirst()) {
					message += " with ";
				}
				// Column 0 must hold the activity name, matched without regard to case, and column
				// 1 its count; a name matching no branch is silently left out of the summary.
				if (cursor.getString(0).equalsIgnoreCase("CourseEnrollActivity")) {
					message += ("enrollment in "
							+ cursor.getInt(1) + " courses,\n"  );
				} else if (cursor.getString(0).equalsIgnoreCase("QuizAdditionActivity")) {
					message += ("addition of " + cursor.getInt(1) + " Quiz,\n" );
				} else if (cursor.getString(0).equalsIgnoreCase("SiteSurveyAddedActivity")) {
					message += (   "addition of " + cursor.getInt(1) + " site surveys,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("SurveyAddedActivity")) {
					message += (   "addition of " + cursor.getInt(1) + " surveys,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentAdditionActivity") ){
					message += ( "addition of " + cursor.getInt(1) + " assignments,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AddChatRoomWallActivity")) {
					message += ("addition of " + cursor.getInt(1) + " messages in chat rooms,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AttachmentAddedActivity")) {
					message += ( "addition of " + cursor.getInt(1) + " attachments in Topics,\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("EventAddedActivity")) {
					message += ( "addition of " + cursor.getInt(1) + " events\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AddDiscussionPostActivity")) {
					message += ("addition of " + cursor.getInt(1) + " discussion\n" );
				} else if (cursor.getString(0) .equalsIgnoreCase("AddDiscussionWallActivity")) {
					message += ("addition of " + cursor.getInt(1) + " discussion walls\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ReceiveMessageActivity")) {
					message += ("addition of " + cursor.getInt(1) + " message recieved\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentNotSubmittedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment not submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentSubmitActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentGradeActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment graded\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("CourseUpdatedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " course updated\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("CourseUnEnrollActivity")) {
					message += ("addition of " + cursor.getInt(1) + " course unenrolled\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ForumDeletionActivity")) {
					message += ("addition of " + cursor.getInt(1) + " forum deleted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("PageUpdatedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " page updated\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("PageAddedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " page added\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("QuizSubmitActivity")) {
					message += ("addition of " + cursor.getInt(1) + " quiz submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("QuizNotSubmittedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " quiz not submitted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("QuizGradeActivity")) {
					message += ("addition of " + cursor.getInt(1) + " quiz graded\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("AssignmentGradeActivity")) {
					message += ("addition of " + cursor.getInt(1) + " assignment graded\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("SendBroadcastActivity")) {
					message += ("addition of " + cursor.getInt(1) + " broadcasted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TeacherNoteAddedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " notes added\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TeacherNoteDeletedActivity")) {
					message += (  "addition of " + cursor.getInt(1) + " notes deleted\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TopicAddedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics added\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("HideTopicActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics removed\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("TopicUpdatedActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics  updated\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ShowTopicActivity")) {
					message += ("addition of " + cursor.getInt(1) + " topics shown\n");
				} else if (cursor.getString(0) .equalsIgnoreCase("ForumCreationActivity")) {
					message += ("addition of " + cursor.getInt(1) + " forum created\n"); 
				} 

			}
		} catch (Exception exception) {
			// On failure the text built so far is returned, so the summary can be cut off partway
			// through.
			printLog.exception(exception);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();

		}
		return message;

	}

	public ArrayList<NotificationEntities> selectNotificationArrayList(String sql) {
		ArrayList<NotificationEntities> notificationEntitiesArrayList = new ArrayList<NotificationEntities>();
		Cursor cursor = null;
		try {

			cursor = databaseReadOnly.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					NotificationEntities notificationEntities = new NotificationEntities();
					// Each row becomes one entity; a cursor with no rows gives an empty list.
					notificationEntities.setId(cursor.getInt(0));
					notificationEntities.setEntityId(cursor.getString(1));
					notificationEntities.setActivityType(cursor.getString(2));
					notificationEntities.setActivityValue(cursor.getString(3));
					notificationEntities.setUserId(cursor.getString(4));
					notificationEntities.setModifiedTime(cursor.getString(5));
					notificationEntities.setHideActivity(cursor.getString(6));
					notificationEntities.setActivityClassName(cursor.getString(7));
					// Columns 8 and 10 are skipped, so the query must return at least 12 columns
					// in this fixed order; any other shape throws, and the rows read before the
					// throw are still returned.
					notificationEntities.setShowAsNotification(cursor.getInt(9));
					notificationEntities.setEventName(cursor.getString(11));

					notificationEntitiesArrayList.add(notificationEntities);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();

		}
		return notificationEntitiesArrayList;
	}

	public ArrayList<ArrayList<String>> exceuteQueryWithException(String sql) throws Exception {
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		ArrayList<String> arrayList2 = new ArrayList<String>();
		// Nothing is caught here: query errors reach the caller. Every value is read as a string,
		// a NULL column stays null, and no rows give an empty outer list.
		Cursor cursor = databaseWriteOnly.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				arrayList2 = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					arrayList2.add(cursor.getString(i));
				}
				arrayList.add(arrayList2);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return arrayList;
	}

	/**
	 * Synchronized on this instance like the other writers, so it is serialized with them only
	 * when they share the same DBAdapter object.
	 */
	public synchronized ArrayList<ArrayList<String>> exceuteQueryRawQuery(String sql) throws Exception {
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		ArrayList<String> arrayList2 = new ArrayList<String>();
		Cursor cursor = databaseWriteOnly.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				arrayList2 = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					arrayList2.add(cursor.getString(i));
				}
				arrayList.add(arrayList2);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return arrayList;
	}


	public synchronized long insertRecordsInDB(String tableName, String nullColumnHack, ContentValues cv) throws Exception {

		// Returns the new row id, or -1 when SQLite rejects the insert.
		return databaseWriteOnly.insert(tableName, nullColumnHack, cv);
	}

	public synchronized String replaceByDB(String columnName,String valueToBeReplace,String replaceValue) {
		Cursor cursor = null;
		String replaceOut = "";
		try {
			columnName=URLEncoder.encode(columnName, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			printLog.exception(e);
		}
		try {
			String sql="SELECT replace("+columnName+", "+URLEncoder.encode(valueToBeReplace, "UTF-8")+", "+URLEncoder.encode("", "UTF-8")+")";

			cursor = databaseWriteOnly.rawQuery(sql, null);
			// Only the last column of the last row is kept. An empty string is returned when no
			// row comes back or the query fails.
			if (cursor.moveToFirst()) {
				do {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						replaceOut=(cursor.getString(i));
					}

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return replaceOut;
	}

	public synchronized void executeSQL(String sql) {


		try {
			// Failures are only logged, so the caller cannot tell whether the statement ran.
			databaseWriteOnly.execSQL(sql);
		} catch (Exception exception) {
			printLog.exception(exception);
		}


	}


	public int getTotalCountFromDB(String sql) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = databaseReadOnly.rawQuery(sql, null);
			count = cursor.moveToFirst() ? cursor.getColumnCount() : 0;
			// A result that yields more than 30 also deletes a row, so this count call changes
			// data and goes through the write handle despite reading on the read-only one.
			if(count>30){
				// drop one already synced location row of the current user
				sql="DELETE FROM user_location WHERE id = (SELECT id FROM user_location WHERE sync_status=1 AND user_id = ? LIMIT 1 )";
				databaseWriteOnly.execSQL(sql, new Object[]{String.valueOf(ApplicationUtil.userId)});
			}
		} catch (Exception exception) {
			printLog.exception(exception);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	public int getTopicCountFromDB(String sql) {
		int count = 0;
		Cursor cursor = null;
		try {

			// Unlike the total count, this reads through the write handle.
			cursor = databaseWriteOnly.rawQuery(sql, null);
			count = cursor.moveToFirst() ? cursor.getColumnCount() : 0;

		} catch (Exception exception) {
			printLog.exception(exception);
			count = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	public synchronized ArrayList<ArrayList<String>> exceuteQueryWithExceptionAPK(String sql)
			throws Exception {

		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		ArrayList<String> arrayList2 = new ArrayList<String>();
		// Reads through this instance's APK handle, not the shared static ones.
		Cursor cursor = databaseWriteOnlyAPK.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				arrayList2 = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					arrayList2.add(cursor.getString(i));
				}
				arrayList.add(arrayList2);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return arrayList;
	}


	public String fetchTopicSummaryBlob(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){


		Cursor summaryRecord=null;
		String summaryBlob = null;
		try{
			summaryRecord = databaseReadOnly.query(table, columns,selection,selectionArgs,groupBy,having, orderBy);
			// Keeps the last column of the last row; null when no row matches or the query fails.
			if (summaryRecord.moveToFirst()) {
				do{
					for(int i=0;i< summaryRecord.getColumnCount();i++){
						summaryBlob = (summaryRecord.getString(i));
					}
				}while(summaryRecord.moveToNext());
			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if ( summaryRecord!=null && !summaryRecord.isClosed()) {
				summaryRecord.close();
			}
		}

		return summaryBlob;
	}

	public String getGcmToken(){

		Cursor gcmTokenRecord=null;
		String summaryBlob = null;
		try{

			gcmTokenRecord = databaseReadOnly.query("user_setting",  new String[]{"gcm_token"},"  user_id = ?",new String[]{String.valueOf(ApplicationUtil.userId)},null, null, null);
			// Only the first matching row for the current user is read; null when the user has no
			// setting row.
			if (gcmTokenRecord.moveToFirst()) {



					summaryBlob = (gcmTokenRecord.getString(0));


			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if (  gcmTokenRecord!=null) {
				gcmTokenRecord.close();
			}
		}

		return summaryBlob;
	}

	public String getColumnValue(String tableName, String[] columnsReturn, String conditionsQuery){
		Cursor summaryRecord=null;
		String summaryBlob = null;
		try{
			// The condition is passed with no bound arguments, so any values must already be
			// written into it.
			summaryRecord = databaseReadOnly.query(tableName, columnsReturn,conditionsQuery,null,null,null,null);
			if (summaryRecord.moveToFirst()) {
				// First column of the first row, or null when nothing matches or the query fails.
				summaryBlob = (summaryRecord.getString(0));
			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if ( summaryRecord!=null) {
				summaryRecord.close();
			}
		}

		return summaryBlob;
	}



	public String getColumnValueUtility(String tableName, String[] columnsReturn, String conditionsQuery){
		Cursor summaryRecord=null;
		String summaryBlob = null;
		try{
			summaryRecord = databaseReadOnly.query(tableName, columnsReturn,conditionsQuery,null,null,null,null);
			if (summaryRecord.moveToFirst()) {
				summaryBlob = (summaryRecord.getString(0));
			}

		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if ( summaryRecord!=null) {
				summaryRecord.close();
			}
		}

		return summaryBlob;
	}



	public int getCountFromDb(String sql){
		Cursor summaryRecord=null;
		int countValue = 0;
		try{
			summaryRecord = databaseReadOnly.rawQuery(sql,  null);
			// The count must be in column 0 of the first row; an empty result also gives 0.
			countValue = summaryRecord.moveToFirst() ? summaryRecord.getInt(0) : 0;

		} catch (Exception exception) {
			// a failed count query counts as zero
			countValue = 0;
		} finally {
			if ( summaryRecord!=null) {
				summaryRecord.close();
			}
		}

		return countValue;
	}



	/**
	 *insert in db
	 *params table,nullfalghack,contentvalue,context
	 */
	public long insertInDB(String table, String nullColumnHack,ContentValues contentValues,Context context){
		long id=0;
		try{
			// Returns the new row id, or 0 when a SQLException reaches this catch.
			id = databaseWriteOnly.insert(table,"", contentValues);}
		catch(SQLException exception){
			ApplicationUtil.loggerInfo(exception);
		}
		return id;
	}

	public ArrayList<String> selectRecordFromDB(String tableName, String[] columns,
												String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {

		ArrayList<String> arrayList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = databaseReadOnly.query(tableName, columns, selection, selectionArgs,
					groupBy, having, orderBy);
			if (cursor.moveToFirst()) {
				do {
					// each row replaces the previous one, so the last row is returned
					arrayList = new ArrayList<String>();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						arrayList.add(cursor.getString(i));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception exception) {
			printLog.exception(exception);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Empty when no row matches or the query fails.
		return arrayList;
	}
}
