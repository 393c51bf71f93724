/*
 * Reacts to a connectivity broadcast by first resolving the internal storage path asynchronously,
 * then configuring the file logger and starting a worker thread that branches on connectivity and
 * access token. When online with a non-empty token, it refreshes screens, restarts
 * BGNotificationService with a Messenger for the sync strip, and signals downloads to resume, once
 * per online transition. Otherwise it schedules a 30-minute timer that looks for unsynced offline
 * records, clears the shared sync flags, fires a sync-interrupted event, and passes the current
 * network status to internetHandler, which deals with a failed update. State is shared with other
 * code through static flags in ApplicationUtil and ApplicationConstantBase.
 */
package com.talbevel.app.uilib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class InternetConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Assigned in ConsecutiveExe, so DisplayLoggingInfo and checkInternetStatusAndDoAction may
	 * only run after that assignment.
	 */
	private LocalBroadcastManager localBroadcastManager;

	protected TalbevelPrintLog printLog = new TalbevelPrintLog()
			.getPrintLogInstance();

	/**
	 * Belongs to this receiver instance; each offline pass cancels any existing timer and replaces
	 * it, so this instance keeps at most one 30-minute schedule.
	 */
	private Timer mTimerForSyncStrip;

	/**
	 * Relays hits from the timer thread to SyncStripHandler on the thread that created this
	 * handler.
	 */
	private Handler syncStripHandler2;

	/**
	 * Assigned in onReceive; every other method logs through it and so depends on onReceive having
	 * run first.
	 */
	public Logger MLog;
	/**
	 * Kept so that isUpdateFailed and internetHandler, which take no Context parameter, can reach
	 * shared preferences and build notifications.
	 */
	private Context context;
	/**
	 * Handler notified once the internal storage path has been resolved.
	 */
	private Handler copyToSdCardHandler;

	/**
	 * Method to initialize the logger and run the connectivity checks.
	 *
	 * @param context Instance of {@link Context}.
	 */
	private void InitializeData(Context context) {
		/* Method for initializing logger */
		TalbevelLogger logger = new TalbevelLogger();
		// The log file lives under the internal storage path, which is why initialization waits
		// until that path has been resolved.
		logger.setFileName(ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME);
		logger.getMaxFileSize();
		logger.configure();

		// Starts the worker thread and returns at once, so the warning below may be logged before
		// or after that thread's work.
		ConsecutiveExe(context);

		MLog.warn("INternet connectivity reciver called");
	}
	@Override
	public void onReceive(final Context context, final Intent intent) {

		this.context = context;
		// Must happen before the storage callback fires, because InitializeData and ConsecutiveExe
		// log through MLog.
		MLog = Logger.getLogger(ApplicationUtil.class);

		// Created on the thread calling onReceive, so the callback and all later initialization
		// run on that thread's looper.
		copyToSdCardHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// Only what values 1 and -4 start initialization; for example 0 or 2 is ignored
				// and the receiver then does nothing more.
				if (msg.what <= 1) {
					switch (msg.what) {
						case 1:
							InitializeData(context);
							break;
						case -4:
							InitializeData(context);
							break;
					}
				}

				return false;
			}
		});

		// The result arrives later as a message to copyToSdCardHandler; nothing else in onReceive
		// depends on it.
		ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler,
				context);
	}

	private void ConsecutiveExe(final Context context) {

		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		MLog.warn("network check Internet Conenction State Changed");

		// Created inside the storage callback, so it is bound to the same looper as
		// copyToSdCardHandler.
		syncStripHandler2 = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// Looked up when each message arrives rather than cached, so it follows whatever
				// home instance is current at that moment.
				SyncStripHandler syncStripHandler = SyncStripHandler
						.getSyncStripHandler(ApplicationUtil
								.getHomeInstance());
				Message message = new Message();
				message.what = 6;
				printLog.d("OFFLINE_ACTIVITY_TIMER", "Stync Strip Handler ");
				syncStripHandler.sendMessage(message);

				return false;
			}
		});

		// Wrapped in a Messenger so the instance can be carried as an intent extra to
		// BGNotificationService.
		SyncStripHandler syncStripHandlerIncoming = SyncStripHandler
				.getSyncStripHandler(ApplicationUtil.getHomeInstance());
		final Messenger messengerIncoming = new Messenger(
				syncStripHandlerIncoming);


		// The connectivity checks, database queries and service start run here instead of on the
		// looper that delivered the storage callback.
		Thread updateProgressThread = new Thread() {
			public void run() {
				super.run();
				try {
					// Online with an empty or null token falls into the offline branch, so the
					// timer and the flag reset also run in that case.
					if (ApplicationUtil.checkInternetStatus(context,
							0) && ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")) {
						// do required action that is required on internetON
						// and sync interruped

						checkInternetStatusAndDoAction(messengerIncoming,
								context);
						// send broadcast to update details in summary-tab
						Intent intent = new Intent("Intent.sendInternet");
						intent.setAction("Intent.sendInternet");
						localBroadcastManager.sendBroadcast(intent);

						// Going online stops the pending offline check that an earlier pass of
						// this instance scheduled.
						if (mTimerForSyncStrip != null) {
							mTimerForSyncStrip.cancel();
							mTimerForSyncStrip.purge();
							mTimerForSyncStrip = null;
						}

					} else {
						// Check every thirty minutes for offline activities
						// that are not synced yet. Start

						if (mTimerForSyncStrip != null) {
							mTimerForSyncStrip.cancel();
							mTimerForSyncStrip.purge();
							mTimerForSyncStrip = null;
							mTimerForSyncStrip = new Timer();
						} else {
							mTimerForSyncStrip = new Timer();
						}

						try {
							// The first check runs 1800000 ms (30 minutes) after scheduling and
							// then every 30 minutes at a fixed rate.
							mTimerForSyncStrip.scheduleAtFixedRate(
									new TimerTask() {

										@Override
										public void run() {
											try {
												printLog.d("OFFLINE_ACTIVITY_TIMER", "Thread Running ");

												// Each tick re-checks and acts only while still
												// offline and checkApplicationPackage passes.
												if (!ApplicationUtil.checkInternetStatus(context, 0)
														&& ApplicationUtil.checkApplicationPackage(context)) {

													// Collects unsynced quizzes and activities with a
													// non-zero block, and unsynced questions whose quiz
													// is already synced.
													ArrayList<ArrayList<String>> quizList = ApplicationUtil
															.getInstance()
															.selectListFromQuery(
																	"SELECT q.course_id, q.topic_id , q.block_id ,q.name, q.description, q.type, q.available_from, q.available_till, q.duration, q.total_attempt, q.overduehandling , q.graceperiod ,q.id from quiz  q  where  q.isSync =0 and q.block_id!=0",
																	context);
													ArrayList<ArrayList<String>> activityList = ApplicationUtil
															.getInstance()
															.selectListFromQuery(
																	"SELECT a.topic_server_id, a.course , a.block_id ,a.name, a.description, a.available_from, a.available_till, a.cutoffdate, a.maxattempts, ac.word_limit, ac.max_file_submissions, ac.is_online_type, ac.is_file_type, a.grade_max_point , a.feedback_type , a.id from activities  a left join activities_config ac on (a.id = ac.id) where  a.isSync =0 and a.block_id!=0",
																	context);
													ArrayList<ArrayList<String>> questionList = ApplicationUtil
															.getInstance()
															.selectListFromQuery(
																	"Select ques.id,ques.quiz_id,ques.name,ques.q_server_id,ques.description,ques.type,ques.default_value,ques.number_of_choice,q.cmid,q.course_id from question ques join quiz q on (q.quiz_server_id=ques.quiz_id) where ques.is_sync=0 and q.isSync=1",
																	context);

													// run handler to display sync strip
													if ((quizList != null && quizList.size() > 0)
															|| (activityList != null && activityList.size() > 0)
															|| (questionList != null && questionList.size() > 0)) {
														syncStripHandler2
																.sendEmptyMessage(0);
														printLog.d(
																"OFFLINE_ACTIVITY_TIMER",
																"Message Sent");
													}
												}
											} catch (Exception ex) {
												// Caught inside the task because an exception
												// escaping a TimerTask ends the Timer's thread and
												// stops every later check.
												ApplicationUtil
														.loggerInfo(ex);
											}
										}
									},
									1800000L,
									1800000L);

						} catch (Exception ex) {
							ApplicationUtil.loggerInfo(ex);
						}

						// Check for offline activities. End

						printLog.d("counter frequency Internet check connection state changed flase now else---> ",
								ApplicationUtil
										.checkInternetConn(context)
										+ "internetOnFlagDoAction-> "
										+ ApplicationUtil.internetOnFlagDoAction);

						SyncEventManager syncEventManagerInstance = SyncEventManager
								.getSyncEventManagerInstance();

						// When a course, file or image sync was running, all three flags are
						// cleared, screens are refreshed and an interrupted event is fired; the
						// boolean passed is false when a token exists and true when it does not.
						if (ApplicationConstantBase.COURSE_SYNC_FLAG
								|| ApplicationConstantBase.FILE_SYNC_FLAG
								|| ApplicationConstantBase.IMAGE_SYNC_FLAG) {

							ApplicationUtil.internetOnFlagDoAction = false;
							ApplicationConstantBase.COURSE_SYNC_FLAG = false;
							ApplicationConstantBase.FILE_SYNC_FLAG = false;
							ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
							ApplicationUtil.internetConnectionON = false;

							DisplayLoggingInfo();

							// fire event in case sync is
							// interrupted
							if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals(""))
								syncEventManagerInstance
									.fireEventSyncInterrupted(
										context,
										false,
										SyncManager
												.getSyncManagerInstance()
												.getSyncID());
							else
								syncEventManagerInstance
										.fireEventSyncInterrupted(
												context,
												true,
												SyncManager
														.getSyncManagerInstance()
														.getSyncID());
						} else {
							// Clearing internetOnFlagDoAction here is what lets the next online
							// pass run checkInternetStatusAndDoAction again.
							ApplicationUtil.internetOnFlagDoAction = false;
							ApplicationUtil.internetConnectionON = false;
						}

						// get internet connection status
						boolean onNetworkStatus = ApplicationUtil
								.checkInternetStatus(context, 0);

						Bundle connectionStatus = new Bundle();
						// The key must match the one that internetHandler reads.
						connectionStatus.putBoolean("internetstatus",
								onNetworkStatus);
						Message connectionStatusMsg = new Message();
						connectionStatusMsg.setData(connectionStatus);
						internetHandler.sendMessage(connectionStatusMsg);
					}

					// Sent after either branch, so listeners hear of every connectivity pass.
					Intent intent = new Intent("com.net.check.broadcast");
					localBroadcastManager.sendBroadcast(intent);

				} catch (Exception ex) {
					ApplicationUtil.loggerInfo(ex);
				}
			}
		};
		updateProgressThread.start();
	}

	/**
	 * Sends broadcasts to refresh the sync summary, participants and dashboard.
	 */
	private void DisplayLoggingInfo() {
		// Sends three local broadcasts, to the sync summary, the participant list and the
		// dashboard, in that order.
		printLog.d("file internet sync summury failed refresh screen",
				" received entered into Broadcast");
		Intent syncSummary = new Intent("com.display.summary");
		Date currDate = new Date();
		syncSummary.putExtra("time", currDate.toLocaleString());
		syncSummary.putExtra("counter", 2);
		localBroadcastManager.sendBroadcast(syncSummary);
		Intent displayParticipant = new Intent(
				"com.broadcasttest.refreshparticipant");
		localBroadcastManager.sendBroadcast(displayParticipant);

		Intent dashboardDisplay = new Intent(
				"com.websmithing.broadcasttest.displayevent");
		Bundle extrasDashboardDisplay = new Bundle();
		extrasDashboardDisplay.putString("type", "chat");
		dashboardDisplay.putExtras(extrasDashboardDisplay);
		localBroadcastManager.sendBroadcast(dashboardDisplay);

	}

	/**
	 * Method to perform action on internet connection broadcast
	 * ({@link InternetConnectivityReceiver}).
	 *
	 * @param messengerIncoming
	 *            Instance of {@link Messenger}.
	 * @param context
	 *            Instance of {@link Context}.
	 */
	private void checkInternetStatusAndDoAction(Messenger messengerIncoming,
			Context context) {

		try {
				// Runs at most once per online transition: the flag set at the end of this block
				// is cleared only by the offline branch, and internetFlag must also be set.
				if (!ApplicationUtil.internetOnFlagDoAction
						&& ApplicationConstantBase.internetFlag) {

						printLog.d("", "counter frequency start services");

						ApplicationUtil.internetConnectionON = true;

						DisplayLoggingInfo();

						// start service used for the internet connection is
						// ON

						Intent internetIntent = new Intent(context,
								BGNotificationService.class);
						// Lets the service post updates back to the sync strip handler.
						internetIntent.putExtra("SYNC_STRIP_MESSANGER",
								messengerIncoming);

						Bundle extrasInternet = new Bundle();
						extrasInternet.putBoolean("internetON", true);

						// A failed update in the foreground adds isUpdateResume to the extras, a
						// failed update in the background raises a notification instead, and any
						// other case only logs.
						if (isUpdateFailed() && ApplicationUtil.isAppOnForeground()) {
							MLog.warn("apk internet connection changed apk update was failed earlier");
							extrasInternet.putBoolean("isUpdateResume", true);
						} else if (isUpdateFailed() && !ApplicationUtil.isAppOnForeground()) {
							MLog.warn("apk update was failed but app is not in foreground so generate notification");
							generateNotification(context);
						} else {
							MLog.warn("apk internet connection changed apk update was failed earlier");
						}

						internetIntent.putExtras(extrasInternet);

						UserEntity userEntity = new UserEntity();
						// The pending-sync result only decides START_SYNC_FLAG; both branches
						// restart the service in the same way.
						boolean shouldSync = userEntity.fetchSyncStatusFromDB();
						printLog.d("user sync pending status is====. ", shouldSync+"");
						//before starting service check for any pending sync
						if (shouldSync )
						{
							printLog.d("", "user sync internet normal status true sync pending");
							ApplicationConstantBase.START_SYNC_FLAG = true;
							//start service
							if (ApplicationUtil.isMyServiceRunning(context,
									"com.talbevel.app.background.BGNotificationService")) {
								// A running service is stopped first so it is recreated with this
								// intent and its extras.
								context.stopService(internetIntent);
								context.startService(internetIntent);
							} else
								context.startService(internetIntent);
						}else
						{
							printLog.d("", "user sync internet is not pending so do not start");
							ApplicationConstantBase.START_SYNC_FLAG = false;
							//start service
							if (ApplicationUtil.isMyServiceRunning(context,
									"com.talbevel.app.background.BGNotificationService")) {
								context.stopService(internetIntent);
								context.startService(internetIntent);
							} else
								context.startService(internetIntent);
						}


						Intent internetIntentResume = new Intent(
								"com.app.resumedownload");
						localBroadcastManager.sendBroadcast(internetIntentResume);

						// Set last, so an exception earlier in the block leaves the flag false and
						// lets the next online pass try again.
						ApplicationUtil.internetOnFlagDoAction = true;

				} else {
					printLog.d("internet network ", "inside else");
				}

		} catch (Exception ex) {
			printLog.exception(ex);
		}
	}
	/**
	 * Returns true only when no update is running and the update preferences contain updateQuery;
	 * any exception, such as a context not yet set, yields false.
	 */
	private boolean isUpdateFailed() {
		boolean status = false;
		try{
			if (!ApplicationConstantBase.IS_UPDATE_RUNNING){
				MLog.warn("apk update is running flag is false == " + ApplicationConstantBase.IS_UPDATE_RUNNING);
				SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE);
				if (sharedPreferences.contains("updateQuery"))
					status = true;
			}
		}catch (Exception e){}

		return status;
	}

	/**
	 * Shows a notification telling the user that the application update
	 * could not be completed.
	 *
	 * @param context Instance of {@link Context}.
	 */

	public void generateNotification(Context context) {
		MLog.warn("apk generate notfication for fail update");
		// The same constant serves as request code and notification id, so a later call replaces
		// the earlier notification instead of adding another.
		int NOTIFICATION_ID = 121212134;

		Intent intent = new Intent(context, Home.class);

		Bundle extras = new Bundle();
		extras.putString("fragmentname", "talbevel_updatefragment");
		intent.putExtras(extras);

		long when = System.currentTimeMillis();
		// Opening from the notification clears the existing task and starts the target activity in
		// a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		NotificationManager mNotifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// FLAG_ONE_SHOT lets this pending intent be sent only once.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				NOTIFICATION_ID, intent,
				PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setContentTitle(
						ApplicationConstant.APPLICATION_LABEL_NAME)
				.setAutoCancel(true)
				.setContentText("Application is not able to complete the upgrade process fully, there could be a" +
						" problem with the server. You can get inside application but it might not work properly. Logout and login to retry again.")
				.setSound(
						Uri.parse("android.resource://"
								+ context.getPackageName()
								+ File.separator
								+ R.raw.msg)).setContentIntent(
						contentIntent);

		// From Lollipop on, both small and large icons are set; on older versions only a small
		// icon is set, with the drawable chosen by the package check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

			if (ApplicationUtil.checkApplicationPackage(context)) {

				Bitmap bmp = BitmapFactory.decodeResource(
						ApplicationUtil.getApplicatioContext()
								.getResources(),
						R.drawable.talbevel_teacher_notification);
				mBuilder.setSmallIcon(R.drawable.talbevel_teacher_notification)
						.setLargeIcon(bmp);

			} else {
				Bitmap bmp = BitmapFactory.decodeResource(
						ApplicationUtil.getApplicatioContext()
								.getResources(),
						R.drawable.notification_transparant);
				mBuilder.setSmallIcon(R.drawable.notification_transparant)
						.setLargeIcon(bmp);
			}

		} else {

			if (ApplicationUtil.checkApplicationPackage(context))
				mBuilder.setSmallIcon(R.drawable.talbevel_teacher_notification_white);
			else
				mBuilder.setSmallIcon(R.drawable.notification);
		}

		Notification notification = mBuilder.build();
		mNotifyManager.notify(NOTIFICATION_ID, notification);
		// The manager is handed to ApplicationUtil, leaving other code able to act on this
		// notification later.
		ApplicationUtil.getInstance().setNotificationUpdateInstance(mNotifyManager);
		MLog.warn("apk generate notfication for fail update ends");

	}
	/**
	 * A field initializer runs when the receiver is constructed, so this handler is bound to the
	 * looper of the constructing thread.
	 */
	private Handler internetHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg != null && msg.getData() != null) {
				boolean netStatus = msg.getData().getBoolean("internetstatus");
				// Online in the foreground opens the update fragment when an update failed;
				// offline, or online in the background, raises the failed-update notification
				// instead.
				if (netStatus && ApplicationUtil.isAppOnForeground()){
					MLog.warn("apk internet is ON so lets check the update");
					if(isUpdateFailed()) {
						MLog.warn("apk action required on internet change as there is apk update pending");
						Bundle bundle = new Bundle();
						bundle.putString("fromActivity", "btnUpdate");
						bundle.putBoolean("fromFailUpdate",true);
						bundle.putBoolean("frombackground",true);
						ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
					}else{
						MLog.warn("apk no action required on internet change as there is no apk update pending");
					}
				}else {
					if (isUpdateFailed()) {
						MLog.warn("internet is not there and user have failed update so generate notification");
						generateNotification(context);
					}else
						MLog.warn("internet is not there do nothing");
				}
			} else {
				MLog.warn("message data is null");
			}
			return false;
		}
	});
}
