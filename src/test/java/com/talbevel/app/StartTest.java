/*
 * Launches the app through AppDriver and checks that the launcher hands over to Home, whose first
 * screen offers the login link; tapping that link must reach the login screen.
 */
package com.talbevel.app;

import com.talbevel.app.uilib.Home;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/** The start: the launcher (splash) goes through to Home, which shows this build's first screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void launcherGoesThroughToHomeAndTheLoginScreen() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Already registered? Log in", AppDriver.LIMIT));
        // This is checked after the wait, so the splash has handed over: top() returns the latest
        // started activity that is neither finishing nor destroyed.
        assertTrue(app.top() instanceof Home);
        app.tap("Already registered? Log in");
        assertTrue(app.texts().toString(), app.waitFor("Log In", AppDriver.LIMIT));
    }
}
