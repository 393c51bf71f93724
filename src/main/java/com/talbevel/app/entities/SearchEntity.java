/*
 * Builds the global search results from local tables for the search dialog's chosen modules. The
 * constructor fixes the search text and one flag per module, and getSearchList then runs one query
 * per set flag in a fixed order: courses, topics, quizzes, assignments, surveys, forums and
 * discussions, messages, admin messages, participants, admin participants. Every hit is appended
 * to one shared list. Most module queries go through select, whose argument order matches
 * VISIBLE_COURSE's user placeholder followed by the condition's search placeholder. newResult
 * fills the fields common to all hits, and setLock fills the lock fields from an optional
 * lock_module row.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.talbevel.app.bean.SearchArrDTO;
import com.talbevel.app.bean.SearchListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The global search: finds the text in the names of the modules chosen in the search dialog
 * (and in message texts), within the courses visible to the user. Each hit becomes one
 * SearchArrDTO whose fromData names its module.
 */
public class SearchEntity {

	/**
	 * String.format puts the module's course column in place of %s, e.g. "f.course" gives
	 * "c.course_server_id = f.course". The single ? is the user id, so it must be bound before any
	 * placeholder in the WHERE condition. Rows survive only when the user has a course_user row
	 * for that course whose visible_status is not 0.
	 */
	private static final String VISIBLE_COURSE = "JOIN course c ON (c.course_server_id = %s) "
			+ "JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = ? AND cu.visible_status != 0)";

	/**
	 * Bound as the parameter of every LIKE condition and copied into each hit's searchValue.
	 */
	private String searchText;
	/**
	 * Each flag decides only whether getSearchList runs that module's query.
	 */
	private boolean topicFlag;
	private boolean assignFlag;
	private boolean quizFlag;
	private boolean surveyFlag;
	private boolean forumFlag;
	private boolean courseFlag;
	private boolean messageFlag;
	private boolean adminMessageFlag;
	private boolean participantNameFlag;
	private boolean adminParticipantNameFlag;
	private Context context;

	/**
	 * Boolean.TRUE.equals maps a null flag to false, so a null leaves that module out of the
	 * search. The context comes from ApplicationUtil, not from the caller.
	 */
	public SearchEntity(String searchText, Boolean topicFlag, Boolean assignFlag, Boolean quizFlag, Boolean surveyFlag,
			Boolean forumFlag, Boolean courseFlag, Boolean messageFlag, Boolean adminMessageFlag,
			Boolean participantNameFlag, Boolean adminParticipantNameFlag) {
		this.searchText = searchText;
		this.topicFlag = Boolean.TRUE.equals(topicFlag);
		this.assignFlag = Boolean.TRUE.equals(assignFlag);
		this.quizFlag = Boolean.TRUE.equals(quizFlag);
		this.surveyFlag = Boolean.TRUE.equals(surveyFlag);
		this.forumFlag = Boolean.TRUE.equals(forumFlag);
		this.courseFlag = Boolean.TRUE.equals(courseFlag);
		this.messageFlag = Boolean.TRUE.equals(messageFlag);
		this.adminMessageFlag = Boolean.TRUE.equals(adminMessageFlag);
		this.participantNameFlag = Boolean.TRUE.equals(participantNameFlag);
		this.adminParticipantNameFlag = Boolean.TRUE.equals(adminParticipantNameFlag);
		this.context = ApplicationUtil.getApplicatioContext();
	}

	/**
	 * With no flag set the list is empty. Hits keep the module order of these checks, and the
	 * status is set to "success" whatever the queries returned.
	 */
	public SearchListArrayDTO getSearchList() {
		List<SearchArrDTO> searchList = new ArrayList<SearchArrDTO>();
		if (courseFlag) {
			addCourses(searchList);
		}
		if (topicFlag) {
			addTopics(searchList);
		}
		if (quizFlag) {
			addQuizzes(searchList);
		}
		if (assignFlag) {
			addAssignments(searchList);
		}
		if (surveyFlag) {
			addSurveys(searchList);
		}
		if (forumFlag) {
			addForums(searchList);
		}
		if (messageFlag) {
			addMessages(searchList, "message_inbox", "Message");
		}
		if (adminMessageFlag) {
			addMessages(searchList, "admin_message_inbox", "Admin Message");
		}
		if (participantNameFlag) {
			addParticipants(searchList, "participant", "Participant Name");
		}
		if (adminParticipantNameFlag) {
			addParticipants(searchList, "participant_admin", "Admin Participant Name");
		}
		SearchListArrayDTO result = new SearchListArrayDTO();
		result.setSatus("success");
		result.setSearchList(searchList);
		return result;
	}

	/**
	 * Courses don't go through select because course is the base table here, but the arguments are
	 * bound in the same order: user for the join, then search text. Grouping by course id lists a
	 * course once even if the join yields several rows for it, and hits are sorted by full name.
	 * The enrolment dates are copied into both the course-specific and the generic date fields.
	 */
	private void addCourses(List<SearchArrDTO> searchList) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"course c JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = ? AND cu.visible_status != 0)",
				new String[] { "c.course_server_id", "c.full_name", "cu.user_course_enroll_startdate", "cu.user_course_enroll_enddate" },
				"c.full_name LIKE '%' || ? || '%'", new String[] { "" + ApplicationUtil.userId, searchText },
				"c.course_server_id", null, "c.full_name");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("Course", row.get(1));
			dto.setCourseId(row.get(0));
			dto.setCourseName(row.get(1));
			dto.setCourseEnrolledStartDate(row.get(2));
			dto.setCourseEnrolledEndDate(row.get(3));
			dto.setEnrolledStartDate(row.get(2));
			dto.setEnrolledEndDate(row.get(3));
			searchList.add(dto);
		}
	}

	/**
	 * The LEFT JOIN keeps topics that have no lock row; their lock columns come back null and
	 * setLock treats them as open. There is no ORDER BY, so hits come in the database's order.
	 */
	private void addTopics(List<SearchArrDTO> searchList) {
		ArrayList<ArrayList<String>> rows = select(
				"topic t " + String.format(VISIBLE_COURSE, "t.course_server_id")
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = t.topic_server_id AND loc.module_name = 'topic')",
				new String[] { "t.topic_server_id", "t.topic_name", "c.course_server_id", "c.full_name", "t.starttime",
						"t.endtime", "loc.module_name", "loc.is_access", "loc.lock_message" },
				"t.visible != '0' AND t.topic_name LIKE '%' || ? || '%'");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("Topic", row.get(1));
			dto.setTopicId(row.get(0));
			dto.setTopicName(row.get(1));
			dto.setCourseId(row.get(2));
			dto.setTopicCourseId(row.get(2));
			dto.setCourseName(row.get(3));
			dto.setTopicStartDate(row.get(4));
			dto.setTopicEndDate(row.get(5));
			setLock(dto, row.get(6), row.get(7), row.get(8));
			searchList.add(dto);
		}
	}

	/**
	 * quiz_user is matched on cu.user_id, which VISIBLE_COURSE has already tied to the current
	 * user. IFNULL reports 0 attempts when the user has no quiz_user row. The row indexes used
	 * below follow this column array, positions 0 to 18.
	 */
	private void addQuizzes(List<SearchArrDTO> searchList) {
		ArrayList<ArrayList<String>> rows = select(
				"quiz q " + String.format(VISIBLE_COURSE, "q.course_id")
						+ " LEFT JOIN quiz_user qu ON (qu.quiz_server_id = q.quiz_server_id AND qu.user_id = cu.user_id)"
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = q.quiz_server_id AND loc.module_name = 'quiz')",
				new String[] { "q.quiz_server_id", "q.name", "q.type", "q.available_from", "q.available_till",
						"IFNULL(qu.my_attempt, 0)", "q.total_attempt", "q.duration", "q.description", "q.display_feedback",
						"q.cmid", "q.mod_url", "c.course_server_id", "c.full_name", "q.topic_name", "q.topic_id",
						"loc.module_name", "loc.is_access", "loc.lock_message" },
				"q.visible != '0' AND q.name LIKE '%' || ? || '%'");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("Quiz", row.get(1));
			dto.setQuizId(row.get(0));
			dto.setQuizPracticeType(row.get(2));
			dto.setQuizStartTime(row.get(3));
			dto.setQuizEndTime(row.get(4));
			dto.setQuizMyAttempt(row.get(5));
			dto.setQuizAttemptedAllowed(row.get(6));
			dto.setQuizDuration(row.get(7));
			dto.setQuizDescription(row.get(8));
			dto.setQuizFeedback(row.get(9));
			dto.setQuizCmId(row.get(10));
			dto.setQuizUrl(row.get(11));
			dto.setQuizCourseId(row.get(12));
			dto.setCourseId(row.get(12));
			dto.setCourseName(row.get(13));
			dto.setTopicName(row.get(14));
			dto.setTopicId(row.get(15));
			setLock(dto, row.get(16), row.get(17), row.get(18));
			searchList.add(dto);
		}
	}

	/**
	 * Activities carry no course column, so they reach the course through their topic. The lock
	 * row is matched by the activity's own mod_name. Every row is labelled "Assignment" whatever
	 * its mod_name.
	 */
	private void addAssignments(List<SearchArrDTO> searchList) {
		ArrayList<ArrayList<String>> rows = select(
				"activities a JOIN topic t ON (t.topic_server_id = a.topic_server_id) "
						+ String.format(VISIBLE_COURSE, "t.course_server_id")
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = a.server_id AND loc.module_name = a.mod_name)",
				new String[] { "a.server_id", "a.name", "a.mod_name", "a.resubmitflag", "a.topic_server_id", "a.description",
						"a.available_from", "a.available_till", "a.type", "c.course_server_id", "c.full_name", "t.topic_name",
						"loc.module_name", "loc.is_access", "loc.lock_message" },
				"a.visible != '0' AND a.name LIKE '%' || ? || '%'");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("Assignment", row.get(1));
			dto.setAssignServerId(row.get(0));
			dto.setAssignModeName(row.get(2));
			dto.setAssignResubmitFlag(row.get(3));
			dto.setAssignTopicId(row.get(4));
			dto.setTopicId(row.get(4));
			dto.setAssignDescription(row.get(5));
			dto.setAssignStartDate(row.get(6));
			dto.setAssignEndDate(row.get(7));
			dto.setAssignType(row.get(8));
			dto.setCourseId(row.get(9));
			dto.setCourseName(row.get(10));
			dto.setTopicName(row.get(11));
			setLock(dto, row.get(12), row.get(13), row.get(14));
			searchList.add(dto);
		}
	}

	/**
	 * Every join here is LEFT, so a survey with no matching course row is kept and shown as 'Site
	 * Survey'. A survey that does have a course is kept only if the user has a visible course_user
	 * row for it. The three arguments are the user for cu, the user for su and the search text.
	 * Hits are grouped by survey id and sorted by name.
	 */
	private void addSurveys(List<SearchArrDTO> searchList) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"survey s LEFT JOIN course c ON (c.course_server_id = s.course_server_id)"
						+ " LEFT JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = ? AND cu.visible_status != 0)"
						+ " LEFT JOIN survey_user su ON (su.questionnaire_survey_id = s.questionnaire_survey_id AND su.user_id = ?)"
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = s.questionnaire_survey_id AND loc.module_name = 'questionnaire')",
				new String[] { "s.questionnaire_survey_id", "s.survey_name", "s.course_module_id", "s.start_time",
						"s.closed_time", "IFNULL(su.my_attempt, 0)", "s.response_type", "s.course_server_id",
						"IFNULL(c.full_name, 'Site Survey')", "loc.module_name", "loc.is_access", "loc.lock_message" },
				"s.visible != 0 AND (c.course_server_id IS NULL OR cu.course_server_id IS NOT NULL) AND s.survey_name LIKE '%' || ? || '%'",
				new String[] { "" + ApplicationUtil.userId, "" + ApplicationUtil.userId, searchText }, "s.questionnaire_survey_id", null, "s.survey_name");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("Survey", row.get(1));
			dto.setSurveyId(row.get(0));
			dto.setSurveyCmid(row.get(2));
			dto.setSurveyStartDate(row.get(3));
			dto.setSurveyEndDate(row.get(4));
			dto.setSurveyAttempt(row.get(5));
			dto.setSurveyResponseType(row.get(6));
			dto.setCourseId(row.get(7));
			dto.setCourseName(row.get(8));
			setLock(dto, row.get(9), row.get(10), row.get(11));
			searchList.add(dto);
		}
	}

	/**
	 * Forums are searched by name first. Their discussions are then searched in a second query, so
	 * both kinds of hit end up under the forum flag.
	 */
	private void addForums(List<SearchArrDTO> searchList) {
		ArrayList<ArrayList<String>> rows = select(
				"forum f " + String.format(VISIBLE_COURSE, "f.course")
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = f.server_forum_id AND loc.module_name = 'forum')",
				new String[] { "f.server_forum_id", "f.name", "f.type", "c.course_server_id", "c.full_name", "loc.module_name",
						"loc.is_access", "loc.lock_message" },
				"f.visible != 0 AND f.name LIKE '%' || ? || '%'");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("Forum", row.get(1));
			dto.setForumId(row.get(0));
			dto.setForumName(row.get(1));
			dto.setForumType(row.get(2));
			dto.setForumCourseId(row.get(3));
			dto.setCourseId(row.get(3));
			dto.setForumCourseName(row.get(4));
			dto.setCourseName(row.get(4));
			setLock(dto, row.get(5), row.get(6), row.get(7));
			searchList.add(dto);
		}
		// Discussions take their course from d.course, not from the forum, and they are not
		// filtered by visibility or joined to lock_module. setLock is not called for them, so
		// their lock fields keep the DTO's defaults.
		rows = select(
				"forum_discusstion d JOIN forum f ON (f.server_forum_id = d.forum) " + String.format(VISIBLE_COURSE, "d.course"),
				new String[] { "d.server_discussion_id", "d.name", "d.message", "f.server_forum_id", "f.name",
						"c.course_server_id", "c.full_name", "d.modified_time" },
				"d.name LIKE '%' || ? || '%'");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult("ForumDiscussion", row.get(1));
			dto.setForumDiscussionId(row.get(0));
			dto.setForumDiscussionName(row.get(1));
			dto.setForumMessage(row.get(2));
			dto.setForumId(row.get(3));
			dto.setForumName(row.get(4));
			dto.setForumCourseId(row.get(5));
			dto.setCourseId(row.get(5));
			dto.setForumCourseName(row.get(6));
			dto.setForumDiscussionCourseName(row.get(6));
			dto.setCourseName(row.get(6));
			dto.setForumTimemodify(row.get(7));
			searchList.add(dto);
		}
	}

	/**
	 * Serves both inbox tables; fromData labels the hits. A message matches if the user sent or
	 * received it and it is not marked 'd'. The CAST sorts timecreated as a number, so "1000"
	 * comes before "900" in descending order, which a text comparison would get wrong. The whole
	 * message text becomes the hit's name.
	 */
	private void addMessages(List<SearchArrDTO> searchList, String table, String fromData) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(table,
				new String[] { "fullmessage", "useridfrom", "useridto", "timecreated", "sendername" },
				"(useridfrom = ? OR useridto = ?) AND is_deleted != 'd' AND fullmessage LIKE '%' || ? || '%'",
				new String[] { "" + ApplicationUtil.userId, "" + ApplicationUtil.userId, searchText }, null, null,
				"CAST(timecreated AS INTEGER) DESC");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult(fromData, row.get(0));
			dto.setMessageUserIdFrom(row.get(1));
			dto.setMessageUserIdTo(row.get(2));
			dto.setMessageCreatedTime(row.get(3));
			dto.setSenderName(row.get(4));
			searchList.add(dto);
		}
	}

	/**
	 * The user's own entry is excluded. The name is matched as "first last", so searching "Ann
	 * Lee" can match across the space. In SQLite, || with a NULL operand yields NULL, so a row
	 * with a null first or last name never matches. Grouping by participant id removes duplicates,
	 * and hits are sorted by first name ignoring case.
	 */
	private void addParticipants(List<SearchArrDTO> searchList, String table, String fromData) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(table,
				new String[] { "participant_server_id", "first_name", "last_name", "role" },
				"participant_server_id != ? AND (first_name || ' ' || last_name) LIKE '%' || ? || '%'",
				new String[] { "" + ApplicationUtil.userId, searchText }, "participant_server_id", null, "LOWER(first_name)");
		for (ArrayList<String> row : rows) {
			SearchArrDTO dto = newResult(fromData, row.get(1) + " " + row.get(2));
			dto.setParticipantId(row.get(0));
			dto.setParticipantFname(row.get(1));
			dto.setParticipantLname(row.get(2));
			// The role text is reduced by substring, e.g. "editingteacher,student" becomes
			// "student_teacher". Text containing neither word is kept unchanged, and a null role
			// becomes "".
			String role = row.get(3) != null ? row.get(3) : "";
			if (role.contains("student") && role.contains("teacher")) {
				role = "student_teacher";
			} else if (role.contains("teacher")) {
				role = "teacher";
			} else if (role.contains("student")) {
				role = "student";
			}
			dto.setParticipantRole(role);
			searchList.add(dto);
		}
	}

	/*
	 * Rows of the tables (which join the user's visible courses) matching the condition; the
	 * condition takes the search text as its one parameter.
	 */
	private ArrayList<ArrayList<String>> select(String tables, String[] columns, String condition) {
		// The arguments are bound in placeholder order: the user id for VISIBLE_COURSE's join,
		// then the search text for the condition. No grouping or ordering is applied.
		return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(tables, columns, condition,
				new String[] { "" + ApplicationUtil.userId, searchText }, null, null, null);
	}

	/**
	 * A null name gives an empty fullmessage, while moduleName keeps the null.
	 */
	private SearchArrDTO newResult(String fromData, String name) {
		SearchArrDTO dto = new SearchArrDTO();
		dto.setFromData(fromData);
		dto.setModuleName(name);
		dto.setSearchValue(searchText);
		dto.setFullmessage(new SpannableStringBuilder(name != null ? name : ""));
		return dto;
	}

	/*
	 * A module with no lock stored is open.
	 */
	private void setLock(SearchArrDTO dto, String lockModuleName, String isAccess, String lockMessage) {
		// A null isAccess becomes "true", so a hit with no lock row stays accessible. The lock
		// message is passed on as is and may be null.
		dto.setLockModuleName(lockModuleName != null ? lockModuleName : "");
		dto.setLockStatus(isAccess != null ? isAccess : "true");
		dto.setLockMessage(lockMessage);
	}
}
