/*
 * Builds SQL over the local database to list a member's homework (activities and quizzes) in due,
 * submitted, graded and upcoming views, and turns each result row into a HomeWorksListDTO. Every
 * list method reads the static ApplicationUtil.currentMemberUserId when it runs, so whatever
 * member is set at that moment decides whose rows come back. getChildCourseList supplies the
 * comma-separated enrolled courses that widen two of the queries with OR clauses. sqlValue renders
 * every value spliced into the SQL text. Rows come back as lists of strings indexed by select
 * position, which the DTO setters read by index.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.bean.HomeWorksListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ParentEntity {
	/**
	 * Only the Context constructor sets this; the other two leave it null, and every query below
	 * passes it on unchanged.
	 */
	Context context;
	String eventId;
	
	public ParentEntity(String  eventId) {
		this.eventId = eventId;
	}
	public ParentEntity() {

	}
	
	public ParentEntity(Context context) {
		this.context = context;
	}


	
	/**
	 * Picks one activity query and one quiz query by category, runs them, and maps each row by
	 * column position; activity rows always come before quiz rows in the result.
	 */
	public ArrayList<HomeWorksListDTO> getHomeworkBasedOnCategory(String category){
		ArrayList<HomeWorksListDTO> finalList = new ArrayList<HomeWorksListDTO>();
		String queryActivity = null;
		String queryQuiz = null ;
		
		
		// The literal is the receiver of equals, so a null category falls through to the final
		// else branch instead of throwing.
		if("Due date".equals(category)){
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,activities.available_till\n"+
					"FROM activities \n"+
					"INNER JOIN topic\n"+
					"ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+
					sqlValue(ApplicationUtil.currentMemberUserId)+
					" INNER JOIN course\n"+
					"ON topic.course_server_id = course.course_server_id \n"+
					"INNER JOIN assignment_submit \n"+
					"ON assignment_submit.server_id =activities.server_id"+
					"   WHERE assignment_submit.is_submit==0"+
					" AND assignment_submit.user_id="+sqlValue(ApplicationUtil.currentMemberUserId) ;
			
			
			
			
			// Due quizzes are those whose quiz_user row for this member has my_attempt equal to 0;
			// column 3 is available_till, matching the activity query.
			queryQuiz ="SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_till"
							+ " FROM quiz\n"+
							"  INNER JOIN course ON quiz.course_id = course.course_server_id \n"+
							"  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id"
							+ " AND quiz_user.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)+
							 "  WHERE quiz.user_id=="+sqlValue(ApplicationUtil.currentMemberUserId)+ "" +
									 " AND quiz_user.my_attempt==0";

		}
		else if("Submitted on".equals(category)){
			
			// Mirrors the due branch with is_submit==1, but column 3 becomes
			// assignment_submit.available_time instead of the due date.
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,assignment_submit.available_time\n"+
					"FROM activities \n"+
					"INNER JOIN topic\n"+
					"ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)+
					 " INNER JOIN course\n"+
					 "ON topic.course_server_id = course.course_server_id \n"+
				 	"INNER JOIN assignment_submit \n"+
				 	"ON assignment_submit.server_id =activities.server_id"+
				 	"  WHERE assignment_submit.is_submit==1 AND assignment_submit.user_id="+sqlValue(ApplicationUtil.currentMemberUserId);
			
			
			// Attempted quizzes are those with my_attempt above 0, and their date column is
			// available_from.
			queryQuiz ="SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_from"
					+ " FROM quiz\n"+
					"  INNER JOIN course ON quiz.course_id = course.course_server_id \n"+
					"  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id"
					+ " AND quiz_user.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)+" \n"+
					 "  WHERE quiz.user_id=="+sqlValue(ApplicationUtil.currentMemberUserId)+"" +
					 		" AND quiz_user.my_attempt>0";
		}
		else{
			// Any other category lists marked activities with six columns: user_marks as the fifth
			// and activities.grade as the sixth; queryQuiz stays null here.
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,assignment_marks.grading_time,assignment_marks.user_marks,activities.grade"
			+"\nFROM activities \n"
			+"INNER JOIN topic"
			+"\nON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)
			+" INNER JOIN course"
			+"\nON topic.course_server_id = course.course_server_id"
			+"\n INNER JOIN assignment_marks"
			+"\n ON assignment_marks.activity_server_id = activities.server_id AND assignment_marks.type = activities.mod_name"
			+"\nWHERE activities.server_id in (SELECT server_id FROM assignment_submit) AND assignment_marks.user_id="+sqlValue(ApplicationUtil.currentMemberUserId);
			
					

		}
		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(queryActivity, context);
		
		// Quiz rows are appended after all activity rows, so no ordering is applied across the two
		// lists.
		assignmentList.addAll(ApplicationUtil.getInstance().selectListFromQuery(queryQuiz,context));
		
		
		if(assignmentList!=null && assignmentList.size()>0){
			for(int i=0;i<assignmentList.size();i++){
				
				HomeWorksListDTO dto = new HomeWorksListDTO();
				
				Log.d("MyListVal",assignmentList.get(i).get(0));
				dto.setName(assignmentList.get(i).get(0));
				dto.setTopic_name(assignmentList.get(i).get(1));
				dto.setTeacher(assignmentList.get(i).get(2));
				dto.setDate(assignmentList.get(i).get(3));
				// The size checks let four-column rows (due and submitted) leave marks and max
				// marks unset, while six-column rows fill both.
				if(assignmentList.get(i).size()>4)
				dto.setMarks(assignmentList.get(i).get(4));
				if(assignmentList.get(i).size()>5)
				dto.setMaxMarks(assignmentList.get(i).get(5));
				finalList.add(dto);
			}
		}
		
		return finalList;
	}
	
	
	
	
	/**
	 * The picked kid's graded assignments, newest grading time first; the fifth column is
	 * hightest_marks, the sixth the assignment's maximum.
	 */
	public ArrayList<HomeWorksListDTO> getGradedCategory(){
		ArrayList<HomeWorksListDTO> finalList = new ArrayList<HomeWorksListDTO>();
		String queryActivity = null;
		
		// Enrolled courses only widen the WHERE clause; without a user_setting row the plain query
		// in the else branch runs instead.
		String[] enroled_courses=getChildCourseList(ApplicationUtil.currentMemberUserId);
		String enrolledCoursesString = "";
		if(enroled_courses != null){
			// Splitting an empty cell yields one empty string, so that case adds no course filter.
			if(enroled_courses != null && !enroled_courses[0].isEmpty()){
				for(int i=0;i<enroled_courses.length;i++){
					if(!enroled_courses[i].equals("1")){
						// Each clause is ORed after the IN test, so a row also qualifies when its
						// activities.course is any listed course; for courses "4,7" this appends "
						// OR activities.course=4 OR activities.course=7". The id "1" is never
						// added.
						enrolledCoursesString = enrolledCoursesString  +" OR activities.course="+sqlValue(enroled_courses[i]) ;
					}

				}
			}
			
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,assignment_marks.grading_time,assignment_marks.hightest_marks,activities.grade"
			+"\nFROM activities \n"
			+"INNER JOIN topic"
			+"\nON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)
			+"\nINNER JOIN course"
			+"\nON topic.course_server_id = course.course_server_id"
			+"\n INNER JOIN assignment_marks"
			+"\n ON assignment_marks.activity_server_id = activities.server_id AND assignment_marks.type = activities.mod_name AND assignment_marks.user_id = ?"
			+"\nWHERE activities.server_id in (SELECT server_id FROM assignment_submit) "+enrolledCoursesString+" ORDER BY assignment_marks.grading_time DESC";
		}else{
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,assignment_marks.grading_time,assignment_marks.hightest_marks,activities.grade"
			+"\nFROM activities \n"
			+"INNER JOIN topic"
			+"\nON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)
			+"\nINNER JOIN course"
			+"\nON topic.course_server_id = course.course_server_id"
			+"\n INNER JOIN assignment_marks"
			+"\n ON assignment_marks.activity_server_id = activities.server_id AND assignment_marks.type = activities.mod_name AND assignment_marks.user_id = ?"
			+"\nWHERE activities.server_id in (SELECT server_id FROM assignment_submit) ORDER BY assignment_marks.grading_time DESC";
		
		}
		
		

		// The current member id is passed as the argument for the single ? placeholder in the
		// assignment_marks join.
		ArrayList<ArrayList<String>> assignmentList = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDBArrayList(queryActivity, ApplicationUtil.currentMemberUserId);

		if(assignmentList!=null && assignmentList.size()>0){
			for(int i=0;i<assignmentList.size();i++){

				HomeWorksListDTO dto = new HomeWorksListDTO();

				Log.d("MyListVal",assignmentList.get(i).get(0));
				dto.setName(assignmentList.get(i).get(0));
				dto.setTopic_name(assignmentList.get(i).get(1));
				dto.setTeacher(assignmentList.get(i).get(2));
				dto.setDate(assignmentList.get(i).get(3));
				if(assignmentList.get(i).size()>4)
				dto.setMarks(assignmentList.get(i).get(4));
				if(assignmentList.get(i).size()>5)
				dto.setMaxMarks(assignmentList.get(i).get(5));
				finalList.add(dto);
			}
		}
		
		return finalList;
		
	}
	

	
	/**
	 * Lists unsubmitted activities and quizzes, then keeps only those whose column 3 timestamp
	 * falls on the current day or later.
	 */
	public ArrayList<HomeWorksListDTO> getHomeWorkCategory(){
		ArrayList<HomeWorksListDTO> finalList = new ArrayList<HomeWorksListDTO>();
		String queryActivity = null;
		String queryQuiz = null ;
		String enrolledCoursesString = "";
		String quizCoursesString = "";
		
		

		String[] enroled_courses=getChildCourseList(ApplicationUtil.currentMemberUserId);

		if(enroled_courses != null){

			if(enroled_courses != null && !enroled_courses[0].isEmpty()){
				for(int i=0;i<enroled_courses.length;i++){
					if(!enroled_courses[i].equals("1")){
						// Quiz and activity filters are built in the same pass, so both cover the
						// same course ids.
						quizCoursesString = quizCoursesString  +" OR quiz.course_id="+sqlValue(enroled_courses[i]) ;
						enrolledCoursesString = enrolledCoursesString  +" OR activities.course="+sqlValue(enroled_courses[i]) ;
					}

				}
			}
			
			

			// Here the course clauses sit inside parentheses with the user test, so is_submit==0
			// still applies to every row; results are sorted by available_from, while column 3 is
			// available_till.
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,activities.available_till,activities.mod_name\n"+
					"FROM activities \n"+
					"INNER JOIN topic\n"+
					"ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)+
					"\nINNER JOIN course\n"+
					"ON topic.course_server_id = course.course_server_id \n"+
					"INNER JOIN assignment_submit \n"+
					"ON assignment_submit.server_id =activities.server_id"+
					"   WHERE assignment_submit.is_submit==0 AND (activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)+
					enrolledCoursesString+") ORDER BY activities.available_from ASC";

			// Without parentheses, the quiz WHERE reads user_id==X OR course_id=Y..., so a quiz
			// matches on either test.
			queryQuiz ="SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_till,quiz.mod_name"
					+ " FROM quiz"+
					"  INNER JOIN course ON quiz.course_id = course.course_server_id"+
					" WHERE quiz.user_id=="+sqlValue(ApplicationUtil.currentMemberUserId)+" "+quizCoursesString ;
					
		}else{
			// This branch selects available_from as column 3, so the date filter below compares
			// activities by their open date rather than their due date.
			queryActivity = "SELECT activities.name,activities.topic_name,course.teacher,activities.available_from,activities.mod_name\n"+
					"FROM activities \n"+
					"INNER JOIN topic\n"+
					"ON activities.topic_server_id = topic.topic_server_id AND activities.user_id="+sqlValue(ApplicationUtil.currentMemberUserId)+
					"\nINNER JOIN course\n"+
					"ON topic.course_server_id = course.course_server_id \n"+
					"INNER JOIN assignment_submit \n"+
					"ON assignment_submit.server_id =activities.server_id"+
					"   WHERE assignment_submit.is_submit==0 ORDER BY activities.available_from ASC";
			
			queryQuiz ="SELECT quiz.name,quiz.topic_name, course.teacher, quiz.available_till,quiz.mod_name"
					+ " FROM quiz"+
					"  INNER JOIN course ON quiz.course_id = course.course_server_id"+
					" WHERE quiz.user_id=="+sqlValue(ApplicationUtil.currentMemberUserId);
		}



		ArrayList<ArrayList<String>> assignmentList = ApplicationUtil.getInstance().selectListFromQuery(queryActivity, context);

		assignmentList.addAll(ApplicationUtil.getInstance().selectListFromQuery(queryQuiz,context));
		Date date,date1;
		if(assignmentList!=null && assignmentList.size()>0){
			for(int i=0;i<assignmentList.size();i++){
				// Column 3 holds seconds since the epoch: 1700000000 becomes 1700000000000 ms. A
				// value that is not a number throws NumberFormatException out of the method.
				date = new Date(Long.parseLong(assignmentList.get(i).get(3)) * 1000L);
				 // java.sql.Date.toString prints yyyy-mm-dd in the default time zone, so equal
				 // strings mean the same calendar day even when the due time is earlier than now.
				 date1 = new Date(ApplicationUtil.getCurrentUnixTime() * 1000L);
				DateFormat df2 = new SimpleDateFormat("dd MMMM yyyy");
				
				// keep only entries that are due today or later
				if (date1.before(date) || date1.toString().equals(date.toString())) {
					 Log.d("Pharasi212",df2.format(date));			
					HomeWorksListDTO dto = new HomeWorksListDTO();

				Log.d("MyListVal",assignmentList.get(i).get(0));
				dto.setName(assignmentList.get(i).get(0));
				dto.setTopic_name(assignmentList.get(i).get(1));
				dto.setTeacher(assignmentList.get(i).get(2));
				dto.setDate(assignmentList.get(i).get(3));
				// Column 4 is mod_name in both queries, so the category holds the module name of
				// the activity or quiz.
				dto.setCategory(assignmentList.get(i).get(4));
				finalList.add(dto);
				}else{
					 Log.d("Pharasi121",df2.format(date));
				}
			}
		}

		return finalList;
		
	}
	
	
	/**
	 * Reads the first row's enrolled_courses cell for the user and splits it on commas; returns
	 * null when no row exists.
	 */
	public String[] getChildCourseList(String userId){
		String query="select enrolled_courses from user_setting where user_id="+sqlValue(userId);
		ArrayList<ArrayList<String>> al = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		String[] arry = null;
		
		if(al!=null && al.size()>0){								
			// Only the first row is used; "3,,5" splits to three entries with an empty middle one,
			// and trailing commas add no entries.
			arry=al.get(0).get(0).split(",");
			return arry;
		}else{
			return null;
		}
	}

	/**
	 * Renders a value for direct insertion into SQL: null becomes the bare keyword NULL, which
	 * makes an "=" test match no rows.
	 */
	private static String sqlValue(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			// Text that parses as a long after trimming is written as a bare number, e.g. " 042 "
			// becomes 42; anything else, including numbers too large for a long, is quoted by
			// sqlEscapeString, so O'Neil becomes 'O''Neil'.
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(value);
		}
	}
	
	
	


}
