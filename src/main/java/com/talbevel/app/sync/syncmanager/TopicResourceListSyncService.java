/*
 * Synchronises the resource and url modules of courses in two phases driven by processCommand. The
 * first phase builds a string of course, module and modified-time records separated by "|||",
 * either from the local topic and content tables or from a pushed data string. It posts that
 * string and keeps the reply in responseObj. When processCommand runs with that reply already set,
 * it parses the list of changed entities, starts module-lock sync services per module type, starts
 * one detail sync service per visible entity, and writes the visibility of hidden entities to
 * existing content rows. Detail and lock replies come back through the synchronized
 * internal-network callbacks, which save checksum-verified detail data into the content,
 * content_user, content_video_mapping, sync_table and liveclass_recording tables and mark each
 * entity as answered. The worker-succeed event fires once every parsed entity is marked, or
 * earlier in the shortcut cases that getTopicResourceDetail handles.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AttachmentActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.background.CustomSSLSocketFactory;
import com.talbevel.app.background.CustomTrustManager;
import com.talbevel.app.background.MySSLSocketFactory;
import com.talbevel.app.bean.ContentListDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sync service that fetches the topic resource list and starts module lock
 * and detail syncs for the returned resource and url entities.
 */
public class TopicResourceListSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber{

    /**
     * Holds the server reply from the first phase. While it is null, processCommand requests the
     * list; once it is set, processCommand parses it instead. Within this class it is assigned
     * only in processCommand, because setServiceResponse ignores its argument.
     */
    private Object responseObj  = null;
    ArrayList<String> topicIDList= new ArrayList<>();
    /**
     * Parsed list of changed entities, filled by getTopicResourceDetail and then read and updated
     * by the synchronized callbacks. Each entry's detailResponseReceived flag is the completion
     * state: the hidden-entity branch and setDetailResponseReceived set it to "true", and
     * checkTopicResourceDetailSyncStatus needs every entry set.
     */
    ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
    /**
     * Starts at 0 and is passed to each module-lock service started in getTopicResourceDetail.
     */
    long clientreceivedCount =0;
    long totalCount =0;
    public TopicResourceListSyncService(){
        super();
        // serviceName also prefixes every network success and failure message that this class
        // builds.
        entityClassName = TopicResourceListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_topic_resources_List";
        // Subscribes at construction so that internal network events reach this service. It
        // unsubscribes on every path that ends its work.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
        initializeLogger();
    }

    /**
     * Runs one step of processCommand on the calling thread; which step runs depends on whether
     * responseObj already holds a reply.
     */
    @Override
    public void run() {
        processCommand();
    }
    /**
     * Requests the resource list from the server, or processes the received response
     */
    protected void processCommand() {
        try{
            // There are three cases: a stored reply is parsed; otherwise non-empty input
            // parameters trigger the request; otherwise there is nothing to ask for and the worker
            // ends as a success. For example, when createDataString returns an empty string,
            // createRequestParams sets no parameters, and if none were set before, the third case
            // applies.
            if (responseObj != null) {
                getTopicResourceDetail();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                // A null reply counts as a network failure, and the service unsubscribes before
                // reporting it. A non-null reply stays in responseObj, so the next processCommand
                // call takes the parsing branch.
                responseObj = getResponseFromServer("POST");
                if (responseObj == null) {
                    SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                }else{
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                }
            } else {
                // Nothing was requested, so the success message and the worker-succeed event are
                // sent without any server call.
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
        }catch (Exception exp){
            // Catches exceptions from both phases, including those that getTopicResourceDetail
            // rethrows after setting its own messages, and reports all of them as a network
            // failure after unsubscribing.
            exceptionMessage = exp;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }
    /**
     * This method is used to create request parameters from the local course, topic and content data
     * */
    @Override
    protected void createRequestParams() {
        // When the data string is null or empty, nothing is set here, neither the parameters nor
        // the URL, so processCommand then sees whatever input parameters were set earlier.
        String dataString = createDataString();
        if(dataString!=null && !dataString.isEmpty() ){
            printLog.d("topic resource list detail","data check list is--> "+dataString);
            Map<String,String> inputParameters = new HashMap<>();
            // The function name, timestamp, service version and device token are sent both as form
            // parameters and in the URL query; the access token appears only in the URL.
            inputParameters.put("wsfunction","local_melimucourse_get_topic_resources_List");
            inputParameters.put("timestamp", lgnDTO.getTimeStamp()+"");
            inputParameters.put("wsmelimuserviceversion", "v2");
            inputParameters.put("data",dataString);
            inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            // setServiceURL, overridden below, only stores the value in serviceURL, which also
            // feeds the success and failure messages.
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken="
                    + ApplicationUtil.accessToken
                    + "&moodlewsrestformat=json&wsfunction=local_melimucourse_get_topic_resources_List&localdevicetoken="
                    + lgnDTO.getLocalDeviceToken() + "&timestamp=" + lgnDTO.getTimeStamp()
                    + "&wsmelimuserviceversion=v2");
            setInputParameters(inputParameters);
        }
    }

    /**
     * This method is used to get detail for entities
     * @throws Exception
     */
    public void getTopicResourceDetail() throws Exception {
        try{
            // Parses the stored reply into one EntityIdArrDTO per changed entity, carrying the
            // entity ID, module type, course, topic, visibility, sequence and modified time that
            // are read below.
            entityModifiedTimeDTO = JSONFactory.getInstance().parseTopicResourcesModifiedTimeResponse((HTTPResponseDTO)responseObj);
            ModuleParameterDTO moduleParameterDTO = new ModuleParameterDTO();
            // A null or empty list means nothing changed; control goes to the final else, which
            // unsubscribes and reports the worker as succeeded at once.
            if(entityModifiedTimeDTO!=null && !entityModifiedTimeDTO.isEmpty() ){
                if(entityModifiedTimeDTO!=null && !entityModifiedTimeDTO.isEmpty() ){
                    // totalDataSize and, in the loop below, currentDownloadIndex are shared static
                    // progress values; for three entries currentDownloadIndex goes 1, 2, 3.
                    ApplicationUtil.totalDataSize = entityModifiedTimeDTO.size();
                    try{
                        ArrayList<String> urlIdList = new ArrayList<>();
                        ArrayList<String> resourceIdList = new ArrayList<>();
                        // Split the entityIds of the response according to module type
                        if(entityModifiedTimeDTO!=null && !entityModifiedTimeDTO.isEmpty() ){
                            // Only the module types "resource" and "url" are collected here. An
                            // entry of any other type, or with a null type, is left out of the
                            // lock requests but is still walked by the detail loop below.
                            for(int k=0;k<entityModifiedTimeDTO.size();k++){
                                String moduleType = entityModifiedTimeDTO.get(k).getModuleType();
                                String entityId = entityModifiedTimeDTO.get(k).getEntityId();
                                if(moduleType!=null && moduleType.equals("resource")){
                                    resourceIdList.add(entityId);
                                }else if(moduleType!=null && moduleType.equals("url")){
                                    urlIdList.add(entityId);
                                }
                            }
                            // Call sub service get module lock for the resource entityIdList
                            if(!resourceIdList.isEmpty()) {
                                // Each non-empty list gets its own ModuleLockSyncService instance
                                // from the manager. The lock type and module type are both set to
                                // the same value, and setInput is called last, after every setter.
                                IModuleLockNetworkService internalNetworkService = (IModuleLockNetworkService) SyncManager.getSyncManagerInstance().getSyncInstance(ModuleLockSyncService.class);
                                if (internalNetworkService != null) {
                                    internalNetworkService.setContext(getContext());
                                    internalNetworkService.setModuleLockType("resource");
                                    internalNetworkService.setModuleType("resource");
                                    internalNetworkService.setModuleList(resourceIdList);
                                    internalNetworkService.setClientReceivedCount(clientreceivedCount);
                                    internalNetworkService.setTotalCount(1);
                                    internalNetworkService.setInput();
                                }
                                SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(internalNetworkService);
                            }
                            // Call sub service get module lock for the url entityIdList
                            if(!urlIdList.isEmpty()) {
                                // Same setup as the resource block, with "url" as both lock type
                                // and module type. For example, entries 11 (resource), 12 (url)
                                // and 13 (resource) yield one lock request for [11, 13] and one
                                // for [12].
                                IModuleLockNetworkService internalNetworkService = (IModuleLockNetworkService) SyncManager.getSyncManagerInstance().getSyncInstance(ModuleLockSyncService.class);
                                if (internalNetworkService != null) {
                                    internalNetworkService.setContext(getContext());
                                    internalNetworkService.setModuleLockType("url");
                                    internalNetworkService.setModuleType("url");
                                    internalNetworkService.setModuleList(urlIdList);
                                    internalNetworkService.setClientReceivedCount(clientreceivedCount);
                                    internalNetworkService.setTotalCount(1);
                                    internalNetworkService.setInput();
                                }
                                SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(internalNetworkService);
                            }
                        }
                    }catch(Exception exp){
                        // Records this service's name and URL as the failure message before
                        // rethrowing, so the network-failed event sent by processCommand carries
                        // them.
                        exceptionMessage = exp;
                        networkFailedMessage = serviceName + serviceURL;
                        throw exp;
                    }
                    // isCourseDetailSyncCalled records that at least one detail service was
                    // started. isWorkerSucceedFired limits the worker-succeed event to a single
                    // firing when several entries carry the "-1" marker.
                    boolean isCourseDetailSyncCalled = false;
                    boolean isWorkerSucceedFired = false;
                    // Start the detail call for visible entities, save the visibility of hidden ones
                    for(int i=0;i<entityModifiedTimeDTO.size();i++){
                        ApplicationUtil.currentDownloadIndex=i+1;
                        String entityID = entityModifiedTimeDTO.get(i).getEntityId();
                        String courseId = entityModifiedTimeDTO.get(i).getCourseId();
                        String topicId = entityModifiedTimeDTO.get(i).getTopicId();
                        // One ModuleParameterDTO, created before the loop, gets this entry's
                        // course and topic on every pass before setEntityDTO receives it.
                        moduleParameterDTO.setCourseId(courseId);
                        moduleParameterDTO.setTopicId(topicId);
                        printLog.d("topic resource list","data check list value in response is--> "+entityID);
                        // An entity ID of "-1" marks a list the server does not hold. The service
                        // unsubscribes and reports success only once, but the loop carries on with
                        // the remaining entries.
                        if(entityID!=null && entityID.equals("-1")){
                            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                            printLog.d("topic resource list","list not exist on server for entityId===> "+entityID);
                            if(!isWorkerSucceedFired) {
                                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                            }
                            isWorkerSucceedFired = true;
                        }else {
                            try{
                                String visibilityStatus = entityModifiedTimeDTO.get(i).getVisible();
                                // Only the string "1" counts as visible; "0" or any other value
                                // takes the hidden branch. A null visibility throws a
                                // NullPointerException, which the catch below rethrows.
                                if(visibilityStatus.equals("1")){
                                    // Every visible entry, whatever its module type, gets its own
                                    // TopicResourceDetailSyncService; startInternalNetworkHit and
                                    // internalNetworkSucceed act only on the "resource" and "url"
                                    // types.
                                    INetworkService networkService = SyncManager.getSyncManagerInstance().getSyncInstance(TopicResourceDetailSyncService.class);
                                    if(networkService!=null){
                                        networkService.setModuleType(entityModifiedTimeDTO.get(i).getModuleType());
                                        networkService.setEntityID(entityID);
                                        networkService.setEntityDTO(moduleParameterDTO);
                                        networkService.setContext(getContext());
                                        networkService.setInput();
                                    }
                                    SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(networkService);
                                    // Setting this flag hands the worker-succeed event over to the
                                    // callbacks, except in the "attach_resource" case handled
                                    // after the loop.
                                    isCourseDetailSyncCalled = true;
                                }else{
                                    // Hidden resource: mark it as received and save its visibility
                                    entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
                                    String lastModifiedTime =  entityModifiedTimeDTO.get(i).getEntityModifiedTime();
                                    String courseID = entityModifiedTimeDTO.get(i).getCourseId();
                                    String topicID = entityModifiedTimeDTO.get(i).getTopicId();
                                    String sequence = entityModifiedTimeDTO.get(i).getSequence();
                                    String savedEntityId = entityModifiedTimeDTO.get(i).getEntityId();
                                    String moduleType = entityModifiedTimeDTO.get(i).getModuleType();
                                    printLog.d("course content sync ", "topic resources attachment is not visible---> "+visibilityStatus+"savedEntityId is--->"+savedEntityId);
                                    // Changes only the visible column of an existing content row;
                                    // a hidden entity with no local row is not inserted.
                                    saveTopicHideResourse( courseID,topicID,lastModifiedTime,sequence, visibilityStatus ,savedEntityId,moduleType);
                                }
                            }catch (Exception exp){
                                exceptionMessage = exp;
                                networkFailedMessage = serviceName + serviceURL;
                                throw exp;
                            }

                        }
                    }
                    // Decides how the worker ends. Trace: entries 11 (visible), 12 (hidden) and 13
                    // (visible) leave isWorkerSucceedFired false and isCourseDetailSyncCalled
                    // true. Unless the entity ID is "attach_resource", nothing fires here, and the
                    // event waits until the callbacks have marked 11 and 13.
                    if(isWorkerSucceedFired){
                        MLog.info("worker succeed already called for topic resource ");
                    }else if(isCourseDetailSyncCalled){
                        // For "attach_resource" the worker is reported as succeeded right away,
                        // without unsubscribing first, unlike the other success paths in this
                        // method.
                        if(getEntityId()!=null && getEntityId().equals("attach_resource")) {
                            MLog.info("worker succeed called for topic resource detail not hit ");
                            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                        }else{
                            MLog.info("worker succeed need not be called for topic resource ");
                        }
                    }else{
                        // No detail call was started and no "-1" marker was seen, so every entry
                        // was hidden; the worker finishes now, after unsubscribing.
                        MLog.info("worker succeed called for topic resource detail not hit ");
                        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                    }
                }else{
                    printLog.d("topic resource list","data list is blank this course does not have");
                    return;
                }
            } else {
                printLog.d("topic resource list","data check course list is blank");
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
        }catch (Exception exp) {
            // Sets the failure message and rethrows to processCommand, which sends the
            // network-failed event.
            networkFailedMessage = serviceName + serviceURL;
            throw exp;
        }
    }
    /**
     * start internal hit for topic resource detail and module locking sync
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        // Forwards to the queue only detail and module-lock services whose module type is
        // "resource" or "url"; this subscriber ignores all other services. A matching service name
        // with a null module type throws a NullPointerException here.
        if (networkService.getServiceName() != null) {
            if ((networkService.getServiceName().equals("local_melimucourse_course_topic_resource_detail")
                    && (networkService.getModuleType().equals("resource") || networkService.getModuleType().equals("url")))||
                    (networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions")
                            && (networkService.getModuleType().equals("resource") || networkService.getModuleType().equals("url")))) {

                SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(networkService);
            }
        }
    }
    /** received successful response for inner service call and if all detail responses are received call worker success event**/
    @Override
    synchronized public void internalNetworkSucceed(INetworkService networkService) {
        // Runs under the instance lock, as do internalNetworkFailed and the two save methods.
        // Marking, saving and the completion check for one reply therefore finish before another
        // callback on this instance starts.
        try{
            if(networkService.getServiceName()!=null){
                if(networkService.getServiceName().equals("local_melimucourse_course_topic_resource_detail") &&
                        (networkService.getModuleType().equals("resource") || networkService.getModuleType().equals("url"))) {
                    // The detail service's response is cast to ResourceListDTO; any other type
                    // throws ClassCastException, which the catch turns into an
                    // internal-network-failed event.
                    ResourceListDTO resourceListDTO = (ResourceListDTO) networkService.getServiceResponse();
                    if(entityModifiedTimeDTO != null && entityModifiedTimeDTO.size()>0) {
                        // Marks the matching entry before saving, so the entry counts as answered
                        // even when the checksum check fails or the save throws. A reply that
                        // matches no entry gets -1 and is dropped without a completion check.
                        int k = setDetailResponseReceived(networkService);
                        if (k > -1) {
                            String lastModifiedTime = entityModifiedTimeDTO.get(k).getEntityModifiedTime();
                            String courseID = entityModifiedTimeDTO.get(k).getCourseId();
                            String topicID = entityModifiedTimeDTO.get(k).getTopicId();
                            String sequence = entityModifiedTimeDTO.get(k).getSequence();
                            String visibilityStatus = entityModifiedTimeDTO.get(k).getVisible();
                            //Check for data authentication. here check done for checksum value
                            if (resourceListDTO != null && resourceListDTO.getStatus().trim().equals("success") &&
                                    resourceListDTO.getServerDataLocalChecksum() != null && resourceListDTO.getServerDataLocalChecksum().trim().equals(resourceListDTO.getServerChecksum())) {
                                // Call Save Topic Resource from webservice response
                                printLog.d("course content sync ", "topic resource list values save course is called is---status is--->" + resourceListDTO.getStatus());
                                // Data is saved only when the status trims to "success" and the
                                // trimmed local checksum equals the server checksum as received;
                                // otherwise only the log message is set and nothing is written.
                                saveTopicResourse(resourceListDTO,courseID,topicID, lastModifiedTime,sequence, visibilityStatus , ApplicationConstantBase.isRegularSyc);
                                workerSuccessMessage = "local_melimucourse_course_topic_resource_detail " + lastModifiedTime;
                            } else{
                                printLog.d("course content sync ", "topic resource list values save course is not  called ");
                                workerSuccessMessage = "local_melimucourse_course_topic_resource_detail " + lastModifiedTime + " checksum save topic is not  called log message";
                            }
                            // Fires worker-succeed once every entry is marked. With entries 11 and
                            // 13 pending, the reply for 11 leaves the check false and the reply
                            // for 13 makes it true.
                            if (checkTopicResourceDetailSyncStatus()) {
                                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                            }else{
                                // Make sure not to call worker succeed from here
                                printLog.d("course sync detail sync ", "else network succeed");
                            }
                        }
                    }
                }
               // Module-lock replies are only checked and logged here. Nothing is stored and no
               // entry's flag changes, so these replies never hold back or trigger completion.
               if(networkService.getServiceName()!=null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") &&
                        (networkService.getModuleType().equals("resource") || networkService.getModuleType().equals("url"))){
                    LockingListArrayDTOSerialized lockingListArrayDTOSerialized = (LockingListArrayDTOSerialized) ((IPageNetworkService) networkService).getServiceResponse();
                    if(lockingListArrayDTOSerialized!=null){
                        //Check for data authentication. here check done for checksum value
                        if(lockingListArrayDTOSerialized!=null && lockingListArrayDTOSerialized.getStatus().trim().equals("success") &&
                                lockingListArrayDTOSerialized.getServerDataLocalChecksum()!=null && lockingListArrayDTOSerialized.getServerDataLocalChecksum().trim().equals(lockingListArrayDTOSerialized.getServerChecksum())){
                            printLog.d("Entity Id ","Entity Id -----> "+this.entityId);
                            workerSuccessMessage = "local_melimucourse_get_module_locking_conditions " + lockingListArrayDTOSerialized;
                        }else{
                            printLog.d("topic resource list","topic resource list values save course is not  called ");
                            workerSuccessMessage = "local_melimucourse_course_topic_resource_detail ==== "+lockingListArrayDTOSerialized+" topic resource checksum called log message";
                        }
                    }
                 }
            }
        }catch (Exception exp){
            // Any exception while handling the reply reports the inner service, not this worker,
            // as failed through the internal-network-failed event.
            networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            exceptionMessage = exp;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(networkService);
        }
    }

    /**
     * Returns true only when the list exists, is non-empty and every entry's flag equals "true";
     * the first unmarked entry ends the scan with false. Example: flags true, true, null give
     * false; true, true, true give true. A null or empty list gives false.
     */
    private boolean checkTopicResourceDetailSyncStatus(){
        boolean status= false;
        if(entityModifiedTimeDTO!=null && !entityModifiedTimeDTO.isEmpty() ){
            for(int i=0;i<entityModifiedTimeDTO.size();i++){
                EntityIdArrDTO entityIdStatusDTO = entityModifiedTimeDTO.get(i);
                if(entityIdStatusDTO.getDetailResponseReceived()!=null  && entityIdStatusDTO.getDetailResponseReceived().equals("true")){
                    status = true;
                }else{
                    status = false;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Marks the entity matching the service as received and returns its index, or -1 if none matches
     */
    private int setDetailResponseReceived(INetworkService networkService){
        // Matches on both entity ID and module type, so 11/resource and 11/url are told apart. For
        // a url reply for entity 11 and the list [11/resource, 11/url], it marks and returns index
        // 1. Each call marks only the first match.
        int k = -1;
        if(entityModifiedTimeDTO!=null ){
            for(int i=0;i<entityModifiedTimeDTO.size();i++){
                EntityIdArrDTO entityIdStatusDTO = entityModifiedTimeDTO.get(i);
                if(networkService.getEntityId().equals(entityIdStatusDTO.getEntityId()) && networkService.getModuleType().equals(entityIdStatusDTO.getModuleType())){
                    entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
                    k=i;
                    break;
                }
            }
        }
        return k;
    }

    @Override
    public void setServiceURL(String serviceURL){
        // Only stores the URL; nothing else is derived from it.
        this.serviceURL = serviceURL;
    }

    /**
     * Returns the value as a quoted SQL string literal
     */
    private static String sqlLiteral(Object value) {
        // sqlEscapeString wraps the text in single quotes and doubles any single quote inside, so
        // abc'd becomes 'abc''d'. A null value becomes the text null quoted as a string, not SQL
        // NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     received failed response for inner service call and if all detail responses are received call worker success event
     **/
    @Override
    synchronized public void internalNetworkFailed(INetworkService networkService) {
        // A failed detail call still marks its entry as answered, so one failure does not stop the
        // worker from finishing; the worker then reports success with nothing saved for that
        // entity.
        try{
            if(networkService.getServiceName()!=null){
                if(networkService.getServiceName().equals("local_melimucourse_course_topic_resource_detail") &&
                        (networkService.getModuleType().equals("resource") || networkService.getModuleType().equals("url"))){
                    networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
                    setDetailResponseReceived(networkService);
                    if(checkTopicResourceDetailSyncStatus()){
                        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                    }
                }
                // A failed module-lock call only records the failure message; it neither marks an
                // entry nor ends the worker.
                if(networkService.getServiceName()!=null && networkService.getServiceName().equals("local_melimucourse_get_module_locking_conditions") &&
                        (networkService.getModuleType().equals("resource") || networkService.getModuleType().equals("url"))){
                    networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
                 }
            }
        }catch (Exception exp){
            // An exception while handling the failure ends the whole worker as failed, after
            // unsubscribing.
            networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }
    @Override
    public void setException(Exception exp){
        // Stores the exception in the same field that the catch blocks above fill.
        exceptionMessage = exp;
    }

    /**
     * This service tracks no file progress, so the callback does nothing.
     */
    @Override
    public void updateFileProgress(INetworkService networkService,boolean isUploadCompleted) { }
    @Override
    public Object getServiceResponse() {
        // The list reply stays in responseObj and is not exposed, so callers always get null.
        return null;
    }

    /**
     * Ignores its argument, so an outside caller cannot change which phase processCommand runs.
     */
    @Override
    public void setServiceResponse(Object responseObj) {}
    /**
     * Builds the request's data string from records separated by "|||", each holding a course ID,
     * an ID, a modified time and a module type. Trace: course 5, whose topic 9 has one content row
     * (21, 100, resource) and whose topic 10 has none, gives
     * "5,21,100,resource|||5,10,0,resource|||5,10,0,url". An empty course list gives the empty
     * string.
     */
    public String createDataString() {
        String dataString="";
        // Get Course List
        if(!isFromPush) {
            CoursesEntity mCoursesEntity = new CoursesEntity(context);
            // Only the first column of each returned row is used, as the course server ID.
            ArrayList<ArrayList<String>> resultArrayListOfArrayList = mCoursesEntity.getCourseAsPerEnrollment();
            if (resultArrayListOfArrayList != null && !resultArrayListOfArrayList.isEmpty()) {
                String courseId = "";
                for (int i = 0; i < resultArrayListOfArrayList.size(); i++) {
                    courseId = resultArrayListOfArrayList.get(i).get(0);
                    String[] topicColumn = {"topic_server_id"};
                    String topicId = "";
                    String whereCondition1 = "course_server_id=" + sqlLiteral(courseId);
                    ArrayList<ArrayList<String>> topicList = ApplicationUtil.getInstance().uploadListFromDB("topic", topicColumn, whereCondition1, context);
                    if (topicList != null && topicList.size() > 0) {
                        for (int j = 0; j < topicList.size(); j++) {
                            topicId = topicList.get(j).get(0);
                            printLog.d("course content sync ", "topic resource topicId is-->  " + topicId + " courseIDForTopic is--> " + courseId);
                            //get moduletype & moduleid value
                            String[] contentColumns = {"server_id", "modified_time", "mod_name"};
                            String whereCondition = "topic_id=" + sqlLiteral(topicId);
                            // All content rows of the topic are listed whatever their mod_name, so
                            // records of types other than resource and url are sent too.
                            ArrayList<ArrayList<String>> contentlist = ApplicationUtil.getInstance().uploadListFromDB("content", contentColumns, whereCondition, context);
                            if (contentlist != null && !contentlist.isEmpty()) {
                                printLog.d("course content sync ", "topic resource list is not blank so size--> " + contentlist.size());
                                for (int p = 0; p < contentlist.size(); p++) {
                                    ArrayList<String> innerArrayList = contentlist.get(p);
                                    String serverIdValue = innerArrayList.get(0);
                                    String modifiedTimeValue = innerArrayList.get(1);
                                    String moduleTypeValue = innerArrayList.get(2);
                                    dataString = dataString + courseId + "," + serverIdValue + "," + modifiedTimeValue + "," + moduleTypeValue + "|||";
                                    printLog.d("course content sync ", "topic resource inside inner loop dataString is-->  " + dataString);
                                }
                            } else {
                                printLog.d("course content sync ", "topic resource list is blank");
                                // A topic without content rows sends two placeholder records with
                                // the topic ID in the second field and 0 as the modified time, one
                                // for resource and one for url.
                                dataString = dataString + courseId + "," + topicId + "," + "0" + "," + "resource" + "|||" + courseId + "," + topicId + "," + "0" + "," + "url" + "|||";
                            }
                        }
                    } else {
                        printLog.d("course content sync ", "topic resource topic list is blank for course");
                        // A course without topics sends the same two placeholder records with 0 in
                        // place of the topic.
                        dataString = dataString + courseId + "," + "0" + "," + "0" + "," + "resource" + "|||" + courseId + "," + "0" + "," + "0" + "," + "url" + "|||";
                    }
                }
                // Drops the trailing "|||" left by the last record; every non-empty string built
                // here ends with it.
                if (dataString != null && dataString.length() > 3)
                    dataString = dataString.substring(0, dataString.length() - 3);
            }
        }else{
            // A push supplies its own data string, used as is without reading the database; if it
            // is null, createRequestParams treats it like an empty string.
            dataString =pushDataString;
        }
        return dataString;
    }

    /**
     * Updates only the visible column of the content row with this server ID and mod name, and
     * only when such a row exists; no row is inserted.
     */
    private synchronized void saveTopicHideResourse(String courseID, String topicID,String lastModifiedTime, String sequence,
                                                    String visibilityStatus, String savedEntityId, String moduleType) {
        ContentValues contentValuesTable = new ContentValues();
        contentValuesTable.put("visible", visibilityStatus);
        ArrayList<ArrayList<String>> contentArray;

        printLog.d("course content sync ", "topic resources saveTopicHideResourse fun is called--->"+savedEntityId);
        contentArray = ApplicationUtil.getInstance().uploadListFromDB("content", new String[]{"server_id"}, "server_id=" + sqlLiteral(savedEntityId) + " and mod_name=" + sqlLiteral(moduleType), context);

        //Only update the visibility if the content is already present
        if (contentArray != null && !contentArray.isEmpty()) {
            ApplicationUtil.getInstance().updateDataInDB("content", contentValuesTable, context, "server_id=" + sqlLiteral(savedEntityId) + " and mod_name=" + sqlLiteral(moduleType), null);
            printLog.d("course content sync ", "topic resources saveTopicHideResourse fun is saved--->"+savedEntityId);
        }else {
            printLog.d("course content sync ", "topic resources saveTopicHideResourse fun is not  saved- "+savedEntityId);
        }
    }

    /**
     * Saving all topic Resource into database
     */
    public synchronized void saveTopicResourse(ResourceListDTO resourceListDTO, String courseID,String topicID,String lastModifiedTime, String sequence,
                                               String visibilityStatus, boolean isRegularSync)throws Exception{
        // These three ContentValues are created once per call and reused for every content item,
        // so a key set for one item (file_ext, cmid) stays in place for later items unless it is
        // overwritten. Status and file_url_local are cleared for each content row.
        ContentValues contentValuesTable = new ContentValues();
        ContentValues contentValuesTableUser = new ContentValues();
        ContentValues contentValuesTableVideo = new ContentValues();
        // moduleName comes from the detail response, not from the entity list. It selects the
        // resource-only steps (sync_table rows, file checks, attachment events) and is the
        // mod_name key of the content lookup below.
        String moduleName = resourceListDTO.getModName();
        List<ContentListDTO> contentList = resourceListDTO.getContents();

        if(contentList!=null) {
            printLog.d("course content sync ", "topic resources content size1------- " + contentList.size());
            printLog.d("course content sync ", "module content size "+ contentList.size());
        }
        else{
            printLog.d("course content sync ", "topic resources content size1------- zero");
            printLog.d("course content sync ", "module content size zero");
        }
        // Declared outside the loop, so one stream reference is shared by all items; it is reset
        // to null after use so a later item does not read an earlier item's stream.
        InputStream in = null;

        // A null content list saves nothing. Each item goes either to the mapped-file branch or to
        // the main branch, never to both.
        for (int j = 0; contentList != null && j < contentList.size(); j++) {

            // Items with a mapping other than null, the text "null" or "video" are written to
            // content_video_mapping and, for resources, to sync_table, but never to content or
            // content_user.
            if(contentList.get(j).getMapping()!=null && !contentList.get(j).getMapping().equals("null") && !contentList.get(j).getMapping().equals("video")) {

                ContentValues values = new ContentValues();
                values.put("topic_id", topicID);
                values.put("file_name", contentList.get(j).getFileName());
                values.put("file_type", contentList.get(j).getMapping());
                values.put("file_url", contentList.get(j).getFileURL());
                values.put("file_size", contentList.get(j).getFilSize());
                values.put("mapping", contentList.get(j).getMapping());
                values.put("name_of_language", contentList.get(j).getNameOfLanguage());
                // Looks up the mapping row by module ID and file name, so several files of one
                // module each keep their own row.
                ArrayList<ArrayList<String>> contentVideoArray = ApplicationUtil.getInstance().uploadListFromDB("content_video_mapping", new String[]{"server_id"},
                        "server_id=" + sqlLiteral(resourceListDTO.getModuleId()) + " and file_name = " + sqlLiteral(contentList.get(j).getFileName()), context);
                printLog.d("course content sync ", "video sync_table data server_id='"+resourceListDTO.getModuleId()+"'");

                //Check if that value present or not

                if (contentVideoArray != null && !contentVideoArray.isEmpty()) {
                    printLog.d("course content sync ", "sync_table data update video");
                    ApplicationUtil.getInstance().updateDataInDB("content_video_mapping", values, context, "server_id=" + sqlLiteral(resourceListDTO.getModuleId()) + " and file_name = " + sqlLiteral(contentList.get(j).getFileName()), null);
                } else {
                    // server_id is added only on insert; on update it is already part of the
                    // match.
                    values.put("server_id", resourceListDTO.getModuleId());
                    ApplicationUtil.getInstance().saveCourseInDB("content_video_mapping", null, values, context);
                }

                if(moduleName.equals("resource")) {
                    //Inserting In Synctable
                    ContentValues contentValuesSyncTable = new ContentValues();
                    // The status records whether the file already exists in the content folder
                    // under the SD_CARD path: 1 if present, 0 if not.
                    File f = new File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, contentList.get(j).getFileName());
                    if (f.exists()) {
                        //setting content equals to 1 if file exist in sd card
                        contentValuesSyncTable.put("status", "1");
                    } else {
                        //setting content equals to 0 if file does not exist
                        contentValuesSyncTable.put("status", "0");
                    }
                    contentValuesSyncTable.put("method", contentList.get(j).getFileURL());
                    contentValuesSyncTable.put("name", contentList.get(j).getFileName());
                    contentValuesSyncTable.put("is_upload", "D");
                    contentValuesSyncTable.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                    contentValuesSyncTable.put("total_file_size", contentList.get(j).getFilSize());

                    ArrayList<ArrayList<String>> resultVideoArray = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null,
                            "server_id=" + sqlLiteral(resourceListDTO.getModuleId()) + " and name = " + sqlLiteral(contentList.get(j).getFileName()), context);
                    printLog.d("course content sync ", "video sync_table data server_id='"+resourceListDTO.getModuleId()+"'");

                    if (resultVideoArray != null && !resultVideoArray.isEmpty()) {
                        printLog.d("course content sync ", "sync_table data update video");
                        ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValuesSyncTable, context, "server_id=" + sqlLiteral(resourceListDTO.getModuleId()) + " and name = " + sqlLiteral(contentList.get(j).getFileName()), null);
                    } else {
                        // module_name here is the item's mapping, not the module name.
                        contentValuesSyncTable.put("server_id", resourceListDTO.getModuleId());
                        contentValuesSyncTable.put("module_name", contentList.get(j).getMapping());
                        ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValuesSyncTable, context);
                    }
                }

            }else{

                // The video values are filled for every main-branch item but written to
                // liveclass_recording only when the link module type matches LIVE_CLASS_TYPE.
                contentValuesTableVideo.put("'video_server_id'", resourceListDTO.getModuleId());
                contentValuesTableVideo.put("'video_name'", ApplicationUtil.updateHtmltxt(resourceListDTO.getName()));
                contentValuesTableVideo.put("training_server_id", resourceListDTO.getLink_moduleId());
                contentValuesTableVideo.put("streaming_url", contentList.get(j).getFileURL());
                contentValuesTableVideo.put("download_url", contentList.get(j).getFileURL());
                contentValuesTableVideo.put("timestamp", lastModifiedTime);
                contentValuesTableVideo.put("video_creation_time", contentList.get(j).getTimeCreated());
                contentValuesTableVideo.put("video_size", contentList.get(j).getFilSize());
                contentValuesTableVideo.put("visible", visibilityStatus);
                // courseId here is a member value, not this method's courseID parameter.
                contentValuesTableVideo.put("courseId", courseId);
                contentValuesTableVideo.put("is_Downloaded", "no");
                contentValuesTableVideo.put("file_name", contentList.get(j).getFileName());

                contentValuesTable.put("topic_id", topicID);
                contentValuesTable.put("summary", resourceListDTO.getDescription());
                contentValuesTable.put("mod_url", resourceListDTO.getModuleURL());
                contentValuesTable.put("name", ApplicationUtil.updateHtmltxt(resourceListDTO.getName()));
                contentValuesTable.put("server_id", resourceListDTO.getModuleId());
                contentValuesTable.put("mod_type", resourceListDTO.getModType());
                contentValuesTable.put("file_type", contentList.get(j).getType());
                contentValuesTable.put("file_name", contentList.get(j).getFileName());
                contentValuesTable.put("file_path", contentList.get(j).getFilePath());
                contentValuesTable.put("file_size", contentList.get(j).getFilSize());
                contentValuesTable.put("file_url", contentList.get(j).getFileURL());
                contentValuesTable.put("time_created", contentList.get(j).getTimeCreated());
                contentValuesTable.put("modified_time", lastModifiedTime);
                contentValuesTable.put("user_id", contentList.get(j).getUserId());
                contentValuesTable.put("author", contentList.get(j).getAuthor());
                contentValuesTable.put("sequence", sequence);
                contentValuesTable.put("visible", visibilityStatus);
                contentValuesTable.put("mod_name", moduleName);
                contentValuesTable.put("link_moduletype", resourceListDTO.getLink_moduleType());
                contentValuesTable.put("link_moduleid", resourceListDTO.getLink_moduleId());
                contentValuesTable.remove("status");
                contentValuesTable.remove("file_url_local");
                //file_ext is video for mp4/mp3 urls, none otherwise
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    if (contentList.get(j).getFileURL().contains(".mp4") || contentList.get(j).getFileURL().contains(".mp3"))
                        contentValuesTable.put("file_ext", "video");
                    else
                        contentValuesTable.put("file_ext", "none");

                }

                // content_user rows are matched by module ID only, and user_id comes from the
                // shared ApplicationUtil.userId.
                contentValuesTableUser.put("server_id", resourceListDTO.getModuleId());
                contentValuesTableUser.put("user_id", ApplicationUtil.userId);
                contentValuesTableUser.put("file_url", contentList.get(j).getFileURL());

                // A fresh sync-table row is built for each item, so a status set for one item
                // never reaches the next.
                ContentValues contentValuesSyncTable = new ContentValues();

                // Everything below, including the content, content_user and sync_table writes,
                // happens only for a non-empty file name; a main-branch item with a null or empty
                // name saves nothing.
                if (contentList.get(j).getFileName() != null && !contentList.get(j).getFileName().equals("")) {
                    // Status and the mod_name override are set only for names without a dot, or
                    // for names whose extension contains "androidapp". Any other dotted name keeps
                    // mod_name from above and leaves status unset.
                    if (contentList.get(j).getFileName() != null && contentList.get(j).getFileName().contains(".")) {
                        // An extension string from getFileExt that contains "androidapp" gives
                        // status 1 and mod_name "app", and the item's name and file details are
                        // then fetched from the server.
                        String uri = ApplicationUtil.getFileExt(contentList.get(j).getFileName());
                        if (uri.contains("androidapp")) {
                            contentValuesSyncTable.put("status", "1");
                            contentValuesTable.put("status", "1");
                            contentValuesTable.put("mod_name", "app");
                            try {
                                // The access token is appended to the file URL as a token query
                                // parameter.
                                String url = contentList.get(j).getFileURL() + "&token=" + ApplicationUtil.accessToken;
                                URL url1 = new URL(url);
                                // The client uses a CustomSSLSocketFactory with a
                                // CustomTrustManager built over a new KeyStore loaded with no
                                // data, and a 60-second connect timeout.
                                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                                keyStore.load(null, null);
                                new MySSLSocketFactory(keyStore);
                                CustomTrustManager trustManager = new CustomTrustManager(keyStore);
                                OkHttpClient mClient = new OkHttpClient.Builder()
                                        .connectTimeout(60, TimeUnit.SECONDS)
                                        .sslSocketFactory(new CustomSSLSocketFactory(),trustManager)
                                        .build();

                                // The request is a POST with an empty form-encoded body.
                                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                                RequestBody body = RequestBody.create(mediaType, "");
                                Request request = new Request.Builder()
                                        .url(url1)
                                        .method("POST", body)
                                        .build();
                                // execute blocks the calling thread until the server answers or
                                // the call fails.
                                Response response = mClient.newCall(request).execute();
                                in = response.body().byteStream();
                                if (in != null) {
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                                    String line = null;
                                    // Each line is split on commas, and double quotes are removed
                                    // from the fields: field 0 becomes name, field 1
                                    // file_url_local and field 2 file_name. Each line overwrites
                                    // the previous one, so the last line wins. A line with fewer
                                    // than three fields throws, and the values set before the
                                    // throw remain.
                                    while ((line = bufferedReader.readLine()) != null) {
                                        // Process line
                                        String[] country = line.split(",");
                                        System.out.println("Country [code= " + country[0] + " , name=" + country[1] + "]");
                                        contentValuesTable.put("file_url_local", country[1].replace("\"", ""));
                                        contentValuesTable.put("name", country[0].replace("\"", ""));
                                        contentValuesTable.put("file_name", country[2].replace("\"", ""));
                                    }
                                    response.header("checksum");
                                }
                            }catch (Exception e){
                                // Failures in building the client, sending the request or parsing
                                // are only logged; the method carries on to the save below.
                                ApplicationUtil.loggerInfo(e);
                            }

                            // A failed download leaves no stream; the item is then saved without
                            // the app file's details.
                            if (in != null) {
                                // Reads any lines still left on the stream with the same rules,
                                // then closes the reader and the stream.
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                                String line = null;
                                while ((line = bufferedReader.readLine()) != null) {
                                    // Process line
                                    String[] country = line.split(",");
                                    System.out.println("Country [code= " + country[0] + " , name=" + country[1] + "]");
                                    contentValuesTable.put("file_url_local", country[1].replace("\"", ""));
                                    contentValuesTable.put("name", country[0].replace("\"", ""));
                                    contentValuesTable.put("file_name", country[2].replace("\"", ""));
                                }
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                in.close();
                                in = null;
                            }
                        }
                    } else {
                        // Names without a dot keep the module name from the response and get their
                        // status from the rules below.
                        contentValuesTable.put("mod_name", resourceListDTO.getModName());

                        // For resources, the status follows whether the file exists in the content
                        // folder. It is set in the content values and the sync-table values and,
                        // when the file exists, directly in any content row matched by module ID
                        // and file name.
                        if (moduleName.equals("resource")) {
                            //Check file present in sdcard if file exist in sdcard update database as 1 else 0
                            if (new File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator, contentList.get(j).getFileName()).exists()) {
                                printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 1");
                                String query = "UPDATE content SET status ='1' WHERE server_id =" + sqlLiteral(resourceListDTO.getModuleId()) + " AND file_name = " + sqlLiteral(contentList.get(j).getFileName());
                                ApplicationUtil.getInstance().executeQuery(query, context);
                                contentValuesTable.put("status", "1");
                                contentValuesSyncTable.put("status", "1");

                            } else {
                                printLog.d("course content sync ", "Fileeee-->checkFileStatus-----> update to 0");
                                contentValuesTable.put("status", "0");
                                contentValuesSyncTable.put("status", "0");

                            }
                        } else {
                            // Other module types get status 1, except assignfile, which gets 0.
                            if (moduleName.equals("assignfile")) {
                                contentValuesTable.put("status", "0");
                            } else {
                                contentValuesTable.put("status", "1");
                            }
                        }
                    }

                    // The existence check and the update below match on moduleName from the
                    // response, not on the mod_name value set for this item.
                    ArrayList<ArrayList<String>> contentCheckArray = ApplicationUtil.getInstance().uploadListFromDB("content", new String[]{"server_id"},
                            "server_id=" + sqlLiteral(resourceListDTO.getModuleId()) + " and mod_name=" + sqlLiteral(moduleName), context);
                    //Checking that if value present then updating else saving new value

                    if (contentCheckArray != null && !contentCheckArray.isEmpty()) {
                        // A live-class link also updates the recording row matched by
                        // video_server_id.
                        if (resourceListDTO.getLink_moduleType().equalsIgnoreCase(ApplicationConstantBase.LIVE_CLASS_TYPE)) {
                            ApplicationUtil.getInstance().updateDataInDB("liveclass_recording", contentValuesTableVideo, context, "video_server_id=" + sqlLiteral(resourceListDTO.getModuleId()), null);
                        }
                        // Updates the content rows matched by module ID and mod name with the
                        // current item's values, and the content_user rows matched by module ID
                        // alone.
                        ApplicationUtil.getInstance().updateDataInDB("content", contentValuesTable, context, "server_id=" + sqlLiteral(resourceListDTO.getModuleId()) + " and mod_name=" + sqlLiteral(moduleName), null);
                        ApplicationUtil.getInstance().updateDataInDB("content_user", contentValuesTableUser, context, "server_id=" + sqlLiteral(resourceListDTO.getModuleId()), null);
                        if (moduleName.equals("resource")) {
                            //For attachment update event send resource DTO to UI attachment activity
                            resourceListDTO.setCourseId(courseID);
                            resourceListDTO.setModifiedTime(lastModifiedTime);
                            resourceListDTO.setTopicId(topicID);
                            // When the manager returns an instance, it is configured as a summary
                            // entry rather than a notification and is marked unseen.
                            IActivity eventNotificationActivityInstance = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AttachmentActivity.class);
                            if (eventNotificationActivityInstance != null) {
                                eventNotificationActivityInstance.setType("AttachmentUpdatedActivity");
                                eventNotificationActivityInstance.inputData(resourceListDTO, context);
                                eventNotificationActivityInstance.setShowAsNotification(0);
                                eventNotificationActivityInstance.setShowAsSummary(1);
                                eventNotificationActivityInstance.isSeen(false);
                                eventNotificationActivityInstance.setEventType("topic_attachment_update");
                            }
                            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(eventNotificationActivityInstance);
                        }
                    } else {
                        // cmid is set only on the insert path; the update path above never sets it
                        // itself.
                        contentValuesTable.put("cmid", resourceListDTO.getCmid());
                        if (resourceListDTO.getLink_moduleType().equalsIgnoreCase(ApplicationConstantBase.LIVE_CLASS_TYPE)) {
                            ApplicationUtil.getInstance().saveCourseInDB("liveclass_recording", null, contentValuesTableVideo, context);
                        }
                        ApplicationUtil.getInstance().saveCourseInDB("content", null, contentValuesTable, context);
                        ApplicationUtil.getInstance().saveCourseInDB("content_user", null, contentValuesTableUser, context);
                        // For attachment added event send resource DTO to UI attachment activity
                        if (moduleName.equals("resource")) {
                            resourceListDTO.setCourseId(courseID);
                            resourceListDTO.setModifiedTime(lastModifiedTime);
                            resourceListDTO.setTopicId(topicID);
                            // Same announcement as in the update path, typed as an added
                            // attachment.
                            IActivity eventNotificationActivityInstance = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AttachmentActivity.class);
                            if (eventNotificationActivityInstance != null) {
                                eventNotificationActivityInstance.setType("AttachmentAddedActivity");
                                eventNotificationActivityInstance.inputData(resourceListDTO, context);
                                eventNotificationActivityInstance.setShowAsNotification(0);
                                eventNotificationActivityInstance.setShowAsSummary(1);
                                eventNotificationActivityInstance.isSeen(false);
                                eventNotificationActivityInstance.setEventType("topic_attachment_added");
                            }
                            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(eventNotificationActivityInstance);
                        }
                    }

                    // Unlike the mapped-file branch, this sync_table lookup and update match on
                    // server_id alone, so the update's match covers every sync_table row with that
                    // module ID, mapped files included. For a dotted name without androidapp, the
                    // status in these values stays unset.
                    if (moduleName.equals("resource")) {
                        //Update the sync table entry of the resource file
                        contentValuesSyncTable.put("method", contentList.get(j).getFileURL());
                        contentValuesSyncTable.put("name", contentList.get(j).getFileName());
                        contentValuesSyncTable.put("is_upload", "D");
                        contentValuesSyncTable.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        contentValuesSyncTable.put("total_file_size", contentList.get(j).getFilSize());

                        ArrayList<ArrayList<String>> resultVideoArray = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null,
                                "server_id=" + sqlLiteral(resourceListDTO.getModuleId()), context);
                        printLog.d("course content sync ", "sync_table data server_id='"+resourceListDTO.getModuleId()+"'");

                        if (resultVideoArray != null && !resultVideoArray.isEmpty()) {
                            printLog.d("course content sync ", "sync_table data update");
                            ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValuesSyncTable, context, "server_id=" + sqlLiteral(resourceListDTO.getModuleId()), null);
                        } else {
                            // On insert the row gets server_id but, unlike mapped-file rows, no
                            // module_name.
                            contentValuesSyncTable.put("server_id", resourceListDTO.getModuleId());
                            ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValuesSyncTable, context);
                        }
                    }
                }
            }
        }
    }

}
