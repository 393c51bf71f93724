package com.talbevel.app.background;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.NotificationManager;
import com.talbevel.app.util.ApplicationUtil;

import java.util.TimerTask;

/**
 * Checked every two hours by BGNotificationService: once a day has passed since the sync-pending
 * strip was last shown (configuration last_notification_time, in seconds), it is shown again.
 * Showing it records the new time.
 */
public class SyncPendingInstantTimer extends TimerTask {

	private static final long NOTIFICATION_GAP = 24 * 3600;

	private Context context;
	private TalbevelPrintLog printLog;

	public SyncPendingInstantTimer(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	@Override
	public void run() {
		try {
			String lastNotificationTime = new UserEntity(context).getConfigurationInfo("last_notification_time");
			if (lastNotificationTime != null && !lastNotificationTime.trim().equals("")) {
				long elapsed = ApplicationUtil.getCurrentUnixTime() - Long.parseLong(lastNotificationTime.trim());
				printLog.d("sync pending", "seconds since the last sync pending notice " + elapsed);
				if (elapsed >= NOTIFICATION_GAP) {
					NotificationManager.getNotificationManagerInstance(context).showSyncPendingNotification();
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
}
