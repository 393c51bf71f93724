/*
 * Fetches the enrolled detail of one course or session, named by entityId, and hands the parsed
 * CourseListDTOSerialized to listeners. setEntityID must be called before createRequestParams,
 * which chooses the session endpoint when checkApplicationDifferenceKey returns 2 and the
 * versioned course endpoint otherwise. Unlike the two-stage services, processCommand fetches and
 * parses in a single run. It signals success through setServiceResponse, which only fires the
 * internal-network success event; listeners then read the parsed list through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CourseDetailSyncService is used to call the web-service to get the
 * course detail.
 */
public class CourseDetailSyncService extends SyncNetworkBaseActivity
        implements Runnable, INetworkService {

    /**
     * The course list dtoserialized.
     */
    private CourseListDTOSerialized courseListTotalDTO;


    /**
     * Instantiates a new course detail sync service.
     */
    public CourseDetailSyncService() {
        // Messages always use the course-detail constant, even when the session endpoint is
        // called.
        serviceName = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL;
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            // Fetch and parse happen in the same call; no reply is kept for a later run.
            HTTPResponseDTO responseObj = getResponseFromServer();

            if (responseObj != null) {
                networkSuccessMessage = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + serviceURL;
                // The field is assigned before setServiceResponse fires the success event, so
                // listeners calling getServiceResponse see the new list.
                courseListTotalDTO = JSONFactory.getInstance().parseCourseListResponse(responseObj);
                setServiceResponse(courseListTotalDTO);
            } else {
                networkFailedMessage = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + serviceURL;
                // A null reply is reported as an internal-network failure and no worker event
                // fires.
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            networkFailedMessage = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + serviceURL;
        }
    }

    @Override
    protected void createRequestParams() {
        Map inputParameter = new HashMap<>();
        // Key 2 selects the session request, which sends the user id and omits the device token,
        // timestamp and service version.
        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
            inputParameter.put("wsfunction", ApplicationConstantBase.GET_SESSION_ENROLLED_DETAIL);
            inputParameter.put("courseid", entityId);
            inputParameter.put("userid", ApplicationUtil.userId);
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + ApplicationConstantBase.GET_SESSION_ENROLLED_DETAIL + "&wstoken=" + ApplicationUtil.accessToken + "&courseid=" + entityId + "&userid=" + ApplicationUtil.userId + "&moodlewsrestformat=json");

        }else {
            inputParameter.put("wsfunction", ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL);
            inputParameter.put("courseid", entityId);
            inputParameter.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            inputParameter.put("timestamp", ""+lgnDTO.getTimeStamp());
            inputParameter.put("wsmelimuserviceversion", "v2");
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction=" + ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL + "&courseid=" + entityId+ "&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&timestamp="+lgnDTO.getTimeStamp()+"&wsmelimuserviceversion=v2");
       }
        setInputParameters(inputParameter);
    }


    @Override
    public void setServiceResponse(Object serviceResponse) {
        // The argument is ignored; the call only fires the success event, and the data comes from
        // courseListTotalDTO.
        SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
    }

    @Override
    public Object getServiceResponse() {
        return courseListTotalDTO;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = " " + serviceURL;
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

}
