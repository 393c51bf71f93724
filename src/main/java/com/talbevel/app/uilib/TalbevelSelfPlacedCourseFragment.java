package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * Enrolment in the free organisation course the user picked before logging in ("enrollclikedpref", COURSE_ID, COURSE_NAME).
 * It is the course catalogue of TalbevelThankyouCourseSearchPayment.
 */
public class TalbevelSelfPlacedCourseFragment extends TalbevelThankyouCourseSearchPayment {

    public static TalbevelSelfPlacedCourseFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelSelfPlacedCourseFragment fragment = new TalbevelSelfPlacedCourseFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
}
