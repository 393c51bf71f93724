/*
 * Syncs the current user's assignment submit status in two phases. On its first run it sends one
 * request holding a checksum for each topic of the user's courses. On a later run it parses the
 * reply into course/topic entries and starts an AssignmentCompletionDetailService for each entry
 * whose course id is not -1. Detail results come back through the internal network callbacks,
 * which flag the matching entry, store the submit rows and the new checksum locally, and fire
 * worker success once every entry is flagged. The stored response and the entry list are the state
 * shared across these calls.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.ActivitiesUserSubmitDTO;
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

public class AssignmentCompletionChecksumService extends SyncBaseActivity
		implements Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * Stays null until the checksum request returns a reply; processCommand uses it to choose
	 * between fetching and starting detail services, and nothing in this class clears it
	 * afterwards.
	 */
	private Object responseObj = null;

	ArrayList<String> topicIDList = new ArrayList<String>();

	/**
	 * Entries parsed from the checksum reply, one per course/topic pair; each carries a received
	 * flag that setDetailResponseReceived sets and checkTopicDetailSyncStatus reads.
	 */
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	public AssignmentCompletionChecksumService() {
		entityClassName = AssignmentCompletionChecksumService.class
				.getSimpleName();
		serviceName = ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM;
		// Subscribing here routes the detail services' results to internalNetworkSucceed and
		// internalNetworkFailed; the class unsubscribes only when every entry is flagged or a
		// response matches no entry.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * First run fetches the checksum response; once it is present, the
	 * per-topic detail services are started.
	 */
	protected void processCommand() {
		try {
			// A stored response means the request already went out, so this run only parses it and
			// starts the detail services.
			if (responseObj != null) {
				getAssignmentCompletionDetail();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				// On a null reply responseObj stays null, so a later run would send the checksum
				// request again.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			} else {
				// Input parameters are set only when createRequestParams built a non-empty data
				// string; with none there is nothing to ask the server, so the worker reports
				// success at once.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {
			// Exceptions from either phase, including those rethrown by
			// getAssignmentCompletionDetail, are reported as a network failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		String dataString = createDataString();
		// With no courses or no topics the data string is empty, which leaves the URL and input
		// parameters unset and sends processCommand to its direct-success branch.
		if (dataString != null && !dataString.isEmpty()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("wsfunction",
					ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM);
			params.put("data", dataString);
			params.put("localdevicetoken",
					lgnDTO.getLocalDeviceToken());
			params.put("timestamp",
					"" + lgnDTO.getTimeStamp());
			// The same values also go into the URL query string, each wrapped in single quotes.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php" + "?wstoken="
					+ ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction='"
					+ ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM
					+ "'&data='" + dataString + "'&localdevicetoken='"
					+ lgnDTO.getLocalDeviceToken() + "'&timestamp='"
					+ lgnDTO.getTimeStamp() + "'");

			setInputParameters(params);
		}

	}

	/**
	 * @throws Exception
	 */
	public void getAssignmentCompletionDetail() throws Exception {
		try {
			entityArrDTO = JSONFactory.getInstance()
					.parseActivitySubmitResponseChecksumResponse((HTTPResponseDTO) responseObj);
			// A null or empty parse result starts no service and fires no event from this method.
			if (entityArrDTO != null && !entityArrDTO.isEmpty()) {

				// Entries with course id -1 need no detail response, so they count as received.
				for (EntityIdArrDTO entry : entityArrDTO) {
					if ("-1".equals(entry.getCourseId())) {
						entry.setDetailResponseReceived("true");
					}
				}
				// If every entry had course id -1, all flags are now true and the worker succeeds
				// here. For example, with entries (-1,5) and (-1,6) success fires, and the loop
				// below only logs.
				if (checkTopicDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
				for (int i = 0; i < entityArrDTO.size(); i++) {
					String courseid = entityArrDTO.get(i).getCourseId();
					// A course id of -1 means there is nothing to sync
					if (courseid != null && courseid.equals("-1")) {
						printLog.d("course content sync ",
								"user assignment completion updatedCourseID "
										+ courseid);
					} else {
						String topicID = entityArrDTO.get(i).getTopicId();
						try {
							// The course id becomes the detail service's entity id and the topic
							// id its data string; setDetailResponseReceived later matches results
							// on that data string.
							INetworkService courseImgSyncInstance = SyncManager
									.getSyncManagerInstance()
									.getSyncInstance(
											AssignmentCompletionDetailService.class);
							if (courseImgSyncInstance != null) {
								courseImgSyncInstance.setEntityID(courseid);
								courseImgSyncInstance.setContext(getContext());
								courseImgSyncInstance.setDataString(topicID);
								courseImgSyncInstance.setInput();
							}
							// The start event is answered by startInternalNetworkHit, which queues
							// only services carrying the detail service name.
							SyncEventManager
									.getSyncEventManagerInstance()
									.fireEventStartInternalNetworkService(courseImgSyncInstance);
						} catch (Exception e) {
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							// Rethrowing stops the loop, so topics after the failing one get no
							// detail service.
							throw e;
						}
					}
				}

			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		// Only the topic submit-status service is handed to the queue manager; other services
		// reaching this subscriber are ignored.
		if (networkService.getServiceName() != null
				&& networkService
						.getServiceName()
						.equals("local_melimucourse_course_topic_activity_submitstatus")) {

			SyncQueueManager
					.getSyncQueueManagerInstance()
					.startInternalNetworkHit(networkService);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService
							.getServiceName()
							.equals("local_melimucourse_course_topic_activity_submitstatus")) {
				// The detail service's getServiceResponse returns the list it parsed from its
				// reply.
				ArrayList<ActivitiesUserSubmitDTO> activitySubmitSataus = (ArrayList<ActivitiesUserSubmitDTO>) networkService
						.getServiceResponse();

				if (entityArrDTO != null && entityArrDTO.size() > 0) {
					// The entry counts as received from this point, even if its data is rejected
					// below, so the completion check can still pass.
					int index = setDetailResponseReceived(networkService);
					if (index > -1) {
						String courseID = entityArrDTO.get(index).getCourseId();
						String topicID = entityArrDTO.get(index).getTopicId();

						// Only the first element's checksums are compared, and the data is
						// accepted only when the total-data checksum equals the server checksum.
						// An empty list makes get(0) throw, which the catch reports as an internal
						// network failure.
						if (activitySubmitSataus != null
								&& activitySubmitSataus.get(0)
										.getTotalDataServerChecksum() != null	
								&& activitySubmitSataus.get(0)
										.getTotalDataServerChecksum()
										.equals(activitySubmitSataus.get(0)
												.getServerChecksum())) {
							if (activitySubmitSataus.get(0).getModuleStatus() != null&& activitySubmitSataus.get(0)
									.getModuleStatus().equals("true")){
								// Returns false when the token or the connection is missing; the
								// stored checksum is then left unchanged, so createDataString
								// sends the old checksum on the next sync.
								boolean _checkDataSaveInDB = saveActivitySubmitStatus(activitySubmitSataus);
								if (_checkDataSaveInDB) {

									// The checksum row is keyed by course, topic, activity type
									// "assignment" and user.
									ContentValues _updateStatusDTOforForum = new ContentValues();
									_updateStatusDTOforForum
											.put("activity_user_checksum",
													activitySubmitSataus
															.get(0)
															.getServerChecksum());
									_updateStatusDTOforForum
											.put("course_id",
													courseID);
									_updateStatusDTOforForum
											.put("topic_id",
													topicID);
									_updateStatusDTOforForum
											.put("activity_type",
													"assignment");
									_updateStatusDTOforForum
											.put("user_id",
													ApplicationUtil.userId);

									// An existing checksum row for this key is updated; otherwise
									// a new row is inserted.
									ArrayList<ArrayList<String>> uploadActivitiesSubmitChecksumList = ApplicationUtil
											.getInstance()
											.uploadListFromDB(
													"activities_checksum",
													new String[] { "activity_user_checksum" },
													"topic_id='"
															+ escapeSqlText(topicID)
															+ "' and course_id='"
															+ escapeSqlText(courseID)
															+ "' and activity_type='assignment' and user_id='"
															+ ApplicationUtil.userId
															+ "'", context);
									if (uploadActivitiesSubmitChecksumList != null
											&& !uploadActivitiesSubmitChecksumList
													.isEmpty()) {

										printLog.d("assignment list",
												"assignment list submit server checksum was null now insert checksum");
										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"activities_checksum",
														_updateStatusDTOforForum,
														context,
														"topic_id='"
																+ escapeSqlText(topicID)
																+ "' and course_id='"
																+ escapeSqlText(courseID)
																+ "' and activity_type='assignment' and user_id='"
																+ ApplicationUtil.userId
																+ "'", null);

									} else {

										printLog.d("assignment list",
												"assignment list submit server checksum was not null update checksum");
										ApplicationUtil
												.getInstance()
												.saveCourseInDB(
														"activities_checksum",
														null,
														_updateStatusDTOforForum,
														context);
									}
									workerSuccessMessage = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM
											+ " "
											+ activitySubmitSataus.get(0)
													.getServerChecksum();
								}

								printLog.d("assignment list",
										"assignment list submit  saved in database");
							}else{
								printLog.d("assignment list",
										"assignment list submit not saved in database");
								// The entry is still flagged, so the completion check below may
								// fire success after this failure.
								SyncEventManager
								.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);
							}
						}else {
							printLog.d("assignment list",
									"assignment list submit checksum does not match");
							SyncEventManager
							.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
						}
					} else if (index == -1) {
						// The unsubscribe happens here, but the completion check below still runs
						// and can fire success as well.
						MLog.warn("assignment completion response detail received index is -1 " +
								"so marking it failed");
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}

					// Success fires only when every entry is flagged, whether its response
					// succeeded, failed or was rejected.
					if (checkTopicDetailSyncStatus()) {
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					} else {
						printLog.d("course sync detail sync ",
								"else network succeed assignment completion");
					}
				}
			}
		} catch (Exception e) {
			// Failures while handling a detail result are reported against that detail service,
			// not against this worker.
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(networkService);
		}
	}

	/**
	 * Saves each submit status into the activities users table. Returns false
	 * as soon as the access token or the internet connection is missing.
	 * 
	 * @param activitySubmitSataus
	 * @return true if every entry was saved
	 */
	private synchronized boolean saveActivitySubmitStatus(
			ArrayList<ActivitiesUserSubmitDTO> activitySubmitSataus)
			throws Exception {
		boolean _checkDataSaveInDB = false;
		ApplicationUtil _applicationUtil = ApplicationUtil.getInstance();
		// The token and connection check runs for each element. If the connection drops at the
		// third of five entries, the first two rows are already written and false is returned. An
		// empty list also returns false, because the loop never runs.
		for (int x = 0; x < activitySubmitSataus.size(); x++) {
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetConn(context)) {
				ActivitiesUserSubmitDTO _activitiesUserSubmitDTO = activitySubmitSataus
						.get(x);
				ContentValues _activitiesUsersForumDTO = new ContentValues();
				printLog.d("course content sync ",
						"assignment list value submit save data called for====> serverId--> "
								+ _activitiesUserSubmitDTO.getServerId());
				_activitiesUsersForumDTO.put(
						"user_id",
						_activitiesUserSubmitDTO.getUserId());
				_activitiesUsersForumDTO.put("server_id",
						_activitiesUserSubmitDTO.getServerId());
				_activitiesUsersForumDTO.put(
						"submitstatus",
						_activitiesUserSubmitDTO.getSubmitStatus());
				_activitiesUsersForumDTO.put("cmid",
						_activitiesUserSubmitDTO.getCmid());

				ArrayList<ArrayList<String>> getUsersDetails = new ArrayList<ArrayList<String>>();
				// An existing activities_users row for this user and server id is updated;
				// otherwise a new row is inserted.
				getUsersDetails = _applicationUtil
						.uploadListFromDB(
								"activities_users",
								new String[] { "server_id" },
								"user_id = '"
										+ ApplicationUtil.userId + "' AND server_id = '"
										+ escapeSqlText(_activitiesUserSubmitDTO.getServerId())
										+ "'", context);
				// update the row if it already exists, otherwise insert it
				if (getUsersDetails != null && !getUsersDetails.isEmpty())
				{
					_applicationUtil
							.updateDataInDB(
									"activities_users",
									_activitiesUsersForumDTO, context,
									"user_id = '" + ApplicationUtil.userId
											+ "' AND server_id = '"
											+ escapeSqlText(_activitiesUserSubmitDTO
													.getServerId()) + "'", null);
				} else
				{
					_applicationUtil
							.saveCourseInDB(
									"activities_users",
									null, _activitiesUsersForumDTO, context);
				}
				_checkDataSaveInDB = true;
			} else {
				return false;
			}
		}
		return _checkDataSaveInDB;
	}

	/**
	 * Marks the entry whose topic matches the service's data string as
	 * received.
	 * 
	 * @param networkService
	 * @return index of the matching entry, or -1
	 */
	private int setDetailResponseReceived(INetworkService networkService) {
		// Only the first entry with the matching topic id is flagged; a later entry with the same
		// topic id stays unflagged.
		for (int i = 0; i < entityArrDTO.size(); i++) {
			EntityIdArrDTO activityIDs = entityArrDTO.get(i);
			if (networkService.getDataString().equals(
					activityIDs.getTopicId())) {
				entityArrDTO.get(i).setDetailResponseReceived("true");
				return i;
			}
		}
		return -1;
	}

	/**
	 * Doubles single quotes so the value can stand inside a quoted SQL
	 * string literal.
	 */
	private static String escapeSqlText(Object value) {
		// For example, O'Neil becomes O''Neil. String.valueOf turns a null value into the text
		// "null".
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/**
	 * This service keeps no entity id or response of its own: the setters discard their arguments
	 * and getServiceResponse returns null.
	 */
	@Override
	public void setEntityID(String modifiedMilis) {

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
			boolean isDownloading) {

	}

	@Override
	public synchronized void internalNetworkFailed(
			INetworkService networkService) {

		try {
			if (networkService.getServiceName() != null
					&& networkService
							.getServiceName()
							.equals("local_melimucourse_course_topic_activity_submitstatus")) {
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				// A failed detail request still flags its entry, so one failed topic does not
				// block completion; once all entries are flagged the worker reports success.
				setDetailResponseReceived(networkService);
				if (checkTopicDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}

			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			// An exception while handling the failure makes the whole worker fail.
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;

	}

	/**
	 * @return true if a detail response was received for every entry
	 */
	private boolean checkTopicDetailSyncStatus() {
		// An empty entry list returns false, because the flag starts false and the loop never sets
		// it. Flags true, true, null also give false, since the loop stops at the third entry.
		boolean condition = false;
		for (int i = 0; i < entityArrDTO.size(); i++) {
			EntityIdArrDTO activities = entityArrDTO.get(i);
			if (activities.getDetailResponseReceived() != null
					&& activities.getDetailResponseReceived().equals("true")) {
				condition = true;
			} else {
				condition = false;
				break;
			}
		}
		return condition;
	}

	/**
	 * Builds "courseId,topicId,checksum" entries joined by "|||" for every
	 * topic of the user's courses; topics without a stored checksum use 0.
	 * 
	 * @return the data string, or an empty string
	 */
	public String createDataString() {
		String topicQuery = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
				+ ApplicationUtil.userId + "'";
		printLog.d("course content sync ",
				" topic assignment list query for course id is---->" + topicQuery);
		ArrayList<ArrayList<String>> topicIdsArr = ApplicationUtil.getInstance()
				.selectListFromQuery(topicQuery, context);
		String completeString = "";
		if (topicIdsArr != null && !topicIdsArr.isEmpty()) {

			for (int i = 0; i < topicIdsArr.size(); i++) {
				// Column 0 is course_server_id, the only column the query selects.
				String courseid = topicIdsArr.get(i).get(0);
				ArrayList<ArrayList<String>> selectList = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"topic",
								new String[] {
										"topic_server_id",
										"topic_name" },
								"course_server_id"
										+ "='" + escapeSqlText(courseid) + "'", context);
				if (selectList != null && selectList.size() > 0) {
					for (int j = 0; j < selectList.size(); j++) {
						// Column 0 is topic_server_id; topic_name is fetched but not used here.
						String topicid = selectList.get(j).get(0);
						ArrayList<ArrayList<String>> activityTimeModifiedList = ApplicationUtil
								.getInstance().uploadListFromDB(
														"activities_checksum",
														new String[] { "activity_user_checksum" },
														"topic_id='"
																+ escapeSqlText(topicid)
																+ "' and course_id='"
																+ escapeSqlText(courseid)
																+ "' and activity_type='assignment' and user_id='"
																+ ApplicationUtil.userId
																+ "'", context);
						if (activityTimeModifiedList != null
								&& !activityTimeModifiedList.isEmpty()) {
							// Each stored checksum row for the topic adds its own entry, so
							// duplicate rows produce repeated course/topic pairs.
							for (int k = 0; k < activityTimeModifiedList.size(); k++) {
								String activityChecksum = activityTimeModifiedList
										.get(k).get(0);
								completeString = completeString + courseid
										+ "," + topicid + "," + activityChecksum
										+ "|||";
								printLog.d("course content sync ",
										"assignment list submit status inside activites dataString is===> "
												+ completeString);
							}
						} else {
							// For example, course 7 with topic 11 (checksum abc) and topic 12 (no
							// row) gives "7,11,abc|||7,12,0" once the trailing separator is
							// removed.
							completeString = completeString + courseid + ","
									+ topicid + ","
									+ "0" + "|||";
							printLog.d("course content sync ",
									"assignment list submit status data string no activities is-----"
											+ ">" + completeString);
						}
					}
				} else {
					printLog.d("course content sync ",
							"assignment list submit course does not have topic so no need to hit status service");
				}
			}
			// drop the trailing separator
			if(completeString != null && completeString.length() > 3) {
				completeString = completeString.substring(0, completeString.length()-3);
			}
		}
		return completeString;
	}

}
