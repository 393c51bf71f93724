/*
 * Synchronizes the forum list for every enrolled course, then starts per-forum child services and
 * stores their results in the local forum table. The first pass of processCommand posts one
 * request whose data string lists each course's known forums with their modified times. A later
 * pass, with responseObj already set, parses the reply into entries and starts one module-lock
 * child for the whole list plus one detail child per forum. Child replies reach
 * internalNetworkSucceed and internalNetworkFailed, which mark entries by entity id; once every
 * entry is marked, the worker is reported finished.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumListSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {

	public ForumListSyncService() {
		super();
		entityClassName = ForumListSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_forums_List";
		// Subscribing here lets replies from the child lock and detail services reach this
		// instance. It unsubscribes whenever the worker reports its final outcome.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(ForumListSyncService.this);
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Holds the raw forum-list reply and doubles as the phase switch: null means the request has
	 * not been made yet, and non-null sends processCommand to getForumDetail.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * Parsed server entries, one per forum. setDetailResponseReceived sets an entry's
	 * detail-received flag to "true", and checkForumDetailSyncStatus reads those flags to decide
	 * completion; the callbacks that touch the list are synchronized.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;

	/**
	 * Passed to the module-lock child as its client received count; no method here changes it, so
	 * the child gets 0.
	 */
	long clientreceivedCount = 0;
	long totalCount = 0;

	protected void processCommand() {
		try {
			if (responseObj != null) {
				getForumDetail();
			} else {
				// When createDataString produced nothing, createRequestParams sets no parameters,
				// so this branch is skipped and the worker reports success without making any
				// request.
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {
					// A null reply ends the run as a network failure. A non-null one stays in
					// responseObj, so the next processCommand call parses it instead of posting
					// again.
					responseObj = getResponseFromServer("POST");
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(
										ForumListSyncService.this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(
										ForumListSyncService.this);
					} else {
						networkSuccessMessage = this.serviceName + "=="
								+ this.serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(
										ForumListSyncService.this);
					}
				} else {
					networkSuccessMessage = this.serviceName + "=="
							+ this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(
									ForumListSyncService.this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(ForumListSyncService.this);
				}
			}
		} catch (Exception e) {
			// Any exception, including those rethrown by getForumDetail, ends the run: the service
			// unsubscribes so no later child reply reaches it, then reports a network failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + this.serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(ForumListSyncService.this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void createRequestParams() {
		// get post parameters of network service
		Map<String, String> postParam = null;
		String url = "";
		// An empty data string leaves both the URL and the parameter map unset, which
		// processCommand reads as nothing to sync.
		String dataString = createDataString();

		if (dataString != null && !dataString.isEmpty()) {
			printLog.d(
					"forum list detail",
					"data check forum list is--> " + dataString);
			postParam = new HashMap<String, String>();
			postParam.put("wsfunction", "local_melimucourse_get_forums_List");
			postParam.put("data", dataString);
			postParam.put("localdevicetoken",
					lgnDTO.getLocalDeviceToken());
			postParam.put("timestamp",
					lgnDTO.getTimeStamp() + "");

			// add vertion of webservice to access in json from server
			postParam.put("wsmelimuserviceversion", "v2");

			// The URL repeats the same fields as the POST map; it is stored as serviceURL, which
			// also feeds the failure messages built from serviceName plus serviceURL.
			url = ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken="
					+ ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_get_forums_List"
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken()
					+ "&timestamp="
					+ lgnDTO.getTimeStamp()
					+ "&data="
					+ dataString
					+ "&wsmelimuserviceversion=v2";
			this.setServiceURL(url);
			this.setInputParameters(postParam);
		}
	}

	public void getForumDetail() throws Exception {
		ModuleParameterDTO moduleparameterDTO = null;

		try {
			// The cast relies on the first pass having stored an HTTPResponseDTO in responseObj.
			entityModifiedTimeDTO = JSONFactory.getInstance()
					.parseForumModifiedTimeResponse(
							(HTTPResponseDTO) responseObj);

			moduleparameterDTO = new ModuleParameterDTO();

			// An empty or missing list means there is nothing to fetch, so the worker finishes at
			// once and no child service is started.
			if (entityModifiedTimeDTO == null || entityModifiedTimeDTO.isEmpty()) {
				printLog.d("forum list",
						"data check course list is blank for forum");
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(
								ForumListSyncService.this);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(ForumListSyncService.this);

			} else if (entityModifiedTimeDTO == null
					|| entityModifiedTimeDTO.isEmpty()) {
				printLog.d("forum list",
						"data check survey list is blank this course does not have survey");

			} else {
				// A single module-lock child covers the whole list. It is typed "forum" so that
				// startInternalNetworkHit and internalNetworkSucceed accept its events.
				IModuleLockNetworkService printforum;
				try {
					String activity_cmid1 = entityModifiedTimeDTO.get(0)
							.getEntityId();

					printforum = (IModuleLockNetworkService) SyncManager
							.getSyncManagerInstance().getSyncInstance(
									ModuleLockSyncService.class);

					if (printforum != null) {
						printforum.setContext(getContext());
						printforum.setModuleLockType("forum");
						printforum.setModuleType("forum");
						printforum.setModuleArrayList(entityModifiedTimeDTO);
						printforum.setClientReceivedCount(clientreceivedCount);
						printforum.setTotalCount(1);
						printforum.setInput();
					}

					SyncEventManager
							.getSyncEventManagerInstance()
							.fireEventStartInternalNetworkService(printforum);
				} catch (Exception e1) {
					exceptionMessage = e1;
					networkFailedMessage = serviceName + this.serviceURL;
					throw e1;
				}

				// Each entry gets its own detail child, keyed by its entity id, which
				// setDetailResponseReceived later matches against this list. moduleparameterDTO is
				// one object created before the loop, and each pass overwrites its course, topic
				// and module name before handing it to the child.
				for (int m = 0; m < entityModifiedTimeDTO.size(); m++) {
					String entity_cmid = entityModifiedTimeDTO.get(m)
							.getEntityId();
					String courseId = entityModifiedTimeDTO.get(m)
							.getCourseId();
					String forumId = entityModifiedTimeDTO.get(m)
							.getTopicId();
					moduleparameterDTO.setCourseId(courseId);
					moduleparameterDTO.setTopicId(forumId);
					moduleparameterDTO.setModuleName("forum");

					printLog.d("forum list",
							"data check forum list value in response is--> "
									+ entity_cmid);
					// An entity id of "-1" is treated as no forum on the server. No detail request
					// is made for that entry and the worker reports success, while the loop
					// carries on with later entries.
					if (entity_cmid != null && entity_cmid.equals("-1")) {
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(
										ForumListSyncService.this);
						printLog.d("forum list",
								"forum list not exist on server for entityId===> "
										+ entity_cmid);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(
										ForumListSyncService.this);
					} else {
						try {
							INetworkService iNetWorkService = SyncManager
									.getSyncManagerInstance()
									.getSyncInstance(
											ForumDetailSyncService.class);

							if (iNetWorkService != null) {
								iNetWorkService.setEntityID(entity_cmid);
								iNetWorkService.setModuleType("forum");
								iNetWorkService
										.setEntityDTO(moduleparameterDTO);
								iNetWorkService.setContext(this.getContext());
								iNetWorkService.setInput();
							}

							SyncEventManager
									.getSyncEventManagerInstance()
									.fireEventStartInternalNetworkService(
											iNetWorkService);

						} catch (Exception e) {
							exceptionMessage = e;
							networkFailedMessage = serviceName
									+ this.serviceURL;
							throw e;
						}
					}
				}
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + this.serviceURL;
			throw e;
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService inetwork) {
		// Only two kinds of child are forwarded to the queue, and only when their module type is
		// "forum": the activity detail-list service and the module-locking-conditions service. Any
		// other hit is ignored.
		if (inetwork.getServiceName() != null
				&& ((inetwork
						.getServiceName()
						.equals(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST) && inetwork
						.getModuleType().equals("forum"))
						|| (inetwork.getServiceName().equals(
								"local_melimucourse_get_module_locking_conditions") && inetwork
								.getModuleType().equals("forum")))) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(inetwork);
		}
	}

	// true only when every forum in the list has received its detail response
	private  boolean checkForumDetailSyncStatus() {
		boolean isSyncComplete = false;

		// A null or empty list yields false; otherwise the loop stops at the first entry whose
		// flag is not the string "true". Example: flags "true", "true", null give false, and three
		// "true" flags give true.
		if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				EntityIdArrDTO forumDetailIdArrDTO = entityModifiedTimeDTO
						.get(i);
				if (forumDetailIdArrDTO.getDetailResponseReceived() != null
						&& forumDetailIdArrDTO.getDetailResponseReceived()
								.equals("true")) {
					isSyncComplete = true;
				} else {
					isSyncComplete = false;
					break;
				}

			}

		}
		return isSyncComplete;
	}

	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService iNetworkService) {
		try {
			// For detail replies the entry is marked received before anything else, so even a
			// reply that fails the checksum test counts toward completion.
			if (iNetworkService.getServiceName() != null
					&& iNetworkService
							.getServiceName()
							.equals(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST)
					&& iNetworkService.getModuleType().equals("forum")) {
				ActivityListDTO activityListDTO = null;
				activityListDTO = (ActivityListDTO) iNetworkService
						.getServiceResponse();

				if (entityModifiedTimeDTO != null
						&& entityModifiedTimeDTO.size() > 0) {
					int indexReceived;

					// Returns the list index of the matching entity, or -1 when the reply's entity
					// id matches no entry.
					indexReceived = setDetailResponseReceived(iNetworkService);
					if (indexReceived > -1) {

						// Modified time, topic, course, name, sequence and visibility come from
						// the list entry, not the detail reply. The stored row therefore keeps the
						// list's modified time, which createDataString sends back on the next
						// sync.
						final String modifiedTime = entityModifiedTimeDTO.get(
								indexReceived).getEntityModifiedTime();
						final String topidId = entityModifiedTimeDTO.get(
								indexReceived).getTopicId();
						final String courseId = entityModifiedTimeDTO.get(
								indexReceived).getCourseId();

						String topicname = entityModifiedTimeDTO
								.get(indexReceived).getTopicName();

						String ordercreated = entityModifiedTimeDTO
								.get(indexReceived).getSequence();
						String hidden = entityModifiedTimeDTO
								.get(indexReceived).getVisible();

						// The detail is saved only when the reply says success and its locally
						// computed checksum equals the server checksum. A null status throws on
						// trim and lands in the catch below as a failed child.
						if (activityListDTO != null
								&& activityListDTO.getStatus().trim()
										.equals("success")
								&& (activityListDTO.getServerDataLocalChecksum() != null && activityListDTO
										.getServerDataLocalChecksum().trim()
										.equals(activityListDTO
												.getServerChecksum()))

						) {

							printLog.d("course content sync ",
									"forum list values save course is called is---"
											+ "status is--->"
											+ activityListDTO.getStatus());
							saveActivity(activityListDTO, modifiedTime,
									topidId, courseId, topicname, ordercreated,
									hidden,
									ApplicationConstantBase.isRegularSyc);

							workerSuccessMessage = "local_melimucourse_get_forums_List"
									+ " " + modifiedTime;
						} else {
							printLog.d("course content sync ",
									"forum list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_forums_List"
									+ " "
									+ modifiedTime
									+ " forum checksum save topic is not  called log message";
						}

						// Completion is checked after every reply, so only the reply that marks
						// the last unmarked entry fires worker success. Example: with three
						// forums, the first two replies only log and the third ends the worker.
						if (checkForumDetailSyncStatus()) {
							SyncEventManager
									.getSyncEventManagerInstance()
									.unSubscribeFromSyncInternalNetworkEvent(
											ForumListSyncService.this);
	
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
									ForumListSyncService.this);
	
						} else {
							printLog.d("course sync detail sync ",
									"else network succeed forum list sync");
						}
					} else if (indexReceived == -1) {
						MLog.warn("forum list response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(
										ForumListSyncService.this);
	
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(
										ForumListSyncService.this);
					}
				}
			}

			// Locking replies are checked for status and checksum only to build the log and
			// success message; nothing is saved here.
			if (iNetworkService.getServiceName() != null
					&& iNetworkService
							.getServiceName()
							.equals("local_melimucourse_get_module_locking_conditions")
					&& iNetworkService.getModuleType().equals("forum")) {
				LockingListArrayDTOSerialized lockingListArrayDTOSerialized = null;

				lockingListArrayDTOSerialized = (LockingListArrayDTOSerialized) ((IPageNetworkService) iNetworkService)
						.getServiceResponse();

				if (lockingListArrayDTOSerialized != null) {

					if (lockingListArrayDTOSerialized != null
							&& lockingListArrayDTOSerialized.getStatus()
									.trim().equals("success")
							&& (lockingListArrayDTOSerialized
									.getServerDataLocalChecksum() != null && lockingListArrayDTOSerialized
									.getServerDataLocalChecksum().trim()
									.equals(lockingListArrayDTOSerialized
											.getServerChecksum()))

					) {
						printLog.d("Entity Id ", "Entity Id -----> "
								+ entityId);
						workerSuccessMessage = "local_melimucourse_get_module_locking_conditions"
								+ " " + lockingListArrayDTOSerialized;
					} else {
						printLog.d("forum list",
								"forum list values save course is not  called ");
						workerSuccessMessage = "local_melimucourse_get_forums_List"
								+ " ==== " + lockingListArrayDTOSerialized
								+ " forum checksum called log message";
					}
				}

				// Reads the first entry with no null check, so a missing list throws into the
				// catch. When that entry is "-1", the lock reply also reports worker success.
				String activity_cmid = entityModifiedTimeDTO.get(0)
						.getEntityId();

				if (activity_cmid != null && activity_cmid.equals("-1")) {
					SyncEventManager
							.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(
									ForumListSyncService.this);

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(
									ForumListSyncService.this);
				}

			}

		} catch (Exception e) {
			// A thrown exception is reported as a failure of the child service, not of this
			// worker, and this service stays subscribed.
			networkFailedMessage = iNetworkService.getServiceName()
					+ iNetworkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(iNetworkService);
			return;
		}
	}

	public synchronized void saveActivity(ActivityListDTO activitylistDTO,
			String modifiedTime, String topicId, String courseId,
			String topicname, String ordercreated, String hidden,
			boolean isRegulaSync) throws Exception {
		try {

			ContentValues activityValues = new ContentValues();
			// Column values come from the detail reply, except course, modified time, sequence and
			// visibility, which the caller takes from the list entry. Intro is always stored
			// empty, and the name passes through ApplicationUtil.updateHtmltxt.
			activityValues.put("cmid", activitylistDTO.getCmid());
			activityValues.put("url", activitylistDTO.getUrl());
			activityValues.put("course", courseId);

			activityValues.put("type", activitylistDTO.getType());
			activityValues.put("name",
					ApplicationUtil.updateHtmltxt(activitylistDTO
							.getActivityName()));

			activityValues.put("intro", "");
			activityValues.put("modified_time", modifiedTime);
			activityValues.put("sequence", ordercreated);
			activityValues.put("visible", hidden);

			// sqlEscapeString wraps the server id in single quotes and escapes embedded quotes, so
			// the condition compares the id as a text literal.
			String serverForumCondition = "server_forum_id="
					+ DatabaseUtils.sqlEscapeString(String
							.valueOf(activitylistDTO.getServerId()));

			// check if forum is exist in local database or not
			ArrayList<ArrayList<String>> activitylistDTO1 = ApplicationUtil
					.getInstance().uploadListFromDB(
							"forum",
							null,
							serverForumCondition, context);
			printLog.d("course content sync ",
					"inside forum saving MESSAGE DETAIL SIZE "
							+ activitylistDTO1);

			activitylistDTO.setCourseId(courseId);
			activitylistDTO.setModifiedTime(modifiedTime);

			IActivity activityCreation = ActivityWallManager.getActivityManagerInstance().getActivityInstance(ForumCreationActivity.class);

			// An existing row with this server id is updated in place and reported as a forum
			// update; otherwise a new row is inserted and reported as a creation.
			if (activitylistDTO1 != null && !activitylistDTO1.isEmpty()) {

				activityCreation.setType("ForumUpdateActivity");

				ApplicationUtil.getInstance().updateDataInDB(
						"forum", activityValues, context,
						serverForumCondition, null);

			} else {

				activityCreation.setType("ForumCreationActivity");
				// inserting server id in local database
				activityValues.put("server_forum_id",
						activitylistDTO.getServerId());
				ApplicationUtil.getInstance().saveCourseInDB(
						"forum", null, activityValues,
						context);
			}

			// The wall entry is a summary, not a notification, and starts unseen. It receives the
			// DTO after the course id and modified time were copied into it above.
			if (activityCreation != null) {
				activityCreation.setShowAsNotification(0);
				activityCreation.setShowAsSummary(1);
				activityCreation.isSeen(false);
				activityCreation.setEventType("forum_created_at_server");
				activityCreation.inputData(activitylistDTO, context);

				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityCreation);
			}

		} catch (Exception e) {
			throw e;
		}
	}

	private int setDetailResponseReceived(INetworkService iNetworkService) {

		if (entityModifiedTimeDTO != null) {
			for (int m = 0; m < entityModifiedTimeDTO.size(); m++) {
				EntityIdArrDTO topicIdArrDTO = entityModifiedTimeDTO.get(m);
				// Matching uses string equality on the entity id and stops at the first hit, so
				// with duplicate ids only the first entry is ever marked.
				if (iNetworkService.getEntityId().equals(
						topicIdArrDTO.getEntityId())) {
					entityModifiedTimeDTO.get(m).setDetailResponseReceived(
							"true");
					return m;
				}

			}
		}
		return -1;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void updateFileProgress(INetworkService inetwork, boolean callback) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public synchronized void internalNetworkFailed(
			INetworkService iNetworkService) {
		try {
			if (iNetworkService.getServiceName() != null
					&& iNetworkService
							.getServiceName()
							.equals(ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST)
					&& iNetworkService.getModuleType().equals("forum")) {

				// A failed detail child still marks its entry, so one failed forum does not block
				// completion. If it was the last outstanding entry, the worker reports success.
				networkFailedMessage = iNetworkService.getServiceName()
						+ iNetworkService.getServiceURL();

				setDetailResponseReceived(iNetworkService);
				if (checkForumDetailSyncStatus()) {
					SyncEventManager
							.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(
									ForumListSyncService.this);

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(ForumListSyncService.this);

				}
			}

			// A failed lock child only records the failure message; it does not end the worker.
			if (iNetworkService.getServiceName() != null
					&& iNetworkService.getServiceName().equals(
							"local_melimucourse_get_module_locking_conditions")
					&& iNetworkService.getModuleType().equals("forum")) {
				networkFailedMessage = iNetworkService.getServiceName()
						+ iNetworkService.getServiceURL();
			}
		} catch (Exception e) {
			// If handling the failure throws, the worker itself is reported as failed.
			networkFailedMessage = iNetworkService.getServiceName()
					+ iNetworkService.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(ForumListSyncService.this);
		}
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	public String createDataString() {
		// Only the first column of each enrolled-course row is used, as the course id.
		ArrayList<ArrayList<String>> courseList = new CoursesEntity(context).getCourseAsPerEnrollment();
		String postParam = "";

		// Build "course,forumId,modifiedTime|||" entries for every enrolled course
		if (courseList != null && !courseList.isEmpty()) {
			String datumstr = "";
			String timemodiified = "";
			for (int k = 0; k < courseList.size(); k++) {
				String coursedata = courseList.get(k).get(0);
				ArrayList<ArrayList<String>> topiclist = ApplicationUtil
						.getInstance().uploadListFromDB(
								"forum",
								new String[] { "server_forum_id",
										"modified_time" },
								"course="
										+ DatabaseUtils.sqlEscapeString(String
												.valueOf(coursedata)),
								context);
				// Rows come back as server_forum_id then modified_time, matching the requested
				// columns. Example: course 5 with forum 12 modified at 100 and course 7 with no
				// local forums give "5,12,100|||7,0,0|||", trimmed to "5,12,100|||7,0,0". An empty
				// course list returns "".
				if (topiclist != null && !topiclist.isEmpty()) {
					for (int m = 0; m < topiclist.size(); m++) {
						ArrayList<String> topicArray = topiclist.get(m);
						String topicid = topicArray.get(0);
						String topicModifiedTime = topicArray.get(1);
						timemodiified = timemodiified + topicModifiedTime;
						datumstr = datumstr + coursedata + ","
								+ topicid + "," + topicModifiedTime + "|||";
					}
				} else {
					printLog.d("course content sync ",
							"topic forum list no in database");
					datumstr = datumstr + coursedata + ",0" + ",0"
							+ "|||";
				}

			}

			// strip the trailing "|||" separator
			postParam = datumstr != null && datumstr.length() > 3
					? datumstr.substring(0, datumstr.length() - 3)
					: datumstr;

		}

		return postParam;
	}

}
