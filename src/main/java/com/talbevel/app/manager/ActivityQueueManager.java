/*
 * Singleton subscriber that queues incoming activities and notifications in two FIFO queues. It
 * hands one item at a time to the ThreadManager pool whenever the pool is not full. Each new item
 * sets the isNotification mode, which decides which queue the next dispatch draws from. The
 * success and failure callbacks trigger another dispatch in the current mode. A queue therefore
 * drains only while the mode matches it and the pool has room.
 */
package com.talbevel.app.manager;

import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.threadmanagement.ThreadManager;

import java.util.LinkedList;
import java.util.Queue;

public class ActivityQueueManager implements IActivitySubscriber {

    private static ActivityQueueManager mActivityQueueObj;

    /**
     * Pending activities, filled by newActivity and drained one at a time by executeThreadElement.
     */
    private Queue<IActivity> listQueue = null;
    /**
     * Pending notifications, drained only while the mode flag is true.
     */
    private Queue<INotification> listInotification = null;
    private TalbevelPrintLog printLog;
    /**
     * Shared mode flag that chooses which queue executeThreadElement serves. It is changed by each
     * incoming item and by setNotification.
     */
    private boolean isNotification = false;


    private ActivityQueueManager(boolean isNotification) {
        initializeLogger();
        this.isNotification = isNotification;
        listQueue = new LinkedList<IActivity>();
        listInotification = new LinkedList<INotification>();
    }

    public boolean isNotification() {
        return isNotification;
    }

    public void setNotification(boolean notification) {
        isNotification = notification;
    }

    /**
     * The flag matters only on first creation; later calls return the existing instance and ignore
     * the argument.
     */
    public static synchronized ActivityQueueManager getActivityQueueManagerInstance(boolean isNotification) {

        if (mActivityQueueObj == null) {

            mActivityQueueObj = new ActivityQueueManager(isNotification);
        }
        return mActivityQueueObj;
    }

    /**
     * Enqueues, then immediately tries to dispatch; if the pool is full, the item waits for a
     * later success or failure callback.
     */
    private void addQueueElement(IActivity activity) {
        listQueue.add(activity);
        executeThreadElement(isNotification);
    }

    private void addQueueElementNotification(INotification inotification) {
        listInotification.add(inotification);
        executeThreadElement(isNotification);
    }

    @Override
    public void newActivity(IActivity activity) {
        // Both lines set the same field. Switching to activity mode leaves pending notifications
        // unserved until another notification arrives.
        isNotification = false;
        setNotification(false);
        addQueueElement(activity);
    }

    @Override
    public void newActivityNotification(INotification iNotification) {
        isNotification = true;
        setNotification(true);
        addQueueElementNotification(iNotification);
    }

    @Override
    public void notificationCall(IActivity activity) {

    }

    private void executeThreadElement(boolean isNotification) {
        ThreadManager threadManager = ThreadManager.getThreadManagerInstance();

        // Example: two activities are queued, the pool is not full and the mode is false. The
        // first activity is polled and handed to the pool, and the second waits for the next
        // callback. In activity mode the notification branch never runs, even when notifications
        // are waiting.
        if (threadManager != null && listQueue != null && !listQueue.isEmpty() && !threadManager.isPoolFull() && !isNotification) {
            IActivity activity = listQueue.poll();
            threadManager.addActivityThread(activity);
            printLog.d("exectue Thread Element == Entity Id-> ", activity.getEntityId() + "Action ->" + activity.getType());
        } else if (threadManager != null && listInotification != null && !listInotification.isEmpty() && !threadManager.isPoolFull() && isNotification) {
            INotification inotification = listInotification.poll();
            threadManager.addActivityThread(inotification);
            printLog.d("exectue Thread Element == Entity Id-> ", inotification.getClass().getName() + "Action ->" + inotification.getClass().getName());
        }
    }

    /**
     * Same as the activity branch of executeThreadElement, but it ignores the mode flag.
     */
    private void executeThreadElementNotification() {
        ThreadManager threadManager = ThreadManager.getThreadManagerInstance();

        if (threadManager != null && listQueue != null && !listQueue.isEmpty() && !threadManager.isPoolFull()) {
            IActivity activity = listQueue.poll();
            threadManager.addActivityThread(activity);
            printLog.d("exectue Thread Element == Entity Id-> ", activity.getEntityId() + "Action ->" + activity.getType());
        }
    }

    @Override
    public void activityFailed(IActivity activity) {
        // Each completion attempts exactly one more dispatch, so at most one queued item starts
        // per callback.
        executeThreadElement(isNotification);
    }

    @Override
    public void activitySucceded(IActivity activity) {
        executeThreadElement(isNotification);
    }

    /**
     * The sync id is not stored here, and getSyncID always returns null.
     */
    @Override
    public void setSyncID(String syncId) {

    }

    @Override
    public String getSyncID() {
        return null;
    }

    public void initializeLogger() {
        printLog = new TalbevelPrintLog().getPrintLogInstance();
    }


}
