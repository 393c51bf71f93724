package com.talbevel.app.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;

/**
 * These are static existence checks used when validating an activity from the instream. Each
 * returns a row count from the local database, and 0 means the entity is not available to the
 * current user.
 */
public class ActivityWallUtils {
	protected Logger MLog;
	protected TalbevelPrintLog printLog;

	public ActivityWallUtils() {
		initializeLogger();
	}
	/**
	 * @purpose to show custom alert dialogue on this class
	 */
	public static void showAlertDialog(Context context, String message) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// The dialog cannot be cancelled with back or an outside touch. Pressing OK, the only way
		// out, also pops the fragment back stack, so each not-available alert leaves the current
		// screen.
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Dialog will be canceled automatically
						ApplicationUtil.getFragmentManager().popBackStack();
					}
				});

		AlertDialog customAlert = alertDialogBuilder.create();
		customAlert.show();
	}

	/**
	 * @purpose to initialize Logger for MLog
	 */
	public void initializeLogger() {
		// The logger uses the ApplicationUtil category, so entries from this class are logged
		// under that name.
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}	/**
	 * @purpose to check whether courseid exists or not in local db while
	 * validating any activity while processing instream entity
	 */
	public static int checkCourseExist(String courseId, Context context) {
		// This is read once, so only courses with a nonzero update_time earlier than this moment
		// are counted.
		long unixTime = ApplicationUtil.getCurrentUnixTime();
		String selectQuery = "";
		int count = 0;
		// A null courseId skips the query and returns 0, which callers read as not available.
		if (courseId != null) {
			// With BUILD_CONFIG 1 and a matching package, hidden enrolments still count. Otherwise
			// the user's course_user row must have visible_status above 0.
			if (ApplicationConstantBase.BUILD_CONFIG == 1
					&& ApplicationUtil.checkApplicationPackage(context)) {

				// sqlEscapeString wraps the id in single quotes and doubles inner quotes, so a'b
				// becomes 'a''b'. The user id is placed inside literal quotes as it is.
				selectQuery = "SELECT count(*) FROM " + "course c JOIN course_user cu ON (c.course_server_id = "
						+ "cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId
						+ "') WHERE (c.course_server_id =" + DatabaseUtils.sqlEscapeString(courseId) + " AND c.update_time !='0' and c.update_time<'"
						+ unixTime + "') ";
			} else {

				selectQuery = "SELECT count(*) FROM " + "course c JOIN course_user cu ON (c.course_server_id = "
						+ "cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId
						+ "') WHERE (c.course_server_id =" + DatabaseUtils.sqlEscapeString(courseId) + " AND c.update_time !='0' and c.update_time<'"
						+ unixTime + "' and cu.visible_status > 0) ";
			}
			count = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery, context);
		}
		return count;
	}
	/**
	 * @purpose to check whether topic exists or not in local db while
	 * validating any activity while processing instream entity
	 */
	public static int checkTopicExist(String topicId, Context context) {
		String selectTopicName = "";
		int count = 0;
		if (topicId != null) {

			// Only topics with visible '1' that are linked to the current user through topic_user
			// are counted.
			selectTopicName = "SELECT distinct count(*)" + "  FROM topic topic" + " JOIN topic_user tu"
					+ " ON (tu.topic_server_id = topic.topic_server_id AND tu.user_id" + " ='" + ApplicationUtil.userId
					+ "'" + " ) where topic.topic_server_id" + "=" + DatabaseUtils.sqlEscapeString(topicId) + " and topic.visible" + "='1' ";
			count = ApplicationUtil.getInstance().getCountDataFromQuery(selectTopicName, context);
		}

		return count;
	}

	/**
	 * @purpose to check whether an attachment (page or content) exists or not in local db while
	 * validating any activity while processing instream entity
	 */
	public static int checkAttachmentExist(String activityId, Context context, String activityType) {
		// Unlike the other checks, a null activityId is not skipped. String.valueOf turns it into
		// "null", which is then escaped and compared as the text 'null'.
		String selectFileName;

		// A null activityType, or any type other than "page" in any letter case, is checked
		// against the content table instead of page_list.
		if (activityType != null && activityType.equalsIgnoreCase("page")) {
			selectFileName = "SELECT count(*) from " + "page_list page " + " where cmid" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(activityId))
					+ " and Visible_status" + " = 1 order by sequence";
		} else {
			selectFileName = "SELECT distinct count(*)" + "  FROM content content" + " where status=1" + " and visible="
					+ "1 and cmid" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)) + " ORDER BY sequence";
		}
		int count = ApplicationUtil.getInstance().getCountDataFromQuery(selectFileName, context);
		return count;
	}
	/**
	 * Placeholder; no forum check is performed.
	 */
	public void checkForumExist() {

	}

	/**
	 * Placeholder; no survey check is performed.
	 */

	public void checkSurveyExist() {

	}
	/**
	 * @purpose to check the existence of teacher note
	 */

	public static int checkTeacherNoteExist(String entityId, Context context) {
		int grade = 0;
		String selectQuery = "";
		if (entityId != null) {

			selectQuery = "SELECT distinct " + "count(*) FROM notes as n where " + " n.server_id" + " = " + DatabaseUtils.sqlEscapeString(entityId);
			grade = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery, context);

		}

		// This also fires when entityId was null, because grade stays 0. show() does not block, so
		// 0 is returned while the dialog is still on screen.
		if (grade == 0) {
			showAlertDialog(context, "This Note is not Available.");
		}
		return grade;
	}
	/**
	 * Placeholder; no discussion check is performed.
	 */

	public void checkDiscussionExist() {

	}
	/**
	 * @purpose to check whether discussion post exists or not in local db while
	 * validating any activity while processing instream entity
	 */

	public static int checkDiscussionPost(String entityId, Context context) {
		int grade = 0;
		String selectQuery = "";
		if (entityId != null) {
			selectQuery = "SELECT " + " distinct " + " count(*) " + " FROM " + " forum_post " + " WHERE "
					+ " discussion " + "=" + DatabaseUtils.sqlEscapeString(entityId);
			grade = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery, context);
		}
		if (grade == 0) {
			showAlertDialog(context, "This Discussion is not Available.");
		}
		return grade;
	}
	/**
	 * @purpose to check whether quiz exists or not in local db while
	 * validating any activity while processing instream entity
	 */

	public static int checkQuizExist(String entityId, Context context) {
		int grade = 0;
		String selectQuery = "";
		if (entityId != null) {
			// A quiz counts only if it is visible, is assigned to the current user, and its
			// topic_id matches a row in topic.
			selectQuery = "SELECT " + " distinct " + " count(*) " + " FROM " + "  quiz q JOIN quiz_user qu ON( "
					+ "qu.quiz_server_id = q.quiz_server_id)" + " join topic on " + "topic.topic_server_id" + "="
					+ "q.topic_id" + " " + "WHERE " + " q.quiz_server_id" + "=" + DatabaseUtils.sqlEscapeString(entityId) + "  "
					+ " AND qu.user_id = '" + ApplicationUtil.userId + "'" + " AND q.visible =1 order by q.sequence";
			grade = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery, context);
		}
		if (grade == 0) {
			showAlertDialog(context, "This Quiz is not Available.");
		}
		return grade;
	}
	/**
	 * @purpose to check whether assignment exists or not in local db while
	 * validating any activity while processing instream entity
	 */

	public static int checkAssignmentExist(String entityId, Context context) {
		int grade = 0;
		String selectQuery = "";
		if (entityId != null) {
			// Any nonzero visible value counts as visible. The assignment must also be linked to
			// the current user in activities_users.
			selectQuery = "SELECT " + "distinct " + "count(*) " + " FROM " + " activities a JOIN activities_users au"
					+ " ON (a.server_id" + " = au.server_id)" + " where a.visible !=" + "0" + " and au.user_id" + " ='"
					+ ApplicationUtil.userId + "'" + "  AND a.server_id = " + DatabaseUtils.sqlEscapeString(entityId);
			grade = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery, context);

		}
		if (grade == 0) {
			showAlertDialog(context, "This Assignment is not Available.");
		}
		return grade;

	}
	/**
	 * @purpose to check whether event exists or not in local db while
	 * validating any activity while processing instream entity
	 */

	public static int checkEventExist(String entityId, Context context) {

		int grade = 0;
		String selectQuery = "";
		if (entityId != null) {
			// Events are matched per user, so an event stored for another user id gives 0.
			selectQuery = "SELECT " + " distinct " + "count(*) " + " from " + "event e where " + "event_server_id" + " = "
					+ DatabaseUtils.sqlEscapeString(entityId) + " AND e.user_id " + "='" + ApplicationUtil.userId + "'";
			grade = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery, context);
		}

		if (grade == 0) {
			showAlertDialog(context, "This Event is not Available.");
		}

		return grade;
	}

	/**
	 * A null value is returned as null. Otherwise HTML special characters are escaped, so a<b
	 * becomes a&lt;b.
	 */
	public static String encodeHtmlText(String nodeValue) {
		if (nodeValue != null) {
			nodeValue = TextUtils.htmlEncode(nodeValue);

		}
		return nodeValue;
	}

	/**
	 * Returns the given text unchanged.
	 *
	 * @param html
	 * @return
	 */
	public static String enCodeHtml(String html) {
		return html;
	}

}
