package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.DeleteContentArrayDTO;
import com.talbevel.app.bean.DeleteContentDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.PasswordArrayDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.SurveyQuestionChoiceListListDTO;
import com.talbevel.app.bean.SurveyQuestionListArrayDTO;
import com.talbevel.app.bean.SurveyQuestionListDTO;
import com.talbevel.app.bean.UpdateApkResDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.BGConnectorImpl;
import com.talbevel.app.webservice.WebServiceImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns raw web service responses into DTOs. Every parser that loops over a JSON array overwrites
 * the same DTO fields on each pass, so the last element wins. An empty array leaves each field at
 * its initial value, which is "0" for the methods that start from "0".
 */
public class JSONFactory {

	private static TalbevelPrintLog printLog;
	private Logger MLog;
	
	/*
	 * parse add, update or delete note response
	 */
	
	public  NotesListDTO parseNoteWebResponse(HTTPResponseDTO responseObj , String serviceName) throws JSONException {
		
		// serviceName must be "add", "update" or "delete", matched case-sensitively. Any other
		// value returns an empty NotesListDTO without parsing, and a null serviceName throws. Only
		// "add" reads stickyID, so an update or delete reply needs no such key.
		NotesListDTO note_response = new NotesListDTO();
		String responsentest = responseObj.getServiceResponse();
		MLog.info("update notes Note web service response for ---------> "+responseObj);
	
		// These three checks are separate ifs, but at most one can match, so the body is parsed
		// only once.
		if(serviceName.equals("add")){
		JSONArray jsonArray = new JSONArray(responsentest);
		MLog.info("update notes note add reposnse data size "+jsonArray.length());

			for(int i =0;i<jsonArray.length();i++) {		
				note_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
				note_response.setServiceResponseMsg(jsonArray.getJSONObject(i).getString("message"));
				note_response.setServerId(jsonArray.getJSONObject(i).getString("stickyID"));
				MLog.info("update notes noteadd reposnse is in loop--------> "+note_response.getServiceResponseMsg());
			}

	}if(serviceName.equals("update")){
		JSONArray jsonArray = new JSONArray(responsentest);
		MLog.info("update notes note update reposnse data size "+jsonArray.length());

			for(int i =0;i<jsonArray.length();i++) {		
				note_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
				note_response.setServiceResponseMsg(jsonArray.getJSONObject(i).getString("message"));
				MLog.info("update notesnoteadd reposnse is in loop--------> "+note_response.getServiceResponseMsg());
			}
	
	}if(serviceName.equals("delete")){
		JSONArray jsonArray = new JSONArray(responsentest);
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
		// Parsed with Gson into an array of DTOs. The status and both checksums go only on element
		// 0, so callers must read them from there.
		try {
			String responsentest = responseObject.getServiceResponse();
			String responseServerChecksum = responseObject.getServerChecksum();// get serverDataCheckSumString

			MLog.info("note list response details list  response for  is ---------> "
					+ responsentest);
			// Taken from the unparsed response text, before Gson runs, so it reflects the body
			// exactly as received.
			String strAvailableServerData = ApplicationUtil
					.getActualString(responsentest);
			
			Gson gson=new Gson();
			
			NoteListArraySerializedDTO[] noteListArray =  gson.fromJson(responsentest, NoteListArraySerializedDTO[].class);
			String responseServerDataCheckSum = responseServerChecksum; //get server_data_checksum String
			
				// Gson yields null for an empty or "null" body, and that null is returned as is,
				// with no status set.
				if(noteListArray!=null){
				   	// An empty array "[]" becomes one placeholder element with totalcount 0 and
				   	// status "datablank", so callers always get at least one entry to inspect.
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
		// Returns the status of the last array element, or "0" for an empty array. Malformed JSON
		// or a missing status key throws to the caller.
		String responsentest = responseObj.getServiceResponse();
		MLog.info("send analytic service response for ---------> "
				+ responsentest);

		JSONArray jsonArray = new JSONArray(responsentest);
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
		// Same contract as the analytic parser: last element's status, "0" when the array is
		// empty, and exceptions propagate.
		String responsentest = responseObj.getServiceResponse();
		MLog.warn("send sync log service response for ---------> "
				+ responsentest);

		JSONArray jsonArray = new JSONArray(responsentest);
		MLog.warn("send sync log result array size " + jsonArray.length());
		String responseStatus = "0";
		for (int i = 0; i < jsonArray.length(); i++) {
			responseStatus = jsonArray.getJSONObject(i).getString("status");
		}

		return responseStatus;

	}

	
	
	
	/**
	 * A malformed top-level array throws, because it is built outside the try. A missing key
	 * inside the loop is only logged. Fields already set, including those from the failing
	 * element, are kept.
	 */
	public LoginDTO parseAssignmentUploadResponse(String responsentest) throws Exception {
	
		MLog.info("parse assignment upload service response for ---------> "
				+ responsentest);

		LoginDTO assignmentuploadresponse= new LoginDTO();

		JSONArray jsonArray = new JSONArray(responsentest);
		
		MLog.info("upload assignment result array size " + jsonArray.length());
		// The order of reads matters: a missing submitid still leaves status set from that
		// element, and a missing message leaves status and id set.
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

	public LoginDTO parseCreateCourseResponse(String responsentest) throws Exception {
	
		// Reads the same keys as the assignment upload parser, including "submitid", and handles
		// errors the same way.
		MLog.info("parse assignment upload service response for ---------> "
				+ responsentest);

		LoginDTO createCourseResponse= new LoginDTO();

		JSONArray jsonArray = new JSONArray(responsentest);
		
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
		
		// Gson maps the whole body to one object. If Gson returns null, null is returned with no
		// status or checksums.
		String responsentest = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();
		try{
		MLog.info("assignment marks detail service response is----. "+responsentest);
		// filter responsentest before sending it to checksum calculation
		String strAvailableServerData = ApplicationUtil.getActualString(responsentest);
		
		MLog.info("assignment marks values submit server data checksum is-----> "+strAvailableServerData);
		
		Gson gson = new Gson();
		AssignmentMarkListDTO assignmentMarkListDTO = gson.fromJson(responsentest,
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
	public String parseTopicReadServiceresponse(String responsentest) throws Exception {
		// A failure inside the loop is caught, so the status from the last element read without
		// error is returned, or "0" if none was.
		MLog.info("send topic read service response for ---------> "
				+ responsentest);

		JSONArray jsonArray = new JSONArray(responsentest);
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
		
		// Every element must carry courseid, cmid, type, serverid and timemodified, or the
		// JSONException escapes the method. Status is "success" even for an empty array.
		String responsentest = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();
		
		MLog.info("user deleted content service response for ---------> "+ responsentest);
		
		/*getting checksum in actual string*/
		String strAvailableServerData =ApplicationUtil.getActualString(responsentest);
		MLog.info("user deleted content server checksum string is ---------> "+ strAvailableServerData);
		
		DeleteContentArrayDTO deleteContentArrayDTO= new DeleteContentArrayDTO();
		List<DeleteContentDTO> deleteContentList = new ArrayList<DeleteContentDTO>();
		List<String> timeModifiedUnixTimeList = new ArrayList<String>();
		String timeModifiedUnixTime = null;
		JSONArray jsonArray = new JSONArray(responsentest);
		for (int i = 0; i < jsonArray.length(); i++) {
			DeleteContentDTO deleteContentDTO = new DeleteContentDTO();
			deleteContentDTO.setCourseId(jsonArray.getJSONObject(i).getString("courseid"));
			deleteContentDTO.setCmid(jsonArray.getJSONObject(i).getString("cmid"));
			deleteContentDTO.setType(jsonArray.getJSONObject(i).getString("type"));
			deleteContentDTO.setServerId(jsonArray.getJSONObject(i).getString("serverid"));
			deleteContentList.add(deleteContentDTO);
			// Times are kept as strings. The max taken after the loop compares them as text, which
			// matches numeric order only for equal-length digit strings, e.g. "1700000100" >
			// "1700000000". An empty list gives "0".
			timeModifiedUnixTimeList.add(jsonArray.getJSONObject(i).getString("timemodified"));
					}
		/*for getting max modified time from list*/
		if(!timeModifiedUnixTimeList.isEmpty())
			timeModifiedUnixTime = (String) Collections.max(timeModifiedUnixTimeList);
		else
			timeModifiedUnixTime="0";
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

		// The body is a JSON object whose "data" object must hold every key read below. Any
		// missing key throws, except sizesstring.
		QuizListDTO quiz = new QuizListDTO();
		
		String responsentest = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();
	
		MLog.info("quiz list values service quiz response is for topic---------> "
				+ responsentest); // filter responsentest before sending it to
									// checksum calculation

		String strAvailableServerData = ApplicationUtil.getActualString(responsentest);

		// The server checksum is stored before the body is parsed. If parsing fails, the exception
		// discards the whole DTO anyway.
		quiz.setServerChecksum(responseServerDataCheckSum);
		JSONObject jsonObject = new JSONObject(responsentest);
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
		quiz.setQuizImgSizeArr(jsonObjectData.has("sizesstring")?jsonObjectData.getString("sizesstring"):"");

		quiz.setStatus("success");
		return quiz;

	}
	
	
	/*
	 * method for survey question list response
	 */
	
	public SurveyQuestionListArrayDTO parseSurveyQuestionListResponse(
			HTTPResponseDTO responseObject, String surveyId) throws Exception {

		// Each question object must hold every key read below plus "choices". Only total_size may
		// be absent, and it defaults to "".
		SurveyQuestionListArrayDTO surveyQuestionList = new SurveyQuestionListArrayDTO();
		List<SurveyQuestionListDTO> surveylist = new ArrayList<SurveyQuestionListDTO>();
		String responsentest = responseObject.getServiceResponse();
		String responseServerDataCheckSum = responseObject.getServerChecksum();

		MLog.info("check survey question  detail service response is for survey---------> "+ responsentest);
		
		
		String strAvailableServerData = ApplicationUtil.getActualString(responsentest); 
		MLog.info("survey list value server data checksum is-----> "+strAvailableServerData);

		JSONArray jsonArray = new JSONArray(responsentest);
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
			String headingsForRanking = "";
			surveyQuestionListDTO.setSurveyImgSize(jsonObject.has("total_size")?jsonObject.getString("total_size"):"");
			
		// populate all choices involved in question here like radio box, checkboxes	
		// here choice is string array having content and content id
			String choices = jsonObject.getString("choices");
			// Parsed for every question type, so "choices" must be valid array text even for types
			// that never use it.
			JSONArray jsonArray2 = new JSONArray(choices);
			List<SurveyQuestionChoiceListListDTO> surveyquestionchoicelist = new ArrayList<SurveyQuestionChoiceListListDTO>();
			// Type names are matched exactly and case-sensitively. A type outside the listed ones
			// gets an empty choice list.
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
					// Always true here, since the outer branch already matched this text exactly.
					// Mutual Exclusive questions take the else branch.
					if((null != surveyQuestionListDTO.getType() ) && surveyQuestionListDTO.getType().equalsIgnoreCase("Rate (scale 1..5)")){
						
						MLog.info("survey question detail json this means it is rate question");
						
						
						// With precise "0", choices whose content contains "=" are collected as
						// rating headings rather than used as options.
						if((null != surveyQuestionListDTO.getPrecise() ) && (surveyQuestionListDTO.getPrecise().equals("0"))){
							//add those which has header denoted with = ( 1=heading)
							if(( null != (jsonArray2.getJSONObject(j).getString("content"))) && (jsonArray2.getJSONObject(j).getString("content")).contains("=")){
								// The text between the first and second "=" is kept and a trailing
								// "=" appended, e.g. "1=Low" then "5=High" gives "Low=High=".
								// Content ending at its first "=", such as "5=", throws
								// ArrayIndexOutOfBoundsException.
								headingsForRanking =headingsForRanking+(jsonArray2.getJSONObject(j).getString("content").split("="))[1]+"="; 
								
							}else{
								MLog.info("json this means this ranking does not contain heading with precise 0");
								
								surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
								surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
						
								
							}
						}else if((null != surveyQuestionListDTO.getPrecise() ) && (surveyQuestionListDTO.getPrecise().equals("3"))){
							
							surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
							surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
							
						
						}else{
							
							surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
							surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
						
							
						}
						
					
					}else{
						surveyquestionchoicelistDTO.setChoiceid(jsonArray2.getJSONObject(j).getString("choiceid"));
						surveyquestionchoicelistDTO.setContent(jsonArray2.getJSONObject(j).getString("content"));
					}
					
					
					surveyquestionchoicelist.add(surveyquestionchoicelistDTO);
				}
				
			}
			else {
				SurveyQuestionChoiceListListDTO surveyquestionchoicelistDTO =new SurveyQuestionChoiceListListDTO();
				
			}	
			
			// Strips the trailing separator, e.g. "Low=High=" becomes "Low=High". A lone "=" is
			// left as is.
			if(headingsForRanking.trim().length()>1)
				headingsForRanking = headingsForRanking.substring(0, (headingsForRanking.length()-1));// to remove last "="
			
			MLog.info("json this means this ranking does not contain heading with precise "+headingsForRanking);
			
			// Empty unless a precise-"0" rate question had "=" headings, because
			// headingsForRanking is reset for each question.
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
	 * Reads only status and submitid. Handles errors like the assignment upload parser, plus
	 * logging a service URL.
	 */
	public LoginDTO parseSendQuizServiceresponse(HTTPResponseDTO responseObj)
			throws Exception {
	
		LoginDTO loginDTO = new LoginDTO();
		String  responsentest = responseObj.getServiceResponse();
		
		MLog.info("quiz list in upload send quiz service response for ---------> "
				+ responsentest);  
		JSONArray jsonArray = new JSONArray(responsentest);
		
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
	 * serviceStatus becomes "1" only after an element is read in full. A missing key sets it to
	 * "0", though fields read before the failure stay set. An empty array never sets it.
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
	 * Any missing key forces status to "0", overriding a status already read from that element.
	 */
	public PasswordArrayDTO parseChangePasswordResponse(String responsentest)
			throws Exception {
		MLog.info("sent message service response for  sent message ---------> "
				+ responsentest);

		PasswordArrayDTO changePasswordResponse= new PasswordArrayDTO();

		JSONArray jsonArray = new JSONArray(responsentest);
		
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
		// Returns the last element's status, or "0". A malformed array throws, and key errors are
		// only logged.
		String theft_response_status = "0";
		MLog.info("theft send user location webservice response for ---------> "+ strResponse);

		String jsonarraystring = strResponse;

 		JSONArray jsonArray = new JSONArray(jsonarraystring);
		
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
		// Message is read after status, so a missing message still leaves that element's status as
		// the result.
		String response_status = "0";
		
			MLog.info("android broadcast  get device info  webservice response for ---------> "+ strResponse);

			String jsonarraystring = strResponse;

	 		JSONArray jsonArray = new JSONArray(jsonarraystring);
			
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
	 * Has no try block: malformed JSON or a missing status or submitid throws to the caller.
	 */
	public LoginDTO parseCourseSurveyResponse(HTTPResponseDTO responseobject)  throws Exception {
		LoginDTO course_survey_response = new LoginDTO();
		String  responsentest = responseobject.getServiceResponse();
		JSONArray jsonArray = new JSONArray(responsentest);
		       MLog.info("send course survey result array size "+jsonArray.length());           


		for(int i =0;i<jsonArray.length();i++) {        	
			course_survey_response.setStatus(jsonArray.getJSONObject(i).getString("status"));
			course_survey_response.setId(jsonArray.getJSONObject(i).getString("submitid"));

		}
		
		return course_survey_response;
	
	}



}
