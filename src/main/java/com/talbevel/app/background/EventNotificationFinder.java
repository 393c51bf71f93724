/*
 * Raises a local reminder notification about five minutes before each stored event starts, polling
 * once a second on a handler. run posts the inner runnable, which calls configureEvents and then
 * reposts itself every 1000 ms for as long as ApplicationUtil.accessToken is non-empty; once the
 * token is cleared the loop stops after its current pass. configureEvents reads the "events"
 * string-array preference, parses each entry into the event fields and passes matches to
 * showNotification, which builds the notification from those fields.
 */
package com.talbevel.app.background;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

@SuppressWarnings("deprecation")
public class EventNotificationFinder implements Runnable {
	/**
	 * Created with no looper argument, so it binds to the looper of the thread that constructs
	 * this object; the constructor must therefore run on a thread that has a looper, and every
	 * poll runs on that thread.
	 */
	private Handler handler = new Handler();
	private SharedPreferences appSharedPref;
	private SharedPreferences.Editor prefsEditor;
	private Context context;
	private String eventStart, eventSummary, eventEnd, eventname;
	private Logger MLog;
	private TalbevelPrintLog printLog;
	private NotificationManager mNotificationManager;
	/**
	 * Epoch seconds of the previous poll, zero until the first pass; each pass covers only the
	 * seconds since the last one, so an event is not reported twice.
	 */
	private long lastCheckedUTCSec;

	public EventNotificationFinder(Context context, SharedPreferences appSharedPref) {
		this.appSharedPref = appSharedPref;
		this.prefsEditor = appSharedPref.edit();
		this.context = context;
		MLog = Logger.getLogger(EventNotificationFinder.class);
		printLog = new TalbevelPrintLog().getPrintLogInstance();

	}

	@Override
	public void run() {
		try {
			handler.post(runnable);
		} catch (Exception e) {
			printLog.exception(e);
		}
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

			configureEvents();

			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				handler.postDelayed(runnable, 1000);
			}
		}
	};

	private void configureEvents() {
		try {
			long nowUTCSec = ApplicationUtil.getCurrentUnixTime();
			// On the first pass the window is one second wide. Example: now 1000 and last 999 give
			// start times in (1299, 1300]; the next pass with now 1001 covers (1300, 1301], so
			// consecutive windows meet without overlapping.
			long lastUTCSec = lastCheckedUTCSec == 0 ? nowUTCSec - 1 : lastCheckedUTCSec;
			lastCheckedUTCSec = nowUTCSec;
			if (appSharedPref.contains("events")) {
				ArrayList<String> arrList = ApplicationUtil.getStringArrayPref(context, "events");
				for (int i = 0; i < arrList.size(); i++) {
					// Each entry is expected as start||summary||end||name; the pipes are escaped
					// because split takes a regex, and an entry with fewer than four parts throws,
					// which the outer catch logs, ending the rest of this pass.
					String[] temp = arrList.get(i).split("\\|\\|");
					eventStart = temp[0];
					eventSummary = temp[1];
					eventEnd = temp[2];
					eventname = temp[3];
					long systemTimeUTCSec1 = nowUTCSec;
					systemTimeUTCSec1 += 300;
					long start = Long.parseLong(eventStart);
					// Matches when the start time has just come within 300 seconds of now; an
					// event already less than five minutes away when polling begins is never
					// matched.
					if (start > lastUTCSec + 300 && start <= systemTimeUTCSec1) {
						// Must be set before showNotification, which uses this field rather than
						// fetching the manager itself.
						mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						showNotification(i, eventname, eventSummary, true);
					}
				}
			}
		} catch (Exception e) {
			printLog.exception(e);
		}
	}

	private void showNotification(int notifyID, String title, String body, boolean playSound) {
		Bitmap largeIcon = null;

		long when = System.currentTimeMillis();
		// Title and text come from the fields set in the current loop iteration, not from the
		// title and body parameters.
		String msg = "Reminder- " + eventname;
		String content = eventSummary;

		int icon;

		// The extras carry the whole event and ask Home to open the event_detail fragment when the
		// notification is tapped.
		Intent notificationIntent = new Intent(context, Home.class);

		final Bundle extras = new Bundle();
		extras.putString("eventStart", eventStart);
		extras.putString("eventSummary", eventSummary);
		extras.putString("eventEnd", eventEnd);
		extras.putString("eventname", eventname);
		extras.putString("fragmentname", "event_detail");

		notificationIntent.putExtras(extras);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setContentTitle(msg)
				.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.tone))
				.setContentText(content);

		// On Lollipop and above a large icon and a white accent colour are added; on older
		// versions only a small icon is set. In both cases checkApplicationPackage chooses between
		// the teacher artwork and the default artwork.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Above Lollipop
			if (ApplicationUtil.checkApplicationPackage(context)) {
				largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.talbevel_teacher_notification);
				icon = R.drawable.talbevel_teacher_notification;
				builder.setSmallIcon(icon).setLargeIcon(largeIcon)
						.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
			} else {
				largeIcon = BitmapFactory.decodeResource(
						ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.notification_transparant);
				icon = R.drawable.notification_transparant;
				builder.setSmallIcon(icon).setLargeIcon(largeIcon)
						.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
			}
		} else { // Below Lollipop
			if (ApplicationUtil.checkApplicationPackage(context)) {
				icon = R.drawable.talbevel_teacher_notification_white;
				builder.setSmallIcon(icon);
			} else {
				icon = R.drawable.notification;
				builder.setSmallIcon(icon);
			}
		}

		builder.setContentIntent(contentIntent);
		// The fixed id 1234 makes each new reminder replace any earlier one still shown, so when
		// several events match in one pass only the last stays visible.
		mNotificationManager.notify(1234, builder.build());
	}

}
