package com.talbevel.app;

import com.google.gson.JsonParser;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/**
 * Settings from the drawer: the sync entry starts a sync (the entry says so), and tapped while a sync
 * runs it opens the sync summary. A note changed on the server since the login's sync comes with it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SyncSummaryTest {

    @Test
    public void syncFromSettingsThenItsSummary() throws Exception {
        AppDriver app = TermsCheckTest.onDashboard();
        app.tap("Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        app.tap("setting_nav_header");
        assertTrue(app.texts().toString(), app.waitFor("Support", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Version- 2812122"));
        // the sync that follows the login ends first (its strip goes)
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (app.texts().contains("Syncing…") && System.currentTimeMillis() < end) {
            app.settle(500);
        }
        // Mia changes her note, which the login's sync brought, on another device
        assertTrue(LoginTest.waitForRows(app, "select * from notes where server_id='2' and description='Read one story a day.'", AppDriver.LIMIT));
        String token = JsonParser.parseString(ChatTeacherTest.get("/login/token.php?username=student.mia&password=mia12345&service=melimutab"))
                .getAsJsonObject().get("token").getAsString();
        ChatTeacherTest.get("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_update_sticky_notes"
                + "&stickyID=2&description=Read+two+stories+a+day.&wstoken=" + token);
        app.tap("Sync");
        assertTrue(app.texts().toString(), app.texts().contains("Sync in progress"));
        // tapped again at once, while the sync it started runs
        app.tap("Sync");
        assertTrue(app.texts().toString(), app.waitFor("Courses", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Sync Summary") && app.texts().contains("Participant"));
        // it follows the sync's services (each "start" until it ends) until the course structure is in
        assertTrue(app.texts().toString(), app.waitFor("Downloading files…", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from notes where server_id='2' and description='Read two stories a day.'", AppDriver.LIMIT));
    }
}
