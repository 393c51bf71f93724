/*
 * Fetches the detail list for one topic from the web service and parses it into a
 * TopicListDTOSerialized. processCommand requests the data, parses it with the topic id in
 * entityId, and passes the result to setServiceResponse, which ignores its argument and fires an
 * internal network success. Listeners then read the parsed list through getServiceResponse. A null
 * response or any exception fires an internal network failure instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class TopicDetailSyncService extends SyncNetworkBaseActivity {

	
	/**
	 * Set only after a non-null response is parsed; otherwise it stays null, and
	 * getServiceResponse returns null.
	 */
	private TopicListDTOSerialized topicListTotalDTO;
	
	public TopicDetailSyncService() {

		serviceName = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST;
	}
	
	@Override
	public void run() {

		processCommand();
	}
	
	protected void processCommand() {

		try{
			HTTPResponseDTO responseObj = getResponseFromServer();
			if(responseObj != null){
				networkSuccessMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + serviceURL;
				topicListTotalDTO = JSONFactory.getInstance().parseTopicListResponse(responseObj, getContext(), entityId);
				setServiceResponse(topicListTotalDTO);				
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			}
		} catch(Exception ex){
			// Exceptions from the request and from the parser both end as an internal network
			// failure.
			exceptionMessage = ex;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + serviceURL;
		}
	}
	
	@Override
	protected void createRequestParams(){
		//Create request parameters (get parameters)
		Map<String, String> parameters =new HashMap<String, String>();
		
		parameters.put("wsfunction",ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST);
		
		parameters.put("topicid", entityId);		
		parameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		parameters.put("timestamp", lgnDTO.getTimeStamp()+"");		

		// Unlike the parameter map, the URL wraps each value in single quotes and adds wstoken and
		// moodlewsrestformat.
		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&" + 
						"wsfunction='"+ ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST + "'&" +
						"topicid='"+ entityId +"'&localdevicetoken='"+ lgnDTO.getLocalDeviceToken() +
						"'&timestamp='"+ lgnDTO.getTimeStamp() + "'" );
				
		setInputParameters(parameters);
	}
	
	@Override
	public void setServiceResponse(Object serviceResponse) {
		
		// The event fires on every call, whatever is passed in; listeners get the parsed list
		// through getServiceResponse, not through this argument.
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
	}
	
	@Override
	public Object getServiceResponse() {
		return topicListTotalDTO;
	}
	
	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}
	
	@Override
	public void setServiceURL(String serviceURL) {
		// A single space is prepended, so the messages built from serviceURL start with it.
		this.serviceURL = " " + serviceURL;
	}

	@Override
	public void setException(Exception exceptionMsg) {
		this.exceptionMessage = exceptionMsg;
	}

	
}
