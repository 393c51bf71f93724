package com.talbevel.app;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelTermsAndConditionsFragment;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The email and agreement checks after login: the terms are not passed without the tick, and a parent
 * who leaves the app at the terms is sent back to them when the app comes back (Home's check); accepting
 * them records the agreement and opens the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TermsCheckTest {

    @Test
    public void termsAreAskedAgainUntilAcceptedWithTheTick() throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("Accept");
        app.settle(500);
        assertTrue(app.texts().toString(), app.texts().contains("Please accept the terms and conditions to continue."));
        app.tap("OK");
        app.settle(500);
        Fragment left = screen(app);
        app.leaveAndReturn();
        // the email is confirmed by the saved profile, the terms are not yet: Home opens them anew
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (screen(app) == left && System.currentTimeMillis() < end) {
            app.settle(200);
        }
        assertTrue(String.valueOf(screen(app)), screen(app) instanceof TalbevelTermsAndConditionsFragment && screen(app) != left);
        assertEquals("1", config(app, "is_email_id_confirmed"));
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(app.texts().toString(), app.waitFor("Dashboard", AppDriver.LIMIT));
        LoginTest.waitForRows(app, "select value from configuration where key='is_terms_and_condition_accepted' and value='1'", AppDriver.LIMIT);
        assertEquals("1", config(app, "is_terms_and_condition_accepted"));
        assertTrue(app.top().getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false));
    }

    /** Logs in for the first time and accepts the terms; the parent is on the dashboard. */
    static AppDriver onDashboard() throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(app.texts().toString(), app.waitFor("Dashboard", AppDriver.LIMIT));
        // the agreement's report may reach the terms before they close: its note is closed
        for (int i = 0; i < 15 && !app.texts().contains("| dialog:"); i++) {
            app.settle(200);
        }
        if (app.texts().contains("| dialog:")) {
            app.tap("OK");
            app.settle(300);
        }
        return app;
    }

    /** The screen Home shows. */
    static Fragment screen(AppDriver app) {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String config(AppDriver app, String key) {
        return LoginTest.rows(app, "select value from configuration where key='" + key + "'").get(0).get(0);
    }
}
