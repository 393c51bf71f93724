package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AssignmentGradeActivity;
import com.talbevel.app.activitywallactivity.QuizGradeActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.AdminParticipantListArrayDTO;
import com.talbevel.app.bean.AdminParticipantListDTO;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AssignmentMarksDTO;
import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.TopicListArrayDTO;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	/**
	 * Shared by all instances. The synchronized methods lock only their own instance, not this
	 * handle, and it must be open before any method runs.
	 */
	public static SQLiteDatabase databaseWriteOnly;
	
	Logger MLog = null;

	
	/**
	 * Upserts admin participants keyed by participant_server_id. Returns false for an empty list
	 * or an early stop, and true once every item has been written.
	 */
	public synchronized boolean saveAdminParticipants(AdminParticipantListArrayDTO data, Context mContext, boolean isCalledFromService) throws Exception
	{
		try {
			List<AdminParticipantListDTO> allProviderItems = ((AdminParticipantListArrayDTO) data).getParticipants();
			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;

			// get from database 
			ArrayList<Object> allDBParticipantIDs = new ArrayList<Object>();
			ArrayList<ArrayList<String>> assignmentFromDB = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[] { "participant_server_id" }, null, mContext);

			if(assignmentFromDB != null && !assignmentFromDB.isEmpty()) {
				for (int i = 0; i < assignmentFromDB.size(); i++) {
					allDBParticipantIDs.add(assignmentFromDB.get(i).get(0));
				}
			}

			// beginTransactionNonExclusive starts an IMMEDIATE transaction. endTransaction in
			// finally rolls back anything not marked successful.
			databaseWriteOnly.beginTransactionNonExclusive();

			// Both statements are compiled once per call and reused. clearBindings after each
			// execute keeps one row's values from carrying into the next.
			SQLiteStatement insertStmtReference = databaseWriteOnly.compileStatement("INSERT INTO participant_admin ( participant_server_id, username, first_name, last_name, email, phone1, phone2, institution, city, country, role ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");

			// Parameter 11 is the WHERE key, so update bindings are shifted by one against the
			// insert.
			SQLiteStatement updateStmtReference = databaseWriteOnly.compileStatement("UPDATE participant_admin SET username = ?, first_name=?, last_name=?, email=?, phone1=?, phone2=?, institution=?, city=?,country = ?, role=? where participant_server_id= ?");

			for (int i = 0; i < allProviderItems.size(); i++) {

				MLog.info("participant going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());


				// A missing token or lost connection ends the loop with status false, but the
				// transaction is still marked successful below. Rows already written for earlier
				// items therefore stay committed.
				if (ApplicationUtil.accessToken == null
				|| ApplicationUtil.accessToken.equals("")
				|| !ApplicationUtil.checkInternetConn(mContext)) {
					status = false;
					break;
				} 

				// contains() compares the raw ID with equals. The ID list was read before the
				// transaction and is not extended by inserts, so each item is matched only against
				// rows present before this call.
				if(allDBParticipantIDs.contains(allProviderItems.get(i).getParticipantId()))
				{

					// ""+ turns a null getter result into the text "null". bindString would reject
					// a null value.
					updateStmtReference.bindString(1, ""+allProviderItems.get(i).getUsername());
					updateStmtReference.bindString(2, ""+allProviderItems.get(i).getFirstName()); 
					updateStmtReference.bindString(3, ""+allProviderItems.get(i).getLastName());
					updateStmtReference.bindString(4, ""+allProviderItems.get(i).getEmail()); 
					updateStmtReference.bindString(5, ""+allProviderItems.get(i).getPhone1()); 
					updateStmtReference.bindString(6, ""+allProviderItems.get(i).getPhone2()); 
					updateStmtReference.bindString(7, ""+allProviderItems.get(i).getInstitution()); 
					updateStmtReference.bindString(8, ""+allProviderItems.get(i).getCity());
					updateStmtReference.bindString(9, ""+allProviderItems.get(i).getCountry()); 
					updateStmtReference.bindString(10, ""+allProviderItems.get(i).getRole()); 
					updateStmtReference.bindString(11, ""+allProviderItems.get(i).getParticipantId()); 

					updateStmtReference.execute();
					updateStmtReference.clearBindings();
				}
				else
				{
					insertStmtReference.bindString(1, ""+allProviderItems.get(i).getParticipantId());
					insertStmtReference.bindString(2, ""+allProviderItems.get(i).getUsername());
					insertStmtReference.bindString(3, ""+allProviderItems.get(i).getFirstName()); 
					insertStmtReference.bindString(4, ""+allProviderItems.get(i).getLastName());
					insertStmtReference.bindString(5, ""+allProviderItems.get(i).getEmail()); 
					insertStmtReference.bindString(6, ""+allProviderItems.get(i).getPhone1()); 
					insertStmtReference.bindString(7, ""+allProviderItems.get(i).getPhone2()); 
					insertStmtReference.bindString(8, ""+allProviderItems.get(i).getInstitution()); 
					insertStmtReference.bindString(9, ""+allProviderItems.get(i).getCity());
					insertStmtReference.bindString(10, ""+allProviderItems.get(i).getCountry()); 
					insertStmtReference.bindString(11, ""+allProviderItems.get(i).getRole()); 


					insertStmtReference.execute();
					insertStmtReference.clearBindings();
				}

				status = true;
			}

			// This is reached after an early stop too. Only a thrown exception rolls the batch
			// back, through endTransaction in finally.
			databaseWriteOnly.setTransactionSuccessful();
			return status;

		} catch (Exception e) {
			throw e;
		}
		finally
		{
			databaseWriteOnly.endTransaction();
		}
	}
	
	
	/**
	 * Upserts the current user's marks keyed by user_id, cmid and type, optionally raises grade
	 * activities, then records calculatedChecksum for this service. A null list returns false
	 * without touching the checksum table.
	 */
	public synchronized boolean saveAssignmentMarks(
			AssignmentMarkListDTO assignmentData, String calculatedChecksum,
			String OldChecksum, Context mContext, boolean isCalledFromService) throws Exception {
		if(assignmentData != null){
			List<AssignmentMarksDTO> allProviderItems = ((AssignmentMarkListDTO) assignmentData).getData();
			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;

			try {

				databaseWriteOnly.beginTransactionNonExclusive();

				SQLiteStatement insertStmtReference = databaseWriteOnly.compileStatement("INSERT INTO assignment_marks (course_id, course_name, topic_id, topic_name, activity_server_id, activity_name, available_from, available_till, user_marks, hightest_marks, avg_marks, modifiedtime, cmid, user_id, grading_time,type ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,? )");

				SQLiteStatement updateStmtReference = databaseWriteOnly.compileStatement("UPDATE assignment_marks SET course_id = ?, course_name=?, topic_id=?, topic_name=?, activity_server_id=?, activity_name=?, available_from=?, available_till=?,user_marks = ?, hightest_marks=?, avg_marks=?, modifiedtime=?, grading_time=? where user_id= ? and cmid= ? and type= ?");

				for (int i = 0; i < allProviderItems.size(); i++) {

					MLog.info("participant going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());

					String CourseServerId = allProviderItems.get(i).getCourseID();
					String CourseName = allProviderItems.get(i).getCourseName();
					String TopicServerId = allProviderItems.get(i).getSectionID();
					String TopicName = ""+allProviderItems.get(i).getSectionName();
					String ActivityServerId = allProviderItems.get(i).getServerid();
					String ActivityName = allProviderItems.get(i).getName();
					String AvailableFrom = allProviderItems.get(i).getAvailablefrom();
					String AvailableTill = allProviderItems.get(i).getAvailableuntil();
					String UserMarks = allProviderItems.get(i).getCurrentUserMarks();
					String HighestMarks = allProviderItems.get(i).getHighestMarks();
					String AverageMarks = allProviderItems.get(i).getAverageMarks();
					String ModifiedTime = allProviderItems.get(i).getModifiedtime();
					String Cmid = allProviderItems.get(i).getId();
					String GradingTime = allProviderItems.get(i).getGradingtime();
					String activityType = allProviderItems.get(i).getType();

					// Blank or null marks are stored as "0". The other fields are bound as they
					// come, and bindString rejects null, so they must be non-null.
					if(UserMarks !=null)
					{
						if(UserMarks.trim().length() < 1){
							UserMarks="0";
						}
					}else {
						UserMarks="0";
					}

					if(HighestMarks !=null)
					{
						if(HighestMarks.trim().length() < 1){
							HighestMarks="0";
						}
					}else {
						HighestMarks="0";
					}

					if(AverageMarks !=null)
					{
						if(AverageMarks.trim().length() < 1){
							AverageMarks="0";
						}
					}else {
						AverageMarks="0";
					}

					if (ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| !ApplicationUtil.checkInternetConn(mContext)) {
						status = false;
						break;
					} 

					// Looked up per item with the same user_id, type and cmid the UPDATE filters
					// on. An insert happens only when no row exists for that key.
					ArrayList<ArrayList<String>> activity_from_db = ApplicationUtil.getInstance().uploadListFromDB("assignment_marks", new String[] { "cmid" }, "user_id =" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) + " and type=" + DatabaseUtils.sqlEscapeString("" + activityType) + " and cmid=" + DatabaseUtils.sqlEscapeString("" + Cmid), mContext);

					if(activity_from_db == null || activity_from_db.isEmpty())
					{
						insertStmtReference.bindString(1, CourseServerId);
						insertStmtReference.bindString(2, CourseName);
						insertStmtReference.bindString(3, TopicServerId);
						insertStmtReference.bindString(4, TopicName);
						insertStmtReference.bindString(5, ActivityServerId);
						insertStmtReference.bindString(6, ActivityName); 
						insertStmtReference.bindString(7, AvailableFrom);
						insertStmtReference.bindString(8, AvailableTill);
						insertStmtReference.bindString(9, UserMarks); 
						insertStmtReference.bindString(10, HighestMarks); 
						insertStmtReference.bindString(11, AverageMarks); 
						insertStmtReference.bindString(12, ModifiedTime); 
						insertStmtReference.bindString(13, Cmid);
						insertStmtReference.bindString(14, ApplicationUtil.userId);
						insertStmtReference.bindString(15, GradingTime);

						insertStmtReference.bindString(16, activityType);

						insertStmtReference.execute();
						insertStmtReference.clearBindings();
					}
					else
					{
						updateStmtReference.bindString(1, CourseServerId);
						updateStmtReference.bindString(2, CourseName);
						updateStmtReference.bindString(3, TopicServerId);
						updateStmtReference.bindString(4, TopicName);
						updateStmtReference.bindString(5, ActivityServerId);
						updateStmtReference.bindString(6, ActivityName); 
						updateStmtReference.bindString(7, AvailableFrom);
						updateStmtReference.bindString(8, AvailableTill);

						updateStmtReference.bindString(9, UserMarks); 
						updateStmtReference.bindString(10, HighestMarks); 
						updateStmtReference.bindString(11, AverageMarks); 
						updateStmtReference.bindString(12, ModifiedTime); 

						// Bindings 14 to 16 feed the WHERE clause in the order user_id, cmid,
						// type.
						updateStmtReference.bindString(13, GradingTime);
						updateStmtReference.bindString(14, ApplicationUtil.userId); 
						updateStmtReference.bindString(15, Cmid); 
						updateStmtReference.bindString(16, activityType);
						updateStmtReference.execute();
						updateStmtReference.clearBindings();
					}

					status = true;
				}

				databaseWriteOnly.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			}
			finally
			{
				databaseWriteOnly.endTransaction();
			}

			// Runs after the transaction has ended, over every item in the list, including items
			// not written if the loop stopped early. An exception above skips both this step and
			// the checksum step.
			if(isCalledFromService)
			{
				for(int i = 0 ; i < allProviderItems.size();i++)
				{
					String CourseServerId = allProviderItems.get(i).getCourseID(); 
					String TopicServerId = allProviderItems.get(i).getSectionID();
					String TopicName=""+allProviderItems.get(i).getSectionName();
					String ActivityServerId = allProviderItems.get(i).getServerid(); 
					String ActivityName = allProviderItems.get(i).getName(); 
					String ModifiedTime = allProviderItems.get(i).getModifiedtime(); 
					allProviderItems.get(i).getId(); 
					String activityType = allProviderItems.get(i).getType(); 

					// Only "quiz" and "assignment" types, in any case, raise a wall activity.
					// Other types are saved but raise nothing.
					if (activityType != null && activityType.equalsIgnoreCase("quiz")) {
						QuizListDTO quizList = new QuizListDTO();
						quizList.setTopicID(TopicServerId);
						quizList.setModifiedTime(ModifiedTime);

						quizList.setTopicName(TopicName);

						quizList.setQuizServerID(ActivityServerId);
						quizList.setCourseID(CourseServerId);
						quizList.setName(ActivityName);

						IActivity quizGradeActivity = ActivityWallManager.getActivityManagerInstance()
								.getActivityInstance(QuizGradeActivity.class);

						if (quizGradeActivity != null) {

							quizGradeActivity.setType("QuizGradeActivity");
							quizGradeActivity.inputData(quizList, mContext);
							ActivityEventManager.getActivityEventManagerInstance()
									.fireEventNewActivity(quizGradeActivity);
						}
					}
					else if (activityType != null && activityType.equalsIgnoreCase("assignment")) {
						ActivityListDTO activityList = new ActivityListDTO();
						activityList.setTopicId(TopicServerId);
						activityList.setModifiedTime(ModifiedTime);

						activityList.setTopicName(TopicName);

						activityList.setServerId(ActivityServerId);
						activityList.setCourseId(CourseServerId);
						activityList.setActivityName(ActivityName);

						IActivity assGradeActivity = ActivityWallManager
								.getActivityManagerInstance().getActivityInstance(
										AssignmentGradeActivity.class);

						if (assGradeActivity != null) {

							assGradeActivity.setType("AssignmentGradeActivity");
							assGradeActivity.inputData(activityList, mContext);
							ActivityEventManager.getActivityEventManagerInstance()
									.fireEventNewActivity(assGradeActivity);
						}
					}
				}
			}

			// The checksum row is written whatever status is, including after an early stop.
			ContentValues updateChecksum = new ContentValues();
			updateChecksum.put("service_name",
					mContext.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL));
			updateChecksum.put("user_id",
					ApplicationUtil.userId);
			updateChecksum.put("checksum_value", calculatedChecksum);
			updateChecksum.put("status", "1");

			// A blank or "0" old checksum is treated as having no row for this user and service,
			// so one is inserted. Any other value updates the existing row.
			if (OldChecksum != null
					&& !OldChecksum.trim().equals("")
					&& !OldChecksum.trim().equals("0")) {
				ApplicationUtil.getInstance().updateDataInDB("checksum_users", updateChecksum, mContext, "user_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) + " and service_name=" + DatabaseUtils.sqlEscapeString(mContext.getString(R.string.GET_ALL_ASSIGNMENT_MARKS_DETAIL)), null);
			} else {

				ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, updateChecksum, mContext);
			}
			return status;
		}

		return false;
	}



	/**
	 * Upserts per-topic progress for the current user keyed by topic_server_id and user_id.
	 * Returns true only when at least one topic was processed and no early stop occurred.
	 */
	public synchronized boolean SaveTopicUserDetails(
			TopicListArrayDTO allitems, Context mContext, boolean isCalledFromService)
					throws Exception {

		try {

			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;

			databaseWriteOnly.beginTransactionNonExclusive();

			SQLiteStatement insertStmtReference = databaseWriteOnly.compileStatement("INSERT INTO topic_user ( topic_completion, read_count, pre_use_time, spenttime_topic_read, topic_server_id, user_id  ) VALUES ( ?, ?, ?, ?, ?, ?)");

			SQLiteStatement updateStmtReference = databaseWriteOnly.compileStatement("UPDATE topic_user SET topic_completion = ?, read_count=?, pre_use_time=?, spenttime_topic_read=?  where topic_server_id=? and user_id=?");

			// getTopicList() is called on each pass. A null allitems or list throws here and the
			// transaction rolls back.
			for (int i = 0; i < allitems.getTopicList().size(); i++) {
				final TopicListDTO topicUserObj = allitems.getTopicList().get(i);
				MLog.info("topic completion going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());


				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(mContext)) {
					status = false;
					break;
				} 

				MLog.info("topic completion before select inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
				//select query
				ArrayList<ArrayList<String>> activity_from_db = 
						ApplicationUtil.getInstance().uploadListFromDB(
								"topic_user", 
								new String[] { "topic_server_id", 
										"is_sync" }, 
								"user_id = " + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId) 
								+ " AND " + 
								"topic_server_id = "
								+ DatabaseUtils.sqlEscapeString("" + topicUserObj.getTopicId()), mContext);
				MLog.info("topic completion after select inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
				// Only the first matching row is consulted. A null is_sync leaves the row
				// untouched, the same as any value other than "Y".
				if(activity_from_db!= null && activity_from_db.size()>0){//on update
					// only rows already synced ("Y") are overwritten
					if (activity_from_db.get(0).get(1) != null
							&& activity_from_db.get(0).get(1).equalsIgnoreCase("Y")) {

					updateStmtReference.bindString(1, ""+topicUserObj.getCompletion()); 
					updateStmtReference.bindString(2, ""+topicUserObj.getTopicReadCount());
					updateStmtReference.bindString(3, ""+topicUserObj.getLastAccessTime()); 
					updateStmtReference.bindString(4, ""+topicUserObj.getTopicReadTime()); 
					updateStmtReference.bindString(5, ""+topicUserObj.getTopicId()); 
					updateStmtReference.bindString(6, ApplicationUtil.userId);

					updateStmtReference.execute();
					updateStmtReference.clearBindings();
					}else{
						MLog.info("my topic completion else Executed  ----> ");
					}
				}else{ // on insert
					insertStmtReference.bindString(1, ""+topicUserObj.getCompletion()); 
					insertStmtReference.bindString(2, ""+topicUserObj.getTopicReadCount());
					insertStmtReference.bindString(3, ""+topicUserObj.getLastAccessTime()); 
					insertStmtReference.bindString(4, ""+topicUserObj.getTopicReadTime()); 
					insertStmtReference.bindString(5, ""+topicUserObj.getTopicId()); 
					insertStmtReference.bindString(6, ApplicationUtil.userId); 

					insertStmtReference.execute();
					insertStmtReference.clearBindings();
				}

				status = true;
			}

			databaseWriteOnly.setTransactionSuccessful();
			return status;

		} catch (Exception e) {
			throw e;
		}
		finally
		{
			databaseWriteOnly.endTransaction();
		}

	}


	/**
	 * Applies server-side removals to the participant table, where course_server_id and role hold
	 * comma-separated lists paired by position. Returns true when every item was processed, even
	 * if none matched a stored row.
	 */
	public synchronized boolean saveDeleteParticipantDetails(DeleteContentArrayDTO data, Context mContext)
			throws Exception {

		try {

			List<DeleteContentDTO> allProviderItems = null;
			allProviderItems = ((DeleteContentArrayDTO) data).getDeleteContent();
			if(MLog == null){
				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			boolean status = false;
			// get from database 
			ArrayList<Object> allDBParticipantIDs = new ArrayList<Object>();
			ArrayList<Object> allDBCourseServerIDs = new ArrayList<Object>();
			ArrayList<Object> allDBRoleserverIDs = new ArrayList<Object>();
			// This snapshot is read once. indexOf below picks the first stored row for a
			// participant, and changes made earlier in this batch are not seen by later items.
			ArrayList<ArrayList<String>> assignmentFromDB = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[] { "participant_server_id","course_server_id","role" }, null, mContext);

			if(assignmentFromDB != null && !assignmentFromDB.isEmpty()) {
				for (int i = 0; i < assignmentFromDB.size(); i++) {
					allDBParticipantIDs.add(assignmentFromDB.get(i).get(0));
					allDBCourseServerIDs.add(assignmentFromDB.get(i).get(1));
					allDBRoleserverIDs.add(assignmentFromDB.get(i).get(2));
				}
			}

			databaseWriteOnly.beginTransactionNonExclusive();

			SQLiteStatement deleteStmtReference = databaseWriteOnly.compileStatement("DELETE FROM participant where participant_server_id=? AND course_server_id = ? ");

			SQLiteStatement updateCourseStmtReference = databaseWriteOnly.compileStatement("UPDATE participant SET course_server_id = ?, role=? where participant_server_id= ?");

			for (int i = 0; i < allProviderItems.size(); i++) {

				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(mContext)) {
					status = false;
					break;
				}

				// With no stored participants, every item is skipped but still counts toward a
				// true status.
				if(!allDBParticipantIDs.isEmpty())
				{
					MLog.info("delete participant going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
					
					if(allDBParticipantIDs.contains(allProviderItems.get(i).getParticipantId()))
					{
						int position = allDBParticipantIDs.indexOf(allProviderItems.get(i).getParticipantId());
					
						// The comma branch below needs commas in both stored values. Otherwise the
						// stored role must equal the deleted role exactly before the row is
						// deleted.
						String courseServerIDs = (String) allDBCourseServerIDs.get(position);
						String roleserverIDs = (String) allDBRoleserverIDs.get(position);

						// several enrolments: drop the deleted course and its role from the comma-separated lists
						if(courseServerIDs.contains(",") && roleserverIDs.contains(","))
						{
							String[] courseServerIDsArr = courseServerIDs.split(",");
							String[] roleserverArr = roleserverIDs.split(",");

							List<String> courseServerIDsList = new ArrayList<String>(Arrays.asList(courseServerIDsArr));
							List<String> roleserverIDsList = new ArrayList<String>(Arrays.asList(roleserverArr));

							// Courses and roles are paired by index, so the entries at p are
							// removed together. Removal happens only when the deleted role appears
							// somewhere in the role list.
							for(int p = 0 ; p< courseServerIDsList.size();p++)
							{
								if(allProviderItems.get(i).getCourseId().equalsIgnoreCase(courseServerIDsList.get(p)))
								{
									if (roleserverIDsList.contains(allProviderItems.get(i).getDeletedRole())) {
									courseServerIDsList.remove(courseServerIDsList.get(p));
									roleserverIDsList.remove(roleserverIDsList.get(p));
									}else{
										MLog.info("nothing to do with the role");
									}
								}
							}

							// Example: courses "12,15,20" with roles "5,3,5", deleting course 15
							// with role 3, leaves [12, 20] and [5, 5]. toString gives "[12, 20]",
							// and stripping the brackets leaves "12, 20" for replaceWhitePattern.
							String coursesdelete= courseServerIDsList.toString();
							String rolesdelete= roleserverIDsList.toString();

							coursesdelete = coursesdelete.replace("[", "");
							coursesdelete = coursesdelete.replace("]", "");

							rolesdelete = rolesdelete.replace("[", "");
							rolesdelete = rolesdelete.replace("]", "");

							updateCourseStmtReference.bindString(1, ApplicationUtil.replaceWhitePattern(coursesdelete, ""));
							updateCourseStmtReference.bindString(2, ApplicationUtil.replaceWhitePattern(rolesdelete, ""));
							// The UPDATE matches on participant_server_id alone, so every row for
							// this participant receives the reduced lists.
							updateCourseStmtReference.bindString(3, allProviderItems.get(i).getParticipantId());							 
							updateCourseStmtReference.execute();
							updateCourseStmtReference.clearBindings();

						}
						else if (!roleserverIDs.equals(allProviderItems.get(i).getDeletedRole())) 
						{

							MLog.info("delete participant list do nothing on server deleted role is ==  "+ allProviderItems.get(i).getDeletedRole() +" IN DB saved role is === "+roleserverIDs+" ===  deleted participant list === "+allProviderItems.get(i).getParticipantId());

						}			
						else
						{
							MLog.info("delete participant list delete participant as on server deleted role is ==  "+ allProviderItems.get(i).getDeletedRole() +" IN DB saved role is === "+roleserverIDs+" ===  deleted participant list === "+allProviderItems.get(i).getParticipantId());

							// The DELETE also matches on the request's course ID, so nothing is
							// removed if that differs from the stored course_server_id.
							deleteStmtReference.bindString(1, allProviderItems.get(i).getParticipantId());// delete from participant table
							deleteStmtReference.bindString(2, allProviderItems.get(i).getCourseId());
							deleteStmtReference.execute();
							deleteStmtReference.clearBindings();
						}
					}
				}

				status = true;
			}

			databaseWriteOnly.setTransactionSuccessful();
			return status;
		} catch (Exception e) {
			throw e;
		}
		finally
		{
			databaseWriteOnly.endTransaction();
		}
	}
	
	
}
