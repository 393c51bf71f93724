/*
 * Shows forum discussions, each given as a list of strings, in rows with name, author and
 * formatted time. Tapping a row puts the discussion and forum details into a Bundle and opens the
 * discussion window fragment through ApplicationUtil. When the row has no usable discussion id, it
 * asks the activity to show its not-synced dialog instead. The two constructors differ only in
 * fromOC, which decides whether the forum id comes from each row or from the constructor.
 */
package com.talbevel.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/***
 *  Display discussion list
 */
public class ForumDisscusionAdapter extends RecyclerView.Adapter<ForumDisscusionAdapter.ViewHolder> {

    /**
     * Used only to show the not-synced dialog when a tapped row lacks a discussion id.
     */
    private TalbevelForumDiscussionListActivity talbevelForumDiscussionListActivity;
    private Activity activity;
    /**
     * One inner list per discussion, read by index: 0 discussion id, 1 name, 2 user name, 3
     * timestamp, 5 local id, 6 forum id; binding needs at least four entries, a tap needs more.
     */
    private ArrayList<ArrayList<String>> forumDiscussionDbList;
    private Context context;

    /**
     * Overwritten on every bind and read right away, so it never carries a value between rows.
     */
    private String timeTxt;
    private String courseId;
    private String courseName;
    private String forumname;
    private String forumId;
    /**
     * Left false by the first constructor, so the forum id then comes from forumId.
     */
    private boolean fromOC;

    /**
     * Counts bind calls, rebinds of the same position included.
     */
    private int listCounter = 0;


    public ForumDisscusionAdapter(TalbevelForumDiscussionListActivity talbevelForumDiscussionListActivity, ArrayList<ArrayList<String>> forumDiscussionDbList, String courseId, String courseName, String forumId, String forumname, Context context) {
        this.talbevelForumDiscussionListActivity = talbevelForumDiscussionListActivity;
        this.forumDiscussionDbList = forumDiscussionDbList;
        this.context = context;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.forumname = forumname;
    }

    public ForumDisscusionAdapter(TalbevelForumDiscussionListActivity talbevelForumDiscussionListActivity, ArrayList<ArrayList<String>> forumDiscussionDbList, String courseId, String courseName, String forumId, String forumname, Context context, boolean fromOC) {
        this.talbevelForumDiscussionListActivity = talbevelForumDiscussionListActivity;
        this.forumDiscussionDbList = forumDiscussionDbList;
        this.context = context;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.forumname = forumname;
        this.fromOC = fromOC;
    }

    @NonNull
    @Override
    public ForumDisscusionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
        ForumDisscusionAdapter.ViewHolder holder = new ForumDisscusionAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ForumDisscusionAdapter.ViewHolder holder, final int position) {

        // Incremented before any field is read, so a bind that throws still counts.
        listCounter++;

        String discussionName = forumDiscussionDbList.get(position).get(1);
        holder.forumDiscussionName.setText(discussionName);
        holder.forumDiscussionName.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
        holder.forumDiscussionUserName.setText(forumDiscussionDbList.get(position).get(2));
        holder.forumDiscussionUserName.setTextColor(context.getResources().getColor(R.color.primary_textcolor));

        // A null or empty timestamp shows as blank; any other value must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        if (forumDiscussionDbList.get(position).get(3) != null && !forumDiscussionDbList.get(position).get(3).equals("")) {
            timeTxt = ApplicationUtil.getDayDateTime(Long.parseLong(forumDiscussionDbList.get(position).get(3)));
        } else {
            timeTxt = "";
        }

        // The leading space separates the time from the text before it in the row.
        holder.userTimestamp.setText(" " + timeTxt);
        holder.userTimestamp.setTextColor(context.getResources().getColor(R.color.primary_textcolor));


        // The listener captures the bind-time position and reads the row again from the list when
        // tapped.
        holder.mainDiscussionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A usable id must be non-null, non-empty and not the text "null"; for example, a
                // row whose index 0 holds "null" opens the not-synced dialog instead.
                if (forumDiscussionDbList.get(position).get(0) != null && !forumDiscussionDbList.get(position).get(0).equals("null") && !forumDiscussionDbList.get(position).get(0).equals("")) {
                    Bundle bundle = new Bundle();

                    System.out.println("forum discussion id is----> "+forumDiscussionDbList.get(position).get(0)+
                            " localID is--> "+forumDiscussionDbList.get(position).get(5));

                    if (forumDiscussionDbList.get(position).get(0) != null && !forumDiscussionDbList.get(position).get(0).equals("null") && !forumDiscussionDbList.get(position).get(0).equals("")) {
                        bundle.putString("discussionforum_id", forumDiscussionDbList.get(position).get(0));
                    } else {
                        // Look up the server discussion id from the local id, falling back to the local id
                        ForumEntity forumEntity = new ForumEntity(courseId, forumId, context);
                        String discussionId = forumEntity.getForumDiscussionID(forumDiscussionDbList.get(position).get(5));
                        if (discussionId != null && !discussionId.equals("")) {
                            bundle.putString("discussionforum_id", discussionId);
                        } else {
                            bundle.putString("discussionforum_id", forumDiscussionDbList.get(position).get(5));
                        }
                    }
                    bundle.putString("courserIdString", courseId);
                    bundle.putString("courseName", courseName);
                    // With fromOC each row carries its own forum id at index 6; otherwise every
                    // row uses the constructor's forumId.
                    if (fromOC) {
                        bundle.putString("forumid", forumDiscussionDbList.get(position).get(6));
                    } else {
                        bundle.putString("forumid", forumId);
                    }
                    bundle.putString("forumname", forumname);
                    // screenUIFor is set to "forumPost" and passed along with the course, forum
                    // and discussion name in the same bundle.
                    bundle.putString("screenUIFor", "forumPost");
                    bundle.putString("discussionName", discussionName);
                    // The fragment is chosen by its name string; the bundle carries all data it
                    // gets from this row.
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                } else {
                    talbevelForumDiscussionListActivity.displayDiscussionNotSyncedDialog();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // No null guard here, so the list must be non-null before the adapter is attached.
        return forumDiscussionDbList.size();
    }

    /**
     * Looks up the three text views and the row container once per row view, so binds only set
     * text, colour and the click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CustomAnimatedTextView forumDiscussionName;
        CustomAnimatedTextView userTimestamp;
        CustomAnimatedTextView forumDiscussionUserName;
        LinearLayout mainDiscussionList;

        public ViewHolder(View itemView) {
            super(itemView);
            forumDiscussionName = itemView.findViewById(R.id.discussioname);
            userTimestamp = itemView.findViewById(R.id.usertimestamp);
            forumDiscussionUserName = itemView.findViewById(R.id.discussionuser_name);
            mainDiscussionList = itemView.findViewById(R.id.mainListRow);
        }
    }
}
