package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * Profile screen of the kids app (difference key 4). It is the profile edit screen; only the name
 * the kids app opens it under differs.
 */
public class TalbevelKidsProfileEdit extends TalbevelProfileEdit {

    public static TalbevelKidsProfileEdit newInstance(String fragmentclassName, Bundle bundle) {
        TalbevelKidsProfileEdit fragment = new TalbevelKidsProfileEdit();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentclassName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
