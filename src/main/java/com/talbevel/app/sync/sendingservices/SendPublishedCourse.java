/*
 * Asks the server to publish one course, using entityId as the server course id, and on success
 * marks that course published in the local database. Unlike the pending sending services, a single
 * run does both steps. processCommand sends the request built by createRequestParams, and when a
 * reply arrives, updatePublishCourseStatus reads its JSON status, flags the course row and then
 * sets visibility according to the course's category. Every outcome is reported to
 * SyncEventManager as a worker event, except when reporting a failure itself throws.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendPublishedCourse extends SyncBaseActivity implements Runnable{

	private Object responseObj = null;

	public SendPublishedCourse()
	{
		entityClassName = SendPublishedCourse.class.getSimpleName();
		serviceName = "talbevel_mod_publish_course";
		setIsPrior(true);
		initializeLogger();
	}

	/**
	 * Storing a response here also reports worker success at once, so calling this counts as
	 * finishing the task.
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventWorkerSucceed(this);
	}

	/**
	 * Returns the HTTP response object; serviceResponse holds only its body string, and only once
	 * the update has run.
	 */
	@Override
	public Object getServiceResponse() {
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
		Map<String, String> inputParams = new HashMap<String, String>();

		inputParams.put("wsfunction", "talbevel_mod_publish_course");
		inputParams.put("courseid",entityId);

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_mod_publish_course"
				+ "&wstoken=" + ApplicationUtil.accessToken +
				"&courseid=" + entityId);
		MLog.warn("publish course service url" + ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_mod_publish_course"
				+ "&courseid=" + entityId);
		setInputParameters(inputParams);
	}

	@Override
	public void run() {
		processCommand();
	}

	private void processCommand() {
		try {
			// Missing parameters are reported as a worker failure here, whereas the pending
			// sending services treat them as success.
			if (getInputParameters() == null || getInputParameters().equals("")) {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			} else {
				responseObj = getResponseFromServer();
				if (responseObj != null) {
					updatePublishCourseStatus();
				}
				else {
					networkFailedMessage = "talbevel_mod_publish_course"	+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}
		} catch (Exception exp) {
			// If reporting the failure itself throws, the nested catch falls back to a network
			// failure event.
			try {
				exceptionMessage = exp;
				networkFailedMessage = "talbevel_mod_publish_course"	+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			} catch (Exception exp1) {
					exceptionMessage = exp1;
					networkFailedMessage = serviceName + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			}
		}
	}

	private void updatePublishCourseStatus() {
		try
		{
			if(responseObj != null)
			{
				this.serviceResponse = ((HTTPResponseDTO) responseObj).getServiceResponse();
				JSONObject json2 = new JSONObject(((HTTPResponseDTO) responseObj).getServiceResponse());
				// getInt throws when status is absent or not a number, which ends in the catch as
				// a worker failure; only 1 counts as success.
				int noStatus = json2.getInt("status");
				if(noStatus==1){
					ContentValues cv =new ContentValues();
					cv.put("isCoursePublished",1);

					// Example: entityId 55 gives the filter course_server_id = 55 and sets
					// isCoursePublished to 1 on that row.
					ApplicationUtil.getInstance().updateDataInDB("course", cv, context, "course_server_id = "+entityId,null);
					// Visibility is set before the success event, so it is already done when
					// listeners are told.
					updateCourseVisiblityStatus();
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}else{
					//Error happned
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}


			}
			else
			{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}
		catch(Exception exp)
		{
			exceptionMessage = exp;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	private void updateCourseVisiblityStatus() {
		// Finds the category id number of the course's main type by joining the category list to
		// the course on cat_server_id.
		String queryForCourseType = "Select pccl.cat_id_number from pro_course_category_list pccl join course c on(pccl.cat_server_id=c.course_main_type_id)" +
				" where c.course_server_id="+ entityId;
		ArrayList<ArrayList<String>> tempList=ApplicationUtil.getInstance().selectListFromQuery(queryForCourseType, context);
		if(tempList!=null&& tempList.size()>0)
		{
			// Only the first row's first column is checked, ignoring case: closed_course sets
			// visible_status in course_user, professional_course sets is_temp_publish in
			// professional_course_detail, and any other value or an empty result changes nothing.
			if (tempList.get(0).get(0).equalsIgnoreCase("closed_course")) {
				ContentValues cv = new ContentValues();
				cv.put("visible_status", "1");

				ApplicationUtil.getInstance().updateDataInDB("course_user", cv, context, "course_server_id = " + entityId, null);
			} else if (tempList.get(0).get(0).equalsIgnoreCase("professional_course")) {
				ContentValues cv = new ContentValues();
				cv.put("is_temp_publish", "1");
				ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", cv, context, "course_server_id = " + entityId,
						null);
			}
		}


	}




	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

}
