/*
 * Callbacks for objects that follow activity-wall events and notifications, plus a sync id.
 */
package com.talbevel.app.activitywallinterface;

public interface IActivitySubscriber {

    void newActivityNotification(INotification iNotification);

    void activitySucceded(IActivity iActivity);

    void activityFailed(IActivity iActivity);

    void notificationCall(IActivity iActivity);

    void newActivity(IActivity iActivity);

    void setSyncID(String value);

    String getSyncID();

}
