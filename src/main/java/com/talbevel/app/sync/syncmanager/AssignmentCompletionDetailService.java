/*
 * Fetches the assignment submit status for one course topic: the entity id is sent as the course
 * id and the data string as the topic id, so both must be set before the request parameters are
 * built. processCommand sends the request and parses the reply into a list. setServiceResponse
 * then fires an internal network success event, and the subscriber reads the list through
 * getServiceResponse. A null reply or any exception fires an internal network failure instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.ActivitiesUserSubmitDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssignmentCompletionDetailService extends
		SyncNetworkBaseActivity implements Runnable, INetworkService {
	private String entityId;

	private ArrayList<ActivitiesUserSubmitDTO> submitAssignmentDetailDTO;

	public AssignmentCompletionDetailService() {
		// The checksum service matches on this exact name in its start, success and failure
		// callbacks.
		serviceName = "local_melimucourse_course_topic_activity_submitstatus";
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			HTTPResponseDTO responseObj = getResponseFromServer();
			if (responseObj != null) {
				networkSuccessMessage = "local_melimucourse_course_topic_activity_submitstatus"
						+ serviceURL;
				// The parsed list is kept in the field, because setServiceResponse ignores its
				// argument and getServiceResponse returns the field.
				submitAssignmentDetailDTO = JSONFactory.getInstance()
						.parseAssignmentSubmitDataResponse(responseObj);
				setServiceResponse(submitAssignmentDetailDTO);

			} else {
				// No success event fires on a null reply, so the subscriber learns of it only
				// through the failure event.
				networkFailedMessage = "local_melimucourse_course_topic_activity_submitstatus"
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(this);
			networkFailedMessage = "local_melimucourse_course_topic_activity_submitstatus"
					+ serviceURL;
		}
	}

	@Override
	protected void createRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction",
				"local_melimucourse_course_topic_activity_submitstatus");
		// entityId is null until setEntityID is called; it is sent as given.
		params.put("courseid", entityId);
		params.put("topicid", getDataString());
		params.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		params.put("timestamp",
				"" + lgnDTO.getTimeStamp());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php" + "?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction='"
				+ "local_melimucourse_course_topic_activity_submitstatus"
				+ "'&topicid='" + getDataString() + "'&courseid='" + entityId
				+ "'&localdevicetoken='" + lgnDTO.getLocalDeviceToken()
				+ "'&timestamp='" + lgnDTO.getTimeStamp() + "'");

		setInputParameters(params);
	}

	/**
	 * Ignores the argument and notifies subscribers that the response is ready.
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventInternalNetworkSucceed(this);
	}

	@Override
	public Object getServiceResponse() {
		return submitAssignmentDetailDTO;
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		// The leading space separates the service name from the URL in the success and failure
		// messages, which are built by concatenation.
		this.serviceURL = " " + serviceURL;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

}
