/*
 * Every hour, compares the installed app version with a build number stored in shared preferences
 * and, when the stored build is newer, posts a notification that opens the Home screen on its
 * settings view when tapped. run() posts a Runnable to a Handler; that Runnable calls
 * showUpdateBuildNotification and then reposts itself an hour later, so the cycle continues while
 * the Handler's looper runs. The constructor fills the static context, log and NotificationManager
 * fields that the static methods read, so an instance must be built before any static method is
 * called. Each shown notification is recorded as a Unix time in the configuration table and sets a
 * global flag.
 */
package com.talbevel.app.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class UpdateApkNotificationThread implements Runnable {
	private static NotificationManager mNM;
	/**
	 * Static and overwritten by each constructor call, so every static method uses the context of
	 * the most recently built instance.
	 */
	@SuppressWarnings("static-access")
	private static Context context;
	private Logger MLog = Logger.getLogger(UpdateApkNotificationThread.class);
	protected static TalbevelPrintLog printLog;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the hourly checks
	 * run there and not on the thread calling run(); building this object on a thread without a
	 * Looper throws.
	 */
	private Handler handler = new Handler();

	@SuppressWarnings("static-access")
	public UpdateApkNotificationThread(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		mNM = (NotificationManager) this.context
				.getSystemService(Home.NOTIFICATION_SERVICE);
	}

	/**
	 * Posts only the first check; repetition comes from the Runnable reposting itself, so each
	 * extra run() call adds another hourly chain.
	 */
	public void run() {
		printLog.d("", "notification thread run when to check update");
		try {
			// for repeating task every hour to check update from server.
			handler.post(runnable);
		} catch (Exception e) {
			printLog.exception(e);
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			showUpdateBuildNotification();
			// 1000 * 60 * 60 = 3,600,000 ms, one hour; the repost still happens after a failed
			// check because showUpdateBuildNotification catches its own exceptions.
			handler.postDelayed(runnable,
					1000 * 60 * 60);
		}
	};

	public static void showUpdateBuildNotification() {
		try {
			int currentVersion = ApplicationUtil
					.getCurrentIntsallVersion(context);
			int availableBuild = 0;
			SharedPreferences existingSpsService = context
					.getSharedPreferences(
							ApplicationConstantBase.APP_SHARED_PREFS_INFO,
							Context.MODE_PRIVATE);

			if (existingSpsService.contains("available_build"))
				availableBuild = existingSpsService.getInt("available_build",
						0);

			// A missing key or a stored 0 means no known update. Example: installed 42 with stored
			// 43 shows the notification; stored 42 does nothing.
			if (availableBuild != 0) {
				if (availableBuild > currentVersion) {

					try {
						// Stays "0" when the query returns no rows, so parseLong gives 0;
						// otherwise it ends as the third column of the last row.
						String lastTime = "0";
						ArrayList<ArrayList<String>> apkNotificationShownTimeStamp = ApplicationUtil
								.getInstance()
								.fetchServiceTimestamp(
										"configuration",
										context,
										"key='apk_update_notification_lasttime'");
						if (apkNotificationShownTimeStamp != null
								&& apkNotificationShownTimeStamp.size() > 0) {

							for (int i = 0; i < apkNotificationShownTimeStamp
									.size(); i++) {
								lastTime = apkNotificationShownTimeStamp.get(i)
										.get(2);
								printLog
										.d("apk last notification shown timestamp----> ",
												lastTime);
							}
						}

						long diffTime = ApplicationUtil.getCurrentUnixTime()
								- Long.parseLong(lastTime);

						printLog.d("update apk notification not shown yet---> ",
								diffTime + "");

						ApplicationConstantBase.APK_NOTIFICATION_FLAG = true;
						showNotificationOnUI(availableBuild);

						// Writes the current Unix time back under the key read above, so the next
						// check reads it as the last notification time.
						ContentValues cv = new ContentValues();
						cv.put("value",
								Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"configuration",
										cv,
										context,
										"key='apk_update_notification_lasttime'",
										null);

					} catch (Exception e) {
						printLog.exception(e);
					}

				}
			}
		} catch (Exception ex) {
			printLog.exception(ex);
		}
	}

	/**
	 * Only calls notify; reusing id 1515 for every post replaces the earlier notification rather
	 * than adding another.
	 */
	static void startForegroundCompat(int id, Notification notification) {
		mNM.notify(id, notification);
	}

	void stopForegroundCompat(int id) {
		if (mNM != null)
			mNM.cancel(id);
	}

	@SuppressWarnings("deprecation")
	private static void showNotificationOnUI(int availableBuild) {
		printLog
				.d("", "updated version is available show notification apk");
		String strTitle = "";
		String strUpdateInfo = context.getResources().getString(
				R.string.apk_update_message);
		
		// Both branches build the same intent and title and post under id 1515; they differ only
		// in how icons are set.
		if(ApplicationUtil.checkApplicationPackage(context)){
			strTitle = "talbeVel update available";
			Bundle b = new Bundle();
			Intent intent = new Intent(context, Home.class);
			intent.putExtra("apkNotificationFlag", true);
			intent.putExtra("fragmentname", "setting_fragment");
			// CLEAR_TOP with SINGLE_TOP closes activities above an existing Home and delivers this
			// intent to it through onNewIntent instead of creating a new Home.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_ONE_SHOT allows this PendingIntent to be sent only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context)
					.setSmallIcon(R.drawable.talbevel_teacher_notification_white)
					.setContentTitle(strTitle).setContentText(strUpdateInfo);
			builder
					.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);

			startForegroundCompat(1515, builder.build());
		}else{
			strTitle = "talbeVel update available";
			Bundle b = new Bundle();
			Intent intent = new Intent(context, Home.class);
			intent.putExtra("apkNotificationFlag", true);
			intent.putExtra("fragmentname", "setting_fragment");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context).setContentTitle(strTitle).setContentText(strUpdateInfo);

			// From Lollipop (API 21) on, a small icon, a decoded large-icon bitmap and a white
			// accent colour are set; older releases get only a different small icon.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil
						.getApplicatioContext().getResources(),
						R.drawable.notification_transparant);
				builder.setSmallIcon(R.drawable.notification_transparant)
						.setLargeIcon(icon)
						.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

			} else {
				builder.setSmallIcon(R.drawable.notification);
			}
			builder.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);

			startForegroundCompat(1515, builder.build());
		}
	}

}
