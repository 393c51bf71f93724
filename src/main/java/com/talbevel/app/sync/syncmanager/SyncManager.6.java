package com.talbevel.app.sync.syncmanager;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.bean.ChatRoomListStatusDto;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SyncManager class is handling all sync related network calls and
 * synchronization between different modules which are being worked on background
 * process.
 */
public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber, ISyncWorkerSubscriber,
        IActivitySubscriber {

    /**
     * This method is use for creating SurveyQuestionSyncService for sync all
     * questions of survey
     * 
     * @param context
     */
    private void startSurveyQuestionList(Context context) {
        ArrayList<ArrayList<String>> resultSet = null;
        long totalCount;
        String strType;
        INetworkService iSurveyQuestion;
        strType = "surveyquestion";

        // Columns come back in the order asked: 0 is questionnaire_survey_id, 1 is
        // course_server_id, and 2 is survey_question_checksum. Only 0 and 2 are sent.
        resultSet = ApplicationUtil.getInstance()
                .uploadListFromDB(
                        "survey",
                        new String[] { "questionnaire_survey_id",
                                "course_server_id", "survey_question_checksum" }, null, context);

        // if there are surveys in local database then request for getting all
        // questions present for these surveys from server
        if (resultSet != null && resultSet.size() > 0) {
            totalCount = resultSet.size();
            int batch = 6;
            String surveyId = "";
            String chekSun = "";
            String outerResult = "";

            ArrayList<String> arrayQuestionNN = new ArrayList<String>();
            for (int p = 0; p < resultSet.size(); p++) {
                ArrayList<String> arrayQR = resultSet.get(p);
                String task_server_id = arrayQR.get(0);
                String task_time_arry = arrayQR.get(2);
                chekSun += task_time_arry;// checkSum string
                surveyId += task_server_id;
                // survey element string with checkSUm & surveyId.
                int currentBatch = (int) totalCount - (arrayQuestionNN.size() * batch);

                // Rows are packed six per block as "id,checksum|||". Row p flushes the previous
                // block when p is a nonzero multiple of 6, and then starts a new block with
                // itself. With 10 surveys, rows 0 to 5 form the first block, row 6 flushes it, and
                // rows 6 to 9 form the second, giving two requests.
                if (p != 0 && (p % batch == 0)) {
                    arrayQuestionNN.add(outerResult);
                    outerResult = task_server_id + "," + task_time_arry + "|||";
                    // condition to add the last block when if remain
                    // results after multiple of batches
                    if (p == resultSet.size() - 1) {
                        // A flush on the very last row leaves that row alone in the new block, so
                        // it is added here. With 7 surveys the second block holds only row 6.
                        arrayQuestionNN.add(outerResult);
                    }
                } else {
                    outerResult += (task_server_id + "," + task_time_arry + "|||");
                    // condition to add outerResult to arrayQuestionNN when
                    // less than 6 results are there in last block
                    if (currentBatch <= 6 && p == resultSet.size() - 1) {
                        // currentBatch is the count of rows not yet flushed, and at the last row
                        // it is always 1 to 6. With 10 rows and one block flushed it is 10 - 6 =
                        // 4.
                        arrayQuestionNN.add(outerResult);
                    }
                }
            }

            for (int v = 0; v < arrayQuestionNN.size(); v++) {
                String element = arrayQuestionNN.get(v);
                if (element != null && element.length() > 3) {
                    // Drops the trailing "|||" delimiter, so "12,a|||34,b|||" becomes
                    // "12,a|||34,b". Each block becomes the data string of its own service
                    // request.
                    element = element.substring(0, element.length() - 3);
                }

                iSurveyQuestion = getSyncInstance(SurveyQuestionSyncService.class);
                if (iSurveyQuestion != null) {
                    // *********add Service names to the total service
                    // list*********//
                    CopyOnWriteArrayList<String> totalList = iSurveyQuestion
                            .getTotalServiceNameList();
                    // Each launch appends the service name again, so a module sent in N blocks
                    // adds N entries to the total list.
                    totalList.add(iSurveyQuestion.getServiceName());
                    iSurveyQuestion.setTotalServiceNameList(totalList);
                    // **************************************************************************//
                    iSurveyQuestion.setModuleType(strType);
                    iSurveyQuestion.setContext(context);
                    iSurveyQuestion.setDataString(element);
                    iSurveyQuestion.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                        iSurveyQuestion);
            }
        } else {

            // With no local surveys no request is sent, so status true is recorded for this
            // service name under the current sync id.
            SyncManagerUtil.getSyncSyncManagerUtilInstance(context)
                    .setWorkerServicesSyncStatus(
                            "local_melimucourse_get_survey_questions_List",
                            context, null, true, getSyncID());

        }
    }

    /**
     * This method is use for creating SurveyResponceSyncService for Sync
     * response of already given survey
     * 
     * @param context
     */
    private void startSurveyResponceList(Context context) {
        ArrayList<ArrayList<String>> checkSumResultList = null;
        SurveyEntity surveyEntity = new SurveyEntity();
        ArrayList<String> surveyIdList = new ArrayList<String>();
        ArrayList<String> arrayList = new ArrayList<String>();
        String cakesum_value;
        try {
            surveyIdList = surveyEntity.surveyIdList();
            if (surveyIdList != null && !surveyIdList.isEmpty()) {
                int totalCount = surveyIdList.size();
                // creating 6 surveyIds/checksums in one string with ||| as
                // delimiter .
                String innerString = "";
                int surveyNum = 6;
                // get checksums for all surveyIds
                for (int i = 0; i < surveyIdList.size(); i++) {
                    String surveyId = surveyIdList.get(i);
                    checkSumResultList = ApplicationUtil
                            .getInstance()
                            .uploadListFromDB(
                                    "surveyresponse_checksum_users",
                                    new String[] { "checksum_value" },
                                    "user_id = " + sqlLiteral(ApplicationUtil.userId)
                                            + " and survey_id=" + sqlLiteral(surveyId), context);

                    if (checkSumResultList != null && !checkSumResultList.isEmpty()) {
                        cakesum_value = checkSumResultList.get(0).get(0);
                    } else {
                        // When no checksum is stored for this user and survey, "0" is sent in its
                        // place.
                        cakesum_value = "0";
                    }

                    int currentBatchSurvey = totalCount - (arrayList.size() * surveyNum);
                    // Same six-per-block packing as the survey question list, here with
                    // "surveyId,checksum|||" entries.
                    if (i != 0 && (i % surveyNum == 0)) {
                        arrayList.add(innerString);
                        innerString = surveyId + "," + cakesum_value + "|||";

                        if (i == surveyIdList.size() - 1) {
                            arrayList.add(innerString);
                        }

                    } else {

                        innerString += (surveyId + "," + cakesum_value + "|||");

                        // condition to add innerString to arrayList when less
                        // than 6 checksums are there in last block
                        if (currentBatchSurvey <= surveyNum && i == surveyIdList.size() - 1) {
                            arrayList.add(innerString);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop. Blocks already added to arrayList are still sent below,
            // but the unfinished block is not.
            ApplicationUtil.loggerInfo(e);
        }
        if (!arrayList.isEmpty()) {
            // creating and starting SurveyResponceSyncService
            for (int j = 0; j < arrayList.size(); j++) {
                String element = arrayList.get(j);
                if (element != null && element.length() > 3) {
                    element = element.substring(0, element.length() - 3);
                }
                // creating and storing current servive singleton instance
                // in surveyResponceSyncService object

                INetworkService surveyResponceSyncService = getSyncInstance(SurveyResponceSyncService.class);
                if (surveyResponceSyncService != null) {
                    // *********add Service names to the total service
                    // list*********//
                    CopyOnWriteArrayList<String> totalList = surveyResponceSyncService
                            .getTotalServiceNameList();
                    totalList.add(surveyResponceSyncService.getServiceName());
                    surveyResponceSyncService.setTotalServiceNameList(totalList);
                    // **************************************************************************//
                    surveyResponceSyncService.setModuleType("surveyresponse");
                    surveyResponceSyncService.setContext(context);
                    surveyResponceSyncService.setDataString(element);
                    surveyResponceSyncService.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventStartNetworkService(surveyResponceSyncService);
            }
        } else {
            // With no blocks to send, status true is recorded directly for this service name under
            // the current sync id.
            SyncManagerUtil
                    .getSyncSyncManagerUtilInstance(context)
                    .setWorkerServicesSyncStatus(
                            "local_melimucourse_qsurvey_view_response_checksum",
                            context, null, true, getSyncID());
        }
    }

    /**
     * This method is use for creating TopicBlockSyncService
     * 
     * @param context
     */
    private void startTopicBlock(Context context) {
        // Only courses linked to the current user through course_user are taken.
        String queryString = "Select c.course_server_id"
                + " from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id "
                + " where cu.user_id = " + sqlLiteral(ApplicationUtil.userId);
        ArrayList<ArrayList<String>> courseServerIdList = ApplicationUtil.getInstance()
                .selectListFromQuery(queryString, context);
        if (courseServerIdList == null || courseServerIdList.isEmpty()) {
            // do nothing
        } else {
            for (int i = 0; i < courseServerIdList.size(); i++) {

                ArrayList<String> courrseIdarry = courseServerIdList.get(i);
                // Column 0 of each row is course_server_id from the query above.
                String courrseId = courrseIdarry.get(0);
                ArrayList<ArrayList<String>> resultSet = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "topic",
                                new String[] { "topic_server_id", "topic_name" },
                                "course_server_id=" + sqlLiteral(courrseId), context);
                // if topics exist for the course then enter in if condition
                if (resultSet != null && resultSet.size() > 0) {
                    // looping through all the topics and checking cheksums of
                    // table - blocks
                    for (int z = 0; z < resultSet.size(); z++) {
                        // One request is made per topic, carrying all of that topic's blocks as
                        // "blockId,modifiedtime" pairs. A topic with no blocks sends "0,0".
                        String TopicArrayString = "";
                        ArrayList<String> topicIdArry = resultSet.get(z);
                        String topicID = topicIdArry.get(0);

                        ArrayList<ArrayList<String>> resultSet1 = ApplicationUtil
                                .getInstance()
                                .uploadListFromDB(
                                        "blocks",
                                        new String[] { "block_unique_id", "modifiedtime" },
                                        "topic_server_id="
                                                + sqlLiteral(topicID), context);

                        if (resultSet1 != null && !resultSet1.isEmpty()) {
                            // looping through list of blocks with same topic id
                            // for making block-cheksum pairs for further
                            // processing
                            for (int m = 0; m < resultSet1.size(); m++) {
                                ArrayList<String> blockCheckSumArray = resultSet1.get(m);
                                String blockID = blockCheckSumArray.get(0);
                                String chekSum = blockCheckSumArray.get(1);
                                TopicArrayString += blockID + "," + chekSum + "|||";

                            }
                        } else {
                            // if there are no blocks for a particular topic,
                            // block id and checksum are sent as zero
                            TopicArrayString += "0,0|||";
                        }
                        // removing the trailing delimiter
                        if (TopicArrayString != null && TopicArrayString.length() > 3) {
                            TopicArrayString = TopicArrayString.substring(0,
                                    TopicArrayString.length() - 3);
                        }

                        INetworkService t_A_Service = getSyncInstance(TopicBlockSyncService.class);
                        if (t_A_Service != null) {
                            // *********add Service names to the total service
                            // list*********//
                            CopyOnWriteArrayList<String> totalList = t_A_Service
                                    .getTotalServiceNameList();
                            totalList.add(t_A_Service.getServiceName());
                            t_A_Service.setTotalServiceNameList(totalList);
                            // **************************************************************************//
                            t_A_Service.setModuleType("topicblock");
                            t_A_Service.setContext(context);
                            t_A_Service.setEntityID(topicID);
                            t_A_Service.setDataString(TopicArrayString);
                            t_A_Service.setInput();

                        }
                        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                                t_A_Service);
                    }

                }
            }
        }
    }

    /**
     * Starts the quiz question service once per call, with no data string set here.
     */
    private void startQuizQuestionSync(Context context) {

        INetworkService iQuizQuestion = getSyncManagerInstance().getSyncInstance(
                QuizQuestionSyncService.class);
        if (iQuizQuestion != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iQuizQuestion.getTotalServiceNameList();
            totalList.add(iQuizQuestion.getServiceName());
            iQuizQuestion.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iQuizQuestion.setModuleType("quizquestion");
            iQuizQuestion.setContext(context);
            iQuizQuestion.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iQuizQuestion);
    }

    /**
     * This method is use for getting quiz review data
     * 
     * @param context
     */
    private void startQuizReviewSync(Context context) {

        INetworkService iQuizReview = getSyncManagerInstance().getSyncInstance(
                QuizReviewSyncService.class);
        if (iQuizReview != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iQuizReview.getTotalServiceNameList();
            totalList.add(iQuizReview.getServiceName());
            iQuizReview.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iQuizReview.setModuleType("quizreview");
            iQuizReview.setContext(context);
            iQuizReview.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iQuizReview);
    }

    /**
     * This method is use for creating QuizQuestionBankSyncService
     * 
     * @param context
     */
    private void startQuizQuestionBank(Context context) {
        INetworkService iQuizQuestionBank = getSyncManagerInstance().getSyncInstance(
                QuizQuestionBankSyncService.class);
        if (iQuizQuestionBank != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iQuizQuestionBank.getTotalServiceNameList();
            totalList.add(iQuizQuestionBank.getServiceName());
            iQuizQuestionBank.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iQuizQuestionBank.setModuleType("quizquestionbank");
            iQuizQuestionBank.setContext(context);
            iQuizQuestionBank.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iQuizQuestionBank);
    }

    /**
     * Starts the chat post list service once per call, with no module type or data string set
     * here.
     */
    private void startChatRoomPostListSync(Context context) {
        INetworkService iChatRoom = getSyncInstance(ChatPostListSyncService.class);
        if (iChatRoom != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iChatRoom.getTotalServiceNameList();
            totalList.add(iChatRoom.getServiceName());
            iChatRoom.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iChatRoom.setContext(context);
            iChatRoom.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(iChatRoom);

    }

    /**
     * Starts one chat room list request per enrolled course, each using that course's stored
     * checksum as its starting time value.
     */
    private void startChatRoomListSync(Context context) {
        // get courses as per user's enrollment
        ArrayList<ArrayList<String>> mElementList = new ArrayList<ArrayList<String>>();
        CoursesEntity mCoursesEntity = new CoursesEntity(context);
        mElementList = null;
        mElementList = mCoursesEntity.getCourseAsPerEnrollment();

        if (mElementList != null && !mElementList.isEmpty()) {
            // initialize singleton ChatRoomListStatusDto instance
            ChatRoomListStatusDto mChatRoomListStatusDto = ChatRoomListStatusDto
                    .getSyncListStatusDtoInstance();
            // we are adding all course in list, so that we can know when all
            // are synced
            for (int k = 0; k < mElementList.size(); k++) {
                ArrayList<String> mCourse = mElementList.get(k);
                // adding course ID in ChatRoomListStatusDto Singleton class,
                // course ID will be used as id for ChatRoomListStatusDto
                // elements. Initially we will have ChatRoomListStatusDto list
                // with all course IDs with false status, in which false means
                // that course is not synced
                mChatRoomListStatusDto.addElementInList(mCourse.get(0), false);
            }
            // initially we don't have any courses synced, so it will be false
            // for all courses
            // we are fetching sync status of all courses and making
            // requests for them separately
            for (int i = 0; i < mElementList.size(); i++) {
                // All courses are registered as not synced in the loop above before any request is
                // fired here, so the status list is complete before the first response can mark a
                // course.
                ArrayList<String> mCourse = mElementList.get(i);
                String course_id = mCourse.get(0);
                String checkSum = "0";
                ArrayList<ArrayList<String>> cakesumValueGot = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "checksum_users",
                                new String[] { "checksum_value" },
                                "user_id="
                                        + sqlLiteral(ApplicationUtil.userId)
                                        + " and service_name='local_melimucourse_get_chat_rooms"
                                        + "' and course_id=" + sqlLiteral(course_id), context);
                if (cakesumValueGot != null && !cakesumValueGot.isEmpty()) {
                    for (int j = 0; j < cakesumValueGot.size(); j++) {
                        ArrayList<String> mTempList = cakesumValueGot.get(j);
                        // If several checksum rows match, the last one read wins. With no rows the
                        // value stays "0".
                        checkSum = mTempList.get(0);
                    }
                }

                // The paging counters set below exist only on IPageNetworkService, so the instance
                // is cast to that type.
                IPageNetworkService mChatRoomListSyncService = (IPageNetworkService) getSyncInstance(ChatRoomListSyncService.class);
                if (mChatRoomListSyncService != null) {
                    // *********add Service names to the total service
                    // list*********//
                    CopyOnWriteArrayList<String> totalList = mChatRoomListSyncService
                            .getTotalServiceNameList();
                    totalList.add(mChatRoomListSyncService.getServiceName());
                    mChatRoomListSyncService.setTotalServiceNameList(totalList);
                    // **************************************************************************//
                    ModuleParameterDTO infoDto = new ModuleParameterDTO();
                    infoDto.setCourseId(course_id);
                    infoDto.setTimeValue(checkSum);

                    mChatRoomListSyncService.setEntityDTO(infoDto);
                    // clientReceivedCount = 0 initially for each course and
                    // totalCount = 1 initially for each course
                    mChatRoomListSyncService.setClientReceivedCount(0L);// initially
                                                                        // total
                                                                        // synced
                                                                        // count
                    mChatRoomListSyncService.setTotalCount(1L);// initially if
                                                               // one request is
                                                               // left for a
                                                               // course
                    mChatRoomListSyncService.setMaxTime(checkSum);
                    mChatRoomListSyncService.setContext(context);
                    mChatRoomListSyncService.setModuleType("chatroom");
                    mChatRoomListSyncService.setInput();
                }
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventStartNetworkService(mChatRoomListSyncService);
            }

        }
    }

    /**
     * This method is use for getting message Inbox Synchronized
     * 
     * @param context
     */
    private void startMessageInboxSyncc(Context context) {
        // for application type 3 with a parent set, the parent's id is used
        // as receiver id

        String receiver_id = ApplicationUtil.userId;
        int getApp = ApplicationUtil.checkApplicationDifferenceKey(context);
        // The user's own id stays when the parent name is empty or the parent id is "1". Only
        // otherwise does type 3 switch to the parent's id.
        if (getApp == 3) {
            if (ApplicationUtil.userNameParent.isEmpty()
                    || ApplicationUtil.userIdParent.equals("1")) {
            } else {
                receiver_id = ApplicationUtil.userIdParent;
            }
        }

        ArrayList<ArrayList<String>> getCheckSum = ApplicationUtil
                .getInstance()
                .uploadListFromDB(
                        "checksum_users",
                        new String[] { "checksum_value" },
                        "user_id=" + sqlLiteral(receiver_id) + " and service_name='"
                                + ApplicationConstantBase.GET_USER_ALL_MESSAGES
                                + "'", context);
        String cakesumValue = "0";
        if (getCheckSum != null && !getCheckSum.isEmpty()) {

            for (int i = 0; i < getCheckSum.size(); i++) {
                ArrayList<String> arrayList = getCheckSum.get(i);
                // The last matching row wins. With no row the checksum sent is "0".
                cakesumValue = arrayList.get(0);
            }
        } else {
            cakesumValue = "0";
        }

        IPageNetworkService iMessageInboxList = null;
        iMessageInboxList = (IPageNetworkService) getSyncInstance(MessageInboxListSyncService.class);
        if (iMessageInboxList != null) {

            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iMessageInboxList.getTotalServiceNameList();
            totalList.add(iMessageInboxList.getServiceName());
            iMessageInboxList.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iMessageInboxList.setEntityTime(cakesumValue);
            iMessageInboxList.setClientReceivedCount(0L);
            iMessageInboxList.setTotalCount(1L);
            iMessageInboxList.setContext(context);
            iMessageInboxList.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iMessageInboxList);

    }

    /**
     * This method is use for getting Notes Synchronized
     * 
     * @param context
     */
    private void startNotesSync(Context context) {
        // get elements of all courses attended by user
        ArrayList<ArrayList<String>> mElementList = new ArrayList<ArrayList<String>>();
        CoursesEntity mCoursesEntity = new CoursesEntity(context);
        mElementList = null;
        mElementList = mCoursesEntity.getCourseAsPerEnrollment();
        if (mElementList != null && !mElementList.isEmpty()) {
            String checkSum = "0";

            ArrayList<ArrayList<String>> cakesumValueGot = ApplicationUtil
                    .getInstance()
                    .uploadListFromDB(
                            "checksum_users",
                            new String[] { "checksum_value" },
                            "service_name = '"
                                    + ApplicationConstantBase.GET_NOTES_DETAIL
                                    + "'", context);
            if (cakesumValueGot != null && !cakesumValueGot.isEmpty()) {
                for (int j = 0; j < cakesumValueGot.size(); j++) {
                    ArrayList<String> mTempList = cakesumValueGot.get(j);
                    checkSum = mTempList.get(0);
                }
            }
            // changing ApplicationUtil.totalDataSize
            ApplicationUtil.totalDataSize = mElementList.size();
            String userCourseId = "";
            for (int i = 0; i < mElementList.size(); i++) {
                // After the loop currentDownloadIndex equals totalDataSize, the number of enrolled
                // courses.
                ApplicationUtil.currentDownloadIndex = i + 1;
                ArrayList<String> mCourse = mElementList.get(i);
                String course_id = mCourse.get(0);
                // For user 2 in courses 5 and 9 this builds "2,5|||2,9|||", which is trimmed below
                // to "2,5|||2,9". All courses go in a single request.
                userCourseId += ApplicationUtil.userId + "," + course_id + "|||";
            }
            if (userCourseId != null && userCourseId.length() > 3) {
                userCourseId = userCourseId.substring(0, userCourseId.length() - 3);
            }

            IPageNetworkService iNotesList = null;
            iNotesList = (IPageNetworkService) getSyncInstance(NotesListSyncService.class);

            if (iNotesList != null) {
                // *********add Service names to the total service
                // list*********//
                CopyOnWriteArrayList<String> totalList = iNotesList.getTotalServiceNameList();
                totalList.add(iNotesList.getServiceName());
                iNotesList.setTotalServiceNameList(totalList);
                // **************************************************************************//
                iNotesList.setModuleType("notes");
                iNotesList.setClientReceivedCount(0L);
                iNotesList.setTotalCount(1L);
                iNotesList.setContext(context);
                iNotesList.setDataString(userCourseId);
                iNotesList.setEntityTime(checkSum);
                iNotesList.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                    iNotesList);

        }
    }

    /**
     * This method is use for getting message send SynchronizeD
     * 
     * @param context
     */
    private void startMessageSendSync(Context context) {
        // for application type 3 the parent's id is used as receiver id

        String receiver_id = ApplicationUtil.userId;
        int getApp = ApplicationUtil.checkApplicationDifferenceKey(context);
        // Unlike the inbox, type 3 always switches to userIdParent here, with no check for an
        // empty or "1" parent.
        if (getApp == 3) {
            receiver_id = ApplicationUtil.userIdParent;
        }

        ArrayList<ArrayList<String>> getCheckSum = ApplicationUtil
                .getInstance()
                .uploadListFromDB(
                        "checksum_users",
                        new String[] { "checksum_value" },
                        "user_id=" + sqlLiteral(receiver_id) + " and service_name='"
                                + ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES
                                + "'", context);
        String cakesumValue = "0";
        if (getCheckSum != null && !getCheckSum.isEmpty()) {

            for (int i = 0; i < getCheckSum.size(); i++) {
                ArrayList<String> arrayList = getCheckSum.get(i);
                cakesumValue = arrayList.get(0);
            }
        } else {
            cakesumValue = "0";
        }

        IPageNetworkService iMessageSendList = null;
        iMessageSendList = (IPageNetworkService) getSyncInstance(MessageSendBoxSyncService.class);
        if (iMessageSendList != null) {
            // *********add Service names to the total service list*********//
            CopyOnWriteArrayList<String> totalList = iMessageSendList.getTotalServiceNameList();
            totalList.add(iMessageSendList.getServiceName());
            iMessageSendList.setTotalServiceNameList(totalList);
            // **************************************************************************//
            iMessageSendList.setEntityTime(cakesumValue);

            iMessageSendList.setClientReceivedCount(0L);
            iMessageSendList.setTotalCount(1L);
            iMessageSendList.setContext(context);
            iMessageSendList.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(
                iMessageSendList);

    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the runtime class, so any two objects of the same class compare
        // equal.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'. A null becomes the quoted text 'null', not SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Retries the device calendar insert for this user's events whose calender_uri is still 'n',
     * then stores the returned id on each event row.
     */
    private void reinsertEventsToCalender(Context context) {
        try {
            ArrayList<ArrayList<String>> eventListWhichFailedToInsertInDevice = ApplicationUtil
                    .getInstance().uploadListFromDB1("event", null,
                            "calender_uri = 'n' AND user_id ="
                                    + sqlLiteral(ApplicationUtil.userId), context);
            for (int listIndex = 0; listIndex < eventListWhichFailedToInsertInDevice.size(); listIndex++) {
                // Columns 10 and 13 hold start and end. Columns 2, 3 and 14 are passed through to
                // addEventToCalender, and column 1 is the server id used in the update below.
                String startTime = eventListWhichFailedToInsertInDevice.get(listIndex).get(10);
                String endTime = eventListWhichFailedToInsertInDevice.get(listIndex).get(13);
                String insertId = "n";
                if (startTime != null && endTime != null) {
                    long start = Long.parseLong(startTime);
                    long end = Long.parseLong(endTime);
                    // When the span exceeds 120, two short entries are added, each 2 * 60 long,
                    // one ending at start and one ending at end. With start 1000 and end 4600 they
                    // cover 880 to 1000 and 4480 to 4600.
                    if (end > start && (end - start) > 120) {
                        insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                                .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(14),
                                start - (2 * 60), start,
                                context, "", "", 0, 0L);
                        // This assignment replaces the id from the first insert, so only the id of
                        // the entry at the end time is stored on the event row.
                        insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                                .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(14),
                                end - (2 * 60), end,
                                context, "", "", 0, 0L);
                    } else {
                        // Spans of 120 or less, or an end that is not after start, get a single
                        // entry over the full start to end range.
                        insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                                .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                                listIndex).get(14), Long.parseLong(eventListWhichFailedToInsertInDevice
                                        .get(listIndex).get(10)),
                                Long.parseLong(eventListWhichFailedToInsertInDevice.get(listIndex)
                                        .get(13)), context, "", "", 0, 0L);
                    }
                } else {
                    insertId = addEventToCalender(eventListWhichFailedToInsertInDevice
                            .get(listIndex).get(2), eventListWhichFailedToInsertInDevice.get(
                            listIndex).get(3), eventListWhichFailedToInsertInDevice.get(
                            listIndex).get(14), Long.parseLong(eventListWhichFailedToInsertInDevice
                                    .get(listIndex).get(10)),
                            Long.parseLong(eventListWhichFailedToInsertInDevice.get(listIndex)
                                    .get(13)), context, "", "", 0, 0L);
                }

                // Update event table with new calendar uri
                ContentValues cv_IsSyncDevice = new ContentValues();
                cv_IsSyncDevice.put("calender_uri", insertId);
                ApplicationUtil.getInstance().updateDataInDB("event",
                        cv_IsSyncDevice, context,
                        "event_server_id = "
                                + sqlLiteral(eventListWhichFailedToInsertInDevice.get(listIndex).get(1))
                                + " AND user_id ="
                                + sqlLiteral(ApplicationUtil.userId), null);
            }
        } catch (Exception e) {
            // Any exception, such as a time that cannot be parsed, stops the loop. Rows not yet
            // handled keep 'n' and are selected again on a later call.
            ApplicationUtil.loggerInfo(e);
        }
    }

}
