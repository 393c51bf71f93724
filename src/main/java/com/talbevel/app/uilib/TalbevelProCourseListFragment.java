package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The professional course catalogue of the drawer: the courses of the server, searchable, to enroll in.
 * It is the course catalogue of TalbevelThankyouCourseSearchPayment.
 */
public class TalbevelProCourseListFragment extends TalbevelThankyouCourseSearchPayment {

    public static TalbevelProCourseListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelProCourseListFragment fragment = new TalbevelProCourseListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
