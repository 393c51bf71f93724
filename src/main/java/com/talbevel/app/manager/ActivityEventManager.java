/*
 * Process-wide publisher that keeps a list of activity subscribers. It fans out new activities,
 * new notifications and notification calls to each subscriber in subscription order. Subscribers
 * register through subscribeToActivityEvent. Duplicates are detected by class name, so at most one
 * instance of each class is kept.
 */
package com.talbevel.app.manager;

import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.activitywallinterface.IActivitySubscriber;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.logger.TalbevelPrintLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityEventManager {

    /**
     * Lazily created singleton; the getter is synchronized, so concurrent first calls create only
     * one instance.
     */
    private static ActivityEventManager mActivityEventObj;

    /**
     * Kept in insertion order, which is the order the fire methods call subscribers.
     */
    protected List<IActivitySubscriber> listActivitySubs = null;

    private TalbevelPrintLog printLog;

    private ActivityEventManager() {
        listActivitySubs = new ArrayList<IActivitySubscriber>();

        initializeLogger();
    }

    public static synchronized ActivityEventManager getActivityEventManagerInstance() {

        if (mActivityEventObj == null) {
            mActivityEventObj = new ActivityEventManager();
        }
        return mActivityEventObj;
    }

    public void subscribeToActivityEvent(IActivitySubscriber obj) {
        // A second instance of an already subscribed class is silently ignored, and the first one
        // stays registered.
        if (isAlreadyAdded(obj) == -1) {
            listActivitySubs.add(obj);
        }
    }

    /**
     * Compares class names case-insensitively and returns the index of the first match, or -1 when
     * there is none, including on an empty list.
     */
    public int isAlreadyAdded(IActivitySubscriber activitySubscriber) {
        int i = -1;
        for (i = 0; i < listActivitySubs.size(); i++) {
            if (listActivitySubs.get(i).getClass().getName()
                    .equalsIgnoreCase(activitySubscriber.getClass().getName())) {
                return i;
            }
        }
        return -1;
    }

    public void fireEventNewActivity(IActivity activity) {
        for (IActivitySubscriber listineers : listActivitySubs) {
            listineers.newActivity(activity);
            // Logs once per subscriber, not once per event; with three subscribers one activity
            // produces three log lines.
            printLog.d("IActivity", "EntityId" + activity.getEntityId() + "Date is" + activity.getInDate());
        }
    }

    public void fireEventNewNotificationActivity(INotification notification) {
        for (IActivitySubscriber listineers : listActivitySubs) {
            // Notifications are delivered without logging.
            listineers.newActivityNotification(notification);
        }
    }

    public void fireEventNotificationCall(IActivity activity) {
        for (IActivitySubscriber listineers : listActivitySubs) {
            listineers.notificationCall(activity);
            printLog.d("IActivity for success saving", "EntityId" + activity.getEntityId() + "Date is" + activity.getInDate());
        }
    }

    public void initializeLogger() {
        printLog = new TalbevelPrintLog().getPrintLogInstance();
    }
}
