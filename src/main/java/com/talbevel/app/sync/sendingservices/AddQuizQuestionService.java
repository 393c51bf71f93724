/*
 * Uploads one locally created quiz question to the server as a multipart form and, once the server
 * replies, records the server's question id in the local database. createRequestParams must run
 * first: it reads the question from the entity DTO and stores the multipart entity and URL in the
 * base class. Each run then calls processCommand, which on the first pass sends the entity and
 * keeps the raw reply in responseObj, and on a later pass parses that reply in updateStatus.
 * Outcomes reach other code as network and worker success or failure events on the shared
 * SyncEventManager rather than as return values.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.QuizQuestionListDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class AddQuizQuestionService extends SyncBaseActivity implements Runnable {
	/**
	 * Raw server reply from the upload; null means nothing has come back yet, and a non-null value
	 * switches processCommand to parsing on the next run.
	 */
	private Object responseObj = null;

	public AddQuizQuestionService() {
		entityClassName = AddQuizQuestionService.class.getName();
		// The same endpoint path is sent again as the wsfunction part and set as the service URL
		// in createRequestParams, and failure messages later join serviceName with serviceURL.
		serviceName = ApplicationConstantBase.SERVICE_URL
				+ "/mod/quizQuesFile.php";
		setIsPrior(true);
		initializeLogger();
		
	}

	/**
	 * Builds the multipart body from the QuizQuestionListDTO. Null text fields are still sent as
	 * empty strings, so a given question type always produces the same part names; only courseId
	 * is left out entirely when null. Any exception, such as a DTO of another type, is logged and
	 * swallowed before setMultipartRequestParameter runs, so no entity is stored by this call.
	 */
	@Override
	protected void createRequestParams() {
		try {
			//-- DTO
			QuizQuestionListDTO dtoInstance = (QuizQuestionListDTO) getEntityDTO();
			//-- REQ Param
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			reqEntity.addPart(
					"wsfunction",
					new StringBody(ApplicationConstantBase.SERVICE_URL
							+ "/mod/quizQuesFile.php", Charset
							.forName("UTF-8")));
			// courseId is the one common field that is omitted rather than sent empty when null.
			if (dtoInstance.getQuizCourseId() != null)
				reqEntity.addPart("courseId", new StringBody(dtoInstance
						.getQuizCourseId(), Charset.forName("UTF-8")));
			if (dtoInstance.getQuizCmid() != null)
				reqEntity.addPart("cmid", new StringBody(dtoInstance
						.getQuizCmid(), Charset.forName("UTF-8")));
			else if (dtoInstance.getQuizCmid() == null)
				reqEntity.addPart("cmid", new StringBody("", Charset
						.forName("UTF-8")));
			if (dtoInstance.getQuestype() != null)
				reqEntity.addPart("qtype", new StringBody(dtoInstance
						.getQuestype(), Charset.forName("UTF-8")));
			else if (dtoInstance.getQuestype() == null)
				reqEntity.addPart("qtype", new StringBody("", Charset
						.forName("UTF-8")));
			if (dtoInstance.getQuesname() != null)
				reqEntity.addPart("name", new StringBody(dtoInstance
						.getQuesname(), Charset.forName("UTF-8")));
			else if (dtoInstance.getQuesname() == null)
				reqEntity.addPart("name", new StringBody("", Charset
						.forName("UTF-8")));
			// Only the question text is URL-encoded before being placed in its part, so text "a
			// b&c" is sent as "a+b%26c" while every other field goes as it is.
			if (dtoInstance.getQuizQuestionDescription() != null)
				reqEntity.addPart("questiontext", new StringBody(URLEncoder
						.encode(dtoInstance.getQuizQuestionDescription(),
								"UTF-8"), Charset.forName("UTF-8")));
			else if (dtoInstance.getQuizQuestionDescription() == null)
				reqEntity.addPart("questiontext", new StringBody("", Charset
						.forName("UTF-8")));
			if (dtoInstance.getQuizQuestionDefaultValue() != null)
				reqEntity.addPart("defaultmark", new StringBody(dtoInstance
						.getQuizQuestionDefaultValue(), Charset
						.forName("UTF-8")));
			else if (dtoInstance.getQuizQuestionDefaultValue() == null)
				reqEntity.addPart("defaultmark", new StringBody("",
						Charset.forName("UTF-8")));
			if (dtoInstance.getQuestionGeneralFeedback() != null)
				reqEntity.addPart("generalfeedback", new StringBody(dtoInstance
						.getQuestionGeneralFeedback(), Charset.forName("UTF-8")));
			else if (dtoInstance.getQuestionGeneralFeedback() == null)
				reqEntity.addPart("generalfeedback", new StringBody("",
						Charset.forName("UTF-8")));
			// A null question type throws here, even though qtype was sent as "" above. The catch
			// only logs it, so no request is built and processCommand reports a worker failure.
			if (dtoInstance.getQuestype().equalsIgnoreCase("truefalse")) {
				// Type names are compared ignoring case, so "TrueFalse" also selects this branch;
				// a type matching none of the four names sends only the common parts and the
				// token.
				if (dtoInstance.getCorrectAnswer() != null)
					reqEntity.addPart("correctanswer", new StringBody(
							dtoInstance.getCorrectAnswer(), Charset
									.forName("UTF-8")));
				else if (dtoInstance.getCorrectAnswer() == null)
					reqEntity.addPart("correctanswer", new StringBody("",
							Charset.forName("UTF-8")));
				if (dtoInstance.getFeedbackTrue() != null)
					reqEntity.addPart("feedbacktrue", new StringBody(
							dtoInstance.getFeedbackTrue(), Charset.forName("UTF-8")));
				else if (dtoInstance.getFeedbackTrue() == null)
					reqEntity.addPart("feedbacktrue", new StringBody("",
							Charset.forName("UTF-8")));
				if (dtoInstance.getFeedbackFalse() != null)
					reqEntity.addPart("feedbackfalse", new StringBody(
							dtoInstance.getFeedbackFalse(), Charset.forName("UTF-8")));
				else if (dtoInstance.getFeedbackFalse() == null)
					reqEntity.addPart("feedbackfalse", new StringBody("",
							Charset.forName("UTF-8")));

			} else if (dtoInstance.getQuestype().equalsIgnoreCase("shortanswer")) {
				// Short-answer questions always send usecase 0 and numhints 2, whatever the DTO
				// holds.
				reqEntity.addPart("usecase", new StringBody("0", Charset
						.forName("UTF-8")));
				reqEntity.addPart("numhints", new StringBody("2", Charset
						.forName("UTF-8")));
				// The answer count goes out as noofanswers here but as noanswers in the
				// multichoice branch.
				if (dtoInstance.getQuizNumberOfAnswers() != null)
					reqEntity.addPart("noofanswers", new StringBody(dtoInstance
							.getQuizNumberOfAnswers(), Charset
							.forName("UTF-8")));
				else if (dtoInstance.getQuizNumberOfAnswers() == null)
					reqEntity.addPart("noofanswers",
							new StringBody("", Charset.forName("UTF-8")));
				if (dtoInstance.getQuizAnswer() != null)
					reqEntity.addPart("answer", new StringBody(dtoInstance
							.getQuizAnswer(), Charset.forName("UTF-8")));
				else if (dtoInstance.getQuizAnswer() == null)
					reqEntity.addPart("answer", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getQuizAnswerGrade() != null)
					reqEntity.addPart("fraction", new StringBody(dtoInstance
							.getQuizAnswerGrade(), Charset.forName("UTF-8")));
				else if (dtoInstance.getQuizAnswerGrade() == null)
					reqEntity.addPart("fraction", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getAnswerFeedback() != null)
					reqEntity.addPart("feedback", new StringBody(dtoInstance
							.getAnswerFeedback(), Charset.forName("UTF-8")));
				else if (dtoInstance.getAnswerFeedback() == null)
					reqEntity.addPart("feedback", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getHint() != null)
					reqEntity.addPart("hint", new StringBody(dtoInstance
							.getHint(), Charset.forName("UTF-8")));
				else if (dtoInstance.getHint() == null)
					reqEntity.addPart("hint", new StringBody("", Charset
							.forName("UTF-8")));

			} else if (dtoInstance.getQuestype().equalsIgnoreCase("multichoice")) {
				// The getIsMultiChoice value is sent unchanged under the part name single.
				if (dtoInstance.getIsMultiChoice() != null)
					reqEntity.addPart("single", new StringBody(dtoInstance
							.getIsMultiChoice(), Charset.forName("UTF-8")));
				else if (dtoInstance.getIsMultiChoice() == null)
					reqEntity.addPart("single", new StringBody("", Charset
							.forName("UTF-8")));
				// A null shuffle flag defaults to "0" rather than to the empty string used for the
				// other missing fields.
				if (dtoInstance.getIsMultiChoiceAnswerShuffle() != null)
					reqEntity.addPart("shuffleanswers", new StringBody(
							dtoInstance.getIsMultiChoiceAnswerShuffle(),
							Charset.forName("UTF-8")));
				else if (dtoInstance.getIsMultiChoiceAnswerShuffle() == null)
					reqEntity.addPart("shuffleanswers", new StringBody("0",
							Charset.forName("UTF-8")));
				if (dtoInstance.getMultipleAnswerFormate() != null)
					reqEntity.addPart("answernumbering", new StringBody(
							dtoInstance.getMultipleAnswerFormate(), Charset
									.forName("UTF-8")));
				else if (dtoInstance.getMultipleAnswerFormate() == null)
					reqEntity.addPart("answernumbering", new StringBody("",
							Charset.forName("UTF-8")));
				if (dtoInstance.getQuizAnswer() != null)
					reqEntity.addPart("answer", new StringBody(dtoInstance
							.getQuizAnswer(), Charset.forName("UTF-8")));
				else if (dtoInstance.getQuizAnswer() == null)
					reqEntity.addPart("answer", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getQuizAnswerGrade() != null)
					reqEntity.addPart("fraction", new StringBody(dtoInstance
							.getQuizAnswerGrade(), Charset.forName("UTF-8")));
				else if (dtoInstance.getQuizAnswerGrade() == null)
					reqEntity.addPart("fraction", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getCorrectFeedback() != null)
					reqEntity.addPart("correctfeedback", new StringBody(
							dtoInstance.getCorrectFeedback(), Charset.forName("UTF-8")));
				else if (dtoInstance.getCorrectFeedback() == null)
					reqEntity.addPart("correctfeedback", new StringBody("",
							Charset.forName("UTF-8")));
				if (dtoInstance.getPartiallyCorrectFeedback() != null)
					reqEntity.addPart("partiallycorrectfeedback",
							new StringBody(dtoInstance.getPartiallyCorrectFeedback(),
									Charset.forName("UTF-8")));
				else if (dtoInstance.getPartiallyCorrectFeedback() == null)
					reqEntity.addPart("partiallycorrectfeedback",
							new StringBody("", Charset.forName("UTF-8")));
				if (dtoInstance.getIncorrectFeedback() != null)
					reqEntity.addPart("incorrectfeedback", new StringBody(
							dtoInstance.getIncorrectFeedback(), Charset.forName("UTF-8")));
				else if (dtoInstance.getIncorrectFeedback() == null)
					reqEntity.addPart("incorrectfeedback", new StringBody("",
							Charset.forName("UTF-8")));
				if (dtoInstance.getHint() != null)
					reqEntity.addPart("hint", new StringBody(dtoInstance
							.getHint(), Charset.forName("UTF-8")));
				else if (dtoInstance.getHint() == null)
					reqEntity.addPart("hint", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getMultiChoicefeedback() != null)
					reqEntity.addPart("feedback", new StringBody(dtoInstance
							.getMultiChoicefeedback(), Charset.forName("UTF-8")));
				else if (dtoInstance.getMultiChoicefeedback() == null)
					reqEntity.addPart("feedback", new StringBody("", Charset
							.forName("UTF-8")));
				if (dtoInstance.getQuizNumberOfAnswers() != null)
					reqEntity.addPart("noanswers", new StringBody(dtoInstance
							.getQuizNumberOfAnswers(), Charset.forName("UTF-8")));
				else if (dtoInstance.getQuizNumberOfAnswers() == null)
					reqEntity.addPart("noanswers",
							new StringBody("", Charset.forName("UTF-8")));

			} else if (dtoInstance.getQuestype().equalsIgnoreCase("essay")) {
				// Essay questions add only the response line count, converted with String.valueOf,
				// and fall back to "15" when it is null.
				if (dtoInstance.getResponsefieldlines() != null)
					reqEntity.addPart("responsefieldline", new StringBody(
							String.valueOf(dtoInstance.getResponsefieldlines()),
							Charset.forName("UTF-8")));
				else if (dtoInstance.getResponsefieldlines() == null)
					reqEntity.addPart("responsefieldline", new StringBody("15",
							Charset.forName("UTF-8")));
			}
			// The token is read from ApplicationUtil.accessToken at build time, so a token changed
			// afterwards is not in an entity already built.
			reqEntity.addPart("wstoken", new StringBody(
					ApplicationUtil.accessToken, Charset.forName("UTF-8")));
			// Storing the entity is what lets processCommand send; the URL repeats the endpoint
			// set in the constructor.
			setMultipartRequestParameter(reqEntity);
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/mod/quizQuesFile.php");
		} catch (Exception e) {
			e.printStackTrace();
			printLog.exception(e);
		}

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		// Stores the parsed result, a DTO with the local and server ids, in the base-class
		// serviceResponse field rather than responseObj, then reports the worker as succeeded;
		// updateStatus is the caller here.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
				this);
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * Returns the raw upload reply held in responseObj, not the DTO passed to setServiceResponse.
	 */
	@Override
	public Object getServiceResponse() {
		return responseObj;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Each call performs one pass of processCommand, which decides from responseObj whether to
	 * upload or to parse.
	 */
	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Runs in two passes on the same instance. While responseObj is null it uploads and reports
	 * the network result. Once a reply is held, a later run parses it in updateStatus. With no
	 * multipart entity (building it failed) it reports a worker failure without sending anything.
	 */
	private void processCommand() {
		try {
			if (responseObj != null) {
				updateStatus();
			} else if (getMultipartRequestParameter() != null
					&& !getMultipartRequestParameter().equals("")) {
				if (responseObj == null)
					responseObj = getUploadONServer();
				// A null reply counts as both a network and a worker failure; responseObj stays
				// null, so a later run tries the upload again.
				if (responseObj == null) {
					SyncEventManager syncEventManagerInstance = SyncEventManager
							.getSyncEventManagerInstance();
					syncEventManagerInstance.fireEventNetworkFailed(this);
					syncEventManagerInstance.fireEventWorkerFailed(this);
				}else{
					// A reply is only announced here as a network success; it is not parsed until
					// a later run reaches updateStatus.
					SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkSucceed(this);
				}
			} else {
				networkFailedMessage = serviceName + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// An exception while sending is reported as a network failure only, with no
			// worker-failure event, unlike the missing-entity case.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	/**
	 * Parses the reply as a JSON object whose status decides the outcome: "1" means stored, any
	 * other value a rejection. A missing status, qid or message key makes getString throw, and the
	 * catch turns that into a worker failure with exceptionMessage set.
	 */
	private void updateStatus() {
		try {
			if (responseObj != null) {

				JSONObject jsonResponseobject = new JSONObject(
						responseObj.toString());
				String status = jsonResponseobject.getString("status");
				if (status != null) {
					if (status.equalsIgnoreCase("1")) {
						
						// getting question server id
						String questionServerId = jsonResponseobject
								.getString("qid");
						// updating question server id and sync status as 1.
						ContentValues values = new ContentValues();
						// The new server id and is_sync 1 go to the question row whose id and
						// q_server_id both equal entityId, so for entityId 42 only a row with
						// id=42 and q_server_id=42 changes.
						values.put("q_server_id", questionServerId);
						values.put("is_sync", "1");
						ApplicationUtil.getInstance().updateDataInDB(
								"question", values, context,
								"id=" + entityId + " and q_server_id="
										+ entityId, null);

						// Answer rows whose q_server_id still equals entityId are deleted after
						// the question row is updated.
						ApplicationUtil.getInstance().deleteRowInTable(
								"answer", "where q_server_id=" + entityId, 
								context);
								
						// The result DTO carries only the local id and the new server id;
						// setServiceResponse then fires the success event.
						QuizQuestionListDTO question = new QuizQuestionListDTO();
						question.setQuizQuestionLocalId(entityId);
						question.setQuesid(questionServerId);

						setServiceResponse(question);
					}else{
						// A status other than 1 logs the server's message and fails the worker
						// without touching the database; responseObj keeps the reply, so another
						// run would parse it again.
						MLog.warn("ADD QUIZ question Exception with status "+status+"and message"+jsonResponseobject.getString("message"));
						networkFailedMessage = serviceName + serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);
					}
				}
			}
			
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}
}
