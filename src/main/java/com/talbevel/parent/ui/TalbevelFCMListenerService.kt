/*
 * Handles incoming Firebase Cloud Messaging pushes. It takes the JSON text from the "default" data
 * key, falling back to "message", parses it into an SNSDataDTO with Gson and logs an analytics
 * event for it. When the payload asks for a notification or a sync, the stored login token picks
 * the path. With no token, a logout notification is raised and the payload is saved with sync flag
 * 0; otherwise message-type activities go through ActivityWallManager and ActivityEventManager,
 * and the payload is saved with flag 1. The parsed payload is kept in messsageData, which
 * deleteActivityRemoved reads, so it must be assigned before generationNotificatioOperation runs.
 */
package com.talbevel.parent.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.talbevel.app.activitywallactivity.DeleteActivityLocally
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity
import com.talbevel.app.bean.SNSDataDTO
import com.talbevel.app.entities.NotificationEntity
import com.talbevel.app.manager.ActivityEventManager
import com.talbevel.app.manager.ActivityWallManager
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil

import org.apache.log4j.Logger

class TalbevelFCMListenerService : FirebaseMessagingService(), ISyncWorkerSubscriber {

    private val TAG = "MyFirebaseMsgService"


    private var MLog: Logger? = null
    private var context: Context? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var messageHandler: Handler

    internal lateinit var messsageData: SNSDataDTO


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "Receive MSG From: " + remoteMessage!!.from!!)

        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data);
        }


        setMessageHandlers();

        context = this


        try {
            // The logger is created once per service instance and reused by later messages and by
            // the save threads.
            if (MLog == null)
                MLog = Logger.getLogger(ApplicationUtil::class.java!!)

            // This application context replaces the service context and is what shared
            // preferences, analytics and NotificationEntity receive later.
            context = ApplicationUtil.getApplicatioContext()


            var jsonMessage: String? = null

            // When both keys are present, "default" wins; if neither is present, jsonMessage stays
            // null and the !! below throws, which the catch at the end logs.
            if (remoteMessage!!.data.containsKey("default")) {
                jsonMessage = remoteMessage!!.data["default"]

            } else {
                jsonMessage = remoteMessage!!.data["message"]
            }



            MLog!!.warn("GCM-----message visible ------" + jsonMessage!!)
            MLog!!.warn(jsonMessage)
            // Only text starting with "{" is parsed; any other text is logged above and otherwise
            // dropped.
            if (jsonMessage.startsWith("{")) {
                // If condition to check the string starts with JSON.

                //STRING IS JSON
                messsageData = Gson().fromJson(jsonMessage, SNSDataDTO::class.java)

                //firebase analytics
                sendAnalyticNotiDataFireBase(messsageData, "push_notification")

                // If both flags are false, handling stops after the analytics event.
                if (messsageData!!.isShow_notification || messsageData!!.isSync_required) {

                    val shared = context!!.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                    ApplicationUtil.accessToken = shared.getString(ApplicationConstantBase.LOGIN_TOKEN, "")
                    // A null token (the ?. call yields null, and null != false is true) or an
                    // empty one (the getString default "") both count as logged out.
                    if (ApplicationUtil.accessToken?.equals("", ignoreCase = true) != false) {

                        //log out state
                        sendAnalyticNotiDataFireBase(messsageData, "logout_push_notification")

                        val intent = Intent()
                        ApplicationUtil.generateLogoutNotification(getString(R.string.logout_notification), intent)
                        saveNotificationInDBThread(jsonMessage, 0, messsageData)

                    } else {

                        generationNotificatioOperation(jsonMessage, messsageData)
                        // A chatpost whose activity_cmid matches the current userId, ignoring
                        // case, is not stored; every other type reaching this branch is stored
                        // with flag 1.
                        if (messsageData!!.activity_type.equals("chatpost", ignoreCase = true)) {
                            if (!messsageData.activity_cmid.equals(ApplicationUtil.userId, ignoreCase = true)) {
                                saveNotificationInDBThread(jsonMessage, 1, messsageData)
                            }
                        } else {
                            saveNotificationInDBThread(jsonMessage, 1, messsageData)
                        }
                    }

                }

            }


        } catch (e: Exception) {

            ApplicationUtil.loggerInfo(e)

        }


    }

    /**
     * Sends only in CLIENT_RELEASE_MODE with non-null data; it copies ten payload fields into a
     * Bundle as strings and logs them under eventType. Any exception, such as a failed cast of the
     * home instance to Activity, is caught and printed, so analytics never interrupts message
     * handling.
     */
    fun sendAnalyticNotiDataFireBase(messageData: SNSDataDTO?, eventType: String) {

        if (ApplicationConstantBase.CLIENT_RELEASE_MODE && messageData != null) {
            try {

                val analyticsBundle = Bundle()
                analyticsBundle.putString("sync_required", messageData.isSync_required.toString())
                analyticsBundle.putString("show_notification", messageData.isShow_notification.toString())
                analyticsBundle.putString("activity_type", messageData.activity_type)
                analyticsBundle.putString("activity_id", messageData.activity_id)
                analyticsBundle.putString("activity_cmid", messageData.activity_cmid)
                analyticsBundle.putString("notification_type", messageData.notification_type)
                analyticsBundle.putString("activity_name", messageData.activity_name)
                analyticsBundle.putString("course_id", messageData.course_id)
                analyticsBundle.putString("course_name", messageData.course_name)
                analyticsBundle.putString("other_data", messageData.other_data)

                // Uses the context that onMessageReceived assigns before its first call here.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
                mFirebaseAnalytics!!.setUserId(ApplicationUtil.userId)
                mFirebaseAnalytics!!.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT)
                mFirebaseAnalytics!!.setCurrentScreen(ApplicationUtil.getHomeInstance() as Activity, "TalbevelFCMListenerService", "TalbevelFCMListenerService")
                mFirebaseAnalytics!!.logEvent(eventType, analyticsBundle)

            } catch (activityNotFoundException: Exception) {
                activityNotFoundException.printStackTrace()
            }

        }
    }

    /**
     * Acts only on activity_type "message": a "delete" notification_type removes the activity, and
     * any other type fires a ReceiveMessageActivity flagged for notification with the payload.
     * Other activity types do nothing here but are still saved by the caller.
     */
    private fun generationNotificatioOperation(message: String, messsageData: SNSDataDTO) {

        if (messsageData!!.activity_type.equals("message", ignoreCase = true)) {

            if (messsageData.notification_type.equals("delete", ignoreCase = true)) {
                deleteActivityRemoved()
            } else {
                val activitywall = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(ReceiveMessageActivity::class.java)
                activitywall!!.setForNotification(true)
                activitywall.setMesssageData(messsageData, context)//for notification only
                ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(activitywall)
            }
        }
    }

    /**
     * Reads the messsageData field rather than a parameter, so it depends on onMessageReceived
     * having parsed the current payload first.
     */
    private fun deleteActivityRemoved() {

        val activitywall = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(DeleteActivityLocally::class.java)
        activitywall!!.setForNotification(true)
        activitywall.setMesssageData(messsageData, context)//for notification only

        //delete activity
        ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(activitywall)
    }


    /**
     * Each call starts its own new thread, so storage does not block the message callback; isSync
     * is 0 for the logged-out path and 1 otherwise, and any storage exception is only logged.
     */
    private fun saveNotificationInDBThread(message: String, isSync: Int, data: SNSDataDTO) {

        val th = Thread(Runnable {
            try {
                val notification = NotificationEntity(context)
                notification.addNotification(message, isSync, data)
            } catch (e: Exception) {
                MLog!!.warn(e.toString())
            }
        })
        th.start()
    }


    /**
     * work done when sync start
     *
     * @param iWorkerService
     */
    override fun startWorker(iWorkerService: ISyncWorkerService?, isPrior: Boolean) {

        TODO("not implemented")
    }


    override fun workerSucceed(iWorkerService: ISyncWorkerService?) {

        TODO("not implemented")
    }

    override fun workerFailed(iWorkerService: ISyncWorkerService?) {

        TODO("not implemented")
    }


    private fun setMessageHandlers() {
    }


}
