/*
 * Adds paging state to the network contract: a maximum time value, client-received and total
 * counts, and a per-page success flag.
 */
package com.talbevel.app.sync.interfaces;

public interface IPageNetworkService extends INetworkService
{
	public void setMaxTime(String maxTime);

	public long getClientReceivedCount();

	public void setClientReceivedCount(long clientReceivedCount);

	public long getTotalCount();

	public void setTotalCount(long totalCount);

	public boolean getPageSuccessfull();

	public void setPageSucessfull(boolean isPageSucess);
}
