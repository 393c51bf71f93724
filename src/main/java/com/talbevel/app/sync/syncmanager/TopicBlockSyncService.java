/*
 * Downloads the block list of one topic from the Moodle web service in pages, saves each page to
 * the local database, and then removes blocks that the server reports as deleted. run calls
 * processCommand, which runs processPageModule and then reports the outcome through
 * SyncEventManager as worker success or network failure. The counters clientReceived and
 * totalCount carry paging progress between requests. When a page leaves records outstanding, the
 * code stores both counters, calls setInput and recurses for the next page.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class TopicBlockSyncService extends PageModuleBaseActivity implements Runnable{
	
	
	/**
	 * Latest raw HTTP response, overwritten on every page request and null when the request
	 * returned nothing.
	 */
	private HTTPResponseDTO responseObj = null;
	
	public TopicBlockSyncService() {
		
		entityClassName = TopicBlockSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_blocks_list";
		
		initializeLogger();
				
	}
		
	@Override
	public void run() {
		
		//Call the Moodle web service to get the list of resource objects.
		processCommand();
	}
	
	protected void processCommand() {
		
		boolean isSuccess = processPageModule();
		processCommand(isSuccess);
	}

	@Override
	protected void processCommand(boolean isContentProcessed){
		
		// The flag comes straight from processPageModule, so any failure there, including a parse
		// error or checksum mismatch, is reported as a network failure rather than a worker
		// failure.
		if(isContentProcessed){
			MLog.info("topic blocks to download starts process command called");	
			//notify observers/controller that we're done for the topic blocks.
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		} else {
			MLog.info("topic blocks to download starts process command failed called");		
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}		
	}
	
	@Override
	protected void createRequestParams() {
		
		String pageData = getDataString();
		
		// With no data string, neither the parameter map nor the service URL is set, so whatever
		// the previous request used stays in place.
		if(pageData != null && !pageData.isEmpty()){
			
			Map<String, String> parameters=new HashMap<String, String>();
			
			parameters.put("wsfunction", "local_melimucourse_blocks_list");
			
			parameters.put("topicid", getEntityId());
			parameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken()+"");				
			parameters.put("datastring", getDataString());
			parameters.put("timestamp", lgnDTO.getTimeStamp()+"");
			// The running count of received records is sent as clientreceived, so each page
			// request reflects the progress made by earlier pages.
			parameters.put("clientreceived", getClientReceivedCount()+"");
			parameters.put("wsmelimuserviceversion", "v2");
			
				// The URL repeats the map values and also carries wstoken and moodlewsrestformat,
				// which the map does not contain.
				setServiceURL(ApplicationConstantBase.SERVICE_URL + 
						"/webservice/rest/server.php?wsfunction=local_melimucourse_blocks_list&topicid=" + getEntityId() 
						+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() 
						+ "&datastring=" + getDataString() 
						+ "&timestamp=" + lgnDTO.getTimeStamp()
						+ "&clientreceived=" + getClientReceivedCount()
						+ "&wsmelimuserviceversion=v2"
						+ "&wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json" );			
				
				setInputParameters(parameters);
						
		}
	}
	
	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}
	
	@Override
	public String getServiceName() {
		return serviceName;
	}
	
	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}
	
	@Override
	public String getServiceURL() {
		return this.serviceURL;
	}
	
	@Override
	public void setServiceURL(String serviceURL) {
		// The stored URL starts with a space, and so do the success and failure messages built
		// from serviceURL.
		this.serviceURL = " "+serviceURL;
	}
	
	@Override
	public void setServiceResponse(Object serviceResponse) {
		//Do nothing...		
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
	
	@Override
	public Object getServiceResponse(){
		return null;
	}
	
	@Override
	public boolean processPageModule() {

		try{//Now try to process the data of page...
			
			boolean isSuccess;
			// isSaved holds the result of the latest saveBlockList call and is what the method
			// returns when it stops because every record was already counted.
			boolean isSaved = false;
			// Holds the deleted block ids from the latest successful page; while it stays empty,
			// the deletion step below does nothing.
			String delBlk_id = "";
				
				//keep requesting pages until all the topic block records are received
				do {
					// This check runs before any request, so counters that already meet (for
					// example 40 received of 40) end the loop without contacting the server and
					// return isSaved, which is still false at that point.
					if(clientReceived >= totalCount) {
						isSuccess = isSaved;
						break;
					}
					
					// A null response only changes which message field is set here; the loop still
					// goes on to the checks below.
					responseObj = getResponseFromServer();
					if(responseObj == null){
						networkFailedMessage = "local_melimucourse_blocks_list" + serviceURL;
					} else
					{
						networkSuccessMessage = "local_melimucourse_blocks_list" + serviceURL;
					}
					
					String[] columns = new String[1];
					columns[0] = "course_server_id";
					// The topic's course id is read from the topic table so that saveBlockList can
					// store it with the blocks of this topic.
					String strWhereClause = " topic_server_id='" + entityId + "' ";						
					String courseId = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", columns, strWhereClause);
					
					// Without an access token or network, the loop ends as success only when every
					// record was already received: 40 of 40 returns isSaved, while 20 of 40
					// returns false.
					if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)){
						if(totalCount == clientReceived) {
							isSuccess = isSaved;
							break;
						} else {
							isSuccess = false;
							break;
						} 
					} 
					else {
						//check status of response whether it is success or fail
						BlockListArrayDTOSerialized topicBlockResource = null;
						//Now, try to parse the arrived JSON response received from Moodle server
						topicBlockResource = JSONFactory.getInstance().parseTopicBlockDetailResponse(responseObj, getContext());
						
						//Identify the status of response. If success
						if (topicBlockResource != null) {
							//if status is success, start processing the response, else stop there only.
							if(topicBlockResource.getStatus().trim().equals("success") && topicBlockResource.getServerDataLocalChecksum() != null && topicBlockResource.getServerDataLocalChecksum().trim().equals(topicBlockResource.getServerChecksum())) {
								
								//increase the counter
								String strTotalCount = topicBlockResource.getTotalrecord();
								// When the server sends totalrecord, it replaces the running
								// total; a non-numeric value throws, lands in the catch, and the
								// method returns false.
								if(strTotalCount != null && !strTotalCount.isEmpty()) {
									totalCount = Integer.parseInt(strTotalCount);
								}	
								
								// Each page adds its data size. With totalrecord 50 and pages of
								// 20, the counter goes 20, 40, 60.
								clientReceived += topicBlockResource.getData().size() ;
								
								delBlk_id = topicBlockResource.getDeletedblockids();
								// A positive total saves the page, while a total of 0 or less
								// skips saving and counts as success.
								if(totalCount > 0) {
									//and if there are blocks, save them to the block list
									isSaved = DBAdapter.getDBAdapterInstance(context).saveBlockList(topicBlockResource, courseId, context, entityId);
									
									// Stops once received reaches or passes the total (for example
									// 60 of 50 after the third page) and returns true whatever
									// isSaved holds.
									if(totalCount == clientReceived || (totalCount == clientReceived) || (clientReceived > totalCount)) {
										isSuccess = true;
										break;
									} else {
										// Otherwise the counters are stored, setInput prepares the
										// next request and the method recurses. The nested call
										// handles its own deletions, and this call then also
										// deletes the ids from its own page.
										setClientReceivedCount(clientReceived);
										setTotalCount(totalCount);
										setInput();
										isSuccess = processPageModule();
										break;
									}
								} else {
									printLog.d("topic blocks content sync ", "topic blocks list  have Blank Value");
									isSuccess = true;
									break;
								}						
							} else if(topicBlockResource.getTotalrecord() != null && topicBlockResource.getTotalrecord().equals("0")) {
								// A failed status or checksum mismatch still counts as success
								// when the server reports totalrecord "0"; totalCount is then set
								// to -1.
								isSuccess = true;
								totalCount = -1;
								break;
							} else {
								// Any other status or checksum mismatch fails the sync.
								isSuccess = false;
								break;
							}
						} else {
							isSuccess = false;
							break;
						}
					}
				} while(true);				
		
			MLog.info("before delete block"+delBlk_id);
			// Deleted ids arrive as a comma-separated list, so "12,15" deletes two rows; a single
			// id without a comma goes to the branch below. Both branches also filter by the
			// current topic.
			if(delBlk_id != null && delBlk_id.contains(",")) {
				String[] delBlk_ids = delBlk_id.split(",");
				for(int i=0; i<delBlk_ids.length; i++) {
					MLog.info("which block id is going to be deleted delete block" + delBlk_ids[i]);
					ApplicationUtil.getInstance().deleteRowInTable("blocks", " where block_unique_id = " + sqlLiteral(delBlk_ids[i]) + " and topic_server_id=" + sqlLiteral(getEntityId()), context);					
				}
			} else if(delBlk_id != null && !delBlk_id.isEmpty()){
				ApplicationUtil.getInstance().deleteRowInTable("blocks", " where block_unique_id = " + sqlLiteral(delBlk_id) + " and topic_server_id=" + sqlLiteral(getEntityId()), context);
			}
			return isSuccess;
		} catch(Exception ex) {
			// Any exception, including one from the recursive call or the deletes, is recorded and
			// makes the method return false.
			this.exceptionMessage = ex;
			MLog.info("If there is any exception while deleting block or someting");
			networkFailedMessage = "local_melimucourse_blocks_list" + serviceURL;
		}
		
		return false;
	}

	private static String sqlLiteral(String value) {
		// String.valueOf turns a null id into the text "null", and sqlEscapeString wraps the value
		// in single quotes with inner quotes doubled, ready for the where clause.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
