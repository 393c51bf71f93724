/*
 * Builds an on-screen quiz question, and optionally its pool of draggable answers, inside init(),
 * which every constructor calls once after storing its arguments. The question text marks gaps
 * with [[n]], where n is a 1-based position in quizAnswersListDTOs. For gapselect, each gap
 * becomes a spinner offering every choice answer. For ddmatch, the markers are ignored and each
 * choice question is paired with such a spinner. For ddwtos, each gap becomes a drop slot coloured
 * by its choice group. When answerView is given, one coloured, touchable label per choice is added
 * to it, carrying "prefix|group|..." tags that the drag listeners read, and answers reported back
 * through getAnswer(String) pile up in the answer field.
 */
package com.talbevel.app.dragdropquestion;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.interfaces.GetAnswerInteractiveQuiz;
import com.talbevel.app.uilib.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionViewDD extends RelativeLayout implements GetAnswerInteractiveQuiz {

    /**
     * Question-side holders get tags starting with QUESTION_TAG and answer-pool views get tags
     * starting with ANSWER_TAG; SourceDragListener tests these prefixes with startsWith to tell
     * where a dragged label currently sits.
     */
    String QUESTION_TAG = "questiontag";
    String ANSWER_TAG = "answertag";

    /**
     * Spinner holders get ids of 111111 plus the slot count (111111, 111112, ...) and answer
     * wrappers get 222222 plus the choice index, which keeps the two sets of ids apart.
     */
    int QUESTION_ID=111111;
    int ANSWER_ID =222222;
    /**
     * from starts as "" so that the equalsIgnoreCase checks in init still run when the shorter
     * constructor leaves it unset.
     */
    String questionText,quiz_type,from="";
    Context ctx;
    LayoutWhichAddViewToNewLine ll;
    LinearLayout answerView;
    /**
     * Used only in review mode: entry k holds the group number of the k-th ddwtos slot, as a
     * string at position 1.
     */
    ArrayList<List<String>> orderlast;

    String[] answerArray = { "1000", "2.46cm", "12", "28", "Feb", "March", "android", "Allahabad","Noida","Delhi","Gurgao"};
    String[] groupArray = { "1", "1", "5", "5", "1", "1", "5", "1","5","1","3"};
    ArrayList<String> itemOptions;
    ArrayList<QuizAnswersListDTO> quizAnswersListDTOs;
    /**
     * Counts the slots created in init and drives their ids; it starts at zero because init runs
     * once per constructor.
     */
    int noOfOptions=0;
    /**
     * Holds the answers reported through getAnswer(String), each one preceded by '|'.
     */
    public String answer="";
    /**
     * Used only in review mode: a comma-separated list of choice numbers, one per ddwtos slot in
     * order, each 1-based like the [[n]] markers.
     */
    String answernumber;

    public QuestionViewDD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }
    public QuestionViewDD(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public QuestionViewDD(Context context,String questionText, String quiz_type, ArrayList<QuizAnswersListDTO> quizAnswersListDTOs,
                          LinearLayout answerView
                          ){
        super(context);
        this.questionText = questionText;
        this.ctx = context;
        this.quiz_type = quiz_type;
        this.quizAnswersListDTOs = quizAnswersListDTOs;
        this.answerView =answerView;
        // The fields must be assigned before init() runs, because init reads questionText,
        // quiz_type and the choice list straight away.
        init();
    }

    /**
     * Review-mode constructor: when from equals "QuizReview" and answernumber is set, the ddwtos
     * slots show the stored choices instead of starting empty.
     */
    public QuestionViewDD(Context context, String answernumber,
                          ArrayList<List<String>> orderlast,String from,String questionText, String quiz_type, ArrayList<QuizAnswersListDTO> quizAnswersListDTOs,
                          LinearLayout answerView
    ){
        super(context);
        this.questionText = questionText;
        this.ctx = context;
        this.quiz_type = quiz_type;
        this.quizAnswersListDTOs = quizAnswersListDTOs;
        this.from=from;
        this.answerView =answerView;
        this.orderlast = orderlast;
        this.answernumber = answernumber;
        init();
    }

    @Override
    public void getAnswer(String answer) {
        this.answer = this.answer + "|"+answer;
    }

    private void init() {

        // Inflate the question layout into this view
        View.inflate(getContext(), R.layout.question_view_for_dd_quiz, this);

        ll = (LayoutWhichAddViewToNewLine) findViewById(R.id.main_view_question);

        // Only the first marker is found here, and the loops that walk markers advance both
        // indexes themselves. When the text has no markers, both stay -1 and the placeholder loops
        // do nothing.
        int indexFirst = questionText.indexOf("[[");
        int indexSecond = questionText.indexOf("]]");

        if(quiz_type.equalsIgnoreCase("gapselect")){

            itemOptions = new ArrayList<String>();
            for(int i = 0 ; i < quizAnswersListDTOs.size() ; i ++){
                itemOptions.add(quizAnswersListDTOs.get(i).getChoiceanswer());
            }

            int lastindexOf=0;
            // Each pass adds the plain text between the previous "]]" and this "[[", then a slot
            // for the marker. For example, "Sky is [[2]] now" gives the text "Sky is " followed by
            // a spinner for choice index 1.
            while (indexFirst >=0 && indexSecond > 0 && lastindexOf < questionText.length()) {
                Log.d("QUS","First string"+indexFirst);
                TextView textView = new TextView(ctx);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.myText2));
                textView.setText(questionText.substring(lastindexOf, indexFirst));
                ll.addView(textView);
                // The next stretch of plain text starts just past the two-character "]]".
                lastindexOf = indexSecond + 2;

                LinearLayout answerHolder = new LinearLayout(ctx);
                Spinner spinner = new Spinner(ctx);

                CustomSpinnnerAdapter adapter = new CustomSpinnnerAdapter(ctx,itemOptions);
                spinner.setAdapter(adapter);

                answerHolder.setId(noOfOptions+QUESTION_ID);
                // A marker of [[3]] gives choiceIndex 2. A non-numeric marker throws
                // NumberFormatException, and an index beyond the list throws
                // IndexOutOfBoundsException.
                int choiceIndex = Integer.parseInt(questionText.substring(indexFirst+2, indexSecond))-1;
                // The holder's tag is "questiontag|group|choiceid" taken from the choice the
                // marker refers to, so it records which choice belongs in this gap.
                answerHolder.setTag(QUESTION_TAG+"|"+quizAnswersListDTOs.get(choiceIndex).getChoiceGroup()+"|"+quizAnswersListDTOs.get(choiceIndex).getChoiceid());
                answerHolder.setPadding((int) ctx.getResources().getDimension(R.dimen.padding5),(int)ctx.getResources().getDimension(R.dimen.padding2),0,0);

                answerHolder.addView(spinner);
                ll.addView(answerHolder);

                Log.d("FIRST_GROUP_VALUE",""+questionText.substring(indexFirst+2, indexSecond));
                // The next "[[" is searched for after the current one, and the next "]]" after the
                // end of the current marker, so markers are consumed in order.
                indexFirst = questionText.indexOf("[[",indexFirst+2);
                indexSecond = questionText.indexOf("]]",lastindexOf);

                noOfOptions++;
            }
        }else if(quiz_type.equalsIgnoreCase("ddmatch")){
            //DDMATCH
            itemOptions = new ArrayList<String>();
            for(int i = 0 ; i < quizAnswersListDTOs.size() ; i ++){
                itemOptions.add(quizAnswersListDTOs.get(i).getChoiceanswer());
            }

            // Builds one row per choice, each row tagged with that choice's own group and id;
            // every spinner offers all the choice answers.
            for (int ind = 0;ind < quizAnswersListDTOs.size() ; ind ++) {
                Log.d("QUS","First string"+indexFirst);
                TextView textView = new TextView(ctx);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.myText2));
                textView.setText(quizAnswersListDTOs.get(ind).getChoicequestion());
                ll.addView(textView);

                LinearLayout answerHolder = new LinearLayout(ctx);
                Spinner spinner = new Spinner(ctx);

                CustomSpinnnerAdapter adapter = new CustomSpinnnerAdapter(ctx,itemOptions);
                spinner.setAdapter(adapter);

                answerHolder.setId(noOfOptions+QUESTION_ID);
                answerHolder.setTag(QUESTION_TAG+"|"+quizAnswersListDTOs.get(ind).getChoiceGroup()+"|"+quizAnswersListDTOs.get(ind).getChoiceid());
                answerHolder.setPadding((int) ctx.getResources().getDimension(R.dimen.padding5),(int)ctx.getResources().getDimension(R.dimen.padding2),0,0);

                answerHolder.addView(spinner);
                ll.addView(answerHolder);
                noOfOptions++;
            }
        }
        else if(quiz_type.equalsIgnoreCase("ddwtos")){
            int lastindexOf=0;
            int index =0;
            while (indexFirst >=0 && indexSecond > 0 && lastindexOf < questionText.length()) {
                Log.d("QUS","First string"+indexFirst);
                TextView textView = new TextView(ctx);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.myText2));
                textView.setText(questionText.substring(lastindexOf, indexFirst));
                ll.addView(textView);
                lastindexOf = indexSecond + 2;

                LinearLayout answerHolder = new LinearLayout(ctx);
                int group = 0;

                String choiceno;
                // In review mode, the slot's choice number comes from answernumber and its group
                // from orderlast, both picked by slot position through index. Otherwise both come
                // from the [[n]] marker and the choice it names.
                if(from.equalsIgnoreCase("QuizReview") && !from.isEmpty() && answernumber!=null){
                    choiceno = answernumber.split(",")[index];
                    group = Integer.parseInt(orderlast.get(index).get(1));
                    index = index +1;
                }else{
                    choiceno = questionText.substring(indexFirst+2,indexSecond);
                    group = quizAnswersListDTOs.get(Integer.parseInt(choiceno)-1).getChoiceGroup();
                }

                final TextView textView2 = new TextView(ctx);
                // Width is reserved from the length of this slot's choice answer: a choice reading
                // "Delhi" gives a minimum of 5 ems even while the slot is empty.
                textView2.setMinEms(quizAnswersListDTOs.get(Integer.parseInt(choiceno)-1).getChoiceanswer().length());
                textView2.setPadding(5, 5, 5, 5);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.myText2));

                // Only review mode fills the slot in advance, padding the answer with five spaces
                // on each side, as the draggable labels are.
                if(from.equalsIgnoreCase("QuizReview") && !from.isEmpty()){
                    textView2.setText("     "+quizAnswersListDTOs.get(Integer.parseInt(choiceno)-1).getChoiceanswer()+"     ");
                }

                // Groups 1 to 8 each get their own background; any other group leaves the slot
                // with no background.
                if(group==1){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_1_drawable));
                }else if(group==2){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_2_drawable));
                }else if(group==3){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_3_drawable));
                }else if(group==4){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_4_drawable));
                }else if(group==5){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_5_drawable));
                }else if(group==6){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_6_drawable));
                }else if(group==7){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_7_drawable));
                }else if(group==8){
                    answerHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_8_drawable));
                }
                // Unlike the spinner holders, slot ids are the bare count with no offset: 0, 1, 2
                // and so on.
                answerHolder.setId(noOfOptions);
                // The slot tag carries only the group, for example "questiontag|3". Because its
                // prefix is not ANSWER_TAG, SourceDragListener treats a label whose parent is this
                // holder as sitting in a slot.
                answerHolder.setTag(QUESTION_TAG+"|"+group);
                // The listener receives this view, which as a GetAnswerInteractiveQuiz can be
                // handed answers through getAnswer(String).
                answerHolder.setOnDragListener(new DragEventListener(ctx,this));
                answerHolder.addView(textView2);
                ll.addView(answerHolder);

                Log.d("FIRST_GROUP_VALUE",""+questionText.substring(indexFirst+2, indexSecond));
                indexFirst = questionText.indexOf("[[",indexFirst+2);
                indexSecond = questionText.indexOf("]]",lastindexOf);

                noOfOptions++;
            }
        }



        // The answer pool is built only when a container was passed in, with one wrapper and label
        // per choice in list order.
        if(answerView != null) {
            for (int i = 0; i < quizAnswersListDTOs.size(); i++) {

                LinearLayout tempLinearLayout = new LinearLayout(ctx);
                TextView textView = new TextView(ctx);

                LinearLayout.LayoutParams lpForTemp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpForTemp.setMargins((int)ctx.getResources().getDimension(R.dimen.padding5),(int)ctx.getResources().getDimension(R.dimen.padding5),(int)ctx.getResources().getDimension(R.dimen.padding5),(int)ctx.getResources().getDimension(R.dimen.padding5));
                tempLinearLayout.setLayoutParams(lpForTemp);
                textView.setText("     " + quizAnswersListDTOs.get(i).getChoiceanswer() + "     ");
                textView.setTag(quizAnswersListDTOs.get(i).getChoiceanswer() + "|" + i + "|" + quizAnswersListDTOs.get(i).getChoiceGroup());
                textView.setTextSize(20);
                textView.setPadding(50, 0, 0, 0);
                textView.setPadding(50, 0, 50, 0);
                int groupId = quizAnswersListDTOs.get(i).getChoiceGroup();
                String choiceId = quizAnswersListDTOs.get(i).getChoiceid();
                if (groupId == 1) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_1_drawable));
                } else if (groupId == 2) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_2_drawable));
                } else if (groupId == 3) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_3_drawable));
                } else if (groupId == 4) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_4_drawable));
                } else if (groupId == 5) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_5_drawable));
                } else if (groupId == 6) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_6_drawable));
                } else if (groupId == 7) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_7_drawable));
                } else if (groupId == 8) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.group_8_drawable));
                }
                textView.setOnTouchListener(new MyTouchListener());

                // This tag replaces the one set above. SourceDragListener splits it on '|' and
                // reads the group at position 1, so "answertag|5|12" gives group 5.
                textView.setTag(ANSWER_TAG + "|" + groupId+"|"+choiceId);
                tempLinearLayout.setId(ANSWER_ID + i);
                // The wrapper shares its label's tag so that findViewWithTag on the pool returns
                // the wrapper, which is checked before its child, when a label is sent back.
                tempLinearLayout.setTag(ANSWER_TAG + "|" + groupId+"|"+choiceId);

                tempLinearLayout.addView(textView);
                answerView.addView(tempLinearLayout);
            }
            // The pool itself accepts drops, so a label dragged out of a slot can be returned to
            // its wrapper.
            answerView.setOnDragListener(new SourceDragListener(ctx));
        }
    }

    /**
     * Returns the '|'-joined string built by getAnswer(String), or an empty string if no answer
     * has been reported.
     */
    public String getAnswer(){
        return answer;
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    private void addTextView() {
        TextView tv = new TextView(ctx);
        tv.setText("Hiii");
        addView(tv);
    }

    private void addImageView() {
        ImageView iv = new ImageView(ctx);
        addView(iv);
    }
}
