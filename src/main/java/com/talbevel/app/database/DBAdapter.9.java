package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.bean.QuizQuestionBankDTO;
import com.talbevel.app.bean.QuizQuestionListArrayDTO;
import com.talbevel.app.bean.QuizQuestionListDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {

	private static TalbevelPrintLog printLog;
	public static SQLiteDatabase databaseWriteOnly;
	public static String SD_CARD;
	Logger MLog = null;

	/**
	 * Turns any value into a quoted SQL string literal for the hand-built WHERE clauses below.
	 * Embedded quotes are doubled, so O'Neil becomes 'O''Neil'. A null value becomes the text
	 * 'null', not SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Stores one quiz's question-bank rows, questions, answers and the image rows that queue their
	 * downloads, inserting or updating each by its server id. Returns true on completion; any
	 * failure is rethrown. The lock is on this instance only, while databaseWriteOnly is static
	 * and shared.
	 */
	public synchronized boolean saveQuizQuestion(
			QuizQuestionListArrayDTO quizQuestionListArrayDTO,
			String quiz_serverid, String course_id, String topic_id,
			Context context) throws Exception {

		try {

			ArrayList<String> serverId = new ArrayList<String>();
			List<QuizQuestionListDTO> list = quizQuestionListArrayDTO
					.getQuizquestionList();

			List<QuizQuestionBankDTO> quesBankList = quizQuestionListArrayDTO
					.getQuizQuestionBankList();
			if (MLog == null)
				MLog = Logger.getLogger(ApplicationUtil.class);

			// category ids already stored in question_bank_data for this quiz
			ArrayList<String> mainQusServerId2 = new ArrayList<String>();
			ArrayList<ArrayList<String>> mainQusServerId = new ArrayList<ArrayList<String>>();
			// Category ids already stored for this quiz decide below whether each bank row is
			// updated or inserted.
			mainQusServerId = ApplicationUtil.getInstance().uploadListFromDB(
					"question_bank_data", new String[] { "category_id" },
					"quiz_id =" + sqlLiteral(quiz_serverid), context);

			if (mainQusServerId != null && !mainQusServerId.isEmpty()) {
				for (int i = 0; i < mainQusServerId.size(); i++) {
					mainQusServerId2.add(mainQusServerId.get(i).get(0));

				}
			}

			try {
				// Non-exclusive mode takes the write lock up front but still lets readers
				// continue. Both statements are compiled once and reused for every row, which is
				// why each execute is followed by clearBindings.
				databaseWriteOnly.beginTransactionNonExclusive();

				String sql = "INSERT INTO question_bank_data ( random_ques_count, is_sub_category, quiz_id, category_id) VALUES ( ?, ?, ?, ?)";

				String sql2 = "UPDATE question_bank_data SET random_ques_count=?, is_sub_category=?  where quiz_id= ? and category_id=?";

				SQLiteStatement stmt = databaseWriteOnly
						.compileStatement(sql);
				SQLiteStatement stmt2 = databaseWriteOnly
						.compileStatement(sql2);

				for (int i = 0; i < quesBankList.size(); i++) {

					// Checked before every row. The null-safe equals comes first, so a null token
					// ends the loop without an exception.
					if ("".equals(ApplicationUtil.accessToken)
							|| ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| ApplicationUtil.checkInternetConn(context) == false) {
						// This is a break, not a return: rows already written are still committed
						// by setTransactionSuccessful below, and the later steps still run.
						break;
					}
					if (mainQusServerId2.contains(quesBankList.get(i)
							.getCategoryId())) {

						// bindString rejects null, so the random count, sub-category flag and
						// category id must all be non-null.
						stmt2.bindString(1, quesBankList.get(i)
								.getQuestionRandomCount());
						stmt2.bindString(2, quesBankList.get(i)
								.getIsSubcategoryFlag());
						stmt2.bindString(3, quiz_serverid);
						stmt2.bindString(4, quesBankList.get(i)
								.getCategoryId());
						stmt2.execute();
						stmt2.clearBindings();

					} else {

						stmt.bindString(1, quesBankList.get(i)
								.getQuestionRandomCount());
						stmt.bindString(2, quesBankList.get(i)
								.getIsSubcategoryFlag());
						stmt.bindString(3, quiz_serverid);
						stmt.bindString(4, quesBankList.get(i)
								.getCategoryId());
						stmt.execute();
						stmt.clearBindings();

					}
				}

				databaseWriteOnly.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				// If an exception skipped setTransactionSuccessful, this rolls back every bank row
				// from this call. This transaction commits on its own, so a later failure does not
				// undo it.
				databaseWriteOnly.endTransaction();
			}

			// getting server id from the database into arraylist
		
			ArrayList<ArrayList<String>> serverQuestionId = ApplicationUtil
					.getInstance().uploadListFromDB("question",
							new String[] { "q_server_id" },
							"quiz_id =" + sqlLiteral(quiz_serverid), context);

			if (serverQuestionId != null && !serverQuestionId.isEmpty()) {
				for (int i = 0; i < serverQuestionId.size(); i++) {
					serverId.add(serverQuestionId.get(i).get(0));

				}
			}

			try {

				SQLiteStatement stmt, stmt2;

				// Builds other than "student" also write is_sync and default_value. Because of
				// that, the bind positions differ between the two branches in the loop below.
				if (!ApplicationConstant.APP_NAME
						.equalsIgnoreCase("student")) {
					databaseWriteOnly.beginTransactionNonExclusive();

					String sql = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id,is_sync,default_value,question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?)";
					String sql2 = "UPDATE question SET name=?, description=?, type=?,category_id=?,is_sync=?,default_value=?,question_correct_answer=?  where q_server_id=? AND quiz_id = ? ";

					stmt = databaseWriteOnly.compileStatement(sql);
					stmt2 = databaseWriteOnly.compileStatement(sql2);

				} else {
					databaseWriteOnly.beginTransactionNonExclusive();

					String sql = "INSERT INTO question ( name, description, type, category_id, q_server_id, quiz_id, question_correct_answer) VALUES ( ?, ?, ?, ?, ?, ?, ?)";
					String sql2 = "UPDATE question SET name=?, description=?, type=?,category_id=? ,question_correct_answer=?where q_server_id=? AND quiz_id = ? ";

					stmt = databaseWriteOnly.compileStatement(sql);
					stmt2 = databaseWriteOnly.compileStatement(sql2);

				}
				// Existing questions, matched by q_server_id within this quiz, are updated. Others
				// are inserted.
				for (int i = 0; i < list.size(); i++) {

					if ("".equals(ApplicationUtil.accessToken)
							|| ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| ApplicationUtil.checkInternetConn(context) == false) {
						break;
					}
					if (serverId.contains(list.get(i).getQuesid())) {
						if (!ApplicationConstant.APP_NAME
								.equalsIgnoreCase("student")) {
							stmt2.bindString(1, list.get(i).getQuesname());
							stmt2.bindString(2, list.get(i).getQuestext());
							stmt2.bindString(3, list.get(i).getQuestype());
							stmt2.bindString(4, list.get(i).getCategoryId());
							stmt2.bindString(5, "1");// "1" is for is_sync
							stmt2.bindString(6, list.get(i)
									.getQuizQuestionDefaultValue());
							// Concatenating with "" keeps bindString from receiving null; a null
							// answer is stored as the text "null".
							stmt2.bindString(7, ""
									+ list.get(i).getQuizCorrectAnswer());

							// In the update, the last two binds are the WHERE keys, q_server_id
							// and quiz_id, so they come after all SET values.
							stmt2.bindString(8, list.get(i).getQuesid());
							stmt2.bindString(9, quiz_serverid);
													
							stmt2.execute();
							stmt2.clearBindings();
						} else {
							stmt2.bindString(1, list.get(i).getQuesname());
							stmt2.bindString(2, list.get(i).getQuestext());
							stmt2.bindString(3, list.get(i).getQuestype());
							stmt2.bindString(4, list.get(i).getCategoryId());
							stmt2.bindString(5, "" + list.get(i).getQuizCorrectAnswer());
							stmt2.bindString(6, list.get(i).getQuesid());
							stmt2.bindString(7, quiz_serverid);
														
							stmt2.execute();
							stmt2.clearBindings();
						}

					} else {
						if (!ApplicationConstant.APP_NAME
								.equalsIgnoreCase("student")) {

							stmt.bindString(1, list.get(i).getQuesname());
							stmt.bindString(2, list.get(i).getQuestext());
							stmt.bindString(3, list.get(i).getQuestype());
							stmt.bindString(4, list.get(i).getCategoryId());
							stmt.bindString(5, list.get(i).getQuesid());
							stmt.bindString(6, quiz_serverid);
							// Insert column order: 7 is is_sync, 8 is default_value, 9 is
							// question_correct_answer.
							stmt.bindString(7, "1");
							stmt.bindString(8, list.get(i)
									.getQuizQuestionDefaultValue());
							stmt.bindString(9, ""
									+ list.get(i).getQuizCorrectAnswer());

							stmt.execute();
							stmt.clearBindings();
						} else {
							stmt.bindString(1, list.get(i).getQuesname());
							stmt.bindString(2, list.get(i).getQuestext());
							stmt.bindString(3, list.get(i).getQuestype());
							stmt.bindString(4, list.get(i).getCategoryId());
							stmt.bindString(5, list.get(i).getQuesid());
							stmt.bindString(6, quiz_serverid);
							stmt.bindString(7, "" + list.get(i).getQuizCorrectAnswer());

							stmt.execute();
							stmt.clearBindings();
						}
					}

				}

				databaseWriteOnly.setTransactionSuccessful();

			} catch (Exception e) {
				throw e;
			} finally {
				databaseWriteOnly.endTransaction();
			}

			// registering the images of questions in the sync_image table-----
			for (int i = 0; i < list.size(); i++) {

				String imageUrl = list.get(i).getQuiestionImageArr();
				String imageSize = list.get(i).getQuesImgSizeArray();
				if (imageUrl != null && !imageUrl.equals("")) {

					String[] imgUrlArray = new String[1];
					String[] imgSizeArray = new String[1];
					// URLs and sizes are parallel lists split on "|||". For "a/x.png|||a/y.png"
					// with sizes "10|||20", x.png gets 10 and y.png gets 20.
					if (imageUrl.contains("|||")) {
						imgUrlArray = new String[(imageUrl.split("\\|\\|\\|")).length];
						imgUrlArray = imageUrl.split("\\|\\|\\|");

						if (imageSize != null && !imageSize.equals("")) {
							imgSizeArray = new String[(imageSize
									.split("\\|\\|\\|")).length];
							imgSizeArray = imageSize.split("\\|\\|\\|");
						}
					} else {
						imgUrlArray[0] = imageUrl;

						if (imageSize != null && !imageSize.equals("")) {
							imgSizeArray[0] = imageSize;
						}
					}
					for (int j = 0; j < imgUrlArray.length; j++) {

						String method = imgUrlArray[j];
						// Takes the text after the last '/'. With no '/', lastIndexOf gives -1, so
						// the whole string is used.
						String fileName = method.substring(
								method.lastIndexOf('/') + 1, method.length());

						String localUrl = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content"
								+ File.separator + "image"
								+ File.separator + fileName;
						String urlMethod = "";

						// Entries that are blank or one character long after trimming are skipped.
						if (!method.trim().equalsIgnoreCase("")
								&& method.trim().length() > 1) {

							// The suffixed URL is the key stored in method and used in every
							// lookup below, so the suffix must match on both sides.
							urlMethod = method + "?forcedownload=1";

							String imageTotalSize = "";
							// A missing size for this index leaves total_size empty.
							if (j < imgSizeArray.length) {
								imageTotalSize = imgSizeArray[j];
							}

							// Question images are keyed by "quizId,questionId", for example
							// "12,345". Answer and feedback images below use the quiz id alone.
							ArrayList<ArrayList<String>> checksumList = ApplicationUtil
									.getInstance()
									.uploadListFromDB1(
											"sync_image",
											new String[] { "local_url", "id" },
											"method"
													+ " = "
													+ sqlLiteral(urlMethod)
													+ " and "
													+ "quiz_serverid"
													+ "=" + sqlLiteral(quiz_serverid
													+ ","
													+ list.get(i).getQuesid()), context);
							if (checksumList != null
									&& !checksumList.isEmpty()) {
								int checksumSize = checksumList.size();

								for (int k = 0; k < checksumSize; k++) {

									ArrayList<String> checksumImage = checksumList
											.get(k);
									String fileLocalUrl = checksumImage.get(0);
									String id = checksumImage.get(1);

									// The stored local_url is checked as given. A newly inserted
									// row is checked below under SD_CARD instead.
									File file = new File(fileLocalUrl);
									if (file.exists()) {

										// status 1 marks the file as already present on the
										// device.
										ContentValues ImageValues = new ContentValues();
										ImageValues
												.put("status", 1);
										ImageValues.put(
												"image_type", "quiz");

										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"sync_image",
														ImageValues,
														context,
														"id"
																+ "='" + id
																+ "'", null);
									} else {
										printLog.d("course content sync ",
												"checksum image is not downloaded yet");

									}

								}
							} else {
								// saving image in the sync_image table---------
								ContentValues imageValue = new ContentValues();
								// A new row starts with status "0". It is raised to 1 just below
								// only if the file already exists under SD_CARD + localUrl.
								imageValue.put("method", urlMethod);
								imageValue.put("local_url",
										localUrl);
								imageValue.put("is_upload",
										"D");
								imageValue.put("status", "0");
								imageValue.put("file_type", "image");
								imageValue.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								imageValue.put("file_name", fileName);
								imageValue.put("course_id",
										course_id);
								imageValue.put("topic_id",
										topic_id);
								imageValue.put(
										"quiz_serverid",
										quiz_serverid + ","
												+ list.get(i).getQuesid());
								imageValue.put("image_type", "quiz");
								imageValue.put("image_type", "quiz");

								imageValue.put("total_size",
										imageTotalSize);

								ApplicationUtil.getInstance().saveCourseInDB(
										"sync_image", null,
										imageValue, context);

								File file = new File(SD_CARD + localUrl);
								if (file.exists()) {

									ContentValues ImageValues = new ContentValues();
									ImageValues.put("status", 1);
									ImageValues
											.put("image_type", "quiz");

									// This matches on method alone, so every sync_image row with
									// the same URL is marked, whatever quiz it belongs to.
									ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													ImageValues, context,
													"method" + "="
															+ sqlLiteral(urlMethod),
													null);
								} else {

									printLog.d("course content sync ",
											"checksum image is not downloaded yet");
								}

							}
						}

					}

				} else {
					printLog.d("course content sync ",
							"quiz question Image is blank--- ");
				}

				List<QuizAnswersListDTO> quizAnswersList = new ArrayList<QuizAnswersListDTO>();

				// Answers are handled per question inside this same loop, outside any transaction,
				// so each write stands on its own.
				quizAnswersList = list.get(i).getQuizAnswersList();

				int answersListSize = quizAnswersList.size();

				for (int j = 0; j < answersListSize; j++) {

					ContentValues contentValue = new ContentValues();
					contentValue.put("q_server_id", list.get(i).getQuesid());
					contentValue.put("choiceanswer", quizAnswersList.get(j)
							.getChoiceanswer());

					contentValue.put("is_correct", quizAnswersList.get(j)
							.getCorrectanswer());

					contentValue.put("choice_answer_feedback",
							quizAnswersList.get(j).getChoiceanswerfeedback());

					contentValue.put("choicequestion",
							quizAnswersList.get(j).getChoicequestion());

					if (!ApplicationConstant.APP_NAME
							.equalsIgnoreCase("student")) {
						contentValue.put("is_sync", "1");
					} else {
						// Integer.valueOf throws NumberFormatException on a non-numeric choice
						// group, which aborts the whole call.
						contentValue.put("choice_group", Integer.valueOf(quizAnswersList.get(j)
								.getChoiceGroup()));
					}

					// check whether the answer is already stored
					ArrayList<ArrayList<String>> checkAnswerData = ApplicationUtil
							.getInstance().uploadListFromDB(
									"answer",
									new String[] { "ans_server_id" },
									"ans_server_id"
											+ "="
											+ sqlLiteral(quizAnswersList.get(j)
													.getChoiceid())
											+ " and "
											+ "q_server_id"
											+ "=" + sqlLiteral(list.get(i).getQuesid()),
									context);
					// An answer is identified by its choice id together with the question id.
					// ans_server_id is added only on insert, because on update it is already the
					// filter.
					if (checkAnswerData != null
							&& !checkAnswerData.isEmpty()) {
						// if data is exist so update data
						ApplicationUtil.getInstance().updateDataInDB(
								"answer", contentValue,
								context,
								"ans_server_id"
										+ "="
										+ sqlLiteral(quizAnswersList.get(j).getChoiceid())
										+ " and "
										+ "q_server_id"
										+ "=" + sqlLiteral(list.get(i).getQuesid()),
								null);

					} else { // data is not exist so save data
						contentValue.put("ans_server_id",
								quizAnswersList.get(j).getChoiceid());
						printLog.d("course content sync ",
								"insert quiz answer data--->");
						ApplicationUtil.getInstance().saveCourseInDB(
								"answer", null, contentValue,
								context);
					}

					// answer option images into sync_image table----
					String imageUrl1 = quizAnswersList.get(j)
							.getAnswerImageArr();
					String imageSize1 = quizAnswersList.get(j)
							.getAnsImageSizeArray();
					// Unlike question and feedback images, answer images need both URL and size to
					// be non-empty before anything is stored.
					if (imageUrl1 != null && !imageUrl1.equals("")
							&& imageSize1 != null && !imageSize1.equals("")) {
						String[] imgUrlArray = new String[1];
						String[] imgSizeArray = new String[1];
						if (imageUrl1.contains("|||")) {
							imgUrlArray = new String[(imageUrl1
									.split("\\|\\|\\|")).length];
							imgUrlArray = imageUrl1.split("\\|\\|\\|");

							if (!imgSizeArray.equals("")) {
								imgSizeArray = new String[(imageSize1
										.split("\\|\\|\\|")).length];
								imgSizeArray = imageSize1.split("\\|\\|\\|");
							}
						} else {
							imgUrlArray[0] = imageUrl1;

							if (!imgSizeArray.equals("")) {
								imgSizeArray[0] = imageSize1;
							}
						}
						for (int k = 0; k < imgUrlArray.length; k++) {

							String method = imgUrlArray[k];
							String fileName = method.substring(
									method.lastIndexOf('/') + 1,
									method.length());
							String localUrl = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content"
									+ File.separator + "image"
									+ File.separator + fileName;
							if (!method.trim().equalsIgnoreCase("")
									&& method.trim().length() > 1) {

								method = method + "?forcedownload=1";

								String imageTotalSize = "";
								if (k < imgSizeArray.length) {
									imageTotalSize = imgSizeArray[k];
								}

								// saving image in the sync_image table---------
								ArrayList<ArrayList<String>> checksumList = ApplicationUtil
										.getInstance()
										.uploadListFromDB1(
												"sync_image",
												null,
												"method"
														+ " = "
														+ sqlLiteral(method)
														+ " and "
														+ "quiz_serverid"
														+ "=" + sqlLiteral(quiz_serverid),
												context);
								if (checksumList != null
										&& !checksumList.isEmpty()) {
									int checksumSize = checksumList.size();
									for (int m = 0; m < checksumSize; m++) {
										ArrayList<String> checksumImage = checksumList
												.get(m);
										// With all columns requested, index 0 is read as id and
										// index 2 as local_url. This depends on the column order
										// of sync_image.
										String fileLocalUrl = checksumImage
												.get(2);
										String id = checksumImage.get(0);
										File file = new File(fileLocalUrl);

										if (file.exists()) {

											ContentValues ImageValues = new ContentValues();
											ImageValues.put("status",
													1);
											ImageValues.put(
													"image_type",
													"quiz");
											ApplicationUtil.getInstance()
													.updateDataInDB(
															"sync_image",
															ImageValues,
															context,
															"id"
																	+ "='" + id
																	+ "'", null);
										} else {
											printLog.d(
													"course content sync ",
													"Quiz Option checksum image is not downloaded yet");

										}

									}
								} else {

									ContentValues imageValue = new ContentValues();
									imageValue.put("method", method);
									imageValue.put("local_url",
											localUrl);
									imageValue.put("is_upload",
											"D");
									imageValue.put("status", "0");
									imageValue.put("file_type",
											"image");
									imageValue.put("time_stamp",
											ApplicationUtil
													.getCurrentUnixTime());
									imageValue.put("file_name", fileName);
									imageValue.put("course_id",
											course_id);
									imageValue.put(
											"topic_id",
											topic_id);
									imageValue.put("quiz_serverid",
											quiz_serverid);
									imageValue.put("image_type",
											"quiz");
									imageValue.put("total_size",
											imageTotalSize);

									ApplicationUtil.getInstance()
											.saveCourseInDB(
													"sync_image",
													null, imageValue, context);

									File file1 = new File(SD_CARD + localUrl);
									if (file1.exists()) {
										ContentValues ImageValues = new ContentValues();
										ImageValues.put("status", 1);
										ImageValues
												.put("image_type", "quiz");

										ApplicationUtil.getInstance()
												.updateDataInDB(
														"sync_image",
														ImageValues,
														context,

														"method" + "="
																+ sqlLiteral(method),
														null);
									} else {

										printLog.d("course content sync ",
												"Quiz Option checksum image is not downloaded yet");
									}
								}
							}
						}

					} else {
						printLog.d("course content sync ",
								"Quiz option all field are blank---->");
					}
					// saving feedback images into sync_image table-----------

					imageUrl1 = quizAnswersList.get(j)
							.getFeedbackImageString();
					imageSize1 = quizAnswersList.get(j).getFeedbackImageSize();
					if (imageUrl1 != null && !imageUrl1.equals("")) {

						String[] imgUrlArray = new String[1];
						String[] imgSizeArray = new String[1];
						if (imageUrl1.contains("|||")) {
							printLog.d("course content sync ",
									"quiz record image contain pipe is in if---->"
											+ imageUrl1);
							imgUrlArray = new String[(imageUrl1
									.split("\\|\\|\\|")).length];
							imgUrlArray = imageUrl1.split("\\|\\|\\|");

							if (imageSize1 != null
									&& !imageSize1.equals("")) {
								imgSizeArray = new String[(imageSize1
										.split("\\|\\|\\|")).length];
								imgSizeArray = imageSize1.split("\\|\\|\\|");
							}
						} else {
							imgUrlArray[0] = imageUrl1;

							if (imageSize1 != null
									&& !imageSize1.equals("")) {
								imgSizeArray[0] = imageSize1;
							}
						}
						for (int k = 0; k < imgUrlArray.length; k++) {

							String method = imgUrlArray[k];
							String fileName = method.substring(
									method.lastIndexOf('/') + 1,
									method.length());
							

							String localUrl = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content"
									+ File.separator + "image"
									+ File.separator + fileName;

							// Sizes are paired with URLs by position, as for question images. A
							// missing size gives an empty total_size.
							String imageTotalSize = "";
							if (k < imgSizeArray.length) {
									imageTotalSize = imgSizeArray[k];
							}
							
							if (!method.trim().equalsIgnoreCase("")
									&& method.trim().length() > 1) {

								method = method + "?forcedownload=1";

								ArrayList<ArrayList<String>> allImagesDetail = new ArrayList<ArrayList<String>>();
								allImagesDetail = ApplicationUtil.getInstance()
										.uploadListFromDB1("sync_image", null,
												"method" + " = "+ sqlLiteral(method) + " and "
														+ "quiz_serverid" + "="
														+ sqlLiteral(quiz_serverid), context);

								if (allImagesDetail != null && !allImagesDetail.isEmpty()) {

									for (int m = 0; m < allImagesDetail.size(); m++) {

										ArrayList<String> imgDetail = allImagesDetail.get(m);

										String localurl = imgDetail.get(2);

										String id = imgDetail.get(0);

										File file = new File(localurl);
										printLog.d(
												"course content sync ",
												"topic checksum local image url exist--->"
														+ file.exists());
										if (file.exists()) {
											ContentValues ImageValues = new ContentValues();
											ImageValues.put("status", 1);
											ImageValues.put("image_type", "quiz");
											ApplicationUtil
													.getInstance()
													.updateDataInDB(
															"sync_image",
															ImageValues, context,
															"id" + "='"
																	+ id + "'",
															null);

										} else {
											printLog.d("course content sync ","checksum image is not downloaded yet");
										}

									}
								} else {
									ContentValues imageValue = new ContentValues();
									imageValue.put("method", method);
									imageValue.put("local_url",localUrl);
									imageValue.put("is_upload","D");
									imageValue.put("status", "0");
									imageValue.put("file_type","image");
									imageValue.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
									imageValue.put("file_name", fileName);
									imageValue.put("course_id",course_id);
									imageValue.put("topic_id",topic_id);
									imageValue.put("quiz_serverid",quiz_serverid);
									imageValue.put("image_type","quiz");
									
									imageValue.put("total_size",imageTotalSize);

									ApplicationUtil.getInstance().saveCourseInDB("sync_image", null,imageValue, context);

									File file1 = new File(SD_CARD + localUrl);
									if (file1.exists()) {
										ContentValues ImageValues = new ContentValues();
										ImageValues.put("status", 1);
										ImageValues.put("image_type", "quiz");
										
										ApplicationUtil.getInstance().updateDataInDB("sync_image",ImageValues,context,
														"method" + "="+ sqlLiteral(method),null);
									} else {

										printLog.d("course content sync ","checksum image is not downloaded yet");
									}
								}

							}

						}

					} else {
						printLog.d("course content sync ","quiz record image feedback does not contain---->");

					}

				}

			}

		} catch (Exception e) {
			// Exceptions are rethrown unchanged. Rows from any transaction that already committed
			// stay in place.
			throw e;
		} catch (Throwable e) {
			throw e;
		}
		return true;
	}
	
}
