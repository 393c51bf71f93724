/*
 * Base fragment for module screens, adding shared lifecycle work on top of ModuleActivity. It
 * reads the shared toolbar from ApplicationUtil when attached, when created and when building its
 * view. On every pause it runs the toolbar search switch check and hides the soft keyboard. It
 * also gives default answers for back presses, help dismissal and filter clicks, which subclasses
 * override or delegate to.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.util.ApplicationUtil;

/**
 * Common base for module screens; implements the methods of ModuleActivity shared by the modules.
 */

public class TalbevelModuleSearchImplActivity extends ModuleActivity {
    public Toolbar toolbar;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The toolbar is read again in onCreate and onCreateView, so it holds whatever
        // ApplicationUtil returns at each of those steps.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toolbar = ApplicationUtil.getInstance().getToolBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs for every subclass that calls super.onPause, after ModuleActivity's own pause work.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static TalbevelModuleSearchImplActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelModuleSearchImplActivity detailActivity = new TalbevelModuleSearchImplActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        detailActivity.setArguments(args);
        return detailActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void myHandaling(Thread t, Throwable e) {
        super.myHandaling(t, e);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("fragmentname");
            // This sets the inherited bundle field; subclasses that declare their own bundle field
            // hide it and fill that one themselves.
            bundle = getArguments().getBundle("parameters");
        }
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public void dismissDialogHelp(View view, String title, View targetView) {
        // Does nothing when either argument is null; the title SettingButton, in any letter case,
        // clicks the target view instead of using the inherited help dismissal.
        if (targetView != null && title != null) {
            if (title.equalsIgnoreCase("SettingButton")) {
                targetView.performClick();
            } else {
                super.dismissDialogHelp(view, title, targetView);
            }
        }
    }

    @Override
    public boolean onBackPressedFragment() {
        // Subclasses that delegate their back press here pass on this false.
        printLog.d("module search screen == ", " back pressed is implemented in fragments ");
        return false;
    }

    public String getSelectedFragmentName(String currentFragmentName) {
        return currentFragmentName;
    }

    @Override
    public void onfilterclicked(boolean isOpen, DrawerLayout contentdrawer) {

    }

    @Override
    public boolean isBackTrue() {
        return true;
    }

}
