/*
 * Fetches the compliance graph data for one tab as an internal network job that
 * ComplianceTabSyncService starts. createRequestParams reads the ComplianceTabDTO from the entity
 * DTO, so the entity must be set first. processCommand then requests the data, parses it and tags
 * it with the tab name. It reports success or failure through SyncEventManager internal network
 * events, and the subscriber reads the parsed result back through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.ComplainceGraphSerializedDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class ComplianceGraphDataService extends SyncNetworkBaseActivity
		implements Runnable,INetworkService {

	private ComplianceTabDTO complianceTabDTO;
	private ComplainceGraphSerializedDTO complainceGraphSerializedDTO;

	public ComplianceGraphDataService() {
		super();
		this.serviceName = "local_deandashboard_compliance_graph";
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			HTTPResponseDTO responeObj = getResponseFromServer();

			if (responeObj != null) {
				networkSuccessMessage = "local_deandashboard_compliance_graph" + serviceURL;
				// The parsed DTO is stored in the field before setServiceResponse fires the
				// success event, so a subscriber that calls getServiceResponse during that event
				// sees it.
				complainceGraphSerializedDTO=JSONFactory.getInstance().parseGraphListResponse(responeObj);
				// The tab name is copied onto the result because the subscriber saves the graph
				// rows under it.
				complainceGraphSerializedDTO.setTabName(complianceTabDTO.getTabName());
				setServiceResponse(complainceGraphSerializedDTO);
			} else {
				networkFailedMessage = "local_deandashboard_compliance_graph" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
			.fireEventInternalNetworkFailed(this);
			networkFailedMessage = "local_deandashboard_compliance_graph" + serviceURL;
		}
	}

	@Override
	protected void createRequestParams() {
		complianceTabDTO = (ComplianceTabDTO) getEntityDTO();

		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", "local_deandashboard_compliance_graph");
		params.put("userid", ApplicationUtil.userId);
		params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		params.put("tabname", complianceTabDTO.getTabName());
		params.put("timestamp","0");
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=local_deandashboard_compliance_graph&userid="
				+ ApplicationUtil.userId + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken() + "&timestamp=0&tabname="
				+ complianceTabDTO.getTabName());
		setInputParameters(params);
	}

	/**
	 * Ignores its argument and only fires the success event; the result reaches the subscriber
	 * through the field that getServiceResponse returns.
	 */
	@Override
	public void setServiceResponse(Object responseObj) {
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
		
	}
	
	@Override
	public Object getServiceResponse() {
		return complainceGraphSerializedDTO;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;

	}

	@Override
	public void setServiceURL(String url) {
		serviceURL = " "+url;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
		
	}
}
