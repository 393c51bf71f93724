/*
 * Keeps the current user's local course data in step with the course list the server returns. run
 * calls processCommand twice in sequence. The first pass fetches the list of course ids with their
 * modified times. The second pass compares that list with the local tables and starts a
 * CourseDetailSyncService request for each course that is new or changed. Replies come back
 * through internalNetworkSucceed and internalNetworkFailed, which save or skip each course. Once
 * every entry has an answer, they delete local courses the server no longer lists and report
 * worker success. CourseTempArray is the shared state: it starts as the local course ids and
 * shrinks as courses are confirmed, so whatever is left counts as unenrolled.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import com.talbevel.app.activitywallactivity.CourseEnrollActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.background.SponsorImageDownload;
import com.talbevel.app.bean.CourseListArrayDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.RegisterEnrollDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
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
 * The class runs as a Runnable and is also the internal-network subscriber for the detail requests
 * it starts, so the same instance both sends those requests and collects their replies.
 */
public class CourseSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber
{
	/**
	 * Raw course-list reply. Null means it has not been fetched yet. Once set, the next
	 * processCommand call parses it instead of fetching again.
	 */
	private Object  responseObj = null;
	/**
	 * Local course ids not yet accounted for. getCourseDetail fills it from the course table. An
	 * id is removed when the server shows the course unchanged, when saveCourse stores it, or when
	 * its detail check or request fails. Whatever remains is unenrolled locally. It is set to null
	 * when the list cannot be parsed.
	 */
	ArrayList<String> CourseTempArray = new ArrayList<String>();
	/**
	 * Parsed list entries, each holding a course id, its server modified time and a
	 * detailResponseReceived flag. The flag is set to "true" once that course needs no further
	 * reply.
	 */
	EntityIdArrDTOCourseSerialized[] entityArrDTO = null;
	/**
	 * Most recent detail reply. getCourseDetail also uses it as the payload of the activities it
	 * posts for removed courses, so it may be null or refer to an unrelated course.
	 */
	CourseListDTOSerialized courseListTotalDTO;
	/**
	 * Sets the names used in log and failure messages and subscribes to internal network events
	 * before any detail request can be started. The completion paths unsubscribe again.
	 */
	public CourseSyncService() 
	{
		super();
		entityClassName = CourseSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_get_users_courses_List";
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncInternalNetworkEvent(this);
		initializeLogger();
	}
	/**
	 * No file transfers belong to this sync, so progress reports are ignored.
	 */
	@Override
	public void updateFileProgress(INetworkService service, boolean response)
	{
	}
	@Override
	public void run()
	{
		processCommand();
	
	}
	/**
	 * Runs one of two phases depending on whether the course list has already been fetched. Any
	 * exception, including the ones getCourseDetail rethrows, ends in a network-failed event
	 * carrying the service name and URL.
	 */
	protected void processCommand()
	{
		try
		{
			// Second phase: compare the stored reply with local data and start detail requests.
			if(responseObj != null)
				getCourseDetail();
			else
			{
				// First phase: the base class performs the request built by createRequestParams. A
				// null result counts as a network failure, and responseObj stays null so a later
				// run fetches again.
				responseObj = getResponseFromServer();
				if(responseObj == null)
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				else
				{	
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}	
			}
		}
		catch(Exception e)
		{
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * Builds one of two requests, chosen by the application difference key. Each puts the
	 * parameters both in the map passed to setInputParameters and in the query string of the
	 * service URL.
	 */
	@Override
	protected void createRequestParams()
	{
		Map<String, String> params = new HashMap<String, String>();
		String chorId = "";
		// Key 2 asks for the cohort's conference event list instead of the user's course list.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
			try {
				// If reading the cohort id throws, the request uses cohort "1".
				chorId = getChortId();
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				chorId = "1";
			} 
			
			params.put("wsfunction", "local_melimucourse_get_confrence_event_List");
			params.put("cohortid",chorId);
			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_get_confrence_event_List&wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&cohortid=" + chorId);
			
		}else{
			// Other keys ask for the user's course list, identified by user id, app name, local
			// device token and login timestamp from lgnDTO.
			params.put("wsfunction", "talbevel_enrol_get_users_courses_List");
			params.put("userid", lgnDTO.getUserid());
			params.put("appName", ApplicationConstant.APP_NAME);
			params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			params.put("timestamp",""+lgnDTO.getTimeStamp());

			setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken +
					"&moodlewsrestformat=json&wsfunction=talbevel_enrol_get_users_courses_List&userid="+lgnDTO.getUserid()+
					"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&timestamp="+lgnDTO.getTimeStamp()+"&appName="+ApplicationConstant.APP_NAME);
		}	
		setInputParameters(params);

	}

	/**
	 * Reads the cohort id stored by CoursesEntity.
	 */
	private String getChortId() {
		
		CoursesEntity coursesEntity = new CoursesEntity(context);
		return coursesEntity.getChortId();
	}
	/**
	 * Compares the fetched list with local data. With no server entries it deletes the leftover
	 * local courses at once. Otherwise it starts detail requests for new or changed courses, or
	 * finishes immediately when none are needed. With key 2 it then starts a conference poll
	 * request for every entry.
	 */
	public void getCourseDetail()throws Exception  
	{	
		ArrayList<ArrayList<String>> list;
		// When the package check passes and BUILD_CONFIG is 1, only rows with is_sync=1 become
		// candidates for removal. Otherwise every local course row does.
		if(ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1 ){
			list = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"course_server_id"},"is_sync=1", getContext());
		}else{
			list = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"course_server_id"},null, getContext());
		}
		// Each row is a one-column list, so get(0) is the course_server_id.
		if(list != null && !list.isEmpty())
			for(int i=0;i<list.size();i++)
				CourseTempArray.add(list.get(i).get(0));
		try  
		{
			entityArrDTO = JSONFactory.getInstance().parseCourseModifiedTimeResponse((HTTPResponseDTO)responseObj);
			// A null parse result means the reply could not be read. The else branch then drops
			// CourseTempArray and changes nothing locally.
			if(entityArrDTO != null)
			{
				// An empty list means the server reports no courses, so every local candidate left
				// in CourseTempArray is removed.
				if(entityArrDTO.length < 1){
					printLog.d("","course detail list service result is blank no data available");
					if(CourseTempArray != null){			        
						printLog.d("","course list remaming part is---> "+CourseTempArray);
						for(int i=0; i<CourseTempArray.size(); i++){
							printLog.d("","delete extra course from local database---> "+CourseTempArray.get(i));

							// The query runs once per leftover course. enrolled_courses holds a
							// comma-separated id list for each other user.
							ArrayList<ArrayList<String>> listCheck = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrolled_courses"}, "user_id !='"+ApplicationUtil.userId+"'" , getContext());
							boolean isEnrolledByOtherUser = false;
							for(int m=0; m<listCheck.size(); m++){
								String enrolledCourse[] = listCheck.get(m).get(0).split(",");
								for(int a =0; a<enrolledCourse.length;a++){
									// Ids are compared after trimming and ignoring case. For
									// example, "12, 15,7" contains course "15", so the course
									// counts as shared. Under key 3 the flag stays false even on a
									// match, so no course is ever treated as shared there.
									if(enrolledCourse[a].trim().equalsIgnoreCase(CourseTempArray.get(i))){
										if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
											isEnrolledByOtherUser = false;
										}else{
											isEnrolledByOtherUser = true;
										}

									} 
								}
							}
							printLog.d("","course to delete is---> "+CourseTempArray.get(i));
							// Not shared: with BUILD_CONFIG 1 nothing is deleted and only a log
							// line is written. Otherwise the whole course is deleted, except under
							// key 3, and an activity is posted either way.
							if(!isEnrolledByOtherUser){
								if(ApplicationConstant.BUILD_CONFIG == 1){
									printLog.d("delete course ","course there is no feature to delete course in ESP");
								}
								else{
									if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
										deleteCourseData(CourseTempArray.get(i));
									}
									
									// The activity is filled only when an instance exists and
									// courseListTotalDTO is set. The fire call still runs with
									// whatever getActivityInstance returned.
									IActivity currActivity =  ActivityWallManager.getActivityManagerInstance().getActivityInstance(CourseEnrollActivity.class);
									if(currActivity != null && courseListTotalDTO !=null){
										currActivity.setType("CourseEnrollActivity");
										currActivity.inputData(courseListTotalDTO, context);
										currActivity.setEventType("courseenrolled");
										currActivity.setShowAsNotification(1);
										currActivity.setShowAsSummary(1);
										currActivity.isSeen(false);
									}
									ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(currActivity);
								}

							}
							else{
								// Shared: only the current user's rows are removed. The
								// BUILD_CONFIG 1 path posts no activity.
								if(ApplicationConstant.BUILD_CONFIG == 1){
									deleteUserSpecificCourse(CourseTempArray.get(i));
								}else{
									if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
										
										deleteUserSpecificCourse(CourseTempArray.get(i));
									
									}
									IActivity currActivity =  ActivityWallManager.getActivityManagerInstance().getActivityInstance(CourseEnrollActivity.class);
									if(currActivity != null && courseListTotalDTO !=null){
										currActivity.setType("CourseEnrollActivity");
										currActivity.inputData(courseListTotalDTO, context);
										currActivity.setEventType("course_unenrolled");
										currActivity.setShowAsNotification(1);
										currActivity.setShowAsSummary(1);
										currActivity.isSeen(false);
									}
									ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(currActivity);

								}

							}
						}
					}
					// No detail requests are started on this path, so the worker finishes here.
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

				}
				else 
				{
					// Records how many course entries the server returned.
					ApplicationUtil.totalDataSize = entityArrDTO.length;
					ArrayList<String> courseList = new ArrayList<String>();
					// Builds one key per course linked to the current user through course_user, in
					// the form id_modifiedtime. For example, course 42 with modified time 900
					// gives "42_900". An entry matches only if both the id and the time are
					// unchanged.
					String query = "Select c.course_server_id || '_' || c.modified_time from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '"+ApplicationUtil.userId+"'";
					list = ApplicationUtil.getInstance().selectListFromQuery(query, getContext());
					if(list !=null && !list.isEmpty()){
						for(int i=0; i<list.size(); i++)
							courseList.add(list.get(i).get(0));				
					}

					boolean isCourseServiceCalled = false;
					for(int i = 0; i < entityArrDTO.length; i++)
					{

						String id   = entityArrDTO[i].getId();
						String timemodified = entityArrDTO[i].getTimemodified();
						
						printLog.d("","course details in table course entity id is---->"+id+"modified time is--->"+timemodified+"saved course list size is--->"+courseList);
						// Unchanged course: it is kept locally, and it is flagged as answered so
						// checkCourseDetailSyncStatus does not wait for a reply that will never
						// come.
						if(!courseList.isEmpty() && courseList.contains(id+"_"+timemodified))
						{
							printLog.d("","course details is not modified");
							CourseTempArray.remove(id);
							entityArrDTO[i].setDetailResponseReceived("true");
						}
						else
						{
							try 
							{
								// New or changed course: a CourseDetailSyncService is set up with
								// the course id. The start event is fired even if no instance was
								// returned.
								INetworkService service = SyncManager.getSyncManagerInstance().getSyncInstance(CourseDetailSyncService.class);
								if(service != null)
								{
									
									service.setEntityID(id);
									service.setContext(getContext());
									service.setInput();
								}
								
								SyncEventManager.getSyncEventManagerInstance().fireEventStartInternalNetworkService(service);
								isCourseServiceCalled = true;
							}
							catch (Exception e)
							{
								exceptionMessage = e;
								networkFailedMessage = serviceName + serviceURL;
								// Rethrown so processCommand reports the network failure.
								throw e;
							}
						}
					}

					// At least one request is outstanding, so success is reported later by
					// internalNetworkSucceed or internalNetworkFailed once every entry is flagged.
					if(isCourseServiceCalled){
						MLog.info("worker succeed need not be called ");
					}
					else
					{
						// Every course is unchanged, so any leftover id is a local course the
						// server no longer lists. Each one is read back from the course table and
						// passed to unEnrollCourseIfAny before the worker reports success.
						CoursesEntity courseEntity = new CoursesEntity(context);
						for(int i=0; i<CourseTempArray.size(); i++){
							CourseListDTOSerialized listDto = courseEntity.getCourseSerialized(CourseTempArray.get(i)); 
							unEnrollCourseIfAny(listDto);
						}
						MLog.info("worker succeed called for courses ");
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}
				}

				// Key 2 only. This runs after the branch above, so an empty list starts nothing. A
				// failure for one course is recorded in the messages but neither stops the loop
				// nor changes the worker result.
				if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
					for(int i = 0; i < entityArrDTO.length; i++)
					{
						try 
						{
							INetworkService service = SyncManager.getSyncManagerInstance().getSyncInstance(ConferencePollSyncService.class);
							if(service != null)
							{
								RegisterEnrollDTO registerEnrollDTO = new RegisterEnrollDTO();
								registerEnrollDTO.setCourseId(entityArrDTO[i].getId());
								service.setEntityDTO(registerEnrollDTO);
								service.setEntityID(entityArrDTO[i].getId());
								service.setContext(getContext());
								service.setInput();
							}
							// Uses the non-internal start event, so these replies do not reach
							// this class's internal callbacks.
							SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(service);
						}
						catch (Exception e)
						{
							exceptionMessage = e;
							networkFailedMessage = serviceName + serviceURL;
						}
					}
				}

			}
			else
			{
				printLog.d("","course service is failed so please do not do any action");
				CourseTempArray = null;
			}

		}
		catch(Exception e)
		{
			// Records the failure and rethrows so processCommand fires the network-failed event.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			throw e;
		}

	}





	/**
	 * Deletes a course and the rows that hang off it. Most tables are cleared for every user.
	 * notes, topic_user, checksum_users, book_mark, event and course_user are cleared only for the
	 * current user. Topic children are removed first because topic ids are needed to find them.
	 */
	private void deleteCourseData(String courseId){
		
		ApplicationUtil.getInstance().deleteRowInTable("notes", " where course_id='"+courseId+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		ArrayList<ArrayList<String>> list1 = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id"},
				"course_server_id='"+courseId+"'", getContext());
		if(list1 != null && list1.size()>0){
			for(int j=0; j<list1.size(); j++){
				String topicId = list1.get(j).get(0);
				System.out.println("topic Id for deletion is---> "+topicId+"courseId---->  "+courseId);
				// Each content row supplies its cmid and stored file name.
				ArrayList<ArrayList<String>> listcondent = ApplicationUtil.getInstance().uploadListFromDB("content", new String[]{"cmid",
					"file_name"}, "topic_id='"+topicId+"'", getContext());
				if(listcondent != null && listcondent.size()>0){
					System.out.println("topic activity list size is---> "+listcondent.size());
					for(int a=0; a<listcondent.size(); a++){
						ArrayList<String> arr = listcondent.get(a);
						String cmid = arr.get(0);
						// Spaces become underscores to match the name used on disk. For example,
						// "Week 1.pdf" becomes "Week_1.pdf".
						String file_name = arr.get(1).replace(" ", "_");
						System.out.println("topic content cmid is to delete is====>  "+cmid+" filename----->"+" "+file_name);
						String path = ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content";
						File dir = new File(path);
						if(dir.exists()){
							System.out.println("topic file path for delete is------> "+path);
							boolean deleted = false;
							// The delete result is only logged. A missing file or directory does
							// not stop the database cleanup.
							deleted = new File(path+File.separator+file_name).delete();
							System.out.println("topic file deleted-----> "+" "+deleted);

						}
						else{
							System.out.println("topic content path no exist");
							
						}
						// Removes the sync record for the same cmid.
						ApplicationUtil.getInstance().deleteRowInTable("sync_table", " where server_id='"+cmid+"'", getContext());
						
					}
						
				}
				
				ApplicationUtil.getInstance().deleteRowInTable("activities", " where topic_server_id='"+topicId+"'", getContext());
				// Content server ids are read again so content_user rows can be removed before the
				// content rows that identify them. Both branches end by deleting the topic's
				// content.
				ArrayList<ArrayList<String>> contentList = ApplicationUtil.getInstance().uploadListFromDB("content", 
						new String[]{"server_id"}, "topic_id='"+topicId+"'", getContext());
				if(contentList != null && !contentList.isEmpty()){
					for(int i=0; i<contentList.size(); i++){
						System.out.println("delete content for serverId--> "+contentList.get(i).get(0)+" topicId===> "+topicId);
						ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id='"+contentList.get(i).get(0)+"'", getContext());
					}
					ApplicationUtil.getInstance().deleteRowInTable("content", " where topic_id='"+topicId+"'", context);
				}else{
					ApplicationUtil.getInstance().deleteRowInTable("content", " where topic_id='"+topicId+"'", context);
				}
				
				// Each row gives topic_id and course_id to deleteQuizData. That method clears
				// every quiz of the topic, so a topic with several quizzes is processed once per
				// quiz row.
				ArrayList<ArrayList<String>> quiz = ApplicationUtil.getInstance().uploadListFromDB("quiz", 
						new String[]{"topic_id","course_id"}, "topic_id='"+topicId+"'", getContext());
				if(quiz !=null && !quiz.isEmpty()){
					for(int i=0; i<quiz.size(); i++){
						deleteQuizData(quiz.get(i).get(0), quiz.get(i).get(1));
					}
				}

			}
		
		
			
		}
		
		// Topic ids are read before the topic rows are deleted, because the topic_user cleanup
		// after the delete still needs them.
		ArrayList<ArrayList<String>> topicIdRows = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id"},
				"course_server_id='"+courseId+"'", getContext());
		
		ApplicationUtil.getInstance().deleteRowInTable("topic", " where course_server_id='"+courseId+"'", context);
		for(int a=0; a<topicIdRows.size(); a++){
			ApplicationUtil.getInstance().deleteRowInTable("topic_user", " where topic_server_id='"+topicIdRows.get(a).get(0)
					+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		}
		ApplicationUtil.getInstance().deleteRowInTable("checksum_users", " where course_id='"+courseId+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		
		
		
		// All columns are read, and column index 1 is taken as the discussion id, so this depends
		// on the column order of forum_discusstion.
		ArrayList<ArrayList<String>> fummucDis = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", null,
				"course='"+courseId+"'", getContext());
		if(fummucDis != null && fummucDis.size()>0){
			for(int fdel=0; fdel<fummucDis.size(); fdel++){
				String discusstion = fummucDis.get(fdel).get(1);
				System.out.println("forum discussion for deletion is---> "+discusstion);
				ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where discussion='"+discusstion+"'", getContext());
				ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where discussion='"+discusstion+"'", getContext());
			}
		}
		
		
		ArrayList<ArrayList<String>> syncImageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, "course_id='"+courseId+"'", getContext());
		System.out.println("topic delete sync_image where query---. course_id"+courseId);
		if(syncImageList != null && !syncImageList.isEmpty()){
			System.out.println("topic image delete size is---> "+syncImageList.size());
			for(int i=0; i<syncImageList.size(); i++){
				// Values shorter than 7 characters are skipped, so substring cannot start past the
				// end.
				if(syncImageList.get(i).get(0)!=null && syncImageList.get(i).get(0).trim().length()>=7){
					// local_url carries a 7 character scheme prefix before the file path
					String fileName = syncImageList.get(i).get(0).substring(7, syncImageList.get(i).get(0).trim().length());
					if(new File(fileName).exists()){
						boolean deleted = new File(fileName).delete();
						System.out.println("topic sync image data deleted-----> "+" "+deleted+" name is--------->"+fileName);
					}
				}
			}
		}
		ApplicationUtil.getInstance().deleteRowInTable("sync_image", " where course_id='"+courseId+"'", getContext());
		
		ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where course='"+courseId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("forum", " where course='"+courseId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where course_id='"+courseId+"' AND user_id = '"+ApplicationUtil.userId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("broadcast", " where courseID='"+courseId+"'", getContext());
		
		// Type 0 reads calender_uri from the event table, so it must run before the event rows are
		// deleted below.
		deleteEventFromCalender(courseId, 0);
		
		ApplicationUtil.getInstance().deleteRowInTable("event", " where courseid='"+courseId+"'  AND user_id = '"+ApplicationUtil.userId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("participant", " where course_server_id='"+courseId+"'", getContext());
		
		
		// Survey children are removed by questionnaire id before the survey rows themselves.
		ArrayList<ArrayList<String>> surveyList =   ApplicationUtil.getInstance().uploadListFromDB("survey", new String[]{"questionnaire_survey_id"}, "course_server_id='"+courseId+"'"
				, getContext());
		for(int i=0; i<surveyList.size(); i++){
			ApplicationUtil.getInstance().deleteRowInTable("survey_user", " where questionnaire_survey_id='"+surveyList.get(i).get(0)+"'", getContext());
			ApplicationUtil.getInstance().deleteRowInTable("survey_question", " where questionnaire_survey_id='"+surveyList.get(i).get(0)+"'", getContext());
			ApplicationUtil.getInstance().deleteRowInTable("survey_answer", " where survey_id='"+surveyList.get(i).get(0)+"'", getContext());
		}
		ApplicationUtil.getInstance().deleteRowInTable("survey",  " where course_server_id='"+courseId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("training_data",  " where training_course_id='"+courseId+"'", getContext());
		// Type 1 reads calender_uri from course_user, so it must run before course_user is
		// deleted.
		deleteEventFromCalender(courseId, 1);
		ApplicationUtil.getInstance().deleteRowInTable("course", " where course_server_id='"+courseId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("course_user", " where course_server_id='"+courseId+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		
		// Attendance rows for the course are found first and then deleted one unique id at a time.
		ArrayList<ArrayList<String>> deleteAttendance = ApplicationUtil.getInstance().uploadListFromDB("attendance_detail_student", new String[]{"attendance_uninque_id"}, "courseid='"+courseId+"'", getContext());
		if(deleteAttendance !=null && deleteAttendance.size()>0){
			for(int delAt=0; delAt<deleteAttendance.size(); delAt++){
				ApplicationUtil.getInstance().deleteRowInTable("attendance_detail_student", " where attendance_uninque_id='"+deleteAttendance.get(delAt).get(0)+"'", getContext());
			}
		}
		
		
	}


	/**
	 * Removes the calendar entry linked to a course. Type 1 reads the link from course_user and
	 * any other type reads it from event. Rows whose calender_uri is 'n' are excluded.
	 * getColumnFormTable yields one String, so only one entry is handled per call.
	 */
	private void deleteEventFromCalender(String courseId, int type) {
	
		
		
		final Uri EVENTS_URI;
		String querry;
		// API level 8 and above uses the com.android.calendar provider authority. Older levels use
		// the calendar authority.
		if (Build.VERSION.SDK_INT >= 8) 
		{
			EVENTS_URI = Uri.parse("content://com.android.calendar/events");
		}
		else 
		{
			EVENTS_URI = Uri.parse("content://calendar/events");
		}
		
		if(type==1){	 
			 querry = ApplicationUtil.getInstance().getColumnFormTable(context, "course_user", new String[]{"calender_uri"}
				," course_server_id='"+courseId+"' and calender_uri != 'n'");
		}else{
			 querry = ApplicationUtil.getInstance().getColumnFormTable(context, "event", new String[]{"calender_uri"}
			," courseid='"+courseId+"' and calender_uri != 'n'");
		}
		
		if(querry !=null && !querry.isEmpty()){
			deleteFromCalender(querry, EVENTS_URI);
		}
	}
	
	/**
	 * Removes only what ties the current user to a course. Topics, content, quizzes and the course
	 * row stay for other users. The forum discussions and posts of the course are removed without
	 * a user filter.
	 */
	public void deleteUserSpecificCourse(String courseId){
		System.out.println(" deleteUserSpecificCourse called");
		ApplicationUtil.getInstance().deleteRowInTable("notes", " where course_id='"+courseId+"' AND user_id= '"+ApplicationUtil.userId+"'", getContext());
		ArrayList<ArrayList<String>> list1 = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id"},
				"course_server_id='"+courseId+"'", getContext());
		if(list1 != null && list1.size()>0){
			for(int j=0; j<list1.size(); j++){
				String topicId = list1.get(j).get(0);
				System.out.println("topic Id for deletion is---> "+topicId+"courseId---->  "+courseId);

				ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id"},
						"topic_server_id='"+topicId+"'", getContext());
				for(int i=0; i<list.size(); i++){
					
				}
				
				ArrayList<ArrayList<String>> listcondent = ApplicationUtil.getInstance().uploadListFromDB("content", 
						new String[]{"server_id"}, "topic_id='"+topicId+"'", getContext());
				// Clears the current user's progress rows for each content item of the topic.
				for(int n=0; n<listcondent.size(); n++){
					ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id='"+listcondent.get(n).get(0)+"'  AND user_id ='"+ApplicationUtil.userId+"'", getContext());
				}
			}
		}
			
		ArrayList<ArrayList<String>> topicIdRows = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_server_id"},
				"course_server_id='"+courseId+"'", getContext());
		
		for(int a=0; a<topicIdRows.size(); a++){
			ApplicationUtil.getInstance().deleteRowInTable("topic_user", " where topic_server_id='"+topicIdRows.get(a).get(0)
					+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		}
		
		ApplicationUtil.getInstance().deleteRowInTable("checksum_users", " where course_id='"+courseId+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		
		// Discussion ids are read before the discussions are deleted, because the post cleanup
		// after the delete is keyed by them.
		ArrayList<ArrayList<String>> fummucDis = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion",new String[]{"server_discussion_id"},
				"course='"+courseId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where course='"+courseId+"'", getContext());
		for(int fdel=0; fdel<fummucDis.size(); fdel++){
			ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where discussion='"+fummucDis.get(fdel).get(0)+"'", getContext());
			ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where discussion='"+fummucDis.get(fdel).get(0)+"'", getContext());

		}
		
		ArrayList<ArrayList<String>> surveyList =  ApplicationUtil.getInstance().uploadListFromDB("survey", 
				new String[]{"questionnaire_survey_id"}, "course_server_id='"+courseId+"'" , getContext());
		for(int i=0; i<surveyList.size(); i++){
			// Survey answers are found through the survey's question ids and limited to the
			// current user.
			ApplicationUtil.getInstance().deleteRowInTable("survey_user",  " where questionnaire_survey_id='"+surveyList.get(i).get(0)+"' AND user_id= '"+ApplicationUtil.userId+"'" , getContext());
			ArrayList<ArrayList<String>> surveyqList = ApplicationUtil.getInstance().uploadListFromDB("survey_question", 
					new String[]{"questionnaire_id"}, "questionnaire_survey_id='"+surveyList.get(i).get(0)+"'", getContext());
			for(int j=0; j<surveyqList.size(); j++){
				ApplicationUtil.getInstance().deleteRowInTable("survey_answer", " where questionnaire_id='"+surveyqList.get(j).get(0)+"' AND user_id= '"+ApplicationUtil.userId+"'", getContext());

			}
		}
		
		ApplicationUtil.getInstance().deleteRowInTable("book_mark", " where course_id='"+courseId+"' AND user_id = '"+ApplicationUtil.userId+"'", getContext());
		ApplicationUtil.getInstance().deleteRowInTable("course_user", " where course_server_id='"+courseId+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());
		// Must run before the event rows are deleted, since it reads calender_uri from them.
		deleteEventFromCalender(courseId, 0);
		ApplicationUtil.getInstance().deleteRowInTable("event", " where courseid='"+courseId+"' AND user_id ='"+ApplicationUtil.userId+"'", getContext());

		
		
	}
	/**
	 * Only course detail requests are passed to SyncQueueManager. Other services announced on this
	 * event are ignored here.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService service)
	
	{
		if((service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL))){
			SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(service);
		}
	}
	
	/**
	 * Synchronized so replies update entityArrDTO and CourseTempArray one at a time. Each reply
	 * flags its entry. A valid reply is saved. When every entry is flagged, leftover courses are
	 * unenrolled and the worker reports success.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) 
	{
		try 
		{
			if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL)){
				courseListTotalDTO = (CourseListDTOSerialized)service.getServiceResponse();
				// Replies that arrive when there are no list entries are ignored.
				if(entityArrDTO != null && entityArrDTO.length>0)
				{
					int index = setDetailResponseReceived(service);

					if(index > -1)
					{
						final String entityId = entityArrDTO[index].getId();
						String timemodified = entityArrDTO[index].getTimemodified();
						//data sync check start
						if(courseListTotalDTO !=null && courseListTotalDTO.getStatus().trim().equals("success") && courseListTotalDTO.getServerDataLocalChecksum() !=null && courseListTotalDTO.getServerDataLocalChecksum().trim().equals(courseListTotalDTO.getServerChecksum())
								&&courseListTotalDTO.getId() != null && courseListTotalDTO.getId().equals(entityId)){
							
							// Saves only when the status is "success", the local checksum equals
							// the server checksum, and the reply's id is the entry's id. The
							// list's modified time is stored so the next sync sees the course as
							// unchanged.
							saveCourse(courseListTotalDTO,timemodified,CourseTempArray, "10");
							// Wraps the course in a one-item list so DBAdapter can store the
							// user's role, visibility, enrolment dates, subscription flag and hall
							// for this course.
							CourseListArrayDTO courseDto=new CourseListArrayDTO();
							CourseListDTO	 listDTO=new CourseListDTO();
							listDTO.setCourseId(courseListTotalDTO.getId());
						 	listDTO.setUserRole(courseListTotalDTO.getUserRole());
							listDTO.setCoursevisible(courseListTotalDTO.getVisible());
							listDTO.setUserCourseEnrolStartDate(courseListTotalDTO.getStartdate());
							listDTO.setUserCourseEnrolEndDate(courseListTotalDTO.getEnddate());
							listDTO.setUserid(ApplicationUtil.userId);
							listDTO.setIsSubscribed(courseListTotalDTO.getIs_enrolled());
							listDTO.setHallName(courseListTotalDTO.getHallroom());
							List<CourseListDTO> listArray=new ArrayList<CourseListDTO>();
							listArray.add(listDTO);
							courseDto.setCourseList(listArray);
							
							boolean isCheck= DBAdapter.getDBAdapterInstance(context).saveUserCourseDetailRole(courseDto,context,ApplicationConstantBase.isRegularSyc);
							if(isCheck)
								printLog.d("","course User Detail Successfully Saved..-"+"---");
							workerSuccessMessage =  "talbevel_enrol_get_users_courses_List " + timemodified;
							
						}
						else
						{
							// A failed check still counts as answered. Removing the id keeps the
							// course out of the unenrol pass, so its existing local data stays as
							// it was.
							CourseTempArray.remove(entityId);
						}
						//data sync check end
						
					}
					else if(index == -1)
					{
						// The reply's entity id matched no entry, so nothing was flagged.
						MLog.warn("cousre list detail response received index is -1 so marking it failed");
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}

					// Completes only when every entry is flagged. An unchanged course is flagged
					// up front, and a requested course is flagged when its reply or failure
					// arrives.
					if(checkCourseDetailSyncStatus())
					{
						unEnrollCourseIfAny(courseListTotalDTO);

						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}
					else
					{
						printLog.d("course sync detail sync ", "else network succeed course sync");
					}
				}

			}
		} 

		catch (Exception e) 
		{
			// A failure while handling a reply is reported as an internal network failure for that
			// service.
			networkFailedMessage = service.getServiceName() + service.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(service);
		}
	}

	/**
	 * For each leftover id, this checks whether another user still lists the course and then
	 * deletes it fully or only for this user. Key 3 skips both deletions. An unenrol activity is
	 * posted in each case. Unlike getCourseDetail, key 3 does not suppress the shared check here.
	 */
	private void unEnrollCourseIfAny(CourseListDTOSerialized listDTOSerialized) {

		if(CourseTempArray != null){			        
			printLog.d("","course list remaming part is---> "+CourseTempArray);
			for(int i=0; i<CourseTempArray.size(); i++){

				ArrayList<ArrayList<String>> listCheck = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrolled_courses"}, "user_id !='"+ApplicationUtil.userId+"'" , getContext());
				boolean isEnrolledByOtherUser = false;
				for(int m=0; m<listCheck.size(); m++){
					String enrolledCourse[] = listCheck.get(m).get(0).split(",");
					for(int a =0; a<enrolledCourse.length;a++){
						if(enrolledCourse[a].trim().equalsIgnoreCase(CourseTempArray.get(i))){
							isEnrolledByOtherUser = true;
						} 
					}
				}
				printLog.d("","course to delete is---> "+CourseTempArray.get(i));
				// The local course record is read before any deletion, so the activity can still
				// describe a course whose row is about to be removed.
				CourseListDTOSerialized removedCourse = new CoursesEntity(context).getCourseSerialized(CourseTempArray.get(i));
				if(!isEnrolledByOtherUser){
					if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
						deleteCourseData(CourseTempArray.get(i));
					}
					IActivity currActivity =  ActivityWallManager.getActivityManagerInstance().getActivityInstance(CourseEnrollActivity.class);
					if(currActivity !=null){
						currActivity.setType("CourseUnEnrollActivity");
						currActivity.inputData(removedCourse, context);
						currActivity.setEventType("course_unenrolled");
						currActivity.setShowAsNotification(0);
						currActivity.isSeen(false);
						currActivity.setShowAsSummary(1);
					}					
					ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(currActivity);
				}
				else{
					if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
						deleteUserSpecificCourse(CourseTempArray.get(i));
					}
					IActivity currActivity =  ActivityWallManager.getActivityManagerInstance().getActivityInstance(CourseEnrollActivity.class);
					if(currActivity !=null){
						currActivity.setType("CourseUnEnrollActivity");
						currActivity.inputData(removedCourse, context);
						currActivity.setEventType("courseenrolled");
						currActivity.setShowAsNotification(0);
						currActivity.isSeen(false);
						currActivity.setShowAsSummary(1);
					}					
					ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(currActivity);
				}
			}
		}
	
	
	}
	/**
	 * Returns true only when every entry's flag equals "true" and stops at the first entry that is
	 * not. For example, flags true, null, true give false at index 1. An empty array gives false.
	 */
	private boolean checkCourseDetailSyncStatus()
	{
		boolean isResponseReceived = false;
		for(int i = 0; i < entityArrDTO.length; i++)
		{
			EntityIdArrDTOCourseSerialized entityArrDTO2 = entityArrDTO[i];
			if(entityArrDTO2.getDetailResponseReceived() != null && entityArrDTO2.getDetailResponseReceived().equals("true"))
			{
				isResponseReceived = true;

			}
			else
			{
				isResponseReceived = false;
				return isResponseReceived;
			}
		}
		return isResponseReceived;
	}

	/**
	 * Flags the first entry whose id equals the service's entity id and returns its index, or -1
	 * when none matches. The service's entity id must be non-null.
	 */
	@SuppressWarnings("unused")
	private int getIDResponseReceived(INetworkService service)
	{
		int index = -1;
		for(int i = 0; i < entityArrDTO.length; i++)
		{
			EntityIdArrDTOCourseSerialized tempEntityArrDTO = entityArrDTO[i];
			if(service.getEntityId().equals(tempEntityArrDTO.getId()))
			{
				entityArrDTO[i].setDetailResponseReceived("true");
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * Same lookup, but a null entity id on the service matches nothing and returns -1. With
	 * duplicate ids only the first entry is flagged.
	 */
	private int setDetailResponseReceived(INetworkService service)
	{
		int index = -1;
		for(int i = 0; i < entityArrDTO.length; i++)
		{
			EntityIdArrDTOCourseSerialized tempEntityArrDTO = entityArrDTO[i];
			if(service.getEntityId() != null)
			{
				if(service.getEntityId().equals(tempEntityArrDTO.getId()))
				{
					entityArrDTO[i].setDetailResponseReceived("true");
					index = i;
					break;
				}
			}
		}

		return index;
	}
	/**
	 * Inserts or updates one course row. cv holds the course table columns and cv1 holds
	 * professional_course_detail columns. That detail row is written only when BUILD_CONFIG is 1
	 * and the short code contains "professional". The id is removed from courseTempArray at the
	 * end.
	 */
	public synchronized void saveCourse(CourseListDTOSerialized courseParser, String timeModified,ArrayList<String> courseTempArray,String conference_id)
	{

		ContentValues cv = new ContentValues();
		ContentValues cv1 = new ContentValues();
		printLog.d("course content sync ", "course list values id -------" + courseParser.getId());
		cv.put("full_name", ApplicationUtil.updateHtmltxt(courseParser.getFullname()));
		cv.put("short_name", courseParser.getShortname());
		cv.put("teacher", courseParser.getTeacher());
		cv.put("update_time", courseParser.getStartdate());
		cv.put("course_teacher_id",courseParser.getTeacherid());
		cv.put("search_index",courseParser.getSearchkeywords());
		cv.put("course_format_type", courseParser.getCourseFormat());
		cv.put("modified_time", timeModified);
		// The event, sponsor and image columns exist outside BUILD_CONFIG 1, and conference_id is
		// stored as "10".
		if(ApplicationConstantBase.BUILD_CONFIG != 1)
		{
			cv.put("event_category", courseParser.getEventcategory());
			cv.put("event_category_name", courseParser.getEventcategoryname());
			cv.put("event_sponsor", courseParser.getEventsponser());
			cv.put("image_url", courseParser.getImageurl());
			cv.put("conference_id", "10");


		}
		// Under key 3 the row is tagged with the member user id.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
			cv.put("user_id", ApplicationUtil.memberUserId);
		}
		
		if(ApplicationConstantBase.BUILD_CONFIG == 1){
			cv.put("course_end_date", courseParser.getEnddate());
			cv.put("course_institution", courseParser.getCourse_institution());
			cv.put("course_program_name",courseParser.getProgram_name());
			cv.put("course_createdby", courseParser.getCreatedby());
			
			cv.put("course_type", courseParser.getCourseType());
			cv.put("course_fee", courseParser.getCourseAmount());
			cv.put("course_currency",courseParser.getCourseCurrency());
			cv.put("course_main_type_id", courseParser.getCourseMainTypeId());
			cv.put("course_short_code",courseParser.getCourseShortCode());
			
			// Null values in cv1 become empty strings, so these professional detail columns never
			// receive null.
			if(courseParser.getCourseTeacherEarning() != null)
				cv1.put("course_teacher_earning",courseParser.getCourseTeacherEarning() );
			else
				cv1.put("course_teacher_earning", "");
				if(courseParser.getCourseTalbevelEarning() != null)
			cv1.put("course_talbevel_earning", courseParser.getCourseTalbevelEarning());
				else
					cv1.put("course_talbevel_earning", "");
			if(courseParser.getCourseCategoryServerId() != null)
			cv1.put("course_category_server_id", courseParser.getCourseCategoryServerId());
				else
					cv1.put("course_category_server_id", "");
			if(courseParser.getCourseFeaturedTeacherId() != null)
			cv1.put("course_featured_teacher_server_id", courseParser.getCourseFeaturedTeacherId());
				else
					cv1.put("course_featured_teacher_server_id", "");
			if(courseParser.getCertificateProvided() != null)
			cv1.put("certificate_provided",courseParser.getCertificateProvided() );
				else
					cv1.put("certificate_provided","");
			if(courseParser.getCourseDurationType() != null)
			cv1.put("course_duration_type", courseParser.getCourseDurationType());
				else
					cv1.put("course_duration_type", "");
			if(courseParser.getCourseDuration() != null)
			cv1.put("course_duration",courseParser.getCourseDuration() );
				else
					cv1.put("course_duration", "");
			if(courseParser.getWhoshouldgoforcourse() != null)
			cv1.put("whoshouldgoforcourse",courseParser.getWhoshouldgoforcourse() );
			else
				cv1.put("whoshouldgoforcourse", "");

		}

		if(ApplicationConstantBase.BUILD_CONFIG == 1)	{
			ApplicationUtil.checkApplicationPackage(context);
		}
		cv.put("course_summary", courseParser.getCourseSummary());
		printLog.d("course content sync ", "course list values in savecourse is---->" +
				courseParser + "course id is--->" + courseParser.getId()+" courseTempArrayis--> " + courseTempArray);

		
		
		
		// The id is in the list built from the local course table, so the row already exists. It
		// is updated by course_server_id, which is why cv carries no id here.
		if(courseTempArray.contains(courseParser.getId()))
		{
			cv1.put("course_server_id",courseParser.getId() );
			ApplicationUtil.getInstance().updateDataInDB("course", cv,context, "course_server_id='"+courseParser.getId()+"'", null);
			printLog.d("course content sync ", "course list values in savecourse is in if---->" + courseParser.getId()+" courseTempArrayis--> " + courseTempArray);
			courseParser.setModifiedTime(timeModified);
			IActivity source = ActivityWallManager.getActivityManagerInstance().getActivityInstance(CourseEnrollActivity.class);
			if(source !=null){
				source.setType("CourseUpdatedActivity");
				source.inputData(courseParser, context);
				source.setEventType("courseenrolled");
				source.setShowAsSummary(1);
				source.setShowAsNotification(0);
				source.isSeen(false);
				// The later call leaves the update activity with its notification flag at 1.
				source.setShowAsNotification(1);
			}
			ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(source);
			// Updates the professional detail row if one exists, otherwise inserts it. Both
			// actions require BUILD_CONFIG 1 and a "professional" short code.
			ArrayList<ArrayList<String>> list5 = ApplicationUtil.getInstance().uploadListFromDB("professional_course_detail", new String[]{"course_server_id"}, "course_server_id='"
					+courseParser.getId()+"'", context);
			if(list5 != null && !list5.isEmpty()){
				if(ApplicationConstantBase.BUILD_CONFIG == 1 && courseParser.getCourseShortCode().contains("professional"))
				{
					cv1.put("is_temp_publish", courseParser.getPublished_status());
					ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", cv1, context, "course_server_id='"+courseParser.getId()+"'", null);
				}else{
					MLog.warn("do not update course as its not professional inside array "+
							courseParser.getCourseMainTypeId()+"professional course id == professional");
				}
			}else{
				if(ApplicationConstantBase.BUILD_CONFIG == 1 && courseParser.getCourseShortCode().contains("professional"))
				{
					cv1.put("is_temp_publish", courseParser.getPublished_status());
					ApplicationUtil.getInstance().saveCourseInDB("professional_course_detail", null, cv1, context);
				}else{
					MLog.warn("do not update course as its not professional inside array insert"+
							courseParser.getCourseMainTypeId()+"professional course id == professional");
				}
			}
		}
		else
		{
			// Not in the list: the row can still exist, for example when is_sync filtering left it
			// out or an earlier save already removed its id. So it is updated if found, and
			// otherwise inserted with its id and announced as a new enrolment.
			ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"course_server_id"}, "course_server_id='"+courseParser.getId()+"'", context);
			if(list != null && !list.isEmpty()){
				
				if(ApplicationConstantBase.BUILD_CONFIG == 1 && courseParser.getCourseShortCode().contains("professional")){
					cv1.put("is_temp_publish", courseParser.getPublished_status());
					ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", cv1, context, "course_server_id='"+courseParser.getId()+"'", null);
				}
				
				ApplicationUtil.getInstance().updateDataInDB("course", cv,context, "course_server_id='"+courseParser.getId()+"'", null);
				printLog.d("course list", "values in savecourse is in else update---->" + courseParser.getId());
			}
			else
			{
				cv.put("course_server_id",courseParser.getId() );
				cv1.put("course_server_id",courseParser.getId() );
				

				if(ApplicationConstantBase.BUILD_CONFIG == 1 && courseParser.getCourseShortCode().contains("professional"))
				{
					cv1.put("is_temp_publish", courseParser.getPublished_status());
					ApplicationUtil.getInstance().saveCourseInDB("professional_course_detail", null, cv1, context);
				}
				long value = ApplicationUtil.getInstance().saveCourseInDB("course", null, cv, context);
				printLog.d("course content sync ", "course list values in savecourse is in else---->" + courseParser.getId() + "value of variable is===>" + value);
				courseParser.setModifiedTime(timeModified);
				IActivity source = ActivityWallManager.getActivityManagerInstance().getActivityInstance(CourseEnrollActivity.class);
				if(source !=null && courseParser !=null){
					source.setType("CourseEnrollActivity");
					source.inputData(courseParser, context);
					source.setEventType("courseenrolled");
					source.isSeen(false);
					source.setShowAsNotification(0);
					source.setShowAsSummary(1);
				}
				ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(source);

			}
			
			ArrayList<ArrayList<String>> list2 = ApplicationUtil.getInstance().uploadListFromDB("professional_course_detail", new String[]{"course_server_id"}, "course_server_id='"+courseParser.getId()+"'", context);
			if(list2 != null && !list2.isEmpty()){
				if(ApplicationConstantBase.BUILD_CONFIG == 1 && courseParser.getCourseShortCode().contains("professional"))
				{
					cv1.put("is_temp_publish", courseParser.getPublished_status());
					ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", cv1, context, "course_server_id='"+courseParser.getId()+"'", null);

				}else{
					MLog.warn("do not update course as its not professional "+
							courseParser.getCourseMainTypeId()+"professional course id == professional");
				}
			}else{
				if(ApplicationConstantBase.BUILD_CONFIG == 1 && courseParser.getCourseShortCode().contains("professional"))
				{
					cv1.put("is_temp_publish", courseParser.getPublished_status());
					ApplicationUtil.getInstance().saveCourseInDB("professional_course_detail", null, cv1, context);
				}else{
					MLog.warn("do not update course as its not professional inside insert"+
							courseParser.getCourseMainTypeId()+"professional course id == professional");
				}
			}


		}
		// An image URL that is empty or the literal text "null" is skipped.
		if(courseParser.getImageurl() != null && !courseParser.getImageurl().isEmpty() && !courseParser.getImageurl().equalsIgnoreCase("null")){
			String root = DBAdapter.SD_CARD;
			File dir = new File(root + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor");
			// mkdir creates only the last directory level. The parent folder under SD_CARD must
			// already exist.
			if(!dir.exists()) {
				dir.mkdir();
			}
			else{
				MLog.warn("file already created");
			}
			File file = new File(dir, ApplicationUtil.getFileNameWithExt(courseParser.getImageurl()));
			// The old file is removed before the download, so the image is always fetched again
			// rather than reused.
			if(file.exists()){
				file.delete(); 
			}
			new SponsorImageDownload(context, courseParser.getImageurl(), ApplicationUtil.getFileNameWithExt(courseParser.getImageurl()),null).execute(null, null, null);																
		}

		// remove(Object) drops the first matching id, so the saved course is no longer treated as
		// unenrolled.
		courseTempArray.remove(courseParser.getId());

	}
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;	
	}


/**
 * This service exposes no response object to callers.
 */
@Override
	public Object getServiceResponse() {
		return null;
	}
	@Override
	public void setServiceResponse(Object serviceResponse) {
		
		
	}

	

		 
	 /**
	  * A failed detail request still counts as answered, so the wait can finish. Its id is removed
	  * from CourseTempArray, so a course whose details could not be fetched is kept, not deleted.
	  */
	 @Override
		public synchronized void internalNetworkFailed(INetworkService service)
		{
			try 
			{
				if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL)){
					networkFailedMessage = service.getServiceName() + service.getServiceURL();
					setDetailResponseReceived(service);
					CourseTempArray.remove(service.getEntityId());


					// Once every entry is flagged, only leftover courses that no other user lists
					// are deleted. Shared courses are left as they are, and no activities are
					// posted on this path.
					if(checkCourseDetailSyncStatus())
					{

						if(CourseTempArray != null){			        
							printLog.d("","course list remaming part is---> "+CourseTempArray);
							for(int i=0; i<CourseTempArray.size(); i++){

								ArrayList<ArrayList<String>> listCheck = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrolled_courses"}, "user_id !='"+ApplicationUtil.userId+"'" , getContext());
								boolean isEnrolledByOtherUser = false;
								for(int m=0; m<listCheck.size(); m++){
									String enrolledCourse[] = listCheck.get(m).get(0).split(",");
									for(int a =0; a<enrolledCourse.length;a++){
										if(enrolledCourse[a].trim().equalsIgnoreCase(CourseTempArray.get(i))){
											if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
												isEnrolledByOtherUser = false;
											}else{
												isEnrolledByOtherUser = true;
											}

										} 
									}
								}
								printLog.d("","course to delete is---> "+CourseTempArray.get(i));
								if(!isEnrolledByOtherUser){

									// The else-if repeats the same condition, so under key 3
									// neither branch runs and nothing is deleted.
									if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
										deleteCourseData(CourseTempArray.get(i));
									}
									else if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3){
										deleteUserSpecificCourse(CourseTempArray.get(i));
									}
								}
							}
						}
						SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncInternalNetworkEvent(this);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}
				}
			}
			catch (Exception e) 
			{
				// Any exception here ends the worker as failed, and no exception is recorded.
				networkFailedMessage = service.getServiceName() + service.getServiceURL();
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}

		}

	@Override
	public void setException(Exception exceptionMessage) 
	{
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * For each quiz of the topic, this removes answers, questions and image files, and may post a
	 * deletion activity. It then removes every quiz row of the topic and the current user's
	 * quiz_user rows.
	 */
	private void deleteQuizData(String topicId, String courseId){
		
		ArrayList<ArrayList<String>> quizlist = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_server_id"},
				"topic_id='"+topicId+"'", context);
		if(quizlist != null && !quizlist.isEmpty()){
			for(int i=0; i<quizlist.size(); i++){
				String quizId = quizlist.get(i).get(0);

				ArrayList<ArrayList<String>> quesList = ApplicationUtil.getInstance().uploadListFromDB("question", null, "quiz_id='"+quizId+"'", context);
				if(quesList != null && !quesList.isEmpty()){
					for(int j=0; j<quesList.size(); j++){
						// Column index 2 of the full question row is used as the question server
						// id, so this depends on the question table's column order.
						ApplicationUtil.getInstance().deleteRowInTable("answer", " where q_server_id='"+quesList.get(j).get(2)+"'", context);
					}
					ApplicationUtil.getInstance().deleteRowInTable("question", " where quiz_id='"+quizId+"'", context);
				}
				ArrayList<ArrayList<String>> quizImageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, "quiz_serverid='"+quizId+"'", context);
				if(quizImageList != null && !quizImageList.isEmpty()){
					for(int k=0; k<quizImageList.size(); k++){
						if(quizImageList.get(k).get(0)!=null && quizImageList.get(k).get(0).trim().length()>=7){
							// local_url carries a 7 character scheme prefix before the file path
							String filePath = quizImageList.get(k).get(0).substring(7, quizImageList.get(k).get(0).trim().length());
							printLog.d("course content sync ", "code reached here quiz new path----> " + filePath);
							File imageQuizFile = new File(filePath);
							printLog.d("course content sync ", "code reached here quizlist size course finder" + imageQuizFile.exists());
							if(imageQuizFile.exists()){
								printLog.d("course content sync ", "code reached here quizlist size course finder in side directory exist");
								boolean deleted = new File(filePath).delete();
								printLog.d("course content sync ", "sync image data deleted----->  " + deleted + " name is--------->" + filePath);
							}
						}
					}
				}
				
				// The deletion activity is posted only during a regular sync and when courseId is
				// non-null and not "coursedata", compared ignoring case.
				if(courseId !=null && !courseId.equalsIgnoreCase("coursedata")&& ApplicationConstantBase.isRegularSyc){
					// The quiz row is read here, before the quiz rows are deleted after the loop.
					ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"topic_id",
							"topic_name","quiz_server_id","name"}, "quiz_server_id='"+quizId+"'", context);
					if(list != null && !list.isEmpty()){
						ArrayList<String> arr = list.get(0);
						QuizListDTO dto = new QuizListDTO();
						dto.setQuizServerID(arr.get(2));
						dto.setName(arr.get(3));
						dto.setTopicID(arr.get(0));
						dto.setModifiedTime(ApplicationUtil.getCurrentUnixTime()+"");
						dto.setTopicName(arr.get(1));
						// The course id comes from the topic table, not from the courseId
						// argument.
						String couseId = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}, 
								" topic_server_id='"+arr.get(0)+"'");
						dto.setCourseID(couseId);
						IActivity currActivity =  ActivityWallManager.getActivityManagerInstance().getActivityInstance(QuizActivity.class);
						if(currActivity !=null){
							currActivity.setType("QuizDeletionActivity");
							currActivity.inputData(dto, context);
							ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(currActivity);
						}
					}
				}

			}
			
			
		}
		// Runs even when no quiz rows were found, so leftover quiz_user rows for the topic are
		// still cleared.
		ApplicationUtil.getInstance().deleteRowInTable("quiz", " where topic_id='"+topicId+"'", context);
		ApplicationUtil.getInstance().deleteRowInTable("quiz_user", " where topic_id='"+topicId+"' AND user_id = '"+ApplicationUtil.userId+"'", context);

	}
	
	/**
	 * Parses the stored value as a URI and takes its last path segment as the numeric event id,
	 * then deletes that id under the given events URI. For example, ".../events/57" gives id 57. A
	 * non-numeric or missing segment, or a provider error, is only logged.
	 */
	private void deleteFromCalender(String eventID,Uri uri){
		try {
			
			
			Uri eventUri = ContentUris.withAppendedId(uri,Long.parseLong(Uri.parse(eventID).getLastPathSegment()));
			context.getContentResolver().delete(eventUri, null, null);
			MLog.warn("delete calendar event");
		} catch (Exception e) {
			MLog.warn("delete calendar event exception");
			ApplicationUtil.loggerInfo(e);
		}

	}
}
