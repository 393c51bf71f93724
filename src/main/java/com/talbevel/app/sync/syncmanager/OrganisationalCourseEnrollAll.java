/*
 * Sends one bulk-enrol request, for a single course or for a whole category depending on
 * getModuleType(), and reports the outcome through SyncEventManager. The request map and the
 * service URL are built together in createRequestParams. processCommand keeps its state in
 * responseObj: while it is null the call fetches and fires a network event, and once it is set the
 * call reads the JSON status and fires a worker event. An exception in either pass is reported as
 * a network failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.sendingservices.AddQuizQuestionService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Enrols in bulk for a course or a category through talbevel_enrol_enrol_all. run() works in two
 * passes: the first fetches the response, and a later call on the same instance checks its status.
 */
public class OrganisationalCourseEnrollAll extends SyncBaseActivity implements
		Runnable {
	
	/**
	 * Null until a fetch returns a response. Once set, it switches processCommand to the status
	 * check and is what getServiceResponse hands back.
	 */
	private Object responseObj = null;
	public OrganisationalCourseEnrollAll()
	{
		entityClassName = OrganisationalCourseEnrollAll.class.getName();
		this.serviceName = "talbevel_enrol_enrol_all";
		setIsPrior(true);
		initializeLogger();
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		
		this.serviceResponse = serviceResponse;
		// Storing a response fires worker-succeed at once, apart from the status check in
		// processCommand.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(OrganisationalCourseEnrollAll.this);
	}

	@Override
	public Object getServiceResponse() {
		// Returns the fetched HTTP response, not the value stored by setServiceResponse.
		return responseObj;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	protected void createRequestParams() {

		HashMap<String, String> localInputMap = new HashMap<String, String>();
		localInputMap.put("wsfunction", "talbevel_enrol_enrol_all");
		
		
		// A module type of "course", in any letter case, enrols one course. Any other value, null
		// included, enrols a category. For example, entityId "42" with module type "Course" sends
		// catid=0, courseid=42 and type=2.
		if(getModuleType() != null && getModuleType().equalsIgnoreCase("course"))
		{
			localInputMap.put("catid", "0");
			localInputMap.put("courseid", this.entityId);
			localInputMap.put("type", "2");
			// The URL repeats the map's values and adds the access token.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_enrol_enrol_all&wstoken="+ApplicationUtil.accessToken+"&catid="+0+"&courseid="+this.entityId+"&type="+2);
			
		}
		else
		{
			localInputMap.put("catid", this.entityId);
			localInputMap.put("courseid", "0");
			localInputMap.put("type", "1");			
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_enrol_enrol_all&wstoken="+ApplicationUtil.accessToken+"&catid="+this.entityId+"&courseid="+0+"&type="+1);
		}
	
		
		// Add the created input params map to the parent classes input params.
		setInputParameters(localInputMap);

	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Fetches the response on the first call; on a later call checks the
	 * returned status and fires the matching sync event.
	 */
	protected void processCommand() {
		try {
			if (this.responseObj != null)
			{
				HTTPResponseDTO commandParam =(HTTPResponseDTO) this.responseObj;
			JSONArray jsonArray = new JSONArray(commandParam.getServiceResponse());
			// An empty array fires no event in this pass.
			if (jsonArray.length() > 0) {
					
					// A missing or non-integer "status" throws and takes the catch path, so it is
					// reported as a network failure.
					int status = jsonArray.getJSONObject(0).getInt("status");
					if(status == 1)
					{
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(OrganisationalCourseEnrollAll.this);
					}
					else
					{
						// The failure message is the service name followed directly by the URL.
						this.networkFailedMessage = this.serviceName + this.serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(OrganisationalCourseEnrollAll.this);
					}
				}}
			else
			{
				this.responseObj = getResponseFromServer();
				
				if (this.responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(OrganisationalCourseEnrollAll.this);
				}
				else
				{
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(OrganisationalCourseEnrollAll.this);
				}
			}
		} catch (Exception e) {
			// A failed cast or JSON parse in the checking pass also lands here and fires
			// network-failed, not worker-failed.
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(OrganisationalCourseEnrollAll.this);
		}

	}
	
	@Override
	public void setEntityID(String entityID) {

		this.entityId = entityID;
	}

}
