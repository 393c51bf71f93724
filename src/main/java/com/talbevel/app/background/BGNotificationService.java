/*
 * Runs as a started Android service that drives background sync and its housekeeping. onCreate
 * copies the local database on a worker thread, loads the saved login token and server settings,
 * and starts update, device-info and two-hourly pending-sync work. Each onStart records the
 * internet state, subscribes the service to SyncEventManager, fires a sync when a token and
 * connection exist, and runs file-status and course checks on threads; the file-status thread then
 * posts to syncProgressHandler, which starts notification and course-date work. A Messenger from
 * the starting intent receives integer sync-strip codes, timed from the stored last sync time.
 */
package com.talbevel.app.background;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelMainActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Implementing both subscriber interfaces lets SyncEventManager call syncSucceed,
 * setSyncScheduleTime and workerSucceed on this instance; many background threads touch its
 * fields, and the sync-strip timer swap is guarded by synchronizing on the service itself.
 */
public class BGNotificationService extends Service implements ISyncSubscriber,ISyncWorkerSubscriber{
	public BufferedReader in;
	/**
	 * Repeating regular-sync executor created by setSyncScheduleTime; it is shut down and replaced
	 * on every new schedule and in onDestroy.
	 */
	private ScheduledExecutorService scheduler;
	private Runnable runnable;
	private Handler syncProgressHandler;	
	public String var;
    /**
     * Initial delay, in seconds, for the first regular-sync run, as passed to setSyncScheduleTime
     * and returned by getSyncScheduleTime.
     */
    private long delayedTime;
    private Handler copyToSdCardHandler;
   
    /**
     * Set in onStart from the intent extra or the global flag; the createSyncInstance thread reads
     * it to decide whether SyncEventManager is reset before subscribing.
     */
    private boolean internetOn=false;
    private Context context;
    /**
     * Callback channel taken from the starting intent; while it is null, sendSyncMessage drops
     * every code.
     */
    private Messenger mActivityMessenger;
    private TalbevelPrintLog printLog;
    private Logger MLog;
    /**
     * Timer for sync-strip reminders; it is replaced only inside a block synchronized on this
     * service, the same lock onDestroy takes before cancelling it.
     */
    private Timer mTimerForSyncStrip;
    private TimerTask stripTimerTask;
    /**
     * Timer for the two-hourly pending-sync check, rebuilt by checkSyncLastStat.
     */
    private Timer mTimer=null;
	@Override
	public IBinder onBind(Intent intent) {
		
		// Returning null means clients cannot bind; the service works in started mode only, and
		// replies go out through the Messenger carried by the start intent.
		return null;
	}
	
    @Override
	public void onCreate() {
		// The application context is used until onStart replaces it with the service itself.
		context=getApplicationContext();
        printLog=new TalbevelPrintLog().getPrintLogInstance();
        /*Fetch the service url from DB unless the application difference key is 2*/
		if(ApplicationUtil.checkApplicationDifferenceKey(context)!=2){
	  
	     setServiceUrlFromDB();
		}
		// Created here so onDestroy always has a strip timer to cancel, even if no strip schedule
		// was ever made.
		mTimerForSyncStrip=new Timer();
		printLog.d("counter frequency service BGNotification oncreate called ApplicationConstant.MANUAL_SYNC_FLAG--> ", ApplicationConstantBase.MANUAL_SYNC_FLAG+"");
       
        MLog = Logger.getLogger(ApplicationUtil.class);
		
        copyToSdCardHandler=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Only codes at or below 1 are looked at: -4 and 1 rebuild and reopen the database
				// after the copy step, while -2 and -3 do nothing. Returning false leaves the
				// message marked as unhandled.
				if(msg.what<=1){
					switch (msg.what) {
					case -4:
					case 1:
						reinitializeDBAfterDelete();
					case -2:
					case -3:
						break;
					

					default:
						break;
					}
					
				}
				
				return false;
			}
		});
		
		
        // The copy runs off the main thread and reports back through copyToSdCardHandler, whose
        // callback runs on the thread that created that handler, here the one calling onCreate.
        Thread connectThread = new Thread("Thread1") {
        	 public void run() {
               //Step 0: Copy database and other files from assets folder to Sdcard folder
        		 try{
        	     ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler,context);
        	 }catch(Exception e){
        		 e.printStackTrace();  
        		 ApplicationUtil.loggerInfo(e);
        	 }
           }
       };
       connectThread.start(); 
      
       
       Thread updateAuthTokenmyApkThread = new Thread(new UpdateApkNotificationThread(context));
		updateAuthTokenmyApkThread.start();
       
		// Starts the pending-sync check with no delay.
		checkSyncLastStat();
		
		MLog.warn("please send hardware details as its ESP");
		Thread deviceInfoThread;
		try {
			deviceInfoThread = new Thread(new DeviceInfo(context, "first"));
			deviceInfoThread.start();		
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		
		
		

	}
    /**
     * Recreates the database through the shared DBAdapter instance and opens it for reading and
     * writing; any failure is logged and swallowed.
     */
    private void reinitializeDBAfterDelete(){
    	DBAdapter dbAdapter=null;			
		try {
			dbAdapter=DBAdapter.getDBAdapterInstance(context);
			dbAdapter.createDataBase(context);
			dbAdapter.openReadableDB();
			dbAdapter.openWritableDB();
			MLog.warn("bgnotification service oncreate checking the object");
			
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
    }
    /**
     * A cancelled Timer accepts no new tasks, so a fresh one is always built before scheduling;
     * 7200000 ms is 2 hours, and the first run starts at once.
     */
    private void checkSyncLastStat(){
		//Restart the sync pending check timer, repeating every 2 hours
		
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = new Timer();
		} else {
			mTimer = new Timer();
		}
		mTimer.purge();
		mTimer.scheduleAtFixedRate(new SyncPendingInstantTimer(context), 0, 7200000L);
    }
	/**
     * @void setServiceUrlFromDB()
     * @ change the base url for webservice from 'ApplicationConstant.SERVICE_URL' to the url
     * stored in the local sqlite database, and load the login token from shared preferences.
     * 
     */
	 private void setServiceUrlFromDB(){
		 
		 printLog.d("BGNOTIFICATION","Fetching the server url from DB");
		 SharedPreferences shared_preference = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, MODE_PRIVATE);
		 // The token is read on the calling thread, before the worker below starts, so the token
		 // checks in onStart and createSyncInstance can see it; a missing key gives an empty
		 // string, which those checks treat as logged out.
		 ApplicationUtil.accessToken = shared_preference.getString(ApplicationConstantBase.LOGIN_TOKEN,"");
		 new Thread(new Runnable() {
				
				@Override
				public void run()
				{
					try
					{
						
						UserEntity user_entity_obj;
						user_entity_obj = new UserEntity();
						// Positions 0 to 2 are read as server URL, mail address and colour theme;
						// an empty URL keeps the current SERVICE_URL, and a list shorter than
						// three throws into the catch below after the earlier fields are already
						// set.
						ArrayList<String>list_server_code = user_entity_obj.universityUserCheck(context);
						if(list_server_code.size()>0){
							
							if (!list_server_code.get(0).isEmpty()) {
								ApplicationConstantBase.SERVICE_URL = list_server_code.get(0);
							 }
							
							ApplicationConstantBase.TO_EMAIL_ID = list_server_code.get(1);
							
							ApplicationConstantBase.APPLICATION_COLOR_THEME=list_server_code.get(2).trim();
							
						}
					   
					}catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
						printLog.d("BGNOTIFICATION","Exception while fetching the server url from DB");
					}
				}
			}).start();
	 }
	
	@Override
	public void onStart(Intent intent, int startId) {
		// From here on, the handlers and worker threads use the service itself as their context.
		context=this;
        printLog.d("counter frequency BGNotification service onstart called TalbevelMainActivity.FromLoginFlag---> ", TalbevelMainActivity.FromLoginFlag+"");
        ApplicationConstantBase.START_SYNC_FLAG=true;  
        if(intent!=null && intent.getExtras()!=null)
			{
	    		// A missing internetON extra counts as no internet.
	    		internetOn=intent.getBooleanExtra("internetON", false);
			}else{
				internetOn=ApplicationConstantBase.internetFlag;
			}
         // This thread runs on its own each time onStart is called, so subscribing and firing a
         // sync can repeat for every start.
         createSyncInstance();
      
         // Must be assigned before updateFileImageStatusIFPending starts, because that thread
         // posts message 0 here when it finishes; any message, whatever its code, starts a
         // NotificationThread and doBackgroundtask.
         syncProgressHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				MLog.warn("notificationThread called here times");
				Thread notificationThread;
				notificationThread = new Thread(new NotificationThread(context));
				notificationThread.start();
				doBackgroundtask();
				return false;
			}
		});	
        
         MLog.warn("bg notification comes here times");
         /*check file is pending or not*/
         updateFileImageStatusIFPending();
         /*check whether courses exist locally to set the regular sync flag*/
         updateNotificationAlertList();
         ApplicationUtil.internetOnFlagDoAction=ApplicationUtil.checkInternetConn(context);

		// A non-blank token clears START_SYNC_FLAG; without one it stays true as set above.
		if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.trim().equals("")) {
			
			ApplicationConstantBase.START_SYNC_FLAG=false;
			
		}else{
			printLog.d("", "counter frequency do not start services ");
		}
		if(intent !=null && intent.getExtras()!=null){
		// isUpdateResume reopens the update screen, with flags saying the update resumes from the
		// background after a failure.
		if(intent.getExtras().containsKey("isUpdateResume")){
		   MLog.warn("apk bgnotification service internet now ON update need to be resumed");
		   Bundle bundle=new Bundle();
		   bundle.putString("fromActivity", "btnUpdate");
		   bundle.putBoolean("fromFailUpdate", true);
		   bundle.putBoolean("frombackground", true);
		   ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk",bundle);	
				
		}else{
		MLog.warn("apk bgnotification service update is not pending");
		}
		}else{
			MLog.warn("apk intent there is no bundle");
		}
		
		/* Receive Strip Messenger */
		if(null != intent && intent.hasExtra("SYNC_STRIP_MESSANGER")){			 
			mActivityMessenger=intent.getParcelableExtra("SYNC_STRIP_MESSANGER");
			ApplicationUtil.setMessagerSyncStrip(mActivityMessenger);
			scheduleNextSyncStripMsg(false, 0);
		}
		
	}
	
	/**
	 * Sends msgWhat as the what field of a new Message; a null messenger or a RemoteException only
	 * logs, so callers get no delivery signal.
	 */
	private void sendSyncMessage(int msgWhat){
		// Send data as an Integer
		if (mActivityMessenger == null) {
			Log.d("MESSENGER", "Service is bound, not started. There's no callback to send a message to.");
			return;
		}
		 
		Message msg = Message.obtain();
		msg.what = msgWhat;
		try {
			mActivityMessenger.send(msg);
		} catch (RemoteException e) {
			Log.e("MESSENGER", "Error passing service object back to activity.");
		}
	}

	
/**
 * With internet on, the existing SyncEventManager is kept and the service subscribes; with it off,
 * that instance is removed first and the service subscribes to a fresh one. A sync is then fired
 * with MANUAL_SYNC_FLAG only when a non-empty token and a live connection exist; otherwise the CSS
 * file is loaded from assets.
 */
private void createSyncInstance(){
	Thread thread = new Thread("Thread1") {
		@Override
		public void run() {
			try {
				
				/*internetOn comes from the intent extra, otherwise from ApplicationConstantBase.internetFlag*/
				
				if(internetOn)
				{
					/*Singleton Object of Sync manager to prevent multiple sync thread execution*/
					SyncManager.getSyncManagerInstance();
					/*Register BGService with SyncEventManager Singleton Class*/
					SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(BGNotificationService.this);
					SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(BGNotificationService.this);

				}else{
					printLog.d("sync service" ," sync manager instance remove called home");
				    /*Unregister if Internet is not available*/
				    SyncEventManager.removeSyncEventManagerInstance(false, true);
				    /*Register BGService with SyncEventManager Singleton Class agian*/
				    SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(BGNotificationService.this);
					SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(BGNotificationService.this);
				}
				
				/*start the sync only when logged in and internet connection is available*/
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					
					// userId is read from the database before the sync event fires; the
					// user_setting queries in this service filter by it.
					SyncManager.getSyncManagerInstance();
					UserEntity user_entity_obj=new UserEntity();
					ApplicationUtil.userId=user_entity_obj.getUserIdFromDB();
					SyncEventManager.getSyncEventManagerInstance().fireEventSyncStarted(ApplicationConstantBase.MANUAL_SYNC_FLAG,context);
					
			    }else {	    	
					
		            ApplicationUtil.downloadCSSFileFromAssets(context, false);	
	            }

			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				
			}
		}
	};
	thread.start();
}
/*Set the regular sync flag depending on whether any course is stored locally*/
private void updateNotificationAlertList() {
	
    Thread alertDataThread = new Thread("Thread1") {
        private String lastUpdatedTimeStamp;
		@Override
        public void run() {
            try {
            	  String[] columnArrayForRegCourse = new String[] {"course_server_id"};
  				  ArrayList<ArrayList<String>> courseIdCheckTBData = ApplicationUtil.getInstance().uploadListFromDB("course",columnArrayForRegCourse, null, context);
  				// Any row in course sets isRegularSyc true; a null or empty result sets it false.
  				if(courseIdCheckTBData!=null && !courseIdCheckTBData.isEmpty()){
  					ApplicationConstantBase.isRegularSyc=true;
  					
  					}else{
  					ApplicationConstantBase.isRegularSyc=false;
  				}
            } catch (Exception e)
            {
                try {
					ApplicationUtil.loggerInfo(e);
				} catch (Exception e1) {
					printLog.exception(e1);
				}
            }
        }
    };
    alertDataThread.start();
}

/**
* @Description Resets the file/image download sync status if it is pending, clears the last sync time,
* and then triggers the notification handling.
*/

private void updateFileImageStatusIFPending() {
    Thread fileInfoThread = new Thread("Thread1") {
        @Override
        public void run() {
            // The try covers only the status checks; the handler message after it is sent whether
            // they succeed or throw.
            try {
            	
            	boolean isFileStatusPending=false,isImageStatusPending=false;
                UserEntity user_entity_obj = new UserEntity();
                
                // Each pending download status is reset to 0 on its own; if either was pending,
                // last_sync_time and sync_pending_status are zeroed too, and
                // scheduleNextSyncStripMsg skips strip scheduling while last_sync_time is 0.
                isFileStatusPending=user_entity_obj.fetchFileStatus();
                if(isFileStatusPending){
                	user_entity_obj.updateUserSyncStatus("file_download", "0");
                }
                isImageStatusPending=user_entity_obj.fetchImageStatus();
                if(isImageStatusPending){
                	user_entity_obj.updateUserSyncStatus("image_download", "0");
                }
                if(isFileStatusPending||isImageStatusPending){     	
	    			ContentValues values =new ContentValues();
		    		values.put("last_sync_time", 0);
		    		values.put("sync_pending_status", "0");
		    		ApplicationUtil.getInstance().updateDataInDB("user_setting",values, context, "user_id='"+ApplicationUtil.userId+"'",null);
		    	}
                
            } catch (Exception e) {
            	 printLog.exception(e);
            }
            /*Notifaction Thread call for detecting the new fresh data available on server */
            syncProgressHandler.sendEmptyMessage(0);
        }
    };

    fileInfoThread.start();

}


@Override
public void onDestroy() {
	if (mTimer != null) {
		mTimer.cancel();
	}
	// Takes the same lock that scheduleNextSyncStripMsg holds while swapping the strip timer.
	synchronized (this) {
		if (mTimerForSyncStrip != null) {
			mTimerForSyncStrip.cancel();
		}
	}
	// shutdownNow stops further regular-sync runs and interrupts one in progress.
	if (scheduler != null) {
		scheduler.shutdownNow();
		}
		MLog.warn("on destory called of bgnotification service logout app and clear cache");	
	
	
	
}
@Override
public boolean stopService(Intent name) {
	MLog.warn("on stop called of bgnotification service.");
	return super.stopService(name);
}
	
	/**
	 * @Description this method is used to perform different background tasks.
     */
    public void doBackgroundtask() {
  
    	// Course enrollment dates are checked unless the package check passes and BUILD_CONFIG
    	// equals 1; the runnable is run directly inside a new thread, and its exceptions are
    	// logged there.
    	if(!(ApplicationUtil.checkApplicationPackage(context)) || !(ApplicationConstant.BUILD_CONFIG==1)){

		Thread upadteCourseEnDate= new Thread("Thread1") {
	        @Override
	        public void run() {
	        	try{
	        		
					CourseScheduleEnrollmentDate courseScheduleEnDate= new CourseScheduleEnrollmentDate(context);
						
		        		 courseScheduleEnDate.run();
		        	}catch(Exception except_obj){	        		
		        		  except_obj.printStackTrace();
		        		  ApplicationUtil.loggerInfo(except_obj);	        		
		        	}
	        }
    	};
	        	
        	upadteCourseEnDate.start();	        	
       
		}    
    }
  
    
      /**
       * Returns true when no newer build is saved (available_build missing, 0, or not above the
       * installed code), or when one is but the installed code is at least latestapk_version.
       * Example: installed 10, available 12, latest 11 gives false; latest 10 gives true. An
       * exception in the try returns false.
       */
      public boolean checkApkStatusStartService(){
        int currentApkVersionCodeInstall=ApplicationUtil.getCurrentIntsallVersion(context);
        int availableBuild=0;
        int latestVer=0;
        boolean shouldUSerStartServices=false;
        
        try{
    SharedPreferences prefs = this .getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,Context.MODE_PRIVATE);
      
    if(prefs.contains("available_build")){
   	 availableBuild=prefs.getInt("available_build", 0);
     }
    
     if(prefs.contains("latestapk_version")){
   	 latestVer=prefs.getInt("latestapk_version", 0);
     } 
     
     if(availableBuild!=0&&availableBuild>currentApkVersionCodeInstall){
   	  printLog.d("apk user is not having updated apk please update the build in launcher availableVersion is-->  ", availableBuild+"");
   	  printLog.d(" currentApkVersionCodeInstall is-> ", currentApkVersionCodeInstall+"");
   	  printLog.d(" latestVer--> ", latestVer+"");   	  
   	  if(currentApkVersionCodeInstall>=latestVer){
   	    shouldUSerStartServices=true;	
   	  }
   	  
      }else{
   	  shouldUSerStartServices=true;
      }
     
      }catch(Exception e){
    	  printLog.exception(e);
      }
		return shouldUSerStartServices;
    
}
      
	@Override
	public void syncStarted(boolean backgroundFlag,Context context) {
		
		MLog.warn("sync start inside BGNotification syncstarted event in BGNotification--- "+backgroundFlag);
	}   
	@Override
	public void syncInteruppted(boolean backgroundFlag, Context context,String of) {
		
	}
	@Override
	public void syncSucceed(boolean backgroundFlag, Context context,String of) {
		// Reschedules the strip timer from the newly stored last sync time and sends code 7 to the
		// activity.
		scheduleNextSyncStripMsg(false, 0);
		sendSyncMessage(7);
	}
	

	@Override
	public void setSyncScheduleTime(long delayedTime) {
		this.delayedTime=delayedTime;
		MLog.warn("sync start inside BGNotification set schedule Timer delay time --- "+delayedTime+" ApplicationConstant.COURSE_FINDER_SLEEPTIME*1000 is--> 28800000");
        if(scheduler!=null){
		scheduler.shutdownNow();	
        }
       
        runnable=new Runnable() {
			
			@Override
			public void run() {
				MLog.warn("sync started inside BGNOtification service delay is completed");
				try{
					ApplicationConstantBase.isRegularSyc=true;
		            System.out.println("update status in BG--->"+ApplicationUtil.userId);
					UserEntity user_entity_object=new UserEntity();
					user_entity_object.updateSYNCStatusInDB("0");
					
				
				}catch(Exception e){
					printLog.exception(e);
				}
				
				MLog.warn("sync start inside BGNotification service startSyncTimer called ");
				 
				/*start the sync only when logged in and internet connection is available*/
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					
	     			SyncEventManager.getSyncEventManagerInstance().fireEventSyncStarted(true, context);
	     		
				}else {	    	
	     			
	 	            ApplicationUtil.downloadCSSFileFromAssets(context, false);	
	 	
	            }   
				
			}
		};
	   scheduler = Executors.newSingleThreadScheduledExecutor();
       scheduler.scheduleWithFixedDelay(runnable, delayedTime, 28800, TimeUnit.SECONDS);
			
	}
	@Override
	public long getSyncScheduleTime() {	
		return delayedTime;
	}

	@Override
	public void setSyncHighScheduleTime(Context context) {
		
	}
	
	@Override
	public boolean equals(Object o) {
		// Any two instances of this class are equal and share a class-based hash, so
		// equality-based lookups treat a new service instance as the same subscriber as an old
		// one.
		return o != null && o.getClass() == this.getClass();
	}
	
	@Override
	public String toString() {
		return this.getClass().getName();
	}
	
	@Override
	public int hashCode() {		
		return this.getClass().hashCode();
	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean isBackgoundService) {
		
	}
  
	/**
	 * Runs on its own thread; with isUserAction it first sends msg. If a course, file, image or
	 * general sync flag is set, it sends code 1 instead. Otherwise a stored last_sync_time that is
	 * neither empty nor 0 schedules the strip task 27000 seconds later, repeating every 30
	 * minutes.
	 */
	private void scheduleNextSyncStripMsg(final boolean isUserAction, final int msg) {
		Thread t = new Thread(new Runnable() {			
			@Override
			public void run() {
				try{
					
				if(isUserAction){
					sendSyncMessage(msg);
				}
				
					String lastSyncTime = "";
					ArrayList<ArrayList<String>> userSetting = ApplicationUtil
							.getInstance().uploadListFromDB("user_setting",
									new String[] { "last_sync_time","sync_pending_status" },
									"user_id='"+ ApplicationUtil.userId + "'", context);
					if (userSetting != null && !userSetting.isEmpty()) {
						// Each row overwrites lastSyncTime, so only the last row's value is used.
						for (int i = 0; i < userSetting.size(); i++) {
							ArrayList<String> rowData = userSetting.get(i);
							lastSyncTime =rowData.get(0);
						}
					}	
					if(!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){
					if (lastSyncTime != null && !lastSyncTime.equalsIgnoreCase("") && !lastSyncTime.equalsIgnoreCase("0")) {
						long nextTriggerTime = 0;						
						long regularSyncTime = (lastSyncTime!="" ? Long.parseLong(lastSyncTime): 0);
						
						// Times are in seconds: a last sync at 1000 gives 1000 + 27000 = 28000,
						// and the Date below uses 28000000 ms. A trigger time already in the past
						// makes Timer run the task at once.
						regularSyncTime =  ((regularSyncTime) != 0) ? regularSyncTime + 27000 : 0;
						nextTriggerTime = regularSyncTime;
						// Here we set the time from where we want to trigger the alarm
						Date triggerDate = new Date(nextTriggerTime * 1000);   //Milliseconds
						//Here we start the timer
						synchronized (BGNotificationService.this) {
						// Cancelling and replacing under the service lock leaves only the newest
						// strip schedule active.
						if(mTimerForSyncStrip != null){
							 mTimerForSyncStrip.cancel();
							 mTimerForSyncStrip.purge();
							 mTimerForSyncStrip = null;
							 stripTimerTask = null;
							 mTimerForSyncStrip = new Timer();
	    			   }else{
	    				   mTimerForSyncStrip = new Timer();
	    			  }
						
						
						stripTimerTask = new TimerTask() {
							// The first run sends 3 when online or 4 when offline, and later runs
							// send 5 or 2. Without a login token nothing is sent and isRepeated
							// stays false, so the next run with a token is still treated as the
							// first.
							private boolean isRepeated = false;
							@Override
							public void run() {	
								if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
									if(!isRepeated){
										if(ApplicationUtil.checkInternetConn(context)){
											sendSyncMessage(3);
											MLog.warn("Sync Strip first time when Internet on timer what 3");
										}else{
											sendSyncMessage(4);
											MLog.warn("Sync Strip first time when Internet off timer what 4");
										}
										isRepeated = true;
									}else{
										if(ApplicationUtil.checkInternetConn(context)){
											sendSyncMessage(5);
											MLog.warn("Sync Strip repeat when Internet on timer what 5");
										}else{
											sendSyncMessage(2);
											MLog.warn("Sync Strip repeat when Internet off timer what 2");											
										}
									}
								}
							}	
						};
						try{
						mTimerForSyncStrip.schedule(stripTimerTask, triggerDate, 1800000); // 30 Minutes on millisecond					
						}catch(Exception e){
							ApplicationUtil.loggerInfo(e);
						}
						}
					}
						
					}else{
						MLog.warn("user sync is already running so do not showing notification");
						sendSyncMessage(1);
					}
				}catch(Exception e){
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		t.start();	
		
		
	}

	@Override
	public void workerSucceed(ISyncWorkerService currentSyncWorker) {
		// Only the course-list worker sends code 1; other workers and worker failures send
		// nothing.
		if(currentSyncWorker.getWorkerServiceName().equals("talbevel_enrol_get_users_courses_List")){
			sendSyncMessage(1);	
		}
		
	}
	@Override
	public void workerFailed(ISyncWorkerService currentSyncWorker) {
	
		
	}

	
}
