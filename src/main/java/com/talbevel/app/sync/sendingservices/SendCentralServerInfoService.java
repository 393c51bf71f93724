/*
 * Reports the user's server id, names, device id, install version and service URL to a central
 * server whose URL is read from configuration, and records when a report succeeded.
 * createRequestParams first calls createDataString, which fills the private fields from
 * configuration and the user table. It builds the request only when a central URL is set.
 * processCommand then either fetches a reply, or, with no input parameters, ends at once as a
 * worker success. A later run, with the reply stored in responseObj, calls
 * updateCentralServerInfoLocal. That method sets ApplicationConstantBase.LICENSE_FAIL and, on full
 * success, saves the current Unix time under the central_server_timestamp key.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendCentralServerInfoService extends SyncBaseActivity implements
		Runnable {
	/**
	 * Non-null once a reply has been fetched, so the next run parses it instead of sending again.
	 */
	private Object responseObj = null;
	/**
	 * These three stay empty strings if the user table returns no rows.
	 */
	private String selectedUserId = "";
	private String selectedFname = "";
	private String selectedLname = "";
	private String centralServewrUrl;
	private String currentdeviceimeinumber;
	private int selectedVersionId;

	/* Constructor to initialize variables */
	public SendCentralServerInfoService() {
		entityClassName = SendCentralServerInfoService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO;
		initializeLogger();
		setIsPrior(true);
	}

	/* Method to be called as soon as Thread starts */
	@Override
	public void run() {
		processCommand();
	}

	/* call the processing methods one by one */
	protected void processCommand() {
		try {
			if (responseObj != null) {
				updateCentralServerInfoLocal();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				responseObj = getResponseFromServer();
				if (responseObj == null)
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				else
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
			} else {
				// Reached when no input parameters were set, for example when no central URL is
				// configured, so the run finishes without contacting any server.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	/* Creates inputParameters Map */
	@Override
	protected void createRequestParams() {
		createDataString();
		// When central_server_url is missing or empty, no parameters or URL are set here.
		if (centralServewrUrl != null && !centralServewrUrl.equals("")) {
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("userid",
					selectedUserId);
			inputParameters.put("imei",
					currentdeviceimeinumber);
			inputParameters.put("server_url",
					ApplicationConstantBase.SERVICE_URL);
			inputParameters.put("firstname",
					selectedFname);
			inputParameters.put("lastname",
					selectedLname);

			inputParameters.put("versionid",
					selectedVersionId + "");

			setServiceURL(centralServewrUrl);
			// Only logs the values in query-string form; the request uses the map below.
			MLog.warn("central server info is ===   ?" + "userid" + "="+ selectedUserId + "&"
							+ "imei" + "="+ currentdeviceimeinumber + "&"
							+ "server_url" + "="+ ApplicationConstantBase.SERVICE_URL + "&"
							+ "firstname" + "="+ selectedFname + "&"
							+ "lastname" + "="+ selectedLname + "&"
							+ "versionid" + "="+ selectedVersionId);
			setInputParameters(inputParameters);

		}
	}

	// fetch the user details from database
	private void createDataString() {
		try {
			EntityIdArrDTO edto = (EntityIdArrDTO) getEntityDTO();
			UserEntity u = new UserEntity();
			centralServewrUrl = u
					.getConfigurationInfo("central_server_url");
			currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);
			selectedVersionId = ApplicationUtil
					.getCurrentIntsallVersion(context);
			ApplicationUtil app = ApplicationUtil.getInstance();
			ArrayList<ArrayList<String>> results = app.uploadListFromDB(
					"user", new String[] {
							"user_server_id",
							"first_name",
							"last_name" }, null,
					context);
			// Each row overwrites the fields, so the last row wins: with rows for users A then B,
			// B's id and names are sent.
			if (results != null && results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					ArrayList<String> primaryInfo = results.get(i);
					selectedUserId = primaryInfo.get(0);
					selectedFname = primaryInfo.get(1);
					selectedLname = primaryInfo.get(2);
				}
			}

			if (centralServewrUrl != null && !centralServewrUrl.equals("")) {

				String centralServerTime = new UserEntity()
						.getConfigurationInfo("central_server_timestamp");
				// A missing or non-numeric stored timestamp makes parseLong throw. The catch below
				// then logs it, while fields assigned earlier keep their values.
				long savedCentralServerTimestamp = Long
						.parseLong(centralServerTime);
				// one week in seconds
				long nextWeekTime = savedCentralServerTimestamp
						+ 604800L;

				System.out.println("central server centralServerTime is--> "
						+ centralServerTime
						+ "savedCentralServerTimestamp is-->"
						+ savedCentralServerTimestamp
						+ "nextWeekTime is--->" + nextWeekTime);

			}

		} catch (Exception ex) {
			// Errors are logged and swallowed, so createRequestParams goes on with whatever fields
			// were set before the failure.
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void setEntityID(String entityID) {
		entityId = entityID;
	}

	/* Sets Server URL */
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object responseObj) {
	}

	// update local server response
	public void updateCentralServerInfoLocal() {
		try {
			if (responseObj != null) {
				JSONFactory jSFac = JSONFactory.getInstance();
				LoginDTO logDTO = jSFac
						.parseDataSendCentralServerResponse((HTTPResponseDTO) responseObj);
				// Both status and license status must equal "1" to clear LICENSE_FAIL and store
				// the current Unix time as central_server_timestamp. A null status would throw,
				// and the catch reports that as a worker failure.
				if (logDTO != null && logDTO.getStatus().equals("1") && logDTO.getLicenseStatus()!=null && logDTO.getLicenseStatus().equals("1")) {
					ApplicationConstantBase.LICENSE_FAIL=false;
					MLog.warn("central server send  time is saved in database current time is-->"+ApplicationUtil.getCurrentUnixTime());
					ContentValues newValues = new ContentValues();
					newValues.put("value",
							Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
					ApplicationUtil app = ApplicationUtil.getInstance();
					app.updateDataInDB(
							"configuration",
							newValues,
							context,
							"key"
									+ " = 'central_server_timestamp'", null);
				} else if (logDTO != null && logDTO.getStatus().equals("1") && logDTO.getLicenseStatus()!=null && logDTO.getLicenseStatus().equals("0")){
					MLog.warn("central server license fail");
					ApplicationConstantBase.LICENSE_FAIL=true;
				}else MLog.warn("central server failed to sync");
				
				// A worker success is fired after any parsed reply, whatever its status. A worker
				// failure comes only from a missing reply or an exception.
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);

			} else {
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

}
