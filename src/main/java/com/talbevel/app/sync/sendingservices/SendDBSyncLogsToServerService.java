/*
 * Uploads the current user's pending rows from the sync_log table to the sync-log web service and
 * deletes those rows once the server confirms. createRequestParams flattens the rows into one
 * delimited, URL-encoded string and records their ids in uploadedLogIds. processCommand then
 * either reports success without contacting the server when no parameters are present, or sends
 * them. A later call with a stored response runs sendLogsToServer to check the reply and delete.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendDBSyncLogsToServerService extends SyncBaseActivity implements Runnable{

	private Object responseObj =null;
	/**
	 * Reset at the start of every createDataString call, so it only ever lists the ids from the
	 * latest build.
	 */
	private String uploadedLogIds = "";

	public SendDBSyncLogsToServerService(){
		super();
		entityClassName = SendDBSyncLogsToServerService.class.getSimpleName();
		serviceName=ApplicationConstantBase.SEND_SYNC_LOG;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try{
			if(responseObj != null){
				sendLogsToServer();
			}else if(getInputParameters() == null || getInputParameters().equals("")){
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}else{
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}else{
					networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance().
											fireEventNetworkSucceed(this);
				}
			}
		}catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		
		}
		
	}
	
	@Override
	protected void createRequestParams() {
		
		String dataString = createDataString();

		// Parameters and URL are set only when there is data; an empty log leaves both unset.
		if (dataString!=null && !dataString.isEmpty())
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("wsfunction", ApplicationConstantBase.SEND_SYNC_LOG);
			map.put("string", dataString);
			map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			map.put("timestamp", lgnDTO.getTimeStamp() + "");
			map.put("wsmelimuserviceversion", "v2");
			// convert url string and operation string to
			// url
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wsfunction="
					+ ApplicationConstantBase.SEND_SYNC_LOG
					+ "&wstoken=" + ApplicationUtil.accessToken
					+"&string="+dataString+"&timestamp="+lgnDTO.getTimeStamp()+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()
					+ "&moodlewsrestformat=json"
					+ "&wsmelimuserviceversion=v2");
			
			setInputParameters(map);
		}
	}

	/**
	 * Returns "" when the query finds no rows. On an exception it fires network failure and
	 * returns whatever was built so far, not yet URL-encoded.
	 */
	private String createDataString() {
		String dataString = "";
		uploadedLogIds = "";
		try {

			ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().
					uploadListFromDB("sync_log", new String[] {
							"module_id",
							"module_name",
							"service_name",
							"user_id",
							"exception_detail",
							"timestamp",
							"sync_failure_due_to_token",
							"id"},
					"user_id = '" + ApplicationUtil.userId + "' and "
							+ "success_status != 0 " , context);

			if(result!=null && !result.isEmpty())
			{
				// fields are separated by "|#|" and rows by "|!#!|"
				for (int i = 0; i < result.size(); i++) {
					ArrayList<String> list = result.get(i);
					dataString += list.get(0) + "|#|"
							+ list.get(1) + "|#|"
							+ list.get(2) + "|#|"
							+ list.get(3) + "|#|"
							+ list.get(4) + "|#|"
							+ list.get(5) + "|#|"
							+ list.get(6) + "|!#!|";
					// The eighth selected column is the row id, and the first id is written
					// without a leading comma, giving for example "4,9,12".
					uploadedLogIds += (uploadedLogIds.isEmpty() ? "" : ",") + list.get(7);
					printLog.d("home activity ", "send sync log server data in loop is----> "+dataString);
				}

				// strip the trailing row separator
				if (dataString.trim().length() > 5) {
					dataString = dataString.substring(0,
							dataString.length() - 5);
				}
				// Encoding happens after the cut, so the delimiters are sent percent-encoded, and
				// the same encoded string goes into both the form map and the URL.
				dataString = URLEncoder.encode(dataString, "UTF-8");
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);

		}
		return dataString;
	}

	public void sendLogsToServer() {
		try {
			if (responseObj != null) {

				String responseServer = JSONFactory.getInstance().parseSendSyncLogServiceresponse((HTTPResponseDTO) responseObj);
				// A null parsed reply throws here, and the catch reports it as worker failure.
				if (responseServer.equals("1")) {
					// In the delete below, replaceAll turns each id into a placeholder, so
					// "4,9,12" becomes "?,?,?" and split supplies "4", "9" and "12" as the bound
					// values.
					printLog.d("home activity ", "send sync log success to server now to delete from local database");
					// The delete is limited to the rows that were selected to build the upload.
					DBAdapter.getDBAdapterInstance(context).deleteRecordInDB("sync_log",
							"user_id"
							+ " = '" + ApplicationUtil.userId
							+ "' and success_status != 0 and id in (" + uploadedLogIds.replaceAll("[^,]+", "?") + ")", uploadedLogIds.split(","));
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			} else {
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
		 	SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setServiceResponse(Object response) {
	
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL=serviceURL;
		
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage=e;
		
	}

}
