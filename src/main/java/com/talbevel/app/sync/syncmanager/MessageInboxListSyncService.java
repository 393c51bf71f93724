/*
 * Downloads the inbox messages for the signed-in user, or for the parent account, from a REST web
 * service page by page, stores them in local tables and reports the outcome to the sync event
 * manager. run calls processCommand, which runs processPageModule and passes its boolean to
 * processCommand(boolean). processPageModule fetches and checks each response, gives the page to
 * saveInboxMessage, records the page's max date in checksum_users, and recurses for further pages
 * while clientReceived is below totalCount. Those two counters are inherited fields, so recursive
 * calls on the same object share them. saveInboxMessage routes messages into admin or participant
 * tables, fires activity-wall events, keeps a Home intent for the last unread message and queues
 * attachments in sync_table.
 */
package com.talbevel.app.sync.syncmanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallactivity.AdminMessageActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.MessageEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runnable sync worker. Results are exposed through the inherited response, URL and exception
 * fields and through pendingIntent.
 */
public class   MessageInboxListSyncService extends PageModuleBaseActivity implements Runnable  {
	/**
	 * Most recent raw server response. It is overwritten on every page request.
	 */
	private HTTPResponseDTO responseObj = null;
	/**
	 * Home intent built by saveInboxMessage for the last unread message of a page. It stays null
	 * until a page contains an unread message, and a later page replaces it.
	 */
	private Intent pendingIntent;

	/**
	 * class constructor setting entityname and service name
	 */
	public MessageInboxListSyncService() {
		// entityClassName and serviceName are inherited fields. They are set before
		// initializeLogger runs.
		entityClassName = MessageInboxListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_ALL_MESSAGES;

		// setting logger instance
		initializeLogger();
	}

	/**
	 * Entry point when the worker runs on a thread. All of the work happens synchronously inside
	 * this call.
	 */
	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Runs the whole paged download first, then reports its boolean result.
	 */
	protected void processCommand() {
		processCommand(processPageModule());
	}

	/**
	 * reports the result of the message sync to the sync event manager
	 * 
	 * @param success
	 */
	@Override
	protected void processCommand(boolean success) {
		// Any false result is reported as a network failure, including a checksum mismatch, a
		// failed save or a caught exception.
		if (success) {
			MLog.info("user messages list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
					this);
		} else {
			MLog.info("user messages list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	@Override
	protected void createRequestParams() {
		// The form parameters repeat the values that are also placed in the query string below.
		Map<String, String> inputParameters_l = new HashMap<String, String>();
		inputParameters_l.put("wsfunction",
							  ApplicationConstantBase.GET_USER_ALL_MESSAGES);
		// parent app: request with the parent's user id
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 &&
										!ApplicationUtil.userNameParent.isEmpty() &&
										!"1".equals(ApplicationUtil.userIdParent)) {
			inputParameters_l.put("userid",
								  ApplicationUtil.userIdParent);
		} else {
			inputParameters_l.put("userid", ApplicationUtil.userId);
		}
		// getEntityTime is read again further down to pick between update and insert, so the same
		// value drives both the request and that choice.
		inputParameters_l.put("lastmsgtimestamp", getEntityTime());
		inputParameters_l.put("wsmelimuserviceversion",
							  "v2");
		// client_received carries the running count that processPageModule stores with
		// setClientReceivedCount before each further page, so each request carries how many
		// messages are already in hand.
		inputParameters_l.put("client_received",
				"" + getClientReceivedCount());
		// Concatenating with "" turns a null token or timestamp into the text "null" rather than
		// throwing.
		inputParameters_l.put("localdevicetoken",
							  ""+lgnDTO.getLocalDeviceToken());
		// The timestamp is taken from lgnDTO, so lgnDTO must be set before this runs, or the call
		// throws.
		inputParameters_l.put("timestamp",
							  ""+lgnDTO.getTimeStamp());
		
		// This repeats the parent-account test used for the userid parameter, so the URL and the
		// form parameters always name the same user.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 &&
													!ApplicationUtil.userNameParent.isEmpty() &&
													!"1".equals(ApplicationUtil.userIdParent)) {
			// setting the service URL
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wsfunction="
					+ ApplicationConstantBase.GET_USER_ALL_MESSAGES
					+ "&wstoken="
					+ ApplicationUtil.accessToken
					+ "&userid="
					+ ApplicationUtil.userIdParent
					+ "&lastmsgtimestamp="
					+ getEntityTime()
					+ "&client_received="
					+ getClientReceivedCount()
					+ "&timestamp="
					+ lgnDTO.getTimeStamp()
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken()
					+ "&moodlewsrestformat=json"
					+ "&wsmelimuserviceversion=v2");
			
			// the access token is masked in the log
			MLog.warn("Wserver url " + serviceURL.replace("&wstoken=" + ApplicationUtil.accessToken, "&wstoken=***"));
		}else {
			// setting the service URL
			setServiceURL(ApplicationConstantBase.SERVICE_URL
						  + "/webservice/rest/server.php?wsfunction="
						  + ApplicationConstantBase.GET_USER_ALL_MESSAGES
						  + "&wstoken="
						  + ApplicationUtil.accessToken
						  + "&userid="
						  + ApplicationUtil.userId
						  + "&lastmsgtimestamp="
						  + getEntityTime()
						  + "&client_received="
						  + getClientReceivedCount()
						  + "&timestamp="
						  + lgnDTO.getTimeStamp()
						  + "&localdevicetoken="
						  + lgnDTO.getLocalDeviceToken()
						  + "&moodlewsrestformat=json"
						  + "&wsmelimuserviceversion=v2"
						  );
			// the access token is masked in the log
			MLog.warn("Wserver url " + serviceURL.replace("&wstoken=" + ApplicationUtil.accessToken, "&wstoken=***"));
		}
		// setting the input params
		setInputParameters(inputParameters_l);
	}

	@Override
	public void setServiceResponse(Object serviceresponse_p) {
		serviceResponse = serviceresponse_p;
	}

	@Override
	public void setEntityID(String entityid_p) {
		entityId = entityid_p;
	}

	@Override
	public void setServiceURL(String serviceurl_p) {
		// The stored URL gets a leading space. That space also appears in the success and failure
		// messages, which are built by concatenating serviceURL.
		serviceURL = " " + serviceurl_p;
	}

	@Override
	public void setException(Exception exception_p) {
		exceptionMessage = exception_p;
	}

	/**
	 * Downloads the inbox messages page by page and stores them together with
	 * the checksum of the message list
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean processPageModule() {
		// Stays false. It is returned after a caught exception, or when the token or connection
		// check fails while the counts still differ.
		boolean flag = false;
		try {
			boolean checkInboxContent = false;
			// If clientReceived already equals or exceeds totalCount, the body never runs and the
			// method returns false from checkInboxContent.
			while (clientReceived < totalCount) {

				responseObj = getResponseFromServer();

				// Only the status message is recorded here. A null response is not handled
				// separately before the parsing branch.
				if (responseObj == null) {
					networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_MESSAGES
							+ serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_USER_ALL_MESSAGES
							+ serviceURL;
				}

				// The response is parsed only when an access token is present and a connection is
				// available. Otherwise control skips to the count check below the branch.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {
					String valueofresponse = responseObj.getServiceResponse();
					MLog.warn("What is valueof the response" + valueofresponse);
					// The first array element carries the status, both checksums, totalcount,
					// maxdate and the page's message list.
					MessageListArrayDTOSerialize[] response = JSONFactory
							.getInstance().parseUserMessageResponse(responseObj);
					if (response != null && response.length > 0) {
						setServiceResponse(response);
						// A page is accepted only when its status is "success" and its local
						// checksum, after trimming, equals the server checksum.
						if (response != null
								&& response[0].getStatus().trim().equals("success")
								&& response[0].getServerDataLocalChecksum() != null
								&& response[0].getServerDataLocalChecksum()
										.trim()
										.equals(response[0].getServerChecksum())) {
							totalCount = response[0].getTotalcount();
							// Example: totalcount 25 with 10 messages in this page moves
							// clientReceived from 0 to 10.
							clientReceived += response[0].getData().size();
							if (totalCount > 0) {
								MLog.warn("What is value =="
										+ response[0].getData().get(0).getId());
								MLog.warn("What is value ==file"
										+ response[0].getData().get(0)
												.getFileName());
								MLog.warn("What is value ==file type"
										+ response[0].getData().get(0)
												.getMimetype());
								// notify follows isRegularSyc. saveInboxMessage returns false when
								// no message in the page matched a known participant, and that
								// ends the whole sync with false.
								checkInboxContent = saveInboxMessage(
										response[0], "inbox",
										ApplicationConstantBase.isRegularSyc);
								if (!checkInboxContent) {
									return checkInboxContent;
								}
								// Save or Update checksum in DB of
								// User Message List
								ContentValues values = new ContentValues();
								values.put(
										"service_name",
										ApplicationConstantBase.GET_USER_ALL_MESSAGES);
								values.put("user_id",
										ApplicationUtil.userId);
								values.put("checksum_value",
										response[0].getMaxdate());
								values.put("status", "1");
								values.put("course_id", "");
								// A stored entity time that is not blank and not "0" means a
								// checksum row already exists, so it is updated. Example: "0" or
								// "" inserts a new row instead.
								if (getEntityTime() != null
										&& !getEntityTime().trim().equals("")
										&& !getEntityTime().trim().equals("0")) {
									ApplicationUtil
											.getInstance()
											.updateDataInDB(
													"checksum_users",
													values,
													context,
													"user_id = '"
															+ ApplicationUtil.userId
															+ "' and service_name='"
															+ ApplicationConstantBase.GET_USER_ALL_MESSAGES
															+ "'", null);
									printLog.d(
											"course finder high ",
											"user message details  checksum is in update course");
								} else {
									ApplicationUtil
											.getInstance()
											.saveCourseInDB(
													"checksum_users",
													null, values, context);
									printLog.d(
											"course finder high ",
											"user message details  checksum is in save course");
								}
								// Example: totalCount 25 and clientReceived 10. The counts are
								// saved, setInput rebuilds the request, and the recursive call
								// fetches pages until the shared counter reaches 25 and returns
								// true. The continue then re-tests the loop, finds 25 is not below
								// 25, and returns true.
								if (!(totalCount == clientReceived)) {
									if (!(totalCount == clientReceived)) {
										if (clientReceived <= totalCount) {

											setClientReceivedCount(clientReceived);
											setTotalCount(totalCount);
											setInput();
											if (!processPageModule()) {
												return false;
											}
											continue;
										}
									}
								}
							} else {
								printLog.d("message list content sync ",
										"message list  have Blank Value");
							}
						} else {
							// When the status or checksum check fails, the page is still success
							// if the server reports totalcount 0. totalCount becomes -1 and the
							// method returns true below.
							if (response[0] == null
									|| response[0].getTotalcount() != 0) {
								return false;
							}
							totalCount = -1;
						}
					} else {
						// An empty or unparseable array still counts as success.
						printLog.d("course content sync ",
								"Message inbox response details list is empty--------");
					}
					// Once parsing has happened, each pass ends here. Further pages are fetched by
					// the recursive call, not by another loop turn.
					return true;
				}
				// Reached only without a token or connection. It returns false when pages remain
				// and true when the counts already match.
				if (!(totalCount == clientReceived)) {
					return flag;
				}
				break;
			}
			return checkInboxContent;
		} catch (Exception e) {
			// The exception is kept for the base class, and the method returns false.
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_MESSAGES
					+ serviceURL;
		}
		return flag;

	}

	/**
	 * Stores the received messages, prepares the notification intent for the
	 * last unread message and registers attached files for download
	 */

	synchronized public boolean saveInboxMessage(
			MessageListArrayDTOSerialize responseObject, String mailbox,
			boolean notify) throws Exception {
		// Runs under the instance lock, so two pages cannot be saved on the same object at once.
		String userrole = "";
		String message = "";
		String unreadCount = "";
		boolean saveInbox = false;
		String userNameFrom = "", userNameTo = "";
		List<MessageListDTOSerialize> messageArrayResult = new ArrayList<MessageListDTOSerialize>();
		messageArrayResult = responseObject.getData();
		ArrayList<String> savedAdminUserList = new ArrayList<String>();
		ArrayList<String> savePatentList = new ArrayList<String>();
		// Server ids of admin participants, taken from the first column of each row. A message
		// whose sender or recipient is in this list goes to admin_message_inbox.
		ArrayList<ArrayList<String>> adminMessageDataList = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[] { "participant_server_id" }, null, context);
		if(adminMessageDataList!=null&&!adminMessageDataList.isEmpty()){
			for (int i = 0; i < adminMessageDataList.size(); i++) {
				savedAdminUserList.add(adminMessageDataList.get(i).get(0));
			}
			printLog.d("course finder high ", "save admin messages savedAdminUserList is-->" + savedAdminUserList + "size is-=->"
					+ savedAdminUserList.size());
		}
		// Server ids of ordinary participants. A message matching no admin id but one of these
		// goes to message_inbox.
		ArrayList<ArrayList<String>> userMessageDataList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[] { "participant_server_id" }, null, context);
		if(userMessageDataList!=null&&!userMessageDataList.isEmpty()){
			for (int i = 0; i < userMessageDataList.size(); i++) {
				savePatentList.add(userMessageDataList.get(i).get(0));
			}
		}
		String messageTime = "";
		boolean unread = false;
		String sendername = "";

		// Messages whose sender and recipient appear in neither list are not stored, and they do
		// not set saveInbox.
		for (int i = 0; i < messageArrayResult.size(); i++) {

			MLog.warn("Adding image detail ==" + messageArrayResult.get(i).getMimetype() + " file name--" + messageArrayResult.get(i).getFileName());
			ContentValues values = new ContentValues();
			values.put("useridfrom", messageArrayResult.get(i).getUseridfrom());
			values.put("useridto", messageArrayResult.get(i).getUseridto());
			values.put("fullmessage", messageArrayResult.get(i).getFullmessage()+"");
			values.put("type", messageArrayResult.get(i).getType());
			values.put("sendername", messageArrayResult.get(i).getSendername());
			values.put("timecreated", messageArrayResult.get(i).getTimecreated());
			values.put("uploaded_file_name", messageArrayResult.get(i).getFileName());

			// 1 = image, 2 = audio or video, 0 = no attachment or other file
			int screenNumber = 0;

			if(messageArrayResult.get(i).getFileName()!=null&&!messageArrayResult.get(i).getFileName().equals("")){
				String file_type = ApplicationUtil.getFileExt(messageArrayResult.get(i).getFileName());
				
				// Image extensions match in any letter case. The audio and video list matches
				// exact lowercase only, so "clip.MP4" keeps screenNumber 0.
				if (file_type.trim().equalsIgnoreCase("jpg")
						|| file_type.trim().equalsIgnoreCase("JPG")
						|| file_type.trim().equalsIgnoreCase("png")
						|| file_type.trim().equalsIgnoreCase("PNG")
						|| file_type.trim().equalsIgnoreCase("gif")
						|| file_type.trim().equalsIgnoreCase("jpeg")
						|| file_type.trim().equalsIgnoreCase("bmp")) {
					screenNumber = 1;
				} else if (file_type.trim().equals("mp4")
						|| file_type.trim().equals("wmv")
						|| file_type.trim().equals("m4v")
						|| file_type.trim().equals("mpg")
						|| file_type.trim().equals("wav")
						|| file_type.trim().equals("mp3")) {
					screenNumber = 2;
				}
			}
			MLog.warn("Adding image detail after ==" + screenNumber);

			values.put("message_type", screenNumber);
			// A null or empty role is stored as "siteadmin".
			if(messageArrayResult.get(i).getRole()!=null&&!messageArrayResult.get(i).getRole().equals("")){
				values.put("role", messageArrayResult.get(i).getRole());
			}else{
				values.put("role", "siteadmin");
			}
			// the last unread message is used for the notification
			if (messageArrayResult.get(i).getType().equals("unread")) {

				// Each unread message overwrites these values. unreadCount is "1" whether one or
				// several messages are unread.
				message = "" + messageArrayResult.get(i).getFullmessage();
				userNameFrom = messageArrayResult.get(i).getUseridfrom();
				sendername = messageArrayResult.get(i).getSendername();
				userrole = messageArrayResult.get(i).getRole();
				printLog.d("course finder high ", "unread message id is--> " + messageArrayResult.get(i).getId() + "text is--> "
						+ messageArrayResult.get(i).getFullmessage() + " type is--> " + messageArrayResult.get(i).getType());
				unreadCount = "1";
				unread = true;
			}
			if (messageArrayResult.get(i).getTimecreated() != null
					&& !messageArrayResult.get(i).getTimecreated().trim().equals("")) {
				// changeDateTime2 returns a date and a time joined by "||". Today's messages show
				// only the time part, yesterday's show "Yesterday", and older ones show the date
				// part. messageTime ends up as the value for the last message that has a
				// timecreated.
				messageTime = ApplicationUtil.changeDateTime2(Long.parseLong(messageArrayResult.get(i).getTimecreated()));
				String[] dateTime = messageTime.split("\\|\\|");
				messageTime = dateTime[0];
				if (messageTime.equals(ApplicationUtil.getMessageDateString("today"))) {
					messageTime = dateTime[1];

				} else if (messageTime.equals(ApplicationUtil.getMessageDateString("yesterday"))) {
					messageTime = "Yesterday";
				} else {
					messageTime = dateTime[0];
				}
			}
			if(savedAdminUserList.contains(messageArrayResult.get(i).getUseridfrom())||savedAdminUserList.contains(messageArrayResult.get(i).getUseridto())){
				printLog.d("course finder high ", "save admin messages added for admin messages-->" + savedAdminUserList + "size is-=->"
						+ savedAdminUserList.size());
				// Existing rows are looked up by the escaped server id. The update below also
				// requires mod_name='message'.
				adminMessageDataList = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[] { "server_id" }, "server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(messageArrayResult.get(i).getId())), context);
				if(adminMessageDataList!=null&&!adminMessageDataList.isEmpty()){
					printLog.d("course finder high ", "save admin messages added adminMessageDataList is in if-->" + adminMessageDataList + "size is-=->"
							+ adminMessageDataList.size());
					ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", values, context, "server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(messageArrayResult.get(i).getId())) + " and mod_name='message'", null);
				}else{
					// New admin messages always raise an activity when notify is true. Otherwise
					// they raise one only when SYNC_FLAG is false. The row is inserted in either
					// case.
					if (notify) {
						IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AdminMessageActivity.class);
						if (activity != null) {
							activity.setType("ReceiveMessageActivity");
							activity.isSeen(false);
							activity.setShowAsNotification(1);
							activity.setShowAsSummary(0);
							activity.inputData(messageArrayResult.get(i), context);
						}
						ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
					} else {
						if(!ApplicationConstantBase.SYNC_FLAG){
							IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AdminMessageActivity.class);
							if (activity != null) {
								activity.setType("ReceiveMessageActivity");
								activity.isSeen(false);
								activity.setShowAsNotification(1);
								activity.setShowAsSummary(0);
								activity.inputData(messageArrayResult.get(i), context);
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
						}
					}
					printLog.d("course finder high ", "save admin messages added adminMessageDataList is in else-->" + adminMessageDataList + "size is-=->"
							+ adminMessageDataList.size());
					// server_id is added only on insert, so updates never change the key.
					values.put("server_id", messageArrayResult.get(i).getId());
					ApplicationUtil.getInstance().saveCourseInDB("admin_message_inbox", null, values, context);
				}
				saveInbox=true;
			}else if(savePatentList.contains(messageArrayResult.get(i).getUseridfrom())|| savePatentList.contains(messageArrayResult.get(i).getUseridto())){
				printLog.d("course finder high ", "save participant messages is blank for first sync--");
				// Participant messages are inserted when no row has this server id, and updated
				// otherwise.
				ArrayList<ArrayList<String>> adminMessageDataList1 = ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[] { "server_id" }, "server_id"
					+ "=" + DatabaseUtils.sqlEscapeString(String.valueOf(messageArrayResult.get(i).getId())), context);
				if(adminMessageDataList1==null||adminMessageDataList1.isEmpty()){
					values.put("server_id", messageArrayResult.get(i).getId());
					ApplicationUtil.getInstance().saveCourseInDB("message_inbox", null, values, context);
					MLog.warn("Adding image detail after insert ==" + screenNumber);
					// A sender id of "-10" is stored but raises no activity event.
					if (messageArrayResult.get(i).getUseridfrom() != null && !messageArrayResult.get(i).getUseridfrom().equals("-10")) {
						if(notify){
							IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(ReceiveMessageActivity.class);
							if (activity != null) {
								activity.setType("ReceiveMessageActivity");
								activity.inputData(messageArrayResult.get(i), context);
								activity.setShowAsNotification(1);
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
						}else{
							if(!ApplicationConstantBase.SYNC_FLAG){
								IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(ReceiveMessageActivity.class);
								if (activity != null) {
									activity.setType("ReceiveMessageActivity");
									activity.inputData(messageArrayResult.get(i), context);
									activity.setShowAsNotification(1);
								}
								ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
							}	
						}
					}
				}else{
					ApplicationUtil.getInstance().updateDataInDB("message_inbox", values, context, "server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(messageArrayResult.get(i).getId())), null);
				}
				saveInbox=true;
			}
		}
		// Only the "inbox" mailbox builds the Home intent. Other mailbox values are only logged.
		if (mailbox.equals("inbox")) {
			if (messageArrayResult != null && messageArrayResult.size() > 0 && unread == true) {
				printLog.d("course finder high ", "unread message show notification --> " + message);
				
				Bundle temp = new Bundle();
			// The recipient is the parent id whenever a parent name is set and its id is not "1".
			// The app-key test used when building the request is not applied here.
			if (!ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")) {
						userNameTo = ApplicationUtil.userIdParent;
					}
					else{
						userNameTo = ApplicationUtil.userId;
					}
					// adminActiveFlag is true when either party of the last unread message is an
					// admin participant. The other extras are the same in both branches.
					if(savedAdminUserList.contains(userNameFrom)|| savedAdminUserList.contains(userNameTo)){
						temp.putString("userIdFrom", userNameFrom);
						temp.putString("msgtime", messageTime);
						temp.putString("userIdTo", userNameTo);
						temp.putString("screenUIFor", "messages");
						temp.putString("sendername", sendername);
						temp.putBoolean("adminActiveFlag", true);
						temp.putString("userrole", userrole);
						temp.putString("unreadCount", unreadCount);
					}
					else{
						temp.putString("sendername", sendername);
						temp.putString("userIdFrom", userNameFrom);
						temp.putString("userIdTo", userNameTo);
						temp.putString("msgtime", messageTime);
						temp.putBoolean("adminActiveFlag", false);
						temp.putString("screenUIFor", "messages");
						temp.putString("userrole", userrole);
						temp.putString("unreadCount", unreadCount);
					}
					temp.putString("activityType","ReceiveMessageActivity");
					temp.putString("fragmentname", "talbevel_messsage");
					// The intent only targets Home with these extras. It is stored through
					// setPendingIntent and not posted as a notification here.
					Intent it1 = new Intent(context, Home.class);
					it1.putExtras(temp);
				MessageEntity messageEntity = new MessageEntity(context);
				// Return values are not used. Exceptions are caught so they never abort the save.
				try {
					messageEntity.getAdminUnreadMessageCount("unread");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					messageEntity.getUnreadMessageCount("unread");
				} catch (Exception e) {
				}
				TalbevelParseLinkMessageActivity mMessage = new TalbevelParseLinkMessageActivity(context);
				// The text of the last unread message is passed with both flags false.
				mMessage.ParseReferenceLinkMessage(message, false, false);
				
				setPendingIntent(it1);
			}
		}  else {
			printLog.d("course finder high ", "message no notification this is send messages--> " + mailbox);
		}

		
		// Update & Save attached file download entries
		boolean fileDownloadMarked = false;
		// A second pass over the same page queues every message that has a filepath as a download.
		for (int i = 0; i < messageArrayResult.size(); i++) {
			if (messageArrayResult.get(i).getFilepath()!=null&&!messageArrayResult.get(i).getFilepath().isEmpty()) {
				ContentValues contentValues = new ContentValues();
				 
				File savePath=null;
				// Files sent by the current user resolve to the "sent" subfolder under media. All
				// others resolve to media directly.
				if(messageArrayResult.get(i).getUseridfrom().equals(ApplicationUtil.userId)){
					savePath = new File(DBAdapter.SD_CARD
							+ File.separator + ApplicationConstant.FOLDER_NAME
							+ File.separator + "media" + File.separator
							+ "sent" + File.separator,
							messageArrayResult.get(i).getFileName());
				}else{
				    savePath = new File(DBAdapter.SD_CARD
							+ File.separator + ApplicationConstant.FOLDER_NAME
							+ File.separator + "media" + File.separator,
							messageArrayResult.get(i).getFileName());
				}
				// Status "1" marks a file already on local storage, and "0" marks one still to
				// fetch.
				if (savePath.exists()) {
					printLog.d(
							"course forum post sync ",
							"Fileeee-->checkFileStatus-----> update to 1");
					contentValues.put("status",
							"1");
				} else {
					printLog.d(
							"course forum post sync ",
							"Fileeee-->checkFileStatus-----> update to 0");
					contentValues.put("status",
							"0");
				}

				// The download URL is the filepath with forcedownload=1 appended. is_upload "D"
				// marks the row as a download.
				contentValues.put("method", messageArrayResult.get(i)
						.getFilepath()
						+ "?forcedownload=1");
				contentValues.put("name",
						messageArrayResult.get(i).getFileName());
				contentValues.put("is_upload",
						"D");
				contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
				contentValues.put("total_file_size", messageArrayResult.get(i)
						.getFilesize());
				contentValues.put("module_name",
						"messagepost");

				// One sync_table row per server id within module_name 'messagepost'. An existing
				// row is updated and a missing one is inserted.
				ArrayList<ArrayList<String>> syncData = ApplicationUtil.getInstance()
						.uploadListFromDB("sync_table", null,
								"server_id="
										+ DatabaseUtils.sqlEscapeString(String.valueOf(messageArrayResult.get(i).getId()))
										+ " and module_name='messagepost'", context);
				printLog.d(
						"course forum post sync ",
						"sync_table data server_id='"
								+ messageArrayResult.get(i).getId()
								+ "' and method ='" + messageArrayResult.get(i).getFilepath()
								+ "'");
				if (syncData != null && !syncData.isEmpty()) {
					printLog.d("course forum post sync ",
							"sync_table data update");
					ApplicationUtil.getInstance().updateDataInDB(
							"sync_table", contentValues,
							context, "server_id="
									+ DatabaseUtils.sqlEscapeString(String.valueOf(messageArrayResult.get(i).getId()))
									+ " and module_name='messagepost'", null);
				} else {
					contentValues.put("server_id", messageArrayResult.get(i)
							.getId());

					ApplicationUtil.getInstance().saveCourseInDB(
							"sync_table", null,
							contentValues, context);
				}
				// The user's file_download sync status is set to "0" at most once per call, and
				// only when some attachment exists.
				if(!fileDownloadMarked){
					MLog.warn("file download url is there in webservice so marking file download status 0");
					UserEntity userEntity=new UserEntity(context);
					userEntity.updateUserSyncStatus("file_download", "0");
					fileDownloadMarked = true;
				}
			} else {
				MLog.debug("this forum post doesn't have the URL");
			}
		}
		// Sent after every save, even when nothing was stored.
		sendBroadcast("com.websmithing.broadcasttest.displayevent",context);
		return saveInbox;
	}
	
	
	/**
	 * LocalBroadcastManager delivers only inside this app's process. Receivers can tell these
	 * broadcasts apart by the "type" extra "message".
	 */
	private void sendBroadcast(String action,Context context) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(action);
		intent.setAction(action);
		bundle.putString("type", "message");
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void generateNotification(Context context, String message,
			Intent showMessageData, String useridfrom) {

		try {
			printLog.d("messsage webservice ","generate notification called on message service == "+ message+ " userIdFrom == "+useridfrom);
			if (message != null && !message.trim().equals("")) {
				
				// The fallback request and notification id is used when no sender id is given.
				int notificationCode = 1212121212;
	
				if(useridfrom!=null&&!useridfrom.equals("")){
					// The sender id becomes both the PendingIntent request code and the
					// notification id, so a newer message from the same sender replaces the older
					// notification. A non-numeric id throws and is logged by the catch below.
					notificationCode= Integer.parseInt(useridfrom);
				}
				long when = System.currentTimeMillis();
				// These flags start the target activity in a fresh task when the notification is
				// tapped.
				showMessageData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
				// same request code, so a tap opens the newest message data.
				PendingIntent intent = PendingIntent.getActivity(context,
						notificationCode, showMessageData,
						PendingIntent.FLAG_UPDATE_CURRENT);
 
				NotificationCompat.Builder notification = new NotificationCompat.Builder(
						context)
						.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME)
						.setContentText(message)
						.setAutoCancel(true)
						.setSound(Uri.parse("android.resource://"
								+ context.getPackageName() + File.separator
								+ R.raw.msg)).setContentIntent(intent);

				// From Lollipop onward, both a small icon and a decoded large icon are set. Older
				// versions get only a small icon. In both cases checkApplicationPackage picks the
				// icon set.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if(ApplicationUtil.checkApplicationPackage(context)) {
						Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
								R.drawable.talbevel_teacher_notification);
						notification.setSmallIcon(R.drawable.talbevel_teacher_notification)
								.setLargeIcon(icon);
					}
					else{
						Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
								com.talbevel.app.uilib.R.drawable.notification_transparant);
						notification.setSmallIcon(R.drawable.notification_transparant)
								.setLargeIcon(icon);
					}
				} else {
					if(ApplicationUtil.checkApplicationPackage(context)) {
						notification.setSmallIcon(R.drawable.talbevel_teacher_notification_white);
					}
					else{
						notification.setSmallIcon(R.drawable.notification);
					}
				}

				
				notificationManager.notify(
						notificationCode,
						notification.build());

				// The manager is kept in ApplicationUtil after each posted notification.
				ApplicationUtil.getInstance().setNotificationMessageInstance(
						notificationManager);
			}else{
				printLog.d("messsage webservice ","generate notification called on message blank else == "+ message+ " useridfrom == "+useridfrom);
			}
		} catch (Exception ae) {
			ApplicationUtil.loggerInfo(ae);
		}

	}

	/**
	 * Returns null until saveInboxMessage has seen an unread message in the inbox.
	 */
	public Intent getPendingIntent() {
		
		return pendingIntent;
	}

	public void setPendingIntent(Intent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}
}
