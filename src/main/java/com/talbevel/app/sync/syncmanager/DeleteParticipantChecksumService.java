/*
 * Synchronises participant deletions for one course in two stages. A first run sends the course id
 * with the checksum and last deletion time stored in checksum_users and, when a reply arrives,
 * fires a network-succeeded event. A later run, with that reply already held, parses it into
 * per-course entries and starts one DeleteParticipantDetailService for each entry whose course id
 * is not "-1". Each detail result comes back through internalNetworkSucceed or
 * internalNetworkFailed, which mark the matching entry in the shared entityArrDTO list as
 * received. Once every entry is marked, the service unsubscribes from internal network events and
 * reports worker success.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeleteParticipantChecksumService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Holds the server reply from the first run; once it is non-null, processCommand takes the
	 * parsing branch instead of calling the server again.
	 */
	private Object responseObj = null;

	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * One entry per course from the checksum reply; its detail-received flags are the shared state
	 * that the callbacks update and that decides when the whole sync is finished.
	 */
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	
	public DeleteParticipantChecksumService(){
		this.entityClassName = DeleteParticipantChecksumService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM;
		// Subscribing here lets the detail services' events reach this instance; it unsubscribes
		// itself once all details are in or a reply can't be matched to an entry.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}
	
	/**
	 * Executes the codes given in processCommand()
	 */
	@Override
	public void run() {
		processCommand();
	}
	
	/**
	 * command pattern is used to process the arguments
	 */
	protected void processCommand() {
		try {
			// The order of branches matters: a stored reply is handled first, so a run after a
			// successful fetch parses that reply instead of fetching again.
			if (responseObj != null) {
				getDeleteParticipantDetail();
			}  else if (getInputParameters() != null && !getInputParameters().equals("")) {
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			} else {
				this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			// Any exception, including one rethrown from the parsing stage, is reported as a
			// network failure of this service.
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL; 
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);				
		} 
	}
	
	/**
	 * prepares the request parameters that are to be sent over the network
	 */
	@Override
	protected void createRequestParams() {
		String dataString= createDataString();
		if(dataString != null && !dataString.isEmpty() ){
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("wsfunction", ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);
			inputParameters.put("data", dataString);
			inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			inputParameters.put("timestamp", "" + lgnDTO.getTimeStamp());
			// The URL carries the same values as the parameter map, with each value after
			// wsfunction wrapped in single quotes.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction='" + ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM + "'&data='" + dataString 
					+ "'&localdevicetoken='" + lgnDTO.getLocalDeviceToken()
					+ "'&timestamp='" + lgnDTO.getTimeStamp() + "'");
			this.setInputParameters(inputParameters);
		}
	}
	// parse the checksum response and start a detail service for each course
	public void getDeleteParticipantDetail() throws Exception {						
			try{
				// If parsing yields null or an empty list, the checks below are skipped and this
				// method fires no event.
				entityArrDTO = JSONFactory.getInstance().parseDeletedParticipantChecksumResponse((HTTPResponseDTO) responseObj);
				if (entityArrDTO != null && !entityArrDTO.isEmpty()) {
					// Entries with course id "-1" need no detail response, so they count as received.
					for (EntityIdArrDTO entry : entityArrDTO) {
						if ("-1".equals(entry.getCourseId())) {
							entry.setDetailResponseReceived("true");
						}
					}
					// This check runs before any detail service is started: if every entry had
					// course id "-1", no callback will ever arrive, so the service must finish
					// here.
					if (checkDeleteContentDetailSyncStatus()) {
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}
					// The second pass starts one detail request per real course; entries already
					// marked in the first pass are only logged.
					for (int i = 0; i < entityArrDTO.size(); i++) {
						String courseService =entityArrDTO.get(i).getCourseId();
						if(courseService != null && courseService.equals("-1")){
							printLog.d("course participant sync ", "user deleted not exist on server");
						}else {
							// The entry's max date becomes the detail request's
							// lastdeletedtimestamp.
							String deviceTime =entityArrDTO.get(i).getMaxDate();
							try {
								INetworkService delServiceSync = SyncManager.getSyncManagerInstance().getSyncInstance(
										DeleteParticipantDetailService.class);
								if (delServiceSync != null) {
									// This entity id is what setDetailResponseReceived later
									// matches against the entries' course ids.
									delServiceSync.setEntityID(courseService);
									delServiceSync.setEntityTime(deviceTime);
									delServiceSync.setContext(getContext());
									delServiceSync.setInput();
								}				
								SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(delServiceSync);
							} catch (Exception e) {
								this.exceptionMessage = e;
								this.networkFailedMessage = this.serviceName + this.serviceURL;					
								// Rethrowing ends the loop, so courses after a failing one are not
								// started; processCommand then reports the failure.
								throw e;
							} 	
						}						
					}						
				}
			}catch(Exception ex){
				this.exceptionMessage = ex;
				this.networkFailedMessage = this.serviceName + this.serviceURL;					
				throw ex;
			}
	}
	
	@Override
	public void startInternalNetworkHit(INetworkService insideBaseService) {
		// Only start requests from the participant detail service are passed on to
		// SyncQueueManager; all other services are ignored here.
		if (insideBaseService.getServiceName() != null && insideBaseService.getServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL)) {
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(insideBaseService);
		}
		
	}

	/**
	 * Synchronized so concurrent detail callbacks update the received flags and run the completion
	 * check one at a time; without it two late replies could both see, or both miss, the finished
	 * state.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService insideBaseService) {
		try{
			if (insideBaseService.getServiceName() != null && insideBaseService.getServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL)) {							
				
				DeleteContentArrayDTO deleteContentDTO = (DeleteContentArrayDTO) insideBaseService.getServiceResponse();
				if (entityArrDTO != null && entityArrDTO.size() > 0) {	
					// The entry is marked before its data is checked, so a course counts as
					// received even when its reply is rejected below.
					int authResIndex = setDetailResponseReceived(insideBaseService); 
					if(authResIndex > -1)
					{											
						String entityID =entityArrDTO.get(authResIndex).getCourseId();
						// Data is saved only when the status is success, the local and server
						// checksums agree and the first delete-content item names the same course;
						// any other reply is dropped without a save.
						if(deleteContentDTO != null && deleteContentDTO.getStatus().trim().equals("success"))
						{
							if(deleteContentDTO.getServerDataLocalChecksum() != null && deleteContentDTO.getServerDataLocalChecksum().equals(deleteContentDTO.getServerChecksum()))
							{
								DeleteContentDTO tempDeleteContentDTO = deleteContentDTO.getDeleteContent().get(0);	
								String courseServerId =tempDeleteContentDTO.getCourseId();
								if(courseServerId.equals(entityID))
								{
									printLog.d("course content sync ", "user deleted participant details there is same saved checksum is----> "+deleteContentDTO.getServerChecksum()+ "serverchecksum is--->"+deleteContentDTO.getServerDataLocalChecksum());
																											
									// Only a successful save advances the stored checksum, so
									// after a failed save the old checksum and deletion time are
									// sent again on the next sync.
									if(DBAdapter.getDBAdapterInstance(context).saveDeleteParticipantDetails(deleteContentDTO, context)){
										// Stored as "checksum||maxDeletedTime", the format
										// createDataString splits; for example checksum ab and
										// time 500 give "ab||500".
										String checkSumValue =deleteContentDTO.getServerChecksum()+"||"+deleteContentDTO.getMaxDeletedTime();
										ContentValues contentValue = new ContentValues();
										contentValue.put("service_name", ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM);
										contentValue.put("user_id", ApplicationUtil.userId);
										contentValue.put("checksum_value", checkSumValue);
										contentValue.put("status", "1");	
										contentValue.put("course_id", insideBaseService.getEntityId());
										printLog.d("course content sync ", "user delete participant details local checksum updated value is---->"+deleteContentDTO.getServerDataLocalChecksum());							
										String checksumWhere = "service_name=" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) + " and course_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(insideBaseService.getEntityId()));
										ArrayList<ArrayList<String>> tempList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[] { "checksum_value" }, checksumWhere, context);
										// An existing row for this service and course is updated,
										// otherwise a new one is inserted, so repeated syncs of a
										// course don't add rows.
										if(tempList != null && !tempList.isEmpty()){
											ApplicationUtil.getInstance().updateDataInDB("checksum_users", contentValue, context, checksumWhere, null);
											printLog.d("course content sync ", "user delete participant details  checksum is in update course");
										}else{
											ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, contentValue, context);
											printLog.d("course content sync ", "user delete participant details  checksum is in save course");
										}
										workerSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + " " + checkSumValue;
									}
								}									
								
							}
						}
						
						// finish once every detail response has been received
						if (checkDeleteContentDetailSyncStatus()) {
							SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(DeleteParticipantChecksumService.this);
						} else {
							printLog.d("delete participant sync detail sync ", "else network succeed");						
						}
					}else if(authResIndex == -1)
					{
						MLog.warn("delete participant response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(DeleteParticipantChecksumService.this);
					}
				}// entity arrayList not null or empty check
			}
		}catch(Exception exception){
			// An exception here is reported as a failure of the detail service, not of this
			// worker.
			this.networkFailedMessage = insideBaseService.getServiceName() + insideBaseService.getServiceURL();
			this.exceptionMessage = exception;			
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(insideBaseService);
			
		}				
		
	}
	// true only when every detail response has been received
	private boolean checkDeleteContentDetailSyncStatus(){
		// Stays false for an empty list, since it only becomes true inside the loop; the loop
		// returns false at the first entry not marked "true".
		boolean deleteContentSync = false;		
		for(int i=0;i < entityArrDTO.size();i++){
			EntityIdArrDTO entityArrIdDTO = entityArrDTO.get(i);
			if(entityArrIdDTO.getDetailResponseReceived() != null && entityArrIdDTO.getDetailResponseReceived().equals("true")){
				deleteContentSync =true;
			}else{
				return false;
			}
		}
		return deleteContentSync;
		
	}
	// set respective detail responseReceived to true
	private int setDetailResponseReceived( INetworkService insideBaseService){
		// Marks only the first entry whose course id equals the service's entity id, so a later
		// duplicate stays unmarked; returns -1 when nothing matches, e.g. entity 12 against
		// entries 5 and 7.
		int msgIndex = -1;
		
		for(int i=0;i < entityArrDTO.size();i++){
			EntityIdArrDTO entityArrIdDTO = entityArrDTO.get(i);
			if(insideBaseService.getEntityId().equals(entityArrIdDTO.getCourseId())){
				msgIndex = i;
				entityArrDTO.get(i).setDetailResponseReceived("true");	
				break;
			}
		}
		return msgIndex;
	}
	
	/**
	 * set the entity id from outside
	 * @param entityID
	 */
	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}
	
	/**
	 * set the service url from outside
	 * @param serviceURL
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
	
	/**
	 * Executes internal network failed
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService insideBaseService) {		
		try{
				if (insideBaseService.getServiceName() != null && insideBaseService.getServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_DETAIL)) {
					this.networkFailedMessage = insideBaseService.getServiceName() + insideBaseService.getServiceURL();
					// mark this detail response as received
					setDetailResponseReceived(insideBaseService);
					if (checkDeleteContentDetailSyncStatus()) {
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(DeleteParticipantChecksumService.this);					
					} 
					
				}
			}catch(Exception ex){
				this.networkFailedMessage = insideBaseService.getServiceName() + insideBaseService.getServiceURL();
				// An exception while handling the failure marks the whole worker failed.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(DeleteParticipantChecksumService.this);					
			}
		
	}
	
	/**
	 * set the exception from outside
	 * @param exceptionMessage
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		
	}	
	
	// create data string for api: entity id, max deleted time and checksum saved in db
	public String createDataString()
	{				
		// The "0" defaults are sent when there is no stored row or no "||" separator, e.g. entity
		// 12 gives "12,0,0".
		String maxDeletedTime = "0";
		String checksumValue ="0";
		String tempCheckValue;
		ArrayList<ArrayList<String>> tempList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[] { "checksum_value" }, "service_name=" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) + " and course_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(getEntityId())), context);
		if (tempList != null && !tempList.isEmpty()) {
			// If several rows match, the last one containing "||" wins; rows without the separator
			// are skipped.
			for (int i = 0; i < tempList.size(); i++) {
				tempCheckValue = tempList.get(i).get(0);
				if(tempCheckValue.contains("||")) {
					// split takes a regex, so the pipes are escaped; "ab||500" yields checksum ab
					// and time 500.
					String[] values = tempCheckValue.split("\\|\\|");
					checksumValue= values[0];
					maxDeletedTime = values[1];
				}
			}
		}else{
			printLog.d("delete participant", "user delete participant checksum value is in else---->");
		}
		// The format is entityId,maxDeletedTime,checksum; the "|||" appended here is stripped
		// again below, leaving for example "12,500,ab".
		String dataStr = getEntityId()+","+ maxDeletedTime +",";
		dataStr = dataStr+checksumValue+"|||";
		printLog.d("delete participant", "user delete participant dataString is===>"+"  " +dataStr);
		if (dataStr != null && dataStr.length() > 3) {
			dataStr = dataStr.substring(0, dataStr.length() - 3);
		}	
		return dataStr;
	}

	@Override
	public void updateFileProgress(INetworkService insideBaseService, boolean isFinished) {
		
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		
	}

	@Override
	public Object getServiceResponse() {
		// Returns null; this service's results reach the database in internalNetworkSucceed rather
		// than through a response object.
		return null;
	}

	
}
