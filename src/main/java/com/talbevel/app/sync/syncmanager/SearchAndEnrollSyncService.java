/*
 * Enrolls students in a course through the local_melimucourse_search_and_enroll web service and
 * reports the result through SyncEventManager worker events. createRequestParams reads a
 * SearchAndEnrollDTO from getEntityDTO and puts the same four values and the access token into
 * both the parameter map and the query string. run hands off to processCommand, which fetches the
 * response and counts it as success only when its JSON has a status key. Every other outcome fires
 * the worker failed event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SearchAndEnrollDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchAndEnrollSyncService extends SyncBaseActivity implements Runnable{

	
	
	
	/**
	 * Instantiates a new search and enroll sync service.
	 * 
	 */
	public SearchAndEnrollSyncService() {
		// entityClassName and serviceName identify this worker, and serviceName matches the
		// wsfunction sent in the request.
		this.entityClassName = (SearchAndEnrollSyncService.class).getSimpleName();
		this.serviceName = "local_melimucourse_search_and_enroll";
		
		
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#createRequestParams
	 * ()
	 */
	@Override
	protected void createRequestParams() {
		// The cast assumes the entity set on this worker is a SearchAndEnrollDTO; any other type
		// throws ClassCastException here.
		SearchAndEnrollDTO entityDTO =(SearchAndEnrollDTO) getEntityDTO();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction",
				"local_melimucourse_search_and_enroll");
		parameters.put("studentId",entityDTO.getEnrollmentStudents());
		parameters.put("courseId", entityDTO.getEnrollmentCourseId());
		parameters.put("enrollmentDate", entityDTO.getEnrollmentDate());
		parameters.put("enrollmentStatus", entityDTO.getEnrollmentStatus());
		parameters.put("wstoken",
				ApplicationUtil.accessToken);

		// The query string repeats every map entry, so a new request field has to be added in both
		// places.
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_search_and_enroll&"
				+ "studentId="+entityDTO.getEnrollmentStudents()+"&"
				+ "courseId="+ entityDTO.getEnrollmentCourseId()+"&"
				+ "enrollmentDate="+ entityDTO.getEnrollmentDate()+"&"
				+ "enrollmentStatus="+ entityDTO.getEnrollmentStatus()+"&"
				+ "wstoken="
				+ ApplicationUtil.accessToken);
		
		this.setInputParameters(parameters);
	
	
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#setServiceResponse
	 * (java.lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		// The response is stored before the succeed event fires, so a listener that calls
		// getServiceResponse during the event already sees it.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#getServiceResponse
	 * ()
	 */
	@Override
	public Object getServiceResponse() {
		return this.serviceResponse;
	}

	/*
	 * (non-Javadoc)
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setServiceURL(java.
	 * lang.String)
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		// The leading space separates the service name from the URL in the success and failure
		// messages built in processCommand.
		this.serviceURL = " " + serviceURL;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#setException(java.lang.
	 * Exception)
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	
	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setEntityID(java.lang.String)
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		processCommand();

	}

	/**
	 * This method is base in command pattern.
	 * 
	 */
	private void processCommand() {
		try {
			HTTPResponseDTO httpResponse = getResponseFromServer();
			if (httpResponse != null) {

				
				// A body that is not a JSON object makes this constructor throw, and the catch
				// block reports it as a failure.
				JSONObject locJsonObject = new JSONObject(httpResponse.getServiceResponse().toString());
				// Only the presence of status is checked, not its value, so any response that has
				// that key counts as success.
				if(locJsonObject.has("status"))
				{
				this.networkSuccessMessage ="local_melimucourse_search_and_enroll"
						
							+ serviceURL;
				this.setServiceResponse(httpResponse.getServiceResponse());
			} else {
					this.networkFailedMessage = "local_melimucourse_search_and_enroll"
							
					+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}

			} else {
				// A null response from getResponseFromServer is reported the same way as a
				// response without a status key.
				this.networkFailedMessage = "local_melimucourse_search_and_enroll"
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// The exception is logged and kept in exceptionMessage before the failed event fires,
			// so listeners can read it.
			ApplicationUtil.loggerInfo(e);
			this.exceptionMessage = e;
			this.networkFailedMessage = "local_melimucourse_search_and_enroll"
					+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

}
