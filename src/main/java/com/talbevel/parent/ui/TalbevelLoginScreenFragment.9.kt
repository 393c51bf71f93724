package com.talbevel.parent.ui

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.talbevel.app.animation.CustomAnimatedButton
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.bean.ProfessionalCourseDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.parent.ui.abstracts.TalbevelBaseLogin
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding
import java.io.File
import java.io.Serializable
import java.util.Observer

class TalbevelLoginScreenFragment : TalbevelBaseLogin(), ISyncSubscriber, ISyncWorkerSubscriber, Observer
{

    private var progressDBHandler: Handler? = null
    private var progressMainDBHandler: Handler? = null
    var loginBinding: TalbevelCommonLoginBinding? = null
    private var isCreateDBCalled = false
    var progressDialog: TalbevelProgressDialog? = null
    private var mNM: NotificationManager? = null
    private var lastLoginUserName: String? = null
    var contexts: Context? = null

    override fun syncDataForFirstLogin() {
        ApplicationConstantBase.START_SYNC_FLAG = true
        val bundle = Bundle()
        bundle.putString("Login", "login")
        bundle.putBoolean("FIRST_LOGIN", true)
        // When BUILD_CONFIG is not 1, nothing opens unless the activity is resumed. Then the
        // profile edit screen opens instead of a course screen.
        if (ApplicationConstant.BUILD_CONFIG == 1) {
            startCourseTypeSync(contexts)
            startSyncForEnrollment()
            if (ApplicationUtil.checkApplicationPackage(contexts!!)) {
                val is_signup1 = contexts!!.getSharedPreferences(ApplicationConstant.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE)
                // A missing TABLET_SIGNUP flag counts as false, so the course list opens.
                if (is_signup1.getBoolean("TABLET_SIGNUP", false)) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true
                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelLoginScreenFragment")
                        ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelSelectCourseTypeTabFragment", bundle)
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelCourseListActivity", bundle)
                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelCourseListActivity", bundle)
                }
                ApplicationUtil.IS_FIRST = "no"
            } else {
                MLog.warn("Access Token")
                var professionalCourseDTO: ProfessionalCourseDTO? = null
                // This branch needs a non-null activity, while the other branch needs contexts.
                // Both are dereferenced with !!.
                var sharedPreferences: SharedPreferences = activity!!.getSharedPreferences("enrollclikedpref", Context.MODE_PRIVATE)
                if (ApplicationUtil.getInstance().bundleInfo != null && ApplicationUtil.getInstance().bundleInfo.containsKey("enrollclikedpref")) {
                    professionalCourseDTO =
                            ApplicationUtil.getInstance().bundleInfo.getSerializable("enrollclikedpref") as ProfessionalCourseDTO

                }
                // The pending course is read from the bundle first; the stored JSON is used only
                // when the bundle has none. An empty stored string means nothing is pending.
                if (professionalCourseDTO === null) {
                    var json = sharedPreferences.getString("enrollclikedpref", "")
                    if (!json!!.equals("", ignoreCase = true)) {
                        professionalCourseDTO = Gson().fromJson(
                                json,
                                ProfessionalCourseDTO::class.java
                        ) as ProfessionalCourseDTO
                    }

                }

                if (professionalCourseDTO != null) {
                    val bundle1 = Bundle()
                    bundle1.putString("From_login", "COURSE_LIST_PAYMENT")
                    bundle1.putString("COURSE_ID", professionalCourseDTO.courseid)
                    bundle1.putString("COURSE_NAME", professionalCourseDTO.fullname)
                    bundle1.putSerializable("enrollclikedpref", professionalCourseDTO as Serializable)
                    bundle1.putString("previousFragment", "Auto_login")
                    // The stored JSON is blanked before navigating, so a pending enrollment is
                    // acted on once and is not replayed on the next login.
                    sharedPreferences.edit().putString("enrollclikedpref", "").apply()
                    // Only a free course from an organization skips payment. Any other fee type,
                    // or a non-organization course, goes to the payment screen.
                    if (professionalCourseDTO.isOrganization() && ("free".equals(professionalCourseDTO.feetype, ignoreCase = true))) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(activity as Context?, "TalbevelSelfPlacedCourseFragment", bundle1)
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(activity as Context?, "TalbevelThankyouCourseSearchPayment", bundle1)
                    }

                } else {
                    val bundle1 = Bundle()
                    bundle1.putString("From_login", "FIRST_LOGIN")
                    bundle1.putBoolean("FIRST_LOGIN", true)
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true
                    ApplicationUtil.isProfleEditFirstTime = false
                    ApplicationUtil.openTeacherStudentNavigationFragment(contexts, "TalbevelCourseListActivity", bundle1)
                    ApplicationUtil.IS_FIRST = "no"
                }

            }
        } else if (ApplicationConstantBase.IS_ACTIVITY_RESUMED) {
            ApplicationUtil.openClassFinish(contexts, "TalbevelParentProfileEdit", bundle)
        }
    }

    override fun addAllUIHandler() {
        // Both callbacks return false, so each message still reaches the Handler's own
        // handleMessage after checkIsDefault. mNM and progressDialog are read when the message
        // runs, not when the handler is created.
        progressDBHandler = Handler(Handler.Callback { msg ->
            checkIsDefault(progressDialog, mNM)
            false
        })

        progressMainDBHandler = Handler(Handler.Callback { msg ->
            checkIsDefault(progressDialog, mNM)
            false
        })
    }


    private fun databasePathCountryListSet() {
        // An empty or null SD_CARD falls back to internal storage. DB_PATH is rebuilt in both
        // branches. For example, SD_CARD "/x" and FOLDER_NAME "f" give "/x/f/".
        if (DBAdapter.SD_CARD == null || DBAdapter.SD_CARD == "") {
            DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath()
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + "" + File.separator + ApplicationConstant.FOLDER_NAME + "" + File.separator
            printLog.d("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH)

        } else {
            printLog.d("login screen", " DBAdapter.SD_CARD=== not null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH)
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + "" + File.separator + ApplicationConstant.FOLDER_NAME + "" + File.separator
        }
        val strDatabaseName = File(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME)

        printLog.d("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH)

        //To Check database is already present or not ...
        if (strDatabaseName.exists()) {
            printLog.d("do nothing", " nothing is required as database is already created")
            // For an existing database, createDatabaseAgain(true, ...) runs at most once per
            // fragment instance. A missing database file triggers creation every time.
            if (!isCreateDBCalled) {
                createDatabaseAgain(true, progressDBHandler, progressMainDBHandler)
                isCreateDBCalled = true
            }
        } else {
            printLog.d("do nothing", " nothing is required as database is already not created")
            // With no database file, the remembered user name and the login field are cleared so
            // no stale user is shown.
            lastLoginUserName = ""
            loginBinding!!.loginUser.setText("")
            createDatabaseAgain(false, progressDBHandler, progressMainDBHandler)

        }
        // Country data is written only after createDatabaseAgain has been started for the current
        // DB_PATH.
        setCountryListInDB()
        currentClassName = TalbevelLoginScreenFragment::class.java.name
        mNM = contexts!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }


    fun showDialog(context: Context?, message: String, failed: Boolean) {
        val alertDialogBuilder = AlertDialog.Builder(context!!)
        val view = LayoutInflater.from(context).inflate(R.layout.open_attendance_alert_message, null)
        val messageTextView = view.findViewById(R.id.message_txt) as CustomAnimatedTextView
        val ok_button = view.findViewById(R.id.attendBtn) as CustomAnimatedButton
        val callService = view.findViewById(R.id.callservice) as CustomAnimatedButton

        messageTextView.text = Html.fromHtml(message)
        alertDialogBuilder.setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok_text), OkClickListener(failed, context))
        var alertDialog = alertDialogBuilder.create()

        // The listener receives the created dialog so it can reach the dialog's buttons once they
        // exist after show().
        alertDialog.setOnShowListener(ShowListener(alertDialog))

        alertDialog.show()
    }


}
