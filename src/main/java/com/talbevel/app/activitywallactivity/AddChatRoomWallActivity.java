/*
 * Turns a chat-room discussion record into an activity-wall entry, and when run for a push message
 * either syncs chat rooms or shows a notification. inputData stores the context and calls
 * parseJson, which fills the inherited wall fields (message format, parameters, action buttons,
 * detail rows) and then builds outPutString through createJsonString; outputData returns that
 * string. run goes through processCommand: in wall mode the entry is saved through
 * ActivityWallManager, and in notification mode the messsageData flags choose between a sync and
 * an immediate notification. The sync path subscribes this object to SyncEventManager before
 * starting any service. workerSucceed and workerFailed drop that subscription for the chat-room
 * service name, and startChatSync drops it itself when no service could be started. actionListener
 * handles button "0" (open the chat-room list) and button "1" (hide the wall row).
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.ChatRoomListStatusDto;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ChatRoomListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Add Chat room Activity in Activity Wall
 */
public class AddChatRoomWallActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber{

	/**
	 * entityClassName is assigned before initializeLogger is called.
	 */
	public AddChatRoomWallActivity() {
		entityClassName = AddChatRoomWallActivity.class.getSimpleName();
		initializeLogger();	
	}
	@Override
	public void inputData(Object inputData, Context activityContext) {
		// The context has to be stored before parseJson runs, because parseJson reads string
		// resources and queries the local DB through activityContext.
		this.activityContext=activityContext;
		parseJson(inputData);
	}

	// return output which needs to be saved in activity_wall table
	@Override
	public String outputData(){
		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	// process push notification for Chat rooms
	private void processCommand() {
		// When a sync is required, the notification is not shown here; workerSucceed shows it
		// after the chat-room service reports success.
		if(!isForNotification){

			ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);

		}else {
			if (messsageData.isSync_required()) {
				startSync();
			}else if (messsageData.isShow_notification()){
				generateNotification(activityContext,getNotificationMessageFunction(messsageData),
						activityContext.getString(R.string.eventcoursename_totalevent_lay),null);
			}

		}
	}

	@Override
	public void startSync(){

		startChatSync(messsageData.getActivity_id());

	}

	private void startChatSync(String hashMapChatRoomId) {

		// Set only when at least one sync instance was found; the finally block relies on it to
		// decide whether this subscriber must be removed now.
		boolean syncStarted = false;
		try {

			// The subscription is made before any service is fired, so a completion event cannot
			// arrive before this object is listening.
			SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);

			/*
			checking which course is enroled to fetch chat_room . it will fetch
			chat_room only for enrolled course and return the list of course_id
			*/
			CoursesEntity courseEntity = new CoursesEntity(activityContext);
			// Each row's first column is used as the course id.
			ArrayList<ArrayList<String>> courseAsPerEnrollment = courseEntity.getCourseAsPerEnrollment();

			if (courseAsPerEnrollment != null && !courseAsPerEnrollment.isEmpty()) {

				// Every enrolled course id is registered with false before any sync is fired, so
				// all of them are in the status list before the first service starts.
				ChatRoomListStatusDto syncListStatusDtoInstance = ChatRoomListStatusDto.getSyncListStatusDtoInstance();

				// making an entry in status dto for each enrolled course
				for (int i = 0; i < courseAsPerEnrollment.size(); i++) {
					syncListStatusDtoInstance.addElementInList(courseAsPerEnrollment.get(i).get(0),false);
				}

				// calling sync for enrolled course and sending modification time as input
				for (int i = 0; i < courseAsPerEnrollment.size(); i++) {

					String courseId = courseAsPerEnrollment.get(i).get(0);

					// fetching update time from checksum table
					String strWhere = "user_id='" + ApplicationUtil.userId +
							"' and service_name='local_melimucourse_get_chat_rooms' and course_id='"+escapeQuote(courseId)+"'";
					ArrayList<ArrayList<String>> updateTime = ApplicationUtil.getInstance().uploadListFromDB("checksum_users",
							new String[]{"checksum_value"}, strWhere, activityContext);
					// "0" is the fallback when no checksum row exists. With several rows the loop
					// keeps the last one; for example, rows ["100"] and ["250"] give "250".
					String maxTime = "0";
					if(updateTime != null && !updateTime.isEmpty()){
						for(int k=0;k<updateTime.size();k++){
							maxTime = updateTime.get(k).get(0);
						}
					}

					// starting sync for getting chat room
					IPageNetworkService syncInstance = (IPageNetworkService) SyncManager.
							getSyncManagerInstance().getSyncInstance(ChatRoomListSyncService.class);
					// A null instance skips configuration but is still handed to
					// fireEventStartNetworkService, and it does not mark the sync as started.
					if (syncInstance != null) {
						ModuleParameterDTO entityDTO = new ModuleParameterDTO();
						entityDTO.setCourseId(courseId);
						entityDTO.setTimeValue(maxTime);
						syncInstance.setEntityDTO(entityDTO);
						syncInstance.setClientReceivedCount(0L);
						syncInstance.setTotalCount(1L);
						syncInstance.setMaxTime(maxTime);
						syncInstance.setContext(activityContext);
						syncInstance.setModuleType("chatroom");
						syncInstance.setInput();
					}
					SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);
					if (syncInstance != null) {
						syncStarted = true;
					}
				}
			}
		}catch (Exception e){
			// Exceptions are only logged, and the finally block below still runs.
			printLog.exception(e);
		}finally {
			// With no sync started no completion arrives, so the subscription is dropped here.
			if (!syncStarted) {
				SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
			}
		}

	}

	@Override
	public void run() {
		processCommand();

	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	protected void parseJson(Object data) {
		// Null data leaves every field untouched and builds no JSON.
		if (data != null) {
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<TreeMap<String,String>>();
			DiscussionListDTOSerialized discussionListDTOSerialized = (DiscussionListDTOSerialized) data;
			entityId = discussionListDTOSerialized.getDiscussionid();
			// entity_type is set through setType. When it is null, only entityId and the empty
			// maps are set, and createJsonString still runs.
			if (entity_type != null) {
				bottomMessage = "";
				hideActivity = "0";
				mDate = discussionListDTOSerialized.getTimemodified();
				symbol = "CH";
				// fetching teacher and course name from local DB using course_id
				String courseId = discussionListDTOSerialized.getCourseid();
				// query for getting chat room course
				ArrayList<ArrayList<String>> courseName = ApplicationUtil.getInstance().uploadListFromDB("course",
						new String[] { "teacher","full_name"}, "course_server_id='" + escapeQuote(courseId) + "'", activityContext);

				// getting name of course
				String coursename = null;
				String teacherEntityName = null;

				// Only the first matching course row is used. Column 0 is teacher and column 1 is
				// full_name, in the order the columns were requested.
				if (courseName != null && !courseName.isEmpty()) {
					ArrayList<String> nameList = courseName.get(0);
					teacherEntityName = nameList.get(0);
					coursename = nameList.get(1);
				}
				// A missing or empty teacher name falls back to the literal "Teacher".
				if(teacherEntityName ==null || teacherEntityName.equalsIgnoreCase(""))
				{
					teacherEntityName = "Teacher";
				}
				modifiedDate= mDate;
				// There are two format parameters for msgformat: the HTML-encoded teacher name and
				// the chat-room name.
				arrMsgParams = new String[2];
				arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(teacherEntityName);

				arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.updateHtmltxt(discussionListDTOSerialized.getName()));
				msgformat = activityContext.getString(R.string.txtActivityChatroomAdded);

				if (discussionListDTOSerialized.getTimemodified() != null) {
					mDate = discussionListDTOSerialized.getTimemodified();
					modifiedDate= mDate;
				}
				// Keys "0" and "1" are the actionBtnId values that actionListener checks.
				mapActionButtonString.put("0", activityContext.getResources()
						.getString(R.string.view_chatRoom));
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
				TreeMap<String,String> map = new TreeMap<String, String>();
				// coursename stays null when no course row matched.
				map.put("message", ActivityWallUtils.encodeHtmlText(coursename));
				map.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
				arrayListMap.add(map);
			}

			createJsonString();
		}
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public void setType(String recent) {
		entity_type= recent;

	}

	
	@Override
	public void actionListener(String refererence_id, String entity_id,
			String actionBtnId, String tag, WebView webView,Activity context) {
		// A null entity_id or "0" ignores every button.
		if(entity_id != null && !entity_id.equalsIgnoreCase("0")){
		if (actionBtnId !=null &&  actionBtnId.equalsIgnoreCase("0")  ) {
			// view chat room
			if(actionBtnId.equalsIgnoreCase("0")){
				fetchChatCourseIDFromDB(entity_id);
			}

		} else if (actionBtnId != null && actionBtnId.equalsIgnoreCase("1")) {

			// The DB update and the WebView call run on the UI thread; loadUrl touches the
			// WebView, which requires it.
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// hide chat room from list
					ContentValues values = new ContentValues();
					values.put("hide_activity", "1");
					// The row is marked hidden in activity_wall first, and then the page's hideRow
					// script removes it from view.
					ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context ,
							"id='" + String.valueOf(refererence_id).replace("'", "''") + "'" , null);
					webView.loadUrl("javascript:hideRow(\"" + refererence_id + "\")");


				}
			});
		}
	}

	}

	/**
	 * set course_id in common preferences for notify activity
	 * and call the talbevelChatRoom activity
	 */

	private void fetchChatCourseIDFromDB(String entity_id) {
		// Single quotes are doubled so the id stays inside the SQL literal; actionListener has
		// already ruled out a null entity_id.
		String updatedQuery = "Select course from chat_room where chatroom_id='"+entity_id.replace("'", "''")+"'";

		ArrayList<ArrayList<String>> courseIDFromDB = ApplicationUtil
			.getInstance().selectListFromQuery(updatedQuery, (AppCompatActivity) getActivityContext());
	
		// When no chat room matches, the selected course is left as it was, but the list activity
		// still opens.
		if (courseIDFromDB != null && courseIDFromDB.size() > 0) {
			ApplicationUtil.getInstance().setCourseSelected(courseIDFromDB.get(0).get(0));
		}

		// getActivityContext is cast to AppCompatActivity, so the context given to inputData must
		// be one or this line throws ClassCastException.
		ApplicationUtil.openClass
		(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(),null),
		(AppCompatActivity)getActivityContext());
	}

	private static String escapeQuote(String value) {
		// Doubles single quotes for SQL literals; for example, O'Neil becomes O''Neil. Null is
		// returned as null, so concatenating it puts the text null into the query.
		return value == null ? null : value.replace("'", "''");
	}
	@Override
	public String getEventType() {
		return super.getEventType();
	}
	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);
	}
	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}
	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);
	}
	@Override
	public boolean getSeen() {
		return super.getSeen();
	}
	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

	@Override
	public void workerSucceed(ISyncWorkerService syncService) {
		// Events from other worker services are ignored, and the subscription stays in place for
		// them.
		if (syncService.getWorkerServiceName().equals("local_melimucourse_get_chat_rooms")){
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
			if (messsageData.isShow_notification()){
				generateNotification(activityContext,getNotificationMessageFunction(messsageData),activityContext.getString(R.string.eventcoursename_totalevent_lay),null);
			}

		}

	}
	/**
	 * Returns an empty string for notification types other than "add" and "update".
	 */
	public String getNotificationMessageFunction(SNSDataDTO messageData) {
		String notificationMessage = "";

		if (messageData.getNotification_type().equalsIgnoreCase("add")) {
			notificationMessage =String.format(activityContext.getString(R.string.chat_added_noti),
					messageData.getActivity_name(),
					messageData.getCourse_name());
		} else if (messageData.getNotification_type().equalsIgnoreCase("update")) {
			notificationMessage = String.format(activityContext.getString(R.string.chat_update_noti),
					messageData.getActivity_name(),
					messageData.getCourse_name());
		}
		return notificationMessage;
	}

	@Override
	public void workerFailed(ISyncWorkerService syncService) {
		// A failure only removes the subscription; no notification is shown.
		if (syncService.getWorkerServiceName().equals("local_melimucourse_get_chat_rooms")){
			SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);

		}

	}

	@Override
	public void startWorker(ISyncWorkerService syncService, boolean isAlreadyPresent) {

	}
}
