package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.AssignModuleConfigDto;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentConfigSubtypeValues;
import com.talbevel.app.bean.AssignmentConfigValuesArray;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter extends Exception {
	/**
	 * Must be open before any call; every write in this class goes through it.
	 */
	public static SQLiteDatabase databaseWriteOnly;
	/**
	 * Prefix for the relative local image paths below, which already start with File.separator.
	 */
	public static String SD_CARD;
	private static TalbevelPrintLog printLog;
	
	
	/**
	 * Stores one assignment for the teacher view in four steps: the activities row (only when
	 * online, with a token, and with the sync service idle), the per-user activities_users row,
	 * the activities_config row plus activities.feedback_type, and the sync_image entries for
	 * intro images. A failing database step rethrows, so the later steps never run. Returns true
	 * if the activities row was written or a new activities_config row was inserted; updating an
	 * existing config row alone leaves it false.
	 */
	public synchronized boolean saveAssignmentDataTeacher(AssignModuleListDetailDTO assignModuleListDetailDTO,boolean resubmitFlag, String quizOrAssignTopicServerId,String topicNameString,String sequence,
			String visible,Context context)throws Exception {
		boolean dataSave = false;
		// Collects the enabled feedback plugins across the config loop, joined by "|||". For
		// example, files then comments gives "feedback_files|||feedback_comments". It is written
		// to activities.feedback_type further down.
		String feedbackType="";
		try {
				
				// Immediate, non-exclusive transaction. The endTransaction in finally commits only
				// if setTransactionSuccessful was reached; otherwise these writes roll back.
				databaseWriteOnly.beginTransactionNonExclusive();
							// 37 placeholders in column order; the bindString indexes below must
							// follow this list exactly.
							SQLiteStatement statementActivities = databaseWriteOnly.compileStatement("INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag,grade_type,grade_scale,grade_max_point,grading_method_max_point) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?,?,?,?,?)");
							// Same 37 SET columns as the insert, then server_id and mod_name as
							// parameters 38 and 39 for the WHERE clause.
							SQLiteStatement updateStatementActivities = databaseWriteOnly.compileStatement("UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=?,grade_type=?,grade_scale=?,grade_max_point=?,grading_method_max_point=? where server_id=? and mod_name=?");
							// check device for internet connectivity
							if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)&&!ApplicationUtil.checkServiceRunningStatus()) {
								// A row is keyed by server_id together with mod_name, so the same
								// server_id under another module name is a separate row.
								ArrayList<ArrayList<String>> listValuescheck = ApplicationUtil.getInstance().uploadListFromDB("activities",
										new String[] {"server_id"}, "server_id="+sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()),context);
								if (listValuescheck != null && !listValuescheck.isEmpty()) {
									// Course data update in DB
									updateStatementActivities.bindString(1,assignModuleListDetailDTO.getId());
									updateStatementActivities.bindString(2,quizOrAssignTopicServerId);
									updateStatementActivities.bindString(3,assignModuleListDetailDTO.getCmid());
									updateStatementActivities.bindString(4,assignModuleListDetailDTO.getName());
									updateStatementActivities.bindString(5,assignModuleListDetailDTO.getModname());
									updateStatementActivities.bindString(6,assignModuleListDetailDTO.getAllowsubmissionsfromdate());
									updateStatementActivities.bindString(7,assignModuleListDetailDTO.getDuedate());//available_till
									// bindString throws IllegalArgumentException on null, so each
									// getter bound without +"" must return non-null. The +"" here
									// and on the resubmit and grade fields stores a null as the
									// text "null" instead.
									updateStatementActivities.bindString(8,assignModuleListDetailDTO.getIntro()+"");//introduction
									// Both branches store "n", so an update also resets any
									// calendar uri held in the row.
									updateStatementActivities.bindString(9,"n");//calendar uri
									updateStatementActivities.bindString(10,assignModuleListDetailDTO.getTimemodified());//modified_time
									updateStatementActivities.bindString(11,topicNameString);//topic_name
									updateStatementActivities.bindString(12,sequence);//sequence
									updateStatementActivities.bindString(13,visible);//visible
									updateStatementActivities.bindString(14,assignModuleListDetailDTO.getCourse());//course
									updateStatementActivities.bindString(15,assignModuleListDetailDTO.getNosubmissions());//nosubmissions
									updateStatementActivities.bindString(16,assignModuleListDetailDTO.getSubmissiondrafts());//submissiondrafts
									updateStatementActivities.bindString(17,assignModuleListDetailDTO.getSendnotifications());//sendnotifications
									updateStatementActivities.bindString(18,assignModuleListDetailDTO.getSendlatenotifications());//sendlatenotifications
									updateStatementActivities.bindString(19,assignModuleListDetailDTO.getSendstudentnotifications());//sendstudentnotifications
									updateStatementActivities.bindString(20,assignModuleListDetailDTO.getGrade());//grade
									updateStatementActivities.bindString(21,assignModuleListDetailDTO.getCompletionsubmit());//completionsubmit
									updateStatementActivities.bindString(22,assignModuleListDetailDTO.getCutoffdate());//cutoffdate
									updateStatementActivities.bindString(23,assignModuleListDetailDTO.getTeamsubmission());//teamsubmission
									updateStatementActivities.bindString(24,assignModuleListDetailDTO.getRequireallteammemberssubmit());//requireallteammemberssubmit
									updateStatementActivities.bindString(25,assignModuleListDetailDTO.getTeamsubmissiongroupingid());//teamsubmissiongroupingid
									updateStatementActivities.bindString(26,assignModuleListDetailDTO.getBlindmarking());//blindmarking
									updateStatementActivities.bindString(27,assignModuleListDetailDTO.getRevealidentities());//revealidentities
									updateStatementActivities.bindString(28,assignModuleListDetailDTO.getAttemptreopenmethod());//attemptreopenmethod
									updateStatementActivities.bindString(29,assignModuleListDetailDTO.getMaxattempts());//maxattempts
									updateStatementActivities.bindString(30,assignModuleListDetailDTO.getMarkingworkflow());//markingworkflow
									updateStatementActivities.bindString(31,assignModuleListDetailDTO.getMarkingallocation());//markingallocation
									updateStatementActivities.bindString(32,assignModuleListDetailDTO.getRequiresubmissionstatement());//requiresubmissionstatement
									updateStatementActivities.bindString(33,assignModuleListDetailDTO.getResubmitFlag()+"");//resubmitFlag
									updateStatementActivities.bindString(34,assignModuleListDetailDTO.getGrade_type()+"");//grade_type
									updateStatementActivities.bindString(35,assignModuleListDetailDTO.getGrade_scale()+"");//grade_scale
									updateStatementActivities.bindString(36,assignModuleListDetailDTO.getGrade_max_point()+"");//grade_max_point
									updateStatementActivities.bindString(37,assignModuleListDetailDTO.getGrading_method_max_point()+"");//grading_method_max_point
									updateStatementActivities.bindString(38,assignModuleListDetailDTO.getId());//server_id
									updateStatementActivities.bindString(39,assignModuleListDetailDTO.getModname());//mod_name
		
									updateStatementActivities.execute();
									updateStatementActivities.clearBindings();
								} else {
									// Course data save in DB
									statementActivities.bindString(1,assignModuleListDetailDTO.getId());
									statementActivities.bindString(2,quizOrAssignTopicServerId);
									statementActivities.bindString(3,assignModuleListDetailDTO.getCmid());
									statementActivities.bindString(4,assignModuleListDetailDTO.getName());
									statementActivities.bindString(5,assignModuleListDetailDTO.getModname());
									statementActivities.bindString(6,assignModuleListDetailDTO.getAllowsubmissionsfromdate());
									statementActivities.bindString(7,assignModuleListDetailDTO.getDuedate());//available_till
									statementActivities.bindString(8,assignModuleListDetailDTO.getIntro()+"");//introduction
									statementActivities.bindString(9,"n");//calendar uri
									statementActivities.bindString(10,assignModuleListDetailDTO.getTimemodified());//modified_time
									statementActivities.bindString(11,topicNameString);//topic_name
									statementActivities.bindString(12,sequence);//sequence
									statementActivities.bindString(13,visible);//visible
									statementActivities.bindString(14,assignModuleListDetailDTO.getCourse());//course
									statementActivities.bindString(15,assignModuleListDetailDTO.getNosubmissions());//nosubmissions
									statementActivities.bindString(16,assignModuleListDetailDTO.getSubmissiondrafts());//submissiondrafts
									statementActivities.bindString(17,assignModuleListDetailDTO.getSendnotifications());//sendnotifications
									statementActivities.bindString(18,assignModuleListDetailDTO.getSendlatenotifications());//sendlatenotifications
									statementActivities.bindString(19,assignModuleListDetailDTO.getSendstudentnotifications());//sendstudentnotifications
									statementActivities.bindString(20,assignModuleListDetailDTO.getGrade());//grade
									statementActivities.bindString(21,assignModuleListDetailDTO.getCompletionsubmit());//completionsubmit
									statementActivities.bindString(22,assignModuleListDetailDTO.getCutoffdate());//cutoffdate
									statementActivities.bindString(23,assignModuleListDetailDTO.getTeamsubmission());//teamsubmission
									statementActivities.bindString(24,assignModuleListDetailDTO.getRequireallteammemberssubmit());//requireallteammemberssubmit
									statementActivities.bindString(25,assignModuleListDetailDTO.getTeamsubmissiongroupingid());//teamsubmissiongroupingid
									statementActivities.bindString(26,assignModuleListDetailDTO.getBlindmarking());//blindmarking
									statementActivities.bindString(27,assignModuleListDetailDTO.getRevealidentities());//revealidentities
									statementActivities.bindString(28,assignModuleListDetailDTO.getAttemptreopenmethod());//attemptreopenmethod
									statementActivities.bindString(29,assignModuleListDetailDTO.getMaxattempts());//maxattempts
									statementActivities.bindString(30,assignModuleListDetailDTO.getMarkingworkflow());//markingworkflow
									statementActivities.bindString(31,assignModuleListDetailDTO.getMarkingallocation());//markingallocation
									statementActivities.bindString(32,assignModuleListDetailDTO.getRequiresubmissionstatement());//requiresubmissionstatement
									statementActivities.bindString(33,assignModuleListDetailDTO.getResubmitFlag()+"");//resubmitFlag
									statementActivities.bindString(34,assignModuleListDetailDTO.getGrade_type()+"");//grade_type
									statementActivities.bindString(35,assignModuleListDetailDTO.getGrade_scale()+"");//grade_scale
									statementActivities.bindString(36,assignModuleListDetailDTO.getGrade_max_point()+"");//grade_max_point
									statementActivities.bindString(37,assignModuleListDetailDTO.getGrading_method_max_point()+"");//grading_method_max_point

									statementActivities.execute();
									statementActivities.clearBindings();
								}
								// Set only on the online path; offline, the result stays false
								// unless the config insert below sets it.
								dataSave = true;
							}
					databaseWriteOnly.setTransactionSuccessful();
			
		} catch (Exception e) {
			throw e;

		} finally {
			// Runs on success and on error. Without setTransactionSuccessful the work is rolled
			// back before the exception propagates.
			databaseWriteOnly.endTransaction();
		}
		// The per-user row is written outside any transaction and regardless of connectivity. Each
		// save resets submitstatus to "0" for this user_id, server_id and mod_name.
		ContentValues cVal1 = new ContentValues();
		printLog.d("course content sync ","assignment list value submit save data called for====> serverId--> "+assignModuleListDetailDTO.getId());
		cVal1.put("user_id", ApplicationUtil.userId);
		cVal1.put("server_id", assignModuleListDetailDTO.getId());
		cVal1.put("submitstatus","0");
		cVal1.put("mod_name", assignModuleListDetailDTO.getModname());
		cVal1.put("cmid", assignModuleListDetailDTO.getCmid());
		ArrayList<ArrayList<String>> listValuescheck = new ArrayList<ArrayList<String>>();
		//check value in DB.
		listValuescheck = ApplicationUtil.getInstance().uploadListFromDB(
				"activities_users", new String[] {
				"server_id" },
				"user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = "+sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()), context);
		// An existing row is updated with the same three-part key; otherwise a new row is
		// inserted.
		if(listValuescheck!=null && !listValuescheck.isEmpty()){
			//Do update operation
			ApplicationUtil.getInstance().updateDataInDB(
					"activities_users", cVal1, context, 
					"user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = "+sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()), null);
		}else{
			//Do insert operation
			ApplicationUtil.getInstance().saveCourseInDB(
					"activities_users", null, cVal1, context);
		}
		// Update Assignment Config Table Start 
		
		SQLiteStatement statementActivitiesConfig;
		SQLiteStatement updateStatementActivitiesConfig;
		try {
			// Compiled before the transaction begins. It only touches an activities row that
			// already exists, so it changes nothing if the first step wrote no row.
			SQLiteStatement feedbackTypeUpdateStatement = databaseWriteOnly.compileStatement("UPDATE activities SET feedback_type=? where server_id=? and mod_name=?");
			databaseWriteOnly.beginTransactionNonExclusive();
			{
				
				// Insert parameters: 1 id, 2 to 4 online text, 5 to 7 file, 8 mod_name.
				statementActivitiesConfig = databaseWriteOnly.compileStatement("INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)");
				// Update parameters: 1 to 3 online text, 4 to 6 file, 7 mod_name, 8 id. Each
				// plugin entry binds only its own slots and the statement runs once after the
				// loop, so slots no entry binds are stored as NULL.
				updateStatementActivitiesConfig = databaseWriteOnly.compileStatement("UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ");
			// get list of configration
				
				ArrayList<AssignModuleConfigDto> listModuleConfigDTO =assignModuleListDetailDTO.getListConfiguration();
				ArrayList<ArrayList<String>> listConfigValuescheck = new ArrayList<ArrayList<String>>();
				
				listConfigValuescheck = ApplicationUtil.getInstance().uploadListFromDB("activities_config",
						new String[] {"assignment_server_id"}, 
						"assignment_server_id=" + sqlLiteral(assignModuleListDetailDTO.getId())+" and mod_name="+sqlLiteral(assignModuleListDetailDTO.getModname()),context);
				// An existing config row for this id and mod_name is updated in place; otherwise
				// one new row is inserted.
				if (listConfigValuescheck != null && !listConfigValuescheck.isEmpty()) {
					// Entries are handled in list order, and each can overwrite slots an earlier
					// entry bound, so the last entry touching a slot wins. For example, a disabled
					// offline entry placed after the file entry clears the file values.
					for (int count = 0; count < listModuleConfigDTO.size(); count++) {
						{if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("onlinetext")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													// Settings are keyed by name; a repeated name keeps
													// its last value.
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												// Online text counts as enabled only for "1" (case
												// ignored). Anything else, including a missing key,
												// stores word limit "0" and both flags "false".
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													String wordLimit=map.get("wordlimit");
													String wordLimitEnabled=map.get("wordlimitenabled");
													//Config Value save in DB
													if(wordLimitEnabled!=null && wordLimitEnabled.equalsIgnoreCase("1")){
														updateStatementActivitiesConfig.bindString(1, wordLimit);
														updateStatementActivitiesConfig.bindString(2, "true");
														updateStatementActivitiesConfig.bindString(3, "true");
													}else{
														updateStatementActivitiesConfig.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
														updateStatementActivitiesConfig.bindString(2, "true");
														updateStatementActivitiesConfig.bindString(3, "true");
													}
												}else{
													updateStatementActivitiesConfig.bindString(1, "0");
													updateStatementActivitiesConfig.bindString(2, "false");
													updateStatementActivitiesConfig.bindString(3, "false");
												}
											}
										}
									}
								}
								
							}}
						}else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("file")){
							//file upload save in db
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													
													String maxFileSubmissions=map.get("maxfilesubmissions");
													String maxSubmissionSizeBytes=map.get("maxsubmissionsizebytes");
													//Config Value save in DB
													
													updateStatementActivitiesConfig.bindString(4, "true");
													// Null, "0" or an empty string falls back to the
													// default file count constant.
													if((maxFileSubmissions!=null && !maxFileSubmissions.equalsIgnoreCase("0")) && !maxFileSubmissions.equals("")){
														updateStatementActivitiesConfig.bindString(5, maxFileSubmissions);
													}else{
														updateStatementActivitiesConfig.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
													}
													// Null or "0" falls back to the default size
													// constant; an empty string is stored as given.
													if(maxSubmissionSizeBytes!=null && !maxSubmissionSizeBytes.equalsIgnoreCase("0")){
														updateStatementActivitiesConfig.bindString(6, maxSubmissionSizeBytes);
													}else{
														updateStatementActivitiesConfig.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
													}
												}else{
													updateStatementActivitiesConfig.bindString(4, "false");
													updateStatementActivitiesConfig.bindString(5, "0");
													updateStatementActivitiesConfig.bindString(6, "0");
												}
											}
										}
										// Not an else-if: each subtype entry is checked for both
										// submission and feedback, though only one subtype name
										// can match.
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													// The first token is added bare; later ones follow
													// "|||".
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_files";
													else
														feedbackType=feedbackType+"|||feedback_files";
												}
											}
										}
									}
								}
								
							}}
							
						}else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("offline")){
							// a disabled offline plugin clears the file settings
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										// Every subtype entry is read here, not only
										// "assignsubmission". Any entry whose enabled value is not
										// "1" clears slots 4 to 6.
										ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
										if(sub!=null && !sub.isEmpty())
										{
											HashMap<String,String> map = new HashMap<String,String>();
											for (int i = 0; i < sub.size(); i++) {
												AssignmentConfigSubtypeValues mod=sub.get(i);
												map.put(mod.getName(), mod.getValue());
											}
											String enabled=map.get("enabled");
											// An enabled offline entry leaves the file slots as
											// the file entry set them.
											if(enabled==null || !enabled.equalsIgnoreCase("1")){
												updateStatementActivitiesConfig.bindString(4, "false");
												updateStatementActivitiesConfig.bindString(5, "0");
												updateStatementActivitiesConfig.bindString(6, "0");
											}
										}
									}
								}
								
							}}
						}
						else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("comments")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
													
												}
												
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_comments";
													else
														feedbackType=feedbackType+"|||feedback_comments";
												}
											}
										}
									}
								}
								
							}}
						}
						}
					}
					
					// mod_name binds before the id here because the WHERE clause lists mod_name
					// first.
					updateStatementActivitiesConfig.bindString(7, assignModuleListDetailDTO.getModname());
					updateStatementActivitiesConfig.bindString(8, assignModuleListDetailDTO.getId());
					updateStatementActivitiesConfig.execute();
					updateStatementActivitiesConfig.clearBindings();
				} else {
					// This path has no offline handling, so an offline entry does not clear the
					// file columns on insert.
					for (int count = 0; count < listModuleConfigDTO.size(); count++) {
						// Rebinding the same id on every pass is harmless; only the final bindings
						// reach the single execute below.
						statementActivitiesConfig.bindString(1, assignModuleListDetailDTO.getId());
						{
						if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("onlinetext")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++)
									{
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													String wordLimit=map.get("wordlimit");
													String wordLimitEnabled=map.get("wordlimitenabled");
													//Config Value save in DB
													if(wordLimitEnabled!=null && wordLimitEnabled.equalsIgnoreCase("1")){
														statementActivitiesConfig.bindString(2, wordLimit);
														statementActivitiesConfig.bindString(3, "true");
														statementActivitiesConfig.bindString(4, "true");
													}else{
														statementActivitiesConfig.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
														statementActivitiesConfig.bindString(3, "true");
														statementActivitiesConfig.bindString(4, "true");
													}
												}else{
													statementActivitiesConfig.bindString(2, "0");
													statementActivitiesConfig.bindString(3, "false");
													statementActivitiesConfig.bindString(4, "false");
												}
											}
										}
									}
								}
								
							}}
						}else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("file")){
							//file upload save in db
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignsubmission"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													String maxFileSubmissions=map.get("maxfilesubmissions");
													String maxSubmissionSizeBytes=map.get("maxsubmissionsizebytes");
													statementActivitiesConfig.bindString(5, "true");
													// Only null or "0" take the default here; an empty
													// string is stored as given.
													if(maxFileSubmissions==null || maxFileSubmissions.equalsIgnoreCase("0")){
														statementActivitiesConfig.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
													}else{
														statementActivitiesConfig.bindString(6, maxFileSubmissions);
													}
													
													// Besides null and "0", the text "null" is also
													// treated as missing.
													if(maxSubmissionSizeBytes!=null && !maxSubmissionSizeBytes.equals("null") && !maxSubmissionSizeBytes.equalsIgnoreCase("0")){
														statementActivitiesConfig.bindString(7, maxSubmissionSizeBytes);
													}else{
														statementActivitiesConfig.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
													}
												}else{
													statementActivitiesConfig.bindString(5, "false");
													statementActivitiesConfig.bindString(6, "0");
													statementActivitiesConfig.bindString(7, "0");
												}
											}
										}
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_files";
													else
														feedbackType=feedbackType+"|||feedback_files";
												}
											}
										}
										
									}
								}
								
							}}
						}
						else if(listModuleConfigDTO.get(count)!=null && listModuleConfigDTO.get(count).getPlugin()!=null && listModuleConfigDTO.get(count).getPlugin().equalsIgnoreCase("comments")){
							if(listModuleConfigDTO.get(count).getValues()!=null && !listModuleConfigDTO.get(count).getValues().isEmpty())
							{
							for(int j=0;j<listModuleConfigDTO.get(count).getValues().size();j++){
								ArrayList<AssignmentConfigValuesArray> array=listModuleConfigDTO.get(count).getValues();
								if(array!=null && !array.isEmpty()){
									for (int k = 0; k < array.size(); k++){
										if(array.get(k)!=null && array.get(k).getSubtype().equalsIgnoreCase("assignfeedback"))
										{
											ArrayList<AssignmentConfigSubtypeValues> sub=array.get(k).getValues();
											if(sub!=null && !sub.isEmpty())
											{
												HashMap<String,String> map = new HashMap<String,String>();
												for (int i = 0; i < sub.size(); i++) {
													AssignmentConfigSubtypeValues mod=sub.get(i);
													map.put(mod.getName(), mod.getValue());
												}
												String enabled=map.get("enabled");
												if(enabled!=null && enabled.equalsIgnoreCase("1")){
													if(feedbackType.equals(""))
														feedbackType=feedbackType+"feedback_comments";
													else
														feedbackType=feedbackType+"|||feedback_comments";
												}
											}
										}
									}
								}
								
							}
							
						}
					}
						
					}
					
					}
					// Runs once after all entries; the columns of plugins absent from the list are
					// inserted as NULL.
					statementActivitiesConfig.bindString(8, assignModuleListDetailDTO.getModname());
					statementActivitiesConfig.execute();
					statementActivitiesConfig.clearBindings();
					// A fresh config insert reports success even when the first step was skipped
					// for being offline.
					dataSave = true;
				}
				
				
				
			}
			// With no enabled feedback plugin, the column gets "temp" rather than an empty string.
			feedbackTypeUpdateStatement.bindString(1,feedbackType.equals("")?"temp":feedbackType);
			feedbackTypeUpdateStatement.bindString(2,assignModuleListDetailDTO.getId());
			feedbackTypeUpdateStatement.bindString(3,assignModuleListDetailDTO.getModname());
			
			feedbackTypeUpdateStatement.execute();
			feedbackTypeUpdateStatement.clearBindings();
			
			databaseWriteOnly.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;

		} finally {
			databaseWriteOnly.endTransaction();

		}
		String intro_image_string=assignModuleListDetailDTO.getIntroImageString();
		String sizesstring=assignModuleListDetailDTO.getSizesstring();
		ArrayList<ArrayList<String>> listValues = new ArrayList<ArrayList<String>>();			
		ArrayList<String> list = new ArrayList<String>();
		String[] split_image_url={};
		String[] split_size_url={};
		
		// Images are registered only when both the image string and the sizes string are
		// non-empty. sizesstring must be non-null here because equals is called on it.
		if(intro_image_string!=null && !intro_image_string.equals("") && !sizesstring.equals("") && !sizesstring.equals("")){
			String[] images={};
			String[] sizes={};
			
			// Several images arrive joined by "|||" and are paired with sizes by position. For
			// example, "a.png|||b.png" with sizes "10|||20" gives a.png with 10 and b.png with 20;
			// an image with no matching size gets total_size "".
			if(intro_image_string.contains("|||")){
				split_image_url = new String[intro_image_string.split("\\|\\|\\|").length];
				printLog.d("course content sync ","assign list image contain pipe is in if---->"+intro_image_string);
				images=intro_image_string.split("\\|\\|\\|");
				if(sizesstring!=null && !sizesstring.equals("")){
					split_size_url=new String[sizesstring.split("\\|\\|\\|").length];
					sizes=sizesstring.split("\\|\\|\\|");
				}
			}else{
				printLog.d("course content sync ","assign list  image not contain pipe is in else---->"+intro_image_string);
				images=new String[1];
				sizes=new String[1];
				images[0]=intro_image_string;
				if(sizesstring!=null && !sizesstring.equals("")){
					sizes[0]=sizesstring;
				}
			}
		
			printLog.d("course content sync ","survey Image array size "+images.length);
			for (int i = 0; i < images.length; i++) {
				// register the assignment image for download
				String str = images[i].substring(images[i].lastIndexOf('/') + 1,
						images[i].length());
				// The stored path is relative; SD_CARD is prefixed when checking for the file
				// after an insert.
				String localurl = File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator + "image"
						+ File.separator + str;
				printLog.d("course content sync ","first image is----> "+images[i]);
				// Pieces of one character or less after trimming, such as a blank left by the
				// split, are skipped.
				if(images[i].trim().length()>1){
				 // The URL with ?forcedownload=1 appended is the exact key used to find an
				 // existing sync_image row.
				 String methodvalue=images[i]+"?forcedownload=1";			
				 String total_size="";
				 if(i<sizes.length)
					 total_size=sizes[i];
				  // check for duplicate record in database.
				  listValues = new ArrayList<ArrayList<String>>();			
				  list = new ArrayList<String>();
				
				  //logic for already downloaded image start
				  
				  listValues = ApplicationUtil.getInstance().uploadListFromDB1("sync_image",
							null, 
							"method = " + sqlLiteral(methodvalue), context);
				  // Existing rows are not inserted again. Each one whose stored local path exists
				  // is marked status 1 and tagged "assign".
				  if (listValues != null && !listValues.isEmpty()) {
					  for(int le=0;le<listValues.size();le++)
					  {
						  list=listValues.get(le);
						  // Columns are read by position: 0 as id and 2 as local_url.
						  String local_url = list.get(2);
						  String id = list.get(0);
						  printLog.d("course content sync ","checksum local image url is--->  "+local_url);
						  File file = new File(local_url);
						  printLog.d("course content sync ","checksum local image url exist--->"+file.exists());
						  if(file.exists()){
							  printLog.d("course content sync ","checksum topic images are not changed checksum matched---> id is--> "+id);
							  ContentValues cVal = new ContentValues();
								cVal.put("status", 1);
								cVal.put("image_type", "assign");
								ApplicationUtil.getInstance().updateDataInDB(
										"sync_image", cVal, context,
										"id=" + sqlLiteral(id),null);
						  }else{
							  printLog.d("course content sync ","checksum image is not downloaded yet");
						  }
					  }
					printLog.d("course content sync ","record exist no action");
				  	
				  }else {
					  printLog.d("course content sync ","record not exist save in lcoal database");
						ContentValues cValSyncImage = new ContentValues();
						cValSyncImage.put("method", methodvalue);
						cValSyncImage.put("local_url", localurl);
						// New rows start with status "0" and is_upload "D". They are set to status
						// 1 below only if the file is already on the card.
						cValSyncImage.put("is_upload", "D");
						cValSyncImage.put("status", "0");
						cValSyncImage.put("file_type", "image");					
						cValSyncImage.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						cValSyncImage.put("file_name", str);
						cValSyncImage.put("course_id", assignModuleListDetailDTO.getCourse());
						cValSyncImage.put("topic_id", quizOrAssignTopicServerId);
						cValSyncImage.put("image_type", "assign");
						cValSyncImage.put("quiz_serverid", assignModuleListDetailDTO.getId());
						cValSyncImage.put("total_size", total_size);
						// Do insert operation
						ApplicationUtil.getInstance().saveCourseInDB(	"sync_image", null, cValSyncImage, context);
						File file = new File(SD_CARD+localurl);
						printLog.d("course content sync ","checksum local image url exist--->"+file.exists());
						if(file.exists()){
							printLog.d("course content sync ","checksum assignment images are not changed checksum matched---> method is--> "+methodvalue);
							ContentValues cVal = new ContentValues();
							cVal.put("status", 1);
							cVal.put("image_type", "assign");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_image", cVal, context,
									"method=" + sqlLiteral(methodvalue),null);
					  }else{
						  printLog.d("course content sync ","checksum image is not downloaded yet");
					  }
				  }
				  
				  //logic for already downloaded image end
			  }
			}
		}else{
			printLog.d("course content sync ","assign list image is null----->");
		}
		
		return dataSave;
	}

	/**
	 * Quotes a value for use inside a WHERE string by wrapping it in single quotes and doubling
	 * inner quotes, so O'Brien becomes 'O''Brien'. A null becomes the text 'null' through
	 * String.valueOf, which does not match SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
