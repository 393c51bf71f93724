package com.talbevel.teacher.app.background;

import android.content.Context;

import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.BlockListArrDTO;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.sendingservices.AddConceptSyncService;
import com.talbevel.app.sync.sendingservices.AddTopicSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * High-frequency sync of the teacher apps, which SyncManager loads by name. It runs the pass of
 * HighFrequencySync and then sends the topics and concepts the teacher added on the device and
 * the server does not have yet (is_sync 0). A concept waits until its topic has its server id:
 * SyncManager calls sendPendingAddedConcept again once a topic has been sent.
 */
public class HighFrequencyTeacherAppSync extends HighFrequencySync {

	public HighFrequencyTeacherAppSync() {
	}

	public HighFrequencyTeacherAppSync(Object context) {
		super((Context) context);
		if (ApplicationUtil.checkInternetConn((Context) context)) {
			sendPendingAddedTopic((Context) context);
			sendPendingAddedConcept((Context) context);
		}
	}

	/**
	 * Sends each topic added on the device. Its topic_server_id is still the local id, which the
	 * service replaces with the server's id.
	 */
	public void sendPendingAddedTopic(Context context) {
		try {
			ArrayList<ArrayList<String>> pendingTopics = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDBList("topic",
					new String[] { "topic_id", "topic_server_id", "course_server_id", "topic_name" }, "is_sync=?",
					new String[] { "0" }, null, null, null);
			for (ArrayList<String> topic : pendingTopics) {
				TopicListDTO topicListDTO = new TopicListDTO();
				topicListDTO.setTopicLocalID(topic.get(0));
				topicListDTO.setTopicId(topic.get(1));
				topicListDTO.setCourseId(topic.get(2));
				topicListDTO.setName(topic.get(3));
				topicListDTO.setChoiceAction("add");
				startService(context, AddTopicSyncService.class, "addTopic", topic.get(1), topicListDTO);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Sends each concept added on the device whose topic is already on the server.
	 */
	public void sendPendingAddedConcept(Context context) {
		try {
			ArrayList<ArrayList<String>> pendingConcepts = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDBList("blocks",
					new String[] { "rowid", "block_server_id", "course_server_id", "topic_server_id", "block_name", "summery", "forum_check" },
					"is_sync=? AND topic_server_id<?",
					new String[] { "0", String.valueOf(ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE) }, null, null, null);
			for (ArrayList<String> concept : pendingConcepts) {
				BlockListArrDTO blockListArrDTO = new BlockListArrDTO();
				blockListArrDTO.setBlockLocalId(concept.get(0));
				blockListArrDTO.setBlockId(concept.get(1));
				blockListArrDTO.setBlockCourseId(concept.get(2));
				blockListArrDTO.setBlocktopicId(concept.get(3));
				blockListArrDTO.setBlockName(concept.get(4));
				blockListArrDTO.setBlockSummary(concept.get(5) != null ? concept.get(5) : "");
				blockListArrDTO.setBlockForumCheck("1".equals(concept.get(6)));
				blockListArrDTO.setActionChoice("add");
				startService(context, AddConceptSyncService.class, "addConcept", concept.get(1), blockListArrDTO);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	private void startService(Context context, Class serviceClass, String moduleType, String entityId, Object entityDTO) {
		INetworkService syncInstance = SyncManager.getSyncManagerInstance().getSyncInstance(serviceClass);
		if (syncInstance != null) {
			syncInstance.setModuleType(moduleType);
			syncInstance.setEntityID(entityId);
			syncInstance.setEntityDTO(entityDTO);
			syncInstance.setContext(context);
			syncInstance.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);
	}
}
