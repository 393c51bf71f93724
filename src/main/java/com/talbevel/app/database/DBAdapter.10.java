package com.talbevel.app.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.QuizAnswersListDTO;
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

	public static String SD_CARD;
	Logger MLog = null;

	public static SQLiteDatabase databaseWriteOnly;
	private static TalbevelPrintLog printLog;



	/**
	 * Saves the server's questions for one quiz, then their images, answer options, option images
	 * and feedback images. Only the question rows are written inside one transaction; everything
	 * after it is written row by row. Returns false only when the question list is empty, because
	 * the second loop sets true for every question even if the first loop stopped early.
	 * synchronized locks this instance only, not the shared static database.
	 */
	public synchronized boolean saveQuizQuestionBank(
			QuizQuestionListArrayDTO quizlistarr, String quiz_serverId,
			Context context) throws Exception {

		boolean quizQuestion = false;
		try {

			if (MLog == null) {

				MLog = Logger.getLogger(ApplicationUtil.class);
			}
			ArrayList<ArrayList<String>> quiestionserverId = new ArrayList<ArrayList<String>>();
			List<QuizQuestionListDTO> quizquestionList = quizlistarr
					.getQuizquestionList();
			ArrayList<String> quesServerId = new ArrayList<String>();

			// Existing question ids for this quiz are read once, before any writes. The list is
			// not updated while inserting, so a question id that appears twice in quizquestionList
			// is inserted on each occurrence.
			quiestionserverId = ApplicationUtil.getInstance()
					.uploadListFromDB("question", new String[] { "q_server_id" },
							"quiz_id ="
									+ DatabaseUtils.sqlEscapeString(quiz_serverId), context);

			if (quiestionserverId != null && !quiestionserverId.isEmpty()) {
				for (int i = 0; i < quiestionserverId.size(); i++) {

					quesServerId.add(quiestionserverId.get(i).get(0));

				}
			}

			try {

				// Rows written before the session/connection check breaks out are still committed,
				// since setTransactionSuccessful runs after the loop either way.
				databaseWriteOnly.beginTransactionNonExclusive();

				// The column order differs from UpdateStmt: here q_server_id is at 5 and the
				// correct answer at 7. In the update the answer is at 5, and the key pair is at 6
				// and 7.
				SQLiteStatement insertStmt = databaseWriteOnly
						.compileStatement("INSERT INTO question ( "
								+ "name, description, type, "
								+ "category_id, q_server_id, quiz_id,"
								+ "question_correct_answer"
								+ ") VALUES ( ?, ?, ?, ?, ?, ?, ?)");

				SQLiteStatement UpdateStmt = databaseWriteOnly
						.compileStatement("UPDATE question SET "
								+ "name=?, description=?, type=?,"
								+ "category_id=?, question_correct_answer=?"
								+ " where q_server_id=? AND quiz_id = ? ");

				for (int k = 0; k < quizquestionList.size(); k++) {

					// Stop saving questions when there is no session or no connection
					if (ApplicationUtil.accessToken == null
							|| ApplicationUtil.accessToken.equals("")
							|| !ApplicationUtil.checkInternetConn(context)) {

						quizQuestion = false;
						break;

					}

					if (quesServerId.contains(quizquestionList.get(k)
							.getQuesid())) {

						
						// bindString rejects null, so a null field in any question throws. The
						// transaction then rolls back and the exception reaches the caller.
						UpdateStmt.bindString(1, quizquestionList.get(k)
								.getQuesname());
						UpdateStmt.bindString(2, quizquestionList.get(k)
								.getQuestext());
						UpdateStmt.bindString(3, quizquestionList.get(k)
								.getQuestype());
						UpdateStmt.bindString(4, quizquestionList.get(k)
								.getCategoryId());
						UpdateStmt.bindString(5,
								quizquestionList.get(k).getQuizCorrectAnswer());
						UpdateStmt.bindString(6, quizquestionList.get(k)
								.getQuesid());
						UpdateStmt
						.bindString(7, quiz_serverId);
						UpdateStmt.execute();
						// The statements are compiled once and reused for every question, so
						// bindings are cleared after each execute.
						UpdateStmt.clearBindings();

					} else {

						insertStmt.bindString(1, quizquestionList.get(k)
								.getQuesname());
						insertStmt.bindString(2, quizquestionList.get(k)
								.getQuestext());
						insertStmt.bindString(3, quizquestionList.get(k)
								.getQuestype());
						insertStmt.bindString(4, quizquestionList.get(k)
								.getCategoryId());
						insertStmt.bindString(5, quizquestionList.get(k)
								.getQuesid());
						insertStmt.bindString(6, quiz_serverId);
						insertStmt.bindString(7,
								quizquestionList.get(k).getQuizCorrectAnswer());
						insertStmt.execute();
						insertStmt.clearBindings();
					}
					quizQuestion = true;

				}

				databaseWriteOnly.setTransactionSuccessful();

			} catch (Exception e) {

				throw e;
			} finally {

				// Rolls back unless setTransactionSuccessful was reached.
				databaseWriteOnly.endTransaction();
			}

			// This loop does not check the session or connection, so it runs for every question
			// even after the first loop stopped early.
			for (int j = 0; j < quizquestionList.size(); j++) {

				String questionImage = quizquestionList.get(j)
						.getQuiestionImageArr();
				String questionImageSizeArr = quizquestionList.get(j)
						.getQuesImgSizeArray();
				if (questionImage != null && !questionImage.equals("")) {

					String[] quesImage = new String[1];
					String[] quesImgSizeArr = new String[1];

					// Several images and their sizes are separated by "|||"
					if (questionImage.contains("|||")) {
						// The pipes are escaped because | means alternation in a regex.
						// "a/x.png|||b/y.png" gives ["a/x.png", "b/y.png"].
						int s1 = questionImage.split("\\|\\|\\|").length;
						quesImage = new String[s1];
						quesImage = questionImage.split("\\|\\|\\|");

						if (questionImageSizeArr != null
								&& !questionImageSizeArr.equals("")) {

							// The size list may hold fewer entries than the image list; the index
							// check below falls back to "".
							int s2 = questionImageSizeArr.split("\\|\\|\\|").length;
							quesImgSizeArr = new String[s2];
							quesImgSizeArr = questionImageSizeArr
									.split("\\|\\|\\|");
						}

					} else {

						quesImage[0] = questionImage;
						if (questionImageSizeArr != null
								&& !questionImageSizeArr.equals("")) {
							quesImgSizeArr[0] = questionImageSizeArr;

						}
					}

					for (int a = 0; a < quesImage.length; a++) {

						// Keeps the text after the last '/'. "dir/sub/img.png" gives "img.png".
						// With no '/', lastIndexOf gives -1, so the whole string is kept.
						String file_Name = quesImage[a].substring(
								quesImage[a].lastIndexOf('/') + 1,
								quesImage[a].length());
						// This path is relative to storage. The existence check below prefixes it
						// with SD_CARD.
						String image_path = File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ File.separator + "content" + File.separator
								+ "image" + File.separator + file_Name;

						// Skips pieces of length 0 or 1 after trimming, such as the empty piece
						// left by a trailing "|||".
						if (quesImage[a].trim().length() > 1) {

							ArrayList<ArrayList<String>> getImageList1 = new ArrayList<ArrayList<String>>();
							ArrayList<String> imageInfo = new ArrayList<String>();
							// This suffixed URL is what the method column stores, so every lookup
							// and update by method must use the same suffix.
							String server_url = quesImage[a] + "?forcedownload=1";

							String module_total_size = "";
							if (a < quesImgSizeArr.length) {
								module_total_size = quesImgSizeArr[a];
							}

							// Image rows are matched on URL plus "quizId,questionId". Quiz "12"
							// and question "34" give "12,34".
							getImageList1 = ApplicationUtil.getInstance().uploadListFromDB1(
									"sync_image",
									null,
									"method = "
											+ DatabaseUtils.sqlEscapeString(server_url) + " and "
											+ "quiz_serverid"
											+ "=" + DatabaseUtils.sqlEscapeString(quiz_serverId + ","
											+ quizquestionList.get(j).getQuesid()),
											context);

							if (getImageList1 != null && !getImageList1.isEmpty()) {
								for (int i = 0; i < getImageList1.size(); i++) {
									imageInfo = getImageList1.get(i);
									// With all columns selected, index 0 is read as the row id and
									// index 2 as the local path.
									String localUrl1 = imageInfo.get(2);
									String id = imageInfo.get(0);
									File imagefile = new File(localUrl1);
									// The file is already on storage, so the existing row is
									// marked status 1. A missing file leaves the row unchanged.
									if (imagefile.exists()) {
										ContentValues cv = new ContentValues();
										cv.put("status", 1);
										cv.put("image_type",
												"quiz");
										ApplicationUtil.getInstance()
										.updateDataInDB(
												"sync_image",
												cv,
												context,
												"id"
												+ "=" + DatabaseUtils.sqlEscapeString(id),
												null);

									} else {
										printLog.d("course content sync ",
												"Quiz questions randomization checksum image is not downloaded yet");

									}

								}
							} else {

								// Queue the image for download
								ContentValues cv = new ContentValues();
								// No row exists for this URL and question yet, so one is added
								// with status "0".
								cv.put("method", server_url);
								cv.put("local_url", image_path);
								cv.put("is_upload", "D");
								cv.put("status", "0");
								cv.put("file_type", "image");

								cv.put("time_stamp",
										ApplicationUtil.getCurrentUnixTime());
								cv.put("file_name", file_Name);
								cv.put("course_id", "0");
								cv.put("topic_id", "0");
								cv.put("quiz_serverid",
										quiz_serverId + ","
												+ quizquestionList.get(j).getQuesid());


								cv.put("image_type", "quiz");
								cv.put("image_type", "quiz");
								cv.put("total_size",
										module_total_size);

								ApplicationUtil.getInstance().saveCourseInDB("sync_image",
										null, cv, context);

								File imagefile = new File(SD_CARD
										+ image_path);
								if (imagefile.exists()) {

									ContentValues cv1 = new ContentValues();
									cv1.put("status", 1);
									cv1.put("image_type", "quiz");
									// Matches on URL alone, so every sync_image row with this URL
									// is set to status 1, for any quiz or question.
									ApplicationUtil.getInstance().updateDataInDB("sync_image",
											cv1, context,
											"method" + "="
													+ DatabaseUtils.sqlEscapeString(server_url), null);
								} else {

									printLog.d("course content sync ",
											"Quiz questions randomization checksum image is not downloaded yet");

								}

							}

						}

					}

				}

				else {

					printLog.d("course content sync ",
							"Quiz questions randomization Image is blank--- ");
				}

				List<QuizAnswersListDTO> quizOptionList = new ArrayList<QuizAnswersListDTO>();
				// The answer list must not be null; size() is called on it directly.
				quizOptionList = quizquestionList.get(j).getQuizAnswersList();

				for (int i = 0; i < quizOptionList.size(); i++) {

					ContentValues cv = new ContentValues();
					cv.put("q_server_id", quizquestionList
							.get(j).getQuesid());
					cv.put("choiceanswer", quizOptionList
							.get(i).getChoiceanswer());
					cv.put("is_correct", quizOptionList.get(
							i).getCorrectanswer());
					cv.put("choice_answer_feedback",
							quizOptionList.get(i).getChoiceanswerfeedback());

					// Options are matched on option id plus question id, so the same option id
					// under another question is a separate row.
					ArrayList<ArrayList<String>> checkserverid = ApplicationUtil.getInstance().uploadListFromDB(
							"answer",
							null,
							"ans_server_id"
							+ "="
							+ DatabaseUtils.sqlEscapeString(quizOptionList.get(i).getChoiceid())
							+ " and " + "q_server_id"
							+ "="
							+ DatabaseUtils.sqlEscapeString(quizquestionList.get(j).getQuesid()),
							context);
					if (checkserverid != null && !checkserverid.isEmpty()) {
						ApplicationUtil.getInstance().updateDataInDB(
								"answer",
								cv,
								context,
								"ans_server_id"
								+ "="
								+ DatabaseUtils.sqlEscapeString(quizOptionList.get(i)
								.getChoiceid())
								+ " and " + "q_server_id"
								+ "="
								+ DatabaseUtils.sqlEscapeString(quizquestionList.get(j)
								.getQuesid()), null);

					} else {

						// ans_server_id is set only on insert; on update it is already part of the
						// WHERE clause.
						cv.put("ans_server_id", quizOptionList
								.get(i).getChoiceid());

						printLog.d("course content sync ",
								"Quiz questions randomization insert quiz answer data--->");

						ApplicationUtil.getInstance().saveCourseInDB("answer", null, cv,
								context);

					}

					String imageStr = quizOptionList.get(i).getAnswerImageArr();

					String imageSizeArr = quizOptionList.get(i)
							.getAnsImageSizeArray();

					// Option images are handled only when both the image string and the size
					// string are non-empty. Question and feedback images need only the image
					// string.
					if (imageStr != null && !imageStr.equals("")
							&& imageSizeArr != null && !imageSizeArr.equals("")) {

						String[] imageArr = new String[1];
						String[] imageStrSizeArr = new String[1];
						if (imageStr.contains("|||")) {
							int s1 = imageStr.split("\\|\\|\\|").length;
							imageArr = new String[s1];
							imageArr = imageStr.split("\\|\\|\\|");

							if (!imageStrSizeArr.equals("")) {

								int s2 = imageSizeArr.split("\\|\\|\\|").length;
								imageStrSizeArr = new String[s2];
								imageStrSizeArr = imageSizeArr
										.split("\\|\\|\\|");
							}

						} else {

							imageArr[0] = imageStr;
							if (!imageStrSizeArr.equals("")) {
								imageStrSizeArr[0] = imageSizeArr;

							}

						}

						for (int c = 0; c < imageArr.length; c++) {

							String FileName_ImageStr = imageArr[c].substring(
									imageArr[c].lastIndexOf('/') + 1,
									imageArr[c].length());
							String ImagePath_ImageStr = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content"
									+ File.separator + "image"
									+ File.separator + FileName_ImageStr;

							if (imageArr[c].trim().length() > 1) {

								ArrayList<ArrayList<String>> getImageList1 = new ArrayList<ArrayList<String>>();
								ArrayList<String> imageInfo = new ArrayList<String>();
								String server_url = imageArr[c] + "?forcedownload=1";

								String module_total_size = "";

								// Falls back to "" when the sizes run out before the images do.
								if (c < imageStrSizeArr.length) {
									module_total_size = imageStrSizeArr[c];
								}

								// Option images are keyed by quiz and question id, not by option
								// id. Two options of one question that use the same URL share one
								// row.
								getImageList1 = ApplicationUtil.getInstance().uploadListFromDB1(
										"sync_image",
										null,
										"method"
										+ " = "
										+ DatabaseUtils.sqlEscapeString(server_url)
										+ " and "
										+ "quiz_serverid"
										+ "="
										+ DatabaseUtils.sqlEscapeString(quiz_serverId
										+ ","
										+ quizquestionList.get(j).getQuesid()),
										context);

								if (getImageList1 != null
										&& !getImageList1.isEmpty()) {
									for (int b = 0; b < getImageList1.size(); b++) {

										imageInfo = getImageList1.get(b);
										String localUrl1 = imageInfo.get(2);
										String id = imageInfo.get(0);
										File imagefile = new File(localUrl1);
										if (imagefile.exists()) {

											ContentValues cv2 = new ContentValues();
											cv2.put("status",
													1);
											cv2.put("image_type",
													"quiz");

											ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													cv2,
													context,
													"id"
													+ "="
													+ DatabaseUtils.sqlEscapeString(id),
													null);

										} else {
											printLog.d("course content sync ",
													"Quiz questions randomization Option checksum image is not downloaded yet");

										}

									}
								} else {

									ContentValues cv3 = new ContentValues();
									cv3.put("method",
											server_url);
									cv3.put("local_url",
											ImagePath_ImageStr);
									cv3.put("is_upload", "D");
									cv3.put("status", "0");
									cv3.put("file_type",
											"image");

									cv3.put("time_stamp",
											ApplicationUtil.getCurrentUnixTime());
									cv3.put("file_name",
											FileName_ImageStr);
									cv3.put("course_id",
											"0");
									cv3.put("topic_id",
											"0");
									cv3.put("quiz_serverid",
											quiz_serverId + ","
													+ quizquestionList.get(j).getQuesid());
									cv3.put("image_type",
											"quiz");

									cv3.put("total_size",
											module_total_size);

									// The path is stored relative. SD_CARD is prepended only for
									// the check below.
									ApplicationUtil.getInstance().saveCourseInDB("sync_image",
											null, cv3, context);

									File imagefile = new File(
											SD_CARD
											+ ImagePath_ImageStr);
									if (imagefile.exists()) {

										ContentValues cv4 = new ContentValues();
										cv4.put("status", 1);
										cv4.put("image_type",
												"quiz");

										ApplicationUtil.getInstance().updateDataInDB(
												"sync_image", cv4, context,
												"method"
												+ "=" + DatabaseUtils.sqlEscapeString(server_url),
												null);
									} else {
										printLog.d("course content sync ",
												"Quiz questions randomization Option checksum image is not downloaded yet");

									}

								}

							}

						}

					} else {

						printLog.d("course content sync ",
								"Quiz questions randomization randomization option all field are blank---->");

					}

					String FeedbackStr = quizOptionList.get(i)
							.getFeedbackImageString();

					String feedBackSize = quizOptionList.get(i)
							.getFeedbackImageSize();
					// Feedback images follow the same queue-or-mark steps as question images,
					// under the same "quizId,questionId" key.
					if (FeedbackStr != null && !FeedbackStr.equals("")) {

						String[] feebackImage = new String[1];
						String[] feedbackSize = new String[1];

						if (FeedbackStr.contains("|||")) {
							int s1 = FeedbackStr.split("\\|\\|\\|").length;
							feebackImage = new String[s1];
							feebackImage = FeedbackStr.split("\\|\\|\\|");

							if (feedBackSize != null && !feedBackSize.equals("")) {

								int s2 = feedBackSize.split("\\|\\|\\|").length;
								feedbackSize = new String[s2];
								feedbackSize = feedBackSize.split("\\|\\|\\|");
							}

						} else {

							feebackImage[0] = FeedbackStr;
							if (feedBackSize != null && !feedBackSize.equals("")) {
								feedbackSize[0] = feedBackSize;
							}

						}

						for (int h = 0; h < feebackImage.length; h++) {

							String FileName_ImageStr1 = feebackImage[h]
									.substring(feebackImage[h].lastIndexOf('/') + 1,
											feebackImage[h].length());
							String ImagePath_ImageStr1 = File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ File.separator + "content" + File.separator
									+ "image" + File.separator + FileName_ImageStr1;

							String module_total_size1 = "";
							// Falls back to "" when the sizes run out before the images do.
							if (h < feedbackSize.length) {
								module_total_size1 = feedbackSize[h];
							}

							if (feebackImage[h].trim().length() > 1) {

								ArrayList<ArrayList<String>> getImageList1 = new ArrayList<ArrayList<String>>();
								ArrayList<String> imageInfo = new ArrayList<String>();
								String server_url = feebackImage[h]
										+ "?forcedownload=1";

								getImageList1 = ApplicationUtil.getInstance().uploadListFromDB1(
										"sync_image",
										null,
										"method" + " = "
												+ DatabaseUtils.sqlEscapeString(server_url) + " and "
												+ "quiz_serverid"
												+ "=" + DatabaseUtils.sqlEscapeString(quiz_serverId + ","
												+ quizquestionList.get(j).getQuesid()),
												context);

								if (getImageList1 != null && !getImageList1.isEmpty()) {
									for (int b = 0; b < getImageList1.size(); b++) {

										imageInfo = getImageList1.get(b);
										String localUrl1 = imageInfo.get(2);
										String id = imageInfo.get(0);
										File imagefile = new File(localUrl1);
										if (imagefile.exists()) {

											ContentValues cv5 = new ContentValues();
											cv5.put("status", 1);
											cv5.put("image_type",
													"quiz");

											ApplicationUtil.getInstance()
											.updateDataInDB(
													"sync_image",
													cv5,
													context,
													"id"
													+ "="
													+ DatabaseUtils.sqlEscapeString(id),
													null);

										} else {
											printLog.d("course content sync ",
													"Quiz questions randomization checksum image is not downloaded yet");

										}

									}
								} else {

									ContentValues cv6 = new ContentValues();
									cv6.put("method", server_url);
									cv6.put("local_url",
											ImagePath_ImageStr1);
									cv6.put("is_upload", "D");
									cv6.put("status", "0");
									cv6.put("file_type",
											"image");

									cv6.put("time_stamp",
											ApplicationUtil.getCurrentUnixTime());
									cv6.put("file_name",
											FileName_ImageStr1);
									cv6.put(
											"course_id", "0");
									cv6.put("topic_id",
											"0");
									cv6.put("quiz_serverid",
											quiz_serverId + ","
													+ quizquestionList.get(j).getQuesid());
									cv6.put("image_type",
											"quiz");

									cv6.put("total_size",
											module_total_size1);

									ApplicationUtil.getInstance().saveCourseInDB("sync_image",
											null, cv6, context);

									File imagefile = new File(SD_CARD
											+ ImagePath_ImageStr1);
									if (imagefile.exists()) {

										ContentValues cv7 = new ContentValues();
										cv7.put("status", 1);
										cv7.put("image_type",
												"quiz");

										ApplicationUtil.getInstance().updateDataInDB(
												"sync_image", cv7, context,
												"method"
												+ "=" + DatabaseUtils.sqlEscapeString(server_url),
												null);
									} else {

										printLog.d("course content sync ",
												"Quiz questions randomization checksum image is not downloaded yet");

									}

								}

							}
						}
					} else {

						printLog.d("course content sync ",
								"Quiz questions randomization record image feedback does not contain---->");

					}

				}
				// Set after each question's images and options are handled. A non-empty list
				// therefore always ends with true.
				quizQuestion = true;

			}

		} catch (Exception e) {

			// Rethrows unchanged. Image and answer rows already written stay in the database.
			throw e;
		}
		return quizQuestion;
	}
}
