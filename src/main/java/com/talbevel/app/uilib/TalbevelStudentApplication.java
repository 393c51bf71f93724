/*
 * Application subclass on MultiDexApplication that, at process start, passes itself and the
 * application context to ApplicationUtil before any screen is created.
 */
package com.talbevel.app.uilib;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.talbevel.app.util.ApplicationUtil;

public class TalbevelStudentApplication extends MultiDexApplication {
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ApplicationUtil.setTeacherStudentData(context);

        ApplicationUtil.setApplicatioContext(getApplicationContext());
    }


}
