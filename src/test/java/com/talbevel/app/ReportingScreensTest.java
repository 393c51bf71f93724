package com.talbevel.app;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.TalbevelSubmitAssignmentDetailActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared screens the example data's drawer lists under Reporting (quiz progress, bookmarks, assignments),
 * and a personal event, after one login. They act as the parent, with her own course (the parents' corner):
 * the quiz progress graph is drawn, the bookmarks list says it has none, an assignment's text reaches the
 * server as typed and the submission reopened shows it with the teacher's grade and feedback, and a personal
 * event ending later than it starts is saved (one saved without the calendar permission marked for the calendar).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp") // the drawer's last section (Reporting) on screen
public class ReportingScreensTest {

    @Test
    public void sharedScreensDoTheirJobs() throws Exception {
        AppDriver app = HomeworkTest.home();
        // the sync ends (the kids' rounds, then the parent's own, which brings her own course's quiz and assignment)
        assertTrue(LoginTest.waitForRows(app, "select last_sync_time from user_setting where user_id='6' and last_sync_time > 0", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select server_id from activities_users where user_id='4'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select quiz_server_id from quiz_user where user_id='4'", AppDriver.LIMIT));

        openFromDrawer(app, "Quiz Progress");
        // a graph page per course, with its legend
        assertTrue(app.texts().toString(), app.waitFor("Your quiz marks compared with the class", AppDriver.LIMIT));

        openFromDrawer(app, "Bookmarks");
        assertTrue(app.texts().toString(), app.waitFor("No bookmarks found.", AppDriver.LIMIT));

        // the course's teacher has marked her reading plan
        String teacher = JsonParser.parseString(ChatTeacherTest.get("/login/token.php?username=teacher.maria&password=teach123&service=melimutab"))
                .getAsJsonObject().get("token").getAsString();
        ChatTeacherTest.get("/talbevel_service_urls/update_grade.php?activityid=34&wstoken=" + teacher + "&grades="
                + URLEncoder.encode("[{\"studentid\":\"4\",\"grade\":\"17\",\"str_feedback\":\"A lovely plan.\"}]", "UTF-8"));
        openFromDrawer(app, "Assignments & Quiz");
        assertTrue(app.texts().toString(), app.waitFor("Family reading plan", AppDriver.LIMIT));
        // her quizzes, not her kids'
        app.tap("Quiz");
        assertTrue(app.texts().toString(), app.waitFor("Reading habits quiz", AppDriver.LIMIT));
        assertFalse(app.texts().toString(), app.texts().contains("Fractions quiz"));
        app.tap("Assignment");
        assertTrue(app.texts().toString(), app.waitFor("Family reading plan", AppDriver.LIMIT));
        app.tap("Family reading plan");
        assertTrue(app.texts().toString(), app.waitFor("Submit", AppDriver.LIMIT));
        app.type("onlinetext", "We read a story together every night.");
        app.tap("submitassignment");
        // sent, then the app fetches the submission back
        assertTrue(LoginTest.waitForRows(app, "select grade from assignment_grade_detail where assignment_server_id=34 and grade='17'", AppDriver.LIMIT));
        String submissions = ChatTeacherTest.get("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_get_assignment_submissions&assignmentid=34&wstoken=" + teacher);
        assertTrue(submissions, submissions.contains("\"text\":\"We read a story together every night.\""));
        app.back();
        assertTrue(app.texts().toString(), app.waitFor("Family reading plan", AppDriver.LIMIT));
        app.tap("Family reading plan");
        assertTrue(app.texts().toString(), app.waitFor("We read a story together every night.", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().toString().contains("Grade: 17") && app.texts().toString().contains("Feedback: A lovely plan."));
        // she leaves a submission while it is still being read
        Bundle submitted = new Bundle();
        submitted.putString("assignId", "34");
        ApplicationUtil.openClass(TalbevelSubmitAssignmentDetailActivity.newInstance(TalbevelSubmitAssignmentDetailActivity.class.getName(), submitted), (AppCompatActivity) app.top());
        ((AppCompatActivity) app.top()).getSupportFragmentManager().executePendingTransactions();
        app.back();
        assertTrue(app.texts().toString(), app.waitFor("We read a story together every night.", AppDriver.LIMIT));
        // the teacher changes the grade; the next sync from the settings brings the new one into the stored row
        ChatTeacherTest.get("/talbevel_service_urls/update_grade.php?activityid=34&wstoken=" + teacher + "&grades="
                + URLEncoder.encode("[{\"studentid\":\"4\",\"grade\":\"18\",\"str_feedback\":\"A lovely plan.\"}]", "UTF-8"));
        assertTrue(LoginTest.waitForSyncEnd(app, AppDriver.LIMIT));
        app.back();
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        app.tap("setting_nav_header");
        assertTrue(app.texts().toString(), app.waitFor("Support", AppDriver.LIMIT));
        app.tap("Sync");
        assertTrue(LoginTest.waitForRows(app, "select grade from assignment_grade_detail where assignment_server_id=34 and grade='18'", AppDriver.LIMIT));

        // the parent build keeps the calendar's add button hidden: the form opens as that button opens it
        Bundle add = new Bundle();
        add.putString("addEventFrom", "eventListAdd");
        ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), add), (AppCompatActivity) app.top());
        assertTrue(app.texts().toString(), app.waitFor("Save", AppDriver.LIMIT));
        app.type("addeventname", "Library visit");
        // it ends a year after it starts
        app.tap("eventto_date");
        app.settle(500);
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        picker.updateDate(picker.getYear() + 1, picker.getMonth(), picker.getDayOfMonth());
        app.tap("OK");
        app.settle(300);
        app.tap("saveEventButton");
        assertTrue(app.texts().toString(), LoginTest.waitForRows(app, "select name from event where name='Library visit' and eventtype='local' and timeend > timestart", AppDriver.LIMIT));
        assertFalse(app.texts().toString(), app.texts().contains("Please select the event date."));

        // one saved while the calendar may not be written is marked "n", for the sync to add it to the calendar later
        for (long end = System.currentTimeMillis() + AppDriver.LIMIT; TermsCheckTest.screen(app) instanceof TalbevelAddEventActivity
                && System.currentTimeMillis() < end; ) {
            app.settle(200);
        }
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_CALENDAR");
        ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), add), (AppCompatActivity) app.top());
        assertTrue(app.texts().toString(), app.waitFor("Save", AppDriver.LIMIT));
        app.type("addeventname", "Dentist");
        app.tap("eventto_date");
        app.settle(500);
        picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        picker.updateDate(picker.getYear() + 1, picker.getMonth(), picker.getDayOfMonth());
        app.tap("OK");
        app.settle(300);
        app.tap("saveEventButton");
        assertTrue(app.texts().toString(), LoginTest.waitForRows(app, "select name from event where name='Dentist' and calender_uri='n'", AppDriver.LIMIT));
    }

    /** Opens a screen from the drawer, once the served menu the sync stores lists it. */
    private static void openFromDrawer(AppDriver app, String item) throws Exception {
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor(item, AppDriver.LIMIT));
        app.tap(item);
        app.settle(1000);
    }
}
