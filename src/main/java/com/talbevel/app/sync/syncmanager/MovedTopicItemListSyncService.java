/*
 * Deletes the local copies of items that the server reports as moved, across the user's enrolled
 * courses. The worker runs in two passes through processCommand. The first pass fetches the
 * response, using the checksum and course list that createRequestParams builds, and reports
 * network success or failure to SyncEventManager. A later pass, once responseObj holds that
 * response, parses it in getMovedTopicItemList and, when the server checksums agree, lets
 * deleteMovedRecord dispatch each item by module name to forum, resource, survey, assignment or
 * quiz cleanup. That cleanup removes database rows and image files and, on a regular sync, posts
 * deletion events to the activity wall, after which the server's last-updated time is stored in
 * checksum_users as the next lastmodifiedtime.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallactivity.SiteSurveyActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.bean.TopicMovedItemListArrayDTO;
import com.talbevel.app.bean.TopicMovedListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * run delegates to processCommand, so each execution performs exactly one pass of the
 * fetch-then-parse flow, chosen by whether responseObj is already set.
 */
public class MovedTopicItemListSyncService extends SyncBaseActivity
implements Runnable {

	/**
	 * Holds the raw HTTP response between passes; a non-null value is what switches processCommand
	 * from fetching to parsing, and it is cast to HTTPResponseDTO when parsed.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	/**
	 * Last stored lastmodifiedtime for this service, filled by createRequestParams and reused by
	 * deleteMovedRecord to choose between insert and update; "0" is what it holds when no stored
	 * row was found.
	 */
	private String checksumValue="0";
	
	public MovedTopicItemListSyncService() {

		// Names the worker and the web service function it calls; serviceName also goes into
		// networkFailedMessage when a pass throws.
		entityClassName = MovedTopicItemListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST;
		initializeLogger();
	}

	@Override
	public void run() {

		processCommand();
	}

	/**
	 * performs required action and notify status to the manager
	 */
	protected void processCommand() {

		try {

			// Second pass: a response is already present, so it is parsed and applied instead of
			// being fetched again.
			if (responseObj != null) {

				getMovedTopicItemList();
				
			} else {

				// The entity id checked here is the comma-joined course id list that
				// createRequestParams passes to setEntityID; with no enrolled courses there is
				// nothing to ask for, so the worker reports success without sending a request.
				if (getEntityId() == null || getEntityId().equals("")) {

					SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerSucceed(this);

				} else {

					// A null response ends the pass as a network failure; otherwise responseObj
					// keeps the response so the next pass takes the parsing branch above.
					responseObj = getResponseFromServer();

					if (responseObj == null) {

						SyncEventManager.getSyncEventManagerInstance()
						.fireEventNetworkFailed(this);

					} else {
						SyncEventManager.getSyncEventManagerInstance()
						.fireEventNetworkSucceed(this);
					}
				}
			}

		} catch (Exception e) {
			// Records the exception and the service name plus URL so the failure listener has
			// both; errors in this pass count as network failures.
			exceptionMessage = e;
			networkFailedMessage = (serviceName + serviceURL);
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() 
	{
		// Reads the stored checksum for this user and this service; with several matching rows the
		// loop leaves the value of the last one.
		String[] fields = { "checksum_value"};
		String whereClause = "user_id='" + ApplicationUtil.userId + "' and service_name='"+ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST+"'";
		ArrayList<ArrayList<String>> checksumListForTopicItem = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", fields, whereClause, context);

		if (checksumListForTopicItem != null && !checksumListForTopicItem.isEmpty()) 
		{

			for (int i = 0; i < checksumListForTopicItem.size(); i++) 
			{
				printLog.d("moved item", "moved topic item  checksumListForTopicItem is---->"+ checksumListForTopicItem.size());
				checksumValue = checksumListForTopicItem.get(i).get(0);
			}
		}
		else {
			// No stored row yet, so "0" is sent as lastmodifiedtime and later makes
			// deleteMovedRecord insert a row rather than update one.
			checksumValue = "0";
			printLog.d("moved item", "moved topic item details checksum value is in else---->"  );
		}
		
		//getting the list of all the enrolled courses to a user
		String courseQueryForServer = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" +ApplicationUtil.userId +"'";

		// Collects the server ids of every course the user is enrolled in, through the course_user
		// join.
		ArrayList<ArrayList<String>> courseListForTopic = ApplicationUtil.getInstance().selectListFromQuery(courseQueryForServer, context);
		
		// Course ids are appended with a trailing comma and the last character is then cut, e.g.
		// rows 12 and 15 give "12,15," and then "12,15"; with no rows the string stays empty.
		String courseidListForTopicItem ="";
		if(courseListForTopic != null && courseListForTopic.size() > 0)
		{
			printLog.d("moved item", "moved topic item  courseListForTopic is not blank--> " + courseListForTopic.size());
			for (int i = 0; i < courseListForTopic.size(); i++) 
			{

				courseidListForTopicItem +=	(courseListForTopic.get(i).get(0) )+ ",";
			}

			if (courseidListForTopicItem != null &&	courseidListForTopicItem.length() > 1)
			{
				courseidListForTopicItem = courseidListForTopicItem.substring(0,courseidListForTopicItem.length() - 1);
			}
		}
		
		// This joined or empty list becomes the entity id that processCommand checks before
		// fetching.
		setEntityID(courseidListForTopicItem);

		// The same three values go both into inparams and into the REST query string of the
		// service URL, which also carries the access token and asks for a JSON reply.
		final Map<String, String> inparams = new HashMap<String, String>();

		inparams.put("wsfunction", ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST);
		inparams.put("courseid", courseidListForTopicItem);
		inparams.put("lastmodifiedtime", checksumValue);

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST
				+ "&wstoken="
				+ ApplicationUtil.accessToken
				+ "&courseid="
				+ courseidListForTopicItem
				+ "&lastmodifiedtime="
				+ checksumValue
				+ "&moodlewsrestformat=json");
		
		
		setInputParameters(inparams);
	}

	// get response for moved topic values are using this method
	public void getMovedTopicItemList() 
	{

		try {
			// Parses the response held in responseObj; a null DTO or status makes the calls below
			// throw, which the catch at the end turns into a worker failure.
			TopicMovedItemListArrayDTO movedTopicItemListobject = JSONFactory.getInstance()
					.parseMovedTopicItemDetailResponse((HTTPResponseDTO)responseObj, getContext());

			// "datablank" means nothing was moved: the worker succeeds without touching the local
			// tables or the checksum row.
			if (movedTopicItemListobject.getStatus().trim()
					.equals("datablank"))

			{
				printLog.d("topic completion","server data is blank");
				this.networkSuccessMessage = (ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST + " == " + this.serviceURL);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
			else if (movedTopicItemListobject.getStatus().trim().equals("success")
					&& movedTopicItemListobject.getServerDataLocalChecksum() != null
					&& movedTopicItemListobject.getServerDataLocalChecksum().equals(
							movedTopicItemListobject.getServerChecksum()))

			{
				// Deletion is applied only when the status is "success" and the checksum computed
				// locally over the server data equals the checksum the server sent.
				if (movedTopicItemListobject != null)
				{
					if (movedTopicItemListobject.getStatus().trim()
							.equals("datablank"))
					{
						printLog.d("moved item","nothing is moved");
					}
					
					
					if (movedTopicItemListobject.getStatus().trim()
							.equals("success")
							&& movedTopicItemListobject.getServerDataLocalChecksum() != null
							&& movedTopicItemListobject.getServerDataLocalChecksum().equals(
									movedTopicItemListobject.getServerChecksum()))
					{
						// Passes checksumValue, the value sent in this request, so
						// deleteMovedRecord can tell whether a checksum row already exists; the
						// DTO's last-updated time becomes the next lastmodifiedtime.
						deleteMovedRecord(movedTopicItemListobject, movedTopicItemListobject.getLastUpdatedMessageTime(), checksumValue, ApplicationConstantBase.isRegularSyc);
					}
					else
					{
						printLog.d("moved item","moved topic checksum does not match");
					}
					
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} 


				else
				{
					printLog.d("moved item","moved topic item details dto is blank--" );
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}


			}else
			{
				// Any status other than "datablank" or a checksum-matching "success" is a worker
				// failure, and the stored checksum is left unchanged, so the next request sends
				// the same lastmodifiedtime.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}


		} catch (Exception e)
		{
			// Errors while parsing or deleting are reported as worker failures, not network
			// failures, since the response was already received.
			exceptionMessage = e;
			networkFailedMessage = (serviceName + serviceURL);
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	/**
	 * Walks the moved item list and removes local data by module name ("forum", "resource",
	 * "questionnaire", "assignment", "quiz"); other names are skipped. After the loop the checksum
	 * row is written once, even when the list is empty.
	 */
	private void deleteMovedRecord(TopicMovedItemListArrayDTO movedTopicItemListobject	,String lastUpdatedTime,String localChecksum, boolean isRegularSync) 
	{
		printLog.d("course content sync ", "moved topic item deleteMovedRecord function is called---->" );
		List<TopicMovedListDTO> movedItemListArray = movedTopicItemListobject.getMovedItemList();
		for (int i = 0; i < movedItemListArray.size(); i++) 
		{
			// Items with a null or empty module name only produce a log line and delete nothing.
			if(movedItemListArray.get(i).getMovedItemmodName()!=null && !movedItemListArray.get(i).getMovedItemmodName().equals(""))
			{
				if(movedItemListArray.get(i).getMovedItemmodName().equals("forum"))
				{

					// On a regular sync the forum row is read before the deletes below, because
					// the wall event needs its course, modified time and server id, and the row is
					// gone afterwards.
					if(isRegularSync){
						//forum moved here-- sending the data to activity wall
						String[] queryFields = {"course","modified_time","server_forum_id"};
						String whereClause = "server_forum_id=" + sqlValue(movedItemListArray.get(i).getMovedItemServerId()) + " AND cmid= " + sqlValue(movedItemListArray.get(i).getMovedItemcmid());
						ArrayList<ArrayList<String>> forumData =
								ApplicationUtil.getInstance().uploadListFromDB("forum", queryFields, whereClause, context);

						if (forumData != null && forumData.size() > 0) {

							ArrayList<String> data = forumData.get(0);

							ActivityListDTO activityListDTO = new ActivityListDTO();
							activityListDTO.setCourseId(data.get(0));
							activityListDTO.setModifiedTime(data.get(1));
							activityListDTO.setServerId(data.get(2));

							IActivity notifyActivity = ActivityWallManager
									.getActivityManagerInstance()
									.getActivityInstance(
											ForumCreationActivity.class);

							if (notifyActivity != null) {

								// The forum creation activity instance is given a deletion type
								// and the "forum_deleted_at_server" event type, a
								// show-as-notification value of 0, and is marked unseen.
								notifyActivity.setType("ForumDeletionActivity");
								notifyActivity.inputData(activityListDTO, context);
								notifyActivity.setEventType("forum_deleted_at_server");
								notifyActivity.setShowAsNotification(0);
								notifyActivity.isSeen(false);

							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(notifyActivity);
						}
					}

					// The forum row is matched on both server id and cmid, while discussions,
					// posts and virtual posts are matched on the forum server id alone.
					ApplicationUtil.getInstance().deleteRowInTable(
							"forum", " where server_forum_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId())
									+ " AND cmid= " + sqlValue(movedItemListArray.get(i).getMovedItemcmid()), context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_discusstion",
							" where forum="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId()), context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post",
							" where forum_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId()), context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"forum_post_Virtual",
							" where forum_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId()), context);

				}
				else if(movedItemListArray.get(i).getMovedItemmodName().equals("resource"))
				{

					// Resource content rows are matched on server id and cmid; content_user and
					// sync_table rows are matched on server id only.
					ApplicationUtil.getInstance().deleteRowInTable(
							"content",
							" where server_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId())
									+ " AND cmid= " + sqlValue(movedItemListArray.get(i).getMovedItemcmid()), context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"content_user",
							" where server_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId()), context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"sync_table",
							" where server_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId()), context);

				}else if(movedItemListArray.get(i).getMovedItemmodName().equals("questionnaire"))
				{
					printLog.d("course content sync ", "moved topic item deleted survey id is--->" + movedItemListArray.get(i).getMovedItemServerId()
							+  "deleted course id is-->" + movedItemListArray.get(i).getMovedItemcourseId());

					// Questionnaires are removed together with their course id, which selects both
					// the site-or-course wall event and the content folder path in deleteSurvey.
					deleteSurvey(movedItemListArray.get(i).getMovedItemServerId(), movedItemListArray.get(i).getMovedItemcourseId(), isRegularSync);

				}
				else if(movedItemListArray.get(i).getMovedItemmodName().equals("assignment"))
				{
					printLog.d("course content sync ", "moved topic item deleted assignment id is--->" + movedItemListArray.get(i).getMovedItemServerId()
							+  "deleted course id is-->" + movedItemListArray.get(i).getMovedItemcourseId());

					// As with forums, the activities row is read before it is deleted; its topic
					// id yields the course id through the topic table, and the event time is the
					// current Unix time rather than a stored one.
					if(isRegularSync){
						//assignment moved here-- sending the data to activity wall
						String[] queryFields = {"server_id","topic_server_id","topic_name","name"};
						String whereClause = "server_id=" + sqlValue(movedItemListArray.get(i).getMovedItemServerId());
						ArrayList<ArrayList<String>> activityData =
								ApplicationUtil.getInstance().uploadListFromDB("activities", queryFields, whereClause, context);

						if (activityData != null && activityData.size() > 0) {

							ArrayList<String> data = activityData.get(0);

							ActivityListDTO activityListDTO = new ActivityListDTO();
							activityListDTO.setTopicId(data.get(1));
							activityListDTO.setServerId(data.get(0));
							activityListDTO.setActivityName(data.get(3));
							activityListDTO.setModifiedTime(""+ ApplicationUtil.getCurrentUnixTime());
							activityListDTO.setTopicName(data.get(2));
							activityListDTO.setCourseId(ApplicationUtil.getInstance().getColumnFormTable(context,"topic",new String[]{"course_server_id"}," topic_server_id="	+ sqlValue(data.get(1))));


							IActivity notifyActivity = ActivityWallManager
									.getActivityManagerInstance()
									.getActivityInstance(
											AssignmentActivity.class);

							if (notifyActivity != null) {

								notifyActivity.setType("AssignmentDeletionActivity");
								notifyActivity.inputData(activityListDTO, context);
							}
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(notifyActivity);
						}
					}

					// The activity row must match both topic id and server id, while the user rows
					// must match server id and cmid.
					ApplicationUtil.getInstance().deleteRowInTable(
							"activities",
							" where topic_server_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemtopicId())
									+ " AND server_id= " + sqlValue(movedItemListArray.get(i).getMovedItemServerId()), context);

					ApplicationUtil.getInstance().deleteRowInTable(
							"activities_users",
							" where server_id="
									+ sqlValue(movedItemListArray.get(i).getMovedItemServerId())
									+ "  AND cmid= " + sqlValue(movedItemListArray.get(i).getMovedItemcmid()), context);

				}
				else if(movedItemListArray.get(i).getMovedItemmodName().equals("quiz"))
				{
					printLog.d("course content sync ", "moved topic item deleted quiz id id is--->" + movedItemListArray.get(i).getMovedItemServerId()
							+  "deleted course id is-->" + movedItemListArray.get(i).getMovedItemcourseId());

					// The item's server id is matched against quiz.quiz_server_id, so only the
					// moved quiz is removed.
					deleteQuizData(movedItemListArray.get(i).getMovedItemServerId(), "movedrecord");

				}
			}
			else
			{
				printLog.d("course content sync ", "moved topic item deleted record list is blank--->");
			}



		}

		// Builds the checksum row: the server's last-updated time is stored as checksum_value,
		// with status "1" and course_id "0", keyed by user and service name.
		ContentValues courseCV = null;
		courseCV = new ContentValues();
		courseCV.put("service_name",ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST);
		courseCV.put("user_id", ApplicationUtil.userId);
		courseCV.put("checksum_value", lastUpdatedTime);
		courseCV.put("status", "1");
		courseCV.put("course_id", "0");						
		printLog.d("moved item","moved topic item details local checksum updated value is---->" +movedTopicItemListobject.getServerDataLocalChecksum() );

		// An empty or "0" local checksum means createRequestParams found no stored row, so a new
		// one is inserted; otherwise the existing row for this user and service is updated.
		if (localChecksum == null || localChecksum.trim().equals("") || localChecksum.trim().equals("0")) 
		{							


			ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, courseCV, context);
			printLog.d("moved item","moved topic item details checksum is in save course" );
		} 
		else
		{						
			//update checksum table
			ApplicationUtil.getInstance().updateDataInDB("checksum_users", courseCV, context, "user_id='" + ApplicationUtil.userId + "' and service_name='"+ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST+"'", null);							
			printLog.d("moved item","moved topic item details checksum is in update course" );
		}


	}
	
	
	
	/**
	 * Removes the quiz whose quiz_server_id equals the given id, together with its questions,
	 * answers and image files. Afterwards it removes the quiz rows and this user's quiz_user rows.
	 */
	private void deleteQuizData(String movedQuizServerId, String checkSource){

		// Looks up the matching quiz rows first. Each quiz id found drives the deletion of its
		// questions, answers, image files and wall event, while the final quiz and quiz_user
		// deletes run even when nothing matched.
		String[] quizFields = {"quiz_server_id"};
		String quizServerID = "";
		String quizWhereClause = "quiz_server_id=" + sqlValue(movedQuizServerId);
		ArrayList<ArrayList<String>> quizIds = ApplicationUtil.getInstance().uploadListFromDB("quiz", quizFields, quizWhereClause, context);

		if (quizIds != null && !quizIds.isEmpty())
		{

			for (int qz = 0; qz < quizIds.size(); qz++) {

				quizServerID = quizIds.get(qz).get(0);
				String[] questionFields = null;
				String questionWhereClause = "quiz_id=" + sqlValue(quizServerID);

				// Question rows are read with no field list, and the third column of each is used
				// as the q_server_id for answer deletion; the question rows themselves are then
				// removed in one delete by quiz id.
				ArrayList<ArrayList<String>> quizQuestionList = ApplicationUtil.getInstance().uploadListFromDB("question", questionFields, questionWhereClause, context);

				if(quizQuestionList == null || quizQuestionList.isEmpty())
				{

				}else{
					for (int b = 0; b < quizQuestionList.size(); b++) {

						ApplicationUtil.getInstance().deleteRowInTable(
								"answer",
								" where q_server_id="
										+ sqlValue(quizQuestionList.get(b).get(2)), context);


					}

					ApplicationUtil.getInstance().deleteRowInTable(
							"question",
							" where quiz_id="
									+ sqlValue(quizServerID), context);


				}

				String[] syncImageFields = {"local_url"};
				String syncImageWhereClause = "quiz_serverid=" + sqlValue(quizServerID);
				String oldLocalURl = "";
				ArrayList<ArrayList<String>> quizSyncImageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", syncImageFields, syncImageWhereClause, context);

				if(quizSyncImageList == null || quizSyncImageList.isEmpty())
				{

				}else
				{
					for (int i = 0; i < quizSyncImageList.size(); i++) {

						if(quizSyncImageList.get(i).get(0) != null && quizSyncImageList.get(i).get(0).trim().length() >= 7)
						{
							oldLocalURl = quizSyncImageList.get(i).get(0).substring(7, quizSyncImageList.get(i).get(0).trim().length());
							printLog.d("course content sync ", "code reached here quiz new path----> " + oldLocalURl );

							File oldQuizImage = new File(oldLocalURl);
							printLog.d("course content sync ", "code reached here quizlist size course finder"+oldQuizImage.exists());
							if (oldQuizImage.exists()) {

								printLog.d("course content sync ", "code reached here quizlist size course finder in side directory exist" );

								boolean syncImageDeleted = new File(oldLocalURl).delete();
								printLog.d("course content sync ", "sync image data deleted----->  "
										+ syncImageDeleted
										+ " name is--------->"
										+ oldLocalURl );

							}   
						}
					}

				}


				// The wall event is skipped when the caller passes "coursedata" and is sent only
				// on a regular sync; the quiz row is read here, before the quiz rows are deleted
				// below.
				if(checkSource != null && !checkSource.equalsIgnoreCase("coursedata") && ApplicationConstantBase.isRegularSyc){

					String[] queryFields = {"topic_id","topic_name","quiz_server_id","name"};
					String whereClause = "quiz_server_id=" + sqlValue(quizServerID);
					ArrayList<ArrayList<String>> quizData =
							ApplicationUtil.getInstance().uploadListFromDB("quiz", queryFields, whereClause, context);

					if (quizData != null && !quizData.isEmpty())
					{

						ArrayList<String> data = quizData.get(0);

						QuizListDTO quizListDTO = new QuizListDTO();
						quizListDTO.setQuizServerID(data.get(2));
						quizListDTO.setName(data.get(3));
						quizListDTO.setTopicID(data.get(0));
						quizListDTO.setModifiedTime(""+ ApplicationUtil.getCurrentUnixTime());
						quizListDTO.setTopicName(data.get(1));
						// The course id comes from the topic table, through the quiz's topic id.
						quizListDTO.setCourseID(ApplicationUtil.getInstance().getColumnFormTable(context,"topic",new String[]{"course_server_id"}," topic_server_id="	+ sqlValue(data.get(0))));

						IActivity notifyActivity = ActivityWallManager
								.getActivityManagerInstance()
								.getActivityInstance(
										QuizActivity.class);

						if (notifyActivity != null) {

							notifyActivity.setType("QuizDeletionActivity");
							notifyActivity.inputData(quizListDTO, context);

							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(notifyActivity);
						}


					}


				}

			}
		}

		ApplicationUtil.getInstance().deleteRowInTable(
				"quiz",
				" where quiz_server_id=" + sqlValue(movedQuizServerId), context);

		// Quiz rows are removed for every user, while quiz_user rows are removed only for the
		// current user.
		ApplicationUtil.getInstance().deleteRowInTable(
				"quiz_user",
				" where quiz_server_id=" + sqlValue(movedQuizServerId)
				+ " AND user_id = "
				+ sqlValue(ApplicationUtil.userId), context);

	}


	
	/**
	 * delete the local data of a survey moved or deleted at server
	 * @param questionnaireServerId
	 * @param courseServerID
	 * @param isRegularSyc
	 */
	private void deleteSurvey(String questionnaireServerId, String courseServerID, boolean isRegularSyc) {

		// The survey row is read first so the wall event can carry its course, id and name before
		// the survey rows are deleted at the end.
		String[] queryFields = {"questionnaire_survey_id","course_server_id","survey_name"};
		String whereClause = "questionnaire_survey_id=" + sqlValue(questionnaireServerId);
		ArrayList<ArrayList<String>> surveyData =
				ApplicationUtil.getInstance().uploadListFromDB("survey", queryFields, whereClause, context);

		if (isRegularSyc && surveyData != null && surveyData.size() > 0) {

			ArrayList<String> data = surveyData.get(0);

			SurveyListDTO surveyListDTO = new SurveyListDTO();
			surveyListDTO.setCourseId(data.get(1));
			surveyListDTO
			.setQuestionnaireServerID(data.get(0));
			surveyListDTO.setName(data.get(2));
			surveyListDTO
			.setTimemodified ( ApplicationUtil.getCurrentUnixTime() + "");

			IActivity notifyActivity = null;
			ActivityWallManager activityWallManager = ActivityWallManager.getActivityManagerInstance();
			// A null course id or course "1" selects the site survey activity; any other course
			// uses the course survey activity.
			if (courseServerID == null || courseServerID.equalsIgnoreCase("1")) {
				notifyActivity = activityWallManager.getActivityInstance(SiteSurveyActivity.class);
				notifyActivity.setType("SiteSurveyDeletionActivity");
			}else{
				notifyActivity = activityWallManager.getActivityInstance(SurveyActivity.class);
				notifyActivity.setType("SurveyDeletionActivity");
			}


			if (notifyActivity != null) {

				notifyActivity.inputData(surveyListDTO, context);
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(notifyActivity);
			}
		}



		// Each question's questionnaire_id is passed to deleteSurveyData, which removes its
		// choices, its images and the question row.
		String[] questionFields = {"questionnaire_id"};
		String questionWhereClause = "questionnaire_survey_id=" + sqlValue(questionnaireServerId);
		ArrayList<ArrayList<String>> questionTempList = ApplicationUtil.getInstance().uploadListFromDB("survey_question", questionFields, questionWhereClause, context);

		if(questionTempList == null || questionTempList.isEmpty())
		{

		}else
		{
			for (int i = 0; i < questionTempList.size(); i++) {

				ArrayList<String> questionStringArr = new ArrayList<String>();
				questionStringArr = questionTempList.get(i);
				String surveyQuestionId = questionStringArr.get(0);
				printLog.d("course content sync ", "delete survey data for question Id---> "+surveyQuestionId+" survey Id is--/ "+questionnaireServerId);
				deleteSurveyData(surveyQuestionId, questionnaireServerId);			

			}

		}

		//delete the survey content folder
		String orginalFilePathOnSD = File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content" + File.separator + courseServerID
				+ File.separator + "survey" + File.separator + questionnaireServerId;

		printLog.d("course content sync ", "delete survey the path is-----> "+orginalFilePathOnSD +" survey id is---> "+questionnaireServerId );
		// Builds the survey folder path under DBAdapter.SD_CARD, e.g. course 12 and survey 7 give
		// <FOLDER_NAME>/content/12/survey/7, and removes that folder recursively when it exists.
		File file = new File(DBAdapter.SD_CARD, orginalFilePathOnSD);

		if (file.exists())
		{
			deleteDirectory(file);

		}

		// Survey rows are removed for all users, while survey_user rows are removed only for the
		// current user.
		ApplicationUtil.getInstance().deleteRowInTable("survey", "WHERE "+"questionnaire_survey_id = "+sqlValue(questionnaireServerId), context);
		ApplicationUtil.getInstance().deleteRowInTable("survey_user", "WHERE "+"questionnaire_survey_id = "+sqlValue(questionnaireServerId)+" AND "+"user_id ="+sqlValue(ApplicationUtil.userId), context);



	}

	/**
	 * delete the local data of a survey question
	 * @param questionId
	 * @param surveyId
	 */
	private void deleteSurveyData(String questionId, String surveyId) {

		// Choices for the question are looked up and then removed one at a time by choice_id.
		String[] choiceFields = {"choice_id"};
		String choiceWhereClause = "questionnaire_id=" + sqlValue(questionId);
		ArrayList<ArrayList<String>> choiceList = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", choiceFields, choiceWhereClause, context);

		if (choiceList != null && !choiceList.isEmpty()) {

			for (int i = 0; i < choiceList.size(); i++)
			{
				ApplicationUtil.getInstance().deleteRowInTable(
						"survey_question_choice",
						" where choice_id="
								+ sqlValue(choiceList.get(i).get(0)), context);
			}
		} 

		// Survey images are keyed by "questionId,surveyId", e.g. question 4 of survey 9 gives
		// "4,9".
		String imageQuestionSurveyID = questionId+","+surveyId;

		printLog.d("course content sync ", "delete survey question image ---->  "+imageQuestionSurveyID);
		
		String oldSurveyLocalURl = "";

		String[] surveySyncImageFields = {"local_url"};
		String surveyImageWhereClause = "survey_question_id=" + sqlValue(imageQuestionSurveyID);
		ArrayList<ArrayList<String>> surveySyncImageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", surveySyncImageFields, surveyImageWhereClause, context);
		printLog.d("course content sync ", "survey delete sync_image where query---. imageQuestionSurveyID"+imageQuestionSurveyID);
		if(surveySyncImageList == null || surveySyncImageList.isEmpty())
		{

		}else
		{

			printLog.d("course content sync ", "survey image delete size is---> "+surveySyncImageList.size());
			for (int surIm = 0; surIm < surveySyncImageList.size(); surIm++) {

				printLog.d("course content sync ", "surveyImagePath delete local path is---> "+surveySyncImageList.get(surIm).get(0));
				if(surveySyncImageList.get(surIm).get(0) != null && surveySyncImageList.get(surIm).get(0).trim().length() >= 7)
				{
					oldSurveyLocalURl = surveySyncImageList.get(surIm).get(0).substring(7, surveySyncImageList.get(surIm).get(0).lastIndexOf("/"));
					printLog.d("course content sync ", "survey image path after substring is---.  "+oldSurveyLocalURl );

					File surImageFile = new File(oldSurveyLocalURl);
					if (surImageFile.exists()) {


						boolean syncImageDeleted = deleteDirectory(new File(oldSurveyLocalURl));
						printLog.d("course content sync ", "survey sync image data deleted----->  "
								+ syncImageDeleted
								+ " name is--------->"
								+ oldSurveyLocalURl );

					}   
				}

			}

		}

		// After the files are gone, the sync_image rows for this key and then the question row
		// itself are removed.
		ApplicationUtil.getInstance().deleteRowInTable(
				"sync_image", " where survey_question_id="
						+ sqlValue(imageQuestionSurveyID), context);

		ApplicationUtil.getInstance().deleteRowInTable(
				"survey_question", " where questionnaire_id="
						+ sqlValue(questionId), context);

	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object object) {
	}

	/**
	 * Turns any value into text with String.valueOf and quotes it with sqlEscapeString, which
	 * wraps it in single quotes and doubles any inner quote, e.g. 12 gives '12' and O'Neil gives
	 * 'O''Neil'; null becomes the quoted text 'null'.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Deletes children depth-first, then the directory itself, and returns the result of that last
	 * delete. A path that does not exist returns false, and a path for which listFiles gives null,
	 * such as a plain file, returns true without deleting anything.
	 */
	public static boolean deleteDirectory(File directory) {
		if(directory.exists()){
			System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile");
			File[] files = directory.listFiles();
			if(files == null){
				System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile No file");	
				return true;
			}
			for(int i=0; i<files.length; i++) {
				if(files[i].isDirectory())
				{
					System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is folder "+files[i]);
					deleteDirectory(files[i]);
				}
				else
				{
					System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is file "+files[i]);
					files[i].delete();
				}
			}
		}
		return(directory.delete());
	}

}
