/*
 * Turns a topic record into an activity-wall entry and handles taps on that entry's buttons. A
 * caller sets the type with setType, then passes a TopicListDTOSerialized and a Context to
 * inputData. That stores the context and runs parseJson, which looks up the topic's course in the
 * local "course" table, picks a message template for the type, fills the button labels, symbol and
 * dates, and calls createJsonString. Running the object as a Runnable hands it to the
 * ActivityWallManager to be saved. Later, actionListener finds the topic's course and then hides
 * the row, opens the topic's content, or opens its notes.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class TopicActivity extends ActivityWallBaseActivity implements Runnable {

    /**
     * The overridden getters and setters below only delegate to the base class and add no
     * behaviour.
     */
    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String value) {
        super.setEventType(value);
    }

    @Override
    public void setShowAsNotification(int value) {
        super.setShowAsNotification(value);
    }

    @Override
    public void isSeen(boolean isSeenValue) {
        super.isSeen(isSeenValue);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    /**
     * Records the simple class name, "TopicActivity", as entityClassName.
     */
    public TopicActivity() {
        initializeLogger();
        entityClassName = TopicActivity.class.getSimpleName();
    }

    public void inputData(Object inputObject, Context context) {
        // The context has to be stored before parsing, because parseJson queries the database and
        // loads strings through activityContext.
        activityContext = context;
        parseJson(inputObject);
    }

    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    private void processCommand() {
        // Passes this entry to the manager singleton, so inputData should already have filled its
        // fields.
        ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
    }

    public void run() {

        processCommand();
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public String getEntityId() {

        return entityId;
    }


    /**
     * Fills the entry's fields from a TopicListDTOSerialized; a null input leaves every field as
     * it was and skips createJsonString.
     */
    protected void parseJson(Object inputObject) {

        String courseName = null;
        String courseTeacher = null;
        if (inputObject != null) {
            // Fresh collections on each parse, so parsing a second time does not pile up buttons
            // or rows.
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();

            TopicListDTOSerialized topicListDTOSerialized = (TopicListDTOSerialized) inputObject;
            entityId = topicListDTOSerialized.getId();

            // Each row returned holds [teacher, full_name], in the order of the requested columns;
            // the course id is escaped as an SQL string literal.
            ArrayList<ArrayList<String>> array = ApplicationUtil
                    .getInstance()
                    .uploadListFromDB(
                            "course",
                            new String[]{"teacher", "full_name"},
                            "course_server_id="
                                    + DatabaseUtils.sqlEscapeString(String.valueOf(topicListDTOSerialized.getCourseId())), activityContext);
            // Only the first matching row is used; with no match, both teacher and course name
            // stay null.
            if (array != null && !array.isEmpty()) {
                ArrayList<String> list = array.get(0);
                courseTeacher = list.get(0);
                courseName = list.get(1);
            }

            String message = topicListDTOSerialized.getName();

            message = ApplicationUtil.updateHtmltxt(message);

            // Without a type set through setType, only entityId is filled: no template, buttons,
            // symbol, date or course row.
            if (entity_type != null) {
                // Template arguments in this order: the course teacher, then the encoded topic
                // name.
                arrMsgParams = new String[2];
                arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(courseTeacher);
                arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(message);

                if (entity_type.equalsIgnoreCase("HideTopicActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityTopicHidden);
                } else if (entity_type
                        .equalsIgnoreCase("ShowTopicActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityTopicVisible);
                } else if (entity_type
                        .equalsIgnoreCase("TopicUpdatedActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityTopicUpdated);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityTopicAdded);
                }

                // A hidden topic gets only the hide button; the others get "0" view, "1" add note
                // and "2" hide, and these keys are the buttonId values that actionListener checks.
                if (!entity_type.equalsIgnoreCase("HideTopicActivity")) {
                    mapActionButtonString.put("0",
                            activityContext.getResources().getString(R.string.view));
                    mapActionButtonString.put("1",
                            activityContext.getResources().getString(R.string.add_note));
                }

                mapActionButtonString.put("2",
                        activityContext.getResources().getString(R.string.hide));

                // "0" marks the entry as not hidden; the hide button later writes "1" to the
                // hide_activity column.
                hideActivity = "0";

                symbol = "TO";

                // Without a modified time, modifiedDate and mDate keep whatever they held before.
                if (topicListDTOSerialized.getModifiedTime() != null) {
                    modifiedDate = topicListDTOSerialized.getModifiedTime();
                    mDate = modifiedDate;
                }
                // A TreeMap sorts its keys, so "label" comes before "message" in this row.
                TreeMap<String, String> hashMap = new TreeMap<>();
                hashMap.put("message", ActivityWallUtils.encodeHtmlText(courseName));
                hashMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
                arrayListMap.add(hashMap);
            }
            createJsonString();
        }
    }

    public String getInDate() {
        return modifiedDate;
    }

    public String hideActivity() {
        return hideActivity;
    }

    public void setType(String activityType) {
        this.entity_type = activityType;
    }

    /**
     * Reacts to a tapped button: extraId is the topic's server id, buttonId the action key set in
     * parseJson, and id the activity_wall row id.
     */
    public void actionListener(final String id,
                               String extraId,
                               String buttonId,
                               String webUrl,
                               WebView webview,
                               Activity context) {

        // A missing topic id, or "0", means there is nothing to act on.
        if (extraId == null || extraId.equalsIgnoreCase("0")) {
            return;
        } else {
            // Two lookups: first the topic's course_server_id, then that course's id and full
            // name; if either finds nothing, both stay empty strings.
            ArrayList<ArrayList<String>> array = ApplicationUtil.getInstance().uploadListFromDB(
                    "topic", new String[]{"course_server_id"},
                    "topic_server_id=" + DatabaseUtils.sqlEscapeString(extraId),
                    activityContext);

            String courseId = "";
            String courseName = "";
            if (array != null) {
                if (array.size() > 0) {

                    ArrayList<String> idcourseArray = array.get(0);
                    ArrayList<ArrayList<String>> courseArray = ApplicationUtil.getInstance()
                            .uploadListFromDB(
                                    "course",
                                    new String[]{"course_server_id",
                                            "full_name"},
                                    "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(idcourseArray.get(0))),
                                    activityContext);
                    if (courseArray != null && courseArray.size() > 0) {
                        courseId = courseArray.get(0).get(0);
                        courseName = courseArray.get(0).get(1);
                    }
                }
            }
            // Any buttonId other than "0" or "1", null included, reaches this branch, but only "2"
            // does anything.
            if (buttonId == null
                    || (!buttonId.equalsIgnoreCase("0") && !buttonId.equalsIgnoreCase("1"))) {

                if (buttonId != null && buttonId.equalsIgnoreCase("2")) {
                    // Runs on the UI thread because WebView must be used from the main thread; the
                    // database update comes first, then the page row is removed.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            ContentValues values = new ContentValues();
                            values.put("hide_activity", "1");
                            ApplicationUtil.getInstance().updateDataInDB(
                                    "activity_wall", values, context,
                                    "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)),
                                    null);
                            // Calls the page's hideRow script with the activity id in double
                            // quotes.
                            webview.loadUrl("javascript:hideRow(\"" + id
                                    + "\")");

                        }
                    });
                }
            } else if (buttonId.equalsIgnoreCase("0")) {
                // "View" opens the topic's content screen for this topic id.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromTopicList", true);
                bundle.putString("topicIdString", extraId);
                bundle.putString("activityType", webUrl);
                bundle.putBoolean("isRecentActivity", false);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
            } else if (buttonId.equalsIgnoreCase("1")) {
                // "Add note" opens the notes screen for the topic's course, naming TopicActivity
                // as the previous fragment.
                Bundle bundle = new Bundle();
                bundle.putString("courseIdString", courseId);
                bundle.putString("topicIdString", extraId);
                bundle.putString("activityType", webUrl);
                bundle.putString("courseNameString", courseName);
                bundle.putString("screenUIFor",
                        "notes");
                bundle.putString(
                        context.getResources().getString(
                                R.string.previous_fragment),
                        "TopicActivity");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelNotesDiscussionFragment", bundle);
            }

        }

    }

}
