package com.talbevel.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;

import com.talbevel.parent.ui.R;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parent build asks the central directory for its brand's university (of the two it holds, the one
 * named mavricks) and picks it without asking the user: its colour on the login screen, its service URL and
 * settings kept at the login, and the central user check after it stores the user's university.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UniversityTest {

    @Test
    public void theLoginPicksTheBrandsUniversity() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Already registered? Log in", AppDriver.LIMIT));
        app.tap("Already registered? Log in");
        app.settle(300);
        AutoCompleteTextView university = app.top().findViewById(R.id.universityAutoCompleteTextView);
        // picked when the central directory's answer comes
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (university.getText().length() == 0 && System.currentTimeMillis() < end) {
            app.settle(200);
        }
        assertEquals("Greenfield School", university.getText().toString());
        assertEquals(1, university.getAdapter().getCount());
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) app.find("main_parent").getBackground()).getColor());

        app.type("login_user", "parent.anna");
        app.type("login_passsword", "parent123");
        app.tap("btn_login");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        SharedPreferences picked = RuntimeEnvironment.getApplication().getSharedPreferences("central_activtaed", 0);
        assertEquals("https://lms.example", picked.getString("server_url", ""));
        assertEquals("#2E7D32", picked.getString("theme_color", ""));
        // the sync after the first login checks the user with the central directory
        app.tap("OK");
        app.settle(300);
        app.tap("saveprofile");
        assertTrue(app.texts().toString(), app.waitFor("Accept", AppDriver.LIMIT));
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(LoginTest.waitForRows(app, "select * from user_unversity_detail where university_shortname = 'mavricks'"
                + " and university_baseurl = 'https://lms.example'", AppDriver.LIMIT));
    }
}
