/*
 * Uploads one pending chat message to the server as a multipart POST and then marks its local row
 * as sent. createRequestParams builds the multipart body from the PendingForumPostListDTO entity,
 * adding a media file for types 1 to 4 and whiteboard resolution fields for type 4. run calls
 * processCommand. While no reply is held, processCommand uploads and fires network success or
 * failure on SyncEventManager. Once responseObj is set, a later run on the same instance parses
 * that reply and updates the chatroom_messages table instead.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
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

public class AddChatPostService extends SyncBaseActivity implements Runnable
{

	/**
	 * Raw server reply from getUploadONServer; null means no upload has succeeded yet, and its
	 * value decides which branch processCommand takes.
	 */
	private Object responseObj = null;
	/**
	 * Upload settings taken from the shared AddContentUploadDTO instance, read only for the
	 * whiteboard width and height.
	 */
	private AddContentUploadDTO adUploadDto;

	public AddChatPostService()
	{
		entityClassName = AddChatPostService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SERVICE_URL + "/chatFile.php";
		setIsPrior(true);
		initializeLogger();
	}

	@Override
	public void run()
	{
		processCommand();
	}

	protected void processCommand()
	{
		try
		{

			// Two-phase dispatch: the first run uploads and stores responseObj, and a later run
			// finds it set and only applies the stored reply to the database.
			if (responseObj != null)
			{
				updateStatus();
			}
			else
			{
				if (getMultipartRequestParameter() != null && !getMultipartRequestParameter().equals(""))
				{
					if (responseObj == null)
						responseObj = getUploadONServer();

					// A null reply counts as both a network and a worker failure, so subscribers
					// of either event learn the message was not delivered.
					if (responseObj == null)
					{
						SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
						syncEventManager.fireEventNetworkFailed(this);
						syncEventManager.fireEventWorkerFailed(this);
					}
					else
					{
						// Success here means only that the upload returned; the database is
						// updated later in updateStatus.
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
					}
				}
				else
				{
					// No multipart body was set, as happens when createRequestParams skipped this
					// entity or threw before its set call; only a network failure is fired.
					networkFailedMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
			}
		}
		catch (Exception e)
		{
			// An exception in the upload phase is stored and reported as a network failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	private void updateStatus()
	{
		try
		{
			if (responseObj != null)
			{

				// The reply is parsed from its toString form; status "1" means the server accepted
				// the post.
				PendingForumPostListDTO pendingForumPostListDTO = JSONFactory.getInstance().parseforumserviceResponse(
					responseObj.toString());
				if (pendingForumPostListDTO.getStatus().equals("1"))
				{
					printLog.d("course finder high ", "chat return fourmPostServerId is---------> "
						+ pendingForumPostListDTO.getReturnForumServerId());
					ContentValues cv = new ContentValues();
					cv.put("server_chat_id", pendingForumPostListDTO.getReturnForumServerId());
					cv.put("sent_status", "1");
					// The row whose id is the entity id is updated only while its sent_status is
					// still 0, so a row already marked sent is left alone.
					ApplicationUtil.getInstance().updateDataInDB("chatroom_messages", cv, context,
						"id='" + getEntityId() + "' and sent_status=0", null);
					printLog.d("course finder high ",
						"chat send successfully now update serverid and status local database");
					setServiceResponse(responseObj);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

				}
				else
				{
					// Any status other than "1" is a worker failure; a null status throws and
					// reaches the catch below, which fires the same event.
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}
			else
			{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}
		catch (Exception e)
		{
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	protected void createRequestParams()
	{

		// items already in the sending list are not sent again
		boolean isAvailableInSyncList = false;
		// The shared sending list is checked under the key "addchats"; when that list is null the
		// entity counts as not yet queued.
		SendingSyncStatusListDto sendingSynclistStatusDto = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
		if (sendingSynclistStatusDto.getSendingSyncStatusList() != null)
			isAvailableInSyncList = sendingSynclistStatusDto.getSendingElementInList("addchats",
				getEntityId());

		if (!isAvailableInSyncList)
		{
			try
			{

				// The entity DTO must be a PendingForumPostListDTO; any other type throws and is
				// reported as a network failure.
				PendingForumPostListDTO dto = (PendingForumPostListDTO) getEntityDTO();

				MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

				// Types 1 and above attach a file from the media/sent folder; if that file does
				// not exist, only the text parts are sent.
				if (dto.getMessageType() >= 1)
				{
					String imagepath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media"
						+ File.separator + "sent" + File.separator + dto.getUploadedFileName();
					File file = new File(imagepath);
					if (file.exists())
					{
						// Type 4 uploads the file under the part "whiteboard" and switches the
						// module type to "whiteboard"; every other type uses the part "filename".
						if (dto.getMessageType() == 4)
						{
							FileBody whiteboardFileBody = new FileBody(file);
							multipartEntity.addPart("whiteboard", whiteboardFileBody);
							setModuleType("whiteboard");
						}

						else
						{
							FileBody encFile = new FileBody(file);
							multipartEntity.addPart("filename", encFile);
						}
					}
				}

				StringBody message_type = null;

				// content_type is chosen from the message type: 1 image, 2 audio, 3 video, 4 pcm,
				// and 0 or any value above 4 text.
				if (dto.getMessageType() == 1)
					message_type = new StringBody("image", Charset.forName("UTF-8"));
				else if (dto.getMessageType() == 2)
					message_type = new StringBody("audio", Charset.forName("UTF-8"));
				else if (dto.getMessageType() == 3)
					message_type = new StringBody("video", Charset.forName("UTF-8"));
				else if (dto.getMessageType() == 4)
				{
					message_type = new StringBody("pcm", Charset.forName("UTF-8"));

					// whiteboard resolution comes from the upload DTO or from "width-height" params
					adUploadDto = AddContentUploadDTO.getAddContentUploadDTOInstance();
					StringBody mainVideoWidth = null;
					StringBody mainVideoHeight = null;
					if (adUploadDto != null)
					{
						MLog.warn("whiteborad params in forum post is not null adUploadDto");
						mainVideoWidth = new StringBody(adUploadDto.getVideo_width_resol() + "", Charset.forName("UTF-8"));
						mainVideoHeight = new StringBody(adUploadDto.getVideo_height_resol() + "", Charset.forName("UTF-8"));
					}
					else if (dto.getWhiteboardParams() != null && dto.getWhiteboardParams().contains("-"))
					{
						// For example, params "1280-720" give width "1280" and height "720"; only
						// the first two pieces are used.
						String[] whiteboardParams = dto.getWhiteboardParams().split("-");
						mainVideoWidth = new StringBody(whiteboardParams[0], Charset.forName("UTF-8"));
						mainVideoHeight = new StringBody(whiteboardParams[1], Charset.forName("UTF-8"));
					}
					else
					{
						MLog.warn("whiteboard params in forum post is null ");
					}
					multipartEntity.addPart("main_video_width", mainVideoWidth);
					multipartEntity.addPart("main_video_height", mainVideoHeight);
				}
				else
					message_type = new StringBody("text", Charset.forName("UTF-8"));

				StringBody userid = new StringBody(ApplicationUtil.userId, Charset.forName("UTF-8"));
				StringBody courseID = new StringBody(dto.getCourseId(), Charset.forName("UTF-8"));
				StringBody discussionID = new StringBody(dto.getDiscussionId() + "", Charset.forName("UTF-8"));
				StringBody parentPostId = null;
				// A post without a parent is sent with parent "0".
				String strParent = "0";
				if (dto.getParent() != null)
					strParent = dto.getParent();
				parentPostId = new StringBody(strParent + "", Charset.forName("UTF-8"));
				StringBody subject = new StringBody(dto.getSubject(), Charset.forName("UTF-8"));
				StringBody message = new StringBody(dto.getMessage(), Charset.forName("UTF-8"));
				StringBody wstoken = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));
				StringBody wsfunction = new StringBody("v2", Charset.forName("UTF-8"));

				// lgnDTO is the inherited login state; its timestamp is sent as text.
				StringBody timestamp = new StringBody(lgnDTO.getTimeStamp() + "", Charset.forName("UTF-8"));
				StringBody localchatpostid = new StringBody(dto.getLocalID(), Charset.forName("UTF-8"));


				multipartEntity.addPart("wstoken", wstoken);
				multipartEntity.addPart("userid", userid);
				multipartEntity.addPart("courseid", courseID);
				multipartEntity.addPart("discussionid", discussionID);
				multipartEntity.addPart("parent", parentPostId);
				multipartEntity.addPart("subject", subject);
				multipartEntity.addPart("message", message);
				multipartEntity.addPart("wsmelimuserviceversion", wsfunction);
				multipartEntity.addPart("content_type", message_type);
				multipartEntity.addPart("timestamp", timestamp);
				multipartEntity.addPart("localchatpostid", localchatpostid);

				// Setting the body is what lets processCommand attempt the upload; the URL is set
				// to the same chatFile.php endpoint used for serviceName.
				setMultipartRequestParameter(multipartEntity);
				setServiceURL(ApplicationConstantBase.SERVICE_URL + "/chatFile.php");

			}
			catch (Exception e)
			{
				exceptionMessage = e;
				networkFailedMessage = serviceName + serviceURL;
				// A failure while building the body is reported straight away as a network
				// failure.
				SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			}
		}
	}

	@Override
	public void setEntityID(String id)
	{
		entityId = id;

	}

	@Override
	public void setServiceURL(String serviceURL)
	{
		this.serviceURL = serviceURL;

	}

	@Override
	public void setException(Exception exception)
	{
		exceptionMessage = exception;

	}

	@Override
	public Object getServiceResponse()
	{
		return null;
	}

	@Override
	public void setServiceResponse(Object object)
	{
	}

}
