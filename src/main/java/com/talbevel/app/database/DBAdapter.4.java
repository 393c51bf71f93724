package com.talbevel.app.database;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.text.Html;
import com.talbevel.app.activitywallactivity.LiveClassActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{
	Logger MLog = null;
	/**
	 * Inserts trainings not yet stored and updates existing ones. Each row also gets a calendar
	 * event added or updated, and an activity event is fired. Returns true or throws.
	 */
	public synchronized boolean saveLiveClassesTraining(
			TalbevelCourseLiveClassDto liveDto, Context context,String course_id, boolean is_update, boolean is_deleted) throws Exception {
		try {
			ArrayList<TalbevelLiveClassTrainingData> trainData = new ArrayList<TalbevelLiveClassTrainingData>(
					Arrays.asList(liveDto.getData()));

			// The logger is created lazily on first use, and shared by both save methods.
			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			// All rows share one transaction. Without setTransactionSuccessful, endTransaction in
			// the finally rolls back every insert and update from this call, so one failing row
			// undoes the whole batch before the exception is rethrown.
			databaseWriteOnly.beginTransactionNonExclusive();
			String trainingtable = "INSERT INTO training_data ( "
					+ "training_course_id, training_name , training_description, "
					+ "training_start_time, duration, teacher_id, meeting_id, organizer_key, join_url, topic_id, "
					+ "block_id,training_server_id, "
					+ "isAttendee, course_server_id, reminder_time, timeout_time, training_cmid)"
					+ " VALUES ( ?,?, ?, ?, ?, ?, ?, ?, ?, ?,?,? ," +
					"?,?,?,?,?)";
			SQLiteStatement trainingStatement = databaseWriteOnly
					.compileStatement(trainingtable);
	 
			// Placeholders here are not in INSERT order: training_name comes first and
			// training_course_id second. training_cmid is not set, so an update keeps the stored
			// value.
			String trainingUpdateTable = " UPDATE training_data "
					+ " SET training_name=? , training_course_id = ? , " +
					"training_description=?, training_start_time=?," +
					"duration=? , teacher_id=?, meeting_id=?, organizer_key=?, " +
					"join_url=?, topic_id=?, block_id=?," +
					"training_server_id=? ," +
					"isAttendee=?, course_server_id=?, " +
					"reminder_time=?,timeout_time=? where meeting_id= ?";
			SQLiteStatement trainingUpdateStatement = databaseWriteOnly.compileStatement(trainingUpdateTable);
			MLog.warn("live data coming  size "+trainData.size());
			for (int i = 0; i < trainData.size(); i++) {
				MLog.warn("live data coming  name "+trainData.get(i).getTrainingname());
				// The row is matched on training_server_id, but the UPDATE below matches on
				// meeting_id (bound at 17). Both ids must point to the same row for the update to
				// hit it.
				ArrayList<ArrayList<String>> list = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"training_data",
								new String[] { "meeting_id,calendar_uri " },
								"training_server_id ="
										+ DatabaseUtils.sqlEscapeString("" + trainData.get(i).getId()),
								context);
				MLog.warn("live update data count"+list.size());
				if (list != null && !list.isEmpty()) {
					// Every value is concatenated with an empty string before binding. A null
					// getter result is stored as the text "null" rather than SQL NULL.
					trainingUpdateStatement.bindString(1, ""
							+ trainData.get(i).getTrainingname());
					trainingUpdateStatement.bindString(2, ""
							+ liveDto.getTraining_courseId());
					trainingUpdateStatement.bindString(3, ""
							+ trainData.get(i).getTrainingdesc());
					trainingUpdateStatement.bindString(4, ""
							+ trainData.get(i).getTrainingstarttime());
					trainingUpdateStatement.bindString(5, ""
							+ trainData.get(i).getDuration());
					trainingUpdateStatement.bindString(6, ""
							+ trainData.get(i).getTeacherid());
					trainingUpdateStatement.bindString(7, ""
							+ trainData.get(i).getMeeting_id());
					trainingUpdateStatement.bindString(8, ""
							+ trainData.get(i).getOrganizer_key());
					trainingUpdateStatement.bindString(9, ""
							+ trainData.get(i).getJoin_url());
					trainingUpdateStatement.bindString(10, ""
							+ trainData.get(i).getTopicid());
					trainingUpdateStatement.bindString(11, ""
							+ trainData.get(i).getBlockid());
					trainingUpdateStatement.bindString(12, ""
							+ trainData.get(i).getId());
					trainingUpdateStatement.bindString(13, ""
							+ trainData.get(i).isAttendee());
					trainingUpdateStatement.bindString(14, ""
							+ liveDto.getTraining_courseId());
					trainingUpdateStatement.bindString(15, ""
							+ trainData.get(i).getEnable_reminder());
					trainingUpdateStatement.bindString(16, ""
							+ trainData.get(i).getTimeout_duration());
					trainingUpdateStatement.bindString(17, ""
							+ trainData.get(i).getMeeting_id());
					trainingUpdateStatement.execute();
					trainingUpdateStatement.clearBindings();
					// The two column names are passed as one string, so each row holds meeting_id
					// at index 0 and calendar_uri at index 1. Only the first matching row's URI is
					// used.
					updateLiveEventOnCalender(trainData.get(i),list.get(0).get(1));
					ActivityWallManager activityManager = ActivityWallManager
							.getActivityManagerInstance();
					trainData.get(i).setTrainingCourseId(
							"" + liveDto.getTraining_courseId());
					IActivity iActivity = activityManager
							.getActivityInstance(LiveClassActivity.class);
					// When no LiveClassActivity instance is registered, iActivity stays null and
					// is passed on unchanged.
					if (iActivity != null) {
						iActivity.setType("txtActivityLiveClassUpdated");
						iActivity.inputData(trainData.get(i), context);
						iActivity.setShowAsNotification(1);
						iActivity.setShowAsSummary(1);
						iActivity.isSeen(false);
					}
					ActivityEventManager activityEventManager = ActivityEventManager
							.getActivityEventManagerInstance();
					activityEventManager.fireEventNewActivity(iActivity);
				
				} else {
					MLog.warn("insert live data name"+trainData.get(i).getTrainingname());
					trainingStatement
							.bindString(1, "" + liveDto.getTraining_courseId());
					trainingStatement.bindString(2, ""
							+ trainData.get(i).getTrainingname());
					trainingStatement.bindString(3, ""
							+ trainData.get(i).getTrainingdesc());
					trainingStatement.bindString(4, ""
							+ trainData.get(i).getTrainingstarttime());
					trainingStatement.bindString(5, ""
							+ trainData.get(i).getDuration());
					trainingStatement.bindString(6, ""
							+ trainData.get(i).getTeacherid());
					trainingStatement.bindString(7, ""
							+ trainData.get(i).getMeeting_id());

					trainingStatement.bindString(8, ""
							+ trainData.get(i).getOrganizer_key());
					trainingStatement.bindString(9, ""
							+ trainData.get(i).getJoin_url());
					trainingStatement.bindString(10, ""
							+ trainData.get(i).getTopicid());
					trainingStatement.bindString(11, ""
							+ trainData.get(i).getBlockid());
					trainingStatement.bindString(12, ""
							+ trainData.get(i).getId());
					trainingStatement.bindString(13, ""
							+ trainData.get(i).isAttendee());
					trainingStatement.bindString(14, ""
							+ liveDto.getTraining_courseId());
					trainingStatement.bindString(15, ""
							+ trainData.get(i).getEnable_reminder());
					trainingStatement.bindString(16, ""
							+ trainData.get(i).getTimeout_duration());
					trainingStatement.bindString(17, ""
							+ trainData.get(i).getTrainingCmid());
					trainingStatement.execute();
					trainingStatement.clearBindings();
					
					addLiveEventOnCalender(trainData.get(i));
					ActivityWallManager activityManager = ActivityWallManager
							.getActivityManagerInstance();
					trainData.get(i).setTrainingCourseId(
							"" + liveDto.getTraining_courseId());
					IActivity iActivity = activityManager
							.getActivityInstance(LiveClassActivity.class);
					if (iActivity != null) {
						iActivity.setType("txtActivityLiveClassAdded");
						iActivity.inputData(trainData.get(i), context);
						iActivity.setShowAsNotification(1);
						iActivity.setShowAsSummary(1);
						iActivity.isSeen(false);
					}
					ActivityEventManager activityEventManager = ActivityEventManager
							.getActivityEventManagerInstance();
					activityEventManager.fireEventNewActivity(iActivity);
				}

			}
			databaseWriteOnly.setTransactionSuccessful();
			MLog.warn("participant going to end--> " + trainData.size()
					+ " time is===> " + ApplicationUtil.getDate());
		} catch (Exception e) {
			MLog.warn("error while operation"+e);
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		return true;
	}

	/**
	 * Errors are logged and swallowed, so a calendar failure never aborts the surrounding training
	 * transaction.
	 */
	private void addLiveEventOnCalender(TalbevelLiveClassTrainingData trainingData) {
		try {
			String startDate=String.valueOf(trainingData.getTrainingstarttime());
			// Start is in seconds and duration in minutes, so end = start + duration*60. For
			// example, start 1000 and duration 45 give an end of 3700.
			String endDate=String.valueOf(trainingData.getTrainingstarttime()+trainingData.getDuration()*60);
			String trainingName=(String)ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass")+" - "+trainingData.getTrainingname();
			String trainingDesc=trainingData.getTrainingdesc();
			String serverId=trainingData.getId();
			String uri="";
			if (startDate != null && endDate != null) {
				Long minAdvance = 10l;
				long start = Long.parseLong(startDate);
				long end = Long.parseLong(endDate);
				long eventDuration=end-start;
				int days = (int) TimeUnit.SECONDS.toDays(eventDuration);
				
				// event starts ten minutes before the class
				uri = ApplicationUtil.addEventToCalender(trainingName, trainingDesc, "", start
								- (minAdvance * 60), start, ApplicationUtil.context,
								serverId, "liveclass",0,0L);
			} else {
				uri = ApplicationUtil.addEventToCalender(trainingName, trainingDesc, "",0L, 0L, ApplicationUtil.context,serverId, "liveclass",0,0L);
			}
			// An empty URI is stored as "n". updateLiveEventOnCalender treats "n" as "no calendar
			// event yet" and adds one instead of updating.
			if (uri.equalsIgnoreCase("")) {
				uri = "n";
			}
			ContentValues values11 = new ContentValues();
			values11.put("calendar_uri", uri);
			ApplicationUtil.getInstance().updateDataInDB("training_data",
					values11, ApplicationUtil.context,
					"training_server_id = " + DatabaseUtils.sqlEscapeString("" + serverId),
					null);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	private void updateLiveEventOnCalender(TalbevelLiveClassTrainingData trainingData, String uriString) {
		try{
			String startDate=String.valueOf(trainingData.getTrainingstarttime());
			String endDate=String.valueOf(trainingData.getTrainingstarttime()+trainingData.getDuration()*60);
			String trainingName=(String)ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass")+" - "+trainingData.getTrainingname();
			String trainingDesc=trainingData.getTrainingdesc();
			String serverId=trainingData.getId();
			if(uriString.equalsIgnoreCase("n")){
				addLiveEventOnCalender(trainingData);
			}else{
				 	 Uri uri1=Uri.parse(uriString);
					 // The event id is the last path segment of the stored calendar URI. A segment
					 // that is not numeric throws, and the catch below only logs it.
					 Long id=Long.parseLong(uri1.getLastPathSegment());
					 long start = Long.parseLong(startDate);
					 long end = Long.parseLong(endDate);
					 long eventDuration=end-start;
					 // This is the whole-day count of the class duration. Any class shorter than
					 // 86400 seconds gives 0 and leaves RRULE empty.
					 int days = (int) TimeUnit.SECONDS.toDays(eventDuration);
					 Calendar date = Calendar.getInstance();
					 date.setTimeInMillis(0*1000);
					 date.add(Calendar.DATE, 1);
					 SimpleDateFormat currDateFormat = new SimpleDateFormat("yyyymmdd");
					 String tm = currDateFormat.format(date.getTime());
					 String reminder="";
					 if(days!=0){
						 // days is used directly as an index into repeatArrayValues, so it must
						 // stay within that array's length.
						 reminder=ApplicationUtil.repeatArrayValues[days]+tm;
					 }
					 ContentResolver cr = ApplicationUtil.context.getContentResolver();
					 ContentValues values = new ContentValues();
					 values.put(Events.CALENDAR_ID, "1");
					 values.put(Events.TITLE, trainingName);
					 values.put(Events.DESCRIPTION, Html.fromHtml(trainingDesc).toString());
					 // The calendar provider takes milliseconds and the training times are in
					 // seconds. For example, start 1000 becomes 1000000.
					 values.put(Events.DTSTART, (start*1000));
					 values.put(Events.DTEND, (end*1000));
					 values.put(Events.EVENT_LOCATION, "");
					 values.put(Events.RRULE,reminder);
					 Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, id);
					 cr.update(updateUri, values, null, null);
					 //update to be done in database.
					 ContentValues values1 = new ContentValues();
					 // The stored URI is rebuilt from the same event id, so later updates keep
					 // targeting the same event.
					 values1.put("calendar_uri", ""+updateUri.toString());
					 ApplicationUtil.getInstance().updateDataInDB(
						"training_data", values1, 
						ApplicationUtil.context, 
						"training_server_id = "+DatabaseUtils.sqlEscapeString(""+serverId), 
						null);
			}
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Marks the current user as attending and stores the join URL on the training row. The
	 * attendee row is then updated if one exists for this user, otherwise it is created.
	 */
	public synchronized boolean updateLiveClassesStatus(String serverId, String join_url)
			throws Exception {
		boolean goingFlag = false;
		try {
			ContentValues trainingContent = new ContentValues();
			trainingContent.put("isAttendee", "1");
			trainingContent.put("join_url", join_url);
			ApplicationUtil.getInstance().updateDataInDB(
					"training_data", trainingContent,
					ApplicationUtil.context,
					"training_server_id = " + DatabaseUtils.sqlEscapeString("" + serverId) + " ",
					null);
			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"training_attendees",
							new String[] { "training_server_id"},
							"training_server_id =" + DatabaseUtils.sqlEscapeString("" + serverId)
									+ " and student_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId),
									ApplicationUtil.context);
			// The existence check filters by student_id, but this update's WHERE uses only
			// training_server_id. It therefore changes join_url on every attendee row of that
			// training.
			if (list!=null && !list.isEmpty()) {
				ContentValues attendeeContent = new ContentValues();
				attendeeContent.put("join_url", join_url);
				ApplicationUtil.getInstance().updateDataInDB(
						"training_attendees",
						attendeeContent, ApplicationUtil.context,
						"training_server_id = " + DatabaseUtils.sqlEscapeString("" + serverId) + " ",
						null);
			}else{
				ContentValues attendeeContent = new ContentValues();
				attendeeContent.put("training_server_id", serverId);
				attendeeContent.put("join_url", join_url);
				attendeeContent.put("student_id", ApplicationUtil.userId);
				ApplicationUtil.getInstance().saveCourseInDB("training_attendees", null,
						attendeeContent, ApplicationUtil.context);
			}
			// Reached only if every step succeeded. Any exception is swallowed and the method
			// returns false instead of throwing.
			goingFlag = true;
		} catch (Exception e) {
		}
		return goingFlag;
	}

 
	/**
	 * Upserts attendees of one training, keyed on training_server_id plus student_id. Everything
	 * runs in a single transaction that rolls back entirely on any failure.
	 */
	public synchronized boolean saveLiveClassesAttendees(TalbevelLiveClassTrainingData.Attendees[] attendeesList,
			Context context,String meeting_id,String trainingServerId) throws Exception {
		try {
			ArrayList<TalbevelLiveClassTrainingData.Attendees> attendees = new ArrayList<TalbevelLiveClassTrainingData.Attendees>(
					Arrays.asList(attendeesList));

			if (MLog == null) {
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			databaseWriteOnly.beginTransactionNonExclusive();
			String trainingtable = "INSERT INTO training_attendees"
					+ " ("
					+ " meeting_id, "
					+ "student_id, "
					+ "training_server_id,"
					+ "join_url,"
					+ "confirmation_url)"
					+ "VALUES ( ?, ?, ?, ?,?)";
			SQLiteStatement trainingStatement = databaseWriteOnly
					.compileStatement(trainingtable);

			String trainingUpdateTable = " UPDATE training_attendees"
					+ "  SET meeting_id = ? , "
					+ "student_id=?, "
					+ "join_url=?,"
					+ "confirmation_url=?"
					+ " where training_server_id=? and student_id=?";
			SQLiteStatement trainingUpdateStatement = databaseWriteOnly
					.compileStatement(trainingUpdateTable);
			for (int i = 0; i < attendees.size(); i++) {
				ArrayList<ArrayList<String>> list = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"training_attendees",
								new String[] { "training_server_id" },
								"training_server_id ="
										+ DatabaseUtils.sqlEscapeString("" + trainingServerId)
										+ " and student_id="
										+ DatabaseUtils.sqlEscapeString("" + attendees.get(i)
										.getStudentid()), context);

				// A match means this student already has a row for the training, so it is updated
				// in place rather than duplicated.
				if (list != null && !list.isEmpty()) {

					trainingUpdateStatement.bindString(1, ""
							+ meeting_id);
					trainingUpdateStatement.bindString(2, ""
							+ attendees.get(i)
									.getStudentid());
					
					trainingUpdateStatement.bindString(3, ""
							+ attendees.get(i)
							.getJoin_url());
					
					trainingUpdateStatement.bindString(4, ""
							+ attendees.get(i)
							.getConfirmationurl());
					trainingUpdateStatement.bindString(5, ""
							+ trainingServerId);
					// Unlike the other binds, this one has no string prefix. bindString rejects a
					// null value, so a null student id throws and rolls back the whole attendee
					// batch.
					trainingUpdateStatement.bindString(6, attendees.get(i)
							.getStudentid());
					
					
					trainingUpdateStatement.execute();
					trainingUpdateStatement.clearBindings();

				} else {
					trainingStatement.bindString(1, ""
							+ meeting_id);
					trainingStatement.bindString(2, ""
							+ attendees.get(i)
									.getStudentid());
					trainingStatement.bindString(3, ""
							+ trainingServerId);
					trainingStatement.bindString(4, ""
							+ attendees.get(i)
									.getJoin_url());
					trainingStatement.bindString(5, ""
							+ attendees.get(i)
									.getConfirmationurl());
					trainingStatement.execute();
					trainingStatement.clearBindings();
				}

			}
			databaseWriteOnly.setTransactionSuccessful();
			MLog.info("participant going to end--> " + attendees.size()
					+ " time is===> " + ApplicationUtil.getDate());
		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		return true;
	}

	/**
	 * Returns one list per row, with column values as strings in query column order. When nothing
	 * matches, the result is an empty list, not null.
	 */
	public ArrayList<ArrayList<String>> fetchRecordsFromDBList(
			String TABLE_NAME, String[] requiredValues, String whereClause,
			String whereArgs[], String groupBy , String having , String sortOrder)
			throws Exception {

		ArrayList<ArrayList<String>> dataArray = new ArrayList<ArrayList<String>>();
		Cursor c = null;
		try {
			ArrayList<String> dataItem = new ArrayList<String>();
			c = DBAdapter.databaseReadOnly.query(TABLE_NAME, requiredValues,
					whereClause, whereArgs, groupBy, having, sortOrder);
			if (c.moveToFirst()) {
				do {
					dataItem = new ArrayList<String>();
					for (int i = 0; i < c.getColumnCount(); i++) {
						dataItem.add(c.getString(i));
					}
					dataArray.add(dataItem);
				} while (c.moveToNext());
			}else{
				System.out.println("ddd");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// The cursor is closed in all cases, including when the query or a read throws.
			if (c != null && !c.isClosed()) {
				c.close();
			} 
		}
		return dataArray;
	}



	/**
	 * These handles are static and shared by all instances. They must be opened before any method
	 * here runs. The synchronized methods lock only their own instance, so calls on different
	 * instances are not serialized.
	 */
	public static SQLiteDatabase databaseReadOnly;
	public static SQLiteDatabase databaseWriteOnly;
	 
}
