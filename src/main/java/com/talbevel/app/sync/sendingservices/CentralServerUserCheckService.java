/*
 * Asks a central server whether this device and the configured service address match, and saves
 * the answer as configuration values. processCommand runs on each run: while responseObj is empty
 * it fetches a reply, and once responseObj is set it hands the reply to getCentralServerUserCheck.
 * createRequestParams supplies the endpoint and parameters through setServiceURL and
 * setInputParameters. Each result is reported to the shared SyncEventManager, and each stored
 * value is written by updateUserCheckDB on its own thread.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Central server user check service, synchronizes client the central server
 */
public class CentralServerUserCheckService extends SyncBaseActivity implements Runnable{
	
	/**
	 * Holds the raw server reply across runs: while it is null a run sends the request, and once
	 * it is set a run parses it instead.
	 */
	private Object responseObj = null;


	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	/**
	 * Constructor, intializes class fields.
	 */
	public CentralServerUserCheckService() {
		super();
		entityClassName = CentralServerUserCheckService.class.getSimpleName();
		serviceName = ApplicationConstantBase.CENTRAL_SERVER_USER_CHECK;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();

	}

	protected void processCommand() {
		try {
			// A null reply from the fetch is reported as a worker failure, not a network failure.
			// A thrown exception is reported as a network failure, with the service name and URL
			// as its message.
			if (responseObj != null) {
				getCentralServerUserCheck();
			} else {
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					
					// failed to validate user 
					SyncEventManager.getSyncEventManagerInstance()
									.fireEventWorkerFailed(this);
				} else {
					// Validate user with server
					SyncEventManager.getSyncEventManagerInstance()
									.fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception exObj) {
			exceptionMessage = exObj;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	/**
	 * Method which creates the simple request parameters in string format to
	 * send to central server.
	 */
	@Override
	protected void createRequestParams() {
		String imei = ApplicationUtil.fetchDeviceIMEI(context);


		Map<String, String> param = new HashMap<String, String>();
		param.put("imei", imei);

		String universityUrl = "";

		// If encoding throws, the exception is only logged and universityUrl stays empty. With a
		// non-empty SERVICE_URL, the request then carries universityurl with an empty value.
		try {
			String univrlencode = URLEncoder.encode(ApplicationConstant.SERVICE_URL, "UTF-8");

            universityUrl = univrlencode;

        } catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// universityurl is added only when SERVICE_URL is neither null nor empty, while imei is
		// always sent.
		if(ApplicationConstant.SERVICE_URL != null && !ApplicationConstant.SERVICE_URL.equals("")){
			param.put("universityurl", universityUrl);
		}

		serviceURL = "https://central.example/checkstudent.php";

		this.setServiceURL(serviceURL);
		this.setInputParameters(param);

	}

	/**
	 * Parses the central server user check response from the server
	 * and stores the result in the local configuration data.
	 */

	public void getCentralServerUserCheck() {
		try {
			if (responseObj != null) {
				LoginDTO loginDTO = JSONFactory.getInstance()
						.parseCentralUserCheckResponse((HTTPResponseDTO)responseObj);

				// A missing DTO, or any status other than exactly success, writes 0 to the delete
				// flag and fails the worker. A null status throws here and reaches the catch
				// block, which also writes 0.
				if(loginDTO==null || !loginDTO.getStatus().equals("success")){
					updateUserCheckDB("0", "folder_delete_flag");
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}else{
					String deleteFolder =  loginDTO.getUserCentralServerMatch();
					MLog.warn( "central server url check for apk authentication response is ===  "+loginDTO.getUserCentralServerMatch());

					// Only a match value of exactly 1 sets the flag to 1 and also stores the APK
					// URL and university name. Null or any other value, such as 0, writes 0 and
					// leaves those two keys as they were, and the worker is reported as succeeded
					// either way.
					if(deleteFolder!=null && deleteFolder.equals("1")){
						updateUserCheckDB("1", "folder_delete_flag");

						updateUserCheckDB(loginDTO.getApkURL(), "central_apk_url");

						updateUserCheckDB(loginDTO.getUniversityName(), "university_name");
					}else{
						updateUserCheckDB("0", "folder_delete_flag");
					}


					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}

			} else {

				// failed to get the response from server
				updateUserCheckDB("0", "folder_delete_flag");
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
						this);
			}
		} catch (Exception exObj) {
			updateUserCheckDB("0", "folder_delete_flag");
			exceptionMessage = exObj;
			networkFailedMessage = serviceName + serviceURL;
			// failed to convert response in DTO form
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}




	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setEntityID(String eneityId) {

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setException(Exception exObj) {
		this.exceptionMessage = exObj;
	}

	/**
	 * Stores a value for the given key in the configuration data on a background thread.
	 * @param value the value to store.
	 * @param key the configuration key to update.
	 */
	private void updateUserCheckDB(final String value,final String key){
		// The caller does not wait for this thread, so the worker event can fire before the value
		// is stored. A failure is only logged and never reaches the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ContentValues values = new ContentValues();
					values.put("value", value);
					UserEntity userEntity = new UserEntity();
					userEntity.updateConfigurationDataInDB(values, key);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}
}
