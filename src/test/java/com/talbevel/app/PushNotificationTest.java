package com.talbevel.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.talbevel.parent.ui.TalbevelFCMListenerService;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push about a new message (the teacher wrote to the parent on the server) makes the app fetch it
 * and post a notification; tapping the notification opens the thread with that teacher.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushNotificationTest {

    @Test
    public void pushAboutANewMessageNotifiesAndTheNotificationOpensTheThread() throws Exception {
        AppDriver app = MessageTeacherTest.logInAndSync();
        // the login's sync ends first: while it runs, its own fetch of a message list may come before the push's
        assertTrue(LoginTest.waitForSyncEnd(app, AppDriver.LIMIT));
        // the parent leaves the app with the Home key; the system tells the app so
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.settle(200);
        // the teacher writes to the parent, and the push about it comes in at once
        String token = JsonParser.parseString(ChatTeacherTest.get("/login/token.php?username=teacher.maria&password=teach123&service=melimutab"))
                .getAsJsonObject().get("token").getAsString();
        String id = JsonParser.parseString(ChatTeacherTest.get("/webservice/rest/server.php?moodlewsrestformat=json"
                + "&wsfunction=local_melimucourse_add_user_message&useridto=4&courseid=1&subject=Trip&fullmessage=Trip+forms+are+due+Monday.&wstoken=" + token))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();

        Bundle push = new Bundle();
        push.putString("from", "push");
        push.putString("message", "{\"sync_required\":true,\"show_notification\":true,\"activity_type\":\"message\",\"notification_type\":\"add\","
                + "\"activity_id\":\"" + id + "\",\"activity_name\":\"Trip\",\"course_id\":\"1\",\"course_name\":\"Maths 5A\",\"activity_cmid\":\"2\"}");
        Robolectric.buildService(TalbevelFCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (posted == null && System.currentTimeMillis() < end) {
            app.settle(200);
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if ("Message".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    posted = n;
                }
            }
        }
        assertTrue(posted != null);
        assertEquals("New message Trip from Maria Lopez", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(LoginTest.waitForRows(app, "select * from notification_message where actvity_type='message'", AppDriver.LIMIT));

        // the parent taps the notification
        posted.contentIntent.send();
        assertTrue(app.texts().toString(), app.waitFor("Trip forms are due Monday.", AppDriver.LIMIT));
        assertTrue(app.texts().toString(), app.texts().contains("Maria Lopez"));
    }
}
