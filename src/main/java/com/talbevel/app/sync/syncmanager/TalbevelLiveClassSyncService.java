package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for the live class records to be synchronized between local client database and
 * talbevel server database.
 */

public class TalbevelLiveClassSyncService extends PageModuleBaseActivity implements Runnable {


    private HTTPResponseDTO responseObj = null;

    public TalbevelLiveClassSyncService() {
        entityClassName = TalbevelLiveClassSyncService.class.getSimpleName();

        serviceName = "local_melimucourse_live_classes_list";

        initializeLogger();
    }

    public void run() {
        processCommand();
    }

    /**
     * Runs the paged download and then reports the result; a false result is always reported as a
     * network failure, never as a worker failure.
     */
    protected void processCommand() {

        boolean processCommandSucess = processPageModule();
        processCommand(processCommandSucess);
    }

    @Override
    protected void processCommand(boolean processCommandSucess) {
        if (processCommandSucess) {
            MLog.info("participant list to download starts process command called");

            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
        } else {
            MLog.info("participant list to download starts process command failed called");
			/**if network fail for network is stopped*/
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    protected void createRequestParams() {
        String apptype;
        // The installed package decides the role sent to the server: "teacher" when the check
        // passes, "student" otherwise.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            apptype = "teacher";
        } else {
            apptype = "student";
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("wsfunction", "local_melimucourse_live_classes_list");
        param.put("courseid",getEntityId());
        param.put("app",apptype);
        param.put("userid",ApplicationUtil.userId);
        // The server uses the number of rows already received as the offset, so each call returns
        // the next page after those rows.
        param.put("clientreceived", getClientReceivedCount() + "");    //Get Difference count of Local sqlite Data and Server Side Data
        param.put("localdevicetoken", lgnDTO.getLocalDeviceToken() + "");
        // The URL repeats courseid, clientreceived and localdevicetoken from the map, but app and
        // userid are sent only through the map.
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + "local_melimucourse_live_classes_list"
                + "&" + "wstoken=" + ApplicationUtil.accessToken + "&courseid="+ getEntityId()+ "&clientreceived="+  getClientReceivedCount()+ "&localdevicetoken="+  lgnDTO.getLocalDeviceToken()+ "&moodlewsrestformat=json");
        setInputParameters(param);
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        // The leading space keeps the service name and the URL apart when they are joined into the
        // network success and failure messages.
        this.serviceURL = " " + serviceURL;
    }

    @Override
    public void setServiceResponse(Object object) {
        //NA
    }

    @Override
    public Object getServiceResponse() {
        //NA
        return null;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

    /**
     * Fetches pages while clientReceived < totalCount. It returns true after the first pass that
     * does not continue, and false when the token is empty, there is no connection, the server
     * rejects a page, or an exception occurs.
     */
    @Override
    public boolean processPageModule() {

        boolean sucess = false;
        TalbevelCourseLiveClassDto[] responseTalbevelClasses = null;
        try {
            if (getInputParameters() != null && !getInputParameters().equals("")) {
                // Example: with totalCount 25 and pages of 10, clientReceived goes 0, 10, 20, 25.
                // The first two passes continue, and the third returns true.
                while (clientReceived < totalCount) {
                    responseObj = getResponseFromServer();

                    responseTalbevelClasses = null;

                    if (responseObj == null) {
                        networkFailedMessage = "local_melimucourse_live_classes_list" + serviceURL;
                    } else {
                        networkSuccessMessage = "local_melimucourse_live_classes_list" + serviceURL;
                    }

                    // Without a token or a connection, the pass skips parsing and returns false at
                    // once.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        JSONFactory jsonFactoryLiveClasses = JSONFactory.getInstance();
                        //Parse Response to get the live class DTOs from ResponseDTO
                        responseTalbevelClasses = jsonFactoryLiveClasses.parseLiveClassesTrainingResponse(responseObj);
                        MLog.warn("live data response object "+responseObj.getServiceResponse());
                        MLog.warn("live data response length "+(responseTalbevelClasses != null ? responseTalbevelClasses.length : 0));

                        if (responseTalbevelClasses != null && responseTalbevelClasses.length > 0) {
                            //Server Reply with Success as Transaction --> Go with Save to Data Base at Client Side
                            if (responseTalbevelClasses != null && responseTalbevelClasses[0].getStatus().trim().equals("success") &&
                                    responseTalbevelClasses[0].getServerDataLocalChecksum()!= null && responseTalbevelClasses[0].getServerDataLocalChecksum().trim().equals(
                                            responseTalbevelClasses[0].getServerChecksum()) ){

                                // Both counters come from the first DTO only; later elements of
                                // the parsed array are ignored.
                                totalCount = responseTalbevelClasses[0].getTotalcount();
                                clientReceived = clientReceived + responseTalbevelClasses[0].getData().length;

                                if(totalCount > 0) {

                                    responseTalbevelClasses[0].setTraining_courseId(getEntityId());

                                    // Attendees are saved only when the class rows were saved, so
                                    // no attendee rows exist without their class.
                                    if (DBAdapter.getDBAdapterInstance(context).saveLiveClassesTraining(responseTalbevelClasses[0], context, getEntityId(), ApplicationConstantBase.isRegularSyc, true)) {

                                        for (int i = 0; i < responseTalbevelClasses[0].getData().length; i++) {
                                            // Save attendees list in separate table
                                            DBAdapter.getDBAdapterInstance(context).saveLiveClassesAttendees(responseTalbevelClasses[0].getData()[i].getAttendees(), context, responseTalbevelClasses[0].getData()[i].getMeeting_id(), responseTalbevelClasses[0].getData()[i].getId());
                                        }
                                    }

                                    if (totalCount != clientReceived && responseTalbevelClasses[0].getData().length > 0) {
                                        // more records are left on the server, fetch the next page
                                        continue;
                                    }
                                }else {
                                    // no training class in db
                                    printLog.d("training class ","training class have Blank Value");
                                }
                            }else {

                                if (responseTalbevelClasses[0] != null && responseTalbevelClasses[0].getTotalcount() == 0) {
                                    // A rejected reply that reports zero records sets -1, so the
                                    // loop condition fails on any later check. Any other rejected
                                    // reply ends the download and returns false.
                                    totalCount = -1l;
                                } else {
                                    return sucess;
                                }
                            }

                        }else {

                            // no training class in db
                            printLog.d("course content sync ","training class details list is empty--------");
                        }
                        return true;
                    }
                    return sucess;
                }

            } else {
                sucess = true;
            }
        } catch (Exception e) {
            // The exception is kept rather than rethrown; the false return makes processCommand
            // fire the network-failed event.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_live_classes_list" + serviceURL;
        }

        return sucess;
    }
}
