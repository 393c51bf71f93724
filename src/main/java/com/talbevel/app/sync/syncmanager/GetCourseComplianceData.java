/*
 * Fetches course compliance records page by page from a JSON path under SERVICE_URL, parses each
 * page with JSONFactory, saves it through DBAdapter and reports one outcome to SyncEventManager.
 * run calls processCommand, which runs processPageModule and turns its boolean into a
 * worker-succeeded or network-failed event. Paging progress lives in the inherited clientReceived
 * and totalCount fields. processPageModule reads and advances them, then stores them back with
 * setClientReceivedCount and setTotalCount before calling setInput and recursing for the next
 * page. createRequestParams fills the URL and the input parameters that processPageModule requires
 * before it will fetch anything.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.CourseComplianceListSerialized;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetCourseComplianceData extends PageModuleBaseActivity
        implements
        Runnable {
    private HTTPResponseDTO responseObj = null;
    private CourseComplianceListSerialized[] courseComplianceListSerializedList;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    private String checksumValue = "0";

    public GetCourseComplianceData() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/local/mobile_files/json/course_comp.json";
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
                "/local/mobile_files/json/course_comp.json");
        setServiceURL(ApplicationConstantBase.SERVICE_URL
                + "/local/mobile_files/json/course_comp.json");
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
        // With no input parameters the method returns true without fetching, so the caller reports
        // success.
        if (getInputParameters() == null
                || getInputParameters().equals("")) {
            return status;
        }
        try {
            do {
                // If clientReceived is already at or past totalCount on entry, the method returns
                // responseCheck, which is still false here, without fetching. A call made after
                // every page has arrived therefore reports failure.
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
                // The fetch runs before the token and connectivity checks, so either failing check
                // returns false even when a response arrived.
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    networkFailedMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                } else {
                    networkSuccessMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                }
                if (ApplicationUtil.accessToken == null
                        || ApplicationUtil.accessToken.equals("")) {
                    return false;

                }

                if (!ApplicationUtil.checkInternetConn(context)) {

                    return false;
                }
                // A null parse result returns false before any count changes.
                courseComplianceListSerializedList = null;
                courseComplianceListSerializedList = JSONFactory
                        .getInstance().parseCourseComplianceListResponse(responseObj, getContext());
                if (courseComplianceListSerializedList == null) {

                    return false;
                }

                // An empty parsed array throws on index 0 and ends in the catch with false. A
                // non-success page with a nonzero total sets totalCount to -1 and returns false.
                // A zero total means no records: totalCount is set to -1 and the method returns true.
                if (!(courseComplianceListSerializedList[0].getStatus()
                        .trim().equals("success"))) {
                    if (!(courseComplianceListSerializedList[0]
                            .getTotalcount() == 0)) {
                        totalCount = -1;
                        return false;
                    }
                    totalCount = -1;
                    return status;
                }

                // A zero total leaves totalCount at its earlier value, so a page reporting 0 does
                // not reset progress: with totalCount 50 from page one, a later 0 keeps 50.
                totalcount = courseComplianceListSerializedList[0].getTotalcount();
                if (!(totalcount == 0)) {

                    totalCount = totalcount;
                }

                // clientReceived counts the items actually received, not the reported total. A
                // first page of 20 items out of 50 gives clientReceived 20 and totalCount 50.
                clientReceived += Long.valueOf(courseComplianceListSerializedList[0].getListDto()
                        .size());

                // Nothing is saved unless some page has set a positive total; responseCheck holds
                // this page's save result.
                if (totalCount > 0) {
                    responseCheck = DBAdapter.getDBAdapterInstance(context)
                            .saveCourseComplianceList(courseComplianceListSerializedList[0], context);

                    // The next page is fetched only while the counts differ and this page had
                    // items. With 20 of 50 received it recurses; with 50 of 50, or after an empty
                    // page, it returns true whatever the save returned.
                    if (!(totalCount == clientReceived)
                            && !(totalCount == clientReceived)
                            && !(clientReceived > totalCount) && !courseComplianceListSerializedList[0].getListDto().isEmpty()) {

                        // The counts are stored before setInput and the recursive call for the
                        // next page. A failed recursion makes this call return false; otherwise
                        // this call returns its own page's save result once the loop condition fails.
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

                    // A total of zero or below logs and returns true without saving.
                    printLog.d("attendance student sync ",
                            "attendance list  have Blank Value");
                    return status;
                }

            } while (clientReceived < totalCount);
            return responseCheck;
        } catch (Exception e) {
            // Any exception, including one from the database save, ends here with false and the
            // exception kept for reporting.
            exceptionMessage = e;
            networkFailedMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;

            status = false;
        }

        return status;
    }

    @Override
    protected void processCommand(boolean responseCheck) {

        // A false result from any check, including a parse or token failure, is reported as a
        // network failure.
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
        // Runs the whole paging synchronously on the calling thread, then fires a single event.
        boolean responseCheck;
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
