package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.AdminParticipantListArrayDTO;
import com.talbevel.app.bean.AdminParticipantListDTO;
import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.SecuritySettingsDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.BGConnectorImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses web service responses into data transfer objects.
 */
public class JSONFactory {

	private Logger MLog ;
	private static TalbevelPrintLog printLog;
		/**
		 * Parses the deleted-participant checksum list into one entry per course, holding its last
		 * deletion timestamp. Throws if the body is not a JSON array or an element lacks a key.
		 */
		public ArrayList<EntityIdArrDTO> parseDeletedParticipantChecksumResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
			ArrayList<EntityIdArrDTO> participantList=new  ArrayList<EntityIdArrDTO>();
			String stringServiceResponse = messageResponseDTO.getServiceResponse();
				JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
				System.out.println("user deleted particpant details checksum service response is ---------> "+stringServiceResponse);
				// An empty array is signalled by a single entry whose course id is "-1", with no
				// other fields set. Callers must test the course id here, not the entity id the
				// other checksum parsers use.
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
	 * Builds the deleted-participant set with the server checksum, a locally derived checksum and
	 * the latest deletion time. Status is always "success" when parsing completes.
	 */
	public DeleteContentArrayDTO parseDeleteParticipant(HTTPResponseDTO messageResponseDTO) throws Exception {
		
			String stringServiceResponse = messageResponseDTO.getServiceResponse();
			String stringServiceChecksum = messageResponseDTO.getServerChecksum();
			MLog.info("user deleted participant service response for ---------> "+stringServiceResponse);
			// The local checksum is derived from the raw response text before parsing. It is
			// stored next to the server-supplied checksum so both can be compared later.
			String severChecksumString = ApplicationUtil.getActualString(stringServiceResponse);
			MLog.info("user deleted participant server checksum string is ---------> "+severChecksumString);
			DeleteContentArrayDTO deleteContentArray = new DeleteContentArrayDTO();
			List<DeleteContentDTO> deletedContentList = new ArrayList<DeleteContentDTO>();
			ArrayList<String> deletedTimelist = new ArrayList<String>();
			{
				// An element missing courseid, userid, role or timemodified throws and aborts the
				// whole parse. No partial result is returned.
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
				// Collections.max compares the timestamps as strings. The result equals the
				// numeric maximum only while all values have the same number of digits: for "999"
				// and "1000" it returns "999". With no rows the default "0" is kept.
				maxTimeModified = Collections.max(deletedTimelist);
			}
			deleteContentArray.setDeleteContent(deletedContentList);
			deleteContentArray.setStatus("success");
			deleteContentArray.setServerDataLocalChecksum(severChecksumString);
			deleteContentArray.setServerChecksum(stringServiceChecksum);
			deleteContentArray.setMaxDeletedTime(maxTimeModified);
		
			return deleteContentArray;
	}
	public String parseUserDeviceTimeZoneServiceresponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
		MLog.info("send user device timezone service response for ---------> "+stringServiceResonse);
		String devicestatus="0";
		JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
			MLog.info("send user device timezone result array size "+jsonServiceArr.length());
			for(int i=0; i<jsonServiceArr.length();i++)
			{
				JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
				// Each element overwrites the status, so only the last element counts. An empty
				// array returns "0".
				devicestatus=jsonSubObjectGps.getString("status");
			}
		return devicestatus;
	
	}
	public String parseReadMessageStatusServiceresponse(HTTPResponseDTO messageResponseDTO) throws Exception {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
		MLog.info("message status as a read service response for ---------> "+stringServiceResonse);
		JSONObject jsonServiceObject=new JSONObject(stringServiceResonse);
		String inFaqStatus=jsonServiceObject.getString("status");
		// The value is discarded, but getString still throws JSONException when the "meesage" key,
		// spelled as here, is absent. In that case the status read above is never returned.
		jsonServiceObject.getString("meesage");
		return inFaqStatus;
	}
	/**
	 * Takes the raw response string rather than an HTTPResponseDTO. Declared exceptions are caught
	 * inside, so callers must check the list contents instead.
	 */
	public ArrayList<EntityIdArrDTO> parseForumDiscussionChecksumResponseHigh(String stringServiceResponse, Context context)throws Exception {
		
		ArrayList<EntityIdArrDTO> modifiedDatesList=new  ArrayList<EntityIdArrDTO>();
		try{
		
			
				JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
				MLog.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "+stringServiceResponse);
				// Here the empty marker is "-1" in the server checksum array field. The sibling
				// parsers put it in the entity id or the course id instead.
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
	 * Deserialises the discussion posts with Gson. Element 0 also carries status and both
	 * checksums.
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
			// If fromJson throws, arrayList is still null, the catch leaves it alone and null is
			// returned. Status and checksums are stored only on element 0. An empty JSON array
			// gives a zero-length array that carries no status.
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
			// Only a failure after deserialisation reaches this branch with a non-null array.
			if(arrayList != null && arrayList.length >0)
			{
				arrayList[0].setStatus("fail");
			}
		}
		return arrayList;
	}
	/**
	 * Takes the raw response string. Each entry holds an entity id and its last modification time.
	 */
	public ArrayList<EntityIdArrDTO> parseForumDiscussionPostChecksumResponseHigh(String stringServiceResponse ,Context context)throws Exception {
		
		ArrayList<EntityIdArrDTO> modifiedDatesList=new  ArrayList<EntityIdArrDTO>();
		try{
		
			
				JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
				MLog.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "+stringServiceResponse);
				// An empty response yields one entry whose entity id is "-1" and whose other
				// fields are unset.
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
	 * Deserialises the discussion list with Gson. The element classes define which JSON keys are
	 * mapped.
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
			// Status and checksums go on element 0 only. If deserialisation fails, null is
			// returned, and an empty array carries no status.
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
	public LoginDTO parseHeaderLogoResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
			MLog.info("device header logo service response for ---------> "+stringServiceResonse);
			LoginDTO loginDTO=new LoginDTO();
			
			JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
	
			if(jsonServiceArr.length()>0){
				for(int i=0; i<jsonServiceArr.length();i++){
					
					// Every element overwrites checksum, URL and status, so the last element wins.
					// "datablank" is set only when the array is empty.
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
	 * Returns one entry per module with course, entity, modification time, visibility and
	 * sequence. A missing key throws.
	 */
	public ArrayList<EntityIdArrDTO> parseModuleModifiedStatusCourseResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		ArrayList<EntityIdArrDTO> surveyDetailsList=new  ArrayList<EntityIdArrDTO>();
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		messageResponseDTO.getServerChecksum();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			MLog.info("user survey list  Modified Timestamp service response is ---------> "+messageResponseDTO);
			// An empty response yields one entry whose entity id is "-1", with no success status.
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
	 * Returns only course and entity ids per element. The server checksum is read but not kept.
	 */
	public ArrayList<EntityIdArrDTO> parseModuleModifiedStatusCourseChecksumResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
		ArrayList<EntityIdArrDTO> surveyQuestionCheckSumList=new  ArrayList<EntityIdArrDTO>();
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		messageResponseDTO.getServerChecksum();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			// An empty response yields one entry whose entity id is "-1", with no success status.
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
	public String parsedeleteContentServiceresponse(HTTPResponseDTO messageResponseDTO) throws JSONException {
		String stringServiceResonse = messageResponseDTO.getServiceResponse();
			MLog.info("selcted delete content service response for ---------> "+stringServiceResonse);
			String deletequizstatus="";
			// The body is parsed outside the try, so a body that is not a JSON object propagates
			// JSONException. Only missing keys are caught below. The method returns "" when
			// "status" is absent.
			JSONObject jsonServiceObject=new JSONObject(stringServiceResonse);
			MLog.info("selcted delete content array size "+jsonServiceObject.length());
			try {
				deletequizstatus = jsonServiceObject.getString("status");
				// The result is unused. A missing "message" key jumps to the catch, but status was
				// assigned first and is still returned.
				jsonServiceObject.getString("message");
			} catch (Exception e) {
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(e);
			}
		return deletequizstatus;
	}
	/**
	 * Builds the deleted-content set with server and local checksums and the latest deletion time.
	 * Status is always "success" when parsing completes.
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
				// This is the same string comparison as for participants. Equal-length values such
				// as "1700000100" and "1700000050" give "1700000100", but values of mixed length
				// do not order numerically.
				maxTimeModified = Collections.max(deletedTimelist);
			}
			deleteContentArray.setDeleteContent(deletedContentList);
			deleteContentArray.setStatus("success");
			deleteContentArray.setServerDataLocalChecksum(severChecksumString);
			deleteContentArray.setMaxDeletedTime(maxTimeModified);
			deleteContentArray.setServerChecksum(stringServiceChecksum);
			return deleteContentArray;
	}
	public String parseDevicePreparedStatusResponse(String stringServiceResonse)throws Exception {
		MLog.info("send user device prepared service response for ---------> "+stringServiceResonse);
		String devicepreparedstatus = "0";
		// The body is parsed before the try, so malformed JSON reaches the caller. Failures inside
		// the loop are logged, and the last status read so far is returned, or "0" if none was
		// read.
		JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
		MLog.info("send user device prepared  size "+jsonServiceArr.length());
		try {
		
			for(int i=0; i<jsonServiceArr.length();i++)
			{
				JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
				devicepreparedstatus=jsonSubObjectGps.getString("status");
				// The value is discarded. A missing "message" key ends the loop through the catch
				// after this element's status was already taken.
				jsonSubObjectGps.getString("message");
				MLog.info("send user device prepared status is-------------> "+devicepreparedstatus);
			}
		} catch (Exception e) {
			printLog.exception(e);
		}
	return devicepreparedstatus;
	}
	public SecuritySettingsDTO parseSecuritySettings(
			String stringServiceResponse, String userId, Context context) throws Exception{
		SecuritySettingsDTO mobjSecuritySettingsDTO = new  SecuritySettingsDTO();
			MLog.info("Device Security parseSecuritySettings parsing method Called");
			JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
			// Each element overwrites every field, so the last element wins. An empty array
			// returns a DTO with no user id set. Every element must contain location, image, sound
			// and mobile objects with all keys read below, or the parse throws.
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

	public AdminParticipantListArrayDTO parseAdminParticipantList(
			HTTPResponseDTO messageResponseDTO, Context context) throws Exception {
		AdminParticipantListArrayDTO mObjAdminParticipantListArrayDTO=new AdminParticipantListArrayDTO();
		List<AdminParticipantListDTO> list=new ArrayList<AdminParticipantListDTO>();
		String stringServiceResponse = messageResponseDTO.getServiceResponse();
		String stringServiceChecksum = messageResponseDTO.getServerChecksum();
		JSONArray listserviceArray=new JSONArray(stringServiceResponse);
		MLog.info("Admin participant response details list  response for  is ---------> "+stringServiceResponse);		
		// An empty result returns early with "datablank". No checksums, participant list or last
		// enrolled date are set.
		if(listserviceArray.length()<1){
			mObjAdminParticipantListArrayDTO.setStatus("datablank");
			return mObjAdminParticipantListArrayDTO;
		}
		
		// The local checksum is derived from the raw response text, not from the parsed objects.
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
				lastCreatedTimeArray.add(mObjAdminParticipantListDTO.getEnrolledDate());
			
				list.add(mObjAdminParticipantListDTO);
			}
		}
		
		String lastParticipantUpdatedTime = "0";
		if(!lastCreatedTimeArray.isEmpty())
		{
			// This is the string maximum of the enrolment times, so it is numerically right only
			// for values of equal length. The list cannot be empty here because an empty response
			// returned earlier, so the "0" default is not reached.
			lastParticipantUpdatedTime = Collections.max(lastCreatedTimeArray);
		}
	mObjAdminParticipantListArrayDTO.setParticipants(list);
	mObjAdminParticipantListArrayDTO.setStatus("success");
	mObjAdminParticipantListArrayDTO.setServerDataLocalChecksum(server_data_checksum_string);
	mObjAdminParticipantListArrayDTO.setServerChecksum(stringServiceChecksum);
	 mObjAdminParticipantListArrayDTO.setLastEnrolledDate(lastParticipantUpdatedTime);
		return mObjAdminParticipantListArrayDTO;
	}
	
	public String parseCourseReportLogServiceresponse(HTTPResponseDTO messageResponseDTO) throws Exception {
		
			String stringServiceResonse = messageResponseDTO.getServiceResponse();
			MLog.info("course report log service response for ---------> "+stringServiceResonse);
			String coursestatus = "0";
			JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
			for(int i=0; i < jsonServiceArr.length(); i++)
			{
				JSONObject jsonSubObjectGps=jsonServiceArr.getJSONObject(i);
				// Each element overwrites the status, so only the last element counts. An empty
				// array returns "0".
				coursestatus=jsonSubObjectGps.getString("status");
			}
		return coursestatus;
	}
		
		public ArrayList<EntityIdArrDTO> parseQuizQuestionBankModifiedTimeResponse(HTTPResponseDTO messageResponseDTO)throws Exception {
			ArrayList<EntityIdArrDTO> surveyDetailsList=new  ArrayList<EntityIdArrDTO>();
			
				String stringServiceResponse = messageResponseDTO.getServiceResponse();
					messageResponseDTO.getServerChecksum();
					JSONArray jsonServiceArr=new JSONArray(stringServiceResponse);
					MLog.info("Quiz questions randomization quiz question details  Modified Timestamp service response is ---------> "+stringServiceResponse);
					// An empty array returns an empty list, with no "-1" marker. Only the entity
					// id is filled, and no entry gets a success status.
					for(int i=0; i<jsonServiceArr.length();i++){
						
						JSONObject jsonSurveySubObject=jsonServiceArr.getJSONObject(i);
						ArrayList<String> qidListSet = new  ArrayList<String>();
						EntityIdArrDTO mobjModuleCheckSumIdsDTO=new EntityIdArrDTO();
							mobjModuleCheckSumIdsDTO.setEntityId(jsonSurveySubObject.getString("entityid")); 
							surveyDetailsList.add(mobjModuleCheckSumIdsDTO);
					}
					
				
			
			return surveyDetailsList;
		}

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
			// Status is "success" even for an empty array. In that case multiple-login and central
			// server URL stay unset.
			mobjLoginDTO.setStatus("success");	
			return mobjLoginDTO;
	}
	public LoginDTO parseUserDeviceActivationServiceresponse(
			String stringServiceResonse) throws Exception {
		MLog.info("updated utility activty service response for ---------> "+stringServiceResonse);
			LoginDTO mobjLoginDTO=new LoginDTO();
			JSONArray jsonServiceArr=new JSONArray(stringServiceResonse);
			MLog.info("updated utility activty result array size "+jsonServiceArr.length());
			for(int i=0; i<jsonServiceArr.length();i++)
				{
					// The last element's status, message and user id win. An empty array returns a
					// DTO with none of them set.
					mobjLoginDTO.setStatus(jsonServiceArr.getJSONObject(i).getString("status"));
					mobjLoginDTO.setServiceResponseMsg(jsonServiceArr.getJSONObject(i).getString("message"));
					mobjLoginDTO.setUserid(jsonServiceArr.getJSONObject(i).getString("userid"));
				}
		
		
		return mobjLoginDTO;
	}
}
