/*
 * Turns a teacher note record into an activity-wall entry and handles clicks on its buttons.
 * inputData stores the context and calls parseJson. When entity_type is set, parseJson looks up
 * the course and topic names, picks the add or delete message and fills the buttons and detail
 * rows; it then always calls createJsonString. run saves the entry through ActivityWallManager.
 * actionListener looks up the note's course and topic ids and then opens the note discussion,
 * opens the topic content, or hides the wall row. setType must come before inputData.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Teacher note for Talbevel module, it manages the teacher note entries generated on the activity wall
 */
public class TeacherNoteActivity extends ActivityWallBaseActivity implements Runnable {


    @Override
    public void setEventType(String p_batchType) {
        super.setEventType(p_batchType);

    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }


    @Override
    public void setShowAsNotification(int s_showNotification) {
        super.setShowAsNotification(s_showNotification);
    }

    @Override
    public void isSeen(boolean s_isSeen) {
        super.isSeen(s_isSeen);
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
     * Constructor
     */
    public TeacherNoteActivity() {
        entityClassName = TeacherNoteActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * This method receives input data and parses it
     *
     * @param p_data            data object to parse
     * @param p_activityContext activity context
     */
    @Override
    public void inputData(Object p_data, Context p_activityContext) {
        this.activityContext = p_activityContext;
        parseJson(p_data);

    }


    /**
     * Saves the entry on the activity wall
     */
    private void processCommand() {
        // Always saves to the wall; unlike surveys, there is no sync or notification path.
        ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        processCommand();
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    /**
     * Getting talbevel activity remote entity data
     *
     * @return String entity_id
     */
    @Override
    public String getEntityId() {
        return entityId;
    }

    /*
     * Parsing of input data
     */
    @Override
    protected void parseJson(Object p_data) {
        // A null input keeps all earlier state and skips createJsonString.
        if (p_data == null) {
            return;
        }

        // Fresh collections on every parse stop buttons and rows from building up across calls.
        mapActionButtonString = new LinkedHashMap<String, String>();
        arrayListMap = new ArrayList<TreeMap<String, String>>();

        NotesListSerializedDTO notesListinfo = (NotesListSerializedDTO) p_data;
        entityId = notesListinfo.getStickyid();
        // With a null entity_type, only entityId is set, and createJsonString runs on the empty
        // maps and the fields left from before.
        if (entity_type != null) {
            hideActivity = "0";
            // mDate is set here even if null. modifiedDate, which getInDate returns, is only set
            // further down when the modified time is not null.
            mDate = notesListinfo.getTimemodified();
            symbol = "TN";
            ArrayList<ArrayList<String>> dataCourseCursor = null;
            String courseName = null;
            // Only the first row is used; its column 0 is the course full name. With no row,
            // courseName stays null.
            dataCourseCursor = ApplicationUtil.getInstance().uploadListFromDB("course",
                    new String[]{"full_name"}, "course_server_id=" + sqlLiteral(notesListinfo.getCourseid()), activityContext);
            if (dataCourseCursor != null && !dataCourseCursor.isEmpty()) {
                final ArrayList<String> dataCourse = dataCourseCursor.get(0);
                courseName = dataCourse.get(0);

            }

            // Reads the topic name for the note's topic id; the condition string carries
            // surrounding spaces.
            String topicTrackName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "topic",
                    new String[]{"topic_name"}, " topic_server_id=" + sqlLiteral(notesListinfo.getTopicid()) + " ");
            // The note's author name, defaulting to "Teacher" when null or empty, is the only
            // message parameter.
            String name = notesListinfo.getFullname();
            if (name == null || name.equalsIgnoreCase("")) {
                name = "Teacher";
            }
            arrMsgParams = new String[1];
            arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(name);
            if (entity_type.equalsIgnoreCase("TeacherNoteDeletedActivity")) {
                msgformat = activityContext.getString(R.string.txtActivityTeacherNoteDel);
            } else {
                msgformat = activityContext.getString(R.string.txtActivityTeacherNoteAdd);
            }
            // Deleted notes only get the hide button, key "2". Other notes also get view note
            // under "0" and view topic under "1". These keys match the positions in
            // actionListener.
            if (!entity_type.equalsIgnoreCase("TeacherNoteDeletedActivity")) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_note));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.view_topic));

            }
            mapActionButtonString.put("2", activityContext.getResources().getString(R.string.hide));
            if (notesListinfo.getTimemodified() != null) {
                mDate = notesListinfo.getTimemodified();
                modifiedDate = mDate;
            }
            final TreeMap<String, String> topicnameMap = new TreeMap<String, String>();
            topicnameMap.put("message", ActivityWallUtils.encodeHtmlText(topicTrackName));
            topicnameMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));
            final TreeMap<String, String> coursefullname = new TreeMap<String, String>();
            coursefullname.put("message", ActivityWallUtils.encodeHtmlText(courseName));
            coursefullname.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

            // The course row is added before the topic row, so the detail rows appear in that
            // order.
            arrayListMap.add(coursefullname);
            arrayListMap.add(topicnameMap);
        }
        createJsonString();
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
    public void setType(String p_type) {
        this.entity_type = p_type;
    }

    /**
     * ActionListener method that accept all action from user as soon as user
     * perform action on UI.
     *
     * @param activitywallId
     * @param noteId
     * @param position
     * @param activityname
     * @param mWebView
     * @param context
     */
    @Override
    public void actionListener(final String activitywallId, final String noteId, final String position, final String activityname, final WebView mWebView, final Activity context) {
        // This lookup runs for every click, including hide. Column 0 is course_id and column 1 is
        // topic_id; when no row matches, the bundles go out without these ids.
        ArrayList<ArrayList<String>> dataCur = ApplicationUtil
                .getInstance().uploadListFromDB("notes", new String[]{"course_id", "topic_id"}, "server_id=" + sqlLiteral(noteId), activityContext);
        if (position != null && (position.equalsIgnoreCase("0") || position.equalsIgnoreCase("1"))) {
            if (position.equalsIgnoreCase("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteIdString", noteId);
                bundle.putString("activityType", activityname);
                bundle.putString("screenUIFor", "notes");
                if (dataCur != null && dataCur.size() > 0) {
                    bundle.putString("courserIdString", dataCur.get(0).get(0));
                    bundle.putString("topicIdString", dataCur.get(0).get(1));
                }
                // Only the note path stores the bundle through setBundleInfo before opening the
                // discussion screen.
                ApplicationUtil.getInstance().setBundleInfo(bundle);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelNotesDiscussionFragment", bundle);
            } else if (position.equalsIgnoreCase("1")) {
                // The topic path opens the topic content screen and sets isRecentActivity to
                // false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromTopicList", true);
                bundle.putString("noteIdString", noteId);
                bundle.putString("activityType", activityname);
                bundle.putBoolean("isRecentActivity", false);
                bundle.putString("screenUIFor", "topic");
                if (dataCur != null && dataCur.size() > 0) {
                    bundle.putString("courserIdString", dataCur.get(0).get(0));
                    bundle.putString("topicIdString", dataCur.get(0).get(1));
                }
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
            }
        } else if (position != null && position.equalsIgnoreCase("2")) {
            // The database update and the WebView call run on the UI thread. The hideRow call
            // removes the row from the page.
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("hide_activity", "1");
                    ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, "id=" + sqlLiteral(activitywallId),
                            null);
                    mWebView.loadUrl("javascript:hideRow(\"" + activitywallId + "\")");
                }
            });
        }
    }

    /**
     * Quotes a value as an SQL string literal.
     */
    private static String sqlLiteral(Object value) {
        // Wraps the value in single quotes and doubles any quote inside it; for example, a'b
        // becomes 'a''b'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

}
