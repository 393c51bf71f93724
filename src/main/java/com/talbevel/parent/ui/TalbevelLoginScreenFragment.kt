/*
 * Runs a login screen fragment. A background thread loads the saved last-login name and a
 * first-login flag, and the main thread then fills the form, the theme colour and the university
 * logo. When the user submits, the typed name is resolved against the local user table and checked
 * either locally or through the web server, with blocking work kept on worker threads. Worker
 * threads report back by posting empty messages to the Handler fields built in setUpListener and
 * setHandlerListener. Those handlers update the progress dialog, the warning text, alerts and
 * navigation. Results pass between threads through lgnDTO, progressDialog and static
 * ApplicationUtil and ApplicationConstantBase values.
 */
package com.talbevel.parent.ui

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.text.Html
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity
import com.talbevel.app.animation.CustomAnimatedButton
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.background.BGNotificationService
import com.talbevel.app.bean.CentralUserDTO
import com.talbevel.app.bean.EntityIdArrDTO
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.bean.ProfessionalCourseDTO
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.bean.UniversityDetailMainDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.encryptionserver.topicContentEnryption
import com.talbevel.app.entities.UniversityEntity
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.logger.TalbevelLogger
import com.talbevel.app.manager.ActivityEventManager
import com.talbevel.app.manager.ActivityWallManager
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.sendingservices.SendCentralServerInfoService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.sync.syncmanager.UserCentralSeverAuthenticationService
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelForgotPassword
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.CountryDataUtil
import com.talbevel.app.util.SyncStripHandler
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.adapter.UniversityAdapter
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import com.talbevel.parent.viewmodel.LoginScreenViewModel
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

/**
 * Login screen that loads the university list, checks the credential fields and starts login,
 * sign-up, support and password recovery.
 *
 * Login screen fragment. Handles the login response: saving the session for a first login,
 * and the error and role-mismatch paths.
 */
class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber,
    ISyncWorkerSubscriber,Observer {

    /**
     * Built in setHandlerListener. The local-match thread in loginToUser, CheckUserLoginValidation
     * and both branches of multiLoginHandler post to it from worker threads, so the finish steps
     * (version check, logger setup, navigation) run on the main thread.
     */
    private var loginsuccessHandler: Handler? = null
    /**
     * Stays null until universityHandler message 0 builds it. LoginReceiver and update() test it
     * for null, so the university list is bound to the view only once per fragment instance.
     */
    var universityAdapter: UniversityAdapter? = null
    /**
     * Message 0 builds the university adapter from universityViewModel. Any other message value
     * puts the current layerDrawable into the logo view, which is why worker threads always set
     * layerDrawable before sending 1.
     */
    private var universityHandler: Handler? = null
    private var uiHandler: Handler? = null
    /**
     * Its callback shows the multi-login alert. A call written as multiLoginHandler(status, name)
     * resolves to the function of the same name further down, not to this Handler.
     */
    private var multiLoginHandler: Handler? = null
    /**
     * Only assigned in addAllUIHandler. databasePathCountryListSet passes whatever object this
     * field holds at that moment into createDatabaseAgain.
     */
    private var progressDBHandler: Handler? = null
    private var mNM: NotificationManager? = null
    /**
     * Posted when an exception escapes the outer try of firstLoginCheck or of the final branch of
     * loginToUser. It only closes the progress dialog and calls checklastLoginUsername.
     */
    private var errorhandler: Handler? = null
    private var imeierrorhandler: Handler? = null
    private var continueAuthenticate: Handler? = null
    /**
     * Assigned in addAllUIHandler and twice in setHandlerListener. The object handed to
     * createDatabaseAgain is the one held when databasePathCountryListSet runs, not the later
     * reassignment.
     */
    var progressMainDBHandler: Handler? = null
    var progressLicenseHandler: Handler? = null
    private var loadViewModel: Handler? = null
    private var loginErrorHandler: Handler? = null
    private var loginerrorhandler: Handler? = null
    /**
     * Set after the first createDatabaseAgain(true, ...) call. Later runs of
     * databasePathCountryListSet then find the file present and only refresh the country list
     * instead of rebuilding again.
     */
    private var isCreateDBCalled = false
    /**
     * Becomes true in loginsuccessHandler when the installed build code is below the latest build
     * stored in preferences, on the path that pops the back stack instead of opening the
     * dashboard.
     */
    private var is_forced = false
    private var loginexchandler: Handler? = null
    private var centralServerHandler: Handler? = null
    private var centralServerErrorHandler: Handler? = null
    private var roleMismatchHandler: Handler? = null
    private var trailExpireHandler: Handler? = null
    private var mToast: Toast? = null
    /**
     * Holds the server's response message. The worker thread writes it just before posting to
     * loginerrorhandler, so the value is in place before the main thread handles that message.
     */
    var errorMsg: String? = null
    /**
     * Written only by the final branch of loginToUser, from the raw status returned by the web
     * login, together with globalUserNameValue.
     */
    var globalResponse: String? = null
    var globalUserNameValue: String? = null
    internal var fragmentName = ""
    /**
     * Filled by loginToUser from the device. CheckUserLoginValidation and multiLoginHandler
     * replace an empty value with the server's device id when BUILD_CONFIG is 1 or EMAIL_LOGIN is
     * 0.
     */
    private var currentdeviceimeinumber: String? = null
    var contexts: Context? = null
    /**
     * The host activity cast in onAttach. onResume uses it to report which screen is showing.
     */
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    internal var EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$"
    private var bundles: Bundle? = null
    /**
     * Read in the startup thread from the configuration key "last_logout_username". The
     * forgot-password button splits it on "-" and passes the first part as the country value.
     */
    private var userCountryCode: String? = null
    /**
     * Null means the startup thread has not read it yet. The values "" and "0" are treated as no
     * previous user. The final branch of loginToUser compares it case-insensitively with the name
     * the server returns.
     */
    private var lastLoginUserName: String? = null
    private var lastLoginType: String? = null
    /**
     * Shared by every login path and by the sync callbacks. Handlers dismiss it and set it to
     * null, and the next path creates a new one when it finds null, otherwise it only changes the
     * message.
     */
    var progressDialog: TalbevelProgressDialog? = null
    /**
     * The dialog shown while the startup thread reads the database. loadViewModel dismisses it,
     * and onPause dismisses it without clearing the field.
     */
    private var loading: TalbevelProgressDialog? = null
    private var previousFragment: String? = null
    internal var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var toolbars: Toolbar? = null
    /**
     * Set in onCreate from whether the arguments contain "fromSignup". The startup thread then
     * overwrites it with anyUserFirstLogin(), and loadViewModel uses the final value to choose
     * which layout to show.
     */
    private var loadUniversityOrNot = false
    /**
     * Taken from column 20 of the matched local user row. The loginToUser worker thread only
     * accepts STUDENTROLE or APP_MEMBER. An empty or null value goes to roleMismatchHandler.
     */
    private var userRole: String? = ""
    lateinit var loginBinding: TalbevelCommonLoginBinding
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var loginreciever: BroadcastReceiver? = null
    /**
     * A two-layer drawable with a white ColorDrawable under the logo or placeholder. Background
     * threads build it, and universityHandler message 1 shows it, which keeps the view change on
     * the main thread.
     */
    private var layerDrawable: LayerDrawable? = null
    /**
     * Request and response object for the web login. webServer.login replaces it with the returned
     * object. The main thread sets fields on it and worker threads then read and overwrite it.
     */
    private var lgnDTO: LoginDTO? = null
    /**
     * Request object for the central user check in authenticateUser. workerSucceed replaces it
     * with the service's response.
     */
    private var centralUserDTO: UniversityDetailMainDTO? = null
    /**
     * The university picked from the list, or chosen automatically for application keys 3 and 5.
     * loginsuccessHandler saves its settings to preferences when it is set.
     */
    private var universityGlobal: UniversityDTO? = null
    private var courseArrayList: ArrayList<ArrayList<String>>? = null
    /**
     * The view model bound to the layout by loadViewModel. universityViewModel instead holds
     * whichever model last delivered a non-empty university list through update() or setAdapter().
     */
    private var loginViewModel: LoginScreenViewModel? = null
    private var universityViewModel: LoginScreenViewModel? = null

    // Falls back to a placeholder image on a white background when the image cannot be loaded
    private val requestListener = object : RequestListener<Bitmap> {
        // Called when Glide cannot load the logo. The white-backed placeholder is shown through
        // universityHandler message 1, because the listener may run off the main thread.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            try {
                val drawable = resources.getDrawable(R.drawable.no_image)
                val drawable1 = ColorDrawable(resources.getColor(R.color.white))
                layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable1, drawable))
                universityHandler!!.sendEmptyMessage(1)
            } catch (e1: Exception) {
                ApplicationUtil.loggerInfo(e1)
            }
            // Returning false lets Glide go on reporting the failure to its target as usual, so a
            // waiting future.get() in the logo threads fails and their catch logs it.
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource,
                                     isFirstResource: Boolean): Boolean {
            // Returning false leaves delivery of the bitmap to Glide. The calling thread receives
            // it from future.get() and builds the layered drawable itself.
            return false
        }
    }
    /**
     * Registered for the "com.app.databaseVaraible" action in addBroadCasts and unregistered in
     * onDestroy. It is a separate receiver from loginreciever, which onStop removes.
     */
    private val broadCast = TalbevelLoginScreenFragmentBroadCast()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fields such as lgnDTO, the
        // handlers and the dialogs survive when the activity is recreated.
        setRetainInstance(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: newInstance("name", null) stores a null "parameters" bundle, so getBundle
        // returns null and bundles falls back to the arguments themselves. In that case
        // containsKey("fromSignup") is false and previousFragment stays null.
        if (arguments != null) {
            // Throws if "fragmentname" is missing. newInstance always writes that key, so
            // arguments built by newInstance pass.
            fragmentName = arguments!!.getString("fragmentname")!!
            bundles = arguments!!.getBundle("parameters")
            if (bundles == null)
                bundles = arguments
            if (bundles != null) {
                loadUniversityOrNot =
                    bundles!!.containsKey("fromSignup")
                previousFragment =
                    if (bundles!!.containsKey("previousFragment")) {
                        bundles!!.getString("previousFragment")
                    } else {
                        null
                    }
            }
        }
        // Created here because onCreate runs before onCreateView, and setUpListener (called from
        // onCreateView) registers loginreciever through this manager with !!.
        localBroadcastManager = LocalBroadcastManager.getInstance(
            ApplicationUtil.getApplicatioContext())
        // contexts was already set in onAttach, which the framework calls before onCreate.
        initContext(
            contexts)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        // The host activity must implement the GetSelected interface. If it does not, this cast
        // throws ClassCastException at attach time.
        getSelected = contexts as TalbevelDirectionHelpImplActivity.GetSelected
        toolbars = ApplicationUtil.getInstance().toolBar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without attaching to the container. The fragment returns its
        // root view itself.
        loginBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_common_login, container, false)

        loginBinding!!.universityAutoCompleteTextView.visibility = View.GONE

        // setUpListener must run before checkLoginScreenModification. It creates loadViewModel and
        // the other handlers that the startup thread posts to, and it creates loginreciever, which
        // onStop unregisters.
        setUpListener(loginBinding!!)

        // Shows the loading dialog and starts the background read of the last login data, so the
        // form is filled only after that read finishes and loadViewModel runs.
        checkLoginScreenModification()

        return loginBinding!!.root
    }

    private fun checkLoginScreenModification() {
        try {
            // Dismisses any earlier loading dialog first. LoginReceiver can call this method
            // again, and otherwise two dialogs would be left open.
            if (loading != null) {
                loading!!.dismiss()
                loading = null
            }
            loading = TalbevelProgressDialog(contexts).show(contexts, "", ApplicationUtil.getApplicatioContext().resources
                .getString(R.string.PROGRESS_MSG))
            // Non-cancelable so the user cannot dismiss the dialog before loadViewModel builds the
            // view model and closes it.
            loading!!.setCancelable(false)
            try {
                // Uses the configured theme colour string when one is set. Color.parseColor throws
                // IllegalArgumentException for an unparsable string, and the catch below then
                // falls back to the default colour resource.
                if (ApplicationConstantBase.APPLICATION_COLOR_THEME.isNotEmpty()) {
                    loginBinding!!.mainParent.setBackgroundColor(
                        Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME))
                } else {
                    loginBinding!!.mainParent.setBackgroundColor(
                        ApplicationUtil.getApplicatioContext().resources.getColor(
                            R.color.color_talbevel))
                }
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
                loginBinding!!.mainParent.setBackgroundColor(
                    ApplicationUtil.getApplicatioContext().resources.getColor(
                        R.color.color_talbevel))
            }

        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

        // Database access runs on a new thread. Views are not touched here; the result goes back
        // to the main thread through loadViewModel.
        Thread {
            DBAdapter.getDBAdapterInstance(this@TalbevelLoginScreenFragment.contexts)
            try {
                val user = UserEntity()
                // Only reads the last login data the first time. On a re-run from LoginReceiver
                // the name loaded earlier is kept. Example: central_server_login_user "0" or ""
                // switches to login_user_value and its login type.
                if (lastLoginUserName == null) {
                    lastLoginUserName = user.getConfigurationInfo("central_server_login_user")
                    userCountryCode = user.getConfigurationInfo("last_logout_username")
                    if (lastLoginUserName != "0") {
                        if (lastLoginUserName!!.isEmpty()) {
                            lastLoginUserName = user.getConfigurationInfo("login_user_value")
                            lastLoginType = user.getConfigurationInfo("central_server_login_type")
                        }
                    } else {
                        lastLoginUserName = user.getConfigurationInfo("login_user_value")
                        lastLoginType = user.getConfigurationInfo("central_server_login_type")
                    }
                }
                // Keeps the stored password in ApplicationUtil. loadViewModel copies it into the
                // view model's password field when it prefills the form.
                ApplicationUtil.password = user.userPassword
                // Overwrites the value taken from the arguments in onCreate. loadViewModel reads
                // this result, which decides whether the main layout and saved name are shown.
                loadUniversityOrNot = user.anyUserFirstLogin()
                // If any of the reads above throws, this message is not sent, so the view model is
                // not built. The loading dialog is then left for onPause to dismiss.
                loadViewModel!!.sendEmptyMessage(0)
            } catch (s: SQLException) {
                ApplicationUtil.loggerInfo(s)
            } catch (ioe: IOException) {
                ApplicationUtil.loggerInfo(ioe)
            } catch (ex: Exception) {
                ApplicationUtil.loggerInfo(ex)
            }
        }.start()
    }


    override fun onStop() {
        super.onStop()
        try {
            // loginreciever is registered in setUpListener. Unregistering here means network-check
            // broadcasts are ignored while the fragment is stopped. A missing or already removed
            // receiver throws, which the catch logs.
            localBroadcastManager!!.unregisterReceiver(loginreciever!!)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

        // Removing both subscriptions here and in onPause means sync callbacks for the central
        // check no longer reach this fragment once it leaves the screen.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
        // Undoes the fullscreen mode set in onResume, using the same home instance.
        exitFullscreen(ApplicationUtil.homeInstance)
    }

    override fun onResume() {
        super.onResume()
        // Tells the host activity which screen is showing, with the code and flag this class
        // passes.
        getSelected!!.getSelectedFragmentName(21,false)
        setFullscreen(ApplicationUtil.homeInstance)
    }


    /**
     * Local broad cast reciever
     */
    inner class LoginReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Only the network-check action is handled. Once the university adapter exists,
            // further broadcasts do nothing, which keeps the startup read from running twice after
            // the list is loaded.
            if (action == "com.net.check.broadcast") {
                try {
                    if (universityAdapter == null) {
                        checkLoginScreenModification()
                    }
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                }

            }
        }
    }


    override fun onPause() {
        super.onPause()

        // The progress dialog is cleared so the next login path creates a fresh one instead of
        // updating a dismissed dialog.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        // The loading field is not cleared here. checkLoginScreenModification dismisses and
        // replaces it on its next run.
        if (loading != null)
            loading!!.dismiss()

        // Matches the subscriptions made in authenticateUser, so a central check that finishes
        // while paused does not call workerSucceed or workerFailed on this fragment.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
    }


    private fun setUpListener(loginUI:TalbevelCommonLoginBinding) {


         loginreciever = LoginReceiver()

        // Listens on the local broadcast manager only. Broadcasts from other apps do not reach
        // this receiver.
        localBroadcastManager!!.registerReceiver(loginreciever!!, IntentFilter("com.net.check.broadcast"))



        // Built on the main thread during onCreateView. A Handler created without an explicit
        // Looper uses the current thread's Looper, so messages sent from worker threads are
        // handled on the main thread.
        universityHandler = Handler(object : Handler.Callback {


            override fun handleMessage(msg: Message): Boolean {

                if (msg.what == 0) {
                    try {
                        // getUniversityList() is only read when update() or setAdapter() has
                        // stored a model whose list is non-empty. Index 0 below is therefore
                        // present when this runs.
                        universityAdapter = UniversityAdapter(contexts, universityViewModel!!.getUniversityList())
                        loginUI.universityAutoCompleteTextView.setAdapter(universityAdapter)
                        // For application keys 3 and 5 the first university is selected without
                        // user input: its name fills the field, focus moves to the username and
                        // its logo and settings are applied.
                        if (ApplicationUtil.checkApplicationDifferenceKey(this@TalbevelLoginScreenFragment.context) == 3 || ApplicationUtil.checkApplicationDifferenceKey(this@TalbevelLoginScreenFragment.context)== 5) {
                            if (universityViewModel!!.getUniversityList()[0] is UniversityDTO) {
                                universityGlobal = universityViewModel!!.getUniversityList()[0] as UniversityDTO
                                loginUI.universityAutoCompleteTextView.setText(universityGlobal!!.universityFullname)
                                loginUI.loginUser.requestFocus()
                                logicToDisplayInputEditTextLogin(universityGlobal)
                            }
                        }
                    } catch (ex: Exception) {
                        ApplicationUtil.loggerInfo(ex)
                    }

                } else {
                    // Message 1, and any value other than 0, shows the logo or placeholder
                    // prepared by a worker thread in layerDrawable.
                    loginUI.universityLogo.setImageDrawable(layerDrawable)
                }

                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing extra here.
                return false
            }

        })

        loginUI.loginUser.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            try {

                if (hasFocus)
                {
                    // Gaining focus on an empty username shows the hint and returns early. Losing
                    // focus, or focusing with text present, hides the warning line.
                    if (loginUI.loginUser.text!!.toString().isEmpty())
                    {
                        loginUI.warningMessage.visibility = View.VISIBLE
                        loginUI.warningMessage.text =  getString(R.string.login_username_info)
                        return@OnFocusChangeListener
                    }
                }

                loginUI.warningMessage.visibility = View.GONE
            } catch (ex:Exception ) {
                ApplicationUtil.loggerInfo(ex)
            }
        }

        loginUI.loginPasssword.onFocusChangeListener =

        View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
            {
                // Same rule as the username field, using the empty-password message as the hint.
                if (loginUI.loginPasssword.text!!.toString().isEmpty())
                {
                    loginUI.warningMessage.visibility = View.VISIBLE
                    loginUI.warningMessage.text = getString(R.string.toastTwo_mainActivity)
                    return@OnFocusChangeListener
                }
            }

            loginUI.warningMessage.visibility = View.GONE
        }

        loginUI.universityAutoCompleteTextView.addTextChangedListener((UniversityTextWatcher(this,loginUI)))

        // Runs when a suggestion is picked from the university drop-down.
        loginUI.universityAutoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->


            val currentCoutry = parent.getItemAtPosition(position)
            // Items that are not UniversityDTO are ignored, so the selection and settings change
            // only for real university entries.
            if (currentCoutry is UniversityDTO) {

                universityGlobal = currentCoutry
                loginUI.universityAutoCompleteTextView.setText(universityGlobal!!.universityFullname)
                loginUI.loginUser.requestFocus()
                logicToDisplayInputEditTextLogin(universityGlobal)
            }

        }

        loginUI.showPass.setOnClickListener(object:View.OnClickListener{
            // State of the toggle: 0 means the password is masked and 1 means it is shown. Each
            // click flips the state and swaps the icon.
            internal var button01pos:Int = 0
            override fun onClick(v: View) {

                if (button01pos == 0) {
                    // Setting the transformation method to null shows the characters as typed.
                    loginUI.loginPasssword.transformationMethod = null
                    button01pos = 1


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loginUI.showPass?.setImageDrawable(resources.getDrawable(R.drawable.login_eye))
                    } else {
                        @Suppress("DEPRECATION")
                        loginUI.showPass?.setImageDrawable(resources.getDrawable(R.drawable.login_eye))
                    }


                } else if (button01pos == 1) {
                    // A new PasswordTransformationMethod masks the text again.
                    loginUI.loginPasssword.transformationMethod = PasswordTransformationMethod()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loginUI.showPass?.setImageDrawable(resources.getDrawable(R.drawable.eye_inactive))
                    } else {
                        @Suppress("DEPRECATION")
                        loginUI.showPass?.setImageDrawable(resources.getDrawable((R.drawable.eye_inactive)))
                    }

                    button01pos = 0

                }
            }
        })

        loginUI.loginPasssword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME send action triggers login, and the listener returns true to
                // consume it. Other actions return false and keep their default behaviour.
                return if (actionId == EditorInfo.IME_ACTION_SEND) {

                    // is_first decides the flow: a first login goes straight to the server through
                    // firstLoginCheck, otherwise loginToUser tries the local user table first.
                    if (is_first)
                    {
                        firstLoginCheck()
                    }else{
                        loginToUser()
                    }

                    true
                } else {
                   false
                }
            }
        })

        loginUI.loginPasssword.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Handles a hardware Enter key press on the key-down event only, so one press
                // starts one login attempt. Returning false lets the event continue to other
                // handlers.
                if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (is_first)
                    {
                        firstLoginCheck()
                    }else{
                        loginToUser()
                    }
                }
                return false
            }
        })

        loginUI.loginInfo.setOnClickListener(object:View.OnClickListener {
            internal var button01pos: Int = 0
            override fun onClick(v: View) {
                try {
                    loginUI.warningMessage.visibility = View.VISIBLE
                    loginUI.warningMessage.text = getString(R.string.login_info_parent)
                }catch (ex:Exception)
                {
                    ApplicationUtil.loggerInfo(ex)
                }

            }
        })

        // Its callback calls authenticateUser only while the app is in the foreground, so a
        // message arriving in the background starts no central check.
        continueAuthenticate = Handler (object : Handler.Callback {
            override fun handleMessage(p0: Message): Boolean {
                if (ApplicationUtil.isAppOnForeground())
                {
                    authenticateUser()
                }


                return false
            }
        })

        // The login button follows the same first-login choice as the keyboard send action.
        loginUI.btnLogin.setOnClickListener {

            if (is_first)
            {
                firstLoginCheck()
            }else{
                loginToUser()
            }



        }


        loginUI.account.setOnClickListener(object:View.OnClickListener {
            override fun onClick(p0: View?) {

                val fragname = TalbevelSignUpParentFragment::class.java.name

                // Opens the sign-up screen with no extra parameters through the shared class
                // opener.
                ApplicationUtil.openClass(TalbevelSignUpParentFragment.newInstance(fragname, null) as TalbevelDirectionHelpImplActivity, activity as AppCompatActivity?)

            }
        })


        loginUI.loginSupport.setOnClickListener(object:View.OnClickListener {
            override fun onClick(p0: View?) {

                openSupportAlert(contexts)
            }

        })

        loginUI.forgotpassword.setOnClickListener(object:View.OnClickListener {
            override fun onClick(p0: View?) {

                val fragname = TalbevelForgotPassword::class.java.name

                // Example: "IN-abc" splits into ["IN", "abc"] and "IN" is passed on. An empty code
                // splits into [""], dropLastWhile removes it, indexing [0] then throws and the
                // catch sends an empty country value.
                val countryCode: List<String>  = userCountryCode!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }

                val countryNameSplit = countryCode.toTypedArray()


                val bundle = Bundle()
                try {
                    bundle.putString("countryValue",countryNameSplit[0].trim())
                }catch (ex:Exception)
                {
                    bundle.putString("countryValue","")
                    ApplicationUtil.loggerInfo(ex)
                }


                ApplicationUtil.openClass(TalbevelForgotPassword.newInstance(fragname,bundle) as TalbevelDirectionHelpImplActivity, activity as AppCompatActivity?)

            }

        })

        // A fresh request object for each view creation. authenticateUser reads its uname when the
        // user has already been through firstLoginCheck.
        lgnDTO = LoginDTO()



        // Called last so every UI listener is in place before the handlers are built and the
        // database path is prepared.
        setHandlerListener()


    }


    fun showAToast(message: String) {
        if (mToast != null)
            // Cancelling the previous toast first stops messages from queueing, so only the latest
            // one shows.
            mToast!!.cancel()

        mToast = Toast.makeText(contexts, message, Toast.LENGTH_SHORT)
        mToast!!.show()
    }

    // Login screen. The first-login check validates the entered username and password, shows any
    // warning, and runs the login request on a background thread, reporting the outcome through handlers.
    private fun firstLoginCheck() {
        try {
            loginBinding.warningMessage.visibility = View.GONE
            // The name is kept only if it has content after trim, which also strips control
            // characters. Otherwise it becomes "".
            val userName =
                if (loginBinding.loginUser.text != null && loginBinding.loginUser.text!!
                        .toString().trim { it <= ' ' }.isNotEmpty()
                ) loginBinding.loginUser.text!!.toString()
                else ""

            // Example: a username of three spaces becomes "" after removing spaces, so the
            // empty-name warning is shown and nothing is sent.
            if (userName.replace(" ", "").length < 1) {
                loginBinding.warningMessage.visibility = View.VISIBLE
                loginBinding.warningMessage.text = getString(R.string.toastOne_mainActivity)
                return
            }

            val password = loginBinding.loginPasssword.text!!.toString()

            if (password.replace(" ", "").length < 1) {
                loginBinding.warningMessage.visibility = View.VISIBLE
                loginBinding.warningMessage.text = getString(R.string.toastTwo_mainActivity)
                return
            }
            // A name starting with "+" only shows a warning. The login request still goes ahead
            // below.
            if (userName.trim { it <= ' ' }.startsWith("+")) {
                loginBinding.warningMessage.visibility = View.VISIBLE
                loginBinding.warningMessage.text = getString(R.string.username_login_error)
            } else {
                loginBinding.warningMessage.visibility = View.GONE
            }
            // Non-cancelable so the dialog stays until a handler or the offline branch dismisses
            // it.
            progressDialog =
                TalbevelProgressDialog(contexts).show(
                    contexts, "",
                    ApplicationUtil.getApplicatioContext().resources.getString(R.string.university_fetch)
                )
            progressDialog!!.setCancelable(false)
            // Checks connectivity here and again inside the thread, because the connection can
            // drop before the thread starts.
            if (ApplicationUtil.checkInternetConn(contexts)) {
                Thread(object : Runnable {
                    override fun run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(contexts)) {
                                MLog.warn("after delete files as its is first login")
                                lgnDTO!!.uname = loginBinding.loginUser.text!!.toString().trim { it <= ' ' }
                                lgnDTO!!.userid = ApplicationUtil.userId
                                lgnDTO!!.password = loginBinding.loginPasssword.text!!.toString()
                                // A blocking network call, which is why it runs on this worker
                                // thread. The returned object replaces lgnDTO for the later steps.
                                lgnDTO = ApplicationUtil.getInstance().webServer.login(lgnDTO, contexts)
                                // The status must equal "success" exactly. centralServerHandler
                                // then calls loginToUser on the main thread while the app is in
                                // the foreground.
                                if (lgnDTO!!.status == "success") {
                                    centralServerHandler!!.sendEmptyMessage(0)
                                } else {
                                    errorMsg = lgnDTO!!.serviceResponseMsg
                                    // Message 0 goes to the LoginErrorCallback built in
                                    // setHandlerListener, after errorMsg holds the server's
                                    // message.
                                    loginerrorhandler!!.sendEmptyMessage(0)
                                }
                            } else {
                                // The alert is shown on the main thread, so this worker thread
                                // can end.
                                Handler(Looper.getMainLooper()).post {
                                    ApplicationUtil
                                        .showAlertDialog(
                                            contexts,
                                            ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                        )
                                        .show()
                                    if (progressDialog != null) {
                                        progressDialog!!.dismiss()
                                        progressDialog = null
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApplicationUtil.loggerInfo(e)
                            // Any exception during the request ends in loginexchandler, which
                            // dismisses the dialog and shows the application error alert on the
                            // main thread.
                            loginexchandler!!.sendEmptyMessage(0)
                            printLog.d("login screen ", "error from screen.....$e")
                        }
                    }
                }).start()
            } else {
                ApplicationUtil
                    .showAlertDialog(contexts, ApplicationConstantBase.INTERNET_CONNECTION_STRING)
                    .show()
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached when the validation or dialog setup itself throws. errorhandler only closes
            // the progress dialog.
            errorhandler!!.sendEmptyMessage(0)
            ApplicationUtil.loggerInfo(e)
        }
    }

    // Handles the login form: checks the trimmed username and password, shows progress, and
    // starts the user authentication sync.
    private fun authenticateUser() {
        loginBinding!!.warningMessage.visibility = View.GONE
        try {
            // Without a connection only the settings alert is shown, and no dialog is opened.
            if (ApplicationUtil.checkInternetConn(this.contexts)) {
                if (loginBinding!!.loginUser
                        .text!!.toString().trim { it <= ' ' } !=
                    ""
                ) {
                    if (loginBinding!!.loginPasssword
                            .text!!.toString()
                            .trim { it <= ' ' } != ""
                    ) {

                        // The trimmed username must be longer than 5 characters. Example: "abcde"
                        // has 5 and gets the restriction warning, "abcdef" has 6 and is checked.
                        if (loginBinding!!.loginUser.text!!.toString().trim { it <= ' ' }.length > 5) {
                            // Reuses an open progress dialog and only changes its text, so
                            // repeated attempts do not stack dialogs.
                            if (progressDialog == null) {
                                progressDialog = TalbevelProgressDialog(this.contexts)
                                progressDialog = progressDialog!!.show(
                                    this.contexts, "",
                                    ApplicationUtil.getApplicatioContext().resources
                                        .getString(R.string.university_fetch)
                                )
                            } else {
                                progressDialog!!.setMessage(
                                    ApplicationUtil.getApplicatioContext().resources
                                        .getString(R.string.university_fetch)
                                )
                            }
                            progressDialog!!.setCancelable(false)

                            centralUserDTO = UniversityDetailMainDTO()
                            centralUserDTO!!.userDTO = CentralUserDTO()
                            centralUserDTO!!.userDTO!!.whichField = "username"

                            // Prefers the name from lgnDTO when a previous request has filled it;
                            // otherwise the trimmed text from the field is sent as the user to
                            // check.
                            if (lgnDTO != null && lgnDTO!!.uname != null && lgnDTO!!.uname!!.isNotEmpty()) {
                                centralUserDTO!!.userDTO!!.checkUser =
                                    lgnDTO!!.uname!!.trim { it <= ' ' }
                            } else {
                                centralUserDTO!!.userDTO!!.checkUser =
                                    loginBinding!!.loginUser.text!!.toString().trim { it <= ' ' }
                            }

                            //Subscribing to sync worker thread event in order to get the event fired
                            //by login service
                            SyncEventManager.getSyncEventManagerInstance()
                                .subscribeToSyncWorkerEvent(this)

                            //Subscribing to sync event
                            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(this)

                            //Instance holding sync process is created, then network input is set
                            //for making the network request
                            val mNetWorkService = SyncManager.getSyncManagerInstance()
                                .getSyncInstance(UserCentralSeverAuthenticationService::class.java)
                            // If the sync manager returns no instance, setup is skipped, but
                            // fireEventStartNetworkService is still called with the null value.
                            if (mNetWorkService != null) {
                                mNetWorkService.setContext(this.contexts)
                                mNetWorkService.setEntityDTO(centralUserDTO)
                                mNetWorkService.setInput()
                            }

                            // The subscriptions above are made before this event fires, so
                            // workerSucceed or workerFailed can receive the result of this
                            // request.
                            SyncEventManager.getSyncEventManagerInstance()
                                .fireEventStartNetworkService(mNetWorkService)
                        } else {
                            loginBinding!!.warningMessage.visibility =
                                View.VISIBLE
                            loginBinding!!.warningMessage
                                .text = getString(R.string.login_username_restrict)
                        }
                    } else {
                        loginBinding!!.warningMessage.visibility =
                            View.VISIBLE
                        loginBinding!!.warningMessage
                            .text = getString(R.string.toastTwo_mainActivity)
                    }
                } else {
                    loginBinding!!.warningMessage.visibility =
                        View.VISIBLE
                    loginBinding!!.warningMessage
                        .text = getString(R.string.username_login_error)
                }
            } else {
                ApplicationUtil.showAlertDialog(
                    this.contexts,
                    getString(R.string.settings_dialog_msg)
                ).show()
            }
        } catch (e: Exception) {
            // Any exception closes the dialog and shows the unknown-error alert, so the form is
            // usable again.
            if (progressDialog != null) {
                progressDialog!!.dismiss()
                progressDialog = null
            }

            ApplicationUtil.showAlertDialog(
                this.contexts,
                getString(R.string.unknown_error)
            ).show()
            ApplicationUtil.loggerInfo(e)
        }
    }

    /**
     * Sets up the message handlers used by the login flow.
     */
    private fun setHandlerListener() {

        // After a successful server or central check this continues with loginToUser, but only
        // while the app is in the foreground.
        centralServerHandler = Handler(Handler.Callback { msg ->
            val isForeground = ApplicationUtil.isAppOnForeground()
            if (isForeground)
                loginToUser()
            false
        })

        // Closes the progress dialog and then shows a message. workerSucceed sends 3 when the
        // central user does not exist, 2 for other failures, and 0 on exceptions and in
        // workerFailed.
        centralServerErrorHandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog?.dismiss()
                progressDialog = null
            }

            // Value 3 alone gets the "user does not exist" text. Values 0 and 2 both show the
            // general central-user error.
            if (msg.what == 0) {
                showDialog(contexts, resources.getString(R.string.central_user_error).toString(), true)
            } else if (msg.what == 3) {
                showDialog(contexts, resources.getString(R.string.central_user_notexits).toString(), true)
            } else {
                showDialog(contexts, resources.getString(R.string.central_user_error).toString(), true)
            }

            false
        })

        // Runs once the startup thread has read the last login data. It builds the view model here
        // because that needs the main thread.
        loadViewModel = Handler(Handler.Callback { msg ->

            val loginViewModels = LoginScreenViewModel(contexts, this)
            loginViewModel=loginViewModels;
            loginBinding!!.loginViewModel = loginViewModels
            // Registers this fragment as an Observer of the model, so its notifications reach
            // update() and can deliver the university list.
            setupObserver(loginViewModels)
            loading?.let { loading!!.dismiss() }
            // When the flag is false the main form is shown directly. Application key 4 uses the
            // kids background image instead of a colour.
            if (!loadUniversityOrNot) {
                loginBinding!!.universityAutoCompleteTextView.visibility = View.GONE
                loginBinding!!.mainLay.visibility = View.VISIBLE
                loginBinding!!.universityLogo.visibility = View.VISIBLE
                try {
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
                // Example: a stored name "xyz-john" contains "-", so part [1] "john" is put into
                // the field and the model. A name without "-" is used as it is.
                if (lastLoginUserName != null && lastLoginUserName != "0") {
                    if (lastLoginUserName!!.contains("-")) {
                        val nameParts = lastLoginUserName!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        loginBinding!!.loginUser.setText(nameParts[1])
                        loginViewModel!!.userName = ObservableField(loginBinding!!.loginUser.text!!.toString())
                    } else {
                        loginViewModel!!.userName = ObservableField(lastLoginUserName)
                        loginBinding!!.loginUser.setText(lastLoginUserName)
                    }

                    // Both branches copy ApplicationUtil.password into the model's password field.
                    if (ApplicationUtil.password != null && ApplicationUtil.password.isEmpty()) {
                        loginViewModel!!.pasword = ObservableField(ApplicationUtil.password)


                    } else loginViewModel!!.pasword = ObservableField(ApplicationUtil.password)
                    loginBinding!!.loginUser.isFocusable = true
                    // Clears focus after filling the name so the username focus listener does not
                    // show its hint over the prefilled form.
                    loginBinding!!.loginUser.clearFocus()
                    try {
                        if (ApplicationUtil.checkWidgetLogoPath().exists()) {
                            // Uses the local widget logo only if the file is at least 1024 bytes.
                            // Example: 1023 / 1024 is 0 in integer division, so a 1023-byte file
                            // falls back to getUniversityLogo.
                            if (ApplicationUtil.checkWidgetLogoPath().length() / 1024 > 0) {
                                val file: File = ApplicationUtil.checkWidgetLogoPath()
                                val myBitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                val logo: BitmapDrawable = BitmapDrawable(resources, myBitmap)
                                val drawable1: ColorDrawable = ColorDrawable(resources.getColor(R.color.white))
                                layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable1, logo))
                                // The file is decoded on the main thread here, and message 1 then
                                // shows the white-backed logo.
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
                // When the flag is true the drop-down stays hidden. The form is shown only when
                // online; offline only the connection alert appears.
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

        // Replaced later in this method. The object held at the call of databasePathCountryListSet
        // below is the one passed to createDatabaseAgain.
        progressMainDBHandler = Handler(Handler.Callback { msg ->
            checkIsDefault(progressDialog, mNM)
            false
        })

        // Runs before the database path is set up, using the same context the rest of the screen
        // uses.
        reinitializeData(contexts)
        // Sets the database path, creates the database if needed and fetches the notification
        // manager into mNM. Handlers read mNM when their messages are handled, which happens after
        // this method has returned.
        databasePathCountryListSet()

        // Shown when a license check fails. It clears the typed password so the next attempt
        // starts empty.
        progressLicenseHandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            showLicenseFaildialog()
            loginBinding!!.loginPasssword.setText("")
            false
        })


        loginexchandler = Handler(Handler.Callback { msg ->
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }
            // checklastLoginUsername is empty in this class, so here the call has no effect.
            checklastLoginUsername()
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.APPLICATION_ERROR)).show()
            false
        })

        // Used when the local match fails and there is no connection. It clears the password and
        // puts focus back for another try.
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

        // Receives 0 for server errors and exceptions, 1 for a failed CheckUserLoginValidation, 3
        // after replacedb, and 4 when the returned name differs from the last logged-in user.
        loginerrorhandler = Handler(LoginErrorCallback(this))

        // Posted when the device id check in CheckUserLoginValidation fails. It re-enables the
        // username field and clears the password before showing the alert.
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

        // Posted for a role other than the accepted ones, from both the local path and the server
        // paths.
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

        // This replaces the handler set above in this method. Messages sent through the field from
        // now on run checkIsFirst(true) before checkIsDefault.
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

        // Finishes a successful login on the main thread. Every worker path that succeeds ends
        // here.
        loginsuccessHandler = Handler(Handler.Callback { msg ->
            updateVersionCode(lgnDTO)
            getDeviceAllLogInLoginScreen()
            MLog.warn("Tamsin Check---" + ApplicationUtil.IS_FIRST)
            MLog.warn("Tamsin Check---" + is_first)
            updateDashboardData(contexts)
            // The user's sync fetches the members' site info again, as a manual sync does; the
            // flag set by the last user's sync would make it run as that user's last member.
            ApplicationConstant.MEMBER_SITE_INFO_COMPLETE = false
            // Saves the chosen university's server and theme settings only when one was selected
            // or auto-picked. Logins without a selection keep the stored values.
            universityGlobal?.let { setSharedPreference(universityGlobal!!) }


            // First login sets up the log file and runs the first-login sync and navigation. Other
            // logins restart background services and check the installed version.
            if (is_first) {

                printLog.d("", "login apk is isfirst-----> ")
                //*****Log file setup**************//
                // for First Time
                try {

                    // The logger is configured only when the wipe-data flag is off. Exceptions are
                    // printed and the first-login sync still runs.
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
                // Starts the pending-notification sync on its own thread, so this handler does not
                // block on it.
                syncPendingNotification()
                currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(contexts)


                val prefs: SharedPreferences =
                    contexts!!.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
                var latestVer: Int = 0
                // latestVer stays 0 when no latest build has been stored, so any installed version
                // passes the check below.
                if (prefs.contains("latestapk_version")) {
                    latestVer = prefs.getInt("latestapk_version", 0)
                }
                // If the notification service is already running it is stopped and restarted with
                // a Messenger for the sync status handler. Otherwise it is started without that
                // extra.
                if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                    MLog.warn("Tamsin Check--- com.talbevel.app.background.BGNotificationService")
                    val service = Intent(contexts, BGNotificationService::class.java)
                    contexts!!.stopService(service)
                    val syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance())
                    val statusmessenger = Messenger(syncStripHandler)
                    service.putExtra("SYNC_STRIP_MESSANGER", statusmessenger)
                    contexts!!.startService(service)
                } else {
                    MLog.warn("Tamsin Check--- com.talbevel.app.background.BGNotificationService --- else --- condition")
                    val service = Intent(contexts, BGNotificationService::class.java)
                    contexts!!.startService(service)
                }

                // Example: installed code 45 with stored latest 47 takes the else branch, which
                // sets is_forced, shows the failure alert and pops the back stack. Code 47 or
                // higher opens the dashboard.
                if (currentApkVersionCode >= latestVer) {
                    MLog.warn("Tamsin Check--- currentApkVersionCode >= latestVer ")


                    // These flags mark the login as done before navigation, so the dashboard opens
                    // with the drawer enabled.
                    ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true
                    FromLoginFlag = true
                    ApplicationUtil.getInstance().setDrawerEnableDisable(true)

                    sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login",
                            "Add","User logged in")


                    ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelDashBoardNavigator", null)
                } else {
                    MLog.warn("Tamsin Check--- currentApkVersionCode >= latestVer else condition")

                    is_forced = true
                    FromLoginFlag = true
                    ApplicationUtil.showAlertDialog(contexts, "LoginFails").show()
                    ApplicationUtil.getFragmentManager().popBackStack()

                }
            }

            // Dismissed after navigation so the dialog covers the whole transition.
            progressDialog?.let {
                progressDialog!!.dismiss()
                progressDialog = null
            }

            false
        })


        multiLoginHandler = Handler(Handler.Callback { msg ->
            ApplicationUtil.showAlertDialog(contexts, getString(R.string.STRING_MULTI_LOGIN)).show()
            false
        })

        // The value is read and discarded; any effect comes from its getter.
        externalStoragePath

    }

    private fun logicToDisplayInputEditTextLogin(university: UniversityDTO?) {
        try {
            // setting the margin for the edit text login
            var params = loginBinding!!.autoCompleteLayout.getLayoutParams() as FrameLayout.LayoutParams
            // setMargins takes pixels, so the top gap of 30 is pixels, not density-independent
            // units.
            params.setMargins(0, 30, 0, 0)
            loginBinding!!.autoCompleteLayout.setLayoutParams(params)
            loginBinding!!.universityLogo.setVisibility(View.VISIBLE)
            loginBinding!!.mainLay.setVisibility(View.VISIBLE)
            // Forgot password is hidden during a first login and shown otherwise.
            if (is_first) {
                loginBinding!!.forgotpassword.setVisibility(View.GONE)
            } else {
                loginBinding!!.forgotpassword.setVisibility(View.VISIBLE)
            }
            try {
                // Glide's future.get() blocks and must not run on the main thread, so the logo is
                // fetched on this new thread.
                val thread = Thread(Runnable {
                    try {
                        // With both the short name and the widget file name present, the logo path
                        // is built from them. Otherwise the placeholder is used at once.
                        if (university!!.universityShortname != null && university.uni_widget != null) {
                            val future = Glide.with(contexts!!).asBitmap().load("https://central.lms.example/device//" +
                                    university.universityShortname + "/" + university.uni_widget)
                                    .listener(requestListener).submit()
                            // Waits for the download. On failure get() throws, the catch logs it
                            // and requestListener has already queued the placeholder.
                            val bitmap = future.get()
                            val backgroundBitmap = BitmapDrawable(resources, bitmap)
                            // white layer under the university logo
                            val background = ColorDrawable(resources.getColor(R.color.white))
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
            // These global settings are set immediately on the calling thread, before the logo
            // thread finishes, so the server address changes as soon as a university is picked.
            ApplicationConstantBase.SERVICE_URL = university!!.universityBaseurl
            ApplicationConstantBase.TO_EMAIL_ID = university.universitySupportEmail
            ApplicationConstantBase.SUBMISSION_MODE = university.mod_submission_type

            // Key 4 keeps the kids background. Otherwise the university's main colour is parsed,
            // and a bad colour string throws into the outer catch after the settings above are
            // already set.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                loginBinding!!.mainParent.setBackgroundResource(R.drawable.kids_main_background)
            else
                loginBinding!!.mainParent.setBackgroundColor(Color.parseColor(university.universityColors.universityColors.maincolor))

        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }


    private fun setSharedPreference(universityDTO: UniversityDTO) {
        // Writes the university settings to their own preference file, separate from the login
        // preferences.
        val sharedPreferences = contexts!!.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("server_url", universityDTO.universityBaseurl)
        editor.putString("support_email", universityDTO.universitySupportEmail)
        editor.putString("theme_color", universityDTO.universityColors.universityColors.maincolor)
        editor.putString("submissionMode", universityDTO.mod_submission_type)
        // apply() writes to disk asynchronously, while the in-memory preferences are updated at
        // once.
        editor.apply()

        MLog.warn("university url" + universityDTO.universityBaseurl)
        // The HTTPS flag is set by a case-insensitive search for "https" anywhere in the base
        // address, not only at the start.
        if (ApplicationUtil.containsIgnoreCase(universityDTO.universityBaseurl, "https")) {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = true
        } else {
            ApplicationConstantBase.SITE_URL_IS_HTTPS = false
        }

    }

    fun setupObserver(observable: Observable?) {
        // Throws if given null. Registration makes update() receive the model's notifyObservers
        // calls.
        observable!!.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Removes the receiver registered in addBroadCasts. If it was never registered the
            // call throws and the catch logs it.
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }

    override fun workerSucceed(iWorkerService: ISyncWorkerService) {

        // Only reacts to the central check-user worker while in the foreground. Other workers'
        // results, or results that arrive while backgrounded, are ignored and the subscriptions
        // stay in place.
        if (iWorkerService.workerServiceName == "https://central.lms.example/check_central_user.php" && ApplicationUtil.isAppOnForeground()) {
            // The cast assumes the matched worker is the central authentication service and that
            // it returns a UniversityDetailMainDTO.
            centralUserDTO = (iWorkerService as UserCentralSeverAuthenticationService).serviceResponse as UniversityDetailMainDTO
            try {
                if (progressDialog == null) {
                    progressDialog = TalbevelProgressDialog(contexts).show(contexts, "", ApplicationUtil.getApplicatioContext().resources.getString(R.string.university_fetch))
                } else {
                    progressDialog!!.setMessage(ApplicationUtil.getApplicatioContext().resources.getString(R.string.university_fetch))
                }

                // The trimmed status must equal "success" to continue to loginToUser. Otherwise
                // the user's status of 3 selects the not-exists message.
                if (centralUserDTO!!.status.trim { it <= ' ' } == "success") {
                    centralServerHandler!!.sendEmptyMessage(0)
                } else if (centralUserDTO!!.userDTO.status == 3) {
                    centralServerErrorHandler!!.sendEmptyMessage(3)
                } else {
                    centralServerErrorHandler!!.sendEmptyMessage(2)
                }

                // Unsubscribes after one result, so a single request produces a single handling.
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
            } catch (e: Exception) {
                MLog.warn("central service with exception $e")
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
                // Any failure while reading the response shows the general central error.
                centralServerErrorHandler!!.sendEmptyMessage(0)
            }

        }
    }

    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        if (iWorkerService.workerServiceName == "https://central.lms.example/check_central_user.php") {
            if (ApplicationUtil.isAppOnForeground()) {
                // Both subscriptions are dropped before the error is posted, matching
                // workerSucceed.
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
        // Only the first delivery counts: once universityAdapter exists, later notifications from
        // the model are ignored.
        if (observable is LoginScreenViewModel && universityAdapter == null) {
            universityViewModel = observable
            // An empty or null list posts nothing, so the drop-down stays without an adapter until
            // a non-empty list arrives.
            if (universityViewModel!!.getUniversityList() != null && universityViewModel!!.getUniversityList().size > 0) {
                universityHandler!!.sendEmptyMessage(0)
            }
        }
    }

    fun setAdapter(loginScreenViewModel: LoginScreenViewModel?) {
        // Entry point for code outside the Observer path. Throws if given a null model, and an
        // empty list is ignored.
        if (loginScreenViewModel!!.getUniversityList() != null && loginScreenViewModel.getUniversityList().size > 0) {
            universityViewModel = loginScreenViewModel
            universityHandler!!.sendEmptyMessage(0)
        }
    }

    /**
     * Method to check Login is valid
     */
    @SuppressLint("HandlerLeak")
    override fun loginToUser() {
        try {
            // Cancels the notification with this id before logging in, if the notification manager
            // instance exists.
            if (ApplicationUtil.getInstance().notificationUpdateInstance != null) {
                ApplicationUtil.getInstance().notificationUpdateInstance
                    .cancel(121212134)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApplicationUtil.loggerInfo(e)
        }
        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false
        // An offline state only runs checkInternet here. The lookups below still run against the
        // local database.
        if (!ApplicationUtil.checkInternetConn(contexts)) checkInternet(contexts)
        var userNameVal = ""
        loginBinding!!.warningMessage.visibility = View.GONE
        if (loginBinding!!.loginUser!!.text != null) if (loginBinding!!.loginUser
                .text!!.toString().trim { it <= ' ' }.isNotEmpty()
        ) userNameVal = loginBinding!!.loginUser.text!!.toString()
        // Same checks as firstLoginCheck: an empty name or password shows the matching warning and
        // stops. A leading "+" only warns.
        if (userNameVal.replace(" ", "").length < 1) {
            loginBinding!!.warningMessage.visibility = View.VISIBLE
            loginBinding!!.warningMessage.text =
                getString(R.string.toastOne_mainActivity)
            return
        }
        if (loginBinding!!.loginPasssword.text!!.toString().replace(" ", "").length < 1) {
            loginBinding!!.warningMessage.visibility = View.VISIBLE
            loginBinding!!.warningMessage.text =
                getString(R.string.toastTwo_mainActivity)
            return
        }

        if (userNameVal.trim { it <= ' ' }.startsWith("+")) {
            loginBinding!!.warningMessage.visibility = View.VISIBLE
            loginBinding!!.warningMessage.text =
                getString(R.string.username_login_error)
        } else {
            loginBinding!!.warningMessage.visibility = View.GONE
        }

        /*
         * Method to pull username from db if is entered as enrolment number
         */
        try {
            // Resolves the typed name to the stored form. Single quotes are doubled so they stay
            // inside the SQL string literal.
            val username = ApplicationUtil.getInstance().uploadListFromDB(
                "user", arrayOf(
                    "user_name"
                ),
                "(user_name LIKE '%" + userNameVal.replace("'", "''") + "%')",
                contexts
            )
            if (username != null && username.size > 0) {
                val uname = username[0][0]
                // Example: the stored name "abc-john" with typed "john" becomes "abc-john". Typed
                // "jo" also matches the LIKE, but "john" is not "jo", so the wrong-username toast
                // shows and login stops.
                val splitUname = uname.split("-")
                // A stored name without "-" makes index [1] throw. The catch below logs it and the
                // typed name is kept.
                if (splitUname[1] != null && userNameVal == splitUname[1]) {
                    userNameVal = uname
                } else {
                    Toast.makeText(
                        contexts, activity!!.resources.getString(R.string.WRONG_USERNAME_MESSAGE),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            } else {
                // With no matching user name, the typed text is tried as an enrolment number and
                // replaced by that user's id.
                val username_setting = ApplicationUtil.getInstance().uploadListFromDB(
                    "user_setting",
                    arrayOf(
                        "user_id"
                    ),
                    "(enrollment_number LIKE '%" + userNameVal.replace("'", "''") + "%')",
                    contexts
                )
                if (username_setting != null && username_setting.size > 0) {
                    val uname = username_setting[0][0]
                    userNameVal = uname
                } else {
                    val studentEmail = ApplicationUtil.getInstance().uploadListFromDB(
                        "user",
                        arrayOf("user_server_id"),
                        "(email = '%" + userNameVal.replace("'", "''") + "%')",
                        contexts
                    )
                    if (studentEmail != null && studentEmail.size > 0) {
                        val uname = studentEmail[0][0]
                        userNameVal = uname
                    }
                }
            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
        // Read before any branch, so the server paths can compare it with the device ids the
        // server returns.
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(contexts)
        printLog.d(
            "login screen ", "current imei number===" + currentdeviceimeinumber
                    + " userNameVal is--> " + userNameVal
        )
        var mpassword = ""
        try {
            // The typed password is ciphered so it can be compared with the ciphered value in the
            // user table. If ciphering throws, "" is used and the match fails.
            mpassword =
                topicContentEnryption.cipher(loginBinding!!.loginPasssword.text!!.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            ApplicationUtil.loggerInfo(e)
            mpassword = ""
        }

        val editor =
            contexts!!.getSharedPreferences(
                ApplicationConstantBase.LOGIN_SHARED_PREF,
                Context.MODE_PRIVATE
            ).edit()
        //getting all user data from user table using username and ciphered password
        val userArr = ApplicationUtil.getInstance().uploadListFromDB(
            "user",
            null,
            "(password ='" + mpassword + "'and (user_name='" + userNameVal.replace("'", "''") + "' or email='" + userNameVal.replace("'", "''") + "' COLLATE NOCASE or user_server_id = '" + userNameVal.replace("'", "''") + "'))",
            contexts
        )
        var databasePassword: String? = ""
        var dbUserName = ""
        // Column order used below: 1 user id, 2 first name, 3 last name, 4 user name, 5 stored
        // password and 20 role. With several rows the last one wins.
        if (userArr != null && userArr.size > 0) {
            for (i in userArr.indices) {
                val userDetails = userArr[i]
                ApplicationUtil.userId = userDetails[1]
                ApplicationUtil.fname = userDetails[2]
                ApplicationUtil.lname = userDetails[3]
                ApplicationUtil.userName = userDetails[4]
                ApplicationUtil.password = userDetails[5]
                ApplicationUtil.accessToken = userDetails[1]
                // Each apply() writes the edits accumulated so far on this one editor
                // asynchronously. The commit() at the end of the loop writes synchronously.
                editor.putString(
                    ApplicationConstantBase.LOGIN_TOKEN,
                    ApplicationUtil.accessToken
                ).apply()
                editor.putString(
                    ApplicationConstantBase.LOGIN_USERID,
                    ApplicationUtil.userId
                ).apply()
                editor.putString(
                    ApplicationConstantBase.LOGIN_FIRSTNAME,
                    ApplicationUtil.fname
                ).apply()
                editor.putString(
                    ApplicationConstantBase.LOGIN_LASTNAME,
                    ApplicationUtil.lname
                ).apply()
                editor.putString(
                    ApplicationConstantBase.LOGIN_USERNAME,
                    ApplicationUtil.userName
                ).apply()
                editor.putString(
                    ApplicationConstantBase.LOGIN_PASSWORD,
                    ApplicationUtil.password
                ).apply()
                databasePassword = userDetails[5]
                dbUserName = userDetails[4]
                userRole = userDetails[20]

                editor.commit()
            }
        } else {
            printLog.d(
                "login screen ",
                "check if user has changed the password---> $userNameVal"
            )
            // No match with this password: the user is looked up by name or email alone, which
            // finds users whose password differs from the stored one.
            val userArr1 = ApplicationUtil.getInstance().uploadListFromDB(
                "user",
                null,
                "user_name='" + userNameVal.replace("'", "''") + "' or email='" + userNameVal.replace("'", "''") + "' COLLATE NOCASE",
                contexts
            )
            if (userArr1 != null && userArr1.size > 0) {
                for (i in userArr1.indices) {
                    val userDetails = userArr1[i]
                    ApplicationUtil.userId = userDetails[1]
                    ApplicationUtil.fname = userDetails[2]
                    ApplicationUtil.lname = userDetails[3]
                    ApplicationUtil.userName = userDetails[4]
                    ApplicationUtil.password = userDetails[5]
                    editor.putString(
                        ApplicationConstantBase.LOGIN_USERID,
                        ApplicationUtil.userId
                    ).apply()
                    editor.putString(
                        ApplicationConstantBase.LOGIN_FIRSTNAME,
                        ApplicationUtil.fname
                    ).apply()
                    editor.putString(
                        ApplicationConstantBase.LOGIN_LASTNAME,
                        ApplicationUtil.lname
                    ).apply()
                    editor.putString(
                        ApplicationConstantBase.LOGIN_USERNAME,
                        ApplicationUtil.userName
                    ).apply()
                    editor.putString(
                        ApplicationConstantBase.LOGIN_PASSWORD,
                        ApplicationUtil.password
                    ).apply()
                    databasePassword = userDetails[5]
                    dbUserName = userDetails[4]
                    userRole = userDetails[20]
                }
                // Called once after copying the rows.
                checkIsFirst(false)
            }
        }
        printLog.d(
            "login screen ",
            "login user id is---> " + ApplicationUtil.userId + " ApplicationUtil.userName is--> " + ApplicationUtil.userName
        )
        try {
            // The license-fail marker is kept as it is, since it was never ciphered. Any other
            // non-empty value is deciphered, and a decipher failure turns it into "".
            if (databasePassword != "#talbeVel@LicenseFail!6t3u") {
                if (databasePassword != null && databasePassword != "") {
                    databasePassword = topicContentEnryption.decipher(databasePassword)
                } else {
                    printLog.d(
                        "login ", "dbPassword is-->  " + databasePassword
                                + " databasePassword is--> "
                    )
                    databasePassword = ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            databasePassword = ""
        }
        // Example: not a first login, no stored password, and a database user name such as "ab"
        // longer than 1 character shows the login warning toast.
        if (databasePassword!!.length < 1 && !is_first) {
            if (dbUserName.trim { it <= ' ' }.length > 1) Toast.makeText(
                contexts,
                activity!!.resources.getString(R.string.loginwarning),
                Toast.LENGTH_SHORT
            ).show()
        }
        if (databasePassword.length < 1) {
            if (dbUserName.trim { it <= ' ' }.length > 1) {
            }
        }
        // Each marker value shows its own alert here before the branches below handle the login.
        if (databasePassword == "#talbeVel@changed!6t3u") ApplicationUtil.showAlertDialog(
            contexts,
            activity!!.resources.getString(R.string.imeiwarning)
        ).show()
        if (databasePassword == "#talbeVel@LicenseFail!6t3u") ApplicationUtil.showAlertDialog(
            contexts,
            activity!!.resources.getString(R.string.licensewarning)
        ).show()
        printLog.d(
            "login screen ",
            "login is_first is--> ${is_first} dbUsername is--> ${dbUserName}"
        )
        // Normal local login: not first, a real stored password and neither marker. The checks run
        // on a worker thread.
        if (!is_first && databasePassword.length > 0 && databasePassword != "#talbeVel@changed!6t3u" && databasePassword != "#talbeVel@LicenseFail!6t3u") {
            if (progressDialog == null) {
                progressDialog = TalbevelProgressDialog(contexts).show(
                    contexts,
                    "",
                    ApplicationUtil.getApplicatioContext().resources.getString(R.string.PROGRESS_MSG)
                )
            } else {
                progressDialog!!.setMessage(getString(R.string.PROGRESS_MSG))
            }
            progressDialog!!.setCancelable(false)
            val finalUserNameVal = userNameVal
            val t = object : Thread("Thread1") {
                override fun run() {
                    if (userRole != null) {
                        // Only STUDENTROLE or APP_MEMBER may continue. Anything else, or a null
                        // role, is reported through roleMismatchHandler.
                        if (userRole != "" && (userRole == ApplicationConstant.STUDENTROLE || userRole == ApplicationConstant.APP_MEMBER)) {
                            //role matched fot this login
                            val shref = contexts!!.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                            val editor = shref.edit()
                            printLog.d("login screen ", "inside match device imei")
                            //getting data from user table using username and password
                            var mpassword = ""
                            try {
                                mpassword = topicContentEnryption.cipher(loginBinding!!.loginPasssword.text!!.toString())
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                                ApplicationUtil.loggerInfo(e1)
                            }
                            // Checks the typed password again against the user table. A row found
                            // means the local password matched.
                            val userArray = ApplicationUtil.getInstance()
                                .uploadListFromDB("user", null, "(password='" + mpassword + "'and (user_name='" + finalUserNameVal.replace("'", "''") + "' or email='" + finalUserNameVal.replace("'", "''") + "' COLLATE NOCASE or user_server_id ='" + finalUserNameVal.replace("'", "''") + "'))", contexts)
                            if (userArray != null && userArray.size > 0) {
                                for (i in userArray.indices) {
                                    val userDetails = userArray[i]
                                    ApplicationUtil.userId = userDetails[1]
                                    ApplicationUtil.fname = userDetails[2]
                                    ApplicationUtil.lname = userDetails[3]
                                    ApplicationUtil.userName = userDetails[4]
                                    editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply()
                                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply()
                                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply()
                                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply()
                                    // Marks the agreement and email steps as done in the login
                                    // preferences for this user.
                                    editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply()
                                    editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply()
                                    val genratedPsw: String = userDetails[5]
                                    try {
                                        // The stored password is deciphered into
                                        // ApplicationUtil.password and preferences. A failure
                                        // leaves the earlier value in place.
                                        ApplicationUtil.password = topicContentEnryption.decipher(genratedPsw)
                                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply()
                                    } catch (e1: Exception) {
                                        e1.printStackTrace()
                                        ApplicationUtil.loggerInfo(e1)
                                    }

                                    printLog.d(
                                        "login screen ",
                                        "first login [pasword is decrpted here"
                                    )
                                }
                                val userSettingEntity = UserEntity()
                                try {
                                    // geetting access token from userSetting
                                    // table

                                    ApplicationUtil.accessToken = userSettingEntity
                                        .getUserSettings(
                                            "token",
                                            ApplicationUtil.userId
                                        )
                                    // The access token is read from the user settings table for
                                    // this user id and saved to preferences.
                                    editor.putString(
                                        ApplicationConstantBase.LOGIN_TOKEN,
                                        ApplicationUtil.accessToken
                                    ).apply()
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    ApplicationUtil.loggerInfo(e1)
                                }
                                // Runs before the token check, so shared data is refreshed even
                                // when no token is found.
                                reinitializeData(contexts)
                                // Continues only with a non-blank token. With no token nothing
                                // more is posted from this thread.
                                if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken
                                        .trim { it <= ' ' }
                                        .length > 0
                                ) {
                                    try {

                                        ApplicationUtil.ANALYTIC_DATA = userSettingEntity
                                            .getUserSettings("get_analytic", ApplicationUtil.userId)

                                    } catch (e1: Exception) {
                                        e1.printStackTrace()
                                        ApplicationUtil.loggerInfo(e1)
                                    }
                                    val inputMode: InputMethodManager =
                                        contexts!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputMode.hideSoftInputFromWindow(loginBinding!!.loginUser.windowToken, 0)
                                    try {
                                        val ce = UserEntity()
                                        val cv = ContentValues()
                                        cv.put("value", loginBinding!!.loginUser.text!!.toString())
                                        // Remembers the typed name as the last central login user.
                                        // The startup thread reads it back next time to prefill
                                        // the form.
                                        ce.updateConfigurationDataInDB(cv, "central_server_login_user")
                                    } catch (e: Exception) {
                                        ApplicationUtil.loggerInfo(e)
                                    }
                                    // The success handler is only posted while the app is in the
                                    // foreground.
                                    if (ApplicationUtil.isAppOnForeground()) {
                                        loginsuccessHandler!!.sendEmptyMessage(0)
                                    }
                                }
                            } else {
                                // here user table credentials
                                // verification with central server.
                                if (ApplicationUtil.checkInternetConn(contexts)) {
                                    // Local password did not match: lgnDTO is filled and checked
                                    // with the server on this same thread. centralServerLoginType
                                    // is set to "1" for this path.
                                    lgnDTO!!.uname = finalUserNameVal.trim { it <= ' ' }
                                    lgnDTO!!.setUserid(ApplicationUtil.userId)
                                    lgnDTO!!.password = loginBinding!!.loginPasssword.text!!.toString()
                                    lgnDTO!!.centralServerLoginType = "1"
                                    CheckUserLoginValidation(finalUserNameVal.trim { it <= ' ' })
                                } else {
                                    printLog.d("login screen ", "worng credentials--------->")
                                    // With no connection there is no server check, so the login
                                    // error alert is shown.
                                    loginErrorHandler!!.sendEmptyMessage(0)
                                }
                            }
                        } else {
                            roleMismatchHandler!!.sendEmptyMessage(0)
                            printLog.d("login screen ", "role mismatch fot this login")
                        }
                    } else {
                        roleMismatchHandler!!.sendEmptyMessage(0)
                        printLog.d("login screen ", "role mismatch fot this login")
                    }
                }
            }
            t.start()
        } else if (databasePassword.length > 0 && databasePassword == "#talbeVel@LicenseFail!6t3u" && !is_first) {
            // License-fail marker path: the progress dialog is shown and the login details are
            // prepared for the central info service.
            if (progressDialog == null) {
                progressDialog = TalbevelProgressDialog(contexts).show(
                    contexts,
                    "",
                    ApplicationUtil.getApplicatioContext().resources.getString(R.string.PROGRESS_MSG)
                )
            } else {
                progressDialog!!.setMessage(getString(R.string.PROGRESS_MSG))
            }
            progressDialog!!.setCancelable(false)
            try {
                lgnDTO!!.uname = userNameVal.trim { it <= ' ' }
                lgnDTO!!.setUserid(ApplicationUtil.userId)
                lgnDTO!!.password = loginBinding!!.loginPasssword.text!!.toString()
                val thread: Thread = object : Thread() {
                    override fun run() {
                        try {
                            /*
                             * check internet
                             * connectivity
                             */
                            if (ApplicationUtil.checkInternetConn(contexts)) {
                                // Sends central info through the sync manager with isFromLogin set
                                // and moduleType "central". A null service skips setup, but the
                                // start event is still fired.
                                val syncInst: INetworkService? =
                                    SyncManager.getSyncManagerInstance()
                                        .getSyncInstance(SendCentralServerInfoService::class.java)
                                if (syncInst != null) {
                                    val entityDTO = EntityIdArrDTO()
                                    entityDTO.isFromLogin = true
                                    syncInst.entityDTO = entityDTO
                                    syncInst.moduleType = "central"
                                    syncInst.context = contexts
                                    syncInst.setInput()
                                }
                                SyncEventManager
                                    .getSyncEventManagerInstance()
                                    .fireEventStartNetworkService(syncInst)
                            } else {
                                // Views may only change on the main thread, so the alert and
                                // dismissal are posted to the main Looper.
                                Handler(Looper.getMainLooper()).post {
                                    ApplicationUtil.showAlertDialog(
                                        contexts,
                                        ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                    ).show()
                                    if (progressDialog != null) {
                                        progressDialog!!.dismiss()
                                        progressDialog = null
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApplicationUtil.loggerInfo(e)
                            loginexchandler!!.sendEmptyMessage(0)
                            printLog.d("login screen ", "error from screen.....$e")
                        }
                    }
                }
                thread.start()
            } catch (e: Exception) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
                loginexchandler!!.sendEmptyMessage(0)
                printLog.d("login screen ", "error from screen.....$e")
            }
        } else if (databasePassword.length > 1 && databasePassword == "#talbeVel@changed!6t3u" && !is_first && dbUserName.trim { it <= ' ' }.length > 1) {
            // Changed-device marker path: the server validates the credentials on a worker thread.
            printLog.d("login screen ", "use device imei is changed")
            if (progressDialog == null) {
                progressDialog = TalbevelProgressDialog(contexts).show(
                    contexts,
                    "",
                    ApplicationUtil.getApplicatioContext().resources.getString(R.string.PROGRESS_MSG)
                )
            } else {
                progressDialog!!.setMessage(getString(R.string.PROGRESS_MSG))
            }
            progressDialog!!.setCancelable(false)
            try {
                lgnDTO!!.uname = userNameVal.trim { it <= ' ' }
                lgnDTO!!.setUserid(ApplicationUtil.userId)
                lgnDTO!!.password = loginBinding!!.loginPasssword.text!!.toString()
                val finalUserNameVal1 = userNameVal
                val thread: Thread = object : Thread() {
                    override fun run() {
                        try {
                            /*
                             * check internet
                             * connectivity
                             */
                            if (ApplicationUtil.checkInternetConn(contexts)) {
                                // CheckUserLoginValidation blocks on the network, so it runs
                                // inside this thread.
                                CheckUserLoginValidation(finalUserNameVal1.trim { it <= ' ' })
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    ApplicationUtil.showAlertDialog(
                                        contexts,
                                        ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                    ).show()
                                    if (progressDialog != null) {
                                        progressDialog!!.dismiss()
                                        progressDialog = null
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApplicationUtil.loggerInfo(e)
                            loginexchandler!!.sendEmptyMessage(0)
                            printLog.d("login screen ", "error from screen.....$e")
                        }
                    }
                }
                thread.start()
            } catch (e: Exception) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
                loginexchandler!!.sendEmptyMessage(0)
                printLog.d("login screen ", "error from screen.....$e")
            }
        } else if (databasePassword.length < 1 && !is_first && dbUserName.trim { it <= ' ' }.length > 1) {
            // No stored password for a known user: the server is asked to validate, with the
            // service-call progress message.
            printLog.d("login screen ", "password changed or IMei changed database password length is less then 1" + userNameVal.trim { it <= ' ' })
            if (progressDialog == null) {
                progressDialog = TalbevelProgressDialog(contexts).show(
                    contexts,
                    "",
                    ApplicationUtil.getApplicatioContext().resources.getString(R.string.SERVICE_CALL_MSG)
                )
            } else {
                progressDialog!!.setMessage(getString(R.string.SERVICE_CALL_MSG))
            }
            progressDialog!!.setCancelable(false)
            lgnDTO!!.uname = userNameVal.trim { it <= ' ' }
            lgnDTO!!.setUserid(ApplicationUtil.userId)
            lgnDTO!!.password = loginBinding!!.loginPasssword.text!!.toString()
            val finalUserNameVal2 = userNameVal
            val thread: Thread = object : Thread() {
                override fun run() {
                    try {
                        if (ApplicationUtil.checkInternetConn(contexts)) {
                            // The check runs only when the web server object exists. Otherwise the
                            // thread ends without posting anything.
                            if (ApplicationUtil.getInstance().webServer != null) {
                                CheckUserLoginValidation(finalUserNameVal2.trim { it <= ' ' })
                            }
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ApplicationUtil.showAlertDialog(
                                    contexts,
                                    ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                ).show()
                                if (progressDialog != null) {
                                    progressDialog!!.dismiss()
                                    progressDialog = null
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApplicationUtil.loggerInfo(e)
                        loginexchandler!!.sendEmptyMessage(0)
                        printLog.d("login screen ", "error from screen.....$e")
                    }
                }
            }
            thread.start()
        } else {
            // Remaining case: a first login, or no local user matched. The server login runs with
            // user id "0".
            try {
                val userName = userNameVal.trim { it <= ' ' }
                if (progressDialog == null)
                    progressDialog = TalbevelProgressDialog(contexts).show(
                        contexts,
                        "",
                        ApplicationUtil.getApplicatioContext().resources.getString(R.string.PROGRESS_MSG)
                    )
                else
                    progressDialog!!.setMessage(getString(R.string.PROGRESS_MSG))

                progressDialog!!.setCancelable(false)
                printLog.d(
                    "login screen ", "net connectivity "
                            + ApplicationUtil.checkInternetConn(contexts)
                )
                if (lgnDTO == null) lgnDTO = LoginDTO()
                lgnDTO!!.uname = userNameVal
                lgnDTO!!.setUserid("0")
                lgnDTO!!.password = loginBinding!!.loginPasssword.text!!.toString()

                if (ApplicationUtil.checkInternetConn(contexts)) {
                    val t = Thread {
                        try {
                            if (ApplicationUtil.checkInternetConn(contexts)) {
                                MLog.warn("after delete files as its is first login")
                                // A blocking call on this worker thread. lgnDTO is replaced by the
                                // server's response.
                                lgnDTO = ApplicationUtil.getInstance().webServer.login(lgnDTO, contexts)
                                val status = lgnDTO!!.status
                                val preferences =
                                    contexts!!.getSharedPreferences(
                                        ApplicationConstantBase.LOGIN_SHARED_PREF,
                                        Context.MODE_PRIVATE
                                    )

                                val editor = preferences.edit()
                                MLog.warn("after login response as its is first login")
                                MLog.warn("login screen response ------>$status")
                                globalResponse = status
                                globalUserNameValue = userNameVal
                                // A success for the same name as the last user, or with no
                                // previous user ("" or "0"), goes to multiLoginHandler. A
                                // different name with success posts 4, and a failure posts 0 with
                                // the server message.
                                if (lastLoginUserName != null && (lastLoginUserName.equals("", ignoreCase = true)
                                            || lastLoginUserName.equals("0", ignoreCase = true)
                                            || lastLoginUserName.equals(lgnDTO!!.uname, ignoreCase = true))
                                    && status.equals("success", ignoreCase = true)
                                ) {
                                    // Runs on this worker thread and saves the user, then posts
                                    // the success handler itself.
                                    multiLoginHandler(status, userNameVal)
                                } else if (!lastLoginUserName!!.equals(
                                        lgnDTO!!.uname,
                                        ignoreCase = true
                                    ) && status.equals("success", ignoreCase = true)
                                ) {
                                    // user name differs from the previously logged in user name
                                    loginerrorhandler!!.sendEmptyMessage(4)
                                } else if (!status.equals("success", ignoreCase = true)) {
                                    errorMsg = lgnDTO!!.serviceResponseMsg
                                    loginerrorhandler!!.sendEmptyMessage(0)
                                }
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    ApplicationUtil.showAlertDialog(
                                        contexts,
                                        ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                    ).show()
                                    if (progressDialog != null) {
                                        progressDialog!!.dismiss()
                                        progressDialog = null
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApplicationUtil.loggerInfo(e)
                            loginexchandler!!.sendEmptyMessage(0)
                            printLog.d("login screen ", "error from screen.....$e")
                        }
                    }
                    t.start()
                } else {
                    ApplicationUtil.showAlertDialog(
                        contexts,
                        ApplicationConstantBase.INTERNET_CONNECTION_STRING
                    ).show()
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                        progressDialog = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                errorhandler!!.sendEmptyMessage(0)
                ApplicationUtil.loggerInfo(e)
            }
        }
        // Runs right after the chosen branch starts its thread, before any server result arrives.
        // Early returns above skip it.
        getDeviceAllLogInLoginScreen()
    }


    //**********************************************************************************************FRAGMENT OVERRIDE**********************************************************************************************

    override fun addBroadCasts() {
        // Registers broadCast for the database-variable action on the local manager. onDestroy
        // unregisters it.
        val filter = IntentFilter("com.app.databaseVaraible")
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
            .registerReceiver(this.broadCast, filter)
    }


    override fun CheckUserLoginValidation(userLoginName: String) {
        try {
            // Blocking network call, so callers run this on a worker thread. The response replaces
            // lgnDTO.
            lgnDTO = ApplicationUtil.getInstance().webServer.login(lgnDTO, contexts)
            val status = lgnDTO!!.status
            printLog.d("login screen ", "response ------>$status")
            if (status == "success") {
                printLog.d(
                    "login screen ",
                    "login success------ deviceId----> " + lgnDTO!!.deviceId + "currentdeviceimeinumber is--->" + currentdeviceimeinumber
                )
                // Only STUDENTROLE passes. APP_MEMBER, accepted by the local role check, goes to
                // roleMismatchHandler here.
                if (lgnDTO!!.role != null && lgnDTO!!.role == ApplicationConstant.STUDENTROLE) {
                    // Without a local device id, take the one the server has on record
                    if ((currentdeviceimeinumber == null
                                || currentdeviceimeinumber!!.trim { it <= ' ' } == "")
                        && (ApplicationConstantBase.BUILD_CONFIG == 1
                                || ApplicationConstantBase.EMAIL_LOGIN == 0)
                    ) currentdeviceimeinumber = lgnDTO!!.deviceId

                    // Example: with EMAIL_LOGIN 1 the device check is skipped. Otherwise the local
                    // id must equal deviceId or deviceid2, after an empty local id was replaced by
                    // the server's id above.
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1
                        ||(currentdeviceimeinumber == lgnDTO!!.deviceId
                                || (currentdeviceimeinumber == lgnDTO!!.deviceid2))
                    ) {
                        ApplicationUtil.userName = userLoginName.trim { it <= ' ' }

                        var password: String? = null
                        var fname: String? = null
                        var lname: String? = null
                        try {
                            // The ciphered password goes into the user table below, while the
                            // plain typed password is kept in ApplicationUtil.password.
                            password = topicContentEnryption.cipher(loginBinding!!.loginPasssword.text!!.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApplicationUtil.loggerInfo(e)
                            password = ""
                        }

                        ApplicationUtil.password = loginBinding!!.loginPasssword.text!!.toString()
                        printLog.d("login screen ", "user email 2 " + lgnDTO!!.email)
                        fname = lgnDTO!!.fname
                        if (fname != null && fname != "") {
                            // Single quotes are doubled, so "O'Neil" is stored as "O''Neil" in the
                            // update values.
                            fname = fname.replace("'", "''")
                        }
                        lname = lgnDTO!!.lname
                        if (lname != null && lname != "") {
                            lname = lname.replace("'", "''")
                        }
                        val sharePref = contexts!!.getSharedPreferences(
                            ApplicationConstantBase.LOGIN_SHARED_PREF,
                            Context.MODE_PRIVATE
                        )
                        val editor = sharePref.edit()
                        // The user id comes from the server response. The names written next are
                        // the ApplicationUtil values set by the local lookup.
                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO!!.userid)
                            .apply()
                        editor.putString(
                            ApplicationConstantBase.LOGIN_FIRSTNAME,
                            ApplicationUtil.fname
                        ).apply()
                        editor.putString(
                            ApplicationConstantBase.LOGIN_LASTNAME,
                            ApplicationUtil.lname
                        ).apply()
                        editor.putString(
                            ApplicationConstantBase.LOGIN_USERNAME,
                            ApplicationUtil.userName
                        ).apply()
                        editor.putString(
                            ApplicationConstantBase.LOGIN_PASSWORD,
                            ApplicationUtil.password
                        ).apply()

                        val updateValues = ContentValues()
                        updateValues.put("user_server_id", lgnDTO!!.userid)
                        updateValues.put("first_name", fname)
                        updateValues.put("last_name", lname)

                        // With EMAIL_LOGIN 1 the server's user name fills user_name; otherwise the
                        // email does.
                        if (ApplicationConstant.EMAIL_LOGIN == 1) updateValues.put(
                            "user_name", lgnDTO!!.uname
                        )
                        else updateValues.put("user_name", lgnDTO!!.email)
                        updateValues.put("password", password)
                        updateValues.put("email", lgnDTO!!.email)
                        updateValues.put("phone1", lgnDTO!!.phone1)
                        updateValues.put("phone2", lgnDTO!!.phone2)
                        updateValues.put("city", lgnDTO!!.city)
                        updateValues.put("country", lgnDTO!!.country)
                        updateValues.put("role", lgnDTO!!.role)

                        // Wallet balance and currency are stored only when BUILD_CONFIG is 1.
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            updateValues.put("walletBalance", lgnDTO!!.currentBalance)
                            updateValues.put("currency", lgnDTO!!.currency)
                        }
                        printLog.d(
                            "login screen ",
                            "username form server    " + lgnDTO!!.uname
                        )
                        // Updates the row whose user_server_id equals the server's user id, with
                        // quotes doubled.
                        val whereClause = " user_server_id='" + lgnDTO!!.userid?.replace("'", "''") + "'"
                        ApplicationUtil.getInstance().updateDataInDB(
                            "user", updateValues,
                            contexts, whereClause, null
                        )
                        printLog.d(
                            "login screen ",
                            "updated apk build available on server is----> " + lgnDTO!!.apkAvailableVersion
                        )
                        val userSettings = ContentValues()
                        userSettings.put("available_build", lgnDTO!!.apkAvailableVersion)
                        userSettings.put("device_safe_flag", lgnDTO!!.deviceSafeFlag)
                        userSettings.put("gcm_token", lgnDTO!!.gcmToken)
                        userSettings.put("enrolled_courses", lgnDTO!!.enrolledCourses)
                        userSettings.put("token", lgnDTO!!.token)

                        val sharefPref =
                            contexts!!.getSharedPreferences(
                                ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                                Context.MODE_PRIVATE
                            )
                        val eInfo = sharefPref.edit()

                        // A non-numeric available build makes toInt() throw. The outer catch then
                        // posts loginerrorhandler message 0.
                        if (lgnDTO!!.apkAvailableVersion != null)
                            eInfo.putInt(
                                "available_build",
                                lgnDTO!!.apkAvailableVersion.toInt()
                            )
                        eInfo.apply()
                        val userDt = UserEntity()
                        // Saves build, device-safe flag, GCM token, courses and token in the user
                        // settings for ApplicationUtil.userId, as set by the local lookup.
                        userDt.updateUserSettingDataInDB(
                            userSettings,
                            ApplicationUtil.userId
                        )
                        // Updates the GCM token held for other users, passing the token from this
                        // login.
                        userDt.updateGCMTokenForOtherUser(lgnDTO!!.gcmToken)

                        // Copies the server's security mobile number and password into the
                        // configuration table, with quotes doubled.
                        var query =
                            ("update configuration set value='" + lgnDTO!!.securityMobileNo?.replace("'", "''")) + "' where key='security_mobile_no'"
                        ApplicationUtil.getInstance().updateQuery(query, contexts)
                        query =
                            ("update configuration set value='" + lgnDTO!!.securityPasswd?.replace("'", "''")) + "' where key='security_password'"
                        ApplicationUtil.getInstance().updateQuery(query, contexts)
                        val imm =
                            contexts!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(loginBinding!!.loginUser.windowToken, 0)
                        // The token is saved only when non-empty, so an empty response keeps the
                        // previous token.
                        if (lgnDTO!!.token != null && lgnDTO!!.token != "") {
                            editor.putString(
                                ApplicationConstantBase.LOGIN_TOKEN,
                                lgnDTO!!.token
                            ).apply()
                        }
                        ApplicationUtil.ANALYTIC_DATA =
                            UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId)
                        try {
                            val config_user = UserEntity()
                            val values2 = ContentValues()
                            values2.put(
                                "value",
                                loginBinding!!.loginUser.text!!.toString()
                            )
                            config_user.updateConfigurationDataInDB(
                                values2,
                                "central_server_login_user"
                            )
                        } catch (e: Exception) {
                            ApplicationUtil.loggerInfo(e)
                        }
                        // Success is posted only while in the foreground. Otherwise the data is
                        // saved but no navigation happens.
                        if (ApplicationUtil.isAppOnForeground()) loginsuccessHandler!!.sendEmptyMessage(
                            0
                        )
                    } else {
                        imeierrorhandler!!.sendEmptyMessage(0)
                        printLog.d("login screen ", "imei mismatch fot this login")
                    }
                } else {
                    // A null or non-student role on a successful response goes here.
                    roleMismatchHandler!!.sendEmptyMessage(0)
                    printLog.d("login screen ", "role mismatch fot this login")
                }
            } else {
                errorMsg = lgnDTO!!.serviceResponseMsg
                // Message 1 marks a non-success status from this validation, after errorMsg holds
                // the server message.
                loginerrorhandler!!.sendEmptyMessage(1)
                printLog.d("login screen ", "Login faild")
                printLog.d("login screen ", "worng credentials--------->")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including parse errors, becomes loginerrorhandler message 0.
            loginerrorhandler!!.sendEmptyMessage(0)
        }


    }

    override fun syncDataForFirstLogin() {
        // Sets the start-sync flag before any navigation from the first login.
        ApplicationConstantBase.START_SYNC_FLAG = true
        val bundle = Bundle()
        bundle.putString("Login", "login")
        bundle.putBoolean("FIRST_LOGIN", true)
        // BUILD_CONFIG 1 starts the course type and enrolment syncs and then picks a screen. Other
        // configs open the profile edit only when the activity is resumed.
        if (ApplicationConstant.BUILD_CONFIG == 1) {
            startCourseTypeSync(contexts)
            startSyncForEnrollment()
            // For this package a tablet sign-up chooses between the course-type tabs (course
            // creators) and the course list. Other cases open the course list.
            if (ApplicationUtil.checkApplicationPackage(contexts!!)) {
                val is_signup1 = contexts!!.getSharedPreferences(ApplicationConstant.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE)
                if (is_signup1.getBoolean("TABLET_SIGNUP", false)) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true
                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelLoginScreenFragment")
                        ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelSelectCourseTypeTabFragment", bundle)
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelCourseListActivity", bundle)
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelCourseListActivity", bundle)
                }
                // Marks the first login as handled, so later calls treat the user as returning.
                ApplicationUtil.IS_FIRST = "no"
            } else {
                MLog.warn("Access Token")
                var professionalCourseDTO: ProfessionalCourseDTO? = null
                var sharedPreferences: SharedPreferences = activity!!.getSharedPreferences("enrollclikedpref", Context.MODE_PRIVATE)
                // A pending enrolment is read from the shared bundle first. If absent, the JSON
                // saved in the "enrollclikedpref" preference is parsed with Gson.
                if (ApplicationUtil.getInstance().bundleInfo != null && ApplicationUtil.getInstance().bundleInfo.containsKey("enrollclikedpref")) {
                    professionalCourseDTO =
                            ApplicationUtil.getInstance().bundleInfo.getSerializable("enrollclikedpref") as ProfessionalCourseDTO

                }
                if (professionalCourseDTO === null) {
                    var json = sharedPreferences.getString("enrollclikedpref", "")
                    if (!json!!.equals("", ignoreCase = true)) {
                        professionalCourseDTO = Gson().fromJson(
                                json,
                                ProfessionalCourseDTO::class.java
                        ) as ProfessionalCourseDTO
                    }

                }

                if (professionalCourseDTO != null) {
                    val bundle1 = Bundle()
                    bundle1.putString("From_login", "COURSE_LIST_PAYMENT")
                    bundle1.putString("COURSE_ID", professionalCourseDTO.courseid)
                    bundle1.putString("COURSE_NAME", professionalCourseDTO.fullname)
                    bundle1.putSerializable("enrollclikedpref", professionalCourseDTO as Serializable)
                    bundle1.putString("previousFragment", "Auto_login")
                    // The saved enrolment is cleared before navigating, so it is used once.
                    sharedPreferences.edit().putString("enrollclikedpref", "").apply()
                    // Example: an organization course with fee type "free" (any letter case) opens
                    // the self-placed course screen. Any other course opens the payment thank-you
                    // screen.
                    if (professionalCourseDTO.isOrganization() && ("free".equals(professionalCourseDTO.feetype, ignoreCase = true))) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(activity as Context?, "TalbevelSelfPlacedCourseFragment", bundle1)
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(activity as Context?, "TalbevelThankyouCourseSearchPayment", bundle1)
                    }

                } else {
                    // With no pending enrolment the course list opens with the first-login flags
                    // set.
                    val bundle1 = Bundle()
                    bundle1.putString("From_login", "FIRST_LOGIN")
                    bundle1.putBoolean("FIRST_LOGIN", true)
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true
                    ApplicationUtil.isProfleEditFirstTime = false
                    ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelCourseListActivity", bundle1)
                    ApplicationUtil.IS_FIRST = "no"
                }

            }
        } else if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
            // Opens the profile edit screen and finishes the current class, carrying the login
            // bundle.
            ApplicationUtil.openClassFinish(contexts, "TalbevelParentProfileEdit", bundle)
        }
    }

    override fun addAllUIHandler() {
        // Both database handlers only run checkIsDefault with the current dialog and notification
        // manager.
        progressDBHandler = Handler(Handler.Callback { msg ->
            checkIsDefault(progressDialog, mNM)
            false
        })

        progressMainDBHandler = Handler(Handler.Callback { msg ->
            checkIsDefault(progressDialog, mNM)
            false
        })
    }


    private fun databasePathCountryListSet() {
        // An empty or null card path is replaced by internal storage. Either way DB_PATH is built
        // as the card path, a separator, the folder name and a separator.
        if (DBAdapter.SD_CARD == null || DBAdapter.SD_CARD == "") {
            DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath()
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + "" + File.separator + ApplicationConstant.FOLDER_NAME + "" + File.separator
            printLog.d("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH)

        } else {
            printLog.d("login screen", " DBAdapter.SD_CARD=== not null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH)
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + "" + File.separator + ApplicationConstant.FOLDER_NAME + "" + File.separator
        }
        // The database file is DB_PATH followed by DB_NAME. Its existence decides between a
        // refresh and a fresh create.
        val strDatabaseName = File(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME)

        printLog.d("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH)

        //To Check database is already present or not ...
        if (strDatabaseName.exists()) {
            printLog.d("do nothing", " nothing is required as database is already created")
            // The first call on an existing file rebuilds it with the true flag. Later calls only
            // refill the country list.
            if (!isCreateDBCalled) {
                createDatabaseAgain(true, progressDBHandler, progressMainDBHandler)
                isCreateDBCalled = true
            } else {
                setCountryListInDB()
            }
        } else {
            printLog.d("do nothing", " nothing is required as database is already not created")
            // With no database file there is no saved user, so the remembered name and the
            // username field are cleared before creation.
            lastLoginUserName = ""
            loginBinding!!.loginUser.setText("")
            createDatabaseAgain(false, progressDBHandler, progressMainDBHandler)

        }
        currentClassName = TalbevelLoginScreenFragment::class.java.name
        // Fetched after creation is started. The handlers read mNM only when their messages run
        // later on the main thread.
        mNM = contexts!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }


    /**
     * Shows a non-cancelable alert from a custom layout. The message is parsed as HTML, and the OK
     * button's behaviour comes from OkClickListener with the failed flag.
     */
    fun showDialog(context: Context?, message: String, failed: Boolean) {
        val alertDialogBuilder = AlertDialog.Builder(context!!)
        val view = LayoutInflater.from(context).inflate(R.layout.open_attendance_alert_message, null)
        val messageTextView = view.findViewById<View>(R.id.message_txt) as CustomAnimatedTextView
        val ok_button = view.findViewById<View>(R.id.attendBtn) as CustomAnimatedButton
        val callService = view.findViewById<View>(R.id.callservice) as CustomAnimatedButton

        messageTextView.text = Html.fromHtml(message)
        alertDialogBuilder.setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok_text), OkClickListener(failed, context))
        var alertDialog = alertDialogBuilder.create()

        // ShowListener receives the dialog itself, so it can act on it once shown.
        alertDialog.setOnShowListener(ShowListener(alertDialog))

        alertDialog.show()
    }

    /**
     * Runs on the worker thread of the final loginToUser branch. Only an exact "success" proceeds,
     * so "SUCCESS", accepted by the caller's case-insensitive test, takes the error branch here.
     */
    internal fun multiLoginHandler(response: String?, userNameVal: String?) {
        try {
            val sharedPreferences = contexts!!.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
            val editorLogin = sharedPreferences.edit()

            MLog.warn("after login response as its is first login")
            MLog.warn("login screen response ------>" + response)
            if (response == "success") {
                MLog.warn("after helpline response as its is first login")
                printLog.d("login screen ","login success------ deviceId----> " + lgnDTO!!.deviceId + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber)
                // A null or non-student role stops here with the role mismatch alert.
                if (lgnDTO!!.role == null || lgnDTO!!.role != ApplicationConstant.STUDENTROLE) {
                    roleMismatchHandler!!.sendEmptyMessage(0)
                    printLog.d("login screen ","role mismatch fot this login")
                } else {
                    // An empty local device id takes the server's id when BUILD_CONFIG is 1 or
                    // EMAIL_LOGIN is 0. The result is then written back into lgnDTO.
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber!!.trim { it <= ' ' } == "") {
                        if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)
                            currentdeviceimeinumber = lgnDTO!!.deviceId
                    }

                    lgnDTO!!.deviceId=currentdeviceimeinumber
                    ApplicationUtil.userName = userNameVal
                    ApplicationUtil.password = loginBinding!!.loginPasssword.text!!.toString()
                    // commit() writes synchronously, which is acceptable here because this runs
                    // off the main thread.
                    editorLogin.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit()
                    editorLogin.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).commit()
                    val user = UserEntity()
                    val contentVelues = ContentValues()
                    contentVelues.put("value", loginBinding!!.loginUser.getText()!!.toString())
                    // Saves the typed name as the last central login user before branching.
                    user.updateConfigurationDataInDB(contentVelues, "central_server_login_user")

                    // When isUserUpdated reports true, only the token is saved and success is
                    // posted. Otherwise the user is stored as new below.
                    if (isUserUpdated(lgnDTO!!.userid, lgnDTO!!)) {

                        if (lgnDTO!!.token != null && lgnDTO!!.token != "") {
                            editorLogin.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO!!.token).commit()
                        }
                        loginsuccessHandler!!.sendEmptyMessage(0)
                    } else {
                        printLog.d("login screen ","user email 2 " + lgnDTO!!.email)
                        var lgnDtoTokenViewPassFisrtLg: String?=null
                        // A blank password is still ciphered, as "", so the password column always
                        // gets a ciphered value.
                        if(ApplicationUtil.password!=null&&ApplicationUtil.password!!.trim{it <= ' '}!="") {
                            //Encryption Code For First Password---------------
                            lgnDtoTokenViewPassFisrtLg = topicContentEnryption.cipher(ApplicationUtil.password!!)
                            printLog.d("login screen ","first login password is encrypted not blank")
                        }else {
                            //Encryption Code For First Password---------------
                            lgnDtoTokenViewPassFisrtLg = topicContentEnryption.cipher("")
                            printLog.d("login screen ","first login password is encrypted blank")
                        }
                        var validateFirstName: String? = lgnDTO!!.fname
                        if (validateFirstName != null && validateFirstName != "") {
                            validateFirstName = validateFirstName.replace("'", "''")
                        }
                        var validateLastName: String? = lgnDTO!!.lname
                        if (validateLastName != null && validateLastName != "") {
                            validateLastName = validateLastName.replace("'", "''")
                        }
                        editorLogin.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO!!.userid).commit()
                        editorLogin.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, validateFirstName).commit()
                        editorLogin.putString(ApplicationConstantBase.LOGIN_LASTNAME, validateLastName).commit()
                        // The stored login name is the server user name with EMAIL_LOGIN 1, and
                        // the email otherwise.
                        if (ApplicationConstant.EMAIL_LOGIN == 1)
                            editorLogin.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO!!.uname).commit()
                        else
                            editorLogin.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO!!.email).commit()
                        editorLogin.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).commit()
                        // Refreshes shared data after the preferences are written and before the
                        // user row is saved.
                        reinitializeData(contexts)
                        MLog.warn("before save login response as its is first login")

                        val contentValues = ContentValues()
                        contentValues.put("user_server_id", lgnDTO!!.userid)
                        contentValues.put("first_name", validateFirstName)
                        contentValues.put("last_name", validateLastName)
                        contentValues.put("user_name", lgnDTO!!.uname)
                        contentValues.put("password", lgnDtoTokenViewPassFisrtLg)
                        contentValues.put("email", lgnDTO!!.email)
                        contentValues.put("phone1", lgnDTO!!.phone1)
                        contentValues.put("phone2", lgnDTO!!.phone2)
                        contentValues.put("city", lgnDTO!!.city)
                        contentValues.put("country", lgnDTO!!.country)
                        contentValues.put("role", lgnDTO!!.role)

                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            //print user wallet balance from server and currency
                            contentValues.put("walletBalance", lgnDTO!!.currentBalance)
                            contentValues.put("currency", lgnDTO!!.currency)
                        }
                        printLog.d("login screen ","username form server    " + lgnDTO!!.uname)

                        // Inserts the new user row. The result count is only logged.
                        val result = ApplicationUtil.getInstance().saveCourseInDB("user", null, contentValues, contexts)
                        MLog.warn("login result count after save is $result")

                        val userSettings = UserEntity()
                        val userSettingsData = ContentValues()
                        // Marks this user as past the first login in the user settings.
                        userSettingsData.put("is_first", "no")
                        userSettingsData.put("gcm_token", lgnDTO!!.gcmToken)
                        userSettingsData.put("available_build", lgnDTO!!.apkAvailableVersion)
                        userSettingsData.put("device_safe_flag", lgnDTO!!.deviceSafeFlag) //set device safe flag
                        userSettingsData.put("token", lgnDTO!!.token)
                        userSettingsData.put("enrolled_courses", lgnDTO!!.enrolledCourses)
                        userSettings.updateUserSettingDataInDB(userSettingsData, ApplicationUtil.userId)

                        //Update gcm token for other users registered on this device
                        userSettings.updateGCMTokenForOtherUser(lgnDTO!!.gcmToken)
                        val prefs = contexts!!.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
                        val editorAvailableBuild = prefs.edit()
                        if (lgnDTO!!.apkAvailableVersion != null) {
                            // Integer.parseInt throws on a non-numeric build, and the catch below
                            // then posts loginexchandler.
                            editorAvailableBuild.putInt("available_build", Integer.parseInt(lgnDTO!!.apkAvailableVersion!!))
                        }
                        // apply() writes the build value and the registered-user flag together
                        // from this one editor.
                        editorAvailableBuild.putBoolean("REGISTER_USER_FLAG", true).apply()
                        printLog.d("login screen ","device imei number from sever is----> " + lgnDTO!!.deviceId)
                        // Stores the device id now held in lgnDTO, the local id or the server's,
                        // in the configuration table.
                        ApplicationUtil.getInstance().updateQuery("update configuration set value='" + lgnDTO!!.deviceId?.replace("'", "''") + "' where key='device_id'", contexts)
                        printLog.d("login screen ","updated apk a build available on server is----> " + lgnDTO!!.apkAvailableVersion)
                        ApplicationUtil.ANALYTIC_DATA= UserEntity().getUserSettings("get_analytic",ApplicationUtil.userId)
                        ApplicationUtil.getInstance().updateQuery("update configuration set value='" + lgnDTO!!.securityMobileNo?.replace("'", "''") + "' where key='security_mobile_no'", contexts)
                        ApplicationUtil.getInstance().updateQuery("update configuration set value='" + lgnDTO!!.securityPasswd?.replace("'", "''") + "' where key='security_password'", contexts)
                        // IS_FIRST "yes" records that this was a first login, alongside the
                        // is_first "no" saved in the user settings.
                        ApplicationUtil.IS_FIRST = "yes"
                        printLog.d("login screen ","update user access token in success deviceID match")
                        if (lgnDTO!!.token != null && lgnDTO!!.token != "") {
                            ApplicationUtil.accessToken = lgnDTO!!.token
                            editorLogin.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO!!.token).commit()
                        }
                        MLog.warn("after save login response as its is first login")
                        loginsuccessHandler!!.sendEmptyMessage(0)
                    }
                }
            } else {
                // A non-success response posts message 0 with the server message.
                errorMsg = lgnDTO!!.serviceResponseMsg
                loginerrorhandler!!.sendEmptyMessage(0)
                printLog.d("login screen ","Login faild")
                printLog.d("login screen ","worng credentials--------->")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A safe call, so an exception here does not throw again if the handler is not set.
            loginexchandler?.sendEmptyMessage(0)
        }

    }

    // TalbevelLoginScreenFragment, the login screen fragment.
    // This part recreates the database and loads the university logo in the background,
    // syncs pending notifications, handles the login broadcast and the sync callbacks.
    // Members declared elsewhere in the class that this part uses:
    //   private val requestListener
    //   public val universityAdapter (getUniversityAdapter())
    //   private fun checkLoginScreenModification()
    /**
     * Runs on a new thread because it deletes and rebuilds the database file. SQLException or
     * IOException while rebuilding is logged and handler message 3 is still sent. Any other
     * exception is logged by the outer catch, which also sends message 3.
     */
    internal fun replacedb() {
        Thread(Runnable {
            try {
                val path = (DBAdapter.SD_CARD + File.separator
                        + ApplicationConstant.FOLDER_NAME
                        + File.separator + ApplicationConstant.DB_NAME)

                // The old database file is deleted before the adapter variables are reset and a
                // new database is created.
                File(path).delete()
                val db = DBAdapter.getDBAdapterInstance(contexts)
                db
                    .resetFileDBVariables()
                var db1 = DBAdapter.getDBAdapterInstance(contexts)
                db1 = DBAdapter.getDBAdapterInstance(contexts)
                try {
                    // SQL or IO failures while creating are logged, and the steps after this try
                    // still run.
                    db1.createDataBase(contexts)
                    DBAdapter.openReadableDB()
                    DBAdapter.openWritableDB()
                    // Runs the internet status check and fills the country list in the new
                    // database.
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
                // Message 3 goes to the LoginErrorCallback once the rebuild is done.
                loginerrorhandler!!.sendEmptyMessage(3)
            } catch (ignored: Exception) {
                ApplicationUtil.loggerInfo(ignored)
                loginerrorhandler?.sendEmptyMessage(3)
            }
        }).start()
    }

    fun getUniversityLogo() {
        try {
            Thread {
                try {
                    val mFactory = UniversityEntity(contexts)
                    // Looks up the university for the current service address. A null result or
                    // missing fields throw and are only logged.
                    val mCursor: UniversityDTO = mFactory.getUniversityDTO(ApplicationConstantBase.SERVICE_URL)

                    // Blocks on Glide's future, so this needs its own thread. A failed load also
                    // triggers the placeholder through requestListener.
                    val resource = Glide.with(contexts!!)
                        .asBitmap()
                        .load("https://app-host.example/device//"
                                + mCursor.getUniversityShortname() + "/"
                                + mCursor.getUni_widget())
                        .listener(requestListener).submit()
                        .get()

                    val d = BitmapDrawable(
                        resources, resource
                    )
                    val background = ColorDrawable(
                        resources
                            .getColor(R.color.white)
                    )
                    layerDrawable = LayerDrawable(
                        arrayOf<Drawable>(background, d)
                    )

                    // The white-backed logo is shown by the main-thread handler.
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

                    // Gets the pending-notification sync instance. A null instance throws at the
                    // !! below, and the catch logs it.
                    val iNotification = ActivityWallManager
                        .getActivityManagerInstance()
                        .getNotificationInstance(PendingNotificationDataSyncActivity::class.java)

                    // Marks the run as a notification sync with no message data, then fires it
                    // through the activity event manager.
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

    /**
     * Empty interface implementation: scheduling requests do nothing in this fragment.
     */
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

    /**
     * Empty, so the handlers that call it have no extra effect here.
     */
    override fun checklastLoginUsername() {


    }

    /**
     * Always returns 0, as no schedule is kept here.
     */
    override fun getSyncScheduleTime(): Long {
        return 0
    }

    override fun initializeLoginView() {

    }

    override fun createMoodleViews() {

    }

    companion object {
        /**
         * Stores the name under "fragmentname" and the bundle under "parameters", the two keys
         * onCreate reads back.
         */
        fun newInstance(param1: String, param2: Bundle?): TalbevelLoginScreenFragment {
            val fragment = TalbevelLoginScreenFragment()
            val args = Bundle()
            args.putString("fragmentname", param1)
            args.putBundle("parameters", param2)
            fragment.arguments = args
            return fragment
        }
    }
}
