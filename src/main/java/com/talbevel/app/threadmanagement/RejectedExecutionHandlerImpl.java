/*
 * Logs each task a pool refuses and then runs it anyway outside the pool, so the submitter waits
 * until the task returns.
 */
package com.talbevel.app.threadmanagement;

import com.talbevel.app.util.ApplicationUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.Logger;

public class RejectedExecutionHandlerImpl implements RejectedExecutionHandler {
    private Logger MLog = null;

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // The logger is fetched on every rejection because nothing else sets MLog.
        initializeLogger();
        MLog.info("Rejected Runnable Thread is  --> " + r.toString() + " is rejected");

        // a rejected task is run on the calling thread
        try {
            r.run();
        } catch (Exception ex) {
        	// Exceptions thrown by the task are logged and swallowed, so they never reach the
        	// submitter.
        	ApplicationUtil.loggerInfo(ex);
        }
    }

    public void initializeLogger() {
        MLog = Logger.getLogger(ApplicationUtil.class);
    }

}
