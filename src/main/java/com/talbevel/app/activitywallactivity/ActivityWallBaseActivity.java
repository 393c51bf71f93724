/*
 * Base for activity wall items that turn a source object into a JSON record and, for push
 * messages, post an Android system notification. A subclass's parseJson fills the protected fields
 * (message format and parameters, ids, date, symbol, action buttons and bottom rows) and then
 * calls createJsonString, as AddChatPostActivity does. createJsonString merges those fields into
 * outPutString, which outputData returns. For a push message, setMesssageData and
 * setForNotification are called first; generateNotification then reads messsageData for the tap
 * intent and the show flag. The logging objects are created in the constructor, so they exist
 * before any subclass code runs.
 */
package com.talbevel.app.activitywallactivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityWallBaseActivity implements IActivity, INotification {

	protected Context activityContext;
	protected Logger MLog;
	protected TalbevelPrintLog printLog;
	protected String entityClassName;
	protected String outPutString;
	protected String topMessage;
	protected String activityId = "@activityId";
	/**
	 * Arguments for String.format with msgformat; createJsonString rebuilds topMessage only when
	 * both are non-null, and otherwise keeps whatever topMessage already holds.
	 */
	protected String[] arrMsgParams;
	protected String msgformat;
	protected String activityIDValue;
	protected String entityId;
	protected String syncId;
	protected String mDate;
	protected String bottomMessage;
	protected String symbol;
	protected String modifiedDate;
	protected String hideActivity;
	/**
	 * Rows for the bottommessage object: each TreeMap becomes one entry keyed by its list index,
	 * so the keys inside a row come out sorted.
	 */
	protected ArrayList<TreeMap<String, String>> arrayListMap;
	/**
	 * Keeps insertion order, so buttons come out in the order the subclass put them. It must be
	 * non-null before createJsonString, which iterates it without a check.
	 */
	protected LinkedHashMap<String, String> mapActionButtonString;
	protected String actionButtons;
	protected String eventName, entity_type;
	protected int showAsSummary;
	protected boolean isSeen;
	protected int showAsNotification;

	/**
	 * True when the object handles a push message rather than a wall record; subclasses branch on
	 * it to choose between saving and notifying.
	 */
	protected boolean isForNotification = false;


	/**
	 * Push payload; generateNotification reads it without a null check, so it must be set through
	 * setMesssageData before that call.
	 */
	protected SNSDataDTO messsageData;

	public SNSDataDTO getMesssageData() {
		return messsageData;
	}

	public boolean isForNotification() {
		return isForNotification;
	}

	@Override
	public void setForNotification(boolean isForNotification) {
		this.isForNotification = isForNotification;
	}

	@Override
	public void setMesssageData(SNSDataDTO message, Context context) {
		this.messsageData = message;
		this.activityContext = context;
	}

	/**
	 * Subclass constructors run after this, so printLog and MLog are ready for their own code.
	 */
	public ActivityWallBaseActivity(){
		initializeLogger();
	}

	@Override
	public String getEntityClassName() {
		return entityClassName;
	}

	@Override
	public int getShowAsSummary() { return showAsSummary; }

	@Override
	public void setShowAsSummary(int showAsSummary) { this.showAsSummary = showAsSummary; }

	@Override
	public String getEventType() { return this.eventName; }

	@Override
	public void setEventType(String eventType) { this.eventName = eventType; }

	@Override
	public String getType() { return this.entity_type; }

	@Override
	public void createJsonString() {

		JSONObject parentObject = new JSONObject();
		try {

			// Example: msgformat "%s posted %s" with params {"Ann","Hi"} gives topMessage "Ann
			// posted Hi".
			if (msgformat != null && arrMsgParams != null)
				topMessage = String.format(msgformat, (Object[]) arrMsgParams);

			parentObject.put("activityId", activityId);
			parentObject.put("entityId", entityId);
			parentObject.put("topmessage", topMessage);
			parentObject.put("date", mDate);

			JSONObject attributesObject = new JSONObject();
			// Entries with a null key or value are dropped rather than written as JSON null.
			for (Object o : mapActionButtonString.entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				if (entry.getKey() != null && entry.getValue() != null) {
					printLog.d("entity Id is ", entry.getKey() + " - " + entry.getValue());
					attributesObject.put(entry.getKey().toString(), entry.getValue().toString());
				}
			}
			parentObject.put("actionbuttons", attributesObject);

			parentObject.put("symbol", symbol);
			parentObject.put("entityAction", this.getType());
			parentObject.put("entityClass", this.entityClassName);

			JSONObject filesObject = new JSONObject();
			if (arrayListMap != null && arrayListMap.size() > 0) {
				for (int i = 0; i < arrayListMap.size(); i++) {
					TreeMap<String, String> hashMap = arrayListMap.get(i);
					JSONObject attributesObject1 = new JSONObject();
					for (Object o : hashMap.entrySet()) {
						Map.Entry entry = (Map.Entry) o;
						if ((String) entry.getKey() != null && (String) entry.getValue() != null) {
							attributesObject1.put(entry.getKey().toString(), entry.getValue().toString());
						}
					}
					// Each row is stored as a JSON string, not a nested object, e.g.
					// {"0":"{\"label\":\"Course\",\"message\":\"Math\"}"}, so readers must parse
					// it a second time.
					filesObject.put("" + i, attributesObject1.toString());
					printLog.d("Json bottom String ", filesObject.toString());
				}
			}

			parentObject.put("bottommessage", filesObject);

		} catch (JSONException e) {
			e.printStackTrace();
			ApplicationUtil.saveErrorMessage(parentObject.toString()+"Exception"+e.getMessage(),MLog);
		}
		outPutString = parentObject.toString();
		printLog.d("Final Json Object is -->", outPutString);
	}

	@Override
	public void initializeLogger() {

		// Both logger objects are reassigned on each call, so a second call just replaces them.
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	@Override
	public Context getActivityContext(){

		return activityContext;
	}

	@Override
	public String hideActivity(){

		return hideActivity;
	}

	@Override
	public String outputData() {

		printLog.d("Json Object as Output -->", outPutString);
		return outPutString;
	}

	@Override
	public String getEntityId() {

		return entityId;
	}

	@Override
	public String getInDate() { return modifiedDate; }

	@Override
	public void setShowAsNotification(int val) { this.showAsNotification = val; }

	@Override
	public void isSeen(boolean value) { this.isSeen = value; }

	@Override
	public boolean getSeen() { return isSeen; }

	@Override
	public int getShowAsNotification() {
		return showAsNotification;
	}

	@Override
	public void setOutPutData(String o) {
		// Replaces the JSON built by createJsonString; outputData returns whichever value was set
		// last.
		outPutString = o;
	}


	/**
	 * Does nothing here; subclasses that fetch fresh data for a push message override it.
	 */
	@Override
	public void startSync() {

	}

	/**
	 * Implementations receive the source object and fill the fields that createJsonString reads.
	 */
	protected abstract void parseJson(Object object);

	@Override
	public abstract void setType(String type);

	protected void generateNotification(Context context, String notificationMessage,
										String notificationTitle, Intent intent) {
		// Runs on the caller's thread before anything is built, so the stored notification is
		// updated even when the show flag later stops it from being posted.
		updateNotificationInThread(messsageData);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This global flag is set on every call, even when nothing is posted below.
		ApplicationConstantBase.FROM_NOTIFICATION = true;
		PendingIntent pendingIntent;
		NotificationCompat.Builder notificationBuilder;
		NotificationChannel notificationChannel = null;
		// With no caller intent, a Home intent is built from the push payload. The forum extras
		// are added only when present, and the whole payload is also attached as Gson JSON under
		// intent_data.
		if (intent == null) {

			 intent = new Intent(context, Home.class);

			intent.putExtra("fragmentname", messsageData.getActivity_type());
			intent.putExtra("cmid", messsageData.getActivity_cmid());
			intent.putExtra("activity_id", messsageData.getActivity_id());
			intent.putExtra("course_id", messsageData.getCourse_id());
			intent.putExtra("course_name", messsageData.getCourse_name());
			intent.putExtra("navigation_from", "noti");
			intent.putExtra("navigation_type", messsageData.getNotification_type());
			if(messsageData.getForumDiscussionId() != null) {
				intent.putExtra("forumDiscussId", messsageData.getForumDiscussionId());
			}
			if(messsageData.getForumDiscussionName() != null) {
				intent.putExtra("forumDiscussName", messsageData.getForumDiscussionName());
			}
			intent.putExtra("intent_data", new Gson().toJson(messsageData));
     }
			// These flags are applied to caller-supplied intents as well, so tapping always starts
			// a fresh task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			int NOTIFICATION_ID = 1121223;
			// The same fixed number serves as the request code and the notify id, so each new
			// notification replaces the previous one, and FLAG_UPDATE_CURRENT swaps in the newest
			// extras.
			pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);


		// On Android 8 and later the builder needs a channel id; the channel object is registered
		// just before notify below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationChannel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID,
					ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			notificationBuilder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
		} else {
			notificationBuilder = new NotificationCompat.Builder(context);
		}
		notificationBuilder.setContentTitle(notificationTitle);
		notificationBuilder.setAutoCancel(true);
		// Html.fromHtml strips markup, so both the expanded and the collapsed text show plain
		// text.
		notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notificationMessage).toString()));
		// Points the sound at a raw resource through an android.resource URI built from the
		// package name and the resource id.
		notificationBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.msg));
		notificationBuilder.setContentText(Html.fromHtml(notificationMessage).toString());

		// The icon set is chosen by the key returned here (3, 4, 5 or any other value), then by
		// whether SERVICE_URL contains MAVERICKS, and for keys 4 and 5 by checkApplicationBundle.
		// On Lollipop and later one drawable serves as both the small and the large icon; on older
		// versions a separate small-icon drawable is used.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.mav_parent);
					notificationBuilder.setSmallIcon(R.drawable.mav_parent)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.mav_parent_white);
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.parents_transparent);
					notificationBuilder.setSmallIcon(R.drawable.parents_transparent)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.parent_white);
				}
			}
		}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){

			if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.mav_kids);
					notificationBuilder.setSmallIcon(R.drawable.mav_kids)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.mav_kids_white);
				}
			}else if(ApplicationUtil.checkApplicationBundle(context) == 2){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.live_kid);
					notificationBuilder.setSmallIcon(R.drawable.live_kid)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.live_kid_white);
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.kid_transparent);
					notificationBuilder.setSmallIcon(R.drawable.kid_transparent)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.kids_white);
				}
			}
		}else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5){
			if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.mav_teach);
					notificationBuilder.setSmallIcon(R.drawable.mav_teach)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.mav_teach_white);
				}
			}else if(ApplicationUtil.checkApplicationBundle(context) == 3){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.live_teach);
					notificationBuilder.setSmallIcon(R.drawable.live_teach)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.live_teach_white);
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
							R.drawable.teacher_kid_trans);
					notificationBuilder.setSmallIcon(R.drawable.teacher_kid_trans)
							.setLargeIcon(largeIcon);

				} else {
					notificationBuilder.setSmallIcon(R.drawable.teacher_white);
				}
			}
		}else{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Bitmap largeIcon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
						R.drawable.notification_transparant);
				notificationBuilder.setSmallIcon(R.drawable.notification_transparant)
						.setLargeIcon(largeIcon);

			} else {
				notificationBuilder.setSmallIcon(R.drawable.notification);
			}
		}
		notificationBuilder.setContentIntent(pendingIntent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(notificationChannel);
		}
		// Only the payload's show flag decides whether it is posted; the intent and the channel
		// are already set up either way.
		if(messsageData.isShow_notification())
		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}


	/**
	 * Marks the stored notification row for this payload's notification id; any exception is
	 * printed and swallowed, so the notification still goes out.
	 */
	private void updateNotificationInThread(SNSDataDTO messsageData) {
		NotificationEntity notificationEntity = new NotificationEntity(activityContext);
		try {
			notificationEntity.updateNotfication(messsageData.getNotificationId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
