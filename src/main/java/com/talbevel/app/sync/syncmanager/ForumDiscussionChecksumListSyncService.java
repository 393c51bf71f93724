/*
 * Asks the server which forums' discussions changed, starts one discussion-detail download per
 * changed forum, and reports the worker as succeeded once every download has answered. A run first
 * builds "forumId,checksum" pairs from the local forum rows of the enrolled courses and posts
 * them. The reply is kept in responseObj, so a later run finds it set and parses it instead of
 * posting again. Each parsed entry carries a received flag. The internal-network callbacks set the
 * flag of the entry whose id matches the finished child service, and the worker ends when all
 * flags are set.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumDiscussionChecksumListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
	
	/**
	 * response of the forum discussion checksum service
	 */
	private Object responseObj = null;
	ArrayList<String> topicIDList = new ArrayList<String>();
	/**
	 * Entries parsed from the checksum reply, one per forum to refresh. They are shared by
	 * getForumDetail and the two synchronized callbacks, which mark entries as their child
	 * downloads finish.
	 */
	ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
	
	long clientreceivedCount = 0;
	long totalCount = 0;
	/*
	 * @desc : constructor with assignment of the class name and service name, subscribes to internal network events;
	 * @param : null;
	 * @return : null;
	 */
	public ForumDiscussionChecksumListSyncService(){
		this.entityClassName = ForumDiscussionChecksumListSyncService.class.getSimpleName();
		this.serviceName = "local_melimucourse_get_forum_discussions_checksum";
		// Subscribing here is what routes the results of the detail services this worker starts
		// into the callbacks below; every path that fires worker succeed unsubscribes first.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}
	
	/*
	 * @desc : overridden abstract function of the Runnable interface, responsible for handling the services thread
	 * @param : null
	 * @return : null
	 */
	@Override
	public void run() {
		processCommand();
	}
		
	/**
	 * Runs in two phases. With no stored response it posts the request and fires network succeed
	 * or failed. Once responseObj holds the reply, the next run parses it and starts the per-forum
	 * downloads. Any exception here, including one rethrown by getForumDetail, unsubscribes and
	 * reports a network failure.
	 */
	@SuppressWarnings("unchecked")
	/*
	 * @desc : function responsible for processing the network call and the handling of its response
	 * @param : null;
	 * @return : null;
	 */
	protected void processCommand(){
		try {
			if (responseObj != null) {
				this.getForumDetail();
			} else if(getInputParameters() == null || getInputParameters().equals("")){
				/*
				 * nothing to request, the worker is done
				 */
				networkSuccessMessage = serviceName +"=="+serviceURL;
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			} else {
				// The reply is stored before reporting, which is what sends the next run into the
				// parsing branch; a null reply is treated as a network failure.
				responseObj = this.getResponseFromServer("POST");
				if(responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName +"=="+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		} catch(Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	
	/*
	 * @desc : create the request params for the url hit
	 * @param : null
	 * @return : null
	 */
	@Override
	protected void createRequestParams() {
		String dataCheckSum = createDataString();
		// An empty data string means no enrolled course has a forum row; then no URL or input
		// parameters are set here, and processCommand can find nothing to request and finish at
		// once.
		if (dataCheckSum != null && !dataCheckSum.isEmpty()){
			printLog.d("forum list detail", "data check forum list is--> "+dataCheckSum);
			Map<String, String> map = new HashMap<String, String>();
			map.put("wsfunction", "local_melimucourse_get_forum_discussions_checksum");
			map.put("data", dataCheckSum);
			map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			map.put("timestamp", ""+lgnDTO.getTimeStamp());
			MLog.warn("What is the service url ="+ApplicationConstantBase.SERVICE_URL);
			// The function name, device token and timestamp go in the URL query as well as in the
			// POST map; the checksum data travels only in the map.
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken="
					+ ApplicationUtil.accessToken
					+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_get_forum_discussions_checksum&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken() + "&timestamp=" + lgnDTO.getTimeStamp());
			setInputParameters(map);
		}
	}
	
	/**
	 * Parses the stored reply. For each entry it configures a ForumDiscussionDetailSyncService
	 * with the forum id, the entry's max date as the last-modified time, and a module parameter
	 * object holding the entry's course and topic, then asks the event manager to start it. A null
	 * or empty parse result finishes the worker as succeeded. Exceptions are recorded and rethrown
	 * so that processCommand reports a network failure.
	 */
	public void getForumDetail() throws Exception{
		try {
			entityModifiedTimeDTO = JSONFactory.getInstance().parseForumDiscussionChecksumResponse((HTTPResponseDTO)responseObj);
			ModuleParameterDTO moduleParamDTO = new ModuleParameterDTO();
			if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
				if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
					for(int i=0;i<entityModifiedTimeDTO.size();i++) {
						String forumId = entityModifiedTimeDTO.get(i).getEntityId();
						printLog.d("forum list", "data check forum list value in response is--> "+forumId);
						// An entity id of "-1" marks a forum the server does not have; it starts
						// no download and fires worker succeed.
						if(forumId != null && forumId.equals("-1")){
							printLog.d("forum list", "forum list not exist on server for entityId===> "+forumId);
							SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
							SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
						}else{
							try {
								String lastTimeStamp = entityModifiedTimeDTO.get(i).getMaxDate();
								String courseId = entityModifiedTimeDTO.get(i).getCourseId();
								String topicId = entityModifiedTimeDTO.get(i).getTopicId();
								moduleParamDTO.setCourseId(courseId);
								moduleParamDTO.setTopicId(topicId);
								moduleParamDTO.setModuleName("forum");
								// When SyncManager returns no detail service instance, the entry
								// is marked received straight away, so the completion check does
								// not wait for a download that never starts.
								INetworkService forumComnt = SyncManager.getSyncManagerInstance().getSyncInstance(ForumDiscussionDetailSyncService.class);
								if(forumComnt != null) {
									forumComnt.setEntityID(forumId);
									forumComnt.setEntityTime(lastTimeStamp);
									forumComnt.setEntityDTO(moduleParamDTO);
									forumComnt.setContext(getContext());
									forumComnt.setInput();
									SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(forumComnt);
								} else {
									// Locks on this, as the synchronized callbacks do, so this
									// mark-and-check cannot interleave with a callback updating
									// the same entries.
									synchronized (this) {
										entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
										if (checkCourseDetailSyncStatus()) {
											SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
											SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
										}
									}
								}
							} catch(Exception pe) {
								this.exceptionMessage = pe;
								networkFailedMessage = serviceName+serviceURL;
								throw pe;
							}
						} 
					}
				} else {
					printLog.d("forum list", "data check survey list is blank this course does not have survey");
				}
			}else{
				printLog.d("forum list", "data check course list is blank for forum");
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
		} catch(Exception e) {
			networkFailedMessage = serviceName+serviceURL;
			throw e;
		}
	}
	/*
	 * @desc : start the internal network hit of the object
	 * @param : INetworkService
	 * @return : null
	 */
	@Override
	public void startInternalNetworkHit(INetworkService sInternalNetwork) {
		// Only forum discussion detail services are forwarded to the queue manager; other services
		// announced on the internal network are ignored here.
		if(sInternalNetwork.getServiceName() != null && sInternalNetwork.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)) {
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(sInternalNetwork);
		}
	}

	/*
	 * @desc : handles the network succeed event for the object
	 * @param : INetworkService
	 * @return : null
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService sInternalNetwork) {
		try {
			boolean isDetailSync;
			// Results of other service types are ignored. For a detail service, its entry is
			// marked, and the worker succeeds once all entries are marked. Example: with entries
			// for forums 4 and 9, success for 4 leaves 9 unmarked, so only the log line runs;
			// success for 9 then ends the worker.
			if(sInternalNetwork.getServiceName()!=null && sInternalNetwork.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)) {
				if(entityModifiedTimeDTO != null && entityModifiedTimeDTO.size() > 0){
					this.setDetailResponseReceived(sInternalNetwork);
					isDetailSync = checkCourseDetailSyncStatus();
					if(isDetailSync){
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}else{
						printLog.d("course sync detail sync ", "else network succeed forum dis checksum");
					}
				}
			}
		} catch (Exception e) {
			networkFailedMessage = sInternalNetwork.getServiceName() + sInternalNetwork.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(sInternalNetwork);
		}
	}
	/*
	 * @desc : overridden method to set the service url for the particular service
	 * @param : url
	 * @return : null
	 */
	@Override
	public void setServiceURL(String url) { this.serviceURL = url; }
	

	/*
	 * @desc : handles the network failed event for the object
	 * @param : INetworkService
	 * @return : null
	 */
	@Override
	public synchronized void internalNetworkFailed(
			INetworkService sInternalNetwork) {
		try {
			boolean isDetailSync;
			// A failed download still marks its entry as received, so one failed forum does not
			// keep the worker open. The worker can then succeed, with that failure kept only in
			// networkFailedMessage. An exception in this handler fires worker failed instead.
			if(sInternalNetwork.getServiceName()!=null && sInternalNetwork.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL)) {
				networkFailedMessage = sInternalNetwork.getServiceName() +sInternalNetwork.getServiceURL();
				this.setDetailResponseReceived(sInternalNetwork);
				isDetailSync = checkCourseDetailSyncStatus();
				if(isDetailSync){
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
			}
		} catch(Exception e) {
			networkFailedMessage = sInternalNetwork.getServiceName() + sInternalNetwork.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	/*
	 * @desc : sets the occured exception of the network hit to the object
	 * @param : exception
	 * @return : null
	 */
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
	
	/*
	 * @desc : unused interface method
	 * @param : null
	 * @return : null
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}
	
	/*
	 * @desc : unused interface method
	 * @param : Object
	 * @return : null
	 */
	@Override
	public void setServiceResponse(Object responseObj) {}
	
	/*
	 * @desc : unused interface method
	 * @param : null
	 * @return : null
	 */
	@Override
	public void updateFileProgress(INetworkService response, boolean itemDownloadResult) {}
	
	/*
	 * @desc : builds "forumId,checksum" pairs of the enrolled courses' forums, separated by "|||"
	 */
	public String createDataString() {
		// For each enrolled course, whose id is read from the first column of its row, one query
		// reads server_forum_id and forum_discussion_checksum from the forum table, and each row
		// appends "id,checksum|||".
		String dataString = "", forumDataCheckSum = "";
		CoursesEntity coursesEntity = new CoursesEntity(context);
		ArrayList<ArrayList<String>> courseDBArrList = coursesEntity.getCourseAsPerEnrollment();
		if(courseDBArrList != null && !courseDBArrList.isEmpty()){
			ArrayList<ArrayList<String>> forumArrayList = null;
			for (int i = 0; i < courseDBArrList.size(); i++) {
				String courseId = courseDBArrList.get(i).get(0);
				forumArrayList = ApplicationUtil.getInstance().uploadListFromDB("forum",new String[]{"server_forum_id", "forum_discussion_checksum" }, "course='"+courseId+"'",context);
				if(forumArrayList != null && forumArrayList.size() > 0){
					for (int l = 0; l < forumArrayList.size(); l++) {
						ArrayList<String> forumArrList = forumArrayList.get(l);
						String forumId = forumArrList.get(0);
						String forumCheckSum = forumArrList.get(1);
						forumDataCheckSum = forumDataCheckSum + forumCheckSum;
						dataString = dataString+ forumId+","+forumCheckSum+"|||";
					}
				}
			}
			// Removes the trailing "|||" separator. Example: forums 12 with checksum a1 and 15
			// with b2 give "12,a1|||15,b2|||", trimmed to "12,a1|||15,b2". With no forum rows, the
			// empty string is returned unchanged.
			if(dataString!=null && dataString.length() > 3){
				dataString = dataString.substring(0, dataString.length() - 3);
			}
		}
		return dataString;
	}
	/**
	 * Returns true only when every entry's received flag is the string "true"; the first unmarked
	 * entry returns false at once. An empty list returns false, because the result starts false
	 * and the loop never runs. Example: flags true, null, true give false at the second entry.
	 */
	private boolean checkCourseDetailSyncStatus(){
	    boolean courseDetailSyncResult = false;
	    EntityIdArrDTO entityIdDTO;
		for(int i=0;i<this.entityModifiedTimeDTO.size();i++){
			entityIdDTO = this.entityModifiedTimeDTO.get(i);
	    	if(entityIdDTO.getDetailResponseReceived()!=null && entityIdDTO.getDetailResponseReceived().equals("true"))
	    		courseDetailSyncResult = true;
	    	else
	    		return false;
		}
		return courseDetailSyncResult;
	}
	
	/**
	 * Marks the first entry whose entity id equals the finished service's entity id and returns
	 * its index, or -1 when none matches. A later entry with the same id is not marked. A null
	 * entity id on the service throws, which the calling callbacks catch.
	 */
	private int setDetailResponseReceived(INetworkService comService) {
	    EntityIdArrDTO entityIdDTO;
		for(int i=0;i<this.entityModifiedTimeDTO.size();i++){
			entityIdDTO = this.entityModifiedTimeDTO.get(i);
			if(comService.getEntityId().equals(entityIdDTO.getEntityId())){
				this.entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
				return i;
			}
		}
		
		return -1;
	}
}
