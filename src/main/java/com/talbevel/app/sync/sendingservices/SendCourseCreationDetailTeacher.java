/*
 * Sends a teacher's newly created course to the course-creation endpoint as a multipart form. Once
 * the server answers, it replaces the course's placeholder server id across the local tables.
 * createRequestParams runs first: it registers the "add_course" event for the entity, stores the
 * CreateCourseBean in the shared createCourseBean field, and hands the multipart body and URL to
 * the base class. processCommand then works in two phases on the same instance. While responseObj
 * is null it uploads and reports network success or failure; once responseObj holds a reply,
 * updateStatusINEmail parses it and reports worker success or failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.CreateCourseBean;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;

public class SendCourseCreationDetailTeacher extends SyncBaseActivity implements Runnable{

	/**
	 * Null means the upload phase has not yet produced a response; a non-null value switches
	 * processCommand to the local-update phase.
	 */
	private Object responseObj =null;
	/**
	 * createRequestParams assigns this, and updateStatusINEmail reads it again to choose the
	 * category-specific table. If createRequestParams skipped or failed before assigning it,
	 * updateStatusINEmail throws and reports worker failure.
	 */
	private CreateCourseBean createCourseBean;
	private ISyncNotifyResponseIDService iSyncNotifyResponseIDService;
	
	public SendCourseCreationDetailTeacher(){
		super();
		entityClassName = SendCourseCreationDetailTeacher.class.getSimpleName();
		serviceName=ApplicationConstantBase.SERVICE_URL
				+ "/createCourseFile.php";
		initializeLogger();
		setIsPrior(true);
		// A non-null context that does not implement ISyncNotifyResponseIDService makes this cast
		// throw ClassCastException, so construction fails.
		iSyncNotifyResponseIDService = (ISyncNotifyResponseIDService)context;
	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Each call does one step: with no response yet it uploads, otherwise it processes the stored
	 * response. A null upload result fires both network-failed and worker-failed. An exception
	 * here fires only network-failed, after recording the exception and the service name plus URL
	 * for the failure message.
	 */
	protected void processCommand() {
		try{
			if(responseObj != null){
				updateStatusINEmail();
			}else if (responseObj == null) {
				responseObj = getUploadONServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}else{
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		}catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}		
	}

	@SuppressWarnings("static-access")
	private void updateStatusINEmail() {
		try {
			if (responseObj != null) {

				MLog.info("add course  service response ---------> "+ responseObj);
				JSONArray json = new JSONArray(responseObj.toString());
				int status = json.getJSONObject(0).getInt("status");
				SyncEventManager syncEventManagerInstance = SyncEventManager.getSyncEventManagerInstance();

				if(status == 1){
					String courseServerId = json.getJSONObject(0).getString("courseid");
					// update course table locally on sucess
					ContentValues cValues = new ContentValues();
					cValues.put("is_sync", 1);
					cValues.put("course_server_id", courseServerId);
					// The entity id is the placeholder server id stored locally, and the local row
					// id is that value minus MAKE_LOCAL_SERVER_ID_DIFFRENCE. For example, with a
					// difference of D, entity id D+7 targets course_id 7, whose course_server_id
					// still equals D+7.
					int courseLocalId = Integer.parseInt(entityId) - ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE;
					// Both conditions must match, so a course row whose course_server_id was
					// already replaced is left untouched. The matching row is marked synced and
					// given the real server id.
					ApplicationUtil.getInstance().updateDataInDB("course", cValues, context, "course_id=" + courseLocalId + " and course_server_id=" + entityId,null);
					//update entry in course user on success
					ContentValues cValues2 = new ContentValues();
					cValues2.put("course_server_id", courseServerId);
					// Every dependent update below matches on the old placeholder id in entityId,
					// and each one only swaps the course reference to courseServerId.
					ApplicationUtil.getInstance().updateDataInDB("course_user",cValues2,context,"course_server_id=" + entityId,null);

					// Listeners are told that the placeholder entityId now maps to courseServerId.
					syncEventManagerInstance.fireEventRefreshID(courseServerId, "CourseServerID",entityId);


					// Only professional courses get their detail row rewritten. The comparison
					// ignores case and throws if the category id is null.
					if(createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course")){
						ApplicationUtil.getInstance().updateDataInDB("professional_course_detail", cValues2, context, "course_server_id=" + entityId,null);
					}else if(createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course")){

					}
					// update topic table connected with course with same server id
					ApplicationUtil.getInstance().updateDataInDB("topic", cValues2, context, "course_server_id=" + entityId,null);

					ApplicationUtil.getInstance().updateDataInDB("blocks", cValues2, context, "course_server_id=" + entityId , null);
					
					//update the activity table connected with course
					ContentValues cactivity = new ContentValues();
					// activities and quiz store the course reference in differently named columns
					// (course and course_id), so each update gets its own ContentValues keyed on
					// that column.
					cactivity.put("course",courseServerId);
					ApplicationUtil.getInstance().updateDataInDB("activities", cactivity, context,"course="+entityId,null);
					//update quiz table locally 
					ContentValues profileValues = new ContentValues();
					profileValues.put("course_id", courseServerId);
					ApplicationUtil.getInstance().updateDataInDB("quiz", profileValues, context,"course_id="+entityId,null);

					MLog.warn("Create course local db updated");
					// Worker success fires only after every table update above has returned
					// without throwing.
					syncEventManagerInstance.fireEventWorkerSucceed(this);
				}else{
					syncEventManagerInstance.fireEventWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}
	

	@Override
	protected synchronized void createRequestParams() {

		try {
			MLog.info("create course request params called");

			boolean checkEventExistStatus = false; 
			SendingSyncStatusListDto sendingSyncStatusListDto_instance = SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
			// When the shared list is null, the duplicate check is skipped and the request is
			// built anyway.
			CopyOnWriteArrayList sendingSyncStatusList = sendingSyncStatusListDto_instance.getSendingSyncStatusList();
			MLog.info("create course request params called list is == " + sendingSyncStatusList);

			if (sendingSyncStatusList != null) {
				MLog.info("create course request params called before add == " + sendingSyncStatusList +" id =="+ getEntityId());
				// Add event to the Executor, return if event is already exist in list other wise add event
				checkEventExistStatus = sendingSyncStatusListDto_instance.getSendingElementInList("add_course", getEntityId());
				MLog.info("create course request params called after add == " + sendingSyncStatusListDto_instance.getSendingSyncStatusList()
						+" eventExistStatus == "+checkEventExistStatus);
			}else{
				MLog.info("create course request params called else == " + sendingSyncStatusList);
			}

			if (!checkEventExistStatus) {

				MLog.info("create course request params called access token == ****");

				// The entity DTO must be a CreateCourseBean; any other type throws
				// ClassCastException, which the catch only logs.
				createCourseBean = (CreateCourseBean) getEntityDTO();

				MultipartEntity multipartContent = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				multipartContent.addPart("wstoken", new StringBody(ApplicationUtil.accessToken , Charset.forName("UTF-8")));

				if(createCourseBean.getCourseName() != null){
					multipartContent.addPart("fullname", new StringBody(createCourseBean.getCourseName() , Charset.forName("UTF-8")));
				}
				if(createCourseBean.getCourseShortName() != null){
					multipartContent.addPart("shortname", new StringBody(createCourseBean.getCourseShortName() , Charset.forName("UTF-8")));
				}
				// imagefileEnc is always sent. It carries the file itself when the path names an
				// existing file, and an empty text part otherwise, so a stale path and a missing
				// image both upload as an empty value.
				if(createCourseBean.getCourseImageFilePath() != null) {
					
					File file = new File(createCourseBean.getCourseImageFilePath());
					if (file.exists()) {
						multipartContent.addPart("imagefileEnc", new FileBody(file));
					} else {
						multipartContent.addPart("imagefileEnc", new StringBody("", Charset.forName("UTF-8")));
					}
				}else if (createCourseBean.getCourseImageFilePath() == null) {
					multipartContent.addPart("imagefileEnc", new StringBody("", Charset.forName("UTF-8")));
				}
				
				if(createCourseBean.getCourseDescription() != null){
					multipartContent.addPart("summary_editor_text", new StringBody(createCourseBean.getCourseDescription(),Charset.forName("UTF-8")));
				}
				if(createCourseBean.getCourseFee() != null){
					multipartContent.addPart("c_amount", new StringBody(createCourseBean.getCourseFee() , Charset.forName("UTF-8")));
				}
				// Integer fields use a negative value to mean unset: a sub type of -1 omits
				// course_type, while 0 is sent as "0".
				if(createCourseBean.getCourseSubType() >= 0){
					multipartContent.addPart("course_type", new StringBody(String.valueOf(createCourseBean.getCourseSubType()),Charset.forName("UTF-8")));
				}
				if(createCourseBean.getCourseMainType() >= 0){
					multipartContent.addPart("coursemaintype", new StringBody(String.valueOf(createCourseBean.getCourseMainType()) , Charset.forName("UTF-8")));
				}

				// createdby is sent unconditionally, taken from the logged-in user id.
				multipartContent.addPart("createdby", new StringBody(ApplicationUtil.userId , Charset.forName("UTF-8")));

				if(createCourseBean.getCourseFormatType() != null){
					multipartContent.addPart("format", new StringBody(createCourseBean.getCourseFormatType() , Charset.forName("UTF-8")));
				}

				// The category id chooses the extra fields. Professional courses add pricing,
				// duration and certificate fields; closed courses add dates, institution, program
				// and browser access; any other value sends only the common fields.
				if(createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course")){
					MLog.info("create course request params called inside professional course = "+createCourseBean.getMainCourseTypeCategoryId());

					if(createCourseBean.getTeacherEarning() != null){
						multipartContent.addPart("t_amount", new StringBody(createCourseBean.getTeacherEarning() , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getTalbevelPlatformFee() != null){
						multipartContent.addPart("m_amount", new StringBody(createCourseBean.getTalbevelPlatformFee() , Charset.forName("UTF-8")));
					}
					// Duration is sent when it is zero or positive, with zero written literally as
					// "0"; a negative duration omits recommendedduration.
					if(createCourseBean.getCourseDuration() > 0){
						multipartContent.addPart("recommendedduration", new StringBody(String.valueOf(createCourseBean.getCourseDuration()) , Charset.forName("UTF-8")));
					}else if(createCourseBean.getCourseDuration() == 0){
						multipartContent.addPart("recommendedduration", new StringBody("0" , Charset.forName("UTF-8")));
					}
					// duratontype is always present in professional requests, sent as an empty
					// string when the bean has no duration type.
					if(createCourseBean.getCourseDurationType() != null){
						multipartContent.addPart("duratontype", new StringBody(createCourseBean.getCourseDurationType() , Charset.forName("UTF-8")));
					}else if(createCourseBean.getCourseDurationType() == null){
						multipartContent.addPart("duratontype", new StringBody("" , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getFeaturedTeacherId() != null){
						multipartContent.addPart("featuredteacherID", new StringBody(createCourseBean.getFeaturedTeacherId() , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getWhoShouldGo() != null){
						multipartContent.addPart("whoshouldgoforcourse", new StringBody(createCourseBean.getWhoShouldGo() , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getCertificateProvided() >= 0){
						multipartContent.addPart("certificateprovided", new StringBody(String.valueOf(createCourseBean.getCertificateProvided()) , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getCourseCategoryId() >= 0){
						multipartContent.addPart("coursecategory", new StringBody(String.valueOf(createCourseBean.getCourseCategoryId()) , Charset.forName("UTF-8")));
					}

					// This debug line mirrors the form fields as a query string with the token
					// masked. It is only logged, not sent.
					printLog.d("Send Course Creation Detail teacher Professional course ",ApplicationConstantBase.SERVICE_URL
							+ "/createCourseFile.php"+"?wstoken=****" +
							"&fullname="+createCourseBean.getCourseName() + "&shortname="+createCourseBean.getCourseShortName() 
							+ "&imagefileEnc="+createCourseBean.getCourseImageFilePath()+ "&summary_editor_text="+ createCourseBean.getCourseDescription() 
							+"&c_amount="+ createCourseBean.getCourseFee() + "&course_type="+  createCourseBean.getCourseSubType() 
							+"&coursemaintype="+ createCourseBean.getCourseMainType() + "&t_amount="+ createCourseBean.getTeacherEarning() 
							+"&m_amount="+ createCourseBean.getTalbevelPlatformFee() + "&recommendedduration="+ createCourseBean.getCourseDuration()
							+ "&duratontype="+  createCourseBean.getCourseDurationType() +"&featuredteacherID="+ createCourseBean.getFeaturedTeacherId() 
							+ "&whoshouldgoforcourse="+ createCourseBean.getWhoShouldGo() + "&certificateprovided="+ createCourseBean.getCertificateProvided() 
							+ "&coursecategory="+ createCourseBean.getCourseCategoryId()+"&createdby="+ ApplicationUtil.userId+"&wsmelimuserviceversion=v3");

				}else if(createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course")){
					if(createCourseBean.getCourseStartDate() != null){
						multipartContent.addPart("startdate", new StringBody(String.valueOf(createCourseBean.getCourseStartDate()) , Charset.forName("UTF-8")));
					}
					if( createCourseBean.getCourseEndDate() != null){
						multipartContent.addPart("enddate", new StringBody(String.valueOf(createCourseBean.getCourseEndDate()) , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getCourseInstitutionName() != null){
						multipartContent.addPart("course_institution", new StringBody(createCourseBean.getCourseInstitutionName() , Charset.forName("UTF-8")));
					}
					if(createCourseBean.getCourseProgramName() != null){
						multipartContent.addPart("program_name", new StringBody(createCourseBean.getCourseProgramName() , Charset.forName("UTF-8")));
					}

					// Only "free" and "paid", in any letter case, map to 0 and 1; any other text,
					// or a null value, omits webbrowseraccess.
					String courseWithBrowserAccessType = null;
					if(createCourseBean.getCourseWebBrowserAccess()!=null){

						if(createCourseBean.getCourseWebBrowserAccess().equalsIgnoreCase("free")){
							courseWithBrowserAccessType = "0"; // for free
						}else if(createCourseBean.getCourseWebBrowserAccess().equalsIgnoreCase("paid")){
							courseWithBrowserAccessType = "1"; // for paid
						}
						if(courseWithBrowserAccessType != null){
							multipartContent.addPart("webbrowseraccess", new StringBody(courseWithBrowserAccessType , Charset.forName("UTF-8")));
						}
					}

					MLog.warn("service url create closed course " + ApplicationConstantBase.SERVICE_URL
							+ "/createCourseFile.php"+"?wstoken=****"
							+"&fullname="+createCourseBean.getCourseName() + "&shortname="+createCourseBean.getCourseShortName() 
							+ "&imagefileEnc="+createCourseBean.getCourseImageFilePath() + "&summary_editor_text="+ createCourseBean.getCourseDescription() 
							+"&c_amount="+ createCourseBean.getCourseFee() + "&course_type="+  createCourseBean.getCourseSubType() 
							+"&coursemaintype="+ createCourseBean.getCourseMainType() + "&startdate="+ createCourseBean.getCourseStartDate() 
							+ "&enddate="+ createCourseBean.getCourseEndDate() + "&course_institution="+ createCourseBean.getCourseInstitutionName() 
							+ "&format="+ createCourseBean.getCourseFormatType() + "&program_name="  +  createCourseBean.getCourseProgramName() 
							+ "&webbrowseraccess="+ courseWithBrowserAccessType  + "&createdby="+ ApplicationUtil.userId +"&wsmelimuserviceversion=v3");
				}
				// The version part and both setters run only on the non-duplicate path, after
				// every field has been added.
				multipartContent.addPart("wsmelimuserviceversion", new StringBody("v3" , Charset.forName("UTF-8")));
				setMultipartRequestParameter(multipartContent);
				setServiceURL(ApplicationConstantBase.SERVICE_URL+ "/createCourseFile.php");
			}else{
				MLog.info("create course request params else already there in list");
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			printLog.exception(e);
		}
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setServiceResponse(Object response) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}
}
