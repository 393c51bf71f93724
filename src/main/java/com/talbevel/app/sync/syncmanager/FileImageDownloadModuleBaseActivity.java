/*
 * Serves as the base for file and image download workers, setting up the log4j MLog and the
 * TalbevelPrintLog printLog as soon as a subclass is constructed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;

public abstract class FileImageDownloadModuleBaseActivity extends SyncFileNetworkBaseActivity
{
	protected Logger MLog;
	protected TalbevelPrintLog printLog;

	public FileImageDownloadModuleBaseActivity()
	{
		initializeLogger();
	}

	@Override
	public void initializeLogger()
	{
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

}
