package com.talbevel.parent.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Messenger
import android.view.View
import androidx.databinding.ObservableField
import com.talbevel.app.background.BGNotificationService
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.logger.TalbevelLogger
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.app.util.SyncStripHandler
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import com.talbevel.parent.viewmodel.LoginScreenViewModel
import java.io.File
import java.util.Observer

class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber, Observer {

    private var mNM: NotificationManager? = null
    private var loadViewModel: Handler? = null
    private var centralServerHandler: Handler? = null
    private var universityHandler: Handler? = null
    private var roleMismatchHandler: Handler? = null
    private var centralServerErrorHandler: Handler? = null
    private var imeierrorhandler: Handler? = null
    private var multiLoginHandler: Handler? = null
    private var progressMainDBHandler: Handler? = null
    private var progressLicenseHandler: Handler? = null
    private var loginsuccessHandler: Handler? = null
    private var errorhandler: Handler? = null
    private var loginexchandler: Handler? = null
    private var loginerrorhandler: Handler? = null
    private var loginErrorHandler: Handler? = null
    private var trailExpireHandler: Handler? = null
    private var universityGlobal: UniversityDTO? = null
    private var is_forced: Boolean = false
    var loginBinding: TalbevelCommonLoginBinding? = null
    private var loginViewModel: LoginScreenViewModel? = null
    private var lastLoginUserName: String? = null
    private var loadUniversityOrNot: Boolean = false
    var contexts: Context? = null
    private var previousFragment: String? = null
    var progressDialog: TalbevelProgressDialog? = null
    private var loading: TalbevelProgressDialog? = null
    private var layerDrawable: LayerDrawable? = null
    private var lgnDTO: LoginDTO? = null

    /**
     * Sets up the message handlers used by the login flow.
     */
    private fun setHandlerListener() {

        centralServerHandler = Handler(Handler.Callback { msg ->
            val isForeground = ApplicationUtil.isAppOnForeground()
            // When the app is in the background the message is dropped and no login is attempted.
            if (isForeground)
                loginToUser()
            false
        })

        centralServerErrorHandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog?.dismiss()
                progressDialog = null
            }

            // Only what == 3 gets the "user does not exist" text. 0 and every other code show the
            // generic central error.
            if (msg.what == 0) {
                showDialog(contexts, resources.getString(R.string.central_user_error).toString(), true)
            } else if (msg.what == 3) {
                showDialog(contexts, resources.getString(R.string.central_user_notexits).toString(), true)
            } else {
                showDialog(contexts, resources.getString(R.string.central_user_error).toString(), true)
            }

            false
        })

        loadViewModel = Handler(Handler.Callback { msg ->

            val loginViewModels = LoginScreenViewModel(contexts, this)
            loginViewModel=loginViewModels;
            loginBinding!!.loginViewModel = loginViewModels
            setupObserver(loginViewModels)
            loading?.let { loading!!.dismiss() }
            if (!loadUniversityOrNot) {
                loginBinding!!.universityAutoCompleteTextView.visibility = View.GONE
                loginBinding!!.mainLay.visibility = View.VISIBLE
                loginBinding!!.universityLogo.visibility = View.VISIBLE
                try {
                    // Variant key 4 always uses the kids background drawable. Otherwise the
                    // configured theme colour is used when set.
                    if (ApplicationConstantBase.APPLICATION_COLOR_THEME.isNotEmpty()) {
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                            loginBinding!!.mainParent.setBackgroundResource(R.drawable.kids_main_background)
                        else
                            loginBinding!!.mainParent.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME))
                    } else {
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                            loginBinding!!.mainParent.setBackgroundResource(R.drawable.kids_main_background)
                        else
                            loginBinding!!.mainParent.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_talbevel))
                    }
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                        loginBinding!!.mainParent.setBackgroundResource(R.drawable.kids_main_background)
                    else
                        loginBinding!!.mainParent.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_talbevel))

                }
                // A stored name of "0" is handled the same as having no stored name.
                if (lastLoginUserName != null && lastLoginUserName != "0") {
                    if (lastLoginUserName!!.contains("-")) {
                        // Trailing empty parts are dropped and only the second part is shown.
                        // "abc-jane" shows "jane", and "a-b-c" shows "b".
                        val temp = lastLoginUserName!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        loginBinding!!.loginUser.setText(temp[1])
                        // The user name is read back from the field after setText so the view
                        // model holds exactly what is displayed.
                        loginViewModel!!.userName = ObservableField(loginBinding!!.loginUser.text!!.toString())
                    } else {
                        loginViewModel!!.userName = ObservableField(lastLoginUserName)
                        loginBinding!!.loginUser.setText(lastLoginUserName)
                    }

                    if (ApplicationUtil.password != null && ApplicationUtil.password.isEmpty()) {
                        loginViewModel!!.setPasword(ObservableField(ApplicationUtil.password))


                    } else loginViewModel!!.setPasword(ObservableField(ApplicationUtil.password))
                    loginBinding!!.loginUser.isFocusable = true
                    loginBinding!!.loginUser.clearFocus()
                    try {
                        if (ApplicationUtil.checkWidgetLogoPath().exists()) {
                            // Integer division means the file must be at least 1024 bytes. A
                            // smaller logo file is treated like a missing one, and the logo is
                            // fetched instead.
                            if (ApplicationUtil.checkWidgetLogoPath().length() / 1024 > 0) {
                                val file: File = ApplicationUtil.checkWidgetLogoPath()
                                val myBitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                val logo: BitmapDrawable = BitmapDrawable(resources, myBitmap)
                                val drawable1: ColorDrawable = ColorDrawable(resources.getColor(R.color.white))
                                // The white layer sits under the logo so transparent areas of the
                                // bitmap render white.
                                layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable1, logo))
                                // The message carries no data, so layerDrawable must be assigned
                                // before it is sent.
                                universityHandler!!.sendEmptyMessage(1)
                            } else {
                                getUniversityLogo()

                            }
                        } else {
                            getUniversityLogo()

                        }
                    } catch (e: Exception) {
                        getUniversityLogo()
                    }
                }
            } else {
                // When loadUniversityOrNot is true, the login form is revealed only with a
                // connection. Offline, the university field is hidden and an alert is shown.
                if (ApplicationUtil.checkInternetConn(contexts)) {

                    loginBinding!!.universityAutoCompleteTextView.visibility = View.GONE
                    loginBinding!!.mainLay.visibility = View.VISIBLE
                    loginBinding!!.universityLogo.visibility = View.VISIBLE

                } else {

                    loginBinding!!.universityAutoCompleteTextView.visibility = View.GONE
                    ApplicationUtil.showAlertDialog(contexts, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show()
                }
            }
            false
        })

        progressMainDBHandler = Handler(Handler.Callback { msg ->
            checkIsDefault(progressDialog, mNM)
            false
        })

        reinitializeData(contexts)
        databasePathCountryListSet()

        progressLicenseHandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            showLicenseFaildialog()
            // The rejected password is cleared so it cannot be resubmitted unchanged.
            loginBinding!!.loginPasssword.setText("")
            false
        })


        loginexchandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            checklastLoginUsername()
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.APPLICATION_ERROR)).show()
            false
        })

        loginErrorHandler = Handler(Handler.Callback { msg ->
            loginBinding!!.loginPasssword.setText("")
            loginBinding!!.loginPasssword.requestFocus()
            checklastLoginUsername()
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.LOGIN_ERROR_MSG)).show()
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            false
        })


        errorhandler = Handler(Handler.Callback { msg ->
            checklastLoginUsername()
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            false
        })

        // Unlike the lambda handlers, this one delegates to LoginErrorCallback. Its field name
        // differs from loginErrorHandler only by letter case.
        loginerrorhandler = Handler(LoginErrorCallback(this))

        imeierrorhandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            loginBinding!!.loginPasssword.setText("")
            loginBinding!!.loginUser.isEnabled = true
            loginBinding!!.loginUser.isFocusable = true
            checklastLoginUsername()


            ApplicationUtil.showAlertDialog(contexts, getString(R.string.DEVICEID_MATCH_ERROR)).show()
            false
        })

        roleMismatchHandler = Handler(Handler.Callback { msg ->
            loginBinding!!.loginPasssword.setText("")
            loginBinding!!.loginUser.isEnabled = true
            loginBinding!!.loginUser.isFocusable = true
            loginBinding!!.loginUser.requestFocus()
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.ROLE_MATCH_ERROR)).show()
            false
        })

        // This assignment replaces the progressMainDBHandler built above, so messages sent to it
        // run checkIsFirst(true) before checkIsDefault.
        progressMainDBHandler = Handler(Handler.Callback { msg ->
            checkIsFirst(true)
            checkIsDefault(progressDialog, mNM)
            false
        })

        trailExpireHandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.seventrailperiod)).show()
            false
        })

        loginsuccessHandler = Handler(Handler.Callback { msg ->
            updateVersionCode(lgnDTO)
            getDeviceAllLogInLoginScreen()
            MLog.warn("Tamsin Check---" + ApplicationUtil.IS_FIRST)
            MLog.warn("Tamsin Check---" + is_first())
            updateDashboardData(contexts)
            // Preferences are written only when a university was selected.
            universityGlobal?.let { setSharedPreference(universityGlobal!!) }


            // First login syncs all data. Later logins check the service and the version before
            // opening the dashboard.
            if (is_first()) {

                printLog.d("", "login apk is isfirst-----> ")
                //*****Log file setup**************//
                // for First Time
                try {

                    // The log file is configured on first login only when data is not being wiped.
                    if (!ApplicationConstantBase.isWipeData) {

                        val talbevelLogger = TalbevelLogger()
                        //********Set file name  filePath For the Log*************//
                        talbevelLogger.setFileNameContext(
                            ApplicationUtil.getInternalStoragePath() + File.separator +
                                    ApplicationConstant.FOLDER_NAME + File.separator
                                    + ApplicationConstant.LOG_FILE_NAME, contexts
                        )

                        talbevelLogger.getMaxFileSize()

                        //******Initialize and Configure the Log*********//
                        talbevelLogger.configure()


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                syncDataForFirstLogin()


            } else {
                MLog.warn("Tamsin Check--- in --- else --- condition")
                syncPendingNotification()
                currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(contexts)


                val prefs: SharedPreferences =
                    contexts!!.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
                // If "latestapk_version" was never stored, latestVer stays 0, so any installed
                // version passes the check below.
                var latestVer: Int = 0
                if (prefs.contains("latestapk_version")) {
                    latestVer = prefs.getInt("latestapk_version", 0)
                }
                // A running service is stopped and restarted so the new start carries the
                // SYNC_STRIP_MESSANGER extra. When it was not running, it is started without that
                // extra.
                if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                    MLog.warn("Tamsin Check--- com.talbevel.app.background.BGNotificationService")
                    val service = Intent(contexts, BGNotificationService::class.java)
                    contexts!!.stopService(service)
                    val sinkerStrip = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance())
                    val statusmessenger = Messenger(sinkerStrip)
                    service.putExtra("SYNC_STRIP_MESSANGER", statusmessenger)
                    contexts!!.startService(service)
                } else {
                    MLog.warn("Tamsin Check--- com.talbevel.app.background.BGNotificationService --- else --- condition")
                    val service = Intent(contexts, BGNotificationService::class.java)
                    contexts!!.startService(service)
                }

                // A stale install blocks entry. With currentApkVersionCode 12 and stored latestVer
                // 15, is_forced is set, an alert is shown and the back stack is popped instead of
                // opening the dashboard.
                if (currentApkVersionCode >= latestVer) {
                    MLog.warn("Tamsin Check--- currentApkVersionCode >= latestVer ")


                    // These flags are set before navigating so the dashboard starts with the
                    // drawer enabled and knows it came from login.
                    ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true
                    setFromLoginFlag(true)
                    ApplicationUtil.getInstance().setDrawerEnableDisable(true)

                    sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login",
                            "Add","User logged in")


                    ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelDashBoardNavigator", null)
                } else {
                    MLog.warn("Tamsin Check--- currentApkVersionCode >= latestVer else condition")

                    is_forced = true
                    setFromLoginFlag(true)
                    ApplicationUtil.showAlertDialog(contexts, "LoginFails").show()
                    ApplicationUtil.getFragmentManager().popBackStack()

                }
            }

            // The dialog is dismissed after either branch, including after navigation or
            // back-stack pop.
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }

            false
        })


        // Unlike the other error handlers, this one leaves the progress dialog and the input
        // fields as they are.
        multiLoginHandler = Handler(Handler.Callback { msg ->
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.STRING_MULTI_LOGIN)).show()
            false
        })

        // This runs only after every handler field is assigned.
        getExternalStoragePath()

    }



}
