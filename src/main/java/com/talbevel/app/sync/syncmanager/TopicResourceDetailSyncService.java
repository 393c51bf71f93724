/*
 * Fetches the resource detail of one module for a given course and topic, as an internal network
 * service. createRequestParams takes the course and topic ids from the ModuleParameterDTO entity
 * and the module id and type from this service, then builds the parameter map and URL.
 * processCommand sends the request, parses the reply into a ResourceListDTO and announces success
 * through setServiceResponse, or fires an internal-network failure on a null response or
 * exception. Subscribers read the parsed list through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class TopicResourceDetailSyncService extends SyncNetworkBaseActivity
        implements Runnable, INetworkService {

    private ResourceListDTO topicResListArrDTO;

    public TopicResourceDetailSyncService() {
        this.serviceName = "local_melimucourse_course_topic_resource_detail";
    }

    @Override
    public void run() {
        this.processCommand();
    }

    protected void processCommand() {

        try {
            HTTPResponseDTO httpResponseDTO = this.getResponseFromServer();
            if (httpResponseDTO != null) {
                this.networkSuccessMessage = "local_melimucourse_course_topic_resource_detail" + this.serviceURL;
                // Parsing can throw after the success message is set; such an exception is then
                // reported as an internal-network failure by the catch below.
                topicResListArrDTO = JSONFactory.getInstance().parseResourceDetailResponse(httpResponseDTO, this.getContext());

                this.setServiceResponse(topicResListArrDTO);
            } else {
                this.networkFailedMessage = "local_melimucourse_course_topic_resource_detail" + this.serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventInternalNetworkFailed(this);
            this.networkFailedMessage = "local_melimucourse_course_topic_resource_detail" + this.serviceURL;
        }
    }

    @Override
    protected void createRequestParams() {

        // Create params string
        Map<String, String> propertyList = new HashMap<String, String>();
        // The entity DTO must be a ModuleParameterDTO, or this cast throws; it supplies the course
        // and topic ids.
        ModuleParameterDTO moduleParam_DTO = (ModuleParameterDTO) this.getEntityDTO();
        propertyList.put("wsfunction", "local_melimucourse_course_topic_resource_detail");
        propertyList.put("modname", this.getModuleType());
        propertyList.put("courseid", moduleParam_DTO.getCourseId());
        propertyList.put("topicid", moduleParam_DTO.getTopicId());
        propertyList.put("moduleid", this.getEntityId());
        propertyList.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        propertyList.put("timestamp", "" + lgnDTO.getTimeStamp());
        propertyList.put("wsmelimuserviceversion", "v2");


        // Unlike the map, the URL also carries the token and the JSON format flag, with unquoted
        // values.
        this.setServiceURL(ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + "local_melimucourse_course_topic_resource_detail"
                + "&wstoken="
                + ApplicationUtil.accessToken + "&" + "courseid"
                + "=" + moduleParam_DTO.getCourseId() + "&"
                + "modname" + "=" + this.getModuleType() +
                "&" + "topicid"
                + "=" + moduleParam_DTO.getTopicId() + "&"
                + "moduleid" + "=" + this.getEntityId() + "&"
                + "timestamp" + "=" + lgnDTO.getTimeStamp() + "&"
                + "localdevicetoken" + "=" + lgnDTO.getLocalDeviceToken() +
                "&" + "moodlewsrestformat=json" + "&" + "wsmelimuserviceversion" + "=" + "v2");

        this.setInputParameters(propertyList);
    }

    @Override
    public void setServiceResponse(Object responseObj) {
        // The argument is ignored: the parsed list is already in topicResListArrDTO, so this only
        // announces success to readers of getServiceResponse.
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventInternalNetworkSucceed(this);
    }

    @Override
    public Object getServiceResponse() {
        return topicResListArrDTO;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.interfaces.INetworkService#setServiceURL(java.lang.String)
     */
    @Override
    public void setServiceURL(String server_url) {
        // The leading space separates the URL from the service name in the success and failure
        // messages built in processCommand.
        this.serviceURL = " " + server_url;

    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.interfaces.INetworkService#setException(java.lang.Exception)
     */
    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }
}
