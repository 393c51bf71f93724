package com.talbevel.app;

import android.widget.ListView;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/**
 * A tap on a timetable period opens its details: times, course and what its description holds.
 * An event of the events tab opens to its name and description; a quiz is listed on the day it opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimeTableEventDetailTest {

    @Test
    public void aPeriodShowsItsDetails() throws Exception {
        AppDriver app = TimeTableTest.openTab("parent_timetable");
        assertTrue(app.texts().toString(), app.waitFor("Science period", AppDriver.LIMIT));
        app.tap("Mathematics period");
        assertTrue(app.texts().toString(), app.waitFor("Time Table Detail", AppDriver.LIMIT) && app.waitFor("Maria Lopez", AppDriver.LIMIT));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Room 5A")
                && texts.contains("Halves and quarters on the number line."));
        // the end is the stored end of the period, 45 minutes after its start
        String day = new SimpleDateFormat("dd MMMM yyyy,").format(new Date());
        assertTrue(texts.toString(), texts.contains(day + " 09:00 AM to 09:45 AM") && texts.contains("09:45 AM"));
        // the school's event in three days, which has no location
        app.back();
        assertTrue(app.texts().toString(), app.waitFor("Science period", AppDriver.LIMIT));
        app.tap("parent_events");
        assertTrue(app.texts().toString(), app.waitFor("Community Events List", AppDriver.LIMIT));
        Calendar evening = Calendar.getInstance();
        evening.add(Calendar.DAY_OF_MONTH, 3);
        String date = String.format("%02d", evening.get(Calendar.DAY_OF_MONTH));
        assertTrue(app.texts().toString(), app.waitFor(date, AppDriver.LIMIT));
        app.tap(date);
        assertTrue(app.texts().toString(), app.waitFor(new SimpleDateFormat("EEE, MMM dd, yyyy").format(evening.getTime()), AppDriver.LIMIT));
        app.tap("Activities");
        assertTrue(app.texts().toString(), app.waitFor("Parents' evening", AppDriver.LIMIT));
        app.tap("Parents' evening");
        assertTrue(app.texts().toString(), app.waitFor("Event Detail", AppDriver.LIMIT));
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Parents' evening") && texts.contains("Main hall"));
        // the day Leo's Fractions quiz opens (day-3, 08:00) lists it among that day's activities
        assertTrue(LoginTest.waitForRows(app, "select id from quiz_user where quiz_server_id='21' and user_id='5'", AppDriver.LIMIT));
        app.back();
        Calendar opening = Calendar.getInstance();
        opening.add(Calendar.DAY_OF_MONTH, -3);
        date = String.format("%02d", opening.get(Calendar.DAY_OF_MONTH));
        assertTrue(app.texts().toString(), app.waitFor(date, AppDriver.LIMIT));
        app.tap(date);
        assertTrue(app.texts().toString(), app.waitFor(new SimpleDateFormat("EEE, MMM d, yyyy").format(opening.getTime()), AppDriver.LIMIT));
        app.tap("Activities");
        assertTrue(app.texts().toString(), app.waitFor("Mathematics", AppDriver.LIMIT));
        // she scrolls down the day's list (the previously picked day's list, shown until this day's comes, has the same titles)
        ListView list = (ListView) app.find("eventList");
        Set<String> seen = new LinkedHashSet<>();
        for (long end = System.currentTimeMillis() + AppDriver.LIMIT; !seen.contains("Fractions quiz") && System.currentTimeMillis() < end; ) {
            list.setSelection(0);
            app.settle(200);
            seen = new LinkedHashSet<>(app.texts());
            for (int i = 0; i < list.getCount() && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                list.scrollListBy(list.getHeight());
                app.settle(200);
                seen.addAll(app.texts());
            }
        }
        assertTrue(seen.toString(), seen.contains("Fractions quiz"));
    }
}
