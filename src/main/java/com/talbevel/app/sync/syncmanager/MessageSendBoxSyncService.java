/*
 * Downloads the messages the user has sent, page by page, and stores them in the local admin or
 * participant message inbox, then registers their attachments in sync_table for download. run
 * calls processCommand, which calls processPageModule and turns its boolean into a worker success
 * or a network failure event. processPageModule fetches a page, checks its checksum, saves it with
 * saveInboxMessage, records the newest message date in checksum_users, and recurses for the next
 * page until the received count reaches the server's total. The request reads the received count,
 * so the counts are stored before each further request.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AdminMessageActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSendBoxSyncService extends PageModuleBaseActivity implements Runnable
{

	/**
	 * Store URL WebService Response
	 */
	private HTTPResponseDTO responseObj=null;
	
	
	public MessageSendBoxSyncService() {
		super();
		entityClassName = MessageSendBoxSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES;
		initializeLogger();
	}

	/**
	 * Call Run to Message Send Box List Sync Service
	 */
	@Override
	public void run() {
		processCommand();

	}
	
	/**
	 * Call for Processing Data Function
	 */
	protected void processCommand()
	{
		// Any false result, including a rejected checksum or a page with nothing saved, is
		// reported as a network failure rather than a worker failure.
		processCommand(processPageModule());
		 
	}
	
	@Override
	protected void processCommand(boolean status)
	{
		if(status)
		{
			MLog.info("user send messages list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
		}
		else
		{
			MLog.info("user send messages list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	
	/**
	 * creates the parameters for the service request call
	 */
	@Override
	protected void createRequestParams() 
	{
		Map<String, String> params;
		params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES);
		// The parent account's id is sent only when the application key is 3, a parent user name
		// is set and the parent id is not "1"; otherwise the signed-in user's own id is sent.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
			params.put("userid", ApplicationUtil.userIdParent);
		}
		else {
			params.put("userid", ApplicationUtil.userId);
		}
        // lastsendmsgtimestamp comes from getEntityTime, which processPageModule also reads to
        // choose between updating and inserting the checksum row; client_received is the count
        // that processPageModule stores between pages.
        params.put("lastsendmsgtimestamp", getEntityTime());
		 params.put("wsmelimuserviceversion","v2");
		 params.put("client_received", ""+getClientReceivedCount());
         params.put("localdevicetoken", ""+lgnDTO.getLocalDeviceToken());
         params.put("timestamp", ""+lgnDTO.getTimeStamp());
		 
		 
		 // The same condition as above picks the URL, so the URL and the parameter map name the
		 // same user, and the URL adds the matching parent or own access token.
		 if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
			 setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?" 
	    			+ "wsfunction" + "=" + ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES 
	    			+ "&" + "wstoken" + "=" + ApplicationUtil.accessTokenParent 
	    			+ "&" + "userid" + "=" + ApplicationUtil.userIdParent 
	    			+ "&" + "lastsendmsgtimestamp" + "=" + getEntityTime()
	    			+ "&" + "client_received" + "=" + getClientReceivedCount()
	                + "&" + "timestamp" + "=" + lgnDTO.getTimeStamp()
	                + "&" + "localdevicetoken" + "=" + lgnDTO.getLocalDeviceToken()
	    			+ "&" + "moodlewsrestformat=json"+"&"+"wsmelimuserviceversion"+"="+"v2");
		}
		 else {
				setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?" 
		    			+ "wsfunction" + "=" + ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES 
		    			+ "&" + "wstoken" + "=" + ApplicationUtil.accessToken 
		    			+ "&" + "userid" + "=" + ApplicationUtil.userId 
		    			+ "&" + "lastsendmsgtimestamp" + "=" + getEntityTime()
		    			+ "&" + "client_received" + "=" + getClientReceivedCount()
		                + "&" + "timestamp" + "=" + lgnDTO.getTimeStamp()
		                + "&" + "localdevicetoken" + "=" + lgnDTO.getLocalDeviceToken()
		    			+ "&" + "moodlewsrestformat=json"+"&"+"wsmelimuserviceversion"+"="+"v2");
		 }
		 
			setInputParameters(params);	
	}

	
	/**
	 * Set up Entity Id
	 */
	@Override
	public void setEntityID(String entityID) {
		this.entityId= entityID;
	}

	/**
	 * Call for setting up Service URL
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = " "+serviceURL;
		
	}
	
	/**
	 * Call for Getting Message Send Box List Service response
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}
	
	/**
	 * Call for Setting Service Response
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		
	}
	
	/**
	 * Call for Setting Exception Message
	 */
	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;
		
	}

	
	/**
	 * Call to Proces Data From Web Service Repsonse
	 */
	@Override
	public boolean processPageModule() {
		try 
		{
			boolean status = false;
			// The loop only starts while clientReceived is below totalCount; if it is not, nothing
			// is fetched and false is returned, because status is still false.
			while(clientReceived<totalCount) 
			{
				 responseObj = getResponseFromServer();
				 if (responseObj == null) 
					{
						 // A null response is only recorded here; it is still handed to the parser
						 // below.
						 this.networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + serviceURL;
					} 
					else {
						this.networkSuccessMessage = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + serviceURL;
					}
				 
				 // Without an access token or a connection the page is not parsed, and the method
				 // returns false whenever the two counts still differ.
				 if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
				    {
						MessageListArrayDTOSerialize[] messageInboxMainDTO = JSONFactory.getInstance().parseUserMessageResponse(responseObj);
						if(messageInboxMainDTO!=null && messageInboxMainDTO.length>0)
						{
							// A page is accepted only if its status is "success" and
							// getServerDataLocalChecksum, trimmed, equals getServerChecksum.
							if(messageInboxMainDTO!=null && messageInboxMainDTO[0].getStatus().trim().equals("success")
									&& messageInboxMainDTO[0].getServerDataLocalChecksum() != null && messageInboxMainDTO[0].getServerDataLocalChecksum().trim().equals(messageInboxMainDTO[0].getServerChecksum()))
							{
								// totalCount takes the server's total, and clientReceived grows by
								// the page size; for example, a total of 25 with pages of 10 gives
								// 10, then 20, then 25.
								totalCount = messageInboxMainDTO[0].getTotalcount();
								clientReceived = clientReceived + messageInboxMainDTO[0].getData().size();
								
								if(totalCount > 0) 
								{	    
										// Messages are saved under the "sendbox" flag, with
										// activities announced only when isRegularSyc is set.
										status = saveInboxMessage(messageInboxMainDTO[0],"sendbox",ApplicationConstantBase.isRegularSyc);
										
										if(status) 
										{
											ContentValues processValues = new ContentValues();
											processValues.put("service_name", ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES);
											processValues.put("user_id", ApplicationUtil.userId);
											// The newest message date of the page becomes the
											// stored checksum, keyed by service name and the
											// signed-in user id.
											processValues.put("checksum_value", messageInboxMainDTO[0].getMaxdate());
											processValues.put("status", "1");
											processValues.put("course_id", "");
						
											// An empty or "0" entity time leads to inserting a new
											// checksum row; any other value updates the existing
											// row.
											if(getEntityTime()!=null &&!getEntityTime().trim().equals("") 
													&& !getEntityTime().trim().equals("0")  ) 
											{
												ApplicationUtil.getInstance().updateDataInDB("checksum_users", processValues, context, "user_id" + " = '" + ApplicationUtil.userId + "'" + " and " 
														+ "service_name" + "='" + ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + "'", null);
												printLog.d("course finder high ", "user send message details  checksum is in update course");
											}
											else {
												ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, processValues, context);
												printLog.d("course finder high ", "user send message details  checksum is in save course");
											}
											
											// Once everything is received the loop ends and
											// status, which is true here, is returned.
											if(totalCount == clientReceived) 
											{
												 break;
											}
											else if(totalCount != clientReceived)
											{
												// The counts are stored before recursing because
												// createRequestParams reads getClientReceivedCount
												// for the next request. With a total of 25, the call
												// that reaches 10 recurses, that call reaches 20 and
												// recurses again, and the innermost call ends at 25;
												// each outer call then continues and leaves the
												// loop, since 25 is not below 25.
												if(clientReceived <= totalCount) 
												{
													setClientReceivedCount(clientReceived);
													setTotalCount(totalCount);
													setInput();
													// A failed deeper page fails the whole run.
													if (!processPageModule()) {
														return false;
													}
													continue;
												}
											}
											
										}
										else {
											// If no message of the page was saved, status is false
											// and the loop ends, returning false.
											break;
										}
									
								}
								else {
									// A success page with a total of 0 or less is only logged, and
									// the method returns true below.
									printLog.d("send message list content sync " , "send message list  have Blank Value");
								}
							}
							else {
								// A rejected page that reports a total of 0 sets totalCount to -1
								// and counts as success; any other rejected page returns false.
								if(messageInboxMainDTO[0]!=null && messageInboxMainDTO[0].getTotalcount()==0) {
									totalCount = -1;
								}
								else {
									return false;
								}

							}
						}
						
						else {
							// An empty parse result is only logged and treated as success.
							printLog.d("course content sync " , "send message inbox response details list is empty--------");
						}
						
						// Every parsed path that did not return, break or continue above ends here
						// with true after one page, including a page that pushed clientReceived
						// past totalCount.
						return true;
				    }
				    else {
					   if(totalCount != clientReceived)
					   {
						   return false;
					   }
					   break;
				}
			}
			
			return status;
			
		} catch (Exception ex) {
			// Any exception, including one thrown from saveInboxMessage, ends with false and keeps
			// the exception and the failing URL.
			this.exceptionMessage = ex;
			this.networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + serviceURL;
		}
		return false;
	}
	
	
	/**
	 * Saves the received messages into the admin or participant inbox, notifies the
	 * activities if asked and registers the attached files for download
	 * @param values the parsed response
	 * @param flag the message box name
	 * @param isNotifyActivities whether new messages are announced as activities
	 * @return true if at least one message was saved
	 * @throws Exception
	 */
	public synchronized boolean saveInboxMessage(MessageListArrayDTOSerialize values, String flag,boolean isNotifyActivities) throws Exception
	{
		ArrayList<ArrayList<String>> dateList=null;
		List<MessageListDTOSerialize> list = new ArrayList<MessageListDTOSerialize>();
		// The empty list created above is replaced by the page data.
		list = values.getData();
	
		ArrayList<String> savedAdminUserList = new ArrayList<String>();
		ArrayList<String> savedparticipantList = new ArrayList<String>();
		// Server ids of admin participants; messages whose sender or recipient is among them go to
		// admin_message_inbox.
		ArrayList<ArrayList<String>> participant_admin = ApplicationUtil.getInstance().uploadListFromDB(
				"participant_admin",
				new String[] { "participant_server_id" },
				null, context);
		if (participant_admin != null && !participant_admin.isEmpty()) 
		{	
			for(int i=0;i<participant_admin.size();i++)
			{
				savedAdminUserList.add(participant_admin.get(i).get(0));
			}
			printLog.d("course finder high ", "save admin messages savedAdminUserList is-->"+savedAdminUserList+"size is-=->"+savedAdminUserList.size());
		}
		
		// Server ids of ordinary participants; messages whose sender or recipient is among them go
		// to message_inbox.
		ArrayList<ArrayList<String>> participants_list = ApplicationUtil.getInstance().uploadListFromDB(
				"participant",
				new String[] { "participant_server_id" },
				null, context);
		
		if (participants_list != null && !participants_list.isEmpty()) 
		{
			
			for(int i=0;i<participants_list.size();i++)
			{
				savedparticipantList.add(participants_list.get(i).get(0));
			}
			
		}
	
		
		boolean status = false;
		boolean fileDownloadMarked = false;
		ContentValues messageValues;
		String  action;
		 // status turns true for each message matched to an admin or a participant; messages of
		 // unknown users leave it unchanged, so a page made only of such messages returns false.
		 for (int i = 0; i < list.size(); i++) 
		 {
			int message_type;
			messageValues = new ContentValues();
			messageValues.put("useridfrom", list.get(i).getUseridfrom());
	        messageValues.put("useridto", list.get(i).getUseridto());
	        messageValues.put("fullmessage", ""+list.get(i).getFullmessage());
	        messageValues.put("type", list.get(i).getType());
	        messageValues.put("sendername", list.get(i).getSendername());
	        messageValues.put("timecreated", list.get(i).getTimecreated());
	        messageValues.put("uploaded_file_name", list.get(i).getFileName());
	        messageValues.put("uploaded_file_name", list.get(i).getFileName());
	        
	        
	        
	        if(list.get(i).getFileName() != null && !list.get(i).getFileName().equals("")) 
	        {
	        	// Image extensions give type 1 regardless of case; mp4, wmv, m4v, mpg and wav give
	        	// 3, and mp3 gives 2. These last ones compare case-sensitively, so "clip.MP4" ends
	        	// as 0, like any other extension or a missing file.
	        	String ext = ApplicationUtil.getFileExt(list.get(i).getFileName());

	        	if (ext.trim().equalsIgnoreCase("jpg")  ||
	        			ext.trim().equalsIgnoreCase("JPG")  ||
	        			ext.trim().equalsIgnoreCase("png")  ||
	        			ext.trim().equalsIgnoreCase("PNG")  ||
	        			ext.trim().equalsIgnoreCase("gif")  ||
	        			ext.trim().equalsIgnoreCase("jpeg") ||
	        			ext.trim().equalsIgnoreCase("bmp")) {

	        		message_type= 1;
	        	}
	        	else if(ext.trim().equals("mp4") || ext.trim().equals("wmv")	||	    	    	                            	    	 
	        			ext.trim().equals("m4v") || ext.trim().equals("mpg")	||	    	    	                            	    	 
	        			ext.trim().equals("wav")) {
	        		message_type = 3;
	        	}
	        	else if(ext.trim().equals("mp3"))
	        	{
	        		message_type = 2;
	        	}
	        	else {
	        		message_type = 0;
	        	}
	        }
	        else {
	        	message_type = 0;
	        }
	        
	        messageValues.put("message_type", ""+message_type);
	        
	        // A missing or empty role is stored as "siteadmin".
	        if(list.get(i).getRole() != null && !list.get(i).getRole().equals("")) 
	        {
	        	 messageValues.put("role", list.get(i).getRole());
	        }
	        else {
	        	 messageValues.put("role", "siteadmin");
	        }
	        
	        ContentValues valuesForEdit;
	        // The admin check runs first, so a message whose users appear in both lists is stored
	        // only in admin_message_inbox.
	        if(savedAdminUserList.contains(list.get(i).getUseridfrom()) || savedAdminUserList.contains(list.get(i).getUseridto()))
	        {
	        	 printLog.d("course finder high ", "save admin messages added for admin messages-->"+savedAdminUserList+"size is-=->"+savedAdminUserList.size());
	        	 dateList = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{"server_id"}, 
		                    "server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).getId())), context);
	        	
		            
		            // A message already stored under this server_id is updated in place, and no
		            // activity is announced for it.
		            if (dateList != null && !dateList.isEmpty()) {
		            	
		            	valuesForEdit = new ContentValues();
		            	valuesForEdit = messageValues;
		            	printLog.d("course finder high ", "save admin messages added adminMessageDataList is in if-->"+dateList+"size is-=->"+dateList.size());
		            	ApplicationUtil.getInstance().updateDataInDB(
		                        "admin_message_inbox", 
		                        valuesForEdit, 
		                        context,
		                        "server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).getId())), 
		                        null);
		            }
		            else {
		            	
		            	IActivity activity=null;
		            	// New admin messages are announced through AdminMessageActivity before the
		            	// row is inserted, and only when isNotifyActivities is true.
		            	if(isNotifyActivities)
		            	{
		            		activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AdminMessageActivity.class);
		            		if(activity!=null) {
		            			action="ReceiveMessageActivity";
		            			activity.setType(action);
		            			activity.inputData(list.get(i), context);
		            		}
		            		ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
		            	}
		            	
		            	printLog.d("course finder high ", "save admin messages added adminMessageDataList is in else-->"+dateList+"size is-=->"+(dateList != null ? dateList.size() : 0));
		            	valuesForEdit = new ContentValues();
		            	valuesForEdit = messageValues;
		            	// server_id is added only for inserts; valuesForEdit is the same object as
		            	// messageValues, which is rebuilt for each message.
		            	valuesForEdit.put("server_id", list.get(i).getId());
		            	ApplicationUtil.getInstance().saveCourseInDB(
						"admin_message_inbox", 
								null, 
								valuesForEdit, 
								context);
		            }
	        }
	        else if(savedparticipantList.contains(list.get(i).getUseridfrom()) || savedparticipantList.contains(list.get(i).getUseridto()))
	        {
	        	printLog.d("course finder high ", "save participant messages is blank for first sync--");
	        	dateList = ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[]{"server_id"}, 
		                    "server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).getId())), context);
		            
		            if (dateList != null && !dateList.isEmpty()) {
		            	valuesForEdit = new ContentValues();
		            	valuesForEdit = messageValues;
		            	ApplicationUtil.getInstance().updateDataInDB(
		                        "message_inbox", 
		                        valuesForEdit, 
		                        context,
		                        "server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).getId())), 
		                        null);
		            }
		            else {
		            	// New participant messages are inserted first and then, if requested,
		            	// announced through ReceiveMessageActivity, marked as seen and shown as a
		            	// notification.
		            	valuesForEdit = new ContentValues();
		            	valuesForEdit = messageValues;
		            	valuesForEdit.put("server_id", list.get(i).getId());
		            	ApplicationUtil.getInstance().saveCourseInDB(
						"message_inbox", 
								null, 
								valuesForEdit, 
								context);
			            
		            	
			            IActivity activity=null;
		            	if(isNotifyActivities)
		            	{
			            
			            activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(ReceiveMessageActivity.class);
			            
			            if(activity!=null) {
			            	activity.isSeen(true);
			            	activity.setShowAsNotification(1);
	            			action="ReceiveMessageActivity";
	            			activity.setType(action);
	            			activity.inputData(list.get(i), context);
	            		}
	            		ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);
		            	}
	            		
	            }
	        }
	        else {
	        	// messages of unknown users are skipped
	        	continue;
	        }
	        status = true;
		}

	    
        // The attachment pass covers every message of the page, including those skipped above for
        // unknown users.
        for (int i = 0; i < list.size(); i++) 
        {
        	if(list.get(i).getFilepath()!=null && !list.get(i).getFilepath().isEmpty()) {
        		
        		ContentValues contentFileValues = new ContentValues();
        		File docFile;
             	
    			// Files sent by the signed-in user are looked for under media/sent, others
    			// directly under media; a null sender id throws here, and the exception reaches
    			// processPageModule.
    			if(list.get(i).getUseridfrom().equals(ApplicationUtil.userId)) 
             	{	
    				docFile = new File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator+ "media" + File.separator+ "sent" +File.separator,list.get(i).getFileName());
             			
             	}
             	else {
             		docFile = new File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator+ "media" + File.separator,list.get(i).getFileName());
             		
             	}
             	
    			
             	// Status 1 marks a file already present at that path, and 0 one not found there.
             	if(docFile.exists())
    			{
    				
    				printLog.d("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
    				contentFileValues.put("status", "1");
    			}
    			else
    			{
    				printLog.d("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
    				contentFileValues.put("status", "0");
    			}	
        		
        		// The download URL is the server file path with forcedownload=1 appended.
        		contentFileValues.put("method",list.get(i).getFilepath()+ "?forcedownload=1");
				contentFileValues.put("name",list.get(i).getFileName());
				contentFileValues.put("is_upload","D");
				contentFileValues.put("time_stamp", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
				contentFileValues.put("total_file_size",list.get(i).getFilesize());
				contentFileValues.put("module_name","messagepost");
	        
				// A sync_table row is keyed by the message server id together with module name
				// messagepost; it is updated if present, otherwise inserted with server_id.
				dateList = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, 
						"server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).getId())) + " and module_name='"+"messagepost" +"'", context);
				
				printLog.d("course forum post sync ", "sync_table data "+"server_id" + "='" + list.get(i).getId()+ "'" + " and method ='"+list.get(i).getFilepath()+"'");
				
				 if (dateList != null && !dateList.isEmpty()) 
				 {
					 printLog.d("course forum post sync ", "sync_table data update");
					 ApplicationUtil.getInstance().updateDataInDB("sync_table", 
							 contentFileValues, 
							 context,"server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i).getId())) + " and module_name='"+"messagepost"+"'", null);
				 }
				 else {
						
						contentFileValues.put("server_id", list.get(i).getId());
						ApplicationUtil.getInstance().saveCourseInDB("sync_table", 
																			null, 								
																			contentFileValues, 
																			context);
					}
				 
				 // The user's file_download status is reset to "0" once per call, at the first
				 // message with a file path, not once for each file.
				 if(!fileDownloadMarked)
					{
						MLog.warn("file download url is there in webservice so marking file download status 0");
						new UserEntity(context).updateUserSyncStatus("file_download", "0");
						fileDownloadMarked = true;
					}
        		
        	}
        	else {
        		MLog.debug("this forum post doesn't have the URL");
        	}
        	
             
	    }
	    
   
     return status;
	}

}
