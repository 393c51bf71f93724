package com.talbevel.app.sync.interfaces;

/**
 * Listener for the network call itself: started, succeeded, failed, and file transfer progress.
 */
public interface ISyncInternalNetworkSubscriber
{
	public void startInternalNetworkHit(INetworkService networkService);

	public void internalNetworkSucceed(INetworkService networkService);

	public void internalNetworkFailed(INetworkService networkService);

	public void updateFileProgress(INetworkService networkService, boolean isIncrement);
}
