/*
 * Sends a new assignment to the server and, once the server returns its ids, swaps the
 * assignment's temporary local ids for them in the local tables. createRequestParams must run
 * first. It skips the request when the sending-status list already holds an add_assign entry for
 * this entity; otherwise it stores the AddAssignmentDTO and sets the parameters and URL.
 * processCommand fetches once, and saveResponseData reads status, assignid and cmid. On success it
 * rewrites four tables through updateAssignmentWithServer, fires an id-refresh event, broadcasts
 * reload intents and reports worker success. setServiceResponse clears this entity's entry from
 * the status list.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.AddAssignmentDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class TalbevelAddAssignmentSyncService extends SyncBaseActivity implements Runnable{
	
	/**
	 * Raw response from getResponseFromServer, read only by saveResponseData.
	 */
	private Object responseObj = null;
	/**
	 * Set by createRequestParams and used again after the response to carry the server ids; it
	 * stays null if that method skipped the request.
	 */
	private AddAssignmentDTO addAssignmentDTO;
	private LocalBroadcastManager localBroadcastManager;
	public TalbevelAddAssignmentSyncService(){
		super();
		this.entityClassName = TalbevelAddAssignmentSyncService.class.getSimpleName();
		this.setIsPrior(true);
		this.serviceName = "local_melimucourse_add_assign";
		this.initializeLogger();
	}
	
	protected void processCommand() {
		try{
  			// Missing parameters happen, for example, when createRequestParams skipped the request
  			// for an entity already in the sending list; the worker then reports success without
  			// sending anything.
  			if (getInputParameters() != null && !getInputParameters().equals("")) {
				responseObj = getResponseFromServer();
				if (responseObj != null) {
					saveResponseData();
				} else {
					// A null response is reported as worker failure, not network failure.
					networkFailedMessage = "local_melimucourse_add_assign"
	 						+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
				}
			} else {
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch(Exception e) {
			// The failure report is wrapped in its own try, so an exception thrown while firing
			// the event is reported once more instead of escaping run.
			try {
				exceptionMessage = e;
				networkFailedMessage = "local_melimucourse_add_assign" + serviceURL;
	 			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			} catch (Exception ex) {
				exceptionMessage = ex;
				networkFailedMessage = "local_melimucourse_add_assign" + serviceURL;
	 			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}
	}

	private void saveResponseData() {
		int status = 0;
		try{
			Log.d("TALBEVEL_LOG", "" + responseObj.toString());
			this.serviceResponse = ((HTTPResponseDTO) responseObj).getServiceResponse();
			JSONObject responseJson = new JSONObject(((HTTPResponseDTO) responseObj).getServiceResponse());
			SyncEventManager syncObj = SyncEventManager
					.getSyncEventManagerInstance();
			// getInt throws when status is missing or not numeric, which lands in the catch as
			// worker failure.
			status=responseJson.getInt("status");
			localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
			// Any status other than 1 skips all local updates but still reports worker success
			// below.
			if(status==1){
				String assignmentId = responseJson.getString("assignid");
				String cmId = responseJson.getString("cmid");
				if(addAssignmentDTO!=null){
					addAssignmentDTO.setAssignmentId(assignmentId);
					addAssignmentDTO.setAssigmentCmid(cmId);
				}
				
				// The local id must parse as an integer, or updateAssignmentWithServer throws and
				// the worker is reported as failed.
				updateAssignmentWithServer("activities", addAssignmentDTO.getAssignmentLocalId(),
						addAssignmentDTO.getAssignmentId(), addAssignmentDTO.getAssigmentCmid(), addAssignmentDTO.getTopicId());
        		// The refresh event carries the new server id, tagged "AssignServerID", together
        		// with the local id it replaces.
        		syncObj.fireEventRefreshID(
						addAssignmentDTO.getAssignmentId(),
						"AssignServerID", addAssignmentDTO.getAssignmentLocalId());
        		// Cleared only on status 1, after the local tables already hold the server ids.
        		ApplicationUtil.COURSE_DATA_UPDATING = false;
        		
        		//Notify the course screens to reload
        		Intent courseScreeenIntent = new Intent("com.course.screenload");
        		courseScreeenIntent.setAction("com.course.screenload");
        		localBroadcastManager.sendBroadcast(courseScreeenIntent);
        		
        		Intent courseNameIntent = new Intent("com.loadcourse");
        		courseNameIntent.setAction("com.loadcourse");
        		localBroadcastManager.sendBroadcast(courseNameIntent);
        		
			}
			
			syncObj.fireEventWorkerSucceed(this);
			
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName
					+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}
	
	
	/**
	 * This method replaces the local ids of the assignment with the server id and cmid
	 * @param tableName
	 * @param localid
	 * @param serverid
	 * @param cmid
	 * @param topicId
	 * @throws Exception
	 */
	public void updateAssignmentWithServer(String tableName,String localid,String serverid ,String cmid,String topicId)throws Exception{
		// Rows created offline carry a placeholder server id equal to the local id plus
		// MAKE_LOCAL_SERVER_ID_DIFFRENCE, and each update below finds its rows by that
		// placeholder. For example, local id "7" matches server_id 7 plus that offset.
		ContentValues cv = new ContentValues();
		ContentValues actCv=new ContentValues();
		ContentValues userCv=new ContentValues();
		ContentValues blockCv=new ContentValues();
		cv.put("server_id", serverid);
		cv.put("cmid", cmid);
		cv.put("isSync", 1);
		// The activity row is marked synced and its block_id reset to 0 along with the new ids.
		cv.put("block_id",0);
		actCv.put("assignment_server_id",serverid );
		userCv.put("server_id", serverid);
		userCv.put("cmid", cmid);
		blockCv.put("activity_id", serverid);
		blockCv.put("is_sync","Y" );
		// The activities row must match both its own id and the placeholder, so a row that already
		// has a real server id is not touched again. If one update throws, the later ones do not
		// run and the earlier ones are not undone here.
		ApplicationUtil.getInstance().updateDataInDB(tableName, cv,
				context, " id="+localid+" and server_id="+(Integer.parseInt(localid)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE) , null);
		ApplicationUtil.getInstance().updateDataInDB("activities_config", actCv,
				context, " assignment_server_id"
				+ "=" + (Integer.parseInt(localid)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE), null);
		ApplicationUtil.getInstance().updateDataInDB("activities_users", userCv,
				context, " server_id"
				+ "=" + (Integer.parseInt(localid)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE), null);
		// block_module links by activity_id and is flagged is_sync "Y", a string, unlike the
		// integer isSync set above.
		ApplicationUtil.getInstance().updateDataInDB("block_module", blockCv,
				context, " activity_id"
				+ "=" + (Integer.parseInt(localid)+ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE), null);
		
	}
	
	
	
	
	@Override
	protected void createRequestParams() {
		SendingSyncStatusListDto statusListDto = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();
		boolean statusFlag;
		// A null status list counts as no pending entry, so the request is built.
		if (statusListDto.getSendingSyncStatusList()!= null){
			// An existing "add_assign" entry for this entity id suppresses the request entirely.
			statusFlag = !statusListDto.getSendingElementInList("add_assign", getEntityId());
		}else {
			statusFlag=true;
		}
		if(statusFlag){
			// Kept in the field because saveResponseData writes the server ids back onto this same
			// object.
			addAssignmentDTO = (AddAssignmentDTO) getEntityDTO();
			Map<String, String> infoToSend = new HashMap<String, String>();
			infoToSend.put("wsfunction","local_melimucourse_add_assign");
			infoToSend.put("courseId",addAssignmentDTO.getCourseId());
			infoToSend.put("topicid",addAssignmentDTO.getTopicId());
			infoToSend.put("blockid",addAssignmentDTO.getBlockId());
			infoToSend.put("name",addAssignmentDTO.getAssignmentName());
			infoToSend.put("description",addAssignmentDTO.getDescription());
			infoToSend.put("allowsubmissionsfromdate",addAssignmentDTO.getSubmissionsfromDate());
			infoToSend.put("duedate",addAssignmentDTO.getDueDate());
			infoToSend.put("cutoffdate",addAssignmentDTO.getCutoffDate());
			infoToSend.put("submissionType",addAssignmentDTO.getSubmissionType());
			infoToSend.put("maximumFiles",addAssignmentDTO.getMaximumFiles());
			infoToSend.put("wordLimits",addAssignmentDTO.getWordLimit());
			infoToSend.put("maxattempts",addAssignmentDTO.getMaxAttempt());
			infoToSend.put("maxGradePoint",addAssignmentDTO.getMaxGradePoint());
			infoToSend.put("feedbackType",addAssignmentDTO.getFeedbackType());
			
			// The URL repeats every map value and adds the access token.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
					+ "local_melimucourse_add_assign"+"&wstoken="+ApplicationUtil.accessToken
					+"&courseId="+addAssignmentDTO.getCourseId()
					+"&topicid="+addAssignmentDTO.getTopicId()+"&blockid="+addAssignmentDTO.getBlockId()+
					"&name="+addAssignmentDTO.getAssignmentName()+"&description="+addAssignmentDTO.getDescription()
					+"&allowsubmissionsfromdate="+addAssignmentDTO.getSubmissionsfromDate()+"&duedate="+addAssignmentDTO.getDueDate()
					+"&cutoffdate="+addAssignmentDTO.getCutoffDate()+"&submissionType="+addAssignmentDTO.getSubmissionType()+
					"&maximumFiles="+addAssignmentDTO.getMaximumFiles()+"&wordLimits="+addAssignmentDTO.getWordLimit()+
					"&maxattempts="+addAssignmentDTO.getMaxAttempt()+"&maxGradePoint="+addAssignmentDTO.getMaxGradePoint()+
					"&feedbackType="+addAssignmentDTO.getFeedbackType());
			setInputParameters(infoToSend);
		}

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		// Success is fired before the status list is cleaned up.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		MLog.warn("add assignment success worker success called");
		SendingSyncStatusListDto statusListDto = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();
		CopyOnWriteArrayList mapSyncSummery = statusListDto
				.getSendingSyncStatusList();
		
		if (mapSyncSummery != null) {
			if(statusListDto.getSendingElementInList("add_assign", getEntityId())){
				MLog.warn("add assignment success else add_assign exist pls remove");
				// Entries are strings made of the entity id, a comma and add_assign. For example,
				// entity id 42 is removed as "42,add_assign".
				mapSyncSummery.remove(getEntityId() + "," + "add_assign");
				MLog.warn("add assignment success else add_assign exist after remove mapSyncSummery"+mapSyncSummery);
			}else{
				MLog.warn("add assignment success else add_assign not exist");
			}
		} else {
			MLog.warn("add assignment success worker success called else list null");
		}
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL=serviceURL;	
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		
	}

	@Override
	public void run() {
		processCommand();
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
	
}
