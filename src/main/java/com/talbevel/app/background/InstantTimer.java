/*
 * Periodic timer task that, depending on whether the user is in a chat room, its participant view
 * or both, starts a network sync for chat posts or for the online participant list. Each run gets
 * the service from SyncManager, configures it and has SyncEventManager fire its start event. The
 * room and course ids given to the constructor are kept for every run; the participant-only path
 * overwrites the room id with -1, and that value then persists for later runs.
 */
package com.talbevel.app.background;

import android.content.Context;
import android.os.Handler;

import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.syncmanager.ChatPostListSyncService;
import com.talbevel.app.sync.syncmanager.OnlineParticipantListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

@SuppressWarnings("deprecation")
public class InstantTimer extends TimerTask {
	/**
	 * -1 stands for no chat room, the same value the participant-only path sets.
	 */
	private String chatRoomId = "-1";
	private boolean InChatRoom = false;
	private boolean InParticipantRoom = false;
	private Context context;
	private String courseModuleID = "-1";
	private String broadcastName;
	/**
	 * Created with no looper argument, so it binds to the looper of the thread that constructs the
	 * timer.
	 */
	private Handler mHandler = new Handler();
	private Logger MLog = null;
	private String currentdeviceimeinumber;
	private TalbevelPrintLog printLog;

	public InstantTimer(String chatRoomId, boolean inChatRoom, boolean inParticipantRoom, Context context,
	                    String cmId) {
		this.chatRoomId = chatRoomId;
		this.InChatRoom = inChatRoom;
		this.InParticipantRoom = inParticipantRoom;
		this.context = context;
		this.courseModuleID = cmId;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		// MLog is always null at this point, so each new timer configures the file logger at
		// FOLDER_NAME/LOG_FILE_NAME under internal storage before taking its log4j logger.
		if (MLog == null) {
			TalbevelLogger mLogFinal = new TalbevelLogger();
			mLogFinal.setFileNameContext(ApplicationUtil.getInternalStoragePath() + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME, this.context);
			mLogFinal.getMaxFileSize();
			mLogFinal.configure();
			MLog = Logger.getLogger(InstantTimer.class);
		}
	}

	/**
	 * Runs on the timer's thread; when neither flag is set a run does nothing.
	 */
	public void run() {
		boolean chatEntrydone = false;
		currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);
		if (InChatRoom && !InParticipantRoom) {
			// sending data
			try {
				String[] columnsToFetch = {"chat_room_message_checksum", "course"};
				// The room id is concatenated into the where clause, so it must not contain a
				// quote.
				String roomClause = "chatroom_id='" + this.chatRoomId + "'";
				ArrayList<ArrayList<String>> finalFileCheckSum = ApplicationUtil.getInstance()
						.uploadListFromDB("chat_room", columnsToFetch, roomClause, context);
				String chatRoomMessageChecksum = null, chatCourse = null;
				if (finalFileCheckSum != null && !finalFileCheckSum.isEmpty()) {
					// If several rows match, the values from the last row are kept.
					for (int i = 0; i < finalFileCheckSum.size(); i++) {
						chatRoomMessageChecksum = finalFileCheckSum.get(i).get(0);
						chatCourse = finalFileCheckSum.get(i).get(1);
					}
				}
				INetworkService chatPostListSyncService = SyncManager
						.getSyncManagerInstance()
						.getSyncInstance(ChatPostListSyncService.class);
				if (chatPostListSyncService != null) {
					CopyOnWriteArrayList<String> totalServiceNameList = chatPostListSyncService.getTotalServiceNameList();
					// The service's name list guards against starting the same sync twice: the
					// service is configured and started only when its own name is not yet in the
					// list, so a run that comes while that name is still listed does nothing. A
					// null list is replaced by a new one holding the name.
					if (totalServiceNameList == null || !totalServiceNameList.contains(chatPostListSyncService.getServiceName())) {
						if (totalServiceNameList != null) {
							totalServiceNameList.add(chatPostListSyncService.getServiceName());
						} else {
							totalServiceNameList = new CopyOnWriteArrayList<String>();
							totalServiceNameList.add(chatPostListSyncService.getServiceName());
						}
						chatPostListSyncService.setTotalServiceNameList(totalServiceNameList);
						chatPostListSyncService.setContext(context);
						chatPostListSyncService.setInput();
						chatEntrydone = true;
					} else {
						chatEntrydone = false;
					}
				}
				// chatEntrydone stays false when the service instance is null or already listed,
				// so no start event is fired in those cases.
				if (chatEntrydone) {
					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
							chatPostListSyncService);
				}

			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		} else if (InChatRoom && InParticipantRoom) {
			// broadcastName is only set here; runs on the other paths leave it unchanged.
			broadcastName = "com.broadcasttest.refreshparticipant";
			getOnlineUsersList(this.courseModuleID, this.chatRoomId);
		} else if (!InChatRoom && InParticipantRoom) {
			// With no room open, -1 is passed as the entity id, and the field keeps that value for
			// later runs.
			this.chatRoomId = "-1";
			getOnlineUsersList(this.courseModuleID, this.chatRoomId);
		}
	}

	private void getOnlineUsersList(String cmid, String chatRoomId) {
		LoginDTO loginDTO = new LoginDTO();
		loginDTO.setUserid(ApplicationUtil.userId);
		long timestamp = ApplicationUtil.getCurrentUnixTime();
		loginDTO.setTimeStamp(timestamp);
		loginDTO.setLocalDeviceToken(ApplicationUtil.getDeviceLocalToken(timestamp,context));
		try {
			// A null or "0" course id skips the request and only logs it.
			if (cmid != null && !cmid.equals("0")) {
				// Needs a non-empty access token and a live connection; otherwise the request is
				// skipped and a debug line is logged.
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					IPageNetworkService onlineParticipantService = (IPageNetworkService) SyncManager
							.getSyncManagerInstance()
							.getSyncInstance(OnlineParticipantListSyncService.class);
					if (onlineParticipantService != null) {
						ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
						moduleParameterDTO.setCourseId(cmid);
						moduleParameterDTO.setEntityId(chatRoomId);
						onlineParticipantService.setEntityDTO(moduleParameterDTO);
						onlineParticipantService.setClientReceivedCount(0L);
						onlineParticipantService.setTotalCount(1L);
						onlineParticipantService.setContext(context);
						onlineParticipantService.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
							onlineParticipantService);
				} else {
					printLog.d("onlineusers List", "internet connection is not available upper block");
				}
			} else {
				printLog.d("onlineusers List", "course id is 0");
			}
		} catch (Exception e) {
			printLog.exception(e);
		}
	}

}
