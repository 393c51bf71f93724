/*
 * Downloads one course's chat rooms page by page, saves them through DBAdapter, keeps a checksum
 * row per user and course, and then reports the course as handled. createRequestParams must run
 * first, because it stores the ModuleParameterDTO whose course id the later steps use. run passes
 * the result of processPageModule to processCommand. processCommand fires the worker success event
 * only once the shared ChatRoomListStatusDto reports every chat sync complete.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.ChatRoomListStatusDto;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomListSyncService extends PageModuleBaseActivity implements
		Runnable {
	
	private HTTPResponseDTO responseObj = null;
	/**
	 * Set by createRequestParams and read later for the course id, so that method must run before
	 * processCommand.
	 */
	private ModuleParameterDTO moduleListDTO;
	public ChatRoomListSyncService() {
		super();
		entityClassName = ChatRoomListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_chat_rooms";
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		processCommand(processPageModule());
	}

	/**
	 * Sets this course's entry in the shared ChatRoomListStatusDto singleton to true. If
	 * isChatSyncCompleted then holds, the worker success event fires; otherwise this service's
	 * name is removed from the total service list, if it is there.
	 */
	@Override
	protected void processCommand(boolean response) {
		ChatRoomListStatusDto discussionSyncStatusDtoInstance = ChatRoomListStatusDto
				.getSyncListStatusDtoInstance();
		discussionSyncStatusDtoInstance.updateElementInList(
				moduleListDTO.getCourseId(), true);

		if (discussionSyncStatusDtoInstance.isChatSyncCompleted()) {
			MLog.info("chatroom list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);
		} else {
			if (getTotalServiceArrayList() != null
					&& getTotalServiceArrayList().contains(serviceName)) {
				getTotalServiceArrayList().remove(serviceName);
			}
		}
	}

	@Override
	protected void createRequestParams() {
		// The entity DTO is cast here, so it must be a ModuleParameterDTO; it is kept for
		// processPageModule and processCommand.
		moduleListDTO = (ModuleParameterDTO) getEntityDTO();
		Map params = new HashMap<>();
		params.put("wsfunction", "local_melimucourse_get_chat_rooms");
		params.put("courseid", moduleListDTO.getCourseId());
		params.put("lasttimemodified", getMaxTime());
		params.put("wsmelimuserviceversion", "v2");
		params.put("client_recieved", "" + getClientReceivedCount());
		params.put("localdevicetoken", "" + lgnDTO.getLocalDeviceToken());
		params.put("timestamp", "" + lgnDTO.getTimeStamp());
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=local_melimucourse_get_chat_rooms&wstoken="
				+ ApplicationUtil.accessToken + "&courseid="
				+ moduleListDTO.getCourseId() + "&lasttimemodified="
				+ getMaxTime() + "&client_recieved=" + lgnDTO.getPageNoBlock()
				+ "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&moodlewsrestformat=json&wsmelimuserviceversion=v2");
		setInputParameters(params);
	}

	@Override
	public void setServiceResponse(Object responseObj) {
	}

	/**
	 * Returns null because the chat rooms go to the database in processPageModule rather than back
	 * to a caller.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * The leading space separates the service name from the URL in the messages built as the name
	 * plus serviceURL.
	 */
	@Override
	public void setServiceURL(String url) {
		serviceURL = " " + url;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	/**
	 * Returns true when the pages were stored or there was nothing to store. Returns false on a
	 * failed save, a checksum mismatch, a missing token or connection, or an exception. If no page
	 * is pending on entry, the loop never runs and the result is false. Each further page is
	 * fetched by a recursive call, and continue then re-tests the loop with the counters that call
	 * advanced.
	 */
	@Override
	public boolean processPageModule() {
		try {
            boolean isCurrentPageAdded = false;
			// With totalCount 50 and pages of 20, 20 and 10, the first call reaches 20 and
			// recurses, and the second reaches 40 and recurses. The third reaches 50 and returns
			// true. Each caller then finds 50 is not below 50 and returns true.
			while (clientReceived < totalCount) {
				responseObj = getResponseFromServer();

				if (responseObj == null) {
					networkFailedMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
				} else {
					networkSuccessMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
				}

				// This check runs after the request, so a missing token or lost connection is only
				// noticed once a reply, possibly null, is in hand.
				if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {
					if (totalCount == clientReceived)
						break;
					else
						return false;
				}
				DiscussionListArrayDTOSerialized[] responseArray = JSONFactory
						.getInstance().parseDiscussionListResponse(responseObj);
				if (responseArray != null && responseArray.length > 0) {

					// A page is accepted only if its status is success and the client-side
					// checksum, trimmed, equals the server checksum.
					if (responseArray != null
							&& responseArray[0].getStatus().trim()
									.equals("success")
							&& responseArray[0].getServerDataLocalChecksum() != null
							&& responseArray[0]
									.getServerDataLocalChecksum()
									.trim()
									.equals(responseArray[0].getServerChecksum())) {
						totalCount = responseArray[0].getTotalcount();
						clientReceived += responseArray[0].getData().size();

						if (totalCount > 0) {
							isCurrentPageAdded = DBAdapter
									.getDBAdapterInstance(context)
									.saveChatRooms(responseArray[0],
											getEntityId(), context,
											ApplicationConstantBase.isRegularSyc);
							// A failed save stops paging before the checksum row is moved on to
							// this page's max date.
							if (!isCurrentPageAdded) {
								return false;
							}

							String md5Str = responseArray[0].getMaxdate();
							ContentValues cv = new ContentValues();
							cv.put("checksum_value", md5Str);
							cv.put("service_name", "local_melimucourse_get_chat_rooms");
							cv.put("course_id", moduleListDTO
									.getCourseId());
							cv.put("user_id", ApplicationUtil.userId);
							
							ArrayList<ArrayList<String>> checksumDetail = ApplicationUtil
									.getInstance().uploadListFromDB(
											"checksum_users",
											new String[] { "checksum_value" },
											"user_id='"
												+ ApplicationUtil.userId
												+ "' and service_name='local_melimucourse_get_chat_rooms' and course_id='"
												+ moduleListDTO
														.getCourseId() + "'",
											context);
							// An existing row for this user, service and course is updated;
							// otherwise a new row is inserted.
							if (checksumDetail != null
									&& !checksumDetail.isEmpty()) {

								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"checksum_users",
												cv,
												context,
												"user_id='"
													+ ApplicationUtil.userId
													+ "' and service_name='local_melimucourse_get_chat_rooms' and course_id='"
													+ moduleListDTO
															.getCourseId() + "'",
												null);
								printLog
										.d("course content sync ",
										"chatroom details  checksum is in update course");
							} else {
								printLog
										.d("course content sync ",
										"chatroom details checksum there are no CHATS");
								ApplicationUtil
										.getInstance()
										.saveCourseInDB(
											"checksum_users",
												null, cv, context);

							}

							// An empty page ends paging here even if the server total has not been
							// reached.
							if (totalCount != clientReceived
									&& clientReceived <= totalCount && responseArray[0].getData().size() > 0) {
								setClientReceivedCount(clientReceived);
								setTotalCount(totalCount);
								setInput();
								if (!processPageModule()) {
									return false;
								}
								continue;
							}

						} else {
							printLog.d("chatroom list sync ",
									"chatroom list  have Blank Value");

						}

					}

					else if (responseArray[0] != null
							&& responseArray[0].getTotalcount() == 0) {
						totalCount = -1;
					} else {
						// checksum mismatch with pending data: abort with false
						return false;
					}

				} else {
					// A null or empty parsed array is only logged, and the method still returns
					// true.
					printLog.d("course content sync ",
							"chatroom response details list is empty--------");
				}
				return true;
			}
			return isCurrentPageAdded;
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = "local_melimucourse_get_chat_rooms" + serviceURL;
		}
		return false;
	}

}
