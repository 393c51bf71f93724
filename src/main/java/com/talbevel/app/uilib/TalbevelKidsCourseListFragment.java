package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The course list of the kids app (difference key 4), opened from the drawer, after the terms
 * and from the activity wall. It lists and opens the courses as TalbevelCourseListActivity does.
 */
public class TalbevelKidsCourseListFragment extends TalbevelCourseListActivity {

    public static TalbevelKidsCourseListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelKidsCourseListFragment fragment = new TalbevelKidsCourseListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
