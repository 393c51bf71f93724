package com.talbevel.app.sync.interfaces;

/**
 * Listener for network jobs of the sync queue: started, succeeded (with the worker that handles
 * the response) or failed.
 */
public interface ISyncNetworkSubscriber
{
	public void startNetworkHit(INetworkService networkService);

	public void networkSucceed(ISyncWorkerService workerService);

	public void networkFailed(INetworkService networkService);
}
