package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/**
 * Settings from the drawer: the sync entry starts a sync (the entry says so), and tapped while a sync
 * runs it opens the sync summary.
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
        app.tap("Sync");
        assertTrue(app.texts().toString(), app.texts().contains("Sync in progress"));
        // tapped again at once, while the sync it started runs
        app.tap("Sync");
        assertTrue(app.texts().toString(), app.waitFor("Courses", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Sync Summary") && app.texts().contains("Participant"));
        // it follows the sync's services (each "start" until it ends) until the course structure is in
        assertTrue(app.texts().toString(), app.waitFor("Downloading files…", AppDriver.LIMIT));
    }
}
