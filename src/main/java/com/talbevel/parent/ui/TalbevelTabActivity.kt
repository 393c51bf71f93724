/*
 * Runs the app's splash screen and the start-up work that must finish before Home opens. It picks
 * the splash art and, for one application key, starts the registration service. It hands
 * copyToSdCardHandler to ApplicationUtil.getFirstTimeInternalStoragePath. Within this class, only
 * message codes 1 or -4 on that handler lead, directly or through the storage and phone-state
 * permission chain, to executeCode. executeCode sets up logging and starts a database thread and a
 * user-check thread. After a 4-second pause the user-check thread posts to launcherHandler, which
 * settles the language, may send SIM info, starts Home and finishes this activity.
 */
package com.talbevel.parent.ui

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.SQLException
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.crashlytics.android.Crashlytics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.talbevel.app.bean.LoginDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.logger.TalbevelLogger
import com.talbevel.app.uilib.Home
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.CountryDataUtil
import com.talbevel.app.util.TalbevelProgressDialog

import io.fabric.sdk.android.Fabric

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.logging.Logger

/**
 * Splash activity. Its handlers are built in onCreate on the main thread, so their callbacks run
 * there and can start activities. Worker threads only post messages to them or write the fields
 * below.
 */
@Suppress("DEPRECATION", "NAME_SHADOWING")
class TalbevelTabActivity : Activity() {
    /**
     * Set to this activity in onCreate and dereferenced with !! by handlers, worker threads and
     * dialogs, so none of them may run before onCreate.
     */
    private var context: Context? = null
    /**
     * Written by the user-check thread in executeCode before it posts to launcherHandler.
     * launcherHandler reads it, so the read happens after the write.
     */
    private var doesUserExist: Boolean = false
    /**
     * Created only when copyToSdCardHandler gets message -1. Messages above 1 dereference it with
     * !!, so -1 has to arrive before any progress value.
     */
    internal var progress: TalbevelProgressDialog? = null

    internal var handler: Handler? = null
    /**
     * Posted to once by the user-check thread in executeCode. Its callback is the normal way out
     * of the splash screen.
     */
    private var launcherHandler: Handler? = null
    /**
     * Gets a message only when the user-check thread is interrupted. It opens Home without
     * CLEAR_TOP, without language handling and without the fragmentname extra.
     */
    private var errorHandler: Handler? = null
    /**
     * Created in checkIsShortIconCreate before that method's worker thread starts, so the worker's
     * sendMessage finds it non-null.
     */
    private var showShortCutIconHandler: Handler? = null
    /**
     * Request code passed to the Play Services error dialog. Nothing in this class handles a
     * result for it.
     */
    private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
    /**
     * Logger for this class from onCreate. executeCode swaps it for the ApplicationUtil logger
     * unless isWipeData is set.
     */
    private var MLog: Logger? = null
    internal var title: Array<String>? = null
    internal lateinit var imageView: ImageView
    internal lateinit var linearLayout: LinearLayout

    /**
     * Taken from the "customAppUri" extra. When non-empty it is passed on to Home as
     * FROM_CALENDAR.
     */
    internal var myCustomUri: String? = null
    /**
     * Progress and continuation channel handed to ApplicationUtil.getFirstTimeInternalStoragePath;
     * the codes are handled in onCreate.
     */
    internal lateinit var copyToSdCardHandler: Handler
    var size: Int = 0
    /**
     * Filled by getSimInfo's thread. Null is replaced by "0" before the value is used.
     */
    private var SimSerialNumber: String? = null
    private var phoneNumber: String? = null

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Crashlytics is registered before the rest of start-up, so failures later in onCreate can
        // be reported.
        Fabric.with(this, Crashlytics())

        // Resets static flags shared across the app and makes this activity the context that
        // ApplicationUtil uses.
        ApplicationConstant.THIRD_PART_INVOKE = false
        ApplicationUtil.context = this
        ApplicationConstant.setHomeButtonPressed(false)

        setContentView(R.layout.splash)
        MLog = Logger.getLogger(TalbevelTabActivity::class.java.toString())

        context = this@TalbevelTabActivity
        myCustomUri = intent.getStringExtra("customAppUri")
        imageView = findViewById<View>(R.id.imageView1) as ImageView

        linearLayout = findViewById<View>(R.id.linearLayoutsplash) as LinearLayout

        // A SERVICE_URL containing MAVERICKS gets the alternate splash image and background.
        // Otherwise only the image is set, and the layout keeps its own background.
        if (ApplicationConstantBase.SERVICE_URL != null && ApplicationConstantBase.SERVICE_URL!!.contains(ApplicationConstantBase.MAVERICKS)) {
            imageView.setBackgroundResource(R.drawable.splash_mav)
            linearLayout.setBackgroundResource(R.drawable.mav_background)
        } else {
            imageView.setBackgroundResource(R.drawable.splash)
        }

        // Start the registration service when Play Services is available
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            // Needs both application key 3 and available Play Services. checkPlayServices may show
            // its own error dialog and return false.
            if (checkPlayServices()) {
                val intent = Intent(this@TalbevelTabActivity, RegistrationIntentService::class.java)
                startService(intent)
            }
        }

        // Message codes: -1 opens the progress dialog, anything above 1 is a percent of max 100, 1
        // ends copying, -4 continues without a dialog. Returning false leaves the default Handler
        // handling in place.
        copyToSdCardHandler = Handler(Handler.Callback { msg ->
            when {
                // For example, msg.what 40 first resets the bar to 0 and then moves it to 40 of
                // 100.
                msg.what > 1 -> {
                    progress!!.setProgress(0)
                    progress!!.setProgress(msg.what)
                }
                msg.what == -1 -> {
                    progress = TalbevelProgressDialog(this@TalbevelTabActivity)
                    progress!!.setMessage("Copying Data")
                    progress!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    progress!!.setProgress(0)
                    progress!!.setMax(100)
                    progress!!.show()
                }
                // Copying finished. The dialog is dismissed only if -1 created it. When
                // checkDeviceOSVersion is true, start-up goes through the permission chain first;
                // otherwise it goes straight to executeCode.
                msg.what == 1 -> {
                    if (progress != null) {
                        progress!!.dismiss()
                    }
                    if (ApplicationUtil.checkDeviceOSVersion()) {
                        checkStoragePermissions()
                    } else {
                        executeCode()
                    }
                }
                // Same continuation as code 1, for the case where no progress dialog was opened.
                msg.what == -4 -> if (ApplicationUtil.checkDeviceOSVersion()) {
                    checkStoragePermissions()
                } else {
                    executeCode()
                }
            }
            false
        })
        // Must come after copyToSdCardHandler is assigned, because that handler is passed in here.
        ApplicationUtil.getFirstTimeInternalStoragePath(copyToSdCardHandler, this.baseContext)

        // Main-thread launcher. It runs once the user-check thread posts, so doesUserExist is
        // already set when it reads it.
        launcherHandler = Handler(Handler.Callback {
            try {
                // The DeviceSecurityService check runs only with a stored LOGIN_TOKEN and
                // THEFT_FEATURE_MODE on.
                if (context!!.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE).contains(ApplicationConstantBase.LOGIN_TOKEN)) {
                    if (ApplicationConstantBase.THEFT_FEATURE_MODE) {
                        ApplicationUtil.isMyServiceRunning(context!!, "com.talbevel.app.background.DeviceSecurityService")
                    }
                }

                // Send SIM info unless the build config is 1
                if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                    // getSimInfo works on its own thread, so network calls there do not hold back
                    // Home.
                    getSimInfo()
                }

                // Publishes the result of the user check to the shared ApplicationUtil flag so
                // code outside this activity can read it.
                ApplicationUtil.isUserExist = doesUserExist
                var home: Intent? = null
                // With language selection on, a stored "en" or "ar" sets IS_ARABIC. Any other
                // stored value leaves IS_ARABIC as it was but still opens Home. With no stored
                // value, an existing user has the locale language stored first.
                if (ApplicationConstantBase.RELEASE_WITH_LANGUAGE_SELECTION) {
                    val sharedPref = getSharedPreferences("selectedLanguage", Context.MODE_PRIVATE)
                    // With an empty default, a missing key and an empty stored value both take the
                    // "not selected" path.
                    val defaultName = ""
                    val selectedLanguageName = sharedPref.getString("selected_language", defaultName)
                    if (doesUserExist) {
                        // now check if language name comes as null
                        if (selectedLanguageName != null && selectedLanguageName.isNotEmpty()) {
                            if (selectedLanguageName.equals("en", ignoreCase = true)) {
                                ApplicationConstantBase.IS_ARABIC = 0
                            } else if (selectedLanguageName.equals("ar", ignoreCase = true)) {
                                ApplicationConstantBase.IS_ARABIC = 1
                            }
                            home = Intent(this@TalbevelTabActivity, Home::class.java)
                        } else {
                            MLog!!.warning("lanuage is not selected so find locale " + Locale.getDefault())
                            // check for locale language code
                            var codeToSelect = "en"
                            ApplicationConstantBase.IS_ARABIC = 0
                            // Only a default locale of exactly ar_EG (case ignored) picks Arabic.
                            // For example, ar_SA or fr_FR stores "en" and sets IS_ARABIC 0.
                            if (Locale.getDefault().toString().equals("ar_EG", ignoreCase = true)) {
                                ApplicationConstantBase.IS_ARABIC = 1
                                codeToSelect = "ar"
                            }
                            // store selected value  into shared prefernce.
                            val editor = sharedPref.edit()
                            editor.putString("selected_language", codeToSelect)
                            // commit writes synchronously, so Home reads the stored language.
                            editor.commit()
                            home = Intent(this@TalbevelTabActivity, Home::class.java)
                        }

                    } else {
                        // now check if language name comes as null
                        if (selectedLanguageName != null && selectedLanguageName.isNotEmpty()) {
                            if (selectedLanguageName.equals("en", ignoreCase = true)) {
                                ApplicationConstantBase.IS_ARABIC = 0
                            } else if (selectedLanguageName.equals("ar", ignoreCase = true)) {
                                ApplicationConstantBase.IS_ARABIC = 1
                            }
                            home = Intent(this@TalbevelTabActivity, Home::class.java)
                        } else {
                            home = Intent(this@TalbevelTabActivity, Home::class.java)
                        }
                    }
                } else {
                    if (!ApplicationConstantBase.RELEASE_WITH_LANGUAGE_SELECTION) {
                        home = Intent(this@TalbevelTabActivity, Home::class.java)
                    }
                }
                if (myCustomUri != null) {
                    if (!myCustomUri!!.equals("", ignoreCase = true)) {
                        home!!.putExtra("FROM_CALENDAR", myCustomUri)
                    }
                }
                // CLEAR_TOP removes any existing Home instance above it in the task, so the new
                // Home sits on top.
                home!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Example: a data URI of SERVICE_URL + "/verification.php?verify1=…" is forwarded
                // whole and tells Home to open the TALBEVEL_VERIFIY fragment.
                if (intent != null && intent.dataString != null && intent.dataString!!.startsWith(ApplicationConstant.SERVICE_URL + "/verification.php?verify1")) {
                    home.putExtra("TALBEVEL_VERIFIY", intent.dataString)
                    home.putExtra("fragmentname", "TALBEVEL_VERIFIY")
                }
                startActivity(home)
                // Finishing removes the splash screen from the back stack.
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            }
            false
        })
        // Assigned before onCreate returns, so errorHandler exists before any queued handler
        // callback or executeCode can use it.
        errorHandler = Handler(Handler.Callback {
            val home = Intent(this@TalbevelTabActivity, Home::class.java)
            if (myCustomUri != null) {
                if (!myCustomUri!!.equals("", ignoreCase = true)) {
                    home.putExtra("FROM_CALENDAR", myCustomUri)
                }
            }
            if (intent != null && intent.dataString != null && intent.dataString!!.startsWith(ApplicationConstant.SERVICE_URL + "/verification.php?verify1")) {
                home.putExtra("TALBEVEL_VERIFIY", intent.dataString)
            }
            startActivity(home)
            finish()
            false
        })
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    override fun onStop() {
        super.onStop()
    }

    /**
     * Main start-up work, reached after copying finishes and any needed permissions are granted.
     * It runs the shortcut check and sets teacher and student data, then starts two threads that
     * are never joined. One thread prepares the database and country data. The other checks for a
     * user and posts to launcherHandler, so Home may open while the database thread is still
     * running.
     */
    private fun executeCode() {
        // Check whether the shortcut icon has to be created
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            // The shortcut check runs only when BUILD_CONFIG is 0.
            checkIsShortIconCreate()
        }

        initializeApplicationData()
        if (!ApplicationConstant.isWipeData) {

            Environment.getExternalStorageDirectory().canWrite()
            Environment.getExternalStorageDirectory().canRead()
            Environment.getExternalStorageDirectory().canExecute()

            val logger = TalbevelLogger()
            // The log file goes to internal storage path + FOLDER_NAME + LOG_FILE_NAME and is
            // configured before the directory check below.
            logger.fileName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME
            logger.maxFileSize
            logger.configure()


            // mkdirs creates every missing level of this path. Its outcome is only printed, so
            // start-up continues either way.
            val fileLogDirectory = File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME)
            if (!fileLogDirectory.exists()) {
                if (fileLogDirectory.mkdirs()) {
                    println("Multiple directories are created!")
                } else {
                    println("Failed to create multiple directories!")
                }
            }
            MLog = Logger.getLogger(ApplicationUtil::class.java.toString())

        }
        MLog!!.warning("Execute code called")
        // Database thread: creates the database, opens it for reading and writing, checks internet
        // status, then loads the country list. Only SQLException and IOException are caught here.
        Thread(Runnable {
            val dbobj = DBAdapter.getDBAdapterInstance(context)
            try {
                dbobj.createDataBase(context)
                DBAdapter.openReadableDB()
                DBAdapter.openWritableDB()
                ApplicationUtil.checkInternetStatus(context, 0)


                CountryDataUtil.setCountryListINDB(context)
                // The server country check is skipped only when EMAIL_LOGIN is 1 and BUILD_CONFIG
                // is 0 together.
                if (!(ApplicationConstantBase.EMAIL_LOGIN == 1 && ApplicationConstantBase.BUILD_CONFIG == 0)) {
                    CountryDataUtil.checkNewCountryOnServer(context)
                }
            } catch (e: SQLException) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            } catch (e: IOException) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            }
        }).start()
        // The user check runs in parallel with the database thread. The 4000 ms sleep keeps the
        // splash screen up for at least that long after the check.
        Thread(Runnable {
            try {
                val userEntity = UserEntity(context)

                doesUserExist = userEntity.checkIfUserExists()
                Thread.sleep(4000)
            } catch (e: InterruptedException) {
                // After an interruption errorHandler gets a message, and launcherHandler still
                // gets one below, since the send follows the try/catch.
                errorHandler!!.sendEmptyMessage(0)
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            } catch (e: Exception) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            }
            // Runs whether or not the user check threw, so the launcher always gets its message.
            launcherHandler!!.sendEmptyMessage(0)
        }).start()
    }

    /**
     * Permission chain: storage (request 2), then phone state (request 4), then executeCode. A
     * request that is not granted at once resumes in onRequestPermissionsResult.
     */
    private fun checkStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPhoneStatePermission()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
        }
    }

    /**
     * Second link of the chain: with READ_PHONE_STATE granted start-up runs at once; otherwise
     * request code 4 resumes it from the permission result.
     */
    private fun getPhoneStatePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            executeCode()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 4)
        }
    }

    /**
     * Reads the "is_short_cut_icon_create" configuration on a worker thread and returns the value
     * to the main thread through showShortCutIconHandler. Only a value of 0 adds the shortcut.
     */
    private fun checkIsShortIconCreate() {
        showShortCutIconHandler = Handler(Handler.Callback { message ->
            if (message != null) {
                val data = message.data
                if (data != null) {
                    if (data.containsKey("isShortCutIconCreate")) {
                        if(data.getInt("isShortCutIconCreate")==0) {
                            showShortCutIcon()
                        }
                    }
                }
            }
            false
        })

        Thread(Runnable {
            try {
                val userEntity = UserEntity()
                // fetch shortcut flag from configuration table
                val value = userEntity.getConfigurationInfo("is_short_cut_icon_create")
                var isShortCutIconCreate = 0
                // Null or empty counts as 0, so the shortcut is shown. A non-numeric value makes
                // parseInt throw, which is logged, and then no message is sent.
                if (value != null && value != "") {
                    isShortCutIconCreate = Integer.parseInt(value)
                }
                val data = Bundle()
                data.putInt("isShortCutIconCreate", isShortCutIconCreate)
                val message = Message()
                message.data = data

                showShortCutIconHandler!!.sendMessage(message)
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
        }).start()
    }

    /**
     * Broadcasts the launcher INSTALL_SHORTCUT intent. The shortcut starts this activity as a new
     * task with the launcher category. The configuration flag is stored after the broadcast is
     * sent.
     */
    private fun showShortCutIcon() {
        try {
            val shortcutIntent = Intent(applicationContext,
                    TalbevelTabActivity::class.java)
            shortcutIntent.action = Intent.ACTION_MAIN
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            val addIntent = Intent()
            addIntent.putExtra("duplicate", false)       //may it's already there so don't duplicate
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "talbeVel_Teacher");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(applicationContext,
                            R.drawable.launcher_icon));
            // Legacy launcher action. Launchers that do not handle it ignore the broadcast, but
            // the flag below is still stored.
            addIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT";
            applicationContext.sendBroadcast(addIntent)

            // It create shortcut icon ans saved into configuration table.
            updateShortCutCreateInDatabase()
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }

    /**
     * Stores 1 for "is_short_cut_icon_create" on a worker thread, so on a later launch
     * checkIsShortIconCreate reads 1 and skips the shortcut.
     */
    private fun updateShortCutCreateInDatabase()
    {
        Thread(Runnable {
            try {
                // save shortcut  key's value as true in data base.
                val values = ContentValues()
                values.put("value", 1)
                val userEntity = UserEntity()
                // update shortcut icon create key's value in configfuration table.
                userEntity.updateConfigurationDataInDB(values, "is_short_cut_icon_create")
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
        }).start()
    }

    // It set student and teacher data
    private fun initializeApplicationData() {
        // Teacher and student data is set only when checkApplicationPackage returns false.
        if (!ApplicationUtil.checkApplicationPackage(context!!)) {
            ApplicationUtil.setTeacherStudentData(context)
        }
    }

    /**
     * On a worker thread, reads the SIM serial and phone number, compares the SIM serial with the
     * one stored in the configuration table, and on a change sends device info once for each
     * stored token of each user. Any successful reply stores the new SIM serial and phone number,
     * so the next launch with the same SIM sends nothing.
     */
    private fun getSimInfo() {
        Thread(Runnable {
            try {

                val tm = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                SimSerialNumber = tm.getSimSerialNumber()
                phoneNumber = tm.getLine1Number()// Phone Number

                // If either value is null, both become "0". A present SIM with an empty number
                // gives phone "0". For example, SIM "89" and phone "" become "89" and "0".
                if (SimSerialNumber == null || phoneNumber == null) {
                    phoneNumber = "0"
                    SimSerialNumber = "0"
                } else {
                    if (phoneNumber == "") {
                        phoneNumber = "0"
                    }
                }


                val applicationUtil = ApplicationUtil.getInstance()
                var id = "0"
                val dbEntries = applicationUtil.fetchServiceTimestamp("configuration", context,
                        "key='device_sim_no'")
                var simServerNumber = ""
                if (dbEntries != null && dbEntries.size > 0) {
                    // With several matching rows, the last row's column 2 wins.
                    for (container in dbEntries) {
                        simServerNumber = container[2]

                    }
                }
                val dbEntries1 = applicationUtil.fetchServiceTimestamp("configuration", context, "key='device_phone_no'")
                var phoneServerNumber = ""
                if (dbEntries1 != null && dbEntries1.size > 0) {
                    for (container in dbEntries1) {
                        phoneServerNumber = container[2]
                    }
                }
                // Built from the current values. Phone "555", SIM "89" gives "p:555,89:0".
                id = "p:$phoneNumber," + SimSerialNumber + ":" + id

                // Check if sim number is same than no need to send the server
                if (simServerNumber != SimSerialNumber) {
                    // Send the device info for every user, as the SIM changed
                    val usersArrayList = applicationUtil.uploadListFromDB("user", arrayOf("user_server_id", "user_name"), null, context)
                    // Each row supplies user_server_id at index 0 and user_name at index 1, in the
                    // order of the column array.
                    if (usersArrayList != null && usersArrayList.size > 0) {
                        for (userObject in usersArrayList) {
                            val userServerId = userObject[0]
                            val userName = userObject[1]

                            // fetch token

                            val whereClause = "user_id= '$userServerId'"
                            val responseArrayList = applicationUtil.uploadListFromDB("user_setting", arrayOf("token"), whereClause, context)
                            // One request per stored token. A null token list throws inside the
                            // outer try, which stops the rest of the loop.
                            for (i in responseArrayList!!.indices) {
                                val authToken = responseArrayList[i][0]
                                //Rest handler
                                val serviceHandler = ApplicationUtil.getInstance().webServer

                                val model = LoginDTO()
                                model.userid = userServerId
                                // The same timestamp goes into the model and into the local device
                                // token, so the two values agree.
                                val currentTimeStamp = ApplicationUtil.getCurrentUnixTime()
                                model.timeStamp = currentTimeStamp
                                val deviceToken = getDeviceLocalToken(currentTimeStamp, userName, context!!)
                                model.setLocalDeviceToken(deviceToken)

                                val resposneData = serviceHandler.sendDeviceInfoToServer(id, model, authToken)
                                // "1" is the only reply treated as success. Each success rewrites
                                // both configuration values.
                                if (resposneData == "1") {
                                    val query = "update configuration set value='" + SimSerialNumber + "' where key='device_sim_no'"
                                    ApplicationUtil.getInstance().updateQuery(query, context)
                                    val query1 = "update configuration set value='" + phoneNumber + "' where key='device_phone_no'"
                                    ApplicationUtil.getInstance().updateQuery(query1, context)

                                } else {
                                    println("android broadcast get device info data status is not  success from database--->$resposneData")
                                }
                            }

                        }
                    }
                } else {
                    println("android broadcast sim number is same.. no need to hit service")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ApplicationUtil.loggerInfo(e)
            }
        }).start()


    }

    /**
     * Joins user name, device IMEI, a fixed string and the timestamp in that order, then returns
     * what ApplicationUtil.getActualString makes of that text.
     */
    private fun getDeviceLocalToken(timeStamp: Long, userName: String, context: Context): String {
        val deviceLocalTocken = userName + ApplicationUtil.fetchDeviceIMEI(context) + "YOUR_SALT_HERE" + timeStamp

        return ApplicationUtil.getActualString(deviceLocalTocken)
    }

    /**
     * Resumes the permission chain: on request 2 granted it asks for phone state, on request 4
     * granted it runs executeCode. An empty or denied result shows the warning dialog. Request 5
     * reads grantResults[0] with no size check.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            2//Request code for writing storage permission...
            -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhoneStatePermission()
            } else {
                // The dialog message is only the permission group name, for example "Storage".
                displayAlertDialogForPermission(2, "Storage")
            }
            4//Request code for read phone state permission...
            -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                executeCode()
            } else {
                displayAlertDialogForPermission(4, "Phone")
            }
            5 -> {

                // If calender permission is granted than proceed to execute code...
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    executeCode()
                } else {
                    displayAlertDialogForPermission(5, "Calender")
                }
            }
        }
    }

    /**
     * Display alert dialog for permissions....
     */
    private fun displayAlertDialogForPermission(permissionRequestCodeForStorageGroup: Int, message: String) {
        // The dialog cannot be cancelled. OK asks again for request codes 2 and 4, while for 5 it
        // only closes the dialog.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(context!!.getString(R.string.warning_text))
                .setMessage(message)
                .setCancelable(false).setPositiveButton(context!!.getString(R.string.ok_text)) { di, i ->
            when (permissionRequestCodeForStorageGroup) {
                2//Request code for writing storage permission...
                -> checkStoragePermissions()
                4//Request code for read phone state permission...
                -> getPhoneStatePermission()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it does not, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private fun checkPlayServices(): Boolean {
        // Returns true only for ConnectionResult.SUCCESS. Every other result returns false. A
        // user-resolvable one also shows the Play Services dialog, and the rest only log a
        // warning.
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this@TalbevelTabActivity)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this@TalbevelTabActivity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show()
            } else {
                MLog!!.warning("This device is not supported.")
            }
            return false
        }
        return true
    }
}
