package com.talbevel.app;

import com.github.mikephil.charting.charts.PieChart;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** On the dashboard the parent picks a kid and sees that kid's timetable, homework, results and course progress. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardTest {

    @Test
    public void pickingAKidShowsThatKidsOverview() throws Exception {
        AppDriver app = LoginTest.logIn();
        assertTrue(LoginTest.waitForRows(app, "select name from activities where user_id='6'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select activity_name from assignment_marks where user_id='5'", AppDriver.LIMIT));
        LoginTest.acceptTerms(app);
        // the first kid is picked: Leo's homework and results
        assertTrue(app.texts().toString(), app.waitFor("Decimals worksheet", AppDriver.LIMIT) && app.texts().contains("Draw a plant")
                && app.texts().contains("Mathematics period"));
        // Leo's mark, out of the assignment's maximum
        assertTrue(app.texts().toString(), app.texts().contains("8/10"));
        app.tap(LoginTest.shown(app, "Mia Becker"));
        assertTrue(app.texts().toString(), app.waitFor("Book report", AppDriver.LIMIT));
        assertTrue(progress(app), showsProgress(app, "60%"));
        List<String> texts = app.texts();
        // Mia is in the science course too, but the plant drawing's mark is Leo's
        assertTrue(texts.toString(), texts.contains("Spelling quiz") && texts.contains("No results found."));
        assertFalse(texts.toString(), texts.contains("Decimals worksheet") || texts.contains("Draw a plant")
                || texts.contains("Mathematics period"));
    }

    /** The average course completion the progress chart shows in its centre. */
    private static String progress(AppDriver app) {
        return ((PieChart) app.find("pieReadProgress")).getCenterText().toString();
    }

    private static boolean showsProgress(AppDriver app, String percent) throws Exception {
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (!percent.equals(progress(app)) && System.currentTimeMillis() < end) {
            app.settle(200);
        }
        return percent.equals(progress(app));
    }
}
