/*
 * Fills a RecyclerView list of surveys from rows of strings, one inner list per survey, each value
 * read by a fixed column position. onCreateViewHolder picks a row layout and builds a holder that
 * looks up every view once. onBindViewHolder fills the texts, decides how the next-arrow, review
 * and archive icons look, and attaches the click listeners. A row click asks the owning
 * TalbevelSurveyActivity whether the survey may be opened, then either opens the attempt screen or
 * flips the row's ViewSwitcher to show a lock message. The review button opens the review screen.
 * The adapter and the activity share the row list, the context and the course id given to the
 * constructor.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class SurveyActivityAdapter extends RecyclerView.Adapter<SurveyActivityAdapter.RecyclerItemViewHolder> {


    private final int REQUEST_CODE = 1001;
    private View clickedViewId = null;
    /**
     * Overwritten on every bind, so these hold the last bound row's values, not the clicked row's;
     * the listeners use the per-row final copies instead.
     */
    private String courseSurveyID, courseSurveyCmId;
    /**
     * Set when a row click is handled, just before the due-date check, and passed on to the
     * attempt screen.
     */
    private String selectedSurveyID;
    /**
     * Survey ids whose rows show the archive icon; bind only tests membership with contains, so
     * duplicates change nothing.
     */
    private ArrayList<String> totalArchieveList = new ArrayList<String>();
    private long SurveyAttemptedtTime;
    private int clickedViewPosition = -1;
    TalbevelSurveyActivity talbevelSurveyActivity;
    /**
     * Kept from the constructor; bound rows use each holder's own locklayout field instead of this
     * one.
     */
    CustomAlphaAnimatedLinearLayout locklayout;
    // List of all Data elements
    private ArrayList<ArrayList<String>> listDBElemnt;
    Context context;
    int courseId;

    /**
     * Each inner list is read by index: 0 goes to SurveyID, 1 is the course-survey id and is also
     * matched against course_server_id to look up the course name, 2 is the name, 3 and 4 are
     * start and end Unix times, 5 is the survey type, 6 the attempt value, 8 the cm id, 9 the
     * module name, 10 the lock status and 11 the lock message. The list reference is stored as
     * given, not copied.
     */
    public SurveyActivityAdapter(TalbevelSurveyActivity talbevelSurveyActivity, CustomAlphaAnimatedLinearLayout locklayout, ArrayList<ArrayList<String>> listDBElemnt, Context context, int courseId) {
        this.talbevelSurveyActivity = talbevelSurveyActivity;
        this.locklayout = locklayout;
        this.listDBElemnt = listDBElemnt;
        this.context = context;
        this.courseId = courseId;

    }

    /**
     * Declared as an inner, non-static class so its constructor can read the adapter's context
     * field, which the adapter constructor has already set before any holder is created.
     */
    public class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        CustomAnimatedTextView surveyName, surveyType, surveyStart, surveyEnd, responsetype, closedateicon, publishedicon;
        CustomAnimatedImageButton lockbtn, archiveImageLinear, reviewBtn, nextarrowbtn;
        ViewSwitcher switcher;
        CustomAnimatedLinearLayout mainLinear;
        CustomAlphaAnimatedLinearLayout locklayout;
        CommonWebView locktextValue;

        public RecyclerItemViewHolder(View view) {
            super(view);


            mainLinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.surveylistrowmainlinear);
            locklayout = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.locklayout);
            archiveImageLinear = (CustomAnimatedImageButton) view.findViewById(R.id.archiveicon);
            reviewBtn = (CustomAnimatedImageButton) view.findViewById(R.id.greenbtnid);
            switcher = (ViewSwitcher) view.findViewById(R.id.profileSwitcher);
            lockbtn = (CustomAnimatedImageButton) view.findViewById(R.id.lockbtn);
            locktextValue = (CommonWebView) view.findViewById(R.id.locktext);
            nextarrowbtn = (CustomAnimatedImageButton) view.findViewById(R.id.nextarrowbtn);
            surveyName = (CustomAnimatedTextView) view.findViewById(R.id.surveyname);
            surveyType = (CustomAnimatedTextView) view.findViewById(R.id.surveytype);
            surveyStart = (CustomAnimatedTextView) view.findViewById(R.id.surveystart);
            surveyEnd = (CustomAnimatedTextView) view.findViewById(R.id.surveyend);
            responsetype = (CustomAnimatedTextView) view.findViewById(R.id.responsetype);
            closedateicon = (CustomAnimatedTextView) view.findViewById(R.id.closedateiconid);
            publishedicon = (CustomAnimatedTextView) view.findViewById(R.id.publishediconid);

            // When the app key equals 4, the review button and both date labels switch to
            // alternate drawables; for any other value the drawables from the inflated layout
            // stay.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                reviewBtn.setBackgroundResource(R.drawable.eye_icon);
                closedateicon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
                publishedicon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
            }

        }
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemLayoutView;
        // Key value 3 selects the parent row layout and every other value the newer one; both
        // layouts must define every id the holder looks up, because the holder casts the results
        // and bind uses them without null checks.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3)
            itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.talbevel_survey_listrow_parent, viewGroup, false);
        else
            itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.talbevel_survey_listrownew, viewGroup, false);

        RecyclerItemViewHolder rcv = new RecyclerItemViewHolder(itemLayoutView);
        return rcv;
    }


    // Binds each survey row of the list to a view created in onCreateViewHolder
    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int pos) {

        // Tag the row with its survey type
        holder.mainLinear.setTag(listDBElemnt.get(pos).get(5));

        // All columns for this row are read up front; the listeners below capture these locals
        // instead of reading the shared fields at click time.
        String SurveyID = listDBElemnt.get(pos).get(0);
        courseSurveyID = listDBElemnt.get(pos).get(1);
        courseSurveyCmId= listDBElemnt.get(pos).get(8);
        // Row-specific copies for the click listeners
        final String rowCourseSurveyID = courseSurveyID;
        final String rowCourseSurveyCmId = courseSurveyCmId;
        String module_name = listDBElemnt.get(pos).get(9);
        String lock_status = listDBElemnt.get(pos).get(10);
        String lock_message = listDBElemnt.get(pos).get(11);
        SurveyEntity surveyentity = new SurveyEntity(SurveyID, context);
        boolean SurveyAttemptinfo = false;
        // A failure while checking for a stored response leaves SurveyAttemptinfo false, which
        // hides the review button further down.
        try {
            SurveyAttemptinfo = surveyentity.isSurveyResponseAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Rows are recycled, so the arrow's visibility and the switcher's shown child are reset
        // before this row's rules apply; otherwise a hidden arrow or an open lock panel would
        // carry over from another survey.
        holder.nextarrowbtn.setVisibility(View.VISIBLE);
        holder.switcher.setDisplayedChild(0);
        // In the package build the arrow is always the next arrow. In the local build only lock
        // status "false" together with module "questionnaire" shows the lock drawable; every other
        // case falls to one rule: type "once" with column 6 equal to "1" hides the arrow, anything
        // else shows the next arrow. Example: lock "true", type "ONCE", column 6 "1" gives an
        // invisible arrow, since both comparisons ignore case.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        } else // local app process
        {
            if (lock_status != null) {
                if (lock_status.equalsIgnoreCase("false")) {
                    if (module_name != null && !module_name.equals("")) {
                        if (module_name.equalsIgnoreCase("questionnaire")) {
                            holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
                        } else {
                            if (listDBElemnt.get(pos).get(5) != null && listDBElemnt.get(pos).get(5).equalsIgnoreCase("once")) {
                                if (listDBElemnt.get(pos).get(6) != null && listDBElemnt.get(pos).get(6).equalsIgnoreCase("1")) {
                                    holder.nextarrowbtn.setVisibility(View.INVISIBLE);
                                } else
                                    holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                            } else {
                                holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                            }
                        }
                    } else {
                        if (listDBElemnt.get(pos).get(5) != null && listDBElemnt.get(pos).get(5).equalsIgnoreCase("once")) {
                            if (listDBElemnt.get(pos).get(6) != null && listDBElemnt.get(pos).get(6).equalsIgnoreCase("1")) {
                                holder.nextarrowbtn.setVisibility(View.INVISIBLE);
                            } else {
                                holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                            }
                        } else {
                            holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                        }

                    }
                } else {
                    if (listDBElemnt.get(pos).get(5) != null && listDBElemnt.get(pos).get(5).equalsIgnoreCase("once")) {
                        if (listDBElemnt.get(pos).get(6) != null && listDBElemnt.get(pos).get(6).equalsIgnoreCase("1")) {
                            holder.nextarrowbtn.setVisibility(View.INVISIBLE);
                        } else {
                            holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                        }
                    } else {
                        holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                    }
                }
            } else {

                if (listDBElemnt.get(pos).get(5) != null && listDBElemnt.get(pos).get(5).equalsIgnoreCase("once")) {
                    if (listDBElemnt.get(pos).get(6) != null && listDBElemnt.get(pos).get(6).equalsIgnoreCase("1")) {
                        holder.nextarrowbtn.setVisibility(View.INVISIBLE);
                    } else
                        holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                } else {
                    holder.nextarrowbtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
                }
            }
        }

        // eye icon
        if (ApplicationUtil.checkApplicationPackage(context)) {
            if (SurveyAttemptinfo) {
                holder.reviewBtn.setVisibility(View.VISIBLE);
            } else {
                holder.reviewBtn.setVisibility(View.GONE);
            }
        } else {
            if (SurveyAttemptinfo)
                holder.reviewBtn.setVisibility(View.VISIBLE);
            else
                holder.reviewBtn.setVisibility(View.GONE);
        }

        //SurveyStarttime
        String SurveyStart = "";
        // Column 3 must hold a decimal integer, because the parse sits outside the try; only a
        // failure while formatting the time is caught and logged.
        long sttime = Long.parseLong(listDBElemnt.get(pos).get(3));
        try {
            SurveyStart = ApplicationUtil.selectedDeviceTimeZone(context, sttime);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // A null or empty formatted start becomes "", so the text view never receives null.
        if (SurveyStart != null && !SurveyStart.equals("")) {
        } else {
            System.out.println("total event list function value is blank--->" + SurveyStart);
            SurveyStart = "";
        }

        //SurveyENdtime
        String SurveyENd = "";
        // Same precondition as the start time: column 4 must parse as a long before it is
        // formatted.
        long Endtime = Long.parseLong(listDBElemnt.get(pos).get(4));
        try {
            SurveyENd = ApplicationUtil.selectedDeviceTimeZone(context, Endtime);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        if (SurveyENd != null && !SurveyENd.equals("")) {
        } else {
            System.out.println("total event list function value is blank--->" + SurveyENd);
            SurveyENd = "";
        }


        // Name and attempt value are kept final so the click listener can pass them to the
        // due-date check and to the attempt screen.
        final String SurveyName = listDBElemnt.get(pos).get(2);
         final String myAttempt = listDBElemnt.get(pos).get(6);

        // Set the data
        holder.surveyName.setText(listDBElemnt.get(pos).get(2));
        // The type text shown here is the same column 5 value stored in the row's tag at the top
        // of bind.
        holder.surveyType.setText(listDBElemnt.get(pos).get(5));
        holder.surveyStart.setText(SurveyStart);

        System.out.println("survey listing end date is here----->" + listDBElemnt.get(pos).get(4));
        final String surveyEnddate = listDBElemnt.get(pos).get(4);

        // A raw end value of "0", after trimming, means no end date, so the UNLIMITED string is
        // shown instead of the formatted time.
        if(surveyEnddate.trim().equals("0"))
            holder.surveyEnd.setText(context.getResources().getString(R.string.UNLIMITED));
        else
            holder.surveyEnd.setText(SurveyENd);

        // Records the current Unix time on every bind, replacing the value stored by the
        // previously bound row.
        SurveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();

        // Set survey listing archive
        if (totalArchieveList != null) {
            // The archive icon shows only for surveys listed in totalArchieveList; the click hands
            // this row's survey id and the constructor's course id to the activity's delete alert.
            if (totalArchieveList.contains(SurveyID)) {
                holder.archiveImageLinear.setVisibility(View.VISIBLE);
                System.out.println("survey archive image is  visible survey id--->" + SurveyID);
                holder.archiveImageLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sequence_id = SurveyID;
                        System.out.println("survey deleted sequence id is---->" + sequence_id);
                        int courseid = courseId;
                        talbevelSurveyActivity.displayDeleteAlert(String.valueOf(R.string.archieve), sequence_id, courseid);
                    }
                });
            } else {
                // Hidden explicitly because a recycled row may still show the icon from a survey
                // that was listed.
                holder.archiveImageLinear.setVisibility(View.GONE);
            }
        }

        // Final copies so the anonymous listeners can capture the formatted start and end dates.
        final String SurveyStart1 = SurveyStart;
        final String SurveyENd1 = SurveyENd;
        holder.mainLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int vId = v.getId();
                clickedViewPosition = vId;

                // Clears any earlier lock message before the due-date check decides what this
                // click shows.
                holder.locktextValue.loadDataWithBaseURL(null, "", "", "", null);

                // The tag set at the top of bind carries the survey type from column 5 into the
                // click handler.
                String surveyType = v.getTag().toString();

                selectedSurveyID = SurveyID;
                // A result of "success" allows opening, "displayaAttemptQuesAlert" leads to the
                // attempt alert, and anything else, null included, leads to the end-date alert.
                String result = talbevelSurveyActivity.checkSurveyDuedate(selectedSurveyID, surveyType, surveyEnddate, SurveyName, SurveyStart1, SurveyENd1, myAttempt);
                if (result != null && result.equals("success")) {

                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        // sqlEscapeString wraps column 1 in single quotes and doubles any quote
                        // inside it, so a value of 12 gives the condition course_server_id='12'.
                        String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(listDBElemnt.get(pos).get(1)) + " ");
                        Bundle args = new Bundle();
                        args.putString("surveyid", selectedSurveyID);
                        args.putString("surveyname", SurveyName);
                        args.putString("coursename", coursename);
                        args.putString("surveystart", SurveyStart1);
                        args.putString("surveyend", SurveyENd1);
                        args.putString("myattempt", myAttempt);
                        args.putString("courseSurveyId", rowCourseSurveyID);
                        args.putString("courseSurveycmId", rowCourseSurveyCmId);
                        // The three local-build branches below that open the attempt screen build
                        // a bundle with the same eight keys; a key renamed here must be renamed
                        // there too.
                        ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), args), (AppCompatActivity) talbevelSurveyActivity.getActivity());
                    }
                    // Local application process
                    else {
                        // In the local build only lock status "false" with module "questionnaire"
                        // stops the attempt and shows the lock message instead; every other
                        // combination, null lock status included, opens the attempt screen as the
                        // package build does.
                        if (lock_status != null) {
                            if (lock_status.equalsIgnoreCase("false")) {
                                if (module_name != null && !module_name.equals("")) {
                                    if (module_name.equalsIgnoreCase("questionnaire")) {
                                        String temp = "Lock : " + lock_message;
                                        // The message is wrapped in a page that links a stylesheet
                                        // from the app's assets, then shown in the row's web view.
                                        String html = "<html>" +
                                                " <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" +
                                                "</head>   <body>" + temp + "</body></html>";
                                        holder.locktextValue.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                        holder.locktextValue.setScrollbarFadingEnabled(true);
                                        AnimationUtils mAnimationFrame = new AnimationUtils();
                                        // With false the panel slides in from the right over 700
                                        // ms; showNext moves from child 0, set at bind, to the
                                        // lock panel.
                                        Animation anim = mAnimationFrame.makeInAnimation(talbevelSurveyActivity.getContext(), false);
                                        anim.setDuration(700);
                                        holder.switcher.setAnimation(anim);
                                        holder.switcher.showNext();
                                    } else {
                                        String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(listDBElemnt.get(pos).get(1)) + " ");
                                        Bundle args = new Bundle();
                                        args.putString("surveyid", selectedSurveyID);
                                        args.putString("surveyname", SurveyName);
                                        args.putString("coursename", coursename);
                                        args.putString("surveystart", SurveyStart1);
                                        args.putString("surveyend", SurveyENd1);
                                        args.putString("myattempt", myAttempt);
                                        args.putString("courseSurveyId", rowCourseSurveyID);
                                        args.putString("courseSurveycmId", rowCourseSurveyCmId);
                                        ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), args), (AppCompatActivity) talbevelSurveyActivity.getActivity());
                                    }
                                } else {
                                    String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(listDBElemnt.get(pos).get(1)) + " ");
                                    Bundle args = new Bundle();
                                    args.putString("surveyid", selectedSurveyID);
                                    args.putString("surveyname", SurveyName);
                                    args.putString("coursename", coursename);
                                    args.putString("surveystart", SurveyStart1);
                                    args.putString("surveyend", SurveyENd1);
                                    args.putString("myattempt", myAttempt);
                                    args.putString("courseSurveyId", rowCourseSurveyID);
                                    args.putString("courseSurveycmId", rowCourseSurveyCmId);
                                    ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), args), (AppCompatActivity) talbevelSurveyActivity.getActivity());
                                }

                            } else {
                                String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(listDBElemnt.get(pos).get(1)) + " ");
                                Bundle args = new Bundle();
                                args.putString("surveyid", selectedSurveyID);
                                args.putString("surveyname", SurveyName);
                                args.putString("coursename", coursename);
                                args.putString("surveystart", SurveyStart1);
                                args.putString("surveyend", SurveyENd1);
                                args.putString("myattempt", myAttempt);
                                args.putString("courseSurveyId", rowCourseSurveyID);
                                args.putString("courseSurveycmId", rowCourseSurveyCmId);
                                ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), args), (AppCompatActivity) talbevelSurveyActivity.getActivity());
                            }

                        } else {

                            String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(listDBElemnt.get(pos).get(1)) + " ");
                            Bundle args = new Bundle();
                            args.putString("surveyid", selectedSurveyID);
                            args.putString("surveyname", SurveyName);
                            args.putString("coursename", coursename);
                            args.putString("surveystart", SurveyStart1);
                            args.putString("surveyend", SurveyENd1);
                            args.putString("myattempt", myAttempt);
                            args.putString("courseSurveyId", rowCourseSurveyID);
                            args.putString("courseSurveycmId", rowCourseSurveyCmId);
                            ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(TalbevelSurveyAttemptActivity.class.getName(), args), (AppCompatActivity) talbevelSurveyActivity.getActivity());
                        }
                    }

                }
                // already attempted
                else if (result != null && result.equals("displayaAttemptQuesAlert")) {
                    talbevelSurveyActivity.displayAlertDialog();
                }
                //End date displaying
                else {
                    talbevelSurveyActivity.displayEndDateAlert();
                }
            }
        });
        // Tapping the lock panel slides in from the left and returns the switcher to child 0, the
        // row's normal content.
        holder.locklayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnimationUtils mAnimationFrame = new AnimationUtils();
                Animation anim = mAnimationFrame.makeInAnimation(talbevelSurveyActivity.getContext(), true);
                anim.setDuration(700);
                holder.switcher.setAnimation(anim);
                holder.switcher.showPrevious();

            }
        });

        holder.reviewBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same course-name lookup as the attempt path, done at click time from this row's
                // column 1.
                String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(listDBElemnt.get(pos).get(1)) + " ");

                Bundle args = new Bundle();
                // Uses the row's own SurveyID rather than selectedSurveyID, and sends the
                // course-survey ids under keys coursesurveytypeid and coursesurveyCMId, not the
                // attempt bundle's names; no attempt value is passed.
                args.putString("surveyid", SurveyID);
                args.putString("surveyname", SurveyName);
                args.putString("coursename", coursename);
                args.putString("surveystart", SurveyStart1);
                args.putString("surveyend", SurveyENd1);
                args.putString("coursesurveytypeid", rowCourseSurveyID);
                args.putString("coursesurveyCMId", rowCourseSurveyCmId);
                ApplicationUtil.openClass(TalbevelSurveyReviewActivity.newInstance(TalbevelSurveyReviewActivity.class.getName(), args), (AppCompatActivity) talbevelSurveyActivity.getActivity());

            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (listDBElemnt == null) {
            return 0;
        }
        return listDBElemnt.size();
    }


}
