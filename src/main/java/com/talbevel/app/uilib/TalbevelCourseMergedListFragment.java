package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The course list opened from the drawer and as the landing screen of the student app.
 * It lists and opens the courses as TalbevelCourseListActivity does.
 */
public class TalbevelCourseMergedListFragment extends TalbevelCourseListActivity {

    public static TalbevelCourseMergedListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelCourseMergedListFragment fragment = new TalbevelCourseMergedListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
