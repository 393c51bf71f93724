/*
 * Declares an attachment upload sync service whose overrides do nothing, so running it sends
 * nothing and sets no response.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.CreateCourseBean;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;

/**
 * Sync service for uploading attachments.
 *
 */
public class TalbevelAddAttachmentSyncService  extends SyncBaseActivity implements Runnable{

    private Object responseObj = null;
    private CreateCourseBean createCourseBean;
    private ISyncNotifyResponseIDService iSyncNotifyResponseIDService;
    public TalbevelAddAttachmentSyncService() {
        super();
        this.entityClassName = TalbevelAddAttachmentSyncService.class
                .getSimpleName();
        // The service name holds the full upload URL, built from the base URL and the upload path
        // constants.
        this.serviceName = ApplicationConstantBase.SERVICE_URL + ApplicationConstantBase.UPLOAD_ATTACHMENT_SERVICE;
        this.initializeLogger();
        // The base class context is cast to the notify interface at construction, so a context
        // that does not implement it throws ClassCastException here.
        iSyncNotifyResponseIDService = (ISyncNotifyResponseIDService) context;
    }
    @Override
    public void setServiceResponse(Object serviceResponse) {

    }

    @Override
    public void setServiceURL(String serviceURL) {

    }

    @Override
    public void setException(Exception exceptionMessage) {

    }

    @Override
    protected void createRequestParams() {

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void run() {

    }
}
