/*
 * Turns a broadcast record into an activity-wall entry and handles the buttons shown on that
 * entry. inputData stores the context and then runs parseJson, which fills the inherited entry
 * fields and builds outPutString through createJsonString; outputData returns that string and
 * run() hands the whole object to ActivityWallManager for saving, so inputData has to come first.
 * actionListener reacts to the entry's buttons: "0" opens the message comment fragment for the
 * sender, and "1" marks the wall row hidden in the database and removes it from the WebView. A
 * private helper reads message columns on a worker thread and passes them through a Handler that
 * opens the same fragment.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class SendBroadcastActivity extends ActivityWallBaseActivity implements Runnable {

    private Handler openDiscussionsWindowHandler;
    private Handler showErrorDialogHandler;

    public SendBroadcastActivity() {
        entityClassName = SendBroadcastActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(Object object, Context activityContext) {
        this.activityContext =activityContext;
        parseJson(object);
    }

    @Override
    public String outputData() {
        // Returns what createJsonString produced; if inputData was given null, parseJson did
        // nothing and the field keeps whatever it held before.
        printLog.d("Json Object as Output -->" , outPutString);
        return outPutString;
    }

    private void processCommand() {
        ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
    }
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
    protected void parseJson(Object broadcastListObj) {
        // A null input leaves every entry field untouched and builds no JSON.
        if (broadcastListObj != null) {

            // New collections on each parse, so calling inputData again does not pile up buttons
            // or course rows from the previous call.
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();

            BroadcastListSerializedDTO broadcastListSerializedDTO = (BroadcastListSerializedDTO) broadcastListObj;
            entityId = broadcastListSerializedDTO.getFromUserID();
            bottomMessage = "";
            hideActivity = "0";
            symbol = "B";

             // The broadcast text is the only format argument for msgformat; it is shortened with
             // cutStringToValue first and HTML-encoded afterwards, so an entity added by encoding
             // is never cut in half.
             arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue(broadcastListSerializedDTO.getMessage(), 20))};

            // The course name is looked up by its server id; the id is placed inside single quotes
            // in the where clause.
            String course_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, "course_server_id='" + broadcastListSerializedDTO.getCourseID() + "' ");

            msgformat = activityContext.getString(R.string.txtActivitySendBrd);

            // When getCurrentUnixTime returns 0, modifiedDate keeps its previous value, and mDate
            // copies it either way.
            long current_unix_time = ApplicationUtil.getCurrentUnixTime();
            if (current_unix_time != 0) {
                modifiedDate = String.valueOf(current_unix_time);
            }
            mDate = modifiedDate;

            // LinkedHashMap keeps insertion order, so "0" (view) comes before "1" (hide); these
            // keys are the actionType values that actionListener checks.
            mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));

            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            // A single detail row holding the encoded course name and the course module label; the
            // TreeMap sorts its keys, putting "label" before "message".
            TreeMap<String, String> courseMap = new TreeMap<>();
            courseMap.put("message", ActivityWallUtils.encodeHtmlText(course_name));
            courseMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            arrayListMap.add(courseMap);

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
    public void setType(String entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    public void actionListener(final String activityId, String senderId, String actionType, String activityType, final WebView webView, final Activity activity) {
        // Nothing happens when there is no sender or the sender id is "0".
        if (senderId != null && !senderId.equalsIgnoreCase("0")) {
            if (actionType != null && actionType.equalsIgnoreCase("0")) {

                // Opens the conversation with the broadcast sender as userIdFrom and the current
                // user as userIdTo, flagged as coming from a broadcast.
                Bundle bundle = new Bundle();
                bundle.putString("userIdTo", ApplicationUtil.userId);
                bundle.putString("userIdFrom", senderId);
                bundle.putString("activityType", activityType);
                bundle.putString("screenUIFor", "messages");
                bundle.putBoolean("adminActiveFlag", false);
                bundle.putBoolean("fromBroadcast", true);
                ApplicationUtil.openTeacherStudentNavigationFragment(activityContext, "TalbevelMessageCommentFragment", bundle);

            } else if (actionType != null && actionType.equalsIgnoreCase("1")) {

                // Both the database update and the WebView call run on the UI thread; WebView
                // methods must be called from that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ContentValues updateValueForActWall = new ContentValues();
                        updateValueForActWall.put("hide_activity", "1");
                        long rowAffected = ApplicationUtil.getInstance().updateDataInDB("activity_wall",
                                updateValueForActWall, activity, "id='" + activityId + "'", null);

                        // The row is removed from the page only if the update changed at least one
                        // database row, so page and table stay in step.
                        if (rowAffected > 0) {
                            webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                        }
                    }
                });
            }
        }
    }

    /**
     * Finds the message behind entityId, first in the admin inbox and then in the regular inbox,
     * and opens the comment fragment with its columns.
     */
    private void fetchDiscussionsWindowDetails(String entityId, String activityType) {


        Runnable fetchSpinnerString = new Runnable() {
            @Override
            public void run() {
                try {
                    String senderQuery = "Select participant_server_id from participant_admin where participant_server_id=(SELECT useridfrom from admin_message_inbox where server_id='"
                            + entityId + "')";

                    String receiverQuery = "Select participant_server_id from participant where participant_server_id=(SELECT useridfrom from message_inbox where server_id='"
                            + entityId + "')";

                    String adminMessageQuery = "SELECT am.useridfrom,am.useridto,am.mod_name,am.fullmessage,(SELECT pa.first_name from participant_admin pa INNER JOIN admin_message_inbox ON pa.participant_server_id=am.useridfrom)first_name,(SELECT pa.last_name from participant_admin pa INNER JOIN admin_message_inbox ON pa.participant_server_id=am.useridfrom)last_name from admin_message_inbox am where server_id='"
                            + entityId + "'";

                    String messageQuery = "SELECT m.useridfrom,m.useridto,m.mod_name,m.fullmessage,(SELECT p.first_name from participant p INNER JOIN message_inbox ON p.participant_server_id=m.useridfrom)first_name,(SELECT p.last_name from participant p INNER JOIN message_inbox ON p.participant_server_id=m.useridfrom)last_name from message_inbox m where server_id='"
                            + entityId + "'";

                    // Each query returns rows as lists of column strings; a null or empty result
                    // means no matching message.
                    ApplicationUtil.getInstance().selectListFromQuery(senderQuery, activityContext);
                    ArrayList<ArrayList<String>> adminMessageList = ApplicationUtil.getInstance().selectListFromQuery(adminMessageQuery, activityContext);
                    ArrayList<ArrayList<String>> messageList;

                    // Stays null when neither inbox has a row; the handler then opens nothing.
                    ArrayList<String> serverIdArrayList = null;

                    // Messages from an admin take precedence over regular inbox messages
                    if (adminMessageList != null && adminMessageList.size() > 0) {

                        serverIdArrayList = new ArrayList<>();
                        // Only the first row is copied. For a match the columns are useridfrom,
                        // useridto, mod_name, fullmessage, first_name, last_name at indexes 0 to
                        // 5.
                        for(int i=0; i < adminMessageList.get(0).size(); i++){
                            serverIdArrayList.add(adminMessageList.get(0).get(i));
                        }
                        // Appends activityType at index 6 and the admin flag at index 7; an admin
                        // match with six columns yields eight entries ending in "true".
                        serverIdArrayList.add(activityType);
                        serverIdArrayList.add(String.valueOf(true));
                        // Setting messageList to null makes the regular-inbox block below skip, so
                        // an admin match is never overwritten.
                        messageList = null;

                    } else {

                        messageList = ApplicationUtil.getInstance().selectListFromQuery(messageQuery, activityContext);
                    }

                    // Runs only when no admin row was found and the regular inbox returned a row;
                    // the flag is then "false".
                    if (messageList != null && messageList.size() > 0 && serverIdArrayList == null) {

                        serverIdArrayList = new ArrayList<>();
                        for(int i=0; i < messageList.get(0).size(); i++){
                            serverIdArrayList.add(messageList.get(0).get(i));
                        }
                        serverIdArrayList.add(activityType);
                        serverIdArrayList.add(String.valueOf(false));

                    }

                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("serverIdArrayList", serverIdArrayList);

                    Message msg = new Message();
                    msg.setData(bundle);

                    // The column list travels to the handler in the message's data bundle under
                    // the "serverIdArrayList" key.
                    openDiscussionsWindowHandler.sendMessage(msg);
                } catch (Exception e) {
                    // Any failure while querying is logged and no message is sent.
                    printLog.exception(e);
                }
            }
        };

        Thread thread = new Thread(fetchSpinnerString);
        thread.start();


        // Handler(Callback) binds to the looper of the thread calling this method, so
        // handleMessage runs there, not on the worker thread.
        openDiscussionsWindowHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                ArrayList<String> serverIdArrayList = null;

                if (msg != null) {

                    Bundle data = msg.getData();
                    serverIdArrayList = data.getStringArrayList("serverIdArrayList");
                }

                if (serverIdArrayList != null) {

                    Bundle bundle = new Bundle();
                    // The sender name joins first_name (index 4) and last_name (index 5) with no
                    // space between them.
                    bundle.putString("sendername", serverIdArrayList.get(4) + serverIdArrayList.get(5));
                    bundle.putString("screenUIFor", "messages");
                    bundle.putString("activityType", serverIdArrayList.get(6));
                    bundle.putString("userIdFrom", serverIdArrayList.get(0));
                    bundle.putString("userIdTo", serverIdArrayList.get(1));
                    bundle.putString("courseSelected", null);
                    bundle.putString("message", serverIdArrayList.get(3));
                    bundle.putString("mod_name", serverIdArrayList.get(2));
                    bundle.putString("msgtime", null);
                    // Boolean.valueOf turns the "true" or "false" string at index 7 back into the
                    // admin flag.
                    bundle.putBoolean("adminActiveFlag", Boolean.valueOf(serverIdArrayList.get(7)));
                    bundle.putString("unreadCount", null);

                    ApplicationUtil.openTeacherStudentNavigationFragment(activityContext, "TalbevelMessageCommentFragment", bundle);
                }

                // Returning false leaves the message open to the Handler's own handleMessage as
                // well.
                return false;
            }
        });
    }

}
