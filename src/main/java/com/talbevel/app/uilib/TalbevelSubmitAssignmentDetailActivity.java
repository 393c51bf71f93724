/*
 * Shows one submitted assignment. onCreate resolves the assignment and submission ids from the
 * parameter bundle. onCreateView wires Resubmit and starts a background thread that reads the
 * assignment name, the submission row and its grade from the local database into assignmentName
 * and submission. The thread then signals a Handler made on the main thread, which calls
 * showSubmission if the fragment is still added. showSubmission merges those values with ones
 * passed in the bundle, preferring database values, and fills the header, name and detail text.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A submitted assignment ("assignId", submission "submitId", else the user's own): the submitted
 * text or file, its status, grade, grader ("sendername") and feedback. When a resubmission is
 * allowed ("userFlagLock" false) Resubmit opens the assignment again.
 */
public class TalbevelSubmitAssignmentDetailActivity extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private TextView nameText, detailText, submissionText;
    private Button resubmitButton;
    private Handler loadHandler;
    /**
     * assignmentName and submission are written by the worker thread and read only by
     * showSubmission, after the handler message.
     */
    private String assignId, submitId, assignmentName;
    // the submission's text, file_name and status (assignment_submit), then its grade and
    // feedback comment (assignment_grade_detail)
    private ArrayList<String> submission;

    public static TalbevelSubmitAssignmentDetailActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelSubmitAssignmentDetailActivity fragment = new TalbevelSubmitAssignmentDetailActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no parameter bundle an empty one is used, so later getString calls return null
        // instead of throwing.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Callers may pass the id as assignId or serverId, and assignId wins when both are set:
        // assignId "12" with serverId "40" gives 12.
        assignId = bundle.getString("assignId") != null ? bundle.getString("assignId") : bundle.getString("serverId");
        submitId = bundle.getString("submitId");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_submit_assignment_detail, container, false);
        try {
            nameText = (TextView) view.findViewById(R.id.assignmentname);
            detailText = (TextView) view.findViewById(R.id.submissiondetail);
            submissionText = (TextView) view.findViewById(R.id.submissiontext);
            resubmitButton = (Button) view.findViewById(R.id.resubmitassignment);
            resubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies all of the caller's parameters and adds serverId set to the resolved
                    // id, so the assignment screen gets it even when the caller passed only
                    // assignId.
                    Bundle args = new Bundle(bundle);
                    args.putString("serverId", assignId);
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", args);
                }
            });
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Guards against the thread finishing after the fragment was removed, when
                    // getString and the views could no longer be used.
                    if (isAdded()) {
                        showSubmission();
                    }
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<ArrayList<String>> activity = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("activities",
                                new String[]{"name"}, "server_id=?", new String[]{String.valueOf(assignId)}, null, null, null);
                        // With no matching activity row assignmentName stays null, and
                        // showSubmission shows the generic assignment label.
                        if (!activity.isEmpty()) {
                            assignmentName = activity.get(0).get(0);
                        }
                        String[] columns = {"text", "file_name", "status", "user_id"};
                        ArrayList<ArrayList<String>> rows = new ArrayList<>();
                        // A specific submission is looked up first when submitId is given. If it
                        // is absent or matches no row, the user-based lookup below runs instead.
                        if (submitId != null && !submitId.isEmpty()) {
                            rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("assignment_submit", columns,
                                    "server_id=? and submit_id=?", new String[]{String.valueOf(assignId), submitId}, null, null, null);
                        }
                        if (rows.isEmpty()) {
                            // the submission of the student named by the caller, else the user's own
                            String submitUserId = bundle.getString("submit_user_id") != null ? bundle.getString("submit_user_id") : ApplicationUtil.userId;
                            rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("assignment_submit", columns,
                                    "server_id=? and user_id=?", new String[]{String.valueOf(assignId), submitUserId}, null, null, null);
                        }
                        if (!rows.isEmpty()) {
                            // The grade query's remove(3) both supplies the user_id for the lookup
                            // and drops it from the list, so grade and feedback are appended at
                            // indexes 3 and 4.
                            submission = rows.get(0);
                            // in place of its user_id, the grade and feedback the sync keeps for that student's submission
                            ArrayList<ArrayList<String>> grades = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("assignment_grade_detail",
                                    new String[]{"grade", "feedbackcomment"}, "assignment_server_id=? and userid=?",
                                    new String[]{String.valueOf(assignId), submission.remove(3)}, null, null, null);
                            // Two nulls when no grade row exists keep indexes 3 and 4 present for
                            // showSubmission, which reads them without size checks.
                            submission.addAll(grades.isEmpty() ? Arrays.asList((String) null, null) : grades.get(0));
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    // Sent outside the try, so the screen is still filled, from bundle values
                    // alone, when a query failed.
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    /**
     * Status starts from the bundle (assignmentSubmitted, else gradeStatus) and grade from
     * ProgressValue. Database values replace them when present, and the detail text gets one line
     * each for status, grade, grader and feedback.
     */
    private void showSubmission() {
        printLog.d("submitted assignment", "assignment " + assignId + " submission " + submitId + " : " + submission);
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(bundle.getString("courseName") != null ? bundle.getString("courseName") : getString(R.string.assignment));
        nameText.setText(assignmentName != null ? assignmentName : getString(R.string.assignment));
        String status = bundle.getString("assignmentSubmitted") != null ? bundle.getString("assignmentSubmitted") : bundle.getString("gradeStatus");
        String grade = bundle.getString("ProgressValue");
        StringBuilder detail = new StringBuilder();
        if (submission != null) {
            if (submission.get(2) != null) {
                status = submission.get(2);
            }
            // An empty grade or the text "null" counts as missing, so the bundle's ProgressValue
            // is kept.
            if (submission.get(3) != null && !submission.get(3).isEmpty() && !submission.get(3).equalsIgnoreCase("null")) {
                grade = submission.get(3);
            }
            // HTML submission text takes precedence. A file-only submission shows its file name as
            // plain text.
            if (submission.get(0) != null) {
                submissionText.setText(Html.fromHtml(submission.get(0)));
            } else if (submission.get(1) != null) {
                submissionText.setText(submission.get(1));
            }
        }
        // The status line is always present, shown as "-" when neither source has one. The other
        // lines appear only when their value is set.
        detail.append(getString(R.string.screens_a_status, status != null ? status : "-"));
        if (grade != null) {
            detail.append("\n").append(getString(R.string.screens_a_grade, grade));
        }
        if (bundle.getString("sendername") != null) {
            detail.append("\n").append(getString(R.string.screens_a_graded_by, bundle.getString("sendername")));
        }
        if (submission != null && submission.get(4) != null && !submission.get(4).isEmpty()) {
            // Feedback is stored as HTML and is reduced to plain text for the detail view.
            detail.append("\n").append(getString(R.string.screens_a_feedback, Html.fromHtml(submission.get(4)).toString()));
        }
        detailText.setText(detail.toString());
        // The flag defaults to true, so Resubmit is made visible only when the caller explicitly
        // passes userFlagLock false and checkApplicationPackage returns false.
        if (!bundle.getBoolean("userFlagLock", true) && !ApplicationUtil.checkApplicationPackage(context)) {
            resubmitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelSubmitAssignmentDetailActivity.class.getName();
        getSelected.getSelectedFragmentName(6, false);
        getSelected.getSelectedFragmentName(6, this);
        // Logs a view event keyed by the resolved assignment id.
        sendAnalyticEventDataFireBase("Submitted Assignment", "", "assignment", assignId, "view_screen");
    }
}
