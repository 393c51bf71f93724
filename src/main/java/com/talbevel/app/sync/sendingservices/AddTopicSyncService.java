/*
 * Sends a topic to the server as a REST call and, when the server accepts it, replaces the topic's
 * local id with the server's topic id across the tables that refer to it. createRequestParams
 * decides whether to send at all from the shared SendingSyncStatusListDto, then stores the
 * parameters and the URL. Each run goes through processCommand: the first pass fetches the reply
 * into responseObj, and a later pass parses it in updateTopicStatus. Results reach other code
 * through SyncEventManager events and a refresh-ID event, not through getServiceResponse.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AddTopicSyncService extends SyncBaseActivity implements Runnable {

	/**
	 * Reply from getResponseFromServer, cast to HTTPResponseDTO when parsed; a non-null value
	 * switches the next run to parsing.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	public AddTopicSyncService() {
		entityClassName = AddTopicSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_TOPIC_SERVICE;
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * This start to process command
	 */
	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			if (responseObj != null) {
				updateTopicStatus();

			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				// A null reply is only a network failure here; responseObj stays null, so the next
				// run requests again.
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
				// With null or empty input parameters, for example when createRequestParams
				// skipped the topic and none were stored earlier, the worker is reported as
				// succeeded without any request.
				networkSuccessMessage = serviceName + "=="
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			// An exception while fetching is reported as a network failure, with the exception
			// kept in exceptionMessage.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {

		SendingSyncStatusListDto syncListDTOinstance = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();

		/*
		 * the topic is sent only if it is not already in the current sending
		 * sync list.
		 */
		boolean isTopicSyncEntity = false;

		// A null list means nothing is queued, so in that case the topic is sent.
		if (syncListDTOinstance.getSendingSyncStatusList() != null) {
			isTopicSyncEntity = !syncListDTOinstance
					.getSendingElementInList("addTopic", getEntityId());
		} else {
			isTopicSyncEntity = true;
		}

		if (isTopicSyncEntity) {
			TopicListDTO entity = (TopicListDTO) getEntityDTO();
			// The values are kept twice: in postMap for setInputParameters, and in the query
			// string of the service URL, which also carries the access token and the JSON format
			// flag.
			Map postMap = new HashMap<>();
			postMap.put("wsfunction", ApplicationConstantBase.ADD_TOPIC_SERVICE);
			postMap.put("courseid", entity.getCourseId());

			postMap.put("topicname", entity.getName());
			postMap.put("topiclocalid", entity.getTopicLocalID());
			postMap.put("topicid", entity.getTopicId());

			postMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			// Prefixing with an empty string turns the timestamp into a string whatever its type.
			postMap.put("timestamp", "" + lgnDTO.getTimeStamp());
			postMap.put("choice", entity.getChoiceAction());

			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken="
					+ ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction="
					+ ApplicationConstantBase.ADD_TOPIC_SERVICE
					+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp() + "&courseid="
					+ entity.getCourseId() + "&topicname=" + entity.getName()
					+ "&&topiclocalid=" + entity.getTopicLocalID() + "&topicid="
					+ entity.getTopicId() + "&choice="
					+ entity.getChoiceAction());

			// the access token is kept out of the log
			MLog.warn("Add Topic Service Url ="
					+ ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=***"
					+ "&moodlewsrestformat=json&wsfunction="
					+ ApplicationConstantBase.ADD_TOPIC_SERVICE
					+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp() + "&courseid="
					+ entity.getCourseId() + "&topicname=" + entity.getName()
					+ "&&topiclocalid=" + entity.getTopicLocalID() + "&topicid="
					+ entity.getTopicId() + "&choice="
					+ entity.getChoiceAction());

			setInputParameters(postMap);
		}
	}

	/**
	 * Parses the reply as a JSON array and handles each element separately: an element with status
	 * "1" fires a worker success and any other element fires a worker failure, so "[]" fires no
	 * event at all and a two-element reply fires two.
	 */
	public void updateTopicStatus() {
		try {
			if (responseObj != null) {
				String result = ((HTTPResponseDTO) responseObj)
						.getServiceResponse();
				MLog.info("add topic service response ---------> " + result);

				JSONArray topicArr = new JSONArray(result);

				for (int i = 0; i < topicArr.length(); i++) {

					if (topicArr.getJSONObject(i).getString("status").equals(
							"1")) {

						// Any moduleType other than updateTopic, ignoring case, is treated as a
						// newly added topic whose local id must be replaced; a null moduleType
						// throws here and ends in the catch as a worker failure.
						if (!moduleType.equalsIgnoreCase("updateTopic")) {
							// add Topic
							printLog.d("course finder high ",
									"add topic send successfully to server");

							// updating topic sync status as 1.
							ContentValues values1 = new ContentValues();
							values1.put("topic_server_id", topicArr
									.getJSONObject(i).getString("topicid"));

							values1.put("is_sync", "1");
							// The topic and topic_user tables match rows whose topic_server_id
							// equals entityId, blocks and activities use the same match, and quiz
							// matches on topic_id. For entityId 7 and server topicid 120, each of
							// those 7 values becomes 120.
							ApplicationUtil.getInstance().updateDataInDB(
									"topic", values1, context,
									"topic_server_id='" + getEntityId() + "'",
									null);

							ContentValues value = new ContentValues();
							value.put("topic_server_id", topicArr
									.getJSONObject(i).getString("topicid"));

							ApplicationUtil.getInstance().updateDataInDB(
									"topic_user", value, context,
									" topic_server_id='" + getEntityId() + "'",
									null);

							// update topic server id in sql lite DB for block
							ApplicationUtil.getInstance().updateDataInDB(
									"blocks", value, context,
									"topic_server_id=" + entityId, null);

							// update topic server id in sql lite DB for
							// activities
							ApplicationUtil.getInstance().updateDataInDB(
									"activities", value, context,
									"topic_server_id=" + entityId, null);

							ContentValues value2 = new ContentValues();
							value2.put("topic_id", topicArr.getJSONObject(i)
									.getString("topicid"));
							ApplicationUtil.getInstance().updateDataInDB(
									"quiz", value2, context,
									"topic_id=" + entityId, null);

							// Other listeners learn the new id from the refresh event, which
							// receives the new id, the key topicServerID and the old entityId.
							SyncEventManager.getSyncEventManagerInstance()
									.fireEventRefreshID(
											topicArr.getJSONObject(i)
													.getString("topicid"),
											"topicServerID", entityId);
						} else {
							// For an updated topic only the edit_or_delete flag is reset to N, and
							// the ids stay as they are.
							ContentValues value = new ContentValues();
							value.put("edit_or_delete", "N");
							ApplicationUtil.getInstance().updateDataInDB(
									"topic", value, context,
									" topic_server_id='" + getEntityId() + "'",
									null);
						}

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(AddTopicSyncService.this);

					} else {

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(AddTopicSyncService.this);
					}
				}
			} else {
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	/**
	 * Always returns null, and setServiceResponse ignores its argument; results are written to the
	 * database and announced through events instead.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setEntityID(String editedEntityId) {
		this.entityId = editedEntityId;

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}
}
