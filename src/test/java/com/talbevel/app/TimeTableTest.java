package com.talbevel.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.run.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The parent opens the timetable from the bottom navigation and sees the selected kid's periods
 * of the day (the kid's courses only), each at its time on the 12-hour clock; picking another day on
 * the strip shows that day's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimeTableTest {

    /** The example data with an afternoon period of Leo's Mathematics course today, at 15:00. */
    @BeforeClass
    public static void afternoonPeriod() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray events = data.getAsJsonArray("events");
        JsonObject club = null;
        int id = 0;
        for (JsonElement e : events) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            if (e.getAsJsonObject().get("name").getAsString().equals("Mathematics period")) {
                club = e.getAsJsonObject().deepCopy();
            }
        }
        club.addProperty("id", String.valueOf(id + 1));
        club.addProperty("name", "Maths club period");
        club.addProperty("timestart", "day+0 15:00");
        events.add(club);
        Path copy = Paths.get("target", "timetable-data.json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", copy.toString());
    }

    @Test
    public void timetableShowsTheKidsPeriodsOfThePickedDay() throws Exception {
        AppDriver app = openTab("parent_timetable");
        assertTrue(app.texts().toString(), app.waitFor("Science period", AppDriver.LIMIT));
        List<String> today = app.texts();
        assertTrue(today.toString(), today.contains("09:00 AM") && today.contains("Science period"));
        // the afternoon one: 03:00 PM, not 15:00 PM
        assertTrue(today.toString(), today.contains("03:00 PM") && today.contains("Maths club period"));
        // English is the other kid's course
        assertFalse(today.toString(), today.contains("English period") || today.contains("Course progress"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        app.tap(String.format("%02d", tomorrow.get(Calendar.DAY_OF_MONTH)));
        // the picked day's periods are read off the main thread
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (app.texts().contains("Science period") && System.currentTimeMillis() < end) {
            app.settle(200);
        }
        List<String> next = app.texts();
        assertTrue(next.toString(), next.contains("Mathematics period") && !next.contains("Science period"));
        // Mia takes Science too: its period, stored for Leo first, is stored for her as well
        assertTrue(LoginTest.waitForRows(app, "select id from event where event_server_id='9' and user_id='6'", AppDriver.LIMIT));
    }

    /** Logs in, accepts the terms, lets the first sync bring the kids' events and opens a bottom tab. */
    static AppDriver openTab(String tab) throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(app.waitFor("Course progress", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select name from event where eventtype='timetable_event' and user_id='5'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select full_name from course where course_server_id='1'", AppDriver.LIMIT));
        // meanwhile the terms may have been confirmed as sent by e-mail
        while (app.texts().contains("The terms and conditions were sent to your email address.")) {
            app.tap("OK");
            app.settle(500);
        }
        app.tap(tab);
        return app;
    }
}
