package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The notes of one topic with the reply box, opened from note links and the activity wall.
 * It is the conversation window of TalbevelDiscussionsWindowActivity ("screenUIFor" from the caller).
 */
public class TalbevelNotesDiscussionFragment extends TalbevelDiscussionsWindowActivity {

    public static TalbevelNotesDiscussionFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelNotesDiscussionFragment fragment = new TalbevelNotesDiscussionFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
