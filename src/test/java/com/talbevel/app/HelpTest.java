package com.talbevel.app;

import android.webkit.WebView;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help from the drawer shows the app's help page for this build (the school has live classes). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h720dp") // a phone tall enough to show the drawer's Help entry without scrolling
public class HelpTest {

    @Test
    public void helpFromTheDrawerShowsTheHelpPage() throws Exception {
        AppDriver app = TermsCheckTest.onDashboard();
        // the sync ends: Home takes the live-class setting from the current user's settings at each token step;
        // at the login's the sync has switched to the last kid, whose row may not hold it until that kid's site
        // info lands; the parent's own round, after the kids', takes hers
        assertTrue(LoginTest.waitForRows(app, "select last_sync_time from user_setting where user_id='6' and last_sync_time > 0", AppDriver.LIMIT));
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Help", AppDriver.LIMIT));
        app.tap("Help");
        app.settle(1000);
        WebView page = (WebView) app.find("webView_help");
        assertEquals("file:///android_asset/help/home.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(app.texts().toString(), app.texts().contains("Help"));
    }
}
