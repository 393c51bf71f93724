/*
 * Syncs a learner's course topics with the server in two phases that share this object's fields.
 * The first run builds a request from the topics stored locally for each enrolled course, posts it
 * and keeps the response. A later run parses that response into per-topic entries and starts a
 * module-lock service and a topic detail service for each one. Detail responses arrive through the
 * internal network callbacks, which validate and save each topic, its activity-wall event and its
 * image download rows. The worker is reported finished once every entry has been marked as
 * answered, whether it succeeded or failed.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.TopicActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.topicContentEnryption;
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
 * Acts both as the sync worker and as a subscriber to the internal network events of the child
 * services it starts.
 */
public class TopicSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber{
	/**
	 * Stays null until the topic list post returns, and this choice decides which phase
	 * processCommand runs.
	 */
	private Object responseObj=null;
	/**
	 * Server ids of topics already stored locally, filled by createRequestParams; saveCourseTopic
	 * checks it to choose between an update and an insert. It is never cleared, so repeated
	 * requests on the same instance add to it.
	 */
	ArrayList<String> topicIDList=new ArrayList<String>();
	/**
	 * One entry per topic from the list response, each carrying a string flag that is set to
	 * "true" once its detail answer arrives, whether it succeeded or failed.
	 */
	EntityIdArrDTOTopic[] entityArrDTO=null;
	@SuppressWarnings("unchecked")
	public TopicSyncService() {
		super();
		entityClassName=TopicSyncService.class.getSimpleName();
		this.serviceName="local_melimucourse_course_topics_List";
		// Subscribing in the constructor lets this object receive the child services' callbacks.
		// Every path that finishes the worker unsubscribes first.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
		this.initializeLogger();
	}

	@Override
	public void run() {
		this.processCommand();
	}
	/**
	 * Fetches the topic list from the server, or starts the topic detail syncs
	 * once the list response has been received.
	 */
	protected void processCommand() {
		// Any exception, including one rethrown from getTopicDetail, ends the worker as a network
		// failure.
		try
		{
			// A stored response means the list has already been fetched, so this run only starts
			// the detail syncs.
			if (responseObj != null) {
				getTopicDetail();		
			} else {
				// Parameters are missing only when createRequestParams found no enrolled courses.
				// In that case there is nothing to sync, and the worker reports success without
				// any network call.
				if (getInputParameters() != null && !getInputParameters().equals("")) {
					responseObj=this.getResponseFromServer("POST");
					// A null response unsubscribes and fails the worker. A non-null one is kept in
					// responseObj, so the next run goes to getTopicDetail.
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
						
					} else {
						networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
					
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
					}					
				} else {
					
					networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} 
			}
		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);			
		}
	}

	/**
	 * Builds the request parameters and the service URL for the topic list request.
	 */
	@Override
	protected void createRequestParams() {
		// Only the first column of each course row is read, as the course server id.
		ArrayList<ArrayList<String>> courseList= new CoursesEntity(context).getCourseAsPerEnrollment();
		if (courseList != null && !courseList.isEmpty()) {
			String data="";
			String checkSum="";
			// Each locally stored topic adds "course,topic,modified|||" to data. A course with no
			// stored topics adds "course,0,0|||" instead. For example, course 5 with topics 11
			// (time 100) and 12 (time 200), plus an empty course 6, gives
			// "5,11,100|||5,12,200|||6,0,0|||" before trimming.
			for (int i = 0; i < courseList.size(); i++) {
				ArrayList<String> courseArr=courseList.get(i);
				String courseids=courseArr.get(0);
				ArrayList<ArrayList<String>> valueList=ApplicationUtil.getInstance().uploadListFromDB(
						"topic",
						new String[] {"topic_server_id","modified_time"}, 
						"course_server_id=" + sqlLiteral(courseids),
						context);
				String topics="";
				if (valueList != null && valueList.size() > 0) {
					for (int j = 0; j < valueList.size(); j++) {
						ArrayList<String> arVal=valueList.get(j);
						String id=arVal.get(0);
						String modifiedTime=arVal.get(1);
						checkSum=checkSum+modifiedTime;
						
						topicIDList.add(id);						
						
						topics=courseids+","+id+","+modifiedTime+"|||";
						data=data+topics;
						
					}					
				}else{
					printLog.d("topic list detail", "course topic list is blank so send 0");	
					topics=courseids+","+"0"+","+"0"+"|||";
					data=data+topics;
				}
				
				printLog.d("topic list detail", "course topic list data String is===>  "+data);
			}
			// Removes the final three-character "|||" separator, so the example ends
			// "...|||6,0,0". Any data that is not empty ends with that separator, so only it is
			// removed.
			if (data != null && data.length() > 3) {
				data=data.substring(0, data.length() - 3);
			}
			printLog.d("topic list detail", "data check course topic list is--> "+data);
			Map<String, String> inputParameter=new HashMap<String, String>();			
			inputParameter.put("wsfunction","local_melimucourse_course_topics_List");
			inputParameter.put("data",data);
			inputParameter.put("localdevicetoken",lgnDTO.getLocalDeviceToken());
			inputParameter.put("timestamp",""+lgnDTO.getTimeStamp());
			// The function name, device token and timestamp are sent twice: in the form parameters
			// and, wrapped in single quotes, in the query string.
			String serviceUrls = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken="
						+ ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction='"
						+ "local_melimucourse_course_topics_List" + "'&localdevicetoken='"
						+ lgnDTO.getLocalDeviceToken() + "'&timestamp='" + lgnDTO.getTimeStamp() + "'";
				// The URL and parameters are set only when at least one course exists. Otherwise
				// processCommand sees no parameters and finishes at once.
				this.setServiceURL(serviceUrls);
				this.setInputParameters(inputParameter);
		}
	}

	@Override
	public void setServiceResponse(Object value) {

	}

	/**
	 * Parses the stored list response and fans out child services, one pair per entry. Their
	 * results come back later through internalNetworkSucceed and internalNetworkFailed.
	 */
	@SuppressWarnings("unchecked")
	public void getTopicDetail() throws Exception
	{
		this.entityArrDTO= JSONFactory.getInstance().parseTopicModifiedTimeResponse((HTTPResponseDTO)responseObj);
		// Publishes the number of entries as the total item count in a static field.
		ApplicationUtil.totalDataSize=entityArrDTO.length;
		for (int i = 0; i < entityArrDTO.length; i++) {
			String entityId=entityArrDTO[i].getEntityid();
			try
			{
				// The module-lock service is given the whole entry array with topic lock and
				// module types. A failure here is only recorded, and the loop goes on to the
				// detail sync.
				IModuleLockNetworkService netService=(IModuleLockNetworkService)SyncManager.getSyncManagerInstance().getSyncInstance(ModuleLockSyncService.class);
				if (netService != null) {
					netService.setContext(this.getContext());
					netService.setModuleLockType("topic");
					netService.setModuleType("topic");
					netService.setModuleArrayList(entityArrDTO);
					netService.setClientReceivedCount(0L);
					netService.setTotalCount(1L);
					netService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(netService);
			} catch (Exception netException) {
				exceptionMessage = netException;
				networkFailedMessage = serviceName + serviceURL;
				}
			// An entity id of "-1" marks a server response with no topics. The worker succeeds
			// right away instead of starting a detail sync.
			if (entityId != null && entityId.equals("-1")) {
				printLog.d("topic list detail", "topic list not exist on server");
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			} else {
				printLog.d("topic list ", "fire event for detail entityID is---> "+entityId);
				
				try
				{
					// Each detail service is told its entity id. setDetailResponseReceived later
					// uses that id to find the matching entry.
					INetworkService netService=SyncManager.getSyncManagerInstance().getSyncInstance(TopicDetailSyncService.class);
					if(netService!=null)
					{
						netService.setEntityID(entityId);
						netService.setContext(this.getContext());					
						netService.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(netService);
				}catch(Exception e)
				{
					this.exceptionMessage=e;
					this.networkFailedMessage=serviceName+this.serviceURL;
					// Rethrowing stops the loop, so later entries get no detail sync.
					// processCommand then reports a network failure.
					throw e;
				}		
			}
		}	
	}
	@SuppressWarnings("unchecked")
	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		// Only topic detail services and module-lock services of type "topic" are passed to the
		// queue manager. Every other service's start event is ignored here.
		if((networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST))|| ("local_melimucourse_get_module_locking_conditions".equals(networkService.getServiceName()) && networkService.getModuleType().equals("topic")))// For Topic Module locking condition
		{
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(networkService);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		try
		{
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST))
			{
				TopicListDTOSerialized topicListDTOSerialized = (TopicListDTOSerialized)networkService.getServiceResponse();
				if (entityArrDTO != null && entityArrDTO.length > 0) {
					// Marks the matching entry as answered and returns its index. The list entry,
					// not the detail response, supplies the modified time and course id used for
					// saving.
					int detRes=setDetailResponseReceived(networkService);
					if(detRes > -1){
						String timeModified=entityArrDTO[detRes].getTimemodified();
						String courseID=entityArrDTO[detRes].getCourseid();
						String topicID=entityArrDTO[detRes].getEntityid();
						
						// A detail is saved only if its status is "success", its trimmed local
						// checksum equals the server checksum, and its id matches the entry's
						// topic id. A response that fails these checks is skipped but still counts
						// as answered.
						if (topicListDTOSerialized != null
								&& topicListDTOSerialized.getStatus().trim().equals("success")
								&& topicListDTOSerialized.getServerDataLocalChecksum() != null
								&& topicListDTOSerialized.getServerDataLocalChecksum().trim().equals(
										topicListDTOSerialized.getServerChecksum())
								&& topicListDTOSerialized.getId()!=null && topicListDTOSerialized.getId().equals(topicID)
								) {
							
							saveCourseTopic(topicListDTOSerialized,timeModified, courseID,topicIDList,ApplicationConstantBase.isRegularSyc);
							workerSuccessMessage = "local_melimucourse_course_topics_List " + timeModified;
						} 						
					}else if(detRes == -1){
						MLog.warn("topic sync response detail received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}

					// Completion needs every entry flagged. The last detail to arrive is the one
					// that fires worker success.
					if (checkTopicDetailSyncStatus()) {
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}else {
						printLog.d("course sync detail sync ", "\telse network succeed topic sync");
					}
				}
					
			 }
			// Module-lock responses of type "topic" only set log messages here and store nothing.
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("topic"))
			{
				LockingListArrayDTOSerialized dtoArray=(LockingListArrayDTOSerialized)((IPageNetworkService)networkService).getServiceResponse();
				if(dtoArray!=null)
				{
					if (dtoArray != null
							&& dtoArray.getStatus().trim().equals("success")
							&& dtoArray.getServerDataLocalChecksum() != null
							&& dtoArray.getServerDataLocalChecksum().trim().equals(
									dtoArray.getServerChecksum())) {
						printLog.d("Entity Id ","Entity Id -----> "+entityId);
						workerSuccessMessage = "local_melimucourse_get_module_locking_conditions " + dtoArray;
					} 
					else {
						printLog.d("topic list", "topic list values save course is not  called ");
						workerSuccessMessage = "local_melimucourse_course_topics_List ==== "+ dtoArray+" topic checksum called log message";
					}
				}
				// the topic list does not exist on the server
				if (entityArrDTO[0].getEntityid() != null
						&& entityArrDTO[0].getEntityid().equals("-1")) {
					SyncEventManager.getSyncEventManagerInstance()
							.unSubscribeFromSyncInternalNetworkEvent(
									(ISyncInternalNetworkSubscriber) this);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}
		}catch(Exception e)
			
		{
			// An exception while handling a response, such as a save error, is reported as a
			// failure of that child service rather than of this worker.
			this.networkFailedMessage=networkService.getServiceName()+networkService.getServiceURL();
			this.exceptionMessage=e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(networkService);
		}
	}
	/**
	 * Returns true only if every entry's flag is "true". It stops at the first entry without the
	 * flag, and an empty array returns false. For example, with flags ["true", null, "true"], the
	 * loop breaks at index 1 and returns false.
	 */
	private boolean checkTopicDetailSyncStatus() {
		boolean statusRec=false;
		for (int i = 0; i < entityArrDTO.length; i++) {
			EntityIdArrDTOTopic entDTO = entityArrDTO[i];
			if (entDTO.getDetailResponseReceived() != null
					&& entDTO.getDetailResponseReceived().equals("true")) {
				statusRec=true;
				continue;
			} else {
				statusRec=false;
				break;
			}
		}
		return statusRec;
	}

	// return the index of received detail
		@SuppressWarnings("unchecked")
		private int setDetailResponseReceived(INetworkService networkService) {
			if(entityArrDTO != null)
			{
				for (int i = 0; i < entityArrDTO.length; i++) {
					EntityIdArrDTOTopic entDTO = entityArrDTO[i];
					if (networkService.getEntityId().equals(entDTO.getEntityid())) {
						entityArrDTO[i].setDetailResponseReceived("true");
						return i;
					} else {
						continue;
					}
				}
			}
			return -1;
		}
	
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL=serviceURL;
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		try
		{
			if(networkService.getServiceName()!=null && networkService.getServiceName().equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST))
			{
				this.networkFailedMessage=networkService.getServiceName()+networkService.getServiceURL();
				setDetailResponseReceived(networkService);
				if (checkTopicDetailSyncStatus()) {
					SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} 
			}
		}catch(Exception e)
			
		{
			// Only an exception inside this handler makes the whole worker fail.
			networkFailedMessage=networkService.getServiceName()+networkService.getServiceURL();
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent((ISyncInternalNetworkSubscriber)this);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
		
		
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean status) {
		
		
	}


	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage=exceptionMessage;
		
	}
	/**
	 * Writes one topic row, raises an activity-wall event and registers its images for download.
	 * The topicList argument decides whether the row is updated or inserted.
	 */
	public synchronized void saveCourseTopic(TopicListDTOSerialized detailSerialized, String timeModified,String courseId,ArrayList<String> topicList,boolean isRegularSyc) throws Exception
	{
		String topicID=detailSerialized.getId();
		String topicContentOld="";

		// The summary is stored encrypted. A blank or null summary is stored as the cipher of an
		// empty string, not as null.
		if (detailSerialized.getSummary() != null
				&& !detailSerialized.getSummary().trim().equals(
						"")) {
			topicContentOld = topicContentEnryption.cipher(detailSerialized.getSummary());
			printLog.d("course content sync ",
					"topic summary is not blank--> "+detailSerialized.getSummary());
		} else {
			topicContentOld = topicContentEnryption.cipher("");
			printLog.d("course content sync ",
					"topic summary is blank or null");
		}
		printLog.d("course content sync ",
				"topic content encrypted topic summary is--> "+detailSerialized.getSummary() 
				+" topicContentOld is--> "+topicContentOld);
		//save into database
		ContentValues contentValues = new ContentValues();
		contentValues.put("course_server_id",
				courseId);
		contentValues.put("topic_name",
				ApplicationUtil.updateHtmltxt(detailSerialized.getName()));
		// Storing encrypted value.
		contentValues.put("topic_summury",
				topicContentOld);
		contentValues.put("sequence",
				detailSerialized.getSequence());
		contentValues.put("visible",
				detailSerialized.getVisible());
		contentValues.put("starttime",
				detailSerialized.getStarttime());
		contentValues.put("endtime",
				detailSerialized.getEndtime());
		contentValues.put("search_index",
				detailSerialized.getSearchkeywords());
		contentValues.put("modified_time",
				timeModified);
		// A topic id found in the request list already has a local row, so that row is updated by
		// server id. Any other id gets a new row.
		if(topicList!= null && !topicList.isEmpty() && topicList.contains(detailSerialized.getId()))
		{
			
			printLog.d("course content sync ", "topic finder befor saving topic id is in if ----"+'>'+detailSerialized.getId()
					+"end date is----"+'>'+detailSerialized.getEndtime());
			detailSerialized.setCourseId(courseId);
			detailSerialized.setModifiedTime(timeModified);
			IActivity activityInstance=ActivityWallManager.getActivityManagerInstance().getActivityInstance(TopicActivity.class);
			// Reads the visible value stored before this update, so a change can be detected
			// before the row is overwritten below.
			ArrayList<ArrayList<String>>  resultList=ApplicationUtil.getInstance().uploadListFromDB(
					"topic",	
					new String[] {"visible"}, 
					"topic_server_id=" + sqlLiteral(detailSerialized.getId()),
					context);
			if(resultList != null && resultList.size() > 0){
				String storedVisible=resultList.get(0).get(0);
				// A change in visibility raises a hide event for "0" or a show event for "1".
				// Otherwise a topic-updated event is raised. The event is fired even when no
				// activity instance was found.
				if (activityInstance != null && !storedVisible.equalsIgnoreCase(detailSerialized.getVisible())) {
					if(activityInstance !=null && detailSerialized.getVisible().equalsIgnoreCase("0")){
					activityInstance.setType("HideTopicActivity");
					activityInstance.inputData(detailSerialized, context);
					activityInstance.setEventType("topic_hidden");
					activityInstance.setShowAsNotification(0);
					activityInstance.setShowAsSummary(1);
					activityInstance.isSeen(false);
					}else if(activityInstance !=null && detailSerialized.getVisible().equalsIgnoreCase("1")){
						activityInstance.setType("ShowTopicActivity");
						activityInstance.inputData(detailSerialized, context);
						activityInstance.setEventType("topic_show");
						activityInstance.setShowAsNotification(0);
						activityInstance.setShowAsSummary(1);
						activityInstance.isSeen(false);
					}
				} else {
					if (activityInstance != null) {
						activityInstance.setType("TopicUpdatedActivity");
						activityInstance.inputData(detailSerialized, context);
						activityInstance.setEventType("topic_update");
						activityInstance.setShowAsNotification(0);
						activityInstance.setShowAsSummary(1);
						activityInstance.isSeen(false);
					}
				}
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityInstance);
				
			}
			
			// update entry
			ApplicationUtil.getInstance().updateDataInDB(
					"topic",
					contentValues, context,
					"topic_server_id="+ sqlLiteral(detailSerialized.getId()),null);
		}
		else
		{
			printLog.d("course content sync ", "topic finder befor saving topic id is in else----"+'>'+detailSerialized.getId()
					+"end date is----"+'>'+detailSerialized.getEndtime());
			// New rows get their server id here, because the update branch uses it only in the
			// where clause.
			contentValues.put(
					"topic_server_id",
					detailSerialized.getId());
			// save data into local database.
			long topicID1 = ApplicationUtil.getInstance().saveCourseInDB(
					"topic", null,
					contentValues, context);
			//activity wall
			printLog.d("course content sync ", "topic finder retrun db result "+topicID1);
			// A topic-added event is raised only during a regular sync, not for newly inserted
			// rows at other times.
			if(isRegularSyc)
			{
				detailSerialized.setCourseId(courseId);
				detailSerialized.setModifiedTime(timeModified);
				IActivity activityInstance=ActivityWallManager.getActivityManagerInstance().getActivityInstance(TopicActivity.class);
				if (activityInstance != null) {
					activityInstance.setType("TopicAddedActivity");
					activityInstance.inputData(detailSerialized,context);
					activityInstance.setEventType("topic_added");
					activityInstance.setShowAsNotification(0);
					activityInstance.setShowAsSummary(1);
					activityInstance.isSeen(false);
				}
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activityInstance);
			}
			
		}
		String topicImage=detailSerialized.getImageString();
		String imageSize=detailSerialized.getSizesstring();

		// Images need both a URL string and a size string. Both can hold several values joined by
		// "|||", matched by position.
		if (topicImage != null && !topicImage.equals("") 
				&& imageSize != null && !imageSize.equals("")) {

			String topicImageArray[] = new String[1];
			String topicImageSize[] = new String[1];

			// For example, "a/x.png|||b/y.png" with sizes "10|||20" gives two URLs, with sizes 10
			// and 20. A single URL without a separator fills one-element arrays instead.
			if (topicImage.contains("|||")) {
				String arr[] = new String[topicImage.split("\\|\\|\\|").length];
				printLog.d("course content sync ", "topic image contain pipe is in if----"+'>'+topicImage);
				topicImageArray = topicImage.split("\\|\\|\\|");
				if (imageSize != null && !imageSize.equals("")) {
					String arr1[] = new String[imageSize
							.split("\\|\\|\\|").length];
					topicImageSize = imageSize.split("\\|\\|\\|");
				}
			} else {
				printLog.d("course content sync ", "topic image not contain pipe is in else----"+'>'+topicImage);
				topicImageArray[0] = topicImage;
				if (imageSize != null && !imageSize.equals(""))
					topicImageSize[0] = imageSize;
			}
			printLog.d("course content sync ","topic Devon  Image array size "
					+ topicImageArray.length);
			for (int i = 0; i < topicImageArray.length; i++) {
				// The file name is the text after the last '/', or the whole string if there is no
				// slash.
				String fileName=topicImageArray[i].substring(topicImageArray[i].lastIndexOf('/')+1, topicImageArray[i].length());
				// Sets the storage root to internal storage when it has not been set yet, since
				// every local path below is resolved against it.
				if(DBAdapter.SD_CARD!=null && !DBAdapter.SD_CARD.equals(""))
					printLog.d("file download thread", "");
				else
					DBAdapter.SD_CARD=ApplicationUtil.getInternalStoragePath();
				
				String localImageUrl=File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"+File.separator+"image"+File.separator+fileName;
				printLog.d("course content sync ", "topic first image is----> "+topicImageArray[i]);
				// Entries whose trimmed length is one or less are skipped, so empty pieces between
				// separators add no download row.
				if(topicImageArray[i].trim().length()>1){
					String methodUrl=topicImageArray[i]+"?forcedownload=1";
					String image_size = "";

					// A missing size, when there are fewer sizes than URLs, leaves the size empty
					// instead of indexing past the array.
					if (i < topicImageSize.length) {
						image_size = topicImageSize[i];
					}
					// Existing download rows are looked up by the full request URL, including
					// "?forcedownload=1". The code reads column 0 as the row id and column 2 as
					// the stored local path.
					ArrayList<ArrayList<String>> cntntUrDtArl= ApplicationUtil.getInstance()
							.uploadListFromDB1(
									"sync_image",
									null,
									"method"
											+ " = "
											+ sqlLiteral(methodUrl),
									context);
					if (cntntUrDtArl != null
							&& !cntntUrDtArl.isEmpty()) {
						for(int i1=0;i1<cntntUrDtArl.size();i1++)
						{
							ArrayList<String> lst=cntntUrDtArl.get(i1);
							String local_Url=lst.get(2);
							String syncMainId=lst.get(0);
							printLog.d("course content sync ", "topic checksum local image url is--->  "+local_Url);
							File imageFile=new File(DBAdapter.SD_CARD+local_Url);
							printLog.d("course content sync ", "topic checksum local image url exist--->" + imageFile.exists());
							// A row whose file is already on disk gets status 1. Rows without a
							// file are left for the download process.
							if(imageFile.exists()){
								printLog.d("course content sync ", "topic checksum topic images are not changed checksum matched---> id is--> "+syncMainId);
								ContentValues insertValue = new ContentValues();
								insertValue.put("status",Integer.valueOf(1));
								insertValue.put("image_type","topic");
								ApplicationUtil.getInstance().updateDataInDB("sync_image",insertValue,
										context,"id="
												+ sqlLiteral(syncMainId), null);
							}else{
								printLog.d("course content sync ", "checksum image is not downloaded yet");
								
							}
						}
						printLog.d("course content sync ", "record exist no action");
					} else {
						printLog.d("course content sync ", "record not exist save in lcoal database");
						// A new row is queued as a download ("D") with status "0", together with
						// its course, topic and expected size.
						ContentValues cntntUrDtVals = new ContentValues();	
						cntntUrDtVals.put("method", methodUrl);
						cntntUrDtVals.put("local_url", localImageUrl);
						cntntUrDtVals.put("is_upload", "D");
						cntntUrDtVals.put("status", "0");
						cntntUrDtVals.put("file_type", "image");							
						cntntUrDtVals.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
						cntntUrDtVals.put("file_name",fileName);
						cntntUrDtVals.put("course_id", courseId);
						cntntUrDtVals.put("topic_id", topicID);
						cntntUrDtVals.put("image_type","topic");
						cntntUrDtVals.put("total_size", image_size);
						ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, cntntUrDtVals, context);
						File imageFile=new File(DBAdapter.SD_CARD+localImageUrl);
						printLog.d("course content sync ", "checksum local image url exist--->" + imageFile.exists()+" localImageUrl is--> "+localImageUrl);
						// If the file already exists under the new local path, the new row is
						// marked status 1 at once, by matching its request URL.
						if(imageFile.exists()){
							printLog.d("course content sync ", "checksum topic images are not changed checksum matched---> method is--> "+methodUrl);
							ContentValues insertValue = new ContentValues();
							insertValue.put("status",Integer.valueOf(1));
							insertValue.put("image_type","topic");
							ApplicationUtil.getInstance().updateDataInDB("sync_image",insertValue,
									context,"method="
											+ sqlLiteral(methodUrl), null);
						}else{
							printLog.d("course content sync ", "checksum image is not downloaded yet");
							
						}
					}
					
				}
			}
		} else {
			printLog.d("course content sync ", "topic  Image array size is blank---->");
		}
	}
	/**
	 * Always returns null. The list response is held in responseObj instead.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * String.valueOf turns null into the text "null", and sqlEscapeString wraps the value in
	 * single quotes and doubles any quote inside it. For example, O'Neil becomes 'O''Neil', which
	 * is safe to join into the where clauses above.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
