/*
 * Syncs the user's quiz question banks in two phases on the same worker object. The first run
 * builds a request from locally stored categories and checksums, fetches the server's category
 * list and keeps it in responseObj. A later run, once responseObj is set, parses that list into
 * entityModifiedTimeDTO and starts one detail network service per category. Each detail result
 * arrives through internalNetworkSucceed or internalNetworkFailed, which mark its entry answered.
 * When every entry is answered, the worker unsubscribes and fires worker success. The callbacks
 * are synchronized because they share entityModifiedTimeDTO.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizQuestionListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the queued worker (Runnable) and as the listener for the internal detail-service
 * events it starts.
 */
public class QuizQuestionBankSyncService extends SyncBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * Holds the list response from the server; once it is non-null, processCommand moves from
	 * fetching to processing.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * One entry per category returned by the server, each with an id, a modified time and a
	 * "detail response received" flag; completion is judged on this list alone.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;

	public QuizQuestionBankSyncService() {
		entityClassName = QuizQuestionBankSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_category_questions_List";
		// Subscribing here lets detail-service callbacks reach this object; each path that ends
		// the worker unsubscribes before firing its final event.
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
			// Second phase: the list has already been fetched, so parse it and start the detail
			// requests.
			if (responseObj != null) {
				// This is for Quiz question bank list
				getQuizQuestionBankDetail();
			} else {
				// Input parameters are set only when createRequestParams found local categories;
				// without them there is nothing to ask for, so the worker succeeds at once.
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {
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
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			// An exception in either phase is reported as a network failure of this worker.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	@Override
	protected void createRequestParams() {
		// for Quiz question bank
		String reqStr = createDataString();
		// An empty data string means no local categories; no URL or parameters are set, and
		// processCommand then treats the sync as having nothing to do.
		if (reqStr != null && !reqStr.isEmpty()) {
			printLog.d("Quiz question bank list detail",
					"data check Survey list is--> "
							+ reqStr);
			Map<String, String> reqMap = new HashMap<String, String>();
			reqMap.put("wsfunction", "local_melimucourse_get_category_questions_List");
			reqMap.put("data", reqStr);
			reqMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			reqMap.put("timestamp", "" + lgnDTO.getTimeStamp());

			// The GET-style URL repeats the map's values with quoted values; it is also what
			// failure messages combine with serviceName.
			String str = ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken="
					+ ApplicationUtil.accessToken + "&moodlewsrestformat=json";
			str += "&wsfunction='local_melimucourse_get_category_questions_List'&data='"
					+ reqStr
					+ "'&localdevicetoken='"
					+ lgnDTO.getLocalDeviceToken()
					+ "'&timestamp='"
					+ lgnDTO.getTimeStamp() + "'";
			setServiceURL(str);
			setInputParameters(reqMap);
		}
	}

	public void getQuizQuestionBankDetail() throws Exception {
		try {
			entityModifiedTimeDTO = JSONFactory.getInstance()
					.parseQuizQuestionBankModifiedTimeResponse(
							(HTTPResponseDTO) responseObj);

			// A null or empty list ends the worker with success, because no detail callbacks will
			// follow.
			if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
			} else {
				printLog.d("Quiz list", "data check course list is blank for Quiz");
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
				return;
			}

			if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
				ApplicationUtil.totalDataSize = entityModifiedTimeDTO.size();
				// Records whether any real id launched a detail request; if every entry is "-1",
				// no callback will ever arrive, so success must be fired below.
				boolean detailStarted = false;
				
				for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
					String entityId = entityModifiedTimeDTO.get(i).getEntityId();
					printLog.d("quiz list", "data check quiz list value in response is--> "
									+ entityId);
					// An id of "-1" means the list does not exist on the server. The entry is
					// marked as answered, and the loop still goes on through the remaining
					// entries.
					if(entityId != null && entityId.equals("-1")){
						entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
						printLog.d("quiz list",
								"quiz list not exist on server for entityId===> "
										+ entityId);
					}else{
						detailStarted = true;
						try {
							// Each category gets its own service instance, tagged with module type
							// "quizquestionbank" and the category id; the callbacks here filter on
							// these values.
							INetworkService quizqbSyncInstance = null;
							quizqbSyncInstance = SyncManager
									.getSyncManagerInstance()
									.getSyncInstance(
											QuizQuestionBankDetailSyncService.class);

							if (quizqbSyncInstance != null) {
								quizqbSyncInstance.setModuleType("quizquestionbank");
								quizqbSyncInstance
										.setEntityID(entityId);
								quizqbSyncInstance.setContext(getContext());
								quizqbSyncInstance.setInput();
							}
							SyncEventManager
									.getSyncEventManagerInstance()
									.fireEventStartInternalNetworkService(
											quizqbSyncInstance);
						} catch (Exception e) {
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							// Rethrown so processCommand reports a network failure; detail
							// requests already started stay in flight.
							throw e;

						}
					}
				}
				if (!detailStarted) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			} else {
				printLog.d("Quiz list", "data check Quiz list is blank this course does not have Quiz");
			}
		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkSubscriber) {
		// Only detail requests of this service and module type are queued; events for any other
		// service are ignored.
		if(networkSubscriber.getServiceName() != null){
			if (networkSubscriber.getServiceName().equals(
					"local_melimucourse_get_quiz_question_detail") && 
					networkSubscriber.getModuleType().equals("quizquestionbank")) {
				SyncQueueManager.getSyncQueueManagerInstance()
						.startInternalNetworkHit(networkSubscriber);
			}
		}

	}

	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService networkSubscriber) {
		ContentValues contentValue;
		try {
			if (networkSubscriber.getServiceName() != null
					&& networkSubscriber.getServiceName().equals(
							"local_melimucourse_get_quiz_question_detail") && 
							networkSubscriber.getModuleType().equals("quizquestionbank")) {
				QuizQuestionListArrayDTO measDTO = (QuizQuestionListArrayDTO) networkSubscriber
						.getServiceResponse();
				if (entityModifiedTimeDTO != null
						&& entityModifiedTimeDTO.size() > 0) {
					// Marks the matching entry answered and returns its index, or -1 when the id
					// is not in the list.
					int updateTimePosition = setDetailResponseReceived(networkSubscriber);
					if (updateTimePosition > -1) {
						String modifiedTime = entityModifiedTimeDTO.get(
								updateTimePosition).getEntityModifiedTime();
						// Data is saved only when the status is "success" and the checksum
						// computed locally from the response text equals the server checksum;
						// otherwise nothing is stored, but the entry still counts as answered.
						if (measDTO != null
								&& measDTO.getStatus().trim()
										.equals("success")
								&& measDTO.getServerDataLocalChecksum() != null
								&& measDTO.getServerDataLocalChecksum().trim()
										.equals(measDTO.getServerChecksum())) {
							printLog.d("course content sync ",
									"quiz list values save course is called is---status is--->"
											+ measDTO.getStatus());
							if (DBAdapter.getDBAdapterInstance(context)
									.saveQuizQuestionBank(measDTO, "0", context)) {
								
								contentValue = new ContentValues();
								contentValue.put("ques_bank_checksum",
										measDTO.getServerChecksum());
								// The stored checksum is updated only if a row for this category
								// already exists; that checksum is what createDataString sends on
								// the next sync.
								ArrayList<ArrayList<String>> uploadedDataList = ApplicationUtil
										.getInstance().uploadListFromDB("question_bank_data",
												new String[] {"ques_bank_checksum"},
												"category_id ="
														+ quoteSqlString(networkSubscriber.getEntityId()), context);
							
								if (uploadedDataList != null
										&& !uploadedDataList.isEmpty()) {
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"question_bank_data",
													contentValue,
													context,
													"category_id =" + quoteSqlString(networkSubscriber.getEntityId()), null);
									
									workerSuccessMessage = "local_melimucourse_get_quizzes_List "
											+ modifiedTime;
								}
								else{
									printLog.d("course content sync ",
											"Quiz questions randomization updated survey value is 0");
								}
							} else {
								workerFailedMessage = "local_melimucourse_get_quizzes_List "
										+ modifiedTime;
							}
						} else {
							printLog.d("course content sync ",
									"topic list values save course is not  called");
							workerSuccessMessage = "local_melimucourse_get_quizzes_List "
									+ modifiedTime
									+ "Survey checksum save topic is not  called log message";
						}

					} else if (updateTimePosition == -1) {
						// A response whose id is not in the list ends the worker as failed.
						MLog.warn("quiz question bank response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}
					// Checked after every response, so whichever detail arrives last completes the
					// worker.
					if (checkQuizDetailSyncStatus()) {
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					}else{
						printLog.d("course sync detail sync ",
								"else network succeed");
					}
				}
			}

		} catch (Exception e) {
			// Any error while saving is reported as a failure of that detail service.
			networkFailedMessage = networkSubscriber.getServiceName()
					+ networkSubscriber.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(networkSubscriber);
		}

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkSubscriber) {
		try {
			if (networkSubscriber.getServiceName() != null
					&& networkSubscriber.getServiceName().equals(
							"local_melimucourse_get_quiz_question_detail")
					&& networkSubscriber.getModuleType().equals("quizquestionbank")) {

				networkFailedMessage = networkSubscriber.getServiceName()
						+ networkSubscriber.getServiceURL();

				// A failed detail is marked as answered so the worker can finish.
				setDetailResponseReceived(networkSubscriber);

				// Same completion check as on success, so failed details do not block the worker.
				if (checkQuizDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			networkFailedMessage = networkSubscriber.getServiceName()
					+ networkSubscriber.getServiceURL();
			// An error here fails the whole worker.
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	private static String quoteSqlString(String value) {
		// Escapes and single-quotes the value for use in a WHERE clause, e.g. 12 becomes '12' and
		// O'x becomes 'O''x'; a null becomes the text "null".
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns true only when the list is non-empty and every entry is flagged "true"; it stops at
	 * the first unanswered entry, and a null or empty list gives false.
	 */
	private boolean checkQuizDetailSyncStatus() {
		boolean isDetailResponseReceived = false;
		if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
			
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				EntityIdArrDTO entityDTO = entityModifiedTimeDTO.get(i);

				if (entityDTO.getDetailResponseReceived() != null && entityDTO.getDetailResponseReceived() != null && entityDTO.getDetailResponseReceived().equals("true")) {
					isDetailResponseReceived = true;
				} else {
					isDetailResponseReceived = false;
					return isDetailResponseReceived;
				}
			}
		}
		return isDetailResponseReceived;
	}
	/**
	 * Only the first entry whose id matches is flagged; returns -1 when the list is null or
	 * nothing matches.
	 */
	private int setDetailResponseReceived(INetworkService networkSubscriber) {
		if (entityModifiedTimeDTO != null) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				EntityIdArrDTO entityDTO = entityModifiedTimeDTO.get(i);

				if (networkSubscriber.getEntityId().equals(
						entityDTO.getEntityId())) {
					entityModifiedTimeDTO.get(i).setDetailResponseReceived(
							"true");
					return i;
				}
			}
		}else {
			return -1;
		}
		return -1;
	}

	/**
	 * Left empty because the list response is kept in responseObj instead.
	 */
	@Override
	public void setServiceResponse(Object responseObject) {

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void setServiceURL(String url) {
		this.serviceURL = url;
	}

	/**
	 * Builds the request data from categories in the current user's quizzes, one
	 * "category_id,is_sub_category,checksum" a row, joined by "|||". For example, the rows
	 * (12, 1, abc) and (15, 0, def) give "12,1,abc|||15,0,def".
	 */
	public String createDataString() {
		String reqStr = "";
		String checkSumStr = "";
		ArrayList<ArrayList<String>> uploadedDataList = null;
		// DISTINCT over all three columns, so a category shared by several of the user's quizzes
		// appears once unless its flag or checksum differs.
		String selectQuery = "SELECT DISTINCT qbd.category_id, qbd.is_sub_category, qbd.ques_bank_checksum "
				+ "FROM question_bank_data qbd "
				+ "JOIN quiz_user qu ON (qu.user_id = '" + ApplicationUtil.userId+ "' AND qu.quiz_server_id = qbd.quiz_id)";
		
		uploadedDataList = ApplicationUtil.getInstance()
				.selectListFromQuery(selectQuery, context);

		if (uploadedDataList != null && uploadedDataList.size() > 0) {
			for (int i = 0; i < uploadedDataList.size(); i++) {
				ArrayList<String> innerList = uploadedDataList.get(i);

				String strCatId = innerList.get(0); 
				String isSubcategory = innerList.get(1);
				String checkSum = innerList.get(2);
				checkSumStr += checkSum;
				// The separator is added only before rows after the first, so a single row yields
				// no "|||".
				reqStr += (reqStr.isEmpty() ? "" : "|||") + strCatId+","+isSubcategory+","+checkSum;
			}
		}
		return reqStr;
	}

	@Override
	public void updateFileProgress(INetworkService networkSubscriber,
			boolean isProgress) {
		
	}

	@Override
	public Object getServiceResponse() {
		// Returns null; the list response is held privately in responseObj.
		return null;
	}

}
