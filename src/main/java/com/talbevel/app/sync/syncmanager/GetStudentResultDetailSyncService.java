/*
 * Fetches result details for ApplicationUtil.userId from the REST server, using two runs of the
 * same object. The first processCommand run fetches with the access token and user id, keeps the
 * HTTP response in responseObj, stores its body through setServiceResponse and fires
 * network-succeeded. A null response or an exception fires network-failed instead. A later run
 * finds responseObj set and calls setResultDetails, which parses the body as a JSON object. It
 * fires worker-succeeded only when the object has a status field and worker-failed otherwise.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetStudentResultDetailSyncService extends SyncBaseActivity
        implements
        Runnable {

    private HTTPResponseDTO responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    private String checksumValue = "0";

    public GetStudentResultDetailSyncService() {
        entityClassName =  GetStudentResultDetailSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.STUDENT_RESULT_DETAIL;

        setISUIThread(true);
        initializeLogger();

    }

    @Override
    protected void createRequestParams() {
        // The input parameters use user_id while the URL uses userid; both read
        // ApplicationUtil.userId when this runs.
        Map<String, String> inputParams = new HashMap<String, String>();
        inputParams.put("wsfunction",
                ApplicationConstantBase.STUDENT_RESULT_DETAIL);
        inputParams.put("user_id", ApplicationUtil.userId);
        setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="
                + ApplicationConstantBase.STUDENT_RESULT_DETAIL + "&wstoken="
                +ApplicationUtil.accessToken+ "&userid="
                + ApplicationUtil.userId+"&moodlewsrestformat=json");
        // The logged URL leaves out the access token that the request URL carries.
        Log.e("URL Student result",ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="
        +ApplicationConstantBase.STUDENT_RESULT_DETAIL + "&userid="
                + ApplicationUtil.userId+"&moodlewsrestformat=json");
        setInputParameters(inputParams);
    }


    @Override
    public void run() {
        processCommand();
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setServiceResponse(Object responseObj) {

            // The raw response body string is stored, not a parsed object, and network-succeeded
            // fires right after.
            this.serviceResponse = responseObj;
            SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
            syncEventManager.fireEventNetworkSucceed(this);

    }


    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;

    }

    @Override
    public void setServiceURL(String serviceUrl) {
        this.serviceURL = serviceUrl;

    }


    protected void processCommand() {
        try {


            // A stored response means the fetch already happened, so this run validates it rather
            // than fetching again.
            if (responseObj != null) {
                setResultDetails();
            } else {
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    networkFailedMessage = ApplicationConstantBase.STUDENT_RESULT_DETAIL + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventNetworkFailed(this);
                }

                else {
                    networkSuccessMessage = ApplicationConstantBase.STUDENT_RESULT_DETAIL+ serviceURL;



                    this.setServiceResponse(responseObj.getServiceResponse());



                }
            }

        } catch (Exception e) {
            // Exceptions from the fetch are reported as network failures, with the exception kept.
            exceptionMessage = e;
            networkFailedMessage = serviceName +serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }
    private void setResultDetails() {
        try {

            if (responseObj != null) {
                String strMyResult = responseObj.getServiceResponse();
                // A body that is not a JSON object throws here and is reported as worker-failed.
                // Only the presence of status is checked, not its value.
                JSONObject jsonobj = new JSONObject(strMyResult);
                SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
                // throws when the response carries no status
                jsonobj.getString("status");

               syncEventManager.fireEventWorkerSucceed(this);


            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;

            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventWorkerFailed(this);

        }
    }


}
