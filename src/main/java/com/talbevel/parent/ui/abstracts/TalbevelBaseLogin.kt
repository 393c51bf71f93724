/*
 * Shared base activity for login screens. Subclasses supply the UI hooks, and this class supplies
 * helpers for the rest of login: finding an app folder on external storage, support and mail
 * dialogs, database recreation, sync start-up, login bookkeeping and immersive full-screen. Most
 * helpers start a plain Thread and log any exception, so callers get no result back. Worker
 * threads write shared fields (is_first, latestVer, availableVersion, is_force), and later calls
 * read them. Run createDatabaseAgain(true, …) and wait for its Handler message before calling
 * checkIsFirst or checkIsDefault. Until then those fields still hold their defaults.
 */
package com.talbevel.parent.ui.abstracts

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.SQLException
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.talbevel.app.background.BGNotificationService
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.logger.TalbevelPrintLog
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.uilib.TalbevelParseApkQueriesXML
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.CountryDataUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.app.views.FontPreference
import com.talbevel.app.views.FontStyle
import com.talbevel.app.interfaces.IUIInterface
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.syncmanager.CourseTypeSyncService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService
import com.talbevel.parent.ui.R
import java.io.File
import java.io.IOException

/**
 * Subclasses implement the abstract login hooks. The concrete helpers here work through
 * ApplicationUtil's static state (userId, userName, accessToken) and the global flags in
 * ApplicationConstantBase.
 */
abstract class TalbevelBaseLogin : TalbevelModuleSearchImplActivity() {

    /**
     * Only the externalStoragePath getter writes this, and the value persists between calls. It
     * stays null until a storage child matches, and later matches overwrite earlier ones.
     */
    private var EXTERNAL_SDCARD_PATH: String? = null
    /**
     * Set to true by checkIsDefault when an access token is present. Nothing in this class resets
     * it.
     */
    var FromLoginFlag: Boolean = false
    /**
     * Newest build number known for the app. updateHomeData fills it from preferences or user
     * settings and resets it to 0 when no user id is stored.
     */
    private var availableVersion: Int = 0
    private var currentApkVersionCodeInstall: Int = 0
    /**
     * Set to true as soon as the createDatabaseAgain worker begins.
     */
    private var isCreateDBCalled = false
    /**
     * Holds the "login_type" configuration value, read only on the isFirst path of
     * createDatabaseAgain.
     */
    private var isMultiLoginAllow: String? = null
    /**
     * Written by createDatabaseAgain from anyUserFirstLogin() and read by checkIsFirst. It stays
     * false until that worker has run.
     */
    var is_first: Boolean = false
    /**
     * Set only by updateHomeData, and only when a newer build is available. Otherwise it keeps its
     * previous value.
     */
    private var is_force: Boolean = false
    /**
     * Parsed from the "latestapk_version" user setting. While it is still 0, checkIsDefault's
     * version test passes for any installed version.
     */
    private var latestVer = 0
    /**
     * Holds the application context, not the activity. It is used for preferences, strings and
     * starting services.
     */
    private var contexts: Context? = ApplicationUtil.getApplicatioContext()
    /**
     * The "current_login" value that updateVersionCode read before overwriting it. That value is
     * saved as "previous_login".
     */
    private var currentLoginVal: String = ""
    /**
     * Nullable flag. checkIsFirst tests it with != false, so both null and true count as set.
     */
    var registerUserFlag: Boolean? = false

    /**
     * Function to checks External Sdcard path
     *
     * @return true if Folder is exist on external Sdcard they also check to sdcard path is app created if yes then return true otherwise return false
     */
    val externalStoragePath: Boolean
        get() {
            // Works out a storage root from the primary external storage path and picks a child
            // directory as the card path. The result is true only if the app folder there exists,
            // the card is mounted, and the folder holds the database file or Users.csv.
            printLog.d("login screen ", "getExternalStoragePath called")
            val extStore = Environment.getExternalStorageDirectory().toString()
            // k is the index that nthOccurrence reports plus one, so dest keeps extStore up to and
            // including the character at that index.
            var k = ApplicationUtil.nthOccurrence(extStore, '/', 1)
            k++
            val dest = extStore.substring(0, k)
            val f = File(dest)
            // Which child name counts as the card depends on this flag: with non-removable primary
            // storage any name containing "ex" matches, and with removable storage any name
            // containing "sdcard0" matches.
            val externalStorageRemovable = Environment.isExternalStorageRemovable()
            if (f.isDirectory) {
                // The !! means a null listing (for example when the directory cannot be read)
                // throws from this getter instead of skipping the scan.
                val child = f.list()!!
                // Every child is checked with no break, so the last matching name in list order
                // decides EXTERNAL_SDCARD_PATH.
                for (ch in child) {
                    if (!externalStorageRemovable) {
                        if (ch.contains("ex")) {
                            EXTERNAL_SDCARD_PATH = dest + ch
                        }
                    } else {
                        if (ch.contains("sdcard0")) {
                            EXTERNAL_SDCARD_PATH = dest + ch
                        }
                    }
                }
            }
            // If nothing matched, EXTERNAL_SDCARD_PATH is still null. Kotlin then builds the paths
            // below from the text "null".
            val externalCardMounted = ApplicationUtil.checkSdCardMounted(EXTERNAL_SDCARD_PATH)
            val externalExist = File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME).exists()
            printLog.d("login screen ", "update Utility----externalExist-$externalExist-externalCardMounted-$externalCardMounted")

            val userCsvFile = File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "Users.csv")
            val externalDBExist = File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME).exists()
            val externalCSVExist = userCsvFile.exists()
            printLog.d("login screen ", "update Utility----externalDBExist-$externalDBExist-externalCSVExist-$externalCSVExist")
            // && binds tighter than ||. Example: folder present, card mounted, database file
            // missing, Users.csv present gives true. With the card not mounted, the result is
            // false whatever files exist.
            return if (externalExist && externalCardMounted && externalDBExist || externalExist && externalCardMounted && externalCSVExist) {
                true
            } else {
                false
            }

        }

    /**
     * Despite its name, this is an ordinary method, not a constructor. It refreshes contexts and
     * printLog only when it is explicitly called.
     */
    fun TalbevelBaseLogin() {
        contexts = ApplicationUtil.getApplicatioContext()
        printLog = TalbevelPrintLog().printLogInstance
    }

    /**
     * Opens the system Settings screen in a new activity on top of this one.
     */
    fun openSettingScreen() {
        val intent = Intent(Settings.ACTION_SETTINGS)
        startActivity(intent)
    }

    /**
     * Builds a non-cancelable support message. It chooses between two string templates by
     * BUILD_CONFIG, and tapping OK opens the mail chooser with the unmodified email template.
     */
    fun openSupportAlert(context: Context?) {
        val str_message: String
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            // Template slots: index 0 is a phone number chosen by checkApplicationPackage, and
            // index 1 is the support email address.
            val msgParam = arrayOf("", "")
            msgParam[1] = getString(R.string.support_esp_email)
            if (ApplicationUtil.checkApplicationPackage(context)) {
                msgParam[0] = getString(R.string.support_esp_teacher_number)
            } else {
                msgParam[0] = getString(R.string.support_esp_student_number)
            }
            str_message = ApplicationUtil.getStringFormat(context, R.string.support_esp, msgParam)

        } else {
            // For any BUILD_CONFIG other than 1, the only argument is the configured TO_EMAIL_ID.
            str_message = ApplicationUtil.getStringFormat(context,
                R.string.support_selection_message, arrayOf(ApplicationConstantBase.TO_EMAIL_ID))
        }


        val builder = AlertDialog.Builder(context)

        builder.setCancelable(false)
        builder.setMessage(str_message)
        // Passes fromLogout = false, so the mail body is the raw EMAIL_MESSAGE with its
        // placeholders unreplaced.
        builder.setPositiveButton(R.string.oktext) { dialog, which -> openMailClientApplication(false) }
        val alertDialog = builder.create()
        // The button is colored in the show listener because AlertDialog creates its buttons only
        // when the dialog is shown. BUTTON1 is the positive button.
        alertDialog.setOnShowListener {
            val button = alertDialog.getButton(AlertDialog.BUTTON1)
            button.setTextColor(resources.getColor(R.color.color_green))
        }

        alertDialog.show()
    }

    /**
     * Sets the configuration entry named by key to 1 on a worker thread. Failures are only logged,
     * so the caller never learns whether the write happened.
     */
    fun updateUserStatus(key: String) {
        object : Thread("Thread1") {
            override fun run() {
                try {
                    val values = ContentValues()
                    values.put("value", 1)
                    val userAdpt = UserEntity()
                    userAdpt.updateConfigurationDataInDB(values, key)
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                    e.printStackTrace()
                }

            }
        }.start()

    }

    /**
     * Overwrites the global EMAIL_MESSAGE and EMAIL_SUBJECT on every call and then launches a
     * chooser for the send intent. Only the fromLogout path fills the user's details into the
     * template.
     */
    fun openMailClientApplication(fromLogout: Boolean) {
        var emailMsg: String? = null
        // EMAIL_LOGIN == 1 selects the alternative message template, and any other value uses the
        // default one.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            ApplicationConstantBase.EMAIL_MESSAGE = contexts!!.getString(R.string.email_msg_buc)
        } else {

            ApplicationConstantBase.EMAIL_MESSAGE = contexts!!.getString(R.string.email_msg)
        }
        ApplicationConstantBase.EMAIL_SUBJECT = contexts!!.getString(R.string.email_subject)
        val emailIntent = Intent(android.content.Intent.ACTION_SEND)
        emailIntent.type = "plain/text"
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(ApplicationConstantBase.TO_EMAIL_ID))
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ApplicationConstantBase.EMAIL_SUBJECT)
        if (!fromLogout) {

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE)
        } else {
            // If the template is null or empty, no EXTRA_TEXT is attached, so the mail opens with
            // an empty body.
            if (ApplicationConstantBase.EMAIL_MESSAGE != null
                && ApplicationConstantBase.EMAIL_MESSAGE!!.length != 0) {
                // Reads the enrollment_number column from user_setting for the current
                // ApplicationUtil.userId. Each returned row is an array of column values.
                val enrollmentArr = ApplicationUtil.getInstance().uploadListFromDB("user_setting",
                    arrayOf("enrollment_number"),
                    "user_id='" + ApplicationUtil.userId + "'",
                    this.getContext())

                var enrollment: String? = ""
                if (enrollmentArr != null && enrollmentArr.size > 0) {
                    val len = enrollmentArr.size
                    var i = 0
                    // The loop overwrites enrollment on every row, so the last row wins. For
                    // example, rows [["A1"], ["B2"]] give "B2".
                    while (i < len) {

                        enrollment = enrollmentArr[i][0]

                        i++
                    }
                }
                // A blank enrollment skips only the enrollment placeholder. The number and name
                // placeholders are still replaced, and the enrollment placeholder text stays in
                // the body.
                if (enrollment != null && !enrollment.equals("", ignoreCase = true)) {

                    // Placeholders are resource strings replaced as literal text. Every occurrence
                    // gets userName, and "fname lname" goes in for the name placeholder.
                    emailMsg = ApplicationConstantBase.EMAIL_MESSAGE!!.replace(contexts!!.getString(R.string.provide_no), ApplicationUtil.userName)
                    emailMsg = emailMsg!!.replace(contexts!!.getString(R.string.provide_name), ApplicationUtil.fname + " " + ApplicationUtil.lname)
                    emailMsg = emailMsg.replace(contexts!!.getString(R.string.provide_enroll_no), enrollment)
                } else {
                    emailMsg = ApplicationConstantBase.EMAIL_MESSAGE!!.replace(contexts!!.getString(R.string.provide_no), ApplicationUtil.userName)
                    emailMsg = emailMsg!!.replace(contexts!!.getString(R.string.provide_name), ApplicationUtil.fname + " " + ApplicationUtil.lname)
                }
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMsg)
            }
        }
        // The chooser gets an empty title, so the system decides the heading shown.
        startActivity(Intent.createChooser(emailIntent, ""))

    }

    /**
     * Rebuilds the teacher or student data held by ApplicationUtil for the given context.
     * createDatabaseAgain calls this first.
     */
    fun reinitializeData(context: Context?) {
        ApplicationUtil.setTeacherStudentData(context)

    }

    abstract fun addAllUIHandler()

    abstract fun addBroadCasts()

    abstract fun initializeLoginView()

    abstract fun loginToUser()

    abstract fun CheckUserLoginValidation(userLoginName: String)

    abstract fun syncDataForFirstLogin()

    abstract fun checklastLoginUsername()

    /**
     * checkIsDefault calls this before it dismisses the progress dialog, so the subclass builds
     * its views while the dialog is still up.
     */
    abstract fun createMoodleViews()

    /**
     * Registers the course-type sync service and fires its start event on a worker thread. The
     * service name is appended to the shared total-service list before the input is set.
     */
    fun startCourseTypeSync(context: Context?) {
        object : Thread("Thread1") {
            override fun run() {
                try {
                    val ifaceSyncManager = SyncManager.getSyncManagerInstance()
                    val ifaceNetwork: INetworkService? = ifaceSyncManager.getSyncInstance(CourseTypeSyncService::class.java)
                    if (ifaceNetwork != null) {
                        // The !! throws if the service has no name list. The catch below then logs
                        // it, and no event is fired.
                        val arrServiceName = ifaceNetwork.getTotalServiceNameList()!!
                        arrServiceName.add(ifaceNetwork.getServiceName())
                        ifaceNetwork.setTotalServiceNameList(arrServiceName)
                        ifaceNetwork.setModuleType("coursetype")
                        ifaceNetwork.setContext(context)
                        ifaceNetwork.setInput()
                    }

                    val ifaceSyncEvent = SyncEventManager.getSyncEventManagerInstance()
                    // This runs whether or not an instance was found. When getSyncInstance
                    // returned null, null is passed on.
                    ifaceSyncEvent.fireEventStartNetworkService(ifaceNetwork)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApplicationUtil.loggerInfo(e)
                }

            }
        }.start()

    }

    /**
     * Starts BGNotificationService only when a non-empty access token exists and a connection is
     * available. The three global flags are set first so the service can read them when it starts.
     */
    fun startSyncForEnrollment() {
        object : Thread("Thread1") {
            override fun run() {
                try {
                    if (ApplicationUtil.accessToken != null
                        && ApplicationUtil.accessToken != ""
                        && ApplicationUtil.checkInternetConn(contexts)) {
                        ApplicationConstantBase.START_SYNC_FLAG = true
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true
                        ApplicationConstantBase.isRegularSyc = true
                        val i = Intent(contexts, BGNotificationService::class.java)
                        contexts!!.startService(i)
                    } else {
                        MLog.warn("sync not started due to login or wifi")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApplicationUtil.loggerInfo(e)

                }

            }
        }.start()
    }

    /**
     * Records a user_loggedin log entry stamped with the current Unix time. The current user id
     * fills all three id arguments.
     */
    protected fun getDeviceAllLogInLoginScreen() {
        object : Thread("Thread1") {
            override fun run() {
                try {
                    val currDate = ApplicationUtil.getCurrentUnixTime()
                    // In Kotlin source the doubled backslashes become single ones, so the stored
                    // event name uses backslash separators.
                    ApplicationUtil.getDevicesavedAllLogsinDB(this@TalbevelBaseLogin.getContext(), currDate,
                        ApplicationUtil.userId, ApplicationUtil.userId, "\\core\\event\\user_loggedin",
                        "view", ApplicationUtil.userId)
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                    e.printStackTrace()
                }

            }
        }.start()
    }

    /**
     * Login bookkeeping on a worker thread. It stores userName as last_logout_username, then rolls
     * the login timestamps. The lgnDTO argument is not read.
     */
    protected fun updateVersionCode(lgnDTO: LoginDTO?) {
        object : Thread("Thread1") {
            override fun run() {
                try {
                    val values = ContentValues()
                    values.put("value", ApplicationUtil.userName)
                    val userAdpt = UserEntity()
                    userAdpt.updateConfigurationDataInDB(values, "last_logout_username")
                    // The old current_login must be read before the update below overwrites it.
                    // Example: stored 1000 and now 2000 give previous_login = 1000 and
                    // current_login = 2000.
                    currentLoginVal = userAdpt
                        .getUserSettings("current_login",
                            ApplicationUtil.userId)
                    val values_new = ContentValues()
                    printLog.d("login screen", "talbevel main current login----->$currentLoginVal")
                    values_new.put("previous_login", currentLoginVal)
                    values_new.put("current_login", ApplicationUtil.getCurrentUnixTime())

                    userAdpt.updateUserSettingDataInDB(values_new,
                        ApplicationUtil.userId)

                    // The same previous_login value is mirrored into the app's private shared
                    // preferences.
                    val settings = contexts!!.getSharedPreferences(
                        ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
                    val editor = settings!!.edit()
                    editor!!.putString("previous_login", currentLoginVal)
                    editor.apply()
                } catch (e1: Exception) {
                    try {
                        e1.printStackTrace()
                        ApplicationUtil.loggerInfo(e1)
                    } catch (e: Exception) {
                        ApplicationUtil.loggerInfo(e)
                        e.printStackTrace()
                    }

                }

            }
        }.start()
    }

    /**
     * Function to update the stored user name when the user already exists in the local DB
     *
     * @param userid
     * @param lgnDTO Logindto contain all setting of login
     * @return true  if user is updated otherwise return false
     */
    protected fun isUserUpdated(userid: String, lgnDTO: LoginDTO): Boolean {
        // The update happens only when the server user id is already in the local user table. A
        // missing user, an empty list or any exception returns false with nothing written.
        val userAdpt = UserEntity()
        try {

            val list = userAdpt.userIdsFromDB
            if (list != null && !list.isEmpty() && list.contains(userid)) {
                // update old username in DB
                printLog.d("login screen ", "update last login in coursefinder high frequency---> "
                    + lgnDTO.uname + " ApplicationUtil.userName---> "
                    + ApplicationUtil.userName
                    + " server name---> "
                    + lgnDTO.uname)
                val values = ContentValues()
                values.put("value", lgnDTO.uname)
                // Records the server-side username as the last logged-out name, replacing whatever
                // name was stored before.
                userAdpt.updateConfigurationDataInDB(values, "last_logout_username")

                if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equals("1", ignoreCase = true)) {
                    val values_new = ContentValues()
                    values_new.put("value", lgnDTO.email)


                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
                        .equals("2", ignoreCase = true)) {

                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
                        .equals("3", ignoreCase = true)
                    || ApplicationUtil.CENTRAL_LOGIN_TYPE
                        .equals("0", ignoreCase = true)) {
                    val values_new = ContentValues()
                    values_new.put("value", lgnDTO.uname)

                }
                val updateUserName = ContentValues()
                updateUserName.put("user_name", lgnDTO.uname)
                // Renames the local user row matched by user_server_id, using a bound argument
                // rather than text in the where clause.
                ApplicationUtil.getInstance().updateDataInDB("user", updateUserName, getContext(), "user_server_id=?", arrayOf(userid))
                // The in-memory userName becomes uname when EMAIL_LOGIN == 1 and the DTO's email
                // otherwise. updatedUserName always gets uname.
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    ApplicationUtil.userName = lgnDTO.uname

                } else {
                    ApplicationUtil.userName = lgnDTO.email

                }
                ApplicationConstantBase.updatedUserName = lgnDTO.uname
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Cancels the notification with the given id.
     */
    internal fun stopForegroundCompat(id: Int, mNM: NotificationManager?) {
        // Only cancels the notification and does not touch any service's foreground state. A null
        // manager is skipped.
        printLog.d("login screen ", "stop foreground")
        mNM?.cancel(id)
    }

    /**
     * Function to check background service is running or not
     *
     * @param serviceName
     * @return true if service is running otherwise return false
     */
    fun isMyServiceRunning(serviceName: String): Boolean {
        // Compares serviceName with each running service's fully qualified class name, and the
        // names must match exactly. The result is false when contexts is null or nothing matches.
        if (contexts != null) {
            val manager = contexts!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceName == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sets ApplicationUtil.IS_FIRST from the first login state
     *
     * @param loginStatus
     */
    fun checkIsFirst(loginStatus: Boolean) {
        // Changes IS_FIRST only if at least one condition holds: not a first login, no connection,
        // registerUserFlag not false, or a failed login. Then "yes" follows is_first and clears
        // registerUserFlag, and "no" follows otherwise. Example: is_first true, online, flag false
        // and loginStatus true leaves IS_FIRST unchanged.
        try {
            contexts!!.getSharedPreferences(
                ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)

            if (!is_first || !ApplicationUtil.checkInternetConn(getContext())
                || registerUserFlag != false || !loginStatus) {
                if (is_first) {
                    ApplicationUtil.IS_FIRST = "yes"
                    registerUserFlag = false
                } else {
                    ApplicationUtil.IS_FIRST = "no"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApplicationUtil.loggerInfo(e)
        }

    }

    /**
     * Worker thread. With isFirst false it recreates the database before opening it. With isFirst
     * true it only opens it and reads first-login state, login type and latest APK version.
     * Exactly one handler gets message 0, and the font and country steps run after it.
     */
    fun createDatabaseAgain(isFirst: Boolean, progressDBHandler: Handler?, progressMainDBHandler: Handler?) {

        Thread {
            val dbAdapter = DBAdapter.getDBAdapterInstance(this@TalbevelBaseLogin.getContext())
            var userAdpt: UserEntity
            var notified = false
            try {
                isCreateDBCalled = true
                reinitializeData(ApplicationUtil.getApplicatioContext())
                printLog.d("create database called", " database check")
                // createDataBase runs only on the non-first path. The first path expects an
                // existing database to open.
                if (!isFirst) {
                    dbAdapter.createDataBase(this@TalbevelBaseLogin.getContext())
                    printLog.d("create database called", " create database called isFirst " + isFirst)
                }
                DBAdapter.openReadableDB()

                DBAdapter.openWritableDB()
                if (isFirst) {
                    userAdpt = UserEntity()
                    is_first = userAdpt.anyUserFirstLogin()
                    isMultiLoginAllow = userAdpt.getConfigurationInfo("login_type")
                    val latest_apk_ver = userAdpt.getUserSettings("latestapk_version", ApplicationUtil.userId)
                    if (latest_apk_ver != null && latest_apk_ver != "") {
                        // A non-numeric setting throws NumberFormatException here. The general
                        // catch logs it, and the finally block still sends the main handler's
                        // message.
                        latestVer = Integer.parseInt(latest_apk_ver)
                    }
                    // The handler is notified before the font preference is applied, so the UI
                    // side may continue while this thread is still working.
                    progressMainDBHandler!!.sendEmptyMessage(0)
                    notified = true
                } else {
                    userAdpt = UserEntity()
                    progressDBHandler!!.sendEmptyMessage(0)
                    notified = true
                }
                userAdpt = UserEntity()
                // The font index defaults to 1, and any parsed value above 3 falls back to 1.
                // Example: "5" gives FontStyle.values()[1], and "2" gives FontStyle.values()[2].
                var fontSize = 1
                val strfontSize = userAdpt.getUserSettings("font_size", userAdpt.userIdFromDB)

                if (strfontSize != null && strfontSize != "") {
                    fontSize = java.lang.Integer.parseInt(strfontSize)
                }
                if (fontSize > 3) {
                    fontSize = 1
                }
                val fontPreference = FontPreference(this@TalbevelBaseLogin.getContext())
                fontPreference.setFontStyle(FontStyle.values()[fontSize])

            } catch (e: SQLException) {
                ApplicationUtil.loggerInfo(e)
            } catch (e: IOException) {
                ApplicationUtil.loggerInfo(e)
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            } finally {
                // If an exception came before either handler call, this sends the message to the
                // handler chosen by isFirst, so a waiting UI is still released.
                if (!notified) {
                    (if (isFirst) progressMainDBHandler else progressDBHandler)?.sendEmptyMessage(0)
                }
            }
            // This runs on the database thread once the database has been created and opened.
            if (ApplicationUtil.checkApplicationDifferenceKey(getContext()) != 2) {
                CountryDataUtil.setCountryListINDB(getContext())
                CountryDataUtil.checkNewCountryOnServer(getContext())
            }
        }.start()
    }

    /**
     * After the subclass views are built and the dialog is dismissed, compares the installed
     * versionCode with latestVer. A failed package lookup counts as version 0.
     */
    fun checkIsDefault(progressDialog: TalbevelProgressDialog?, manager: NotificationManager?) {
        printLog.d("login screen ", "TalbevelMain Activity Talbevel laucher set go to home screen")

        createMoodleViews()
        progressDialog?.dismiss()
        try {
            val apkVersion: Int = try {
                contexts!!.packageManager
                    .getPackageInfo(contexts!!.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
                0
            }

            //force update
            if (apkVersion >= latestVer) {


                if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken != "") {

                    FromLoginFlag = true

                } else {
                    // With no access token, the course, file and image sync flags are cleared, and
                    // notification 1212 is cancelled through stopForegroundCompat.
                    printLog.d("login screen ", "inside else token is blank stop all services")
                    ApplicationConstantBase.COURSE_SYNC_FLAG = false
                    ApplicationConstantBase.FILE_SYNC_FLAG = false
                    ApplicationConstantBase.IMAGE_SYNC_FLAG = false
                    stopForegroundCompat(1212, manager)
                }

            } else {
                printLog.d("login screen ", "apk login resume else")
            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
            printLog.d("login screen ", "catch exception in dashboard onresume")
        }

    }

    /**
     * Worker thread that reads the installed version, the analytics setting and update
     * availability into fields. It then sends message 0 to uiHandler only when sendMessage is
     * true, even after errors.
     */
    fun updateHomeData(uiHandler: Handler, sendMessage: Boolean) {
        Thread {
            try {

                currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(getContext())
                val userAdpt = UserEntity(getContext())
                ApplicationUtil.ANALYTIC_DATA = userAdpt.getUserSettings("get_analytic",
                    ApplicationUtil.userId)
                val settings = contexts!!.getSharedPreferences(
                    ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE)
                var userName: String? = ""

                try {
                    // Defaults to 0 when the "latestapk_version" preference is absent.
                    var availableISTVersion = 0
                    if (settings.contains("latestapk_version")) {
                        availableISTVersion = settings.getInt("latestapk_version", 0)
                    }
                    // getUserIdFromDB returns the stored user id, which is then used as the id for
                    // the user-settings lookup and for the no-user check below.
                    userName = userAdpt.getUserIdFromDB()
                    // The preference takes priority. The user-settings value is read only when the
                    // preference key is missing.
                    if (settings.contains("available_build")) {
                        availableVersion = settings.getInt("available_build", 0)
                    } else {
                        val available_build = userAdpt.getUserSettings("available_build", userName)
                        if (available_build != null && available_build != "") {
                            availableVersion = Integer.parseInt(available_build)
                        }
                    }
                    // is_force is decided only when a newer build exists. Example: installed 40,
                    // available 42, latest 41 gives true; with latest 40 it gives false.
                    if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                        is_force = currentApkVersionCodeInstall < availableISTVersion
                    }
                } catch (e: Exception) {
                    printLog.exception(e)
                }

                if (userName != null && userName != "") {
                } else {
                    MLog.warn("login screen user does not exists")
                    // With no stored user id, the available build is cleared so no update is
                    // reported.
                    availableVersion = 0

                }
            } catch (e: Exception) {
                printLog.exception(e)
            }

            if (sendMessage)
                uiHandler.sendEmptyMessage(0)
        }.start()
    }

    /**
     * Always recreates and opens the database on a worker thread. SQL and IO failures are printed,
     * and the handler call and country steps still run afterwards.
     */
    private fun createDatabaseAfterDelete(isFirst: Boolean, progressDBHandler: Handler) {
        Thread {
            val dbAdapter = DBAdapter.getDBAdapterInstance(this@TalbevelBaseLogin.getContext())
            try {
                printLog.d("create database called", " database need to be created again")
                dbAdapter.createDataBase(this@TalbevelBaseLogin.getContext())
                DBAdapter.openReadableDB()
                DBAdapter.openWritableDB()
            } catch (sqle: SQLException) {
                sqle.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Only the first-run caller is notified. With isFirst false, no message is sent.
            if (isFirst) {
                progressDBHandler.sendEmptyMessage(0)
            }
            CountryDataUtil.setCountryListINDB(this@TalbevelBaseLogin.getContext())
            CountryDataUtil.checkNewCountryOnServer(this@TalbevelBaseLogin.getContext())
        }.start()

    }

    /**
     * Looks up the preferences-update service and fires it as a worker service on a background
     * thread.
     */
    fun updateDashboardData(context: Context?) {
        object : Thread("Thread1") {
            override fun run() {
                try {
                    val ifaceSyncManager = SyncManager.getSyncManagerInstance()
                    val ifaceNetwork: INetworkService? = ifaceSyncManager.getSyncInstance(UpdatePreferencesDataService::class.java)
                    // This cast throws when the instance is null or does not implement
                    // IUIInterface. The catch then logs it, and no event is fired.
                    val ifaceSyncUIWorker = ifaceNetwork as IUIInterface
                    if (ifaceSyncUIWorker != null)
                        ifaceSyncUIWorker.setContext(context)
                    val ifaceSyncEvent = SyncEventManager.getSyncEventManagerInstance()
                    ifaceSyncEvent.fireEventworkerService(ifaceSyncUIWorker as ISyncWorkerService)
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                    e.printStackTrace()
                }

            }
        }.start()
    }


    /**
     * Hides the shared toolbar, then enters full-screen: immersive-sticky with hidden navigation
     * on KitKat and later, and the window FLAG_FULLSCREEN before that.
     */
    fun setFullscreen(activity: Activity) {
        val check_toolbar = ApplicationUtil.getInstance().toolBar
        check_toolbar.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = activity.window.decorView
            val newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            decorView.systemUiVisibility = newUiOptions

        } else {
            activity.window
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /* Full screen off */

    fun exitFullscreen(activity: Activity) {
        // Shows the toolbar again on every version. On KitKat and later, setting only
        // LAYOUT_STABLE clears the full-screen and hide-navigation flags that setFullscreen set.
        val check_toolbar = ApplicationUtil.getInstance().toolBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            check_toolbar.visibility = View.VISIBLE
            val decorView = activity.window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = uiOptions
        } else {
            check_toolbar.visibility = View.VISIBLE
            activity.window
                .setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }

    /**
     * Function to update talbevel function
     */
    fun updateTalbevelFunction() {
        // Clears the two static query lists, flags the app as updating and opens the
        // TalbevelUpdateApk navigation fragment with fromActivity = "btnUpdate".
        try {
            TalbevelParseApkQueriesXML.finalTagArrayList = ArrayList()
            TalbevelParseApkQueriesXML.finalQueryArrayList = ArrayList()
            val className: Class<*>?
            try {
                // Both branches load the same class name. If it cannot be loaded, the inner catch
                // logs it and navigation is skipped.
                if (ApplicationUtil.checkApplicationPackage(activity!!)) {
                    className = Class.forName("com.talbevel.app.uilib.TalbevelUpdateApk")

                } else {
                    className = Class.forName("com.talbevel.app.uilib.TalbevelUpdateApk")

                }

                val data = Bundle()
                data.putString("fromActivity", "btnUpdate")
                ApplicationUtil.IsApplicationUpdate = true

                ApplicationUtil.openTeacherStudentNavigationFragment(activity, "TalbevelUpdateApk", data)
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }

        } catch (e: Exception) {
            printLog.exception(e)
            // The alert appears only for failures outside the inner try, such as when resetting
            // the static lists.
            ApplicationUtil.showAlertDialog(getContext(), "Update error!").show()

        }

    }

    /**
     * Shows a non-cancelable notice whose OK button only closes the dialog.
     */
    fun showLicenseFaildialog() {
        val alertDialogBuilder = AlertDialog.Builder(getContext())
        // set dialog message
        alertDialogBuilder
            .setMessage(getString(R.string.licensemodulefail))
            .setCancelable(false)
            .setPositiveButton(R.string.oktext) { dialog, id -> }

        // create alert dialog
        val alertDialog = alertDialogBuilder.show()

    }

    /**
     * Runs the two country-list steps on the calling thread, unlike the worker-thread calls in the
     * database methods.
     */
    fun setCountryListInDB() {
        CountryDataUtil.setCountryListINDB(getContext())
        CountryDataUtil.checkNewCountryOnServer(getContext())
    }
}
