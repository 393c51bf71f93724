/*
 * Sends one request to a remote web service that resends a verification email to the address held
 * in the entity DTO, and reports the outcome through the shared SyncEventManager.
 * createRequestParams builds the service URL and the parameter map. processCommand, started
 * through run, fetches the response and then does one of two things. A non-null response goes to
 * setServiceResponse, which fires the worker-succeeded event. A null response or any exception
 * fires the worker-failed event instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

public class ResendEmail extends SyncBaseActivity implements
        Runnable {

    private LoginDTO loginTotalDTO;

    /**
     * Package-private, so only code in this package can create it; entityClassName and serviceName
     * label this worker for the inherited sync code.
     */
    ResendEmail() {
        super();
        entityClassName = ResendEmail.class.getSimpleName();
        serviceName = "local_melimucourse_resendverify";
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {

        HTTPResponseDTO mainWraper = null;
        try {

            mainWraper = getResponseFromServer();

            // Only null counts as failure here; any non-null wrapper is passed on as success
            // whatever its content.
            if (mainWraper != null) {

                networkSuccessMessage = "local_melimucourse_resendverify" + serviceURL;
                setServiceResponse(mainWraper.getServiceResponse());
            } else {
                networkFailedMessage = "local_melimucourse_resendverify" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerFailed(this);
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
            exceptionMessage = ex;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
                    this);

            networkFailedMessage = "local_melimucourse_resendverify" + serviceURL;
        }
    }


    @Override
    protected void createRequestParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("wsfunction", "local_melimucourse_resendverify");
        // The entity DTO must be a String address; any other type throws ClassCastException at
        // this cast.
        String email_address = (String) getEntityDTO();
        params.put("verification_email",
                email_address);
        // The device IMEI is added as a query parameter, and the function name goes in both the
        // query string and the params map.
        setServiceURL(ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=local_melimucourse_resendverify&imei="
                + ApplicationUtil.fetchDeviceIMEI(context));
        setInputParameters(params);
    }


    public Object getServiceResponse() {
        return this.serviceResponse;
    }


    public void setEntityID(String entity_id) {
        this.entityId = entity_id;
    }

    public void setServiceURL(String serviceURL) {
        // The leading space keeps the name and URL apart when they are joined in the messages,
        // e.g. a URL "X" is stored as " X".
        this.serviceURL = " " + serviceURL;
    }

    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * Setting the response also fires worker-succeeded, so this setter serves as the success
     * notification.
     */
    public void setServiceResponse(Object serviceResponse) {

        this.serviceResponse = serviceResponse;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

    }

}
