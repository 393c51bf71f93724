package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.AssignmentGradeFeedbackFilesDTO;
import com.talbevel.app.bean.AssignmentGradeOnlineTextFilesDTO;
import com.talbevel.app.bean.AssignmentGradeSubmissionListDTO;
import com.talbevel.app.bean.AssignmentSubmissionFilesDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import org.apache.log4j.Logger;

/**
 * This class is used to apply different queries on database.
 * 
 */
public class DBAdapter extends Exception {

	

	// Used for log
	private static TalbevelPrintLog printLog;

	Logger MLog = null;

	public static SQLiteDatabase databaseWriteOnly; // for write purpose
													// database

	public static String SD_CARD = null;

	/**
	 * Turns any value into a quoted SQL literal for the WHERE strings built below: O'Brien becomes
	 * 'O''Brien'. A null value goes through String.valueOf first, so it is matched as the text
	 * 'null', not as SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Used to save assignment grade data into database
	 */
	public synchronized boolean saveAssignmentTeacherGradeData(AssignmentGradeDetailDTO[] assignmentGradeDetailDTO, Context context,
			boolean flag, String courseid) throws Exception {
		// Runs seven stages in a fixed order: grade rows, activities_users, assignment_submit,
		// submission files, their sync_table rows, feedback files with their sync_table rows, and
		// online-text images in sync_image. Only the three grade/file stages run inside a
		// transaction, and each commits on its own. An exception in a later stage therefore leaves
		// earlier stages written. Every exception is rethrown, so the method either returns true
		// or throws. Each stage uses only the first submission of an assignment and skips
		// assignments with an empty submission list. getSubmissions() must not return null.
		try{	
		// start for assignment grade
		ArrayList<String> timemodifiedList1 = new ArrayList<String>();
		try {
			// Non-exclusive (IMMEDIATE) begin. setTransactionSuccessful must stay the last call
			// inside the try. If any bind or execute throws, it is skipped and endTransaction in
			// finally rolls back every grade row of this call.
			databaseWriteOnly.beginTransactionNonExclusive();
			// Both statements are compiled once and reused for every assignment. clearBindings
			// after each execute keeps one assignment's values out of the next.
			SQLiteStatement insertStmt1 = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_grade_detail "
							+ "(userid, assignment_server_id, attemptnumber, timecreated, "
							+ "timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name)"
							+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

			// The update keys on assignment_server_id and mod_name only, the same pair the lookup
			// below checks. That gives one row per assignment and module type. userid is set on
			// insert and never changed here.
			SQLiteStatement updateStmt1 = databaseWriteOnly
					.compileStatement("UPDATE assignment_grade_detail SET attemptnumber=?,"
							+ " timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? "
							+ "where assignment_server_id=? and mod_name=?");

			// Without a non-empty access token and a live connection the loop is skipped. The
			// empty transaction still commits, and all later stages still run on the same input.
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {

				for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
					ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
					if (submissionList.size() > 0) {
						timemodifiedList1.add(submissionList.get(0).getTimemodified());
						// Any existing row with this mod_name and assignment id turns the write
						// into an update instead of an insert.
						ArrayList<ArrayList<String>> assignment_list = ApplicationUtil.getInstance().uploadListFromDB(
								"assignment_grade_detail", new String[] { "assignment_server_id" },
								"mod_name=" + sqlLiteral(assignmentGradeDetailDTO[i].getModname()) + " and "
										+ "assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()),
								context);
						if (assignment_list != null && !assignment_list.isEmpty()) {
							// update
							updateStmt1.bindString(1, "" + submissionList.get(0).getAttemptnumber());
							updateStmt1.bindString(2, "" + submissionList.get(0).getTimecreated());
							updateStmt1.bindString(3, "" + submissionList.get(0).getTimemodified());
							updateStmt1.bindString(4, "" + submissionList.get(0).getSubmissionstatus());
							updateStmt1.bindString(5, "" + submissionList.get(0).getGradingstatus());
							// getOnlinetext() is dereferenced here, at the insert and in the
							// assignment_submit stage without a null check, so every first
							// submission must carry an online-text object.
							updateStmt1.bindString(6, "" + submissionList.get(0).getOnlinetext().getText());
							// With no feedback the four grade columns are written as empty
							// strings, which clears any grade stored earlier for this assignment.
							if (submissionList.get(0).getFeedback() != null) {
								updateStmt1.bindString(7, "" + submissionList.get(0).getFeedback().getGrade());
								updateStmt1.bindString(8, "" + submissionList.get(0).getFeedback().getGradedon());
								updateStmt1.bindString(9, "" + submissionList.get(0).getFeedback().getGradedby());
								updateStmt1.bindString(10, "" + submissionList.get(0).getFeedback().getFeedbackcomment());
							} else {
								updateStmt1.bindString(7, "");
								updateStmt1.bindString(8, "");
								updateStmt1.bindString(9, "");
								updateStmt1.bindString(10, "");
							}
							updateStmt1.bindString(11, "" + assignmentGradeDetailDTO[i].getAssignmentid());
							updateStmt1.bindString(12, "" + assignmentGradeDetailDTO[i].getModname());
							updateStmt1.execute();
							updateStmt1.clearBindings();

						} else {
							// insert
							insertStmt1.bindString(1, "" + ApplicationUtil.userId);
							insertStmt1.bindString(2, "" + assignmentGradeDetailDTO[i].getAssignmentid());
							insertStmt1.bindString(3, "" + submissionList.get(0).getAttemptnumber());
							insertStmt1.bindString(4, "" + submissionList.get(0).getTimecreated());
							insertStmt1.bindString(5, "" + submissionList.get(0).getTimemodified());
							insertStmt1.bindString(6, "" + submissionList.get(0).getSubmissionstatus());
							insertStmt1.bindString(7, "" + submissionList.get(0).getGradingstatus());
							insertStmt1.bindString(8, "" + submissionList.get(0).getOnlinetext().getText());

							if (submissionList.get(0).getFeedback() != null) {
								insertStmt1.bindString(9, "" + submissionList.get(0).getFeedback().getGrade());
								insertStmt1.bindString(10, "" + submissionList.get(0).getFeedback().getGradedon());
								insertStmt1.bindString(11, "" + submissionList.get(0).getFeedback().getGradedby());
								insertStmt1.bindString(12, "" + submissionList.get(0).getFeedback().getFeedbackcomment());

							} else {
								insertStmt1.bindString(9, "");
								insertStmt1.bindString(10, "");
								insertStmt1.bindString(11, "");
								insertStmt1.bindString(12, "");
							}
						

							insertStmt1.bindString(13, "" + assignmentGradeDetailDTO[i].getModname());
							insertStmt1.execute();
							insertStmt1.clearBindings();

						}
					}
				}
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		// end for assignment grade
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0) {
				ContentValues activitiesDetailValues = new ContentValues();
				printLog.d("course content sync ",
						"assignment grade value submit save data called for====> serverId--> "+ assignmentGradeDetailDTO[i].getAssignmentid());
				activitiesDetailValues.put("user_id", ApplicationUtil.userId);
				// Only the exact status "submitted" counts as submitted; null or any other value
				// stores "0".
				if(submissionList.get(0).getSubmissionstatus() != null &&  submissionList.get(0).getSubmissionstatus().equals("submitted")){
					activitiesDetailValues.put("submitstatus", "1");
				}else {
					activitiesDetailValues.put("submitstatus", "0");
				}
				

				ArrayList<ArrayList<String>> activities_detail_list = new ArrayList<ArrayList<String>>();
				activities_detail_list = ApplicationUtil.getInstance().uploadListFromDB(
						"activities_users", new String[] { "server_id" },
						"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
								+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()), context);
				// server_id is added only on insert; on update the WHERE clause already fixes it.
				if (activities_detail_list == null || activities_detail_list.isEmpty()) {
					activitiesDetailValues.put("server_id", assignmentGradeDetailDTO[i].getAssignmentid());
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null,
							activitiesDetailValues, context);
				} else {
					ApplicationUtil.getInstance().updateDataInDB("activities_users",
							activitiesDetailValues, context,
							"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
									+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
							null);
				}
			}
		}
		// start for activities_config
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0) {
				ArrayList<ArrayList<String>> activities_config_list = ApplicationUtil.getInstance().uploadListFromDB(
						"activities_config",
						new String[] { "is_online_type", "is_file_type" },
						"assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid())
					+" and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()), context);
				// Stays empty when no activities_config row matches, and is then stored as an
				// empty type.
				String assignmentType = "";
				if (activities_config_list != null && !activities_config_list.isEmpty()) {
					String file_type = "";
					String online_text = "";
					// the last matching row decides the type; the file type wins over online text
					for (int j = 0; j < activities_config_list.size(); j++) {
						online_text = activities_config_list.get(j).get(0);
						file_type = activities_config_list.get(j).get(1);

						if (online_text != null) {
							if (online_text.equals("true")) {
								assignmentType = "online_text|||";
							}
						}
						if (file_type != null) {
							if (file_type.equals("true")) {
								assignmentType = "file";
							}
						}
					}
					// start for stripping the array constant
					if (assignmentType.contains("|||")) {
						// "online_text|||" loses its last three characters and becomes
						// "online_text". "file" has no separator and is stored as is.
						assignmentType = assignmentType
								.substring(0, assignmentType.length() - 3);
					}
					// end for stripping the array constant
				}

				ContentValues activitiesSubmitValues = new ContentValues();
				// Each file name gets a trailing "|||". For example, a.pdf and b.pdf give
				// "a.pdf|||b.pdf|||", which is trimmed below to "a.pdf|||b.pdf".
				StringBuffer fileNames = new StringBuffer("");
				ArrayList<AssignmentSubmissionFilesDTO> filesList = submissionList.get(0).getSubmissionFiles();
				for (int j = 0; j < filesList.size(); j++) {
					fileNames.append(filesList.get(j).getFilename() + "|||");

				}
				// With no files, or a single empty name, the buffer holds at most three characters
				// and file_name is left out. An update then keeps the file names already stored.
				if (fileNames.length() > 3) {
					activitiesSubmitValues.put("file_name",
							fileNames.substring(0, fileNames.length() - 3));
				}
				activitiesSubmitValues.put("user_id", ApplicationUtil.userId);
				activitiesSubmitValues.put("submit_id", submissionList.get(0).getId());
				activitiesSubmitValues.put("text", "" + submissionList.get(0).getOnlinetext().getText());
				activitiesSubmitValues.put("mod_name", assignmentGradeDetailDTO[i].getModname());
				activitiesSubmitValues.put("type", assignmentType);
				activitiesSubmitValues.put("available_time", submissionList.get(0).getTimemodified());
				activitiesSubmitValues.put("is_submit", "1");
				activitiesSubmitValues.put("status", "1");
				ArrayList<ArrayList<String>> activities_submit_list = new ArrayList<ArrayList<String>>();
				activities_submit_list = ApplicationUtil.getInstance().uploadListFromDB(
						"assignment_submit", new String[] { "server_id", "status" },
						"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
								+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
						context);
				if (activities_submit_list == null || activities_submit_list.isEmpty()) {
					MLog.warn("assignment module else for assignment inside main else when no record are there");
					// Repeats the "1" put above. The insert path also adds server_id, which the
					// WHERE clause supplies on update.
					activitiesSubmitValues.put("status", "1");
					activitiesSubmitValues.put("server_id", assignmentGradeDetailDTO[i].getAssignmentid());
					ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null,
							activitiesSubmitValues, context);
				} else {

					// To check for value of status
					for (int j = 0; j < activities_submit_list.size(); j++) {

						// Column 1 of the lookup is status. A row whose status is "0" is never
						// overwritten. A null or any other value is replaced with this submission,
						// and each matching row repeats the same update.
						String status = activities_submit_list.get(j).get(1);
						if (status != null && !status.equals("0")) {
							ApplicationUtil.getInstance().updateDataInDB("assignment_submit",
									activitiesSubmitValues, context,
									"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
											+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
									null);
						} else if (status == null) {
							MLog.warn("assignment module else for assignment status IS NULL === " + status);
							ApplicationUtil.getInstance().updateDataInDB("assignment_submit",
									activitiesSubmitValues, context,
									"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
											+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
									null);

						} else if (status != null) {
							MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== " + status);
							if (status.trim().equals("")) {
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit",
										activitiesSubmitValues, context,
										"user_id = " + sqlLiteral(ApplicationUtil.userId) + " " + "AND "
												+ "server_id = " + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " "+"and "+"mod_name="+sqlLiteral(assignmentGradeDetailDTO[i].getModname()),
										null);
							} else {
								MLog.warn("assignment module else for assignment status === " + status);
							}
						}
					}

				}
			}
		}
		// end for activities_config
		// start for assignment grade FILES
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertStmt2 = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_grade_files " + "(assignment_server_id,module_file_type , file_url ,"
							+ "file_size, file_id, file_name, user_id)" + " VALUES (?, ?, ?, ?, ?, ?, ?)");

			// module_file_type separates submission files from feedback files, so one file_id may
			// hold a row of each kind.
			SQLiteStatement updateStmt2 = databaseWriteOnly
					.compileStatement("UPDATE assignment_grade_files SET file_url=? , " + "file_size=?, file_name=? "
							+ "where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");

			for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
				if (submissionList.size() > 0) {
					ArrayList<AssignmentSubmissionFilesDTO> filesDTOList = submissionList.get(0).getSubmissionFiles();
					for (int j = 0; j < filesDTOList.size(); j++) {
						AssignmentSubmissionFilesDTO assignmentGradeSubmitFileDTO = filesDTOList.get(j);
						ArrayList<ArrayList<String>> assignment_grade_list = ApplicationUtil.getInstance().uploadListFromDB(
								"assignment_grade_files",
								new String[] { "assignment_server_id" },
								"assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " and "
										+ "module_file_type='submission' and file_id="
										+ sqlLiteral(assignmentGradeSubmitFileDTO.getFileID()),
							context);
						if (assignment_grade_list != null && !assignment_grade_list.isEmpty()) {
							// update
							updateStmt2.bindString(1, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							// These getters are bound without the "" + prefix, so each must be
							// non-null. bindString throws on a null argument, and the whole files
							// transaction then rolls back.
							updateStmt2.bindString(2, assignmentGradeSubmitFileDTO.getContentsize());
							updateStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFilename());
							updateStmt2.bindString(4, assignmentGradeDetailDTO[i].getAssignmentid());
							updateStmt2.bindString(5, "submission");
							updateStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFileID());
							updateStmt2.bindString(7, ApplicationUtil.userId);
							updateStmt2.execute();
							updateStmt2.clearBindings();

						} else {
							// insert
							insertStmt2.bindString(1, assignmentGradeDetailDTO[i].getAssignmentid());
							insertStmt2.bindString(2, "submission");
							insertStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							insertStmt2.bindString(4, assignmentGradeSubmitFileDTO.getContentsize());
							insertStmt2.bindString(5, assignmentGradeSubmitFileDTO.getFileID());
							insertStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFilename());
							insertStmt2.bindString(7, ApplicationUtil.userId);
							insertStmt2.execute();
							insertStmt2.clearBindings();
							
						}
					}
				}
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}

		// end for assignment grade FILES
		// start for sync table
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0) {
				ArrayList<AssignmentSubmissionFilesDTO> assignmentList = submissionList.get(0).getSubmissionFiles();
				for (int j = 0; j < assignmentList.size(); j++) {
					AssignmentSubmissionFilesDTO filesDTO = assignmentList.get(j);

					ContentValues syncTableValues = new ContentValues();
					String status = "0";
					File oldFile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator , filesDTO.getFilename());
					if (oldFile.exists()) {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						status = "1";
						syncTableValues.put("status", status);
					}  else {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						status = "0";
						syncTableValues.put("status", status);
					}
					syncTableValues.put("method", filesDTO.getFileurl() + "?forcedownload=1");
					syncTableValues.put("name", filesDTO.getFilename());
					syncTableValues.put("is_upload", "D");
					syncTableValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					syncTableValues.put("total_file_size", filesDTO.getContentsize());
					syncTableValues.put("module_name", "submission");

					// Rows are keyed by file id plus module_name, so the submission and feedback
					// passes keep separate sync_table rows for the same file id.
					ArrayList<ArrayList<String>> sync_table_list = ApplicationUtil.getInstance().uploadListFromDB(
							"sync_table", null,
							"server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='submission'", context);
				
					printLog.d("course content sync ", "sync_table data"+ " server_id='" + filesDTO.getFileID() +
							"' and method ='"+ filesDTO.getFileurl() + "'");
					if (sync_table_list != null && !sync_table_list.isEmpty()) {
						// update
						printLog.d("course content sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", 
								syncTableValues, context, "server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='submission'", null);

					} else {
						// insert
						syncTableValues.put("server_id", filesDTO.getFileID());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null,
								syncTableValues, context);
					}
				}
			}
		}
		// end for sync table
		// start for assignment grade FILES
		try {
			databaseWriteOnly.beginTransactionNonExclusive();
			// Same statements as the submission-file pass, compiled again for this separate
			// transaction.
			SQLiteStatement insertStmt2 = databaseWriteOnly
					.compileStatement("INSERT INTO assignment_grade_files " + "(assignment_server_id,module_file_type , file_url ,"
							+ "file_size, file_id, file_name, user_id)" + " VALUES (?, ?, ?, ?, ?, ?, ?)");

			SQLiteStatement updateStmt2 = databaseWriteOnly
					.compileStatement("UPDATE assignment_grade_files SET file_url=? , " + "file_size=?, file_name=? "
							+ "where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");

			for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
				// Submissions without a feedback object add no feedback files. getGradeFiles()
				// must not return null when feedback is present.
				if (submissionList.size() > 0 && submissionList.get(0) != null && submissionList.get(0).getFeedback() != null) {
					ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentGradeSubmitFileDTOList = submissionList
							.get(0).getFeedback().getGradeFiles();
					for (int j = 0; j < assignmentGradeSubmitFileDTOList.size(); j++) {
						AssignmentGradeFeedbackFilesDTO assignmentGradeSubmitFileDTO = assignmentGradeSubmitFileDTOList.get(j);
						ArrayList<ArrayList<String>> assignment_grade_list = ApplicationUtil.getInstance().uploadListFromDB(
								"assignment_grade_files",
								new String[] { "assignment_server_id" },
								"assignment_server_id=" + sqlLiteral(assignmentGradeDetailDTO[i].getAssignmentid()) + " and "
										+ "module_file_type='feedback"
										+ "' " + "and " + "file_id=" + sqlLiteral(assignmentGradeSubmitFileDTO.getFileID()),
								context);
						if (assignment_grade_list != null && !assignment_grade_list.isEmpty()) {
							// update
							updateStmt2.bindString(1, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							updateStmt2.bindString(2, assignmentGradeSubmitFileDTO.getContentsize());
							updateStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFilename());
							updateStmt2.bindString(4, assignmentGradeDetailDTO[i].getAssignmentid());
							updateStmt2.bindString(5, "feedback");
							updateStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFileID());
							updateStmt2.bindString(7, ApplicationUtil.userId);
							updateStmt2.execute();
							updateStmt2.clearBindings();

						} else {
							// insert
							insertStmt2.bindString(1, assignmentGradeDetailDTO[i].getAssignmentid());
							insertStmt2.bindString(2, "feedback");
							insertStmt2.bindString(3, assignmentGradeSubmitFileDTO.getFileurl() + "?forcedownload=1");
							insertStmt2.bindString(4, assignmentGradeSubmitFileDTO.getContentsize());
							insertStmt2.bindString(5, assignmentGradeSubmitFileDTO.getFileID());
							insertStmt2.bindString(6, assignmentGradeSubmitFileDTO.getFilename());
							insertStmt2.bindString(7, ApplicationUtil.userId);
							insertStmt2.execute();
							insertStmt2.clearBindings();
							
						}
					}
				}
			}
			databaseWriteOnly.setTransactionSuccessful();

		} catch (Exception e) {
			throw e;
		} finally {
			databaseWriteOnly.endTransaction();
		}
		// end for assignment grade FILES
		// start for sync table
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0 && submissionList.get(0) != null && submissionList.get(0).getFeedback() != null) {
				ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentGradeFeedbackFilesDTO = submissionList.get(0).getFeedback()
						.getGradeFiles();
				for (int j = 0; j < assignmentGradeFeedbackFilesDTO.size(); j++) {
					AssignmentGradeFeedbackFilesDTO filesDTO = assignmentGradeFeedbackFilesDTO.get(j);

					ContentValues syncTableValues = new ContentValues();
					String status = "0";
					File oldFile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator , filesDTO.getFilename());
					if (oldFile.exists()) {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						status = "1";
						syncTableValues.put("status", status);
					}  else {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						status = "0";
						syncTableValues.put("status", status);
					}
					syncTableValues.put("method", filesDTO.getFileurl() + "?forcedownload=1");
					syncTableValues.put("name", filesDTO.getFilename());
					syncTableValues.put("is_upload", "D");
					syncTableValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					syncTableValues.put("total_file_size", filesDTO.getContentsize());
					syncTableValues.put("module_name", "feedback");

					ArrayList<ArrayList<String>> sync_table_list = ApplicationUtil.getInstance().uploadListFromDB(
							"sync_table", null,
							"server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='feedback'", context);
				
					printLog.d("course content sync ", "sync_table data"+ " server_id='" + filesDTO.getFileID() +
							"' and method ='"+ filesDTO.getFileurl() + "'");
					if (sync_table_list != null && !sync_table_list.isEmpty()) {
						// update
						printLog.d("course content sync ", "sync_table data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_table", 
								syncTableValues, context, "server_id=" + sqlLiteral(filesDTO.getFileID()) +
									" and "+"module_name='feedback'", null);

					} else {
						// insert
						syncTableValues.put("server_id", filesDTO.getFileID());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", null,
								syncTableValues, context);
					}
					
				}
			}
		}
		// end for sync table
		// start for sync table
		for (int i = 0; i < assignmentGradeDetailDTO.length; i++) {
			ArrayList<AssignmentGradeSubmissionListDTO> submissionList = assignmentGradeDetailDTO[i].getSubmissions();
			if (submissionList.size() > 0 && submissionList.get(0) != null && submissionList.get(0).getOnlinetext() != null) {
				ArrayList<AssignmentGradeOnlineTextFilesDTO> assignmentListfiles = submissionList.get(0).getOnlinetext().getContentfiles();
				for (int j = 0; j < assignmentListfiles.size(); j++) {
					AssignmentGradeOnlineTextFilesDTO onlineTextFilesDTO = assignmentListfiles.get(j);
					String file_name = ApplicationUtil.getImageFileName(onlineTextFilesDTO.getFileurl());
					// local_url is stored relative, without SD_CARD, while the existence check
					// below uses the full path under SD_CARD.
					String localURL = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image" + File.separator +
							file_name;
					String status = "0";
					File oldFile = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator + "image" + File.separator + file_name);
					ContentValues syncTableValues = new ContentValues();
					if (oldFile.exists()) {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						status = "1";
						syncTableValues.put("status", status);
					}  else {
						printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						status = "0";
						syncTableValues.put("status", status);
					}
					

					ContentValues syncImageTableValues = new ContentValues();

					syncImageTableValues.put("method", onlineTextFilesDTO.getFileurl() + "?forcedownload=1");
					syncImageTableValues.put("local_url", localURL);
					syncImageTableValues.put("is_upload", "D");
					syncImageTableValues.put("status", "0");
					syncImageTableValues.put("file_type","image");
					syncImageTableValues.put("time_stamp",ApplicationUtil.getCurrentUnixTime());
					syncImageTableValues.put("file_name",file_name);
					syncImageTableValues.put("course_id","1");
					syncImageTableValues.put("topic_id",0);
					syncImageTableValues.put("image_type","online_assignment");
					syncImageTableValues.put("survey_question_id","0");
					syncImageTableValues.put("total_size", onlineTextFilesDTO.getContentsize());

					// sync_image rows are matched on the suffixed URL and image_type. An image
					// referenced by several assignments therefore shares one row, and the last
					// write wins.
					ArrayList<ArrayList<String>> sync_table_list = ApplicationUtil.getInstance().uploadListFromDB(
							"sync_image", null,
							"method=" + sqlLiteral(onlineTextFilesDTO.getFileurl() +"?forcedownload=1") + " and "+
									"image_type = 'online_assignment'", context);
				
					
					printLog.d("course content sync ", "sync_image data"+ " method='" + onlineTextFilesDTO.getFileurl() +
							"?forcedownload=1' and image_type ='online_assignment'");
					if (sync_table_list != null && !sync_table_list.isEmpty()) {
						// update
						printLog.d("course content sync ", "sync_image data update");
						ApplicationUtil.getInstance().updateDataInDB("sync_image", 
								syncImageTableValues, context, "method=" + sqlLiteral(onlineTextFilesDTO.getFileurl() +
									"?forcedownload=1")+
									" and "+ "image_type='online_assignment'", null);

					} else {
						// insert
						ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,
								syncImageTableValues, context);
					}
				}
			}
		}
		// end for sync table

		return true;

		} catch (Exception e) {
			throw e;
		}
	}



}
