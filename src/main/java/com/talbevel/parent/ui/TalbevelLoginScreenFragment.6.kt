package com.talbevel.parent.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.bean.UniversityDetailMainDTO
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.UserCentralSeverAuthenticationService
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.adapter.UniversityAdapter
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import com.talbevel.parent.viewmodel.LoginScreenViewModel
import java.util.Observable
import java.util.Observer

class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber, Observer {

    internal var loginBinding: TalbevelCommonLoginBinding? = null

    private var universityHandler: Handler? = null

    private var universityAdapter: UniversityAdapter? = null
    private var universityViewModel: LoginScreenViewModel? = null

    private var layerDrawable: LayerDrawable? = null

    internal var contexts: Context? = null

    internal var progressDialog: TalbevelProgressDialog? = null

    private var centralUserDTO: UniversityDetailMainDTO? = null

    private val broadCast = object : TalbevelKidsLaunchBroadCast() {
        override fun showAlert(msg: String) {
        }

        override fun notify(msg: String) {
            if (msg.equals(NodaTimeReciever.TALBEVEL_MAIN_ACTIVITY_FINISH, ignoreCase = true)) {
                activity!!.finish()
            } else if (msg.equals(NodaTimeReciever.TALBEVEL_MAIN_ACTIVITY_INITIALISATION_PURPOSE, ignoreCase = true)) {
                try {
                    loginBinding!!.mainParent.setBackgroundResource(R.drawable.kids_main_background)
                } catch (e1: Exception) {
                    ApplicationUtil.loggerInfo(e1)
                }

            }
        }
    }

    private var centralServerHandler: Handler? = null

    private var centralServerErrorHandler: Handler? = null

    private fun logicToDisplayInputEditTextLogin(university: UniversityDTO?) {
        try {
            // setting the margin for the edit text login
            var params = loginBinding!!.autoCompleteLayout.getLayoutParams() as FrameLayout.LayoutParams
            // setMargins takes pixels, so the 30 top margin is not scaled for screen density.
            params.setMargins(0, 30, 0, 0)
            loginBinding!!.autoCompleteLayout.setLayoutParams(params)
            loginBinding!!.universityLogo.setVisibility(View.VISIBLE)
            loginBinding!!.mainLay.setVisibility(View.VISIBLE)
            if (is_first()) {
                loginBinding!!.forgotpassword.setVisibility(View.GONE)
            } else {
                loginBinding!!.forgotpassword.setVisibility(View.VISIBLE)
            }
            try {
                // Glide's future.get() blocks until the bitmap is loaded, so the load runs off the
                // main thread; the result is handed back through universityHandler with message 1.
                val thread = Thread(Runnable {
                    try {
                        if (university!!.universityShortname != null && university.uni_widget != null) {
                            val future = Glide.with(contexts!!).asBitmap().load("https://central.lms.example/device//" +
                                    university.universityShortname + "/" + university.uni_widget)
                                    .listener(requestListener).submit()
                            val bitmap = future.get()
                            val backgroundBitmap = BitmapDrawable(resources, bitmap)
                            // white layer under the university logo
                            val background = ColorDrawable(resources.getColor(R.color.white))
                            // LayerDrawable paints layers in array order, so the white layer sits
                            // under the logo and shows through any transparent pixels.
                            layerDrawable = LayerDrawable(arrayOf(background, backgroundBitmap))
                            universityHandler!!.sendEmptyMessage(1)
                        } else {
                            val droidDrawable = resources.getDrawable(R.drawable.no_image)
                            val background = ColorDrawable(resources.getColor(R.color.white))
                            layerDrawable = LayerDrawable(arrayOf<Drawable>(background, droidDrawable))
                            universityHandler!!.sendEmptyMessage(1)
                        }
                    } catch (e: Exception) {
                        ApplicationUtil.loggerInfo(e)
                    }
                })
                thread.start()
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
            // These globals are set right after the thread starts and do not wait for the image. A
            // null university throws here, and the outer catch then skips the background setup
            // too.
            ApplicationConstantBase.SERVICE_URL = university!!.universityBaseurl
            ApplicationConstantBase.TO_EMAIL_ID = university.universitySupportEmail
            ApplicationConstantBase.SUBMISSION_MODE = university.mod_submission_type

            // When the key is 4 the drawable background is used; otherwise the university main
            // colour is parsed. parseColor throws on a malformed string, and the catch below
            // leaves the background unchanged.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                loginBinding!!.mainParent.setBackgroundResource(R.drawable.kids_main_background)
            else
                loginBinding!!.mainParent.setBackgroundColor(Color.parseColor(university.universityColors.universityColors.maincolor))

        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }


    private fun setSharedPreference(universityDTO: UniversityDTO) {
        val sharedPreferences = contexts!!.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("server_url", universityDTO.universityBaseurl)
        editor.putString("support_email", universityDTO.universitySupportEmail)
        editor.putString("theme_color", universityDTO.universityColors.universityColors.maincolor)
        editor.putString("submissionMode", universityDTO.mod_submission_type)
        // apply() writes to disk asynchronously; the in-memory values are readable at once.
        editor.apply()

        MLog.warn("university url" + universityDTO.universityBaseurl)
        // The flag is rewritten on every call, so a previous university's value never carries
        // over.
        if (ApplicationUtil.containsIgnoreCase(universityDTO.universityBaseurl, "https")) {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = true
        } else {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = false
        }

    }

    fun setupObserver(observable: Observable?) {
        observable!!.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // A receiver that was never registered makes unregisterReceiver throw, which is only
            // logged here.
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }

    override fun workerSucceed(iWorkerService: ISyncWorkerService) {

        // Events from other workers, or any that arrive while the app is in the background, are
        // ignored, and the subscriptions stay in place.
        if (iWorkerService.workerServiceName == "https://central.lms.example/check_central_user.php" && ApplicationUtil.isAppOnForeground()) {
            centralUserDTO = (iWorkerService as UserCentralSeverAuthenticationService).serviceResponse as UniversityDetailMainDTO
            try {
                // The existing dialog is reused so repeated responses do not stack dialogs.
                if (progressDialog == null) {
                    progressDialog = TalbevelProgressDialog(contexts).show(contexts, "", ApplicationUtil.getApplicatioContext().resources.getString(R.string.university_fetch))
                } else {
                    progressDialog!!.setMessage(ApplicationUtil.getApplicatioContext().resources.getString(R.string.university_fetch))
                }

                // trim with it <= ' ' strips spaces and control characters, and the match is
                // case-sensitive.
                if (centralUserDTO!!.status.trim { it <= ' ' } == "success") {
                    centralServerHandler!!.sendEmptyMessage(0)
                } else if (centralUserDTO!!.userDTO.status == 3) {
                    centralServerErrorHandler!!.sendEmptyMessage(3)
                } else {
                    centralServerErrorHandler!!.sendEmptyMessage(2)
                }

                // Unsubscribing happens only after a message is sent. If an exception is thrown
                // earlier, the catch sends 0 and the subscriptions remain.
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
            } catch (e: Exception) {
                MLog.warn("central service with exception $e")
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
                centralServerErrorHandler!!.sendEmptyMessage(0)
            }

        }
    }

    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        if (iWorkerService.workerServiceName == "https://central.lms.example/check_central_user.php") {
            if (ApplicationUtil.isAppOnForeground()) {
                // Unsubscribe before reporting, so no further worker events reach this fragment.
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
                MLog.warn("getting the failure response from open central check user service")
                try {
                    centralServerErrorHandler!!.sendEmptyMessage(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApplicationUtil.loggerInfo(e)
                    centralServerErrorHandler!!.sendEmptyMessage(0)
                }

            }
        }
    }

    override fun update(observable: Observable, arg: Any) {
        // Only the first update is acted on; once universityAdapter is set, later notifications
        // are ignored.
        if (observable is LoginScreenViewModel && universityAdapter == null) {
            universityViewModel = observable
            // An empty or null list sends no message, so the handler never sees an empty list.
            if (universityViewModel!!.universityList != null && universityViewModel!!.universityList.size > 0) {
                universityHandler!!.sendEmptyMessage(0)
            }
        }
    }

    fun setAdapter(loginScreenViewModel: LoginScreenViewModel?) {
        if (loginScreenViewModel!!.universityList != null && loginScreenViewModel.universityList.size > 0) {
            universityViewModel = loginScreenViewModel
            universityHandler!!.sendEmptyMessage(0)
        }
    }

}
