/*
 * Fetches a JSON resource whose URL is the course id string followed directly by the entity id,
 * and passes the raw, unparsed response to listeners. run calls processCommand, which fetches
 * through getResponseFromServer; a non-null response is stored by setServiceResponse, which fires
 * fireEventInternalNetworkSucceed. A null response or any exception fires
 * fireEventInternalNetworkFailed instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetCommonJsonService extends SyncBaseActivity implements Runnable {
    private HTTPResponseDTO responseObj = null;

    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

    private String checksumValue = "0";

    public GetCommonJsonService() {

        entityClassName = GetCommonJsonService.class.getSimpleName();
        serviceName = "json_parser";
        setISUIThread(true);
        initializeLogger();
    }

    @Override
    public void setServiceResponse(Object obj) {
        serviceResponse = obj;
        // The response is stored before the event is fired, so listeners that call
        // getServiceResponse see it.
        SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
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
        String entityName = getEntityId();
        String courseID = getCourseID();
        Map<String, String> map = new HashMap<String, String>();
        // The entity id is sent as the wsfunction parameter.
        map.put("wsfunction", entityName);
        // The two strings are joined with no separator; for example, a course id of "base/" and an
        // entity id of "a.json" give "base/a.json".
        setServiceURL(courseID  + entityName);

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
                networkSuccessMessage = "json_parser" + serviceURL;
                setServiceResponse(responseFromServer);
            } else {
                networkFailedMessage = "json_parser" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            // An exception is recorded before the failure event is fired, so listeners can read
            // it.
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = "json_parser" + serviceURL;
        }
    }
}
