/*
 * Searches forum post messages for the text passed in the fragment's parameters and lists the
 * matching posts; tapping a row opens that post's discussion screen. newInstance packs the screen
 * name and parameter bundle into the fragment arguments, onCreate unpacks them, and onCreateView
 * reads the search text, runs a MATCH query limited by ApplicationUtil.currentCourseId, and stores
 * the rows in resultList. The inner adapter reads resultList by position. Each row's click handler
 * runs a second query to find the post's forum and course, fills the shared fields courseName,
 * forumname, courseId, discussionforumId and forumid, and passes them in a bundle to the
 * discussion window.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelUserForumSearch extends
        TalbevelModuleSearchImplActivity {
    private Context context;
    private ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();
    private String searchText = "";
    private ArrayList<ArrayList<String>> listElements = new ArrayList<ArrayList<String>>();
    private String courseName;
    private String forumname;
    private String courseId;
    private String discussionforumId;
    private String forumid;
    private Bundle bundle;
    private String fragmnetName;
    private View view;

    public static TalbevelUserForumSearch newInstance(
            String screenName, Bundle getBundle) {

        // Screen name and caller bundle go under the two argument keys that onCreate reads back,
        // so those key strings must match there.
        TalbevelUserForumSearch classObj = new TalbevelUserForumSearch();
        Bundle extras = new Bundle();
        extras.putString("fragmentname", screenName);
        extras.putBundle("parameters", getBundle);
        classObj.setArguments(extras);

        return classObj;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, but onCreateView
        // still runs the search again each time the view is built.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to come from newInstance; if the fragment is built any other way,
        // getArguments() returns null and this line throws.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parameter bundle, searchText keeps its initial empty string. If the bundle lacks
        // the key, searchText becomes null, and string concatenation writes the word null into the
        // MATCH literal.
        if (bundle != null) {
            searchText = bundle.getString("searchText");
        }
        context = getActivity();
        view = inflater.inflate(R.layout.talbevel_search_forum, container,
                false);
        ListView forumPostList = (ListView) view
                .findViewById(R.id.forumpostlist);

        // quotes in the search text are doubled so they stay inside the SQL literal
        String escapedSearchText = searchText == null ? null : searchText.replace("'", "''");
        // The course filter sits in the join condition, and MATCH runs against the message column
        // of the virtual post table, so only the search text picks out rows.
        String query = "SELECT fp.* FROM forum_post_Virtual fp JOIN forum f ON (f.course = '"
                + ApplicationUtil.currentCourseId
                + "')  WHERE ( fp.message MATCH '" + escapedSearchText + "')";
        System.out.println("ask teacher search forum query--->" + query);
        // Each result row is a list of column strings in SELECT order, so the adapter's fixed
        // indexes 2, 9 and 12 depend on the column layout of forum_post_Virtual.
        resultList = ApplicationUtil.getInstance()
                .selectListFromQuery(query, context);

        // The adapter reads the resultList field directly, not a copy, so it must be attached
        // after the query has filled that field.
        forumPostList.setAdapter(new LazyAdapterForum(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event is sent on every resume, not only the first time the screen opens.
        sendAnalyticsData("Talbevel User Forum Search");

    }

    /**
     * Builds one row per search result; getItem and getItemId both return the position itself, not
     * the row data.
     */
    public class LazyAdapterForum extends BaseAdapter {
        private int count = 0;

        public LazyAdapterForum(TalbevelUserForumSearch search) {
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            count++;
            View vi = convertView;
            LayoutInflater vi1 = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            vi = vi1.inflate(R.layout.forum_search_row, null);
            ViewHolder holder = new ViewHolder();
            holder.mainFilelayout = (LinearLayout) vi
                    .findViewById(R.id.mainListRow);
            // Column 9 of the row becomes both the layout's tag and, below, its visible text.
            holder.mainFilelayout.setTag(resultList.get(position).get(9));
            holder.courseName = (TextView) vi.findViewById(R.id.textListRow);
            System.out.println("ask teacher search forum message--->"
                    + resultList.get(position).get(9));
            holder.courseName.setText(resultList.get(position).get(9));

            holder.courseName.setTextColor(getResources().getColor(
                    R.color.brown_text));

            holder.mainFilelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler runs when the row is tapped and reads the row at the captured
                    // final position, so the ids come from the post that was clicked.
                    discussionforumId = resultList.get(position).get(2);
                    forumid = resultList.get(position).get(12);
                    String escapedForumId = forumid == null ? null : forumid.replace("'", "''");
                    // Looks up the forum name, its course id and the course's full name by server
                    // forum id, with quotes doubled the same way as in the search query.
                    String query = "SELECT f.name, f.course, c.full_name "
                            + " FROM forum f JOIN course c ON "
                            + "(c.course_server_id =  f.course) "
                            + " WHERE (f.server_forum_id = '" + escapedForumId + "')";

                    listElements = ApplicationUtil.getInstance()
                            .selectListFromQuery(query, context);
                    System.out.println("ask teacher forum discussion ask teacher query is---->"
                            + query
                            + "size of list is---->"
                            + listElements.size()
                            + "forum id is---->"
                            + forumid
                    );

                    if (listElements != null && !listElements.isEmpty()) {
                        Bundle bundle = new Bundle();
                        ArrayList<String> forumDiscussionName = new ArrayList<String>();
                        // The indexes follow the SELECT order: 0 is f.name, 1 is f.course, 2 is
                        // c.full_name; only the first matching row is used.
                        courseName = listElements.get(0).get(2);
                        forumname = listElements.get(0).get(0);
                        courseId = listElements.get(0).get(1);
                        ForumEntity forumEntity = new ForumEntity(courseId, forumid, context);
                        System.out.println("intent forum entity-----> " + forumid);
                        // Discussions are scanned for one whose column 0 equals the post's
                        // discussion id; on more than one match the last one wins, and with none,
                        // no discussionName key is put. A null discussion id or a failing lookup
                        // throws inside this try, so the bundle is still sent without that key.
                        try {
                            for (ArrayList<String> discussion : forumEntity.getForumDiscussion()) {
                                if (discussionforumId.equals(discussion.get(0))) {
                                    bundle.putString("discussionName", discussion.get(1));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        bundle.putString("courserIdString", courseId);
                        bundle.putString("courseName", courseName);
                        bundle.putString("discussionforum_id", discussionforumId);
                        bundle.putString("forumid", forumid);
                        bundle.putString("forumname", forumname);
                        bundle.putString("screenUIFor", "forumPost");
                        // The bundle keys put just above, including the spelling courserIdString,
                        // are what the discussion window receives.
                        ApplicationUtil
                                .openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
                    } else {
                        System.out.println("forum discussion ask teacher list size is blank---->"
                                + listElements.size());
                    }
                }
            });
            return vi;
        }

        /**
         * Holds the row's two views; a new holder is made for each row.
         */
        class ViewHolder {
            LinearLayout mainFilelayout;
            TextView courseName;
        }
    }
}
