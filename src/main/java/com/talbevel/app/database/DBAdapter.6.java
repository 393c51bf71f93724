package com.talbevel.app.database;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import com.talbevel.app.bean.CourseListArrayDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

    /**
     * Static, so all instances write through the same connection, and it must be opened before
     * either save method runs.
     */
    public static SQLiteDatabase databaseWriteOnly;
    /**
     * Shared by both save methods. It stays null until one of them runs.
     */
    Logger MLog = null;

    //for saving user courses details
    synchronized public boolean saveUserCourseDetail(CourseListArrayDTO courseListArrayDTO,
                                                     Context context,
                                                     boolean profileLoad) throws Exception  {

        try {
            // The logger is created lazily on first use and reused by both save methods.
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }

            ArrayList<String> courseListId = new ArrayList<String>();
            ArrayList<String> courseUserListId = new ArrayList<String>();

            ArrayList<ArrayList<String>> courseArrayList = ApplicationUtil.
                    getInstance().uploadListFromDB( "course", new String[]{"course_server_id"},null, context);
            if(courseArrayList!=null && !courseArrayList.isEmpty()) {
                for(int i =0;i < courseArrayList.size();i++){
                    courseListId.add((courseArrayList.get(i).get(0)));
                }

            }


            ArrayList<ArrayList<String>> courseUserArrayList =  ApplicationUtil.
                    getInstance().uploadListFromDB( "course_user", new String[]{"course_server_id"},null, context);
            if(courseUserArrayList!=null && !courseUserArrayList.isEmpty()) {
                for(int i =0;i < courseUserArrayList.size();i++){
                    courseUserListId.add(courseUserArrayList.get(i).get(0));
                }

            }



            String insertCourseQuery;
            String insertCourseUserQuery ;
            String updateQueryCourse ;
            String updateQueryCourseUser ;

            // The column set depends on BUILD_CONFIG and on the package check. Each bind block
            // below repeats the same conditions so that its positions match the placeholders of
            // the statement chosen here.
            if(ApplicationConstantBase.BUILD_CONFIG==1) {
                insertCourseQuery = ApplicationUtil.checkApplicationPackage(context)
                        ? "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type, organization_logo_url) VALUES ( ?, ?, ?, ? , ? )"
                        : "INSERT INTO course ( teacher, course_teacher_id, course_server_id, course_enrollment_type) VALUES ( ?, ?, ?, ?)";
                insertCourseUserQuery = !ApplicationUtil.checkApplicationPackage(context)
                        ? "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate, is_reprentative ) VALUES ( ?, ?, ?, ?, ?, ? )"
                        : "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

            } else {
                insertCourseQuery =
                        "INSERT INTO course ( teacher, course_teacher_id, course_server_id) VALUES ( ?, ?, ? )";
                insertCourseUserQuery =
                        "INSERT INTO course_user ( course_server_id, user_id, completion, user_course_enroll_startdate, user_course_enroll_enddate ) VALUES ( ?, ?, ?, ?, ? )";

            }

            // Like the inserts, the key course_server_id is the last placeholder in each UPDATE,
            // so its bind index equals the column count plus one.
            if(ApplicationConstantBase.BUILD_CONFIG==1) {
                updateQueryCourse = ApplicationUtil.checkApplicationPackage(context)
                        ? "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=?, organization_logo_url=? where course_server_id= ?"
                        : "UPDATE course SET teacher = ?, course_teacher_id=?, course_enrollment_type=? where course_server_id= ?";
                updateQueryCourseUser = !ApplicationUtil.checkApplicationPackage(context)
                        ? "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?, is_reprentative=?   where course_server_id= ?"
                        : "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
            } else {
                updateQueryCourse = "UPDATE course SET teacher = ?, course_teacher_id=? where course_server_id= ?";
                updateQueryCourseUser = "UPDATE course_user SET user_id=?, completion=?, user_course_enroll_startdate=?, user_course_enroll_enddate=?   where course_server_id= ?";
            }


            // Every write below is one transaction. An exception skips setTransactionSuccessful,
            // and endTransaction in the finally block then rolls back all rows. databaseWriteOnly
            // must already be open before this method is called.
            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement courseStatement = databaseWriteOnly.compileStatement(insertCourseQuery);
            SQLiteStatement updateCoursestatement = databaseWriteOnly.compileStatement(updateQueryCourse);
            SQLiteStatement courseUserStatement = databaseWriteOnly.compileStatement(insertCourseUserQuery);
            SQLiteStatement updateCourseUserstatement = databaseWriteOnly.compileStatement(updateQueryCourseUser);

            MLog.info("course completion going to insert--> "+ courseListArrayDTO.getCourseList().size() +" time is===> "+ApplicationUtil.getDate());

            for (int i=0; i< courseListArrayDTO.getCourseList().size(); i++) {
                CourseListDTO courseListDTO = (CourseListDTO) courseListArrayDTO.getCourseList().get(i);
                MLog.info("course completion going to insert inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                // Both id lists are read once before the transaction and never refreshed. A course
                // id that appears twice in the input and is not yet stored is therefore inserted
                // twice.
                if(courseListId.contains(courseListDTO.getCourseId())) {
                    if(ApplicationConstantBase.BUILD_CONFIG==1) {
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            // teacher must be non-null because of trim(). Other fields pass
                            // through + "", so a null value is stored as the text "null" rather
                            // than SQL NULL.
                            updateCoursestatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            updateCoursestatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            updateCoursestatement.bindString(3, courseListDTO.getEnrollmentType() + "");
                            updateCoursestatement.bindString(4, courseListDTO.getOrganization_logo_url() + "");
                            updateCoursestatement.bindString(5, courseListDTO.getCourseId() + "");
                            updateCoursestatement.execute();
                            updateCoursestatement.clearBindings();

                        } else {
                            updateCoursestatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            updateCoursestatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            updateCoursestatement.bindString(3, courseListDTO.getEnrollmentType() + "");
                            updateCoursestatement.bindString(4, courseListDTO.getCourseId() + "");
                            updateCoursestatement.execute();
                            updateCoursestatement.clearBindings();
                        }
                    } else {
                        updateCoursestatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                        updateCoursestatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                        updateCoursestatement.bindString(3, courseListDTO.getCourseId() + "");
                        updateCoursestatement.execute();
                        updateCoursestatement.clearBindings();
                    }
                }  else {
                    if(ApplicationConstantBase.BUILD_CONFIG==1) {
                        if (!ApplicationUtil.checkApplicationPackage(context)) {
                            courseStatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                            courseStatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                            courseStatement.bindString(3, courseListDTO.getCourseId() + "");
                            courseStatement.bindString(4, courseListDTO.getEnrollmentType()+"");
                            courseStatement.execute();
                            courseStatement.clearBindings();
                        }

                    } else {
                        courseStatement.bindString(1, courseListDTO.getTeacher().trim() + "");
                        courseStatement.bindString(2, courseListDTO.getCourseTeacherId() + "");
                        courseStatement.bindString(3, courseListDTO.getCourseId() + "");
                        courseStatement.execute();
                        courseStatement.clearBindings();

                    }
                }

                // As above, the update matches on course_server_id only, so every course_user row
                // for the course is overwritten with this user's values.
                if(courseUserListId.contains(courseListDTO.getCourseId())) {

                    if (ApplicationConstantBase.BUILD_CONFIG  == 1 && !ApplicationUtil.checkApplicationPackage(context) ) {

                        // bindString rejects null, so a missing user id throws and rolls back the
                        // whole batch.
                        updateCourseUserstatement.bindString(1,courseListDTO.getUserid());
                        updateCourseUserstatement.bindString(2, courseListDTO.getCompletion() + "");
                        updateCourseUserstatement.bindString(3, courseListDTO.getUserCourseEnrolStartDate() + "");
                        updateCourseUserstatement.bindString(4, courseListDTO.getUserCourseEnrolEndDate() + "");
                        updateCourseUserstatement.bindString(5, String.valueOf(courseListDTO.getRepresentativeStatus()));
                        updateCourseUserstatement.bindString(6, courseListDTO.getCourseId() + "");
                        updateCourseUserstatement.execute();
                        updateCourseUserstatement.clearBindings();
                    } else {
                        updateCourseUserstatement.bindString(1,courseListDTO.getUserid());
                        updateCourseUserstatement.bindString(2, courseListDTO.getCompletion() + "");
                        updateCourseUserstatement.bindString(3, courseListDTO.getUserCourseEnrolStartDate() + "");
                        updateCourseUserstatement.bindString(4, courseListDTO.getUserCourseEnrolEndDate() + "");
                        updateCourseUserstatement.bindString(5, courseListDTO.getCourseId() + "");
                        updateCourseUserstatement.execute();
                        updateCourseUserstatement.clearBindings();
                    }

                    // Calendar sync runs inside the open transaction. Both helpers catch and log
                    // their own exceptions, so a calendar failure never aborts the course save.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        updateSessionToCalender(courseListDTO.getCourseId());
                    }

                } else {
                    if (ApplicationConstantBase.BUILD_CONFIG  == 1 && !ApplicationUtil.checkApplicationPackage(context) ) {

                        courseUserStatement.bindString(1, courseListDTO.getCourseId() + "");
                        courseUserStatement.bindString(2,courseListDTO.getUserid());
                        courseUserStatement.bindString(3, courseListDTO.getCompletion() + "");
                        courseUserStatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate() + "");
                        courseUserStatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate() + "");
                        courseUserStatement.bindString(6, String.valueOf(courseListDTO.getRepresentativeStatus()));
                        courseUserStatement.execute();
                        courseUserStatement.clearBindings();

                    } else {

                        courseUserStatement.bindString(1, courseListDTO.getCourseId() + "");
                        courseUserStatement.bindString(2,courseListDTO.getUserid());
                        courseUserStatement.bindString(3, courseListDTO.getCompletion() + "");
                        courseUserStatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate() + "");
                        courseUserStatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate() + "");
                        courseUserStatement.execute();
                        courseUserStatement.clearBindings();

                    }

                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        addSessionToCalender(courseListDTO.getCourseId());
                    }
                }
            }

            // The follow-up UPDATEs touch only existing rows. A course with no matching row in
            // that table is skipped without an error.
            if(ApplicationConstant.BUILD_CONFIG==1 && !ApplicationUtil.checkApplicationPackage(context)) {

                String query = "UPDATE professional_course_detail SET feetype=?, is_enrolled=?, is_paid=?, organization_id=? , organization_name=?, category_name=?  where course_server_id= ?";
                SQLiteStatement statement = databaseWriteOnly.compileStatement(query);
                for(int i =0;i< courseListArrayDTO.getCourseList().size();i++){
                    CourseListDTO courseListDTO = (CourseListDTO)courseListArrayDTO.getCourseList().get(i);
                    statement.bindString(1, courseListDTO.getFeetype() + "");
                    statement.bindString(2, courseListDTO.getIs_enrolled() + "");
                    statement.bindString(3, courseListDTO.getIsPaid() + "");
                    statement.bindString(4, courseListDTO.getOrganization_id() + "");
                    statement.bindString(5, courseListDTO.getOrganization_name() + "");
                    statement.bindString(6, courseListDTO.getCategory_name() + "");
                    statement.bindString(7, courseListDTO.getCourseId() + "");
                    statement.execute();
                    statement.clearBindings();
                }

            } else if(ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
                String query = "UPDATE course SET organization_id=? , organization_name=?, web_access=? where course_server_id= ?";
                SQLiteStatement statement = databaseWriteOnly.compileStatement(query);
                for (int i = 0; i < courseListArrayDTO.getCourseList().size(); i++) {
                    CourseListDTO courseListDTO = (CourseListDTO) courseListArrayDTO.getCourseList().get(i);
                    statement.bindString(1, courseListDTO.getOrganization_id() + "");
                    statement.bindString(2, courseListDTO.getOrganization_name() + "");
                    statement.bindString(3, courseListDTO.getWebAccess() + "");
                    statement.bindString(4, courseListDTO.getCourseId() + "");
                    statement.execute();
                    statement.clearBindings();
                }
            }

            // Reached only when every row and both follow-up updates succeeded.
            databaseWriteOnly.setTransactionSuccessful();


        }
        catch (Exception e)  {
            throw e;
        }
        finally  {
            databaseWriteOnly.endTransaction();
        }

        return true;
    }
    /**
     * Resyncs the course's session into the device calendar. If no event exists yet, it adds one
     * instead. Any failure, including an empty session query, is logged and ignored.
     */
    private void updateSessionToCalender(String courseId){
        try {
            EventsEntity eventsEntity = new EventsEntity(ApplicationUtil.context);
            ArrayList<ArrayList<String>> data = eventsEntity.detailSessionSubscribed(ApplicationUtil.context,courseId);

            // Only the first returned row is used. An empty result throws and ends up in the
            // catch.
            String startDate = data.get(0).get(0);
            String endDate = data.get(0).get(1);
            String title = "Session -" + data.get(0).get(3);
            String description =data.get(0).get(3)+ " - " +data.get(0).get(2);
            String location = data.get(0).get(4);
            String uri = data.get(0).get(6);

            String rrule = "";


            // "n" marks a session that has no calendar event yet
            if(uri.equalsIgnoreCase("n")){

                addSessionToCalender(courseId);

            } else {

                Uri EVENT_URI = null;
                EVENT_URI = Uri.parse(uri);
                // The numeric last path segment of the stored event URI is the id of the event to
                // update. A non-numeric segment throws and is logged.
                long calID = Long.parseLong(EVENT_URI.getLastPathSegment());

                long startMillis = Long.parseLong(startDate);
                long endMillis = Long.parseLong(endDate);

                long diff = endMillis-startMillis;
                // Start and end are stored in seconds. For example, a diff of 172800 gives 2 days.
                // Zero days leaves rrule empty, so no recurrence is set.
                int days = (int) TimeUnit.SECONDS.toDays(diff);
                if(days!=0){

                    Calendar cal= Calendar.getInstance();
                    cal.setTimeInMillis(0);
                    cal.add(Calendar.DAY_OF_MONTH, 1);

                    Date date = cal.getTime();
                    SimpleDateFormat df = new SimpleDateFormat("yyyymmdd");

                    String endDay = df.format(date);
                    rrule = ApplicationUtil.repeatArrayValues[days] + endDay;

                }

                //Calendar event
                ContentResolver cr = ApplicationUtil.context.getContentResolver();

                ContentValues values_update = new ContentValues();
                values_update.put(CalendarContract.Events.CALENDAR_ID, "1");
                values_update.put(CalendarContract.Events.TITLE, title);
                // Html.fromHtml strips markup so that the event description is plain text.
                values_update.put(CalendarContract.Events.DESCRIPTION, (Html.fromHtml(description).toString()));
                // Converts stored seconds to the milliseconds the calendar provider expects, e.g.
                // 1000 s becomes 1000000 ms.
                values_update.put(CalendarContract.Events.DTSTART, startMillis*1000);
                values_update.put(CalendarContract.Events.DTEND, endMillis*1000);
                values_update.put(CalendarContract.Events.EVENT_LOCATION, location);
                values_update.put(CalendarContract.Events.RRULE, rrule);

                // The update targets the existing event by id. Writing the same URI back keeps
                // course_user pointing at it.
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calID);
                cr.update(eventUri, values_update, null, null);

                ContentValues values = new ContentValues();
                values.put("calender_uri", eventUri.toString());

                // Scoped to the current user and escaped with sqlEscapeString, since the values go
                // straight into the WHERE string.
                ApplicationUtil.getInstance().
                        updateDataInDB("course_user", values, ApplicationUtil.context,
                                "course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)) + " AND " + "user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);
            }

        } catch (Exception e) {

            ApplicationUtil.loggerInfo(e);

        }
    }
    /**
     * Creates a calendar event for the course's session and records its URI on the user's
     * course_user row. Failures are logged and ignored.
     */
    private void addSessionToCalender(String courseId){

        try {
            String eventUriString;
            EventsEntity eventsEntity = new EventsEntity(ApplicationUtil.context);
            ArrayList<ArrayList<String>> data = eventsEntity.detailSessionSubscribed(ApplicationUtil.context,courseId);
            String startDate = data.get(0).get(0);
            String endDate = data.get(0).get(1);
            String title = "Session -" + data.get(0).get(3);
            String description =data.get(0).get(3)+ " - " +data.get(0).get(2);
            String location = data.get(0).get(4);
            // The row written back is keyed by the course id from the session data, not by the
            // courseId argument.
            String course_server_id = data.get(0).get(5);

            // Without both dates, the event is added with zero times instead of failing on
            // parseLong.
            if(startDate !=null && endDate!=null){

                long startMillis = Long.parseLong(startDate);
                long endMillis = Long.parseLong(endDate);

                long diff = endMillis-startMillis;
                int days = (int) TimeUnit.SECONDS.toDays(diff);

                eventUriString = ApplicationUtil.addEventToCalender(title,description,location,
                        startMillis-600,(startMillis),ApplicationUtil.context, course_server_id,"session",0,0L);

            } else {

                eventUriString = ApplicationUtil.addEventToCalender(title,description,location,
                        0L,0L,ApplicationUtil.context,course_server_id,"session",0,0L);

            }

            // An empty result is stored as "n" so that a later update call knows to add the event
            // rather than update it.
            if (eventUriString.equalsIgnoreCase("")){

                eventUriString = "n";
            }

            ContentValues values = new ContentValues();
            values.put("calender_uri", eventUriString);

            ApplicationUtil.getInstance().
                    updateDataInDB("course_user", values, ApplicationUtil.context,
                            "course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(course_server_id)) + " AND " + "user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);

        } catch (Exception e){

            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Saves role, visibility and, when diffCode is 2, enrolment and subscription details into
     * course_user, inside one transaction.
     */
    synchronized public boolean saveUserCourseDetailRole(CourseListArrayDTO courseListArrayDTO,
                                                         Context context,
                                                         boolean profileLoad) throws Exception {

        try {

            int diffCode = ApplicationUtil.checkApplicationDifferenceKey(context);
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }

            ArrayList<String> courseUserListId = new ArrayList<String>();

            ArrayList<ArrayList<String>> courseArrayList = ApplicationUtil.getInstance().uploadListFromDB( "course_user", new String[]{"course_server_id"},null, context);
            if (courseArrayList != null && !courseArrayList.isEmpty()) {
                for (int i = 0; i < courseArrayList.size(); i++) {
                    courseUserListId.add(courseArrayList.get(i).get(0));

                }

            }

            String insertCourseQuery;
            String UpdateCourseQuery;
            // diffCode 2 selects the longer column list. The bind positions below depend on this
            // choice, with course_server_id first in the INSERT and last in the UPDATE.
            if(diffCode == 2) {
                insertCourseQuery = "INSERT INTO course_user ( course_server_id,user_role,visible_status,user_id,user_course_enroll_startdate,user_course_enroll_enddate,is_subscribed, hall_name) VALUES ( ?, ?,?,?,?,?,?,?)";
                UpdateCourseQuery = "UPDATE course_user SET user_role=?, visible_status=?,user_id=?,user_course_enroll_startdate=?,user_course_enroll_enddate=?,is_subscribed=? , hall_name=? where course_server_id= ?";
            } else {
                insertCourseQuery = "INSERT INTO course_user ( course_server_id,user_role,visible_status) VALUES ( ?, ?,? )";
                UpdateCourseQuery = "UPDATE course_user SET user_role=?, visible_status=? where course_server_id= ?";
            }

            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement statement = databaseWriteOnly.compileStatement(insertCourseQuery);
            SQLiteStatement updateCoursestatement = databaseWriteOnly.compileStatement(UpdateCourseQuery);

            MLog.info("course completion going to insert--> "+ courseListArrayDTO.getCourseList().size() +" time is===> "+ApplicationUtil.getDate());
            boolean insertStatus = false;
            for (int i=0; i< courseListArrayDTO.getCourseList().size(); i++) {
                CourseListDTO courseListDTO = (CourseListDTO) courseListArrayDTO.getCourseList().get(i);
                MLog.info("course completion going to insert inside for loop --> "+ i +" time is===> "+ApplicationUtil.getDate());

                // Each row needs a non-empty access token and a live connection. The first row
                // that fails either check stops the loop, and later rows are not written.
                if(ApplicationUtil.accessToken!=null){
                    if(!ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        MLog.warn("course role and visible detail saved inside if");

                        // The UPDATE matches on course_server_id alone, so every course_user row
                        // for that course takes these values, whatever its user_id.
                        if(courseUserListId.contains(courseListDTO.getCourseId())) {

                            // A parameter left unbound here is written as NULL, not kept at its
                            // old value, because clearBindings after each row resets every slot.
                            // So a null field in the input clears that column in the stored row.
                            if(courseListDTO.getUserRole()!=null) {
                                updateCoursestatement.bindString(1, courseListDTO.getUserRole() + "");
                            }

                            if(courseListDTO.getCoursevisible() != null) {
                                updateCoursestatement.bindString(2, courseListDTO.getCoursevisible());
                            }

                            // the third argument is user_id only in the long query, otherwise course_server_id
                            if(diffCode==2) {
                                if(courseListDTO.getUserid()!=null) {
                                    updateCoursestatement.bindString(3, courseListDTO.getUserid());
                                }
                            } else if(courseListDTO.getCourseId()!=null) {
                                updateCoursestatement.bindString(3, courseListDTO.getCourseId() + "");
                            }

                            if(diffCode==2) {

                                if(courseListDTO.getUserCourseEnrolStartDate()!=null ){
                                    updateCoursestatement.bindString(4, courseListDTO.getUserCourseEnrolStartDate());
                                }

                                if(courseListDTO.getUserCourseEnrolEndDate()!=null) {
                                    updateCoursestatement.bindString(5, courseListDTO.getUserCourseEnrolEndDate());
                                }

                                if(courseListDTO.getIsSubscribed()!=null) {
                                    updateCoursestatement.bindString(6, courseListDTO.getIsSubscribed());
                                }

                                if(courseListDTO.getHallName()!=null) {
                                    updateCoursestatement.bindString(7, courseListDTO.getHallName() + "");
                                }

                                if(courseListDTO.getCourseId()!=null ) {
                                    updateCoursestatement.bindString(8, courseListDTO.getCourseId() + "");
                                }
                            }

                            updateCoursestatement.execute();
                            updateCoursestatement.clearBindings();
                            insertStatus = true;


                        } else {

                            // As with the update, an unset field leaves its parameter NULL, so the
                            // row is inserted with NULL in that column.
                            if(courseListDTO.getCourseId()!=null) {
                                statement.bindString(1, courseListDTO.getCourseId() + "");
                            }

                            if(courseListDTO.getUserRole()!=null) {
                                statement.bindString(2, courseListDTO.getUserRole() + "");
                            }

                            if(courseListDTO.getCoursevisible() != null) {
                                statement.bindString(3, courseListDTO.getCoursevisible());
                            }

                            if(diffCode==2) {

                                if(courseListDTO.getUserid()!=null) {
                                    statement.bindString(4, courseListDTO.getUserid() );
                                }

                                if(courseListDTO.getUserCourseEnrolStartDate() !=null) {
                                    statement.bindString(5, courseListDTO.getUserCourseEnrolStartDate());

                                }

                                if(courseListDTO.getUserCourseEnrolEndDate()!=null) {
                                    statement.bindString(6, courseListDTO.getUserCourseEnrolEndDate());
                                }

                                if(courseListDTO.getIsSubscribed()!=null) {
                                    statement.bindString(7, courseListDTO.getIsSubscribed());
                                }

                                if(courseListDTO.getHallName()!=null) {
                                    statement.bindString(8, courseListDTO.getHallName());
                                }


                            }

                            statement.execute();
                            statement.clearBindings();
                            insertStatus = true;
                        }

                    } else {
                        MLog.warn("course role and visible detail not saved inside else");
                        insertStatus = false;
                        break;
                    }

                } else {
                    MLog.warn("course role and visible detail not saved inside else");
                    insertStatus = false;
                    break;
                }

            }

            // Marked successful even after a break, so rows written before the loop stopped are
            // committed. Only an exception rolls the batch back.
            databaseWriteOnly.setTransactionSuccessful();

            // This reflects only the last row handled: true if it was written, false if the loop
            // stopped. An empty course list returns false.
            return insertStatus;

        } catch (Exception e)  {
            throw e;
        }
        finally  {
            // Always runs, so the transaction is closed even when the loop or a statement throws.
            databaseWriteOnly.endTransaction();
        }

    }

}
