package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/**
 * A new parent signs up on the first screen; an e-mail the server knows is refused as already registered,
 * a new one is stored, and the new parent can then log in with it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpTest {

    @Test
    public void aNewParentSignsUpAndLogsIn() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Register", AppDriver.LIMIT));
        app.type("first_name", "Nora");
        app.type("last_name", "Quinn");
        app.type("email_address", "anna.becker@mail.example");
        app.type("mobile_number", "5550101");
        app.type("password", "nora1234");
        app.type("verify_password", "nora1234");
        app.tap("btn_register");
        assertTrue(app.texts().toString(), app.waitFor("This user is already registered.", AppDriver.LIMIT));
        app.tap("OK");
        app.settle(300);

        app.type("email_address", "nora.quinn@mail.example");
        app.tap("btn_register");
        assertTrue(app.texts().toString(), app.waitFor("You are registered. Please check your email to verify your account.", AppDriver.LIMIT));
        app.tap("Continue");
        assertTrue(app.waitFor("Log In", AppDriver.LIMIT));

        app.type("login_user", "nora.quinn@mail.example");
        app.type("login_passsword", "nora1234");
        app.tap("btn_login");
        // the first login shows the profile the server stored at the sign-up
        assertTrue(app.texts().toString(), app.waitFor("Nora", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Quinn") && app.texts().contains("5550101"));
    }
}
