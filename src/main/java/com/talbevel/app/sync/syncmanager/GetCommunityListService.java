/*
 * Fetches the community list from a fixed JSON stub URL, parses it with parseCommunityListResponse
 * and hands the parsed object to listeners. run calls processCommand, which fetches the response
 * and stores the parse result through setServiceResponse; that call fires fireEventWorkerSucceed.
 * A null response or any exception fires fireEventWorkerFailed instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.CommunityArrayListSerialized;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetCommunityListService extends SyncBaseActivity implements Runnable {
    private HTTPResponseDTO responseObj = null;

    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

    private String checksumValue = "0";

    public GetCommunityListService() {

        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/stubs/talbevel_get_community.json";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    protected void createRequestParams() {
        // The cast throws ClassCastException if the entity DTO set on this worker is of another
        // type, so a CommunityArrayListSerialized must be set before the request is built.
        CommunityArrayListSerialized entityDTO = (CommunityArrayListSerialized) getEntityDTO();
        printLog.d("communi", "data check forum list is--> " + dataString);

        Map<String, String> map = new HashMap<String, String>();
        map.put("wsfunction", "/stubs/talbevel_get_community.json");
        // The URL is fixed and does not depend on the user or any entity id.
        setServiceURL("https://sync.example/stubs/talbevel_get_community.json");

        setInputParameters(map);
    }

    @Override
    public void setServiceResponse(Object obj) {
        // The response is stored before the event is fired, so listeners reading
        // getServiceResponse see it.
        serviceResponse = obj;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setServiceURL(String serviceUrl) {
        this.serviceURL = serviceUrl;
    }

    @Override
    public void setException(Exception e) {
        exceptionMessage = e;
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            HTTPResponseDTO responseFromServer = getResponseFromServer();

            if (responseFromServer != null) {
                networkSuccessMessage = "/stubs/talbevel_get_community.json" + serviceURL;
                // Whatever the parser returns is stored and reported as success, including null.
                setServiceResponse(JSONFactory.getInstance().parseCommunityListResponse(responseFromServer, context));
            } else {
                networkFailedMessage = "/stubs/talbevel_get_community.json" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception e) {
            // A failed fetch or parse is recorded and reported through the worker-failed event.
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            networkFailedMessage = "/stubs/talbevel_get_community.json" + serviceURL;
        }
    }
}
