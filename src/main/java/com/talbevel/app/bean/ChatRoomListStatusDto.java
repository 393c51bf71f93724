/*
 * Process-wide registry of per-key sync flags. getSyncListStatusDtoInstance lazily creates one
 * shared instance; callers register keys with addElementInList, change them with
 * updateElementInList, and ask isChatSyncCompleted whether every key is done. Building an instance
 * also configures the log file logger.
 */
package com.talbevel.app.bean;

import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ChatRoomListStatusDto {

	private static ChatRoomListStatusDto instanceChat;
	private Map<String, Boolean> hashMapStatus = null;
	private Logger MLog;

	private ChatRoomListStatusDto() {
		initializeLogger();
		hashMapStatus = new HashMap<>();
	}

	public static ChatRoomListStatusDto getSyncListStatusDtoInstance() {
		if (instanceChat == null) {
			instanceChat = new ChatRoomListStatusDto();

		}
		return instanceChat;
	}

	/** Initialize Logger */
	public void initializeLogger() {
		TalbevelLogger talbevelLogger = new TalbevelLogger();
		talbevelLogger.setFileName(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME);
		talbevelLogger.getMaxFileSize();
		// now that u are done with setting everything lets call the configure
		// method
		talbevelLogger.configure();
		MLog = Logger.getLogger(ApplicationUtil.class);
	}

	/**
	 * Keeps the first status for a key and ignores later adds with the same key; use
	 * updateElementInList to change it.
	 */
	public void addElementInList(String key, boolean status) {
		if (hashMapStatus != null) {
			if (!hashMapStatus.containsKey(key)) {
				hashMapStatus.put(key, status);
			}
		}

	}

	public Map<String, Boolean> getSyncStatusList() {
		return hashMapStatus;

	}

	/**
	 * Replaces the shared instance with an empty one; references to the old instance keep the old
	 * map.
	 */
	public static void resetSyncListDTOInstance() {

		instanceChat = new ChatRoomListStatusDto();
	}

	public void updateElementInList(String key, boolean status) {

		if (hashMapStatus != null) {
			hashMapStatus.put(key, status);
		}

	}

	/**
	 * True only when the map has at least one entry and every value is true; an empty map gives
	 * false. Example: {a=true, b=false} returns false, while {a=true} returns true.
	 */
	public boolean isChatSyncCompleted() {
		boolean allSyncComplete = false;

		if (hashMapStatus != null) {
			for (Map.Entry<String, Boolean> entry : hashMapStatus.entrySet()) {
				if (entry.getValue() != null) {

					if (entry.getValue().equals(true)) {
						allSyncComplete = true;
					} else {
						allSyncComplete = false;
						break;
					}
				} else {
					allSyncComplete = false;
					break;
				}
			}
		}
		return allSyncComplete;

	}

}
