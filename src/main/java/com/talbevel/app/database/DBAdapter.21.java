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
import java.util.Collections;
import org.apache.log4j.Logger;

/**
 * databaseWriteOnly must be open before saveAssignmentGradeData is called, since it is used
 * without a check. SD_CARD is the root prefix for the local file existence checks.
 */
public class DBAdapter extends Exception
{
	private static TalbevelPrintLog printLog;
	public static SQLiteDatabase databaseWriteOnly;
	Logger MLog = null;
	public static String SD_CARD;
	
	/**
	 * Saves one batch of assignment grade data from the server into several tables, in this order:
	 * assignment_grade_detail, activities_users, assignment_submit, submission and feedback rows
	 * in assignment_grade_files, sync_table, sync_image, and finally checksum_users. Only
	 * submissions.get(0) of each assignment is ever read. Only the assignment_grade_detail step
	 * and the two assignment_grade_files steps run inside transactions. All other writes commit
	 * one by one, so an exception part way through leaves the earlier steps saved. The lock is
	 * this instance, while databaseWriteOnly is static.
	 */
	public synchronized boolean saveAssignmentGradeData(AssignmentGradeDetailDTO[] assignmentGradeDetailDTOList, Context context, boolean isPrivate, String checksumValue) throws Exception
	{
		try
		{
			// Collects the submission modified times for the checksum
			ArrayList<String> timeModifiedList = new ArrayList<String>();
			
			try
			{
				databaseWriteOnly.beginTransactionNonExclusive();
				String insertQueryForAssignment = "INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified," +
						"submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement statementForTOExecuteInsertQueryForAssignment = databaseWriteOnly.compileStatement(insertQueryForAssignment);
				String updateQueryForAssignment = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, " +
						"gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?";
				
				// Key 3 adds a 13th placeholder that also matches userid. The bind for index 13
				// further down must stay under the same condition, because binding an index the
				// statement lacks throws.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) // Also match on userid
					updateQueryForAssignment = "UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, " +
							"gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=? and userid=?";
				SQLiteStatement statementForTOExecuteUpdateQueryForAssignment = databaseWriteOnly.compileStatement(updateQueryForAssignment);
				
				// Without a non-empty access token and a connection, this whole block is skipped
				// and timeModifiedList stays empty. The checksum saved at the end is then "0", but
				// every later step still runs.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
				{
					for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
					{
						ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
						// For save grade detail if list is not empty
						if (submissions.size() > 0)
						{
							// Only the first submission's timemodified per assignment counts
							// toward the checksum.
							timeModifiedList.add(submissions.get(0).getTimemodified());
							
							// For check the previous record in assignment_grade_detail for assignment server id wise
							ArrayList<ArrayList<String>> serverIdMatchedList = null;
							// The existence check must use the same columns as the update it
							// selects. Otherwise a row found here could be missed by the update,
							// or the reverse.
							if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
								serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"},"mod_name="
										+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()) + " and assignment_server_id=" +
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and userid="+sqlLiteral(ApplicationUtil.userId), context);
							}else{
								serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"},"mod_name="
										+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()) + " and assignment_server_id=" +
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()), context);
							}
							
							// For update assignment_grade_detail record because check record already exist or not based on serverId
							if (serverIdMatchedList != null && !serverIdMatchedList.isEmpty())
							{
								// The + "" keeps bindString from getting a Java null, which it
								// rejects. A null field is stored as the text "null" instead. This
								// line also requires getOnlinetext() to be non-null.
								statementForTOExecuteUpdateQueryForAssignment.bindString(1, submissions.get(0).getAttemptnumber() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(2, submissions.get(0).getTimecreated() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(3, submissions.get(0).getTimemodified() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(4, submissions.get(0).getSubmissionstatus() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(5, submissions.get(0).getGradingstatus() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(6, submissions.get(0).getOnlinetext().getText() + "");
								
								if (submissions.get(0).getFeedback() != null)
								{
									statementForTOExecuteUpdateQueryForAssignment.bindString(7, submissions.get(0).getFeedback().getGrade() + "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(8, submissions.get(0).getFeedback().getGradedon() + "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(9, submissions.get(0).getFeedback().getGradedby() + "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(10, submissions.get(0).getFeedback().getFeedbackcomment() + "");
								}
								else{
									statementForTOExecuteUpdateQueryForAssignment.bindString(7, "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(8, "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(9, "");
									statementForTOExecuteUpdateQueryForAssignment.bindString(10, "");
								}
								
								statementForTOExecuteUpdateQueryForAssignment.bindString(11, assignmentGradeDetailDTOList[i].getAssignmentid() + "");
								statementForTOExecuteUpdateQueryForAssignment.bindString(12, assignmentGradeDetailDTOList[i].getModname() + "");
								
								if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
									statementForTOExecuteUpdateQueryForAssignment.bindString(13, submissions.get(0).getId() + "");
								
								statementForTOExecuteUpdateQueryForAssignment.execute();
								// The statement is reused for every assignment, so bindings are
								// cleared to keep one row's values from leaking into the next.
								statementForTOExecuteUpdateQueryForAssignment.clearBindings();
							}
							else{
								statementForTOExecuteInsertQueryForAssignment.bindString(1, ApplicationUtil.userId + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(2, assignmentGradeDetailDTOList[i].getAssignmentid() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(3, submissions.get(0).getAttemptnumber() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(4, submissions.get(0).getTimecreated() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(5, submissions.get(0).getTimemodified() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(6, submissions.get(0).getSubmissionstatus() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(7, submissions.get(0).getGradingstatus() + "");
								statementForTOExecuteInsertQueryForAssignment.bindString(8, submissions.get(0).getOnlinetext().getText() + "");
								
								if (submissions.get(0).getFeedback() != null)
								{
									statementForTOExecuteInsertQueryForAssignment.bindString(9, submissions.get(0).getFeedback().getGrade() + "");
									statementForTOExecuteInsertQueryForAssignment.bindString(10, submissions.get(0).getFeedback().getGradedon() + "");
									statementForTOExecuteInsertQueryForAssignment.bindString(11, submissions.get(0).getFeedback().getGradedby() + "");
									statementForTOExecuteInsertQueryForAssignment.bindString(12, submissions.get(0).getFeedback().getFeedbackcomment() + "");
								}
								else
								{
									statementForTOExecuteInsertQueryForAssignment.bindString(9, "");
									statementForTOExecuteInsertQueryForAssignment.bindString(10, "");
									statementForTOExecuteInsertQueryForAssignment.bindString(11, "");
									statementForTOExecuteInsertQueryForAssignment.bindString(12, "");
								}
								
								statementForTOExecuteInsertQueryForAssignment.bindString(13, assignmentGradeDetailDTOList[i].getModname() + "");
								statementForTOExecuteInsertQueryForAssignment.execute();
								statementForTOExecuteInsertQueryForAssignment.clearBindings();
							}
						}
					}
				}
				// Reached only if every row was written. Otherwise endTransaction in the finally
				// block rolls the whole batch back.
				databaseWriteOnly.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				throw ex;
			}
			finally
			{
				// Must run on every path so the transaction is closed and the database is not left
				// locked.
				databaseWriteOnly.endTransaction();
			}
			
			// @ Start ContentValues for current assignment module
			for (int i=0; i<assignmentGradeDetailDTOList.length; i++){
				
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				
				if (submissions.size() > 0){
					ContentValues cv = new ContentValues();
					
					printLog.d("course content sync ", "assignment grade value submit save data called for====> serverId--> "+assignmentGradeDetailDTOList[i].getAssignmentid());
					cv.put("user_id", ApplicationUtil.userId);
					
					// Only the exact value "submitted" counts as submitted. Any other value, or
					// null, writes "0" to both flags.
					if (submissions.get(0).getSubmissionstatus()!=null && submissions.get(0).getSubmissionstatus().equals("submitted")){
						cv.put("submitstatus", "1");
						cv.put("is_submit", "1");
					} else{
						cv.put("submitstatus", "0");
						cv.put("is_submit", "0");
					}
					
					// Update or insert the submit status in activities_users based on "user_id", "server_id" and "mod_name"
					ArrayList<ArrayList<String>> serverIdMatchedList = new ArrayList<ArrayList<String>>();
					serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"},
							"user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name="
							+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
					if (serverIdMatchedList != null && !serverIdMatchedList.isEmpty()){
						ApplicationUtil.getInstance().updateDataInDB("activities_users", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name="
								+ sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
					}
					else{
						// server_id is added only for the insert, because the update already
						// matches on it.
						cv.put("server_id", assignmentGradeDetailDTOList[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, cv, context);
					}
				}
			}
			
			// @ End
			// @ Start ContentValues for current assignment module
			for (int i=0; i<assignmentGradeDetailDTOList.length; i++){
				
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				
				if (submissions.size() > 0){
					String type = "";
					
					ArrayList<ArrayList<String>> serverIdMatchedList = null;
					
					// For get submission type (online_text) and (file) based on server_id from activities_config table
					serverIdMatchedList = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type", "is_file_type"},"assignment_server_id="
							+ sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
					
					if (serverIdMatchedList != null && !serverIdMatchedList.isEmpty()){
						// Rows are scanned in order and type is overwritten, not appended. If a
						// row has both flags "true", type ends as "file". If only is_online_type
						// is "true", "online_text|||" is trimmed to "online_text" below. If
						// neither is set, type stays "".
						for (int j=0; j<serverIdMatchedList.size(); j++){
							String onlineTextType = serverIdMatchedList.get(j).get(0); // For check online_text
							String fileType = serverIdMatchedList.get(j).get(1);	   // For check file
							
							if (onlineTextType != null && onlineTextType.equals("true"))
								type = "online_text|||";
							if (fileType != null && fileType.equals("true"))
								type = "file";
						}
						
						if (type.contains("|||"))	// To remove "|||". If only online_text type because not contain files
							type = type.substring(0, type.length()-3);
					}
					
					ContentValues cv = new ContentValues();
					ArrayList<AssignmentSubmissionFilesDTO> listAssignmentSubmissionFiles = submissions.get(0).getSubmissionFiles();
					
					String fileName = "";
					
					for (int j=0; j<listAssignmentSubmissionFiles.size(); j++){
						fileName+=listAssignmentSubmissionFiles.get(j).getFilename()+"|||";
					}
					
					// Joins file names with "|||" and drops the trailing separator: "a.pdf",
					// "b.doc" give "a.pdf|||b.doc". With no files, file_name is not put at all, so
					// an update keeps the column's earlier value.
					if (fileName != null && !fileName.equals("") && fileName.length() > 3){
						fileName = fileName.substring(0, fileName.length()-3);
						cv.put("file_name", fileName);
					}
					
					cv.put("user_id", ApplicationUtil.userId);
					cv.put("submit_id", submissions.get(0).getId());
					cv.put("text", submissions.get(0).getOnlinetext().getText()+"");
					cv.put("mod_name", assignmentGradeDetailDTOList[i].getModname());
					cv.put("type", type);
					cv.put("available_time", submissions.get(0).getTimemodified());
					cv.put("is_submit", "1");
					cv.put("status", "1");
					
					// For check record from assignment_submit according to assignment_id
					ArrayList<ArrayList<String>> assignmentListFromAssignmentSubmit = new ArrayList<ArrayList<String>>();
					assignmentListFromAssignmentSubmit = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id","status"}, "user_id = "+
							sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
					
					if (assignmentListFromAssignmentSubmit != null && !assignmentListFromAssignmentSubmit.isEmpty()){
						
						for (int j=0; j<assignmentListFromAssignmentSubmit.size(); j++){
							
							// Net effect of the branches below: a row whose status is exactly "0"
							// is left untouched, and any other status, including null, is
							// overwritten with cv. The update's where clause matches all rows for
							// the key, not just row j.
							String assignmentStatus = assignmentListFromAssignmentSubmit.get(j).get(1); //For check assignment status
							
							// Check assignment status for not equal to "0" and is not null
							if (assignmentStatus != null && !assignmentStatus.equals("0"))
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
							else if(assignmentStatus == null){
								MLog.warn("assignment module else for assignment status IS NULL === "+assignmentStatus);
								ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+
										sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
							}
							else if(assignmentStatus != null){
								MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== "+assignmentStatus);
								if(assignmentStatus.trim().equals("")){
									ApplicationUtil.getInstance().updateDataInDB("assignment_submit", cv, context, "user_id = "+sqlLiteral(ApplicationUtil.userId)+" AND server_id = "+
											sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid())+" and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), null);
								}else{
									MLog.warn("assignment module else for assignment status === "+assignmentStatus);
								}
							}
								
						}
					}
					else
					{
						MLog.warn("assignment module else for assignment inside main else when no record are there");
						cv.put("status", "1");
						cv.put("server_id", assignmentGradeDetailDTOList[i].getAssignmentid());
						ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, cv, context);
					}
				}
			}
			// @ End
			// @ Save into the assignment_grade_files when submission data has greater then the 0 
			try
			{
				databaseWriteOnly.beginTransactionNonExclusive();
				String insertQueryForAssignmentSubmit = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id, status, submit_user_id, mod_name) VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
				SQLiteStatement statementForTOExecuteInsertQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(insertQueryForAssignmentSubmit);
				String updateQueryForAssignmentSubmit = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=?, file_id=? where assignment_server_id=? and module_file_type = ? and user_id = ? and mod_name=? and submit_user_id=?";
				SQLiteStatement statementForTOExecuteUpdateQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(updateQueryForAssignmentSubmit);
				
				
				for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
				{
					ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
					
					// For save grade detail if list is not empty
					if (submissions.size() > 0)
					{
						ArrayList<AssignmentSubmissionFilesDTO> ListAssignmentSubmissionFilesDTO = new ArrayList<AssignmentSubmissionFilesDTO>();
						ListAssignmentSubmissionFilesDTO = submissions.get(0).getSubmissionFiles();
						// Old submission file rows are deleted only when new files arrive. An
						// empty list keeps the stored rows.
						if(ListAssignmentSubmissionFilesDTO!=null && !ListAssignmentSubmissionFilesDTO.isEmpty()){
							ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", " where assignment_server_id="
									+ sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and module_file_type='"
									+ "submission" + "' and mod_name=" + sqlLiteral(assignmentGradeDetailDTOList[i].getModname()), context);
						}
						else{
							MLog.warn("assignment submission are not there in database so no need to delete");
						}
						MLog.warn("assignment delete the grade files inside assignmentsaveserver submissions== "+ListAssignmentSubmissionFilesDTO.size());
						for (int j = 0; j < ListAssignmentSubmissionFilesDTO.size(); j++)
						{
							// These binds have no + "", so a null field throws. That rolls back
							// every submission file row in this transaction.
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(1, assignmentGradeDetailDTOList[i].getAssignmentid());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(2, "submission");
							// The "?forcedownload=1" suffix is stored as part of the URL. Lookups
							// by URL further down must append the same suffix or they will never
							// match.
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(3, ListAssignmentSubmissionFilesDTO.get(j).getFileurl() + "?forcedownload=1");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(4, ListAssignmentSubmissionFilesDTO.get(j).getContentsize());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(5, ListAssignmentSubmissionFilesDTO.get(j).getFileID());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(6, ListAssignmentSubmissionFilesDTO.get(j).getFilename());
							
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(7, ApplicationUtil.userId);
							// New submission file rows always start with status "0".
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(8, "0");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(9, submissions.get(0).getId());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(10, assignmentGradeDetailDTOList[i].getModname());
							statementForTOExecuteInsertQueryForAssignmentSubmit.execute();
							statementForTOExecuteInsertQueryForAssignmentSubmit.clearBindings();
						}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				throw ex;
			}
			finally
			{
				databaseWriteOnly.endTransaction();
			}
			// @ END 
			
			// @ Start ContentValues for feed back save//
			try
			{
				databaseWriteOnly.beginTransactionNonExclusive();
				// Feedback rows set only seven columns, so status, submit_user_id and mod_name are
				// left to the table's defaults.
				String insertQueryForAssignmentSubmit = "INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES " +
						"(?, ?, ?, ?, ?, ?, ?)";
				SQLiteStatement statementForTOExecuteInsertQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(insertQueryForAssignmentSubmit);
				String updateQueryForAssignmentSubmit = "UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?";
				SQLiteStatement statementForTOExecuteUpdateQueryForAssignmentSubmit = databaseWriteOnly.compileStatement(updateQueryForAssignmentSubmit);
				
				for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
				{
					// When feedback is non-null, all feedback rows for this assignment_server_id
					// are deleted, whatever the mod_name or user, and then re-inserted. A feedback
					// with no grade files therefore leaves none.
					ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
					// For save grade assignment_grade_files
					if (submissions.size() > 0 && submissions.get(0)!=null && submissions.get(0).getFeedback()!=null)
					{
						//Delete the previous data based on assignment severid and moduleType 
						ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", " where assignment_server_id="
								+ sqlLiteral(assignmentGradeDetailDTOList[i].getAssignmentid()) + " and module_file_type='"
								+ "feedback" + "'", context);
						
						ArrayList<AssignmentGradeFeedbackFilesDTO> listAssignmentGradeFeedbackFilesDTO = new ArrayList<AssignmentGradeFeedbackFilesDTO>();
						listAssignmentGradeFeedbackFilesDTO = submissions.get(0).getFeedback().getGradeFiles();
						
						for (int j = 0; j < listAssignmentGradeFeedbackFilesDTO.size(); j++)
						{
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(1, assignmentGradeDetailDTOList[i].getAssignmentid());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(2, "feedback");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(3, listAssignmentGradeFeedbackFilesDTO.get(j).getFileurl() + "?forcedownload=1");
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(4, listAssignmentGradeFeedbackFilesDTO.get(j).getContentsize());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(5, listAssignmentGradeFeedbackFilesDTO.get(j).getFileID());
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(6, listAssignmentGradeFeedbackFilesDTO.get(j).getFilename());
							
							statementForTOExecuteInsertQueryForAssignmentSubmit.bindString(7, ApplicationUtil.userId);
							statementForTOExecuteInsertQueryForAssignmentSubmit.execute();
							statementForTOExecuteInsertQueryForAssignmentSubmit.clearBindings();
						}
					}
				}
				databaseWriteOnly.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				throw ex;
			}
			finally
			{
				databaseWriteOnly.endTransaction();
			}
			// @ END
			
			// @ Start sync the feedback data into the table
			for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
			{
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				// For sync the feedback files in sync_table
				if (submissions.size() > 0 && submissions.get(0)!=null && submissions.get(0).getFeedback()!=null)
				{
					ArrayList<AssignmentGradeFeedbackFilesDTO> listAssignmentGradeFeedbackFilesDTO = new ArrayList<AssignmentGradeFeedbackFilesDTO>();
					listAssignmentGradeFeedbackFilesDTO = submissions.get(0).getFeedback().getGradeFiles();
					for (int j = 0; j < listAssignmentGradeFeedbackFilesDTO.size(); j++)
					{
						ContentValues imageContentValue = new ContentValues();
						// Feedback files are looked for directly under the content folder, not
						// under content/image as online text images are.
						String syncImagePath = SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator;
						String imageName = listAssignmentGradeFeedbackFilesDTO.get(j).getFilename();
						/**
		                 * Here check that file is available or not in local disk
		                 */
						File folder = new File(syncImagePath, imageName);
						// status is "1" when the file is already on disk, and "0" when it still
						// has to be fetched.
						boolean finalStatusLessonImages = folder.exists();
						
						if (finalStatusLessonImages)
						{
							imageContentValue.put("status", "1");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						}
						else
						{
							imageContentValue.put("status", "0");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						}
						
						imageContentValue.put("method",listAssignmentGradeFeedbackFilesDTO.get(j).getFileurl()+ "?forcedownload=1");
						imageContentValue.put("name", listAssignmentGradeFeedbackFilesDTO.get(j).getFilename());
						imageContentValue.put("is_upload", "D");
						imageContentValue.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						imageContentValue.put("total_file_size", listAssignmentGradeFeedbackFilesDTO.get(j).getContentsize());
						imageContentValue.put("module_name", "feedback");
						
						ArrayList<ArrayList<String>> getdataForsyncImage = new ArrayList<ArrayList<String>>();
						// sync_table rows for feedback are keyed by the file id plus module_name
						// 'feedback', so the same file id under another module is a separate row.
						getdataForsyncImage = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, "server_id="+ sqlLiteral(listAssignmentGradeFeedbackFilesDTO.get(j).getFileID())+ " and module_name='feedback'", context);
						
						printLog.d("course content sync ","sync_table data server_id='"+ listAssignmentGradeFeedbackFilesDTO.get(j).getFileID()+ "' and method ='"+listAssignmentGradeFeedbackFilesDTO.get(j).getFileurl()+"'");
						
						if (getdataForsyncImage != null && !getdataForsyncImage.isEmpty())
						{
							printLog.d("course content sync ","sync_table data update");
							ApplicationUtil.getInstance().updateDataInDB("sync_table", imageContentValue, context,
									"server_id="+ sqlLiteral(listAssignmentGradeFeedbackFilesDTO.get(j).getFileID())+ " and module_name='feedback'", null);
						}
						else
						{

							// server_id is added only for the insert, because the update matches
							// on it.
							imageContentValue.put("server_id", listAssignmentGradeFeedbackFilesDTO.get(j).getFileID());
							ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, imageContentValue, context);
						}
					}
				}
			}
			// for assignment online text
			for (int i = 0; i < assignmentGradeDetailDTOList.length; i++)
			{
				ArrayList<AssignmentGradeSubmissionListDTO> submissions = assignmentGradeDetailDTOList[i].getSubmissions();
				// For sync the online text images in sync_image
				if (submissions.size() > 0 && submissions.get(0)!=null && submissions.get(0).getOnlinetext()!=null)
				{
					ArrayList<AssignmentGradeOnlineTextFilesDTO> listAssignmentGradeOnlineTextFilesDTO = new ArrayList<AssignmentGradeOnlineTextFilesDTO>();
					listAssignmentGradeOnlineTextFilesDTO = submissions.get(0).getOnlinetext().getContentfiles();
					for (int j = 0; j < listAssignmentGradeOnlineTextFilesDTO.size(); j++)
					{
						String imageName = ApplicationUtil.getImageFileName(listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl());
						// local_url is stored relative to storage: it leaves out SD_CARD and
						// starts at the folder name.
						String localUrl = File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+"image"+File.separator+imageName;
						
						ContentValues imageContentValue = new ContentValues();
						String syncImagePath = SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator+"image"+File.separator;
						
						/**
		                 * Here check that file is available or not in local disk
		                 */
						String filePath = syncImagePath + imageName;
						File folder = new File(filePath);
						boolean finalStatusLessonImages = folder.exists();
						
						if (finalStatusLessonImages)
						{
							imageContentValue.put("status", "1");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
						}
						else
						{
							imageContentValue.put("status", "0");
							printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
						}
		
						ContentValues cv = new ContentValues();
						cv.put("method", listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl()+ "?forcedownload=1");
						cv.put("local_url", localUrl);
						cv.put("is_upload", "D");
						cv.put("status", "0");
						cv.put("file_type", "image");
						cv.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						cv.put("file_name", imageName);
						cv.put("course_id", "1");
						cv.put("topic_id", 0);
						cv.put("image_type", "online_assignment");
						cv.put("survey_question_id", "0");
						cv.put("total_size",listAssignmentGradeOnlineTextFilesDTO.get(j).getContentsize());
						
						ArrayList<ArrayList<String>> getDataForsync = new ArrayList<ArrayList<String>>();
						// sync_image rows are keyed by the full URL including "?forcedownload=1"
						// and image_type 'online_assignment'. The update below must use the same
						// key.
						getDataForsync = ApplicationUtil.getInstance().uploadListFromDB("sync_image", null, "method="+ sqlLiteral(listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl()+ "?forcedownload=1") + " and image_type = 'online_assignment'", context);
						
						printLog.d("course content sync ","sync_image data method='"+ listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl()
										+ "?forcedownload=1' and image_type ='online_assignment'");
						
						if (getDataForsync != null && !getDataForsync.isEmpty())
						{
							printLog.d("course content sync ","sync_image data update");
							ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context,
									"method=" + sqlLiteral(listAssignmentGradeOnlineTextFilesDTO.get(j).getFileurl() + "?forcedownload=1")
											+ " and image_type='online_assignment'", null);
						}
						else
						{
							ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cv, context);
						}
					}
				}
			}
			// End
			// for checksum
			String checksumType = "";
			// Collections.max compares these as strings. That matches numeric order only while all
			// values have the same digit count, as with ten-digit Unix seconds. For example, "999"
			// beats "1000".
			if (!timeModifiedList.isEmpty())
				checksumType = Collections.max(timeModifiedList);
			else
				checksumType = "0";
			
			ContentValues checksumCV = new ContentValues();
			checksumCV.put("service_name", "local_melimucourse_assign_get_submissions");
			checksumCV.put("user_id", ApplicationUtil.userId);
			checksumCV.put("checksum_value", checksumType);
			checksumCV.put("status", "1");
			
			// A blank or "0" checksumValue is taken to mean no checksum_users row exists yet, so a
			// new row is inserted. Any other value updates the existing row for this user and
			// service.
			if (checksumValue != null && !checksumValue.trim().equals("") && !checksumValue.trim().equals("0")){
				ApplicationUtil.getInstance().updateDataInDB("checksum_users", checksumCV, context, "user_id="+
						sqlLiteral(ApplicationUtil.userId)+" and service_name='local_melimucourse_assign_get_submissions'", null);
				printLog.d("course content sync ", "my assignment grade checksum is in update course---->"+checksumType+
						"checksumvalue is--->"+checksumType);
			}
			else{
				ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, checksumCV, context);
				printLog.d("course content sync ", "my assignment grade checksum is in save course---->"+checksumType);
			}
			return true;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * Quotes a value for direct use in SQL text. sqlEscapeString wraps it in single quotes and
	 * doubles any quote inside, so it's becomes 'it''s'. A null becomes the literal 'null', not
	 * SQL NULL.
	 */
	private static String sqlLiteral(Object value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
