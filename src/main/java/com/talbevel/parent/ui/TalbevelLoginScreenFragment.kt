package com.talbevel.parent.ui

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.bean.UniversityDetailMainDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.adapter.UniversityAdapter
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import com.talbevel.parent.viewmodel.LoginScreenViewModel
import java.io.IOException
import java.util.ArrayList
import java.util.Observer

class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber,
    ISyncWorkerSubscriber,Observer {

    private var loginsuccessHandler: Handler? = null
    var universityAdapter: UniversityAdapter? = null
    private var universityHandler: Handler? = null
    private var uiHandler: Handler? = null
    private var multiLoginHandler: Handler? = null
    private var progressDBHandler: Handler? = null
    private var mNM: NotificationManager? = null
    private var errorhandler: Handler? = null
    private var imeierrorhandler: Handler? = null
    private var continueAuthenticate: Handler? = null
    var progressMainDBHandler: Handler? = null
    var progressLicenseHandler: Handler? = null
    private var loadViewModel: Handler? = null
    private var loginErrorHandler: Handler? = null
    private var loginerrorhandler: Handler? = null
    private var isCreateDBCalled = false
    private var is_forced = false
    private var loginexchandler: Handler? = null
    private var centralServerHandler: Handler? = null
    private var centralServerErrorHandler: Handler? = null
    private var roleMismatchHandler: Handler? = null
    private var trailExpireHandler: Handler? = null
    private var mToast: Toast? = null
    var errorMsg: String? = null
    var globalResponse: String? = null
    var globalUserNameValue: String? = null
    internal var fragmentName = ""
    private var currentdeviceimeinumber: String? = null
    var contexts: Context? = null
    internal var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    internal var EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$"
    private var bundles: Bundle? = null
    private var userCountryCode: String? = null
    private var lastLoginUserName: String? = null
    private var lastLoginType: String? = null
    private var progressDialog: TalbevelProgressDialog? = null
    private var loading: TalbevelProgressDialog? = null
    private var previousFragment: String? = null
    internal var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var toolbars: Toolbar? = null
    private var loadUniversityOrNot = false
    private var userRole = ""
    private var loginBinding: TalbevelCommonLoginBinding? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var loginreciever: BroadcastReceiver? = null
    private var layerDrawable: LayerDrawable? = null
    private var lgnDTO: LoginDTO? = null
    private var centralUserDTO: UniversityDetailMainDTO? = null
    private var universityGlobal: UniversityDTO? = null
    private var courseArrayList: ArrayList<ArrayList<String>>? = null
    private var loginViewModel: LoginScreenViewModel? = null
    private var universityViewModel: LoginScreenViewModel? = null

    // Falls back to a placeholder image on a white background when the image cannot be loaded
    private val requestListener = object : RequestListener<Bitmap> {
        // Returning false lets Glide carry on with its own failure handling. The layered
        // placeholder is handed over through universityHandler message 1, and if that handler is
        // null the exception is only logged.
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            try {
                val drawable = resources.getDrawable(R.drawable.no_image)
                val drawable1 = ColorDrawable(resources.getColor(R.color.white))
                layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable1, drawable))
                universityHandler!!.sendEmptyMessage(1)
            } catch (e1: Exception) {
                ApplicationUtil.loggerInfo(e1)
            }
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource,
                                     isFirstResource: Boolean): Boolean {
            // Returning false lets Glide still deliver the bitmap to its target.
            return false
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this instance across configuration changes, so the fields hold their values and
        // onCreate is not run again for it.
        setRetainInstance(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // "fragmentname" must be present or the !! throws. newInstance always puts it.
            fragmentName = arguments!!.getString("fragmentname")!!
            bundles = arguments!!.getBundle("parameters")
            if (bundles == null)
                // Callers may pass the values directly in arguments instead of under "parameters",
                // so the arguments themselves are used as the fallback.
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
        localBroadcastManager = LocalBroadcastManager.getInstance(
            ApplicationUtil.getApplicatioContext())
        // onAttach runs before onCreate, so contexts is already set here.
        initContext(
            contexts)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexts = context
        // Throws ClassCastException unless the host activity implements GetSelected.
        getSelected = contexts as TalbevelDirectionHelpImplActivity.GetSelected
        toolbars = ApplicationUtil.getInstance().toolBar
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        loginBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_common_login, container, false)

        loginBinding!!.universityAutoCompleteTextView.visibility = View.GONE

        setUpListener(loginBinding!!)

        checkLoginScreenModification()

        return loginBinding!!.root
    }

    private fun checkLoginScreenModification() {
        try {
            // Dismiss any earlier dialog first, so that creating the view again does not leave a
            // second dialog showing.
            if (loading != null) {
                loading!!.dismiss()
                loading = null
            }
            loading = TalbevelProgressDialog(contexts).show(contexts, "", ApplicationUtil.getApplicatioContext().resources
                .getString(R.string.PROGRESS_MSG))
            // The dialog stays up until the background load finishes and cannot be dismissed by
            // the user.
            loading!!.setCancelable(false)
            try {
                if (ApplicationConstantBase.APPLICATION_COLOR_THEME.isNotEmpty()) {
                    // Color.parseColor throws on a malformed theme string. The catch below then
                    // applies the default color instead.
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

        Thread {
            // This runs on a worker thread so the database reads stay off the main thread. The
            // adapter instance is obtained before any UserEntity query.
            DBAdapter.getDBAdapterInstance(this@TalbevelLoginScreenFragment.contexts)
            try {
                val user = UserEntity()
                // The stored user name is read only while the field is still null. With the
                // retained instance, a recreated view keeps the value already loaded.
                if (lastLoginUserName == null) {
                    lastLoginUserName = user.getConfigurationInfo("central_server_login_user")
                    userCountryCode = user.getConfigurationInfo("last_logout_username")
                    // A value of "0" or an empty value means there is no central-server user, so
                    // the plain login value and its type are used instead.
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
                ApplicationUtil.password = user.userPassword
                loadUniversityOrNot = user.anyUserFirstLogin()
                // The result goes back through the handler rather than touching views from this
                // thread. Any exception above skips this message and is only logged.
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
            // The receiver may be null or never registered. Either case throws, and the exception
            // is only logged so that the rest of onStop still runs.
            localBroadcastManager!!.unregisterReceiver(loginreciever!!)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

        // Unsubscribing here stops the sync manager from calling back into a stopped fragment.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
        // Paired with setFullscreen in onResume, so fullscreen mode lasts only while this screen
        // is visible.
        exitFullscreen(ApplicationUtil.homeInstance)
    }

    override fun onResume() {
        super.onResume()
        getSelected!!.getSelectedFragmentName(21,false)
        setFullscreen(ApplicationUtil.homeInstance)
    }

    companion object {
        /**
         * param2 may be null. onCreate then reads its values from the arguments bundle itself.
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
