/*
 * Removes an activity's locally cached data after the server reports it deleted, and can then
 * raise a notification about the removal. run() calls processCommand(), which uses the inherited
 * isForNotification flag to choose a path: either hand this runner to the activity-wall manager,
 * or run startDelete() and, if it succeeds and the inherited messsageData asks for it,
 * messageGeneratorNotification(). startDelete() branches on messsageData's activity type and
 * deletes rows from the matching tables, plus local files, survey folders and calendar events
 * where they exist. The only field set in this file is activityContext, which inputData() fills;
 * every database, file and string-resource call reads it, so inputData() must run before run().
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.File;
import java.util.ArrayList;

public class DeleteActivityLocally extends ActivityWallBaseActivity implements Runnable {

    /**
     * Left empty: this runner takes no parsed JSON, and gets its data from inputData() and
     * inherited fields.
     */
    @Override
    protected void parseJson(Object tabDataObject) {

    }

    @Override
    public void run() {
        // Runnable entry point; all of the work happens in processCommand(), on whatever thread
        // runs this object.
        processCommand();
    }

    /**
     * Left empty; this runner handles no web view actions.
     */
    @Override
    public void actionListener(String callingType, String courseId, String course_id, String courseName, WebView mWebView, Activity activity) {

    }

    /**
     * Left empty; the activity type is read from messsageData instead.
     */
    @Override
    public void setType(String type) {

    }

    @Override
    public void inputData(Object messageObject, Context context) {
        // Only the context is kept; messageObject is ignored. Every later database, file and
        // resource call depends on this being set first.
        activityContext = context;
    }

    private static String quote(String value) {
        // String.valueOf turns a null id into the text "null", so the escape never gets null.
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, for
        // example 12 becomes '12' and O'Brien becomes 'O''Brien'. That lets ids be pasted into
        // WHERE clauses.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void processCommand() {
        // When this is not a notification run, no local deletion happens here at all; the runner
        // is only passed to the manager singleton.
        if(!isForNotification)
        {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        }
        else{
            try {
                // The notification is built only when startDelete() returns true. That is the case
                // for any type with no matching branch as well, so types such as "choice" or
                // "message" still get a notification without any rows being deleted.
                if (startDelete()) {
                    if (messsageData.isShow_notification()) {
                        messageGeneratorNotification(messsageData);
                    }
                }
            } catch (Exception e) {
                // Exceptions from building the notification are logged and swallowed, so run()
                // never throws.
                ApplicationUtil.loggerInfo(e);
            }
        }
    }

    /**
     * Returns false only if an exception reaches the outer catch. Each branch runs its deletes one
     * after another, so a failure part-way leaves the earlier deletes done and the later ones
     * skipped.
     */
    private boolean startDelete() {
        Uri calendarUri;
        // From FROYO on, the events table is addressed under the com.android.calendar authority;
        // older systems use the plain calendar authority. Only the quiz and assign branches use
        // this URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            calendarUri = Uri.parse("content://com.android.calendar/events");
        else
            calendarUri = Uri.parse("content://calendar/events");
        try {
            if (messsageData.getActivity_type().equals("resource")) {
                // Local file paths are read before the content rows are deleted, because once the
                // row with this cmid is gone the paths can no longer be found.
                ArrayList<ArrayList<String>> resourceList = ApplicationUtil
                        .getInstance().uploadListFromDB("content",
                                new String[]{"file_url_local"}, "cmid="
                                        + quote(messsageData.getActivity_cmid()),
                                activityContext);
                if (resourceList != null) {
                    if (resourceList.size() > 0) {
                        for (int i = 0; i < resourceList.size(); i++) {
                            // Only the first column, file_url_local, was requested, so index 0 is
                            // the path.
                            String path = resourceList.get(i).get(0);
                            // Null or empty paths are skipped so that new File is never given an
                            // empty name.
                            if (path != null && !path.equals("")) {
                                if (new File(path).exists()) {
                                    // A failed delete is only logged; the row deletes below still
                                    // run, so a file whose delete fails stays on disk with no row
                                    // left pointing to it.
                                    boolean isFileDeleted = new File(path)
                                            .delete();
                                    printLog.d("course content sync ", "file deleted----->  "
                                            + isFileDeleted);
                                } else
                                    printLog.d("course content sync ", "delete file path not exist---> "
                                            + path);
                            }
                        }
                    }
                }
                // Rows are matched on two ids: block_module, content_user, sync_table and
                // lock_module use activity_id, and content uses activity_cmid.
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("content", " where cmid="
                        + quote(messsageData.getActivity_cmid()), activityContext);
                ApplicationUtil.getInstance()
                        .deleteRowInTable("content_user",
                                " where server_id="
                                        + quote(messsageData.getActivity_id()),
                                activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("sync_table", " where server_id="
                                + quote(messsageData.getActivity_id()),
                        activityContext);
                // lock_module rows are also scoped by module_name, so a lock for another module
                // type that shares this server id is kept.
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id="
                                + quote(messsageData.getActivity_id()) + " and module_name='resource'",
                        activityContext);
            } else if (messsageData.getActivity_type().equals("discussionpost")) {

                // use to get forum Discussion name and id
                try {
                    // Discussion id and name are copied onto messsageData from the first row
                    // before the post rows are deleted below. This lookup has its own try, so a
                    // failure here is logged and the deletes still go ahead.
                    ForumEntity forumEntity = new ForumEntity(
                            activityContext);
                    ArrayList<ArrayList<String>> ForumDiscussionPostDetail = forumEntity
                            .getDiscussionPostDetail(messsageData.getActivity_id());
                    if (ForumDiscussionPostDetail != null
                            && ForumDiscussionPostDetail.size() > 0) {
                        // Column 0 of the first row is taken as the discussion id and column 1 as
                        // its name; any further rows are ignored.
                        messsageData
                                .setForumDiscussionId(ForumDiscussionPostDetail
                                        .get(0).get(0));
                        messsageData
                                .setForumDiscussionName(ForumDiscussionPostDetail
                                        .get(0).get(1));
                    }
                }catch(Exception e){
                    ApplicationUtil.loggerInfo(e);
                }

                printLog.d("course content sync ", "content forum post delete--------> "
                        + messsageData.getActivity_id());
                // A post is deleted by server_post_id from both the forum_post and
                // forum_post_Virtual tables.
                ApplicationUtil.getInstance().deleteRowInTable("forum_post",
                        " where server_post_id="
                                + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "forum_post_Virtual",
                        " where server_post_id="
                                + quote(messsageData.getActivity_id()),
                        activityContext);
            } else if (messsageData.getActivity_type()
                    .equals("forumdiscussion")) {
                printLog.d("course content sync ", "content forum delete discussion Post for forum--------> "
                        + messsageData.getActivity_id());
                // In this branch the cmid field holds the discussion's server id. It is used to
                // clear that discussion's posts from both post tables and then the discussion row
                // itself.
                ApplicationUtil.getInstance().deleteRowInTable(
                        "forum_post",
                        " where discussion=" + quote(messsageData.getActivity_cmid()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "forum_post_Virtual",
                        " where discussion=" + quote(messsageData.getActivity_cmid()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "forum_discusstion",
                        " where server_discussion_id="
                                + quote(messsageData.getActivity_cmid()),
                        activityContext);

            } else if (messsageData.getActivity_type().equals("forum")) {
                // A whole forum is cleared from the leaves up: posts and discussions by forum id
                // (activity_id), then the forum row by cmid, then its lock entry.
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_post",
                        " where forum_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "forum_post_Virtual",
                        " where forum_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "forum_discusstion",
                        " where forum=" + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum",
                        " where cmid=" + quote(messsageData.getActivity_cmid()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id="
                                + quote(messsageData.getActivity_id()) + " and module_name='forum'",
                        activityContext);
            }  else if (messsageData.getActivity_type().equals("questionnaire")) {
                printLog.d("course content sync ", "delete survey course id is---> " + messsageData.getCourse_id()
                        + " and survey id is----> " + messsageData.getActivity_id());
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                // deleteSurvey needs the course id as well, because the survey's local folder sits
                // under a per-course directory.
                deleteSurvey(messsageData.getActivity_id(), messsageData.getCourse_id());
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id="
                                + quote(messsageData.getActivity_id()) + " and module_name='questionnaire'",
                        activityContext);
            } else if (messsageData.getActivity_type().equals("quiz")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                // Rows whose calender_uri is the text 'n' are left out, so only quizzes that were
                // actually added to the calendar yield a URI here.
                String uri = ApplicationUtil
                        .getInstance()
                        .getColumnFormTable(activityContext, "quiz",
                                new String[]{"calender_uri"},
                                " cmid=" + quote(messsageData.getActivity_cmid())
                                        + " and "
                                        + "calender_uri != 'n'");
                // A null or empty result means no calendar event is linked, and the calendar is
                // not touched.
                if (uri != null && !uri.isEmpty())
                    deleteFromCalender(uri, calendarUri);

                // The quiz row is read before it is deleted below; whether it existed decides
                // whether quiz_user rows are removed too. Moving this read after the delete would
                // always skip quiz_user.
                ArrayList<ArrayList<String>> quizDeleteData = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "quiz",
                                new String[]{"quiz_server_id",
                                        "topic_id", "topic_name"},
                                "quiz_server_id="
                                        + quote(messsageData.getActivity_id()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("quiz",
                        " where quiz_server_id="
                                + quote(messsageData.getActivity_id()),
                        activityContext);
                // quiz_user rows are deleted only when a quiz row with this server id was found.
                if (quizDeleteData != null && !quizDeleteData.isEmpty()) {
                    ApplicationUtil.getInstance().deleteRowInTable("quiz_user",
                            " where quiz_server_id="
                                    + quote(messsageData.getActivity_id()), activityContext);

                }
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id="
                                + quote(messsageData.getActivity_id()) + " and module_name='quiz'",
                        activityContext);
            }
            else if (messsageData.getActivity_type().equals("assign")) {

                // ids longer than six characters that start with "1000" are stored without that prefix
                if (messsageData.getActivity_id().length() > 6
                        && messsageData.getActivity_id().substring(0, 4)
                        .equals("1000"))
                    ApplicationUtil
                            .getInstance()
                            .deleteRowInTable(
                                    "block_module",
                                    " where activity_id="
                                            + quote(messsageData
                                            .getActivity_id()
                                            .substring(
                                                    4,
                                                    messsageData
                                                            .getActivity_id()
                                                            .length())),
                                    activityContext);
                else
                    ApplicationUtil.getInstance().deleteRowInTable(
                            "block_module",
                            " where activity_id="
                                    + quote(messsageData.getActivity_id()),
                            activityContext);

                // Same calendar check as the quiz branch, but against the activities table,
                // matched by cmid.
                String uri = ApplicationUtil
                        .getInstance()
                        .getColumnFormTable(activityContext, "activities",
                                new String[]{"calender_uri"},
                                "cmid=" + quote(messsageData.getActivity_cmid())
                                        + " and "
                                        + "calender_uri != 'n'");
                if (uri != null && !uri.isEmpty())
                    deleteFromCalender(uri, calendarUri);
                // The activities row is read before its delete so that the existence check below
                // still sees it.
                ArrayList<ArrayList<String>> assignmentDeleteData = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "activities",
                                new String[]{"server_id",
                                        "topic_server_id", "topic_name"},
                                "cmid=" + quote(messsageData.getActivity_cmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("activities",
                        " where cmid=" + quote(messsageData.getActivity_cmid()),
                        activityContext);
                // The users and config rows for the assignment are removed only if the activities
                // row existed. Users are matched by cmid and config by the assignment's server id.
                if (assignmentDeleteData != null && !assignmentDeleteData.isEmpty()) {
                    ApplicationUtil.getInstance().deleteRowInTable("activities_users",
                            " where cmid=" + quote(messsageData.getActivity_cmid()), activityContext);
                    ApplicationUtil.getInstance().deleteRowInTable("activities_config",
                            " where assignment_server_id=" + quote(messsageData.getActivity_id()), activityContext);

                }
                // The lock is stored under module_name 'assignment', even though the activity type
                // string is "assign".
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id="
                                + quote(messsageData.getActivity_id()) + " and module_name='assignment'",
                        activityContext);
            } else if (messsageData.getActivity_type().equals("page")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("page_list",
                        " where cmid=" + quote(messsageData.getActivity_cmid()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id="
                                + quote(messsageData.getActivity_id()) + " and module_name='page'",
                        activityContext);
            } else if (messsageData.getActivity_type().equals("chat")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                // Chat messages and the room row are matched on both the chatroom id and the
                // course, so a room with the same id in another course stays. Note the room table
                // names its course column course, not course_id.
                ApplicationUtil.getInstance().deleteRowInTable(
                        "chatroom_messages",
                        " where chatroom_id="
                                + quote(messsageData.getActivity_id())
                                + " and course_id="
                                + quote(messsageData.getCourse_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "chat_room",
                        " where chatroom_id="
                                + quote(messsageData.getActivity_id())
                                + " and course="
                                + quote(messsageData.getCourse_id()),
                        activityContext);
            } else if (messsageData.getActivity_type().equals("schedulergtt")) {
                // Attendees are removed by training id alone, while the training row must also
                // match the course.
                ApplicationUtil.getInstance().deleteRowInTable(
                        "training_attendees",
                        " where training_server_id="
                                + quote(messsageData.getActivity_id()),
                        activityContext);
                ApplicationUtil.getInstance().deleteRowInTable(
                        "training_data",
                        " where training_server_id="
                                + quote(messsageData.getActivity_id())
                                + " and course_server_id="
                                + quote(messsageData.getCourse_id()),
                        activityContext);
            } else if (messsageData.getActivity_type().equals("url")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module",
                        " where activity_id=" + quote(messsageData.getActivity_id()),
                        activityContext);
                // Same content and content_user deletes as a resource, but no files are removed
                // and no lock_module row is cleared.
                ApplicationUtil.getInstance().deleteRowInTable("content", " where cmid="
                        + quote(messsageData.getActivity_cmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id="
                        + quote(messsageData.getActivity_id()), activityContext);

            }
        } catch (Exception ex) {
            // Any exception from the branches, including ones thrown inside deleteSurvey or
            // deleteSurveyData, ends up here. It makes processCommand skip the notification.
            ApplicationUtil.loggerInfo(ex);
            return false;
        }
        return true;
    }

    /**
     * Chooses a localized message template and a title for the deleted activity's type, then
     * passes both to generateNotification. Types with no case of their own use the generic message
     * template, with the data-usage label as the title.
     */
    private void messageGeneratorNotification(SNSDataDTO sdto) {
        String messageText = null, moduleName = null;

        // A switch on a String compares with equals(), so the type must match a case label
        // exactly, including letter case.
        switch (sdto.getActivity_type()) {
            case "quiz":
                // Most templates are formatted with the activity name and then the course name, in
                // that order. String.format ignores extra arguments, so a template does not have
                // to use both.
                messageText = String.format(activityContext.getString(R.string.quiz_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.quizheading);
                break;
            case "forum":
                messageText = String.format(activityContext.getString(R.string.forum_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.forum);
                break;
            case "choice":
                messageText = String.format(activityContext.getString(R.string.poll_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.poll_nav);
                break;
            case "survey":
                messageText = String.format(activityContext.getString(R.string.survey_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.survey_nav);
                break;
            case "questionnaire":
                // "questionnaire" reuses the survey template and title, so both survey kinds show
                // the same notification.
                messageText = String.format(activityContext.getString(R.string.survey_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.survey_nav);
                break;
            case "resource":
                messageText = String.format(activityContext.getString(R.string.resource_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "url":
                messageText = String.format(activityContext.getString(R.string.url_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "participant":
                messageText = String.format(activityContext.getString(R.string.particpant_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.participant_noti_title);
                break;
            case "page":
                messageText = String.format(activityContext.getString(R.string.page_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "forumdiscussion":
                messageText = String.format(activityContext.getString(R.string.forumdiscussion_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getResources().getString(R.string.forum_dis_nav);
                break;
            case "discussionpost":
                // Only the activity name is passed here, so this template can hold just one
                // argument.
                messageText = String.format(activityContext.getString(R.string.discussionpost_delete_notification),sdto.getActivity_name());
                moduleName = activityContext.getString(R.string.discussionpost);
                break;
            case "chat":
                messageText = String.format(activityContext.getString(R.string.chat_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.chat_nav);
                break;
            case "chatpost":
                messageText = String.format(activityContext.getString(R.string.chatpost_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.chatpost);
                break;
            case "assign":
                messageText = String.format(activityContext.getString(R.string.assign_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.assignment_noti_title);
                break;
            case "message":
                messageText = String.format(activityContext.getString(R.string.message_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.message_nav);
                break;
            case "assign_grade":
                // assign_grade uses the generic message template, with its own title.
                messageText = String.format(activityContext.getString(R.string.message_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.assign_grade_noti_title);
                break;
            case "schedulergtt":
                // This template takes four arguments: the configured live class label, the
                // activity name, the configured course label, and the course name. A label missing
                // from the map gives a null value, which String.format prints as "null".
                messageText = String.format(activityContext.getString(R.string.liveclass_delete_noti),
                        ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"),
                        sdto.getActivity_name(),
                        ModuleLabelSingleton.getModuleLabelHashMap().get("course"),
                        sdto.getCourse_name());
                // The title is the configured live class label, not a string resource.
                moduleName = ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass");
                break;
            default:
                messageText = String.format(activityContext.getString(R.string.message_delete_notification),sdto.getActivity_name(),sdto.getCourse_name());
                moduleName = activityContext.getString(R.string.etext_datausgLay);
                break;
        }

        // The last argument is always null in this class.
        generateNotification(activityContext, messageText, moduleName, null);
    }

    /**
     * Removes a survey's questions with their choices and images, the survey's local folder, then
     * the survey row and the current user's survey_user row. Question data is cleared first, while
     * survey_question still lists the question ids.
     */
    private void deleteSurvey(String surveyId, String courseId) {
        // check data for more than one quetion and delete those also and their images

        ApplicationUtil.getInstance().uploadListFromDB("survey", new String[]
                {"questionnaire_survey_id", "course_server_id", "survey_name"}, "questionnaire_survey_id=" + quote(surveyId), activityContext);

        // Only the questionnaire_id column is requested, so index 0 of each row is the question
        // id.
        ArrayList<ArrayList<String>> surveyQuestionIds = ApplicationUtil.getInstance().uploadListFromDB("survey_question", new String[]
                {"questionnaire_id"}, "questionnaire_survey_id=" + quote(surveyId), activityContext);

        if (surveyQuestionIds != null && !surveyQuestionIds.isEmpty()) {
            ArrayList<String> list;
            for (int i = 0; i < surveyQuestionIds.size(); i++) {
                list = new ArrayList<>();
                list = surveyQuestionIds.get(i);
                String questionId = list.get(0);
                printLog.d("course content sync ", "delete survey data for question Id---> "
                        + questionId + " survey Id is--/ " + surveyId);

                // Each question's choices, image rows and image folders, and the question row
                // itself, are removed before moving on to the next question.
                deleteSurveyData(questionId, surveyId);
            }
        }

        // Example: courseId "7" and surveyId "12" give /<FOLDER_NAME>/content/7/survey/12, which
        // is resolved under DBAdapter.SD_CARD on the next line.
        String surveyPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + courseId + File.separator + "survey" + File.separator + surveyId;
        printLog.d("course content sync ", "delete survey the path is-----> " + surveyPath
                + " survey id is---> " + surveyId);
        File file = new File(DBAdapter.SD_CARD, surveyPath);
        // The existence check skips the recursive delete when the survey never stored anything
        // locally.
        if (file.exists()) {
            deleteDirectory(file);
        }
        ApplicationUtil.getInstance().deleteRowInTable("survey", "WHERE "
                + "questionnaire_survey_id = " + quote(surveyId), activityContext);

        // survey_user rows are removed only for the current ApplicationUtil.userId. The user id is
        // placed between quotes directly and is not passed through quote().
        ApplicationUtil.getInstance().deleteRowInTable("survey_user", "WHERE "
                + "questionnaire_survey_id = " + quote(surveyId) + " AND " +
                "user_id =" + "'" + ApplicationUtil.userId + "'" + "", activityContext);
    }

    /**
     * Takes the event id from the last path segment of the stored event URI and deletes that event
     * through the ContentResolver. Example: a stored ".../events/42" gives segment "42", which is
     * appended as events/42 to the URI chosen in startDelete.
     */
    private void deleteFromCalender(String urlEvent, Uri calendarUri) {
        try {
            // A last segment that is not a number, or that is missing, makes parseLong throw. That
            // is caught below, so a bad calendar URI never stops the rest of the deletion.
            Uri uri = ContentUris.withAppendedId(calendarUri,
                    Long.parseLong(Uri.parse(urlEvent).getLastPathSegment()));
            // The number of rows deleted is not checked; an event that is already gone is not
            // treated as an error.
            activityContext.getContentResolver().delete(uri, null, null);

            MLog.warn("delete calendar event");
        } catch (Exception e) {
            MLog.warn("delete calendar event exception");
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * This method is responsible for delete a course directory from the sd card
     *
     * @param file
     * @return boolean value
     */

    public static boolean deleteDirectory(File file) {
        // Deletes depth first: every child is removed, recursing into folders, before the folder
        // itself is deleted. The result only tells whether this top-level delete worked; failures
        // on children are ignored.
        if (file.exists()) {
            System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile");
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read. In that
            // case the method returns true at once and does not call delete on the path.
            if (files == null) {
                System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile No file");
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile is folder " + files[i]);
                    // The result of the recursive call is ignored; a child folder left behind
                    // makes the final delete of this folder return false.
                    deleteDirectory(files[i]);
                } else {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile is file " + files[i]);
                    files[i].delete();
                }
            }
        }
        // For a path that does not exist, the block above is skipped and File.delete returns
        // false.
        return (file.delete());
    }

    /**
     * Clears one question's choices, its image folders and sync_image rows, then the question row.
     * The question row goes last, so a failure part-way leaves it in place.
     */
    private void deleteSurveyData(String questionId, String surveyId) {
        ArrayList<String> choices = new ArrayList<>();
        // Each choice_id is read here and then deleted one row at a time by that id.
        ArrayList<ArrayList<String>> questionChoice = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", new String[]{"choice_id"}, "questionnaire_id=" + quote(questionId), activityContext);
        if (questionChoice != null && !questionChoice.isEmpty()) {
            for (int j = 0; j < questionChoice.size(); j++) {
                choices = new ArrayList<>();
                choices = questionChoice.get(j);
                String choiceId = choices.get(0);
                ApplicationUtil.getInstance().deleteRowInTable("survey_question_choice", " where choice_id=" + quote(choiceId), activityContext);
            }
        }


        // delete image here
        String imageQuestionSurveyId = questionId + "," + surveyId;
        printLog.d("course content sync ", "delete survey question image ---->  " +
                imageQuestionSurveyId);
        ArrayList<ArrayList<String>> surveyImageDataList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, "survey_question_id=" + quote(imageQuestionSurveyId), activityContext);
        printLog.d("course content sync ", "survey delete sync_image where query---. imageQuestionSurveyID" + imageQuestionSurveyId);
        if (surveyImageDataList != null && !surveyImageDataList.isEmpty()) {
            printLog.d("course content sync ", "survey image delete size is---> " + surveyImageDataList.size());
            for (int i = 0; i < surveyImageDataList.size(); i++) {
                printLog.d("course content sync ", "surveyImagePath delete local path is---> " + surveyImageDataList.get(i).get(0));
                // Values that are null or shorter than seven characters after trimming are
                // skipped, so the substring below never starts past the end of the value.
                if (surveyImageDataList.get(i).get(0) == null || surveyImageDataList.get(i).get(0).trim().length() < 7) continue;
                // The first seven characters are dropped and the value is cut at its last slash,
                // which leaves the folder holding the image. Example: "abcdefg/data/img/a.png"
                // gives "/data/img". A value whose last slash comes before index 7 makes substring
                // throw, and that exception reaches startDelete.
                String surveyImagePath = surveyImageDataList.get(i).get(0).substring(7, surveyImageDataList.get(i).get(0).lastIndexOf("/"));
                printLog.d("course content sync ", "survey image path after substring is---.  " + surveyImagePath);
                File fileSurvey = new File(surveyImagePath);
                if (fileSurvey.exists()) {
                    // The whole folder holding the image is deleted, not only the one image file.
                    boolean isFileDeleted = deleteDirectory(new File(surveyImagePath));
                    printLog.d("course content sync ", "survey sync image data deleted----->  "
                            + isFileDeleted + " name is--------->" + surveyImagePath);

                }
            }
        }

        // The sync_image rows are removed even when none of their folders existed on disk.
        ApplicationUtil.getInstance().deleteRowInTable("sync_image", " where survey_question_id=" + quote(imageQuestionSurveyId), activityContext);

        ApplicationUtil.getInstance().deleteRowInTable("survey_question", " where questionnaire_id=" + quote(questionId), activityContext);

    }

}
