/*
 * Deletes an assignment comment on the server and then from the local assignment_comment table, as
 * a worker that is called twice and driven by sync events. createRequestParams builds the request
 * unless a delete for the same comment id is already listed as being sent. The first
 * processCommand() call sends the request, stores the reply in responseObj, and fires
 * network-succeeded or network-failed. A later call, with responseObj set, hands over to
 * deletePendingComments, which checks the reply status and fires worker-succeeded or
 * worker-failed.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeleteAssignmentCommentService extends SyncBaseActivity implements Runnable{

	/**
	 * Set by the first processCommand() call; once it is non-null, the next call switches to the
	 * local-delete step.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO=new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";
	public DeleteAssignmentCommentService() {		
		
		this.entityClassName = DeleteAssignmentCommentService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.ASSIGN_DELETE_COMMENT;
	 	initializeLogger();
	}

	public void run() {
		processCommand();

	}

	/**
	 * Sends the delete request to the server on the first call and fires the
	 * network event; once a response exists, removes the comment locally.
	 */
	protected void processCommand() {
		
		try {
			
			if(this.responseObj != null){
				
				deletePendingComments();
			
					
			}else if(this.getInputParameters() != null && !this.getInputParameters().equals("")){
				
				this.responseObj = getResponseFromServer();
					
				if (this.responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
										
					this.networkSuccessMessage = this.serviceName + "=="+ this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}				
			}else{
				
				// Reached when no request was prepared, for example when createRequestParams
				// skipped a delete that is already being sent; the worker is marked succeeded
				// without contacting the server.
				this.networkSuccessMessage = this.serviceName + "=="+ this.serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
		
			
		} catch (Exception e) {
			
			// An exception in either phase is reported as a network failure.
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			
		}

	}
	
	/**
	 * Builds the request parameters and service URL for deleting the comment,
	 * unless a delete of this comment is already being sent.
	 */
	protected void createRequestParams() {
		SendingSyncStatusListDto SendingSyncListStatusDtoInstance = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();
		
		boolean result=false;
	
		// With no status list the request is always built; otherwise it is built only when no
		// "deletecomment" entry for this comment id is present.
		result = SendingSyncListStatusDtoInstance
					.getSendingSyncStatusList() != null ? (!SendingSyncListStatusDtoInstance
						.getSendingElementInList("deletecomment",
							this.getEntityId())) : true;
		
		if (result) {
			Map <String,String>postParameters=new HashMap<String,String>();
			AssignmentComment assignmentCommentObj= (AssignmentComment)this.getEntityDTO();
			
			postParameters.put("wsfunction", ApplicationConstantBase.ASSIGN_DELETE_COMMENT);
			// The entity id is the comment's server id; the same value selects the local row by
			// server_id once the server confirms the delete.
			postParameters.put("commentids", this.getEntityId());
			
			postParameters.put("localdevicetoken", this.lgnDTO.getLocalDeviceToken());
			postParameters.put("timestamp", this.lgnDTO.getTimeStamp()+"");
			
			this.setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.ASSIGN_DELETE_COMMENT+ "&wstoken="
					+ ApplicationUtil.accessToken
					+ "&commentids="+this.getEntityId()+"&timestamp="
					+ this.lgnDTO.getTimeStamp()
					+ "&localdevicetoken="+lgnDTO.getLocalDeviceToken()
					+"&moodlewsrestformat=json");
								
			this.setInputParameters(postParameters);							
		}
	}

	/**
	 * Checks the server response; when the status is "1" the comment is
	 * deleted from the local assignment_comment table and the worker succeeds,
	 * otherwise the worker fails.
	 */
	public void deletePendingComments(){
		try {
			if(this.responseObj != null){
	
				// Only status "1" removes the local row; any other status leaves the row and fails
				// the worker.
				if(JSONFactory.getInstance()
						.parseCommentWebResponse((HTTPResponseDTO)responseObj,"delete").getStatus().equals("1")){
					
					printLog.d("course finder high ","update assignement comment delete note is done in server successfully now update it in localDB");
					// Deletion is limited to the current user's row with that server id.
					ApplicationUtil.getInstance().deleteRowInTable("assignment_comment", " where server_id='"+this.getEntityId()+"' AND user_id= '"+ApplicationUtil.userId+"'", context);
				
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}else{
					
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}else{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			// Failures here, including a reply whose status cannot be read, are reported as worker
			// failures, unlike the network failures raised in processCommand.
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
		
	}

	public void setEntityID(String entityId) {
		
		this.entityId = entityId;	
	}

	public  void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		
	}

	
	@Override
	public Object getServiceResponse() {
		// Always returns null; the reply is kept in responseObj instead.
		return null;
	}

	@Override
	public void setServiceResponse(Object response) {
		// nothing to do
		
	}

}
