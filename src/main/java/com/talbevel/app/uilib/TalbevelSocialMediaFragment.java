/*
 * Shows the organizer read from the local database together with its non-blank social links, as a
 * list where a tap opens the link through an ACTION_VIEW intent. The Continue button reads the
 * login flow preferences to choose the next screen. The adapter and the click listener share
 * socialLinks, so the position a tap reports always indexes the list that was displayed.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.OrganizerDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Social media step of the conference login flow: the organizer (table organization) with its
 * Facebook, Twitter and LinkedIn pages; a tap opens the page. Continue goes to the next step the
 * login flow data asks for: the welcome screen, the sponsor list, or else the session list.
 */
public class TalbevelSocialMediaFragment extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private final ArrayList<String> socialLinks = new ArrayList<>();

    public static TalbevelSocialMediaFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelSocialMediaFragment fragment = new TalbevelSocialMediaFragment();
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
        View view = inflater.inflate(R.layout.talbevel_social_media_fragment, container, false);
        // Cleared each time the view is built, so a recreated view does not show its links twice.
        socialLinks.clear();
        try {
            OrganizerDTO organizerDTO = new CoursesEntity(context).getOrganizerSocialDetail();
            // With no organizer row, the name and description stay as inflated and the list stays
            // empty.
            if (organizerDTO != null) {
                ((TextView) view.findViewById(R.id.socialOrganizerName)).setText(organizerDTO.getOrg_name());
                ((TextView) view.findViewById(R.id.socialOrganizerDescription)).setText(organizerDTO.getOrg_description());
                // Links are kept in Facebook, Twitter, LinkedIn order, but blanks are skipped, so
                // a position does not name a fixed network. For example, with no Twitter link,
                // position 1 is LinkedIn.
                for (String link : new String[] { organizerDTO.getFacebook(), organizerDTO.getTwitter(), organizerDTO.getLinkedin() }) {
                    if (link != null && !link.trim().equals("")) {
                        socialLinks.add(link.trim());
                    }
                }
            }
        } catch (Exception e) {
            // A database error is only logged, and whatever links were collected before it are
            // still shown.
            ApplicationUtil.loggerInfo(e);
        }
        ListView linkList = (ListView) view.findViewById(R.id.socialLinkList);
        linkList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, socialLinks));
        linkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                sendAnalyticEventDataFireBase("Social Media clicked", "", socialLinks.get(position), "", "action_performed");
                // Each link is parsed as a URI and handed to whichever app handles ACTION_VIEW for
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks.get(position))));
            }
        });
        view.findViewById(R.id.socialContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences loginFlowData = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
                // A missing value counts as 1, so only a stored 2 skips a step. For example,
                // welcome set to 2 with no sponsor value opens the sponsor list.
                if (loginFlowData.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1) != 2) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
                } else if (loginFlowData.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1) != 2) {
                    Bundle sponsorBundle = new Bundle();
                    sponsorBundle.putString("FROM_WELCOME", "YES");
                    sponsorBundle.putString("previousfragment", "Welcome Screen");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", sponsorBundle);
                } else {
                    // Reached only when both the welcome and the sponsor values are stored as 2.
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_social_media));
        // a step of the login flow: no drawer, back is ignored
        getSelected.getSelectedFragmentName(58, false);
        getSelected.getSelectedFragmentName(58, this);
    }
}
