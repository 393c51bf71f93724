/*
 * Reads and writes assignment data for the signed-in user (ApplicationUtil.userId) in the app's
 * local database, and starts a sync service after a teacher grades a submission. Every method
 * builds an SQL string or a ContentValues set, escapes each caller value with sqlText, and passes
 * it with the stored context to ApplicationUtil helpers that return rows as lists of strings read
 * by column position. The constructor used decides which of topic id, course name, assignment
 * server id, context and logger are set, and each method reads only some of them, so a caller must
 * use a matching constructor. The listing methods return one flat list in which ["Header",
 * section] rows mark where the open, upcoming and closed groups start.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.AddAssignmentDTO;
import com.talbevel.app.bean.AssignmentDetailDTO;
import com.talbevel.app.bean.TeacherGradedSubmittedListDto;
import com.talbevel.app.bean.TeacherSubmittedGradedDto;
import com.talbevel.app.entitiesinterface.IAssignment;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.SendAssignmentGradeFeedbackSubmissionService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Each instance is bound to one topic, course or assignment through its fields, so methods take
 * few arguments and callers create a new entity for each scope they query.
 */
public class AssignmentEntity implements IAssignment {

	/**
	 * Topic server id used in the topic_server_id filters of several queries and copied into the
	 * sync DTO when a grade is submitted.
	 */
	private String mTopicId;
	/**
	 * Assignment server id read only by submitAssignmentGrade and checkAssignmentResubmitFlag;
	 * only the (String, String, Context) constructor sets it.
	 */
	private String mAssignmentServerId;
	/**
	 * Course full name matched against c.full_name in the course-scoped list queries.
	 */
	private String mCourseName;
	/**
	 * Logger used by getAssignmentDetailDTO and getAssignmentImageLocalPath.
	 */
	private TalbevelPrintLog talbevelPrintLog;
	/**
	 * Context handed to every database helper call; constructors that do not take one leave it
	 * null.
	 */
	Context context;

	/**
	 * Initialize constructor
	 * 
	 * @param mTopicId
	 */

	public AssignmentEntity(String mTopicId) {
		// Only the topic id is set here, so context stays null for this instance.
		this.mTopicId = mTopicId;
	}

	/**
	 * The int argument is not stored; it only separates this overload from the single-String
	 * constructor, which sets the topic id instead.
	 */
	public AssignmentEntity(String mCourseName, int i) {
		this.mCourseName = mCourseName;
	}

	/**
	 * The only constructor that sets mAssignmentServerId, which submitAssignmentGrade and
	 * checkAssignmentResubmitFlag need.
	 */
	public AssignmentEntity(String mTopicId, String mAssignmentServerId,
			Context context) {
		this.mTopicId = mTopicId;
		this.mAssignmentServerId = mAssignmentServerId;
		this.context = context;
	}

	/**
	 * Sets course name and topic id for getCourseAssignmentListNewTopic, which filters on both;
	 * the int argument again only selects the overload.
	 */
	public AssignmentEntity(String mCourseName, int i, String mTopicId) {
		this.mCourseName = mCourseName;
		this.mTopicId = mTopicId;
	}

	public AssignmentEntity() {
	}

	/**
	 * Sets only the context, which is enough for methods that take every filter as an argument.
	 */
	public AssignmentEntity(Context context) {
		this.context = context;
	}

	/**
	 * The only constructor that sets the logger.
	 */
	public AssignmentEntity(Context context, TalbevelPrintLog mlog) {
		this.context = context;
		this.talbevelPrintLog = mlog;

	}

	/**
	 * String.valueOf turns null into the text "null", and sqlEscapeString wraps the result in
	 * single quotes and doubles any embedded quote, so O'Neil becomes 'O''Neil' and a null
	 * argument becomes the literal 'null' rather than SQL NULL.
	 */
	private static String sqlText(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * method to get assignment count for perticular topic
	 */

	@Override
	public String getAssignmentCount() throws Exception {

		// Counts the current user's visible assignments in mTopicId; the result is the row count
		// as a string, for example three matching rows give "3".
		String selectAssignment;
		// The teacher build also drops rows marked deleted (edit_or_delete 'D'); the other build
		// additionally requires the activities and activities_users rows to share the same cmid.
		if (ApplicationConstant.APP_NAME
				.equalsIgnoreCase("teacher")) {
			selectAssignment = "SELECT a.available_from , a.available_till, au.is_submit, a.resubmitflag, au.submitstatus FROM activities a "
					+ " JOIN activities_users au "
					+ " ON (a.server_id = au.server_id "
					+ " AND au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ ") "
					+ " where  a.visible ='1' and a.edit_or_delete!= 'D' and a.topic_server_id="
					+ sqlText(mTopicId);
		} else {
			selectAssignment = "SELECT a.available_from , a.available_till, au.is_submit, a.resubmitflag, au.submitstatus FROM activities a "
					+ " JOIN activities_users au "
					+ " ON (a.server_id = au.server_id"
					+ " AND a.cmid = au.cmid"
					+ " AND au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ ") "
					+ " where  a.visible ='1' and a.topic_server_id="
					+ sqlText(mTopicId);
		}
		// The count is taken from the size of the returned list, not from an SQL count(), so every
		// joined row counts even when one activity has several activities_users rows.
		ArrayList<ArrayList<String>> assignmentData = ApplicationUtil
				.getInstance().selectListFromQuery(selectAssignment, context);

		// A null or empty result both give "0".
		if (assignmentData != null && !assignmentData.isEmpty())
			return assignmentData.size() + "";
		else
			return "0";
	}

	/**
	 * method to get location list for overview screen
	 */

	@Override
	public ArrayList<ArrayList<String>> getCourseAssignmentList()
			throws Exception {

		// Lists every visible assignment the user has an activities_users row for in the course
		// named mCourseName, ordered by topic and then by sequence within the topic.
		String selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_till, a.available_from, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus "
				+ " FROM activities a "
				+ "JOIN activities_users au "
				+ "ON (a.server_id = au.server_id)  join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId) + " and c.full_name=" + sqlText(mCourseName)
				+ " order by t.topic_server_id,a.sequence";

		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}

	/**
	 * Builds the course screen list in three sections: open (available_from <= currentTime <=
	 * available_till), upcoming (available_from > currentTime) and closed (available_till <
	 * currentTime). A reference of "All", compared case-insensitively, drops the course-name
	 * filter so every course of the user is included. For currentTime 100, a row with from 50 and
	 * till 150 is open, from 120 is upcoming and till 90 is closed. Each section starts with a
	 * ["Header", name] row even when it has no data.
	 */
	@Override
	public ArrayList<ArrayList<String>> getCourseAssignmentListNew(
			long currentTime, String refrence) throws Exception {


		ArrayList<ArrayList<String>> openUpcomingAssginment = new ArrayList<>();
		ArrayList<String> openTopic;
		ArrayList<ArrayList<String>> openAssignment = new ArrayList<ArrayList<String>>();

		// Header row for the open section; it becomes element 0 of the returned list.
		ArrayList<String> openTopi=new ArrayList<>();
		openTopi.add("Header");
		openTopi.add("open");
		openUpcomingAssginment.add(openTopi);


		String selectAssignment;
		if (refrence.equalsIgnoreCase("All")) {

			// The lock_module join is LEFT and limited to module_name 'assignment', so unlocked
			// assignments still appear with null lock columns in the last three positions.
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message"
					+ " FROM activities a"
					+ " JOIN activities_users au"
					+ " ON (a.server_id = au.server_id) left join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment') "
					+ "  join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id "
					+ " where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ "  AND a.available_from<='" + currentTime + "' "
					+ " AND a.available_till>='"
					+ currentTime + "'" + " order by t.topic_server_id,a.sequence";

			// The header is inserted into the list that selectListFromQuery returns, so that list
			// must be non-null and modifiable.
			openAssignment = ApplicationUtil.getInstance().selectListFromQuery(
					selectAssignment, context);
			openAssignment.add(0,openTopi);


		} else {


			// Same columns and date test as the "All" query, plus the c.full_name filter on
			// mCourseName.
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a JOIN activities_users au ON (a.server_id = au.server_id) left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id " +
					" and loc.module_name = 'assignment') "
					+ " join topic t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id "
					+ " where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " and c.full_name="
					+ sqlText(mCourseName) + "  AND a.available_from<='"
					+ currentTime
					+ "'  AND a.available_till>='"
					+ currentTime + "'" + " order by t.topic_server_id,a.sequence";

			openAssignment = ApplicationUtil.getInstance().selectListFromQuery(selectAssignment, context);
			openAssignment.add(0,openTopi);
		}


		//upcoming


		ArrayList<ArrayList<String>> upComingAssignment = new ArrayList<ArrayList<String>>();
		// A new header list is created for each section so the sections do not share one mutable
		// row.
		openTopic = new ArrayList<>();
		openTopic.add("Header");
		openTopic.add("upcoming");
		if (refrence.equalsIgnoreCase("All")) {
			// Upcoming rows have not started yet: available_from is after currentTime, whatever
			// their due date.
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a"
					+ " join activities_users au"
					+ " ON(au.server_id = a.server_id) left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id " +
					"and loc.module_name = 'assignment') "
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id "
					+ " where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " AND a.available_from > '" + currentTime
					+ "'" + " order by t.topic_server_id,a.sequence";

			upComingAssignment = ApplicationUtil.getInstance()
					.selectListFromQuery(selectAssignment, context);
			upComingAssignment.add(0, openTopic);

			// Appending keeps the order open, upcoming, closed, which the header rows rely on to
			// mark section boundaries.
			openAssignment.addAll(upComingAssignment);

		} else {
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a "
					+ " join activities_users au"
					+ " ON(au.server_id = a.server_id) left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id" +
					" and loc.module_name = 'assignment' ) "
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id "
					+ " where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " and c.full_name="
					+ sqlText(mCourseName)
					+ "  AND a.available_from > '" + currentTime
					+ "'"+ " order by t.topic_server_id,a.sequence";

			upComingAssignment = ApplicationUtil.getInstance()
					.selectListFromQuery(selectAssignment, context);
			upComingAssignment.add(0, openTopic);
			openAssignment.addAll(upComingAssignment);
		}


		//close


		ArrayList<ArrayList<String>> closeSubmitted = new ArrayList<ArrayList<String>>();
		// Closed rows have a due date before currentTime; no submission state is checked, so
		// submitted and unsubmitted past assignments both land here.
		openTopic = new ArrayList<String>();
		openTopic.add("Header");
		openTopic.add("closed");


		if (refrence.equalsIgnoreCase("All")) {
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a "
					+ " join activities_users au"
					+ " ON(au.server_id = a.server_id) left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id " +
					"and loc.module_name = 'assignment' ) "
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id "
					+ " where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " AND  a.available_till < '"
					+ currentTime
					+ "'"+ " order by t.topic_server_id,a.sequence";

			closeSubmitted = ApplicationUtil.getInstance().selectListFromQuery(
					selectAssignment, context);
			closeSubmitted.add(0, openTopic);
			openAssignment.addAll(closeSubmitted);
		} else {
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a"
					+ " JOIN activities_users au"
					+ " ON (a.server_id = au.server_id) left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id " +
					"and loc.module_name = 'assignment' ) "
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id "
					+ " where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " and c.full_name="
					+ sqlText(mCourseName)
					+ " "
					+ " AND  a.available_till < '"
					+ currentTime
					+ "'"+ " order by t.topic_server_id,a.sequence";

			closeSubmitted = ApplicationUtil.getInstance().selectListFromQuery(
					selectAssignment, context);
			closeSubmitted.add(0, openTopic);
			openAssignment.addAll(closeSubmitted);
		}

		// The returned list is the open-section list with the other two sections appended to it.
		return openAssignment;
	}



	/**
	 * Same three-section layout as getCourseAssignmentListNew, but always filtered by both course
	 * name and mTopicId and with no "All" option, so it needs an instance built with the (String,
	 * int, String) constructor.
	 */
	@Override
	public ArrayList<ArrayList<String>> getCourseAssignmentListNewTopic(
			long currentTime, String refrence) throws Exception {

		// Holds the three section lists at indexes 0, 1 and 2 before they are joined into one.
		ArrayList<ArrayList<ArrayList<String>>> openUpcomingAssginment = new ArrayList<>();
		ArrayList<String> openTopic = new ArrayList<String>();
		openTopic.add("Header");
		openTopic.add("open");



		String selectAssignment;


		selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message "
				+ " FROM activities a"
				+ " join activities_users "
				+ " au on (au. server_id = a.server_id) "
				+ " left  join lock_module"
				+ " loc on(a.server_id =loc.lock_server_id " +
				"and loc.module_name = 'assignment')"
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId)
				+ " and c.full_name="
				+ sqlText(mCourseName)
				+ "  AND a.available_from<='"
				+ currentTime + "'" + "  AND a.available_till>='"
				+ currentTime + "'" + " AND a.topic_server_id =" + sqlText(mTopicId)
				+ " order by t.topic_server_id,a.sequence";

		openUpcomingAssginment.add(0, ApplicationUtil.getInstance()
				.selectListFromQuery(selectAssignment, context));

		// Each section's header goes in front of that section's rows, inside the list the query
		// returned.
		openUpcomingAssginment.get(0).add(0, openTopic);


		openTopic = new ArrayList<>();
		openTopic.add("Header");
		openTopic.add("upcoming");

		selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,  au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message"
				+ " FROM activities a "
				+ " join activities_users "
				+ " au on (au. server_id = a.server_id)"
				+ " left join lock_module"
				+ " loc on(a.server_id =loc.lock_server_id " +
				"and loc.module_name = 'assignment' ) "
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId)
				+ " and c.full_name="
				+ sqlText(mCourseName)
				+ "  AND a.available_from > '" + currentTime
				+ "'" + " AND a.topic_server_id =" + sqlText(mTopicId)
				+ " order by t.topic_server_id,a.sequence";

		openUpcomingAssginment.add(1, ApplicationUtil.getInstance()
				.selectListFromQuery(selectAssignment, context));
		openUpcomingAssginment.get(1).add(0, openTopic);

		openTopic = new ArrayList<String>();
		openTopic.add("Header");
		openTopic.add("closed");


		selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag,  au.is_submit, au.submitstatus ,loc.module_name, loc.is_access, loc.lock_message "
				+ " FROM activities a "
				+ " join activities_users "
				+ " au on (au. server_id = a.server_id)"
				+ " left  join lock_module"
				+ " loc on(a.server_id =loc.lock_server_id " +
				"and loc.module_name = 'assignment')"
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id "
				+ " where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId)
				+ " and c.full_name="
				+ sqlText(mCourseName)
				+ " "
				+ " AND  a.available_till < '"
				+ currentTime
				+ "'"
				+ " AND a.topic_server_id =" + sqlText(mTopicId)
				+ " order by t.topic_server_id,a.sequence";


		openUpcomingAssginment.add(2, ApplicationUtil.getInstance()
				.selectListFromQuery(selectAssignment, context));
		openUpcomingAssginment.get(2).add(0, openTopic);


		// The open list at index 0 is reused as the result, so the upcoming and closed lists are
		// appended onto it in that order.
		ArrayList<ArrayList<String>> openAssignment = openUpcomingAssginment.get(0);
		openAssignment.addAll(openUpcomingAssginment.get(1));
		openAssignment.addAll(openUpcomingAssginment.get(2));


		return openAssignment;
	}

	/**
	 * method to get selected assignment data
	 */

	@Override
	public ArrayList<ArrayList<String>> getAssignmentListById(String refrenceID)
			throws Exception {

		// Returns the topic_server_id of assignment refrenceID when it is visible and the current
		// user has an activities_users row for it; an empty result means either condition failed.
		String selectAssignment = "SELECT a.topic_server_id "
				+ " FROM activities a"
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id"
				+ " join activities_users as au on (au.server_id = a.server_id)"
				+ " where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId) + " AND a.server_id =" + sqlText(refrenceID);

		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}


	@Override
	public ArrayList<ArrayList<String>> getRecentCourseAssignmentList()
			throws Exception {
		// Lists assignments of the course whose due date is from now up to now + 259200, for
		// example now = 1000 gives 1000 to 260200, that still take a submission: resubmission is
		// allowed, or nothing has been submitted and resubmission is off. The bound values are
		// quoted, so they are compared as strings in SQL.
		long time = ApplicationUtil.getCurrentUnixTime();
		String selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_till, a.available_from, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus "
				+ " FROM activities a"
				+ " JOIN activities_users au"
				+ " ON (a.server_id = au.server_id) "
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId)
				+ " and c.full_name="
				+ sqlText(mCourseName)
				+ " AND "
				+ " (a.available_till"
				+ " >= "
				+ " '"
				+ time
				+ "'"
				+ " AND a.available_till<='"
				+ (time + 259200) + "'" + ")"
				+ " AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0' ))" +
				"order by t.topic_server_id,a.sequence";

		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}

	/**
	 * gets the detail of a single assignment activity of the topic
	 */

	public ArrayList<ArrayList<String>> getAssignmentDetail(String assignmentSeverId, String activityName) throws Exception {

		// Returns one row per match with the assignment, the user's status, lock data for the same
		// mod_name, limits from activities_config and any saved submission text or file name; the
		// submission and university joins are LEFT, so missing data gives nulls. The
		// user_unversity_detail join has no ON clause, so each row is paired with every row of
		// that table.
		String selectAssignment = "SELECT distinct a.description,t.topic_name,a.name," +
				"a.mod_name, a.type" +
				",a.available_from,a.available_till," +
				"a.resubmitflag ,au.is_submit, au.submitstatus, a.cmid,a.preventlate, a.server_id " +
				", loc.module_name, loc.is_access, loc.lock_message," +
				"ac.word_limit,ac.max_file_submissions,ac.max_submission_size_bytes" +
				",asu.text,asu.file_name , a.display_description , uni.uni_submission_type " +
				"FROM activities"
				+ " a"
				+ " JOIN activities_users"
				+ " au"
				+ " ON (a.server_id = au.server_id and a.mod_name = au.mod_name AND a.cmid = au.cmid AND au.user_id = "
				+ sqlText(ApplicationUtil.userId)
				+ ") " +
				"left join lock_module"
				+ " loc on(a.server_id " +
				"=loc.lock_server_id  and a.mod_name = loc.module_name)"+
				" JOIN topic"
				+ " t ON (t.topic_server_id = a.topic_server_id) "
				+ " JOIN activities_config"
				+ " ac ON (a.server_id = ac.assignment_server_id and ac.mod_name = a.mod_name)"+
				" " +
				"left JOIN assignment_submit asu " +
				"ON (a.server_id = asu.server_id and a.mod_name = asu.mod_name )"
				+ " left JOIN user_unversity_detail"
				+ "  uni" + " where "
				+ "a.topic_server_id"
				+ "=" + sqlText(mTopicId) + " and a.server_id = "
				+ sqlText(assignmentSeverId) + " and a.mod_name = "+sqlText(activityName);
		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}


	/**
	 * gets the current user's roles in the course of the topic
	 */

	public ArrayList<ArrayList<String>> getAssignmentStudentView() throws Exception {

		// Returns the distinct roles the current user holds in the course that owns mTopicId, one
		// single-column row per role.
		String selectAssignment = "SELECT distinct cu.user_role from "
				+ "topic  t join course_user cu  on ( cu.course_server_id =t.course_server_id ) "
				+ "where t.topic_server_id="
				+ sqlText(mTopicId) + " and "
				+ "cu.user_id = "+ sqlText(ApplicationUtil.userId);
		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}



	/**
	 * gets all assignment list
	 */

	@Override
	public ArrayList<ArrayList<String>> getAssignmentList() throws Exception {
		// Lists visible assignments of mTopicId with the user's submission state, ordered by
		// sequence; the cmid match ties each activity to its own user row.
		String selectAssignment = "SELECT distinct a.name,a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.available_from, a.resubmitflag, au.is_submit , a.topic_name,au.submitstatus "
				+ " FROM activities a"
				+ " JOIN activities_users au"
				+ " ON (a.server_id = au.server_id AND a.cmid = au.cmid AND au.user_id = "
				+ sqlText(ApplicationUtil.userId) + ") "
				+ " where a.visible !=0 and a.topic_server_id="
				+ sqlText(mTopicId) + " order by a.sequence";

		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}

	/** add grade submission by teacher */

	public boolean submitAssignmentGrade(String moduletype,
										 String assignType, String assignmentFormat,
										 String gradeFileName, String gradeComment,
										 String gradeValue, String serverid, String submitServerId, int gradeCalculatedValue,
										 String submitUserId) throws Exception {

		// Grade fields for the submission row; the "status" value of "0" is written on both the
		// update and insert paths below.
		ContentValues values = new ContentValues();

		values.put("feeback_files", gradeFileName);
		values.put("grade_comment", gradeComment);
		values.put("grade", gradeValue);
		/** teacher grading received. Need to update */
		values.put("status", "0");

		// Looks for an existing submission row keyed by assignment, submission id and current
		// user, so a second grade for the same submission overwrites the first instead of adding a
		// row.
		ArrayList<ArrayList<String>> listSubmitted = ApplicationUtil
				.getInstance().uploadListFromDB(
						"assignment_submit",
						new String[] { "server_id" },
						" server_id=" + sqlText(serverid)
								+ " AND submit_id=" + sqlText(submitServerId)
								+ " AND user_id=" + sqlText(ApplicationUtil.userId), context);

		if (listSubmitted != null && !listSubmitted.isEmpty()) {
			ApplicationUtil.getInstance().updateDataInDB(
					"assignment_submit", values, context,
					" server_id=" + sqlText(serverid)
							+ " AND submit_id=" + sqlText(submitServerId)
							+ " AND user_id=" + sqlText(ApplicationUtil.userId), null);
		} else {
			// The key columns are added only on insert, because the update path already matches
			// them in its WHERE clause.
			values.put("server_id", serverid);
			values.put("submit_id", submitServerId);
			values.put("user_id", ApplicationUtil.userId);
			ApplicationUtil.getInstance().saveCourseInDB(
					"assignment_submit", null, values, context);

		}

		// Second upsert, on assignment_grade_detail keyed by assignment, submitting user and
		// current user.
		ArrayList<ArrayList<String>> listAssgnGradeDetail = ApplicationUtil
				.getInstance().uploadListFromDB(
						"assignment_grade_detail",
						new String[] { "grade" },
						" assignment_server_id="
								+ sqlText(serverid) + " AND " +
								"submit_user_id="
								+ sqlText(submitUserId) + " AND "
								+ "userid="
								+ sqlText(ApplicationUtil.userId), context);

		ContentValues values1 = new ContentValues();

		// Stored as "grade/maximum"; for gradeValue "8" and gradeCalculatedValue 10 the text is
		// "8/10".
		values1.put("grade", gradeValue + "/"
				+ String.valueOf(gradeCalculatedValue));
		values1.put("gradingstatus", "Graded");
		if (listAssgnGradeDetail != null && !listAssgnGradeDetail.isEmpty()) {
			ApplicationUtil.getInstance().updateDataInDB(
					"assignment_grade_detail",
					values1,
					context,
					" assignment_server_id="
							+ sqlText(serverid) + " AND " +
							"submit_user_id="
							+ sqlText(submitUserId) + " AND "
							+ "userid="
							+ sqlText(ApplicationUtil.userId), null);
		} else {
			values1.put("assignment_server_id", serverid);
			values1.put("submit_user_id", submitUserId);
			values1.put("userid", ApplicationUtil.userId);
			ApplicationUtil
					.getInstance()
					.saveCourseInDB(
							"assignment_grade_detail",
							null, values1, context);
		}

		// Marks the activity as submitted for the current user; this update uses the
		// mAssignmentServerId field and the assignmentFormat argument as cmid, not the serverid
		// argument used above.
		ContentValues values2 = new ContentValues();
		values2.put("is_submit", "1");
		long status = ApplicationUtil.getInstance().updateDataInDB(
				"activities_users", values2, context,
				"server_id=" + sqlText(mAssignmentServerId) + " AND user_id ="
						+ sqlText(ApplicationUtil.userId) + " AND "
						+ "cmid = " + sqlText(assignmentFormat), null);
		// Only the result of this last update decides the return value; the two earlier writes are
		// not checked.
		if (status != -1) {
			// The grade is pushed to the server only when an access token exists and the device is
			// online; otherwise the method still returns true and the change stays in the local
			// tables.
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) {
				if (ApplicationUtil.checkInternetConn(context)) {
					ActivityListDTO entityDTO = new ActivityListDTO();
					entityDTO.setTopicId(mTopicId);
					entityDTO.setServerId(serverid);
					entityDTO.setModName(moduletype);
					entityDTO.setType(assignType);
					entityDTO.setListGradeFile(gradeFileName);
					entityDTO.setComment(gradeComment);
					entityDTO.setGradeValue(gradeValue);
					INetworkService networkService = null;
					// The sync manager returns the registered instance of the grading-feedback
					// service, which is configured with the assignment id, DTO, topic id and
					// context before the event fires.
					SyncManager syncManager = SyncManager.getSyncManagerInstance();

					// getting instance of perticular service class
					networkService = syncManager
							.getSyncInstance(SendAssignmentGradeFeedbackSubmissionService.class);
					if (networkService != null) {
						// if service class is in our avaliable service list
						// then set it.
						networkService.setEntityID(mAssignmentServerId);// setting
						// assignment
						// server_id
						networkService.setEntityDTO(entityDTO);
						networkService.setDataString(mTopicId);
						networkService.setContext(context);
						// setInput is called after the entity id, DTO, topic id and context are
						// set, so any input it prepares can use them.
						networkService.setInput();
						networkService.setISUIThread(true);
					}

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(networkService);
				}

			}

			return true;
		} else {
			return false;
		}
	}

	/** method to resubmit flag in local db */

	public boolean checkAssignmentResubmitFlag() {
		// Reads the full activities row for mAssignmentServerId and returns true unless its column
		// at index 11 is "0"; no matching row gives false.
		ArrayList<ArrayList<String>> listObj = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"activities",
						null,
						" server_id=" + sqlText(mAssignmentServerId), context);

		if (listObj != null && listObj.size() > 0) {

			if (listObj.size() > 0) {
				if (listObj.get(0).get(11)
						.equals("0")) {
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}

		} else {
			return false;
		}
	}


	/**
	 * method to get image local path topic overview
	 */

	public ArrayList<String> getTopicAssignmentImagePath(String topicId,Context context){
		// Uses the context argument, not the field, so it works on an instance built without a
		// context; returns the local_url of every sync_image row for the topic, or an empty list.
		ArrayList<String> imagePath = new ArrayList<>();

		ArrayList<ArrayList<String>> dataObj = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"sync_image",
						new String[] { "local_url" },
						"topic_id"
								+ "="
								+ sqlText(topicId), context);

		if (dataObj != null && !dataObj.isEmpty()) {
			for (int i = 0; i < dataObj.size(); i++) {
				imagePath.add(dataObj.get(i).get(0));
			}
		}
		return imagePath;

	}

	/**
	 * Counts distinct assignments due between now and now + 259200 in courses where the user's
	 * role is not 'studentview', leaving out any assignment that has an assignment_submit row with
	 * a submit_id from any user.
	 */
	public int getRecentCourseAssignmentCount() throws Exception {
		long time = ApplicationUtil.getCurrentUnixTime();
		String selectAssignment = "SELECT count(DISTINCT a.server_id) "
				+ " FROM activities a"
				+ " JOIN activities_users au"
				+ " ON (a.server_id = au.server_id) "
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id join course_user cu on "
				+ "  (cu.course_server_id = t.course_server_id AND cu.user_id = "
				+ sqlText(ApplicationUtil.userId) + ")"
				+ "   where cu.user_role !='studentview' and a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId)
				+ " AND (a.available_till >= " + "'" + time + "'" + " AND a.available_till<= '"
				+ (time + 259200) + "') " + " AND a.server_id"
				+ " NOT IN (" + "select server_id from assignment_submit"
				+ " where submit_id IS NOT NULL)";

		ArrayList<ArrayList<String>> listObj = ApplicationUtil.getInstance()
				.selectListFromQuery(selectAssignment, context);
		// A count query yields one row, so the first cell holds the number; Integer.parseInt
		// throws if that cell is not numeric.
		if (listObj != null && listObj.size() > 0) {
			return Integer.parseInt(listObj.get(0).get(0));
		} else
			return 0;

	}




	@Override
	public ArrayList<ArrayList<String>> getNotificationAssignmentList()
			throws Exception {

		// Lists assignments that are open now (available_from <= now < available_till, strict at
		// the end) and still take a submission, with the course full name in the second column.
		long time = ApplicationUtil.getCurrentUnixTime();

		String selectAssignment = "SELECT distinct a.name, c.full_name, a.available_from, a.available_till, a.server_id"
				+ " FROM activities a"
				+ " JOIN activities_users au"
				+ " ON (a.server_id = au.server_id) "
				+ " join topic"
				+ " t on t.topic_server_id=a.topic_server_id join course"
				+ " c on c.course_server_id=t.course_server_id  where a.visible !=0 and au.user_id ="
				+ sqlText(ApplicationUtil.userId)
				+ " "
				+ " AND"
				+ " ( a.available_from<="
				+ "'"
				+ time
				+ "'"
				+ " AND" + " a.available_till"
				+ ">" + "'" + time + "'" + ")"
				+ " AND (a.resubmitflag ='1' OR (au.is_submit = '0' AND a.resubmitflag ='0' ))"
				+ "order by t.topic_server_id,a.sequence";

		return ApplicationUtil.getInstance().selectListFromQuery(
				selectAssignment, context);
	}

	/**
	 * Builds the same headed list as getCourseAssignmentListNew but limited to assignments due
	 * within now to now + 259200 that still take a submission, in courses where the user's role is
	 * not 'studentview'. Times are read from getCurrentUnixTime here. For now = 1000, a row due at
	 * 5000 is open if available_from <= 1000 and upcoming if available_from > 1000.
	 */
	public ArrayList<ArrayList<String>> getRecentCourseAssignmentListNew(
			long currentTime, String refrence) throws Exception {

		long time = ApplicationUtil.getCurrentUnixTime();
		ArrayList<ArrayList<String>> openAssignment;

		ArrayList<String> openTopic = new ArrayList<String>();
		openTopic.add("Header");
		openTopic.add("open");


		String selectAssignment;
		if (refrence.equalsIgnoreCase("All")) {

			// In the not-submitted branch this query also requires au.submitstatus '0', which
			// getRecentCourseAssignmentList does not.
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a"
					+ " JOIN activities_users au"
					+ " ON (a.server_id = au.server_id) " + "left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id " +
					"and loc.module_name = 'assignment' )"
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id"
					+ " JOIN course_user cu ON (c.course_server_id = cu.course_server_id)"
					+ "  where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId) + " AND "
					+ " ((a.available_till"
					+ " >= "
					+ " '"
					+ time
					+ "'"
					+ " AND a.available_till"
					+ "<='"
					+ (time + 259200)
					+ "')"
					+ " AND (a.available_from"
					+ " <=  '"
					+ time + "')"
					+ ") AND"
					+ " (a.resubmitflag"
					+ " ='1' "
					+ "OR (au.is_submit"
					+ " = '0' AND a.resubmitflag"
					+ " ='0' AND au.submitstatus ='0' )) AND cu.user_role !='studentview' " +
					"order by t.topic_server_id,a.sequence";

			openAssignment = ApplicationUtil.getInstance().selectListFromQuery(
					selectAssignment, context);
			openAssignment.add(0, openTopic);


		} else {


			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a"
					+ " JOIN activities_users au"
					+ " ON (a.server_id = au.server_id)"+ " left join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id and loc.module_name = 'assignment' ) "
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id"
					+ " JOIN course_user cu ON (c.course_server_id = cu.course_server_id)"
					+ "  where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " and c.full_name="
					+ sqlText(mCourseName)
					+ " AND "
					+ " ((a.available_till"
					+ " >= "
					+ " '"
					+ time
					+ "'"
					+ " AND a.available_till"
					+ "<='"
					+ (time + 259200)
					+ "')"
					+ " AND (a.available_from"
					+ " <=  '"
					+ time + "')"
					+ ") AND"
					+ " (a.resubmitflag"
					+ " ='1' "
					+ "OR (au.is_submit"
					+ " = '0' AND a.resubmitflag"
					+ " ='0'  AND au.submitstatus ='0' )) AND cu.user_role !='studentview' " +
					"order by t.topic_server_id,a.sequence";

			openAssignment = ApplicationUtil.getInstance().selectListFromQuery(
					selectAssignment, context);
			openAssignment.add(0, openTopic);
		}


		//upcoming


		ArrayList<ArrayList<String>> upComingAssignment = new ArrayList<ArrayList<String>>();
		// Upcoming rows share the due window of the open ones but have not started yet.
		openTopic = new ArrayList<>();
		openTopic.add("Header");
		openTopic.add("upcoming");
		if (refrence.equalsIgnoreCase("All")) {
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a"
					+ " JOIN activities_users au"
					+ " ON (a.server_id = au.server_id)"+ " left  join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id" +
					" and loc.module_name = 'assignment' )"
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id"
					+ " JOIN course_user"
					+" cu ON (c.course_server_id = cu.course_server_id)  where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " AND "
					+ " ((a.available_till"
					+ " >= "
					+ " '"
					+ time
					+ "'"
					+ " AND a.available_till"
					+ "<='"
					+ (time + 259200)
					+ "')"
					+ " AND (a.available_from"
					+ " >  '"
					+ time
					+ "'"
					+ ")) AND (a.resubmitflag ='1' OR (au.is_submit = '0'" +
					" AND a.resubmitflag ='0' AND au.submitstatus ='0' ))" +
					" AND cu.user_role" +
					" !='studentview' order by t.topic_server_id,a.sequence";

			upComingAssignment = ApplicationUtil.getInstance()
					.selectListFromQuery(selectAssignment, context);
			upComingAssignment.add(0, openTopic);
			openAssignment.addAll(upComingAssignment);
		} else {
			selectAssignment = "SELECT distinct a.name,t.topic_name, a.available_from, a.available_till, a.description, a.server_id, a.topic_server_id, a.mod_name, a.type, a.resubmitflag, au.is_submit, au.submitstatus,loc.module_name, loc.is_access, loc.lock_message "
					+ " FROM activities a"
					+ " JOIN activities_users au"
					+ " ON (a.server_id = au.server_id)"
					+" left join lock_module"
					+ " loc on(a.server_id =loc.lock_server_id" +
					" and loc.module_name = 'assignment' ) "
					+ " join topic"
					+ " t on t.topic_server_id=a.topic_server_id join course"
					+ " c on c.course_server_id=t.course_server_id"
					+ " JOIN course_user"
					+" cu ON (c.course_server_id = cu.course_server_id)"
					+"  where a.visible !=0 and au.user_id ="
					+ sqlText(ApplicationUtil.userId)
					+ " and c.full_name="
					+ sqlText(mCourseName) + " AND "
					+ " ((a.available_till >= "
					+ " '" + time + "'" + " AND a.available_till<='"
					+ (time + 259200) + "')" + " AND (a.available_from >  '"
					+ time + "'" + ")) AND (a.resubmitflag ='1' OR ("+"au.is_submit = '0'"
					+ " AND a.resubmitflag"
					+ " ='0'  AND au.submitstatus ='0' "+")) AND" +
					" cu.user_role" +
					" !='studentview' order by t.topic_server_id,a.sequence";

			upComingAssignment = ApplicationUtil.getInstance()
					.selectListFromQuery(selectAssignment, context);
			upComingAssignment.add(0, openTopic);
			openAssignment.addAll(upComingAssignment);
		}


		//close


		ArrayList<ArrayList<String>> closeSubmitted = new ArrayList<ArrayList<String>>();
		// The closed section here is only its header row; no query fills it, so the list always
		// ends with ["Header", "closed"].
		openTopic = new ArrayList<String>();
		openTopic.add("Header");
		openTopic.add("closed");

		closeSubmitted.add(0, openTopic);

		openAssignment.addAll(closeSubmitted);


		return openAssignment;
	}

	public ArrayList<ArrayList<String>> getTopicLockDetail(String topicServerID) throws Exception {

		// Returns the topic lock (module_name 'topic') for topicServerID when the user has a
		// topic_user row; with no lock row the LEFT join gives one row of nulls, and with no
		// topic_user row the result is empty.
		String selectTopic = "SELECT distinct loc.module_name, loc.is_access, loc.lock_message "
				+ " FROM topic"
				+" topic"
				+" JOIN topic_user"
				+" tu"
				+" ON ("+"tu.topic_server_id"
				+" = topic.topic_server_id"
				+" AND tu.user_id"
				+" = "
				+sqlText(ApplicationUtil.userId)
				+" "
				+" ) " +
				"left JOIN lock_module"
				+ " loc ON (loc.lock_server_id = " +
				"tu.topic_server_id and loc.module_name = 'topic') "
				+" where topic.topic_server_id"
				+" ="
				+sqlText(topicServerID);

		return ApplicationUtil.getInstance().selectListFromQuery(selectTopic,
				context);

	}


	public TeacherGradedSubmittedListDto getAssignmentGradeDetail(
			String assignmentServerId) throws Exception {

		// When the query finds no rows, the DTO is returned with its lists never set.
		TeacherGradedSubmittedListDto assignmnetDetailDto = new TeacherGradedSubmittedListDto();
		// One row per graded or submitted attempt on the assignment, with the submitter's name
		// from participant; column 5 is the grading status used to sort rows below.
		String selectAssignmentgrade = "SELECT distinct ag.timecreated,ag.grade,ag.submit_user_id,p.first_name,p.last_name,ag.gradingstatus,ag.submissionstatus ,ag.mod_name "
				+ "FROM assignment_grade_detail"
				+ " ag "
				+ " join participant"
				+ " p on (p.participant_server_id"
				+ " =ag.submit_user_id"
				+ ")"
				+ "where  ag.assignment_server_id"
				+ " = "
				+ sqlText(assignmentServerId);
		ArrayList<ArrayList<String>> assignGradeDetail = ApplicationUtil
				.getInstance().selectListFromQuery(selectAssignmentgrade,
						context);
		if (assignGradeDetail != null && !assignGradeDetail.isEmpty()) {

			ArrayList<TeacherSubmittedGradedDto> assignGradedList = new ArrayList<TeacherSubmittedGradedDto>();

			ArrayList<TeacherSubmittedGradedDto> assignSubmittedList = new ArrayList<TeacherSubmittedGradedDto>();

			for (int i = 0; i < assignGradeDetail.size(); i++) {
				// Rows whose grading status is null are skipped entirely.
				if (assignGradeDetail.get(i).get(5) != null) {
					// Each kept row runs its own lookup of submit_id from assignment_submit for
					// that submitter, so n rows cost n extra queries.
					String submitId = ApplicationUtil.getInstance()
							.getColumnFormTable(
									context,
									"assignment_submit",
									new String[] { "submit_id" },
									"server_id = "
											+ sqlText(assignmentServerId)
											+ " and "
											+ "submit_user_id"
											+ "="
											+ sqlText(assignGradeDetail.get(i).get(2)));

					TeacherSubmittedGradedDto assgnGradedDetail = new TeacherSubmittedGradedDto();
					assgnGradedDetail.setTimecreated(assignGradeDetail.get(i)
							.get(0));
					assgnGradedDetail
							.setGrade(assignGradeDetail.get(i).get(1));
					assgnGradedDetail.setSubmit_user_id(assignGradeDetail
							.get(i).get(2));
					assgnGradedDetail
							.setFirst_name(assignGradeDetail.get(i).get(3));
					assgnGradedDetail
							.setLast_name(assignGradeDetail.get(i).get(4));
					assgnGradedDetail.setSubmit_id(submitId);
					assgnGradedDetail.setGradingstatus(assignGradeDetail.get(i)
							.get(5));
					assgnGradedDetail
							.setSubmissionStatus(assignGradeDetail.get(i)
									.get(6));
					assgnGradedDetail
							.setModType(assignGradeDetail.get(i).get(7));

					// "Not graded" in any case goes to the submitted list; any other status, for
					// example "Graded", goes to the graded list.
					if (assignGradeDetail
							.get(i)
							.get(5)
							.equalsIgnoreCase(
									"Not graded")) {

						assignSubmittedList.add(assgnGradedDetail);
					} else {
						assignGradedList.add(assgnGradedDetail);
					}

				}

			}

			assignmnetDetailDto.setListGraded(assignGradedList);
			assignmnetDetailDto.setListSubmitted(assignSubmittedList);

		}

		return assignmnetDetailDto;
	}

	public AssignmentDetailDTO getAssignmentDetailDTO(String assiignmentServerID,String mod_name
			,String courseServerID,String topicServerID ){

		// Loads one assignment with its submission types, topic and course; all four arguments
		// must match, and the topic join also checks that the topic belongs to the course.
		String selectAssignmentDetail="" +
				"Select a.server_id,"+
				"a.name ,a.mod_name, a.available_from"
				+","
				+"a.available_till,"
				+"a.description,"
				+"ac.is_online_type,"+
				"ac.is_file_type,"
				+"t.topic_name,"+"t.topic_server_id"+","
				+"c.full_name,"+"c.course_server_id ,a.cutoffdate"
				+" "
				+" from activities a "+" join"+
				" activities_config"+" "+"ac"+
				" on("+"ac"+".assignment_server_id=a.server_id)"+
				" join "+"topic"+" "+"t"+" "
				+"on("+"a"+".topic_server_id = "+"t"+".topic_server_id"
				+" "+"and"+" "+"t"+".course_server_id="
				+"c"+".course_server_id)"+
				" join "+"course"+" "+"c"+" "+
				"on("+"t"+".course_server_id="+"c"+"."
				+"course_server_id)"+" where "+"c"+"."+
				"course_server_id="+" "
				+ sqlText(courseServerID)+
				" and "+"a"+".server_id ="+" "+sqlText(assiignmentServerID)+" "+
				"and"+" "+"t"+".topic_server_id="+" "+sqlText(topicServerID)+
				" and"+" "+"a"+".mod_name ="+sqlText(mod_name);

		// talbevelPrintLog is only set by the (Context, TalbevelPrintLog) constructor. Instances built
		// any other way fail here with a NullPointerException.
		talbevelPrintLog.d("TalbevelAssignmentDetailGradeList entity fetch data query",selectAssignmentDetail );
		ArrayList<ArrayList<String>> assignmnetDetailDto = ApplicationUtil.getInstance()
				.selectListFromQuery(selectAssignmentDetail, context);
		// Stays null when no row matches, so callers must handle a null result.
		AssignmentDetailDTO assignDetailDto = null;

		if(assignmnetDetailDto!=null && assignmnetDetailDto.size()>0){
			talbevelPrintLog.d("TalbevelAssignmentDetailGradeList entity fetch data value",""+assignmnetDetailDto);
			assignDetailDto = new AssignmentDetailDTO();

			// Only the id is guarded against null; the later Long.parseLong calls throw
			// NumberFormatException if a time, id or cutoff column is null or not numeric.
			if(assignmnetDetailDto.get(0).get(0) !=null) {
				assignDetailDto.setAssignmentServerID(Long.parseLong
						(assignmnetDetailDto.get(0).get(0)));
			}
			assignDetailDto.setAssignmentName(assignmnetDetailDto.get(0).get(1));
			assignDetailDto.setAssignmentModName(assignmnetDetailDto.get(0).get(2));
			assignDetailDto.setAssignmentStartTime(Long.parseLong
					(assignmnetDetailDto.get(0).get(3)));
			assignDetailDto.setAssignmentEndTime(Long.parseLong
					(assignmnetDetailDto.get(0).get(4)));
			assignDetailDto.setAssignmentDescription(assignmnetDetailDto.get(0).get(5));

			// Only the texts "true" and "false", in any case, set the flag; any other value leaves
			// the DTO's default.
			if(assignmnetDetailDto.get(0).get(6).equalsIgnoreCase("false")){
				assignDetailDto.setAssignmentIsOnlineType(false);
			} else if (assignmnetDetailDto.get(0).get(6).equalsIgnoreCase("true")){
				assignDetailDto.setAssignmentIsOnlineType(true);
			}

			if(assignmnetDetailDto.get(0).get(7).equalsIgnoreCase("false")){
				assignDetailDto.setAssignmentIsFileType(false);
			} else if (assignmnetDetailDto.get(0).get(7).equalsIgnoreCase("true")){
				assignDetailDto.setAssignmentIsFileType(true);
			}

			assignDetailDto.setAssignmentTopicName(assignmnetDetailDto.get(0).get(8));
			assignDetailDto.setAssignmentTopicServerID(Long.parseLong
					(assignmnetDetailDto.get(0).get(9)));
			assignDetailDto.
					setAssignmentCourseFullName(assignmnetDetailDto.get(0).get(10));
			assignDetailDto.setAssignmentCourseServerID(Long.parseLong
					(assignmnetDetailDto.get(0).get(11)));
			assignDetailDto.setAssignmentCutOffTime(Long.parseLong
					(assignmnetDetailDto.get(0).get(12)));
		}
		talbevelPrintLog.d("TalbevelAssignmentDetailGradeList entity fetch data " +
				"value final dto",""+assignDetailDto);
		return assignDetailDto;
	}

	public ArrayList<AssignmentDetailDTO> getAssignmentImageLocalPath(String topicId,String courseServerId,
																	String serverId,String imageType)
	{

		ArrayList<AssignmentDetailDTO> assignImageList=
				new ArrayList<AssignmentDetailDTO>();

		// Uses talbevelPrintLog, so this method also needs the logging constructor.
		talbevelPrintLog.d("assignment question image fetch called","");

		// Matches sync_image rows by topic, course, the quiz_serverid column holding serverId, and
		// image type, then wraps each local_url in its own DTO; no match gives an empty list.
		ArrayList<ArrayList<String>> imageLocalPath=ApplicationUtil.getInstance().uploadListFromDB(
				"sync_image", new String[]{"local_url"},
				"topic_id = "+sqlText(topicId)+" and course_id"+
						" = "+sqlText(courseServerId)+" and "+
						"quiz_serverid = "+sqlText(serverId)+" and "+
						"image_type = "+sqlText(imageType),
				context);

		if(imageLocalPath!=null && imageLocalPath.size()>0){

			for(int i=0;i<imageLocalPath.size();i++){

				AssignmentDetailDTO assignImageDto=new AssignmentDetailDTO();
				assignImageDto.setAssignmentImageLocalPath(imageLocalPath.get(i).get(0));
				assignImageList.add(assignImageDto);
			}

		}

		return assignImageList;

	}


	public ArrayList<AssignmentDetailDTO> getAssignmentSubmitedGradedDeatil(String courseServerId,
																			String topicServerId, String assignmentServerId, String activityname )
	{

		ArrayList<AssignmentDetailDTO> submtedGradedASsignmentList=
				new ArrayList<AssignmentDetailDTO>();

		// Returns submissions of the assignment whose grade is the text 'null', not SQL NULL, so
		// rows with a real NULL grade or a numeric grade are left out.
		String selectedData="SELECT "+"ag.timecreated,ag.grade,"
				+"ag.submit_user_id,p.first_name"+
				",p.last_name,ag.gradingstatus"+
				",ag.submissionstatus,"+"ags.submit_id"

				+" FROM assignment_grade_detail ag "
				+" join participant p on (p.participant_server_id =ag."
				+"submit_user_id)"+
				" join assignment_submit ags on ("+"ags.server_id"+
				"=ag.assignment_server_id and ags.submit_user_id"+
				" = ag.submit_user_id)"+" join activities"
				+" a on ("+"ag.assignment_server_id=a.server_id"
				+")"+" where "+" ag.assignment_server_id = "+sqlText(assignmentServerId)

				+" and "+"ag.mod_name = "+sqlText(activityname)+" and a.topic_server_id = "+sqlText(topicServerId)+" and a.course = "+sqlText(courseServerId)+
				" and "+"ag.grade="+"'"+"null' ";

		ArrayList<ArrayList<String>> submitedList=ApplicationUtil.getInstance().selectListFromQuery(selectedData, context);
		if(submitedList!=null && submitedList.size()>0){
			for(int i=0;i<submitedList.size();i++){

				AssignmentDetailDTO assignSubmtedGradedDetail=new AssignmentDetailDTO();
				assignSubmtedGradedDetail.setAssignmentSubmitedTime(submitedList.get(i).get(0));
				assignSubmtedGradedDetail.setAssignmentGrade(submitedList.get(i).get(1));
				assignSubmtedGradedDetail.setAssignmentSubmitedByUserId(submitedList.get(i).get(2));
				// The submitter name is first and last name joined by one space.
				assignSubmtedGradedDetail.setAssignmentSubmitedBy(submitedList.get(i).get(3)+" "+submitedList.get(i).get(4));
				assignSubmtedGradedDetail.setAssignmentGradedStatus(submitedList.get(i).get(5));
				assignSubmtedGradedDetail.setAssignmentSubmitedStatus(submitedList.get(i).get(6));
				// Long.parseLong throws if a joined submission row has no numeric submit_id.
				assignSubmtedGradedDetail.setAssignmentSubmitedID(Long.parseLong(submitedList.get(i).get(7)));
				submtedGradedASsignmentList.add(assignSubmtedGradedDetail);
			}
		}

		return submtedGradedASsignmentList;



	}

	/**
	 * Inserts a new assignment created on the device into activities, then gives it a local
	 * server_id and adds matching rows in activities_config, activities_users and block_module.
	 * Returns the new activities row id, or 0 when dto is null.
	 */
	public long addAssignmentToDB(AddAssignmentDTO dto) throws Exception {

		long value = 0;
		if (dto != null) {
			ContentValues values = new ContentValues();
			values.put("name",
					dto.getAssignmentName());
			values.put("course", dto.getCourseId());
			values.put("topic_server_id", dto.getTopicId());
			values.put("block_id", dto.getBlockId());
			values.put("mod_url", "");
			values.put("mod_name", "assign");
			values.put("description", dto.getDescription());
			values.put("available_from", dto.getSubmissionsfromDate()
					);
			values.put("available_till", dto.getDueDate());
			values.put("cutoffdate", dto.getCutoffDate());
			values.put("maxattempts", dto.getMaxAttempt());
			values.put("grade_max_point", dto.getMaxGradePoint());
			// isSync 0 and modified_time 0 mark a row written only on the device.
			values.put("isSync", 0);

			values.put("feedback_type", dto.getFeedbackType()
			);
			values.put("modified_time", 0);

			value = ApplicationUtil.getInstance().saveCourseInDB(
					"activities", null, values,
					context);

			// The follow-up rows are written only when the insert returned a positive row id.
			if (value > 0) {
				ContentValues v = new ContentValues();
				// server_id is the row id plus MAKE_LOCAL_SERVER_ID_DIFFRENCE; with row id 7 it is
				// that constant + 7, and the same value keys the three rows written next.
				v.put("server_id",
						String.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE+value));
				ApplicationUtil.getInstance().updateDataInDB(
						"activities", v, context,
						"id=" + value, null);


				ContentValues c = new ContentValues();
				ContentValues c1 = new ContentValues();
				ContentValues c2 = new ContentValues();

				c.put("word_limit", dto.getWordLimit());
				// The submission type string is searched for the tokens "online_text" and
				// "file_submission"; a string holding both, such as
				// "online_text|||file_submission", sets both flags.
				c.put("is_online_type", dto.getSubmissionType().contains("online_text")?"true":"false");
				c.put("is_file_type", dto.getSubmissionType().contains("file_submission")?"true":"false");
				c.put("is_word_limit_enabled", "true");
				c.put("assignment_server_id", String.valueOf(
						ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE+value));
				c.put("max_file_submissions", dto.getMaximumFiles());
				c.put("mod_name", "assign");
				// This second put replaces the earlier "true", so is_word_limit_enabled ends up
				// "true" only when online_text is chosen.
				c.put("is_word_limit_enabled", dto.getSubmissionType().contains("online_text") ? "true" : "false");
				c1.put("user_id", ApplicationUtil.userId);
				c1.put("mod_name", "assign");
				c1.put("server_id",
						String.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE+value));

				ApplicationUtil.getInstance().saveCourseInDB(
						"activities_config", null, c, context);
				ApplicationUtil.getInstance().saveCourseInDB(
						"activities_users", null, c1, context);
				c2.put("block_id",
						dto.getBlockUniqueId());
				c2.put("topic_id", dto.getTopicId());
				c2.put("activity_type", "assign");
				c2.put("activity_id",
						String.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE+value));
				c2.put("timestamp",
						ApplicationUtil.getCurrentUnixTime());
				// is_sync "N" marks the block entry as not yet sent.
				c2.put("is_sync",
						"N");

				ApplicationUtil.getInstance().saveCourseInDB(
						"block_module", null, c2,
						context);

			}

		}
		return value;
	}


	public AddAssignmentDTO getAssigFromLocalId(String localId) throws Exception {

		AddAssignmentDTO assignmentDTO = new AddAssignmentDTO();
		// Reads back an assignment by the local server_id made in addAssignmentToDB; with no
		// matching row the DTO comes back empty rather than null.
		String selectedData = "SELECT " + "a.name, "
				+ "a.description, "
				+ "a.available_from, "
				+ "a.available_till,"
				+ "a.cutoffdate,"
				+ "a.grade_max_point , "
				+ "a.maxattempts  ,"
				+ "ac.word_limit, "
				+ "ac.max_file_submissions  , "
				+ "ac.is_online_type , "
				+ "ac.is_file_type , "
				+ "a.feedback_type "
				+ "FROM activities "
				+ "a "
				+ "join activities_config ac" +
				" on (a.server_id\t" +
				" = ac.assignment_server_id) where " +
				"a.server_id = "+sqlText(localId)+" ";

		ArrayList<ArrayList<String>> assigData = ApplicationUtil.getInstance().selectListFromQuery(selectedData, context);

		if (assigData != null && assigData.size() > 0) {


			assignmentDTO.setAssignmentName(assigData.get(0).get(0));
			assignmentDTO.setDescription(assigData.get(0).get(1));
			assignmentDTO.setSubmissionsfromDate(assigData.get(0).get(2));
			assignmentDTO.setDueDate(assigData.get(0).get(3));
			assignmentDTO.setCutoffDate(assigData.get(0).get(4));
			assignmentDTO.setMaxGradePoint(assigData.get(0).get(5));
			assignmentDTO.setMaxAttempt(assigData.get(0).get(6));
			assignmentDTO.setWordLimit(assigData.get(0).get(7));
			assignmentDTO.setMaximumFiles(assigData.get(0).get(8));
			// Rebuilds the submission type string from the two flags: both "true" gives
			// "online_text|||file_submission", only one gives that token, neither gives "", so a
			// DTO saved and read back gives the same flags.
			assignmentDTO.setSubmissionType((assigData.get(0).get(9).equals("true") && assigData.get(0).get(10).equals("true")) ? "online_text|||file_submission" : (assigData.get(0).get(9).equals("true")) ? "online_text" : (assigData.get(0).get(10).equals("true")) ? "file_submission" : "");
			assignmentDTO.setFeedbackType(assigData.get(0).get(11));

		}
		return assignmentDTO;
	}


	public boolean updateAssignmentToDB(AddAssignmentDTO dto) throws Exception {

			// c updates the activities row and c1 its activities_config row, both keyed by the
			// DTO's local id.
			ContentValues c = new ContentValues();
			ContentValues c1 = new ContentValues();
			c.put("name", dto.getAssignmentName());
			c.put("description", dto.getDescription());
			c.put("available_from", dto.getSubmissionsfromDate());
			c.put("available_till", dto.getDueDate());
			c.put("cutoffdate", dto.getCutoffDate());
			c.put("maxattempts", dto.getMaxAttempt());
			c.put("grade_max_point", dto.getMaxGradePoint());
			c.put("feedback_type", dto.getFeedbackType());
			c.put("update_string", dto.getUpdateString());
			// Marks the row as edited with "E"; getAssignmentCount's teacher query filters only on
			// 'D'.
			c.put("edit_or_delete", "E");

			c1.put("word_limit", dto.getWordLimit());
			c1.put("is_online_type", dto.getSubmissionType().contains("online_text")?"true":"false");
			c1.put("is_file_type", dto.getSubmissionType().contains("file_submission")?"true":"false");
			c1.put("is_word_limit_enabled", "true");
			c1.put("max_file_submissions", dto.getMaximumFiles());
			c1.put("mod_name", "assign");
			// As in addAssignmentToDB, this later put decides is_word_limit_enabled.
			c1.put("is_word_limit_enabled", dto.getSubmissionType().contains("online_text") ? "true" : "false");


			ApplicationUtil.getInstance().updateDataInDB(
					"activities", c, context,
					" server_id=" + sqlText(dto.getAssignmentLocalId()), null);

			ApplicationUtil
					.getInstance()
					.updateDataInDB(
							"activities_config",
							c1,
							context,
							" assignment_server_id="
									+ sqlText(dto.getAssignmentLocalId()),
							null);


			// Returns true whatever the two updates reported.
			return true;

	}

	public ArrayList<String> getAssignmentHidden(String moduleId) {
		// Returns the first row as [visible, available_till] for moduleId, or null when no row
		// matches; the result list itself must be non-null for the size check.
		String selectAssignment = "Select "
				+"visible,available_till"
				+"  from activities"
				+" where server_id="+sqlText(moduleId);

		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery(selectAssignment, context);
		if (arrayList.size() > 0) {
			return arrayList.get(0);
		} else {
			return null;
		}
	}


}
