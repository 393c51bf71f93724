/*
 * Reads course, participant, course-type, attendance and message data for the current user from
 * the local SQLite database, and either maps each result row into bean objects or returns the raw
 * rows. Most reads go through ApplicationUtil.getInstance().selectListFromQuery, which returns
 * rows as lists of strings, and the methods copy cells by column position, so every index a setter
 * reads must match the SELECT list of its query. Most queries filter on the shared static
 * ApplicationUtil.userId, and several methods first reload it from UserEntity when it is null,
 * blank or "1". ApplicationConstantBase.BUILD_CONFIG and ApplicationUtil.checkApplicationPackage
 * choose both the SQL text and the column indexes read back from it. The course list methods then
 * enrich each course with further queries through LiveClassEntity, CourseEntity and EventsEntity.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.CreateCourseBean;
import com.talbevel.app.bean.LastReadRecordDTO;
import com.talbevel.app.bean.OrganizerDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.Triplet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Has no state besides the Context passed to the constructor. Instance methods use that Context
 * for queries, resource strings and package checks, while the static methods take their own
 * Context as a parameter.
 */
public class CoursesEntity {
	
	/**
	 * Used by every instance method that does not receive its own Context, including the
	 * checkApplicationPackage branches and the R.string lookups, so it must be set before any
	 * query runs.
	 */
	private Context context;
	
	public CoursesEntity(Context context) {
		this.context = context;
	}

	/**
	 * Wraps a value as a quoted SQL string literal through DatabaseUtils.sqlEscapeString, which
	 * doubles any embedded single quote, so O'Neil becomes 'O''Neil'. String.valueOf turns a null
	 * argument into the text "null", so a null id is compared as the literal 'null' and does not
	 * throw.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Used to get all available courses
	 */
	public List<CourseListDTO> getAllCoursesList(Context mContext, boolean isPreviousCourse) throws Exception {
		// Built once per call and reused for every row, because each course below triggers its own
		// live-class query.
		LiveClassEntity liveClassEntity = new LiveClassEntity(mContext);
		ArrayList<ArrayList<String>> listArray;
		List<CourseListDTO> mCourseList = new ArrayList<>();
		// ApplicationUtil.userId is static and shared by the whole app, so this reload changes the
		// id that every later query in every method sees. "1" is handled the same way as a missing
		// id, and the user server id is re-read from the database.
		if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim()
				.equals("") || ApplicationUtil.userId.equals("1")) {
			// Get the user server id from the database
			UserEntity userEntity = new UserEntity();
			ApplicationUtil.userId = userEntity.getUserIdFromDB();
		}
		
		// A course is listed only when its update_time is below this Unix time. The value is
		// compared as quoted text inside the SQL.
		long currentDate = ApplicationUtil.getCurrentUnixTime();
		String queryString = "";
		// Three query shapes under build config 1 and one otherwise. The column lists differ,
		// which is why the index reads in the loop below are also split by the same two
		// conditions.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			if(ApplicationUtil.checkApplicationPackage(context)){
				if(isPreviousCourse){
					// The previous-course query accepts visible_status '1' and '-1', so hidden
					// enrollments are included, and ordering by visible_status DESC puts the
					// visible '1' rows ahead of the '-1' rows.
					queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +"') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where c.update_time!='0' and (cu.visible_status='1'  or cu.visible_status='-1') order by cu.visible_status DESC";
				} else {
					// Applies no visible_status filter and only excludes courses whose update_time
					// is '0'. Rows are ordered by the user's role in the course and then by course
					// name.
					queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +"') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where c.update_time!='0'  order by cu.user_role, c.full_name ";
				}
				
			} else {
				// This query selects cu.is_reprentative at position 13, which shifts the
				// type-table columns one place later. That is why the loop reads indexes 13 to 15
				// here but 12 to 14 in the package branch.
				queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,cu.is_reprentative,mct.max_talbevel_amount,mct.fullname from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +"')join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where c.update_time<'"+currentDate+"' and cu.visible_status='1' order by cu.user_role, c.full_name ";
			}
		} else {
			// The LEFT JOIN on visible topics together with GROUP BY course id yields one row per
			// course, with the number of visible topics in column 7. A course without topics still
			// appears with a count of 0.
			queryString = "Select distinct  c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,count(t.course_server_id) AS topicCount FROM course c LEFT JOIN topic t ON (c.course_server_id=t.course_server_id and t.visible=1) LEFT JOIN course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='"+ApplicationUtil.userId+"') where c.update_time<'"+currentDate+"'and cu.visible_status='1' GROUP BY c.course_server_id";
		}
		// Returns rows of string cells. Null or empty results fall through to an empty list rather
		// than throwing.
		listArray = ApplicationUtil.getInstance().selectListFromQuery(queryString,  mContext);
		if (null != listArray && listArray.size() > 0) {
			for(int i = 0; i < listArray.size(); i++){
				CourseListDTO courseListDTO = new CourseListDTO();
				// Runs one live-class query per course row, keyed on the course server id in
				// column 0.
				courseListDTO.setLiveClassesData(liveClassEntity.getAllLiveClassesList(listArray.get(i).get(0)));
				courseListDTO.setCourseId(listArray.get(i).get(0));
				courseListDTO.setCourseFullName(listArray.get(i).get(1));
				courseListDTO.setCourseShortName(listArray.get(i).get(2));
				// Column 3 is cu.user_course_enroll_startdate for the topic-count query, but
				// c.update_time for the build-config-1 queries. Both are stored as the enrolment
				// start date.
				courseListDTO.setUserCourseEnrolStartDate(listArray.get(i).get(3));
				courseListDTO.setTeacher(listArray.get(i).get(4));
				courseListDTO.setCourseSummary(listArray.get(i).get(5));
				courseListDTO.setCourseFormatType(listArray.get(i).get(6));
				courseListDTO.setNoOfTopic(listArray.get(i).get(7));
				
				// Under build config 1 indexes 6 and 7 are read again as enrollment type and
				// program name, because in those queries they hold c.course_enrollment_type and
				// c.course_program_name rather than format type and topic count.
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					courseListDTO.setEnrollmentType(listArray.get(i).get(6));
					courseListDTO.setProgram_name(listArray.get(i).get(7));
					courseListDTO.setCourse_institution(listArray.get(i).get(8));
					courseListDTO.setUserCourseEnrolEndDate(listArray.get(i).get(9));
					courseListDTO.setCourseFee(listArray.get(i).get(10));
					courseListDTO.setCourseCurrency(listArray.get(i).get(11));
					if(ApplicationUtil.checkApplicationPackage(context)){
						
						courseListDTO.setCoursevisible(listArray.get(i).get(12));
						courseListDTO.setCourseCommission(listArray.get(i).get(13));
						courseListDTO.setCourseType(listArray.get(i).get(14));
						
					} else {
						// Integer.parseInt throws NumberFormatException if is_reprentative is null
						// or not integer text, which aborts the whole list because the method
						// declares throws Exception.
						courseListDTO.setRepresentativeStatus(Integer.parseInt(listArray.get(i).get(13)));
						courseListDTO.setCourseCommission(listArray.get(i).get(14));
						courseListDTO.setCourseType(listArray.get(i).get(15));
					}
				}
				
                // One completion query per course, stored unchanged on the bean as the raw rows
                // returned by CourseEntity.getCompletePercentage.
                CourseEntity courseEntity = new CourseEntity(courseListDTO.getCourseId());
                ArrayList<ArrayList<String>> CompleteList = courseEntity.getCompletePercentage(courseListDTO.getCourseId());
				courseListDTO.setCourseData(CompleteList);
				
				EventsEntity eventsEntity = new EventsEntity();
				long todayDate = ApplicationUtil.getCurrentUnixTime();
				
				// Only build config 1 combined with a matching package loads course events by
				// course id. Every other combination loads the event list by the course full name
				// instead.
				if(ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1){
					courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(),ApplicationUtil.checkApplicationPackage(context)));
				}else {
					// Passes the course full name rather than its id, so the event list is matched
					// by name.
					courseListDTO.setEventList(eventsEntity.loadEventList(2, todayDate, 0, courseListDTO.getCourseFullName()));
				}
				
				mCourseList.add(courseListDTO);	
			}
		}
		return mCourseList;
	}

    /**
     * Used to get all sessions of the user
     */
    public List<CourseListDTO> getAllSessionList(Context mContext, boolean isPreviousCourse, boolean isSubscribed) throws Exception {

        ArrayList<ArrayList<String>> listArray;
        List<CourseListDTO> mCourseList = new ArrayList<>();
        // Same shared-id reload as in getAllCoursesList: a null, blank or "1" id is replaced from
        // the database before any SQL is built.
        if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim()
                .equals("") || ApplicationUtil.userId.equals("1")) {
            UserEntity userEntity = new UserEntity();
            ApplicationUtil.userId = userEntity.getUserIdFromDB();
        }

        long currentDate = ApplicationUtil.getCurrentUnixTime();
        String queryString = "";
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            if(ApplicationUtil.checkApplicationPackage(context)){
                if(isPreviousCourse){
                    queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +"') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where c.update_time!='0' and (cu.visible_status='1'  or cu.visible_status='-1') order by cu.visible_status DESC";
                } else {
                    queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +"') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where c.update_time!='0'  order by cu.user_role, c.full_name ";
                }

            } else {
                // In this build config 1 non-package variant there is no update_time filter, only
                // visible_status '1'.
                queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,cu.is_reprentative,mct.max_talbevel_amount,mct.fullname from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +"')join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where cu.visible_status='1' order by cu.user_role, c.full_name ";
            }
        } else {
            // Without build config 1 the isSubscribed flag decides the query. Both variants skip
            // visible_status '0' and sort by enrolment start date, and the subscribed variant also
            // requires is_subscribed = '1'.
            if(isSubscribed){

                queryString = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher," +
                        "c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
                        "image_url,cu.user_course_enroll_enddate,cu.is_subscribed , cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" +
                        ApplicationUtil.userId + "')  where  cu.visible_status!='0'and cu.is_subscribed = '1' order by cu.user_course_enroll_startdate ";
            }
            else{
                queryString= "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate," +
                        "c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
                        "image_url,cu.user_course_enroll_enddate,cu.is_subscribed , cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id " +
                        "and cu.user_id='"+ApplicationUtil.userId+"')  where  cu.visible_status!='0' order by cu.user_course_enroll_startdate  ";
            }

        }
        listArray = ApplicationUtil.getInstance().selectListFromQuery(queryString,  mContext);
        if (null != listArray && listArray.size() > 0) {
            for(int i = 0; i < listArray.size(); i++){
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(listArray.get(i).get(0));
                courseListDTO.setCourseFullName(listArray.get(i).get(1));
                courseListDTO.setCourseShortName(listArray.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(listArray.get(i).get(3));
                courseListDTO.setTeacher(listArray.get(i).get(4));
                courseListDTO.setCourseSummary(listArray.get(i).get(5));
                courseListDTO.setCourseFormatType(listArray.get(i).get(6));

                // Columns 7 to 10 are copied only when not null. Column 7 is parsed as an int
                // category id, so non-numeric text throws NumberFormatException.
                if(listArray.get(i).get(7) != null)
                    courseListDTO.setCourseCategoryId(Integer.parseInt(listArray.get(i).get(7)));
                if(listArray.get(i).get(8) !=null)
                    courseListDTO.setCourseCategoryName(listArray.get(i).get(8));
                if(listArray.get(i).get(9) != null)
                    courseListDTO.setSponsers(listArray.get(i).get(9));
                if(listArray.get(i).get(10) != null)
                    courseListDTO.setImage_url(listArray.get(i).get(10));
                // Indexes 11 to 13 are enrol end date, subscription flag and hall name in the
                // non-config-1 queries, and are copied even when null.
                courseListDTO.setUserCourseEnrolEndDate( listArray.get(i).get(11));
                courseListDTO.setIsSubscribed(listArray.get(i).get(12));
                courseListDTO.setHallName(listArray.get(i).get(13));

                // Every session bean gets the same fixed conference name literal regardless of the
                // row.
                courseListDTO.setConferenceName("Testing Cohort");

                // Under build config 1 the same cells are read again using the config-1 column
                // meanings, overwriting several values set just above. For example, the end date
                // becomes column 9, c.course_end_date.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEnrollmentType(listArray.get(i).get(6));
                    courseListDTO.setProgram_name(listArray.get(i).get(7));
                    courseListDTO.setCourse_institution(listArray.get(i).get(8));
                    courseListDTO.setUserCourseEnrolEndDate(listArray.get(i).get(9));
                    courseListDTO.setCourseFee(listArray.get(i).get(10));
                    courseListDTO.setCourseCurrency(listArray.get(i).get(11));
                    if(ApplicationUtil.checkApplicationPackage(context)){

                        courseListDTO.setCoursevisible(listArray.get(i).get(12));
                        courseListDTO.setCourseCommission(listArray.get(i).get(13));
                        courseListDTO.setCourseType(listArray.get(i).get(14));

                    } else {
                        courseListDTO.setRepresentativeStatus(Integer.parseInt(listArray.get(i).get(13)));
                        courseListDTO.setCourseCommission(listArray.get(i).get(14));
                        courseListDTO.setCourseType(listArray.get(i).get(15));
                    }
                }

                mCourseList.add(courseListDTO);
            }
        }
        return mCourseList;
    }
	
	/**
	 * Used to list of all cources list for completion page
	 */
	public List<CourseListDTO> getAllCoursesCompletionList() throws Exception {
		// Holds one row at a time, whose cells come from SELECT c.*, cu.*, so each index depends
		// on the physical column order of the course table followed by the course_user table.
		ArrayList<String> courseListArray;
        ArrayList<ArrayList<String>> courseListitems1;
        List<CourseListDTO> mCourseList = new ArrayList<>();
        
        long currentDate = ApplicationUtil.getCurrentUnixTime();
        // Unlike the list methods above, this does not reload ApplicationUtil.userId first. It
        // keeps only courses updated before now, with a non-zero update_time and a positive
        // visible_status for this user.
        String queryString = "SELECT c.*, cu.* FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') WHERE (c.update_time <'"+currentDate+"' AND c.update_time !='0' and cu.visible_status > 0) order by cu.user_role, c.full_name ";
        courseListitems1 = ApplicationUtil.getInstance().selectListFromQuery(queryString, context);
        if (null != courseListitems1 && courseListitems1.size() > 0) {
            for(int k = 0; k < courseListitems1.size(); k++) {
                courseListArray = courseListitems1.get(k);
                CourseListDTO courseListDTO = new CourseListDTO();
                // With c.* first, index 1 is read as the course server id, 2 as full name, 3 as
                // short name and 5 as teacher. Indexes 11, 13 and 14 are read as completion and
                // the enrol start and end dates.
                courseListDTO.setCourseId(courseListArray.get(1));
                courseListDTO.setCourseShortName(courseListArray.get(3));
                courseListDTO.setCourseFullName(courseListArray.get(2));
                courseListDTO.setTeacher(courseListArray.get(5));
                courseListDTO.setCompletion(courseListArray.get(11));
                courseListDTO.setUserCourseEnrolEndDate(courseListArray.get(14));
                courseListDTO.setUserCourseEnrolStartDate(courseListArray.get(13));
                // Each course costs one completion query and one event query, both keyed by values
                // from this row.
                CourseEntity courseEntity = new CourseEntity(courseListArray.get(1));
                ArrayList<ArrayList<String>> CompleteList = courseEntity.getCompletePercentage(courseListArray.get(1));
                courseListDTO.setCourseData(CompleteList);
                
                EventsEntity eventsEntity = new EventsEntity();
                long todayDate = ApplicationUtil.getCurrentUnixTime();
                // Reads the full name from index 2 of the raw row, the same cell used for
                // setCourseFullName above.
                courseListDTO.setEventList(eventsEntity.loadEventList(2, todayDate, 0, courseListitems1.get(k).get(2)));
                mCourseList.add(courseListDTO);
            }
        }
        
        return mCourseList;
	}
	
	/**
	 * Used to get all the participant list in the database
	 */
	public List<ParticipantListDTO> getAllParticipantList(Context mContext , ArrayList<ArrayList<String>> courseList, boolean isShowOnline) throws Exception {
		ArrayList<String> ParticipantListArray;
		ArrayList<ArrayList<String>> ParticipantListitems;
		List<ParticipantListDTO> mParticipantList = new ArrayList<>();
	
		// Each entry of courseList is a row whose index 1 holds a course id. The list must be
		// non-null, because contains is called on it before any null check.
		long todayDate = ApplicationUtil.getCurrentUnixTime();
		String condition = "";
		// The list holds row lists, so this contains check compares a String against lists. When
		// it matches, the first row, assumed to be an "All" entry, is removed in place and the
		// caller sees the change.
		if(courseList.contains("All")&&courseList.contains("1")){
			
			courseList.remove(0);
		
		}
		// Builds one parenthesised group per course, joined by OR, that matches participants whose
		// course_server_id is a comma-separated list. For id 7 the group matches '7', '3,7,9',
		// '3,7' and '7,9'. The last group gets no trailing OR, so the clause stays valid.
		for(int i = 0; i < courseList.size(); i++){
	       if(i==courseList.size()-1){
	    	   String  courseid=courseList.get(i).get(1);
	    		 condition=condition +" (p.course_server_id = "+sqlLiteral(courseid)+" OR  p.course_server_id  LIKE "+sqlLiteral("%,"+courseid+",%")+"  OR p.course_server_id  LIKE "+sqlLiteral("%,"+courseid)+"  OR  p.course_server_id  LIKE "+sqlLiteral(courseid+",%")+") " ;  
	       }else{
	    		String  courseid=courseList.get(i).get(1);
	    		 condition=condition +" (p.course_server_id = "+sqlLiteral(courseid)+" OR  p.course_server_id  LIKE "+sqlLiteral("%,"+courseid+",%")+"  OR p.course_server_id  LIKE "+sqlLiteral("%,"+courseid)+"  OR  p.course_server_id  LIKE "+sqlLiteral(courseid+",%")+") OR " ;  
	       }
		}
		String queryString="";
		// An empty course list leaves the condition empty, and then the participants are not
		// filtered by course at all.
		if(courseList!=null&&courseList.size()==0&&condition.isEmpty()){
			 if(isShowOnline){
			 // The online variant excludes the current user by id, LEFT JOINs participant_online
			 // so that people without an online row are kept, and sorts by po.type descending.
			 queryString="SELECT p.participant_server_id ,p.first_name, p.last_name, p.role,po.type  from participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )   where p.participant_server_id != '"+ApplicationUtil.userId+"' group by p.participant_server_id  order by po.type desc";
			 }else{
				 // The offline variant excludes by first name, comparing against
				 // ApplicationUtil.fname rather than the user id, and orders by lowercase first
				 // name.
				 queryString="SELECT p.participant_server_id ,p.first_name, p.last_name, p.role  from participant p   where p.first_name != "+sqlLiteral(ApplicationUtil.fname)+"  group by p.participant_server_id  order by  LOWER(p.first_name)"; 
			 }
		} else if(isShowOnline){
		queryString="SELECT p.participant_server_id ,p.first_name, p.last_name, p.role,po.type  from participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )   where p.participant_server_id != '"+ApplicationUtil.userId+"' AND ("+condition+")  group by p.participant_server_id  order by po.type desc";
		} else {
		queryString="SELECT p.participant_server_id ,p.first_name, p.last_name, p.role  from participant p   where p.first_name != "+sqlLiteral(ApplicationUtil.fname)+" AND ("+condition+")  group by p.participant_server_id  order by  LOWER(p.first_name)";
			} 
		// Column 4 exists only in the online query, which is why the user type is read from it
		// only when isShowOnline is set.
		ParticipantListitems = ApplicationUtil.getInstance().selectListFromQuery(queryString, mContext);
		if (null != ParticipantListitems && ParticipantListitems.size() > 0) {
			for(int j = 0; j < ParticipantListitems.size(); j++){

				ParticipantListArray = ParticipantListitems.get(j);
				ParticipantListDTO participantListDTO = new ParticipantListDTO();
				participantListDTO.setParticipantId(ParticipantListArray.get(0));
				participantListDTO.setFirstName(ParticipantListArray.get(1));
				participantListDTO.setLastName(ParticipantListArray.get(2));
				if(isShowOnline){
				participantListDTO.setUserType(ParticipantListArray.get(4));
				}else{
				participantListDTO.setUserType("offline");}
				  // A role cell such as "student,teacher" contains both words and maps to
				  // "student_teacher". A role with neither word leaves the role unset, and a null
				  // role cell throws NullPointerException.
				  if(ParticipantListArray.get(3).contains("student") && ParticipantListArray.get(3).contains("teacher")){
					  participantListDTO.setRole("student_teacher");
			        } else if(ParticipantListArray.get(3).contains("student")){
			        	participantListDTO.setRole("student");
		            }else if(ParticipantListArray.get(3).contains("teacher")){
		            	participantListDTO.setRole("teacher");
		            }
				mParticipantList.add(participantListDTO);

			}
		}

		return mParticipantList;
	}
	
	/**
	 * Used to get all the course name in the participant chat
	 * @param participantId
	 */
	public ArrayList<ArrayList<String>> getAllCourseName(String participantId) throws Exception {
		
		// Joins on exact equality of p.course_server_id, so participants whose course id column
		// holds a comma-separated list do not match here, unlike the LIKE patterns used elsewhere
		// in this class.
		String queryString="SELECT   distinct c.full_name from participant p join course c on  p.course_server_id= c.course_server_id  where p.participant_server_id="+sqlLiteral(participantId);
		ArrayList<ArrayList<String>> courselistitems = ApplicationUtil.getInstance().selectListFromQuery(queryString, context);
		
		return courselistitems;
	}
	
	/**
	 *  Get courses date list
	 * @return ArrayList contains date from db
	 */
	public ArrayList<ArrayList<String>> getAllCoursesEnrollDate(){
		// Reads the start date, end date and course id for every enrollment of this user that is
		// not hidden. The user id is concatenated without quotes, so it must be numeric text.
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().uploadListFromDB("course_user", new String[] {"user_course_enroll_startdate", "user_course_enroll_enddate", "course_server_id" }, "visible_status != 0  AND user_id = "+ApplicationUtil.userId, context);
		return  courseList;
	}
	
	/**
	 * Upadte for inactive courses
	 */
	public void updateCourseStatus(ContentValues values, String serverId){
		// Applies the given ContentValues to the course_user row matching both this course and the
		// current user. The course id is quoted, while the user id is inserted as bare text.
		ApplicationUtil.getInstance().updateDataInDB("course_user", values, context,  "course_server_id = "+sqlLiteral(serverId)+" AND user_id ="+ApplicationUtil.userId, null);
	}
	/**
	 * Returns raw rows whose columns depend on the branch: build config 1 with a matching package
	 * gives full name, id, organization id and logo URL for every enrollment. Otherwise it gives
	 * full name, id and short name, limited to visible enrollments with a past non-zero
	 * update_time.
	 */
	public ArrayList<ArrayList<String>> getAllCoursesName(){
		
		long currentDate=ApplicationUtil.getCurrentUnixTime();
		String query="";
		if(ApplicationConstantBase.BUILD_CONFIG==1 && ApplicationUtil.checkApplicationPackage(context))
		{
			query="SELECT c.full_name, c.course_server_id,c.organization_id,c.organization_logo_url from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"')";
		} else {
			query="SELECT c.full_name, c.course_server_id, c.short_name from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"' AND cu.visible_status > '0') "+" WHERE (update_time <'"+currentDate+"' AND update_time !='0' )";
		
		}
		
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return  courseList;
	}

	/**
	 * Used to get the name and id of a visible course by its id
	 * @param courseId
	 */
	public ArrayList<ArrayList<String>> getAllCoursesIdByName(String courseId){
		long currentDate=ApplicationUtil.getCurrentUnixTime();
		String query="SELECT c.full_name, c.course_server_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"' AND cu.visible_status > '0') WHERE (update_time <'"+currentDate+"' AND update_time !='0' ) and c.course_server_id = "+sqlLiteral(courseId+" ")+"order by full_name";
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return  courseList;
	}

	/**
	 * Used to get the admin participants and theft admins with their last messages
	 */
	public List<ParticipantListDTO> getAdminParticipantList(Context mContext) throws Exception {
		// Merges two lists in order: first platform admins from participant_admin, then admins
		// from security_settings. Each list carries the latest message with that person and an
		// unread count.
		List<ParticipantListDTO> mParticipantList = new ArrayList<>();
		long todayDate = ApplicationUtil.getCurrentUnixTime();

		// Each scalar subquery with ORDER BY timecreated DESC returns its first row in SQLite, so
		// it yields the newest message text, time, sync flag and sender. The unread count covers
		// only messages sent by the participant that are still typed 'unread'. A fixed participant
		// id literal is excluded from the list and used as a sender in the message subquery.
		String queryString="SELECT p.participant_server_id ,p.first_name,p.last_name, p.role , (select m.fullmessage from admin_message_inbox m where ((m.useridfrom ='45228' and m.useridto =p.participant_server_id)  or ( m.useridto='"+ApplicationUtil.userId+"' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated , (select m.is_sync from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from admin_message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread ,(select m.mod_name from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)mod_name FROM participant_admin p  left join admin_message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where p.participant_server_id !='45228'  group by p.participant_server_id order by mi.timecreated desc, LOWER(p.first_name)";
		ArrayList<ArrayList<String>> adminListitems = ApplicationUtil.getInstance().selectListFromQuery(queryString, mContext);

		// Uses admin_mobile as the participant id and admin_name for both name columns, and
		// excludes the row whose name equals the current user's first name. This query selects no
		// mod_name column, so its rows have only ten cells.
		String queryTheftAdmin=" SELECT ss.admin_mobile ,ss.admin_name,ss.admin_name, mi.role , (select m.fullmessage from admin_message_inbox m where ((m.useridfrom ='"+ApplicationUtil.userId+"' and m.useridto = ss.admin_mobile)  or ( m.useridto='"+ApplicationUtil.userId+"' and m.useridfrom= ss.admin_mobile)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from admin_message_inbox m where ss.admin_mobile=m.useridfrom or  ss.admin_mobile=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from admin_message_inbox m where ss.admin_mobile=m.useridfrom or  ss.admin_mobile=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from admin_message_inbox m where ss.admin_mobile=m.useridfrom or  ss.admin_mobile=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from admin_message_inbox m where (m.useridfrom=ss.admin_mobile) and type='unread') unread FROM security_settings ss  left join admin_message_inbox mi on  mi.useridfrom=ss.admin_mobile  or mi.useridto=ss.admin_mobile where ss.admin_name !="+sqlLiteral(ApplicationUtil.fname)+"  group by ss.admin_mobile order by mi.timecreated desc, LOWER(ss.admin_name)";
		ArrayList<ArrayList<String>> theftAdminListitems = ApplicationUtil.getInstance().selectListFromQuery(queryTheftAdmin, mContext);

		if (null != adminListitems && adminListitems.size() > 0) {
			for (int j = 0; j < adminListitems.size(); j++) {
				ArrayList<String> participantArray = adminListitems.get(j);
				ParticipantListDTO participantListDTO = new ParticipantListDTO();
				participantListDTO.setParticipantId(participantArray.get(0));
				participantListDTO.setFirstName(participantArray.get(1));
				participantListDTO.setLastName(participantArray.get(2));
				// Any comma in the role cell, as in "student,teacher", is taken to mean a combined
				// role. Other role text is stored as it is.
				if(participantArray.get(3).contains(",")){
					participantListDTO.setRole("student_teacher");
				} else {
					participantListDTO.setRole(participantArray.get(3));
				}
				// Non-empty message text goes through TalbevelParseLinkMessageActivity to build a
				// Spannable with parsed reference links. Null or empty text gets an empty
				// SpannableStringBuilder, so callers never receive a null message.
				if (participantArray.get(4) != null && !participantArray.get(4).equals("")) {
					SpannableStringBuilder spannable = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(participantArray.get(4), false, false);
					participantListDTO.setFullmessage(spannable);
				} else {
					SpannableStringBuilder spannable1 = new SpannableStringBuilder();
					spannable1.append("");
					participantListDTO.setFullmessage(spannable1);
				}
				participantListDTO.setMsgtype(participantArray.get(5));
				participantListDTO.setMsgtimecreated(participantArray.get(6));
				participantListDTO.setMsgis_sync(participantArray.get(7));
				participantListDTO.setMsguseridfrom(participantArray.get(8));
				participantListDTO.setMsgCount(participantArray.get(9));
				// Index 10 is the mod_name subquery and exists only in the admin query, which is
				// why the security_settings loop below stops at index 9.
				participantListDTO.setModName(participantArray.get(10));
				mParticipantList.add(participantListDTO);
			}
		}
		if (null != theftAdminListitems && theftAdminListitems.size() > 0) {
			for (int j = 0; j < theftAdminListitems.size(); j++) {
				ArrayList<String> participantArray = theftAdminListitems.get(j);
				ParticipantListDTO participantListDTO = new ParticipantListDTO();
				participantListDTO.setParticipantId(participantArray.get(0));
				participantListDTO.setFirstName(participantArray.get(1));
				// Security-settings admins have no separate last name and get the fixed role
				// "theftadmin". Their message is appended as plain text without link parsing.
				participantListDTO.setLastName("");
				participantListDTO.setRole("theftadmin");
				SpannableStringBuilder spannable = new SpannableStringBuilder();
				if (participantArray.get(4) != null) spannable.append(participantArray.get(4));
				participantListDTO.setFullmessage(spannable);
				participantListDTO.setMsgtype(participantArray.get(5));
				participantListDTO.setMsgtimecreated(participantArray.get(6));
				participantListDTO.setMsgis_sync(participantArray.get(7));
				participantListDTO.setMsguseridfrom(participantArray.get(8));
				participantListDTO.setMsgCount(participantArray.get(9));
				mParticipantList.add(participantListDTO);
			}
		}
		return mParticipantList;
	}

	/**
	 * Used to get the courses having quizzes graded today
	 */
	public static List<CourseListDTO> getAllRecentQuizCoursesList(Context context) throws Exception {
		List<CourseListDTO> mCourseList = new ArrayList<>();
		long currentDate = ApplicationUtil.getCurrentUnixTime();
		// Formats the current time as a date, appends " 00:00" and converts it back to a
		// timestamp, which gives the start of the current day.
		long startOfDay = ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(currentDate) + " 00:00");
		// grading time must fall within one day (86400 seconds) from the start of today
		String queryString = "SELECT distinct(am.course_id) ,c.full_name, c.short_name, c.teacher FROM assignment_marks am JOIN course c ON (am.course_id = c.course_server_id AND c.update_time <'"+currentDate+"' AND c.update_time !='0' and cu.visible_status > 0) JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') JOIN quiz q ON (am.activity_server_id = q.quiz_server_id)  WHERE(am.grading_time !='0' AND am.grading_time >= '"+startOfDay+"' AND am.grading_time <= '"+(startOfDay + 86400L)+"')";
		// For a start of day of 1000 the window is 1000 to 87400 inclusive, and marks with
		// grading_time '0' are excluded. Only column 0 (course id) through column 3 (teacher) are
		// read.
		ArrayList<ArrayList<String>> courseListitems = ApplicationUtil.getInstance().selectListFromQuery(queryString, context);
		if (null != courseListitems && courseListitems.size() > 0) {
			for(int k = 0; k < courseListitems.size(); k++) {
				ArrayList<String> courseListArray = courseListitems.get(k);
				CourseListDTO courseListDTO = new CourseListDTO();
				courseListDTO.setCourseId(courseListArray.get(0));
				courseListDTO.setCourseShortName(courseListArray.get(2));
				courseListDTO.setCourseFullName(courseListArray.get(1));
				courseListDTO.setTeacher(courseListArray.get(3));
				mCourseList.add(courseListDTO);
			}
		}
		return mCourseList;
	}

	/**
	 * Used to get the participants of the given courses with their last messages
	 */
	public List<ParticipantListDTO> getAllParticipantCompletionList(Context mContext , ArrayList<ArrayList<String>> courseList, boolean isShowOnline) {
		List<ParticipantListDTO> mParticipantList = new ArrayList<>();
		// Starts as an empty list so that the loop below sees no rows when the query is skipped.
		ArrayList<ArrayList<String>> ParticipantListitems = new ArrayList<>();

		long todayDate = ApplicationUtil.getCurrentUnixTime();
		String condition = "";
		// Same comma-list course condition as getAllParticipantList: for id 7 it matches '7',
		// '3,7,9', '3,7' and '7,9', with OR between course groups. The list must be non-null.
		if(courseList.contains("All")&&courseList.contains("1")){
			courseList.remove(0);
		}
		for(int i = 0; i < courseList.size(); i++){
			if(i==courseList.size()-1){
				String  courseid=courseList.get(i).get(1);
				condition=condition +" (p.course_server_id = "+sqlLiteral(courseid)+" OR  p.course_server_id  LIKE "+sqlLiteral("%,"+courseid+",%")+"  OR p.course_server_id  LIKE "+sqlLiteral("%,"+courseid)+"  OR  p.course_server_id  LIKE "+sqlLiteral(courseid+",%")+") " ;
			}else{
				String  courseid=courseList.get(i).get(1);
				condition=condition +" (p.course_server_id = "+sqlLiteral(courseid)+" OR  p.course_server_id  LIKE "+sqlLiteral("%,"+courseid+",%")+"  OR p.course_server_id  LIKE "+sqlLiteral("%,"+courseid)+"  OR  p.course_server_id  LIKE "+sqlLiteral(courseid+",%")+") OR " ;
			}
		}
		String queryString="";
		if(isShowOnline){
			// The online query appends po.type as column 11 and orders online types first, then by
			// newest message. Both variants put the message fields at columns 5 to 10 through the
			// same correlated subqueries used for admins.
			queryString="SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role ,p.course_server_id,  (select m.fullmessage from message_inbox m where ((m.useridfrom ='"+ApplicationUtil.userId+"' and m.useridto =p.participant_server_id)  or ( m.useridto='"+ApplicationUtil.userId+"' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread, po.type FROM participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )  left join message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where p.participant_server_id !='"+ApplicationUtil.userId+"' AND ("+condition+") group by p.participant_server_id  order by  po.type desc, mi.timecreated desc";
		} else {
			// Excludes the current user by trimmed first name, so ApplicationUtil.fname must be
			// non-null. The rows are ordered by newest message and then by lowercase first name.
			queryString="SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role ,p.course_server_id,  (select m.fullmessage from message_inbox m where ((m.useridfrom ='"+ApplicationUtil.userId+"' and m.useridto =p.participant_server_id)  or ( m.useridto='"+ApplicationUtil.userId+"' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread FROM participant p  left join message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where p.first_name !="+sqlLiteral(ApplicationUtil.fname.trim())+" AND ("+condition+") group by p.participant_server_id order by mi.timecreated desc, LOWER(p.first_name)";
		}
		// The query runs only when there is at least one course. With an empty list the condition
		// would be empty and the SQL would contain "AND ()".
		if(courseList != null && courseList.size() > 0){
			ParticipantListitems = ApplicationUtil.getInstance().selectListFromQuery(queryString, mContext);
		}
		if (null != ParticipantListitems && ParticipantListitems.size() > 0) {
			for(int j = 0; j < ParticipantListitems.size(); j++){
				ArrayList<String> ParticipantListArray = ParticipantListitems.get(j);
				ParticipantListDTO participantListDTO = new ParticipantListDTO();
				// Column 4 is the participant's raw course_server_id, which can be a
				// comma-separated list of ids.
				participantListDTO.setCourseId(ParticipantListArray.get(4));
				participantListDTO.setParticipantId(ParticipantListArray.get(0));
				participantListDTO.setFirstName(ParticipantListArray.get(1));
				participantListDTO.setLastName(ParticipantListArray.get(2));
				if(isShowOnline){
					participantListDTO.setUserType(ParticipantListArray.get(11));
				}else{
					participantListDTO.setUserType("offline");
				}
				if(ParticipantListArray.get(3).contains("student") && ParticipantListArray.get(3).contains("teacher")){
					participantListDTO.setRole("student_teacher");
				} else if(ParticipantListArray.get(3).contains("student")){
					participantListDTO.setRole("student");
				}else if(ParticipantListArray.get(3).contains("teacher")){
					participantListDTO.setRole("teacher");
				}
				// An empty or null last message becomes an empty Spannable rather than null, the
				// same as in getAdminParticipantList.
				if (ParticipantListArray.get(5) != null && !ParticipantListArray.get(5).equals("")) {
					SpannableStringBuilder spannable = new TalbevelParseLinkMessageActivity(mContext).ParseReferenceLinkMessage(ParticipantListArray.get(5), false, false);
					participantListDTO.setFullmessage(spannable);
				} else {
					SpannableStringBuilder spannable1 = new SpannableStringBuilder();
					spannable1.append("");
					participantListDTO.setFullmessage(spannable1);
				}
				participantListDTO.setMsgtype(ParticipantListArray.get(6));
				participantListDTO.setMsgtimecreated(ParticipantListArray.get(7));
				participantListDTO.setMsgis_sync(ParticipantListArray.get(8));
				participantListDTO.setMsguseridfrom(ParticipantListArray.get(9));
				participantListDTO.setMsgCount(ParticipantListArray.get(10));
				mParticipantList.add(participantListDTO);
			}
		}
		return mParticipantList;
	}

	/**
	 * Used to get the server ids of unread messages
	 */
	public ArrayList<ArrayList<String>> getserverIdList(){
		// DISTINCT removes repeats that arise when a message joins to both sender and recipient
		// rows. The result covers unread messages exchanged with anyone other than the current
		// user.
		String query="Select distinct mi.server_id FROM participant p   join message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where p.participant_server_id !='"+ApplicationUtil.userId+"' and type ='unread'";
		return ApplicationUtil.getInstance().selectListFromQuery(query, context);
	}

	/**
	 * Used to get the ids of all visible courses as a comma separated string
	 */
	public String getAllCoursesIds(){
		long currentDate=ApplicationUtil.getCurrentUnixTime();
		// Selects only ids of visible enrollments with a past, non-zero update_time, ordered by
		// full name so the joined string has a stable order.
		String query="SELECT c.course_server_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"' AND cu.visible_status > '0') WHERE (update_time <'"+currentDate+"' AND update_time !='0' ) order by full_name";
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		String courseIds = "";
		if(courseList != null && !courseList.isEmpty()){
			String ids = "";
			for(int i = 0; i < courseList.size(); i++){
				// For ids 12 and 15 this builds "12,15," and the trailing comma is cut below,
				// giving "12,15". No rows give "".
				ids = ids + courseList.get(i).get(0) + ",";
			}
			// drop the trailing comma
			courseIds = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
		}
		return courseIds;
	}
	
	/**
	 * Get all the course details
	 */
  public static CourseListDTO getAllCoursesById(Context context , String courseid) throws Exception{
	  CourseListDTO courseListDTO = new CourseListDTO();
	   long currentDate=ApplicationUtil.getCurrentUnixTime();
	   String query="";
	   // The build config 1 package variant drops the visible_status > 0 condition, so hidden
	   // enrollments are also found there.
	   if(ApplicationConstantBase.BUILD_CONFIG==1 && ApplicationUtil.checkApplicationPackage(context))
		{
		    query="SELECT c.course_server_id,c.full_name,c.teacher,cu.user_course_enroll_startdate,cu.user_course_enroll_enddate,cu.completion FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') "+"WHERE (c.update_time <'"+currentDate+"'" +" AND c.update_time !='0' and c.course_server_id ="+sqlLiteral(courseid)+" and  c.update_time !='0') ";
	  }else {
      query="SELECT c.course_server_id,c.full_name,c.teacher,cu.user_course_enroll_startdate,cu.user_course_enroll_enddate,cu.completion FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') "+"WHERE (c.update_time <'"+currentDate+"'" +" AND c.update_time !='0' and c.course_server_id ="+sqlLiteral(courseid)+" and  c.update_time !='0' and cu.visible_status > 0) ";
	   }
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		if (null != courseList && courseList.size() > 0) {
			ArrayList<String>  line;
			
			
                // Only the first matching row is used. The completion column selected at index 5
                // is not copied to the bean.
                line = courseList.get(0);

				courseListDTO.setCourseId(line.get(0));
				courseListDTO.setCourseFullName(line.get(1));
				courseListDTO.setTeacher(line.get(2));
				courseListDTO.setUserCourseEnrolStartDate(line.get(3));
				courseListDTO.setUserCourseEnrolEndDate(line.get(4));
				
				// Loads completion data through CourseEntity, as the list methods do, keyed on the
				// returned course id.
				CourseEntity courseEntity = new CourseEntity(line.get(0));
                ArrayList<ArrayList<String>> CompleteList = courseEntity.getCompletePercentage(line.get(0));
				courseListDTO.setCourseData(CompleteList);

		}
		
		return courseListDTO;
		
	}
	
	/**
	 * Used to get course format type
	 * @param courseid
	 */
	public String getCourseFormatType(String courseid){
		String courseformat =null;
		// getColumnValue returns one column value or null. A missing course or a null format both
		// turn into "" below.
		courseformat = DBAdapter.getDBAdapterInstance(context).getColumnValue("course", new String[] {"course_format_type"},"course_server_id="+sqlLiteral(courseid)+" ");
		if(courseformat == null){
			courseformat = "";
		}
		return courseformat; 
	}
	
	/**
	 * Used to get course if enrollment is paid 
	 */
	public ArrayList<ArrayList<String>> getCourseAsPerEnrollment(){
		String query;

		// Four query variants: a matching package under config 1 requires c.is_sync != '0', and a
		// non-matching package under config 1 requires a paid course or a fee of 0. Outside config
		// 1 both branches return every course of the user.
		if (ApplicationUtil.checkApplicationPackage(context)) {
			if(ApplicationConstantBase.BUILD_CONFIG != 1){
				query="Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"'";
			}else{
				query="Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"' and c.is_sync != '0'";
			}
			return  ApplicationUtil.getInstance().selectListFromQuery(query, context);
		} else {
			if(ApplicationConstantBase.BUILD_CONFIG != 1){
				query="Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"'";
				
			}else{
				query="Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"' and  ((c.course_enrollment_type = 'paid') || (c.course_fee = 0))";
			}
			return  ApplicationUtil.getInstance().selectListFromQuery(query, context);
		}

	}
	
	/**
	 * Used to get the enrolled courses for parent
	 */
	public String[] getCourseAsPerEnrollmentParent(){
		
			
		// Reads the comma-separated enrolled_courses text from the current user's settings row.
		String query="Select enrolled_courses from user_setting where user_id='"+ApplicationUtil.userId+"'";
		ArrayList<ArrayList<String>> queryReuslt=ApplicationUtil.getInstance().selectListFromQuery(query, context);
        // Reads row 0 before any check, so an empty result throws IndexOutOfBoundsException here.
        Log.d("queryResult", String.valueOf(queryReuslt.get(0).get(0)));
		String[] arr= null;
		// Returns null when the value is null or empty. Otherwise "3,7" becomes {"3", "7"}, with
		// no trimming of spaces around the ids.
		if(queryReuslt.get(0)!=null&&queryReuslt.get(0).get(0)!=null&&!queryReuslt.get(0).get(0).isEmpty()){
			 arr= queryReuslt.get(0).get(0).split(",");
					}
		
		
		
		return arr; 
		
	}
	
	/**
	 * Used to get course if enrollment is paid 
	 */
	public ArrayList<ArrayList<String>> getCourseAsPerEnrollmentParticipant(){
		String query;
		// Only build config 1 with a non-matching package limits the result to paid or zero-fee
		// courses. Each row holds course id, the user's role and the enrolment start date.
		if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
			query="Select c.course_server_id,cu.user_role,cu.user_course_enroll_startdate from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"'" + " and  (c.course_enrollment_type = 'paid' or c.course_fee == 0)";
			return  ApplicationUtil.getInstance().selectListFromQuery(query, context);
		} else {
			query="Select c.course_server_id,cu.user_role,cu.user_course_enroll_startdate from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"'";
			return  ApplicationUtil.getInstance().selectListFromQuery(query, context);
		}
	}
	
	/**
	 * Get the latest course details
	 */
	public ArrayList<ArrayList<String>> getLatestCourseDetail(){
		long currentDate=ApplicationUtil.getCurrentUnixTime();
		String query="";  
		
		// MAX without GROUP BY returns a single row, and in SQLite the bare columns take their
		// values from the row that holds the largest course id. Diffrence is course_end_date minus
		// update_time for that row.
		query="SELECT MAX(c.course_server_id),c.course_end_date - c.update_time as Diffrence ,course_program_name, course_institution FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') "+"WHERE (c.update_time <'"+currentDate+"'" +" AND c.update_time !='0') ";
			
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return  courseList;
	}
	
	/**
	 * Used to get course type for talbevel
	 * @param currencytype
	 */
	public  ArrayList<CourseTypeDto> getCourseTypeDetails(String currencytype){
		
		// select * makes indexes 1 to 20 follow the column order of talbevel_course_type. Index 0 is
		// not read.
		String query = "select * from talbevel_course_type where currency="+sqlLiteral(currencytype);
		// Each row becomes one CourseTypeDto. An unknown currency gives an empty list, never null.
		ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		ArrayList<CourseTypeDto> courseTypeDetailsDto = new ArrayList<>();
		if(courseTypeList!=null && courseTypeList.size()>0){

            for(int j=0;j<courseTypeList.size();j++){

                CourseTypeDto courseTypeDto = new CourseTypeDto();
                courseTypeDto.setFullname(courseTypeList.get(j).get(1));
                courseTypeDto.setShortname(courseTypeList.get(j).get(2));
                courseTypeDto.setCountry(courseTypeList.get(j).get(3));
                courseTypeDto.setCurrency(courseTypeList.get(j).get(4));
                courseTypeDto.setMin_student_amount(courseTypeList.get(j).get(5));
                courseTypeDto.setMax_student_amount(courseTypeList.get(j).get(6));
                courseTypeDto.setMin_teacher_amount(courseTypeList.get(j).get(7));
                courseTypeDto.setMax_teacher_amount(courseTypeList.get(j).get(8));
                courseTypeDto.setMin_talbevel_amount(courseTypeList.get(j).get(9));
                courseTypeDto.setMax_talbevel_amount(courseTypeList.get(j).get(10));
                courseTypeDto.setMin_student_amount_usd(courseTypeList.get(j).get(11));
                // Index 12 is passed to setMax_talbevel_amount_usd and index 16 to the same setter
                // again, so the later cell overwrites the earlier one.
                courseTypeDto.setMax_talbevel_amount_usd(courseTypeList.get(j).get(12));
                courseTypeDto.setMin_teacher_amount_usd(courseTypeList.get(j).get(13));
                courseTypeDto.setMax_teacher_amount_usd(courseTypeList.get(j).get(14));
                courseTypeDto.setMin_talbevel_amount_usd(courseTypeList.get(j).get(15));
                courseTypeDto.setMax_talbevel_amount_usd(courseTypeList.get(j).get(16));
                courseTypeDto.setMin_duration(courseTypeList.get(j).get(17));
                courseTypeDto.setMax_duration(courseTypeList.get(j).get(18));
                courseTypeDto.setCreationdate(courseTypeList.get(j).get(19));
                courseTypeDto.setUpdationdate(courseTypeList.get(j).get(20));

                courseTypeDetailsDto.add(courseTypeDto);

            }

        }

		return courseTypeDetailsDto;
	}
	
	/**
	 * Used to get free and paid course count for talbevel
	 */
	public  CourseListDTO getFreeAndPadidCourseCount(String currencytype){
		
		// Counts over the whole course table, not only the current user's courses, and the
		// currency argument is not used. COUNT always returns exactly one row.
		String queryPaidCourse = "SELECT count (*) from course where course_enrollment_type='paid'";
		ArrayList<ArrayList<String>> courseTypeListPaid = ApplicationUtil.getInstance().selectListFromQuery(queryPaidCourse, context);
		
		String queryFreeCourse = "SELECT count (*) from course where course_enrollment_type='free'";
		ArrayList<ArrayList<String>> courseTypeListFree = ApplicationUtil.getInstance().selectListFromQuery(queryFreeCourse, context);
		
		CourseListDTO courseTypeDetailsDto = new CourseListDTO();
		if(courseTypeListPaid!=null && courseTypeListPaid.size()>0){
			int paidCount = 0;
			// The count cell is integer text, so parseInt succeeds. Missing results fall back to 0
			// in the else branches.
			paidCount = Integer.parseInt(courseTypeListPaid.get(0).get(0));
			courseTypeDetailsDto.setPaidCourseCount(paidCount);
		} else {
			courseTypeDetailsDto.setPaidCourseCount(0);
		}
		
		if(courseTypeListFree!=null && courseTypeListFree.size()>0){
			int freeCount = 0;
			freeCount = Integer.parseInt(courseTypeListFree.get(0).get(0));
			courseTypeDetailsDto.setFreeCourseCount(freeCount);
			
		} else {
			courseTypeDetailsDto.setFreeCourseCount(0);
		}

		return courseTypeDetailsDto;
	}
	
	/**
	 * Used to get full course type name
	 * @param Coursetype
	 */
	public String getFullCourseTypeName(String Coursetype){
		
		String courseFullname ="";
		// Matching is exact and case-sensitive. Any other type, including "short" or "University",
		// yields the short-course string, and a null argument throws NullPointerException.
		if(Coursetype.equals("university")){
			courseFullname = context.getString(R.string.univeristy);
		} else if(Coursetype.equals("school")){
			courseFullname = context.getString(R.string.school);
		} else if(Coursetype.equals("crash")){
			courseFullname = context.getString(R.string.crash);
		} else {
			courseFullname = context.getString(R.string.shortCourse);
		}
		return courseFullname;
	}
	
	/**
	 * Used to get course type details
	 * @param country
	 * @param fullname
	 */
	public ArrayList<CourseTypeDto> getDetailsOnCourseType(String country, String fullname){
		
		// The country argument is matched against the currency column and the fullname argument
		// against shortname. The rows are mapped with the same column indexes as in
		// getCourseTypeDetails.
		String query = "select * from talbevel_course_type where currency="+sqlLiteral(country)+" and shortname="+sqlLiteral(fullname);
		ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		
		ArrayList<CourseTypeDto> courseTypeDetailsDto = new ArrayList<>();
		if(courseTypeList!=null && courseTypeList.size()>0){

            for(int j=0;j<courseTypeList.size();j++){

                CourseTypeDto courseTypeDto = new CourseTypeDto();
                courseTypeDto.setFullname(courseTypeList.get(j).get(1));
                courseTypeDto.setShortname(courseTypeList.get(j).get(2));
                courseTypeDto.setCountry(courseTypeList.get(j).get(3));
                courseTypeDto.setCurrency(courseTypeList.get(j).get(4));
                courseTypeDto.setMin_student_amount(courseTypeList.get(j).get(5));
                courseTypeDto.setMax_student_amount(courseTypeList.get(j).get(6));
                courseTypeDto.setMin_teacher_amount(courseTypeList.get(j).get(7));
                courseTypeDto.setMax_teacher_amount(courseTypeList.get(j).get(8));
                courseTypeDto.setMin_talbevel_amount(courseTypeList.get(j).get(9));
                courseTypeDto.setMax_talbevel_amount(courseTypeList.get(j).get(10));
                courseTypeDto.setMin_student_amount_usd(courseTypeList.get(j).get(11));
                courseTypeDto.setMax_talbevel_amount_usd(courseTypeList.get(j).get(12));
                courseTypeDto.setMin_teacher_amount_usd(courseTypeList.get(j).get(13));
                courseTypeDto.setMax_teacher_amount_usd(courseTypeList.get(j).get(14));
                courseTypeDto.setMin_talbevel_amount_usd(courseTypeList.get(j).get(15));
                courseTypeDto.setMax_talbevel_amount_usd(courseTypeList.get(j).get(16));
                courseTypeDto.setMin_duration(courseTypeList.get(j).get(17));
                courseTypeDto.setMax_duration(courseTypeList.get(j).get(18));
                courseTypeDto.setCreationdate(courseTypeList.get(j).get(19));
                courseTypeDto.setUpdationdate(courseTypeList.get(j).get(20));

                courseTypeDetailsDto.add(courseTypeDto);

            }

        }

		return courseTypeDetailsDto;
	}
	
	
	/**
	 * Used to get course type from table
	 * @param courseId
	 * @param coursetype
	 */
	public ArrayList<String> getCourseProTypeDetail(String courseId,String coursetype){
	
		 ArrayList<String> detaillist=new ArrayList<>();
		 String query=null;
		// The two course kinds select different columns. Professional courses put c.course_fee at
		// index 0, while closed courses put the type's max_student_amount there and add
		// max_talbevel_amount at index 8. Callers must read indexes according to the kind they
		// passed.
		if(coursetype.equalsIgnoreCase("professional_course")){
			 query="Select distinct  c.course_fee, c.course_type , c.course_currency , c.full_name, c.short_name ,c.course_short_code,c.course_enrollment_type,c.web_access from course c where (course_server_id= "+sqlLiteral(courseId)+" )";
		} else if(coursetype.equalsIgnoreCase("closed_course")){
			// The LEFT JOIN starts from the type table, but the WHERE on course_server_id keeps
			// only types linked to that course.
			query="Select distinct mct.max_student_amount, c.course_type , c.course_currency , c.full_name, c.short_name , c.course_short_code,c.course_enrollment_type,c.web_access, mct.max_talbevel_amount from talbevel_course_type  mct  left join course  c on (mct.id = c.course_type )  where course_server_id= "+sqlLiteral(courseId) ;
		}
		
		ArrayList<ArrayList<String>> selectListitems = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		// Returns the first matching row itself, or an empty list when nothing matches.
		if (null != selectListitems && selectListitems.size() > 0) {
			 ArrayList<String> line = selectListitems.get(0);
			 return line;
		 }
		 return detaillist;
	}
	
	/**
	 * Used to get course end date
	 * @param courseId
	 */
	public long getCourseEndDate(String courseId){
		
		String query="";
		query="Select  course_end_date FROM course where course_server_id= "+sqlLiteral(courseId) ;
		ArrayList<ArrayList<String>> selectListitems = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		// Throws IndexOutOfBoundsException when the course is missing and NumberFormatException
		// when the end date is null or not numeric.
		return Long.parseLong(selectListitems.get(0).get(0));
	}
	
		/**
		 * Used to get course type 
		 */
		public ArrayList<CourseTypeDto> getClosedCourseTypeFromDB(){
			
			ArrayList<CourseTypeDto> courseTypes=new ArrayList<>();
			
			String query="";
			// Reads every row of the type table with no currency filter, so one short name can
			// appear once per currency.
			query = "Select id,fullname,shortname,max_talbevel_amount,min_duration,max_duration,currency from talbevel_course_type";
			ArrayList<ArrayList<String>>  courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
			
			if(courseTypeList!=null && courseTypeList.size()>0){
				
				for(int i=0;i<courseTypeList.size();i++){					
					CourseTypeDto dto=new CourseTypeDto();
					if(courseTypeList.get(i).get(0)!=null) dto.setId(courseTypeList.get(i).get(0));
					if(courseTypeList.get(i).get(1)!=null) dto.setFullname(courseTypeList.get(i).get(1));
					if(courseTypeList.get(i).get(2)!=null) {
						dto.setShortname(courseTypeList.get(i).get(2));
                        // The duration text is chosen from the short name, ignoring case:
                        // "University", "school", "short" and "crash" each map to their own string
                        // resource. Any other short name leaves the duration type unset.
                        if(courseTypeList.get(i).get(2).equalsIgnoreCase("University")){
                            dto.setCourseDurationType(context.getResources().getString(R.string.medium_terms_course_fee_duration_type));
                        }else if(courseTypeList.get(i).get(2).equalsIgnoreCase("school")){
                            dto.setCourseDurationType(context.getResources().getString(R.string.full_year_course_fee_duration_type));
                        }
                        else if(courseTypeList.get(i).get(2).equalsIgnoreCase("short")){
                            dto.setCourseDurationType(context.getResources().getString(R.string.Short_course_fee_duration_type));
                        }else if(courseTypeList.get(i).get(2).equalsIgnoreCase("crash")){
                            dto.setCourseDurationType(context.getResources().getString(R.string.cash_course_fee_duration_type));
                        }
					}
					// Null cells are skipped, so the DTO keeps whatever default its fields start
					// with.
					if(courseTypeList.get(i).get(3)!=null) dto.setMax_talbevel_amount(courseTypeList.get(i).get(3));
					if(courseTypeList.get(i).get(4)!=null) dto.setMin_duration(courseTypeList.get(i).get(4));
					if(courseTypeList.get(i).get(5)!=null) dto.setMax_duration(courseTypeList.get(i).get(5));
					if(courseTypeList.get(i).get(6)!=null) dto.setCurrency(courseTypeList.get(i).get(6));
					
					courseTypes.add(dto);
				}
				// Both return statements return the same list, so an empty table yields an empty
				// list, not null.
				return  courseTypes;
			}
		  return courseTypes;
			
		}
		
		/**
		 * Used to get Featured Teacher List
		 * @param PrintLog
		 */
		public ArrayList<ParticipantListDTO> getFeaturedTeacher(TalbevelPrintLog PrintLog){
			
			ArrayList<ParticipantListDTO>  featureTeacherList=new ArrayList<>();
			
			String query="";
			// Takes every row of the local user table, with no teacher filter in the SQL.
			query = "Select u.user_server_id,u.first_name,u.last_name from user u";
			ArrayList<ArrayList<String>>  ParticipantList= ApplicationUtil.getInstance().selectListFromQuery(query, context);
			
			if(ParticipantList!=null &&ParticipantList.size()>0){
				
				for(int i=0;i<ParticipantList.size();i++){					
					ParticipantListDTO dto=new ParticipantListDTO();
					// A cell is copied only if it is non-null, non-empty and not the text "NULL"
					// in any case, so a missing value leaves the DTO field unset instead of
					// storing that text.
					if(ParticipantList.get(i).get(0)!=null && !ParticipantList.get(i).get(0).equalsIgnoreCase("") && !ParticipantList.get(i).get(0).equalsIgnoreCase("NULL")) dto.setParticipantId(ParticipantList.get(i).get(0));
					if(ParticipantList.get(i).get(1)!=null && !ParticipantList.get(i).get(1).equalsIgnoreCase("") && !ParticipantList.get(i).get(1).equalsIgnoreCase("NULL")) dto.setFirstName(ParticipantList.get(i).get(1));
					if(ParticipantList.get(i).get(2)!=null && !ParticipantList.get(i).get(2).equalsIgnoreCase("") && !ParticipantList.get(i).get(2).equalsIgnoreCase("NULL")) dto.setLastName(ParticipantList.get(i).get(2));
			
					featureTeacherList.add(dto);
				}
				// The count is logged only when at least one row exists.
				PrintLog.d("Feature tecaher name result", String.valueOf(featureTeacherList.size()));
				return  featureTeacherList;
			}
			return featureTeacherList;
		
	}
		/**
		 * Used to get  Professional Course ServerId
		 * @param PrintLog
		 */
		public int getProfessionalCourseServerId(TalbevelPrintLog PrintLog){
			String query="";
			// Looks up the category whose cat_id_number is 'professional_course'. When there are
			// several, the first row returned wins.
			query = "Select cat_server_id from pro_course_category_list where cat_id_number='professional_course'";
			PrintLog.d("Professional Course fetch query", query);
			ArrayList<ArrayList<String>>  professionalCourse=ApplicationUtil.getInstance().selectListFromQuery(query, context);
			int professional_serverid=0;
			if(professionalCourse!=null &&professionalCourse.size()>0){
				PrintLog.d("Professional Course fetch count", professionalCourse.size()+"");
				// Stays 0 when no row exists. A null or non-numeric cell throws
				// NumberFormatException.
				professional_serverid = Integer.parseInt(professionalCourse.get(0).get(0));
				PrintLog.d("Professional Course fetch count",String.valueOf(professional_serverid));
				}
			return professional_serverid;
		}
	
		/**
		 * Used to get Professional Course Category
		 * @param professional_serverid
		 * @param PrintLog
		 */
		public ArrayList<CategoryListProCourseDto> getProfessionalCourseCategory(int professional_serverid,TalbevelPrintLog PrintLog){
		
			ArrayList<CategoryListProCourseDto> categoryList=new ArrayList<>();
			
			// An id of 0, as returned when the lookup above finds nothing, skips the query and
			// yields an empty list.
			if(professional_serverid>0){
			String querysub="";
			
			// Returns the direct children of the given category through cat_parent. The int is
			// concatenated directly, so it needs no quoting.
			querysub = "Select cat_server_id,cat_name from pro_course_category_list where cat_parent="+professional_serverid;
			PrintLog.d("Professional Course Category fetch query", querysub);
			ArrayList<ArrayList<String>>  professionalCourseCategory=ApplicationUtil.getInstance().selectListFromQuery(querysub, context);
			if(professionalCourseCategory!=null &&professionalCourseCategory.size()>0){
				PrintLog.d("Professional Course Category fetch count", professionalCourseCategory.size()+"");
					for(int i=0;i<professionalCourseCategory.size();i++){
							CategoryListProCourseDto cat=new CategoryListProCourseDto();
							// The category id must be integer text, or parseInt throws.
							cat.setId(Integer.parseInt(professionalCourseCategory.get(i).get(0)));
							cat.setName(professionalCourseCategory.get(i).get(1));
							categoryList.add(cat);
							
							}
					PrintLog.d("Professional Course Category count", categoryList.size()+"");
				}
			}
					
			return categoryList;
		}
		
		/**
		 * Used to get Closed Course Server Id
		 * @param PrintLog
		 */
	public int getCourseCourseServerId(TalbevelPrintLog PrintLog){
				String query="";
				// Same lookup as getProfessionalCourseServerId, but for 'closed_course'. It
				// returns 0 when the category is missing.
				query = "Select cat_server_id from pro_course_category_list where cat_id_number='closed_course'";
				PrintLog.d("Closed Course fetch query", query);
				ArrayList<ArrayList<String>>  closedCourse=ApplicationUtil.getInstance().selectListFromQuery(query, context);
				int course_serverid=0;
				if(closedCourse!=null &&closedCourse.size()>0){
					PrintLog.d("Closed Course fetch count", closedCourse.size()+"");
					course_serverid = Integer.parseInt(closedCourse.get(0).get(0));
					PrintLog.d("Closed Course fetch count",String.valueOf(course_serverid));
					}
				return course_serverid;
		}

	/**
	 * Used to get the course list with the given filters applied
	 * @param filtersSet
	 */
	public List<CourseListDTO> getFilteredCourseList(Set<Triplet<Long,Long,Long>> filtersSet) throws Exception  {

		ArrayList<ArrayList<String>> courseListItems;
		List<CourseListDTO> mCourseList = new ArrayList<>();

		String queryPart = "";

		// Each Triplet holds a filter code in getFirst and a value in getSecond, and both are
		// compared as Strings. A null or empty set gives no filter and the query without the extra
		// joins.
		if(filtersSet != null && filtersSet.size()>0){
			String whereClause = "";
			Object[] arr = filtersSet.toArray();
			for(int i= 0; i<arr.length; i++){
				// Filters are joined with OR in the set's iteration order. For a category 5 filter
				// and a tutor 9 filter the clause is " pcd.course_category_server_id =5 or
				// c.course_teacher_id =9".
				if(i>0)
					whereClause = whereClause + " or ";
				int filterValue;
				String value = (String) ((Triplet) arr[i]).getSecond();
				// The marker value "1*forInstroctorLed" counts as 1. Every other value must be
				// integer text, or parseInt throws NumberFormatException.
				if(value.equalsIgnoreCase("1*forInstroctorLed")){
					filterValue = 1;
				}else {
					filterValue = Integer.parseInt(value);
				}

				if(((Triplet) arr[i]).getFirst().equals("2")){
					//category filter
					whereClause = whereClause +" pcd.course_category_server_id ="+filterValue;
				}else if(((Triplet) arr[i]).getFirst().equals("3")){
					//tutor filter
					whereClause = whereClause +" c.course_teacher_id ="+filterValue;
				}else if(((Triplet) arr[i]).getFirst().equals("4")){
					//course type filter
					whereClause = whereClause +" c.course_type ="+filterValue+" and "+"pccl.cat_server_id ="+((Triplet) arr[i]).getThird();
				}else if(((Triplet) arr[i]).getFirst().equals("5")){
					//session availability filter
					whereClause = whereClause +" sl.session_available_during ='"+filterValue+"'";
				}
			}
			// session_list is joined only when a session-availability filter is present, because a
			// plain join would drop courses without sessions. professional_course_detail is always
			// joined when any filter is present.
			if(whereClause.contains("sl.session_available_during")){
				queryPart = " join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) join session_list sl on (sl.course_server_id = c.course_server_id) where "+ whereClause;
			}
			else{
				queryPart = " join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) where "+whereClause;
			}

		}

		String queryString="";
		if(!queryPart.equals("")) {
			// The INNER JOIN on pro_course_category_list keeps only courses whose
			// course_main_type_id has a category row. Columns 0 to 17 are read by position in the
			// loop below.
			queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary," +
					"c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee," +
					"c.course_currency,cu.visible_status,cu.is_reprentative,c.course_main_type_id,pccl.cat_id_number,c.course_type," +
					"c.course_format_type from course c join course_user cu on(cu.course_server_id=c.course_server_id and " +
					"cu.user_id='" + ApplicationUtil.userId+"') join pro_course_category_list pccl on " +
					"(pccl.cat_server_id=c.course_main_type_id) " + queryPart + " order by cu.user_role, c.full_name ";
		}
		else{
			queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary," +
					"c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee," +
					"c.course_currency,cu.visible_status,cu.is_reprentative,c.course_main_type_id,pccl.cat_id_number,c.course_type," +
					"c.course_format_type from course c join course_user cu on(cu.course_server_id=c.course_server_id and " +
					"cu.user_id='" + ApplicationUtil.userId+"') join pro_course_category_list pccl on " +
					"(pccl.cat_server_id=c.course_main_type_id) order by cu.user_role, c.full_name ";
		}

		courseListItems = ApplicationUtil.getInstance().selectListFromQuery(queryString,  context);
		if (null != courseListItems && courseListItems.size() > 0) {
			for(int i = 0; i < courseListItems.size(); i++){
				CourseListDTO courseListDTO = new CourseListDTO();
				if(courseListItems.get(i).get(0)!=null) courseListDTO.setCourseId(courseListItems.get(i).get(0));
				if(courseListItems.get(i).get(1)!=null) courseListDTO.setCourseFullName(courseListItems.get(i).get(1));
				if(courseListItems.get(i).get(2)!=null) courseListDTO.setCourseShortName(courseListItems.get(i).get(2));
				if(courseListItems.get(i).get(3)!=null) courseListDTO.setUserCourseEnrolStartDate(courseListItems.get(i).get(3));
				if(courseListItems.get(i).get(4)!=null) courseListDTO.setTeacher(courseListItems.get(i).get(4));
				if(courseListItems.get(i).get(5)!=null) courseListDTO.setCourseSummary(courseListItems.get(i).get(5));
				if(courseListItems.get(i).get(6)!=null) courseListDTO.setEnrollmentType(courseListItems.get(i).get(6));
				if(courseListItems.get(i).get(7)!=null) courseListDTO.setProgram_name(courseListItems.get(i).get(7));
				if(courseListItems.get(i).get(8)!=null) courseListDTO.setCourse_institution(courseListItems.get(i).get(8));
				if(courseListItems.get(i).get(9)!=null) courseListDTO.setUserCourseEnrolEndDate(courseListItems.get(i).get(9));
				if(courseListItems.get(i).get(10)!=null) courseListDTO.setCourseFee(courseListItems.get(i).get(10));
				if(courseListItems.get(i).get(11)!=null) courseListDTO.setCourseCurrency(courseListItems.get(i).get(11));
				if(courseListItems.get(i).get(12)!=null) courseListDTO.setCoursevisible(courseListItems.get(i).get(12));
				// is_reprentative must be integer text whenever it is non-null, or parseInt
				// throws.
				if(courseListItems.get(i).get(13)!=null) courseListDTO.setRepresentativeStatus(Integer.parseInt(courseListItems.get(i).get(13)));
				if(courseListItems.get(i).get(14)!=null) courseListDTO.setCourseMainType(courseListItems.get(i).get(14));
				if(courseListItems.get(i).get(15)!=null) courseListDTO.setMainCourseTypeCategoryId(courseListItems.get(i).get(15));
				if(courseListItems.get(i).get(16)!=null) courseListDTO.setCourseType(courseListItems.get(i).get(16));
				if(courseListItems.get(i).get(17)!=null) courseListDTO.setCourseFormatType(courseListItems.get(i).get(17));

				// Only professional courses get a second query for duration, category, fee type,
				// enrolment, payment, organization and certificate details. Closed courses get
				// nothing extra.
				if(courseListDTO.getMainCourseTypeCategoryId() != null)
					if(courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course")){
						String queryProfessionalCourse ="Select pcd.course_duration,pcd.course_duration_type," +
								"pcd.category_name,pcd.course_category_server_id,pcd.course_teacher_earning," +
								"pcd.course_talbevel_earning,pcd.feetype,pcd.is_enrolled,pcd.is_paid,pcd.organization_id," +
								"pcd.organization_name,pcd.certificate_provided from course c join " +
								"professional_course_detail pcd on (pcd.course_server_id=c.course_server_id) " +
								"where pcd.course_server_id="+courseListDTO.getCourseId();
						ArrayList<ArrayList<String>> professionalResult;
						professionalResult = ApplicationUtil.getInstance().selectListFromQuery(queryProfessionalCourse,  context);
						if (null != professionalResult && professionalResult.size() > 0) {
							// Indexes 4 and 5, the earnings columns, are selected but never read.
							// Duration, category id, organization id and certificate flag are
							// parsed as numbers when present.
							if(professionalResult.get(0).get(0)!=null)courseListDTO.setCourseDuration(Long.parseLong(professionalResult.get(0).get(0)));
							if(professionalResult.get(0).get(1)!=null)courseListDTO.setCourseDurationType(professionalResult.get(0).get(1));
							if(professionalResult.get(0).get(2)!=null)courseListDTO.setCourseCategoryName(professionalResult.get(0).get(2));
							if(professionalResult.get(0).get(3)!=null)courseListDTO.setCourseCategoryId(Integer.parseInt(professionalResult.get(0).get(3)));
							if(professionalResult.get(0).get(6)!=null)courseListDTO.setFeetype(professionalResult.get(0).get(6));
							if(professionalResult.get(0).get(7)!=null)courseListDTO.setIs_enrolled(professionalResult.get(0).get(7));
							if(professionalResult.get(0).get(8)!=null)courseListDTO.setIsPaid(professionalResult.get(0).get(8));
							if(professionalResult.get(0).get(9)!=null)courseListDTO.setOrganization_id(Integer.parseInt(professionalResult.get(0).get(9)));
							if(professionalResult.get(0).get(10)!=null)courseListDTO.setOrganization_name(professionalResult.get(0).get(10));
							if(professionalResult.get(0).get(11)!=null)courseListDTO.setCertificate_provided(Integer.parseInt(professionalResult.get(0).get(11)));
						}
					}
					else if(courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course")){

					}

				// As in getAllCoursesList, every course then costs one completion query and one
				// event query.
				CourseEntity courseEntity = new CourseEntity(courseListDTO.getCourseId());
				ArrayList<ArrayList<String>> CompleteList = courseEntity.getCompletePercentage(courseListDTO.getCourseId());
				courseListDTO.setCourseData(CompleteList);

				EventsEntity eventsEntity = new EventsEntity();
				long todayDate = ApplicationUtil.getCurrentUnixTime();

				if(ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1){
					courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(),ApplicationUtil.checkApplicationPackage(context)));
				}else {
					courseListDTO.setEventList(eventsEntity.loadEventList(2, todayDate, 0, courseListDTO.getCourseFullName()));
				}

				mCourseList.add(courseListDTO);
			}
		}
		return mCourseList;
	}

	/**
	 * Used to get the teacher's course list with the given filters applied
	 * @param detail
	 * @param filtersSet
	 */
	public List<CourseListDTO> getTeacherCourseList(boolean detail,Set<Triplet<Long,Long,Long>> filtersSet) {

		ArrayList<ArrayList<String>> courseListItems;
		List<CourseListDTO> mCourseList = new ArrayList<>();

		// The default join is used only when there are no filters and detail is set. It keeps
		// visible enrollments only.
		String queryPart = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) left join session_list sl on (sl.course_server_id = c.course_server_id) where cu.visible_status=1";
		String filterPart;
		if(filtersSet != null && filtersSet.size()>0){
			String whereClause = "";
			Object[] arr = filtersSet.toArray();
			// Codes differ from getFilteredCourseList: "2" is category, "3" is course type and "4"
			// is session availability. There is no tutor filter.
			for(int i= 0; i<arr.length; i++){
				if(i>0)
					whereClause = whereClause + " or ";
				int filterValue=0;
				String value = (String) ((Triplet) arr[i]).getSecond();
				// The marker value becomes filterValue 1 and blanks value. Any code other than "4"
				// parses value as an int and blanks it. Code "4" keeps the raw text, so it is
				// compared as a string, and with the marker value it compares against ''.
				if(value.equalsIgnoreCase("1*forInstroctorLed")){
					filterValue = 1;
					value = "";
				}else if(!((Triplet) arr[i]).getFirst().equals("4")){
					filterValue = Integer.parseInt(value);
					value = "";
				}

				if(((Triplet) arr[i]).getFirst().equals("2")){
					//category filter
					whereClause = whereClause +" pcd.course_category_server_id ="+filterValue;
				}else if(((Triplet) arr[i]).getFirst().equals("3")){
					//course type filter
					whereClause = whereClause +" c.course_type ="+filterValue+" and "+"pccl.cat_server_id ="+((Triplet) arr[i]).getThird();
				}else if(((Triplet) arr[i]).getFirst().equals("4")){
					//session availability filter
					whereClause = whereClause +" sl.session_available_during ='"+value+"'";
				}
			}
			// filterPart adds only the joins its clause needs, and it is used when detail is
			// false. queryPart below always adds both left joins together with visible_status=1,
			// and it is used when detail is true.
			if(whereClause.contains("sl.session_available_during")){
				filterPart = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) left join session_list sl on (sl.course_server_id = c.course_server_id) where "+ whereClause;
			}
			else if(whereClause.contains("pcd.course_category_server_id")){
				filterPart = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) where "+whereClause;
			}
			else {
				filterPart = " where "+whereClause;
			}
			queryPart = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) left join session_list sl on (sl.course_server_id = c.course_server_id) where cu.visible_status=1 and "+whereClause;
		} else {
			filterPart = "";
		}

		String queryString="";
		// filterPart is empty only when there are no filters. In that case the detail query still
		// restricts to visible_status=1, while the non-detail query applies no WHERE at all.
		if(!filterPart.equals("")) {
			if(detail) {
				// Currency comes from the current user's row (u.currency) rather than from the
				// course. pro_course_category_list is LEFT JOINed, so courses without a category
				// are kept.
				queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary," +
						"c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date," +
						"c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number," +
						"c.course_type,c.organization_name,c.web_access, c.course_short_code from course c " +
						"join course_user cu on(cu.course_server_id=c.course_server_id and " +
						"cu.user_id='" + ApplicationUtil.userId+"') " +
						"left join pro_course_category_list pccl on " +
						"(pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId+"') " + queryPart + " order by cu.user_role, c.full_name ";
			}
			else{
				queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary," +
						"c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date," +
						"c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number," +
						"c.course_type,c.organization_name ,c.web_access, c.course_short_code from course c " +
						"join course_user cu on(cu.course_server_id=c.course_server_id and " +
						"cu.user_id='" + ApplicationUtil.userId+"') " +
						"left join pro_course_category_list pccl on " +
						"(pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId+"') " + filterPart + " order by cu.user_role, c.full_name ";
			}
		}
		else{
			if(detail) {
				queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary," +
						"c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date," +
						"c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number," +
						"c.course_type,c.organization_name ,c.web_access,  c.course_short_code from course c "+
						"join course_user cu on(cu.course_server_id=c.course_server_id and " +
						"cu.user_id='" + ApplicationUtil.userId+"') " +
						"left join pro_course_category_list pccl on " +
						"(pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId+"') where cu.visible_status=1 order by cu.user_role, c.full_name ";
			}
			else{
				queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary," +
						"c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date," +
						"c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number," +
						"c.course_type,c.organization_name ,c.web_access, c.course_short_code from course c " +
						"join course_user cu on(cu.course_server_id=c.course_server_id and " +
						"cu.user_id='" + ApplicationUtil.userId+"') " +
						"left join pro_course_category_list pccl on " +
						"(pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId+"') order by cu.user_role, c.full_name ";
			}
		}

		// Columns 0 to 17 map by position to the setters below. There is no teacher column here,
		// unlike getFilteredCourseList.
		courseListItems = ApplicationUtil.getInstance().selectListFromQuery(queryString,  context);
		if (null != courseListItems && courseListItems.size() > 0) {
			for(int i = 0; i < courseListItems.size(); i++){
				CourseListDTO courseListDTO = new CourseListDTO();
				if(courseListItems.get(i).get(0)!=null) courseListDTO.setCourseId(courseListItems.get(i).get(0));
				if(courseListItems.get(i).get(1)!=null) courseListDTO.setCourseFullName(courseListItems.get(i).get(1));
				if(courseListItems.get(i).get(2)!=null) courseListDTO.setCourseShortName(courseListItems.get(i).get(2));
				if(courseListItems.get(i).get(3)!=null) courseListDTO.setUserCourseEnrolStartDate(courseListItems.get(i).get(3));
				if(courseListItems.get(i).get(4)!=null) courseListDTO.setCourseSummary(courseListItems.get(i).get(4));
				if(courseListItems.get(i).get(5)!=null) courseListDTO.setEnrollmentType(courseListItems.get(i).get(5));
				if(courseListItems.get(i).get(6)!=null) courseListDTO.setProgram_name(courseListItems.get(i).get(6));
				if(courseListItems.get(i).get(7)!=null) courseListDTO.setCourse_institution(courseListItems.get(i).get(7));
				if(courseListItems.get(i).get(8)!=null) courseListDTO.setUserCourseEnrolEndDate(courseListItems.get(i).get(8));
				if(courseListItems.get(i).get(9)!=null) courseListDTO.setCourseFee(courseListItems.get(i).get(9));
				if(courseListItems.get(i).get(10)!=null) courseListDTO.setCourseCurrency(courseListItems.get(i).get(10));
				if(courseListItems.get(i).get(11)!=null) courseListDTO.setCoursevisible(courseListItems.get(i).get(11));
				if(courseListItems.get(i).get(12)!=null) courseListDTO.setCourseMainType(courseListItems.get(i).get(12));
				if(courseListItems.get(i).get(13)!=null) courseListDTO.setMainCourseTypeCategoryId(courseListItems.get(i).get(13));
				if(courseListItems.get(i).get(14)!=null) courseListDTO.setCourseType(courseListItems.get(i).get(14));
				if(courseListItems.get(i).get(15)!=null) courseListDTO.setOrganization_name(courseListItems.get(i).get(15));
				if(courseListItems.get(i).get(16)!=null) courseListDTO.setWebAccess(courseListItems.get(i).get(16));
				if(courseListItems.get(i).get(17)!=null) courseListDTO.setCourseTypeShortCode(courseListItems.get(i).get(17));
				// Professional courses get their duration, category name and temporary-publish
				// flag from a second query, and closed courses get their type name from
				// talbevel_course_type.
				if(courseListDTO.getMainCourseTypeCategoryId() != null)
					if(courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course")){
						// The category name comes from pro_course_category_list joined on the
						// detail's category id, not from pcd.category_name.
						String queryProfessionalCourse ="Select pcd.course_duration," +
								"pcd.course_duration_type,pccl.cat_name,pcd.course_category_server_id," +
								"pcd.course_teacher_earning,pcd.course_talbevel_earning, pcd.is_temp_publish from course c join " +
								"professional_course_detail pcd on (pcd.course_server_id=c.course_server_id) " +
								"join pro_course_category_list pccl on " +
								"(pccl.cat_server_id=pcd.course_category_server_id) where c.course_server_id="+courseListDTO.getCourseId();
						 ArrayList<ArrayList<String>> professionalResult;
						 professionalResult = ApplicationUtil.getInstance().selectListFromQuery(queryProfessionalCourse,  context);
						if (null != professionalResult && professionalResult.size() > 0) {
							if(professionalResult.get(0).get(0)!=null)courseListDTO.setCourseDuration(Long.parseLong(professionalResult.get(0).get(0)));
							if(professionalResult.get(0).get(1)!=null)courseListDTO.setCourseDurationType(professionalResult.get(0).get(1));
							if(professionalResult.get(0).get(2)!=null)courseListDTO.setCourseCategoryName(professionalResult.get(0).get(2));
							if(professionalResult.get(0).get(3)!=null)courseListDTO.setCourseCategoryId(Integer.parseInt(professionalResult.get(0).get(3)));
							// Index 6 is pcd.is_temp_publish, stored as the publish flag. Indexes
							// 4 and 5 are selected but not read.
							if(professionalResult.get(0).get(6)!=null)courseListDTO.setCoursePublish(professionalResult.get(0).get(6));
						}
					}else if(courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course")){
						// Here c.course_type is matched against talbevel_course_type.id, and the
						// course type is concatenated unquoted.
						String queryClosedCourse = "Select fullname from talbevel_course_type where id = "+courseListDTO.getCourseType();
						ArrayList<ArrayList<String>> closedResult;
						closedResult = ApplicationUtil.getInstance().selectListFromQuery(queryClosedCourse,  context);
						if (null != closedResult && closedResult.size() > 0) {
							courseListDTO.setCourseTypeName(closedResult.get(0).get(0));
						}
					}

				EventsEntity eventsEntity = new EventsEntity();
				long todayDate = ApplicationUtil.getCurrentUnixTime();

				// Course events are loaded by id for every course, whatever the build config or
				// package.
				courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(),ApplicationUtil.checkApplicationPackage(context)));

				mCourseList.add(courseListDTO);
			}
		}
		return mCourseList;
	}

	/**
	 * Used to get the fee detail of a closed course
	 * @param courseId
	 */
	public CourseTypeDto getClosedCourseFeeDetail(String courseId){
		// Stays null when the course has no matching type row, so callers must check for null.
		CourseTypeDto dto = null;
		
		
		// Joins the type table to the course through mct.id = c.course_type, so course_type is
		// treated here as a numeric type id.
		String query = "Select c.course_type, mct.currency,mct.max_talbevel_amount , c.course_fee,c.course_enrollment_type from talbevel_course_type mct join course c on (mct.id=c.course_type) where c.course_server_id="+sqlLiteral(courseId);
		ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(courseTypeList!=null && courseTypeList.size()>0){
            dto=new CourseTypeDto();
			if(courseTypeList.get(0).get(0)!=null) dto.setId(courseTypeList.get(0).get(0));
			if(courseTypeList.get(0).get(1)!=null) dto.setCurrency(courseTypeList.get(0).get(1));
			if(courseTypeList.get(0).get(2)!=null) dto.setMax_talbevel_amount(courseTypeList.get(0).get(2));
			if(courseTypeList.get(0).get(3)!=null) dto.setCourseFee(courseTypeList.get(0).get(3));
			// Column 4 is c.course_enrollment_type, which is stored through setWebBrowserAccess.
			if(courseTypeList.get(0).get(4)!=null) dto.setWebBrowserAccess(courseTypeList.get(0).get(4));
			
		}
		return dto;
	}
	
	/**
	 * Used to get course type 
	 */
	public String getCourseType(String id){
			String courseTypeName = null;
			// Returns null when no type row has this id.
			courseTypeName= DBAdapter.getDBAdapterInstance(context).getColumnValue("talbevel_course_type", new String[]{"fullname"},"id="+sqlLiteral(id)+" ");
		return courseTypeName;
	}
	
	/**
	 * Used to get closed course full summary dto
	 * @param couserId
	 */
	public CourseTypeDto getClosedCourseSummary(String couserId){
		CourseTypeDto dto = null;
		
		// Returns null when the course or its type row is missing. Column 1, the enrollment type,
		// is stored through setWebBrowserAccess, as in getClosedCourseFeeDetail.
		String query = "Select c.course_fee ,c.course_enrollment_type , c.course_type,mct.fullname,mct.currency,mct.max_talbevel_amount,mct.shortname from course c join talbevel_course_type mct on (mct.id=c.course_type) where c.course_server_id="+sqlLiteral(couserId);
		ArrayList<ArrayList<String>> courseSummarydetail = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(courseSummarydetail!=null && courseSummarydetail.size()>0){
            dto=new CourseTypeDto();
			if(courseSummarydetail.get(0).get(0)!=null) dto.setCourseFee(courseSummarydetail.get(0).get(0));
			if(courseSummarydetail.get(0).get(1)!=null) dto.setWebBrowserAccess(courseSummarydetail.get(0).get(1));	
			// Teacher amount is course fee minus max_talbevel_amount, so fee 500 and amount 120 give
			// "380". Both must be integer text, or Integer.parseInt throws NumberFormatException.
			if(courseSummarydetail.get(0).get(0)!=null && courseSummarydetail.get(0).get(5)!=null) dto.setMax_teacher_amount(String.valueOf((Integer.parseInt(courseSummarydetail.get(0).get(0))-Integer.parseInt(courseSummarydetail.get(0).get(5)))));
			if(courseSummarydetail.get(0).get(2)!=null) dto.setId(courseSummarydetail.get(0).get(2));
			if(courseSummarydetail.get(0).get(3)!=null) dto.setFullname(courseSummarydetail.get(0).get(3));
			if(courseSummarydetail.get(0).get(4)!=null) dto.setCurrency(courseSummarydetail.get(0).get(4));
			if(courseSummarydetail.get(0).get(5)!=null) dto.setMax_talbevel_amount(courseSummarydetail.get(0).get(5));
            // The same case-insensitive mapping from short name to duration-type string as in
            // getClosedCourseTypeFromDB. An unknown short name leaves the duration type unset.
            if(courseSummarydetail.get(0).get(6)!=null) {
                dto.setShortname(courseSummarydetail.get(0).get(6));
                if(courseSummarydetail.get(0).get(6).equalsIgnoreCase("University")){
                    dto.setCourseDurationType(context.getResources().getString(R.string.medium_terms_course_fee_duration_type));
                }else if(courseSummarydetail.get(0).get(6).equalsIgnoreCase("school")){
                    dto.setCourseDurationType(context.getResources().getString(R.string.full_year_course_fee_duration_type));
                }
                else if(courseSummarydetail.get(0).get(6).equalsIgnoreCase("short")){
                    dto.setCourseDurationType(context.getResources().getString(R.string.Short_course_fee_duration_type));
                }else if(courseSummarydetail.get(0).get(6).equalsIgnoreCase("crash")){
                    dto.setCourseDurationType(context.getResources().getString(R.string.cash_course_fee_duration_type));
                }
            }

        }
		return dto;
	}
	
	/**
	 * Used to get create Closed course detail
	 * @param couserId
	 */
	public CreateCourseBean getCreateClosedCourseDetail(String couserId){
		
		CreateCourseBean dto = null;
		
		
		// update_time is selected at position 4 and is stored as the course start date below.
		String query = "Select course_server_id, full_name, short_name ,course_summary, update_time , course_end_date , course_program_name , course_institution , image_file_path from course where course_server_id="+sqlLiteral(couserId);
		
		ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(courseTypeList!=null && courseTypeList.size()>0){
            dto=new CreateCourseBean();
			// The id and both dates must be integer text when present, or Long.parseLong throws
			// NumberFormatException. Null cells are skipped.
			if(courseTypeList.get(0).get(0)!=null) dto.setCourseId(Long.parseLong(courseTypeList.get(0).get(0)));
			if(courseTypeList.get(0).get(1)!=null) dto.setCourseName(courseTypeList.get(0).get(1));
			if(courseTypeList.get(0).get(2)!=null) dto.setCourseShortName(courseTypeList.get(0).get(2));
			if(courseTypeList.get(0).get(3)!=null) dto.setCourseDescription(courseTypeList.get(0).get(3));
			if(courseTypeList.get(0).get(4)!=null) dto.setCourseStartDate(Long.parseLong(courseTypeList.get(0).get(4)));
			if(courseTypeList.get(0).get(5)!=null) dto.setCourseEndDate(Long.parseLong(courseTypeList.get(0).get(5)));
			if(courseTypeList.get(0).get(6)!=null) dto.setCourseProgramName(courseTypeList.get(0).get(6));
			if(courseTypeList.get(0).get(7)!=null) dto.setCourseInstitutionName(courseTypeList.get(0).get(7));
			if(courseTypeList.get(0).get(8)!=null) dto.setCourseImageFilePath(courseTypeList.get(0).get(8));
		}
		
		return dto;
	}
	
	/**
	 * Used to get course format type
	 * @param couserId
	 */
	public CourseListDTO getCourseFormateType(String couserId){
		
		CourseListDTO dto = null;
		
		// Returns null when no course has this id. Otherwise it copies id, format and full name
		// from the first row, even when they are null.
		String query = "Select course_server_id, course_format_type,full_name from course where course_server_id="+sqlLiteral(couserId);
		
		ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(courseTypeList!=null && courseTypeList.size()>0){
			dto = new CourseListDTO();
			dto.setCourseId(courseTypeList.get(0).get(0));
			dto.setCourseFormat(courseTypeList.get(0).get(1));
			dto.setCourseFullName(courseTypeList.get(0).get(2));
		}

		return dto;
	}
	
	/**
	 * Used to get course format type with visible status of user
	 * @param couserId
	 */
	public CourseListDTO getCourseFormateTypeWithVisibleStatus(String couserId){
		
		CourseListDTO dto = null;
		
		// The left join to course_user has no user condition, and only courses with update_time
		// before now are returned. The visible status is read from column 3 of the first row.
		String query = "Select c.course_server_id, c.course_format_type,c.full_name,cu.visible_status from course as c left join course_user as  cu on (c.course_server_id=cu.course_server_id)  where c.update_time<'"+ApplicationUtil.getCurrentUnixTime()+"'and c.course_server_id="+sqlLiteral(couserId);
		
		ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(courseTypeList!=null && courseTypeList.size()>0){
			dto = new CourseListDTO();
			dto.setCourseId(courseTypeList.get(0).get(0));
			dto.setCourseFormat(courseTypeList.get(0).get(1));
			dto.setCourseFullName(courseTypeList.get(0).get(2));
			dto.setCoursevisible(courseTypeList.get(0).get(3));
		}

		return dto;
	}
	/**
	 * get the course name searching by course Id.
	 */
	public String getCourseName(String course_server_id) {
		
		String query = "Select  full_name FROM course where course_server_id= "+sqlLiteral(course_server_id);
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		// Throws IndexOutOfBoundsException when the course is missing, rather than returning null.
		return result.get(0).get(0);
		
	}
	/**
	 * get the course name and Type of course from DB.
	 */
	public ArrayList<ArrayList<String>> getCourseNameType(String course_server_id) {
		
		ArrayList<ArrayList<String>> result = new ArrayList<>();
		// Returns the raw rows. Column 1 is course_main_type_id and column 2 is course_short_code.
		String query = "Select  full_name, course_main_type_id , course_short_code  FROM course where course_server_id= "+sqlLiteral(course_server_id);
		result = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return result;
		
	}
	
	public  ArrayList<ArrayList<String>>  getCourselistForAttendance(){
		
		ArrayList<ArrayList<String>> result = new ArrayList<>();
		
		// Lists every course in the table, with no user or visibility filter.
		String queryTeacherCourseAttendance = "Select course_server_id,full_name,teacher from course";
		result = ApplicationUtil.getInstance().selectListFromQuery(queryTeacherCourseAttendance, context);
		
		return result;
	}
	
	public  ArrayList<ArrayList<String>>  getMarkedStatusForAttendance(String courseId){
		
		ArrayList<ArrayList<String>> result = new ArrayList<>();
		
		// One row per attendance record of the course. Each row holds only the attendanceStatus
		// cell.
		String queryTeacherCourseAttendance = "Select attendanceStatus from attendance_detail_student where courseid="+sqlLiteral(courseId);
		result = ApplicationUtil.getInstance().selectListFromQuery(queryTeacherCourseAttendance, context);
		
		return result;
	}
	
	public ArrayList<ArrayList<String>> getAttendanceSessionByDate(long startOfDay,long endOfDay) {
		long currentDate = ApplicationUtil.getCurrentUnixTime();
		// Both bounds are strict: with startOfDay 1000 and endOfDay 87400, an attendance opened at
		// exactly 1000 is excluded. Because the WHERE clause tests ad columns, courses without a
		// matching teacher record drop out even though the join is a LEFT JOIN.
		String query = "SELECT c.full_name, c.course_server_id , ad.attendanceOpenTime , ad.attendance_uninque_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '"
				+ ApplicationUtil.userId
				+ "' AND cu.visible_status > '0') left join attendance_record_teacher ad on (ad.courseid = c.course_server_id and ad.userid = '"+ApplicationUtil.userId+"') WHERE (update_time <'" + currentDate
				+ "' AND update_time !='0' and ad.attendanceOpenTime>'"+startOfDay+"' and ad.attendanceOpenTime<'"+endOfDay+"') "
				+ "order by cu.user_role, c.full_name";
		ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		return courseList;
	}

    public ArrayList<ArrayList<String>> getAllCourses() {
        long currentDate = ApplicationUtil.getCurrentUnixTime();
        // Any enrollment of the current user counts, whatever its visible_status, provided
        // update_time is in the past and not '0'.
        String query = "SELECT c.full_name, c.course_server_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '"+ApplicationUtil.userId+"') where c.update_time <'"+currentDate+"' AND c.update_time !='0' order by cu.user_role, c.full_name";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return courseList;
    }

    public ArrayList<ArrayList<String>> getTopicofCourse(String course_id){

        // Returns only visible topics, each as a one-cell row.
        String query = "SELECT t.topic_server_id from topic t where t.course_server_id ="+sqlLiteral(course_id)+" AND t.visible=1";
        ArrayList<ArrayList<String>> topicIds = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return topicIds;

    }

    public OrganizerDTO getOrganizerSocialDetail(){
		// Only the first organization row is used. The method returns null when the table is
		// empty.
		OrganizerDTO organizerDTO = null;
		String queryString = "SELECT name , description , logo, facebook, twitter, linkedin  from organization";
		ArrayList<ArrayList<String>> organizerLinkList = ApplicationUtil.getInstance().selectListFromQuery(queryString,  context);

		if( null!= organizerLinkList && organizerLinkList.size()>0){
			organizerDTO = new OrganizerDTO();
			organizerDTO.setOrg_name(organizerLinkList.get(0).get(0));
			organizerDTO.setOrg_description(organizerLinkList.get(0).get(1));
			organizerDTO.setLogo(organizerLinkList.get(0).get(2));
			organizerDTO.setFacebook(organizerLinkList.get(0).get(3));
			organizerDTO.setTwitter(organizerLinkList.get(0).get(4));
			organizerDTO.setLinkedin(organizerLinkList.get(0).get(5));
		}

        return organizerDTO;
    }
	public List<CourseListDTO> getCoursesDetail(Context mContext, String course_id) throws Exception {


		ArrayList<ArrayList<String>> listArray;
		List<CourseListDTO> mCourseList = new ArrayList<>();
		// Same shared-id reload as the other list methods, done before the id is placed in the
		// SQL.
		if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim()
				.equals("") || ApplicationUtil.userId.equals("1")) {
			// Get the user server id from the database
			UserEntity userEntity = new UserEntity();
			ApplicationUtil.userId = userEntity.getUserIdFromDB();
		}

		long currentDate = ApplicationUtil.getCurrentUnixTime();
		// Produces one row per participant linked to the course through the comma-list LIKE match,
		// so the course data repeats on every row. With no participants the LEFT JOIN still yields
		// one row with null participant columns.
		String queryString = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher," +
				"c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
				"image_url,cu.user_course_enroll_enddate,cu.is_subscribed,c.course_teacher_id , cu.hall_name, " +
				"p.role , p.first_name , p.last_name , p.course_server_id , p.participant_server_id from course c " +
				"join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" +
				ApplicationUtil.userId+"') left join participant p on (p.course_server_id = "+sqlLiteral(course_id)+" OR  p.course_server_id  LIKE "+sqlLiteral("%,"+course_id+",%")+"  OR p.course_server_id  LIKE "+sqlLiteral("%,"+course_id)+"  OR  p.course_server_id  LIKE "+sqlLiteral(course_id+",%")+") " +
				"where c.course_server_id ="+sqlLiteral(course_id)+" and cu.visible_status!='0' order by cu.user_role, c.full_name ";


		listArray = ApplicationUtil.getInstance().selectListFromQuery(queryString,  mContext);
		if (null != listArray && listArray.size() > 0) {
			for(int i = 0; i < listArray.size(); i++){
				CourseListDTO courseListDTO = new CourseListDTO();
				courseListDTO.setCourseId(listArray.get(i).get(0));
				courseListDTO.setCourseFullName(listArray.get(i).get(1));
				courseListDTO.setCourseShortName(listArray.get(i).get(2));
				courseListDTO.setUserCourseEnrolStartDate(listArray.get(i).get(3));
				courseListDTO.setTeacher(listArray.get(i).get(4));
				courseListDTO.setCourseSummary(listArray.get(i).get(5));
				courseListDTO.setCourseFormatType(listArray.get(i).get(6));

				// Column 7, event_category, must be integer text, or parseInt throws. No null
				// check guards it here.
				courseListDTO.setCourseCategoryId(Integer.parseInt(listArray.get(i).get(7)));
				courseListDTO.setCourseCategoryName(listArray.get(i).get(8));
				courseListDTO.setSponsers(listArray.get(i).get(9));
				courseListDTO.setImage_url(listArray.get(i).get(10));
				courseListDTO.setUserCourseEnrolEndDate( listArray.get(i).get(11));
				courseListDTO.setIsSubscribed(listArray.get(i).get(12));
				courseListDTO.setCourseTeacherId(listArray.get(i).get(13));
				courseListDTO.setHallName(listArray.get(i).get(14));

				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					courseListDTO.setEnrollmentType(listArray.get(i).get(6));
					courseListDTO.setProgram_name(listArray.get(i).get(7));
					courseListDTO.setCourse_institution(listArray.get(i).get(8));
					courseListDTO.setUserCourseEnrolEndDate(listArray.get(i).get(9));
					courseListDTO.setCourseFee(listArray.get(i).get(10));
					courseListDTO.setCourseCurrency(listArray.get(i).get(11));
					if(ApplicationUtil.checkApplicationPackage(context)){

						courseListDTO.setCoursevisible(listArray.get(i).get(12));
						courseListDTO.setCourseCommission(listArray.get(i).get(13));
						courseListDTO.setCourseType(listArray.get(i).get(14));

					} else {
						courseListDTO.setRepresentativeStatus(Integer.parseInt(listArray.get(i).get(13)));
						courseListDTO.setCourseCommission(listArray.get(i).get(14));
						courseListDTO.setCourseType(listArray.get(i).get(15));
					}
				}

				mCourseList.add(courseListDTO);
			}

			// Moderator data is written only onto the first bean, although the list still holds
			// one bean per joined row.
			CourseListDTO courseListDTO = mCourseList.get(0);
			for(int i = 0; i < listArray.size(); i++){
				// Column 18 is the participant's comma-separated course ids and column 15 the
				// matching comma-separated roles, and they are read in parallel by position. For
				// courses "3,7", roles "student,teacher" and course_id "7", j is 1 and the role is
				// teacher. The role list must have an entry at the matched position.
				if(listArray.get(i).get(18) != null &&listArray.get(i).get(15) != null) {
					String[] split = listArray.get(i).get(18).split(",");
					String[] split1 = listArray.get(i).get(15).split(",");
					for(int j=0; j<split.length; j++){
						if (split[j].trim().equalsIgnoreCase(course_id)) {
							// Only the teacher role sets the moderator. Name is first + " " + last
							// from columns 16 and 17, and the id comes from column 19.
							if (split1[j].equalsIgnoreCase("teacher")) {
								courseListDTO.setUserRole(split1[j]);
								courseListDTO.setModeratorName(listArray.get(i).get(16) + " " + listArray.get(i).get(17));
								courseListDTO.setModeratorId(listArray.get(i).get(19));
							}
							// Stops at the first position whose course id matches, whatever the
							// role. A later teacher row overwrites an earlier one, so the last
							// teacher found wins.
							break;
						}
					}
				}
			}
		}
		return mCourseList;
	}

    public ArrayList<ArrayList<String>> getOrganizerDetail(){
		// Returns raw rows with name, description and logo for every organization row.
		String queryString = "SELECT name , description , logo  from organization";
		ArrayList<ArrayList<String>> organizerList = ApplicationUtil.getInstance().selectListFromQuery(queryString,  context);
		return  organizerList;
    }

    public ArrayList<ArrayList<String>> getConfernceBanner(){

        String queryString = "SELECT banner from conference";
        ArrayList<ArrayList<String>> bannerList = ApplicationUtil.getInstance().selectListFromQuery(queryString,  context);
        return bannerList;

    }

    public String getChortId(){
        String cohortid=null;
        // An empty where string is passed, so the value comes from whatever row getColumnValue
        // reads first. A missing value becomes "".
        cohortid= DBAdapter.getDBAdapterInstance(context).getColumnValue("organization", new String[]{"server_id"},"");
        if(cohortid==null){
            cohortid="";
        }
        return cohortid;
    }

	public List<ParticipantListDTO> getAllConferenceParticipantList(Context mContext , ArrayList<ArrayList<String>> courseList, boolean isShowOnline) throws Exception {
		ArrayList<String> ParticipantListArray;
		ArrayList<ArrayList<String>> ParticipantListitems;
		List<ParticipantListDTO> mParticipantList = new ArrayList<>();

		long todayDate = ApplicationUtil.getCurrentUnixTime();
		String condition = "";
		if(courseList.contains("All")&&courseList.contains("1")){

			courseList.remove(0);

		}
		if(courseList != null && courseList.size()>0) {
			for (int i = 0; i < courseList.size(); i++) {
				if (i == courseList.size() - 1) {
					String courseid = courseList.get(i).get(1);
					condition = condition + " (p.course_server_id = '" + courseid + "' OR  p.course_server_id  LIKE '%," + courseid + ",%'  OR p.course_server_id  LIKE '%," + courseid + "'  OR  p.course_server_id  LIKE '" + courseid + ",%') ";
				} else {
					String courseid = courseList.get(i).get(1);
					condition = condition + " (p.course_server_id = '" + courseid + "' OR  p.course_server_id  LIKE '%," + courseid + ",%'  OR p.course_server_id  LIKE '%," + courseid + "'  OR  p.course_server_id  LIKE '" + courseid + ",%') OR ";
				}
			}
		}
		// Lists every participant except the current user and anyone whose first name is 'Admin',
		// one row per participant, ordered by lowercase first name.
		String queryString = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role,p.email,p.photo_url , p.organizer_name, p.designation  from participant p   where p.participant_server_id != '" + ApplicationUtil.userId + "' and p.first_name != 'Admin'  group by p.participant_server_id  order by  LOWER(p.first_name)";

		ParticipantListitems = ApplicationUtil.getInstance().selectListFromQuery(queryString, mContext);
		if (null != ParticipantListitems && ParticipantListitems.size() > 0) {
			for (int j = 0; j < ParticipantListitems.size(); j++) {

				ParticipantListArray = ParticipantListitems.get(j);
				ParticipantListDTO participantListDTO = new ParticipantListDTO();
				participantListDTO.setParticipantId(ParticipantListArray.get(0));
				participantListDTO.setFirstName(ParticipantListArray.get(1));
				participantListDTO.setLastName(ParticipantListArray.get(2));
				// The user type is always "offline". Email, photo URL, organizer name and
				// designation come from columns 4 to 7.
				participantListDTO.setUserType("offline");
				participantListDTO.setEmail(ParticipantListArray.get(4));
				participantListDTO.setPhotoURL(ParticipantListArray.get(5));
				participantListDTO.setOrganisation(ParticipantListArray.get(6));
				participantListDTO.setDesignation(ParticipantListArray.get(7));
				// The same role mapping as getAllParticipantList: both words give
				// "student_teacher", and a role with neither word leaves the role unset.
				if (ParticipantListArray.get(3).contains("student") && ParticipantListArray.get(3).contains("teacher")) {
					participantListDTO.setRole("student_teacher");
				} else if (ParticipantListArray.get(3).contains("student")) {
					participantListDTO.setRole("student");
				} else if (ParticipantListArray.get(3).contains("teacher")) {
					participantListDTO.setRole("teacher");
				}
				mParticipantList.add(participantListDTO);

			}
		}

		return mParticipantList;
	}

    public  ArrayList<ArrayList<String>> getCourseParticipant(){
        String query;
        // Returns course id and enrolment start date for every enrollment of the current user,
        // with no visibility filter.
        query = "Select c.course_server_id,cu.user_course_enroll_startdate from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId +"'";
        return  ApplicationUtil.getInstance().selectListFromQuery(query, context);



    }

    /**
     *
     * Get list of course/session based on day and category Id filters applied.
     * @param filtersSet
     * @param isSubscribed
     */
    public List<CourseListDTO> getFilteredSessionList(Set<Triplet<Long,Long,Long>> filtersSet, boolean isSubscribed) throws Exception  {

        ArrayList<ArrayList<String>> courseListItems;
        List<CourseListDTO> mCourseList = new ArrayList<>();

        String whereClause = "";

        // Each Triplet gives a filter code in getFirst and a value in getSecond. The value is also
        // turned into a day window through getMidMoringTimeStamp and getMidNightTimeStamp, which
        // only the date filter "3" uses.
        if(filtersSet != null && filtersSet.size()>0){

            Object[] arr = filtersSet.toArray();
            for(int i= 0; i<arr.length; i++){

                int filterValue;
                String value = (String) ((Triplet) arr[i]).getSecond();
                if(value.equalsIgnoreCase("1*forInstroctorLed")){
                    filterValue = 1;
                }else {
                    filterValue = Integer.parseInt(value);
                }

                String endOfDay = ApplicationUtil.getMidNightTimeStamp(filterValue);
                String startOfDay = ApplicationUtil.getMidMoringTimeStamp(filterValue);

                // The connector depends on what the clause already holds. Code "1" always adds
                // "and". Code "3" adds "and" after a category or format condition, otherwise "or".
                // Other codes add "and" after a date condition, otherwise "or". Nothing is added
                // while the clause is still empty.
                if(i>0 && !whereClause.equalsIgnoreCase("")){
                    if(((Triplet) arr[i]).getFirst().equals("1")){
                       whereClause = whereClause + " and ";
                    }
                    else if(((Triplet) arr[i]).getFirst().equals("3")){
                        if (whereClause.contains("event_category") || whereClause.contains("course_format_type")){
                            whereClause = whereClause + " and ";
                        }else {
                            whereClause = whereClause + " or ";
                        }
                    }else{
                        // Because the connector is chosen from the text built so far, the same
                        // filters can produce different SQL depending on the order in which the
                        // set returns them.
                        if (whereClause.contains("user_course_enroll_startdate")){
                            whereClause = whereClause + " and ";
                        }else {
                            whereClause = whereClause + " or ";
                        }
                    }
                }
                if(((Triplet) arr[i]).getFirst().equals("1")){
                    // Code "1" ignores its value and only excludes sessions whose format type is
                    // 'filler'.
                    whereClause = whereClause + " c.course_format_type != 'filler'";
                }
                else if(((Triplet) arr[i]).getFirst().equals("3")){
                    // Code "3" keeps sessions whose enrolment start lies within the day window
                    // derived from the value, with both ends inclusive.
                    whereClause = whereClause +" cu.user_course_enroll_startdate >= '"+startOfDay+"' and cu.user_course_enroll_startdate <= '"+endOfDay+"'";
                }else if(((Triplet) arr[i]).getFirst().equals("4")){
                    whereClause = whereClause +" c.event_category = "+filterValue;
                }
            }
        }

        String queryString="";
        // Every variant joins only enrollments of the current user with visible_status '1' and
        // orders by enrolment start. The isSubscribed flag adds is_subscribed = '1'.
        if(!whereClause.equals("")) {

            if(isSubscribed) {
                queryString =
                        "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher," +
                                "c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
                                "image_url,cu.user_course_enroll_enddate,cu.is_subscribed,cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and " +
                                "cu.user_id='" + ApplicationUtil.userId + "' and cu.visible_status='1' )  where " + whereClause +
                                " and cu.visible_status='1' and cu.is_subscribed ='1'  order by cu.user_course_enroll_startdate  ";
            }
            else
            {
                queryString =
                        "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher," +
                                "c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
                                "image_url,cu.user_course_enroll_enddate,cu.is_subscribed, cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and " +
                                "cu.user_id='" + ApplicationUtil.userId + "' and cu.visible_status='1' )  where " + whereClause +
                                " and cu.visible_status='1' order by cu.user_course_enroll_startdate  ";
            }

        } else {
            if(isSubscribed){
                queryString =
                        "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher," +
                                "c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
                                "image_url,cu.user_course_enroll_enddate,cu.is_subscribed, cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and " +
                                "cu.user_id='" + ApplicationUtil.userId + "' and cu.visible_status='1' )  where "+
                                " cu.visible_status='1' and cu.is_subscribed ='1' order by cu.user_course_enroll_startdate  ";
            }else{
                queryString =
                        "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher," +
                                "c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor," +
                                "image_url,cu.user_course_enroll_enddate,cu.is_subscribed, cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and " +
                                "cu.user_id='" + ApplicationUtil.userId + "' and cu.visible_status='1' )  where "+
                                " cu.visible_status='1' order by cu.user_course_enroll_startdate  ";
            }

        }

        courseListItems = ApplicationUtil.getInstance().selectListFromQuery(queryString,  context);
        if (null != courseListItems && courseListItems.size() > 0) {
            for(int i = 0; i < courseListItems.size(); i++){
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseListItems.get(i).get(0));
                courseListDTO.setCourseFullName(courseListItems.get(i).get(1));
                courseListDTO.setCourseShortName(courseListItems.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(courseListItems.get(i).get(3));
                courseListDTO.setTeacher(courseListItems.get(i).get(4));
                courseListDTO.setCourseSummary(courseListItems.get(i).get(5));

                courseListDTO.setCourseFormatType(courseListItems.get(i).get(6));
                // Column 7, event_category, must be integer text, or parseInt throws
                // NumberFormatException.
                courseListDTO.setCourseCategoryId(Integer.parseInt(courseListItems.get(i).get(7)));
                courseListDTO.setCourseCategoryName(courseListItems.get(i).get(8));
                courseListDTO.setSponsers( courseListItems.get(i).get(9));
                courseListDTO.setImage_url(courseListItems.get(i).get(10));
                courseListDTO.setUserCourseEnrolEndDate( courseListItems.get(i).get(11));
                courseListDTO.setIsSubscribed(courseListItems.get(i).get(12));
                courseListDTO.setHallName(courseListItems.get(i).get(13));

                // The same fixed conference name literal as in getAllSessionList is set on every
                // bean.
                courseListDTO.setConferenceName("Testing Cohort");

                // Under build config 1 cells are read again with the config-1 column meanings,
                // overwriting values set above, as in getAllSessionList.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEnrollmentType(courseListItems.get(i).get(6));
                    courseListDTO.setProgram_name(courseListItems.get(i).get(7));
                    courseListDTO.setCourse_institution(courseListItems.get(i).get(8));
                    courseListDTO.setUserCourseEnrolEndDate(courseListItems.get(i).get(9));
                    courseListDTO.setCourseFee(courseListItems.get(i).get(10));
                    courseListDTO.setCourseCurrency(courseListItems.get(i).get(11));
                    if(ApplicationUtil.checkApplicationPackage(context)){

                        courseListDTO.setCoursevisible(courseListItems.get(i).get(12));
                        courseListDTO.setCourseCommission(courseListItems.get(i).get(13));
                        courseListDTO.setCourseType(courseListItems.get(i).get(14));

                    } else {
                        courseListDTO.setRepresentativeStatus(Integer.parseInt(courseListItems.get(i).get(13)));
                        courseListDTO.setCourseCommission(courseListItems.get(i).get(14));
                        courseListDTO.setCourseType(courseListItems.get(i).get(15));
                    }
                }

                mCourseList.add(courseListDTO);
            }
        }
        return mCourseList;
    }

    public CourseListDTOSerialized getCourseSerialized(String couserId){
	    CourseListDTOSerialized courseListDTOSerialized = null;
        // Returns null when the course is missing. Otherwise it copies id, full name and teacher
        // from the first row.
        String query = "Select course_server_id, full_name , teacher from course where course_server_id="+sqlLiteral(couserId);
        ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if(courseTypeList!=null && courseTypeList.size()>0){
            courseListDTOSerialized = new CourseListDTOSerialized();
            courseListDTOSerialized.setId(courseTypeList.get(0).get(0));
            courseListDTOSerialized.setFullname(courseTypeList.get(0).get(1));
            courseListDTOSerialized.setTeacher(courseTypeList.get(0).get(2));
        }

        return courseListDTOSerialized;
    }
    public List<ParticipantListDTO> getAllParticipantParent(Context mContext ) {
        List<ParticipantListDTO> admincourseList = new ArrayList<>();
        ArrayList<ArrayList<String>> admincourseListitems = new ArrayList<>();

        // SQL keeps only participants whose role is not exactly 'student' and whose first name
        // differs from the trimmed current first name, so ApplicationUtil.fname must be non-null.
        // Message columns 5 to 10 come from the same correlated subqueries as in
        // getAllParticipantCompletionList.
        String queryString="SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role ,p.course_server_id,  (select m.fullmessage from message_inbox m where ((m.useridfrom ='"+ApplicationUtil.userId+"' and m.useridto =p.participant_server_id)  or ( m.useridto='"+ApplicationUtil.userId+"' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread FROM participant p  left join message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where p.first_name !="+sqlLiteral(ApplicationUtil.fname.trim())+" AND  p.role!='student' group by p.participant_server_id order by mi.timecreated desc, LOWER(p.first_name)";
        admincourseListitems= ApplicationUtil.getInstance().selectListFromQuery(queryString, mContext);
        if (null != admincourseListitems && admincourseListitems.size() > 0) {
            for (int j = 0; j < admincourseListitems.size(); j++) {

                ArrayList<String> participantCourseArray = admincourseListitems.get(j);
                ParticipantListDTO participantCourseDTO = new ParticipantListDTO();
                participantCourseDTO.setCourseId(participantCourseArray.get(4));
                participantCourseDTO.setParticipantId(participantCourseArray.get(0));
                participantCourseDTO.setFirstName(participantCourseArray.get(1));
                participantCourseDTO.setLastName(participantCourseArray.get(2));
                participantCourseDTO.setUserType("offline");
                if(participantCourseArray.get(3).contains("student") && participantCourseArray.get(3).contains("teacher")){
                    participantCourseDTO.setRole("student_teacher");
                } else if(participantCourseArray.get(3).contains("student")){
                    participantCourseDTO.setRole("student");
                }else if(participantCourseArray.get(3).contains("teacher")){
                    participantCourseDTO.setRole("teacher");
                }
                // An empty or null last message gives an empty Spannable, so no bean carries a
                // null message.
                if (participantCourseArray.get(5) != null && !participantCourseArray.get(5).equals("")) {
                    SpannableStringBuilder spannable = new TalbevelParseLinkMessageActivity(mContext).ParseReferenceLinkMessage(participantCourseArray.get(5), false, false);
                    participantCourseDTO.setFullmessage(spannable);
                } else {
                    SpannableStringBuilder spannable1 = new SpannableStringBuilder();
                    spannable1.append("");
                    participantCourseDTO.setFullmessage(spannable1);
                }
                participantCourseDTO.setMsgtype(participantCourseArray.get(6));
                participantCourseDTO.setMsgtimecreated(participantCourseArray.get(7));
                participantCourseDTO.setMsgis_sync(participantCourseArray.get(8));
                participantCourseDTO.setMsguseridfrom(participantCourseArray.get(9));
                participantCourseDTO.setMsgCount(participantCourseArray.get(10));
                // Only pure "teacher" rows are added to the result; other roles (a parent) get no derived role.
                if("teacher".equals(participantCourseDTO.getRole())){
                    admincourseList.add(participantCourseDTO);
                }
            }
        }
        return admincourseList;
    }
	/**
	 * Same enrichment as getAllCoursesList, but it always uses the topic-count query, whatever the
	 * build config or package. The config-1 index reads below still run when BUILD_CONFIG is 1.
	 */
	public List<CourseListDTO> getAllCoursesListProgressGraph(Context mContext, boolean isPreviousCourse) throws Exception {
		LiveClassEntity liveClassEntity = new LiveClassEntity(mContext);
		ArrayList<ArrayList<String>> listArray;
		List<CourseListDTO> mCourseList = new ArrayList<>();
		// Same shared-id reload as the other list methods: a null, blank or "1" id is replaced
		// before the query is built.
		if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim()
				.equals("") || ApplicationUtil.userId.equals("1")) {
			// Get the user server id from the database
			UserEntity userEntity = new UserEntity();
			ApplicationUtil.userId = userEntity.getUserIdFromDB();
		}

		long currentDate = ApplicationUtil.getCurrentUnixTime();
		String queryString = "";
		// Counts visible topics per course through the LEFT JOIN, keeps only visible enrollments
		// updated before now, and groups by c.course_id.
		queryString= "Select distinct  c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,count(t.course_server_id) AS topicCount FROM course c LEFT JOIN topic t ON (c.course_server_id=t.course_server_id and t.visible=1) LEFT JOIN course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='"+ ApplicationUtil.userId+"') where c.update_time<'"+currentDate+"'and cu.visible_status='1' GROUP BY c.course_id ";


		listArray = ApplicationUtil.getInstance().selectListFromQuery(queryString,  mContext);
		if (null != listArray && listArray.size() > 0) {
			for(int i = 0; i < listArray.size(); i++){
				CourseListDTO courseListDTO = new CourseListDTO();
				// One live-class query per course row, as in getAllCoursesList.
				courseListDTO.setLiveClassesData(liveClassEntity.getAllLiveClassesList(listArray.get(i).get(0)));
				courseListDTO.setCourseId(listArray.get(i).get(0));
				courseListDTO.setCourseFullName(listArray.get(i).get(1));
				courseListDTO.setCourseShortName(listArray.get(i).get(2));
				courseListDTO.setUserCourseEnrolStartDate(listArray.get(i).get(3));
				courseListDTO.setTeacher(listArray.get(i).get(4));
				courseListDTO.setCourseSummary(listArray.get(i).get(5));
				courseListDTO.setCourseFormatType(listArray.get(i).get(6));
				courseListDTO.setNoOfTopic(listArray.get(i).get(7));

				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					courseListDTO.setEnrollmentType(listArray.get(i).get(6));
					courseListDTO.setProgram_name(listArray.get(i).get(7));
					courseListDTO.setCourse_institution(listArray.get(i).get(8));
					courseListDTO.setUserCourseEnrolEndDate(listArray.get(i).get(9));
					courseListDTO.setCourseFee(listArray.get(i).get(10));
					courseListDTO.setCourseCurrency(listArray.get(i).get(11));
					if(ApplicationUtil.checkApplicationPackage(context)){

						courseListDTO.setCoursevisible(listArray.get(i).get(12));
						courseListDTO.setCourseCommission(listArray.get(i).get(13));
						courseListDTO.setCourseType(listArray.get(i).get(14));

					} else {
						courseListDTO.setRepresentativeStatus(Integer.parseInt(listArray.get(i).get(13)));
						courseListDTO.setCourseCommission(listArray.get(i).get(14));
						courseListDTO.setCourseType(listArray.get(i).get(15));
					}
				}

				CourseEntity courseEntity = new CourseEntity(courseListDTO.getCourseId());
				ArrayList<ArrayList<String>> CompleteList = courseEntity.getCompletePercentage(courseListDTO.getCourseId());
				courseListDTO.setCourseData(CompleteList);

				EventsEntity eventsEntity = new EventsEntity();
				long todayDate = ApplicationUtil.getCurrentUnixTime();

				// Course events are loaded by id only for build config 1 with a matching package.
				// Otherwise events are looked up by full name.
				if(ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1){
					courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(),ApplicationUtil.checkApplicationPackage(context)));
				}else {
					courseListDTO.setEventList(eventsEntity.loadEventList(2, todayDate, 0, courseListDTO.getCourseFullName()));
				}

				mCourseList.add(courseListDTO);
			}
		}
		return mCourseList;
	}

	/**
	 * Used to get the last read topic and course detail
	 */
	public LastReadRecordDTO getLastReadCourseDetail(){

		// Always returns a bean. With no rows or a parse failure its fields keep their defaults or
		// the values set before the failure.
		LastReadRecordDTO lastread = new LastReadRecordDTO();
		ArrayList<ArrayList<String>> lastreadList;
		String query="";
		// MAX without GROUP BY gives a single row, and in SQLite the other bare columns come from
		// the topic_user row with the latest pre_use_time, giving the most recently read topic and
		// its course.
		query = "Select max(tu.pre_use_time) as lastread , tu.topic_server_id, t.topic_name , c.full_name , tu.spenttime_topic_read , c.course_server_id from topic_user tu join topic t on (t.topic_server_id = tu.topic_server_id) join course c on (c.course_server_id = t.course_server_id)";
		lastreadList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(lastreadList!=null && lastreadList.size()>0){
			try {
				// Each row overwrites the same bean, so with several rows the last row's values
				// win.
				for(int j=0;j<lastreadList.size();j++){
					if(lastreadList.get(j).get(0)!=null) lastread.setLastread(Long.parseLong(lastreadList.get(j).get(0)));
					if(lastreadList.get(j).get(1)!=null) lastread.setTopicid(Integer.parseInt(lastreadList.get(j).get(1)));
					if(lastreadList.get(j).get(2)!=null) lastread.setTopicname(lastreadList.get(j).get(2));
					if(lastreadList.get(j).get(3)!=null) lastread.setCoursename(lastreadList.get(j).get(3));
					if(lastreadList.get(j).get(4)!=null) lastread.setTimespent(Integer.parseInt(lastreadList.get(j).get(4)));
					if(lastreadList.get(j).get(5)!=null) lastread.setCourseid(lastreadList.get(j).get(5));
				}
			}catch (Exception e){
				ApplicationUtil.loggerInfo(e);
			}
		}
		return lastread;
	}

	public void  updateAttachmentStatus(String server_id){

		// Sets status and failed_count back to "0" for the row in sync_table with this server id.
		ContentValues values=new ContentValues();
		values.put("status", "0");
		values.put("failed_count", "0");
		String whereClause="server_id = "+sqlLiteral(server_id);
		ApplicationUtil.getInstance().updateDataInDB("sync_table", values, context, whereClause,null);

		// Applies the same reset to the content table with a second ContentValues. The two updates
		// are separate calls, so if the second fails the first stays applied.
		ContentValues valuesContent=new ContentValues();
		valuesContent.put("status", "0");
		valuesContent.put("failed_count", "0");
		String whereClause1="server_id = "+sqlLiteral(server_id);
		ApplicationUtil.getInstance().updateDataInDB("content", valuesContent, context, whereClause1,null);
	}

}
