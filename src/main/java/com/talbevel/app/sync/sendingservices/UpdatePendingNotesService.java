/*
 * Pushes an edited sticky note's description to the server and marks the local note as done once
 * the server accepts it. createRequestParams builds the request only when the shared
 * SendingSyncStatusListDto has no list yet or does not already list this note under updatenotes.
 * processCommand works in two passes on responseObj. With no parameters it reports success at
 * once; otherwise it fetches the reply and fires network success, and a later call hands the reply
 * to updatePendingNotes.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpdatePendingNotesService extends SyncBaseActivity implements Runnable {

    /**
     * Holds the reply between passes; whether it is null decides between fetching and processing
     * in processCommand.
     */
    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    private String checksumValue = "0";

    public UpdatePendingNotesService() {
        this.entityClassName = UpdatePendingNotesService.class.getSimpleName();
        this.serviceName = ApplicationConstantBase.UPDATE_STICKY_NOTES;
        initializeLogger();
        this.setIsPrior(true);
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            if (responseObj != null) {
                updatePendingNotes();
            } else {
                // No parameters means createRequestParams skipped this note, so the worker
                // succeeds without contacting the server.
                if (getInputParameters() != null && !getInputParameters().equals("")) {
                    responseObj = getResponseFromServer();
                    // A null reply is a network failure and leaves responseObj null, so another
                    // call would fetch again.
                    if (responseObj == null) {
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                    } else {
                        this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                    }

                } else {
                    this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        SendingSyncStatusListDto sendingSyncStatusListDto = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
        boolean doCheck = false;
        // Without a status list every note is sent. With a list, a note already entered under
        // updatenotes for this entity id is skipped and no parameters are set.
        if (sendingSyncStatusListDto.getSendingSyncStatusList() == null) {
            doCheck = true;
        } else {
            doCheck = !sendingSyncStatusListDto.getSendingElementInList("updatenotes", getEntityId());
        }

        if (doCheck) {
            Map<String, String> parameters = new HashMap<String, String>();
            NotesListDTO notelistDetail = (NotesListDTO) getEntityDTO();
            parameters.put("wsfunction",
                    ApplicationConstantBase.UPDATE_STICKY_NOTES);
            parameters.put("stickyID", notelistDetail.getServerId());
            parameters.put("description", notelistDetail.getDescription());
            parameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            parameters.put("timestamp", "" + lgnDTO.getTimeStamp());
            // The URL takes its wsfunction from the UPDATE_STICKY_NOTES string resource, while the
            // parameter map uses the constant of the same name.
            this.setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                    + context.getString(R.string.UPDATE_STICKY_NOTES)
                    + "&wstoken=" + ApplicationUtil.accessToken
                    + "&stickyID=" + notelistDetail.getServerId() +
                    "&description=" + notelistDetail.getDescription() +
                    "&timestamp=" + lgnDTO.getTimeStamp()
                    + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                    + "&moodlewsrestformat=json");
            this.setInputParameters(parameters);
        }
    }

    public void updatePendingNotes() {
        try {
            if (responseObj != null) {

                // Only status 1 sets flag to done on the note row for this id and user. Other
                // statuses leave the row unchanged but still reach worker success below.
                if (JSONFactory.getInstance().parseNoteWebResponse((HTTPResponseDTO) responseObj, "update").getStatus()
                        .equals("1")) {

                    ContentValues values = new ContentValues();
                    values.put("flag", "done");
                    printLog.d("course finder high ", "update note is done in server successfully now update it in localDB");
                    ApplicationUtil.getInstance().updateDataInDB("notes", values, context,
                            " id='" + getEntityId() + "' AND " + "user_id" + "= '" + ApplicationUtil.userId + "'", null);

                }
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            } else {
                // Reached only when this method is called without a stored reply.
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception e) {
            // A parse failure, including a null parse result or a null status, ends here as a
            // worker failure.
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    @Override
    public void setServiceResponse(Object response) {

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

}
