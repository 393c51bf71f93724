/*
 * Builds a fixed list of compliance graphs from the local database when the view is created;
 * nothing is fetched or refreshed later. Each tab from AttendanceEntity.getTabData contributes one
 * row per graph found under the tab's name. Each row is labelled with the tab and graph labels and
 * shows the complete and incomplete counts.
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
import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Compliance overview of the teacher apps: for each visible compliance tab (table compliance_tab,
 * filled by the compliance sync) its graphs with the counts of complete and incomplete.
 */
public class TalbevelComplianceMainScreen extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelComplianceMainScreen newInstance(String fragmentName, Bundle bundle) {
        TalbevelComplianceMainScreen fragment = new TalbevelComplianceMainScreen();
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
        View view = inflater.inflate(R.layout.talbevel_compliance_main_screen, container, false);
        ListView listView = (ListView) view.findViewById(R.id.complianceList);
        TextView listStatus = (TextView) view.findViewById(R.id.complianceListStatus);
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            AttendanceEntity attendanceEntity = new AttendanceEntity(context);
            // Tabs and their graphs are read in the order the entity returns them, so rows stay
            // grouped by tab.
            for (ComplianceTabDTO tab : attendanceEntity.getTabData()) {
                // graph_data keeps the tab's name in its tabName column
                for (ComplianceGraphDTO graph : attendanceEntity.getTabGraphData(tab.getTabName())) {
                    Map<String, String> row = new HashMap<>();
                    // The row title joins the tab label and the graph label with a dash; a tab
                    // labelled Safety with a graph labelled Fire drills gives "Safety – Fire
                    // drills".
                    row.put("graph", tab.getTabLabel() + " – " + graph.getGraphlable());
                    // The complete and incomplete counts fill the two placeholders of the
                    // screens_b_compliance_row format string.
                    row.put("counts", getString(R.string.screens_b_compliance_row, graph.getComplete(), graph.getIncomplete()));
                    rows.add(row);
                }
            }
            printLog.d("compliance screen", "compliance graphs found " + rows.size());
        } catch (Exception e) {
            // Rows built before a failure are kept and still shown.
            ApplicationUtil.loggerInfo(e);
        }
        // Set outside the try, so the list always gets an adapter, even an empty one after a
        // failure.
        listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[] { "graph", "counts" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        if (rows.isEmpty()) {
            listStatus.setText(getString(R.string.screens_b_no_compliance));
            listStatus.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_compliance));
        // Reports screen 306 to the hosting activity through both overloads, first with a flag and
        // then with this fragment.
        getSelected.getSelectedFragmentName(306, false);
        getSelected.getSelectedFragmentName(306, this);
    }
}
