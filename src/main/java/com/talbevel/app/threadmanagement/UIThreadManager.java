/*
 * Mirrors NetworkThreadManager with a two-thread pool. addNetworkThread rebuilds the pool if it
 * was shut down, sets a thread factory for the chosen priority and executes the task. Unlike
 * NetworkThreadManager, submissions are not synchronized and the class has no shutdown method.
 * Creating the instance configures the file logger.
 */
package com.talbevel.app.threadmanagement;

import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * A singleton class which create fixed number of netword threads from the
 * application
 * 
 * 
 */

public class UIThreadManager {

    /**
     * Holds the singleton, created on the first call to getThreadManagerInstance.
     */
    private static UIThreadManager mNetworkThreadObj;
    private ThreadPoolExecutor executorPool = null;
    private Logger MLog = null;
    
    private ThreadFactory threadFactory = null;
    private RejectedExecutionHandlerImpl rejectionHandler = null;

    private UIThreadManager() {
        initializeLogger();
        rejectionHandler = new RejectedExecutionHandlerImpl();
        threadFactory = Executors.defaultThreadFactory();
        int mProcessors = Runtime.getRuntime().availableProcessors();
        // Two threads with an unbounded queue, so a third task waits; the keep-alive never retires
        // core threads.
        executorPool = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, rejectionHandler);
        
        TalbevelLogger logger=new TalbevelLogger();
		logger.setFileName(ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.LOG_FILE_NAME);
		int logFileSize=logger.getMaxFileSize();
		logger.configure();
        MLog = Logger.getLogger(ApplicationUtil.class);
    }
    
    public static synchronized UIThreadManager getThreadManagerInstance(){

        if(mNetworkThreadObj==null)
        {
        	mNetworkThreadObj = new UIThreadManager();
        }

        return mNetworkThreadObj;
    }

    public void addNetworkThread(Runnable task, boolean isPriority, boolean isHighPriority_Task) {

        MLog.warn(executorPool + " UI thread pool is ===  Before add Thread UI");

        // Rebuilds the pool with the default factory and the shared rejection handler if the pool
        // is stopped.
        if (executorPool.isShutdown() || executorPool.isTerminated()) {
            int mProcessors = Runtime.getRuntime().availableProcessors();
            executorPool = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, rejectionHandler);
        }

        // Only threads created after the swap take the new priority; with both flags true, maximum
        // priority is used.
        if (isHighPriority_Task) {
            ThreadFactory threadFactory1 = new talbeVelThreadFactory().setNamePrefix("DemoPool-Thread").setDaemon(false).setPriority(Thread.MAX_PRIORITY).build();
            executorPool.setThreadFactory(threadFactory1);
        } else if (isPriority) {
            ThreadFactory threadFactory1 = new talbeVelThreadFactory().setNamePrefix("DemoPool-Thread").setDaemon(false).setPriority(Thread.NORM_PRIORITY).build();
            executorPool.setThreadFactory(threadFactory1);
        } else {
            ThreadFactory threadFactory1 = new talbeVelThreadFactory().setNamePrefix("DemoPool-Thread").setDaemon(false).setPriority(Thread.MIN_PRIORITY).build();
            executorPool.setThreadFactory(threadFactory1);
        }
        // The task goes to the rejection handler, which runs it on the caller, only if the pool
        // refuses it.
        executorPool.execute(task);

        MLog.warn(executorPool + " UI thread pool is ==== After adding thread UI");
    }

   
    
    public void initializeLogger() {
       
    }

   

}
