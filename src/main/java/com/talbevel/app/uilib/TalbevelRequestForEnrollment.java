package com.talbevel.app.uilib;

import android.os.Bundle;

/**
 * The server's course page, where the user asks to be enrolled in a course, shown as an external
 * page under the "Request for Enrollment" header.
 */
public class TalbevelRequestForEnrollment extends TalbevelExternalWebViewPage {

    public static TalbevelRequestForEnrollment newInstance(String fragmentName, Bundle bundle) {
        TalbevelRequestForEnrollment fragment = new TalbevelRequestForEnrollment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.esp_for_enrollment);
    }

    @Override
    protected String getPageUrl() {
        return "/course/";
    }
}
