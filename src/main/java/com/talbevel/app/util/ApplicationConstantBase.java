/*
 * Holds two kinds of statics. Final constants give build switches, preference file names and keys,
 * upload paths and the function names of the server's web services, all fixed at build time.
 * Non-final public statics act as process-wide state: settings of the chosen university and flags
 * raised and lowered by the sync, login and screen code, read and written directly with no
 * locking. Only COURSE_FINDER_DONE is volatile. getPrefs and the two help guide methods are the
 * only code, and they wrap one private preference file.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Constants and process-wide settings shared by every app variant. ApplicationConstant and
 * ApplicationConstantTeacher extend this class, so a static field read or written through any of
 * the three names is the same field.
 */
public class ApplicationConstantBase {

	/*---------------------------------- build settings ----------------------------------*/

	// 1 is the build in which all courses are free; this build is 0
	public static final int BUILD_CONFIG = 0;
	// 1: login by e-mail with no device binding; 0: login bound to the device IMEI
	public static final int EMAIL_LOGIN = 1;
	/**
	 * Build-time switches; being final, changing one needs a rebuild and cannot be done at
	 * runtime.
	 */
	public static final boolean CLIENT_RELEASE_MODE = true;
	public static final boolean RELEASE_WITH_LANGUAGE_SELECTION = false;
	public static final boolean THEFT_FEATURE_MODE = false;
	// part of the service URL of the Mavericks university
	public static final String MAVERICKS = "mavericks";
	/**
	 * The Android WebView prefix for files packed in the assets folder; a path inside assets is
	 * appended to it.
	 */
	public static final String assetsurl = "file:///android_asset/";
	public static final String LIVE_CLASS_TYPE = "liveclass";
	public static final String CHANNEL_ID = "talbevel_channel";
	public static final String CHANNEL_NAME = "Talbevel";
	/**
	 * Fixed English text rather than a string resource, so it is not translated.
	 */
	public static final String INTERNET_CONNECTION_STRING = "Please check your internet connection.";
	public static final String fileThreadBroadcast = "com.talbevel.fileThread";
	public static final float contentHeightRatio = 1.0f;

	/*------------------------------- server and university -------------------------------*/

	// The web service base URL. It starts from the setting talbevel.service.url and is replaced
	// by the URL of the university the user chooses.
	public static String SERVICE_URL = System.getProperty("talbevel.service.url", "https://lms.example");
	/**
	 * Computed once, when the class initialises, from the SERVICE_URL value at that moment;
	 * assigning a new SERVICE_URL later does not update it. It must stay below SERVICE_URL,
	 * because a simple-name read of a static declared further down is an illegal forward
	 * reference.
	 */
	public static boolean SITE_URL_IS_HTTPS = SERVICE_URL.startsWith("https");
	/**
	 * Mutable university settings that start empty and are filled at runtime.
	 */
	public static String TO_EMAIL_ID = "";
	public static String APPLICATION_COLOR_THEME = "";
	public static String SUBMISSION_MODE = "";
	public static int ALTERNATE_LOGIN_VISIBLE = 1;
	// seconds within which a marked attendance can still be edited
	public static int commonAttendanceTime = 900;
	/**
	 * Session switches, each starting false; IS_COURSE_CREATOR is set by
	 * ApplicationUtil.matchCourseCreator from the organisation role.
	 */
	public static boolean LIVE_CLASS_CONFIG = false;
	public static boolean IS_COURSE_CREATOR = false;
	public static boolean ESP_AT_LEAST_ONE_PUBLISH = false;
	public static String talbevelFileName = "";

	/*----------------------------------- shared preferences -----------------------------------*/

	public static final String APP_SHARED_PREFS_INFO = "talbevel_app_info";
	/**
	 * Names of separate preference files; ApplicationUtil.setTeacherStudentData reads the login
	 * keys from LOGIN_SHARED_PREF and deleteAllData clears that file.
	 */
	public static final String LOGIN_SHARED_PREF = "talbevel_login";
	public static final String LOGIN_FLOW_DATA = "talbevel_login_flow";
	public static final String SHARED_PREFS_UPDATE = "talbevel_update";

	/**
	 * ApplicationUtil reads token, userid, username, password, firstname and lastname with "" as
	 * the default when a key is missing.
	 */
	public static final String LOGIN_TOKEN = "token";
	public static final String LOGIN_USERID = "userid";
	public static final String LOGIN_USERNAME = "username";
	public static final String LOGIN_PASSWORD = "password";
	public static final String LOGIN_FIRSTNAME = "firstname";
	public static final String LOGIN_LASTNAME = "lastname";
	public static final String LOGIN_MICROSOFT_USERNAME = "microsoft_username";
	public static final String ALTERNATE_LOGIN = "alternate_login";
	public static final String KIDS_CODE = "kids_code";
	public static final String EMAIL_SET = "email_set";
	public static final String AGREEMENT_DONE_SET = "agreement_done";
	public static final String EDIT_PROFILE_PREF_VALUE = "profile_edit_page";
	public static final String SOCIAL_PREF_VALUE = "social_page";
	public static final String SPONSOR_PREF_VALUE = "sponsor_page";
	public static final String TERMS_CONDITION_PREF_VALUE = "terms_condition_page";
	public static final String WELCOME_PREF_VALUE = "welcome_page";
	/**
	 * Private, so the flag is reached only through getHelpGuidePref and setHelpGuidePref, which
	 * keep it in the APP_SHARED_PREFS_INFO file.
	 */
	private static final String HELP_GUIDE_PREF = "help_guide";

	/*------------------------------------ state flags ------------------------------------*/

	public static boolean SYNC_FLAG = false;
	/**
	 * ApplicationUtil.shutDownSync resets SYNC_FLAG, MANUAL_SYNC_FLAG, COURSE_SYNC_FLAG,
	 * FILE_SYNC_FLAG and IMAGE_SYNC_FLAG, but leaves START_SYNC_FLAG, HIGH_SYNC_FLAG and
	 * isRegularSyc as they are.
	 */
	public static boolean START_SYNC_FLAG = false;
	public static boolean HIGH_SYNC_FLAG = false;
	public static boolean MANUAL_SYNC_FLAG = false;
	public static boolean COURSE_SYNC_FLAG = false;
	public static boolean FILE_SYNC_FLAG = false;
	public static boolean IMAGE_SYNC_FLAG = false;
	public static boolean isRegularSyc = false;
	// Logout threads wait in a loop until this is set, so it is volatile. True while no course
	// sync is running.
	public static volatile boolean COURSE_FINDER_DONE = true;
	/**
	 * Starts true, so code that reads it before any check assumes a connection.
	 */
	public static boolean internetFlag = true;
	public static boolean GCM_DEVICE_REGISTERED_FLAG = false;
	public static boolean APK_NOTIFICATION_FLAG = false;
	/**
	 * Like the other flags here, these are plain fields: a value written on one thread is not
	 * guaranteed to be seen at once by another, unlike COURSE_FINDER_DONE.
	 */
	public static boolean IS_UPDATE_RUNNING = false;
	// Set when the central server refuses the licence of this install.
	public static boolean LICENSE_FAIL = false;
	/**
	 * Account status flags, all false at start; once set, each stays set until code assigns false
	 * again.
	 */
	public static boolean IS_PASSWORD_CHANGED = false;
	public static boolean IS_USER_DELETED = false;
	public static boolean IS_USER_SUSPENDED = false;
	public static boolean IS_IMEI_CHANGED = false;
	public static boolean LOGIN_SUCCESS_FLAG = false;
	public static boolean IS_ACTIVITY_RESUMED = false;
	public static boolean FROM_NOTIFICATION = false;
	public static boolean FILE_OPEN_CASE = false;
	public static boolean isWipeData = false;
	public static boolean isOnlineRegistrationRunning = false;
	public static boolean quizHomePressedEvent = false;
	public static boolean surveyHomePressedEvent = false;
	public static int IS_ARABIC = 0;
	public static int msgPendingCount = 0;
	public static int basicContentHeight = 0;
	public static String updatedUserName = "";
	public static String EMAIL_MESSAGE = "";
	public static String EMAIL_SUBJECT = "";

	/*-------------------------- service names of the sync workers --------------------------*/

	public static final String GET_USER_TOKEN = "get_user_token";
	/**
	 * Short labels without the prefix that the web service function names carry.
	 */
	public static final String GET_USER_ACTIVATION_TOKEN = "get_user_activation_token";
	public static final String GET_CSS_DOWNLOAD = "css_download";
	public static final String SEND_CENTRAL_SERVER_INFO = "central_server_info";
	/**
	 * A complete address on a separate central server, unlike the neighbouring labels and the
	 * upload paths that are relative to SERVICE_URL.
	 */
	public static final String CENTRAL_SERVER_USER_CHECK = "https://central.example/checkstudent.php";
	public static final String FILE_DOWNLOAD_DUMMY = "file_download";
	public static final String FILE_DOWNLOAD_DUMMY_DETAIL = "file_download_detail";
	public static final String IMAGE_DOWNLOAD_DUMMY = "image_download";
	public static final String IMAGE_DOWNLOAD_DUMMY_DETAIL = "image_download_detail";
	// upload paths on SERVICE_URL
	public static final String UPLOAD_USER_PROFILE_PICTURE = "/imageFile.php";
	public static final String UPLOAD_USER_SYNC_LOG_FILE = "/device_sync_error_logs.php";
	public static final String UPLOAD_ATTACHMENT_SERVICE = "/attachmentFile.php";
	/**
	 * Despite its name, this is a path of the same kind as the upload paths above it.
	 */
	public static final String serverShareFileURL = "/shareFile.php";

	/*------------------------------ web service function names ------------------------------*/

	public static final String ADD_TOPIC_SERVICE = "local_melimucourse_add_topic";
	/**
	 * The values are the function names themselves and are sent as they stand, so they are kept
	 * letter for letter, including spellings such as confrence.
	 */
	public static final String ADD_CONCEPT_SERVICE = "local_melimucourse_add_concept";
	public static final String ADD_FORUM_DISCUSSION = "local_melimucourse_add_forum_discussion";
	public static final String ADD_FORUM_POST = "local_melimucourse_add_forum_post";
	public static final String ADD_STICKY_NOTES_SERVER = "local_melimucourse_add_sticky_notes";
	public static final String UPDATE_STICKY_NOTES = "local_melimucourse_update_sticky_notes";
	public static final String DELETE_STICKY_NOTES_SERVER = "local_melimucourse_delete_sticky_notes";
	public static final String GET_NOTES_DETAIL = "local_melimucourse_get_sticky_notes";
	public static final String ADD_USER_COMMENTS_SERVER = "local_melimucourse_assign_add_comment";
	public static final String ASSIGN_DELETE_COMMENT = "local_melimucourse_assign_delete_comment";
	public static final String ASSIGN_LIST = "local_melimucourse_get_assignment_List";
	public static final String ASSIGN_LIST_DETAIL = "local_melimucourse_get_assignment_detail";
	public static final String GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM = "local_melimucourse_course_topic_activity_submitstatus_checksum";
	public static final String GET_ALL_ASSIGNMENT_MARKS_DETAIL = "local_melimucourse_get_all_assignment_marks";
	public static final String GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST = "local_melimucourse_get_activity_detail_list";
	public static final String SEND_PENDING_ASSIGNMENTS = "local_melimucourse_submit_assignment";
	public static final String SEND_QUIZ_ANSWERS_SERVER = "local_melimucourse_submit_quiz_answers";
	public static final String SEND_SURVEY_ANSWERS = "local_melimucourse_submit_survey_answers";
	/**
	 * These two and the make-attendee name use an enrol prefix instead of the course prefix the
	 * others share.
	 */
	public static final String GET_COURSE_ENROLLED_DETAIL = "talbevel_enrol_get_users_course_detail";
	public static final String GET_SESSION_ENROLLED_DETAIL = "talbevel_enrol_get_users_session_detail";
	public static final String GET_COURSE_TOPIC_DETAIL_LIST = "local_melimucourse_course_topics_detail";
	public static final String GET_COURSE_SURVEY_DETAIL = "local_melimucourse_get_survey_detail";
	public static final String GET_MOVED_TOPIC_ITEMLIST = "local_melimucourse_get_moved_topic_items";
	public static final String GET_DELETED_ITEM_CHECKSUM = "local_melimucourse_get_deleted_items_checksum";
	public static final String GET_DELETED_ITEM_DETAIL = "local_melimucourse_get_deleted_items_detail";
	public static final String GET_DELETED_PARTICIPANT_CHECKSUM = "local_melimucourse_get_deleted_participants_checksum";
	public static final String GET_DELETED_PARTICIPANT_DETAIL = "local_melimucourse_get_deleted_participants_detail";
	public static final String GET_PARTICIPANT_LIST_DETAIL = "local_melimucourse_get_participant_list";
	public static final String GET_ADMIN_PARTICIPANT_LIST = "local_melimucourse_get_admin_participant_list";
	public static final String GET_ALL_ENROLLED_STUDENT_SERVICE = "local_melimucourse_get_enrolled_students";
	public static final String RESGISTER_ENROLL_STUDENT_SERVICE = "local_melimucourse_register_enroll_student";
	public static final String INVITE_STUDENT_COMMISSION_DETAIL = "local_melimucourse_invite_student_commission";
	public static final String STUDENT_RESULT_DETAIL = "local_melimucourse_get_student_result_detail";
	public static final String GET_AWARD_LIST_DETAIL = "local_melimucourse_get_award_list";
	public static final String GET_COUPON_CODE = "local_melimucourse_generate_coupon_code";
	public static final String GET_EVENT_DETAIL = "local_melimucourse_get_event_detail";
	public static final String GET_FORUM_DISCUSSION_DETAIL = "local_melimucourse_get_forum_discussions_detail";
	public static final String GET_FORUM_DISCUSSION_POST_DETAIL = "local_melimucourse_get_discussions_post_detail";
	public static final String GET_USER_ALL_MESSAGES = "local_melimucourse_get_user_messages";
	public static final String GET_USER_ALL_SEND_MESSAGES = "local_melimucourse_get_user_sent_messages";
	public static final String GET_USER_BROADCAST_DETAIL = "local_melimucourse_get_user_broadcast";
	public static final String GET_SELECTED_DELETE_LIST = "local_melimucourse_delete_selected_messages";
	public static final String USER_MESSAGE_ADD = "local_melimucourse_add_user_message";
	public static final String READ_MESSAGE_STATUS = "local_melimucourse_read_message_status";
	public static final String GET_MENULABEL_LIST = "local_melimucourse_get_menu_label_list";
	public static final String CONFERENCE_ALL_DETAIL = "local_melimucourse_confrence_all_details";
	public static final String CONFERENCE_CONTACT_US_SERVICE = "local_melimucourse_confrence_contact_us";
	public static final String CONFERENCE_SUBCRIBE_EVENT = "local_melimucourse_confrence_subscribe_event";
	public static final String CONFERENCE_UN_SUBCRIBE_EVENT = "local_melimucourse_confrence_unsubscribe_event";
	public static final String TALBEVEL_MAKE_ATTENDEE = "talbevel_enrol_make_attendee";
	public static final String PASSWORD_CHANGE = "local_melimucourse_change_password";
	public static final String GET_CONFIGURATION_DETAILS = "local_melimucourse_get_configuration_details";
	public static final String FETCH_DEVICE_HEADER_LOGO = "local_melimucourse_get_device_header_logo";
	public static final String DEVICE_UTILITY_ACTIVATION_DETAILS = "local_melimucourse_device_activation_details";
	public static final String SEND_DEVICE_PREPARED_STATUS = "local_melimucourse_device_prepared_status";
	public static final String SEND_DEVICE_TIMEZONE = "local_melimucourse_device_timezone";
	public static final String SUBSCRIBE_DEVICE_GCM = "local_melimucourse_subscribe_device";
	public static final String SEND_ANAYLTICS_TO_SERVER = "local_melimucourse_send_analytics";
	public static final String SEND_EMAIL_TERMSCONDITION_SERVER = "local_melimucourse_email_terms_condition";
	public static final String SEND_SYNC_LOG = "local_melimucourse_send_sync_log";
	public static final String COURSE_REPORT_LOG_STATUS = "local_melimucourse_course_report_log";

	/*---------------------------------------- methods ----------------------------------------*/

	public static SharedPreferences getPrefs(Context context) {
		// Returns the private APP_SHARED_PREFS_INFO file; Android hands back the same cached
		// instance for a given name, so frequent calls are cheap.
		return context.getSharedPreferences(APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
	}

	// true while the help guide coach marks are to be shown
	public static boolean getHelpGuidePref(Context context) {
		// Reads false when the key was never written, so the guide stays off until
		// setHelpGuidePref(context, true) runs.
		return getPrefs(context).getBoolean(HELP_GUIDE_PREF, false);
	}

	public static void setHelpGuidePref(Context context, boolean value) {
		// apply updates the in-memory value at once, so the next getHelpGuidePref sees it, and
		// writes the file in the background without reporting a failure.
		getPrefs(context).edit().putBoolean(HELP_GUIDE_PREF, value).apply();
	}
}
