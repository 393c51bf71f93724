package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.ActivitiesUserSubmitDTO;
import com.talbevel.app.bean.CourseListArrayDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;
import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizReviewListArrayDTOSerialized;
import com.talbevel.app.bean.SurveyResponseArrayDTO;
import com.talbevel.app.bean.SurveyResponseDTO;
import com.talbevel.app.bean.TopicListArrayDTO;
import com.talbevel.app.bean.TopicListDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.BGConnectorImpl;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns HTTPResponseDTO bodies into app DTOs. Most parsers expect a top-level JSON array, and a
 * malformed body throws out of the method unless that method catches it.
 */
public class JSONFactory {
	private static TalbevelPrintLog printLog;
	private Logger MLog;


	/**
	 * Builds the question list of one survey and attaches both the server checksum and a locally
	 * derived checksum string.
	 */
	public SurveyResponseArrayDTO parseSurveyResponse(HTTPResponseDTO httpResponseDTO, Context context,String categoryId)throws Exception
	{//Start of parseSurveyResponse
		SurveyResponseArrayDTO surveyResponseArrayDTO=new SurveyResponseArrayDTO();
		String serviceResponse=httpResponseDTO.getServiceResponse();
		String responseChecksum=httpResponseDTO.getServerChecksum();
		MLog.info("Survey response details data response is---->"+serviceResponse);
		List<SurveyResponseDTO> surveyQuestionList= new ArrayList<SurveyResponseDTO>();
		// The checksum string is taken from the raw response text before any parsing, so it
		// reflects exactly what the server sent.
		String checksumNewString=ApplicationUtil.getActualString(serviceResponse);//for new survey checksum string 
		MLog.info("survey list value server data checksum is-----> "+checksumNewString);
		// Every element's "data" array is flattened into one list, e.g. two elements with 3 and 2
		// questions give 5 entries. JSON null values become the text "null" through toString,
		// while a missing key throws.
		JSONArray jsonArray= new JSONArray(serviceResponse);
		for(int j=0;j<jsonArray.length();j++)
		{
			JSONObject jsonObject=jsonArray.getJSONObject(j);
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
		// The caller's category id is stored as the survey id of the whole result, whatever ids
		// the individual rows carry. Status is "success" whenever parsing completes, even with no
		// rows.
		surveyResponseArrayDTO.setSurveyId(categoryId);
		surveyResponseArrayDTO.setStatus("success");
		
		return surveyResponseArrayDTO;
		
		
	}//End of parseSurveyResponse
	
	/**
	 * Parses per-user course completion rows. Extra fields are read only in the BUILD_CONFIG 1
	 * build.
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
		  // An empty array returns "datablank" with no course list and no checksums set.
		  if(jsonArray.length()<1)
		  {
			  MLog.warn( "course completion array length is less than1");
			  courseListArrayDTO.setStatus("datablank");
			  return courseListArrayDTO;
		  }
		  // Only the first element's "data" array is read; any later elements in the response are
		  // ignored.
		  JSONObject jsonObject=jsonArray.getJSONObject(0);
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
				
					// These fields are required only when BUILD_CONFIG is 1, and getString or
					// getInt throws on any missing key.
					if(ApplicationConstantBase.BUILD_CONFIG==1)
					{
						courseListDTO.setCourseCategoryId(jsonObject1.getInt("category"));
						courseListDTO.setMainCourseTypeCategoryId(jsonObject1.getString("coursemaincategory"));
						courseListDTO.setCourseType(jsonObject1.getString("coursetype"));
						courseListDTO.setCourseMainType(jsonObject1.getString("course_main_type"));
						courseListDTO.setFeetype(jsonObject1.getString("feetype"));
						courseListDTO.setIs_enrolled(jsonObject1.getString("is_enrolled"));
						// Android's org.json getString turns a JSON null into the text "null", so
						// that case maps to organization id 0; any other non-numeric value makes
						// Integer.parseInt throw and the whole parse fails.
						if(!jsonObject1.getString("organization_id").equalsIgnoreCase("null"))
							courseListDTO.setOrganization_id(Integer.parseInt(jsonObject1.getString("organization_id")));
						else
							courseListDTO.setOrganization_id(0);
						courseListDTO.setOrganization_name(jsonObject1.getString("organization_name"));
						courseListDTO.setCategory_name(jsonObject1.getString("category_name"));
						courseListDTO.setIsPaid(jsonObject1.getString("is_paid"));
						courseListDTO.setUserid(jsonObject1.getString("userid"));
						
						
						// A missing "imageurl" key stores the marker "no" instead of a URL.
						if(jsonObject1.has("imageurl"))
						{
							courseListDTO.setOrganization_logo_url(jsonObject1.getString("imageurl"));
						}else{
							courseListDTO.setOrganization_logo_url("no");
						}						
						
					}
				
				// Only this branch reads "representativeStatus" and maps is_paid to the enrollment
				// type: "yes" gives "paid", "no" gives "free", and any other value leaves the type
				// unset.
				if ((ApplicationConstantBase.BUILD_CONFIG==1) && (!ApplicationUtil.checkApplicationPackage(context)))
				{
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
					// Outside that branch the enrollment type is copied from "feetype", and "paid"
					// is used when the key is absent.
					if(jsonObject1.has("feetype"))
					{
						courseListDTO.setEnrollmentType(jsonObject1.getString("feetype"));
					}	
					else
					{
						courseListDTO.setEnrollmentType("paid");
					}
				}
				// A missing "webaccess" key defaults to "N".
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



		 public EntityIdArrDTOCourseSerialized[] parseCourseModifiedTimeResponse(HTTPResponseDTO  httpResponseDTO)throws Exception
		  {//Start of parseCourseModifiedTimeResponse
			
			try{
				
			
			String serviceResponse=httpResponseDTO.getServiceResponse();
				System.out.println("course details service response is ---------> "+serviceResponse);
					Gson gson=new Gson();
					// Unlike the topic variant, an empty array here comes back as a zero-length
					// array with no "-1" sentinel.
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
		  * Returns the topic ids with modified times, or a single "-1" entry when the array is
		  * empty.
		  */
		 public EntityIdArrDTOTopic[] parseTopicModifiedTimeResponse(HTTPResponseDTO httpResponseDTO)throws Exception
		  {//Start of parseTopicModifiedTimeResponse
			
			try{
		 	 String serviceResponse=httpResponseDTO.getServiceResponse();
		 	 MLog.info("topic user topic detail list  Modified Timestamp service response is ---------> "+serviceResponse);
				Gson gson=new Gson();
				// The response is parsed once with org.json only to check its length, then parsed
				// again by Gson into the typed array.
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
		 * Maps completion, visit count, duration and last access time for each topic.
		 */
		public TopicListArrayDTO parseTopicCompletionDetailResponse(HTTPResponseDTO  httpResponseDTO)throws Exception
		{//Start of parseTopicCompletionDetailResponse
			
			TopicListArrayDTO topicListArrayDTO=new TopicListArrayDTO();
			String responseData=httpResponseDTO.getServiceResponse();
			String topicChecksum=httpResponseDTO.getServerChecksum();
		 	 System.out.println("my topic completion details  service response is---------> "+responseData);

			 String checksumNewString=ApplicationUtil.getActualString(responseData);//checksum string of the response data
			 
			JSONArray jsonArray=new JSONArray(responseData);
			
			// An empty array returns "datablank" without checksums; otherwise only the first
			// element's "data" array is read.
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
		  * Turns the first element's "modules" into submit DTOs that share the response checksums.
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
					// An empty outer array falls through and returns an empty list, unlike an
					// empty module list.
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
							
							// The user id comes from the shared ApplicationUtil.userId, not from
							// the response.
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
					printLog.exception(e);
				}
				
				return arrayList ;
		 }//End of parseAssignmentSubmitDataResponse
		 
		 
	/***************************Start of quiz****************************/
		 public ArrayList<EntityIdArrDTO> parseQuizzesModifiedTimeResponse(HTTPResponseDTO  httpResponseDTO)throws Exception

		 {//Start of parseQuizzesModifiedTimeResponse
					ArrayList<EntityIdArrDTO> arrayList=new ArrayList<EntityIdArrDTO>();

				String serviceResponse=httpResponseDTO.getServiceResponse();
				
			

				JSONArray	jsonArray=new JSONArray(serviceResponse);
				
				MLog.info("quiz list values user quiz detail list  Modified Timestamp service response is ---------> "+serviceResponse);
				// An empty array yields a single "-1" sentinel entry with no service data status
				// set; real entries are always marked "success".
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
			 
			    ArrayList<EntityIdArrDTO> arrayList=new ArrayList<EntityIdArrDTO>();

				
				String serviceResponse=httpResponseDTO.getServiceResponse();
				httpResponseDTO.getServerChecksum();
				
				JSONArray jsonArray=new JSONArray(serviceResponse);
				

				MLog.info("quiz question details  Modified Timestamp service response is ---------> "+serviceResponse);
				
				// An empty array gives the same single "-1" sentinel as the quiz list parser.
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
				ArrayList<EntityIdArrDTO> arrayList=new ArrayList<EntityIdArrDTO>();
				
				String serviceResponse=httpResponseDTO.getServiceResponse();
				
				MLog.info("quiz question details  Modified Timestamp service response is ---------> "+serviceResponse);
				JSONArray jsonArray=new JSONArray(serviceResponse);
				// An empty array gives the same single "-1" sentinel entry.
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
					// Here the entity id is taken from "quizid", whereas the other modified-time
					// parsers read "entityid".
					entityIdArrDTO.setEntityId(jsonObject.getString("quizid"));
					entityIdArrDTO.setSetServiceDataStatus("success");
					arrayList.add(entityIdArrDTO);
					}

				
				
				return arrayList;
				
		}//End of parseQuizReviewModifiedTimeResponse
		 
		 /**
		  * Maps the whole body with Gson and sets the status to "datablank" when the data list is
		  * empty, otherwise to "success".
		  */
		 public QuizReviewListArrayDTOSerialized parseQuizReviewListResponse(HTTPResponseDTO  httpResponseDTO, Context context,String moduleId)throws Exception

		 {//Start of parseQuizReviewListResponse
			 String total_data = httpResponseDTO.getServiceResponse();
			 QuizReviewListArrayDTOSerialized quizReviewListArrDTOSerialize=null;
				
				try {
					MLog.info("quiz review detail service response is----. "+total_data);
					
					Gson gson=new Gson();
					quizReviewListArrDTOSerialize=gson.fromJson(total_data,QuizReviewListArrayDTOSerialized.class);
					// A null data list throws inside this block, and the catch then marks the
					// object "fail". If Gson itself throws, the method returns null.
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
}
