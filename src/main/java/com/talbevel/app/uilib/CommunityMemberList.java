package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The members of the user's communities (drawer item "communitymembers"): the participant list of
 * the conference app, which lists and opens the participants of the user's courses.
 */
public class CommunityMemberList extends TalbevelConferenceParticipantListActivity {

    public static CommunityMemberList newInstance(String fragmentName, Bundle bundle) {
        CommunityMemberList fragment = new CommunityMemberList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
