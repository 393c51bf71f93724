/*
 * Gets a login token for the current user from the server, stores it, and then starts the
 * follow-up syncs that refresh the local user profile. A run either performs the token request or,
 * once a response is held, parses it. The parsed result writes the token and queues child services
 * for user info, device status, profile picture and site info. Those children report back through
 * the internal network callbacks, where the site-info answer rewrites the user row, member rows,
 * user settings and configuration. Outcomes reach other components only as events on the shared
 * sync event manager.
 */
package com.talbevel.app.sync.syncmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.background.FileDownLoadAsync;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.MemberAssociatedDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.sendingservices.SendDevicePreparedStatusService;
import com.talbevel.app.sync.sendingservices.UpdateUserInfoSyncService;
import com.talbevel.app.sync.sendingservices.UploadUserProfilePictureService;
import com.talbevel.app.threadmanagement.ThreadManager;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A sync worker that runs on a thread and also subscribes to internal network events, so it
 * receives results from the child services it starts. The userIdSelected field links the request
 * phase to every later database update.
 */
public class LoginTokenSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
    /**
     * Null until a request has returned. A non-null value makes the next run parse instead of
     * fetching again.
     */
    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<>();
    /**
     * Defaults to true. createRequestParams overwrites it with the entity DTO when one is set, and
     * it decides whether site info is fetched and handled.
     */
    private boolean isFromUpdateProfile = true;
    /**
     * Rows of non-parent users read while reconciling members. Only column 0, the server user id,
     * is used afterwards.
     */
    private ArrayList<ArrayList<String>> memberList;
    /**
     * Server id of the account the token was requested for. Every user and user_setting update in
     * this class is keyed on it, so it must be set by createRequestParams before any response is
     * handled.
     */
    private String userIdSelected = "";
    /**
     * The manager instance current when this worker was built. saveUserLoginDetail compares it
     * with the current instance to also notify a subscriber that was left on the old one.
     */
    private SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();

    /**
     * Names the worker and service for logs and failure messages, then subscribes this instance to
     * internal network events before any child service can report back.
     */
    public LoginTokenSyncService() {
        this.entityClassName = LoginTokenSyncService.class.getSimpleName();
        this.serviceName = ApplicationConstantBase.GET_USER_TOKEN;
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
        initializeLogger();
    }

    /**
     * Runnable entry point. All work is in processCommand, so each run performs exactly one of the
     * two phases.
     */
    @Override
    public void run() {
        processCommand();
    }

    /**
     * Two phases keyed on responseObj. With no response, it fetches one and reports network
     * success or failure. With a response, it parses the token. Exceptions from either phase store
     * the exception and the service name plus URL, then report a network failure.
     */
    protected void processCommand() {
        try {
            if (this.responseObj != null) {
                MLog.warn("login sycn worker started");
                getTokenFromResponse();
            } else {
                MLog.warn("login sycn worker started for network");
                // The result is kept in the field even when it is null, and only a non-null value
                // switches the next run to parsing.
                this.responseObj = getResponseFromURL();
                MLog.warn("login sycn worker started response received");
                if (this.responseObj == null) {
                    MLog.warn("login sycn worker started response null");
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    MLog.warn("login sycn worker started response not null");
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                }
            }
        } catch (Exception exception) {
            MLog.warn("login sycn worker started exception in catch");
            this.exceptionMessage = exception;
            // The failure text joins the service name and the URL with no separator. For example,
            // a name of "svc" and a URL of "/x" give "svc/x".
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    /**
     * Builds both the request parameter map and the full GET URL. The branch depends on the
     * application difference key, the application bundle and the login mode. It also records which
     * user id later updates target. The map and the URL are built by two separate if-chains that
     * test the same conditions, so a change to one branch must be mirrored in the other.
     */
    @Override
    protected void createRequestParams() {
        // The device IMEI goes into both the map and the URL.
        String devideImei = ApplicationUtil.fetchDeviceIMEI(context);
        printLog.d("login token ", " inside get login detail inside courseLogin webserviceImpl");
        String securityCode = "<SECURITY_CODE>";
        // The timestamp is taken once, so the password and the timestamp parameter sent with it
        // use the same value.
        String timeStamp = "" + ApplicationUtil.getCurrentUnixTime();
        // Only the direct and alternate login branches use this value: the security code followed
        // by the timestamp, passed through ApplicationUtil.getActualString.
        String secutityPasswd = "<SECURITY_CODE>".concat(timeStamp);
        try {
            // The stored password is URL-encoded as UTF-8 before it goes into both the map and the
            // query string. UTF-8 is always supported, so the catch below is not reached in
            // practice.
            String actualPass = URLEncoder.encode(ApplicationUtil.password, "utf-8");
            Map<String, String> inputParaMap = new HashMap();
            // Parent branch: key 3 with a non-empty parent user name and a parent id other than
            // "1". It sends the parent's credentials with appname "parent", and the token is later
            // saved against the parent id.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                inputParaMap.put("username", ApplicationUtil.userNameParent);
                inputParaMap.put("uid", ApplicationUtil.userIdParent);
                inputParaMap.put("appname", "parent");
                inputParaMap.put("password", actualPass);
                userIdSelected = ApplicationUtil.userIdParent;
            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 || ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                if ((ApplicationUtil.checkApplicationBundle(context) == 3) || (ApplicationUtil.checkApplicationBundle(context) == 2)) {
                    inputParaMap.put("username", ApplicationUtil.userName);
                    inputParaMap.put("uid", ApplicationUtil.userId);
                    inputParaMap.put("appname", ApplicationConstant.APP_NAME);
                    inputParaMap.put("password", actualPass);
                    userIdSelected = ApplicationUtil.userId;
                } else {
                    // Alternate login sends an empty user name plus the student code. Otherwise
                    // the separate third-party user name is sent. Both paths still key later
                    // updates on ApplicationUtil.userId.
                    if (ApplicationUtil.ALTERNATE_LOGIN) {
                        inputParaMap.put("username", "");
                        inputParaMap.put("studentcode", ApplicationUtil.kidscode);
                    } else {
                        inputParaMap.put("username", ApplicationUtil.microsoftUserName);
                    }

                    inputParaMap.put("appname", ApplicationConstant.APP_NAME);
                    inputParaMap.put("password", ApplicationUtil.getActualString(secutityPasswd));
                    inputParaMap.put("timestamp",  timeStamp);
                    inputParaMap.put("securitycode", securityCode);
                    userIdSelected = ApplicationUtil.userId;
                }
            } else {
                inputParaMap.put("username", ApplicationUtil.userName);
                inputParaMap.put("uid", ApplicationUtil.userId);
                inputParaMap.put("appname", ApplicationConstant.APP_NAME);
                inputParaMap.put("password", actualPass);
                userIdSelected = ApplicationUtil.userId;
            }
            // Added after every branch, so all requests carry the fixed service name and the IMEI.
            inputParaMap.put("service", "melimutab");
            inputParaMap.put("imei", devideImei);
            // Key 2 takes the last branch of the map chain but gets its own URL with loginType=1,
            // and the map is given the same flag.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                inputParaMap.put("loginType", "1");
                setServiceURL(ApplicationConstantBase.SERVICE_URL + "/login/token.php?username=" + ApplicationUtil
                        .userName + "&password=" + actualPass + "&service=melimutab&uid=" + ApplicationUtil.userId + "&imei="
                        + devideImei + "&appname=" + ApplicationConstant.APP_NAME + "&loginType=1");
            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent
                    .isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                setServiceURL(ApplicationConstantBase.SERVICE_URL + "/login/token.php?username=" + ApplicationUtil
                        .userNameParent + "&password=" + actualPass + "&service=melimutab&uid=" + ApplicationUtil.userIdParent + "&imei=" + devideImei + "&appname=parent");
            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4 || ApplicationUtil
                    .checkApplicationDifferenceKey(context) == 5) {
                if ((ApplicationUtil.checkApplicationBundle(context) == 3) || (ApplicationUtil.checkApplicationBundle(context) == 2)) {
                    setServiceURL(ApplicationConstantBase.SERVICE_URL + "/login/token.php?username=" + ApplicationUtil
                            .userName + "&password=" + actualPass + "&service=melimutab&uid=" + ApplicationUtil.userId + "&imei="
                            + devideImei + "&appname=" + ApplicationConstant.APP_NAME);
                } else {
                    if (ApplicationUtil.ALTERNATE_LOGIN) {
                        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/login/token_directlogin.php" + "?username=" + ""
                                + "&password=" + ApplicationUtil.getActualString(secutityPasswd) + "&service=melimutab" + "&timestamp="
                                + timeStamp + "&imei=" + devideImei
                                + "&appname=" + ApplicationConstant.APP_NAME + "&securitycode=" + securityCode + "&studentcode="
                                + ApplicationUtil.kidscode);
                    } else {
                        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/login/token_o365.php" + "?username=" + ApplicationUtil.microsoftUserName
                                + "&password=" + ApplicationUtil.getActualString(secutityPasswd) + "&service=melimutab" + "&timestamp="
                                + timeStamp + "&imei=" + devideImei
                                + "&appname=" + ApplicationConstant.APP_NAME + "&securitycode=" + securityCode);
                    }

                }
            } else {
                setServiceURL(ApplicationConstantBase.SERVICE_URL + "/login/token.php?username=" + ApplicationUtil.userName + "&password=" + actualPass + "&service=melimutab&uid=" + ApplicationUtil.userId + "&imei=" + devideImei + "&appname=" + ApplicationConstant.APP_NAME);
            }
            // The map is handed over after the URL is set, even though the request itself is sent
            // as a GET URL.
            setInputParameters(inputParaMap);
            // The entity DTO, when present, must be a Boolean. Any other type throws
            // ClassCastException out of this method, because only UnsupportedEncodingException is
            // caught here.
            if (getEntityDTO() != null) {
                isFromUpdateProfile = (Boolean) getEntityDTO();
            }
        } catch (UnsupportedEncodingException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Parses the token response. On success it saves the token, then reads the user row to decide
     * which child services to start. Only the success path returns early. Every other path ends in
     * a worker-failed event, including an empty user lookup and any exception.
     */
    public void getTokenFromResponse() {
        try {
            // The held HTTP response is turned into a LoginDTO. The status is read on the next
            // line, so a null DTO or status throws there and goes to the catch.
            LoginDTO token = JSONFactory.getInstance().parseCourseLoginResponse((HTTPResponseDTO) this.responseObj);
            MLog.warn("login token  status response========" + token.getStatus());
            // Only the exact, case-sensitive status "success" counts. Any other value falls
            // through to the worker-failed event after this block.
            if (token != null && token.getStatus().equals("success")) {
                MLog.warn("login token inside service succes");
                ApplicationUtil.accessToken = token.getToken();
                ContentValues initialValues = new ContentValues();
                initialValues.put("token", token.getToken());
                // The token is kept both in the global field used by later requests and in
                // user_setting for the selected user. The where clause builds in userIdSelected by
                // string concatenation.
                ApplicationUtil.getInstance().updateDataInDB("user_setting", initialValues, context, " user_id ='" + userIdSelected + "'", null);

                LoginDTO loginDTO = new LoginDTO();

                int currentApkVersion = ApplicationUtil.getCurrentIntsallVersion(context);
                printLog.d("course finder high ", "current apk version----> 0 " + currentApkVersion);
                // Reads three flags for the selected user: whether local edits must be uploaded,
                // the stored device-prepared status, and whether that status still needs sending.
                ArrayList<ArrayList<String>> user = ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"server_update_flag", "device_prepared_final_status", "device_prepare_issync"}, "user_server_id='" + userIdSelected + "'", context);
                if (user == null || user.size() <= 0) {
                    MLog.warn("login token inside user detail size is not 1");
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                    return;
                }
                MLog.warn("login token inside if user details size is greater than 1");
                String isUserUpdate = "0";
                String deviceStatusFinal = "";
                String deviceStatusFlag = "";

                // If several rows match, the loop keeps only the last row's values. With one row,
                // index 0 is the update flag, 1 the status and 2 the pending flag.
                for (int i = 0; i < user.size(); i++) {
                    ArrayList<String> userItem = user.get(i);
                    isUserUpdate = userItem.get(0);
                    deviceStatusFinal = userItem.get(1);
                    deviceStatusFlag = userItem.get(2);
                }

                INetworkService syncService;
                // A flag of "1" means local profile changes are waiting. The update service is
                // started as an internal network hit, so its result returns to
                // internalNetworkSucceed, which resets the flag to 0.
                if (isUserUpdate != null && isUserUpdate.trim().equals("1")) {
                    syncService = SyncManager.getSyncManagerInstance().getSyncInstance(UpdateUserInfoSyncService.class);
                    if (syncService != null) {
                        syncService.setContext(getContext());
                        syncService.setInput();
                    }

                    // The event is fired even when the factory returned null, so the service is
                    // not configured in that case.
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(syncService);
                }

                // Only "y" triggers a send. internalNetworkSucceed sets the flag to "n" after the
                // server accepts it, which stops a resend on the next token refresh.
                if (deviceStatusFlag != null && deviceStatusFlag.equals("y")) {
                    sendDevicePreparedStatusToServer(loginDTO, deviceStatusFinal);
                }

                try {
                    UserEntity userEntity = new UserEntity();
                    // The picture upload is fired as an ordinary network service, not an internal
                    // one, so its result does not come back through this worker's callbacks. Any
                    // failure here is only logged and does not stop the site-info step.
                    String imageFlag = userEntity.getUserData("image_updated_flag");
                    if (imageFlag != null && imageFlag.equals("1")) {
                        syncService = SyncManager.getSyncManagerInstance().getSyncInstance(UploadUserProfilePictureService.class);
                        if (syncService != null) {
                            syncService.setContext(context);
                            syncService.setInput();
                        }

                        // As above, a null service is still passed to the event manager.
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
                    } else {
                        MLog.warn("user profile picture is not udpate so do not execute");
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

                // Site info is requested only when isFromUpdateProfile is true, and only then does
                // internalNetworkSucceed act on its answer.
                if (isFromUpdateProfile) {
                    MLog.warn("login token inside isFromUpdate profile " + this.isFromUpdateProfile);
                    syncService = SyncManager.getSyncManagerInstance().getSyncInstance(LoginDetailSyncService.class);
                    if (syncService != null) {
                        String id;
                        // Uses the same parent test as createRequestParams. It loads the parent
                        // token from settings into a separate global and tags the service with
                        // module type "parent", so the site info is fetched for the parent id.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
                            try {
                                UserEntity userEntity = new UserEntity(context);
                                ApplicationUtil.accessTokenParent = userEntity.getUserSettings("token", ApplicationUtil.userIdParent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ApplicationUtil.loggerInfo(ex);
                            }

                            id = ApplicationUtil.userIdParent;
                            // Set only in the parent branch. Other branches leave the service's
                            // module type unchanged.
                            syncService.setModuleType("parent");
                        } else {
                            id = ApplicationUtil.userId;
                        }

                        syncService.setEntityID(id);
                        syncService.setContext(getContext());
                        syncService.setInput();
                    }

                    // a sync that ended since this call was made replaced the event manager: take the site info there
                    SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(syncService);
                } else {
                    MLog.warn("login token inside isFromUpdate profile " + this.isFromUpdateProfile);
                }

                // Returns so that the worker-failed event below only fires for non-success
                // responses. Success of this worker is reported later, from saveUserLoginDetail.
                return;
            }

            MLog.warn("login token inside else main");
            // Reached when the parse gives a status other than "success".
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        } catch (Exception ex) {
            MLog.warn("login sycn worker started inside exception");
            this.exceptionMessage = ex;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    /**
     * Forwards to the queue only the three child services this worker starts: site info, user
     * update and device-prepared status. Requests from any other service are ignored.
     */
    @Override
    public void startInternalNetworkHit(INetworkService service) {
        // The site info is started and taken only by an instance that asks for it (isFromUpdateProfile)
        if (service.getServiceName() != null && ((isFromUpdateProfile && service.getServiceName().equals("talbevel_webservice_get_siteinfo")) || service.getServiceName().equals("local_melimucourse_update_user")
                || service.getServiceName().equals(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS))) {
            SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(service);
        }
    }

    /**
     * Routes a child's answer by service name. Synchronized, so answers from several children are
     * handled one at a time on this instance. An exception while handling any of them is reported
     * as an internal network failure of that child.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        try {
            if (isFromUpdateProfile && service.getServiceName() != null && service.getServiceName().equals("talbevel_webservice_get_siteinfo")) {
                this.saveUserLoginDetail((LoginDTO) service.getServiceResponse(), service);
            } else if (service.getServiceName() != null && service.getServiceName().equals("local_melimucourse_update_user")) {
                LoginDTO loginDTO = (LoginDTO) service.getServiceResponse();
                if (loginDTO != null) {
                    printLog.d("login user update ", "service response msg is----> " + loginDTO.getServiceResponseMsg());
                    if (loginDTO.getServiceResponseMsg().equalsIgnoreCase("success")) {
                        ContentValues cv = new ContentValues();
                        printLog.d("course finder high ", "user id to  " + ApplicationUtil.userId);
                        // The server accepted the upload, so the pending-edit flag is cleared.
                        // This keeps getTokenFromResponse from starting the update service again.
                        cv.put("server_update_flag", 0);

                        // A value of 1 signals that the edit awaits admin approval. The approval
                        // notice is shown on every app key except 3.
                        if (loginDTO.getProfileupdateapproval() == 1
                                && ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
                            generateNotification(context);
                        }

                        ApplicationUtil.getInstance().updateUserProfile("user", cv, context, "user_server_id='" + userIdSelected + "'", null);

                        ApplicationUtil.CENTRAL_LOGIN_TYPE = new UserEntity().getConfigurationInfo("central_server_login_type");

                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", loginDTO.getEmail());
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", loginDTO.getUname());
                        }
                    }
                }
            } else if (service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS)) {
                // For this service the response is a plain String, not a LoginDTO. Only "success",
                // in any case, marks the status as sent.
                String loginDTO = (String) service.getServiceResponse();
                if (loginDTO != null) {
                    printLog.d("login token finder high ", "send device service response msg is----> " + loginDTO);
                    if (loginDTO.equalsIgnoreCase("success")) {
                        ContentValues cv = new ContentValues();
                        cv.put("device_prepare_issync", "n");
                        ApplicationUtil.getInstance().updateUserProfile("user", cv, context, "user_server_id='" + userIdSelected + "'", null);
                    }
                }
            }
        } catch (Exception exception) {
            // The message is taken from the child, not from this worker, so it names the service
            // whose answer could not be handled.
            this.networkFailedMessage = service.getServiceName() + service.getServiceURL();
            this.exceptionMessage = exception;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(service);
        }

    }

    /**
     * Applies the site-info answer. It refreshes the token and user name, rewrites the user row,
     * reconciles member accounts, saves user settings and configuration values, then reports
     * worker success and may log out. A missing DTO or non-success status reports worker failure.
     * Exceptions are logged and also reported as worker failure.
     */
    private void saveUserLoginDetail(LoginDTO loginDTO, INetworkService service) {
        try {
            // getStatus is compared case-sensitively. A null status throws and lands in the catch
            // at the end.
            if (loginDTO != null && loginDTO.getStatus().equals("success")) {
                printLog.d("course finder high ", "update user access token in coursefinder");
                // An empty or missing token keeps the token that getTokenFromResponse already
                // stored.
                if (loginDTO.getToken() != null && !loginDTO.getToken().equals("")) {
                    ApplicationUtil.accessToken = loginDTO.getToken();
                }
                printLog.d("course finder high ", "user email 2 " + loginDTO.getEmail());
                printLog.d("course finder high ", "username form server  " + loginDTO.getUname());

                // When the server says the user changed, the user name becomes the server user
                // name when EMAIL_LOGIN is 1 and the email otherwise. The server user name is also
                // saved as last_logout_username.
                if (loginDTO.isUserUpdated()) {
                    if (ApplicationConstant.EMAIL_LOGIN == 1) {
                        ApplicationUtil.userName = loginDTO.getUname();
                        ApplicationUtil.CENTRAL_LOGIN_TYPE = new UserEntity().getConfigurationInfo("central_server_login_type");

                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", loginDTO.getEmail());
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", loginDTO.getEnrollmentNumber());
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", loginDTO.getUname());
                        }
                    } else {
                        ApplicationUtil.userName = loginDTO.getEmail();
                    }
                    System.out.println("update last login in coursefinder high frequency---> " + loginDTO.getUname() + " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + loginDTO.getUname());

                    ContentValues cv = new ContentValues();
                    // The ContentValues is written to configuration right away. The later puts
                    // into cv below happen after that write.
                    cv.put("value", loginDTO.getUname());
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(cv, "last_logout_username");

                    ApplicationUtil.CENTRAL_LOGIN_TYPE = userEntity.getConfigurationInfo("central_server_login_type");
                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                        ContentValues contentValues = new ContentValues();
                        cv.put("value", loginDTO.getEmail());
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                        ContentValues contentValues = new ContentValues();
                        cv.put("value", loginDTO.getEnrollmentNumber());
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                        ContentValues contentValues = new ContentValues();
                        cv.put("value", loginDTO.getUname());
                    }
                }

                // Stays null if the image download throws, and the update query below is still
                // built.
                byte[] streamArr = null;

                try {
                    if (ApplicationConstant.EMAIL_LOGIN == 1) {
                        ApplicationUtil.userName = loginDTO.getUname();
                    } else {
                        ApplicationUtil.userName = loginDTO.getEmail();
                    }

                    ApplicationUtil.CENTRAL_LOGIN_TYPE = new UserEntity().getConfigurationInfo("central_server_login_type");
                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("value", loginDTO.getEmail());
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("value", loginDTO.getEnrollmentNumber());
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("value", loginDTO.getUname());
                    }

                    MLog.warn("Here-------- image url------" + loginDTO.getUserid() + loginDTO.getFname() + " -" + loginDTO.getImageURL());
                    // The access token is appended as a query parameter, so the image request uses
                    // the token refreshed above.
                    streamArr = ApplicationUtil.decodeImg(loginDTO.getImageURL() + "?token=" + ApplicationUtil.accessToken, loginDTO.getUserid());
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }

                // Names are escaped here by doubling single quotes, as escapeSqlValue does,
                // because they are concatenated into the SQL below without it. A null name stays
                // null and is written as the text "null".
                String firstname_ = loginDTO.getFname();
                if (firstname_ != null && !firstname_.equals(""))
                    firstname_ = firstname_.replace("'", "''");

                String lastname_ = loginDTO.getLname();
                if (lastname_ != null && !lastname_.equals(""))
                    lastname_ = lastname_.replace("'", "''");

                String q = "";
                // BUILD_CONFIG 1 also writes walletBalance and currency. EMAIL_LOGIN picks the
                // server user name or the email for user_name. All query variants key the row on
                // the server's user id, not on userIdSelected.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                    if (ApplicationConstant.EMAIL_LOGIN == 1) {

                        q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                "', user_name='" + escapeSqlValue(loginDTO.getUname()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole())+"', walletBalance='" + escapeSqlValue(loginDTO.getCurrentBalance())
                                +"', currency='" + escapeSqlValue(loginDTO.getCurrency()) + "' where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                    } else {
                        q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                "', user_name='" + escapeSqlValue(loginDTO.getEmail()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole())+"', walletBalance='" + escapeSqlValue(loginDTO.getCurrentBalance())
                                +"', currency='" + escapeSqlValue(loginDTO.getCurrency()) + "' where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                    }
                } else {
                    // In the other build, only EMAIL_LOGIN 1 goes through member reconciliation,
                    // and the non-email branch also writes groups.
                    if (ApplicationConstant.EMAIL_LOGIN != 1) {
                        q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                "', user_name='" + escapeSqlValue(loginDTO.getEmail()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole())+"'" + " , groups='" + escapeSqlValue(loginDTO.getGroups()) + "'" +
                                " where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                    } else {
                        // Collects the server ids of every local non-parent user, but only under
                        // key 3. For other keys the list stays empty and the server member list is
                        // saved as is.
                        ArrayList<String> memberValue = new ArrayList<>();
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                            memberList = ApplicationUtil.getInstance().selectListFromQuery("select user_server_id,first_name, last_name, photo_url,image from user where role!='parent'", context);
                            if (memberList != null && !memberList.isEmpty()) {
                                for (int i = 0; i < memberList.size(); i++) {
                                    memberValue.add(memberList.get(i).get(0));
                                }
                            }
                        }

                        // Example: local members 10 and 11, server members 11 and 12. In the loop,
                        // 10 has no match and is deleted, and 11 is saved again. The loop after it
                        // adds 12, because 12 is not among the local ids.
                        boolean membersFound = false;
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && memberValue.size() > 0) {
                            // keep members still sent by the server, drop the others
                            for (int j = 0; j < memberValue.size(); j++) {
                                // When the server sends no members, membersFound stays false for
                                // every local id, so all local members are deleted.
                                if (loginDTO.getMemberList() != null && loginDTO.getMemberList().size() > 0) {
                                    membersFound = false;
                                    for (int i = 0; i < loginDTO.getMemberList().size(); i++) {
                                        if ((String.valueOf(loginDTO.getMemberList().get(i).getUserid())).equalsIgnoreCase(memberValue.get(j))) {
                                            MemberAssociatedDTO memberList = loginDTO.getMemberList().get(i);
                                            UserEntity userEntity = new UserEntity();
                                            ContentValues memberInfo = new ContentValues();
                                            memberInfo.put("user_server_id", memberList.getUserid());
                                            memberInfo.put("role", "member");
                                            memberInfo.put("first_name", memberList.getFirstName());
                                            userEntity.saveUserDataInDB(memberInfo, memberList.getUserid());
                                            ContentValues settingsValue = new ContentValues();
                                            settingsValue.put("user_id", memberList.getUserid());
                                            settingsValue.put("token", memberList.getToken());
                                            userEntity.saveUserSettingDataInDB(settingsValue, memberList.getUserid());
                                            membersFound = true;
                                        }
                                    }

                                    // This query is rebuilt on each loop pass with the same
                                    // values. With a server member list it leaves out groups, and
                                    // without one it includes groups.
                                    q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                            "', user_name='" + escapeSqlValue(loginDTO.getUname()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                            "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                            "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole()) + "' where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                                } else {
                                    q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                            "', user_name='" + escapeSqlValue(loginDTO.getUname()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                            "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                            "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole()) +
                                            "' , groups='" + escapeSqlValue(loginDTO.getGroups()) + "'" + " where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                                }

                                // Deletion runs after the inner loop, so a local id matched by any
                                // server entry is kept.
                                if (!membersFound) {
                                    deleteMember(memberValue.get(j));
                                }
                            }
                            // Covers server members that were not already local, writing both a
                            // member user row and a settings row with that member's token.
                            if (loginDTO.getMemberList() != null) {
                                for (int k = 0; k < loginDTO.getMemberList().size(); k++) {
                                    MemberAssociatedDTO memberList = loginDTO.getMemberList().get(k);
                                    if (!memberValue.contains(String.valueOf(memberList.getUserid()))) {
                                        UserEntity userEntity = new UserEntity();
                                        ContentValues memberInfo = new ContentValues();
                                        memberInfo.put("user_server_id", memberList.getUserid());
                                        memberInfo.put("role", "member");
                                        memberInfo.put("first_name", memberList.getFirstName());
                                        userEntity.saveUserDataInDB(memberInfo, memberList.getUserid());
                                        ContentValues settingsValue = new ContentValues();
                                        settingsValue.put("user_id", memberList.getUserid());
                                        settingsValue.put("token", memberList.getToken());
                                        userEntity.saveUserSettingDataInDB(settingsValue, memberList.getUserid());
                                    }
                                }
                            }
                        } else if (loginDTO.getMemberList() != null && loginDTO.getMemberList().size() > 0) {
                            // No local members to reconcile, so every server member is saved,
                            // using the same writes as above.
                            for (int k = 0; k < loginDTO.getMemberList().size(); k++) {
                                MemberAssociatedDTO memberList = loginDTO.getMemberList().get(k);
                                UserEntity userEntity = new UserEntity();
                                ContentValues memberInfo = new ContentValues();
                                memberInfo.put("user_server_id", memberList.getUserid());
                                memberInfo.put("role", "member");
                                memberInfo.put("first_name", memberList.getFirstName());
                                userEntity.saveUserDataInDB(memberInfo, memberList.getUserid());
                                ContentValues settingsValue = new ContentValues();
                                settingsValue.put("user_id", memberList.getUserid());
                                settingsValue.put("token", memberList.getToken());
                                userEntity.saveUserSettingDataInDB(settingsValue, memberList.getUserid());
                            }

                            q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                    "', user_name='" + escapeSqlValue(loginDTO.getUname()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                    "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                    "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole()) + "' where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                        } else {
                            // No members at all, so the query includes groups as in the non-email
                            // branch.
                            q = "update user set first_name='" + firstname_ + "' , last_name='" + lastname_ +
                                    "', user_name='" + escapeSqlValue(loginDTO.getUname()) + "', photo_url='" + escapeSqlValue(loginDTO.getImageURL()) + "', email='" + escapeSqlValue(loginDTO.getEmail()) +
                                    "', phone1='" + escapeSqlValue(loginDTO.getPhone1()) + "', phone2='" + escapeSqlValue(loginDTO.getPhone2()) + "', city='" + escapeSqlValue(loginDTO.getCity()) +
                                    "', country='" + escapeSqlValue(loginDTO.getCountry()) + "', image='" + streamArr + "', role='" + escapeSqlValue(loginDTO.getRole()) +
                                    "' , groups='" + escapeSqlValue(loginDTO.getGroups()) + "'" + " where user_server_id='" + escapeSqlValue(loginDTO.getUserid()) + "'";
                        }
                    }
                }
                // Exactly one query variant has been chosen by now. q is only empty if no branch
                // assigned it, which the if/else chains above rule out.
                ApplicationUtil.getInstance().updateQuery(q, context);
                printLog.d("course finder high ", " user infor string " + q);
                String deviceId = loginDTO.getDeviceId();
                printLog.d("course finder high ", "device imei number---------> " + deviceId);
                if (ApplicationConstantBase.BUILD_CONFIG != 1 && ApplicationConstantBase.EMAIL_LOGIN != 0) {
                    printLog.d("course finder high ", " site info IMEI check required ");
                    ApplicationUtil.fetchDeviceIMEI(context);
                } else {
                    printLog.d("course finder high ", " site info IMEI check not required ");
                }
                // Server flags and build info go into the user's settings row, keyed on the server
                // user id.
                String analyticFlg = loginDTO.getAnalytic();
                ContentValues userSetting = new ContentValues();
                userSetting.put("get_analytic", analyticFlg);
                userSetting.put("available_build", loginDTO.getApkAvailableVersion());
                userSetting.put("available_build_name", loginDTO.getAvailable_build_name());
                userSetting.put("gcm_token", loginDTO.getGcmToken());
                userSetting.put("device_safe_flag", loginDTO.getDeviceSafeFlag());
                userSetting.put("enrolled_courses", loginDTO.getEnrolledCourses());
                userSetting.put("enrollment_number", loginDTO.getEnrollmentNumber());
                userSetting.put("live_classes_config", loginDTO.getLiveClassConfig());

                // Which extra settings are saved depends on BUILD_CONFIG: attendance time only for
                // 0, organization role only for 1, and the organization id and image URL only when
                // the package check also passes.
                if (ApplicationConstant.BUILD_CONFIG == 0) {
                    userSetting.put("attendance_time", loginDTO.getStudentAttendanceTime());
                }

                if (ApplicationConstant.BUILD_CONFIG == 1) {
                    userSetting.put("organization_role", loginDTO.getOrganizationRole());
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        userSetting.put("organization_id", loginDTO.getOrganizationId());
                        userSetting.put("org_img_url", loginDTO.getOrganizationUrl());
                    }
                }

                UserEntity userEntity = new UserEntity();
                userEntity.updateUserSettingDataInDB(userSetting, loginDTO.getUserid());
                userEntity.updateGCMTokenForOtherUser(loginDTO.getGcmToken());
                printLog.d("course finder high ", "updated apk a build available on server is coursefinder----> " + loginDTO.getApkAvailableVersion());
                // The available build is also kept in shared preferences as an int. A non-numeric
                // value makes parseInt throw, which goes to the catch and reports worker failure
                // even though the user row is already updated.
                SharedPreferences.Editor pref = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
                if (loginDTO.getApkAvailableVersion() != null) {
                    pref.putInt("available_build", Integer.parseInt(loginDTO.getApkAvailableVersion()));
                }
                pref.commit();
                ApplicationUtil.ANALYTIC_DATA = loginDTO.getAnalytic();
                // Security values are written into configuration rows by key, with single quotes
                // escaped.
                q = "update configuration set value='" + escapeSqlValue(loginDTO.getSecurityMobileNo()) + "' where key='security_mobile_no'";
                ApplicationUtil.getInstance().updateQuery(q, context);
                q = "update configuration set value='" + escapeSqlValue(loginDTO.getSecurityPasswd()) + "' where key='security_password'";
                ApplicationUtil.getInstance().updateQuery(q, context);
                // Unsubscribes before firing success, so later internal events no longer reach
                // this worker once its work is done.
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                // Starts a background download of the organization URL. Its outcome does not
                // affect the success event below.
                FileDownLoadAsync fileDownLoadAsync = new FileDownLoadAsync(context, loginDTO.getOrganizationUrl());
                fileDownLoadAsync.execute(null, null, null);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                // the profile screen waits for this answer on the event manager it subscribed to with this call,
                // which a sync that ended meanwhile replaced
                if ("editprofile".equals(getWorkerModuleType()) && syncEventManager != SyncEventManager.getSyncEventManagerInstance()) {
                    syncEventManager.fireEventWorkerSucceed(this);
                }

                // A safe-device flag of "1", ignoring case and surrounding spaces, logs the user
                // out right after success has been reported.
                String isSafeDevice = loginDTO.getDeviceSafeFlag();
                if (isSafeDevice != null && isSafeDevice.trim().equalsIgnoreCase("1")) {
                    logoutApp();
                }

                return;
            }

            printLog.d("course finder high ", "login response is null");
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
            // Uses the site-info service's URL, so the message points at the request whose answer
            // failed.
            this.workerFailedMessage = this.serviceName + service.getServiceURL();
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    /**
     * Deletes the member from both tables, matching user_server_id in user and user_id in
     * user_setting.
     */
    private void deleteMember(String userId) {
        //Remove user and associated data
        ApplicationUtil.getInstance().deleteRowInTable("user", " where user_server_id='" + escapeSqlValue(userId) + "'", getContext());
        ApplicationUtil.getInstance().deleteRowInTable("user_setting", " where user_id='" + escapeSqlValue(userId) + "'", getContext());
    }

    /**
     * Doubles every single quote so a value can sit inside a quoted SQL literal. For example,
     * O'Neil becomes O''Neil. A null value becomes the text "null", because String.valueOf is
     * given an Object.
     */
    private static String escapeSqlValue(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Ignores the id. The target user comes from the global user fields chosen in
     * createRequestParams.
     */
    @Override
    public void setEntityID(String entityId) {
    }

    /**
     * Any failure of a child service counts as a failure of this worker. The failure message joins
     * this worker's service name with the child's URL.
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {
        this.networkFailedMessage = serviceName + service.getServiceURL();
        SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
        if (syncEventManager != null) {
            syncEventManager.fireEventWorkerFailed(this);
        }

    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
    }

    /**
     * This worker keeps no response object for callers; its result is reported only through
     * events.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void updateFileProgress(INetworkService service, boolean progress) {
    }


    /**
     * Expects the stored status as "flag|||time". For "done|||1234", the flag is "done" and the
     * time is "1234". The flag goes on the DTO and the time goes to the sending service.
     */
    public void sendDevicePreparedStatusToServer(LoginDTO loginDTO, String devicePreaparedStatus) {
        try {
            // Without the separator, nothing is sent and the pending flag stays "y", so the next
            // token refresh tries again.
            if (devicePreaparedStatus.contains("|||")) {
                // The pipes are escaped because split takes a regex. A value like "y|||" loses its
                // empty trailing part and yields one element, so reading index 1 throws and the
                // catch reports worker failure.
                String[] splited = devicePreaparedStatus.split("\\|\\|\\|");
                String deviceStatusFlag = splited[0];
                String currentTime = splited[1];

                // The DTO passed in is the empty one created in getTokenFromResponse, so this flag
                // is its only set field.
                loginDTO.setDevicePreaparedStatus(deviceStatusFlag);

                INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(SendDevicePreparedStatusService.class);
                if (syncService != null) {
                    syncService.setEntityDTO(loginDTO);
                    syncService.setEntityTime(currentTime);
                    syncService.setContext(getContext());
                    syncService.setInput();
                }

                // Fired as an internal hit, so the answer returns to internalNetworkSucceed under
                // SEND_DEVICE_PREPARED_STATUS.
                SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(syncService);
            } else {
                printLog.d("course finder high ", "send device prepared status is not in proper format");
            }
        } catch (Exception exception) {
            this.exceptionMessage = exception;
            this.workerFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    @Override
    public void setModuleType(String moduleType) {
        super.setModuleType(moduleType);
    }

    @Override
    public void setEntityDTO(Object entityDTO) {
        this.entityDTO = entityDTO;
    }

    @Override
    public Object getEntityDTO() {
        return entityDTO;
    }


    // mark the course finder as done when offline or when course sync is off,
    // show the login screen if logged in,
    // then wait for the course finder before shutting down the sync threads
    public void logoutApp() {

        // Both checks only set the flag to true. When it is already true, or either case applies,
        // the wait loop below ends right away.
        if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        // Sync is shut down before the login prefs are cleared and the login screen is opened.
        ApplicationUtil.shutDownSync(context);
        // The prefs are cleared and the screen changes only when an access token is held. With no
        // token, the method skips straight to the wait.
        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
            // clear user login prefs
            context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                    .edit().clear().apply();

            // App key 2 opens its own login fragment, and every other key opens the standard login
            // screen.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
            }
        }

        // Spins without sleeping until COURSE_FINDER_DONE becomes true. Exceptions inside the loop
        // are logged and the loop goes on.
        while (true) {
            try {
                if (!ApplicationConstantBase.COURSE_FINDER_DONE)
                    continue;
                printLog.d("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                e.printStackTrace();
                continue;
            }

            // Runs once, after the flag is seen as true, and then leaves the loop.
            ThreadManager.getThreadManagerInstance().shutDownThreadPool();
            break;
        }
    }


    /**
     * Posts a notice saying the profile change awaits admin approval. Tapping it opens Home with
     * the edit_profile fragment. On Android O and later the channel is created and used, and the
     * notification manager is handed to ApplicationUtil afterwards.
     */
    public void generateNotification(Context context) {
        MLog.warn("apk generate notification update service");
        //Define intent to be fired when a user click notification
        Intent notifIntent = new Intent(context, Home.class);
        Bundle bundle = new Bundle();

        // Home receives the fragment to show through this bundle extra.
        String fragmentname = "edit_profile";
        bundle.putString("fragmentname", fragmentname);

        //Add bundle extras to intent
        notifIntent.putExtras(bundle);

        System.currentTimeMillis();
        // The flags start Home in a new task and clear any existing one, so the notice opens a
        // fresh Home.
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed request code and FLAG_ONE_SHOT are used, so the pending intent can be sent once.
        // The same number serves as the notification id below.
        PendingIntent pIntent = PendingIntent.getActivity(context, 121212134, notifIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationChannel mChannel;
        NotificationCompat.Builder mBuilder;

        // Channels exist only from Android O. Below that, the builder has no channel and mChannel
        // stays null. It is only used under the same version check later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
            mChannel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, importance);
            mBuilder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
            mChannel = null;
        }

        mBuilder.setContentTitle(ApplicationConstant.APPLICATION_LABEL_NAME);
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.admin_approval)));
        mBuilder.setContentText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.admin_approval));

        // set sound to notification
        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + File.separator + R.raw.msg));
        mBuilder.setContentIntent(pIntent);

        // From Lollipop onward, the transparent icon is used as both the small and large icon.
        // Older versions get the plain notification icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bm = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification_transparant);
            mBuilder.setSmallIcon(R.drawable.notification_transparant).setLargeIcon(bm);
        } else {
            mBuilder.setSmallIcon(R.drawable.notification);
        }


        // The channel is registered just before posting, so the builder's channel id refers to an
        // existing channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(mChannel);
        }

        // A fixed id means a newer approval notice replaces an earlier one instead of stacking.
        notificationManager.notify(121212134, mBuilder.build());
        // The manager is handed to ApplicationUtil after posting, so other code can act on the
        // posted notice.
        ApplicationUtil.getInstance().setNotificationUpdateInstance(notificationManager);
        MLog.warn("apk generate notification ends");
    }





}
