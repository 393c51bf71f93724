/*
 * Builds the detail of one quiz or one assignment from the local database. Each method runs one
 * joined query through DBAdapter, with the logged-in user's id bound into a join so that per-user
 * rows attach only for that user. The quiz comes back as raw string rows; the assignment's first
 * row is copied into an AssignmentDetailDTO, with toLong and toInt turning text columns into
 * numbers. The Context is passed on each call, not kept.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.AssignmentDetailDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads one quiz or one assignment for the screens opened from an alert, a calendar entry or a
 * link, with the user's attempts, submission, grade, marks and lock.
 */
public class AlertListEntity {

	public AlertListEntity() {
	}

	/*
	 * One row per quiz with this server id. Columns: 0 name, 1 available_from, 2 available_till,
	 * 3 cmid, 4 type, 5 mod_url, 6 description, 7 attempts allowed, 8 the user's attempts,
	 * 9 duration, 10 quiz_server_id, 11 display_feedback, 12 topic_name, 13 course_id, 14 mod_name,
	 * 15 resubmitflag, 16 topic_id.
	 */
	public ArrayList<ArrayList<String>> getQuizAlertList(String quizId, Context context) {
		// Placeholders bind in text order, so the user id for the join comes before the quiz id
		// for the WHERE clause. IFNULL reports 0 attempts when the user has no quiz_user row.
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"quiz q LEFT JOIN quiz_user qu ON (qu.quiz_server_id = q.quiz_server_id AND qu.user_id = ?)",
				new String[] { "q.name", "q.available_from", "q.available_till", "q.cmid", "q.type", "q.mod_url",
						"q.description", "q.total_attempt", "IFNULL(qu.my_attempt, 0)", "q.duration", "q.quiz_server_id",
						"q.display_feedback", "q.topic_name", "q.course_id", "q.mod_name", "q.resubmitflag", "q.topic_id" },
				"q.quiz_server_id = ?", new String[] { "" + ApplicationUtil.userId, "" + quizId }, "q.quiz_server_id",
				null, null);
	}

	/*
	 * The assignment with this server id (and module name, unless "null" is given), or null when
	 * none is stored.
	 */
	public AssignmentDetailDTO getAssignmentAlertList(String assignmentId, String modName, Context context) {
		// The user id goes first because the first placeholder sits in the activities_users join;
		// the server id follows, then the optional module name, so the array is rebuilt whole when
		// the name is added.
		String selection = "a.server_id = ?";
		String[] args = new String[] { "" + ApplicationUtil.userId, "" + assignmentId };
		// Empty text and the text "null" count as no module name, and the lookup then matches any
		// module with this server id.
		if (modName != null && !modName.equals("") && !modName.equals("null")) {
			selection += " AND a.mod_name = ?";
			args = new String[] { "" + ApplicationUtil.userId, "" + assignmentId, modName };
		}
		// The LEFT JOINs keep the assignment when its user, config, grade, submission, marks or
		// lock row is missing, leaving those columns null; the plain joins to topic and course
		// drop it, so the method returns null when its topic or course is not stored.
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"activities a LEFT JOIN activities_users au ON (au.server_id = a.server_id AND au.mod_name = a.mod_name AND au.user_id = ?)"
						+ " LEFT JOIN activities_config ac ON (ac.assignment_server_id = a.server_id AND ac.mod_name = a.mod_name)"
						+ " LEFT JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id AND grade.mod_name = a.mod_name)"
						+ " LEFT JOIN assignment_submit sub ON (sub.server_id = a.server_id AND sub.mod_name = a.mod_name)"
						+ " LEFT JOIN assignment_marks am ON (am.activity_server_id = a.server_id AND am.type = a.mod_name)"
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = a.server_id AND loc.module_name = a.mod_name)"
						+ " JOIN topic t ON (t.topic_server_id = a.topic_server_id) JOIN course c ON (c.course_server_id = t.course_server_id)",
				new String[] { "a.server_id", "a.name", "a.mod_name", "a.available_from", "a.available_till", "a.description",
						"ac.is_online_type", "ac.is_file_type", "t.topic_name", "t.topic_server_id", "c.full_name",
						"c.course_server_id", "a.resubmitflag", "au.is_submit", "loc.is_access", "loc.lock_message",
						"grade.grade", "grade.gradingstatus", "grade.gradedby", "sub.submit_id", "sub.status",
						"am.user_marks", "am.hightest_marks", "am.avg_marks", "a.type", "a.cutoffdate" },
				selection, args, "a.server_id", null, null);
		// Only the first row is read; grouping by a.server_id already collapses the join to one
		// row per assignment id.
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		ArrayList<String> row = rows.get(0);
		AssignmentDetailDTO dto = new AssignmentDetailDTO();
		dto.setAssignmentServerID(toLong(row.get(0)));
		dto.setAssignmentName(row.get(1));
		dto.setAssignmentModName(row.get(2));
		// Both the mod name and the module name fields take the same a.mod_name column.
		dto.setAssignmentModuleName(row.get(2));
		dto.setAssignmentStartTime(toLong(row.get(3)));
		dto.setAssignmentEndTime(toLong(row.get(4)));
		dto.setAssignmentDescription(row.get(5));
		// Only the text "true", in any case, sets a flag; null or any other value leaves it false.
		dto.setAssignmentIsOnlineType("true".equalsIgnoreCase(row.get(6)));
		dto.setAssignmentIsFileType("true".equalsIgnoreCase(row.get(7)));
		dto.setAssignmentTopicName(row.get(8));
		dto.setAssignmentTopicServerID(toLong(row.get(9)));
		dto.setAssignmentCourseFullName(row.get(10));
		dto.setAssignmentCourseServerID(toLong(row.get(11)));
		dto.setAssignmentReSubmitFlag(toInt(row.get(12)));
		dto.setAssignmentIsSubmited(toInt(row.get(13)));
		// no lock stored means the assignment is open
		dto.setAssignmentIsAccess(row.get(14) == null || "true".equalsIgnoreCase(row.get(14)));
		dto.setAssignmentLockMessage(row.get(15));
		dto.setAssignmentGrade(row.get(16));
		dto.setAssignmentGradingStatus(row.get(17));
		dto.setAssignmentGradedBy(row.get(18));
		// With no submission row the column is null, and toLong then leaves the submitted id null.
		dto.setAssignmentSubmitedID(toLong(row.get(19)));
		dto.setAssignmentStatus(row.get(20));
		dto.setAssignmentUserMarks(row.get(21));
		dto.setAssignmentHightestMarks(row.get(22));
		dto.setAssignmentAvgMarks(row.get(23));
		dto.setAssignmentType(row.get(24));
		dto.setAssignmentCutOffTime(toLong(row.get(25)));
		return dto;
	}

	/**
	 * Long.valueOf throws on null and on non-numeric text; both return null here, so callers of
	 * the DTO must allow a null Long.
	 */
	private Long toLong(String value) {
		try {
			return Long.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Unlike toLong it falls back to 0, so a missing resubmit flag or submission reads the same as
	 * a stored 0.
	 */
	private int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
