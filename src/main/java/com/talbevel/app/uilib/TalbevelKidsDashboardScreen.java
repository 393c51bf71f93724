/*
 * Shows the kid's timetable classes as a two-line list of class name and start time, and opens the
 * chosen class's event detail on a tap. onAttach keeps the host as both the context and the
 * GetSelected listener. onCreateView reads the events, builds the adapter and wires the click,
 * which looks the event up in timetableList by the row's position. onResume sets the toolbar title
 * and reports this screen to the host.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.TimeTableDTO;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Landing screen of the kids app: the classes on the kid's timetable (timetable events of the
 * user). A tap opens the class's detail, as the timetable and calendar screens do.
 */
public class TalbevelKidsDashboardScreen extends TalbevelModuleSearchImplActivity {

    /**
     * Host activity kept from onAttach; it is used for the event query, the adapter and opening
     * the detail screen.
     */
    Context context;
    /**
     * The host is cast in onAttach, so a host that does not implement GetSelected makes attaching
     * fail with a ClassCastException.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Holds the events in the same order as the list rows, so a clicked position indexes straight
     * into it.
     */
    private ArrayList<TimeTableDTO> timetableList = new ArrayList<>();

    public static TalbevelKidsDashboardScreen newInstance(String fragmentName, Bundle bundle) {
        TalbevelKidsDashboardScreen fragment = new TalbevelKidsDashboardScreen();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.talbevel_kids_dashboard_screen, container, false);
        ListView listView = (ListView) view.findViewById(R.id.kidsTimetableList);
        TextView listStatus = (TextView) view.findViewById(R.id.kidsTimetableStatus);
        List<Map<String, String>> rows = new ArrayList<>();
        // Any failure, such as a timestart that is not a number, ends the loop; rows added before
        // it stay, so the list shows those rows or, if there are none, the empty status.
        try {
            timetableList = new EventsEntity(context).getDashBoardTimebleKid(ApplicationUtil.getAnotherDayDate());
            for (TimeTableDTO timeTable : timetableList) {
                Map<String, String> row = new HashMap<>();
                row.put("name", timeTable.getName());
                // timestart holds a number as text; it is parsed to a long before getDateFromTime
                // formats it.
                row.put("time", ApplicationUtil.getDateFromTime(Long.parseLong(timeTable.getTimestart())));
                rows.add(row);
            }
            printLog.d("kids dashboard", "timetable classes found " + rows.size());
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[] { "name", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        // The status line is set visible only here, and only when no row was built.
        if (rows.isEmpty()) {
            listStatus.setText(getString(R.string.screens_b_no_timetable));
            listStatus.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Bundle detailBundle = new Bundle();
                // Only the event's server id is passed on; openTeacherStudentNavigationFragment
                // opens the detail screen by its name.
                detailBundle.putString("time_table_event_server_id", timetableList.get(position).getEvent_server_id());
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTimeTableEventDetailFragment", detailBundle);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.dashboard_text));
        // Tells the host activity which screen is showing, first with a flag and then with this
        // fragment.
        getSelected.getSelectedFragmentName(307, false);
        getSelected.getSelectedFragmentName(307, this);
    }
}
