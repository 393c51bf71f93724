/*
 * Downloads the users currently online in one chat of a course, page by page, and saves each
 * checked page through DBAdapter.saveOnlineUsers. The course and chat ids come from the
 * ModuleParameterDTO given as entity DTO. They are read in createRequestParams and kept in
 * moduleListDTO for the save. run calls processCommand, which runs processPageModule and fires a
 * worker-succeeded or network-failed event on SyncEventManager. Paging works through the inherited
 * clientReceived and totalCount fields, with one recursive call for each further page.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the list of online participants of a chat from the webservice
 * and stores it in the database
 */
public class OnlineParticipantListSyncService extends PageModuleBaseActivity implements Runnable {
	private HTTPResponseDTO responseObj = null;
	/**
	 * Set only in createRequestParams, and processPageModule reads it when saving. A save before
	 * the request parameters are built therefore throws, and the exception is reported as failure.
	 */
	private ModuleParameterDTO moduleListDTO;

	public OnlineParticipantListSyncService() {
		entityClassName = OnlineParticipantListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_online_users";
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		processCommand(processPageModule());
	}

	@Override
	protected void processCommand(boolean background) {
		if (background) {
			MLog.info("participant list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		} else {
			MLog.info("participant list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		// The entity DTO must be a ModuleParameterDTO, otherwise the cast throws.
		moduleListDTO = (ModuleParameterDTO) this.getEntityDTO();
		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", "local_melimucourse_get_online_users");
		params.put("courseid", moduleListDTO.getCourseId());
		params.put("chatid", moduleListDTO.getEntityId());
		params.put("clientreceived", "" + getClientReceivedCount());
		params.put("localdevicetoken", "" + lgnDTO.getLocalDeviceToken());
		params.put("timestamp", "" + lgnDTO.getTimeStamp());
		// The URL takes clientReceived directly where the map uses getClientReceivedCount(). It
		// also carries an empty commandstr, the token and the json format.
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_get_online_users&wstoken=" + ApplicationUtil.accessToken + "&courseid="
				+ moduleListDTO.getCourseId() + "&chatid=" + moduleListDTO.getEntityId() + "&commandstr=&clientreceived=" + clientReceived + "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");

		this.setInputParameters(params);
	}

	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = " " + serviceURL;
	}

	public void setException(Exception ex) {
		this.exceptionMessage = ex;
	}

	@Override
	public boolean processPageModule() {
		boolean status = false;
		try {
			while (clientReceived < totalCount) {
				responseObj = this.getResponseFromServer();
				// check for network failure
				if (responseObj == null) {
					networkFailedMessage = "local_melimucourse_get_online_users" + serviceURL;
				} else {
					networkSuccessMessage = "local_melimucourse_get_online_users" + serviceURL;
				}
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
					ParticipantListArrayDTO[] participantListData = JSONFactory.getInstance().parseParticipantListResponse(responseObj);
					if (participantListData != null && participantListData.length > 0) {
						// check status and checksum matching or not
						if (participantListData != null && participantListData[0].getStatus().trim().equals("success")
								&& participantListData[0].getServerDataLocalChecksum() != null && participantListData[0].getServerDataLocalChecksum().trim().equals(participantListData[0].getServerChecksum())) {
							// Example: totalcount 30 with 10 users on the page and clientReceived
							// at 0 gives clientReceived 10, so another page is fetched below.
							totalCount = participantListData[0].getTotalcount();
							clientReceived += participantListData[0].getData().size();
							// A totalcount of 0 or less after a passed check saves nothing, is
							// logged, and returns true.
							if (totalCount > 0) {
								Intent notificationIntent = new Intent(context, Home.class);
								Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								status = DBAdapter.getDBAdapterInstance(context).saveOnlineUsers(participantListData[0], context, moduleListDTO.getCourseId(), moduleListDTO.getEntityId());
								if (status) {
									// While rows remain, the counts are handed on and the next
									// page is fetched recursively. A failed result returns false;
									// otherwise the loop condition is checked again.
									if (totalCount != clientReceived) {
										if (totalCount != clientReceived) {
											if (clientReceived <= totalCount && participantListData[0].getData().size() > 0) {
												this.setClientReceivedCount(clientReceived);
												this.setTotalCount(totalCount);
												this.setInput();
												if (!this.processPageModule()) {
													return false;
												}
												continue;
											}
										}
									}
								} else {
									return false;
								}
							} else {
								printLog.d("participant content sync ", "online participant list  have Blank Value");
							}
						} else if (participantListData[0] != null && participantListData[0].getTotalcount() == 0) {
							totalCount = -1;
						} else {
							// status or checksum does not match: abort with false
							return false;
						}
					} else {
						printLog.d("course content sync ", "online participant response details list is empty--------");
					}
					// Returned after a page is handled without recursion, or when the parsed list
					// is null or empty.
					return true;
				} else {
					// Without a token or connection the loop ends and status is returned, which is
					// false while pages are outstanding.
					if (totalCount != clientReceived) {
						status = false;
					}
					break;
				}
			}
		} catch (Exception e) {
			// The exception is not passed to ApplicationUtil.loggerInfo; it is kept in
			// exceptionMessage along with the failure message.
			status = false;
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_online_users" + serviceURL;
		}
		return status;
	}

	@Override
	public void setServiceResponse(Object result) {
	}

	@Override
	public Object getServiceResponse() {
		// Always null, since setServiceResponse keeps nothing.
		return null;
	}

}
