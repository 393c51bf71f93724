/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging is
 * not served): one push message, its sender ("from") and its data entries, made from the Bundle
 * the message came in. Nothing delivers messages here; a test may make one and hand it to the
 * app's FirebaseMessagingService.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    /**
     * Every string entry of the message but its sender.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : mBundle.keySet()) {
            String value = mBundle.getString(key);
            if (!"from".equals(key) && value != null) {
                data.put(key, value);
            }
        }
        return data;
    }
}
