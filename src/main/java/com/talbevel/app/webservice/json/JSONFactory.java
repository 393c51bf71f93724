/*
 * Converts JSON text returned by the web services into the app's DTO objects; each public parse
 * method takes either the raw body string or an HTTPResponseDTO that carries the body together
 * with a server checksum. Many list parsers store two checksums on their result and set a status
 * string such as "success", "fail" or "datablank": one checksum is the value the response object
 * carries, the other is computed locally from the body by ApplicationUtil.getActualString.
 * getInstance hands out one shared instance and also refreshes the static printLog that the catch
 * blocks write to. Topic detail parsing downloads a JSON file in ranged chunks into app storage
 * and accepts it only when its MD5 digest matches the server checksum. Some parsers also have side
 * effects: they raise static flags in ApplicationConstantBase, write SharedPreferences or pass
 * labels to ModuleLabelSingleton.
 */
package com.talbevel.app.webservice.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.app.bean.ActivitiesUserSubmitDTO;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.AdminParticipantListArrayDTO;
import com.talbevel.app.bean.AdminParticipantListDTO;
import com.talbevel.app.bean.AssignListArrDTO;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentCommentArrayDtoSerialized;
import com.talbevel.app.bean.AssignmentGetUserFlagDTO;
import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceResponseListDTO;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.bean.AwardListArrayDTOSerialized;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.CommunityArrayListSerialized;
import com.talbevel.app.bean.ComplainceGraphSerializedDTO;
import com.talbevel.app.bean.ComplianceGraphTableDTO;
import com.talbevel.app.bean.ComplianceTabDTO;
import com.talbevel.app.bean.ComplianceTabDTOSerialized;
import com.talbevel.app.bean.ConferenceDetailSerialized;
import com.talbevel.app.bean.ContentListDTO;
import com.talbevel.app.bean.CountryDataDTO;
import com.talbevel.app.bean.CourseComplianceListSerialized;
import com.talbevel.app.bean.CourseListArrayDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.CourseListDetatil;
import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.EnrolledStudentDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;
import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.bean.EntityIdArray;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.FAQArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.LiveClassRecordingArrayListSerialized;
import com.talbevel.app.bean.LockingListArrayDTOSerialized;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.MemberAssociatedDTO;
import com.talbevel.app.bean.MenuDTO;
import com.talbevel.app.bean.MessageListArrayDTO;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTO;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.OpenAttendanceArrayListSerialized;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.PasswordArrayDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizAttemptedListArrayDTO;
import com.talbevel.app.bean.QuizAttemptedListDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.QuizQuestionBankDTO;
import com.talbevel.app.bean.QuizQuestionListArrayDTO;
import com.talbevel.app.bean.QuizQuestionListDTO;
import com.talbevel.app.bean.QuizReviewListArrayDTOSerialized;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.bean.SecuritySettingsDTO;
import com.talbevel.app.bean.SessionListDTO;
import com.talbevel.app.bean.SignUpDTO;
import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.bean.SurveyQuestionChoiceListListDTO;
import com.talbevel.app.bean.SurveyQuestionListArrayDTO;
import com.talbevel.app.bean.SurveyQuestionListDTO;
import com.talbevel.app.bean.SurveyResponseArrayDTO;
import com.talbevel.app.bean.SurveyResponseDTO;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.TopicLabelListDTO;
import com.talbevel.app.bean.TopicListArrayDTO;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.bean.TopicListDTODetail;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.bean.TopicMovedItemListArrayDTO;
import com.talbevel.app.bean.TopicMovedListDTO;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.bean.UpdateApkResDTO;
import com.talbevel.app.bean.WhiteboardYoutubeListDto;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.webservice.BGConnectorImpl;
import com.talbevel.app.webservice.WebServiceImpl;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parsers that turn server responses for login, site info, courses,
 * activities, topics and surveys into DTO objects.
 */
public class JSONFactory {

	
	String className;
	/**
	 * Shared instance handed out by getInstance. It is created on the first call and reused
	 * afterwards; nothing here ever resets it to null.
	 */
	static JSONFactory instance;
	
	/** The print log. */
	private static TalbevelPrintLog printLog;
	/**
	 * log4j logger set up in the constructor. Nearly every parse method writes the raw response
	 * body, or a short marker for replies that carry tokens or passwords, to it.
	 */
	private Logger MLog;
	/**
	 * Configures the file logger before taking the log4j logger. The log file path is composed
	 * from the internal storage root, FOLDER_NAME and LOG_FILE_NAME, joined with File.separator,
	 * and configure runs after setFileName so that it sees that path.
	 */
	public JSONFactory()
	{
		TalbevelLogger pLog  = new TalbevelLogger();

		String path = ApplicationUtil.getInternalStoragePath()+File.separator;
		path+= ApplicationConstant.FOLDER_NAME + File.separator;
		path+= ApplicationConstant.LOG_FILE_NAME;
		pLog.setFileName(path);

		pLog.getMaxFileSize();
		pLog.configure();
		// The logger is looked up under ApplicationUtil's class rather than this class, so entries
		// from this factory share that logger's name and settings.
		MLog =Logger.getLogger(ApplicationUtil.class);

	}

	/**
	 * Returns the cached factory and creates it on first use. printLog is static and is rebuilt on
	 * every call, before the null check. An instance created directly with new JSONFactory()
	 * therefore finds printLog null until getInstance has run at least once, and the catch blocks
	 * that call printLog.exception depend on it.
	 */
	public static JSONFactory getInstance()
	{
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		if(instance==null)
		{
			instance = new JSONFactory();
		}

		return instance;

	}

	/**
	 * Reads a plain login reply object. A missing "token" is stored as an empty string. When
	 * "userstatus" is present the login counts as success and "username" is required. When "error"
	 * is present instead, the status is "fail" and the error text becomes the response message.
	 * With neither key, the DTO holds only the token.
	 */
	public LoginDTO parseLoginResponse(String value)throws Exception  
	{
		// the response carries the session token, so its body is not logged
		MLog.warn("service response received");
		// Surrounding whitespace is trimmed before parsing. Malformed JSON throws JSONException at
		// this point, before any DTO exists, so the caller gets the exception rather than a "fail"
		// DTO.
		String jsonStr = value.trim();
		JSONObject jsonobj = new JSONObject(jsonStr);
		LoginDTO loginDto = new LoginDTO();

		String token = null;

		// get token

		try
		{
			if(jsonobj.has("token"))
			{
				token = jsonobj.getString("token");
			}
			else
				token = "";

			MLog.warn("token parsed");
			loginDto.setToken(token);

			// The success branch is entered only when "userstatus" exists, so the failure text is
			// consulted only for replies that lack it.
			if(jsonobj.has("userstatus"))
			{
				try
				{
					// The comparison is case-sensitive. Only the exact text "updated" marks the
					// user as updated; "Updated" or any other value gives false, and the username
					// is stored either way.
					if(jsonobj.getString("userstatus").equals("updated"))
					{
						loginDto.setUserUpdated(true);
						loginDto.setUname(jsonobj.getString("username"));
					}
					else
					{
						loginDto.setUserUpdated(false);
						loginDto.setUname(jsonobj.getString("username"));
					}
					loginDto.setStatus("success");
				}
				catch(Exception exp)
				{
					// This runs when the block above threw, and it reads "username" and "token"
					// again. If either key is missing, that getString throws again, so this path
					// ends in success only when both keys exist.
					loginDto.setUname(jsonobj.getString("username"));
					loginDto.setToken(jsonobj.getString("token"));
					loginDto.setStatus("success");
				}

				// The device id is replaced by "newImei" only when BUILD_CONFIG is 1 or
				// EMAIL_LOGIN is 0, and only when the trimmed value is non-empty. For example, "
				// " leaves the DTO's device id as the constructor set it.
				if(ApplicationConstantBase.BUILD_CONFIG ==1 || ApplicationConstantBase.EMAIL_LOGIN ==0)
				{	
					if(jsonobj.has("newImei"))
					{	
						if(!jsonobj.getString("newImei").trim().equals(""))
						{
							loginDto.setDeviceId(jsonobj.getString("newImei"));
						}
					}
				}
			}
			else if(jsonobj.has("error"))
			{
				// Only the service log URL is written on an error reply; the reply body itself is
				// not logged in this method.
				MLog.error(WebServiceImpl.webServiceLogUrl);
				loginDto.setStatus("fail");
				loginDto.setServiceResponseMsg(jsonobj.getString("error"));
			}

		}
		catch(Exception exp)
		{
			// Any exception from the try ends here as status "fail", with the "error" text as
			// message. When the reply has no "error" key, that getString throws inside the catch,
			// and the exception leaves the method.
			MLog.error(WebServiceImpl.webServiceLogUrl);
			printLog.exception(exp);
			loginDto.setStatus("fail");
			loginDto.setServiceResponseMsg(jsonobj.getString("error"));
		}

		return loginDto;
	}
	
	/**
	 * Stricter login parser for an HTTPResponseDTO: "token", "userstatus" and "username" are all
	 * required for success. When any of them is missing, the "error" text is matched against three
	 * known messages, each of which raises one static flag in ApplicationConstantBase, and the
	 * status becomes "fail". When there is no "error" key either, the first exception is rethrown.
	 */
	public LoginDTO parseCourseLoginResponse(HTTPResponseDTO httpResponseDto)throws Exception 
	{

		MLog.info("in side token parser");
		String value = httpResponseDto.getServiceResponse();
		// the response carries the session token, so its body is not logged
		MLog.info("service response received");	

		String jsonStr = value.trim();
		JSONObject jsonobj = new JSONObject(jsonStr);
		LoginDTO loginDto = new LoginDTO();

		String token = null;

		try
		{
			// getString throws JSONException when "token" is absent, which sends control straight
			// to the error handling below.
			token = jsonobj.getString("token");
			MLog.info("token parsed");
			loginDto.setToken(token);


			if(jsonobj.getString("userstatus").equals("updated"))
			{
				loginDto.setUserUpdated(true);
				loginDto.setUname(jsonobj.getString("username"));
			}
			else
			{
				loginDto.setUserUpdated(false);
				loginDto.setUname(jsonobj.getString("username"));
			}
			
			// Success is set only after all three keys have been read without an exception.
			loginDto.setStatus("success");
		}

		catch(Exception exp)
		{

			MLog.info("catch exception in token--- not found");

			try 
			{
				
				// The matching ignores case: "please try again with valid login credentials" also
				// raises the password-changed flag. The comparisons run in order and stop at the
				// first match, so one call sets at most one flag.
				if(jsonobj.getString("error").equalsIgnoreCase("Please try again with valid login credentials"))
				{
					MLog.info("password changed flag on reset to login");
					// The flags are static and are never cleared in this class, so a flag raised
					// by an earlier call stays true for later callers until other code resets it.
					ApplicationConstantBase.IS_PASSWORD_CHANGED = true;
				}

				else if(jsonobj.getString("error").equalsIgnoreCase("User does not exist"))
				{
					ApplicationConstantBase.IS_USER_DELETED = true;
				}
				
				else if(jsonobj.getString("error").equalsIgnoreCase("Account Suspended"))
				{
					ApplicationConstantBase.IS_USER_SUSPENDED = true;
				}

				else
				{
					// Error texts other than the three known ones are only logged; the status
					// still becomes "fail".
					MLog.info("passsword changed flag is not on continue service");
				}
				
				// Every error reply that has an "error" key reaches this line, whether or not it
				// raised a flag.
				loginDto.setStatus("fail");
			} 
			
			catch (Exception e) 
			{
				// Rethrowing exp, not e, reports why the token or user status could not be read
				// rather than why "error" was missing.
				throw exp;
			}

		}

		return loginDto;
	}

	/**
	 * Fills a LoginDTO from a user profile object. Each key read with getString is required: a
	 * missing one throws JSONException, and no DTO is returned. Wallet and currency are read only
	 * when BUILD_CONFIG is 1. The status is set to "success" only after all the earlier keys were
	 * read.
	 */
	public LoginDTO parseSiteInfoResponse(String value)throws Exception 
	{
		// the response carries the security password, so its body is not logged
		MLog.info("service response for user received");
		MLog.info("in side token parser");

		// Unlike parseLoginResponse, the body is not trimmed here. Leading whitespace is still
		// accepted by JSONObject's tokenizer, but anything other than an object throws.
		JSONObject jsonobj = new JSONObject(value);
		LoginDTO loginDto = new LoginDTO();

		String userid=null;
		String fname = null;
		String lname = null;
		String userImageUrl = null;
		String userName = null;

		// On the Android JSON library, getString returns numbers as text, so a numeric user id
		// such as 42 is stored as "42".
		userid = jsonobj.getString("userid");	

		fname = jsonobj.getString("firstname");	

		lname = jsonobj.getString("lastname");	

		userImageUrl = jsonobj.getString("userpictureurl");

		userName = jsonobj.getString("username");

		MLog.info("got userid ======>"+userid);
		MLog.info("got userName ======>"+userName);

		loginDto.setUserid(userid);
		loginDto.setFname(fname);
		loginDto.setLname(lname);
		loginDto.setUname(userName);
		loginDto.setImageURL(userImageUrl);

		loginDto.setEmail(jsonobj.getString("email"));
		loginDto.setPhone1(jsonobj.getString("phone1"));
		loginDto.setPhone2(jsonobj.getString("phone2"));
		loginDto.setCity(jsonobj.getString("city"));
		loginDto.setCountry(jsonobj.getString("country"));
		// Both device ids are required keys; a JSON null in either is stored as the text "null",
		// because that is how getString reads null.
		loginDto.setDeviceId(jsonobj.getString("imei"));
		loginDto.setDeviceid2(jsonobj.getString("imei2"));
		
		if(ApplicationConstant.BUILD_CONFIG==1)
		{
			// An empty "wallet" gives a balance of 0. Otherwise the text must parse as a long:
			// "250" gives 250, while "12.5" or "null" throws NumberFormatException and ends the
			// method.
			long currentBalance = (jsonobj.getString("wallet")!=null && !jsonobj.getString("wallet").equalsIgnoreCase(""))?Long.parseLong(jsonobj.getString("wallet")):0;
			loginDto.setCurrentBalance(currentBalance);
			
			// A missing "currency" is stored as a single space, not an empty string.
			String currency =jsonobj.has("currency") ? jsonobj.getString("currency"):" ";
			loginDto.setCurrency(currency);
		}
		
		MLog.info("user email "+jsonobj.getString("email")+" imei"+"------> "+loginDto.getDeviceId());

		loginDto.setStatus("success");
		loginDto.setAnalytic(jsonobj.getString("analyticData"));
		// The device-safe flag is given "0" first and then the value of the required
		// "deviceSafeLog" key on the next line.
		loginDto.setDeviceSafeFlag("0");
		loginDto.setDeviceSafeFlag(jsonobj.getString("deviceSafeLog"));

		loginDto.setSecurityPasswd(jsonobj.getString("password"));
		loginDto.setSecurityMobileNo(jsonobj.getString("adminMobile"));
		loginDto.setApkAvailableVersion(jsonobj.getString("available_version"));
		loginDto.setEnrolledCourses(jsonobj.getString("enrol_course"));
		loginDto.setRole(jsonobj.getString("role"));
		loginDto.setGcmToken(jsonobj.getString("deviceid"));

		MLog.info("got analytic response ======>"+jsonobj.getString("analyticData")+" apk available version is"+"=====> "+loginDto.getApkAvailableVersion());

		return loginDto;

	}

	/**
	 * Profile parser for the course flow. In addition to the keys that parseSiteInfoResponse
	 * reads, it requires "versionname", "enrollmentnumber" and "live_classes_config".
	 * Organization, attendance and group fields fall back to defaults when their keys are absent.
	 * With BUILD_CONFIG 1 it also reads the wallet and an organization role. When
	 * checkApplicationDifferenceKey returns 3, it builds the list of associated members.
	 */
	public LoginDTO parseCourseSiteInfoResponse(HTTPResponseDTO httpResponseDto)throws Exception 
	{
		String value=httpResponseDto.getServiceResponse();
		// the response carries the security password and member tokens, so its body is not logged
		MLog.info("site info service response for user received");

		// Malformed JSON or a top-level array throws here, before any field is read.
		JSONObject jsonobj = new JSONObject(value);
		LoginDTO loginDto = new LoginDTO();

		String userid=null;
		String fname = null;
		String lname = null;
		String userImageUrl = null;
		String userName = null;

		// Identity fields are read in a fixed order, so the first missing key decides which
		// JSONException is thrown.
		userid = jsonobj.getString("userid");	

		fname = jsonobj.getString("firstname");	

		lname = jsonobj.getString("lastname");	

		userImageUrl = jsonobj.getString("userpictureurl");

		userName = jsonobj.getString("username");

		MLog.info("got userid ======>"+userid);
		MLog.info("got userName ======>"+userName);

		loginDto.setUserid(userid);
		loginDto.setFname(fname);
		loginDto.setLname(lname);
		loginDto.setUname(userName);
		loginDto.setImageURL(userImageUrl);

		loginDto.setEmail(jsonobj.getString("email"));
		loginDto.setPhone1(jsonobj.getString("phone1"));
		loginDto.setPhone2(jsonobj.getString("phone2"));
		loginDto.setCity(jsonobj.getString("city"));
		loginDto.setCountry(jsonobj.getString("country"));
		loginDto.setDeviceId(jsonobj.getString("imei"));
		loginDto.setDeviceid2(jsonobj.getString("imei2"));
		MLog.info("user email "+jsonobj.getString("email")+" imei"+"------> "+loginDto.getDeviceId());

		loginDto.setStatus("success");
		loginDto.setAnalytic(jsonobj.getString("analyticData"));
		loginDto.setDeviceSafeFlag(jsonobj.getString("deviceSafeLog"));
		loginDto.setSecurityPasswd(jsonobj.getString("password"));
		loginDto.setSecurityMobileNo(jsonobj.getString("adminMobile"));
		loginDto.setApkAvailableVersion(jsonobj.getString("available_version"));
		MLog.info("enrolled courses for user 1---->"+jsonobj.getString("enrol_course"));
		loginDto.setEnrolledCourses(jsonobj.getString("enrol_course"));
		loginDto.setRole(jsonobj.getString("role"));
		loginDto.setGcmToken(jsonobj.getString("deviceid"));
		// The server's build name is stored so that it can be compared with the available version
		// read on the line above it.
		loginDto.setAvailable_build_name(jsonobj.getString("versionname"));
		loginDto.setEnrollmentNumber(jsonobj.getString("enrollmentnumber"));
		
		/* to get live class config */
		String liveClassConfig = jsonobj.getString("live_classes_config");
		// A JSON null read through getString comes back as the text "null", which leads to the
		// else branch and a config of 0. Any other value must be numeric for getInt: 2 and "2"
		// both give 2, while "abc" throws.
		if(liveClassConfig!=null && !jsonobj.getString("live_classes_config").equals("null"))
		{
			loginDto.setLiveClassConfig(jsonobj.getInt("live_classes_config"));
		}
		
		else
		{
			loginDto.setLiveClassConfig(0);
		}
		
		/* to get user organizationId */
		loginDto.setOrganizationId(jsonobj.has("organization_id") ? jsonobj.getString("organization_id") :"0");	
		
		/* to set organization image url */
		loginDto.setOrganizationUrl(jsonobj.has("imageurl") ? jsonobj.getString("imageurl") :"no");	
		
		//admin can configure attendance marking duration
		int markingTime = jsonobj.has("attendance_time") ? jsonobj.getInt("attendance_time"):3;	
		// Without "attendance_time" the marking time defaults to 3. A present value must be an
		// integer, or a string that holds one.
		loginDto.setStudentAttendanceTime(markingTime);	
		
		//assign course to multiple group
		String groupIds = jsonobj.has("groups")?jsonobj.getString("groups"):"0";	
		// A missing "groups" key is stored as "0", the same default that is used for a missing
		// organization id.
		loginDto.setGroups(groupIds);	

		
		if(ApplicationConstant.BUILD_CONFIG==1)
		{
			long currentBalance = (jsonobj.getString("wallet")!=null && !jsonobj.getString("wallet").equalsIgnoreCase(""))?Long.parseLong(jsonobj.getString("wallet")):0;
			loginDto.setCurrentBalance(currentBalance);
			
			String currency =jsonobj.has("currency") ? jsonobj.getString("currency"):" ";
			loginDto.setCurrency(currency);
			

			/* to save teacher role in organization */ 
			if(jsonobj.getString("esprole") != null && !jsonobj.getString("esprole").equals("null"))
			{
				// A real "esprole" value is stored and passed, together with "organization_id", to
				// ApplicationUtil.matchCourseCreator. At this point "organization_id" is required,
				// although the earlier read fell back to "0" when it was absent.
				loginDto.setOrganizationRole(jsonobj.getString("esprole"));
				ApplicationUtil.matchCourseCreator(jsonobj.getString("esprole"), jsonobj.getString("organization_id"));
			}
			else
			{
				// A role that reads as the text "null" is stored as an empty string, so later code
				// never sees "null" as a role.
				loginDto.setOrganizationRole("");
			}
		}
		
		//to get associated user list
		
		if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())==3)
		{
			// This runs only when checkApplicationDifferenceKey returns 3, and then
			// "assigned_user" is required. Each element needs an integer "userid" plus a "token"
			// and a "fullname".
			JSONArray memberArray = jsonobj.getJSONArray("assigned_user");
			
			ArrayList<MemberAssociatedDTO> memberList = new ArrayList<>();
			
			for(int i=0; i<memberArray.length(); i++)
			{
				MemberAssociatedDTO membDto = new MemberAssociatedDTO();
				membDto.setUserid(memberArray.getJSONObject(i).getInt("userid"));
				membDto.setToken(memberArray.getJSONObject(i).getString("token"));
				membDto.setFirstName(memberArray.getJSONObject(i).getString("fullname"));
				
				memberList.add(membDto);
			}
			
			// The member list is attached even when it is empty, so for that key value
			// getMemberList returns a list rather than whatever the DTO started with.
			loginDto.setMemberList(memberList);
		}

		

		MLog.info("got analytic response ======>"+jsonobj.getString("analyticData")+" apk available version is"+"=====> "+loginDto.getApkAvailableVersion());

		return loginDto;

	}

	
	/**
	 * Maps the whole body onto CourseListDetatil with Gson and returns its data part. The local
	 * checksum, the server checksum and "success" are set only when a data part exists. When the
	 * body has no data part, null is returned. The catch only rethrows, so parse errors reach the
	 * caller unchanged.
	 */
	public CourseListDTOSerialized parseCourseListResponse(HTTPResponseDTO httpResponseDto)throws Exception 
	{
		try
		{        

			String value=httpResponseDto.getServiceResponse();
			String serverChecksum=httpResponseDto.getServerChecksum();
			System.out.println("course list values get course user course detail list for course  service response is---------> "+value);
			// The local checksum is computed from the raw body before parsing, so it reflects
			// exactly the text that was received.
			String newCheckSum = ApplicationUtil.getActualString(value);




			CourseListDetatil course_list_data =   new Gson().fromJson(value, CourseListDetatil.class);

			// The null check protects only the setters. A body without a data part still returns
			// null at the return line below.
			if(course_list_data.getData() != null)
			{
				course_list_data.getData().setServerDataLocalChecksum(newCheckSum);
				course_list_data.getData().setServerChecksum(serverChecksum);
				course_list_data.getData().setStatus("success");
			}

			System.out.println("course list values new serverDatachecksum is------> "+newCheckSum);

			return course_list_data.getData();

		}
		catch(Exception exp)
		{

			throw exp;
		}	
	}
	
	/**
	 * Reads the "data" object of the first element of a top-level array into an ActivityListDTO.
	 * Every field except "sizesstring" is required. On any exception the local DTO is marked
	 * "fail" and the exception is rethrown, so the caller never receives that DTO.
	 */
	public ActivityListDTO parseActivityForumListResponse(HTTPResponseDTO httpResponseDto)throws Exception 
	{

		ActivityListDTO commonDto = new ActivityListDTO();
		JSONObject dataObject;	

		String value=httpResponseDto.getServiceResponse();
		String serverChecksum=httpResponseDto.getServerChecksum();

		JSONArray jsonArray;	

		MLog.info("forum list value service response for forum activity is ---------> "+value);

		String newCheckSum = ApplicationUtil.getActualString(value);

		try
		{
			MLog.info("forum list value new checksum string is----. "+newCheckSum);

			// The body must be a JSON array. getJSONObject(0) throws JSONException for an empty
			// array, and that goes to the catch.
			jsonArray = new JSONArray(value);
			JSONObject jsonObject  = jsonArray.getJSONObject(0);

			commonDto.setServerDataLocalChecksum(newCheckSum);
			commonDto.setServerChecksum(serverChecksum);

			dataObject = jsonObject.getJSONObject("data");

			commonDto.setCmid(dataObject.getString("cmid"));

			commonDto.setActivityName(dataObject.getString("name"));

			commonDto.setAvailableFrom(dataObject.getString("availablefrom"));
			commonDto.setAvailableUntill(dataObject.getString("availableuntil"));

			commonDto.setModName(dataObject.getString("modname"));

			commonDto.setUrl(dataObject.getString("url"));   			

			commonDto.setType(dataObject.getString("type"));

			commonDto.setServerId(dataObject.getString("serverid"));

			commonDto.setDescription(dataObject.getString("description"));
			commonDto.setSearchKeywordInfo(dataObject.getString("searchkeywords"));
			
			// A missing "sizesstring" becomes an empty string, so the image-size field is never
			// null after a successful parse.
			commonDto.setAssignImgSize(dataObject.has("sizesstring") ? dataObject.getString("sizesstring"):"");

			MLog.info("module asresubmit flag for serverId-->"+dataObject.getString("serverid")+"--Resubmit Flag-- "+dataObject.getString("resubmit"));
			commonDto.setReSubmitFlag(dataObject.getString("resubmit"));

			// Server id "28" changes only the log line that is written; the DTO is filled the same
			// way for every id.
			if(commonDto.getServerId().equals("28"))
				MLog.info("module resubmit Resubmit-- "+dataObject.getString("resubmit"));
			else
				MLog.info("module resubmit flag for serverId-->"+dataObject.getString("serverid")+"Resubmit-- "+dataObject.getString("resubmit"));

			commonDto.setStatus("success");

			return 	commonDto;
		}
		catch (Exception exp) 
		{
			commonDto.setStatus("fail");
			throw exp;
		}
	}
	

	/**
	 * Same layout as parseActivityForumListResponse, with two more required keys:
	 * "descriptionImageString" and "preventlate". There is no try block, so a JSON error or a
	 * non-numeric "preventlate" propagates directly to the caller.
	 */
	public ActivityListDTO parseActivityListResponse(HTTPResponseDTO httpResponseDto, Context context)
			throws Exception 
	{

		ActivityListDTO commonDto = new ActivityListDTO();
		JSONObject dataObject;	

		String value=httpResponseDto.getServiceResponse();
		String serverChecksum=httpResponseDto.getServerChecksum();

		JSONArray jsonArray;	

		MLog.info("assignment list value service response for forum activity is ---------> "+value);

		String newCheckSum = ApplicationUtil.getActualString(value);
		// An empty array makes getJSONObject(0) throw, and nothing here catches it.
		jsonArray = new JSONArray(value);
		JSONObject jsonObject  = jsonArray.getJSONObject(0);

		commonDto.setServerDataLocalChecksum(newCheckSum);
		commonDto.setServerChecksum(serverChecksum);
		dataObject = jsonObject.getJSONObject("data");

		commonDto.setCmid(dataObject.getString("cmid"));
		commonDto.setActivityName(dataObject.getString("name"));
		commonDto.setAvailableFrom(dataObject.getString("availablefrom"));
		commonDto.setAvailableUntill(dataObject.getString("availableuntil"));
		commonDto.setModName(dataObject.getString("modname"));
		commonDto.setUrl(dataObject.getString("url"));   			
		commonDto.setType(dataObject.getString("type"));
		commonDto.setServerId(dataObject.getString("serverid"));
		commonDto.setDescription(dataObject.getString("description"));
		commonDto.setSearchKeywordInfo(dataObject.getString("searchkeywords"));		
		commonDto.setImageString(dataObject.getString("descriptionImageString"));
		// "preventlate" is read as text and converted with Integer.parseInt, so only plain digits
		// are accepted: "1" gives 1, while "" or "true" throws NumberFormatException.
		commonDto.setPreventLate(Integer.parseInt(dataObject.getString("preventlate")));
	
		commonDto.setAssignImgSize(dataObject.has("sizesstring") ? dataObject.getString("sizesstring"):"");

		MLog.info("module asresubmit flag for serverId-->"+dataObject.getString("serverid")+"--Resubmit Flag-- "+dataObject.getString("resubmit"));
		commonDto.setReSubmitFlag(dataObject.getString("resubmit"));
		MLog.info("module resubmit flag for serverId-->"+dataObject.getString("serverid")+"Resubmit-- "+dataObject.getString("resubmit"));

		commonDto.setStatus("success");

		return 	commonDto;
	}
	

	
	/**
	 * Reads the topic file URL, expected size and checksum from "data", downloads the file with
	 * downloadTopicFileFromServer, and maps the downloaded JSON with Gson. When nothing was
	 * downloaded or the download came back empty, the result is null. Otherwise the parsed data is
	 * returned with both checksums and "success".
	 */
	public TopicListDTOSerialized parseTopicListResponse(HTTPResponseDTO httpResponseDto,Context context, String topic_id)throws Exception 
	{

		String response =null; 
		JSONObject dataObject;
		TopicListDTODetail topicListDetailDto=null;	

		try
		{
			String value=httpResponseDto.getServiceResponse();
			String serverChecksum=httpResponseDto.getServerChecksum();

			MLog.info("topic list detail service response is---------> "+value);   		   			

			String newCheckSum = ApplicationUtil.getActualString(value);
			JSONObject obj = new JSONObject(value);
			// "topicurl", "checksum" and "filesize" are all required keys, even when no download
			// follows.
			dataObject = obj.getJSONObject("data");
			String topicURL = dataObject.getString("topicurl");
			String checkSumStr  = dataObject.getString("checksum");
			String fileSizeStr  = dataObject.getString("filesize");

			boolean isFileDownLoaded = false;
			// A download starts only when "topicurl" is non-blank and "filesize" is neither "0"
			// nor empty. For example, a URL with filesize "48213" goes ahead, while filesize "0"
			// skips to returning null.
			if(topicURL!= null && !topicURL.trim().equals("") && fileSizeStr!= null && !fileSizeStr.equals("0") && !fileSizeStr.equals(""))
			{
				// The size must fit an int and consist of digits only; "48213.0" or "-" throws
				// NumberFormatException.
				int fileSize= Integer.parseInt(fileSizeStr);   				
				// The access token is appended to the URL as a final path segment after
				// File.separator. The helper returns "" when the MD5 of the saved file differs
				// from "checksum", and that keeps isFileDownLoaded false.
				response= downloadTopicFileFromServer(topicURL+File.separator+ApplicationUtil.accessToken,context,fileSize, checkSumStr,topic_id);  				

				if(response != null && !response.equals("") )
				{
					isFileDownLoaded = true;
				}
			}
			else
			{
				isFileDownLoaded = false;
			}
			// A checksum mismatch and a skipped download are handled alike: topicListDetailDto
			// stays null.
			if(isFileDownLoaded)
			{
				topicListDetailDto = new Gson().fromJson(response, TopicListDTODetail.class);

				if(topicListDetailDto!= null)
				{
					topicListDetailDto.getData().setServerDataLocalChecksum(newCheckSum);
					topicListDetailDto.getData().setServerChecksum(serverChecksum);
					topicListDetailDto.getData().setStatus("success");
				}
			}			
			// The caller gets the inner data object, not the wrapper, and gets null whenever no
			// file was parsed.
			return topicListDetailDto != null ? topicListDetailDto.getData() : null;
		}
		catch(Exception exp)
		{
			throw exp;
		}

	}
	

	
	/**
	 * Reads the survey "data" object into a SurveyListDTO and turns the numeric "responsetype"
	 * code into a localized label taken from the app's string resources, which is why the context
	 * is needed. Every field except "sizesstring" is required.
	 */
	public SurveyListDTO parseSurveyListResponse(HTTPResponseDTO httpResponseDto, Context context)throws Exception 
	{

		SurveyListDTO surveyListDtoObj = new SurveyListDTO();
		JSONObject dataObject;
		JSONObject jsonObject;	
		
		String value=httpResponseDto.getServiceResponse();
		String serverChecksum=httpResponseDto.getServerChecksum();

		MLog.info("survey service response is---------> "+value);
		String newCheckSum = ApplicationUtil.getActualString(value);
		MLog.info("survey list value server data checksum is"+"-----> "+newCheckSum);
		// The body must be a JSON object here, unlike the activity parsers, which expect a
		// top-level array.
		jsonObject = new JSONObject(value);   			

		surveyListDtoObj.setServerDataLocalChecksum(newCheckSum);
		surveyListDtoObj.setServerChecksum(serverChecksum);
		dataObject = jsonObject.getJSONObject("data");
		surveyListDtoObj.setQuestionnaireServerID(dataObject.getString("questionnaireServerID"));
		surveyListDtoObj.setCourseID(dataObject.getString("courseID"));
		surveyListDtoObj.setName(dataObject.getString("name"));
		surveyListDtoObj.setIntro(dataObject.getString("intro"));
		surveyListDtoObj.setOpendate(dataObject.getString("opendate"));
		surveyListDtoObj.setClosedate(dataObject.getString("closedate"));
		surveyListDtoObj.setCmid(dataObject.getString("cmid"));
		surveyListDtoObj.setSurveyType(dataObject.getString("surveytype"));
		surveyListDtoObj.setSearchKeywordInfo(dataObject.getString("searchkeywords"));
		surveyListDtoObj.setQuestionImageArr(dataObject.getString("introImageString"));
		
		// A missing "sizesstring" is stored as an empty string, in the same way as in the activity
		// parsers.
		surveyListDtoObj.setSurveySizeArray(dataObject.has("sizesstring") ? dataObject.getString("sizesstring"):"");
	
		String responseType=dataObject.getString("responsetype");

		// Codes map to labels as follows: 0 unlimited, 1 once, 2 daily, 3 weekly, 4 monthly. Any
		// other value, such as "7" or "", also gets the once label. The comparison is on text, so
		// "01" does not match "1".
		if(responseType.equals("0"))
			surveyListDtoObj.setResponsetype(context.getString(R.string.UNLIMITED));
		else if(responseType.equals("1"))
			surveyListDtoObj.setResponsetype(context.getString(R.string.once));
		else if(responseType.equals("2"))
			surveyListDtoObj.setResponsetype(context.getString(R.string.daily));
		else if(responseType.equals("3"))
			surveyListDtoObj.setResponsetype(context.getString(R.string.weekly_txt));
		else if(responseType.equals("4"))
			surveyListDtoObj.setResponsetype(context.getString(R.string.monthly_txt));				
		else 
			surveyListDtoObj.setResponsetype(context.getString(R.string.once));

		surveyListDtoObj.setStatus("success");

		MLog.info("updated save log getSurveyList details pArsor  is  called--->"+ApplicationUtil.getCurrentUnixTime());

		return surveyListDtoObj;
	}	



	/**
	 * Reads the "data" object of the first array element into a ResourceListDTO, together with an
	 * optional "contents" list of files. Without "contents", the DTO's contents stay as the DTO
	 * created them. Both checksums and "success" are set on every return path.
	 */
	public ResourceListDTO parseResourceDetailResponse(HTTPResponseDTO HTTPResponseDTO, Context context) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String isServerChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("topic resourses response is for resourse---------> " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		ResourceListDTO resourceListDTO = new ResourceListDTO();
		MLog.info("topic resourses serverchecksum is--> "+isServerChecksum+" localchecksum is---> "+actualString);
		JSONArray array = new JSONArray(serviceResponse);
		// An empty top-level array throws at getJSONObject(0). There is no catch, so the exception
		// reaches the caller.
		JSONObject jsonObject = array.getJSONObject(0).getJSONObject("data");
		{
			resourceListDTO.setCmid(jsonObject.getString("cmid"));
			resourceListDTO.setName(jsonObject.getString("name"));
			resourceListDTO.setDescription(jsonObject.getString("description"));
			resourceListDTO.setModName(jsonObject.getString("modname"));
			resourceListDTO.setModuleURL(jsonObject.getString("url"));
			resourceListDTO.setModuleId(jsonObject.getString("serverid"));
			resourceListDTO.setModType(jsonObject.getString("type"));
			resourceListDTO.setLink_moduleId(jsonObject.getString("link_moduleid"));
			resourceListDTO.setLink_moduleType(jsonObject.getString("link_moduletype"));
			// Each content item requires type, filename, filepath, filesize, fileurl, timecreated,
			// timemodified, userid and author. "mapping" and "language_of_file" are copied only
			// when present, so their fields stay unset for items that lack them.
			if(jsonObject.has("contents")) {
				JSONArray valueArray = jsonObject.getJSONArray("contents");
				List<ContentListDTO>arraysize = new ArrayList<ContentListDTO>();
				for (int i = 0; i < valueArray.length(); i++) {
					ContentListDTO contentListDTO = new ContentListDTO();
					contentListDTO.setType(valueArray.getJSONObject(i).getString("type"));
					contentListDTO.setFileName(valueArray.getJSONObject(i).getString("filename"));
					contentListDTO.setFilePath(valueArray.getJSONObject(i).getString("filepath"));
					contentListDTO.setFilSize(valueArray.getJSONObject(i).getString("filesize"));
					contentListDTO.setFileURL(valueArray.getJSONObject(i).getString("fileurl"));
					contentListDTO.setTimeCreated(valueArray.getJSONObject(i).getString("timecreated"));
					contentListDTO.setTimeModified(valueArray.getJSONObject(i).getString("timemodified"));
					contentListDTO.setUserId(valueArray.getJSONObject(i).getString("userid"));
					contentListDTO.setAuthor(valueArray.getJSONObject(i).getString("author"));
					if(valueArray.getJSONObject(i).has("mapping")) {
						contentListDTO.setMapping(valueArray.getJSONObject(i).getString("mapping"));
					}
					if(valueArray.getJSONObject(i).has("language_of_file")) {
						contentListDTO.setNameOfLanguage(valueArray.getJSONObject(i).getString("language_of_file"));
					}
					arraysize.add(contentListDTO);
				}
				resourceListDTO.setContents(arraysize);
			}
		}
		resourceListDTO.setServerDataLocalChecksum(actualString);
		resourceListDTO.setServerChecksum(isServerChecksum);
		resourceListDTO.setStatus("success");
		return resourceListDTO;
	}




	/**
	 * Gson maps the body to an array. An empty array is replaced by a one-element array whose
	 * element has total count 0 and status "datablank". A non-empty array keeps its elements, and
	 * only element 0 receives "success" and the two checksums. An empty body makes Gson return
	 * null, which is passed back unchanged.
	 */
	public DiscussionListArrayDTOSerialized[] parseDiscussionListResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("forum discussion list service response for Discussion list is ---------> " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		Gson gson = new Gson();
		DiscussionListArrayDTOSerialized[] dto = gson.fromJson(serviceResponse, DiscussionListArrayDTOSerialized[].class);
		// Checking dto for null first keeps an empty-body response from reaching the length
		// checks.
		if(dto!=null && dto.length<1){
			DiscussionListArrayDTOSerialized[] dtoDummy = new DiscussionListArrayDTOSerialized[1];
			DiscussionListArrayDTOSerialized dummydto = new DiscussionListArrayDTOSerialized();
			dummydto.setTotalcount(0);
			dummydto.setStatus("datablank");
			dtoDummy[0] = dummydto;
			return dtoDummy;
		}else if(dto!=null && dto.length>0){
			dto[0].setStatus("success");
			dto[0].setServerDataLocalChecksum(actualString);
			dto[0].setServerChecksum(serverChecksum);
		}
		return dto;
	}



	/**
	 * Discussion posts get the same handling as parseDiscussionListResponse: an empty array
	 * becomes a single element with total count 0 and "datablank", and otherwise element 0 carries
	 * the status and both checksums.
	 */
	public DiscussionPostListArrayDTOSerialized[] parseDiscussionPostListResponse(
			HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("forum discussion post service response is----. " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		MLog.info("forum discussion list values submit server data checksum is-----> "+actualString);

		Gson gson = new Gson();
		DiscussionPostListArrayDTOSerialized[] dto = gson.fromJson(serviceResponse, DiscussionPostListArrayDTOSerialized[].class);
		if(dto!=null && dto.length<1){
			DiscussionPostListArrayDTOSerialized[] dtoDummy = new DiscussionPostListArrayDTOSerialized[1];
			DiscussionPostListArrayDTOSerialized dummydto = new DiscussionPostListArrayDTOSerialized();
			dummydto.setTotalcount(0);
			dummydto.setStatus("datablank");
			dtoDummy[0] = dummydto;
			return dtoDummy;
		}else if(dto!=null && dto.length>0){
			dto[0].setStatus("success");
			dto[0].setServerDataLocalChecksum(actualString);
			dto[0].setServerChecksum(serverChecksum);
		}
		return dto;
	}


	/**
	 * Builds one MessageListDTO per array element from eight required keys. An exception inside
	 * the loop is logged, sets the status to "fail" and leaves the message list unset. A body that
	 * is not a JSON array throws before the try and escapes the method.
	 */
	public MessageListArrayDTO parseMessageSentBoxListResponse(String serviceResponse) throws Exception {
		MLog.info("service response for sentbox--------->"+serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MessageListArrayDTO messageListDTO = new MessageListArrayDTO();
		List<MessageListDTO> list= new ArrayList<MessageListDTO>();
		MLog.info("message sent post result array size " + array.length());
		try {
			for (int i = 0; i < array.length(); i++) {
				MLog.info("message sentbox post result subject" + array.getJSONObject(i).getString("subject"));

				MessageListDTO dto = new MessageListDTO();
				dto.setId(array.getJSONObject(i).getString("id"));
				dto.setUseridfrom(array.getJSONObject(i).getString("useridfrom"));
				dto.setUseridto(array.getJSONObject(i).getString("useridto"));
				dto.setSubject(array.getJSONObject(i).getString("subject"));
				dto.setFullmessage(array.getJSONObject(i).getString("fullmessage"));
				dto.setType(array.getJSONObject(i).getString("type"));
				dto.setSendername(array.getJSONObject(i).getString("sendername"));
				dto.setTimecreated(array.getJSONObject(i).getString("timecreated"));
				MLog.info("discussion name in parser " + array.getJSONObject(i).getString("subject"));
				list.add(dto);
			}
			// The list is attached only after every element parsed, so a partly read list is never
			// exposed.
			messageListDTO.setMessageList(list);
			messageListDTO.setStatus("success");
		} catch (Exception e) {
			printLog.exception(e);
			messageListDTO.setStatus("fail");
		}
		return messageListDTO;
	}
	
	/**
	 * Gson array parse with the same empty rule as the discussion parsers: [] becomes one element
	 * with total count 0 and "datablank", and otherwise element 0 gets "success" and both
	 * checksums.
	 */
	public TalbevelCourseLiveClassDto[] parseLiveClassesTrainingResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("participant value response details list  response for  is ---------> " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		Gson gson = new Gson();
		TalbevelCourseLiveClassDto[] dto = gson.fromJson(serviceResponse, TalbevelCourseLiveClassDto[].class);
		if(dto!=null && dto.length<1){
			TalbevelCourseLiveClassDto[] dtoDummy = new TalbevelCourseLiveClassDto[1];
			TalbevelCourseLiveClassDto dummydto = new TalbevelCourseLiveClassDto();
			dummydto.setTotalcount(0);
			dummydto.setStatus("datablank");
			dtoDummy[0] = dummydto;
			return dtoDummy;
		}else if(dto!=null && dto.length>0){
			dto[0].setStatus("success");
			dto[0].setServerDataLocalChecksum(actualString);
			dto[0].setServerChecksum(serverChecksum);
		}
		return dto;
	}
	
	

	/**
	 * Participant lists follow the same pattern: [] becomes a single "datablank" element with
	 * total count 0, and otherwise status and checksums go on element 0 only.
	 */
	public ParticipantListArrayDTO[] parseParticipantListResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("participant value response details list  response for  is ---------> " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		Gson gson = new Gson();
		ParticipantListArrayDTO[] dto = gson.fromJson(serviceResponse, ParticipantListArrayDTO[].class);
		if(dto!=null && dto.length<1){
			ParticipantListArrayDTO[] dtoDummy = new ParticipantListArrayDTO[1];
			ParticipantListArrayDTO dummydto = new ParticipantListArrayDTO();
			dummydto.setTotalcount(0);
			dummydto.setStatus("datablank");
			dtoDummy[0] = dummydto;
			return dtoDummy;
		}else if(dto!=null && dto.length>0){
			dto[0].setStatus("success");
			dto[0].setServerDataLocalChecksum(actualString);
			dto[0].setServerChecksum(serverChecksum);
		}
		return dto;
	}
	
	
	/**
	 * Maps the body directly onto AttendanceResponseListDTO with Gson and returns the result
	 * without setting any status or checksum field. An empty body gives null.
	 */
	public AttendanceResponseListDTO parseAttendanceListResponse(HTTPResponseDTO HTTPResponseDTO) {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		HTTPResponseDTO.getServerChecksum();
		MLog.info("participant value response details list  response for  is ---------> " + serviceResponse);
		ApplicationUtil.getActualString(serviceResponse);
		Gson gson = new Gson();
		AttendanceResponseListDTO attendanceResponseListDTO = gson.fromJson(serviceResponse, AttendanceResponseListDTO.class);
		return attendanceResponseListDTO;
	}

	/**
	 * Event lists follow the same single-element "datablank" rule for [] and mark element 0 with
	 * "success" and both checksums otherwise.
	 */
	public EventListArraySerializedDTO[] parseEventDetailResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("event list response details list  response for  is ---------> " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		Gson gson = new Gson();
		EventListArraySerializedDTO[] dto = gson.fromJson(serviceResponse, EventListArraySerializedDTO[].class);
		if(dto!=null && dto.length<1){
			EventListArraySerializedDTO[] dtoDummy = new EventListArraySerializedDTO[1];
			EventListArraySerializedDTO dummydto = new EventListArraySerializedDTO();
			dummydto.setTotalcount(0);
			dummydto.setStatus("datablank");
			dtoDummy[0] = dummydto;
			return dtoDummy;
		}else if(dto!=null && dto.length>0){
			dto[0].setStatus("success");
			dto[0].setServerDataLocalChecksum(actualString);
			dto[0].setServerChecksum(serverChecksum);
		}
		return dto;
	}



	/**
	 * Converts an array of moved items into TopicMovedListDTO entries and stores the greatest
	 * "timemodified" as the last updated time. An empty array returns a DTO with status
	 * "datablank" and with no list and no checksums.
	 */
	public TopicMovedItemListArrayDTO parseMovedTopicItemDetailResponse(
			HTTPResponseDTO HTTPResponseDTO, Context context) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("user event details values submit new checksum string is----. " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		MLog.info("moved topic item detail service checksum is--->"+actualString);
		
		TopicMovedItemListArrayDTO topicMovedItemListArrayDTO=new
				TopicMovedItemListArrayDTO();
		List<TopicMovedListDTO> topicMovedlist = new ArrayList<TopicMovedListDTO>();

		JSONArray array = new JSONArray(serviceResponse);
		List<String> modifiedTimes = new ArrayList<String>();

		// This early return also means the "0" fallback further down never applies, because the
		// list of times is non-empty whenever that line is reached.
		if(array.length()<1){
			MLog.info("moved topic item values checksum list user list result array is blank");
			topicMovedItemListArrayDTO.setStatus("datablank");
			return topicMovedItemListArrayDTO;
		}

		// Each element needs cmid, courseid, modname, serverid, timemodified and topicid; a
		// missing key throws out of the method.
		for (int i = 0; i < array.length(); i++) {
			TopicMovedListDTO topicMovedDTO = new TopicMovedListDTO();
			topicMovedDTO.setMovedItemcmid(array.getJSONObject(i).getString("cmid"));
			topicMovedDTO.setMovedItemcourseId(array.getJSONObject(i).getString("courseid"));
			topicMovedDTO.setMovedItemmodName(array.getJSONObject(i).getString("modname"));
			topicMovedDTO.setMovedItemServerId(array.getJSONObject(i).getString("serverid"));
			topicMovedDTO.setMovedItemtimemodified(array.getJSONObject(i).getString("timemodified"));
			topicMovedDTO.setMovedItemtopicId(array.getJSONObject(i).getString("topicid"));
			modifiedTimes.add(array.getJSONObject(i).getString("timemodified"));
			topicMovedlist.add(topicMovedDTO);
		}
		topicMovedItemListArrayDTO.setMovedItemList(topicMovedlist);
		topicMovedItemListArrayDTO.setStatus("success");
		topicMovedItemListArrayDTO.setServerDataLocalChecksum(actualString);
		topicMovedItemListArrayDTO.setServerChecksum(serverChecksum);
		// Collections.max compares the times as strings, character by character. For values with
		// the same number of digits, for example "1512568800" and "1512569000", that picks the
		// later time.
		String lastUpdatedMessageTime = modifiedTimes.isEmpty() ? "0" : Collections.max(modifiedTimes);
		topicMovedItemListArrayDTO.setLastUpdatedMessageTime(lastUpdatedMessageTime);
		MLog.info("updated save log getMovedTopicItemList  details  parsor called--->"+ApplicationUtil.getCurrentUnixTime());
		return topicMovedItemListArrayDTO;
	}




	/**
	 * Copies "status" and "id" from every array element into the same DTO, so the last element
	 * wins. For example, [{"status":"1","id":"9"},{"status":"0","id":"10"}] leaves status "0" and
	 * id "10". An empty array returns a DTO with neither field set.
	 */
	public MessageListDTO parseSentMessageResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MessageListDTO messageListDTO = new MessageListDTO();
		MLog.info("service URL for add messages response for  add message ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("event post result array size " + array.length());
		for (int i = 0; i < array.length(); i++) {
			String status = array.getJSONObject(i).getString("status");
			String id = array.getJSONObject(i).getString("id");
			messageListDTO.setServerStatus(status);
			messageListDTO.setServerId(id);
		}
		return messageListDTO;
	}




	/**
	 * Same last-element-wins rule, reading "status", "discussionid" and "postid". All three keys
	 * are required in each element, and there is no catch.
	 */
	public DiscussionListDTO parseDiscussionServiceResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("sent discussion service response ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("event post result array size " + array.length());
		DiscussionListDTO discussionListDTO = new DiscussionListDTO();
		for (int i = 0; i < array.length(); i++) {
			String status = array.getJSONObject(i).getString("status");
			String id = array.getJSONObject(i).getString("discussionid");
			String postId = array.getJSONObject(i).getString("postid");
			discussionListDTO.setDiscusstionId(id);
			discussionListDTO.setPostID(postId);
			discussionListDTO.setStatus(status);
		}
		return discussionListDTO;
	}



	/**
	 * Returns the "status" of the last array element, or "0" for an empty array. A missing key is
	 * logged, and the status read up to that point is returned. Invalid JSON throws before the
	 * try.
	 */
	public String parseDeviceStatusServiceResponse(String serviceResponse) throws Exception {
		MLog.info("send device status service response is---------> " + serviceResponse);
		String status ="0";
		JSONArray array = new JSONArray(serviceResponse);
		try {
			for (int i = 0; i < array.length(); i++) {
				status = array.getJSONObject(i).getString("status");
			}
		} catch (Exception e) {
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(e);
		}
		return status;
	}




	/**
	 * Reads "status", "submitid" and "message" from each element into one LoginDTO, so the last
	 * element wins. There is no catch, so a missing key throws to the caller.
	 */
	public LoginDTO parseAssignmentServiceResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("send assignment service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		LoginDTO loginDTO = new LoginDTO();
		MLog.info("send assignment array size " + array.length());
		for (int i = 0; i < array.length(); i++) {
			loginDTO.setStatus(array.getJSONObject(i).getString("status"));
			loginDTO.setId(array.getJSONObject(i).getString("submitid"));
			loginDTO.setMessage(array.getJSONObject(i).getString("message"));
		}
		return loginDTO;
	}




	/**
	 * Stores each element's "status" and, when it equals "1", also its "postid" as the returned
	 * server id. Because one DTO is reused, a later element whose status is not "1" keeps the post
	 * id of an earlier one. Any exception inside the loop turns the status into "fail".
	 */
	public PendingForumPostListDTO parseforumserviceResponse(String serviceResponse) throws Exception {
		PendingForumPostListDTO pendingForumPostListDTO = new PendingForumPostListDTO();
		MLog.info("add forum post service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		try {

			for (int i = 0; i < array.length(); i++) {
				pendingForumPostListDTO.setStatus(array.getJSONObject(i).getString("status"));
				MLog.info("add forum post service status======>  "+pendingForumPostListDTO.getStatus());
				// The check compares text, so the number 1 also matches, because getString renders
				// it as "1".
				if(pendingForumPostListDTO.getStatus().equals("1")){
					pendingForumPostListDTO.setReturnForumServerId(array.getJSONObject(i).getString("postid"));
				}
			}

		} catch (Exception e) {
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(e);
			pendingForumPostListDTO.setStatus("fail");
			return pendingForumPostListDTO;
		}
		return pendingForumPostListDTO;
	}




	/**
	 * Returns the last element's "status", or "0" for []. There is no catch, so a missing key or
	 * invalid JSON throws to the caller.
	 */
	public String parseGCMDataResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.warn("GCM service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.warn("gcm data size " + array);
		String status = "0";
		for (int i = 0; i < array.length(); i++) {
			status = array.getJSONObject(i).getString("status");
			MLog.warn("GCM status is-------------> " + status);
		}
		return status;
	}




	/**
	 * Same as parseGCMDataResponse, except that each element must also have a "message". Its value
	 * is read and then dropped, and its absence throws JSONException.
	 */
	public String parseChangedPasswordResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("change password  service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("change password  size " + array.length());
		String status = "0";
		for (int i = 0; i < array.length(); i++) {
			status = array.getJSONObject(i).getString("status");
			array.getJSONObject(i).getString("message");
			MLog.info("change password status is-------------> " + status);
		}
		return status;
	}




	/**
	 * Fills status, message and the integer "profielupdateapproval" from each element. A failure
	 * is logged, and fields already set are kept, so a reply that lacks only
	 * "profielupdateapproval" still returns its status and message.
	 */
	public LoginDTO parseSaveUserDataResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("apk Edit user profile service response for ---------> " + serviceResponse);
		LoginDTO loginDTO = new LoginDTO();
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("edit user reposnse data size " + array.length());
		try {

			for (int i = 0; i < array.length(); i++) {
				loginDTO.setStatus(array.getJSONObject(i).getString("status"));
				loginDTO.setServiceResponseMsg(array.getJSONObject(i).getString("message"));
				// getInt also accepts a numeric string, so "1" and 1 both give 1; text such as
				// "yes" throws into the catch.
				loginDTO.setProfileupdateapproval(array.getJSONObject(i).getInt("profielupdateapproval"));
				MLog.info("edit user reposnse is in loop--------> " + loginDTO.getServiceResponseMsg());
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		return loginDTO;
	}




	/**
	 * String overload without the approval field and without a catch: any missing key throws, and
	 * the last element's status and message win.
	 */
	public LoginDTO parseSaveUserDataResponse(String serviceResponse) throws Exception {
		MLog.info("apk Edit user profile service response for ---------> " + serviceResponse);
		LoginDTO loginDTO = new LoginDTO();
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("edit user reposnse data size " + array.length());
		for (int i = 0; i < array.length(); i++) {
			loginDTO.setStatus(array.getJSONObject(i).getString("status"));
			loginDTO.setServiceResponseMsg(array.getJSONObject(i).getString("message"));
			MLog.info("edit user reposnse is in loop--------> " + loginDTO.getServiceResponseMsg());
		}

		return loginDTO;
	}

	
	/*
	 * parse add, update or delete note response
	 */
	
	public  NotesListDTO parseNoteWebResponse(HTTPResponseDTO responseObj , String serviceName) throws JSONException {
		
		// Parses the reply to an add, update or delete call, chosen by serviceName. Each branch
		// keeps the last element's status and message, and only "add" also reads "stickyID" as the
		// new server id. Any other serviceName returns an empty DTO without parsing the body.
		NotesListDTO note_response = new NotesListDTO();
		String serviceResponse = responseObj.getServiceResponse();
		MLog.info("update notes Note web service response for ---------> "+responseObj);
	
		// The three checks are independent ifs, but at most one can match because serviceName is a
		// single string.
		if(serviceName.equals("add")){
		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.info("update notes note add reposnse data size "+jsonArray.length());

			for(int i =0;i<jsonArray.length();i++) {		
				note_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
				note_response.setServiceResponseMsg(jsonArray.getJSONObject(i).getString("message"));
				note_response.setServerId(jsonArray.getJSONObject(i).getString("stickyID"));
				MLog.info("update notes noteadd reposnse is in loop--------> "+note_response.getServiceResponseMsg());
			}

	}if(serviceName.equals("update")){
		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.info("update notes note update reposnse data size "+jsonArray.length());

			for(int i =0;i<jsonArray.length();i++) {		
				note_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
				note_response.setServiceResponseMsg(jsonArray.getJSONObject(i).getString("message"));
				MLog.info("update notesnoteadd reposnse is in loop--------> "+note_response.getServiceResponseMsg());
			}
	
	}if(serviceName.equals("delete")){
		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.info("update notes note delete reposnse data size "+jsonArray.length());

			for(int i =0;i<jsonArray.length();i++) {		
				note_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
				note_response.setServiceResponseMsg(jsonArray.getJSONObject(i).getString("message"));
				MLog.info("update notes note delete reposnse is in loop--------> "+note_response.getServiceResponseMsg());
			}

	}
		
		return note_response;
		
	}
	
	
	/*
	 * parse note detail list response for note_list_DTO
	 */
	public NoteListArraySerializedDTO[] parseNoteDetailResponse(
			HTTPResponseDTO responseObject) throws Exception {
		// Gson array parse of notes: [] becomes one element with total count 0 and "datablank",
		// and otherwise element 0 gets "success" and the two checksums. The catch only rethrows.
		try {
			String serviceResponse = responseObject.getServiceResponse();
			String responseServerChecksum = responseObject.getServerChecksum();// get serverDataCheckSumString

			MLog.info("note list response details list  response for  is ---------> "
					+ serviceResponse);
			String strAvailableServerData = ApplicationUtil
					.getActualString(serviceResponse);
			
			Gson gson=new Gson();
			
			NoteListArraySerializedDTO[] noteListArray =  gson.fromJson(serviceResponse, NoteListArraySerializedDTO[].class);
			String responseServerDataCheckSum = responseServerChecksum; //get server_data_checksum String
			
				// An empty or absent body makes Gson return null, which skips both branches and is
				// returned unchanged.
				if(noteListArray!=null){
				   	if(noteListArray.length<1){
				   		noteListArray = new NoteListArraySerializedDTO[1];
				   		NoteListArraySerializedDTO noteListArraySerializedDTO = new NoteListArraySerializedDTO();
				   		noteListArraySerializedDTO.setTotalcount(0);
				   		noteListArraySerializedDTO.setStatus("datablank");
				   		noteListArray[0] = noteListArraySerializedDTO;
				   		return noteListArray;
				   		
				    }
				    else if(noteListArray.length>0){
				    	noteListArray[0].setStatus("success");
				    	noteListArray[0].setServerDataLocalChecksum(strAvailableServerData);
				    	noteListArray[0].setServerChecksum(responseServerDataCheckSum);
				    }
				
				}

			return noteListArray;
		} catch (Exception e) {

			throw e;
		}

	}
	
	
	/*
	 * parse response of uploading analytic service and return the status
	 */

	public String parseAnalyticServiceresponse(HTTPResponseDTO responseObj)
			throws Exception {
		// Returns the last element's "status", or "0" for an empty array. There is no catch, so a
		// missing key throws.
		String serviceResponse = responseObj.getServiceResponse();
		MLog.info("send analytic service response for ---------> "
				+ serviceResponse);

		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.info("send analytic result array size " + jsonArray.length());
		String responseStatus = "0";
		for (int i = 0; i < jsonArray.length(); i++) {
			responseStatus = jsonArray.getJSONObject(i).getString("status");
		}

		return responseStatus;

	}


	/*
	 * parse response of upload sync log
	 */

	public String parseSendSyncLogServiceresponse(HTTPResponseDTO responseObj)
			throws Exception {
		// Sync log uploads follow the same rule: the last element's "status", or "0" for [], with
		// no catch.
		String serviceResponse = responseObj.getServiceResponse();
		MLog.warn("send sync log service response for ---------> "
				+ serviceResponse);

		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.warn("send sync log result array size " + jsonArray.length());
		String responseStatus = "0";
		for (int i = 0; i < jsonArray.length(); i++) {
			responseStatus = jsonArray.getJSONObject(i).getString("status");
		}

		return responseStatus;

	}

	
	
	
	/**
	 * Reads status, submit id and message from each element into one LoginDTO. An exception is
	 * logged, and the fields set before it stay, so a reply that lacks only "message" still
	 * returns its status and id.
	 */
	public LoginDTO parseAssignmentUploadResponse(String serviceResponse) throws Exception {
	
		MLog.info("parse assignment upload service response for ---------> "
				+ serviceResponse);

		LoginDTO assignmentuploadresponse= new LoginDTO();

		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("upload assignment result array size " + jsonArray.length());
		try{
		for (int i = 0; i < jsonArray.length(); i++) {
			
			assignmentuploadresponse.setStatus(jsonArray.getJSONObject(i).getString("status"));
			assignmentuploadresponse.setId(jsonArray.getJSONObject(i).getString("submitid"));
			assignmentuploadresponse.setMessage(jsonArray.getJSONObject(i).getString("message"));
		
		}
		}catch(Exception  exception){
			printLog.exception(exception);
		}

		return assignmentuploadresponse;
		
	
	}
	
	
	/*
	 * parse response of create course
	 */

	public LoginDTO parseCreateCourseResponse(String serviceResponse) throws Exception {
	
		// Uses the same keys and logic as parseAssignmentUploadResponse: the last element wins,
		// and a missing key is logged while earlier values are kept.
		MLog.info("parse assignment upload service response for ---------> "
				+ serviceResponse);

		LoginDTO createCourseResponse= new LoginDTO();

		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("create course  result array size " + jsonArray.length());
		try{
		for (int i = 0; i < jsonArray.length(); i++) {
			
			createCourseResponse.setStatus(jsonArray.getJSONObject(i).getString("status"));
			createCourseResponse.setId(jsonArray.getJSONObject(i).getString("submitid"));
			createCourseResponse.setMessage(jsonArray.getJSONObject(i).getString("message"));
		
		}
		}catch(Exception  exception){
			printLog.exception(exception);
		}

		return createCourseResponse;
		
	
	}
	
	
	
	/* method for assignment mark parsor*/
	
	public AssignmentMarkListDTO parseAssignmentMarks(HTTPResponseDTO responseObject,Context context) throws Exception{
		
		// Gson maps the body to AssignmentMarkListDTO. When the result is not null, it gets
		// "success", the local checksum and the server checksum. An empty body makes Gson return
		// null, which is returned as is.
		String serviceResponse = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();
		try{
		MLog.info("assignment marks detail service response is----. "+serviceResponse);
		// filter serviceResponse before sending it to checksum calculation
		String strAvailableServerData = ApplicationUtil.getActualString(serviceResponse);
		
		MLog.info("assignment marks values submit server data checksum is-----> "+strAvailableServerData);
		
		Gson gson = new Gson();
		AssignmentMarkListDTO assignmentMarkListDTO = gson.fromJson(serviceResponse,
				AssignmentMarkListDTO.class);
		
		if (assignmentMarkListDTO != null) {
			assignmentMarkListDTO.setStatus("success");
			assignmentMarkListDTO.setServerDataLocalChecksum(strAvailableServerData);
			assignmentMarkListDTO.setServerChecksum(responseServerDataCheckSum);
		}
		return assignmentMarkListDTO;
		} catch (Exception E) {
			
			throw E;
		}
	}
	
	
	/*
	 * parse response of topic read service
	 */
	public String parseTopicReadServiceresponse(String serviceResponse) throws Exception {
		// Returns the last element's "status", or "0" when the array is empty. A missing key is
		// logged, and the status read so far is returned.
		MLog.info("send topic read service response for ---------> "
				+ serviceResponse);

		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.info("send topic read result array size " + jsonArray.length());

		String responseStatus = "0";

		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				responseStatus = jsonArray.getJSONObject(i).getString("status");
			}
		} catch (Exception e) {
			

			printLog.exception(e);
		}

		return responseStatus;

	}
	
	
	
	/*
	 * Synchronize service to get user deleted topic content id based on cource id and synchronization time
	 */
	public DeleteContentArrayDTO parseDeleteContent(HTTPResponseDTO responseObject,
			Context context) throws Exception {
		
		// Builds one DeleteContentDTO per element from courseid, cmid, type and serverid, and
		// stores the greatest "timemodified" as the max deleted time. The status is "success" even
		// when the list is empty.
		String serviceResponse = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();
		
		MLog.info("user deleted content service response for ---------> "+ serviceResponse);
		
		/*getting checksum in actual string*/
		String strAvailableServerData =ApplicationUtil.getActualString(serviceResponse);
		MLog.info("user deleted content server checksum string is ---------> "+ strAvailableServerData);
		
		DeleteContentArrayDTO deleteContentArrayDTO= new DeleteContentArrayDTO();
		List<DeleteContentDTO> deleteContentList = new ArrayList<DeleteContentDTO>();
		List<String> timeModifiedUnixTimeList = new ArrayList<String>();
		String timeModifiedUnixTime = null;
		JSONArray jsonArray = new JSONArray(serviceResponse);
		for (int i = 0; i < jsonArray.length(); i++) {
			DeleteContentDTO deleteContentDTO = new DeleteContentDTO();
			deleteContentDTO.setCourseId(jsonArray.getJSONObject(i).getString("courseid"));
			deleteContentDTO.setCmid(jsonArray.getJSONObject(i).getString("cmid"));
			deleteContentDTO.setType(jsonArray.getJSONObject(i).getString("type"));
			deleteContentDTO.setServerId(jsonArray.getJSONObject(i).getString("serverid"));
			deleteContentList.add(deleteContentDTO);
			// The times are collected in the same order as the entries, but only their maximum is
			// kept.
			timeModifiedUnixTimeList.add(jsonArray.getJSONObject(i).getString("timemodified"));
					}
		/*for getting max modified time from list*/
		if(!timeModifiedUnixTimeList.isEmpty())
			timeModifiedUnixTime = Collections.max(timeModifiedUnixTimeList);
		else
			timeModifiedUnixTime="0";
		// The maximum comes from a string comparison: "1512568800" beats "1512568700". An empty
		// array stores "0" as the max deleted time.
		deleteContentArrayDTO.setDeleteContent(deleteContentList);
		deleteContentArrayDTO.setStatus("success");
		deleteContentArrayDTO.setServerDataLocalChecksum(strAvailableServerData);
		deleteContentArrayDTO.setMaxDeletedTime(timeModifiedUnixTime);
		deleteContentArrayDTO.setServerChecksum(responseServerDataCheckSum);
		
		return deleteContentArrayDTO;
	}
	
	
	
	/*
	 * parse response of quiz list details
	 */
	
	public QuizListDTO parseQuizListResponse(HTTPResponseDTO responseObject,
			Context context) throws Exception {

		// Reads the quiz "data" object into a QuizListDTO. Fifteen keys plus "courseID" are
		// required, and only "sizesstring" may be missing. There is no catch, so a missing key
		// throws JSONException to the caller.
		QuizListDTO quiz = new QuizListDTO();
		
		String serviceResponse = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();
	
		MLog.info("quiz list values service quiz response is for topic---------> "
				+ serviceResponse); // filter serviceResponse before sending it to
									// checksum calculation

		String strAvailableServerData = ApplicationUtil.getActualString(serviceResponse);

		quiz.setServerChecksum(responseServerDataCheckSum);
		// The body must be a JSON object whose "data" member is itself an object.
		JSONObject jsonObject = new JSONObject(serviceResponse);
		quiz.setServerDataLocalChecksum(strAvailableServerData);

		JSONObject jsonObjectData = jsonObject.getJSONObject("data");
		quiz.setQuizCmid(jsonObjectData.getString("cmid"));
		quiz.setQuizModUrl(jsonObjectData.getString("mod_url"));
		quiz.setAttempts(jsonObjectData.getString("attempts"));
		quiz.setDuration(jsonObjectData.getString("duration"));
		quiz.setIntro(jsonObjectData.getString("intro"));
		quiz.setName(jsonObjectData.getString("name"));
		quiz.setPassword(jsonObjectData.getString("password"));
		quiz.setQuizServerID(jsonObjectData.getString("quizServerID"));
		quiz.setSubnet(jsonObjectData.getString("subnet"));
		quiz.setTimeclose(jsonObjectData.getString("timeclose"));
		quiz.setTimeopen(jsonObjectData.getString("timeopen"));
		quiz.setQuizType(jsonObjectData.getString("type"));
		quiz.setDisplayfeedback(jsonObjectData.getString("displayfeedback"));
		quiz.setSearchKeywordInfo(jsonObjectData.getString("searchkeywords"));
		quiz.setQuizImageString(jsonObjectData.getString("introImageString"));
		
		
		/* quiz image sizes string, empty when the response has none */
		quiz.setCourseID(jsonObjectData.getString("courseID"));
		// A missing "sizesstring" is stored as an empty string, never null.
		quiz.setQuizImgSizeArr(jsonObjectData.has("sizesstring")?jsonObjectData.getString("sizesstring"):"");

		quiz.setStatus("success");
		return quiz;

	}
	
	
	/*
	 * method for survey question list response
	 */
	
	public SurveyQuestionListArrayDTO parseSurveyQuestionListResponse(
			HTTPResponseDTO responseObject, String surveyId) throws Exception {

		// Turns each question element into a SurveyQuestionListDTO with its choices. How the
		// choices are read depends on "type": list-style types copy every choice, rating questions
		// may pull header text out of the choices, and any other type gets an empty choice list.
		// The result also carries the given survey id, both checksums and "success".
		SurveyQuestionListArrayDTO surveyQuestionList = new SurveyQuestionListArrayDTO();
		List<SurveyQuestionListDTO> surveylist = new ArrayList<SurveyQuestionListDTO>();
		String serviceResponse = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();

		MLog.info("check survey question  detail service response is for survey---------> "+ serviceResponse);
		
		
		String strAvailableServerData = ApplicationUtil.getActualString(serviceResponse); 
		MLog.info("survey list value server data checksum is-----> "+strAvailableServerData);

		JSONArray jsonArray = new JSONArray(serviceResponse);
		MLog.info("survey question detail list result array size "+ jsonArray.length());
		for (int i = 0; i < jsonArray.length(); i++) {		
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			SurveyQuestionListDTO surveyQuestionListDTO = new SurveyQuestionListDTO();
			surveyQuestionListDTO.setId(jsonObject.getString("id"));
			surveyQuestionListDTO.setName(jsonObject.getString("name"));
			surveyQuestionListDTO.setType(jsonObject.getString("type"));
			surveyQuestionListDTO.setContent(jsonObject.getString("content"));
			surveyQuestionListDTO.setRequired(jsonObject.getString("required"));
			surveyQuestionListDTO.setDeleted(jsonObject.getString("deleted"));
			surveyQuestionListDTO.setType_id(jsonObject.getString("type_id"));
			surveyQuestionListDTO.setPosition(jsonObject.getString("position"));
			surveyQuestionListDTO.setLength(jsonObject.getString("length"));
			surveyQuestionListDTO.setPrecise(jsonObject.getString("precise"));
			surveyQuestionListDTO.setQuestionImageArr(jsonObject.getString("quesImageString"));
			// The header text is reset for each question, so headers from one rating question
			// never leak into the next.
			String headingsForRanking = "";
			// A missing "total_size" is stored as an empty string.
			surveyQuestionListDTO.setSurveyImgSize(jsonObject.has("total_size")?jsonObject.getString("total_size"):"");
			
		// populate all choices involved in question here like radio box, checkboxes	
		// here choice is string array having content and content id
			String choices = jsonObject.getString("choices");
			// "choices" is read with getString and then parsed again. That accepts either a JSON
			// array value or a string that holds array text, because getString returns an array's
			// JSON text.
			JSONArray jsonArray2 = new JSONArray(choices);
			List<SurveyQuestionChoiceListListDTO> surveyquestionchoicelist = new ArrayList<SurveyQuestionChoiceListListDTO>();
			// Check Boxes, Radio Buttons and Dropdown Box questions copy "choiceid" and "content"
			// from every choice unchanged. The type names must match exactly, including case.
			if(	jsonObject.getString("type").equals("Check Boxes")
				|| jsonObject.getString("type").equals("Radio Buttons")
				|| jsonObject.getString("type").equals("Dropdown Box")){

				for (int j = 0;j<jsonArray2.length();j++) {
					
					SurveyQuestionChoiceListListDTO surveyquestionchoicelistDTO =new SurveyQuestionChoiceListListDTO();
					
					surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
					surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
				
					surveyquestionchoicelist.add(surveyquestionchoicelistDTO);
				}
				
				/*
				 * ranking and rating questions
				 */
			}else if(jsonObject.getString("type").equals("Rate (scale 1..5)") || jsonObject.getString("type").equals("Mutual Exclusive")){	
				
				for (int j = 0;j<jsonArray2.length();j++) {
					
					SurveyQuestionChoiceListListDTO surveyquestionchoicelistDTO =new SurveyQuestionChoiceListListDTO();
					// For Rate (scale 1..5) with precise "0", a choice whose content contains "="
					// adds its second "="-separated part plus "=" to the header text instead of
					// becoming a real choice. For example, the contents "1=Poor", "5=Good" and
					// "Speed" give the headers "Poor=Good=" and one real choice. The header
					// entries are still added to the list, with id and content unset.
					if((null != surveyQuestionListDTO.getType() ) && surveyQuestionListDTO.getType().equalsIgnoreCase("Rate (scale 1..5)")){
						
						MLog.info("survey question detail json this means it is rate question");
						
						
						if((null != surveyQuestionListDTO.getPrecise() ) && (surveyQuestionListDTO.getPrecise().equals("0"))){
							//add those which has header denoted with = ( 1=heading)
							if(( null != (jsonArray2.getJSONObject(j).getString("content"))) && (jsonArray2.getJSONObject(j).getString("content")).contains("=")){
								headingsForRanking =headingsForRanking+(jsonArray2.getJSONObject(j).getString("content").split("="))[1]+"="; 
								
							}else{
								MLog.info("json this means this ranking does not contain heading with precise 0");
								
								surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
								surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
						
								
							}
						}else if((null != surveyQuestionListDTO.getPrecise() ) && (surveyQuestionListDTO.getPrecise().equals("3"))){
							
							// Rating questions with precise "3", or with any other precise value
							// except "0", copy every choice unchanged.
							surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
							surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
							
						
						}else{
							
							surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
							surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
						
							
						}
						
					
					}else{
						// Mutual Exclusive questions come here and copy each choice's id and
						// content as given.
						surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
						surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
					}
					
					
					surveyquestionchoicelist.add(surveyquestionchoicelistDTO);
				}
				
			}
			else {
				SurveyQuestionChoiceListListDTO surveyquestionchoicelistDTO =new SurveyQuestionChoiceListListDTO();
				
			}	
			
			// The trailing "=" is dropped when the trimmed header text is longer than one
			// character, so "Poor=Good=" becomes "Poor=Good". An empty string stays empty.
			if(headingsForRanking.trim().length()>1)
				headingsForRanking = headingsForRanking.substring(0, (headingsForRanking.length()-1));// to remove last "="
			
			MLog.info("json this means this ranking does not contain heading with precise "+headingsForRanking);
			
			// Questions without headers still get an empty string here rather than null.
			surveyQuestionListDTO.setPreciseZeroHeaderInfo(headingsForRanking);
			surveyQuestionListDTO.setSurveyquestionchoiceList(surveyquestionchoicelist);
			surveylist.add(surveyQuestionListDTO);
		}
		
		surveyQuestionList.setServerDataLocalChecksum(strAvailableServerData);
		surveyQuestionList.setServerChecksum(responseServerDataCheckSum);
		surveyQuestionList.setSurveyquestionList(surveylist);
		surveyQuestionList.setSurveyId(surveyId);
		surveyQuestionList.setStatus("success");
		MLog.info("updated save log getSurveyQuestionList  details parsor  is  called--->"+ApplicationUtil.getCurrentUnixTime());
		return surveyQuestionList;

	}


	/**
	 * Keeps the last element's status and submit id. An exception is logged and leaves the values
	 * that were set before it.
	 */
	public LoginDTO parseSendQuizServiceresponse(HTTPResponseDTO responseObj)
			throws Exception {
	
		LoginDTO loginDTO = new LoginDTO();
		String  serviceResponse = responseObj.getServiceResponse();
		
		MLog.info("quiz list in upload send quiz service response for ---------> "
				+ serviceResponse);  
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("quiz list in upload send quiz result array size " + jsonArray.length());
		try{
		for (int i = 0; i < jsonArray.length(); i++) {
			
			loginDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			loginDTO.setId(jsonArray.getJSONObject(i).getString("submitid"));
		
		}
		}catch(Exception  exception){
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(exception);
		}

		return loginDTO;
		
	
	}


	/**
	 * Copies nine required keys from each element. Service status "1" is set only after all nine
	 * have been read for an element. A missing key is logged and sets service status "0". An empty
	 * array leaves the service status unset.
	 */
	public UpdateApkResDTO parseUpdateApkServiceResponse(String strResponce)
			throws Exception {
		
		MLog.info("quiz list in upload check update apk service response for ---------> "
				+ strResponce);  
		UpdateApkResDTO updateApkDto = new UpdateApkResDTO();
		JSONArray jsonArray = new JSONArray(strResponce);
		
		MLog.info("quiz list in upload update apk result array size " + jsonArray.length());
		try{
		for (int i = 0; i < jsonArray.length(); i++) {
			
			updateApkDto.setAvailableStatus(jsonArray.getJSONObject(i).getString("available_status"));
			updateApkDto.setApkPath(jsonArray.getJSONObject(i).getString("path"));
			updateApkDto.setForceInstall(jsonArray.getJSONObject(i).getString("force_install"));
			updateApkDto.setVersion(jsonArray.getJSONObject(i).getString("version"));
			updateApkDto.setApkCleanedFlag(jsonArray.getJSONObject(i).getString("cleancontent"));
			updateApkDto.setApkTotalSize(jsonArray.getJSONObject(i).getString("size"));
			updateApkDto.setWhatsNewFeature(jsonArray.getJSONObject(i).getString("whatsnew"));
			updateApkDto.setVersionName(jsonArray.getJSONObject(i).getString("versionname"));
			updateApkDto.setQueryXmlPath(jsonArray.getJSONObject(i).getString("queryxmlpath"));
			
			/*
			 * set service Response status; reaching here without exception means service response success
			 */
			updateApkDto.setServiceStatus("1");
		
		}
		}catch(Exception  exception){
			printLog.exception(exception);
			updateApkDto.setServiceStatus("0");
		}

		return updateApkDto;
		
	
	}


	/**
	 * Stores the last element's status and message. Any exception inside the loop sets the status
	 * to "0", and the message keeps the last value read before the failure.
	 */
	public PasswordArrayDTO parseChangePasswordResponse(String serviceResponse)
			throws Exception {
		MLog.info("sent message service response for  sent message ---------> "
				+ serviceResponse);

		PasswordArrayDTO changePasswordResponse= new PasswordArrayDTO();

		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("event post result array size " + jsonArray.length());
		try{
		for (int i = 0; i < jsonArray.length(); i++) {
			
			changePasswordResponse.setStatus(jsonArray.getJSONObject(i).getString("status"));
			changePasswordResponse.setMessage(jsonArray.getJSONObject(i).getString("message"));
						
		}
		}catch(Exception  exception){
			printLog.exception(exception);
			changePasswordResponse.setStatus("0");
			
		}

		return changePasswordResponse;
		
	
	}
	/*
	 * parse send user location response
	 */
	
	public String parseSendLocationWebServiceResponse(String strResponse) throws Exception {
		// Returns the last element's "status", or "0" for an empty array. Errors inside the loop
		// are logged, and the value read so far is returned.
		String theft_response_status = "0";
		MLog.info("theft send user location webservice response for ---------> "+ strResponse);

 		JSONArray jsonArray = new JSONArray(strResponse);
		
 		MLog.info("send location data size "+jsonArray.length());
		
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				
				theft_response_status = jsonArray.getJSONObject(i).getString("status");
				MLog.info("send location service status is-------------> "+theft_response_status);
				
			}
		} catch (Exception e) {
			

			MLog.error(WebServiceImpl.webServiceLogUrl);
			printLog.exception(e);
		}
		
		return theft_response_status;
	
	}

	/*
	 * parse android broadcast  get device info  webservice response
	 */
	
	public String sendDeviceInfoWebServiceResponse(String strResponse) throws Exception {
		// Returns the last element's "status". Each element must also have a "message"; when it is
		// missing, that element's status has already been stored by the time the exception is
		// caught.
		String response_status = "0";
		
			MLog.info("android broadcast  get device info  webservice response for ---------> "+ strResponse);

	 		JSONArray jsonArray = new JSONArray(strResponse);
			
	 		MLog.info("android broadcast get device info  data size "+jsonArray.length());
			
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					response_status = jsonArray.getJSONObject(i).getString("status");
					String responseMessage = jsonArray.getJSONObject(i).getString("message");
					
				}
			} catch (Exception e) {
				printLog.exception(e);
				
			}
		 
		return response_status;
	
	}

	
	
	/**
	 * The last element's "status" and "submitid" win. There is no catch, so a missing key throws.
	 */
	public LoginDTO parseCourseSurveyResponse(HTTPResponseDTO responseobject)  throws Exception {
		LoginDTO course_survey_response = new LoginDTO();
		String  serviceResponse = responseobject.getServiceResponse();
		JSONArray jsonArray = new JSONArray(serviceResponse);
		       MLog.info("send course survey result array size "+jsonArray.length());           


		for(int i =0;i<jsonArray.length();i++) {        	
			course_survey_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
			course_survey_response.setId(jsonArray.getJSONObject(i).getString("submitid"));

		}
		
		return course_survey_response;
	
	}



	/**
	 * Flattens the "data" arrays of all top-level elements into one list of SurveyResponseDTO.
	 * Values are read with get(...).toString(), so numbers and strings both work: 12 and "12" both
	 * give "12", and JSON null gives "null". A missing key still throws. categoryId is stored as
	 * the survey id of the result.
	 */
	public SurveyResponseArrayDTO parseSurveyResponse(HTTPResponseDTO httpResponseDTO, Context context,String categoryId)throws Exception
	{//Start of parseSurveyResponse
		SurveyResponseArrayDTO surveyResponseArrayDTO=new SurveyResponseArrayDTO();
		String serviceResponse=httpResponseDTO.getServiceResponse();
		String responseChecksum=httpResponseDTO.getServerChecksum();
		MLog.info("Survey response details data response is---->"+serviceResponse);
		List<SurveyResponseDTO> surveyQuestionList= new ArrayList<SurveyResponseDTO>();
		String checksumNewString=ApplicationUtil.getActualString(serviceResponse);//for new survey checksum string 
		MLog.info("survey list value server data checksum is-----> "+checksumNewString);
		JSONArray jsonArray= new JSONArray(serviceResponse);
		for(int j=0;j<jsonArray.length();j++)
		{
			JSONObject jsonObject=jsonArray.getJSONObject(j);
			// Every top-level element must have its own "data" array. An element without one
			// throws, and nothing collected so far is returned.
			JSONArray mainJsonArray=jsonObject.getJSONArray("data");
			
			for (int mainIndex = 0; mainIndex < mainJsonArray.length(); mainIndex++) {
				JSONObject jsonObject1 = mainJsonArray.getJSONObject(mainIndex);
				SurveyResponseDTO surveyResponseDTO=new SurveyResponseDTO();
				surveyResponseDTO.setQuestionarieId(jsonObject1.get("id").toString());
				surveyResponseDTO.setSurveyId(jsonObject1.get("survey_id").toString());
				surveyResponseDTO.setResponseTimestamp(jsonObject1.get("submitted").toString());
				surveyResponseDTO.setSurveyname(jsonObject1.get("name").toString());
				surveyResponseDTO.setSurveytype(jsonObject1.get("type").toString());
				surveyResponseDTO.setSurveycontent(jsonObject1.get("content").toString());
				surveyResponseDTO.setSurveyrequired(jsonObject1.get("required").toString());
				surveyResponseDTO.setSurveydeleted(jsonObject1.get("deleted").toString());
				surveyResponseDTO.setSurveytype_id(jsonObject1.get("type_id").toString());
				surveyResponseDTO.setSurveyposition(jsonObject1.get("position").toString());
				surveyResponseDTO.setSurveylength(jsonObject1.get("length").toString());
				surveyResponseDTO.setSurveyprecise(jsonObject1.get("precise").toString());
				surveyResponseDTO.setChoiceId(jsonObject1.get("response").toString());
			
				surveyQuestionList.add(surveyResponseDTO);
			}
		}
		surveyResponseArrayDTO.setServerDataLocalChecksum(checksumNewString);
		surveyResponseArrayDTO.setServerChecksum(responseChecksum);
		surveyResponseArrayDTO.setSurveyQuestionList(surveyQuestionList);
		surveyResponseArrayDTO.setSurveyId(categoryId);
		surveyResponseArrayDTO.setStatus("success");
		
		return surveyResponseArrayDTO;
		
		
	}//End of parseSurveyResponse
	
	/**
	 * Reads the "data" array of the first element into CourseListDTO entries. Extra course,
	 * organization and payment fields are read only when BUILD_CONFIG is 1, and the enrollment
	 * type rule depends on the build and on the package check. An empty top-level array returns
	 * status "datablank" without checksums.
	 */
	public CourseListArrayDTO parseCourseUserDetailResponse(HTTPResponseDTO httpResponseDTO, Context context)throws Exception
	{
		  String serviceResponse=httpResponseDTO.getServiceResponse();
		  String authtoken=httpResponseDTO.getServerChecksum();
		  MLog.info("course completion details  service response is---------> "+serviceResponse);
	
		  CourseListArrayDTO courseListArrayDTO=new CourseListArrayDTO();
		  MLog.info("my course completion details  service response is---------> "+authtoken);

		  String checksumNewString=ApplicationUtil.getActualString(serviceResponse);//checksum string of the response data
			
		  JSONArray jsonArray=new JSONArray(serviceResponse);
		  if(jsonArray.length()<1)
		  {
			  MLog.warn( "course completion array length is less than1");
			  courseListArrayDTO.setStatus("datablank");
			  return courseListArrayDTO;
		  }
		  JSONObject jsonObject=jsonArray.getJSONObject(0);
		  // "data" is required in the first element; later top-level elements are ignored.
		  JSONArray resulttJsonArray=jsonObject.getJSONArray("data");
		  
	
			ArrayList<CourseListDTO> courseList=new ArrayList<CourseListDTO>();
			for(int i=0;i<resulttJsonArray.length();i++)
			{
				CourseListDTO courseListDTO=new CourseListDTO();
				JSONObject jsonObject1= resulttJsonArray.getJSONObject(i);
				
				courseListDTO.setCourseId(jsonObject1.getString("id"));
				courseListDTO.setUserid(jsonObject1.getString("userid"));
				courseListDTO.setCompletion(jsonObject1.getString("completion"));
				courseListDTO.setUserCourseEnrolStartDate(jsonObject1.getString("userCourseEnrolStartDate"));
				courseListDTO.setUserCourseEnrolEndDate(jsonObject1.getString("userCourseEnrolEndDate"));
				courseListDTO.setCourseTeacherId(jsonObject1.getString("teacherid"));
				courseListDTO.setTeacher(jsonObject1.getString("teacher"));
				
					if(ApplicationConstantBase.BUILD_CONFIG==1)
					{
						// With BUILD_CONFIG 1, "category" must be an integer for getInt, and all
						// the keys read in this block are required.
						courseListDTO.setCourseCategoryId(jsonObject1.getInt("category"));
						courseListDTO.setMainCourseTypeCategoryId(jsonObject1.getString("coursemaincategory"));
						courseListDTO.setCourseType(jsonObject1.getString("coursetype"));
						courseListDTO.setCourseMainType(jsonObject1.getString("course_main_type"));
						courseListDTO.setFeetype(jsonObject1.getString("feetype"));
						courseListDTO.setIs_enrolled(jsonObject1.getString("is_enrolled"));
						// An "organization_id" that reads as the text "null" gives 0. Any other
						// value must parse as an int, so "14" gives 14 and "" throws
						// NumberFormatException.
						if(!jsonObject1.getString("organization_id").equalsIgnoreCase("null"))
							courseListDTO.setOrganization_id(Integer.parseInt(jsonObject1.getString("organization_id")));
						else
							courseListDTO.setOrganization_id(0);
						courseListDTO.setOrganization_name(jsonObject1.getString("organization_name"));
						courseListDTO.setCategory_name(jsonObject1.getString("category_name"));
						courseListDTO.setIsPaid(jsonObject1.getString("is_paid"));
						courseListDTO.setUserid(jsonObject1.getString("userid"));
						
						
						// Without "imageurl" the organization logo URL is stored as "no", which
						// matches the fallback used by parseCourseSiteInfoResponse.
						if(jsonObject1.has("imageurl"))
						{
							courseListDTO.setOrganization_logo_url(jsonObject1.getString("imageurl"));
						}else{
							courseListDTO.setOrganization_logo_url("no");
						}						
						
					}
				
				// With BUILD_CONFIG 1 and checkApplicationPackage false, the enrollment type comes
				// from "is_paid": "yes" gives "paid", "no" gives "free", any other value leaves it
				// unset, and a missing key gives "paid". In every other case "feetype" is copied,
				// with "paid" as the default.
				if ((ApplicationConstantBase.BUILD_CONFIG==1) && (!ApplicationUtil.checkApplicationPackage(context)))
				{
						// "representativeStatus" is required as an integer on this path only.
						courseListDTO.setRepresentativeStatus(jsonObject1.getInt("representativeStatus"));
						if(jsonObject1.has("is_paid"))
						{
							if(jsonObject1.getString("is_paid")!=null && jsonObject1.getString("is_paid").equalsIgnoreCase("yes") )
								courseListDTO.setEnrollmentType("paid");
							else if(jsonObject1.getString("is_paid")!=null && jsonObject1.getString("is_paid").equalsIgnoreCase("no") )
								courseListDTO.setEnrollmentType("free");
						}
						else
						{
							courseListDTO.setEnrollmentType("paid");
						}
				}
				else
				{
					if(jsonObject1.has("feetype"))
					{
						courseListDTO.setEnrollmentType(jsonObject1.getString("feetype"));
					}	
					else
					{
						courseListDTO.setEnrollmentType("paid");
					}
				}
				// A missing "webaccess" key is stored as "N".
				if(jsonObject1.has("webaccess"))
				{
					courseListDTO.setWebAccess(jsonObject1.getString("webaccess"));
				}
				else{
					courseListDTO.setWebAccess("N");
				}	
				courseList.add(courseListDTO);
			}
			
		 
	        courseListArrayDTO.setCourseList(courseList);
				
				courseListArrayDTO.setStatus("success");
				courseListArrayDTO.setServerDataLocalChecksum(checksumNewString);
				courseListArrayDTO.setServerChecksum(authtoken);
	      
		return courseListArrayDTO;
	}



		 /**
		  * Gson maps the body straight to an array, which is returned. An empty array comes back
		  * empty, an empty body gives null, and the catch only rethrows.
		  */
		 public EntityIdArrDTOCourseSerialized[] parseCourseModifiedTimeResponse(HTTPResponseDTO  httpResponseDTO)throws Exception
		  {//Start of parseCourseModifiedTimeResponse
			
			try{
				
			
			String serviceResponse=httpResponseDTO.getServiceResponse();
				System.out.println("course details service response is ---------> "+serviceResponse);
					Gson gson=new Gson();
					EntityIdArrDTOCourseSerialized[] entityIdArr=gson.fromJson(serviceResponse, EntityIdArrDTOCourseSerialized[].class);
					System.out.println("updated save log getUserCourseList  modified parsor called--->"+ApplicationUtil.getCurrentUnixTime());
					return entityIdArr;
		}
		catch(Exception exception )
		{
		throw exception;
		}
		}//End of parsorCourseModifiedTimeResponse		

		 
		 /**
		  * Counts the elements with org.json first. One or more elements are mapped with Gson and
		  * returned as is, while [] returns a single entry with entity id "-1".
		  */
		 public EntityIdArrDTOTopic[] parseTopicModifiedTimeResponse(HTTPResponseDTO httpResponseDTO)throws Exception
		  {//Start of parseTopicModifiedTimeResponse
			
			try{
		 	 String serviceResponse=httpResponseDTO.getServiceResponse();
		 	 MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+serviceResponse);
				Gson gson=new Gson();
				// A body that is not a JSON array throws here, before Gson is used.
				JSONArray jsonArray=new JSONArray(serviceResponse);
				if(jsonArray.length()>=1)
				{
					EntityIdArrDTOTopic[] entityIdArr=gson.fromJson(serviceResponse, EntityIdArrDTOTopic[].class);	
					MLog.info("topic user details inside if ");
					return entityIdArr;
				}
				else{
					EntityIdArrDTOTopic[] entityIdArr=new EntityIdArrDTOTopic[1];
					EntityIdArrDTOTopic entityIdArrDTO =new EntityIdArrDTOTopic();
					entityIdArrDTO.setEntityid("-1");
					entityIdArr[0]=entityIdArrDTO;
					
					MLog.info("topic user details inside else "+entityIdArr[0].getEntityid());

					return entityIdArr;
				}
			
				
	}
	catch(Exception exception )
	{
	throw exception;
	}

}//End parseTopicModifiedTimeResponse


		/**
		 * Reads the "data" array of the first element into TopicListDTO entries with id,
		 * completion, visits, duration and last access time. [] returns status "datablank" without
		 * checksums.
		 */
		public TopicListArrayDTO parseTopicCompletionDetailResponse(HTTPResponseDTO  httpResponseDTO)throws Exception
		{//Start of parseTopicCompletionDetailResponse
			
			TopicListArrayDTO topicListArrayDTO=new TopicListArrayDTO();
			String responseData=httpResponseDTO.getServiceResponse();
			String topicChecksum=httpResponseDTO.getServerChecksum();
		 	 System.out.println("my topic completion details  service response is---------> "+responseData);

			 String checksumNewString=ApplicationUtil.getActualString(responseData);//checksum string of the response data
			 
			JSONArray jsonArray=new JSONArray(responseData);
			
			if(jsonArray.length()<1)
			{
				topicListArrayDTO.setStatus("datablank");
				return topicListArrayDTO;
			}

					JSONObject jsonObject=jsonArray.getJSONObject(0);
					JSONArray detailJsonArray=jsonObject.getJSONArray("data");
			
					ArrayList<TopicListDTO> assignmentListDTOs=new ArrayList<TopicListDTO>();
					for(int i=0;i<detailJsonArray.length();i++)
					{
						TopicListDTO assignmentListDTO=new TopicListDTO();
						JSONObject detailjsonObject= detailJsonArray.getJSONObject(i);
						assignmentListDTO.setTopicId(detailjsonObject.getString("id"));
						assignmentListDTO.setCompletion(detailjsonObject.getString("completion"));
												
						assignmentListDTO.setTopicReadCount(detailjsonObject.getString("visits"));
						assignmentListDTO.setTopicReadTime(detailjsonObject.getString("duration"));
						assignmentListDTO.setLastAccessTime(detailjsonObject.getString("lastaccesstime"));
						assignmentListDTOs.add(assignmentListDTO);
					}
		
					topicListArrayDTO.setTopicList(assignmentListDTOs);
					topicListArrayDTO.setServerDataLocalChecksum(checksumNewString);
					topicListArrayDTO.setServerChecksum(topicChecksum);
					topicListArrayDTO.setStatus("success");
					
			
			return topicListArrayDTO;

	        

	}//End of parseTopicCompletionDetailResponse
		
		 /**
		  * Returns one ActivitiesUserSubmitDTO for each element of the first element's "modules"
		  * array. Each one is marked with module status "true" and tagged with the current
		  * ApplicationUtil.userId and both checksums. An empty "modules" array gives one entry
		  * with module status "false" and only the checksums. An empty top-level array gives an
		  * empty list.
		  */
		 public ArrayList<ActivitiesUserSubmitDTO> parseAssignmentSubmitDataResponse(HTTPResponseDTO  httpResponseDTO)throws Exception

		 {//Start of parseAssignmentSubmitDataResponse


				ArrayList<ActivitiesUserSubmitDTO> arrayList=new ArrayList<ActivitiesUserSubmitDTO>();

				String serviceResponse=httpResponseDTO.getServiceResponse();//Total Response's Data
				String assignmentList=httpResponseDTO.getServerChecksum();//Total Response's Checksum
				
				try {

					 MLog.info("assignment list values JSON submit new checksum string is----. "+serviceResponse);
					 String checksumNewString=ApplicationUtil.getActualString(serviceResponse);

					 MLog.info("assignment list values JSON submit server data checksum is-----> "+checksumNewString);
				
					JSONArray jsonArray=new JSONArray(serviceResponse);
					if(jsonArray.length()>=1)
					{
					MLog.info("assignment list values JSON is in if  1st element is size of list is---->"+arrayList.size());
						JSONObject jsonObject=jsonArray.getJSONObject(0);
					JSONArray moduleList_objjsonArray=jsonObject.getJSONArray("modules");

					
					
					if (moduleList_objjsonArray.length() >0 ) 
					{
						MLog.info("assignment module array is not blank go forward length is-> "+moduleList_objjsonArray.length());

						for (int k = 0; k < moduleList_objjsonArray.length(); k++) 
						{
							ActivitiesUserSubmitDTO assignmentsListDTO=new ActivitiesUserSubmitDTO();
							JSONObject moduleList_obj = moduleList_objjsonArray.getJSONObject(k);
							
							// The user id is taken from the static ApplicationUtil.userId at parse
							// time, not from the response.
							assignmentsListDTO.setUserId(ApplicationUtil.userId);
							assignmentsListDTO.setServerId(moduleList_obj.getString("serverid"));
							assignmentsListDTO.setModuleStatus("true");
							assignmentsListDTO.setSubmitStatus(moduleList_obj.getString("submitstatus"));
							assignmentsListDTO.setCmid(moduleList_obj.getString("id"));
							assignmentsListDTO.setTotalDataServerChecksum(checksumNewString);
							assignmentsListDTO.setServerChecksum(assignmentList);				
							arrayList.add(assignmentsListDTO);
						}
					}
					else
					{
						MLog.info("assignment module array is blank");
						ActivitiesUserSubmitDTO assignmentsListDTO=new ActivitiesUserSubmitDTO();
						assignmentsListDTO.setTotalDataServerChecksum(checksumNewString);
						assignmentsListDTO.setServerChecksum(assignmentList);
						assignmentsListDTO.setModuleStatus("false");
						arrayList.add(assignmentsListDTO);

					}
					
					}
					else
					{
					   MLog.info("assignment list values JSON is in else  1st element is size of list is---->"+arrayList.size());


					}
				}catch (Exception e) {
					// The exception is logged and then rethrown, so the caller still sees the
					// failure and gets no partial list.
					printLog.exception(e);
					throw e;
				}
				
				return arrayList ;
		 }//End of parseAssignmentSubmitDataResponse
		 
		 
	/***************************Start of quiz****************************/
		 public ArrayList<EntityIdArrDTO> parseQuizzesModifiedTimeResponse(HTTPResponseDTO  httpResponseDTO)throws Exception

		 {//Start of parseQuizzesModifiedTimeResponse
					// Maps each element to an EntityIdArrDTO with entity id, modified time,
					// course, topic, topic name, visibility and sequence, marked "success". An
					// empty array yields a one-entry list with entity id "-1" and no status.
					ArrayList<EntityIdArrDTO> arrayList=new ArrayList<EntityIdArrDTO>();

				String serviceResponse=httpResponseDTO.getServiceResponse();
				
			

				JSONArray	jsonArray=new JSONArray(serviceResponse);
				
				MLog.info("quiz list values user quiz detail list  Modified Timestamp service response is ---------> "+serviceResponse);
				if(jsonArray.length()<1)
			    {
			    	MLog.info("quiz list values user list result array is blank");
		
			    	EntityIdArrDTO entityIdDTO=new EntityIdArrDTO();
			    	entityIdDTO.setEntityId("-1");
					arrayList.add(entityIdDTO);
					return arrayList;
			    }
					
					for (int i = 0; i <jsonArray.length(); i++) 

					{
						
				
					EntityIdArrDTO entityIdArrDTO=new EntityIdArrDTO();
					JSONObject	jsonObject= jsonArray.getJSONObject(i);
					entityIdArrDTO.setEntityId(jsonObject.getString("entityid"));
					entityIdArrDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
					entityIdArrDTO.setCourseId(jsonObject.getString("courseid"));
					entityIdArrDTO.setTopicId(jsonObject.getString("topicid"));
					entityIdArrDTO.setTopicName(jsonObject.getString("topicname"));
					entityIdArrDTO.setVisible(jsonObject.getString("visible"));
					entityIdArrDTO.setSequence(jsonObject.getString("sequence"));
					entityIdArrDTO.setSetServiceDataStatus("success");
					arrayList.add(entityIdArrDTO);
					}

					
				
				
				return arrayList;

				
		 }//End of parseQuizzesModifiedTimeResponse
		 		
		 public ArrayList<EntityIdArrDTO> parseQuizQuestionModifiedTimeResponse(HTTPResponseDTO  httpResponseDTO)throws Exception

		 {//Start of parseQuizQuestionModifiedTimeResponse
			 
			    // Same shape as parseQuizzesModifiedTimeResponse, but only the entity, course and
			    // topic ids are read. [] gives one "-1" entry.
			    ArrayList<EntityIdArrDTO> arrayList=new ArrayList<EntityIdArrDTO>();

				
				String serviceResponse=httpResponseDTO.getServiceResponse();
				httpResponseDTO.getServerChecksum();
				
				JSONArray jsonArray=new JSONArray(serviceResponse);
				

				MLog.info("quiz question details  Modified Timestamp service response is ---------> "+serviceResponse);
				
				if(jsonArray.length()<1)
			    {
			    	MLog.info("quiz question details user list result array is blank");
			    	EntityIdArrDTO entityIdDTO=new EntityIdArrDTO();
			    	entityIdDTO.setEntityId("-1");
					arrayList.add(entityIdDTO);
					return arrayList;
			    }
				
					for (int i = 0; i <jsonArray.length(); i++) 

					{
						
					EntityIdArrDTO entityIdArrDTO=new EntityIdArrDTO();
					JSONObject	jsonObject= jsonArray.getJSONObject(i);
					entityIdArrDTO.setEntityId(jsonObject.getString("entityid"));
					entityIdArrDTO.setCourseId(jsonObject.getString("courseid"));
					entityIdArrDTO.setTopicId(jsonObject.getString("topicid"));
					entityIdArrDTO.setSetServiceDataStatus("success");
					arrayList.add(entityIdArrDTO);
					
					}

				
				
				return arrayList;

	}//End of parseQuizQuestionModifiedTimeResponse
		 

		 public ArrayList<EntityIdArrDTO> parseQuizReviewModifiedTimeResponse(HTTPResponseDTO  httpResponseDTO)throws Exception

		 {//Start of parseQuizReviewModifiedTimeResponse
				// Takes "quizid" as the entity id of each entry. [] gives a single "-1" entry.
				ArrayList<EntityIdArrDTO> arrayList=new ArrayList<EntityIdArrDTO>();
				
				String serviceResponse=httpResponseDTO.getServiceResponse();
				
				MLog.info("quiz question details  Modified Timestamp service response is ---------> "+serviceResponse);
				JSONArray jsonArray=new JSONArray(serviceResponse);
				if(jsonArray.length()<1)
			    {
			    	MLog.info("quiz question details user list result array is blank");
			    	EntityIdArrDTO entityIdDTO=new EntityIdArrDTO();
			    	entityIdDTO.setEntityId("-1");
					arrayList.add(entityIdDTO);
					return arrayList;
			    }
					for (int i = 0; i <jsonArray.length(); i++) 

					{
						
					EntityIdArrDTO entityIdArrDTO=new EntityIdArrDTO();
					JSONObject	jsonObject= jsonArray.getJSONObject(i);
					entityIdArrDTO.setEntityId(jsonObject.getString("quizid"));
					entityIdArrDTO.setSetServiceDataStatus("success");
					arrayList.add(entityIdArrDTO);
					}

				
				
				return arrayList;
				
		}//End of parseQuizReviewModifiedTimeResponse
		 
		 /**
		  * Gson maps the body to QuizReviewListArrayDTOSerialized, which is labelled "datablank"
		  * when its data list is empty and "success" otherwise. Any exception, including a null
		  * data list, is logged and marks the parsed object "fail" when Gson produced one. The
		  * method then returns that object or null.
		  */
		 public QuizReviewListArrayDTOSerialized parseQuizReviewListResponse(HTTPResponseDTO  httpResponseDTO, Context context,String moduleId)throws Exception

		 {//Start of parseQuizReviewListResponse
			 String total_data = httpResponseDTO.getServiceResponse();
			 QuizReviewListArrayDTOSerialized quizReviewListArrDTOSerialize=null;
				
				try {
					MLog.info("quiz review detail service response is----. "+total_data);
					
					Gson gson=new Gson();
					quizReviewListArrDTOSerialize=gson.fromJson(total_data,QuizReviewListArrayDTOSerialized.class);
					if(quizReviewListArrDTOSerialize!=null && quizReviewListArrDTOSerialize.getData().size()<1)
						quizReviewListArrDTOSerialize.setStatus("datablank");
					else if(quizReviewListArrDTOSerialize!=null)
						quizReviewListArrDTOSerialize.setStatus("success");
			

				} catch (Exception e) {
					MLog.error(BGConnectorImpl.serviceLogUrl);
					printLog.exception(e);
					if(quizReviewListArrDTOSerialize!=null)
					quizReviewListArrDTOSerialize.setStatus("fail");

				}

				return quizReviewListArrDTOSerialize;
		 }//End of parseQuizReviewListResponse

	/**
	 * Parses JSON service responses into DTO objects for quizzes, forums, topics,
	 * surveys, assignments, messages and broadcasts.
	 */

	public QuizQuestionListArrayDTO parseQuizQuestionListResponse(HTTPResponseDTO httpResponseDto, Context context, String randomizationType, String categoryId, String quizId) throws Exception {
		// Reads the first array element's "questiondata" and "questionbank" arrays into a question
		// list and a bank list. Each question gets a category id that depends on
		// randomizationType, and an answer list whose shape depends on its type. The result
		// carries quizId, both checksums and "success".
		QuizQuestionListArrayDTO quizQuestionListArrayDto = new QuizQuestionListArrayDTO();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		String serverChecksum = httpResponseDto.getServerChecksum();
		
		MLog.info("Quiz questions and bank details list service response---------> "+ serviceResponse + " serverChecksumis--> "+serverChecksum);
		
		List<QuizQuestionListDTO> questionList = new ArrayList<QuizQuestionListDTO>();
		List<QuizQuestionBankDTO> bankList = new ArrayList<QuizQuestionBankDTO>();
		
		String quizQuestionListServerDataChecksum= ApplicationUtil.getActualString(serviceResponse);
		
		MLog.info("Quiz questions randomization details list server data checksum is-----> "+ quizQuestionListServerDataChecksum);
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		JSONObject jsonObject1 = jsonArray.getJSONObject(0);
		// Both arrays are required in the first element. A missing one throws before any question
		// is parsed.
		JSONArray jsonQuestionArray = jsonObject1.getJSONArray("questiondata");
		JSONArray jsonBankArray = jsonObject1.getJSONArray("questionbank");
		
		for (int i = 0; i < jsonQuestionArray.length(); i++) {
			
			MLog.info("Quiz questions randomization and bank questiondata loop--"+i);
			
			QuizQuestionListDTO quizQuestionListDto = new QuizQuestionListDTO();
			
			JSONObject jsonObject = jsonQuestionArray.getJSONObject(i);
			quizQuestionListDto.setQuesid(jsonObject.getString("quesid"));
			quizQuestionListDto.setQuesname(jsonObject.getString("quesname"));
			quizQuestionListDto.setQuestext(jsonObject.getString("questext"));
			quizQuestionListDto.setQuestype(jsonObject.getString("questype"));
			quizQuestionListDto.setQuiestionImageArr(jsonObject.getString("quesImageString"));
			quizQuestionListDto.setQuizQuestionDefaultValue(jsonObject.getString("defaultmark"));
			
			// A missing "sizesstring" becomes an empty image-size string for the question.
			if(jsonObject.has("sizesstring"))				
				quizQuestionListDto.setQuesImgSizeArray(jsonObject.getString("sizesstring"));	
			else
				quizQuestionListDto.setQuesImgSizeArray("");
			
			// Only a randomization type that equals "category" after trimming, ignoring case,
			// stores the given categoryId. For example, " Category " matches, while "random"
			// stores "0".
			if(randomizationType.trim().equalsIgnoreCase("category")){
				quizQuestionListDto.setCategoryId(categoryId);
			}else{
				quizQuestionListDto.setCategoryId("0");
			}
			
			MLog.info("Quiz questions randomization details image string quiz -------> "+ jsonObject.getString("quesImageString"));
			
			// "choices" goes through getString and a fresh JSONArray, so both an array value and a
			// string that contains array text are accepted.
			String jsonChoices = jsonObject.getString("choices");
			JSONArray jsonChoicesArray = new JSONArray(jsonChoices);
			
			List<QuizAnswersListDTO> quizAnswersList = new ArrayList<QuizAnswersListDTO>();
			
			// truefalse, multichoice and singlechoice questions copy every choice with its answer,
			// correctness, feedback and image strings. The two size strings default to empty when
			// they are absent.
			if(jsonObject.getString("questype").equals("truefalse") || jsonObject.getString("questype").equals("multichoice") || jsonObject.getString("questype").equals("singlechoice")){
				for (int j = 0; j < jsonChoicesArray.length(); j++) {
					QuizAnswersListDTO quizAnswersListDto = new QuizAnswersListDTO();
					JSONObject jsonAnswerObject = jsonChoicesArray.getJSONObject(j);
					quizAnswersListDto.setChoiceanswer(jsonAnswerObject.getString("choiceanswer"));
					quizAnswersListDto.setChoiceid(jsonAnswerObject.getString("choiceid"));
					quizAnswersListDto.setCorrectanswer(jsonAnswerObject.getString("correctanswer"));
					quizAnswersListDto.setAnswerImageArr(jsonAnswerObject.getString("answerImageString"));

					quizAnswersListDto.setFeedbackImageString(jsonAnswerObject.getString("feedbackImageString"));
					quizAnswersListDto.setChoiceanswerfeedback(jsonAnswerObject.getString("choiceanswerfeedback"));
					
					if(jsonChoicesArray.getJSONObject(j).has("sizesstringAnswer"))				
						quizAnswersListDto.setAnsImageSizeArray(jsonChoicesArray.getJSONObject(j).getString("sizesstringAnswer"));	
					else
						quizAnswersListDto.setAnsImageSizeArray("");
					
					if(jsonChoicesArray.getJSONObject(j).has("sizesstringFeedback"))				
						quizAnswersListDto.setFeedbackImageSize(jsonChoicesArray.getJSONObject(j).getString("sizesstringFeedback"));
					else
						quizAnswersListDto.setFeedbackImageSize("");
					
					quizAnswersList.add(quizAnswersListDto);
				}
			}
			else if(jsonObject.getString("questype").equals("shortanswer") || jsonObject.getString("questype").equals("essay")){
				// shortanswer and essay questions get exactly one answer entry: text "NA", the
				// question id as choice id, correctness "correct", and empty image and feedback
				// strings. Any other question type ends with an empty answer list.
				QuizAnswersListDTO quizAnswersListDto = new QuizAnswersListDTO();

				quizAnswersListDto.setChoiceanswer("NA");
				quizAnswersListDto.setChoiceid(jsonObject.getString("quesid"));
				quizAnswersListDto.setCorrectanswer("correct");
				quizAnswersListDto.setAnswerImageArr("");

				quizAnswersListDto.setFeedbackImageString("");
				quizAnswersListDto.setChoiceanswerfeedback("");
				quizAnswersList.add(quizAnswersListDto);
			}
			
			quizQuestionListDto.setQuizAnswersList(quizAnswersList);
			questionList.add(quizQuestionListDto);
		}//end of first for loop: parsing question details  
		
		
		for (int i = 0; i < jsonBankArray.length(); i++) {
			
			MLog.info("Quiz questions randomization questionbank loop--"+i);
			
			QuizQuestionBankDTO quizQuestionBankDto = new QuizQuestionBankDTO();
			
			JSONObject jsonObject = jsonBankArray.getJSONObject(i);
			quizQuestionBankDto.setCategoryId(jsonObject.getString("categoryid"));
			quizQuestionBankDto.setQuestionRandomCount(jsonObject.getString("randomquestioncount"));
			
			// "subcategories" becomes "1" only when it reads "true", ignoring case and surrounding
			// spaces. Anything else, such as "false" or "1", becomes "0".
			String subcategoriesFlag = jsonObject.getString("subcategories");
			if(subcategoriesFlag !=null && subcategoriesFlag.trim().equalsIgnoreCase("true")){
				quizQuestionBankDto.setIsSubcategoryFlag("1");
			}else{
				quizQuestionBankDto.setIsSubcategoryFlag("0");
			}
			
			bankList.add(quizQuestionBankDto);
		}//end of second for loop: parsing question bank details
		
		quizQuestionListArrayDto.setQuizquestionList(questionList);
		quizQuestionListArrayDto.setQuizQuestionBankList(bankList);
		
		quizQuestionListArrayDto.setStatus("success");
		quizQuestionListArrayDto.setQuizId(quizId);
		quizQuestionListArrayDto.setServerDataLocalChecksum(quizQuestionListServerDataChecksum);
		
		quizQuestionListArrayDto.setServerChecksum(serverChecksum);

		return quizQuestionListArrayDto;
	}
	
	/**
	 * Works like the quiz modified-time parser but also reads "assignmentmoduletype" into the
	 * module type. [] gives one "-1" entry.
	 */
	public ArrayList<EntityIdArrDTO> parseActivityModifiedTimeResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> entityCheckSumList = new ArrayList<EntityIdArrDTO>();
		String serviceResponse = httpResponseDto.getServiceResponse();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("forum assignment list values user quiz detail list  Modified Timestamp service response is ---------> "+ serviceResponse);
		
		if (jsonArray.length() < 1) {
			MLog.info("forum assignment list user list result array is blank");
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setEntityId("-1");
			
			entityCheckSumList.add(entityCheckSumdto);
			return entityCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setEntityId(jsonObject.getString("entityid"));
			entityCheckSumdto.setEntityModifiedTime(jsonObject.getString("timemodified"));
			
			entityCheckSumdto.setCourseId(jsonObject.getString("courseid"));
			entityCheckSumdto.setTopicId(jsonObject.getString("topicid"));
			entityCheckSumdto.setTopicName(jsonObject.getString("topicname"));
			entityCheckSumdto.setVisible(jsonObject.getString("visible"));
			entityCheckSumdto.setSequence(jsonObject.getString("sequence"));
			entityCheckSumdto.setModuleType(jsonObject.getString("assignmentmoduletype"));
			
			entityCheckSumdto.setSetServiceDataStatus("success");
			
			entityCheckSumList.add(entityCheckSumdto);

		}

		return entityCheckSumList;
	}
	
	/**
	 * Reads the same fields as the quiz modified-time parser, without a module type. [] gives one
	 * "-1" entry, and the catch only rethrows.
	 */
	public ArrayList<EntityIdArrDTO> parseForumModifiedTimeResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> entityCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		try{
		String serviceResponse = httpResponseDto.getServiceResponse();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("forum list values list  Modified Timestamp service response is ---------> "+ serviceResponse);
		
		if (jsonArray.length() < 1) {
			MLog.info("forum list user list result array is blank");
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setEntityId("-1");
			
			entityCheckSumList.add(entityCheckSumdto);
			return entityCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setEntityId(jsonObject.getString("entityid"));
			entityCheckSumdto.setEntityModifiedTime(jsonObject.getString("timemodified"));
			
			entityCheckSumdto.setCourseId(jsonObject.getString("courseid"));
			entityCheckSumdto.setTopicId(jsonObject.getString("topicid"));
			entityCheckSumdto.setTopicName(jsonObject.getString("topicname"));
			entityCheckSumdto.setVisible(jsonObject.getString("visible"));
			entityCheckSumdto.setSequence(jsonObject.getString("sequence"));
			
			entityCheckSumdto.setSetServiceDataStatus("success");
			
			entityCheckSumList.add(entityCheckSumdto);

		}

		return entityCheckSumList;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Each entry takes "lasttimemodified" as its max date, together with its entity id. [] gives
	 * one "-1" entry without a status.
	 */
	public ArrayList<EntityIdArrDTO> parseForumDiscussionChecksumResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> discussionCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("forum discussion list values user quiz detail list  Modified Timestamp service response is ---------> "+ serviceResponse);
		
		if (jsonArray.length() < 1) {
			MLog.info("forum discussion values checksum list user list result array is blank");
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setEntityId("-1");
			
			discussionCheckSumList.add(entityCheckSumdto);
			return discussionCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setMaxDate(jsonObject.getString("lasttimemodified"));
			entityCheckSumdto.setEntityId(jsonObject.getString("entityid"));
			entityCheckSumdto.setSetServiceDataStatus("success");

			discussionCheckSumList.add(entityCheckSumdto);	
		}

		return discussionCheckSumList;
	}
	
	/**
	 * Same as the discussion checksum parser, except that the "-1" entry for [] also has the
	 * status "datablank", and exceptions are logged before being rethrown.
	 */
	public ArrayList<EntityIdArrDTO> parseForumDiscussionPostChecksumResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> postsCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		try{
			String serviceResponse = httpResponseDto.getServiceResponse();
			
			JSONArray jsonArray = new JSONArray(serviceResponse);
			
			MLog.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "+ serviceResponse);
			
			if (jsonArray.length() < 1) {
				MLog.info("forum discussion post values checksum list user list result array is blank");
				EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
				entityCheckSumdto.setEntityId("-1");
				entityCheckSumdto.setSetServiceDataStatus("datablank");
				
				postsCheckSumList.add(entityCheckSumdto);
				return postsCheckSumList;
			}
			
			for (int i = 0; i < jsonArray.length(); i++) {
				
				EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				entityCheckSumdto.setMaxDate(jsonObject.getString("lasttimemodified"));
				entityCheckSumdto.setEntityId(jsonObject.getString("entityid"));
				entityCheckSumdto.setSetServiceDataStatus("success");

				postsCheckSumList.add(entityCheckSumdto);	
			}

			return postsCheckSumList;
		}catch (Exception e) {
			printLog.exception(e);
			throw e;
		}
	}

	/**
	 * Collects the quiz id and attempt of each element into one list, with both checksums and
	 * "success". [] returns status "datablank".
	 */
	public QuizAttemptedListArrayDTO parseAttemptedQuizListResponse(HTTPResponseDTO httpResponseDto, Context context) throws Exception {

		String serviceResponse = httpResponseDto.getServiceResponse();
		String serverChecksum = httpResponseDto.getServerChecksum();
		
		MLog.info("quiz attempts detailt service response for quiz list is ---------> "+ serviceResponse);
		
		QuizAttemptedListArrayDTO quizAttemptedListArrayDto = new QuizAttemptedListArrayDTO();
		
		String quizListServerDataChecksum= ApplicationUtil.getActualString(serviceResponse);
		
		MLog.info("quiz attempts detail list values submit server data checksum is-----> "+ quizListServerDataChecksum);
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		if (jsonArray.length() < 1) {
			quizAttemptedListArrayDto.setStatus("datablank");
			return quizAttemptedListArrayDto;
		}
		
		ArrayList<String> maxCreatedDateList = new ArrayList<String>();
		List<QuizAttemptedListDTO> attemptedQuizList = new ArrayList<QuizAttemptedListDTO>();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			QuizAttemptedListDTO quizAttemptedListDto = new QuizAttemptedListDTO();

			quizAttemptedListDto.setQuizId(jsonObject.getString("quizid"));
			quizAttemptedListDto.setAttempts(jsonObject.getString("attempt"));
			
			attemptedQuizList.add(quizAttemptedListDto);		
		}
		quizAttemptedListArrayDto.setMaxCreatedDate(maxCreatedDateList.isEmpty() ? "0" : Collections.max(maxCreatedDateList));
		quizAttemptedListArrayDto.setAttemptedQuiz(attemptedQuizList);
		
		quizAttemptedListArrayDto.setServerDataLocalChecksum(quizListServerDataChecksum);
		quizAttemptedListArrayDto.setServerChecksum(serverChecksum);
		quizAttemptedListArrayDto.setStatus("success");
		
		
		return quizAttemptedListArrayDto;
	}
	
	/**
	 * Reads entity, time, course, topic, visibility, sequence and "type" as the module type. []
	 * gives one entry with entity id "-1" and module type "resource".
	 */
	public ArrayList<EntityIdArrDTO> parseTopicResourcesModifiedTimeResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> entityCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("topic resources list values user Modified Timestamp service response is ---------> "+ serviceResponse);
		
		if (jsonArray.length() < 1) {
			MLog.info("topic resources list list user list result array is blank");
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setEntityId("-1");
			entityCheckSumdto.setModuleType("resource");
			
			entityCheckSumList.add(entityCheckSumdto);
			return entityCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setEntityId(jsonObject.getString("entityid"));
			entityCheckSumdto.setEntityModifiedTime(jsonObject.getString("timemodified"));
			
			entityCheckSumdto.setCourseId(jsonObject.getString("courseid"));
			entityCheckSumdto.setTopicId(jsonObject.getString("topicid"));
			entityCheckSumdto.setVisible(jsonObject.getString("visible"));
			entityCheckSumdto.setSequence(jsonObject.getString("sequence"));
			entityCheckSumdto.setModuleType(jsonObject.getString("type"));
			
			entityCheckSumdto.setSetServiceDataStatus("success");
			
			entityCheckSumList.add(entityCheckSumdto);
		}

		return entityCheckSumList;
	}
	
	/**
	 * Each entry holds only a course id and an entity id. [] gives one "-1" entry.
	 */
	public ArrayList<EntityIdArrDTO> parseSurveyRersponseChecksumResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> surveyResponseCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		httpResponseDto.getServerChecksum();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("Survey response details checksum service response is ---------> "+ httpResponseDto);
		
		if (jsonArray.length() < 1) {
			MLog.info("Survey response details list user list result array is blank");
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setEntityId("-1");
			
			surveyResponseCheckSumList.add(entityCheckSumdto);
			return surveyResponseCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setCourseId(jsonObject.getString("courseid"));
			entityCheckSumdto.setEntityId(jsonObject.getString("entityid"));
			entityCheckSumdto.setSetServiceDataStatus("success");
			
			surveyResponseCheckSumList.add(entityCheckSumdto);
		}

		return surveyResponseCheckSumList;
	}
	
	/**
	 * Entries hold course and topic ids. For [] the single entry has course id "-1"; its entity id
	 * is left unset.
	 */
	public ArrayList<EntityIdArrDTO> parseActivitySubmitResponseChecksumResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> activityResponseCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		MLog.info("assignment list submit response details checksum service response is ---------> "+ serviceResponse);
		
		if (jsonArray.length() < 1) {
			MLog.info("assignment list submit list user list result array is blank");
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setCourseId("-1");
			
			activityResponseCheckSumList.add(entityCheckSumdto);
			return activityResponseCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setCourseId(jsonObject.getString("courseid"));
			entityCheckSumdto.setTopicId(jsonObject.getString("topicid"));
			entityCheckSumdto.setSetServiceDataStatus("success");
			
			activityResponseCheckSumList.add(entityCheckSumdto);
		}

		return activityResponseCheckSumList;
	}

	/**
	 * Direct Gson mapping. Whatever array Gson builds is returned, or null for an empty body.
	 */
	public EntityIdArrDTO[] parseParticipantChecksumResponse(String jsonStr) throws Exception {

		MLog.info("course completion details service response is ---------> "+ jsonStr);
		
		Gson g = new Gson();
		EntityIdArrDTO entityCheckSumdto[] = g.fromJson(jsonStr, EntityIdArrDTO[].class);
		
		return entityCheckSumdto;
	}

	/**
	 * Gson array parse of messages: [] becomes one element with total count 0 and "datablank", and
	 * otherwise element 0 gets "success" and both checksums. The catch only rethrows.
	 */
	public MessageListArrayDTOSerialize[] parseUserMessageResponse(HTTPResponseDTO httpResponseDto) throws Exception {
		try{
			String serviceResponse = httpResponseDto.getServiceResponse();
			String serverDataLocalChecksum= httpResponseDto.getServerChecksum();
			
			MLog.info("user messsages inbox all service response is---> "+ serviceResponse);
			
			String userMsgValueNewChecksum = ApplicationUtil.getActualString(serviceResponse);//to get local checksum
			
			MLog.info("user messages all value new checksum string is----. "+userMsgValueNewChecksum);
			
			Gson g = new Gson();
			
			MessageListArrayDTOSerialize messageListArrayDTOSerialize[] = g.fromJson(serviceResponse, MessageListArrayDTOSerialize[].class);
			
			if(messageListArrayDTOSerialize!=null && messageListArrayDTOSerialize.length < 1){
				messageListArrayDTOSerialize =new MessageListArrayDTOSerialize[1];
				MessageListArrayDTOSerialize dto = new MessageListArrayDTOSerialize();
				
				dto.setTotalcount(0);
				dto.setStatus("datablank");
				messageListArrayDTOSerialize[0] = dto;
				
				return messageListArrayDTOSerialize;
			}
			if(messageListArrayDTOSerialize!=null && messageListArrayDTOSerialize.length > 0){
				messageListArrayDTOSerialize[0].setStatus("success");
				messageListArrayDTOSerialize[0].setServerDataLocalChecksum(userMsgValueNewChecksum);
				messageListArrayDTOSerialize[0].setServerChecksum(serverDataLocalChecksum);
			}
			return messageListArrayDTOSerialize;
		}catch(Exception e){
			throw e;
		}
	}
	
	

	/**
	 * Looks at the first JSON value to decide how to parse. A top-level object yields one element
	 * with status "fail". An array is mapped with Gson, where [] becomes one "datablank" element
	 * with total count 0 and otherwise element 0 gets "success" and both checksums. Any other
	 * value, such as a bare string, returns null.
	 */
	public BroadcastListArraySerializedDTO[] parseUserBroadcastMessageResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		String serviceResponse = httpResponseDto.getServiceResponse();
		String serverDataLocalChecksum= httpResponseDto.getServerChecksum();

		MLog.info("broadcast list response details list  response for  is ---------> "+serviceResponse);

		String broadcastValueNewChecksum = ApplicationUtil.getActualString(serviceResponse);//to get local checksum

		Gson g = new Gson();

		MLog.warn("parser broadcast before");

		JSONTokener tokener = new JSONTokener(serviceResponse);
		// nextValue reads only the first value, so a body such as [] followed by other text still
		// counts as an array here, and Gson then decides whether to accept the rest.
		Object finalResult = tokener.nextValue();

		BroadcastListArraySerializedDTO[] broadCastListDto=null;

		if (finalResult instanceof org.json.JSONObject) {
			broadCastListDto = new BroadcastListArraySerializedDTO[1];
			broadCastListDto[0] = new BroadcastListArraySerializedDTO();
			broadCastListDto[0].setStatus("fail");
		}
		else if (finalResult instanceof org.json.JSONArray){
			// The TypeToken gives Gson the array type; it resolves to the same type as
			// BroadcastListArraySerializedDTO[].class.
			Type listType = new TypeToken<BroadcastListArraySerializedDTO[]>(){}.getType();
			broadCastListDto = g.fromJson(serviceResponse, listType);

			MLog.warn("parser broadcast after");
			
			if(broadCastListDto!=null && broadCastListDto.length < 1){

				broadCastListDto =new BroadcastListArraySerializedDTO[1];
				BroadcastListArraySerializedDTO dto = new BroadcastListArraySerializedDTO();

				dto.setTotalcount(0);
				dto.setStatus("datablank");
				broadCastListDto[0] = dto;

				return broadCastListDto;
			}
			if(broadCastListDto!=null && broadCastListDto.length > 0){

				broadCastListDto[0].setStatus("success");
				broadCastListDto[0].setServerDataLocalChecksum(broadcastValueNewChecksum);
				broadCastListDto[0].setServerChecksum(serverDataLocalChecksum);
			}
		}

		return broadCastListDto;
	}
	
	/**
	 * Each entry carries the course id and "lastdeletedtimestamp" as its max date. [] gives one
	 * entry with course id "-1".
	 */
	public ArrayList<EntityIdArrDTO> parseDeletedContentChecksumResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> deletedContentCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		if (jsonArray.length() < 1) {
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			entityCheckSumdto.setCourseId("-1");
			
			deletedContentCheckSumList.add(entityCheckSumdto);
			return deletedContentCheckSumList;
		}
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			EntityIdArrDTO entityCheckSumdto = new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			entityCheckSumdto.setCourseId(jsonObject.getString("courseid"));
			entityCheckSumdto.setMaxDate(jsonObject.getString("lastdeletedtimestamp"));
			entityCheckSumdto.setSetServiceDataStatus("success");
			
			deletedContentCheckSumList.add(entityCheckSumdto);
		}

		return deletedContentCheckSumList;
	}

	/**
	 * Parses web service responses into data transfer objects.
	 */
		public ArrayList<EntityIdArrDTO> parseDeletedParticipantChecksumResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
			// Follows the same rule as the deleted-content checksum parser: course id plus
			// "lastdeletedtimestamp" per entry, and a single entry with course id "-1" for [].
			ArrayList<EntityIdArrDTO> participantList=new  ArrayList<EntityIdArrDTO>();
			String stringServiceResponse = messageResponseDTO.getServiceResponse();
				JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
				System.out.println("user deleted particpant details checksum service response is ---------> "+stringServiceResponse);
				if(jsonServiceArr.length()<1){
					System.out.println("user deleted particpant details  checksum list user list result array is blank");
					EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
					mobjModuleCheckSumIdsDTO.setCourseId("-1");
					participantList.add(mobjModuleCheckSumIdsDTO);
					return participantList;
				}
				for(int i=0; i<jsonServiceArr.length();i++){
					EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
					JSONObject jsonPartcpantSubObject=jsonServiceArr.getJSONObject(i);
					mobjModuleCheckSumIdsDTO.setCourseId(jsonPartcpantSubObject.getString("courseid"));
					mobjModuleCheckSumIdsDTO.setMaxDate(jsonPartcpantSubObject.getString("lastdeletedtimestamp"));

					mobjModuleCheckSumIdsDTO.setSetServiceDataStatus("success");
					participantList.add(mobjModuleCheckSumIdsDTO);

				}
		
			
		 return participantList;

		}
	/**
	 * Builds one DeleteContentDTO per element from courseid, userid and role, and stores the
	 * greatest "timemodified" string as the max deleted time, or "0" for []. The status is
	 * "success" in both cases.
	 */
	public DeleteContentArrayDTO parseDeleteParticipant(HTTPResponseDTO messageResponseDTO) throws Exception {
		
			String stringServiceResponse = messageResponseDTO.getServiceResponse();
			String stringServiceChecksum = messageResponseDTO.getServerChecksum();
			MLog.info("user deleted participant service response for ---------> "+stringServiceResponse);
			String severChecksumString = ApplicationUtil.getActualString(stringServiceResponse);
			MLog.info("user deleted participant server checksum string is ---------> "+severChecksumString);
			DeleteContentArrayDTO deleteContentArray = new DeleteContentArrayDTO();
			List<DeleteContentDTO> deletedContentList = new ArrayList<DeleteContentDTO>();
			ArrayList<String> deletedTimelist = new ArrayList<String>();
			{
				JSONArray jsonArrayParticipants=new JSONArray(stringServiceResponse);
				for(int i=0;i<jsonArrayParticipants.length();i++)
				{
					DeleteContentDTO deletecontent = new DeleteContentDTO();
					deletecontent.setCourseId(jsonArrayParticipants.getJSONObject(i).getString("courseid"));
					deletecontent.setParticipantId(jsonArrayParticipants.getJSONObject(i).getString("userid"));
					deletecontent.setDeletedRole(jsonArrayParticipants.getJSONObject(i).getString("role"));
					deletedContentList.add(deletecontent);
					deletedTimelist.add(jsonArrayParticipants.getJSONObject(i).getString("timemodified"));
				}
			}
		
			// get max timemofied
			String maxTimeModified = "0";
			if(!deletedTimelist.isEmpty())
			{
				// The maximum comes from string order, so equal-length timestamps compare as
				// numbers would.
				maxTimeModified = Collections.max(deletedTimelist);
			}
			deleteContentArray.setDeleteContent(deletedContentList);
			deleteContentArray.setStatus("success");
			deleteContentArray.setServerDataLocalChecksum(severChecksumString);
			deleteContentArray.setServerChecksum(stringServiceChecksum);
			deleteContentArray.setMaxDeletedTime(maxTimeModified);
		
			return deleteContentArray;
	}
	/**
	 * Returns the last element's "status", or "0" for []. There is no catch.
	 */
	public String parseUserDeviceTimeZoneServiceresponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
		MLog.info("send user device timezone service response for ---------> "+stringServiceResonse);
		String devicestatus="0";
		JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
			MLog.info("send user device timezone result array size "+jsonServiceArr.length());
			for(int i=0; i<jsonServiceArr.length();i++)
			{
				JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
				devicestatus=jsonSubObjectGps.getString("status");
			}
		return devicestatus;
	
	}
	/**
	 * Expects a single object rather than an array. The second key is read only so that it must
	 * exist: getString throws JSONException when it is absent, nothing here catches that, and the
	 * status is then not returned.
	 */
	public String parseReadMessageStatusServiceresponse(HTTPResponseDTO messageResponseDTO) throws Exception {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
		MLog.info("message status as a read service response for ---------> "+stringServiceResonse);
		JSONObject jsonServiceObject=new JSONObject(stringServiceResonse);
		String inFaqStatus=jsonServiceObject.getString("status");
		jsonServiceObject.getString("meesage");
		return inFaqStatus;
	}
	/**
	 * Entries carry "lasttimemodified" and the entity id. For [] the single entry marks "-1"
	 * through setServerChecksumArr rather than through the entity id. Exceptions, including
	 * invalid JSON, are logged, and the list built so far is returned, possibly empty.
	 */
	public ArrayList<EntityIdArrDTO> parseForumDiscussionChecksumResponseHigh(String stringServiceResponse, Context context)throws Exception {
		
		ArrayList<EntityIdArrDTO> modifiedDatesList=new  ArrayList<EntityIdArrDTO>();
		try{
		
			
				JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
				MLog.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "+stringServiceResponse);
				if(jsonServiceArr.length()<1){
					MLog.info("forum discussion post values checksum list user list result array is blank");
					EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
					mobjModuleCheckSumIdsDTO.setServerChecksumArr("-1");
					modifiedDatesList.add(mobjModuleCheckSumIdsDTO);
					return modifiedDatesList;
				}
				for(int i=0; i<jsonServiceArr.length();i++){
					EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
					JSONObject jsonSubObject=jsonServiceArr.getJSONObject(i);
				
					mobjModuleCheckSumIdsDTO.setMaxDate(jsonSubObject.getString("lasttimemodified"));
				
					mobjModuleCheckSumIdsDTO.setEntityId(jsonSubObject.getString("entityid"));
					mobjModuleCheckSumIdsDTO.setSetServiceDataStatus("success");
					
					modifiedDatesList.add(mobjModuleCheckSumIdsDTO);

				}
			
			
		} catch (Exception e) {
		MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
		printLog.exception(e);
		}
		return modifiedDatesList;
	}
	/**
	 * Unlike parseDiscussionPostListResponse, an empty array is returned as it is, without a
	 * "datablank" element. Exceptions are logged, element 0 is marked "fail" when it exists, and
	 * the array or null is returned.
	 */
	public DiscussionPostListArrayDTOSerialized[] parseDiscussionPostListResponseHigh(HTTPResponseDTO messageResponseDTO,Context context) throws Exception{
		DiscussionPostListArrayDTOSerialized[] arrayList = null;
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		String serverChecksum = messageResponseDTO
				.getServerChecksum();
		try{
			
			MLog.info("forum discussion post service response is----. "+stringServiceResponse);
			String serverDataLocalChecksum=ApplicationUtil.getActualString(stringServiceResponse);
			MLog.info("forum discussion list values submit server data checksum is-----> "+serverDataLocalChecksum);
			Gson gson = new Gson();
			arrayList = gson.fromJson(stringServiceResponse,DiscussionPostListArrayDTOSerialized[].class);
			if(arrayList != null && arrayList.length >0)
			{
				arrayList[0].setStatus("success");
				arrayList[0].setServerDataLocalChecksum(serverDataLocalChecksum);
				arrayList[0].setServerChecksum(serverChecksum);
			}

	
		} catch (Exception e) {
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(e);
			if(arrayList != null && arrayList.length >0)
			{
				arrayList[0].setStatus("fail");
			}
		}
		return arrayList;
	}
	/**
	 * Same as parseForumDiscussionChecksumResponseHigh, except that the entry for [] sets entity
	 * id "-1". Errors are logged, and the partial list is returned.
	 */
	public ArrayList<EntityIdArrDTO> parseForumDiscussionPostChecksumResponseHigh(String stringServiceResponse ,Context context)throws Exception {
		
		ArrayList<EntityIdArrDTO> modifiedDatesList=new  ArrayList<EntityIdArrDTO>();
		try{
		
			
				JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
				MLog.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "+stringServiceResponse);
				if(jsonServiceArr.length()<1){
					MLog.info("forum discussion post values checksum list user list result array is blank");
					EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
					mobjModuleCheckSumIdsDTO.setEntityId("-1");
					modifiedDatesList.add(mobjModuleCheckSumIdsDTO);
					return modifiedDatesList;
				}
				for(int i=0; i<jsonServiceArr.length();i++){
					EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
					JSONObject jsonSubObject=jsonServiceArr.getJSONObject(i);
				
					mobjModuleCheckSumIdsDTO.setMaxDate(jsonSubObject.getString("lasttimemodified"));
				
					mobjModuleCheckSumIdsDTO.setEntityId(jsonSubObject.getString("entityid"));
					mobjModuleCheckSumIdsDTO.setSetServiceDataStatus("success");
					
					modifiedDatesList.add(mobjModuleCheckSumIdsDTO);

				}
			
			
		} catch (Exception e) {
		MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
		printLog.exception(e);
		}
		return modifiedDatesList;
	}
	/**
	 * Discussion list variant with the same rules: no special handling for [], element 0 gets
	 * "success" and checksums, and on an exception element 0 is marked "fail" if it exists.
	 */
	public DiscussionListArrayDTOSerialized[] parseDiscussionListResponseHigh(HTTPResponseDTO messageResponseDTO,Context context) throws Exception {
		DiscussionListArrayDTOSerialized[] arrayList = null;
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		String serverChecksum = messageResponseDTO
				.getServerChecksum();
		MLog.info("forum discussion list service response for Discussion list is ---------> "+stringServiceResponse);
		try{
			String serverDataLocalChecksum = ApplicationUtil.getActualString(stringServiceResponse);
			Gson gson = new Gson();
			arrayList = gson.fromJson(stringServiceResponse,	DiscussionListArrayDTOSerialized[].class);
			if(arrayList != null && arrayList.length >0)
			{
				arrayList[0].setStatus("success");
				arrayList[0].setServerDataLocalChecksum(serverDataLocalChecksum);
				arrayList[0].setServerChecksum(serverChecksum);
			}
			


		} catch (Exception e) {
			MLog.error(BGConnectorImpl.serviceLogUrl);
			printLog.exception(e);
			if(arrayList != null && arrayList.length >0)
			{
				arrayList[0].setStatus("fail");
			}

		}
		return arrayList;
	}
	/**
	 * Takes the checksum and header logo URL from the last element and sets status "success". []
	 * gives "datablank".
	 */
	public LoginDTO parseHeaderLogoResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
			MLog.info("device header logo service response for ---------> "+stringServiceResonse);
			LoginDTO loginDTO=new LoginDTO();
			
			JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
	
			if(jsonServiceArr.length()>0){
				for(int i=0; i<jsonServiceArr.length();i++){
					
					JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
					loginDTO.setHeaderLogoChecksum(jsonSubObjectGps.getString("checksum"));
					loginDTO.setHeaderLogoURL(jsonSubObjectGps.getString("headerlogo"));
					loginDTO.setStatus("success");					
                   
				}
			}else{
				loginDTO.setStatus("datablank");
			}
		return loginDTO;
	}
	
	/**
	 * Entries carry course, entity, modified time, visibility and sequence. [] gives one entry
	 * with entity id "-1".
	 */
	public ArrayList<EntityIdArrDTO> parseModuleModifiedStatusCourseResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		ArrayList<EntityIdArrDTO> surveyDetailsList=new  ArrayList<EntityIdArrDTO>();
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		messageResponseDTO.getServerChecksum();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			MLog.info("user survey list  Modified Timestamp service response is ---------> "+messageResponseDTO);
			if(jsonServiceArr.length()<1){
				MLog.info(" user survey list result array is blank");
				EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
				mobjModuleCheckSumIdsDTO.setEntityId("-1");
				surveyDetailsList.add(mobjModuleCheckSumIdsDTO);
				return surveyDetailsList;
			}
			for(int i=0; i<jsonServiceArr.length();i++){
				EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
				JSONObject jsonSurveySubObject=jsonServiceArr.getJSONObject(i);
				mobjModuleCheckSumIdsDTO.setCourseId(jsonSurveySubObject.getString("courseid"));
				mobjModuleCheckSumIdsDTO.setEntityId(jsonSurveySubObject.getString("entityid"));
				mobjModuleCheckSumIdsDTO.setEntityModifiedTime(jsonSurveySubObject.getString("timemodified"));
				mobjModuleCheckSumIdsDTO.setVisible(jsonSurveySubObject.getString("visible"));
				mobjModuleCheckSumIdsDTO.setSequence(jsonSurveySubObject.getString("sequence"));
				mobjModuleCheckSumIdsDTO.setSetServiceDataStatus("success");
				surveyDetailsList.add(mobjModuleCheckSumIdsDTO);
			}
			MLog.info("updated save log getSurveyList modified time  parsor  is  called--->"+ApplicationUtil.getCurrentUnixTime());
		
		return surveyDetailsList;
	}

	/**
	 * Entries carry only the course id and entity id. [] gives one "-1" entry.
	 */
	public ArrayList<EntityIdArrDTO> parseModuleModifiedStatusCourseChecksumResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		ArrayList<EntityIdArrDTO> surveyQuestionCheckSumList=new  ArrayList<EntityIdArrDTO>();
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		messageResponseDTO.getServerChecksum();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			if(jsonServiceArr.length()<1){
				MLog.info("course checksum values checksum list user list result array is blank");
				EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
				mobjModuleCheckSumIdsDTO.setEntityId("-1");
				surveyQuestionCheckSumList.add(mobjModuleCheckSumIdsDTO);
				return surveyQuestionCheckSumList;
			}
			for(int i=0; i<jsonServiceArr.length();i++){
				EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
				JSONObject jsonSurveyQuestionSubObject=jsonServiceArr.getJSONObject(i);	
				mobjModuleCheckSumIdsDTO.setCourseId(jsonSurveyQuestionSubObject.getString("courseid"));
				mobjModuleCheckSumIdsDTO.setEntityId(jsonSurveyQuestionSubObject.getString("entityid"));
				mobjModuleCheckSumIdsDTO.setSetServiceDataStatus("success");
				surveyQuestionCheckSumList.add(mobjModuleCheckSumIdsDTO);
			}
			MLog.info("updated save log getSurveyQuestionList  checksum parsor  is  called--->"+ApplicationUtil.getCurrentUnixTime());
		
		return surveyQuestionCheckSumList;
	}
	/**
	 * Reads a single object. The status defaults to "", and the "message" that is read is dropped.
	 * A missing "message" is logged after the status has been stored, so the status is still
	 * returned. Invalid JSON throws.
	 */
	public String parsedeleteContentServiceresponse(HTTPResponseDTO messageResponseDTO) throws JSONException {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
			MLog.info("selcted delete content service response for ---------> "+stringServiceResonse);
			String deletequizstatus="";
			JSONObject jsonServiceObject=new JSONObject(stringServiceResonse);
			MLog.info("selcted delete content array size "+jsonServiceObject.length());
			try {
				deletequizstatus = jsonServiceObject.getString("status");
				jsonServiceObject.getString("message");
			} catch (Exception e) {
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(e);
			}
		return deletequizstatus;
	}
	/**
	 * Same as the context overload of parseDeleteContent: one entry per element from courseid,
	 * cmid, type and serverid, with the largest "timemodified" string, or "0", as the max deleted
	 * time.
	 */
	public DeleteContentArrayDTO parseDeleteContent(HTTPResponseDTO messageResponseDTO)throws Exception {
	
		
			String stringServiceResponse = messageResponseDTO.getServiceResponse();
		String stringServiceChecksum = messageResponseDTO
				.getServerChecksum();
			String severChecksumString = ApplicationUtil.getActualString(stringServiceResponse);
			DeleteContentArrayDTO deleteContentArray = new DeleteContentArrayDTO();
			List<DeleteContentDTO> deletedContentList = new ArrayList<DeleteContentDTO>();
			ArrayList<String> deletedTimelist = new ArrayList<String>();
			{	JSONArray jsonArrayContentArr=new JSONArray(stringServiceResponse);
				for(int i=0;i<jsonArrayContentArr.length();i++)
				{
					DeleteContentDTO deletecontent = new DeleteContentDTO();
					deletecontent.setCourseId(jsonArrayContentArr.getJSONObject(i).getString("courseid"));
					deletecontent.setCmid(jsonArrayContentArr.getJSONObject(i).getString("cmid"));
					deletecontent.setType(jsonArrayContentArr.getJSONObject(i).getString("type"));
					deletecontent.setServerId(jsonArrayContentArr.getJSONObject(i).getString("serverid"));
					deletedContentList.add(deletecontent);
					deletedTimelist.add(jsonArrayContentArr.getJSONObject(i).getString("timemodified"));
				}
			}
		
			// get max timemofied
			String maxTimeModified = "0";
			if(!deletedTimelist.isEmpty())
			{
				maxTimeModified = Collections.max(deletedTimelist);
			}
			deleteContentArray.setDeleteContent(deletedContentList);
			deleteContentArray.setStatus("success");
			deleteContentArray.setServerDataLocalChecksum(severChecksumString);
			deleteContentArray.setMaxDeletedTime(maxTimeModified);
			deleteContentArray.setServerChecksum(stringServiceChecksum);
			return deleteContentArray;
	}
	/**
	 * Returns the last element's "status". Each element also needs "message"; a missing one is
	 * logged, and the status stored up to then is returned.
	 */
	public String parseDevicePreparedStatusResponse(String stringServiceResonse)throws Exception {
		MLog.info("send user device prepared service response for ---------> "+stringServiceResonse);
		String devicepreparedstatus = "0";
		JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
		MLog.info("send user device prepared  size "+jsonServiceArr.length());
		try {
		
			for(int i=0; i<jsonServiceArr.length();i++)
			{
				JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
				devicepreparedstatus=jsonSubObjectGps.getString("status");
				jsonSubObjectGps.getString("message");
				MLog.info("send user device prepared status is-------------> "+devicepreparedstatus);
			}
		} catch (Exception e) {
			printLog.exception(e);
		}
	return devicepreparedstatus;
	}
	/**
	 * Reads four nested objects (location, image, sound and mobile) from each element into one
	 * DTO, so the last element wins. The given userId is stored only when the array has at least
	 * one element. Missing keys throw.
	 */
	public SecuritySettingsDTO parseSecuritySettings(
			String stringServiceResponse, String userId, Context context) throws Exception{
		SecuritySettingsDTO mobjSecuritySettingsDTO = new  SecuritySettingsDTO();
			MLog.info("Device Security parseSecuritySettings parsing method Called");
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			for(int i=0; i<jsonServiceArr.length();i++)
			{
				MLog.info("Device Security parseSecuritySettings parsing loop Called--"+i);
				mobjSecuritySettingsDTO.setUserID(userId);
				JSONObject jsonSecurityObject=jsonServiceArr.getJSONObject(i);
				JSONObject jsonSecuritylocationObj=jsonSecurityObject.getJSONObject("location");
				mobjSecuritySettingsDTO.setLocFirstPref(jsonSecuritylocationObj.getString("firstpref"));
				mobjSecuritySettingsDTO.setLocSecondPref(jsonSecuritylocationObj.getString("secondpref"));
				mobjSecuritySettingsDTO.setLocForcefull(jsonSecuritylocationObj.getString("forcefull"));
				
				JSONObject jsonSecurityImageObj=jsonSecurityObject.getJSONObject("image");
				mobjSecuritySettingsDTO.setImgSystemAlert(jsonSecurityImageObj.getString("systemalert"));
				mobjSecuritySettingsDTO.setImgSendInterval(jsonSecurityImageObj.getString("sendinterval"));
				mobjSecuritySettingsDTO.setImgForcefull(jsonSecurityImageObj.getString("forcefull"));
				
				JSONObject jsonSecuritySoundObj=jsonSecurityObject.getJSONObject("sound");
				mobjSecuritySettingsDTO.setSonSystemAlert(jsonSecuritySoundObj.getString("systemalert"));
				mobjSecuritySettingsDTO.setSonRecordTime(jsonSecuritySoundObj.getString("recordtime"));
				mobjSecuritySettingsDTO.setSonSendInterval(jsonSecuritySoundObj.getString("sendinterval"));
				mobjSecuritySettingsDTO.setSonForcefull(jsonSecuritySoundObj.getString("forcefull"));
				
				JSONObject jsonSecurityMobileObj=jsonSecurityObject.getJSONObject("mobile");
				mobjSecuritySettingsDTO.setAdminMob(jsonSecurityMobileObj.getString("mobileno"));
				
			}
		return mobjSecuritySettingsDTO;
	}

	/**
	 * Builds one AdminParticipantListDTO per element and tracks the greatest "timemodified" as the
	 * last enrolled date. [] returns "datablank" before any checksum is computed.
	 */
	public AdminParticipantListArrayDTO parseAdminParticipantList(
			HTTPResponseDTO messageResponseDTO, Context context) throws Exception {
		AdminParticipantListArrayDTO mObjAdminParticipantListArrayDTO=new AdminParticipantListArrayDTO();
		List<AdminParticipantListDTO> list=new ArrayList<AdminParticipantListDTO>();
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		String stringServiceChecksum = messageResponseDTO.getServerChecksum();
		JSONArray listserviceArray=new JSONArray(stringServiceResponse);
		MLog.info("Admin participant response details list  response for  is ---------> "+stringServiceResponse);		
		if(listserviceArray.length()<1){
			mObjAdminParticipantListArrayDTO.setStatus("datablank");
			return mObjAdminParticipantListArrayDTO;
		}
		
		String server_data_checksum_string = ApplicationUtil.getActualString(stringServiceResponse);
		
		MLog.info("Admin participant response details  result array size "+listserviceArray.length());
		ArrayList<String> lastCreatedTimeArray = new ArrayList<String>();
		{
			for(int i=0;i<listserviceArray.length();i++)
			{
				MLog.info("Admin participant response details subject"+listserviceArray.length());
				AdminParticipantListDTO mObjAdminParticipantListDTO=new AdminParticipantListDTO();
				mObjAdminParticipantListDTO.setParticipantId(listserviceArray.getJSONObject(i).getString("id"));
				mObjAdminParticipantListDTO.setUsername(listserviceArray.getJSONObject(i).getString("username"));
				mObjAdminParticipantListDTO.setFirstName(listserviceArray.getJSONObject(i).getString("firstname"));
				mObjAdminParticipantListDTO.setLastName(listserviceArray.getJSONObject(i).getString("lastname"));
				mObjAdminParticipantListDTO.setEmail(listserviceArray.getJSONObject(i).getString("email"));
				mObjAdminParticipantListDTO.setPhone1(listserviceArray.getJSONObject(i).getString("phone1"));
				mObjAdminParticipantListDTO.setPhone2(listserviceArray.getJSONObject(i).getString("phone2"));
				mObjAdminParticipantListDTO.setInstitution(listserviceArray.getJSONObject(i).getString("institution"));
				mObjAdminParticipantListDTO.setCity(listserviceArray.getJSONObject(i).getString("city"));
				mObjAdminParticipantListDTO.setCountry(listserviceArray.getJSONObject(i).getString("country"));
				mObjAdminParticipantListDTO.setRole(listserviceArray.getJSONObject(i).getString("role"));
				mObjAdminParticipantListDTO.setEnrolledDate(listserviceArray.getJSONObject(i).getString("timemodified"));
				// The enrolled date is read back from the DTO, so the maximum is taken over
				// exactly the values that were stored.
				lastCreatedTimeArray.add(mObjAdminParticipantListDTO.getEnrolledDate());
			
				list.add(mObjAdminParticipantListDTO);
			}
		}
		
		String lastParticipantUpdatedTime = "0";
		if(!lastCreatedTimeArray.isEmpty())
		{
			lastParticipantUpdatedTime = Collections.max(lastCreatedTimeArray);
		}
	mObjAdminParticipantListArrayDTO.setParticipants(list);
	mObjAdminParticipantListArrayDTO.setStatus("success");
	mObjAdminParticipantListArrayDTO.setServerDataLocalChecksum(server_data_checksum_string);
	mObjAdminParticipantListArrayDTO.setServerChecksum(stringServiceChecksum);
	 mObjAdminParticipantListArrayDTO.setLastEnrolledDate(lastParticipantUpdatedTime);
		return mObjAdminParticipantListArrayDTO;
	}
	
	/**
	 * Returns the last element's "status", or "0" for []. There is no catch.
	 */
	public String parseCourseReportLogServiceresponse(HTTPResponseDTO messageResponseDTO) throws Exception {
		
			String stringServiceResonse = messageResponseDTO.getServiceResponse();
			MLog.info("course report log service response for ---------> "+stringServiceResonse);
			String coursestatus = "0";
			JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
			for(int i=0; i < jsonServiceArr.length(); i++)
			{
				JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
				coursestatus=jsonSubObjectGps.getString("status");
			}
		return coursestatus;
	}
		
		/**
		 * Keeps only entity ids. Unlike the other modified-time parsers, [] returns an empty list
		 * rather than a "-1" entry.
		 */
		public ArrayList<EntityIdArrDTO> parseQuizQuestionBankModifiedTimeResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
			ArrayList<EntityIdArrDTO> surveyDetailsList=new  ArrayList<EntityIdArrDTO>();
			
				String stringServiceResponse = messageResponseDTO.getServiceResponse();
					messageResponseDTO.getServerChecksum();
					JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
					MLog.info("Quiz questions randomization quiz question details  Modified Timestamp service response is ---------> "+stringServiceResponse);
					for(int i=0; i<jsonServiceArr.length();i++){
						
						JSONObject jsonSurveySubObject=jsonServiceArr.getJSONObject(i);
						ArrayList<String> qidListSet = new  ArrayList<String>();
						EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
							mobjModuleCheckSumIdsDTO.setEntityId(jsonSurveySubObject.getString("entityid")); 
							surveyDetailsList.add(mobjModuleCheckSumIdsDTO);
					}
					
				
			
			return surveyDetailsList;
		}

	/**
	 * Reads "multiplelogin" and "centralserverurl" from each element's "data" object. The last
	 * element wins, and the status is "success" even for [].
	 */
	public LoginDTO parseConfigurationDetailWebServiceResponse(
			HTTPResponseDTO messageResponseDTO) throws Exception {
				LoginDTO mobjLoginDTO = new LoginDTO();
			String stringServiceResponse = messageResponseDTO.getServiceResponse();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			MLog.info("configuration param service response is ---------> "+stringServiceResponse);
			for(int i=0; i<jsonServiceArr.length();i++){
				JSONObject jsonMessageDataObject=jsonServiceArr.getJSONObject(i).getJSONObject("data");
				mobjLoginDTO.setMultipleLogin(jsonMessageDataObject.getString("multiplelogin"));
				mobjLoginDTO.setCentralServerUrl(jsonMessageDataObject.getString("centralserverurl"));
			
			}
			mobjLoginDTO.setStatus("success");	
			return mobjLoginDTO;
	}
	/**
	 * The last element's status, message and user id win. There is no catch, so a missing key
	 * throws.
	 */
	public LoginDTO parseUserDeviceActivationServiceresponse(
			String stringServiceResonse) throws Exception {
		MLog.info("updated utility activty service response for ---------> "+stringServiceResonse);
			LoginDTO mobjLoginDTO=new LoginDTO();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
			MLog.info("updated utility activty result array size "+jsonServiceArr.length());
			for(int i=0; i<jsonServiceArr.length();i++)
				{
					mobjLoginDTO.setStatus(jsonServiceArr.getJSONObject(i).getString("status"));
					mobjLoginDTO.setServiceResponseMsg(jsonServiceArr.getJSONObject(i).getString("message"));
					mobjLoginDTO.setUserid(jsonServiceArr.getJSONObject(i).getString("userid"));
				}
		
		
		return mobjLoginDTO;
	}

	/**
	 * Turns service replies (JSON or raw text) into data transfer objects, and downloads
	 * a topic file in chunks, verifying its MD5 checksum.
	 */

	// ================================================================downloadTopicFileFromServer=======================================================================================


	private String downloadTopicFileFromServer(String fileUri, Context context,int filelenth, String serverChecksum, String topicDetailId) throws Exception {

		// Downloads the topic JSON into the app files directory as "topic<id>.json" with repeated
		// HTTP Range requests, appending after the first pass. It then hashes the file with MD5
		// and returns the file's text only when the lowercase hex digest equals serverChecksum;
		// otherwise it returns "". Any exception is logged and rethrown, and the finally block
		// closes whatever was opened.
		String topicFileName="topic" + topicDetailId + ".json";
		HttpURLConnection connection = null;
		InputStream fileInputStream = null;
		BufferedOutputStream outBuff = null;
		InputStream fis = null;
		BufferedReader reader = null;

		try{

			MLog.info("topic list detail preexecute called----> ");
			int totalFileLength = 0;

			URL url = new URL(fileUri);

			int passStartLength = 0;

			do {

				connection = (HttpURLConnection) url.openConnection();
				// passStartLength remembers the count from before this pass, so the loop condition
				// can see whether the pass received any bytes.
				passStartLength = totalFileLength;

				String partialDownloadFileLocalPath = context.getFilesDir() + File.separator+ topicFileName;
				File partialDownloadFile = new File(partialDownloadFileLocalPath);

				int byteDownload = 32768;
				int downloadedData = totalFileLength + byteDownload;

				// Downloaded is == 0 if file not downloaded and >0 if file dowloaded partially
				if(partialDownloadFile.exists() ){

					MLog.info("topic list detail file download exist in sdcard"+ "=====>byteDownload is-->  "+byteDownload + "\t"+
							"downloaded is--->  "+ totalFileLength + " total"+ " downloadedData is--> " + downloadedData );

					// With 0 bytes received, the header asks for bytes=0-32768. If that pass
					// received N bytes, the next pass asks for N through N+32768. When no file
					// exists yet, the end is byteDownload, which on the first pass equals
					// totalFileLength plus byteDownload anyway.
					connection.setRequestProperty("Range", "bytes=" + totalFileLength + "-" + downloadedData);

				}else{

					MLog.info("topic list detail file download not exist in sdcard");
					connection.setRequestProperty("Range", "bytes=" + totalFileLength + "-" + byteDownload);

				}

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.connect();

				// For a response status of 400 or above, getInputStream throws IOException, which
				// goes to the catch and is rethrown.
				fileInputStream = new BufferedInputStream(connection.getInputStream());
				MLog.info("topic list detail input is=========> " + fileInputStream + " downloaded is-----> " + totalFileLength + " connection.getContentLength() is----> " + connection.getContentLength());

				FileOutputStream outputStream = null;

				// first chunk overwrites the file, later chunks are appended
				if(totalFileLength==0){

					outputStream = new FileOutputStream(context.getFilesDir() + File.separator+ topicFileName);

				}else{
					outputStream = new FileOutputStream(context.getFilesDir() + File.separator+ topicFileName,true);

				}

				outBuff= new BufferedOutputStream(outputStream,1024);

				byte b[] = new byte[1024];
				int read;

				// read returns -1 at end of stream, which ends the copy. Each chunk adds its byte
				// count to totalFileLength, which then both positions the next Range and ends the
				// outer loop.
				while ((read = fileInputStream.read(b, 0, 1024)) >= 0) {
					totalFileLength = totalFileLength + read;
					outBuff.write(b, 0, read);
				}

				// The streams are closed on each pass so that the next pass can reopen the file in
				// append mode. Closing them again in finally has no effect on streams that are
				// already closed.
				outBuff.flush();
				outBuff.close();
				outputStream.flush();
				outputStream.close();
				fileInputStream.close();


				// The loop ends once the received count reaches filelenth, or when a pass adds
				// no bytes. A server that ignores Range and sends the whole file ends it after
				// one pass.
				MLog.info("topic list detail file download donwload read file while"+ "-downloaded----> " + totalFileLength + " totalFileLength is----> " + filelenth);

			}while(totalFileLength < filelenth && totalFileLength > passStartLength);

			MLog.info("topic list detail file download downloaded and content length are same--- ");
			// The connection is disconnected here after the last pass. The finally block calls
			// disconnect again, which has no further effect.
			connection.disconnect();

			// Compute checksum
			MessageDigest digest = MessageDigest.getInstance("MD5");

			// The whole saved file, across all passes, is read back and hashed, not just the last
			// chunk.
			fis = new FileInputStream(context.getFilesDir() + File.separator+ topicFileName);


			byte[] buffer = new byte[1024];
			int numRead = 0;
			while((numRead = fis.read(buffer)) != -1){
				digest.update(buffer, 0, numRead);
			}

			byte [] md5Bytes =  digest.digest();

			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < md5Bytes.length; i++) {
				// Each byte becomes exactly two lowercase hex digits: adding 256 forces a
				// three-digit hex number, and substring(1) drops the leading 1. For example, byte
				// 0x0A gives 266, then "10a", then "0a"; byte -1 gives 511, then "1ff", then "ff".
				hexString.append(Integer.toString((md5Bytes[i] & 255) + 256, 16).substring(1));
			}

			String fileChecksum="";
			fileChecksum= hexString.toString();
			MLog.info("topic list detail file checksum is====> " + hexString.toString() + " serverChecksum is===> " + serverChecksum);
			fis.close();

			// The comparison is case-sensitive, so the server checksum must also be in lowercase
			// hex to match.
			if(null!=fileChecksum && fileChecksum.equals(serverChecksum)){

				File f =new File(context.getFilesDir() + File.separator+ topicFileName);

				reader = new BufferedReader(new FileReader (f));

				StringBuilder  stringBuilder = new StringBuilder("");

				String         line = "";

		         // readLine strips the line terminators, and the lines are appended with nothing
		         // between them. For JSON, where line breaks are only whitespace between tokens,
		         // the parsed result stays the same.
		         while( ( line = reader.readLine() ) != null ) {

		        	 stringBuilder.append( line );

		         }

		         MLog.info("topic list detail output is--> " + stringBuilder.toString());

		         String flag = stringBuilder.toString();

		         reader.close();

		         return flag;

			}else{

				// An empty string tells parseTopicListResponse that the file was not accepted, and
				// that method then returns null.
				return "";

			}

		}catch (Exception e){

			printLog.d("exception in topic saving ","topic list detail id is === "+topicDetailId+" topic Filename is==== "+topicFileName);
			ApplicationUtil.loggerInfo(e);

			// The exception is rethrown after logging, so parseTopicListResponse and its caller
			// see the network or file error.
			throw e;
		}finally{
			closeQuietly(fileInputStream);
			closeQuietly(outBuff);
			closeQuietly(fis);
			closeQuietly(reader);
			if(connection != null){
				connection.disconnect();
			}
		}
	}

	/**
	 * Closes a stream when one was opened and ignores any IOException from close, so cleanup in
	 * finally cannot replace an exception that is already being thrown.
	 */
	private static void closeQuietly(Closeable stream) {
		if(stream != null){
			try{
				stream.close();
			}catch(IOException ignored){
			}
		}
	}

	// =========================================================Central Server Data Send Response =========================================================================//

	public LoginDTO parseDataSendCentralServerResponse(HTTPResponseDTO serverResponse) throws Exception {

		// Expects an object with "status" and "licencestatus"; both keys are required.
		String getCentralServerDataResponse = serverResponse.getServiceResponse();

		MLog.info("central server data send response is ---------> "+getCentralServerDataResponse);

		LoginDTO loginDTO = new LoginDTO();

		JSONObject jsonObject = new JSONObject(getCentralServerDataResponse);
		loginDTO.setStatus(jsonObject.getString("status"));
		loginDTO.setLicenseStatus(jsonObject.getString("licencestatus"));

		return loginDTO;
	}

	// ===========================================country Data response===========================================================//

	public ArrayList<CountryDataDTO> parseCountryData(String serverResponse) throws Exception {

		// Builds one CountryDataDTO per element from id, shortname, fullname and phonecode,
		// keeping the server order. There is no catch.
		MLog.info("country data getCountryData response---"+serverResponse);

		ArrayList<CountryDataDTO> countyDataListDTOArrayList = new ArrayList<CountryDataDTO>();

		JSONArray jsonArray = new JSONArray(serverResponse);

		for(int i=0;i<jsonArray.length();i++){

			CountryDataDTO countryDataListDTO = new CountryDataDTO();
			countryDataListDTO.setServerID(jsonArray.getJSONObject(i).getString("id"));
			countryDataListDTO.setCountryShortName(jsonArray.getJSONObject(i).getString("shortname"));
			countryDataListDTO.setCountryFullName(jsonArray.getJSONObject(i).getString("fullname"));
			countryDataListDTO.setCountryCode(jsonArray.getJSONObject(i).getString("phonecode"));
			countyDataListDTOArrayList.add(countryDataListDTO);
		}

		return countyDataListDTOArrayList;
	}

	// ===========================================Participant List update response===========================================================//

	public ParticipantListArrayDTO[] parseParticipantListResponseUpdate(HTTPResponseDTO serverResponse,Context context) throws Exception {

		// Gson array parse. Element 0 gets "success" and both checksums when it exists, and an
		// empty array is returned unchanged. On an exception element 0 is marked "fail" if Gson
		// got that far, and the same array or null is returned.
		String getParticipantResponse = serverResponse.getServiceResponse();
		String getServiceResChecksum=serverResponse.getServerChecksum();

		MLog.info("participant response details list  response for  is ---------> "+getParticipantResponse);
		ParticipantListArrayDTO[] participantListarrDTO=null;

		try{

			String serverResponseChecksum = ApplicationUtil.getActualString(getParticipantResponse);
			Gson gson = new Gson();
			participantListarrDTO = gson.fromJson(getParticipantResponse, ParticipantListArrayDTO[].class);

			if(null!=participantListarrDTO && participantListarrDTO.length>0){

				participantListarrDTO[0].setStatus("success");
				participantListarrDTO[0].setServerDataLocalChecksum(serverResponseChecksum);
				participantListarrDTO[0].setServerChecksum(getServiceResChecksum);
			}

		}catch(Exception e){

			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);printLog.exception(e);
			if(null!=participantListarrDTO && participantListarrDTO.length>0){

				participantListarrDTO[0].setStatus("fail");
			}
			return participantListarrDTO;
		}

		MLog.info("updated save log getParticipantList  service Json Parsor  called--->"+ApplicationUtil.getCurrentUnixTime());

		return participantListarrDTO;
	}

	// ================================================================  Page Module Modified Timestamp Response ===========================================//

	public ArrayList<EntityIdArrDTO> parsePageModuleModifiedResponse(HTTPResponseDTO serverResponse) throws JSONException {

		// Entries carry course, entity, time, visibility, sequence, topic and topic name. [] gives
		// one entry with entity id "-1", whose status, set through setServiceStatus rather than
		// setSetServiceDataStatus, is "datablank".
		ArrayList<EntityIdArrDTO> entityIdArrList = new ArrayList<EntityIdArrDTO>();

		String getPageModuleListModifiedTimeResponse = serverResponse.getServiceResponse();
		JSONArray jsonArray = new JSONArray(getPageModuleListModifiedTimeResponse);
		MLog.info("page module modified Timestamp service response is ---------> "+getPageModuleListModifiedTimeResponse);

		if(jsonArray.length()<1){

			MLog.info(" page module modified result array is blank");

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			entityIdArrayListDTO.setEntityId("-1");
			entityIdArrayListDTO.setServiceStatus("datablank");

			entityIdArrList.add(entityIdArrayListDTO);

			return entityIdArrList;
		}

		for(int i=0;i<jsonArray.length();i++){

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			entityIdArrayListDTO.setCourseId(jsonObject.getString("courseid"));
			entityIdArrayListDTO.setEntityId(jsonObject.getString("entityid"));
			entityIdArrayListDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
			entityIdArrayListDTO.setVisible(jsonObject.getString("visible"));
			entityIdArrayListDTO.setSequence(jsonObject.getString("sequence"));
			entityIdArrayListDTO.setTopicId(jsonObject.getString("topicid"));
			entityIdArrayListDTO.setTopicName(jsonObject.getString("topicname"));
			entityIdArrayListDTO.setSetServiceDataStatus("success");

			entityIdArrList.add(entityIdArrayListDTO);
		}

		return entityIdArrList;
	}

	// =============================================================Block Module Modified Timestamp Response -Updated ====================================//


	public EntityIdArray parseTopicBlockModifiedTimeResponseUpdated(String responseStr, Context context) throws Exception {

		// Reads "data" and "totalrecord" from a response object. Each row gets the fixed entity id
		// "1" together with its time, block id and block name. For [] a single "-1" entry is added
		// and the method continues, still reading "totalrecord".
		EntityIdArray entityIdArray = new EntityIdArray();
		ArrayList<EntityIdArrDTO> entityIdTotalListArrayList = new ArrayList<EntityIdArrDTO>();

		JSONObject responseObj = new JSONObject(responseStr);
		// getJSONArray throws when "data" is absent or not an array, so the null check below never
		// sees null.
		JSONArray jsonArray = responseObj.getJSONArray("data");
		MLog.info("block list service response is ---------> "+responseStr);

		if(null!=jsonArray && jsonArray.length()<1){

			MLog.info("fblock list service result array is blank");

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			entityIdArrayListDTO.setEntityId("-1");

			entityIdTotalListArrayList.add(entityIdArrayListDTO);
		}

		for(int i=0;i<jsonArray.length();i++){

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			entityIdArrayListDTO.setEntityId("1");
			entityIdArrayListDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
			entityIdArrayListDTO.setBlockId(jsonObject.getString("blockid"));
			entityIdArrayListDTO.setBlockName(jsonObject.getString("blockname"));
			entityIdArrayListDTO.setSetServiceDataStatus("success");

			entityIdTotalListArrayList.add(entityIdArrayListDTO);
		}

		entityIdArray.setEntityIdTotalList(entityIdTotalListArrayList);
		// "totalrecord" must be an integer and is required even when "data" is empty.
		entityIdArray.setTotalrecord(responseObj.getInt("totalrecord"));

		return entityIdArray;
	}


	// =============================================================Page List Detail Response====================================//


	public TopicPageArrayDTOSerialized parsePageListDetailResponse(HTTPResponseDTO serverResponse,Context context) throws Exception {

		// Turns element 0 back into JSON text with getString and maps it with Gson. [] returns a
		// new object whose total records is "0" and whose status and checksums are unset.
		TopicPageArrayDTOSerialized tpageListObject = null;

		String getModulePageListDetailResponse = serverResponse.getServiceResponse();
		String getServerDataChecksum=serverResponse.getServerChecksum();

		MLog.info("page module list service response is---------> "+getModulePageListDetailResponse);

		String serverResponseChecksum = ApplicationUtil.getActualString(getModulePageListDetailResponse);
		Gson gson = new Gson();
		JSONArray jsonArray = new JSONArray(getModulePageListDetailResponse);

		if(jsonArray.length()<1){

			TopicPageArrayDTOSerialized pageMainTO = new TopicPageArrayDTOSerialized();
			pageMainTO.setTotalrecords("0");

			return pageMainTO;
		}

		// On an object element, getString returns that object's JSON text, which is what Gson then
		// parses. Further array elements are ignored.
		tpageListObject = gson.fromJson(jsonArray.getString(0), TopicPageArrayDTOSerialized.class);

		if(null!=tpageListObject){

			tpageListObject.setStatus("success");
			tpageListObject.setServerDataLocalChecksum(serverResponseChecksum);
			tpageListObject.setServerChecksum(getServerDataChecksum);
		}

		return tpageListObject;
	}

	// ================================================================  Label Module Modified Timestamp Response ===========================================//

	public ArrayList<EntityIdArrDTO> parseLabelModuleModifiedResponse(String responseStr,String courseId,String moduleId, Context cobj) throws JSONException {

		// Reads the same fields as parsePageModuleModifiedResponse. For [] the single "-1" entry
		// has no status.
		ArrayList<EntityIdArrDTO> entityIdArrList = new ArrayList<EntityIdArrDTO>();

		JSONArray jsonArray = new JSONArray(responseStr);
		MLog.info("label module modified Timestamp service response is ---------> "+responseStr);

		if(jsonArray.length()<1){

			MLog.info("label module modified result array is blank");

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			entityIdArrayListDTO.setEntityId("-1");

			entityIdArrList.add(entityIdArrayListDTO);

			return entityIdArrList;
		}

		for(int i=0;i<jsonArray.length();i++){

			EntityIdArrDTO entityIdArrayListDTO= new EntityIdArrDTO();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			entityIdArrayListDTO.setCourseId(jsonObject.getString("courseid"));
			entityIdArrayListDTO.setEntityId(jsonObject.getString("entityid"));
			entityIdArrayListDTO.setEntityModifiedTime(jsonObject.getString("timemodified"));
			entityIdArrayListDTO.setVisible(jsonObject.getString("visible"));
			entityIdArrayListDTO.setSequence(jsonObject.getString("sequence"));
			entityIdArrayListDTO.setTopicId(jsonObject.getString("topicid"));
			entityIdArrayListDTO.setTopicName(jsonObject.getString("topicname"));
			entityIdArrayListDTO.setSetServiceDataStatus("success");

			entityIdArrList.add(entityIdArrayListDTO);
		}

		return entityIdArrList;
	}


	// ============================================================Label List Detail Response====================================//


	public TopicLabelListDTO parseLabelListDetailResponse(HTTPResponseDTO serverResponse,Context context) throws JSONException {

		// Copies the "data" object of each element into the same DTO, so the last element wins.
		// The status is "success" even for [], and then no checksum is set.
		TopicLabelListDTO topicLabelListDTO = new TopicLabelListDTO();

		String getModuleLabelListDetailResponse = serverResponse.getServiceResponse();
		String getServerDataChecksum=serverResponse.getServerChecksum();

		MLog.info("label module list service response is---------> "+getModuleLabelListDetailResponse);

		String serverResponseChecksum = ApplicationUtil.getActualString(getModuleLabelListDetailResponse);

		JSONArray jsonArray = new JSONArray(getModuleLabelListDetailResponse);

		for(int i=0;i<jsonArray.length();i++){

			JSONObject jsonObject = jsonArray.getJSONObject(i);
			topicLabelListDTO.setServerDataLocalChecksum(serverResponseChecksum);
			topicLabelListDTO.setServerChecksum(getServerDataChecksum);

			JSONObject jsonObjectData = jsonObject.getJSONObject("data");

			topicLabelListDTO.setModName(jsonObjectData.getString("modname"));
			topicLabelListDTO.setServerId(jsonObjectData.getString("serverid"));
			topicLabelListDTO.setDescription(jsonObjectData.getString("description"));
			topicLabelListDTO.setDescriptionImageString(jsonObjectData.getString("descriptionImageString"));
			topicLabelListDTO.setCmid(jsonObjectData.getString("cmid"));
		}
		topicLabelListDTO.setStatus("success");
		return topicLabelListDTO;
	}


	// ================================================================Module locking feature  Response ===========================================//

	public LockingListArrayDTOSerialized parseModuleLockingDetailResponse(HTTPResponseDTO serverResponse) throws JSONException {

		// Same pattern as parsePageListDetailResponse: element 0 is mapped through its JSON text,
		// and [] gives an object whose total records is "0", with no status.
		String getModuleLockingResponse = serverResponse.getServiceResponse();
		String getServerDataChecksum=serverResponse.getServerChecksum();

		LockingListArrayDTOSerialized lockFeatureObj = null;
		MLog.info("module locking feature service response is----. "+getModuleLockingResponse);

		String serverResponseChecksum = ApplicationUtil.getActualString(getModuleLockingResponse);
		MLog.info("module locking feature list values submit server data checksum is-----> "+serverResponseChecksum);
		Gson gson = new Gson();
		JSONArray jsonArray = new JSONArray(getModuleLockingResponse);

		if(jsonArray.length()<1){

			LockingListArrayDTOSerialized pageMainTO = new LockingListArrayDTOSerialized();
			pageMainTO.setTotalrecords("0");

			return pageMainTO;
		}

		lockFeatureObj = gson.fromJson(jsonArray.getString(0), LockingListArrayDTOSerialized.class);

		if(null!=lockFeatureObj){

			lockFeatureObj.setStatus("success");
			lockFeatureObj.setServerDataLocalChecksum(serverResponseChecksum);
			lockFeatureObj.setServerChecksum(getServerDataChecksum);
		}

		return lockFeatureObj;

	}

	// ================================================================Topic Block List detail Response ===========================================//

	public BlockListArrayDTOSerialized parseTopicBlockDetailResponse(HTTPResponseDTO serverResponse,Context context) throws Exception {

		// Gson maps the body to BlockListArrayDTOSerialized. When its data list is empty, the
		// total record becomes "0"; after that, any non-null result is marked "success" with both
		// checksums, so an empty list also ends as "success". Exceptions are logged and mark the
		// object "fail" when it exists.
		BlockListArrayDTOSerialized blockListArrayDTOSerialized = null;

		String getTopicBlockListResponse = serverResponse.getServiceResponse();
		String serviceChecksum=serverResponse.getServerChecksum();

		try{

			MLog.info("block detail service response is----. "+getTopicBlockListResponse);

			String serverResponseChecksum = ApplicationUtil.getActualString(getTopicBlockListResponse);
			MLog.info("block detail list values submit server data checksum is-----> "+serverResponseChecksum);
			Gson gson = new Gson();
			blockListArrayDTOSerialized = gson.fromJson(getTopicBlockListResponse, BlockListArrayDTOSerialized.class) ;

			if(null!=blockListArrayDTOSerialized && blockListArrayDTOSerialized.getData().size()<1){

				blockListArrayDTOSerialized.setTotalrecord("0");
				blockListArrayDTOSerialized.setStatus("datablank");

			}

			if(null!=blockListArrayDTOSerialized){

				blockListArrayDTOSerialized.setStatus("success");
				blockListArrayDTOSerialized.setServerDataLocalChecksum(serverResponseChecksum);
				blockListArrayDTOSerialized.setServerChecksum(serviceChecksum);							
			}

		}catch(Exception e){

			MLog.error(BGConnectorImpl.serviceLogUrl);printLog.exception(e);

			if(null!=blockListArrayDTOSerialized){

				blockListArrayDTOSerialized.setStatus("fail");

			}
		}
		return blockListArrayDTOSerialized;
	}



	// ================================================================ Registration Response ===========================================//

	public LoginDTO parseRegistrationResponse(String getRegistrationDataResponse) throws Exception {

		// the response carries the session token, so its body is not logged
		MLog.info("device registration  service response received");

		// [] returns "datablank". Otherwise each element's nine fields overwrite the DTO, so the
		// last element wins, with status "success". There is no catch.
		JSONArray jsonArray = new JSONArray(getRegistrationDataResponse);
		LoginDTO loginDTO = new LoginDTO();
		MLog.info("send assignment array size " +jsonArray.length());

		if(jsonArray.length()<1){

			MLog.info(" page module modified result array is blank");
			loginDTO.setStatus("datablank");
			return loginDTO;
		}

		for(int i=0;i<jsonArray.length();i++){

			loginDTO.setStatus("success");
			loginDTO.setUserid(jsonArray.getJSONObject(i).getString("id"));
			loginDTO.setFname(jsonArray.getJSONObject(i).getString("firstname"));
			loginDTO.setLname(jsonArray.getJSONObject(i).getString("lastname"));
			loginDTO.setEnrollmentNumber(jsonArray.getJSONObject(i).getString("enrollmentnumber"));
			loginDTO.setUname(jsonArray.getJSONObject(i).getString("username"));
			loginDTO.setEmail(jsonArray.getJSONObject(i).getString("email"));
			loginDTO.setCity(jsonArray.getJSONObject(i).getString("city"));
			loginDTO.setPhone1(jsonArray.getJSONObject(i).getString("phonenumber"));
			loginDTO.setToken(jsonArray.getJSONObject(i).getString("token"));
		}

		return loginDTO;
	}


	// ================================================================ Forum Participant List Response ===========================================//

	public void parseLoginStatusResponse(HTTPResponseDTO serverResponse,Context cobj) throws Exception {

		// Only reads the response and logs it; nothing is returned or stored.
		String getOnlineParticipantResponse = serverResponse.getServiceResponse();
		serverResponse.getServerChecksum();

		MLog.info("chatroom online list value service response for forum activity is ---------> "+getOnlineParticipantResponse);

	}

	// ================================================================ Change Login Status Response ===========================================//

	public String parseDeviceStatusResponse(HTTPResponseDTO serverResponse) throws Exception {

		// Returns the last element's "status", or "0" for []. Each element also needs "message",
		// and there is no catch.
		String loginStatusResponse = serverResponse.getServiceResponse();
		MLog.info("change password  service response for ---------> "+loginStatusResponse);
		JSONArray jsonArray = new JSONArray(loginStatusResponse);
		MLog.info("change password  size " +jsonArray.length());
		String status = "0";


		for(int i=0;i<jsonArray.length();i++){

			status=jsonArray.getJSONObject(i).getString("status");
			jsonArray.getJSONObject(i).getString("message");
			MLog.info("change password status is-------------> "+status);
		}

		return status;
	}

	// ================================================================forum chat message service ===========================================//

	public PendingForumPostListDTO parseForumChatServiceResponse(HTTPResponseDTO serverResponse) throws Exception {

		// Same rule as parseforumserviceResponse but without a catch: the status comes from the
		// last element, the post id is set only when a status is "1", and a missing key throws.
		String getForumChatStatusResponse = serverResponse.getServiceResponse();
		PendingForumPostListDTO forumPostListDTO = new PendingForumPostListDTO();
		MLog.info("add forum post service response for ---------> "+getForumChatStatusResponse);
		JSONArray jsonArray = new JSONArray(getForumChatStatusResponse);

		for(int i=0;i<jsonArray.length();i++){

			forumPostListDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			MLog.info("add forum post service status======>  "+forumPostListDTO.getStatus());

			if(forumPostListDTO.getStatus().equals("1")){

				forumPostListDTO.setReturnForumServerId(jsonArray.getJSONObject(i).getString("postid"));
			}
		}

		return forumPostListDTO;
	}

	// ================================================================  Post comment  Response ===========================================//

	public LoginDTO parsePostCommentResponse(HTTPResponseDTO serverResponse) throws Exception {

		// The last element's "status" and "submitid" win. There is no catch.
		LoginDTO loginDTO = new LoginDTO();
		String getPostCommentResponse = serverResponse.getServiceResponse();

		JSONArray jsonArray = new JSONArray(getPostCommentResponse);
		MLog.info("send course survey result array size " +jsonArray.length());

		for(int i=0;i<jsonArray.length();i++){

			loginDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			loginDTO.setId(jsonArray.getJSONObject(i).getString("submitid"));

		}

		return loginDTO;
	}

	// ================================================================  Delete comment  Response ===========================================//

	public LoginDTO parseDeleteCommentResponse(HTTPResponseDTO serverResponse) throws Exception {

		// Same keys and last-element rule as parsePostCommentResponse.
		LoginDTO loginDTO = new LoginDTO();
		String getCommentDeleteResponse = serverResponse.getServiceResponse();

		JSONArray jsonArray = new JSONArray(getCommentDeleteResponse);
		MLog.info("send course survey result array size " +jsonArray.length());

		for(int i=0;i<jsonArray.length();i++){

			loginDTO.setStatus(jsonArray.getJSONObject(i).getString("status"));
			loginDTO.setId(jsonArray.getJSONObject(i).getString("submitid"));

		}

		return loginDTO;
	}

	// ================================================================ Assignment Get Comment Response ===========================================//


	public AssignmentCommentArrayDtoSerialized[] parseAssignGetCommentResponse(HTTPResponseDTO serverResponse, Context context) throws Exception {

		// [] becomes one element with total count "0" and "datablank". Otherwise only the status
		// "success" is set on element 0, without checksums. The catch only rethrows.
		AssignmentCommentArrayDtoSerialized[] assignmentCommentArrayDtoSerialized = null;
		try{

			String getAssignCommentResponse = serverResponse.getServiceResponse();
			MLog.info("block detail service response is----. "+getAssignCommentResponse);
			String serverResponseChecksum = ApplicationUtil.getActualString(getAssignCommentResponse);
			MLog.info("block detail list values submit server data checksum is-----> "+serverResponseChecksum);
			Gson gson = new Gson();
			assignmentCommentArrayDtoSerialized = gson.fromJson(getAssignCommentResponse, AssignmentCommentArrayDtoSerialized[].class);

			if(null!=assignmentCommentArrayDtoSerialized && assignmentCommentArrayDtoSerialized.length<1){

				AssignmentCommentArrayDtoSerialized[] assignmentCommentArrayDtoSerialized2 = new AssignmentCommentArrayDtoSerialized[1];
				AssignmentCommentArrayDtoSerialized assignmentCommentArrayDtoSerialized3 = new AssignmentCommentArrayDtoSerialized();
				assignmentCommentArrayDtoSerialized3.setTotalcount("0");
				assignmentCommentArrayDtoSerialized3.setStatus("datablank");
				assignmentCommentArrayDtoSerialized2[0] = assignmentCommentArrayDtoSerialized3;

				return assignmentCommentArrayDtoSerialized2;
			}

			if(null!=assignmentCommentArrayDtoSerialized && assignmentCommentArrayDtoSerialized.length>0){

				assignmentCommentArrayDtoSerialized[0].setStatus("success");

			}
		}catch(Exception e){
			throw e;

		}

		return assignmentCommentArrayDtoSerialized;
	}




	/**
	 * Null or [] both give one entry with entity id "-1". Otherwise the body is mapped a second
	 * time with Gson, and that array is returned.
	 */
	public AssignListArrDTO[] parseAssignListServiceResponse(HTTPResponseDTO serverResponse) throws Exception {

		AssignListArrDTO[] getAssignDtls = null;
		try{
			String getStringResponse = serverResponse.getServiceResponse();

			MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+getStringResponse);

			Gson gson = new Gson();
			getAssignDtls = gson.fromJson(getStringResponse, AssignListArrDTO[].class);

			if(null==getAssignDtls || getAssignDtls.length<1){

				AssignListArrDTO[] assignListArrDTO2 = new AssignListArrDTO[1];
				AssignListArrDTO assignListArrDTO2_1 = new AssignListArrDTO();
				assignListArrDTO2_1.setEntityid("-1");

				assignListArrDTO2[0] = assignListArrDTO2_1;
				MLog.info("topic user details inside else "+assignListArrDTO2[0].getEntityid());
				return assignListArrDTO2;

			}else{

				getAssignDtls = gson.fromJson(getStringResponse, AssignListArrDTO[].class);
				MLog.info("topic user details inside if ");
				return getAssignDtls;
			}

		}catch(Exception e){

			throw e;
		}

	}

	/**
	 * The Class JSONFactory.
	 */

	
	
	/**
	 * Parses the assign detail response.
	 *
	 * @param httpResponseDTO the http response dto
	 * @return the assign module list detail dto[]
	 * @throws Exception the exception
	 */
	public AssignModuleListDetailDTO[] parseAssignDetailResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
	{
		

		// Null or [] give one element with id "-1". A non-empty array is returned without any
		// status.
		AssignModuleListDetailDTO[] assignModuleListDetail = null;


		String theServiceResponse = null;
		try{
			theServiceResponse = httpResponseDTO.getServiceResponse();
			MLog.info("Assign and Assign module detail service response is ---------> "+theServiceResponse);
			
			Gson gson=new Gson();			
			assignModuleListDetail=gson.fromJson(theServiceResponse, AssignModuleListDetailDTO[].class);
			if(assignModuleListDetail != null && assignModuleListDetail.length >=1)
			{
				assignModuleListDetail=gson.fromJson(theServiceResponse, AssignModuleListDetailDTO[].class);
				
				MLog.info("Assign and Assign module detail inside if ");
			}//end if
			else
			{
				assignModuleListDetail =  new AssignModuleListDetailDTO[1];
				AssignModuleListDetailDTO list = new AssignModuleListDetailDTO();
				list.setId("-1");
				assignModuleListDetail[0] = list;
				
				MLog.info("Assign and Assign module detail inside else "+assignModuleListDetail[0].getId());
			}
				

		}
		catch (Exception ex) 
		{
			throw ex;
		}
		
		
		return assignModuleListDetail;		
		
	}
	
	
	/**
	 * Parses the assign grade detail response.
	 *
	 * @param httpResponseDTO the http response dto
	 * @return the assignment grade detail dto[]
	 * @throws Exception the exception
	 */
	public AssignmentGradeDetailDTO[] parseAssignGradeDetailResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
	{
		


		// For a non-empty array, element 0 gets "success", both checksums and id "0". Null or []
		// give one element with id "-1" and status "datablank".
		AssignmentGradeDetailDTO[] assignModuleListDetail = null;


		String theServiceResponse = null;
		String actualString="";
		String serverChecksum="";
			theServiceResponse = httpResponseDTO.getServiceResponse();
			serverChecksum = httpResponseDTO.getServerChecksum();			
			actualString=ApplicationUtil.getActualString(theServiceResponse);
			MLog.info("Assign and Assign module grade detail service response is ---------> "+theServiceResponse);
			
			Gson gson=new Gson();			
			assignModuleListDetail=gson.fromJson(theServiceResponse, AssignmentGradeDetailDTO[].class);
			if(assignModuleListDetail != null && assignModuleListDetail.length >=1)
			{
				MLog.info("Assign and Assign module grade detail inside if ");
				
				if(assignModuleListDetail != null )
				{
					assignModuleListDetail[0].setStatus("success");	
					assignModuleListDetail[0].setServerDataLocalChecksum(actualString);
			        assignModuleListDetail[0].setServerchecksum(serverChecksum);
			        assignModuleListDetail[0].setId("0");
					
				}
				
			}//end if
			else
			{
				assignModuleListDetail =  new AssignmentGradeDetailDTO[1];
				AssignmentGradeDetailDTO list = new AssignmentGradeDetailDTO();
				list.setId("-1");
								
				list.setStatus("datablank");
				assignModuleListDetail[0] = list;
				
				MLog.info("Assign and Assign module grade detail inside else");
				
			}
				
		
		
		
		
		
		return assignModuleListDetail;		
		
	}
	

	
/**
 * For "add", keeps the last element's status and id; for "delete", only the status. Any other Type
 * returns an empty DTO without reading the body.
 */
public AssignmentComment parseCommentWebResponse(HTTPResponseDTO httpResponseDTO, String  Type)  throws JSONException
{
		
		
	AssignmentComment assignmentComment = new AssignmentComment();
		String theServiceResponse = null;
		theServiceResponse = httpResponseDTO.getServiceResponse();
		
		if(Type.equals("add"))
		{
			
			JSONArray theJSONArray = new JSONArray(theServiceResponse);
			MLog.info("update notes note add reposnse data size "+theJSONArray.length());
	
			for (int i = 0; i < theJSONArray.length(); i++)
			{
				assignmentComment.setStatus(theJSONArray.getJSONObject(i).getString("status"));
				assignmentComment.setId(theJSONArray.getJSONObject(i).getString("id"));
			}
		}
		else if(Type.equals("delete"))
		{
			JSONArray theJSONArray = new JSONArray(theServiceResponse);
			
			for (int i = 0; i < theJSONArray.length(); i++)
			{
				assignmentComment.setStatus(theJSONArray.getJSONObject(i).getString("status"));
				
			}
		}
		
			
	
		return assignmentComment;		
		
	}



	/**
	 * Parses the central user check response.
	 *
	 * @param httpResponseDTO the http response dto
	 * @return the login dto
	 * @throws Exception the exception
	 */
	public LoginDTO parseCentralUserCheckResponse(HTTPResponseDTO httpResponseDTO)
			throws Exception {
		

		// Expects an object with "url", "universityname" and "userstatus", all required, and
		// always marks the result "success" when they are present.
		LoginDTO dto=null;
		String theServiceResponse = httpResponseDTO.getServiceResponse();
				MLog.warn("central server URL check for apk authentication ---------> "+theServiceResponse);
				
				dto=new LoginDTO();
				
				
				JSONObject theJSONObject2 = new JSONObject(theServiceResponse);
				dto.setApkURL(theJSONObject2.getString("url"));
				dto.setUniversityName(theJSONObject2.getString("universityname"));
		    	dto.setUserCentralServerMatch(theJSONObject2.getString("userstatus"));
				
		    	dto.setStatus("success");

		return dto;
	}
	
	
	
	/**
	 * Returns Gson's array unchanged, which may be empty or, for an empty body, null. The length
	 * check only decides whether a log line is written.
	 */
	public AssignmentGetUserFlagDTO[] parseAssignmentUserFlagResponse(
			HTTPResponseDTO httpResponseDTO) throws Exception {
		

		AssignmentGetUserFlagDTO[] assignUserGetFlagDTO = null;

		String theServiceResponse = "";
		theServiceResponse = httpResponseDTO.getServiceResponse();
		MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+theServiceResponse);
		Gson gson=new Gson();			
		assignUserGetFlagDTO=gson.fromJson(theServiceResponse, AssignmentGetUserFlagDTO[].class);
	
	if(assignUserGetFlagDTO != null && assignUserGetFlagDTO.length >=1)
	{
		MLog.info("topic user details inside if ");
	}//end if
	
			

		return assignUserGetFlagDTO;
	}
	/**
	 * HTTP overload of parseTopicReadServiceresponse with the same rule: the last "status" or "0",
	 * and errors inside the loop are logged.
	 */
	public String parseTopicReadServiceresponse(HTTPResponseDTO httpResponseDTO) throws Exception
	{
		String theServiceResponse = "";
		theServiceResponse = httpResponseDTO.getServiceResponse();
		MLog.info("send topic read service response for ---------> "+theServiceResponse);
			
		String status = "0";
		JSONArray theJSONArray = new JSONArray(theServiceResponse);
		MLog.info("send topic read result array size "+theJSONArray.length());
		
			try
			{
				for (int i = 0; i < theJSONArray.length(); i++)
				{
					status = theJSONArray.getJSONObject(i).getString("status");
				}
			}	
			catch (Exception e) 
			{
				printLog.exception(e);
			}
		
		return status;
	}
	
/**
 * Direct Gson mapping onto WhiteboardYoutubeListDto. An empty string gives null, and malformed
 * text throws JsonSyntaxException.
 */
public WhiteboardYoutubeListDto parseYouTubeResponce(String data) throws Exception {
		
		WhiteboardYoutubeListDto wbLnListDTO = null;
         
         Gson gson = new Gson();
         
         wbLnListDTO = gson.fromJson(data, WhiteboardYoutubeListDto.class);
         
         
         return wbLnListDTO;
	 }


/**
 * Parses only non-null, non-empty text, as an object that requires "status" and "message".
 * Otherwise it returns a DTO with neither field set.
 */
public WhiteboardYoutubeListDto parseWhiteBoardResponse(String data) throws Exception {
	
	 WhiteboardYoutubeListDto wbDTO = new WhiteboardYoutubeListDto();
	if(data != null && !data.isEmpty())
	{
		MLog.info("central server data send response is ---------> "+data);
         JSONObject theJSONObject1 = new JSONObject(data);
         wbDTO.setStatus(theJSONObject1.getString("status"));
         wbDTO.setMessage(theJSONObject1.getString("message"));
       
        
	}
         return wbDTO;
}


/**
 * Same as parseWhiteBoardResponse, except that the status value is read from the "success" key.
 */
public WhiteboardYoutubeListDto parseWhiteBoardGradeResponse(String data) throws Exception {
	
	 WhiteboardYoutubeListDto wbDTO = new WhiteboardYoutubeListDto();
	if(data != null && !data.isEmpty())
	{
		MLog.info("central server data send response is ---------> "+data);
        
         JSONObject theJSONObject1 = new JSONObject(data);
         wbDTO.setStatus(theJSONObject1.getString("success"));
         wbDTO.setMessage(theJSONObject1.getString("message"));
       
        
	}
         return wbDTO;
}

	/**
	 * Parses the topic block activity response.
	 *
	 * @param httpResponseDTO the http response dto
	 * @return the block activity array dto
	 * @throws Exception the exception
	 */
	public BlockActivityArrayDtoSerialized[] parseTopicBlockActivityResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
	{

		// [] becomes one element with total count "0" and "datablank". A non-empty array gets
		// "success" on element 0 and nothing more.
		BlockActivityArrayDtoSerialized[] assignModuleListDetail = null;


		String theServiceResponse = null;
		String actualString="";
			theServiceResponse = httpResponseDTO.getServiceResponse();			
			MLog.info("block detail service response is----. "+theServiceResponse);
			actualString=ApplicationUtil.getActualString(theServiceResponse);	
			MLog.info("block detail list values submit server data checksum is-----> " +actualString );
			Gson gson=new Gson();			
			assignModuleListDetail=gson.fromJson(theServiceResponse, BlockActivityArrayDtoSerialized[].class);
			if(assignModuleListDetail != null && assignModuleListDetail.length <1)
			{
				assignModuleListDetail =  new BlockActivityArrayDtoSerialized[1];
				BlockActivityArrayDtoSerialized list = new BlockActivityArrayDtoSerialized();
								
				list.setTotalcount("0");
				list.setStatus("datablank");
				assignModuleListDetail[0] = list;
				
			}
			else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
			{
				
				assignModuleListDetail[0].setStatus("success");
				
			}
				
		
		
		
		
		return assignModuleListDetail;		
		
	}
	
/**
 * Parses the enrolled student response.
 *
 * @param httpResponseDTO the http response dto
 * @return the enrolled student dto serialized[]
 * @throws Exception the exception
 */
public EnrolledStudentDTOSerialized[] parseEnrolledStudentResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	EnrolledStudentDTOSerialized[] enrolledStudentListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("enrolled student service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("enrolled student submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		enrolledStudentListDetail=gson.fromJson(theServiceResponse, EnrolledStudentDTOSerialized[].class);
		// An empty top-level array, or an empty data list in element 0, is replaced by a single
		// placeholder with total count "0" and status "datablank".
		if(enrolledStudentListDetail != null && (enrolledStudentListDetail.length < 1 || enrolledStudentListDetail[0].getData().size() <1))
		{
			enrolledStudentListDetail =  new EnrolledStudentDTOSerialized[1];
			EnrolledStudentDTOSerialized list = new EnrolledStudentDTOSerialized();
			
			list.setTotalcount("0");
			list.setStatus("datablank");
			enrolledStudentListDetail[0] = list;
			
		}
		else if(enrolledStudentListDetail != null && enrolledStudentListDetail[0].getData().size() > 0)
		{
			
			enrolledStudentListDetail[0].setStatus("success");
			
		}
			
	
	
	
	
	return enrolledStudentListDetail;		
	
}
	

public String sendTermsConditionEmailWebServiceResponse(HTTPResponseDTO httpResponseDTO) throws Exception
{
		
	// Returns the last element's status, or "0" for []. If "message" is missing, that element's
	// status is already stored when the exception is logged.
	String theServiceResponse = "";
	theServiceResponse = httpResponseDTO.getServiceResponse();
	MLog.info("send email webservice response for ---------> "+theServiceResponse);
		
	String status = "0";
	JSONArray theJSONArray = new JSONArray(theServiceResponse);
		
		try
		{
			for (int i = 0; i < theJSONArray.length(); i++)
			{
				status = theJSONArray.getJSONObject(i).getString("status");
				// reading the message fails when the key is missing
				theJSONArray.getJSONObject(i).getString("message");
			}
		}	
		catch (Exception e) 
		{
			printLog.exception(e);
		}
	
	return status;
}



/**
 * A reply object without "url" gives "datablank". With "url", "country" is also required, and the
 * result is "success".
 */
public FAQArrDTO parseFAQDetailResponse(HTTPResponseDTO httpResponseDTO) throws Exception
{

	FAQArrDTO faqarrDto = new FAQArrDTO();

	String theServiceResponse = "";
	 String serverChecksum = "";
	 String actualString = null;

		 theServiceResponse = httpResponseDTO.getServiceResponse();
		 serverChecksum = httpResponseDTO.getServerChecksum();					
		
			System.out.println("FAQ details "
					+ " service response is---------> "
					+ theServiceResponse);

			actualString = ApplicationUtil
					.getActualString(theServiceResponse);

				JSONObject theJSONObject2 = new JSONObject(theServiceResponse);
				if(!theJSONObject2.has("url")){
					faqarrDto.setStatus("datablank");
				}
				else{    

				    faqarrDto.setCountry(theJSONObject2.getString("country"));
				    faqarrDto.setUrl(theJSONObject2.getString("url"));
				    faqarrDto.setStatus("success");
		      }
	 
	
	return faqarrDto;		
	
}

/**
 * Same decision as parseUserBroadcastMessageResponse: an object gives one "fail" element, an array
 * goes to Gson with the "datablank" rule for [], and any other value gives null.
 */
public BroadcastListArraySerializedDTO[] parseCourseTypeResponse(HTTPResponseDTO httpResponseDTO)
		throws Exception
{

	BroadcastListArraySerializedDTO[] assignModuleDTO = null;

	String theServiceResponse = "";
	 String serverChecksum = "";
	 String actualString = null;

	
		theServiceResponse = httpResponseDTO.getServiceResponse();
		serverChecksum = httpResponseDTO.getServerChecksum();
		
		MLog.info("course type response details list  response for  is ---------> "+theServiceResponse);
			
		 actualString=ApplicationUtil.getActualString(theServiceResponse);	
		 Gson gson = new Gson();
		 Object json = new JSONTokener(theServiceResponse).nextValue();
	      if (json instanceof JSONObject){
	    	  assignModuleDTO =  new BroadcastListArraySerializedDTO[1];
	    	  BroadcastListArraySerializedDTO assignModule = new BroadcastListArraySerializedDTO();
				assignModule.setStatus("fail");
				
								
				assignModuleDTO[0] = assignModule;
				
	      }
		
	      else if (json instanceof JSONArray)
	      {
	    	  assignModuleDTO=gson.fromJson(theServiceResponse, new TypeToken<BroadcastListArraySerializedDTO[]>(){}.getType());
				if(assignModuleDTO != null && assignModuleDTO.length <1)
				{
					assignModuleDTO =  new BroadcastListArraySerializedDTO[1];
					BroadcastListArraySerializedDTO assignModule = new BroadcastListArraySerializedDTO();
					assignModule.setTotalcount(0);
					assignModule.setStatus("datablank");
					
					
					assignModuleDTO[0] = assignModule;
					
				}//end if
				else	if(assignModuleDTO != null && assignModuleDTO.length > 0)
				{
					
					assignModuleDTO[0].setStatus("success");
					assignModuleDTO[0].setServerDataLocalChecksum(actualString);
			          assignModuleDTO[0].setServerChecksum(serverChecksum);
				}
	    	  
	      }
	      else{
	    	  assignModuleDTO = null;
	      }//end if
			
	
			

	return assignModuleDTO;		
	
}

/**
 * Parses the attendance list response.
 *
 * @param httpResponseDTO the http response dto
 * @return the attendance array list serialized[]
 * @throws Exception the exception
 */
public AttendanceArrayListSerialized[] parseAttendanceListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	// [] becomes one element with total count "0" and "datablank". Otherwise element 0 gets
	// "success" without checksums.
	AttendanceArrayListSerialized[] assignModuleListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("attendance detail service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("block detail list values submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		assignModuleListDetail=gson.fromJson(theServiceResponse, AttendanceArrayListSerialized[].class);
		if(assignModuleListDetail != null && assignModuleListDetail.length <1)
		{
			assignModuleListDetail =  new AttendanceArrayListSerialized[1];
			AttendanceArrayListSerialized list = new AttendanceArrayListSerialized();
							
			list.setTotalcount("0");
			list.setStatus("datablank");
			assignModuleListDetail[0] = list;
			
		}
		else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
		{
			
			assignModuleListDetail[0].setStatus("success");
			
		}
			
	
	
	
	
	return assignModuleListDetail;		
	
}


/**
 * Parses the attend teacher list response.
 *
 * @param httpResponseDTO the http response dto
 * @return the attendance teacher array list serialized[]
 * @throws Exception the exception
 */
public AttendanceTeacherArrayListSerialized[] parseAttendTeacherListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	// Teacher attendance lists use the same rule: a single "datablank" element for [], and
	// "success" on element 0 otherwise.
	AttendanceTeacherArrayListSerialized[] assignModuleListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("attendance detail service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("attendance detail  list values submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		assignModuleListDetail=gson.fromJson(theServiceResponse, AttendanceTeacherArrayListSerialized[].class);
		if(assignModuleListDetail != null && assignModuleListDetail.length <1)
		{
			assignModuleListDetail =  new AttendanceTeacherArrayListSerialized[1];
			AttendanceTeacherArrayListSerialized list = new AttendanceTeacherArrayListSerialized();
							
			list.setTotalcount("0");
			list.setStatus("datablank");
			assignModuleListDetail[0] = list;
			
		}
		else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
		{
			
			assignModuleListDetail[0].setStatus("success");
			
		}
			
	
	
	
	
	return assignModuleListDetail;		
	
}








/**
 * Parses the attendance teacher response.
 *
 * @param httpResponseDTO the http response dto
 * @return the open attendance array list serialized[]
 * @throws Exception the exception
 */
public OpenAttendanceArrayListSerialized[] parseAttendanceTeacherResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	// Open attendance lists use the same rule: a single "datablank" element with total count "0"
	// for [], and "success" on element 0 otherwise.
	OpenAttendanceArrayListSerialized[] assignModuleListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("open attendance detail service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("open attendance detail  list values submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		assignModuleListDetail=gson.fromJson(theServiceResponse, OpenAttendanceArrayListSerialized[].class);
		if(assignModuleListDetail != null && assignModuleListDetail.length <1)
		{
			assignModuleListDetail =  new OpenAttendanceArrayListSerialized[1];
			OpenAttendanceArrayListSerialized list = new OpenAttendanceArrayListSerialized();
							
			list.setTotalcount("0");
			list.setStatus("datablank");
			assignModuleListDetail[0] = list;
			
		}
		else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
		{
			
			assignModuleListDetail[0].setStatus("success");
			
		}
			
	
	
	
	
	return assignModuleListDetail;		
	
}

/**
 * Turns userData into text with toString, maps it to UniversityDetailMainDTO, marks it "success"
 * and saves its user page flags to SharedPreferences before returning it. userData must be
 * non-null, and the mapped object must contain a user DTO.
 */
public UniversityDetailMainDTO parseUserUniversityDataLabelMenu(Object userData,Context context) throws Exception
 {
	
	
	UniversityDetailMainDTO UDMdto=null;
	
	String theServiceResponse = userData.toString();
	MLog.info("label menu list  response for  is ---------> "+theServiceResponse);
	
	
	Gson gson = new Gson();
	
	UDMdto = gson.fromJson(theServiceResponse, UniversityDetailMainDTO.class);
	UDMdto.setStatus("success");	
	
	setSharedPreferenceForLoginFlow(UDMdto,context);
	return UDMdto;
 }

/**
 * Writes five integer page settings from the user DTO into the LOGIN_FLOW_DATA preferences in
 * private mode. commit writes synchronously, so the values are on disk before the parse method
 * returns.
 */
private void setSharedPreferenceForLoginFlow(UniversityDetailMainDTO UDMdto, Context context) {

	SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA,Context.MODE_PRIVATE);
	SharedPreferences.Editor ed = sharedPreferences.edit();
	ed.putInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE,UDMdto.getUserDTO().getProfile_edit_page());
	ed.putInt(ApplicationConstantBase.SPONSOR_PREF_VALUE,UDMdto.getUserDTO().getSponsor_page());
	ed.putInt(ApplicationConstantBase.WELCOME_PREF_VALUE,UDMdto.getUserDTO().getWelcome_page());
	ed.putInt(ApplicationConstantBase.SOCIAL_PREF_VALUE,UDMdto.getUserDTO().getSocial_page());
	ed.putInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE,UDMdto.getUserDTO().getTerms_condition_page());
	
	ed.commit();
	
	
}

/**
 * [] gives one "datablank" element with a received count of 0. Otherwise element 0 gets "success"
 * and the size of its list as the received count.
 */
public CommunityArrayListSerialized[] parseCommunityListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	CommunityArrayListSerialized[] assignModuleListDetail = null;
	

	String theServiceResponse = null;
	theServiceResponse = httpResponseDTO.getServiceResponse();			
	MLog.info("community detail service response is----. "+theServiceResponse);
	
	Gson gson=new Gson();			
	assignModuleListDetail=gson.fromJson(theServiceResponse, CommunityArrayListSerialized[].class);
	if(assignModuleListDetail != null && assignModuleListDetail.length <1)
	{
		// receivedCount is always 0 here, because this branch runs only for an empty array.
		int receivedCount = assignModuleListDetail.length;
		assignModuleListDetail =  new CommunityArrayListSerialized[1];
		CommunityArrayListSerialized list = new CommunityArrayListSerialized();
						
		list.setStatus("datablank");
			list.setClient_recieved(receivedCount);
		assignModuleListDetail[0] = list;
		
	}
	else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
	{
		
		assignModuleListDetail[0].setStatus("success");
		assignModuleListDetail[0].setClient_recieved(assignModuleListDetail[0].getListDto().size());
	}
		
	
	
	
	
	return assignModuleListDetail;		
	
}

/**
 * Conference lists follow the community rule: a single "datablank" element for [], and otherwise
 * "success" with the list size as the received count.
 */
public ConferenceDetailSerialized[] parseConferenceListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	ConferenceDetailSerialized[] assignModuleListDetail = null;
	

	String theServiceResponse = null;
	theServiceResponse = httpResponseDTO.getServiceResponse();			
	MLog.info("community detail service response is----. "+theServiceResponse);
	
	Gson gson=new Gson();			
	assignModuleListDetail=gson.fromJson(theServiceResponse, ConferenceDetailSerialized[].class);
	if(assignModuleListDetail != null && assignModuleListDetail.length <1)
	{
		int receivedCount = assignModuleListDetail.length;
		assignModuleListDetail =  new ConferenceDetailSerialized[1];
		ConferenceDetailSerialized list = new ConferenceDetailSerialized();
						
		list.setStatus("datablank");
			list.setClient_recieved(receivedCount);
		assignModuleListDetail[0] = list;
		
	}
	else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
	{
		assignModuleListDetail[0].setStatus("success");
		assignModuleListDetail[0].setClient_recieved(assignModuleListDetail[0].getListDto().size());
	}
		
	
	
	
	
	return assignModuleListDetail;		
	
}


/**
 * Session lists follow the same rule, and each session's dates and category are then copied into
 * the course-style fields.
 */
public SessionListDTO[] parseSessionListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	SessionListDTO[] assignModuleListDetail = null;
	

	String theServiceResponse = null;
	theServiceResponse = httpResponseDTO.getServiceResponse();			
	MLog.info("community detail service response is----. "+theServiceResponse);
	
	Gson gson=new Gson();			
	assignModuleListDetail=gson.fromJson(theServiceResponse, SessionListDTO[].class);
	if(assignModuleListDetail != null && assignModuleListDetail.length <1)
	{
		int receivedCount = assignModuleListDetail.length;
		assignModuleListDetail =  new SessionListDTO[1];
		SessionListDTO list = new SessionListDTO();
						
		list.setStatus("datablank");
			list.setClient_recieved(receivedCount);
		assignModuleListDetail[0] = list;
		
	}
	else if(assignModuleListDetail != null && assignModuleListDetail.length > 0)
	{
		
		assignModuleListDetail[0].setStatus("success");
		assignModuleListDetail[0].setClient_recieved(assignModuleListDetail[0].getListDto().size());
		// For every session in element 0's list, the course start and end dates are copied into
		// the enrolment start and end fields, and the event category is parsed as the int category
		// id. For example, "5" gives 5, while non-numeric text throws.
		for(int i = 0; i < assignModuleListDetail[0].getListDto().size();i++){
			assignModuleListDetail[0].getListDto().get(i).setUserCourseEnrolStartDate(assignModuleListDetail[0].getListDto().get(i).getCourseStartDate());
			assignModuleListDetail[0].getListDto().get(i).setUserCourseEnrolEndDate(assignModuleListDetail[0].getListDto().get(i).getEnddate());
			assignModuleListDetail[0].getListDto().get(i).setCourseCategoryId(Integer.parseInt(assignModuleListDetail[0].getListDto().get(i).getEventcategory()));
			assignModuleListDetail[0].getListDto().get(i).setCourseCategoryName(assignModuleListDetail[0].getListDto().get(i).getEventcategoryname());
		}
	}
		
	
	
	
	
	return assignModuleListDetail;		
	
}


	// Parses the live class recording list into an array of serialized records.
	// The given response is not read; fixed sample data is parsed instead.
	public LiveClassRecordingArrayListSerialized[] parseLiveClassRecordingListResponse(HTTPResponseDTO RESPONSE, Context context) throws Exception {

		try {
			MLog.info("community detail service response is----. "+
				"[\n" +
				"\t{\n" +
				"\t\t\"data\": [\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 135,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 136,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 137,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 138,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 139,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 140,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 141,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 142,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 144,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 145,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": \"39956\",\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t},\n" +
				"\t\t\t{\n" +
				"\t\t\t\t\"video_server_id\": 146,\n" +
				"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
				"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
				"\t\t\t\t\"video_size\": 39956,\n" +
				"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
				"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
				"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
				"\t\t\t\t\"training_server_id\": 123,\n" +
				"\t\t\t\t\"timestamp\": 1512568800,\n" +
				"\t\t\t\t\"visible\": 1,\n" +
				"\t\t\t\t\"video_duration\": 1512\n" +
				"\t\t\t}\n" +
				"\t\t],\n" +
				"\t\t\"totalcount\": 22\n" +
				"\t}\n" +
				"]".toString());

			Gson g = new Gson();
			LiveClassRecordingArrayListSerialized[] liveClassRecordingArrayList = g.fromJson(
					    "[\n" +
						    "\t{\n" +
						    "\t\t\"data\": [\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 135,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 136,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 137,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 138,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 139,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 140,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 141,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 142,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 144,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 145,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": \"39956\",\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": \"1512568800\",\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t},\n" +
						    "\t\t\t{\n" +
						    "\t\t\t\t\"video_server_id\": 146,\n" +
						    "\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
						    "\t\t\t\t\"video_creation_time\": 1512568800,\n" +
						    "\t\t\t\t\"video_size\": 39956,\n" +
						    "\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
						    "\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
						    "\t\t\t\t\"training_name\": \"Test your brain\",\n" +
						    "\t\t\t\t\"training_server_id\": 123,\n" +
						    "\t\t\t\t\"timestamp\": 1512568800,\n" +
						    "\t\t\t\t\"visible\": 1,\n" +
						    "\t\t\t\t\"video_duration\": 1512\n" +
						    "\t\t\t}\n" +
						    "\t\t],\n" +
						    "\t\t\"totalcount\": 22\n" +
						    "\t}\n" +
						    "]",
				    LiveClassRecordingArrayListSerialized[].class);

			// [] gives one "datablank" element with a received count of 0. A non-empty array gets
			// "success" on element 0 and the size of its list as the received count. The final
			// else returns null as Gson produced it.
			if (liveClassRecordingArrayList != null && liveClassRecordingArrayList.length < 1) {
				LiveClassRecordingArrayListSerialized[] tempPerfArrayList = new LiveClassRecordingArrayListSerialized[1];
				LiveClassRecordingArrayListSerialized tempTrainingPerformance = new LiveClassRecordingArrayListSerialized();
				tempTrainingPerformance.setStatus("datablank");
				tempTrainingPerformance.setClient_recieved(liveClassRecordingArrayList.length);
				tempPerfArrayList[0] = tempTrainingPerformance;
				return tempPerfArrayList;
			}else if(liveClassRecordingArrayList != null && liveClassRecordingArrayList.length > 0){
				liveClassRecordingArrayList[0].setStatus("success");
				liveClassRecordingArrayList[0].setClient_recieved(liveClassRecordingArrayList[0].getListDto().size());
				return liveClassRecordingArrayList;
			}else{
				return liveClassRecordingArrayList;
			}

		} catch (Exception E) {
			throw E;
		}
	}

	/**
	 * 
	 * @Type Factory to process the response
	 */
         /**
     * @description This method to parse the application  menus Json String in MenuDTO
     * @param dto
     * @param result
     * @return
     */
    public UniversityDetailMainDTO parseUserUniversityMenu(UniversityDetailMainDTO dto,
            Object result, Context context) {

        // Tries to map the response body to a MenuDTO and attach it to the given DTO's user. If
        // that throws, a bundled raw menu resource is chosen by checkApplicationDifferenceKey and
        // the package check, and parsed instead. An IOException while reading it returns null.
        InputStream in = null;
         
        // result must be an HTTPResponseDTO. The cast is outside the try, so any other type throws
        // ClassCastException to the caller.
        HTTPResponseDTO httpResponse = (HTTPResponseDTO) result;
		String jsonResponse = httpResponse.getServiceResponse();
		
		Gson gson = new Gson();

        try {
            MenuDTO menuDTO = gson.fromJson(jsonResponse, MenuDTO.class);
            dto.getUserDTO().setMenus(menuDTO);
        } catch (Exception e) {
			// Key 1 picks teacher_menu when checkApplicationPackage is true and menu_student
			// otherwise. Key 3 picks parent_menu, 4 student_menu_kid and 5 teacher_menu, and any
			// other value picks menu_student.
			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                // Applications menus fetched from json file
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    in = context.getResources().openRawResource(R.raw.teacher_menu);
                } else {
                    in = context.getResources().openRawResource(R.raw.menu_student);
                }
			} else if (ApplicationUtil.checkApplicationDifferenceKey(
					context) == 3) {
                in = context.getResources().openRawResource(R.raw.parent_menu);
			} else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                in = context.getResources().openRawResource(R.raw.student_menu_kid);
			} else if (ApplicationUtil.checkApplicationDifferenceKey(
					context) == 5) {
                in = context.getResources().openRawResource(R.raw.teacher_menu);
			} else {
                in = context.getResources().openRawResource(R.raw.menu_student);
            }

            try {
                // available() is used as the resource size, a single read fills the buffer, and
                // the bytes are then decoded as UTF-8.
                int size = in.available();
                byte[] buffer = new byte[size];

                in.read(buffer);
                in.close();

                // convert byte to string
                String jsonString = new String(buffer, "UTF-8");

                // A malformed bundled menu throws JsonSyntaxException here, outside the
                // IOException catch, so it reaches the caller.
                MenuDTO menuDTO = gson.fromJson(jsonString, MenuDTO.class);
                dto.getUserDTO().setMenus(menuDTO);
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
        }

        return dto;
    }

    /**
     * @description This method to parse the application  labels Json String in LabelDTO
     * @param dto
     * @param result
     * @return
     */

    public UniversityDetailMainDTO parseUserUniversityLabel(
			UniversityDetailMainDTO dto, Object result,
			Context context) {

        
        // Maps the body to LabelDTO, attaches it to the user DTO and passes it, with the context,
        // to ModuleLabelSingleton. There is no catch, so a Gson error propagates.
        HTTPResponseDTO httpResponse = (HTTPResponseDTO) result;
		String jsonResponse = httpResponse.getServiceResponse();
        
        Gson gson = new Gson();

        LabelDTO labelDTO = gson.fromJson(jsonResponse, LabelDTO.class);
        dto.getUserDTO().setLabelData(labelDTO);
        ModuleLabelSingleton.setModuleLabel(labelDTO, context);

        return dto;
    }
    
    /**
     * [] gives one "datablank" element with a received count of 0. Otherwise element 0 gets
     * "success" and the size of its list as the received count.
     */
    public CourseComplianceListSerialized[] parseCourseComplianceListResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
    	 CourseComplianceListSerialized[]  array=null;
        try{
            String jsonResponse = httpResponse.getServiceResponse();
            
            MLog.info("community detail service response is----. "+jsonResponse);
            Gson gson = new Gson();
            
            array = gson.fromJson(jsonResponse, CourseComplianceListSerialized[].class);
            
            if(array != null && array.length < 1){
            	 CourseComplianceListSerialized[] dummyData = new CourseComplianceListSerialized[1];
        		 CourseComplianceListSerialized dummyIfData =new CourseComplianceListSerialized();
        		 dummyIfData.setStatus("datablank");
        		 dummyIfData.setClient_recieved(array.length);
        		 dummyData[0] = dummyIfData;            	
            	return dummyData;
            
            }else if(array != null && array.length > 0){
            	array[0].setStatus("success");
            	array[0].setClient_recieved(array[0].getListDto().size());
            }
            
        }
        catch(Exception e){
            throw e;
        }
         return array;
    }
    /**
     * [] gives one default ComplianceTabDTO with no status. A non-empty array is returned as Gson
     * built it.
     */
    public ComplianceTabDTO[] parseComplianceListResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
    	ComplianceTabDTO[] array=null;
    	try{
    		String jsonResponse = httpResponse.getServiceResponse();
    		MLog.info("attendance detail service response is----. "+jsonResponse);
    		
    		String checkSum = ApplicationUtil.getActualString(jsonResponse);
    		MLog.info("block detail list values submit server data checksum is-----> "+checkSum);
    		Gson gson = new Gson();
    		
    		array = gson.fromJson(jsonResponse, ComplianceTabDTO[].class);
    		
    		if(array != null && array.length < 1){
    			ComplianceTabDTO[] dummyData = new ComplianceTabDTO[1];
    			ComplianceTabDTO dummyIfData =new ComplianceTabDTO();
        		dummyData[0] = dummyIfData;            	
            	return dummyData;
            
            }else if(array != null && array.length > 0){
            int length = array.length;
        }
    		
    	}
    	catch(Exception e){
    		throw e;
    	}
    	return array;
    }
    /**
     * Maps a single object. An empty list gives a new object with "datablank" and a received count
     * of 0; a non-empty list gets "success" and its size.
     */
    public UniversityArrayListDTO parseResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
         UniversityArrayListDTO array=null;
    	 try{
            String jsonResponse = httpResponse.getServiceResponse();
            MLog.info("community detail service response is----. "+jsonResponse);
            
            Gson gson = new Gson();
            array = gson.fromJson(jsonResponse, UniversityArrayListDTO.class);
            
            if(array != null && array.getListDto().size() < 1){
            	UniversityArrayListDTO dummyData = new UniversityArrayListDTO();
        		 UniversityArrayListDTO dummyIfData =new UniversityArrayListDTO();
        		 dummyIfData.setStatus("datablank");
        		 dummyIfData.setClient_recieved(array.getListDto().size());
        		 dummyData = dummyIfData;       
        		 return dummyData;
            	
            
            }else if(array != null && array.getListDto().size() > 0){
            	array.setStatus("success");
            	array.setClient_recieved(array.getListDto().size());
            }
    	 }
    	 catch(Exception e){
    		 throw e;
    	 }
         return array;
    }
    
    /**
     * Counts the elements with org.json first. Non-empty arrays go through Gson, and [] gives one
     * default element.
     */
    public ComplianceTabDTOSerialized[] parseComplianceTabResponse(HTTPResponseDTO httpResponse) throws Exception{
       
    	ComplianceTabDTOSerialized[] complianceGraphDTO = null;
        try {
                String topicdetailJSON = httpResponse.getServiceResponse();
            
                MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+topicdetailJSON);
            
                Gson gson = new Gson();
                
                JSONArray jsonArray = new JSONArray(topicdetailJSON);
                if (jsonArray.length()>=1) {
                    complianceGraphDTO = gson.fromJson(topicdetailJSON, ComplianceTabDTOSerialized[].class);
                    MLog.info("topic user details inside if ");
                }else{
                    complianceGraphDTO = new ComplianceTabDTOSerialized[1];
                    complianceGraphDTO[0]= new ComplianceTabDTOSerialized();
                }
        }
        catch (Exception ex) {
        throw ex;
        }
        
            return complianceGraphDTO;
    }
    
    /**
     * Direct Gson mapping. A failure is logged with its message and rethrown.
     */
    public ComplainceGraphSerializedDTO parseGraphListResponse(HTTPResponseDTO httpResponse) throws Exception{
    	ComplainceGraphSerializedDTO ComplainceGraphSerializedDTO = null;
        try {
                String topicdetailJSON = httpResponse.getServiceResponse();
                
                Gson gson = new Gson();
                ComplainceGraphSerializedDTO = gson.fromJson(topicdetailJSON, ComplainceGraphSerializedDTO.class);
                MLog.info("topic user details inside if ");
                
        }
        catch (Exception ex) {
        	MLog.info("parse complaince error "+ex);
        	throw ex;
        }
            return ComplainceGraphSerializedDTO;
    }
    
    /**
     * For non-empty text, reads the graph id, two integer counts, the red and green arrays and the
     * whole object. The fetch count is the sum of both array lengths, so 3 red rows and 2 green
     * rows give 5. Null or empty text returns null.
     */
    public ComplianceGraphTableDTO parseComplianceTableDataResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
         ComplianceGraphTableDTO compGraphDTO = null;
    	 try{
            String jsonResponse = httpResponse.getServiceResponse();
            MLog.info("graph data response. "+jsonResponse);
            
            if(jsonResponse != null && !jsonResponse.isEmpty()){
            	compGraphDTO = new ComplianceGraphTableDTO();
            	JSONObject json = new JSONObject(jsonResponse);
            	compGraphDTO.setGraphId(json.getString("graphId"));
            	compGraphDTO.setTotalcount(json.getInt("totalcount"));
            	compGraphDTO.setMaxModifiedTime(json.getInt("maxModifiedTime"));
            	
            	JSONArray listRed = json.getJSONArray("tableRedValue");
            	compGraphDTO.setListRedDto(listRed);
            	
            	JSONArray listGreen = json.getJSONArray("tableGreenValue");
            	compGraphDTO.setListGreenDto(listGreen);
            	
            	compGraphDTO.setAllValue(json);
            	
            	int fetchCount = compGraphDTO.getListRedDto().length()+compGraphDTO.getListGreenDto().length();
            	compGraphDTO.setFetchDataCount(fetchCount);
            }
    	 }
    	 catch(Exception e){
    		 throw e;
    	 }
         return compGraphDTO;
    }
    
    /**
     * An object whose total record is below 1 is replaced by a new one with total record 0 and
     * status 0. An empty body gives null.
     */
    public AwardListArrayDTOSerialized parseAwardListResponse(HTTPResponseDTO httpResponse, Context context) throws Exception{
    	AwardListArrayDTOSerialized array=null;
   	 try{
           String jsonResponse = httpResponse.getServiceResponse();
           MLog.info("award detail service response is----. "+jsonResponse);
           
           Gson gson = new Gson();
           array = gson.fromJson(jsonResponse,AwardListArrayDTOSerialized.class);
           
           if(array != null && array.getTotalrecord() < 1){
           	array = new AwardListArrayDTOSerialized();
       		 array.setTotalrecord(0);
       		array.setStatus(0);
           }
    	 }
    	 catch(Exception e){
    		 throw e;
    	 }
        return array;
   }
    /**
     * The status is read as an int, and the id is stored only when the status is 1. Any error
     * inside the loop sets the status to 0. Invalid JSON throws before the try.
     */
    public MessageListDTO parseMessageServiceResponse(String messageResponse) throws Exception{
    	MessageListDTO messageListDTO = new MessageListDTO();
    	MLog.info("add message post service response for ---------> "+ messageResponse);
        JSONArray messageJsonArray = new JSONArray(messageResponse);
    	try{	
        	
            for (int i=0;i<messageJsonArray.length();i++) {
                
                 messageListDTO.setStatus(messageJsonArray.getJSONObject(i).getInt("status"));
                 MLog.info("add message post service status======>  "+ messageListDTO.getStatus());
                if(messageListDTO.getStatus() == 1){
                	messageListDTO.setIdResponse(messageJsonArray.getJSONObject(i).getInt("id"));
                }
	         } 
           }
        catch(Exception ex){
        	MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
  		  printLog.exception(ex);
  		  messageListDTO.setStatus(0);
        }
    	return messageListDTO;
    }
    
    /**
     * @description This method is used to parse sign up response
     * @param responseDTO
     * @return SignUpDTO
     * @throws Exception
     */
    public SignUpDTO parseSignUpInfoResponse(HTTPResponseDTO responseDTO) throws Exception {
        return null;
    
    }
}
