/*
 * Fills RecyclerView rows with search results of mixed kinds and routes a tap on a row to the
 * matching course, topic, quiz, assignment, forum, message, survey or participant screen.
 * onBindViewHolder resets the recycled row and then calls one of two parallel methods, chosen by
 * ApplicationUtil.checkApplicationDifferenceKey, which differ mainly in their drawables. Each one
 * fills the row from the item's getFromData value, stores the position as the row's view id and
 * installs click listeners that read the item back by that id. Those listeners build a Bundle and
 * open the target through ApplicationUtil. Shared state lives on Home: dateStr is rewritten on
 * every bind, the clicked view and position on every tap.
 */
package com.talbevel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.SearchArrDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.List;

/**
 * Keeps no selection or expansion state of its own; per-row visual state lives in the recycled
 * ViewHolder and cross-row state is written into the shared Home object, so a bound row is fully
 * described by its holder plus the list entry at its position.
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {
    /**
     * Used for inflating rows, reading resources and building dialogs; on the external quiz path
     * it is cast to AppCompatActivity, so that path throws ClassCastException unless the adapter
     * was created with an AppCompatActivity context.
     */
    Context ctx;
    /**
     * Host screen whose fields carry state across rows and taps (dateStr, clickedViewId,
     * clickedViewPosition, color_2, practiceString, liveString, REQUEST_CODE, dialog,
     * viewSwitcher, searchView) and which is passed to openClass and the navigation helpers as the
     * launching screen.
     */
    Home home;
    /**
     * The list is indexed directly with the adapter position at bind time and with the view id at
     * click time, so those ids only point at the right item while this list keeps the order it had
     * when the rows were bound.
     */
    List<SearchArrDTO> searchArrDTOList;

    /**
     * Only stores the three references; no views are created until the RecyclerView asks for
     * holders, and every later lookup goes through the stored list reference.
     */
    public SearchListAdapter(Context ctx, Home home, List<SearchArrDTO> searchArrDTOList) {
        this.ctx = ctx;
        this.home = home;
        this.searchArrDTOList = searchArrDTOList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against the RecyclerView,
        // while attachToRoot is false because the RecyclerView attaches the returned view itself.
        View v = LayoutInflater.from(ctx).inflate(R.layout.talbevel_searchlist_row,parent,false);
        return new ViewHolder(v);
    }

    /**
     * Holders are reused across positions, so the first steps undo every change the per-kind
     * branches can make (hidden sub-layouts, hidden course heading, relabelled topic heading, lock
     * message on screen) before the chosen fill method applies the changes for the current item.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
       // The Course, Topic, Forum, Message, Survey and participant branches set these to GONE;
       // without restoring VISIBLE here a row recycled from such an item would keep those lines
       // hidden for, say, a Quiz item that needs both.
       holder.topicNamelayout.setVisibility(View.VISIBLE);
       holder.courseNamelayout.setVisibility(View.VISIBLE);
       holder.courseNameHeading.setVisibility(View.VISIBLE);
       // ForumDiscussion and ForumPost overwrite this heading with the courselable string, so it
       // is reset to the label the holder captured from the inflated layout before any branch ran.
       holder.topicNameHeading.setText(holder.topicHeadingLabel);
       // A tap on a locked item flips the switcher to its second child; forcing child 0 makes a
       // recycled holder show the normal row again rather than a stale lock message.
       holder.switcher.setDisplayedChild(0);
       // A key value of 4 selects the kid variant; any other value, including one that cannot be
       // matched, falls through to the default variant, and both receive the same holder and
       // position.
       if(ApplicationUtil.checkApplicationDifferenceKey(ctx)==4){
           iconAndImplementationForKid(holder,position);
       }
       else{
           iconAndImplementationForOther(holder,position);
       }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the moment of the call; an empty list yields zero rows
        // and no bind or click code runs.
        return searchArrDTOList.size();
    }

    /**
     * Fills one row for the default variant and attaches its tap handlers. It first picks the
     * trailing arrow or lock drawable, then runs a chain of independent if blocks keyed on
     * getFromData, then stores the course id, date text and position on the row, and finally
     * installs the row click listener and the lock-layout click listener.
     */
    public void iconAndImplementationForOther(final ViewHolder holder, final int position){
        // The lock drawable is shown only when checkApplicationPackage is false, the lock status
        // is the string "false" in any case, and the lock module name exactly equals one of quiz,
        // assignment, questionnaire, forum or topic; every other combination, including a null
        // lock status, gets the arrow.
        if (!ApplicationUtil.checkApplicationPackage(ctx)) {
            if (searchArrDTOList.get(position).getLockStatus() != null &&
                    searchArrDTOList.get(position).getLockStatus().equalsIgnoreCase("false") && (searchArrDTOList.get(position).getLockModuleName().equals("quiz") ||
                    searchArrDTOList.get(position).getLockModuleName().equals("assignment") ||
                    searchArrDTOList.get(position).getLockModuleName().equals("questionnaire")
                    || searchArrDTOList.get(position).getLockModuleName().equals("forum")
                    || searchArrDTOList.get(position).getLockModuleName().equals("topic"))) {
                holder.nextBtn.setBackground(ctx.getResources().getDrawable(R.drawable.lock_btn));
            } else {
                holder.nextBtn.setBackground(ctx.getResources().getDrawable(R.drawable.next_arrow));
            }
        } else {
            holder.nextBtn.setBackground(ctx.getResources().getDrawable(R.drawable.next_arrow));
        }

        // The kind checks are separate ifs with case-sensitive equals, so a value such as "course"
        // in lower case matches none of them; each matching block sets the icon, the main name
        // text and which of the course and topic lines stay visible.
        if (searchArrDTOList.get(position).getFromData().equals("Course")) {

            holder.moduleImage.setImageResource(R.drawable.courses);
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);

            // The full message is wrapped in a SpannableStringBuilder before being set, so the
            // main line always receives the item's getFullmessage value as its text for every kind
            // except the two participant kinds.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

        }

        // A topic row hides the topic line and keeps only the course line, filled from
        // getCourseName, under the main name.
        if (searchArrDTOList.get(position).getFromData().equals("Topic")) {
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.moduleImage.setImageResource(R.drawable.topic_grey);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());
        }


        // A quiz row keeps both secondary lines visible, showing the course name and the topic
        // name beneath the quiz name.
        if (searchArrDTOList.get(position).getFromData().equals("Quiz")) {
            holder.moduleImage.setImageResource(R.drawable.quiz_course_event);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getTopicName());
        }


        // An assignment row shows the same two secondary lines as a quiz; only the icon differs,
        // and the text is set before the name here, which does not affect the result.
        if (searchArrDTOList.get(position).getFromData().equals("Assignment")) {
            holder.moduleImage.setImageResource(R.drawable.assignment_grey);
            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getTopicName());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);
        }

        // A forum row hides the topic line and fills the course line from getForumCourseName
        // rather than getCourseName, since forum items carry their course name in the
        // forum-specific field.
        if (searchArrDTOList.get(position).getFromData().equals("Forum")) {
            holder.moduleImage.setImageResource(R.drawable.forum_grey);
            holder.topicNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getForumCourseName());
        }

        // For a discussion the course heading label is hidden while its line stays visible, so
        // that line shows the forum message without a label; the topic heading is relabelled with
        // courselable and the topic line then shows the discussion's course name, so the second
        // line reads as the course.
        if(searchArrDTOList.get(position).getFromData().equals("ForumDiscussion")){
            holder.moduleImage.setImageResource(R.drawable.forum_discussion_grey);
            holder.courseNameHeading.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getForumMessage());
            holder.topicNameHeading.setText(ctx.getResources().getString(R.string.courselable));
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getForumDiscussionCourseName());

        }

        // A post is laid out like a discussion, except that the unlabelled first line shows the
        // forum subject and the relabelled second line shows getForumPostCourseName.
        if(searchArrDTOList.get(position).getFromData().equals("ForumPost")){
            holder.courseNameHeading.setVisibility(View.GONE);
            holder.moduleImage.setImageResource(R.drawable.forum_post_grey);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getForumSubject());
            holder.topicNameHeading.setText(ctx.getResources().getString(R.string.courselable));
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getForumPostCourseName());
        }

        // A message row hides both secondary lines and caps the name at two lines so a long
        // message body stays within the row height.
        if (searchArrDTOList.get(position).getFromData().equals("Message")) {
            holder.moduleImage.setImageResource(R.drawable.message_grey);
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredName.setMaxLines(2);
        }

        // An admin message uses the same layout as a plain message with its own icon; the two-line
        // cap set here stays on the holder for later binds as well, since onBindViewHolder does
        // not reset it.
        if(searchArrDTOList.get(position).getFromData().equals("Admin Message")){
            holder.moduleImage.setImageResource(R.drawable.admin_messages);
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredName.setMaxLines(2);
        }

        // A survey row hides the topic line and always shows the course name text; only when that
        // name is exactly "Site Survey" is the course heading label hidden, leaving the name on
        // its own.
        if (searchArrDTOList.get(position).getFromData().equals("Survey")) {
            holder.moduleImage.setImageResource(R.drawable.survey);
            holder.topicNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            if (searchArrDTOList.get(position).getCourseName().equals("Site Survey")) {
                holder.courseNameHeading.setVisibility(View.GONE);
            }
            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());

        }

        // The role is compared without case: Student maps to the student icon, student_teacher to
        // its own icon, teacher and editingteacher to the teacher icon, and any other role falls
        // back to the student icon. The role must not be null, since equalsIgnoreCase is called on
        // it.
        if (searchArrDTOList.get(position).getFromData().equals("Participant Name")) {
            if(searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("Student")){
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.student_icon));
            }
            else if(searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("student_teacher")){
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.student_teacher));
            }
            else if(searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("teacher") || searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("editingteacher")){
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.teacher_icon));
            }
            else {
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.student_icon));
            }

            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);
            // Participant rows take their display name from getModuleName rather than
            // getFullmessage.
            holder.filteredName.setText(searchArrDTOList.get(position).getModuleName());
            holder.filteredName.setMaxLines(2);
        }

        // This match ignores case, so a kind of "admin participant name" in any capitalisation
        // gets the admin icon and the name-only layout.
        if (searchArrDTOList.get(position).getFromData().equalsIgnoreCase("Admin Participant Name")) {
            holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.admin_offline));
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);
            holder.filteredName.setText(searchArrDTOList.get(position).getModuleName());
            holder.filteredName.setMaxLines(2);
        }

        // The course id is stored as the row's tag; the click handlers below do not read it and
        // look up the item through the view id instead.
        holder.mainFilelayout.setTag(
                searchArrDTOList.get(position).getCourseId());

        // dateStr is cleared first so an item with no timestamp does not inherit the previous
        // row's date, because the same Home field is shared by every bind.
        home.dateStr = "";
        if (searchArrDTOList.get(position).getMessageCreatedTime() != null &&
                !searchArrDTOList.get(position).getMessageCreatedTime().trim().equals("")) {
            // The timestamp must parse as a long; a blank or null value is skipped by the check
            // above, but any other non-numeric text makes Long.parseLong throw
            // NumberFormatException during binding.
            String temp_String = ApplicationUtil.changeDateTime2(Long.parseLong(searchArrDTOList.get(position).getMessageCreatedTime()));
            // The pattern escapes each pipe because an unescaped | is regex alternation; with the
            // escapes it splits on the literal two-character separator, so "A||B" becomes ["A",
            // "B"].
            String[] arr = temp_String.split("\\|\\|");

            // With parts ["A", "B"]: if A equals the string getMessageDateString gives for
            // "today", the row keeps B; if it equals the "yesterday" string, the localized
            // yesterday_searchimp text is used; otherwise A itself is kept.
            if (arr[0].equals(ApplicationUtil.getMessageDateString("today"))) {
                home.dateStr = arr[1];
            } else if (arr[0].equals(ApplicationUtil.getMessageDateString("yesterday"))) {
                home.dateStr = ctx.getResources().getString(R.string.yesterday_searchimp);
            } else {
                home.dateStr = arr[0];
            }
        }
        // The position is stored as the view id so the click listener can find its item; it is
        // reassigned on every bind, so a recycled row always points at the item it currently
        // shows.
        holder.mainFilelayout.setId(position);
        holder.mainFilelayout.setOnClickListener(new View.OnClickListener() {
            // home.dateStr is overwritten by every later bind, so the value for this row is copied
            // into the listener when it is created; reading home.dateStr at click time would give
            // the date of whichever row was bound last.
            final String strTemp = home.dateStr;
            @Override
            public void onClick(View v) {
                // The item is looked up by the id set at bind time; the bind-time position
                // parameter is not used here, and the clicked view and its id are published on
                // Home before any routing.
                int position1 = v.getId();
                home.clickedViewId = holder.mainFilelayout;
                home.clickedViewPosition = position1;

                // Every kind check below is a separate if, so exactly one branch runs for the
                // known kinds, and the dialog and search reset at the end runs after whichever
                // branch ran, including the ones that only show a lock message.
                if (searchArrDTOList != null) {
                    // A course tap opens the topic list for that course; course id and name come
                    // from getCourseId and getModuleName.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Course")) {

                        Log.d("search", "search course click is added" + searchArrDTOList.size());

                        String courseIdString = searchArrDTOList.get(v.getId()).getCourseId();
                        String courseName = searchArrDTOList.get(v.getId()).getModuleName();

                        Bundle b = new Bundle();
                        b.putString("fromActivty", "course");
                        b.putString("courserIdString", courseIdString);
                        b.putString("courseName", courseName);
                        // Both enrolment dates must be numeric strings; the start is trimmed
                        // first, and a non-numeric value throws NumberFormatException before
                        // anything is opened.
                        b.putLong("startdate", Long.parseLong(searchArrDTOList.get(v.getId()).getEnrolledStartDate().trim()));
                        b.putLong("enddate", Long.parseLong(searchArrDTOList.get(v.getId()).getEnrolledEndDate()));
                        // The key for the previous-screen entry is itself read from a string
                        // resource, so the receiving screen must use the same resource to read it
                        // back.
                        b.putString(ctx.getResources().getString(R.string.previous_fragment), "TalbevelSearchList");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelTopicListActivity", "TalbevelSearchList", b);
                    }

                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Topic")) {
                        // A topic counts as locked when its lock status is "false" in any case and
                        // its non-empty lock module name is topic in any case; this check runs
                        // regardless of checkApplicationPackage.
                        if (searchArrDTOList.get(v.getId()).getLockStatus() != null && searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("topic")) {
                            // The lock message gets a leading space and is passed as the single
                            // format argument to getStringFormat with the Lockmsgs_searchimp
                            // string.
                            String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};

                            // The formatted text is wrapped in a minimal HTML page whose
                            // stylesheet is given by an absolute android_asset URL, so it does not
                            // depend on the base URL used for loading.
                            String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                    + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                            // With a null base URL and history URL the page is loaded from the
                            // string alone as UTF-8 HTML; scrollbar fading is then enabled so the
                            // bar only shows while scrolling.
                            holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                            holder.locktextValue.setScrollbarFadingEnabled(true);
                            Animation inAnimation;
                            // The in-animation comes from the right (fromLeft is false) and lasts
                            // 700 ms; showNext then moves the switcher from the row to the lock
                            // message, and the lock-layout listener reverses this.
                            inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                            inAnimation.setDuration(700);
                            holder.switcher.setAnimation(inAnimation);
                            holder.switcher.showNext();
                        } else {
                            // An unlocked topic opens its content screen using the topic-specific
                            // course id and the course enrolment dates, both of which must parse
                            // as longs.
                            String topicIdString = searchArrDTOList.get(v.getId()).getTopicId();
                            String topicCourseIdString = searchArrDTOList.get(v.getId()).getTopicCourseId();
                            String topicName = searchArrDTOList.get(v.getId()).getTopicName();
                            String courseName = searchArrDTOList.get(v.getId()).getCourseName();
                            String courseStartDate = searchArrDTOList.get(v.getId()).getCourseEnrolledStartDate();
                            String courseEndDate = searchArrDTOList.get(v.getId()).getCourseEnrolledEndDate();

                            Log.d("search", "search topic value id is--->" + topicIdString + "courseIdString is-->" + topicCourseIdString+
                                    "topicName is-->" +topicName+ "courseName is--->" +courseName+
                                    "courseStartDate is-->" +courseStartDate+ "courseEndDate is-->" +courseEndDate );

                            Bundle b = new Bundle();
                            b.putString("topicIdString", topicIdString);
                            b.putString("courserIdString", topicCourseIdString);
                            b.putString("brdStrTopicName", topicName);
                            b.putString("brdStrCourseName", courseName);
                            // The accent colour is read from Home at tap time, so it reflects
                            // whatever color_2 holds when the user taps, not when the row was
                            // bound.
                            b.putString("color", home.color_2);
                            b.putBoolean("isRecentActivity",false);
                            b.putString("activityType","topic");
                            b.putBoolean("fromTopicList", true);
                            b.putLong("startdate", Long.parseLong(courseStartDate));
                            b.putLong("enddate", Long.parseLong(courseEndDate));

                            ApplicationUtil.openTeacherStudentNavigationFragment(ctx,"TalbevelTopicContentActivity",b);
                        }
                    }
                    // A survey tap formats the start and end times, asks checkSurveyDuedate
                    // whether the survey may be opened, and then either shows the lock message,
                    // opens the attempt screen or shows one of two alerts.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Survey")) {
                        String surveyIdString = searchArrDTOList.get(v.getId()).getSurveyId();
                        String surveyNameString = searchArrDTOList.get(v.getId()).getModuleName();
                        String surveyBreadCrumString = searchArrDTOList.get(v.getId()).getCourseName();
                        String courseidString = searchArrDTOList.get(v.getId()).getCourseId();
                        String surveyStartDate = "";
                        String surveyEndDate = "";

                        /*------------------------  CONVERT TIME INTO TIMEZONE ------------------------*/
                        long surveyStartMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getSurveyStartDate());
                        // Formatting failures are caught and printed, leaving the empty string;
                        // the numeric parse above sits outside the try, so a non-numeric start
                        // date still throws out of the click handler.
                        try {
                            surveyStartDate = ApplicationUtil.selectedDeviceTimeZone(ctx, surveyStartMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Normalizes a null result from selectedDeviceTimeZone to the empty string
                        // so the bundle and the due-date check never receive null for the
                        // formatted start.
                        if (surveyStartDate == null || surveyStartDate.equals("")) {
                            surveyStartDate = "";
                        }

                        // Same handling as the start date: a numeric end is required for the
                        // parse, and formatting errors leave the empty string.
                        long surveyEndMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getSurveyEndDate());
                        try {
                            surveyEndDate = ApplicationUtil.selectedDeviceTimeZone(ctx, surveyEndMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (surveyEndDate == null || surveyEndDate.equals("")) {
                            surveyEndDate = "";
                        }

                        String MyattemptString = searchArrDTOList.get(v.getId()).getSurveyAttempt();
                        // The due-date check receives the raw end-date string as well as both
                        // formatted dates and the attempt count, and answers with a status string.
                        String displayAlertForSurvey = ApplicationUtil.checkSurveyDuedate(surveyIdString,
                                searchArrDTOList.get(v.getId()).getSurveyResponseType(),
                                searchArrDTOList.get(v.getId()).getSurveyEndDate(), surveyNameString, surveyStartDate, surveyEndDate, MyattemptString);

                        // "success" continues to the lock check and attempt screen,
                        // "displayaAttemptQuesAlert" shows the attempt alert, and any other
                        // answer, null included, shows the due-date alert.
                        if (displayAlertForSurvey != null && displayAlertForSurvey.equals("success")) {

                            // The survey lock applies only when checkApplicationPackage is false,
                            // the status is "false" and the lock module name is questionnaire in
                            // any case.
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("questionnaire")) {

                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {
                                // The attempt screen receives the formatted dates rather than the
                                // raw millisecond strings, plus the course id and the survey's cm
                                // id.
                                Bundle b = new Bundle();
                                b.putString("surveyid", surveyIdString);
                                b.putString("surveyname", surveyNameString);
                                b.putString("coursename", surveyBreadCrumString);
                                b.putString("surveystart", surveyStartDate);
                                b.putString("surveyend", surveyEndDate);
                                b.putString("myattempt", MyattemptString);
                                b.putString("courseSurveyId", courseidString);
                                b.putString("courseSurveycmId", searchArrDTOList.get(v.getId()).getSurveyCmid());
                                // The request code is turned into a string by concatenation before
                                // being passed to newInstance, and Home is the screen that opens
                                // the new one.
                                ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(""+home.REQUEST_CODE, b), home);

                            }

                        } else if (displayAlertForSurvey != null && displayAlertForSurvey.equals("displayaAttemptQuesAlert")) {
                            // Shown when the due-date check reports the attempt condition; it
                            // offers only an OK button and cannot be cancelled.
                            displayAlertDialog();
                        } else {
                            displayEndDateAlert();
                        }

                    }
                    // A quiz tap formats its start and end times the same way as a survey and then
                    // chooses a target by comparing getQuizPracticeType with the practice and live
                    // strings held on Home.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Quiz")) {
                        String quizstarttime = "";
                        String quizendtime = "";
                        /*------------------------  CONVERT TIME INTO TIMEZONE ------------------------*/
                        long quizStartMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getQuizStartTime());
                        try {
                            quizstarttime = ApplicationUtil.selectedDeviceTimeZone(ctx, quizStartMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null from the formatter becomes the empty string, so the bundle always
                        // carries a non-null formatted start.
                        if (quizstarttime == null || quizstarttime.equals("")) {
                            quizstarttime = "";
                        }

                        long quizEndMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getQuizEndTime());
                        try {
                            quizendtime = ApplicationUtil.selectedDeviceTimeZone(ctx, quizEndMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (quizendtime == null || quizendtime.equals("")) {
                            quizendtime = "";
                        }


                        // The comparison uses equals against Home's strings at tap time, so a type
                        // that differs only in case from those strings counts as neither and takes
                        // the external web page branch.
                        if (searchArrDTOList.get(v.getId()).getQuizPracticeType() != null &&
                                searchArrDTOList.get(v.getId()).getQuizPracticeType().equals(home.practiceString)) {
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("quiz")) {
                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {

                                // The bundle carries both the formatted start and end times and
                                // the raw strings from getQuizStartTime and getQuizEndTime under
                                // separate keys, so the quiz start screen receives both forms.
                                Bundle b = new Bundle();
                                b.putString("quizpracticetype", searchArrDTOList.get(v.getId()).getQuizPracticeType());
                                b.putString("quizid", searchArrDTOList.get(v.getId()).getQuizId());
                                b.putString("quizname", searchArrDTOList.get(v.getId()).getModuleName());
                                b.putString("quizdesc", searchArrDTOList.get(v.getId()).getQuizDescription());
                                b.putString("quizstarttime", quizstarttime);
                                b.putString("quizendtime", quizendtime);
                                b.putString("quizattemptallowed", searchArrDTOList.get(v.getId()).getQuizAttemptedAllowed());
                                b.putString("quizmyattempt", searchArrDTOList.get(v.getId()).getQuizMyAttempt());
                                b.putString("quizduration", searchArrDTOList.get(v.getId()).getQuizDuration());
                                b.putString("starttimestring", searchArrDTOList.get(v.getId()).getQuizStartTime());
                                b.putString("endtimestring", searchArrDTOList.get(v.getId()).getQuizEndTime());
                                b.putString("displayfeedback", searchArrDTOList.get(v.getId()).getQuizFeedback());
                                b.putString("quiztopicname", searchArrDTOList.get(v.getId()).getTopicName());
                                b.putString("courseId", searchArrDTOList.get(v.getId()).getCourseId());
                                b.putString("quizcmid", searchArrDTOList.get(v.getId()).getQuizCmId());
                                b.putString("topicId", searchArrDTOList.get(v.getId()).getTopicId());
                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(""+home.REQUEST_CODE, b), home);
                            }

                        } else if (searchArrDTOList.get(v.getId()).getQuizPracticeType() != null &&
                                searchArrDTOList.get(v.getId()).getQuizPracticeType().equals(home.liveString)) {
                            // The live branch applies the same quiz lock test as the practice
                            // branch and, when unlocked, sends an identical set of keys.
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("quiz")) {
                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("quizpracticetype", searchArrDTOList.get(v.getId()).getQuizPracticeType());
                                b.putString("quizid", searchArrDTOList.get(v.getId()).getQuizId());
                                b.putString("quizname", searchArrDTOList.get(v.getId()).getModuleName());
                                b.putString("quizdesc", searchArrDTOList.get(v.getId()).getQuizDescription());
                                b.putString("quizstarttime", quizstarttime);
                                b.putString("quizendtime", quizendtime);
                                b.putString("quizattemptallowed", searchArrDTOList.get(v.getId()).getQuizAttemptedAllowed());
                                b.putString("quizmyattempt", searchArrDTOList.get(v.getId()).getQuizMyAttempt());
                                b.putString("quizduration", searchArrDTOList.get(v.getId()).getQuizDuration());
                                b.putString("starttimestring", searchArrDTOList.get(v.getId()).getQuizStartTime());
                                b.putString("endtimestring", searchArrDTOList.get(v.getId()).getQuizEndTime());
                                b.putString("displayfeedback", searchArrDTOList.get(v.getId()).getQuizFeedback());
                                b.putString("quiztopicname", searchArrDTOList.get(v.getId()).getTopicName());
                                b.putString("courseId", searchArrDTOList.get(v.getId()).getCourseId());
                                b.putString("quizcmid", searchArrDTOList.get(v.getId()).getQuizCmId());
                                b.putString("topicId", searchArrDTOList.get(v.getId()).getTopicId());
                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(""+home.REQUEST_CODE, b), home);
                            }
                        } else {
                            // Any other quiz type, including null, still passes the quiz lock test
                            // first and otherwise opens the quiz URL in a web page.
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("quiz")) {
                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {
                                // The header text and page URL are written into static
                                // ApplicationConstant fields before the page is opened; the URL
                                // falls back to ApplicationConstantBase.SERVICE_URL when
                                // getQuizUrl returned null.
                                Bundle b = new Bundle();
                                b.putString("quizURL", searchArrDTOList.get(v.getId()).getQuizUrl());
                                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Online Quiz";
                                ApplicationConstant.EXTERNAL_PAGE_URL = b.getString("quizURL") != null ? b.getString("quizURL") : ApplicationConstantBase.SERVICE_URL;
                                // The context is cast to AppCompatActivity to launch the page, so
                                // this branch requires the adapter's context to be one.
                                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), b), (AppCompatActivity) ctx);
                            }
                        }
                    }

                    // Taps accept both "Assignment" and "Assign" as the kind; when
                    // checkApplicationPackage is true the grade list opens directly with the topic
                    // id, server id, course id and module type.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Assignment") ||
                            searchArrDTOList.get(v.getId()).getFromData().equals("Assign")) {
                        if (ApplicationUtil.checkApplicationPackage(ctx)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("topicId", searchArrDTOList.get(v.getId()).getAssignTopicId());
                            bundle.putString("assignmentId", searchArrDTOList.get(v.getId()).getAssignServerId());
                            bundle.putString("courseId", searchArrDTOList.get(v.getId()).getCourseId());
                            bundle.putString("moduleType", searchArrDTOList.get(v.getId()).getAssignModeName());
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelAssignmentDetailGradeList","SearchList", bundle);
                        } else {
                            // resubmitFlagBool is true for any non-empty flag other than "1" in
                            // any case, and false for "1", an empty flag or null; for example "0"
                            // gives true and "1" gives false.
                            String submittedStatus = null;
                            boolean resubmitFlagBool;
                            if(searchArrDTOList.get(v.getId()).getAssignResubmitFlag() != null && !searchArrDTOList.get(v.getId()).getAssignResubmitFlag().equalsIgnoreCase("")) {
                                resubmitFlagBool = !searchArrDTOList.get(v.getId()).getAssignResubmitFlag().equalsIgnoreCase("1");
                            } else {
                                resubmitFlagBool = false;
                            }
                            // The local lookup of the submission status runs only when a non-empty
                            // server id exists; otherwise submittedStatus stays null and the grade
                            // list is chosen below.
                            if(searchArrDTOList.get(v.getId()).getAssignServerId() != null && !searchArrDTOList.get(v.getId()).getAssignServerId().isEmpty()) {
                                // quotes are doubled so the id stays inside the SQL literal
                                submittedStatus = ApplicationUtil.getInstance().getColumnFormTable(ctx, "assignment_submit", new String[]{"status"}, " server_id='" + searchArrDTOList.get(v.getId()).getAssignServerId().replace("'", "''") + "'  and user_id='" +ApplicationUtil.userId+ "'");
                            }
                            // With a stored status, a true resubmit flag or a status of "1" opens
                            // the submit-detail screen and anything else opens the grade list; for
                            // example flag "1" with status "0" goes to the grade list, while flag
                            // "0" with status "0" goes to submit-detail.
                            if(submittedStatus != null){
                                if(resubmitFlagBool || submittedStatus.equals("1") ){
                                    Bundle b = new Bundle();
                                    b.putString("serverId",searchArrDTOList.get(v.getId()).getAssignServerId());
                                    b.putString("activityType", "assignmentDetail");
                                    b.putBoolean("isRecentActivity", false);
                                    b.putString("courseId",searchArrDTOList.get(v.getId()).getCourseId());
                                    b.putString("previousFragment", "SearchList");
                                    ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelSubmitAssignmentDetailActivity","SearchList", b);
                                }else{
                                    Bundle b = new Bundle();
                                    b.putString("serverId",searchArrDTOList.get(v.getId()).getAssignServerId());
                                    b.putString("activityType", "assignmentDetail");
                                    b.putBoolean("isRecentActivity", false);
                                    b.putString("courseId",searchArrDTOList.get(v.getId()).getCourseId());
                                    b.putString("previousFragment", "SearchList");
                                    ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelAssignmentDetailGradeList","SearchList", b);
                                }
                            }
                            else{
                                // No stored status (no row found or no server id) always opens the
                                // grade list with the same keys as the other grade-list path.
                                Bundle b1 = new Bundle();
                                b1.putString("serverId",searchArrDTOList.get(v.getId()).getAssignServerId());
                                b1.putString("activityType", "assignmentDetail");
                                b1.putBoolean("isRecentActivity", false);
                                b1.putString("courseId",searchArrDTOList.get(v.getId()).getCourseId());
                                b1.putString("previousFragment", "SearchList");
                                ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelAssignmentDetailGradeList","SearchList", b1);
                            }
                        }
                    }

                    // A forum is treated as locked when the status is "false" and the lock module
                    // name is forum in any case; like the topic check, this test does not consult
                    // checkApplicationPackage.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Forum")) {
                        if (searchArrDTOList.get(v.getId()).getLockStatus() != null && searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("forum")) {
                            String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                            String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                    + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                            holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                            holder.locktextValue.setScrollbarFadingEnabled(true);
                            Animation inAnimation;
                            inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                            inAnimation.setDuration(700);
                            holder.switcher.setAnimation(inAnimation);
                            holder.switcher.showNext();
                        } else {
                            // An unlocked forum opens its discussion list with the forum id, forum
                            // name and the forum-specific course id and name.
                            Bundle b = new Bundle();
                            b.putString("forum_id", searchArrDTOList.get(v.getId()).getForumId());
                            b.putString("forumname", searchArrDTOList.get(v.getId()).getForumName());
                            b.putString("courserIdString", searchArrDTOList.get(v.getId()).getForumCourseId());
                            b.putString("courseName", searchArrDTOList.get(v.getId()).getForumCourseName());
                            ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(""+home.REQUEST_CODE, b), home);
                        }

                    }

                    // A discussion tap opens the discussion window with the discussion name under
                    // three keys and the message type "discussion"; the log lines print the ids
                    // that are about to be sent.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("ForumDiscussion")) {

                        Bundle b = new Bundle();
                        Log.d("search", "search forum Discussion elemnet is--  forum discussion id--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        Log.d("search", "search forum Discussion elemnet is--  course id--->"+ searchArrDTOList.get(v.getId()).getForumCourseId());
                        Log.d("search", "search forum Discussion elemnet is--  course name is--->"+ searchArrDTOList.get(v.getId()).getForumCourseName());
                        Log.d("search", "search forum  Discussion elemnet is--  forum name--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        Log.d("search", "search forum Discussion elemnet is--  forum id--->"+ searchArrDTOList.get(v.getId()).getForumId());

                        b.putString("discussionforum_id", searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        b.putString("courserIdString", searchArrDTOList.get(v.getId()).getForumCourseId());
                        b.putString("courseName", searchArrDTOList.get(v.getId()).getForumCourseName());
                        b.putString("forumid", searchArrDTOList.get(v.getId()).getForumId());
                        b.putString("forumname",searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        b.putString("filteredPostName",searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        b.putString("filteredMessageType","discussion");
                        b.putString("screenUIFor","forumPost");
                        b.putString("discussionName",searchArrDTOList.get(v.getId()).getForumDiscussionName());

                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelForumDiscussionWindowFragment",b);
                    }

                    // A post tap opens the same window as a discussion, but the post name comes
                    // from getForumMessage, the discussion name from getForumSubject, and the
                    // message type is "post".
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("ForumPost")) {
                        Bundle b = new Bundle();
                        Log.d("search", "search forum Post elemnet is--  forum discussion id--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        Log.d("search", "search forum post elemnet is--  course id--->"+ searchArrDTOList.get(v.getId()).getForumCourseId());
                        Log.d("search", "search forum post elemnet is--  course name is--->"+ searchArrDTOList.get(v.getId()).getForumCourseName());
                        Log.d("search", "search forum  post elemnet is--  forum name--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        Log.d("search", "search forum post elemnet is--  forum id--->"+ searchArrDTOList.get(v.getId()).getForumId());

                        b.putString("discussionforum_id", searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        b.putString("courserIdString", searchArrDTOList.get(v.getId()).getForumCourseId());
                        b.putString("courseName", searchArrDTOList.get(v.getId()).getForumCourseName());
                        b.putString("forumid", searchArrDTOList.get(v.getId()).getForumId());
                        b.putString("forumname",searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        b.putString("filteredPostName",searchArrDTOList.get(v.getId()).getForumMessage());
                        b.putString("filteredMessageType","post");
                        b.putString("screenUIFor","forumPost");
                        b.putString("discussionName",searchArrDTOList.get(v.getId()).getForumSubject());

                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelForumDiscussionWindowFragment",b);
                    }


                    // A message tap opens the message thread between the stored sender and
                    // receiver ids; msgtime is the date text captured for this row at bind time.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Message")) {
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getSenderName());
                        b.putString("userIdFrom", searchArrDTOList.get(v.getId()).getMessageUserIdFrom());
                        b.putString("userIdTo", searchArrDTOList.get(v.getId()).getMessageUserIdTo());
                        b.putString("messageContent", searchArrDTOList.get(v.getId()).getModuleName());
                        b.putString("msgtime", strTemp);
                        b.putString("screenUIFor", "messages");
                        b.putBoolean("adminActiveFlag", false);
                        b.putString("modname","message");
                        b.putString("activityType", "SendMessageActivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }

                    // An admin message uses the same screen with adminActiveFlag true and an extra
                    // searchElement value, and it sends no modname key.
                    if(searchArrDTOList.get(v.getId()).getFromData().equals("Admin Message")){
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getSenderName());
                        b.putString("userIdFrom", searchArrDTOList.get(v.getId()).getMessageUserIdFrom());
                        b.putString("userIdTo", searchArrDTOList.get(v.getId()).getMessageUserIdTo());
                        b.putString("messageContent", searchArrDTOList.get(v.getId()).getModuleName());
                        b.putString("msgtime", strTemp);
                        b.putBoolean("adminActiveFlag", true);
                        b.putString("screenUIFor", "messages");
                        b.putString("searchElement", "AllAdminMessageData");
                        b.putString("activityType", "SendMessageActivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }

                    // Starting from a participant sends from the current user
                    // (ApplicationUtil.userId) to the participant, with the course id as the
                    // selected course; unreadCount is written twice with "0", and mod_name and
                    // msgtime are written as explicit nulls.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Participant Name")) {
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getModuleName());
                        b.putString("userIdFrom", ApplicationUtil.userId);
                        b.putString("userIdTo", searchArrDTOList.get(v.getId()).getParticipantId());
                        b.putString("userrole", searchArrDTOList.get(v.getId()).getParticipantRole());
                        b.putString("unreadCount", "0");
                        b.putBoolean("adminActiveFlag", false);
                        b.putString("screenUIFor", "messages");
                        b.putString("modname","message");
                        b.putString("unreadCount","0");
                        b.putString("mod_name",null);
                        b.putString("courseSelected",searchArrDTOList.get(v.getId()).getCourseId());
                        b.putString("msgtime",null);
                        b.putString("activityType", "SendMessageActivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }

                    // For an admin participant the direction is reversed: the participant is the
                    // sender and the current user the receiver, and the display name comes from
                    // getParticipantFname.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Admin Participant Name")) {
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getParticipantFname());
                        b.putString("userIdFrom", searchArrDTOList.get(v.getId()).getParticipantId());
                        b.putString("userIdTo", ApplicationUtil.userId);
                        b.putString("userrole", searchArrDTOList.get(v.getId()).getParticipantRole());
                        b.putString("unreadCount", "0");
                        b.putBoolean("adminActiveFlag", true);
                        b.putString("screenUIFor", "messages");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }


                    // After routing, any dialog Home keeps open is dismissed, whichever branch
                    // ran.
                    if (home.dialog != null) {
                        home.dialog.dismiss();
                    }
                    // If Home's switcher is showing its second child, it is flipped back and the
                    // search query is cleared with submit set to false, so clearing does not
                    // trigger a new search.
                    if(home.viewSwitcher.getCurrentView() == home.viewSwitcher.getChildAt(1)) {
                        home.viewSwitcher.showPrevious();
                        home.searchView.setQuery("",false);

                    }
                }
            }

            // Builds a non-cancellable alert with the due-date message; the OK listener does
            // nothing, so the button only closes the dialog. It lives in the listener and is
            // reached only from the survey branch.
            public void displayEndDateAlert() {
                AlertDialog.Builder logoutAlert = new AlertDialog.Builder(ctx);
                logoutAlert.setCancelable(false);
                logoutAlert.setMessage(ctx.getString(R.string.DUEDATE_MESSAGE_ALERT));
                logoutAlert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                logoutAlert.show();
            }

            // Same shape as the due-date alert but with the attempt message, shown when
            // checkSurveyDuedate answers "displayaAttemptQuesAlert".
            public void displayAlertDialog() {
                AlertDialog.Builder logoutAlert = new AlertDialog.Builder(ctx);
                logoutAlert.setCancelable(false);
                logoutAlert.setMessage(ctx.getString(R.string.QUES_ATTEMPT_ALERT));
                logoutAlert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                logoutAlert.show();
            }
        });

        // Tapping the lock message slides the row back in from the left over 700 ms and returns
        // the switcher to its first child.
        holder.locklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation inAnimation;

                inAnimation = AnimationUtils.makeInAnimation(ctx, true);

                inAnimation.setDuration(700);
                holder.switcher.setAnimation(inAnimation);
                holder.switcher.showPrevious();
            }
        });
    }

    /**
     * Kid counterpart of iconAndImplementationForOther: the lock-icon rule, kind checks, layout
     * changes, date handling and tap routing are the same, and mostly the drawables differ. A
     * change to the routing or bundle keys must be made in both methods to keep the two variants
     * in step.
     */
    public void iconAndImplementationForKid(final ViewHolder holder, final int position){
        // The lock drawable rule is the same as in the default variant: package check false,
        // status "false", and one of the five module names matched exactly.
        if (!ApplicationUtil.checkApplicationPackage(ctx)) {
            if (searchArrDTOList.get(position).getLockStatus() != null &&
                    searchArrDTOList.get(position).getLockStatus().equalsIgnoreCase("false") && (searchArrDTOList.get(position).getLockModuleName().equals("quiz") ||
                    searchArrDTOList.get(position).getLockModuleName().equals("assignment") ||
                    searchArrDTOList.get(position).getLockModuleName().equals("questionnaire")
                    || searchArrDTOList.get(position).getLockModuleName().equals("forum")
                    || searchArrDTOList.get(position).getLockModuleName().equals("topic"))) {
                holder.nextBtn.setBackground(ctx.getResources().getDrawable(R.drawable.lock_btn));
            } else {
                holder.nextBtn.setBackground(ctx.getResources().getDrawable(R.drawable.next_arrow));
            }

        } else {
            holder.nextBtn.setBackground(ctx.getResources().getDrawable(R.drawable.next_arrow));
        }

        // Course, topic, quiz, assignment and forum rows use kid drawables here, while the text
        // and visibility changes match the default variant.
        if (searchArrDTOList.get(position).getFromData().equals("Course")) {
            holder.moduleImage.setImageResource(R.drawable.course_notification_kid);
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

        }

        if (searchArrDTOList.get(position).getFromData().equals("Topic")) {
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.moduleImage.setImageResource(R.drawable.topic_kid);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());
        }


        if (searchArrDTOList.get(position).getFromData().equals("Quiz")) {
            holder.moduleImage.setImageResource(R.drawable.quiz_kid);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getTopicName());
        }


        if (searchArrDTOList.get(position).getFromData().equals("Assignment")) {
            holder.moduleImage.setImageResource(R.drawable.assignment_kid);
            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getTopicName());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);
        }

        if (searchArrDTOList.get(position).getFromData().equals("Forum")) {
            holder.moduleImage.setImageResource(R.drawable.forum_notification_kid);

            holder.topicNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getForumCourseName());
        }

        // Discussion and post rows reuse the same grey drawables as the default variant; only the
        // heading relabel and line contents described there apply.
        if(searchArrDTOList.get(position).getFromData().equals("ForumDiscussion")){
            holder.moduleImage.setImageResource(R.drawable.forum_discussion_grey);
            holder.courseNameHeading.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getForumMessage());
            holder.topicNameHeading.setText(ctx.getResources().getString(R.string.courselable));
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getForumDiscussionCourseName());

        }

        if(searchArrDTOList.get(position).getFromData().equals("ForumPost")){
            holder.courseNameHeading.setVisibility(View.GONE);
            holder.moduleImage.setImageResource(R.drawable.forum_post_grey);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredCourseName.setText(searchArrDTOList.get(position).getForumSubject());
            holder.topicNameHeading.setText(ctx.getResources().getString(R.string.courselable));
            holder.filteredTopicName.setText(searchArrDTOList.get(position).getForumPostCourseName());
        }

        // Message rows use the kid message icon and, like the default variant, hide both secondary
        // lines and cap the name at two lines.
        if (searchArrDTOList.get(position).getFromData().equals("Message")) {
            holder.moduleImage.setImageResource(R.drawable.nav_icon_message_kid);
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredName.setMaxLines(2);
        }

        // Admin message rows use the admin_online drawable here, whereas the default variant uses
        // admin_messages.
        if(searchArrDTOList.get(position).getFromData().equals("Admin Message")){
            holder.moduleImage.setImageResource(R.drawable.admin_online);
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            holder.filteredName.setMaxLines(2);
        }

        // The "Site Survey" exact match hides only the course heading label; the course name text
        // is still set.
        if (searchArrDTOList.get(position).getFromData().equals("Survey")) {
            holder.moduleImage.setImageResource(R.drawable.site_survey_kid);
            holder.topicNamelayout.setVisibility(View.GONE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(searchArrDTOList.get(position).getFullmessage());
            holder.filteredName.setText(builder);

            if (searchArrDTOList.get(position).getCourseName().equals("Site Survey")) {
                holder.courseNameHeading.setVisibility(View.GONE);
            }
            holder.filteredCourseName.setText(searchArrDTOList.get(position).getCourseName());

        }

        // The role-to-icon mapping is the same as in the default variant, with kid drawables;
        // unknown roles fall back to the kid student icon, and a null role throws.
        if (searchArrDTOList.get(position).getFromData().equals("Participant Name")) {

            if(searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("Student")){
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.student_online_kid));
            }
            else if(searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("student_teacher")){
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.student_teacher_online_kid));
            }
            else if(searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("teacher") || searchArrDTOList.get(position).getParticipantRole().equalsIgnoreCase("editingteacher")){
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.teacher_online_kid));
            }
            else {
                holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.student_online_kid));
            }

            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);
            holder.filteredName.setText(searchArrDTOList.get(position).getModuleName());
            holder.filteredName.setMaxLines(2);
        }

        // The case-insensitive kind match gives the admin_offline_kid drawable and the same
        // name-only layout as the default variant.
        if (searchArrDTOList.get(position).getFromData().equalsIgnoreCase("Admin Participant Name")) {
            holder.moduleImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.admin_offline_kid));
            holder.topicNamelayout.setVisibility(View.GONE);
            holder.courseNamelayout.setVisibility(View.GONE);
            holder.filteredName.setText(searchArrDTOList.get(position).getModuleName());
            holder.filteredName.setMaxLines(2);
        }

        holder.mainFilelayout.setTag(
                searchArrDTOList.get(position).getCourseId());

        // Reset and recomputed for each bind exactly as in the default variant; the same "A||B"
        // splitting and today/yesterday choice applies.
        home.dateStr = "";
        if (searchArrDTOList.get(position).getMessageCreatedTime() != null &&
                !searchArrDTOList.get(position).getMessageCreatedTime().trim().equals("")) {
            String temp_String = ApplicationUtil.changeDateTime2(Long.parseLong(searchArrDTOList.get(position).getMessageCreatedTime()));
            String[] arr = temp_String.split("\\|\\|");

            if (arr[0].equals(ApplicationUtil.getMessageDateString("today"))) {
                home.dateStr = arr[1];
            } else if (arr[0].equals(ApplicationUtil.getMessageDateString("yesterday"))) {
                home.dateStr = ctx.getResources().getString(R.string.yesterday_searchimp);
            } else {
                home.dateStr = arr[0];
            }
        }
        // The position stored as the view id is what the listener below uses to find the item when
        // tapped.
        holder.mainFilelayout.setId(position);
        holder.mainFilelayout.setOnClickListener(new View.OnClickListener() {
            // Captures this row's date text before the next bind overwrites the shared
            // home.dateStr.
            final String strTemp = home.dateStr;
            @Override
            public void onClick(View v) {
                // This local shadows the bind-time position parameter, so Home receives the id
                // read from the tapped view.
                int position = v.getId();
                home.clickedViewId = holder.mainFilelayout;
                home.clickedViewPosition = position;

                // The routing below repeats the default variant's branches in the same order,
                // ending with the dialog and search reset.
                if (searchArrDTOList != null) {
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Course")) {

                        Log.d("search", "search course click is added" + searchArrDTOList.size());

                        String courseIdString = searchArrDTOList.get(v.getId()).getCourseId();
                        String courseName = searchArrDTOList.get(v.getId()).getModuleName();

                        Bundle b = new Bundle();
                        b.putString("fromActivty", "course");
                        b.putString("courserIdString", courseIdString);
                        b.putString("courseName", courseName);
                        b.putLong("startdate", Long.parseLong(searchArrDTOList.get(v.getId()).getEnrolledStartDate().trim()));
                        b.putLong("enddate", Long.parseLong(searchArrDTOList.get(v.getId()).getEnrolledEndDate()));
                        b.putString(ctx.getResources().getString(R.string.previous_fragment), "TalbevelSearchList");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelTopicListActivity", "TalbevelSearchList", b);
                    }

                    // Topic lock and open follow the same rules as the default variant: status
                    // "false" plus module topic shows the message, otherwise both enrolment dates
                    // must be numeric.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Topic")) {
                        if (searchArrDTOList.get(v.getId()).getLockStatus() != null && searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("topic")) {
                            String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};

                            String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                    + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                            holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                            holder.locktextValue.setScrollbarFadingEnabled(true);
                            Animation inAnimation;
                            inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                            inAnimation.setDuration(700);
                            holder.switcher.setAnimation(inAnimation);
                            holder.switcher.showNext();
                        } else {
                            String topicIdString = searchArrDTOList.get(v.getId()).getTopicId();
                            String topicCourseIdString = searchArrDTOList.get(v.getId()).getTopicCourseId();
                            String topicName = searchArrDTOList.get(v.getId()).getTopicName();
                            String courseName = searchArrDTOList.get(v.getId()).getCourseName();
                            String courseStartDate = searchArrDTOList.get(v.getId()).getCourseEnrolledStartDate();
                            String courseEndDate = searchArrDTOList.get(v.getId()).getCourseEnrolledEndDate();

                            Log.d("search", "search topic value id is--->" + topicIdString + "courseIdString is-->" + topicCourseIdString+
                                    "topicName is-->" +topicName+ "courseName is--->" +courseName+
                                    "courseStartDate is-->" +courseStartDate+ "courseEndDate is-->" +courseEndDate );

                            Bundle b = new Bundle();
                            b.putString("topicIdString", topicIdString);
                            b.putString("courserIdString", topicCourseIdString);
                            b.putString("brdStrTopicName", topicName);
                            b.putString("brdStrCourseName", courseName);
                            b.putString("color", home.color_2);
                            b.putBoolean("isRecentActivity",false);
                            b.putString("activityType","topic");
                            b.putBoolean("fromTopicList", true);
                            b.putLong("startdate", Long.parseLong(courseStartDate));
                            b.putLong("enddate", Long.parseLong(courseEndDate));

                            ApplicationUtil.openTeacherStudentNavigationFragment(ctx,"TalbevelTopicContentActivity",b);
                        }
                    }
                    // Survey handling matches the default variant: both dates must be numeric,
                    // formatting failures leave empty strings, and checkSurveyDuedate selects the
                    // outcome.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Survey")) {
                        String surveyIdString = searchArrDTOList.get(v.getId()).getSurveyId();
                        String surveyNameString = searchArrDTOList.get(v.getId()).getModuleName();
                        String surveyBreadCrumString = searchArrDTOList.get(v.getId()).getCourseName();
                        String courseidString = searchArrDTOList.get(v.getId()).getCourseId();
                        String surveyStartDate = "";
                        String surveyEndDate = "";

                        /*------------------------  CONVERT TIME INTO TIMEZONE ------------------------*/
                        long surveyStartMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getSurveyStartDate());
                        try {
                            surveyStartDate = ApplicationUtil.selectedDeviceTimeZone(ctx, surveyStartMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (surveyStartDate == null || surveyStartDate.equals("")) {
                            surveyStartDate = "";
                        }

                        long surveyEndMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getSurveyEndDate());
                        try {
                            surveyEndDate = ApplicationUtil.selectedDeviceTimeZone(ctx, surveyEndMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (surveyEndDate == null || surveyEndDate.equals("")) {
                            surveyEndDate = "";
                        }

                        String MyattemptString = searchArrDTOList.get(v.getId()).getSurveyAttempt();
                        String displayAlertForSurvey = ApplicationUtil.checkSurveyDuedate(surveyIdString,
                                searchArrDTOList.get(v.getId()).getSurveyResponseType(),
                                searchArrDTOList.get(v.getId()).getSurveyEndDate(), surveyNameString, surveyStartDate, surveyEndDate, MyattemptString);

                        // Only "success" can lead to the attempt screen; the questionnaire lock is
                        // checked first and applies only when checkApplicationPackage is false.
                        if (displayAlertForSurvey != null && displayAlertForSurvey.equals("success")) {

                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("questionnaire")) {

                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("surveyid", surveyIdString);
                                b.putString("surveyname", surveyNameString);
                                b.putString("coursename", surveyBreadCrumString);
                                b.putString("surveystart", surveyStartDate);
                                b.putString("surveyend", surveyEndDate);
                                b.putString("myattempt", MyattemptString);
                                b.putString("courseSurveyId", courseidString);
                                b.putString("courseSurveycmId", searchArrDTOList.get(v.getId()).getSurveyCmid());
                                ApplicationUtil.openClass(TalbevelSurveyAttemptActivity.newInstance(""+home.REQUEST_CODE, b), home);

                            }

                        } else if (displayAlertForSurvey != null && displayAlertForSurvey.equals("displayaAttemptQuesAlert")) {
                            displayAlertDialog();
                        } else {
                            displayEndDateAlert();
                        }

                    }
                    // The quiz times are parsed and formatted before the practice-type comparison,
                    // so a non-numeric start or end throws even for a quiz that would open as an
                    // external page.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Quiz")) {
                        String quizstarttime = "";
                        String quizendtime = "";
                        /*------------------------  CONVERT TIME INTO TIMEZONE ------------------------*/
                        long quizStartMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getQuizStartTime());
                        try {
                            quizstarttime = ApplicationUtil.selectedDeviceTimeZone(ctx, quizStartMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (quizstarttime == null || quizstarttime.equals("")) {
                            quizstarttime = "";
                        }

                        long quizEndMillis = Long.parseLong(searchArrDTOList.get(v.getId()).getQuizEndTime());
                        try {
                            quizendtime = ApplicationUtil.selectedDeviceTimeZone(ctx, quizEndMillis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (quizendtime == null || quizendtime.equals("")) {
                            quizendtime = "";
                        }


                        // Practice and live types both open TalbevelQuizStartActivity with the same
                        // keys. Every other type, null included, goes to the external web page.
                        // Each branch first applies the "quiz" lock check.
                        if (searchArrDTOList.get(v.getId()).getQuizPracticeType() != null &&
                                searchArrDTOList.get(v.getId()).getQuizPracticeType().equals(home.practiceString)) {
                            // The quiz lock test inside each branch also requires
                            // checkApplicationPackage to be false, so in the other package a quiz
                            // is never shown as locked here.
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("quiz")) {
                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {

                                Bundle b = new Bundle();
                                b.putString("quizpracticetype", searchArrDTOList.get(v.getId()).getQuizPracticeType());
                                b.putString("quizid", searchArrDTOList.get(v.getId()).getQuizId());
                                b.putString("quizname", searchArrDTOList.get(v.getId()).getModuleName());
                                b.putString("quizdesc", searchArrDTOList.get(v.getId()).getQuizDescription());
                                b.putString("quizstarttime", quizstarttime);
                                b.putString("quizendtime", quizendtime);
                                b.putString("quizattemptallowed", searchArrDTOList.get(v.getId()).getQuizAttemptedAllowed());
                                b.putString("quizmyattempt", searchArrDTOList.get(v.getId()).getQuizMyAttempt());
                                b.putString("quizduration", searchArrDTOList.get(v.getId()).getQuizDuration());
                                b.putString("starttimestring", searchArrDTOList.get(v.getId()).getQuizStartTime());
                                b.putString("endtimestring", searchArrDTOList.get(v.getId()).getQuizEndTime());
                                b.putString("displayfeedback", searchArrDTOList.get(v.getId()).getQuizFeedback());
                                b.putString("quiztopicname", searchArrDTOList.get(v.getId()).getTopicName());
                                b.putString("courseId", searchArrDTOList.get(v.getId()).getCourseId());
                                b.putString("quizcmid", searchArrDTOList.get(v.getId()).getQuizCmId());
                                b.putString("topicId", searchArrDTOList.get(v.getId()).getTopicId());

                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(""+home.REQUEST_CODE, b), home);
                            }

                        } else if (searchArrDTOList.get(v.getId()).getQuizPracticeType() != null &&
                                searchArrDTOList.get(v.getId()).getQuizPracticeType().equals(home.liveString)) {
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("quiz")) {
                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("quizpracticetype", searchArrDTOList.get(v.getId()).getQuizPracticeType());
                                b.putString("quizid", searchArrDTOList.get(v.getId()).getQuizId());
                                b.putString("quizname", searchArrDTOList.get(v.getId()).getModuleName());
                                b.putString("quizdesc", searchArrDTOList.get(v.getId()).getQuizDescription());
                                b.putString("quizstarttime", quizstarttime);
                                b.putString("quizendtime", quizendtime);
                                b.putString("quizattemptallowed", searchArrDTOList.get(v.getId()).getQuizAttemptedAllowed());
                                b.putString("quizmyattempt", searchArrDTOList.get(v.getId()).getQuizMyAttempt());
                                b.putString("quizduration", searchArrDTOList.get(v.getId()).getQuizDuration());
                                b.putString("starttimestring", searchArrDTOList.get(v.getId()).getQuizStartTime());
                                b.putString("endtimestring", searchArrDTOList.get(v.getId()).getQuizEndTime());
                                b.putString("displayfeedback", searchArrDTOList.get(v.getId()).getQuizFeedback());
                                b.putString("quiztopicname", searchArrDTOList.get(v.getId()).getTopicName());
                                b.putString("courseId", searchArrDTOList.get(v.getId()).getCourseId());
                                b.putString("quizcmid", searchArrDTOList.get(v.getId()).getQuizCmId());
                                b.putString("topicId", searchArrDTOList.get(v.getId()).getTopicId());

                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(""+home.REQUEST_CODE, b), home);
                            }
                        } else {
                            if (!ApplicationUtil.checkApplicationPackage(ctx) && searchArrDTOList.get(v.getId()).getLockStatus() != null &&
                                    searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                    searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("quiz")) {
                                String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                                String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                        + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                                holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                                holder.locktextValue.setScrollbarFadingEnabled(true);
                                Animation inAnimation;
                                inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                                inAnimation.setDuration(700);
                                holder.switcher.setAnimation(inAnimation);
                                holder.switcher.showNext();
                            } else {
                                // A null quiz URL makes the page open
                                // ApplicationConstantBase.SERVICE_URL instead; the header text is
                                // always "Online Quiz".
                                Bundle b = new Bundle();
                                b.putString("quizURL", searchArrDTOList.get(v.getId()).getQuizUrl());
                                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Online Quiz";
                                ApplicationConstant.EXTERNAL_PAGE_URL = b.getString("quizURL") != null ? b.getString("quizURL") : ApplicationConstantBase.SERVICE_URL;
                                ApplicationUtil.openClass(TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), b), (AppCompatActivity) ctx);
                            }
                        }
                    }
                    // As in the default variant, "Assignment" and "Assign" both route here, and
                    // checkApplicationPackage decides between the direct grade list and the
                    // submission-status lookup.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Assignment") ||
                            searchArrDTOList.get(v.getId()).getFromData().equals("Assign")) {
                        if (ApplicationUtil.checkApplicationPackage(ctx)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("topicId", searchArrDTOList.get(v.getId()).getAssignTopicId());
                            bundle.putString("assignmentId", searchArrDTOList.get(v.getId()).getAssignServerId());
                            bundle.putString("courseId", searchArrDTOList.get(v.getId()).getCourseId());
                            bundle.putString("moduleType", searchArrDTOList.get(v.getId()).getAssignModeName());
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelAssignmentDetailGradeList","SearchList", bundle);
                        } else {
                            String submittedStatus = null;
                            boolean resubmitFlagBool;
                            // Example: a flag of "" or null gives false, "1" gives false, and "2"
                            // gives true, which alone is enough to open the submit-detail screen
                            // once a stored status exists.
                            if(searchArrDTOList.get(v.getId()).getAssignResubmitFlag() != null && !searchArrDTOList.get(v.getId()).getAssignResubmitFlag().equalsIgnoreCase("")) {
                                resubmitFlagBool = !searchArrDTOList.get(v.getId()).getAssignResubmitFlag().equalsIgnoreCase("1");
                            } else {
                                resubmitFlagBool = false;
                            }
                            if(searchArrDTOList.get(v.getId()).getAssignServerId() != null && !searchArrDTOList.get(v.getId()).getAssignServerId().isEmpty()) {
                                // quotes are doubled so the id stays inside the SQL literal
                                submittedStatus = ApplicationUtil.getInstance().getColumnFormTable(ctx, "assignment_submit", new String[]{"status"}, " server_id='" + searchArrDTOList.get(v.getId()).getAssignServerId().replace("'", "''") + "'  and user_id='" +ApplicationUtil.userId+ "'");
                            }
                            // A null status, from a missing row or a missing server id, skips the
                            // flag entirely and opens the grade list.
                            if(submittedStatus != null){
                                if(resubmitFlagBool || submittedStatus.equals("1") ){
                                    Bundle b = new Bundle();
                                    b.putString("serverId",searchArrDTOList.get(v.getId()).getAssignServerId());
                                    b.putString("activityType", "assignmentDetail");
                                    b.putBoolean("isRecentActivity", false);
                                    b.putString("courseId",searchArrDTOList.get(v.getId()).getCourseId());
                                    b.putString("previousFragment", "SearchList");
                                    ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelSubmitAssignmentDetailActivity","SearchList", b);
                                }else{
                                    Bundle b = new Bundle();
                                    b.putString("serverId",searchArrDTOList.get(v.getId()).getAssignServerId());
                                    b.putString("activityType", "assignmentDetail");
                                    b.putBoolean("isRecentActivity", false);
                                    b.putString("courseId",searchArrDTOList.get(v.getId()).getCourseId());
                                    b.putString("previousFragment", "SearchList");
                                    ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelAssignmentDetailGradeList","SearchList", b);
                                }
                            }
                            else{
                                Bundle b1 = new Bundle();
                                b1.putString("serverId",searchArrDTOList.get(v.getId()).getAssignServerId());
                                b1.putString("activityType", "assignmentDetail");
                                b1.putBoolean("isRecentActivity", false);
                                b1.putString("courseId",searchArrDTOList.get(v.getId()).getCourseId());
                                b1.putString("previousFragment", "SearchList");
                                ApplicationUtil.openTeacherStudentFragmentNotAdded(ctx, "TalbevelAssignmentDetailGradeList","SearchList", b1);
                            }
                        }
                    }

                    // Forum lock shows the message when the status is "false" and the module is
                    // forum; otherwise the forum's discussion list opens with Home as the
                    // launching screen.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Forum")) {
                        if (searchArrDTOList.get(v.getId()).getLockStatus() != null && searchArrDTOList.get(v.getId()).getLockStatus().equalsIgnoreCase("false") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName() != null && !searchArrDTOList.get(v.getId()).getLockModuleName().equals("") &&
                                searchArrDTOList.get(v.getId()).getLockModuleName().equalsIgnoreCase("forum")) {
                            String[] value = {" " + searchArrDTOList.get(v.getId()).getLockMessage()};
                            String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                                    + ApplicationUtil.getStringFormat(ctx, R.string.Lockmsgs_searchimp, value) + "</body></html>";
                            holder.locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                            holder.locktextValue.setScrollbarFadingEnabled(true);
                            Animation inAnimation;
                            inAnimation = AnimationUtils.makeInAnimation(ctx, false);
                            inAnimation.setDuration(700);
                            holder.switcher.setAnimation(inAnimation);
                            holder.switcher.showNext();
                        } else {
                            Bundle b = new Bundle();
                            b.putString("forum_id", searchArrDTOList.get(v.getId()).getForumId());
                            b.putString("forumname", searchArrDTOList.get(v.getId()).getForumName());
                            b.putString("courserIdString", searchArrDTOList.get(v.getId()).getForumCourseId());
                            b.putString("courseName", searchArrDTOList.get(v.getId()).getForumCourseName());
                            ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(""+home.REQUEST_CODE, b), home);
                        }
                    }

                    // Discussion taps send the discussion name as forum name, post name and
                    // discussion name, with message type "discussion".
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("ForumDiscussion")) {

                        Bundle b = new Bundle();
                        Log.d("search", "search forum Discussion elemnet is--  forum discussion id--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        Log.d("search", "search forum Discussion elemnet is--  course id--->"+ searchArrDTOList.get(v.getId()).getForumCourseId());
                        Log.d("search", "search forum Discussion elemnet is--  course name is--->"+ searchArrDTOList.get(v.getId()).getForumCourseName());
                        Log.d("search", "search forum  Discussion elemnet is--  forum name--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        Log.d("search", "search forum Discussion elemnet is--  forum id--->"+ searchArrDTOList.get(v.getId()).getForumId());

                        b.putString("discussionforum_id", searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        b.putString("courserIdString", searchArrDTOList.get(v.getId()).getForumCourseId());
                        b.putString("courseName", searchArrDTOList.get(v.getId()).getForumCourseName());
                        b.putString("forumid", searchArrDTOList.get(v.getId()).getForumId());
                        b.putString("forumname",searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        b.putString("filteredPostName",searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        b.putString("filteredMessageType","discussion");
                        b.putString("screenUIFor","forumPost");
                        b.putString("discussionName",searchArrDTOList.get(v.getId()).getForumDiscussionName());

                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelForumDiscussionWindowFragment",b);
                    }

                    // Post taps differ from discussion taps only in post name, discussion name and
                    // the "post" message type.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("ForumPost")) {
                        Bundle b = new Bundle();
                        Log.d("search", "search forum Post elemnet is--  forum discussion id--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        Log.d("search", "search forum post elemnet is--  course id--->"+ searchArrDTOList.get(v.getId()).getForumCourseId());
                        Log.d("search", "search forum post elemnet is--  course name is--->"+ searchArrDTOList.get(v.getId()).getForumCourseName());
                        Log.d("search", "search forum  post elemnet is--  forum name--->"+ searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        Log.d("search", "search forum post elemnet is--  forum id--->"+ searchArrDTOList.get(v.getId()).getForumId());

                        b.putString("discussionforum_id", searchArrDTOList.get(v.getId()).getForumDiscussionId());
                        b.putString("courserIdString", searchArrDTOList.get(v.getId()).getForumCourseId());
                        b.putString("courseName", searchArrDTOList.get(v.getId()).getForumCourseName());
                        b.putString("forumid", searchArrDTOList.get(v.getId()).getForumId());
                        b.putString("forumname",searchArrDTOList.get(v.getId()).getForumDiscussionName());
                        b.putString("filteredPostName",searchArrDTOList.get(v.getId()).getForumMessage());
                        b.putString("filteredMessageType","post");
                        b.putString("screenUIFor","forumPost");
                        b.putString("discussionName",searchArrDTOList.get(v.getId()).getForumSubject());

                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelForumDiscussionWindowFragment",b);
                    }


                    // The message date key carries the text captured when this row was bound, not
                    // the value of home.dateStr at tap time.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Message")) {
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getSenderName());
                        b.putString("userIdFrom", searchArrDTOList.get(v.getId()).getMessageUserIdFrom());
                        b.putString("userIdTo", searchArrDTOList.get(v.getId()).getMessageUserIdTo());
                        b.putString("messageContent", searchArrDTOList.get(v.getId()).getModuleName());
                        b.putString("msgtime", strTemp);
                        b.putString("screenUIFor", "messages");
                        b.putBoolean("adminActiveFlag", false);
                        b.putString("modname","message");
                        b.putString("activityType", "SendMessageActivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }

                    // Admin messages set adminActiveFlag true and add searchElement; the other
                    // keys match a plain message.
                    if(searchArrDTOList.get(v.getId()).getFromData().equals("Admin Message")){
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getSenderName());
                        b.putString("userIdFrom", searchArrDTOList.get(v.getId()).getMessageUserIdFrom());
                        b.putString("userIdTo", searchArrDTOList.get(v.getId()).getMessageUserIdTo());
                        b.putString("messageContent", searchArrDTOList.get(v.getId()).getModuleName());
                        b.putString("msgtime", strTemp);
                        b.putBoolean("adminActiveFlag", true);
                        b.putString("screenUIFor", "messages");
                        b.putString("searchElement", "AllAdminMessageData");
                        b.putString("activityType", "SendMessageActivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }

                    // Participant taps send from the current user to the participant, with the
                    // participant's course id as the selected course.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Participant Name")) {
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getModuleName());
                        b.putString("userIdFrom", ApplicationUtil.userId);
                        b.putString("userIdTo", searchArrDTOList.get(v.getId()).getParticipantId());
                        b.putString("userrole", searchArrDTOList.get(v.getId()).getParticipantRole());
                        b.putString("unreadCount", "0");
                        b.putBoolean("adminActiveFlag", false);
                        b.putString("screenUIFor", "messages");
                        b.putString("modname","message");
                        b.putString("unreadCount","0");
                        b.putString("mod_name",null);
                        b.putString("courseSelected",searchArrDTOList.get(v.getId()).getCourseId());
                        b.putString("msgtime",null);
                        b.putString("activityType", "SendMessageActivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }

                    // Admin participant taps reverse sender and receiver compared with the plain
                    // participant case.
                    if (searchArrDTOList.get(v.getId()).getFromData().equals("Admin Participant Name")) {
                        Bundle b = new Bundle();
                        b.putString("sendername", searchArrDTOList.get(v.getId()).getParticipantFname());
                        b.putString("userIdFrom", searchArrDTOList.get(v.getId()).getParticipantId());
                        b.putString("userIdTo", ApplicationUtil.userId);
                        b.putString("userrole", searchArrDTOList.get(v.getId()).getParticipantRole());
                        b.putString("unreadCount", "0");
                        b.putBoolean("adminActiveFlag", true);
                        b.putString("screenUIFor", "messages");
                        ApplicationUtil.openTeacherStudentNavigationFragment(home,"TalbevelMessageCommentFragment",b);
                    }


                    // The dialog dismissal and the switch back from Home's second child run after
                    // every tap, whichever kind was handled.
                    if (home.dialog != null) {
                        home.dialog.dismiss();
                    }
                    if(home.viewSwitcher.getCurrentView() == home.viewSwitcher.getChildAt(1)) {
                        home.viewSwitcher.showPrevious();
                        home.searchView.setQuery("",false);

                    }
                }
            }

            // Non-cancellable due-date alert; its empty OK handler leaves closing to the dialog's
            // default button behaviour.
            public void displayEndDateAlert() {
                AlertDialog.Builder logoutAlert = new AlertDialog.Builder(ctx);
                logoutAlert.setCancelable(false);
                logoutAlert.setMessage(ctx.getString(R.string.DUEDATE_MESSAGE_ALERT));
                logoutAlert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                logoutAlert.show();
            }

            // Non-cancellable attempt alert, reached only when the survey check answers
            // "displayaAttemptQuesAlert".
            public void displayAlertDialog() {
                AlertDialog.Builder logoutAlert = new AlertDialog.Builder(ctx);
                logoutAlert.setCancelable(false);
                logoutAlert.setMessage(ctx.getString(R.string.QUES_ATTEMPT_ALERT));
                logoutAlert.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                logoutAlert.show();
            }
        });

        // Slides the row back in from the left and shows the switcher's first child again, undoing
        // a lock message shown by a tap.
        holder.locklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation inAnimation;

                inAnimation = AnimationUtils.makeInAnimation(ctx, true);

                inAnimation.setDuration(700);
                holder.switcher.setAnimation(inAnimation);
                holder.switcher.showPrevious();
            }
        });
    }

    /**
     * Holds the views of talbevel_searchlist_row, looked up once per holder. The switcher is flipped
     * with showNext to show the lock message in locktextValue. Tapping locklayout flips it back
     * with showPrevious.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Trailing icon whose background is set to the lock or arrow drawable on every bind.
         */
        CustomAnimatedImageViewLayout nextBtn;
        /**
         * Row container that receives the position as its view id, the course id as its tag, and
         * the main tap listener.
         */
        LinearLayout mainFilelayout;
        LinearLayout courseNamelayout;
        LinearLayout topicNamelayout;
        CustomAnimatedTextView filteredName;
        CustomAnimatedTextView filteredCourseName;
        CustomAnimatedTextView filteredTopicName;
        CustomAnimatedTextView topicNameHeading;
        CustomAnimatedTextView courseNameHeading;
        /**
         * Child 0 is the normal row and child 1 the lock message; onBindViewHolder forces child 0
         * so recycled holders start on the row.
         */
        ViewSwitcher switcher;
        CustomAlphaAnimatedImageViewLayout lockbtn;
        CustomAnimatedRelativeLayout locklayout;
        /**
         * WebView-based view that receives the formatted lock message as an HTML string when a
         * locked item is tapped.
         */
        CommonWebView locktextValue;
        ImageView moduleImage;
        /**
         * Original text of the topic heading, kept so binding can undo the courselable relabel
         * done for discussions and posts.
         */
        CharSequence topicHeadingLabel;

        /**
         * Looks up every row view once per holder so binding does no findViewById calls; all ids
         * must exist in talbevel_searchlist_row.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            nextBtn = itemView.findViewById(R.id.activtynxtarrow);
            mainFilelayout = itemView.findViewById(R.id.mainListRow);
            courseNamelayout = itemView.findViewById(R.id.coursenamelayout);
            topicNamelayout = itemView.findViewById(R.id.topiclayout);
            filteredName =  itemView.findViewById(R.id.searchItemName);
            filteredCourseName =  itemView.findViewById(R.id.coursename);
            filteredTopicName =  itemView.findViewById(R.id.topicname);
            topicNameHeading = itemView.findViewById(R.id.topicnameText);
            courseNameHeading = itemView.findViewById(R.id.coursenameText);
            // Read right after lookup, before any bind has changed the heading, so it holds the
            // label defined in the layout.
            topicHeadingLabel = topicNameHeading.getText();
            switcher = itemView.findViewById(R.id.profileSwitcher);
            lockbtn = itemView.findViewById(R.id.lockbtn);
            locklayout = itemView.findViewById(R.id.locklayout);
            locktextValue = itemView.findViewById(R.id.locktext);
            moduleImage = itemView.findViewById(R.id.moduleicon);
        }
    }
}
