package com.talbevel.app.sync.interfaces;

/**
 * Listener for sync workers, the jobs that handle a server response: started, succeeded or
 * failed.
 */
public interface ISyncWorkerSubscriber
{
	public void startWorker(ISyncWorkerService workerService, boolean isPrior);

	public void workerSucceed(ISyncWorkerService workerService);

	public void workerFailed(ISyncWorkerService workerService);
}
