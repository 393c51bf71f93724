/*
 * Fetches the Firebase instance token on a worker thread and hands it to the sync layer. It
 * records in default shared preferences whether that handoff finished without throwing, then
 * broadcasts a local "registrationComplete" intent. The "sentTokenToServer" flag is true when
 * sendRegistrationToServer returned normally and false when fetching or handing off threw. The
 * broadcast goes out in both cases, so listeners learn only that the attempt ended.
 * sendRegistrationToServer configures a RegisterGcmSynService instance with the context and token,
 * then fires the event that starts it.
 */
package com.talbevel.parent.ui

import android.app.IntentService
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.iid.FirebaseInstanceId
import com.talbevel.app.sync.syncmanager.RegisterGcmSynService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.util.ApplicationUtil

import org.apache.log4j.Logger

class RegistrationIntentService : IntentService("RegIntentService") {

    private val TAG = "RegIntentService"
    private val TOPICS = arrayOf("global")
    /**
     * Created on the first send and reused for the rest of this service instance's life.
     */
    private var MLog: Logger? = null

    override fun onHandleIntent(intent: Intent?) {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        try {
            // A null token is not treated as a failure here; it is passed on unchanged.
            val token = FirebaseInstanceId.getInstance().token
            Log.i(TAG, "FCM Registration Token obtained")

            sendRegistrationToServer(token)

            // Remember whether the token has been handed to the server
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply()

        } catch (e: Exception) {
            // Any exception from getting the token or handing it off lands here and clears the
            // flag.
            Log.d(TAG, "Failed to complete token refresh", e)
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply()
        }

        // Notify listeners that registration has completed.
        val registrationComplete = Intent("registrationComplete")
        // Reached after both the success and the failure branch.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
    }

    private fun sendRegistrationToServer(token: String?) {

        if (MLog == null) {
            MLog = Logger.getLogger(ApplicationUtil::class.java)
        }
        MLog!!.warn("GCM-----message visible ------")

        val inetwork = SyncManager.getSyncManagerInstance().getSyncInstance(RegisterGcmSynService::class.java)
        // Context, token and input are set only when the sync manager returns an instance; the
        // start event below is fired either way.
        if (inetwork != null) {
            inetwork.setContext(ApplicationUtil.getApplicatioContext())
            inetwork.setDataString(token)
            inetwork.setInput()
        }

        //  start RegisterGcmSynService service
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(inetwork)

    }

}
