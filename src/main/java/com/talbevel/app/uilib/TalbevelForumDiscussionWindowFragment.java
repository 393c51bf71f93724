package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The posts of one forum discussion with the reply box, opened from the discussion lists, search, links and forum notifications.
 * It is the conversation window of TalbevelDiscussionsWindowActivity ("screenUIFor" from the caller).
 */
public class TalbevelForumDiscussionWindowFragment extends TalbevelDiscussionsWindowActivity {

    public static TalbevelForumDiscussionWindowFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelForumDiscussionWindowFragment fragment = new TalbevelForumDiscussionWindowFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
