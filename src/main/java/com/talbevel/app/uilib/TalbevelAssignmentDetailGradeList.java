/*
 * Shows one assignment and, depending on the role and its detail row, either a locked message, an
 * online-text editor for submitting, or the list of submissions. onCreate reads the ids from the
 * bundle. onCreateView wires the views and starts a thread that fills in a missing topic id from
 * activities and loads the detail row. Only when checkApplicationPackage holds, the thread also
 * loads the submitted and then the graded entries. A Handler then calls showAssignment on the
 * view's thread. A submission is written to assignment_submit and sent by HighFrequencySync when
 * online.
 */
package com.talbevel.app.uilib;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.TeacherGradedSubmittedListDto;
import com.talbevel.app.bean.TeacherSubmittedGradedDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * One assignment ("serverId", also "assignmentId"/"assignId", of topic "topicId"): its detail,
 * dates and status. A student writes the online text and submits it (kept in assignment_submit
 * until the sync sends it); a resubmission is allowed unless "userFlagLock". A teacher sees the
 * submissions with their grades, and a tap opens the submission.
 */
public class TalbevelAssignmentDetailGradeList extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private TextView nameText, detailText, descriptionText, listStatus;
    private EditText onlineText;
    private Button submitButton;
    private ListView submissionListView;
    private Handler loadHandler;
    private String serverId, topicId, courseId, courseName, moduleType;
    private boolean userFlagLock;
    /**
     * Stays null when no detail row is found; showAssignment then shows the no-data state.
     */
    private ArrayList<String> assignmentDetail;
    /**
     * Rebuilt by the loading thread. The list adapter takes its rows in the same order, so a
     * tapped position indexes this list.
     */
    private ArrayList<TeacherSubmittedGradedDto> submissions = new ArrayList<>();

    public static TalbevelAssignmentDetailGradeList newInstance(String fragmentName, Bundle bundle) {
        TalbevelAssignmentDetailGradeList fragment = new TalbevelAssignmentDetailGradeList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            serverId = bundle.getString("serverId");
            // The id keys are tried in turn: "serverId", then "assignmentId", then "assignId". For
            // example, a bundle holding only assignId "42" gives serverId "42".
            if (serverId == null) {
                serverId = bundle.getString("assignmentId") != null ? bundle.getString("assignmentId") : bundle.getString("assignId");
            }
            topicId = bundle.getString("topicId");
            courseId = bundle.getString("courseId");
            courseName = bundle.getString("courseName");
            // When no module type is given, it defaults to "assign" for the detail query and for
            // the stored submission.
            moduleType = bundle.getString("moduleType") != null ? bundle.getString("moduleType") : "assign";
            // getBoolean returns false when the key is absent, which allows a resubmission.
            userFlagLock = bundle.getBoolean("userFlagLock");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_assignment_detail_grade_list, container, false);
        try {
            nameText = (TextView) view.findViewById(R.id.assignmentname);
            detailText = (TextView) view.findViewById(R.id.assignmentdetail);
            descriptionText = (TextView) view.findViewById(R.id.assignmentdescription);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            onlineText = (EditText) view.findViewById(R.id.onlinetext);
            submitButton = (Button) view.findViewById(R.id.submitassignment);
            submissionListView = (ListView) view.findViewById(R.id.submissionlist);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOnlineText();
                }
            });
            submissionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    openSubmission(submissions.get(position));
                }
            });
            // Created on the thread running onCreateView, so showAssignment touches the views
            // there rather than on the loader thread.
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    showAssignment();
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When no topic id is given, it is taken from the activities row with this
                        // server id; if there is no such row, it stays null.
                        if (topicId == null) {
                            ArrayList<ArrayList<String>> activity = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("activities",
                                    new String[]{"topic_server_id"}, "server_id=?", new String[]{String.valueOf(serverId)}, null, null, null);
                            topicId = activity.isEmpty() ? null : activity.get(0).get(0);
                        }
                        AssignmentEntity assignmentEntity = new AssignmentEntity(topicId, serverId, context);
                        ArrayList<ArrayList<String>> detail = assignmentEntity.getAssignmentDetail(serverId, moduleType);
                        // Only the first detail row is kept, as the column list of showAssignment.
                        if (detail != null && !detail.isEmpty()) {
                            assignmentDetail = detail.get(0);
                        }
                        submissions = new ArrayList<>();
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            TeacherGradedSubmittedListDto gradeDetail = new AssignmentEntity(context).getAssignmentGradeDetail(serverId);
                            // Submitted entries come first and graded ones after, and the list
                            // shows them in that order.
                            if (gradeDetail.getListSubmitted() != null) {
                                submissions.addAll(gradeDetail.getListSubmitted());
                            }
                            if (gradeDetail.getListGraded() != null) {
                                submissions.addAll(gradeDetail.getListGraded());
                            }
                        }
                    } catch (Exception e) {
                        // Errors are only logged, and the message below is still sent, so the
                        // screen shows whatever had loaded, possibly the no-data state.
                        ApplicationUtil.loggerInfo(e);
                    }
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    /**
     * Detail row columns: 0 description, 2 name, 4 type, 5 available from, 6 available till,
     * 8 is_submit, 9 submit status, 14 is_access, 15 lock message, 19 submitted text.
     */
    private void showAssignment() {
        printLog.d("assignment detail", "assignment " + serverId + " of topic " + topicId + " : " + assignmentDetail);
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        // Falls back to the generic assignment title when the caller gave no course name.
        topHeaderText.setText(courseName != null ? courseName : getString(R.string.assignment));
        if (assignmentDetail == null) {
            nameText.setText(R.string.assignment);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
        } else {
            nameText.setText(assignmentDetail.get(2));
            // The status comes from column 9, then from the bundle's "submitStatus", and is shown
            // as "-" if both are null.
            String status = assignmentDetail.get(9) != null ? assignmentDetail.get(9) : (bundle != null ? bundle.getString("submitStatus") : null);
            detailText.setText(getString(R.string.screens_a_due, dateText(assignmentDetail.get(6)))
                    + "\n" + getString(R.string.screens_a_status, status != null ? status : "-"));
            if (assignmentDetail.get(0) != null) {
                descriptionText.setText(Html.fromHtml(assignmentDetail.get(0)));
            }
            // The assignment is locked only when column 14 is "false" in any letter case; null or
            // any other value counts as open.
            boolean locked = "false".equalsIgnoreCase(assignmentDetail.get(14));
            // It counts as submitted only when column 8 is exactly "1".
            boolean submitted = "1".equals(assignmentDetail.get(8));
            if (locked) {
                listStatus.setVisibility(View.VISIBLE);
                listStatus.setText(getString(R.string.lockmsg_Alertlist, assignmentDetail.get(15) != null ? " " + assignmentDetail.get(15) : ""));
            } else if (!ApplicationUtil.checkApplicationPackage(context) && (!submitted || !userFlagLock)) {
                onlineText.setVisibility(View.VISIBLE);
                // The field is prefilled with the previously submitted text from column 19, so a
                // resubmission starts from the earlier answer.
                onlineText.setText(assignmentDetail.get(19) != null ? assignmentDetail.get(19) : "");
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText(submitted ? getString(R.string.resubmit) : getString(R.string.screens_a_submit));
            }
        }
        if (ApplicationUtil.checkApplicationPackage(context)) {
            ArrayList<String> rows = new ArrayList<>();
            for (TeacherSubmittedGradedDto submission : submissions) {
                // The grade is appended only when it is not null, for example "Ana Lee  graded
                // 8".
                rows.add(submission.getFirst_name() + " " + submission.getLast_name() + "  " + submission.getGradingstatus()
                        + (submission.getGrade() != null ? "  " + submission.getGrade() : ""));
            }
            // This message can replace the no-data or lock text set above, since both use the same
            // status view.
            if (rows.isEmpty()) {
                listStatus.setVisibility(View.VISIBLE);
                listStatus.setText(R.string.screens_a_no_submission);
            }
            submissionListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
        }
    }

    private String dateText(String timeStamp) {
        // A null, "0" or empty timestamp shows as "-"; anything else is formatted with the pattern
        // below.
        if (timeStamp == null || timeStamp.equals("0") || timeStamp.isEmpty()) {
            return "-";
        }
        return ApplicationUtil.getInstance().getDateTimeFromTimeStamp(timeStamp, "dd MMM yyyy HH:mm");
    }

    /**
     * Keeps the online text as the user's submission (status 0: not sent) and starts sending it.
     */
    private void submitOnlineText() {
        String text = onlineText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context, R.string.all_fields_blank, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("topic_id", topicId);
        values.put("server_id", serverId);
        values.put("mod_name", moduleType);
        values.put("type", "online_text");
        // Holds the current Unix time taken when the submission was made.
        values.put("available_time", ApplicationUtil.getCurrentUnixTime());
        values.put("text", text);
        values.put("status", "0");
        values.put("user_id", ApplicationUtil.userId);
        values.put("is_submit", "1");
        // First updates any row for this assignment and user. Only when none matched is a new row
        // inserted, so a resubmission replaces the earlier text instead of adding a row.
        int updated = ApplicationUtil.getInstance().updateDataInDB("assignment_submit", values, context,
                "server_id=? and user_id=?", new String[]{String.valueOf(serverId), ApplicationUtil.userId});
        if (updated == 0) {
            ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, values, context);
        }
        MLog.info("assignment " + serverId + " submitted, waiting for sync");
        // When offline, no send is started here and the row is left with status 0.
        if (ApplicationUtil.checkInternetConn(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread so that the send does not block the UI.
                    HighFrequencySync.sendAssignmentSubmission(context);
                }
            }).start();
        }
        Toast.makeText(context, getString(R.string.txtActivityAssignSubmit, nameText.getText()), Toast.LENGTH_SHORT).show();
        // The editor stays closed until the screen is built again, which blocks a second tap on
        // the same submission.
        submitButton.setVisibility(View.GONE);
        onlineText.setEnabled(false);
    }

    private void openSubmission(TeacherSubmittedGradedDto submission) {
        Bundle args = new Bundle();
        args.putString("sendername", submission.getFirst_name() + " " + submission.getLast_name());
        args.putString("submitId", submission.getSubmit_id());
        args.putString("assignId", serverId);
        args.putString("topicId", topicId);
        args.putString("courseId", courseId);
        args.putString("courseName", courseName);
        args.putString("moduleType", moduleType);
        args.putString("gradeStatus", submission.getGradingstatus());
        // The opened submission is always passed with userFlagLock true.
        args.putBoolean("userFlagLock", true);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSubmitAssignmentDetailActivity", args);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelAssignmentDetailGradeList.class.getName();
        getSelected.getSelectedFragmentName(6, false);
        getSelected.getSelectedFragmentName(6, this);
        // The assignment's server id is sent with the event on every resume.
        sendAnalyticEventDataFireBase("Assignment Detail", "", "assignment", serverId, "view_screen");
    }
}
