/*
 * Syncs the current user's surveys with the server in two phases driven by the `responseObj`
 * field. On the first run, `createDataString` lists every survey already stored per course, and
 * `processCommand` sends that list and keeps the response. Once the response is held, a later run
 * parses it in `getSurveyDetail`. That method starts one module-lock request for the questionnaire
 * type and one detail request per returned survey. Replies come back through
 * `internalNetworkSucceed` and `internalNetworkFailed`, which save each detail via
 * `saveCourseSurvey` and mark its entry received. The worker reports success and unsubscribes once
 * every entry of `entityModifiedTimeDTO` is marked, with the synchronized methods guarding that
 * shared list.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.SiteSurveyActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs as a sync worker and also subscribes to internal network events, so each terminal path
 * below must both unsubscribe and fire a worker or network event.
 */
public class SurveySyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw list response from the server. Null means the list has not been fetched yet, and
	 * non-null sends the next `processCommand` into the detail phase.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * One entry per survey returned by the list call. Each entry's detail-received flag is the
	 * only completion state, and `checkSurveyDetailSyncStatus` reads it.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
	/**
	 * Passed as is to the module-lock service. Nothing in this class changes it after it is
	 * initialised to zero.
	 */
	long clientreceivedCount = 0;
	long totalCount = 0;

	/**
	 * Subscribing here, in the constructor, means the object receives internal network events from
	 * creation on. Every success or failure path then drops the subscription before firing its
	 * final event.
	 */
	public SurveySyncService() {
		entityClassName = SurveySyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_survey_List";
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	@SuppressWarnings("unchecked")
	protected void processCommand() {

		try {
			if (responseObj != null) {
				getSurveyDetail();
			} else {
				// Input parameters are set only by `createRequestParams`, and only when the data
				// string it builds is non-empty.
				if (getInputParameters() != null && !getInputParameters().equals("")) {
					responseObj = getResponseFromServer();

					// A null response means the call produced nothing. The worker unsubscribes
					// before firing network failure so that no later internal event reaches it.
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
					} else {
						// On success the subscription is kept on purpose. The detail phase still
						// needs the internal network events for the services it will start.
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
					}
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		String dataString = createDataString();
		if (dataString != null && !dataString.isEmpty()) {
			printLog.d("Survey list detail", "data check Survey list is--> " + dataString);
			Map<String, String> dataDTO = new HashMap<String, String>();
			dataDTO.put("wsfunction", "local_melimucourse_get_survey_List");
			dataDTO.put("data", dataString);
			dataDTO.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			dataDTO.put("timestamp", lgnDTO.getTimeStamp() + "");

			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json"
					+ "&wsfunction=local_melimucourse_get_survey_List"
					+ "&data=" + dataString
					+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp());

			setInputParameters(dataDTO);

		}
	}

	/********
	 * 
	 * this method parses the survey list response, starts the module lock sync
	 * and a detail sync for every survey
	 */
	@SuppressWarnings("unchecked")
	public void getSurveyDetail() throws Exception {

		// Converts the stored response into `entityModifiedTimeDTO`, then starts the module-lock
		// service for the whole list followed by one detail service per entry. Failures keep the
		// service name and URL in `networkFailedMessage` and are rethrown to `processCommand`.
		try {
			entityModifiedTimeDTO = JSONFactory.getInstance().parseModuleModifiedStatusCourseResponse(
					(HTTPResponseDTO) responseObj);
			// An empty or unparsable list has no details to wait for, so the worker succeeds and
			// returns before any service is started.
			if (entityModifiedTimeDTO == null || entityModifiedTimeDTO.isEmpty()) {
				printLog.d("survey list", "data check course list is blank for survey");
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				return;
			}

			if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {

				// The global total is set to the number of surveys in this response, for example 3
				// when the server returned three entries.
				ApplicationUtil.totalDataSize = entityModifiedTimeDTO.size();
				String entityId = entityModifiedTimeDTO.get(0).getEntityId();
				try {
					// The lock service receives the full entry list with the questionnaire module
					// type, so one lock request covers every survey.
					IModuleLockNetworkService networkService = (IModuleLockNetworkService) SyncManager.getSyncManagerInstance()
							.getSyncInstance(ModuleLockSyncService.class);

					if (networkService != null) {
						networkService.setContext(getContext());
						String moduleType = "questionnaire";
						networkService.setModuleType(moduleType);
						networkService.setModuleLockType("questionnaire");
						networkService.setModuleArrayList(entityModifiedTimeDTO);
						networkService.setClientReceivedCount(clientreceivedCount);
						networkService.setTotalCount(1);
						networkService.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(networkService);
				} catch (Exception e) {
					exceptionMessage = e;
					networkFailedMessage = serviceName + serviceURL;
					// Rethrowing here skips every detail request. The outer catch and
					// `processCommand` then turn it into a network failure.
					throw e;
				}

				// Each entry either counts as received at once (id "-1") or gets its own detail
				// service. Completion is decided later by the reply handlers.
				for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
					entityId = entityModifiedTimeDTO.get(i).getEntityId();

					printLog.d("survey list", "data check survey list value in response is--> " + entityId);

					// An id of "-1" marks a survey list that does not exist on the server. The
					// entry counts as received, and the worker drops its subscription and reports
					// success only once every entry is received.
					if (entityId != null && entityId.equals("-1")) {
						printLog.d("survey list", "survey list not exist on server for entityId===> " + entityId);

						// Locked on the same monitor as the synchronized reply handlers. Without
						// it, a reply arriving while this loop runs could mark entries and check
						// completion at the same moment, and the success event could fire twice or
						// not at all.
						synchronized (this) {
							entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
							if (checkSurveyDetailSyncStatus()) {
								SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
								SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
							}
						}
					} else {
						try {
							// A detail service instance is fetched for each survey and given that
							// survey's entity id. The id is how `setDetailResponseReceived` later
							// matches the reply to its entry.
							INetworkService syncDetailService = SyncManager.getSyncManagerInstance().getSyncInstance(
									SurveyDetailSyncService.class);
							if (syncDetailService != null) {
								syncDetailService.setEntityID(entityId);
								syncDetailService.setContext(getContext());
								syncDetailService.setInput();
							}
							SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(
									syncDetailService);
						} catch (Exception e) {
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							throw e;
						}
					}
				}
			} else {
				printLog.d("survey list", "data check survey list is blank this course does not have survey");
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	/********
	 * this method queues the survey detail and questionnaire module lock services
	 */
	@Override
	public void startInternalNetworkHit(INetworkService service) {
		if (service.getServiceName() != null
				&& (service.getServiceName().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL) || (service
						.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && service
						.getModuleType().equals("questionnaire")))) {
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(service);
		}
	}

	/*******
	 * this method saves the response of a finished internal network service
	 * and marks the worker succeeded once every survey detail has arrived
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {

		try {
			if (service.getServiceName() != null
					&& service.getServiceName().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {
				SurveyListDTO courseDetail = (SurveyListDTO) service.getServiceResponse();

				if (entityModifiedTimeDTO != null && entityModifiedTimeDTO.size() > 0) {

					// Returns the index of the list entry whose entity id matches the reply,
					// already marked received. It returns -1 when no entry matches.
					int saveCourseIndex = setDetailResponseReceived(service);
					if (saveCourseIndex > -1) {
						String courseId = entityModifiedTimeDTO.get(saveCourseIndex).getCourseId();
						String lastModifiedTime = entityModifiedTimeDTO.get(saveCourseIndex).getEntityModifiedTime();
						String visible = entityModifiedTimeDTO.get(saveCourseIndex).getVisible();
						String courseSequence = entityModifiedTimeDTO.get(saveCourseIndex).getSequence();
						String entityId = entityModifiedTimeDTO.get(saveCourseIndex).getEntityId();
						// A detail is saved only when status is "success", the local checksum is
						// present and, after trimming, equals the server checksum. The
						// questionnaire id in the reply must also equal the entry's entity id. For
						// example, a reply for questionnaire 45 is saved against entry 45 and not
						// against entry 46.
						if (courseDetail != null && courseDetail.getStatus().trim().equals("success") && courseDetail.getServerDataLocalChecksum() != null && courseDetail.getServerDataLocalChecksum().trim().equals(courseDetail.getServerChecksum())) {
							printLog.d("Entity Id ", "Entity Id -----> " + entityId);
							if (courseDetail != null && courseDetail.getStatus().trim().equals("success") && courseDetail.getServerDataLocalChecksum() != null && courseDetail.getServerDataLocalChecksum().trim().equals(courseDetail.getServerChecksum())) {
								if (courseDetail.getQuestionnaireServerID().equals(entityId)) {
									saveCourseSurvey(courseDetail, lastModifiedTime, courseId, visible, courseSequence, ApplicationConstantBase.isRegularSyc);
									workerSuccessMessage = "local_melimucourse_get_survey_List " + lastModifiedTime;
								} 
							} 
						 } else {
					           printLog.d("Survey checksum mismatch", "Survey checksum save topic is not  called log message");
							printLog.d("survey list", "survey list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_survey_List " + lastModifiedTime + "Survey checksum save topic is not  called log message";
						}

						// Success fires only when this reply was the last unmarked entry. Earlier
						// replies fall through to the log line.
						if (checkSurveyDetailSyncStatus()) {
							SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
						} else {
							printLog.d("course sync detail sync ", "else network succeed");
						}
					} else if (saveCourseIndex == -1) {
						MLog.warn("survey response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}
				}
			}
			if (service.getServiceName() != null
					&& service.getServiceName().equals("local_melimucourse_get_module_locking_conditions")
					&& service.getModuleType().equals("questionnaire")) {

				// The lock reply is cast through the page network service interface to reach its
				// response. Only the success message depends on its status and checksum, and no
				// lock data is saved in this method.
				LockingListArrayDTOSerialized serviceResponse = (LockingListArrayDTOSerialized) ((IPageNetworkService) service)
				.getServiceResponse();
				if (serviceResponse != null) {
					if (serviceResponse != null && serviceResponse.getStatus().trim().equals("success") && serviceResponse.getServerDataLocalChecksum() != null && serviceResponse.getServerDataLocalChecksum().trim().equals(serviceResponse.getServerChecksum())) {
					printLog.d("Entity Id ", "Entity Id -----> " + this.entityId);
				    	workerSuccessMessage = "local_melimucourse_get_module_locking_conditions " + serviceResponse;
				} else {
					printLog.d("survey list", "survey list values save course is not  called ");
					workerSuccessMessage = "local_melimucourse_get_survey_List ==== " + serviceResponse + " Survey checksum called log message";
				}
				}
				// Completion is checked from the lock reply only when the first entry's id is "-1"
				// and every entry is marked received.
				String entityId = entityModifiedTimeDTO.get(0).getEntityId();
				if (entityId != null && entityId.equals("-1") && checkSurveyDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

				}
			}

		} catch (Exception e) {
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			exceptionMessage = e;

			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(service);
		}

	}

	/**
	 * Returns true only if the list is non-empty and every entry's flag equals "true". It returns
	 * false at the first unmarked entry, for example at index 2 for flags [true, true, null]. It
	 * also returns false when the list is null or empty.
	 */
	private boolean checkSurveyDetailSyncStatus() {

		EntityIdArrDTO entityIdDto = null;
		boolean syncStatus = false;

		if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				entityIdDto = entityModifiedTimeDTO.get(i);
				if (entityIdDto.getDetailResponseReceived() != null
						&& entityIdDto.getDetailResponseReceived().equals("true")) {
					syncStatus = true;

				} else {
					return false;
				}
			}
		}
		return syncStatus;
	}

	/**
	 * Performs a linear search by entity id, marks only the first matching entry and returns its
	 * index, or -1 if none match. With duplicate ids, a later duplicate is never marked.
	 */
	private int setDetailResponseReceived(INetworkService service) {

		int index = -1;
		EntityIdArrDTO entityIdDto = null;
		if (entityModifiedTimeDTO != null) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				entityIdDto = entityModifiedTimeDTO.get(i);
				if (service.getEntityId().equals(entityIdDto.getEntityId())) {
					entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
					index = i;
					break;
				}
			}
		}
		return index;
	}

	@Override
	public void setServiceURL(String serviceUrl) {
		this.serviceURL = serviceUrl;
	}

	@Override
	public void setServiceResponse(Object responseObject) {
	}

	/********
	 * 
	 * Method to get the service response of the network service
	 */
	@Override
	public Object getServiceResponse() {
		return null;

	}

	/*******
	 * this method marks a failed survey detail as received and finishes the
	 * worker once every survey detail has been handled
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {

		try {
			if (service.getServiceName() != null
					&& service.getServiceName().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {

				networkFailedMessage = service.getServiceName() + service.getServiceURL();
				setDetailResponseReceived(service);
				if (checkSurveyDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
			}

			if (service.getServiceName() != null
					&& service.getServiceName().equals("local_melimucourse_get_module_locking_conditions")
					&& service.getModuleType().equals("questionnaire")) {
				networkFailedMessage = service.getServiceName() + service.getServiceURL();
			}
		} catch (Exception e) {

			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	/*******
	 * this method set the exception
	 */
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	/********
	 * 
	 * this method stores the survey in the database
	 * 
	 * @throws Exception
	 */

	@SuppressWarnings("resource")
	public synchronized void saveCourseSurvey(SurveyListDTO courseContentDTO, String lastModified, String courseId,
			String visible, String courseSequence, boolean allowNotification) throws Exception {

		printLog.d("course content sync ", "survey saved called courseId is---> " + courseId);
		ArrayList<ArrayList<String>> courseIdList = null;
		// The same values are used whether the survey row is updated or inserted. The row is keyed
		// by the questionnaire server id and tagged with the current user.
		ContentValues valuesCourse = new ContentValues();
		valuesCourse.put("course_server_id", courseId);
		valuesCourse.put("survey_name", courseContentDTO.getName());
		valuesCourse.put("survey_intro", courseContentDTO.getIntro());
		valuesCourse.put("start_time", courseContentDTO.getOpendate());
		valuesCourse.put("closed_time", courseContentDTO.getClosedate());
		valuesCourse.put("response_type", courseContentDTO.getResponsetype());
		valuesCourse.put("course_module_id", courseContentDTO.getCmid());
		valuesCourse.put("survey_update_time", courseContentDTO.getTimemodified());
		valuesCourse.put("survey_type", courseContentDTO.getSurveyType());
		valuesCourse.put("search_index", courseContentDTO.getSearchKeywordInfo());
		valuesCourse.put("modified_time", lastModified);
		valuesCourse.put("visible", visible);
		valuesCourse.put("questionnaire_survey_id", courseContentDTO.getQuestionnaireServerID());
		valuesCourse.put("user_id", ApplicationUtil.userId);
		
		// An existing survey row with this questionnaire id selects the update branch. Otherwise
		// the row is inserted.
		courseIdList = ApplicationUtil.getInstance().uploadListFromDB(
				"survey",
				new String[] { "questionnaire_survey_id" },

				"questionnaire_survey_id=" + sqlLiteral(courseContentDTO.getQuestionnaireServerID()), context);

		if (courseIdList != null && !courseIdList.isEmpty()) {
			printLog.d("course content sync ", "survey list in database is called--->" + courseIdList.size());

			// dto set for activity wall

			courseContentDTO.setCourseId(courseId);
			courseContentDTO.setTimemodified(lastModified);

			ActivityWallManager activityManager = ActivityWallManager.getActivityManagerInstance();
			IActivity activity = null;
			// Course id "1" or a null course id produces a site-survey activity. Any other course
			// id produces a course survey activity, for example course 12.
			if (courseId != null && !courseId.equalsIgnoreCase("1")) {
				activity = activityManager.getActivityInstance(SurveyActivity.class);
				activity.setShowAsSummary(1);
				activity.setShowAsNotification(0);
				// set the type

				activity.setType("SurveyUpdationActivity");
			} else {
				activity = activityManager.getActivityInstance(SiteSurveyActivity.class);
				activity.setShowAsSummary(1);
				activity.setShowAsNotification(0);
				// set the type

				activity.setType("SiteSurveyUpdationActivity");
			}

			if (activity != null) {
				activity.inputData(courseContentDTO, context);

				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
			}
			// In the update branch, the activity event fires before the row itself is updated.
			ApplicationUtil.getInstance().updateDataInDB(
					"survey",
					valuesCourse,
					context,
					"questionnaire_survey_id=" + sqlLiteral(courseContentDTO.getQuestionnaireServerID()), null);
		} else {
			printLog.d("course content sync ", "survey finder befor saveing");

			// In the insert branch, the row is saved before the "added" activity is built and
			// fired.
			ApplicationUtil.getInstance().saveCourseInDB("survey", null, valuesCourse,
					context);

			// dto set for activity wall

			courseContentDTO.setCourseId(courseId);
			courseContentDTO.setTimemodified(lastModified);

			ActivityWallManager activityManager = ActivityWallManager.getActivityManagerInstance();

			IActivity activity = null;
			if (courseId != null && !courseId.equalsIgnoreCase("1")) {
				activity = activityManager.getActivityInstance(SurveyActivity.class);
				// set the type

				activity.setType("SurveyAddedActivity");
			} else {
				activity = activityManager.getActivityInstance(SiteSurveyActivity.class);
				// set the type

				activity.setType("SiteSurveyAddedActivity");
			}
			if (activity != null) {
				activity.inputData(courseContentDTO, context);
				// Here the notification and summary flags are set after `inputData`, while the
				// update branch sets them before calling it.
				activity.setShowAsNotification(0);
				activity.setShowAsSummary(1);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
			}
		}

		// The link row ties the current user to the survey. Its lookup matches on both the
		// questionnaire id and the user id, so each user gets at most one row per survey through
		// this path.
		ContentValues valuesSurveyUser = new ContentValues();
		valuesSurveyUser.put("user_id", ApplicationUtil.userId);
		valuesSurveyUser.put("questionnaire_survey_id",
				courseContentDTO.getQuestionnaireServerID());

		courseIdList = ApplicationUtil.getInstance().uploadListFromDB(
				"survey_user",
				new String[] { "questionnaire_survey_id" },

				"questionnaire_survey_id=" + sqlLiteral(courseContentDTO.getQuestionnaireServerID())
				+ " AND user_id=" + sqlLiteral(ApplicationUtil.userId), context);

		if (courseIdList != null && !courseIdList.isEmpty()) {
			printLog.d("course content sync ", "survey list in database is called--->" + courseIdList.size());
			ApplicationUtil.getInstance().updateDataInDB(
					"survey_user",
					valuesSurveyUser,
					context,
					"questionnaire_survey_id=" + sqlLiteral(courseContentDTO.getQuestionnaireServerID())
					+ " AND user_id='" + ApplicationUtil.userId + "'", null);
		} else {
			printLog.d("course content sync ", "survey finder befor saveing");

			ApplicationUtil.getInstance().saveCourseInDB("survey_user", null,
					valuesSurveyUser, context);
		}

		String surveyimagearr = courseContentDTO.getQuestionImageArr();
		String surveySizeArr = courseContentDTO.getSurveySizeArray();
		// Images are handled only when both the URL string and the size string are non-empty.
		// Otherwise only the log line runs.
		if (surveyimagearr != null && !surveyimagearr.equals("") && surveySizeArr != null
				&& !surveySizeArr.equals("")) {

			String[] imageUrlArray = new String[1];
			String[] imageSizeArray = new String[1];

			// URLs and sizes are split on "|||" and paired by position. For example,
			// "a/x.png|||a/y.png" with "10|||20" gives x.png with size 10 and y.png with size 20.
			if (surveyimagearr.contains("|||")) {
				imageUrlArray = new String[(surveyimagearr.split("\\|\\|\\|")).length];
				printLog.d("course content sync ", "survey list image contain pipe is in if---->" + surveyimagearr);
				imageUrlArray = surveyimagearr.split("\\|\\|\\|");
				if (surveySizeArr != null && !surveySizeArr.equals("")) {
					imageSizeArray = new String[(surveySizeArr.split("\\|\\|\\|")).length];
					imageSizeArray = surveySizeArr.split("\\|\\|\\|");
				}
			} else {
				printLog.d("course content sync ", "survey list  image not contain pipe is in else---->" + surveyimagearr);
				// A string without the separator is treated as one URL with one size.
				imageUrlArray[0] = surveyimagearr;
				if (surveySizeArr != null && !surveySizeArr.equals("")) {
					imageSizeArray[0] = surveySizeArr;

				}
			}

			printLog.d("course content sync ", "survey Image array size " + imageUrlArray.length);
			for (int i = 0; i < imageUrlArray.length; i++) {
				// get the file name
				String fileName = imageUrlArray[i].substring(imageUrlArray[i].lastIndexOf('/') + 1,
						imageUrlArray[i].length());

				// The local path is relative. It is later prefixed with `DBAdapter.SD_CARD` when
				// the file is checked on disk.
				String path = File.separator + ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator + "image" + File.separator + fileName;

				printLog.d("course content sync ", "first image is----> " + imageUrlArray[i]);
				// Entries of one character or less after trimming, such as a blank piece between
				// separators, are skipped.
				if (imageUrlArray[i].trim().length() > 1) {

					String imageUrl = imageUrlArray[i] + "?forcedownload=1";
					String totalSize = "";
					// If there are fewer sizes than URLs, the extra URLs get an empty total size
					// instead of an index error.
					if (i < imageSizeArray.length) {
						totalSize = imageSizeArray[i];
					}

					// The lookup key is the URL with "?forcedownload=1" appended. This is the same
					// string stored as `method` when a row is inserted below, so a URL is
					// registered only once.
					ArrayList<ArrayList<String>> imageList = ApplicationUtil.getInstance().uploadListFromDB1(
							"sync_image", null,

							"method = " + sqlLiteral(imageUrl), context);

					if (imageList != null && !imageList.isEmpty()) {
						for (int j = 0; j < imageList.size(); j++) {
							ArrayList<String> list = imageList.get(j);
							// Column 2 of each row is read as the stored local path and column 0
							// as the row id. Only rows whose file exists are set to status 1 with
							// the survey image type.
							String localImagePath = list.get(2);
							String id = list.get(0);
							
							printLog.d("course content sync ", "checksum local image url is--->  " + localImagePath);
							File imageFile = new File(DBAdapter.SD_CARD + localImagePath);

							printLog.d("course content sync ", "checksum local image url exist--->"
									+ imageFile.exists());

							if (imageFile.exists()) {
								printLog.d("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + id);
								ContentValues imageUpdateValue = new ContentValues();
								imageUpdateValue.put("status", 1);
								imageUpdateValue.put("image_type", "survey");
								ApplicationUtil.getInstance().updateDataInDB(
										"sync_image", imageUpdateValue, context,
										"id=" + sqlLiteral(id), null);
							} else {
								printLog.d("course content sync ", "checksum image is not downloaded yet");
							}
						}
						printLog.d("course content sync ", "record exist no action");
					} else {
						printLog.d("course content sync ", "record not exist save in lcoal database");
						String method = imageUrlArray[i] + "?forcedownload=1";
						// A new image row starts with status "0", tied to this course and
						// questionnaire. The topic id is 0 and the type is "survey".
						ContentValues values = new ContentValues();
						values.put("method", method);
						values.put("local_url", path);
						values.put("is_upload", "D");
						values.put("status",
								"0");
						values.put("file_type",
								"image");
						values.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
						values.put("file_name", fileName);
						values.put("course_id", courseId);
						values.put("topic_id", 0);

						values.put("image_type",
								"survey");
						values.put("survey_question_id",
								courseContentDTO.getQuestionnaireServerID());
						values.put("total_size", totalSize);
						ApplicationUtil.getInstance().saveCourseInDB(
								"sync_image", null, values, context);

						// If a file with the same name is already at the local path, the new row
						// is marked status 1 at once, matched by its `method`.
						File tempFile = new File(DBAdapter.SD_CARD + path);
						printLog.d("course content sync ", "checksum local image url exist--->"
								+ tempFile.exists());
						if (tempFile.exists()) {
							printLog.d("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + method);
							ContentValues imageUpdateValue = new ContentValues();
							imageUpdateValue.put("status", 1);
							imageUpdateValue.put("image_type",
									"survey");
							ApplicationUtil.getInstance().updateDataInDB(
									"sync_image", imageUpdateValue, context,
									"method=" + sqlLiteral(method), null);
						} else {
							printLog.d("course content sync ", "checksum image is not downloaded yet");
						}
					}
				}
			}
		} else {
			printLog.d("course content sync ", "survey list image is null----->");
		}
	}

	/*
	 * builds "courseId,surveyId,modifiedTime" entries joined by "|||" for every
	 * course of the user plus the site course "1"
	 */
	public String createDataString() {
		String cidString = "";

		String query= null;
		if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
			query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
					+ ApplicationUtil.userId + "' and c.is_sync != '0'";
		} else {
			query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"
					+ ApplicationUtil.userId + "'";
		}
		
		printLog.d("survey list", "get survey courses query for course id is---->" + query);
		ArrayList<ArrayList<String>> allPresentCourses = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		ArrayList<String> courseIds = new ArrayList<String>();
		ArrayList<String> surveyIds = new ArrayList<String>();
		if (allPresentCourses != null && !allPresentCourses.isEmpty()) {
			for (int i = 0; i < allPresentCourses.size(); i++) {
				ArrayList<String> courseDtl = allPresentCourses.get(i);
				String courseId = courseDtl.get(0);

				courseIds.add(courseId);
			}
		}
		// Course "1" is always added after the user's courses, so the string always holds at least
		// one entry.
		courseIds.add("1");
		printLog.d("survey list", "data check survey list values-----> " + courseIds);

		if (!courseIds.isEmpty()) {
			for (int i = 0; i < courseIds.size(); i++) {
				String courseId = courseIds.get(i);
				printLog.d("survey list", "data check survey list courseID is--->  " + courseId);
				ArrayList<ArrayList<String>> entityModuleArrayList = ApplicationUtil
				.getInstance()
				.uploadListFromDB("survey",
						new String[] { "questionnaire_survey_id, modified_time" },
						"course_server_id =" + sqlLiteral(courseId), context);
				if (entityModuleArrayList != null && !entityModuleArrayList.isEmpty()) {
					printLog.d("survey list", "data check survey list is not blank");
					for (int j = 0; j < entityModuleArrayList.size(); j++) {
						ArrayList<String> entityDtl = entityModuleArrayList.get(j);
						String entityModuleId = entityDtl.get(0);
						String entityModuleTime = entityDtl.get(1);
						surveyIds.add(entityModuleId);
						printLog.d(
								"survey list",
								"data check survey list for survey entityModuleId is--> " + entityModuleId + " entityModuleTime---> "
								+ entityModuleTime);
						cidString = cidString + courseId + ","
						+ entityModuleId + "," + entityModuleTime + "|||";
					}
				} else {
					printLog.d("survey list", "data check survey list for survey there are no survey in this course");
					// A course with no stored surveys still sends one entry with survey id and
					// time "0,0".
					cidString = cidString + courseId + "," + "0,0" + "|||";
				}
			}
			// Every entry ends with "|||", so the last three characters are cut to leave only
			// separators between entries.
			if (cidString != null && cidString.length() > 3) {
				cidString = cidString.substring(0, cidString.length() - 3);
			}
		}

		return cidString;

	}

    @Override
    public void updateFileProgress(INetworkService syncService, boolean isFileUpload) {

    }

	/**
	 * Quotes a value for direct use in a SQL where clause. A null becomes the text "null" through
	 * `String.valueOf`, and `sqlEscapeString` wraps the value in single quotes and doubles any
	 * quotes inside, so it's becomes 'it''s'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
