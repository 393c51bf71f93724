/*
 * Turns start events into queued thread work. On startWorker, startNetworkHit or
 * startInternalNetworkHit it hands the service to a thread manager and does nothing else. Worker
 * services go to WorkerThreadManager with the priority flag they arrive with. Network and
 * internal-network hits share one path that picks UIThreadManager or NetworkThreadManager by the
 * service's isUIThread flag. Every other callback of its four subscriber interfaces is empty or
 * returns 0, so success, failure, timer and progress events have no effect here.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.threadmanagement.NetworkThreadManager;
import com.talbevel.app.threadmanagement.UIThreadManager;
import com.talbevel.app.threadmanagement.WorkerThreadManager;

/**
 * Sync queue manager for managing queue of worker and network services.
 */
public class SyncQueueManager implements ISyncWorkerSubscriber, ISyncNetworkSubscriber, ISyncInternalNetworkSubscriber, ISyncSubscriber
{
	/**
	 * Created lazily on the first getSyncQueueManagerInstance call; unlike SyncEventManager,
	 * creation takes no lock.
	 */
	private static SyncQueueManager mSyncQueueObj;

	private SyncQueueManager() {
		initializeLogger ();
	}

	/**
	 * Gets the instance of this object.
	 * 
	 * @return {@link SyncQueueManager}
	 */
	public static SyncQueueManager getSyncQueueManagerInstance()
	{
		if (mSyncQueueObj == null)
		{
			mSyncQueueObj = new SyncQueueManager();
		}
		return mSyncQueueObj;
	}

	/**
	 * This method is responsible for adding a worker service in queue.
	 * 
	 * @param workerService
	 */
	private void addQueueElement(ISyncWorkerService workerService, boolean isPrior)
	{
		executeThreadElement(workerService, isPrior);
	}

	/**
	 * This method is responsible for adding a network hit into a queue.
	 * 
	 * @param iNetworkService
	 */
	private void addNetworkQueueElement(final INetworkService iNetworkService)
	{
		executeNetworkThreadElement(iNetworkService);
	}

	/**
	 * This method is responsible for executing an worker service thread.
	 * 
	 * @param workerService
	 */
	private void executeThreadElement(ISyncWorkerService workerService, boolean isPrior)
	{

		WorkerThreadManager workerThreadManager = null;
		workerThreadManager = WorkerThreadManager.getThreadManagerInstance();
		// If the manager lookup returns null, the service is dropped and no event is fired.
		if (workerThreadManager != null ){
			workerThreadManager.addActivityThread(workerService, isPrior);	
		}
		
	}

	/**
	 * This method is responsible for executing an network hit service thread.
	 * 
	 * @param iNetworkService
	 */
	private void executeNetworkThreadElement(final INetworkService iNetworkService)
	{
		
		// UI-thread services go to the UI manager and all others to the network manager. Both
		// managers receive the service's priority and UI flags, read again from the service at
		// this point.
		if (iNetworkService.isUIThread()) {
			UIThreadManager uoThreadManager = null;

			uoThreadManager = UIThreadManager.getThreadManagerInstance();
			if (uoThreadManager != null){	
				uoThreadManager.addNetworkThread(iNetworkService, iNetworkService.isPrior (), iNetworkService.isUIThread());
			}
		}
		else {
			NetworkThreadManager networkThreadManager = null;

			networkThreadManager = NetworkThreadManager.getThreadManagerInstance();
			if (networkThreadManager != null){
				networkThreadManager.addNetworkThread(iNetworkService, iNetworkService.isPrior (), iNetworkService.isUIThread());
			}
		}
		
	}

	public void initializeLogger() {
	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean isProcessQueue) {
		// isProcessQueue carries the service's isPrior value when the call comes from
		// SyncEventManager.fireEventworkerService, and it is forwarded as the priority flag.
		addQueueElement (workerService, isProcessQueue);
	}

	
	@Override
	public void workerSucceed(ISyncWorkerService workerService) {
	
	}

	
	@Override
	public void workerFailed(ISyncWorkerService workerService) {
	
	}

	
	@Override
	public void startNetworkHit(INetworkService iNetworkService) {
		addNetworkQueueElement (iNetworkService);
	}

	
	@Override
	public void networkSucceed(ISyncWorkerService workerService) {
	
	}

	
	@Override
	public void networkFailed(INetworkService iNetworkService) {
	
	}
	
	
	@Override
	public void startInternalNetworkHit(INetworkService iNetworkService) {
		// Internal hits take the same routing as ordinary network hits.
		addNetworkQueueElement(iNetworkService);
	}

	
	@Override
	public synchronized void internalNetworkSucceed(INetworkService iNetworkService) {
	}

	
	@Override
	public void internalNetworkFailed(INetworkService iNetworkService) {
		
	}

	
	@Override
	public void syncStarted(boolean type, Context context) {
	}
	
	
	@Override
	public void syncSucceed(boolean status,	Context context, String userId) {
		
	}

	
	@Override
	public long getSyncScheduleTime() {
		// Always reports 0 as the schedule time; this class keeps no schedule.
		return 0;
	}

	
	@Override
	public void setSyncScheduleTime(long timeValue) {
		
	}

	
	@Override
	public void updateFileProgress(INetworkService iNetworkService,
			boolean isIncrement) {
		
	}

	
	@Override
	public void setSyncHighScheduleTime(Context context) {
		
	}


	
	@Override
	public void syncInteruppted(boolean isSyncLead, Context context, String userId) {
		
	}
}
