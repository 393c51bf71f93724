/*
 * Sends pending course report log rows to the server and deletes those rows once the server
 * accepts them. It uses the same two passes on responseObj as the other sync services: the first
 * processCommand call sends the request, and a later one parses the reply in
 * sendCourseReportLogToServer. createRequestParams builds parameters only from a non-empty data
 * string, adding the token and timestamp taken from the inherited lgnDTO. With no input
 * parameters, processCommand reports worker success without contacting the server.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class sendCourseReportLogService extends SyncBaseActivity implements Runnable
{
	/**
	 * Null until a response arrives; a non-null value sends the next processCommand call to
	 * parsing.
	 */
	private Object responseObj=null;
	public sendCourseReportLogService(){
		entityClassName = sendCourseReportLogService.class.getSimpleName();
		serviceName = ApplicationConstantBase.COURSE_REPORT_LOG_STATUS;
		initializeLogger();
		setIsPrior(true);
	}
	
	public void run() {
		processCommand();
	}
	
	protected void processCommand() 
	{
		try
		{
			if(responseObj != null){
				sendCourseReportLogToServer();
			}else
			{
				// With no parameters there is nothing to send, so the service reports success
				// directly.
				if(getInputParameters()!=null && !getInputParameters().equals("")){
					responseObj=getResponseFromServer();
					if(responseObj==null){SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);}else{networkSuccessMessage=serviceName+"=="+serviceURL;SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);}
				}else{
					networkSuccessMessage=serviceName+"=="+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
				
			}
		}
		catch(Exception e)
		{
			exceptionMessage = e;networkFailedMessage = serviceName + serviceURL;SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}		
	}

	@Override
	protected void createRequestParams() {
		// An empty or null data string sets neither URL nor parameters, so processCommand then
		// finds no input.
		if(getDataString()!=null && !getDataString().equals("")){
			Map<String, String> inputParams = new HashMap<String, String>();
			inputParams.put("wsfunction", ApplicationConstantBase.COURSE_REPORT_LOG_STATUS);
			inputParams.put("requeststring", getDataString());
			inputParams.put("wsmelimuserviceversion", "v2");
			inputParams.put("type", "1");
			inputParams.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			inputParams.put("timestamp",""+lgnDTO.getTimeStamp());
			
			// The URL repeats the map values as a query string, adds the access token and JSON
			// format, and inserts the data string unencoded.
			String serviceURL = ApplicationConstantBase.SERVICE_URL+
								"/webservice/rest/server.php"+
								"?wsfunction="+ApplicationConstantBase.COURSE_REPORT_LOG_STATUS+
								"&wstoken="+ ApplicationUtil.accessToken+
								"&requeststring="+getDataString()+ 
								"&type=1"+
								"&wsmelimuserviceversion="+"v2"+
								"&timestamp="+ lgnDTO.getTimeStamp()+
								"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+
								"&moodlewsrestformat="+"json";
			setServiceURL(serviceURL);
			setInputParameters(inputParams);
		}
	}
	public void sendCourseReportLogToServer() 
	{
		try 
		{
			if(responseObj != null){
				String responseStatus = JSONFactory.getInstance().parseCourseReportLogServiceresponse((HTTPResponseDTO) responseObj);
				// Only a status that trims to "1" counts as accepted; null or any other value
				// fails.
				if(responseStatus!=null && responseStatus.trim().equals("1")){
					// Rows are removed only after the server accepts the log, and only those sent in
					// it ("logTime:::userId:::objectId:::eventName|||..."); rows logged since stay.
					for (String sentLog : getDataString().split("\\|\\|\\|")) {
						// Each entry supplies the four bind values in order, e.g.
						// "t1:::u1:::o1:::e1" gives t1, u1, o1, e1; the limit of 4 keeps any
						// further ":::" inside the event name.
						DBAdapter.getDBAdapterInstance(context).deleteRecordInDB("device_report_log",
								"sync_status='N' and object_id != 0 and log_time = ? and userId = ? and object_id = ? and event_name = ?", sentLog.split(":::", 4));
					}
					printLog.d("course finder high ", "course report log is saved in defalut table");
					savedLogSucessMessage(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS, "Y");
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}else{
					// Any other status fires the failed event and leaves the rows in place.
					printLog.d("course finder high ", "course report log checksum is in defalut table");
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}else{
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			
		}
		catch(Exception e)
		{
			// Any exception, including a failed split or delete, reports worker failure, and rows
			// already deleted stay deleted.
			exceptionMessage = e;networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}	

	}
	// logs the saved service status
		private void savedLogSucessMessage(String Status,String EntityTime_Id)
		{
			// Writes the service name and value to the warning log only; nothing is stored.
			String storeLog=" success saved service name is--->"+Status+" entity id/ modified time from service responce value is :-> "+ EntityTime_Id;
			MLog.warn(storeLog);

		}
		

		@Override
		public Object getServiceResponse() {
			return null;
		}

		@Override
		public void setServiceResponse(Object responseObject) {
		}


		@Override
		public void setEntityID(String entityId) {
			this.entityId=entityId;
		}


		@Override
		public void setServiceURL(String serviceURL) {
			this.serviceURL=serviceURL;
		}
		
		@Override
		public void setException(Exception exceptionObject) {
			this.exceptionMessage=exceptionObject;
		}
}
