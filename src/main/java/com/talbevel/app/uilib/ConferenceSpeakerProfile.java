/*
 * Shows one participant's profile, found by the int "speakerServerId" through
 * UserEntity.getSpeakerData. Only the first returned row is used: its first and last names fill
 * the name view, and its contact and description fields fill a single multi-line detail view. On
 * any exception the layout is returned without those texts. Each resume sets the toolbar title and
 * reports the screen through GetSelected.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Profile of a conference participant or speaker (speakerServerId), read from table participant:
 * name, designation, organisation, country, contacts, social pages and details.
 */
public class ConferenceSpeakerProfile extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static ConferenceSpeakerProfile newInstance(String fragmentName, Bundle bundle) {
        ConferenceSpeakerProfile fragment = new ConferenceSpeakerProfile();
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
        // Throws ClassCastException unless the host activity implements GetSelected, which
        // onResume uses.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.conference_speaker_profile, container, false);
        try {
            // With no bundle, or with no such key (getInt then returns 0), the lookup uses id 0.
            int speakerServerId = bundle != null ? bundle.getInt("speakerServerId") : 0;
            ArrayList<ParticipantListDTO> speakerData = new UserEntity(context).getSpeakerData(speakerServerId);
            printLog.d("speaker profile", "profile rows found " + speakerData.size() + " for " + speakerServerId);
            if (!speakerData.isEmpty()) {
                ParticipantListDTO speaker = speakerData.get(0);
                ((TextView) view.findViewById(R.id.speakerName)).setText(speaker.getFirstName() + " " + speaker.getLastName());
                StringBuilder detail = new StringBuilder();
                // The fields go out in this fixed order, one per line. For example, a designation
                // of " Chair ", a null organisation and a country of "IN" give "Chair\nIN\n", with
                // null and blank values skipped and a trailing newline left in.
                for (String value : new String[] { speaker.getDesignation(), speaker.getOrganisation(), speaker.getCountry(), speaker.getEmail(),
                        speaker.getPhone1(), speaker.getPhone2(), speaker.getFacebookUrl(), speaker.getTwitterUrl(), speaker.getLinkedinUrl(),
                        speaker.getUserDetail() }) {
                    if (value != null && !value.trim().equals("")) {
                        detail.append(value.trim()).append("\n");
                    }
                }
                ((TextView) view.findViewById(R.id.speakerDetail)).setText(detail.toString());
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
        headerText.setText(getString(R.string.screens_b_speaker_profile));
        getSelected.getSelectedFragmentName(308, false);
        getSelected.getSelectedFragmentName(308, this);
    }
}
