/*
 * Shows the first conference stored on the device on a welcome screen, then routes Continue by a
 * flag in the login flow preferences. onAttach keeps the host activity as both the Context and the
 * GetSelected callback, and onCreateView and onResume both rely on those two fields. The
 * conference is read synchronously while the view is built, and the screen keeps no other state.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Welcome step of the conference login flow: shows the conference (table conference) and on
 * Continue goes to the next step the login flow data asks for, the sponsor list, or else the
 * session list. A stored 2 marks a step as not wanted, as in the steps before this one.
 */
public class TalbevelConferenceWelcomeFragment extends TalbevelModuleSearchImplActivity {

    Context context;
    /**
     * Set only in onAttach; the host activity must implement GetSelected or the cast there throws
     * ClassCastException.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelConferenceWelcomeFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelConferenceWelcomeFragment fragment = new TalbevelConferenceWelcomeFragment();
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
        // context is already set here because onAttach always runs before onCreateView in the
        // fragment lifecycle.
        initContext(context);
        View view = inflater.inflate(R.layout.talbevel_conference_welcome_fragment, container, false);
        TextView conferenceName = (TextView) view.findViewById(R.id.welcomeConferenceName);
        TextView conferenceDetail = (TextView) view.findViewById(R.id.welcomeConferenceDetail);
        conferenceName.setText(getString(R.string.welcome));
        // Any failure while reading or formatting the conference is only logged, so the screen
        // still shows the plain welcome header and the empty detail view.
        try {
            // server_id, name, description, image, start date, end date, address
            ArrayList<ArrayList<String>> conferenceList = new UniversityEntity(context).getConferenceDetailList();
            // With no stored conference the header keeps just the welcome text; otherwise only the
            // first row is used.
            if (!conferenceList.isEmpty()) {
                ArrayList<String> conference = conferenceList.get(0);
                // The header becomes the welcome text, a space, and the conference name from
                // column 1.
                conferenceName.setText(getString(R.string.welcome) + " " + conference.get(1));
                // Start and end dates (columns 4 and 5) fill the two placeholders of the dates
                // string; the address and description are appended below only when non-null.
                String detail = getString(R.string.screens_b_conference_dates, conference.get(4), conference.get(5));
                if (conference.get(6) != null) {
                    detail += "\n" + conference.get(6);
                }
                if (conference.get(2) != null) {
                    detail += "\n\n" + conference.get(2);
                }
                conferenceDetail.setText(detail);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        view.findViewById(R.id.welcomeContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap rather than once, so a flag written after the view was built
                // still counts.
                SharedPreferences loginFlowData = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
                // A missing key defaults to 1, so the sponsor list opens unless exactly 2 is
                // stored: no key → sponsors, 2 → sessions.
                if (loginFlowData.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1) != 2) {
                    Bundle sponsorBundle = new Bundle();
                    sponsorBundle.putString("FROM_WELCOME", "YES");
                    sponsorBundle.putString("previousfragment", "Welcome Screen");
                    // FROM_WELCOME and previousfragment tell the sponsor list which screen it was
                    // opened from.
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", sponsorBundle);
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header lives in the shared toolbar, so it is reset on every resume to replace
        // whatever the previous screen wrote there.
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.welcome));
        // a step of the login flow: no drawer, back is ignored
        getSelected.getSelectedFragmentName(59, false);
        getSelected.getSelectedFragmentName(59, this);
    }
}
