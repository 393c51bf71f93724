/*
 * Runs a sign-up form screen: it inflates a data-bound layout, checks the entered fields one at a
 * time, and once they pass and a connection exists, fills a sign-up DTO and fires a sync network
 * service through the event manager. Results come back through the sync worker callbacks, which
 * read the DTO's status and post to one of two Handlers; those Handlers close the progress dialog
 * and show a success or error dialog. onAttach has to run before onCreateView and onResume,
 * because it sets the context and the selection callback that both of them dereference. Sync
 * events are subscribed in onResume and unsubscribed in onStop, and the toolbar and system bars
 * are hidden or restored at the same points.
 */
package com.talbevel.parent.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.TalbevelSignUpDTO
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.sendingservices.TalbevelSignUpUserService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.adapter.RecyclerViewAdapter
import com.talbevel.parent.ui.databinding.TalbevelSignupParentBinding
import com.talbevel.parent.viewmodel.SignUpScreenViewModel

import java.util.Observable
import java.util.Observer
import java.util.regex.Pattern

class TalbevelSignUpParentFragment : TalbevelModuleSearchImplActivity(), Observer,
    ISyncWorkerSubscriber {
    /**
     * Host activity callback, taken from the context in onAttach; onResume reports this screen
     * through it.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var views: View? = null
    /**
     * Context saved in onAttach and used for preferences, strings and dialogs; it is non-null only
     * after attach.
     */
    private var contexts: Context? = null
    private var binding: TalbevelSignupParentBinding? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var searchIcon: CustomAnimatedImageButton? = null
    internal lateinit var adapter: RecyclerViewAdapter
    private var progressDialog: TalbevelProgressDialog? = null
    private lateinit var sampleViewModel: SignUpScreenViewModel
    /**
     * Created in onCreateView on the thread that builds the view, so its messages are handled on
     * that thread's Looper no matter which thread the worker callbacks arrive on.
     */
    private var signUpHandler: Handler? = null
    private var signUpFailedHandler: Handler? = null
    /**
     * Kept as a field because workerSucceed reads its status after the network service has run
     * with it.
     */
    private var signUpDTO: TalbevelSignUpDTO? = null
    private var toolbars: Toolbar? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.talbevel_signup_parent, container, false
        )
        views = binding!!.root
        // The view model receives the context set in onAttach and the binding just inflated, so
        // this line must come after both.
        sampleViewModel = SignUpScreenViewModel(contexts, binding!!)
        binding!!.setSignViewModel(sampleViewModel)
        setupObserver(sampleViewModel)
        setTheme()
        addHandlersListeners()
        return views
    }

    /**
     * The logo depends on whether the service URL contains the MAVERICKS constant. The background
     * uses the configured theme colour string when it is non-empty; if parseColor rejects it (for
     * example "red-ish" instead of "#FF0000"), the catch block logs the error and falls back to
     * the green colour resource.
     */
    fun setTheme() {
        try {
            val split = ApplicationConstantBase.SERVICE_URL
            if (split.contains(ApplicationConstantBase.MAVERICKS)) {
                binding!!.universityLogo.setImageDrawable(resources.getDrawable(R.drawable.mav))

            } else {
                binding!!.universityLogo.setImageDrawable(resources.getDrawable(R.drawable.fes_log))

            }
            if (ApplicationConstantBase.APPLICATION_COLOR_THEME.length != 0) {
                binding!!.mainParent.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME))
            } else {
                binding!!.mainParent.setBackgroundColor(
                    ApplicationUtil.getApplicatioContext().resources.getColor(R.color.color_talbevel)
                )

            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
            binding!!.mainParent.setBackgroundColor(
                ApplicationUtil.getApplicatioContext().resources.getColor(R.color.color_green))

        }
    }

    private fun addHandlersListeners() {
        // A message with what == 1 means the registration was accepted: it stores the "signup"
        // marker in the "signupdata" preferences and offers to continue to login. Any other what
        // value, which workerSucceed sends for status 0, shows the already-registered alert.
        signUpHandler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                // Both outcomes end the wait, so the progress dialog is closed first.
                dismissLoader()
                if (msg.what == 1) {
                    val sharedPreferences =
                        contexts!!.getSharedPreferences("signupdata", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()

                    editor.putString("signup", "signup")


                    editor.apply()
                    dialogToContinue(
                        this@TalbevelSignUpParentFragment.contexts,
                        contexts!!.resources.getString(R.string.register_success)
                    )
                } else {
                    ApplicationUtil.showAlertDialog(
                        contexts,
                        contexts!!.resources.getString(R.string.user_registered_already)
                    )
                }
                return false
            }
        })


        // Shared by every failure path from workerSucceed and workerFailed, whatever the message's
        // what value.
        signUpFailedHandler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                dismissLoader();
                ApplicationUtil.showAlertDialog(
                    contexts,
                    contexts!!.resources.getString(R.string.user_registered_fail)
                );
                return false
            }

        });



        // Registration never calls the service directly; it always goes through the field checks
        // first.
        binding!!.btnRegister.setOnClickListener {
            verifyInput()
        }

        // The already-a-user link writes the same preference marker as a successful sign-up, then
        // opens the login screen with a "fromSignup" argument.
        binding!!.alreadyUser.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("fromSignup", "signup")



            val sharedPreferences =
                contexts!!.getSharedPreferences("signupdata", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putString("signup", "signup")


            editor.apply()

            ApplicationUtil.openClass(
                TalbevelLoginScreenFragment.newInstance(
                    TalbevelLoginScreenFragment::class.java.name, bundle
                ),
                activity as AppCompatActivity?
            )
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the continue button, which opens the
     * login screen with the same "fromSignup" argument as the already-a-user link.
     */
    private fun dialogToContinue(contexts: Context?, string: String) {
        val builder = AlertDialog.Builder(contexts!!)
        builder.setMessage(string).setCancelable(false)
            .setPositiveButton(
                contexts.getString(R.string.continue_to)
            ) { dialog, id ->

                val bundle = Bundle()
                bundle.putString("fromSignup", "signup")

                ApplicationUtil.openClass(
                    TalbevelLoginScreenFragment.newInstance(
                        TalbevelLoginScreenFragment::class.java.name, bundle
                    ),
                    activity as AppCompatActivity?
                )
            }

        //Creating dialog box
        val alert = builder.create()
        alert.setTitle(contexts.getString(R.string.success))

        alert.show()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, whose message is shown in
     * warningtext. With an empty first name and a malformed email, for example, only the
     * first-name message appears. The network is checked only after every field passes.
     */
    private fun verifyInput() {
        // The warning is hidden first so that a message from an earlier attempt does not stay on
        // screen after the input is corrected.
        binding!!.warningtext.setVisibility(View.GONE)
        if (binding!!.firstName.text.toString().isEmpty()) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_name_blank)
            return
        } else if (binding!!.lastName.text.toString().isEmpty()) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_last_blank)
            return
        } else if (binding!!.emailAddress.text.toString().isEmpty()) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_email_blank)
            return
        } else if (!isValidEmail(binding!!.emailAddress.text.toString())) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_invalid_email)
            return
        } else if (binding!!.mobileNumber.text.toString()
                .isEmpty()
        ) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_mobile_blank)
            return
        } else if (binding!!.password.text.toString()
                .isEmpty()
        ) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_password_blank)
            return
        } else if (binding!!.verifyPassword.text.toString()
                .isEmpty()
        ) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_password_blank)
            return
        } else if (!isValidPassword(
                binding!!.password.text.toString(),
                binding!!.verifyPassword.text.toString()
            )
        ) {
            binding!!.warningtext.setVisibility(View.VISIBLE)
            binding!!.warningtext.text = contexts!!.getString(R.string.user_password_verified)
            return
        } else if (ApplicationUtil.checkInternetConn(context)) {
            startSignUpService()
        } else {
            ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET))
        }
    }

    private fun setupObserver(sampleViewModel: SignUpScreenViewModel) {
        // Registers this screen as a java.util.Observer of the view model, which is why the class
        // implements Observer.
        sampleViewModel.addObserver(this)
    }

    /**
     * Each time the screen returns it logs a view event, reports itself to the host, resets the
     * toolbar header and search button, subscribes to sync events and enters fullscreen.
     */
    override fun onResume() {
        super.onResume()
        sendAnalyticEventDataFireBase(
            "SignUp fragment",
            "",
            "",
            "",
            "view_screen"
        )
        // Reports through the callback from onAttach; the non-null assertion throws if onAttach
        // has not run.
        getSelected!!.getSelectedFragmentName(210, false)

        topHeaderText = toolbar.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        topHeaderText!!.setVisibility(View.VISIBLE)
        topHeaderText!!.text = "SignUp"
        searchIcon = toolbar.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchIcon!!.visibility = View.GONE
        // The subscription is paired with the unsubscription in onStop, so worker callbacks reach
        // this screen only while it is resumed or paused.
        SyncEventManager.getSyncEventManagerInstance()
            .subscribeToSyncWorkerEvent(this)
        setFullscreen(activity)
    }

    override fun onStop() {
        super.onStop()
        SyncEventManager.getSyncEventManagerInstance()
            .unSubscribeFromSyncWorkerEvent(this)
        // Undoes the toolbar hiding and system-bar flags set in onResume.
        exitFullscreen(activity)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun update(observable: Observable, arg: Any?) {
        if (observable is SignUpScreenViewModel) {
            val signUpModel = observable
        }
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement GetSelected.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected


        toolbars = ApplicationUtil.getInstance().toolBar
    }

    companion object {
        /**
         * The name and the optional parameter bundle are stored under "fragmentname" and
         * "parameters" in the fragment arguments.
         */
        fun newInstance(param1: String, param2: Bundle?): TalbevelSignUpParentFragment {
            val fragment = TalbevelSignUpParentFragment()
            val args = Bundle()
            args.putString("fragmentname", param1)
            args.putBundle("parameters", param2)
            fragment.arguments = args
            return fragment
        }
    }

    private fun startSignUpService() {

        // The progress dialog is shown before the request is built, and it stays up until one of
        // the Handlers calls dismissLoader.
        progressDialog = TalbevelProgressDialog(contexts)
            .show(
                contexts,
                "",
                ApplicationUtil.getApplicatioContext().resources.getString(R.string.waitwhileregister)
            )
        // A new DTO is made on every attempt and overwrites the field, so the callbacks always
        // read the status of the latest request.
        signUpDTO =
            TalbevelSignUpDTO()
        signUpDTO!!.setFirstName(binding!!.firstName.text.toString())
        signUpDTO!!.setLastName(binding!!.lastName.text.toString())
        signUpDTO!!.setEmail(binding!!.emailAddress.text.toString())
        signUpDTO!!.setPassword(binding!!.password.text.toString())
        signUpDTO!!.setMobile(binding!!.mobileNumber.text.toString())


        var networkService: INetworkService? = null
        val networkServiceToStart = SyncManager.getSyncManagerInstance()
            .getSyncInstance(TalbevelSignUpUserService::class.java)
        // Setup follows a fixed order on the instance from the sync manager: entity, module type
        // "signup", context, then setInput.
        if (networkServiceToStart != null) {
            networkService = networkServiceToStart
            networkService.setEntityDTO(signUpDTO)
            networkService.setModuleType("signup")
            networkService.setContext(context)
            networkService.setInput()
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(networkService)

    }

    override fun startWorker(iWorkerService: ISyncWorkerService?, isPrior: Boolean) {
        MLog.warn("worker started")

    }

    /**
     * Every sync event reaches every subscriber, so only the worker whose name equals the service
     * URL plus the registration path is handled here. Status 1 posts what 1 (success) and status 0
     * posts what 0 (already registered); any other status, such as 2, posts to the failure
     * handler.
     */
    override fun workerSucceed(iWorkerService: ISyncWorkerService?) {
        if (iWorkerService!!.getWorkerServiceName() == ApplicationConstantBase.SERVICE_URL + "/user/registration.php") {
            try {
                MLog.warn("getting the success response from sign up service with statud" + signUpDTO!!.status)
                if (signUpDTO!!.status == 1) {
                    signUpHandler!!.sendEmptyMessage(1)
                } else if (signUpDTO!!.status == 0) {
                    signUpHandler!!.sendEmptyMessage(0)
                } else {
                    signUpFailedHandler!!.sendEmptyMessage(0)
                }
            } catch (we: Exception) {
                MLog.warn("aignup  service with exception $we")
                ApplicationUtil.loggerInfo(we)
                signUpFailedHandler!!.sendEmptyMessage(0)
            }
        }

    }

    /**
     * Uses the same worker-name filter as workerSucceed, and every matching failure posts to the
     * failure handler.
     */
    override fun workerFailed(iWorkerService: ISyncWorkerService?) {
        if (iWorkerService!!.getWorkerServiceName() == ApplicationConstantBase.SERVICE_URL + "/user/registration.php") {
            MLog.warn("getting the failure response from signup service")

            try {
                signUpFailedHandler!!.sendEmptyMessage(0)
            } catch (we: Exception) {
                ApplicationUtil.loggerInfo(we)
                signUpFailedHandler!!.sendEmptyMessage(0)
            }
        }

    }

    /**
     * Method that dismiss the loading progress bar.
     */
    fun dismissLoader() {
        // Returns early when there is no dialog or it is already closed. Clearing the field makes
        // a second call do nothing, and both Handlers call this method.
        if (progressDialog == null || !progressDialog!!.isShowing) return
        progressDialog!!.dismiss()
        progressDialog = null
    }

    /**
     * Shows the shared toolbar again and clears the fullscreen flags, using the stable-layout flag
     * on devices that support immersive mode.
     */
    fun exitFullscreen(activity: Activity?) {
        ApplicationUtil.getInstance().toolBar
            .setVisibility(View.VISIBLE)
        if (isImmersiveAvailable()) {
            activity!!.window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        } else {
            activity!!.window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
        }
    }

    /**
     * Hides the shared toolbar and sets the system-bar flags on the activity's decor view. On
     * devices without immersive support, only the status bar is hidden.
     */
    fun setFullscreen(activity: Activity?) {
        ApplicationUtil.getInstance().toolBar
            .setVisibility(View.GONE)
        val uiOptions: Int =
            if (isImmersiveAvailable()) View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
            else (View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        activity!!.window.decorView.setSystemUiVisibility(uiOptions)
    }

    /**
     * KITKAT is API level 19, the first level with the immersive sticky flag.
     */
    fun isImmersiveAvailable(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    fun isValidEmail(email: String): Boolean {
        val p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
        val m = p.matcher(email)
        return m.matches()
    }

    /**
     * Kotlin == compares string contents, so the check is true only when both entries are equal.
     */
    fun isValidPassword(pass: String?, verifyPass: String?): Boolean {
        return if (pass == verifyPass) true else false
    }
}
