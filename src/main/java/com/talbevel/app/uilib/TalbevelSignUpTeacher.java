package com.talbevel.app.uilib;

import android.os.Bundle;

import com.talbevel.app.sync.sendingservices.TalbevelSignUpTeacherService;

/**
 * Sign up of a teacher of the ESP teacher app: the student sign up form, sent through the
 * teacher sign up service.
 */
public class TalbevelSignUpTeacher extends TalbevelSignUpFragment {

    public static TalbevelSignUpTeacher newInstance(String fragmentName, Bundle bundle) {
        TalbevelSignUpTeacher fragment = new TalbevelSignUpTeacher();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class getSignUpService() {
        return TalbevelSignUpTeacherService.class;
    }

    @Override
    protected String getSignUpServiceName() {
        return "local_melimucourse_teacher_signup";
    }

    @Override
    protected String getTeacherOrStudent() {
        return "1";
    }
}
