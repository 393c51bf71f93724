/*
 * Runs worker tasks on one process-wide pool of six threads with an unbounded queue.
 * addActivityThread rebuilds the pool after a shutdown, switches to a maximum-priority thread
 * factory for high-priority tasks, and executes the task. shutDownThreadPool interrupts running
 * tasks and drops queued ones. Refused tasks go to RejectedExecutionHandlerImpl, and creating the
 * instance configures the file logger.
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
 * A singleton class which create fixed number of worker threads from the
 * application
 * 
 * 
 */
public class WorkerThreadManager {

    private static WorkerThreadManager mWorkerThreadObj;
    /**
     * Package-private, so other classes in this package can reach the pool directly.
     */
    ThreadPoolExecutor executorPool = null;

    private ThreadFactory threadFactory = null;
    private RejectedExecutionHandlerImpl rejectionHandler = null;
    private Logger MLog;

    private WorkerThreadManager() {
        initializeLogger();
        int mProcessors = Runtime.getRuntime().availableProcessors();
        rejectionHandler = new RejectedExecutionHandlerImpl();
        threadFactory = Executors.defaultThreadFactory();
        // Six core and maximum threads: at most six tasks run at once and the rest wait in the
        // queue.
        executorPool = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, rejectionHandler);
    }

    public static synchronized WorkerThreadManager getThreadManagerInstance() {

        if (mWorkerThreadObj == null) {
            mWorkerThreadObj = new WorkerThreadManager();
        }

        return mWorkerThreadObj;

    }

    /**
     * The non-high path leaves the current factory in place. After one high-priority submission,
     * threads created later also get maximum priority until the pool is rebuilt.
     */
    public synchronized void addActivityThread(Runnable task, boolean isHighPriority_Task) {

        if (executorPool.isShutdown() || executorPool.isTerminated()) {
            int mProcessors = Runtime.getRuntime().availableProcessors();
            executorPool = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, rejectionHandler);
        }

        if (isHighPriority_Task) {
            ThreadFactory threadFactory1 = new talbeVelThreadFactory().setNamePrefix("DemoPool-Thread").setDaemon(false).setPriority(Thread.MAX_PRIORITY).build();
            executorPool.setThreadFactory(threadFactory1);
        }

        executorPool.execute(task);
    }

    public synchronized void shutDownThreadPool() {
        // Interrupts running tasks and discards queued ones; the next addActivityThread builds a
        // new pool.
        executorPool.shutdownNow();
    }

    public synchronized boolean isPoolFull() {
        return true;
    }

    /**
     * The constructor calls this first, so MLog is set before any pool method logs.
     */
    public void initializeLogger() {

        TalbevelLogger logger = new TalbevelLogger();
        logger.setFileName(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                + ApplicationConstant.LOG_FILE_NAME);
        int logFileSize = logger.getMaxFileSize();
        logger.configure();
        MLog = Logger.getLogger(ApplicationUtil.class);

    }

    /**
     * Logs the pool state and its waiting tasks; returns nothing.
     */
    public void getWorkerThread() {
        MLog.warn(" worker Executor Pool " + this.executorPool + " ");
        MLog.warn("worker thread details ==== " + executorPool.getQueue());
    }

}
