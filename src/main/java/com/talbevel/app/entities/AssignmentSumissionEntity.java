/*
 * Saves a learner's assignment submission to the local database, then either starts an upload or,
 * when there is no network, fires an in-app event that marks the assignment as submitted offline.
 * The other methods build SQL over the local activity, quiz, topic, course, grade and lock tables
 * and return each row as a list of strings, grouped by time window for one topic or for a
 * three-day recent view. File lists travel as one string joined by "|||": saveAssignmentSubmission
 * builds it and getFileNamesPath splits it back into names and storage paths. Every query reads
 * through the context given at construction, and the teacher or learner branch is chosen from
 * ApplicationUtil.checkApplicationPackage each time it is needed.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentGradeFileDto;
import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.FileUploadFragmentCommunicator;
import com.talbevel.app.interfaces.ISubmitAssignment;
import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TeacherAssignmentGradeDataSyncService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Submit assignment entity
 * 
 */
public class AssignmentSumissionEntity implements ISubmitAssignment {
	/**
	 * Server id of the assignment being submitted; only the two-argument constructor sets it, and
	 * saveAssignmentSubmission writes it into both the saved record and the offline event.
	 */
	private String mAssignmentServerId;
	/**
	 * Context passed to every query, connectivity check and save in this class; the no-argument
	 * constructor leaves it null.
	 */
	private Context context;
	/**
	 * Reassigned from the installed package at the start of the save and sync paths, so it
	 * reflects only the last of those calls.
	 */
	private boolean isTeacherApp=false;
	public AssignmentSumissionEntity() {}

	public AssignmentSumissionEntity(Context context) {
		this.context = context;
	}

	public AssignmentSumissionEntity(String mAssignmentServerId, Context context) {
		this.mAssignmentServerId=mAssignmentServerId;
		this.context = context;
	}
	/**
	 * The fields below copy the arguments of the most recent saveAssignmentSubmission call; no
	 * other method reads them.
	 */
	private String modName;
	private boolean isOnlineText;
	private boolean isFileUpload;
	private OnlineTextFragmentCommunicator onlineTextCommunicator;
	private FileUploadFragmentCommunicator fileUploadCommunicator;

	/**
	 * Escapes single quotes so a value can be embedded in a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// Doubling each quote keeps a value such as O'Brien inside its literal as 'O''Brien'
		// instead of ending the string early; null passes through, and string concatenation then
		// writes the word null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Builds an ActivityListDTO from the chosen submission kinds, the online text and the file
	 * names, saves it through the teacher or learner DBAdapter method, and then picks an upload
	 * path or the offline event.
	 */
	@Override
	public void saveAssignmentSubmission(String modName, boolean isOnlineText,boolean isFileUpload, OnlineTextFragmentCommunicator onlineTextCommunicator,
			FileUploadFragmentCommunicator fileUploadCommunicator,String topicID,String id,String topicName,String course_id,ArrayList<FileChooseDto> mFileChoosenList) {
		this.modName=modName;
		this.isOnlineText=isOnlineText;
		this.isFileUpload=isFileUpload;
		this.onlineTextCommunicator=onlineTextCommunicator;
		this.fileUploadCommunicator=fileUploadCommunicator;
		// Any exception inside is logged and swallowed, so callers get no signal that the save or
		// upload failed.
		try {
			ActivityListDTO activitiesDTO = new ActivityListDTO();
			activitiesDTO.setServerId(mAssignmentServerId);
			activitiesDTO.setModName(this.modName);
			// Every record is written with submit flag "1" and status "0" (set further down),
			// whichever branch follows.
			activitiesDTO.setIsSubmit("1");
			// The type joins the enabled kinds with "|||", so both flags give
			// "online_text|||file"; with neither flag set the type is left unset.
			if(this.isOnlineText && this.isFileUpload)
				activitiesDTO.setType("online_text|||file");
			else if(this.isOnlineText)
				activitiesDTO.setType("online_text");
			else if(this.isFileUpload)
				activitiesDTO.setType("file");
			// The submission moment is stored as Unix time in decimal text, for example
			// "1700000000".
			activitiesDTO.setAvialableTime(""+ApplicationUtil.getCurrentUnixTime());
			// Text is taken from the online-text fragment only when that kind is enabled and the
			// communicator exists; otherwise an empty string is stored rather than null.
			if(this.onlineTextCommunicator!=null && this.isOnlineText)
				activitiesDTO.setText(this.onlineTextCommunicator.getOnlineText());
			else
				activitiesDTO.setText("");
			// A "|||" is appended after each name and the last one is cut off: ["a.pdf","b.png"]
			// becomes "a.pdf|||b.png|||" and then "a.pdf|||b.png". getFileNamesPath reads this
			// same format back.
			if(this.fileUploadCommunicator!=null && this.isFileUpload && mFileChoosenList!=null && !mFileChoosenList.isEmpty()){
				String file_unique_id="";
				for(int i=0;i<mFileChoosenList.size();i++){
					file_unique_id+=mFileChoosenList.get(i).getFileName()+"|||";
				}
				// The trim is skipped when the string is exactly "|||", which happens for a single
				// file with an empty name.
				if(file_unique_id!=null && file_unique_id.length()>3)
				file_unique_id=file_unique_id.substring(0, file_unique_id.length()-3);
				activitiesDTO.setFiles(file_unique_id);
			}else
				activitiesDTO.setFiles("");
			
			activitiesDTO.setStatus("0");
			// Teacher and learner builds save through different DBAdapter methods; the
			// regular-sync flag is passed to either one unchanged.
			isTeacherApp=ApplicationUtil.checkApplicationPackage(context);
			boolean isSubmit = false;
			if(isTeacherApp){
				isSubmit = DBAdapter.getDBAdapterInstance(context).saveAssignmenSubmissionTeacher(
						activitiesDTO, context, ApplicationConstantBase.isRegularSyc);
				
			}else{
				isSubmit = DBAdapter.getDBAdapterInstance(context).saveAssignmenSubmission(
						activitiesDTO, context, ApplicationConstantBase.isRegularSyc);
				
			}
				// When the save returns false, nothing else happens: no upload and no offline
				// event.
				if (isSubmit) {
				boolean isNetworkConnected = ApplicationUtil.checkInternetConn(context);
				// Online, submissions with both kinds or with files only go through
				// uploadUserAssignmentToServer, while text-only ones use sendAssignmentSubmission.
				if(isNetworkConnected){
					if(this.isOnlineText && this.isFileUpload)
						HighFrequencySync.uploadUserAssignmentToServer(context);
					else if(this.isOnlineText)
						HighFrequencySync.sendAssignmentSubmission(context);
					else if(this.isFileUpload)
						HighFrequencySync.uploadUserAssignmentToServer(context);
				}else{

					/*-------------SET OFFLINE REFRESH IN TOPIC AFTER SUBMISSION-------------*/
					ActivityWallManager activityManager = ActivityWallManager.getActivityManagerInstance();
					// The detail record is filled from the topic and course arguments, the
					// assignment server id and the current time, and is the data carried by the
					// event below.
					AssignModuleListDetailDTO assignmentDetailDTO = new AssignModuleListDetailDTO();

					assignmentDetailDTO.setTopicID(topicID);
					assignmentDetailDTO.setId(mAssignmentServerId);
					// The id argument is stored as the record's name, while the assignment server
					// id fills its id.
					assignmentDetailDTO.setName(id);
					assignmentDetailDTO.setTimemodified(""+ ApplicationUtil.getCurrentUnixTime());
					assignmentDetailDTO.setTopicName(topicName);
					assignmentDetailDTO.setCourse(course_id);
					Class className= AssignmentActivity.class;

					// The activity instance is looked up by the AssignmentActivity class; if the
					// manager returns null, the offline event is skipped without any message.
					IActivity activity = activityManager.getActivityInstance(className);
					if (activity != null) {
						// The type and the detail data are set on the instance before it is passed
						// to fireEventNewActivity, so the event carries both.
						activity.setType("AssignmentOfflineSubmittedActivity");
						activity.inputData(assignmentDetailDTO, context);
						ActivityEventManager activityEvent = ActivityEventManager.getActivityEventManagerInstance();
						activityEvent.fireEventNewActivity(activity);
					}
				}
				
			} 

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	
	}

	/**
	 * Returns all assignment rows and then all quiz rows for one topic, each group ordered
	 * current, upcoming, past, as compared with current_unix. Current means available_from <= now
	 * <= available_till, upcoming means available_from > now, and past means available_till < now;
	 * with now = 1000, an item open from 900 to 1100 is current, one opening at 1200 is upcoming,
	 * and one closing at 950 is past. Assignment rows have 30 columns, from a.name to
	 * sub.mod_name, and quiz rows have 21, from q.name to c.full_name.
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeListForTopic(long current_unix,int mParentcounter,String childTopic)
			throws Exception {
		ArrayList<ArrayList<String>> savedOfflineAssignmentList = new ArrayList<>();
		ArrayList<ArrayList<String>> savedOfflineQuizList = new ArrayList<>();

		ArrayList<ArrayList<String>> returnList = new ArrayList<>();

		/*--- Current Activity List ----*/

		String query = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ," +
					"loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type," +
					"ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name   FROM activities a " +
					"JOIN activities_users au ON (a.server_id = au.server_id and a.mod_name = au.mod_name) " +
					"join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) " +
					"left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) " +
					"left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) " +
				 	" left join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name) " +
				 	"  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
				 	" where a.visible !=0 and au.user_id ='"
					+ ApplicationUtil.userId+ "'  AND a.available_from<='"
					+current_unix + "'  AND a.available_till>='"+current_unix + "' "+" and t.topic_server_id ='"
					+ escapeSql(childTopic) + "'  order by t.topic_server_id,a.sequence";
		
		savedOfflineAssignmentList = ApplicationUtil
				.getInstance().selectListFromQuery(query, context);

		
		// Lock rows match quizzes only where module_name is 'quiz', and only quizzes with visible
		// = 1 in visible topics assigned to the current user are returned.
		String queryForQuiz="SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, " +
				"loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user" +
				" qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' ) " +
				"  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
				"  WHERE  t.visible !=0  AND qu.user_id = '"
				+ ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from<='" + current_unix + "'"
			 + "  AND q.available_till>='" + current_unix + "' and t.topic_server_id ='" + escapeSql(childTopic)
				+ "' order by t.topic_server_id, q.sequence";
		savedOfflineQuizList = ApplicationUtil
				.getInstance().selectListFromQuery(queryForQuiz, context);
		/*--- UpComing Activity List ----*/
			
		ArrayList<ArrayList<String>> savedOfflineUpcomingAssignmentList = new ArrayList<>();
		
		String UpcomingActivityQuery="SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, " +
				"a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, " +
				"grade.gradedon, grade.feedbackcomment , grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby," +
				"sub.submit_id,sub.status,sub.mod_name    FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id " +
				"and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) left join assignment_marks am ON (am.activity_server_id = a.server_id " +
				"and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc on(a.server_id =loc.lock_server_id " +
				"and a.mod_name = loc.module_name)  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId
				+ "' AND a.available_from > '" +  current_unix + "' and t.topic_server_id ='" + escapeSql(childTopic)+ "' order by t.topic_server_id,a.sequence";
		
		
		savedOfflineUpcomingAssignmentList = ApplicationUtil
				.getInstance().selectListFromQuery(UpcomingActivityQuery, context);
		// Upcoming assignments are appended after the current ones, so their position in the list
		// shows which window they came from.
		savedOfflineAssignmentList.addAll(savedOfflineUpcomingAssignmentList);

		ArrayList<ArrayList<String>> savedOfflineUpcomingQuizList = new ArrayList<>();
		
		String queryForUpcomingQuizList="SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id," +
				"q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, "+"loc.module_name, loc.is_access, loc.lock_message, q.course_id," +
				"q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)" +
				" left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   " +
				"WHERE  t.visible !=0   AND qu.user_id = '"
				+ ApplicationUtil.userId + "'  AND q.visible =1 AND q.available_from > '" + current_unix + "'"
				+ " and t.topic_server_id ='" + escapeSql(childTopic)
				+ "' order by t.topic_server_id, q.sequence";
		
		savedOfflineUpcomingQuizList = ApplicationUtil
				.getInstance().selectListFromQuery(queryForUpcomingQuizList, context);
		
		// Quizzes are grouped the same way: current, then upcoming, then past after the next
		// query.
		savedOfflineQuizList.addAll(savedOfflineUpcomingQuizList);
		
		/*--- Past Activity List ----*/
		ArrayList<ArrayList<String>> savedOfflinePastAssignmentList = new ArrayList<>();
		String pastActivityQuery="SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id," +
				" a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade," +
				" grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks," +
				" am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name    FROM activities a  join activities_users au ON(au.server_id = a.server_id and " +
				"au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail" +
				" grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) left join assignment_marks am ON (am.activity_server_id = a.server_id" +
				" and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  left  join lock_module loc " +
				"on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name )  join topic t on t.topic_server_id=a.topic_server_id join course c on" +
				" c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId + "' AND  a.available_till < '" + current_unix + "'" +
			" and t.topic_server_id ='" + escapeSql(childTopic)
				+ "' order by t.topic_server_id,a.sequence";
		
		savedOfflinePastAssignmentList = ApplicationUtil
				.getInstance().selectListFromQuery(pastActivityQuery, context);

		savedOfflineAssignmentList.addAll(savedOfflinePastAssignmentList);
		
		ArrayList<ArrayList<String>> savedOfflinePastQuizList = new ArrayList<>();

		String queryForPastQuizList="SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, "+"loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )     join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id   WHERE  t.visible !=0  AND qu.user_id = '"+ApplicationUtil.userId+"'  AND q.visible =1 AND  q.available_till < '"+current_unix+"' and t.topic_server_id ='"+ escapeSql(childTopic)+"' order by t.topic_server_id, q.sequence";
		
		savedOfflinePastQuizList = ApplicationUtil
				.getInstance().selectListFromQuery(queryForPastQuizList, context);
		savedOfflineQuizList.addAll(savedOfflinePastQuizList);
		
		// All assignments come before any quiz in the result, so a caller walking the list sees
		// every 30-column row before the first 21-column row.
		returnList.addAll(savedOfflineAssignmentList);
		returnList.addAll(savedOfflineQuizList);

		return returnList;
	}


	/**
	 * Builds the recent view from assignments and quizzes whose dates fall within three days of
	 * the device clock, for every course when courseName is "All" (in any letter case), or else
	 * for the one course whose full name matches. Every query here excludes courses where the
	 * user's role is 'studentview'. Assignment rows come first and quiz rows after.
	 */
	public ArrayList<ArrayList<String>> getSortedRecentQuizAssignmentGradeList(long current_unix,int mParenCounter,String courseName) throws Exception {
		ArrayList<ArrayList<String>> savedOfflineAssignmentList = new ArrayList<>();
		ArrayList<ArrayList<String>> returnList = new ArrayList<>();
		String query = "";
		/*--- Current recent Activity List ----*/
		long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
		// With a clock reading of 1,000,000, the window below closes at threedayTime = 1,259,200.
		long threeDays = 259200; // 3 days = 259200 sec
		long threedayTime = currentUnixTime + threeDays;
		
		// Due-soon assignments are already open (available_from <= now), close inside the window
		// (now <= available_till <= now + 3 days) and have no assignment_submit row with a
		// submit_id. With now = 1,000,000, an unsubmitted item open from 900,000 and closing at
		// 1,100,000 is included, while one closing at 1,300,000 is not. Joins here match on server
		// id alone, and lock rows only for module names 'assignment' or 'assign'.
		if (courseName.equalsIgnoreCase("All")) {
			query="SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, " +
					"au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, " +
					"grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name    " +
					"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail " +
					"grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub " +
					"ON (sub.server_id = a.server_id)  left join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign')) " +
					"  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id" +
					" JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId
						+ "' AND  ((a.available_till >=  '" + currentUnixTime+ "' AND a.available_till<='" + threedayTime +"') " +
						"AND (a.available_from <=  '" + currentUnixTime + "')) AND a.server_id NOT IN " +
						"(select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview'  order by t.topic_server_id,a.sequence";
			savedOfflineAssignmentList = ApplicationUtil
					.getInstance().selectListFromQuery(query, context);
			
		} else {
			// The same due-soon conditions, plus c.full_name equal to courseName with its quotes
			// escaped.
			query = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag," +
					" au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, " +
					"grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name     " +
					"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail " +
					"grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
					"left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  join topic t on t.topic_server_id=a.topic_server_id" +
					" join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId
								+ "' and c.full_name='" + escapeSql(courseName) + "' AND  ((a.available_till >=  '"+ currentUnixTime + "' AND a.available_till<='" + threedayTime + "') " +
								"AND (a.available_from <=  '" + currentUnixTime + "')) AND a.server_id NOT IN " +
								"(select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence";
			savedOfflineAssignmentList = ApplicationUtil
					.getInstance().selectListFromQuery(query, context);
			
		}
		// Holds the not-yet-open assignments, which are appended after the due-soon ones.
		ArrayList<ArrayList<String>> savedOfflineUpcomingAssignmentList = new ArrayList<>();
		
		/*--- Recent Quiz List ----*/
		
		ArrayList<ArrayList<String>> savedOfflineQuizList = new ArrayList<>();

		String queryForRecentQuizList="";
		if (courseName.equalsIgnoreCase("All")) {
			// Not-yet-open assignments that still close within the window: available_from > now
			// and now <= available_till <= now + 3 days.
			queryForRecentQuizList = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, " +
					"au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment , " +
					"grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name   " +
					" FROM activities a join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail " +
					"grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub ON (sub.server_id = a.server_id)  " +
					"left  join lock_module loc on(a.server_id =loc.lock_server_id and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  join topic t on t.topic_server_id=a.topic_server_id " +
					"join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON (cu.course_server_id = c.course_server_id) where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId
					+ "' AND  ((a.available_till >=  '"+ currentUnixTime + "' AND a.available_till<='" + threedayTime + "') " +
							"AND (a.available_from >  '" + currentUnixTime + "'))  AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence";
			savedOfflineUpcomingAssignmentList = ApplicationUtil
					.getInstance().selectListFromQuery(queryForRecentQuizList, context);
		
			savedOfflineAssignmentList.addAll(savedOfflineUpcomingAssignmentList);
		
		// Quizzes opening between now and now + 3 days, practice quizzes excluded, kept only while
		// attempts remain: a total_attempt of 0 always passes, otherwise it must exceed my_attempt
		// (3 allowed and 2 used is kept, 3 used is dropped).
		String queryForUpcomingQuizList="SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id," +
				"q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, loc.module_name, " +
				"loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
				" FROM   quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id) left  " +
				"join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )  " +
				"join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id " +
				" join course_user cu ON (cu.course_server_id =c.course_server_id)    " +
				"WHERE  t.visible !=0    AND qu.user_id = '"+ApplicationUtil.userId+"'  AND q.visible =1 " +
				"AND q.available_from >=  '"+ currentUnixTime + "' AND q.available_from<='" + threedayTime+"' AND q.type !='practice'" +
				" AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence";
		savedOfflineQuizList = ApplicationUtil.getInstance().selectListFromQuery(queryForUpcomingQuizList, context);
		}
		else
		{
			// For one course: not-yet-open assignments that close within the window and have no
			// submission row with a submit_id.
			queryForRecentQuizList="SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, " +
					"au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, " +
					"grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status,sub.mod_name     " +
					"FROM activities a  join activities_users au ON(au.server_id = a.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail " +
					"grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub " +
					"ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id " +
					"and (loc.module_name = 'assignment'OR loc.module_name = 'assign') )  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id" +
					" JOIN course_user cu ON (cu.course_server_id = c.course_server_id)  where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId
							+ "' and c.full_name='" + escapeSql(courseName) + "' AND  ((a.available_till >=  '"+ currentUnixTime + "' AND a.available_till<='" + threedayTime + "') " +
									"AND (a.available_from >  '" + currentUnixTime + "')) AND a.server_id NOT IN " +
									"(select server_id from assignment_submit where submit_id IS NOT NULL) AND cu.user_role !='studentview' order by t.topic_server_id,a.sequence";
			savedOfflineUpcomingAssignmentList = ApplicationUtil
					.getInstance().selectListFromQuery(queryForRecentQuizList, context);
			savedOfflineAssignmentList.addAll(savedOfflineUpcomingAssignmentList);
			
			// Single-course quizzes are compared with the current_unix argument rather than the
			// device clock and have no upper bound, so any later opening time qualifies; the
			// practice and attempt filters still apply.
			queryForRecentQuizList="SELECT  distinct q.name, q.available_from, q.available_till,q.topic_name,q.description,q.quiz_server_id,t.topic_server_id,q.mod_name, q.type, q.total_attempt, qu.my_attempt,q.display_feedback, " +
					"loc.module_name, loc.is_access, loc.lock_message, q.course_id,q.resubmitflag,q.cmid, q.mod_url, q.calender_uri, c.full_name" +
					" FROM  quiz q JOIN quiz_user qu ON( qu.quiz_server_id = q.quiz_server_id)" +
					" left join lock_module loc on(q.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz' )" +
					"    join topic t on q.topic_id=t.topic_server_id join course c on t.course_server_id=c.course_server_id" +
					"  join course_user cu ON (cu.course_server_id =c.course_server_id)  " +
					"  WHERE  t.visible !=0  and c.full_name='"+escapeSql(courseName)+"' " +
					" AND qu.user_id = '"+ApplicationUtil.userId+"'  AND q.visible =1 AND q.available_from > '"+current_unix+"' " +
					"AND q.type !='practice' AND cu.user_role !='studentview' AND (q.total_attempt = 0 OR q.total_attempt>qu.my_attempt) order by t.topic_server_id, q.sequence";
			savedOfflineQuizList = ApplicationUtil.getInstance().selectListFromQuery(queryForRecentQuizList, context);
		}
		
		returnList.addAll(savedOfflineAssignmentList);
		returnList.addAll(savedOfflineQuizList);

		return returnList;
	}
		
	/**
	 * Turns a "|||"-joined string into one FileChooseDto per name, each with a path of SD_CARD,
	 * FOLDER_NAME and "content" joined by the file separator. For example "a.pdf|||b.png" gives
	 * two entries whose paths end in content/a.pdf and content/b.png. Null or empty input returns
	 * null rather than an empty list.
	 */
	public ArrayList<FileChooseDto> getFileNamesPath(String file_names)
			throws Exception {
		ArrayList<FileChooseDto> FileChooseDtoList=null;
		if (file_names != null && !file_names.equals("")) {
			String commonPath = DBAdapter.SD_CARD + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ "content"+ File.separator;
			FileChooseDtoList = new ArrayList<FileChooseDto>();
			String fullPath="";
			
			String[] separateFileList=new String[1];
			// String.split drops trailing empty pieces, so "a.pdf|||" yields only a.pdf; a value
			// without the delimiter becomes a single entry holding the whole string.
			if (file_names.contains("|||"))
			{
				separateFileList =new String[ file_names.split("\\|\\|\\|").length];
				
				separateFileList=file_names.split("\\|\\|\\|");
			} else {
				separateFileList[0]=file_names;
			}
			FileChooseDto fileDto;
			for (int i = 0; i < separateFileList.length; i++) {
				// Each path is the shared prefix plus the raw name; nothing checks that the file
				// exists.
				fullPath=commonPath+separateFileList[i];
				
				fileDto=new FileChooseDto();
				fileDto.setFileName(separateFileList[i]);
				fileDto.setFilePath(fullPath);
			
				FileChooseDtoList.add(fileDto);
			}
		
		}
		
		return FileChooseDtoList;
		
		
	}


	/**
	 * Looks up the grade sync service for the build in use (teacher or learner), adds its own name
	 * to its service list, sets module type "assignmentgrade", the context and its input, and
	 * fires a start event through SyncEventManager. It then sends a local refresh broadcast that
	 * only receivers inside this app process get. The return value is always false.
	 */
	public boolean hitWebServiceResoponce(Context context) {
		
		isTeacherApp=ApplicationUtil.checkApplicationPackage(context);
		if(isTeacherApp){
			SyncManager syncManager = SyncManager.getSyncManagerInstance();
			INetworkService syncInstance = syncManager
					.getSyncInstance(TeacherAssignmentGradeDataSyncService.class);
			if (syncInstance != null) {
				CopyOnWriteArrayList<String> serviceList = syncInstance
						.getTotalServiceNameList();
				// The name is added to the list the service returns, and that list is set back on
				// the service; a CopyOnWriteArrayList lets this add happen while other threads
				// iterate it.
				serviceList.add(syncInstance.getServiceName());
				syncInstance.setTotalServiceNameList(serviceList);
				syncInstance.setModuleType("assignmentgrade");
				syncInstance.setContext(context);
				// The module type and context are set before setInput, which is the last
				// configuration step before the start event.
				syncInstance.setInput();
			}
			SyncEventManager syncEvent = SyncEventManager
					.getSyncEventManagerInstance();
			syncEvent.fireEventStartNetworkService(syncInstance);
			
		}else{
			SyncManager syncManager = SyncManager.getSyncManagerInstance();
			INetworkService syncInstance = syncManager
					.getSyncInstance(AssignmentGradeDataSyncService.class);
			if (syncInstance != null) {
				CopyOnWriteArrayList<String> serviceList = syncInstance
						.getTotalServiceNameList();
				serviceList.add(syncInstance.getServiceName());
				syncInstance.setTotalServiceNameList(serviceList);
				syncInstance.setModuleType("assignmentgrade");
				syncInstance.setContext(context);
				syncInstance.setInput();
			}
			SyncEventManager syncEvent = SyncEventManager
					.getSyncEventManagerInstance();
			syncEvent.fireEventStartNetworkService(syncInstance);
			
		}
		
		
		 // The broadcast is sent after the start event is fired, in both branches.
		 Intent intent = new Intent();
	     intent.setAction("com.talbevel.refreshdetailui");
         LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
       
		return false;
	}


	/**
	 * Returns the rows for one assignment server id for the current user in the 30-column layout
	 * of the topic queries; joins match on server id only, and lock rows only for module names
	 * 'assignment' or 'assign'.
	 */
	public ArrayList<ArrayList<String>> getSortedQuizAssignmentGradeList(
			String assignmentServerId) throws Exception {
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>>();
	
			String queryForUpcomingAssignmentList = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag," +
										" au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, " +
										"grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type, am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name     " +
										"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) join activities_config ac ON (ac.assignment_server_id = a.server_id) left JOIN assignment_grade_detail " +
										"grade ON (grade.assignment_server_id = a.server_id ) left join assignment_marks am ON (am.activity_server_id = a.server_id) left join assignment_submit sub " +
										"ON (sub.server_id = a.server_id)  left  join lock_module loc on(a.server_id =loc.lock_server_id  and (loc.module_name = 'assignment'OR loc.module_name = 'assign'))  " +
										"join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ='" + ApplicationUtil.userId
										+ "' and a.server_id='" + escapeSql(assignmentServerId) + "'  order by t.topic_server_id,a.sequence";
			assignmentList = ApplicationUtil
				.getInstance().selectListFromQuery(queryForUpcomingAssignmentList, context);
		
		
		return assignmentList;
	}


	/**
	 * Finds the full name of the course linked through activities.course to the given assignment.
	 */
	public String getCourseNameFromAssignmentID(String assignmentServerId)
			throws Exception {
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>>();
		
		String queryForUpcomingAssignmentList = "SELECT c.full_name from activities a JOIN course c on a.course " +
				"= c.course_server_id where a.server_id= '" + escapeSql(assignmentServerId) + "'";
		assignmentList = ApplicationUtil
				.getInstance().selectListFromQuery(queryForUpcomingAssignmentList, context);
		String courseName = "";
		if (assignmentList != null && !assignmentList.isEmpty()) {
			for (int k = 0; k < assignmentList.size(); k++) {
				// When several rows match, each pass overwrites the name, so the first column of
				// the last row is kept; with no rows, or a null list, the result stays an empty
				// string.
				courseName = assignmentList.get(k).get(0);
				
			}
		}
		
		return courseName;
	}


	/**
	 * Returns rows for one server id in the same 30-column layout, joining on server id and mod
	 * name, but with no user or visibility filter, so there is one row for each matching
	 * activities_users entry.
	 */
	public ArrayList<ArrayList<String>> getAssignmentSubmitDetails(String server_id) {
		ArrayList<ArrayList<String>> tmpActivitiesList = null;
		String selectQuery = "SELECT distinct a.name, a.available_from, a.available_till,t.topic_name, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, " +
							"au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message,c.course_server_id, grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus, c.full_name, ac.is_online_type,ac.is_file_type," +
							" am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.submit_id,sub.status, sub.mod_name   " +
							"FROM activities a JOIN activities_users au ON (a.server_id = au.server_id and au.mod_name = a.mod_name) join activities_config ac" +
							" ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) " +
							"left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)  " +
							"left join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   join topic t on t.topic_server_id=a.topic_server_id join course c" +
							" on c.course_server_id=t.course_server_id where a.server_id='" + escapeSql(server_id) + "'";
			tmpActivitiesList = ApplicationUtil
					.getInstance().selectListFromQuery(selectQuery, context);
		return tmpActivitiesList;
	}


	/**
	 * Reads the submission-file entry for one assignment, mod name and file name, limited to rows
	 * whose module_file_type is 'submission'.
	 */
	public AssignmentGradeFileDto getAssignmentSubmitStatus(
			String at_server_id,String assign_type ,String fileName){
		AssignmentGradeFileDto assignGradeFileDto=new AssignmentGradeFileDto();
		String selectQuery = "SELECT distinct status,file_name, file_url, file_size FROM assignment_grade_files where assignment_server_id" +
							" ='" + escapeSql(at_server_id) + "' and mod_name='" + escapeSql(assign_type) + "' and module_file_type='submission' and file_name='"+escapeSql(fileName)+"'";
		ArrayList<ArrayList<String>> alist = ApplicationUtil
				.getInstance().selectListFromQuery(selectQuery, context);
		// Columns are status, file_name, file_url and file_size; file_url becomes the local path.
		// If several rows match, the last one wins, and with none the DTO comes back with nothing
		// set.
		for(int m=0;m<alist.size();m++){
			ArrayList<String> detailList=alist.get(m);
			assignGradeFileDto.setLocalPath(detailList.get(2));
			assignGradeFileDto.setStatus(detailList.get(0));
			assignGradeFileDto.setFile_name(detailList.get(1));
			assignGradeFileDto.setFile_size(detailList.get(3));
		}
		return assignGradeFileDto;
		
	}


	/**
	 * Teacher lookup keyed only by file_id; the local path comes from file_local_path (column 1),
	 * and file size is not read.
	 */
	public AssignmentGradeFileDto getAssignmentSubmitStatusTeacher(
			String file_id) {
		AssignmentGradeFileDto assignGradeFileDto=new AssignmentGradeFileDto();
		String selectQuery = "SELECT distinct status,file_local_path,file_name  FROM assignment_grade_files where file_id='" + escapeSql(file_id)+ "'";
		ArrayList<ArrayList<String>> alist = ApplicationUtil
				.getInstance().selectListFromQuery(selectQuery, context);
		// As in the learner lookup, the last matching row overwrites earlier ones, and no match
		// leaves the DTO unset.
		for(int m=0;m<alist.size();m++){
			ArrayList<String> detailList=alist.get(m);
			assignGradeFileDto.setLocalPath(detailList.get(1));
			assignGradeFileDto.setStatus(detailList.get(0));
			assignGradeFileDto.setFile_name(detailList.get(2));
			
		}
		return assignGradeFileDto;
		
	}
	

}
