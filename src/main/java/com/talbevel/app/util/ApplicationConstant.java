package com.talbevel.app.util;

/**
 * Constants and settings of this app. It extends ApplicationConstantBase, so the shared fields
 * (SERVICE_URL, the sync flags, BUILD_CONFIG, ...) read through ApplicationConstant are the base
 * class fields themselves.
 */
public class ApplicationConstant extends ApplicationConstantBase {

	/*------------------------------------ app identity ------------------------------------*/

	// "student", "teacher" or "parent"; sent to the server as the app name
	public static final String APP_NAME = "parent";
	public static final String APP_PARENT_MEMBER = "parentmember";
	// the role whose users this build's login accepts (this build is the parent app)
	public static final String STUDENTROLE = "parent";
	public static final String APP_MEMBER = "member";
	public static final String APPLICATION_NAME = "Talbevel";
	public static final String APPLICATION_LABEL_NAME = "Talbevel";
	public static final String CLIENT_NAME_STUDENT = "Talbevel Parent ";

	/*--------------------------------- files and database ---------------------------------*/

	public static final String FOLDER_NAME = "talbevel";
	public static final String UPDATE_FOLDER_NAME = "talbevel_update";
	public static final String DB_NAME = "talbevel.db";
	public static final String LOG_FILE_NAME = "talbevel.log";
	public static final String SIGNUP_SHARED_PREF_NAME = "signupdata";

	/*---------------------------------------- values ----------------------------------------*/

	// minimum milliseconds between two accepted clicks
	public static final long CLICK_TIME = 1000L;
	// added to a local row id to make the server id of an item created offline
	public static final int MAKE_LOCAL_SERVER_ID_DIFFRENCE = 1000000000;
	public static final long ASSIGNMENT_REMINDER_OFLOAD_TIME = 3600L;
	public static final String CONVERT_TO_ONLY_DATE = "MMM-dd-yyyy";
	public static final String CONVERT_TO_ONLY_TIME = "HH:mm";
	// assignment defaults when the server sends none
	public static final String ONLINE_TEXT_DEFAULT_WORDLIMIT = "1000";
	public static final String UPLOAD_FILE_MAXFILESUBMISSIONS = "1";
	public static final String UPLOAD_FILE_MAXSUBMISSIONSIZE_BYTES = "10485760";

	/*------------------------------ web service function names ------------------------------*/

	public static final String ADD_CHAT_POST = "local_melimucourse_add_chat_room_post";
	public static final String GET_QUIZ_QUESTION_DETAIL_LIST = "local_melimucourse_get_quiz_question_detail";
	public static final String GET_QUIZ_REVIEW_DETAIL_LIST = "local_melimucourse_get_quiz_review_detail";
	public static final String GET_QUIZ_REVIEW_MODIFIED_TIME_LIST = "local_melimucourse_get_quiz_review_checksum";
	public static final String SEND_ATTACHMENT_READ_COUNT = "local_melimucourse_send_attachment_read_count";
	public static final String FORGET_PASSWORD_SERVER = "local_melimucourse_forgot_password";
	public static final String GET_APK_AVAILABLE_VERSION = "local_melimucourse_get_apk_version";
	public static final String GET_DEVICE_STOLEN_STATUS = "local_melimucourse_theftprev_device_status";

	/*------------------------------------ state ------------------------------------*/

	public static String EXTERNAL_PAGE_HEADER_TEXT = "";
	public static String EXTERNAL_PAGE_URL = "";
	public static String ORGANIZATION = "None";
	public static String ORG_LOGO_FOLDER = "";
	public static String UTM_SOURCE = "";
	public static String UTM_MEDIUM = "";
	public static String UTM_CAMPAIGN = "";
	public static String SESSION_COOKIE = "";
	public static String GCM_REGISTER_TOKEN_STUDENT = "";
	public static boolean THIRD_PART_INVOKE = false;
	public static boolean THIRD_PART_INVOKE_NOTIFICATION = false;
	public static boolean WEB_BROSER_OPENED = false;
	public static boolean QUIZ_BROWSER_OPEN = false;
	public static boolean FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
	public static boolean MEMBER_SITE_INFO_COMPLETE = false;
	public static boolean FILE_DOWNLOAD_RUNNING = false;
	public static boolean SYNC_FLAG_FILE_DOWNLOAD = false;
	public static boolean SYNC_TEMP_FLAG = false;
	private static boolean homeButtonPressed = false;

	public static boolean getHomeButtonPressed() {
		return homeButtonPressed;
	}

	public static void setHomeButtonPressed(boolean pressed) {
		homeButtonPressed = pressed;
	}
}
