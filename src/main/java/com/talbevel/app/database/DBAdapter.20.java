package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.AssignModuleConfigDto;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentConfigSubtypeValues;
import com.talbevel.app.bean.AssignmentConfigValuesArray;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter extends Exception {
    private static TalbevelPrintLog printLog;
    /**
     * Prefix joined with stored local_url values, which already start with a separator.
     */
    public static String SD_CARD;
    /**
     * One static write connection, shared by all instances. It must be open before any save.
     */
    public static SQLiteDatabase databaseWriteOnly;

    /**
     * Produces a quoted, escaped SQL literal for building where clauses. A null value becomes the
     * quoted text 'null', which never matches SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Saves the assignment, its submission configuration, its intro images and its
     * submit record in the local database.
     */
    public synchronized boolean saveAssignmentData(final AssignModuleListDetailDTO assignDTO, final boolean issummaryView, String topicID,
                                                   String topicName, String modSequence, String visible, final Context context) throws Exception {
        // Each of the three blocks below runs in its own transaction. A failure rolls back only
        // the block it happens in, so rows committed by earlier blocks stay. The exception is
        // rethrown and the method never returns false.
        try {
            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement insertQuery = databaseWriteOnly.compileStatement("INSERT INTO activities ( server_id, topic_server_id, cmid, name, mod_name,available_from,available_till,description,calender_uri,modified_time,topic_name,sequence,visible,course,nosubmissions,submissiondrafts,sendnotifications,sendlatenotifications,sendstudentnotifications,grade,completionsubmit,cutoffdate,teamsubmission,requireallteammemberssubmit,teamsubmissiongroupingid,blindmarking,revealidentities,attemptreopenmethod,maxattempts,markingworkflow,markingallocation,requiresubmissionstatement,resubmitflag, display_description,user_id) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?,?)");
            SQLiteStatement updateQuery = databaseWriteOnly.compileStatement("UPDATE activities SET server_id=?, topic_server_id=?, cmid=?, name=?, mod_name=?,available_from=?,available_till=?,description=?,calender_uri=?,modified_time=?,topic_name=?,sequence=?,visible=?,course=?,nosubmissions=?,submissiondrafts=?,sendnotifications=?,sendlatenotifications=?,sendstudentnotifications=?,grade=?,completionsubmit=?,cutoffdate=?,teamsubmission=?,requireallteammemberssubmit=?,teamsubmissiongroupingid=?,blindmarking=?,revealidentities=?,attemptreopenmethod=?,maxattempts=?,markingworkflow=?,markingallocation=?,requiresubmissionstatement=?, resubmitflag=? , display_description=? where server_id=? and mod_name=?");

            // The activity row is written only when an access token exists and the device is
            // online. Otherwise this transaction commits with no changes, and every later step
            // still runs.
            if (ApplicationUtil.accessToken != null
                    && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {

                    ArrayList<ArrayList<String>> assignmentlist;
                    // In mode 3 the existence check also matches user_id, so another user's row
                    // does not count as existing. In all other modes any user's row for this id
                    // and mod_name counts.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                        assignmentlist = ApplicationUtil
                                .getInstance()
                                .uploadListFromDB(
                                        "activities",
                                        new String[]{"server_id"},
                                        "server_id="
                                                + sqlLiteral(assignDTO.getId())
                                                + " and mod_name="
                                                + sqlLiteral(assignDTO.getModname())
                                                + " and user_id="
                                                + sqlLiteral(ApplicationUtil.userId),
                                        context);
                    } else {
                        assignmentlist = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"}, "server_id=" + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), context);
                    }

                    if (assignmentlist != null && !assignmentlist.isEmpty()) {

                        // Parameters 1 to 34 follow the SET list, and 35 and 36 are the WHERE
                        // keys. Keep them in step with the SQL above. The update never rewrites
                        // user_id.
                        updateQuery.bindString(1, assignDTO.getId());
                        updateQuery.bindString(2, topicID);
                        updateQuery.bindString(3, assignDTO.getCmid());
                        updateQuery.bindString(4, assignDTO.getName());
                        updateQuery.bindString(5, assignDTO.getModname());
                        updateQuery.bindString(6, assignDTO.getAllowsubmissionsfromdate());
                        updateQuery.bindString(7, assignDTO.getDuedate());
                        // Concatenation turns a null intro into the text "null". bindString
                        // rejects null, so the value must always be a String.
                        updateQuery.bindString(8, assignDTO.getIntro() + "");
                        // calender_uri is always reset to "n" on update and on insert.
                        updateQuery.bindString(9, "n");
                        updateQuery.bindString(10, assignDTO.getTimemodified());
                        updateQuery.bindString(11, topicName);
                        updateQuery.bindString(12, modSequence);
                        updateQuery.bindString(13, visible);
                        updateQuery.bindString(14, assignDTO.getCourse());
                        updateQuery.bindString(15, assignDTO.getNosubmissions());
                        updateQuery.bindString(16, assignDTO.getSubmissiondrafts());
                        updateQuery.bindString(17, assignDTO.getSendnotifications());
                        updateQuery.bindString(18, assignDTO.getSendlatenotifications());
                        updateQuery.bindString(19, assignDTO.getSendstudentnotifications());
                        updateQuery.bindString(20, assignDTO.getGrade());
                        updateQuery.bindString(21, assignDTO.getCompletionsubmit());
                        updateQuery.bindString(22, assignDTO.getCutoffdate());
                        updateQuery.bindString(23, assignDTO.getTeamsubmission());
                        updateQuery.bindString(24, assignDTO.getRequireallteammemberssubmit());
                        updateQuery.bindString(25, assignDTO.getTeamsubmissiongroupingid());
                        updateQuery.bindString(26, assignDTO.getBlindmarking());
                        updateQuery.bindString(27, assignDTO.getRevealidentities());
                        updateQuery.bindString(28, assignDTO.getAttemptreopenmethod());
                        updateQuery.bindString(29, assignDTO.getMaxattempts());
                        updateQuery.bindString(30, assignDTO.getMarkingworkflow());
                        updateQuery.bindString(31, assignDTO.getMarkingallocation());
                        updateQuery.bindString(32, assignDTO.getRequiresubmissionstatement());
                        updateQuery.bindString(33, assignDTO.getResubmitFlag() + "");
                        updateQuery.bindString(34, assignDTO.getDisplay_description() + "");

                        updateQuery.bindString(35, assignDTO.getId());
                        updateQuery.bindString(36, assignDTO.getModname());

                        updateQuery.execute();
                        updateQuery.clearBindings();

                        // Topic fields are set on the DTO before inputData so the wall activity
                        // receives them.
                        assignDTO.setTopicID(topicID);
                        assignDTO.setTopicName(topicName);

                        IActivity aActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AssignmentActivity.class);

                        if (aActivity != null) {
                            // Updates and additions differ only in the type string handed to the
                            // wall activity.
                            aActivity.setType("AssignmentUpdationActivity");
                            aActivity.setShowAsNotification(0);
                            aActivity.setShowAsSummary(1);
                            aActivity.inputData(assignDTO, context);
                        }

                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(aActivity);

                    } else {

                        insertQuery.bindString(1, assignDTO.getId());
                        insertQuery.bindString(2, topicID);
                        insertQuery.bindString(3, assignDTO.getCmid());
                        insertQuery.bindString(4, assignDTO.getName());
                        insertQuery.bindString(5, assignDTO.getModname());
                        insertQuery.bindString(6, assignDTO.getAllowsubmissionsfromdate());
                        insertQuery.bindString(7, assignDTO.getDuedate());
                        insertQuery.bindString(8, assignDTO.getIntro() + "");
                        insertQuery.bindString(9, "n");
                        insertQuery.bindString(10, assignDTO.getTimemodified());
                        insertQuery.bindString(11, topicName);
                        insertQuery.bindString(12, modSequence);
                        insertQuery.bindString(13, visible);
                        insertQuery.bindString(14, assignDTO.getCourse());

                        insertQuery.bindString(15, assignDTO.getNosubmissions());
                        insertQuery.bindString(16, assignDTO.getSubmissiondrafts());
                        insertQuery.bindString(17, assignDTO.getSendnotifications());
                        insertQuery.bindString(18, assignDTO.getSendlatenotifications());
                        insertQuery.bindString(19, assignDTO.getSendstudentnotifications());
                        insertQuery.bindString(20, assignDTO.getGrade());
                        insertQuery.bindString(21, assignDTO.getCompletionsubmit());
                        insertQuery.bindString(22, assignDTO.getCutoffdate());
                        insertQuery.bindString(23, assignDTO.getTeamsubmission());
                        insertQuery.bindString(24, assignDTO.getRequireallteammemberssubmit());
                        insertQuery.bindString(25, assignDTO.getTeamsubmissiongroupingid());
                        insertQuery.bindString(26, assignDTO.getBlindmarking());
                        insertQuery.bindString(27, assignDTO.getRevealidentities());
                        insertQuery.bindString(28, assignDTO.getAttemptreopenmethod());
                        insertQuery.bindString(29, assignDTO.getMaxattempts());
                        insertQuery.bindString(30, assignDTO.getMarkingworkflow());
                        insertQuery.bindString(31, assignDTO.getMarkingallocation());
                        insertQuery.bindString(32, assignDTO.getRequiresubmissionstatement());
                        insertQuery.bindString(33, assignDTO.getResubmitFlag() + "");
                        insertQuery.bindString(34, assignDTO.getDisplay_description() + "");
                        // Insert has 35 parameters. The last one is user_id, which the update does
                        // not have.
                        insertQuery.bindString(35, ApplicationUtil.userId + "");
                        insertQuery.execute();
                        insertQuery.clearBindings();

                        assignDTO.setTopicID(topicID);
                        assignDTO.setTopicName(topicName);
                        IActivity aActivity = ActivityWallManager.getActivityManagerInstance().getActivityInstance(AssignmentActivity.class);

                        if (aActivity != null) {
                            aActivity.setShowAsNotification(0);
                            aActivity.setShowAsSummary(1);
                            aActivity.setType("AssignmentAdditionActivity");
                            aActivity.inputData(assignDTO, context);
                        }

                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(aActivity);

                    }

                }
            }

            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;

        } finally {
            databaseWriteOnly.endTransaction();
        }

        // This record is written outside any transaction and regardless of the token and network
        // check. Each save resets submitstatus to "0", even for an existing row.
        ContentValues submittedAssignment = new ContentValues();

        printLog.d("course content sync ", "assignment list value submit save data called for====> serverId--> " + assignDTO.getId());
        submittedAssignment.put("user_id", ApplicationUtil.userId);
        submittedAssignment.put("server_id", assignDTO.getId());
        submittedAssignment.put("submitstatus", "0");
        submittedAssignment.put("mod_name", assignDTO.getModname());
        submittedAssignment.put("cmid", assignDTO.getCmid());


        ArrayList<ArrayList<String>> SubmittedAssignmentList = new ArrayList<ArrayList<String>>();
        // The lookup is keyed on user, server id and mod_name. Update or insert follows from
        // whether a row was found.
        SubmittedAssignmentList = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), context);
        if (SubmittedAssignmentList != null && !SubmittedAssignmentList.isEmpty()) {
            ApplicationUtil.getInstance().updateDataInDB("activities_users", submittedAssignment, context, "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), null);
        } else {
            ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, submittedAssignment, context);
        }

        try {
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement insertQuery = databaseWriteOnly.compileStatement("INSERT INTO activities_config (assignment_server_id, word_limit  ,is_word_limit_enabled  ,is_online_type, is_file_type,max_file_submissions, max_submission_size_bytes,mod_name) VALUES ( ?, ?, ?, ?, ?, ?,?,?)");
            // Both plugins share one UPDATE. Onlinetext entries fill parameters 1 to 3, file
            // entries fill 4 to 6, and the statement runs once after the loop. SQLite binds NULL
            // to any parameter no entry reaches, so a plugin missing from the list sets its
            // columns to NULL.
            SQLiteStatement updateQuery = databaseWriteOnly.compileStatement("UPDATE activities_config SET word_limit=? ,is_word_limit_enabled=? ,is_online_type=?,is_file_type=?,max_file_submissions=?,max_submission_size_bytes=?  where mod_name=? and assignment_server_id=? ");

            ArrayList<AssignModuleConfigDto> configArray = assignDTO.getListConfiguration();
            // Decides between update and insert for the config row. The key is assignment id plus
            // mod_name, with no user, so all users share one config row.
            ArrayList<ArrayList<String>> qList = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"assignment_server_id"}, "assignment_server_id=" + sqlLiteral(assignDTO.getId()) + " and mod_name=" + sqlLiteral(assignDTO.getModname()), context);

            if (qList != null && !qList.isEmpty()) {
                for (int i = 0; i < configArray.size(); i++) {
                    if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("onlinetext")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            // The j loop repeats the full scan of the same values list. Every pass
                            // binds the same values, so the last matching "assignsubmission" entry
                            // decides what is stored.
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    // Names are unique keys, so a later pair with the
                                                    // same name overwrites an earlier one.
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }
                                                String isOnlineEnabled = nameValueMap.get("enabled");
                                                if (isOnlineEnabled != null && isOnlineEnabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = nameValueMap.get("wordlimit");
                                                    String wordlimitenabled = nameValueMap.get("wordlimitenabled");
                                                    // With online text enabled but no word limit
                                                    // switched on, the app default limit is stored. Both
                                                    // flags stay "true" because parameter 3 also marks
                                                    // the online type as on.
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        updateQuery.bindString(1, wordlimit);
                                                        updateQuery.bindString(2, "true");
                                                        updateQuery.bindString(3, "true");
                                                    } else {
                                                        updateQuery.bindString(1, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        updateQuery.bindString(2, "true");
                                                        updateQuery.bindString(3, "true");
                                                    }

                                                } else {
                                                    // Disabled online text stores limit "0" and turns
                                                    // both flags "false".
                                                    updateQuery.bindString(1, "0");
                                                    updateQuery.bindString(2, "false");
                                                    updateQuery.bindString(3, "false");

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("file")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }


                                                String isFileEnabled = nameValueMap.get("enabled");
                                                if (isFileEnabled != null && isFileEnabled.equalsIgnoreCase("1")) {
                                                    String maxFileSubmission = nameValueMap.get("maxfilesubmissions");
                                                    String maxSizeBytes = nameValueMap.get("maxsubmissionsizebytes");

                                                    updateQuery.bindString(4, "true");
                                                    // Missing, "0" and empty counts all fall back to the
                                                    // app default. Example: a server value of "0" stores
                                                    // UPLOAD_FILE_MAXFILESUBMISSIONS.
                                                    if (maxFileSubmission != null && !maxFileSubmission.equalsIgnoreCase("0") && !maxFileSubmission.equals("")) {
                                                        updateQuery.bindString(5, maxFileSubmission);
                                                    } else {
                                                        updateQuery.bindString(5, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);

                                                    }
                                                    // A missing or "0" size uses the app default. An
                                                    // empty size is bound unchanged.
                                                    if (maxSizeBytes != null && !maxSizeBytes.equalsIgnoreCase("0")) {
                                                        updateQuery.bindString(6, maxSizeBytes);

                                                    } else {
                                                        updateQuery.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    }


                                                } else {

                                                    // Disabled file submission stores "false" with zero
                                                    // count and zero size.
                                                    updateQuery.bindString(4, "false");
                                                    updateQuery.bindString(5, "0");
                                                    updateQuery.bindString(6, "0");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                updateQuery.bindString(7, assignDTO.getModname());
                updateQuery.bindString(8, assignDTO.getId());

                updateQuery.execute();
                updateQuery.clearBindings();

            } else {
                // Like the update path, all plugins go into a single row. It is executed once
                // after the loop, so later plugin entries add their columns to the same pending
                // row. Parameter 1 is rebound to the same id on every pass.
                for (int i = 0; i < configArray.size(); i++) {

                    insertQuery.bindString(1, assignDTO.getId());
                    if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("onlinetext")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }
                                                String isOnlineEnabled = nameValueMap.get("enabled");

                                                if (isOnlineEnabled != null && isOnlineEnabled.equalsIgnoreCase("1")) {
                                                    String wordlimit = nameValueMap.get("wordlimit");
                                                    String wordlimitenabled = nameValueMap.get("wordlimitenabled");
                                                    if (wordlimitenabled != null && wordlimitenabled.equalsIgnoreCase("1")) {
                                                        insertQuery.bindString(2, wordlimit);
                                                        insertQuery.bindString(3, "true");
                                                        insertQuery.bindString(4, "true");
                                                    } else {
                                                        insertQuery.bindString(2, ApplicationConstant.ONLINE_TEXT_DEFAULT_WORDLIMIT);
                                                        insertQuery.bindString(3, "true");
                                                        insertQuery.bindString(4, "true");
                                                    }
                                                } else {
                                                    insertQuery.bindString(2, "0");
                                                    insertQuery.bindString(3, "false");
                                                    insertQuery.bindString(4, "false");

                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    } else if (configArray.get(i) != null && configArray.get(i).getPlugin() != null && configArray.get(i).getPlugin().equalsIgnoreCase("file")) {
                        if (configArray.get(i).getValues() != null && !configArray.get(i).getValues().isEmpty()) {
                            for (int j = 0; j < configArray.get(i).getValues().size(); j++) {
                                ArrayList<AssignmentConfigValuesArray> valuesArray = configArray.get(i).getValues();
                                if (valuesArray != null && !valuesArray.isEmpty()) {
                                    for (int k = 0; k < valuesArray.size(); k++) {

                                        if (valuesArray.get(k) != null && valuesArray.get(k).getSubtype().equalsIgnoreCase("assignsubmission")) {

                                            ArrayList<AssignmentConfigSubtypeValues> subTypeValues = valuesArray.get(k).getValues();

                                            if (subTypeValues != null && !subTypeValues.isEmpty()) {

                                                HashMap<String, String> nameValueMap = new HashMap<String, String>();
                                                for (int l = 0; l < subTypeValues.size(); l++) {
                                                    AssignmentConfigSubtypeValues pairName = subTypeValues.get(l);
                                                    nameValueMap.put(pairName.getName(), pairName.getValue());

                                                }
                                                String isFileEnabled = nameValueMap.get("enabled");
                                                if (isFileEnabled != null && isFileEnabled.equalsIgnoreCase("1")) {
                                                    String maxFileSubmission = nameValueMap.get("maxfilesubmissions");
                                                    String maxSizeBytes = nameValueMap.get("maxsubmissionsizebytes");
                                                    insertQuery.bindString(5, "true");
                                                    // Here the default replaces only a value of exactly
                                                    // "0". Any other value, including an empty one, is
                                                    // bound as received. The update path above also
                                                    // replaces missing and empty values.
                                                    if (maxFileSubmission != null && maxFileSubmission.equalsIgnoreCase("0")) {
                                                        insertQuery.bindString(6, ApplicationConstant.UPLOAD_FILE_MAXFILESUBMISSIONS);
                                                    } else {
                                                        insertQuery.bindString(6, maxFileSubmission);
                                                    }

                                                    // The default replaces only "0". Concatenating a
                                                    // missing value with "" stores the text "null".
                                                    if (maxSizeBytes != null && maxSizeBytes.equalsIgnoreCase("0")) {
                                                        insertQuery.bindString(7, ApplicationConstant.UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES);
                                                    } else {
                                                        insertQuery.bindString(7, maxSizeBytes + "");
                                                    }

                                                } else {
                                                    insertQuery.bindString(5, "false");
                                                    insertQuery.bindString(6, "0");
                                                    insertQuery.bindString(7, "0");

                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }

                }

                insertQuery.bindString(8, assignDTO.getModname());

                insertQuery.execute();
                insertQuery.clearBindings();
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;

        } finally {
            databaseWriteOnly.endTransaction();
        }


        // Intro image URLs and their sizes arrive as strings joined by "|||". They are matched by
        // position.
        String img = assignDTO.getIntroImageString();
        String imgSize = assignDTO.getSizesstring();
        String[] images = new String[]{""};
        String[] tempImageSize = new String[]{""};
        if (img != null && !img.equals("") && !imgSize.equals("") && !imgSize.equals("")) {
            if (img.contains("|||")) {
                // The pipes are escaped because split takes a regex, where a bare "|" means
                // alternation. Example: "a.png|||b.png" splits into two entries.
                images = new String[img.split("\\|\\|\\|").length];
                printLog.d("course content sync ", "assign list image contain pipe is in if---->" + img);
                images = img.split("\\|\\|\\|");
                if (imgSize != null && !imgSize.equals("")) {

                    tempImageSize = new String[imgSize.split("\\|\\|\\|").length];

                    tempImageSize = imgSize.split("\\|\\|\\|");

                }
            } else {
                printLog.d("course content sync ", "assign list  image not contain pipe is in else---->" + img);
                // A single image without a separator keeps its size only when a size string was
                // given. Otherwise the size stays "".
                images[0] = img;

                if (imgSize != null && !imgSize.equals("")) {
                    tempImageSize[0] = imgSize;
                }
            }
            printLog.d("course content sync ", "survey Image array size " + images.length);
            for (int i = 0; i < images.length; i++) {
                String local_url = "";
                // The file name is everything after the last '/'. With no '/', the whole entry is
                // used. Example: an entry ending in "/intro/pic.png" gives "pic.png".
                String imageName = images[i].substring(images[i].lastIndexOf('/') + 1, images[i].length());
                // Relative path under the app folder. Different URLs with the same file name map
                // to the same local file.
                local_url = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + imageName;

                printLog.d("course content sync ", "first image is----> " + images[i]);
                // Entries of one character or less after trimming are skipped, which drops blanks
                // left by splitting.
                if (images[i].trim().length() > 1) {

                    String firstUrl = images[i];
                    // The stored key includes this suffix, so both the lookup and the insert must
                    // use the suffixed URL.
                    firstUrl = firstUrl + "?forcedownload=1";
                    String anthemImageSize = "";
                    // Sizes are paired by index. An image with no matching size entry gets "".
                    if (i < tempImageSize.length) {
                        anthemImageSize = tempImageSize[i];
                    }

                    String imageUrl = firstUrl;
                    ArrayList<ArrayList<String>> anthemImageList = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imageUrl), context);

                    if (anthemImageList != null && !anthemImageList.isEmpty()) {
                        for (int j = 0; j < anthemImageList.size(); j++) {
                            ArrayList<String> tmpSaved = anthemImageList.get(j);
                            // The row's third column is treated as the file path and its first
                            // column as the row id.
                            String check_URL = tmpSaved.get(2);
                            String id = tmpSaved.get(0);
                            printLog.d("course content sync ", "checksum local image url is--->  " + check_URL);

                            File outputFile = new File(check_URL);

                            printLog.d("course content sync ", "checksum local image url exist--->" + outputFile.exists());

                            // A file already on disk marks the existing row as downloaded, status
                            // 1. A missing file leaves the row as it is, to be downloaded later.
                            if (outputFile.exists()) {
                                printLog.d("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + id);
                                ContentValues img_val = new ContentValues();
                                img_val.put("status", 1);
                                img_val.put("image_type", "assign");
                                ApplicationUtil.getInstance().updateDataInDB("sync_image", img_val, context, "id=" + sqlLiteral(id), null);

                            } else {
                                printLog.d("course content sync ", "checksum image is not downloaded yet");
                            }
                        }
                        printLog.d("course content sync ", "record exist no action");
                    } else {
                        printLog.d("course content sync ", "record not exist save in lcoal database");

                        ContentValues image = new ContentValues();

                        image.put("method", imageUrl);
                        image.put("local_url", local_url);
                        // A new row starts with download mark "D" and status "0". quiz_serverid
                        // holds the assignment id here.
                        image.put("is_upload", "D");
                        image.put("status", "0");
                        image.put("file_type", "image");
                        image.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        image.put("file_name", imageName);
                        image.put("course_id", assignDTO.getCourse());
                        image.put("topic_id", topicID);
                        image.put("image_type", "assign");
                        image.put("quiz_serverid", assignDTO.getId());
                        image.put("total_size", anthemImageSize);
                        ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, image, context);


                        // For a new row the check prefixes SD_CARD, because local_url is stored
                        // without it. This is unlike the path read from an existing row.
                        File outputFile = new File(SD_CARD + local_url);

                        printLog.d("course content sync ", "checksum local image url exist--->" + outputFile.exists());

                        // If a file with the same name is already present, the new row is marked
                        // done at once and no download is needed.
                        if (outputFile.exists()) {
                            printLog.d("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + imageUrl);
                            ContentValues img_val = new ContentValues();
                            img_val.put("status", 1);
                            img_val.put("image_type", "assign");
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", img_val, context, "method=" + sqlLiteral(imageUrl), null);

                        } else {
                            printLog.d("course content sync ", "checksum image is not downloaded yet");
                        }
                    }
                }
            }


        } else {
            printLog.d("course content sync ", "assign list image is null----->");
        }

        // insert or update the user's record in assignment_submit
        try {
            // The upsert is keyed on server id and user. An update changes only mod_name, so
            // topic_id keeps the value from the first insert.
            databaseWriteOnly.beginTransactionNonExclusive();

            SQLiteStatement insertQuery = databaseWriteOnly.compileStatement("INSERT INTO assignment_submit ( server_id,user_id,topic_id,mod_name) VALUES ( ?, ?, ?, ?)");
            SQLiteStatement updateQuery = databaseWriteOnly.compileStatement("UPDATE assignment_submit SET mod_name=? where server_id=? and user_id=?");
            ArrayList<ArrayList<String>> assignment_list = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id"}, "server_id=" + sqlLiteral(assignDTO.getId()) + " and user_id=" + sqlLiteral(ApplicationUtil.userId), context);
            if (assignment_list != null && !assignment_list.isEmpty()) {
                updateQuery.bindString(1, assignDTO.getModname());
                updateQuery.bindString(2, assignDTO.getId());
                updateQuery.bindString(3, ApplicationUtil.userId);
                updateQuery.execute();
                updateQuery.clearBindings();
            } else {
                insertQuery.bindString(1, assignDTO.getId());
                insertQuery.bindString(2, ApplicationUtil.userId);
                insertQuery.bindString(3, topicID);
                insertQuery.bindString(4, assignDTO.getModname());
                insertQuery.execute();
                insertQuery.clearBindings();
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;

        } finally {
            databaseWriteOnly.endTransaction();
        }
        // Reached only when no block threw.
        return true;
    }
}
