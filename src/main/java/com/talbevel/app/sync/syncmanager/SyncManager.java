package com.talbevel.app.sync.syncmanager;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.widget.HorizontalScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.background.CourseScheduleEnrollmentDate;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.manager.NotificationManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.DownloadCSSFromServerService;
import com.talbevel.app.threadmanagement.NetworkThreadManager;
import com.talbevel.app.threadmanagement.WorkerThreadManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * The manager class and the entry point for any activity/class that wants to
 * send data to the server; it starts the sync and dispatches the sync,
 * network and worker events.
 */
public class SyncManager implements ISyncSubscriber,
		ISyncNetworkSubscriber, ISyncWorkerSubscriber,IActivitySubscriber {

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private boolean proceedSync;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * @return the syncObj
	 */
	public static synchronized SyncManager getSyncManagerInstance() {
		// Lazy singleton guarded by the class lock; after removeSyncManagerInstance the next call
		// builds a new instance, which subscribes to the sync events again.
		if (null == mSyncObj) {
			mSyncObj = new SyncManager();
		}
		return mSyncObj;
	}

	/**
	 * Clears the singleton instance.
	 */
	public static synchronized void removeSyncManagerInstance() {
		if (null != mSyncObj) {
			mSyncObj = null;
		}
	}

	private static SyncManager mSyncObj = null;
	private HorizontalScrollView ABC;
	private Logger MLog;
	private ISyncWorkerService iWorkerContent;
	private Runnable runnable;

	private boolean isSyncStarted = false;

	private ScheduledExecutorService scheduler;

	/**
	 * Subscribes this instance to sync, network and worker events, so events reach whichever
	 * instance was created through getSyncManagerInstance.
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
		localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.context);
		MLog.warn("sync manager instance created ");
	}
	private Context context;
	
	/**
	 * Sets up only the logger and context; unlike the no-argument constructor it subscribes to no
	 * events.
	 */
	private SyncManager(Context context){
		// enable log4j
		initializeLogger();
		MLog.warn("sync manager instance created for context");
		this.context = context;
	}

	/**
	 * iCalendar RRULE prefixes; each entry ending in UNTIL= needs an end date appended before use.
	 */
	private String[] repeatArrayValues = { "0",
			"FREQ=DAILY;UNTIL=",
			"FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR;UNTIL=",
			"FREQ=WEEKLY;UNTIL=", "FREQ=MONTHLY;UNTIL=", "FREQ=YEARLY;UNTIL=" };

	private int memberCount = 0;
	private ArrayList<ArrayList<String>> memberArrList;

	/**
	 * Needs an accessible no-argument constructor; instantiation failures are printed and give
	 * null, so callers must check for null. A class that is not an INetworkService throws
	 * ClassCastException, which is not caught here.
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

		MLog = Logger.getLogger(SyncManager.class);

	}

	/**
	 * This method will be called from starSync method of the subclass which are
	 * extending the SyncFactoryServiceClass this method will just start sync
	 * process (this method will be called,if network status is enable)
	 */
	@Override
	public void syncStarted(boolean isRegularSync, Context mContext) {
		try {
			// A sync starts only with a non-empty access token and a live connection; otherwise
			// the call just logs.
			if (ApplicationUtil.accessToken == null
					|| ApplicationUtil.accessToken.equals("")
					|| !ApplicationUtil.checkInternetConn(mContext)) {
				MLog.info("sync start need to be as user is either offline or not having internet");
			} else if (ApplicationConstantBase.SYNC_FLAG
					&& !ApplicationUtil.IS_FIRST
							.equals("yes")) {
				MLog.warn("User tried to sync again while sync is already running");
			} else {
				// Status entries from the previous run are dropped before the new run reports into
				// the list.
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

	private void startCourseCompletionSync(Context context) {
		INetworkService courseCompletionSync = getSyncInstance(CourseCompletionSyncService.class);
		if (courseCompletionSync != null) {
			// The service adds its own name to its total name list before the list is handed back
			// to it.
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
			// Reports the failure as a worker failure, so the service must also implement
			// ISyncWorkerService for this cast to succeed.
			courseSync.setException(e);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					(ISyncWorkerService) courseSync);
		}

	}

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
		// The sync log is uploaded only for a logged-in user with a connection; the cleanup below
		// runs in either case.
		if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
				&& ApplicationUtil.checkInternetConn(mContext)) {
			sendSyncLogFileToServer(mContext);
		} else {
			MLog.warn("do not send sync log as user is not logged in the tablet or there is internet issue.");
		}
		ApplicationUtil.shutDownSync(mContext);
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		MLog.error("sync is interrupted due to internet so please do actions = syncID "
				+ syncId);
		// Removing the event manager before the scheduler and thread pools are stopped keeps
		// further events from reaching this manager during shutdown.
		SyncEventManager.removeSyncEventManagerInstance(isInterrupted, false);
		if (null != scheduler) {
			// shutdownNow interrupts running tasks, and the null field keeps a later interruption
			// from shutting it down again.
			scheduler.shutdownNow();
			scheduler = null;
		}
		if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
			// These calls share one try block, so an exception in one of them skips the ones after
			// it.
			try {
				reinsertActivitiesToCalender(mContext);
				reinsertEventsToCalender(mContext);
				reinsertChatsToCalender(mContext);
				reinsertCommunityEventToCalender(mContext);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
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
	 * Each row holds start and end in seconds at 0 and 1, text at 2 and 3, notes at 4 and the
	 * event id at 5. A value that is not a number throws, and the catch stops the loop for all
	 * remaining rows.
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
					calenderUri = ApplicationUtil
							.addEventToCalender(title, description, notes,0, 0, mContext,
							eventId,"session",0,0l);
				}
				// An empty result is stored as "n" so the column never holds an empty string.
				if(calenderUri.equalsIgnoreCase("")){
					calenderUri = "n";
				}
				ContentValues value = new ContentValues();
				value.put("calender_uri", calenderUri);
					// Both values are quoted through sqlEscapeString before going into the where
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
		// With difference key 3, each success removes the member just finished and starts the next
		// one, then returns. The cleanup below runs only after the list is empty.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			if(memberArrList!=null && memberArrList.size()>0){
				MLog.warn("MLog------------SyncSucced--"+memberArrList.size()+"Item Removed"+memberArrList.get(0));
				memberArrList.remove(0);
				MLog.warn("memberArrList --- Size --"+memberArrList.size());
				ApplicationConstantBase.START_SYNC_FLAG = true;
				ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
				ApplicationConstantBase.isRegularSyc = true;
				ApplicationConstant.SYNC_TEMP_FLAG = true;
				ApplicationConstant.SYNC_FLAG_FILE_DOWNLOAD = true;
				startMemberCourseModule(iWorkerContent);
				return;
			}
		}

		// From here on the run is final: flags are reset, status and log are saved, calendars are
		// rebuilt and the pools are shut down last.
		SyncEventManager.removeSyncEventManagerInstance(false, false);
		ApplicationConstantBase.isRegularSyc = false;
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.COURSE_FINDER_DONE = true;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		MLog.warn("sync start is succeed so fire event ");

		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			setUpdateSyncStatusForParentApp(context);
		}else{
			setCourseSyncStatusINDB(context);
		}
		sendSyncLogFileToServer(context);
		updateDashboardData(context);
		reinsertActivitiesToCalender(context);
		reinsertEventsToCalender(context);
		reinsertChatsToCalender(context);
		MLog.warn("We have started to add the events to the calender session");
		// The enrollment step is skipped only when the package check passes and BUILD_CONFIG is 1.
		// It is invoked with run(), so the call starts before the thread pools below are shut
		// down.
		if(ApplicationUtil.checkApplicationPackage(context)){
			if(ApplicationConstant.BUILD_CONFIG!=1){
				new CourseScheduleEnrollmentDate(context).run();// added for autoenroll of future dated courses
			}
		}else{
			new CourseScheduleEnrollmentDate(context).run();// added for autoenroll of future dated courses
		}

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

	private static String syncId;

	/**
	 * Checks the installed apk version against the versions stored in the user settings.
	 */
	public boolean checkApkStatusStartService(Context context){
		int availableVersion = 0;
		int currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);
		try {
			String apkversion = new UserEntity().getUserSettings("latestapk_version",
					ApplicationUtil.userId);
			int latestApkVersion = 0;
			if (null != apkversion && !apkversion.equals("")) {
				latestApkVersion = Integer.parseInt(apkversion);
			}
			apkversion = new UserEntity().getUserSettings("available_build",
					ApplicationUtil.userId);
			if (null != apkversion) {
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

	/**
	 * Network and worker calls are passed to the queue manager or re-fired through the event
	 * manager; this class keeps no queue state of its own.
	 */
	@Override
	public void startNetworkHit(INetworkService networkService) {
		SyncQueueManager.getSyncQueueManagerInstance().startNetworkHit(
				networkService);
	}

	@Override
	public void networkSucceed(ISyncWorkerService workerService) {
		SyncEventManager.getSyncEventManagerInstance().fireEventworkerService(
				workerService);
	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean iSFILE) {
		SyncQueueManager.getSyncQueueManagerInstance().startWorker(
				workerService, iSFILE);
	}

	@Override
	public void networkFailed(INetworkService networkService) {
		// The failed network service is re-fired as a worker failure, so it must also implement
		// ISyncWorkerService.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
				(ISyncWorkerService) networkService);
	}

	
}
