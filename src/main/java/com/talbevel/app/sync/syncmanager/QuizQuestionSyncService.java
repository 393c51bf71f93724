/*
 * Synchronises locally stored quiz questions with the server in two stages. processCommand first
 * sends every known quiz id, with its stored question checksum, to the list service. Once that
 * response is stored, a later run parses it into one entry per quiz and starts a
 * QuizQuestionDetailSyncService for each quiz still on the server. Detail results come back
 * through internalNetworkSucceed and internalNetworkFailed, which save the questions, update the
 * stored checksum and flag the entry as received in the shared entityModifiedTimeDTO list. The
 * worker unsubscribes and reports success only when every entry in that list is flagged, so no
 * callback can finish it before the list is parsed.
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
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuizQuestionSyncService extends SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {

	/**
	 * Null until the list service answers; a non-null value makes the next processCommand call
	 * parse the stored response instead of fetching again.
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * One entry per quiz from the list response, each carrying ids, modified time and a "true"
	 * flag once its detail response arrives; the detail callbacks read and write it, which is why
	 * they are synchronized.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;

	public QuizQuestionSyncService() {
		entityClassName = QuizQuestionSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_quiz_questions_List";
		// Subscribing here means detail-service events reach this instance from construction until
		// one of the unsubscribe calls that end the worker.
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}
	
	/**
	 * run() is a overridden method in java.lang.Runnable (This interface needs
	 * to be implemented by any class whose instances are intended to be
	 * executed by a thread)
	 */
	@Override
	public void run() {
		processCommand();
	}

	/**
	 * processCommand() gets the response from server, or processes it once
	 * it has been received.
	 */

	protected void processCommand() {
		try {

			// Second stage: the list response was fetched by an earlier call and is now parsed.
			if (null != responseObj) {

				getQuizQuestionData();

			} else if (null == getInputParameters()
					|| getInputParameters().equals("")) {

				// Null input parameters mean createRequestParams found no quiz rows to send, so
				// the worker ends successfully without a network call.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);

			} else {

				// The raw response is kept in responseObj so that a later call to processCommand
				// takes the parsing branch.
				responseObj = getResponseFromServer();
				
				// A null response ends the worker as a network failure and stops listening for
				// detail events.
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}

			}

		} catch (Exception e) {
			// Any exception, including one rethrown from getQuizQuestionData, ends the worker as a
			// network failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	/**
	 * createRequestParams() builds the request parameters and service URL
	 * from the locally stored quiz ids and question checksums.
	 * 
	 * Part of webservice call.
	 * 
	 * @return void.
	 */
	@Override
	protected void createRequestParams() {

		// An empty string means no quiz rows, and the parameters are then left unset, which
		// processCommand treats as nothing to sync.
		String data = createDataString();
		if (data != null && !data.isEmpty()) {

			printLog.d("Survey list detail", "data check Survey list is--> " + data);

			Map<String, String> params = new HashMap<String, String>();

			
			params.put("wsfunction", "local_melimucourse_get_quiz_questions_List");
			params.put("data", data);
			params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			params.put("timestamp", lgnDTO.getTimeStamp()+"");
			// The URL repeats the params map values as query arguments and adds the access token.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken="
					+ ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction="
					+ "local_melimucourse_get_quiz_questions_List" + "&data="
					+ data +"&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken() +"&timestamp="
					+ lgnDTO.getTimeStamp());

			setInputParameters(params);

		}
	}
	
		
	/**
	 * Starts the detail fetches but does not wait for them; completion is detected later in the
	 * callbacks through checkQuizDetailSyncStatus.
	 */
	public void getQuizQuestionData() throws Exception {
		String entityId;

		try {

			// A null or empty parse result means there is nothing on the server to fetch, and the
			// else branch ends the worker as succeeded at once.
			entityModifiedTimeDTO = JSONFactory.getInstance()
					.parseQuizQuestionModifiedTimeResponse(
							(HTTPResponseDTO) responseObj);

			if (null != entityModifiedTimeDTO
					&& !entityModifiedTimeDTO.isEmpty()) {

				// The published count includes "-1" entries, which never start a detail service.
				ApplicationUtil.totalDataSize = entityModifiedTimeDTO.size();
				for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {

					entityId = entityModifiedTimeDTO.get(i).getEntityId();

					printLog.d("quiz list",
							"data check quiz list value in response is--> "
									+ entityId);

					// "-1" means the quiz does not exist on the server. The entry counts as
					// received, and the worker unsubscribes and succeeds only once every entry is
					// received.
					if (entityId != null && entityId.equals("-1")) {

						printLog.d("quiz list",
								"quiz list not exist on server for entityId===> "
										+ entityId);

						// Locks on this instance, the same monitor the synchronized detail
						// callbacks use, so this flag and completion check cannot interleave with
						// a callback updating the list.
						synchronized (this) {
							entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
							if (checkQuizDetailSyncStatus()) {
								SyncEventManager.getSyncEventManagerInstance()
										.unSubscribeFromSyncInternalNetworkEvent(this);
								SyncEventManager.getSyncEventManagerInstance()
										.fireEventWorkerSucceed(this);
							}
						}
					}

					else {

						try {

							// Each entry other than "-1" gets a detail service configured with
							// module type "quizquestion" and its entity id;
							// startInternalNetworkHit and the callbacks filter and match on
							// exactly those values.
							INetworkService quizquestiondetailSyncService = SyncManager
									.getSyncManagerInstance().getSyncInstance(
											QuizQuestionDetailSyncService.class);

							if (quizquestiondetailSyncService != null) {
								quizquestiondetailSyncService
										.setModuleType("quizquestion");
								quizquestiondetailSyncService.setEntityID(entityId);
								quizquestiondetailSyncService.setContext(context);
								quizquestiondetailSyncService.setInput();
							}

							// Detail services are started through the event manager rather than
							// run directly; startInternalNetworkHit below handles services with
							// this name and module type by queuing them.
							SyncEventManager.getSyncEventManagerInstance()
									.fireEventStartInternalNetworkService(
											quizquestiondetailSyncService);

						} catch (Exception e) {
							// A failure while starting a detail service is recorded and rethrown,
							// which aborts the loop so later entries are not started;
							// processCommand then reports a network failure.
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
							throw e;
						}

					}
				}
			} else {
				printLog.d("Quiz list", "data check course list is blank for Quiz" );

				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
			}
		} catch (Exception e) {

			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}

	/**
	 * Queues the quiz question detail service when its internal network hit
	 * is started.
	 * 
	 * @param networkService
	 *            Instance of INetworkService
	 */
	@Override
	public void startInternalNetworkHit(INetworkService networkService) {

		// Only the quiz question detail service with module type "quizquestion" is queued; events
		// for other services are ignored here.
		if (networkService.getServiceName() != null
				&& networkService.getServiceName().equals(
						"local_melimucourse_get_quiz_question_detail")
				&& networkService.getModuleType().equals("quizquestion")) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(networkService);
		}
	}

	/**
	 * Handles one finished detail service: flags its entry as received, saves the questions when
	 * the response is valid, and ends the worker once every entry is flagged.
	 */
	@Override
	public synchronized void internalNetworkSucceed(
			INetworkService networkService) {
		try {
			String entityModifiedTime = null, entityId = null, courseId = null, topicId = null;

			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_melimucourse_get_quiz_question_detail")
                    && networkService.getModuleType().equals("quizquestion")) {

				QuizQuestionListArrayDTO quizQuestionListArrayDTO = (QuizQuestionListArrayDTO) networkService
						.getServiceResponse();

				if (entityModifiedTimeDTO != null
						&& entityModifiedTimeDTO.size() > 0) {
					// The flag is set first, so the entry counts as received even if the response
					// is rejected below; -1 means no entry matches the service's entity id, and
					// the completion check still runs.
					int position = setDetailResponseReceived(networkService);

					if (position > -1) {

						entityModifiedTime = entityModifiedTimeDTO
								.get(position).getEntityModifiedTime();
						courseId = entityModifiedTimeDTO.get(position)
								.getCourseId();
						topicId = entityModifiedTimeDTO.get(position).getTopicId();
						entityId = entityModifiedTimeDTO.get(position)
								.getEntityId();

						// Questions are saved only for a "success" status whose trimmed local
						// checksum equals the server checksum; a null status throws and is
						// reported as an internal network failure by the catch below.
						if (quizQuestionListArrayDTO != null
                                && quizQuestionListArrayDTO.getStatus().trim()
                                .equals("success")
								&& quizQuestionListArrayDTO
										.getServerDataLocalChecksum() != null
                                && quizQuestionListArrayDTO
                                .getServerDataLocalChecksum().trim()
                                .equals(quizQuestionListArrayDTO.getServerChecksum())) {
							// The response must belong to the quiz this entry asked for; a
							// mismatch skips saving but still sets workerSuccessMessage.
							if (quizQuestionListArrayDTO.getQuizId().equals(entityId)) {
								printLog.d("course content sync ",
										"quiz list values save course is called is---status is--->"
												+ quizQuestionListArrayDTO
														.getStatus());

								if (DBAdapter.getDBAdapterInstance(context)
										.saveQuizQuestion(
												quizQuestionListArrayDTO,
												entityId, courseId, topicId, context)) {
									// After a successful save, the quiz row's stored checksum
									// becomes the server checksum, so the next createDataString
									// sends the new value.
									ContentValues values = new ContentValues();
									values.put(
											"quiz_question_checksum",
											quizQuestionListArrayDTO
													.getServerChecksum());

									ArrayList<ArrayList<String>> topicList;
									// Non-student builds ignore rows marked 'D'; in both cases the
									// lookup only checks that a quiz row exists before it is
									// updated.
									if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
										String[] selectColumns = { "quiz_question_checksum" };

										String wherequery = "quiz_server_id"
												+ " ="
												+ DatabaseUtils.sqlEscapeString(entityId)
												+ " and "
												+ "edit_or_delete"
												+ "!='D'";
										topicList = ApplicationUtil.getInstance()
												.uploadListFromDB(
														"quiz",
														selectColumns, wherequery, context);
									} else {
										String[] selectColumns = { "quiz_question_checksum" };

										String wherequery = "quiz_server_id"
												+ " =" + DatabaseUtils.sqlEscapeString(entityId);

										topicList = ApplicationUtil.getInstance()
												.uploadListFromDB("quiz",
														selectColumns, wherequery, context);
									}
									// The update runs only when the lookup found a row; an empty
									// result is logged and the checksum is left as it was.
									if (topicList != null && !topicList.isEmpty()) {

										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"quiz",
														values,
														context,
														"quiz_server_id"
																+ " =" + DatabaseUtils.sqlEscapeString(entityId),
														null);
									} else {
										printLog.d("course content sync ",
												"quiz question updated survey value is 0");
									}

								}

								else {
									workerFailedMessage = "local_melimucourse_get_quiz_question_detail"
											+ " == "
											+ "serviceURL"
											+ entityModifiedTime
											+ "Quiz Question checksum save topic is not  called log message";
								}
							}
							workerSuccessMessage = "local_melimucourse_get_quiz_question_detail"
									+ " " + entityModifiedTime;
						} else {

							printLog.d("course content sync ",
									"topic list values save course is not  called");
							workerSuccessMessage = "local_melimucourse_get_quiz_question_detail"
									+ " "
									+ entityModifiedTime
									+ "Quiz Question checksum save topic is not  called log message";
						}

					}

					// Example: with three entries flagged true, null, true, the check fails at the
					// second and the worker keeps waiting; when the last one arrives, the worker
					// unsubscribes and succeeds.
					if (checkQuizDetailSyncStatus()) {
						SyncEventManager.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerSucceed(this);
					} else {
						printLog.d("course sync detail sync ",
								"else network succeed quiz question sync");
					}

				}
			}
		} catch (Exception e) {

			// An exception fails only this detail service, not the worker, and its entry may
			// already be flagged.
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(networkService);
		}

	}

	/**
	 * This method checks whether a detail response was received for every
	 * quiz.
	 * 
	 * @return boolean true if all detail responses were received
	 */
	private boolean checkQuizDetailSyncStatus() {
		EntityIdArrDTO entityIdDTO;
		// Stays false for a null or empty list, so the worker cannot finish before the list
		// response is parsed; otherwise it is true only if every flag equals "true", and the loop
		// stops at the first entry that is not.
		boolean status = false;
		if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {

			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
				entityIdDTO = entityModifiedTimeDTO.get(i);

				if (null != entityIdDTO.getDetailResponseReceived()
						&& entityIdDTO.getDetailResponseReceived().equals(
								"true")) {

					status = true;

				} else {

					status = false;
					break;
				}
			}
		}
		return status;
	}

	/**
	 * This method is for api response received status.
	 * 
	 * @param networkService
	 *            Instance of INetworkService
	 * 
	 * @return int which mean position of response received in ArrayList of
	 *         entityIdDTO
	 */
	private int setDetailResponseReceived(INetworkService networkService) {
		EntityIdArrDTO entityIdDTO;

		if (entityModifiedTimeDTO != null) {
			for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {

				entityIdDTO = entityModifiedTimeDTO.get(i);

				// Only the first entry whose id equals the service's entity id is flagged and its
				// index returned; later entries with the same id are left as they were.
				if (networkService.getEntityId().equals(
						entityIdDTO.getEntityId())) {

					entityModifiedTimeDTO.get(i).setDetailResponseReceived(
							"true");
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * setServiceURL
	 * 
	 * @param url
	 *            full qualified url of service.
	 * @return void
	 */
	@Override
	public void setServiceURL(String url) {
		serviceURL = url;
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean status) {
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_melimucourse_get_quiz_question_detail")
					&& networkService.getModuleType().equals("quizquestion")) {
				
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				
				// A failed detail still counts as received, so one failed quiz does not keep the
				// worker from finishing.
				setDetailResponseReceived(networkService);
				
				if (checkQuizDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}

			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			// An exception while handling the failure ends the whole worker as failed.
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	
	/**
	 * createDataString
	 * 
	 * @return data string of "quizId,checksum" pairs separated by "|||".
	 */
	public String createDataString() {
		String data = "";
		String entityId = "", checksum="";
		
		ArrayList<ArrayList<String>> quizQuestionList;
		// Non-student builds send only quiz rows that are not marked 'D' and whose isSync is not
		// '0'; student builds send every quiz row.
		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student")) {
			
			String[] selectColumns = { "quiz_server_id",
					"quiz_question_checksum" };
			String wherequery = "edit_or_delete" + "!='D' and " 
					+ "isSync" + " !='0'";
			
			quizQuestionList = ApplicationUtil.getInstance().uploadListFromDB(
					"quiz", selectColumns, wherequery,
					context);
			
		} else {
			String[] selectColumns = { "quiz_server_id",
					"quiz_question_checksum" };
			quizQuestionList = ApplicationUtil.getInstance()
					.uploadListFromDB("quiz", selectColumns,
							null, context);

		}

		if (quizQuestionList != null && quizQuestionList.size() > 0) {

			for (int i = 0; i < quizQuestionList.size(); i++) {
				ArrayList<String> list = quizQuestionList.get(i);
				// Column 0 is the quiz id and column 1 the checksum, following the selectColumns
				// order.
				entityId = list.get(0);
				checksum += list.get(1);
				data += entityId + ",";
				data += list.get(1) + "|||";

			}

			// Drops the trailing "|||". For example, rows (12, "abc") and (15, "def") build
			// "12,abc|||15,def|||", which becomes "12,abc|||15,def"; with no rows, data stays "".
			data = (data != null && data.length() > 3) ? data.substring(0,
					(data.length() - 3)) : data;
		}

		return data;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object obj) {

	}

	
}
