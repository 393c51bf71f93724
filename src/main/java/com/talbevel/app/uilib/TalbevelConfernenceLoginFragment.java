package com.talbevel.app.uilib;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talbevel.parent.ui.TalbevelLoginScreenFragment;

/**
 * Login screen of the conference app (difference key 2).
 * The login flow is the one of TalbevelLoginScreenFragment, which handles the difference key and
 * bundle of the app itself: newInstance hands the screen on to it, so this name is only what the
 * callers open.
 */
public class TalbevelConfernenceLoginFragment extends Fragment {

    public static Fragment newInstance(String fragmentName, Bundle bundle) {
        return TalbevelLoginScreenFragment.Companion.newInstance(fragmentName, bundle);
    }
}
