package com.talbevel.app;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.uilib.TalbevelChangePassword;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parent edits the profile from the drawer's picture and adds a child by code (an unknown code and a
 * linked child's are refused); the change is stored and the server takes it, and the sync the save starts
 * keeps both; her password changed after the screen went off and on is taken too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileEditTest {

    @Test
    public void parentChangesTheCityAndTheServerTakesIt() throws Exception {
        AppDriver app = TermsCheckTest.onDashboard();
        // the login's sync ends with its last kid's round: the app no longer acts as a kid
        assertTrue(LoginTest.waitForRows(app, "select name from activities where user_id='6'", AppDriver.LIMIT));
        for (long end = System.currentTimeMillis() + AppDriver.LIMIT; !ApplicationUtil.memberUserId.isEmpty()
                && System.currentTimeMillis() < end; ) {
            app.settle(500);
        }
        assertEquals("", ApplicationUtil.memberUserId);
        app.tap("Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        app.tap("user_pic_nav_header");
        assertTrue(app.texts().toString(), app.waitFor("Edit Profile", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("anna.becker@mail.example"));
        // a child added by the code the school gave; an unknown code and a linked child's are refused
        app.tap("addKidsBtn");
        for (String[] code : new String[][]{{"NOPE-1", "No student found with this code."},
                {"LEO-2024", "This child has already been added."}}) {
            app.type("securityCode", code[0]);
            app.tap("addKidsDialog");
            assertTrue(app.texts().toString(), app.waitFor(code[1], AppDriver.LIMIT));
            app.tap("OK");
            app.settle(300);
        }
        app.type("securityCode", "ZOE-2024");
        app.tap("addKidsDialog");
        assertTrue(LoginTest.waitForRows(app, "select first_name from user where user_server_id='9'", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.waitFor("OK", AppDriver.LIMIT));
        app.tap("OK");
        app.settle(300);
        app.tap("closeDialog");
        app.type("profilecity", "Springfield");
        app.tap("Save");
        assertTrue(app.texts().toString(), app.waitFor("Dashboard", AppDriver.LIMIT));
        // the save's sync brings the added child's courses and keeps the city
        assertTrue(LoginTest.waitForRows(app, "select user_id from user_setting where user_id='9' and enrolled_courses='3,2'", AppDriver.LIMIT));
        // the picker reloads the kids, with her last name, when her site info has come
        assertTrue(app.texts().toString(), app.waitFor("Zoe Novak", AppDriver.LIMIT));
        // the row is marked changed, then cleared when the server has taken the update
        String sql = "select city from user where user_server_id='4' and server_update_flag=0";
        assertTrue(LoginTest.waitForRows(app, sql, AppDriver.LIMIT));
        ArrayList<ArrayList<String>> rows = LoginTest.rows(app, sql);
        assertEquals("Springfield", rows.get(0).get(0));

        // she changes her password, the screen having gone off and on again meanwhile
        app.tap("Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Anna", AppDriver.LIMIT));
        app.tap("user_pic_nav_header");
        assertTrue(app.texts().toString(), app.waitFor("Edit Profile", AppDriver.LIMIT));
        // the parent build keeps the password link hidden: the form opens as that link opens it
        ApplicationUtil.openClass(TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null), (AppCompatActivity) app.top());
        assertTrue(app.texts().toString(), app.waitFor("Change Password", AppDriver.LIMIT));
        app.screenOffAndOn();
        app.type("oldtextvalue", "parent123");
        app.type("newtextvalue", "parent456");
        app.type("confirmtextvalue", "parent456");
        app.tap("DoneBtnLinear");
        assertTrue(app.texts().toString(), app.waitFor("Your password has been changed.", AppDriver.LIMIT));
    }
}
