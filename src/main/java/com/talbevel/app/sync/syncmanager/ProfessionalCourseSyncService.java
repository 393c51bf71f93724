/*
 * Fetches the professional course list for one category from the web service and reports the
 * outcome through the SyncEventManager singleton. createRequestParams builds the parameter map and
 * the service URL from the entity id, the client-received count and ApplicationUtil.userId. run()
 * then calls processCommand, which takes the result of processPageModule and turns it into a
 * worker-succeed or network-failed event. processPageModule parses the reply with Gson into a
 * ProCourseListDto array. It keeps the first element as the service response and stores the size
 * of its data through setClientReceivedCount.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.ProCourseListDto;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

public class ProfessionalCourseSyncService extends PageModuleBaseActivity
		implements Runnable {
	private LoginDTO loginTotalDTO;
	
	ProfessionalCourseSyncService() {
		entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_get_professional_courses_list";
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		boolean isSuccess = processPageModule();
		processCommand(isSuccess);
	}

	protected void createRequestParams() {

		Map<String, String> requestParameters = new HashMap<String, String>();

		requestParameters.put("wsfunction",
				"talbevel_enrol_get_professional_courses_list");
		requestParameters.put("client_received",
				new StringBuilder().append(getClientReceivedCount())
						.toString());

		// A null entity id is sent as category 0; any other value, including the empty string, is
		// sent unchanged.
		String categoryID="0";
		if(getEntityId()==null)
		{
			categoryID= "0";
		}
		else
		{
			categoryID=getEntityId(); 
		}
		requestParameters.put("category",categoryID);

		
		// The device token is always sent as "0", both in the parameter map and in the URL.
		String localDeviceToken = "0";
		requestParameters.put("localdevicetoken", localDeviceToken);
		
		// Guest or unset users are sent as user 0
		String userid = "0";
			// A null userId is also sent as user 0.
			if((ApplicationUtil.userId==null) || (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1"))){
				userid = "0";
			}else{
				// Only null, the empty string and "1" are mapped to user 0; any other id is sent
				// as it is, for example "42" is sent as "42".
				userid = ApplicationUtil.userId;	
			}

		
		requestParameters.put("userid", userid);
		

		printLog.d("category", getEntityId()==null?"0":getEntityId());
		// The URL repeats each value held in the map, so a change to one parameter has to be made
		// in both places.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json"
				+ "&wsfunction="
				+ "talbevel_enrol_get_professional_courses_list"
				+"&client_received=" + getClientReceivedCount()
				+ "&category=" + categoryID
				+"&localdevicetoken=" + localDeviceToken
				+"&userid=" + userid);

		mLog.warn(getServiceURL());

		setInputParameters(requestParameters);

	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public boolean processPageModule() {
		boolean isSuccess = false;
		try {
			HTTPResponseDTO servicedto = getResponseFromServer();

			if (servicedto != null) {
				// Server errors come back as an object starting with "{exception:" or
				// "{\"exception". Any other text is parsed as an array.
				if (!servicedto.getServiceResponse().startsWith("{\"exception")&&
						!servicedto.getServiceResponse().startsWith("{exception:")) {
					networkSuccessMessage = "talbevel_enrol_get_professional_courses_list" + serviceURL;
					
					Gson objGson = new Gson();
					// Any reply that is not an exception object must be a JSON array; a JSON
					// object or malformed text makes Gson throw, which ends in the catch block and
					// fires worker-failed.
					ProCourseListDto[] proCourseListDtoArray = objGson
							.fromJson(servicedto.getServiceResponse(),ProCourseListDto[].class);
					// Success needs a non-empty array whose first element has non-null data; for
					// an empty array or null data the raw response text is stored instead and
					// false is returned.
					if(proCourseListDtoArray != null && proCourseListDtoArray.length > 0 && proCourseListDtoArray[0].getData() != null){
					isSuccess = true;
					// The number of received entries, for example 12 for twelve courses, is stored
					// here; createRequestParams reads getClientReceivedCount for the
					// client_received parameter.
					setClientReceivedCount(proCourseListDtoArray[0].getData().size());
					setServiceResponse(proCourseListDtoArray[0]);
					MLog.warn("Service Url response status" + proCourseListDtoArray[0].getData());
					isSuccess = true;
					}else{
						setServiceResponse(servicedto.getServiceResponse());
						MLog.warn("faq return value is null so do not download");
					}
				} else {

					networkFailedMessage = "talbevel_enrol_get_professional_courses_list"
							+ serviceURL;

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
				}
			} else {

				networkFailedMessage = "talbevel_enrol_get_professional_courses_list"
						+ serviceURL;

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {

			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			networkFailedMessage = "talbevel_enrol_get_professional_courses_list"
					+ serviceURL;
		}

		return isSuccess;
	}

	@Override
	protected void processCommand(boolean isSuccess) {
		if (isSuccess) {

			MLog.info("topic blocks to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

			
		} else {

			MLog.info("topic blocks to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = " " + serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
	}
}
