package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The course list opened from the drawer and as the landing screen of the teacher app.
 * It lists and opens the courses as TalbevelCourseListActivity does.
 */
public class TalbevelCourseTeacherMergedListFragment extends TalbevelCourseListActivity {

    public static TalbevelCourseTeacherMergedListFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelCourseTeacherMergedListFragment fragment = new TalbevelCourseTeacherMergedListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
