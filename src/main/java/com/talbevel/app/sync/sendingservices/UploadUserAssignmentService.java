/*
 * Submits a learner's assignment to the server as a multipart upload and then reflects the outcome
 * in the local tables and on the activity wall. createRequestParams takes the ActivityListDTO from
 * the base class and attaches each local file and the form fields. It also loads the matching
 * activities and assignment_submit rows into fields for later use. processCommand works in two
 * passes on one instance. With no stored reply it uploads and reports network success or failure;
 * with a stored reply it calls updateAssignmentStatus, which updates the tables, posts a submitted
 * or not-submitted activity and fires the worker event.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class UploadUserAssignmentService extends SyncBaseActivity implements Runnable {

    /**
     * Set in createRequestParams; its server id and topic id are the keys for every later database
     * update in updateAssignmentStatus.
     */
    private ActivityListDTO uploadAssignment = null;
    private Object responseObj = null;
    /**
     * Rows from activities selected by the assignment's server id, each holding server_id,
     * topic_server_id, topic_name and name in that order; only the first row is used to build the
     * wall entry.
     */
    private ArrayList<ArrayList<String>> activityList;
    /**
     * Rows from assignment_submit for this assignment and user, holding just server_id; the first
     * row's value becomes the id of the submitted-activity entry.
     */
    private ArrayList<ArrayList<String>> assignmentSubmit;

    public UploadUserAssignmentService() {

        entityClassName = UploadUserAssignmentService.class.getSimpleName();

        serviceName = ApplicationConstantBase.SERVICE_URL + "/assignFile.php";
        initializeLogger();
        setIsPrior(true);
    }

    public void run() {
        processCommand();
    }

    protected void processCommand() {

        try {

            // A reply saved by an earlier pass is processed here instead of uploading again.
            if (responseObj != null) {
                updateAssignmentStatus();
            } else {
                // Any non-null reply counts as network success here; whether the server accepted
                // the submission is decided only in the next pass.
                responseObj = getUploadONServer();
                if (responseObj == null) {
                    // NetWork Failed
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    // Server Success
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);

                }
            }
        } catch (Exception e) {

            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }

    private void updateAssignmentStatus() {
        try {
            String strResId = responseObj.toString();
            if (strResId != null) {
                LoginDTO lgnDto = JSONFactory.getInstance().parseAssignmentUploadResponse(strResId);
                printLog.d("course finder high ", "upload assignment file submission status on server----->  " + lgnDto);
                // Status "1" is the accepted case; anything else, or a reply that parses to null,
                // goes to the not-submitted branch.
                if (lgnDto != null && lgnDto.getStatus().equals("1")) {
                    ContentValues valuesAssignment = new ContentValues();
                    valuesAssignment.put("status", lgnDto.getStatus());
                    valuesAssignment.put("submit_id", lgnDto.getId());
                    // Stores the accepted status and the server's submission id on this user's
                    // submission row for the assignment.
                    ApplicationUtil.getInstance().updateDataInDB("assignment_submit", valuesAssignment,
                            context, "server_id=" + sqlValue(uploadAssignment.getServerId()) + " AND user_id=" + sqlValue(ApplicationUtil.userId), null);


                    ContentValues valuesActivities = new ContentValues();
                    // is_submit takes the status text, so it becomes "1" after an accepted upload.
                    valuesActivities.put("is_submit", lgnDto.getStatus());
                    ApplicationUtil.getInstance().updateDataInDB("activities_users", valuesActivities,
                            context, "server_id=" + sqlValue(uploadAssignment.getServerId()), null);

                    // Records the submit event in the device log, pairing the server's submission
                    // id with the assignment's server id.
                    ApplicationUtil.getInstance().updateDeviceLog(context, lgnDto.getId(),
                            uploadAssignment.getServerId(), "\\mod_assignment\\event\\assignment_submit");

                    // The wall entry is built only when createRequestParams found at least one
                    // activities row; without one, the tables are still updated and success is
                    // still fired.
                    if (activityList != null && activityList.size() > 0) {
                        ArrayList<String> childChild = activityList.get(0);
                        if (childChild != null) {
                            AssignModuleListDetailDTO preDto = new AssignModuleListDetailDTO();
                            // The indexes follow the column order of the activities query: 1 is
                            // topic_server_id, 2 is topic_name and 3 is name.
                            preDto.setTopicID(childChild.get(1));
                            // On this path the entry's id comes from the submission row's
                            // server_id rather than from the activity row.
                            if(assignmentSubmit.get(0) !=null && assignmentSubmit.get(0).get(0)!=null){
                                preDto.setId(assignmentSubmit.get(0).get(0));
                            }
                            preDto.setName(childChild.get(3));
                            preDto.setTimemodified(""+ApplicationUtil.getCurrentUnixTime());
                            preDto.setTopicName(childChild.get(2));
                            // The course id is looked up in the topic table through the
                            // assignment's topic id, quoted by sqlValue.
                            preDto.setCourse(ApplicationUtil.getInstance().getColumnFormTable(context,
                                    "topic", new String[]{"course_server_id"},
                                    " topic_server_id=" + sqlValue(uploadAssignment.getTopicId()) + " "));

                            IActivity obj = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AssignmentActivity.class);
                            if (obj != null) {
                                // The submitted entry is flagged to show as a notification and not
                                // as a summary; the not-submitted entry below leaves these flags
                                // unset.
                                obj.setShowAsNotification(1);
                                obj.setShowAsSummary(0);
                                obj.setType("AssignmentSubmitActivity");
                                obj.inputData(preDto, context);
                            }
                            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(obj);

                        }
                    }
                    // Worker success is fired before AssignmentSumissionEntity runs its
                    // web-service call.
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                    AssignmentSumissionEntity objAssignmentSumissionEntity = new AssignmentSumissionEntity(context);
                    objAssignmentSumissionEntity.hitWebServiceResoponce(context);

                } else {
                    //notification for assignment not submitted
                    if (activityList != null && activityList.size() > 0) {
                        ArrayList<String> childChild = activityList.get(0);
                        if (childChild != null) {
                            AssignModuleListDetailDTO preDto = new AssignModuleListDetailDTO();
                            preDto.setTopicID(childChild.get(1));
                            // The not-submitted entry uses the activity's own server_id as its id,
                            // unlike the success branch.
                            preDto.setId(childChild.get(0));
                            preDto.setName(childChild.get(3));
                            preDto.setTimemodified(""+ApplicationUtil.getCurrentUnixTime());
                            preDto.setTopicName(childChild.get(2));
                            preDto.setCourse(ApplicationUtil.getInstance().getColumnFormTable(context,
                                    "topic", new String[]{"course_server_id"},
                                    " topic_server_id=" + sqlValue(uploadAssignment.getTopicId()) + " "));

                            IActivity obj = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AssignmentActivity.class);
                            if (obj != null) {
                                obj.setType("AssignmentNotSubmittedActivity");
                                obj.inputData(preDto, context);
                            }
                            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(obj);
                        }
                    }
                    // Worker failure follows the not-submitted entry; no table is changed on this
                    // path.
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        try {

            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            // Kept in a field because updateAssignmentStatus needs the same DTO in the second
            // pass.
            uploadAssignment = (ActivityListDTO) getEntityDTO();


            String[] localFileArray = null;

            String localFilePathTemp = uploadAssignment.getFiles();

            // Several files arrive in one string separated by "|||". For example, "a.pdf|||b.doc"
            // splits into a.pdf and b.doc, while a string without the separator becomes a
            // one-element array.
            if (localFilePathTemp != null && localFilePathTemp.contains("|||")) {

                // The pipes are escaped because split takes a regular expression, where an
                // unescaped | means alternation.
                String characterToSplitTheFileList = "\\|\\|\\|";
                localFileArray = localFilePathTemp.split(characterToSplitTheFileList);
            } else {
                localFileArray = new String[]{localFilePathTemp};
            }


            for (int i = 0; i < localFileArray.length; i++) {

                // Each file is expected under SD_CARD/FOLDER_NAME/content/ followed by its stored
                // name.
                String localFilePathFinal = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                        + "content" + File.separator + localFileArray[i];

                String strFileNam = localFileArray[i];

                // Removing the file name from the full path leaves the directory. For a.pdf this
                // gives .../content/, and the File below is that directory plus a.pdf.
                String strNewpath = localFilePathFinal.replace(strFileNam, "");

                printLog.d("course finder high ", " upload assignment file Name for assigment upload is-----> " + strFileNam + " and newFilePath----> " + strNewpath);

                File file = new File(strNewpath, strFileNam);

                // Missing files are skipped with a log line; the rest of the request is still
                // built and sent.
                if (file.exists()) {
                    FileBody bin = new FileBody(file);


                    // For modname "assignment" every file goes under the single part name
                    // filename. Other modules number the parts from the loop counter, so two files
                    // become filename0 and filename1, and if the first file is missing the second
                    // is still named filename1.
                    if (uploadAssignment.getModName() != null && uploadAssignment.getModName().equalsIgnoreCase("assignment")) {

                        reqEntity.addPart("filename", bin);
                    } else {
                        reqEntity.addPart("filename" + i, bin);
                    }

                    printLog.d("Uplaod File Name", "filename=" + bin.getFilename());
                } else {
                    printLog.d("course finder high ", "assignment file doesnt exist in dir");

                }
            }

            // These lookups run before the upload, so the second pass can build the wall entry
            // without querying again.
            activityList = ApplicationUtil.getInstance().uploadListFromDB("activities",
                    new String[]{"server_id", "topic_server_id", "topic_name", "name"},
                    "server_id=" + sqlValue(uploadAssignment.getServerId()), context);

            assignmentSubmit = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",
                    new String[]{"server_id"}, "server_id=" + sqlValue(uploadAssignment.getServerId())
                            + " AND user_id=" + sqlValue(ApplicationUtil.userId), context);


            // submissiontime comes from the DTO's available-from value, while the device token and
            // timestamp come from lgnDTO held by the base class.
            StringBody submissiontime = new StringBody(uploadAssignment.getAvailableFrom(), Charset.forName("UTF-8"));
            StringBody localDeviceToken = new StringBody(lgnDTO.getLocalDeviceToken(), Charset.forName("UTF-8"));
            StringBody timeStamp = new StringBody(lgnDTO.getTimeStamp() + "", Charset.forName("UTF-8"));
            StringBody assignmentId = new StringBody(uploadAssignment.getServerId(), Charset.forName("UTF-8"));
            StringBody modName = new StringBody(uploadAssignment.getModName(), Charset.forName("UTF-8"));
            StringBody type = new StringBody(uploadAssignment.getType(), Charset.forName("UTF-8"));
            StringBody onlinetext = new StringBody(uploadAssignment.getText(), Charset.forName("UTF-8"));
            StringBody token = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));

            reqEntity.addPart("submissiontime", submissiontime);
            reqEntity.addPart("assignmentid", assignmentId);
            reqEntity.addPart("modname", modName);
            reqEntity.addPart("type", type);
            reqEntity.addPart("localdevicetoken", localDeviceToken);
            reqEntity.addPart("timestamp", timeStamp);
            reqEntity.addPart("onlinetext", onlinetext);
            reqEntity.addPart("token", token);


            // The entity and URL are set only here. If an exception occurs earlier, neither is set
            // and the catch below only logs it, firing no sync event.
            setMultipartRequestParameter(reqEntity);

            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/assignFile.php");
            // This debug line shows the form values as a query string for reading only; the
            // request itself carries them in the multipart body.
            printLog.d("Upload Assignment url", ApplicationConstantBase.SERVICE_URL + "/assignFile.php" + "?onlinetext=" + uploadAssignment.getText() + "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                    + "&type=" + uploadAssignment.getType() + "&modname=" + uploadAssignment.getModName() + "&assignmentid=" + uploadAssignment.getServerId()
                    + "&submissiontime=" + uploadAssignment.getAvailableFrom());
        } catch (Exception e) {
            MLog.error("exception when sending file type assignment");
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Turns a value into a single-quoted SQL literal with inner quotes doubled; a null value
     * becomes 'null'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * The reply is kept in responseObj by processCommand, so this setter ignores its argument and
     * getServiceResponse returns null.
     */
    @Override
    public void setServiceResponse(Object object) {


    }

    @Override
    public void setEntityID(String entityId) {

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    @Override
    public Object getServiceResponse() {

        return null;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;

    }

    @Override
    public void setEntityTime(String entityTime) {

    }
}
