/*
 * Shows the site-survey list below a shared toolbar and applies the due-date and attempt rules for
 * each survey. newInstance packs a name and a parameter bundle as arguments, and onCreate unpacks
 * them. onAttach captures the host, its GetSelected callback and the shared toolbar. onCreateView
 * configures the toolbar, finds the course for a given survey id, creates two UI-thread handlers
 * and starts loadSurveyList. The loader thread fills the three list fields and signals
 * progressHandler, which runs createSurveyListView to bind a SurveySiteAdapter; failures go
 * through errorhandler. checkSurveyDuedate returns a status string from the due date and the last
 * response time.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.SurveySiteAdapter;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.SurveyListArrayDTO;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelSiteSurveyActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Parameter bundle from newInstance; it is read for isRecentActivity, activityType and
     * surveyId, and may be null.
     */
    private Bundle bundle;
    Context context;
    /**
     * Host callback cast in onAttach; onResume reports this screen through it on every resume.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    private View view;
    /**
     * Both handlers are built on the UI thread in onCreateView so the loader thread can hand its
     * outcome back; they must exist before loadSurveyList starts.
     */
    Handler errorhandler, progressHandler;
    Toolbar toolbar;
    private ImageButton courseSurveyBtn;
    private SimpleAlphaAnimatedTextView topHeaderText;
    ProgressDialog progressDialog;
    LinearLayout locklayout;
    private LinearLayoutManager mLayoutManager;
    private SurveySiteAdapter surveyAdapter;
    /**
     * When true, the loader swaps the archived list for an empty one, and the flag goes on to the
     * adapter and the course survey screen.
     */
    private boolean isRecentActivity = false;
    /**
     * courseId and courseName are set only by initializeCourseData; otherwise they stay 0 and null
     * when passed to the adapter.
     */
    private int courseId;
    private String courseName;
    private String surveyId;

    // Lists loaded from the DB and displayed in the UI.
    private ArrayList<ArrayList<String>> listDBElemnt, listArchiveElemnt, listRedElemnt;
    /**
     * Replaced by the loader thread on each load; its three getters feed the list fields.
     */
    private SurveyListArrayDTO surveyListArrDTO = new SurveyListArrayDTO();


    /**
     * The name is stored under fragmentname and the caller's bundle under parameters; onCreate
     * reads the same two keys back, so they must stay in step.
     */
    public static TalbevelSiteSurveyActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelSiteSurveyActivity fragment = new TalbevelSiteSurveyActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so the loaded lists and handlers stay
        // in the fields.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects arguments to be set, as newInstance does; if getArguments() returns null this
        // line throws.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Throws ClassCastException if the host does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        // The toolbar comes from the shared ApplicationUtil instance and must be set here before
        // onCreateView looks up its buttons.
        toolbar = ApplicationUtil.getInstance().getToolBar();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_survey_screen, container, false);
        currentClassName = TalbevelSiteSurveyActivity.class.getName();

        courseSurveyBtn = (ImageButton) toolbar.findViewById(R.id.topHeaderButton1);
        courseSurveyBtn.setBackground(getResources().getDrawable(R.drawable.course_survey_top));
        courseSurveyBtn.setContentDescription(getString(R.string.course_survey));
        // Starts hidden; onResume makes it visible unless the application difference key is 3 or
        // the bundle carries activityType.
        courseSurveyBtn.setVisibility(View.GONE);
        // to navigate to course Survey from TalbevelSiteSurveyActivity activity
        courseSurveyBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Bundle bundle1 = new Bundle();

                // Forwards the current isRecentActivity flag to the course survey screen.
                bundle1.putBoolean("isRecentActivity", isRecentActivity);
                ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), bundle1), (AppCompatActivity) getActivity());


            }
        });


        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        CustomAnimatedImageButton ib = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // Hides the shared search button while this list is shown.
        ib.setVisibility(View.INVISIBLE);

        if (bundle != null)
            isRecentActivity = bundle.getBoolean("isRecentActivity", false);
        // Runs after courseSurveyBtn is looked up, because it hides that button when the bundle
        // carries activityType.
        initializeCourseData();

        try {

            // A Handler with no explicit Looper binds to the calling thread's looper, here the UI
            // thread, so createSurveyListView touches views on that thread.
            progressHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    createSurveyListView();
                    return false;
                }
            });

            errorhandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });

            // setHelpURL reads context, so it relies on onAttach having run first.
            setHelpURL();
        } catch (Exception e) {

            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // Starts the background load last, once both handlers exist to receive its result.
        loadSurveyList();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        getSelected.getSelectedFragmentName(30, false);
        // Resets the header text on every resume, since the toolbar is shared across screens.
        topHeaderText.setText(R.string.sitesurveyname);

        if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3 && (bundle == null || !bundle.containsKey("activityType")))
            courseSurveyBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loaded survey list through the adapter, or a no-records message when it is empty.
     */
    public void createSurveyListView() {
        try {
            CustomAnimatedTextView statusText = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
            RecyclerView surveyList = (RecyclerView) view.findViewById(R.id.surveylistlinear);

            // Null means no list was ever loaded, for example when the loader got a null DTO; both
            // null and empty show the no-records text.
            if (listDBElemnt == null || listDBElemnt.isEmpty()) {
                surveyList.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.NO_RECORDS_survey));

            } else {
                // In this branch a divider is added only when the list has none, so a reload after
                // a delete does not stack dividers; the layout manager and adapter are rebuilt on
                // every call.
                statusText.setVisibility(View.GONE);
                surveyList.setVisibility(View.VISIBLE);

                /**
                 Adding a Divider of Type ListDivider to the RecyclerView
                 **/
                if (surveyList.getItemDecorationCount() == 0)
                    surveyList.addItemDecoration(new ListDivider(context));
                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(getActivity());
                surveyList.setLayoutManager(mLayoutManager);

                // The adapter gets this screen, the lock layout, all three lists, the course id
                // and name, and the recent flag.
                surveyAdapter = new SurveySiteAdapter(this, locklayout, listDBElemnt, context, courseId, listArchiveElemnt, isRecentActivity, courseName, listRedElemnt);
                surveyList.setAdapter(surveyAdapter);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Dismisses any progress dialog whether the list was bound, empty, or failed inside the
        // try.
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    /**
     * Loads the site survey list from the DB on a background thread and notifies the handlers.
     */
    public void loadSurveyList() {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    SurveyEntity surveyEntity = new SurveyEntity("sitesurvey", 1);
                    surveyListArrDTO = surveyEntity.getCourseSurveyList();
                    // With a null DTO the list fields keep their previous values, yet the
                    // completion message below is still sent.
                    if (surveyListArrDTO != null)
                        if (!isRecentActivity) {
                            listDBElemnt = surveyListArrDTO.getSurveyFilteredList();
                            listArchiveElemnt = surveyListArrDTO.getSurveyArcheivedList();
                            listRedElemnt = surveyListArrDTO.getsurveyRedList();
                        } else {
                            listDBElemnt = surveyListArrDTO.getSurveyFilteredList();
                            // In recent-activity mode archived surveys are dropped by using an
                            // empty list.
                            listArchiveElemnt = new ArrayList<ArrayList<String>>();
                            listRedElemnt = surveyListArrDTO.getsurveyRedList();
                        }

                    // The empty message only signals completion; the results travel through the
                    // fields, which createSurveyListView reads on the UI thread.
                    progressHandler.sendEmptyMessage(0);


                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    // Any failure goes to errorhandler, which dismisses the progress dialog and
                    // shows the application error on the UI thread.
                    errorhandler.sendEmptyMessage(0);

                    e.printStackTrace();
                }

            }
        });

        t.start();
    }

    /**
     * Set by checkSurveyDuedate before its rules run; null or empty means no recorded response.
     */
    protected String surveyResponseTime;

    /**
     * Returns displayEndDatealert, displayaAttemptQuesAlert, success, or an empty string for an
     * unrecognised attempt type, matched case-insensitively. Times are Unix seconds compared with
     * getCurrentUnixTime, and a due date of "0" means none. In every type the due date is tested
     * first, so an expired survey reports the end-date alert even inside a waiting window. A
     * non-numeric due date or response time throws NumberFormatException to the caller.
     */
    public String checkSurveyDuedate(String surveyServerId, String attemptType, String questionnaire_due_date, String survey_small_duration, String survey_large_duration, String survey_max_question, String survey_autorelease_date) {

        try {
            surveyResponseTime = new SurveyEntity(surveyServerId, context).surveyTimestampResponse();

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // Unlimited ignores earlier responses; only the due date can block it.
        if (attemptType.equalsIgnoreCase("unlimited")) {

            if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0")) {
                printLog.d("survey site list", "survey response end date time is less" + questionnaire_due_date);
                return "displayEndDatealert";
            } else {

                return "success";
            }

        } else if (attemptType.equalsIgnoreCase("once")) {

            if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0")) {
                return "displayEndDatealert";
            } else if (surveyResponseTime != null && !surveyResponseTime.equals("")) {
                printLog.d("survey site list", "user can attempt once time--->" + attemptType);
                return "displayaAttemptQuesAlert";
            } else {
                printLog.d("survey site list", "user can attempt daily in else--->" + attemptType + " time is--->");
                return "success";
            }

        } else if (attemptType.equalsIgnoreCase("daily")) {
            // a new attempt is allowed once a day has passed since the last response
            long surveyDiffTime;

            // Without a recorded response only the due date is checked.
            if (surveyResponseTime != null && !surveyResponseTime.trim().equals("")) {

                // Example: a response at 1000 and now 88000 give 87000, above 86400, so success;
                // now 80000 gives 79000 and the re-attempt alert.
                surveyDiffTime = ApplicationUtil.getCurrentUnixTime() - Long.valueOf(surveyResponseTime);
                printLog.d("survey site list", "user can attempt daily diff time is--->" + surveyDiffTime + "surveydailytime is  is--->" + 86400);

                if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0")) {
                    return "displayEndDatealert";
                } else if (surveyDiffTime <= 86400) {
                    printLog.d("survey site list", "user can attempt daily--->" + attemptType + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "displayaAttemptQuesAlert";
                } else {
                    printLog.d("survey site list", "user can attempt daily in else--->" + attemptType + "surveyDiffTime time is--->" + surveyDiffTime);
                    return "success";
                }


            } else {
                printLog.d("survey site list", "user can attempt daily  time in blank--->" + attemptType);
                if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0"))
                    return "displayEndDatealert";
                return "success";
            }


        }
        else if (attemptType.equalsIgnoreCase("weekly")) {
            long surveyWeeklyAttemptedtTime, surveyDiffTime;
            surveyWeeklyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
            printLog.d("survey site list", "user can attempt SurveyWeeklyAttemptedtTime is--->" + " surveyResponsetime is---->" + surveyResponseTime + surveyWeeklyAttemptedtTime);

            if (surveyResponseTime != null && !surveyResponseTime.equals("")) {

                // The weekly window is 604800 seconds (7 × 86400); because the test is <=, a
                // difference of exactly 604800 still counts as inside it.
                surveyDiffTime = surveyWeeklyAttemptedtTime - Long.valueOf(surveyResponseTime);
                if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0")) {
                    return "displayEndDatealert";
                } else {
                    if (surveyDiffTime <= 604800) {
                        printLog.d("survey site list", "user can attempt daily--->" + attemptType + "surveyDiffTime time is--->" + surveyDiffTime);
                        return "displayaAttemptQuesAlert";
                    } else {
                        printLog.d("survey site list", "user can attempt daily in else--->" + attemptType + "surveyDiffTime time is--->" + surveyDiffTime);
                        return "success";
                    }

                }
            } else {
                printLog.d("survey site list", "user can attempt weekly time in blank--->" + attemptType);
                if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0"))
                    return "displayEndDatealert";
                return "success";
            }

        } else if (attemptType.equalsIgnoreCase("monthly")) {
            long surveyMonthlyAttemptedtTime, surveyDiffTime;
            surveyMonthlyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();

            printLog.d("survey site list", "user can attempt SurveyWeeklyAttemptedtTime is--->" + " surveyResponsetime is---->" + surveyResponseTime + surveyMonthlyAttemptedtTime);

            if (surveyResponseTime != null && !surveyResponseTime.equals("")) {

                // The monthly window is a fixed 2592000 seconds (30 × 86400), not a calendar
                // month; a response 29 days ago gives 2505600, inside the window, so the
                // re-attempt alert.
                surveyDiffTime = surveyMonthlyAttemptedtTime - Long.valueOf(surveyResponseTime);
                if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0")) {
                    return "displayEndDatealert";
                } else {
                    if (surveyDiffTime <= 2592000) {
                        printLog.d("survey site list", "user can attempt monthly--->" + attemptType + "surveyDiffTime time is--->" + surveyDiffTime);
                        return "displayaAttemptQuesAlert";
                    } else {
                        printLog.d("survey site list", "user can attempt daily in else--->" + attemptType + "surveyDiffTime time is--->" + surveyDiffTime);
                        return "success";
                    }

                }
            } else {
                printLog.d("survey site list", "user can attempt  in else--->" + attemptType);
                if (Long.valueOf(questionnaire_due_date) < ApplicationUtil.getCurrentUnixTime() && !questionnaire_due_date.trim().equals("0"))
                    return "displayEndDatealert";
                return "success";
            }
        } else {
            return "";
        }
    }


    /**
     * This method shows a confirmation dialog before deleting a survey.
     *
     * @param alertMsg
     * @param surveyServerId
     * @param course_id
     */
    public void displayDeleteAlert(String alertMsg, final String surveyServerId, final int course_id) {

        printLog.d("survey site list", "survey archive deleted Activity-delete a record Id" + surveyServerId);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder.setMessage(alertMsg);
        // The positive slot carries the negativebtn_surveyActi label and only closes the dialog;
        // the negative slot, labelled positivebtn_surveyActi, performs the delete.
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.negativebtn_surveyActi), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                // the dialog box and do nothing

            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.positivebtn_surveyActi), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // The analytics event is sent before the delete is tried, so it is recorded even
                // when the delete fails.
                sendAnalyticEventDataFireBase("Site Survey", "", "delete", "Survey Deleted ", "action_performed");

                try {

                    SurveyEntity surveyEntity = new SurveyEntity();
                    // Deletes on the UI thread; on success a toast shows and loadSurveyList
                    // reloads the list in the background.
                    surveyEntity.deleteSurvey(surveyServerId, course_id);

                    Toast.makeText(context, getString(R.string.SURVEY_DELETED), Toast.LENGTH_SHORT).show();
                    loadSurveyList();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    Toast.makeText(context, getString(R.string.NOTE_DELETED_FALIURE), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Button colours are set in onShow because getButton returns the buttons only once the
        // dialog has been built.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });
        // show it
        alertDialog.show();


    }

    /*
    This method will show the alert when question due date exceeds its end date time.
     */
    public void displayEndDateAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Not cancelable, so the user can leave it only through its OK button.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(getString(R.string.DUEDATE_MESSAGE_ALERT));

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                return;

            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });
        alertDialog.show();
    }


    @Override
    protected void setHelpURL() {
        // Depends on context, which onAttach sets.
        helpWebURL = context.getString(R.string.forumHelpUrl);

    }

    /*
    This method will show alert when user reattempt the question
     */
    public void displayAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Like the end-date alert, it closes only through its OK button.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(getString(R.string.QUES_ATTEMPT_ALERT));

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                return;
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });

        alertDialog.show();
    }

    /**
     * Acts only when the bundle has activityType: it reads surveyId, hides the course survey
     * button and looks up the course linked to that survey. The first row in sequence order
     * supplies courseId and courseName; with no rows they stay 0 and null.
     */
    public void initializeCourseData() {
        if (bundle != null && bundle.containsKey("activityType")) {

            surveyId = bundle.getString("surveyId");
            courseSurveyBtn.setVisibility(View.GONE);
            // quotes are doubled so the id cannot break out of the SQL string literal
            String sql = "SELECT distinct c.course_server_id,c.full_name " + " FROM survey survey" + " JOIN course c ON survey.course_server_id = c.course_server_id  " +
                    " where questionnaire_survey_id='" + String.valueOf(surveyId).replace("'", "''") + "' and survey.visible =1" +
                    " order by sequence";
            // Each row holds course_server_id then full_name, following the SELECT column order.
            ArrayList<ArrayList<String>> objList = ApplicationUtil.getInstance().selectListFromQuery(sql, context);

            if (objList != null && !objList.isEmpty() && (objList.get(0) != null)) {
                // A null id leaves courseId unchanged, yet the name is still taken from the same
                // row.
                if (objList.get(0).get(0) != null)
                    courseId = Integer.parseInt(objList.get(0).get(0));

                courseName = objList.get(0).get(1);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the children of the lock layout, which was handed to the adapter, when the screen
        // is destroyed.
        if (locklayout != null) {
            locklayout.removeAllViews();
        }

    }
}
