/*
 * Turns an event record into an activity-wall entry and handles taps on that entry's buttons.
 * inputData stores the context and parses an EventListSerializedDTO into inherited fields: entity
 * id, message format and parameters, dates, action buttons and a course label map.
 * createJsonString then builds outPutString, which outputData returns. run passes this object to
 * ActivityWallManager to be saved. Later, actionListener gets the wall row id, the event id and
 * the pressed button key: "0" opens an event screen, and "1" marks the wall row hidden in the
 * database and removes it from the WebView.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.TalbevelEventTotalListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class EventActivity extends ActivityWallBaseActivity implements Runnable {

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public void setShowAsNotification(int flag) {
        super.setShowAsNotification(flag);
    }

    @Override
    public void isSeen(boolean isSeen) {
        super.isSeen(isSeen);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    public EventActivity() {
        entityClassName = EventActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(Object inputObject, Context context) {

        // The context is stored before parsing because parseJson uses activityContext for the
        // course lookup and for string resources.
        activityContext = context;
        parseJson(inputObject);
    }

    @Override
    public String outputData() {
        // Returns the string built by createJsonString during the last inputData call that had
        // non-null input.
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    private void processCommand() {
        ActivityWallManager.getActivityManagerInstance().saveActivityWall(EventActivity.this);
    }

    /**
     * run delegates to processCommand, so the save happens on whatever thread executes this
     * Runnable.
     */
    @Override
    public void run() {
        processCommand();

    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    protected void parseJson(Object value) {
        // A null input leaves every field and outPutString as they were.
        if (value != null) {
            // Fields are only refreshed when setType has set entity_type first; without it,
            // createJsonString still runs on whatever values the fields already hold.
            if (entity_type != null) {
                // Fresh collections on each parse keep buttons and label rows from an earlier
                // parse from carrying over.
                mapActionButtonString = new LinkedHashMap<>();
                arrayListMap = new ArrayList<>();
                EventListSerializedDTO valuesDTO = (EventListSerializedDTO) value;

                entityId = valuesDTO.getId();
                bottomMessage = "";

                hideActivity = "0";
                symbol = "E";
                String teacherName = null;
                String courseName = null;
                // Looks up the event's course; only the first row is read, with teacher at index 0
                // and the course full name at index 1. If there is no row, courseName stays null.
                ArrayList<ArrayList<String>> teacherList = ApplicationUtil
                        .getInstance().uploadListFromDB("course",
                                new String[]{"teacher", "full_name"},
                                "course_server_id='"
                                        + valuesDTO.getCourseid() + "'",
                                activityContext);

                if (teacherList != null && !teacherList.isEmpty()) {
                    ArrayList<String> arrayTeacherList = teacherList.get(0);
                    teacherName = arrayTeacherList.get(0);
                    courseName = arrayTeacherList.get(1);
                }
                if (teacherName != null) {
                    if (teacherName.equalsIgnoreCase("")) {
                        teacherName = "Teacher";
                    }
                }

                // When timestart is null, mDate and modifiedDate keep their earlier values;
                // getInDate returns modifiedDate.
                if (valuesDTO.getTimestart() != null) {
                    mDate = valuesDTO.getTimestart();
                    modifiedDate = mDate;
                }
                if (valuesDTO.getTimestart() != null) {
                    // The two message parameters are the HTML-encoded event name and the date
                    // formatted from timestart, which is parsed as a long, so a non-numeric
                    // timestart throws NumberFormatException here.
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(valuesDTO.getName());
                    arrMsgParams[1] = ApplicationUtil.getDateFromTime(Long
                            .parseLong(valuesDTO.getTimestart()));
                    msgformat = activityContext.getString(R.string.txtActivityEventAdd);
                }
                // Keys "0" and "1" are the whichButton values that actionListener later tests for
                // view and hide.
                mapActionButtonString.put("0",  activityContext.getResources().getString(
                        R.string.view));
                mapActionButtonString.put("1", activityContext.getResources().getString(
                        R.string.hide));
                // TreeMap orders the keys, so "label" comes before "message"; the message is the
                // course name found above.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("message", ActivityWallUtils.encodeHtmlText(courseName));
                map.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
                arrayListMap.add(map);

            }
            createJsonString();
        }
    }

    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public void setType(String type) {
        this.entity_type = type;

    }

    @Override
    public void actionListener(final String id, final String eventid, String whichButton, String activitytype, final WebView webView, final Activity context) {
        final String entityIds = id;
        // Nothing happens unless the event id is present and not "0" and a button key was passed.
        if (eventid != null) {
            if (!eventid.equalsIgnoreCase("0")) {
                if (whichButton != null) {
                    if (whichButton.equalsIgnoreCase("0")) {
                        if (whichButton.equalsIgnoreCase("0")) {

                            // Added-event entries look up the event row and open its details; any
                            // other activity type opens the event list screen for this event id.
                            if (activitytype.equalsIgnoreCase("EventAddedActivity")) {
                                // Single quotes in eventid are doubled so it stays inside the SQL
                                // string literal. Selected column indices: 0 name, 1 description,
                                // 2 eventtype, 3 timeend, 4 timestart, 5 id, 6 calender_uri, 7
                                // event_location, 8 event_server_id, 9 courseid.
                                String sqlQuery = "SELECT distinct e.name, e.description, e.eventtype, e.timeend, e.timestart, e.id,e.calender_uri,e.event_location,e.event_server_id,e.courseid FROM event  e left join course c on c.course_server_id=e.courseid where e.event_server_id= '"
                                        + eventid.replace("'", "''") + "' ";
                                ArrayList<ArrayList<String>> list = ApplicationUtil
                                        .getInstance().selectListFromQuery(
                                                sqlQuery, context);
                                ArrayList<String> arrayList = null;
                                if (list != null && !list.isEmpty()) {
                                    // After the loop, arrayList holds the last returned row.
                                    for (int i = 0; i < list.size(); i++) {
                                        arrayList = list.get(i);
                                    }
                                    // Timetable events open the detail fragment, keyed by course
                                    // id (column 9) and event server id (column 8).
                                    if (arrayList.get(2).equalsIgnoreCase("timetable_event")) {
                                        Bundle b = new Bundle();
                                        b.putString("course_server_id", arrayList.get(9));
                                        b.putString("time_table_event_server_id", arrayList.get(8));
                                        ApplicationUtil.openTeacherStudentNavigationFragment(
                                                ApplicationUtil.getApplicatioContext(), "TalbevelTimeTableEventDetailFragment", b);
                                    } else {
                                        // Other events open the add-event screen in display mode.
                                        // Both eventStartTime and event carry timestart (column
                                        // 4), eventTypeSome carries id (5) and deletePersonalEvent
                                        // carries calender_uri (6).
                                        Bundle b = new Bundle();
                                        b.putString("addEventFrom", "displayPersonalEvent");
                                        b.putString("eventTitle", arrayList.get(0));
                                        b.putString("eventDescription", arrayList.get(1));
                                        b.putString("eventType", arrayList.get(2));
                                        b.putString("eventStartTime", arrayList.get(4));
                                        b.putString("eventEndTime", arrayList.get(3));
                                        b.putString("event", arrayList.get(4));
                                        b.putString("eventTypeSome", arrayList.get(5));
                                        b.putString("deletePersonalEvent", arrayList.get(6));
                                        b.putString("eventlocation", arrayList.get(7));
                                        b.putString("activityType", activitytype);
                                        b.putString("eventId", eventid);
                                        // The cast requires that the context given to inputData
                                        // was an AppCompatActivity; otherwise it throws
                                        // ClassCastException.
                                        ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), b), (AppCompatActivity) getActivityContext());
                                    }
                                }
                            } else {
                                Bundle b = new Bundle();
                                b.putString("activityType", activitytype);
                                b.putString("eventId", eventid);
                                ApplicationUtil.openClass(TalbevelEventTotalListActivity.newInstance(TalbevelEventTotalListActivity.class.getName(), b), (AppCompatActivity) getActivityContext());
                            }
                        }

                    } else if (whichButton != null) {
                        if (whichButton.equalsIgnoreCase("1")) {
                            // Runs on the UI thread because WebView methods must be called there.
                            // The database flag is set first, then the page's hideRow script
                            // removes the row with that wall id.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("hide_activity", "1");
                                    ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, "id='" + entityIds + "'", null);
                                    webView.loadUrl("javascript:hideRow(\"" + entityIds + "\")");
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
