/*
 * Fills a RecyclerView that reviews answered quiz questions, one QuizReviewScreenDTO per row.
 * getItemViewType turns each row's question type text into a view type, and onCreateViewHolder
 * inflates one of two layouts for it. The ViewHolder then looks up either answer containers or web
 * views, depending on the flag it receives. onBindViewHolder handles ordering, drag-drop and
 * matching rows by parsing the stored user answer and filling the containers with OrderingView or
 * QuestionViewDD views. Every other type gets three HTML pages per row, written to a temporary
 * folder and loaded into the web views. A row's view type must match its holder's flag, because
 * each holder only has the views of its own layout.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizReviewScreenDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.dragdropquestion.OrderingView;
import com.talbevel.app.dragdropquestion.QuestionViewDD;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The adapter keeps no per-row state. Everything shown is rebuilt from the list entry on each
 * bind, so rebinding a position redraws the row and rewrites that row's HTML files.
 */
public class TalbevelQuizPracticeReviewAdapter extends RecyclerView.Adapter<TalbevelQuizPracticeReviewAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched by the switch in onBindViewHolder.
     * Zero is the HTML type handled by the default branch, so these three must stay distinct from
     * 0 and from each other.
     */
    private final int ORDERING = 1;
    private final int DRAGDROP = 2;
    private final int MATCH = 3;

    /**
     * Scratch value written on every getItemViewType call and returned from it. It carries nothing
     * from one call to the next, so it only reflects the position most recently asked for.
     */
    private int returnViewType;
    /**
     * Used to construct OrderingView, QuestionViewDD and LinearLayout instances during binding;
     * layout inflation uses ApplicationUtil.context instead.
     */
    Context context;
    /**
     * The constructor stores the caller's list reference, so positions are the caller's list
     * indices and getItemCount follows its current size. After the caller changes the list, the
     * adapter must be notified through the usual RecyclerView calls.
     */
    ArrayList<QuizReviewScreenDTO> quizReviewScreenDTOArrayList;

    public TalbevelQuizPracticeReviewAdapter(Context context, ArrayList<QuizReviewScreenDTO> quizReviewScreenDTOArrayList) {
        // Keeps both references as given; nothing is read or loaded until RecyclerView asks for
        // view types and bindings.
        this.context = context;
        this.quizReviewScreenDTOArrayList = quizReviewScreenDTOArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the review layout and a holder flagged 1, which looks up the question,
        // correct-answer and my-answer web views. Any other type (1, 2 or 3) gets the
        // design-format layout and a holder flagged 0, which looks up the answer containers. The
        // flag is the inverse of the view type, so changing one without the other leaves null
        // fields in the holder that the bind code then uses.
        ViewHolder holder;
        if (viewType == 0) {
            // Inflation uses the static ApplicationUtil.context, not the constructor's context.
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(ApplicationUtil.context).inflate(R.layout.talbevel_quizreview, parent, false);
            holder = new ViewHolder(v, 1);
        } else {
            View v = LayoutInflater.from(ApplicationUtil.context).inflate(R.layout.talbevel_quizreview_design_format, parent, false);
            holder = new ViewHolder(v, 0);

        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Reset to 0 first, so a null row or a null type falls to the HTML branch instead of
        // returning the previous call's value.
        returnViewType = 0;
        // The comparison ignores case: ordering gives 1, ddwtos gives 2, ddmatch gives 3, and any
        // other text gives 0. For example, "DDMatch" yields 3, while "truefalse" or "essay" yields
        // 0 and is drawn as HTML pages.
        if (quizReviewScreenDTOArrayList.get(position) != null && quizReviewScreenDTOArrayList.get(position).getQuizQuestionType() != null) {
            if (quizReviewScreenDTOArrayList.get(position).getQuizQuestionType().equalsIgnoreCase("ordering")) {
                returnViewType = 1;
            } else if (quizReviewScreenDTOArrayList.get(position).getQuizQuestionType().equalsIgnoreCase("ddwtos")) {
                returnViewType = 2;
            } else if (quizReviewScreenDTOArrayList.get(position).getQuizQuestionType().equalsIgnoreCase("ddmatch")) {
                returnViewType = 3;
            }else
            {
                returnViewType = 0;
            }
        }

        return returnViewType;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // RecyclerView supplies the holder's view type from getItemViewType for this position. The
        // holder reaching each case was therefore built with the layout whose fields that case
        // uses.
        switch (viewHolder.getItemViewType()) {
            case ORDERING:
                // Holders are recycled, so both containers are emptied first. Without this, a
                // reused row would keep the views added for an earlier question on top of the new
                // ones.
                viewHolder.useranswerContainer.removeAllViews();
                viewHolder.correctContainer.removeAllViews();


                // A fresh QuizEntity per bind supplies the choice list through getAllAnswers.
                QuizEntity quizEntity1 = new QuizEntity();
                quizEntity1.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizServerID());

                try {

                    // A null stored answer is treated as empty. The split below then runs on ""
                    // and the comparison uses an empty first part.
                    String userAnswer = "";
                    if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                        userAnswer = quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer();
                    } else {

                        userAnswer = "";
                    }
                    // The stored user answer is split on the literal separator; Pattern.quote
                    // makes every character of it literal. The first part is compared with the
                    // correct answer, and the second is what the user's view draws. An empty
                    // answer splits into one empty string, so sArray[0] is present then. An answer
                    // with no separator, such as "abc", gives first part "abc" and second part "".
                    String[] sArray = userAnswer.split(Pattern.quote("#||&&|#|"));


                    // sFirstPara is the value compared to the correct answer. sSecondPara, or
                    // empty when the split produced a single part, is the arrangement handed to
                    // the user's OrderingView.
                    String sFirstPara = sArray[0];
                    String sSecondPara = sArray.length > 1 ? sArray[1] : "";
                    // Correct case: one OrderingView built from the correct answer in reviewscreen
                    // mode. The correct-answer container is hidden because it would only repeat
                    // the same order. The match ignores case, so "A,B" matches a stored "a,b".
                    if (sFirstPara != null && sFirstPara.equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer()))
                    {

                        OrderingView orderingview = new OrderingView(context, quizReviewScreenDTOArrayList.get(position).quizQuestionType,quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer(),"reviewscreen");

                        viewHolder.useranswerContainer.addView(orderingview);
                        viewHolder.correctContainer.setVisibility(View.GONE);
                    } else if (quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() != null && !quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer().equalsIgnoreCase(sFirstPara)) {
                        // The choices fetched for the question's server ID give the expected
                        // order. Their choiceanswer values are joined with commas and the final
                        // comma is cut off: choices A, B and C build "A,B,C," and then "A,B,C".
                        List<QuizAnswersListDTO> orderingAnswerList = quizEntity1.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID());

                        String aString = "";
                        for (int i = 0; i < orderingAnswerList.size(); i++) {
                            aString += orderingAnswerList.get(i).getChoiceanswer() + ",";
                        }
                        String correctAnswerString = aString.substring(0, aString.length() - 1);

                        // The correct-answer container is made visible because a recycled holder
                        // may still have it hidden from a row that was answered correctly.
                        viewHolder.correctContainer.setVisibility(View.VISIBLE);
                        // The correct order is drawn in forquestion mode inside the correct-answer
                        // container, while the user's arrangement goes into the user container in
                        // reviewscreen mode.
                        OrderingView orderingview1 = new OrderingView(context, quizReviewScreenDTOArrayList.get(position).quizQuestionType,correctAnswerString,"forquestion");


                        // Built from sSecondPara rather than the compared first part, so an answer
                        // stored without the separator draws an empty arrangement.
                        OrderingView orderingview2 = new OrderingView(context, quizReviewScreenDTOArrayList.get(position).quizQuestionType,sSecondPara,"reviewscreen");
                        viewHolder.useranswerContainer.addView(orderingview2);
                        viewHolder.correctContainer.addView(orderingview1);

                    }

                } catch (PatternSyntaxException ex) {
                }

                break;

            case DRAGDROP:
                // Same reset as the ordering case, for the same recycling reason: leftover views
                // from an earlier question would otherwise remain.
                viewHolder.useranswerContainer.removeAllViews();
                viewHolder.correctContainer.removeAllViews();

                QuizEntity quizEntity2=new QuizEntity();
                quizEntity2.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID());


                try {

                    // A null stored answer becomes the empty string before parsing, which yields
                    // one entry with one empty field and so an empty key.
                    String userAnswer_dragdrop = "";
                    if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                        userAnswer_dragdrop = quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer();
                    } else {

                        userAnswer_dragdrop = "";
                    }

                    // Entries are separated by "|||", their fields by "|"; the third field is the chosen choice id
                    List<String> userdata = Arrays.asList(userAnswer_dragdrop.split("\\|\\|\\|"));
                    // Each entry's fields become their own list, indexed like the outer entry
                    // list. String.split drops trailing empty fields, so an entry like "a|b|"
                    // yields only two fields and is treated as having no chosen choice id.
                    ArrayList<List<String>> returnListUsersAnswer = new ArrayList<List<String>>();

                    for (int j = 0; j < userdata.size(); j++) {
                        returnListUsersAnswer.add(Arrays.asList(userdata.get(j).split("\\|")));
                    }
                    // The key collects the third field of each entry, each followed by "|||".
                    // Entries with fewer than three fields are skipped, so the key holds one id
                    // per complete entry, in stored order.
                    String userAnswerkey = "";

                    for (int k = 0; k < returnListUsersAnswer.size(); k++) {
                        if (returnListUsersAnswer.get(k).size() > 2) {
                            userAnswerkey += returnListUsersAnswer.get(k).get(2) + "|||";
                        }

                    }
                    // Removes the last "|||". Every append adds exactly those three characters, so
                    // the length test holds whenever at least one id was added and leaves an empty
                    // key untouched. For example, entries "x|y|c1" and "x|y|c2" give "c1|||c2|||"
                    // and then "c1|||c2".
                    if (userAnswerkey.length() >= 3) {
                        userAnswerkey = userAnswerkey.substring(0, userAnswerkey.length() - 3);
                    }
                    // A key equal to the stored correct answer, ignoring case, counts as fully
                    // right. One QuestionViewDD is shown in the user container and the
                    // correct-answer container is hidden.
                    if(userAnswerkey != null && userAnswerkey.equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer()))
                    {

                        viewHolder.correctContainer.setVisibility(View.GONE);
                        LinearLayout ll2 = new LinearLayout(context);
                        // The view gets the question description, the type and the choices fetched
                        // again for the question's server ID. Its selection string and parsed
                        // entries are null, unlike the mismatch branch, which passes the user's.
                        QuestionViewDD ddView = new QuestionViewDD(context, null, null, "QuizReview",quizReviewScreenDTOArrayList.get(position).getQuizDescription(),quizReviewScreenDTOArrayList.get(position).getQuizQuestionType(),quizEntity2.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID()),null);
                        viewHolder.useranswerContainer.addView(ddView);
                    }
                    else if (quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() != null && !quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer().equalsIgnoreCase(userAnswerkey)) {
                        List<QuizAnswersListDTO> dragdropAnswerList = quizEntity2.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID());

                        String aString = "";

                        // For each user entry in order, every choice whose id equals the entry's
                        // third field, ignoring case, adds its 1-based position and a comma. With
                        // choice ids c2, c1, c3 and entries picking c1 then c2, the result is
                        // "2,1,". The trailing comma stays. An id that matches no choice adds
                        // nothing, and two choices sharing an id would both add their positions.
                        for (int i = 0; i < returnListUsersAnswer.size(); i++) {
                            for (int j = 0; j < dragdropAnswerList.size(); j++) {
                                if (returnListUsersAnswer.get(i).size() > 2 && returnListUsersAnswer.get(i).get(2).equalsIgnoreCase(dragdropAnswerList.get(j).getChoiceid())) {
                                    aString += (j + 1) + ",";
                                }
                            }
                        }


                        viewHolder.correctContainer.setVisibility(View.GONE);
                        LinearLayout ll2 = new LinearLayout(context);
                        // The user's view is added only when at least one entry matched a choice.
                        // When none did, only the correct-answer view appears in this row.
                        if (!aString.isEmpty()) {
                            QuestionViewDD ddView = new QuestionViewDD(context, aString, returnListUsersAnswer, "QuizReview", quizReviewScreenDTOArrayList.get(position).getQuizDescription(), quizReviewScreenDTOArrayList.get(position).getQuizQuestionType(), quizEntity2.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID()), null);
                            viewHolder.useranswerContainer.addView(ddView);
                        }

                        // This branch ends with the correct-answer container visible, since this
                        // call comes after the earlier hide.
                        viewHolder.correctContainer.setVisibility(View.VISIBLE);
                        // The correct-answer view is built exactly like the fully-right view, with
                        // null selections. Both views show the same question and choices, and only
                        // the user's view carries the positions and parsed entries.
                        QuestionViewDD ddView1 = new QuestionViewDD(context, null, null, "QuizReview",quizReviewScreenDTOArrayList.get(position).getQuizDescription(),quizReviewScreenDTOArrayList.get(position).getQuizQuestionType(),quizEntity2.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID()),null);
                        viewHolder.correctContainer.addView(ddView1);
                    }

                } catch (PatternSyntaxException ex) {
                }

                break;

            case MATCH:
                // Matching questions repeat the drag-drop steps: the containers are cleared, the
                // stored answer is parsed with the same entry and field separators, and the third
                // field of each entry is taken as the choice id.
                viewHolder.useranswerContainer.removeAllViews();
                viewHolder.correctContainer.removeAllViews();

                QuizEntity quizEntity3 = new QuizEntity();
                quizEntity3.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID());

                try {

                    String userAnswer_match = "";
                    if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                        userAnswer_match = quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer();
                    }

                    // Entries are split on "|||" and fields on "|", exactly as in the drag-drop
                    // case. A null answer has already become "", which parses to one entry with a
                    // single empty field and therefore no key.
                    List<String> matchdata = Arrays.asList(userAnswer_match.split("\\|\\|\\|"));
                    ArrayList<List<String>> returnListMatchAnswer = new ArrayList<List<String>>();

                    for (int j = 0; j < matchdata.size(); j++) {
                        returnListMatchAnswer.add(Arrays.asList(matchdata.get(j).split("\\|")));
                    }
                    // Built the same way as the drag-drop key: third fields only, joined by "|||",
                    // with entries shorter than three fields skipped.
                    String matchAnswerkey = "";

                    for (int k = 0; k < returnListMatchAnswer.size(); k++) {
                        if (returnListMatchAnswer.get(k).size() > 2) {
                            matchAnswerkey += returnListMatchAnswer.get(k).get(2) + "|||";
                        }
                    }
                    // Strips the final "|||" only when at least one id was collected; an empty key
                    // stays empty.
                    if (matchAnswerkey.length() >= 3) {
                        matchAnswerkey = matchAnswerkey.substring(0, matchAnswerkey.length() - 3);
                    }
                    // A key equal to the correct answer, ignoring case, means fully right: one
                    // view without selections, and the correct-answer container hidden.
                    if (matchAnswerkey != null && matchAnswerkey.equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer()))
                    {

                        viewHolder.correctContainer.setVisibility(View.GONE);
                        LinearLayout ll4 = new LinearLayout(context);
                        QuestionViewDD matchView = new QuestionViewDD(context, null, null, "QuizReview", quizReviewScreenDTOArrayList.get(position).getQuizDescription(), quizReviewScreenDTOArrayList.get(position).getQuizQuestionType(), quizEntity3.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID()), null);
                        viewHolder.useranswerContainer.addView(matchView);
                    }
                    else if (quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() != null && !quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer().equalsIgnoreCase(matchAnswerkey)) {
                        // Choices come from the question's server ID, and their list order defines
                        // the 1-based positions written into bString.
                        List<QuizAnswersListDTO> matchAnswerList = quizEntity3.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID());

                        String bString = "";

                        // Same position list as the drag-drop case. With choices c1 and c2 and
                        // entries picking c2 then c1, the result is "2,1,".
                        for (int i = 0; i < returnListMatchAnswer.size(); i++) {
                            for (int j = 0; j < matchAnswerList.size(); j++) {
                                if (returnListMatchAnswer.get(i).size() > 2 && returnListMatchAnswer.get(i).get(2).equalsIgnoreCase(matchAnswerList.get(j).getChoiceid())) {
                                    bString += (j + 1) + ",";
                                }
                            }
                        }

                        viewHolder.correctContainer.setVisibility(View.GONE);
                        LinearLayout ll4 = new LinearLayout(context);
                        // Unlike the drag-drop case, the user's view is added even when bString is
                        // empty. A matching row whose entries match no choice still shows a user
                        // view, with an empty selection string.
                        QuestionViewDD matchView = new QuestionViewDD(context, bString, returnListMatchAnswer, "QuizReview", quizReviewScreenDTOArrayList.get(position).getQuizDescription(), quizReviewScreenDTOArrayList.get(position).getQuizQuestionType(), quizEntity3.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID()), null);
                        viewHolder.useranswerContainer.addView(matchView);

                        // The row ends with the correct-answer container visible, holding a second
                        // QuestionViewDD that has no selections.
                        viewHolder.correctContainer.setVisibility(View.VISIBLE);
                        QuestionViewDD matchView1 = new QuestionViewDD(context, null, null, "QuizReview", quizReviewScreenDTOArrayList.get(position).getQuizDescription(), quizReviewScreenDTOArrayList.get(position).getQuizQuestionType(), quizEntity3.getAllAnswers(quizReviewScreenDTOArrayList.get(position).getQuizQuestionServerID()), null);
                        viewHolder.correctContainer.addView(matchView1);
                    }

                } catch (PatternSyntaxException ex) {
                }

                break;

            // Every view type other than 1, 2 and 3 arrives here. The row is drawn as three local
            // HTML pages, for the numbered question, the correct answer and the user's answer,
            // each written to a file and then loaded into its web view.
            default: {

                // A null description becomes empty so the replacements below cannot fail.
                String userQuestionString = quizReviewScreenDTOArrayList.get(position).getQuizDescription() != null ? quizReviewScreenDTOArrayList.get(position).getQuizDescription() : "";

                // Opening and closing paragraph tags become newlines. Pattern.quote makes
                // replaceAll treat the tag text as plain characters; other markup in the
                // description is left as it is.
                userQuestionString = userQuestionString.replaceAll(Pattern.quote("<p>"), "\n");
                userQuestionString = userQuestionString.replaceAll(Pattern.quote("</p>"), "\n");

                // The heading is the quizquestion string resource, then the 1-based row number, a
                // colon and the cleaned description. Row 0 therefore reads as question 1.
                String correctHTMLcontent = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizquestion) + (position + 1) + ": " + userQuestionString;


                // Page markup: a MathJax configuration script, the bundled MathJax.js and style
                // sheet from the app's assets, and the heading in bold in the body. The
                // text/x-mathjax-config block must come before the MathJax.js script tag, because
                // MathJax reads such blocks when it starts up. The same head is repeated for the
                // correct-answer and my-answer pages.
                String question_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                        "\tMathJax.Hub.Config({\n" +
                        "  messageStyle: \"none\",\n" +
                        "  tex2jax: {preview: \"none\"}, " +
                        "   extensions: [\"tex2jax.js\"],\n" +
                        "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                        "    \"HTML-CSS\": {\n" +
                        "      availableFonts:[],\n" +
                        "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                        "    }\n" +


                        "  });\n" +
                        "  \n" +
                        "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                        "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                        "    FONT.loadError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                        "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "    FONT.firefoxFontError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                        "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "  });\n" +
                        "(function (HUB) {\n" +
                        "  \n" +
                        "  var MINVERSION = {\n" +
                        "    Firefox: 3.0,\n" +
                        "    Opera: 9.52,\n" +
                        "    MSIE: 6.0,\n" +
                        "    Chrome: 0.3,\n" +
                        "    Safari: 2.0,\n" +
                        "    Konqueror: 4.0,\n" +
                        "    Unknown: 10000.0 // always disable unknown browsers\n" +
                        "  };\n" +
                        "  \n" +
                        "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                        "    HUB.Config({\n" +
                        "      jax: [],                   // don't load any Jax\n" +
                        "      extensions: [],            // don't load any extensions\n" +
                        "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                        "    });\n" +
                        "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                        "  }\n" +
                        "  \n" +
                        "})(MathJax.Hub);\n" +
                        "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                        "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                        "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                        "});\n" +
                        "    </script>\n" +
                        "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                        "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\"> </head>" +
                        "<body style='margin:0;padding:0;font-family: \'Roboto-Medium\', sans-serif, Arial, Helvetica, sans-serif;'>" +
                        "" + "<b font-family: \'Roboto-Medium\';>" + correctHTMLcontent + "</b>" + "</body></html>";
                // All three pages share one hidden folder under the app's internal storage path
                // and FOLDER_NAME.
                String destinationFolder = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                File destFolder = new File(destinationFolder);

                // mkdirs also creates any missing parent folders. A folder that still cannot be
                // written shows up as the IOException caught below.
                if (!destFolder.exists()) {

                    destFolder.mkdirs();
                }

                // File names depend only on the row position, so binding the same position again
                // overwrites the previous page; row 2 always writes qq3.html.
                String randomName = "qq" + (position + 1) + ".html";
                // File URL built from the folder path and name. The web view loads it after the
                // write below.
                String questionhtml = "file:///" + destFolder + File.separator + randomName;

                FileOutputStream fileOutput = null;

                try {
                    // Same folder and name as in the URL above, so the web view reads exactly what
                    // is written here.
                    File localFile = new File(destFolder, randomName);
                    // FileOutputStream truncates an existing file, so a page left from an earlier
                    // bind of this position is replaced entirely. getBytes encodes with the
                    // platform default charset.
                    fileOutput = new FileOutputStream(localFile);
                    fileOutput.write(question_string.getBytes());
                    fileOutput.close();

                } catch (IOException e) {
                    // Write failures are printed and logged, not rethrown. Binding continues, and
                    // the web view loads the URL whether or not the write succeeded.
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                } finally {
                    // closeQuietly covers the case where write throws before the explicit close;
                    // after a normal close it runs on an already closed stream.
                    closeQuietly(fileOutput);
                }


                // The web view is switched to a software layer, and JavaScript is enabled because
                // the page relies on its MathJax scripts.
                viewHolder.questionNameWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                viewHolder.questionNameWebview.getSettings().setJavaScriptEnabled(true);
                viewHolder.questionNameWebview.loadUrl(questionhtml);



                // The correct-answer text depends on the type. truefalse, multichoice and
                // singlechoice show the stored correct answer with paragraph tags turned into
                // newlines. shortanswer and essay show the shortanswer_message resource and hide
                // the view in practice quizzes. For any other type, correctHTMLcontent keeps the
                // question heading built above.
                if ("truefalse".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    // Each of the five type branches sets the visibility, because a recycled
                    // holder may arrive with the view hidden from an earlier free-text row.
                    viewHolder.correctAanswerWebview.setVisibility(View.VISIBLE);
                    String corrct_question = "";
                    // A null correct answer becomes empty so the tag replacement below cannot
                    // throw.
                    corrct_question = quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() != null ? quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() : "";

                    corrct_question = corrct_question.replaceAll(Pattern.quote("<p>"), "\n");
                    corrct_question = corrct_question.replaceAll(Pattern.quote("</p>"), "\n");

                    // The label is the quizcorrectanswer resource, followed by the answer text
                    // wrapped in a grey font tag.
                    correctHTMLcontent = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " <font color='#6a6a6a'>" + corrct_question + "</font>";

                } else if ("multichoice".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    viewHolder.correctAanswerWebview.setVisibility(View.VISIBLE);
                    String corrct_question = quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer();
                    corrct_question = corrct_question.replaceAll(Pattern.quote("<p>"), "\n");
                    corrct_question = corrct_question.replaceAll(Pattern.quote("</p>"), "\n");
                    correctHTMLcontent = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " <font color='#6a6a6a'>" + corrct_question + "</font>";
                } else if ("shortanswer".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    // In a practice quiz the correct-answer view is hidden for short answers;
                    // otherwise it is shown with the fixed message.
                    if (quizReviewScreenDTOArrayList.get(position).isQuizTypePractice()) {
                        viewHolder.correctAanswerWebview.setVisibility(View.GONE);
                    } else {
                        viewHolder.correctAanswerWebview.setVisibility(View.VISIBLE);
                    }

                    // Short answers show the shortanswer_message resource after the label, not a
                    // stored answer.
                    correctHTMLcontent = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " <font color='#6a6a6a'>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.shortanswer_message) + "</font>";


                } else if ("essay".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    // Same practice-quiz rule as short answers, applied to essays.
                    if (quizReviewScreenDTOArrayList.get(position).isQuizTypePractice()) {
                        viewHolder.correctAanswerWebview.setVisibility(View.GONE);
                    } else {
                        viewHolder.correctAanswerWebview.setVisibility(View.VISIBLE);
                    }

                    // Essays use the same message resource as short answers.
                    correctHTMLcontent = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " <font color='#6a6a6a'>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.shortanswer_message) + "</font>";


                } else if ("singlechoice".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    // Single-choice is handled like true/false: the view is shown, and a null
                    // correct answer becomes empty before the tag replacement.
                    viewHolder.correctAanswerWebview.setVisibility(View.VISIBLE);
                    String corrct_question = "";
                    corrct_question = quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() != null ? quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer() : "";

                    corrct_question = corrct_question.replaceAll(Pattern.quote("<p>"), "\n");
                    corrct_question = corrct_question.replaceAll(Pattern.quote("</p>"), "\n");

                    correctHTMLcontent = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizcorrectanswer) + " <font color='#6a6a6a'>" + corrct_question + "</font>";

                }

                // Second page: correctHTMLcontent wrapped in the same MathJax head, with a Roboto
                // body font, written as qans plus the row number beside the question page.
                String corect_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                        "\tMathJax.Hub.Config({\n" +
                        "  messageStyle: \"none\",\n" +
                        "  tex2jax: {preview: \"none\"}, " +
                        "   extensions: [\"tex2jax.js\"],\n" +
                        "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                        "    \"HTML-CSS\": {\n" +
                        "      availableFonts:[],\n" +
                        "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                        "    }\n" +


                        "  });\n" +
                        "  \n" +
                        "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                        "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                        "    FONT.loadError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                        "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "    FONT.firefoxFontError = function (font) {\n" +
                        "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                        "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                        "    };\n" +
                        "  });\n" +
                        "(function (HUB) {\n" +
                        "  \n" +
                        "  var MINVERSION = {\n" +
                        "    Firefox: 3.0,\n" +
                        "    Opera: 9.52,\n" +
                        "    MSIE: 6.0,\n" +
                        "    Chrome: 0.3,\n" +
                        "    Safari: 2.0,\n" +
                        "    Konqueror: 4.0,\n" +
                        "    Unknown: 10000.0 // always disable unknown browsers\n" +
                        "  };\n" +
                        "  \n" +
                        "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                        "    HUB.Config({\n" +
                        "      jax: [],                   // don't load any Jax\n" +
                        "      extensions: [],            // don't load any extensions\n" +
                        "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                        "    });\n" +
                        "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                        "  }\n" +
                        "  \n" +
                        "})(MathJax.Hub);\n" +
                        "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                        "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                        "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                        "});\n" +
                        "    </script>\n" +
                        "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                        "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                        "</head><body style='margin:0;padding:0;font-family: \'Roboto\', sans-serif, Arial, Helvetica, sans-serif;'>" +
                        "" + correctHTMLcontent + "</body></html>";
                // The file is named qans plus the 1-based position, so it is overwritten on every
                // bind of this row, just like the question page.
                String corect_randomName = "qans" + (position + 1) + ".html";
                String corect_destinationFolder = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                // Same folder as the question page, recomputed and created again if it is missing.
                File corect_destFolder = new File(corect_destinationFolder);

                if (!corect_destFolder.exists()) {

                    corect_destFolder.mkdirs();
                }

                // URL for the correct-answer web view, loaded once this file has been written.
                String crecthtml = "file:///" + corect_destFolder + File.separator + corect_randomName;

                FileOutputStream corect_fileOutput = null;

                try {
                    File corect_localFile = new File(corect_destFolder, corect_randomName);
                    // Same write and close steps as the question page. An IOException is logged,
                    // and the web view still loads whatever file exists at the URL.
                    corect_fileOutput = new FileOutputStream(corect_localFile);
                    corect_fileOutput.write(corect_string.getBytes());
                    corect_fileOutput.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                } finally {
                    closeQuietly(corect_fileOutput);
                }


                // Same software layer and JavaScript settings as the question web view, for the
                // same kind of MathJax page.
                viewHolder.correctAanswerWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                viewHolder.correctAanswerWebview.getSettings().setJavaScriptEnabled(true);
                viewHolder.correctAanswerWebview.loadUrl(crecthtml);

                // The label is the quizmyanswer resource. The user's text gets the same
                // paragraph-tag replacement and grey font, and a null answer shows the
                // quiz_not_attempted resource instead.
                String myanswer = "";
                if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                    String usranswer = quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer();
                    usranswer = usranswer.replaceAll(Pattern.quote("<p>"), "\n");
                    usranswer = usranswer.replaceAll(Pattern.quote("</p>"), "\n");

                    myanswer = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizmyanswer) + " <font color='#6a6a6a'>" + usranswer + "</font> ";
                } else {
                    myanswer = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quizmyanswer) + " <font color='#6a6a6a'>" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.quiz_not_attempted) + "</font> ";
                }


                // For the choice types, an attempted answer gets a mark image. The check image
                // needs both a case-insensitive text match with the correct answer and the correct
                // answer ID equal to the user's answer server ID; otherwise the cross image is
                // added. A matching text with a different ID, such as two choices with the same
                // wording, still gets the cross. Unattempted answers get no image.
                if ("truefalse".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {
                    if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                        if (quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer().equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer()) && quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswerID().equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizUserAnswerServerID())) {
                            // The image comes from the app assets and is appended after the grey
                            // answer text, aligned to the middle of the line.
                            myanswer += "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>";

                        } else {
                            myanswer += "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>";

                        }
                    }

                    // The my-answer page for true/false uses the same head and body font as the
                    // correct-answer page, with myanswer in the body.
                    corect_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +


                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                            "</head><body style='margin:0;padding:0;font-family: \'Roboto\', sans-serif, Arial, Helvetica, sans-serif;'>" +
                            "" + myanswer + "</body></html>";

                } else if ("multichoice".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {
                    // Multichoice applies the same two-part check, text and ID, before choosing
                    // the mark image.
                    if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                        if (quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer().equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer()) && quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswerID().equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizUserAnswerServerID())) {
                            myanswer += "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>";

                        } else {
                            myanswer += "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>";

                        }
                    }
                    // Multichoice is the only my-answer page whose body adds text-align:right.
                    corect_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +


                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                            "</head><body style='margin:0;padding:0;font-family: \'Roboto\', sans-serif, Arial, Helvetica, sans-serif;text-align:right;'>" +
                            "" + myanswer + "</body></html>";

                } else if ("shortanswer".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    // Short answers get no mark image; the page carries only the label and the
                    // user's text.
                    corect_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +


                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                            "</head><body style='margin:0;padding:0;font-family: \'Roboto\', sans-serif, Arial, Helvetica, sans-serif;'>" +
                            "" + myanswer + "</body></html>";

                } else if ("essay".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {

                    // The essay body sets only margin and padding, with no font-family, unlike the
                    // other pages.
                    corect_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +


                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                            "</head><body style='margin:0;padding:0;'>" +
                            "" + myanswer + "</body></html>";
                } else if ("singlechoice".equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizQuestionType())) {
                    // Single-choice uses the same text-and-ID check as true/false and multichoice.
                    if (quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer() != null) {
                        if (quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswer().equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizUserAnswer()) && quizReviewScreenDTOArrayList.get(position).getQuizCorrectAnswerID().equalsIgnoreCase(quizReviewScreenDTOArrayList.get(position).getQuizUserAnswerServerID())) {
                            myanswer += "<img src=file:///android_asset/images/wright_check.png style='vertical-align:middle'>";
                        } else {
                            myanswer += "<img src=file:///android_asset/images/delete_btn_forum.png style='vertical-align:middle'>";
                        }
                    }

                    // Single-choice my-answer page, with the same head and Roboto body font as the
                    // true/false one.
                    corect_string = " <script type=\"text/x-mathjax-config\">\n MathJax.HTML.Cookie.Set(\"menu\",{});\n" +
                            "\tMathJax.Hub.Config({\n" +
                            "  messageStyle: \"none\",\n" +
                            "  tex2jax: {preview: \"none\"}, " +
                            "   extensions: [\"tex2jax.js\"],\n" +
                            "    jax: [\"input/TeX\",\"output/HTML-CSS\"],\n" +
                            "    \"HTML-CSS\": {\n" +
                            "      availableFonts:[],\n" +
                            "      styles: {\".MathJax_Preview\": {visibility: \"hidden\"}}\n" +
                            "    }\n" +


                            "  });\n" +
                            "  \n" +
                            "  MathJax.Hub.Register.StartupHook(\"HTML-CSS Jax Ready\",function () {\n" +
                            "    var FONT = MathJax.OutputJax[\"HTML-CSS\"].Font;\n" +
                            "    FONT.loadError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Can't load web font TeX/\"+font.directory,null,2000);\n" +
                            "      document.getElementById(\"noWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "    FONT.firefoxFontError = function (font) {\n" +
                            "      MathJax.Message.Set(\"Firefox can't load web fonts from a remote host\",null,3000);\n" +
                            "      document.getElementById(\"ffWebFont\").style.display = \"\";\n" +
                            "    };\n" +
                            "  });\n" +
                            "(function (HUB) {\n" +
                            "  \n" +
                            "  var MINVERSION = {\n" +
                            "    Firefox: 3.0,\n" +
                            "    Opera: 9.52,\n" +
                            "    MSIE: 6.0,\n" +
                            "    Chrome: 0.3,\n" +
                            "    Safari: 2.0,\n" +
                            "    Konqueror: 4.0,\n" +
                            "    Unknown: 10000.0 // always disable unknown browsers\n" +
                            "  };\n" +
                            "  \n" +
                            "  if (!HUB.Browser.versionAtLeast(MINVERSION[HUB.Browser]||0.0)) {\n" +
                            "    HUB.Config({\n" +
                            "      jax: [],                   // don't load any Jax\n" +
                            "      extensions: [],            // don't load any extensions\n" +
                            "      \"v1.0-compatible\": false   // skip warning message due to no jax\n" +
                            "    });\n" +
                            "    setTimeout('document.getElementById(\"badBrowser\").style.display = \"\"',0);\n" +
                            "  }\n" +
                            "  \n" +
                            "})(MathJax.Hub);\n" +
                            "MathJax.Hub.Register.StartupHook(\"End\",function () {\n" +
                            "  var HTMLCSS = MathJax.OutputJax[\"HTML-CSS\"];\n" +
                            "  if (HTMLCSS && HTMLCSS.imgFonts) {document.getElementById(\"imageFonts\").style.display = \"\"}\n" +
                            "});\n" +
                            "    </script>\n" +
                            "    <script type=\"text/javascript\" src='file:///android_asset/MathJax/MathJax.js'></script>" +
                            "<LINK href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\">" +
                            "</head><body style='margin:0;padding:0;font-family: \'Roboto\', sans-serif, Arial, Helvetica, sans-serif;'>" +
                            "" + myanswer + "</body></html>";
                }
                // corect_string is reused to hold the my-answer page; each of the five type
                // branches above reassigns it before this write.
                String myanswer_randomName = "qmyans" + (position + 1) + ".html";
                String myanswer_destinationFolder = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";

                // Same shared folder again, created if it is missing.
                File myanswer_destFolder = new File(myanswer_destinationFolder);

                if (!myanswer_destFolder.exists()) {

                    myanswer_destFolder.mkdirs();
                }

                // Third URL, for the my-answer web view. The file is named qmyans plus the 1-based
                // position and is overwritten on each bind of this row.
                String myanswerhtml = "file:///" + myanswer_destFolder + File.separator + myanswer_randomName;

                FileOutputStream myanswer_fileOutput = null;

                try {
                    File myanswer_localFile = new File(myanswer_destFolder, myanswer_randomName);
                    myanswer_fileOutput = new FileOutputStream(myanswer_localFile);
                    // Writes the my-answer markup now held in corect_string.
                    myanswer_fileOutput.write(corect_string.getBytes());
                    myanswer_fileOutput.close();

                } catch (IOException e) {
                    // As with the other two pages, a failed write is logged and binding continues.
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                } finally {
                    closeQuietly(myanswer_fileOutput);
                }

                // Same layer and JavaScript settings as the other two web views, then the
                // my-answer page is loaded from its file.
                viewHolder.myAnswerWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                viewHolder.myAnswerWebview.getSettings().setJavaScriptEnabled(true);
                viewHolder.myAnswerWebview.loadUrl(myanswerhtml);

            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the caller's list. A null entry still counts as a row
        // and is given view type 0.
        return quizReviewScreenDTOArrayList.size();
    }

    /**
     * Accepts a null stream and logs any IOException from close instead of throwing, so a finally
     * block can call it without its own try.
     */
    private void closeQuietly(FileOutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    /**
     * One holder class serves both layouts. The int flag decides which views are looked up: 0
     * fills the answer containers of the design-format layout, and any other value fills the web
     * views, feedback text and feedback container of the review layout. Fields for the other
     * layout stay null, so each holder must only reach the switch case that matches its view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Containers filled by the ordering, drag-drop and matching cases. Each of those cases
         * empties them at the start of a bind.
         */
        private CustomAnimatedLinearLayout useranswerContainer, useranswer_dragContainer;
        private CustomAnimatedLinearLayout correctContainer;
        /**
         * Web views that the default case loads from local HTML files.
         */
        private CommonWebView questionNameWebview, correctAanswerWebview, myAnswerWebview, feedbackWebview;
        private CustomAnimatedTextView feedbackText;
        private CustomAnimatedLinearLayout feedback;
        public ViewHolder(View itemView,int val) {
            super(itemView);
            // onCreateViewHolder passes 0 for the design-format layout and 1 for the review
            // layout, and the IDs looked up here must exist in the layout matching that flag.
            if(val==0)
            {
                this.useranswerContainer = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.your_answer);
                this.useranswer_dragContainer = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.your_answer_drag);
                this.correctContainer = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.correct_answer);
            }
            else
            {
                this.questionNameWebview = (CommonWebView) itemView.findViewById(R.id.quitionname);
                this.correctAanswerWebview = (CommonWebView) itemView.findViewById(R.id.correct);
                this.myAnswerWebview = (CommonWebView) itemView.findViewById(R.id.answer);
                this.feedbackWebview = (CommonWebView) itemView.findViewById(R.id.feedbackwebview);
                this.feedbackText = (CustomAnimatedTextView) itemView.findViewById(R.id.feedbacktext);
                this.feedback = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.feedback);
            }
        }
    }
}
