package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** J11: the parent opens Fees from the drawer and sees each due date with the fee due (the bundled fee list). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeeTest {

    @Test
    public void parentSeesTheFeesFromTheDrawer() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Already registered? Log in", 15000));
        app.tap("Already registered? Log in");
        app.settle(500);
        app.type("login_user", "parent.anna");
        app.type("login_passsword", "parent123");
        app.tap("btn_login");
        assertTrue(app.waitFor("Dashboard", 20000));
        app.tap("Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Fees", 3000));
        app.tap("Fees");
        assertTrue(app.texts().toString(), app.waitFor("2024-04-15", 5000));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Fee") && texts.contains("Fees Due") && texts.contains("1200")
                && texts.contains("2024-08-15") && texts.contains("2024-12-15"));
    }
}
