package com.talbevel.app.database;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.talbevel.app.bean.AttendanceResponseListDTO;
import com.talbevel.app.bean.AttendanceResponseListDataDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import org.apache.log4j.Logger;

/**
 * Holds the shared write handle. Both save methods are synchronized, so on one instance only one
 * batch writes at a time.
 */
public class DBAdapter extends Exception {
	
	Logger MLog = null;
	/**
	 * Must be opened before either save runs. Each save starts and ends a transaction on it.
	 */
	public static SQLiteDatabase databaseWriteOnly;
	
	
	/**
	 * Inserts or updates every participant and their course groups in one transaction. Returns
	 * false when the list data is null and true once committed. Any exception rolls the batch back
	 * and is rethrown.
	 */
	public synchronized boolean saveParticipant(final ParticipantListArrayDTO list, Context context,String courseId,boolean isPermission,boolean isMerge) throws Exception {

		final ArrayList<ParticipantListDTO> dto = list.getData();
		if (dto == null) {
			return false;
		}
		boolean result = false;
		try {
		
		// Collects all incoming ids into one IN list, so stored rows are read with a single query
		// rather than one per participant.
		final String courseList = quotedParticipantIds(dto);
		
		if(MLog==null)
		{
			MLog=Logger.getLogger(ApplicationUtil.class);
		}
		
		final ArrayList<ArrayList<String>> courseParticipantResult = ApplicationUtil
				.getInstance().uploadListFromDB(
						"participant",//table name
						new String[] { "participant_server_id", "course_server_id", "role"},//column
						"participant_server_id IN (" + courseList+ ")", context);

		 // These lists are filled in parallel, so one index means one stored row. The indexOf
		 // lookup below relies on that.
		 final ArrayList<String> idCourse = new ArrayList<String>();
		 final ArrayList<String> courseIds = new ArrayList<String>();
		 final ArrayList<String> role = new ArrayList<String>();

		for (int temp = 0; temp < courseParticipantResult.size(); temp++) {
			final ArrayList<String> getRow = courseParticipantResult.get(temp);
			idCourse.add((String) getRow.get(0));//participant id
			courseIds.add((String) getRow.get(1));//course id
			role.add(getRow.get(2));//role
		}

		/*
		 * statements for participants and course groups
		 */
		databaseWriteOnly.beginTransactionNonExclusive();
		// Compiled once and reused for every row. clearBindings after each execute keeps values
		// from carrying over to the next row.
		SQLiteStatement participantStmt = databaseWriteOnly.compileStatement("INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id, groups ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
		SQLiteStatement updateParticipantStmt = databaseWriteOnly.compileStatement("UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?, groups=? where participant_server_id= ?");
		SQLiteStatement groupStmt = databaseWriteOnly.compileStatement("INSERT INTO course_group ( group_server_id, group_name, course_server_id ) VALUES ( ?, ?, ? )");
		SQLiteStatement updateGroupStmt = databaseWriteOnly.compileStatement("UPDATE course_group SET group_name = ? where group_server_id= ? and course_server_id= ?");

		for (int i = 0; i < dto.size(); i++) {
			if (dto.get(i).getGroups() != null && dto.get(i).getGroups().trim().length()>0) {

				// each group is "courseId|groupId|groupName"
				final String totalgroups[]=dto.get(i).getGroups().split(",");
				// A leading comma gives an empty first entry, and then the whole group list is
				// skipped. For example ",5|7|A" splits to ["", "5|7|A"], and neither entry is
				// stored.
				if(totalgroups!=null && !totalgroups[0].isEmpty())
				{
			   			for(int k=0;k<totalgroups.length;k++)
						{
			   				// The pipe is escaped because split takes a regex. An entry with fewer
			   				// than three parts throws here, which rolls back the whole batch.
			   				final String individualData[]=totalgroups[k].split("\\|");
							 // Quotes are doubled because the values are joined into the SQL text
							 // rather than bound.
							 final ArrayList<ArrayList<String>> result4 = ApplicationUtil.getInstance().uploadListFromDB(
							 			"course_group",//table name
							 			new String[] { "group_server_id"},//column
							 			"group_server_id='"+individualData[1].replace("'", "''")+"' and course_server_id='"+individualData[0].replace("'", "''")+"'", context);
			                   
							 			if(individualData!=null)
							 			{
								    		    /*
								    		     * group already stored: update it, otherwise insert it
								    		     */
											if (result4 != null && result4.size() > 0) {
												updateGroupStmt.bindString(1, individualData[2]);//group name
												updateGroupStmt.bindString(2, individualData[1]);//group id
												updateGroupStmt.bindString(3, individualData[0]);//course id
												
												updateGroupStmt.execute();
												updateGroupStmt.clearBindings();
												
											} else {
			                   
												groupStmt.bindString(1, individualData[1]);
												groupStmt.bindString(2, individualData[2]);
												groupStmt.bindString(3, individualData[0]);
												
												groupStmt.execute();
												groupStmt.clearBindings();
											}
								 		}
										
									}
				 		}

						}

			// A participant already stored is updated in place of inserted. When the id occurs
			// more than once, the first stored row supplies the role and courses.
			if (courseParticipantResult != null && idCourse.contains(dto.get(i).getParticipantId()))
			{
				
				int index=idCourse.indexOf(dto.get(i).getParticipantId());
				 String roleServer=role.get(index);
				 String courseServer=courseIds.get(index);
				 
				 String newCourseId = "";
				 String newRole="";
				
				 // Merge example: stored role "student" and incoming "teacher" give
				 // "student,teacher". Stored courses "3,5" with incoming "5,8" give "3,5,8". The
				 // presence check is a substring test, so with stored "12" an incoming "2" counts
				 // as already present.
				 if(isMerge){
			     
					   
					   
					   newRole=roleServer+","+dto.get(i).getRole();
					   
					   // Null means no course value has been chosen yet. The first course id,
					   // present or not, sets it from the stored value.
					   newCourseId=null;
					   
					   final String course[] = dto.get(i).getCourseId().split(",");
					   
					   /*
					    * append the incoming course ids that are not yet stored for this participant
					    */
					   for (int j = 0; j < course.length; j++) {
						   String singleCourse = course[j];
						 
						   if(!courseServer.contains(singleCourse))
						   {
							  if(newCourseId!=null && !newCourseId.equals(""))
							  {
								   newCourseId=newCourseId+","+singleCourse;
								
							  }
							  
							  else{
								  
								   newCourseId=courseServer+","+singleCourse;
								    
							  }
						   }
						   else{
							   
								   if(newCourseId!=null && !newCourseId.equals(""))
								   {
									   System.out.println("new courseID--- "+newCourseId);
								   }
								   
								   else{
									   newCourseId=courseServer;
								   }
							   
							   
						   }
			   
				
					   }
				   }
				   
				   else{
					   // Without merge, the incoming courses and role replace the stored ones.
					   newCourseId=dto.get(i).getCourseId();
					   newRole=dto.get(i).getRole();
				   }
			  
				
					updateParticipantStmt.bindString(1,""+ dto.get(i)
									.getFirstName().trim());
					updateParticipantStmt.bindString(2,""+ dto.get(i)
									.getLastName().trim());
					updateParticipantStmt.bindString(3,""+ dto.get(i)
									.getEmail().trim());
					updateParticipantStmt.bindString(4,""+ dto.get(i)
									.getPhone1().trim());
					updateParticipantStmt.bindString(5,""+ dto.get(i)
									.getPhone2().trim());
					updateParticipantStmt.bindString(6,""+ dto.get(i)
									.getCity().trim());
					updateParticipantStmt.bindString(7,""+ dto.get(i)
									.getCountry().trim());
					updateParticipantStmt.bindString(8, ""+newCourseId);
					updateParticipantStmt.bindString(9, ""+newRole);
					if (dto.get(i).getGroups() != null) {
						updateParticipantStmt.bindString(10,""+ dto.get(i)
										.getGroups());
					} else {
						updateParticipantStmt.bindString(10, "");
					}
					
					// The id is bound last to match the WHERE placeholder. The insert statement
					// instead binds the id at 10 and groups at 11.
					updateParticipantStmt.bindString(11, ""+dto.get(i).getParticipantId());
					updateParticipantStmt.execute();
					updateParticipantStmt.clearBindings();
			
				
			} else {
				participantStmt.bindString(1,""+ dto.get(i).getFirstName().trim());
				participantStmt.bindString(2, ""+dto.get(i).getLastName().trim());
				participantStmt.bindString(3, ""+dto.get(i).getEmail().trim());
				participantStmt.bindString(4, ""+dto.get(i).getPhone1().trim());
				participantStmt.bindString(5, ""+dto.get(i).getPhone2().trim());
				participantStmt.bindString(6, ""+dto.get(i).getCity().trim());
				participantStmt.bindString(7, ""+dto.get(i).getCountry().trim());
				participantStmt.bindString(8, ""+dto.get(i).getCourseId());
				participantStmt.bindString(9, ""+dto.get(i).getRole());
				participantStmt.bindString(10, ""+dto.get(i).getParticipantId());
				
				if (dto.get(i).getGroups() != null) {
					participantStmt.bindString(11, ""+dto.get(i).getGroups());
				} else {
					participantStmt.bindString(11, "");
				}
				participantStmt.execute();
				participantStmt.clearBindings();
			}

		}
		
		// Marked successful only after every row is written. If anything throws earlier,
		// endTransaction in finally rolls the batch back.
		databaseWriteOnly.setTransactionSuccessful();
		MLog.info("participant going to end--> "+dto.size()+" time is===> "+ApplicationUtil.getDate());
		result = true;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally {
			 databaseWriteOnly.endTransaction();
		}
		
		return result;

	}
	private static String quotedParticipantIds(final ArrayList<ParticipantListDTO> dto) {
		final StringBuilder ids = new StringBuilder();
		for (int i = 0; i < dto.size(); i++) {
			if (i > 0) {
				ids.append(", ");
			}
			ids.append('\'').append(String.valueOf(dto.get(i).getParticipantId()).replace("'", "''")).append('\'');
		}
		return ids.toString();
	}

	/**
	 * Inserts or updates attendance rows matched by attendance code, security code, course and
	 * student, with codes compared case-insensitively. Returns false only for a null list.
	 */
	public synchronized boolean saveAttendance(final AttendanceResponseListDTO list, Context context) {

		boolean result = false;
		String queryUpdate;
		if (list != null) {
			try {
			if(MLog==null)
			{
				MLog=Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<AttendanceResponseListDataDTO> data = new ArrayList<AttendanceResponseListDataDTO>();
			data = list.getData();
			
			// This variant also matches on teacher_id, which adds a tenth placeholder. The update
			// bindings in the matching branch must fill it.
			if(ApplicationUtil.checkApplicationPackage(context))
			{
				queryUpdate="UPDATE common_attendance_detail SET attendance_status= ?, is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and course_server_id= ? and student_id= ? and teacher_id= ?";
			}
			else
			{
				queryUpdate= "UPDATE common_attendance_detail SET attendance_status= ?, is_validated= ?, is_remote= ?, is_deleted= ?, is_sync= ? where attendance_code COLLATE NOCASE =? and security_code COLLATE NOCASE= ? and course_server_id= ? and student_id= ?";

			}
			
			databaseWriteOnly.beginTransactionNonExclusive();
			SQLiteStatement insertAtt = databaseWriteOnly.compileStatement("INSERT INTO common_attendance_detail ( group_server_id, course_server_id, security_code, attendance_time, attendance_status, lat_lng, student_id, is_remote, modified_time, is_validated, attendance_code, attendance_modified_time, teacher_id, is_deleted,is_sync) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			SQLiteStatement updateAtt = databaseWriteOnly.compileStatement(queryUpdate);
			
			
			for (int i = 0; i < data.size(); i++) {
				
				ArrayList<ArrayList<String>> att = new ArrayList<ArrayList<String>>();
				
				if(ApplicationUtil.checkApplicationPackage(context))
				{
					att = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
							new String[] { "attendance_code","attendance_modified_time"},
							"attendance_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getAttendanceCode()).replace("'", "''")+"' and security_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getSecurityCode()).replace("'", "''")+"' "
									+ "and course_server_id='"+String.valueOf(data.get(i).getCourseId()).replace("'", "''")+"' and student_id='"+String.valueOf(data.get(i).getStudentId()).replace("'", "''")+"'and teacher_id='"+String.valueOf(data.get(i).getTeacherId()).replace("'", "''")+"'", context);
				}
				else
				{
					att = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
							new String[] { "attendance_code","attendance_modified_time"},
							"attendance_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getAttendanceCode()).replace("'", "''")+"' and security_code COLLATE NOCASE ='"+String.valueOf(data.get(i).getSecurityCode()).replace("'", "''")+"' "
									+ "and course_server_id='"+String.valueOf(data.get(i).getCourseId()).replace("'", "''")+"' and student_id='"+String.valueOf(data.get(i).getStudentId()).replace("'", "''")+"'", context);
				}
				

				if (att != null && !att.isEmpty()) {
					if(ApplicationUtil.checkApplicationPackage(context))
					{
						// In this mode a stored row is overwritten only when the record is
						// teacher-validated and its modified time is newer than the stored one.
						// The stored time is parsed as an int, so a non-numeric value throws and
						// rolls back the batch.
						if (data.get(i).getIsValidatedByTeacher()==1 && data.get(i).getAttendanceModifiedDate()>Integer.parseInt(att.get(0).get(1))) {
							updateAtt.bindString(1, "" + data.get(i).getAttendanceStatus());
							updateAtt.bindString(2, "" + data.get(i).getIsValidatedByTeacher());
							updateAtt.bindString(3, "" + data.get(i).getAttendanceType());
							updateAtt.bindString(4, "" + data.get(i).getIs_deleted());
							updateAtt.bindString(5, "" + 1);//is sync
							updateAtt.bindString(6, "" + data.get(i).getAttendanceCode());
							updateAtt.bindString(7, "" + data.get(i).getSecurityCode());
							updateAtt.bindString(8, "" + data.get(i).getCourseId());
							updateAtt.bindString(9, "" + data.get(i).getStudentId());
							updateAtt.bindString(10, "" + data.get(i).getTeacherId());
							
						} 
				
					}
					else
					{
						// In this mode a validated or deleted record overwrites the stored row,
						// with no timestamp check.
						if (data.get(i).getIsValidatedByTeacher()==1 || data.get(i).getIs_deleted().equals("1")) {
							updateAtt.bindString(1, "" + data.get(i).getAttendanceStatus());
							updateAtt.bindString(2, "" + data.get(i).getIsValidatedByTeacher());
							updateAtt.bindString(3, "" + data.get(i).getAttendanceType());
							updateAtt.bindString(4, "" + data.get(i).getIs_deleted());
							updateAtt.bindString(5, "" + 1);//is sync
							updateAtt.bindString(6, "" + data.get(i).getAttendanceCode());
							updateAtt.bindString(7, "" + data.get(i).getSecurityCode());
							updateAtt.bindString(8, "" + data.get(i).getCourseId());
							updateAtt.bindString(9, "" + data.get(i).getStudentId());
							
							}
					
					}
					
						updateAtt.execute();
					updateAtt.clearBindings();
					
				} else {
					
						insertAtt.bindString(1, "" + data.get(i).getGroupId());
						insertAtt.bindString(2, "" + data.get(i).getCourseId());
						insertAtt.bindString(3, "" + data.get(i).getSecurityCode());
						insertAtt.bindString(4, "" + data.get(i).getAttendanceDate());
						insertAtt.bindString(5, "" + data.get(i).getAttendanceStatus());
						insertAtt.bindString(6, "" + data.get(i).getLatLong());// lat lang
						insertAtt.bindString(7, "" + data.get(i).getStudentId());
						insertAtt.bindString(8, "" + data.get(i).getAttendanceType());
						// The same modified date fills both modified_time and
						// attendance_modified_time.
						insertAtt.bindString(9, "" + data.get(i).getAttendanceModifiedDate());
						insertAtt.bindString(10, "" + data.get(i).getIsValidatedByTeacher());
						insertAtt.bindString(11, "" + data.get(i).getAttendanceCode());
						insertAtt.bindString(12, "" + data.get(i).getAttendanceModifiedDate());
						insertAtt.bindString(13, "" + data.get(i).getTeacherId());
						insertAtt.bindString(14, "" + data.get(i).getIs_deleted());
						insertAtt.bindString(15, "" +1);//is sync
						insertAtt.execute();
						insertAtt.clearBindings();
						
					
					
				}
				
			}
			databaseWriteOnly.setTransactionSuccessful();
			
			}
			catch (Exception e) {
				Log.d("DBadapter Exception",""+e);
				throw e;
			}
			finally {
				databaseWriteOnly.endTransaction();
			}
			// Reached only when the transaction ended without an exception.
			result = true;
		}

		return result;

	}
	

}
