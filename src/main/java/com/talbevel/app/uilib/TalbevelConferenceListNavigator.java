/*
 * Reads the conferences from UniversityEntity once, when the view is created, and shows each one
 * as a name with a multi-line detail. The detail starts with the dates and then adds the address
 * and the description, each on its own line, when present.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the conferences of the user (table conference with its location, filled by the organizer
 * sync): name, dates, place and description.
 */
public class TalbevelConferenceListNavigator extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelConferenceListNavigator newInstance(String fragmentName, Bundle bundle) {
        TalbevelConferenceListNavigator fragment = new TalbevelConferenceListNavigator();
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
        View view = inflater.inflate(R.layout.talbevel_conference_list_navigator, container, false);
        ListView listView = (ListView) view.findViewById(R.id.conferenceList);
        TextView listStatus = (TextView) view.findViewById(R.id.conferenceListStatus);
        try {
            // server_id, name, description, image, start date, end date, address
            ArrayList<ArrayList<String>> conferenceList = new UniversityEntity(context).getConferenceDetailList();
            printLog.d("conference list", "conferences found " + conferenceList.size());
            List<Map<String, String>> rows = new ArrayList<>();
            // Each row is read at indexes 1, 2, 4, 5 and 6, so it must have at least seven
            // columns.
            for (ArrayList<String> conference : conferenceList) {
                Map<String, String> row = new HashMap<>();
                row.put("name", conference.get(1));
                // Indexes 4 and 5 are the start and end dates, filled into the
                // screens_b_conference_dates format string.
                String detail = getString(R.string.screens_b_conference_dates, conference.get(4), conference.get(5));
                // Address comes first, then description; a null value adds no line, so a
                // conference with neither shows only its dates.
                if (conference.get(6) != null) {
                    detail += "\n" + conference.get(6);
                }
                if (conference.get(2) != null) {
                    detail += "\n" + conference.get(2);
                }
                row.put("detail", detail);
                rows.add(row);
            }
            // This sits inside the try, so if reading or building fails, the list gets no adapter
            // and no empty status is shown.
            listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                    new String[] { "name", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 }));
            if (rows.isEmpty()) {
                listStatus.setText(getString(R.string.screens_b_no_conferences));
                listStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_conferences));
        getSelected.getSelectedFragmentName(302, false);
        // Reports screen 302 to the hosting activity through both overloads, first with a flag and
        // then with this fragment.
        getSelected.getSelectedFragmentName(302, this);
    }
}
