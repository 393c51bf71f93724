/*
 * Fetches site info for the token held in the entity id, parses it into a LoginDTO and writes the
 * user's profile, settings and security values into the local database and shared preferences.
 * processCommand fires the internal-network-failed event on a null reply or an exception;
 * otherwise it stores the parsed DTO and calls setServiceResponse, which runs saveUserLoginDetail
 * when that DTO is not null. saveUserLoginDetail updates the shared access token, tables and
 * preferences, starts a file download, fires the succeed event, and calls logoutApp when the
 * device safe flag is "1". logoutApp clears the login preferences, opens a login screen and spins
 * until COURSE_FINDER_DONE is set before shutting down the thread pool.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.background.FileDownLoadAsync;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.threadmanagement.ThreadManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * this class is responsible for connecting the user id with the site info and fetch the all resident info
 * which is connected with the his/her account.
 */
public class TalbevelTokenUserDetailSyncService extends SyncBaseActivity implements Runnable {

    /**
     * Set by processCommand before it calls setServiceResponse; setServiceResponse then passes
     * this field, not its own argument, to saveUserLoginDetail.
     */
    private LoginDTO loginTotalDTO;
    private HTTPResponseDTO responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<>();
    private String checksumValue = "0";

    public TalbevelTokenUserDetailSyncService() {
        this.entityClassName = GetCommunityListService.class.getSimpleName();

        this.serviceName = "talbevel_webservice_get_siteinfo";

        this.setISUIThread(true);
        initializeLogger();
    }

    public void run() {
        processCommand();
    }

    protected void processCommand() {

        try {

            HTTPResponseDTO response = getResponseFromServer();

            if (response != null) {
					/* Set the Success Status if the site info call got the Response */
                networkSuccessMessage = "talbevel_webservice_get_siteinfo" + serviceURL;

                JSONFactory jsonFactoryloginTotal = JSONFactory.getInstance();
                // If the parser returns null, setServiceResponse fires the succeed event without
                // saving anything.
                loginTotalDTO = jsonFactoryloginTotal.parseCourseSiteInfoResponse(response);

                setServiceResponse(loginTotalDTO);    //Set loginDTO Response to DataField Variable.

            } else {
					/* The Response is null set the Faild Status */
                networkFailedMessage = "talbevel_webservice_get_siteinfo" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
            }

        } catch (Exception exception) {
            exceptionMessage = exception;
            /* Exception occurs during webService call */
            networkFailedMessage = "talbevel_webservice_get_siteinfo" + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {

        //Parameter for Web Service URL
        Map<String, String> param = new HashMap<String, String>();

        param.put("wsfunction", "talbevel_webservice_get_siteinfo");
        param.put("appName", ApplicationConstant.APP_PARENT_MEMBER);

        // getEntityId() is sent as the wstoken, so the entity id must hold the user's token before
        // this URL is built.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + getEntityId() + "&moodlewsrestformat=json&wsfunction=" + "talbevel_webservice_get_siteinfo" + "&appName=" + ApplicationConstant.APP_PARENT_MEMBER);

        setInputParameters(param);
    }

    @Override
    public void setServiceResponse(Object response) {
        this.serviceResponse = response;

        // Saving runs only for a non-null reply and reports its own outcome. A null reply fires
        // the succeed event here.
        if (serviceResponse != null) {
            saveUserLoginDetail(loginTotalDTO, this);
        } else {
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
        }
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeSql(Object value) {
        // A null value stays null, and string concatenation then writes the word null, so a
        // missing phone2 becomes phone2='null' in the query.
        return value == null ? null : value.toString().replace("'", "''");
    }

    private void saveUserLoginDetail(LoginDTO loginTotalDTO, INetworkService iNetworkService) {
        try {
            // A null status throws NullPointerException here; the outer catch logs it and fires
            // the worker-failed event.
            if (loginTotalDTO != null && loginTotalDTO.getStatus().equals("success")) {

                printLog.d("course finder high token ", "update user access token in coursefinder");
                //Update Application Utility Class with Access Token
                if (loginTotalDTO.getToken() != null && !loginTotalDTO.getToken().equals("")) {
                    // A null or empty token in the reply keeps the previous
                    // ApplicationUtil.accessToken, and the image URL below uses that value.
                    ApplicationUtil.accessToken = loginTotalDTO.getToken();
                }

                printLog.d("course finder high ", "user email 2 " + loginTotalDTO.getEmail());
                printLog.d("course finder high ", "username form server  " + loginTotalDTO.getUname());
                byte[] profilePicBlob = null;
                MLog.warn("Here-------- image url member token------" + loginTotalDTO.getUserid() + loginTotalDTO.getFname() + loginTotalDTO.getImageURL());
                try {
                    // If fetching the picture fails, the error is logged and profilePicBlob stays
                    // null while the rest of the update carries on.
                    profilePicBlob = ApplicationUtil.decodeImgMember(loginTotalDTO.getImageURL() + "?token=" + ApplicationUtil.accessToken, loginTotalDTO.getUserid());
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

                String fName = loginTotalDTO.getFname();
                if (fName != null && !fName.equals("")) {
                    // Names are escaped the same way escapeSql does it, so O'Neil becomes O''Neil
                    // inside the quoted literal.
                    if (fName.contains("'"))
                        fName = fName.replace("'", "''");
                }
                String lName = loginTotalDTO.getLname();
                if (lName != null && !lName.equals("")) {
                    if (lName.contains("'"))
                        lName = lName.replace("'", "''");
                }
                String memeberData = "update user set first_name='" + fName + "'"
                        + " , last_name='" + lName + "'"
                        + ", user_name='" + escapeSql(loginTotalDTO.getUname()) + "'"
                        + ", photo_url='" + escapeSql(loginTotalDTO.getImageURL()) + "'"
                        + ", email='" + escapeSql(loginTotalDTO.getEmail()) + "'"
                        + ", phone1='" + escapeSql(loginTotalDTO.getPhone1()) + "'"
                        + ", phone2='" + escapeSql(loginTotalDTO.getPhone2()) + "'"
                        + ", city='" + escapeSql(loginTotalDTO.getCity()) + "'"
                        + ", country='" + escapeSql(loginTotalDTO.getCountry()) + "'"
                        + ", image='" + profilePicBlob + "'"
                        + ", role='member' where user_server_id='" + escapeSql(loginTotalDTO.getUserid()) + "'";

                ApplicationUtil.getInstance().updateQuery(memeberData, context);
                printLog.d("course finder high ", " user infor string " + memeberData);

                //Here responseObject gives the device ID
                String deviceId = loginTotalDTO.getDeviceId();
                printLog.d("course finder high ", "device imei number---------> " + deviceId);

                // The IMEI fetch runs only when BUILD_CONFIG is not 1 and EMAIL_LOGIN is non-zero.
                if(ApplicationConstantBase.BUILD_CONFIG != 1 && ApplicationConstantBase.EMAIL_LOGIN!= 0){
                    printLog.d("course finder high ", " site info IMEI check required ");
                    ApplicationUtil.fetchDeviceIMEI(context);
                } else {
                    printLog.d("course finder high ", " site info IMEI check not required ");
                }

                String getAnalyticRESP = loginTotalDTO.getAnalytic();
                ContentValues configValues = new ContentValues();
                configValues.put("get_analytic", getAnalyticRESP);

                configValues.put("available_build", loginTotalDTO.getApkAvailableVersion());
                configValues.put("available_build_name", loginTotalDTO.getAvailable_build_name());
                configValues.put("gcm_token", loginTotalDTO.getGcmToken());

                configValues.put("device_safe_flag", loginTotalDTO.getDeviceSafeFlag());

                configValues.put("enrolled_courses", loginTotalDTO.getEnrolledCourses());

                configValues.put("enrollment_number", loginTotalDTO.getEnrollmentNumber());
                // Integer.valueOf throws NumberFormatException for a null or non-numeric value.
                // The catch then fires the failed event, but the user-table update above has
                // already been written.
                configValues.put("live_classes_config", Integer.valueOf(loginTotalDTO.getLiveClassConfig()));

                // When BUILD_CONFIG is 0, attendance_time is added. When it is 1,
                // organization_role is added, plus the organization id and image URL if the
                // package check passes.
                if (ApplicationConstant.BUILD_CONFIG == 0) {
                    configValues.put("attendance_time", Integer.valueOf(loginTotalDTO.getStudentAttendanceTime()));
                }

                if (ApplicationConstant.BUILD_CONFIG == 1) {
                    configValues.put("organization_role", loginTotalDTO.getOrganizationRole());

                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        configValues.put("organization_id", loginTotalDTO.getOrganizationId());
                        configValues.put("org_img_url", loginTotalDTO.getOrganizationUrl());
                    }
                }
                MLog.warn("Here-------- image member------" + loginTotalDTO.getUserid() + " Course enrolled" + loginTotalDTO.getEnrolledCourses());
                UserEntity userEntity = new UserEntity();
                userEntity.updateUserSettingParentDataInDB(configValues, loginTotalDTO.getUserid());

                //update gcm token in local table for non parents also
                String gcmToken = loginTotalDTO.getGcmToken();
                userEntity.updateGCMTokenForOtherUser(gcmToken);

                printLog.d("course finder high ", "updated apk a build available on server is coursefinder----> " + loginTotalDTO.getApkAvailableVersion());


                SharedPreferences.Editor mEditor = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
                //Auto update Apk Version of application
                // THis is use to save the online build for the pervious installed  apk
                if (loginTotalDTO.getApkAvailableVersion() != null) {
                    // A non-numeric version throws here after the settings and GCM token are
                    // already saved, so those writes remain when the failed event fires.
                    int intVal = Integer.parseInt(loginTotalDTO.getApkAvailableVersion());
                    mEditor.putInt("available_build", intVal);
                }
                // When the version is null, the editor commits without any new value.
                mEditor.commit();

                //Update Analytic Settings
                ApplicationUtil.ANALYTIC_DATA = loginTotalDTO.getAnalytic();

                //Update Security information
                //Security Mobile No
                String query = "update configuration set value='" + escapeSql(loginTotalDTO.getSecurityMobileNo()) + "' where key='security_mobile_no'";
                ApplicationUtil.getInstance().updateQuery(query, context);

                //Security Password
                query = "update configuration set value='" + escapeSql(loginTotalDTO.getSecurityPasswd()) + "' where key='security_password'";
                ApplicationUtil.getInstance().updateQuery(query, context);

                FileDownLoadAsync fileDown = new FileDownLoadAsync(context, loginTotalDTO.getOrganizationUrl());
                fileDown.execute(new Void[]{null, null, null});

                // Success is reported before the device-safe check, so listeners see success even
                // when logoutApp follows.
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

                String deviceSafeFlag = loginTotalDTO.getDeviceSafeFlag();

                // The flag is compared after trimming, so " 1 " also triggers logout.
                if (deviceSafeFlag != null && deviceSafeFlag.trim().equalsIgnoreCase("1")) {
                    logoutApp();
                }

            } else {
                printLog.d("course finder high ", "login response is null");
                // Reached when the parsed DTO is null or its status is anything other than
                // "success".
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            // iNetworkService is this instance, so the message combines serviceName with this
            // service's own URL.
            workerFailedMessage = serviceName + iNetworkService.getServiceURL();
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    public void logoutApp() {

        // COURSE_FINDER_DONE is preset to true when there is no connection or no course sync, so
        // the wait loop below exits on its first check.
        if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        ApplicationUtil.shutDownSync(context);

        // Login preferences are cleared and a login screen opened only while a token is held. A
        // difference key of 2 selects the conference login fragment; any other value selects the
        // standard login fragment.
        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
            //clear all the data from shared references
            SharedPreferences sharedPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            sharedPref.edit().clear().apply();
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
            }
        }

        // wait until the course finder sync has finished before shutting down the thread pool
        while (true) {
            // The loop spins without sleeping until another thread sets COURSE_FINDER_DONE,
            // blocking the calling thread; if the flag is never set, the method does not return.
            try {
                if (ApplicationConstantBase.COURSE_FINDER_DONE) {
                    printLog.d("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);
                    break;

                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                e.printStackTrace();
            }

        }
        // The thread pool is shut down only after the wait above has ended.
        ThreadManager.getThreadManagerInstance().shutDownThreadPool();

    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        // No leading space is added here, unlike TalbevelSignupService, so the messages join the
        // service name and URL with nothing between them.
        this.serviceURL = serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

}
