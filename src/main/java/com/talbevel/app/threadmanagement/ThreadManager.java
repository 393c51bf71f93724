/*
 * Keeps one process-wide pool of two threads for activity tasks. addActivityThread rebuilds the
 * pool if it was shut down and then queues the task. shutDownThreadPool lets running and queued
 * tasks finish.
 */
package com.talbevel.app.threadmanagement;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A singleton class which create fixed number of activity threads from the
 * application
 * 
 * 
 */
public class ThreadManager {

    private static ThreadManager mActivityThreadObj;
    private ExecutorService executorPool = null;
    private TalbevelPrintLog printLog;

    private ThreadManager() {
        this.initializeLogger();
        // A fixed pool with an unbounded queue: a third task waits until one of the two threads is
        // free.
        executorPool = Executors.newFixedThreadPool(2);
    }

    public static synchronized ThreadManager getThreadManagerInstance() {

        if (mActivityThreadObj == null) {
            mActivityThreadObj = new ThreadManager();
        }

        return mActivityThreadObj;

    }

    public synchronized void addActivityThread(Runnable task) {
        // After shutDownThreadPool this builds a new pool, so later tasks still run.
        if ((executorPool != null && executorPool.isShutdown()) || (executorPool.isTerminated())) {
            executorPool = Executors.newFixedThreadPool(2);
            printLog.d("Created Thread Pool Again", " === " + ApplicationUtil.getCurrentUnixTime());
        }
        if (executorPool != null) {
            executorPool.execute(task);
            printLog.d("Activity Thread  ", "" + task.getClass().getName());
        }
    }

    public synchronized void shutDownThreadPool() {
        if (executorPool != null) {
            if (!executorPool.isShutdown()) {
                executorPool.shutdown();
            }
        }

    }

    public synchronized boolean isPoolFull() {
        return false;
    }

    public void initializeLogger() {
        // Must run before addActivityThread, which logs through printLog; the constructor calls it
        // first.
        printLog = new TalbevelPrintLog().getPrintLogInstance();
    }

}
