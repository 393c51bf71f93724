package com.talbevel.parent.ui

import android.content.ContentValues
import android.content.Context
import android.os.Handler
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

/**
 * Login screen fragment. Handles the login response: saving the session for a first login,
 * and the error and role-mismatch paths.
 */
class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber, Observer {

    private var lgnDTO: LoginDTO? = null
    internal var contexts: Context? = null

    internal var errorMsg: String? = null

    private var currentdeviceimeinumber: String? = null
    internal var loginBinding: TalbevelCommonLoginBinding? = null
    private var loginsuccessHandler: Handler? = null
    private var loginerrorhandler: Handler? = null
    private var multiLoginHandler: Handler? = null
    private var roleMismatchHandler: Handler? = null

    internal fun multiLoginHandler(response: String?, userNameVal: String?) {
        try {
            val sharedPreferences = contexts!!.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
            val editorLogin = sharedPreferences.edit()

            MLog.warn("after login response as its is first login")
            MLog.warn("login screen response ------>" + response)
            if (response == "success") {
                MLog.warn("after helpline response as its is first login")
                printLog.d("login screen ","login success------ deviceId----> " + lgnDTO!!.deviceId + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber)
                if (lgnDTO!!.role == null || lgnDTO!!.role != ApplicationConstant.STUDENTROLE) {
                    roleMismatchHandler!!.sendEmptyMessage(0)
                    printLog.d("login screen ","role mismatch fot this login")
                } else {
                    if (currentdeviceimeinumber == null || currentdeviceimeinumber!!.trim { it <= ' ' } == "") {
                        if (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)
                            currentdeviceimeinumber = lgnDTO!!.deviceId
                    }

                    lgnDTO!!.deviceId=currentdeviceimeinumber
                    ApplicationUtil.userName = userNameVal
                    ApplicationUtil.password = loginBinding!!.loginPasssword.text!!.toString()
                    editorLogin.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit()
                    editorLogin.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).commit()
                    val user = UserEntity()
                    val contentVelues = ContentValues()
                    contentVelues.put("value", loginBinding!!.loginUser.getText()!!.toString())
                    user.updateConfigurationDataInDB(contentVelues, "central_server_login_user")

                    if (isUserUpdated(lgnDTO!!.userid, lgnDTO!!)) {

                        if (lgnDTO!!.token != null && lgnDTO!!.token != "") {
                            editorLogin.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO!!.token).commit()
                        }
                        loginsuccessHandler!!.sendEmptyMessage(0)
                    } else {
                        printLog.d("login screen ","user email 2 " + lgnDTO!!.email)
                        var lgnDtoTokenViewPassFisrtLg: String?=null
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
                        if (ApplicationConstant.EMAIL_LOGIN == 1)
                            editorLogin.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO!!.uname).commit()
                        else
                            editorLogin.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO!!.email).commit()
                        editorLogin.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).commit()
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

                        val result = ApplicationUtil.getInstance().saveCourseInDB("user", null, contentValues, contexts)
                        MLog.warn("login result count after save is $result")

                        val userSettings = UserEntity()
                        val userSettingsData = ContentValues()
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
                            editorAvailableBuild.putInt("available_build", Integer.parseInt(lgnDTO!!.apkAvailableVersion!!))
                        }
                        editorAvailableBuild.putBoolean("REGISTER_USER_FLAG", true).apply()
                        printLog.d("login screen ","device imei number from sever is----> " + lgnDTO!!.deviceId)
                        ApplicationUtil.getInstance().updateQuery("update configuration set value='" + lgnDTO!!.deviceId?.replace("'", "''") + "' where key='device_id'", contexts)
                        printLog.d("login screen ","updated apk a build available on server is----> " + lgnDTO!!.apkAvailableVersion)
                        ApplicationUtil.ANALYTIC_DATA= UserEntity().getUserSettings("get_analytic",ApplicationUtil.userId)
                        ApplicationUtil.getInstance().updateQuery("update configuration set value='" + lgnDTO!!.securityMobileNo?.replace("'", "''") + "' where key='security_mobile_no'", contexts)
                        ApplicationUtil.getInstance().updateQuery("update configuration set value='" + lgnDTO!!.securityPasswd?.replace("'", "''") + "' where key='security_password'", contexts)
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
                errorMsg = lgnDTO!!.serviceResponseMsg
                loginerrorhandler!!.sendEmptyMessage(0)
                printLog.d("login screen ","Login faild")
                printLog.d("login screen ","worng credentials--------->")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
