/*
 * Reads calendar data from the app's local database tables (event, activities, quiz, session and
 * timetable tables) and hands it to screens as lists of string rows or small beans. Most list
 * methods build one SQL string per source, with the signed-in user taken from
 * ApplicationUtil.userId (or ApplicationUtil.currentMemberUserId in the parent variants) and the
 * requested time window, then run each string through ApplicationUtil.selectListFromQuery. Event,
 * activity and quiz rows are then merged into one list. Merged lists are sorted ascending on
 * column 4, which holds each row's date as text, and some are then filtered or interleaved with
 * day-header strings. Every query runs against the static context field, which only the Context
 * constructor assigns, so one instance must be built with a Context before any query method is
 * used.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.bean.ActivityBlockDTO;
import com.talbevel.app.bean.EventCourseListBean;
import com.talbevel.app.bean.EventListDTO;
import com.talbevel.app.bean.TimeTableDTO;
import com.talbevel.app.bean.TimeTableEventBean;
import com.talbevel.app.bean.TimeTableObjectDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.encryptionserver.CryptoUtils;
import com.talbevel.app.encryptionserver.SimpleCrypto;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class EventsEntity {

    /**
     * Static, so one value is shared by every EventsEntity: the last Context passed to
     * EventsEntity(Context) is the one all instances hand to ApplicationUtil, including instances
     * built with the no-argument or String constructors, which leave it untouched. Until some
     * instance is built with a Context the field stays null. getEventImagePath,
     * getEventImagePathAndDecrypt, allSessionSubscribed and detailSessionSubscribed take their own
     * Context parameter, which shadows this field; loadCourseEvent runs its package check with
     * ApplicationUtil.getApplicatioContext() but its queries with this field.
     */
    static Context context;
    private long endSavedDate;

    public EventsEntity(String mySubscription) {
    }

    public EventsEntity() {
    }

    /**
     * Assigns the static field, so building one instance here also changes the database context
     * seen by every instance that already exists.
     */
    public EventsEntity(Context context) {
        EventsEntity.context = context;
    }

    /**
     * Quotes free text for SQL: DatabaseUtils.sqlEscapeString wraps the value in single quotes and
     * doubles any quote inside, so "Year's Plan" becomes 'Year''s Plan'. String.valueOf turns a
     * null argument into the four letters null, which then becomes the quoted text 'null' instead
     * of throwing, so a null id matches only rows holding that literal text. Course names and ids
     * pass through here; numeric bounds are written into the SQL as plain numbers.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    //*************************event list by course name *****************************************
    public ArrayList<ArrayList<String>> loadEventList(String cource_name)
            throws Exception {
        // Builds two-column rows of [date, type] for calendar markers: activities give
        // available_till and mod_name, quizzes give available_from and mod_name, and events give
        // timeend and eventtype. The argument picks the scope: the literal "All" covers enrolled
        // courses plus course-less events, "Personal Event" covers only the user's 'user' and
        // 'local' events, and any other text is taken as a course full_name. Rows come back as
        // activities, then quizzes, then events, each group in its own query's order; nothing is
        // sorted afterwards.
        ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
        // Staging list for activity and quiz rows; they are copied into eventList ahead of the
        // event rows once every query has run.
        ArrayList<ArrayList<String>> acivity_event_List = new ArrayList<ArrayList<String>>();
        String sqlActivityRecord;
        String sqlEventRecord;
        // equals is called on the argument, so a null course name throws NullPointerException
        // before any query runs; the comparison is case-sensitive, so "all" is treated as a course
        // name.
        if (cource_name.equals("All")) {

            // Read once so the activity and quiz queries share one cutoff: a course counts only
            // when its update_time is below this value and not '0'.
            long unixTimeEnd = ApplicationUtil.getCurrentUnixTime();
            String sqlQuizRecordNEW;
            // When both conditions hold, course_user is joined on the user alone; otherwise the
            // joins also require cu.visible_status > '0', so courses with a zero status for this
            // user contribute no markers.
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                sqlActivityRecord = "SELECT a.available_till, a.mod_name FROM activities a join topic t on t.topic_server_id=a.topic_server_id " +
                        "AND t.visible !='0' join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id  AND cu.user_id ='" + ApplicationUtil.userId + "'" +
                        " where c.update_time <'" + unixTimeEnd + "' AND c.update_time != '0'  and a.visible !=0  ORDER BY a.available_till ASC";
                sqlQuizRecordNEW = "SELECT a.available_from, a.mod_name FROM quiz a join topic t on t.topic_server_id=a.topic_id AND t.visible !='0' " +
                        "join course c on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id  " +
                        "AND cu.user_id ='" + ApplicationUtil.userId + "' where c.update_time <'" + unixTimeEnd + "' AND c.update_time != '0'   and a.visible !=0 ORDER BY a.available_till ASC";
            } else {
                sqlActivityRecord = "SELECT a.available_till, a.mod_name FROM activities a join topic t on t.topic_server_id=a.topic_server_id AND t.visible !='0' join course c " +
                        "on c.course_server_id=t.course_server_id JOIN course_user cu ON cu.course_server_id = c.course_server_id AND cu.visible_status > '0' AND cu.user_id ='" + ApplicationUtil.userId + "' where c.update_time <'" + unixTimeEnd +
                        "' AND c.update_time != '0'  and a.visible !=0  ORDER BY a.available_till ASC";
                sqlQuizRecordNEW = "SELECT a.available_from, a.mod_name FROM quiz a join topic t on t.topic_server_id=a.topic_id AND t.visible !='0' join course c on c.course_server_id=t.course_server_id " +
                        "JOIN course_user cu ON cu.course_server_id = c.course_server_id AND cu.visible_status > '0' AND cu.user_id ='" + ApplicationUtil.userId + "' where c.update_time <'" + unixTimeEnd + "' " +
                        "AND c.update_time != '0'   and a.visible !=0 ORDER BY a.available_till ASC";
            }
            // Events with courseid 0 are matched whatever their user_id; other events must belong
            // to the current user. This string is run only after the branch chain, together with
            // the strings the other branches set.
            sqlEventRecord = "SELECT  e.timeend, e.eventtype from event e where courseid IS 0 OR e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend ASC";
            // The returned lists may be null; the null checks below treat that the same as a query
            // with no rows.
            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);
            // The isEmpty test only decides whether the log line prints; an empty list adds
            // nothing either way.
            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    acivity_event_List.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            // Quiz rows follow activity rows in the staging list; a null quiz list is skipped
            // without logging.
            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    acivity_event_List.add((quizzLst.get(i)));
                }
            }

        } else if (cource_name.equals("Personal Event")) {

            // Personal scope reads only 'user' and 'local' events of this user; no activity or
            // quiz query runs, and sqlActivityRecord is set empty only so the shared log line
            // after the branches has a value to print.
            sqlEventRecord = "SELECT  timeend, eventtype FROM event  WHERE (eventtype = 'user' or eventtype = 'local') AND user_id ='" + ApplicationUtil.userId + "' ORDER BY timeend ASC";
            sqlActivityRecord = "";

        } else {

            String sqlQuizRecordNEW;
            // Both arms of this check build the same SQL text for a single course, so the result
            // here does not depend on the package check.
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                // The course is matched by c.full_name through sqlText, and unlike the "All"
                // branch there is no course_user join or update_time cutoff, so markers come from
                // every visible activity in that course.
                sqlActivityRecord = "SELECT  a.available_till, a.mod_name  FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0'" +
                        " join course c ON c.course_server_id =t.course_server_id  where  c.full_name =" + sqlText(cource_name) + " and a.visible !=0 ORDER BY a.available_till ASC";
                sqlQuizRecordNEW = "SELECT  a.available_from, a.mod_name  FROM quiz  a  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON " +
                        "c.course_server_id =t.course_server_id  where  c.full_name =" + sqlText(cource_name) + " and a.visible !=0 ORDER BY a.available_till ASC";
            } else {
                sqlActivityRecord = "SELECT  a.available_till, a.mod_name  FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' " +
                        "join course c ON c.course_server_id =t.course_server_id  where  c.full_name =" + sqlText(cource_name) + " and a.visible !=0 ORDER BY a.available_till ASC";
                sqlQuizRecordNEW = "SELECT  a.available_from, a.mod_name  FROM quiz  a  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON " +
                        "c.course_server_id =t.course_server_id  where  c.full_name =" + sqlText(cource_name) + " and a.visible !=0 ORDER BY a.available_till ASC";
            }
            // DISTINCT collapses events sharing both timeend and eventtype into one row, so two
            // same-type events at the same instant produce a single marker; the inner join to
            // course drops events whose course row is missing.
            sqlEventRecord = "SELECT distinct e.timeend, e.eventtype FROM event e join course c ON e.courseid= c.course_server_id where c.full_name=" + sqlText(cource_name) + " AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend ASC";
            final ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
            // add copies references, not rows, so the inner lists in the result are the same
            // objects selectListFromQuery returned.
            final ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);
            System.out.println("calender assignment query course vise is--->" + sqlActivityRecord);
            System.out.println("calender quiz query course vise is--->" + sqlQuizRecordNEW);
            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    acivity_event_List.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }
            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    acivity_event_List.add((quizzLst.get(i)));
                }
            }

        }
        System.out.println("query for event is--> " + sqlActivityRecord);
        System.out.println("query 2 for event is-===> " + sqlEventRecord);

        // Runs whichever event query the chosen branch set; its rows are appended after the
        // activity and quiz rows.
        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlEventRecord, context);
        if (!acivity_event_List.isEmpty()) {

            for (int i = 0; i < acivity_event_List.size(); i++) {
                eventList.add(acivity_event_List.get(i));
            }
        } else {
            System.out.println("activity list is empty");
        }
        if (eventRecordLst != null) {
            for (int i = 0; i < eventRecordLst.size(); i++) {
                eventList.add(eventRecordLst.get(i));
            }
        }
        // Never null: when every query yields nothing, the caller gets an empty list.
        return eventList;
    }
    
    //*************************load again event list using event id *****************************************
    public ArrayList<ArrayList<String>> loadEventListById(String cource_name, String event_id)
            throws Exception {
        // Reloads one event's full row for a detail or edit screen. For the literal
        // "PersonalEventAddedActivity" the id may be a server id or a local row id: a lookup on
        // event_server_id decides which column the real query filters on. Any other value is
        // matched against event_server_id with an inner join to course, so the result holds column
        // 3 as the course full_name and skips events whose course row is missing.
        ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
        String sqlActivityRecord;
        if (cource_name.equals("PersonalEventAddedActivity")) {

            String eventId = null;
            // A hit means event_id exists as some event's event_server_id; only the first row's
            // first column is read.
            ArrayList<ArrayList<String>> eventlist = ApplicationUtil.getInstance().uploadListFromDB("event", new String[]{"event_server_id"}, "event_server_id=" + sqlText(event_id), context);
            if (eventlist != null && !eventlist.isEmpty()) {
                eventId = eventlist.get(0).get(0);
            }
            // A failed lookup or an empty stored server id makes event_id be treated as the local
            // key e.id. The server-id form selects ten columns, with courseid repeated at the end;
            // the local-id form selects nine.
            if (eventId != null && !eventId.isEmpty()) {
                sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e where ((e.eventtype = 'user' or" +
                        " e.eventtype = 'local') and (e.event_server_id=" + sqlText(event_id) + ")  AND e.user_id ='" + ApplicationUtil.userId + "' ) ORDER BY e.timeend DESC";
            } else {
                sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id FROM event e where ((e.eventtype = 'user' or" +
                        " e.eventtype = 'local') and (e.id=" + sqlText(event_id) + ")  AND e.user_id ='" + ApplicationUtil.userId + "' ) ORDER BY e.timeend DESC";

            }

        } else {
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id FROM event e join course c on" +
                    " e.courseid= c.course_server_id where (e.event_server_id=" + sqlText(event_id) + " AND e.user_id ='" + ApplicationUtil.userId + "' )";
        }

        // An empty list comes back when nothing matches; a null query result only triggers the log
        // line.
        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
        if (eventRecordLst != null) {

            for (int i = 0; i < eventRecordLst.size(); i++) {
                eventList.add(eventRecordLst.get(i));
            }
        } else {
            System.out.println("event list is empty");
        }
        return eventList;
    }

    //************************* all type event tab of event list *****************************************

    public ArrayList<ArrayList<String>> loadEventList(int pos, long endTime, long sTime, String course)
            throws Exception {
        // Builds the rows for one tab of the event list. pos picks the window: 0 and 1 keep items
        // whose date lies between endTime and sTime inclusive, endTime acting as the lower bound
        // and sTime as the upper, while 2 keeps everything from endTime onward. course is "All",
        // "Personal Event" or a course full_name. Event rows are dated by timeend, activities by
        // available_till and quizzes by available_from, and the merged list is sorted ascending on
        // column 4 before it is returned.
        ArrayList<ArrayList<String>> eventList = new ArrayList<ArrayList<String>>();
        // Collects activity and quiz rows; they are appended after the event rows, which decides
        // the order of rows with equal dates in the stable sort at the end.
        ArrayList<ArrayList<String>> activityALL = new ArrayList<ArrayList<String>>();

        // These stay empty when pos is not 0, 1 or 2; in the "All" and course branches the event
        // string is still handed to selectListFromQuery in that case.
        String sqlActivityRecord1 = "";
        String sqlActivityRecord2 = "";
        // One cutoff shared by every query in this call; course rows count only when update_time
        // is below it and not '0'.
        long unixTimeEnd = ApplicationUtil.getCurrentUnixTime();
        if (course.equals("All")) {

            if (pos == 0) {

                // The UNION merges two event sets and drops duplicate rows: course-less events
                // (courseid 0) of this user inside the window, and events of this user in courses
                // where course_user.visible_status > 0. The course-less half uses a left join, so
                // those rows carry no course name. pos 0 rows have ten columns with courseid last;
                // the pos 1 and 2 forms stop at event_server_id.
                sqlActivityRecord2 = " SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,e.id,e.calender_uri,e.event_server_id,e.courseid  from event e left join course c on c.course_server_id=e.courseid " +
                        "where courseid IS 0 AND e.timeend >= " + endTime + " and  e.timeend <=" + sTime + " AND e.user_id ='" + ApplicationUtil.userId + "' UNION SELECT distinct e.name, " +
                        "e.description, e.eventtype,c.full_name , e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e left join course c on c.course_server_id=e.courseid JOIN " +
                        "course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where (timeend >= " + endTime +
                        " and  timeend <=" + sTime + " AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' and " +
                        " e.user_id ='" + ApplicationUtil.userId + "')ORDER BY e.timeend DESC";

                // Each activity row has 26 columns: the shared prefix name, description, mod_name,
                // full_name, available_till, then availability, topic, submission, lock, config,
                // grade and marks fields, ending with sub.status. activities_users and
                // activities_config are inner joins, so an activity without either row is left
                // out, while grade, submission, marks and lock rows are optional and the activity
                // is kept when they are missing.
                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id" +
                        " ,t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type," +
                        "ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks," +
                        "sub.status FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac " +
                        "ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and " +
                        "grade.mod_name = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and " +
                        "am.type = a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id  and loc.module_name = a.mod_name )  join topic t ON " +
                        "a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = " +
                        "c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "')" +
                        " where(  a.available_till >= " + endTime + " and a.available_till <= " + sTime + " AND c.update_time <'" + unixTimeEnd + "' AND " +
                        "c.update_time !='0' AND a.visible !='0' AND au.user_id = '" + ApplicationUtil.userId + "'  )" +
                        "ORDER BY a.available_from DESC";
                // Quiz rows have 15 columns with the same first five positions as activity rows,
                // so column 4 is available_till. The window here tests available_from, while the
                // final sort reads column 4, so a quiz is selected by its opening time but placed
                // by its closing time.
                String sqlQuizRecord = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message" +
                        " FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= " +
                        "t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = " +
                        "'" + ApplicationUtil.userId + "' ) where(  a.available_from >= " + endTime + " and a.available_from <= " + sTime + " AND a.visible !='0' " +
                        "AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_from DESC";
                // Activity rows are added to activityALL before quiz rows in every branch that
                // loads both.
                ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
                ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecord, context);
                if (activityLst != null && !activityLst.isEmpty()) {

                    for (int i = 0; i < activityLst.size(); i++) {
                        activityALL.add(activityLst.get(i));

                    }
                } else {
                    System.out.println("activity list is empty");
                }

                if (quizzLst != null) {

                    for (int i = 0; i < quizzLst.size(); i++) {

                        activityALL.add((quizzLst.get(i)));
                    }
                }
            } else if (pos == 1) {

                // Same two-part UNION as pos 0 with nine columns, so these event rows have no
                // courseid at index 9.
                sqlActivityRecord2 = " SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,e.id,e.calender_uri,e.event_server_id " +
                        " from event e left join course c on c.course_server_id=e.courseid where courseid IS 0 AND e.timeend >= " + endTime + " and  e.timeend <=" +
                        sTime + " AND e.user_id ='" + ApplicationUtil.userId + "' UNION SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timeend," +
                        " e.timestart, e.id,e.calender_uri,e.event_server_id FROM event e left join course c on c.course_server_id=e.courseid JOIN course_user" +
                        " cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where( timeend" +
                        " >= " + endTime + " and  timeend <=" + sTime + " AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' " +
                        "and  e.user_id ='" + ApplicationUtil.userId + "' )ORDER BY e.timeend DESC";

                // Same joins and filters as the pos 0 activity query; the ORDER BY column differs,
                // and either order is replaced by the final sort.
                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                        "t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, "
                        + "grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks," +
                        "sub.status FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac" +
                        " ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON " +
                        "(grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) left join assignment_submit sub ON (sub.server_id = a.server_id" +
                        " and sub.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)  " +
                        "left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  join topic t ON a.topic_server_id=" +
                        " t.topic_server_id AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND" +
                        " cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where  (a.available_till >= " + endTime + " and a.available_till <= " + sTime + " AND a.visible " +
                        "!='0' AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' AND au.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_till DESC";
                String sqlQuizRecord = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type," +
                        " a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message FROM " +
                        "quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  " +
                        " join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON" +
                        "(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id  AND cu.user_id = '" + ApplicationUtil.userId + "') where  (a.available_from >= " + endTime + " and " +
                        "a.available_from <= " + sTime + " AND a.visible !='0' AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_till DESC";

                ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
                ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecord, context);

                if (activityLst != null && !activityLst.isEmpty()) {

                    for (int i = 0; i < activityLst.size(); i++) {
                        activityALL.add(activityLst.get(i));

                    }
                } else {
                    System.out.println("activity list is empty");
                }

                if (quizzLst != null) {

                    for (int i = 0; i < quizzLst.size(); i++) {

                        activityALL.add((quizzLst.get(i)));
                    }
                }
            } else if (pos == 2) {

                // pos 2 drops the upper bound: every event ending at or after endTime, split into
                // course-less events and events of visible enrolled courses.
                sqlActivityRecord2 = "SELECT  distinct e.name, e.description, e.eventtype,c.full_name  , e.timeend, e.timestart,e.id,e.calender_uri,e.event_server_id " +
                        " from event e left join course c on c.course_server_id=e.courseid where courseid IS 0 AND timeend >= " + endTime + " AND e.user_id ='" + ApplicationUtil.userId + "' UNION SELECT distinct e.name, e.description," +
                        " e.eventtype,c.full_name , e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id FROM event e left join course c on c.course_server_id=e.courseid " +
                        "JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where " +
                        "(timeend >= " + endTime + " AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0'  AND e.user_id ='" + ApplicationUtil.userId + "')ORDER BY e.timeend DESC";
                // Only the lower bound on available_till applies, so activities due any time after
                // endTime are included.
                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ," +
                        "a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade," +
                        " grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks," +
                        "sub.status FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and" +
                        " ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and " +
                        "grade.mod_name = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) " +
                        "left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)  left  Join lock_module loc on(a.server_id =loc.lock_server_id " +
                        "and a.mod_name = loc.module_name)  JOIN topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id JOIN " +
                        "course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where  " +
                        "(a.available_till >= " + endTime + " AND c.update_time <'" + unixTimeEnd + "' AND a.visible !='0' AND c.update_time !='0' AND au.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_till DESC";
                String sqlQuizRecord = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, " +
                        "a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) left Join lock_module loc on" +
                        "(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0'  join course c ON c.course_server_id =t.course_server_id JOIN course_user cu " +
                        "ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where  (a.available_from >= " + endTime + " AND c.update_time <'" + unixTimeEnd + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "')ORDER BY a.available_till DESC";

                ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
                ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecord, context);

                if (activityLst != null && !activityLst.isEmpty()) {

                    for (int i = 0; i < activityLst.size(); i++) {
                        activityALL.add(activityLst.get(i));

                    }
                } else {
                    System.out.println("activity list is empty");
                }

                if (quizzLst != null) {

                    for (int i = 0; i < quizzLst.size(); i++) {

                        activityALL.add((quizzLst.get(i)));
                    }
                }
                System.out.println("event all type 2 merged list size is---->" + activityALL.size() + "list is---->" + activityALL);
            }
            // Event rows reach eventList before any activity or quiz row, which is what puts
            // events first among equal dates after sorting.
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);
            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }
        } else if (course.equals("Personal Event")) {

            // Personal events come from the event table alone; activityALL stays empty, so the
            // result holds 'user' and 'local' events only. pos 0 and pos 1 build the same query.
            if (pos == 0) {

                sqlActivityRecord1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e where (e.eventtype = 'user' or e.eventtype = 'local') and (timeend >= " + endTime + " and " +
                        " timeend <=" + sTime + ") AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";
            } else if (pos == 1) {

                sqlActivityRecord1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e where (e.eventtype = 'user' or e.eventtype = 'local') and (timeend >= " + endTime + " and " +
                        " timeend <=" + sTime + ") AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";
            } else if (pos == 2) {

                // pos 2 keeps personal events ending at or after endTime, with no upper bound.
                sqlActivityRecord1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e where (e.eventtype = 'user' or e.eventtype = 'local') and (timeend >= " + endTime + ")" +
                        " AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";
            }

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else {

            // Per-course tab: events and items are matched by course full_name through sqlText.
            // Unlike the "All" branch, the activity and quiz queries here carry no course_user or
            // update_time condition.
            if (pos == 0) {

                // The inner join to course excludes events whose courseid has no course row; rows
                // have ten columns with courseid last.
                sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e join course c ON e.courseid= c.course_server_id where (c.full_name=" + sqlText(course) + " and" +
                        " timeend >= " + endTime + " and  timeend <=" + sTime + " AND e.user_id ='" + ApplicationUtil.userId + "')ORDER BY e.timeend DESC";

                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a" +
                        ".topic_name, a.server_id ,t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message," +
                        "ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks," +
                        " am.hightest_marks, am.avg_marks,sub.status  FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name" +
                        " = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN" +
                        " assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) left join assignment_submit sub ON (sub.server_id =" +
                        " a.server_id and sub.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)  left Join lock_module loc on" +
                        "(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id" +
                        "  where ( c.full_name =" + sqlText(course) + " and a.available_till >= " + endTime + " and a.available_till <= " + sTime + " AND a.visible !='0')" +
                        "ORDER BY a.available_till DESC";

                // Course quizzes here need no quiz_user row; the window tests available_from as in
                // the "All" branch.
                String sqlQuizRecordNEW = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, " +
                        "a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a left join lock_module loc on(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  " +
                        ")   join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.full_name =" + sqlText(course) + " AND a.visible !='0' and a.available_from " +
                        ">= " + endTime + " and a.available_from <= " + sTime + ")ORDER BY a.available_till DESC";

                ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
                ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);


                if (activityLst != null && !activityLst.isEmpty()) {

                    for (int i = 0; i < activityLst.size(); i++) {
                        activityALL.add(activityLst.get(i));

                    }
                } else {
                    System.out.println("activity list is empty");
                }

                if (quizzLst != null) {

                    for (int i = 0; i < quizzLst.size(); i++) {

                        activityALL.add((quizzLst.get(i)));
                    }
                }

            } else if (pos == 1) {

                // The user condition sits after the parenthesised course and window test; since
                // all parts are joined by AND, the rows match the pos 0 filter.
                sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.courseid FROM event e join course c ON e.courseid= " +
                        "c.course_server_id where (c.full_name=" + sqlText(course) + " and timeend >= " + endTime + " and  timeend <=" + sTime + ") AND " +
                        "e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";

                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ," +
                        "a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id," +
                        "c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a" +
                        ".mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a" +
                        ".server_id and grade.mod_name = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)left join assignment_marks am ON (am" +
                        ".activity_server_id = a.server_id and am.type = a.mod_name)  left Join   lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  join topic t ON a.topic_server_id" +
                        "= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where  (c.full_name =" + sqlText(course) + " AND a.visible !='0' and a.available_till >= " + endTime + " and " +
                        "a.available_till <= " + sTime + ")ORDER BY a.available_till DESC";

                String sqlQuizRecordNEW = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a  left Join lock_module loc on " +
                        "( a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where  (c.full_name =" + sqlText(course) + " AND a.visible !='0' and a.available_from >= " + endTime + " and a.available_from <= " + sTime + ")ORDER BY a.available_till DESC";

                ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
                ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);


                if (activityLst != null && !activityLst.isEmpty()) {

                    for (int i = 0; i < activityLst.size(); i++) {
                        activityALL.add(activityLst.get(i));

                    }
                } else {
                    System.out.println("activity list is empty");
                }

                if (quizzLst != null) {

                    for (int i = 0; i < quizzLst.size(); i++) {

                        activityALL.add((quizzLst.get(i)));
                    }
                }

            } else if (pos == 2) {

                // pos 2 events for a course carry no time filter, only the update_time cutoff, and
                // are ordered by timestart before the final re-sort on column 4, which is timeend.
                sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id, e.courseid FROM event e join course c ON e.courseid= " +
                        "c.course_server_id where (c.full_name=" + sqlText(course) + "  AND e.user_id ='" + ApplicationUtil.userId + "' AND c.update_time <'" + unixTimeEnd + "' ) ORDER BY e.timestart DESC";
                // Compared case-insensitively with "teacher": that variant skips the grade,
                // submission and marks joins, adds a.edit_or_delete != 'D', and returns 19 columns
                // ending with au.submitstatus; the other variant returns 27, also ending with
                // au.submitstatus. course_server_id therefore sits at index 17 in one form and 21
                // in the other.
                if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {

                    sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            " t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type," +
                            " c.course_server_id,au.submitstatus FROM activities a join activities_users au ON(au.server_id = a.server_id and " +
                            "au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name)" +
                            "  left Join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name )   join topic t ON a.topic_server_id" +
                            "= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.full_name =" + sqlText(course) + " AND a.visible !='0' and a.edit_or_delete!= 'D' and a.available_till >= '" + endTime + "')ORDER BY a.available_till DESC";
                } else {

                    sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id , t.topic_server_id ," +
                            "a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id" +
                            ",c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks, sub.status,au.submitstatus FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join" +
                            " activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = " +
                            "a.server_id and grade.mod_name = a.mod_name ) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left " +
                            "join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id " +
                            " and a.mod_name = loc.module_name )   join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( " +
                            "c.full_name =" + sqlText(course) + " AND a.visible !='0' and a.available_till >= " + endTime + ")ORDER BY a.available_till DESC";
                }

                // Course quizzes for pos 2 keep everything opening at or after endTime, with no
                // upper bound and no user condition.
                String sqlQuizRecordNEW = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ,t.topic_server_id" +
                        ", a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a left Join  lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )" +
                        "   join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.full_name =" + sqlText(course) + " AND a.visible !='0' and a.available_from >= " + endTime + ")ORDER BY a.available_till DESC";

                ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
                ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);
                if (activityLst != null && !activityLst.isEmpty()) {

                    for (int i = 0; i < activityLst.size(); i++) {
                        activityALL.add(activityLst.get(i));

                    }
                }
                if (quizzLst != null) {

                    for (int i = 0; i < quizzLst.size(); i++) {

                        activityALL.add((quizzLst.get(i)));
                    }
                }
            }
            System.out.println("query event in tab query----? " + sqlActivityRecord2);
            System.out.println("query1 in event tab is----> " + sqlActivityRecord1);
            // The event query set by the chosen course branch runs here, after the activity and
            // quiz queries of that branch.
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);
            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add((eventRecordLst.get(i)));
                }
            }
        }
        // Appends activities and quizzes behind the events; the log inside the loop prints the
        // running size once per row.
        if (!activityALL.isEmpty()) {
            for (int i = 0; i < activityALL.size(); i++) {

                eventList.add(activityALL.get(i));
                System.out.println("event selected total is in if PRINT SIZE OF LIST ALL" + eventList.size());

            }
        } else {
            System.out.println("activity list is empty");
        }
        // Sorting goes through an Object array because the rows are raw lists; the list is then
        // cleared and refilled, so the object returned is the same one filled above.
        if (!eventList.isEmpty()) {
            Object[] objArray = eventList.toArray();
            // Arrays.sort on objects is stable, so rows with equal column 4 keep their insertion
            // order: events first, then activities, then quizzes.
            Arrays.sort(objArray, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    ArrayList<String> f1 = (ArrayList<String>) o1;
                    ArrayList<String> f2 = (ArrayList<String>) o2;
                    // Column 4 is compared as text, character by character. That matches numeric
                    // order while all values have the same number of digits, as with '1700000000'
                    // before '1700003600'; '999' would sort after '1000'. A null in column 4 of
                    // the first argument throws NullPointerException.
                    return f1.get(4).compareTo(f2.get(4));
                }
            });
            eventList.clear();
            for (Object o : objArray) {
                eventList.add((ArrayList<String>) o);
            }
        }
        return eventList;
    }

    //*************************Custom Date wise event list *****************************************
    public ArrayList<Object> loadCustomEventList(long fromDate, long toDate, String courseId) throws Exception {
        // Builds rows for a custom date range. courseId is a sentinel or a course server id: "-1"
        // for all courses, "-20" for personal events only, "-30" for timetable events only,
        // otherwise one course. Unlike the tab method, event rows here have timestart at index 4
        // and timeend at 5, so sorting and the final filter use an event's start. After sorting,
        // rows whose column 2 is 'local' are kept only when column 4 is at or before toDate.
        ArrayList<Object> eventList = new ArrayList<Object>();
        // Collects activity and quiz rows, which are appended after the event rows just before
        // sorting.
        ArrayList<ArrayList<String>> event_query = new ArrayList<ArrayList<String>>();
        String sqlActivityRecord1;// for assignment or personal event
        String sqlActivityRecord2;// for event
        String sqlActivityRecord3;// for timetable
        if (courseId.equals("-1")) {

            long unixTimeEnd = ApplicationUtil.getCurrentUnixTime();

            // An event qualifies when it starts on or after fromDate or ends on or after toDate;
            // timetable events are excluded from both halves. The second half adds events of this
            // user in visible enrolled courses ending on or after fromDate. Rows have eleven
            // columns, with event_location and course_server_id last.
            sqlActivityRecord2 = "SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timestart, e.timeend,e.id,e.calender_uri,e.event_server_id," +
                    "e.event_location,c.course_server_id  from event e left join course c on c.course_server_id=e.courseid where  e.eventtype != 'timetable_event' and (e.timestart>=" +
                    fromDate + "  OR e.timeend>=" + toDate + ")  UNION SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c on (c.course_server_id=e.courseid and e.eventtype != 'timetable_event') JOIN " +
                    "course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') " +
                    "where  (timeend >=" + fromDate + "   AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' and " +
                    " e.user_id ='" + ApplicationUtil.userId + "') ORDER BY e.timeend DESC";

            // The package check and BUILD_CONFIG choose among three activity queries: two
            // 12-column forms ending with course_server_id at index 11, which join only
            // activities_users, topic, course and course_user and exclude edit_or_delete 'D', and
            // a 26-column form with grade, submission, marks, lock and config data. The
            // BUILD_CONFIG == 1 form has no visible_status condition on course_user.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)" +
                            " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c " +
                            "ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id =  '" + ApplicationUtil.userId + "')" +
                            " where(  a.available_till >= '" + fromDate + "' and a.available_from <= '" + fromDate + "' AND c.update_time !='0' AND a.visible !='0' AND " +
                            "au.user_id =  '" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                } else {
                    // Overlap test: an activity qualifies when it is still open at fromDate
                    // (available_till >= fromDate) and has opened by toDate (available_from <=
                    // toDate). With fromDate 1000 and toDate 2000, an activity open from 1500 to
                    // 3000 matches and one open from 2500 to 3000 does not.
                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)" +
                            " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c " +
                            "ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id =  '" + ApplicationUtil.userId + "')" +
                            " where(  a.available_till >= '" + fromDate + "' and a.available_from <= '" + toDate + "' AND c.update_time !='0' AND a.visible !='0' AND " +
                            "au.user_id =  '" + ApplicationUtil.userId + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                }
            } else {

                sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                        "t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type," +
                        "ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks," +
                        "sub.status FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name) join activities_config ac ON" +
                        " (ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id " +
                        "and grade.mod_name = a.mod_name ) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left join " +
                        "assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)  left Join lock_module loc on" +
                        "(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name ) " +
                        " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN " +
                        "course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where" +
                        "(  a.available_till >= " + fromDate + " and a.available_from <= '" + toDate + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '" + ApplicationUtil.userId + "'  )" +
                        "ORDER BY a.available_from DESC";
            }
            String sqlQuizRecordNEW;
            // Quiz queries follow the same package and BUILD_CONFIG split and all return 15
            // columns; the two package-check forms add a.edit_or_delete != 'D', and the
            // BUILD_CONFIG == 1 form has no visible_status condition.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id" +
                            " ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) " +
                            "left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' " +
                            "join course c ON c.course_server_id =t.course_server_id" +
                            " JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) where(  a.available_till >= " + fromDate + "" +
                            " and a.available_from <= '" + fromDate + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "'and a.edit_or_delete!= 'D' )ORDER BY a.available_till DESC";
                } else {
                    sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id" +
                            " ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) " +
                            "left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' " +
                            "join course c ON c.course_server_id =t.course_server_id" +
                            " JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) where(  a.available_till >= " + fromDate + "" +
                            " and a.available_from <= '" + toDate + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "'and a.edit_or_delete!= 'D' )ORDER BY a.available_till DESC";
                }
            } else {

                sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id" +
                        " ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) " +
                        "left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' " +
                        "join course c ON c.course_server_id =t.course_server_id" +
                        " JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) where(  a.available_till >= " + fromDate + "" +
                        " and a.available_from <= '" + toDate + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_till DESC";
            }

            // Activities are staged before quizzes, and both wait in event_query until the event
            // rows are in place.
            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);

            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    event_query.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    event_query.add((quizzLst.get(i)));
                }
            }
            // Event rows go straight into eventList, ahead of everything held in event_query.
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);

            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else if (courseId.equals("-20")) {
            // Personal scope: 'user' and 'local' events of this user, excluding timetable events,
            // that end on or after fromDate and either start on or after fromDate or end on or
            // after toDate. Column 3 is the raw courseid, and the ten columns end with
            // event_location.
            sqlActivityRecord1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id," +
                    "e.event_location FROM event e  where  (e.eventtype != 'timetable_event') and (e.timestart>=" +
                    fromDate + "  OR e.timeend>=" + toDate + ") and " +
                    "(e.eventtype = 'user' or e.eventtype = 'local') and (timeend >= " + fromDate + ")  AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else if (courseId.equalsIgnoreCase("-30")) {
            // Timetable scope reads only 'timetable_event' rows of this user; the left join keeps
            // events whose course row is missing, without a course name. Rows have eleven columns
            // ending with course_server_id.
            sqlActivityRecord3 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id" +
                    " FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where  (e.eventtype = 'timetable_event') and (e.timestart>=" +
                    fromDate + "  OR e.timeend>=" + toDate + ")  AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord3, context);
            if (eventRecordLst != null) {
                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else {

            // Course scope: events of this course and user other than timetable events, with
            // training_data columns at indexes 10 to 13 when a training row shares the course id.
            // A course with several training_data rows yields one event row per training row
            // unless DISTINCT finds them identical; the inner join to course drops events without
            // a course row.
            sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location," +
                    "td.training_server_id,td.training_course_id,td.topic_id,td.block_id FROM event e left join training_data td ON e.courseid=td.training_course_id join course c ON e.courseid= " +
                    "c.course_server_id where (e.eventtype != 'timetable_event') and (c.course_server_id=" + sqlText(courseId) + " and (e.timestart>=" + fromDate + "  OR e.timeend>=" + toDate + ") AND " +
                    "e.user_id ='" + ApplicationUtil.userId + "')ORDER BY e.timeend DESC";

            // Both BUILD_CONFIG arms build the same 12-column query without any user join; outside
            // the package check a 26-column query with grade, submission, marks, lock and config
            // data is used.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                            "a.available_till >= '" + fromDate + "'  AND a.visible !='0')ORDER BY a.available_till DESC";
                } else {

                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                            "a.available_till >= '" + fromDate + "'  AND a.visible !='0')ORDER BY a.available_till DESC";
                }

            } else {

                sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ," +
                        "a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id," +
                        "c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status  FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name" +
                        " = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN " +
                        "assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name) left join assignment_submit sub " +
                        "ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type " +
                        "= a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  join topic t ON " +
                        "a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                        "a.available_till >= " + fromDate + " AND a.visible !='0')ORDER BY a.available_till DESC";
            }

            // Course quizzes are matched by course_server_id and must still be open at fromDate;
            // there is no user or quiz_user condition here.
            String sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ," +
                    "t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a left join lock_module loc on" +
                    "(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  )   join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id " +
                    " where ( c.course_server_id =" + sqlText(courseId) + " AND a.visible !='0' and a.available_till >= " + fromDate + " )ORDER BY a.available_till DESC";

            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);


            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    event_query.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    event_query.add((quizzLst.get(i)));
                }
            }

            // Course event rows are added to eventList here, after the activity and quiz rows were
            // staged in event_query.
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);

            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }
        }
        // Activity and quiz rows join after the event rows, keeping events first among equal dates
        // in the stable sort.
        if (!event_query.isEmpty()) {

            for (int i = 0; i < event_query.size(); i++) {

                eventList.add(event_query.get(i));
                System.out.println("event selected total is in if PRINT SIZE OF LIST ALL" + eventList.size());
            }
        } else {
            System.out.println("activity list is empty");
        }

        if (!eventList.isEmpty()) {
            Object[] objArray = eventList.toArray();
            // Same stable text comparison on column 4 as the tab list; for event rows that column
            // is timestart in this method.
            Arrays.sort(objArray, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    ArrayList<String> f1 = (ArrayList<String>) o1;
                    ArrayList<String> f2 = (ArrayList<String>) o2;
                    return f1.get(4).compareTo(f2.get(4));
                }
            });
            eventList.clear();
            for (Object o : objArray) {
                ArrayList<String> arrayList = (ArrayList<String>) o;
                // Only rows whose column 2 is exactly 'local' are range-checked; for events that
                // column is eventtype, while activity and quiz rows carry mod_name there and pass
                // through. A local event is dropped when its column 4, its start here, is after
                // toDate: with toDate 2000, a local event starting at 2500 is removed while a
                // 'user' event starting at 2500 stays.
                if (arrayList.get(2).equals("local")) {
                    // Long.parseLong throws NumberFormatException on a non-numeric value, and the
                    // exception leaves the method through its throws clause.
                    if (toDate >= Long.parseLong(arrayList.get(4))) {
                        eventList.add(o);

                    }
                } else {
                    eventList.add(o);
                }

            }
        }

        // Never null; it holds raw row lists only, with no header strings, unlike the calendar
        // variant.
        return eventList;
    }

    //*************************Custom Date wise event list parent app *****************************************
    public ArrayList<Object> loadParentCustomEventList(long fromDate, long toDate, String courseId) throws Exception {
        // Same branch layout, sentinels ("-1", "-20", "-30", otherwise a course server id), column
        // order, stable sort and 'local' filter as loadCustomEventList, but every user condition
        // uses ApplicationUtil.currentMemberUserId in place of ApplicationUtil.userId. The
        // course-scoped activity and quiz queries carry no user condition, so for one course they
        // return the same rows as the other method.
        ArrayList<Object> eventList = new ArrayList<Object>();
        ArrayList<ArrayList<String>> event_query = new ArrayList<ArrayList<String>>();
        String sqlActivityRecord1;// for assignment or personal event
        String sqlActivityRecord2;// for event
        String sqlActivityRecord3;// for timetable
        if (courseId.equals("-1")) {

            long unixTimeEnd = ApplicationUtil.getCurrentUnixTime();

            // Eleven columns with timestart at index 4, as in loadCustomEventList; the second
            // UNION half matches course_user and event ownership on currentMemberUserId.
            sqlActivityRecord2 = "SELECT  distinct e.name, e.description, e.eventtype,c.full_name , e.timestart, e.timeend,e.id,e.calender_uri,e.event_server_id," +
                    "e.event_location,c.course_server_id  from event e left join course c on c.course_server_id=e.courseid where  e.eventtype != 'timetable_event' and (e.timestart>=" +
                    fromDate + "  OR e.timeend>=" + toDate + ")  UNION SELECT distinct e.name, e.description, e.eventtype,c.full_name , e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c on (c.course_server_id=e.courseid and e.eventtype != 'timetable_event') JOIN " +
                    "course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "') " +
                    "where  (timeend >=" + fromDate + "   AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' and " +
                    " e.user_id ='" + ApplicationUtil.currentMemberUserId + "') ORDER BY e.timeend DESC";

            // The same three-way activity choice as loadCustomEventList: two 12-column forms
            // excluding edit_or_delete 'D', and a 26-column form outside the package check, all
            // keyed on currentMemberUserId.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)" +
                            " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c " +
                            "ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id =  '" + ApplicationUtil.currentMemberUserId + "')" +
                            " where(  a.available_till >= '" + fromDate + "' and a.available_from <= '" + fromDate + "' AND c.update_time !='0' AND a.visible !='0' AND " +
                            "au.user_id =  '" + ApplicationUtil.currentMemberUserId + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                } else {
                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name)" +
                            " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c " +
                            "ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id =  '" + ApplicationUtil.currentMemberUserId + "')" +
                            " where(  a.available_till >= '" + fromDate + "' and a.available_from <= '" + toDate + "' AND c.update_time !='0' AND a.visible !='0' AND " +
                            "au.user_id =  '" + ApplicationUtil.currentMemberUserId + "' and a.edit_or_delete!= 'D')ORDER BY a.available_from DESC";
                }
            } else {

                sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                        "t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type," +
                        "ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks," +
                        "sub.status FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name=a.mod_name) join activities_config ac ON" +
                        " (ac.assignment_server_id = a.server_id and ac.mod_name=a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id " +
                        "and grade.mod_name = a.mod_name ) left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left join " +
                        "assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)  left Join lock_module loc on" +
                        "(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name ) " +
                        " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN " +
                        "course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "') where" +
                        "(  a.available_till >= " + fromDate + " and a.available_from <= '" + toDate + "' AND c.update_time !='0' AND a.visible !='0' AND au.user_id = '" + ApplicationUtil.currentMemberUserId + "'  )" +
                        "ORDER BY a.available_from DESC";
            }
            String sqlQuizRecordNEW;
            // Quiz forms mirror loadCustomEventList with currentMemberUserId in the quiz_user and
            // course_user conditions; all three return 15 columns.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id" +
                            " ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) " +
                            "left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' " +
                            "join course c ON c.course_server_id =t.course_server_id" +
                            " JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "' ) where(  a.available_till >= " + fromDate + "" +
                            " and a.available_from <= '" + fromDate + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.currentMemberUserId + "'and a.edit_or_delete!= 'D' )ORDER BY a.available_till DESC";
                } else {
                    sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id" +
                            " ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) " +
                            "left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' " +
                            "join course c ON c.course_server_id =t.course_server_id" +
                            " JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "' ) where(  a.available_till >= " + fromDate + "" +
                            " and a.available_from <= '" + toDate + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.currentMemberUserId + "'and a.edit_or_delete!= 'D' )ORDER BY a.available_till DESC";
                }
            } else {

                sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id" +
                        " ,t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) " +
                        "left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' " +
                        "join course c ON c.course_server_id =t.course_server_id" +
                        " JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.currentMemberUserId + "' ) where(  a.available_till >= " + fromDate + "" +
                        " and a.available_from <= '" + toDate + "' AND a.visible !='0' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.currentMemberUserId + "' )ORDER BY a.available_till DESC";
            }

            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);

            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    event_query.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    event_query.add((quizzLst.get(i)));
                }
            }
            // Event rows of the member go into eventList first; staged activity and quiz rows
            // follow after the branch chain.
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);

            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else if (courseId.equals("-20")) {
            // Personal scope for the member: 'user' and 'local' events other than timetable
            // events, owned by currentMemberUserId.
            sqlActivityRecord1 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id," +
                    "e.event_location FROM event e  where  (e.eventtype != 'timetable_event') and (e.timestart>=" +
                    fromDate + "  OR e.timeend>=" + toDate + ") and " +
                    "(e.eventtype = 'user' or e.eventtype = 'local') and (timeend >= " + fromDate + ")  AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "' ORDER BY e.timeend DESC";

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else if (courseId.equalsIgnoreCase("-30")) {
            // Timetable events owned by currentMemberUserId, with the same start/end test as the
            // student version.
            sqlActivityRecord3 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id" +
                    " FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where  (e.eventtype = 'timetable_event') and (e.timestart>=" +
                    fromDate + "  OR e.timeend>=" + toDate + ")  AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "' ORDER BY e.timeend DESC";

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord3, context);
            if (eventRecordLst != null) {
                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else {

            // Course scope for the member: fourteen-column event rows with training_data fields,
            // limited to events owned by currentMemberUserId.
            sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timestart, e.timeend, e.id,e.calender_uri,e.event_server_id,e.event_location," +
                    "td.training_server_id,td.training_course_id,td.topic_id,td.block_id FROM event e left join training_data td ON e.courseid=td.training_course_id join course c ON e.courseid= " +
                    "c.course_server_id where (e.eventtype != 'timetable_event') and (c.course_server_id=" + sqlText(courseId) + " and (e.timestart>=" + fromDate + "  OR e.timeend>=" + toDate + ") AND " +
                    "e.user_id ='" + ApplicationUtil.currentMemberUserId + "')ORDER BY e.timeend DESC";

            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                            "a.available_till >= '" + fromDate + "'  AND a.visible !='0')ORDER BY a.available_till DESC";
                } else {

                    sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                            "t.topic_server_id ,a.resubmitflag , c.course_server_id FROM activities a  join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                            "a.available_till >= '" + fromDate + "'  AND a.visible !='0')ORDER BY a.available_till DESC";
                }

            } else {

                sqlActivityRecord1 = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ,t.topic_server_id ," +
                        "a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id," +
                        "c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status  FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name" +
                        " = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN " +
                        "assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name) left join assignment_submit sub " +
                        "ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type " +
                        "= a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  join topic t ON " +
                        "a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                        "a.available_till >= " + fromDate + " AND a.visible !='0')ORDER BY a.available_till DESC";
            }

            String sqlQuizRecordNEW = "SELECT distinct a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ," +
                    "t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a left join lock_module loc on" +
                    "(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  )   join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id " +
                    " where ( c.course_server_id =" + sqlText(courseId) + " AND a.visible !='0' and a.available_till >= " + fromDate + " )ORDER BY a.available_till DESC";

            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);


            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    event_query.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    event_query.add((quizzLst.get(i)));
                }
            }

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);

            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }
        }
        if (!event_query.isEmpty()) {

            for (int i = 0; i < event_query.size(); i++) {

                eventList.add(event_query.get(i));
                System.out.println("event selected total is in if PRINT SIZE OF LIST ALL" + eventList.size());
            }
        } else {
            System.out.println("activity list is empty");
        }

        if (!eventList.isEmpty()) {
            Object[] objArray = eventList.toArray();
            // Stable sort on column 4 as text; event rows are dated by timestart here, as in
            // loadCustomEventList.
            Arrays.sort(objArray, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    ArrayList<String> f1 = (ArrayList<String>) o1;
                    ArrayList<String> f2 = (ArrayList<String>) o2;
                    return f1.get(4).compareTo(f2.get(4));
                }
            });
            eventList.clear();
            for (Object o : objArray) {
                ArrayList<String> arrayList = (ArrayList<String>) o;
                // Same 'local' cutoff as the student list: local rows whose column 4 start time is
                // after toDate are dropped, and everything else is kept.
                if (arrayList.get(2).equals("local")) {
                    if (toDate >= Long.parseLong(arrayList.get(4))) {
                        eventList.add(o);

                    }
                } else {
                    eventList.add(o);
                }

            }
        }

        return eventList;
    }

    //*************************Custom Date wise event list *****************************************
    public ArrayList<Object> loadCustomEventListCalender(long fromDate, long toDate, String courseId) throws Exception {
        // Builds the agenda list for a calendar range and interleaves day headers. Unlike
        // loadCustomEventList, event rows here put timeend at index 4, activities are bounded by
        // available_till and quizzes by available_from on both sides of [fromDate, toDate], and
        // there is no "-30" branch, so that value is treated as a course server id. The result
        // holds String headers and ArrayList rows side by side.
        ArrayList<Object> eventList = new ArrayList<Object>();
        ArrayList<ArrayList<String>> event_query = new ArrayList<ArrayList<String>>();
        // Holds the date string of the day group currently being filled while headers are inserted
        // after sorting.
        String long_start_date = "";
        String sqlActivityRecord1;// for assignment
        String sqlActivityRecord2;// for event
        if (courseId.equals("-1")) {


            long unixTimeEnd = ApplicationUtil.getCurrentUnixTime();
            // Fifteen-column event rows: the usual first nine, then event_location, four
            // training_data fields and course_server_id. The first half takes this user's
            // course-less events ending inside the range, the second adds events of visible
            // enrolled courses whose update_time is below the cutoff.
            sqlActivityRecord2 = " SELECT   distinct e.name, e.description, e.eventtype,c.full_name , e.timeend, e.timestart,e.id,e.calender_uri,e.event_server_id, e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id,c.course_server_id " +
                    "from event e left join course c on c.course_server_id=e.courseid left join training_data td ON e.courseid=td.training_course_id where " +
                    "courseid IS 0 AND e.timeend >= " + fromDate + " and  e.timeend <=" + toDate + " AND e.user_id ='" + ApplicationUtil.userId + "' UNION SELECT distinct e.name, e.description, e.eventtype,c.full_name ," +
                    " e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id,c.course_server_id FROM event e " +
                    "left join course c on c.course_server_id=e.courseid JOIN course_user cu ON (cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') " +
                    "left join training_data td ON e.courseid=td.training_course_id  where (timeend >= " + fromDate + " and  timeend <=" + toDate + " AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' and " +
                    " e.user_id ='" + ApplicationUtil.userId + "')ORDER BY e.timeend DESC";
            // Package builds use a 21-column activity form without grade and submission data, and
            // its BUILD_CONFIG == 1 variant has no visible_status condition; otherwise the
            // 26-column form is used. All three keep activities whose available_till falls inside
            // the range and whose course update_time is below the cutoff.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id" +
                            " ,t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type," +
                            "ac.is_file_type, c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks FROM activities a join activities_users " +
                            "au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) " +
                            "left join assignment_marks am ON (am.activity_server_id = a.server_id and " +
                            "am.type = a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name )  join topic t ON a.topic_server_id= " +
                            "t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.course_server_id = " +
                            "c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "')" +
                            " where(  a.available_till >= " + fromDate + " and a.available_till <= " + toDate + " AND c.update_time <'" + unixTimeEnd + "' AND " +
                            "c.update_time !='0' AND a.visible !='0' AND au.user_id = '" + ApplicationUtil.userId + "'  )" +
                            "ORDER BY a.available_from DESC";
                } else {
                    sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id" +
                            " ,t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type," +
                            "ac.is_file_type, c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks FROM activities a join activities_users " +
                            "au ON(au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) " +
                            "left join assignment_marks am ON (am.activity_server_id = a.server_id and " +
                            "am.type = a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name )  join topic t ON a.topic_server_id= " +
                            "t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = " +
                            "c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "')" +
                            " where(  a.available_till >= " + fromDate + " and a.available_till <= " + toDate + " AND c.update_time <'" + unixTimeEnd + "' AND " +
                            "c.update_time !='0' AND a.visible !='0' AND au.user_id = '" + ApplicationUtil.userId + "'  )" +
                            "ORDER BY a.available_from DESC";
                }
            } else {

                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                        "t.topic_server_id ,a.resubmitflag, au.is_submit,loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type," +
                        "ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id,c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks," +
                        "sub.status  FROM activities a join activities_users au ON(au.server_id = a.server_id and au.mod_name" +
                        " = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN " +
                        "assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name ) left join assignment_submit sub " +
                        "ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type " +
                        "= a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id  and a.mod_name = loc.module_name )  join topic t ON " +
                        "a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND " +
                        "cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "')" +
                        " where(  a.available_till >= " + fromDate + " and a.available_till <= " + toDate + " AND c.update_time <'" + unixTimeEnd + "' AND " +
                        "c.update_time !='0' AND a.visible !='0' " +
                        "AND au.user_id = '" + ApplicationUtil.userId + "'  )" +
                        "ORDER BY a.available_from DESC";
            }
            String sqlQuizRecordNEW;
            // Quizzes are placed by available_from inside the range; the two forms differ only in
            // the visible_status condition on course_user.
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {

                sqlQuizRecordNEW = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ," +
                        "t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join" +
                        " quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0'" +
                        " join course c ON c.course_server_id =t.course_server_id" +
                        " JOIN course_user cu ON(cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' ) where(  a.available_from >= " + fromDate + "" +
                        " and a.available_from <= " + toDate + " AND a.visible !='0' AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_from DESC";
            } else {

                sqlQuizRecordNEW = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ," +
                        "t.topic_server_id, a.resubmitflag, a.display_feedback,loc.module_name, loc.is_access, loc.lock_message FROM quiz a join" +
                        " quiz_user qu ON (qu.quiz_server_id = a.quiz_server_id) left Join lock_module loc on(a.quiz_server_id =loc.lock_server_id and loc.module_name = 'quiz'  )  join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0'" +
                        " join course c ON c.course_server_id =t.course_server_id JOIN course_user cu ON(cu.visible_status > 0 AND cu.course_server_id = c.course_server_id AND cu.user_id = " +
                        "'" + ApplicationUtil.userId + "' ) where(  a.available_from >= " + fromDate + "" +
                        " and a.available_from <= " + toDate + " AND a.visible !='0' AND c.update_time <'" + unixTimeEnd + "' AND c.update_time !='0' AND qu.user_id = '" + ApplicationUtil.userId + "' )ORDER BY a.available_from DESC";
            }
            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);

            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    event_query.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    event_query.add((quizzLst.get(i)));
                }
            }
            // Event rows are appended to eventList before the staged activity and quiz rows.
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);

            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }


        } else if (courseId.equals("-20")) {

            // Personal scope: 'user' and 'local' events of this user ending inside the range, ten
            // columns with timeend at index 4.
            sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, e.courseid, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location FROM event e where (e.eventtype = 'user' or e.eventtype = 'local') " +
                    "and (timeend >= " + fromDate + " and  timeend <=" + toDate + ") AND e.user_id ='" + ApplicationUtil.userId + "' ORDER BY e.timeend DESC";
            System.out.println("query event in tab query courseID----? " + courseId + " and query");
            System.out.println("query1 in event tab is----> " + sqlActivityRecord2);
            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);
            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }

        } else {


            // Course scope: fourteen-column event rows with training_data fields; the inner join
            // to course drops events whose course row is missing.
            sqlActivityRecord2 = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id, e.event_location,td.training_server_id,td.training_course_id,td.topic_id,td.block_id FROM event e left join training_data td ON " +
                    "e.courseid=td.training_course_id join course c ON e.courseid= c.course_server_id where (c.course_server_id=" + sqlText(courseId) + " and timeend >= " + fromDate + " and  timeend <=" + toDate + " AND " +
                    "e.user_id ='" + ApplicationUtil.userId + "')ORDER BY e.timeend DESC";
            // Package builds take an 18-column activity form ending with course_server_id at index
            // 17; other builds take the 26-column form with grade, submission and marks data.
            if (ApplicationUtil.checkApplicationPackage(context)) {

                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                        "t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, c.course_server_id FROM activities a join activities_users au " +
                        "ON (au.server_id = a.server_id and au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = " +
                        "a.server_id and am.type = a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)  " +
                        " join topic t ON a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                        "a.available_till >= " + fromDate + " and a.available_till <= " + toDate + " AND a.visible !='0')ORDER BY a.available_till DESC";
            } else {
                sqlActivityRecord1 = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.server_id ," +
                        "t.topic_server_id ,a.resubmitflag, au.is_submit, loc.module_name, loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus,grade.gradedby,sub.submit_id," +
                        "c.course_server_id,am.user_marks, am.hightest_marks, am.avg_marks,sub.status  FROM activities a join activities_users au ON (au.server_id = a.server_id and au.mod_name" +
                        " = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and ac.mod_name = a.mod_name) left JOIN " +
                        "assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id and grade.mod_name = a.mod_name) left join assignment_submit sub " +
                        "ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type " +
                        "= a.mod_name)  left Join lock_module loc on(a.server_id =loc.lock_server_id and a.mod_name = loc.module_name)   join topic t ON " +
                        "a.topic_server_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id  where ( c.course_server_id =" + sqlText(courseId) + " and " +
                        "a.available_till >= " + fromDate + " and a.available_till <= " + toDate + " AND a.visible !='0')ORDER BY a.available_till DESC";

            }

            // Course quizzes are placed by available_from inside the range, with no user
            // condition.
            String sqlQuizRecordNEW = "SELECT  a.name, a.description, a.mod_name, c.full_name, a.available_till, a.available_from, a.type, a.topic_name, a.quiz_server_id ," +
                    "t.topic_server_id, a.resubmitflag, a.display_feedback, loc.module_name, loc.is_access, loc.lock_message  FROM quiz a left join lock_module loc on" +
                    "(a.quiz_server_id = loc.lock_server_id and loc.module_name = 'quiz'  )   join topic t ON a.topic_id= t.topic_server_id AND t.visible !='0' join course c ON c.course_server_id =t.course_server_id " +
                    " where ( c.course_server_id =" + sqlText(courseId) + " AND a.visible !='0' and a.available_from >= " + fromDate + " and a.available_from <= " + toDate + ")ORDER BY a.available_till DESC";
            ArrayList<ArrayList<String>> activityLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord1, context);
            ArrayList<ArrayList<String>> quizzLst = ApplicationUtil.getInstance().selectListFromQuery(sqlQuizRecordNEW, context);


            if (activityLst != null && !activityLst.isEmpty()) {

                for (int i = 0; i < activityLst.size(); i++) {
                    event_query.add(activityLst.get(i));

                }
            } else {
                System.out.println("activity list is empty");
            }

            if (quizzLst != null) {

                for (int i = 0; i < quizzLst.size(); i++) {

                    event_query.add((quizzLst.get(i)));
                }
            }

            ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord2, context);

            if (eventRecordLst != null) {

                for (int i = 0; i < eventRecordLst.size(); i++) {
                    eventList.add(eventRecordLst.get(i));
                }
            }
        }
        // Staged activity and quiz rows follow the event rows, so events come first among equal
        // dates after the stable sort.
        if (!event_query.isEmpty()) {

            for (int i = 0; i < event_query.size(); i++) {

                eventList.add(event_query.get(i));
                System.out.println("event selected total is in if PRINT SIZE OF LIST ALL" + eventList.size());
            }
        } else {
            System.out.println("activity list is empty");
        }

        if (!eventList.isEmpty()) {
            Object[] objArray = eventList.toArray();
            // Stable text comparison on column 4, here timeend for events and available_till for
            // activities and quizzes.
            Arrays.sort(objArray, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    ArrayList<String> f1 = (ArrayList<String>) o1;
                    ArrayList<String> f2 = (ArrayList<String>) o2;
                    return f1.get(4).compareTo(f2.get(4));
                }
            });
            eventList.clear();

            // a date header string is inserted before the first entry of each day
            for (Object o : objArray) {

                ArrayList<String> arrayList = (ArrayList<String>) o;
                // getDateString receives column 4 parsed as a long; a non-numeric value there
                // throws NumberFormatException out of the method.
                String dateString = ApplicationUtil.getDateString(Long.parseLong(arrayList.get(4)));
                // Rows are already sorted by column 4, so rows of one day sit next to each other
                // and one comparison with the previous date string is enough. With three rows
                // dated A, A and B the output is [A, row1, row2, B, row3].
                if (dateString.equals(long_start_date)) {
                    eventList.add(o);
                } else {
                    eventList.add(dateString);
                    eventList.add(o);
                    long_start_date = dateString;
                }
            }

        }

        // Never null; with no rows the list is empty and holds no headers.
        return eventList;
    }

    public void deletePersonalEvent(String event_id, String eventtype) throws Exception {
        // Removes one event row matched by its local id, its exact eventtype and the current user,
        // so an id belonging to another type or user matches no row. The clause carries its own
        // leading where keyword for ApplicationUtil.deleteRowInTable.
        String sqlActivityRecord1 = " where eventtype=" + sqlText(eventtype) + " and id=" + sqlText(event_id) + " AND user_id ='" + ApplicationUtil.userId + "'";
        ApplicationUtil.getInstance().deleteRowInTable("event", sqlActivityRecord1, context);
    }


    /**
     * Returns the local_url values stored in sync_image for the given quiz_serverid, in query
     * order. The list is empty, not null, when nothing matches or the lookup returns null; the
     * Context argument is used instead of the shared field.
     */
    public ArrayList<String> getEventImagePath(String quiz_Server_id, Context context) {

        String[] imagePathArrayColumns = {"local_url"};
        String imageColumnWhereClause = "quiz_serverid=" + sqlText(quiz_Server_id);
        ArrayList<String> imagePath = new ArrayList<>();
        ArrayList<ArrayList<String>> resultArray = ApplicationUtil.getInstance().uploadListFromDB("sync_image", imagePathArrayColumns, imageColumnWhereClause, context);
        if (resultArray != null && !resultArray.isEmpty()) {
            for (int i = 0; i < resultArray.size(); i++) {
                imagePath.add(resultArray.get(i).get(0));
            }
        }

        return imagePath;
    }

    /**
     * method to pass Image local path and decrypt the local path of perticular image stored in sd card
     *
     * @param quiz_Server_id
     * @param context
     */
    public void getEventImagePathAndDecrypt(String quiz_Server_id, Context context) {
        // One try wraps the whole loop, so any exception other than CryptoException, such as a
        // path too short for substring, ends the processing of the remaining images for this quiz
        // and is only printed.
        try {
            String[] imagePathArrayColumns = {"local_url"};
            String imageColumnWhereClause = "quiz_serverid=" + sqlText(quiz_Server_id);
            ArrayList<ArrayList<String>> resultArray = ApplicationUtil.getInstance().uploadListFromDB("sync_image", imagePathArrayColumns, imageColumnWhereClause, context);
            if (resultArray != null && !resultArray.isEmpty()) {
                for (int i = 0; i < resultArray.size(); i++) {
                    String localUrl = resultArray.get(i).get(0);//get local image url
                    // Rows with a null or empty local_url are skipped without touching any file.
                    if (localUrl != null && !localUrl.equals("")) {
                        String original_file_name;
                        String encrypted_file_name;
                        // The two stored path layouts are told apart by whether the path contains
                        // "sdcard"; each branch drops a fixed number of leading characters, 32 or
                        // 15, and substring throws StringIndexOutOfBoundsException when the path
                        // is shorter than that.
                        if (localUrl.indexOf("sdcard") != -1) {//means old path we have to change
                            // In this layout the remainder serves as both source and target name,
                            // so the two File objects below refer to the same path.
                            encrypted_file_name = localUrl.substring(32, localUrl.length());

                            original_file_name = encrypted_file_name;
                        } else {//means its new path. no need to change
                            // In this layout the remainder becomes the target name, and
                            // DBAdapter.SD_CARD is prefixed to it to form the source path.
                            encrypted_file_name = localUrl.substring(15, localUrl.length());

                            original_file_name = DBAdapter.SD_CARD + encrypted_file_name;

                        }
                        File mFile = new File(original_file_name);
                        File decryptedFile = new File(encrypted_file_name);
                        // From API level 27 (O_MR1) on, files go through CryptoUtils with its key
                        // password; a CryptoException is printed and the loop moves on to the next
                        // image.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            try {
                                CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), mFile, decryptedFile);//decrypt
                            } catch (CryptoException e) {
                                System.out.println(e.getMessage());
                                e.printStackTrace();
                            }

                        } else {
                            // Older releases use SimpleCrypto.new_decrypt with a raw key derived
                            // by getRawKey from a constant string, and pass only the target's file
                            // name rather than its full path.
                            SimpleCrypto.new_decrypt(mFile, context, SimpleCrypto.getRawKey("<ENCRYPTION_KEY>".getBytes()), decryptedFile.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the full month name in the default locale for a zero-based month, as Calendar.set
     * expects: num 0 gives January and 11 gives December in an English locale. Calendar is lenient
     * by default, so out-of-range values roll over: num 12 gives January of the next year, and
     * date 31 with num 1 rolls into March, returning March. The time of day comes from the current
     * clock, which the MMMM pattern ignores.
     */
    String getMonthForInt(int num, int date, int year) {
        String month;
        Calendar cal = Calendar.getInstance();

        cal.set(year, num, date);

        java.util.Date curdat = new Date(cal.getTimeInMillis());

        SimpleDateFormat format = new SimpleDateFormat("MMMM");

        month = format.format(curdat);
        return month;
    }

    //***********************single event from event table************************
    public EventListDTO getSinglePersonalEventDetail(String event_id) {
        // Maps a SELECT * row of the event table to EventListDTO by position, so indexes 0 to 15
        // follow the table's column order, and changing that order changes which setter gets which
        // value. Returns null when no row has this local id; if several match, the loop keeps the
        // last. A null query result or a row with fewer than 16 columns throws inside the try; the
        // catch logs it and returns whatever DTO was built so far.
        EventListDTO eventListDTO = null;
        try {
            ArrayList<ArrayList<String>> eventLists;
            String query = "SELECT * FROM event where id=" + sqlText(event_id);
            eventLists = ApplicationUtil.getInstance().selectListFromQuery(query, context);
            for (int j = 0; j < eventLists.size(); j++) {
                eventListDTO = new EventListDTO();
                eventListDTO.setEventID(eventLists.get(j).get(0));
                eventListDTO.setEventServerID(eventLists.get(j).get(1));
                eventListDTO.setEventName(eventLists.get(j).get(2));
                eventListDTO.setEventDescription(eventLists.get(j).get(3));
                eventListDTO.setEventCourseID(eventLists.get(j).get(4));
                eventListDTO.setEventGroupID(eventLists.get(j).get(5));
                eventListDTO.setEventUserID(eventLists.get(j).get(6));
                eventListDTO.setEventModuleName(eventLists.get(j).get(7));
                eventListDTO.setEventInstance(eventLists.get(j).get(8));
                eventListDTO.setEventType(eventLists.get(j).get(9));
                eventListDTO.setEventStartTime(eventLists.get(j).get(10));
                eventListDTO.setEventTimeDuration(eventLists.get(j).get(11));
                eventListDTO.setEventVisible(eventLists.get(j).get(12));
                eventListDTO.setEventEndTime(eventLists.get(j).get(13));
                eventListDTO.setEventLocation(eventLists.get(j).get(14));
                eventListDTO.setEventCalenderUri(eventLists.get(j).get(15));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return eventListDTO;
    }

    /**
     * Lists a course's upcoming items: assignments still open now (available_till at or after the
     * current time) and quizzes opening now or later, both visible and in topics of this course.
     * Assignments come first, tagged with event type "Assignment", then quizzes tagged "quiz"; the
     * two kinds fill different name and id setters of EventCourseListBean. isAssignment does not
     * affect the queries.
     */
    public ArrayList<EventCourseListBean> loadCourseEvent(String courseId, boolean isAssignment) {

        ArrayList<EventCourseListBean> arrayCourseId = new ArrayList<EventCourseListBean>();
        long cureentDate = ApplicationUtil.getCurrentUnixTime();

        String sqlQueryAssignment = "Select a.name,a.mod_name,a.server_id,a.topic_server_id,t.course_server_id from activities a join topic t on(a.topic_server_id = t.topic_server_id" +
                " and t.course_server_id = " + sqlText(courseId) + " and a.available_till >= " + cureentDate + " and a.visible !='0')";
        // The package check uses ApplicationUtil.getApplicatioContext() rather than the shared
        // field; when it passes, rows with edit_or_delete 'D' are also excluded.
        if (ApplicationUtil.checkApplicationPackage(ApplicationUtil.getApplicatioContext())) {
            sqlQueryAssignment = "Select a.name,a.mod_name,a.server_id,a.topic_server_id,t.course_server_id from activities a join topic t on(a.topic_server_id = t.topic_server_id" +
                    " and t.course_server_id = " + sqlText(courseId) + " and a.available_till >= " + cureentDate + " and a.visible !='0' and a.edit_or_delete!= 'D')";

        }

        // A null or empty assignment result adds nothing, and the quiz query still runs.
        ArrayList<ArrayList<String>> array = ApplicationUtil.getInstance().selectListFromQuery(sqlQueryAssignment, context);
        if (array != null && array.size() > 0) {

            for (int i = 0; i < array.size(); i++) {
                EventCourseListBean eventCourseListBean = new EventCourseListBean();
                eventCourseListBean.setAssignmentName(array.get(i).get(0));
                eventCourseListBean.setAssignmentModuleName(array.get(i).get(1));
                eventCourseListBean.setAssignmentServerId(array.get(i).get(2));
                eventCourseListBean.setEventType("Assignment");
                eventCourseListBean.setTopicServerId(array.get(i).get(3));
                eventCourseListBean.setCourseServerId(array.get(i).get(4));
                arrayCourseId.add(eventCourseListBean);
            }
        }

        String sqlQuiz = "Select q.name,q.quiz_server_id,q.topic_id,t.course_server_id from quiz q join topic t on(q.topic_id = t.topic_server_id and t.course_server_id = " + sqlText(courseId) + " " +
                " and q.available_from >= " + cureentDate + " and q.visible !='0')";
        // Same package check as for assignments: when it passes, quizzes marked edit_or_delete 'D'
        // are left out.
        if (ApplicationUtil.checkApplicationPackage(ApplicationUtil.getApplicatioContext())) {
            sqlQuiz = "Select q.name,q.quiz_server_id,q.topic_id,t.course_server_id from quiz q join topic t on(q.topic_id = t.topic_server_id and t.course_server_id = " + sqlText(courseId) + " " +
                    " and q.available_from >= " + cureentDate + " and q.visible !='0' and q.edit_or_delete!= 'D')";

        }


        ArrayList<ArrayList<String>> array_quiz = ApplicationUtil.getInstance().selectListFromQuery(sqlQuiz, context);

        if (array_quiz != null && array_quiz.size() > 0) {

            for (int i = 0; i < array_quiz.size(); i++) {
                EventCourseListBean eventCourseListBean = new EventCourseListBean();
                eventCourseListBean.setEventType("quiz");
                eventCourseListBean.setQuizName(array_quiz.get(i).get(0));
                eventCourseListBean.setQuizServerId(array_quiz.get(i).get(1));
                eventCourseListBean.setTopicServerId(array_quiz.get(i).get(2));
                eventCourseListBean.setCourseServerId(array_quiz.get(i).get(3));
                arrayCourseId.add(eventCourseListBean);
            }
        }
        // Never null; assignments precede quizzes in the returned list.
        return arrayCourseId;
    }

    /**
     * Resolves each activity of one block within one topic to a display name. COALESCE takes the
     * first non-null name in the order quiz, content, forum, chat_room, activities, so an
     * activity_id present in several of those tables shows the quiz name. [name] is SQLite's
     * bracket-quoted alias. On any exception the entries gathered so far are returned after
     * logging.
     */
    public ArrayList<ActivityBlockDTO> getBlockActivityDetail(String blockID, String topicID) {
        ArrayList<ActivityBlockDTO> list = new ArrayList<>();
        try {
            String sql = "SELECT blockmod.activity_id, COALESCE(q.name, c.name, f.name, ch.name,a.name) [name], blockmod.activity_type from block_module blockmod " +
                    "LEFT OUTER JOIN quiz q ON (q.quiz_server_id = blockmod.activity_id  ) LEFT OUTER JOIN content c ON (c.server_id = blockmod.activity_id )  " +
                    "LEFT OUTER JOIN forum f ON (f.server_forum_id = blockmod.activity_id ) LEFT OUTER JOIN activities  a ON (a.server_id = blockmod.activity_id ) " +
                    "LEFT OUTER JOIN chat_room ch ON (ch.chatroom_id = blockmod.activity_id ) where blockmod.block_id=" + sqlText(blockID) + " and blockmod.topic_id=" + sqlText(topicID);
            // A null result throws NullPointerException at size(), which the catch logs, leaving
            // the list empty.
            ArrayList<ArrayList<String>> arrayLists = ApplicationUtil.getInstance().selectListFromQuery(sql, context);
            for (int i = 0; i < arrayLists.size(); i++) {
                ActivityBlockDTO activityBlockDTO = new ActivityBlockDTO();
                activityBlockDTO.setBlockActivityId(arrayLists.get(i).get(0));
                activityBlockDTO.setBlockActivityName(arrayLists.get(i).get(1));
                activityBlockDTO.setBlockActivityType(arrayLists.get(i).get(2));
                list.add(activityBlockDTO);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return list;
    }

    /**
     * Loads one timetable event of the current user in the given course; only the first matching
     * row is read, and null is returned when none matches. The description column is first stored
     * raw, then parsed as JSON with the keys description, faculty, group, resoursename and
     * resoursetype; if parsing fails or a key is missing, getString throws, the catch logs it, and
     * fields set before the failure keep their values, so a plain-text description still shows.
     */
    public TimeTableEventBean getTimeTableEventDetail(String course_server_id, String event_server_id) {
        TimeTableEventBean timeTableEventBean = null;
        String sqlTimeTableEventRecord1 = "Select e.event_server_id,e.name,e.description,c.full_name,e.timestart,e.timeend from event e join course c on (c.course_server_id=e.courseid) where e.event_server_id = "
                + sqlText(event_server_id) + " and e.courseid = " + sqlText(course_server_id) + " and e.user_id = '" + ApplicationUtil.userId + "'";
        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlTimeTableEventRecord1, context);
        if (eventRecordLst != null && eventRecordLst.size() > 0) {
            timeTableEventBean = new TimeTableEventBean();
            timeTableEventBean.setTimeTableEventName(eventRecordLst.get(0).get(1));
            timeTableEventBean.setTimeTableEventDescription(eventRecordLst.get(0).get(2));
            try {
                JSONObject jsonObject = new JSONObject(eventRecordLst.get(0).get(2).toString());
                timeTableEventBean.setTimeTableEventDescription(jsonObject.getString("description"));
                timeTableEventBean.setTimeTableEventFaculty(jsonObject.getString("faculty"));
                timeTableEventBean.setTimeTableEventGroup(jsonObject.getString("group"));
                timeTableEventBean.setTimeTableEventResourceName(jsonObject.getString("resoursename"));
                timeTableEventBean.setTimeTableEventResourceType(jsonObject.getString("resoursetype"));
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }

            timeTableEventBean.setTimeTableEventCourseName(eventRecordLst.get(0).get(3));
            timeTableEventBean.setTimeTableEventStartTime(eventRecordLst.get(0).get(4));
            // Column 5 is added to the start, so e.timeend is read as a duration here: start
            // 1700000000 plus 3600 gives 1700003600. Both values go through Integer.parseInt, so
            // one above 2147483647 or non-numeric throws NumberFormatException out of the method.
            timeTableEventBean.setTimeTableEventEndTime(String.valueOf(Integer.parseInt(eventRecordLst.get(0).get(4)) + Integer.parseInt(eventRecordLst.get(0).get(5))));
        }
        return timeTableEventBean;
    }

    public ArrayList<ArrayList<String>> loadSessionList(String cource_name)
            throws Exception {
        ArrayList<ArrayList<String>> eventList;
        String sqlActivityRecord;


        // Matches cource_name against cu.course_server_id and returns rows [enroll start, enroll
        // end, hall_name, course full_name, address]. Only course_user rows with calender_uri 'n'
        // and is_subscribed '1' count, and the address comes from the conference_location row
        // whose conference_server_id is 10, joined to every row.
        sqlActivityRecord = "SELECT cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, cu.hall_name, c.full_name, cl.address FROM course_user cu join conference_location cl on (cl.conference_server_id=10) join course c on (c.course_server_id=cu.course_server_id)  where cu.calender_uri = " +
                "'n'  and cu.is_subscribed ='1' and cu.course_server_id =" + sqlText(cource_name);
        eventList = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);

        return eventList;
    }

    public ArrayList<ArrayList<String>> allSessionSubscribed(Context context) throws Exception {
        ArrayList<ArrayList<String>> eventList;
        // Same filters as loadSessionList across every course, with course_server_id appended as
        // column 5; the Context argument is used instead of the shared field.
        final String sqlActivityRecord = "SELECT cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, cu.hall_name, c.full_name, cl.address, c.course_server_id FROM course_user cu join conference_location cl on (cl.conference_server_id=10) join course c on (c.course_server_id=cu.course_server_id)  where cu.calender_uri = 'n'  and cu.is_subscribed ='1'";
        eventList = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
        return eventList;
    }

    public ArrayList<ArrayList<String>> detailSessionSubscribed(Context context, String course_id) throws Exception {
        ArrayList<ArrayList<String>> eventList;
        // Adds calender_uri as column 6 and requires visible_status '1' for the one course; since
        // the filter demands calender_uri = 'n', that column reads n in every returned row.
        String sqlActivityRecord = "SELECT cu.user_course_enroll_startdate, cu.user_course_enroll_enddate, cu.hall_name, c.full_name, cl.address, c.course_server_id, cu.calender_uri FROM course_user cu join conference_location cl on (cl.conference_server_id=10) join course c on (c.course_server_id=cu.course_server_id)  where cu.calender_uri = 'n'  and cu.is_subscribed ='1' and cu.course_server_id=" + sqlText(course_id) + " and cu.visible_status='1'";
        eventList = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
        return eventList;
    }

    public int getEventCount(String event_server_id) {
        // Counts 'local' events whose local id equals the argument; a result of 0 means no local
        // event has that id.
        String sqlActivityRecord = "SELECT distinct count(*) FROM event where id=" + sqlText(event_server_id) + " and eventtype='local';";
        int count = ApplicationUtil.getInstance().getCountDataFromQuery(sqlActivityRecord, context);
        return count;
    }

    /**
     * Timetable events owned by currentMemberUserId with timestart at or after start_time and
     * timeend at or before end_time. "-1" means every course; any other value is matched against
     * e.courseid through sqlText. Rows have eleven columns with timeend at index 4, in descending
     * timeend order.
     */
    public ArrayList<Object> getTimeTableEventParentApp(long start_time, String courseServerID, long end_time) {
        ArrayList<Object> eventList = new ArrayList<>();
        String sqlActivityRecord;
        if (courseServerID.equals("-1")) {

            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where (e.eventtype = 'timetable_event') and timeend <=" + end_time + "  AND timestart >=" + start_time + " AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "'"
                    + " ORDER BY e.timeend DESC";
        } else {
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where (e.eventtype = 'timetable_event') and timeend <=" + end_time + "  AND timestart >=" + start_time + " AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "'"
                    + " and  e.courseid=" + sqlText(courseServerID) + " ORDER BY e.timeend DESC";
        }

        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
        if (eventRecordLst != null) {

            for (int i = 0; i < eventRecordLst.size(); i++) {
                eventList.add((eventRecordLst.get(i)));
            }
        }
        return eventList;
    }


    /**
     * Timetable events of the current user that start at or after start_time and whose timestart +
     * timeend is not before the current time, so timeend is treated as a length. With timestart
     * 1700000000 and timeend 3600, a current time of 1700002000 gives 1700002000 <= 1700003600 and
     * the event is kept; at 1700004000 it is not. The current time is read when the SQL text is
     * built.
     */
    public ArrayList<Object> getTimeTableEvent(long start_time, String courseServerID, long end_time) {
        ArrayList<Object> eventList = new ArrayList<>();
        String sqlActivityRecord;
        if (courseServerID.equals("-1")) {

            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where (e.eventtype = 'timetable_event') and " + ApplicationUtil.getCurrentUnixTime() + " <=e.timestart +e.timeend   AND timestart >=" + start_time + " AND e.user_id ='" + ApplicationUtil.userId + "'"
                    + " ORDER BY e.timeend DESC";
        } else {
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where (e.eventtype = 'timetable_event') and " + ApplicationUtil.getCurrentUnixTime() + " <=e.timestart +e.timeend   AND timestart >=" + start_time + " AND e.user_id ='" + ApplicationUtil.userId + "'"
                    + " and  e.courseid=" + sqlText(courseServerID) + " ORDER BY e.timeend DESC";
        }

        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
        if (eventRecordLst != null) {

            for (int i = 0; i < eventRecordLst.size(); i++) {
                eventList.add((eventRecordLst.get(i)));
            }
        }
        return eventList;
    }

    /**
     * Same rules as getTimeTableEvent, keyed on currentMemberUserId instead of userId.
     */
    public ArrayList<Object> getParentTimeTableEvent(long start_time, String courseServerID, long end_time) {
        ArrayList<Object> eventList = new ArrayList<>();
        String sqlActivityRecord;
        if (courseServerID.equals("-1")) {

            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where (e.eventtype = 'timetable_event') and " + ApplicationUtil.getCurrentUnixTime() + " <=e.timestart +e.timeend   AND timestart >=" + start_time + " AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "'"
                    + " ORDER BY e.timeend DESC";
        } else {
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.eventtype, c.full_name, e.timeend, e.timestart, e.id,e.calender_uri,e.event_server_id,e.event_location,c.course_server_id FROM event e left join course c ON e.courseid= c.course_server_id " +
                    " where (e.eventtype = 'timetable_event') and " + ApplicationUtil.getCurrentUnixTime() + " <=e.timestart +e.timeend   AND timestart >=" + start_time + " AND e.user_id ='" + ApplicationUtil.currentMemberUserId + "'"
                    + " and  e.courseid=" + sqlText(courseServerID) + " ORDER BY e.timeend DESC";
        }

        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);
        if (eventRecordLst != null) {

            for (int i = 0; i < eventRecordLst.size(); i++) {
                eventList.add((eventRecordLst.get(i)));
            }
        }
        return eventList;
    }

    /**
     * Lists the member's timetable entries for the day around timeStamp, including entries of the
     * member's enrolled courses. Course ids come from user_setting through getChildCourseList, and
     * each id except "1" becomes an OR on e.courseid: "1,12,15" for member 7 gives (e.user_id = 7
     * OR e.courseid=12 OR e.courseid=15). When that lookup returns null, the query falls back to
     * every timetable event of the member with no day limit. Only name, timestart and
     * event_server_id are copied into each TimeTableDTO.
     */
    public ArrayList<TimeTableDTO> getParentTimeTableEvent(long timeStamp, long end_time) {
        ArrayList<TimeTableDTO> eventListDTO = new ArrayList<>();
        String sqlActivityRecord;
        String subS = "";

        String[] list = getChildCourseList(ApplicationUtil.currentMemberUserId);
        if (list != null) {
            // split on an empty enrolled_courses string yields one empty element, which this test
            // catches so no OR terms are added.
            if (list != null && !list[0].isEmpty()) {
                subS = "";
                for (int i = 0; i < list.length; i++) {
                    if (!list[i].equals("1")) {
                        subS += " OR e.courseid=" + list[i];
                    }
                }
            }

            // Day bounds come from ApplicationUtil.getMidMoringTimeStamp and getMidNightTimeStamp
            // applied to timeStamp; rows are ordered by start time ascending.
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e where e.eventtype = 'timetable_event' and (e.timestart >=" + ApplicationUtil.getMidMoringTimeStamp(timeStamp) + " and e.timestart <=" + ApplicationUtil.getMidNightTimeStamp(timeStamp) + ") and (e.user_id = " + ApplicationUtil.currentMemberUserId + subS + ") ORDER BY e.timestart ASC";
        } else {
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e where e.eventtype = 'timetable_event' and e.user_id = " + ApplicationUtil.currentMemberUserId + " ORDER BY e.timestart ASC";
        }
        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);

        if (eventRecordLst != null && eventRecordLst.size() > 0) {
            for (int i = 0; i < eventRecordLst.size(); i++) {

                TimeTableDTO timeTableDTO = new TimeTableDTO();

                timeTableDTO.setName(eventRecordLst.get(i).get(0));

                timeTableDTO.setTimestart(eventRecordLst.get(i).get(2));
                timeTableDTO.setEvent_server_id(eventRecordLst.get(i).get(3));
                eventListDTO.add(timeTableDTO);
            }
        }
        return eventListDTO;
    }

    public ArrayList<TimeTableDTO> getParentDashBoardTimeble(String dataDate) {
        // Picks the member's timetable entries whose start date equals
        // ApplicationUtil.getAnotherDayDate(). Entries are gathered as in getParentTimeTableEvent
        // but with no time window in SQL; the day filter runs in Java by comparing date strings.
        // The description column is parsed by Gson into TimeTableObjectDTO, and malformed JSON
        // there throws out of the method. dataDate is not read.
        String dateNextTable = ApplicationUtil.getAnotherDayDate();
        Log.d("AnotherDayDate", dateNextTable);
        ArrayList<TimeTableDTO> eventListDTO = new ArrayList<>();
        Log.d("CheckDB", "CheckDB" + ApplicationUtil.currentMemberUserId);
        String sqlActivityRecord;
        String subS = "";

        String[] list = getChildCourseList(ApplicationUtil.currentMemberUserId);
        if (list != null) {
            if (list != null && !list[0].isEmpty()) {
                subS = "";
                for (int i = 0; i < list.length; i++) {
                    if (!list[i].equals("1")) {
                        subS += " OR e.courseid=" + list[i];
                    }
                }
            }

            sqlActivityRecord = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e  " +
                    " where e.eventtype = 'timetable_event' AND (e.user_id = " + ApplicationUtil.currentMemberUserId + subS + ") ORDER BY e.timeend DESC";
        } else {
            sqlActivityRecord = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e  " +
                    " where e.eventtype = 'timetable_event' AND e.user_id = " + ApplicationUtil.currentMemberUserId + " ORDER BY e.timeend DESC";
        }
        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);

        if (eventRecordLst != null && eventRecordLst.size() > 0) {
            for (int i = 0; i < eventRecordLst.size(); i++) {
                // timestart is stored in seconds, hence the multiplication by 1000;
                // java.sql.Date.toString prints yyyy-mm-dd in the default time zone, and that text
                // is compared with dateNextTable, so rows match only when dateNextTable has the
                // same form.
                java.sql.Date date = new java.sql.Date(Long.parseLong(eventRecordLst.get(i).get(2)) * 1000L);
                Log.w("TouchWood", "" + date);
                if (dateNextTable.equals(date.toString())) {
                    TimeTableDTO timeTableDTO = new TimeTableDTO();
                    timeTableDTO.setName(eventRecordLst.get(i).get(0));
                    timeTableDTO.setTimestart(eventRecordLst.get(i).get(2));
                    timeTableDTO.setEvent_server_id(eventRecordLst.get(i).get(3));
                    Gson gson = new Gson();
                    // The whole description text is handed to Gson, so this reads a JSON object
                    // while getTimeTableEventDetail reads the same column through org.json.
                    TimeTableObjectDTO timeTableObjectDTO = gson.fromJson(eventRecordLst.get(i).get(1), TimeTableObjectDTO.class);
                    timeTableDTO.setDescriptionObject(timeTableObjectDTO);
                    eventListDTO.add(timeTableDTO);
                } else {
                    Log.d("NoNeed", date.toString());
                }
            }
        }
        return eventListDTO;
    }

    /**
     * Unlike getTimeTableEventDetail, it has no course or user condition and stores column 5 as
     * the end time unchanged. The same JSON keys are read, with the same fallback to the raw
     * description.
     */
    public TimeTableEventBean getTimeTableEventDetailAll(String event_server_id) {
        TimeTableEventBean timeTableEventBean = null;
        String sqlTimeTableEventRecord1 = "Select e.event_server_id,e.name,e.description,c.full_name,e.timestart,e.timeend from event e join course c on (c.course_server_id=e.courseid)" +
                " where e.event_server_id = " + sqlText(event_server_id);
        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlTimeTableEventRecord1, context);
        if (eventRecordLst != null && eventRecordLst.size() > 0) {
            timeTableEventBean = new TimeTableEventBean();
            timeTableEventBean.setTimeTableEventName(eventRecordLst.get(0).get(1));
            timeTableEventBean.setTimeTableEventDescription(eventRecordLst.get(0).get(2));

            try {
                JSONObject jsonObject = new JSONObject(eventRecordLst.get(0).get(2).toString());
                timeTableEventBean.setTimeTableEventDescription(jsonObject.getString("description"));
                timeTableEventBean.setTimeTableEventFaculty(jsonObject.getString("faculty"));
                timeTableEventBean.setTimeTableEventGroup(jsonObject.getString("group"));
                timeTableEventBean.setTimeTableEventResourceName(jsonObject.getString("resoursename"));
                timeTableEventBean.setTimeTableEventResourceType(jsonObject.getString("resoursetype"));
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }

            timeTableEventBean.setTimeTableEventCourseName(eventRecordLst.get(0).get(3));
            timeTableEventBean.setTimeTableEventStartTime(eventRecordLst.get(0).get(4));
            timeTableEventBean.setTimeTableEventEndTime(eventRecordLst.get(0).get(5));
        }
        return timeTableEventBean;
    }

    public String[] getChildCourseList(String parentId) {
        // Reads enrolled_courses of the first user_setting row for parentId and splits it on
        // commas, e.g. "1,12,15" gives ["1", "12", "15"]; spaces around ids are kept. Returns null
        // when there is no row or the query returns null.
        String query = "select enrolled_courses from user_setting where user_id=" + parentId;
        ArrayList<ArrayList<String>> docRecords = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        String[] courseIds = null;
        if (docRecords != null && docRecords.size() > 0) {
            courseIds = docRecords.get(0).get(0).split(",");
        }
        return courseIds;
    }

    public ArrayList<TimeTableDTO> getDashBoardTimebleKid(String dataDate) {
        // Same next-day filter and Gson parsing as getParentDashBoardTimeble, but for
        // ApplicationUtil.userId alone, without adding enrolled courses; dataDate is not read.
        String dateNextTable = ApplicationUtil.getAnotherDayDate();
        Log.d("AnotherDayDate", dateNextTable);
        ArrayList<TimeTableDTO> eventListDTO = new ArrayList<>();
        Log.d("CheckDB", "CheckDB" + ApplicationUtil.userId);
        String sqlActivityRecord;


        sqlActivityRecord = "SELECT distinct e.name, e.description, e.timestart, e.event_server_id FROM event e  " +
                " where e.eventtype = 'timetable_event' AND e.user_id = " + ApplicationUtil.userId + " ORDER BY e.timeend DESC";

        ArrayList<ArrayList<String>> eventRecordLst = ApplicationUtil.getInstance().selectListFromQuery(sqlActivityRecord, context);

        if (eventRecordLst != null && eventRecordLst.size() > 0) {
            for (int i = 0; i < eventRecordLst.size(); i++) {
                // Seconds are turned into milliseconds before the date is built, and only rows
                // whose yyyy-mm-dd text equals dateNextTable are kept.
                java.sql.Date date = new java.sql.Date(Long.parseLong(eventRecordLst.get(i).get(2)) * 1000L);
                Log.w("TouchWood", "" + date);
                if (dateNextTable.equals(date.toString())) {
                    TimeTableDTO timeTableDTO = new TimeTableDTO();
                    timeTableDTO.setName(eventRecordLst.get(i).get(0));
                    timeTableDTO.setTimestart(eventRecordLst.get(i).get(2));
                    timeTableDTO.setEvent_server_id(eventRecordLst.get(i).get(3));
                    Gson gson = new Gson();
                    TimeTableObjectDTO timeTableObjectDTO = gson.fromJson(eventRecordLst.get(i).get(1), TimeTableObjectDTO.class);
                    timeTableDTO.setDescriptionObject(timeTableObjectDTO);
                    eventListDTO.add(timeTableDTO);
                } else {
                    Log.d("NoNeed", date.toString());
                }
            }
        }
        return eventListDTO;
    }

}
