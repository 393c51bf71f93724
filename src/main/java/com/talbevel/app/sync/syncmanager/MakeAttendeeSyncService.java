/*
 * Registers the current user as an attendee of a live class on the server, then stores the
 * returned join link for that class in the local database. The work is split across two runs of
 * processCommand on the same instance. The first run, with no response held, fetches from the
 * server and fires network succeed or failed. A later run finds responseObj set, parses it and
 * fires worker succeed or failed depending on the DBAdapter update. createRequestParams must run
 * before the fetch, since it records trainingId, the key the second stage updates.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LiveClassesBean;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MakeAttendeeSyncService extends SyncBaseActivity implements Runnable {
    /**
     * Null until a fetch returns something; once it is set, a later processCommand call goes to
     * the parsing stage.
     */
    private HTTPResponseDTO responseObj = null;
    /**
     * Live-class server id copied from the entity in createRequestParams; it picks the database
     * row that receives the join URL.
     */
    private String trainingId;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    private String checksumValue = "0";

    public MakeAttendeeSyncService() {
        super();
        entityClassName = RegisterEnrollSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE;
        setISUIThread(true);
        initializeLogger();
    }

    protected void processCommand() {
        try {
            if (responseObj != null) {


                setStudentAttendeeDetails();
            } else {
                responseObj = getResponseFromServer();

                // A null response leaves responseObj null, so another call to processCommand tries
                // the fetch again rather than parsing.
                if (responseObj == null) {
                    networkFailedMessage = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    networkSuccessMessage = ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE + serviceURL;
                    // Passes the raw response string on to setServiceResponse, which fires network
                    // succeed, while responseObj keeps the response for the next stage.
                    setServiceResponse(responseObj.getServiceResponse());

                }

            }
        } catch (Exception e) {
            // Exceptions from the fetch stage land here and are reported as network failures; the
            // parsing stage catches its own and reports them as worker failures.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }

    private void setStudentAttendeeDetails() {

        try {
            if (responseObj != null) {
                String response = responseObj.getServiceResponse();

                // The response must be a JSON object carrying both status and join_url;
                // JSONObject.getString throws when either key is missing, which sends control to
                // the catch and a worker failure.
                JSONObject object = new JSONObject(response);
                SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
                String strStatus = object.getString("status");
                String JoinUrl = object.getString("join_url");

                if (strStatus != null) {

                    // The worker outcome follows the database result: true from
                    // updateLiveClassesStatus fires worker succeed, and false fires worker failed.
                    boolean success = DBAdapter.getDBAdapterInstance(context).updateLiveClassesStatus(trainingId, JoinUrl);
                    if (success) {
                        syncEventManagerInstance.fireEventWorkerSucceed(this);
                    } else {
                        syncEventManagerInstance.fireEventWorkerFailed(this);
                    }
                } else {
                    syncEventManagerInstance.fireEventWorkerFailed(this);
                }


            }
        } catch (Exception e1) {
            exceptionMessage = e1;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    @Override
    protected void createRequestParams() {

        // The entity set on this service must be a LiveClassesBean, or the cast throws
        // ClassCastException.
        LiveClassesBean entityObj = (LiveClassesBean) getEntityDTO();

        trainingId = entityObj.getLiveClassServerId();
        Map<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction", ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE);
        inputParameters.put("userid", ApplicationUtil.userId);
        inputParameters.put("id", entityObj.getLiveClassServerId());
        inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());

        // The URL carries the same function, user id, class id and device token as the parameter
        // map, plus the access token, which the map does not hold.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE + "&wstoken=" + ApplicationUtil.accessToken + "&userid=" + ApplicationUtil.userId + "&id=" + entityObj.getLiveClassServerId() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");

        // the access token is left out of the logged URL
                Log.e("URL FOR Attendee", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE + "&userid=" + ApplicationUtil.userId + "&id=" + entityObj.getLiveClassServerId() + "&moodlewsrestformat=json");
        setInputParameters(inputParameters);

    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        // Stores the response and fires network succeed, which ends the first stage.
        this.serviceResponse = serviceResponse;
        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);


    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

}
