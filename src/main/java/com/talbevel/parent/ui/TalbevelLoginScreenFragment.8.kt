package com.talbevel.parent.ui

import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.encryptionserver.topicContentEnryption
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import java.util.Observer

class TalbevelLoginScreenFragment : TalbevelBaseLogin(),
    ISyncSubscriber, ISyncWorkerSubscriber, Observer {

    var contexts: Context? = null
    var loginBinding: TalbevelCommonLoginBinding? = null

    private var currentdeviceimeinumber: String? = null
    private var lgnDTO: LoginDTO? = null
    private val broadCast = TalbevelLoginScreenFragmentBroadCast()
    private var loginerrorhandler: Handler? = null
    private var loginsuccessHandler: Handler? = null
    private var imeierrorhandler: Handler? = null
    private var roleMismatchHandler: Handler? = null
    var errorMsg: String? = null


    //**********************************************************************************************FRAGMENT OVERRIDE**********************************************************************************************

    override fun addBroadCasts() {
        val filter = IntentFilter("com.app.databaseVaraible")
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
            .registerReceiver(this.broadCast, filter)
    }


    override fun CheckUserLoginValidation(userLoginName: String) {
        try {
            lgnDTO = ApplicationUtil.getInstance().webServer.login(lgnDTO, contexts)
            val status = lgnDTO!!.status
            printLog.d("login screen ", "response ------>$status")
            if (status == "success") {
                printLog.d(
                    "login screen ",
                    "login success------ deviceId----> " + lgnDTO!!.deviceId + "currentdeviceimeinumber is--->" + currentdeviceimeinumber
                )
                if (lgnDTO!!.role != null && lgnDTO!!.role == ApplicationConstant.STUDENTROLE) {
                    // Without a local device id, take the one the server has on record
                    if ((currentdeviceimeinumber == null
                                || currentdeviceimeinumber!!.trim { it <= ' ' } == "")
                        && (ApplicationConstantBase.BUILD_CONFIG == 1
                                || ApplicationConstantBase.EMAIL_LOGIN == 0)
                    ) currentdeviceimeinumber = lgnDTO!!.deviceId

                    if (ApplicationConstantBase.EMAIL_LOGIN == 1
                        ||(currentdeviceimeinumber == lgnDTO!!.deviceId
                                || (currentdeviceimeinumber == lgnDTO!!.deviceid2))
                    ) {
                        ApplicationUtil.userName = userLoginName.trim { it <= ' ' }

                        var password: String? = null
                        var fname: String? = null
                        var lname: String? = null
                        try {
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

                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            updateValues.put("walletBalance", lgnDTO!!.currentBalance)
                            updateValues.put("currency", lgnDTO!!.currency)
                        }
                        printLog.d(
                            "login screen ",
                            "username form server    " + lgnDTO!!.uname
                        )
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

                        if (lgnDTO!!.apkAvailableVersion != null)
                            eInfo.putInt(
                                "available_build",
                                lgnDTO!!.apkAvailableVersion.toInt()
                            )
                        eInfo.apply()
                        val userDt = UserEntity()
                        userDt.updateUserSettingDataInDB(
                            userSettings,
                            ApplicationUtil.userId
                        )
                        userDt.updateGCMTokenForOtherUser(lgnDTO!!.gcmToken)

                        var query =
                            ("update configuration set value='" + lgnDTO!!.securityMobileNo?.replace("'", "''")) + "' where key='security_mobile_no'"
                        ApplicationUtil.getInstance().updateQuery(query, contexts)
                        query =
                            ("update configuration set value='" + lgnDTO!!.securityPasswd?.replace("'", "''")) + "' where key='security_password'"
                        ApplicationUtil.getInstance().updateQuery(query, contexts)
                        val imm =
                            contexts!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(loginBinding!!.loginUser.windowToken, 0)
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
                        if (ApplicationUtil.isAppOnForeground()) loginsuccessHandler!!.sendEmptyMessage(
                            0
                        )
                    } else {
                        imeierrorhandler!!.sendEmptyMessage(0)
                        printLog.d("login screen ", "imei mismatch fot this login")
                    }
                } else {
                    roleMismatchHandler!!.sendEmptyMessage(0)
                    printLog.d("login screen ", "role mismatch fot this login")
                }
            } else {
                errorMsg = lgnDTO!!.serviceResponseMsg
                loginerrorhandler!!.sendEmptyMessage(1)
                printLog.d("login screen ", "Login faild")
                printLog.d("login screen ", "worng credentials--------->")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loginerrorhandler!!.sendEmptyMessage(0)
        }


    }




}
