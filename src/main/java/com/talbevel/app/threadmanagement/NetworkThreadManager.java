/*
 * Runs network tasks for the whole process on one lazily created pool of six threads with an
 * unbounded queue. Each submission rebuilds the pool if it was shut down, installs a thread
 * factory whose priority follows the two flags, and then hands the task to the pool.
 * shutDownThreadPool stops the pool until the next submission rebuilds it. Tasks the pool refuses
 * go to RejectedExecutionHandlerImpl, and creating the instance also configures the file logger.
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

public class NetworkThreadManager {

    private static NetworkThreadManager mNetworkThreadObj;
    private ThreadPoolExecutor executorPool = null;
    private Logger MLog = null;
    private ThreadFactory threadFactory = null;
    private RejectedExecutionHandlerImpl rejectionHandler = null;

    private NetworkThreadManager() {
        initializeLogger();
        rejectionHandler = new RejectedExecutionHandlerImpl();
        threadFactory = Executors.defaultThreadFactory();
        int mProcessors = Runtime.getRuntime().availableProcessors();
        // Core and maximum size are both 6 and the queue has no bound, so at most six tasks run at
        // once and the rest wait. The 10-second keep-alive never retires core threads.
        executorPool = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, rejectionHandler);
        
    	// The log file lives under the internal storage path, in FOLDER_NAME/LOG_FILE_NAME.
    	TalbevelLogger logger=new TalbevelLogger();
		logger.setFileName(ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.LOG_FILE_NAME);
		int logFileSize=logger.getMaxFileSize();
		logger.configure();
        MLog = Logger.getLogger(ApplicationUtil.class);
    }
    
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized NetworkThreadManager getThreadManagerInstance(){

        if(mNetworkThreadObj==null)
        {
            mNetworkThreadObj = new NetworkThreadManager();
        }

        return mNetworkThreadObj;
    }

    public synchronized void addNetworkThread(Runnable task, boolean isPriority, boolean isHighPriority_Task) {

        MLog.warn(executorPool + " thread pool is ===  Before add Thread");

        // The rebuilt pool uses the default factory and the same rejection handler as the first
        // pool.
        if (executorPool.isShutdown() || executorPool.isTerminated()) {
            int mProcessors = Runtime.getRuntime().availableProcessors();
            executorPool = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, rejectionHandler);
        }

        // High priority wins when both flags are true. The factory affects only threads the pool
        // creates later; once six workers exist, a task runs on whichever worker is free, at that
        // worker's priority.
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
        executorPool.execute(task);

        MLog.warn(executorPool + " thread pool is ==== After adding thread");
    }

    public synchronized void shutDownThreadPool() {

        // Interrupts running tasks and drops queued ones without running them.
        executorPool.shutdownNow();

    }

    public synchronized boolean isPoolFull() {
        return true;
    }

    public void initializeLogger() {
    }

    /**
     * Logs the pool state and its waiting tasks; returns nothing.
     */
    public void getNetworkThread() {
        MLog.warn(" Network executor pool  " + this.executorPool + " ");
        MLog.warn("network thread details ==== " + executorPool.getQueue());
    }
    
    /**
     * Returns the number of tasks waiting in the queue, or -1 if there is no pool or reading the
     * queue throws.
     */
    public int getPendingQueueSize()
    {
    	int size=-1;
    	try {
		if(executorPool!=null)
			size=executorPool.getQueue().size();
		}
		catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
    	return size;
    }

}
