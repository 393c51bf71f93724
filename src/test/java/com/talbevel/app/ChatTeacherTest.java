package com.talbevel.app;

import com.google.gson.JsonParser;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/**
 * The thread with a teacher lists the messages both ways; an assignment or a quiz picked from its link menu
 * comes back as the message's link; a message sent is stored by the server and listed to the teacher; "delete all"
 * empties the thread, here and on the server. Back leaves the thread for the teacher list after the pickers too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatTeacherTest {

    @Test
    public void threadListsTheMessagesAndASentOneReachesTheTeacher() throws Exception {
        AppDriver app = MessageTeacherTest.openTeachers();
        app.tap("Maria Lopez");
        assertTrue(app.texts().toString(), app.waitFor("Leo did well in fractions this week.", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Thank you, we practise at home."));
        // the link menu's assignment and quiz pickers hand the picked one back to the thread as its link
        app.tap("attachment");
        assertTrue(app.texts().toString(), app.waitFor("Assignments", AppDriver.LIMIT));
        app.tap("Assignments");
        assertTrue(app.texts().toString(), app.waitFor("Decimals worksheet", AppDriver.LIMIT));
        app.tap("Decimals worksheet");
        assertTrue(app.texts().toString(), app.waitFor("[entity:assign##entityid:31##name:Decimals worksheet##extraparams:]", AppDriver.LIMIT));
        app.tap("attachment");
        assertTrue(app.texts().toString(), app.waitFor("Quiz", AppDriver.LIMIT));
        app.tap("Quiz");
        assertTrue(app.texts().toString(), app.waitFor("Fractions quiz", AppDriver.LIMIT));
        app.tap("Fractions quiz");
        assertTrue(app.texts().toString(), app.waitFor("[entity:Quiz##entityid:21##name:Fractions quiz##extraparams:]", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Leo did well in fractions this week."));
        // the pickers came and went: Back leaves the thread for the list it was opened from, as before them
        app.back();
        assertTrue(app.texts().toString(), app.waitFor("Omar Haddad", AppDriver.LIMIT) && app.texts().get(0).equals("Teachers"));
        app.tap("Maria Lopez");
        assertTrue(app.texts().toString(), app.waitFor("Leo did well in fractions this week.", AppDriver.LIMIT));
        app.type("message_txt", "Could we meet on Friday?");
        app.tap("sendbtnid");
        assertTrue(LoginTest.waitForRows(app, "select server_id from message_inbox where fullmessage='Could we meet on Friday?' and is_sync='Y'", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Could we meet on Friday?"));
        // the teacher's inbox on the server lists it, from the parent
        String token = JsonParser.parseString(get("/login/token.php?username=teacher.maria&password=teach123&service=melimutab"))
                .getAsJsonObject().get("token").getAsString();
        String inbox = get("/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_get_user_messages&wstoken=" + token);
        assertTrue(inbox, inbox.contains("\"useridfrom\":\"4\",\"useridto\":\"2\",\"subject\":\"\",\"fullmessage\":\"Could we meet on Friday?\""));
        // delete all (a long press, then the menu): cancelled, the thread stays
        app.press("messages_send_date_time");
        app.menu("Delete all");
        app.tap("No");
        app.settle(300);
        assertTrue(app.texts().toString(), app.texts().contains("Could we meet on Friday?"));
        // confirmed: the thread empties, its rows go and the server deletes the conversation
        app.press("messages_send_date_time");
        app.menu("Delete all");
        app.tap("Yes");
        assertTrue(app.texts().toString(), app.waitFor("No messages yet.", AppDriver.LIMIT));
        assertTrue(LoginTest.rows(app, "select * from message_inbox where useridfrom in (2, 4) and useridto in (2, 4)").isEmpty());
        String api = "/webservice/rest/server.php?moodlewsrestformat=json&wstoken=" + token + "&wsfunction=local_melimucourse_get_user_";
        String left = get(api + "messages") + get(api + "sent_messages");
        assertTrue(left, !left.contains("Could we meet on Friday?") && !left.contains("Leo did well in fractions this week."));
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(ApplicationConstantBase.SERVICE_URL + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
