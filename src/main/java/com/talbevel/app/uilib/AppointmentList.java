/*
 * Loads the conference polls through PollEntity and opens the tapped poll's conference through the
 * app's navigation helper. onAttach keeps the activity both as the context and as the GetSelected
 * callback. onCreateView then reads the polls once into pollList and shows each as a two-line row,
 * and the click listener maps the tapped position back into pollList. onResume runs on each return
 * to the screen: it sets the toolbar title and reports screen id 303 to the activity.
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
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.entities.PollEntity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer's conference poll entry (menu id 6, labelled "conferencepoll"): lists the polls of
 * the conferences the user is subscribed to. A tap opens the polls of that conference to answer
 * them, as the poll item of the activity wall does.
 */
public class AppointmentList extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Starts empty rather than null, and the adapter rows are built from it in order, so a tapped
     * list position indexes straight into it.
     */
    private ArrayList<ConferencePollDTO> pollList = new ArrayList<>();

    public static AppointmentList newInstance(String fragmentName, Bundle bundle) {
        AppointmentList fragment = new AppointmentList();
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
        // The host activity must implement GetSelected; otherwise this cast throws
        // ClassCastException while the fragment attaches.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.appointment_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.pollList);
        TextView listStatus = (TextView) view.findViewById(R.id.pollListStatus);
        try {
            // If loading or row building throws, the error is only logged: the list gets no
            // adapter and the empty-state text is not shown either.
            pollList = new PollEntity(context).getAllPoll();
            printLog.d("poll list", "polls found " + pollList.size());
            List<Map<String, String>> rows = new ArrayList<>();
            for (ConferencePollDTO poll : pollList) {
                Map<String, String> row = new HashMap<>();
                row.put("name", poll.getName());
                row.put("description", poll.getDescription());
                rows.add(row);
            }
            // The name and description keys of each map fill text1 and text2 of the platform's
            // two-line item, and a null description shows as an empty second line.
            listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                    new String[] { "name", "description" }, new int[] { android.R.id.text1, android.R.id.text2 }));
            if (rows.isEmpty()) {
                listStatus.setText(getString(R.string.screens_b_no_polls));
                listStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Bundle pollBundle = new Bundle();
                // The opened screen receives only the event id of the tapped poll, not the poll
                // object itself.
                pollBundle.putString("EVENT_ID", pollList.get(position).getPoll_eventId());
                pollBundle.putBoolean("isRecentActivity", false);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferencePollFragment", pollBundle);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        String label = ModuleLabelSingleton.getModuleLabelHashMap().get("conferencepoll");
        // A label stored in ModuleLabelSingleton under conferencepoll takes precedence, and the
        // bundled polls string is the fallback when none is stored.
        headerText.setText(label != null ? label : getString(R.string.screens_b_polls));
        // Both GetSelected overloads receive screen id 303, one with false and one with this
        // fragment.
        getSelected.getSelectedFragmentName(303, false);
        getSelected.getSelectedFragmentName(303, this);
    }
}
