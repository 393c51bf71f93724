/*
 * Fetches one entity's quiz question detail as an internal network service started by a parent
 * worker. createRequestParams builds the URL and parameters from entityId. run fetches the
 * response and parses its questions, choices and question-bank rules into a
 * QuizQuestionListArrayDTO. setServiceResponse then fires the internal-success event, and the
 * listener reads the result through getServiceResponse. A missing response or any exception fires
 * the internal-failure event instead.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizQuestionBankDTO;
import com.talbevel.app.bean.QuizQuestionListArrayDTO;
import com.talbevel.app.bean.QuizQuestionListDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizQuestionDetailSyncService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	/**
	 * Parsed result, null until a parse succeeds; the listener reads it through
	 * getServiceResponse.
	 */
	private QuizQuestionListArrayDTO QuizListdto;

	public QuizQuestionDetailSyncService() {
		// The listener matches on this service name before handling callbacks.
		serviceName = "local_melimucourse_get_quiz_question_detail";

	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			HTTPResponseDTO measSurveyScoreDto = getResponseFromServer();
			if (measSurveyScoreDto != null) {
				networkSuccessMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
				// Parsed with module "quiz" and subCategory "0", so every question's category id
				// is set to "0".
				QuizListdto = parseQuizQuestionListResponse(measSurveyScoreDto, getContext(),
						"quiz","0", entityId);
				// The argument is ignored and only the success event is fired, so QuizListdto must
				// be assigned first for the listener to read it.
				setServiceResponse(QuizListdto);
			} else {
				networkFailedMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
				
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_get_quiz_question_detail" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(
					this);
		}
	}

	@Override
	protected void createRequestParams() {
		// The map and the URL carry the same parameters; subcategories is fixed at "0" and the
		// service version at "v2".
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("wsfunction", "local_melimucourse_get_quiz_question_detail");
		reqMap.put("id", entityId);
		reqMap.put("type","quiz");
		reqMap.put("subcategories","0");
		reqMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		reqMap.put("timestamp", "" + lgnDTO.getTimeStamp());
		reqMap.put("wsmelimuserviceversion", "v2");

		String str = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=local_melimucourse_get_quiz_question_detail&wstoken="
				+ ApplicationUtil.accessToken + "&id=" + entityId 
				+"&type=quiz&subcategories=0"+"&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&moodlewsrestformat=json&wsmelimuserviceversion=v2";
		setServiceURL(str);
		setInputParameters(reqMap);
	}

	@Override
	public void setServiceResponse(Object responseObject) {
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(
				this);

	}

	/**
	 * Only the first element of the response array is read, and it must hold "questiondata" and
	 * "questionbank" arrays; a missing required key makes getString throw and fails the whole
	 * parse.
	 */
	public QuizQuestionListArrayDTO parseQuizQuestionListResponse(HTTPResponseDTO responseDto,
			Context context, String moduleName, String subCategory, String quizServerId)
			throws Exception {
		QuizQuestionListArrayDTO quizQuestionArrDto = new QuizQuestionListArrayDTO();
		String serviceResponse = responseDto.getServiceResponse();
		String serverChecksum = responseDto.getServerChecksum();
		mLog.info("Quiz questions and bank details list service response---------> " + serviceResponse
				+ " serverChecksumis--> " + serverChecksum);

		List<QuizQuestionListDTO> quizQuestsList = new ArrayList<QuizQuestionListDTO>();
		List<QuizQuestionBankDTO> quizQuestionBankList = new ArrayList<QuizQuestionBankDTO>();
		// Checksum computed from the raw response text; the listener compares it with the server
		// checksum before saving.
		String checkSum = ApplicationUtil.getActualString(serviceResponse);
		mLog.info("Quiz questions randomization details list server data checksum is-----> " + checkSum);
		JSONArray mainQuizQArr = new JSONArray(serviceResponse);
		JSONObject quizObject = mainQuizQArr.getJSONObject(0);
		JSONArray questionDataArray = quizObject.getJSONArray("questiondata");
		JSONArray questionBankArray = quizObject.getJSONArray("questionbank");
		
		for (int i = 0; i < questionDataArray.length(); i++) {
			mLog.info("Quiz questions randomization and bank questiondata loop--" + i);
			QuizQuestionListDTO quizQuestionsListDto = new QuizQuestionListDTO();
			JSONObject quizQObj = questionDataArray.getJSONObject(i);
			quizQuestionsListDto.setQuesid(quizQObj.getString("quesid"));
			quizQuestionsListDto.setQuesname(quizQObj.getString("quesname"));
			quizQuestionsListDto.setQuestext(quizQObj.getString("questext"));
			quizQuestionsListDto.setQuestype(quizQObj.getString("questype"));
			quizQuestionsListDto.setQuiestionImageArr(quizQObj
					.getString("quesImageString"));
			quizQuestionsListDto.setQuizQuestionDefaultValue(quizQObj.getString("defaultmark"));
			// Optional keys such as "sizesstring" and "correctanswer" default to "".
			String quesImgSizeArray = quizQObj.has("sizesstring") ? quizQObj.getString("sizesstring") : "";
			quizQuestionsListDto.setQuesImgSizeArray(quesImgSizeArray);
			String correctAnswer = quizQObj.has("correctanswer") ? quizQObj .getString("correctanswer") : "";
			quizQuestionsListDto.setQuizCorrectAnswer(correctAnswer);

			// Only module "category" copies subCategory into the question; any other module gives
			// "0".
			if (moduleName.trim()
					.equalsIgnoreCase("category")) {
				quizQuestionsListDto.setCategoryId(subCategory);
			} else {
				quizQuestionsListDto.setCategoryId("0");
			}

			mLog.info("Quiz questions randomization details image string quiz -------> "
					+ quizQObj.getString("quesImageString"));
			String quizChoicesData = quizQObj.getString("choices");
			JSONArray choicesArray = new JSONArray(quizChoicesData);
			List<QuizAnswersListDTO> choiceList = new ArrayList<QuizAnswersListDTO>();
			// Short-answer and essay questions get one synthetic choice "NA", with the question id
			// as choice id, marked correct; their "choices" value must still parse as a JSON array
			// but is otherwise unused.
			if(quizQObj.getString("questype").equals("shortanswer") || quizQObj.getString("questype").equals("essay")){
				QuizAnswersListDTO quizAnswersListDto = new QuizAnswersListDTO();
				quizAnswersListDto.setChoiceanswer("NA");
				quizAnswersListDto.setChoiceid(quizQObj.getString("quesid"));
				quizAnswersListDto.setCorrectanswer("correct");
				quizAnswersListDto.setAnswerImageArr("");
				quizAnswersListDto.setFeedbackImageString("");
				quizAnswersListDto.setChoiceanswerfeedback("");
				choiceList.add(quizAnswersListDto);
			}else{
			if (choicesArray.length() > 0) {
				for (int j = 0; j < choicesArray.length(); j++) {
					QuizAnswersListDTO quizAnswersListDto = new QuizAnswersListDTO();
					quizAnswersListDto.setChoiceanswer(choicesArray
							.getJSONObject(j).getString("choiceanswer"));
					quizAnswersListDto
							.setChoiceid(choicesArray.getJSONObject(j)
									.getString("choiceid"));
					quizAnswersListDto.setCorrectanswer(choicesArray
							.getJSONObject(j).getString("correctanswer"));
					quizAnswersListDto.setAnswerImageArr(choicesArray
							.getJSONObject(j).getString("answerImageString"));
					quizAnswersListDto.setFeedbackImageString(choicesArray
							.getJSONObject(j).getString("feedbackImageString"));
					quizAnswersListDto.setChoiceanswerfeedback(choicesArray
							.getJSONObject(j).getString("choiceanswerfeedback"));
					String ansArraySize = choicesArray.getJSONObject(j).has("sizesstringAnswer") ? 
							choicesArray.getJSONObject(j).getString("sizesstringAnswer") : "";
					quizAnswersListDto.setAnsImageSizeArray(ansArraySize);
					String feedbackArraySize = choicesArray.getJSONObject(j).has("sizesstringFeedback") ? 
							choicesArray.getJSONObject(j).getString("sizesstringFeedback") : "";
					quizAnswersListDto.setFeedbackImageSize(feedbackArraySize);
					// The group comes from the first "group_str" element's "draggroup", e.g. "3"
					// gives 3; an empty value or a missing "group_str" gives 0, and non-numeric
					// text throws.
					int group = choicesArray.getJSONObject(j).has("group_str") ? !choicesArray.getJSONObject(j).getJSONArray("group_str").getJSONObject(0)
							.getString("draggroup").equalsIgnoreCase("") ? 
									Integer.parseInt(choicesArray.getJSONObject(j).getJSONArray("group_str").getJSONObject(0).getString("draggroup"))
									: 0 : 0;

									quizAnswersListDto.setChoiceGroup(group);
									String choicequestion = choicesArray.getJSONObject(j).has("choicequestion") ?
											choicesArray.getJSONObject(j).getString("choicequestion") : "";
												quizAnswersListDto.setChoicequestion(choicequestion);
									choiceList.add(quizAnswersListDto);
				}
			}
			}
			quizQuestionsListDto.setQuizAnswersList(choiceList);
			quizQuestsList.add(quizQuestionsListDto);
		}

		for (int i = 0; i < questionBankArray.length(); i++) {
			mLog.info("Quiz questions randomization questionbank loop--" + i);
			QuizQuestionBankDTO quizQuestionBankListDto = new QuizQuestionBankDTO();
			JSONObject quizQBObj = questionBankArray.getJSONObject(i);
			quizQuestionBankListDto.setCategoryId(quizQBObj
					.getString("categoryid"));
			quizQuestionBankListDto.setQuestionRandomCount(quizQBObj
					.getString("randomquestioncount"));
			String isSubCategory = quizQBObj
					.getString("subcategories");

			// "true" in any case gives flag "1"; any other value gives "0".
			if (isSubCategory != null
					&& isSubCategory.trim().equalsIgnoreCase("true")) {
				quizQuestionBankListDto.setIsSubcategoryFlag("1");
			} else {
				quizQuestionBankListDto.setIsSubcategoryFlag("0");
			}
			quizQuestionBankList.add(quizQuestionBankListDto);
		}
		quizQuestionArrDto.setQuizquestionList(quizQuestsList);
		quizQuestionArrDto.setQuizQuestionBankList(quizQuestionBankList);
		// Status is set to "success" once parsing completes; parse errors surface as exceptions
		// instead of a failed status.
		quizQuestionArrDto.setStatus("success");
		quizQuestionArrDto.setQuizId(quizServerId);
		quizQuestionArrDto.setServerDataLocalChecksum(checkSum);
		quizQuestionArrDto.setServerChecksum(serverChecksum);

		return quizQuestionArrDto;
	}

	@Override
	public Object getServiceResponse() {
		return QuizListdto;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
		
	}

	@Override
	public void setServiceURL(String url) {
		// The URL is stored with a leading space, so messages built as name plus serviceURL read
		// "name url".
		this.serviceURL = " " + url;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
		
	}
}
