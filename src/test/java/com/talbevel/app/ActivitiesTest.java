package com.talbevel.app;

import androidx.fragment.app.Fragment;

import com.talbevel.parent.ui.TalbevelActivityFragment;
import com.talbevel.parent.ui.TalbevelTabActivityFragment;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The parent opens the activities from the bottom navigation: the kid's events grouped by day;
 * a day opens to its events, and a tap on one shows its description. A period opened from the
 * timetable tab meanwhile closes with Back, and the activities open again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivitiesTest {

    @Test
    public void activitiesByDayAndAnActivitysDescription() throws Exception {
        AppDriver app = TimeTableTest.openTab("parent_activities");
        String today = new SimpleDateFormat("EEEE, dd MMM yyyy").format(new Date());
        assertTrue(app.texts().toString(), app.waitFor("Upcoming Activities", AppDriver.LIMIT) && app.waitFor(today, AppDriver.LIMIT));
        // the activities' pages are this screen's own: Back from a period of the timetable tab shows the
        // timetable again, and the activities open anew
        app.tap("parent_timetable");
        assertTrue(app.texts().toString(), app.waitFor("Science period", AppDriver.LIMIT));
        app.tap("Mathematics period");
        assertTrue(app.texts().toString(), app.waitFor("Time Table Detail", AppDriver.LIMIT));
        app.back();
        assertTrue(app.texts().toString(), app.waitFor("Science period", AppDriver.LIMIT));
        app.tap("parent_activities");
        assertTrue(app.texts().toString(), app.waitFor("Upcoming Activities", AppDriver.LIMIT) && app.waitFor(today, AppDriver.LIMIT)
                && !app.texts().contains("Science period"));
        // the screen loads its list twice (on creating its view and on resuming), each one collapsed
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (!loadedOnResume(app) && System.currentTimeMillis() < end) {
            app.settle(200);
        }
        app.settle(300);
        // an evening activity: the worksheet is due at 20:00 in two days
        app.tap(new SimpleDateFormat("EEEE, dd MMM yyyy").format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
        assertTrue(app.texts().toString(), app.waitFor("Decimals worksheet due", AppDriver.LIMIT) && app.texts().contains("08:00 PM"));
        app.tap(today);
        assertTrue(app.texts().toString(), app.waitFor("Mathematics period", AppDriver.LIMIT));
        app.tap("Mathematics period");
        app.settle(1000);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Mathematics period") && texts.contains("09:00 AM")
                && !texts.contains("Upcoming Activities"));
    }

    /** Whether the day list's second load, the one made on resuming, has come in (read off the main thread). */
    private static boolean loadedOnResume(AppDriver app) {
        for (Fragment tab : TermsCheckTest.screen(app).getChildFragmentManager().getFragments()) {
            if (tab instanceof TalbevelTabActivityFragment) {
                // the pages are the activities screen's own
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof TalbevelActivityFragment) {
                        return ((TalbevelActivityFragment) page).appActivitiesFragmentViewModel.getPeopleListusersList() != null;
                    }
                }
            }
        }
        return false;
    }
}
