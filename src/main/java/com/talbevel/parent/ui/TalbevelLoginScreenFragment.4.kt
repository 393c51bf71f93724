package com.talbevel.parent.ui

import android.content.Context
import android.view.View
import com.talbevel.app.bean.CentralUserDTO
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.bean.UniversityDetailMainDTO
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.sync.syncmanager.UserCentralSeverAuthenticationService
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import java.util.Observer

// Handles the login form: checks the trimmed username and password, shows progress, and
// starts the user authentication sync.
class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber,
    ISyncWorkerSubscriber, Observer {
    private var centralUserDTO: UniversityDetailMainDTO? = null
    var contexts: Context? = null
    private var lgnDTO: LoginDTO? = null
    var progressDialog: TalbevelProgressDialog? = null
    var loginBinding: TalbevelCommonLoginBinding? = null
    private fun authenticateUser() {
        // Any warning from an earlier attempt is hidden before the checks run again.
        loginBinding!!.warningMessage.visibility = View.GONE
        try {
            // Without a connection, only the settings alert is shown and no field is checked.
            if (ApplicationUtil.checkInternetConn(this.contexts)) {
                // The trim removes every character up to and including a space, control characters
                // too, so a username of only whitespace counts as empty.
                if (loginBinding!!.loginUser
                        .text!!.toString().trim { it <= ' ' } !=
                    ""
                ) {
                    if (loginBinding!!.loginPasssword
                            .text!!.toString()
                            .trim { it <= ' ' } != ""
                    ) {

                        // The trimmed username must be at least 6 characters long: "abcde" is
                        // rejected with a warning, while "abcdef" proceeds.
                        if (loginBinding!!.loginUser.text!!.toString().trim { it <= ' ' }.length > 5) {
                            // An existing dialog is reused and only its message is updated, so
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
                            // The dialog cannot be dismissed by the user while the authentication
                            // request is running.
                            progressDialog!!.setCancelable(false)

                            centralUserDTO = UniversityDetailMainDTO()
                            centralUserDTO!!.userDTO = CentralUserDTO()
                            centralUserDTO!!.userDTO!!.whichField = "username"

                            // A non-empty username already held in lgnDTO takes precedence over
                            // the typed field, so the typed text is used only when lgnDTO or its
                            // uname is null or empty. Both values are trimmed.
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
                            if (mNetWorkService != null) {
                                mNetWorkService.setContext(this.contexts)
                                mNetWorkService.setEntityDTO(centralUserDTO)
                                mNetWorkService.setInput()
                            }

                            // The service is started only after both subscriptions are in place,
                            // so its events reach this fragment.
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
            // The dialog is dismissed and cleared so that the next attempt builds a new one in the
            // branch above.
            if (progressDialog != null) {
                progressDialog!!.dismiss()
                progressDialog = null
            }

            ApplicationUtil.showAlertDialog(
                this.contexts,
                getString(R.string.unknown_error)
            ).show()
            // The error is logged after the alert is shown.
            ApplicationUtil.loggerInfo(e)
        }
    }
}
