/*
 * Downloads the logged-in user's award list page by page and saves each page locally through
 * saveAwardRecord, using the same paging flow as the other page-module workers. run calls
 * processCommand, which runs processPageModule and fires fireEventWorkerSucceed or
 * fireEventNetworkFailed depending on the result. createRequestParams sends the user id, the
 * device token and the inherited clientReceived count. After each page processPageModule updates
 * clientReceived and totalCount, calls setInput and calls itself for the next page.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.AwardListArrayDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class GetAwardListDetailService extends PageModuleBaseActivity implements Runnable {

    /**
     * Latest raw server response; each page request overwrites it.
     */
    private HTTPResponseDTO responseObj = null;

    private String lastTimeStamp = "0";

    public GetAwardListDetailService() {

        entityClassName = GetAwardListDetailService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_AWARD_LIST_DETAIL;
        initializeLogger();

        setISUIThread(true);
    }

    @Override
    public boolean processPageModule() {
        Map<String, String> inputParams = getInputParameters();

        // With no input parameters there is nothing to fetch, so the worker reports success.
        if (inputParams == null || getInputParameters().equals("")) {
            return true;
        }

        // Result of the award save; returned on the final page and when the loop ends without
        // returning.
        boolean flag = false;
        try {
            // Pages through the server list until all records have been received
            while (clientReceived < totalCount) {
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
                }

                // Without a token or connection the call fails, unless the received count already
                // equals the total.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                    AwardListArrayDTOSerialized awardListFromServer = JSONFactory.getInstance().parseAwardListResponse(responseObj, getContext());
                    if (awardListFromServer != null) {
                        // A status of 1 marks success; the server's totalrecord then replaces
                        // totalCount on every page.
                        if (awardListFromServer.getStatus() == 1) {
                            totalCount = awardListFromServer.getTotalrecord();

                            // Example: with 40 awards received and a page of 20, clientReceived
                            // becomes 60.
                            clientReceived = clientReceived
                                    + awardListFromServer.getData().size();
                            if (totalCount > 0) {
                                flag = DBAdapter.getDBAdapterInstance(context).saveAwardRecord(
                                        awardListFromServer, context);

                                // The final page returns the save result, so a save that fails on
                                // the last page reports failure; an empty page also ends paging.
                                if ((totalCount == clientReceived) || (totalCount == clientReceived) || (clientReceived > totalCount) || awardListFromServer.getData().isEmpty()) {
                                    return flag;
                                }

                                // Every path in the loop returns or breaks, so each further page
                                // is fetched by this recursive call.
                                setClientReceivedCount(clientReceived);
                                setTotalCount(totalCount);

                                setInput();
                                return processPageModule();
                            } else {
                                printLog.d(" blocks content sync ", " list  have Blank Value");
                                // A total of zero or less means there is nothing to store, which
                                // counts as success.
                                return true;
                            }
                        } else if (awardListFromServer.getTotalrecord() == 0) {
                            // A totalCount of -1 keeps the loop condition false for any
                            // non-negative received count.
                            totalCount = -1;
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else if (totalCount != clientReceived) {
                    return false;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception during fetch, parse or save is kept for listeners and reported as
            // failure.
            exceptionMessage = e;
            networkFailedMessage = ApplicationConstantBase.GET_AWARD_LIST_DETAIL + serviceURL;
            return false;
        }
        return flag;
    }

    @Override
    protected void processCommand(boolean flag) {
        if (flag) {
            MLog.info("award to download starts process command called");
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
        } else {
            MLog.info("award download starts process command failed called");
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    /**
     * Performs the whole paged download synchronously and then fires exactly one result event.
     */
    protected void processCommand() {
        boolean flag = processPageModule();
        processCommand(flag);
    }

    @Override
    protected void createRequestParams() {
        // The key "client_received" uses an underscore and matches the URL query name, unlike the
        // attendance worker's "clientreceived".
        Map map = new HashMap();
        map.put("wsfunction", ApplicationConstantBase.GET_AWARD_LIST_DETAIL);
        map.put("userid", lgnDTO.getUserid());
        map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        map.put("client_received", getClientReceivedCount() + "");

        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php"
                + "?wsfunction=" + ApplicationConstantBase.GET_AWARD_LIST_DETAIL
                + "&wstoken=" + ApplicationUtil.accessToken
                + "&userid=" + lgnDTO.getUserid()
                + "&client_received=" + getClientReceivedCount()
                + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");

        // The logged URL masks the access token as "***".
        Log.e("URL Award URL", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php"
                + "?wsfunction=" + ApplicationConstantBase.GET_AWARD_LIST_DETAIL
                + "&wstoken=***"
                + "&userid=" + lgnDTO.getUserid()
                + "&client_received=" + getClientReceivedCount()
                + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");
        setInputParameters(map);
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public void setServiceURL(String serviceUrl) {
        this.serviceURL = " " + serviceUrl;
    }

    @Override
    public void setException(Exception e) {
        exceptionMessage = e;
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public LoginDTO getServiceAuthParams() {
        return lgnDTO;
    }
}
