package com.talbevel.parent.ui

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.talbevel.app.bean.EntityIdArrDTO
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.encryptionserver.topicContentEnryption
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.sendingservices.SendCentralServerInfoService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import java.util.Observer

class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber,
    Observer {
    var loginBinding: TalbevelCommonLoginBinding? = null

    private var lgnDTO: LoginDTO? = null
    private var lastLoginUserName: String? = null
    var errorMsg: String? = null

    private var userRole: String? = ""

    private var currentdeviceimeinumber: String? = null
    private var errorhandler: Handler? = null

    var progressDialog: TalbevelProgressDialog? = null
    var contexts: Context? = null
    private var loginerrorhandler: Handler? = null
    private var loginexchandler: Handler? = null
    private var loginsuccessHandler: Handler? = null

    private var multiLoginHandler: Handler? = null
    var globalResponse: String? = null
    var globalUserNameValue: String? = null

    private var loginErrorHandler: Handler? = null
    private var roleMismatchHandler: Handler? = null

    /**
     * Method to check Login is valid
     */
    @SuppressLint("HandlerLeak")
    override fun loginToUser() {
        try {
            if (ApplicationUtil.getInstance().notificationUpdateInstance != null) {
                ApplicationUtil.getInstance().notificationUpdateInstance
                    .cancel(121212134)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApplicationUtil.loggerInfo(e)
        }
        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false
        if (!ApplicationUtil.checkInternetConn(contexts)) checkInternet(contexts)
        var userNameVal = ""
        loginBinding!!.warningMessage.visibility = View.GONE
        if (loginBinding!!.loginUser!!.text != null) if (loginBinding!!.loginUser
                .text!!.toString().trim { it <= ' ' }.isNotEmpty()
        ) userNameVal = loginBinding!!.loginUser.text!!.toString()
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
            val username = ApplicationUtil.getInstance().uploadListFromDB(
                "user", arrayOf(
                    "user_name"
                ),
                "(user_name LIKE '%" + userNameVal.replace("'", "''") + "%')",
                contexts
            )
            if (username != null && username.size > 0) {
                val uname = username[0][0]
                val splitUname = uname.split("-")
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
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(contexts)
        printLog.d(
            "login screen ", "current imei number===" + currentdeviceimeinumber
                    + " userNameVal is--> " + userNameVal
        )
        var mpassword = ""
        try {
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
        if (userArr != null && userArr.size > 0) {
            for (i in userArr.indices) {
                val userDetails = userArr[i]
                ApplicationUtil.userId = userDetails[1]
                ApplicationUtil.fname = userDetails[2]
                ApplicationUtil.lname = userDetails[3]
                ApplicationUtil.userName = userDetails[4]
                ApplicationUtil.password = userDetails[5]
                ApplicationUtil.accessToken = userDetails[1]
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
                checkIsFirst(false)
            }
        }
        printLog.d(
            "login screen ",
            "login user id is---> " + ApplicationUtil.userId + " ApplicationUtil.userName is--> " + ApplicationUtil.userName
        )
        try {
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
                                    editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply()
                                    editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply()
                                    val genratedPsw: String = userDetails[5]
                                    try {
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
                                    editor.putString(
                                        ApplicationConstantBase.LOGIN_TOKEN,
                                        ApplicationUtil.accessToken
                                    ).apply()
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    ApplicationUtil.loggerInfo(e1)
                                }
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
                                        ce.updateConfigurationDataInDB(cv, "central_server_login_user")
                                    } catch (e: Exception) {
                                        ApplicationUtil.loggerInfo(e)
                                    }
                                    if (ApplicationUtil.isAppOnForeground()) {
                                        loginsuccessHandler!!.sendEmptyMessage(0)
                                    }
                                }
                            } else {
                                // here user table credentials
                                // verification with central server.
                                if (ApplicationUtil.checkInternetConn(contexts)) {
                                    lgnDTO!!.uname = finalUserNameVal.trim { it <= ' ' }
                                    lgnDTO!!.setUserid(ApplicationUtil.userId)
                                    lgnDTO!!.password = loginBinding!!.loginPasssword.text!!.toString()
                                    lgnDTO!!.centralServerLoginType = "1"
                                    CheckUserLoginValidation(finalUserNameVal.trim { it <= ' ' })
                                } else {
                                    printLog.d("login screen ", "worng credentials--------->")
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
                                Looper.prepare()
                                ApplicationUtil.showAlertDialog(
                                    contexts,
                                    ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                ).show()
                                if (progressDialog != null) {
                                    progressDialog!!.dismiss()
                                    progressDialog = null
                                }
                                Looper.loop()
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
                                CheckUserLoginValidation(finalUserNameVal1.trim { it <= ' ' })
                            } else {
                                Looper.prepare()
                                ApplicationUtil.showAlertDialog(
                                    contexts,
                                    ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                ).show()
                                if (progressDialog != null) {
                                    progressDialog!!.dismiss()
                                    progressDialog = null
                                }
                                Looper.loop()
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
                            if (ApplicationUtil.getInstance().webServer != null) {
                                CheckUserLoginValidation(finalUserNameVal2.trim { it <= ' ' })
                            }
                        } else {
                            Looper.prepare()
                            ApplicationUtil.showAlertDialog(
                                contexts,
                                ApplicationConstantBase.INTERNET_CONNECTION_STRING
                            ).show()
                            if (progressDialog != null) {
                                progressDialog!!.dismiss()
                                progressDialog = null
                            }
                            Looper.loop()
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
                                if (lastLoginUserName != null && (lastLoginUserName.equals("", ignoreCase = true)
                                            || lastLoginUserName.equals("0", ignoreCase = true)
                                            || lastLoginUserName.equals(lgnDTO!!.uname, ignoreCase = true))
                                    && status.equals("success", ignoreCase = true)
                                ) {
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
                                Looper.prepare()
                                ApplicationUtil.showAlertDialog(
                                    contexts,
                                    ApplicationConstantBase.INTERNET_CONNECTION_STRING
                                ).show()
                                if (progressDialog != null) {
                                    progressDialog!!.dismiss()
                                    progressDialog = null
                                }
                                Looper.loop()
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
        getDeviceAllLogInLoginScreen()
    }
}
