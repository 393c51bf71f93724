/*
 * Requests the detail list for one forum module and hands the parsed result back through
 * getServiceResponse. createRequestParams takes the module name and the course and topic ids from
 * the ModuleParameterDTO returned by getEntityDTO, and the module id from entityId, building both
 * a parameter map and a REST URL. run then fetches the reply, parses it with
 * parseActivityForumListResponse, and reports through SyncEventManager's internal-network events.
 * The entity DTO and setEntityID therefore need to be in place before the request is built.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class ForumDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {
    // variable declaration
    private ActivityListDTO assignmentListDTO;

    public ForumDetailSyncService() {
        // serviceName and wsfunction both use the assignment detail list constant, while the reply
        // is parsed as a forum list.
        serviceName = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST;

    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            HTTPResponseDTO responseObj = getResponseFromServer();
            if (responseObj != null) {
                networkSuccessMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + serviceURL;
                // The parsed DTO is stored in assignmentListDTO before setServiceResponse fires
                // the success event, so listeners that call getServiceResponse see this reply.
                assignmentListDTO= JSONFactory.getInstance().parseActivityForumListResponse(responseObj);
                setServiceResponse(assignmentListDTO);
            } else
            {
                // A null response or an exception fires fireEventInternalNetworkFailed rather than
                // a worker event, matching the internal success event used on the good path.
                networkFailedMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);

            }
        } catch (Exception e) {
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + serviceURL;
        }
    }

    @Override
    protected void createRequestParams()
    {
        Map<String, String> inputMap = new HashMap<String, String>();
        // The cast requires getEntityDTO to return a ModuleParameterDTO; anything else throws
        // ClassCastException, and a null result throws NullPointerException at the first getter.
        ModuleParameterDTO moduleParameterDTO = (ModuleParameterDTO) getEntityDTO();

        inputMap.put("wsfunction", ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST);
        inputMap.put("modname", moduleParameterDTO.getModuleName());
        inputMap.put("courseid", moduleParameterDTO.getCourseId());
        inputMap.put("topicid", moduleParameterDTO.getTopicId());
        inputMap.put("moduleid", entityId);
        inputMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        inputMap.put("timestamp", ""+lgnDTO.getTimeStamp());

        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                +ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST
                + "&wstoken="+ ApplicationUtil.accessToken+"&courseid="+ moduleParameterDTO.getCourseId()
                + "&modname="+moduleParameterDTO.getModuleName()+"&topicid="+ moduleParameterDTO.getTopicId()
                + "&moduleid="+ entityId+"&timestamp="+lgnDTO.getTimeStamp()
                + "&localdevicetoken="+lgnDTO.getLocalDeviceToken()+ "&moodlewsrestformat=json");

        setInputParameters(inputMap);
    }

    @Override
    public void setServiceResponse(Object serviceRsponse)
    {
        // The argument is ignored; getServiceResponse returns the assignmentListDTO field that
        // processCommand set.
        SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
    }

    @Override
    public Object getServiceResponse() {
        return assignmentListDTO;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public void setServiceURL(String moduleEntityServiceURL) {
        // The leading space separates the service name from the URL in the network messages built
        // from serviceURL.
        this.serviceURL = " " + moduleEntityServiceURL;
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }
}
