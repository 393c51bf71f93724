package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.AssignmentGradeFeedbackFilesDTO;
import com.talbevel.app.bean.AssignmentGradeSubmissionListDTO;
import com.talbevel.app.bean.AssignmentSubmissionFilesDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception{
	Logger MLog=null;
	private static TalbevelPrintLog printLog;
	public static SQLiteDatabase databaseWriteOnly;

	/**
	 * Converts any value to a quoted SQL literal and doubles embedded single quotes, so O'Brien
	 * becomes 'O''Brien'. A null argument becomes the quoted text 'null', not SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	/**
	 * Saves a teacher's view of assignment grades in stages: grade details, activities_users
	 * status, assignment_submit, submission files, feedback files, then graded and submitted
	 * counts. Only the first submission of each detail is used. Each file stage and the grade
	 * detail stage commit on their own, so a failure in a later stage leaves the earlier stages
	 * saved. The static databaseWriteOnly handle must be open before this is called.
	 */
	public synchronized boolean saveAssignmentTeacherGradeDataTeacher(AssignmentGradeDetailDTO[] listOfAssignmentGradeDetail, Context context,
			boolean isEdit,String courseid,String topic_id,final String modName) throws Exception {

		try {
			ArrayList<String> timeModifiedList=new ArrayList<String>();
			try {
				// Non-exclusive (IMMEDIATE) mode lets readers continue while this stage writes.
				databaseWriteOnly.beginTransactionNonExclusive();
				SQLiteStatement insert = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,"
								+ "submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name,submit_user_id)" 
								+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");

				SQLiteStatement update = databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_detail"
								+ " SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?,"
								+ " gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=?"
								+ " where assignment_server_id=? and mod_name=? and submit_user_id=?"); 
				
				// Grade detail rows are written only with a non-empty access token, a live
				// connection and the service not running. Otherwise this transaction commits
				// empty, but every later stage still runs.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
						ApplicationUtil.checkInternetConn(context) && !ApplicationUtil.checkServiceRunningStatus()){
					for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
						ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
						if(listOfAssignmentGradeSubmission.size() >0){
							timeModifiedList.add(listOfAssignmentGradeSubmission.get(0).getTimemodified());
							
							// The update is chosen when a row already matches the same mod_name,
							// assignment_server_id and submit_user_id that the update's WHERE
							// clause uses.
							ArrayList<ArrayList<String>> getAssignmnetGradeData = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", 
									new String[]{"assignment_server_id"}, "mod_name="+sqlLiteral(modName)+" and assignment_server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())
									+" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), context);
							if (getAssignmnetGradeData != null && !getAssignmnetGradeData.isEmpty()) {
								// Appending "" keeps bindString from receiving null, which it
								// rejects. A null field is stored as the text "null".
								update.bindString(1, listOfAssignmentGradeSubmission.get(0).getAttemptnumber()+"");
								update.bindString(2, listOfAssignmentGradeSubmission.get(0).getTimecreated()+"");
								update.bindString(3, listOfAssignmentGradeSubmission.get(0).getTimemodified()+"");
								update.bindString(4, listOfAssignmentGradeSubmission.get(0).getSubmissionstatus()+"");
								update.bindString(5, listOfAssignmentGradeSubmission.get(0).getGradingstatus()+"");
								update.bindString(6, listOfAssignmentGradeSubmission.get(0).getOnlinetext().getText()+"");
								// Without feedback, the grade columns are set to empty strings so
								// an earlier grade is cleared.
								if(listOfAssignmentGradeSubmission.get(0).getFeedback() != null){
									update.bindString(7, listOfAssignmentGradeSubmission.get(0).getFeedback().getGrade()+"");
									update.bindString(8, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedon()+"");
									update.bindString(9, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedby()+"");
									update.bindString(10, listOfAssignmentGradeSubmission.get(0).getFeedback().getFeedbackcomment()+"");
								}else{
									update.bindString(7, "");
									update.bindString(8, "");
									update.bindString(9, "");
									update.bindString(10, "");
								}
								
								update.bindString(11, listOfAssignmentGradeDetail[i].getAssignmentid()+"");
								update.bindString(12, modName+"");
								update.bindString(13, listOfAssignmentGradeSubmission.get(0).getUserid()+"");
								update.execute();
								// The statements are reused across rows, so bindings are cleared
								// to stop the next row from inheriting values.
								update.clearBindings();
							}else{
								// userid holds the signed-in user and submit_user_id the student
								// whose submission this is.
								insert.bindString(1, ApplicationUtil.userId+"");
								insert.bindString(2, listOfAssignmentGradeDetail[i].getAssignmentid()+"");
								insert.bindString(3, listOfAssignmentGradeSubmission.get(0).getAttemptnumber()+"");
								insert.bindString(4, listOfAssignmentGradeSubmission.get(0).getTimecreated()+"");
								insert.bindString(5, listOfAssignmentGradeSubmission.get(0).getTimemodified()+"");
								insert.bindString(6, listOfAssignmentGradeSubmission.get(0).getSubmissionstatus()+"");
								insert.bindString(7, listOfAssignmentGradeSubmission.get(0).getGradingstatus()+"");
								insert.bindString(8, listOfAssignmentGradeSubmission.get(0).getOnlinetext().getText()+"");
								if(listOfAssignmentGradeSubmission.get(0).getFeedback() != null){
									insert.bindString(9, listOfAssignmentGradeSubmission.get(0).getFeedback().getGrade()+"");
									insert.bindString(10, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedon()+"");
									insert.bindString(11, listOfAssignmentGradeSubmission.get(0).getFeedback().getGradedby()+"");
									insert.bindString(12, listOfAssignmentGradeSubmission.get(0).getFeedback().getFeedbackcomment()+"");
								}else{
									insert.bindString(9, "");
									insert.bindString(10, "");
									insert.bindString(11, "");
									insert.bindString(12, "");
								}
								insert.bindString(13, modName+"");
								insert.bindString(14, listOfAssignmentGradeSubmission.get(0).getUserid()+"");
								insert.execute();
								insert.clearBindings();
							}
						}
					}
				}
				
				// Exceptions skip this line, so endTransaction rolls the whole stage back.
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
			
			//for save activities_users table
			for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
				if(listOfAssignmentGradeSubmission.size() >0){
					ContentValues value = new ContentValues();
					printLog.d("course content sync ", "assignment grade value submit save data called for====> serverId--> "+listOfAssignmentGradeDetail[i].getAssignmentid());
					value.put("user_id", ApplicationUtil.userId);
					// Only the exact status "submitted" maps to 1. Any other value, including
					// null, maps to 0.
					if(listOfAssignmentGradeSubmission.get(0).getSubmissionstatus() != null && listOfAssignmentGradeSubmission.get(0).getSubmissionstatus().equals("submitted")){
						value.put("submitstatus", "1");
					}else{
						value.put("submitstatus", "0");
					}
					ArrayList<ArrayList<String>> actvity_get = new ArrayList<ArrayList<String>>();
					actvity_get = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName), context);
					if(actvity_get != null && !actvity_get.isEmpty()){
						ApplicationUtil.getInstance().updateDataInDB("activities_users", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName), null);
					}else{
						//save data into table
						value.put("server_id", listOfAssignmentGradeDetail[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, value, context);
					}
				}
			}
			
			//for save assignment_submit table, with the type taken from activities_config
			for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
				ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
				if(listOfAssignmentGradeSubmission.size() >0){
					String type = "";
					ArrayList<ArrayList<String>> actvity_get = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type","is_file_type"}, "assignment_server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName), context);
					if(actvity_get != null && !actvity_get.isEmpty()){
						String typeString = "";
						// Each config row overwrites typeString, so the last row decides. Within a
						// row, a true file flag wins over online text. If neither flag is true,
						// the previous row's value is kept, or "" when there is none.
						for (int k = 0; k < actvity_get.size(); k++) {
							String onlineType = actvity_get.get(k).get(0);
							String fileType = actvity_get.get(k).get(1);
							if(onlineType != null && onlineType.equals("true")) {
								typeString = "online_text" + "|||";
							}
							if(fileType != null && fileType.equals("true")) {
								typeString = "file";
							}
						}
						// Strips the trailing separator. "online_text|||" has 14 characters, a is
						// 11, and the result is "online_text".
						if(typeString.contains("|||")) {
							int a = typeString.length() - 3;
							type = typeString.substring(0,a);
						}else {
							type = typeString;
						}
					}
					ContentValues value = new ContentValues();
					ArrayList <AssignmentSubmissionFilesDTO> listOfSubmmissionFiles = listOfAssignmentGradeSubmission.get(0).getSubmissionFiles();
					String fileName = "";
					// Joins file names as "a.pdf|||b.doc|||", and the trailing "|||" is dropped
					// below. With no files, file_name is not put, so an update leaves the stored
					// column unchanged.
					for (int k = 0; k < listOfSubmmissionFiles.size(); k++) {
						fileName = fileName + listOfSubmmissionFiles.get(k).getFilename() + "|||";
					}
					if(fileName != null && !fileName.equals("") && fileName.length() > 3) {
						int a = fileName.length() - 3;
						value.put("file_name", fileName.substring(0,a));
					}					
					value.put("user_id", ApplicationUtil.userId);
					value.put("submit_id", listOfAssignmentGradeSubmission.get(0).getId());
					value.put("text", listOfAssignmentGradeSubmission.get(0).getOnlinetext().getText()+"");
					value.put("mod_name", modName);
					value.put("topic_id", topic_id);
					value.put("type", type);
					value.put("available_time", listOfAssignmentGradeSubmission.get(0).getTimemodified());
					value.put("is_submit", "1");
					value.put("status", "1");
					value.put("submit_user_id", listOfAssignmentGradeSubmission.get(0).getUserid());
					
					ArrayList<ArrayList<String>> actvity_gets = new ArrayList<ArrayList<String>>();
					actvity_gets = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id","status"}, 
							"user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
							" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), context);
					// Rows whose status is null, blank or anything other than "0" are overwritten.
					// A row with status "0" is left as it is and only logged. Every matching row
					// repeats the same update.
					if(actvity_gets != null && !actvity_gets.isEmpty()){
						for (int j = 0; j < actvity_gets.size(); j++) {
							String getStatusValueFromDb = actvity_gets.get(j).get(1);
							if(getStatusValueFromDb != null && !getStatusValueFromDb.equals("0")){
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
										" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), null);
							}else if(getStatusValueFromDb == null){
								MLog.warn("assignment module else for assignment status IS NULL === "+getStatusValueFromDb);
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
										" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), null);
							}else if(getStatusValueFromDb != null){
								MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+getStatusValueFromDb);
								if(getStatusValueFromDb.trim().equals("")){
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", value, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and mod_name="+sqlLiteral(modName)+
											" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), null);
								}else{
									MLog.warn("assignment module else for assignment status === "+getStatusValueFromDb);
								}
							}
						}
					} else{
						MLog.warn("assignment module else for assignment inside main else when no record are there");
						value.put("status", "1");
						value.put("server_id", listOfAssignmentGradeDetail[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, value, context);
					}
				}
			}
			
			//for insert student submit file in Db
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				
				SQLiteStatement insert = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) "
								+ "VALUES (?, ?, ?, ?, ?, ?, ?,?)");

				 databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, "
								+ "file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and user_id = ? and submit_user_id = ?");
				
				for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
					ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
					if(listOfAssignmentGradeSubmission.size() >0){
					
						// Removes every stored file for this assignment and student, feedback
						// included, before the submission list is re-inserted. The feedback stage
						// must therefore run after this one to restore the feedback files.
						ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", "where assignment_server_id=" + sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and submit_user_id="+sqlLiteral(listOfAssignmentGradeSubmission.get(0).getUserid()), context);
					    ArrayList <AssignmentSubmissionFilesDTO> listOfSubmmissionFiles = listOfAssignmentGradeSubmission.get(0).getSubmissionFiles();
							for (int j = 0; j < listOfSubmmissionFiles.size(); j++) {
								insert.bindString(1, listOfAssignmentGradeDetail[i].getAssignmentid());
								insert.bindString(2, "submission");
								// The download flag is appended to the URL exactly as given.
								insert.bindString(3, listOfSubmmissionFiles.get(j).getFileurl()+"?forcedownload=1");
								// Content size is bound without a null guard. bindString rejects
								// null, which aborts and rolls back this stage.
								insert.bindString(4, listOfSubmmissionFiles.get(j).getContentsize());
								if(listOfSubmmissionFiles.get(j).getFileID() != null) {
									insert.bindString(5,listOfSubmmissionFiles.get(j).getFileID());
								}else {
									insert.bindString(5,"");
								}
								if(listOfSubmmissionFiles.get(j).getFilename() != null) {
									insert.bindString(6, listOfSubmmissionFiles.get(j).getFilename());
								}else {
									insert.bindString(6, "");
								}
								insert.bindString(7, ApplicationUtil.userId);
								insert.bindString(8, listOfAssignmentGradeSubmission.get(0).getUserid()+"");
								insert.execute();
								insert.clearBindings();
							}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
			
			//for insert teacher feedback grade files
			try {
				databaseWriteOnly.beginTransactionNonExclusive();
				
				SQLiteStatement insert = databaseWriteOnly
						.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id,submit_user_id) "
								+ "VALUES (?, ?, ?, ?, ?, ?, ?,?)");

				SQLiteStatement update = databaseWriteOnly
						.compileStatement("UPDATE assignment_grade_files SET file_url=? , file_size=?, "
								+ "file_name=? , file_id = ? where assignment_server_id=? and module_file_type = ? and "
								+ " user_id = ? and submit_user_id=?");
				
				for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
					ArrayList<AssignmentGradeSubmissionListDTO> listOfAssignmentGradeSubmission = listOfAssignmentGradeDetail[i].getSubmissions();
					// Feedback files are handled only when the first submission has a feedback
					// object.
					if(listOfAssignmentGradeSubmission.size() >0 && listOfAssignmentGradeSubmission.get(0) != null && listOfAssignmentGradeSubmission.get(0).getFeedback() != null){
						ArrayList<AssignmentGradeFeedbackFilesDTO> gradeFiles = listOfAssignmentGradeSubmission.get(0).getFeedback().getGradeFiles();
						for (int j = 0; j < gradeFiles.size(); j++) {
							// Existence is checked by assignment, the feedback type and file_id.
							ArrayList<ArrayList<String> > actvity_get = ApplicationUtil.getInstance().uploadListFromDB(
									"assignment_grade_files", new String[]{"assignment_server_id"}, 
									"assignment_server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+" and module_file_type='feedback' and file_id="+sqlLiteral(gradeFiles.get(j).getFileID()), context);
							if(actvity_get != null && !actvity_get.isEmpty()){
								// URL, size, name and file id are bound without null guards, so
								// any null among them aborts this stage.
								update.bindString(1, gradeFiles.get(j).getFileurl()+"?forcedownload=1");
								update.bindString(2, gradeFiles.get(j).getContentsize());
								update.bindString(3, gradeFiles.get(j).getFilename());
								update.bindString(4, gradeFiles.get(j).getFileID());
								update.bindString(5, listOfAssignmentGradeDetail[i].getAssignmentid());
								update.bindString(6, "feedback");
								update.bindString(7, ApplicationUtil.userId);
								update.bindString(8, listOfAssignmentGradeSubmission.get(0).getUserid());
								update.execute();
								update.clearBindings();
							}else{
								insert.bindString(1, listOfAssignmentGradeDetail[i].getAssignmentid());
								insert.bindString(2, "feedback");
								insert.bindString(3, gradeFiles.get(j).getFileurl()+"?forcedownload=1");
								insert.bindString(4, gradeFiles.get(j).getContentsize());
								insert.bindString(5,gradeFiles.get(j).getFileID());
								insert.bindString(6, gradeFiles.get(j).getFilename());
								insert.bindString(7, ApplicationUtil.userId);
								insert.bindString(8, listOfAssignmentGradeSubmission.get(0).getUserid());
								insert.execute();
								insert.clearBindings();
							}
						}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception ex) {
				throw ex;
			} finally {
				databaseWriteOnly.endTransaction();
			}
			
			//for count of graded and submitted records in activities_users on teacher side
			for (int i = 0; i < listOfAssignmentGradeDetail.length; i++) {
				// The "Not graded" count is what gets stored as submitted. Both counts cover every
				// student of this assignment and mod_name, and each query returns a single row.
				String notGradeQuery = "SELECT distinct count(*)  FROM assignment_grade_detail  where " +
									"assignment_server_id ="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+
									" and mod_name = "+sqlLiteral(modName)+" and gradingstatus = 'Not graded'";
				int submittedCount = ApplicationUtil.getInstance().getCountDataFromQuery(notGradeQuery, context);
				
				String gradeQuery = "SELECT distinct count(*)  FROM assignment_grade_detail  where " +
				"assignment_server_id ="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())+
				" and mod_name = "+sqlLiteral(modName)+" and gradingstatus = 'Graded'";
				int gradedCount = ApplicationUtil.getInstance().getCountDataFromQuery(gradeQuery, context);
				
				ContentValues value = new ContentValues();
				value.put("graded", gradedCount+"");
				value.put("submitted", submittedCount+"");
				
				// This lookup matches on server_id and mod_name only, not on user_id.
				ArrayList<ArrayList<String>> actvity_get = ApplicationUtil.getInstance().uploadListFromDB("activities_users",
						null,
						"server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())
						+" and mod_name = "+sqlLiteral(modName),
						context);
				if(actvity_get != null && !actvity_get.isEmpty()){
					ApplicationUtil.getInstance().updateDataInDB("activities_users", value, context, "server_id="+sqlLiteral(listOfAssignmentGradeDetail[i].getAssignmentid())
							+" and mod_name = "+sqlLiteral(modName), null);
				}else{
					//save data into table
					ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, value, context);
				}
			
			}
			// True is returned only after every stage completes. Any exception propagates to the
			// caller.
			return true;
		} catch (Exception e) {
			throw e;
		}
	}
}
