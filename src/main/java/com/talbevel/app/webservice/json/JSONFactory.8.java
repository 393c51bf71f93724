package com.talbevel.app.webservice.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentGetUserFlagDTO;
import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.CommunityArrayListSerialized;
import com.talbevel.app.bean.ConferenceDetailSerialized;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.EnrolledStudentDTOSerialized;
import com.talbevel.app.bean.FAQArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.OpenAttendanceArrayListSerialized;
import com.talbevel.app.bean.SessionListDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.bean.WhiteboardYoutubeListDto;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Class JSONFactory.
 */
public class JSONFactory {

	

	private Logger MLog;	
	
	/** The print log. */
	private static TalbevelPrintLog printLog;

	
	
	/**
	 * Parses the assign detail response.
	 *
	 * @param httpResponseDTO the http response dto
	 * @return the assign module list detail dto[]
	 * @throws Exception the exception
	 */
	public AssignModuleListDetailDTO[] parseAssignDetailResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
	{
		

		AssignModuleListDetailDTO[] assignModuleListDetail = null;


		String theServiceResponse = null;
		try{
			theServiceResponse = httpResponseDTO.getServiceResponse();
			MLog.info("Assign and Assign module detail service response is ---------> "+theServiceResponse);
			
			Gson gson=new Gson();			
			// Gson yields null for an empty response and an empty array for "[]". Both cases fall
			// through to the placeholder below, so the caller always receives at least one
			// element.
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
				// The id "-1" distinguishes this placeholder from parsed entries.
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
		


		AssignmentGradeDetailDTO[] assignModuleListDetail = null;


		String theServiceResponse = null;
		String actualString="";
		String serverChecksum="";
			theServiceResponse = httpResponseDTO.getServiceResponse();
			serverChecksum = httpResponseDTO.getServerChecksum();			
			actualString=ApplicationUtil.getActualString(theServiceResponse);
			MLog.info("Assign and Assign module grade detail service response is ---------> "+theServiceResponse);
			
			Gson gson=new Gson();			
			// Gson yields null for an empty response and an empty array for "[]". Both go to the
			// "datablank" placeholder below.
			assignModuleListDetail=gson.fromJson(theServiceResponse, AssignmentGradeDetailDTO[].class);
			if(assignModuleListDetail != null && assignModuleListDetail.length >=1)
			{
				MLog.info("Assign and Assign module grade detail inside if ");
				
				if(assignModuleListDetail != null )
				{
					// Only element 0 carries the status, the local checksum derived from the raw
					// response, the server checksum and id "0". Later elements keep what the
					// server sent.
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
								
				// The placeholder uses id "-1" and status "datablank", with no checksums set.
				list.setStatus("datablank");
				assignModuleListDetail[0] = list;
				
				MLog.info("Assign and Assign module grade detail inside else");
				
			}
				
		
		
		
		
		
		return assignModuleListDetail;		
		
	}
	

	
public AssignmentComment parseCommentWebResponse(HTTPResponseDTO httpResponseDTO, String  Type)  throws JSONException
{
		
		
	AssignmentComment assignmentComment = new AssignmentComment();
		String theServiceResponse = null;
		theServiceResponse = httpResponseDTO.getServiceResponse();
		
		// Only "add" and "delete" are handled. Any other value returns an empty comment, and a
		// null value throws NullPointerException.
		if(Type.equals("add"))
		{
			
			JSONArray theJSONArray = new JSONArray(theServiceResponse);
			MLog.info("update notes note add reposnse data size "+theJSONArray.length());
	
			// When several elements arrive, the last one's status and id win.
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
		

		LoginDTO dto=null;
		String theServiceResponse = httpResponseDTO.getServiceResponse();
				MLog.warn("central server URL check for apk authentication ---------> "+theServiceResponse);
				
				dto=new LoginDTO();
				
				
				// The reply must be a JSON object with "url", "universityname" and "userstatus". A
				// missing key throws JSONException before the status is set to "success".
				JSONObject theJSONObject2 = new JSONObject(theServiceResponse);
				dto.setApkURL(theJSONObject2.getString("url"));
				dto.setUniversityName(theJSONObject2.getString("universityname"));
		    	dto.setUserCentralServerMatch(theJSONObject2.getString("userstatus"));
				
		    	dto.setStatus("success");

		return dto;
	}
	
	
	
	public AssignmentGetUserFlagDTO[] parseAssignmentUserFlagResponse(
			HTTPResponseDTO httpResponseDTO) throws Exception {
		

		AssignmentGetUserFlagDTO[] assignUserGetFlagDTO = null;

		String theServiceResponse = "";
		theServiceResponse = httpResponseDTO.getServiceResponse();
		MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+theServiceResponse);
		Gson gson=new Gson();			
		// Unlike the other list parsers, no placeholder is substituted here. The result is null
		// for an empty response and may also be an empty array.
		assignUserGetFlagDTO=gson.fromJson(theServiceResponse, AssignmentGetUserFlagDTO[].class);
	
	if(assignUserGetFlagDTO != null && assignUserGetFlagDTO.length >=1)
	{
		MLog.info("topic user details inside if ");
	}//end if
	
			

		return assignUserGetFlagDTO;
	}
	public String parseTopicReadServiceresponse(HTTPResponseDTO httpResponseDTO) throws Exception
	{
		String theServiceResponse = "";
		theServiceResponse = httpResponseDTO.getServiceResponse();
		MLog.info("send topic read service response for ---------> "+theServiceResponse);
			
		String status = "0";
		// The array is built outside the try block, so malformed JSON propagates as JSONException.
		// Errors reading individual elements are only logged, and the status read so far is
		// returned, or "0" if none was read.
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
	
public WhiteboardYoutubeListDto parseYouTubeResponce(String data) throws Exception {
		
		WhiteboardYoutubeListDto wbLnListDTO = null;
         
         Gson gson = new Gson();
         
         // Returns null when data is null or empty, since Gson yields null for those inputs.
         wbLnListDTO = gson.fromJson(data, WhiteboardYoutubeListDto.class);
         
         
         return wbLnListDTO;
	 }


public WhiteboardYoutubeListDto parseWhiteBoardResponse(String data) throws Exception {
	
	 WhiteboardYoutubeListDto wbDTO = new WhiteboardYoutubeListDto();
	// Null or empty input returns a DTO with no status or message set. Otherwise both "status" and
	// "message" are required.
	if(data != null && !data.isEmpty())
	{
		MLog.info("central server data send response is ---------> "+data);
         JSONObject theJSONObject1 = new JSONObject(data);
         wbDTO.setStatus(theJSONObject1.getString("status"));
         wbDTO.setMessage(theJSONObject1.getString("message"));
       
        
	}
         return wbDTO;
}


public WhiteboardYoutubeListDto parseWhiteBoardGradeResponse(String data) throws Exception {
	
	 WhiteboardYoutubeListDto wbDTO = new WhiteboardYoutubeListDto();
	if(data != null && !data.isEmpty())
	{
		MLog.info("central server data send response is ---------> "+data);
        
         JSONObject theJSONObject1 = new JSONObject(data);
         // The grade reply carries its status under the key "success", not "status". Both
         // "success" and "message" must be present or JSONException is thrown.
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

		BlockActivityArrayDtoSerialized[] assignModuleListDetail = null;


		String theServiceResponse = null;
		String actualString="";
			theServiceResponse = httpResponseDTO.getServiceResponse();			
			MLog.info("block detail service response is----. "+theServiceResponse);
			actualString=ApplicationUtil.getActualString(theServiceResponse);	
			MLog.info("block detail list values submit server data checksum is-----> " +actualString );
			Gson gson=new Gson();			
			assignModuleListDetail=gson.fromJson(theServiceResponse, BlockActivityArrayDtoSerialized[].class);
			// Null from Gson, which an empty response produces, passes through unchanged. An empty
			// array becomes a single placeholder with total count "0" and status "datablank". Only
			// element 0 is marked "success".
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
		// The blank check reads the data list of element 0, so the top-level array must hold at
		// least one element. An empty data list is replaced by a single placeholder with total
		// count "0" and status "datablank".
		if(enrolledStudentListDetail != null && enrolledStudentListDetail[0].getData().size() <1)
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
		
	String theServiceResponse = "";
	theServiceResponse = httpResponseDTO.getServiceResponse();
	MLog.info("send email webservice response for ---------> "+theServiceResponse);
		
	String status = "0";
	JSONArray theJSONArray = new JSONArray(theServiceResponse);
		
		try
		{
			for (int i = 0; i < theJSONArray.length(); i++)
			{
				// The status is assigned before the message is read, so when an element lacks
				// "message" the loop stops but that element's status is still returned.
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
				// The presence of "url" decides the outcome. When it is present, "country" must
				// also be present or JSONException is thrown.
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
		 // The first JSON token decides the shape. An object is treated as a failure reply, an
		 // array is parsed as data, and any other value yields null. An empty response throws
		 // JSONException here.
		 Object json = new JSONTokener(theServiceResponse).nextValue();
	      if (json instanceof JSONObject){
	    	  // A JSON object reply becomes a single element with status "fail"; its fields are
	    	  // not read.
	    	  assignModuleDTO =  new BroadcastListArraySerializedDTO[1];
	    	  BroadcastListArraySerializedDTO assignModule = new BroadcastListArraySerializedDTO();
				assignModule.setStatus("fail");
				
								
				assignModuleDTO[0] = assignModule;
				
	      }
		
	      else if (json instanceof JSONArray)
	      {
	    	  assignModuleDTO=gson.fromJson(theServiceResponse, new TypeToken<BroadcastListArraySerializedDTO[]>(){}.getType());
				// An empty array becomes a single placeholder with total count 0 and status
				// "datablank".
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
					
					// Status and both checksums are stored on element 0 only.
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

	AttendanceArrayListSerialized[] assignModuleListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("attendance detail service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("block detail list values submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		assignModuleListDetail=gson.fromJson(theServiceResponse, AttendanceArrayListSerialized[].class);
		// Null from Gson passes through unchanged. An empty array becomes a "datablank"
		// placeholder with total count "0". Otherwise only element 0 is marked "success".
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

	AttendanceTeacherArrayListSerialized[] assignModuleListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("attendance detail service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("attendance detail  list values submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		assignModuleListDetail=gson.fromJson(theServiceResponse, AttendanceTeacherArrayListSerialized[].class);
		// Null from Gson passes through unchanged. An empty array becomes a "datablank"
		// placeholder with total count "0". Otherwise only element 0 is marked "success".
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

	OpenAttendanceArrayListSerialized[] assignModuleListDetail = null;


	String theServiceResponse = null;
	String actualString="";
		theServiceResponse = httpResponseDTO.getServiceResponse();			
		MLog.info("open attendance detail service response is----. "+theServiceResponse);
		actualString=ApplicationUtil.getActualString(theServiceResponse);	
		MLog.info("open attendance detail  list values submit server data checksum is-----> " +actualString );
		Gson gson=new Gson();			
		assignModuleListDetail=gson.fromJson(theServiceResponse, OpenAttendanceArrayListSerialized[].class);
		// Null from Gson passes through unchanged. An empty array becomes a "datablank"
		// placeholder with total count "0". Otherwise only element 0 is marked "success".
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

public UniversityDetailMainDTO parseUserUniversityDataLabelMenu(Object userData,Context v) throws Exception
 {
	
	
	UniversityDetailMainDTO UDMdto=null;
	
	String theServiceResponse = userData.toString();
	MLog.info("label menu list  response for  is ---------> "+theServiceResponse);
	
	
	Gson gson = new Gson();
	
	UDMdto = gson.fromJson(theServiceResponse, UniversityDetailMainDTO.class);
	// An empty response string makes Gson return null, and this line then throws
	// NullPointerException.
	UDMdto.setStatus("success");	
	
	// Parsing also persists the login-flow page flags, so this call changes stored preferences
	// before it returns.
	setSharedPreferenceForLoginFlow(UDMdto,v);
	return UDMdto;
 }

private void setSharedPreferenceForLoginFlow(UniversityDetailMainDTO UDMdto, Context v) {

	SharedPreferences sharedPreferences = v.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA,Context.MODE_PRIVATE);
	SharedPreferences.Editor ed = sharedPreferences.edit();
	// The user DTO inside the parsed result must be non-null, or the first write throws
	// NullPointerException and nothing is stored.
	ed.putInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE,UDMdto.getUserDTO().getProfile_edit_page());
	ed.putInt(ApplicationConstantBase.SPONSOR_PREF_VALUE,UDMdto.getUserDTO().getSponsor_page());
	ed.putInt(ApplicationConstantBase.WELCOME_PREF_VALUE,UDMdto.getUserDTO().getWelcome_page());
	ed.putInt(ApplicationConstantBase.SOCIAL_PREF_VALUE,UDMdto.getUserDTO().getSocial_page());
	ed.putInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE,UDMdto.getUserDTO().getTerms_condition_page());
	
	// commit() writes synchronously, so the five flags are stored before the caller continues.
	ed.commit();
	
	
}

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
		// The array is empty in this branch, so the received count is always 0.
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
		// The received count is the size of element 0's list. An array whose first element holds 5
		// entries reports 5, and entries in later elements are not counted.
		assignModuleListDetail[0].setClient_recieved(assignModuleListDetail[0].getListDto().size());
	}
		
	
	
	
	
	return assignModuleListDetail;		
	
}

public ConferenceDetailSerialized[] parseConferenceListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	ConferenceDetailSerialized[] assignModuleListDetail = null;
	

	String theServiceResponse = null;
	theServiceResponse = httpResponseDTO.getServiceResponse();			
	MLog.info("community detail service response is----. "+theServiceResponse);
	
	Gson gson=new Gson();			
	assignModuleListDetail=gson.fromJson(theServiceResponse, ConferenceDetailSerialized[].class);
	// Same handling as the community list: an empty array yields a "datablank" placeholder with
	// received count 0, otherwise element 0 reports the size of its own list.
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


public SessionListDTO[] parseSessionListResponse(HTTPResponseDTO httpResponseDTO,Context v) throws Exception
{

	SessionListDTO[] assignModuleListDetail = null;
	

	String theServiceResponse = null;
	theServiceResponse = httpResponseDTO.getServiceResponse();			
	MLog.info("community detail service response is----. "+theServiceResponse);
	
	Gson gson=new Gson();			
	assignModuleListDetail=gson.fromJson(theServiceResponse, SessionListDTO[].class);
	// Same handling as the community list: an empty array yields a "datablank" placeholder with
	// received count 0, otherwise element 0 reports the size of its own list.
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
		// Each session in element 0 copies its course start date, end date, event category and
		// category name into the enrolment and course-category fields. Lists in later elements are
		// not processed.
		for(int i = 0; i < assignModuleListDetail[0].getListDto().size();i++){
			assignModuleListDetail[0].getListDto().get(i).setUserCourseEnrolStartDate(assignModuleListDetail[0].getListDto().get(i).getCourseStartDate());
			assignModuleListDetail[0].getListDto().get(i).setUserCourseEnrolEndDate(assignModuleListDetail[0].getListDto().get(i).getEnddate());
			// The event category must be an integer string: "12" becomes category id 12. Any other
			// text throws NumberFormatException, and the whole response fails to parse.
			assignModuleListDetail[0].getListDto().get(i).setCourseCategoryId(Integer.parseInt(assignModuleListDetail[0].getListDto().get(i).getEventcategory()));
			assignModuleListDetail[0].getListDto().get(i).setCourseCategoryName(assignModuleListDetail[0].getListDto().get(i).getEventcategoryname());
		}
	}
		
	
	
	
	
	return assignModuleListDetail;		
	
}


	


}
