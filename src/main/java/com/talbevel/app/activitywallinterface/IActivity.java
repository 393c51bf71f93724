/*
 * Contract for one activity-wall entry: it takes input data and a context, builds a JSON string,
 * reports its type, date and flags, handles button taps, and runs as a Runnable.
 */
package com.talbevel.app.activitywallinterface;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public interface IActivity extends Runnable {

    void setShowAsNotification(int value);

    void isSeen(boolean isSeen);

    boolean getSeen();

    int getShowAsNotification();

    void inputData(Object inputObject, Context activityContext);

    void setOutPutData(String Json);

    String outputData();

    String getEventType();

    void setEventType(String value);

    Context getActivityContext();

    String getEntityId();

    String getEntityClassName();

    void initializeLogger();

    void createJsonString();

    String getInDate();

    String getType();

    void setType(String entity_type);

    String hideActivity();

    /**
     * In TopicActivity these arguments are the wall row id, the topic server id, the button key
     * and a string passed on as "activityType".
     */
    void actionListener(String activityId, String topicId, String action, String activityType, WebView webview, Activity context);

    int getShowAsSummary();

    void setShowAsSummary(int value);

}
