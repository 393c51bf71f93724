package com.talbevel.parent.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import java.util.Observer

// Login screen. The first-login check validates the entered username and password, shows any
// warning, and runs the login request on a background thread, reporting the outcome through handlers.
class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber,
    Observer {
    lateinit var loginBinding: TalbevelCommonLoginBinding
    private var lgnDTO: LoginDTO? = null
    private var errorhandler: Handler? = null
    private var loginexchandler: Handler? = null
    private var loginerrorhandler: Handler? = null
    private var centralServerHandler: Handler? = null
    var contexts: Context? = null
    var errorMsg: String? = null
    var progressDialog: TalbevelProgressDialog? = null

    private fun firstLoginCheck() {
        try {
            loginBinding.warningMessage.visibility = View.GONE
            val userName =
                if (loginBinding.loginUser.text != null && loginBinding.loginUser.text!!
                        .toString().trim { it <= ' ' }.isNotEmpty()
                ) loginBinding.loginUser.text!!.toString()
                else ""

            // A username made only of whitespace was already turned into "" above, so it is
            // rejected here.
            if (userName.replace(" ", "").length < 1) {
                loginBinding.warningMessage.visibility = View.VISIBLE
                loginBinding.warningMessage.text = getString(R.string.toastOne_mainActivity)
                return
            }

            val password = loginBinding.loginPasssword.text!!.toString()

            // A password of only spaces is rejected, though the password itself is never trimmed.
            if (password.replace(" ", "").length < 1) {
                loginBinding.warningMessage.visibility = View.VISIBLE
                loginBinding.warningMessage.text = getString(R.string.toastTwo_mainActivity)
                return
            }
            // A username starting with "+" only shows a warning. The login request still goes
            // ahead.
            if (userName.trim { it <= ' ' }.startsWith("+")) {
                loginBinding.warningMessage.visibility = View.VISIBLE
                loginBinding.warningMessage.text = getString(R.string.username_login_error)
            } else {
                loginBinding.warningMessage.visibility = View.GONE
            }
            progressDialog =
                TalbevelProgressDialog(contexts).show(
                    contexts, "",
                    ApplicationUtil.getApplicatioContext().resources.getString(R.string.university_fetch)
                )
            // The dialog cannot be cancelled, so the user cannot dismiss it while the request
            // runs.
            progressDialog!!.setCancelable(false)
            if (ApplicationUtil.checkInternetConn(contexts)) {
                Thread(object : Runnable {
                    override fun run() {
                        try {
                            // Connectivity is checked again because it may have changed since the
                            // check made before this thread started.
                            if (ApplicationUtil.checkInternetConn(contexts)) {
                                MLog.warn("after delete files as its is first login")
                                // The username is trimmed before sending, but the password is sent
                                // exactly as typed.
                                lgnDTO!!.uname = loginBinding.loginUser.text!!.toString().trim { it <= ' ' }
                                lgnDTO!!.userid = ApplicationUtil.userId
                                lgnDTO!!.password = loginBinding.loginPasssword.text!!.toString()
                                lgnDTO = ApplicationUtil.getInstance().webServer.login(lgnDTO, contexts)
                                // Only the exact status "success" goes to centralServerHandler.
                                // Any other status, including null, goes to loginerrorhandler with
                                // the server's message.
                                if (lgnDTO!!.status == "success") {
                                    centralServerHandler!!.sendEmptyMessage(0)
                                } else {
                                    errorMsg = lgnDTO!!.serviceResponseMsg
                                    loginerrorhandler!!.sendEmptyMessage(0)
                                }
                            } else {
                                // The alert is built on this worker thread, so it first gets its
                                // own message queue here.
                                Looper.prepare()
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
                                // This call blocks, so this worker thread keeps running to serve
                                // the alert and does not end.
                                Looper.loop()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApplicationUtil.loggerInfo(e)
                            // Any exception during the login request is reported through
                            // loginexchandler.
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
            // A failure while validating or starting the login goes to errorhandler instead.
            errorhandler!!.sendEmptyMessage(0)
            ApplicationUtil.loggerInfo(e)
        }
    }
    
}
