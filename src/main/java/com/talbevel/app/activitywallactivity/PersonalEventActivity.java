package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This entity is used to entries in the table activity_wall for personal event related activities.
 * This class contains the all the combinations for personal event related activities those
 * get generated for the users.
 *
 */
public class PersonalEventActivity extends ActivityWallBaseActivity implements Runnable {

	/**
	 * Logger Constructor
	 */
	public PersonalEventActivity() {
		this.entityClassName = PersonalEventActivity.class.getSimpleName();
		this.initializeLogger();
	}

	/**
	 * 
	 * <p>Method To Get EventType</p>
	 * 
	 * @return String
	 */
	@Override
	public String getEventType() {
		return super.getEventType();
	}

	/**
	 * 
	 * <p>Method To Set EventType</p>
	 * 
	 * @param eventType
	 * @return void
	 */
	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);		
	}
	/**
	 * 
	 * <p>Method To Get Type</p>
	 * 
	 * @return String - Type
	 */
	@Override
	public String getType() {
		return super.getType();
	}
	/**
	 * 
	 * <p>Method To Show As Notification</p>
	 * 
	 * @param i
	 * @return void
	 */
	@Override
	public void setShowAsNotification(int i) {
		super.setShowAsNotification(i);
	}
	/**
	 * 
	 * <p>
	 * Method To Set Value When IsSeen..
	 * </p>
	 * 
	 * @param b
	 * @return void
	 */
	@Override
	public void isSeen(boolean b) {
		super.isSeen(b);
	}
	/**
	 * 
	 * <p>
	 * Method To Get IsSeen..
	 * </p>
	 * 
	 * @return boolean
	 */
	@Override
	public boolean getSeen() {
		return super.getSeen();
	}
	/**
	 * 
	 * <p>Method To Show As Notification</p>
	 * 
	 * @return int
	 */
	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}


	/**
	 * 
	 * <p>Set the Context property and parse the data.</p>
	 * 
	 * @param data - data
	 * @param context - context
	 * @return void
	 */
	@Override
	public void inputData(Object data, Context context) {
		this.activityContext = context;
		parseJson(data);
	}

	/**
	 * 
	 * <p>Method To Get Output String</p>
	 * 
	 * @return String output
	 */
	@Override
	public String outputData() {
		printLog.d("Json Object as Output -->", this.outPutString);
		return this.outPutString;
	}

	/**
	 * 
	 * <p>Process the command according to the Action</p>
	 * 
	 */
	private void processCommand()
	{
		ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);		
	}

	/**
	 * 
	 * <p>
	 * Runs the command processing
	 * </p>
	 * 
	 * @return void
	 */
	@Override
	public void run() {
		this.processCommand();
	}

	/**
	 * 
	 * <p>
	 * Method To Get Activity Context
	 * </p>
	 * 
	 * @return Context
	 */
	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	/**
	 * 
	 * <p>
	 * Method To Get Entity Id
	 * </p>
	 * 
	 * @return String
	 */
	@Override
	public String getEntityId() {
		return this.entityId;
	}

	/**
	 * 
	 * <p>Parsing Json...</p>
	 * 
	 * @param data - data
	 * @return void
	 */
	@Override
	protected void parseJson(Object data)
	{
		if (data!=null)
		{
			if (entity_type!=null)
			{
				mapActionButtonString = new LinkedHashMap<String,String>();
				arrayListMap = new ArrayList<>();
				EventListSerializedDTO eventListSerializedDTO = (EventListSerializedDTO)(data);
				this.entityId = eventListSerializedDTO.getId();
				this.bottomMessage="";
				this.hideActivity = "0";
				this.symbol = "PE";
				arrMsgParams = new String[2];
				arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(eventListSerializedDTO.getName());
				if(entity_type.equalsIgnoreCase("PersonalEventAddedActivity"))
				{
					this.msgformat = activityContext.getString(R.string.txtActivityPersonalEventAdded);	
				}
				else if(entity_type.equalsIgnoreCase("PersonalEventDeletedActivity"))
				{
					this.msgformat = activityContext.getString(R.string.txtActivityPersonalEventDel);
				}
				long currentDateandTime = ApplicationUtil.getCurrentUnixTime();
				if(currentDateandTime != 0){
					modifiedDate = ""+currentDateandTime;
				}
				this.mDate = this.modifiedDate;
				if(!entity_type.equalsIgnoreCase("PersonalEventDeletedActivity"))
				{
					this.mapActionButtonString.put("0",activityContext.getResources().getString(R.string.view));
				}
				this.mapActionButtonString.put("1",activityContext.getResources().getString(R.string.hide));
			}
			createJsonString();
		}
	}

	/**
	 * 
	 * <p>
	 * Method To Get InDate
	 * </p>
	 * 
	 * @return String
	 */
	@Override
	public String getInDate() {
		return this.modifiedDate;
	}

	/**
	 * 
	 * <p>
	 * Method To Get HideActivity Value
	 * </p>
	 * 
	 * @return String - hideActivity
	 */
	@Override
	public String hideActivity() {
		return this.hideActivity;
	}

	/**
	 * 
	 * <p>
	 * Method To Set EntityType
	 * </p>
	 * 
	 * @param data
	 * @return void
	 */
	@Override
	public void setType(String data) {
		this.entity_type = data;
	}

	/**
	 * 
	 * <p>Getting the button pressed action...</p>
	 * 
	 * @param activityId, entityId, btnAction, activityType, webView, context
	 * @return void
	 */
	//This method define the pressed button action according to the button number pressed
	@Override
	public void actionListener(final String activityId,String entityId, String btnAction, final String activityType, final  WebView webView, final Activity context){
		if(entityId != null && !entityId.equalsIgnoreCase("0")){
			if (btnAction!=null && btnAction.equalsIgnoreCase("0"))
			{
				if(btnAction.equalsIgnoreCase("0"))
				{
					openPersonalActivityWallModule(entityId,context,activityType);
				}
			}
			else if (btnAction!=null && btnAction.equalsIgnoreCase("1"))
			{
				context.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						ContentValues updateActivityField = new ContentValues();
						updateActivityField.put("hide_activity", "1");
						ApplicationUtil.getInstance().updateDataInDB("activity_wall", updateActivityField, context, "id='"+activityId+"'", null);
						webView.loadUrl("javascript:hideRow("+"\""+activityId+"\""+")");
					}
				});
			}
		}
	}

	private int countPersonal=0;
	private Handler openPersonalHandler;

	private void openPersonalActivityWallModule(final String entityId,final Context context,final String activityType)
	{
		
		openPersonalHandler = new Handler(new Handler.Callback(){
		    @Override
		    public boolean handleMessage(Message msg){
		    	if(countPersonal > 0)
		    	{
		    		Bundle bundle = new Bundle();
					bundle.putString("activityType", activityType);
					bundle.putString("eventId", entityId);
					AppCompatActivity appCompatActivity=(AppCompatActivity) getActivityContext();
					ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), bundle),appCompatActivity);
		    	}
		    	else
		    	{
		    		ApplicationUtil.getInstance().showDialog(context);
		    	}
		        return false;
		    }
		});

		new Thread(new Runnable() {
            public void run() {
            	//Get the event count from the device database.
            	EventsEntity eventsEntity = new EventsEntity(context);

            	countPersonal = eventsEntity.getEventCount(entityId);
            	openPersonalHandler.sendEmptyMessage(0);
            }
        }).start();
	}	
}
