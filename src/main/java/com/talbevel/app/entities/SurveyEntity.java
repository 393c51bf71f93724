package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.SurveyListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Reads and deletes the surveys stored in survey, with the user's attempts (survey_user), answers
 * (survey_answer) and locks (lock_module). Site surveys belong to course 1.
 */
public class SurveyEntity {

	private String mSurveyId;
	private String mCourseName;
	private int mCourseId;
	private String mTopicId;
	private String mBlockId;
	private Context context;

	public SurveyEntity() {
		context = ApplicationUtil.getApplicatioContext();
	}

	public SurveyEntity(Context context) {
		this.context = context;
	}

	public SurveyEntity(String surveyId, Context context) {
		this.mSurveyId = surveyId;
		this.context = context;
	}

	public SurveyEntity(String courseName, int courseId) {
		this.mCourseName = courseName;
		this.mCourseId = courseId;
		context = ApplicationUtil.getApplicatioContext();
	}

	public SurveyEntity(String courseName, int courseId, String topicId, String blockId) {
		this.mCourseName = courseName;
		this.mCourseId = courseId;
		this.mTopicId = topicId;
		this.mBlockId = blockId;
		context = ApplicationUtil.getApplicatioContext();
	}

	/*
	 * The visible surveys of the course (of all the user's courses for the default "All" and the
	 * right drawer's "All Courses" row, or of one block of a topic), split into open surveys,
	 * closed surveys and open surveys not yet attempted. Each row holds: 0 survey id, 1 course id,
	 * 2 name, 3 start time, 4 close time, 5 survey type, 6 the user's attempts, 7 response type,
	 * 8 cmid, 9 lock module name, 10 lock access ("true" or "false"), 11 lock message.
	 */
	public SurveyListArrayDTO getCourseSurveyList() {
		boolean all = "All".equals(mCourseName)
				|| context.getString(R.string.right_navigation_all_courses_detail).equals(mCourseName);
		String selection = (all ? "s.course_server_id IN (SELECT course_server_id FROM course_user WHERE user_id = ?)"
				: "s.course_server_id = ?") + " AND s.visible != 0";
		String[] args = new String[] { "" + ApplicationUtil.userId, all ? "" + ApplicationUtil.userId : "" + mCourseId };
		if (mTopicId != null && mBlockId != null) {
			selection += " AND s.questionnaire_survey_id IN (SELECT activity_id FROM block_module WHERE topic_id = ? AND block_id = ?"
					+ " AND activity_type IN ('questionnaire', 'survey'))";
			args = new String[] { "" + ApplicationUtil.userId, "" + mCourseId, mTopicId, mBlockId };
		}
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"survey s LEFT JOIN survey_user su ON (su.questionnaire_survey_id = s.questionnaire_survey_id AND su.user_id = ?)"
						+ " LEFT JOIN lock_module loc ON (loc.lock_server_id = s.questionnaire_survey_id AND loc.module_name = 'questionnaire')",
				new String[] { "s.questionnaire_survey_id", "s.course_server_id", "s.survey_name", "s.start_time", "s.closed_time",
						"s.survey_type", "IFNULL(su.my_attempt, 0)", "s.response_type", "s.course_module_id",
						"IFNULL(loc.module_name, '')", "IFNULL(loc.is_access, 'true')", "loc.lock_message" },
				selection, args, "s.questionnaire_survey_id", null, "CAST(s.start_time AS INTEGER) DESC");

		ArrayList<ArrayList<String>> openList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> closedList = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> notAttemptedList = new ArrayList<ArrayList<String>>();
		long now = ApplicationUtil.getCurrentUnixTime();
		for (ArrayList<String> row : rows) {
			long closeTime = toLong(row.get(4));
			if (closeTime != 0 && closeTime < now) {
				closedList.add(row);
			} else {
				openList.add(row);
				if (toLong(row.get(6)) == 0) {
					notAttemptedList.add(row);
				}
			}
		}
		SurveyListArrayDTO surveyListArrayDTO = new SurveyListArrayDTO();
		surveyListArrayDTO.setStatus("success");
		surveyListArrayDTO.setCourseId("" + mCourseId);
		surveyListArrayDTO.setSurveyFilteredList(openList);
		surveyListArrayDTO.setSurveyArcheivedList(closedList);
		surveyListArrayDTO.setsurveyRedListt(notAttemptedList);
		return surveyListArrayDTO;
	}

	/*
	 * Visibility (1 shown, 0 hidden) and close time of one survey, or null when it is not stored.
	 */
	public ArrayList<String> getSurveyHidden(String surveyId) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey",
				new String[] { "visible", "closed_time" }, "questionnaire_survey_id = ?", new String[] { "" + surveyId },
				null, null, null);
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		return rows.get(0);
	}

	/*
	 * Number of stored surveys with this id.
	 */
	public int getSurveyCount(String surveyId) {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey",
				new String[] { "COUNT(*)" }, "questionnaire_survey_id = ?", new String[] { "" + surveyId }, null, null, null);
		if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
			return Integer.parseInt(rows.get(0).get(0));
		}
		return 0;
	}

	/*
	 * Whether the user has answered the survey given to the constructor.
	 */
	public boolean isSurveyResponseAvailable() throws Exception {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey_answer",
				new String[] { "id" }, "survey_id = ? AND user_id = ?",
				new String[] { "" + mSurveyId, "" + ApplicationUtil.userId }, null, null, null);
		return rows != null && !rows.isEmpty();
	}

	/*
	 * Time (Unix seconds) of the user's last answer to the survey given to the constructor, or ""
	 * when there is none.
	 */
	public String surveyTimestampResponse() throws Exception {
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey_answer",
				new String[] { "MAX(CAST(survey_response_timestamp AS INTEGER))" }, "survey_id = ? AND user_id = ?",
				new String[] { "" + mSurveyId, "" + ApplicationUtil.userId }, null, null, null);
		if (rows != null && !rows.isEmpty() && rows.get(0).get(0) != null) {
			return rows.get(0).get(0);
		}
		return "";
	}

	/*
	 * Ids of every stored survey.
	 */
	public ArrayList<String> surveyIdList() {
		ArrayList<String> surveyIds = new ArrayList<String>();
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey",
				new String[] { "questionnaire_survey_id" }, null, null, "questionnaire_survey_id", null, null);
		for (ArrayList<String> row : rows) {
			surveyIds.add(row.get(0));
		}
		return surveyIds;
	}

	/*
	 * Removes one survey of a course from the device, with its questions, choices and the user's
	 * answers.
	 */
	public void deleteSurvey(String surveyId, int courseId) throws Exception {
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
		dbAdapter.deleteRecordInDB("survey", "questionnaire_survey_id = ? AND course_server_id = ?",
				new String[] { "" + surveyId, "" + courseId });
		dbAdapter.deleteRecordInDB("survey_question", "questionnaire_survey_id = ?", new String[] { "" + surveyId });
		dbAdapter.deleteRecordInDB("survey_question_choice", "questionnaire_survey_id = ?", new String[] { "" + surveyId });
		dbAdapter.deleteRecordInDB("survey_answer", "survey_id = ? AND user_id = ?",
				new String[] { "" + surveyId, "" + ApplicationUtil.userId });
		dbAdapter.deleteRecordInDB("survey_user", "questionnaire_survey_id = ? AND user_id = ?",
				new String[] { "" + surveyId, "" + ApplicationUtil.userId });
	}

	private long toLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
