package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.bean.QuizReviewArrDTOSeriliazed;
import com.talbevel.app.bean.QuizReviewDataDTOSeriliazed;
import com.talbevel.app.bean.QuizReviewListArrayDTOSerialized;
import com.talbevel.app.bean.SurveyQuestionChoiceListListDTO;
import com.talbevel.app.bean.SurveyQuestionListArrayDTO;
import com.talbevel.app.bean.SurveyQuestionListDTO;
import com.talbevel.app.bean.SurveyResponseArrayDTO;
import com.talbevel.app.bean.SurveyResponseDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * This class writes synced survey and quiz-review data into the local SQLite tables. Its save
 * methods are synchronized on the instance, so two saves through the same adapter never overlap.
 */
public class DBAdapter extends Exception {
  public static SQLiteDatabase databaseWriteOnly;
  public static String SD_CARD;
  private static TalbevelPrintLog printLog;
  Logger MLog = null;

  /**
   * This quotes a value as an SQL string literal and doubles single quotes, so O'Brien becomes
   * 'O''Brien'. A null value turns into the text 'null', not SQL NULL.
   */
  private static String sqlLiteral(Object value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /** Save or update survey question in local database */
  public synchronized boolean saveSurveyQuestion(SurveyQuestionListArrayDTO surveyQestionListObj, String serverSurveyId, String course_s_id, Context cntx) throws Exception {
    printLog.d("course content sync ", "survey question detail in in save question function---> " + surveyQestionListObj);
    List<SurveyQuestionListDTO> surveyquestionList = new ArrayList<SurveyQuestionListDTO>();
    surveyquestionList = surveyQestionListObj.getSurveyquestionList();
    printLog.d("course content sync ", "survey teacher question list size is--->" + surveyquestionList.size() + "surveyCourseId is--> " + course_s_id);
    if (null != surveyquestionList && !surveyquestionList.isEmpty()) {
      boolean returnVal = false;
      for (int i = 0; i < surveyquestionList.size(); i++) {
        printLog.d("course content sync ", "survey to save courseID is---> " + course_s_id + " surveyid is--> " + serverSurveyId + " question id is--> " + surveyquestionList.get(i).getId());
        // Token and connection are checked again for every question. The first failure stops the
        // loop and returns false, but questions saved before it stay in the database.
        if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(cntx)) {
          returnVal = true;
          ContentValues newValues = new ContentValues();
          newValues.put("questionnaire_survey_id", serverSurveyId);
          newValues.put("question_name", surveyquestionList.get(i).getName());
          newValues.put("question_type", surveyquestionList.get(i).getType());
          newValues.put("question_content", surveyquestionList.get(i).getContent());
          newValues.put("question_required", surveyquestionList.get(i).getRequired());
          newValues.put("question_deleted", surveyquestionList.get(i).getDeleted());
          newValues.put("question_type_id", surveyquestionList.get(i).getType_id());
          newValues.put("question_position", surveyquestionList.get(i).getPosition());
          newValues.put("question_length", surveyquestionList.get(i).getLength());
          newValues.put("question_precise", surveyquestionList.get(i).getPrecise());
          newValues.put("precise_zero_header", surveyquestionList.get(i).getPreciseZeroHeaderInfo());
          // getting question by server id to check whether the question already exists
          ArrayList<ArrayList<String>> surveyteacherQuestionData = ApplicationUtil.getInstance().uploadListFromDB("survey_question", null,
                  "questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId()) + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), cntx);
          // An existing row is updated in place and keeps its ids. Only a new row gets
          // questionnaire_id added before insert.
          if (null != surveyteacherQuestionData && !surveyteacherQuestionData.isEmpty()) {
            printLog.d("course content sync ", "survey question surveydatalist id is--->" + surveyquestionList.get(i).getId());
            ApplicationUtil.getInstance().updateDataInDB("survey_question", newValues, cntx,
                    "questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId()) + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), null);
          } else {
            printLog.d("course content sync ", "survey question surveydatalist size in else is----survey question id is--->" + surveyquestionList.get(i).getId());
            newValues.put("questionnaire_id", surveyquestionList.get(i).getId());
            newValues.put("questionnaire_survey_id", serverSurveyId);
            ApplicationUtil.getInstance().saveCourseInDB("survey_question", null, newValues, cntx);
          }
          // ##################---------- save images of question in local DB ---------##################
          String imageWithPipe = surveyquestionList.get(i).getQuestionImageArr();
          String imgSizeArr = surveyquestionList.get(i).getSurveyImgSize();
          if (null != imageWithPipe && !imageWithPipe.equals("")) {
            String[] imageArray = new String[1];
            String[] newimageSizeArr = new String[1];
            // "|||" separates several image URLs. Without it, the whole string is a single image.
            if (imageWithPipe.contains("|||")) {
              imageArray = new String[imageWithPipe.split("\\|\\|\\|").length];
              printLog.d("course content sync ", "survey question image contain pipe is in if---->" + imageWithPipe);
              // Java's split drops trailing empty strings, so "a|||b|||" gives two entries.
              imageArray = imageWithPipe.split("\\|\\|\\|"); // to split string by ||| strings
              if (null != imgSizeArr && !imgSizeArr.equals("")) {
                newimageSizeArr = new String[imgSizeArr.split("\\|\\|\\|").length];
                newimageSizeArr = imgSizeArr.split("\\|\\|\\|");
              }
            } else {
              printLog.d("course content sync ", "survey question image not contain pipe is in else---->" + imageWithPipe);
              imageArray[0] = imageWithPipe;
              if (null != imgSizeArr && !imgSizeArr.equals("")) {
                newimageSizeArr[0] = imgSizeArr;
              }
            }
            printLog.d("course content sync ", "survey question Image array size " + imageArray.length);
            for (int j = 0; j < imageArray.length; j++) {
              // The file name is the text after the last '/'. With no '/', the whole entry is
              // used.
              String imageName = imageArray[j].substring(imageArray[j].lastIndexOf('/') + 1, imageArray[j].length());
              String filePath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "image" + File.separator + imageName;
              printLog.d("course content sync ", "survey question Image first image is----> " + imageArray[j]);
              // Entries of one character or less after trimming, such as blanks between
              // separators, are skipped.
              if (imageArray[j].trim().length() > 1) {
                // The suffix is added before the sync_image lookup and insert, so the method
                // column always holds the URL with "?forcedownload=1". Any later match on method
                // has to use the same form.
                imageArray[j] = imageArray[j] + "?forcedownload=1";
                String imageSize = "";
                // The size list may be shorter than the image list. Images without a matching size
                // are stored with an empty total_size.
                if (j < newimageSizeArr.length) {
                  imageSize = newimageSizeArr[j];
                }
                ArrayList<ArrayList<String>> surveySyncImageData = ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, "method = " + sqlLiteral(imageArray[j]), cntx);
                if (null != surveySyncImageData && !surveySyncImageData.isEmpty()) {
                  for (int m = 0; m < surveySyncImageData.size(); m++) {
                    ArrayList<String> imageData = surveySyncImageData.get(m);
                    // This relies on uploadListFromDB1 returning every column in table order, with
                    // column 0 as the row id and column 2 as local_url.
                    String localUrlFile = imageData.get(2);
                    String imageId = imageData.get(0);
                    printLog.d("course content sync ", "checksum local image url is--->  " + localUrlFile);
                    File f = new File(localUrlFile);
                    printLog.d("course content sync ", "checksum local image url exist--->" + f.exists());
                    if (f.exists()) {
                      printLog.d("course content sync ", "checksum topic images are not changed checksum matched---> id is--> " + imageId);
                      // update image status = 1 in sync_image table
                      ContentValues newValues1 = new ContentValues();
                      newValues1.put("status", 1);
                      newValues1.put("image_type", "survey");
                      ApplicationUtil.getInstance().updateDataInDB("sync_image", newValues1, cntx, "id=" + sqlLiteral(imageId), null);
                    } else {
                      printLog.d("course content sync ", "checksum image is not downloaded yet");
                    }
                  }
                  printLog.d("course content sync ", "record exist no action");
                } else {
                  printLog.d("course content sync ", "record not exist save in lcoal database");
                  ContentValues newValues1 = new ContentValues();
                  newValues1.put("method", imageArray[j]);
                  newValues1.put("local_url", filePath);
                  newValues1.put("is_upload", "D");
                  newValues1.put("status", "0");
                  newValues1.put("file_type", "image");
                  newValues1.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                  newValues1.put("file_name", imageName);
                  newValues1.put("course_id", course_s_id);
                  newValues1.put("topic_id", 0);
                  newValues1.put("image_type", "survey");
                  // Question and survey are stored as one "questionId,surveyId" text, e.g. "12,5".
                  newValues1.put("survey_question_id", surveyquestionList.get(i).getId() + "," + serverSurveyId);
                  newValues1.put("total_size", imageSize);
                  ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, newValues1, cntx);
                  // A new row counts as downloaded at once if the file is already under SD_CARD
                  // plus the relative path. Otherwise its status stays "0".
                  File f = new File(SD_CARD + filePath);
                  printLog.d("course content sync ", "checksum local image url exist--->" + f.exists());
                  if (f.exists()) {
                    printLog.d("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> " + imageArray[j]);
                    // update image status = 1 in sync_image table
                    ContentValues newValues2 = new ContentValues();
                    newValues2.put("status", 1);
                    newValues2.put("image_type", "survey");
                    ApplicationUtil.getInstance().updateDataInDB("sync_image", newValues2, cntx, "method=" + sqlLiteral(imageArray[j]), null);
                  } else {
                    printLog.d("course content sync ", "checksum image is not downloaded yet");
                  }
                }
              }
            }
          } else {
            printLog.d("course content sync ", "survey question image is blankkkk---->");
          }
          // ########################----------------------- save question choice ----------------------############################
          List<SurveyQuestionChoiceListListDTO> surveyquestionChoiceList = new ArrayList<SurveyQuestionChoiceListListDTO>();
          surveyquestionChoiceList = surveyquestionList.get(i).getSurveyquestionchoiceList();
          for (int j = 0; j < surveyquestionChoiceList.size(); j++) {
            // Choices with a null, empty or literal "null" id are skipped and never written.
            if (null == surveyquestionChoiceList.get(j).getChoiceid() || surveyquestionChoiceList.get(j).getChoiceid().equals("") || surveyquestionChoiceList.get(j).getChoiceid().equals("null")) {
              printLog.d("course content sync ", "survey question inside choice is blank-----> question is is----> " + surveyquestionList.get(i).getId());
              continue;
            } else {
              ContentValues newValues1 = new ContentValues();
              newValues1.put("choice_content", surveyquestionChoiceList.get(j).getContent());
              newValues1.put("choice_id", surveyquestionChoiceList.get(j).getChoiceid());
              printLog.d("course content sync ", " survey question inside insert values---> questionId " + surveyquestionList.get(i).getId() + " choice_id-----> "
                      + surveyquestionChoiceList.get(j).getChoiceid());
              ArrayList<ArrayList<String>> surveyQuizChoiceQuestioData = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", null,
                      "choice_id=" + sqlLiteral(surveyquestionChoiceList.get(j).getChoiceid()) + " and questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId())
                              + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), cntx);
              // A choice is matched by choice, question and survey together. An update only
              // changes content and choice_id, while an insert also sets both owner ids.
              if (null != surveyQuizChoiceQuestioData && !surveyQuizChoiceQuestioData.isEmpty()) {
                printLog.d("course content sync ",
                        "survey question inside if update survey answers---> choice_id--" + surveyquestionChoiceList.get(j).getChoiceid() + " questionId-----> " + surveyquestionList.get(i).getId());
                ApplicationUtil.getInstance().updateDataInDB("survey_question_choice", newValues1, cntx,
                        "choice_id=" + sqlLiteral(surveyquestionChoiceList.get(j).getChoiceid()) + " and questionnaire_id=" + sqlLiteral(surveyquestionList.get(i).getId())
                                + " and questionnaire_survey_id=" + sqlLiteral(serverSurveyId), null);
              } else {
                newValues1.put("questionnaire_survey_id", serverSurveyId);
                printLog.d("course content sync ", " survey question inside else insert survey answers for survey choice_id--" + surveyquestionChoiceList.get(j).getChoiceid() + " questionID-----> "
                        + surveyquestionList.get(i).getId());
                newValues1.put("questionnaire_id", surveyquestionList.get(i).getId());
                ApplicationUtil.getInstance().saveCourseInDB("survey_question_choice", null, newValues1, cntx);
              }
            }
          }
        } else {
          returnVal = false;
          break;
        }
      }
      return returnVal;
    } else {
      // A null or empty question list counts as success, and nothing is written.
      return true;
    }
  }

  /**
   * This saves the server's answer for each survey question for the current user. It returns false
   * as soon as the token or connection is missing, and true otherwise.
   */
  public synchronized boolean saveSurveyResponse(String surveyId, SurveyResponseArrayDTO surveyResponsObj, Context cntx) throws Exception {
    MLog.warn("course content sync  Survey response details save " + "SurveyResponse called--->" + surveyResponsObj.getSurveyQuestionList().size());
    boolean returnVal = false;
    for (int i = 0; i < surveyResponsObj.getSurveyQuestionList().size(); i++) {
      if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(cntx)) {
        returnVal = true;
        SurveyResponseDTO valueObject = surveyResponsObj.getSurveyQuestionList().get(i);
        printLog.d("course content sync ", "Survey response id--->" + valueObject.getQuestionarieId());
        printLog.d("course content sync ", "Survey response Choice response--->" + valueObject.getChoiceId());
        String ratingVal = "";
        String totalVal = "";
        String finalVal = "";
        // Only answers holding both "|||" and "|#|" are rewritten as rating pairs. Any other
        // choice text is stored as it came.
        if (valueObject.getChoiceId().contains("|||") && valueObject.getChoiceId().contains("|#|")) {
          String[] surveyResponseArr = new String[valueObject.getChoiceId().split("\\|\\|\\|").length];
          surveyResponseArr = valueObject.getChoiceId().split("\\|\\|\\|"); // to split string by ||| strings
          int val = 0;
          for (int j = 0; j < surveyResponseArr.length; j++) {
            printLog.d("course content sync ", "survey response surveyResponseArr[j] is----> " + surveyResponseArr[j]);
            if (surveyResponseArr[j].contains("|#|")) {
              String[] finalResponsearr = new String[surveyResponseArr[j].split("\\|#\\|").length];
              finalResponsearr = surveyResponseArr[j].split("\\|#\\|"); // to split string by |#| strings
              ratingVal = finalResponsearr[0];
              totalVal = finalResponsearr[1];
              if (null != totalVal) {
                // totalVal must be an integer string, or parseInt throws and the whole save fails.
                val = Integer.parseInt(totalVal);
                val = val + 1;
              }
              // Each "rating|#|total" pair is rewritten with the total raised by one, and the
              // pairs are joined with "!". For example, "3|#|2|||4|#|0" becomes "3|#|3!4|#|1!"
              // here, and the trailing "!" is cut below.
              finalVal += ratingVal + "|#|" + val + "!";
              printLog.d("course content sync ", "survey final response valuse in loop is-----> " + finalVal);
            }
          }
          // This drops the "!" left after the last pair. If no part contained "|#|", finalVal
          // stays empty and is stored as the empty string.
          if ((finalVal.length() > 1)) {
            finalVal = (String) finalVal.subSequence(0, finalVal.length() - 1);
          }
        } else {
          finalVal = valueObject.getChoiceId();
        }
        printLog.d("course content sync ", "survey final response for rating is----> " + finalVal);
        ContentValues newValues1 = new ContentValues();
        newValues1.put("questionnaire_id", valueObject.getQuestionarieId());
        newValues1.put("choice_id", finalVal);
        newValues1.put("survey_response_timestamp", valueObject.getResponseTimestamp());
        newValues1.put("server_is_response", "Y");
        newValues1.put("survey_id", surveyId);
        newValues1.put("user_id", ApplicationUtil.userId);
        ArrayList<ArrayList<String>> surveyUploadTableData = ApplicationUtil.getInstance()
                .uploadListFromDB("survey_answer", new String[] { "questionnaire_id" }, " questionnaire_id =" + sqlLiteral(valueObject.getQuestionarieId()) + " AND "
                        + "user_id=" + sqlLiteral(ApplicationUtil.userId), cntx);
        // The existing row is looked up by question and user only, so an answer row from another
        // survey with the same questionnaire_id also counts as existing.
        if ((null != surveyUploadTableData) && (surveyUploadTableData.size() > 0)) {
          // Rows whose server_is_response is N or n are left untouched. Only rows not marked that
          // way take the server's answer, which is then stored with server_is_response "Y".
          int returnVal1 = ApplicationUtil.getInstance().updateDataInDB("survey_answer", newValues1, cntx,
                  "questionnaire_id =" + sqlLiteral(valueObject.getQuestionarieId()) + " AND server_is_response != 'N' AND server_is_response != 'n'"
                          + " AND user_id=" + sqlLiteral(ApplicationUtil.userId), null);
          printLog.d("course content sync ", "Survey response returnVal---->" + returnVal1);
        } else {
          ApplicationUtil.getInstance().saveCourseInDB("survey_answer", null, newValues1, cntx);
          // On insert, success is reported even if the update path was never taken.
          returnVal = true;
        }
      } else {
        returnVal = false;
        break;
      }
    }
    return returnVal;
  }

  /**
   * to save quiz review in database @param responses @param quizId @return boolean @throws Exception
   */
  public synchronized boolean saveQuizReviewAnswer(QuizReviewListArrayDTOSerialized responses, String quizId, Context context) throws Exception {
    try {
      // The logger is created on first use by this method.
      if (MLog == null) {
        MLog = Logger.getLogger(ApplicationUtil.class);
      }
      List<QuizReviewArrDTOSeriliazed> quizArrDtoObj = new ArrayList<QuizReviewArrDTOSeriliazed>();
      quizArrDtoObj = responses.getData();
      // All inserts and updates run in one transaction on the shared write handle. Either every
      // answer of this review is stored or none is.
      databaseWriteOnly.beginTransactionNonExclusive();
      // Both statements are compiled once and reused for every question. clearBindings after each
      // execute keeps values from one question out of the next.
      SQLiteStatement insertstmt = databaseWriteOnly.compileStatement("INSERT INTO my_answer ("
              + "q_server_id, answer, timestamp, my_attempt, quiz_id, user_id, "
              + "is_upload) VALUES ( ?, ?, ?, ?, ?, ?, ?)");
      SQLiteStatement updateStmt = databaseWriteOnly.compileStatement("UPDATE my_answer SET "
              + "q_server_id= ?, answer= ?, timestamp= ?, my_attempt= ?, quiz_id= ?, "
              + "user_id= ? where quiz_id=? AND q_server_id = ? AND user_id=?");
      if (quizArrDtoObj.size() > 0) {
        List<QuizReviewDataDTOSeriliazed> quizReviewData = new ArrayList<QuizReviewDataDTOSeriliazed>();
        // Only the last entry of the review data, the latest attempt, is saved. Earlier attempts
        // in the response are ignored.
        quizReviewData = quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions();
        for (int i = 0; i < quizReviewData.size(); i++) {
          String question_id = quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid();
          String question_type = quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestiontype();
          ArrayList<ArrayList<String>> myanswerData = ApplicationUtil.getInstance().uploadListFromDB("my_answer", new String[] { "q_server_id" },
                  "quiz_id=" + sqlLiteral(quizId) + " AND q_server_id = " + sqlLiteral(question_id), context);
          // if not exist, insert them
          if (null != myanswerData && !myanswerData.isEmpty()) {
            if (question_type != null && (question_type.equalsIgnoreCase("essay") || question_type.equalsIgnoreCase("shortanswer"))) {
              // Essay and short-answer questions store the typed summary, and all other types
              // store the response id. Adding the value to "" turns a null into the text "null",
              // because bindString does not accept null.
              updateStmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponsesummary());
            } else {
              updateStmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponseid());
            }
            updateStmt.bindString(1, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid());
            updateStmt.bindString(3, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getTimemodified());
            updateStmt.bindString(4, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getAttemptnumber());
            updateStmt.bindString(5, quizId);
            updateStmt.bindString(6, ApplicationUtil.userId);
            // where clause: quiz, question and user of the row to update
            updateStmt.bindString(7, quizId);
            updateStmt.bindString(8, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid());
            updateStmt.bindString(9, ApplicationUtil.userId);
            updateStmt.execute();
            updateStmt.clearBindings();
          } else {
            if (question_type != null && (question_type.equalsIgnoreCase("essay") || question_type.equalsIgnoreCase("shortanswer"))) {
              insertstmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponsesummary());
            } else {
              insertstmt.bindString(2, "" + quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getResponseid());
            }
            insertstmt.bindString(1, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getQuestions().get(i).getQuestionid());
            insertstmt.bindString(3, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getTimemodified());
            insertstmt.bindString(4, quizArrDtoObj.get(quizArrDtoObj.size() - 1).getAttemptedData().getAttemptnumber());
            insertstmt.bindString(5, quizId);
            insertstmt.bindString(6, ApplicationUtil.userId);
            // New rows are marked is_upload "1". The update statement does not touch is_upload, so
            // an existing row keeps its flag.
            insertstmt.bindString(7, "1");
            insertstmt.execute();
            insertstmt.clearBindings();
          }
        }
      }
      // This is reached only when no exception occurred. endTransaction in finally then commits,
      // and after an exception it rolls back before the exception is rethrown.
      databaseWriteOnly.setTransactionSuccessful();
    } catch (Exception e) {
      throw e;
    } finally {
      databaseWriteOnly.endTransaction();
    }
    return true;
  }
}
