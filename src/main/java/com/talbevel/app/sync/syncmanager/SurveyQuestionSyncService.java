/*
 * Syncs the survey question lists for a set of survey entities in two phases. On its first run it
 * fetches an entity list from the server and reports network success while staying subscribed.
 * When processCommand runs again with that response stored, getSurveyQuestionList parses it into
 * entityModifiedTimeDTO and starts one SurveyQuestionDetailSyncService per entity. The detail
 * results come back through internalNetworkSucceed or internalNetworkFailed, which save the
 * questions and a checksum and flag the matching entry as received. The per-entry "true" flags in
 * entityModifiedTimeDTO are the shared state, updated under this object's lock, and the worker
 * unsubscribes and reports success only once every entry is flagged.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SurveyQuestionListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SurveyQuestionSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {

	/**
	 * Raw list response from the server. While it is null, processCommand performs the request;
	 * once it is set, the next processCommand parses it instead.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * One entry per survey entity from the list response. Each entry's detail-received flag drives
	 * checkSurveyDetailSyncStatus, so the list must stay in place until every detail has answered.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;

	public SurveyQuestionSyncService() {
		entityClassName = SurveyQuestionSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_survey_questions_List";
		// The subscription lets the start, success and failure events of the detail services reach
		// this object; every path that finishes the worker unsubscribes first.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			if (responseObj != null) {
				getSurveyQuestionList();
			} else {
				// createRequestParams sets no parameters when the data string is empty, so there
				// is nothing to ask the server for and the worker reports success straight away.
				if (getInputParameters() != null && !getInputParameters().equals("")) {
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						// Unsubscribing before the failure event stops any later detail events
						// from reaching a worker that has already failed.
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {
						networkSuccessMessage = serviceName
								+ "=="
								+ serviceURL;
						// The subscription is kept here, because the detail phase that follows
						// still needs the internal network events.
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				} else {
					networkSuccessMessage = serviceName
							+ "=="
							+ serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			// Any exception in either phase, including one rethrown from getSurveyQuestionList,
			// ends up here as a network failure after unsubscribing.
			exceptionMessage = e;
			networkFailedMessage = serviceName
					+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	@Override
    protected void createRequestParams() {
        String dataString = getDataString();
        // Without data nothing is set here, and processCommand then takes its worker-success
        // branch.
        if (dataString != null && !dataString.isEmpty()) {
            printLog.d("Survey list detail", "data check Survey list is--> " + dataString);
            Map<String, String> params = new HashMap<String, String>();
            params.put("wsfunction", "local_melimucourse_get_survey_questions_List");
            params.put("data", dataString);
            params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            params.put("timestamp", "" + lgnDTO.getTimeStamp());
            // The URL repeats the request values, each wrapped in single quotes, while the params
            // map is handed over separately through setInputParameters.
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&" + "wsfunction=" + "'" + "local_melimucourse_get_survey_questions_List" + "'" + "&data=" + "'" + dataString + "'" + "&localdevicetoken=" + "'" + lgnDTO.getLocalDeviceToken() + "'" + "&timestamp=" + "'" + lgnDTO.getTimeStamp() + "'");
            setInputParameters(params);
        }
    }

	public void getSurveyQuestionList() throws Exception {
		try {
			// The list response is parsed with the course checksum parser, which yields
			// EntityIdArrDTO entries carrying entity id, course id and modified time.
			entityModifiedTimeDTO=JSONFactory.getInstance().parseModuleModifiedStatusCourseChecksumResponse((HTTPResponseDTO) responseObj);
			if(entityModifiedTimeDTO!=null && !entityModifiedTimeDTO.isEmpty()) {
				if (entityModifiedTimeDTO == null
						|| entityModifiedTimeDTO.isEmpty()) {
					printLog.d("survey list", "data check survey list is blank this course does not have survey");
				} else {
					// These are global progress counters: with 3 entries, totalDataSize is 3 and
					// currentDownloadIndex steps through 1, 2 and 3 as each detail request is
					// started.
					ApplicationUtil.totalDataSize = entityModifiedTimeDTO.size();
					for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
						ApplicationUtil.currentDownloadIndex = i + 1;
						String entityId = entityModifiedTimeDTO.get(i).getEntityId();
						printLog.d("survey list", "data check survey list value in response is--> " + entityId);
						// An entity id of "-1" marks that the server has no survey list. The entry
						// counts as received instead of starting a detail request, and the worker
						// unsubscribes and reports success only once every entry is received.
						if (entityId != null && entityId.equals("-1")) {
							printLog.d("survey list","survey list not exist on server for entityId===> " + entityId);
							// This block locks the same monitor as the synchronized callbacks, so
							// the flag update and the completion check cannot interleave with a
							// detail result arriving on another thread.
							synchronized (this) {
								entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
								if (checkSurveyDetailSyncStatus()) {
									SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(SurveyQuestionSyncService.this);
									SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(SurveyQuestionSyncService.this);
								}
							}
						} else {
							try {
								// Each entity gets its own detail service instance, which is given
								// its entity id and context and then prepared with setInput before
								// the start event is fired.
								INetworkService instance = SyncManager.getSyncManagerInstance().getSyncInstance(SurveyQuestionDetailSyncService.class);
								if (instance != null) {
									instance.setEntityID(entityId);
									instance.setContext(getContext());
									instance.setInput();
								}
								// The start event comes back to startInternalNetworkHit, which
								// hands the detail service to the sync queue.
								SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(instance);
							} catch (Exception e) {
								exceptionMessage = e;
								networkFailedMessage = serviceName + serviceURL;
								throw e;
							}
						}
					}
				}
			} else{
				// An empty or unparsable list leaves no detail responses to wait for, so the
				// worker finishes successfully at once.
				printLog.d("survey list", "data check course list is blank for survey");
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(SurveyQuestionSyncService.this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(SurveyQuestionSyncService.this);
			}
		}
			catch(Exception e){
			networkFailedMessage = serviceName+serviceURL;
			throw e;
		}

	}

	@Override
	public void startInternalNetworkHit(
			INetworkService subscriberInternalNetworkService) {
		// Only the survey question detail service is queued; start events from other services are
		// ignored by this worker.
		if (subscriberInternalNetworkService.getServiceName() != null
				&& subscriberInternalNetworkService.getServiceName().equals(
						"local_melimucourse_get_survey_question_detail")) {
			SyncQueueManager
					.getSyncQueueManagerInstance()
					.startInternalNetworkHit(subscriberInternalNetworkService);
		}
	}

	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService subscriberInternalNetworkService) {
		try {
			if (subscriberInternalNetworkService.getServiceName() != null
					&& subscriberInternalNetworkService.getServiceName()
							.equals("local_melimucourse_get_survey_question_detail")) {
				SurveyQuestionListArrayDTO surveyQuestionListArr = (SurveyQuestionListArrayDTO) subscriberInternalNetworkService
						.getServiceResponse();
				if(entityModifiedTimeDTO!=null && entityModifiedTimeDTO.size() > 0) {
					// The entry is marked as received before validation, so it counts toward
					// completion even when saving is skipped or fails.
					int index = setDetailResponseReceived(subscriberInternalNetworkService);
					if(index>-1) {
						String courseID = entityModifiedTimeDTO.get(index).getCourseId();
						String entityModifiedTime = entityModifiedTimeDTO.get(index).getEntityModifiedTime();
                        String entityId = entityModifiedTimeDTO.get(index).getEntityId();
						// Questions are saved only when the status is "success" and the locally
						// computed checksum matches the server checksum. A mismatch skips the save
						// but still counts the entry as done.
						if (surveyQuestionListArr != null && surveyQuestionListArr.getStatus().trim().equals("success") && surveyQuestionListArr.getServerDataLocalChecksum() != null && surveyQuestionListArr.getServerDataLocalChecksum().trim().equals(surveyQuestionListArr.getServerChecksum())) {
                            printLog.d("Entity Id ","Entity Id -----> "+entityId);
                            if (surveyQuestionListArr != null && surveyQuestionListArr.getSurveyId().equals(entityId)) {
								boolean result = DBAdapter.getDBAdapterInstance(context).saveSurveyQuestion(surveyQuestionListArr, entityId, courseID, getContext());
								if (result) {
									ContentValues serverCheckSum = new ContentValues();
									serverCheckSum.put("survey_question_checksum", surveyQuestionListArr.getServerChecksum());
									printLog.d("course content sync ","survey question updated checksum updated value is---->" + surveyQuestionListArr.getServerChecksum());
									// The stored checksum is updated only for a non-blank value
									// other than "0". For example, a server checksum of "0" leaves
									// the survey row's checksum as it was.
									if (surveyQuestionListArr.getServerChecksum() != null && !surveyQuestionListArr.getServerChecksum().trim().equals("") && !surveyQuestionListArr.getServerChecksum().trim().equals("0")) {
										ApplicationUtil.getInstance().updateDataInDB("survey", serverCheckSum, context, "questionnaire_survey_id" + " = ?", new String[]{entityId});
										printLog.d("course content sync ","survey question updated checksum is in update course----" + ">" + surveyQuestionListArr.getServerChecksum());
										workerSuccessMessage = "local_melimucourse_get_survey_questions_List " + entityModifiedTime;
									} else {//0 case
										printLog.d("course content sync ", "survey question updated survey value is 0");
									}
								} else {
									// A failed save only records the failure message; the entry
									// stays marked as received, so completion is not blocked.
									networkFailedMessage = serviceName + subscriberInternalNetworkService.getServiceURL();
								}
							}
						} else {//server checksum is different
							printLog.d("Survey checksum mismatch","Survey checksum save topic is not  called log message");
							printLog.d("survey list","survey list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_survey_questions_List " + entityModifiedTime + "Survey checksum save topic is not  called log message";
						}
						// The check runs after every detail result, and only the last outstanding
						// entry can make it true.
						boolean isEntitySynced = checkSurveyDetailSyncStatus();
						if (isEntitySynced) {
							SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(SurveyQuestionSyncService.this);
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(SurveyQuestionSyncService.this);
						} else {//else isEntitySynced
							printLog.d("course sync detail sync ", "else network succeed");
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception in this handler is reported as an internal network failure, but the
			// entry may already have been flagged as received.
			networkFailedMessage = subscriberInternalNetworkService.getServiceName() + subscriberInternalNetworkService.getServiceURL();
			exceptionMessage=e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
		}
	}

	/**
	 * Returns true only when the list is non-empty and every entry's flag equals "true", stopping
	 * at the first entry that is not. For example, flags [true, null, true] give false at index 1,
	 * and a null or empty list gives false.
	 */
	private boolean checkSurveyDetailSyncStatus() {
		boolean isSynced = false;
		if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				EntityIdArrDTO courseChecksum = entityModifiedTimeDTO.get(i);
				if (courseChecksum.getDetailResponseReceived()!=null && courseChecksum.getDetailResponseReceived().equals("true")) {
					isSynced = true;
				} else {
					isSynced = false;
					break;
				}
			}
		}
		return isSynced;
	}

	/**
	 * Marks only the first entry whose entity id matches and returns its index, or -1 when no
	 * entry matches. A later entry with the same id is never marked.
	 */
	private int setDetailResponseReceived(INetworkService subscriberInternalNetworkService) {
		if (entityModifiedTimeDTO != null) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				EntityIdArrDTO courseChecksum = entityModifiedTimeDTO.get(i);
				if (subscriberInternalNetworkService.getEntityId().equals(
						(courseChecksum.getEntityId()))) {
					entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public void setServiceResponse(Object obj) {
	}

	@Override
	public void setServiceURL(String sURL) {
		serviceURL = sURL;
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
			boolean isSuccess) {
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}

	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}

	@Override
	public String getWorkerServiceName() {
		return serviceName;
	}

	@Override
	public String getWorkerServiceURL() {
		return serviceURL;
	}

	@Override
	public Context getWorkerContext() {
		return context;
	}

	@Override
	public Exception getException() {
		return exceptionMessage;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService subscriberInternalNetworkService) {
		if (subscriberInternalNetworkService.getServiceName()!=null && subscriberInternalNetworkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {
			networkFailedMessage=subscriberInternalNetworkService.getServiceName() + subscriberInternalNetworkService.getServiceURL();
			setDetailResponseReceived(subscriberInternalNetworkService);
			boolean isRatingSynced = checkSurveyDetailSyncStatus();
			if(isRatingSynced) {
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(SurveyQuestionSyncService.this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(SurveyQuestionSyncService.this);
			}
		}
	}
}
