/*
 * Loads the sponsor rows (name, description, website) once, when the view is created, and lists
 * each name with its description. Tapping a row whose website is not blank records an analytics
 * event and opens the trimmed address with an ACTION_VIEW intent. When the arguments mark the
 * screen as part of the welcome flow, a Continue button appears and the screen reports a different
 * screen number to the activity.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the sponsors of the conference (table sponsor, filled by the organizer sync); a tap opens
 * the sponsor's website. As the last step of the conference login flow it is opened with
 * FROM_WELCOME "YES": Continue then goes on to the session list.
 */
public class TalbevelConferenceSponsorList extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Starts empty and is replaced by the database rows; it is kept as a field so the click
     * handler can read the website of the tapped row.
     */
    private ArrayList<ArrayList<String>> sponsorList = new ArrayList<>();

    public static TalbevelConferenceSponsorList newInstance(String fragmentName, Bundle bundle) {
        TalbevelConferenceSponsorList fragment = new TalbevelConferenceSponsorList();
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

    private boolean isFromWelcome() {
        // Only the exact value "YES" counts; a missing bundle or key gives false.
        return bundle != null && "YES".equals(bundle.getString("FROM_WELCOME"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.talbevel_conference_sponsor_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.sponsorList);
        TextView listStatus = (TextView) view.findViewById(R.id.sponsorListStatus);
        try {
            // Columns come back in the order requested: 0 name, 1 description, 2 website.
            sponsorList = ApplicationUtil.getInstance().uploadListFromDB("sponsor", new String[] { "name", "description", "website" }, null, context);
            printLog.d("sponsor list", "sponsors found " + sponsorList.size());
            List<Map<String, String>> rows = new ArrayList<>();
            for (ArrayList<String> sponsor : sponsorList) {
                Map<String, String> row = new HashMap<>();
                row.put("name", sponsor.get(0));
                row.put("description", sponsor.get(1));
                rows.add(row);
            }
            listView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                    new String[] { "name", "description" }, new int[] { android.R.id.text1, android.R.id.text2 }));
            if (rows.isEmpty()) {
                listStatus.setText(getString(R.string.screens_b_no_sponsors));
                listStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Attached outside the try, so it is set even when loading failed; with no rows there is
        // nothing to tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String website = sponsorList.get(position).get(2);
                // A null, empty or whitespace-only website makes the tap do nothing, including the
                // analytics event.
                if (website != null && !website.trim().equals("")) {
                    sendAnalyticEventDataFireBase("Conference Sponsor clicked", "", sponsorList.get(position).get(0), "", "action_performed");
                    // The address is opened by whatever app handles it, using the same trimmed
                    // string that passed the blank check.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website.trim())));
                }
            }
        });
        // Outside the welcome flow, the Continue button keeps the visibility set in the layout and
        // gets no listener.
        if (isFromWelcome()) {
            Button continueButton = (Button) view.findViewById(R.id.sponsorContinue);
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves on to the session list with no arguments.
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_sponsors));
        // In the login flow the screen has no drawer and ignores back, like the steps before it.
        int screenNumber = isFromWelcome() ? 20 : 301;
        // isFromWelcome is checked again on each resume, so the number follows the current
        // arguments: 20 when FROM_WELCOME is "YES", 301 for any other or no value.
        getSelected.getSelectedFragmentName(screenNumber, false);
        getSelected.getSelectedFragmentName(screenNumber, this);
    }
}
