package com.talbevel.app.webservice.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizAttemptedListArrayDTO;
import com.talbevel.app.bean.QuizAttemptedListDTO;
import com.talbevel.app.bean.QuizQuestionBankDTO;
import com.talbevel.app.bean.QuizQuestionListArrayDTO;
import com.talbevel.app.bean.QuizQuestionListDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses JSON service responses into DTO objects for quizzes, forums, topics,
 * surveys, assignments, messages and broadcasts.
 */
public class JSONFactory {
	private Logger MLog;
	private static TalbevelPrintLog printLog;

	/**
	 * Only the first element of the response array is read; any further elements are ignored. An
	 * empty array throws at getJSONObject(0). A missing "questiondata" or "questionbank" key
	 * throws, as does a missing required key on any single question, so one malformed entry aborts
	 * the whole parse rather than being skipped.
	 */
	public QuizQuestionListArrayDTO parseQuizQuestionListResponse(HTTPResponseDTO httpResponseDto, Context context, String randomizationType, String categoryId, String quizId) throws Exception {
		QuizQuestionListArrayDTO quizQuestionListArrayDto = new QuizQuestionListArrayDTO();
		
		String serviceResponse = httpResponseDto.getServiceResponse();
		String serverChecksum = httpResponseDto.getServerChecksum();
		
		MLog.info("Quiz questions and bank details list service response---------> "+ serviceResponse + " serverChecksumis--> "+serverChecksum);
		
		List<QuizQuestionListDTO> questionList = new ArrayList<QuizQuestionListDTO>();
		List<QuizQuestionBankDTO> bankList = new ArrayList<QuizQuestionBankDTO>();
		
		// This value comes from the raw response text before any parsing. It is stored next to the
		// server-supplied checksum at the end, so both travel together on the returned DTO.
		String quizQuestionListServerDataChecksum= ApplicationUtil.getActualString(serviceResponse);
		
		MLog.info("Quiz questions randomization details list server data checksum is-----> "+ quizQuestionListServerDataChecksum);
		JSONArray jsonArray = new JSONArray(serviceResponse);
		
		JSONObject jsonObject1 = jsonArray.getJSONObject(0);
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
			
			// Optional key. When absent it defaults to an empty string, so the size field is
			// always set for question entries.
			if(jsonObject.has("sizesstring"))				
				quizQuestionListDto.setQuesImgSizeArray(jsonObject.getString("sizesstring"));	
			else
				quizQuestionListDto.setQuesImgSizeArray("");
			
			// Only "category", ignoring case and surrounding spaces, keeps the caller's
			// categoryId; every other randomization type stores "0". A null randomizationType
			// throws NullPointerException here.
			if(randomizationType.trim().equalsIgnoreCase("category")){
				quizQuestionListDto.setCategoryId(categoryId);
			}else{
				quizQuestionListDto.setCategoryId("0");
			}
			
			MLog.info("Quiz questions randomization details image string quiz -------> "+ jsonObject.getString("quesImageString"));
			
			// The choices are read with getString and parsed again, so the server may send them
			// either as JSON-encoded text or as a nested array, since org.json turns a nested
			// array into its text. This runs for every question type, so even essay questions need
			// a "choices" value that parses as a JSON array, or the whole quiz parse throws.
			String jsonChoices = jsonObject.getString("choices");
			JSONArray jsonChoicesArray = new JSONArray(jsonChoices);
			
			List<QuizAnswersListDTO> quizAnswersList = new ArrayList<QuizAnswersListDTO>();
			
			// Choice-based types get one answer per choice, in server order. Any question type not
			// named in either branch ends up with an empty answer list.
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
					
					// Both size keys are optional per choice and default to an empty string when
					// absent.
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
			
			// Only "true", ignoring case and surrounding spaces, maps to "1". Any other text, such
			// as "false" or "1", maps to "0". A missing key throws before this point.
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
		
		// The status is set only after both loops finish. Any parse failure propagates as an
		// exception instead of producing a partial "success" result.
		quizQuestionListArrayDto.setStatus("success");
		quizQuestionListArrayDto.setQuizId(quizId);
		quizQuestionListArrayDto.setServerDataLocalChecksum(quizQuestionListServerDataChecksum);
		
		quizQuestionListArrayDto.setServerChecksum(serverChecksum);

		return quizQuestionListArrayDto;
	}
	
	/**
	 * An empty response does not give an empty list. It gives a single sentinel element with
	 * entityId "-1" and no other field set, not even a status. Callers must test for that id
	 * before using the list. Every real element must carry all eight keys, or getString throws.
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
	 * Same layout as the activity parser, except that no module type is read.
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
	 * Each element stores lasttimemodified as maxDate. The empty-response sentinel has entityId
	 * "-1" and no status.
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
	
	public ArrayList<EntityIdArrDTO> parseForumDiscussionPostChecksumResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		ArrayList<EntityIdArrDTO> postsCheckSumList = new ArrayList<EntityIdArrDTO>();
		
		try{
			String serviceResponse = httpResponseDto.getServiceResponse();
			
			JSONArray jsonArray = new JSONArray(serviceResponse);
			
			MLog.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "+ serviceResponse);
			
			// Unlike the other checksum parsers, this empty-response sentinel also carries the
			// status "datablank", so callers can tell it apart from a real entry.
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
	 * An empty array returns status "datablank" with no list and no checksums set. Callers must
	 * check the status before reading the other fields.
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
		// An empty list yields "0". Collections.max compares these strings lexicographically, so
		// for example "9" ranks above "10" unless the values have equal length.
		quizAttemptedListArrayDto.setMaxCreatedDate(maxCreatedDateList.isEmpty() ? "0" : Collections.max(maxCreatedDateList));
		quizAttemptedListArrayDto.setAttemptedQuiz(attemptedQuizList);
		
		quizAttemptedListArrayDto.setServerDataLocalChecksum(quizListServerDataChecksum);
		quizAttemptedListArrayDto.setServerChecksum(serverChecksum);
		quizAttemptedListArrayDto.setStatus("success");
		
		
		return quizAttemptedListArrayDto;
	}
	
	/**
	 * The empty-response sentinel also carries module type "resource". Real elements take their
	 * module type from the "type" key.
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
	 * Only courseid and entityid are read from each element. The empty-response sentinel has
	 * entityId "-1".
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
	 * In this sentinel the marker "-1" is placed in courseId, not entityId. Callers of this method
	 * must check courseId.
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
	 * Gson maps the array directly, with no sentinel for an empty array. It returns null for null
	 * input.
	 */
	public EntityIdArrDTO[] parseParticipantChecksumResponse(String jsonStr) throws Exception {

		MLog.info("course completion details service response is ---------> "+ jsonStr);
		
		Gson g = new Gson();
		EntityIdArrDTO entityCheckSumdto[] = g.fromJson(jsonStr, EntityIdArrDTO[].class);
		
		return entityCheckSumdto;
	}

	/**
	 * Element 0 acts as the header of the whole array. Only it receives the status and both
	 * checksums. An empty array is replaced by one header element with totalcount 0 and status
	 * "datablank". A null result from Gson is returned as null.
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
	 * The first JSON value is peeked to decide the shape. A top-level object becomes a one-element
	 * array with status "fail". An array is mapped with Gson. Any other top-level value returns
	 * null. Empty input makes nextValue throw.
	 */
	public BroadcastListArraySerializedDTO[] parseUserBroadcastMessageResponse(HTTPResponseDTO httpResponseDto) throws Exception {

		String serviceResponse = httpResponseDto.getServiceResponse();
		String serverDataLocalChecksum= httpResponseDto.getServerChecksum();

		MLog.info("broadcast list response details list  response for  is ---------> "+serviceResponse);

		String broadcastValueNewChecksum = ApplicationUtil.getActualString(serviceResponse);//to get local checksum

		Gson g = new Gson();

		MLog.warn("parser broadcast before");

		JSONTokener tokener = new JSONTokener(serviceResponse);
		Object finalResult = tokener.nextValue();

		BroadcastListArraySerializedDTO[] broadCastListDto=null;

		if (finalResult instanceof org.json.JSONObject) {
			broadCastListDto = new BroadcastListArraySerializedDTO[1];
			broadCastListDto[0] = new BroadcastListArraySerializedDTO();
			broadCastListDto[0].setStatus("fail");
		}
		else if (finalResult instanceof org.json.JSONArray){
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
			// As with messages, only element 0 receives the status and both checksums.
			if(broadCastListDto!=null && broadCastListDto.length > 0){

				broadCastListDto[0].setStatus("success");
				broadCastListDto[0].setServerDataLocalChecksum(broadcastValueNewChecksum);
				broadCastListDto[0].setServerChecksum(serverDataLocalChecksum);
			}
		}

		return broadCastListDto;
	}
	
	/**
	 * The empty-response sentinel uses courseId "-1". Each real element maps lastdeletedtimestamp
	 * into maxDate.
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

}
