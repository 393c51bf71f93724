package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

/**
 * Download a csss file for the apps.
 */
public class DownloadCSSFromServerService extends SyncBaseActivity implements
		Runnable {
	/**
	 * A null value means the download has not run yet, and a non-null value means the next pass
	 * records its result.
	 */
	private Object responseObj = null;

	/**
	 * constructor call to initialize with the class name and service name for
	 * logger
	 */

	public DownloadCSSFromServerService() {
		entityClassName = DownloadCSSFromServerService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_CSS_DOWNLOAD;
		initializeLogger();
		setIsPrior(true);
	}

	public void run() {
		processCommand();
	}

	/**
	 * processCommand() method have the 2 step first is to download the css file
	 * from the server and second is to store the returned timestamp in the
	 * configuration table
	 */

	protected void processCommand() {
		try {

			if (responseObj != null) {
				updatefileSyncStatus();
			} else {

				responseObj = downloadFileFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}

		} catch (Exception e) {
			// The fallback runs before the failure event, so a stylesheet exists locally even when
			// the download throws.
			copyCSSFileFromAssets();
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	/**
	 * update configuration Table with timestamp value which is returned from
	 * server in case of success response
	 */
	private void updatefileSyncStatus() {
		try {
			HTTPResponseDTO httpDTO = (HTTPResponseDTO) responseObj;

			if (httpDTO != null) {
				// Only a "success" reply stores the timestamp under block_css_timestamp. Any other
				// reply falls back to the bundled stylesheet and reports failure.
				if (httpDTO.getServiceResponse().equals("success")) {
					ContentValues values = new ContentValues();
					values.put("value",
							httpDTO.getTimeModified());
					ApplicationUtil.getInstance().updateDataInDB(
							"configuration", values,
							context, "key = 'block_css_timestamp'", null);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					copyCSSFileFromAssets();
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	/**
	 * Falls back to the css bundled in the assets when no stylesheet is stored
	 * locally yet
	 */
	private void copyCSSFileFromAssets() {
		String path = "data/data/" + context.getPackageName() + "/";
		path = path + "css";
		File f = new File(path + "/style_block.css");
		// The bundled file is copied only when style_block.css is absent, so a stylesheet already
		// present is never overwritten.
		if (!f.exists()) {
			if (ApplicationUtil.copyFileFromOneLocationToOther("css", path, context)) {
				printLog.d("Copy From Source to destination ", "Successfull");
			}
		}
	}

	/**
	 * createRequestParams() method using for creating the URL from which the
	 * css file is downloaded
	 */

	@Override
	protected void createRequestParams() {

		// Mode 3 downloads from the central host under the university short name. For example,
		// short name "abc" gives central_url + "abc/local/mobile_files/css/style_block.css". Other
		// modes use the theme path on SERVICE_URL.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			try {
				String central_url = "https://central.sync-host.example" + "/device/";
				UniversityEntity unvr = new UniversityEntity(context);
				String univesity_shortname = unvr
						.getUniversityKeyValue(
								ApplicationConstantBase.SERVICE_URL, "university_shortname");
				String url = central_url + univesity_shortname
						+ "/local/mobile_files/css/style_block.css";
				setServiceURL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/theme/afterburner/talbevel_custom/css/device/style_block.css");
		}

	}

	/**
	 * setServiceURL() method using for setting the service URL in the variable
	 */

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/**
	 * setException() method using for setting the exception in which ever
	 * exception will be come
	 */

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object obj) {
	}

}
