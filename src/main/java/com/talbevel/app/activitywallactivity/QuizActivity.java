/*
 * Builds activity-wall entries for quizzes. In notification mode it resyncs quiz data and writes a
 * notification that reflects how the quiz changed. parseJson turns a QuizListDTO into message
 * parameters, action buttons and course/topic detail rows, taking the teacher and course name from
 * the local course table. In notification mode processCommand creates a QuizEntity. startSync
 * records the quiz's hidden flag before the refresh and then starts the quiz and topic block
 * syncs. After the quiz list sync, workerSucceed calls getNotificationMessageFunction, which
 * compares that earlier flag with the freshly stored one. The earlier flag must therefore be read
 * before the sync writes new values.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignGetTopicBlockActivitySyncService;
import com.talbevel.app.sync.syncmanager.QuizSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuizActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * Created in processCommand. startSync and getNotificationMessageFunction dereference it, so
     * processCommand must run before either of them.
     */
    private QuizEntity quizEntity;

    /**
     * Holds the last result of getQuizHidden. Index 0 is parsed as the hidden flag, and index 1 as
     * an end time compared against getCurrentUnixTime.
     */
    ArrayList<String> statusArrayList;

    /**
     * Hidden flag read before the sync. It stays at 1 when that read fails, returns null or is
     * never made.
     */
    int quizHiddenvalue = 1;

    /**
     * Hidden flag read after the sync, inside getNotificationMessageFunction.
     */
    int quizHiddenValueAfter =1;

    /**
     * End time read after the sync. An update to a quiz whose end time has passed produces the
     * "closed" notification.
     */
    Long quizEnddateAfter;

    public QuizActivity() {
        entityClassName = QuizActivity.class.getSimpleName();
        initializeLogger();
    }


    @Override
    public void setEventType(String type) {
        super.setEventType(type);
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void inputData(Object dto, Context mContext) {
        // The context is stored before parsing because parseJson needs it for database lookups and
        // string resources.
        activityContext = mContext;
        parseJson(dto);
    }

    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * A new QuizEntity is created on every run. If a sync is required, the notification waits for
     * workerSucceed. Otherwise it is shown at once from the current stored data. In that case
     * quizHiddenvalue keeps its default of 1, so for an update whose stored flag is 0, the hidden
     * message is chosen.
     */
    private void processCommand() {
        quizEntity = new QuizEntity(activityContext);
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else  {
            if(messsageData.isSync_required()){
                startSync();
            }else if( messsageData.isShow_notification())
            {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.quiz_noti_title), null);

            }
        }
    }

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
    protected void parseJson(Object object) {
        if (object != null) {
            TreeMap<String, String> treemap = null;
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            QuizListDTO quizListDTO = (QuizListDTO) object;
            entityId = quizListDTO.getQuizServerID();
            String courseID = quizListDTO.getCourseID();

            if (entity_type != null) {
                String teacher = null;
                String fullName = null;
                bottomMessage = "";
                hideActivity = "0";
                mDate = quizListDTO.getModifiedTime();
                symbol = "Q";
                // A course id of "0" is replaced by the course_id stored for this quiz, when one is
                // found, before the course row is looked up.
                if (courseID != null && courseID.equalsIgnoreCase("0")) {
                    // The course id is looked up by quiz_server_id. If no row is found, "0" is
                    // kept and used in the course query below.
                    ArrayList<ArrayList<String>> quizRows = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"course_id"}, "quiz_server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDTO.getQuizServerID())), activityContext);
                    if (quizRows != null && !quizRows.isEmpty()) {
                        courseID = quizRows.get(0).get(0);
                    }
                }
                // The columns come back in the order teacher, full_name. String.valueOf turns a
                // null course id into the text "null", which is then matched as a literal.
                ArrayList<ArrayList<String>> courseRows = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, "course_server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(courseID)), activityContext);

                if (courseRows != null && !courseRows.isEmpty()) {
                    teacher = courseRows.get(0).get(0);
                    fullName = courseRows.get(0).get(1);
                }

                // Both a missing and an empty teacher name become "Teacher".
                if (teacher != null) {
                    if (teacher.equalsIgnoreCase("")) {
                        teacher = "Teacher";
                    }
                } else {
                    teacher = "Teacher";
                }

                // By default the format takes two arguments: teacher and quiz name. The three
                // submission types below use only the quiz name, and the event reminder uses three
                // arguments.
                arrMsgParams = new String[2];
                arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(teacher);
                arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(quizListDTO.getName());
                if (entity_type.equalsIgnoreCase("QuizAdditionActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityQuizAdded);
                    // Newly added quizzes are saved with hideActivity "1"; every other type keeps
                    // the "0" set above.
                    hideActivity = "1";
                } else if (entity_type.equalsIgnoreCase("QuizUpdationActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityQuizUpdate);
                } else if (entity_type.equalsIgnoreCase("QuizSubmitActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(quizListDTO.getName());
                    msgformat = activityContext.getString(R.string.txtActivityQuizSubmit);
                } else if (entity_type.equalsIgnoreCase("QuizNotSubmittedActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(quizListDTO.getName());
                    msgformat = activityContext.getString(R.string.txtActivityQuizNotSubmit);
                } else if (entity_type.equalsIgnoreCase("QuizOfflineSubmitActivity")) {
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(quizListDTO.getName());
                    msgformat = activityContext.getString(R.string.txtActivityQuizOfflineSubmit);
                } else if (entity_type.equalsIgnoreCase("EventReminderActivity")) {
                    // Only the first two entries of getDateText's list are used. A space is
                    // appended to the first entry so the two date parts stay separated in the
                    // formatted text.
                    ArrayList<String> dateText = ApplicationUtil.getDateText(
                            quizListDTO.getTimeopen(),
                            quizListDTO.getTimeclose(), activityContext);

                    arrMsgParams = new String[3];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(quizListDTO.getName());
                    arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(dateText.get(0)) + " ";
                    arrMsgParams[2] = ActivityWallUtils.encodeHtmlText(dateText.get(1));
                    msgformat = activityContext.getString(R.string.txtActivityQuizEventReminder);
                } else {
                    // Every unmatched type, including QuizDeletionActivity, gets the deletion
                    // message.
                    msgformat = activityContext.getString(R.string.txtActivityQuizDel);
                }

                // modifiedDate is updated only when the DTO has a time. Otherwise it keeps its
                // previous value, even though mDate was already set from the same getter.
                if (quizListDTO.getModifiedTime() != null) {
                    modifiedDate = quizListDTO.getModifiedTime();
                    mDate = quizListDTO.getModifiedTime();
                }


                // Not-submitted quizzes offer retry, submitted ones offer resubmit, deletions get
                // no "0" button, and all other types get view.
                if (entity_type.equalsIgnoreCase("QuizNotSubmittedActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.retry));
                } else if (entity_type.equalsIgnoreCase("QuizSubmitActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
                } else if (!entity_type.equalsIgnoreCase("QuizDeletionActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
                }
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
                treemap = new TreeMap<String, String>();
                treemap.put("message", ActivityWallUtils.encodeHtmlText(quizListDTO.getTopicName()));
                treemap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));

                // treemap1 is added first, so the course row appears before the topic row. The
                // course row's message is null-encoded when no course row was found.
                TreeMap<String, String> treemap1 = new TreeMap<String, String>();
                treemap1.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
                treemap1.put("message", ActivityWallUtils.encodeHtmlText(fullName));

                arrayListMap.add(treemap1);
                arrayListMap.add(treemap);
            }
            createJsonString();
        }
    }

    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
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

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public void setType(String type) {
        entity_type = type;
    }

    @Override
    public void actionListener(final String activityID, final String eventID, final String position, final String activityType, final WebView webView, final Activity context) {
        if (eventID != null && !eventID.equalsIgnoreCase("0")) {
            if (position != null && position.equalsIgnoreCase("0")) {
                if (activityType != null && activityType.equalsIgnoreCase("QuizNotSubmittedActivity")) {
                    HighFrequencySync.uploadQuizAnsswer(context);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", false);
                    bundle.putString("quizid", eventID);
                    // The screen is opened from the stored activityContext, not from the context
                    // passed in, so activityContext must be an AppCompatActivity here or the cast
                    // throws.
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());
                }
            } else if (position != null && position.equalsIgnoreCase("1")) {
                // Marks the activity_wall row hidden and then removes it from the page through the
                // hideRow script. This runs on the UI thread because of the WebView call.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        ContentValues cValues = new ContentValues();
                        cValues.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", cValues, context, "id" + "=" + DatabaseUtils.sqlEscapeString(activityID), null);
                        webView.loadUrl("javascript:hideRow(" + "\"" + activityID + "\"" + ")");
                    }
                });

            }

        }
    }

    @Override
    public void startSync() {
        // The pre-sync hidden flag is read first so getNotificationMessageFunction can detect a
        // change. A null first entry, an empty list or a non-numeric value leaves the default of
        // 1; exceptions are logged, not rethrown.
        try {
            statusArrayList = quizEntity.getQuizHidden(messsageData.getActivity_id());
            if (statusArrayList != null && statusArrayList.get(0) != null) {
                quizHiddenvalue = Integer.parseInt(statusArrayList.get(0));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // The push data is the course id followed by ",0,0"; for course 12 this gives "12,0,0".
        startQuizSync(messsageData.getCourse_id() + ",0,0");
        startTopicBlockActivity(activityContext);
    }

    private void startQuizSync(String stringObject) {
        // The subscription is made before the service is fired so the result event reaches
        // workerSucceed. If no service instance exists, null is fired.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        INetworkService mNetworkService = SyncManager.getSyncManagerInstance().
                getSyncInstance(QuizSyncService.class);
        if (mNetworkService != null) {
            mNetworkService.setFromPush(true);
            mNetworkService.setPushDataString(stringObject);
            mNetworkService.setModuleType("quiz");
            mNetworkService.setContext(activityContext);
            mNetworkService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mNetworkService);
	}
	
	/**
	 * Update data of topic block activity
	 */
	private void startTopicBlockActivity(Context context) {
        String dataString = ApplicationUtil.createDataString(context);
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
		INetworkService mNetworkService  =SyncManager.getSyncManagerInstance().
				getSyncInstance(AssignGetTopicBlockActivitySyncService.class);
		if (mNetworkService != null) {
			// This service's own name is appended to its total service-name list before the data
			// string and module type are set.
			CopyOnWriteArrayList<String> mList =  mNetworkService.getTotalServiceNameList();
			mList.add(mNetworkService.getServiceName());
			mNetworkService.setTotalServiceNameList(mList);
			mNetworkService.setDataString(dataString);
			mNetworkService.setModuleType("topicblockactivity");
            mNetworkService.setContext(context);
            mNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().
				fireEventStartNetworkService(mNetworkService);
	}

    @Override
    public void workerSucceed(ISyncWorkerService serviceObject) {

        // Only the quiz list worker's success leads to a notification; the topic block sync result
        // is not acted on here. The subscription is dropped at the first quiz list result.
        if (serviceObject.getWorkerServiceName().equals("local_melimucourse_get_quizzes_List")) {

            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            if(messsageData.isShow_notification()){
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.quiz_noti_title), null);

            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService serviceObject) {

    // A failed quiz list sync only drops the subscription; no notification is shown.
    if (serviceObject.getWorkerServiceName().equals("local_melimucourse_get_quizzes_List")) {
      SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService serviceObject, boolean isDataPersent) {

    }

    /**
     * "add" builds the added message from the activity and course names. "update" rereads the
     * stored flag and end time and chooses a message by comparison. Any other type returns an
     * empty string.
     */
    public String getNotificationMessageFunction(SNSDataDTO messageData){
        String message ="";
        if(messageData.getNotification_type().equalsIgnoreCase("add")){
            message =String.format(activityContext.getString(R.string.quiz_added_noti),messageData.getActivity_name(),messageData.getCourse_name());

        }else if(messageData.getNotification_type().equalsIgnoreCase("update")){
            try {
                statusArrayList = quizEntity.getQuizHidden(messageData.getActivity_id());
                if (statusArrayList != null) {
                    quizHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
                    quizEnddateAfter =Long.parseLong(statusArrayList.get(1));
                // Before 0 and after 1 gives the unhide text, and before 1 and after 0 gives the
                // hidden text. With no flag change, an end time earlier than now gives the closed
                // text, and otherwise the update text.
                if(quizHiddenvalue == 0 && quizHiddenValueAfter ==1){
                    message =String.format(activityContext.getString(R.string.quiz_unhide_noti),messageData.getActivity_name());
                }else if(quizHiddenvalue == 1 && quizHiddenValueAfter ==0){
                    message =String.format(activityContext.getString(R.string.quiz_hidden_noti),messageData.getActivity_name());

                }else if(quizEnddateAfter < ApplicationUtil.getCurrentUnixTime()){
                    message =String.format(activityContext.getString(R.string.quiz_closed_noti),messageData.getActivity_name());

                }else{
                    message =String.format(activityContext.getString(R.string.quiz_update_noti), messageData.getActivity_name(), messageData.getCourse_name());

                }
                    }   else{
                    message =String.format(activityContext.getString(R.string.quiz_update_noti), messageData.getActivity_name(), messageData.getCourse_name());
                }
            }catch (Exception e){
                message =String.format(activityContext.getString(R.string.quiz_update_noti), messageData.getActivity_name(), messageData.getCourse_name());
                ApplicationUtil.loggerInfo(e);
            }

        }
        return  message;
    }
}
