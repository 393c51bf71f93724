/*
 * Turns a course record or course push message into either an activity-wall entry or a device
 * notification. inputData stores the context and calls parseJson, which fills the inherited wall
 * fields from the course and ends with createJsonString. run calls processCommand, which either
 * saves the entry through ActivityWallManager or, for notifications, starts a sync or shows the
 * notification directly. Taps on the entry reach actionListener: button "0" loads course data on a
 * worker thread and opens a screen through a Handler, and button "1" hides the row in the database
 * and in the WebView. While a sync runs, the object stays subscribed to SyncEventManager until the
 * completion worker succeeds or a course worker fails.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements Runnable so processCommand can be handed to a thread, and ISyncWorkerSubscriber so it
 * can receive results from the sync it starts.
 */
public class CourseEnrollActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
    /**
     * A new Handler is created on each openFragment call and receives the single message sent when
     * course data has loaded.
     */
    private Handler openFragmentHandler;
    /**
     * Written by the worker thread in openFragment and read by the Handler after that thread posts
     * its message.
     */
    private CourseListDTO courseListDTO;
    /**
     * Rows of topic data for the course; the first value of the first row is used as the topic id
     * when the course has exactly one topic.
     */
    private ArrayList<ArrayList<String>> topicList;

    /**
     * entityClassName is assigned before initializeLogger is called, so that call already sees
     * this class's simple name.
     */
    public CourseEnrollActivity() {
        entityClassName = CourseEnrollActivity.class.getSimpleName().toString();
        initializeLogger();

    }

    @Override
    public void inputData(Object obj, Context context) {
        this.activityContext = context;
        parseJson(obj);
    }

    /**
     * A required sync takes priority over show_notification; in that case the notification is
     * shown later from workerSucceed, once the completion worker reports success.
     */
    private void processCommand() {
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else {
            if (messsageData.isSync_required())
                startSync();
            else if (messsageData.isShow_notification()) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.courseEnrolled_noti_title), null);
            }
        }
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public void setEventType(String event_type) {
        super.setEventType(event_type);
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setShowAsSummary(int show_as_summary) {
        super.setShowAsSummary(show_as_summary);
    }

    @Override
    public int getShowAsSummary() {
        return super.getShowAsSummary();
    }

    @Override
    protected void parseJson(Object obj) {
        if (obj != null) {
            // A fresh map on each parse keeps buttons from an earlier parse from carrying over;
            // LinkedHashMap keeps the insertion order of the keys.
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();
            // Any object that is not a CourseListDTOSerialized throws ClassCastException here.
            CourseListDTOSerialized objCourseListDTO = (CourseListDTOSerialized) obj;
            entityId = objCourseListDTO.getId();
            if (entity_type != null && entity_type.equalsIgnoreCase("CourseUnEnrollActivity")) {
                arrMsgParams = new String[2];
                arrMsgParams[0] = ApplicationUtil.fname;
                arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(objCourseListDTO.getFullname());
                // A difference-key value of 2 selects alternative wording for the same two
                // parameters.
                if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 2) {
                    msgformat = activityContext.getString(R.string.txtActivityCourseunsubs);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityCourseUnEnroll);
                }
                // The unenroll and update entries set hideActivity to "0", while the enrollment
                // entry sets it to "1".
                hideActivity = "0";
            } else if (entity_type != null && entity_type.equalsIgnoreCase("CourseUpdatedActivity")) {
                // If the teacher is missing or empty, the HTML-encoded word "Teacher" takes the
                // first message slot.
                if (objCourseListDTO.getTeacher() != null && !objCourseListDTO.getTeacher().equalsIgnoreCase("")) {
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = objCourseListDTO.getTeacher();
                    arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(objCourseListDTO.getFullname());
                    msgformat = activityContext.getString(R.string.txtActivityCourseUpdate);
                } else {
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ActivityWallUtils.enCodeHtml("Teacher");
                    arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(objCourseListDTO.getFullname());
                    msgformat = activityContext.getString(R.string.txtActivityCourseUpdate);
                }
                hideActivity = "0";
                // Only the update and enrollment entries get a view button under key "0", so an
                // unenroll entry carries only the hide button.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            } else {
                arrMsgParams = new String[1];
                arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(objCourseListDTO.getFullname());
                if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 2) {
                    msgformat = activityContext.getString(R.string.txtActivityCoursesubs);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityCourseEnroll);
                }
                hideActivity = "1";
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));

            }


            // The hide button is added last in every branch, so where both buttons exist the order
            // is "0" then "1".
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
            long date;

            // Both cases stamp the current Unix time; if that returns 0, modifiedDate keeps its
            // previous value and mDate copies it anyway.
            if (entity_type != null && entity_type.equalsIgnoreCase("CourseUnEnrollActivity")) {
                date = ApplicationUtil.getCurrentUnixTime();
                if (date != 0)
                    modifiedDate = String.valueOf(date);
                mDate = modifiedDate;
            } else {
                date = ApplicationUtil.getCurrentUnixTime();
                if (date != 0)
                    modifiedDate = String.valueOf(date);
                mDate = modifiedDate;
            }

            // createJsonString comes last because it builds the output from all the fields
            // assigned above.
            symbol = "CE";
            bottomMessage = "";
            createJsonString();
        }
    }


    @Override
    public void setType(String type) {
        this.entity_type = type;
    }

    @Override
    public String getType() {
        return super.getType();
    }

    @Override
    public void actionListener(String activityId, String entityId, String buttonId, String symbolId, final WebView webView, final Activity context) {
        if (entityId != null && !entityId.equalsIgnoreCase("0")) {
            if (buttonId != null && buttonId.equalsIgnoreCase("0")) {
                openFragment(entityId, symbolId);
            } else if (buttonId != null && buttonId.equalsIgnoreCase("1")) {
                // The database update and the WebView call both run on the UI thread, which
                // WebView.loadUrl requires.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        ContentValues values = new ContentValues();
                        values.put("hide_activity", "1");
                        // The page row is hidden only when the update matched at least one row, so
                        // the page does not drop an entry the database still shows.
                        long row = ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context, "id='" + activityId + "'", null);
                        if (row > 0) {
                            webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                        }
                    }
                });

            }
        }
    }

    /**
     * The Handler is built before the worker thread starts so the thread always has a target for
     * its message. It is bound to the calling thread's Looper, and Android throws if that thread
     * has none.
     */
    private void openFragment(final String entityId, final String symbolId) {
        // Runs on the caller's thread once the course data has been loaded in the background
        openFragmentHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A null course, or a visibility other than "1", shows the visibility alert.
                // Otherwise the screen is chosen in this order: the forum list for the
                // "collaborative" format, then the single topic's content, then a course list
                // chosen by difference key 4, 5 or any other value.
                if (courseListDTO != null) {
                    if (courseListDTO.getCoursevisible() != null && courseListDTO.getCoursevisible().equalsIgnoreCase("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("courserIdString", courseListDTO.getCourseId());
                        bundle.putString("activityType", symbolId);
                        bundle.putString("fromActivty", "course");
                        if (courseListDTO.getCourseFormat() != null && courseListDTO.getCourseFormat().equalsIgnoreCase("collaborative")) {
                            bundle.putString("courseformattype", courseListDTO.getCourseFormat());
                            bundle.putString("courseName", courseListDTO.getCourseFullName());
                            TalbevelForumListActivity newInstance = TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle);
                            ApplicationUtil.openClass(newInstance, (AppCompatActivity) activityContext);
                        } else if (topicList != null && topicList.size() == 1 && topicList.get(0) != null) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("fromTopicList", true);
                            extras.putString("topicIdString", topicList.get(0).get(0));
                            extras.putString("activityType", "TopicUpdatedActivity");
                            extras.putBoolean("isRecentActivity", false);
                            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelTopicContentActivity", extras);

                        }

                        else if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 4) {

                            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelKidsCourseListFragment", bundle);

                        } else if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 5) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelCourseTeacherMergedListFragment", bundle);

                        } else {

                            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelCourseMergedListFragment", bundle);

                        }
                    } else {
                        String label = ApplicationUtil.getLabelString(R.string.course_visible_status_alert, new String[]{"course"}, 1);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getApplicatioContext(), label);
                    }
                } else {
                    String label = ApplicationUtil.getLabelString(R.string.course_visible_status_alert, new String[]{"course"}, 1);
                    ApplicationUtil.showAlertDialog(ApplicationUtil.getApplicatioContext(), label);
                }

                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;

            }
        });

        // Both fields are assigned before sendEmptyMessage, so the Handler reads the loaded values
        // once the message arrives.
        Thread dataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CoursesEntity courseEntity = new CoursesEntity(ApplicationUtil.getApplicatioContext());
                courseListDTO = courseEntity.getCourseFormateTypeWithVisibleStatus(entityId);
                topicList = courseEntity.getTopicofCourse(entityId);
                openFragmentHandler.sendEmptyMessage(0);
            }
        });
        dataThread.start();

    }

    @Override
    public void setShowAsNotification(int showAsNotifications) {
        super.setShowAsNotification(showAsNotifications);
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public void isSeen(boolean b) {
        super.isSeen(b);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }


    @Override
    public void startSync() {
        startCourseEnrollSync(messsageData.getCourse_id());
    }

    private void startCourseEnrollSync(String courseId) {
        // The subscription is made before the sync starts, so workerSucceed and workerFailed can
        // receive this run's events.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        // Progress from the service is sent to the sync strip through this Messenger, passed in
        // the "SYNC_STRIP_MESSANGER" intent extra.
        SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
        startManualSync(new Messenger(syncStripHandler));
    }

    private void startManualSync(final Messenger messenger) {
        // Runs off the calling thread because it may query the database. Without a non-empty
        // access token and an internet connection, it only logs a warning and no sync starts.
        new Thread("Thread1") {
            @Override
            public void run() {
                // Every exception inside the thread is caught and logged, so a failure ends only
                // this thread.
                try {
                    if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(activityContext)) {
                        // If a course, file or image sync flag is set, the sync-progress columns
                        // in user_setting are reset to '0' before the new request; a failure of
                        // that reset is logged and the new sync still starts.
                        if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                            String sync_query = "UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'";
                            MLog.error("sync is stopped as new sync request is found so let it get completed");
                            try {
                                ApplicationUtil.getInstance().executeQuery(sync_query, activityContext);
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);
                            }
                        } else {
                            MLog.warn("sync was not running earlier so new request is processed");
                        }
                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc = true;
                        Intent intent = new Intent(activityContext, BGNotificationService.class);
                        intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                        activityContext.startService(intent);
                    } else {
                        MLog.warn("sync not started due to login or wifi");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }.start();
    }

    @Override
    public void workerSucceed(ISyncWorkerService syncWorkerServiceClass) {
        if (syncWorkerServiceClass.getWorkerServiceName().equals(
                "talbevel_enrol_get_users_courses_completion")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            ConferencePollListDTO reponse = (ConferencePollListDTO) syncWorkerServiceClass
                    .getWorkerReponse();
            generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.courseEnrolled_noti_title), null);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService syncWorkerServiceClass) {
        if (syncWorkerServiceClass.getWorkerServiceName().equals("talbevel_enrol_get_users_courses_List")
                || syncWorkerServiceClass.getWorkerServiceName().equals("talbevel_enrol_get_users_courses_completion")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService syncWorkerServiceClass, boolean isBackground) {
    }

    /**
     * Matches the notification type case-insensitively; any type other than add, update or delete
     * gives an empty message. Example: type "ADD" with course name "Algebra" formats
     * course_enroll_noti with "Algebra", while "update" also passes the activity name first.
     */
    public String getNotificationMessageFunction(SNSDataDTO mSnsDataDto) {
        String msg = "";
        if (mSnsDataDto.getNotification_type().equalsIgnoreCase("add")) {
            msg = String.format(activityContext.getString(R.string.course_enroll_noti), mSnsDataDto.getCourse_name());
        } else if (mSnsDataDto.getNotification_type().equalsIgnoreCase("update")) {
            msg = String.format(activityContext.getString(R.string.txtActivityParticipantremoved), mSnsDataDto.getActivity_name(), mSnsDataDto.getCourse_name());
        } else if (mSnsDataDto.getNotification_type().equalsIgnoreCase("delete")) {
            msg = String.format(activityContext.getString(R.string.course_unenroll_noti), mSnsDataDto.getCourse_name());
        }
        return msg;
    }

}
