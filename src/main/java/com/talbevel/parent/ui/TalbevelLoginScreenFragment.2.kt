package com.talbevel.parent.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.bean.UniversityDTO
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelForgotPassword
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.adapter.UniversityAdapter
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import com.talbevel.parent.viewmodel.LoginScreenViewModel
import java.util.Observer

/**
 * Login screen that loads the university list, checks the credential fields and starts login,
 * sign-up, support and password recovery.
 */
class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber, Observer{


    private var universityGlobal : UniversityDTO? = null
    private var universityViewModel: LoginScreenViewModel? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var loginreciever: BroadcastReceiver? = null
    var contexts: Context? = null
    var mToast: Toast? = null
    private var lgnDTO: LoginDTO? = null
    var progressDialog: TalbevelProgressDialog? = null
    private var userCountryCode: String? = null
    private var layerDrawable: LayerDrawable? = null

    private var loading:TalbevelProgressDialog? = null


    private var universityHandler: Handler? = null
    private var continueAuthenticate: Handler? = null


    companion object {
        /**
         * Stores the name under "fragmentname" and param2 under "parameters". param2 may be null.
         */
        fun newInstance(param1: String, param2: Bundle?): TalbevelLoginScreenFragment {
            val fragment = TalbevelLoginScreenFragment()
            val bundle = Bundle()
            bundle.putString("fragmentname", param1)
            bundle.putBundle("parameters", param2)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Local broad cast reciever
     */
    inner class LoginReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "com.net.check.broadcast") {
                try {
                    // Reloads on the network broadcast only while no adapter exists, so a list
                    // that has already loaded is not rebuilt.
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

        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        // loading is dismissed but keeps its reference, unlike progressDialog, which is cleared.
        if (loading != null)
            loading!!.dismiss()

        // Drops both sync subscriptions, so a paused fragment receives no sync or worker events.
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
        SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
    }


    private fun setUpListener(loginUI:TalbevelCommonLoginBinding) {


         loginreciever = LoginReceiver()

        // localBroadcastManager must be assigned before setUpListener, or the !! throws. Each call
        // registers a new receiver.
        localBroadcastManager!!.registerReceiver(loginreciever!!, IntentFilter("com.net.check.broadcast"))



        // Handler(Callback) binds to the calling thread's Looper, so setUpListener must run on a
        // thread that has one.
        universityHandler = Handler(object : Handler.Callback {


            override fun handleMessage(msg: Message): Boolean {

                // what == 0 means the university list is ready. Any other value only applies
                // layerDrawable to the logo.
                if (msg.what == 0) {
                    try {
                        universityAdapter = UniversityAdapter(contexts, universityViewModel!!.universityList)
                        loginUI.universityAutoCompleteTextView.setAdapter(universityAdapter)
                        // For difference keys 3 and 5 the first university is selected without
                        // user input. An empty list makes index 0 throw, which the catch logs.
                        if (ApplicationUtil.checkApplicationDifferenceKey(this@TalbevelLoginScreenFragment.context) == 3 || ApplicationUtil.checkApplicationDifferenceKey(this@TalbevelLoginScreenFragment.context)== 5) {
                            if (universityViewModel!!.universityList[0] is UniversityDTO) {
                                universityGlobal = universityViewModel!!.universityList[0] as UniversityDTO
                                loginUI.universityAutoCompleteTextView.setText(universityGlobal!!.universityFullname)
                                loginUI.loginUser.requestFocus()
                                logicToDisplayInputEditTextLogin(universityGlobal)
                            }
                        }
                    } catch (ex: Exception) {
                        ApplicationUtil.loggerInfo(ex)
                    }

                } else {
                    loginUI.universityLogo.setImageDrawable(layerDrawable)
                }

                // Returning false lets the Handler's own handleMessage run after this callback.
                return false
            }

        })

        // The hint shows only while the field is focused and empty. The early return skips the
        // hide below, and every other case hides it.
        loginUI.loginUser.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            try {

                if (hasFocus)
                {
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

        loginUI.universityAutoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->


            val currentCoutry = parent.getItemAtPosition(position)
            if (currentCoutry is UniversityDTO) {

                universityGlobal = currentCoutry
                loginUI.universityAutoCompleteTextView.setText(universityGlobal!!.universityFullname)
                loginUI.loginUser.requestFocus()
                logicToDisplayInputEditTextLogin(universityGlobal)
            }

        }

        loginUI.showPass.setOnClickListener(object:View.OnClickListener{
            // 0 means the password is masked and 1 means it is shown. Each click flips the state
            // and the icon together.
            internal var button01pos:Int = 0
            override fun onClick(v: View) {

                if (button01pos == 0) {
                    // A null transformation method shows the password as plain text.
                    loginUI.loginPasssword.transformationMethod = null
                    button01pos = 1


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loginUI.showPass?.setImageDrawable(resources.getDrawable(R.drawable.login_eye))
                    } else {
                        @Suppress("DEPRECATION")
                        loginUI.showPass?.setImageDrawable(resources.getDrawable(R.drawable.login_eye))
                    }


                } else if (button01pos == 1) {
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
                // Only the SEND action is consumed. Other editor actions return false and get
                // default handling.
                return if (actionId == EditorInfo.IME_ACTION_SEND) {

                    if (is_first())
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
                // Returns false so the key event is not consumed. Only ENTER on key-down starts a
                // login.
                if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (is_first())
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

        continueAuthenticate = Handler (object : Handler.Callback {
            override fun handleMessage(p0: Message?): Boolean {
                // Authentication runs only while the app is in the foreground. Otherwise this
                // message is dropped and is not retried here.
                if (ApplicationUtil.isAppOnForeground())
                {
                    authenticateUser()
                }


                return false
            }
        })

        loginUI.btnLogin.setOnClickListener {

            // A first-time login takes the firstLoginCheck path. Every other login goes straight
            // to loginToUser.
            if (is_first())
            {
                firstLoginCheck()
            }else{
                loginToUser()
            }



        }


        loginUI.account.setOnClickListener(object:View.OnClickListener {
            override fun onClick(p0: View?) {

                val fragname = TalbevelSignUpParentFragment::class.java.name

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

                // Splits on "-", drops trailing empty pieces and sends the trimmed first piece,
                // e.g. "IN - India" gives "IN". An empty code leaves no pieces, so index 0 throws,
                // is caught, and "" is sent. userCountryCode must be set before this click, or the
                // !! throws outside the try.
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

        // Each setUpListener call starts with a fresh, empty LoginDTO.
        lgnDTO = LoginDTO()



        // Runs last, after universityHandler and continueAuthenticate have both been assigned.
        setHandlerListener()


    }


    /**
     * Cancels the previous toast first, so repeated messages replace each other instead of
     * queueing.
     */
    fun showAToast(message: String) {
        if (mToast != null)
            mToast!!.cancel()

        mToast = Toast.makeText(contexts, message, Toast.LENGTH_SHORT)
        mToast!!.show()
    }

}
