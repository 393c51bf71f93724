/*
 * Shows a quiz's details before an attempt and starts it. onCreate takes the "parameters" bundle,
 * and onCreateView calls readQuizInfo to fill the string fields from one of three bundle forms,
 * then showQuizInfo to render them, and wires Start to startQuiz. startQuiz checks the open and
 * close times and the attempts left, then passes the fields to TalbevelQuizActivity under the
 * notification-style keys. Numbers are kept as strings and parsed with toInt, which gives 0 for
 * null or unparsable text, and 0 is read as no bound or no limit.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Start page of a quiz: name, topic, type, description, the open and close times, the attempts
 * and the time limit. Start opens TalbevelQuizActivity when the quiz is open and attempts are
 * left. The quiz comes either fully described in the bundle (keys quizname, quizdesc, ... as the
 * lists send them, or quiz_name, quiz_desc, ... as the quiz notification sends them) or by its id
 * only ("quizid"), and is then read from the database.
 */
public class TalbevelQuizStartActivity extends TalbevelModuleSearchImplActivity {

    private View view;
    private Bundle bundle;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * quizStartTime and quizEndTime are display texts, while startTimeStr and endTimeStr are the
     * raw values startQuiz compares with the current time; duration is a ready label and
     * quizDuration the time limit in seconds.
     */
    private String quizId, quizName, quizDesc, practiceType, quizStartTime, quizEndTime,
            startTimeStr, endTimeStr, attemptAllowed, myAttempt, quizDuration, duration,
            displayFeedback, topicName, courseId, cmId, topicId, grade;

    public static TalbevelQuizStartActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelQuizStartActivity fragment = new TalbevelQuizStartActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    /**
     * The context and the GetSelected callback set here are needed by initContext and formatTime
     * in onCreateView and by onResume.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        view = inflater.inflate(R.layout.talbevel_quiz_start, container, false);
        // If reading or showing the quiz fails, the error is logged and the view is still returned
        // with Start wired; fields left null fall back to "-" on screen and to 0 in startQuiz.
        try {
            readQuizInfo();
            showQuizInfo();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        Button startBtn = (Button) view.findViewById(R.id.quiz_start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz();
            }
        });
        return view;
    }

    /**
     * Fills the quiz fields from the bundle, in whichever of the three forms it comes.
     */
    private void readQuizInfo() throws Exception {
        // Without a bundle every field stays null and the screen shows the fallbacks.
        if (bundle == null) {
            return;
        }
        // The forms are tried in order: list keys first, then notification keys, then a bare
        // "quizid" read from the database; a bundle holding both name keys is read as the list
        // form.
        if (bundle.containsKey("quizname")) {
            quizId = bundle.getString("quizid");
            quizName = bundle.getString("quizname");
            quizDesc = bundle.getString("quizdesc");
            practiceType = bundle.getString("quizpracticetype");
            quizStartTime = bundle.getString("quizstarttime");
            quizEndTime = bundle.getString("quizendtime");
            startTimeStr = bundle.getString("starttimestring");
            endTimeStr = bundle.getString("endtimestring");
            attemptAllowed = bundle.getString("quizattemptallowed");
            myAttempt = bundle.getString("quizmyattempt");
            quizDuration = bundle.getString("quizduration");
            duration = bundle.getString("duration");
            displayFeedback = bundle.getString("displayfeedback");
            topicName = bundle.getString("quiztopicname");
            courseId = bundle.getString("courseId");
            cmId = bundle.getString("quizcmid");
            topicId = bundle.getString("topicId");
            grade = bundle.getString("grade");
        } else if (bundle.containsKey("quiz_name")) {
            quizId = bundle.getString("quizid");
            quizName = bundle.getString("quiz_name");
            quizDesc = bundle.getString("quiz_desc");
            practiceType = bundle.getString("is_practice");
            quizStartTime = bundle.getString("quiz_start_time");
            quizEndTime = bundle.getString("quiz_end_time");
            startTimeStr = bundle.getString("start_time_str");
            endTimeStr = bundle.getString("end_time_str");
            attemptAllowed = bundle.getString("allow_attempt");
            myAttempt = bundle.getString("myattempt");
            quizDuration = bundle.getString("quizduration");
            duration = bundle.getString("duration");
            displayFeedback = bundle.getString("displayfeedback");
            topicName = bundle.getString("quiztopicname");
            courseId = bundle.getString("courseId");
            cmId = bundle.getString("quizcmIdValue");
            topicId = bundle.getString("topicId");
            grade = bundle.getString("grade");
        } else if (bundle.getString("quizid") != null) {
            // Row columns: 0 name, 1 start, 2 end, 4 type, 6 description, 7 attempts allowed,
            // 8 own attempts, 9 duration, 10 id, 11 feedback, 12 topic name, 16 topic id.
            ArrayList<ArrayList<String>> quizRows = new AlertListEntity().getQuizAlertList(bundle.getString("quizid"), context);
            // If no row is found, only the id is kept and everything else stays null.
            if (quizRows != null && quizRows.size() > 0) {
                ArrayList<String> quizRow = quizRows.get(0);
                quizName = quizRow.get(0);
                startTimeStr = quizRow.get(1);
                endTimeStr = quizRow.get(2);
                practiceType = quizRow.get(4);
                quizDesc = quizRow.get(6);
                attemptAllowed = quizRow.get(7);
                myAttempt = quizRow.get(8);
                quizDuration = quizRow.get(9);
                quizId = quizRow.get(10);
                displayFeedback = quizRow.get(11);
                topicName = quizRow.get(12);
                topicId = quizRow.get(16);
                // Only this branch formats the times itself from the raw row values; courseId,
                // cmId, grade and duration stay null here.
                quizStartTime = formatTime(startTimeStr);
                quizEndTime = formatTime(endTimeStr);
            } else {
                quizId = bundle.getString("quizid");
            }
        }
        printLog.d("quiz start screen", "quiz id " + quizId + " type " + practiceType + " attempts " + myAttempt + "/" + attemptAllowed);
    }

    /**
     * A missing or "0" time is shown as "-".
     */
    private String formatTime(String seconds) {
        // Treats a null, empty or "0" value as no time; a value that is not a number is logged and
        // also shown as "-".
        if (seconds == null || seconds.equals("") || seconds.equals("0")) {
            return "-";
        }
        try {
            return ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(seconds));
        } catch (Exception e) {
            printLog.exception(e);
            return "-";
        }
    }

    private void showQuizInfo() {
        ((TextView) view.findViewById(R.id.quiz_start_name)).setText(quizName);
        ((TextView) view.findViewById(R.id.quiz_start_topic)).setText(topicName);
        TextView typeText = (TextView) view.findViewById(R.id.quiz_start_type);
        // Any other type, including null, is shown as live.
        if ("practice".equals(practiceType)) {
            typeText.setText(R.string.quizTypePrac_TopicContent);
        } else {
            typeText.setText(R.string.quizTypeLive_TopicContent);
        }
        CommonWebView descWebView = (CommonWebView) view.findViewById(R.id.quiz_start_desc);
        // A null description is loaded as empty HTML rather than passed on as null.
        descWebView.loadDataWithBaseURL(null, quizDesc != null ? quizDesc : "", "text/html", "utf-8", null);
        ((TextView) view.findViewById(R.id.quiz_start_open)).setText(quizStartTime != null ? quizStartTime : "-");
        ((TextView) view.findViewById(R.id.quiz_start_close)).setText(quizEndTime != null ? quizEndTime : "-");

        TextView attemptsText = (TextView) view.findViewById(R.id.quiz_start_attempts);
        // An allowed count of 0 or an unparsable one means unlimited: "3" allowed with "1" used
        // shows "1 / 3", while "0" allowed shows "1 / " plus the unlimited text.
        int allowed = toInt(attemptAllowed);
        if (allowed > 0) {
            attemptsText.setText(toInt(myAttempt) + " / " + allowed);
        } else {
            attemptsText.setText(toInt(myAttempt) + " / " + getString(R.string.views_quiz_unlimited));
        }

        TextView durationText = (TextView) view.findViewById(R.id.quiz_start_duration);
        // A label from the bundle wins; otherwise it is built from quizDuration and stored back
        // into duration, so startQuiz passes it on. For 5400 seconds, 5400 / 3600 gives 1 hour and
        // (5400 % 3600) / 60 gives 30 minutes.
        if (duration == null || duration.equals("")) {
            // The time limit is kept in seconds; 0 means none.
            long seconds = toInt(quizDuration);
            duration = seconds > 0 ? ApplicationUtil.getStringFormat(context, R.string.attempt_time,
                    new String[]{String.valueOf(seconds / 3600), String.valueOf((seconds % 3600) / 60)}) : "-";
        }
        durationText.setText(duration);
    }

    /**
     * Null, empty or non-numeric text gives 0, which the callers read as no limit or no time.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the quiz when it is open now and attempts are left; otherwise tells the user why not.
     */
    private void startQuiz() {
        // A start or end of 0 means that side has no bound. With start 1000 and
        // getCurrentUnixTime() at 900, the quiz is not open yet; with end 800 it is past due.
        long now = ApplicationUtil.getCurrentUnixTime();
        long start = toInt(startTimeStr);
        long end = toInt(endTimeStr);
        if (start > 0 && start > now) {
            displayErrorMsg(getString(R.string.views_quiz_not_open));
            return;
        }
        if (end > 0 && end < now) {
            displayErrorMsg(getString(R.string.DUEDATE_MESSAGE_ALERT));
            return;
        }
        int allowed = toInt(attemptAllowed);
        // With 2 allowed and 2 used, no attempt is left; with 0 allowed, the count is never
        // checked.
        if (allowed > 0 && toInt(myAttempt) >= allowed) {
            displayErrorMsg(getString(R.string.views_quiz_no_attempts));
            return;
        }

        // The keys TalbevelQuizActivity reads.
        Bundle quizBundle = new Bundle();
        quizBundle.putString("is_practice", practiceType);
        quizBundle.putString("quizid", quizId);
        quizBundle.putString("quiz_name", quizName);
        quizBundle.putString("quiz_desc", quizDesc);
        quizBundle.putString("quiz_start_time", quizStartTime);
        quizBundle.putString("quiz_end_time", quizEndTime);
        // The numeric values are written back as parsed ints, so an unparsable value reaches the
        // quiz screen as "0".
        quizBundle.putString("allow_attempt", String.valueOf(allowed));
        quizBundle.putString("myattempt", String.valueOf(toInt(myAttempt)));
        quizBundle.putString("quizduration", String.valueOf(toInt(quizDuration)));
        quizBundle.putString("duration", duration);
        quizBundle.putString("start_time_str", startTimeStr);
        quizBundle.putString("end_time_str", endTimeStr);
        quizBundle.putString("displayfeedback", displayFeedback);
        quizBundle.putString("quiztopicname", topicName);
        quizBundle.putString("courseId", courseId);
        quizBundle.putString("quizcmIdValue", cmId);
        quizBundle.putString("topicId", topicId);
        quizBundle.putString("grade", grade);
        printLog.d("quiz start screen", "start quiz " + quizId);
        ApplicationUtil.openClass(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(), quizBundle), (AppCompatActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelQuizStartActivity.class.getName();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(R.string.quizheading);
        getSelected.getSelectedFragmentName(4, false);
        getSelected.getSelectedFragmentName(4, this);
        // The quiz name and id are sent with the view event, so they are read after onCreateView
        // has filled them.
        sendAnalyticEventDataFireBase("Quiz Start", "", quizName, quizId, "view_screen");
        setHelpURL();
    }

    @Override
    protected void setHelpURL() {
        helpWebURL = context.getString(R.string.quizListHelpUrl);
    }
}
