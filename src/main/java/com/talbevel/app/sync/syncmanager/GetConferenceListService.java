/*
 * Fetches the conference list from a JSON stub path under the configured service URL, parses it
 * with parseConferenceListResponse and hands the parsed object to listeners. run calls
 * processCommand, which fetches the response and stores the parse result through
 * setServiceResponse; that call fires fireEventWorkerSucceed. A null response or any exception
 * fires fireEventWorkerFailed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetConferenceListService extends SyncBaseActivity implements Runnable {
    private HTTPResponseDTO responseObj = null;

    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

    private String checksumValue = "0";

    public GetConferenceListService() {

        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/stubs/get_conference_list.json";
        setISUIThread(true);
        initializeLogger();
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
    protected void createRequestParams() {

        printLog.d("communi", "data check forum list is--> " + dataString);

        Map<String, String> map = new HashMap<String, String>();
        map.put("wsfunction", "/stubs/get_conference_list.json");

        // Only the base service URL varies; the stub path and the wsfunction value are fixed.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/stubs/get_conference_list.json");

        setInputParameters(map);
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {

            HTTPResponseDTO responseFromServer = getResponseFromServer();

            if (responseFromServer != null) {
                networkSuccessMessage = "/stubs/get_conference_list.json" + serviceURL;
                // Whatever the parser returns is stored and reported as success, including null.
                setServiceResponse(JSONFactory.getInstance().parseConferenceListResponse(responseFromServer, context));
            } else {
                networkFailedMessage = "/stubs/get_conference_list.json" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception e) {
            // Exceptions from the fetch or the parse are recorded and reported through the
            // worker-failed event.
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            networkFailedMessage = "/stubs/get_conference_list.json" + serviceURL;
        }
    }
}
