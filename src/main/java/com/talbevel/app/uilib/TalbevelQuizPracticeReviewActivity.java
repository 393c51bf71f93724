/*
 * Shows the attempt review for one quiz in a fragment. onCreateView reads the quiz details from
 * the "parameters" bundle, fills the header views and adjusts the allowed-attempt value for live
 * quizzes. It then starts LongOperation, which shows a progress dialog, loads the review rows and
 * decrypts their question images in the background, and builds the RecyclerView on the main
 * thread. onAttach must run first, because it sets the context, toolbar and host callback.
 * Pressing back after arriving from the quiz screen pops the fragment stack and sets a shared
 * flag.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.TalbevelQuizPracticeReviewAdapter;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.QuizReviewScreenDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.encryptionserver.CryptoUtils;
import com.talbevel.app.encryptionserver.SimpleCrypto;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

public class TalbevelQuizPracticeReviewActivity extends TalbevelModuleSearchImplActivity {

    private View view;
    private Bundle bundle;
    Context context;
    /**
     * Filled from the bundle in onCreateView; attempt_allowed may be rewritten there before the
     * background query reads it.
     */
    private String quizName, duration, attempt,
            is_practice, attempt_allowed, grade, displayFeedback, previousScreen = null;

    private long selectedQuizEndDate;
    /**
     * Written by LongOperation on its background thread and read by createQuestionListView after
     * onPostExecute.
     */
    ArrayList<QuizReviewScreenDTO> quizReviewScreenDTOArrayList;

    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;

    CustomAnimatedTextView durationtxt;
    ProgressDialog progressDialog;
    /**
     * True only when is_practice equals "practice", ignoring case; any other value, including
     * null, counts as live.
     */
    private boolean isPracticeLive;
    protected Handler handler;
    Handler errorhandler;
    int listCounter = 0;

    private int i;


    private String quizId;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private Toolbar toolbar;

    /**
     * Packs the screen name and the caller's bundle into the arguments that onCreate reads back;
     * without them getArguments() is null and onCreate fails.
     */
    public static TalbevelQuizPracticeReviewActivity newInstance(String param, Bundle bundle) {
        TalbevelQuizPracticeReviewActivity fragment = new TalbevelQuizPracticeReviewActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", param);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    // for handle the fragment
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance survives configuration changes, so the fields read from the
        // arguments stay set.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Throws ClassCastException if the host activity does not implement GetSelected; onResume
        // calls this callback.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        this.context = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        try {


            if (bundle != null) {

                    quizId = bundle.getString("quizid");
                    is_practice = bundle.getString("is_practice");
                    if (is_practice != null && is_practice.equalsIgnoreCase("practice")) {
                        isPracticeLive = true;

                    } else {
                        isPracticeLive = false;
                    }
                    attempt = bundle.getString("attempt");
                    quizName = bundle.getString("quiz_name");
                    duration = bundle.getString("duration");

                        printLog.d("quiz review list", "quizzzz type is-----> " + is_practice);
                        printLog.d("quiz review list", "quiz id is-----> " + quizId);
                        printLog.d("quiz review list", "quiz name is-----> " + quizName);


                    displayFeedback = bundle.getString("displayfeedback");
                    attempt_allowed = bundle.getString("attempt_allowed");
                    selectedQuizEndDate = bundle.getLong("quiz_endDate");
                    grade = bundle.getString("grade");
                    previousScreen = bundle.getString("previousScreen");
                    printLog.d("quiz review list", "quiz attempt_allowed is-----> " + attempt_allowed +
                            "my attempt is--->" + attempt + "is_practice value is--->" + is_practice +"selectedQuizEndDate is -->"+selectedQuizEndDate);
            }
            // Dismisses the progress dialog when a message arrives; returning false lets the
            // Handler's own handleMessage run as well.
            errorhandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    printLog.d("quiz review list", "error handler called");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return false;
                }
            });
            view = inflater.inflate(R.layout.talbevel_quiz_practice_list, container, false);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.reviewlist);
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(ApplicationUtil.getApplicatioContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            CustomAnimatedTextView header = (CustomAnimatedTextView) view.findViewById(R.id.greyHeader);
            // Uses the toolbar taken in onAttach. Any exception in this try block is caught and
            // logged, and the method then returns the view field as it stands, so a failure before
            // the inflate line skips the inflation.
            SimpleAlphaAnimatedTextView headertextview = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            headertextview.setText(ApplicationUtil.getLabelString(R.string.quizReviewtxt,new String[]{"quiz"},1));
            CustomAnimatedTextView subheader = (CustomAnimatedTextView) view.findViewById(R.id.greyHeaderTextTwo);
            CustomAnimatedTextView grades = (CustomAnimatedTextView) view.findViewById(R.id.gradevalue);
            header.setText(is_practice.equals("practice") ? "Practice" : "Live");
            subheader.setText(quizName);
            // For example, grade "75" shows "75/100"; a null or empty grade shows the
            // not-available text.
            if (grade != null && !grade.isEmpty()) {
                grades.setText(grade + "/" + "100");
            } else {
                grades.setText(R.string.notavailableyet);
            }
            setHelpURL();

            // For a live quiz, "0" allowed attempts is replaced by the attempt value:
            // attempt_allowed "0" with attempt "2" becomes "2".
            if (!isPracticeLive) {
                if (attempt_allowed.equals("0")) {
                    attempt_allowed = attempt;
                }
            }
            if(!isPracticeLive)
            {
                // Once a live quiz's end date is earlier than the current Unix time,
                // attempt_allowed is set to empty before the background query reads it.
                if((selectedQuizEndDate)<(ApplicationUtil.getCurrentUnixTime()))
                {
                    attempt_allowed = "";
                }
            }

         // Must start after the attempt_allowed adjustments above, because doInBackground reads
         // that field.
         new LongOperation().execute("");
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        return view;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog but leaves the field set, so onPostExecute still finds it non-null
        // and renders the list.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Quiz Review", "", "quiz", "", "view_screen");
        currentClassName = TalbevelQuizPracticeReviewActivity.class.getName();
        getSelected.getSelectedFragmentName(49, false);
    }

    /**
     * Called from onPostExecute on the main thread. A null or empty list, including one left null
     * by a background failure, shows the no-attempt message instead of attaching an adapter.
     */
    public void createQuestionListView() {
        CustomAnimatedTextView liststatus = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);

            printLog.d("quiz review list", "rendering.....");

            durationtxt = (CustomAnimatedTextView) view.findViewById(R.id.duration);
            durationtxt.setText(duration);

            if (quizReviewScreenDTOArrayList != null && !quizReviewScreenDTOArrayList.isEmpty()) {
                printLog.d("quiz review list", "inside list if");
                liststatus.setVisibility(View.GONE);
                TalbevelQuizPracticeReviewAdapter adapter = new TalbevelQuizPracticeReviewAdapter(ApplicationUtil.getApplicatioContext(), quizReviewScreenDTOArrayList);
                mRecyclerView.addItemDecoration(new ListDivider(context));
                mRecyclerView.setAdapter(adapter);
            } else {
                printLog.d("quiz review list", "inside list else");
                liststatus.setVisibility(View.VISIBLE);
                liststatus.setText(context.getString(R.string.no_attempt));
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

    }


    /**
     * onPreExecute shows the dialog on the main thread, doInBackground loads the review rows and
     * decrypts their images off the main thread, and onPostExecute renders them. Background
     * exceptions are logged, and the result string is always empty.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private ArrayList<String> quizImageList= new ArrayList<>();
        @Override
        protected String doInBackground(String... params) {
            printLog.d("quiz review list", "backgroundassignment Long operation doinbackground called----> ");
            try {
                QuizEntity quizEntity = new QuizEntity();
                // The image-path lookup on the next line needs these rows, so it must come after
                // this query.
                quizReviewScreenDTOArrayList=quizEntity.getQuizReviewAttemptList(quizId, isPracticeLive, attempt_allowed);
                quizImageList= quizEntity.getTopicQuizQuestionReviewImagePath(context, quizReviewScreenDTOArrayList);
                descryptQuizImages(quizImageList);

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            printLog.d("quiz review list", "backgroundassignment Long operation post execute called----> ");
            // The list is built only while the dialog field is set; the field is then nulled, so
            // later dismiss checks find nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
                createQuestionListView();
            }
        }


        @Override
        protected void onPreExecute() {
            printLog.d("quiz review list", "backgroundassignment Long operation pre execute called----> ");
            // ProgressDialog.show needs the activity context set in onAttach; the message text
            // comes from the application context's resources.
            progressDialog = ProgressDialog.show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));

        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Sends the quiz-list refresh action through LocalBroadcastManager, so only receivers
     * registered in this app process get it.
     */
    private void refreshQuizList(String type, Context context) {
        Intent intent = null;

        if (type.equals("quizAttemptList")) {

            printLog.d("quiz review list", "quiz review is refresh fun is called-->");
            intent = new Intent("com.refresh.broadcasttest.quizlist");
        }
        intent.setAction("com.refresh.broadcasttest.quizlist");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(intent);
    }


    /**
     * @param list the decrypt images path list
     */
    public void descryptQuizImages(ArrayList<String> list)
    {
        // Runs on LongOperation's background thread. A path containing "sdcard" is decrypted from
        // the full path into a target without its first 32 characters. Any other path is read from
        // DBAdapter.SD_CARD plus the path and written to a target without its first 15 characters.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (list.get(i) != null) {
                        if (!list.get(i).equals("")) {
                            String QuizImageImagePth = null;
                            String QuizImageSdcardPath=null;
                            if(list.get(i).indexOf("sdcard")!=-1) {
                                QuizImageImagePth = list.get(i).substring(32,list.get(i).length());
                                QuizImageSdcardPath = list.get(i);
                            }
                            else {
                                QuizImageImagePth = list.get(i).substring(15,list.get(i).length());
                                QuizImageSdcardPath = DBAdapter.SD_CARD + list.get(i);
                            }
                            File f1 = new File(QuizImageSdcardPath);
                            File f2 = new File(QuizImageImagePth);
                            // On API 27 (O_MR1) and later, CryptoUtils decrypts f1 into f2; older
                            // releases pass only f2's file name to SimpleCrypto.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                try {
                                    CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), f1, f2);
                                } catch (CryptoException ex) {
                                    System.out.println(ex.getMessage());
                                    ex.printStackTrace();
                                }
                            } else {
                                String keys = "THIS IS THE KEY";
                                byte[] rawKey = SimpleCrypto.getRawKey(keys.getBytes());
                                String filename = f2.getName();
                                SimpleCrypto.new_decrypt(f1, context, rawKey, filename);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
        printLog.d("quiz review list", "quiz progress handler called");
    }

    /**
     * Left empty, so this screen sets no help URL of its own.
     */
    @Override
    protected void setHelpURL() {

    }

    @Override
    public boolean onBackPressedFragment() {
        // Always returns false. When the previous screen was TalbevelQuizActivity it pops the
        // stack up to ApplicationUtil.identifier and sets QUIZ_SUBMIT_BACK; otherwise it clears
        // that flag.
        if(previousScreen != null && previousScreen.equalsIgnoreCase("TalbevelQuizActivity")){
            // 1: pop back stack inclusive
            ApplicationUtil.getFragmentManager().popBackStackImmediate(ApplicationUtil.identifier, 1);
            ApplicationUtil.QUIZ_SUBMIT_BACK = true;
        }else {
            ApplicationUtil.QUIZ_SUBMIT_BACK = false;
        }
        return false;
    }
}
