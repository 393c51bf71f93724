/*
 * Checks a user against a central server, loads the university's menu and label JSON files through
 * GetCommonJsonService, and stores the university details when the server copy is newer.
 * createRequestParams builds a multipart body from the entity DTO. The first processCommand call
 * uploads it and fires network-succeed, and a later call, with responseObj already set, passes the
 * reply to parseValue. parseValue picks the file paths by app type, subscribes to internal network
 * events and starts the menu load. internalNetworkSucceed then chains from menu to label and hands
 * off to parseAllUniversityResponse, which either saves and downloads logos or reports the parsed
 * DTO.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.background.DownloadUniversityLogo;
import com.talbevel.app.bean.CentralUniversityLogoImage;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class UserCentralSeverAuthenticationService extends SyncBaseActivity implements Runnable,
        OnTaskCompleted, ISyncInternalNetworkSubscriber {

    /**
     * Starts as the entity DTO with the user fields to check. parseValue replaces it with the
     * parsed server reply, each menu and label parse updates it, and this same object is what gets
     * reported as the service response.
     */
    public UniversityDetailMainDTO centralUserDTO;
    /**
     * Upload reply. While it is null, processCommand uploads rather than parses.
     */
    private Object responseObj = null;
    private Object responseMenu, responseLabel;
    /**
     * Menu and label file paths chosen in parseValue. internalNetworkSucceed tells the two loads
     * apart by checking whether the finished service URL contains one of them.
     */
    private String typeMenuService, typeLabelService;

    /**
     * Constructor that sets up the service name.
     * <p/>
     */

    public UserCentralSeverAuthenticationService() {
        entityClassName = UserCentralSeverAuthenticationService.class
                .getSimpleName();
        serviceName = "https://central.lms.example/check_central_user.php";

        initializeLogger();
        setIsPrior(true);
    }

    protected void processCommand() {
        try {

            if (responseObj != null) {

                parseValue(responseObj);
            } else

            {
                responseObj = getUploadONServer();

                if (responseObj == null) {

                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {

                    // This success only records the reply. Parsing happens on a later
                    // processCommand call, once responseObj is non-null.
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);

                }

            }
        } catch (Exception e) {

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);


        }

    }

    /**
     * This method parses the response received from server and starts
     * loading the menu JSON for the university.
     *
     * @param object the response from the server.
     * @throws Exception the exception that might be thrown.
     */
    private void parseValue(Object object) throws Exception {
        try {

            centralUserDTO = JSONFactory.getInstance().parseUserUniversityDataLabelMenu(object, context);
            typeMenuService = "/local/mobile_files/json/student_menu.json";
            typeLabelService = "/local/mobile_files/json/student_label.json";
            INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(
                    GetCommonJsonService.class);
            if (networkService != null) {
                // The app type key decides the files. Key 2 gets the community menu and label, and
                // key 3 gets the parent menu. Otherwise the teacher menu is used when
                // checkApplicationPackage is true, else the student menu. Every case except key 2
                // uses the student label.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        typeMenuService = "/local/mobile_files/json/parent_menu.json";
                        typeLabelService = "/local/mobile_files/json/student_label.json";
                    } else if (ApplicationUtil.checkApplicationPackage(context)) {
                        typeMenuService = "/local/mobile_files/json/teacher_menu.json";
                        typeLabelService = "/local/mobile_files/json/student_label.json";
                    } else {
                        typeMenuService = "/local/mobile_files/json/student_menu.json";
                        typeLabelService = "/local/mobile_files/json/student_label.json";
                    }
                } else {
                    typeMenuService = "/local/mobile_files/json/community_menu.json";
                    typeLabelService = "/local/mobile_files/json/community_label.json";
                }
                // The file path goes in as the entity id, and the device base URL plus the
                // university short name goes in as the course id. setInput is called only after
                // all values are set.
                networkService.setEntityID(typeMenuService);
                networkService.setCourseID("https://central.portal.example/device//"
                        + centralUserDTO.getUserDTO().getUniversityShortname());
                networkService.setModuleType("centralusercheck");
                networkService.setContext(getContext());
                networkService.setInput();
            } else {
                // Without a GetCommonJsonService instance the check fails at once, before any
                // subscription is made.
                networkFailedMessage = serviceName + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                return;
            }
            // Subscribed only now that the menu and label paths are set: an instance made by the
            // next sync before its own answer came would otherwise take this answer with null
            // paths. It unsubscribes only when the label load succeeds or a json_parser load fails.
            SyncEventManager.getSyncEventManagerInstance()
                    .subscribeToSyncInternalNetworkEvent(this);
            // Starts the menu load; its reply arrives in internalNetworkSucceed.
            SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(networkService);


        } catch (Exception e) {

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            // Rethrown after recording the messages, so processCommand's catch fires the
            // network-failed event.
            throw e;
        }

    }

    @Override
    protected void createRequestParams() {

        try {

            String serverUrl = "";
            // The server URL comes from the configured constant. When that is empty, it comes from
            // server_url in the central_activtaed preferences, with an empty string as the
            // default.
            if (!ApplicationConstantBase.SERVICE_URL.isEmpty()) {
                serverUrl = ApplicationConstantBase.SERVICE_URL;
            } else {
                SharedPreferences preferences = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                MLog.warn("We have the shared preference here on resume" + preferences);
                serverUrl = preferences.getString("server_url", "");
            }

            // getEntityDTO must hold a UniversityDetailMainDTO with its user DTO set. Any failure
            // in this method is only logged, and setMultipartRequestParameter is then not reached.
            centralUserDTO = (UniversityDetailMainDTO) getEntityDTO();

            MultipartEntity reqEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);


            StringBody stringWhichField = new StringBody(
                    centralUserDTO.getUserDTO().getWhichField(),
                    Charset.forName("UTF-8"));
            StringBody stringCheckUser = new StringBody(
                    centralUserDTO.getUserDTO().getCheckUser(),
                    Charset.forName("UTF-8"));
            // The server URL is URL-encoded before being placed in a UTF-8 part, so it is sent
            // percent-encoded; for example, a colon becomes %3A.
            StringBody stringUniversityCode = new StringBody(
                    URLEncoder.encode(serverUrl, "utf-8"),
                    Charset.forName("UTF-8"));


            reqEntity.addPart("which_field", stringWhichField);
            reqEntity.addPart("check_user", stringCheckUser);
            reqEntity.addPart("university_code", stringUniversityCode);

            setMultipartRequestParameter(reqEntity);
            MLog.warn("Encoded service url while central service" + URLEncoder.encode(serverUrl, "utf-8"));
            setServiceURL("https://central.portal.example/check_central_user.php");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void run() {
        processCommand();

    }


    @Override
    public void setServiceResponse(Object serviceResponse) {

        this.serviceResponse = serviceResponse;
        // Every stored response fires worker-succeed. onTaskCompleted and the non-saving paths of
        // parseAllUniversityResponse all report through here.
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

    }

    @Override
    public Object getServiceResponse() {

        return serviceResponse;
    }

    @Override
    public void setServiceURL(String serviceURL) {

        this.serviceURL = serviceURL;
    }

    @Override
    public void setException(Exception exceptionMessage) {

        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public void onTaskCompleted(boolean isSuccess, String methodType, String response, boolean isCached) {
        // Ignores all arguments, including isSuccess, and reports the current DTO each time it is
        // called.
        setServiceResponse(centralUserDTO);
    }

    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        // Only json_parser services are handed to the queue manager; other services are ignored by
        // this subscriber.
        if (null != networkService.getServiceName()
                && networkService.getServiceName().equals("json_parser")) {
            SyncQueueManager syncQueueManager = SyncQueueManager.getSyncQueueManagerInstance();
            syncQueueManager.startInternalNetworkHit(networkService);
        }
    }

    @Override
    public void internalNetworkSucceed(INetworkService networkService) {
        if (null != networkService.getServiceName()
                && networkService.getServiceName().equals("json_parser")) {
            if (networkService.getServiceURL().contains(typeMenuService)) {
                responseMenu = networkService.getServiceResponse();
                // The menu reply is parsed into the DTO, and then the label load is started with
                // the same course id and module type.
                centralUserDTO = JSONFactory.getInstance().parseUserUniversityMenu(centralUserDTO, responseMenu, context);
                INetworkService menuServiceBase = SyncManager.getSyncManagerInstance().getSyncInstance(
                        GetCommonJsonService.class);
                if (menuServiceBase != null) {

                    menuServiceBase.setEntityID(typeLabelService);
                    menuServiceBase.setCourseID("https://central.portal.example/device//"
                            + centralUserDTO.getUserDTO().getUniversityShortname());
                    menuServiceBase.setModuleType("centralusercheck");
                    menuServiceBase.setContext(getContext());
                    menuServiceBase.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(menuServiceBase);
            } else if (networkService.getServiceURL().contains(typeLabelService)) {
                // Unsubscribing before the label is parsed means this instance gets no further
                // internal events.
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                responseLabel = networkService.getServiceResponse();
                centralUserDTO = JSONFactory.getInstance().parseUserUniversityLabel(centralUserDTO, responseLabel, context);
                parseAllUniversityResponse();
            }
        }
    }

    /**
     * Saves the university details and downloads its logos when the server data is newer
     * than the stored data; otherwise reports the parsed result.
     */
    private void parseAllUniversityResponse() {
        try {
            // Sets the global HTTPS flag from whether the university base URL contains "https",
            // ignoring case.
            if (ApplicationUtil.containsIgnoreCase(
                    centralUserDTO.getUserDTO().getUniversityBaseurl(), "https")) {
                ApplicationConstantBase.SITE_URL_IS_HTTPS = true;
            } else {
                ApplicationConstantBase.SITE_URL_IS_HTTPS = false;
            }

            // Both times default to 0, and a missing stored time or any read failure leaves the
            // zero in place and is only logged. For example, stored 100 and server 120 passes the
            // check below, while stored 120 and server 120 does not.
            int serverId = 0, centralSeverId = 0;
            String responseResult;
            try {
                ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
                responseResult = applicationUtil.getColumnFormTable(context, "user_unversity_detail",
                        new String[]{"modified_time"}, null);
                if (null != responseResult) {
                    centralSeverId = Integer.parseInt(responseResult);
                }
                serverId = centralUserDTO.getUserDTO().getModified_time();
            } catch (Exception exe) {
                ApplicationUtil.loggerInfo(exe);
            }
            // Saving needs status "success" after trimming and a server modified time strictly
            // greater than the stored one. Otherwise the parsed DTO is only reported.
            if (centralUserDTO.getStatus().trim().equals("success") && centralSeverId < serverId) {
                ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
                responseResult = applicationUtil.getColumnFormTable(context, "user_unversity_detail",
                        new String[]{"server_id"}, "");
                // With no stored server_id the details are saved. With one, they are saved only
                // when it equals the university id, compared ignoring case.
                if (null != responseResult) {
                    // If a different university id is stored, nothing is saved and the parsed
                    // result is reported.
                    if (responseResult.equalsIgnoreCase(centralUserDTO.getUserDTO().getUniversityId())) {
                        downloadUniversityLogo();
                        // Neither save path calls setServiceResponse here. Instead, this instance
                        // is passed to each logo task as its OnTaskCompleted listener.
                        saveConfiguration(centralUserDTO);
                    } else {
                        setServiceResponse(centralUserDTO);
                    }
                } else {
                    downloadUniversityLogo();
                    saveConfiguration(centralUserDTO);
                }
            } else {
                setServiceResponse(centralUserDTO);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            // A failure in the comparison or the save fires network-failed, not worker-failed.
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }

    /**
     * This method will save the university configuration details.
     *
     * @param universityDetailDTO the university details.
     */
    private void saveConfiguration(UniversityDetailMainDTO universityDetailDTO) {
        try {
            new UniversityEntity(context).saveUniDetails(universityDetailDTO
                    .getUserDTO());
        } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Downloading university logo.
     */
    private void downloadUniversityLogo() {
        // The first entry of the density list names the main logo file, so an empty list throws
        // here.
        ArrayList<String> arrayList = ApplicationUtil.getPhoneDensityUrl();

        DownloadUniversityLogo downloadUniversityLogo = new DownloadUniversityLogo(context, centralUserDTO.getUserDTO(), arrayList.get(0), this);
        CentralUniversityLogoImage centralUniversityLogoImage = centralUserDTO.getUserDTO().getUniversitylogourl().getUniversityLogo();
        downloadUniversityLogo.execute("https://central.portal.example/device//"
                + centralUserDTO.getUserDTO().getUniversityShortname() + "/" + centralUniversityLogoImage.getHdpi());

        DownloadUniversityLogo downloadUniversityLogo1 = new DownloadUniversityLogo(context, centralUserDTO.getUserDTO(), "widget.png", this);
        downloadUniversityLogo1.execute("https://central.portal.example/device//"
                + centralUserDTO.getUserDTO().getUniversityShortname() + "/" + centralUserDTO.getUserDTO().getUni_widget());
        // When the app type key is 2, the logo is also fetched from the university's own base URL
        // and saved as conference.png.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
            DownloadUniversityLogo downloadUniversityLogo2 = new DownloadUniversityLogo(context, centralUserDTO.getUserDTO(), "conference.png", this);
            downloadUniversityLogo2.execute(centralUserDTO.getUserDTO().getUniversityBaseurl() + "/" + centralUniversityLogoImage.getHdpi());
        }
    }

    @Override
    public void onMultipleFileDownloadComplete() {

    }

    @Override
    public void updateFileProgress(INetworkService networkService, boolean isCancelled) {

    }

    @Override
    public void internalNetworkFailed(INetworkService networkService) {
        try {
            if (null != networkService.getServiceName()
                    && networkService.getServiceName().equals("json_parser")) {
                networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                // Both branches fire the same network-failed event. The unsubscribe before them
                // stops any later menu or label reply from reaching this instance.
                if (networkService.getServiceURL().equalsIgnoreCase(typeMenuService)) {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                }
            }
        } catch (Exception e) {
            // If reading the service throws, the message is rebuilt and the failure is still
            // reported.
            networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }
}
