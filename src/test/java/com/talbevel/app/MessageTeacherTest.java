package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's Teachers lists the teachers of the parent's kids; tapping one opens the thread with that teacher. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageTeacherTest {

    @Test
    public void teachersOfTheKidsAreListedAndOneOpensTheThread() throws Exception {
        AppDriver app = openTeachers();
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Maria Lopez") && texts.contains("Omar Haddad"));
        // classmates and their parents are participants too, but not teachers
        assertFalse(texts.toString(), texts.contains("Sam Clark") || texts.contains("Ken Clark"));
        app.tap("Omar Haddad");
        assertTrue(app.texts().toString(), app.waitFor("The plant lab is on Friday; please send a leaf with Leo.", AppDriver.LIMIT));
        assertTrue(app.texts().contains("Omar Haddad"));
    }

    /** Logs in as parent.anna and opens Teachers from the drawer once the teachers have landed. */
    static AppDriver openTeachers() throws Exception {
        AppDriver app = logInAndSync();
        app.tap("Open navigation drawer");
        app.settle(1000);
        app.tap("Teachers");
        app.settle(1000);
        // the teacher list in place of the dashboard (which names the teachers of the kids' results too)
        assertTrue(app.texts().toString(), app.texts().get(0).equals("Teachers") && !app.texts().contains("Course progress"));
        // the list is read off the main thread
        app.waitFor("Maria Lopez", AppDriver.LIMIT);
        return app;
    }

    /** Logs in as parent.anna, accepts the terms and waits for the teachers and their messages to land. */
    static AppDriver logInAndSync() throws Exception {
        AppDriver app = LoginTest.logIn();
        // the terms page finishes loading first
        app.settle(1000);
        app.tap("checkbox");
        app.tap("Accept");
        app.settle(500);
        assertTrue(LoginTest.waitForRows(app, "select * from participant where participant_server_id='3'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from message_inbox where useridfrom='3'", AppDriver.LIMIT));
        // the notice that the terms went out by e-mail, when it comes before the terms screen closes
        if (app.texts().contains("OK")) {
            app.tap("OK");
            app.settle(500);
        }
        return app;
    }
}
