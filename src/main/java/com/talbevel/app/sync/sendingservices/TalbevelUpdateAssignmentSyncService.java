/*
 * Sends the changed fields of an existing assignment to the talbevel_mod_update_assign web service
 * and, when the server accepts them, marks the local activities row as synced. createRequestParams
 * reads the AddAssignmentDTO from getEntityDTO and puts every field into both the parameter map
 * and the URL. processCommand fetches and handles the reply in one call. On status 1,
 * saveResponseData copies the returned assignid and cmid into the DTO, clears the row's pending
 * update and fires worker succeeded; every failure path fires worker failed.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.bean.AddAssignmentDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends changes of an existing assignment to the server.
 *
 */
public class TalbevelUpdateAssignmentSyncService extends SyncBaseActivity implements Runnable {

	/** The response obj. */
	HTTPResponseDTO responseObj;

	public TalbevelUpdateAssignmentSyncService() {
		entityClassName = TalbevelUpdateAssignmentSyncService.class.getSimpleName();
		serviceName = "talbevel_mod_update_assign";
		// Runs as a prior service through setIsPrior(true).
		setIsPrior(true);
		initializeLogger();
	}
	protected void processCommand() {
		try {
			// The fetch and the parse happen in the same call, so no state carries over between
			// calls apart from responseObj.
			responseObj = getResponseFromServer();
			if(responseObj!=null){
				saveResponseData();
			}else{
				networkFailedMessage = "talbevel_mod_update_assign" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = "talbevel_mod_update_assign" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		
		AddAssignmentDTO entityDTO 	= (AddAssignmentDTO) getEntityDTO();

		Map<String, String> map 	= 	new HashMap<String, String>();
		map.put("wsfunction"				,  "talbevel_mod_update_assign");
		// cmid names the existing assignment and changed_fields carries the DTO's update string;
		// the remaining keys send the current value of each field.
		map.put("cmid"						, entityDTO.getAssigmentCmid());
		map.put("changed_fields"			, entityDTO.getUpdateString());
		map.put("name"						, entityDTO.getAssignmentName());
		map.put("description"				, entityDTO.getDescription());
		map.put("allowsubmissionsfromdate"	, entityDTO.getSubmissionsfromDate());
		map.put("duedate"					, entityDTO.getDueDate());
		map.put("cutoffdate"				, entityDTO.getCutoffDate());
		map.put("submissionType"			, entityDTO.getSubmissionType());
		map.put("maximumFiles"				, entityDTO.getMaximumFiles());
		map.put("wordLimits"				, entityDTO.getWordLimit());
		map.put("maxattempts"				, entityDTO.getMaxAttempt());
		map.put("maxGradePoint"				, entityDTO.getMaxGradePoint());
		map.put("feedbackType"				, entityDTO.getFeedbackType());
		
		// The query string carries every map entry plus wstoken from accessToken and
		// moodlewsrestformat=json.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+"/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
				+"talbevel_mod_update_assign"+"&"+
				"wstoken"+"="+ApplicationUtil.accessToken
				+"&"+"cmid"+"="+entityDTO.getAssigmentCmid()
				+"&"+"changed_fields"+"="+ entityDTO.getUpdateString() 
				+"&"+"name"+"="+ entityDTO.getAssignmentName()
				+"&"+"description"+"="+ entityDTO.getDescription()
				+"&"+"allowsubmissionsfromdate"+"="+ entityDTO.getSubmissionsfromDate()
				+"&"+"duedate"+"="+ entityDTO.getDueDate()
				+"&"+"cutoffdate"+"="+ entityDTO.getCutoffDate()
				+"&"+"submissionType"+"="+ entityDTO.getSubmissionType()
				+"&"+"maximumFiles"+"="+ entityDTO.getMaximumFiles()
				+"&"+"wordLimits"+"="+ entityDTO.getWordLimit()
				+"&"+"maxattempts"+"="+ entityDTO.getMaxAttempt()
				+"&"+"maxGradePoint"+"="+ entityDTO.getMaxGradePoint()
				+"&"+"feedbackType"+"="+ entityDTO.getFeedbackType());
		setInputParameters(map);
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		// Stores the response and fires worker succeeded; processCommand does not go through this
		// method, because saveResponseData fires success itself.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
	}

	/**
	 * Handles the server response of the assignment update.
	 */
	private void saveResponseData() {
		// Reads the DTO again from getEntityDTO rather than keeping the one from
		// createRequestParams.
		AddAssignmentDTO entityDTO 	= (AddAssignmentDTO) getEntityDTO();		
		try {

			Log.d("TALBEVEL_LOG", ""+responseObj.toString());
			// serviceResponse keeps the raw body, and the JSON is then parsed from the same
			// string.
			serviceResponse						= responseObj.getServiceResponse();
			JSONObject serviceObj               = new JSONObject(responseObj.getServiceResponse());
			
			// Only status 1 counts as success; any other value, or a body without status, assignid
			// or cmid, ends as a worker failure.
			if(serviceObj.getInt("status") == 1){
				
				String assignId = serviceObj.getString("assignid");
				String cmid = serviceObj.getString("cmid");
				
				if(entityDTO!=null){
					entityDTO.setAssignmentId(assignId);
					entityDTO.setAssigmentCmid(cmid);
				}
				// The local row is updated before success is fired, and an exception from that
				// update turns the outcome into a worker failure.
				updateAssignmentWithServer("activities", entityDTO.getAssignmentLocalId());
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}else{
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	/**
	 * Clears the pending update of the local row after it was synced.
	 * @param tableName
	 * @param localId
	 * @throws Exception
	 */
	public void updateAssignmentWithServer(String tableName, String localId) throws Exception{
		// Empties update_string and sets edit_or_delete to N on the row whose id equals localId;
		// for example, localId "42" gives the where clause " id=42".
		ContentValues values = new ContentValues();
		values.put("update_string", "");
		values.put("edit_or_delete","N");
		ApplicationUtil.getInstance().updateDataInDB(tableName,values,context," id="+localId,null);
	}

	@Override
	public Object getServiceResponse() {
		return null;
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
	public void run() {
		// Only delegates to processCommand, which does the whole fetch and parse.
		processCommand();		
	}
	
}
