/*
 * Downloads the questions and question-bank settings of one question category, given as the entity
 * id, and parses them into a QuizQuestionListArrayDTO. createRequestParams looks up the
 * sub-category flag of that category in the local question_bank_data table and sends it together
 * with the id and the type "category". processCommand fetches the reply and parses it with
 * parseQuizQuestionListResponse, keeping the result in QuizListdto for getServiceResponse.
 * setServiceResponse only fires internal-network-succeed. A null reply, or any exception while
 * fetching or parsing, fires internal-network-failed instead.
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

/**
 * Purpose : Get quiz questions and question bank details from the server
 *
 */
public class QuizQuestionBankDetailSyncService extends
		SyncNetworkBaseActivity implements Runnable, INetworkService {

	/**
	 * Holds the last parsed reply; it keeps its old value when a fetch or a parse fails.
	 */
	private QuizQuestionListArrayDTO QuizListdto;
	/**
	 * Stays null when no row matches the requested category, and is then sent as null. It is
	 * reset on each call.
	 */
	String subCategoryFlag = null;

	public QuizQuestionBankDetailSyncService() {

		serviceName = "local_melimucourse_get_quiz_question_detail";
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {

			HTTPResponseDTO servicedto = getResponseFromServer();
			if (servicedto != null) {
				networkSuccessMessage =  "local_melimucourse_get_quiz_question_detail" + serviceURL;
				// The quiz id is passed as "0", so the parsed result always carries quiz id "0",
				// while the category id comes from entityId.
				QuizListdto = parseQuizQuestionListResponse(servicedto,
						getContext(), "category", entityId, "0");
				setServiceResponse(QuizListdto);
			} else {

				networkFailedMessage =  "local_melimucourse_get_quiz_question_detail" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);

			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage =  "local_melimucourse_get_quiz_question_detail" + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(
					this);

		}

	}

	@Override
	protected void createRequestParams() {

		// The rows come from the question banks of quizzes joined to the current user; column 0 is
		// the category id and column 1 is the sub-category flag.
		String sql = "SELECT DISTINCT qbd.category_id, qbd.is_sub_category,"
				+ " qbd.ques_bank_checksum FROM question_bank_data"
				+ " qbd JOIN quiz_user"
				+ " qu ON (qu.user_id = '" + ApplicationUtil.userId
				+ "' AND qu.quiz_server_id = qbd.quiz_id)";

		ArrayList<ArrayList<String>> topicQuestionBankDetailsArray = ApplicationUtil
				.getInstance().selectListFromQuery(sql, context);
		// the sub-category flag of the requested category is the one sent
		subCategoryFlag = null;
		if (topicQuestionBankDetailsArray != null
				&& topicQuestionBankDetailsArray.size() > 0) {
			// Every row is checked, so when the same category appears with different flags, the
			// last matching row decides which flag is sent.
			for (int i = 0; i < topicQuestionBankDetailsArray.size(); i++) {
				if (entityId != null && entityId.equals(topicQuestionBankDetailsArray.get(i).get(0))) {
					subCategoryFlag = topicQuestionBankDetailsArray.get(i).get(1);
				}
			}

		}

		Map<String, String> requestParameters = new HashMap<String, String>();

		requestParameters.put("wsfunction", "local_melimucourse_get_quiz_question_detail");
		requestParameters.put("id", entityId);
		requestParameters.put("type", "category");
		requestParameters.put("subcategories", subCategoryFlag);
		requestParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		requestParameters.put("timestamp", lgnDTO.getTimeStamp() + "");

		// The URL repeats the values held in the map and adds the access token; a null flag
		// appears in the URL as the text "null".
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+  "local_melimucourse_get_quiz_question_detail" + "&wstoken="
				+ ApplicationUtil.accessToken + "&id=" + entityId + "&type="
				+ "category" + "&subcategories=" + subCategoryFlag
				+"&timestamp=" +lgnDTO.getTimeStamp()+"&localdevicetoken=" + lgnDTO.getLocalDeviceToken()+"&moodlewsrestformat=json");

		setInputParameters(requestParameters);

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(
				this);

	}

	/**
	 * Parses a reply whose body is a JSON array whose first object holds a questiondata array and
	 * a questionbank array; a missing key or a wrong type throws a JSONException to the caller.
	 * Each question becomes a QuizQuestionListDTO with its answers, and each bank entry becomes a
	 * QuizQuestionBankDTO. Both lists go into one DTO with status success and the two checksums.
	 * For example, one multichoice question with three choices and one bank entry give two lists
	 * of size 1, and the question holds three answers.
	 */
	@SuppressWarnings("unused")
	public QuizQuestionListArrayDTO parseQuizQuestionListResponse(
			HTTPResponseDTO httpResponseDTO, Context context,
			String categoryType, String entityID, String quizID)
			throws Exception {
		QuizQuestionListArrayDTO quizQuestionListArrayDTO = new QuizQuestionListArrayDTO();
		String response = httpResponseDTO.getServiceResponse();
		String strserverChecksum = httpResponseDTO.getServerChecksum();

		mLog.info("Quiz questions and bank details list service response---------> "
				+ response + " serverChecksumis--> " + strserverChecksum);
		List<QuizQuestionListDTO> quizQuestionListDataList = new ArrayList<QuizQuestionListDTO>();

		List<QuizQuestionBankDTO> quizQuestionListBankDataList = new ArrayList<QuizQuestionBankDTO>();
		
		// The value that getActualString returns for the raw body is stored as the local checksum,
		// next to the server checksum taken from the response DTO.
		String strMd5Checksum = ApplicationUtil.getActualString(response);
		mLog.info("Quiz questions randomization details list server data checksum is-----> "
				+ strMd5Checksum);
		JSONArray sourceArray = new JSONArray(response);
		JSONObject sourceObject = sourceArray.getJSONObject(0);
		JSONArray questiondata = sourceObject.getJSONArray("questiondata");
		JSONArray questionbankarr = sourceObject
				.getJSONArray("questionbank");
		if (questiondata.length() > 0) {
			for (int i = 0; i < questiondata.length(); i++) {
				mLog.info("Quiz questions randomization and bank questiondata loop--"
						+ i);
				QuizQuestionListDTO quizQuestionListDTO = new QuizQuestionListDTO();
				JSONObject topicObject = questiondata.getJSONObject(i);
				quizQuestionListDTO.setQuesid(topicObject
						.getString("quesid"));
				quizQuestionListDTO.setQuesname(topicObject
						.getString("quesname"));
				quizQuestionListDTO.setQuestext(topicObject
						.getString("questext"));
				quizQuestionListDTO.setQuestype(topicObject
						.getString("questype"));
				quizQuestionListDTO
						.setQuiestionImageArr(topicObject
								.getString("quesImageString"));
				quizQuestionListDTO.setQuizQuestionDefaultValue(topicObject
						.getString("defaultmark"));
				// The image sizes and the correct answer are optional and default to the empty
				// string; the other question keys used above are required.
				quizQuestionListDTO.setQuesImgSizeArray(topicObject
						.has("sizesstring") ? topicObject
						.getString("sizesstring") : "");
				quizQuestionListDTO.setQuizCorrectAnswer(topicObject.has("correctanswer") ? topicObject
						.getString("correctanswer") : ""); 

				// Questions are tagged with entityID only for the category type, which
				// processCommand always passes; any other type gets category 0.
				if (categoryType.trim().equalsIgnoreCase("category")) {
					quizQuestionListDTO.setCategoryId(entityID);
				} else {
					quizQuestionListDTO.setCategoryId("0");
				}

				mLog.info("Quiz questions randomization details image string quiz -------> "
						+ topicObject.getString("quesImageString"));
				// The choices value is a string that holds a JSON array and is parsed separately;
				// it must be valid JSON even for free-text types, which then ignore it.
				String answerArr = topicObject.getString("choices");
				JSONArray answerjsonArray = new JSONArray(answerArr);
				List<QuizAnswersListDTO> quizAnswersListDTO = new ArrayList<QuizAnswersListDTO>();
				// free-text questions get a single placeholder answer
				if (topicObject.getString("questype").equals("shortanswer")
						|| topicObject.getString("questype").equals("essay")) {
					// The placeholder reuses the question id as its choice id and is marked
					// correct, with group 0.
					QuizAnswersListDTO quizChoicesListDTO = new QuizAnswersListDTO();
					quizChoicesListDTO.setChoiceanswer("NA");
					quizChoicesListDTO.setChoiceid(topicObject
							.getString("quesid"));
					quizChoicesListDTO.setCorrectanswer("correct");
					quizChoicesListDTO.setAnswerImageArr("");
					quizChoicesListDTO.setFeedbackImageString("");
					quizChoicesListDTO.setChoiceanswerfeedback("");
					quizChoicesListDTO.setChoiceGroup(0); 
					quizAnswersListDTO.add(quizChoicesListDTO);
				} else {

					// Each choice needs choiceanswer, choiceid, correctanswer, the two image
					// strings and choiceanswerfeedback; the two size strings are optional.
					if (answerjsonArray.length() > 0) {
						for (int m = 0; m < answerjsonArray.length(); m++) {
							QuizAnswersListDTO bookmarkDto = new QuizAnswersListDTO();

							bookmarkDto.setChoiceanswer(answerjsonArray
									.getJSONObject(m).getString(
											"choiceanswer"));
							bookmarkDto.setChoiceid(answerjsonArray
									.getJSONObject(m).getString("choiceid"));
							bookmarkDto
									.setCorrectanswer(answerjsonArray
											.getJSONObject(m).getString(
													"correctanswer"));
							bookmarkDto.setAnswerImageArr(answerjsonArray
									.getJSONObject(m).getString(
											"answerImageString"));
							bookmarkDto.setFeedbackImageString(answerjsonArray
									.getJSONObject(m).getString(
											"feedbackImageString"));
							bookmarkDto.setChoiceanswerfeedback(answerjsonArray
									.getJSONObject(m).getString(
											"choiceanswerfeedback"));
							bookmarkDto
									.setAnsImageSizeArray(answerjsonArray
											.getJSONObject(m).has(
													"sizesstringAnswer") ? answerjsonArray
											.getJSONObject(m).getString(
													"sizesstringAnswer")
											: "");
							bookmarkDto
									.setFeedbackImageSize(answerjsonArray
											.getJSONObject(m).has(
													"sizesstringFeedback") ? answerjsonArray
											.getJSONObject(m).getString(
													"sizesstringFeedback")
											: "");
							// The drag group comes from draggroup in the first group_str element:
							// for example, "2" gives 2, while a missing group_str or an empty
							// draggroup gives 0. A non-numeric value throws a
							// NumberFormatException, which processCommand reports as
							// internal-network-failed.
							bookmarkDto
									.setChoiceGroup(answerjsonArray
											.getJSONObject(m).has("group_str") && !answerjsonArray
											.getJSONObject(m)
											.getJSONArray("group_str")
											.getJSONObject(0)
											.getString("draggroup")
											.equalsIgnoreCase("") ? Integer
											.parseInt(answerjsonArray
													.getJSONObject(m)
													.getJSONArray(
															"group_str")
													.getJSONObject(0)
													.getString("draggroup"))
											: 0); 
					
							quizAnswersListDTO.add(bookmarkDto);
							
						}
					}

				}

				quizQuestionListDTO.setQuizAnswersList(quizAnswersListDTO);
				quizQuestionListDataList.add(quizQuestionListDTO);
			}

		}
		// Each bank entry needs categoryid, randomquestioncount and subcategories; subcategories
		// becomes "1" only for "true", in any case after trimming, and "0" otherwise.
		if(questionbankarr.length()>0){
			for(int i=0;i<questionbankarr.length();i++){
				mLog.info("Quiz questions randomization questionbank loop--"
						+ i);
				
				QuizQuestionBankDTO quizQuestionListBankDTO=new QuizQuestionBankDTO();
				JSONObject topicObject = questionbankarr.getJSONObject(i);
				quizQuestionListBankDTO.setCategoryId(topicObject.getString("categoryid"));
				quizQuestionListBankDTO.setQuestionRandomCount(topicObject.getString("randomquestioncount"));
				String isSubCategoryFlag=topicObject.getString("subcategories");
				if(isSubCategoryFlag!=null && isSubCategoryFlag.trim().equalsIgnoreCase("true")){
					quizQuestionListBankDTO.setIsSubcategoryFlag("1");
				}else{
					quizQuestionListBankDTO.setIsSubcategoryFlag("0");
				}
				quizQuestionListBankDataList.add(quizQuestionListBankDTO);
			}
		}

		quizQuestionListArrayDTO
				.setQuizquestionList(quizQuestionListDataList);
		quizQuestionListArrayDTO.setQuizQuestionBankList(quizQuestionListBankDataList);

		// The status is always success here; failures show up as exceptions, not as a status
		// value.
		quizQuestionListArrayDTO.setStatus("success");
		quizQuestionListArrayDTO.setQuizId(quizID);
		quizQuestionListArrayDTO.setServerDataLocalChecksum(strMd5Checksum);
		quizQuestionListArrayDTO.setServerChecksum(strserverChecksum);

		return quizQuestionListArrayDTO;
	}

	@Override
	public Object getServiceResponse() {
		return QuizListdto;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = " " + serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}
}
