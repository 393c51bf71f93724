/*
 * Logs a parent in and accepts the terms without closing the alert about the mailed terms, which
 * acceptTerms would close. It then opens Fees through HomeworkTest.tap, which closes that alert
 * first if it has come up by then. Last, it checks the fee screen's dates and amount.
 */
package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The parent opens Fees from the drawer and sees each due date with the fee due (the bundled fee list). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeeTest {

    @Test
    public void parentSeesTheFeesFromTheDrawer() throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(app.texts().toString(), app.waitFor("Course progress", AppDriver.LIMIT));
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Fees", AppDriver.LIMIT));
        HomeworkTest.tap(app, "Fees");
        // Waits on the first due date, then checks the rest of the screen in one snapshot of the
        // texts.
        assertTrue(app.texts().toString(), app.waitFor("2024-04-15", AppDriver.LIMIT));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Fee") && texts.contains("Fees Due") && texts.contains("1200")
                && texts.contains("2024-08-15") && texts.contains("2024-12-15"));
    }
}
