/*
 * A runnable notification that takes message data and a context and can start a sync.
 */
package com.talbevel.app.activitywallinterface;

import android.content.Context;

import com.talbevel.app.bean.SNSDataDTO;

public interface INotification extends Runnable {

    void setMesssageData(SNSDataDTO obj, Context ctx);

    void startSync();

    void setForNotification(boolean isForNotification);

}
