/*
 * Shows the start screen with four buttons that share one click listener. Log in opens the main
 * activity at once. The other three first check for an internet connection and, when there is one,
 * open the professional course list, the organisation list or sign-up through the navigation
 * helper. onAttach keeps the host activity as both the context and the GetSelected callback that
 * onResume reports screen id 172 to.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.util.ApplicationUtil;

/**
 * First screen of a new user of the ESP student app who came without an organisation: browse
 * the professional courses or the organisations, sign up, or log in.
 */
public class TalbevelStudentProfStartFragment extends TalbevelModuleSearchImplActivity {

    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Puts the screen name and the caller's parameters under "fragmentname" and "parameters" in
     * the fragment arguments, which the framework keeps when it re-creates the fragment.
     */
    public static TalbevelStudentProfStartFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelStudentProfStartFragment fragment = new TalbevelStudentProfStartFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The cast throws ClassCastException if the host activity does not implement GetSelected,
        // and onResume relies on this reference.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.talbevel_student_prof_start_fragment, container, false);
        View.OnClickListener startClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                // Login is tested before the connection check, so it works offline. Every other
                // button passes through that check, so with no connection the alert shows and none
                // of them opens.
                if (viewId == R.id.startLogin) {
                    ApplicationUtil.openClass(TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), (AppCompatActivity) getActivity());
                } else if (!ApplicationUtil.checkInternetConn(context)) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                } else if (viewId == R.id.startProfessionalCourses) {
                    // The target screens are named by string and opened with no parameters.
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelProCourseListFragment", null);
                } else if (viewId == R.id.startOrganisations) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganizationListFragment", null);
                } else if (viewId == R.id.startSignUp) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpFragment", null);
                }
            }
        };
        // One listener serves all four buttons and branches on the clicked view's id.
        view.findViewById(R.id.startProfessionalCourses).setOnClickListener(startClickListener);
        view.findViewById(R.id.startOrganisations).setOnClickListener(startClickListener);
        view.findViewById(R.id.startSignUp).setOnClickListener(startClickListener);
        view.findViewById(R.id.startLogin).setOnClickListener(startClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the first screen: no drawer, back leaves the app
        getSelected.getSelectedFragmentName(172, false);
        getSelected.getSelectedFragmentName(172, this);
    }
}
