package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.AttendanceResponseListDTO;
import com.talbevel.app.bean.ContentListDTO;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.MessageListArrayDTO;
import com.talbevel.app.bean.MessageListDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.bean.TopicMovedItemListArrayDTO;
import com.talbevel.app.bean.TopicMovedListDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.BGConnectorImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns web service JSON responses into DTOs. Most list parsers mark the result "success",
 * "datablank" or "fail" and attach the server checksum next to one derived locally from the raw
 * response, so callers can compare the two.
 */
public class JSONFactory {

	private static TalbevelPrintLog printLog;
	private Logger MLog;


	/**
	 * Reads one resource from the "data" object of the first array element. An empty array, a
	 * missing "data" or any missing required key throws JSONException to the caller; no "fail"
	 * status is set here.
	 */
	public ResourceListDTO parseResourceDetailResponse(HTTPResponseDTO HTTPResponseDTO, Context context) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String isServerChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("topic resourses response is for resourse---------> " + serviceResponse);
		// This local checksum comes from the raw response text, so it is taken before parsing and
		// stored beside the server's value for comparison.
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		ResourceListDTO resourceListDTO = new ResourceListDTO();
		MLog.info("topic resourses serverchecksum is--> "+isServerChecksum+" localchecksum is---> "+actualString);
		JSONArray array = new JSONArray(serviceResponse);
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
			// "contents" is optional. When it is absent, setContents is never called and the DTO
			// keeps its default.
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
					// "mapping" and "language_of_file" are optional per content entry. Every other
					// key is required, and getString throws when one is missing.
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
	 * Parses a forum discussion list with Gson. See the empty-array rule below.
	 */
	public DiscussionListArrayDTOSerialized[] parseDiscussionListResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		String serverChecksum=HTTPResponseDTO.getServerChecksum();
		MLog.info("forum discussion list service response for Discussion list is ---------> " + serviceResponse);
		String actualString = ApplicationUtil.getActualString(serviceResponse);
		Gson gson = new Gson();
		DiscussionListArrayDTOSerialized[] dto = gson.fromJson(serviceResponse, DiscussionListArrayDTOSerialized[].class);
		// Gson gives null for an empty or "null" body, and that null is returned unchanged. An
		// empty JSON array is replaced by a one-element array holding a placeholder with
		// totalcount 0 and status "datablank", so callers can always read index 0 when the result
		// is not null.
		if(dto!=null && dto.length<1){
			DiscussionListArrayDTOSerialized[] dtoDummy = new DiscussionListArrayDTOSerialized[1];
			DiscussionListArrayDTOSerialized dummydto = new DiscussionListArrayDTOSerialized();
			dummydto.setTotalcount(0);
			dummydto.setStatus("datablank");
			dtoDummy[0] = dummydto;
			return dtoDummy;
		}else if(dto!=null && dto.length>0){
			// Status and both checksums are set on the first element only. Later elements keep
			// whatever Gson filled in.
			dto[0].setStatus("success");
			dto[0].setServerDataLocalChecksum(actualString);
			dto[0].setServerChecksum(serverChecksum);
		}
		return dto;
	}



	/**
	 * Same placeholder and checksum rules as the discussion list parser.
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
	 * Takes the raw body rather than an HTTPResponseDTO, so no checksums are attached.
	 */
	public MessageListArrayDTO parseMessageSentBoxListResponse(String serviceResponse) throws Exception {
		MLog.info("service response for sentbox--------->"+serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MessageListArrayDTO messageListDTO = new MessageListArrayDTO();
		List<MessageListDTO> list= new ArrayList<MessageListDTO>();
		MLog.info("message sent post result array size " + array.length());
		// Only the loop is guarded. A body that is not a JSON array throws from the constructor
		// above. A bad element yields status "fail", and the partly built list is never attached.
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
			messageListDTO.setMessageList(list);
			messageListDTO.setStatus("success");
		} catch (Exception e) {
			printLog.exception(e);
			messageListDTO.setStatus("fail");
		}
		return messageListDTO;
	}
	
	/**
	 * Live class list, same placeholder and checksum rules as the other Gson array parsers.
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
	 * Participant list, same placeholder and checksum rules as the other Gson array parsers.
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
	 * Returns the Gson result as is. There is no "datablank" placeholder, and an empty body gives
	 * null.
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
	 * Event list, same placeholder and checksum rules as the other Gson array parsers.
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
	 * Builds the list of moved topic items. Every listed key is required per element, and a
	 * missing one throws JSONException.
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
		List<String> listy = new ArrayList<String>();

		// An empty array returns early with status "datablank" and no item list or checksums.
		if(array.length()<1){
			MLog.info("moved topic item values checksum list user list result array is blank");
			topicMovedItemListArrayDTO.setStatus("datablank");
			return topicMovedItemListArrayDTO;
		}

		for (int i = 0; i < array.length(); i++) {
			TopicMovedListDTO topicMovedDTO = new TopicMovedListDTO();
			topicMovedDTO.setMovedItemcmid(array.getJSONObject(i).getString("cmid"));
			topicMovedDTO.setMovedItemcourseId(array.getJSONObject(i).getString("courseid"));
			topicMovedDTO.setMovedItemmodName(array.getJSONObject(i).getString("modname"));
			topicMovedDTO.setMovedItemServerId(array.getJSONObject(i).getString("serverid"));
			topicMovedDTO.setMovedItemtimemodified(array.getJSONObject(i).getString("timemodified"));
			topicMovedDTO.setMovedItemtopicId(array.getJSONObject(i).getString("topicid"));
			topicMovedlist.add(topicMovedDTO);
		}
		topicMovedItemListArrayDTO.setMovedItemList(topicMovedlist);
		topicMovedItemListArrayDTO.setStatus("success");
		topicMovedItemListArrayDTO.setServerDataLocalChecksum(actualString);
		topicMovedItemListArrayDTO.setServerChecksum(serverChecksum);
		// Collections.max throws on an empty list, so the empty case falls back to "0". Strings
		// compare lexically, so "9" ranks above "10".
		String lastUpdatedMessageTime = listy.isEmpty() ? "0" : Collections.max(listy);
		topicMovedItemListArrayDTO.setLastUpdatedMessageTime(lastUpdatedMessageTime);
		MLog.info("updated save log getMovedTopicItemList  details  parsor called--->"+ApplicationUtil.getCurrentUnixTime());
		return topicMovedItemListArrayDTO;
	}




	public MessageListDTO parseSentMessageResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MessageListDTO messageListDTO = new MessageListDTO();
		MLog.info("service URL for add messages response for  add message ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("event post result array size " + array.length());
		// Each element overwrites the previous values, so the last element's status and id win. An
		// empty array leaves the DTO untouched.
		for (int i = 0; i < array.length(); i++) {
			String status = array.getJSONObject(i).getString("status");
			String id = array.getJSONObject(i).getString("id");
			messageListDTO.setServerStatus(status);
			messageListDTO.setServerId(id);
		}
		return messageListDTO;
	}




	public DiscussionListDTO parseDiscussionServiceResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("sent discussion service response ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("event post result array size " + array.length());
		DiscussionListDTO discussionListDTO = new DiscussionListDTO();
		// The last element wins here too. An empty array returns a DTO with no status set.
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



	public String parseDeviceStatusServiceResponse(String serviceResponse) throws Exception {
		MLog.info("send device status service response is---------> " + serviceResponse);
		// "0" is returned when the array is empty. If an element fails to parse, the status read
		// from earlier elements is kept.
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




	public LoginDTO parseAssignmentServiceResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("send assignment service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		LoginDTO loginDTO = new LoginDTO();
		MLog.info("send assignment array size " + array.length());
		// The last element's status, submit id and message win. A missing key throws before later
		// setters run.
		for (int i = 0; i < array.length(); i++) {
			loginDTO.setStatus(array.getJSONObject(i).getString("status"));
			loginDTO.setId(array.getJSONObject(i).getString("submitid"));
			loginDTO.setMessage(array.getJSONObject(i).getString("message"));
		}
		return loginDTO;
	}




	/**
	 * Status and post id come from the last element. A malformed body throws before the guarded
	 * loop.
	 */
	public PendingForumPostListDTO parseforumserviceResponse(String serviceResponse) throws Exception {
		PendingForumPostListDTO pendingForumPostListDTO = new PendingForumPostListDTO();
		MLog.info("add forum post service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		try {

			for (int i = 0; i < array.length(); i++) {
				pendingForumPostListDTO.setStatus(array.getJSONObject(i).getString("status"));
				MLog.info("add forum post service status======>  "+pendingForumPostListDTO.getStatus());
				// "postid" is read only when the status is "1". getString never returns null, so
				// equals is not reached with a null status.
				if(pendingForumPostListDTO.getStatus().equals("1")){
					pendingForumPostListDTO.setReturnForumServerId(array.getJSONObject(i).getString("postid"));
				}
			}

		} catch (Exception e) {
			MLog.error(BGConnectorImpl.courseFinderHighServiceLogUrl);
			printLog.exception(e);
			// Overwrites any status read before the failure, so a partial parse always reports
			// "fail".
			pendingForumPostListDTO.setStatus("fail");
			return pendingForumPostListDTO;
		}
		return pendingForumPostListDTO;
	}




	public String parseGCMDataResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.warn("GCM service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.warn("gcm data size " + array);
		// "0" when the array is empty. Otherwise the last element's status is returned.
		String status = "0";
		for (int i = 0; i < array.length(); i++) {
			status = array.getJSONObject(i).getString("status");
			MLog.warn("GCM status is-------------> " + status);
		}
		return status;
	}




	/**
	 * Returns the last element's status, or "0" for an empty array.
	 */
	public String parseChangedPasswordResponse(HTTPResponseDTO HTTPResponseDTO) throws Exception {
		String serviceResponse = HTTPResponseDTO.getServiceResponse();
		MLog.info("change password  service response for ---------> " + serviceResponse);
		JSONArray array = new JSONArray(serviceResponse);
		MLog.info("change password  size " + array.length());
		String status = "0";
		for (int i = 0; i < array.length(); i++) {
			status = array.getJSONObject(i).getString("status");
			// The value is discarded, but a missing "message" key still throws JSONException here.
			array.getJSONObject(i).getString("message");
			MLog.info("change password status is-------------> " + status);
		}
		return status;
	}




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
				// getInt throws when the key is absent or not numeric. The catch below keeps the
				// status and message already set for this element.
				loginDTO.setProfileupdateapproval(array.getJSONObject(i).getInt("profielupdateapproval"));
				MLog.info("edit user reposnse is in loop--------> " + loginDTO.getServiceResponseMsg());
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		return loginDTO;
	}




	/**
	 * Unlike the overload above, there is no approval field and no catch, so any parse error
	 * reaches the caller.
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



}
