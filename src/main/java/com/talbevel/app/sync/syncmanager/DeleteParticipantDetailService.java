/*
 * Fetches the deleted-participant details of one course since a given deletion time. The checksum
 * service sets the entity id and time, and the request sends them as courseid and
 * lastdeletedtimestamp. A reply is parsed into a DeleteContentArrayDTO and announced with an
 * internal-network-succeeded event, while a missing reply or an exception fires
 * internal-network-failed instead. Listeners read the parsed result through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class DeleteParticipantDetailService extends SyncNetworkBaseActivity implements Runnable,
		INetworkService {	

	/**
	 * Parsed reply; getServiceResponse hands it to listeners once the success event fires.
	 */
	private DeleteContentArrayDTO deleteContentDetailDTO;
	
	public DeleteParticipantDetailService() {
		this.serviceName = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL;		
	}

	/**
	 * Executes the codes given in processCommand()
	 */
	@Override
	public void run() {
		processCommand();
	}
	
	/**
	 * command pattern is used to process the arguments
	 */
	protected void processCommand() {
		try {
			HTTPResponseDTO response = getResponseFromServer();

			if (response != null) {
				this.networkSuccessMessage = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL + this.serviceURL;
				// The field must be assigned before setServiceResponse, because that call fires
				// the success event and ignores its argument.
				deleteContentDetailDTO = JSONFactory.getInstance().parseDeleteParticipant(response);				
				setServiceResponse(deleteContentDetailDTO);			

			} else {
				this.networkFailedMessage = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL + this.serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			}
		} catch (Exception ex) {
			this.exceptionMessage = ex;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			this.networkFailedMessage = ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL + this.serviceURL;
		}		
			
		
	}
	
	/**
	 * prepares the request parameters that are to be sent over the network
	 */
	@Override
	protected void createRequestParams() {
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL);
		// entityId is the course id, and getEntityTime gives the lower bound for deletions, which
		// the checksum service takes from the entry's max date.
		inputParameters.put("courseid", entityId);
		inputParameters.put("lastdeletedtimestamp", getEntityTime());
		inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		inputParameters.put("timestamp", "" + lgnDTO.getTimeStamp());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=" + ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL 
				+ "&courseid=" + entityId + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() 				
				+ "&timestamp=" + lgnDTO.getTimeStamp()+ "&lastdeletedtimestamp="+ getEntityTime());
		this.setInputParameters(inputParameters);				
	}
	
	/**
	 * Notifies subscribers that the detail response has been received
	 * @param responseObj
	 */
	@Override
	public void setServiceResponse(Object responseObj) {
		// The argument is unused: the event only signals that deleteContentDetailDTO is ready to
		// be read.
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
	}
	
	@Override
	public Object getServiceResponse() {		
		return deleteContentDetailDTO;
	}
	
	

	/**
	 * set the entity id from outside
	 * @param entityID
	 */
	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
		
	}

	@Override
	public void setServiceURL(String serviceUrl) {
		this.serviceURL = " " + serviceUrl;
		
	}

	/**
	 * set the exception from outside
	 * @param exception
	 */
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
	
	
}
