/*
 * Turns taps and swipes on an event card into navigation through a list of event rows, where each
 * row is a list of strings. onTouch records where a gesture starts and ends. A horizontal move
 * steps a shared row cursor through eventListMain and redraws the card's name and icon. A vertical
 * move only shows a toast. A tap opens a screen chosen by the type string at column 2 of the row
 * last shown: an assignment detail screen, a quiz start screen or web view, or the personal event
 * screen. The swipe handlers update pos and shownPos, and navigateToEvent reads shownPos, so a tap
 * acts on whichever row the last swipe drew.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelWebView;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class RelativeLayoutTouchListener implements View.OnTouchListener {
    /**
     * Screen coordinates of the gesture's start and end. Only these two points are compared;
     * intermediate moves are ignored.
     */
    private float downX, downY, upX, upY;
    /**
     * Minimum travel, in the same pixel units MotionEvent.getX and getY return, that an axis needs
     * to count as a swipe. Travel must be strictly greater than this.
     */
    static final int MIN_DISTANCE = 50;
    private Context activity;
    private CustomAnimatedTextView eventNameValue;
    /**
     * Each inner list is one event row. Column 0 is the display name and column 2 the type string
     * that picks both the icon and the target screen. Other columns are read by index in
     * navigateToEvent.
     */
    private final ArrayList<ArrayList<String>> eventListMain;
    private CustomAnimatedRelativeLayout relativeLayout;
    private CustomAnimatedImageViewLayout eventIconRelative;
    static final String logTag = "ActivitySwipeDetector";
    /**
     * pos is the row cursor shared by the swipe handlers. It stays within
     * 0..eventListMain.size(). shownPos is the row currently displayed, used by navigateToEvent.
     */
    int pos = 0, coursePosition;
    private int shownPos = 0;
    /**
     * Kept as fields, so an assignment tap whose row leaves column 10 empty reuses the value from
     * an earlier tap.
     */
    private boolean lockFlag,isUserFlagLock;
    /**
     * Only written when columns 22 to 24 of an assignment row are all non-empty; otherwise the
     * previous tap's marks are passed on.
     */
    private int userMarks,highestMarks,averageMarks;
    private final int  REQUEST_CODE = 1001;
    /**
     * Compared against column 4 of the quiz alert entry to choose the screen a quiz opens.
     */
    private String practiceString = "practice";
    private String liveString = "live";

    /**
     * The context must be an AppCompatActivity, because navigateToEvent casts it before opening
     * any screen. The position argument is stored in coursePosition.
     */
    public RelativeLayoutTouchListener(Context mainActivity, ArrayList<ArrayList<String>> eventList, CustomAnimatedTextView name, int position, CustomAnimatedRelativeLayout relativeLayout, CustomAnimatedImageViewLayout eventIconRelative) {

        this.activity = mainActivity;
        this.eventNameValue = name;
        this.eventListMain = eventList;
        this.coursePosition = position;
        this.relativeLayout = relativeLayout;
        this.eventIconRelative = eventIconRelative;
    }

    /**
     * Shows the row under the cursor and then advances it. Starting from pos 0, the first swipe
     * draws row 0 and leaves pos at 1. Once pos equals the list size, further swipes do nothing,
     * so the index never goes past the end.
     */
    public void onRightToLeftSwipe() {
        Log.i(logTag, "RightToLeftSwipe!");
        if (pos != eventListMain.size()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_to_left_layout);
            relativeLayout.startAnimation(animation);
            
            // Both the icon and the name come from the same row, keeping the two in step.
            changeEventIcon(eventListMain.get(pos).get(2));
            eventNameValue.setText(eventListMain.get(pos).get(0));
            shownPos = pos;
            pos++;
        }

    }

    //Event Icon change
    private void changeEventIcon(String eventIndicate) {
        if (eventIndicate.equals("assignment") || eventIndicate.equals("assign")) {
            eventIconRelative.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.assignment_course_event));
        } else if (eventIndicate.equals("quiz") ) {
            eventIconRelative.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.quiz_course_event));
        } else if (eventIndicate.equals("course")) {
            eventIconRelative.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.course_event_event));
        } else if (eventIndicate.equals("user")) {
            eventIconRelative.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.user_event_event));
        } else if (eventIndicate.equals("local")) {
        }
    }


    /**
     * Moves the cursor back before drawing, the reverse of onRightToLeftSwipe. For example, after
     * two right-to-left swipes pos is 2 and row 1 is shown. One left-to-right swipe sets pos to 1
     * and draws row 1 again. At pos 0 nothing happens.
     */
    public void onLeftToRightSwipe() {
        Log.i(logTag, "LeftToRightSwipe!");
        if (pos != 0) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right_layout);
            relativeLayout.startAnimation(animation);
            pos--;
            changeEventIcon(eventListMain.get(pos).get(2));
            eventNameValue.setText(eventListMain.get(pos).get(0));
            shownPos = pos;
        }
      
    }

    /**
     * Only logs and shows a toast; the cursor and the card are not changed.
     */
    public void onTopToBottomSwipe() {

        Log.i(logTag, "onTopToBottomSwipe!");
        Toast.makeText(activity, "onTopToBottomSwipe", Toast.LENGTH_SHORT).show();
    }

    public void onBottomToTopSwipe() {
        Log.i(logTag, "onBottomToTopSwipe!");
        Toast.makeText(activity, "onBottomToTopSwipe", Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // Positive deltaX means the finger moved left. For example, down at x 200 and up
                // at x 120 gives 80, which is greater than 50, so the gesture counts as a
                // right-to-left swipe.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // left or right
                    if (deltaX < 0) {
                        this.onLeftToRightSwipe();
                        return true;
                    }
                    if (deltaX > 0) {
                        this.onRightToLeftSwipe();
                        return true;
                    }
                } else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + MIN_DISTANCE);
                }

                // swipe vertical?
                if (Math.abs(deltaY) > MIN_DISTANCE) {
                    // top or down
                    if (deltaY < 0) {
                        this.onTopToBottomSwipe();
                        return true;
                    }
                    if (deltaY > 0) {
                        this.onBottomToTopSwipe();
                        return true;
                    }
                } else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE);
                    // This is reached only when neither axis moved more than 50, so it acts as a
                    // tap: it highlights the card and opens the event at shownPos.
                    relativeLayout.setBackgroundColor(activity.getResources().getColor(R.color.list_click_color));
                    navigateToEvent();
                }
                // The tap path also returns false, after the screen has been opened.
                return false;
            }
        }
        return false;
    }

    //Navigate to Quiz/Assignment/Personal Event
    private void navigateToEvent() {
        int pos = shownPos;
        if (eventListMain != null && !eventListMain.isEmpty()) {
            // The row must have enough columns for every index read below. For assignments that is
            // up to column 26, and column 26 must parse as an int, or the call throws.
            if (eventListMain.get(pos).get(2).equals("assignment") || eventListMain.get(pos).get(2).equals("assign")) {

                boolean onlineTextFlag = eventListMain.get(pos) != null && eventListMain.get(pos).get(15) != null && eventListMain.get(pos).get(15).equalsIgnoreCase("true");

                boolean uploadFileFlag = eventListMain.get(pos) != null && eventListMain.get(pos).get(16) != null && eventListMain.get(pos).get(16).equalsIgnoreCase("true");
                // Columns 13, 15 and 16 count as true only when they equal "true", ignoring case.
                // Any other text, or null, gives false.
                lockFlag = eventListMain.get(pos).get(13) != null && eventListMain.get(pos).get(13).equalsIgnoreCase("true");
                if (eventListMain.get(pos).get(22) != null && !eventListMain.get(pos).get(22).equalsIgnoreCase("") && eventListMain.get(pos).get(23) != null && !eventListMain.get(pos).get(23).equalsIgnoreCase("") && eventListMain.get(pos).get(24) != null && !eventListMain.get(pos).get(24).equalsIgnoreCase("")) {
                    userMarks = Integer.parseInt(eventListMain.get(pos).get(22));
                    highestMarks = Integer.parseInt(eventListMain.get(pos).get(23));
                    averageMarks = Integer.parseInt(eventListMain.get(pos).get(24));
                }
                if (eventListMain.get(pos).get(10) != null && !eventListMain.get(pos).get(10).equalsIgnoreCase("")) {
                    // Any non-empty value other than "1" locks the user flag. For example, "0"
                    // gives true and "1" gives false.
                    isUserFlagLock = !eventListMain.get(pos).get(10).equalsIgnoreCase("1");
                }

                //navigate to Assignment event
                OpenDetailActivity(eventListMain.get(pos).get(2),onlineTextFlag, uploadFileFlag, eventListMain.get(pos).get(9), eventListMain.get(pos).get(8), eventListMain.get(pos).get(21), eventListMain.get(pos).get(3), eventListMain.get(pos).get(25), eventListMain.get(pos).get(18), lockFlag, pos, eventListMain.get(pos).get(14), eventListMain.get(pos).get(20), eventListMain.get(pos).get(19), userMarks, highestMarks, averageMarks, isUserFlagLock, eventListMain.get(pos).get(17), eventListMain.get(pos).get(5), eventListMain.get(pos).get(4),Integer.parseInt(eventListMain.get(pos).get(26)));


            } else if (eventListMain.get(pos).get(2).equals("quiz")) {
                String lock=eventListMain.get(pos).get(14);
                // A row with more than 13 columns whose column 13 is "false" and column 12 is
                // "quiz" opens nothing. Any other quiz row goes on to the alert lookup.
                if(eventListMain.get(pos).size()>13 && eventListMain.get(pos).get(13)!=null && eventListMain.get(pos).get(13).equalsIgnoreCase("false") &&  eventListMain.get(pos).get(12)!=null  && !eventListMain.get(pos).get(12).equals("")&& eventListMain.get(pos).get(12).equalsIgnoreCase("quiz")){
                    // quiz is locked: nothing is opened
                }else{
                    String eventId = eventListMain.get(pos).get(8);
                    ArrayList<ArrayList<String>> listDBElemnt = new ArrayList<>();
                    // Looks up the quiz's alert entry by the event id in column 8. Only the first
                    // entry is used, so the lookup must return at least one entry with a column
                    // 16.
                    listDBElemnt = new AlertListEntity().getQuizAlertList(eventId, activity);
                    String strStartTime = "";
                    // Column 1 must parse as a long; an empty or non-numeric value throws here. A
                    // failed time-zone conversion is swallowed, leaving the start time as an empty
                    // string.
                    long starttime = Long.parseLong(listDBElemnt.get(0).get(1));
                    try {
                        strStartTime = ApplicationUtil.selectedDeviceTimeZone(activity, starttime);
                    } catch (Exception e) {

                    }
                    if (strStartTime == null || strStartTime.equals("")) {
                        strStartTime = "";
                    }
                    String strEndTime = "";
                    long endtime = Long.parseLong(listDBElemnt.get(0).get(2));
                    try {
                        strEndTime = ApplicationUtil.selectedDeviceTimeZone(activity, endtime);
                    } catch (Exception e) {
                    }
                    if (strEndTime == null || strEndTime.equals("")) {
                        strEndTime = "";
                    }

                    // A start of "0" is shown as "-" instead of a converted date, and the raw
                    // value is still passed as starttimestring.
                    if (listDBElemnt.get(0).get(1) == null || listDBElemnt.get(0).get(1).equals("") || listDBElemnt.get(0).get(1).equals("0")) {
                        strStartTime = "-";
                    }
                    if (listDBElemnt.get(0).get(2) == null || listDBElemnt.get(0).get(2).equals("") || listDBElemnt.get(0).get(2).equals("0")) {
                        strEndTime = "-";
                    }
                    // A non-null type other than "practice" opens the quiz start screen. A
                    // non-null "practice" fails this test but passes the next one, so it opens the
                    // same screen with the same arguments. The web view is reached only when
                    // column 4 is null.
                    if (listDBElemnt.get(0).get(4) != null && !listDBElemnt.get(0).get(4).equals(practiceString)) {
                        Bundle args = new Bundle();
                        args.putString("quizpracticetype", listDBElemnt.get(0).get(4));
                        args.putString("quizid", listDBElemnt.get(0).get(10));
                        args.putString("quizname", listDBElemnt.get(0).get(0));
                        args.putString("quizdesc", listDBElemnt.get(0).get(6));
                        args.putString("quizstarttime", strStartTime);
                        args.putString("quizendtime", strEndTime);
                        args.putString("quizattemptallowed", listDBElemnt.get(0).get(7));
                        args.putString("quizmyattempt", listDBElemnt.get(0).get(8));
                        args.putString("quizduration", listDBElemnt.get(0).get(9));
                        args.putString("starttimestring", listDBElemnt.get(0).get(1));
                        args.putString("endtimestring", listDBElemnt.get(0).get(2));
                        args.putString("displayfeedback", listDBElemnt.get(0).get(11));
                        args.putString("quiztopicname", listDBElemnt.get(0).get(12));
                        args.putString("topicId", listDBElemnt.get(0).get(16));

                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", args), (AppCompatActivity) activity);
                    } else if (listDBElemnt.get(0).get(4) != null && !listDBElemnt.get(0).get(4).equals(liveString)) {
                        Bundle args = new Bundle();
                        args.putString("quizpracticetype", listDBElemnt.get(0).get(4));
                        args.putString("quizid", listDBElemnt.get(0).get(10));
                        args.putString("quizname", listDBElemnt.get(0).get(0));
                        args.putString("quizdesc", listDBElemnt.get(0).get(6));
                        args.putString("quizstarttime", strStartTime);
                        args.putString("quizendtime", strEndTime);
                        args.putString("quizattemptallowed", listDBElemnt.get(0).get(7));
                        args.putString("quizmyattempt", listDBElemnt.get(0).get(8));
                        args.putString("quizduration", listDBElemnt.get(0).get(9));
                        args.putString("starttimestring", listDBElemnt.get(0).get(1));
                        args.putString("endtimestring", listDBElemnt.get(0).get(2));
                        args.putString("displayfeedback", listDBElemnt.get(0).get(11));
                        args.putString("quiztopicname", listDBElemnt.get(0).get(12));
                        args.putString("topicId", listDBElemnt.get(0).get(16));

                        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", args), (AppCompatActivity) activity);
                    } else {
                        // Opens the quiz in a web view using the URL at column 5 of the alert
                        // entry.
                        System.out.println("quiz is online");
                        Bundle aruments = new Bundle();
                        System.out.println("listDBElemnt.get(0).get(5)----> " + listDBElemnt.get(0).get(5));
                        aruments.putString("quizURL", listDBElemnt.get(0).get(5));
                        ApplicationUtil.openClass(TalbevelWebView.newInstance("1001", aruments), (AppCompatActivity) activity);
                    }

                }

            } else {
                //Navigate to Personal Event
                Bundle args = new Bundle();
                args.putString("addEventFrom", "displayPersonalEvent");
                args.putString("eventTitle", eventListMain.get(pos).get(0));
                args.putString("eventDescription", eventListMain.get(pos).get(1));
                args.putString("eventType", eventListMain.get(pos).get(2));
                args.putString("eventStartTime", eventListMain.get(pos).get(5));
                args.putString("eventEndTime", eventListMain.get(pos).get(4));
                // Column 5 is sent under both eventStartTime and event, while column 4 is the end
                // time.
                args.putString("event", eventListMain.get(pos).get(5));
                args.putString("eventTypeSome", eventListMain.get(pos).get(6));

                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance("1001", args), (AppCompatActivity) activity);
            }
        }
    }

    /**
     * Packs the assignment's flags, ids, course, submit and lock data, dates and module type into
     * a Bundle, then hands it to ApplicationUtil with the screen name
     * TalbevelAssignmentDetailGradeList. The score argument is stored under the key teacherName.
     */
    protected void OpenDetailActivity(String module_type,boolean onlineTextFlag, boolean uploadFileFlag, String topic_id, String server_id, String course_id, String course_name, String submitted_status, String assignment_status, boolean lockFlag, int position, String lockDescription, String teacherFeedBack, String score, int userMarks, int highestMarks, int averageMarks, boolean isUserFlagLock, String getFeedBackRemark, String getDueDate, String getCutOffDate, int attemptStatus) {

        Bundle argument = new Bundle();
        argument.putBoolean("flagOnlineText", onlineTextFlag);
        argument.putBoolean("flagUploadFile", uploadFileFlag);
        argument.putString("topicId", topic_id);
        argument.putString("serverId", server_id);
        argument.putString("courseId", course_id);
        argument.putString("courseName", course_name);
        argument.putString("submitStatus", submitted_status);
        argument.putBoolean("lockStatus", lockFlag);
        argument.putString("lockMessage", lockDescription);
        argument.putString("teacherName", score);
        argument.putBoolean("userFlagLock", isUserFlagLock);
        argument.putString("startDate",getDueDate);
        argument.putString("endDate",getCutOffDate);
        argument.putString("moduleType", module_type);
        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(activity,"TalbevelAssignmentDetailGradeList", argument);
    }
}
