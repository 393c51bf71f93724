/*
 * Syncs forum discussion posts in two stages over one shared worker. The first stage builds a
 * request from every local discussion id and checksum in the current user's courses and posts it
 * to the checksum web service, storing the reply in responseObj. A later processCommand call, once
 * responseObj is set, parses that reply and starts one discussion post detail service for each
 * returned entity, counting each start in totalCount. Detail results return through the subscriber
 * callbacks. The worker succeeds when clientreceivedCount reaches totalCount, and it fails on the
 * first detail failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumDiscussionPostListSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber {

    /**
     * Stays null until the checksum service replies, and processCommand uses that to choose
     * between sending the request and parsing the reply.
     */
    private Object responseObj = null;
    ArrayList<String> topicIDList = new ArrayList<>();
    /**
     * Parsed checksum reply; each element carries an entity id and a max date that are handed to a
     * detail service.
     */
    ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
    /**
     * totalCount counts the detail services started and clientreceivedCount counts their
     * successes; the worker finishes when the two are equal.
     */
    long clientreceivedCount = 0, totalCount = 0;


    /**
     *  Constructor
     */
    public ForumDiscussionPostListSyncService() {
        super();
        entityClassName = ForumDiscussionPostListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_discussions_post_checksum";
        // Subscribing here, before any request is sent, lets the start, success and failure events
        // of the detail services reach this worker.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
        initializeLogger();
    }



    /**
     *  Run method for Thread API.
     *  It will start execution.
     */
    @Override
    public void run() {
        processCommand();
    }

    /**
     * Handles both stages: with no response yet it calls the server, and with a stored response it
     * parses it and fans out the detail services.
     */
    protected void processCommand() {
        try {
            if (responseObj != null) {
                // success
                getForumDetail();
            } else {
                // Input parameters come from createRequestParams, which sets them only when there
                // is discussion data; with none, the worker reports success as blank without any
                // network call.
                if (getInputParameters() != null && !getInputParameters().equals("")) {
                    responseObj = getResponseFromServer("POST");
                    if (responseObj != null) {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                    } else {
                        // A null response is reported as a network failure after unsubscribing, so
                        // no detail events reach this worker afterwards.
                        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                    }
                } else {
                    setModuleType("isBlank");
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            // Also catches exceptions rethrown by getForumDetail, so a parse or start failure ends
            // the worker as a network failure.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }


    @Override
    protected void createRequestParams() {
        // An empty string here means the user has no courses or no discussions; no parameters are
        // set in that case.
        String topicAndCheckSumData = createDataString();
        if (topicAndCheckSumData != null && !topicAndCheckSumData.isEmpty()) {
            printLog.d("forum disucssion post list detail","data check forum list is--> "+topicAndCheckSumData);
            Map params = new HashMap();
            params.put("wsfunction", "local_melimucourse_get_discussions_post_checksum");
            params.put("data", topicAndCheckSumData);
            params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            // Concatenating with an empty string turns the timestamp into the String value the
            // parameter map receives.
            params.put("timestamp", "" + lgnDTO.getTimeStamp());
            // The token and function travel in the query string, while the discussion data travels
            // in the POST parameters set below.
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php"
                        + "?wstoken=" + ApplicationUtil.accessToken
                        + "&moodlewsrestformat=json"
                        + "&wsfunction=local_melimucourse_get_discussions_post_checksum"
                        + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                        + "&timestamp=" + lgnDTO.getTimeStamp());
            setInputParameters(params);
        }
    }

    /**
     * ---------------------------------------------------------------------------------------
     * Method : getForumDetail()
     * Description : parse the discussion post checksum response and start
     * the discussion post detail sync for every returned entity.
     *
     * @throws Exception
     */
    public synchronized void getForumDetail() throws Exception
    {
        try
        {
            // The reply is read as an HTTPResponseDTO; a null or empty parse result takes the
            // blank branch, which ends the worker as a success.
            entityModifiedTimeDTO = JSONFactory.getInstance().parseForumDiscussionPostChecksumResponse((HTTPResponseDTO) responseObj);
            if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
                if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
                    // For example, entity ids "7", "-1", "9" start two detail services (totalCount
                    // 2), and the "-1" in the middle does not end the worker because it is not
                    // last.
                    for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
                        String entityID = entityModifiedTimeDTO.get(i).getEntityId();
                        printLog.d("forum discussion post list","data check forum list value in response is--> "+entityID);
                        // An entity id of "-1" means the server has no post list for it. Only
                        // when it is the last entity and no detail service was started does the
                        // worker unsubscribe and report success; otherwise the last detail
                        // success reports it.
                        if (entityID != null && entityID.equals("-1")) {
                            printLog.d("forum discussion post list","forum list not exist on server for entityId===> " + entityID);
                            if (i == entityModifiedTimeDTO.size() - 1 && totalCount == 0) {
                                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                            }
                        } else {
                            // The max date becomes the detail service's entity time alongside the
                            // id.
                            String entityTime = entityModifiedTimeDTO.get(i).getMaxDate();
                            try {
                                //call service to get forum Post discussion details
                                INetworkService internalNetworkService = SyncManager.getSyncManagerInstance().getSyncInstance(ForumDiscussionPostDetailSyncService.class);
                                if (internalNetworkService != null) {
                                    internalNetworkService.setEntityID(entityID);
                                    internalNetworkService.setEntityTime(entityTime);
                                    internalNetworkService.setContext(getContext());
                                    internalNetworkService.setInput();
                                }
                                totalCount++;
                                SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(internalNetworkService);
                            } catch (Exception e) {
                                exceptionMessage = e;
                                networkFailedMessage = serviceName + serviceURL;
                                // Rethrown so that processCommand's catch unsubscribes the worker
                                // and reports the failure.
                                throw e;
                            }
                        }
                    }
                } else {
                    printLog.d("forum discussion post list","data check survey list is blank this course does not have survey");
                }
            }
            else
            {
                printLog.d("forum discussion post list","data check course list is blank for forum");
                SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();
                // The "isBlank" module type marks a success in which nothing was synced.
                setModuleType("isBlank");
                syncEventManagerInstance.unSubscribeFromSyncInternalNetworkEvent(this);
                syncEventManagerInstance.fireEventWorkerSucceed(this);
            }
        }
        catch (Exception e)
        {
            networkFailedMessage = serviceName + serviceURL;
            // Rethrown after recording the failure message; the exception itself is stored by
            // processCommand's catch.
            throw e;
        }
    }

    /**
     * -----------------------------------------------------------------------------
     * Method	: startInternalNetworkHit()
     * Description	: Queues the discussion post detail service for execution.
     *
     * @params: service
     * -----------------------------------------------------------------------------
     */
    @Override
    public void startInternalNetworkHit(INetworkService service){
        // Only detail service starts are queued; start events for other service names reach every
        // subscriber and are ignored here.
        if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL)) {
            SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(service);
        }
    }


    /**
     * -----------------------------------------------------------------------------
     * Method	: internalNetworkSucceed()
     * Description	: This is EVENT based method for internal service, called
     * after a success response.
     * -----------------------------------------------------------------------------
     *
     * @params: service
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {

        try {
            // The success of the last detail service this worker started ends it. It
            // unsubscribes, so later detail results no longer reach it, and reports worker
            // success. getForumDetail holds this lock while it starts them, so every start is
            // counted first.
            if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL) && ++clientreceivedCount == totalCount) {
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }
        } catch (Exception e) {
            // If the completion check throws, the detail service itself is reported as failed
            // instead of the worker.
            networkFailedMessage = service.getServiceName() + service.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(service);
        }

    }

    @Override
    public void setServiceURL(String serviceURL) {
        // The URL is later joined with serviceName into the success and failure messages.
        this.serviceURL = serviceURL;
    }

    /**
     * -----------------------------------------------------------------------------
     * Method	: internalNetworkFailed()
     * Description	: This is EVENT based method for internal service, if get any failure response,
     * this method will be called automatically.
     * -----------------------------------------------------------------------------
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {

        try {
            // A failed detail service fails the whole worker, which unsubscribes as in the
            // success path.
            if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL)) {
                // The message names the failed detail service rather than this worker.
                networkFailedMessage = service.getServiceName() + service.getServiceURL();
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception e) {
            // Fallback when reporting throws: the worker is still unsubscribed and reported
            // failed.
            networkFailedMessage = service.getServiceName() + service.getServiceURL();
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    /**
     * -----------------------------------------------------------------------------
     * Method	: setException()
     * Description	: Stores the exception raised during the sync.
     * -----------------------------------------------------------------------------
     */
    @Override
    public void setException(Exception e) {
        // Lets the sync framework record an exception on this worker outside its own try blocks.
        exceptionMessage = e;
    }


    /**
     * -----------------------------------------------------------------------------
     * Method	: Update file progress
     * Description	: This is EVENT based method for internal service. Used for progress of file uploading/downloading.
     * -----------------------------------------------------------------------------

     */
    @Override
    public void updateFileProgress(INetworkService service, boolean flag) {
    }



    /**
     * Description : Create data string from all discussion ids and their check sum
     */
    public String createDataString(){
        // Selects the server ids of the courses the current user is enrolled in, through the
        // course_user join.
        String query = "Select c.course_server_id " +
                "from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                " where cu.user_id = '" + ApplicationUtil.userId + "'";
        printLog.d("forum discussion post course content sync ", "topic forum discussion post course query for course id is---->" + query);
        String topicIdAndCheckSumPair="";
        String[] columns = new String[]{"server_discussion_id","forum_discussion_post_checksum"};
        ArrayList<ArrayList<String>> listOfCourseId = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (listOfCourseId != null && !listOfCourseId.isEmpty()){
            // Shared progress state: the total number of courses and, below, the 1-based index of
            // the course being read.
            ApplicationUtil.totalDataSize = listOfCourseId.size();
            String topicIdAndCheckSumData="";
            String checkSumData="";
            for(int i = 0; i<listOfCourseId.size(); i++){
               ApplicationUtil.currentDownloadIndex = i+1;
               String courseId = listOfCourseId.get(i).get(0);
                String whereCluase = "course='"+courseId+"'";
                // Reads each discussion's server id and stored post checksum for one course;
                // courses without discussions add nothing to the string.
                ArrayList<ArrayList<String>> listOfTopicIDAndCheckSum = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", columns, whereCluase, context);
                if( listOfTopicIDAndCheckSum != null && listOfTopicIDAndCheckSum.size() > 0){
                    for(int j=0;j<listOfTopicIDAndCheckSum.size();j++) {
                        ArrayList<String> listObj = listOfTopicIDAndCheckSum.get(j);
                        String topicID = listObj.get(0);
                        String checkSum = listObj.get(1);
                        checkSumData = checkSumData + checkSum;
                        // Each discussion adds "id,checksum|||"; rows (12,"a1") and (15,"b2") give
                        // "12,a1|||15,b2|||", which is trimmed to "12,a1|||15,b2" below.
                        topicIdAndCheckSumData = topicIdAndCheckSumData + topicID + "," + checkSum + "|||";
                    }
                }else{
                    printLog.d("forum discussion post course content sync ", "there are no forum discussions");
                }
            }
            // remove trailing "|||"
            topicIdAndCheckSumPair = topicIdAndCheckSumData != null && topicIdAndCheckSumData.length()>3
                    ? topicIdAndCheckSumData.substring(0, topicIdAndCheckSumData.length() - 3)
                    : topicIdAndCheckSumData;
        }
        // Returns the empty string when the user has no courses or none of their courses has
        // discussions.
        return topicIdAndCheckSumPair;
    }

    @Override
    public Object getServiceResponse() {
        // The reply is kept in responseObj rather than returned here.
        return null;
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {

    }
}
