/*
 * Debug logging wrapper. d writes an info line to a log4j logger on a new background thread unless
 * the client release flag is set. exception prints the stack trace to Android's log and forwards
 * the exception to the app's logger utility.
 */
package com.talbevel.app.logger;

import android.util.Log;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public class TalbevelPrintLog
{

	/**
	 * Instance field, not static, so the lazy caching in getPrintLogInstance holds per object. A
	 * call such as new TalbevelPrintLog().getPrintLogInstance() builds a fresh logger every time.
	 */
	private TalbevelPrintLog mPrintLogObj = null;
	private Logger MLog;

	public TalbevelPrintLog getPrintLogInstance()
	{

		if (mPrintLogObj == null)
		{
			mPrintLogObj = new TalbevelPrintLog();
			mPrintLogObj.initializeLogger();
		}
		return mPrintLogObj;
	}

	public void initializeLogger()
	{
		MLog = Logger.getLogger(TalbevelStudentApplication.class);
	}


	/**
	 * Each call starts its own thread, so messages from consecutive calls are not guaranteed to
	 * appear in call order.
	 */
	public void d(final String printModuleType, final String printString)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!ApplicationConstantBase.CLIENT_RELEASE_MODE)
				{
					if (MLog != null)
					{
						MLog.info("talbeVel " + printModuleType + " value is---> " + printString);
					} else
					{
						// When the logger is missing, this message is dropped and the logger is
						// created for later calls.
						initializeLogger();
					}
				}
			}
		}).start();
	}

	public void exception(Exception ex)
	{
		if (ex != null)
		{
			System.out.println("exception logger called");
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			// Empty-string concatenation turns the stack-trace text into the message logged under
			// the folder-name tag.
			Log.e(ApplicationConstant.FOLDER_NAME, "" + sw.toString());
			ApplicationUtil.loggerInfo(ex);
		}
	}

}
