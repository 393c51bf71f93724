package com.talbevel.app.sync.syncmanager;
import android.content.ContentValues;
import android.content.Context;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.log4j.Logger;

/**
 * Receives sync, network, worker and activity events, starts the per-module network services, and
 * records sync status in the user tables.
 */
public class SyncManager implements ISyncSubscriber,
		ISyncNetworkSubscriber, ISyncWorkerSubscriber,
		IActivitySubscriber {
	private Logger MLog;
	private ArrayList<ArrayList<String>> memberArrList;
	private ScheduledExecutorService scheduler;
	private Context context;

	@Override
	public void workerFailed(ISyncWorkerService workerService) {
		String workerServiceName = workerService.getWorkerServiceName();
		MLog.warn("worker failed for service name=== "
				+ workerService.getWorkerServiceName());
		// The contains check means a name missing from the list is skipped rather than removed.
		if (workerService.getTotalServiceArrayList() != null) {
			if (workerService.getTotalServiceArrayList().contains(
					workerService.getWorkerServiceName())) {
				workerService.getTotalServiceArrayList().remove(
						workerService.getWorkerServiceName());
			}
		}
		// The false argument records this service's sync status as failed.
		SyncManagerUtil.getSyncSyncManagerUtilInstance(
				workerService.getWorkerContext()).setWorkerServicesSyncStatus(
				workerService.getWorkerServiceName(),
				workerService.getWorkerContext(), workerService, false, getSyncID());
		
	  
		// A failed deleted-item checksum call still moves on to module sync. In builds with
		// BUILD_CONFIG 1 where the package check returns false, module sync starts only if the
		// user has at least one enrolled course. Otherwise nothing more is started.
		if(workerServiceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)){
			CoursesEntity courseEntity = new CoursesEntity(context);
			if(ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)){
			ArrayList<ArrayList<String>> enrolledCourseList = courseEntity.getCourseAsPerEnrollment();
			if(enrolledCourseList != null && !enrolledCourseList.isEmpty()){
				startModuleSync(workerService.getWorkerContext());
			}else{
				MLog.warn("sync do nothing as its esp build and all courses are free "+ApplicationConstantBase.BUILD_CONFIG);
			}
			}else{
				startModuleSync(workerService.getWorkerContext());
			}
			    }
			
			// Clears the download flag that matches the failed dummy image or file service.
			if(workerServiceName.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)){
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			}else if(workerServiceName.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)){
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}
			if (workerServiceName != null
					&& workerServiceName
							.equals(ApplicationConstantBase.GET_USER_TOKEN)) {
				// A failed token call aborts the sync only during a manual sync. In that case the
				// sync is shut down, all four flags are cleared, and the scheduler is stopped.
				// shutdownNow interrupts running tasks and drops queued ones. Setting the field to
				// null keeps this instance from reusing the stopped executor.
				if (ApplicationConstantBase.MANUAL_SYNC_FLAG) {
					ApplicationUtil.shutDownSync(context);
					ApplicationConstantBase.COURSE_SYNC_FLAG= false;
					ApplicationConstantBase.FILE_SYNC_FLAG= false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG= false;
					ApplicationConstantBase.MANUAL_SYNC_FLAG= false;
					MLog.error("sync is interrupted as login token webservice is failed so please do actions"); 
					
					if (this.scheduler != null) {
						this.scheduler.shutdownNow();
						this.scheduler = null;
					}
				}
			}
		
		 // This compares against the full service URL, ignoring case. A failure of that service
		 // sends the com.progress.dismiss broadcast.
		 if (workerServiceName.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+ "/createCourseFile.php")) {
			 sendBroadcast("com.progress.dismiss",context, false);
		 }
	}
	
	
	
	/**
	 * Starts topic sync for the given module key. Every key except "addition_topic_concept" adds
	 * the service name to the total service list. That one key starts the service without counting
	 * it.
	 */
	private void startTopicSync(Context context, String moduleKey){
		MLog.warn("sync manager sync for the module -"+moduleKey);
		INetworkService iNetworkService = getSyncInstance(TopicSyncService.class);
		if (iNetworkService != null) {
			if(!moduleKey.equals("addition_topic_concept")){// the service is counted in the total list except for this module
		        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
		        totalServiceArrayList.add(iNetworkService.getServiceName());
		        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			}
	        // setInput is called after the module type and context are set. Keep any new setter
	        // above it.
	        iNetworkService.setModuleType(moduleKey);
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
		.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Starts assignment sync. Like the other start methods, it adds the service name to the total
	 * list, sets the module type and context, calls setInput last, and then fires the start event.
	 */
	private void startAssignmentSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(AssignmentSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("assignment");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Starts course type sync with module type "coursetype". This is the only start method that is
	 * public.
	 */
	public void startCourseTypeSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(CourseTypeSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("coursetype");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	private void startQuizSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(QuizSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("quiz");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Unlike the other start methods, page sync sets no module type.
	 */
	private void startPageSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(TopicPagesSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * The module ID is passed as the entity ID, under module type "topiccompletion".
	 */
	private void startTopicCompletionSync(Context context, String moduleId) {
		INetworkService iNetworkService = getSyncInstance(TopicCompletionSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("topiccompletion");
			iNetworkService.setEntityID(moduleId);
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * Here the context is set before the module type. Both are set before setInput.
	 */
	private void startContentDeletionSync(Context context) {
		INetworkService iNetworkService = getSyncInstance(DeleteContentChecksumService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
	        iNetworkService.setContext(context);
			iNetworkService.setModuleType("deletecontent");
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * The given ID becomes the entity ID for the "live_classes" service.
	 */
	private void startLiveClassTrainingSync(Context context, String id) {
		INetworkService iNetworkService = getSyncInstance(TalbevelLiveClassSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("live_classes");
	        iNetworkService.setContext(context);
	        iNetworkService.setEntityID(id);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

	/**
	 * The given ID becomes the entity ID for the "deleteparticipant" service.
	 */
	private void startParticipantDeletionSync(Context context, String id) {
		INetworkService iNetworkService = getSyncInstance(DeleteParticipantChecksumService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("deleteparticipant");
	        iNetworkService.setContext(context);
	        iNetworkService.setEntityID(id);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}
	
	private void startSurveySync(Context context) {
		INetworkService iNetworkService = getSyncInstance(SurveySyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("survey");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}
	
	
	/**
	 * Joins the course IDs in column 0 of each getCourseParticipant row into one comma-separated
	 * string. For example, rows with IDs 12 and 15 give "12,15," and then "12,15" once the last
	 * comma is dropped. When the list is null or empty, no service is started. Any exception is
	 * logged and not rethrown.
	 */
	private void startParticipantSync(Context context) {
		try {
					CoursesEntity coursesEntity = new CoursesEntity(context);
		ArrayList<ArrayList<String>> participantCourseList = coursesEntity.getCourseParticipant();
		  if (participantCourseList != null && !participantCourseList.isEmpty()) {
			  String courseid="";
				for (int i = 0; i < participantCourseList.size(); i++) {
					ArrayList<String> resultArrList2 = participantCourseList.get(i);
					String cId = resultArrList2.get(0);
						String coursename = resultArrList2.get(1);			
					courseid=courseid+ cId +",";
					}

				// drop the trailing comma
				if (courseid.length()>1){
					courseid=courseid.substring(0,courseid.length()-1);
				}
				  // A non-empty ID string requests participants for all of those courses, with
				  // isNew false. The time value and max time are "0", and the client count starts
				  // at 0 out of a total of 1.
				  if(courseid != null && courseid.length() >=1){
					  @SuppressWarnings("unchecked")
					IPageNetworkService iNetworkService = (IPageNetworkService) getSyncInstance(ParticipantListSyncService.class);
						if (iNetworkService != null) {
					        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
					        totalServiceArrayList.add(iNetworkService.getServiceName());
					        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
							ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
							moduleParameterDTO.setCourseId(courseid);
							moduleParameterDTO.setTimeValue("0");
							moduleParameterDTO.setIsNew(false);
							iNetworkService.setModuleType("participantlist");
							iNetworkService.setEntityDTO(moduleParameterDTO);
							iNetworkService.setClientReceivedCount(0L);
							iNetworkService.setTotalCount(1L);
							iNetworkService.setMaxTime("0");
					        iNetworkService.setContext(context);
					        iNetworkService.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(iNetworkService);
				}
				  // An empty ID string requests course "-1" instead, with isNew true and the same
				  // zero time and count values.
				  if(courseid != null && courseid.isEmpty()){
					  @SuppressWarnings("unchecked")
					IPageNetworkService iNetworkService = (IPageNetworkService) getSyncInstance(ParticipantListSyncService.class);
						if (iNetworkService != null) {
					        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
					        totalServiceArrayList.add(iNetworkService.getServiceName());
					        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
							ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
							moduleParameterDTO.setCourseId("-1");
							moduleParameterDTO.setTimeValue("0");
							moduleParameterDTO.setIsNew(true);
							iNetworkService.setModuleType("participantlist");
							iNetworkService.setEntityDTO(moduleParameterDTO);
							iNetworkService.setClientReceivedCount(0L);
							iNetworkService.setTotalCount(1L);
							iNetworkService.setMaxTime("0");
					        iNetworkService.setContext(context);
					        iNetworkService.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(iNetworkService);
				}
		  }
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	
	}

	
	
	private void startForumSync(Context context) {

		INetworkService iNetworkService = getSyncInstance(ForumListSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("forum");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);

	}

	
	
	
	
private void startForumDiscussionSync(Context context) {
		INetworkService iNetworkService = getSyncManagerInstance().getSyncInstance(ForumDiscussionChecksumListSyncService.class);
		if (iNetworkService != null) {
	        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
	        totalServiceArrayList.add(iNetworkService.getServiceName());
	        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
			iNetworkService.setModuleType("forumdiscussion");
	        iNetworkService.setContext(context);
	        iNetworkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(iNetworkService);
	}

private void startForumDiscussionPostSync(Context context) {
	INetworkService iNetworkService = getSyncManagerInstance().getSyncInstance(ForumDiscussionPostListSyncService.class);
	if (iNetworkService != null) {
        CopyOnWriteArrayList<String> totalServiceArrayList = iNetworkService.getTotalServiceNameList();
        totalServiceArrayList.add(iNetworkService.getServiceName());
        iNetworkService.setTotalServiceNameList(totalServiceArrayList);
		iNetworkService
				.setModuleType("forumpost");
        iNetworkService.setContext(context);
        iNetworkService.setInput();
	}
	SyncEventManager.getSyncEventManagerInstance()
			.fireEventStartNetworkService(iNetworkService);
}
	
	

/**
 * With an access token and a connection, this first clears the course, file and image flags. Then,
 * for every user whose role is not 'parent', it stamps the current Unix time and
 * sync_pending_status "1" in user_setting and reschedules the course content timer once per user.
 * Without a token or a connection, each row calls updateSYNCStatusInDB("0") instead.
 */
private void setUpdateSyncStatusForParentApp(Context context){
	try {	
		if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
			if(ApplicationUtil.checkInternetConn(context)){
				ApplicationConstantBase.COURSE_SYNC_FLAG=false;
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		    }
		}
		// Column 0 is the user's server ID and column 1 the token. The left join keeps users that
		// have no user_setting row.
		memberArrList = ApplicationUtil
		.getInstance()
		.selectListFromQuery(
		"SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role!='parent'",
		context);
		if (memberArrList != null && memberArrList.size()>0) {
			for (int j = 0; j <memberArrList.size(); j++) {
				// The token and connection are checked again for each row. If the connection drops
				// mid-loop, the remaining rows take the "0" path.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
					if(ApplicationUtil.checkInternetConn(context)){
						String userId = memberArrList.get(j).get(0);
						MLog.warn("member whose sync pending corrected--"+userId);
						MLog.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ ApplicationUtil.getCurrentUnixTime());
						ContentValues updateContentValues = new ContentValues();
						updateContentValues.put(
								"last_sync_time",
								Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
						updateContentValues.put("sync_pending_status",
								"1");
						ApplicationUtil
								.getInstance()
								.updateDataInDB(
										"user_setting",
										updateContentValues,
										context,
										"user_id='"
												+ userId
												+ "'",
										null);
						scheduleSyncTimerForCourseContent(context);
					}else{
						MLog.warn("course content sync is fully not done so set pending status 1 in DB token blank");
						UserEntity userEntity = new UserEntity();
						System.out.println("update status parent"+ApplicationUtil.userId);
						userEntity.updateSYNCStatusInDB("0");
					}
				}else{
					MLog.warn("course content sync is fully not done so set pending status 1 in DB token blank");
					UserEntity userEntity = new UserEntity();
					System.out.println("update status parent1"+ApplicationUtil.userId);
					userEntity.updateSYNCStatusInDB("0");
				}
			}
		}
	} catch (Exception e) {
		ApplicationUtil.loggerInfo(e);
	}
}

/**
 * Stores the file and image download status in the DB and, once course structure, file and image sync
 * are all done, records the last sync time; otherwise marks the sync as pending.
 * 
 * @param context
 */
private void setCourseSyncStatusINDB(Context context) {

	try {
		// Only this path can record a completed sync. Without a token or connection, the status is
		// set to "0".
		if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")){
			if(ApplicationUtil.checkInternetConn(context)){
				UserEntity userEntity = new UserEntity();
				// The course structure status is read before the file and image statuses are
				// rewritten below.
				boolean courseSyncStatus = userEntity.fetchUserSyncStatus("course_structure");
				boolean isfileNotDownloaded = userEntity.fetchFileStatus();
				// A true result from fetchFileStatus stores "0" for file_download, and false
				// stores "1". Image status uses the same mapping.
				if(isfileNotDownloaded){
					userEntity.updateUserSyncStatus("file_download", "0");
				}else{
					userEntity.updateUserSyncStatus("file_download", "1");
				}
				boolean isimageNotDownloaded = userEntity.fetchImageStatus();
				if(isimageNotDownloaded){
					userEntity.updateUserSyncStatus("image_download", "0");
				}else{
					userEntity.updateUserSyncStatus("image_download", "1");
				}

				// These reads must come after the two updates above, so that they see the statuses
				// just written.
				boolean fileSyncStatus = userEntity.fetchUserSyncStatus("file_download");
				boolean imageSyncStatus = userEntity.fetchUserSyncStatus("image_download");
				// Flags are cleared and the last sync time is written only when course, file and
				// image are all true. When online with any of them incomplete, nothing further is
				// written.
				if(imageSyncStatus && fileSyncStatus && courseSyncStatus){
					ApplicationConstantBase.COURSE_SYNC_FLAG=false;
					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					MLog.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ ApplicationUtil.getCurrentUnixTime());
				ContentValues updateContentValues = new ContentValues();
				updateContentValues.put("last_sync_time", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
				updateContentValues.put("sync_pending_status", "1");
				ApplicationUtil.getInstance().updateDataInDB("user_setting", updateContentValues, context,
						"user_id='" + ApplicationUtil.userId + "'", null);
				scheduleSyncTimerForCourseContent(context);
				}
			}else{// If no internet
				// The log message evaluates checkInternetConn again, so the logged value is a
				// second check.
				MLog.warn("course content sync is not done device is offline so mark fail service is not running "+ ApplicationUtil.checkInternetConn(context));
					UserEntity userEntity = new UserEntity();
					System.out.println("update status parent2"+ApplicationUtil.userId);
					userEntity.updateSYNCStatusInDB("0");
			}
		}else{
			MLog.warn("course content sync is fully not done so set pending status 1 in DB token blank");
			UserEntity userEntity = new UserEntity();
			System.out.println("update status parent3"+ApplicationUtil.userId);
			userEntity.updateSYNCStatusInDB("0");
		}
	} catch (Exception e) {

		MLog.warn("sync if failed ");
		ApplicationUtil.loggerInfo(e);
	}}

	
	
	}
