/*
 * Sends a student sign-up request built from a SignUpDTO and reports the outcome through
 * SyncEventManager. createRequestParams reads the DTO from getEntityDTO and puts the same fields
 * into both a parameter map and the service URL. run calls processCommand, which fetches the reply
 * and parses it as JSON. A reply that has a "status" key is handed to setServiceResponse, which
 * stores it and fires the succeed event. A null reply, a reply without that key, or any exception
 * fires the worker-failed event instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SignUpDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TalbevelSignupService extends SyncBaseActivity implements Runnable {

    private SignUpDTO loginTotalDTO;

    public TalbevelSignupService() {
        entityClassName = TalbevelSignupService.class.getSimpleName();
        serviceName = "local_melimucourse_student_signup";
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            HTTPResponseDTO response = getResponseFromServer();
            if (response != null) {
                // A body that is not a JSON object throws here, and the catch block then fires the
                // failed event. Only the presence of "status" is checked, not its value, so any
                // status value takes the success path.
                JSONObject jsonobjLogin = new JSONObject(response.getServiceResponse().toString());
                if(jsonobjLogin.has("status")){
                    networkSuccessMessage = "local_melimucourse_student_signup" + serviceURL;
                    // No event is fired in this branch because setServiceResponse fires the
                    // succeed event itself.
                    setServiceResponse(response.getServiceResponse());
                }else{
                    networkFailedMessage = "local_melimucourse_student_signup" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }

            } else {
                networkFailedMessage = "local_melimucourse_student_signup" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
            exceptionMessage = exception;
            networkFailedMessage = "local_melimucourse_student_signup" + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        // The entity DTO must be a SignUpDTO; any other type throws ClassCastException from this
        // cast.
        SignUpDTO signUpDTO = (SignUpDTO) getEntityDTO();
        //Parameter for Web Service URL
        Map<String, String> param = new HashMap<String, String>();
        param.put("wsfunction", "local_melimucourse_student_signup");
        param.put("firstname", signUpDTO.getFirstName());
        param.put("lastname", signUpDTO.getLastName());
        param.put("email", signUpDTO.getEmail());
        // The map always sends confirmed and firstaccess as "0" and, further down,
        // teacherOrstudent as "2".
        param.put("confirmed", 0 + "");
        param.put("firstaccess", 0 + "");
        param.put("country", signUpDTO.getCountry());
        param.put("lang", signUpDTO.getLanguage());
        param.put("timecreated", signUpDTO.getTimeCreated());
        param.put("countrycode_1", signUpDTO.getCountrycodeFirst());
        param.put("mobileno_1", signUpDTO.getMobile());
        param.put("agree", signUpDTO.getAgree());
        param.put("agree_date", signUpDTO.getAgreeDate());
        param.put("source", signUpDTO.getSource());
        param.put("medium", signUpDTO.getMedium());
        param.put("imei", signUpDTO.getImei());
        param.put("campaign", signUpDTO.getCampaign());
        param.put("organization", signUpDTO.getOrganization());
        param.put("teacherOrstudent","2");

        // The field values are appended to the URL as raw strings, each joined with its own key.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction=" + "local_melimucourse_student_signup"
                + "&" + "firstname=" + signUpDTO.getFirstName()
                + "&lastname=" + signUpDTO.getLastName()
                + "&email=" + signUpDTO.getEmail()
                + "&confirmed=" + 0
                + "&firstaccess=" + signUpDTO.getFirstAccess()
                + "&country=" + signUpDTO.getCountry()
                + "&lang=" + signUpDTO.getLanguage()
                + "&timecreated=" + signUpDTO.getTimeCreated()
                + "&countrycode_1=" + signUpDTO.getCountrycodeFirst()
                + "&mobileno_1=" + signUpDTO.getMobile()
                + "&agree=" + signUpDTO.getAgree()
                + "&agree_date=" + signUpDTO.getAgreeDate()
                + "&source=" + signUpDTO.getSource()
                + "&campaign=" + signUpDTO.getCampaign()
                + "&teacherOrstudent=" + 2
                + "&imei=" + signUpDTO.getImei()
                + "&medium="+signUpDTO.getMedium());

        setInputParameters(param);
    }

    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        // A leading space is stored before every URL, so a message such as
        // "local_melimucourse_student_signup" + serviceURL reads
        // "local_melimucourse_student_signup http...".
        this.serviceURL = " " + serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    @Override
    public void setServiceResponse(Object response) {
        // Storing the reply and firing the succeed event happen together, so any caller of this
        // setter also signals success.
        this.serviceResponse = response;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
    }

}
