/*
 * Abstract JobIntentService base whose onHandleWork does nothing, so subclasses that process
 * intents must override it themselves.
 */
package com.talbevel.app.webservice;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public abstract class TalbevelJobIntentService  extends JobIntentService{

    /**
     * This function run's on background threads
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }
}
