package com.talbevel.app.sync.syncmanager;
import android.content.Context;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.bean.ComplianceGraphDTO;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.threadmanagement.NetworkThreadManager;
import com.talbevel.app.threadmanagement.WorkerThreadManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber,
		ISyncWorkerSubscriber, IActivitySubscriber {

	private Logger MLog;
	private int memberCount=0;
	private ArrayList<ArrayList<String>> memberArrList;
	private Context context;
	private ISyncWorkerService iWorkerContent;

	@Override
	public void workerSucceed(ISyncWorkerService iWorkerContent) {

		String workerServiceName = iWorkerContent.getWorkerServiceName();
		Context context = iWorkerContent.getWorkerContext();

		try {
			MLog.warn("worker succeed for service name--- "+workerServiceName);
			if (workerServiceName.equals(ApplicationConstantBase.GET_USER_TOKEN)) {

				// A token refresh coming from edit profile must not start a sync.
				if(iWorkerContent.getWorkerModuleType() !=null && iWorkerContent.getWorkerModuleType().equals("editprofile")){
					MLog.warn("Sync no need to start as it is executed from EDIT profile");
				}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
					MLog.warn("check if course Module sync need to be started ");
					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
						if(ApplicationUtil.checkInternetConn(context) && ApplicationConstant.SYNC_TEMP_FLAG ) {
							// The flag is cleared before the two services start, so a later token
							// success in this mode does not start them again while it stays false.
							ApplicationConstant.SYNC_TEMP_FLAG=false;
							startModuleLableDetailService(context);
							startOrganizerDetail(context);
						}
					}
				}else  {
					MLog.warn("check if course Module sync need to be started "+ApplicationConstant.MEMBER_SITE_INFO_COMPLETE);
					// member site info has to be fetched once before the course module sync starts
					if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationConstant.MEMBER_SITE_INFO_COMPLETE ) {
						this.iWorkerContent = iWorkerContent;
						startMemberSiteInfo(context);
					}else

						if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
							if(ApplicationUtil.checkInternetConn(context)) {
							checkCourseModuleSyncStatus(iWorkerContent);
							}
					}
				}
			}

			// This is a separate if, not part of the else-if chain below, so each site info
			// success is counted here. The name is also still tested against the chain starting at
			// the enrolled-courses branch. When the count reaches the member list size it resets
			// and runs the member course module once. For example, with 3 members the third
			// success triggers it. While memberArrList is null the count only grows.
			if (workerServiceName.equals("talbevel_webservice_get_siteinfo") ) {
					MLog.warn("here to start the course count -"+memberCount);
					memberCount++;
					if (memberArrList!=null && memberArrList.size() == memberCount) {
						memberCount = 0;
						ApplicationConstant.MEMBER_SITE_INFO_COMPLETE =true;
						startMemberCourseModule(iWorkerContent);
					}

			}

			if (workerServiceName.equals("local_melimucourse_confrence_details_service") ) {
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
					if(ApplicationUtil.checkInternetConn(context)) {
						startCategryDetail(context);
					}
				}
				// This runs even without a token or connection, unlike the category detail call
				// above.
				checkCourseModuleSyncStatus(iWorkerContent);
				MLog.warn("check if course Module sync need to be started ");

			}

			if (workerServiceName.equals("talbevel_enrol_get_users_courses_List")) {

				// The FAQ and course type syncs run only for BUILD_CONFIG 1.
				if (ApplicationConstant.BUILD_CONFIG == 1) {
					startFAQSyncService(iWorkerContent.getWorkerContext());
					startCourseTypeSync(iWorkerContent.getWorkerContext());

				}
				// SYNC_FLAG is set here, which blocks the forum and attachment file downloads
				// below until it is cleared.
				ApplicationConstantBase.SYNC_FLAG = true;
				ApplicationConstant.isRegularSyc = true;
				startCourseCompletionSync(iWorkerContent.getWorkerContext());
				startEventSync(iWorkerContent.getWorkerContext());

			}

			else if (workerServiceName.equals("talbevel_enrol_get_users_courses_completion")) {
				startContentDeletionSync(context);
			}

			else if (workerServiceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)
					&& iWorkerContent.getWorkerModuleType() != null
					&& iWorkerContent.getWorkerModuleType().equals(
							"deletecontent")) {
				CoursesEntity courseEntity = new CoursesEntity(context);
				// For BUILD_CONFIG 1 without the package check, module sync starts only if at
				// least one course comes from enrollment. Otherwise nothing follows.
				if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
					ArrayList<ArrayList<String>> assignCourseList = courseEntity.getCourseAsPerEnrollment();
					if(assignCourseList != null && !assignCourseList.isEmpty()){
						startModuleSync(iWorkerContent.getWorkerContext());
					}else{
						MLog.warn("sync do nothing as its esp build and all courses are free " + ApplicationConstantBase.BUILD_CONFIG);
					}
				}else{
					startModuleSync(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName.equals("local_melimucourse_course_topics_List")) {
				// After adding a topic or concept, only the block and block-activity syncs are
				// rerun.
				if (iWorkerContent.getWorkerModuleType() != null && iWorkerContent.getWorkerModuleType().equals("addition_topic_concept") ) {
					MLog.warn("we need to start topic block and topic block actvity sync service from add concept or add topic");

					startTopicBlock(context);
					startTopicBlockActivity(iWorkerContent.getWorkerContext());

				}else{

					// Student enrollment is fetched only for BUILD_CONFIG 1 with the package check
					// true.
					if (ApplicationConstantBase.BUILD_CONFIG == 1 &&  ApplicationUtil.checkApplicationPackage(context)) {
						startStudentEnrolledService(iWorkerContent.getWorkerContext());
					}

					startAssignmentSync(iWorkerContent.getWorkerContext());
					startQuizSync(iWorkerContent.getWorkerContext());
					startTopicBlock(iWorkerContent.getWorkerContext());
					startTopicResourceSync(iWorkerContent.getWorkerContext());
					startPageSync(iWorkerContent.getWorkerContext());
					startTopicBlockActivity(iWorkerContent.getWorkerContext());

				}
			}

			else if (workerServiceName.equals("local_deandashboard_compliance_tabs")) {
				MLog.warn("Garph Table service started" + workerServiceName);
				startCompliantTableService(context);
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_assignment_List")) {

				startAssignmentGradeSync(context);
			}

			else if (workerServiceName
					.equals("local_melimucourse_assign_get_submissions")
					|| workerServiceName
							.equals("local_melimucourse_get_assignment_submissions")) {
				// Assignment comments are not synced in mode 3.
				if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
					startAssignmentCommentSync(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName.equals("local_melimucourse_get_forums_List")) {
				startForumDiscussionSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals("local_melimucourse_get_forum_discussions_checksum")) {
				startForumDiscussionPostSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals("local_melimucourse_get_survey_List")) {
				startSurveyQuestionList(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals(
							"local_melimucourse_get_survey_questions_List" )) {
				startSurveyResponceList(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_qsurvey_view_response_checksum")) {
				// no follow-up sync for this service
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_chat_rooms")) {
				startChatRoomPostListSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL) ) {
				// Mode 3 goes straight to messages and notes. Other modes fetch the admin
				// participant list first, and its success starts the same three syncs.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
					startMessageInboxSyncc(iWorkerContent.getWorkerContext());
					startMessageSendSync(iWorkerContent.getWorkerContext());
					startNotesSync(iWorkerContent.getWorkerContext());
				} else {
					startAdminParticipantList(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST) ) {
				startMessageInboxSyncc(iWorkerContent.getWorkerContext());
				startMessageSendSync(iWorkerContent.getWorkerContext());
				startNotesSync(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName.equals("local_melimucourse_get_quizzes_List")) {
				startQuizAttemptedList(iWorkerContent.getWorkerContext());
				startQuizReviewSync(iWorkerContent.getWorkerContext());
				// Quiz questions are not synced in mode 3.
				if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
					startQuizQuestionSync(iWorkerContent.getWorkerContext());
				}
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_quiz_questions_List")) {
				startQuizQuestionBank(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_add_chat_room_post")) {
				// no follow-up sync for this service
			}

			else if (workerServiceName
					.equals("local_melimucourse_add_chat_room_post")) {
			}

			else if (workerServiceName
					.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)) {
				// Clearing this flag is one of the conditions that lets the forum and attachment
				// file downloads start.
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			}
			else if (workerServiceName
					.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}else if (workerServiceName
					.equals("local_melimucourse_get_category_questions_List")) {
				startCentralServerUpdation(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("talbevel_mod_add_quiz")) {
				startQuizSync(iWorkerContent.getWorkerContext());
				startTopicBlockActivity(iWorkerContent.getWorkerContext());
				// The pending add entry leaves the sync summary only after the quiz and block
				// activity syncs are fired.
				removeServiceFromSyncSummery("add_quiz");
			}

			else if (workerServiceName
					.equals("local_melimucourse_add_assign")) {
				startAssignmentSync(iWorkerContent.getWorkerContext());
				startTopicBlockActivity(iWorkerContent.getWorkerContext());
				removeServiceFromSyncSummery("add_assign");
			}

			else if (workerServiceName
					.equals("local_melimucourse_blocks_list") || workerServiceName
					.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES) ) {
				// no follow-up sync for these services
			}

			else if (workerServiceName
					.equals(ApplicationConstantBase.USER_MESSAGE_ADD) ) {
				startMessageInboxSyncc(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_get_discussions_post_checksum")) {
				MLog.warn("start File downloading for forum");
				// Forum file download starts only when none of the four sync flags is set. The
				// "isBlank" module type skips it even then.
				if(!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){
					MLog.warn("sync is not running whn forum post success so start file downloading");
					if(iWorkerContent.getWorkerModuleType() !=null && iWorkerContent.getWorkerModuleType().equals("isBlank")){
						MLog.warn("sync is not running whn forum post success blank no need to start file download");
					}else {
						MLog.warn("sync is not running whn forum post success start file download");
						startFileDownloadSync(context, false);
					}
				}else{
					MLog.warn("sync for file downloading should not start as sync is still running =COURSE_SYNC_FLAG "+ApplicationConstantBase.COURSE_SYNC_FLAG+" ApplicationConstantBase.FILE_SYNC_FLAG == "+ApplicationConstantBase.FILE_SYNC_FLAG+" ApplicationConstantBase.IMAGE_SYNC_FLAG == "+ApplicationConstantBase.IMAGE_SYNC_FLAG+" ApplicationConstantBase.SYNC_FLAG == "+ApplicationConstantBase.SYNC_FLAG);
				}


			}else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/mod/quizQuesFile.php")) {
				startQuizSync(iWorkerContent.getWorkerContext());

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/createCourseFile.php")) {
				// Creating a course leads to the topic step, and adding a topic leads to the
				// concept step. Each step first dismisses the progress broadcast.
				sendBroadcast("com.progress.dismiss", context, true);
				hitNextWebservice("topic", context);

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.ADD_TOPIC_SERVICE)) {
				sendBroadcast("com.progress.dismiss", context, true);
				hitNextWebservice("concept", context);
				startTopicSync(context,"addition_topic_concept");

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.ADD_CONCEPT_SERVICE)) {
				startTopicSync(context,"addition_topic_concept");

			}

			else if (workerServiceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+ApplicationConstantBase.serverShareFileURL)) {
				startTopicResourceAttachSync(iWorkerContent.getWorkerContext());

			}

			else if (workerServiceName
					.equals("local_melimucourse_get_topic_resources_List")) {
				startTopicBlockActivityAttach(iWorkerContent.getWorkerContext());
			}

			else if (workerServiceName
					.equals("local_melimucourse_course_topic_block_activity")) {

				// Attachment download also requires checkApplicationPackage, on top of the same
				// four idle flags as the forum case.
				if(ApplicationUtil.checkApplicationPackage(context) && !ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG){

					MLog.warn("file download should start for attachments ");
					startFileDownloadSyncAttach(context, false);
				}else{
					MLog.warn("file download should not start as sync is already running courseflag -- "+ApplicationConstantBase.COURSE_SYNC_FLAG+" fileflag == "+ApplicationConstantBase.FILE_SYNC_FLAG+" image flag ==  "+ApplicationConstantBase.IMAGE_SYNC_FLAG+" appsyncflag == "+ApplicationConstantBase.SYNC_FLAG);
				}
			}
			else if (workerServiceName.trim().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// The finished name leaves the pending list only after its follow-up services have been
		// fired.
		if(iWorkerContent.getTotalServiceArrayList() !=null && iWorkerContent.getTotalServiceArrayList().contains(workerServiceName)){
			iWorkerContent.getTotalServiceArrayList().remove(workerServiceName);
		}
		// The status is recorded as success even when the dispatch above threw.
		SyncManagerUtil.getSyncSyncManagerUtilInstance(context)
		.setWorkerServicesSyncStatus(workerServiceName, context,
				iWorkerContent, true, getSyncID());
		NetworkThreadManager
				.getThreadManagerInstance().getNetworkThread();
		WorkerThreadManager
				.getThreadManagerInstance().getWorkerThread();
	}

	private void getMemberStartSync(ISyncWorkerService iWorkerContent) {
		MLog.warn("member detail site info service should be callled here ");
		memberArrList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where role!='parent'", context);
		startMemberCourseModule(iWorkerContent);

	}

	/**
	 * Puts the first member's token and user ID into the globals, then checks course module sync.
	 * With no members, it falls back to the first parent account's token and user ID instead.
	 */
	private void startMemberCourseModule(ISyncWorkerService iWorkerContent) {
		if (this.memberArrList!=null  && memberArrList.size() > 0){
			MLog.warn("MLog------------startMemberCourseModule------------"+memberArrList.size());
			// Column 1 is the token and column 0 the user server ID, following the select order.
			// The left join allows a member without a setting row.
			ApplicationUtil.accessTokenMember=this.memberArrList.get(0).get(1);
			ApplicationUtil.memberUserId=this.memberArrList.get(0).get(0);
			checkCourseModuleSyncStatus(iWorkerContent);
		}
		else {
			MLog.warn("Orchard No Member list is empty");
			try{
				ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role='parent'", context);
				if (arrayList != null && arrayList.size() > 0 && arrayList.get(0).size() > 0) {
					ApplicationUtil.accessToken=arrayList.get(0).get(1);
					ApplicationUtil.userId=arrayList.get(0).get(0);
				}
			}catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		}
	}

	/**
	 * Sends one token-user-detail request per non-parent member. Each row is [user_server_id,
	 * token] in select order: the token goes into the entity ID and the user ID into the course
	 * ID. Each completion is counted in workerSucceed.
	 */
	private void startMemberSiteInfo(Context context) {
		MLog.warn("member detail site info service should be callled here ");
		memberArrList = ApplicationUtil.getInstance().selectListFromQuery("SELECT u.user_server_id, us.token FROM user u left join user_setting us on (us.user_id = u.user_server_id)  where u.role!='parent'", context);
		if (this.memberArrList!=null  && memberArrList.size() > 0){

			for (int i=0;i< memberArrList.size();i++)
			{
				// These globals are overwritten on every pass, so after the loop they hold the
				// last member.
				ApplicationUtil.accessTokenMember=this.memberArrList.get(i).get(1);
				ApplicationUtil.memberUserId=this.memberArrList.get(i).get(0);
				INetworkService networkService = getSyncInstance(TalbevelTokenUserDetailSyncService.class);
				if (networkService != null) {
					CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
					// The service adds its own name to its total service name list before the
					// input is set.
					serviceNameList.add(networkService.getServiceName());
					networkService.setTotalServiceNameList(serviceNameList);
					networkService.setModuleType("member_service");
					networkService.setContext(context);
					networkService.setEntityID(this.memberArrList.get(i).get(1));
					networkService.setCourseID(this.memberArrList.get(i).get(0));
					networkService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);

			}




		} else {
			syncBasicTheme();
			startUniversityDetailSync(context);
		}
	}

	/**
	 * Saves the basic theme through the application context, not the caller's context.
	 */
	private void syncBasicTheme() {
		UniversityEntity universityEntity;
		universityEntity = new UniversityEntity(ApplicationUtil.getApplicatioContext());
		universityEntity.saveBasicTheme();
	}

	private void startCompliantService(Context context) {
		MLog.warn("compliance service started for compliance ");
		INetworkService networkService = getSyncInstance(ComplianceTabSyncService.class);
		if (networkService != null) {
			CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
			serviceNameList.add(networkService.getServiceName());
			networkService.setTotalServiceNameList(serviceNameList);
			networkService.setModuleType("compliance_service");
			networkService.setContext(context);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);

	}

	private void startCompliantTableService(Context context) {

		AttendanceEntity attendanceEntity = new AttendanceEntity(this.context);
		ArrayList<ComplianceGraphDTO> arrayList = attendanceEntity.getGraphDTO();
		// Sends one table-data request per compliance graph row. A null or empty list sends none.
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				MLog.warn("compliance table data service started for compliance ");
				INetworkService networkService = getSyncInstance(ComplianceTableDataService.class);
				if (networkService != null) {
					CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
					serviceNameList.add(networkService.getServiceName());
					networkService.setTotalServiceNameList(serviceNameList);
					networkService.setEntityDTO(arrayList.get(i));
					networkService.setModuleType("get_compliance_table_record");
					networkService.setContext(context);
					networkService.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(networkService);

			}
		}
	}

	private void startModuleLableDetailService(Context context) {
		INetworkService networkService = getSyncInstance(GetUniversityLabelService.class);
		if (networkService != null) {
			networkService.setModuleType("university_label");
			networkService.setContext(context);
			networkService.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(networkService);

	}

}
