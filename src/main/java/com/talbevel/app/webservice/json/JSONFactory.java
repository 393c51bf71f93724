package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.CourseListDetatil;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.MemberAssociatedDTO;
import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.bean.TopicListDTODetail;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.WebServiceImpl;
import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsers that turn server responses for login, site info, courses,
 * activities, topics and surveys into DTO objects.
 */
public class JSONFactory {

	
	String className;
	static JSONFactory instance;
	private static TalbevelPrintLog printLog;
	private Logger MLog;
	public JSONFactory()
	{
		TalbevelLogger pLog  = new TalbevelLogger();

		// The log file path is built as internal storage, then FOLDER_NAME, then LOG_FILE_NAME,
		// joined with File.separator.
		String path = ApplicationUtil.getInternalStoragePath()+File.separator;
		path+= ApplicationConstant.FOLDER_NAME + File.separator;
		path+= ApplicationConstant.LOG_FILE_NAME;
		pLog.setFileName(path);

		pLog.getMaxFileSize();
		pLog.configure();
		// Entries from this class are logged under the ApplicationUtil category.
		MLog =Logger.getLogger(ApplicationUtil.class);

	}

	public static JSONFactory getInstance()
	{
		// printLog is replaced on every call, before the null check. The instance itself is
		// created only on the first call.
		printLog = new TalbevelPrintLog().getPrintLogInstance();
		if(instance==null)
		{
			instance = new JSONFactory();
		}

		return instance;

	}

	/**
	 * Parses the plain login response. Token, username and device id go into the DTO, with
	 * "success" or "fail" and the server error text.
	 */
	public LoginDTO parseLoginResponse(String value)throws Exception  
	{
		// the response carries the session token, so its body is not logged
		MLog.warn("service response received");
		String jsonStr = value.trim();
		JSONObject jsonobj = new JSONObject(jsonStr);
		LoginDTO loginDto = new LoginDTO();

		String token = null;

		// get token

		try
		{
			// A missing token is stored as an empty string rather than failing the parse.
			if(jsonobj.has("token"))
			{
				token = jsonobj.getString("token");
			}
			else
				token = "";

			MLog.warn("token parsed");
			loginDto.setToken(token);

			// Status is set only when "userstatus" or "error" is present. If neither is present,
			// the DTO keeps whatever status it was created with.
			if(jsonobj.has("userstatus"))
			{
				try
				{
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
					// Reached when reading "userstatus" or "username" fails. The fields are read
					// again and status is still "success"; a second failure goes to the outer
					// catch.
					loginDto.setUname(jsonobj.getString("username"));
					loginDto.setToken(jsonobj.getString("token"));
					loginDto.setStatus("success");
				}

				// "newImei" is only read when BUILD_CONFIG is 1 or EMAIL_LOGIN is 0. A blank value
				// leaves the device id unset.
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
				MLog.error(WebServiceImpl.webServiceLogUrl);
				loginDto.setStatus("fail");
				loginDto.setServiceResponseMsg(jsonobj.getString("error"));
			}

		}
		catch(Exception exp)
		{
			MLog.error(WebServiceImpl.webServiceLogUrl);
			printLog.exception(exp);
			loginDto.setStatus("fail");
			loginDto.setServiceResponseMsg(jsonobj.getString("error"));
		}

		return loginDto;
	}
	
	/**
	 * Parses the course login response. On failure it raises the password-changed, deleted or
	 * suspended flag that matches the server error.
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
			// This path is strict: "token", "userstatus" and "username" must all be present. A
			// missing one sends control to the error handling below.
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
			
			loginDto.setStatus("success");
		}

		catch(Exception exp)
		{

			MLog.info("catch exception in token--- not found");

			try 
			{
				
				// The error texts are matched ignoring case. Each one sets a process-wide flag to
				// true, and nothing here resets it. Every error text, matched or not, still ends
				// with status "fail".
				if(jsonobj.getString("error").equalsIgnoreCase("Please try again with valid login credentials"))
				{
					MLog.info("password changed flag on reset to login");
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
					MLog.info("passsword changed flag is not on continue service");
				}
				
				loginDto.setStatus("fail");
			} 
			
			catch (Exception e) 
			{
				// When the response has no "error" field either, the original token failure is
				// rethrown, not the failed error lookup.
				throw exp;
			}

		}

		return loginDto;
	}

	/**
	 * Parses site info into the user profile, device ids, security settings, app version, enrolled
	 * courses and role.
	 */
	public LoginDTO parseSiteInfoResponse(String value)throws Exception 
	{
		// the response carries the security password, so its body is not logged
		MLog.info("service response for user received");
		MLog.info("in side token parser");

		JSONObject jsonobj = new JSONObject(value);
		LoginDTO loginDto = new LoginDTO();

		String userid=null;
		String fname = null;
		String lname = null;
		String userImageUrl = null;
		String userName = null;

		// Every key read with getString is required; a missing one throws JSONException and no DTO
		// is returned.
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
		
		if(ApplicationConstant.BUILD_CONFIG==1)
		{
			// An empty "wallet" gives a balance of 0; any other value must parse as a long. The
			// key itself must exist, or getString throws.
			long currentBalance = (jsonobj.getString("wallet")!=null && !jsonobj.getString("wallet").equalsIgnoreCase(""))?Long.parseLong(jsonobj.getString("wallet")):0;
			loginDto.setCurrentBalance(currentBalance);
			
			// A missing currency defaults to a single space, not an empty string.
			String currency =jsonobj.has("currency") ? jsonobj.getString("currency"):" ";
			loginDto.setCurrency(currency);
		}
		
		MLog.info("user email "+jsonobj.getString("email")+" imei"+"------> "+loginDto.getDeviceId());

		loginDto.setStatus("success");
		loginDto.setAnalytic(jsonobj.getString("analyticData"));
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
	 * Course variant of the site info parser. It reads the same fields plus version name,
	 * enrollment number, live class config, organization data, attendance time, groups and, in
	 * some builds, associated members.
	 */
	public LoginDTO parseCourseSiteInfoResponse(HTTPResponseDTO httpResponseDto)throws Exception 
	{
		String value=httpResponseDto.getServiceResponse();
		// the response carries the security password and member tokens, so its body is not logged
		MLog.info("site info service response for user received");

		JSONObject jsonobj = new JSONObject(value);
		LoginDTO loginDto = new LoginDTO();

		String userid=null;
		String fname = null;
		String lname = null;
		String userImageUrl = null;
		String userName = null;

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
		loginDto.setAvailable_build_name(jsonobj.getString("versionname"));
		loginDto.setEnrollmentNumber(jsonobj.getString("enrollmentnumber"));
		
		/* to get live class config */
		String liveClassConfig = jsonobj.getString("live_classes_config");
		// A JSON null comes back from getString as the text "null", which is what is tested here.
		// Any other value must parse as an int or getInt throws, and then no DTO is returned.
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
		loginDto.setStudentAttendanceTime(markingTime);	
		
		//assign course to multiple group
		String groupIds = jsonobj.has("groups")?jsonobj.getString("groups"):"0";	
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
				loginDto.setOrganizationRole(jsonobj.getString("esprole"));
				// Once "esprole" is set, "organization_id" must also be present here. The has()
				// default above does not apply to this read.
				ApplicationUtil.matchCourseCreator(jsonobj.getString("esprole"), jsonobj.getString("organization_id"));
			}
			else
			{
				loginDto.setOrganizationRole("");
			}
		}
		
		//to get associated user list
		
		if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())==3)
		{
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
			
			loginDto.setMemberList(memberList);
		}

		

		MLog.info("got analytic response ======>"+jsonobj.getString("analyticData")+" apk available version is"+"=====> "+loginDto.getApkAvailableVersion());

		return loginDto;

	}

	
	/**
	 * Maps the course list response onto its DTO with Gson and attaches both checksums.
	 */
	public CourseListDTOSerialized parseCourseListResponse(HTTPResponseDTO httpResponseDto)throws Exception 
	{
		try
		{        

			String value=httpResponseDto.getServiceResponse();
			String serverChecksum=httpResponseDto.getServerChecksum();
			System.out.println("course list values get course user course detail list for course  service response is---------> "+value);
			// The locally derived checksum is taken from the raw response text before parsing. It
			// is stored next to the checksum the server sent.
			String newCheckSum = ApplicationUtil.getActualString(value);




			// Gson fills the DTO by field name; fields missing from the JSON stay at their
			// defaults.
			CourseListDetatil course_list_data =   new Gson().fromJson(value, CourseListDetatil.class);

			// If the payload has no "data" object, nothing is set and null is returned.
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
	 * Parses a single forum activity from the first element of the response array.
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

			jsonArray = new JSONArray(value);
			// Only the first element of the response array is read; an empty array makes
			// getJSONObject throw.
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
			
			commonDto.setAssignImgSize(dataObject.has("sizesstring") ? dataObject.getString("sizesstring"):"");

			MLog.info("module asresubmit flag for serverId-->"+dataObject.getString("serverid")+"--Resubmit Flag-- "+dataObject.getString("resubmit"));
			commonDto.setReSubmitFlag(dataObject.getString("resubmit"));

			// Server id "28" only changes the log message; parsing is the same.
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
	 * Parses a single assignment-style activity from the first element of the response array.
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
		// Unlike the forum parser, this one also requires "descriptionImageString" and
		// "preventlate".
		commonDto.setImageString(dataObject.getString("descriptionImageString"));
		// "preventlate" must be an integer string; parseInt throws otherwise.
		commonDto.setPreventLate(Integer.parseInt(dataObject.getString("preventlate")));
	
		commonDto.setAssignImgSize(dataObject.has("sizesstring") ? dataObject.getString("sizesstring"):"");

		MLog.info("module asresubmit flag for serverId-->"+dataObject.getString("serverid")+"--Resubmit Flag-- "+dataObject.getString("resubmit"));
		commonDto.setReSubmitFlag(dataObject.getString("resubmit"));
		MLog.info("module resubmit flag for serverId-->"+dataObject.getString("serverid")+"Resubmit-- "+dataObject.getString("resubmit"));

		commonDto.setStatus("success");

		return 	commonDto;
	}
	

	
	/**
	 * Reads the topic's file url and size from the service response, downloads the file and parses
	 * that content into the topic DTO.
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
			dataObject = obj.getJSONObject("data");
			String topicURL = dataObject.getString("topicurl");
			String checkSumStr  = dataObject.getString("checksum");
			String fileSizeStr  = dataObject.getString("filesize");

			boolean isFileDownLoaded = false;
			// The file is downloaded only when "topicurl" is non-blank and "filesize" is neither
			// "0" nor empty. The size must fit in an int, or parseInt throws.
			if(topicURL!= null && !topicURL.trim().equals("") && fileSizeStr!= null && !fileSizeStr.equals("0") && !fileSizeStr.equals(""))
			{
				int fileSize= Integer.parseInt(fileSizeStr);   				
				// The access token is appended to the topic URL as a final path segment, joined
				// with File.separator.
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
			if(isFileDownLoaded)
			{
				// The returned topic data comes from the downloaded file's content. The checksums
				// below come from the service response itself.
				topicListDetailDto = new Gson().fromJson(response, TopicListDTODetail.class);

				if(topicListDetailDto!= null)
				{
					topicListDetailDto.getData().setServerDataLocalChecksum(newCheckSum);
					topicListDetailDto.getData().setServerChecksum(serverChecksum);
					topicListDetailDto.getData().setStatus("success");
				}
			}			
			return topicListDetailDto.getData();
		}
		catch(Exception exp)
		{
			throw exp;
		}

	}
	

	
	/**
	 * Parses a questionnaire's details and turns its response type code into display text.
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
		
		surveyListDtoObj.setSurveySizeArray(dataObject.has("sizesstring") ? dataObject.getString("sizesstring"):"");
	
		String responseType=dataObject.getString("responsetype");

		// Response type codes 0 to 4 map to unlimited, once, daily, weekly and monthly. Any other
		// code falls back to "once". The localized display text is stored, not the code.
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

}
