/*
 * Abstract base for sync workers that creates the log4j logger and the print log, and serves the
 * inherited service name, context, URL, module type, entity id, service list and response through
 * the worker interface.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.util.ApplicationUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * This class encapsulates whole sync operation.
 */
public abstract class SyncBaseActivity extends SyncNetworkBaseActivity implements ISyncWorkerService {

    /**
     * Logger taken from the ApplicationUtil class category, so output from every worker shares
     * that logger.
     */
    protected Logger MLog;
    protected TalbevelPrintLog printLog;


    // Constructor
    public SyncBaseActivity() {
        super();
        initializeLogger();
    }

    /**
     * Runs from the constructor, and subclasses may call it again; each call replaces both logging
     * fields.
     */
    public void initializeLogger() {
        MLog = Logger.getLogger(ApplicationUtil.class);
        printLog = new TalbevelPrintLog().getPrintLogInstance();
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getWorkerServiceName() {
        return serviceName;
    }

    @Override
    public Context getWorkerContext() {
        return context;
    }

    @Override
    public String getWorkerServiceURL() {
        return serviceURL;
    }

    /**
     * Returns the inherited concurrent list directly, so callers see and share the same instance.
     */
    @Override
    public CopyOnWriteArrayList<String> getTotalServiceArrayList() {
        return totalServiceNameList;
    }

    @Override
    public String getWorkerModuleType() {
        return moduleType;
    }

    @Override
    public String getworkerEntityID() {
        return entityId;
    }

    @Override
    public Object getWorkerReponse() {
        return serviceResponse;
    }

}
