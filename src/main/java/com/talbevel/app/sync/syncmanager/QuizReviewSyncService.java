package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizReviewListArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuizReviewSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber{

	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null; 
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	
	public QuizReviewSyncService(){
		//set Entity class name which will be used as file name for logs
		entityClassName = QuizReviewSyncService.class.getSimpleName();
		//set service name which will be shown in logs
		serviceName  = ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST;
		
		//Add Quiz Review Sync service to event bus
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		
		//initialize logger
		initializeLogger();
	}

	@Override
	public void run() {

		//process commands for sync entity
		processCommand();
	}

	/**
	 * Runs in two phases on the same instance. While responseObj is null it fetches the
	 * modified-time list and fires network succeeded. Once responseObj is set, a later call parses
	 * it and starts one detail service per quiz.
	 */
	protected void processCommand() {

		try{
			//check if response object is null 
			if(responseObj != null){

				//create queue sync service and start network thread for it
				getQuizReviewData();
			}else{

				//check if current service has input url or not
				if(getInputParameters() == null || getInputParameters().equals("")){
					// Parameters are only set when createRequestParams found local quizzes.
					// Without them there is nothing to ask for, so the worker reports success
					// straight away.
					networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(QuizReviewSyncService.this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(QuizReviewSyncService.this);
				}else{
					//get response from server
					responseObj = getResponseFromServer();

					//check if response is null 
					if(responseObj == null){

						//if response is null fire network failed
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(QuizReviewSyncService.this);
					}else{

						//set network success as true
						networkSuccessMessage = serviceName+"=="+serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(QuizReviewSyncService.this);
					}
				}
			}
		}catch (Exception e) {
			
			//set exception the exception thrown by any process of sync
			this.exceptionMessage = e;
			//set service failed as true this will be shown into log
			networkFailedMessage = serviceName+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(QuizReviewSyncService.this);
		}
	}

	@Override
	protected void createRequestParams() {
		String dataStr = createDataString();
		// An empty data string means no quiz rows are stored locally. No parameters are set, which
		// sends processCommand down its no-input branch.
		if(dataStr != null && !dataStr.isEmpty()){
			printLog.d("Quiz Review list detail", "Quiz Review check Survey list is--> "+dataStr);
			Map<String, String> params = new HashMap<String, String>();
			params.put("wsfunction", ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST);
			params.put("userid", ApplicationUtil.userId);
			params.put("datastring", dataStr);
			params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			params.put("timestamp", "" + lgnDTO.getTimeStamp());
			setServiceURL(ApplicationConstant.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken+"&moodlewsrestformat=json"
					+"&wsfunction='"+ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST+"'&datastring='"+dataStr+"'"
					+"&localdevicetoken='"+lgnDTO.getLocalDeviceToken()+"'&timestamp='"+lgnDTO.getTimeStamp()+"'");
			setInputParameters(params);
		}
	}

	/**
	 * This method parses the quiz review modified time list and starts a detail sync service for each quiz
	 * @throws Exception
	 */
	public void getQuizReviewData() throws Exception{
		try {
			entityModifiedTimeDTO = JSONFactory.getInstance().parseQuizReviewModifiedTimeResponse((HTTPResponseDTO)responseObj);
			if(entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()){
				
				//set total data size to be used by progress bar
				ApplicationUtil.totalDataSize                          = entityModifiedTimeDTO.size();
				
				// Each entry gets its own detail service. Completion is tracked by flags on these
				// same entries, so the list must not be replaced while responses are pending.
				for (int j = 0; j < entityModifiedTimeDTO.size(); j++) {
				
					String entityIdValue = entityModifiedTimeDTO.get(j).getEntityId();
					printLog.d("quiz list","data check quiz list value in response is--> "+entityIdValue);
					// An entity id of "-1" marks that the server has no quiz review. The loop does
					// not break here, so any later entries still start detail services.
					if(entityIdValue!= null && entityIdValue.equals("-1")){
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(QuizReviewSyncService.this);
						printLog.d("quiz list","quiz list not exist on server for entityId===> "+entityIdValue);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(QuizReviewSyncService.this);
					}else{
						try{
							//get quiz review detail service created by factory
							INetworkService networkDetailService =  SyncManager.getSyncManagerInstance().getSyncInstance(QuizReviewDetailSyncService.class);

							//check if detail service is not null 
							if(networkDetailService != null){

								//set quiz id to be fetched from server
								networkDetailService.setModuleType("quizreview");
								// The entity id is what setDetailResponseReceived matches on when
								// the response returns. The module type "quizreview" is what all
								// three event handlers filter on.
								networkDetailService.setEntityID(entityIdValue);
								//set context for detail network service
								networkDetailService.setContext(context);

								//set input parameter of service
								networkDetailService.setInput();
							}
							SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(networkDetailService);
						}catch(Exception e){
							//set exception the exception thrown by any process of sync
							exceptionMessage = e;
							//set service failed as true this will be shown into log
							networkFailedMessage = serviceName + serviceURL;
							// Rethrown so the outer catch in processCommand fires network failed.
							// Entries after this one are not started.
							throw e;
						}
					} 
				}
			}else{
				// A null or empty list leaves nothing to fetch, so the worker succeeds at once.
				printLog.d("Quiz list", "data check course list is blank for Quiz");
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(QuizReviewSyncService.this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(QuizReviewSyncService.this);
			}
		} catch (Exception e) {
			//set service failed as true this will be shown into log
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}
	}


	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try {
			// Only quiz review detail services with module type "quizreview" are handled here.
			// Other services' events are ignored.
			if(networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && networkService.getModuleType().equals("quizreview")){
				//set service failed as true this will be shown into log
				networkFailedMessage = networkService.getServiceName()+ networkService.getServiceURL();

				//mark detail response as received
				setDetailResponseReceived(networkService);

				//check all quiz review detail services has been executed
				if(checkQuizReveiwDetailSyncStatus()){
					// Unsubscribe before reporting success, so no later detail events reach a
					// finished worker.
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);

					//inform sync engine that worker has finished
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			
			//set service failed as true this will be shown into log
			networkFailedMessage = networkService.getServiceName()+ networkService.getServiceURL();

			//inform sync engine that worker is failed to execute
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(QuizReviewSyncService.this);
		}
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean isRetryExecuting) {
		//do nothing
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		//check if service thrown by application is Quiz Review list get
		if(networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && networkService.getModuleType().equals("quizreview")){

			//start and add service into queue the service for internal network call
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(networkService);
		}
	}


	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {

		try{

			//check if service is quiz review detail then process the response

			if(networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstant.GET_QUIZ_REVIEW_DETAIL_LIST) && networkService.getModuleType().equals("quizreview")){

				//get quiz review response data from network service
				QuizReviewListArrayDTOSerialized quizReviewListArrayDTOSerialized = (QuizReviewListArrayDTOSerialized) networkService.getServiceResponse();

				// With no parsed list there is nothing to match the response against, so it is
				// dropped without any event.
				if(entityModifiedTimeDTO != null && entityModifiedTimeDTO.size() > 0){

					//mark quiz for which content received
					int detailIdPosition = setDetailResponseReceived(networkService);

					// The position indexes entityModifiedTimeDTO. It is -1 when no entry has the
					// service's entity id.
					if(detailIdPosition > -1){

						String modifiedTime = entityModifiedTimeDTO.get(detailIdPosition).getEntityModifiedTime(); 
						String quizId = entityModifiedTimeDTO.get(detailIdPosition).getEntityId();
						//saving response data to data base
						if(quizReviewListArrayDTOSerialized != null && quizReviewListArrayDTOSerialized.getStatus().trim().equals("success")){
							printLog.d("quiz reveiw content sync ","quiz reveiw list values save course is called is---status is--->"+quizReviewListArrayDTOSerialized.getStatus());
							// Answers are stored under the quiz id taken from the list entry, not
							// from the response.
							boolean status = DBAdapter.getDBAdapterInstance(context).saveQuizReviewAnswer(quizReviewListArrayDTOSerialized, quizId, context);
							if(status){
								if(quizReviewListArrayDTOSerialized.getData().size() > 0){
									ContentValues contentValue = new ContentValues();
									// The stored answer time is the attempt timemodified of the
									// last item in data. With three items, that is data.get(2).
									contentValue.put("quiz_answer_modifiedTime", quizReviewListArrayDTOSerialized.getData().get(quizReviewListArrayDTOSerialized.getData().size()-1).getAttemptedData().getTimemodified());
									// sqlEscapeString quotes the id as an SQL literal: 12 becomes
									// '12', and O'x becomes 'O''x'.
									String quizWhereClause = "quiz_server_id =" + DatabaseUtils.sqlEscapeString(quizId);
									ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_answer_modifiedTime"}, quizWhereClause, context);

									// Only update when a quiz row with this server id exists.
									// Otherwise nothing is written.
									if(result != null && !result.isEmpty()){
										ApplicationUtil.getInstance().updateDataInDB("quiz", contentValue, context, quizWhereClause,null);
									}else{
										printLog.d("quiz reveiw ", "quiz reveiw updated  value is 0");
									}

								}
							}else{
								workerFailedMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST+" == serviceURL"+modifiedTime+"Quiz Question checksum save topic is not  called log message"; 
							}
							workerSuccessMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST+" "+modifiedTime;
						}else{
							//response not successful, only log it
							printLog.d("course content sync ","topic list values save course is not  called");
							workerSuccessMessage = ApplicationConstant.GET_QUIZ_QUESTION_DETAIL_LIST+" "+modifiedTime+"Quiz Question checksum save topic is not  called log message";
						}
					}else if(detailIdPosition == -1){
						MLog.warn("quiz review response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(QuizReviewSyncService.this);
					}


					//check if all services has been executed
					if(checkQuizReveiwDetailSyncStatus()){

						// Every entry is now flagged. Unsubscribe first, then report worker
						// success once.
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);

						//inform sync manager that worker has successfully executed
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(QuizReviewSyncService.this);
					}else{
						printLog.d("course sync detail sync ","else network succeed");
					}
				}

			}
		}catch (Exception e) {
			
			//set service failed as true this will be shown into log
			networkFailedMessage = networkService.getServiceName()+ networkService.getServiceURL();
			//set exception message
			exceptionMessage = e;
			// An error while handling the response is reported against the detail service, not
			// against this worker.
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(networkService);
		}
	}

	/**
	 * This method is used to check quiz review detail sync process has been completed or not
	 * @return true if a detail response has been received for every quiz
	 */
	private boolean checkQuizReveiwDetailSyncStatus(){
		// False for a null or empty list. True only when every entry's flag is the string "true".
		// For flags [true, true, null] the result is false.
		boolean checkActivityDetailSyncStatus = false;

		if(entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()){

			//run for loop till the complete quiz list
			for(int i=0; i<entityModifiedTimeDTO.size(); i++){

				EntityIdArrDTO detail = entityModifiedTimeDTO.get(i);

				//check if current quiz flag is true or not
				if(detail.getDetailResponseReceived() != null && detail.getDetailResponseReceived().equals("true")){
					checkActivityDetailSyncStatus = true;
				}else{
					checkActivityDetailSyncStatus = false;
					break;
				}
			}
		}

		return checkActivityDetailSyncStatus;
	}

	/**
	 * This method is used to set detail response received from server
	 * @param networkService
	 * @return index of the matching entry, or -1 if none matches
	 */
	private int setDetailResponseReceived(INetworkService networkService){
		// Flags only the first entry whose id matches, so duplicate ids leave later copies
		// unflagged. A null entity id on the service throws, and the caller's catch handles it.
		int detailIndex = -1;
		if(entityModifiedTimeDTO != null){
			for(int i=0; i<entityModifiedTimeDTO.size(); i++){

				EntityIdArrDTO topicDetail = entityModifiedTimeDTO.get(i);

				if(networkService.getEntityId().equals(topicDetail.getEntityId())){
					entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
					detailIndex = i;
					break;
				}
			}
		}
		return detailIndex;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public Object getServiceResponse() {
		// The list response is kept in responseObj instead, so this always returns null and the
		// setter below stores nothing.
		return null;
	}

	@Override
	public void setServiceResponse(Object responseData) {
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
	
	/***
	 * This method builds the data string of quiz server ids and answer modified times
	 * **/
	public String createDataString(){
		// Reads every quiz row with no filter, so the request covers all locally stored quizzes.
		ArrayList<ArrayList<String>> result = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_server_id","quiz_answer_modifiedTime"}, null, context);
		String dataStr  = "";
		String dataStrChecksum  = "";
		if(result != null && result.size() > 0){
			for (int i = 0; i < result.size(); i++) {
				ArrayList<String> dataValue = result.get(i);
				String entityIdValue = dataValue.get(0);
				String entityModifiedtimeValue = dataValue.get(1);
				String checksumValue = entityModifiedtimeValue;

				dataStrChecksum += checksumValue;
				// Format is "id,time" joined by "|||". Rows (5,100) and (7,0) give "5,100|||7,0"
				// after the trailing separator is cut. A null time is written as "null".
				dataStr += entityIdValue+","+entityModifiedtimeValue+"|||";
			}
			//remove trailing separator
			if(dataStr != null && dataStr.length() > 3)
				dataStr = dataStr.substring(0, dataStr.length()-3);
		}
		return dataStr;
	}
}
