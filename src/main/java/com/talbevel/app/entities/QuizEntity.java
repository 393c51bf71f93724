package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizReviewScreenDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Reads a quiz's questions and answer options and stores the user's answers while a quiz is
 * taken. The questions of the running attempt are kept in questions_temp, in the order they are
 * shown; answers go to my_answer (graded quiz) or practice_answer (practice quiz), one row per
 * question and attempt.
 */
public class QuizEntity {

	/**
	 * Separator of the answer ids of a question with several chosen answers.
	 */
	private static final String ANSWER_SEPARATOR = "!$";

	private Context context;
	private TalbevelPrintLog printLog;

	public QuizEntity() {
		context = ApplicationUtil.getApplicatioContext();
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	public QuizEntity(Context context) {
		this.context = context;
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}

	/*
	 * Visibility (1 shown, 0 hidden) and end time of one quiz, or null when it is not stored.
	 */
	public ArrayList<String> getQuizHidden(String quizId) {
		ArrayList<ArrayList<String>> rows = db().selectRecordsFromDB("quiz", new String[] { "visible", "available_till" },
				"quiz_server_id = ?", new String[] { "" + quizId }, null, null, null);
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		return rows.get(0);
	}

	/*
	 * The questions of the running attempt: q_server_id, question text and type. On the first call
	 * of an attempt they are chosen and kept in questions_temp: a random choice per question bank
	 * category when the quiz draws from the bank, else all questions in sequence.
	 */
	public ArrayList<ArrayList<String>> getNextPreviousQuestion(String quizId) throws Exception {
		ArrayList<ArrayList<String>> questions = db().selectRecordsFromDB("questions_temp",
				new String[] { "q_server_id", "description", "type" }, null, null, null, null, "id");
		if (questions != null && !questions.isEmpty()) {
			return questions;
		}
		questions = new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> bankRows = db().selectRecordsFromDB("question_bank_data",
				new String[] { "category_id", "random_ques_count" }, "quiz_id = ?", new String[] { "" + quizId }, null,
				null, null);
		if (bankRows != null && !bankRows.isEmpty()) {
			for (ArrayList<String> bank : bankRows) {
				questions.addAll(db().selectRecordsFromDB("question", new String[] { "q_server_id", "description", "type" },
						"quiz_id = ? AND category_id = ?", new String[] { "" + quizId, "" + bank.get(0) }, null, null,
						"RANDOM() LIMIT " + toInt(bank.get(1))));
			}
		}
		if (questions.isEmpty()) {
			questions = db().selectRecordsFromDB("question", new String[] { "q_server_id", "description", "type" },
					"quiz_id = ?", new String[] { "" + quizId }, null, null, "sequence, id");
		}
		for (ArrayList<String> question : questions) {
			ContentValues values = new ContentValues();
			values.put("q_server_id", question.get(0));
			values.put("description", question.get(1));
			values.put("type", question.get(2));
			db().insertRecordsInDB("questions_temp", null, values);
		}
		printLog.d("quiz", "questions chosen for quiz " + quizId + ": " + questions.size());
		return questions;
	}

	/*
	 * Number of questions of the running attempt, or of the quiz when none is running.
	 */
	public int getTotalQuestion(String quizId) throws Exception {
		int count = count("questions_temp", null, null);
		if (count == 0) {
			count = count("question", "quiz_id = ?", new String[] { "" + quizId });
		}
		return count;
	}

	/*
	 * The answer options of a question, all columns of answer in table order: 0 id, 1 q_server_id,
	 * 2 ans_server_id, 3 is_correct, 4 choiceanswer, 5 choice_answer_feedback, ...
	 */
	public ArrayList<ArrayList<String>> getAnswerOption(String questionId) throws Exception {
		return db().selectRecordsFromDB("answer", null, "q_server_id = ?", new String[] { "" + questionId }, null, null, "id");
	}

	/*
	 * The answer options of a question for the drag-and-drop, ordering and matching views.
	 */
	public ArrayList<QuizAnswersListDTO> getAllAnswers(String questionId) {
		ArrayList<QuizAnswersListDTO> answers = new ArrayList<QuizAnswersListDTO>();
		// read by column name: choice_group is not in every build's answer table
		Cursor cursor = null;
		try {
			cursor = db().selectRecordsFromDB("SELECT * FROM answer WHERE q_server_id = ? ORDER BY id",
					new String[] { "" + questionId });
			int groupIndex = cursor.getColumnIndex("choice_group");
			while (cursor.moveToNext()) {
				QuizAnswersListDTO answer = new QuizAnswersListDTO();
				answer.setChoiceid(cursor.getString(cursor.getColumnIndex("ans_server_id")));
				answer.setChoiceanswer(cursor.getString(cursor.getColumnIndex("choiceanswer")));
				answer.setCorrectanswer(cursor.getString(cursor.getColumnIndex("is_correct")));
				answer.setChoiceanswerfeedback(cursor.getString(cursor.getColumnIndex("choice_answer_feedback")));
				answer.setAnswerGrade(cursor.getString(cursor.getColumnIndex("grade")));
				answer.setChoicequestion(cursor.getString(cursor.getColumnIndex("choicequestion")));
				answer.setChoiceGroup(groupIndex >= 0 ? cursor.getInt(groupIndex) : 0);
				answers.add(answer);
			}
		} catch (Exception e) {
			printLog.exception(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return answers;
	}

	/*
	 * The user's stored answer to a question in one attempt, all columns of the answer table in
	 * table order (0 id, 1 q_server_id, 2 answer, ...). is_practice "practice" reads
	 * practice_answer, anything else my_answer.
	 */
	public ArrayList<ArrayList<String>> getAttemptAnswer(String questionId, int attempt, String isPractice, String quizId)
			throws Exception {
		return db().selectRecordsFromDB(answerTable(isPractice), null, "q_server_id = ? AND my_attempt = ? AND quiz_id = ? AND user_id = ?",
				new String[] { "" + questionId, "" + attempt, "" + quizId, "" + ApplicationUtil.userId }, null, null, "id");
	}

	/*
	 * Stores the answer of the attempt following myAttempt, the user's finished attempts.
	 */
	public void saveAttemptAnswer(String table, String questionId, String quizId, String answer, String myAttempt,
			Context mContext) throws Exception {
		ContentValues values = new ContentValues();
		values.put("q_server_id", questionId);
		values.put("answer", answer);
		values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
		values.put("my_attempt", toInt(myAttempt) + 1);
		values.put("quiz_id", quizId);
		values.put("user_id", ApplicationUtil.userId);
		DBAdapter.getDBAdapterInstance(mContext).insertRecordsInDB(answerTableName(table), null, values);
	}

	/*
	 * Replaces the answer stored in the row answerId.
	 */
	public void updateAttemptAnswer(String table, String questionId, String quizId, String answer, String answerId,
			String myAttempt, Context mContext) throws Exception {
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		values.put("timestamp", ApplicationUtil.getCurrentUnixTime());
		DBAdapter.getDBAdapterInstance(mContext).updateRecordsInDB(answerTableName(table), values,
				"id = ? AND q_server_id = ? AND quiz_id = ?", new String[] { "" + answerId, "" + questionId, "" + quizId });
	}

	/*
	 * Records a finished attempt as the user's attempt count for the quiz.
	 */
	public void updateMyAttempt(String quizId, int attemptNumber, Context mContext) throws Exception {
		ContentValues values = new ContentValues();
		values.put("my_attempt", attemptNumber);
		int count = DBAdapter.getDBAdapterInstance(mContext).updateRecordsInDB("quiz_user", values,
				"quiz_server_id = ? AND user_id = ?", new String[] { "" + quizId, "" + ApplicationUtil.userId });
		if (count == 0) {
			values.put("quiz_server_id", quizId);
			values.put("user_id", ApplicationUtil.userId);
			DBAdapter.getDBAdapterInstance(mContext).insertRecordsInDB("quiz_user", null, values);
		}
	}

	/*
	 * Keeps the question the user left the quiz at, with the time.
	 */
	public void saveQuestionCntrOnHold(String quizId, int counter, Context mContext) throws Exception {
		ContentValues values = new ContentValues();
		values.put("temp_counter", "" + counter);
		values.put("temp_time", "" + ApplicationUtil.getCurrentUnixTime());
		DBAdapter.getDBAdapterInstance(mContext).updateRecordsInDB("quiz", values, "quiz_server_id = ?",
				new String[] { "" + quizId });
	}

	/*
	 * Ends the running attempt's question selection.
	 */
	public void deleteTempQuiz() throws Exception {
		db().deleteRecordInDB("questions_temp", null, null);
	}

	/*
	 * Local paths of the downloaded images of these questions.
	 */
	public ArrayList<String> getTopicQuizQuestionImagePath(Context mContext, ArrayList<ArrayList<String>> questions) {
		ArrayList<String> questionIds = new ArrayList<String>();
		for (ArrayList<String> question : questions) {
			questionIds.add(question.get(0));
		}
		return getQuestionImagePaths(mContext, questionIds);
	}

	public ArrayList<String> getTopicQuizQuestionReviewImagePath(Context mContext, ArrayList<QuizReviewScreenDTO> reviewList) {
		ArrayList<String> questionIds = new ArrayList<String>();
		for (QuizReviewScreenDTO review : reviewList) {
			questionIds.add(review.getQuizQuestionServerID());
		}
		return getQuestionImagePaths(mContext, questionIds);
	}

	/*
	 * The user's answers of one attempt with the correct answers, one entry per question of the
	 * quiz. The attempt is attemptAllowed when it is a number above 0, else the latest one.
	 */
	public ArrayList<QuizReviewScreenDTO> getQuizReviewAttemptList(String quizId, boolean isPractice, String attemptAllowed)
			throws Exception {
		ArrayList<QuizReviewScreenDTO> reviewList = new ArrayList<QuizReviewScreenDTO>();
		String table = isPractice ? "practice_answer" : "my_answer";
		int attempt = toInt(attemptAllowed);
		if (attempt <= 0) {
			ArrayList<ArrayList<String>> last = db().selectRecordsFromDB(table, new String[] { "MAX(my_attempt)" },
					"quiz_id = ? AND user_id = ?", new String[] { "" + quizId, "" + ApplicationUtil.userId }, null, null, null);
			attempt = (last != null && !last.isEmpty()) ? toInt(last.get(0).get(0)) : 0;
		}
		ArrayList<ArrayList<String>> questions = db().selectRecordsFromDB("question",
				new String[] { "q_server_id", "description", "type", "name", "question_correct_answer" }, "quiz_id = ?", new String[] { "" + quizId },
				null, null, "sequence, id");
		for (ArrayList<String> question : questions) {
			QuizReviewScreenDTO review = new QuizReviewScreenDTO();
			review.setQuizServerID(quizId);
			review.setQuizQuestionServerID(question.get(0));
			review.setQuizDescription(question.get(1));
			review.setQuizQuestionType(question.get(2));
			review.setQuizQuestion(question.get(3));
			review.setIsQuizTypePractice(isPractice);

			ArrayList<ArrayList<String>> answered = db().selectRecordsFromDB(table, new String[] { "answer" },
					"q_server_id = ? AND quiz_id = ? AND user_id = ? AND my_attempt = ?",
					new String[] { "" + question.get(0), "" + quizId, "" + ApplicationUtil.userId, "" + attempt }, null,
					null, "id DESC");
			String userAnswer = (answered != null && !answered.isEmpty()) ? answered.get(0).get(0) : "";
			if (userAnswer == null) {
				userAnswer = "";
			}

			ArrayList<ArrayList<String>> options = db().selectRecordsFromDB("answer",
					new String[] { "ans_server_id", "choiceanswer", "is_correct" }, "q_server_id = ?",
					new String[] { "" + question.get(0) }, null, null, "id");
			StringBuilder correctIds = new StringBuilder();
			StringBuilder correctTexts = new StringBuilder();
			StringBuilder userTexts = new StringBuilder();
			ArrayList<String> chosenIds = new ArrayList<String>();
			for (String id : userAnswer.split(Pattern.quote(ANSWER_SEPARATOR))) {
				chosenIds.add(id.trim());
			}
			for (ArrayList<String> option : options) {
				if ("1".equals(option.get(2))) {
					append(correctIds, option.get(0));
					append(correctTexts, option.get(1));
				}
				if (chosenIds.contains(option.get(0))) {
					append(userTexts, option.get(1));
				}
			}
			// a text answer's correct text comes with the question, as it has no options
			if (options.isEmpty()) {
				append(correctTexts, question.get(4));
			}
			review.setQuizCorrectAnswerID(correctIds.toString());
			review.setQuizCorrectAnswer(correctTexts.toString());
			review.setQuizUserAnswerServerID(userAnswer);
			// text answers are stored as typed; chosen answers by their ids
			review.setQuizUserAnswer(userTexts.length() > 0 ? userTexts.toString() : userAnswer);
			review.setIsCorrect(options.isEmpty() ? userAnswer.trim().equalsIgnoreCase(correctTexts.toString().trim())
					: userAnswer.equals(correctIds.toString()));
			reviewList.add(review);
		}
		return reviewList;
	}

	private ArrayList<String> getQuestionImagePaths(Context mContext, ArrayList<String> questionIds) {
		ArrayList<String> paths = new ArrayList<String>();
		for (String questionId : questionIds) {
			ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(mContext).selectRecordsFromDB("sync_image",
					new String[] { "local_url" }, "image_type = 'quiz' AND status = 1 AND quiz_serverid LIKE '%,' || ?",
					new String[] { "" + questionId }, null, null, null);
			for (ArrayList<String> row : rows) {
				paths.add(row.get(0));
			}
		}
		return paths;
	}

	private void append(StringBuilder builder, String value) {
		if (builder.length() > 0) {
			builder.append(ANSWER_SEPARATOR);
		}
		builder.append(value);
	}

	private String answerTable(String isPractice) {
		return "practice".equals(isPractice) ? "practice_answer" : "my_answer";
	}

	/*
	 * Only the two answer tables may be written.
	 */
	private String answerTableName(String table) {
		return "practice_answer".equals(table) ? "practice_answer" : "my_answer";
	}

	private int count(String table, String selection, String[] args) {
		ArrayList<ArrayList<String>> rows = db().selectRecordsFromDB(table, new String[] { "COUNT(*)" }, selection, args,
				null, null, null);
		return (rows != null && !rows.isEmpty()) ? toInt(rows.get(0).get(0)) : 0;
	}

	private DBAdapter db() {
		return DBAdapter.getDBAdapterInstance(context);
	}

	private int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
