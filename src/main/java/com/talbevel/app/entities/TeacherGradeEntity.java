package com.talbevel.app.entities;

import android.content.Context;
import android.os.Bundle;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads the quiz or assignment a calendar entry points to, in the form Home needs to open it.
 */
public class TeacherGradeEntity {

	private Context context;

	public TeacherGradeEntity() {
		context = ApplicationUtil.getApplicatioContext();
	}

	/*
	 * The quiz as the arguments of the quiz start screen, or an empty Bundle when the quiz is not
	 * stored.
	 */
	public Bundle getSingleQuizAssignmentDetail(String courseId, String topicId, String quizId, String type) {
		Bundle bundle = new Bundle();
		ArrayList<ArrayList<String>> rows = new AlertListEntity().getQuizAlertList(quizId, context);
		if (rows == null || rows.isEmpty()) {
			return bundle;
		}
		ArrayList<String> quiz = rows.get(0);
		bundle.putString("quizid", quiz.get(10));
		bundle.putString("quiz_name", quiz.get(0));
		bundle.putString("quiz_desc", quiz.get(6));
		bundle.putString("is_practice", quiz.get(4));
		bundle.putString("start_time_str", quiz.get(1));
		bundle.putString("end_time_str", quiz.get(2));
		bundle.putString("quiz_start_time", formatTime(quiz.get(1)));
		bundle.putString("quiz_end_time", formatTime(quiz.get(2)));
		bundle.putString("allow_attempt", quiz.get(7));
		bundle.putString("myattempt", quiz.get(8));
		bundle.putString("quizduration", quiz.get(9));
		bundle.putString("duration", quiz.get(9));
		bundle.putString("displayfeedback", quiz.get(11));
		bundle.putString("quiztopicname", quiz.get(12));
		bundle.putString("courseId", courseId);
		bundle.putString("quizcmIdValue", quiz.get(3));
		bundle.putString("topicId", topicId);
		return bundle;
	}

	/*
	 * The assignment as one row whose columns are: 0 name, 1 description, 2 course name, 3 course
	 * id, 4 available_from, 5 available_till, 6 server id, 7 topic id, 8 module name, 9 type,
	 * 10 resubmit flag, 11 1 for a student (0 in the teacher app), 12 cmid, 13 mod_url, 14 lock
	 * access ("true" or "false"), 15 lock message, 16 course id, 17 grade, 18 grading status,
	 * 19 graded by, 20 grading status, 21 course name, 22 online text allowed, 23 file upload
	 * allowed, 24 highest marks, 25 the user's marks, 26 average marks, 27 submission status.
	 */
	public ArrayList<ArrayList<String>> getSingleAssignmentDetail(String courseId, String assignmentId, String type) {
		String isStudent = ApplicationUtil.checkApplicationPackage(context) ? "0" : "1";
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"activities a JOIN topic t ON (t.topic_server_id = a.topic_server_id) JOIN course c ON (c.course_server_id = t.course_server_id)"
						+ " LEFT JOIN activities_config ac ON (ac.assignment_server_id = a.server_id AND ac.mod_name = a.mod_name)"
						+ " LEFT JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id AND grade.mod_name = a.mod_name)"
						+ " LEFT JOIN assignment_submit sub ON (sub.server_id = a.server_id AND sub.mod_name = a.mod_name AND sub.user_id = ?)"
						+ " LEFT JOIN assignment_marks am ON (am.activity_server_id = a.server_id AND am.type = a.mod_name)"
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = a.server_id AND loc.module_name = a.mod_name)",
				new String[] { "a.name", "a.description", "c.full_name", "c.course_server_id", "a.available_from",
						"a.available_till", "a.server_id", "a.topic_server_id", "a.mod_name", "a.type", "a.resubmitflag",
						"'" + isStudent + "'", "a.cmid", "a.mod_url", "IFNULL(loc.is_access, 'true')", "loc.lock_message",
						"c.course_server_id", "grade.grade", "grade.gradingstatus", "grade.gradedby", "grade.gradingstatus",
						"c.full_name", "ac.is_online_type", "ac.is_file_type", "am.hightest_marks", "am.user_marks",
						"am.avg_marks", "sub.status" },
				"a.server_id = ? AND c.course_server_id = ?",
				new String[] { "" + ApplicationUtil.userId, "" + assignmentId, "" + courseId }, "a.server_id", null, null);
	}

	private String formatTime(String seconds) {
		if (seconds == null || seconds.equals("") || seconds.equals("0")) {
			return "-";
		}
		try {
			return ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(seconds));
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			return "-";
		}
	}
}
