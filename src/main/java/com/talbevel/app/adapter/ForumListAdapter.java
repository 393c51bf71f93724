/*
 * Shows a list of forum rows, each row being a list of strings, and on tap either opens the
 * forum's discussion list or reveals a lock message inside the row. onBindViewHolder fills each
 * recycled row and picks its arrow or lock icon. The click listener made once per ViewHolder reads
 * the row at tap time and applies the same icon rule to choose what happens. Each row's
 * ViewSwitcher has two panels: child 0 is the normal row and the next child holds a web view with
 * the lock text. Tapping locklayout slides back to child 0.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class ForumListAdapter extends RecyclerView.Adapter<ForumListAdapter.ViewHolder> {

    private Context context;
    /**
     * Each inner list is read by index: 0 forum id, 1 forum name, 3 modified time, 5 text for the
     * course-name view, 6 item type, 7 lock flag, 8 the value inserted into the lock message, so
     * every row needs at least nine entries.
     */
    private ArrayList<ArrayList<String>> forumDBList;
    private String courseId, courseName, forumId;
    private DrawerLayout contentDrawerLayout;
    private Bundle bundle;
    private int listCounter = 0;

    /**
     * Leaves bundle null, so a tap never forwards a course format type.
     */
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> listDBElemnt, String courseId, String courseName,DrawerLayout contentDrawerLayout) {
        this.context = context;
        this.forumDBList = listDBElemnt;
        this.courseId = courseId;
        this.courseName = courseName;
        this.contentDrawerLayout = contentDrawerLayout;

    }
    /**
     * The only constructor that sets bundle, which is where a "courseformattype" entry is copied
     * from on every tap.
     */
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> listDBElemnt, String courseId, String courseName,DrawerLayout contentDrawerLayout, Bundle bundle) {
        this.context = context;
        this.forumDBList = listDBElemnt;
        this.courseId = courseId;
        this.courseName = courseName;
        this.contentDrawerLayout = contentDrawerLayout;
        this.bundle =bundle;

    }
    /**
     * Like the first constructor, bundle stays null here.
     */
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> listDBElemnt, String courseId, String courseName,DrawerLayout contentDrawerLayout, String forumId) {
        this.context = context;
        this.forumDBList = listDBElemnt;
        this.courseId = courseId;
        this.courseName = courseName;
        this.forumId = forumId;
        this.contentDrawerLayout = contentDrawerLayout;
    }
    public ForumListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_forum_listrow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        listCounter++;

        // A recycled holder may still show the lock panel from an earlier row, so it is put back
        // on child 0 before new data is shown.
        if (holder.switcher.getDisplayedChild() != 0) {
            holder.switcher.clearAnimation();
            holder.switcher.setDisplayedChild(0);
        }

        holder.forumName.setText(forumDBList.get(position).get(1));
        holder.forumCourseName.setText(forumDBList.get(position).get(5));

        holder.forumCourseName.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
        holder.locktextValue.setBackgroundColor(Color.TRANSPARENT); // transparent background for the lock text web view

        String itemType = forumDBList.get(position).get(6);
        String lockFlag = forumDBList.get(position).get(7);
        String itemExtra = forumDBList.get(position).get(8);

        // When checkApplicationPackage returns true, every row gets the arrow whatever its flags
        // are. Otherwise, only a lock flag of "false" (any case) together with an item type of
        // "forum" gives the lock icon.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            holder.nextBtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        } else if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && itemType != null && !itemType.equals("")
                && itemType.equalsIgnoreCase("forum")) {
            holder.nextBtn.setBackground(context.getResources().getDrawable(R.drawable.lock_btn)); // locked forum shows the lock icon
        } else {
            holder.nextBtn.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        }
        // Slides the normal row back in from the left, undoing the showNext done on tap.
        holder.locklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationUtils aniutil = new AnimationUtils();
                Animation in = aniutil.makeInAnimation(context, true);
                in.setDuration(700);
                holder.switcher.setAnimation(in);
                holder.switcher.showPrevious();
            }
        });


    }


    @Override
    public int getItemCount() {
        // One row is shown for each inner list, and an empty outer list shows nothing.
        return forumDBList.size();
    }


    /**
     * Finds the row's views once, and its single click listener serves whatever data the holder is
     * later bound to.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CustomAnimatedLinearLayout mainforumList;
        CustomAnimatedTextView forumName;
        ImageView nextBtn,lockbtn;
        LinearLayout locklayout;
        ViewSwitcher switcher;
        CommonWebView locktextValue;
        CustomAnimatedTextView forumCourseName;

        public ViewHolder(View itemView) {
            super(itemView);

            mainforumList = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.mainListRow);
            forumName = (CustomAnimatedTextView) itemView.findViewById(R.id.forumname);
            locklayout = (LinearLayout)itemView.findViewById(R.id.locklayout);
            switcher = (ViewSwitcher)itemView.findViewById(R.id.profileSwitcher);
            lockbtn = (ImageView) itemView.findViewById(R.id.lockbtn);
            locktextValue = (CommonWebView) itemView.findViewById(R.id.locktext);
            forumCourseName = (CustomAnimatedTextView) itemView.findViewById(R.id.forumcoursename);
            nextBtn = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.arrow_next);


            mainforumList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The position is read at click time, not at bind time, so a recycled holder
                    // acts on the row it currently shows.
                    int position = getAdapterPosition();

                    String itemType = forumDBList.get(position).get(6);
                    String lockFlag = forumDBList.get(position).get(7);
                    String itemExtra = forumDBList.get(position).get(8);

                    // Clears any lock text left over from an earlier tap before a branch decides
                    // what to show.
                    locktextValue.loadDataWithBaseURL(null,"","","",null);

                    // The first and last branches build the same bundle and open the same screen.
                    // Only the middle branch stays in the row.
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        Bundle bundle = new Bundle();
                        // Prints the forum id to standard output before it is stored under
                        // "forum_id".
                        System.out.println("listDBElemnt.get(position).get(0)----> "+forumDBList.get(position).get(0));
                        bundle.putString("forum_id",forumDBList.get(position).get(0));
                        bundle.putString("forumname", forumDBList.get(position).get(1));
                        bundle.putString("modified_time", forumDBList.get(position).get(3));
                        bundle.putString("courserIdString", courseId);
                        bundle.putString("courseName", courseName);

                        // The course format type is forwarded only when the adapter was built with
                        // a bundle that contains it.
                        if(ForumListAdapter.this.bundle!=null && ForumListAdapter.this.bundle.containsKey("courseformattype"))
                            bundle.putString("courseformattype", ForumListAdapter.this.bundle.getString("courseformattype"));

                        // Drawers are closed before navigating. The cast requires the adapter's
                        // context to be an AppCompatActivity, or the tap throws
                        // ClassCastException.
                        contentDrawerLayout.closeDrawers();
                        ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle),(AppCompatActivity)context);

                    } else if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && itemType != null && !itemType.equals("")
                            && itemType.equalsIgnoreCase("forum")) {

                        // locked forum: show the lock message in the switcher
                        String[] messageArgs = {" " + itemExtra};
                        // itemExtra, with a leading space, is formatted into the lockmsg_Alertlist
                        // string, and the result is wrapped in HTML that links a stylesheet from
                        // the app assets.
                        String text = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">" + "</head>   <body>" + ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, messageArgs) + "</body></html>";
                        locktextValue.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                        locktextValue.setScrollbarFadingEnabled(true);
                        AnimationUtils aniutil = new AnimationUtils();
                        Animation in = aniutil.makeInAnimation(context, false);
                        in.setDuration(700);
                        switcher.setAnimation(in);
                        // Slides the lock panel in from the right, replacing the normal row until
                        // locklayout is tapped.
                        switcher.showNext();
                    } else {
                        Bundle bundle = new Bundle();
                        System.out.println("listDBElemnt.get(position).get(0)----> "+forumDBList.get(position).get(0));
                        bundle.putString("forum_id",forumDBList.get(position).get(0));
                        bundle.putString("forumname", forumDBList.get(position).get(1));
                        bundle.putString("modified_time", forumDBList.get(position).get(3));
                        bundle.putString("courserIdString", courseId);
                        bundle.putString("courseName", courseName);

                        if(ForumListAdapter.this.bundle!=null && ForumListAdapter.this.bundle.containsKey("courseformattype"))
                            bundle.putString("courseformattype", ForumListAdapter.this.bundle.getString("courseformattype"));

                        contentDrawerLayout.closeDrawers();
                        ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle),(AppCompatActivity)context);

                    }

                }
            });

        }
    }
}
