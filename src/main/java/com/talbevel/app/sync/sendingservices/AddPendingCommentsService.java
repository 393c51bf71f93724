/*
 * Sends one locally stored assignment submission comment to the server through a REST web-service
 * call, then writes the returned server id onto the matching local message_inbox row.
 * createRequestParams reads the MessageChatBean entity and builds both a parameter map and a
 * query-string URL. run then calls processCommand, whose first pass fetches the response into
 * responseObj. A second pass parses it in AddPendingComments. Every outcome is reported as a
 * network or worker event through the SyncEventManager singleton.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddPendingCommentsService extends SyncBaseActivity implements Runnable
{

    /**
     * Holds the server reply; once set, processCommand takes the parsing branch instead of sending
     * again.
     */
    private Object responseObj = null;
	MessageChatBean commentsListDTO;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    /**
     * Constructor to initialize fields.
     */
	public AddPendingCommentsService()
	{

        entityClassName = AddPendingCommentsService.class.getSimpleName();
        serviceName = ApplicationConstantBase.ADD_USER_COMMENTS_SERVER;
        initializeLogger();
        setIsPrior(true);

    }

    @Override
    public void run()
    {
        processCommand();
    }

	@Override public void setServiceURL(String serviceURL)
	{
		this.serviceURL = serviceURL;
	}

	/**
	 * The reply is tracked only in responseObj, so this setter ignores its argument and the getter
	 * always returns null.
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
            if (responseObj != null)
            {
                AddPendingComments();

            }
            else if (getInputParameters()!=null && !(getInputParameters().equals("")))
            {

				// A null reply fires only the network-failed event; no worker event follows from
				// this pass.
				responseObj = getResponseFromServer();
                if (responseObj == null)
                {
                    SyncEventManager syncEventMgrInst = SyncEventManager.getSyncEventManagerInstance();
                    syncEventMgrInst.fireEventNetworkFailed(this);
                }
                else
                {
					networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                }
            }
            else
            {
				// With no input parameters, for example when the comment was already in the
				// sending list, the worker is reported as succeeded rather than failed.
				networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }

        }
        catch (Exception exception)
        {
            this.exceptionMessage = exception;
			this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }

    // Builds the request parameters unless this comment is already being sent
    @Override protected void createRequestParams()
    {

        boolean isItemExistInList;
        SendingSyncStatusListDto sendingSyncListStatusDto = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
        if (sendingSyncListStatusDto.getSendingSyncStatusList() != null)
        {
            // A matching "addcomments" entry for this entity id means the comment is already being
            // sent, so no parameters are built.
            isItemExistInList = sendingSyncListStatusDto.getSendingElementInList("addcomments", getEntityId());
        }
        else
        {
            isItemExistInList = false;
        }
        if (!isItemExistInList)
        {
            // The same values go both into this map and into the query string of the service URL
            // built below.
            Map commentMap = new HashMap<>();

			commentsListDTO = (MessageChatBean) getEntityDTO();
            commentMap.put("wsfunction", ApplicationConstantBase.ADD_USER_COMMENTS_SERVER);
            commentMap.put("userid", ApplicationUtil.userId);
            commentMap.put("assignid", commentsListDTO.getAssignId());
			commentMap.put("submissionid", commentsListDTO.getSubmittedId());
			commentMap.put("content", commentsListDTO.getFullMessage());
            commentMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            commentMap.put("timestamp", lgnDTO.getTimeStamp() + "");
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
					+ ApplicationConstantBase.ADD_USER_COMMENTS_SERVER + "&wstoken=" + ApplicationUtil.accessToken + "&assignid=" + commentsListDTO.getAssignId() + "&userid=" + ApplicationUtil.userId
					+ "&submissionid=" + commentsListDTO.getSubmittedId()
					+ "&content=" + commentsListDTO.getFullMessage()
                    + "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");
            setInputParameters(commentMap);
        }
    }

    public void AddPendingComments()
    {
        try
        {
			if (responseObj != null)
            {
				// Parsed in "add" mode. A null result, or a status other than "1", leaves the row
				// untouched but still ends with worker success.
				AssignmentComment notesListDTO = JSONFactory.getInstance().parseCommentWebResponse((HTTPResponseDTO) responseObj, "add");
                if (notesListDTO != null)
                {

					if ((notesListDTO.getStatus().equals("1")))
                    {

	                    ContentValues values = new ContentValues();
	                    values.put("server_id", notesListDTO.getId());
	                    values.put("is_sync", "Y");
                        printLog.d("course finder high ", "update notes new note is done in server successfully now update it in localDB");
						// The row must match the local id, have the current user as sender and
						// have mod_name 'comment'; is_sync becomes "Y".
						ApplicationUtil.getInstance().updateDataInDB("message_inbox", values, context,
								" id='" + getEntityId() + "' AND useridfrom= '" + ApplicationUtil.userId +"' and mod_name = 'comment'", null);

						// Links the server id to the local id under the given event name.
						ApplicationUtil.getInstance().updateDeviceLog(context, notesListDTO.getId(), getEntityId(), "\\core\\event\\course_notes_created");
                    }
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
            else
            {
                // Without a stored reply, this pass can only report worker failure.
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        }
        catch (Exception exception)
        {
            exceptionMessage = exception;
			this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }
}
