package com.talbevel.parent.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler

import com.bumptech.glide.Glide
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.UniversityEntity
import com.talbevel.app.manager.ActivityEventManager
import com.talbevel.app.manager.ActivityWallManager
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.CountryDataUtil
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin

import java.io.File
import java.io.IOException
import java.util.Observer

// TalbevelLoginScreenFragment, the login screen fragment.
// This part recreates the database and loads the university logo in the background,
// syncs pending notifications, handles the login broadcast and the sync callbacks.
// Members declared elsewhere in the class that this part uses:
//   private val requestListener
//   public val universityAdapter (getUniversityAdapter())
//   private fun checkLoginScreenModification()
class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber,
    Observer {

    internal var contexts: Context? = null
    private var loginerrorhandler: Handler? = null
    private var universityHandler: Handler? = null
    private var layerDrawable: LayerDrawable? = null

    /**
     * Runs on a new thread because it deletes and rebuilds the database file. SQLException or
     * IOException while rebuilding is logged and handler message 3 is still sent. Any other
     * exception is swallowed by the outer catch, and then message 3 is never sent.
     */
    internal fun replacedb() {
        Thread(Runnable {
            try {
                val path = (DBAdapter.SD_CARD + File.separator
                        + ApplicationConstant.FOLDER_NAME
                        + File.separator + ApplicationConstant.DB_NAME)

                // The result of delete() is ignored, so a missing file does not stop the rebuild.
                File(path).delete()
                val db = DBAdapter.getDBAdapterInstance(contexts)
                // Resets the adapter's file-related state after the delete and before
                // createDataBase runs.
                db
                    .resetFileDBVariables()
                var db1 = DBAdapter.getDBAdapterInstance(contexts)
                db1 = DBAdapter.getDBAdapterInstance(contexts)
                try {
                    db1.createDataBase(contexts)
                    DBAdapter.openReadableDB()
                    DBAdapter.openWritableDB()
                    ApplicationUtil.checkInternetStatus(contexts, 0)
                    CountryDataUtil.setCountryListINDB(contexts)
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1 && ApplicationConstantBase.BUILD_CONFIG == 1) {
                    }
                } catch (e: SQLException) {
                    e.printStackTrace()
                    ApplicationUtil.loggerInfo(e)
                } catch (e: IOException) {
                    e.printStackTrace()
                    ApplicationUtil.loggerInfo(e)
                }

                db1 = DBAdapter.getDBAdapterInstance(contexts)
                db.resetFileDBVariables()
                db1 = DBAdapter.getDBAdapterInstance(contexts)
                loginerrorhandler!!.sendEmptyMessage(3)
            } catch (ignored: Exception) {
            }
        }).start()
    }

    fun getUniversityLogo() {
        try {
            // submit().get() blocks until the image loads, so this must not run on the main
            // thread.
            Thread {
                try {
                    val mFactory = UniversityEntity(contexts)
                    val mCursor: UniversityDTO = mFactory.getUniversityDTO(ApplicationConstantBase.SERVICE_URL)

                    val resource = Glide.with(contexts!!)
                        .asBitmap()
                        .load("https://app-host.example/device//"
                                + mCursor.getUniversityShortname() + "/"
                                + mCursor.getUni_widget())
                        .listener(requestListener).submit()
                        .get()

                    // `resources` is the fragment's, so this needs the fragment to still be
                    // attached. If it is not, the exception is logged and message 1 is not sent.
                    val d = BitmapDrawable(
                        resources, resource
                    )
                    val background = ColorDrawable(
                        resources
                            .getColor(R.color.white)
                    )
                    // Layers draw in array order, so the white background sits under the bitmap
                    // and shows through its transparent pixels.
                    layerDrawable = LayerDrawable(
                        arrayOf<Drawable>(background, d)
                    )

                    // layerDrawable is assigned on this worker thread. Message 1 is only sent
                    // after it is set, so the handler must read it only after receiving that
                    // message.
                    universityHandler!!.sendEmptyMessage(1)
                } catch (ignored: Exception) {
                    ApplicationUtil.loggerInfo(ignored)
                }
            }.start()
        } catch (ignored: Exception) {
            ApplicationUtil.loggerInfo(ignored)
        }
    }

    private fun syncPendingNotification() {
        object : Thread("Thread1") {
            override fun run() {
                try {

                    val iNotification = ActivityWallManager
                        .getActivityManagerInstance()
                        .getNotificationInstance(PendingNotificationDataSyncActivity::class.java)

                    // The notification is configured before it is passed to
                    // fireEventNewNotificationActivity.
                    iNotification!!.setForNotification(true)
                    iNotification.setMesssageData(null, contexts)


                    ActivityEventManager.getActivityEventManagerInstance()
                        .fireEventNewNotificationActivity(iNotification)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApplicationUtil.loggerInfo(e)
                }

            }
        }.start()
    }

    override fun setSyncScheduleTime(delayedTime: Long) {

    }

    override fun setSyncHighScheduleTime(context: Context) {


    }

    override fun startWorker(iWorkerService: ISyncWorkerService, isPrior: Boolean) {

    }

    override fun syncStarted(isManual: Boolean, context: Context) {

    }


    override fun syncSucceed(isSuccess: Boolean, context: Context, syncID: String) {

    }

    override fun syncInteruppted(isInteruppted: Boolean, context: Context, syncID: String) {

    }

    override fun checklastLoginUsername() {


    }

    override fun getSyncScheduleTime(): Long {
        // Always returns 0.
        return 0
    }

    inner class LoginReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Only this action is handled. Every other action is ignored.
            if (intent.action == "com.net.check.broadcast") {

                try {
                    // The check only runs while universityAdapter is still null, so later
                    // broadcasts do nothing once it is set.
                    if (universityAdapter == null)
                        checkLoginScreenModification()
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                }
            }
        }

    }

    override fun initializeLoginView() {

    }

    override fun createMoodleViews() {

    }

    companion object {
        fun newInstance(param1: String, param2: Bundle?): TalbevelLoginScreenFragment {
            val fragment = TalbevelLoginScreenFragment()
            val args = Bundle()
            // Stored under "fragmentname" and "parameters". param2 may be null, and putBundle then
            // stores null.
            args.putString("fragmentname", param1)
            args.putBundle("parameters", param2)
            fragment.arguments = args
            return fragment
        }
    }
}
