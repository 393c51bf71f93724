package com.talbevel.app;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A parent logs in for the first time (profile, terms), and the sync that follows brings the
 * kids' courses, homework and marks into the database; the dashboard then shows the first kid's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {

    @Test
    public void parentLogsInAndTheDashboardShowsTheKidsDataAfterTheSync() throws Exception {
        AppDriver app = logIn();
        // the kids' data lands while the parent reads the terms
        assertTrue(waitForRows(app, "select name from activities where user_id='5'", AppDriver.LIMIT));
        assertTrue(waitForRows(app, "select activity_name from assignment_marks where user_id='5'", AppDriver.LIMIT));
        assertEquals("1,2", rows(app, "select enrolled_courses from user_setting where user_id='5'").get(0).get(0));
        assertEquals("3,2", rows(app, "select enrolled_courses from user_setting where user_id='6'").get(0).get(0));
        // each kid's events, the second kid's too (paged from its own last date)
        assertTrue(waitForRows(app, "select name from event where user_id='6' and courseid='3'", AppDriver.LIMIT));
        assertTrue(waitForRows(app, "select name from event where user_id='5' and courseid='1'", AppDriver.LIMIT));
        // Leo's forum discussion and its posts, his chat room's post; the second kid's note too
        assertTrue(waitForRows(app, "select name from forum_discusstion where server_discussion_id='1'", AppDriver.LIMIT));
        assertTrue(waitForRows(app, "select message from forum_post where discussion='1'", AppDriver.LIMIT));
        assertTrue(waitForRows(app, "select message from chatroom_messages where chatroom_id='71'", AppDriver.LIMIT));
        assertTrue(waitForRows(app, "select description from notes where user_id='6'", AppDriver.LIMIT));
        acceptTerms(app);
        assertTrue(app.texts().toString(), app.waitFor("Decimals worksheet", AppDriver.LIMIT));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Leo Becker") && texts.contains("Mia Becker"));
        assertTrue(texts.toString(), texts.contains("Fractions quiz") && texts.contains("Draw a plant"));
        // the kids' courses keep the names and times their course lists gave
        assertEquals("[]", rows(app, "select course_server_id from course where full_name is null or update_time is null").toString());
    }

    /** Logs in as parent.anna from the launcher, saves the profile and waits for the terms. */
    static AppDriver logIn() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Already registered? Log in", AppDriver.LIMIT));
        app.tap("Already registered? Log in");
        assertTrue(app.texts().toString(), app.waitFor("Log In", AppDriver.LIMIT));
        app.type("login_user", "parent.anna");
        app.type("login_passsword", "parent123");
        app.tap("btn_login");
        // a first login shows the profile as the server has it, then the terms
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        // over it, the note asking to check the details
        app.tap("OK");
        app.settle(300);
        app.tap("saveprofile");
        assertTrue(app.texts().toString(), app.waitFor("Accept", AppDriver.LIMIT));
        return app;
    }

    /**
     * Ticks and accepts the terms; the dashboard opens. The note that the terms were mailed shows
     * when the mail's answer comes before the terms screen has gone: it is closed.
     */
    static void acceptTerms(AppDriver app) throws Exception {
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(app.texts().toString(), app.waitFor("Course progress", AppDriver.LIMIT));
        app.settle(500);
        if (app.texts().contains("| dialog:") && app.texts().contains("OK")) {
            app.tap("OK");
            app.settle(500);
        }
    }

    /** The shown text that starts with the given name (a kid's entry on the dashboard). */
    static String shown(AppDriver app, String name) {
        for (String text : app.texts()) {
            if (text.startsWith(name)) {
                return text;
            }
        }
        return null;
    }

    static ArrayList<ArrayList<String>> rows(AppDriver app, String sql) {
        return ApplicationUtil.getInstance().selectListFromQuery(sql, app.top());
    }

    /** Waits until no sync runs (the flags Settings' Sync reads before it starts one). */
    static boolean waitForSyncEnd(AppDriver app, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            app.settle(500);
        }
        return true;
    }

    static boolean waitForRows(AppDriver app, String sql, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (rows(app, sql).isEmpty()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            app.settle(500);
        }
        return true;
    }
}
