package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parent edits the profile from the drawer's picture; the change is stored and the server takes it.
 * There a child is linked by the student's code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileEditTest {

    @Test
    public void parentChangesTheCityAndTheServerTakesIt() throws Exception {
        AppDriver app = TermsCheckTest.onDashboard();
        app.tap("Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        app.tap("user_pic_nav_header");
        assertTrue(app.texts().toString(), app.waitFor("Edit Profile", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("anna.becker@mail.example"));
        app.type("profilecity", "Springfield");
        app.tap("Save");
        assertTrue(app.texts().toString(), app.waitFor("Dashboard", AppDriver.LIMIT));
        // the row is marked changed, then cleared when the server has taken the update
        String sql = "select city from user where user_server_id='4' and server_update_flag=0";
        assertTrue(LoginTest.waitForRows(app, sql, AppDriver.LIMIT));
        ArrayList<ArrayList<String>> rows = LoginTest.rows(app, sql);
        assertEquals("Springfield", rows.get(0).get(0));
        // a child is linked by the student's code: an unknown code and a linked child's are refused
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        app.tap("user_pic_nav_header");
        assertTrue(app.texts().toString(), app.waitFor("Edit Profile", AppDriver.LIMIT));
        app.tap("addKidsBtn");
        for (String[] code : new String[][]{{"NOPE-1", "No student found with this code."},
                {"LEO-2024", "This child has already been added."}, {"ZOE-2024", "Child added."}}) {
            app.type("securityCode", code[0]);
            app.tap("addKidsDialog");
            assertTrue(app.texts().toString(), app.waitFor(code[1], AppDriver.LIMIT));
            app.tap("OK");
            app.settle(300);
        }
        assertTrue(LoginTest.waitForRows(app, "select * from user where user_server_id='9'", AppDriver.LIMIT));
    }
}
