/*
 * Asks the server to delete one activity, identified by the cmid passed in as the entity object,
 * and on success starts DeleteContentChecksumService. processCommand makes a single request and
 * reads the "status" field of the JSON reply. On "1" it stores the reply through
 * setServiceResponse, which fires the worker-success event before the deletion sync is started.
 * Any other status, a null reply or an exception fires a worker failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AssignmentQuizDeleteSyncService extends SyncBaseActivity implements
        Runnable {

    private String cmid;


    public AssignmentQuizDeleteSyncService() {
        entityClassName = AssignmentQuizDeleteSyncService.class.getSimpleName();
        serviceName = "talbevel_mod_delete_activity";
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {

            // There is only one pass: no reply is kept between calls, and a null reply counts as a
            // worker failure, not a network failure.
            HTTPResponseDTO responseObj = getResponseFromServer();
            if (responseObj == null) {
                networkFailedMessage = "talbevel_mod_delete_activity" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            } else {

                JSONObject message = new JSONObject(responseObj.getServiceResponse().toString());
                String statusCode = "";
                // A reply without "status" leaves the code empty, and an empty code is treated as
                // failure.
                if (message.has("status")) {
                    statusCode = message.getString("status");
                }
                if (statusCode != null && statusCode.equalsIgnoreCase("1")) {
                    networkSuccessMessage = "talbevel_mod_delete_activity" + serviceURL;
                    // setServiceResponse fires the success event, so listeners see success before
                    // the content deletion service is started below.
                    setServiceResponse(responseObj.getServiceResponse());
                    startContentDeletionSync(context);
                } else {
                    networkFailedMessage = "talbevel_mod_delete_activity" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }

            }

        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
            exceptionMessage = exception;
            networkFailedMessage = "talbevel_mod_delete_activity" + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        // The entity object must be the activity's cmid as a String; any other type makes this
        // cast throw.
        cmid = (String) getEntityDTO();
        Map<String, String> map = new HashMap<String, String>();
        map.put("wsfunction", "talbevel_mod_delete_activity");
        map.put("cmid", cmid);
        setServiceURL(ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=talbevel_mod_delete_activity&wstoken=" + ApplicationUtil.accessToken + "&cmid=" + cmid);
        setInputParameters(map);
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        // The leading space makes messages built as the service name plus serviceURL read
        // "talbevel_mod_delete_activity <url>".
        this.serviceURL = ' ' + serviceURL;
    }


    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        this.serviceResponse = serviceResponse;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
    }


    /**
     * Adds the deletion service's own name to its total service-name list, gives it this context
     * and its input, and then fires the start event. If no instance is registered, the start event
     * is still fired, with null.
     */
    private void startContentDeletionSync(Context context) {
        INetworkService service = SyncManager.getSyncManagerInstance()
                .getSyncInstance(DeleteContentChecksumService.class);
        if (service != null) {
            CopyOnWriteArrayList<String> serviceNameList = service
                    .getTotalServiceNameList();
            serviceNameList.add(service.getServiceName());
            service.setTotalServiceNameList(serviceNameList);
            service.setContext(context);
            service.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventStartNetworkService(service);
    }
}
