/*
 * Sends one locally created sticky note, which may be tied to a video position, to the server
 * through a REST web-service call, then records the server id on the local notes row.
 * createRequestParams turns the NotesListDTO entity into a parameter map and a query-string URL.
 * run then calls processCommand, whose first pass stores the reply in responseObj. A second pass
 * parses that reply in AddPendingNotes. Results are signalled as network or worker events through
 * the SyncEventManager singleton.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddPendingNotesService extends SyncBaseActivity implements Runnable
{

    /**
     * Server reply; once it is non-null, the next processCommand pass parses it instead of sending
     * again.
     */
    private Object responseObj = null;
	private String checksumValue = "0";
	NotesListDTO notesListDTO;
    ArrayList<EntityIdArrDTO> entityArrDTO  = new ArrayList<EntityIdArrDTO>();
    /**
     * Constructor to initialize fields.
     */
	public AddPendingNotesService()
	{

        entityClassName = AddPendingNotesService.class.getSimpleName();
        serviceName = ApplicationConstantBase.ADD_STICKY_NOTES_SERVER;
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
	 * The reply lives only in responseObj, so this setter ignores its argument and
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
            if (responseObj != null)
            {
                AddPendingNotes();

            }
            else if (getInputParameters()!=null && !(getInputParameters().equals("")))
            {

				// A null reply fires only the network-failed event, leaving responseObj null.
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
				// No input parameters, as when the note is already in the sending list, is
				// reported as worker success.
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

    // Builds the request parameters unless this note is already being sent
    @Override protected void createRequestParams()
    {

        boolean isItemExistInList;
        SendingSyncStatusListDto sendingSyncListStatusDto = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
        if (sendingSyncListStatusDto.getSendingSyncStatusList() != null)
        {
            // An existing "addnotes" entry for this entity id means the note is already being
            // sent, so nothing is built.
            isItemExistInList = sendingSyncListStatusDto.getSendingElementInList("addnotes", getEntityId());
        }
        else
        {
            isItemExistInList = false;
        }
        if (!isItemExistInList)
        {
            // Most keys here are repeated in the URL query string below, but video_id is sent only
            // through this map.
            Map messageMap = new HashMap<>();

			notesListDTO = (NotesListDTO) getEntityDTO();
            messageMap.put("wsfunction", ApplicationConstantBase.ADD_STICKY_NOTES_SERVER);
			messageMap.put("isTeacher", notesListDTO.getIsTeacher());
			messageMap.put("userID", ApplicationUtil.userId);
			messageMap.put("courseID", notesListDTO.getCourseid());
			messageMap.put("blockID", notesListDTO.getBlockId());
			messageMap.put("topicID", notesListDTO.getTopicId());
			messageMap.put("description", notesListDTO.getDescription());
			messageMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			messageMap.put("timestamp", lgnDTO.getTimeStamp() + "");

			messageMap.put("note_type", notesListDTO.getNoteType());
			// The video time is turned into text by concatenation, so 12 becomes "12".
			messageMap.put("note_video_time", String.valueOf(notesListDTO.getVideotime()+""));
			messageMap.put("video_id",notesListDTO.getVedioId());
			// The service version "v2" is sent both in the map and in the URL.
			messageMap.put("wsmelimuserviceversion", "v2");

			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.ADD_STICKY_NOTES_SERVER + "&wstoken=" + ApplicationUtil.accessToken + "&courseID=" + notesListDTO.getCourseid()
					+ "&userID=" + ApplicationUtil.userId
					+ "&blockID=" + notesListDTO.getBlockId() + "&topicID=" + notesListDTO.getTopicId() + "&description=" + notesListDTO.getDescription()
                    + "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json&wsmelimuserviceversion=v2"
					+"&isTeacher=" + notesListDTO.getIsTeacher()
					+ "&note_type=" + notesListDTO.getNoteType()
					+ "&note_video_time=" + String.valueOf(notesListDTO.getVideotime() + ""));
            setInputParameters(messageMap);
        }
    }

    public void AddPendingNotes()
    {
        try
        {
			if (responseObj != null)
            {
				// Parsed in "add" mode. A null result, or a status other than "1", skips the
				// update but still ends in worker success below.
				NotesListDTO notesListDTO = JSONFactory.getInstance().parseNoteWebResponse((HTTPResponseDTO) responseObj, "add");
                if (notesListDTO != null)
                {

					if ((notesListDTO.getStatus().equals("1")))
                    {

	                    ContentValues values = new ContentValues();
	                    // Notes mark completion with flag "done" rather than an is_sync column,
	                    // and the row must match both the local id and the current user.
	                    values.put("server_id", notesListDTO.getServerId());
	                    values.put("flag", "done");
                        printLog.d("course finder high ", "update notes new note is done in server successfully now update it in localDB");
						ApplicationUtil.getInstance().updateDataInDB("notes", values, context,
								" id='" + getEntityId() + "' AND user_id= '" + ApplicationUtil.userId +"'", null);

						// Links the returned server id to the local note id under the course-notes
						// event name.
						ApplicationUtil.getInstance().updateDeviceLog(context, notesListDTO.getServerId(), getEntityId(), "\\core\\event\\course_notes_created");
                    }
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
            else
            {
                // Reached only without a stored reply, and reported as worker failure.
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
