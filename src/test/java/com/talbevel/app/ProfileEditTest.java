package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parent edits the profile from the drawer's picture; the change is stored and the server takes it. */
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
    }
}
