/*
 * Downloads topic block activities for the value returned by getDataString, page by page, and
 * saves each page locally. createRequestParams builds the request only when that value is
 * non-empty, sending it as course_id along with the maxtimestamp stored for this user and service
 * in checksum_users. processPageModule fetches pages in a loop and tracks clientReceived against
 * the server's totalCount. While items remain, it calls itself with rebuilt input for the next
 * page. processCommand reports the result as a worker success or a network failure event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({ "unused" })
public class AssignGetTopicBlockActivitySyncService extends PageModuleBaseActivity implements
		Runnable {
	private HTTPResponseDTO responseObj = null;
	// Sent as maxtimestamp; it stays "0" unless a checksum_users row supplies a value.
	private String lastmaxtimestamp = "0";
	public AssignGetTopicBlockActivitySyncService() {
		entityClassName = AssignGetTopicBlockActivitySyncService.class.getSimpleName();
		serviceName = "local_melimucourse_course_topic_block_activity";
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * processCommand()
	 */
	protected void processCommand() { 
		// The page loop runs to completion first, and its boolean alone decides which event is
		// fired.
		boolean result = processPageModule();
		processCommand(result);
	}

	/**
	 * processCommand(boolean result)
	 * @param boolean result
	 * 
	 */
	@Override
	protected void processCommand(boolean result) { 

		if (result) {
			MLog.info("topic blocks to download starts process command called");
			// Fire success event to stop the download Service
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
					this);
		} else {
			MLog.info("topic blocks to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	/**
	 * Create Request Params.
	 */
	@Override
	protected void createRequestParams() {

		String dataString = getDataString();

		// The checksum lookup and the request setup are skipped when there is no course_id value,
		// so no URL or parameters are set.
		if( dataString != null && !dataString.isEmpty()){
			ArrayList<ArrayList<String>> exactValueList = ApplicationUtil
					.getInstance().uploadListFromDB(
							"checksum_users",
							new String[] { "checksum_value" },
							"user_id='" + ApplicationUtil.userId
							+ "' and service_name='local_melimucourse_course_topic_block_activity'", getContext());

			if (exactValueList != null
					&& !exactValueList.isEmpty()) {
				// When several rows match, the value from the last row is kept.
				for (int j = 0; j < exactValueList.size(); j++) {
					lastmaxtimestamp = exactValueList
							.get(j).get(0);
					printLog.d("course content sync ",
							"my assignment comments details lastmaxtimestamp is---->"
									+ lastmaxtimestamp);
				}
			} else {
				printLog.d("course content sync ",
						"my assignment comments lastmaxtimestamp value is in else---->");
			}

			// A stored value that is empty also stops the request from being built.
			if( lastmaxtimestamp != null && !lastmaxtimestamp.isEmpty()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("wsfunction","local_melimucourse_course_topic_block_activity");
				map.put("localdevicetoken", ""+lgnDTO.getLocalDeviceToken());
				map.put("maxtimestamp", lastmaxtimestamp);
				map.put("course_id", dataString);
				map.put("timestamp", ""+lgnDTO.getTimeStamp());
				map.put("client_received", ""+getClientReceivedCount());
				setServiceURL(ApplicationConstantBase.SERVICE_URL
						+ "/webservice/rest/server.php?wsfunction=local_melimucourse_course_topic_block_activity"
						+"&localdevicetoken="
						+lgnDTO.getLocalDeviceToken()
						+"&maxtimestamp="
						+ lastmaxtimestamp
						+ "&course_id="
						+ dataString
						+ "&timestamp="
						+lgnDTO.getTimeStamp()
						+"&client_received="
						+getClientReceivedCount()
						+ "&wstoken="
						+ApplicationUtil.accessToken
						+"&moodlewsrestformat=json");
				setInputParameters(map);
			}
		}

	}
	
	/**
	 * Returns LoginDTO with us.
	 * @return LoginDTO
	 */
	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	/**
	 * @return string ServiceName
	 */
	@Override
	public String getServiceName() {

		return serviceName;
	}

	/**
	 * @param entityId
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * @return string serviceURL
	 */
	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	/**
	 * @param url
	 */
	@Override
	public void setServiceURL(String url) {
		serviceURL = " " + url;
	}

	/**
	 * @param ex
	 */
	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}

	/**
	 * this webservice is returning the topic block activities page by page,parse in function parseTopicBlockActivityResponse.
	 */
	@Override
	public boolean processPageModule() { 

		// This stays true when no input parameters exist, so the method reports success without
		// making any request.
		boolean isSuccess = true;

		if (getInputParameters() != null && !getInputParameters().equals("")) {
			BlockActivityArrayDtoSerialized[] blockActivityArrayDtoSerialized = null;
			try {  
				boolean isSaved = false;

				while (true) { 
					// Returns whether this call saved a page once the received count reaches the
					// total; the result is false if this call saved nothing.
					if (clientReceived >= totalCount) {
						return isSaved;
					}
					responseObj = this.getResponseFromServer();

					// Only the message is set here; a null response still reaches the connection
					// check and the parser.
					if (responseObj == null) {    
						networkFailedMessage = serviceName
								+ serviceURL;

					} else {

						networkSuccessMessage = serviceName +serviceURL;
					}

					// With no token or no connection, the loop breaks to a false result while
					// items remain, or returns to the top check when the counts already match.
					if(ApplicationUtil.accessToken == null ||ApplicationUtil.accessToken.equals("")  || !ApplicationUtil.checkInternetConn(context)){
						if(totalCount != clientReceived){
							break;
						}
						continue;
					}

					blockActivityArrayDtoSerialized = JSONFactory
							.getInstance().parseTopicBlockActivityResponse(responseObj,
									getContext());

					// A null parse result breaks out of the loop, and the method returns false.
					if( blockActivityArrayDtoSerialized == null){
						break;
					}

					if(blockActivityArrayDtoSerialized[0].getStatus()
							.trim().equals("success")){
						String total = blockActivityArrayDtoSerialized[0].getTotalcount();
						if(total!=null && !total.isEmpty()){
							// parseInt on a non-numeric total throws, and the catch turns that
							// into false.
							totalCount = Integer.parseInt(total);
						}

						// Example: with a total of 30 and a first page of 30 items, clientReceived
						// becomes 30, so the method saves the page and returns true without
						// another request.
						clientReceived = clientReceived + blockActivityArrayDtoSerialized[0].getListDto().size();  

						if( totalCount > 0){
							isSaved = DBAdapter.getDBAdapterInstance(context)
									.saveBlockActivtyList(blockActivityArrayDtoSerialized[0],context);

							if(totalCount == clientReceived ){
								return isSuccess;
							}else if(totalCount == clientReceived || clientReceived > totalCount || blockActivityArrayDtoSerialized[0].getListDto().isEmpty()){
								return isSuccess;
							} else{
								/*
								 * If client received is not equal to total count this means we need to call the server service.
								 */
								this.setClientReceivedCount(this.clientReceived);
								this.setTotalCount(this.totalCount);
								// The nested call requests the next page using the updated counts.
								// A failed result returns false; otherwise the while loop then
								// resumes at its top check.
								this.setInput();     //set input parameters

								/**
								 * recurssive call to self
								 * if status is success and totalcount is not 0. 
								 */ 

								if (!processPageModule()) {
									// After successful nested calls, the loop rechecks the counts,
									// finds them met and returns this frame's isSaved.
									return false;
								}
							} 
						}else{
							// A success status with a total of zero saves nothing and still
							// succeeds.
							printLog.d("topic blocks content sync ","topic blocks list  have Blank Value" );
							return isSuccess;
						}
					}else if(blockActivityArrayDtoSerialized[0].getTotalcount() != null 
							&& blockActivityArrayDtoSerialized[0].getTotalcount().equals("0")){

						// Reached when the status is not success but the total is "0"; any other
						// failed status loops round to request again.
						totalCount = -1;  // means server sending blank data
						return isSuccess;
					}
				}


			} catch (Exception ex) {
				// Exceptions, including parse and save errors, are recorded and end in false.
				exceptionMessage = ex;
				networkFailedMessage = serviceName + serviceURL;
			}
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * service response.
	 */
	@Override
	public Object getServiceResponse() {

		// Always null; results go only to the database.
		return null;
	}

	/**
	 * setServiceResponse.
	 */
	@Override
	public void setServiceResponse(Object response) {

	}
}
