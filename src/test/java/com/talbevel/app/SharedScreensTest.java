package com.talbevel.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.run.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shared screens a school adds to the parent's menu (surveys, live classes, the course catalogue,
 * where a free course is enrolled in) show what the sync brought, and a topic's content its block's
 * resource, her surveys per course and all; the parent's survey answer reaches the server and comes back
 * with the sync, a course enrolled in arrives with its topics;
 * the sync keeps a survey's lock, the class average in the whole marks the assignment screen reads, and a
 * resource's page, which the server serves.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp") // the drawer's added entries on screen
public class SharedScreensTest {

    /** The example data with the surveys (19), live classes (52) and catalogue (37) in the parent's menu. */
    @BeforeClass
    public static void schoolMenu() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject section = data.getAsJsonObject("menus").getAsJsonObject("parent_menu").getAsJsonArray("menus")
                .get(0).getAsJsonObject();
        JsonArray labels = data.getAsJsonObject("labels").getAsJsonObject("student_label").getAsJsonArray("labels");
        // the catalogue's entry has no label of its own: the menu calls it "Default"
        String[][] entries = {{"19", "survey", "Surveys"}, {"52", "liveclasses", "Live classes"}, {"37", "catalogue", null}};
        for (String[] e : entries) {
            section.getAsJsonArray("menu_items").add(JsonParser.parseString("{\"label_key\":\"" + e[1] + "\",\"menu_id\":" + e[0]
                    + ",\"value\":1,\"icon\":\"\",\"sequence\":1,\"menu_type\":\"left\",\"status\":\"1\"}"));
            if (e[2] != null) {
                labels.add(JsonParser.parseString("{\"lablekey\":\"" + e[1] + "\",\"en\":\"" + e[2] + "\"}"));
            }
        }
        // and a survey of Art's, a course Anna enrols in
        data.getAsJsonArray("surveys").add(JsonParser.parseString("{\"id\":\"54\",\"cmid\":\"504\",\"courseid\":\"5\","
                + "\"topicid\":\"6\",\"sequence\":\"2\",\"name\":\"Art supplies survey\",\"intro\":\"Which colours do you need?\","
                + "\"opendate\":\"day-2 08:00\",\"closedate\":\"day+10 20:00\",\"frequency\":\"Once\"}"));
        Path copy = Paths.get("target", "shared-screens-data.json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", copy.toString());
    }

    @Test
    public void sharedScreensShowWhatTheSyncBrought() throws Exception {
        AppDriver app = LoginTest.logIn();
        LoginTest.acceptTerms(app);
        assertTrue(LoginTest.waitForRows(app, "select * from survey where questionnaire_survey_id='51'", AppDriver.LIMIT));
        // her own round, after the kids', brings her course's survey
        assertTrue(LoginTest.waitForRows(app, "select * from survey where questionnaire_survey_id='53'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from training_data where training_name='Decimals live lesson'", AppDriver.LIMIT));
        // her own course's survey is listed, not her kids'; it is due and opens for her answer; another one waits behind its lock
        open(app, "Surveys");
        assertTrue(app.texts().toString(), app.waitFor("Parents' survey", AppDriver.LIMIT));
        assertFalse(app.texts().toString(), app.texts().contains("Class feedback"));
        app.tap("Parents' survey");
        assertTrue(app.texts().toString(), app.waitFor("How often do you read together? *", AppDriver.LIMIT));
        app.tap("Every day");
        app.tap("Submit");
        assertTrue(app.texts().toString(), app.waitFor("Your answers are saved and will be sent to the server.", AppDriver.LIMIT));
        app.tap("OK");
        assertTrue(LoginTest.waitForRows(app, "select * from lock_module where module_name='questionnaire' and lock_server_id='52'"
                + " and is_access='false' and lock_message='This survey opens after the school trip.'", AppDriver.LIMIT));
        // the live class of Leo's course
        open(app, "Live classes");
        assertTrue(app.texts().toString(), app.waitFor("Decimals live lesson", AppDriver.LIMIT));
        // the catalogue of the school's courses
        open(app, "Default");
        assertTrue(app.texts().toString(), app.waitFor("Science - Grade 5", AppDriver.LIMIT));
        // once the login's sync has ended, Anna enrols in a course none of her kids takes: the sync the enrolment
        // starts brings the course with its name and topics, and sends her survey answer, which the server keeps
        assertTrue(LoginTest.waitForSyncEnd(app, AppDriver.LIMIT));
        app.tap("Art - Grade 5");
        app.tap("Yes");
        assertTrue(app.texts().toString(), app.waitFor("My Courses", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from course where course_server_id='5' and full_name='Art - Grade 5'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from topic where course_server_id='5' and topic_name='Colours'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from survey_answer where survey_id='53' and server_is_response='Y'", AppDriver.LIMIT));
        String anna = JsonParser.parseString(ChatTeacherTest.get("/login/token.php?username=parent.anna&password=parent123&service=melimutab"))
                .getAsJsonObject().get("token").getAsString();
        String answered = ChatTeacherTest.get("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_qsurvey_view_response_checksum&wstoken=" + anna);
        assertTrue(answered, answered.contains("\"entityid\":\"53\""));
        open(app, "Default");
        assertTrue(app.texts().toString(), app.waitFor("Art - Grade 5", AppDriver.LIMIT));
        app.tap("Art - Grade 5");
        assertTrue(app.texts().toString(), app.waitFor("Colours", AppDriver.LIMIT));
        // Surveys lists the surveys of both her courses; the right drawer's course row its own, "All Courses" all of hers
        assertTrue(LoginTest.waitForRows(app, "select * from survey where questionnaire_survey_id='54'", AppDriver.LIMIT));
        open(app, "Surveys");
        assertTrue(app.texts().toString(), app.waitFor("Art supplies survey", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Parents' survey"));
        app.tap("setting_course_button");
        assertTrue(app.texts().toString(), app.waitFor("All Courses", AppDriver.LIMIT));
        app.tap("Art - Grade 5");
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (app.texts().contains("Parents' survey") && System.currentTimeMillis() < end) {
            app.settle(500);
        }
        assertTrue(app.texts().toString(), app.texts().contains("Art supplies survey") && !app.texts().contains("Parents' survey"));
        app.tap("setting_course_button");
        assertTrue(app.texts().toString(), app.waitFor("All Courses", AppDriver.LIMIT));
        app.tap("All Courses");
        assertTrue(app.texts().toString(), app.waitFor("Parents' survey", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Art supplies survey") && !app.texts().contains("Class feedback"));
        // her answer comes back with a sync to a device that lacks it: here the one the next enrolment starts
        assertTrue(LoginTest.waitForSyncEnd(app, AppDriver.LIMIT));
        ApplicationUtil.getInstance().deleteRowInTable("survey_answer", "where survey_id='53'", app.top());
        open(app, "Default");
        assertTrue(app.texts().toString(), app.waitFor("Science - Grade 5", AppDriver.LIMIT));
        // Anna enrols in a free course; the catalogue, opened again, takes her to its topics
        app.tap("Science - Grade 5");
        app.tap("Yes");
        assertTrue(app.texts().toString(), app.waitFor("My Courses", AppDriver.LIMIT));
        open(app, "Default");
        assertTrue(app.texts().toString(), app.waitFor("Science - Grade 5", AppDriver.LIMIT));
        app.tap("Science - Grade 5");
        assertTrue(app.texts().toString(), app.waitFor("Plants", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from survey_answer where survey_id='53' and questionnaire_id='2'"
                + " and choice_id='4' and server_is_response='Y'", AppDriver.LIMIT));
        // the topic's content lists the resource its block holds, with the page it opens
        assertTrue(LoginTest.waitForRows(app, "select * from block_module b join content c on c.server_id=b.activity_id"
                + " where b.block_id='1' and c.mod_url like '%/mod/resource/view.php?id=103'", AppDriver.LIMIT));
        app.tap("Plants");
        assertTrue(app.texts().toString(), app.waitFor("Plant lab steps (resource)", AppDriver.LIMIT));
        // the class average of Draw a plant (8 and 7) as the whole number the assignment screen parses
        assertTrue(LoginTest.waitForRows(app, "select * from assignment_marks where user_id='5' and activity_name='Draw a plant'", AppDriver.LIMIT));
        assertEquals("8", LoginTest.rows(app, "select avg_marks from assignment_marks where user_id='5' and activity_name='Draw a plant'").get(0).get(0));
        // a topic's resource opens its page on the server
        assertTrue(LoginTest.waitForRows(app, "select mod_url from content where server_id='1' and mod_url!=''", AppDriver.LIMIT));
        String page = LoginTest.rows(app, "select mod_url from content where server_id='1'").get(0).get(0);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("A fraction has a numerator"));
        }
    }

    /** Opens a screen from the drawer. */
    private static void open(AppDriver app, String entry) throws Exception {
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor(entry, AppDriver.LIMIT));
        app.tap(entry);
        app.settle(500);
    }
}
