/*
 * Shows the current user's assignments and quizzes from the local database in one list, switched
 * by two tabs, latest available_till first. onCreateView builds the tabs and the list, then starts
 * a worker thread that fills both lists through loadLists and posts an empty message to
 * loadHandler, whose callback runs showList on the thread that created it. Selecting a tab also
 * calls showList, which picks the list by the selected tab position. A tap uses that same position
 * rule, so the row tapped maps back to the list that was rendered, and opens the assignment or the
 * quiz through inherited methods.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's assignments and quizzes in two tabs, latest due date first; a tap opens the
 * assignment or the quiz start screen. Opened from the drawer and from assignment and quiz
 * notifications.
 */
public class TalbevelQuizAssignmentTabViewLayout extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private TabLayout tabLayout;
    private ListView listView;
    private TextView listStatus;
    /**
     * Created in onCreateView, so its callback and the showList it calls run on the UI thread, not
     * on the worker thread that loaded the lists.
     */
    private Handler loadHandler;
    // rows: server id, name, module name, due date, topic name
    private ArrayList<ArrayList<String>> assignmentList = new ArrayList<>();
    /**
     * Quiz rows keep the same five-column order as the assignment rows, so showList reads name at
     * 1, due time at 3 and topic at 4 for both; column 2 holds the quiz type here instead of the
     * module name.
     */
    private ArrayList<ArrayList<String>> quizList = new ArrayList<>();

    public static TalbevelQuizAssignmentTabViewLayout newInstance(String fragmentName, Bundle bundle) {
        TalbevelQuizAssignmentTabViewLayout fragment = new TalbevelQuizAssignmentTabViewLayout();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_quiz_assignment_tab_view, container, false);
        try {
            tabLayout = (TabLayout) view.findViewById(R.id.quizassignmenttabs);
            listView = (ListView) view.findViewById(R.id.quizassignmentlist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.assignment));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.quizheading));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showList();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // The position indexes whichever list the selected tab shows; switching tabs
                    // reruns showList, so the adapter and this lookup stay on the same list.
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        ArrayList<String> assignment = assignmentList.get(position);
                        // Assignment row columns are 0 server id, 1 name and 2 module name.
                        openAssignmentRefrenceModule(assignment.get(0), assignment.get(1), assignment.get(2));
                    } else {
                        openQuizRefrenceModule(quizList.get(position).get(0), quizList.get(position).get(1));
                    }
                }
            });
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    showList();
                    return false;
                }
            });
            // The database reads run off the UI thread; the message is sent only after loadLists
            // has assigned both lists, so showList never runs before the load is done.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadLists();
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    /**
     * Runs on the worker thread. Assignment rows are collected into a local list and assigned to
     * the field in one step, so the UI never reads a list that is still being filled.
     */
    private void loadLists() {
        ArrayList<ArrayList<String>> assignments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
                    "SELECT DISTINCT a.server_id, a.name, a.mod_name, a.available_till, a.topic_name FROM activities a"
                            + " JOIN activities_users au ON (a.server_id = au.server_id AND au.user_id = ?)"
                            + " WHERE a.visible != 0 ORDER BY a.available_till DESC", new String[]{ApplicationUtil.userId});
            // Each row keeps the columns in select order as strings; a NULL column gives a null
            // entry, which showList checks for at 3 and 4.
            while (cursor.moveToNext()) {
                ArrayList<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                assignments.add(row);
            }
        } catch (Exception e) {
            // A failed query keeps the rows read so far; the finally block closes the cursor
            // either way.
            ApplicationUtil.loggerInfo(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The quiz query below joins quiz_user on the same user id, so both tabs list only this
        // user's items.
        assignmentList = assignments;
        // the user's quizzes, as the assignments above are the user's
        quizList = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
                "quiz q JOIN quiz_user qu ON (q.quiz_server_id = qu.quiz_server_id)",
                new String[]{"q.quiz_server_id", "q.name", "q.type", "q.available_till", "q.topic_name"},
                "q.visible != 0 AND qu.user_id = ?", new String[]{ApplicationUtil.userId}, "q.quiz_server_id", null,
                "q.available_till DESC");
        MLog.info("assignments " + assignmentList.size() + " quizzes " + quizList.size());
    }

    /**
     * Without loaded data both lists are empty, so this shows the no-data text until the load
     * message arrives.
     */
    private void showList() {
        boolean assignments = tabLayout.getSelectedTabPosition() == 0;
        ArrayList<ArrayList<String>> rows = assignments ? assignmentList : quizList;
        if (rows.isEmpty()) {
            listView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
            return;
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (ArrayList<String> row : rows) {
            Map<String, String> item = new HashMap<>();
            item.put("name", row.get(1));
            // A null or "0" due time means no due date and leaves the text empty; otherwise the
            // time is formatted "dd MMM yyyy HH:mm" into the screens_a_due string.
            String due = row.get(3) != null && !row.get(3).equals("0")
                    ? getString(R.string.screens_a_due, ApplicationUtil.getInstance().getDateTimeFromTimeStamp(row.get(3), "dd MMM yyyy HH:mm")) : "";
            // The detail line is the topic name, two spaces, then the due text; a row with topic
            // "Week 1" and no due time shows "Week 1  ".
            item.put("detail", (row.get(4) != null ? row.get(4) + "  " : "") + due);
            items.add(item);
        }
        listStatus.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so inherited code treats this screen as the current one, also after
        // returning from an opened quiz or assignment.
        currentClassName = TalbevelQuizAssignmentTabViewLayout.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment", "quiz"}, 2));
        getSelected.getSelectedFragmentName(25, false);
        getSelected.getSelectedFragmentName(25, this);
        sendAnalyticEventDataFireBase("Assignment & Quiz", "", "", "", "view_screen");
    }
}
