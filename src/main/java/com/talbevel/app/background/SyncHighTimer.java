package com.talbevel.app.background;

import android.content.Context;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.lang.reflect.Constructor;
import java.util.TimerTask;

/**
 * Runs the next high-frequency sync pass once the timer set by NotificationManager fires. Teacher
 * builds load their own high-frequency sync class by name, as SyncManager does.
 */
public class SyncHighTimer extends TimerTask {

	private Context context;
	private TalbevelPrintLog printLog;

	public SyncHighTimer(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	@Override
	public void run() {
		printLog.d("Sync High Log == ", "high frequency timer fired");
		try {
			if (ApplicationUtil.checkApplicationPackage(context)) {
				Class<?>[] types = new Class<?>[] { Object.class };
				Constructor<?> highFrequencyConstructor = Class.forName(
						"com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync").getConstructor(types);
				ApplicationUtil.createObject(highFrequencyConstructor, new Object[] { context });
			} else {
				new HighFrequencySync(context);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
}
