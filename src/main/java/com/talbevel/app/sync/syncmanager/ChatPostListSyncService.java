/*
 * Asks the server which chat rooms of the user's courses need syncing and starts a
 * ChatPostDetailSyncService hit for each room it returns. createRequestParams sends one data
 * string of room ids and stored message checksums. The first processCommand call fetches the
 * answer and fires a network-succeeded event; a later call, once responseObj is set, parses it in
 * getForumDetail. Each returned room is looked up for its course and handed to a detail service
 * through SyncEventManager. Because the service subscribes to internal network events, it passes
 * chat room post hits on to SyncQueueManager and turns their outcome into its own worker success
 * or failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Class is used to provide methods to process chat post list request, parse
 * data and update local DB in background for discussion post list
 */
public class ChatPostListSyncService extends SyncBaseActivity implements Runnable,
ISyncInternalNetworkSubscriber {

	/**
	 * Object used to get response<br>
	 */
	private Object responseObj = null;
	
	ArrayList<String> topicIDList = new ArrayList<String>();

	/**
	 * The parsed server answer, with one entry per chat room holding an entity id and a max date.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
	long clientreceivedCount = 0;
	long totalCount = 0;

	
	public ChatPostListSyncService() {
		entityClassName = ChatPostListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_chat_post_checksum";
		// Subscribing here lets this service receive the results of the ChatPostDetailSyncService
		// hits it starts. It unsubscribes on the first chat room posts success, or on a "-1"
		// entity that is the last in the response.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
		setIsPrior(true);
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {
			
			// responseObj doubles as the phase flag: null means the checksum request has not been
			// sent yet.
			if (responseObj == null) {
				// No input parameters means createRequestParams found no chat rooms, so the worker
				// reports success without making a request.
				if (getInputParameters() == null
						|| getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
					return;
				}
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
				
			} else {
				// Second phase: parse the stored response and dispatch the detail hits.
				// getForumDetail rethrows failures to the catch below.
				getForumDetail();
			}

		} catch (Exception e) {			
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}

	}

	protected void createRequestParams() {

		String array = createDataString();
		// When the user has no courses or chat rooms, no parameters are set, and processCommand
		// treats that as nothing to sync.
		if (array != null && !array.isEmpty()) {
			printLog.d("chat post list detail", "data check forum list is--> "
					+ array);
			Map<String, String> inputParams = new HashMap<String, String>();
			inputParams.put("wsfunction", "local_melimucourse_get_chat_post_checksum");
			inputParams.put("data", array);

			inputParams.put("localdevicetoken",
					lgnDTO.getLocalDeviceToken());
			inputParams.put("timestamp", "" + lgnDTO.getTimeStamp());
			
			// The same data string goes into both the parameter map and the URL query.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php" + "?wstoken="
					+ ApplicationUtil.accessToken + "&moodlewsrestformat=json"
					+ "&wsfunction=local_melimucourse_get_chat_post_checksum" + "&data=" + array
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp());
			setInputParameters(inputParams);
		}

	}

	public void getForumDetail() throws Exception {
		String entityId;
		String entityTime;
		try {

			entityModifiedTimeDTO = JSONFactory
					.getInstance()
					.parseForumDiscussionPostChecksumResponse(
							(HTTPResponseDTO) responseObj);
			if (entityModifiedTimeDTO != null
					&& !entityModifiedTimeDTO.isEmpty()) {

				for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {

					entityId = entityModifiedTimeDTO.get(i).getEntityId();
					printLog.d("chat post list",
							"data check forum list value in response is--> "
									+ entityId);
					// An entity id of "-1" means the chat room is not on the server. The service
					// reports success, unsubscribing only when it is the last entry, and the
					// remaining entries are still processed.
					if (entityId != null && entityId.equals("-1")) {
						if (i == entityModifiedTimeDTO.size() - 1) {
							SyncEventManager
									.getSyncEventManagerInstance()
									.unSubscribeFromSyncInternalNetworkEvent(this);
						}

						printLog.d("chat post list",
								"forum list not exist on server for entityId===> "
										+ entityId);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
						continue;

					}
					entityTime = entityModifiedTimeDTO.get(i).getMaxDate();

					try {

						// The room's course is read from chat_room. With several rows the last one
						// wins; with none, courseId keeps the value it held before.
						ArrayList<ArrayList<String>> entityInfo = ApplicationUtil
								.getInstance().uploadListFromDB(
										"chat_room",
										new String[] { "course" },
										"chatroom_id="
												+ DatabaseUtils.sqlEscapeString(String.valueOf(entityId)),
										context);

						if (entityInfo != null && !entityInfo.isEmpty()) {
							for (int j = 0; j < entityInfo.size(); j++) {
								courseId = entityInfo.get(j).get(0);
							}
						}

						// SyncManager supplies the detail service instance, which gets the room,
						// course, time and context before setInput is called.
						INetworkService serviceObj = null;
						serviceObj = SyncManager.getSyncManagerInstance()
								.getSyncInstance(
										ChatPostDetailSyncService.class);

						if (serviceObj != null) {
							serviceObj.setEntityID(entityId);
							serviceObj.setCourseID(courseId);
							serviceObj.setEntityTime(entityTime);
							serviceObj.setContext(getContext());
							serviceObj.setInput();
						}

						// The start event is fired once for each room that is not "-1", with
						// whatever getSyncInstance returned.
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartInternalNetworkService(serviceObj);

					} catch (Exception e) {

						exceptionMessage = e;
						networkFailedMessage = serviceName + serviceURL;
						throw e;
					}
				}
			} else {
				printLog.d("chat post list",
						"data check course list is blank for chatroom");
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}

	}

	/**
	 * Only hits from the chat room post service are forwarded to the queue; hits from any other
	 * service are ignored here.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService internalNetworkHit) {
		/*
		 * only chat room post requests are passed on to the queue
		 */
		if (internalNetworkHit.getServiceName() != null
				&& internalNetworkHit.getServiceName().equals(
						"local_melimucourse_get_chat_room_posts")) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(internalNetworkHit);
		}
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isUpload) {
		
	}

	/**
	 * Synchronized, so success and failure callbacks on this instance run one at a time. The first
	 * chat room post success unsubscribes and reports this worker done, so results of later detail
	 * hits are no longer delivered to it.
	 */
	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService internalNetworkHit) {
		try {
			if (internalNetworkHit.getServiceName() != null
					&& internalNetworkHit.getServiceName().equals(
							"local_melimucourse_get_chat_room_posts")) {
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			networkFailedMessage = internalNetworkHit.getServiceName()
					+ internalNetworkHit.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(internalNetworkHit);
		}
	}

	@Override
	public void setServiceURL(String serviceURL) {
		// The URL is stored unchanged; the log messages join serviceName, "==" and this URL.
		this.serviceURL = serviceURL;
	}

	/**
	 * A failed chat room post hit marks the whole list worker failed but leaves the subscription
	 * in place.
	 */
	@Override
	public synchronized void internalNetworkFailed(
			INetworkService internalNetworkHit) {
		if (internalNetworkHit.getServiceName() != null
				&& internalNetworkHit.getServiceName().equals(
						"local_melimucourse_get_chat_room_posts")) {
			networkFailedMessage = internalNetworkHit.getServiceName()
					+ internalNetworkHit.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Builds the request data from the user's courses, joined through course_user: every chat room
	 * of every course adds "roomId,checksum|||". For example, rooms 5 (checksum abc) and 7
	 * (checksum def) give "5,abc|||7,def|||", and cutting the last three characters leaves
	 * "5,abc|||7,def". Returns an empty string when there are no courses or rooms.
	 */
	public String createDataString() {
		
		String whereClause = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
				+ ApplicationUtil.userId + "'";

		printLog.d("course content sync ",
				"topic chatroom post course query for course id is---->"
						+ whereClause);
		ArrayList<ArrayList<String>> courseIdsData = ApplicationUtil
				.getInstance().selectListFromQuery(whereClause, context);

		String data = "";
		String courseId;
		String chatRoomData = "";	
		String chatId = "";
		String checksumData = "";
		String checksum = "";
	
		if (courseIdsData != null && !courseIdsData.isEmpty()){
			// Sets the shared static counters to the course count and then, for each course, to
			// its 1-based index.
			ApplicationUtil.totalDataSize = courseIdsData.size();
			
			for (int i = 0; i < courseIdsData.size(); i++) {

				ApplicationUtil.currentDownloadIndex = i + 1;	
				courseId = courseIdsData.get(i).get(0);
				
				chatRoomData = "";
				ArrayList<ArrayList<String>> cmid = ApplicationUtil.getInstance()
						.uploadListFromDB("chat_room",
								new String[] { "chatroom_id","chat_room_message_checksum"},
								"course" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(courseId)), context);

				if (cmid != null && cmid.size() > 0) {

					for (int j = 0; j < cmid.size(); j++) {
						ArrayList<String> cmidData = cmid.get(j);
						chatId = cmidData.get(0);
						checksum = cmidData.get(1);
						checksumData = checksumData + checksum;
						chatRoomData = chatId + "," + checksum +  "|||";
						data = data + chatRoomData;
					}
				} else {
					printLog.d("course content sync ",
							"there are no chatrooms");
				}
				
			}
			
			if (data != null && data.length() > 3) {
				data = data.substring(0, data.length() - 3);
			}
		}	
		return data;

	}

	/**
	 * Responses are not kept through this interface: the getter returns null and the setter
	 * ignores its argument.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}
	
}
