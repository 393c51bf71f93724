/*
 * Handles the deletion of a course item, either as an activity-wall entry or as a push
 * notification. run saves a wall entry through ActivityWallManager. For a notification it starts
 * the delete-content checksum sync, and it shows a deletion notification only after that worker
 * succeeds. parseJson and setType do nothing, so a saved entry carries only the fields already
 * held by the base class. The notification text and title are chosen by activity type from the SNS
 * payload in messsageData.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.DeleteContentChecksumService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;

/**
 * Stays subscribed to sync worker events for one delete sync and unsubscribes when the checksum
 * worker reports success or failure.
 */
public class ModuleDeleteActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
    public ModuleDeleteActivity() {
        initializeLogger();
        entityClassName = ModuleDeleteActivity.class.getSimpleName();
    }

    /**
     * parseJson is empty, so this only stores the context used later for the sync and for the
     * notification strings.
     */
    @Override
    public void inputData(Object dto, Context activityContext) {
        this.activityContext = activityContext;
        parseJson(dto);
    }

    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * Notifications always sync first, with no sync_required or show_notification check; the
     * notification itself comes from workerSucceed.
     */
    private void processCommand() {

        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);

        } else {
            startSync();

        }
    }


    @Override
    public void startSync() {
        // messsageData must be set before run, or this dereference throws.
        startDeleteSync(messsageData.getActivity_id());
    }

    //----------------------------Start Delete Content Sync Service ----------------------------//
    private void startDeleteSync(String activity_id) {
        // Subscribes before firing so the worker's result reaches this object. The service is
        // given its context and the module type "deletecontent" before setInput. Any exception
        // during setup or firing is logged and not rethrown.
        try {
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);

            INetworkService network = SyncManager.getSyncManagerInstance().getSyncInstance(DeleteContentChecksumService.class);
            if (network != null) {
                network.setContext(activityContext);
                network.setModuleType("deletecontent");
                network.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(network);

        } catch (Exception e) {
            printLog.exception(e);

        }

    }

    /**
     * These getters return inherited fields that parseJson here never fills.
     */
    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    /**
     * Plain delegations to the base class.
     */
    @Override
    public void setShowAsNotification(int notification) {
        super.setShowAsNotification(notification);
    }

    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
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

    /**
     * Left empty, so a delete event sets no row content of its own.
     */
    @Override
    protected void parseJson(Object jsonParams) {

    }

    @Override
    public void setType(String type) {

    }

    // ----------------------------Runnable Database Operations ----------------------------//

    @Override
    public void run() {
        processCommand();
    }

    /**
     * Delete rows offer no actions, so every click is ignored.
     */
    @Override
    public void actionListener(final String activityId, String flag, String action, String courseId, final WebView webView, final Activity context) {

    }

    /**
     * Matches the worker by GET_DELETED_ITEM_CHECKSUM. It unsubscribes before notifying and,
     * unlike the live class handler, notifies on every success without checking show_notification.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            messageGeneratorNotification(messsageData);

        }
    }

    /**
     * Each activity type picks its own template and title. Every template gets the activity name
     * and course name except discussionpost, which gets only the name. assign, message,
     * assign_grade and unknown types share message_delete_notification and differ only in title.
     * For example, "url" formats url_delete_notification and uses attachment_noti_title. A null
     * activity type makes the string switch throw NullPointerException.
     */
    private void messageGeneratorNotification(SNSDataDTO snsDataDTO) {
        String message = "";
        String title = "";
        switch (snsDataDTO.getActivity_type()) {
            case "quiz":
                message = String.format(activityContext.getString(R.string.quiz_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.quizheading);
                break;
            case "forum":
                message = String.format(activityContext.getString(R.string.forum_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.forum);
                break;
            case "choice":
                message = String.format(activityContext.getString(R.string.poll_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.poll_nav);
                break;
            // Survey and questionnaire share the same text and title.
            case "survey":
            case "questionnaire":
                message = String.format(activityContext.getString(R.string.survey_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.survey_nav);
                break;
            case "resource":
                message = String.format(activityContext.getString(R.string.resource_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "url":
                message = String.format(activityContext.getString(R.string.url_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.attachment_noti_title);
                break;

            case "participant":
                message = String.format(activityContext.getString(R.string.participant_deleted),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.participant_noti_title);
                break;
            case "page":
                message = String.format(activityContext.getString(R.string.page_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "forumdiscussion":
                message = String.format(activityContext.getString(R.string.forumdiscussion_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.forum);
                break;
            case "discussionpost":
                message = String.format(activityContext.getString(R.string.discussionpost_delete_notification),
                        snsDataDTO.getActivity_name());
                title = activityContext.getString(R.string.discussionpost);
                break;
            case "chat":
                message = String.format(activityContext.getString(R.string.chat_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.chat_nav);
                break;
            case "chatpost":
                message = String.format(activityContext.getString(R.string.chatpost_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.chatpost);
                break;
            case "assign":
                message = String.format(activityContext.getString(R.string.message_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.assignment);
                break;
            case "message":
                message = String.format(activityContext.getString(R.string.message_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.message_nav);
                break;
            case "assign_grade":
                message = String.format(activityContext.getString(R.string.message_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.assign_grade_noti_title);
                break;
            // Any type not listed falls back to the generic template with its own title.
            default:
                message = String.format(activityContext.getString(R.string.message_delete_notification),
                        snsDataDTO.getActivity_name(), snsDataDTO.getCourse_name());
                title = activityContext.getString(R.string.etext_datausgLay);
        }
        // Called with a title resolved for every type, since every branch sets both message and
        // title.
        generateNotification(activityContext, message, title, null);
    }


    /**
     * On failure the subscription is dropped and no notification is shown.
     */
    @Override
    public void workerFailed(ISyncWorkerService service) {

        if (service.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }

    /**
     * Start events are ignored; only success and failure matter here.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean status) {

    }
}
