/*
 * Coordinates server sync as a lazily created singleton subscribed to SyncEventManager's sync,
 * network and worker events. Each step is a network service built by getSyncInstance, configured
 * through setters and passed to fireEventStartNetworkService, while SyncQueueManager runs the
 * network hits and workers. workerSucceed picks follow-up services by the finished worker's name:
 * course list, then completion and content deletion, then startModuleSync's per-module fan-out.
 * Static flags in ApplicationConstantBase gate and track runs, and memberArrList walks member
 * accounts one by one for application key 3. syncSucceed and syncInteruppted record status, retry
 * calendar inserts, upload zipped logs and stop the thread pools.
 */
package com.talbevel.app.sync.syncmanager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import android.widget.HorizontalScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.background.CourseScheduleEnrollmentDate;
import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.CentralUserDTO;
import com.talbevel.app.bean.ChatRoomListStatusDto;
import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.bean.TeacherAssignmentGradeDto;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.NotificationManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.AddPendingNotesService;
import com.talbevel.app.sync.sendingservices.CommonAttendanceGetService;
import com.talbevel.app.sync.sendingservices.DeletePendingNotesService;
import com.talbevel.app.sync.sendingservices.DownloadCSSFromServerService;
import com.talbevel.app.sync.sendingservices.FetchConfigurationFromServerService;
import com.talbevel.app.sync.sendingservices.FetchTopicLogoFromServerService;
import com.talbevel.app.sync.sendingservices.GetAttendanceRecordService;
import com.talbevel.app.sync.sendingservices.SendAnalyticToServerService;
import com.talbevel.app.sync.sendingservices.SendCentralServerInfoService;
import com.talbevel.app.sync.sendingservices.SendTimeZoneToServerService;
import com.talbevel.app.sync.sendingservices.SendTopicAttachmentCountToServerService;
import com.talbevel.app.sync.sendingservices.SubmitSurveyQuestionService;
import com.talbevel.app.sync.sendingservices.TalbevelCommonAttendanceSaveService;
import com.talbevel.app.sync.sendingservices.UpdatePendingNotesService;
import com.talbevel.app.sync.sendingservices.UploadSyncLogFileService;
import com.talbevel.app.sync.sendingservices.UploadUserProfilePictureService;
import com.talbevel.app.sync.sendingservices.sendCourseReportLogService;
import com.talbevel.app.threadmanagement.NetworkThreadManager;
import com.talbevel.app.threadmanagement.WorkerThreadManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The manager class and the entry point for any activity/class that wants to
 * send data to the server; it starts the sync and dispatches the sync,
 * network and worker events.
 */
public class SyncManager implements ISyncSubscriber,
		ISyncNetworkSubscriber, ISyncWorkerSubscriber,IActivitySubscriber {

	/**
	 * Play Services resolution request code. checkPlayServices passes the same value, 9000, to
	 * getErrorDialog as a literal and does not read this field.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private boolean proceedSync;
	/**
	 * Assigned only by the no-argument constructor, which is the one getSyncManagerInstance uses.
	 * It sends the "com.refresh.syncstarted" broadcast from checkCourseModuleSyncStatus,
	 * startInitialSync and startImageDownloadSync. sendBroadcast builds its own manager from the
	 * context it is given.
	 */
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * @return the syncObj
	 */
	public static synchronized SyncManager getSyncManagerInstance() {
		// The method is synchronized on the class, so concurrent first calls still yield one
		// instance. Creating it runs the no-argument constructor, which subscribes the new object
		// to SyncEventManager for sync, network and worker events.
		if (null == mSyncObj) {
			mSyncObj = new SyncManager();
		}
		return mSyncObj;
	}

	/**
	 * Clears the singleton instance.
	 */
	public static synchronized void removeSyncManagerInstance() {
		// Only the static reference is dropped. A later getSyncManagerInstance call builds a new
		// instance and runs the constructor's SyncEventManager subscriptions again for that
		// object.
		if (null != mSyncObj) {
			mSyncObj = null;
		}
	}

	/**
	 * Holds the singleton. It is read and written only inside the two synchronized static methods
	 * above.
	 */
	private static SyncManager mSyncObj = null;
	private HorizontalScrollView ABC;
	/**
	 * log4j logger for this class. Both constructors assign it through initializeLogger before
	 * they log, and DeleteRecursive assigns it again after removing the log files from disk.
	 */
	private Logger MLog;
	/**
	 * Worker saved from the token call that started the member site-info round. syncSucceed passes
	 * it back to startMemberCourseModule when it moves on to the next member, because
	 * checkCourseModuleSyncStatus reads the context from a worker.
	 */
	private ISyncWorkerService iWorkerContent;
	private Runnable runnable;

	private boolean isSyncStarted = false;

	/**
	 * Stopped with shutdownNow and set to null when a sync is interrupted, and when the token call
	 * fails during a manual sync. Both places check for null first.
	 */
	private ScheduledExecutorService scheduler;

	/**
	 * initializeLogger runs first because the last line logs through MLog. The three subscriptions
	 * let SyncEventManager deliver sync starts, network hits and worker results to this object.
	 */
	private SyncManager() {
		// enable log4j
		initializeLogger();
		// Attach this class with the Event listener so that it will be notified
		// about the event
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncEvent(this);
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncNetworkEvent(this);
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncWorkerEvent(this);
		LogManager.getLogManagerInstance();
		// initialize the notification manager
		NotificationManager.mSyncObj = null;
		NotificationManager.getNotificationManagerInstance(this.context);
		// Built from the application-wide ApplicationUtil.context rather than from a per-call
		// context. Its broadcasts therefore go to in-process receivers whatever context a sync
		// step runs with.
		localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.context);
		MLog.warn("sync manager instance created ");
	}
	/**
	 * Set only by the context constructor. getMemberStartSync, startMemberCourseModule and
	 * startCompliantTableService read this field, not a context argument, for their database
	 * queries.
	 */
	private Context context;
	
	/**
	 * Only sets up logging and stores the context. It does not subscribe to SyncEventManager or
	 * create the local broadcast manager, and getSyncManagerInstance never calls it.
	 */
	private SyncManager(Context context){
		// enable log4j
		initializeLogger();
		MLog.warn("sync manager instance created for context");
		this.context = context;
	}

    /**
     * RRULE prefixes, indexed by the repeat argument of addEventToCalender, which appends an
     * eight-digit yyyyMMdd date after UNTIL=. Index 0 is never read, because a repeat of 0 sets
     * DTEND instead. For example, repeat 1 yields FREQ=DAILY;UNTIL= followed by that date.
     */
    private String[] repeatArrayValues = {"0", // none
            "FREQ=DAILY;UNTIL=", // daily
            "FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR;UNTIL=", //weekdays
            "FREQ=WEEKLY;UNTIL=", //every week
            "FREQ=MONTHLY;UNTIL=", //every month
            "FREQ=YEARLY;UNTIL=" //every year
    };

	/**
	 * Counts member site-info successes in the current round. workerSucceed sets it back to 0 once
	 * it equals the size of memberArrList.
	 */
	private int memberCount = 0;
	/**
	 * Rows of [user_server_id, token] for non-parent users. Index 0 is the member whose course
	 * sync is running: startMemberCourseModule copies that row into the ApplicationUtil member
	 * globals, and syncSucceed removes it before starting the next member.
	 */
	private ArrayList<ArrayList<String>> memberArrList;

	/**
	 * Creates a fresh instance of the given class through its no-argument constructor, so each
	 * started service is a separate object. An InstantiationException or IllegalAccessException
	 * prints a stack trace and returns null. A class that is not an INetworkService fails the cast
	 * with a ClassCastException, which is not caught here. Callers skip their setters on null but
	 * still pass the result to fireEventStartNetworkService.
	 */
	public INetworkService getSyncInstance(Class syncClass){
		try {
			INetworkService syncService = (INetworkService) syncClass
				.newInstance();
			return syncService;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * this method initialize the logger
	 */
	public void initializeLogger() {

		// Logger.getLogger returns the logger registered under this class name, so repeated calls
		// return the same named logger.
		MLog = Logger.getLogger(SyncManager.class);

	}

	/**
	 * This method will be called from starSync method of the subclass which are
	 * extending the SyncFactoryServiceClass this method will just start sync
	 * process (this method will be called,if network status is enable)
	 */
	@Override
	public void syncStarted(boolean isRegularSync, Context mContext) {
		// There are three outcomes. Without a token or a connection nothing starts. With SYNC_FLAG
		// already set, a second start is refused unless IS_FIRST is "yes", which overrides the
		// running flag. Otherwise the status list is emptied and the high-frequency sync begins.
		// For example, SYNC_FLAG true with IS_FIRST "no" only logs. isRegularSync is only logged,
		// and any exception is logged and swallowed.
		try {
			if (ApplicationUtil.accessToken == null
					|| ApplicationUtil.accessToken.equals("")
					|| !ApplicationUtil.checkInternetConn(mContext)) {
				// Nothing is marked or stored here, so a later call can still start the sync once
				// a token and a connection exist.
				MLog.info("sync start need to be as user is either offline or not having internet");
			} else if (ApplicationConstantBase.SYNC_FLAG
					&& !ApplicationUtil.IS_FIRST
							.equals("yes")) {
				MLog.warn("User tried to sync again while sync is already running");
			} else {
				// Clears the results of an earlier run so this run's status list starts empty.
				SyncStatusListDto.getSyncListStatusDtoInstance().getSyncStatusList().clear();
				MLog.warn("sync start inside SYNC Manager syncstarted event inside syncmanager--- "
						+ isRegularSync
						+ "ApplicationConstant.isRegularSyc is === "
						+ ApplicationConstantBase.isRegularSyc
						+ " ApplicationConstantBase.SYNC_FLAG ==== "
						+ ApplicationConstantBase.SYNC_FLAG
						+ " ApplicationUtil.IS_FIRST is ==== "
						+ ApplicationUtil.IS_FIRST);
				startHighFrequencySync(mContext);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Most start methods use the same setup. They read the service's total name list, append the
	 * service's own name and store the list back, then set the context, and call setInput last,
	 * after every other setter. There is no try block, so an exception from a setter reaches the
	 * caller.
	 */
	private void startCourseCompletionSync(Context context) {
		INetworkService courseCompletionSync = getSyncInstance(CourseCompletionSyncService.class);
		if (courseCompletionSync != null) {
			CopyOnWriteArrayList<String> listOfSyncServiceNames = courseCompletionSync
					.getTotalServiceNameList();
			// here we will add the current Sync service in list
			listOfSyncServiceNames.add(courseCompletionSync.getServiceName());
			// here we pass the list of Sync Service Name to respective class
			courseCompletionSync.setTotalServiceNameList(listOfSyncServiceNames);
			courseCompletionSync.setContext(context);
			courseCompletionSync.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
				courseCompletionSync);
		

	}

	/**
	 * This method will be called for start sync for course module
	 * @param context
	 */

	private void startCourseSync(Context context){
		// When a setter throws, the exception is attached to the service and reported through
		// fireEventWorkerFailed. The service is cast to ISyncWorkerService for this, so the
		// failure is handled like a failed worker.
		INetworkService courseSync = getSyncInstance(CourseSyncService.class);
		try{
			if (courseSync != null) {
				CopyOnWriteArrayList<String> listOfSyncServiceNames = courseSync
						.getTotalServiceNameList();
				// here we will add the current Sync service in list
				listOfSyncServiceNames.add(courseSync.getServiceName());
				// here we pass the list of Sync Service Name to respective class
				courseSync.setTotalServiceNameList(listOfSyncServiceNames);
				courseSync.setModuleType("course");
				courseSync.setContext(context);
				courseSync.setInput();
			}
			SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
				courseSync);
		}catch(Exception e){
			courseSync.setException(e);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					(ISyncWorkerService) courseSync);
		}

	}

	/**
	 * Unlike the module services, the CSS download is not added to a total service name list, and
	 * exceptions are only logged. checkCourseModuleSyncStatus restarts it when GET_CSS_DOWNLOAD
	 * appears in the failed list.
	 */
	private void startDownloadCSSFromServer(Context context){
		INetworkService downloadCSSFromServer = getSyncInstance(DownloadCSSFromServerService.class);
		try{
			if (downloadCSSFromServer != null) {
				downloadCSSFromServer.setContext(context);
				downloadCSSFromServer.setInput();
			}
			SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
					downloadCSSFromServer);
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
		}
		
	}
	
	/**
	 * this method will give call to the sub classes to handle the subclass
	 * itself in case the sync is interrupted because of no internet
	 */
	@Override
	public void syncInteruppted(boolean isInterrupted, Context mContext,
			String syncId) {
		// The order of steps is: upload logs, but only with a token and a connection; shut down
		// the sync and clear the run flags; release the event manager and the scheduler; retry
		// failed calendar entries while a token exists; and stop the network and worker pools
		// last.
		if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
				&& ApplicationUtil.checkInternetConn(mContext)) {
			sendSyncLogFileToServer(mContext);
		} else {
			MLog.warn("do not send sync log as user is not logged in the tablet or there is internet issue.");
		}
		ApplicationUtil.shutDownSync(mContext);
		// Clearing these three flags lets the next checkCourseModuleSyncStatus start course, file
		// and image syncs again.
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		MLog.error("sync is interrupted due to internet so please do actions = syncID "
				+ syncId);
		// Passes isInterrupted through. syncSucceed makes the same call with false for both
		// arguments.
		SyncEventManager.removeSyncEventManagerInstance(isInterrupted, false);
		// shutdownNow tries to stop running scheduled tasks and drops queued ones. Setting the
		// field to null keeps a later interruption from calling it again.
		if (null != scheduler) {
			scheduler.shutdownNow();
			scheduler = null;
		}
		if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
			try {
				// Each of these methods catches its own exceptions, so one failing set of rows
				// does not stop the others. reinsertCommunityEventToCalender has an empty body.
				reinsertActivitiesToCalender(mContext);
				reinsertEventsToCalender(mContext);
				reinsertChatsToCalender(mContext);
				reinsertCommunityEventToCalender(mContext);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
		try {
			// The pools are stopped after the calendar work, even when that work threw.
			NetworkThreadManager threadManager = NetworkThreadManager
					.getThreadManagerInstance();
			WorkerThreadManager workerThreadManager = WorkerThreadManager
					.getThreadManagerInstance();
			threadManager.shutDownThreadPool();
			workerThreadManager.shutDownThreadPool();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Rows come from allSessionSubscribed: 0 is the start and 1 the end in Unix seconds, 3 is the
	 * title text, 2 is appended to the description, 4 holds notes and 5 the course server id. The
	 * course server id is used both as the event id and in the update. A non-numeric time throws
	 * to the catch, which ends the loop for the remaining rows.
	 */
	private void reinsertSessionToCalender(Context mContext){
		try {
			EventsEntity mEventsEntity = new EventsEntity(mContext);
			ArrayList<ArrayList<String>> mEventsArrList = mEventsEntity
					.allSessionSubscribed(mContext);
			for (int i = 0; i < mEventsArrList.size(); i++) {
				String startOn = mEventsArrList.get(i).get(0);
				String endOn = mEventsArrList.get(i).get(1);
				String title = "Session -"
						+ mEventsArrList.get(i).get(3);
				String description = mEventsArrList.get(i).get(3)
						+ " - "
						+ mEventsArrList.get(i).get(2);
				String notes = mEventsArrList.get(i).get(4);
				String eventId = mEventsArrList.get(i).get(5);
				String calenderUri;
				if (startOn != null && endOn != null) {
					long startEventTime = Long.parseLong(startOn);
					long endEventTime = Long.parseLong(endOn);
					long difeerninceSeconds = endEventTime
							- startEventTime;
					int days = (int) TimeUnit.SECONDS
							.toDays(difeerninceSeconds);
					// entry runs from ten minutes before the session start up to the start
					calenderUri = ApplicationUtil.addEventToCalender(title, description,
							notes, startEventTime - (10 * 60), startEventTime, mContext, eventId,"session",0,0l);

				} else {
					// Missing times insert an entry at 0, 0 (the epoch) that is still marked as a
					// session.
					calenderUri = ApplicationUtil
							.addEventToCalender(title, description, notes,0, 0, mContext,
							eventId,"session",0,0l);
				}
				// An empty URI means no entry was made. It is stored as "n", the marker that the
				// reinsert methods select on.
				if(calenderUri.equalsIgnoreCase("")){
					calenderUri = "n";
				}
				ContentValues value = new ContentValues();
				value.put("calender_uri", calenderUri);
					// Both values go through DatabaseUtils.sqlEscapeString, which quotes them and
					// doubles any single quote, so ids that contain quotes do not break the where
					// clause.
					String whereClausedd = "course_server_id = "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(eventId)) + " AND user_id ="
							+ DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
				ApplicationUtil.getInstance().updateDataInDB("course_user",value,
					mContext, whereClausedd,null);
			}
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
		}
	}
	/**
	 * this method will be called when we successfully do sync operation
	 */
	@Override
	public void syncSucceed(boolean success, Context context,
			String totalBytesUsed) {
		// For application key 3, each success ends one member's sync. The finished member at index
		// 0 is removed, the flags are set as for a manual regular sync, the next member is
		// started, and the method returns early. With [A, B], A's success removes A and starts B.
		// B's success removes B, finds the list empty, restores the parent token and still
		// returns. Only a call that finds the list null or empty runs the completion steps below.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			if(memberArrList!=null && memberArrList.size()>0){
				MLog.warn("MLog------------SyncSucced--"+memberArrList.size()+"Item Removed"+memberArrList.get(0));
				memberArrList.remove(0);
				MLog.warn("memberArrList --- Size --"+memberArrList.size());
				ApplicationConstantBase.START_SYNC_FLAG = true;
				// MANUAL_SYNC_FLAG makes checkCourseModuleSyncStatus take its manual branch. That
				// branch clears the flag again and, after the apk check, calls startInitialSync
				// directly instead of reading the stored sync status.
				ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
				ApplicationConstantBase.isRegularSyc = true;
				ApplicationConstant.SYNC_TEMP_FLAG = true;
				ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
				startMemberCourseModule(iWorkerContent);
				return;
			}
		}

		// Completion steps: release the event manager, clear the run flags so new course, file and
		// image syncs may start, and set COURSE_FINDER_DONE, which startInitialSync had cleared.
		SyncEventManager.removeSyncEventManagerInstance(false, false);
		ApplicationConstantBase.isRegularSyc = false;
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.COURSE_FINDER_DONE = true;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		MLog.warn("sync start is succeed so fire event ");

		// Key 3 stamps the sync time for every member. Other apps store the course, file and image
		// status of the signed-in user.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			setUpdateSyncStatusForParentApp(context);
		}else{
			setCourseSyncStatusINDB(context);
		}
		// Here the log upload runs without the token and connection checks that syncInteruppted
		// applies first.
		sendSyncLogFileToServer(context);
		updateDashboardData(context);
		reinsertActivitiesToCalender(context);
		reinsertEventsToCalender(context);
		reinsertChatsToCalender(context);
		MLog.warn("We have started to add the events to the calender session");
		// CourseScheduleEnrollmentDate runs in every case except the teacher package with
		// BUILD_CONFIG 1. It runs for the teacher package with any other config, and for any other
		// package whatever the config.
		if(ApplicationUtil.checkApplicationPackage(context)){
			if(ApplicationConstant.BUILD_CONFIG!=1){
				new CourseScheduleEnrollmentDate(context).run();// added for autoenroll of future dated courses
			}
		}else{
			new CourseScheduleEnrollmentDate(context).run();// added for autoenroll of future dated courses
		}

		// The pools are shut down last, after the status writes, calendar retries and enrollment
		// run above.
		try {
			NetworkThreadManager threadManager = NetworkThreadManager
					.getThreadManagerInstance();
			WorkerThreadManager workerThreadManager = WorkerThreadManager
					.getThreadManagerInstance();
			threadManager.shutDownThreadPool();
			workerThreadManager.shutDownThreadPool();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

  /**
   * Static, so every SyncManager object shares one sync id. startInitialSync sets it to the
   * current Unix time as text, and getSyncID supplies it to every status write.
   */
  private static String syncId;

	/**
	 * Checks the installed apk version against the versions stored in the user settings.
	 */
	public boolean checkApkStatusStartService(Context context){
		// Returns true when no newer build is offered, that is when available_build is missing, 0
		// or not above the installed version. It also returns true when the installed version
		// already reaches latestapk_version, and false otherwise or on any exception. For example,
		// installed 40, available 45 and latest 42 give false; with latest 38 the result is true.
		// Both values come from user settings, whereas isForceUpdate reads SharedPreferences.
		int availableVersion = 0;
		int currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);
		try {
			String apkversion = new UserEntity().getUserSettings("latestapk_version",
					ApplicationUtil.userId);
			int latestApkVersion = 0;
			// An empty or missing setting leaves the value at 0. A non-numeric one throws
			// NumberFormatException, and the catch then makes the method return false.
			if (null != apkversion && !apkversion.equals("")) {
				latestApkVersion = Integer.parseInt(apkversion);
			}
			apkversion = new UserEntity().getUserSettings("available_build",
					ApplicationUtil.userId);
			if (null != apkversion && !apkversion.equals("")) {
				availableVersion = Integer.parseInt(apkversion);
			}
			if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
				MLog.info("apk user is not having updated apk please update the build in launcher "+"availableVersion is-->  "+availableVersion+" currentApkVersionCodeInstall is-> "+currentApkVersionCodeInstall+" latestVer--> "+latestApkVersion);
				if (currentApkVersionCodeInstall >= latestApkVersion) {
					MLog.info("apk Force check done"+latestApkVersion);
					MLog.info("apk Force check done");
					return true;
				}
				MLog.info("apk force check flag is true");
			} else {
				MLog.info("apk user is updated....");
				return true;
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		return false;
	}

	@Override
	public void startNetworkHit(INetworkService networkService) {
		// Network hits are queued by SyncQueueManager, not run here.
		SyncQueueManager.getSyncQueueManagerInstance().startNetworkHit(
				networkService);
	}

	@Override
	public void networkSucceed(ISyncWorkerService workerService) {
		// A finished network call is passed on to SyncEventManager as a worker event for the same
		// service object.
		SyncEventManager.getSyncEventManagerInstance().fireEventworkerService(
				workerService);
	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean iSFILE) {
		// iSFILE is passed to SyncQueueManager unchanged.
		SyncQueueManager.getSyncQueueManagerInstance().startWorker(
				workerService, iSFILE);
	}

	@Override
	public void networkFailed(INetworkService networkService) {
		// The network service is cast to ISyncWorkerService so that a network failure is reported
		// on the same worker-failed path. The object must implement both interfaces, or the cast
		// throws ClassCastException.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
				(ISyncWorkerService) networkService);
	}

	/**
	 * Starts the next step for the worker that just finished, chosen by its service name. The
	 * first three checks are separate ifs. From the course list onward, a single else-if chain
	 * picks at most one branch. After the dispatch, even if it threw, the name is removed from the
	 * worker's total list and a success status is stored with the current sync id.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService iWorkerContent) {

		String workerServiceName = iWorkerContent.getWorkerServiceName();
		Context context = iWorkerContent.getWorkerContext();

		try {
			MLog.warn("worker succeed for service name--- "+workerServiceName);
			// After the user-token call: nothing happens for an edit-profile refresh. Key 2 gets
			// the label and organizer services. Key 3 gets member site info first if it is not
			// complete yet. Every other case runs the course module check.
			if (workerServiceName.equals(ApplicationConstantBase.GET_USER_TOKEN)) {

				if(iWorkerContent.getWorkerModuleType() !=null && iWorkerContent.getWorkerModuleType().equals("editprofile")){
					MLog.warn("Sync no need to start as it is executed from EDIT profile");
				}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
					MLog.warn("check if course Module sync need to be started ");
					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
						// SYNC_TEMP_FLAG is cleared as it is used, so only the first token success
						// after it is set starts these two services. syncSucceed sets it again for
						// the next member.
						if(ApplicationUtil.checkInternetConn(context) && ApplicationConstant.SYNC_TEMP_FLAG ) {
							ApplicationConstant.SYNC_TEMP_FLAG=false;
							startModuleLableDetailService(context);
							startOrganizerDetail(context);
						}
					}
				}else  {
					MLog.warn("check if course Module sync need to be started "+ApplicationConstant.MEMBER_SITE_INFO_COMPLETE);
					// member site info has to be fetched once before the course module sync starts
					if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationConstant.MEMBER_SITE_INFO_COMPLETE ) {
						// Kept so that syncSucceed can resume member syncs with the same worker.
						this.iWorkerContent = iWorkerContent;
						startMemberSiteInfo(context);
					}else

						if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
							if(ApplicationUtil.checkInternetConn(context)) {
							checkCourseModuleSyncStatus(iWorkerContent);
							}
					}
				}
			}

			// Each member site-info success adds one to the count. When the count equals the
			// member count, the round is complete, the count goes back to 0 and the first member's
			// course sync starts. With 3 members, only the third success starts it. Failed
			// site-info calls are not counted here.
			if (workerServiceName.equals("talbevel_webservice_get_siteinfo") ) {
					MLog.warn("here to start the course count -"+memberCount);
					memberCount++;
					if (memberArrList!=null && memberArrList.size() == memberCount) {
						memberCount = 0;
						ApplicationConstant.MEMBER_SITE_INFO_COMPLETE =true;
						startMemberCourseModule(iWorkerContent);
					}

			}

			// The category service runs only when online. The course module check runs in any case
			// and applies its own token and connection test.
			if (workerServiceName.equals("local_melimucourse_confrence_details_service") ) {
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
					if(ApplicationUtil.checkInternetConn(context)) {
						startCategryDetail(context);
					}
				}
				checkCourseModuleSyncStatus(iWorkerContent);
				MLog.warn("check if course Module sync need to be started ");

			}

			if (workerServiceName.equals("talbevel_enrol_get_users_courses_List")) {

				// BUILD_CONFIG 1 also fetches FAQs and course types. Setting SYNC_FLAG here makes
				// syncStarted refuse a new start unless IS_FIRST is "yes". It also keeps the
				// forum-post and block-activity branches below from starting file downloads.
				if (ApplicationConstant.BUILD_CONFIG == 1) {
					startFAQSyncService(iWorkerContent.getWorkerContext());
					startCourseTypeSync(iWorkerContent.getWorkerContext());

				}
				ApplicationConstantBase.SYNC_FLAG = true;
				ApplicationConstant.isRegularSyc = true;
				startCourseCompletionSync(iWorkerContent.getWorkerContext());
				startEventSync(iWorkerContent.getWorkerContext());

			}

			else if (workerServiceName.equals("talbevel_enrol_get_users_courses_completion")) {
				// Course completion is followed by the content-deletion checksum. Its success,
				// handled in the next branch, starts the module fan-out.
				startContentDeletionSync(context);
			}

			else if (workerServiceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)
					&& iWorkerContent.getWorkerModuleType() != null
					&& iWorkerContent.getWorkerModuleType().equals(
							"deletecontent")) {
				// Only a deletion call started with module type "deletecontent", as
				// startContentDeletionSync sets it, leads on. For BUILD_CONFIG 1 outside the
				// teacher package, the module sync starts only when enrolled courses exist; all
				// other cases start it directly. workerFailed applies the same rule, so a failed
				// deletion call still continues the run.
				CoursesEntity courseEntity = new CoursesEntity(context);
				if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
					ArrayList<ArrayList<String>> assignCourseList = courseEntity.getCourseAsPerEnrollment();
					if(assignCourseList != null && !assignCourseList.isEmpty()){
						startModuleSync(iWorkerContent.getWorkerContext());
					}else{
						MLog.warn("sync do nothing as its esp build and all courses are free " + ApplicationConstantBase.BUILD_CONFIG);
					}
				}else{
					startModuleSync(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName.equals("local_melimucourse_course_topics_List")) {
				// Module type "addition_topic_concept" comes from the add-topic and add-concept
				// branches below and refreshes only blocks and block activities. Any other topic
				// success starts the full set of per-topic services. For the teacher package under
				// BUILD_CONFIG 1, the enrolled-student fetch is added.
				if (iWorkerContent.getWorkerModuleType() != null && iWorkerContent.getWorkerModuleType().equals("addition_topic_concept") ) {
					MLog.warn("we need to start topic block and topic block actvity sync service from add concept or add topic");

					startTopicBlock(context);
					startTopicBlockActivity(iWorkerContent.getWorkerContext());

				}else{

					if (ApplicationConstantBase.BUILD_CONFIG == 1 &&  ApplicationUtil.checkApplicationPackage(context)) {
						startStudentEnrolledService(iWorkerContent.getWorkerContext());
					}

					startAssignmentSync(iWorkerContent.getWorkerContext());
					startQuizSync(iWorkerContent.getWorkerContext());
					startTopicBlock(iWorkerContent.getWorkerContext());
					startTopicResourceSync(iWorkerContent.getWorkerContext());
					startPageSync(iWorkerContent.getWorkerContext());
					startTopicBlockActivity(iWorkerContent.getWorkerContext());

				}
			}

			else if (workerServiceName.equals("local_deandashboard_compliance_tabs")) {
				MLog.warn("Garph Table service started" + workerServiceName);
				// One table request is made per stored compliance graph entry.
				startCompliantTableService(context);
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_assignment_List")) {

				// Grades are fetched per activity for the teacher package, or in a single call
				// otherwise; see startAssignmentGradeSync.
				startAssignmentGradeSync(context);
			}

			else if (workerServiceName
					.equals("local_melimucourse_assign_get_submissions")
					|| workerServiceName
							.equals("local_melimucourse_get_assignment_submissions")) {
				// Assignment comments are skipped for key 3.
				if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
					startAssignmentCommentSync(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName.equals("local_melimucourse_get_forums_List")) {
				// Forums, discussion checksums and posts form a three-step chain, one step per
				// success.
				startForumDiscussionSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals("local_melimucourse_get_forum_discussions_checksum")) {
				startForumDiscussionPostSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals("local_melimucourse_get_survey_List")) {
				// Survey list, then questions, then responses. The empty branch below handles the
				// name that startSurveyResponceList records when no responses are requested.
				startSurveyQuestionList(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals(
							"local_melimucourse_get_survey_questions_List" )) {
				startSurveyResponceList(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_qsurvey_view_response_checksum")) {
				// no follow-up sync for this service
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_chat_rooms")) {
				startChatRoomPostListSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL) ) {
				// Key 3 starts the inbox, sent messages and notes right away. Other apps fetch the
				// admin participant list first, and its success (next branch) starts the same
				// three.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
					startMessageInboxSyncc(iWorkerContent.getWorkerContext());
					startMessageSendSync(iWorkerContent.getWorkerContext());
					startNotesSync(iWorkerContent.getWorkerContext());
				} else {
					startAdminParticipantList(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST) ) {
				startMessageInboxSyncc(iWorkerContent.getWorkerContext());
				startMessageSendSync(iWorkerContent.getWorkerContext());
				startNotesSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals("local_melimucourse_get_quizzes_List")) {
				// The quiz list success starts attempts and reviews. Question downloads are
				// skipped for key 3. A question success leads to the question bank, and the bank's
				// success sends device details to the central server.
				startQuizAttemptedList(iWorkerContent.getWorkerContext());
				startQuizReviewSync(iWorkerContent.getWorkerContext());
				if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
					startQuizQuestionSync(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_quiz_questions_List")) {
				startQuizQuestionBank(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_add_chat_room_post")) {
				// no follow-up sync for this service
			}

			else if (workerServiceName
					.equals("local_melimucourse_add_chat_room_post")) {
			}

			else if (workerServiceName
					.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)) {
				// Clearing the image or file flag when its placeholder download worker finishes
				// lets checkCourseModuleSyncStatus start that download again.
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			}
			else if (workerServiceName
					.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}else if (workerServiceName
					.equals("local_melimucourse_get_category_questions_List")) {
				startCentralServerUpdation(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("talbevel_mod_add_quiz")) {
				// After adding a quiz or an assignment, the list and the block activities are
				// refreshed, and the pending entry is dropped from the sending summary.
				startQuizSync(iWorkerContent.getWorkerContext());
				startTopicBlockActivity(iWorkerContent.getWorkerContext());
				removeServiceFromSyncSummery("add_quiz");
			}

			else if (workerServiceName
					.equals("local_melimucourse_add_assign")) {
				startAssignmentSync(iWorkerContent.getWorkerContext());
				startTopicBlockActivity(iWorkerContent.getWorkerContext());
				removeServiceFromSyncSummery("add_assign");
			}

			else if (workerServiceName
					.equals("local_melimucourse_blocks_list") || workerServiceName
					.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES) ) {
				// no follow-up sync for these services
			}

			else if (workerServiceName
					.equals(ApplicationConstantBase.USER_MESSAGE_ADD) ) {
				// Adding a message refreshes the inbox.
				startMessageInboxSyncc(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_discussions_post_checksum")) {
				MLog.warn("start File downloading for forum");
				// Forum attachments download only when none of the four run flags is set, and not
				// for module type "isBlank".
				if(!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){
					MLog.warn("sync is not running whn forum post success so start file downloading");
					if(iWorkerContent.getWorkerModuleType() !=null && iWorkerContent.getWorkerModuleType().equals("isBlank")){
						MLog.warn("sync is not running whn forum post success blank no need to start file download");
					}else {
						MLog.warn("sync is not running whn forum post success start file download");
						// Passing false leaves FILE_SYNC_FLAG as it is.
						startFileDownloadSync(context, false);
					}
				}else{
					MLog.warn("sync for file downloading should not start as sync is still running =COURSE_SYNC_FLAG "+ApplicationConstantBase.COURSE_SYNC_FLAG+" ApplicationConstantBase.FILE_SYNC_FLAG == "+ApplicationConstantBase.FILE_SYNC_FLAG+" ApplicationConstantBase.IMAGE_SYNC_FLAG == "+ApplicationConstantBase.IMAGE_SYNC_FLAG+" ApplicationConstantBase.SYNC_FLAG == "+ApplicationConstantBase.SYNC_FLAG);
				}


			}else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/mod/quizQuesFile.php")) {
				// Names built from SERVICE_URL are compared ignoring case, unlike the plain
				// service names above.
				startQuizSync(iWorkerContent.getWorkerContext());

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/createCourseFile.php")) {
				// The course file upload is done, so the progress view is told to close with
				// status true and pending topics are sent. The add-topic success below then sends
				// pending concepts. The result is the order course, then topics, then concepts.
				sendBroadcast("com.progress.dismiss", context, true);
				hitNextWebservice("topic", context);

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.ADD_TOPIC_SERVICE)) {
				sendBroadcast("com.progress.dismiss", context, true);
				hitNextWebservice("concept", context);
				// Uses the "addition_topic_concept" key, so this topic refresh is not added to the
				// total name list and its success takes the reduced branch.
				startTopicSync(context,"addition_topic_concept");

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.ADD_CONCEPT_SERVICE)) {
				startTopicSync(context,"addition_topic_concept");

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+ApplicationConstantBase.serverShareFileURL)) {
				// A shared-file upload refreshes topic resources in attach mode. That success
				// refreshes block activities in attach mode, and that success may start attachment
				// downloads.
				startTopicResourceAttachSync(iWorkerContent.getWorkerContext());

			}

			else if (workerServiceName
					.equals("local_melimucourse_get_topic_resources_List")) {
				startTopicBlockActivityAttach(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_course_topic_block_activity")) {

				// Attachment downloads start only for the teacher package and only while no sync
				// flag is set.
				if(ApplicationUtil.checkApplicationPackage(context) && !ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){

					MLog.warn("file download should start for attachments ");
					startFileDownloadSyncAttach(context, false);
				}else{
					MLog.warn("file download should not start as sync is already running courseflag -- "+ApplicationConstantBase.COURSE_SYNC_FLAG+" fileflag == "+ApplicationConstantBase.FILE_SYNC_FLAG+" image flag ==  "+ApplicationConstantBase.IMAGE_SYNC_FLAG+" appsyncflag == "+ApplicationConstantBase.SYNC_FLAG);
				}
			}
			else if (workerServiceName.trim().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
				// Reached only when the name matches FILE_DOWNLOAD_DUMMY after trimming but not
				// exactly, because an exact match is taken by the earlier branch.
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Runs after the try block, so a dispatch that threw still removes the name and records
		// success. contains is checked first, and remove drops one matching entry.
		if(iWorkerContent.getTotalServiceArrayList() !=null && iWorkerContent.getTotalServiceArrayList().contains(workerServiceName)){
			iWorkerContent.getTotalServiceArrayList().remove(workerServiceName);
		}
		// The status is keyed by the worker name and the shared sync id from getSyncID.
		SyncManagerUtil.getSyncSyncManagerUtilInstance(context)
		.setWorkerServicesSyncStatus(workerServiceName, context,
				iWorkerContent, true, getSyncID());
		// Both thread managers are queried after the status write; the returned values are not
		// kept.
		NetworkThreadManager
				.getThreadManagerInstance().getNetworkThread();
		WorkerThreadManager
				.getThreadManagerInstance().getWorkerThread();
	}

	/**
	 * Loads the non-parent members using the context field and starts the first member's course
	 * sync at once, without the site-info round that startMemberSiteInfo runs.
	 */
	private void getMemberStartSync(ISyncWorkerService iWorkerContent) {
		MLog.warn("member detail site info service should be callled here ");
		memberArrList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where role!='parent'", context);
		startMemberCourseModule(iWorkerContent);

	}

	private void startMemberCourseModule(ISyncWorkerService iWorkerContent) {
		// Puts the head member's token and server id into the ApplicationUtil member globals, then
		// runs the course module check. syncSucceed moves to the next member by removing the head
		// and calling this method again.
		if (this.memberArrList!=null  && memberArrList.size() > 0){
			MLog.warn("MLog------------startMemberCourseModule------------"+memberArrList.size());
			ApplicationUtil.accessTokenMember=this.memberArrList.get(0).get(1);
			ApplicationUtil.memberUserId=this.memberArrList.get(0).get(0);
			checkCourseModuleSyncStatus(iWorkerContent);
		}
		else {
			MLog.warn("Orchard No Member list is empty");
			try{
				// With no members left, the first parent row's token and id become the main
				// credentials again.
				ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role='parent'", context);
				if (arrayList != null && arrayList.size() > 0 && arrayList.get(0).size() > 0) {
					ApplicationUtil.accessToken=arrayList.get(0).get(1);
					ApplicationUtil.userId=arrayList.get(0).get(0);
					// no member any more: setServiceAuthParams would otherwise put the last
					// member's token and id back into the globals at the next request
					ApplicationUtil.accessTokenMember="";
					ApplicationUtil.memberUserId="";
				}
			}catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		}
	}

	/**
	 * Fires one site-info request per member, with the member token as entity id, the server id as
	 * course id and module type "member_service". The member globals are overwritten on each pass,
	 * so afterwards they hold the last member's values. With no members, only the basic theme is
	 * saved and the university detail sync runs, and MEMBER_SITE_INFO_COMPLETE stays false.
	 */
	private void startMemberSiteInfo(Context context) {
		MLog.warn("member detail site info service should be callled here ");
		memberArrList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role!='parent'", context);
		if (this.memberArrList!=null  && memberArrList.size() > 0){

			for (int i=0;i< memberArrList.size();i++)
			{
				ApplicationUtil.accessTokenMember=this.memberArrList.get(i).get(1);
				ApplicationUtil.memberUserId=this.memberArrList.get(i).get(0);
				INetworkService networkService = getSyncInstance(TalbevelTokenUserDetailSyncService.class);
				if (networkService != null) {
					CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
					serviceNameList.add(networkService.getServiceName());
					networkService.setTotalServiceNameList(serviceNameList);
					networkService.setModuleType("member_service");
					networkService.setContext(context);
					networkService.setEntityID(this.memberArrList.get(i).get(1));
					networkService.setCourseID(this.memberArrList.get(i).get(0));
					networkService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);

			}




		} else {
			syncBasicTheme();
			startUniversityDetailSync(context);
		}
	}

	/**
	 * Saves the basic theme through a UniversityEntity built on the application context.
	 */
	private void syncBasicTheme() {
		UniversityEntity universityEntity;
		universityEntity = new UniversityEntity(ApplicationUtil.getApplicatioContext());
		universityEntity.saveBasicTheme();
	}

	/**
	 * Started from startInitialSync only when checkApplicationPackage is true.
	 */
	private void startCompliantService(Context context) {
		MLog.warn("compliance service started for compliance ");
		INetworkService networkService = getSyncInstance(ComplianceTabSyncService.class);
		if (networkService != null) {
			CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
			serviceNameList.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceNameList);
			networkService.setModuleType("compliance_service");
			networkService.setContext(context);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);

	}

	private void startCompliantTableService(Context context) {

		// Reads the graph entries through the context field, while the services receive the
		// context argument. Each ComplianceGraphDTO becomes its own request carrying that DTO. No
		// entries means no requests.
		AttendanceEntity attendanceEntity = new AttendanceEntity(this.context);
		ArrayList<ComplianceGraphDTO> arrayList = attendanceEntity.getGraphDTO();
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				MLog.warn("compliance table data service started for compliance ");
				INetworkService networkService = getSyncInstance(ComplianceTableDataService.class);
				if (networkService != null) {
					CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
					serviceNameList.add(networkService.getServiceName());
					networkService.setTotalServiceNameList(serviceNameList);
					networkService.setEntityDTO(arrayList.get(i));
					networkService.setModuleType("get_compliance_table_record");
					networkService.setContext(context);
					networkService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(networkService);

			}
		}
	}

	/**
	 * Not added to a total name list. It is started on token success and in startInitialSync, in
	 * both places only for key 2.
	 */
	private void startModuleLableDetailService(Context context) {
		INetworkService networkService = getSyncInstance(GetUniversityLabelService.class);
		if (networkService != null) {
			networkService.setModuleType("university_label");
			networkService.setContext(context);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);

	}


	/**
	 * Gets the event category details.
	 */
	private void startCategryDetail(Context context) {
		INetworkService gettCategryService = getSyncInstance(GetEventCategoryService.class);
		if (gettCategryService != null) {
			// Uses the same module type string, "organizerDetail", as startOrganizerDetail.
			gettCategryService.setModuleType("organizerDetail");
			gettCategryService.setContext(context);
			gettCategryService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(gettCategryService);
	}

	/**
	 * Gets the organizer details.
	 */
	private void startOrganizerDetail(Context context) {
		INetworkService gettOrganizerService = getSyncInstance(GetOrganizerDetailService.class);
		if (gettOrganizerService != null) {
			gettOrganizerService.setModuleType("organizerDetail");
			gettOrganizerService.setContext(context);
			gettOrganizerService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(gettOrganizerService);
	}

	/**
	 * calling of next webservice from high frequency
	 * 
	 * @param moduleType
	 *            This is the moduleType that is in use.
	 */
	private void hitNextWebservice(String moduleType, Context context) {
		// Loads the teacher high-frequency class by name and calls sendPendingAddedTopic or
		// sendPendingAddedConcept on a new instance made with its no-argument constructor. Any
		// other moduleType does nothing. When the class is absent, ClassNotFoundException is
		// logged and nothing is sent. Other reflection failures, such as a missing method, are
		// logged by the general catch.
		MLog.warn("sync manager high frequency teacher start from module-"
				+ moduleType);

		try {

			Class<?> largeLoadingService = Class
					.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");

			Method method;
			Object objectDef;

			if (moduleType.equalsIgnoreCase("topic")) {
				method = largeLoadingService.getDeclaredMethod(
						"sendPendingAddedTopic", Context.class);

				objectDef = largeLoadingService.newInstance();

				method.invoke(objectDef, context);
			} else if (moduleType.equalsIgnoreCase("concept")) {
				method = largeLoadingService.getDeclaredMethod(
						"sendPendingAddedConcept", Context.class);

				objectDef = largeLoadingService.newInstance();

				method.invoke(objectDef, context);
			}

		} catch (ClassNotFoundException e) {
			ApplicationUtil.loggerInfo(e);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Gets the category details from WS.
	 * 
	 * @param context
	 *            The context that is calling for the common course category service.
	 */
	private void startCourseCategorySync(Context context) {
		// Called only when BUILD_CONFIG is 1, from startInitialSync. An exception during setup is
		// logged, and the request is then not fired.
		INetworkService prTusercourseCatSyncservice = getSyncInstance(ProCourseCatSyncService.class);

		try {
			if (prTusercourseCatSyncservice != null) {
				prTusercourseCatSyncservice.setContext(context);
				prTusercourseCatSyncservice.setInput();
			}
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventStartNetworkService(
							prTusercourseCatSyncservice);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	/**
	 * This method is called to start the sync for all the module courses and its details.
	 * 
	 * @param context
	 *            The context that is calling for the Module requests.
	 */
	private void startModuleSync(Context context) { //call for moduleid and the details of a module. 
							
		// Fan-out that starts once content deletion finishes. It first fires the course-wide
		// services: CSS, chat rooms, participants, awards, topics, surveys when EMAIL_LOGIN is 1,
		// forums, assignment marks and moved topic items. It then uploads unsent attendance, and
		// for each enrolled course asks for topic completion, participant deletions, attendance
		// and, when enabled, live classes. Each request is fired as soon as it is built, without
		// waiting for earlier ones.
		CoursesEntity courseEntity = new CoursesEntity(context);
		// start Download CSS from server
		startDownloadCSSFromServer(context); 
		// sync chatroom list
		startChatRoomListSync(context);
		// start the chat room participant list
		startParticipantSync(context);
		// Send pending award record to server
		awardRecordSync(context);
		// Start Topic service
		startTopicSync(context, "topic");
		// start the survey sync from server.
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) 
			startSurveySync(context); 
		// start the forum Activity from server
		startForumSync(context);
		// start the students assignment status from server
		startAssignmentMarks(context);
		// move topic in student course
		startMovedopicItemList(context);

		UserEntity userEntity = new UserEntity(context); 
		// Defaults to "1", so a failed settings read keeps live classes on. A null setting turns
		// them off at the check below.
		String LiveClassesConfig = "1";
		try { 
			LiveClassesConfig = userEntity.getUserSettings(
					"live_classes_config", ApplicationUtil.userId);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// send all previously compiled records here
		try {
			// Pending attendance is uploaded before the per-course downloads. A JSON failure is
			// logged, and the downloads still run.
			if (ApplicationUtil.checkApplicationPackage(context)) { 
				sendPendingCommonTeacherAttendance(context);
			} else {
				sendPendingCommonStudentAttendance(context);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// get all the enrolled courses.
		ArrayList<ArrayList<String>> enrolledcourseArrayList = courseEntity
				.getCourseAsPerEnrollment();
		if (enrolledcourseArrayList != null
				&& !enrolledcourseArrayList.isEmpty()) {
			for (int i = 0; i < enrolledcourseArrayList.size(); i++) {
				// get the topic detail completion of enrolled course id
				startTopicCompletionSync(context,
						enrolledcourseArrayList.get(i).get(0));
				startParticipantDeletionSync(context,
						enrolledcourseArrayList.get(i).get(0));

				// Both branches fetch common attendance. Outside the teacher package, the student
				// attendance records follow as well, except for key 2.
				if (ApplicationUtil.checkApplicationPackage(context)) {
					getCommonAttendanceData(context,
							enrolledcourseArrayList.get(i).get(0));
				} else {
					// get compile record for parents
					getCommonAttendanceData(context,
							enrolledcourseArrayList.get(i).get(0));

					if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2)
						attendanceStudentRecordSync(context,
								enrolledcourseArrayList.get(i).get(0));
				}

				if (LiveClassesConfig != null && LiveClassesConfig.equals("1")) {

					startLiveClassTrainingSync(context,
							enrolledcourseArrayList.get(i).get(0));
				} else {
					MLog.warn("live classes are not setup for this server");
				}
			}
		}

	}

	/**
	 * Starts the service that gets the common attendance of a course.
	 * 
	 * @param context
	 *            The context that is calling from the method.
	 * @param courseServerId
	 *            The server id of the course.
	 */
	private void getCommonAttendanceData(Context context, String courseServerId) { 
		// The entity id is the course server id; startModuleSync calls this once per enrolled
		// course.
		INetworkService commonAttendance = getSyncInstance(CommonAttendanceGetService.class);
		if (commonAttendance != null) {
			CopyOnWriteArrayList<String> tmpList = commonAttendance
					.getTotalServiceNameList();
			tmpList.add(commonAttendance.getServiceName());
			commonAttendance.setTotalServiceNameList(tmpList);
			commonAttendance.setEntityID(courseServerId);
			commonAttendance.setContext(context);
			commonAttendance.setInput();

		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(commonAttendance);

	}

	/**
	 * Sends the pending common attendance records taken by the teacher.
	 * 
	 * @param context
	 *            The context that is calling from the method.
	 * @throws JSONException
	 *             Json exception.
	 */
	private void sendPendingCommonTeacherAttendance(Context context)
			throws JSONException {
		// Rows with is_sync '0' are read in the column order listed, so index i in the loop below
		// is the i-th name. One JSON object is built per row, and all of them are sent together as
		// {"data": [...]}. Nothing is sent when there are no pending rows, no token or no
		// connection. This method does not change the rows themselves.
		ApplicationUtil au = ApplicationUtil.getInstance(); // get the all
															// details of the
															// common attendance
		ArrayList<ArrayList<String>> compileRecords = au
				.uploadListFromDB(
						"common_attendance_detail",
						new String[] { "course_server_id", "group_server_id",
								"student_id", "attendance_status",
								"attendance_code", "security_code",
								"is_remote", "attendance_time",
								"modified_time", "is_validated", "lat_lng",
								"is_deleted", "created_date" },
						"is_sync='0'", context); 
		new Gson().toJson(compileRecords);

		if (compileRecords != null && compileRecords.size() > 0) {

			JSONArray jsonarray = new JSONArray();
			for (int i = 0; i < compileRecords.size(); i++) {
				JSONObject jsobj1 = new JSONObject();
				jsobj1.put("course_id", compileRecords.get(i).get(0));
				// The text "null" in group_server_id is sent as the number 0; any other value is
				// sent as the stored string.
				if (compileRecords.get(i).get(1).equals("null"))
					jsobj1.put("group_id", 0);
				else
					jsobj1.put("group_id", compileRecords.get(i).get(1));
				// The teacher is the signed-in user; the student comes from the row.
				jsobj1.put("teacher_id", ApplicationUtil.userId);
				jsobj1.put("student_id", compileRecords.get(i).get(2));
				jsobj1.put("attendance_status", compileRecords.get(i).get(3));
				jsobj1.put("attendance_code", compileRecords.get(i).get(4));
				jsobj1.put("security_code", compileRecords.get(i).get(5));
				jsobj1.put("attendance_type", compileRecords.get(i).get(6));
				jsobj1.put("attendance_date", compileRecords.get(i).get(7));
				// A null modified_time sends empty strings for both date fields. Otherwise the
				// same value fills both.
				if (compileRecords.get(i).get(8) == null) {
					jsobj1.put("attendance_modified_date", "");
					jsobj1.put("teacher_validation_date", "");
				} else {
					jsobj1.put("attendance_modified_date",
							compileRecords.get(i).get(8));
					jsobj1.put("teacher_validation_date",
							compileRecords.get(i).get(8));
				}
				jsobj1.put("is_validated_by_teacher", compileRecords.get(i)
						.get(9));
				jsobj1.put("lat_long", compileRecords.get(i).get(10));
				// The string concatenation sends is_deleted as text, and sends a null column as
				// the text "null".
				jsobj1.put("is_deleted",
						"" + compileRecords.get(i).get(11));
				jsobj1.put("created_date", compileRecords.get(i).get(12));
				jsonarray.put(jsobj1);
			}
			JSONObject studentAttendanceJson = new JSONObject();
			studentAttendanceJson.put("data", jsonarray);
			String dataString = studentAttendanceJson.toString();


			// A token and a connection are both required; without them the prepared payload is
			// dropped.
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) {
				if (ApplicationUtil.checkInternetConn(context)) {
					INetworkService talbevelCommonAttendanceSaveService = getSyncManagerInstance()
							.getSyncInstance(
									TalbevelCommonAttendanceSaveService.class);
					if (talbevelCommonAttendanceSaveService != null) {
						talbevelCommonAttendanceSaveService
								.setDataString(dataString);
						talbevelCommonAttendanceSaveService.setContext(context);
						talbevelCommonAttendanceSaveService.setInput();
						// Set after setInput, unlike the other setters.
						talbevelCommonAttendanceSaveService.setISUIThread(true);
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(
									talbevelCommonAttendanceSaveService);
				}
			}
		}

	}

	/**
	 * Sends the pending common attendance records of the student.
	 * 
	 * @param context
	 *            The context that is calling from the method.
	 * @throws JSONException
	 *             Json exception.
	 */
	private void sendPendingCommonStudentAttendance(Context context) throws JSONException {
		// Same query and payload as the teacher version, except that teacher_id is "0" and
		// student_id is the signed-in user. The row's student_id column is read but not sent.
		ApplicationUtil au = ApplicationUtil.getInstance();

		ArrayList<ArrayList<String>> compileRecords = au
				.uploadListFromDB(
						"common_attendance_detail",
						new String[] { "course_server_id", "group_server_id",
								"student_id", "attendance_status",
								"attendance_code", "security_code",
								"is_remote", "attendance_time",
								"modified_time", "is_validated", "lat_lng",
								"is_deleted", "created_date" },
						"is_sync='0'", context);

		new Gson().toJson(compileRecords);

		if (compileRecords != null && compileRecords.size() > 0) {
			JSONArray jsonarray = new JSONArray();
			for (int i = 0; i < compileRecords.size(); i++) {
				JSONObject jsobj1 = new JSONObject();
				jsobj1.put("course_id", compileRecords.get(i).get(0));
				if (compileRecords.get(i).get(1).equals("null"))
					jsobj1.put("group_id", 0);
				else
					jsobj1.put("group_id", compileRecords.get(i).get(1));
				jsobj1.put("teacher_id", "0");
				jsobj1.put("student_id", ApplicationUtil.userId);
				jsobj1.put("attendance_status", compileRecords.get(i).get(3));
				jsobj1.put("attendance_code", compileRecords.get(i).get(4));
				jsobj1.put("security_code", compileRecords.get(i).get(5));
				jsobj1.put("attendance_type", compileRecords.get(i).get(6));
				jsobj1.put("attendance_date", compileRecords.get(i).get(7));
				if (compileRecords.get(i).get(8) == null) {
					jsobj1.put("attendance_modified_date", "");
					jsobj1.put("teacher_validation_date", "");
				} else {
					jsobj1.put("attendance_modified_date",
							compileRecords.get(i).get(8));
					jsobj1.put("teacher_validation_date",
							compileRecords.get(i).get(8));
				}
				jsobj1.put("is_validated_by_teacher",
						compileRecords.get(i).get(9));
				jsobj1.put("lat_long", compileRecords.get(i).get(10));
				// Here is_deleted is put as stored, without the text conversion used in the
				// teacher version.
				jsobj1.put("is_deleted", compileRecords.get(i).get(11));
				jsobj1.put("created_date", compileRecords.get(i).get(12));
				jsonarray.put(jsobj1);
			}
			JSONObject studentAttendanceJson = new JSONObject();
			studentAttendanceJson.put("data", jsonarray);
			String dataString = studentAttendanceJson.toString();


			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) {
				if (ApplicationUtil.checkInternetConn(context)) {
					INetworkService talbevelCommonAttendanceSaveService = getSyncManagerInstance()
							.getSyncInstance(
									TalbevelCommonAttendanceSaveService.class);
					if (talbevelCommonAttendanceSaveService != null) {
						talbevelCommonAttendanceSaveService
								.setDataString(dataString);
						talbevelCommonAttendanceSaveService.setContext(context);
						talbevelCommonAttendanceSaveService.setInput();
						talbevelCommonAttendanceSaveService.setISUIThread(true);
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(
									talbevelCommonAttendanceSaveService);
				}
			}
		}

	}

	/**
	 * get compliance report from WS
	 * 
	 * @param context
	 *            The context that is calling for the Module requests.
	 * @param serverConceptId
	 *            This is the courseId that is in use.
	 */
	private void startComplianceService(Context context, String serverConceptId) {
		// Uses the same service class as attendanceRecordSync; only module type
		// "get_compliance_record" tells them apart. The id passed in becomes the entity id.
		INetworkService complianceService = getSyncInstance(GetAttendanceRecordService.class);
		if (complianceService != null) {
			CopyOnWriteArrayList<String> tmpList = complianceService
					.getTotalServiceNameList();
			tmpList.add(complianceService.getServiceName());
			complianceService.setTotalServiceNameList(tmpList);
			complianceService.setEntityID(serverConceptId);
			complianceService.setModuleType("get_compliance_record");
			complianceService.setContext(context);
			complianceService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(complianceService);
	}

	/**
	 * Service to call for get details of the course sessions.
	 * 
	 * @param context
	 *            The context that is calling for the session sync.
	 * @param course_id
	 *            This is the course_id that is in use.
	 */
	private void startCourseSessionSyncService(Context context, String course_id) {
		// Fetches the session list of one course, with the course id as entity id.
		INetworkService courseSessionSyncService = getSyncInstance(SessionListSyncService.class);
		if (courseSessionSyncService != null) {
			CopyOnWriteArrayList<String> tmpList = courseSessionSyncService
					.getTotalServiceNameList();
			tmpList.add(courseSessionSyncService.getServiceName());
			courseSessionSyncService.setTotalServiceNameList(tmpList);
			courseSessionSyncService.setModuleType("SessionSyncService");
			courseSessionSyncService.setEntityID(course_id);
			courseSessionSyncService.setContext(context);
			courseSessionSyncService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(courseSessionSyncService);
	}

	/**
	 * Start the topic block activity to fetch data from relevant sections.
	 * 
	 * @param context
	 *            The context from which the service end call.
	 */
	private void startTopicBlockActivity(Context context) {
		// The data string comes from ApplicationUtil.createDataString and is built at call time.
		// startTopicBlockActivityAttach builds the same request with module type
		// "blockactivity_attach".
		String dataString = ApplicationUtil.createDataString(context);
		INetworkService topicblockactivitySyncService = getSyncInstance(AssignGetTopicBlockActivitySyncService.class);

		if (topicblockactivitySyncService != null) {
			CopyOnWriteArrayList<String> tmpList = topicblockactivitySyncService
					.getTotalServiceNameList();
			tmpList.add(topicblockactivitySyncService.getServiceName());
			topicblockactivitySyncService.setTotalServiceNameList(tmpList);
			topicblockactivitySyncService.setDataString(dataString);
			topicblockactivitySyncService.setModuleType("topicblockactivity");
			topicblockactivitySyncService.setContext(context);
			topicblockactivitySyncService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(topicblockactivitySyncService);
	}

	/**
	 * This is the SyncService to fetch the details for the students enrolled in
	 * a module or not.
	 * 
	 * @param context
	 *            The context from which the service end call.
	 */
	private void startStudentEnrolledService(Context context) {
		// Requested from the topic-list success, for the teacher package under BUILD_CONFIG 1.
		INetworkService studentEnrolledService = getSyncInstance(EnrolledStudentDetailSyncService.class);
		if (studentEnrolledService != null) {
			CopyOnWriteArrayList<String> tmpList = studentEnrolledService
					.getTotalServiceNameList();
			tmpList.add(studentEnrolledService.getServiceName());
			studentEnrolledService.setTotalServiceNameList(tmpList);
			studentEnrolledService.setModuleType("enrolled_student");
			studentEnrolledService.setContext(context);
			studentEnrolledService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(studentEnrolledService);
	}

	
	/**
	 * Sends a local broadcast with the service status.
	 * 
	 * @param serviceType -- the action of the broadcast intent.
	 * @param context -- The context on which the broadcast is now on.
	 * @param status -- the boolean status for the result to be passed.
	 */
	private void sendBroadcast(String serviceType, Context context,
			boolean status) {
		// The intent action and the "servicestatus" extra carry the result, and
		// LocalBroadcastManager delivers only to receivers in this process. workerSucceed sends
		// true and workerFailed sends false for the course file upload.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(serviceType);
		intent.setAction(serviceType);
		bundle.putBoolean("servicestatus", status);
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Decides what to start after the token or member step, and returns true when an initial sync
	 * was started. Without a token or connection it returns false at once. A first or manual run
	 * goes straight to startInitialSync. Otherwise, unless a forced update is pending: a pending
	 * stored status starts the initial sync plus file and image downloads; unfinished course
	 * content starts the initial sync; finished content restarts failed services, or schedules the
	 * next timer when none failed, and returns false.
	 */
	private boolean checkCourseModuleSyncStatus(ISyncWorkerService workerService)
	{
		MLog.warn("MLog------------checkCourseModuleSyncStatus------------");
		Context context = workerService.getWorkerContext();
		boolean syncUserFlagToStart = false;
		MLog.warn("sync start application first sync is ==== "+ApplicationUtil.IS_FIRST);
		ArrayList<ArrayList<String>> coursesList = new ArrayList<ArrayList<String>>();
		if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
				ApplicationUtil.checkInternetConn(context) )
		{
			// IS_FIRST "yes" or a set MANUAL_SYNC_FLAG skips the stored-status checks and goes to
			// the else branch further down.
			if(!ApplicationUtil.IS_FIRST.equals("yes") && !ApplicationConstantBase.MANUAL_SYNC_FLAG)
			{
				try {
					// A pending forced update stops any start, and the result stays false.
					if(!isForceUpdate(context))
					{
						UserEntity userEntity = new UserEntity();
						// result is only taken over once all the steps below have run
						boolean syncStarted;
						// fetchSyncStatusFromDB true, with no course sync running, starts a full
						// run. COURSE_SYNC_FLAG, which startInitialSync sets, keeps a later check
						// from starting a second one.
						if(userEntity.fetchSyncStatusFromDB() && !ApplicationConstantBase.COURSE_SYNC_FLAG)
						{
							MLog.warn("sync start course content sync is pending so start sync");
							startInitialSync(context); 
							if(!ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
									ApplicationUtil.checkInternetConn(context))
							{
								Intent intentSync  = new Intent("com.refresh.syncstarted");
								intentSync.setAction("com.refresh.syncstarted");
								localBroadcastManager.sendBroadcast(intentSync);
								
								// FILE_SYNC_FLAG is set before startFileDownloadSync, so a check
								// that runs in the meantime does not start a second file download.
								ApplicationConstantBase.FILE_SYNC_FLAG = true;
								MLog.warn("sync start FILE sync is pending so please start");
								startFileDownloadSync(context, true);
							}
							if(!ApplicationConstantBase.IMAGE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
									ApplicationUtil.checkInternetConn(context))
							{
								// The same guard applies to images. startImageDownloadSync also
								// sets the flag and sends the started broadcast again.
								ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
								MLog.warn("sync start IMAGE sync is pending so please start");
								startImageDownloadSync(context);
							}
							syncStarted = true;
						}
						else if(!ApplicationConstantBase.COURSE_SYNC_FLAG)
						{
							// When course content is incomplete, failed entries are not replayed
							// one by one. The full initial sync is started, and
							// updateSyncFailedListStatus runs after it.
							if(!userEntity.courseContenSyncStatus())
							{
								MLog.warn("sync start course content sync is pending so start sync");
								startInitialSync(context); 
								try 
								{
									userEntity.updateSyncFailedListStatus();
								} 
								catch (Exception e)
								{
									ApplicationUtil.loggerInfo(e);
								}
								syncStarted = true;
							}
							else
							{
								// Each recognised name restarts the service that produces it. The
								// forum discussion and post names restart from the forum list,
								// because in this class discussions and posts are fetched only as
								// follow-ups in workerSucceed. A name listed twice is restarted
								// twice, and unrecognised names are skipped.
								ArrayList<ArrayList<String>> serviceList = userEntity.getSyncFailedList();
								if(!serviceList.isEmpty() && !ApplicationConstantBase.COURSE_SYNC_FLAG)
								{
									MLog.warn("sync start for failed modules "+serviceList.size());
									for(int i=0 ; i<serviceList.size() ; i++)
									{
										// The first column is null-checked and trimmed before it
										// is compared. The file and image placeholder names
										// restart a download only while that flag is clear.
										// startFileDownloadSync is passed false here, so it leaves
										// FILE_SYNC_FLAG unset.
										String failedServiceName = serviceList.get(i).get(0);
										if(failedServiceName != null)
										{
											if(failedServiceName.trim().equals("talbevel_enrol_get_users_courses_List") || failedServiceName.trim().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL))
											{
												/** /// Enrolled Course Detail Sync  **/
												startCourseSync(context);
											}
											else if(failedServiceName.trim().equals("talbevel_enrol_get_users_courses_completion"))
											{
												startCourseCompletionSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_course_topics_List") || failedServiceName.trim().equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST))
											{
												startTopicSync(context,"topic");	
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_survey_List") || failedServiceName.trim().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL))
											{
												/** /// Refresh Survey     **/
												startSurveySync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL))
											{
												/** /// Refresh Course Participant  **/
												startParticipantSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_survey_List"))
											{
												/** /// Refresh Survey     **/
												startSurveySync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_EVENT_DETAIL))
											{

												startEventSync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.FILE_SYNC_FLAG)
											{
												/** /// File Download Sync   **/
												startFileDownloadSync(context, false);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.IMAGE_SYNC_FLAG)
											{
												/** / /// Image Download Sync   **/
												startImageDownloadSync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_CSS_DOWNLOAD)){
												startDownloadCSSFromServer(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_forums_List") || failedServiceName.trim().equals("local_melimucourse_get_forum_discussions_checksum") 
													|| failedServiceName.trim().equals("local_melimucourse_get_discussions_post_checksum"))
											{
												/** /// Refresh Forum  **/
												startForumSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_topic_resources_List"))
											{
												/** /// Refresh Resource  **/
												startTopicResourceSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_quizzes_List"))
											{
												/** / /// Refresh Quiz   **/
												startQuizSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_quiz_questions_List"))
											{
												/** /// Refresh Quiz Question  **/
												startQuizQuestionSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_category_questions_List"))
											{
												/** /// Refresh Quiz Category Question   **/
												startQuizQuestionBank(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_assignment_List"))
											{
												/** /// Refresh Assignment **/
												startAssignmentSync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM))
											{
												/** /// Refresh Content Deletion List  **/
												startContentDeletionSync(context);
											}
										}
									}
									try 
									{
										// Updated once, after all the restarts have been fired.
										userEntity.updateSyncFailedListStatus();
									} 
									catch (Exception e)
									{
										ApplicationUtil.loggerInfo(e);
									}
								}
								else
								{
									MLog.warn("sync start schedule timer please");
									// No failed services, so the next course content sync is
									// scheduled instead.
									scheduleSyncTimerForCourseContent(context);
								}
								// False even when failed services were restarted; only a full
								// initial sync counts as started.
								syncStarted = false;
							}
							// Pending image and file downloads are started after both inner cases,
							// each only while its flag is clear. The file path also broadcasts the
							// started action.
							if(userEntity.fetchImageSyncStatus() && !ApplicationConstantBase.IMAGE_SYNC_FLAG)
							{
								ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
								MLog.warn("sync start for image pending so please start");
								startImageDownloadSync(context);
							}
							if(userEntity.fetchFileSyncStatus() && !ApplicationConstantBase.FILE_SYNC_FLAG)
							{
								Intent intentSync  = new Intent("com.refresh.syncstarted");
								intentSync.setAction("com.refresh.syncstarted");
								localBroadcastManager.sendBroadcast(intentSync);
								
								ApplicationConstantBase.FILE_SYNC_FLAG = true;
								MLog.warn("sync start for file pending so please start");
								startFileDownloadSync(context, true);

							}
						}
						else{
							MLog.warn("sync log start no action required");
							syncStarted = false;
						}
						syncUserFlagToStart = syncStarted;
					}
					else
						MLog.warn("sync log no need to start sync as its force update");
				}
				catch(Exception _e)
				{
					ApplicationUtil.loggerInfo(_e);
				}
			}
			else
			{
				MLog.warn("sync start check start for modules is inside manual or first is yes == ApplicationUtil.IS_FIRST "+ApplicationUtil.IS_FIRST+" === ApplicationConstant.MANUAL_SYNC_FLAG == "+ApplicationConstantBase.MANUAL_SYNC_FLAG);
				// Both one-shot markers are cleared before the apk check, so a refused check still
				// consumes them.
				ApplicationUtil.IS_FIRST = "no";
				ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
				// An apk that checkApkStatusStartService rejects blocks the initial sync. The
				// status list is cleared either way.
				if(checkApkStatusStartService(workerService.getWorkerContext()))
				{
					startInitialSync(context);
					syncUserFlagToStart = true;
				}
				SyncStatusListDto.getSyncListStatusDtoInstance().getSyncStatusList().clear();
			}
		}
		else
			MLog.warn("sync start not done either user is offline or not having internet connection");
		return syncUserFlagToStart;
	}


	private void scheduleSyncTimerForCourseContent(Context context)
	{
		UserEntity userEntity = new UserEntity();
		// This is the elapsed value used below; a result of -1 skips the timer.
		long syncDelayedTime = userEntity.fetchSyncTimeDifference();
		if(syncDelayedTime != -1)
		{
			// Gives the time left until 28800 has elapsed, or 0 once it has. For example 10000
			// gives 18800, 30000 gives 0 and 28800 gives 0. The trailing 28800L choice is never
			// reached, because the first two tests cover every value.
			syncDelayedTime = 28800L >= syncDelayedTime ? (28800L - syncDelayedTime) : (syncDelayedTime >= 28800L ? 0L : 28800L);
			MLog.warn("sync start timer when sync need not to be start  syncDelayedTime == "+syncDelayedTime);
			// The remaining delay is sent to SyncEventManager as a timer event.
			SyncEventManager.getSyncEventManagerInstance().fireEventSyncTimer(syncDelayedTime);
		}
		else
			MLog.warn("sync need not be start as time difference is -1");
	}

	/**
	 * Begins a full run: a new sync id, a started broadcast, the "0" status in the database and
	 * the course flag, followed by a batch of fire-and-forget services. startCourseSync opens the
	 * main chain that workerSucceed continues. The other services are one-off uploads and fetches,
	 * several of them limited by build config, package or application key.
	 */
	private void startInitialSync(Context context)
	{
		try
		{
			UserEntity entity = new UserEntity();			
			// The sync id is the current Unix time as text. It is saved in user settings and
			// passed to ActivityWallManager, so the status records of this run share it. A failure
			// here is logged, and the run still starts.
			syncId = ""+ApplicationUtil.getCurrentUnixTime();
			ContentValues values = new ContentValues();
			values.put("sync_id",syncId);
			entity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
			
			ActivityWallManager.getActivityManagerInstance().setSyncID(syncId);
		}
		catch(Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
		// notify listeners that the sync has started
		Intent intentSync  = new Intent("com.refresh.syncstarted");
		intentSync.setAction("com.refresh.syncstarted");
		localBroadcastManager.sendBroadcast(intentSync);


		UserEntity userEntity = new UserEntity();
		try
		{
			System.out.println("update status int--->"+ApplicationUtil.userId);
			// Stores status "0" before any service runs. The offline and no-token completion paths
			// store the same value.
			userEntity.updateSYNCStatusInDB("0");
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}

		ApplicationUtil.DOWNLOADING_DIRECTORY = context.getString(R.string.sync_info);
		// COURSE_SYNC_FLAG stays set until syncSucceed, syncInteruppted, a completion status write
		// or a manual token failure clears it. Until then, checkCourseModuleSyncStatus does not
		// start another course sync.
		ApplicationConstantBase.COURSE_SYNC_FLAG = true;
		ApplicationConstantBase.COURSE_FINDER_DONE = false;
		// Gives this run a fresh status DTO.
		SyncStatusListDto.resetSyncListDTOInstance();

		// start category sync if build flag = 1
		if(ApplicationConstantBase.BUILD_CONFIG == 1)
		{
			startCourseCategorySync(context);
		}
		else if(ApplicationConstantBase.EMAIL_LOGIN == 1 && !ApplicationConstant.SERVICE_URL.contains("cuea.talbevel.com") && ApplicationUtil.checkApplicationDifferenceKey(context) != 2){
			// Without BUILD_CONFIG 1, the university detail check runs only when EMAIL_LOGIN is 1,
			// the key is not 2 and SERVICE_URL does not contain the excluded host.
			startUniversityDetailSync(context);
		}

		if(ApplicationUtil.checkApplicationPackage(context)){
			startCompliantService(context);
		}

		/** /// Start Course Module List  **/
		startCourseSync(context);      

		startBroadcastSync(context);
		
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
			startModuleLableDetailService(context);


		uploadUserPicture(context);
		// Survey answers are not sent while the survey attempt screen has its static flag set.
		if(!TalbevelSurveyAttemptActivity.survey_attempt_on)
		    sendSurveyQuestionResponce(context);
		sendPendingNotes(context);
		if(!ApplicationUtil.checkApplicationPackage(context))
			sendTopicAnalyticToServer(context);
		if(!ApplicationUtil.checkApplicationPackage(context))
			sendBlockAnalyticToServer(context);
		getConfigurationDetails(context);
		sendUserTimeZonetoServer(context);
		sendCourseReportLogToServer(context);
		if(!ApplicationUtil.checkApplicationPackage(context))
			sendTopicReadCountToServer(context);
		// GCM registration runs for every application key except 3.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3)
			checkGCMRegisteration(context);
	}


	private void startUniversityDetailSync(Context context)
	{
		// Identifies the user to the central server by user name. If reading the name fails, the
		// stack trace is printed and the request is sent without it.
		CentralUserDTO centralUserServerDTO = new CentralUserDTO();
		UniversityDetailMainDTO universityDetail =  new UniversityDetailMainDTO();
		UserEntity userEntityDB = new UserEntity();
		universityDetail.setUserDTO(centralUserServerDTO);
		try
		{
			universityDetail.getUserDTO().setWhichField("username");
			universityDetail.getUserDTO().setCheckUser(userEntityDB.getUserData("user_name"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		INetworkService 	serviceRequest 						= getSyncManagerInstance().getSyncInstance(UserCentralSeverAuthenticationService.class);
		if(serviceRequest != null)
		{
			serviceRequest.setContext(context);
			serviceRequest.setEntityDTO(universityDetail);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}


	private void startTopicResourceSync(Context context)
	{
		INetworkService serviceRequest = getSyncInstance(TopicResourceListSyncService.class);

		if(serviceRequest != null)
		{	
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setModuleType("topicresource");
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}


	private void startEventSync(Context context)
	{
		String coursePageNo = "0";
		// The paging value for events is read from checksum_users for this service and user, as
		// EventListSyncService stores it.
		ArrayList<ArrayList<String>> pageEntry = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = ? and user_id = ?", new String[]{ApplicationConstantBase.GET_EVENT_DETAIL, ApplicationUtil.userId}, null, null, null);
		// If several rows match, the loop keeps the last row's value; if none match, the value
		// stays "0".
		if(pageEntry != null && !pageEntry.isEmpty())
			for(int i = 0; i < pageEntry.size(); i++) { coursePageNo = pageEntry.get(i).get(0); }
		IPageNetworkService networkService = (IPageNetworkService)getSyncManagerInstance().getSyncInstance(EventListSyncService.class);
		if(networkService != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
			serviceNameList.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceNameList);
			networkService.setModuleType("event");
			networkService.setContext(context);
			networkService.setEntityTime(coursePageNo);
			// Each paged service starts with 0 received and a total count of 1.
			networkService.setClientReceivedCount(0L);
			networkService.setTotalCount(1L);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
	}


	private void startBroadcastSync(Context context)
	{
		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		String coursePageNo = "0";
		// The checksum row is chosen by service name alone, not also by user as in startEventSync.
		// The last matching row wins, and "0" is used if none matches.
		ArrayList<ArrayList<String>> pageEntry = applicationUtil.uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '"+ApplicationConstantBase.GET_USER_BROADCAST_DETAIL+"'", context);
		if(pageEntry != null && !pageEntry.isEmpty())
			for(int i = 0; i < pageEntry.size(); i++) { coursePageNo = pageEntry.get(i).get(0); }
		IPageNetworkService networkService = (IPageNetworkService)getSyncManagerInstance().getSyncInstance(BroadcastSyncService.class);
		if(networkService != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
			serviceNameList.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceNameList);
			networkService.setModuleType("broadcast");
			networkService.setContext(context);
			networkService.setEntityTime(coursePageNo);
			networkService.setClientReceivedCount(0L);
			networkService.setTotalCount(1L);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
	}



	private void startQuizAttemptedList(Context context)
	{

		INetworkService serviceRequest = getSyncInstance(QuizAttemptedListSyncService.class);
		if(serviceRequest != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setModuleType("quizattempt");
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}


	private void startAdminParticipantList(Context context)
	{

		// Started only from the participant-list success outside key 3. Its own success starts the
		// inbox, sent messages and notes.
		INetworkService serviceRequest = getSyncInstance(AdminparticipantListSyncService.class);
		if(serviceRequest != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setModuleType("adminparticipant");
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}	
	private void startMovedopicItemList(Context context)
	{

		// The moved topic items request carries no module type.
		INetworkService serviceRequest = getSyncInstance(MovedTopicItemListSyncService.class);
		if (serviceRequest!=null)
		{
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest
					.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(serviceRequest);
	}


	private void startAssignmentMarks(Context context)
	{

		// Assignment marks are started by startModuleSync; no module type is set.
		INetworkService serviceRequest = getSyncInstance(AssignmentMarksSyncService.class);
		if (serviceRequest != null) {
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest
					.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
		.fireEventStartNetworkService(serviceRequest);
	}	




	/**
	 * For the teacher package, the teacher sync class is looked up by name and built through
	 * ApplicationUtil.createObject with its one-argument (Object) constructor, given the context.
	 * Student apps construct HighFrequencySync directly. Neither object is kept. A missing class
	 * or constructor is logged; other exceptions propagate to syncStarted's catch.
	 */
	private void startHighFrequencySync(Context context)
	{
		if(ApplicationUtil.checkApplicationPackage(context))
		{
			MLog.warn("sync manager high frequency teacher start");
			try
			{   Class<?>[] types = new Class<?>[] {Object.class}; 
			    Constructor<?> highFrequencyConstructor = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync").getConstructor(types);
			    ApplicationUtil.createObject(highFrequencyConstructor, new Object[] { context });
			}
			catch (ClassNotFoundException e) 
			{ 
				ApplicationUtil.loggerInfo(e);
			} 
			catch (NoSuchMethodException e) 
			{ 
				ApplicationUtil.loggerInfo(e);
			} 
		}
		else
		{
			MLog.warn("sync manager high frequency student start");
			HighFrequencySync highFrequencySync = new HighFrequencySync(context);
		}
	}


	/**
	 * Does the same bookkeeping as workerSucceed with a false status, then handles the few
	 * failures that affect the run. A failed deletion checksum still leads to the module sync. A
	 * failed image or file placeholder clears its flag. A failed token call during a manual sync
	 * stops everything. A failed course file upload closes the progress view with status false.
	 * Unlike workerSucceed, nothing here runs inside a try block.
	 */
	@Override
	public void workerFailed(ISyncWorkerService workerService) {
		String workerServiceName = workerService.getWorkerServiceName();
		Context context = workerService.getWorkerContext();
		MLog.warn("worker failed for service name=== "
				+ workerService.getWorkerServiceName());
		if (workerService.getTotalServiceArrayList() != null) {
			if (workerService.getTotalServiceArrayList().contains(
					workerService.getWorkerServiceName())) {
				workerService.getTotalServiceArrayList().remove(
						workerService.getWorkerServiceName());
			}
		}
		SyncManagerUtil.getSyncSyncManagerUtilInstance(
				workerService.getWorkerContext()).setWorkerServicesSyncStatus(
				workerService.getWorkerServiceName(),
				workerService.getWorkerContext(), workerService, false, getSyncID());
		
	  
		// There is no module-type check here, unlike in the success branch, so any failed deletion
		// checksum leads on.
		if(workerServiceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)){
			CoursesEntity courseEntity = new CoursesEntity(context);
			if(ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)){
			ArrayList<ArrayList<String>> enrolledCourseList = courseEntity.getCourseAsPerEnrollment();
			if(enrolledCourseList != null && !enrolledCourseList.isEmpty()){
				startModuleSync(workerService.getWorkerContext());
			}else{
				MLog.warn("sync do nothing as its esp build and all courses are free "+ApplicationConstantBase.BUILD_CONFIG);
			}
			}else{
				startModuleSync(workerService.getWorkerContext());
			}
			    }
			
			if(workerServiceName.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)){
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			}else if(workerServiceName.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)){
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}
			if (workerServiceName != null
					&& workerServiceName
							.equals(ApplicationConstantBase.GET_USER_TOKEN)) {
				// Only a manual run is stopped; an automatic run continues after a token failure.
				if (ApplicationConstantBase.MANUAL_SYNC_FLAG) {
					// Stops the sync and clears all four flags, including MANUAL_SYNC_FLAG, so the
					// next check does not take the manual branch.
					ApplicationUtil.shutDownSync(context);
					ApplicationConstantBase.COURSE_SYNC_FLAG= false;
					ApplicationConstantBase.FILE_SYNC_FLAG= false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG= false;
					ApplicationConstantBase.MANUAL_SYNC_FLAG= false;
					MLog.error("sync is interrupted as login token webservice is failed so please do actions"); 
					
					if (this.scheduler != null) {
						this.scheduler.shutdownNow();
						this.scheduler = null;
					}
				}
			}
		
		 if (workerServiceName.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+ "/createCourseFile.php")) {
			 sendBroadcast("com.progress.dismiss",context, false);
		 }
	}
	
	
	
	/**
	 * moduleKey doubles as the module type. It is "topic" in normal runs and
	 * "addition_topic_concept" after adding a topic or concept, which workerSucceed answers with a
	 * reduced refresh.
	 */
	private void startTopicSync(Context context, String moduleKey){
		MLog.warn("sync manager sync for the module -"+moduleKey);
		INetworkService iNetworkService = getSyncInstance(TopicSyncService.class);
		if (iNetworkService != null) {
			if(!moduleKey.equals("addition_topic_concept")){// the service is counted in the total list except for this module
		        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
		        totalServiceArrayList.add(iNetworkService.getServiceName());
		        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			}
	        iNetworkService.setModuleType(moduleKey);
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
		.fireEventStartNetworkService(iNetworkService);
	}

	private void startAssignmentSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(AssignmentSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("assignment");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Public, unlike the other start methods. It is called from the course list success under
	 * BUILD_CONFIG 1.
	 */
	public void startCourseTypeSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(CourseTypeSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("coursetype");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	private void startQuizSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(QuizSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("quiz");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * The topic pages request carries no module type.
	 */
	private void startPageSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(TopicPagesSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * moduleId is an enrolled course's server id from startModuleSync, sent as the entity id.
	 */
	private void startTopicCompletionSync(Context context, String moduleId) {
		INetworkService iNetworkService = getSyncInstance(TopicCompletionSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("topiccompletion");
			iNetworkService.setEntityID(moduleId);
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Module type "deletecontent" is the value that the deletion branch in workerSucceed tests
	 * for.
	 */
	private void startContentDeletionSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(DeleteContentChecksumService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
	        iNetworkService.setContext(context);
			iNetworkService.setModuleType("deletecontent");
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Started for each enrolled course, only when the live_classes_config setting is "1".
	 */
	private void startLiveClassTrainingSync(Context context, String id) {
		INetworkService iNetworkService = getSyncInstance(TalbevelLiveClassSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("live_classes");
	        iNetworkService.setContext(context);
	        iNetworkService.setEntityID(id);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * One deletion checksum request is made per enrolled course id.
	 */
	private void startParticipantDeletionSync(Context context, String id) {
		INetworkService iNetworkService = getSyncInstance(DeleteParticipantChecksumService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("deleteparticipant");
	        iNetworkService.setContext(context);
	        iNetworkService.setEntityID(id);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}
	
	private void startSurveySync(Context context) {
		INetworkService iNetworkService = getSyncInstance(SurveySyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("survey");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}
	
	
	/**
	 * Sends one participant request covering all participant courses, with their ids joined by
	 * commas. Courses 12 and 15 build "12," and then "12,15,", which becomes "12,15" once the
	 * trailing comma is dropped. No participant courses means no request. Any exception is logged.
	 */
	private void startParticipantSync(Context context) {
		try {
					CoursesEntity coursesEntity = new CoursesEntity(context);
		ArrayList<ArrayList<String>> participantCourseList = coursesEntity.getCourseParticipant();
		  if (participantCourseList != null && !participantCourseList.isEmpty()) {
			  String courseid="";
				for (int i = 0; i < participantCourseList.size(); i++) {
					ArrayList<String> resultArrList2 = participantCourseList.get(i);
					String cId = resultArrList2.get(0);
						String coursename = resultArrList2.get(1);			
					courseid=courseid+ cId +",";
					}

				// drop the trailing comma
				if (courseid.length()>1){
					courseid=courseid.substring(0,courseid.length()-1);
				}
				  if(courseid != null && courseid.length() >=1){
					  @SuppressWarnings("unchecked")
					IPageNetworkService iNetworkService = (IPageNetworkService) getSyncInstance(ParticipantListSyncService.class);
						if (iNetworkService != null) {
					        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
					        totalServiceArrayList.add(iNetworkService.getServiceName());
					        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
							ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
							moduleParameterDTO.setCourseId(courseid);
							moduleParameterDTO.setTimeValue("0");
							moduleParameterDTO.setIsNew(false);
							// The time value and max time both start at "0", with 0 received out
							// of a total count of 1.
							iNetworkService.setModuleType("participantlist");
							iNetworkService.setEntityDTO(moduleParameterDTO);
							iNetworkService.setClientReceivedCount(0L);
							iNetworkService.setTotalCount(1L);
							iNetworkService.setMaxTime("0");
					        iNetworkService.setContext(context);
					        iNetworkService.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(iNetworkService);
				}
				  if(courseid != null && courseid.isEmpty()){
					  @SuppressWarnings("unchecked")
					IPageNetworkService iNetworkService = (IPageNetworkService) getSyncInstance(ParticipantListSyncService.class);
						if (iNetworkService != null) {
					        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
					        totalServiceArrayList.add(iNetworkService.getServiceName());
					        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
							ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
							moduleParameterDTO.setCourseId("-1");
							moduleParameterDTO.setTimeValue("0");
							moduleParameterDTO.setIsNew(true);
							iNetworkService.setModuleType("participantlist");
							iNetworkService.setEntityDTO(moduleParameterDTO);
							iNetworkService.setClientReceivedCount(0L);
							iNetworkService.setTotalCount(1L);
							iNetworkService.setMaxTime("0");
					        iNetworkService.setContext(context);
					        iNetworkService.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(iNetworkService);
				}
		  }
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	
	}

	
	
	private void startForumSync(Context context) {

		INetworkService iNetworkService = getSyncInstance(ForumListSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("forum");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);

	}

	
	
	
	
private void startForumDiscussionSync(Context context) {
		INetworkService iNetworkService = getSyncManagerInstance().getSyncInstance(ForumDiscussionChecksumListSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("forumdiscussion");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

private void startForumDiscussionPostSync(Context context) {
	INetworkService iNetworkService = getSyncManagerInstance().getSyncInstance(ForumDiscussionPostListSyncService.class);
	if (iNetworkService != null) {
        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
        totalServiceArrayList.add(iNetworkService.getServiceName());
        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
		iNetworkService
				.setModuleType("forumpost");
        iNetworkService.setContext(context);
        iNetworkService.setInput();
	}
	SyncEventManager.getSyncEventManagerInstance()
			.fireEventStartNetworkService(iNetworkService);
}
	
	

/**
 * Completion step for key 3. Online and with a token, the run flags are cleared. memberArrList is
 * then reloaded from the database, so it is full again after this call. For each member, online
 * and with a token, last_sync_time is stamped, sync_pending_status is set to "1" and the timer is
 * rescheduled, once per member. Otherwise updateSYNCStatusInDB("0") runs once per member. Errors
 * are logged.
 */
private void setUpdateSyncStatusForParentApp(Context context){
	try {	
		if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
			if(ApplicationUtil.checkInternetConn(context)){
				ApplicationConstantBase.COURSE_SYNC_FLAG=false;
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		    }
		}
		// Replaces the list that syncSucceed emptied member by member.
		memberArrList = ApplicationUtil
		.getInstance()
		.selectListFromQuery(
		"SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role!='parent'",
		context);
		if (memberArrList != null && memberArrList.size()>0) {
			for (int j = 0; j <memberArrList.size(); j++) {
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
					if(ApplicationUtil.checkInternetConn(context)){
						String userId = memberArrList.get(j).get(0);
						MLog.warn("member whose sync pending corrected--"+userId);
						MLog.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ ApplicationUtil.getCurrentUnixTime());
						ContentValues updateContentValues = new ContentValues();
						updateContentValues.put(
								"last_sync_time",
								Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
						updateContentValues.put("sync_pending_status",
								"1");
						// The where clause puts the member id between single quotes.
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"user_setting",
										updateContentValues,
										context,
										"user_id='"
												+ userId
												+ "'",
										null);
						scheduleSyncTimerForCourseContent(context);
					}else{
						MLog.warn("course content sync is fully not done so set pending status 1 in DB token blank");
						UserEntity userEntity = new UserEntity();
						System.out.println("update status parent"+ApplicationUtil.userId);
						userEntity.updateSYNCStatusInDB("0");
					}
				}else{
					MLog.warn("course content sync is fully not done so set pending status 1 in DB token blank");
					UserEntity userEntity = new UserEntity();
					System.out.println("update status parent1"+ApplicationUtil.userId);
					userEntity.updateSYNCStatusInDB("0");
				}
			}
		}
	} catch (Exception e) {
		ApplicationUtil.loggerInfo(e);
	}
}

/**
 * Stores the file and image download status in the DB and, once course structure, file and image sync
 * are all done, records the last sync time; otherwise marks the sync as pending.
 * 
 * @param context
 */
private void setCourseSyncStatusINDB(Context context) {

	// Order matters here. course_structure is read first; then file_download and image_download
	// are rewritten from the current download state and read back. Only when all three are true
	// are the flags cleared, last_sync_time stamped, sync_pending_status set to "1" and the timer
	// rescheduled; otherwise the flags stay as they are. Offline or without a token, status "0" is
	// stored instead.
	try {
		if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
			if(ApplicationUtil.checkInternetConn(context)){
				UserEntity userEntity = new UserEntity();
				boolean courseSyncStatus = userEntity.fetchUserSyncStatus("course_structure");
				boolean isfileNotDownloaded = userEntity.fetchFileStatus();
				// fetchFileStatus true means files are still missing, which is stored as "0";
				// false is stored as "1". Images follow the same rule.
				if(isfileNotDownloaded){
					userEntity.updateUserSyncStatus("file_download", "0");
				}else{
					userEntity.updateUserSyncStatus("file_download", "1");
				}
				boolean isimageNotDownloaded = userEntity.fetchImageStatus();
				if(isimageNotDownloaded){
					userEntity.updateUserSyncStatus("image_download", "0");
				}else{
					userEntity.updateUserSyncStatus("image_download", "1");
				}

				boolean fileSyncStatus = userEntity.fetchUserSyncStatus("file_download");
				boolean imageSyncStatus = userEntity.fetchUserSyncStatus("image_download");
				// course_structure was read before the two rewrites above, so its value reflects
				// the state at entry.
				if(imageSyncStatus && fileSyncStatus && courseSyncStatus){
					ApplicationConstantBase.COURSE_SYNC_FLAG=false;
					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					MLog.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ ApplicationUtil.getCurrentUnixTime());
				ContentValues updateContentValues = new ContentValues();
				updateContentValues.put("last_sync_time", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
				updateContentValues.put("sync_pending_status", "1");
				ApplicationUtil.getInstance().updateDataInDB("user_setting", updateContentValues, context,
						"user_id='" + ApplicationUtil.userId + "'", null);
				scheduleSyncTimerForCourseContent(context);
				}
			}else{// If no internet
				MLog.warn("course content sync is not done device is offline so mark fail service is not running "+ ApplicationUtil.checkInternetConn(context));
					UserEntity userEntity = new UserEntity();
					System.out.println("update status parent2"+ApplicationUtil.userId);
					userEntity.updateSYNCStatusInDB("0");
			}
		}else{
			MLog.warn("course content sync is fully not done so set pending status 1 in DB token blank");
			UserEntity userEntity = new UserEntity();
			System.out.println("update status parent3"+ApplicationUtil.userId);
			userEntity.updateSYNCStatusInDB("0");
		}
	} catch (Exception e) {

		MLog.warn("sync if failed ");
		ApplicationUtil.loggerInfo(e);
	}}

	/**
	 * SyncManager class is handling all sync related network calls and
	 * synchronization between different modules which are being worked on background
	 * process.
	 */


    /**
     * This method is use for creating SurveyQuestionSyncService for sync all
     * questions of survey
     * 
     * @param context
     */
    private void startSurveyQuestionList(Context context) {
        // Sends the stored surveys' question checksums in batches of 6, one
        // SurveyQuestionSyncService per batch. Each entry is "surveyId,checksum", and entries are
        // joined by "|||". With 8 surveys, rows 0 to 5 collect; row 6 closes the first batch of 6
        // and opens the next; row 7 is last with only 2 rows left, so it closes a batch of 2. With
        // no surveys nothing is requested, and the questions service is recorded as succeeded with
        // no worker.
        ArrayList<ArrayList<String>> resultSet = null;
        long totalCount;
        String strType;
        INetworkService iSurveyQuestion;
        strType = "surveyquestion";

        resultSet = ApplicationUtil.getInstance()
                .uploadListFromDB(
                        "survey",
                        new String[] { "questionnaire_survey_id",
                                "course_server_id", "survey_question_checksum" }, null, context);

        // if there are surveys in local database then request for getting all
        // questions present for these surveys from server
        if (resultSet != null && resultSet.size() > 0) {
            totalCount = resultSet.size();
            int batch = 6;
            String surveyId = "";
            String chekSun = "";
            String outerResult = "";

            ArrayList<String> arrayQuestionNN = new ArrayList<String>();
            for (int p = 0; p < resultSet.size(); p++) {
                ArrayList<String> arrayQR = resultSet.get(p);
                String task_server_id = arrayQR.get(0);
                String task_time_arry = arrayQR.get(2);
                chekSun += task_time_arry;// checkSum string
                surveyId += task_server_id;
                // survey element string with checkSUm & surveyId.
                int currentBatch = (int) totalCount - (arrayQuestionNN.size() * batch);

                // currentBatch is the number of rows not yet in a closed batch, and at most 6
                // means the open batch is the last one. Row p opens a new batch when p is a
                // positive multiple of 6. If it is also the last row, that one-entry batch is
                // closed at once, so 7 surveys give batches of 6 and 1.
                if (p != 0 && (p % batch == 0)) {
                    arrayQuestionNN.add(outerResult);
                    outerResult = task_server_id + "," + task_time_arry + "|||";
                    // condition to add the last block when if remain
                    // results after multiple of batches
                    if (p == resultSet.size() - 1) {
                        arrayQuestionNN.add(outerResult);
                    }
                } else {
                    outerResult += (task_server_id + "," + task_time_arry + "|||");
                    // condition to add outerResult to arrayQuestionNN when
                    // less than 6 results are there in last block
                    if (currentBatch <= 6 && p == resultSet.size() - 1) {
                        arrayQuestionNN.add(outerResult);
                    }
                }
            }

            for (int v = 0; v < arrayQuestionNN.size(); v++) {
                String element = arrayQuestionNN.get(v);
                // Drops the trailing "|||" from each batch.
                if (element != null && element.length() > 3) {
                    element = element.substring(0, element.length() - 3);
                }

                iSurveyQuestion = getSyncInstance(SurveyQuestionSyncService.class);
                if (iSurveyQuestion != null) {
                    // *********add Service names to the total service
                    // list*********//
                    CopyOnWriteArrayList<String> totalList = iSurveyQuestion
                            .getTotalServiceNameList();
                    totalList.add(iSurveyQuestion.getServiceName());
                    iSurveyQuestion.setTotalServiceNameList(totalList);
                    // **************************************************************************//
                    iSurveyQuestion.setModuleType(strType);
                    iSurveyQuestion.setContext(context);
                    iSurveyQuestion.setDataString(element);
                    iSurveyQuestion.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                        iSurveyQuestion);
            }
        } else {

            // With no stored survey, the status write happens directly with a null worker, so the
            // service still appears in the status records.
            SyncManagerUtil.getSyncSyncManagerUtilInstance(context)
                    .setWorkerServicesSyncStatus(
                            "local_melimucourse_get_survey_questions_List",
                            context, null, true, getSyncID());

        }
    }

    /**
     * This method is use for creating SurveyResponceSyncService for Sync
     * response of already given survey
     * 
     * @param context
     */
    private void startSurveyResponceList(Context context) {
        // Uses the same batching as the question list, but each entry pairs a survey id with its
        // stored response checksum, or "0" when none is stored. An exception while building is
        // logged, and the batches finished before it are still sent. With no batches, the response
        // service is recorded as succeeded with no worker.
        ArrayList<ArrayList<String>> checkSumResultList = null;
        SurveyEntity surveyEntity = new SurveyEntity();
        ArrayList<String> surveyIdList = new ArrayList<String>();
        ArrayList<String> arrayList = new ArrayList<String>();
        String cakesum_value;
        try {
            surveyIdList = surveyEntity.surveyIdList();
            if (surveyIdList != null && !surveyIdList.isEmpty()) {
                int totalCount = surveyIdList.size();
                // creating 6 surveyIds/checksums in one string with ||| as
                // delimiter .
                String innerString = "";
                int surveyNum = 6;
                // get checksums for all surveyIds
                for (int i = 0; i < surveyIdList.size(); i++) {
                    String surveyId = surveyIdList.get(i);
                    // If several checksum rows match, only the first one is used.
                    checkSumResultList = ApplicationUtil
                            .getInstance()
                            .uploadListFromDB(
                                    "surveyresponse_checksum_users",
                                    new String[] { "checksum_value" },
                                    "user_id = " + sqlLiteral(ApplicationUtil.userId)
                                            + " and survey_id=" + sqlLiteral(surveyId), context);

                    if (checkSumResultList != null && !checkSumResultList.isEmpty()) {
                        cakesum_value = checkSumResultList.get(0).get(0);
                    } else {
                        cakesum_value = "0";
                    }

                    int currentBatchSurvey = totalCount - (arrayList.size() * surveyNum);
                    if (i != 0 && (i % surveyNum == 0)) {
                        arrayList.add(innerString);
                        innerString = surveyId + "," + cakesum_value + "|||";

                        if (i == surveyIdList.size() - 1) {
                            arrayList.add(innerString);
                        }

                    } else {

                        innerString += (surveyId + "," + cakesum_value + "|||");

                        // condition to add innerString to arrayList when less
                        // than 6 checksums are there in last block
                        if (currentBatchSurvey <= surveyNum && i == surveyIdList.size() - 1) {
                            arrayList.add(innerString);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        if (!arrayList.isEmpty()) {
            // creating and starting SurveyResponceSyncService
            for (int j = 0; j < arrayList.size(); j++) {
                String element = arrayList.get(j);
                if (element != null && element.length() > 3) {
                    element = element.substring(0, element.length() - 3);
                }
                // creating and storing current servive singleton instance
                // in surveyResponceSyncService object

                INetworkService surveyResponceSyncService = getSyncInstance(SurveyResponceSyncService.class);
                if (surveyResponceSyncService != null) {
                    // *********add Service names to the total service
                    // list*********//
                    CopyOnWriteArrayList<String> totalList = surveyResponceSyncService
                            .getTotalServiceNameList();
                    totalList.add(surveyResponceSyncService.getServiceName());
                    surveyResponceSyncService.setTotalServiceNameList(totalList);
                    // **************************************************************************//
                    surveyResponceSyncService.setModuleType("surveyresponse");
                    surveyResponceSyncService.setContext(context);
                    surveyResponceSyncService.setDataString(element);
                    surveyResponceSyncService.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventStartNetworkService(surveyResponceSyncService);
            }
        } else {
            SyncManagerUtil
                    .getSyncSyncManagerUtilInstance(context)
                    .setWorkerServicesSyncStatus(
                            "local_melimucourse_qsurvey_view_response_checksum",
                            context, null, true, getSyncID());
        }
    }

    /**
     * This method is use for creating TopicBlockSyncService
     * 
     * @param context
     */
    private void startTopicBlock(Context context) {
        // For each course the user is enrolled in, and each stored topic of that course, sends one
        // TopicBlockSyncService. The topic id is the entity id, and the topic's blocks are sent as
        // "blockId,modifiedtime" pairs joined by "|||". Blocks b1 at 100 and b2 at 200 give
        // "b1,100|||b2,200", and a topic with no blocks sends "0,0". Courses without topics send
        // nothing.
        String queryString = "Select c.course_server_id"
                + " from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id "
                + " where cu.user_id = " + sqlLiteral(ApplicationUtil.userId);
        ArrayList<ArrayList<String>> courseServerIdList = ApplicationUtil.getInstance()
                .selectListFromQuery(queryString, context);
        if (courseServerIdList == null || courseServerIdList.isEmpty()) {
            // do nothing
        } else {
            for (int i = 0; i < courseServerIdList.size(); i++) {

                ArrayList<String> courrseIdarry = courseServerIdList.get(i);
                String courrseId = courrseIdarry.get(0);
                ArrayList<ArrayList<String>> resultSet = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "topic",
                                new String[] { "topic_server_id", "topic_name" },
                                "course_server_id=" + sqlLiteral(courrseId), context);
                // if topics exist for the course then enter in if condition
                if (resultSet != null && resultSet.size() > 0) {
                    // looping through all the topics and checking cheksums of
                    // table - blocks
                    for (int z = 0; z < resultSet.size(); z++) {
                        String TopicArrayString = "";
                        ArrayList<String> topicIdArry = resultSet.get(z);
                        String topicID = topicIdArry.get(0);

                        ArrayList<ArrayList<String>> resultSet1 = ApplicationUtil
                                .getInstance()
                                .uploadListFromDB(
                                        "blocks",
                                        new String[] { "block_unique_id", "modifiedtime" },
                                        "topic_server_id="
                                                + sqlLiteral(topicID), context);

                        if (resultSet1 != null && !resultSet1.isEmpty()) {
                            // looping through list of blocks with same topic id
                            // for making block-cheksum pairs for further
                            // processing
                            for (int m = 0; m < resultSet1.size(); m++) {
                                ArrayList<String> blockCheckSumArray = resultSet1.get(m);
                                String blockID = blockCheckSumArray.get(0);
                                String chekSum = blockCheckSumArray.get(1);
                                TopicArrayString += blockID + "," + chekSum + "|||";

                            }
                        } else {
                            // if there are no blocks for a particular topic,
                            // block id and checksum are sent as zero
                            TopicArrayString += "0,0|||";
                        }
                        // removing the trailing delimiter
                        if (TopicArrayString != null && TopicArrayString.length() > 3) {
                            TopicArrayString = TopicArrayString.substring(0,
                                    TopicArrayString.length() - 3);
                        }

                        // A separate request is created for every topic, so a course with 5 topics
                        // fires 5 requests.
                        INetworkService t_A_Service = getSyncInstance(TopicBlockSyncService.class);
                        if (t_A_Service != null) {
                            // *********add Service names to the total service
                            // list*********//
                            CopyOnWriteArrayList<String> totalList = t_A_Service
                                    .getTotalServiceNameList();
                            totalList.add(t_A_Service.getServiceName());
                            t_A_Service.setTotalServiceNameList(totalList);
                            // **************************************************************************//
                            t_A_Service.setModuleType("topicblock");
                            t_A_Service.setContext(context);
                            t_A_Service.setEntityID(topicID);
                            t_A_Service.setDataString(TopicArrayString);
                            t_A_Service.setInput();

                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                                t_A_Service);
                    }

                }
            }
        }
    }

    /**
     * Called from the quiz list success, except under key 3, and for a failed quiz-question entry.
     */
    private void startQuizQuestionSync(Context context) {

        INetworkService iQuizQuestion = getSyncManagerInstance().getSyncInstance(
                QuizQuestionSyncService.class);
        if (iQuizQuestion != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iQuizQuestion.getTotalServiceNameList();
            totalList.add(iQuizQuestion.getServiceName());
            iQuizQuestion.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iQuizQuestion.setModuleType("quizquestion");
            iQuizQuestion.setContext(context);
            iQuizQuestion.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iQuizQuestion);
    }

    /**
     * This method is use for getting quiz review data
     * 
     * @param context
     */
    private void startQuizReviewSync(Context context) {

        INetworkService iQuizReview = getSyncManagerInstance().getSyncInstance(
                QuizReviewSyncService.class);
        if (iQuizReview != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iQuizReview.getTotalServiceNameList();
            totalList.add(iQuizReview.getServiceName());
            iQuizReview.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iQuizReview.setModuleType("quizreview");
            iQuizReview.setContext(context);
            iQuizReview.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iQuizReview);
    }

    /**
     * This method is use for creating QuizQuestionBankSyncService
     * 
     * @param context
     */
    private void startQuizQuestionBank(Context context) {
        // Its success, under the category questions service name, leads to
        // startCentralServerUpdation in workerSucceed.
        INetworkService iQuizQuestionBank = getSyncManagerInstance().getSyncInstance(
                QuizQuestionBankSyncService.class);
        if (iQuizQuestionBank != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iQuizQuestionBank.getTotalServiceNameList();
            totalList.add(iQuizQuestionBank.getServiceName());
            iQuizQuestionBank.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iQuizQuestionBank.setModuleType("quizquestionbank");
            iQuizQuestionBank.setContext(context);
            iQuizQuestionBank.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iQuizQuestionBank);
    }

    /**
     * Started after the chat room list succeeds; the request carries no module type.
     */
    private void startChatRoomPostListSync(Context context) {
        INetworkService iChatRoom = getSyncInstance(ChatPostListSyncService.class);
        if (iChatRoom != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iChatRoom.getTotalServiceNameList();
            totalList.add(iChatRoom.getServiceName());
            iChatRoom.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iChatRoom.setContext(context);
            iChatRoom.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(iChatRoom);

    }

    /**
     * Every enrolled course is first registered as not yet synced in ChatRoomListStatusDto, before
     * any request is fired, so the status holder knows the full set of courses when the first
     * reply arrives. Each course then gets its own paged request.
     */
    private void startChatRoomListSync(Context context) {
        // get courses as per user's enrollment
        ArrayList<ArrayList<String>> mElementList = new ArrayList<ArrayList<String>>();
        CoursesEntity mCoursesEntity = new CoursesEntity(context);
        mElementList = null;
        mElementList = mCoursesEntity.getCourseAsPerEnrollment();

        if (mElementList != null && !mElementList.isEmpty()) {
            // initialize singleton ChatRoomListStatusDto instance
            ChatRoomListStatusDto mChatRoomListStatusDto = ChatRoomListStatusDto
                    .getSyncListStatusDtoInstance();
            // we are adding all course in list, so that we can know when all
            // are synced
            for (int k = 0; k < mElementList.size(); k++) {
                ArrayList<String> mCourse = mElementList.get(k);
                // adding course ID in ChatRoomListStatusDto Singleton class,
                // course ID will be used as id for ChatRoomListStatusDto
                // elements. Initially we will have ChatRoomListStatusDto list
                // with all course IDs with false status, in which false means
                // that course is not synced
                mChatRoomListStatusDto.addElementInList(mCourse.get(0), false);
            }
            // initially we don't have any courses synced, so it will be false
            // for all courses
            // we are fetching sync status of all courses and making
            // requests for them separately
            for (int i = 0; i < mElementList.size(); i++) {
                ArrayList<String> mCourse = mElementList.get(i);
                String course_id = mCourse.get(0);
                String checkSum = "0";
                // The chat room checksum is read per user and course. The last matching row wins,
                // "0" is used when none matches, and the value is sent both as time value and as
                // max time.
                ArrayList<ArrayList<String>> cakesumValueGot = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "checksum_users",
                                new String[] { "checksum_value" },
                                "user_id="
                                        + sqlLiteral(ApplicationUtil.userId)
                                        + " and service_name='local_melimucourse_get_chat_rooms"
                                        + "' and course_id=" + sqlLiteral(course_id), context);
                if (cakesumValueGot != null && !cakesumValueGot.isEmpty()) {
                    for (int j = 0; j < cakesumValueGot.size(); j++) {
                        ArrayList<String> mTempList = cakesumValueGot.get(j);
                        checkSum = mTempList.get(0);
                    }
                }

                IPageNetworkService mChatRoomListSyncService = (IPageNetworkService) getSyncInstance(ChatRoomListSyncService.class);
                if (mChatRoomListSyncService != null) {
                    // *********add Service names to the total service
                    // list*********//
                    CopyOnWriteArrayList<String> totalList = mChatRoomListSyncService
                            .getTotalServiceNameList();
                    totalList.add(mChatRoomListSyncService.getServiceName());
                    mChatRoomListSyncService.setTotalServiceNameList(totalList);
                    // **************************************************************************//
                    ModuleParameterDTO infoDto = new ModuleParameterDTO();
                    infoDto.setCourseId(course_id);
                    infoDto.setTimeValue(checkSum);

                    mChatRoomListSyncService.setEntityDTO(infoDto);
                    // clientReceivedCount = 0 initially for each course and
                    // totalCount = 1 initially for each course
                    mChatRoomListSyncService.setClientReceivedCount(0L);// initially
                                                                        // total
                                                                        // synced
                                                                        // count
                    mChatRoomListSyncService.setTotalCount(1L);// initially if
                                                               // one request is
                                                               // left for a
                                                               // course
                    mChatRoomListSyncService.setMaxTime(checkSum);
                    mChatRoomListSyncService.setContext(context);
                    mChatRoomListSyncService.setModuleType("chatroom");
                    mChatRoomListSyncService.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventStartNetworkService(mChatRoomListSyncService);
            }

        }
    }

    /**
     * This method is use for getting message Inbox Synchronized
     * 
     * @param context
     */
    private void startMessageInboxSyncc(Context context) {
        // for application type 3 with a parent set, the parent's id is used
        // as receiver id

        String receiver_id = ApplicationUtil.userId;
        // Under key 3 the inbox is fetched for the parent, unless no parent name is set or the
        // parent id is "1"; in those cases the signed-in user's id stays. Other keys always use
        // the signed-in user.
        int getApp = ApplicationUtil.checkApplicationDifferenceKey(context);
        if (getApp == 3) {
            if (ApplicationUtil.userNameParent.isEmpty()
                    || ApplicationUtil.userIdParent.equals("1")) {
            } else {
                receiver_id = ApplicationUtil.userIdParent;
            }
        }

        // The checksum is looked up for that receiver and the all-messages service. The last
        // matching row wins, and "0" is used if none matches.
        ArrayList<ArrayList<String>> getCheckSum = ApplicationUtil
                .getInstance()
                .uploadListFromDB(
                        "checksum_users",
                        new String[] { "checksum_value" },
                        "user_id=" + sqlLiteral(receiver_id) + " and service_name='"
                                + ApplicationConstantBase.GET_USER_ALL_MESSAGES
                                + "'", context);
        String cakesumValue = "0";
        if (getCheckSum != null && !getCheckSum.isEmpty()) {

            for (int i = 0; i < getCheckSum.size(); i++) {
                ArrayList<String> arrayList = getCheckSum.get(i);
                cakesumValue = arrayList.get(0);
            }
        } else {
            cakesumValue = "0";
        }

        IPageNetworkService iMessageInboxList = null;
        iMessageInboxList = (IPageNetworkService) getSyncInstance(MessageInboxListSyncService.class);
        if (iMessageInboxList != null) {

            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iMessageInboxList.getTotalServiceNameList();
            totalList.add(iMessageInboxList.getServiceName());
            iMessageInboxList.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iMessageInboxList.setEntityTime(cakesumValue);
            iMessageInboxList.setClientReceivedCount(0L);
            iMessageInboxList.setTotalCount(1L);
            iMessageInboxList.setContext(context);
            iMessageInboxList.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iMessageInboxList);

    }

    /**
     * This method is use for getting Notes Synchronized
     * 
     * @param context
     */
    private void startNotesSync(Context context) {
        // get elements of all courses attended by user
        ArrayList<ArrayList<String>> mElementList = new ArrayList<ArrayList<String>>();
        // Runs only when the user has enrolled courses, and one request covers them all. For
        // example, user 7 with courses 3 and 4 sends "7,3|||7,4" as data, with the stored notes
        // checksum as entity time.
        CoursesEntity mCoursesEntity = new CoursesEntity(context);
        mElementList = null;
        mElementList = mCoursesEntity.getCourseAsPerEnrollment();
        if (mElementList != null && !mElementList.isEmpty()) {
            String checkSum = "0";

            // read for this service and user, as NotesListSyncService stores it
            ArrayList<ArrayList<String>> cakesumValueGot = DBAdapter.getDBAdapterInstance(context)
                    .selectRecordsFromDB(
                            "checksum_users",
                            new String[] { "checksum_value" },
                            "service_name = ? and user_id = ?",
                            new String[] { ApplicationConstantBase.GET_NOTES_DETAIL, ApplicationUtil.userId },
                            null, null, null);
            if (cakesumValueGot != null && !cakesumValueGot.isEmpty()) {
                for (int j = 0; j < cakesumValueGot.size(); j++) {
                    ArrayList<String> mTempList = cakesumValueGot.get(j);
                    checkSum = mTempList.get(0);
                }
            }
            // changing ApplicationUtil.totalDataSize
            ApplicationUtil.totalDataSize = mElementList.size();
            String userCourseId = "";
            for (int i = 0; i < mElementList.size(); i++) {
                ApplicationUtil.currentDownloadIndex = i + 1;
                ArrayList<String> mCourse = mElementList.get(i);
                String course_id = mCourse.get(0);
                userCourseId += ApplicationUtil.userId + "," + course_id + "|||";
            }
            if (userCourseId != null && userCourseId.length() > 3) {
                userCourseId = userCourseId.substring(0, userCourseId.length() - 3);
            }

            IPageNetworkService iNotesList = null;
            iNotesList = (IPageNetworkService) getSyncInstance(NotesListSyncService.class);

            if (iNotesList != null) {
                // *********add Service names to the total service
                // list*********//
                CopyOnWriteArrayList<String> totalList = iNotesList.getTotalServiceNameList();
                totalList.add(iNotesList.getServiceName());
                iNotesList.setTotalServiceNameList(totalList);
                // **************************************************************************//
                iNotesList.setModuleType("notes");
                iNotesList.setClientReceivedCount(0L);
                iNotesList.setTotalCount(1L);
                iNotesList.setContext(context);
                iNotesList.setDataString(userCourseId);
                iNotesList.setEntityTime(checkSum);
                iNotesList.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                    iNotesList);

        }
    }

    /**
     * This method is use for getting message send SynchronizeD
     * 
     * @param context
     */
    private void startMessageSendSync(Context context) {
        // for application type 3 the parent's id is used as receiver id

        String receiver_id = ApplicationUtil.userId;
        // Under key 3 the parent id is used without the empty-name check that
        // startMessageInboxSyncc applies.
        int getApp = ApplicationUtil.checkApplicationDifferenceKey(context);
        if (getApp == 3) {
            receiver_id = ApplicationUtil.userIdParent;
        }

        ArrayList<ArrayList<String>> getCheckSum = ApplicationUtil
                .getInstance()
                .uploadListFromDB(
                        "checksum_users",
                        new String[] { "checksum_value" },
                        "user_id=" + sqlLiteral(receiver_id) + " and service_name='"
                                + ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES
                                + "'", context);
        String cakesumValue = "0";
        if (getCheckSum != null && !getCheckSum.isEmpty()) {

            for (int i = 0; i < getCheckSum.size(); i++) {
                ArrayList<String> arrayList = getCheckSum.get(i);
                cakesumValue = arrayList.get(0);
            }
        } else {
            cakesumValue = "0";
        }

        IPageNetworkService iMessageSendList = null;
        iMessageSendList = (IPageNetworkService) getSyncInstance(MessageSendBoxSyncService.class);
        if (iMessageSendList != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iMessageSendList.getTotalServiceNameList();
            totalList.add(iMessageSendList.getServiceName());
            iMessageSendList.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iMessageSendList.setEntityTime(cakesumValue);

            iMessageSendList.setClientReceivedCount(0L);
            iMessageSendList.setTotalCount(1L);
            iMessageSendList.setContext(context);
            iMessageSendList.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iMessageSendList);

    }

    /**
     * Any object of exactly this class counts as equal, and no field is compared. Subclasses and
     * null are not equal.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any inner quote, so "5" becomes
     * '5' and a'b becomes 'a''b'. String.valueOf turns null into the text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Retries events whose calender_uri is 'n' for the current user. The columns used are 1 server
     * id, 2 title, 3 description, 10 start and 13 end (both Unix seconds), and 14 location. A span
     * over 120 seconds gives two 2-minute entries, one ending at the start and one ending at the
     * end, and only the second URI is kept; start 1000 and end 5000 give 880 to 1000 and 4880 to
     * 5000. Shorter spans get one entry from start to end, and missing times get one entry at 0,
     * 0.
     */
    private void reinsertEventsToCalender(Context context) {
        try {
            ArrayList<ArrayList<String>> eventListWhichFailedToInsertInDevice = ApplicationUtil
                    .getInstance().uploadListFromDB1("event", null,
                            "calender_uri = 'n' AND user_id ="
                                    + sqlLiteral(ApplicationUtil.userId), context);
            for (int listIndex = 0; listIndex < eventListWhichFailedToInsertInDevice.size(); listIndex++) {
                String startTime = eventListWhichFailedToInsertInDevice.get(listIndex).get(10);
                String endTime = eventListWhichFailedToInsertInDevice.get(listIndex).get(13);
                String insertId = "n";
                // Non-numeric times throw NumberFormatException. The catch below handles it, which
                // ends the loop for later rows.
                if (startTime != null && endTime != null) {
                    long start = Long.parseLong(startTime);
                    long end = Long.parseLong(endTime);
                    if (end > start && (end - start) > 120) {
                        insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                                .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(14),
                                start - (2 * 60), start,
                                context, "", "", 0, 0L);
                        insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                                .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(14),
                                end - (2 * 60), end,
                                context, "", "", 0, 0L);
                    } else {
                        insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                                .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(14), Long.parseLong(eventListWhichFailedToInsertInDevice
                                        .get(listIndex).get(10)),
                                Long.parseLong(eventListWhichFailedToInsertInDevice.get(listIndex)
                                        .get(13)), context, "", "", 0, 0L);
                    }
                } else {
                    insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                            .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                            listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                            listIndex).get(14), 0, 0, context, "", "", 0, 0L);
                }

                // An empty result is stored as "n" again so that the next retry picks the row up.
                if (insertId.equals("")) {
                    insertId = "n";
                }
                // Update event table with new calendar uri
                ContentValues cv_IsSyncDevice = new ContentValues();
                cv_IsSyncDevice.put("calender_uri", insertId);
                // The row is matched by the event server id and the current user.
                ApplicationUtil.getInstance().updateDataInDB("event",
                        cv_IsSyncDevice, context,
                        "event_server_id = "
                                + sqlLiteral(eventListWhichFailedToInsertInDevice.get(listIndex).get(1))
                                + " AND user_id ="
                                + sqlLiteral(ApplicationUtil.userId), null);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Retries training_data rows whose calendar_uri (spelled this way in this table) is 'n'. The
     * end is the start plus the duration in minutes, so start 1000 with duration 45 ends at 3700.
     * The record id joins the table name, meeting id, course id and topic id with "|". Spans over
     * 300 seconds give two 5-minute entries, at the start and at the end, and the second URI is
     * kept. Rows are updated by meeting_id.
     */
    private void reinsertLiveClassesToCalender(Context context){
        try {
            String tableName = "training_data";
            String[] columnNames = {"training_name","training_description",
                    "training_start_time","duration", "meeting_id","training_course_id",
                    "topic_id","block_id"};
            String selection = "calendar_uri='n'";
            ArrayList<ArrayList<String>> all_live_classes = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < all_live_classes.size(); i++){
                String startTimeStr = all_live_classes.get(i).get(2);
                String endTimeStr = "";
                if(all_live_classes.get(i).get(3) != null){
                    endTimeStr = ""+(Long.parseLong(startTimeStr) + (Long.parseLong(all_live_classes.get(i).get(3))*60));
                }
                String recordId = tableName+"|"+all_live_classes.get(i).get(4)+"|"+all_live_classes.get(i).get(5)+"|"
                        +all_live_classes.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    if(endTime > startTime && (endTime-startTime) > (5*60)){
                        addEventToCalender(all_live_classes.get(i).get(0),
                                all_live_classes.get(i).get(1),"",
                                startTime-300,startTime,context,all_live_classes.get(i).get(4),
                                recordId,0,0);
                        calendarUri = addEventToCalender(all_live_classes.get(i).get(0),
                                all_live_classes.get(i).get(1),"",
                                endTime-300,endTime,context,all_live_classes.get(i).get(4),
                                recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(all_live_classes.get(i).get(0),
                                all_live_classes.get(i).get(1),"",
                                Long.parseLong(all_live_classes.get(i).get(2)),
                                Long.parseLong(all_live_classes.get(i).get(3)),
                                context,all_live_classes.get(i).get(4),recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(all_live_classes.get(i).get(0),
                            all_live_classes.get(i).get(1),"",
                            Long.parseLong(all_live_classes.get(i).get(2)),
                            Long.parseLong(all_live_classes.get(i).get(3)),
                            context, all_live_classes.get(i).get(4), recordId,0,0);
                }
                ContentValues values = new ContentValues();
                values.put("calendar_uri", calendarUri);
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "meeting_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(all_live_classes.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void reinsertCommConfToCalender(Context context){
        try {
            String tableName = "activities";
            String[] columnNames = {"full_name", "course_summary", "update_time", "server_id"};
            String selection = "calender_uri = 'n'";
            ArrayList<ArrayList<String>> all_comm_conf = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < all_comm_conf.size(); i++){
                String startTimeStr = all_comm_conf.get(i).get(2);
                String endTimeStr = all_comm_conf.get(i).get(3);
                String recordId = "Assignment|"+all_comm_conf.get(i).get(4)+"|"+all_comm_conf.get(i).get(5)+"|"
                        +all_comm_conf.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    if(endTime > startTime && (endTime-startTime) > (2*60)){
                        addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                                startTime-120,startTime,context,all_comm_conf.get(i).get(4),recordId,0,0);
                        calendarUri = addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                                endTime-120,endTime,context,all_comm_conf.get(i).get(4),recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                                Long.parseLong(all_comm_conf.get(i).get(2)), Long.parseLong(all_comm_conf.get(i).get(3)),
                                context, all_comm_conf.get(i).get(4), recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(all_comm_conf.get(i).get(0), all_comm_conf.get(i).get(1),"",
                            Long.parseLong(all_comm_conf.get(i).get(2)), Long.parseLong(all_comm_conf.get(i).get(3)),
                            context, all_comm_conf.get(i).get(4), recordId,0,0);
                }
                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(all_comm_conf.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Runs two independent passes, activities and then quizzes, each in its own try, so a failure
     * in the first still lets quizzes run. Rows with calender_uri 'n' get entries labelled
     * "Assignment|id|course|topic" or "Quiz|id|course|topic". Spans over 120 seconds give a
     * 2-minute entry ending at the start and one ending at the end, and the second URI is kept;
     * start 1000 and end 2000 give 880 to 1000 and 1880 to 2000. Missing times give one entry at
     * 0, 0.
     */
    private void reinsertActivitiesToCalender(Context context){
        try {
            String tableName = "activities";
            String[] columnNames = {"name", "description", "available_from", "available_till", "server_id",
                    "course","topic_server_id"};
            String selection = "calender_uri = 'n'";
            ArrayList<ArrayList<String>> allActivities = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < allActivities.size(); i++){
                String startTimeStr = allActivities.get(i).get(2);
                String endTimeStr = allActivities.get(i).get(3);
                String recordId = "Assignment|"+allActivities.get(i).get(4)+"|"+allActivities.get(i).get(5)+"|"
                        +allActivities.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    if(endTime > startTime && (endTime-startTime) > (2*60)){
                        addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                startTime-120,startTime,context,allActivities.get(i).get(4),recordId,0,0);
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                endTime-120,endTime,context,allActivities.get(i).get(4),recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                Long.parseLong(allActivities.get(i).get(2)), Long.parseLong(allActivities.get(i).get(3)),
                                context, allActivities.get(i).get(4), recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                            0, 0,
                            context, allActivities.get(i).get(4), recordId,0,0);
                }
                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                // Activity rows are matched by server_id; quiz rows below are matched by
                // quiz_server_id.
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(allActivities.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        try {
            String tableName = "quiz";
            String[] columnNames = {"name", "description", "available_from", "available_till", "quiz_server_id",
                    "course_id","topic_id"};
            String selection = "calender_uri = 'n'";
            ArrayList<ArrayList<String>> allActivities = ApplicationUtil.getInstance().uploadListFromDB1(tableName, columnNames, selection,context);
            for(int i = 0; i < allActivities.size(); i++){
                String startTimeStr = allActivities.get(i).get(2);
                String endTimeStr = allActivities.get(i).get(3);
                String recordId = "Quiz|"+allActivities.get(i).get(4)+"|"+allActivities.get(i).get(5)+"|"
                        +allActivities.get(i).get(6);
                String calendarUri = "";
                if(startTimeStr!=null && endTimeStr!=null){
                    long startTime = Long.parseLong(startTimeStr);
                    long endTime = Long.parseLong(endTimeStr);
                    if(endTime > startTime && (endTime-startTime) > (2*60)){
                        addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                startTime-120,startTime,context,allActivities.get(i).get(4),recordId,0,0);
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                endTime-120,endTime,context,allActivities.get(i).get(4),recordId,0,0);
                    }else{
                        calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                                Long.parseLong(allActivities.get(i).get(2)), Long.parseLong(allActivities.get(i).get(3)),
                                context, allActivities.get(i).get(4), recordId,0,0);
                    }
                }else{
                    calendarUri = addEventToCalender(allActivities.get(i).get(0), allActivities.get(i).get(1),"",
                            0, 0,
                            context, allActivities.get(i).get(4), recordId,0,0);
                }

                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                ApplicationUtil.getInstance().updateDataInDB(tableName, values, context, "quiz_server_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(allActivities.get(i).get(4))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Columns: 0 chatroom id, 1 name, 2 description, 3 start time, 4 type, 5 duration, and 6 and 7
     * used only in the record id. Only rooms whose start is already past get an entry, 2 minutes
     * long and ending at the start. Types 2 and 3 make it recurring with repeat 1 and 3, which
     * pick the daily and every-week rules from repeatArrayValues. Other types and future rooms
     * leave the URI empty, and the update runs for every row.
     */
    private void reinsertChatsToCalender(Context context){
        try{
            UserChatEntity userChatEntity = new UserChatEntity(context);
            ArrayList<ArrayList<String >> chatRoomDetails = userChatEntity.getChatRoomDetails();
            long currentTime = ApplicationUtil.getCurrentUnixTime();
            for(int i = 0; i < chatRoomDetails.size(); i++){
                String startTimeStr = chatRoomDetails.get(i).get(3);
                long startTime =  Long.parseLong(startTimeStr);
                String calendarUri = "";
                long duration = Long.parseLong(chatRoomDetails.get(i).get(5));
                String recordId = "Chat|"+chatRoomDetails.get(i).get(0)+"|"+chatRoomDetails.get(i).get(1)+"|"
                        +chatRoomDetails.get(i).get(3)+"|"+chatRoomDetails.get(i).get(7)+"|"
                        +chatRoomDetails.get(i).get(6);
                // A non-numeric start, duration or type throws to the catch, which stops the
                // remaining rows.
                int type = Integer.parseInt(chatRoomDetails.get(i).get(4));
                if(startTimeStr!=null && currentTime > startTime){
                    switch (type){
                        case 0:
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    startTime,context,"",recordId,
                                    0, 0);
                            break;
                        case 1 :
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    (startTime),context,"",recordId,
                                    0, 0);
                            break;
                        case 2 :
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    (startTime),context,"",recordId,
                                    1,duration);
                            break;
                        case 3 :
                            calendarUri = addEventToCalender(chatRoomDetails.get(i).get(1),
                                    chatRoomDetails.get(i).get(2),"", startTime-120,
                                    (startTime), context,"",recordId,
                                    3,duration);
                            break;
                    }
                }
                ContentValues values = new ContentValues();
                values.put("calender_uri", calendarUri);
                ApplicationUtil.getInstance().updateDataInDB("chat_room", values, context, "chatroom_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(chatRoomDetails.get(i).get(0))), null);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Checks WRITE_CALENDAR on ApplicationUtil.context. If it is missing, the method asks for it
     * with request code 5, which requires that context to be an AppCompatActivity at the time, and
     * returns false, so the current insert is skipped. The user's answer arrives asynchronously
     * and can only help later calls.
     */
    private boolean getCalenderPermission(){
        if (ActivityCompat.checkSelfPermission(ApplicationUtil.context, android.Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppCompatActivity) ApplicationUtil.context, new String[]{android.Manifest.permission.WRITE_CALENDAR},5);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Inserts one event into calendar 1 and returns its content URI. It returns "n" if the
     * reminder insert fails, in which case the event is deleted, and "" if the provider returns no
     * URI or, in the first branch, if permission is missing. Times are Unix seconds and are
     * multiplied by 1000 for the provider. Both branches build the same event; only the
     * checkDeviceOSVersion branch checks permission first.
     */
    private String addEventToCalender(String mast_syllus_id,
                                      String description, String location, long beginTime, long endTime,
                                      Context context, String eventbook_reminder, String customApppUrl,
                                      int repeat, long todayUnixTime) {
        String calenderID = "";
        if (ApplicationUtil.checkDeviceOSVersion()) {

            if (getCalenderPermission()) {

                Calendar cal = Calendar.getInstance();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, "1");
                values.put(CalendarContract.Events.TITLE, mast_syllus_id);
                values.put(CalendarContract.Events.DESCRIPTION, Html
                        .fromHtml(description).toString());
                values.put(CalendarContract.Events.DTSTART, beginTime * 1000);
                values.put(CalendarContract.Events.EVENT_LOCATION, location);
                values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                TimeZone timeZone = TimeZone.getDefault();
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
                values.put(CalendarContract.Events.HAS_ALARM, 1);

                Uri baseUri;
                // FROYO and later use the com.android.calendar authority; older versions use the
                // calendar authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    baseUri = Uri
                            .parse("content://com.android.calendar/events");
                } else {
                    baseUri = Uri.parse("content://calendar/events");
                }




                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                Calendar endTimeMonth = Calendar.getInstance();
                // UNTIL is the day after todayUnixTime, which is read as milliseconds and
                // formatted as yyyyMMdd in the device time zone.
                endTimeMonth.setTimeInMillis(todayUnixTime);
                endTimeMonth.add(Calendar.DATE, 1);
                String eventBookUntilDate = simpleDateFormat
                        .format(endTimeMonth.getTime());

                // Recurring events get an RRULE and a one-hour DURATION instead of DTEND, because
                // the calendar provider expects DURATION for recurring events. One-off events get
                // DTEND.
                if (repeat != 0) {
                    values.put(CalendarContract.Events.RRULE,
                            repeatArrayValues[repeat] + eventBookUntilDate);
                    values.put(CalendarContract.Events.DURATION, "P3600S");
                } else {
                    values.put(CalendarContract.Events.DTEND, endTime * 1000);
                }


                // The package name and the caller's record id are stored as the custom app package
                // and URI, which lets the calendar link the event back to this app.
                values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
                values.put(CalendarContract.Events.CUSTOM_APP_URI, customApppUrl);


                ContentResolver cr = context.getContentResolver();
                Calendar cal1 = Calendar.getInstance();
                long startTime1 = cal1.getTimeInMillis();
                Calendar cal2 = Calendar.getInstance();
                long endTime1 = cal2.getTimeInMillis();

                ContentValues contentValues = new ContentValues();
                contentValues.put(CalendarContract.Events.DTSTART, startTime1);
                contentValues.put(CalendarContract.Events.DTEND, endTime1);
                contentValues.put(CalendarContract.Events.CALENDAR_ID, 1);
                contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
                contentValues.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
                contentValues.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
                contentValues.put(CalendarContract.Events.SYNC_EVENTS, true);


                //Create event on calender
                Uri uri = context.getContentResolver().insert(baseUri, values);
                if (uri != null) {
                    // The event id for the reminder is the last path segment of the returned URI,
                    // parsed as a long.
                    long eventID = Long.parseLong(uri.getLastPathSegment());
                    ContentValues reminder_values = new ContentValues();
                    reminder_values.put(CalendarContract.Reminders.EVENT_ID,
                            eventID);
                    // An alert reminder, fired 5 minutes before each start.
                    reminder_values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    reminder_values.put(CalendarContract.Reminders.MINUTES, 5);

                    try {
                        cr.insert(
                                Uri.parse("content://com.android.calendar/reminders"),
                                reminder_values);
                        calenderID = uri.toString();
                    } catch (Exception e) {
                        // If the reminder cannot be added, the event is removed again and "n" is
                        // returned, so the row stays marked for a later retry.
                        context.getContentResolver().delete(uri,
                                null, null);
                        ApplicationUtil.loggerInfo(e);
                        calenderID = "n";
                    }

                } else

                    calenderID = "";

                if (eventbook_reminder != "" && customApppUrl != "") {
                    long reminderTime = (((ApplicationUtil.getCurrentUnixTime() + ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME + 60000L) * 1000L) - ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME);
                    cal.setTimeInMillis(reminderTime);
                    cal.setTimeZone(timeZone);
                }

                return calenderID;
            } else {
                return "";
            }
        } else {
            // Builds the same event without the permission check.
            Calendar cal = Calendar.getInstance();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, "1");
            values.put(CalendarContract.Events.TITLE, mast_syllus_id);
            values.put(CalendarContract.Events.DESCRIPTION, Html
                    .fromHtml(description).toString());
            values.put(CalendarContract.Events.DTSTART, beginTime * 1000);
            values.put(CalendarContract.Events.EVENT_LOCATION, location);
            values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            TimeZone timeZone = TimeZone.getDefault();
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
            values.put(CalendarContract.Events.HAS_ALARM, 1);

            Uri baseUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                baseUri = Uri
                        .parse("content://com.android.calendar/events");
            } else {
                baseUri = Uri.parse("content://calendar/events");
            }




            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar endTimeMonth = Calendar.getInstance();
            endTimeMonth.setTimeInMillis(todayUnixTime);
            endTimeMonth.add(Calendar.DATE, 1);
            String eventBookUntilDate = simpleDateFormat
                    .format(endTimeMonth.getTime());

            if (repeat != 0) {
                values.put(CalendarContract.Events.RRULE,
                        repeatArrayValues[repeat] + eventBookUntilDate);
                values.put(CalendarContract.Events.DURATION, "P3600S");
            } else {
                values.put(CalendarContract.Events.DTEND, endTime * 1000);
            }


            values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
            values.put(CalendarContract.Events.CUSTOM_APP_URI, customApppUrl);


            ContentResolver cr = context.getContentResolver();


            ContentValues contentValues = new ContentValues();
            contentValues.put(CalendarContract.Events.DTSTART, (beginTime * 1000));
            contentValues.put(CalendarContract.Events.DTEND, (endTime * 1000));
            contentValues.put(CalendarContract.Events.CALENDAR_ID, 1);
            contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
            contentValues.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
            contentValues.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);
            contentValues.put(CalendarContract.Events.SYNC_EVENTS, true);

            //Create event on calender
            Uri uri = context.getContentResolver().insert(baseUri, values);
            if (uri != null) {
                long eventID = Long.parseLong(uri.getLastPathSegment());
                ContentValues reminder_values = new ContentValues();
                reminder_values.put(CalendarContract.Reminders.EVENT_ID,
                        eventID);
                reminder_values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                reminder_values.put(CalendarContract.Reminders.MINUTES, 5);

                try {
                    cr.insert(
                            Uri.parse("content://com.android.calendar/reminders"),
                            reminder_values);
                    calenderID = uri.toString();
                } catch (Exception e) {
                    context.getContentResolver().delete(uri,
                            null, null);
                    ApplicationUtil.loggerInfo(e);
                    calenderID = "n";
                }

            } else

                calenderID = "";

            if (eventbook_reminder != "" && customApppUrl != "") {
                long reminderTime = (((ApplicationUtil.getCurrentUnixTime() + ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME + 60000L) * 1000L) - ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME);
                cal.setTimeInMillis(reminderTime);
                cal.setTimeZone(timeZone);
            }

            return calenderID;
        }
    }

    /**
     * Lists only the top level of the directory and keeps files whose names contain ".Log",
     * matched case-sensitively. A missing or non-directory path gives an empty list.
     */
    private ArrayList<String> listFiles(String directoryName) {
        ArrayList<String> filearray = new ArrayList<>();
        File directory = new File(directoryName);
        if (directory.isDirectory()) {
            File[] fList = directory.listFiles();
            try {
                for (File file : fList) {
                    if (!file.isDirectory()) {
                        if (file.getName().contains(".Log")) {
                            filearray.add(file.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        return filearray;
    }

    //delete all log files from folder..(help in file zip)
    private void DeleteRecursive(String directory) {
        // Deletes only top-level files whose names contain ".Log". A file that cannot be deleted
        // stays, and no error is reported for it.
        File file = new File(directory);
        if (file.isDirectory()) {
            File[] fList = file.listFiles();
            try {
                for (File f : fList) {
                    if (!f.isDirectory()) {
                        if (f.getName().contains(".Log")) {
                            f.delete();
                        }
                    }
                }

                // Re-create Logger after the log files are deleted
                initializeLogger();

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    /**
     * command to fired sync for upload sync logs from system
     */
    private void sendSyncLogFileToServer(Context context) {
        // Zips every .Log file in the app folder into talbevelLogs<time>.zip in a talbevelLogs
        // subfolder, deletes the originals, and then starts an upload for each file in that
        // subfolder. An archive is written even when no log file exists. Each entry name is the
        // text after the last "/" of its path. Any I/O error is logged and stops the remaining
        // steps, including the upload.
        try {
            String directaoryPath = ApplicationUtil.getInternalStoragePath();
            String logFileSvedPath = directaoryPath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;//where Log file saved
            String zippedFilePath = directaoryPath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "talbevelLogs" + File.separator;
            File file1 = new File(zippedFilePath);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            ArrayList<String> fileArray = listFiles(logFileSvedPath);//get file from folder
            // The current Unix time in the name keeps archives from different runs apart.
            FileOutputStream fos = new FileOutputStream(zippedFilePath + "talbevelLogs" + ApplicationUtil.getCurrentUnixTime() + ".zip");
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
            // Copies in 2096-byte chunks; read returns -1 at the end of each file.
            byte[] data = new byte[2096];

            for (int i = 0; i < fileArray.size(); i++) {
                FileInputStream fi = new FileInputStream(fileArray.get(i));
                BufferedInputStream origin = new BufferedInputStream(fi, 2096);
                ZipEntry entry = new ZipEntry(fileArray.get(i).substring(fileArray.get(i).lastIndexOf("/") + 1));
                zos.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 2096)) != -1) {
                    zos.write(data, 0, count);
                }
                origin.close();
            }
            // Closing the zip stream writes the archive's central directory. This happens before
            // the upload services are started for the file.
            zos.close();

            //delete all log files from folder..
            DeleteRecursive(logFileSvedPath);


            //start sync for file upload
            File zipedFilePathDirectory = new File(zippedFilePath);
            // One upload service is started for every file in the talbevelLogs folder. This includes
            // archives from earlier runs that are still there.
            if (zipedFilePathDirectory.isDirectory()) {
                File[] fList = zipedFilePathDirectory.listFiles();
                for (File file : fList) {
                    INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(UploadSyncLogFileService.class);
                    if (networkServiceObject != null) {
                        EntityIdArrDTO dto = new EntityIdArrDTO();
                        dto.setFilePath(file);
                        networkServiceObject.setEntityDTO(dto);
                        networkServiceObject.setContext(context);
                        networkServiceObject.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                }
            }


        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Synchronized on this instance, like the other two download starters. Only a call from login
     * sets FILE_SYNC_FLAG; the forum and failed-list calls pass false and leave it unchanged. The
     * request carries no module type, unlike the attachment variant.
     */
    private synchronized void startFileDownloadSync(Context context, boolean isFromLogin) {
        if (isFromLogin)
            ApplicationConstantBase.FILE_SYNC_FLAG = true;
        else {
            MLog.warn("sync no need to set flag true as its forum image downloading" + isFromLogin);
        }
        INetworkService networkServiceObject = getSyncInstance(ResourceFileSyncService.class);
        CopyOnWriteArrayList<String> getTotalCallingServiceName;
        if (networkServiceObject != null) {
            getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
            getTotalCallingServiceName.add(networkServiceObject.getServiceName());
            networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);

    }

    /**
     * Always sends the started broadcast and sets IMAGE_SYNC_FLAG. The image placeholder worker
     * clears the flag when it finishes or fails.
     */
    private synchronized void startImageDownloadSync(Context context) {
        Intent intent = new Intent("com.refresh.syncstarted");
        intent.setAction("com.refresh.syncstarted");
        localBroadcastManager.sendBroadcast(intent);
        ApplicationConstantBase.IMAGE_SYNC_FLAG = true;

        INetworkService networkServiceObject = getSyncInstance(ImageFileSyncService.class);
        CopyOnWriteArrayList<String> getTotalCallingServiceName;
        if (networkServiceObject != null) {
            getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
            getTotalCallingServiceName.add(networkServiceObject.getServiceName());
            networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
    }

    /**
     * start sync intance for send device details to central server for device updation in database
     */
    private void startCentralServerUpdation(Context context) {
        // fromLogin false and module type "central" mark this as the call made during sync.
        try {
            INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(SendCentralServerInfoService.class);
            if (networkServiceObject != null) {
                EntityIdArrDTO dto = new EntityIdArrDTO();
                dto.setFromLogin(false);
                networkServiceObject.setEntityDTO(dto);
                networkServiceObject.setModuleType("central");
                networkServiceObject.setContext(context);
                networkServiceObject.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Start Sync for assignment comments
     */
    private void startAssignmentCommentSync(Context context) {
        INetworkService networkServiceObject = getSyncInstance(AssignGetCommentSyncService.class);
        CopyOnWriteArrayList<String> getTotalCallingServiceName;
        if (networkServiceObject != null) {
            getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
            getTotalCallingServiceName.add(networkServiceObject.getServiceName());
            networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
            networkServiceObject.setModuleType("comment");
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
    }

    /**
     * compare two app version
     */
    private boolean isForceUpdate(Context context) {
        // Returns true only when an available build is set, is above the installed version, and
        // the installed version is below latestapk_version. Installed 40, available 45 and latest
        // 42 give true; latest 40 gives false. The values are read from SharedPreferences as ints,
        // so a value stored with another type raises ClassCastException, which the catch turns
        // into false.
        try {

            int currentlyInstalledAppVersion;
            int latestVersionOfApplication = 0;
            int availableBuildNumber = 0;
            final SharedPreferences sharedPrefs = context.getSharedPreferences(
                    ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                    Context.MODE_PRIVATE);
            //get current app version
            currentlyInstalledAppVersion = ApplicationUtil.getCurrentIntsallVersion(context);

            // if it is available than get latest app version
            if (sharedPrefs.contains("latestapk_version"))
                latestVersionOfApplication = sharedPrefs.getInt("latestapk_version", 0);

            // if available build nubmer is exist
            if (sharedPrefs.contains("available_build"))
                availableBuildNumber = sharedPrefs.getInt("available_build", 0);


            // if avaiable build number is greatet that current bild number
            if (availableBuildNumber != 0 && availableBuildNumber > currentlyInstalledAppVersion) {

                // if current bulid number is ledd than latest build nubmer from server
                if (currentlyInstalledAppVersion < latestVersionOfApplication)
                    return true;
                else
                    return false;

            } else {
                return false;
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }

    /**
     * function for start sync between current and central server for grade updation of assignment
     * we fired only one sync for each assignment for grade listing and sending selected grade
     * (single object for net calles)
     */
    private void startAssignmentGradeSync(Context context) {
        // For the teacher package, sends one TeacherAssignmentGradeDataSyncService per activity of
        // each enrolled course that is not marked 'D' and has a non-zero isSync. Each request
        // carries the activity id, module name and topic id. Other packages send a single
        // AssignmentGradeDataSyncService.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            String topicidQuerySet = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" + ApplicationUtil.userId + "'";

            ArrayList<ArrayList<String>> side_courseData = ApplicationUtil.getInstance().selectListFromQuery(topicidQuerySet, context);

            if ((side_courseData != null)
                    && (!side_courseData.isEmpty())) {
                for (int i = 0; i < side_courseData.size(); i++) {
                    String assignmentQuery = "Select a.server_id,a.modified_time,a.mod_name,a.topic_server_id from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '" + side_courseData.get(i).get(0) + "' and a.edit_or_delete != 'D' and isSync != 0";
                    ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().selectListFromQuery(assignmentQuery, context);

                    if (dataList != null && dataList.size() > 0) {
                        for (int k = 0; k < dataList.size(); k++) {
                            ArrayList<String> dataValue = dataList.get(k);
                            String assignmentID = dataValue.get(0);
                            String modname = dataValue.get(2);
                            String topicId = dataValue.get(3);
                            TeacherAssignmentGradeDto dto = new TeacherAssignmentGradeDto();
                            dto.setAssignmentid(assignmentID);
                            dto.setModulename(modname);
                            dto.setTopicId(topicId);
                            INetworkService networkServiceObject = getSyncInstance(TeacherAssignmentGradeDataSyncService.class);
                            CopyOnWriteArrayList<String> getTotalCallingServiceName;
                            if (networkServiceObject != null) {
                                getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
                                getTotalCallingServiceName.add(networkServiceObject.getServiceName());
                                networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
                                networkServiceObject.setModuleType("assignmentgrade");
                                networkServiceObject.setContext(context);
                                networkServiceObject.setEntityID(assignmentID);
                                networkServiceObject.setEntityDTO(dto);
                                networkServiceObject.setInput();
                            }
                            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                        }
                    }
                }
            }
        } else {
            INetworkService networkServiceObject = getSyncInstance(AssignmentGradeDataSyncService.class);
            CopyOnWriteArrayList<String> getTotalCallingServiceName;
            if (networkServiceObject != null) {
                getTotalCallingServiceName = networkServiceObject.getTotalServiceNameList();
                getTotalCallingServiceName.add(networkServiceObject.getServiceName());
                networkServiceObject.setTotalServiceNameList(getTotalCallingServiceName);
                networkServiceObject.setModuleType("assignmentgrade");
                networkServiceObject.setContext(context);
                networkServiceObject.setInput();

            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
        }
    }

    /**
     * send GCM devicce token to server for notifications
     */
    public static void registerGCMOnServer(Context context) {
        // Runs only when online. checkDevice and checkManifest throw when the device or manifest
        // does not support GCM, and the catch logs that. An empty registration id starts
        // registration. A non-empty id, and also a null one, is sent to the server only if
        // GCMRegistrar reports it is not yet registered there; key 3 sends the Firebase token
        // instead.
        try {

            if (ApplicationUtil.checkInternetStatus(context, 0)) {
                // Make sure the device has the proper Api
                GCMRegistrar.checkDevice(context);

                // Make sure the manifest permissions was properly set
                GCMRegistrar.checkManifest(context);
                // get the device token
                // (RegId) and store it somewhere in your app
                final String regId = GCMRegistrar
                        .getRegistrationId(context);
                // The id is stored in ApplicationConstant even when it is empty.
                ApplicationConstant.GCM_REGISTER_TOKEN_STUDENT = regId;

                // "" : token is not present yet, so register the device
                if (regId != null && regId.equals("")) {

                    GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
                } else {
                    // Check GCM Registar on Dynamic server.
                    boolean dynRegisterFlag = GCMRegistrar.isRegisteredOnServer(context);
                    if (dynRegisterFlag) {
                        ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
                    } else {
                        /** register device*/
                        INetworkService networkServiceObject;
                        networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(RegisterGcmSynService.class);
                        if (networkServiceObject != null) {
                            networkServiceObject.setContext(context);
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                networkServiceObject.setDataString(FirebaseInstanceId.getInstance().getToken());
                            } else {
                                networkServiceObject.setDataString(regId);
                            }
                            networkServiceObject.setInput();
                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * download app logo from server (set as a header of side drawer)
     */
    protected void getHeaderLogoFromServer(Context context) {
        INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(FetchTopicLogoFromServerService.class);
        if (networkServiceObject != null) {
            networkServiceObject.setContext(context);
            networkServiceObject.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
    }

    /**
     * send image update sync for sending profile image update
     */
    private void uploadUserPicture(Context context) {
        // Uploads the profile picture only when image_updated_flag is "1"; read errors are logged.
        try {
            UserEntity userEntity = new UserEntity();
            String isUserImageUpdate = userEntity.getUserData("image_updated_flag");

            if ((isUserImageUpdate != null) && (isUserImageUpdate.equals("1"))) {
                INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(UploadUserProfilePictureService.class);
                if (networkServiceObject != null) {
                    networkServiceObject.setContext(context);
                    networkServiceObject.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
            } else {
                MLog.warn("user profile picture is not udpate so do not execute");
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * command start sync for survey question sending
     */
    protected void sendSurveyQuestionResponce(Context context) {
        // Outside the teacher package, sends one submit request per stored survey id.
        if (!ApplicationUtil.checkApplicationPackage(context)) {
            ArrayList<ArrayList<String>> surveyList = ApplicationUtil.getInstance().uploadListFromDB("survey", new String[]{"questionnaire_survey_id"}, null, context);
            if (surveyList != null && surveyList.size() > 0) {
                for (int i = 0; i < surveyList.size(); i++) {
                    String submit_survey_id = surveyList.get(i).get(0);
                    MLog.warn("survey submit course survey submit survey id to send reponse is----> " + submit_survey_id);

                    INetworkService networkServiceObject = SyncManager.getSyncManagerInstance().getSyncInstance(SubmitSurveyQuestionService.class);
                    if (networkServiceObject != null) {
                        networkServiceObject.setEntityID(submit_survey_id);
                        networkServiceObject.setContext(context);
                        networkServiceObject.setInput();
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkServiceObject);
                }
            }
        }
    }


  /**
   * Every note of the signed-in user whose flag is not 'done' is mapped to a NotesListDTO and sent
   * according to its flag. "update", "add" or "delete", in any case, pick the matching service,
   * with the local note id as entity id. Other flag values send nothing. isTeacher is "1" for the
   * teacher package.
   */
  protected void sendPendingNotes(Context context) {

    String[] columnNames = {"id", "description", "created_by_id", "course_id",
      "topic_id", "flag", "server_id", "user_id", "modified_time",
      "timestamp", "block_unique_id", "note_type", "note_video_time", "vedio_id" };
    ArrayList list = ApplicationUtil.getInstance().uploadListFromDB("notes", columnNames,
      " flag != 'done' AND user_id= '" + ApplicationUtil.userId + "'", context);
    MLog.warn("update notes service response for list size " + list.size());
    String id;
    NotesListDTO notes;
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ArrayList arrayList = (ArrayList) list.get(i);

        notes = new NotesListDTO();

        id = (String) arrayList.get(0);

        notes.setCourseid((String) arrayList.get(3));
        notes.setTopicId((String) arrayList.get(4));
        notes.setDescription((String) arrayList.get(1));
        notes.setServerId((String) arrayList.get(6));
        notes.setBlockId((String) arrayList.get(10));
        notes.setNoteType((String) arrayList.get(11));
        // A null or empty note_video_time leaves the video time unset. Any other value must be a
        // decimal integer string, or it throws NumberFormatException and ends the loop for the
        // remaining rows.
        String videoTime = (String) arrayList.get(12);
        if (videoTime != null && !videoTime.equals("")) {
          notes.setVideotime(Integer.parseInt(videoTime));
        }
        notes.setVedioId((String) arrayList.get(13));

        String responseFlag = (String) arrayList.get(5);

        if (ApplicationUtil.checkApplicationPackage(context)) {
          notes.setIsTeacher("1");
        } else {
          notes.setIsTeacher("0");
        }

        // The three flag checks are independent ifs, and a given flag value matches at most one of
        // them.
        if (responseFlag != null && responseFlag.equalsIgnoreCase("update")) {
          // fire update notes service
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(UpdatePendingNotesService.class);
          if (ns != null) {
            ns.setModuleType("updatenotes");
            ns.setEntityID(id);
            ns.setEntityDTO(notes);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }

        if (responseFlag != null && responseFlag.equalsIgnoreCase("add")) {
          // fire add notes service
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(AddPendingNotesService.class);
          if (ns != null) {
            ns.setEntityID(id);
            ns.setModuleType("addnotes");
            ns.setEntityDTO(notes);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }
        if (responseFlag != null && responseFlag.equalsIgnoreCase("delete")) {
          // fire delete pending notes service
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(DeletePendingNotesService.class);
          if (ns != null) {
            ns.setModuleType("deletenotes");
            ns.setEntityID(id);
            ns.setEntityDTO(notes);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }
      }
    }
  }

  // synchronizing Analytics event
  protected void sendTopicAnalyticToServer(Context context) {
    // Sends unsynced topic completions in batches of 6, one SendAnalyticToServerService per batch,
    // with the batch as entity id. Each entry is "userId,course,topic,completion". With 13 rows,
    // row 6 closes rows 0 to 5, and row 12 closes rows 6 to 11 and, being last, also closes a
    // one-entry batch at once, giving 6, 6 and 1.
    ArrayList arrayList;
    String notesString =
      ("SELECT tu.id,t.course_server_id, tu.topic_server_id,tu.topic_completion FROM " +
        " topic t Join topic_user tu " +
        " ON (t.topic_server_id = tu.topic_server_id and tu.user_id=  " + ApplicationUtil.userId +
        "  and tu.is_sync= 'N' " + " )");

    ArrayList list = ApplicationUtil.getInstance().selectListFromQuery(notesString, context);

    ArrayList<String> datalist = new ArrayList<String>();

    String dataString = "";

    MLog.warn("sendAnalytic service response for list size " + list.size());
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        arrayList = (ArrayList) list.get(i);
        String id = (String) arrayList.get(0);
        // b counts the rows from the start of the open batch to the end of the list; at most 6
        // means the open batch is the last one.
        int b = list.size() - datalist.size() * 6;
        MLog.warn("topic analytic updated status dataString is--> " + dataString);

        // every 6 records are sent together as one chunk
        if (i != 0 && i % 6 == 0) {
          datalist.add(dataString);
          MLog.warn("topic analytic added chunks list is in if --->" + datalist + "size is--->" + datalist.size());
          dataString =
            (ApplicationUtil.userId + "," + (String) arrayList.get(1) + "," + (String) arrayList.get(2) + ","
              + (String) arrayList.get(3) + "|||");
          if (i == list.size() - 1) {
            datalist.add(dataString);

          }

        } else {
          dataString +=
            (ApplicationUtil.userId + "," + (String) arrayList.get(1) + "," + (String) arrayList.get(2) + ","
              + (String) arrayList.get(3) + "|||");
          if (b <= 6) {
            if (i == list.size() - 1) {
              datalist.add(dataString);
              MLog.warn("topic analytic added chunks value of i--->" + i + "size is--->" + list.size() + "datalistsize is-->" + datalist);
            } else {
              MLog.warn("topic analytic added chunks value of i--->" + i + "size is--->" + list.size());
            }
          } else {
            MLog.warn("topic analytic added chunks list is in else--->" + datalist + "size is--->" + datalist.size());
          }
        }

      }
      // One request is made per batch, with the batch text as entity id.
      for (int i = 0; i < datalist.size(); i++) {
        dataString = datalist.get(i);

        // strip the trailing "|||" separator
        if (dataString != null && dataString.length() > 3) {
          dataString = dataString.substring(0, dataString.length() - 3);
        }
        // fire analytic service
        INetworkService ns =
          getSyncManagerInstance().getSyncInstance(SendAnalyticToServerService.class);
        if (ns != null) {

          ns.setEntityID(dataString);
          ns.setContext(context);
          ns.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
      }
    }
  }

  // synchronizing Analytics event
  protected void sendBlockAnalyticToServer(Context context) {

    // Makes one request per unsynced analytic_log row of the user, sending column 1 as entity id
    // and column 0 as data.
    ArrayList<ArrayList<String>> list =
      ApplicationUtil.getInstance().uploadListFromDB("analytic_log", null, "user_id = '" + ApplicationUtil.userId
        + "' And is_sync= 'N'", context);
    String id;
    String dataString;
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ArrayList<String> arrayList = list.get(i);

        id = arrayList.get(1);
        dataString = arrayList.get(0);

        INetworkService ns =
          getSyncManagerInstance().getSyncInstance(SendBlockAnalyticToServerService.class);
        if (ns != null) {

          ns.setEntityID(id);
          ns.setDataString(dataString);
          ns.setContext(context);
          ns.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
      }
    }
  }

  /**
   * Fetching the configuration values during sync
   **/
  protected void getConfigurationDetails(Context context) {
    INetworkService ns;

    ns = getSyncManagerInstance().getSyncInstance(FetchConfigurationFromServerService.class);

    if (ns != null) {
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /**
   * Sending the user's time zone to the server during sync
   **/
  protected void sendUserTimeZonetoServer(Context context) {
    INetworkService ns;

    ns = getSyncManagerInstance().getSyncInstance(SendTimeZoneToServerService.class);

    if (ns != null) {
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /**
   * Has an empty body, so the call in syncInteruppted does nothing.
   */
  private void reinsertCommunityEventToCalender(Context context) {
  }

  protected void sendCourseReportLogToServer(Context context) {
    // Sends unsynced report rows with a non-zero object id in batches of 50. Each entry is
    // "logTime:::userId:::objectId:::eventName", and entries are joined by "|||". Module type and
    // server id are read and logged but not sent. With 120 rows the batches hold 50, 50 and 20.
    // Empty batches are not sent.
    ArrayList<String> datalist = new ArrayList<String>();

    String dataString = "";
    ArrayList listCourseReport =
      ApplicationUtil.getInstance().uploadListFromDB(
        "device_report_log",
        new String[] { "object_id", "module_type", "event_name",
          "server_id", "userId", "log_time" },
        "sync_status='N' and object_id != 0", context);
    if (listCourseReport != null && !listCourseReport.isEmpty()) {
      ArrayList arr;
      String objectId;
      String moduletype;
      String eventName;
      String serverId;
      String userId;
      String logTime;

      for (int i = 0; i < listCourseReport.size(); i++) {
        arr = (ArrayList) listCourseReport.get(i);

        objectId = (String) arr.get(0);
        moduletype = (String) arr.get(1);
        eventName = (String) arr.get(2);
        serverId = (String) arr.get(3);
        userId = (String) arr.get(4);
        logTime = (String) arr.get(5);
        MLog.warn("course report log in loop objectId id is--->" + objectId + "moduletype is--->" + moduletype + "event_name is-->"
          + eventName + "serverId is-->" + serverId + "userId is-->" + userId);
        // b is the number of rows from the start of the open batch; at most 50 means this is the
        // last batch, which closes at the last row.
        int b = listCourseReport.size() - datalist.size() * 50;
        MLog.warn("check course report log updated status dataString is--> " + dataString);

        // every 50 records are sent together as one chunk
        if (i != 0 && i % 50 == 0) {
          datalist.add(dataString);
          MLog.warn("check course report log added chunks list is in if --->" + datalist + "size is--->" + datalist.size());
          dataString =
            (logTime + ":::" + userId + ":::" + objectId + ":::" + eventName + "|||");
          if (i == listCourseReport.size() - 1) {
            datalist.add(dataString);

          }

        } else {
          dataString +=
            (logTime + ":::" + userId + ":::" + objectId + ":::" + eventName + "|||");

          if (b <= 50) {
            if (i == listCourseReport.size() - 1) {
              datalist.add(dataString);
              MLog.warn("check course reportlog  added chunks value of i--->" + i + "size is--->" + listCourseReport.size() + "datalistsize is-->" + datalist);
            } else {
              MLog.warn("check course reportlog added chunks value of i--->" + i + "size is--->" + listCourseReport.size());
            }

          } else {
            MLog.warn("check course reportlog added chunks list is in else--->" + datalist + "size is--->" + datalist.size());
          }
        }

      }

      // One request is made per non-empty batch, after the trailing separator is removed.
      for (int k = 0; k < datalist.size(); k++) {
        dataString = datalist.get(k);

        // strip the trailing "|||" separator
        if (dataString != null && dataString.length() > 3) {
          dataString = dataString.substring(0, dataString.length() - 3);
        }
        if (dataString != null && !dataString.equals("")) {
          INetworkService ns =
            getSyncManagerInstance().getSyncInstance(sendCourseReportLogService.class);
          if (ns != null) {

            ns.setDataString(dataString);
            ns.setContext(context);
            ns.setInput();
          }
          SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
        }
      }
    }
  }

  protected void sendTopicReadCountToServer(Context context) {
    INetworkService ns;

    ns = getSyncManagerInstance().getSyncInstance(SendTopicAttachmentCountToServerService.class);

    if (ns != null) {
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  public void updateNotificationCache() {
  }

  /**
   * UpdatePreferencesDataService is fired straight into the worker stage without a network call.
   * The class must therefore implement IUIInterface and ISyncWorkerService, as well as
   * INetworkService, for the casts to succeed.
   */
  private void updateDashboardData(Context context) {

    IUIInterface uiService =
      (IUIInterface) getSyncManagerInstance().getSyncInstance(UpdatePreferencesDataService.class);

    if (uiService != null)
      uiService.setContext(context);

    SyncEventManager.getSyncEventManagerInstance().fireEventworkerService((ISyncWorkerService) uiService);

  }

  @Override
  public void setSyncID(String syncId) {
    // Writes the shared static id that getSyncID returns for every status write.
    SyncManager.syncId = syncId;

  }

  @Override
  public String getSyncID() {

    return SyncManager.syncId;
  }

  private void startFAQSyncService(Context context) {
    INetworkService ns;

    ns = getSyncInstance(FAQSyncService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  @Override
  public void activityFailed(IActivity activity) {
  }

  @Override
  public void activitySucceded(IActivity d) {
  }

  @Override
  public void newActivity(IActivity d) {
  }

  @Override
  public void newActivityNotification(INotification notify) {

  }

  @Override
  public void notificationCall(IActivity activity) {

  }

  @Override
  public void setSyncScheduleTime(long syncTime) {

  }

  @Override
  public long getSyncScheduleTime() {
    // Schedule time is not tracked by this class, and its setters do nothing.
    return 0;
  }

  @Override
  public void setSyncHighScheduleTime(Context context) {

  }

  /**
   * Removes the given service from the sending sync status list
   **/

  private void removeServiceFromSyncSummery(String serviceName) {

    // After getSendingElementInList confirms an entry with a null id, the removal looks for the
    // text "null," followed by the name, such as "null,add_quiz". An entry stored under any other
    // text stays.
    MLog.warn(serviceName + " service remove if succeed");

    SendingSyncStatusListDto sendingSyncStatusListDto =
      SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
    CopyOnWriteArrayList mapSyncSummery = sendingSyncStatusListDto.getSendingSyncStatusList();

    if (mapSyncSummery != null) {
      if (sendingSyncStatusListDto
        .getSendingElementInList(serviceName, null)) {
        MLog.warn(serviceName + " success else add_assign exist pls remove");
        mapSyncSummery.remove("null" + "," + serviceName);
        MLog.warn(serviceName + " success else add_assign exist after remove mapSyncSummery" + mapSyncSummery);
      } else {
        MLog.warn(serviceName + " success else add_assign not exist");
      }
    } else {
      MLog.warn(serviceName + " success worker success called else list null");
    }

  }

  /**
   * Creating the Topic Resource attach DB with server topic resource attach sync
   **/

  private void startTopicResourceAttachSync(Context context) {
    // Uses the same service as startTopicResourceSync; module type "resource_attach" distinguishes
    // this request.
    INetworkService ns;
    // Task called for Topic Resource Attach
    ns = getSyncInstance(TopicResourceListSyncService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list1 = ns.getTotalServiceNameList();
      list1.add(ns.getServiceName());
      ns.setTotalServiceNameList(list1);
      ns.setModuleType("resource_attach");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);

  }

  /**
   * Creating the assign_get Topic Block activity DB with server topic Block activity sync
   **/
  private void startTopicBlockActivityAttach(Context context) {
    String dataString = ApplicationUtil.createDataString(context);

    INetworkService ns = getSyncInstance(AssignGetTopicBlockActivitySyncService.class);

    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setDataString(dataString);
      ns.setModuleType("blockactivity_attach");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);

  }

  /**
   * Creating the Resource File attachment DB with server Resource File sync
   **/

  private synchronized void startFileDownloadSyncAttach(Context context, boolean flag) {

    // Attachment variant of startFileDownloadSync, with module type "resourcefile_attach".
    // workerSucceed calls it with false, which leaves FILE_SYNC_FLAG unchanged.
    if (flag) {
      ApplicationConstantBase.FILE_SYNC_FLAG = true;
    } else {
      MLog.warn("sync no need to set flag true as its forum image downloading" + flag);
    }

    INetworkService ns;
    // Task called for Resource File attach
    ns = getSyncInstance(ResourceFileSyncService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list1 = ns.getTotalServiceNameList();
      list1.add(ns.getServiceName());
      ns.setTotalServiceNameList(list1);
      ns.setModuleType("resourcefile_attach");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting attendance record
   */
  private void attendanceRecordSync(Context context, String date) {
    // Uses the same service class as startComplianceService, with module type
    // "get_attendance_record" and the argument as entity id.
    INetworkService ns;

    ns = getSyncInstance(GetAttendanceRecordService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setEntityID(date);

      ns.setModuleType("get_attendance_record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting award record
   */
  private void awardRecordSync(Context context) {
    INetworkService ns;

    ns = getSyncInstance(GetAwardListDetailService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);

      ns.setModuleType("get_award__record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting Live Class record
   */
  private void myLiveClassRecordingSync(Context context, String date) {
    INetworkService ns;

    ns = getSyncInstance(GetLiveClassRecordingService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setEntityID(date);

      ns.setModuleType("centralusercheck");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting Student attendance record
   */
  private void attendanceStudentRecordSync(Context context, String date) {
    // startModuleSync passes an enrolled course's server id as the argument named date, and it is
    // sent as the entity id.
    INetworkService ns;

    ns = getSyncInstance(GetAttendanceRecordStudentService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setEntityID(date);

      ns.setModuleType("get_attendance_Student_record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /*
   * getting Teacher attendance record
   */
  private void attendanceTeacherRecordSync(Context context, String date) {
    INetworkService ns;

    ns = getSyncInstance(GetTeacherAttendanceRecordService.class);
    if (ns != null) {
      CopyOnWriteArrayList<String> list = ns.getTotalServiceNameList();
      list.add(ns.getServiceName());
      ns.setTotalServiceNameList(list);
      ns.setEntityID(date);

      ns.setModuleType("get_attendance_teacher_record");
      ns.setContext(context);
      ns.setInput();
    }
    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(ns);
  }

  /**
   * Static. When Play Services is usable, starts RegistrationIntentService, found by class name,
   * from ApplicationUtil.homeInstance. A missing class prints a stack trace and nothing is
   * started.
   */
  public static void checkGCMRegisteration(Context context) {
    // Check device for Play Services APK. If check succeeds, proceed with
    // registration.
    if (checkPlayServices(context)) {
      // Start Service
      Intent intent = null;
      try {
        intent =
          new Intent(ApplicationUtil.homeInstance, Class.forName("com.talbevel.parent.ui."
            + "RegistrationIntentService"));
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
      if (intent != null) {
        ApplicationUtil.homeInstance.startService(intent);
      }
    }
  }

  /**
   * Check the device to make sure it has the Google Play Services APK. If it
   * does not, show a dialog that allows users to download the APK from the
   * Google Play Store or enable it in the device's system settings.
   */
  private static boolean checkPlayServices(Context context) {
    // Any result other than SUCCESS returns false. A user-resolvable error shows the Play Services
    // dialog on homeInstance with request code 9000. Otherwise the device is logged as unsupported
    // and homeInstance is finished.
    GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
    int resultCode = instance.isGooglePlayServicesAvailable(context);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (instance.isUserResolvableError(resultCode)) {
        instance.getErrorDialog(ApplicationUtil.homeInstance, resultCode, 9000).show();
      } else {
        Log.i("GCM", "This device is not supported.");
        ApplicationUtil.homeInstance.finish();
      }
      return false;
    }
    return true;
  }
}
