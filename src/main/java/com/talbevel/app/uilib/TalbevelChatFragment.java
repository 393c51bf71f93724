package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The messages of one chat room with the reply box, opened from the chat room list, the calendar and chat notifications.
 * It is the conversation window of TalbevelDiscussionsWindowActivity ("screenUIFor" from the caller).
 */
public class TalbevelChatFragment extends TalbevelDiscussionsWindowActivity {

    public static TalbevelChatFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelChatFragment fragment = new TalbevelChatFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
