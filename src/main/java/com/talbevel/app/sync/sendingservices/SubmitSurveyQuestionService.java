/*
 * Sends one user's pending answers for one survey to the server and, once the server accepts them,
 * marks them as acknowledged locally and posts an activity wall entry. createRequestParams encodes
 * the pending answer rows into one delimited string through createSurveyQuestionParameter. It
 * stores request parameters and a URL only when that string is non-empty. run delegates to
 * processCommand, which works in two passes keyed on responseObj: the first fetches the reply and
 * fires a network event, and a later call hands the stored reply to submitSurveyQuestions. Results
 * are reported through SyncEventManager events, not return values.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.SiteSurveyActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.SurveyListDTO;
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

public class SubmitSurveyQuestionService extends SyncBaseActivity implements
        Runnable {

    /**
     * Holds the raw server reply between passes. While it is null, processCommand fetches; once it
     * is set, the next call processes the reply instead of fetching again.
     */
    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

    public SubmitSurveyQuestionService() {
        this.entityClassName = SubmitSurveyQuestionService.class
                .getSimpleName();
        this.serviceName = ApplicationConstantBase.SEND_SURVEY_ANSWERS;
        initializeLogger();
        this.setIsPrior(true);
    }

    protected void processCommand() {
        try {
            if (responseObj != null) {
                submitSurveyQuestions();
            } else {
                // Parameters exist only when createRequestParams found pending answers. With none,
                // nothing is sent and the worker is reported as succeeded straight away.
                if (getInputParameters() != null
                        && !getInputParameters().equals("")) {
                    responseObj = getResponseFromServer();
                    // A null reply counts as a network failure and leaves responseObj null, so
                    // another call to processCommand would fetch again.
                    if (responseObj == null) {
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventNetworkFailed(this);
                    } else {
                        this.networkSuccessMessage = this.serviceName + "=="
                                + this.serviceURL;
                        // Network success only means a reply arrived; the reply's status is judged
                        // later in submitSurveyQuestions.
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventNetworkSucceed(this);
                    }

                } else {
                    this.networkSuccessMessage = this.serviceName + "=="
                            + this.serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            // An exception in this pass is reported as a network failure, carrying the exception
            // and the service name joined with the URL.
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    protected void createRequestParams() {
        String qIdCsAnswer = createSurveyQuestionParameter();
        if (qIdCsAnswer != null && !qIdCsAnswer.isEmpty()) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("wsfunction",
                    ApplicationConstantBase.SEND_SURVEY_ANSWERS);
            // When the key check returns 3 and a parent account is set whose id is not "1", the
            // request goes out under the parent's id and, in the URL below, the parent's access
            // token. Otherwise the signed-in user's id and token are used. The pending answers
            // themselves are still selected by ApplicationUtil.userId.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3
                    && !ApplicationUtil.userNameParent.isEmpty()
                    && !"1".equals(ApplicationUtil.userIdParent)) {
                parameters.put("userID", ApplicationUtil.userIdParent);
            } else {
                parameters.put("userID", ApplicationUtil.userId);
            }
            parameters.put("surveyID", getEntityId());
            parameters.put("string", qIdCsAnswer);

            parameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            parameters.put("timestamp", "" + lgnDTO.getTimeStamp());
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3
                    && !ApplicationUtil.userNameParent.isEmpty()
                    && !"1".equals(ApplicationUtil.userIdParent)) {
                // The URL repeats every request parameter as a query string and adds the matching
                // wstoken and a JSON response format flag.
                this.setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                        + ApplicationConstantBase.SEND_SURVEY_ANSWERS
                        + "&wstoken=" + ApplicationUtil.accessTokenParent + "&surveyID="
                        + getEntityId() + "&userID="
                        + ApplicationUtil.userIdParent + "&string=" + qIdCsAnswer
                        + "&timestamp=" + lgnDTO.getTimeStamp()
                        + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                        + "&moodlewsrestformat=json");
            }else{
                this.setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                        + ApplicationConstantBase.SEND_SURVEY_ANSWERS
                        + "&wstoken=" + ApplicationUtil.accessToken + "&surveyID="
                        + getEntityId() + "&userID="
                        + ApplicationUtil.userId + "&string=" + qIdCsAnswer
                        + "&timestamp=" + lgnDTO.getTimeStamp()
                        + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                        + "&moodlewsrestformat=json");
            }
            
            this.setInputParameters(parameters);
        }

    }

    /**
     * Builds the answer string from survey_answer rows for this survey and ApplicationUtil.userId
     * whose server_is_response is n or N, reading questionnaire_id and choice_id from each row.
     * Each row becomes one or more entries of the form q<questionnaire id>, optionally followed by
     * _<choice id>, then |#| and a value, with entries joined by |||. The branch is chosen by
     * markers in choice_id, tested in this order: |||, #!, !, |#|, then plain. Returns an empty
     * string when no rows match.
     */
    private String createSurveyQuestionParameter() {
        String courseSurveyResponseData = "";
        ArrayList<ArrayList<String>> surveyAnswerList = ApplicationUtil
                .getInstance()
                .uploadListFromDB(
                        "survey_answer",
                        new String[]{
                                "questionnaire_id",
                                "choice_id"},
                        "(server_is_response ='n' or  "
                                + "server_is_response ='N') and "
                                + "survey_id='"
                                + getEntityId()
                                + "' AND "
                                + "user_id"
                                + " ='" + ApplicationUtil.userId + "'", context

                );
        if (surveyAnswerList != null && surveyAnswerList.size() > 0) {
            for (int j = 0; j < surveyAnswerList.size(); j++) {
                ArrayList<String> surveyChoices = surveyAnswerList.get(j);
                String surveyId = surveyChoices.get(0);
                String surveyChoicesIds = surveyChoices.get(1);

                // Checkbox answer: the choices are split on |||. Plain ids go into a comma list,
                // while an id#!text choice adds other_<id> to the list plus its own entry carrying
                // the text. For question 5 and choice_id 3|||7#!foo the result is
                // q5_7|#|foo|||q5|#|3,other_7|||.
                if (surveyChoicesIds.contains("|||")) {// checkbox
                    String[] courseSurveyChoiceIds = surveyChoicesIds.split("\\|\\|\\|");
                    String responseValueString = "";
                    for (int s = 0; s < courseSurveyChoiceIds.length; s++) {
                        printLog.d("course finder high ", "survey submit course survey submit survey choices for chekcbox are-----> "+courseSurveyChoiceIds[s]);
                        if(courseSurveyChoiceIds[s].contains("#!")){
                            printLog.d("course finder high ", "survey submit course survey submit choice id data contain #! so split questionarie id is---> "+surveyId);
                            String[] otherIds = courseSurveyChoiceIds[s].split("#!");
                            String otherChoiceId = otherIds[0];
                            String othertext = otherIds[1];
                            responseValueString += "other"+"_"+otherChoiceId+",";
                            courseSurveyResponseData += "q"+surveyId+"_"+otherChoiceId+"|#|"  + othertext+"|||";
                        }else{
                            responseValueString += courseSurveyChoiceIds[s]+",";
                            printLog.d("course finder high ",
                    "survey submit course survey submit survey response data in loop is----> "
                            + responseValueString);
                        }
                    }
                    // Drops the trailing comma; the length guard stops an empty list from giving a
                    // negative substring end.
                    if(responseValueString.length()>0){
                        responseValueString =  responseValueString.substring(0,responseValueString.length()-1);
                    }

                    printLog.d("course finder high ",
                            "survey submit course survey submit survey responseValueString is----> "
                                    + responseValueString);

                    courseSurveyResponseData += "q" + surveyId + "|#|"
                            + responseValueString + "|||";

                } else if(surveyChoicesIds.contains("#!")) {//other
                    // Other answer written as id#!text. It is tested before the rate branch
                    // because #! also contains !. Two entries result: question 5 with 9#!bar gives
                    // q5|#|other_bar|||q5_9|#|bar|||.
                    printLog.d("course finder high ", "survey submit course survey submit choice id data contain #! so split questionarie id is---> "+surveyId);
                    String[] otherIds = surveyChoicesIds.split("#!");
                    String surveyChoiceId = otherIds[0];
                    String othertext = otherIds[1];
                    courseSurveyResponseData += "q" + surveyId + "|#|"
                            + "other"+ "_" + othertext + "|||";
                    courseSurveyResponseData += "q" + surveyId +"_"+surveyChoiceId + "|#|"
                            + othertext + "|||";
                }
                else if (surveyChoicesIds.contains("!")) {// rate question
                    // Rate answer: the parts split on ! each hold id|#|rating and become
                    // q<question>_<id>|#|rating-1. So 11|#|3!12|#|1 for question 5 gives
                    // q5_11|#|2|||q5_12|#|0|||. A part without |#| is sent as choice null with
                    // rating 0.
                    printLog.d("course finder high ", "survey submit course survey submit  rate question---> "+surveyChoicesIds);
                    String[] surveyChoiceIds = surveyChoicesIds.split("!");
                    String surveyChoiceId = null;
                    String one = "";
                    int rateOne = 0;
                    for (int s = 0; s < surveyChoiceIds.length; s++) {
                        if (surveyChoiceIds[s].contains("|#|")) {
                            String[] otherIds = surveyChoiceIds[s].split("\\|#\\|");
                            surveyChoiceId = otherIds[0];
                            one = otherIds[1];
                            if(one!=null){
                                // Ratings are shifted down by one before sending. A non-numeric
                                // rating throws NumberFormatException, which this method does not
                                // catch.
                                rateOne = Integer.parseInt(one);
                                rateOne = rateOne-1;
                            } else {
                                rateOne = 0;
                            }
                        } else {
                            surveyChoiceId = null;
                            rateOne = 0;
                        }
                        courseSurveyResponseData += "q" + surveyId + "_"
                                + surveyChoiceId + "|#|" + rateOne + "|||";
                    }
                    printLog.d("course finder high ",
                            "survey submit course survey submit survey contains ! totalSurveyResponseData is----> "
                                    + courseSurveyResponseData);
                } else if (surveyChoicesIds.contains("|#|")) { // single choice
                    // Single rated choice written as id|#|rating, encoded like one rate part:
                    // 11|#|4 for question 5 gives q5_11|#|3|||.
                    printLog.d("course finder high ", "survey submit course survey submit  rate question is single---> "+surveyChoicesIds);
                    String one = "";
                    String surveyChoiceId = null;
                    int rateOne=0;
                    if (surveyChoicesIds.contains("|#|")) {//single
                        String[] otherIds = surveyChoicesIds.split("\\|#\\|");
                        surveyChoiceId = otherIds[0];
                        one = otherIds[1];
                        if(one!=null){
                            rateOne = Integer.parseInt(one);
                            rateOne = rateOne-1;
                        }
                    }
                    courseSurveyResponseData += "q" + surveyId + "_"
                            + surveyChoiceId + "|#|" + rateOne + "|||";

                    printLog.d("course finder high ",
                            "survey submit course survey submit survey not contains ! totalSurveyResponseData is----> "
                                    + courseSurveyResponseData);
                } else {//other
                    // A plain value such as free text is sent as is. A blank value becomes the
                    // literal text null, for example q5|#|null.
                    if(surveyChoicesIds != null && !surveyChoicesIds.trim().equals("")){
                        courseSurveyResponseData += "q"+ surveyId + "|#|"
                                + surveyChoicesIds + "|||";
                    }else{//when nothing select
                        courseSurveyResponseData += "q"+ surveyId + "|#|"
                                + "null" + "|||";
                    }

                    printLog.d("course finder high ","survey submit course survey submit survey response data in loop is----> "+courseSurveyResponseData);
                }
            }
            // drop the trailing "|||" separator
            if (courseSurveyResponseData.trim().length() > 3) {
                courseSurveyResponseData = courseSurveyResponseData
                        .substring(0,
                                courseSurveyResponseData.length() - 3);
            }
        }

        return courseSurveyResponseData;
    }

    /**
     * Second pass: reads the status from the stored reply. With status 1 it marks this survey's
     * rows for the user as Y, records a device log entry with the returned id and the
     * questionnaire submit event, posts an activity wall item, then reports worker success. A null
     * reply, a null parse result or any other status reports worker failure.
     */
    public void submitSurveyQuestions() {

        try {
            if (responseObj != null) {
                LoginDTO messageanswerdto = JSONFactory.getInstance()
                        .parseCourseSurveyResponse((HTTPResponseDTO) responseObj);
                if (messageanswerdto != null
                        && messageanswerdto.getStatus().equals("1")) {
                    printLog.d("course finder high ", "survey submit update survey submit reponses in local database status is---> "+messageanswerdto.getStatus());
                    ContentValues values = new ContentValues();
                    values.put(
                            "server_is_response",
                            "Y");
                    // The filter matches every row of this survey and user whatever its current
                    // flag, so afterwards none of them match the pending query in
                    // createSurveyQuestionParameter.
                    ApplicationUtil
                            .getInstance()
                            .updateDataInDB(
                                    "survey_answer",
                                    values,
                                    context,
                                    "survey_id"
                                            + "='"
                                            + getEntityId()
                                            + "' AND "
                                            + "user_id"
                                            + "='" + ApplicationUtil.userId + "'",
                                    null);

                    ApplicationUtil.getInstance().updateDeviceLog(
                            context,
                            messageanswerdto.getId(),
                            getEntityId(),
                            "\\mod_questionnaire\\event\\questionnaire_submit");
                    // now insert survey activity instance
                    ArrayList<ArrayList<String>> surveyDetails = ApplicationUtil
                            .getInstance()
                            .uploadListFromDB(
                                    "survey",
                                    new String[]{
                                            "questionnaire_survey_id",
                                            "course_server_id",
                                            "survey_name"},
                                    "questionnaire_survey_id"
                                            + "='"
                                            + getEntityId()
                                            + "'", context);

                    // Only the first matching survey row is used. If there is none, no activity is
                    // posted, yet worker success is still fired below.
                    if (surveyDetails != null && surveyDetails.size() > 0) {
                        ArrayList<String> sDetail = surveyDetails.get(0);
                        SurveyListDTO surveyListDetail = new SurveyListDTO();
                        surveyListDetail.setCourseId(sDetail.get(1));
                        surveyListDetail.setQuestionnaireServerID(sDetail.get(0));
                        surveyListDetail.setName(sDetail.get(2));

                        // The activity time is the current Unix time at this point, not a value
                        // taken from the server reply.
                        long time = ApplicationUtil.getCurrentUnixTime();
                        surveyListDetail.setTimemodified(time + "");
                        ActivityWallManager activityWallManager = ActivityWallManager
                                .getActivityManagerInstance();
                        IActivity activity;
                        // A null course id or "1" selects the site-survey activity, and any other
                        // course id selects the course-survey activity. Both are shown as a
                        // notification and not in the summary.
                        if (sDetail.get(1) == null
                                || sDetail.get(1).equalsIgnoreCase("1")) {
                            // by defult coureid is "1" when survey activity is
                            // about sitesurvey
                            activity = activityWallManager
                                    .getActivityInstance(SiteSurveyActivity.class);
                            activity.setType("SiteSurveySubmitActivity");
                            activity.setShowAsNotification(1);
                            activity.setShowAsSummary(0);
                        } else {
                            activity = activityWallManager
                                    .getActivityInstance(SurveyActivity.class);
                            activity.setType("SubmitSurveyActivity");
                            activity.setShowAsNotification(1);
                            activity.setShowAsSummary(0);
                        }

                        // The activity is given data and announced only when the manager returned
                        // an instance.
                        if (activity != null) {
                            activity.inputData(surveyListDetail, context);
                            ActivityEventManager.getActivityEventManagerInstance()
                                    .fireEventNewActivity(activity);
                        }
                    }


                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                } else {
                    printLog.d("course finder high ",
                            "message status as a unread is saved in message inbox");
                    printLog.d("course finder high ",
                            "user send message details  checksum is in update course");
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }
            } else {
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception e) {
            // Failures while parsing or updating are reported as worker failures, whereas
            // processCommand reports network failures.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }

    }

    /**
     * Left empty because this class keeps the reply in responseObj; getServiceResponse likewise
     * returns null.
     */
    @Override
    public void setServiceResponse(Object response) {

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }

}
