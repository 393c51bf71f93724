/*
 * Queues the upload of offline work to the server each time an instance is built with a context
 * while a network connection is present. The constructor configures a log4j logger, then
 * startSyncModules runs a fixed sequence of senders, several gated by shared static flags in
 * ApplicationConstantBase, the application difference key and the package check. Most senders read
 * pending rows from the local database through ApplicationUtil, copy columns into a DTO, take a
 * service instance from the SyncManager singleton, configure it, and hand it to SyncEventManager
 * to start. The public static senders need only a context and can be called from other classes.
 */
package com.talbevel.app.background;

import android.content.Context;

import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.bean.MessageListDTO;
import com.talbevel.app.bean.PendingAssignmentDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.sendingservices.AddForumPostService;
import com.talbevel.app.sync.sendingservices.AddMessagePostService;
import com.talbevel.app.sync.sendingservices.AddPendingCommentsService;
import com.talbevel.app.sync.sendingservices.DeleteAssignmentCommentService;
import com.talbevel.app.sync.sendingservices.DeleteSelectedContentSynService;
import com.talbevel.app.sync.sendingservices.TalbevelCommonAttendanceSaveService;
import com.talbevel.app.sync.sendingservices.SendAssignmentGradeFeedbackSubmissionService;
import com.talbevel.app.sync.sendingservices.SendAssignmentSubmissionService;
import com.talbevel.app.sync.sendingservices.SendMessageReadStatusService;
import com.talbevel.app.sync.sendingservices.SendPendingChatsService;
import com.talbevel.app.sync.sendingservices.SendPendingForumDiscussionsService;
import com.talbevel.app.sync.sendingservices.SubmitSurveyQuestionService;
import com.talbevel.app.sync.sendingservices.UploadQuizAnswerSynService;
import com.talbevel.app.sync.sendingservices.UploadUserAssignmentService;
import com.talbevel.app.sync.sendingservices.UploadUserProfilePictureService;
import com.talbevel.app.sync.syncmanager.ForumDiscussionChecksumListSyncService;
import com.talbevel.app.sync.syncmanager.GetUniversityLabelService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.uilib.TalbevelQuizActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighFrequencySync {

	/**
	 * log4j logger set up by the context constructor; instances made with the no-argument
	 * constructor leave it, context and printLog unset.
	 */
	private Logger MLog = null;
	private Context context = null;

	/**
	 * Debug printer obtained in the context constructor and used by the instance senders for list
	 * sizes and payload traces.
	 */
	private TalbevelPrintLog printLog;

	/**
	 * Builds an instance with no context, logger or print log, and starts no sync.
	 */
	public HighFrequencySync() {
	    
	}

	/**
	 * Marks high-frequency sync as running through the shared static flag and configures logging,
	 * then starts the sync modules only when checkInternetConn reports a connection. Constructed
	 * offline, the instance does nothing further.
	 */
	public HighFrequencySync(Context context) {
		ApplicationConstantBase.HIGH_SYNC_FLAG = true;
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		
		// MLog starts null on every new instance, so each construction calls configure on a new
		// TalbevelLogger pointed at the log file under the internal storage folder before fetching
		// the class logger.
		if (MLog == null) {
			// Melimulog4j file path
			TalbevelLogger talbevelLogger = new TalbevelLogger();
			talbevelLogger.setFileNameContext(
					ApplicationUtil.getInternalStoragePath() + File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ ApplicationConstant.LOG_FILE_NAME, context);
			// file size
			talbevelLogger.getMaxFileSize();
			talbevelLogger.configure();
			MLog = Logger.getLogger(HighFrequencySync.class);
		}
		
		if (ApplicationUtil.checkInternetConn(context)) {
			// Functionality to send message to server if internet is available
			SendingSyncStatusListDto sendingSyncListStatusDtoInstance = SendingSyncStatusListDto
					.getSendingSyncListStatusDtoInstance();
			// A non-empty sending status list is only logged and left as it is; otherwise the list
			// is reset before any service is started.
			if (sendingSyncListStatusDtoInstance != null
					&& !sendingSyncListStatusDtoInstance.getSendingSyncStatusList().isEmpty()) {
				MLog.warn("sending status list is not empty " + sendingSyncListStatusDtoInstance.getSendingSyncStatusList());
			} else {
				MLog.warn("sending list is either null or empty so reset list");
				sendingSyncListStatusDtoInstance.resetSendingSyncListDTOInstance();
			}

			// Starting Sync Services
			startSyncModules();
		}

	}

	/**
	 * Runs the senders in a fixed order: login token first, then university labels, forum
	 * discussions, forum posts, chats, attendance, text assignments and surveys, messages, read
	 * status, file assignments, quiz answers, content deletion, dashboard refresh and assignment
	 * comments. Each step only queues a service event through SyncEventManager.
	 */
	private void startSyncModules() {
		
		// getting new token by ussing login
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
			if (!ApplicationConstantBase.SYNC_FLAG) {
				getLoginToken(context);
			}
		} else{
			getLoginToken(context);
		}

		// Getting Module details if application difference key is 2
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
			startModuleLableDetailService(context);
		}

		// Starting to Send Pending Forum Discussion
		sendPendingForumDiscussion();

		// Starting to Send Pending Forum Post
		sendPendingForumPost();

		// Starting to Send Pending Chat room Post
		sendpendingChats();
		
		//Sending pending Common Attendance to Server.
		try {
			if (!ApplicationUtil.checkApplicationPackage(context)) {
				sendPendingCommonAttendance(context);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		

		// Text submissions and surveys are sent only when none of the course, file or image sync
		// flags is set and the package check is false. Surveys are also held back while
		// TalbevelSurveyAttemptActivity.survey_attempt_on is true.
		if (!(ApplicationConstantBase.COURSE_SYNC_FLAG)
				&& !(ApplicationConstantBase.FILE_SYNC_FLAG)
				&& !(ApplicationConstantBase.IMAGE_SYNC_FLAG)
				&& !ApplicationUtil.checkApplicationPackage(context)) {
			sendAssignmentSubmission(context);

			if (!TalbevelSurveyAttemptActivity.survey_attempt_on) {
				
				sendSurveyQuestionResponce(context);
			}

		}

		

		MLog.warn("When msg is ApplicationConstantBase.msgPendingCount"
				+ ApplicationConstantBase.msgPendingCount);
		
		// sendMessageToServer sets msgPendingCount to the number of pending outbox rows it found.
		// While that value stays non-zero, later runs of this sequence skip sending messages.
		if (ApplicationConstantBase.msgPendingCount == 0) {
			
			sendMessageToServer(context);
		}
		

		// With BUILD_CONFIG 1 and the package check false, the paid course query only decides
		// whether a warning is logged; the senders below run either way.
		if (ApplicationConstant.BUILD_CONFIG == 1
				&& !ApplicationUtil.checkApplicationPackage(context)) {
			ArrayList<ArrayList<String>> valuePaidCourse = ApplicationUtil
					.getInstance()
					.selectListFromQuery(
							"select course_enrollment_type from course where course_enrollment_type='paid'",
							context);

			if (valuePaidCourse == null || valuePaidCourse.isEmpty()
					|| valuePaidCourse.get(0).size() <= 0) {
				MLog.warn("We are stopping for Unpaid messages");
			}
		}

		// Send messages read status to server, if an messages readstatus is
		// pendding
		
		sendMessageReadStatus();
		

		
		// The file assignment upload, like the comments sender at the end, runs only when
		// checkApplicationPackage returns false.
		if(!ApplicationUtil.checkApplicationPackage(context)){
			uploadUserAssignmentToServer(context);
		}
		
		
		// Quiz answers are not uploaded while TalbevelQuizActivity.quiz_flag_on is true.
		if (!TalbevelQuizActivity.quiz_flag_on) {
		
			uploadQuizAnsswer(context);
		}

		
		// deleteing the database which deleted from server
		
		deleteSelectedContent();
		
		

		// functionality to update dashboard data
		
		updateDashboardData(context);
		
		
		//upload the assignment comment on server.
		
		if(!ApplicationUtil.checkApplicationPackage(context)){
			sendPendingComments();
		}
		
	}

	/**
	 * Getting the university label details from the server
	 * @param context
	 */
	private void startModuleLableDetailService(Context context) {

		//University Label.
		INetworkService syncInstance = SyncManager.getSyncManagerInstance()
				.getSyncInstance(GetUniversityLabelService.class);

		// The service is configured with module type university_label only when SyncManager
		// returns an instance; the start event is fired in either case.
		if (syncInstance != null) {
			syncInstance.setModuleType("university_label");
			syncInstance.setContext(context);
			syncInstance.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);
		
	}

	/**
	 * This fucntion is to send the pendding comments on the server
	 */

	private void sendPendingComments() {

		// Selects this user's assignment comments in message_inbox whose is_sync is anything but
		// Y. The loop below acts only on N and delete. Row positions follow the column array: 0
		// id, 1 assign_id, 2 fullmessage, 3 submit_id, 4 is_sync, 5 server_id.
		String selectionMessage = " is_sync != 'Y' AND useridfrom= '"
				+ ApplicationUtil.userId + "' and mod_name = 'comment'";
		ArrayList<ArrayList<String>> commentList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"message_inbox",
						new String[] { "id", "assign_id",
								"fullmessage","submit_id" ,"is_sync","server_id"}, selectionMessage, context);
		printLog.d("course finder high ",
				"update notes service response for list size "
						+ commentList.size());
		if (commentList != null && commentList.size() > 0) {
			for (int i = 0; i < commentList.size(); i++) {

				ArrayList<String>  itrt = commentList.get(i);
				
				MessageChatBean notebookDTO = new MessageChatBean();

				String idToUpload = itrt.get(0);
				String assignment_id = itrt.get(1);
				String fullmessage = itrt.get(2);
				String submit_id = itrt.get(3);
				String is_sync = itrt.get(4);
				String server_id = itrt.get(5);
				notebookDTO.setAssignId(assignment_id);
				notebookDTO.setFullMessage(fullmessage);
				notebookDTO.setSubmittedId(submit_id);
				

				// A comment marked N is added on the server, using its local row id as the entity
				// id.
				if (is_sync != null && is_sync.equalsIgnoreCase("N")) {

					// executing the service for adding the comment
					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									AddPendingCommentsService.class);

					if (syncInstance != null) {
						// Appends this service's name to the instance's own tracking list and
						// stores it back; most senders below repeat this step.
						CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
								.getTotalServiceNameList();
						totalServiceNameList.add(syncInstance.getServiceName());
						syncInstance.setTotalServiceNameList(totalServiceNameList);
						syncInstance.setEntityID(idToUpload);
						syncInstance
								.setModuleType("addcomments");
						syncInstance.setEntityDTO(notebookDTO);
						syncInstance.setContext(context);
						syncInstance.setInput();

					}

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(syncInstance);
				}

				// A comment marked delete uses server_id as the entity id, unlike the add path
				// above, which uses the local row id.
				if (is_sync != null && is_sync.equalsIgnoreCase("delete")) {

					// executing the service for deleting the comment
					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									DeleteAssignmentCommentService.class);

					if (syncInstance != null) {
						syncInstance
								.setModuleType("deletecomment");
						syncInstance.setEntityID(server_id);
						syncInstance.setEntityDTO(notebookDTO);
						syncInstance.setContext(context);
						syncInstance.setInput();
					}

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(syncInstance);
				}
			}
		}
	}

	/**
	 * This function is for sending assignments to server
	 * 
	 * @param context
	 *            - current context
	 */
	public static void sendAssignmentSubmission(Context context) {
		// Picks this user's online or online_text submissions still at status 0. All columns are
		// selected, so row indexes follow the assignment_submit column order; index 5 becomes the
		// available time and index 6 the text.
		String selectionString = " (type='online_text' OR type = 'online') and status='0' AND user_id='"
				+ ApplicationUtil.userId + "'";
		ArrayList<ArrayList<String>> offlineAnnouncements = ApplicationUtil
				.getInstance().uploadListFromDB("assignment_submit", null,
						selectionString, context);
		if (offlineAnnouncements != null && offlineAnnouncements.size() > 0) {
			for (int i = 0; i < offlineAnnouncements.size(); i++) {
				ArrayList<String> offlineData = offlineAnnouncements.get(i);
				String idToUpload = offlineData.get(0);
				PendingAssignmentDTO postDTO = new PendingAssignmentDTO();
				postDTO.setTopicId(offlineData.get(1));
				postDTO.setServerId(offlineData.get(2));
				postDTO.setMod_name(offlineData.get(3));
				postDTO.setType(offlineData.get(4));
				postDTO.setText(offlineData.get(6));
				postDTO.setAvialableTime(offlineData.get(5));

				INetworkService syncInstance = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								SendAssignmentSubmissionService.class);
				if (syncInstance != null) {
					CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
							.getTotalServiceNameList();
					totalServiceNameList.add(syncInstance.getServiceName());
					syncInstance.setTotalServiceNameList(totalServiceNameList);
					syncInstance.setEntityID(idToUpload);
					syncInstance.setEntityDTO(postDTO);
					// The topic id from column 1 is also passed as the data string, alongside the
					// DTO.
					syncInstance.setDataString(offlineData.get(1));
					syncInstance.setContext(context);
					syncInstance.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(syncInstance);

			}

		}
	}

	/**
	 * This function is for sending grade to server
	 * 
	 * @param context
	 *            - current context
	 */
	public static void gradeAssignment(Context context) {

		// Uses the same pending-submission selection as sendAssignmentSubmission, but sends the
		// grade file, comment and grade value taken from columns 13, 14 and 15.
		String selectionString = " (type='online_text' OR type = 'online') and status='0' AND user_id='"
				+ ApplicationUtil.userId + "'";
		ArrayList<ArrayList<String>> offlineGrade = ApplicationUtil
				.getInstance().uploadListFromDB("assignment_submit", null,
						selectionString, context);
		if (offlineGrade != null && offlineGrade.size() > 0) {
			for (int i = 0; i < offlineGrade.size(); i++) {

				ArrayList<String> offlineData = offlineGrade.get(i);
				String idToUpload = offlineData.get(0);

				// A row is sent only while an access token is held and a connection exists; rows
				// failing either check are skipped without error.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")) {
					if (ApplicationUtil.checkInternetConn(context)) {
						ActivityListDTO postDTO = new ActivityListDTO();
						postDTO.setTopicId(offlineData.get(1));
						postDTO.setServerId(offlineData.get(2));
						postDTO.setModName(offlineData.get(3));
						postDTO.setType(offlineData.get(4));
						postDTO.setListGradeFile(offlineData.get(13));
						postDTO.setComment(offlineData.get(14));
						postDTO.setGradeValue(offlineData.get(15));

						INetworkService syncInstance = SyncManager
								.getSyncManagerInstance()
								.getSyncInstance(
										SendAssignmentGradeFeedbackSubmissionService.class);
						if (syncInstance != null) {
							syncInstance.setEntityID(idToUpload);
							syncInstance.setEntityDTO(postDTO);
							syncInstance.setDataString(offlineData.get(1));
							syncInstance.setContext(context);
							syncInstance.setInput();
							// Marked as a UI-thread service after setInput; only this sender and
							// the attendance sender set this flag.
							syncInstance.setISUIThread(true);
						}

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(syncInstance);

					}
				}
			}

		}

	}

	/**
	 * This function is for send message to server.
	 */
	public void sendMessageToServer(Context context) {

		// For logging purpose
		int msgPendingCount = 0;

		// checking for the login type
		String loginType = "  useridfrom='" + ApplicationUtil.userId + "'";
		// Difference key 3 sends on behalf of the parent account, so the outbox is filtered by
		// userIdParent instead of userId. The admin outbox below always filters by userId.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			loginType = "  useridfrom='" + ApplicationUtil.userIdParent + "'";
		}

		String selectionMessage = loginType + " and is_sync='N' and mod_name='message'";
		ArrayList<ArrayList<String>> outboxlist = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"message_inbox",
						new String[] { "id", "sendername", "fullmessage",
								"useridto", "useridfrom", "ask_teacher","message_type" },
						selectionMessage, context);

		if (outboxlist != null && outboxlist.size() > 0) {
			msgPendingCount = outboxlist.size();
			// Stores the pending count in shared state; startSyncModules checks it before calling
			// this method again.
			ApplicationConstantBase.msgPendingCount = msgPendingCount;
			MLog.warn("When msg is getting" + msgPendingCount);

			for (int i = 0; i < outboxlist.size(); i++) {
				ArrayList<String> item = outboxlist.get(i);

				String idToUpload = item.get(0);
				MessageListDTO postDTO = new MessageListDTO();
				postDTO.setSendername(item.get(1));
				postDTO.setFullmessage(item.get(2));
				postDTO.setSubject("");
				postDTO.setUseridto(item.get(3));
				postDTO.setUseridfrom(item.get(4));
				postDTO.setAskTeacher(item.get(5));
				postDTO.setAdminMessage(false);
				// message_type must parse as an integer; a non-numeric value throws
				// NumberFormatException, which this method does not catch.
				postDTO.setMessageType(Integer.parseInt(item.get(6)));

				INetworkService syncInstance = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								AddMessagePostService.class);

				if (syncInstance != null) {
					syncInstance.setModuleType("addmessages");
					syncInstance.setEntityID(idToUpload);
					syncInstance.setEntityDTO(postDTO);
					syncInstance.setContext(context);
					syncInstance.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(syncInstance);
			}
		}
		
		 // Admin messages go through the same AddMessagePostService with adminMessage set to true
		 // and no module type set.
		 String selectioAdminMessage = "  useridfrom='" + ApplicationUtil.userId + "' and is_sync='N'";
			ArrayList<ArrayList<String>> adminOutboxList = ApplicationUtil.getInstance()
			.uploadListFromDB("admin_message_inbox",new String[] { "id", "sendername", "fullmessage",
				"useridto", "useridfrom", "ask_teacher","message_type" },selectioAdminMessage,context);
			
			if(adminOutboxList!=null && adminOutboxList.size()>0){
				for (int i = 0; i < adminOutboxList.size(); i++) {
					ArrayList<String> item = adminOutboxList.get(i);

					String idToUpload = item.get(0);
					MessageListDTO postDTO = new MessageListDTO();
					postDTO.setSendername(item.get(1));
					postDTO.setFullmessage(item.get(2));
					postDTO.setSubject("");
					postDTO.setUseridto(item.get(3));
					postDTO.setUseridfrom(item.get(4));
					postDTO.setAskTeacher(item.get(5));
					postDTO.setAdminMessage(true);
					postDTO.setMessageType(Integer.parseInt(item.get(6)));

					INetworkService syncInstance = SyncManager.getSyncManagerInstance().getSyncInstance(AddMessagePostService.class);

					if (syncInstance != null) {
							syncInstance.setEntityID(idToUpload);
							syncInstance.setEntityDTO(postDTO);
							syncInstance.setContext(context);
							syncInstance.setInput();
						
					}

					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);

				}
			}
	}

	/**
	 * Function to set the message read status on server
	 */
	protected void sendMessageReadStatus() {

		// Collects read receipts from both message_inbox and admin_message_inbox into one string,
		// then sends them all with a single service call.
		String readData = "";

		String readMessageId = null;
		String readMessageTimeStamp = null;
		String dataString = "";

		String selectionAppMsg = "type='read' and is_sync='N' and server_id !=''";

		ArrayList<ArrayList<String>> outboxChatslist = ApplicationUtil
				.getInstance().uploadListFromDB("message_inbox", new String[] {
						"server_id", "read_timestamp" }, selectionAppMsg,
						context);
		if (outboxChatslist != null && !outboxChatslist.isEmpty()) {

			for (int i = 0; i < outboxChatslist.size(); i++) {

				ArrayList<String> item = outboxChatslist.get(i);

				readMessageId = item.get(0);
				readMessageTimeStamp = item.get(1);

				printLog.d("course finder high ",
						"message status as a read in loop message id is--->"
								+ readMessageId
								+ "readMessageTimeStamp is--->"
								+ readMessageTimeStamp);

				// Each receipt is serverId,timestamp followed by |||. Example: rows (101, 500) and
				// (102, 650) build 101,500|||102,650|||.
				dataString = readMessageId + "," + readMessageTimeStamp + "|||";

				readData = readData + dataString;

				printLog.d("course finder high ",
						"message status as a read in loop datastring is---"
								+ readData);

			}
		}
		
		//incase admin message status
		
		String selectAdminAppMsg = "type='read' and is_sync='N' and server_id !=''";

		ArrayList<ArrayList<String>> outboxAdminChatslist = ApplicationUtil
				.getInstance().uploadListFromDB("admin_message_inbox", new String[] {
						"server_id", "read_timestamp" }, selectAdminAppMsg,
						context);
		if (outboxAdminChatslist != null && !outboxAdminChatslist.isEmpty()) {

			for (int i = 0; i < outboxAdminChatslist.size(); i++) {

				ArrayList<String> item = outboxAdminChatslist.get(i);

				readMessageId = item.get(0);
				readMessageTimeStamp = item.get(1);

				printLog.d("course finder high ",
						"message status admin as a read in loop message id is--->"
								+ readMessageId
								+ "readMessageTimeStamp is--->"
								+ readMessageTimeStamp);

				dataString = readMessageId + "," + readMessageTimeStamp + "|||";

				readData = readData + dataString;

				printLog.d("course finder high ",
						"message status admin as a read in loop datastring is---"
								+ readData);

			}
		}
		// strip the trailing "|||" separator
		if (readData != null && readData.length() > 3) {
			// Drops the final separator, so the example becomes 101,500|||102,650. With no rows at
			// all, readData stays empty and nothing is sent.
			readData = readData.substring(0, readData.length() - 3);
		}
		printLog.d("course finder high ",
				"message status as a read end dataString is===> "
						+ readData);

		if (readData != null && !readData.equals("")) {
			INetworkService syncInstance = SyncManager
					.getSyncManagerInstance().getSyncInstance(
							SendMessageReadStatusService.class);

			if (syncInstance != null) {
				// The whole combined receipt string is passed as the entity id.
				syncInstance.setEntityID(readData);
				syncInstance.setContext(context);
				syncInstance.setInput();
			}

			SyncEventManager.getSyncEventManagerInstance()
					.fireEventStartNetworkService(syncInstance);
		}
	}

	/**
	 * Function to send offline forum discussions to server
	 */
	private void sendPendingForumDiscussion() {

		try {
			// Discussions that have no server discussion id are the ones sent.
			String selectionAnnouncement = " server_discussion_id IS NULL";
			ArrayList<ArrayList<String>> offlineCourseDiscussions = ApplicationUtil
					.getInstance().uploadListFromDB("forum_discusstion", null,
							selectionAnnouncement, context);
			printLog.d("course finder high ",
					"forum discussion discussionpost service response for list size "
							+ offlineCourseDiscussions.size());
			if (offlineCourseDiscussions != null
					&& offlineCourseDiscussions.size() > 0) {

				for (int i = 0; i < offlineCourseDiscussions.size(); i++) {
					ArrayList<String> itr = offlineCourseDiscussions
							.get(i);

					DiscussionListDTO notebookDTO = new DiscussionListDTO();

					String idToUpload = itr.get(0);
					// Column 2 becomes the course, 3 the forum, 4 the subject, 5 the user and 7
					// the message; column 6 is not used.
					notebookDTO.setForumId(itr.get(3));
					notebookDTO.setUserId(itr.get(5));
					notebookDTO.setCourseId(itr.get(2));
					notebookDTO.setSubject(itr.get(4));
					notebookDTO.setMessage(itr.get(7));

					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									SendPendingForumDiscussionsService.class);

					if (syncInstance != null) {
						CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
								.getTotalServiceNameList();
						totalServiceNameList.add(syncInstance.getServiceName());
						syncInstance.setTotalServiceNameList(totalServiceNameList);
						syncInstance
								.setModuleType("adddiscussion");
						syncInstance.setEntityID(idToUpload);
						syncInstance.setEntityDTO(notebookDTO);
						syncInstance.setContext(context);
						syncInstance.setInput();
					}

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(syncInstance);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a row shorter than the indexes read, is logged here and ends
			// this sender while the next senders still run.
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Function to send offline forum posts to server
	 */
	private void sendPendingForumPost() {
		try {
			String selectionAnnouncement = " sent_status=0";
			ArrayList<ArrayList<String>> offlineForumPosts = ApplicationUtil
					.getInstance().uploadListFromDB("forum_post", null,
							selectionAnnouncement, context);
			printLog.d("course finder high ",
					"forum offline post list service response for list size "
							+ offlineForumPosts.size());
			if (offlineForumPosts != null && offlineForumPosts.size() > 0) {
				String couseID = "";
				for (int i = 0; i < offlineForumPosts.size(); i++) {
					// Reset for every post, so a post whose discussion row is missing sends an
					// empty course id rather than the previous post's course.
					couseID = "";
					ArrayList<String> itr = offlineForumPosts
							.get(i);

					String postSerialNumber = itr.get(2);

					String idToUpload = itr.get(0);

					// Finds the parent discussion's course by matching column 2 of the post
					// against server_discussion_id; when several rows match, the last one wins.
					ArrayList<ArrayList<String>> discussionCourse = ApplicationUtil
							.getInstance().uploadListFromDB(
									"forum_discusstion",
									new String[] { "course" },
									" server_discussion_id='"
											+ postSerialNumber + "'", context);
					printLog.d("course finder high ",
							"forum offline post list service response for list size "
									+ discussionCourse.size());
					if (discussionCourse != null && discussionCourse.size() > 0) {

						for (int j = 0; j < discussionCourse.size(); j++) {
							ArrayList<String> itr1 = discussionCourse.get(j);
							couseID = itr1.get(0);
						}
						printLog.d("course finder high ",
								"fourm post for course-------> " + couseID);

					}

					DiscussionListDTO notebookDTO = new DiscussionListDTO();

					notebookDTO.setDiscusstionId(itr.get(2));
					notebookDTO.setSubject(itr.get(8));
					notebookDTO.setPostID(idToUpload);
					notebookDTO.setModifiedTime(itr.get(7));
					notebookDTO.setMessage(itr.get(9));
					notebookDTO.setCourseId(couseID);
					notebookDTO.setMessageUserIdFrom(ApplicationUtil.userId);
					notebookDTO.setMessageUserIdTo(itr.get(2));
					// Column 13 holds the message type. Type 4 sends the whiteboard parameters
					// from column 16 and leaves the DTO's message type unset; empty or null sends
					// 0; any other value is parsed, so 2 becomes message type 2, and a non-numeric
					// value throws into the catch below.
					if (itr.get(13) != null && !itr.get(13).equals("")) {
						if (itr.get(13).equals("4")) {

							notebookDTO.setWhiteboardParams(itr.get(16));

						} else {
							notebookDTO.setMessageType(Integer.parseInt(itr
									.get(13)));
						}
					} else {
						notebookDTO.setMessageType(0);
					}
					notebookDTO.setStatus("0");
					notebookDTO.setPostlocalId(idToUpload);
					notebookDTO.setIsMessageSync("N");
					notebookDTO.setUploadedFileName(itr.get(15));
					notebookDTO.setParentId(itr.get(3));

					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									AddForumPostService.class);

					if (syncInstance != null) {
						CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
								.getTotalServiceNameList();
						// Only this sender guards against a null tracking list, creating a fresh
						// one.
						if (totalServiceNameList == null) {
							totalServiceNameList = new CopyOnWriteArrayList<String>();
						}
						totalServiceNameList.add(syncInstance.getServiceName());
						syncInstance.setTotalServiceNameList(totalServiceNameList);
						syncInstance
								.setModuleType("addpost");
						syncInstance.setEntityID(idToUpload);
						syncInstance.setEntityDTO(notebookDTO);
						syncInstance.setContext(context);
						syncInstance.setInput();
					}

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(syncInstance);
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Function to send chats to server
	 */
	private void sendpendingChats() {
		try {
			// Chat messages with sent_status 0 are sent as top-level posts, with parent 0 and an
			// empty subject.
			String selectionAnnouncement = " sent_status=0";
			ArrayList<ArrayList<String>> offlineCourseDiscussions = ApplicationUtil
					.getInstance().uploadListFromDB("chatroom_messages", null,
							selectionAnnouncement, context);
			printLog.d("course finder high ",
					"chat offline post list service response for list size "
							+ offlineCourseDiscussions.size());
			if (offlineCourseDiscussions != null
					&& offlineCourseDiscussions.size() > 0) {

				for (int i = 0; i < offlineCourseDiscussions.size(); i++) {
					ArrayList<String> itr = offlineCourseDiscussions
							.get(i);

					String idToUpload = itr.get(0);

					PendingForumPostListDTO notebookDTO = new PendingForumPostListDTO();

					notebookDTO.setUserId(itr.get(3));
					notebookDTO.setCourseId(itr.get(8));
					notebookDTO.setDiscussionId(itr.get(2));
					notebookDTO.setParent("0");
					notebookDTO.setSubject("");
					notebookDTO.setMessage(itr.get(6));
					notebookDTO.setLocalID(itr.get(0));

					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									SendPendingChatsService.class);

					if (syncInstance != null) {
						CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
								.getTotalServiceNameList();
						totalServiceNameList.add(syncInstance.getServiceName());
						syncInstance.setTotalServiceNameList(totalServiceNameList);
						syncInstance
								.setModuleType("addchats");
						syncInstance.setEntityID(idToUpload);
						syncInstance.setEntityDTO(notebookDTO);
						syncInstance.setContext(context);
						syncInstance.setInput();
					}

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(syncInstance);
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Function to send user profile picture to server
	 */
	private void uploadUserPicture() {
		try {
			UserEntity entity = new UserEntity();
			// Only a stored image_updated_flag of 1 starts the profile picture upload; any other
			// value, or null, just logs.
			String isDownload = entity.getUserData("image_updated_flag");
			if (isDownload != null && isDownload.equals("1")) {

				// executing the service for profile picture edition
				INetworkService syncInstance = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								UploadUserProfilePictureService.class);

				if (syncInstance != null) {
					syncInstance.setContext(context);
					syncInstance.setInput();
				}

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(syncInstance);

			} else {
				printLog.d("",
						"user profile picture is not udpate so do not execute");
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Function to request a fresh login token from the server
	 */
	private void getLoginToken(Context context) {
		printLog.d("start sync login ","sync event for high frequency is going to be fired");

		INetworkService syncInstance = SyncManager
				.getSyncManagerInstance().getSyncInstance(
						LoginTokenSyncService.class);
		
		if (syncInstance != null) {
			// Starts a new tracking list holding only the login service name, replacing whatever
			// list the instance had.
			CopyOnWriteArrayList<String> totalServiceNameList = new CopyOnWriteArrayList<String>();
			totalServiceNameList.add(syncInstance.getServiceName());
			syncInstance.setTotalServiceNameList(totalServiceNameList);
			syncInstance.setContext(context);
			syncInstance.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(syncInstance);

	}

	/**
	 * This function is for sending Assignment to server in case of the type is
	 * different like file or image
	 * 
	 * @param context
	 *            - current context
	 */
	public static void uploadUserAssignmentToServer(Context context) {
		// Selects this user's submissions whose type contains file and whose status is 0, the
		// file-based rows that the online-text selection in sendAssignmentSubmission does not
		// include.
		String selectionString = "type LIKE '%file%' and status=0 AND user_id='"
				+ ApplicationUtil.userId + "'";
		ArrayList<ArrayList<String>> offlineAnnouncements = ApplicationUtil
				.getInstance().uploadListFromDB("assignment_submit", null,
						selectionString, context);
		if (offlineAnnouncements != null && offlineAnnouncements.size() > 0) {
			for (int i = 0; i < offlineAnnouncements.size(); i++) {

				INetworkService syncInstance = SyncManager
						.getSyncManagerInstance().getSyncInstance(
								UploadUserAssignmentService.class);

				ActivityListDTO activityList = new ActivityListDTO();

				ArrayList<String> item = offlineAnnouncements.get(i);

				activityList
						.setAssignmentSubmitId(item.get(0));

				activityList.setTopicId(item.get(1));
				activityList.setServerId(item.get(2));
				activityList.setModName(item.get(3));
				activityList.setType(item.get(4));
				activityList.setAvailableFrom(item.get(5));
				activityList.setText(item.get(6));
				// Column 11 carries the file list; the submit row id from column 0 is both the
				// DTO's submit id and the entity id.
				activityList.setFiles(item.get(11));

				if (syncInstance != null) {
					CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
							.getTotalServiceNameList();
					totalServiceNameList.add(syncInstance.getServiceName());
					syncInstance.setTotalServiceNameList(totalServiceNameList);
					syncInstance.setEntityID(item
							.get(0));
					syncInstance.setEntityDTO(activityList);
					syncInstance.setContext(context);
					syncInstance.setInput();
				}
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventStartNetworkService(syncInstance);
			}
		}
	}

	/**
	 * This function is for sending quiz to server
	 * 
	 * @param context
	 *            - current context
	 */
	public static void uploadQuizAnsswer(Context context) {

		if (!ApplicationUtil.checkApplicationPackage(context)) {
			// Each distinct quiz and attempt pair with is_upload 0 gets its own upload, so a quiz
			// with two unsent attempts fires twice, both with the quiz id as entity id.
			String query = "SELECT distinct  quiz_id, my_attempt  FROM my_answer where is_upload=0 and user_id='"
					+ ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> offlineQiuzu = ApplicationUtil
					.getInstance().selectListFromQuery(query, context);

			if (offlineQiuzu != null && offlineQiuzu.size() > 0) {

				for (int i = 0; i < offlineQiuzu.size(); i++) {

					QuizListDTO quizListDTO = new QuizListDTO();

					ArrayList<String> item = offlineQiuzu.get(i);

					String idToUpload = item.get(0);
					String noOfAttempt = item.get(1);

					quizListDTO.setQuizServerID(idToUpload);
					quizListDTO.setAttempts(noOfAttempt);

					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(
									UploadQuizAnswerSynService.class);

					if (syncInstance != null) {
						CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
								.getTotalServiceNameList();
						totalServiceNameList.add(syncInstance.getServiceName());
						syncInstance.setTotalServiceNameList(totalServiceNameList);
						syncInstance.setEntityID(idToUpload);
						syncInstance.setEntityDTO(quizListDTO);
						syncInstance.setContext(context);
						syncInstance.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventStartNetworkService(syncInstance);
				}
			}
		}
	}

	// deleted content
	private void deleteSelectedContent() {

		// Starts the deletion sync with no local query and no entity; only the tracking list and
		// context are set.
		INetworkService syncInstance = SyncManager
				.getSyncManagerInstance().getSyncInstance(
						DeleteSelectedContentSynService.class);

		if (syncInstance != null) {
			CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
					.getTotalServiceNameList();
			totalServiceNameList.add(syncInstance.getServiceName());
			syncInstance.setTotalServiceNameList(totalServiceNameList);
			syncInstance.setContext(context);
			syncInstance.setInput();
		}

		SyncEventManager.getSyncEventManagerInstance()
				.fireEventStartNetworkService(syncInstance);

	}
	
	/**
	 * Sync the message list with server. to get updated data for inbox and other module.
	 * @param context
	 */
	private void startMessageInboxSyncc(Context context) {
		String entityID2 = "";

			// The parent account's id is used when a parent user name is set and the parent id is
			// not 1; otherwise the logged-in user id is used.
			if (!ApplicationUtil.userNameParent.isEmpty()
					&& !ApplicationUtil.userIdParent.equals("1")) {
				entityID2 = ApplicationUtil.userIdParent;
			} else {
				entityID2 = ApplicationUtil.userId;
			}
			ArrayList<ArrayList<String>> allgroupdatas = ApplicationUtil
					.getInstance()
					.uploadListFromDB(
							"checksum_users",
							new String[] {"checksum_value" },
							"user_id='"
									+ entityID2
									+ "' and service_name='"
									+ ApplicationConstantBase.GET_USER_ALL_MESSAGES
									+ "'",
							context);
			// The stored checksum for the all-messages service defaults to 0 when none exists; if
			// several rows match, the last one is sent as the entity time.
			String grouChecksumValue2 = "0";
			if (allgroupdatas != null && !allgroupdatas.isEmpty()) {
				for (int i = 0; i < allgroupdatas.size(); i++) {
					ArrayList<String> allgroupdata = allgroupdatas.get(i);
					grouChecksumValue2 = allgroupdata.get(0);
				}
			}
			// Messageinboxservice call
			IPageNetworkService syncInstance = (IPageNetworkService) SyncManager
					.getSyncManagerInstance().getSyncInstance(
							MessageInboxListSyncService.class);
			if (syncInstance != null) {
				CopyOnWriteArrayList<String> totalServiceNameList = syncInstance
						.getTotalServiceNameList();
				totalServiceNameList.add(syncInstance.getServiceName());
				syncInstance.setTotalServiceNameList(totalServiceNameList);
				syncInstance.setEntityTime(grouChecksumValue2);
				// Paging starts with zero received items and a total of one; these setters come
				// from IPageNetworkService, which is why the instance is cast.
				syncInstance.setClientReceivedCount(0);
				syncInstance.setTotalCount(1);
				syncInstance.setContext(context);
				syncInstance.setInput();
			}
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventStartNetworkService(syncInstance);
		
	}

	private void startForumDiscussionSync(Context context) {

		// Starts the forum discussion checksum sync with only a context and tracking list; no
		// local rows are read first.
		INetworkService syncInstance = SyncManager.getSyncManagerInstance().getSyncInstance(
						ForumDiscussionChecksumListSyncService.class);

		if (syncInstance != null) {

			CopyOnWriteArrayList<String> totalServiceNameList = syncInstance.getTotalServiceNameList();
			totalServiceNameList.add(syncInstance.getServiceName());
			syncInstance.setTotalServiceNameList(totalServiceNameList);
			syncInstance.setContext(context);
			syncInstance.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);

	}

	/**
	 * Functionality to update the Dashboard list entity.
	 * @param context
	 */
	private void updateDashboardData(Context context) {
		// update the dashboard
		IUIInterface updatePreferencesDataTask = (IUIInterface) SyncManager
				.getSyncManagerInstance().getSyncInstance(
						UpdatePreferencesDataService.class);
		// UpdatePreferencesDataService is treated as a worker rather than a network service: only
		// its context is set, and it is fired through fireEventworkerService after a cast to
		// ISyncWorkerService.
		if (updatePreferencesDataTask != null) {
			updatePreferencesDataTask.setContext(context);
		}
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventworkerService((ISyncWorkerService) updatePreferencesDataTask);
	}
	
	protected void sendSurveyQuestionResponce(Context context) {
		// The package check is applied here too, so a direct call does nothing when it is true.
		if (!ApplicationUtil.checkApplicationPackage(context)) {
				
				String survey_id=null;
				// Reads every survey row, with no filter, and fires one submission per
				// questionnaire_survey_id.
				ArrayList<ArrayList<String>> surveyIdLis = ApplicationUtil.getInstance()
						.uploadListFromDB("survey", new String[] {"questionnaire_survey_id"},null,
								context);
				if (surveyIdLis != null && surveyIdLis.size() > 0) {
					
					for(int m=0;m<surveyIdLis.size();m++){
						ArrayList<String> suirveyList = surveyIdLis.get(m);
						survey_id = suirveyList.get(0);
						
						MLog.warn("survey submit course survey submit survey id to send reponse is----> "+survey_id);
						
						INetworkService syncInstance = SyncManager
								.getSyncManagerInstance().getSyncInstance(
										SubmitSurveyQuestionService.class);
						if (syncInstance != null) {
							syncInstance.setEntityID(survey_id);
							syncInstance.setContext(context);
							syncInstance.setInput();
						}
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventStartNetworkService(syncInstance);
					}
				}
		}
	}
	
	/**
	 * This function is for sending offline Common Attendance to server
	 * @param context
	 * 					Context of the Activity
	 * @throws JSONException
	 * 					if the attendance data cannot be put into JSON
	 */
	private void sendPendingCommonAttendance(Context context)
			throws JSONException {

		String tableName = "common_attendance_detail";
		String columnArray[] = {
				"course_server_id",
				"group_server_id",
				"teacher_id",
				"attendance_status",
				"attendance_code",
				"security_code",
				"is_remote",
				"attendance_time",
				"modified_time",
				"is_validated",
				"lat_lng",
				"is_deleted",
				"created_date" };
		// Only rows with is_sync 0 are sent, all batched into a single JSON string of the form
		// {"data": [...]}.
		String str_where = "is_sync='0'";
		ArrayList<ArrayList<String>> pendingDetail = ApplicationUtil
				.getInstance().uploadListFromDB(tableName, columnArray,
						str_where, context);
		if (pendingDetail != null && pendingDetail.size() > 0) {
			JSONArray jsonArrayData = new JSONArray();
			for (int i = 0; i < pendingDetail.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				// Row indexes follow columnArray: 0 course, 1 group, 3 status, 4 code, 5 security
				// code, 6 is_remote sent as attendance_type, 7 attendance_time sent as
				// attendance_date. teacher_id is always the string 0, and student_id is the
				// current user.
				jsonObject.put("course_id", pendingDetail.get(i).get(0));
				// A group stored as the text null is sent as the number 0.
				if (pendingDetail.get(i).get(1).equals("null")) {
					jsonObject.put("group_id", 0);
				} else {
					jsonObject.put("group_id", pendingDetail.get(i).get(1));
				}
				jsonObject.put("teacher_id", "0");
				jsonObject.put("student_id", ApplicationUtil.userId);
				jsonObject.put("attendance_status", pendingDetail.get(i)
						.get(3));
				jsonObject.put("attendance_code", pendingDetail.get(i).get(4));
				jsonObject.put("security_code", pendingDetail.get(i).get(5));
				jsonObject.put("attendance_type", pendingDetail.get(i).get(6));
				jsonObject.put("attendance_date", pendingDetail.get(i).get(7));
				// A null modified_time sends empty strings for both the modified date and the
				// teacher validation date; otherwise both carry modified_time.
				if (pendingDetail.get(i).get(8) == null) {
					jsonObject.put("attendance_modified_date", "");
					jsonObject.put("teacher_validation_date", "");
				} else {
					jsonObject.put("attendance_modified_date",
							pendingDetail.get(i).get(8));
					jsonObject.put("teacher_validation_date",
							pendingDetail.get(i).get(8));
				}
				jsonObject.put("is_validated_by_teacher", pendingDetail
						.get(i).get(9));
				jsonObject.put("lat_long", pendingDetail.get(i).get(10));
				jsonObject.put("is_deleted", "" + pendingDetail.get(i).get(11));
				jsonObject.put("created_date", pendingDetail.get(i).get(12));
				jsonArrayData.put(jsonObject);
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", jsonArrayData);

			// Converting the data to JSON String for Syncing.
			String jsonData = jsonObject.toString();

			// The batch is sent only with a non-empty access token and a connection; otherwise it
			// is built and discarded, and this method leaves the rows unchanged.
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")) {
				if (ApplicationUtil.checkInternetConn(context)) {

					// executing service to send Common Attendance to server.
					INetworkService syncInstance = SyncManager
							.getSyncManagerInstance().getSyncInstance(TalbevelCommonAttendanceSaveService.class);
					if (syncInstance != null) {
						syncInstance.setDataString(jsonData);
						syncInstance.setContext(context);
						syncInstance.setInput();
						syncInstance.setISUIThread(true);
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);
				}
			}
		}
	}
}
