/*
 * Turns a survey record into an activity-wall entry. For push messages it either refreshes survey
 * data through a sync service or posts a notification. inputData stores the context and calls
 * parseJson, which builds the message, buttons and course row and then calls createJsonString. run
 * then calls processCommand, which either saves the entry to the wall or, when isForNotification
 * is set, starts a sync or notifies. For a sync, startSync stores the hidden flag as it was before
 * the sync and subscribes to worker events; workerSucceed later compares it with the flag after
 * the sync to choose the notification text. setType must come before inputData, because parseJson
 * reads entity_type.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SurveySyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Survey.
 */
public class SurveyActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
    /**
     * Recreated on each survey open click; it receives the message sent by the background thread
     * that counts local survey rows.
     */
    private Handler openSurveyHandler;
    private SurveyEntity surveyEntity;
    /**
     * Hidden flag read in startSync before the sync runs. It keeps its default of 1 when the
     * lookup fails or returns a null first element.
     */
    int surveyHiddenvalue = 1;
    /**
     * Hidden flag read after the sync in getNotificationMessageFunction and compared with
     * surveyHiddenvalue to detect hide and unhide changes.
     */
    int surveyHiddenValueAfter = 1;
    /**
     * Rows returned by getSurveyHidden: index 0 holds the hidden flag and index 1 the end date,
     * which is compared against ApplicationUtil.getCurrentUnixTime.
     */
    ArrayList<String> statusArrayList;
    Long surveyEnddateAfter;
    /**
     * Written by the background thread in openSurveyActivityWallModule and read inside the handler
     * callback after that thread sends its message.
     */
    private int countSurvey = 0;

    /**
     * Constructor This calls the super class's method to initialize logger and
     * sets the entity name in string format
     */
    public SurveyActivity() {
        entityClassName = SurveyActivity.class.getSimpleName();
        initializeLogger();
    }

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
     * This method returns Joson object ready to sync
     *
     * @return JSON object received in String format
     */
    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * Process survey command
     */
    private void processCommand() {
        // surveyEntity is only created here, so startSync and the update branch of
        // getNotificationMessageFunction rely on run having been called first.
        surveyEntity = new SurveyEntity(activityContext);
        // Wall entries are saved directly. For notifications, a required sync takes priority, and
        // the notification is then sent from workerSucceed once the sync finishes.
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else {
            if (messsageData.isSync_required())
                startSync();

            else if (messsageData.isShow_notification())
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.surveytxt), null);
        }
    }

    @Override
    public void startSync() {
        try {
            // Records the hidden flag before the sync so a hide or unhide can be detected
            // afterwards. An empty list or a non-numeric value throws, the error is logged, and
            // the sync still starts with the default of 1.
            statusArrayList = surveyEntity.getSurveyHidden(messsageData.getActivity_id());
            if (statusArrayList != null && statusArrayList.get(0) != null) {
                surveyHiddenvalue = Integer.parseInt(statusArrayList.get(0));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The push data string is the course id followed by ",0,0"; for example, course 42 gives
        // "42,0,0".
        startSurveySync(messsageData.getCourse_id() + ",0,0");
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

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    protected void parseJson(Object p_data) {
        // A null input keeps all earlier state and skips createJsonString, so outputData returns
        // whatever was built before.
        if (p_data == null) {
            return;
        }
        // Fresh collections on every parse stop buttons and detail rows from building up across
        // repeated inputData calls.
        mapActionButtonString = new LinkedHashMap<>();
        arrayListMap = new ArrayList<>();
        final SurveyListDTO surveyList = (SurveyListDTO) p_data;
        entityId = surveyList.getQuestionnaireServerID();
        bottomMessage = "";
        hideActivity = "0";
        symbol = "S";
        String courseName = null;
        String teacherName = null;
        // Reads the teacher and full_name of the matching course. Only the first row is used:
        // column 0 is the teacher and column 1 the course name. With no row, courseName stays null
        // and the teacher falls back to "Teacher".
        ArrayList<ArrayList<String>> dataCourseCursor = ApplicationUtil.getInstance().uploadListFromDB("course",
                new String[]{"teacher", "full_name"}, "course_server_id=" + sqlLiteral(surveyList.getCourseId()), activityContext);
        if (dataCourseCursor != null && !dataCourseCursor.isEmpty()) {
            final ArrayList<String> dataCourse = dataCourseCursor.get(0);
            teacherName = dataCourse.get(0);
            courseName = dataCourse.get(1);
        }
        if (teacherName == null || teacherName.equalsIgnoreCase("")) {
            teacherName = "Teacher";
        }
        // The message parameters are the teacher name and the survey name, both HTML-encoded. The
        // submit case replaces them with just the survey name.
        arrMsgParams = new String[2];
        arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(teacherName);
        arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(surveyList.getName());
        // When entity_type is null, msgformat is left as it was. Only the final add branch sets
        // hideActivity to "1"; every other type keeps "0".
        if (entity_type != null) {
            if (entity_type.equalsIgnoreCase("SurveyUpdationActivity")) {
                msgformat = activityContext.getString(R.string.txtActivitySurveyUpdate);
            } else if (entity_type.equalsIgnoreCase("SurveyDeletionActivity")) {
                msgformat = activityContext.getString(R.string.txtActivitySurveyDel);
            } else if (entity_type.equalsIgnoreCase("SubmitSurveyActivity")) {
                arrMsgParams = new String[1];
                arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(surveyList.getName());
                msgformat = activityContext.getString(R.string.txtActivitySurveySubmit);
            } else {
                msgformat = activityContext.getString(R.string.txtActivitySurveyAdd);
                hideActivity = "1";
            }
        }
        // getInDate returns modifiedDate. The deletion branch below assigns the same two values
        // again.
        modifiedDate = surveyList.getTimemodified();
        mDate = modifiedDate;
        if ("SubmitSurveyActivity".equalsIgnoreCase(entity_type)) {
            mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
        }
        // Every type except deletion puts the view label under key "0", overwriting any earlier
        // value for that key. Every entry gets the hide label under key "1", matching the
        // positions handled in actionListener.
        if (!"SurveyDeletionActivity".equalsIgnoreCase(entity_type)) {
            mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
        } else {
            modifiedDate = surveyList.getTimemodified();
            mDate = modifiedDate;
        }
        mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
        // One detail row: the course name under the course module label. A null courseName is
        // passed to encodeHtmlText as it is.
        final TreeMap<String, String> coursefullname = new TreeMap<>();
        coursefullname.put("message", ActivityWallUtils.encodeHtmlText(courseName));
        coursefullname.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
        arrayListMap.add(coursefullname);
        // createJsonString builds outPutString from the fields set above; outputData returns that
        // string.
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
     * @param activitywallId String activity wall id
     * @param surveyId       String entity id
     * @param position       String position on click
     * @param activityname   String type of activity
     * @param mWebView       UI component view
     * @param context        Context in which data is displayed
     */
    @Override
    public void actionListener(final String activitywallId, final String surveyId, final String position, final String activityname, final WebView mWebView,
                               final Activity context) {
        // Clicks are ignored when surveyId is null or "0". Position "0" opens the survey, position
        // "1" hides the row, and any other position does nothing.
        if (surveyId != null && !surveyId.equalsIgnoreCase("0")) {
            if (position != null && position.equalsIgnoreCase("0")) {
                if (position.equalsIgnoreCase("0")) {
                    openSurveyActivityWallModule(surveyId, context, activityname);
                }
            } else if (position != null && position.equalsIgnoreCase("1")) {
                // The database update and the WebView call both run on the UI thread. Android
                // requires WebView methods to be called on the main thread.
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, "id=" + sqlLiteral(activitywallId), null);
                        // The activity wall id is placed inside double quotes in a JavaScript call
                        // to hideRow, which removes the row from the page.
                        mWebView.loadUrl("javascript:hideRow(\"" + activitywallId + "\")");
                    }
                });
            }
        }
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean p_isGetAll) {
    }

    /**
     * Quotes a value as an SQL string literal.
     */
    private static String sqlLiteral(Object value) {
        // Wraps the value in single quotes and doubles any quote inside it; for example, O'Hara
        // becomes 'O''Hara'. A null value becomes 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        String workerServiceName = iSyncWorkerService.getWorkerServiceName();
        // Only the survey-list worker is handled. The listener unsubscribes once that worker
        // finishes, and the notification is shown only when the push asked for one.
        if (workerServiceName.equals("local_melimucourse_get_survey_List")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            if (messsageData.isShow_notification())
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.surveytxt), null);
        }
    }

    /**
     * Builds the notification message for the given push data
     *
     * @param snsDTO push data
     * @return notification message, empty for unknown notification types
     */
    public String getNotificationMessageFunction(SNSDataDTO snsDTO) {
        // The notification type is matched case-insensitively. "add" uses the activity and course
        // names. "update" compares the hidden flag before and after the sync: 0 to 1 means
        // unhidden, 1 to 0 means hidden. Otherwise, an end date earlier than now means closed, and
        // anything else means updated. For example, flags 1 and 1 with an end date of 100 give the
        // closed text. Any other type returns an empty string.
        if (snsDTO.getNotification_type().equalsIgnoreCase("add"))
            return String.format(activityContext.getString(R.string.survey_added_noti), snsDTO.getActivity_name(), snsDTO.getCourse_name());
        else if (snsDTO.getNotification_type().equalsIgnoreCase("update")) {
            try {
                statusArrayList = surveyEntity.getSurveyHidden(snsDTO.getActivity_id());
                if (statusArrayList != null) {
                    surveyHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
                    surveyEnddateAfter = Long.parseLong(statusArrayList.get(1));
                    //survey unhide
                    if (surveyHiddenvalue == 0 && surveyHiddenValueAfter == 1) {
                        return String.format(activityContext.getString(R.string.survey_unhide_noti), snsDTO.getActivity_name());
                    }
                    //survey hidden
                    else if (surveyHiddenvalue == 1 && surveyHiddenValueAfter == 0) {
                        return String.format(activityContext.getString(R.string.survey_hidden_noti), snsDTO.getActivity_name());
                    }
                    //survey Closed
                    else if (surveyEnddateAfter < ApplicationUtil.getCurrentUnixTime()) {
                        return String.format(activityContext.getString(R.string.survey_closed_noti), snsDTO.getActivity_name());
                    } else {
                        return String.format(activityContext.getString(R.string.survey_updated_noti), snsDTO.getActivity_name(), snsDTO.getCourse_name());
                    }
                } else {
                    return String.format(activityContext.getString(R.string.survey_updated_noti), snsDTO.getActivity_name(), snsDTO.getCourse_name());
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                return String.format(activityContext.getString(R.string.survey_updated_noti), snsDTO.getActivity_name(), snsDTO.getCourse_name());
            }
        } else {
            return "";
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        // A failed survey-list worker only unsubscribes; no notification is shown.
        String workerServiceName = iSyncWorkerService.getWorkerServiceName();
        if (workerServiceName.equals("local_melimucourse_get_survey_List"))
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
    }

    /**
     * Starts the survey sync for the given push data
     */
    private void startSurveySync(String pushDataString) {
        // Subscribing before the event fires ensures workerSucceed and workerFailed receive this
        // worker's result. The service is configured only when it exists, but the start event is
        // fired in either case.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        INetworkService serviceInstance = SyncManager.getSyncManagerInstance().getSyncInstance(SurveySyncService.class);
        if (serviceInstance != null) {
            ((SurveySyncService) serviceInstance).setFromPush(true);
            ((SurveySyncService) serviceInstance).setPushDataString(pushDataString);
            serviceInstance.setModuleType("survey");
            serviceInstance.setContext(activityContext);
            serviceInstance.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceInstance);
    }

    /**
     * Open activity wall module specific entity
     *
     * @param entityId
     * @param context
     * @param activityType
     */
    private void openSurveyActivityWallModule(final String entityId, final Context context, final String activityType) {
        // Handler(Callback) binds to the looper of the thread that calls this method, so the
        // callback runs on that thread after the count query finishes.
        openSurveyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // A local count above zero opens the survey screen; otherwise a dialog is shown.
                // The screen is opened from getActivityContext cast to AppCompatActivity, not from
                // the context parameter.
                if (countSurvey > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", true);
                    bundle.putString("surveyId", entityId);
                    ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());
                } else {
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });
        // The count query runs on a separate thread, and message 0 passes control back to the
        // handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SurveyEntity entity = new SurveyEntity(context);
                countSurvey = entity.getSurveyCount(entityId);
                openSurveyHandler.sendEmptyMessage(0);
            }
        }).start();
    }
}
