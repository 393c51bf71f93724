package com.talbevel.app;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logout from the drawer goes back to the login screen with the token cleared; there, a wrong password shows
 * the server's refusal, a forgotten password is reset by e-mail for the user known on this device, and
 * another parent logs in in place of the first one; when he leaves the app and comes back, his profile opens filled
 * from the server, and after its save and the terms he reaches his dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h800dp") // the drawer's last row (Logout) on screen
public class LogoutTest {

    @Test
    public void logoutThenAWrongPasswordThenForgotPassword() throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("checkbox");
        app.tap("Accept");
        app.waitFor("Dashboard", AppDriver.LIMIT);
        // the terms are mailed to the user; the app confirms it when the answer comes while the terms still listen
        if (app.texts().contains("The terms and conditions were sent to your email address.")) {
            app.tap("OK");
            app.settle(500);
        }
        assertTrue(app.waitFor("Dashboard", AppDriver.LIMIT));

        app.tap("Open navigation drawer");
        app.settle(1000);
        app.tap("Logout");
        assertTrue(app.texts().contains("Do you want to log out?"));
        app.tap("Yes");
        assertTrue(app.texts().toString(), app.waitFor("Log In", AppDriver.LIMIT));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                .contains(ApplicationConstantBase.LOGIN_TOKEN));

        app.type("login_user", "parent.anna");
        app.type("login_passsword", "wrong999");
        app.tap("btn_login");
        assertTrue(app.texts().toString(), app.waitFor("Please try again with valid login credentials", AppDriver.LIMIT));
        app.tap("OK");
        app.settle(500);
        assertFalse(app.texts().contains("Dashboard"));

        app.tap("Forgot password?");
        app.settle(500);
        app.tap("Email");
        app.type("userValue", "anna.becker@mail.example");
        app.tap("DoneBtnLinear");
        assertTrue(app.texts().toString(), app.waitFor("Your password has been reset. Please check your email.", AppDriver.LIMIT));
        app.tap("OK");
        assertTrue(app.waitFor("Log In", AppDriver.LIMIT));

        // another parent on this device lets the first one's data go: the sync brings his child, none of hers
        app.type("login_user", "parent.ken");
        app.type("login_passsword", "parent456");
        app.tap("btn_login");
        assertTrue(app.texts().toString(), app.waitFor("Another user was logged in on this device. Their data will be removed. Continue?", AppDriver.LIMIT));
        app.tap("Yes");
        assertTrue(LoginTest.waitForRows(app, "select user_id from user_setting where user_id='7' and enrolled_courses='1'", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.waitFor("Sam Clark", AppDriver.LIMIT));
        assertTrue(LoginTest.rows(app, "select user_id from user_setting where user_id in ('5','6')").isEmpty());

        // his details are not confirmed on this device yet: back in the app, Home opens his profile, filled
        // from the server (the dialog loading it closes), and after its save the terms, then his dashboard.
        // (a high frequency sync ending while the profile waits replaces the event manager it listens on: whether
        // his return falls into that end is left to the run, not timed by the test)
        app.leaveAndReturn();
        assertTrue(app.texts().toString(), app.waitFor("ken.clark@mail.example", AppDriver.LIMIT));
        assertFalse(app.texts().toString(), app.texts().contains("Loading your profile…"));
        app.tap("OK");
        app.settle(300);
        // the school has no mobile number for him: he gives his
        app.type("mobilenotext", "+00-0000000108");
        app.tap("saveprofile");
        assertTrue(app.texts().toString(), app.waitFor("Accept", AppDriver.LIMIT));
        LoginTest.acceptTerms(app);
        assertTrue(app.texts().toString(), app.waitFor("Sam Clark", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select value from configuration where key='is_terms_and_condition_accepted' and value='1'", AppDriver.LIMIT));
    }
}
