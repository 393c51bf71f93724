/*
 * Keeps a list of NotificationEntities serialized in the "talbeVelCache" file under the app's
 * internal storage content folder. Each writer reads the whole list, puts a new entry at index 0
 * (newest first), rewrites the file and broadcasts the local "com.message_update.notification"
 * intent. The context constructor subscribes the instance to sync, sync-worker and activity
 * events, and getNotificationManagerInstance keeps one shared instance. Sync success or
 * interruption adds a summary entry built from activity_wall counts. Activity notifications go
 * through updateCache, and worker successes are mapped to screen-refresh broadcasts. setSchedular
 * arms a one-shot SyncHighTimer.
 */
package com.talbevel.app.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.background.SyncHighTimer;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.NotificationEntities;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose to store entity notification in local file system
 */
public class NotificationManager implements ISyncSubscriber,
		ISyncWorkerSubscriber,IActivitySubscriber {

	/**
	 * Shared instance built lazily by getNotificationManagerInstance. After
	 * removeLogManagerInstance clears it, the next call builds and subscribes a fresh instance.
	 */
	public static NotificationManager mSyncObj;
	private TalbevelPrintLog printLog;
	private Logger MLog;
	/**
	 * Context from the constructor. getNotificationSummary uses it to get the DB adapter, and
	 * showSyncPendingNotification uses it for string resources.
	 */
	Context context;
	/**
	 * Read and written only through the getter and setter. The cache methods work on local lists
	 * read from the file instead.
	 */
	ArrayList<NotificationEntities> myNotificationList;
	/**
	 * Assigned only in the context constructor, from the application context. Every broadcast in
	 * this class is sent through it.
	 */
	LocalBroadcastManager localBroadcastManager;

	/**
	 * @return the myNotificationList
	 */
	public ArrayList<NotificationEntities> getMyNotificationList() {
		return myNotificationList;
	}
	/**
	 * @param myNotificationList
	 *            the myNotificationList to set
	 */
	public void setMyNotificationList(
			ArrayList<NotificationEntities> myNotificationList) {
		this.myNotificationList = myNotificationList;
	}

	/**
	 * These sync-scheduling members keep no state here: the setters ignore their argument and the
	 * getters return 0 or null.
	 */
	@Override
	public void setSyncScheduleTime(long scheduleTime) {

	}

	@Override
	public long getSyncScheduleTime() {
		return 0;
	}

	@Override
	public void setSyncID(String syncID) {

	}

	@Override
	public String getSyncID() {
		return null;
	}

	@Override
	public void syncStarted(boolean bgProcess, Context context) {

	}

	@Override
	public void syncInteruppted(boolean bgProcess, Context context, String error) {

		// The summary entry is written only while a non-empty access token is set. The two refresh
		// broadcasts below are sent either way.
		if (ApplicationUtil.accessToken != null
				&& !ApplicationUtil.accessToken.equals("")) {

			// Runs on the calling thread with false, unlike syncSucceed, which passes true on a
			// separate thread.
			updateNotificationForSyncSummary(context,false);

		}
		Intent defaultingReferesh = new Intent("com.sync.refresh");
		defaultingReferesh.setAction("com.sync.refresh");
		localBroadcastManager.sendBroadcast(defaultingReferesh);

		Intent update = new Intent("com.refresh.syncdone");
		update.setAction("com.refresh.syncdone");
		localBroadcastManager.sendBroadcast(update);
	}

	@Override
	public void syncSucceed(boolean bgProcess, final Context context, String error) {
		// Summary work runs on a new thread, so the broadcasts below can reach receivers before
		// the new entry is in the cache file. The summary method is synchronized, so concurrent
		// writes through this instance run one at a time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateNotificationForSyncSummary(context,true);
			}
		}).start();


		Intent refreshReceiver = new Intent("com.sync.refresh");
		refreshReceiver.setAction("com.sync.refresh");
		localBroadcastManager.sendBroadcast(refreshReceiver);

		Intent syncBroadCast = new Intent("com.refresh.syncdone");
		syncBroadCast.setAction("com.refresh.syncdone");
		localBroadcastManager.sendBroadcast(syncBroadCast);
	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean bgProcess) {

	}

	/**
	 * Sync-worker callback that rearms the high-priority timer through setSchedular.
	 */
	@Override
	public void setSyncHighScheduleTime(Context context) {
		MLog.warn("sync manager high handler setsyncschedular called");
		setHighSyncScheduleTime(context);
	}

	private void setHighSyncScheduleTime(Context context) {
		MLog.warn("sync manager high setschedule time called notification manager");
		MLog.warn("sync manager high handler bgnotification called");

		setSchedular(context);

	}
	/**
	 * setSchedular replaces mTimerSync on every call. mHandlerSync calls setSchedular with the
	 * application context for any message it receives.
	 */
	private Timer mTimerSync;
	private Handler mHandlerSync;

	public NotificationManager() {
		// Handler(Callback) binds to the Looper of the constructing thread. Returning false lets
		// the Handler's own handleMessage run after the callback.
		mHandlerSync = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				MLog.warn("sync manager high handler bgnotification called");
				setSchedular(ApplicationUtil.getApplicatioContext());
				return false;
			}
		});
	}
	/**
	 * Not synchronized. After the first call, ctx is ignored and the existing instance is
	 * returned.
	 */
	public static NotificationManager getNotificationManagerInstance(Context ctx) {
		if (mSyncObj == null) {
			mSyncObj = new NotificationManager(ctx);
		}
		return mSyncObj;
	}

	/**
	 * Registers with both SyncEventManager lists and with ActivityEventManager. Each instance
	 * created this way therefore receives every event.
	 */
	public NotificationManager(Context ctx) {
		initializeLogger();
		this.context = ctx;
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(
				this);
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);
		ActivityEventManager.getActivityEventManagerInstance().subscribeToActivityEvent(this);


		localBroadcastManager = LocalBroadcastManager
				.getInstance(ApplicationUtil.getApplicatioContext());
	}
	public void initializeLogger() {
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		MLog = Logger.getLogger(ApplicationUtil.class);
	}

	public String getNotificationSummary(boolean isAfterSyncComplete) {
		// Counts activity_wall rows flagged show_as_summary for the current ActivityWallManager
		// sync id, one row per activity_type. The id is concatenated into the SQL unquoted.
		String query = "Select distinct activity_type, count(*) from activity_wall where show_as_summary=1 and sync_id = "+ActivityWallManager.getActivityManagerInstance().getSyncID()+" group by activity_type";
		DBAdapter mAdapter = DBAdapter.getDBAdapterInstance(context);
		// DBAdapter turns the grouped rows into the summary text; isAfterSyncComplete is passed
		// through unchanged.
		String summary = mAdapter.getNotificationSummary(query,isAfterSyncComplete);
		return summary;
	}
	/**
	 * Only drops the static reference. The old instance stays registered with the event managers.
	 */
	public static synchronized void removeLogManagerInstance() {
		if (mSyncObj != null) {
			mSyncObj = null;
		}
	}

	@Override
	public void newActivity(IActivity _activity) {

	}

	@Override
	public void activitySucceded(IActivity _activity) {

	}

	@Override
	public void activityFailed(IActivity _activity) {

	}

	@Override
	public void newActivityNotification(INotification activityNotification) {

	}

	@Override
	public void notificationCall(IActivity mActivity) {
		// The only activity callback here with behaviour; the other IActivitySubscriber methods
		// are empty.
		updateCache(mActivity);
	}


	@Override
	public void workerFailed(ISyncWorkerService worker) {

	}

	@Override
	public void workerSucceed(ISyncWorkerService worker) {

		// Dispatches on the worker service name, and names that match no branch send nothing. For
		// example, "talbevel_enrol_get_users_courses_completion" clears COURSE_DATA_UPDATING, then
		// sends "com.course.screenload" followed by "com.loadcourse".
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
			printLog.d("notification module ", "moduleName " + ApplicationConstantBase.GET_USER_TOKEN  + " send broadcast");
			Intent homeIntent = new Intent("com.refreshuser_info");
			homeIntent.setAction("com.refreshuser_info");
			localBroadcastManager.sendBroadcast(homeIntent);
		} else if(worker.getWorkerServiceName().equals("talbevel_enrol_get_users_courses_completion")){
			ApplicationUtil.COURSE_DATA_UPDATING = false;
			Intent mCourseIntent = new Intent("com.course.screenload");
			mCourseIntent.setAction("com.course.screenload");
			localBroadcastManager.sendBroadcast(mCourseIntent);

			Intent mCourseIntentloading = new Intent("com.loadcourse");
			mCourseIntentloading.setAction("com.loadcourse");
			localBroadcastManager.sendBroadcast(mCourseIntentloading);

		} else if(worker.getWorkerServiceName().equals("local_melimucourse_assign_get_comments")){
			Intent mCommentBroadCast = new Intent("com.count.refreshsubmit");
			mCommentBroadCast.setAction("com.count.refreshsubmit");
			localBroadcastManager.sendBroadcast(mCommentBroadCast);

		} else if(worker.getWorkerServiceName().equals("local_melimucourse_assign_get_submissions")){
			Intent mCommentBroadCast = new Intent("com.talbevel.refreshFiles");
			mCommentBroadCast.setAction("com.talbevel.refreshFiles");
			localBroadcastManager.sendBroadcast(mCommentBroadCast);

		} else if(worker.getWorkerServiceName().equals("talbevel_mod_publish_course")){
			ApplicationUtil.COURSE_DATA_UPDATING = false;
			Intent mCourseIntent = new Intent("com.course.screenload");
			mCourseIntent.setAction("com.course.screenload");
			localBroadcastManager.sendBroadcast(mCourseIntent);

		} else if (worker.getWorkerServiceName().equals("local_melimucourse_course_topics_List")) {
			Intent mCourseIntent = new Intent("com.course.screenload");
			mCourseIntent.setAction("com.course.screenload");
			localBroadcastManager.sendBroadcast(mCourseIntent);

		}
	}


	/**
	 * Reads the cached list, prepends a sync-summary entry, rewrites the file and broadcasts. If
	 * the file is missing, it creates the content directory and an empty file and starts a new
	 * list.
	 */
	private synchronized void updateNotificationForSyncSummary(Context context,boolean isAfterSyncComplete) {
		ArrayList<NotificationEntities> myNotificationList = null;
		String action = "0";
		// Directory path, used for forceMkdir. SDCardNotificationPath below is the cache file
		// inside it.
		String SDCARDNotificationPath = ApplicationUtil
				.getInternalStoragePath()
				+ File.separator
				+ ApplicationConstant.FOLDER_NAME
				+ File.separator
				+ "content";
		String file1 = "talbeVelCache";
		String SDCardNotificationPath = ApplicationUtil
				.getInternalStoragePath()
				+ File.separator
				+ ApplicationConstant.FOLDER_NAME
				+ File.separator
				+ "content"
				+ File.separator + file1;
		try {

			if (new File(SDCardNotificationPath).exists()) {
				InputStream file = new FileInputStream(SDCardNotificationPath);
				ObjectInput input = new ObjectInputStream(file);
				// Unchecked cast. A read or cast failure is caught and logged, leaving the list
				// null, so the write below replaces the file with only the new entry.
				myNotificationList = (ArrayList<NotificationEntities>) input
						.readObject();
				input.close();
			}else {
				FileUtils.forceMkdir(new File(SDCARDNotificationPath));
				File newFile = new File(SDCardNotificationPath);
				newFile.createNewFile();

			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}

		NotificationEntities notifyObj=new NotificationEntities();
		JSONObject _jsonTemp = new JSONObject();
		try {
			Random random = new Random();
			// Random id with no uniqueness check against existing entries.
			long activityId = random.nextLong() + 1000000L;
			_jsonTemp.put("activityId", activityId);
			_jsonTemp.put("entityId", "-12345");
			// Runs the activity_wall count query on this thread.
			_jsonTemp.put("topmessage", getNotificationSummary(isAfterSyncComplete));
			_jsonTemp.put("date", ApplicationUtil.getCurrentUnixTime());

			//button
			Map<String, String> buttons = new LinkedHashMap<String, String>();
			// LinkedHashMap keeps insertion order, so the button JSON keeps keys in the order they
			// were put. Here there is a single "0" key with the View label.
			buttons.put(action, context.getString(R.string.view));
			JSONObject buttonsJson = new JSONObject();
			for (Map.Entry<String, String> n : buttons.entrySet()) {
				if(n.getKey()!= null && n.getValue()!=null){
					buttonsJson.put(n.getKey(), n.getValue());
				}
			}
			_jsonTemp.put("actionbuttons",buttonsJson);
			_jsonTemp.put("symbol", "S");

			_jsonTemp.put("entityAction", "SyncSummary");
			_jsonTemp.put("entityClass", "ActivityWallMainActivity");

			JSONObject _jsonEntityTempValue = new JSONObject();
			_jsonEntityTempValue.put(action, "Hello");

			notifyObj.setActivityValue(_jsonTemp.toString());
			// Index 0 keeps the list newest-first, the same order every writer in this class uses.
			if (myNotificationList == null) {
				myNotificationList = new ArrayList<NotificationEntities>();
				myNotificationList.add(0, notifyObj);

			} else {

				myNotificationList.add(0, notifyObj);

			}

			// FileOutputStream truncates the file, so the whole list is rewritten on every call.
			FileOutputStream f = new FileOutputStream(SDCardNotificationPath);
			ObjectOutput out = new ObjectOutputStream(f);
			out.writeObject(myNotificationList);

			out.close();
			f.close();

			// Reached only if serialization succeeded. Any exception earlier in this try skips the
			// broadcast.
			Intent intent = new Intent();
			intent.setAction("com.message_update" + ".notification");
			localBroadcastManager.sendBroadcast(intent);
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}

	public void showUnSyncedAssignments(IActivity activity) {
		ArrayList<NotificationEntities> notList = new ArrayList<NotificationEntities>();

		Intent intent = new Intent();
		// This broadcast is sent before the file is updated below, so receivers reading at once
		// see the previous list.
		intent.setAction("com.message_update" + ".notification");
		localBroadcastManager.sendBroadcast(intent);

		String filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content";
		String fileName = "talbeVelCache";
		String SDCardNotificationPath = filePath + File.separator + fileName;
		try {
			// If the file is missing or unreadable, notList stays the empty list created above,
			// and the rewrite keeps only the new entry.
			InputStream file = new FileInputStream(SDCardNotificationPath);
			ObjectInput input = new ObjectInputStream(file);
			notList = (ArrayList<NotificationEntities>) input.readObject();

			file.close();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		NotificationEntities entity = new NotificationEntities();
		entity.setEntityId(activity.getEntityId());
		entity.setActivityType(activity.getType());
		String outputData = activity.outputData();
		// Replaces the "@activityId" placeholder with a random int in [0, Integer.MAX_VALUE); for
		// example, Math.random() of 0.5 gives 1073741823.
		outputData = outputData.replace("@activityId", "" + (int) (Math.random() * Integer.MAX_VALUE));
		entity.setActivityValue(outputData);
		entity.setUserId(ApplicationUtil.userId);
		entity.setModifiedTime(activity.getInDate());
		entity.setHideActivity("0");

		entity.setActivityClassName(activity.getEntityClassName());
		// Same fixed sync id and showAsNotification value that updateCache stores.
		entity.setSyncId(1233L);
		entity.setShowAsNotification(0);
		entity.setEventName(activity.getEventType());

		notList.add(0, entity);

		try {
			FileOutputStream f = new FileOutputStream(SDCardNotificationPath);
			ObjectOutput out = new ObjectOutputStream(f);
			out.writeObject(notList);

			out.close();
			f.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *      Purpose of this method to store entity entries in local file system
	 *      depending on its entity configurations
	 */
	public synchronized void updateCache(IActivity mActivity) {

		ArrayList<NotificationEntities> myNotificationList = new ArrayList<NotificationEntities>();
		// Only activities whose notification flag is exactly 1 are cached; any other value just
		// logs a warning.
		if (mActivity.getShowAsNotification() == 1) {

			String file1 = "talbeVelCache";

			String SDCardNotificationPath = ApplicationUtil
					.getInternalStoragePath()
					+ File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + file1;
			try {
				File notificationFile = new File(SDCardNotificationPath);
				if (notificationFile.exists()) {
					InputStream file = new FileInputStream(SDCardNotificationPath);
					ObjectInput input = new ObjectInputStream(file);
					// On a read failure the empty list from above is kept, so the file ends up
					// holding just this entry.
					myNotificationList = (ArrayList<NotificationEntities>) input.readObject();
					input.close();
				}else {

					// Unlike the summary path, this creates no directory. If the content folder is
					// missing, createNewFile throws and the exception is logged here.
					notificationFile.createNewFile();

				}

			} catch (Exception ex) {
				ApplicationUtil.loggerInfo(ex);

			}

			try {
				NotificationEntities notifyObj = new NotificationEntities();
				notifyObj.setEntityId(mActivity.getEntityId());
				notifyObj.setActivityType(mActivity.getType());
				// The activity output is stored as-is; the "@activityId" substitution happens only
				// in showUnSyncedAssignments.
				notifyObj.setActivityValue(mActivity.outputData());
				notifyObj.setUserId(ApplicationUtil.userId);
				notifyObj.setModifiedTime(mActivity.getInDate());
				notifyObj.setHideActivity("0");

				notifyObj.setActivityClassName(mActivity.getEntityClassName());
				notifyObj.setSyncId(1233L);
				notifyObj.setShowAsNotification(0);
				notifyObj.setEventName(mActivity.getEventType());

				myNotificationList.add(0, notifyObj);

				FileOutputStream f = new FileOutputStream(SDCardNotificationPath);
				ObjectOutput out = new ObjectOutputStream(f);
				out.writeObject(myNotificationList);
				out.close();
				f.close();

				Intent intent = new Intent();
				intent.setAction("com.message_update" + ".notification");
				localBroadcastManager.sendBroadcast(intent);

			} catch (Exception ex) {
				ApplicationUtil.loggerInfo(ex);

			}

		} else {
			MLog.warn("The notification flag for this entity = " + mActivity.getEntityClassName() + "  is 0");
			
		}
	}



	/**
	 * Broadcasts first, then prepends a fixed sync-pending entry with View ("0") and Hide ("1")
	 * buttons and rewrites the cache. Finally it stores the current unix time as
	 * last_notification_time in the configuration table.
	 */
	public void showSyncPendingNotification() {

		Intent intent = new Intent();
		intent.setAction("com.message_update" + ".notification");
		localBroadcastManager.sendBroadcast(intent);

		String filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content";
		String fileName = "talbeVelCache";
		String SDCardNotificationPath = filePath + File.separator + fileName;

		ArrayList<NotificationEntities> myNotificationList = null;
		File notificationFile = new File(SDCardNotificationPath);
		if (!notificationFile.exists()) {

			notificationFile = new File(SDCardNotificationPath);

		}
		try {
			// A missing file throws FileNotFoundException here. It is caught and logged, the list
			// stays null, and a new one-entry list is written.
			InputStream file = new FileInputStream(notificationFile);
			ObjectInput input = new ObjectInputStream(file);
			myNotificationList = (ArrayList<NotificationEntities>) input
					.readObject();
			input.close();

		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);

		}

		NotificationEntities notifyObj = new NotificationEntities();
		JSONObject _jsonTemp = new JSONObject();
		try {

			_jsonTemp.put("activityId", "-12344");
			_jsonTemp.put("entityId", "-1234544");
			_jsonTemp.put("topmessage", context.getResources().getString(R.string.syncpendingtext));
			_jsonTemp.put("date", ApplicationUtil.getCurrentUnixTime());

			//button
			Map<String, String> buttons = new LinkedHashMap<String, String>();
			buttons.put("0", context.getString(R.string.view));
			buttons.put("1", context.getString(R.string.hide));

			JSONObject buttonsJson = new JSONObject();
			for (Map.Entry<String, String> n : buttons.entrySet()) {
				if(n.getKey()!= null && n.getValue()!=null){
					buttonsJson.put(n.getKey(), n.getValue());
				}
			}
			_jsonTemp.put("actionbuttons",buttonsJson);
			_jsonTemp.put("symbol", "S");

			_jsonTemp.put("entityAction", "SyncSummary");
			_jsonTemp.put("entityClass", "ActivityWallMainActivity");

			JSONObject _jsonEntityTempValue = new JSONObject();
			_jsonEntityTempValue.put("0", "Hello");

		} catch (JSONException e1) {
			e1.printStackTrace();
			ApplicationUtil.loggerInfo(e1);
		}

		// Also runs after a JSONException, in which case the entry holds only the keys put before
		// the failure.
		notifyObj.setActivityValue(_jsonTemp.toString());
		if (myNotificationList == null) {
			myNotificationList = new ArrayList<NotificationEntities>();
			myNotificationList.add(0, notifyObj);

		} else {

			myNotificationList.add(0, notifyObj);

		}

		try {
			FileOutputStream f = new FileOutputStream(SDCardNotificationPath);

			ObjectOutput out = new ObjectOutputStream(f);
			out.writeObject(myNotificationList);
			out.close();
			f.close();

		} catch (Exception e) {

			ApplicationUtil.loggerInfo(e);
		}

		// sending last notification time to config table

		try {

			ContentValues contentValues = new ContentValues();
			contentValues.put("value",
					Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
			new UserEntity().updateConfigurationDataInDB(contentValues, "last_notification_time");

		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);

		}
	}



	private void setSchedular(Context context) {
		// Cancels any pending task so only one SyncHighTimer is queued. A cancelled Timer cannot
		// schedule again, so a new one is created.
		if (mTimerSync != null) {
			mTimerSync.cancel();
			mTimerSync = new Timer();
		} else {
			mTimerSync = new Timer();
		}
		mTimerSync.purge();
		// refresh sync schedule time
		ApplicationConstantBase.HIGH_SYNC_FLAG = false;
		boolean status = ApplicationUtil.checkInternetConn(context);
		if (status == true) {

			// Timer.schedule takes milliseconds, so 60000 runs SyncHighTimer once, one minute from
			// now.
			long syncTime = 60000;

			mTimerSync.schedule(new SyncHighTimer(context),syncTime);
		}

	}

}
