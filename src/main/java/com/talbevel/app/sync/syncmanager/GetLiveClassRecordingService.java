/*
 * Fetches live class recordings page by page from a stub JSON path under SERVICE_URL, parses each
 * page with JSONFactory, saves it with DBAdapter.saveLiveClassRecordingList and reports one
 * outcome to SyncEventManager. run leads to processCommand, which calls processPageModule and maps
 * its boolean to worker-succeeded or network-failed. The inherited clientReceived and totalCount
 * fields track paging across recursive calls. Each page adds its item count, and both counts are
 * written back with setClientReceivedCount and setTotalCount before setInput and the recursive
 * fetch of the next page.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LiveClassRecordingArrayListSerialized;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetLiveClassRecordingService extends PageModuleBaseActivity
        implements
        Runnable {
    private HTTPResponseDTO responseObj = null;
    private LiveClassRecordingArrayListSerialized[] recordingSerializedList;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    private String checksumValue = "0";

    public GetLiveClassRecordingService() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/stubs/talbevel_get_recording.json";
        setISUIThread(true);
        initializeLogger();

    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    protected void createRequestParams() {
        printLog.d("live class recording",
                "data check recording  list is--> " + dataString);

        Map<String, String> inputParams = new HashMap<String, String>();
        inputParams.put("wsfunction",
                "/stubs/talbevel_get_recording.json");
        setServiceURL(ApplicationConstantBase.SERVICE_URL
                + "/stubs/talbevel_get_recording.json");
        setInputParameters(inputParams);

    }


    @Override
    public void run() {
        processCommand();
    }

    @Override
    public boolean processPageModule() {
        boolean status = true;

        int totalcount;
        new LiveClassEntity(context);
        boolean responseCheck = false;
        // No input parameters means no fetch and a true result.
        if (getInputParameters() == null
                || getInputParameters().equals("")) {
            return status;
        }
        try {
            do {
                // When the received count already meets or exceeds the total on entry, the method
                // returns false, because responseCheck has not been set yet.
                if (clientReceived >= totalCount) {
                    if (totalCount == clientReceived) {

                        return responseCheck;
                    }
                    if (totalCount == clientReceived) {

                        return responseCheck;
                    }

                    if (clientReceived > totalCount) {

                        return responseCheck;
                    }
                }
                // The response is fetched first. Only then are the token and the connection
                // checked, and failing either check returns false.
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    networkFailedMessage = "/stubs/talbevel_get_recording.json" + serviceURL;
                } else {
                    networkSuccessMessage = "/stubs/talbevel_get_recording.json" + serviceURL;
                }
                if (ApplicationUtil.accessToken == null
                        || ApplicationUtil.accessToken.equals("")) {
                    return false;

                }

                if (!ApplicationUtil.checkInternetConn(context)) {

                    return false;
                }
                recordingSerializedList = null;
                // A null parse result returns false with the counts unchanged.
                recordingSerializedList = JSONFactory
                        .getInstance().parseLiveClassRecordingListResponse(responseObj, getContext());
                if (recordingSerializedList == null) {

                    return false;
                }

                // Indexing 0 throws on an empty array, which ends in the catch with false. A
                // failed status with a nonzero total sets totalCount to -1 and returns false. A
                // zero total means no records: totalCount is set to -1 and the method returns true.
                if (!(recordingSerializedList[0].getStatus()
                        .trim().equals("success"))) {
                    if (!(recordingSerializedList[0]
                            .getTotalcount() == 0)) {
                        totalCount = -1;
                        return false;
                    }
                    totalCount = -1;
                    return status;
                }

                // A reported total of zero keeps the previous totalCount, so a later page cannot
                // clear it.
                totalcount = recordingSerializedList[0].getTotalcount();
                if (!(totalcount == 0)) {

                    totalCount = totalcount;
                }

                // clientReceived grows by the number of items in this page: 30 items out of a
                // total of 100 give clientReceived 30.
                clientReceived += Long.valueOf(recordingSerializedList[0].getListDto()
                        .size());

                // responseCheck records this page's save, and pages are saved only while
                // totalCount is positive.
                if (totalCount > 0) {
                    responseCheck = DBAdapter.getDBAdapterInstance(context)
                            .saveLiveClassRecordingList(recordingSerializedList[0], context);

                    // Continuation depends only on the counts. At 30 of 100 the method recurses.
                    // At 100 of 100 it returns true without looking at the save result. A page
                    // with no items while the counts still differ also leads to another fetch.
                    if (!(totalCount == clientReceived)
                            && !(totalCount == clientReceived)
                            && !(clientReceived > totalCount)) {

                        // The counts are set before setInput and the recursive fetch. A failed
                        // nested result makes this call return false.
                        setClientReceivedCount(clientReceived);

                        setTotalCount(totalCount);

                        setInput();
                        if (!processPageModule()) {
                            return false;
                        }


                    } else {

                        return status;
                    }
                } else {

                    // A non-positive total logs and returns true with nothing saved.
                    printLog.d("attendance student sync ",
                            "attendance list  have Blank Value");
                    return status;
                }

            } while (clientReceived < totalCount);
            return responseCheck;
        } catch (Exception e) {
            // Exceptions, including one from the save, end here; the method then returns false and
            // keeps the exception for reporting.
            exceptionMessage = e;
            networkFailedMessage = "/stubs/talbevel_get_recording.json" + serviceURL;

            status = false;
        }

        return status;
    }

    @Override
    protected void processCommand(boolean responseCheck) {

        // A false result from any check is reported as a network failure, not a worker failure.
        if (responseCheck) {
            MLog.info("on page success called on get attendance teacher");
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
                    this);
        } else {
            MLog.info("on page failed called on get attendance teacher");
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
                    this);

        }

    }

    @Override
    public LoginDTO getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
    }

    protected void processCommand() {
        boolean responseCheck;
        // The paging runs synchronously before the single event fires.
        responseCheck = processPageModule();

        processCommand(responseCheck);

    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

}
