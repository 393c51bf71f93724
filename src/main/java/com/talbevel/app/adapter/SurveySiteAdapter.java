/*
 * Binds each survey row of a course's survey list to a recycled row view and sends taps back to
 * the hosting survey screen. Every row is an ArrayList<String> read by fixed index: 0 survey id, 2
 * name, 3 and 4 numeric start and end times as text, 5 type name, 6 attempt data, 8 course module
 * id, 9 module name, 10 lock status and 11 lock message. A tap on a row asks the host's
 * checkSurveyDuedate for a status. Based on it, the row opens the attempt screen, flips its
 * ViewSwitcher to a lock message, or shows one of the host's alerts. Archived rows get a delete
 * icon, and rows with saved responses get a review button; both hand work to the host or to a new
 * screen.
 */
package com.talbevel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSiteSurveyActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SurveySiteAdapter extends RecyclerView.Adapter<SurveySiteAdapter.RecyclerItemViewHolder> {

    /**
     * Host screen that owns the due-date check, the alerts and the delete prompt that the row
     * handlers call into.
     */
    TalbevelSiteSurveyActivity talbevelSiteSurveyActivity;
    LinearLayout locklayout;
    /**
     * listDBElemnt drives both the item count and the binding; listArchiveElemnt is used only to
     * seed totalArchieveList.
     */
    private ArrayList<ArrayList<String>> listDBElemnt, listRedElemnt, listArchiveElemnt;
    Context context;
    private final int REQUEST_CODE = 1001;
    private String selectedSurveyID, courseSurveyId, courseSurveyCmId, courseName;
    private long SurveyAttemptedtTime;
    /**
     * These record the row view and the adapter position of the most recent row tap, and are set
     * in the row click handler.
     */
    private View clickedViewId = null;
    private int clickedViewPosition = -1;
    /**
     * Survey ids of archived surveys, taken from index 0 of each archive row when the adapter is
     * built.
     */
    private ArrayList<String> totalArchieveList = new ArrayList<>();
    int courseId;
    boolean isRecentActivity;

    /**
     * The lists are stored by reference, so changes the caller makes to them show up at the next
     * bind. The archived survey ids (index 0) are read once, here.
     */
    public SurveySiteAdapter(TalbevelSiteSurveyActivity talbevelSiteSurveyActivity, LinearLayout locklayout, ArrayList<ArrayList<String>> listDBElemnt, Context context, int courseId, ArrayList<ArrayList<String>> listArchiveElemnt, boolean isRecentActivity, String courseName, ArrayList<ArrayList<String>> listRedElemnt) {
        this.talbevelSiteSurveyActivity = talbevelSiteSurveyActivity;
        this.locklayout = locklayout;
        this.listDBElemnt = listDBElemnt;
        this.context = context;
        this.listRedElemnt = listRedElemnt;
        this.courseId = courseId;
        this.listArchiveElemnt = listArchiveElemnt;
        // Each archive row must hold at least one element, or get(0) throws and construction
        // fails.
        for (ArrayList<String> archived : listArchiveElemnt) {
            totalArchieveList.add(archived.get(0));
        }
        this.isRecentActivity = isRecentActivity;
        this.courseName = courseName;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_survey_listrownew, parent, false);
        return new RecyclerItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The type name rides on the row as its tag and the position as its view id. The row click
        // handler reads both back from the clicked view and uses that id to look up index 6.
        holder.mainLinear.setTag(listDBElemnt.get(position).get(5));
        holder.mainLinear.setId(position);
        final String SurveyID = listDBElemnt.get(position).get(0);
        final String courseSurveyCmId = listDBElemnt.get(position).get(8);
        final String surveyTypeId = listDBElemnt.get(position).get(7);
        String module_name = listDBElemnt.get(position).get(9);
        String lock_status = listDBElemnt.get(position).get(10);
        String lock_message = listDBElemnt.get(position).get(11);

        // Recycled holders may still show a lock message from an earlier survey, so every bind
        // resets the switcher to its first child, the normal row.
        holder.locktextValue.setBackgroundColor(Color.TRANSPARENT);
        holder.switcher.setDisplayedChild(0);
        boolean surveyResponseAvailable = false;
        // Any exception while checking for saved responses leaves the flag false, which hides the
        // review button below.
        SurveyEntity entity = new SurveyEntity(SurveyID, context);
        try {
            surveyResponseAvailable = entity.isSurveyResponseAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A row is locked when the lock status is "false" and the module name is "questionnaire",
        // both ignoring case. For example, status "FALSE" with module "Questionnaire" shows the
        // lock icon, while status "true" or any other module shows the arrow. The same test picks
        // the tap outcome below.
        if (lock_status != null && lock_status.equalsIgnoreCase("false") && module_name != null && !module_name.equals("") && module_name.equalsIgnoreCase("questionnaire")) {
            holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
        } else {
            holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        }

        // When checkApplicationPackage returns true, the review button is hidden whatever
        // responses exist. Otherwise it shows only when saved responses were found.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            holder.reviewBtn.setVisibility(View.GONE);
        } else {
            if (surveyResponseAvailable){
                holder.reviewBtn.setVisibility(View.VISIBLE);
            }else {
                holder.reviewBtn.setVisibility(View.GONE);
            }
        }
        System.out.println("Survey Id is----->" + SurveyID);
        final String SurveyName = listDBElemnt.get(position).get(2);
        // Indexes 3 and 4 must hold numeric text, because Long.parseLong throws
        // NumberFormatException on anything else and the bind fails.
        long surveyStartMillis = Long.parseLong(listDBElemnt.get(position).get(3));
        String surveyStartText = "";

        // A formatting failure is logged and leaves the text empty, so the row shows a blank start
        // time instead of failing.
        try {
            surveyStartText = ApplicationUtil.selectedDeviceTimeZone(context, surveyStartMillis);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        final String SurveyStart;
        if (surveyStartText != null && !surveyStartText.equals("")) {
            SurveyStart = surveyStartText;
        } else {
            SurveyStart = "";
            System.out.println("total event list function value is blank--->"+surveyStartText);
        }

        long surveyEndMillis = Long.parseLong(listDBElemnt.get(position).get(4));
        String surveyEndText = "";
        try {
            surveyEndText = ApplicationUtil.selectedDeviceTimeZone(context, surveyEndMillis);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        final String SurveyENd;
        if (surveyEndText != null && !surveyEndText.equals("")) {
            SurveyENd = surveyEndText;
        } else {
            SurveyENd = "";
            System.out.println("total event list function value is blank--->"+surveyEndText);
        }


        holder.surveyName.setText(listDBElemnt.get(position).get(2));
        holder.surveyType.setText(listDBElemnt.get(position).get(5));
        holder.surveyStart.setText(SurveyStart);
        final String surveyStartValue = listDBElemnt.get(position).get(3);
        final String surveyEnddate = listDBElemnt.get(position).get(4);
        final String surveyTypeName = listDBElemnt.get(position).get(5);

        // An end value of "0", after trimming, shows the UNLIMITED string instead of a formatted
        // time. The tap path still passes the raw "0" to checkSurveyDuedate.
        if (surveyEnddate.trim().equals("0")) {
            holder.surveyEnd.setText(context.getResources().getString(R.string.UNLIMITED));

        }
        else {
            holder.surveyEnd.setText(SurveyENd);
        }
        SurveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
        if (totalArchieveList!=null){
        // Only archived surveys get a visible, clickable icon. The delete prompt receives the
        // survey id and this adapter's course id.
        if (totalArchieveList.contains(SurveyID)) {
            holder.archiveImageLinear.setVisibility(View.VISIBLE);
            System.out.println("survey archive image is  visible survey id--->" + SurveyID);
            holder.archiveImageLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String surveyIdToDelete = SurveyID;
                    System.out.println("survey deleted sequence id is---->" + surveyIdToDelete);
                    int courseId = SurveySiteAdapter.this.courseId;
                    talbevelSiteSurveyActivity.displayDeleteAlert(context.getResources().getString(R.string.displayDeleteAlert_sitesurveyscreen), surveyIdToDelete, courseId);
                }
            });
        } else {
            holder.archiveImageLinear.setVisibility(View.GONE);
        }
    }else {
        System.out.println("survey archive  list is empty"+listArchiveElemnt.size());
    }
        holder.mainLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The position comes from the view id set during bind, not from the position
                // captured by this closure.
                final int clickedPosition = view.getId();
                clickedViewId = holder.mainLinear;
                clickedViewPosition = clickedPosition;
                // Clears any earlier lock text before the status check, so an old message cannot
                // reappear if the row flips again.
                holder.locktextValue.loadDataWithBaseURL(null, "", "", "", null);
                final String tagValue = view.getTag().toString();
                // The host decides using the id, type tag, raw end value, name, formatted dates
                // and attempt data. "success" opens the survey or shows the lock,
                // "displayaAttemptQuesAlert" shows the attempt alert, and any other result, null
                // included, shows the end-date alert.
                String dueDateStatus = talbevelSiteSurveyActivity.checkSurveyDuedate(SurveyID, tagValue, surveyEnddate, SurveyName, SurveyStart, SurveyENd, listDBElemnt.get(view.getId()).get(6));
                if (dueDateStatus != null && dueDateStatus.equals("success")) {

                                /// Lock Enable
                                if (lock_status != null && lock_status.equalsIgnoreCase("false") && module_name != null && !module_name.equals("") && module_name.equalsIgnoreCase("questionnaire")) {
                                    // Locked rows show the message as HTML styled by a stylesheet
                                    // from the app assets, then slide the switcher to its second
                                    // child; nothing opens.
                                    String lock_messageText = "Lock : " + lock_message;
                                    String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + lock_messageText + "</body></html>";
                                    holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                    holder.locktextValue.setScrollbarFadingEnabled(true);
                                    AnimationUtils aniutils = new AnimationUtils();
                                    boolean inorout = false;
                                    // With false, makeInAnimation brings the message in from the
                                    // right; the lock layout's handler below uses true to slide
                                    // back in from the left.
                                    Animation inAni = AnimationUtils.makeInAnimation(context.getApplicationContext(), inorout);
                                    inAni.setDuration(700);
                                    holder.switcher.setAnimation(inAni);
                                    holder.switcher.showNext();
                                } else {
                                    // Unlocked rows open the attempt screen with the survey's
                                    // name, course name, formatted dates and index 6 of the tapped
                                    // row. The host's activity must be an AppCompatActivity, or
                                    // the cast throws.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("surveyid", SurveyID);
                                    bundle.putString("surveyname", SurveyName);
                                    bundle.putString("coursename", courseName);
                                    bundle.putString("surveystart", SurveyStart);
                                    bundle.putString("surveyend", SurveyENd);
                                    bundle.putString("myattempt", listDBElemnt.get(view.getId()).get(6));
                                    bundle.putString("courseSurveyId", "1");
                                    bundle.putString("courseSurveycmId", "1");
                                    ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), bundle), (AppCompatActivity) talbevelSiteSurveyActivity.getActivity());
                                }
                            } else if (dueDateStatus != null && dueDateStatus.equals("displayaAttemptQuesAlert")) {
                                System.out.println("survey status response value is in attempt done alert--->" + dueDateStatus);
                                talbevelSiteSurveyActivity.displayAlertDialog();
                            } else {
                                System.out.println("survey status response value is in end alert--->" + dueDateStatus);
                                talbevelSiteSurveyActivity.displayEndDateAlert();
                            }


            }
        });

        // Tapping the lock message returns the switcher to the normal row.
        holder.locklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils aniutils = new AnimationUtils();
                boolean inorout = true;
                Animation inAni = AnimationUtils.makeInAnimation(context.getApplicationContext(), inorout);
                inAni.setDuration(700);
                holder.switcher.setAnimation(inAni);
                holder.switcher.showPrevious();

            }
        });

        holder.reviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the review screen for this survey with the same name and formatted dates
                // as the attempt screen, plus the course module id from index 8.
                Bundle bundle = new Bundle();
                bundle.putString("surveyid", SurveyID);
                bundle.putString("surveyname", SurveyName);
                bundle.putString("surveystart", SurveyStart);
                bundle.putString("surveyend", SurveyENd);
                bundle.putString("coursesurveytypeid", courseSurveyId);
                bundle.putString("coursesurveyCMId", courseSurveyCmId);
                ApplicationUtil.openClass(TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity.class.getName(), bundle), (AppCompatActivity) talbevelSiteSurveyActivity.getActivity());


            }
        });
    }








    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return (null != listDBElemnt ? listDBElemnt.size() : 0);
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them without
     * further lookups.
     */
    public class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLinear, locklayout;
        CustomAnimatedImageButton reviewBtn, nextarrowbtn, lockbtn, archiveImageLinear;
        CustomAnimatedTextView surveyName, surveyType, surveyStart, surveyEnd;
        ViewSwitcher switcher;
        WebView locktextValue;


        public RecyclerItemViewHolder(View view) {
            super(view);
            mainLinear = (LinearLayout) view.findViewById(R.id.surveylistrowmainlinear);
            locklayout = view.findViewById(R.id.locklayout);
            archiveImageLinear = view.findViewById(R.id.archiveicon);
            reviewBtn = (CustomAnimatedImageButton) view.findViewById(R.id.greenbtnid);
            switcher = (ViewSwitcher) view.findViewById(R.id.profileSwitcher);
            lockbtn = view.findViewById(R.id.lockbtn);
            // The lock message view is cast to CommonWebView and given a transparent background so
            // the row's own background shows behind the message.
            locktextValue = (CommonWebView) view.findViewById(R.id.locktext);
            locktextValue.setBackgroundColor(Color.TRANSPARENT);
            nextarrowbtn = (CustomAnimatedImageButton) view.findViewById(R.id.nextarrowbtn);
            surveyName = (CustomAnimatedTextView) view.findViewById(R.id.surveyname);
            surveyType = (CustomAnimatedTextView) view.findViewById(R.id.surveytype);
            surveyStart = (CustomAnimatedTextView) view.findViewById(R.id.surveystart);
            surveyEnd = (CustomAnimatedTextView) view.findViewById(R.id.surveyend);

        }
    }
}
