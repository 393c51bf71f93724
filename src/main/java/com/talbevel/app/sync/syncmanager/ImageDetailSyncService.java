/*
 * Downloads a single image through the base class and reports the outcome only as internal network
 * events. processCommand sets the global image sync flag, calls DownloadImageInBackground(0) and
 * counts the download as successful only when a response exists and its download status is true.
 * On success, setServiceResponse fires internal-network-succeeded without keeping the response.
 * createRequestParams makes the base file download URL the service URL.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;

public class ImageDetailSyncService extends SyncFileNetworkBaseActivity  {

	public ImageDetailSyncService(){
		serviceName = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL;
	}
	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {
			// The global flag is set before the download begins.
			ApplicationConstant.IMAGE_SYNC_FLAG = true;
			HTTPResponseDTO withSameEntity = DownloadImageInBackground(0);
			if (withSameEntity != null && withSameEntity.isDownloadStatus()) {			
				networkSuccessMessage = ApplicationConstant.IMAGE_DOWNLOAD_DUMMY_DETAIL + serviceURL;
				setServiceResponse(withSameEntity);
			}else{
				networkFailedMessage = ApplicationConstant.IMAGE_DOWNLOAD_DUMMY_DETAIL + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL + serviceURL;
		}
	}

    @Override
    protected void createRequestParams() {
        setServiceURL(getFileDownloadURL());
    }

	@Override
	public void setServiceResponse(Object serviceResponse) {
		// The response is not stored, which matches getServiceResponse returning null; only the
		// event reaches listeners.
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public String getFileModuleType() {
		return null;
	}

	@Override
	public void setFileModuleType(String moduleType) {
	}
}
