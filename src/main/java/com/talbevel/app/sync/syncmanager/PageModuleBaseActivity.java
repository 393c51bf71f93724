/*
 * Base class for paged sync services: it holds the row counters that a subclass's
 * processPageModule advances, plus a log4j logger and a print logger. Subclasses loop while
 * clientReceived is below totalCount and implement processCommand(boolean) to turn the page result
 * into sync events.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;

public abstract class PageModuleBaseActivity extends SyncBaseActivity implements IPageNetworkService
{

	protected  Logger MLog;
	protected   TalbevelPrintLog printLog;
	/**
	 * Starts at 1 so that a loop running while clientReceived is below totalCount makes at least
	 * one request before a server total is known.
	 */
	protected   long totalCount = 1;
	protected long clientReceived = 0;
	protected  boolean ispageSuccessfull = false;
	protected String maxTime;
	public PageModuleBaseActivity()
	{
		// The loggers are created in the constructor, so MLog and printLog are ready before any
		// subclass code runs.
		initializeLogger();
	}
	
	public String getMaxTime() {
		return maxTime;
	}

	@Override
	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}
	
	@Override
	public void initializeLogger()
	{
		// The logger is named after ApplicationUtil, not the subclass.
		this.MLog = Logger.getLogger(ApplicationUtil.class);
		printLog=new TalbevelPrintLog().getPrintLogInstance();
	}
	
	@Override
	public long getClientReceivedCount()
	{
		return clientReceived;
	}
	
	@Override
	public long getTotalCount()
	{
		return totalCount;
	}
	
	@Override
	public void setClientReceivedCount(long clientReceived)
	{
		this.clientReceived = clientReceived;
	}
	
	@Override
	public void setTotalCount(long totalCount)
	{
		this.totalCount = totalCount;
	}
	
	@Override
	public void setPageSucessfull(boolean ispageSuccessfull)
	{
		this.ispageSuccessfull = ispageSuccessfull;
	}
	
	@Override
	public boolean getPageSuccessfull()
	{
		return this.ispageSuccessfull;
	}
	
	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
	}
	
	public abstract boolean processPageModule();
	

	protected abstract void processCommand(boolean isSaved);
	
}
