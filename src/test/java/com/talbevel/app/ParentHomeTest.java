/*
 * Logs the parent in, accepts the terms, then taps each bottom tab in turn and waits up to
 * AppDriver.LIMIT for a text that only that tab shows; going back to the home tab must bring back
 * the dashboard's course progress.
 */
package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/** The parent's home; the bottom navigation switches between dashboard, events, timetable and homework. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ParentHomeTest {

    @Test
    public void bottomNavigationOpensEachTab() throws Exception {
        AppDriver app = LoginTest.logIn();
        LoginTest.acceptTerms(app);
        app.tap("parent_events");
        assertTrue(app.texts().toString(), app.waitFor("Community Events List", AppDriver.LIMIT));
        app.tap("parent_timetable");
        // The dashboard's Course progress must be gone as well, showing the timetable has replaced
        // the home screen.
        assertTrue(app.texts().toString(), app.waitFor("Time Table", AppDriver.LIMIT) && !app.texts().contains("Course progress"));
        app.tap("parent_homework");
        assertTrue(app.texts().toString(), app.waitFor("To Do", AppDriver.LIMIT) && app.texts().contains("Graded"));
        app.tap("parent_home");
        assertTrue(app.texts().toString(), app.waitFor("Course progress", AppDriver.LIMIT));
    }
}
