package com.talbevel.app.sync.syncmanager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.background.HighFrequencySync;
import com.talbevel.app.bean.CentralUserDTO;
import com.talbevel.app.bean.SyncStatusListDto;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SyncManager implements ISyncSubscriber,ISyncNetworkSubscriber,ISyncWorkerSubscriber,IActivitySubscriber
{

	private Logger MLog;


	private static String syncId ;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Returns true only when a full initial sync was started. That happens on the pending-status
	 * path, or on the first-run/manual path when the APK check passes. Retrying failed modules,
	 * scheduling a timer and any exception all return false. Nothing happens without a non-empty
	 * access token and a working connection.
	 */
	private boolean checkCourseModuleSyncStatus(ISyncWorkerService workerService)
	{
		MLog.warn("MLog------------checkCourseModuleSyncStatus------------");
		Context context = workerService.getWorkerContext();
		boolean syncUserFlagToStart = false;
		MLog.warn("sync start application first sync is ==== "+ApplicationUtil.IS_FIRST);
		ArrayList<ArrayList<String>> coursesList = new ArrayList<ArrayList<String>>();
		if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
				ApplicationUtil.checkInternetConn(context) )
		{
			// A first run or a manual sync skips the DB-driven checks below. Both markers are
			// reset in the else branch, so the next call takes this normal path.
			if(!ApplicationUtil.IS_FIRST.equals("yes") && !ApplicationConstantBase.MANUAL_SYNC_FLAG)
			{
				try {
					if(!isForceUpdate(context))
					{
						UserEntity userEntity = new UserEntity();
						// result is only taken over once all the steps below have run
						boolean syncStarted;
						// Pending sync status with no course sync running starts the initial sync,
						// then file and image downloads if they are not already running.
						if(userEntity.fetchSyncStatusFromDB() && !ApplicationConstantBase.COURSE_SYNC_FLAG)
						{
							MLog.warn("sync start course content sync is pending so start sync");
							startInitialSync(context); 
							// Token and connection are checked again here because startInitialSync
							// runs first and takes time.
							if(!ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
									ApplicationUtil.checkInternetConn(context))
							{
								Intent intentSync  = new Intent("com.refresh.syncstarted");
								intentSync.setAction("com.refresh.syncstarted");
								localBroadcastManager.sendBroadcast(intentSync);
								
								// The flag is raised before the download starts, so a repeated
								// status check does not start a second file sync.
								ApplicationConstantBase.FILE_SYNC_FLAG = true;
								MLog.warn("sync start FILE sync is pending so please start");
								startFileDownloadSync(context, true);
							}
							if(!ApplicationConstantBase.IMAGE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && 
									ApplicationUtil.checkInternetConn(context))
							{
								// Raised before starting, for the same reason as the file flag.
								ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
								MLog.warn("sync start IMAGE sync is pending so please start");
								startImageDownloadSync(context);
							}
							syncStarted = true;
						}
						else if(!ApplicationConstantBase.COURSE_SYNC_FLAG)
						{
							// Unfinished course content restarts the whole initial sync instead of
							// retrying single services.
							if(!userEntity.courseContenSyncStatus())
							{
								MLog.warn("sync start course content sync is pending so start sync");
								startInitialSync(context); 
								try 
								{
									userEntity.updateSyncFailedListStatus();
								} 
								catch (Exception e)
								{
									ApplicationUtil.loggerInfo(e);
								}
								syncStarted = true;
							}
							else
							{
								ArrayList<ArrayList<String>> serviceList = userEntity.getSyncFailedList();
								if(!serviceList.isEmpty() && !ApplicationConstantBase.COURSE_SYNC_FLAG)
								{
									MLog.warn("sync start for failed modules "+serviceList.size());
									// The first column of each row holds a service name. Null
									// names are skipped, and names with no matching branch are
									// ignored.
									for(int i=0 ; i<serviceList.size() ; i++)
									{
										String failedServiceName = serviceList.get(i).get(0);
										if(failedServiceName != null)
										{
											if(failedServiceName.trim().equals("talbevel_enrol_get_users_courses_List") || failedServiceName.trim().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL))
											{
												/** /// Enrolled Course Detail Sync  **/
												startCourseSync(context);
											}
											else if(failedServiceName.trim().equals("talbevel_enrol_get_users_courses_completion"))
											{
												startCourseCompletionSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_course_topics_List") || failedServiceName.trim().equals(ApplicationConstantBase.GET_COURSE_TOPIC_DETAIL_LIST))
											{
												startTopicSync(context,"topic");	
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_survey_List") || failedServiceName.trim().equals(ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL))
											{
												/** /// Refresh Survey     **/
												startSurveySync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL))
											{
												/** /// Refresh Course Participant  **/
												startParticipantSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_survey_List"))
											{
												/** /// Refresh Survey     **/
												startSurveySync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_EVENT_DETAIL))
											{

												startEventSync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.FILE_SYNC_FLAG)
											{
												/** /// File Download Sync   **/
												startFileDownloadSync(context, false);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.IMAGE_SYNC_FLAG)
											{
												/** / /// Image Download Sync   **/
												startImageDownloadSync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_CSS_DOWNLOAD)){
												startDownloadCSSFromServer(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_forums_List") || failedServiceName.trim().equals("local_melimucourse_get_forum_discussions_checksum") 
													|| failedServiceName.trim().equals("local_melimucourse_get_discussions_post_checksum"))
											{
												/** /// Refresh Forum  **/
												startForumSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_topic_resources_List"))
											{
												/** /// Refresh Resource  **/
												startTopicResourceSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_quizzes_List"))
											{
												/** / /// Refresh Quiz   **/
												startQuizSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_quiz_questions_List"))
											{
												/** /// Refresh Quiz Question  **/
												startQuizQuestionSync(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_category_questions_List"))
											{
												/** /// Refresh Quiz Category Question   **/
												startQuizQuestionBank(context);
											}
											else if(failedServiceName.trim().equals("local_melimucourse_get_assignment_List"))
											{
												/** /// Refresh Assignment **/
												startAssignmentSync(context);
											}
											else if(failedServiceName.trim().equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM))
											{
												/** /// Refresh Content Deletion List  **/
												startContentDeletionSync(context);
											}
										}
									}
									// The failed-list status is updated once after every retry has
									// been dispatched. A failure here is only logged.
									try 
									{
										userEntity.updateSyncFailedListStatus();
									} 
									catch (Exception e)
									{
										ApplicationUtil.loggerInfo(e);
									}
								}
								else
								{
									// No failed services and no pending content means only the
									// next timed sync is set up.
									MLog.warn("sync start schedule timer please");
									scheduleSyncTimerForCourseContent(context);
								}
								// Retries and timer scheduling do not count as a started sync.
								syncStarted = false;
							}
							// These image and file checks run after whichever course branch above
							// was taken. The running flags still prevent a duplicate start.
							if(userEntity.fetchImageSyncStatus() && !ApplicationConstantBase.IMAGE_SYNC_FLAG)
							{
								ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
								MLog.warn("sync start for image pending so please start");
								startImageDownloadSync(context);
							}
							if(userEntity.fetchFileSyncStatus() && !ApplicationConstantBase.FILE_SYNC_FLAG)
							{
								Intent intentSync  = new Intent("com.refresh.syncstarted");
								intentSync.setAction("com.refresh.syncstarted");
								localBroadcastManager.sendBroadcast(intentSync);
								
								ApplicationConstantBase.FILE_SYNC_FLAG = true;
								MLog.warn("sync start for file pending so please start");
								startFileDownloadSync(context, true);

							}
						}
						else{
							MLog.warn("sync log start no action required");
							syncStarted = false;
						}
						syncUserFlagToStart = syncStarted;
					}
					else
						MLog.warn("sync log no need to start sync as its force update");
				}
				catch(Exception _e)
				{
					ApplicationUtil.loggerInfo(_e);
				}
			}
			else
			{
				MLog.warn("sync start check start for modules is inside manual or first is yes == ApplicationUtil.IS_FIRST "+ApplicationUtil.IS_FIRST+" === ApplicationConstant.MANUAL_SYNC_FLAG == "+ApplicationConstantBase.MANUAL_SYNC_FLAG);
				ApplicationUtil.IS_FIRST = "no";
				ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
				if(checkApkStatusStartService(workerService.getWorkerContext()))
				{
					startInitialSync(context);
					syncUserFlagToStart = true;
				}
				// The status list is cleared whether or not the initial sync was started.
				SyncStatusListDto.getSyncListStatusDtoInstance().getSyncStatusList().clear();
			}
		}
		else
			MLog.warn("sync start not done either user is offline or not having internet connection");
		return syncUserFlagToStart;
	}


	private void scheduleSyncTimerForCourseContent(Context context)
	{
		UserEntity userEntity = new UserEntity();
		long syncDelayedTime = userEntity.fetchSyncTimeDifference();
		// A difference of -1 from the DB means no timer is fired at all.
		if(syncDelayedTime != -1)
		{
			// Gives the distance between the elapsed time and 28800. For example 10000 gives
			// 18800, 30000 gives 1200 and 28800 gives 0. The trailing 28800L choice is never
			// reached, because the first two tests cover every value.
			syncDelayedTime = 28800L >= syncDelayedTime ? (28800L - syncDelayedTime) : (syncDelayedTime >= 28800L ? (syncDelayedTime - 28800L): 28800L);
			MLog.warn("sync start timer when sync need not to be start  syncDelayedTime == "+syncDelayedTime);
			SyncEventManager.getSyncEventManagerInstance().fireEventSyncTimer(syncDelayedTime);
		}
		else
			MLog.warn("sync need not be start as time difference is -1");
	}

	/**
	 * Starts every service of a full sync. A new sync id, taken from the current Unix time, is
	 * stored in user settings and passed to ActivityWallManager. If storing it fails, the error is
	 * logged and the sync still proceeds.
	 */
	private void startInitialSync(Context context)
	{
		try
		{
			UserEntity entity = new UserEntity();			
			syncId = ""+ApplicationUtil.getCurrentUnixTime();
			ContentValues values = new ContentValues();
			values.put("sync_id",syncId);
			entity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
			
			ActivityWallManager.getActivityManagerInstance().setSyncID(syncId);
		}
		catch(Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
		// notify listeners that the sync has started
		Intent intentSync  = new Intent("com.refresh.syncstarted");
		intentSync.setAction("com.refresh.syncstarted");
		localBroadcastManager.sendBroadcast(intentSync);


		UserEntity userEntity = new UserEntity();
		try
		{
			System.out.println("update status int--->"+ApplicationUtil.userId);
			userEntity.updateSYNCStatusInDB("0");
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}

		ApplicationUtil.DOWNLOADING_DIRECTORY = context.getString(R.string.sync_info);
		// While this stays true, checkCourseModuleSyncStatus starts no further initial sync and no
		// failed-module retries.
		ApplicationConstantBase.COURSE_SYNC_FLAG = true;
		ApplicationConstantBase.COURSE_FINDER_DONE = false;
		// The status list is reset before any service below can report into it.
		SyncStatusListDto.resetSyncListDTOInstance();

		// start category sync if build flag = 1
		if(ApplicationConstantBase.BUILD_CONFIG == 1)
		{
			startCourseCategorySync(context);
		}
		else if(ApplicationConstantBase.EMAIL_LOGIN == 1 && !ApplicationConstant.SERVICE_URL.contains("cuea.talbevel.com") && ApplicationUtil.checkApplicationDifferenceKey(context) != 2){
			startUniversityDetailSync(context);
		}

		if(ApplicationUtil.checkApplicationPackage(context)){
			startCompliantService(context);
		}

		/** /// Start Course Module List  **/
		startCourseSync(context);      

		startBroadcastSync(context);
		
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
			startModuleLableDetailService(context);


		uploadUserPicture(context);
		// Survey responses are not sent while a survey attempt is in progress.
		if(!TalbevelSurveyAttemptActivity.survey_attempt_on)
		    sendSurveyQuestionResponce(context);
		sendPendingNotes(context);
		// Topic and block analytics and the topic read count are sent only when
		// checkApplicationPackage is false.
		if(!ApplicationUtil.checkApplicationPackage(context))
			sendTopicAnalyticToServer(context);
		if(!ApplicationUtil.checkApplicationPackage(context))
			sendBlockAnalyticToServer(context);
		getConfigurationDetails(context);
		sendUserTimeZonetoServer(context);
		sendCourseReportLogToServer(context);
		if(!ApplicationUtil.checkApplicationPackage(context))
			sendTopicReadCountToServer(context);
		// GCM registration is skipped only when the difference key is 3.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3)
			checkGCMRegisteration(context);
	}


	/**
	 * Sends the stored user name to the central server with the field set to "username". If
	 * reading it throws, the check value stays unset and the request still goes out.
	 */
	private void startUniversityDetailSync(Context context)
	{
		CentralUserDTO centralUserServerDTO = new CentralUserDTO();
		UniversityDetailMainDTO universityDetail =  new UniversityDetailMainDTO();
		UserEntity userEntityDB = new UserEntity();
		universityDetail.setUserDTO(centralUserServerDTO);
		try
		{
			universityDetail.getUserDTO().setWhichField("username");
			universityDetail.getUserDTO().setCheckUser(userEntityDB.getUserData("user_name"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		INetworkService 	serviceRequest 						= (INetworkService) getSyncManagerInstance().getSyncInstance(UserCentralSeverAuthenticationService.class);
		if(serviceRequest != null)
		{
			serviceRequest.setContext(context);
			serviceRequest.setEntityDTO(universityDetail);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}


	private void startTopicResourceSync(Context context)
	{
		// Every start method follows the same order. Its own name is added to the total service
		// list, then module type and context are set, then setInput runs, and only then is the
		// event fired.
		INetworkService serviceRequest = (INetworkService) getSyncInstance(TopicResourceListSyncService.class);

		if(serviceRequest != null)
		{	
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest.getTotalServiceNameList();
			// The name is added on every call, so repeated starts add repeated entries. Because
			// the list is a CopyOnWriteArrayList, anyone iterating it keeps an unchanged snapshot
			// during this add.
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setModuleType("topicresource");
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}


	private void startEventSync(Context context)
	{
		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		String coursePageNo = "0";
		// The paging value for events is read from checksum_users for this service only.
		ArrayList<ArrayList<String>> pageEntry = applicationUtil.uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '"+ApplicationConstantBase.GET_EVENT_DETAIL+"'", context);
		if(pageEntry != null && !pageEntry.isEmpty())
			for(int i = 0; i < pageEntry.size(); i++) { coursePageNo = pageEntry.get(i).get(0); }
		IPageNetworkService networkService = (IPageNetworkService)getSyncManagerInstance().getSyncInstance(EventListSyncService.class);
		if(networkService != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
			serviceNameList.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceNameList);
			networkService.setModuleType("event");
			networkService.setContext(context);
			networkService.setEntityTime(coursePageNo);
			// Received count 0 and total 1 make the paged service begin a fresh run from the
			// stored page.
			networkService.setClientReceivedCount(0L);
			networkService.setTotalCount(1L);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
	}


	private void startBroadcastSync(Context context)
	{
		ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
		String coursePageNo = "0";
		ArrayList<ArrayList<String>> pageEntry = applicationUtil.uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '"+ApplicationConstantBase.GET_USER_BROADCAST_DETAIL+"'", context);
		if(pageEntry != null && !pageEntry.isEmpty())
			for(int i = 0; i < pageEntry.size(); i++) { coursePageNo = pageEntry.get(i).get(0); }
		IPageNetworkService networkService = (IPageNetworkService)getSyncManagerInstance().getSyncInstance(BroadcastSyncService.class);
		if(networkService != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
			serviceNameList.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceNameList);
			networkService.setModuleType("broadcast");
			networkService.setContext(context);
			networkService.setEntityTime(coursePageNo);
			networkService.setClientReceivedCount(0L);
			networkService.setTotalCount(1L);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService);
	}



	private void startQuizAttemptedList(Context context)
	{

		INetworkService serviceRequest = (INetworkService) getSyncInstance(QuizAttemptedListSyncService.class);
		if(serviceRequest != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setModuleType("quizattempt");
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}


	private void startAdminParticipantList(Context context)
	{

		INetworkService serviceRequest = (INetworkService) getSyncInstance(AdminparticipantListSyncService.class);
		if(serviceRequest != null)
		{
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setModuleType("adminparticipant");
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(serviceRequest);
	}	
	private void startMovedopicItemList(Context context)
	{

		INetworkService serviceRequest = (INetworkService) getSyncInstance(MovedTopicItemListSyncService.class);
		if (serviceRequest!=null)
		{
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest
					.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(serviceRequest);
	}


	private void startAssignmentMarks(Context context)
	{

		INetworkService serviceRequest = (INetworkService) getSyncInstance(AssignmentMarksSyncService.class);
		if (serviceRequest != null) {
			CopyOnWriteArrayList<String> serviceNameList = serviceRequest
					.getTotalServiceNameList();
			serviceNameList.add(serviceRequest.getServiceName());
			serviceRequest.setTotalServiceNameList(serviceNameList);
			serviceRequest.setContext(context);
			serviceRequest.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
		.fireEventStartNetworkService(serviceRequest);
	}	




	/**
	 * Teacher builds load their sync class by name, through a constructor that takes exactly one
	 * Object parameter. If the class or that constructor is missing, the error is logged and no
	 * high-frequency sync starts.
	 */
	private void startHighFrequencySync(Context context)
	{
		if(ApplicationUtil.checkApplicationPackage(context))
		{
			MLog.warn("sync manager high frequency teacher start");
			try
			{   Class<?>[] types = new Class<?>[] {Object.class}; 
			    Constructor<?> highFrequencyConstructor = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync").getConstructor(types);
			    ApplicationUtil.createObject(highFrequencyConstructor, new Object[] { context });
			}
			catch (ClassNotFoundException e) 
			{ 
				ApplicationUtil.loggerInfo(e);
			} 
			catch (NoSuchMethodException e) 
			{ 
				ApplicationUtil.loggerInfo(e);
			} 
		}
		else
		{
			MLog.warn("sync manager high frequency student start");
			// Only the constructor call is needed. The object itself is not kept.
			HighFrequencySync highFrequencySync = new HighFrequencySync(context);
		}
	}


}
