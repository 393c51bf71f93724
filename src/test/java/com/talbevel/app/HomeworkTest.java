package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The parent's homework tab shows the first kid's work by state: To Do (not submitted, by due date),
 * Submitted (assignments handed in, quizzes attempted) and Graded (assignments with their marks, out of
 * the assignment's maximum).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeworkTest {

    @Test
    public void homeworkTabsShowTheKidsWorkByState() throws Exception {
        AppDriver app = home();
        assertTrue(LoginTest.waitForRows(app, "select quiz_server_id from quiz_user where user_id='5' and my_attempt>0", AppDriver.LIMIT));
        tap(app, "parent_homework");
        assertTrue(app.texts().toString(), app.waitFor("Decimals worksheet", AppDriver.LIMIT));
        Set<String> rows = rows(app.texts());
        tap(app, "Graded");
        assertTrue(app.texts().toString(), app.waitFor("8/10", AppDriver.LIMIT));
        rows.addAll(rows(app.texts()));
        assertEquals("[Decimals worksheet | Due date, Draw a plant | Graded 8/10, Draw a plant | Submitted on, Fractions quiz | Submitted on]",
                rows.toString());
    }

    /** Logs in for the first time, accepts the terms and waits until the kids' homework and marks have landed. */
    static AppDriver home() throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(LoginTest.waitForRows(app, "select name from activities where user_id='5'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select activity_name from assignment_marks where user_id='5'", AppDriver.LIMIT));
        return app;
    }

    /** Taps, first closing the alert that answers the terms e-mail if it has come up meanwhile (the mail goes out with the sync). */
    static void tap(AppDriver app, String idOrText) throws Exception {
        List<String> texts = app.texts();
        if (texts.contains("| dialog:") && texts.contains("OK")) {
            app.tap("OK");
            app.settle(300);
        }
        app.tap(idOrText);
    }

    /** The homework rows shown: name | what the date says (and the marks). */
    static Set<String> rows(List<String> texts) {
        Set<String> rows = new TreeSet<>();
        for (int i = 3; i < texts.size(); i++) {
            if (texts.get(i).matches("(Due date|Submitted on|Graded): .*")) {
                String label = texts.get(i).replaceAll(":.*", "");
                String marks = i + 1 < texts.size() && texts.get(i + 1).matches("\\d+/\\d+") ? " " + texts.get(i + 1) : "";
                rows.add(texts.get(i - 3) + " | " + label + marks);
            }
        }
        return rows;
    }
}
