/*
 * Fetches details of deleted items for one course, with requests keyed by the course id and the
 * last deletion timestamp for that entity. Callers set the entity id through setEntityID before
 * createRequestParams builds the URL. run() then fetches the response and parses it into a
 * DeleteContentArrayDTO kept in a field. It fires an internal network success or failure event,
 * and listeners read the parsed result through getServiceResponse.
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

/**
 * The Class DeleteContentDetailService.
 * 
 */
public class DeleteContentDetailService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	
	/**
	 * Holds the last parsed response; it stays null until a fetch succeeds.
	 */
	private DeleteContentArrayDTO deleteContentDetailDTO;

	/**
	 * Instantiates a new delete content detail service.
	 */
	public DeleteContentDetailService() {
		super();
		serviceName = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL;

	}

	@Override
	public void run() {
		processCommand();

	}

	protected void processCommand() {
		try {

			HTTPResponseDTO responseObj = getResponseFromServer();

			if (responseObj != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
						+ serviceURL;

				// The parsed result is stored before the event fires, so listeners that call
				// getServiceResponse see the new data.
				deleteContentDetailDTO = JSONFactory.getInstance()
						.parseDeleteContent(responseObj);

				setServiceResponse(deleteContentDetailDTO);

			} else {
				networkFailedMessage = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
					+ serviceURL;
		}

	}

	/**
	 * Relies on entityId having been set through setEntityID; it is sent as courseid in both the
	 * map and the URL.
	 */
	@Override
	protected void createRequestParams() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("wsfunction",
				ApplicationConstantBase.GET_DELETED_ITEM_DETAIL);
		param.put("courseid", entityId);
		param.put("lastdeletedtimestamp", getEntityTime());
		param.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		param.put("timestamp", ""
				+ lgnDTO.getTimeStamp());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction="
				+ ApplicationConstantBase.GET_DELETED_ITEM_DETAIL
				+ "&courseid=" 
				+ entityId
				+ "&localdevicetoken=" 
				+ lgnDTO.getLocalDeviceToken()
				+ "&timestamp=" + lgnDTO.getTimeStamp()
				+ "&lastdeletedtimestamp="
				+ getEntityTime()
				);
		setInputParameters(param);

	}

	/**
	 * Notifies listeners that the deleted item details have been received.
	 */
	@Override
	public void setServiceResponse(Object response) {
		// The argument is ignored; this only fires the success event, and the data is read back
		// through getServiceResponse.
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventInternalNetworkSucceed(this);
	}

	@Override
	public Object getServiceResponse() {
		return deleteContentDetailDTO;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;

	}

	@Override
	public void setServiceURL(String url) {
		// Every stored URL begins with a space, which carries into the network messages built from
		// serviceURL.
		this.serviceURL = " " + url;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

}
