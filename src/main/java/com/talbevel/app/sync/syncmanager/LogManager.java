/*
 * Turns sync lifecycle callbacks into log4j entries and, for network failures and worker outcomes,
 * into rows of the local sync_log table. A single lazily created instance configures a file-backed
 * logger, then registers itself with SyncEventManager for sync, network, worker and
 * internal-network events. Each callback writes one warn or error line built from the service's
 * name, URL and log text. Network failures go through saveExceptionLogDetail and worker results
 * through saveSuccessStatusLogDetail; both keep one row per service name and user by updating a
 * matching row, or inserting one when none exists.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class LogManager implements ISyncSubscriber, ISyncNetworkSubscriber, ISyncWorkerSubscriber, ISyncInternalNetworkSubscriber {

    /**
     * Lazily created shared instance, read and written only inside the two synchronized static
     * methods.
     */
    private static LogManager mLogObj;
    /**
     * Assigned by initializeLogger; every handler writes through it, so it has to be set before
     * any event arrives.
     */
    private org.apache.log4j.Logger MLog;

    private LogManager() {

        // The logger is configured before the four subscriptions, so an event delivered right
        // after registration finds MLog already set.
        initializeLogger();
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(this);
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncNetworkEvent(this);
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
    }

    /**
     * Synchronized on the class, so two threads asking at once get one instance, and the
     * constructor's subscriptions happen once per instance.
     */
    public static synchronized LogManager getLogManagerInstance() {
        if (mLogObj == null) {
            mLogObj = new LogManager();
        }
        return mLogObj;
    }

    /**
     * Clears only the static reference; the next getLogManagerInstance call builds a new instance,
     * which configures the logger and subscribes again.
     */
    public static synchronized void removeLogManagerInstance() {
        if (mLogObj != null) {
            mLogObj = null;
        }
    }


    /**
     * Builds an instance of the given class by reflection, which needs an accessible no-argument
     * constructor. Instantiation or access errors are printed and give null, while a class that is
     * not an INetworkService throws ClassCastException from the cast.
     */
    public INetworkService getLogInstance(Class className) {
        INetworkService networkService = null;
        try {
            networkService = (INetworkService) className.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return networkService;
    }

    public void initializeLogger() {
        TalbevelLogger talbevelLogger = new TalbevelLogger();
        // The log file sits under the app's internal storage, inside FOLDER_NAME, with the name
        // LOG_FILE_NAME.
        talbevelLogger.setFileName(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME);
        talbevelLogger.getMaxFileSize();
        talbevelLogger.configure();
        // The logger is fetched by ApplicationUtil's class after configure, so entries go out
        // under that class's category.
        MLog = org.apache.log4j.Logger.getLogger(ApplicationUtil.class);
    }

    @Override
    public void syncStarted(boolean isManual, Context context) {
        MLog.warn("sync started event isManual-->  " + isManual);
    }

    @Override
    public void syncInteruppted(boolean syncType, Context context, String syncID) {
        MLog.error("sync is interrupted due to network problem == syncId " + syncID);
    }

    @Override
    public void syncSucceed(boolean isAutoSync, Context context, String syncID) {
        MLog.warn("sync is completed successfully so please wait till next sync started = syncID == " + syncID);
    }

    @Override
    public long getSyncScheduleTime() {
        // Always 0; this subscriber keeps no schedule and only logs the time passed to
        // setSyncScheduleTime.
        return 0;
    }

    @Override
    public void setSyncScheduleTime(long _syncTimer) {
        MLog.warn("start sync timer time is--> " + _syncTimer);
    }

    @Override
    public void startNetworkHit(INetworkService service) {
        MLog.warn("start network hit-> " + service.getServiceName() + " serviceURL--> " + service.getServiceURL());
    }

    @Override
    public void networkSucceed(ISyncWorkerService service) {
        MLog.warn("network service --> " + service.getWorkerServiceName() + "url == " + service.getWorkerServiceURL());
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean isManual) {
        MLog.warn("start main network succeed worker started==> " + service.getWorkerServiceName() + " log message is ==  " + service.getWorkerServiceURL());
    }

    @Override
    public void networkFailed(INetworkService networkService) {
        MLog.error("network service --> " + networkService.getServiceName() + " FaliureMessage--> " + networkService.getNetworkFailedLog() + "url== " + networkService.getServiceURL());
        // After the log line, the failure is also written to sync_log, so it is kept in the
        // database as well as in the log file.
        saveExceptionLogDetail(networkService);
    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {
        MLog.warn("start internal network hit serviceName===>  " + service.getServiceName() + " url--> " + service.getServiceURL());
    }

    /**
     * Synchronized like internalNetworkFailed, so internal-network callbacks on this instance run
     * one at a time; the other handlers are not synchronized.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        MLog.warn("start internal network succeed--> " + service.getServiceName() + " log message is-> " + service.getNetworkSuccessLog() + "url == " + service.getServiceURL());
    }

    /**
     * Upserts one failure row in sync_log and ignores services that are null or have a null or
     * empty name. For example, the first failure of service S for user U inserts a row with
     * sync_status 0 and the flag 1; a later failure of S for U finds that row and updates it with
     * a new timestamp instead of adding another.
     */
    public void saveExceptionLogDetail(INetworkService networkService) {
        if (networkService != null && networkService.getServiceName() != null && !networkService.getServiceName().equals("")) {
            ContentValues data = null;
            data = new ContentValues();
            // The stack trace is rendered to text through a StringWriter, stored in
            // exception_detail and also logged; without an exception, that column is left out of
            // the values.
            if (networkService.getException() != null) {
                StringWriter syncErrors = new StringWriter();
                PrintWriter pw = new PrintWriter(syncErrors);
                networkService.getException().printStackTrace(pw);
                data.put("exception_detail", syncErrors.toString());
                MLog.error(syncErrors.toString());
            }
            data.put("user_id", ApplicationUtil.userId);
            data.put("module_id", networkService.getEntityId());
            data.put("service_name", networkService.getServiceName());
            data.put("sync_status", "0");
            data.put("sync_failure_due_to_token", "1");
            data.put("timestamp", ApplicationUtil.getCurrentUnixTime());
            // Looks for a row with the same service name, flag 1 and current user; the where
            // clause matches the one used by the update below, so the update touches the rows this
            // lookup found.
            ArrayList<ArrayList<String>> responseList = ApplicationUtil.getInstance().uploadListFromDB("sync_log", new String[]{"service_name"}, "service_name='" + networkService.getServiceName() + "' and sync_failure_due_to_token=1 and user_id='" + ApplicationUtil.userId + "'", networkService.getContext());
            // A null or empty result both mean no row yet, so a new row is inserted.
            if (responseList == null || responseList.isEmpty()) {
                ApplicationUtil.getInstance().saveCourseInDB("sync_log", null, data, networkService.getContext());
            } else {
                ApplicationUtil.getInstance().updateDataInDB("sync_log", data, networkService.getContext(), "service_name='" + networkService.getServiceName() + "'" + " and sync_failure_due_to_token=1 and user_id='" + ApplicationUtil.userId + "'", null);
            }
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        MLog.warn("worker succeed " + service.getWorkerServiceName() + "Url == " + service.getWorkerServiceURL());
        // The cast requires the worker service to also implement INetworkService, or
        // ClassCastException is thrown here, outside the save method's try block. A success is
        // stored as status 1.
        saveSuccessStatusLogDetail((INetworkService) service, "1");
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        MLog.error("worker service --> " + service.getWorkerServiceName() + " URL ==  " + service.getWorkerServiceURL());
        // A failure is stored as success status 0, through the same upsert used for a success.
        saveSuccessStatusLogDetail((INetworkService) service, "0");
    }

    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {
        MLog.error("network service --> " + service.getServiceName() + " FaliureMessage == " + service.getNetworkFailedLog() + "url  == " + service.getServiceURL());
        saveExceptionLogDetail(service);
    }

    /**
     * Does the same lookup, then insert or update, on sync_log as saveExceptionLogDetail, but
     * records success_status rather than sync_status. A null service raises NullPointerException
     * inside the try, and the catch logs it, like any database error, at warn level.
     */
    public void saveSuccessStatusLogDetail(INetworkService networkService, String successStatus) {
        try {
            ContentValues data = new ContentValues();
            if (networkService.getException() != null) {
                StringWriter syncErrors = new StringWriter();
                PrintWriter pw = new PrintWriter(syncErrors);
                networkService.getException().printStackTrace(pw);
                data.put("exception_detail", syncErrors.toString());
                MLog.error(syncErrors.toString());
            }
            data.put("exception_detail", networkService.getNetworkSuccessLog());
            data.put("user_id", ApplicationUtil.userId);
            data.put("module_id", networkService.getEntityId());
            data.put("service_name", networkService.getServiceName());
            data.put("success_status", successStatus);
            data.put("sync_failure_due_to_token", "1");
            data.put("timestamp", ApplicationUtil.getCurrentUnixTime());
            ArrayList<ArrayList<String>> responseList = ApplicationUtil.getInstance().uploadListFromDB("sync_log", new String[]{"service_name"}, "service_name='" + networkService.getServiceName() + "' and sync_failure_due_to_token=1 and user_id='" + ApplicationUtil.userId + "'", networkService.getContext());
            if (responseList == null || responseList.isEmpty()) {
                ApplicationUtil.getInstance().saveCourseInDB("sync_log", null, data, networkService.getContext());
            } else {
                ApplicationUtil.getInstance().updateDataInDB("sync_log", data, networkService.getContext(), "service_name='" + networkService.getServiceName() + "'" + " and sync_failure_due_to_token=1 and user_id='" + ApplicationUtil.userId + "'", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.warn(e);
        }

    }

    /**
     * Does nothing when called; file progress is not logged.
     */
    @Override
    public void updateFileProgress(INetworkService networkService, boolean isDownloadCompleted) {

    }

    /**
     * Any two LogManager instances compare equal and hash alike, so a collection that dedups by
     * equals treats a new instance made after removeLogManagerInstance as the same subscriber.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj.getClass() == this.getClass());

    }

    @Override
    public int hashCode() {
        return this.getClass().hashCode();
    }

    @Override
    public String toString() {
        return this.getClass().getName();
    }

    /**
     * Does nothing when called.
     */
    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

}
