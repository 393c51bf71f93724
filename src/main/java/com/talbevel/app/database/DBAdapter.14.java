package com.talbevel.app.database;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.BlockListArrDTOSeriliazed;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.moduleLockingArrayDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Saves lists fetched from the server into local SQLite tables. Each save writes its rows inside
 * one transaction and picks UPDATE or INSERT per item by whether the item's server id is already
 * stored, so an exception part way rolls back the whole batch.
 */
public class DBAdapter extends Exception {

    /**
     * Shared write handle used by every save, and it must be open before any save is called. The
     * synchronized methods lock the DBAdapter instance, not this static field, so that lock does
     * not serialize saves made on two different instances.
     */
    public static SQLiteDatabase databaseWriteOnly;
    private static TalbevelPrintLog printLog;
    Logger MLog = null;

    /**
     * Quotes a value as an SQL string literal for the hand-built WHERE clauses and doubles
     * embedded quotes, so O'Brien becomes 'O''Brien'. A null value becomes the text 'null', not
     * SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Upserts one module's lock records into lock_module, keyed by module name and lock server id.
     * It then sets hide_activity=0 on the matching wall entries for ids that have no lock record.
     * It returns true or throws.
     */
    public synchronized boolean saveLockingModuleRecord(LockingListArrayDTOSerialized moduleLockingDTOSerialized, String moduleName, Context ctx1) throws
            Exception {
        printLog.d("module locking feature ", "module locking feature for  list for saveLockingModuleRecord----" + moduleName);
        if (MLog == null)
            MLog = Logger.getLogger(ApplicationUtil.class);
        String selectString;
        List<moduleLockingArrayDTO> data = moduleLockingDTOSerialized.getData();
        try {
            try {
                databaseWriteOnly.beginTransactionNonExclusive();

                // Both statements are compiled once and reused for every item, and clearBindings
                // resets them before the next item.
                SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO lock_module ( lock_server_id, module_name, is_access, lock_message) VALUES ( ?, ?, ?, ?)");
                SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE lock_module SET  is_access= ?,  lock_message= ?  where module_name= ? AND lock_server_id= ?");


                for (int i = 0; i < data.size(); i++) {
                    // Existence is checked in the database once per item, so each item costs one
                    // query.
                    ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new
                                    String[]{"lock_server_id"},
                            "module_name=" + sqlLiteral(moduleName) + " and lock_server_id=" + sqlLiteral(data.get(i).getServerid()),
                            ctx1);
                    if (arrListtmp != null && !(arrListtmp.isEmpty())) {
                        printLog.d("module locking feature ", "module locking feature for update db  list for saveLockingModuleRecord " +
                                "lockIdList------>" + data.get(i).getServerid());
                        // Positions follow the UPDATE placeholders: access, message, then the two
                        // key columns. bindString throws on a null value, which ends the loop and
                        // rolls back every row of this batch.
                        updateStmt.bindString(1, data.get(i).getAccess());
                        updateStmt.bindString(2, data.get(i).getMessage());
                        updateStmt.bindString(3, moduleName);
                        updateStmt.bindString(4, data.get(i).getServerid());
                        updateStmt.execute();
                        updateStmt.clearBindings();

                    } else {
                        printLog.d("module locking feature ", "module locking feature for insert  db  list " +
                                "for saveLockingModuleRecord lockIdList----->" + data.get(i).getServerid());
                        insertStmt.bindString(1, data.get(i).getServerid());
                        insertStmt.bindString(2, moduleName);
                        insertStmt.bindString(3, data.get(i).getAccess());
                        insertStmt.bindString(4, data.get(i).getMessage());
                        insertStmt.execute();
                        insertStmt.clearBindings();
                    }
                }
                // If this is skipped, endTransaction rolls back, which is how a rethrown exception
                // discards the batch.
                databaseWriteOnly.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                databaseWriteOnly.endTransaction();
            }

            // Unhide the wall activities of modules that have no lock record
            for (int i = 0; i < data.size(); i++) {
                String selTablename = "";
                String selColumn = "";
                String selParam = "";
                ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("lock_module", new String[]{"lock_server_id"}, "module_name=" + sqlLiteral(moduleName) + " and lock_server_id=" + sqlLiteral(data.get(i).getServerid()), ctx1);
                if (arrListtmp == null || arrListtmp.isEmpty()) {
                    String attachmentCmidQuery = "";
                    selectString = "";


                    // The module name selects the activity_type to unhide and is matched ignoring
                    // case. "assign" and "assignment" both map to AssignmentAdditionActivity. Any
                    // other name leaves selectString empty, and no update runs.
                    if (moduleName != null && moduleName.equalsIgnoreCase("quiz"))

                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='QuizAdditionActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("assignment"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='AssignmentAdditionActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("assign"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='AssignmentAdditionActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("questionnaire"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='SurveyAddedActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("forum"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='ForumCreationActivity'";
                    else if (moduleName != null && moduleName.equalsIgnoreCase("page")) {
                        // Page wall entries are keyed by cmid, so the server id is first mapped to
                        // a cmid through page_list. A null lookup result becomes the literal
                        // 'null'.
                        selTablename = "page_list";
                        selColumn = "cmid";
                        selParam = "page_id=" + sqlLiteral(data.get(i).getServerid());

                        attachmentCmidQuery = ApplicationUtil.getInstance().getColumnFormTable(ctx1, selTablename, new String[]{selColumn}, selParam);
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(attachmentCmidQuery) + " and activity_type='PageAddedActivity'";
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("resource")) {
                        // Resource entries are keyed by cmid in the same way, looked up through
                        // the content table by server_id.
                        selTablename = "content";
                        selColumn = "cmid";
                        selParam = "server_id=" + sqlLiteral(data.get(i).getServerid());

                        attachmentCmidQuery = ApplicationUtil.getInstance().getColumnFormTable(ctx1, selTablename, new String[]{selColumn}, selParam);
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(attachmentCmidQuery) + " and activity_type='AttachmentAddedActivity'";
                    } else if (moduleName != null && moduleName.equalsIgnoreCase("topic"))
                        selectString = "update activity_wall set hide_activity=0 where entity_id=" + sqlLiteral(data.get(i).getServerid()) + " and activity_type='TopicUpdatedActivity'";
                    // This is reached only when one of the module names above matched.
                    if (selectString != null && !selectString.trim().equals(""))
                        ApplicationUtil.getInstance().updateQuery1(selectString, ctx1);
                }
            }

        } catch (Exception ex) {
            throw ex;
        }

        return true;
    }


    /**
     * Upserts the blocks of a course topic. Every save stores percentage "0". The course id is
     * written only when a row is inserted. It returns true or throws.
     */
    public synchronized boolean saveBannerList(BlockListArrayDTOSerialized blocklistarray, String course_id, Context ctx, String
            topic_id) throws
            Exception {

        // Stored ids are read once, before the transaction, and are not updated as items are
        // inserted. Two items with the same block id in one batch are therefore both inserted.
        ArrayList<String> existingServerIds = new ArrayList<String>();
        ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("blocks", new String[]{"block_unique_id"}
                , "topic_server_id=" + sqlLiteral(topic_id), ctx);
        if (arrListtmp != null && !arrListtmp.isEmpty()) {
            for (int i = 0; i < arrListtmp.size(); i++) {
                existingServerIds.add(arrListtmp.get(i).get(0));
            }
        }

        if (MLog == null)
            MLog = Logger.getLogger(ApplicationUtil.class);
        List<BlockListArrDTOSeriliazed> data = blocklistarray.getData();
        try {
            try {
                databaseWriteOnly.beginTransactionNonExclusive();

                SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO blocks ( block_name, section_name, " +
                        "summery, keyword, weightage, " +
                        "pause_in_second, idle_time_spend, sequence, modifiedtime, percentage, topic_server_id, block_unique_id, " +
                        "user_id,course_server_id) VALUES ( ?, ?, ?, " +
                        "?, ?, ?, " +
                        "?, ?, ?, ?, ?, ?, ? , ?)"
                );

                SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE blocks SET " +
                        "block_name= ?, section_name= ?, summery= ?, " +
                        "keyword= ?, weightage= ?, pause_in_second= ?, " +
                        "idle_time_spend= ?, sequence = ?, modifiedtime= ?, " +
                        "percentage = ?  where topic_server_id=? AND " +
                        "block_unique_id = ? AND user_id=?");

                for (int i = 0; i < data.size(); i++) {

                    // Existence is judged by block id under topic_id alone. The UPDATE also
                    // requires the item's own topic id and ApplicationUtil.userId to match.
                    if (existingServerIds.contains(data.get(i).getBlockid())) {
                        updateStmt.bindString(1, data.get(i).getBlock_name());
                        updateStmt.bindString(2, data.get(i).getSection_name());
                        updateStmt.bindString(3, data.get(i).getContent());
                        updateStmt.bindString(4, data.get(i).getKeywords());
                        updateStmt.bindString(5, data.get(i).getWeightagevalue());
                        updateStmt.bindString(6, data.get(i).getPause());
                        updateStmt.bindString(7, data.get(i).getIdealtimespent());
                        updateStmt.bindString(8, data.get(i).getSequence());
                        updateStmt.bindString(9, data.get(i).getTimemodified());
                        // "0" is written on update as well, so any stored percentage is reset on
                        // every save.
                        updateStmt.bindString(10, "0");
                        updateStmt.bindString(11, data.get(i).getTopicid());
                        updateStmt.bindString(12, data.get(i).getBlockid());
                        updateStmt.bindString(13, ApplicationUtil.userId);
                        updateStmt.execute();
                        updateStmt.clearBindings();

                    } else {
                        insertStmt.bindString(1, data.get(i).getBlock_name());
                        insertStmt.bindString(2, data.get(i).getSection_name());
                        insertStmt.bindString(3, data.get(i).getContent());
                        insertStmt.bindString(4, data.get(i).getKeywords());
                        insertStmt.bindString(5, data.get(i).getWeightagevalue());
                        insertStmt.bindString(6, data.get(i).getPause());
                        insertStmt.bindString(7, data.get(i).getIdealtimespent());
                        insertStmt.bindString(8, data.get(i).getSequence());
                        insertStmt.bindString(9, data.get(i).getTimemodified());
                        insertStmt.bindString(10, "0");
                        insertStmt.bindString(11, data.get(i).getTopicid());
                        insertStmt.bindString(12, data.get(i).getBlockid());
                        insertStmt.bindString(13, ApplicationUtil.userId);
                        // This is the only place course_server_id is written. The UPDATE leaves it
                        // unchanged.
                        insertStmt.bindString(14, course_id);
                        insertStmt.execute();
                        insertStmt.clearBindings();
                    }


                }
                databaseWriteOnly.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                databaseWriteOnly.endTransaction();
            }


        } catch (Exception ex) {
            throw ex;
        }

        return true;


    }

    /**
     * Upserts chat rooms and, when isChatRoom is set, posts a wall activity per item. It returns
     * true only when the last item was saved, and false for an empty list or when saving stopped
     * early.
     */
    public synchronized boolean saveChatRooms(DiscussionListArrayDTOSerialized disscussionList, String user_id, Context ctx, boolean isChatRoom)
            throws Exception {

        List<DiscussionListDTOSerialized> data = disscussionList.getData();

        if (MLog == null)
            MLog = Logger.getLogger(ApplicationUtil.class);
        ArrayList<String> existingServerIds = new ArrayList<String>();


        // A null selection reads the chatroom_id of every stored room across all courses, while
        // the UPDATE is keyed on both chatroom_id and course. Ids are read once, so a duplicate id
        // within one batch is inserted twice.
        ArrayList<ArrayList<String>> arrListtmp = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"chatroom_id"}, null
                , ctx);
        if (arrListtmp != null && !arrListtmp.isEmpty()) {
            for (int i = 0; i < arrListtmp.size(); i++) {
                existingServerIds.add(arrListtmp.get(i).get(0));
            }
        }

        boolean isSaved = false;
        try {
            try {
                databaseWriteOnly.beginTransactionNonExclusive();

                SQLiteStatement insertStmt = databaseWriteOnly.compileStatement("INSERT INTO chat_room ( name, " +
                        "message, modified_time, introformat, keepdays, studentlogs, chattime, schedule, " +
                        "chatroom_id, course, visible_status) VALUES ( " + "?, ?, ?, ?, ?, ?, ?, ?, " +
                        "?, ?,?)");

                SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE chat_room SET " +
                        "name=?, " + "message=?, " + "modified_time=?, " + "introformat=?, keepdays=?, " +
                        "studentlogs=?, chattime=?, schedule=?, visible_status =? " +
                        " where chatroom_id= ? and course=?  ");


                for (int i = 0; i < data.size(); i++) {
                    // The check runs per item, so losing the token or the connection mid-batch
                    // stops saving at that item.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(ctx)) {
                        if (existingServerIds.contains(data.get(i).getDiscussionid())) {
                            // Only name and description pass through updateHtmltxt. The other
                            // fields are bound as received, and a null value makes bindString
                            // throw.
                            updateStmt.bindString(1, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
                            updateStmt.bindString(2, ApplicationUtil.updateHtmltxt(data.get(i).getDescription()));
                            updateStmt.bindString(3, data.get(i).getTimemodified());
                            updateStmt.bindString(4, data.get(i).getIntroformat());
                            updateStmt.bindString(5, data.get(i).getKeepdays());
                            updateStmt.bindString(6, data.get(i).getStudentlogs());
                            updateStmt.bindString(7, data.get(i).getChattime());
                            updateStmt.bindString(8, data.get(i).getSchedule());
                            updateStmt.bindString(9, data.get(i).getVisible());
                            updateStmt.bindString(10, data.get(i).getDiscussionid());
                            updateStmt.bindString(11, data.get(i).getCourseid());
                            updateStmt.execute();
                            updateStmt.clearBindings();
                        } else {
                            insertStmt.bindString(1, ApplicationUtil.updateHtmltxt(data.get(i).getName()));
                            insertStmt.bindString(2, ApplicationUtil.updateHtmltxt(data.get(i).getDescription()));
                            insertStmt.bindString(3, data.get(i).getTimemodified());
                            insertStmt.bindString(4, data.get(i).getIntroformat());
                            insertStmt.bindString(5, data.get(i).getKeepdays());
                            insertStmt.bindString(6, data.get(i).getStudentlogs());
                            insertStmt.bindString(7, data.get(i).getChattime());
                            insertStmt.bindString(8, data.get(i).getSchedule());
                            // The INSERT column order differs from the UPDATE order:
                            // visible_status is last here but ninth in the UPDATE.
                            insertStmt.bindString(9, data.get(i).getDiscussionid());
                            insertStmt.bindString(10, data.get(i).getCourseid());
                            insertStmt.bindString(11, data.get(i).getVisible());
                            insertStmt.execute();
                            insertStmt.clearBindings();
                        }
                        isSaved = true;
                    } else {
                        // Without a session or connection, keep the rows saved so far and stop
                        isSaved = false;
                        break;
                    }
                }

                // This is also reached after the break, so rows written before stopping are
                // committed.
                databaseWriteOnly.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                databaseWriteOnly.endTransaction();
            }

            // This runs after the commit, for every item in data, including items not reached when
            // saving stopped early. It fires one "chat_room_added" event per item, whether the row
            // was inserted or updated. An exception here still leaves the rows committed.
            if (isChatRoom)
                for (int j = 0; j < data.size(); j++) {
                    IActivity iactivitynewuser = ActivityWallManager.getActivityManagerInstance()
                            .getActivityInstance(AddChatRoomWallActivity.class);
                    // A null instance skips that item without an event.
                    if (iactivitynewuser != null) {
                        iactivitynewuser.setType("AddChatRoomWallActivity");
                        iactivitynewuser.inputData(data.get(j), ctx);
                        iactivitynewuser.setShowAsNotification(1);
                        iactivitynewuser.isSeen(false);
                        iactivitynewuser.setEventType("chat_room_added");
                        ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(iactivitynewuser);
                    }
                }

        } catch (Exception ex) {
            throw ex;
        }

        return isSaved;

    }

}
