/*
 * Turns a direct message record into an activity wall entry whose wording and buttons depend on
 * who sent it and on entity_type. parseJson, reached through inputData, decides whether the
 * current user sent the message and picks the matching format and parameters. It then points
 * entityId at the other party, adds view, reply and hide buttons, and calls createJsonString. run
 * saves the entry through ActivityWallManager, and actionListener opens the message screen for
 * buttons "0" and "1" or hides the entry for "2".
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**************************************************************************************************
 * Class for controlling wall activities related to admin messages.
 *
 *************************************************************************************************/
public class AdminMessageActivity extends ActivityWallBaseActivity
		implements Runnable {

	public AdminMessageActivity() {
		super();
		this.entityClassName = AdminMessageActivity.class.getSimpleName();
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
		this.activityContext = context;
		this.parseJson(inputData);
	}

	@Override
	public String outputData() {
		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	private void processCommand() {
		ActivityWallManager.getActivityManagerInstance().saveActivityWall(AdminMessageActivity.this);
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
        if (dataObj != null) {
			// entity_type is checked before the collections are recreated, so with a null type the
			// earlier maps and fields stay in place, yet createJsonString still runs.
			if(entity_type!=null) {

				mapActionButtonString = new LinkedHashMap<>();
				arrayListMap = new ArrayList<>();

            MessageListDTOSerialize mailData = (MessageListDTOSerialize) dataObj;
            // entityId starts as the sender id; the sent case below replaces it with the
            // recipient, so it always ends as the other party.
            entityId = mailData.getUseridfrom();

			bottomMessage = "";
			hideActivity = "0";
			mDate 			= mailData.getTimecreated();
			symbol 			= "AM";

			// if message send by you
			if (entityId != null && entityId.equalsIgnoreCase(ApplicationUtil.userId)
                    || mailData.getRole() != null && mailData.getRole().equalsIgnoreCase("you")) {

                // Reached when the sender is ApplicationUtil.userId or the role is "you", because
                // && binds tighter than ||. The single parameter is the shortened full message.
                arrMsgParams = new String[1];

				this.arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue("" + mailData.getFullmessage(),20));

                msgformat = activityContext
                        .getString(R.string.txtActivitySendMsgYou);
                entityId = mailData.getUseridto();

            } else {
					// For a message from someone else, the format and parameters are set only when
					// entity_type is ReceiveMessageActivity; any other type keeps the earlier
					// arrMsgParams and msgformat.
					if (entity_type.equalsIgnoreCase("ReceiveMessageActivity")) {
						// else message received
						arrMsgParams = new String[2];
						this.arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(mailData.getSendername());
						this.arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue("" + mailData.getFullmessage(),20));

						msgformat = activityContext.getString(R.string.txtActivitySendMsg);
					}
            }

				// modifiedDate is the creation time, copied even when it is null.
				modifiedDate = mDate;

				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
				// Reply ("1") is added only when entity_type is not SendMessageActivity and
				// entityId, now the other party, differs from the current user. For example, a
				// message received from user 7 while userId is 3 gets view, reply and hide.
				if (!entity_type.equalsIgnoreCase("SendMessageActivity")) {
					if(entityId != null && entityId.equalsIgnoreCase(ApplicationUtil.userId)==false)
						mapActionButtonString.put("1", activityContext.getResources().getString(R.string.reply));
				}

				// Hide always gets id "2" so its id stays fixed whether or not reply was added.
				mapActionButtonString.put("2", activityContext.getResources().getString(R.string.hide));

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
        // A null or "0" data id leaves nothing to open or hide.
        if (activityDataId == null || activityDataId.equalsIgnoreCase("0")) {

            return;

        } else {
			// Buttons "0" and "1" both lead to the same call, opening the message window for the
			// other party's id.
			if ((buttonId != null && buttonId.equalsIgnoreCase("0"))
					|| (buttonId != null && buttonId.equalsIgnoreCase("1"))) {
				if (buttonId.equalsIgnoreCase("0")) {
					openDiscussionWindow(activityDataId, type);
				} else if (buttonId.equalsIgnoreCase("1")) {
					openDiscussionWindow(activityDataId, type);
				}
			} else if (buttonId != null && buttonId.equalsIgnoreCase("2")) {

				// Mark the wall entry as hidden and remove its row from the page
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// This runs on the UI thread for the WebView call. The entry is first
						// marked hidden in activity_wall, and then hideRow removes its row from
						// the page.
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

	private void openDiscussionWindow(String activityDataId, String type) {
		// The wall's data id becomes the recipient and the current user the sender, with both
		// admin flags set. The fragment is opened from the application context, not the clicked
		// Activity.
		final Bundle ba = new Bundle();
		ba.putString("userIdTo", activityDataId);
		ba.putString("userIdFrom", ApplicationUtil.userId);
		ba.putString("activityType", type);
		ba.putString("screenUIFor", "messages");
		ba.putBoolean("fromAdminFlag", true);
		ba.putBoolean("adminActiveFlag", true);
		ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(),
				"TalbevelMessageCommentFragment", ba);

	}

}
