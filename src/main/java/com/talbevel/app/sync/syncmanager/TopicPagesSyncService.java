/*
 * Runs a two-pass sync of the page module list. The first run builds a data string of every
 * enrolled course's stored pages and modified times, posts it, keeps the raw response in
 * responseObj and fires a network-succeed event; a run with responseObj already set parses that
 * response instead. Parsing yields the page ids the server reports, which go to the module-lock
 * service and, joined by commas, to the page-detail service, both started as internal network
 * services. The class subscribes to internal network events in its constructor and forwards only
 * page-detail and page module-lock hits to the sync queue. It ends as a worker success for an
 * empty list, a -1 id or page-detail success, and as a failure when page detail fails,
 * unsubscribing before firing its own event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicPagesSyncService extends SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {

    /**
     * Null until the first successful fetch and never reset, so once it is set every later run
     * parses instead of fetching again.
     */
    private Object responseObj = null;
    ArrayList<String> topicIDList = new ArrayList<String>();
    /**
     * Page ids parsed from the server response; held in a field because internalNetworkSucceed
     * reads its first entry when the module-lock result arrives.
     */
    ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
    /**
     * Passed as the received count to the module-lock service; this class never changes it from 0.
     */
    long clientreceivedCount = 0;
    long totalCount = 0;

    public TopicPagesSyncService() {
        this.entityClassName = TopicPagesSyncService.class.getSimpleName();
        this.serviceName = "local_melimucourse_get_pages_List";
        // Subscribing here makes the internal-network callbacks below reach this object from the
        // start; each path that ends the worker unsubscribes again.
        SyncEventManager.getSyncEventManagerInstance()
                .subscribeToSyncInternalNetworkEvent(this);
        this.initializeLogger();
    }

    @Override
    public void run() {
        this.processCommand();
    }

    protected void processCommand() {
        try {
            // Second pass: the stored response is parsed and the follow-up services are started;
            // exceptions rethrown from there are reported by the catch below.
            if (this.responseObj != null) {
                getTopicPageDetail();

            }

            else {
                // createRequestParams sets parameters only for a non-empty data string; without
                // them no request is sent and the worker reports success directly.
                if (this.getInputParameters() != null
                        && !(this.getInputParameters().equals(""))) {

                    // Only the raw response is kept in this pass, which makes the next run take
                    // the parsing branch.
                    this.responseObj = getResponseFromServer();

                    // A null response ends the worker as a network failure, after it stops
                    // listening for internal events.
                    if (this.responseObj == null) {
                        SyncEventManager.getSyncEventManagerInstance()
                                .unSubscribeFromSyncInternalNetworkEvent(this);
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventNetworkFailed(this);
                    } else {
                        // Success at this point only reports the fetch; the page ids are still
                        // unparsed.
                        this.networkSuccessMessage = this.serviceName
                                + "=="
                                + this.serviceURL;
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventNetworkSucceed(this);
                    }

                }

                else {
                    this.networkSuccessMessage = this.serviceName
                            + "=="
                            + this.serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .unSubscribeFromSyncInternalNetworkEvent(this);
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerSucceed(this);
                }
            }

        } catch (Exception e) {
            // Any exception from either pass, including those rethrown by getTopicPageDetail, ends
            // the worker as a network failure.
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance()
                    .unSubscribeFromSyncInternalNetworkEvent(this);
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }

    @Override
    protected void createRequestParams() {
        String dataString = this.createDataString();
        // For an empty data string the input parameters and service URL are left unchanged, so
        // processCommand's parameter check decides the outcome.
        if (dataString != null && !dataString.isEmpty()) {
            this.printLog.d("page list detail",
                    "data check Survey list is--> " + dataString);
            Map<String, String> propertyList = new HashMap<String, String>();
            propertyList.put("wsfunction",
                    "local_melimucourse_get_pages_List");
            propertyList.put("data", dataString);
            propertyList.put("localdevicetoken",
                    this.lgnDTO.getLocalDeviceToken());
            propertyList.put("timestamp", this.lgnDTO.getTimeStamp()
                    + "");
            // The URL carries the same values as the map, but wsfunction, data, device token and
            // timestamp are wrapped in single quotes there.
            this.setServiceURL(ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?wstoken="
                    + ApplicationUtil.accessToken + "&"
                    + "moodlewsrestformat=json" + "&"
                    + "wsfunction" + "='"
                    + "local_melimucourse_get_pages_List" + "'"
                    + "&data='" + dataString + "'" + "&"
                    + "localdevicetoken" + "='"
                    + this.lgnDTO.getLocalDeviceToken() + "'" + "&"
                    + "timestamp" + "='" + this.lgnDTO.getTimeStamp()
                    + "'");

            this.setInputParameters(propertyList);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.talbevel.app.sync.interfaces.ISyncWorkerService#updateFileProgress
     * (com.talbevel.app.sync.interfaces.INetworkService, boolean)
     */
    @Override
    public void updateFileProgress(INetworkService networkService,
                                   boolean isProgress) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.talbevel.app.sync.interfaces.ISyncWorkerService#setServiceResponse
     * (java.lang.Object)
     */
    @Override
    public void setServiceResponse(Object responseObj) {
    }

    /**
     * Ends the worker itself only for an empty list or a -1 id; otherwise completion arrives
     * through the internal-network callbacks. Exceptions are rethrown with the failure message
     * set, for processCommand to report.
     */
    public void getTopicPageDetail() throws Exception {
        try {
            this.entityModifiedTimeDTO = JSONFactory.getInstance().parsePageModuleModifiedResponse(
                    (HTTPResponseDTO) this.responseObj);

            if (this.entityModifiedTimeDTO != null
                    && !entityModifiedTimeDTO.isEmpty()) {
                if (this.entityModifiedTimeDTO != null
                        && !entityModifiedTimeDTO.isEmpty()) {
                    String moduleIds = "";
                    try {
                        this.entityModifiedTimeDTO.get(0)
                                .getEntityId();
                        // The module-lock service is configured for page modules with the whole
                        // parsed list and started before the page-detail service; its success is
                        // handled in internalNetworkSucceed.
                        IModuleLockNetworkService moduleLockingInstance = (IModuleLockNetworkService) SyncManager
                                .getSyncManagerInstance().getSyncInstance(
                                        ModuleLockSyncService.class);

                        if (moduleLockingInstance != null) {
                            moduleLockingInstance.setContext(this.getContext());
                            moduleLockingInstance
                                    .setModuleLockType("page");
                            moduleLockingInstance
                                    .setModuleType("page");
                            moduleLockingInstance
                                    .setModuleArrayList(entityModifiedTimeDTO);
                            moduleLockingInstance
                                    .setClientReceivedCount(clientreceivedCount);
                            moduleLockingInstance.setTotalCount(1);
                            moduleLockingInstance.setInput();

                        }

                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventStartInternalNetworkService(
                                        moduleLockingInstance);
                        moduleIds = "";
                    } catch (Exception e) {
                        this.exceptionMessage = e;
                        this.networkFailedMessage = this.serviceName
                                + this.serviceURL;
                        throw e;
                    }

                    // Joins every id with a trailing comma and sets the global download index to
                    // each 1-based position; for ids 12 and 15 the string becomes 12,15, and the
                    // index ends at 2.
                    for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
                        ApplicationUtil.currentDownloadIndex = i + 1;
                        String modeuleId = entityModifiedTimeDTO.get(i)
                                .getEntityId();
                        moduleIds = moduleIds + modeuleId + ",";
                        this.printLog
                                .d("page list",
                                        "data check survey list value in response is--> "
                                                + modeuleId);

                    }
                    // Drops the trailing comma, so 12,15, becomes 12,15; a string of one character
                    // or less is left unchanged.
                    if (moduleIds != null && moduleIds.length() > 1) {
                        moduleIds = moduleIds.substring(0,
                                moduleIds.length() - 1);
                    }

                    // The joined string equals -1 only when the server sent a single entry with id
                    // -1, which the log treats as no pages on the server; page detail is then not
                    // requested.
                    if (moduleIds != null
                            && moduleIds
                            .equals("-1")) {
                        SyncEventManager.getSyncEventManagerInstance()
                                .unSubscribeFromSyncInternalNetworkEvent(
                                        this);
                        this.printLog
                                .d("page list",
                                        "survey list not exist on server for entityId===> "
                                                + this.entityId);
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventWorkerSucceed(this);

                    } else {
                        try {
                            // from pagemodule list get the page detail
                            IPageNetworkService pageInstance = (IPageNetworkService) SyncManager
                                    .getSyncManagerInstance().getSyncInstance(
                                            PageDetailSyncService.class);
                            if (pageInstance != null) {
                                // Every page id is handed over at once as one comma-separated
                                // entity id.
                                pageInstance.setEntityID(moduleIds);
                                pageInstance.setContext(context);
                                pageInstance.setClientReceivedCount(0);
                                pageInstance.setTotalCount(1);
                                pageInstance.setInput();
                            }

                            SyncEventManager.getSyncEventManagerInstance()
                                    .fireEventStartInternalNetworkService(
                                            pageInstance);
                        } catch (Exception e) {
                            this.exceptionMessage = e;
                            this.networkFailedMessage = this.serviceName
                                    + this.serviceURL;
                            throw e;
                        }
                    }

                } else {
                    this.printLog
                            .d("page list",
                                    "data check survey list is blank this course does not have page");
                }
            } else {
                this.printLog.d("page list",
                        "data check course list is blank for page");
                SyncEventManager.getSyncEventManagerInstance()
                        .unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }

        } catch (Exception e) {
            // Sets the failure message for every exception, including those the inner catches
            // already handled, before passing it on.
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.talbevel.app.sync.interfaces.
     * ISyncInternalNetworkSubscriber#startInternalNetworkHit(com.talbevel.app.
     * sync.interfaces.INetworkService)
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        // Only page-detail hits and module-lock hits for page modules are queued; all other hit
        // events are ignored here.
        if (networkService.getServiceName() != null &&
                (networkService.getServiceName().equals("local_melimucourse_get_page_detail") ||
                (networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("page")))) {
            SyncQueueManager.getSyncQueueManagerInstance()
                    .startInternalNetworkHit(networkService);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.talbevel.app.sync.interfaces.
     * ISyncInternalNetworkSubscriber
     * #internalNetworkSucceed(com.talbevel.app.sync.interfaces.INetworkService)
     */
    @Override
    public synchronized void internalNetworkSucceed(
            INetworkService networkService) {
        try {
            // Page-detail success is the normal end of this worker.
            if (networkService.getServiceName() != null
                    && networkService
                    .getServiceName()
                    .equals("local_melimucourse_get_page_detail")) {
                SyncEventManager.getSyncEventManagerInstance()
                        .unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }

            // Module-lock success ends the worker only when the first parsed id is -1; otherwise
            // it stays subscribed and waits for page detail. entityModifiedTimeDTO is set by then,
            // since getTopicPageDetail fills it before starting the module-lock service.
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("page")) {
                IModuleLockNetworkService moduleLockingService = (IModuleLockNetworkService) networkService;

                if (moduleLockingService != null && moduleLockingService.getModuleLockType().equals("page")) {

                String entityId = this.entityModifiedTimeDTO.get(0).getEntityId();
                if (entityId != null
                        && entityId.equals("-1")) {

                    SyncEventManager.getSyncEventManagerInstance()
                            .unSubscribeFromSyncInternalNetworkEvent(this);
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                }
                }


            }
        } catch (Exception e) {
            // A failure inside this handler is reported against the service that triggered it, not
            // against this worker.
            this.networkFailedMessage = networkService.getServiceName()
                    + networkService.getServiceURL();
            this.exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(networkService);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.talbevel.app.sync.interfaces.
     * ISyncInternalNetworkSubscriber
     * #internalNetworkFailed(com.talbevel.app.sync.interfaces.INetworkService)
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService networkService) {
        if (networkService.getServiceName() != null) {
            if (networkService
                    .getServiceName()
                    .equals("local_melimucourse_get_page_detail")) {
                this.networkFailedMessage = this.serviceName
                        + networkService.getServiceURL();
                // A page-detail failure is reported as a worker failure of the page-detail service
                // itself, then of this worker, which stops listening.
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
                        ((ISyncWorkerService) networkService));
                SyncEventManager.getSyncEventManagerInstance()
                        .unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }

            // A module-lock failure only records the message; no event is fired, so the worker
            // keeps waiting for the page-detail result.
            if (networkService.getServiceName() != null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") && networkService.getModuleType().equals("page")) {
                this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            }
        }
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    /**
     * Builds the "course,page,modified|||..." data string from the locally
     * stored pages of every enrolled course, or returns the push data string.
     */

    public String createDataString() {
        // Push-triggered runs use the data string delivered with the push instead of reading the
        // database.
        if (!this.isFromPush) {
            CoursesEntity courseEntity = new CoursesEntity(context);
            ArrayList<ArrayList<String>> course_list_arr_dto = courseEntity
                    .getCourseAsPerEnrollment();

            String course_data_list = "";
            if (course_list_arr_dto != null && !course_list_arr_dto.isEmpty()) {
                for (int i = 0; i < course_list_arr_dto.size(); i++) {
                    // The first column of each enrollment row is taken as the course id.
                    String course_id = course_list_arr_dto.get(i).get(0);

                    // Reads page_id and modified_time for this course; the course id goes into the
                    // where clause as a quoted literal.
                    ArrayList<ArrayList<String>> module_list_arr_dto = ApplicationUtil
                            .getInstance()
                            .uploadListFromDB(
                                    "page_list",
                                    new String[]{"page_id, modified_time"},
                                    "course_id ='" + course_id + "'",
                                    context);
                    if (module_list_arr_dto != null
                            && !module_list_arr_dto.isEmpty()) {

                        this.printLog.d("survey list",
                                "page module modified is not blank");
                        int modulCount = module_list_arr_dto.size();
                        for (int j = 0; j < modulCount; j++) {
                            String entityModuleId = module_list_arr_dto.get(j)
                                    .get(0);
                            String entityModuleTime = module_list_arr_dto
                                    .get(j).get(1);
                            this.printLog
                                    .d("page module list",
                                            "page module modified entityModuleId is--> "
                                                    + entityModuleId
                                                    + " entityModuleTime---> "
                                                    + entityModuleTime);
                            // Each stored page adds one course,page,modified triple followed by
                            // the ||| separator.
                            course_data_list = course_data_list + course_id
                                    + "," + entityModuleId + ","
                                    + entityModuleTime + "|||";
                        }
                    } else {
                        this.printLog.d("page module list",
                                "page module modified there are no page in this course");
                        // A course with no stored pages is still listed, with 0 as page id and
                        // time, so every enrolled course appears in the string.
                        course_data_list = course_data_list + course_id
                                + ",0,0|||";
                    }

                }
            }

            // Strips the final separator; course 7 with page 3 modified at 100 and course 9 with
            // no pages give 7,3,100|||9,0,0. With no courses the result is the empty string.
            if (course_data_list != null && course_data_list.length() > 3) {
                course_data_list = course_data_list.substring(0,
                        course_data_list.length() - 3);
            }
            return course_data_list;
        } else {
            return this.pushDataString;
        }
    }

    /**
     * No response object is exposed; results are passed on by configuring the follow-up services.
     */
    @Override
    public Object getServiceResponse() {


        return null;
    }

}
