/*
 * Downloads one file during a sync and reports the result through the SyncEventManager's internal
 * network events. createRequestParams takes the URL from getFileDownloadURL, and processCommand
 * chooses the download path by fileModuleType. On success, setServiceResponse updates the shared
 * download counters, fires the succeed event and clears FILE_SYNC_FLAG. A failed download or any
 * exception fires the internal-network-failed event instead.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;


public class ResourceFileDetailSyncService extends
        SyncFileNetworkBaseActivity {

    public ResourceFileDetailSyncService() {

        super();
        serviceName = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL;

    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {

        HTTPResponseDTO httpResponseWraper = null;
        try {
            MLog.debug("file download called from resource detail class");
            // "forumpost", "chatpost" and "messagepost" use the media download; null or any other
            // type uses the plain download, both called with 0.
            if (getFileModuleType() != null && (getFileModuleType().equals("forumpost") || getFileModuleType().equals("chatpost") || getFileModuleType().equals("messagepost"))) {
                httpResponseWraper = DownloadFileMediaInBackground(0);

            } else {
                httpResponseWraper = DownloadFileInBackground(0);
            }
            // Success needs a non-null wrapper whose isDownloadStatus is true; a wrapper with
            // status false is treated as failure.
            if ((httpResponseWraper != null && httpResponseWraper.isDownloadStatus())) {


                networkSuccessMessage = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL + serviceURL;
                setServiceResponse(httpResponseWraper);


            } else {
                networkFailedMessage = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL + serviceURL;

                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventInternalNetworkFailed(this);
            }
        } catch (Exception ex) {
            exceptionMessage = ex;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL + serviceURL;
        }

    }

    protected void createRequestParams() {

        setServiceURL(getFileDownloadURL());

    }

    @Override
    public Object getServiceResponse() {
        // Always null: setServiceResponse ignores its argument, so no download result is kept.
        return null;


    }

    @Override
    public void setServiceResponse(Object serviceResponse) {

        // one file finished: update the download counters
        SyncEventManager s = SyncEventManager.getSyncEventManagerInstance();
        // Moves one file from pending to done, e.g. current-sync downloaded 2, total 5, running 3,
        // downloaded total 10 become 3, 4, 2 and 11.
        this.setFileDownloadedCountCurrentSync(this.getFileDownloadedCountCurrentSync() + 1);
        this.setFileTotalCount(this.getFileTotalCount() - 1);
        this.setFileRunningCount(this.getFileRunningCount() - 1);
        this.setFileDownloadedTotalCount(this.getFileDownloadedTotalCount() + 1);
        s.fireEventInternalNetworkSucceed(this);
        // The global flag is cleared only after the succeed event has been fired.
        ApplicationConstantBase.FILE_SYNC_FLAG = false;


    }

    public void setServiceURL(String serviceURL) {
        // Stored unchanged, with no leading space, so the messages join the service name directly
        // to the URL.
        this.serviceURL = serviceURL;
    }

    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances of this exact class are equal whatever their URL or module type;
        // subclasses never equal a base instance.
        return o != null && o.getClass() == this.getClass();
    }

    @Override
    public String toString() {
        return this.getClass().getName();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public String getFileModuleType() {
        return fileModuleType;
    }


    public void setFileModuleType(String fileModuleType) {
        this.fileModuleType = fileModuleType;
    }


}
