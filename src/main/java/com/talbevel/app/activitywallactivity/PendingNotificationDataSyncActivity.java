/*
 * Turns the pending notifications stored on the device into activity-wall notification handlers.
 * run calls processCommand. When isForNotification is false, the object saves itself to the
 * activity wall. Otherwise startSync reads every pending row, parses its JSON into an SNSDataDTO
 * kept in the shared messsageData field, and, if a login token exists, passes it to
 * generationNotificatioOperation. That method picks a handler class by activity type, or
 * DeleteActivityLocally for most delete notifications, gives the handler the message and context,
 * and fires it through ActivityEventManager.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * The interface callbacks below are left empty; the input for this class comes from the
 * pending-notification rows that startSync reads, not from inputData or parseJson.
 */
public class PendingNotificationDataSyncActivity extends ActivityWallBaseActivity {
	
	
	@Override
	public void actionListener(String arg0, String arg1, String arg2, String arg3, WebView arg4, Activity arg5) {
	}
	
	@Override
	public void inputData(Object arg0, Context arg1) {
	}
	
	@Override
	protected void parseJson(Object arg0) {
	}
	

	@Override
	public void setType(String arg0) {
	}

	
	@Override
	public void run(){
		// This is the entry point when the object is executed as a task, and all of its work is
		// delegated to processCommand.
		processCommand();
	}
	
	private void processCommand(){
		// isForNotification and messsageData are inherited state that must be set before run is
		// called; when the flag is false, the object is stored as an ordinary wall entry and no
		// pending rows are read.
		if(!isForNotification)
		{
			ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);	
		}
		else
		{
			// Whether messsageData is null or not, and whatever its sync flag is, this branch ends
			// in startSync.
			if(messsageData!=null && messsageData.isSync_required())
			{
				this.startSync();
			}
			else
			{
				this.startSync();
			}
		}
	}
	
	@Override
	public void startSync()
	{
		try{
			String token;
			Gson gson;
			String jsonEventDetails;
			//Getting the records from the table and make it as a fresh data.
			NotificationEntity notificationEntity = new NotificationEntity(this.activityContext);
			// Each inner list is one pending row, with index 0 holding the notification id and
			// index 1 the stored JSON; an empty result means the loop does nothing.
			ArrayList<ArrayList<String>> arrPendingNotification = notificationEntity.getPendingNotification(this.activityContext);
			for(int j = 0;j<arrPendingNotification.size();j++)
			{
				// Because of this per-row try, a bad row, such as unparsable JSON or an inner list
				// with fewer than two entries, is logged and the loop moves on to the next row.
				try{
				gson=new Gson();
				jsonEventDetails = arrPendingNotification.get(j).get(1);
				String notificationId = arrPendingNotification.get(j).get(0);
				// The parsed message replaces the shared messsageData field, which
				// deleteActivityRemoved reads later, so it must be assigned here before any
				// dispatch.
				messsageData = gson.fromJson(jsonEventDetails, SNSDataDTO.class);
				messsageData.setNotificationId(notificationId);
				// Rows with neither flag set are skipped. Clearing show_notification before
				// dispatch means every handler receives the message with that flag false.
				if(messsageData.isShow_notification() || messsageData.isSync_required()){
					messsageData.setShow_notification(false);

					// The token is read again for each row. A missing preference yields the empty
					// default, and the value is written to ApplicationUtil.accessToken before the
					// check, so an empty token is stored as well.
					token = activityContext.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,Context.MODE_PRIVATE).getString(ApplicationConstantBase.LOGIN_TOKEN, "");
					ApplicationUtil.accessToken=token;
					if(token!=null && !token.equalsIgnoreCase("")){
						//Doing the operations for the notifications.
						generationNotificatioOperation(messsageData);
						}else{
							// Without a token, each qualifying row raises its own logout
							// notification; for example, three pending rows with flags set produce
							// three calls.
							ApplicationUtil.generateLogoutNotification(activityContext.getString(R.string.logout_notification),new Intent());	
					}
				}
				}
				catch(Exception e)
				{
					ApplicationUtil.loggerInfo(e);
				}
			}
		}
		catch(Exception e)
		{
			// This catches failures outside the loop, such as building NotificationEntity or
			// querying the rows, in which case nothing is dispatched.
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	//Perform the operation according to the activity type.
	private void generationNotificatioOperation(SNSDataDTO messsageData)
	{
		// This sets the flag to false whoever the caller is, so every handler sees
		// show_notification as false.
		messsageData.setShow_notification(false);

		// Types are compared case-insensitively, so "Quiz" and "quiz" take the same branch. A type
		// that matches no branch dispatches nothing, and a null activity type throws, which the
		// per-row catch in startSync logs.
		if(messsageData.getActivity_type().equalsIgnoreCase("choice"))
		{
			// Choice messages go straight to PollActivity with no delete check, so a delete
			// notification_type is also handled by the poll handler.
			INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(PollActivity.class);
			notification.setForNotification(true);
			notification.setMesssageData(messsageData,activityContext);
			// Every branch follows the same order: fetch the handler instance for a class, mark it
			// as notification-driven, attach the message and context, and fire it.
			// deleteActivityRemoved repeats this order.
			ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("survey")||messsageData.getActivity_type().equalsIgnoreCase("questionnaire"))
		{
			// For survey and questionnaire, a delete notification_type routes to
			// DeleteActivityLocally instead of SurveyActivity; the branches that follow use the
			// same split.
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(SurveyActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("resource") || messsageData.getActivity_type().equalsIgnoreCase("url"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AttachmentActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("participant"))
		{
			// Here we have to decide whether it is a participant activity for course or participant for
			// group.
			if (messsageData.getActivity_id().equalsIgnoreCase(ApplicationUtil.userId))
			{
					// A participant message whose activity_id equals ApplicationUtil.userId goes
					// to CourseEnrollActivity, and any other id goes to ParticipantActivity.
					// Neither branch checks for delete.
					INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(CourseEnrollActivity.class);
					notification.setForNotification(true);
					notification.setMesssageData(messsageData,activityContext);
					ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);	
			}
			else
			{
					INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(ParticipantActivity.class);
					notification.setForNotification(true);
					notification.setMesssageData(messsageData,activityContext);
					ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("page"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(PageActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}				
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("quiz"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(QuizActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}		
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("forum"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(ForumCreationActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("forumdiscussion"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AddDiscussionWallActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("discussionpost"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AddDiscussionPostActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("chat"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AddChatRoomWallActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("chatpost"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				// A chat post whose activity_cmid equals the current ApplicationUtil.userId is
				// dropped without dispatch, so only posts carrying a different id produce a
				// notification.
				if (!messsageData.getActivity_cmid().equalsIgnoreCase(ApplicationUtil.userId))
				{				
					INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AddChatPostActivity.class);
					notification.setForNotification(true);
					notification.setMesssageData(messsageData,activityContext);
					ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
				}				
			}
			
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("assign"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AssignmentActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}		
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("message"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(ReceiveMessageActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}		
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("assign_grade"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(AssignmentGradeActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}		
		}
		else if(messsageData.getActivity_type().equalsIgnoreCase("quiz_grade"))
		{
			if(messsageData.getNotification_type().equalsIgnoreCase("delete"))
			{
				deleteActivityRemoved();
			}
			else
			{
				INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(QuizGradeActivity.class);
				notification.setForNotification(true);
				notification.setMesssageData(messsageData,activityContext);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);
			}
		}
	}
	
	/**
	 * This reads the messsageData field rather than a parameter, so it relies on startSync having
	 * stored the current row's message there before generationNotificatioOperation ran.
	 */
	private void deleteActivityRemoved()
	{
		INotification notification = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(DeleteActivityLocally.class);
		notification.setForNotification(true);
		notification.setMesssageData(messsageData,activityContext);
		ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(notification);		
	}
}
