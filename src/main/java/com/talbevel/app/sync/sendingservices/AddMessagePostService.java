/*
 * Uploads one locally written message, with an optional media or whiteboard file, to the server as
 * a multipart POST, then marks the local inbox row as synced. The sync framework calls
 * createRequestParams to build the multipart entity, and run then drives processCommand in two
 * passes. The first pass uploads and keeps the result in responseObj. A second pass, which runs
 * only once responseObj is set, parses that result in updateStatus, updates the database and sends
 * a local broadcast. Progress and failures are reported through the SyncEventManager singleton,
 * and each response pass lowers the shared static msgPendingCount.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.MessageListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class AddMessagePostService extends SyncBaseActivity implements Runnable
{

	/**
	 * Raw upload result. Null means nothing has been uploaded yet; once it is set, processCommand
	 * switches to the status-update branch.
	 */
	private Object responseObj = null;
	/**
	 * Set from the AddContentUploadDTO singleton while a whiteboard request is built; when that
	 * instance is not null, its resolution overrides the message's own whiteboard parameters.
	 */
	private AddContentUploadDTO adUploadDto;

	public AddMessagePostService()
	{

		entityClassName = AddMessagePostService.class.getSimpleName();
		// serviceName is also used to build the failure text in every error branch below.
		serviceName = ApplicationConstantBase.SERVICE_URL + "/local/melimumessage/messageFile.php";
		setIsPrior(true);
		initializeLogger();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override public void run()
	{
		processCommand();
	}

	@Override public void setEntityID(String entityId)
	{
		this.entityId = entityId;
	}

	@Override public void setServiceURL(String serviceURL)
	{
		this.serviceURL = serviceURL;
	}

	/**
	 * The response is kept only in responseObj, so this setter ignores its argument and
	 * getServiceResponse always returns null.
	 */
	@Override public void setServiceResponse(Object sr)
	{
	}

	@Override public Object getServiceResponse()
	{
		return null;
	}

	@Override public void setException(Exception exception)
	{
		this.exceptionMessage = exception;
	}

	protected void processCommand()
	{
		try
		{
			// A stored response means the upload already happened, so this pass only parses it and
			// updates local state.
			if (responseObj != null)
			{
				Log.d("Message responseObj", responseObj.toString());
				updateStatus();

			}
			else if (getMultipartRequestParameter() != null && !(getMultipartRequestParameter().equals("")))
			{
				if (responseObj == null)
				{
					// A null result from the upload is treated as a network failure.
					responseObj = getUploadONServer();
				}
				if (responseObj == null)
				{
					// On a failed upload both the network-failed and worker-failed events fire, so
					// no response pass follows.
					SyncEventManager syncEventMgrInst = SyncEventManager.getSyncEventManagerInstance();
					syncEventMgrInst.fireEventNetworkFailed(this);
					syncEventMgrInst.fireEventWorkerFailed(this);
				}
				else
				{
					// Only network success is signalled here; worker success comes later from
					// updateStatus, and only if the server reports status 1.
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
			else
			{
				// Reached when createRequestParams built no parameters, for example because the
				// entry was already in the sending list.
				networkFailedMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			}

		}
		catch (Exception exception)
		{
			this.exceptionMessage = exception;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}

	}

	// Parses the server response and marks the sent message as synced locally
	private void updateStatus()
	{
		try
		{

			if (responseObj != null)
			{
				MessageListDTO resObj = null;

				// The raw response is parsed from its string form; status 1 means the server
				// accepted the message.
				resObj = JSONFactory.getInstance().parseMessageServiceResponse((responseObj).toString());
				if (resObj.getStatus() == 1)
				{
					ContentValues values = new ContentValues();
					values.put("server_id", Integer.valueOf(resObj.getIdResponse()));
					values.put("is_sync", "Y");
					printLog.d("course finder high ", "new message is sent on server successfully now update it in localDB---> " + resObj.getIdResponse());
					MLog.warn("When msg updating" + resObj.getIdResponse());
					// The target table depends on the entity DTO. Admin messages go to
					// admin_message_inbox and all others to message_inbox, and in both cases the
					// row is matched by the local entity id.
					if (resObj != null && ((MessageListDTO) getEntityDTO()).isAdminMessage())
					{
						ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", values, context,
								" id='" + getEntityId() + "'", null);
					}
					else
					{
						ApplicationUtil.getInstance().updateDataInDB("message_inbox", values, context,
								" id='" + getEntityId() + "'", null);

					}

					// Sent only after the row has been updated, so it goes out only for accepted
					// messages.
					sendBroadCastSentMsg();

					ApplicationUtil.getInstance().updateDeviceLog(context, resObj.getServerId(), getEntityId(), "\\core\\event\\message_sent");
					printLog.d("course finder high ", "message status as a read is saved in message inbox");

					// Worker success fires only on status 1. Any other status fires neither a
					// success nor a failure event from this method.
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}

				MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);

				// Every exit path of updateStatus (accepted, rejected, null response or exception)
				// lowers msgPendingCount once, and the counter never drops below zero.
				if (ApplicationConstantBase.msgPendingCount > 0)
				{
					ApplicationConstantBase.msgPendingCount--;
				}
			}
			else
			{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

				if (ApplicationConstantBase.msgPendingCount > 0){
					ApplicationConstantBase.msgPendingCount--;
				}
				MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);
			}
		}
		catch (Exception e)
		{
			exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

			if (ApplicationConstantBase.msgPendingCount > 0){
				ApplicationConstantBase.msgPendingCount--;
			}
			MLog.warn("When msg is msgPendingCount" + ApplicationConstantBase.msgPendingCount);
		}

	}

	/*
	 * send braod cast msg
	 */
	private void sendBroadCastSentMsg()
	{

		// The extra "type" = "message" tells receivers which kind of item was sent.
		// LocalBroadcastManager keeps the broadcast inside this app process.
		Intent intent = new Intent("com.websmithing.broadcasttest.displayevent");
		intent.setAction("com.websmithing.broadcasttest.displayevent");
		intent.putExtra("type", "message");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Override protected void createRequestParams()
	{

		// An "addpost" entry for this entity id means the message is already being sent, so
		// nothing is built. A null list counts as no entry.
		SendingSyncStatusListDto sendingSyncListStatusDto = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
		boolean isItemExistInList = sendingSyncListStatusDto.getSendingSyncStatusList() != null
					? sendingSyncListStatusDto.getSendingElementInList("addpost", getEntityId()) : false;

		if (!isItemExistInList)
		{

			try
			{
				MessageListDTO messageObj = (MessageListDTO) getEntityDTO();
				MultipartEntity reqParams = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

				//image 1 audio 2 video 3 whiteboard 4
				if (messageObj.getMessageType() >= 1)
				{
					// The file path is the SD card root, then the app folder, then media/sent,
					// then the message's fullmessage value as the file name. For example, type 1
					// with fullmessage "a.jpg" gives <SD_CARD>/<FOLDER_NAME>/media/sent/a.jpg. If
					// the file is missing, no file part is added and only the text parts are sent.
					String externalPath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media"
                                    + File.separator + "sent" + File.separator + messageObj.getFullmessage();
					File file = new File(externalPath);
					if (file.exists())
					{
						
						// Whiteboard files go in the "whiteboard" part and also set the module
						// type; every other type of 1 or more uses the "filename" part.
						if (messageObj.getMessageType() == 4){
							reqParams.addPart("whiteboard", new FileBody(file));
							setModuleType("whiteboard");
						}
						else{
							reqParams.addPart("filename", new FileBody(file));
						}

					}
				}

				String messageType;
				// Types 1–4 map to image, audio, video and pcm. Any other value, including 0 or a
				// type above 4 that still attached a file, is sent as "text".
				if (messageObj.getMessageType() == 1)
				{
					messageType = "image";
				}
				else if (messageObj.getMessageType() == 2)
				{
					messageType = "audio";
				}
				else if (messageObj.getMessageType() == 3)
				{
					messageType = "video";
                } else if (messageObj.getMessageType() == 4) {
                    messageType = "pcm";
					StringBody bodyWidth = null, bodyHeight = null;
					// Dimensions come from the upload DTO singleton first. Otherwise they come
					// from whiteboardParams in "W-H" form, so "800-600" gives width 800 and height
					// 600. Without either, both parts stay null.
					this.adUploadDto = AddContentUploadDTO.getAddContentUploadDTOInstance();
					if (this.adUploadDto != null)
					{
						MLog.warn("whiteborad params in forum post is not null adUploadDto");
						bodyWidth = new StringBody(this.adUploadDto.getVideo_width_resol() + "", Charset.forName("UTF-8"));
						bodyHeight = new StringBody(this.adUploadDto.getVideo_height_resol() + "", Charset.forName("UTF-8"));
					}
					else if (messageObj.getWhiteboardParams() != null && messageObj.getWhiteboardParams().contains("-")){
						String[] arrParams = messageObj.getWhiteboardParams().split("-");
						bodyWidth = new StringBody(arrParams[0], Charset.forName("UTF-8"));
						bodyHeight = new StringBody(arrParams[1], Charset.forName("UTF-8"));
					}
					else
					{
						MLog.warn("whiteboard params in forum post is null ");
					}
					reqParams.addPart("main_video_width", bodyWidth);
					reqParams.addPart("main_video_height", bodyHeight);
                } else {
                    messageType = "text";
				}

				// askTeacher is "0" when no question is asked, giving flag "0" and course "0".
				// Otherwise it is "flag,course": "1,42" gives flag "1" and courseid "42", while
				// "1" alone leaves courseid at "0".
				String tempcourseid = messageObj.getAskTeacher();
				String courseid = "0";
				String askquestionflag = "0";
				if (tempcourseid.trim().equals("0"))
				{
					askquestionflag = "0";
				}
				else
				{
					String courseidTemp[] = tempcourseid.split(",");
					askquestionflag = courseidTemp[0];
					if (courseidTemp.length > 1)
						courseid = courseidTemp[1];

				}

				StringBody useridfrom = new StringBody(messageObj.getUseridfrom().trim(), Charset.forName("UTF-8"));
				StringBody useridTo = new StringBody(messageObj.getUseridto().trim(), Charset.forName("UTF-8"));
				StringBody courseId = new StringBody(courseid, Charset.forName("UTF-8"));
				StringBody subject = new StringBody(messageObj.getSubject(), Charset.forName("UTF-8"));
                // Image messages send a fixed "<span></span>" body because their fullmessage holds
                // the file name; all other types send fullmessage as text.
                String str = messageObj.getMessageType() == 1 ? "<span></span>" : messageObj.getFullmessage();
                StringBody fullmsg = new StringBody(str, Charset.forName("UTF-8"));
				StringBody token = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));
				StringBody msgType = new StringBody(messageType, Charset.forName("UTF-8"));
				StringBody flag = new StringBody(askquestionflag, Charset.forName("UTF-8"));
				StringBody deviceToken = new StringBody(lgnDTO.getLocalDeviceToken(), Charset.forName("UTF-8"));
				StringBody timestamp = new StringBody(lgnDTO.getTimeStamp() + "", Charset.forName("UTF-8"));

				reqParams.addPart("wstoken", token);
				reqParams.addPart("content_type", msgType);
				reqParams.addPart("useridfrom", useridfrom);
				reqParams.addPart("useridto", useridTo);
				reqParams.addPart("subject", subject);
				reqParams.addPart("fullmessage", fullmsg);
				reqParams.addPart("askquestionflag", flag);
				reqParams.addPart("courseid", courseId);
				reqParams.addPart("localdevicetoken", deviceToken);
				reqParams.addPart("timestamp", timestamp);

				// Storing the entity is what lets processCommand's non-empty check take the upload
				// branch.
				setMultipartRequestParameter(reqParams);

				setServiceURL(ApplicationConstantBase.SERVICE_URL + "/local/melimumessage/messageFile.php");

			}
			catch (Exception exception)
			{
				// A failure while building reports a network failure and skips setting the request
				// URL.
				exceptionMessage = exception;

				this.networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			}
		}
	}

}
