/*
 * Builds an activity wall entry for a chat post from a discussion post record and handles the
 * entry's buttons. inputData keeps the context and calls parseJson, which sets the entity id,
 * date, message format and parameters, one course detail row and two action buttons, then calls
 * createJsonString for outputData to return. The post text in the parameters is passed through
 * cutStringToValue with a limit of 20. run only saves the entry through ActivityWallManager, and
 * actionListener opens the chat screen for button "0" or hides the entry for button "1".
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**************************************************************************************************
 * Class for controlling wall activities related to adding Notification.
 *************************************************************************************************/
public class AddNotificationActivity extends ActivityWallBaseActivity
		implements Runnable {

	public AddNotificationActivity() {
		super();
		this.entityClassName = AddNotificationActivity.class.getSimpleName();
		initializeLogger();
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
	public void inputData(Object inputData, Context context) {
		// The context is stored first because parseJson reads resources and database rows through
		// it.
		this.activityContext = context;
		this.parseJson(inputData);
	}

	@Override
	public String outputData() {
		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	private void processCommand() {
		// Every run saves the entry; this type has no notification or sync branch.
		ActivityWallManager.getActivityManagerInstance().saveActivityWall(AddNotificationActivity.this);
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
	protected void parseJson(Object dataObj) {
        // Null input changes no field and skips createJsonString.
        if (dataObj != null) {

            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();

            DiscussionPostListDTOSerialized mailData = (DiscussionPostListDTOSerialized) dataObj;
            // entityId is the discussion id, set before the entity_type check, so it is filled
            // even when the rest is skipped.
            entityId = mailData.getDiscussionid();

            if(entity_type!=null){

				bottomMessage = "";
				hideActivity = "0";
				// courseName stays null unless a matching chat_room row exists, and the course
				// detail row is built from it either way.
				String courseName = null;
				mDate 			= mailData.getTimemodified();
				symbol 			= "NO";

                if (mailData.getUsername() != null && mailData.getUsername().equalsIgnoreCase("you")){

					// The chat_room query is filtered by both course and chatroom_id, each quoted
					// with sqlEscapeString; its rows only decide whether the course name is
					// fetched.
					ArrayList<ArrayList<String>> chatData = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
							new String[]{"name"},"course="+DatabaseUtils.sqlEscapeString(String.valueOf(mailData.getCourseId()))+ " and chatroom_id="+DatabaseUtils.sqlEscapeString(String.valueOf(mailData.getDiscussionid())),activityContext);


					if(chatData != null && !chatData.isEmpty()){
						ArrayList<String> noticationData = chatData.get(0);

						courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course",
								new String[] { "full_name" }, "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(mailData.getCourseId())));

					}


					arrMsgParams = new String[1];
					// Prefixing "" turns a null message into the text "null" before it goes to
					// cutStringToValue with limit 20; the result is HTML-encoded as the only
					// parameter.
					this.arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue("" + mailData.getMessage(),20));
                    msgformat = activityContext.getString(R.string.txtActivitychatPostYou);

                } else {
					ArrayList<ArrayList<String>> chatData = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
							new String[]{"name"},"course="+DatabaseUtils.sqlEscapeString(String.valueOf(mailData.getCourseId()))+ " and chatroom_id="+DatabaseUtils.sqlEscapeString(String.valueOf(mailData.getDiscussionid())),activityContext);

					if(chatData != null && !chatData.isEmpty()){
						ArrayList<String> noticationData = chatData.get(0);

						courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course",
								new String[] { "full_name" }, "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(mailData.getCourseId())));

					}
					// Two parameters in this order: the poster's username, then the shortened
					// message.
					arrMsgParams 	= new String[2];
					this.arrMsgParams[0] =  ActivityWallUtils.encodeHtmlText(mailData.getUsername());
					this.arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue(""+mailData.getMessage(),20));
					msgformat 		= activityContext.getString(R.string.txtActivitychatPost);
                }
                // modifiedDate is set only here, so a null timemodified leaves it at its earlier
                // value and getInDate returns that.
                if (mailData.getTimemodified() != null) {
                    mDate = mailData.getTimemodified();
                    modifiedDate = mDate;
                }
                // Ids "0" (view post) and "1" (hide) match the checks in actionListener.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_post));
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

				// Only a course row is added; its label comes from the module label map.
				TreeMap<String,String> treeMap = new TreeMap<>();
				treeMap.put("message", ActivityWallUtils.encodeHtmlText(courseName));
				treeMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

				arrayListMap.add(treeMap);

			}

            createJsonString();
        }
	}

	@Override
	public String getEntityId() {
		return entityId;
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
	public void setType(String type) {
		this.entity_type = type;
	}

	@Override
	public void actionListener(final String activityId, final String activityDataId, String buttonId, String type,
			final WebView webview, final Activity context) {

        // A null or "0" data id means there is nothing to act on, so the click is ignored.
        if (activityDataId == null || activityDataId.equalsIgnoreCase("0")) {

            return;

        } else {
            if (buttonId != null && buttonId.equalsIgnoreCase("0")) {
                // The chat screen receives the data id as chatId, with screenUIFor set to
                // "userChat", and is opened from the Activity that was clicked.
                final Bundle ba = new Bundle();
                ba.putString("activityType", type);
                ba.putString("chatId", activityDataId);
                ba.putString("screenUIFor", "userChat");
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity",
                        ba);
            } else if (buttonId != null && buttonId.equalsIgnoreCase("1")) {

				// Mark the wall entry as hidden and remove its row from the page
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// This runs on the UI thread because WebView calls require it. The entry
						// is marked hidden in activity_wall before hideRow drops its row from the
						// page.
						ContentValues values = new ContentValues();
						values.put("hide_activity", "1");
						ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context,
								"id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
						webview.loadUrl("javascript:hideRow(\"" + activityId + "\")");
					}
				});

			}

		}

    }
}
