/*
 * Fetches the posts of one chat room page by page and saves them locally, as an internal network
 * hit started by ChatPostListSyncService. That caller sets the room id, course id, time and
 * context before calling setInput. createRequestParams puts these values into the parameter map
 * and the service URL. processPageModule checks each page's status and checksum, saves it through
 * DBAdapter.saveChatRoomDiscussionpost and recurses while posts remain. The outcome is reported as
 * an internal network success or failure event.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Class is used to provide methods to process web service request parse data
 * and update local DB for discussion post list of discussion topic or forum
 */
public class ChatPostDetailSyncService extends PageModuleBaseActivity implements Runnable {

	
	public ChatPostDetailSyncService() {
		serviceName = "local_melimucourse_get_chat_room_posts";
	}
	
	public void run() {
		processCommand();
	}
	
	/**
	 * The paged download runs to the end before one internal success or failure event is fired,
	 * which ChatPostListSyncService receives as a subscriber.
	 */
	protected void processCommand(){
		boolean result = processPageModule();
		processCommand(result);
	}
	
	@Override
	protected void processCommand(boolean result) {
		if (result) {

			MLog.info("chat post detail list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
		} else {

			MLog.info("chat post detail list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);

		}
	}

	protected void createRequestParams() {

		// The key client_recieved is sent with this exact spelling in both the map and the URL;
		// discussionid carries the chat room id given through setEntityID.
		Map<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction", "local_melimucourse_get_chat_room_posts");
		inputParams.put("discussionid", getEntityId());
		inputParams.put("lasttimemodified", getEntityTime());
		inputParams.put("client_recieved", "" + getClientReceivedCount());
		inputParams.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		inputParams.put("timestamp", "" + lgnDTO.getTimeStamp());
		inputParams.put("wsmelimuserviceversion", "v2");
		
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php" + "?wsfunction=local_melimucourse_get_chat_room_posts"
				+ "&wstoken=" + ApplicationUtil.accessToken
				+ "&discussionid=" + getEntityId() + "&client_recieved="
				+ getClientReceivedCount() + "&timestamp="
				+ lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&moodlewsrestformat=json&lasttimemodified="
				+ getEntityTime()+ "&wsmelimuserviceversion=v2");

		setInputParameters(inputParams);

	}

	@Override
	public Exception getException() {
		return null;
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
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public void setServiceURL(String url) {
		// A leading space keeps the log strings separated, since they append serviceURL directly
		// after the service name.
		serviceURL = " "+ url;
	}

	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}

	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	
	/**
	 * Method to process chat post detail list request data parsing and data
	 * saving in database
	 * @return boolean
	 */
	public boolean processPageModule() {
		// result stays false if an exception is caught. Otherwise status decides the result when
		// the loop ends, and the method returns false if clientReceived already meets totalCount
		// on entry.
		boolean result = false;
		boolean status = false;
		try {
			while (clientReceived < totalCount) {
				HTTPResponseDTO responseObj = getResponseFromServer();
				if (responseObj == null) {
					networkFailedMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
				} else {
					networkSuccessMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;
				}

				// This check runs after the request: no token or no connection fails the sync
				// unless all counted posts have already arrived.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context))

				{
					if (totalCount != clientReceived) {
						return false;
					}
					break;
				} else {
					
					DiscussionPostListArrayDTOSerialized[] convList = JSONFactory
								.getInstance().parseDiscussionPostListResponse(responseObj);
						
						// Only null is tested here. An empty array reaches convList[0] and throws,
						// and the catch turns that into false.
						if (convList != null) {
							
							if ((convList != null
									&& convList[0].getStatus().trim().equals("success") && (convList[0]
											.getServerDataLocalChecksum() != null && convList[0]
											.getServerDataLocalChecksum().trim()
											.equals(convList[0].getServerChecksum())))) {

								// Example: with totalcount 12 and a first page of 10 posts,
								// clientReceived goes from 0 to 10. The posts are saved under the
								// room and course ids, and a recursive call fetches the remaining
								// 2.
								totalCount = convList[0].getTotalcount();
								clientReceived = clientReceived
										+ (long) convList[0].getData().size();
								if (totalCount > 0) {
									status = DBAdapter
											.getDBAdapterInstance(context)
											.saveChatRoomDiscussionpost(convList[0],
													context, getEntityId(),
													ApplicationConstantBase.isRegularSyc, getCourseID());
									if (!status) {
										return status;
									}
									// request the next page while posts remain on the server
									if (!(totalCount == clientReceived)) {
										if (clientReceived <= totalCount && convList[0].getData().size() > 0) {
											setClientReceivedCount(clientReceived);
											setTotalCount(totalCount);
											setInput();
											if (!processPageModule()) {
												return false;
											}
										} else {
											break;
										}
									}

								} else {
									// A server total of zero or less means the room has no posts
									// and is reported as success.
									printLog.d("chat post content sync ",
											"chat post list  have Blank Value");
									return true;

								}

							} else {

								// Failed validation counts as success only when the server total
								// is 0; totalCount is then set to -1 so the loop cannot run again.
								// Any other case, such as a checksum mismatch or a "fail" status,
								// returns false.
								if (convList[0] != null
										&& convList[0].getTotalcount() == 0) {
									totalCount = -1;
									return true;
								}
								return false;

							}

						} else {

							printLog.d(
									"course content sync ",
									"chat post detail response details list is empty--------");
							return true;
						}

				}
			}
			result = status;
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_chat_room_posts" + serviceURL;

		}
		return result;
	}

}
