/*
 * Binds forum discussion rows, each a list of strings, into a RecyclerView and opens the
 * discussion window fragment when a synced row is tapped. onBindViewHolder fills in the name, the
 * user and the relative time from fields 1, 2 and 3. It also stores the position as the row's view
 * id and attaches a click listener that reads that id back to find the row again. On a click it
 * builds a fresh Bundle from field 0, field 6 and the course and forum values given to the
 * constructor, then asks ApplicationUtil to open the fragment. Rows whose field 0 is missing go to
 * the activity's not-synced dialog instead.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class LauncherForumDisscusionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with its own argument and stores it by reference, not as a
     * copy, so onBindViewHolder and onClick read whatever the caller's list holds at that moment.
     */
    private ArrayList<ArrayList<String>> forumDiscussionDbList = new ArrayList<ArrayList<String>>();
    /**
     * Holds the constructor's bundle, and onClick only reads its previous-fragment entry. The
     * local Bundle declared in onClick shadows this field, so it is reached through the qualified
     * this.
     */
    private Bundle bundle;
    private ArrayList<ArrayList<String>> listDBElemnt2;

    /**
     * These view type codes come from getItemViewType, but onCreateViewHolder ignores them and
     * always inflates the same row.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    TalbevelLauncherForumDiscussionListActivity talbevelLauncherForumDiscussionListActivity;
    String courseId, forumId, courseName, forumname;
    Context context;
    private View clickedViewId;
    private int clickedViewPosition;
    private final int REQUEST_CODE = 1001;
    /**
     * Each bind overwrites this shared value, so it only holds the text of the row bound most
     * recently.
     */
    private String timeTxt;
    private String fromLinkActivityValue;

    /**
     * Keeps every argument as given. The bundle must not be null, because the forumLink branch of
     * onClick calls containsKey on it.
     */
    public LauncherForumDisscusionAdapter(TalbevelLauncherForumDiscussionListActivity talbevelLauncherForumDiscussionListActivity, Context context, ArrayList<ArrayList<String>> forumDiscussionDbList, View id, int position, String courseId, String forumId, String fromLinkActivityValue, String courseName, String forumname, ArrayList<ArrayList<String>> listDBElemnt2, Bundle bundle) {
        this.talbevelLauncherForumDiscussionListActivity = talbevelLauncherForumDiscussionListActivity;
        this.context = context;
        this.forumDiscussionDbList = forumDiscussionDbList;
        // clickedViewId belongs to this adapter instance only.
        this.clickedViewId = id;
        this.clickedViewPosition = position;
        this.courseId = courseId;
        this.forumId = forumId;
        this.fromLinkActivityValue = fromLinkActivityValue;
        this.courseName = courseName;
        this.forumname = forumname;
        this.listDBElemnt2 = listDBElemnt2;
        this.bundle = bundle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout is inflated for every view type, so the position-0 header type renders
        // like any other row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_discussion_listrow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        // The clock icon is replaced only when this check returns 4; otherwise the layout's own
        // image stays.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            holder.imageView.setImageResource(R.drawable.schedule_kids);
        }
        // Stores the position as the view id so the click listener can recover the row. It is
        // reset on each bind, so a recycled view points at the row it currently shows.
        holder.mainDiscussionList.setId(position);
        holder.forumDiscussionName.setText(forumDiscussionDbList.get(position).get(1));
        holder.forumDiscussionUserName.setText(forumDiscussionDbList.get(position).get(2));
        System.out.println("forum time is here----->" + holder.userTimestamp);
        System.out.println("forum discussion check forumDiscussionDbList size is-->" + forumDiscussionDbList.size() + "position is-->" + position + "forumDiscussionDbList is-->" + forumDiscussionDbList);

        // Field 3 must be null, empty or numeric. Null or "" gives an empty label, while other
        // non-numeric text makes Long.parseLong throw NumberFormatException during binding.
        if (forumDiscussionDbList.get(position).get(3) != null && !forumDiscussionDbList.get(position).get(3).equals("")) {
            timeTxt = ApplicationUtil.getGlobalDateFormatForAgo(Long.parseLong(forumDiscussionDbList.get(position).get(3)));
        } else
            timeTxt = "";
        holder.userTimestamp.setText(timeTxt);
        holder.mainDiscussionList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row's view id holds its adapter position
                int position = view.getId();


                // If the list is null or empty, or the row has no usable id, the user gets the
                // activity's not-synced dialog and nothing is opened.
                if (forumDiscussionDbList != null && !forumDiscussionDbList.isEmpty()) {

                    // Field 0 counts as missing when it is null, empty or the literal text "null".
                    // For example, a row ["null", "Intro", ...] shows the dialog.
                    if (forumDiscussionDbList.get(position).get(0) != null && !forumDiscussionDbList.get(position).get(0).equals("null") && !forumDiscussionDbList.get(position).get(0).equals("")) {

                        // Records the clicked row in the view and position fields.
                        clickedViewId = holder.mainDiscussionList;
                        clickedViewPosition = position;
                        String discussionName = forumDiscussionDbList.get(position).get(1);
                        // A new Bundle is created for each click. It shadows the bundle field, so
                        // the constructor's bundle is reached through
                        // LauncherForumDisscusionAdapter.this.
                        Bundle bundle = new Bundle();
                        if (forumDiscussionDbList.get(position).get(0) != null && !forumDiscussionDbList.get(position).get(0).equals("null") && !forumDiscussionDbList.get(position).get(0).equals("")) {
                            // This branch runs only when fromLinkActivityValue equals "forumLink",
                            // ignoring case. It adds the reference screen and forwards the
                            // previous-fragment entry. A null or any other value takes the plain
                            // branch, which opens the same fragment.
                            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("forumLink")) {
                                bundle.putString("forumid", forumId);
                                bundle.putString("discussionforum_id", forumDiscussionDbList.get(position).get(0));
                                bundle.putString("courserIdString", courseId);
                                bundle.putString("courseName", courseName);
                                bundle.putString("forumid", forumId);
                                bundle.putString("forumname", forumname);
                                bundle.putString("screenUIFor", "forumPost");
                                bundle.putString("discussionName", discussionName);
                                // putString replaces any value already under the key, so this
                                // third "forumid" wins and the fragment receives field 6, not the
                                // constructor's forumId.
                                bundle.putString("forumid", forumDiscussionDbList.get(position).get(6));
                                bundle.putString("refrenceScreen", "forumDiscussion");
                                // The previous-fragment entry is copied from the constructor's
                                // bundle only when that bundle has it.
                                if (LauncherForumDisscusionAdapter.this.bundle.containsKey(LauncherForumDisscusionAdapter.this.context.getResources().getString(R.string.previous_fragment))) {
                                    bundle.putString(LauncherForumDisscusionAdapter.this.context.getResources().getString(R.string.previous_fragment), LauncherForumDisscusionAdapter.this.bundle.getString(LauncherForumDisscusionAdapter.this.context.getResources().getString(R.string.previous_fragment)));
                                }
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);

                            } else {


                                bundle.putString("discussionforum_id", forumDiscussionDbList.get(position).get(0));
                                bundle.putString("courserIdString", courseId);
                                bundle.putString("courseName", courseName);
                                bundle.putString("forumid", forumId);
                                bundle.putString("forumname", forumname);
                                bundle.putString("screenUIFor", "forumPost");
                                bundle.putString("discussionName", discussionName);
                                // As in the other branch, this replaces the forumId put just above
                                // with field 6.
                                bundle.putString("forumid", forumDiscussionDbList.get(position).get(6));
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                            }
                        } else {
                            String mForumDiscussionID = "";
                            ForumEntity forumEntity = new ForumEntity(courseId, forumId, context);
                            mForumDiscussionID = forumEntity.getForumDiscussionID(forumDiscussionDbList.get(position).get(5));
                            if (mForumDiscussionID != null && !mForumDiscussionID.equals("")) {
                                bundle.putString("discussionforum_id", mForumDiscussionID);
                            } else {
                                bundle.putString("discussionforum_id", forumDiscussionDbList.get(position).get(5));
                            }
                        }

                    } else {
                        talbevelLauncherForumDiscussionListActivity.displayDiscussionNotSyncedDialog();
                    }
                } else {
                    talbevelLauncherForumDiscussionListActivity.displayDiscussionNotSyncedDialog();
                }
            }
        });


    }

    /**
     * Looks up each child once per inflated row. The casts require the layout's views to be of
     * exactly these types.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CustomAnimatedTextView userTimestamp;
        CustomAnimatedTextView forumDiscussionName;
        CustomAnimatedTextView forumDiscussionUserName;
        LinearLayout mainDiscussionList;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            userTimestamp = (CustomAnimatedTextView) itemView.findViewById(R.id.usertimestamp);
            forumDiscussionName = (CustomAnimatedTextView) itemView.findViewById(R.id.discussioname);
            forumDiscussionUserName = (CustomAnimatedTextView) itemView.findViewById(R.id.discussionuser_name);
            mainDiscussionList = (LinearLayout) itemView.findViewById(R.id.mainListRow);
            imageView = (ImageView) itemView.findViewById(R.id.clockicon);
        }
    }

    /**
     * Returns 0 for a null list, while getItemCount calls size() directly.
     */
    public int getBasicItemCount() {
        return forumDiscussionDbList == null ? 0 : forumDiscussionDbList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets the header type and every other position the item type; for example,
        // three rows give types 2, 1, 1.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return forumDiscussionDbList.size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
