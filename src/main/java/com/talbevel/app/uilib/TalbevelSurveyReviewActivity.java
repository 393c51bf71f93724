/*
 * Shows a read-only summary of a survey for the current user. It reuses the attempt layout with
 * its submit button hidden, along with the attempt screen's static question, choice, type and
 * required helpers. onCreateView first reduces the user's survey_answer rows to one answer per
 * question. It then lists every question, and for the answer-taking types adds the answer as
 * display text from answerText. onResume sets the header and reports screen id 9 to the host.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Review of a survey: each question with the current user's latest answer from survey_answer,
 * the choice ids shown as their texts. Nothing can be changed here.
 */
public class TalbevelSurveyReviewActivity extends TalbevelModuleSearchImplActivity {

    private View view;
    private Bundle bundle;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    private String surveyId, surveyName, courseName;

    public static TalbevelSurveyReviewActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelSurveyReviewActivity fragment = new TalbevelSurveyReviewActivity();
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        view = inflater.inflate(R.layout.talbevel_survey_attempt, container, false);
        if (bundle != null) {
            surveyId = bundle.getString("surveyid");
            surveyName = bundle.getString("surveyname");
            courseName = bundle.getString("coursename");
        }
        ((TextView) view.findViewById(R.id.survey_title)).setText(surveyName);
        ((TextView) view.findViewById(R.id.survey_course)).setText(courseName);
        // The shared layout's submit button is hidden so nothing can be sent from here.
        view.findViewById(R.id.survey_submit_btn).setVisibility(View.GONE);

        LinearLayout questionContainer = (LinearLayout) view.findViewById(R.id.survey_question_container);
        try {
            // The newest answer of each question comes first.
            ArrayList<ArrayList<String>> answerRows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey_answer",
                    new String[]{"questionnaire_id", "choice_id"}, "survey_id = ? AND user_id = ?",
                    new String[]{"" + surveyId, "" + ApplicationUtil.userId}, null, null, "my_attempt DESC, id DESC");
            // Rows arrive newest first, so keeping the first answer per question id keeps the
            // latest. Rows (q5, attempt 2, "b") then (q5, attempt 1, "a") map q5 to "b".
            HashMap<String, String> answers = new HashMap<String, String>();
            for (ArrayList<String> answerRow : answerRows) {
                if (!answers.containsKey(answerRow.get(0))) {
                    answers.put(answerRow.get(0), answerRow.get(1));
                }
            }

            ArrayList<ArrayList<String>> questionList = TalbevelSurveyAttemptActivity.loadQuestions(context, surveyId);
            for (ArrayList<String> question : questionList) {
                TextView questionView = new TextView(context);
                questionView.setText(TalbevelSurveyAttemptActivity.questionText(question));
                questionView.setPadding(0, 24, 0, 8);
                questionContainer.addView(questionView);

                int type = TalbevelSurveyAttemptActivity.toInt(question.get(2));
                // Only the nine answer-taking types get an answer line. Any other type shows only
                // its question text, as it has no input on the attempt screen.
                if (type == TalbevelSurveyAttemptActivity.TYPE_YESNO || type == TalbevelSurveyAttemptActivity.TYPE_TEXT
                        || type == TalbevelSurveyAttemptActivity.TYPE_ESSAY || type == TalbevelSurveyAttemptActivity.TYPE_RADIO
                        || type == TalbevelSurveyAttemptActivity.TYPE_CHECKBOX || type == TalbevelSurveyAttemptActivity.TYPE_DROPDOWN
                        || type == TalbevelSurveyAttemptActivity.TYPE_RATE || type == TalbevelSurveyAttemptActivity.TYPE_DATE
                        || type == TalbevelSurveyAttemptActivity.TYPE_NUMERIC) {
                    TextView answerView = new TextView(context);
                    // A question with no stored answer passes null, which answerText shows as not
                    // answered.
                    answerView.setText(answerText(question, answers.get(question.get(0))));
                    answerView.setTextColor(getResources().getColor(R.color.color_green));
                    questionContainer.addView(answerView);
                }
            }
            printLog.d("survey review", "survey " + surveyId + " questions " + questionList.size() + " answers " + answers.size());
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return view;
    }

    /**
     * The stored answer as text: choice ids become their texts, a rate answer one "choice: point"
     * line per choice, yes/no its word.
     */
    private CharSequence answerText(ArrayList<String> question, String answer) {
        // An optional question submitted blank was stored as "", so it also shows as not answered.
        if (answer == null || answer.equals("")) {
            return getString(R.string.views_survey_not_answered);
        }
        int type = TalbevelSurveyAttemptActivity.toInt(question.get(2));
        if (type == TalbevelSurveyAttemptActivity.TYPE_YESNO) {
            // Any value other than "y" in any case is shown as no.
            return getString(answer.equalsIgnoreCase("y") ? R.string.yes_btn_heading : R.string.no_btn_heading);
        }
        // Text, essay, date and numeric answers are shown exactly as stored.
        if (type != TalbevelSurveyAttemptActivity.TYPE_RADIO && type != TalbevelSurveyAttemptActivity.TYPE_DROPDOWN
                && type != TalbevelSurveyAttemptActivity.TYPE_CHECKBOX && type != TalbevelSurveyAttemptActivity.TYPE_RATE) {
            return answer;
        }
        // A stored id with no matching choice row is shown as the id itself.
        HashMap<String, String> choiceTexts = new HashMap<String, String>();
        for (ArrayList<String> choice : TalbevelSurveyAttemptActivity.loadChoices(context, surveyId, question.get(0))) {
            choiceTexts.put(choice.get(0), "" + choice.get(1));
        }
        String text = "";
        if (type == TalbevelSurveyAttemptActivity.TYPE_RATE) {
            for (String rate : answer.split("!")) {
                // The separators are escaped because | is regex alternation, and an unescaped
                // "|||" would split between every character. An entry without exactly two parts is
                // dropped. "7|#|4!8|#|2" with choice 7 named "Speed" and no row for 8 gives
                // "Speed: 4" and "8: 2".
                String[] choiceAndPoint = rate.split("\\|#\\|");
                if (choiceAndPoint.length == 2) {
                    text += (text.length() > 0 ? "<br/>" : "") + (choiceTexts.containsKey(choiceAndPoint[0]) ? choiceTexts.get(choiceAndPoint[0]) : choiceAndPoint[0]) + ": " + choiceAndPoint[1];
                }
            }
        } else {
            for (String choiceId : answer.split("\\|\\|\\|")) {
                text += (text.length() > 0 ? "<br/>" : "") + (choiceTexts.containsKey(choiceId) ? choiceTexts.get(choiceId) : choiceId);
            }
        }
        // Entries are joined with <br/> and parsed as HTML, so each appears on its own line and
        // choice markup is rendered.
        return Html.fromHtml(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelSurveyReviewActivity.class.getName();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(surveyName);
        getSelected.getSelectedFragmentName(9, false);
        getSelected.getSelectedFragmentName(9, this);
        // Logs a view event keyed by survey name and id.
        sendAnalyticEventDataFireBase("Survey Review", "", surveyName, surveyId, "view_screen");
    }
}
