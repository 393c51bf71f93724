package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.AssignmentGradeFeedbackFilesDTO;
import com.talbevel.app.bean.AssignmentGradeOnlineTextFilesDTO;
import com.talbevel.app.bean.AssignmentGradeSubmissionListDTO;
import com.talbevel.app.bean.AssignmentSubmissionFilesDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
    /**
     * Shared by every instance. The synchronized save only serializes calls made on the same
     * instance, and this handle must be open before any save is called.
     */
    public static SQLiteDatabase databaseWriteOnly;

    private static TalbevelPrintLog printLog;
    public static String SD_CARD;
    Logger MLog;
    {
        MLog = null;
    }


    /**
     * Saves information of teacher assignment grade data detail in local database.
     *
     * @param dto grade details, one per assignment
     * @param context caller context
     * @param isFromService not used
     * @param checkSum stored checksum; a non-empty value other than "0" updates the checksum row, otherwise a new row is saved
     * @return true once all data has been saved
     * @throws Exception on database errors
     */
    public synchronized boolean saveAssignmentGradeDataTeacher(AssignmentGradeDetailDTO dto[], Context context,
                                                               boolean isFromService, String checkSum)
            throws Exception {
        // Every pass reads only submission index 0 of each assignment. Assignments with an empty
        // submission list are skipped in all passes, and a null list throws.
        ArrayList<String> assignmentModifyDateArraylist = new ArrayList<>();
        String columns;
        String selection;
        try {
            // Each of the three transactions commits on its own. The steps between them go through
            // ApplicationUtil outside these blocks, so a failure part way leaves earlier passes
            // saved. endTransaction in finally rolls back only the block that is open.
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement assignmentParsingSQLiteStatement = databaseWriteOnly.compileStatement("INSERT INTO assignment_grade_detail (userid, assignment_server_id, attemptnumber, timecreated, timemodified,submissionstatus,gradingstatus,onlinetext,grade,gradedon,gradedby,feedbackcomment,mod_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement assignmentGradeDetailUpdateStatement = databaseWriteOnly.compileStatement("UPDATE assignment_grade_detail SET attemptnumber=?, timecreated=?, timemodified=?, submissionstatus=?, gradingstatus=?,onlinetext=?,grade=?,gradedon=?,gradedby=?,feedbackcomment=? where assignment_server_id=? and mod_name=?");

            // Grade detail rows are written only with a non-empty access token, a live connection
            // and the service not running. Otherwise this transaction commits with no changes, and
            // the later passes still run.
            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil
                    .checkInternetConn(context)) {
                if (!ApplicationUtil.checkServiceRunningStatus()) {
                    for (int i = 0; i < dto.length; i++) {
                        ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO =
                                dto[i].getSubmissions();
                        // The first submission's timemodified is collected for every assignment
                        // handled here, whether the row is then updated or inserted.
                        if (assignmentGradeSubmissionListDTO.size() > 0) {
                            assignmentModifyDateArraylist.add(assignmentGradeSubmissionListDTO.get(0)
                                    .getTimemodified());
                            columns = sqlLiteral(dto[i].getAssignmentid());
                            selection = "mod_name=" + sqlLiteral(dto[i].getModname()) + " and " +
                                    "assignment_server_id" + "=" +columns;
                            ArrayList<ArrayList<String>> arrayListAssignment = ApplicationUtil.getInstance()
                                    .uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id"}, selection, context);
                            if (arrayListAssignment != null && !arrayListAssignment.isEmpty()) {
                                // The "" + prefix turns a null getter result into the text "null",
                                // because bindString throws on a null argument.
                                assignmentGradeDetailUpdateStatement.bindString(1, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getAttemptnumber());
                                assignmentGradeDetailUpdateStatement.bindString(2, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getTimecreated());
                                assignmentGradeDetailUpdateStatement.bindString(3, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getTimemodified());
                                assignmentGradeDetailUpdateStatement.bindString(4, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getSubmissionstatus());
                                assignmentGradeDetailUpdateStatement.bindString(5, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getGradingstatus());
                                assignmentGradeDetailUpdateStatement.bindString(6, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getOnlinetext().getText());
                                // With no feedback, the four grading columns are set to empty
                                // strings, so any previously stored grade is cleared on update.
                                if (assignmentGradeSubmissionListDTO.get(0).getFeedback() != null) {
                                    assignmentGradeDetailUpdateStatement.bindString(7, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGrade());
                                    assignmentGradeDetailUpdateStatement.bindString(8, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedon());
                                    assignmentGradeDetailUpdateStatement.bindString(9, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedby());
                                    assignmentGradeDetailUpdateStatement.bindString(10, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getFeedbackcomment());
                                } else {
                                    assignmentGradeDetailUpdateStatement.bindString(7, "");
                                    assignmentGradeDetailUpdateStatement.bindString(8, "");
                                    assignmentGradeDetailUpdateStatement.bindString(9, "");
                                    assignmentGradeDetailUpdateStatement.bindString(10, "");
                                }
                                // Bindings 11 and 12 are the WHERE keys, so the existing row is
                                // matched by assignment id and mod name only, not by user.
                                assignmentGradeDetailUpdateStatement.bindString(11, "" + dto[i].getAssignmentid());
                                assignmentGradeDetailUpdateStatement.bindString(12, "" + dto[i].getModname());
                                assignmentGradeDetailUpdateStatement.execute();
                                assignmentGradeDetailUpdateStatement.clearBindings();
                            } else {
                                // New rows take the current global user id, although lookup and
                                // update ignore user_id.
                                assignmentParsingSQLiteStatement.bindString(1, "" + ApplicationUtil.userId);
                                assignmentParsingSQLiteStatement.bindString(2, "" + dto[i].getAssignmentid());
                                assignmentParsingSQLiteStatement.bindString(3, "" + assignmentGradeSubmissionListDTO.get
                                        (0).getAttemptnumber());
                                assignmentParsingSQLiteStatement.bindString(4, "" + assignmentGradeSubmissionListDTO.get
                                        (0).getTimecreated());
                                assignmentParsingSQLiteStatement.bindString(5, "" + assignmentGradeSubmissionListDTO.get
                                        (0).getTimemodified());
                                assignmentParsingSQLiteStatement.bindString(6, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getSubmissionstatus());
                                assignmentParsingSQLiteStatement.bindString(7, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getGradingstatus());
                                assignmentParsingSQLiteStatement.bindString(8, "" + assignmentGradeSubmissionListDTO
                                        .get(0).getOnlinetext().getText());
                                if (assignmentGradeSubmissionListDTO.get(0).getFeedback() != null) {
                                    assignmentParsingSQLiteStatement.bindString(9, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGrade());
                                    assignmentParsingSQLiteStatement.bindString(10, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedon());
                                    assignmentParsingSQLiteStatement.bindString(11, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getGradedby());
                                    assignmentParsingSQLiteStatement.bindString(12, "" + assignmentGradeSubmissionListDTO
                                            .get(0).getFeedback().getFeedbackcomment());
                                } else {
                                    assignmentParsingSQLiteStatement.bindString(9, "");
                                    assignmentParsingSQLiteStatement.bindString(10, "");
                                    assignmentParsingSQLiteStatement.bindString(11, "");
                                    assignmentParsingSQLiteStatement.bindString(12, "");
                                }
                                assignmentParsingSQLiteStatement.bindString(13, "" + dto[i].getModname());
                                assignmentParsingSQLiteStatement.execute();
                                assignmentParsingSQLiteStatement.clearBindings();
                            }
                        }
                    }
                }
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            databaseWriteOnly.endTransaction();
        }

        try {
            for (int i = 0; i < dto.length; i++) {
                ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
                if (assignmentGradeSubmissionListDTO.size() > 0) {
                    ContentValues contentValuesSubmit = new ContentValues();
                    printLog.d("course content sync ","assignment grade value submit save data called for====> serverId--> " + dto[i].getAssignmentid());
                    contentValuesSubmit.put("user_id", ApplicationUtil.userId);
                    //assignment submission status 1 means submitted
                    if (assignmentGradeSubmissionListDTO.get(0).getSubmissionstatus() != null &&
                            assignmentGradeSubmissionListDTO.get(0).getSubmissionstatus().equals("submitted")) {
                        contentValuesSubmit.put("submitstatus", "1");
                    } else {
                        contentValuesSubmit.put("submitstatus", "0");
                    }
                    columns = sqlLiteral(ApplicationUtil.userId);
                    // The selection is built in two steps. The user part ends with " AND " so the
                    // server id and mod name conditions can follow.
                    selection = "user_id = " + columns +" AND " ;
                    columns = sqlLiteral(dto[i].getAssignmentid());
                    selection = selection + "server_id" + " = " + columns + " and mod_name=" + sqlLiteral(dto[i]
                            .getModname
                                    ());
                    ArrayList<ArrayList<String>> iteSyncData;
                    iteSyncData = new ArrayList<>();

                    iteSyncData = ApplicationUtil.getInstance().uploadListFromDB("activities_users", new String[]{"server_id"}, selection, context);
                    if (iteSyncData != null && !iteSyncData.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("activities_users", contentValuesSubmit, context, selection, null);
                    } else {
                        // The update values carry no server_id, so it is added only before an
                        // insert, where the new row needs its key.
                        contentValuesSubmit.put("server_id", dto[i].getAssignmentid());
                        ApplicationUtil.getInstance().saveCourseInDB("activities_users", null, contentValuesSubmit, context);

                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i]
                    .getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                // If no config row matches, moduleType stays "" and that empty type is still
                // stored.
                String moduleType = "";
                selection = "assignment_server_id=" + sqlLiteral(dto[i].getAssignmentid()) + " and mod_name=" + sqlLiteral(dto[i]
                        .getModname());
                ArrayList<ArrayList<String>> assignmentModuleArraylist;
                assignmentModuleArraylist = new ArrayList<>();

                assignmentModuleArraylist = ApplicationUtil.getInstance().uploadListFromDB("activities_config", new String[]{"is_online_type", "is_file_type"}, selection, context);
                if (assignmentModuleArraylist != null && !assignmentModuleArraylist.isEmpty()) {
                    // When several config rows match, each later row can overwrite moduleType, and
                    // a "true" file flag replaces online text. E.g. online only gives
                    // "online_text", both true gives "file".
                    for (int j = 0; j < assignmentModuleArraylist.size(); j++) {
                        String isOnline = assignmentModuleArraylist.get(j).get(0);
                        String isFile = assignmentModuleArraylist.get(j).get(1);
                        if (isOnline != null && isOnline.equals("true")) {
                            moduleType = "online_text" + "|||";
                        }
                        if (isFile != null && isFile.equals("true")) {
                            moduleType = "file";
                        }

                    }
                    // drop the trailing separator
                    if (moduleType.contains("|||")) {
                        // E.g. "online_text|||" becomes "online_text".
                        moduleType = moduleType.substring(0, moduleType.length() - 3);
                    }
                }

                String fileName = "";
                ArrayList<AssignmentSubmissionFilesDTO> assignmentSubmissionFilesDTOArraylist =
                        assignmentGradeSubmissionListDTO.get(0).getSubmissionFiles();
                // Names are joined with "|||". E.g. a.pdf and b.doc give "a.pdf|||b.doc|||", which
                // is trimmed below to "a.pdf|||b.doc".
                for (int j = 0; j < assignmentSubmissionFilesDTOArraylist.size(); j++) {
                    fileName = fileName + assignmentSubmissionFilesDTOArraylist.get(j).getFilename() + "|||";
                }
                ContentValues contentValues;
                contentValues = new ContentValues();
                // With no files, file_name is left out of the values, so an update keeps whatever
                // name the row already had.
                if (fileName != null && !fileName.equals("") && fileName.length() > 3) {
                    // removing last 3 characters(|||) from file name while appending
                    fileName = fileName.substring(0, fileName.length() - 3);
                    contentValues.put("file_name", fileName);
                }
                contentValues.put("user_id", ApplicationUtil.userId);
                contentValues.put("submit_id", assignmentGradeSubmissionListDTO.get(0).getId());
                contentValues.put("text", "" + assignmentGradeSubmissionListDTO.get(0).getOnlinetext().getText());
                contentValues.put("mod_name", dto[i].getModname());
                contentValues.put("type", moduleType);
                contentValues.put("available_time", assignmentGradeSubmissionListDTO.get(0).getTimemodified());
                contentValues.put("is_submit", "1");
                contentValues.put("status", "1");

                String selectionAssignment = "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND server_id = " + sqlLiteral(dto[i]
                        .getAssignmentid()) + " and mod_name=" + sqlLiteral(dto[i].getModname());
                ArrayList<ArrayList<String>> arrayListAssignment;
                arrayListAssignment=new ArrayList<>();
                arrayListAssignment = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit", new String[]{"server_id", "status"}, selectionAssignment, context);
                if (arrayListAssignment != null && !arrayListAssignment.isEmpty()) {
                    // Matching rows are overwritten when status is anything other than "0", or is
                    // null or blank. A row whose status is exactly "0" is left as it is. The
                    // update uses the whole selection, so it can run once per matching row.
                    for (int j = 0; j < arrayListAssignment.size(); j++) {
                        String status = arrayListAssignment.get(j).get(1);
                        if (status != null && !status.equals("0")) {
                            ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context, selectionAssignment, null);
                        } else if (status == null) {
                            MLog.warn("assignment module else for assignment status IS NULL === " + status);
                            ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context, selectionAssignment, null);
                        } else if (status != null) {
                            MLog.warn("assignment module else for assignment status IS NOT NULL inside else if=== " +
                                    status);
                            if (status.trim().equals("")) {
                                ApplicationUtil.getInstance().updateDataInDB("assignment_submit", contentValues, context, selectionAssignment, null);
                            } else {
                                MLog.warn("assignment module else for assignment status === " + status);
                            }
                        }
                    }
                } else {
                    MLog.warn("assignment" + " module else for assignment" + " inside main else " + "when no " +
                            "record are there");
                    // status was already set to "1" above, so this put changes nothing.
                    contentValues.put("status", "1");
                    contentValues.put("server_id", dto[i].getAssignmentid());
                    ApplicationUtil.getInstance().saveCourseInDB("assignment_submit", null, contentValues, context);
                }
            }
        }
        try {
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement assignmentGradeFilesParsingSQLiteStatementSubmission = databaseWriteOnly.compileStatement
                    ("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement assignmentGradeFileUpdateStatementSubmission = databaseWriteOnly.compileStatement
                    ("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");


            for (int i = 0; i < dto.length; i++) {
                ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
                if (assignmentGradeSubmissionListDTO.size() > 0) {
                    ArrayList<AssignmentSubmissionFilesDTO> assignmentSubmissionFileDTOs = assignmentGradeSubmissionListDTO.get(0).getSubmissionFiles();
                    for (int l = 0; l < assignmentSubmissionFileDTOs.size(); l++) {
                        columns = sqlLiteral(dto[i].getAssignmentid());
                        selection = "assignment_server_id" + "=" +columns;
                        selection = selection + " and module_file_type='submission'";
                        ArrayList<ArrayList<String>> arrayListGradeFile=new ArrayList<>();
                        arrayListGradeFile = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_files", new String[]{"assignment_server_id"}, selection, context);
                        if (arrayListGradeFile != null && !arrayListGradeFile.isEmpty()) {
                            // "?forcedownload=1" is appended to every stored file URL, here and in
                            // sync_table and sync_image, so any lookup against a stored URL has to
                            // include it.
                            assignmentGradeFileUpdateStatementSubmission.bindString(1, assignmentSubmissionFileDTOs.get(l).getFileurl() + "?forcedownload=1");
                            assignmentGradeFileUpdateStatementSubmission.bindString(2, assignmentSubmissionFileDTOs.get
                                    (l).getContentsize());
                            // A null file name or file id is stored as an empty string, because
                            // bindString rejects null.
                            if (assignmentSubmissionFileDTOs.get(l).getFilename() != null) {
                                assignmentGradeFileUpdateStatementSubmission.bindString(3,
                                        assignmentSubmissionFileDTOs.get(l).getFilename());
                            } else {
                                assignmentGradeFileUpdateStatementSubmission.bindString(3, "");
                            }
                            assignmentGradeFileUpdateStatementSubmission.bindString(4, dto[i].getAssignmentid());
                            assignmentGradeFileUpdateStatementSubmission.bindString(5, "submission");
                            if (assignmentSubmissionFileDTOs.get(l).getFileID() != null) {
                                assignmentGradeFileUpdateStatementSubmission.bindString(6, assignmentSubmissionFileDTOs.get(l).getFileID());
                            } else {
                                assignmentGradeFileUpdateStatementSubmission.bindString(6, "");
                            }
                            assignmentGradeFileUpdateStatementSubmission.bindString(7, ApplicationUtil.userId);
                            assignmentGradeFileUpdateStatementSubmission.execute();
                            assignmentGradeFileUpdateStatementSubmission.clearBindings();
                        } else {
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(1, dto[i].getAssignmentid());
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(2, "submission");
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(3, assignmentSubmissionFileDTOs.get(l).getFileurl()
                                    + "?forcedownload=1");
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(4, assignmentSubmissionFileDTOs.get(l).getContentsize());
                            if (assignmentSubmissionFileDTOs.get(l).getFileID() != null) {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(5,
                                        assignmentSubmissionFileDTOs.get(l).getFileID());
                            } else {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(5, "");
                            }
                            if (assignmentSubmissionFileDTOs.get(l).getFilename() != null) {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(6,
                                        assignmentSubmissionFileDTOs.get(l).getFilename());
                            } else {
                                assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(6, "");
                            }
                            assignmentGradeFilesParsingSQLiteStatementSubmission.bindString(7, ApplicationUtil.userId);
                            assignmentGradeFilesParsingSQLiteStatementSubmission.execute();
                            assignmentGradeFilesParsingSQLiteStatementSubmission.clearBindings();
                        }
                    }
                }
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            databaseWriteOnly.endTransaction();
        }

        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                ArrayList<AssignmentSubmissionFilesDTO> assignmentSubmissionFileDTOs = assignmentGradeSubmissionListDTO.get(0).getSubmissionFiles();
                for (int l = 0; l < assignmentSubmissionFileDTOs.size(); l++) {
                    // Only files with both a name and an id get a sync_table entry. The id is the
                    // lookup key there and the name locates the local file.
                    if (assignmentSubmissionFileDTOs.get(l).getFilename() != null && assignmentSubmissionFileDTOs
                            .get(l).getFileID() != null) {
                        File file;
                        file = null;
                        ContentValues valuesCourseUpdate = new ContentValues();
                        file = new File(SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File
                                .separator + "content" + File.separator, assignmentSubmissionFileDTOs.get(l).getFilename());
                        // Status records whether the file already exists in the local content
                        // folder: 1 if present, 0 if missing.
                        if (file.exists()) {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                            valuesCourseUpdate.put("status", "1");
                        } else {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                            valuesCourseUpdate.put("status", "0");
                        }
                        valuesCourseUpdate.put("method", assignmentSubmissionFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1");
                        valuesCourseUpdate.put("name", assignmentSubmissionFileDTOs.get(l).getFilename());
                        valuesCourseUpdate.put("is_upload", "D");
                        // time_stamp is reset to the current Unix time on every sync, for both
                        // updated and new entries.
                        valuesCourseUpdate.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        valuesCourseUpdate.put("total_file_size", assignmentSubmissionFileDTOs.get(l).getContentsize());
                        valuesCourseUpdate.put("module_name", "submission");
                        selection = "server_id=" + sqlLiteral(assignmentSubmissionFileDTOs.get(l).getFileID()) +
                                " and module_name=" + "'" + "submission" + "'";
                        ArrayList<ArrayList<String>> arrayListContent=new ArrayList<>();
                        arrayListContent = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, selection, context);
                        printLog.d("course content sync ","sync_table data server_id='" + assignmentSubmissionFileDTOs.get(l).getFileID()
                                + "' and method ='" + assignmentSubmissionFileDTOs.get(l).getFileurl() + "'");
                        if (arrayListContent != null && !arrayListContent.isEmpty()) {
                            printLog.d("course content sync ","sync_table data update");
                            ApplicationUtil.getInstance().updateDataInDB("sync_table", valuesCourseUpdate, context, selection, null);
                        } else {
                            // server_id is the lookup key, so it is put only on insert.
                            valuesCourseUpdate.put("server_id", assignmentSubmissionFileDTOs.get(l).getFileID());
                            ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, valuesCourseUpdate, context);
                        }
                    }
                }
            }
        }
        try {
            databaseWriteOnly.beginTransactionNonExclusive();
            SQLiteStatement assignmentGradeFilesParsingSQLiteStatementFeedBack = databaseWriteOnly.compileStatement("INSERT INTO assignment_grade_files (assignment_server_id,module_file_type , file_url ,file_size, file_id, file_name, user_id) VALUES (?, ?, ?, ?, ?, ?, ?)");
            SQLiteStatement assignmentGradeFileUpdateStatementFeedBack = databaseWriteOnly.compileStatement
                    ("UPDATE assignment_grade_files SET file_url=? , file_size=?, file_name=? where assignment_server_id=? and module_file_type = ? and file_id = ? and user_id = ?");

            for (int i = 0; i < dto.length; i++) {
                ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
                if (assignmentGradeSubmissionListDTO.size() > 0) {
                    if (assignmentGradeSubmissionListDTO.get(0) != null && assignmentGradeSubmissionListDTO.get(0)
                            .getFeedback() != null) {
                        // Feedback rows for the assignment are deleted and re-inserted on each
                        // sync, so the stored set follows the server list, including files it no
                        // longer returns.
                        ApplicationUtil.getInstance().deleteRowInTable("assignment_grade_files", " where " +
                                "assignment_server_id=" + sqlLiteral(dto[i].getAssignmentid()) + " and module_file_type='feedback'", context);
                        ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentFeeFileDTOs = assignmentGradeSubmissionListDTO.get(0).getFeedback().getGradeFiles();
                        for (int l = 0; l < assignmentFeeFileDTOs.size(); l++) {

                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(1, dto[i].getAssignmentid());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(2, "feedback");
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(3, assignmentFeeFileDTOs.get(l).getFileurl()
                                    + "?forcedownload=1");
                            // Size, file id and name are bound without null checks. A null from
                            // any of them makes bindString throw and rolls back this whole
                            // transaction.
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(4, assignmentFeeFileDTOs.get(l)
                                    .getContentsize());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(5, assignmentFeeFileDTOs.get(l)
                                    .getFileID());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(6, assignmentFeeFileDTOs.get(l)
                                    .getFilename());
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.bindString(7, ApplicationUtil.userId);
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.execute();
                            assignmentGradeFilesParsingSQLiteStatementFeedBack.clearBindings();

                        }
                    }
                }
            }
            databaseWriteOnly.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            databaseWriteOnly.endTransaction();
        }

        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                if (assignmentGradeSubmissionListDTO.get(0) != null && assignmentGradeSubmissionListDTO.get(0)
                        .getFeedback() != null) {
                    ArrayList<AssignmentGradeFeedbackFilesDTO> assignmentFeeFileDTOs = assignmentGradeSubmissionListDTO.get(0).getFeedback().getGradeFiles();
                    for (int l = 0; l < assignmentFeeFileDTOs.size(); l++) {
                        ContentValues valuesCourseUpdateFeedBack;
                        valuesCourseUpdateFeedBack = new ContentValues();
                        // Unlike the submission pass, there is no null check on the file name or
                        // id here. A null name throws in the File constructor.
                        File file = new File(SD_CARD + File.separator + ApplicationConstant
                                .FOLDER_NAME + File.separator + "content" + File.separator, assignmentFeeFileDTOs
                                .get(l).getFilename());
                        if (file.exists()) {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                            valuesCourseUpdateFeedBack.put("status", "1");
                        } else {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                            valuesCourseUpdateFeedBack.put("status", "0");
                        }
                        valuesCourseUpdateFeedBack.put("method", assignmentFeeFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1");
                        valuesCourseUpdateFeedBack.put("name", assignmentFeeFileDTOs.get(l).getFilename());
                        valuesCourseUpdateFeedBack.put("is_upload", "D");
                        valuesCourseUpdateFeedBack.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        valuesCourseUpdateFeedBack.put("total_file_size", assignmentFeeFileDTOs.get(l).getContentsize());
                        valuesCourseUpdateFeedBack.put("module_name", "feedback");
                        selection = "server_id=" + sqlLiteral(assignmentFeeFileDTOs.get(l).getFileID()) +
                                " and module_name=" + "'" + "feedback" + "'";
                        ArrayList<ArrayList<String>> arrayListContent;
                        arrayListContent = new ArrayList<>();
                        arrayListContent = ApplicationUtil.getInstance().uploadListFromDB("sync_table", null, selection, context);
                        printLog.d("course content sync ","sync_table data server_id='" + assignmentFeeFileDTOs.get(l).getFileID()
                                + "' and method ='" + assignmentFeeFileDTOs.get(l).getFileurl() + "'");
                        if (arrayListContent != null && !arrayListContent.isEmpty()) {
                            printLog.d("course content sync ","sync_table data update");
                            ApplicationUtil.getInstance().updateDataInDB("sync_table", valuesCourseUpdateFeedBack, context, selection, null);
                        } else {
                            valuesCourseUpdateFeedBack.put("server_id", assignmentFeeFileDTOs.get(l).getFileID());
                            ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, valuesCourseUpdateFeedBack, context);
                        }
                    }
                }
            }
        }
        // This pass tolerates a null onlinetext, but the earlier passes would already have thrown
        // for it.
        for (int i = 0; i < dto.length; i++) {
            ArrayList<AssignmentGradeSubmissionListDTO> assignmentGradeSubmissionListDTO = dto[i].getSubmissions();
            if (assignmentGradeSubmissionListDTO.size() > 0) {
                if (assignmentGradeSubmissionListDTO.get(0) != null && assignmentGradeSubmissionListDTO.get(0)
                        .getOnlinetext() != null) {
                    ArrayList<AssignmentGradeOnlineTextFilesDTO> assignmentFeeFileDTOs = assignmentGradeSubmissionListDTO.get(0).getOnlinetext().getContentfiles();
                    for (int l = 0; l < assignmentFeeFileDTOs.size(); l++) {
                        // The local image name is derived from the URL. The same name is used for
                        // the existence check and the stored file_name.
                        String filename = ApplicationUtil.getImageFileName(assignmentFeeFileDTOs.get(l).getFileurl());
                        // local_url is stored relative to SD_CARD, while the existence check below
                        // uses the full path under SD_CARD.
                        String filePath = File.separator +ApplicationConstant
                                .FOLDER_NAME + File.separator + "content" + File.separator + "image"+ File.separator + filename;
                        ContentValues valuesCourseUpdateFeedBack;
                        valuesCourseUpdateFeedBack = new ContentValues();
                        File file = new File(SD_CARD + File.separator + ApplicationConstant
                                .FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + filename);
                        if (file.exists()) {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 1");
                            valuesCourseUpdateFeedBack.put("status", "1");
                        } else {
                            printLog.d("course content sync ","Fileeee-->checkFileStatus-----> update to 0");
                            valuesCourseUpdateFeedBack.put("status", "0");
                        }
                        ContentValues valuesSyncImage = new ContentValues();
                        valuesSyncImage.put("method", assignmentFeeFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1");
                        valuesSyncImage.put("local_url", filePath);
                        valuesSyncImage.put("is_upload", "D");
                        valuesSyncImage.put("status", "0");
                        valuesSyncImage.put("file_type", "image");
                        valuesSyncImage.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                        valuesSyncImage.put("file_name", filename);
                        valuesSyncImage.put("course_id", "1");
                        valuesSyncImage.put("topic_id", 0);
                        valuesSyncImage.put("image_type", "online_assignment");
                        valuesSyncImage.put("survey_question_id", "0");
                        valuesSyncImage.put("total_size", assignmentFeeFileDTOs.get(l).getContentsize());
                        selection = "method=" + sqlLiteral(assignmentFeeFileDTOs.get(l).getFileurl()) +
                                " and image_type = " + "'" + "online_assignment" + "'";
                        ArrayList<ArrayList<String>> arrayListContent;
                        arrayListContent = new ArrayList<>();
                        arrayListContent = ApplicationUtil.getInstance().uploadListFromDB("sync_image", null, selection, context);
                        printLog.d("course content sync ","sync_image data " + "method=" + "'" +
                                assignmentFeeFileDTOs.get(l).getFileurl() +
                                "?forcedownload=1'" + " and image_type =" + "'" + "online_assignment'");
                        if (arrayListContent != null && !arrayListContent.isEmpty()) {
                            printLog.d("course content sync ","sync_image data update");
                            selection = "method=" + sqlLiteral(assignmentFeeFileDTOs.get(l).getFileurl() + "?forcedownload=1") +
                                    " and image_type=" + "'" + "online_assignment'";
                            ApplicationUtil.getInstance().updateDataInDB("sync_image", valuesSyncImage, context, selection, null);
                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, valuesSyncImage, context);
                        }
                    }
                }
            }
        }
        String checkSumValue;
        // The dates list is filled only inside the first transaction. When there is no token, no
        // connection, or the service is running, it stays empty and the stored checksum becomes
        // "0", even though the later passes still write their data.
        if (!assignmentModifyDateArraylist.isEmpty()) {
            // Collections.max compares the timemodified values as Strings, character by character.
            // For digit strings of equal length this matches numeric order, e.g. "1700000500" is
            // chosen over "1700000100".
            checkSumValue = Collections.max(assignmentModifyDateArraylist);
        } else {
            checkSumValue = "0";
        }
        ContentValues checkSumValues;
        checkSumValues = new ContentValues();
        // The checksum row is identified by this service name together with the user id, the same
        // pair used in the update selection below.
        checkSumValues.put("service_name", "local_melimucourse_assign_get_submissions");
        checkSumValues.put("user_id", ApplicationUtil.userId);
        checkSumValues.put("checksum_value", checkSumValue);
        checkSumValues.put("status", "1");
        // A caller checksum that is null, blank or "0" is taken to mean no checksum row exists
        // yet, so a new row is inserted. Any other value updates the row for this user and this
        // service name.
        if (checkSum != null && !checkSum.trim().equals("") && !checkSum.trim().equals("0")) {
            ApplicationUtil.getInstance().updateDataInDB("checksum_users", checkSumValues, context,
                    "user_id" + "=" + sqlLiteral(ApplicationUtil.userId)
                            + " and " + "service_name" + "=" + "'" + "local_melimucourse_assign_get_submissions" + "'", null);
            printLog.d("course content sync ","my assignment grade checksum is in update course---->" + checkSumValue +
                                                  "checksumvalue is--->" + checkSumValue);
        } else {
            ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, checkSumValues, context);
            printLog.d("course content sync ","my assignment grade checksum is in save course---->" +
                                                  checkSumValue);
        }
        return true;
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside. E.g. O'Brien
     * becomes 'O''Brien', and a null value becomes the literal 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
