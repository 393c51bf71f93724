/*
 * Downloads comments on the user's assignment submissions page by page and saves each page
 * locally. createRequestParams reads the stored synctime from checksum_users and builds the
 * itemids list with createDataString, setting the URL and parameters only when that list is
 * non-empty. processPageModule requests pages in a loop, adds each page's size to clientReceived
 * and takes totalCount from the response. While items remain, it rebuilds the input and calls
 * itself for the next page. processCommand turns its boolean result into a worker success or a
 * network failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.AssignmentCommentArrayDtoSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to sync the comments of the user's assignment submissions,
 * requested in one call with the submit ids separated by "|||".
 * 
 */
@SuppressWarnings({ "unused" })
public class AssignGetCommentSyncService extends PageModuleBaseActivity implements
		Runnable {
	private HTTPResponseDTO responseObj = null;
	// Sent as synctime; it stays "0" when checksum_users has no row for this user and service.
	private String lastmaxtimestamp = "0";
	/**
	 * constructor
	 * Set IsPrior to true.
	 */
	public AssignGetCommentSyncService() {
		entityClassName = AssignGetCommentSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_assign_get_comments";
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
		// The page loop must finish first, because the single-argument overload only fires the
		// event matching its result.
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
		ArrayList<ArrayList<String>> exactValueList = ApplicationUtil
				.getInstance().uploadListFromDB(
						"checksum_users",
						new String[] { "checksum_value" },
						"user_id='" + ApplicationUtil.userId
								+ "' and service_name='local_melimucourse_assign_get_comments'", getContext());
		
		if (exactValueList != null
				&& !exactValueList.isEmpty()) {
			// When several rows match, the value from the last row wins.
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

		String  dataString = createDataString();

		// With no submission ids, no URL or parameters are set here.
		if( dataString != null && !dataString.isEmpty()){
			Map<String, String> map = new HashMap<String, String>();
			map.put("wsfunction","local_melimucourse_assign_get_comments");
			map.put("itemids", dataString);
			map.put("localdevicetoken", ""+lgnDTO.getLocalDeviceToken());
			map.put("synctime", lastmaxtimestamp);
			map.put("timestamp", ""+lgnDTO.getTimeStamp());
			// The received count goes out with each request and is updated between pages through
			// setClientReceivedCount and setInput.
			map.put("client_received", ""+getClientReceivedCount());
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wsfunction=local_melimucourse_assign_get_comments"
					+ "&itemids="
					+ dataString
					+ "&localdevicetoken="
					+lgnDTO.getLocalDeviceToken()
					+"&synctime="
					+ lastmaxtimestamp
					+ "&timestamp="
					+lgnDTO.getTimeStamp()
					+"&client_received="
					+getClientReceivedCount()+"&wstoken="
					+ApplicationUtil.accessToken
					+"&moodlewsrestformat=json");
			setInputParameters(map);
		}

	}
	
	/**
	 * Returns LoginDTO with us.
	 * 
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
	 * this webservice is returning the assignment comments page by page,parse in function parseAssignGetCommentResponse.
	 */
	@Override
	public boolean processPageModule() { 

		// This stays true when there are no input parameters, so having nothing to request counts
		// as success.
		boolean isSuccess = true;

		if (getInputParameters() != null && !getInputParameters().equals("")) {
			boolean isSaved = false;
			AssignmentCommentArrayDtoSerialized[] assignmentCommentArrayDto = null;

			try {  

				while (true) {
					// Returns once the received count reaches the total, giving whether this
					// call's last save succeeded; a call that saved nothing returns false here.
					if (clientReceived >= totalCount) {
						return isSaved;
					}
					responseObj = this.getResponseFromServer();

					// Only the message differs; a null response still goes on to the connection
					// check and the parser.
					if (responseObj == null) {    
						networkFailedMessage = serviceName
								+ serviceURL;

					} else {

						networkSuccessMessage = serviceName +serviceURL;
					}

					// Without an access token or a connection, the loop stops with a false result
					// while items are outstanding; otherwise it goes back to the count check at
					// the top, which then returns.
					if(ApplicationUtil.accessToken == null ||ApplicationUtil.accessToken.equals("")  || !ApplicationUtil.checkInternetConn(context)){
						if(totalCount != clientReceived){
							break;
						}
						continue;
					}

					assignmentCommentArrayDto = JSONFactory
							.getInstance().parseAssignGetCommentResponse(responseObj,
									getContext());

					// A null parse result ends the loop, and the method returns false.
					if( assignmentCommentArrayDto == null){
						break;
					}

					if(assignmentCommentArrayDto[0].getStatus()
							.trim().equals("success")){
						// A non-numeric total makes parseInt throw, which the catch below turns
						// into false.
						String total = assignmentCommentArrayDto[0].getTotalcount();
						if(total!=null && !total.isEmpty()){
							totalCount = Integer.parseInt(total);
						}

						// Example: with a total of 120 and pages of 50, clientReceived goes 50,
						// 100 and 120 across the first call and two nested calls. The third page
						// matches the total and returns true.
						clientReceived = clientReceived + assignmentCommentArrayDto[0].getListDto().size();  

						if( totalCount > 0){
							isSaved = DBAdapter.getDBAdapterInstance(context)
									.saveCommentListForStudent(assignmentCommentArrayDto[0],context);

							if(totalCount == clientReceived)
								return isSuccess;
							else if(totalCount == clientReceived ||  clientReceived > totalCount || assignmentCommentArrayDto[0].getListDto().isEmpty())
								return isSuccess;
							else{
								/*
								 * If client received is not equal to total count this means we need to call the server service.
								 */
								this.setClientReceivedCount(this.clientReceived);
								// Counts are pushed and the input rebuilt so the nested call
								// requests the next page. A failed result returns false; otherwise
								// the loop then resumes at its top check.
								this.setTotalCount(this.totalCount);
								this.setInput();     //set input parameters

								/**
								 * recurssive call to self
								 * if status is success and totalcount is not 0. 
								 */ 

								if (!processPageModule()) {
									// When the nested calls succeed, this frame loops back to the
									// top check, now met, and returns its own isSaved, which is
									// the save result for its page.
									return false;
								}
							} 
						}else{
							// A success status with a total of zero saves nothing and still counts
							// as success.
							printLog.d("topic blocks content sync ","topic blocks list  have Blank Value" );
							return isSuccess;
						}
					}else if(assignmentCommentArrayDto[0].getTotalcount() != null 
							&& assignmentCommentArrayDto[0].getTotalcount().equals("0")){

						totalCount = -1;  // means server sending blank data
						return isSuccess;
					}
				}


			} catch (Exception ex) {
				// Exceptions, including a failed parse or save, are recorded and the method falls
				// through to return false.
				exceptionMessage = ex;
				networkFailedMessage = serviceName + serviceURL;
			}
			isSuccess = false;
		}
		return isSuccess;
	}

	
	// Builds the itemids value from every course the user is enrolled in: the submit ids of
	// submissions on 'assign' activities in that course's topics, each followed by "|||", with the
	// final separator removed.
	public String createDataString() {


		String query ="Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
				+ ApplicationUtil.userId + "'";
		printLog.d("course content sync ",
				" topic assignment list query for course id is---->" + query);
		ArrayList<ArrayList<String>> topicAssignList = ApplicationUtil.getInstance()
				.selectListFromQuery(query, context);
		String dataString ="";
		if( topicAssignList !=null && !topicAssignList.isEmpty()){
			dataString ="";
			for( int j=0;j<topicAssignList.size();j++){

				String course_serverId = topicAssignList.get(j).get(0);
				// The course id is quoted through sqlEscapeString before it goes into the SQL
				// text.
				String query2 = "SELECT  asi.submit_id from assignment_submit asi JOIN activities a ON (asi.server_id = a.server_id) JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= "+DatabaseUtils.sqlEscapeString(String.valueOf(course_serverId))+" and a.mod_name ='assign'";

				MLog.info("course content sync assignment query is=== " +query2 );
				ArrayList<ArrayList<String>> assignSubmitList = ApplicationUtil.getInstance().selectListFromQuery(query2, context);
				if(assignSubmitList != null && assignSubmitList.size() > 0){
					for (int i = 0; i < assignSubmitList.size(); i++) {

						String submitId = assignSubmitList.get(i).get(0);

						// Null submit ids are skipped, so no empty entries appear between
						// separators.
						if(submitId != null)
						{
							dataString = dataString + submitId + "|||";

						}

					}

				}

			}

			// Example: ids 7 and 9 give "7|||9|||", trimmed to "7|||9". A string of three
			// characters or fewer is not trimmed, and with no courses or ids the result is "".
			if( dataString!= null && dataString.length()>3){
				dataString = dataString.substring(0, dataString.length()-3);
			}
			MLog.info("course content sync assignment datastring is=== " +dataString);
		}
		return dataString;


	}

	/**
	 * service response.
	 */
	@Override
	public Object getServiceResponse() {

		// Always null; comments are only written to the database.
		return null;
	}

	/**
	 * setServiceResponse.
	 */
	@Override
	public void setServiceResponse(Object response) {

	}
}
