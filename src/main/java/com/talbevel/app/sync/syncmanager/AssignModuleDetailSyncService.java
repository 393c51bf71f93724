/*
 * Fetches the detail of one assignment module in a single request and hands the parsed result to
 * listeners through sync events. createRequestParams builds the request from entityId, the course
 * id and moduleType, so entityId needs its value before the request is built. processCommand
 * parses a non-null response into assignListTotalDTO, then calls setServiceResponse, which fires
 * the internal network succeed event. A null response or any exception fires the internal failure
 * event instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * class used to sync assign detail service data.
 * 
 */
public class AssignModuleDetailSyncService extends SyncNetworkBaseActivity {
	/**
	 * Holds the parsed response; it is null until a successful fetch and is what
	 * getServiceResponse returns.
	 */
	private AssignModuleListDetailDTO[] assignListTotalDTO;
	/**
	 * constructor
	 */
	public AssignModuleDetailSyncService() {
		serviceName = ApplicationConstantBase.ASSIGN_LIST_DETAIL;
	}

	/**
	 * run method
	 */
	@Override
	public void run() {
		processCommand();
	}

	/*
	 * processCommand()
	 */
	protected void processCommand() {
		try {
			HTTPResponseDTO responseObj = getResponseFromServer();

			if (responseObj != null) {
				networkSuccessMessage = ApplicationConstantBase.ASSIGN_LIST_DETAIL
						+ serviceURL;
				// Assigned before setServiceResponse fires the succeed event, so a listener that
				// calls getServiceResponse gets the parsed array.
				assignListTotalDTO = JSONFactory.getInstance()
						.parseAssignDetailResponse(responseObj,
								getContext());
				this.setServiceResponse(assignListTotalDTO);
			} else {
				// A null response is reported through the internal failure event, not the regular
				// network failure event.
				networkFailedMessage = ApplicationConstantBase.ASSIGN_LIST_DETAIL
						+ serviceURL;
				// Fire failed event to stop the download Service
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.ASSIGN_LIST_DETAIL
					+ serviceURL;
		}
	}

	/**
	 * create Request Params.
	 */
	@Override
	protected void createRequestParams() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", ApplicationConstantBase.ASSIGN_LIST_DETAIL);
		// entityId and the course id appear both in the map and in the URL; a null value would be
		// concatenated into the URL as the text "null".
		map.put("id", entityId);
		map.put("course", getCourseID());
		map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		map.put("timestamp", ""+lgnDTO.getTimeStamp());
		map.put("moduletype", moduleType);
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken+"&moodlewsrestformat=json"
				+ "&wsfunction="
				+ ApplicationConstantBase.ASSIGN_LIST_DETAIL
				+ "&id="
				+ entityId
				+"&course="
				+ getCourseID()
				+ "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+"&timestamp="
				+ lgnDTO.getTimeStamp()
				+"&moduletype="
				+ moduleType);
		setInputParameters(map);
	}

	/**
	 * fires the internal network succeed event once the
	 * response has been parsed.
	 * 
	 */
	@Override
	public void setServiceResponse(Object response) {
		// Ignores its argument and only signals that assignListTotalDTO is ready.
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventInternalNetworkSucceed(this);

	}

	/**
	 * @return assignListTotalDTO
	 */
	@Override
	public Object getServiceResponse() {
		// Null until processCommand has parsed a response.
		return assignListTotalDTO;
	}

	/**
	 * @param entityId
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param url
	 */
	@Override
	public void setServiceURL(String url) {
		serviceURL = " " + url;
	}

	/**
	 * @param ex
	 */
	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

}
