package com.talbevel.app.uilib;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;

/**
 * Home : common controller activity for the home screens of student & teacher; it also routes notification
 * intents to the matching screen.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface,
        View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public int REQUEST_CODE;
    private Context context;
    private Boolean isMovedFromNavigationDrawer;



    /**
     * Routes a notification intent to its screen by the "fragmentname" extra. The intent needs
     * extras with a non-null "fragmentname". Names are tested in order and the first match wins.
     * Any unmatched name that has no FROM_CALENDAR key goes to the landing screen.
     */
    private void fragmentNavigationBasedOnNotification(){
        // Filled only in the talbevel_messsage branch.
        Bundle detailBundle = new Bundle();
        if (getIntent().getExtras().getString("fragmentname").equals("forumdiscussion")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumDiscussionFragment(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("navigation_type"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("schedulergtt")) {
            Bundle bundle = new Bundle();
            bundle.putString("liveClassCourseServerId", getIntent().getExtras().getString("course_id"));
            // Stored as null on purpose, so the key is present in the bundle with no value.
            bundle.putString("liveClassTopicServerId", null);
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLiveClassesFragment", bundle);
        } else if (getIntent().getExtras().getString("fragmentname").equals("quiz_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            // Opens the same screen as the quiz branch but leaves isMovedFromNavigationDrawer
            // untouched.
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        }else if (getIntent().getExtras().getString("fragmentname").equals("assign_grade")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("discussionpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToForumPost(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("forumDiscussId"), getIntent().getExtras().getString("forumDiscussName"), getIntent().getExtras().getString("navigation_type"));
        } else if (getIntent().getExtras().getString("fragmentname").equals("chatpost")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"), SNSDataDTO.class), "navigation_from_notification");
            navigateToChatPost(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"),
                    getIntent().getExtras().getString("course_name"));
        }else if (getIntent().getExtras().getString("fragmentname").equals("survey") || getIntent().getExtras().getString("fragmentname").
                equals("questionnaire")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("chat")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("quiz")) {
            // In this method the flag is only ever set to true, by the quiz and assign branches,
            // before the shared quiz/assignment screen opens.
            isMovedFromNavigationDrawer = true;
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("assign")) {
            // Unlike the quiz branch, this one sends no analytics event.
            isMovedFromNavigationDrawer = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (getIntent().getExtras().getString("fragmentname").equals("forum")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            Bundle forumBundle = new Bundle();
            forumBundle.putString("courserIdString", getIntent().getExtras().getString("course_id"));
            forumBundle.putString("courseName", getIntent().getExtras().getString("course_name"));
            ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), forumBundle), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("message")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("participant")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class), "navigation_from_notification");
            // The comparison ignores case. A notification about the current user opens a landing
            // screen chosen by the difference key; any other user opens the participant list.
            if(getIntent().getExtras().getString("activity_id").equalsIgnoreCase(ApplicationUtil.userId)){
                // Key values 3, 4 and 5 each map to a fixed fragment; any other value falls
                // through to the package check.
                if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
                    ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelDashBoardNavigator",null);
                }else if(ApplicationUtil.checkApplicationDifferenceKey(context)==4){
                    ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelKidsDashboardScreen",null);
                }else if(ApplicationUtil.checkApplicationDifferenceKey(context)==5){
                    ApplicationUtil.openTeacherStudentNavigationFragment(this,"TalbevelCourseTeacherMergedListFragment",null);
                }else if(ApplicationUtil.checkApplicationPackage(context)){
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment",null);
                }else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment",null);
                }
            }else{
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
            }
       } else if (getIntent().getExtras().getString("fragmentname").equals("event_detail")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class),"navigation_from_notification");
            // The whole extras bundle is forwarded, including "fragmentname" and "intent_data".
            Bundle bundle=getIntent().getExtras();
            ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bundle), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("talbevel_messsage")) {
            sendAnalyticNotiDataOnClick(new Gson().fromJson(getIntent().getExtras().getString("intent_data"),SNSDataDTO.class), "navigation_from_notification");
            detailBundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
            detailBundle.putString("sendername", getIntent().getStringExtra("sendername"));
            // userIdFrom is filled from the intent's userIdTo, and userIdTo from userIdFrom, so
            // the message fragment gets the two ids reversed relative to the notification.
            detailBundle.putString("userIdFrom", getIntent().getStringExtra("userIdTo"));
            detailBundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
            detailBundle.putString("activityType", getIntent().getStringExtra("activityType"));
            detailBundle.putString("userIdTo", getIntent().getStringExtra("userIdFrom"));
            detailBundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
            detailBundle.putString("message", getIntent().getStringExtra("message"));
            detailBundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
            detailBundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
            detailBundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag",false));
            detailBundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
            // A fixed "message" value, independent of the intent's own mod_name.
            detailBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMessageCommentFragment", detailBundle);
        } else if (getIntent().getExtras().getString("fragmentname").equals("edit_profile")) {
            checkEmailAgreementDone();
        } else if (getIntent().getExtras().getString("fragmentname").equals("setting_fragment")) {
            ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("talbevel_updatefragment")) {
            Bundle bundle=new Bundle();
            bundle.putString("fromActivity","btnUpdate");
            bundle.putBoolean("fromFailUpdate",true);
            bundle.putBoolean("frombackground",true);
            // Uses the application context rather than this activity.
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(),"TalbevelUpdateApk",bundle);
        } else if (getIntent().getExtras().containsKey("fragmentname")&&getIntent().getExtras().getString("fragmentname").equals("START_QUIZ_ACTIVITY")) {
            Bundle bundle=new Bundle();
            bundle.putString("is_practice",getIntent().getExtras().getString("is_practice"));
            bundle.putString("quizid",getIntent().getExtras().getString("quizid"));
            bundle.putString("quiz_name",getIntent().getExtras().getString("quiz_name"));
            bundle.putString("quiz_desc",getIntent().getExtras().getString("quiz_desc"));
            bundle.putString("quiz_start_time",getIntent().getExtras().getString("quiz_start_time"));
            bundle.putString("quiz_end_time",getIntent().getExtras().getString("quiz_end_time"));
            bundle.putString("allow_attempt",getIntent().getExtras().getString("allow_attempt"));
            bundle.putString("myattempt", getIntent().getExtras().getString("myattempt"));
            bundle.putString("quizduration",getIntent().getExtras().getString("quizduration"));
            bundle.putString("duration",getIntent().getExtras().getString("duration"));
            bundle.putString("start_time_str",getIntent().getExtras().getString("start_time_str"));
            bundle.putString("end_time_str",getIntent().getExtras().getString("end_time_str"));
            bundle.putString("displayfeedback",getIntent().getExtras().getString("displayfeedback"));
            bundle.putString("quiztopicname",getIntent().getExtras().getString("quiztopicname"));
            bundle.putString("courseId",getIntent().getExtras().getString("courseId"));
            bundle.putString("quizcmIdValue",getIntent().getExtras().getString("quizcmIdValue"));
            // The global flag is set before the quiz screen opens, so that screen can read it.
            // Only the sixteen keys copied above reach it.
            ApplicationUtil.QUIZ_FROM_NOTIFICATION = true;
            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), this);
        } else if (getIntent().getExtras().containsKey("FROM_CALENDAR")) {
            String id = getIntent().getExtras().getString("FROM_CALENDAR");
            try {
                TeacherGradeEntity rsInteractionDB = new TeacherGradeEntity();
                // The split takes a regex, so the pipe is escaped to split on a literal "|". Field
                // 0 picks the module type, and each branch needs its own count: quiz reads fields
                // up to 3, Assignment up to 2, chat up to 5. For example "chat|12|Room
                // A|10:30|Maths|7" gives chatId 12, room "Room A", time 10:30, course "Maths",
                // course id 7.
                String[] fromCalendar = id.split("\\|");
                if (fromCalendar[0].equalsIgnoreCase("quiz")) {
                    Bundle bundle = rsInteractionDB.getSingleQuizAssignmentDetail(fromCalendar[2], fromCalendar[3], fromCalendar[1], fromCalendar[0]);
                    // REQUEST_CODE is passed as a string in the name slot, where other calls here
                    // pass the class name.
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(REQUEST_CODE + "", bundle), this);
                } else if (fromCalendar[0].equalsIgnoreCase("Assignment")) {
                    // The first row of this result drives everything below, by column index: 8 is
                    // the module name, 6 the server id, 14 submit visibility, 22 and 23 the
                    // calendar buttons, 24 to 26 role and time limits, 10 completion, 27 the
                    // message, 2 and 3 the course.
                    ArrayList<ArrayList<String>> rsInteractionDao = rsInteractionDB.getSingleAssignmentDetail(fromCalendar[2], fromCalendar[1], "Assignment");
                    boolean submitButtonVisibility = ((rsInteractionDao.get(0).get(14) != null && rsInteractionDao.get(0).get(14).equalsIgnoreCase("true")));
                    boolean isCompletionCriteria = (rsInteractionDao.get(0).get(8) != null && !rsInteractionDao.get(0).get(8).equalsIgnoreCase("quiz"));
                    int role = 0;
                    int minTime = 0;
                    int maxTime = 0;
                    boolean calendar_submit_button_visibility = false;
                    boolean calendar_save_button_visibility = false;
                    boolean isCompletionStatus = false;
                    String submitID = null;
                    String completionStatus = null;
                    String quizMsg = null;
                    String courseName = null;
                    String courseID = null;
                    // the detail values are only read for non-quiz modules
                    if (isCompletionCriteria) {
                        // Role, minTime and maxTime are parsed only when all three columns are
                        // non-empty; if any one is missing, all three stay 0.
                        if ((rsInteractionDao.get(0).get(24) != null && !rsInteractionDao.get(0).get(24).equalsIgnoreCase("")) &&
                                rsInteractionDao.get(0).get(25) != null && !rsInteractionDao.get(0).get(25).equalsIgnoreCase("") &&
                                rsInteractionDao.get(0).get(26) != null && !rsInteractionDao.get(0).get(26).equalsIgnoreCase("")) {
                            role = Integer.parseInt(rsInteractionDao.get(0).get(24));
                            minTime = Integer.parseInt(rsInteractionDao.get(0).get(25));
                            maxTime = Integer.parseInt(rsInteractionDao.get(0).get(26));
                        }
                        calendar_submit_button_visibility = rsInteractionDao.get(0).get(22) != null && rsInteractionDao.get(0).get(22).equalsIgnoreCase("true");
                        calendar_save_button_visibility = rsInteractionDao.get(0).get(23) != null && rsInteractionDao.get(0).get(23).equalsIgnoreCase("true");
                        if(rsInteractionDao.get(0).get(6)!=null&&!rsInteractionDao.get(0).get(6).isEmpty()){

                            // Both lookups filter assignment_submit on the same server id, current
                            // user and module name, so status and submit_id come from the same
                            // submission.
                            completionStatus = ApplicationUtil.getInstance().getColumnFormTable(this,"assignment_submit",new String[]{"status"}," server_id='"+ rsInteractionDao.get(0).get(6) +"'  and user_id='"+ApplicationUtil.userId+"' and mod_name = '"+rsInteractionDao.get(0).get(8)+ "'");
                            submitID = ApplicationUtil.getInstance().getColumnFormTable(this, "assignment_submit", new String[]{"submit_id"}, " server_id='" + rsInteractionDao.get(0).get(6) + "' " +
                                    " and user_id='" + ApplicationUtil.userId + "' and mod_name = '" + rsInteractionDao.get(0).get(8) + "'");
                        }
                        if(rsInteractionDao.get(0).get(10)!=null && !rsInteractionDao.get(0).get(10).equalsIgnoreCase("")){
                            // Any non-empty value other than "1" counts as true here; an empty or
                            // null column leaves it false.
                            isCompletionStatus = !rsInteractionDao.get(0).get(10).equalsIgnoreCase("1");
                        }
                        if (rsInteractionDao.get(0).get(8) != null && !rsInteractionDao.get(0).get(8).equalsIgnoreCase("quiz")) {
                            if(rsInteractionDao.get(0).get(27)!=null){
                                quizMsg = rsInteractionDao.get(0).get(27);
                            }
                        }
                        // Course name and id are taken together or not at all, so one is never set
                        // without the other.
                        if(rsInteractionDao.get(0).get(2)!=null&&rsInteractionDao.get(0).get(3)!=null) {
                            courseName = rsInteractionDao.get(0).get(2);
                            courseID = rsInteractionDao.get(0).get(3);
                        }
                    }
                    // Column 11 is parsed with no guard, so a non-numeric value throws into the
                    // catch below. completionStatus fills two argument positions.
                    OpenDetailActivity(rsInteractionDao.get(0).get(8), calendar_submit_button_visibility, calendar_save_button_visibility, rsInteractionDao.get(0).get(7),
                            rsInteractionDao.get(0).get(6), rsInteractionDao.get(0).get(16), rsInteractionDao.get(0).get(21), completionStatus, rsInteractionDao.get(0).get(20), submitButtonVisibility,
                            0, rsInteractionDao.get(0).get(15), submitID, quizMsg, role, minTime, maxTime, isCompletionStatus, completionStatus, courseName, courseID, Integer.parseInt(rsInteractionDao.get(0).get(11)));
                } else if (fromCalendar[0].equalsIgnoreCase("chat")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courserIdString", fromCalendar[5]);
                    bundle.putString("courseName", fromCalendar[4]);
                    bundle.putString("chatId", fromCalendar[1]);
                    bundle.putString("chatRoomname", fromCalendar[2]);
                    bundle.putString("screenUIFor", "userChat");
                    bundle.putString("msgtime", fromCalendar[3]);
                    bundle.putBoolean("adminActiveFlag", false);
                    bundle.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelChatFragment", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        } else if (getIntent().getExtras().getString("fragmentname").equals("TalbevelMarkAttendance")) {
            // Set before opening so the attendance screen sees it; all intent extras are forwarded
            // unchanged.
            ApplicationConstant.FROM_NOTIFICATION = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMarkAttendance", getIntent().getExtras());
        } else if (getIntent().getExtras().getString("fragmentname").equals("attendance")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else if (getIntent().getExtras().getString("fragmentname").equals("attendance_system")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else {
            navigateLandingScreenBasedOnPackage();
        }
        // Runs after every branch, including a failed calendar lookup, so a later read of this
        // intent no longer sees the routing key.
        clearIntent();
    }




    /**
     * Only "fragmentname" is removed; every other extra stays on the intent.
     */
    protected void clearIntent(){ // util method to clearIntent
        getIntent().removeExtra("fragmentname");
    }
}
