/*
 * Asks the server to add or remove a student as a course representative and reports the result on
 * SyncEventManager's worker channel. createRequestParams reads the students, course id and
 * add/remove flag from a SearchAndEnrollDTO, and the timestamp and device token from lgnDTO. run
 * calls processCommand, which gets the response through the base class. It fires worker succeed
 * when the JSON reply has a status key, and worker failed otherwise.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SearchAndEnrollDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MakeRepresentativeSyncService extends SyncBaseActivity implements Runnable {

    public MakeRepresentativeSyncService() {
        super();
        entityClassName = SearchAndEnrollSyncService.class.getSimpleName();
        serviceName = "talbevel_enrol_make_representative";
    }

    @Override
    protected void createRequestParams() {

        SearchAndEnrollDTO searchAndEnrollDTO = (SearchAndEnrollDTO) getEntityDTO();
        // Untyped map holding the same values as the URL query, the access token included.
        Map inputParameters = new HashMap<>();
        inputParameters.put("wsfunction", "talbevel_enrol_make_representative");
        inputParameters.put("uid", searchAndEnrollDTO.getEnrollmentStudents());
        inputParameters.put("courseid", searchAndEnrollDTO.getEnrollmentCourseId());
        // Appending an empty string turns the timestamp into its string form, the type the other
        // values are sent in.
        inputParameters.put("timestamp", lgnDTO.getTimeStamp() + "");
        inputParameters.put("add_remove", searchAndEnrollDTO.getStudentRepresentative());
        inputParameters.put("wstoken", ApplicationUtil.accessToken);
        inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=" + "talbevel_enrol_make_representative" + "&uid=" + searchAndEnrollDTO.getEnrollmentStudents() + "&courseid=" + searchAndEnrollDTO.getEnrollmentCourseId() + "&timestamp=" + lgnDTO.getTimeStamp() + "&add_remove=" + searchAndEnrollDTO.getStudentRepresentative() + "&wstoken=" + ApplicationUtil.accessToken + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken());
        setInputParameters(inputParameters);
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        this.serviceResponse = serviceResponse;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this); /** firing event on succeed call **/
    }

    @Override
    public void run() {
        processCommand();
    }

    private void processCommand() {

        HTTPResponseDTO responseDTO;
        try {

            responseDTO = getResponseFromServer();
            if (responseDTO != null) {
                // Success depends only on a status key being present, not on its value. A reply
                // that is not a JSON object, or a null response body, throws and is reported by
                // the catch as a worker failure.
                JSONObject object = new JSONObject(responseDTO.getServiceResponse().toString());
                if (object.has("status")) {
                    networkSuccessMessage = "talbevel_enrol_make_representative" + serviceURL;
                    // Success goes straight to the worker channel; this service fires no network
                    // succeed event.
                    setServiceResponse(responseDTO.getServiceResponse());
                } else {
                    networkFailedMessage = "talbevel_enrol_make_representative" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

                }
            } else {
                networkFailedMessage = "talbevel_enrol_make_representative" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }


        } catch (Exception e) {
            // The exception is logged and stored before the failure event, so listeners reading
            // the exception find it set.
            ApplicationUtil.loggerInfo(e);
            this.exceptionMessage = e;
            networkFailedMessage = "talbevel_enrol_make_representative" + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setServiceURL(String serviceURL) {

    }

    @Override
    public void setException(Exception exception) {

    }
}
