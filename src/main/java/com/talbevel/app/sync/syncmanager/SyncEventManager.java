/*
 * Keeps one process-wide registry of sync listeners and broadcasts sync lifecycle events to them.
 * Five copy-on-write lists hold separate audiences: overall sync, network hits, worker runs,
 * internal network hits and server-ID refresh. Each fireEvent method walks one of these lists and
 * calls the matching callback on every entry, in the order the entries were added. A listener
 * therefore hears only events raised after it subscribed. Worker, sync and network subscriptions
 * reject a second object of an already registered class, while internal-network and ID
 * subscriptions reject only an equal object. removeSyncEventManagerInstance swaps in a fresh
 * instance with empty lists, so anything subscribed before must register again.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.util.Log;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.NotificationManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Event manager for sync queue manager:To receive events of synchronization.
 */
public class SyncEventManager {
	/**
	 * Singleton slot, declared volatile so that a thread which sees it non-null outside the lock
	 * also sees the fully built lists and loggers.
	 */
	private static volatile SyncEventManager mActivityEventObj;
	/**
	 * The lists are copy-on-write, so each fire loop iterates a snapshot. A subscriber may
	 * subscribe or unsubscribe from inside a callback without a ConcurrentModificationException,
	 * and the change applies only from the next event.
	 */
	protected CopyOnWriteArrayList<ISyncSubscriber> listSyncSubs = null;
	protected CopyOnWriteArrayList<ISyncNetworkSubscriber> listNetworkSyncSubs = null;
	protected CopyOnWriteArrayList<ISyncWorkerSubscriber> listWorkerSyncSubs = null;
	protected CopyOnWriteArrayList<ISyncInternalNetworkSubscriber> listInternalNetworkSyncSubs = null;
	protected CopyOnWriteArrayList<ISyncNotifyResponseIDService> listIDSubs = null;
	private TalbevelPrintLog printLog;
	private Logger MLog;

	/**
	 * All five lists are created before initializeLogger. initializeLogger must run before the
	 * first MLog.warn, or that call would hit a null logger.
	 */
	private SyncEventManager() {
		listSyncSubs = new CopyOnWriteArrayList<ISyncSubscriber>();
		listNetworkSyncSubs = new CopyOnWriteArrayList<ISyncNetworkSubscriber>();
		listWorkerSyncSubs = new CopyOnWriteArrayList<ISyncWorkerSubscriber>();
		listIDSubs = new CopyOnWriteArrayList<ISyncNotifyResponseIDService>();
		listInternalNetworkSyncSubs = new CopyOnWriteArrayList<ISyncInternalNetworkSubscriber>();
		initializeLogger();
		MLog.warn ("sync event manager instance created ");
		Log.d("SingleTonEventManager", "instance created");
	}

	/**
	 * Lock for the double-checked creation below; the fast path reads the volatile field without
	 * taking it.
	 */
	private static Object mutex = new Object();
	public static SyncEventManager getSyncEventManagerInstance() {
		if (mActivityEventObj == null) {
			synchronized (mutex) {
				Log.d("SingleTonEventManager", "inside synchonized returned");
				// Double check the same, as at one point there may be two
				// threads inside the synchronized block.
				if (mActivityEventObj == null) {
					mActivityEventObj = new SyncEventManager();
					return mActivityEventObj;
				} else {
					return mActivityEventObj;
				}
			}
		}
		// Reached only when an instance already existed on the unlocked read.
		Log.d("SingleTonEventManager", "Prevous instance returned");
		return mActivityEventObj;
	}

	/**
	 * Subscribe for using sync call back exposed methods
	 * @param subscriber
	 */
	public void subscribeToSyncEvent(ISyncSubscriber subscriber) {
		MLog.warn ("listsyncsubscriber == " + listSyncSubs );
		// Duplicates are judged by runtime class name, so a second instance of an already
		// registered class is ignored and the first one stays subscribed.
		if (isAlreadyAddedSync (subscriber) == -1) {
			listSyncSubs.add(subscriber);
		}
	}
	
	/**
	 * Returns the index of the first worker subscriber whose runtime class name equals the
	 * argument's, ignoring case, or -1 if there is none. For example, with instances of classes A
	 * and B registered, a new A instance yields 0 and a C instance yields -1. A null argument
	 * throws only when the list is non-empty, because getClass() is called inside the loop.
	 */
	public int isAlreadyAdded (ISyncWorkerSubscriber subscriber) {
		int i;
		for (i = 0; i < listWorkerSyncSubs.size(); i++) {
			ISyncWorkerSubscriber eachSubscriber = listWorkerSyncSubs.get(i);
			String eachClassName = eachSubscriber.getClass().getName(); 
			String thisClassName = subscriber.getClass().getName();
			if (eachClassName.equalsIgnoreCase(thisClassName)) {
				return i;	
			}
		}
		return -1;
	}
	
	/**
	 * Same class-name lookup as isAlreadyAdded, applied to the overall sync list.
	 */
	public int isAlreadyAddedSync (ISyncSubscriber subscriber) {
		int i;
		for (i = 0; i < listSyncSubs.size(); i++) {
			ISyncSubscriber eachSubscriber = listSyncSubs.get(i);
			String eachClassName = eachSubscriber.getClass().getName(); 
			String thisClassName = subscriber.getClass().getName();
			if (eachClassName.equalsIgnoreCase(thisClassName)) {
				return i;	
			}
		}
		return -1;
	}
	
	/**
	 * Same class-name lookup as isAlreadyAdded, applied to the network subscriber list.
	 */
	public int isAlreadyAddedNetwork (ISyncNetworkSubscriber subscriber) {
		int i;
		for (i = 0; i < listNetworkSyncSubs.size(); i++) {
			ISyncNetworkSubscriber eachSubscriber = listNetworkSyncSubs.get(i);
			String eachClassName = eachSubscriber.getClass().getName(); 
			String thisClassName = subscriber.getClass().getName();
			if (eachClassName.equalsIgnoreCase(thisClassName)) {
				return i;	
			}
		}
		return -1;
	}
	
	/**
	 * Unsubscribe from using sync call back exposed methods
	 * @param subscriber
	 */
	public void unSubscribeFromSyncEvent(ISyncSubscriber subscriber) {
		// Removal here matches by equals, not by class name, so only an object equal to the
		// registered one is removed.
		if (listSyncSubs.contains(subscriber)) {
			listSyncSubs.remove(subscriber);
			MLog.warn ("remove class instance sync  unusbscribed listSyncSubs is == " + listSyncSubs );
		}
	}
	
	/**
	 * Subscribe for using sync worker thread call back exposed methods
	 * @param subscriber
	 */
	public void subscribeToSyncWorkerEvent(ISyncWorkerSubscriber subscriber) {
		
		MLog.warn ("subscriber list == " + listWorkerSyncSubs );
		
		if (isAlreadyAdded (subscriber) == -1) {
			listWorkerSyncSubs.add(subscriber);
		
		}
		
	}
	
	/**
	 * UnSubscribe from using sync worker thread call back exposed methods
	 * @param subscriber
	 */
	public void unSubscribeFromSyncWorkerEvent(ISyncWorkerSubscriber subscriber) {
		try {	
			 MLog.warn ("remove class instance sync  instance is == " + subscriber );
			// Removal goes by the class-name index, so passing any instance of a registered class
			// removes the stored one. The lookup runs twice, once to test and once to get the
			// index.
			if (isAlreadyAdded (subscriber) > -1) {
				int index = isAlreadyAdded (subscriber);
				listWorkerSyncSubs.remove(index);
				MLog.warn ("remove class instance sync  unusbscribed is == " + listWorkerSyncSubs );
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		
	}
	
	/**
	 * Subscribe for using sync network thread call back methods
	 * @param subscriber
	 */
	public void subscribeToSyncNetworkEvent(ISyncNetworkSubscriber subscriber) {
		if (isAlreadyAddedNetwork (subscriber) == -1) {
			listNetworkSyncSubs.add(subscriber);
		}
	}
	
	/**
	 * Un subscribe from using sync network thread call back methods
	 * @param subscriber
	 */
	public void unSubscribeFromSyncNetworkEvent(ISyncInternalNetworkSubscriber subscriber) {
		if (listNetworkSyncSubs.contains(subscriber)) {
			listNetworkSyncSubs.remove(subscriber);
		}
	}
	
	/**
	 * UnSubscribe from using sync network thread call back methods
	 * @param subscriber
	 */
	public void unSubscribeFromSyncNetworkEvents(ISyncNetworkSubscriber subscriber) {
		if (isAlreadyAddedNetwork(subscriber) > -1) {
			listNetworkSyncSubs.remove(subscriber);
		}
	}
	
	/**
	 * Subscribe for using sync network thread call back methods
	 * @param subscriber
	 */
	public void subscribeToSyncInternalNetworkEvent(ISyncInternalNetworkSubscriber subscriber) {
		// The internal-network list dedupes by equals, so several instances of one class can all
		// be registered.
		if (!listInternalNetworkSyncSubs.contains(subscriber)) {
			listInternalNetworkSyncSubs.add(subscriber);
		}
	}
	
	/**
	 * Un subscribe from using sync network thread call back methods
	 * @param subscriber
	 */
	public void unSubscribeFromSyncInternalNetworkEvent(ISyncInternalNetworkSubscriber subscriber) {
		if (listInternalNetworkSyncSubs.contains(subscriber)) {
			listInternalNetworkSyncSubs.remove(subscriber);
		}
	}
	
	/**
	 * Event manager for sync start notification.
	 * 
	 * @param status
	 * @param context
	 */
	public void fireEventSyncStarted(boolean status, Context context) {
		// Each subscriber gets its callback before its log line. An exception from one subscriber
		// ends the loop and reaches the caller, so later subscribers miss the event.
		for (ISyncSubscriber subscriber : listSyncSubs) {
			subscriber.syncStarted(status, context);
			printLog.d ("Sync", " sync Type " + status);
		}
	}
	
	/**
	 * Called from the constructor. printLog comes from a TalbevelPrintLog instance, and MLog is
	 * the log4j logger named after ApplicationUtil rather than this class.
	 */
	public void initializeLogger() {
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		MLog = Logger.getLogger(ApplicationUtil.class);
	}
	
	/**
	 * Event manager for sync timer call back.
	 * 
	 * @param time
	 */
	public void fireEventSyncTimer(long time) {
		// Pushes the same schedule time to every sync subscriber; this class stores nothing.
		for (ISyncSubscriber subscriber : listSyncSubs) {
			subscriber.setSyncScheduleTime(time);
		}
	}
	
	/**
	 * evennt manager for starting internet service
	 * 
	 * @param inetworkService
	 */
	public void fireEventStartNetworkService (INetworkService inetworkService) {
		
		// With no network subscribers, the service is neither started nor registered. With N
		// subscribers, registration with SyncManagerUtil happens N times, once after each
		// startNetworkHit.
		for (ISyncNetworkSubscriber subscriber : listNetworkSyncSubs) {
			subscriber.startNetworkHit(inetworkService);
			
			// SyncManagerUtil is fetched with the service's own context on every pass.
			SyncManagerUtil syncService = SyncManagerUtil.getSyncSyncManagerUtilInstance(inetworkService.getContext());
			
			syncService.registerToNetworkService(inetworkService);
			
			// Priority services are also registered on the sending list, in addition to the
			// general network registration.
			if (inetworkService.isPrior ()) {
				syncService.registerToSyncSendingNetworkService(inetworkService);
			}
		}
	}
	
	/**
	 * Event manager for successful network hit.
	 * 
	 * @param workerService
	 */
	public void fireEventNetworkSucceed(ISyncWorkerService workerService) {
		for (ISyncNetworkSubscriber subscriber : listNetworkSyncSubs) {
			subscriber.networkSucceed(workerService);
		}
	}
	
	/**
	 * Event manager for failed network hit.
	 * 
	 * @param inetworkService
	 */
	public void fireEventNetworkFailed(INetworkService inetworkService) {
		
		Iterator idxNetwork = listNetworkSyncSubs.iterator();
		
		printLog.d ("Sync Log == "," fireEventNetworkFailed List " + listNetworkSyncSubs);
		
		while (idxNetwork.hasNext ()) {
			
			ISyncNetworkSubscriber subscriber = (ISyncNetworkSubscriber)idxNetwork.next ();
			
			printLog.d ("Sync Log == "," fireEventNetworkFailed List " + subscriber);
			
			subscriber.networkFailed(inetworkService);
		}
	}
	
	/**
	 * Event manager for worker start.
	 * 
	 * @param workerService
	 */
	public void fireEventworkerService(ISyncWorkerService workerService) {
		// The service's own isPrior flag is passed as the second argument, so subscribers learn
		// priority from the service rather than from the caller.
		for (ISyncWorkerSubscriber subscriber : listWorkerSyncSubs) {
			subscriber.startWorker(workerService, workerService.isPrior ());
		}
	}
	
	/**
	 * fire event for starting network service
	 * 
	 * @param inetworkService
	 */
	public void fireEventStartInternalNetworkService (INetworkService inetworkService) {
		
		Iterator idxNetwork = listInternalNetworkSyncSubs.iterator();
		
		printLog.d ("Sync Log == "," fireEventStartInternalNetworkService List " + listInternalNetworkSyncSubs);
		
		while (idxNetwork.hasNext ()) {
			
			inetworkService.getEntityId ();
			
			ISyncInternalNetworkSubscriber subscriber = (ISyncInternalNetworkSubscriber)idxNetwork.next ();
			
			printLog.d ("Sync Log == "," fireEventStartInternalNetworkService subscriber " + subscriber);
			
			subscriber.startInternalNetworkHit(inetworkService);
		}
	}
	
	/**
	 * Event manager for successful start call.
	 * 
	 * @param inetworkService
	 */
	public void fireEventInternalNetworkSucceed (INetworkService inetworkService) {
	
		for (ISyncInternalNetworkSubscriber subscriber : listInternalNetworkSyncSubs) {
		
			// getServiceName is called only to build this log line, before the callback runs.
			printLog.d ("Sync Log == "," fireEventInternalNetworkSucceed subscriber " + subscriber + " inetworkService " + inetworkService.getServiceName());
			
			subscriber.internalNetworkSucceed(inetworkService);
		}
	}
	
	/**
	 * Event manager for successful worker service.
	 * 
	 * @param iWorker
	 */
	public void fireEventWorkerSucceed(ISyncWorkerService iWorker) {
		Iterator idxWorker = listWorkerSyncSubs.iterator();
		
		printLog.d ("Sync Log", " fireEventWorkerSucceed LIST =====  " + listWorkerSyncSubs);
		
		while (idxWorker.hasNext ()) {
			
			ISyncWorkerSubscriber subscriber = (ISyncWorkerSubscriber)idxWorker.next ();
			
			printLog.d ("Sync Log", " fireEventWorkerSucceed subscriber =====  " + subscriber);
			
			subscriber.workerSucceed(iWorker);
		}	
	}

	/**
	 * Event manager for failed worker service.
	 * 
	 * @param iworker
	 */
	public void fireEventWorkerFailed(ISyncWorkerService iworker) {
		for (ISyncWorkerSubscriber subscriber : listWorkerSyncSubs) {
			
			printLog.d ("Sync Log", " fireEventWorkerFailed subscriber  =====  " + subscriber);
			
			subscriber.workerFailed(iworker);
		}
	}
	
	/**
	 * Event manager for failed internal network service.
	 * 
	 * @param iNetworkService
	 */
	public void fireEventInternalNetworkFailed(INetworkService iNetworkService) {

		for (ISyncInternalNetworkSubscriber subscriber : listInternalNetworkSyncSubs) {
			
			printLog.d ("Sync Log", " fireEventInternalNetworkFailed subscriber  =====  " + subscriber);
			
			subscriber.internalNetworkFailed (iNetworkService);
		}
		
	}
	
	/**
	 * Event manager for successful sync.
	 * 
	 * @param status
	 * @param context
	 * @param userId
	 */
	public void fireEventSyncSucceed(boolean status, Context context, String userId) {
		
		Iterator idxSync = listSyncSubs.iterator();
		
		printLog.d ("Sync Log == "," fireEventSyncSucceed List " + listSyncSubs);
		
		while (idxSync.hasNext ()) {
			
			ISyncSubscriber subscriber = (ISyncSubscriber)idxSync.next ();
			
			// Each subscriber is notified before its status line is logged.
			subscriber.syncSucceed(status, context, userId);
			
			printLog.d ("Sync Log", " sync status =====  " + status + " == subscriber === " + subscriber);
		}
	}
	
	/**
	 * remove all the instance
	 * 
	 */
	public static synchronized void removeSyncEventManagerInstance(boolean status, boolean isRegular) {
		// A non-regular reset replaces the singleton with a fresh instance whose lists are empty,
		// then drops the log, notification and sync manager singletons. An instance is created
		// here only if one already existed.
		if (!isRegular) {
			if (mActivityEventObj != null) {
				mActivityEventObj = null;
				mActivityEventObj = new SyncEventManager ();
			}
			LogManager.removeLogManagerInstance ();
			NotificationManager.removeLogManagerInstance();
			SyncManager.removeSyncManagerInstance ();
		}
		
		// When status is false, a SyncManager instance is requested afterwards. So (false, false)
		// tears down and then rebuilds it, while (true, true) changes nothing.
		if (!status) {
			SyncManager.getSyncManagerInstance ();		
		}
		
	}
	
	
	public void fireEventSyncInterrupted (Context context, boolean status, String userId) {
		
		Iterator idxSync = listSyncSubs.iterator();
		
		printLog.d ("Sync Log == "," fireEventSyncInterrupted List " + listSyncSubs);
		
		while (idxSync.hasNext ()) {
			// Unlike the other broadcasts, each call is wrapped on its own, so a failing
			// subscriber is logged and the remaining ones still hear the interruption.
			try {
				ISyncSubscriber subscriber = (ISyncSubscriber)idxSync.next ();
				
				printLog.d ("Sync Log == "," fireEventSyncInterrupted subscriber " + subscriber);

				subscriber.syncInteruppted(status, context, userId);
			}catch (Exception e) {
				ApplicationUtil.loggerInfo (e);
			}
		}
		
	}
	
	/**
	 * Event manager for internet service
	 * 
	 * @param inetworkService
	 */
	public void fireEventFileProgressNetworkService (INetworkService inetworkService, boolean isIncrement) {
		
		// Progress updates go only to internal-network subscribers, with isIncrement passed
		// through unchanged.
		for (ISyncInternalNetworkSubscriber subscriber : listInternalNetworkSyncSubs) {
			
			subscriber.updateFileProgress(inetworkService, isIncrement);
		}
	}
	
	
	/**
	 * Event manager for setting high time
	 * 
	 * @param context
	 */
	public void fireEventSetSyncHighTimer(Context context) {
		
		Iterator idxSync = listSyncSubs.iterator();
		
		printLog.d ("Sync High Log == "," fireEventSetSyncHighTimer List " + listSyncSubs);
		
		while (idxSync.hasNext ()) {
			
			ISyncSubscriber subscriber = (ISyncSubscriber)idxSync.next ();
			
			// Each sync subscriber sets its own high-priority schedule from the context; no time
			// is computed here.
			subscriber.setSyncHighScheduleTime (context);
		}
		
	}
	
	/**
	 * Subscribe for using sync ID refresh call back methods
	 * @param subscriber
	 */
	public void subscribeToIDRefresh(ISyncNotifyResponseIDService subscriber) {
		// ID listeners are deduped by equals. No method in this class removes them, so they stay
		// until the instance is reset.
		if (!listIDSubs.contains(subscriber)) {
			listIDSubs.add(subscriber);
		}
		
	}
	
	/**
	 * ID refresh event manager
	 * 
	 * @param localEntityID
	 * @param serverResponseID
	 * @param entitytype
	 */
	public void fireEventRefreshID(String localEntityID,
			String serverResponseID, String entitytype) {
		
		Iterator idxSync = listIDSubs.iterator();
		
		printLog.d ("Sync High Log == "," fireEventRefreshID List " + listIDSubs);
		
		while (idxSync.hasNext ()) {
			
			ISyncNotifyResponseIDService subscriber = (ISyncNotifyResponseIDService)idxSync.next ();
			
			// The local id, the id returned by the server and the entity type are passed unchanged
			// to every ID listener.
			subscriber.updateServerID(localEntityID, serverResponseID, entitytype);
		}
	
	}

}
