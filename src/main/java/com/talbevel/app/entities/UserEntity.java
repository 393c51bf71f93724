/*
 * Reads and writes the local SQLite tables for users, user settings, configuration, sync queues
 * and menus, mostly through ApplicationUtil's query helpers, and turns raw row lists into strings,
 * flags and DTOs. Most queries are scoped to the static ApplicationUtil.userId, or to userIdParent
 * when the application key is 3, so that global must be set before calling them. The sync methods
 * depend on each other. fetchFileStatus and fetchImageStatus set file_download and image_download
 * to "1" once their queues are empty. fetchSyncTimeDifference reads those flags and stamps
 * last_sync_time, and fetchSyncStatusFromDB compares that time against an eight-hour threshold.
 * Menu methods group rows of the menus table into sections, and fall back to raw JSON resources
 * saved through UniversityEntity when the table is empty.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.Gson;
import com.talbevel.app.bean.AddKidDTO;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.MenuDTO;
import com.talbevel.app.bean.MenuSectionItems;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.topicContentEnryption;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Stateless apart from the Context; each call runs its own queries, so one instance can serve many
 * calls in any order.
 */
public class UserEntity {

	/**
	 * Passed to every ApplicationUtil helper; it stays null when the no-argument constructor is
	 * used.
	 */
	private Context context;

	public UserEntity() {

	}

	public UserEntity(Context appContext) {
		this.context = appContext;
	}

	/**
	 * Fills one ParticipantListDTO from the positional columns of uploadUserInfoFromDB rows (names
	 * 2 and 3, email 7, photo 6, phones 12 and 13, address 14 to 16, home coordinates 25 and 26).
	 * Every row overwrites the same DTO, so with several users the last row wins. With no rows an
	 * empty DTO is returned.
	 */
	public ParticipantListDTO getUserInfo() throws Exception {
		ParticipantListDTO dto = new ParticipantListDTO();
		System.out.println("fetch participant user info in home screen");

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		int applicationValue = ApplicationUtil
				.checkApplicationDifferenceKey(ApplicationUtil
						.getApplicatioContext());
		// Key 3 restricts the read to the row with role 'parent', so the DTO describes the parent
		// rather than whichever user row comes last.
		if(applicationValue==3){
		 list = ApplicationUtil.getInstance().uploadUserInfoFromDB("user",
				null, "role='parent'",
				context);
		}else{
			 list = ApplicationUtil.getInstance().uploadUserInfoFromDB("user",
						null, null,
						context);
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> resultList = list.get(i);
				
				dto.setCourseId(resultList.get(1));
				dto.setFirstName(resultList.get(2));
				dto.setLastName(resultList.get(3));
				dto.setEmail(resultList.get(7));

				dto.setAddress(resultList
						.get(14));
				dto.setCity(resultList.get(15));
				dto.setCountry(resultList.get(16));

				dto.setPhone1(resultList.get(12));
				dto.setPhone2(resultList.get(13));
				
				dto.setPhotoURL(resultList.get(6));

				dto.setHomeLattitude(resultList.get(25));
				dto.setHomeLongitude(resultList.get(26));
			}
		}
		return dto;
	}

	/**
	 * Lists the current user's activities in a course, with their marks if any, newest-graded
	 * first. The LEFT JOIN keeps activities with no assignment_marks row, whose mark columns come
	 * back null. The inner joins drop activities the user is not assigned to and activities in
	 * hidden topics.
	 */
	public ArrayList<ArrayList<String>> getUserAssignmentMarks(String courseId)
			throws Exception {

		String sqlQuery = "SELECT  "
				+ "a.server_id,a.cmid,a.name ,am.user_marks, am.hightest_marks, am.avg_marks,"
				+ "t.topic_name,a.id " + "from activities a "
				+ "left  join assignment_marks am on"
				+ "(a.server_id =am.activity_server_id and"
				+ " a.mod_name = am.type)"
				+ " join activities_users au on (a.server_id = au.server_id and a.mod_name = au.mod_name) "
				+ "JOIN topic t ON ( t.topic_server_id = a.topic_server_id "
				+ " AND t.visible ='1') WHERE a.course = "
				+ quote(courseId)
				+ " "
				+ "and au.user_id = "
				+ quote(ApplicationUtil.userId) + " "
				+ "ORDER BY am.modifiedtime DESC";
		System.out.println("assignment marks query is---> " + sqlQuery);

		return ApplicationUtil.getInstance().selectListFromQuery(sqlQuery,
				context);
	}

	/**
	 * Same rows as getUserAssignmentMarks, but marks are attached only when graded within today's
	 * window.
	 */
	public ArrayList<ArrayList<String>> getRecentUserAssignmentMarks(
			String courseId) throws Exception {
		long lastUpatedTime = ApplicationUtil
				.getCurrentUnixTime();
		// Truncates "now" to local midnight by formatting the date and appending " 00:00" before
		// parsing it back. For example, a midnight of 1000 gives a window of 1000 to 87400.
		lastUpatedTime = ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(lastUpatedTime)+" 00:00");
		long firstUpdatedTime = lastUpatedTime
				+ 60 * 60 * 24;

		// The grading_time bounds sit in the ON clause of the LEFT JOIN, not in WHERE. Activities
		// graded outside the window therefore still appear, only with null marks.
		String sqlQuery = "SELECT  "
				+ "a.server_id,a.cmid,a.name ,am.user_marks, am.hightest_marks, am.avg_marks,"
				+ "t.topic_name,a.id " + "from activities a "
				+ "left  join assignment_marks am on"
				+ "(a.server_id =am.activity_server_id and a.mod_name = am.type and am."
				+ "grading_time >= '"
				+ lastUpatedTime + "' AND am."
				+ "grading_time <= '"
				+ firstUpdatedTime + "' ) "
				+ "join activities_users au "
				+ "on (a.server_id = au.server_id and a.mod_name = au.mod_name) "
				+ "JOIN topic t ON ( t.topic_server_id = a.topic_server_id "
				+ " AND t.visible ='1') WHERE a.course = " + quote(courseId) + " "
				+ "and au.user_id = "
				+ quote(ApplicationUtil.userId) + " "
				+ " ORDER BY am.modifiedtime DESC";
		System.out.println("assignment marks query is---> " + sqlQuery);
		return ApplicationUtil.getInstance().selectListFromQuery(sqlQuery,
				context);
	}

	/**
	 * Returns column 2 (the value) of the configuration row matching key, taking the last row if
	 * several match, or "" when none match.
	 */
	public String getConfigurationInfo(String key) throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"configuration",
						null,
						"key="
								+ quote(key), context);
		String resultValue = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(2);
			}
		}
		// For url_name a whitespace-only value is turned into "". Other keys return the raw value,
		// whitespace included.
		if (key != null
				&& key.equals("url_name")) {
			System.out.println("apk update url to fetch ---> " + resultValue);
			if (resultValue != null && !resultValue.trim().equals("")) {
				System.out.println("apk update url to fetch not null ---> "
						+ resultValue);
				return resultValue;
			} else if (resultValue == null || resultValue.trim().equals("")) {
				System.out.println("apk update url to fetch null is ---> "
						+ resultValue);
				return "";
			}
		}
		return resultValue;
	}

	public String getConfigurationInfoForAlert(String key) throws Exception {

		// Adds a condition that the stored value, read as a Unix time, is at most now minus
		// 432000. With now at 1,000,000, only values up to 568,000 match. Otherwise this behaves
		// exactly like getConfigurationInfo.
		ArrayList<ArrayList<String>> list = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"configuration",
						null,
						"key="
								+ quote(key) +" and value<="+ ApplicationUtil.getCurrentUnixTime()+"-432000", context);
		String resultValue = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(2);
			}
		}
		if (key != null
				&& key.equals("url_name")) {
			System.out.println("apk update url to fetch ---> " + resultValue);
			if (resultValue != null && !resultValue.trim().equals("")) {
				System.out.println("apk update url to fetch not null ---> "
						+ resultValue);
				return resultValue;
			} else if (resultValue == null || resultValue.trim().equals("")) {
				System.out.println("apk update url to fetch null is ---> "
						+ resultValue);
				return "";
			}
		}
		return resultValue;
	}

	/**
	 * Reads one named column from user_setting for the given user, or "" when no row exists. The
	 * last matching row wins.
	 */
	public String getUserSettings(String column, String userId)
			throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB("user_setting",
						new String[] { column },
						"user_id=" + quote(userId),
						context);

		String resultValue = "";

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(0);
			}
		}

		System.out.println(column + "---getUserSettings data received---->"
				+ resultValue);
		return resultValue;
	}

	/**
	 * Reads one column of the current user's row in user, keyed by ApplicationUtil.userId, or ""
	 * when absent.
	 */
	public String getUserData(String column) throws Exception {
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB("user", 
						new String[] { column },
						"user_server_id=" + quote(ApplicationUtil.userId),
						context);
		String resultValue = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(0);
			}
		}
		return resultValue;
	}

	/**
	 * Treats a user as first-time unless is_first holds "no", compared case-insensitively after
	 * trimming. A missing row leaves "", which also counts as first login.
	 */
	public boolean isFirstLogin(String userId) throws Exception {
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB("user_setting",
						new String[] { "is_first" },
						"user_id=" + quote(userId),
						context);
		System.out.println("Is first---" + list);
		String resultValue = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(0);
			}
		}
		if (!resultValue.trim().equalsIgnoreCase("no")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Looks only at the first user_setting row, whoever it belongs to. A table with no rows counts
	 * as a first login.
	 */
	public boolean anyUserFirstLogin() throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB("user_setting",
						new String[] { "is_first" }, null,
						context);
		System.out.println("Is first---" + list);

		if (list != null && list.size() > 0) {
			if (list.size() > 0) {
				ArrayList<String> list1 = list.get(0);
				if (list1.get(0).trim().equalsIgnoreCase("no")) {
					return false;
				} else {
					return true;
				}
			}

		} else {
			return true;
		}
		return false;
	}

	/**
	 * True when the user_setting table has at least one row, regardless of its is_first value.
	 */
	public boolean noOfUserLogin() throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB("user_setting",
						new String[] { "is_first" }, null,
						context);
		System.out.println("Is first---" + list);

		if (list != null && list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds unsubmitted activities in courses the current user can see, whose available_till falls
	 * between now and 15 days ahead.
	 */
	public ArrayList<ArrayList<String>> getUserAlerts() throws Exception {

		long untilDateFiftyDaysYears = ApplicationUtil
				.getCurrentUnixTime();
		// 15 * 24 * 60 * 60 is 1,296,000 seconds, so with now at 10,000,000 the upper bound is
		// 11,296,000.
		long untilDateFifteenDays = untilDateFiftyDaysYears
				+ 15 * 24 * 60 * 60;
		// Midnight of today, computed from a "MMM-dd-yyyy 00:00:00" string. It only feeds the log
		// line below, not the query.
		long untilDateOneDay = ApplicationUtil
				.getTimesFromDate(new SimpleDateFormat("MMM-dd-yyyy")
						.format(new Date())
						+ " 00:00:00");

		// Courses with update_time '0' are excluded, and so are courses whose update_time is not
		// before now. The course_user join keeps only courses with visible_status above 0 for this
		// user.
		String sqlQuery = "SELECT distinct a.*,"
				+ " t.course_server_id, c.update_time FROM activities a "
				+ "join topic t on t.topic_server_id=a.topic_server_id "
				+ "join course c on c.course_server_id=t.course_server_id "
				+ "JOIN course_user cu ON(cu.visible_status"
				+ " > 0 AND cu." 
				+ "course_server_id"
				+ " = c."
				+ "course_server_id"
				+ " AND cu."
				+ "user_id"
				+ " = "
				+ quote(ApplicationUtil.userId)
				+ ") "
				+ "where (c."
				+ "update_time"
				+ " <'"
				+ untilDateFiftyDaysYears
				+ "' AND c."
				+ "update_time"
				+ " != '0'  AND a."
				+ "available_till"
				+ "<'"
				+ untilDateFifteenDays
				+ "' AND a."
				+ "available_till"
				+ " > '"
				+ untilDateFiftyDaysYears
				+ "'"
				+ " AND is_submit='0')";

		System.out.println("query for files---> " + sqlQuery);
		ArrayList<ArrayList<String>> listFiles = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);

		System.out.println(" available_till"
				+ " < " + untilDateFifteenDays + " and "
				+ "available_till" + " > "
				+ untilDateOneDay);

		return listFiles;
	}

	/**
	 * Maps the profile field names firstname, lastname, email, city and country to user columns.
	 * An unrecognised name updates only the timestamp and flag.
	 */
	public boolean updateProfileInfo(String column, String columnValue)
			throws Exception {
		System.out.println("update profile values " + column + ", and "
				+ columnValue);
		ParticipantListDTO participantListDTO = new ParticipantListDTO();

		ContentValues contentValues = new ContentValues();
		if (column.equals("firstname")) {
			contentValues.put("first_name", columnValue);
			participantListDTO.setFirstName(columnValue);
		} else if (column.equals("lastname")) {
			contentValues.put("last_name", columnValue);
		} else if (column.equals("email")) {
			contentValues.put("email", columnValue);
		} else if (column.equals("city")) {
			contentValues.put("city", columnValue);
		} else if (column.equals("country")) {
			contentValues.put("country", columnValue);
		}

		// server_update_flag 1 marks the row for upload. user_modified_time records when the edit
		// happened. Both are written on every call, and the method always returns true.
		contentValues.put("user_modified_time",
				ApplicationUtil.getCurrentUnixTime());
		contentValues.put("server_update_flag",
				1);
		ApplicationUtil.getInstance().updateUserProfile(
				"user", contentValues, context,
				"user_server_id="
						+ quote(ApplicationUtil.userId), null);
		return true;
	}

	/**
	 * Returns the last user_server_id in user, restricted to the parent row when the key is 3, or
	 * "" when the table is empty.
	 */
	public String getUserIdFromDB() throws Exception {

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		int applicationValue = ApplicationUtil
				.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext());
		if(applicationValue==3){
			 list = ApplicationUtil.getInstance().uploadListFromDB(
					"user",
					new String[] { "user_server_id" },
					"role='parent'",
					context);
		}else{
			 list = ApplicationUtil.getInstance().uploadListFromDB(
						"user",
						new String[] { "user_server_id" },
						null,
						context);
		}

		String userId = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				userId = list1.get(0);
			}
		}
		return userId;
	}

	public void updateConfigurationDataInDB(ContentValues contentValues,
			String key) throws Exception {
		ApplicationUtil.getInstance().updateDataInDB(
				"configuration", contentValues,
				context,
				" key=" + quote(key) + " ",
				null);
	}

	/**
	 * Upserts the user_setting row for userId. It updates the row when one exists and inserts
	 * otherwise.
	 */
	public void updateUserSettingDataInDB(ContentValues contentValues,
			String userId) throws Exception {
		// Ids that are null, empty or "1" are ignored, and nothing is written for them.
		if (userId != null && !userId.equals("") && !userId.equals("1")) {
			// Puts user_id into the caller's ContentValues, so the inserted row carries its key;
			// the caller's object is modified.
			contentValues.put("user_id", userId);

			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"user_setting",
							null,
							" user_id=" + quote(userId)
									+ " ", context);
			if (list != null && list.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB(
						"user_setting",
						contentValues, context,
						" user_id=" + quote(userId)
								+ " ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB(
						"user_setting", null,
						contentValues, context);
			}
		}
	}
	/**
	 * Same upsert into user_setting as updateUserSettingDataInDB, with the same guard on null,
	 * empty and "1" ids.
	 */
	public void updateUserSettingParentDataInDB(ContentValues contentValues,
			String userId) throws Exception {
		if (userId != null && !userId.equals("") && !userId.equals("1")) {
			contentValues.put("user_id", userId);

			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"user_setting",
							null,
							" user_id=" + quote(userId)
									+ " ", context);
			if (list != null && list.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB(
						"user_setting",
						contentValues, context,
						" user_id=" + quote(userId)
								+ " ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB(
						"user_setting", null,
						contentValues, context);
			}
		}
	}


	/**
	 * Updates the user row of the acting account. It never inserts, so nothing happens when the
	 * row is missing.
	 */
	public void updateUserDataInDB(ContentValues contentValues)
			throws Exception {
		String userId = "";
		try {
			int applicationValue = ApplicationUtil
					.checkApplicationDifferenceKey(context);

			// The parent id is used only under key 3 with a non-empty parent name and a parent id
			// other than "1". Otherwise, and whenever the key lookup throws, the current userId is
			// used.
			if (applicationValue == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
				userId = ApplicationUtil.userIdParent;
			} else {
				userId = ApplicationUtil.userId;
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			userId = ApplicationUtil.userId;
		}
		// Writing user_server_id into the values keeps the key column equal to the id used in the
		// WHERE clause.
		contentValues.put("user_server_id", userId);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user",
						null,
						" user_server_id="
								+ quote(userId) + " ", context);
		if (list != null && list.size() > 0) {
			ApplicationUtil.getInstance().updateDataInDB(
					"user", contentValues, context,
					" user_server_id=" + quote(userId)
							+ " ", null);
		}
	}

	/**
	 * Lists the user's live quizzes in a course with any marks from assignment_marks, joined by
	 * quiz_server_id only. The LEFT JOIN keeps quizzes without marks.
	 */
	public ArrayList<ArrayList<String>> getUserQuizMarks(String courseId)
			throws Exception {

		String sqlQuery = "SELECT  "
				+ "q.quiz_server_id,q.cmid,q.name ,am.user_marks, am.hightest_marks, am.avg_marks,"
				+ "t.topic_name,q.id " + "from quiz q " + "left  join assignment_marks am on"
				+ "(q.quiz_server_id =am.activity_server_id )"
				+ " join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id) "
				+ "JOIN topic t ON ( t.topic_server_id = q.topic_id "
				+ " AND t.visible ='1') WHERE q.course_id = " + quote(courseId) + " "
				+ "and qu.user_id = "
				+ quote(ApplicationUtil.userId) + " and q.type='" + "live" + "' "
				+ " ORDER BY am.modifiedtime DESC";
		
		
		System.out.println("quiz marks querty is--> "+sqlQuery);
		
		return ApplicationUtil.getInstance().selectListFromQuery(sqlQuery,
				context);
	}

	/**
	 * Quiz counterpart of getRecentUserAssignmentMarks, using the same midnight-to-midnight window
	 * placed in the LEFT JOIN's ON clause.
	 */
	public ArrayList<ArrayList<String>> getRecentUserQuizMarks(
			String courseId) throws Exception {
		long lastUpatedTime = ApplicationUtil
				.getCurrentUnixTime();
		lastUpatedTime = ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(lastUpatedTime)+" 00:00");
		long firstUpdatedTime = lastUpatedTime
				+ 60 * 60 * 24;

		String sqlQuery = "SELECT  "
				+ "q.quiz_server_id,q.cmid,q.name ,am.user_marks, am.hightest_marks, am.avg_marks,"
				+ "t.topic_name,q.id " + "from quiz q " + "left  join assignment_marks am on"
				+ "(q.quiz_server_id =am.activity_server_id "
				+ " and  am.grading_time >= '"
				+ lastUpatedTime + "' AND am."
				+ "grading_time <= '"
				+ firstUpdatedTime + "') "
				+ "join quiz_user qu "
				+ "on (q.quiz_server_id = qu.quiz_server_id) "
				+ "JOIN topic t ON ( t.topic_server_id = q.topic_id "
				+ " AND t.visible ='1') WHERE q.course_id = " + quote(courseId) + " "
				+ "and qu.user_id = "
				+ quote(ApplicationUtil.userId) + " "
				+ " ORDER BY am.modifiedtime DESC";
		System.out.println("Recent quiz progress marks query----->"+sqlQuery);
		return ApplicationUtil.getInstance().selectListFromQuery(sqlQuery,
				context);
	}

	/**
	 * Counts the current user's quiz marks graded today in visible topics, then caches the count
	 * in shared preferences under dashboard_recentQuizMarks_count.
	 */
	public int getRecentUserQuizMarksCount() throws Exception {
		long lastUpatedTime = ApplicationUtil
				.getCurrentUnixTime();
		lastUpatedTime = ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(lastUpatedTime)+" 00:00");
		long firstUpdatedTime = lastUpatedTime
				+ 60 * 60 * 24;

		String sqlQuery = "SELECT count(*)"
				+ " FROM assignment_marks"
				+ "  a "
				+ "JOIN topic t ON ( t.topic_server_id = a.topic_id "
				+ " AND t.visible ='1') JOIN quiz q ON (a.cmid = q.cmid) WHERE a."
				+ "grading_time >= '"
				+ lastUpatedTime + "' AND a."
				+ "grading_time <= '"
				+ firstUpdatedTime + "' AND " + " user_id ="
				+ quote(ApplicationUtil.userId) + " "
				+ "ORDER BY a.modifiedtime DESC LIMIT 8";
		System.out.println("Recent quiz progress marks query----->"+sqlQuery);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);
		int quizMarksCount = 0;
		if (list != null && list.size() > 0) {
			// COUNT(*) always yields one row, so row 0, column 0 holds the number.
			quizMarksCount = Integer.parseInt(list.get(0).get(0));
		}
		// commit() writes synchronously, so the cached count is stored by the time the method
		// returns.
		SharedPreferences settings = context.getSharedPreferences(
				ApplicationConstantBase.APP_SHARED_PREFS_INFO, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("dashboard_recentQuizMarks_count", quizMarksCount);
		editor.commit();
		return quizMarksCount;
	}
	
	

	/**
	 * Decides whether a sync should run. It returns true when sync_pending_status and
	 * course_structure are both "0". Otherwise it returns true only if the last sync is at least
	 * 28800 seconds old. With no user_setting row for the user it returns false.
	 */
	public boolean fetchSyncStatusFromDB() throws Exception {
		System.out
				.println("user sync ApplicationConstant.MANUAL_SYNC_FLAG is---> "
						+ ApplicationConstantBase.MANUAL_SYNC_FLAG);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user_setting",
						new String[] {
								"last_sync_time",
								"sync_pending_status",
								"course_structure" },
						"user_id="
								+ quote(ApplicationUtil.userId), context);
		if (list != null && !list.isEmpty()) {
			String syncPendingStatus = "";
			String courseStructureStatus = "";
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				syncPendingStatus = list1.get(1);
				String lastSyncTime = list1.get(0);
				courseStructureStatus = list1.get(2);
			}

			if (syncPendingStatus != null && syncPendingStatus.trim().equals("0") 
					&&courseStructureStatus.equals("0")) {
				
				System.out
				.println("user sync is pending so please run it return true");
				return true;
			} else {
				// getSyncStatusFromDB goes through fetchSyncTimeDifference, which can write
				// last_sync_time as a side effect.
				if (getSyncStatusFromDB()) {
					return true;
				}
				System.out
						.println("user sync is not pending so please run it return false");
				return false;
			}

		}
		return false;
	}

	/**
	 * A status of "1" stamps last_sync_time with now. "0" clears last_sync_time and the
	 * course_structure, image_download and file_download flags, which makes fetchSyncStatusFromDB
	 * report a pending sync. Any other value only sets sync_pending_status.
	 */
	public void updateSYNCStatusInDB(String status) throws Exception {
		System.out.println("user sync update status in DB---> " + status
				+ " userID--->  " + ApplicationUtil.userId);
		ContentValues contentValues = new ContentValues();
		if (status != null && status.equals("1")) {
			contentValues.put("last_sync_time",
					ApplicationUtil.getCurrentUnixTime());
		}
		contentValues.put("sync_pending_status", status);
		if (status != null && status.equals("0")) {
			contentValues.put("sync_pending_status",
					status);
			contentValues.put("last_sync_time", "" + 0);
			contentValues.put("course_structure", "" + 0);
			contentValues.put("image_download", "" + 0);
			contentValues.put("file_download", "" + 0);
		}
		ApplicationUtil.getInstance().updateDataInDB(
				"user_setting", contentValues,
				context,
				"user_id="
						+ quote(ApplicationUtil.userId), null);
	}

	/**
	 * Returns seconds since last_sync_time for the current user. It returns -1 while the first
	 * full sync is incomplete, and 28800 when the user has no settings row.
	 */
	public long fetchSyncTimeDifference() {
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user_setting",
						new String[] { "last_sync_time" },
						"user_id="
								+ quote(ApplicationUtil.userId), context);
		if (list != null && !list.isEmpty()) {
			String lastSyncTime = "";
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				lastSyncTime = list1.get(0);
			}
			long timeDifference;
			long currentTime = ApplicationUtil
					.getCurrentUnixTime();
			// A last_sync_time of "0" or "" means no finished sync yet. The three download flags
			// decide whether this call may record completion.
			if (lastSyncTime != null
					&& (lastSyncTime.equals("0") || lastSyncTime.equals(""))) {
				boolean fileDownloadStatus = fetchUserSyncStatus("file_download");
				boolean imageDownloadStatus = fetchUserSyncStatus("image_download");
				boolean courseStructureStatus = fetchUserSyncStatus("course_structure");

				// Only when files, images and course structure are all "1" is the sync marked done
				// with the current time. The -1 is still returned for this call, and the next call
				// measures from the new time.
				if (fileDownloadStatus && imageDownloadStatus
						&& courseStructureStatus) {
					ContentValues contentValues = new ContentValues();
					contentValues.put(
							"last_sync_time",
							ApplicationUtil.getCurrentUnixTime());
					contentValues.put("sync_pending_status", "1");
					ApplicationUtil.getInstance()
							.updateDataInDB("user_setting", contentValues,
									context,
									"user_id="
											+ quote(ApplicationUtil.userId), null);

				}
				return -1;
			}
			// For example, now 50,000 minus a last sync of 20,000 gives 30,000. That is at least
			// 28800, so getSyncStatusFromDB reports a sync is due.
			timeDifference = currentTime
					- Long.parseLong(lastSyncTime);
			System.out
					.println("user sync time difference is so delay---=. "
							+ timeDifference);
			return timeDifference;
		}
		System.out.println("user sync time difference is 0");
		// eight hours in seconds
		return 28800L;
	}

	/**
	 * Sets one named user_setting column for the current user; columnName goes into ContentValues
	 * as the column key.
	 */
	public void updateUserSyncStatus(String columnName, String status) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnName, status);
		ApplicationUtil.getInstance().updateDataInDB(
				"user_setting", contentValues,
				context,
				"user_id="
						+ quote(ApplicationUtil.userId), null);
	}

	/**
	 * True only when the named column of the current user's settings row is exactly "1". A missing
	 * row or any other value gives false.
	 */
	public boolean fetchUserSyncStatus(String columnName) {
		String sqlQuery = "select "
				+ columnName
				+ " from "
				+ "user_setting"
				+ " where "
				+ "user_id"
				+ "="
				+ quote(ApplicationUtil.userId);
		System.out.println("user sync fetch sync status query for---> "
				+ columnName + " is---> " + sqlQuery);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);
		String columnStatus = "";
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				columnStatus = list1.get(0);
				System.out.println("user sync status is--- > " + columnStatus);
			}
			if (columnStatus != null) {
				System.out.println("user sync status for key---. "
						+ columnName + " is--> " + columnStatus);
				return columnStatus.equals("1") ? true : false;
			}
			System.out.println("user sync status null for key---. "
					+ columnName);
			return false;
		}
		return false;
	}

	/**
	 * True while download rows with status 0 and fewer than 4 failures remain, of the modules
	 * ResourceFileSyncService downloads (not resource). Rows at 4 or more failures no longer hold
	 * back completion. Once none remain, file_download is set to "1" for the current user.
	 */
	public boolean fetchFileStatus() {
		String sqlQuery = "SELECT "
				+ "status"
				+ " from "
				+ "sync_table"
				+ " WHERE "
				+ "is_upload"
				+ "='"
				+ "D"
				+ "'"
				+ " and "
				+ "failed_count" +" < 4"
				+ " and status=0 and module_name!='resource'";
		System.out.println("user sync fetch file status query for status is---> "
				+ sqlQuery);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);
		int count = 0;

		// The loop leaves count equal to list.size(); any remaining row keeps the file sync
		// pending.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				count++;
			}
			System.out.println("user sync---> " + count);
			if (count > 0) {

				return true;
			}else{
				updateUserSyncStatus("file_download", "1");
				return false;
			}
		}else{
			// No pending rows at all also completes the file stage, which fetchSyncTimeDifference
			// later reads.
			updateUserSyncStatus("file_download", "1");
		}
		return false;
	}

	/**
	 * True when the given participant belongs to any course the current user is enrolled in,
	 * through course_user.
	 */
	public boolean fetchParticipantExistStatus(String serverId) {
		String sqlQuery = "SELECT p.* from "
				+ "participant"
				+ " p JOIN "
				+ "course_user"
				+ " cu on cu."
				+ "course_server_id"
				+ " = p."
				+ "course_server_id" + " and cu."
				+ "user_id" + "="
				+ quote(ApplicationUtil.userId) + " where p."
				+ "participant_server_id" + "="
				+ quote(serverId);
		System.out.println("classroom participant exist status is---> "
				+ sqlQuery);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);
		if (list != null && !list.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Sets one column in any table. The where string is passed through unchanged, so the caller
	 * must quote values itself.
	 */
	public void setSyncStatusForModule(String columnName, String status,
			String tableName, String where) {
		System.out.println("apk update sync status for module---> " + tableName
				+ " columnName---> " + columnName);
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnName, status);
		ApplicationUtil.getInstance().updateDataInDB(
				tableName, contentValues, context, where, null);
	}

	/**
	 * Image counterpart of fetchFileStatus. It returns true while sync_image rows with status 0
	 * and fewer than 4 failures remain, and otherwise sets image_download to "1".
	 */
	public boolean fetchImageStatus() {
		String sqlQuery = "SELECT s."
				+ "status"
				+ " FROM "
				+ "sync_image"
				+ " s where s.failed_count < 4"
				+ " and s.status=0";
		System.out.println("user sync fetch image status query for status is---> "
				+ sqlQuery);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);
		int count = 0;

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				count++;
			}
			System.out.println("user sync---> " + count);
			if (count > 0) {
				return true;
			}else{
				updateUserSyncStatus("image_download", "1");
				return false;
			}
		}else{
			updateUserSyncStatus("image_download", "1");
		}
		return false;
	}

	/**
	 * Returns the maximum of the named column across all user_setting rows, as a string. Column
	 * names are concatenated unquoted, so only a real column name may be passed.
	 */
	public String getBuildVersionNo(String column) throws Exception {

		String sqlQuery = "SELECT max(" + column
				+ ") from user_setting";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.executeQuery(sqlQuery, context);

		String resultValue = "";

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(0);
			}
		}

		System.out.println(column + "---getUserSettings data received---->"
				+ resultValue);
		return resultValue;
	}

	/**
	 * Updates the current user's row only if it exists, and also writes user_server_id into the
	 * caller's values.
	 */
	public void updateUserDbCopyFlag(ContentValues contentValues)
			throws Exception {
		contentValues
				.put("user_server_id", ApplicationUtil.userId);
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user",
						null,
						" user_server_id="
								+ quote(ApplicationUtil.userId) + " ", context);
		if (list != null && list.size() > 0) {
			ApplicationUtil.getInstance().updateDataInDB(
					"user", contentValues, context,
					" user_server_id="
							+ quote(ApplicationUtil.userId) + " ", null);
		}
	}

	/**
	 * Writes the given token into user_setting with no selection, unlike the per-user updates
	 * elsewhere in this class. The affected row count is only logged.
	 */
	public void updateGCMTokenForOtherUser(String oldGcmToken) throws Exception {
		System.out.println("updateGCMTokenForOtherUser called--->" + oldGcmToken);
		ContentValues contentValues = new ContentValues();
		contentValues.put("gcm_token", oldGcmToken);
		
		int updatedRow = ApplicationUtil.getInstance().updateDataInDB(
				"user_setting", contentValues, context, 
				null, null);
		System.out.println("updateGCMTokenForOtherUser affected rows----" + updatedRow);
	}

	/**
	 * Returns every stored user_server_id row; the size is computed only for the log.
	 */
	public ArrayList<ArrayList<String>> getUserSavedListSizeFromDB()
			throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user",
						new String[] { "user_server_id" },
						null, context);
		int savedUserListSize = list.size();
		System.out.println("update utility savedUserListSize is--->"
				+ savedUserListSize);
		return list;
	}

	/**
	 * Flattens the user_server_id column into a list, in query order; empty when no users exist.
	 */
	public ArrayList<String> getUserIdsFromDB() throws Exception {

		ArrayList<String> userIdList = new ArrayList<String>();
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user",
						new String[] { "user_server_id" },
						null, context);
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				userIdList.add(arrayList.get(i).get(0));
			}
		}
		return userIdList;
	}

	/**
	 * Reads user_name with no filter, so the last user row wins; "" when the table is empty.
	 */
	public String getUserNameFromDB() throws Exception {
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB("user",
						new String[] { "user_name" }, null,
						context);
		String userName = "";
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ArrayList<String> list = arrayList.get(i);
				userName = list.get(0);
			}
		}
		return userName;
	}


	public String getUserFullName() throws Exception {
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB("user",
						new String[] {"first_name",
								"last_name"}, null,
						context);
		String userName = "";
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ArrayList<String> list = arrayList.get(i);
				// String concatenation turns a null first or last name into the text "null".
				userName = list.get(0) + " " + list.get(1);
			}
		}
		return userName;
	}


	/**
	 * Lists the service names of the current user's sync_log entries that are unsynced,
	 * unsuccessful and failed because of the token. It never returns null.
	 */
	public ArrayList<ArrayList<String>> getSyncFailedList() {
		ArrayList<ArrayList<String>> uploadList = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"sync_log",
						new String[] { "service_name" },
						"sync_status"
								+ " = 0 and "+ "sync_failure_due_to_token"
								+"=1 and " + "success_status"
								+ " = 0 and "
								+ "user_id" + "="
								+ quote(ApplicationUtil.userId), context);
		if (uploadList != null && !uploadList.isEmpty()) {
			return uploadList;
		} else {
			return new ArrayList<ArrayList<String>>();
		}

	}

	/**
	 * Deletes every sync_log row, for all users and statuses, not only those returned by
	 * getSyncFailedList.
	 */
	public void updateSyncFailedListStatus() {

		ApplicationUtil.getInstance().deleteAllInTable(
				"sync_log", context);

	}

	public boolean fetchImageSyncStatus() {
		boolean imageSyncStatus = fetchImageStatus();
		return imageSyncStatus;
	}
	
	public boolean fetchFileSyncStatus() {
		boolean fileSyncStatus = fetchFileStatus();
		return fileSyncStatus;
	}
	
	public boolean courseContenSyncStatus() {
		boolean courseSyncStatus =  fetchUserSyncStatus("course_structure");
		return courseSyncStatus;
	}
	
	/**
	 * Returns false for -1 (first sync incomplete) and for any gap under 28800 seconds. A gap of
	 * 28800 or more returns true, including the 28800 returned when no settings row exists.
	 */
	private boolean getSyncStatusFromDB(){
		// eight hours in seconds
		long resultTime = 28800L;
		long diff = fetchSyncTimeDifference();
		if (diff!=-1) {
			if (resultTime > diff) {
				return false;
			} else{
				return diff >= resultTime;
			}
		}
		return false;
	}
	/**
	 * Rows stuck at status 0 with 4 or more failures get their counter reset, so the failed_count
	 * < 4 filter in fetchFileStatus counts them again and the downloads are retried.
	 */
	public void updateFileFailedCountDB(){
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", "0");
		contentValues.put("failed_count", "0");
		ApplicationUtil.getInstance().updateDataInDB(
				"sync_table", contentValues,
				context,
				"status" + " = 0 "+ "and "+"failed_count" +" >= 4", null);
		
		// The same reset is applied to the content table, using the same ContentValues.
		ApplicationUtil.getInstance().updateDataInDB(
				"content", contentValues,
				context,
				"status" + " = 0 "+ "and "+"failed_count" +" >= 4", null);
	}
	
	/**
	 * Resets stuck sync_image rows so that fetchImageStatus treats them as pending again.
	 */
	public void updateImageFailedCountDB(){
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", "0");
		contentValues.put("failed_count", "0");
		ApplicationUtil.getInstance().updateDataInDB(
				"sync_image", contentValues,
				context,
				"status" + " = 0 "+ "and "+"failed_count" +" >= 4", null);
	}

	/**
	 * Returns the raw course_user rows holding the current user's role in one course; an empty
	 * list means no enrolment row.
	 */
	public ArrayList<ArrayList<String>> getUserRole(String courseId) {
		String query="SELECT user_role FROM course_user WHERE course_server_id="+ quote(courseId)+" and user_id="+quote(ApplicationUtil.userId);
		
		
		ArrayList<ArrayList<String>> userRole = ApplicationUtil.getInstance().selectListFromQuery(query,
				context);
		
		return userRole;
		
	}
	
	/**
	 * The result reflects only the last row read. Each row whose is_first is "no" also reloads
	 * ApplicationUtil.userId from the user table, and an exception there is logged without
	 * stopping the loop.
	 */
	public boolean checkIfUserExists(){
		boolean isUserExists=false;
		
		
		ArrayList<ArrayList<String>> resultList = ApplicationUtil
				.getInstance()
				.uploadListFromDB("user_setting",
						new String[] { "is_first" }, null,
						context);
		if (resultList != null && resultList.size() > 0) {
			for(int i = 0; i < resultList.size(); i++) {
				 
			String isFirstValue=resultList.get(i).get(0);
			if(isFirstValue.equalsIgnoreCase("no")){
				isUserExists=true;
				try {
					ApplicationUtil.userId=getUserIdFromDB();
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
			else
			{
				isUserExists=false;
			}
		  }
		}
		
		return isUserExists;
		
	}
	/**
	 * Returns the first user_unversity_detail row as the base URL, email, main colour and full
	 * name, in that order, or an empty list. The context argument is used instead of the field.
	 */
	public ArrayList<String> universityUserCheck(Context context) throws Exception {
		ArrayList<String> imgList = new ArrayList<String>();
		ArrayList<ArrayList<String>> list = ApplicationUtil
				.getInstance()
				.uploadListFromDB("user_unversity_detail",
						new String[] { "university_baseurl" ,"email","maincolor","university_fullname"}, null,
						context);
		if (list != null && list.size() > 0) {
			imgList = list.get(0);
		}
		return imgList;
	}
	public String getUserEmail() throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB("user",
						new String[] { "email" }, null,
						context);

		String resultValue = "";

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list1 = list.get(i);
				resultValue = list1.get(0);
			}
		}
		return resultValue;
	}
	
	/**
	 * Selects the label column for the language. "sp" and "ar" pick their own columns, and any
	 * other non-null code falls back to en. A null language passes a null query to
	 * selectListFromQuery.
	 */
	public ArrayList<ArrayList<String>> getModuleLabels(Context context ,String language) throws Exception {

		String query ="SELECT label_key, en  FROM module_label ";
if(language != null){
		if(!language.equals("en")){
			
			if(language.equals("sp")){
				 query ="SELECT label_key, sp  FROM module_label ";
				
			}else if(language.equals("ar")){
				query ="SELECT label_key, ar  FROM module_label  ";
				
			}
			
		}
	}else{
		query = null;
	}
		return ApplicationUtil.getInstance().selectListFromQuery(query,
				context);
	}
	
	
	/**
	 * Builds the left-menu structure from enabled rows of the menus table, ordered by sequence. A
	 * row whose is_section is "1" starts a section, and the other rows become items of the current
	 * section. For example, rows S1, I1, I2, S2, I3 give [S1:{I1,I2}, S2:{I3}]. An empty table
	 * falls back to the raw JSON menus.
	 */
	public ArrayList<ApplicationMenuDTO> getModuleMenus(Context context) throws Exception {
		
		MenuSectionItems menuSectionItems = new MenuSectionItems();
		ArrayList<MenuSectionItems> items = new ArrayList<MenuSectionItems>();
		ArrayList<ApplicationMenuDTO> menusList = new ArrayList<ApplicationMenuDTO>();
		String sqlQuery="SELECT section_name,section_status, menu_name, menu_icon,menu_status, menu_id, is_section "
				+ " FROM menus where menu_status=1 and section_status=1 and menu_type='left' ORDER BY sequence ASC ";
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.selectListFromQuery(sqlQuery, context);
		ApplicationMenuDTO menuList = new ApplicationMenuDTO();
		if(list != null && list.size()==0){
			
			menusList=getModuleMenusFromLocal(context);
			
			
		}else{
		
		for(int i=0;i<list.size();i++) {
			ArrayList<String> resultList = list.get(i);
			
			if(resultList.get(6).equals("1")){
				// A finished section is added only once it has items, so a header immediately
				// followed by another header is dropped. A new items list is started only after
				// such a flush.
				if(menuList.getMenuItems() != null && !menuList.getMenuItems().isEmpty()){
					menusList.add(menuList);
					items = new ArrayList<MenuSectionItems>();
				}
			menuList = new ApplicationMenuDTO();
			menuSectionItems = new MenuSectionItems();
			menuSectionItems.setLabelKey(resultList.get(0));
			menuSectionItems.setSectionStatus(resultList.get(1));
			menuSectionItems.setMenu_id(Integer.parseInt(resultList.get(5)));
			menuList.setMenuSection(menuSectionItems);
			}else{
				menuSectionItems = new MenuSectionItems();
				menuSectionItems.setLabelKey(resultList.get(2));
				menuSectionItems.setIcon(resultList.get(3));
				menuSectionItems.setMenu_id(Integer.parseInt(resultList.get(5)));
				menuSectionItems.setSectionStatus(resultList.get(1));
				items.add(menuSectionItems);
				// The same items list object is set again on each item, so the section sees every
				// item added so far.
				menuList.setMenuItems(items);
			}
			// The last row always closes the current section, so a trailing header with no items
			// is still added.
			if(i==(list.size()-1)){
				menusList.add(menuList);	
			}
			
	
	}
		}
	return menusList;
}
	
	
	// Returns the stored photo URL of a participant.
	
	public String getImageUrl(String participantServerId) {
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB("participant",
						new String[] { "photo_url", }, "participant_server_id=" + quote(participantServerId),
						context);
		String imageUrl = "";
		// The last matching participant row wins; "" when the participant is unknown.
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ArrayList<String> list = arrayList.get(i);
				imageUrl = list.get(0);
			}
		}
		return imageUrl;
	}
	
	
	// This method is used for getting Sponsor Image Url.
	public String getSponserImage(String sponsorServerId) {
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB("sponsor",
						new String[] { "logo", }, "server_id=" + quote(sponsorServerId),
						context);
		String imageUrl = "";
		// Same pattern for the sponsor logo: the last matching row wins, and "" is returned when
		// no sponsor matches.
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ArrayList<String> list = arrayList.get(i);
				imageUrl = list.get(0);
			}
		}
		return imageUrl;
	}
	
	// Returns false if the participant has the teacher role, true otherwise.
	public boolean getIsTeacher(String participantServeId) {
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB("participant",
						new String[] { "role", }, "participant_server_id=" + quote(participantServeId),
						context);
			
		if (arrayList != null && arrayList.size() > 0) {
			// Role holds comma-separated values, and only the first matching row is checked. No
			// row at all gives true.
			String[] str = arrayList.get(0).get(0).split(",");
			for(int i=0;i<str.length;i++){
				if(str[i].equalsIgnoreCase("teacher")){
					return false;
				}
			}
		}
		return true;
	}
	
	// This method is using for getting speaker data from DB.
	public ArrayList<ParticipantListDTO> getSpeakerData(int participantServerId) {
		// participantServerId is an int, so concatenating it cannot break the quoting.
		String query = "select distinct first_name, last_name, photo_url, email, phone1, phone2,facebook_url,twitter_url,linkedin_url,user_detatil,course_server_id,role , organizer_name, designation , country from participant where participant_server_id='"+participantServerId+"'";
		// Queries the shared read-only database directly instead of going through ApplicationUtil.
		// The cursor is closed once all rows are copied.
		Cursor cursor = DBAdapter.databaseReadOnly.rawQuery(query, null);

		ArrayList<ParticipantListDTO> participantList =new ArrayList<ParticipantListDTO>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					ParticipantListDTO info = new ParticipantListDTO();
					info.setFirstName(cursor.getString(0));
					info.setLastName(cursor.getString(1));
					// The photo URL goes into the image field of the DTO, not into the photo URL
					// field.
					info.setImageArr(cursor.getString(2));
					info.setEmail(cursor.getString(3));
					info.setPhone1(cursor.getString(4));
					info.setPhone2(cursor.getString(5));
					info.setFacebookUrl(cursor.getString(6));
					info.setTwitterUrl(cursor.getString(7));
					info.setLinkedinUrl(cursor.getString(8));
					info.setUserDetail(cursor.getString(9));
					info.setCourseId(cursor.getString(10));
					info.setRole(cursor.getString(11));
					info.setOrganisation(cursor.getString(12));
					info.setDesignation(cursor.getString(13));
					info.setCountry(cursor.getString(14));
					participantList.add(info);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

	return participantList;
	}
	
	/**
	 * Reads the label_student raw resource, parses it into LabelDTO and stores it in
	 * ModuleLabelSingleton. It returns the JSON text, or null on an IOException, in which case the
	 * singleton is left untouched.
	 */
	public String loadJSONFromAsset(Context activityContext) {
	    String json = null;
	    try {
	    	
	    	InputStream is;
	    int checkValue = ApplicationUtil.checkApplicationDifferenceKey(activityContext);
				if (checkValue == 1) {
					is = activityContext.getResources().openRawResource(
							R.raw.label_student);
					

				} else{
					is = activityContext.getResources().openRawResource(
							R.raw.label_student);

				}

	        // Sizes the buffer from available() and reads once, then decodes the bytes as UTF-8.
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");
	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }
	    
	    Gson gson = new Gson();
		LabelDTO response = gson.fromJson(json, LabelDTO.class);
	
	    ModuleLabelSingleton.setModuleLabel(response, activityContext);
	    
	    return json;
	}
	
	/**
	 * Picks a raw menu file by application key. Key 1 uses teacher_menu or menu_student depending
	 * on checkApplicationPackage, key 3 parent_menu, key 4 student_menu_kid, key 5 teacher_menu,
	 * and anything else menu_student. The file is parsed into MenuDTO and saved through
	 * UniversityEntity.saveMenu. After a successful save the menus table is re-read and grouped as
	 * in getModuleMenus.
	 */
	public ArrayList<ApplicationMenuDTO> getModuleMenusFromLocal(Context context) {
		
		String json = null;
	   
	    try {
	    	
	    	InputStream is;
	    int checkValue = ApplicationUtil.checkApplicationDifferenceKey(context);
				if (checkValue == 1) {
					if(ApplicationUtil.checkApplicationPackage(context)){
						is = context.getResources().openRawResource(
								R.raw.teacher_menu);
					}else{
					is = context.getResources().openRawResource(
							R.raw.menu_student);
					}
				} else if(checkValue == 3) {
					is = context.getResources().openRawResource(
							R.raw.parent_menu);
				}else if(checkValue == 4) {
					is = context.getResources().openRawResource(
							R.raw.student_menu_kid);
				}else if(checkValue == 5) {
					is = context.getResources().openRawResource(
							R.raw.teacher_menu);
				}else{
					is = context.getResources().openRawResource(
							R.raw.menu_student);

				}

	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");
	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }
	    
	    Gson gson = new Gson();
	    MenuDTO response = gson.fromJson(json, MenuDTO.class);
		ArrayList<ApplicationMenuDTO> menuList = new ArrayList<ApplicationMenuDTO>(
				Arrays.asList(response.getMenus()));
		UniversityEntity entity = new UniversityEntity(context);
	    boolean isMenuSave =entity.saveMenu(menuList);
		int resetIsFrist = 0;
	    // Everything below depends on the save succeeding; when saveMenu returns false the method
	    // ends by returning null.
	    if(isMenuSave){
	    	
	    	MenuSectionItems menuSectionItems = new MenuSectionItems();
			ArrayList<MenuSectionItems> items = new ArrayList<MenuSectionItems>();
			ArrayList<ApplicationMenuDTO> menusList = new ArrayList<ApplicationMenuDTO>();
			String sqlQuery="SELECT section_name,section_status, menu_name, menu_icon,menu_status, menu_id, is_section "

					+ " FROM menus where menu_status=1 and section_status=1 and menu_type='left' ORDER BY sequence ASC ";
			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.selectListFromQuery(sqlQuery, context);
			ApplicationMenuDTO menuList1 = new ApplicationMenuDTO();
		
			for(int i=0;i<list.size();i++) {
				ArrayList<String> resultList = list.get(i);
				
				if(resultList.get(6).equals("1")){
					if(menuList1.getMenuItems() != null && !menuList1.getMenuItems().isEmpty()){
						menusList.add(menuList1);
						items = new ArrayList<MenuSectionItems>();
					}
				menuList1 = new ApplicationMenuDTO();
				menuSectionItems = new MenuSectionItems();
				menuSectionItems.setLabelKey(resultList.get(0));
				menuSectionItems.setSectionStatus(resultList.get(1));
				// Unlike getModuleMenus, section headers here get no menu_id.
				menuList1.setMenuSection(menuSectionItems);
				}else{
					menuSectionItems = new MenuSectionItems();
					menuSectionItems.setLabelKey(resultList.get(2));
					menuSectionItems.setIcon(resultList.get(3));
					menuSectionItems.setMenu_id(Integer.parseInt(resultList.get(5)));
					menuSectionItems.setSectionStatus(resultList.get(1));
					items.add(menuSectionItems);
					menuList1.setMenuItems(items);
				}
				if(i==(list.size()-1)){
					menusList.add(menuList1);	
				}
				
		
		}
			return menusList;
			}
		ArrayList<ApplicationMenuDTO> sectionList = null;
		for(;resetIsFrist > menuList.size();resetIsFrist++) {
			if(menuList.get(resetIsFrist).getMenuSection().getValue()==1){
				sectionList.add(menuList.get(resetIsFrist));
			}
		}
	    
	    return null;
	}
	
	public boolean isEnrolledInCourse(String userId, String courseServerId) {
		// course_server_id can hold a comma-separated list. The four tests match the id alone, in
		// the middle, at the end or at the start. For "4,12,7", id 12 matches '%,12,%', and id 4
		// matches '4,%'.
		ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance()
				.uploadListFromDB("participant",
						new String[] { "role", }, "participant_server_id=" + quote(userId) +
								" and (" +
								"course_server_id = "
								+ quote(courseServerId) + " OR "
								+ " course_server_id  LIKE " + quote("%," + courseServerId + ",%") + " OR"
								+ " course_server_id  LIKE " + quote("%," + courseServerId) + "  OR "
								+ " course_server_id  LIKE " + quote(courseServerId + ",%") +
						") ",
						context);
		if (arrayList != null && arrayList.size() > 0) {
			return true;
		}
		return false;
	}
	
	
			
	
	/**
	 * Reads the stored password of the acting user and passes it through
	 * topicContentEnryption.decipher. Any exception is logged, and the value reached so far is
	 * returned, "" when none.
	 */
	public String getUserPassword(){
		String userPassword = ""; 
		try {
			int applicationValue = ApplicationUtil
					.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext());
			ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
			// Under key 3 the parent id is used unless userIdParent is "1".
			if(applicationValue==3){
				String userId = "";
				if (!"1".equals(ApplicationUtil.userIdParent)) {
					userId = ApplicationUtil.userIdParent;
				} else {
					userId = ApplicationUtil.userId;
				}
				 arrayList = ApplicationUtil.getInstance()
						.uploadListFromDB("user",
								new String[] { "password", }, "user_server_id=" + quote(userId),
								context);

			}else{
				 arrayList = ApplicationUtil.getInstance()
						.uploadListFromDB("user",
								new String[] { "password", }, "user_server_id=" + quote(ApplicationUtil.userId),
								context);
			}
			
				
			if (arrayList != null && arrayList.size() > 0) {
				for (int i = 0; i < arrayList.size(); i++) {
					ArrayList<String> list = arrayList.get(i);
					userPassword = list.get(0);
					userPassword = topicContentEnryption.decipher(userPassword);
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
			
		return userPassword;
	}
	
	/**
	 * Compares the first configuration value for key with filename. Exceptions are ignored.
	 */
	public void getConfigurationUser( String key,String filename){
		try {
			ArrayList<ArrayList<String>> list = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"configuration",
							null,
							"key="
									+ quote(key), context);
			String resultValue = "";
			if (list != null && list.size() > 0) {
				ArrayList<String> list1 = list.get(0);
				resultValue = list1.get(2);
				if (filename.equals(resultValue)) {
					ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"user_name"}, "", context);
				}
			}
		} catch (Exception e) {
			
		}
			
	}
	
	/**
	 * Upserts by a numeric user id wrapped in quotes by hand. The id is not added to the values,
	 * so an insert carries user_id only if the caller put it there.
	 */
	public void saveUserSettingDataInDB(ContentValues contentValues,
			int userId) throws Exception {

		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user_setting",
						null,
						" user_id='" + userId
								+ "' ", context);
		if (list != null && list.size() > 0) {
			ApplicationUtil.getInstance().updateDataInDB(
					"user_setting",
					contentValues, context,
					" user_id='" + userId
							+ "' ", null);
		} else {
			ApplicationUtil.getInstance().saveCourseInDB(
					"user_setting", null,
					contentValues, context);
		}
	}

	/**
	 * Same upsert pattern for the user table, keyed by user_server_id; the caller's values must
	 * hold the key for inserts.
	 */
	public void saveUserDataInDB(ContentValues contentValues,
			int userId) throws Exception {
		ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"user",
						null,
						" user_server_id='"
								+ userId + "' ", context);
		if (list != null && list.size() > 0) {
			ApplicationUtil.getInstance().updateDataInDB(
					"user", contentValues, context,
					" user_server_id='" + userId
							+ "' ", null);
		} else {
			ApplicationUtil.getInstance().saveCourseInDB(
					"user", null, contentValues,
					context);
		}
	}

	/**
	 * Lists every user row whose role is not 'parent'; in SQL, rows with a null role fail the !=
	 * test and are left out.
	 */
	public ArrayList<ArrayList<String>> getKids() throws Exception {

		String sqlQuery = "select user_server_id,first_name, last_name, photo_url,image"
				+ " from user where role!='parent'";

		return ApplicationUtil.getInstance().selectListFromQuery(sqlQuery,
				context);
	}
	/**
	 * Returns the token of the first user_setting row joined to a parent user. At least one such
	 * row must exist, since row 0 is read unchecked.
	 */
	public String getParentAccesToken() throws Exception {

		String sqlQuery = "select us.token"
				+ " from user join user_setting us on (user.user_server_id = us.user_id) where role='parent'";
		ArrayList<ArrayList<String>> accesToken = ApplicationUtil.getInstance().selectListFromQuery(sqlQuery,
				context);
		String token = accesToken.get(0).get(0);
		return token;
	}

	/**
	 * For each kid in the response, upserts a user row with role "member" and a user_setting row
	 * holding the kid's token, both keyed by the kid's id.
	 */
	public void inserChildInfo(AddKidDTO responseObjectArr) {

		for (int i = 0; i < responseObjectArr.getKidsInfo().length; i++) {

			ContentValues contentValues = new ContentValues();
			contentValues.put("user_server_id",
					responseObjectArr.getKidsInfo()[i].getId());
			contentValues.put("first_name",
					responseObjectArr.getKidsInfo()[i].getName());
			contentValues.put("role", "member");

			ContentValues settingsValue = new ContentValues();

			settingsValue.put("token",
					responseObjectArr.getKidsInfo()[i].getToken());
			settingsValue.put("user_id",
					responseObjectArr.getKidsInfo()[i].getId());

			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"user",
							null,
							" user_server_id="
									+ quote(responseObjectArr.getKidsInfo()[i].getId())
									+ " ", context);
			if (list != null && list.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB(
						"user",
						contentValues,
						context,
						" user_server_id="
								+ quote(responseObjectArr.getKidsInfo()[i].getId())
								+ " ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB(
						"user", null,
						contentValues, context);
			}

			ArrayList<ArrayList<String>> list1 = ApplicationUtil.getInstance()
					.uploadListFromDB(
							"user_setting",
							null,
							" user_id="
									+ quote(responseObjectArr.getKidsInfo()[i].getId())
									+ " ", context);
			if (list1 != null && list1.size() > 0) {
				ApplicationUtil.getInstance().updateDataInDB(
						"user_setting",
						settingsValue,
						context,
						" user_id="
								+ quote(responseObjectArr.getKidsInfo()[i].getId())
								+ " ", null);
			} else {
				ApplicationUtil.getInstance().saveCourseInDB(
						"user_setting", null,
						settingsValue, context);
			}
		}

	}

	/**
	 * Fills the DTO from the row with role 'parent' (column 20). Every other row adds "first last"
	 * plus a newline to the kids text; a null part is skipped. Rows Ann Lee and Bo with no last
	 * name give "Ann Lee\nBo \n". Both branches of the key check read all users.
	 */
	public ParticipantListDTO getUserInfoParent() throws Exception {
		ParticipantListDTO dto = new ParticipantListDTO();
		System.out.println("fetch participant user info in home screen");

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		String kidsDetail="";
		int applicationValue = ApplicationUtil
				.checkApplicationDifferenceKey(ApplicationUtil
						.getApplicatioContext());
		if(applicationValue==3){
			 list = ApplicationUtil.getInstance().uploadUserInfoFromDB("user",
						null, null,
						context);
		}else{
			 list = ApplicationUtil.getInstance().uploadUserInfoFromDB("user",
						null, null,
						context);
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> resultList = list.get(i);
				if(resultList.get(20) != null && resultList.get(20).equals("parent")){
				dto.setCourseId(resultList.get(1));
				dto.setFirstName(resultList.get(2));
				dto.setLastName(resultList.get(3));
				dto.setEmail(resultList.get(7));

				dto.setAddress(resultList
						.get(14));
				dto.setCity(resultList.get(15));
				dto.setCountry(resultList.get(16));

				dto.setPhone1(resultList.get(12));
				dto.setPhone2(resultList.get(13));
				
				dto.setPhotoURL(resultList.get(6));

				dto.setHomeLattitude(resultList.get(25));
				dto.setHomeLongitude(resultList.get(26));
				}else{
					if(resultList.get(2) !=null){
						kidsDetail=kidsDetail+resultList.get(2)+" ";	
					}
					if(resultList.get(3) != null){
						kidsDetail=kidsDetail+resultList.get(3);
					}
						kidsDetail=kidsDetail+"\n";		
				}
			}
			// Set only when rows exist, so with an empty table the kids text stays unset.
			dto.setKidsDetailString(kidsDetail);
		}
		return dto;
	}

	/**
	 * Builds one attendance DTO per stored user, with status, validation and remote flags set to 0
	 * and the student id taken from column 1.
	 */
	public ArrayList<CommonAttendanceDTO> getUserDetail(){
		CommonAttendanceDTO dto;
		ArrayList<CommonAttendanceDTO> list = new ArrayList<CommonAttendanceDTO>();

		System.out.println("fetch participant user info in home screen");

		ArrayList<ArrayList<String>> userList = new ArrayList<ArrayList<String>>();

			userList = ApplicationUtil.getInstance().uploadUserInfoFromDB("user",
					null, null,
					context);
		if(userList !=null && userList.size() > 0) {
			for (int i = 0; i < userList.size(); i++) {
				ArrayList<String> resultList = userList.get(i);
				dto = new CommonAttendanceDTO();
				dto.setAttendance_status(0);
				dto.setIs_validated(0);
				dto.setIs_remote(0);
				dto.setStudent_id(resultList.get(1));
				list.add(dto);
			}
		}
		return list;
	}

	public boolean getAssignmentSyncStatus() {
		return true;
	}

	/**
	 * String.valueOf turns null into "null", and sqlEscapeString wraps the text in single quotes
	 * and doubles any quote inside. The result can be concatenated as an SQL literal; a null
	 * argument becomes the literal 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
