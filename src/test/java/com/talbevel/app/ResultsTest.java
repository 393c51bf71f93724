package com.talbevel.app;

import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Results from the drawer; its Academic tab lists the first kid's graded assignments with their marks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResultsTest {

    @Test
    public void resultsShowTheGradedAssignments() throws Exception {
        AppDriver app = HomeworkTest.home();
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor("Results", AppDriver.LIMIT));
        HomeworkTest.tap(app, "Results");
        assertTrue(app.texts().toString(), app.waitFor("8/10", AppDriver.LIMIT));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Academic") && texts.contains("Activities"));
        // only the assignment's own marks: the quiz marks under the same id are not the worksheet's
        assertEquals("[Draw a plant | Graded 8/10]", HomeworkTest.rows(texts).toString());
    }
}
