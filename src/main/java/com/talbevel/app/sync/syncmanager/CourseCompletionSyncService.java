/*
 * Fetches the user's course completion data using a checksum, so the server can answer with
 * "datablank" when nothing changed. createRequestParams reads the last stored checksum for this
 * user and service from checksum_users, defaulting to "0", and sends it with the device token,
 * timestamp and app name. Like the other sync services, processCommand fetches on one run and,
 * once responseObj is set, parses on a later run through getCourseCompletionDetail. A successful
 * parse saves the course details and, only if that save reports an update, stores the server's new
 * checksum for the next request. Results reach listeners only as worker and network events,
 * because getServiceResponse returns null.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.background.CourseScheduleEnrollmentDate;
import com.talbevel.app.bean.CourseListArrayDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class CourseCompletionSyncService is used to call the web-service to get
 * the user's course completion.
 */
public class CourseCompletionSyncService extends SyncBaseActivity implements
        Runnable {

    /**
     * The response obj.
     */
    private Object responseObj = null;

    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    /**
     * Checksum sent to the server. It stays "0" when no stored row exists, and
     * getCourseCompletionDetail uses the same value to choose between updating and inserting the
     * checksum row.
     */
    private String checksumValue ="0";




    /**
     * Instantiates a new course completion sync service.
     */
    public CourseCompletionSyncService() {
        entityClassName = CourseCompletionSyncService.class.getSimpleName();
        serviceName = "talbevel_enrol_get_users_courses_completion";
        initializeLogger();
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            // Second stage: a reply fetched on an earlier run is parsed and saved.
            if (responseObj != null) {
                getCourseCompletionDetail();
            } else {
                responseObj = getResponseFromServer();
                if (responseObj != null) {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                } else {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        ArrayList<ArrayList<String>> checksumData = null;

        // Looks up the stored checksum row for the current user id and this service name.
        checksumData = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id='" + ApplicationUtil.userId + "' and "
                + "service_name='talbevel_enrol_get_users_courses_completion'", getContext());
        if (checksumData != null && !checksumData.isEmpty()) {
            // If several rows match, the loop leaves the value of the last one in checksumValue.
            for (int l = 0; l < checksumData.size(); l++) {
                checksumValue = checksumData.get(l).get(0);
                printLog.d("course content sync ", "my course completion details checksumvalue is---->" + checksumValue);
            }
        } else {
            printLog.d("course content sync ", "my course completion completion checksum value is in else---->");
        }


        Map inputParameter = new HashMap<>();
        inputParameter.put("wsfunction", "talbevel_enrol_get_users_courses_completion");
        inputParameter.put("userid", lgnDTO.getUserid());
        inputParameter.put("appName", ApplicationConstant.APP_NAME);
        inputParameter.put("checksum", checksumValue);
        inputParameter.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        inputParameter.put("timestamp", "" + lgnDTO.getTimeStamp());
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction=talbevel_enrol_get_users_courses_completion&userid=" + lgnDTO.getUserid() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&timestamp=" + lgnDTO.getTimeStamp() + "&appName=" + ApplicationConstant.APP_NAME + "&checksum=" + checksumValue);
        setInputParameters(inputParameter);

    }


    /**
     * Method to get the response of the course completion web-service call.
     */
    public void getCourseCompletionDetail() {
        try {
            // The parser turns the raw HTTP reply into a CourseListArrayDTO; a null result or
            // status throws here and is reported as worker failure by the catch below.
            CourseListArrayDTO courseTotalDTO = JSONFactory.getInstance().parseCourseUserDetailResponse((HTTPResponseDTO) responseObj, getContext());
            // "datablank" means the server had nothing new for the sent checksum: success is
            // reported and no database write is made.
            if (courseTotalDTO.getStatus().trim().equals("datablank")) {
                printLog.d("topic completion", "server data is blank");
                networkSuccessMessage = "talbevel_enrol_get_users_courses_completion == " + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            } else if (courseTotalDTO.getStatus().trim().equals("success") && courseTotalDTO.getServerDataLocalChecksum() != null) {

                if (courseTotalDTO.getCourseList() != null && !courseTotalDTO.getCourseList().isEmpty()) {
                    // The stored checksum advances only when this save returns true, so after a
                    // failed save the next sync sends the old checksum again.
                    boolean update = DBAdapter.getDBAdapterInstance(getContext()).saveUserCourseDetail(courseTotalDTO, getContext(),ApplicationConstantBase.isRegularSyc);
                    if (update) {
                        ContentValues dashLst = new ContentValues();
                        dashLst.put("service_name", "talbevel_enrol_get_users_courses_completion");
                        dashLst.put("user_id", ApplicationUtil.userId);
                        dashLst.put("checksum_value", courseTotalDTO.getServerChecksum());
                        dashLst.put("status", "1");
                        // An empty or "0" checksum means no row was read earlier, so a new row is
                        // inserted. A stored value such as "42" means the row exists and is
                        // updated in place.
                        if (checksumValue != null && !checksumValue.trim().equals("") && !checksumValue.trim().equals("0")) {
                            ApplicationUtil.getInstance().updateDataInDB("checksum_users", dashLst, getContext(), "user_id='" + ApplicationUtil.userId + "' and service_name='talbevel_enrol_get_users_courses_completion'", null);
                            printLog.d("course content sync ", "my topic completion  checksum is in update course---->" + lgnDTO.getChecksumDetails()+"checksumvalue is--->"+checksumValue);
                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, dashLst, getContext());
                            printLog.d("course content sync ", "my topic completion  checksum is in save course---->" + lgnDTO.getChecksumDetails()+"checksumvalue is--->"+checksumValue);
                        }
                    } else {
                        printLog.d("course completion", "my course user data is not updated on server");
                    }



                } else {
                    printLog.d("course completion", "my course user data is not updated on server");
                }

                // CourseScheduleEnrollmentDate runs when the package check fails or BUILD_CONFIG
                // is not 1, after any checksum write.
                if(!ApplicationUtil.checkApplicationPackage(context) || ApplicationConstant.BUILD_CONFIG != 1) {
                    Thread thread = new Thread(new CourseScheduleEnrollmentDate(context));
                    // run() is called directly, so the runnable finishes on the current thread
                    // before the worker success event fires.
                    thread.run();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            } else {
                // Any status other than "datablank", or "success" with a null local checksum, is
                // reported as worker failure.
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }


    @Override
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Entity ids are ignored, because the request is scoped to the logged-in user.
     */
    @Override
    public void setEntityID(String id) {
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    /**
     * The parsed result is not kept, which is why getServiceResponse returns null.
     */
    @Override
    public void setServiceResponse(Object serviceResponse) {
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }


}
