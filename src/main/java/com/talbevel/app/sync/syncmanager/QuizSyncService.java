/*
 * Keeps the local "quiz", "quiz_user" and "sync_image" tables in line with the server's quiz list
 * for the user's enrolled courses. createRequestParams turns the quizzes already stored per course
 * into the request data, and processCommand sends it or, on a later run, hands the parsed list to
 * getQuizDetail. Detail and module-lock services started from there report back through
 * startInternalNetworkHit, internalNetworkSucceed and internalNetworkFailed. These share
 * entityModifiedTimeDTO, marking entries and saving each accepted detail with saveQuizzes, while
 * checkQuizDetailSyncStatus decides when the worker is done. The internal network subscription
 * made in the constructor is dropped before the worker reports success from processCommand or from
 * the completion checks.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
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
 * Sync worker for the quiz list, run twice. The first run fetches the list from the server. The
 * second run, once responseObj is set, parses that list and starts one detail service per quiz
 * plus one module-lock service. The worker finishes only when every list entry has a detail
 * response; a "-1" entry counts as one.
 */
public class QuizSyncService extends SyncBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {

	/**
	 * Null selects the fetch step in processCommand; once getResponseFromServer fills it, the next
	 * run casts it to HTTPResponseDTO in getQuizDetail.
	 */
	private Object responseObj = null;

	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * Parsed list entries, filled in getQuizDetail. Each holds an entity id, a modified time,
	 * topic fields and a received flag set to "true" once its detail response, success or failure,
	 * has been handled. The synchronized callbacks read and mark it.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;


	/**
	 * Handed to the module-lock service as its client received count; no code here changes it from
	 * 0.
	 */
	long clientreceivedCount = 0;
	long totalCount = 0;

	/**
	 * Subscribing here routes the results of dependent services to this instance's internalNetwork
	 * callbacks, so it must happen before getQuizDetail starts any of them.
	 */
	public QuizSyncService() {
		entityClassName = QuizSyncService.class.getSimpleName();
		serviceName = "local_melimucourse_get_quizzes_List";
		SyncEventManager.getSyncEventManagerInstance()
				.subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}

	/**
	 * Each run performs one step of processCommand, either the list fetch or the fan-out over the
	 * fetched list.
	 */
	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Chooses the step from responseObj. Failures go to fireEventNetworkFailed, and an exception
	 * thrown by getQuizDetail ends up in the catch below as well.
	 */
	protected void processCommand() {
		try {
			if (responseObj != null) {
				getQuizDetail();
			} else {
				// createRequestParams sets input parameters only for a non-empty data string.
				// Missing parameters therefore mean there are no enrolled courses to ask about,
				// and the worker succeeds without a server call.
				if (getInputParameters() == null || getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager
							.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					return;
				}
				// Keeping the response makes the next run parse it instead of fetching again.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager
							.getSyncEventManagerInstance().fireEventNetworkFailed(this);
					return;
				}else
					networkSuccessMessage = serviceName + "==" + serviceURL;

					SyncEventManager
						.getSyncEventManagerInstance()
						.fireEventNetworkSucceed(this);
			}
		} catch (Exception e) {
			// Any exception, including one rethrown from getQuizDetail, is recorded and reported
			// as a network failure after unsubscribing.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		String dataString = "";
		// key 3 identifies the parent application
		if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
			dataString = createDataString();
		} else {
			dataString = createDataStringParent();
		}

		// With an empty data string neither the URL nor the parameters are set, which
		// processCommand reads as nothing to sync.
		if(dataString != null && !dataString.isEmpty())
		{
			printLog.d("Survey list detail", "data check Survey list is--> "+dataString);
			Map<String, String> temp = new HashMap<String, String>();
			temp.put("wsfunction", "local_melimucourse_get_quizzes_List");
			temp.put("data", dataString);
			temp.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			temp.put("timestamp", lgnDTO.getTimeStamp()+ "");
			setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=" +
					ApplicationUtil.accessToken +
					"&moodlewsrestformat=json&wsfunction=local_melimucourse_get_quizzes_List&data=" + dataString
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp());

			// The logged copy of the URL writes "***" in place of the access token, so the token
			// is kept out of the log.
			Log.d("SAMPLE quizzes_List", ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=***" +
					"&moodlewsrestformat=json&wsfunction=local_melimucourse_get_quizzes_List&data=" + dataString
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp());

			setInputParameters(temp);

		}
	}

	/**
	 * Description: Parses the quiz list and requests the detail of each quiz
	 *
	 * @throws Exception
	 */
	public void getQuizDetail() throws Exception {
		try {
			HTTPResponseDTO responseDTO = (HTTPResponseDTO) responseObj;

			// Turns the stored HTTP response into one EntityIdArrDTO per quiz entry; a null or
			// empty result means the server listed nothing.
			entityModifiedTimeDTO = JSONFactory.getInstance()
					.parseQuizzesModifiedTimeResponse(
							responseDTO);


			// An empty list finishes the worker at once, with no detail or lock services started,
			// so checkQuizDetailSyncStatus is never needed for it.
			if (entityModifiedTimeDTO == null
					|| entityModifiedTimeDTO.isEmpty()) {
				printLog.d("Quiz list",
						"data check course list is blank for Quiz");
				SyncEventManager.getSyncEventManagerInstance()
						.unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager
						.getSyncEventManagerInstance()
						.fireEventWorkerSucceed(this);
				return;
			} else {

				if (entityModifiedTimeDTO != null
						&& !entityModifiedTimeDTO.isEmpty()) {

					// Records the entry count in the shared ApplicationUtil.totalDataSize before
					// any detail service runs.
					ApplicationUtil.totalDataSize=entityModifiedTimeDTO.size();

					try {
						String entityId = entityModifiedTimeDTO.get(0)
								.getEntityId();
						// One module-lock service per list, given the whole list and the "quiz"
						// type. The "quiz" module type is what startInternalNetworkHit and the
						// callbacks test to pick out this worker's lock results.
						IModuleLockNetworkService dependentService = (IModuleLockNetworkService) SyncManager
								.getSyncManagerInstance().getSyncInstance(
										ModuleLockSyncService.class);
						if (dependentService != null) {
							dependentService.setContext(getContext());
							dependentService.setModuleLockType("quiz");
							dependentService.setModuleType("quiz");
							dependentService.setModuleArrayList(entityModifiedTimeDTO);
							dependentService.setClientReceivedCount(clientreceivedCount);
							dependentService.setTotalCount(1L);
							dependentService.setInput();
						}
						// Fire the event to execute this service in queued
						// service manager.
						SyncEventManager
								.getSyncEventManagerInstance()
								.fireEventStartInternalNetworkService(dependentService);
					} catch (Exception e) {
						exceptionMessage = e;
						networkFailedMessage = serviceName + serviceURL;
						throw e;
					}

					// The size is read once. Entries are handled in list order, each either marked
					// received right away ("-1") or given its own detail service.
					int entitySize = entityModifiedTimeDTO.size();
					for (int counter = 0; counter < entitySize; counter++) {

						String entityId = entityModifiedTimeDTO.get(counter)
								.getEntityId();
						printLog.d("quiz list", "data check quiz list value in response is--> "+entityId);
						// "-1" is the server's entry for "no quiz exists". It counts as received
						// instead of starting a detail service, and the worker ends as succeeded
						// only once every entry is received.
						if (entityId != null && entityId.equals("-1")) {
							printLog.d("quiz list", "quiz list not exist on server for entityId===> " + entityId);
							// Locking on this matches the synchronized callbacks, which may be
							// marking other entries at the same time. Checking here lets a list
							// made only of "-1" entries finish without any detail response.
							synchronized (this) {
								entityModifiedTimeDTO.get(counter).setDetailResponseReceived("true");
								if (checkQuizDetailSyncStatus()) {
									SyncEventManager
											.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
									SyncEventManager
											.getSyncEventManagerInstance()
											.fireEventWorkerSucceed(this);
								}
							}
						} else {

							try {
								// The entity id set here is what setDetailResponseReceived later
								// matches against to find the list entry a response belongs to.
								INetworkService dependentService = SyncManager
										.getSyncManagerInstance().getSyncInstance(
										QuizDetailSyncService.class);
								if (dependentService != null) {
									dependentService.setEntityID(entityId);
									dependentService.setContext(getContext());
									dependentService.setInput();
								}
								// Fire the event to execute this service in queued
								// service manager.
								SyncEventManager
										.getSyncEventManagerInstance()
										.fireEventStartInternalNetworkService(dependentService);
							} catch (Exception e) {
								// Rethrown so processCommand reports the whole worker as a network
								// failure; services already started for earlier entries are not
								// withdrawn.
								exceptionMessage = e;
								networkFailedMessage = serviceName + serviceURL;
								throw e;
							}
						}

					}
				} else {
					printLog.d("Quiz list", "data check Quiz list is blank this course does not have Quiz");
				}
				return;
			}

		} catch (Exception e) {
			networkFailedMessage = serviceName + serviceURL;
			throw e;

		}
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
								   boolean repeatService) {
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		// Only quiz detail services and module-lock services of type "quiz" are passed to the
		// queue manager, so services started by other workers are not queued a second time from
		// here.
		if (networkService.getServiceName() != null
				&& (networkService.getServiceName().equals(
				"local_melimucourse_get_quiz_detail")||(networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("quiz")))) {
			SyncQueueManager.getSyncQueueManagerInstance()
					.startInternalNetworkHit(networkService);
		}
	}

	/**
	 * Synchronized because several detail responses may arrive at once, and each one marks
	 * entityModifiedTimeDTO and then checks it as a whole.
	 */
	@Override
	public synchronized void  internalNetworkSucceed(
			INetworkService networkService) {
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
					"local_melimucourse_get_quiz_detail")) {
				QuizListDTO rb_rubricsList = (QuizListDTO) networkService
						.getServiceResponse();
				if (entityModifiedTimeDTO != null && entityModifiedTimeDTO.size() > 0) {
					// Returns the index of the first entry whose entity id equals the response's
					// and marks it received, or -1 when none matches.
					int index = setDetailResponseReceived(networkService);
					if (index > -1) {
						// quizId holds the entry's modified time, not an id; saveQuizzes stores it
						// in the modified_time column.
						String quizId = entityModifiedTimeDTO.get(index).getEntityModifiedTime();
						String topicId = entityModifiedTimeDTO.get(index).getTopicId();
						String topicName = entityModifiedTimeDTO.get(index).getTopicName();
						String topicVisible = entityModifiedTimeDTO.get(index).getVisible();
						String topicSequence = entityModifiedTimeDTO.get(index).getSequence();
                        // The detail is saved only when its status is "success" and the trimmed
                        // local checksum equals the server checksum. Otherwise the entry stays
                        // marked received, so a rejected payload still counts toward completion
                        // and does not hold the worker open.
                        if (rb_rubricsList != null
								&& rb_rubricsList.getStatus().trim().equals("success")
								&& rb_rubricsList.getServerDataLocalChecksum() != null
								&& rb_rubricsList.getServerDataLocalChecksum().trim().equals(
								rb_rubricsList.getServerChecksum())) {
							printLog
									.d("course content sync ",
											"quiz list values save course is called is---status is--->"
													+ rb_rubricsList.getStatus());
							saveQuizzes(rb_rubricsList, quizId, topicId,topicName,topicVisible,topicSequence,ApplicationConstantBase.isRegularSyc);
							workerSuccessMessage = "local_melimucourse_get_quizzes_List "
									+ quizId;
						}else{
                            printLog.d("course content sync ",
									"topic list values save course is not  called");
                            workerSuccessMessage = "local_melimucourse_get_quizzes_List "
                                    + quizId
                                    + "Survey checksum save topic is not  called log message";
                        }
						// Success is reported only after this response leaves no entry unmarked.
						// For example, with three entries and two already marked, this third
						// response ends the worker.
						if (checkQuizDetailSyncStatus()) {
							SyncEventManager
									.getSyncEventManagerInstance()
									.unSubscribeFromSyncInternalNetworkEvent(this);
							SyncEventManager
									.getSyncEventManagerInstance()
									.fireEventWorkerSucceed(this);
						} else {
							printLog.d("course sync detail sync ",
									"else network succeed quiz sync");
						}

					} else if (index == -1) {
						MLog.warn("quiz detail response detail received index is -1 so marking it failed");
						SyncEventManager
								.getSyncEventManagerInstance()
								.unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager
								.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);

					}
				}
			}

			if(networkService.getServiceName() != null && networkService.getServiceName().equals(
					"local_melimucourse_get_module_locking_conditions") &&
					networkService.getModuleType().equals("quiz"))
			{
				// The lock response is only checked and logged here; nothing from it is written to
				// the database by this method.
				LockingListArrayDTOSerialized module_lockArrayList = (LockingListArrayDTOSerialized) ((IPageNetworkService)networkService)
						.getServiceResponse();
				if (module_lockArrayList != null) 
				{
						if (module_lockArrayList != null
								&& module_lockArrayList.getStatus().trim().equals("success")
								&& module_lockArrayList.getServerDataLocalChecksum() != null
								&& module_lockArrayList.getServerDataLocalChecksum().trim().equals(
										module_lockArrayList.getServerChecksum())) {
							printLog
									.d("Entity Id ",
											"Entity Id -----> "+ this.entityId);

							workerSuccessMessage = "local_melimucourse_get_module_locking_conditions "
									+ module_lockArrayList;
						}else{
							printLog.d("survey list",
									"survey list values save course is not  called ");
							workerSuccessMessage = "local_melimucourse_get_quizzes_List ==== "
									+ module_lockArrayList
									+ " Survey checksum called log message";
						}
				}

				// This branch only runs after getQuizDetail has started the lock service, which
				// happens only for a non-empty list, so get(0) has an entry. Only a "-1" first
				// entry, once every entry is received, ends the worker here; otherwise completion
				// waits for the detail responses.
				String entityId = entityModifiedTimeDTO.get(0).getEntityId();
				if (entityId != null && entityId.equals("-1") && checkQuizDetailSyncStatus()) {
					SyncEventManager
							.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager
							.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			} 

		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = e;

			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(networkService);
		}

	}

	/**
	 * Save quiz list
	 *
	 * @param topicName
	 * @param cl
	 * @throws Exception
	 *
	 */
	public synchronized void saveQuizzes(QuizListDTO cl, String quizID, String topicID, String topicName,String topicVisible,
										 String topicSequence,boolean isSync) throws Exception {


		// Two rows per quiz: quizValues for the "quiz" table and quiz_user_values linking the
		// current user and topic to the quiz.
		ContentValues quizValues = new ContentValues();
		ContentValues quiz_user_values = new ContentValues();

		quizValues.put("total_attempt", cl.getAttempts());
		quizValues.put("topic_id", topicID);
		quizValues.put("course_id", cl.getCourseID());
		quizValues.put("duration", cl.getDuration());
		quizValues.put("description", cl.getIntro());
		quizValues.put("name", ApplicationUtil.updateHtmltxt(cl.getName()));
		quizValues.put("available_till", cl.getTimeclose());
		quizValues.put("available_from", cl.getTimeopen());
		quizValues.put("type", cl.getQuizType());
		quizValues.put("display_feedback", cl.getDisplayfeedback());
		quizValues.put("search_index", cl.getSearchKeywordInfo());
		quizValues.put("cmid", cl.getQuizCmid());
		quizValues.put("mod_url", cl.getQuizModUrl());
		quizValues.put("topic_name", topicName);
		quizValues.put("mod_name", "quiz");
		quizValues.put("sequence", topicSequence);
		quizValues.put("visible", topicVisible);

		String quizImageString = cl.getQuizImageString();

		quiz_user_values.put("user_id", ApplicationUtil.userId);
		quiz_user_values.put("topic_id", topicID);

		quizValues.put("modified_time", quizID);
		// isSync is written as "1" for every app name except "student"; for "student" the column
		// is left out of the values.
		if (!ApplicationConstant.APP_NAME.equalsIgnoreCase("student"))
			quizValues.put("isSync", "1");
		quizValues.put("user_id", ApplicationUtil.userId);
        String quizImgStr = cl.getQuizImgSizeArr();


		String courseId = cl.getCourseID();

		String quiz_server_id = cl.getQuizServerID();
		ArrayList<ArrayList<String>> chk_quiz;
		// With key 3 the lookup also matches user_id, so the same server quiz under the same topic
		// is kept as one row per user instead of one shared row.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
			chk_quiz = ApplicationUtil.getInstance().uploadListFromDB(
					"quiz", null,
					"quiz_server_id=" + sqlLiteral(quiz_server_id) + " and topic_id=" + sqlLiteral(topicID), context);
		} else {
			chk_quiz = ApplicationUtil.getInstance().uploadListFromDB(
					"quiz", null,
					"quiz_server_id=" + sqlLiteral(quiz_server_id) + " AND user_id=" + sqlLiteral(ApplicationUtil.userId) + " and topic_id=" + sqlLiteral(topicID), context);
		}
		// Existing row: the quiz and quiz_user rows are updated in place. A "QuizUpdationActivity"
		// event is sent only when an activity instance is available.
		if (chk_quiz != null && !chk_quiz.isEmpty()){
			if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
				ApplicationUtil.getInstance().updateDataInDB("quiz", quizValues,
						context,
						"quiz_server_id=" + sqlLiteral(quiz_server_id) + " and topic_id = " + sqlLiteral(topicID),
						null);
			} else {
				ApplicationUtil.getInstance().updateDataInDB("quiz", quizValues,
						context,
						"quiz_server_id=" + sqlLiteral(quiz_server_id) + " AND user_id=" + sqlLiteral(ApplicationUtil.userId) + " and topic_id = " + sqlLiteral(topicID),
						null);
			}

			ApplicationUtil.getInstance().updateDataInDB("quiz_user", quiz_user_values, context,
					"quiz_server_id=" + sqlLiteral(quiz_server_id) + " AND user_id=" + sqlLiteral(ApplicationUtil.userId) + " and topic_id=" + sqlLiteral(topicID),
					null);
			cl.setTopicID(topicID);
			cl.setModifiedTime(quizID);
			cl.setTopicName(topicName);

			IActivity quiz_Activity = ActivityWallManager
					.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
			if (quiz_Activity != null) 
			{
				quiz_Activity.setType("QuizUpdationActivity");
				quiz_Activity.setShowAsNotification(0);
				quiz_Activity.setShowAsSummary(1);
				quiz_Activity.inputData(cl, context);
				ActivityEventManager
						.getActivityEventManagerInstance()
						.fireEventNewActivity(quiz_Activity);
			}
		}else{
			// New row: quiz_server_id is added only on insert, because the update path already
			// selects rows by it. calender_uri starts as "n" and a "QuizAdditionActivity" is
			// prepared.
			printLog.d("course content sync ", "insert quiz data--->");
			quizValues.put("calender_uri", "n");
			quizValues.put("quiz_server_id", cl.getQuizServerID());
			quiz_user_values.put("quiz_server_id", cl.getQuizServerID());
			ApplicationUtil.getInstance().saveCourseInDB(
					"quiz", null, quizValues, context);
			ApplicationUtil.getInstance().saveCourseInDB(
					"quiz_user", null, quiz_user_values, context);
			cl.setTopicID(topicID);
			cl.setModifiedTime(quizID);
			cl.setTopicName(topicName);

			IActivity quiz_Activity = ActivityWallManager
					.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
			if (quiz_Activity != null) {
				quiz_Activity.setShowAsNotification(0);
				quiz_Activity.setShowAsSummary(1);
				quiz_Activity.setType("QuizAdditionActivity");
				quiz_Activity.inputData(cl, context);
			}
			ActivityEventManager
					.getActivityEventManagerInstance()
					.fireEventNewActivity(quiz_Activity);
		}

		// The image and size strings are parallel lists separated by "|||". For example,
		// "a/x.png|||a/y.png" with sizes "10|||20" gives x.png size 10 and y.png size 20. If the
		// size list is shorter, later images get an empty size.
		if(quizImageString != null && !quizImageString.equals(""))
		{
			String[] image_array = new String[1];
			String[] image_size_array = new String[1];
			
			if(quizImageString.contains("|||"))
			{
				image_array = new String[(quizImageString.split("\\|\\|\\|")).length];
				printLog.d("course content sync ", "quiz first image  contain pipe is in if---->"+quizImageString);
				image_array = quizImageString.split("\\|\\|\\|");
				
				if( quizImgStr != null && !quizImgStr.equals(""))
				{
					image_size_array = new String[(quizImgStr.split("\\|\\|\\|")).length];
					image_size_array = quizImgStr.split("\\|\\|\\|");
				}
			}
			else
			{
				printLog.d("course content sync ", "quiz first image  not contain pipe is in else---->"+quizImageString);
				image_array[0] = quizImageString;
				if( quizImgStr != null && !quizImgStr.equals(""))
					image_size_array[0] = quizImgStr;
			}
			
			
			for (int j = 0; j < image_array.length; j++) 
			{
				String imageUrl = image_array[j];
				// The file name is the text after the last '/'. For example, "a/b/pic.png" gives
				// "pic.png", stored under FOLDER_NAME/content/image/pic.png.
				String file_name = imageUrl.substring(
						imageUrl.lastIndexOf('/') + 1, imageUrl.length());
				String local_url = File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator + "image" + File.separator
						+ file_name;
				
				printLog.d("course content sync ", "quiz first image is----> "+imageUrl);
				
				
				
				// Entries of one character or less after trimming, such as the empty pieces left
				// by "|||" at either end, are skipped.
				if (imageUrl.trim().length() > 1) 
				{
					 // The URL with "?forcedownload=1" added is the "method" key that identifies
					 // the image row in sync_image.
					 String weburl = imageUrl+"?forcedownload=1";
					
					 String image_size = "";
					 if(j < image_size_array.length)
						 image_size = image_size_array[j];
					
					 ArrayList<ArrayList<String>> img_list = ApplicationUtil.getInstance()
							.uploadListFromDB1(
									"sync_image",
									null,
									"method = " + sqlLiteral(weburl) + " and quiz_serverid=" + sqlLiteral(quiz_server_id),
									context);
					 printLog.d("course content sync ", "quiz record image where condition---> method = '" + weburl + "' and quiz_serverid='"+quiz_server_id+"'");
					// For an existing row the download is not requested again; the row is set to
					// status 1 only when its file is already on disk.
					if (img_list != null && !img_list.isEmpty()) 
					{
						for (int i = 0; i < img_list.size(); i++) 
						{
							ArrayList<String> img_arr = img_list.get(i);
							// Column 2 is read as the stored local path and column 0 as the row
							// id. The file is checked at that path under SD_CARD.
							String sync_url = img_arr.get(2);
							String sync_id = img_arr.get(0);

							printLog.d("course content sync ", "checksum local image url is--->  "+sync_url);
							
							File file = new File(DBAdapter.SD_CARD+sync_url);						
							
							
							printLog.d("course content sync ", "checksum local image url exist--->"+file.exists());
							
							
							if(file.exists())
							{
								printLog.d("course content sync ", "checksum quiz images are not changed checksum matched---> id is--> "+sync_id);
								ContentValues sync_img_values = new ContentValues();
								sync_img_values.put("status", 1);
								sync_img_values.put("image_type", "quiz");
								ApplicationUtil.getInstance().updateDataInDB("sync_image", sync_img_values, context, "id=" + sqlLiteral(sync_id), null);							
							
							}							
							else
							{
								printLog.d("course content sync ", "checksum quiz image is not downloaded yet");
							}
							
						}
						printLog.d("course content sync ", "record exist no action");
						
					} 
					else
					{
						// A new row starts with status "0" and is_upload "D", which queues it for
						// download by whatever reads sync_image. It is set to 1 right away if the
						// file already exists locally.
						printLog.d("course content sync ", "quiz record not exist save in lcoal database---> "+quiz_server_id);
						ContentValues sync_img_values = new ContentValues();
						sync_img_values.put("method", weburl);
						sync_img_values.put("local_url",
								local_url);
						sync_img_values.put("is_upload", "D");
						sync_img_values.put("status", "0");
						sync_img_values.put("file_type",
								"image");
						sync_img_values.put("time_stamp",
								ApplicationUtil.getCurrentUnixTime());
						sync_img_values.put("file_name",
								file_name);
						sync_img_values.put("course_id",
								courseId);
						sync_img_values.put("topic_id",
								topicID);
						sync_img_values.put("quiz_serverid",
								quiz_server_id);
						sync_img_values.put("image_type","quiz");
						sync_img_values.put("total_size", image_size);
						
						ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, sync_img_values, context);
						
						
						File file = new File(DBAdapter.SD_CARD+local_url);

						
						printLog.d("course content sync ", "checksum local image url exist--->"+file.exists());
						
						
						if(file.exists())
						{
							printLog.d("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> "+weburl);
							ContentValues sync_img_values11 = new ContentValues();
							sync_img_values11.put("status", 1);
							sync_img_values11.put("image_type", "quiz");
							// This update matches on method alone, so every sync_image row with
							// this URL is set to status 1, whichever quiz it belongs to.
							ApplicationUtil.getInstance().updateDataInDB("sync_image", sync_img_values11, context, "method=" + sqlLiteral(weburl), null);							
						
						}							
						else
						{
							printLog.d("course content sync ", "checksum image is not downloaded yet");
						}
						
					}

				}
			}
		}
		else
		{
			printLog.d("course content sync ", "quiz image string is blank");
		}
	}

	/**
	 * Returns true only for a non-empty list in which every entry's flag is "true", stopping at
	 * the first that is not. For example, flags true, null, true return false at the second entry;
	 * a null or empty list returns false.
	 */
	private boolean checkQuizDetailSyncStatus() {
		boolean returnValue = false;
		if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
			int serviceCount = entityModifiedTimeDTO.size();
			for (int counter = 0; counter < serviceCount; counter++) {
				EntityIdArrDTO orgarrayList = entityModifiedTimeDTO
						.get(counter);
				if (orgarrayList.getDetailResponseReceived() != null
						&& orgarrayList.getDetailResponseReceived().equals(
						"true")) {
					returnValue = true;
				} else {
					returnValue = false;
					return returnValue;

				}
			}

		}
		return returnValue;
	}

	/**
	 * Linear search by entity id that marks and returns the first match. If two entries share an
	 * id, each response marks that first one, so the second stays unmarked and
	 * checkQuizDetailSyncStatus stays false.
	 */
	private int setDetailResponseReceived(INetworkService networkService) {
		if (entityModifiedTimeDTO != null) {
			int serviceCount = entityModifiedTimeDTO.size();
			for (int counter = 0; counter < serviceCount; counter++) {
				EntityIdArrDTO orgarrayList = entityModifiedTimeDTO
						.get(counter);
				if (networkService.getEntityId().equals(
						orgarrayList.getEntityId())) {
					entityModifiedTimeDTO.get(counter).setDetailResponseReceived(
							"true");
					return counter;
				}
			}
		}
		return -1;

	}

	/**
	 * Renders any value as a quoted SQL string literal for the where clauses built here. For
	 * example, O'Brien becomes 'O''Brien', and a null value becomes the text 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {



			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
					"local_melimucourse_get_quiz_detail")) {
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				setDetailResponseReceived(networkService);
				if (checkQuizDetailSyncStatus()) {
					SyncEventManager
							.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager
							.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}

			if(networkService.getServiceName() != null && networkService.getServiceName().equals(
					"local_melimucourse_get_module_locking_conditions") &&
					networkService.getModuleType().equals("quiz"))
			{
				networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
			} 




		} catch (Exception e) {
			// An exception here fails the worker directly, not just the one service.
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}

	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;

	}

	/**
	 * Produces "courseId,quizServerId,modifiedTime" items joined by "|||", with "courseId,0,0" for
	 * a course that has no stored quiz. For example, course 5 with quizzes 11 (100) and 12 (200)
	 * and course 7 with none gives "5,11,100|||5,12,200|||7,0,0".
	 */
	public String createDataString() {
		ArrayList<String> quizIdList = new ArrayList<String>();
		ArrayList<String> topicIdList = new ArrayList<String>();
		String dataArrayString = "";

		CoursesEntity courseEntity = new CoursesEntity(context);

		ArrayList<ArrayList<String>> courseList = courseEntity
				.getCourseAsPerEnrollment();

		if (courseList != null && !courseList.isEmpty()) {
			for (int l = 0; l < courseList.size(); l++) {

				// Column 0 of each enrollment row is used as the course id.
				String courseId = courseList.get(l).get(0);

				String[] quizCol = {"quiz_server_id", "topic_id", "modified_time"};
				String quizWhere = "course_id=" + sqlLiteral(courseId);

				ArrayList<ArrayList<String>> quizList = ApplicationUtil
						.getInstance().uploadListFromDB(
								"quiz",
								quizCol,
								quizWhere,
								context);

				if (quizList != null && quizList.size() > 0) {
					for (int k = 0; k < quizList.size(); k++) {
						ArrayList<String> arrList = quizList.get(k);

						String quizID = arrList.get(0);
						String topicID = arrList.get(1);
						String modifiedTime = arrList.get(2);
						String dataStr = courseId + "," + quizID
								+ "," + modifiedTime + "|||";
						dataArrayString += dataStr;

						quizIdList.add(quizID);
						topicIdList.add(topicID);
					}


				} else {

					printLog.d("course content sync ", "quiz list topic list is blank");

					String dataStr = courseId + ",0,0|||";
					dataArrayString += dataStr;
				}



			}
			// Removes the trailing "|||" left by the last item; with no enrolled courses the
			// result stays "" and no request is built.
			if (dataArrayString != null && dataArrayString.length() > 3) {
				dataArrayString = dataArrayString.substring(0,
						dataArrayString.length() - 3);
			}

			printLog.d("course content sync ", "quiz list dataString is===> " + dataArrayString);


		}

		return  dataArrayString;
	}

	/**
	 * Same data format as createDataString, but courses come from the parent enrollment and
	 * quizzes are filtered by the current user id. This matches the per-user rows that saveQuizzes
	 * keeps under key 3.
	 */
	public String createDataStringParent() {
		ArrayList<String> quizIdList = new ArrayList<String>();
		ArrayList<String> topicIdList = new ArrayList<String>();
		String dataArrayString = "";

		CoursesEntity courseEntity = new CoursesEntity(context);

		String[] courseListForSurveys = courseEntity
				.getCourseAsPerEnrollmentParent();

		if (courseListForSurveys != null && courseListForSurveys.length>0) {
			for (int l = 0; l < courseListForSurveys.length; l++) {

				String courseId = courseListForSurveys[l];
				Log.d("courseListForQuizzes[l]", courseListForSurveys[l]+" "+ApplicationUtil.userId);

				String[] quizCol = {"quiz_server_id", "topic_id", "modified_time"};
				String quizWhere = "course_id=" + sqlLiteral(courseId) + " and user_id=" + sqlLiteral(ApplicationUtil.userId);

				ArrayList<ArrayList<String>> quizList = ApplicationUtil
						.getInstance().uploadListFromDB(
								"quiz",
								quizCol,
								quizWhere,
								context);

				if (quizList != null && quizList.size() > 0) {
					for (int k = 0; k < quizList.size(); k++) {
						ArrayList<String> arrList = quizList.get(k);

						String quizID = arrList.get(0);
						String topicID = arrList.get(1);
						String modifiedTime = arrList.get(2);
						String dataStr = courseId + "," + quizID
								+ "," + modifiedTime + "|||";
						dataArrayString += dataStr;

						quizIdList.add(quizID);
						topicIdList.add(topicID);
					}


				} else {

					printLog.d("course content sync ", "quiz list topic list is blank");
					Log.d("course content sync ", "quiz list topic list is blank");

					// A course with no stored quiz for this user is still sent, with zeros, so the
					// server can return that course's full list.
					String dataStr = courseId + ",0,0|||";
					dataArrayString += dataStr;
				}



			}
			if (dataArrayString != null && dataArrayString.length() > 3) {
				dataArrayString = dataArrayString.substring(0,
						dataArrayString.length() - 3);
			}

			printLog.d("course content sync ", "quiz list dataString is===> " + dataArrayString);
			Log.d("course content sync ", "quiz list dataString is===> " + dataArrayString);


		}

		return  dataArrayString;
	}
}
