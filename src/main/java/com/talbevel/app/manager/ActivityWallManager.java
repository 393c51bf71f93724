/*
 * Persists activities into the activity_wall table and links the event manager to the queue
 * manager. On construction it subscribes itself to ActivityEventManager. New activities and
 * notifications it receives are forwarded to the ActivityQueueManager singleton. After a
 * successful save it fires a notification call back through the event manager. Both save paths
 * insert a row, read it back, and replace the @activityId placeholder in the stored value with the
 * row id. One path uses raw SQLite statements with explicit transactions; the other uses
 * ApplicationUtil helpers.
 */
package com.talbevel.app.manager;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ActivityWallManager implements IActivitySubscriber {

    /**
     * Lazily created singleton; unlike the other managers' getters, getActivityManagerInstance is
     * not synchronized.
     */
    private static ActivityWallManager mActivityObj;
    /**
     * Static, so one sync id is shared by every instance and stamped on each row that
     * saveActivityWall inserts.
     */
    private static String syncId;
    private TalbevelPrintLog printLog;
    private Logger MLog;

    @Override
    public void setSyncID(String syncId) {
        ActivityWallManager.syncId = syncId;
    }

    @Override
    public String getSyncID() {
        return syncId;
    }

    private ActivityWallManager() {
        // The singleton starts receiving events as soon as it is first requested. Duplicate
        // subscription is ignored by class name.
        ActivityEventManager.getActivityEventManagerInstance().subscribeToActivityEvent(this);
        initializeLogger();
    }

    public static ActivityWallManager getActivityManagerInstance() {
        if (mActivityObj == null) {
            mActivityObj = new ActivityWallManager();
        }
        return mActivityObj;
    }


    /**
     * Inserts the activity, then reads back id and activity_value for rows matching entity, user
     * and type. It then rewrites activity_value in a second transaction. Each phase opens its own
     * connection, and the first is committed and closed before the lookup runs.
     */
    public void saveActivityWallWithTransaction(IActivity activity) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME, null,
                SQLiteDatabase.OPEN_READWRITE);

        // A non-exclusive transaction lets other connections keep reading while this insert runs.
        db.beginTransactionNonExclusive();

        String sql = "INSERT INTO activity_wall ( entity_id, activity_type, activity_value, user_id, modified_time, hide_activity) VALUES ( ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        SQLiteStatement statementUpdate = null;
        try {

            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }
            statement.bindString(1, activity.getEntityId());
            statement.bindString(2, activity.getType());
            statement.bindString(3, activity.outputData());
            statement.bindString(4, ApplicationUtil.userId);
            statement.bindString(5, activity.getInDate());
            // New rows are stored as not hidden, with the string value 0.
            statement.bindString(6, "0");
            statement.execute();
            statement.clearBindings();
            db.setTransactionSuccessful();
            db.endTransaction();

            if (db != null) {
                db.close();
            }

            printLog.d("saveActivityWall", "entityId= " + activity.getEntityId()
                    + "type = " + activity.getType() + "outputdata = " + activity.outputData()
                    + "user Id  = " + ApplicationUtil.userId + "inserted date = " + activity.getInDate()
                    + "hide activity = 0");

            String tableName = "activity_wall";
            String[] whereFieldArrays = {"id", "activity_value"};
            // Values go through sqlLiteral because this clause is concatenated into SQL rather
            // than bound.
            String whereClass = "entity_id=" + sqlLiteral(activity.getEntityId()) + " and user_id=" + sqlLiteral(ApplicationUtil.userId) + " and activity_type=" + sqlLiteral(activity.getType());

            ArrayList<ArrayList<String>> listData = ApplicationUtil.getInstance().uploadListFromDB(tableName, whereFieldArrays, whereClass, activity.getActivityContext());

            String sqlUpdate = "UPDATE activity_wall SET activity_value = ? where entity_id= ? and user_id=? and activity_type=?";
            db = SQLiteDatabase.openDatabase(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME, null,
                    SQLiteDatabase.OPEN_READWRITE);
            db.beginTransactionNonExclusive();
            statementUpdate = db.compileStatement(sqlUpdate);
            // Bound first to the raw output, then rebound below when a stored value with an id is
            // found; otherwise the update writes the same value again.
            statementUpdate.bindString(1, activity.outputData());
            statementUpdate.bindString(2, activity.getEntityId());
            statementUpdate.bindString(3, ApplicationUtil.userId);
            statementUpdate.bindString(4, activity.getType());


            if (listData != null && !listData.isEmpty()) {
                // If several rows match, only the first returned row's id and value are used.
                ArrayList<String> firstElement = listData.get(0);
                String id = firstElement.get(0);
                String activityValue = firstElement.get(1);
                if (id != null && activityValue != null && !id.isEmpty() && !activityValue.isEmpty()) {
                    // Example: the stored value {"id":"@activityId"} with row id 42 becomes
                    // {"id":"42"}; every occurrence of the placeholder is replaced.
                    statementUpdate.bindString(1, activityValue.replace("@activityId", id));
                    printLog.d("saveActivityWall Update ", "activityId= " + id);
                }
            }

            // Updates every row matching entity, user and type, not only the row read above.
            statementUpdate.execute();
            statementUpdate.clearBindings();
            db.setTransactionSuccessful();
            db.endTransaction();

            if (db != null) {
                db.close();
            }

            // Success triggers fireEventNotificationCall on every subscriber, including this one,
            // whose notificationCall does nothing.
            activitySucceded(activity);
            ApplicationUtil.savedLogSucessMessage("entityId= " + activity.getEntityId() + "type = " + activity.getType() + "outputdata = " + activity.outputData() + "user Id  = " + ApplicationUtil.userId + "inserted date = " + activity.getInDate() + "hide activity = 0", activity.getInDate(), MLog);

        } catch (Exception ex) {
            ApplicationUtil.saveErrorMessage("Exception" + ex.getMessage(), MLog);
            ex.printStackTrace();
            // activityFailed is empty here, so a failure is only logged.
            activityFailed(activity);
        } finally {
            statement.close();
            if (statementUpdate != null) {
                statementUpdate.close();
            }
            // Covers a failure partway through: a connection that is still open has its active
            // transaction ended without being marked successful, which rolls it back, and is then
            // closed. After the normal path both connections are already closed, so this block
            // does nothing.
            if (db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
    }

    /**
     * Does a single insert through ApplicationUtil with the extra notification columns, then looks
     * up the row by the returned id and updates only its activity_value. The activity object also
     * receives the rewritten value through setOutPutData.
     */
    public void saveActivityWall(IActivity activity) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("entity_id", activity.getEntityId());
            cv.put("activity_type", activity.getType());
            cv.put("activity_value", activity.outputData());
            cv.put("user_id", ApplicationUtil.userId);
            cv.put("modified_time", activity.getInDate());
            cv.put("hide_activity", "0");
            cv.put("activity_class_name", "");
            // Taken from the static field set through setSyncID; it is null if that was never
            // called.
            cv.put("sync_id", ActivityWallManager.getActivityManagerInstance().getSyncID());
            cv.put("show_as_notification", activity.getShowAsNotification());
            cv.put("is_seen", activity.getSeen());
            cv.put("event_name", activity.getEventType());
            cv.put("show_as_summary", activity.getShowAsSummary());
            // The return value is used as the row id in the lookup and update below.
            long id = ApplicationUtil.getInstance().saveCourseInDB("activity_wall", null, cv, activity.getActivityContext());

            String tableName = "activity_wall";
            String[] whereFieldArrays = {"id", "activity_value"};
            // Lookup by id and user; if no row matches, listData is empty and the rewrite is
            // skipped.
            String whereClass = "id=" + sqlLiteral(id) + " and user_id=" + sqlLiteral(ApplicationUtil.userId);
            ArrayList<ArrayList<String>> listData = ApplicationUtil.getInstance().uploadListFromDB(tableName, whereFieldArrays, whereClass, activity.getActivityContext());

            if (listData != null && !listData.isEmpty()) {
                ArrayList<String> firstElement = listData.get(0);
                String activityId = firstElement.get(0);

                String activityValue = firstElement.get(1);

                if (activityId != null && activityValue != null && !activityId.isEmpty() && !activityValue.isEmpty()) {
                    activityValue = activityValue.replace("@activityId", activityId);

                    // Keeps the in-memory activity in step with the stored value before success is
                    // reported.
                    activity.setOutPutData(activityValue);

                    ContentValues cvUpdate = new ContentValues();
                    cvUpdate.put("activity_value", activityValue);

                    ApplicationUtil.getInstance().updateDataInDB("activity_wall", cvUpdate, activity.getActivityContext(), "id=" + sqlLiteral(id) + " and user_id=" + sqlLiteral(ApplicationUtil.userId), null);
                }
            }

            printLog.d("saveActivityWall", cv.toString());
            activitySucceded(activity);
            ApplicationUtil.savedLogSucessMessage(cv.toString(), activity.getInDate(), MLog);
        } catch (Exception ex) {
            ApplicationUtil.saveErrorMessage("Exception" + ex.getMessage(), MLog);
            ex.printStackTrace();
            activityFailed(activity);
        }
    }


    /**
     * Reflective factory that needs an accessible no-arg constructor. It logs and returns null
     * when instantiation fails. A ClassCastException from a class that is not an IActivity is not
     * caught.
     */
    public IActivity getActivityInstance(Class c) {
        IActivity activity = null;
        try {
            activity = (IActivity) c.newInstance();
        } catch (InstantiationException ex) {
            ApplicationUtil.saveErrorMessage("Exception" + ex.getMessage(), MLog);
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ApplicationUtil.saveErrorMessage("Exception" + ex.getMessage(), MLog);
            ex.printStackTrace();
        }
        return activity;
    }

    /**
     * Same pattern as getActivityInstance, but it casts to INotification.
     */
    public INotification getNotificationInstance(Class c) {
        INotification iNotification = null;
        try {
            iNotification = (INotification) c.newInstance();
        } catch (InstantiationException ex) {
            ApplicationUtil.saveErrorMessage("Exception" + ex.getMessage(), MLog);
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ApplicationUtil.saveErrorMessage("Exception" + ex.getMessage(), MLog);
            ex.printStackTrace();
        }
        return iNotification;
    }


    @Override
    public void newActivity(IActivity activity) {
        // The false flag applies only if this call creates the queue manager; newActivity itself
        // switches the mode to activity.
        ActivityQueueManager.getActivityQueueManagerInstance(false).newActivity(activity);
    }

    @Override
    public void newActivityNotification(INotification inotification) {
        // newActivityNotification also sets the mode to true, so this call has the same effect as
        // the one after it.
        ActivityQueueManager.getActivityQueueManagerInstance(true).setNotification(true);
        ActivityQueueManager.getActivityQueueManagerInstance(true).newActivityNotification(inotification);

    }

    @Override
    public void activityFailed(IActivity activity) {

    }

    @Override
    public void notificationCall(IActivity activity) {

    }

    @Override
    public void activitySucceded(IActivity activity) {
        // Re-publishes the saved activity to all event subscribers through notificationCall.
        ActivityEventManager.getActivityEventManagerInstance().fireEventNotificationCall(activity);
    }

    public void initializeLogger() {
        printLog = new TalbevelPrintLog().getPrintLogInstance();
        // The logger is keyed to ApplicationUtil's class, the same logger the transactional save
        // creates if this one is missing.
        MLog = Logger.getLogger(ApplicationUtil.class);

    }

    /**
     * Converts any value with String.valueOf and quotes it with SQLite escaping. For example,
     * O'Brien becomes 'O''Brien', and a null value becomes the quoted text 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
