/*
 * Uploads a user's saved answers for one quiz attempt and records the outcome locally.
 * createRequestParams takes a QuizListDTO from getEntityDTO and turns the attempt's my_answer rows
 * into a delimited string. It then looks up the start time, finish time and topic, and stores the
 * URL and parameter map. processCommand runs in two passes keyed on responseObj: the first sends
 * the request and fires a network event, and a later pass calls updateQuizAnswer. That method
 * marks the answers uploaded when the server returns status 1, logs the submission, and posts a
 * submitted or not-submitted quiz activity.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadQuizAnswerSynService extends SyncBaseActivity implements Runnable {

    /**
     * Raw server reply. Null means the request has not been sent yet; a non-null value routes the
     * next processCommand call to updateQuizAnswer.
     */
    private Object responseObj = null;
    /**
     * The attempt being uploaded. It is assigned only in createRequestParams and supplies the quiz
     * server id and attempt number for every query here, so createRequestParams must run before
     * createDataString or updateQuizAnswer.
     */
    private QuizListDTO quizListDto = null;
    private ApplicationUtil appUtil;

    public UploadQuizAnswerSynService() {
        entityClassName = UploadQuizAnswerSynService.class.getSimpleName();
        serviceName = ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER;
        initializeLogger();
        setIsPrior(true);
        appUtil = ApplicationUtil.getInstance();
    }

    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {

            // Second pass: a response is already stored, so only the local bookkeeping remains.
            if (responseObj != null) {
                updateQuizAnswer();
            }
            /*
             * Check input param is null or not if not it means to send quiz
             * answer else not
             */
            else if (null != getInputParameters() && !getInputParameters().equals("")) {

                // The reply is kept so that the following pass can parse it. A null reply fires a
                // network failure instead.
                responseObj = getResponseFromServer();

                if (responseObj == null) {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                }
            } else {
                // Reached when there is nothing to send, and the worker is reported as succeeded
                // without any network call.
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
            }

        } catch (Exception e) {
            exceptionMessage = e;

            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    /*
     * Create Request Params methods use for create request params one by one and add it into Map and sets values into service URL
     */
    @Override
    protected void createRequestParams() {
        Map<String, String> data = new HashMap<String, String>();
        quizListDto = (QuizListDTO) getEntityDTO();
        String dataSring = createDataString();
        // An empty string means the attempt has no answer rows. In that case neither a URL nor
        // parameters are set here.
        if (dataSring != null && !dataSring.isEmpty()) {

            // MAX and MIN without GROUP BY return a single row, so only row 0 is read: index 0 is
            // the last answer timestamp, index 1 the first, and index 2 the topic. For example,
            // timestamps 1000, 1060 and 1200 give timestart 1000 and timefinish 1200.
            String query = "SELECT max(timestamp),  min(timestamp), topic_id FROM my_answer my join quiz on quiz_server_id=quiz_id where  quiz_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getQuizServerID())) + " and my_attempt=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getAttempts())) + " AND my.user_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));

            ArrayList<ArrayList<String>> result = appUtil.selectListFromQuery(query, context);

            if (null != result && result.size() > 0) {
                ArrayList<String> arrayList = result.get(0);

                String topicid = arrayList.get(2);

                String timefinish = arrayList.get(0);
                String timestart = arrayList.get(1);

                data.put("wsfunction", ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER);
                data.put("userID", ApplicationUtil.userId);
                data.put("topicID", topicid);
                data.put("quizID", quizListDto.getQuizServerID());
                data.put("attempt", quizListDto.getAttempts());
                data.put("timestart", timestart);
                data.put("timefinish", timefinish);
                data.put("string", dataSring);
                data.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
                data.put("timestamp", "" + lgnDTO.getTimeStamp());
                // The same values are also appended to the URL below, with the service version
                // fixed to v2 in both places.
                data.put("wsmelimuserviceversion", "v2");

                String serviceUrlQuiz = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?" + "wsfunction=" + ApplicationConstantBase.SEND_QUIZ_ANSWERS_SERVER + "&userID=" + ApplicationUtil.userId + "&topicID=" + topicid + "&quizID=" + quizListDto.getQuizServerID() + "&attempt=" + quizListDto.getAttempts() + "&timestart=" + timestart + "&timefinish="
                        + timefinish + "&string=" + dataSring
                        + "&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                        + "&wstoken=" + ApplicationUtil.accessToken + "&wsmelimuserviceversion=v2";

                setServiceURL(serviceUrlQuiz);
                setInputParameters(data);
            }

        }

    }

    /**
     * Marks the attempt as uploaded when the server accepts it and posts a
     * submitted / not submitted quiz activity.
     */
    public void updateQuizAnswer() {
        // The quiz row is fetched before the outcome is known because every branch below builds
        // its activity from it. Its columns map as 0 server id, 1 topic id, 2 topic name, 3 name,
        // 4 course id.
        String whereCondition = "quiz_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getQuizServerID()));
        String tableName1 = "quiz";
        String[] strArray = { "quiz_server_id", "topic_id", "topic_name", "name", "course_id" };
        ArrayList<ArrayList<String>> resultDataArray1 = appUtil.uploadListFromDB(tableName1, strArray, whereCondition, context);

        try {
            if (responseObj != null) {
                LoginDTO quizResultDto = null;
                JSONFactory jsonFactory = JSONFactory.getInstance();
                HTTPResponseDTO httpResponseDto = (HTTPResponseDTO) responseObj;
                quizResultDto = jsonFactory.parseSendQuizServiceresponse(httpResponseDto);

                // Only status "1" counts as accepted, and a null DTO or any other status takes the
                // not-submitted path. A null status makes equals throw, and the catch then reports
                // a worker failure.
                if (null != quizResultDto && quizResultDto.getStatus().equals("1")) {
                    String tableName = "my_answer";
                    // Matches the same quiz, attempt and user rows that createDataString sent, so
                    // only this attempt is flagged with is_upload 1.
                    String whereCondition1 = " quiz_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getQuizServerID())) + " and my_attempt=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getAttempts())) + " AND user_id ="
                            + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
                    ContentValues values = new ContentValues();
                    values.put("is_upload", "1");
                    appUtil.updateDataInDB(tableName, values, context, whereCondition1, null);
                    // Records the submission in the device log, using the id from the server
                    // reply.
                    appUtil.updateDeviceLog(context, quizResultDto.getId(), quizListDto.getQuizServerID(), "\\mod_quiz\\event\\attempt_submitted");
                    if (resultDataArray1 != null && resultDataArray1.size() > 0) {
                        ArrayList<String> resultArry = resultDataArray1.get(0);

                        if (resultArry != null) {
                            QuizListDTO quizActivitynotificationDto = new QuizListDTO();
                            quizActivitynotificationDto.setTopicID(resultArry.get(1));
                            quizActivitynotificationDto.setQuizServerID(resultArry.get(0));
                            quizActivitynotificationDto.setName(resultArry.get(3));
                            quizActivitynotificationDto.setModifiedTime("" + ApplicationUtil.getCurrentUnixTime());
                            quizActivitynotificationDto.setTopicName(resultArry.get(2));
                            quizActivitynotificationDto.setCourseID(resultArry.get(4));

                            IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
                            if (activity != null) {
                                // The submitted activity is shown as a notification and not as a
                                // summary; the not-submitted branches leave these flags untouched.
                                activity.setShowAsNotification(1);
                                activity.setShowAsSummary(0);
                                activity.setType("QuizSubmitActivity");
                                activity.inputData(quizActivitynotificationDto, context);
                            }
                            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);

                        }
                    }

                    // Worker success fires only after the rows are flagged and the activity is
                    // posted.
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                } else {

                    if (resultDataArray1 != null && resultDataArray1.size() > 0) {
                        ArrayList<String> resultArry = resultDataArray1.get(0);

                        if (resultArry != null) {
                            QuizListDTO quizActivitynotificationDto = new QuizListDTO();
                            quizActivitynotificationDto.setTopicID(resultArry.get(1));
                            quizActivitynotificationDto.setQuizServerID(resultArry.get(0));
                            quizActivitynotificationDto.setName(resultArry.get(3));
                            quizActivitynotificationDto.setModifiedTime("" + ApplicationUtil.getCurrentUnixTime());
                            quizActivitynotificationDto.setTopicName(resultArry.get(2));
                            quizActivitynotificationDto.setCourseID(resultArry.get(4));
                            IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
                            if (activity != null) {
                                activity.setType("QuizNotSubmittedActivity");
                                activity.inputData(quizActivitynotificationDto, context);
                            }
                            ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);

                        }
                    }
                    // A rejected upload still posts a QuizNotSubmittedActivity when the quiz row
                    // exists, then reports a worker failure. The answers keep their earlier
                    // is_upload value.
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }
            } else {
                // Reached only when updateQuizAnswer is called directly with no stored response,
                // because processCommand checks responseObj first. It is handled the same way as a
                // rejection.
                if (resultDataArray1 != null && resultDataArray1.size() > 0) {
                    ArrayList<String> resultArry = resultDataArray1.get(0);

                    if (resultArry != null) {
                        QuizListDTO quizActivitynotificationDto = new QuizListDTO();
                        quizActivitynotificationDto.setTopicID(resultArry.get(1));
                        quizActivitynotificationDto.setQuizServerID(resultArry.get(0));
                        quizActivitynotificationDto.setName(resultArry.get(3));
                        quizActivitynotificationDto.setModifiedTime("" + ApplicationUtil.getCurrentUnixTime());
                        quizActivitynotificationDto.setTopicName(resultArry.get(2));
                        quizActivitynotificationDto.setCourseID(resultArry.get(4));

                        IActivity activity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
                        if (activity != null) {
                            activity.setType("QuizNotSubmittedActivity");
                            activity.inputData(quizActivitynotificationDto, context);
                        }
                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(activity);

                    }
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }

        } catch (Exception e) {
            // Any failure while parsing or writing also reports a worker failure, with the service
            // name and URL as the message.
            exceptionMessage = e;

            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        // No parsed result is exposed; the outcome is carried only by the sync events fired above.
        return null;
    }

    @Override
    public void setEntityID(String id) {

    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    @Override
    public void setServiceResponse(Object responseObject) {

    }

    @Override
    public void setException(Exception failed) {
        exceptionMessage = failed;

    }

    /*
     * createDataString() - builds the "questionId|$|answerId|||..." post string for the current attempt;
     * an empty result keeps a blank request from being sent to the server.
     */
    public String createDataString() {
        // Reads every answer row for this quiz, attempt and user. Index 1 is taken as the question
        // id and index 2 as the answer id, so the code depends on the column order of my_answer.
        String query = "SELECT * FROM my_answer where quiz_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getQuizServerID())) + " and my_attempt=" + DatabaseUtils.sqlEscapeString(String.valueOf(quizListDto.getAttempts())) + " and user_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId));
        String dataString = "";
        ArrayList<ArrayList<String>> resultDataArray = appUtil.selectListFromQuery(query, context);
        if (resultDataArray != null && resultDataArray.size() > 0) {
            for (int i = 0; i < resultDataArray.size(); i++)
            {
                ArrayList<String> resultArry = resultDataArray.get(i);
                String questionid = resultArry.get(1);
                String ansid = resultArry.get(2);

                // An unanswered question is sent with answer id 0.
                if (ansid == null || ansid.equals(""))
                {
                    ansid = "0";
                }
                if (i >= 0)
                {
                    // Example: rows (11, 5) and (12, empty) build "11|$|5|||12|$|0|||", which the
                    // step below shortens to "11|$|5|||12|$|0".
                    dataString = dataString + questionid + "|$|" + ansid + "|||";

                }

                printLog.d("course finder high ", "quiz ---->question id " + questionid + " and answerid----- " + ansid);
            }
        }

        // strip the trailing "|||" separator
        int length = dataString.trim().length();
        // An empty string has length 0 and is returned unchanged, which makes createRequestParams
        // skip the request.
        if (length > 3) {
            dataString = dataString.substring(0, dataString.length() - 3);

        }
        return dataString;
    }

}
