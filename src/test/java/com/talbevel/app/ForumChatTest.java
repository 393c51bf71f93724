package com.talbevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.run.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The forums and chat rooms a school adds to the parent's menu, in her own course (the parents' corner):
 * the forum screen lists a forum's discussions, the right drawer switches forums, a discussion opens with
 * its posts and takes a reply, a new discussion keeps the name and message typed in the fields so labelled,
 * and a chat room's reply reaches the server with the sync and is marked sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp") // the drawer's added entries on screen
public class ForumChatTest {

    private static String forumId, chatRoomId;

    /**
     * The example data with the forums (22) and chat rooms (21) in the parent's menu, and in her course
     * two forums (the first with two discussions) and a chat room with two posts.
     */
    @BeforeClass
    public static void parentsCorner() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray items = data.getAsJsonObject("menus").getAsJsonObject("parent_menu").getAsJsonArray("menus")
                .get(0).getAsJsonObject().getAsJsonArray("menu_items");
        for (String[] e : new String[][]{{"22", "forumlist"}, {"21", "chatlist"}}) {
            items.add(JsonParser.parseString("{\"label_key\":\"" + e[1] + "\",\"menu_id\":" + e[0]
                    + ",\"value\":1,\"icon\":\"\",\"sequence\":1,\"menu_type\":\"left\",\"status\":\"1\"}"));
        }
        String topic = null;
        for (JsonElement t : data.getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("courseid").getAsString().equals("4")) {
                topic = t.getAsJsonObject().get("id").getAsString();
            }
        }
        int cmid = 0;
        for (String table : data.keySet()) {
            if (data.get(table).isJsonArray()) {
                for (JsonElement row : data.getAsJsonArray(table)) {
                    if (row.isJsonObject() && row.getAsJsonObject().has("cmid")) {
                        cmid = Math.max(cmid, row.getAsJsonObject().get("cmid").getAsInt());
                    }
                }
            }
        }
        forumId = add(data, "forums", "{\"cmid\":\"" + (cmid + 1) + "\",\"courseid\":\"4\",\"topicid\":\"" + topic
                + "\",\"sequence\":\"2\",\"name\":\"Parents' questions\",\"intro\":\"Ask the school.\",\"type\":\"general\"}");
        String trips = add(data, "forums", "{\"cmid\":\"" + (cmid + 2) + "\",\"courseid\":\"4\",\"topicid\":\"" + topic
                + "\",\"sequence\":\"3\",\"name\":\"School trips\",\"intro\":\"Trips and outings.\",\"type\":\"general\"}");
        String[][] discussions = {{forumId, "Reading list", "Which books for the holidays?"},
                {forumId, "Library day", "When is the library open?"}, {trips, "Zoo trip", "Bring a packed lunch."}};
        for (String[] d : discussions) {
            String id = add(data, "discussions", "{\"forumid\":\"" + d[0] + "\",\"courseid\":\"4\",\"name\":\"" + d[1]
                    + "\",\"message\":\"" + d[2] + "\",\"userid\":\"2\"}");
            add(data, "posts", "{\"discussionid\":\"" + id + "\",\"forumid\":\"" + d[0] + "\",\"courseid\":\"4\",\"parent\":\"0\","
                    + "\"userid\":\"2\",\"subject\":\"" + d[1] + "\",\"message\":\"" + d[2] + "\"}");
        }
        chatRoomId = add(data, "chatrooms", "{\"courseid\":\"4\",\"name\":\"Parents' chat\","
                + "\"description\":\"Questions for the class teacher.\",\"chattime\":\"day-1 08:00\"}");
        for (String message : new String[]{"Welcome to the parents' chat.", "The reading log is due on Monday."}) {
            add(data, "chatposts", "{\"discussionid\":\"" + chatRoomId + "\",\"courseid\":\"4\",\"userid\":\"2\",\"message\":\"" + message + "\"}");
        }
        Path copy = Paths.get("target", "forum-chat-data.json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", copy.toString());
    }

    @Test
    public void forumsAndChatRoomsOfTheParentsCourse() throws Exception {
        AppDriver app = LoginTest.logIn();
        LoginTest.acceptTerms(app);
        assertTrue(LoginTest.waitForRows(app, "select * from forum_discusstion where forum='" + forumId + "' and name='Library day'", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from chat_room where chatroom_id='" + chatRoomId + "'", AppDriver.LIMIT));

        // the forum's discussions
        open(app, "Forum");
        assertTrue(app.texts().toString(), app.waitFor("Reading list", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Library day"));
        // the right drawer's forum list switches to the other forum's discussions, and back
        app.tap("setting_course_button");
        assertTrue(app.texts().toString(), app.waitFor("School trips(Parents' corner)", AppDriver.LIMIT));
        app.tap("School trips(Parents' corner)");
        assertTrue(app.texts().toString(), app.waitFor("Zoo trip", AppDriver.LIMIT));
        assertFalse(app.texts().toString(), app.texts().contains("Reading list"));
        app.tap("setting_course_button");
        assertTrue(app.texts().toString(), app.waitFor("Parents' questions(Parents' corner)", AppDriver.LIMIT));
        app.tap("Parents' questions(Parents' corner)");
        assertTrue(app.texts().toString(), app.waitFor("Reading list", AppDriver.LIMIT));
        // a discussion opens with its post, and takes a reply
        app.tap("Reading list");
        assertTrue(app.texts().toString(), app.waitFor("Which books for the holidays?", AppDriver.LIMIT));
        app.type("messagetext", "Any book by Roald Dahl.");
        app.tap("sendmessage");
        assertTrue(app.texts().toString(), app.waitFor("Any book by Roald Dahl.", AppDriver.LIMIT));
        app.back();
        assertTrue(app.texts().toString(), app.waitFor("Reading list", AppDriver.LIMIT));

        // a new discussion: its name typed where the form asks for the discussion, its message where it asks for the message
        app.tap("topHeaderButton1");
        assertTrue(app.texts().toString(), app.waitFor("Add", AppDriver.LIMIT));
        typeWhereAsked("Discussion", "Book swap");
        typeWhereAsked("Message", "Bring two books you have read.");
        app.tap("doneBtn");
        assertTrue(app.texts().toString(), app.waitFor("Book swap", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from forum_discusstion where name='Book swap' and server_discussion_id is not null", AppDriver.LIMIT));
        String discussions = ChatTeacherTest.get("/webservice/rest/server.php?moodlewsrestformat=json"
                + "&wsfunction=local_melimucourse_get_forum_discussions_detail&forumid=" + forumId + "&wstoken=" + teacherToken());
        assertTrue(discussions, discussions.contains("\"name\":\"Book swap\",\"description\":\"Bring two books you have read.\""));

        // a chat room's reply is kept for the sync, which sends it (the forum list, left usable, hands over to the drawer)
        open(app, "Chat Rooms");
        assertTrue(app.texts().toString(), app.waitFor("Parents' chat", AppDriver.LIMIT));
        app.tap("Parents' chat");
        assertTrue(app.texts().toString(), app.waitFor("The reading log is due on Monday.", AppDriver.LIMIT));
        app.type("messagetext", "Can I help with the reading log?");
        app.tap("sendmessage");
        assertTrue(app.texts().toString(), app.waitFor("Can I help with the reading log?", AppDriver.LIMIT));
        assertTrue(LoginTest.waitForRows(app, "select * from chatroom_messages where message='Can I help with the reading log?'"
                + " and sent_status=1 and server_chat_id > 0", AppDriver.LIMIT));
        String posts = ChatTeacherTest.get("/webservice/rest/server.php?moodlewsrestformat=json"
                + "&wsfunction=local_melimucourse_get_chat_room_posts&discussionid=" + chatRoomId + "&wstoken=" + teacherToken());
        assertTrue(posts, posts.contains("\"message\":\"Can I help with the reading log?\""));
        // the forum reply went with the same sync
        assertTrue(LoginTest.waitForRows(app, "select * from forum_post where message='Any book by Roald Dahl.' and sent_status=1", AppDriver.LIMIT));
    }

    /** Adds a row to a table of the data with the next free id; returns the id. */
    private static String add(JsonObject data, String table, String row) {
        int id = 0;
        for (JsonElement r : data.getAsJsonArray(table)) {
            id = Math.max(id, r.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject added = JsonParser.parseString(row).getAsJsonObject();
        added.addProperty("id", String.valueOf(id + 1));
        data.getAsJsonArray(table).add(added);
        return String.valueOf(id + 1);
    }

    private static String teacherToken() throws Exception {
        return JsonParser.parseString(ChatTeacherTest.get("/login/token.php?username=teacher.maria&password=teach123&service=melimutab"))
                .getAsJsonObject().get("token").getAsString();
    }

    /** Types into the shown dialog's field that asks for the given thing (its hint). */
    private static void typeWhereAsked(String hint, String text) {
        EditText field = field(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hint);
        assertTrue("no field asking for " + hint, field != null);
        field.setText(text);
    }

    private static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a screen from the drawer. */
    private static void open(AppDriver app, String entry) throws Exception {
        HomeworkTest.tap(app, "Open navigation drawer");
        assertTrue(app.texts().toString(), app.waitFor(entry, AppDriver.LIMIT));
        app.tap(entry);
        app.settle(500);
    }
}
