/*
 * Builds a survey attempt form from locally stored questions and saves the answers. onCreateView
 * adds a label for each question plus the input made by createAnswerView, and keeps answerViews
 * index-aligned with questionList. On submit, readAnswer turns each input into the string form
 * kept in survey_answer.choice_id. All required questions are checked before anything is written,
 * then the answers and the attempt count are stored. survey_attempt_on is set in onResume and
 * cleared in onPause and after a save. The static loading, parsing and text helpers are also used
 * by the review screen.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Attempt of a survey: its questions as stored by the survey sync (survey_question and
 * survey_question_choice), each with the input its type needs. Submit checks the required
 * questions, stores the answers in survey_answer as unsent ('N') for the current user and counts
 * the attempt in survey_user; the sync sends them (SubmitSurveyQuestionService). While the screen
 * is open, survey_attempt_on holds the sending back.
 */
public class TalbevelSurveyAttemptActivity extends TalbevelModuleSearchImplActivity {

    /**
     * True while a survey attempt is on the screen; the sync does not send survey answers then.
     */
    public static boolean survey_attempt_on = false;

    /**
     * Question type ids of the questionnaire module.
     */
    static final int TYPE_YESNO = 1, TYPE_TEXT = 2, TYPE_ESSAY = 3, TYPE_RADIO = 4, TYPE_CHECKBOX = 5,
            TYPE_DROPDOWN = 6, TYPE_RATE = 8, TYPE_DATE = 9, TYPE_NUMERIC = 10;

    private View view;
    private Bundle bundle;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * myAttempt is the attempt count passed by the caller. The saved attempt is that number plus
     * one.
     */
    private String surveyId, surveyName, courseName, myAttempt;
    /**
     * Rows: 0 questionnaire_id, 1 question_content, 2 question_type_id, 3 question_required,
     * 4 question_length, 5 question_name.
     */
    private ArrayList<ArrayList<String>> questionList = new ArrayList<ArrayList<String>>();
    /**
     * The input view of each question, in questionList order (null for a text-only question).
     */
    private final ArrayList<View> answerViews = new ArrayList<View>();

    public static TalbevelSurveyAttemptActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelSurveyAttemptActivity fragment = new TalbevelSurveyAttemptActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. Without them getArguments() is null and this
        // line throws.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * The questions of a survey in their order, without the deleted ones.
     */
    static ArrayList<ArrayList<String>> loadQuestions(Context context, String surveyId) {
        // Questions come in question_position order. A question is skipped only when
        // question_deleted is y, Y, 1 or true, and NULL or any other value keeps it.
        return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey_question",
                new String[]{"questionnaire_id", "question_content", "question_type_id", "question_required", "question_length", "question_name"},
                "questionnaire_survey_id = ? AND (question_deleted IS NULL OR question_deleted NOT IN ('y', 'Y', '1', 'true'))",
                new String[]{"" + surveyId}, null, null, "question_position");
    }

    /**
     * The choices of a question: rows of choice_id, choice_content.
     */
    static ArrayList<ArrayList<String>> loadChoices(Context context, String surveyId, String questionId) {
        // Choice order fixes the order of the radio buttons, check boxes and rate rows built from
        // it.
        return DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("survey_question_choice",
                new String[]{"choice_id", "choice_content"},
                "questionnaire_survey_id = ? AND questionnaire_id = ?",
                new String[]{"" + surveyId, "" + questionId}, null, null, "choice_id");
    }

    /**
     * Null or unparsable text gives 0. As a type that matches no case, so the question gets no
     * input. As a rate length it selects the default 5 points, and as myAttempt it makes the next
     * attempt 1.
     */
    static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The question text as HTML, marked with "*" when an answer is required.
     */
    static CharSequence questionText(ArrayList<String> question) {
        // Falls back to question_name when the content is null or empty: content "" with name
        // "Q1", required, gives "Q1 *".
        String text = question.get(1) != null && !question.get(1).equals("") ? question.get(1) : question.get(5);
        return Html.fromHtml((text != null ? text : "") + (isRequired(question) ? " *" : ""));
    }

    static boolean isRequired(ArrayList<String> question) {
        String required = question.get(3);
        // Only y or true in any case, or exactly "1", count as required. Values such as "n", "0"
        // and null do not.
        return required != null && (required.equalsIgnoreCase("y") || required.equals("1") || required.equalsIgnoreCase("true"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        view = inflater.inflate(R.layout.talbevel_survey_attempt, container, false);
        if (bundle != null) {
            surveyId = bundle.getString("surveyid");
            surveyName = bundle.getString("surveyname");
            courseName = bundle.getString("coursename");
            myAttempt = bundle.getString("myattempt");
        }
        ((TextView) view.findViewById(R.id.survey_title)).setText(surveyName);
        ((TextView) view.findViewById(R.id.survey_course)).setText(courseName);

        LinearLayout questionContainer = (LinearLayout) view.findViewById(R.id.survey_question_container);
        // Cleared so a re-created view does not keep the previous view's inputs, which would break
        // the index pairing with questionList.
        answerViews.clear();
        try {
            questionList = loadQuestions(context, surveyId);
            for (ArrayList<String> question : questionList) {
                TextView questionView = new TextView(context);
                questionView.setText(questionText(question));
                questionView.setPadding(0, 24, 0, 8);
                questionContainer.addView(questionView);
                View answerView = createAnswerView(question);
                if (answerView != null) {
                    questionContainer.addView(answerView);
                }
                // Null is added too, keeping answerViews index-aligned with questionList for
                // submitSurvey.
                answerViews.add(answerView);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        printLog.d("survey attempt", "survey " + surveyId + " questions " + questionList.size());

        Button submitBtn = (Button) view.findViewById(R.id.survey_submit_btn);
        // With no questions, a message replaces the form and the submit button is hidden.
        if (questionList.isEmpty()) {
            TextView noQuestions = new TextView(context);
            noQuestions.setText(R.string.views_survey_no_questions);
            questionContainer.addView(noQuestions);
            submitBtn.setVisibility(View.GONE);
        }
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSurvey();
            }
        });
        return view;
    }

    /**
     * The input of one question: a choice group, check boxes, a text field, or for a rate question
     * one row of 1..n buttons per choice. Other types (labels) take no answer.
     */
    private View createAnswerView(ArrayList<String> question) {
        // An unparsable type becomes 0 and falls to the default case.
        int type = toInt(question.get(2));
        switch (type) {
            case TYPE_YESNO: {
                RadioGroup group = new RadioGroup(context);
                // The tags "y" and "n" are what readAnswer returns and what the review screen
                // turns back into words.
                group.addView(radioButton(getString(R.string.yes_btn_heading), "y"));
                group.addView(radioButton(getString(R.string.no_btn_heading), "n"));
                return group;
            }
            case TYPE_RADIO:
            // A dropdown question is shown as a radio group too, so both store a single choice id.
            case TYPE_DROPDOWN: {
                RadioGroup group = new RadioGroup(context);
                for (ArrayList<String> choice : loadChoices(context, surveyId, question.get(0))) {
                    // Each button's tag holds its choice_id, the value stored as the answer.
                    group.addView(radioButton(Html.fromHtml("" + choice.get(1)), choice.get(0)));
                }
                return group;
            }
            case TYPE_CHECKBOX: {
                LinearLayout boxes = new LinearLayout(context);
                boxes.setOrientation(LinearLayout.VERTICAL);
                for (ArrayList<String> choice : loadChoices(context, surveyId, question.get(0))) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(Html.fromHtml("" + choice.get(1)));
                    checkBox.setTag(choice.get(0));
                    boxes.addView(checkBox);
                }
                return boxes;
            }
            case TYPE_RATE: {
                // question_length is the number of scale points, 5 when not set.
                int points = toInt(question.get(4)) > 0 ? toInt(question.get(4)) : 5;
                LinearLayout rows = new LinearLayout(context);
                rows.setOrientation(LinearLayout.VERTICAL);
                for (ArrayList<String> choice : loadChoices(context, surveyId, question.get(0))) {
                    TextView choiceText = new TextView(context);
                    choiceText.setText(Html.fromHtml("" + choice.get(1)));
                    // The choice label and its scale are siblings in rows, which is why readAnswer
                    // skips children that are not RadioGroups.
                    rows.addView(choiceText);
                    RadioGroup scale = new RadioGroup(context);
                    scale.setOrientation(RadioGroup.HORIZONTAL);
                    // The scale is tagged with the choice id so readAnswer can build
                    // "choiceId|#|point". With 3 points, choice 7 gets buttons 1, 2 and 3.
                    scale.setTag(choice.get(0));
                    for (int point = 1; point <= points; point++) {
                        scale.addView(radioButton(String.valueOf(point), String.valueOf(point)));
                    }
                    rows.addView(scale);
                }
                return rows;
            }
            case TYPE_TEXT:
            case TYPE_ESSAY:
            case TYPE_DATE:
            case TYPE_NUMERIC: {
                EditText editText = new EditText(context);
                if (type == TYPE_NUMERIC) {
                    // Numeric input allows a sign and decimals. Date input only selects the
                    // keyboard, and the text is stored as typed.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else if (type == TYPE_ESSAY) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    editText.setMinLines(3);
                } else if (type == TYPE_DATE) {
                    editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                }
                return editText;
            }
            default:
                // Any other type id, including 0, yields null: the question shows only its text
                // and is left out on save.
                return null;
        }
    }

    private RadioButton radioButton(CharSequence text, String value) {
        RadioButton radioButton = new RadioButton(context);
        // A distinct id is needed because getCheckedRadioButtonId and the lookup in checkedValue
        // both work by id.
        radioButton.setId(View.generateViewId());
        radioButton.setText(text);
        radioButton.setTag(value);
        return radioButton;
    }

    /**
     * The answer of one question in the form survey_answer.choice_id holds it: a value or choice
     * id; choice ids joined by "|||" for check boxes; "choiceId|#|point" joined by "!" for a rate
     * question. "" when not answered.
     */
    private String readAnswer(ArrayList<String> question, View answerView) {
        // The instanceof tests come first, so yes/no, radio and dropdown are read as groups and
        // text types as fields. Check box and rate inputs are plain LinearLayouts and reach the
        // type tests. Check boxes tagged 3 and 5 give "3|||5". Choice 7 at point 4 and choice 8 at
        // point 2 give "7|#|4!8|#|2", and unrated rows are left out.
        int type = toInt(question.get(2));
        if (answerView instanceof RadioGroup) {
            return checkedValue((RadioGroup) answerView);
        } else if (answerView instanceof EditText) {
            return ((EditText) answerView).getText().toString().trim();
        } else if (type == TYPE_CHECKBOX) {
            String answer = "";
            LinearLayout boxes = (LinearLayout) answerView;
            for (int i = 0; i < boxes.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) boxes.getChildAt(i);
                if (checkBox.isChecked()) {
                    answer += (answer.length() > 0 ? "|||" : "") + checkBox.getTag();
                }
            }
            return answer;
        } else if (type == TYPE_RATE) {
            String answer = "";
            LinearLayout rows = (LinearLayout) answerView;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof RadioGroup) {
                    RadioGroup scale = (RadioGroup) rows.getChildAt(i);
                    String point = checkedValue(scale);
                    if (point.length() > 0) {
                        answer += (answer.length() > 0 ? "!" : "") + scale.getTag() + "|#|" + point;
                    }
                }
            }
            return answer;
        }
        return "";
    }

    private static String checkedValue(RadioGroup group) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) finds
        // no view, so the result is "".
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked != null ? "" + checked.getTag() : "";
    }

    /**
     * Validation runs over every question before any write, so a missing required answer stores
     * nothing. Null marks a question without input and is skipped on save, while an empty optional
     * answer is stored as "".
     */
    private void submitSurvey() {
        ArrayList<String> answers = new ArrayList<String>();
        for (int i = 0; i < questionList.size(); i++) {
            String answer = answerViews.get(i) != null ? readAnswer(questionList.get(i), answerViews.get(i)) : null;
            if (answerViews.get(i) != null && answer.length() == 0 && isRequired(questionList.get(i))) {
                displayErrorMsg(getString(R.string.views_survey_required));
                return;
            }
            answers.add(answer);
        }
        try {
            // Bundle value "2" gives attempt 3, and a missing value gives 1. Every row of this
            // save shares the same attempt number and timestamp.
            int attempt = toInt(myAttempt) + 1;
            long responseTime = ApplicationUtil.getCurrentUnixTime();
            DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
            for (int i = 0; i < questionList.size(); i++) {
                if (answers.get(i) == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("questionnaire_id", questionList.get(i).get(0));
                values.put("choice_id", answers.get(i));
                values.put("server_is_response", "N");
                values.put("survey_id", surveyId);
                values.put("my_attempt", attempt);
                values.put("survey_response_timestamp", responseTime);
                values.put("user_id", ApplicationUtil.userId);
                dbAdapter.insertRecordsInDB("survey_answer", null, values);
            }
            ContentValues attemptValues = new ContentValues();
            attemptValues.put("my_attempt", attempt);
            // Updates the user's survey_user row, and inserts one when the update returns 0. A
            // first attempt creates the row and later ones overwrite my_attempt.
            if (dbAdapter.updateRecordsInDB("survey_user", attemptValues, "questionnaire_survey_id = ? AND user_id = ?",
                    new String[]{"" + surveyId, "" + ApplicationUtil.userId}) == 0) {
                attemptValues.put("questionnaire_survey_id", surveyId);
                attemptValues.put("user_id", ApplicationUtil.userId);
                dbAdapter.insertRecordsInDB("survey_user", null, attemptValues);
            }
            printLog.d("survey attempt", "survey " + surveyId + " answers saved for attempt " + attempt);
            // Cleared before leaving the screen, since the answers are now stored.
            survey_attempt_on = false;
            ApplicationUtil.showAlertDialog(context, getString(R.string.views_survey_saved));
            // Returns to the screen that opened the attempt.
            ApplicationUtil.getFragmentManager().popBackStack();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            displayErrorMsg(getString(R.string.APPLICATION_ERROR));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume and cleared in onPause, so it is true only while this screen is in
        // the foreground.
        survey_attempt_on = true;
        currentClassName = TalbevelSurveyAttemptActivity.class.getName();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(surveyName);
        getSelected.getSelectedFragmentName(7, false);
        getSelected.getSelectedFragmentName(7, this);
        // Logs a view event keyed by survey name and id.
        sendAnalyticEventDataFireBase("Survey Attempt", "", surveyName, surveyId, "view_screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing it here lets sending resume whenever the screen leaves the foreground, even
        // without a submit.
        survey_attempt_on = false;
    }
}
