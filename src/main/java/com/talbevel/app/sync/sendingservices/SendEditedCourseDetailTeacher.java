/*
 * Uploads a teacher's edited course as a multipart form, then rewrites local records with the id
 * the server returns. createRequestParams fills the form from a CreateCourseBean, adding fields
 * that depend on whether the course is professional or closed. An instance works across runs:
 * while responseObj is null, processCommand uploads and fires network success or failure. Once a
 * response is held, a later run calls updateStatusInDB. It copies the returned course id into the
 * course tables and passes it to the hosting context through ISyncNotifyResponseIDService.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.CreateCourseBean;
import com.talbevel.app.sync.interfaces.ISyncNotifyResponseIDService;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;

public class SendEditedCourseDetailTeacher extends SyncBaseActivity implements Runnable
{
    private Object responseObj = null;
    private ISyncNotifyResponseIDService iSyncNotifyResponseIDService;
    private CreateCourseBean createCourseBean;

    public SendEditedCourseDetailTeacher()
    {
        entityClassName			=	SendEditedCourseDetailTeacher.class.getSimpleName();
        serviceName				=	ApplicationConstantBase.SERVICE_URL  + "/createCourseFile.php";
        initializeLogger();
        // The inherited context must implement ISyncNotifyResponseIDService or this cast throws
        // during construction; updateStatusInDB reports the new server id through it.
        iSyncNotifyResponseIDService= (ISyncNotifyResponseIDService) context;
    }

    @Override
    public void run()
    {
        processCommand();
    }

    protected void processCommand()
    {
        try
        {

            // A response kept from an earlier run means the upload already succeeded, so this run
            // only applies that response to the database.
            if(responseObj != null)
            {
                updateStatusInDB();
            }
            else
            {

                if(responseObj == null)
                    responseObj = getUploadONServer();


                if(responseObj == null)
                {
                    SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
                    // A failed upload is reported both as a network failure and as a worker
                    // failure; responseObj stays null, so a later run uploads again.
                    syncEventManager.fireEventNetworkFailed(this);
                    syncEventManager.fireEventWorkerFailed(this);
                }
                else
                {

                    // On success responseObj stays set, so the next run takes the database branch
                    // above.
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);

                }
            }
        }
        catch(Exception e)
        {
            // There was a fatal error that may occur like no network is available etc.
            exceptionMessage				=	e;
            // An exception during the upload fires only the network failure event, not the worker
            // failure event.
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
            return;
        }

    }

    @Override
    protected void createRequestParams()
    {

        try
        {
            createCourseBean = (CreateCourseBean) getEntityDTO();
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            reqEntity.addPart("wstoken", new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8")));


            // Text fields are added only when non-null, so an unset value sends no key at all.
            if(createCourseBean.getCourseName() != null)
                reqEntity.addPart("fullname", new StringBody(createCourseBean.getCourseName(), Charset.forName("UTF-8")));

            if(createCourseBean.getCourseShortName() != null)
                reqEntity.addPart("shortname", new StringBody(createCourseBean.getCourseShortName(), Charset.forName("UTF-8")));

            // imagefileEnc is always sent: as the file itself when the path is set and the file
            // exists, otherwise as an empty string part.
            if(createCourseBean.getCourseImageFilePath() != null)
            {

                File file = new File(createCourseBean.getCourseImageFilePath());

                if (file.exists())
                {
                    reqEntity.addPart("imagefileEnc", new FileBody(file));

                }
                else
                {
                    reqEntity.addPart("imagefileEnc", new StringBody("", Charset.forName("UTF-8")));
                }
            }
            else if (createCourseBean.getCourseImageFilePath() == null)
            {
                reqEntity.addPart("imagefileEnc", new StringBody("", Charset.forName("UTF-8")));
            }

            if(createCourseBean.getCourseDescription() != null)
                reqEntity.addPart("summary_editor_text", new StringBody(createCourseBean.getCourseDescription(), Charset.forName("UTF-8")));

            if(createCourseBean.getCourseFee() != null)
                reqEntity.addPart("c_amount", new StringBody(createCourseBean.getCourseFee(), Charset.forName("UTF-8")));

            // For numeric fields a negative value means unset; they are sent only when zero or
            // above.
            if(createCourseBean.getCourseSubType() >= 0)
                reqEntity.addPart("course_type", new StringBody(String.valueOf(createCourseBean.getCourseSubType()), Charset.forName("UTF-8")));

            if(createCourseBean.getCourseMainType() >= 0)
                reqEntity.addPart("coursemaintype", new StringBody(String.valueOf(createCourseBean.getCourseMainType()), Charset.forName("UTF-8")));

            // wstoken, createdby and the service version are sent for every course type.
            reqEntity.addPart("createdby", new StringBody(ApplicationUtil.userId, Charset.forName("UTF-8")));

            // The category chooses the extra fields. A category other than professional_course or
            // closed_course adds none. A null category throws here and is caught below, and then
            // no multipart entity is set.
            if (createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course"))
            {

                if (createCourseBean.getTeacherEarning()  != null)
                    reqEntity.addPart("t_amount", new StringBody(createCourseBean.getTeacherEarning(), Charset.forName("UTF-8")));


                if (createCourseBean.getTalbevelPlatformFee()  != null)
                    reqEntity.addPart("m_amount", new StringBody(createCourseBean.getTalbevelPlatformFee(), Charset.forName("UTF-8")));

                // Any duration of zero or above is sent as its decimal text, so 0 becomes '0'; a
                // negative duration is left out.
                if(createCourseBean.getCourseDuration() > 0)
                    reqEntity.addPart("recommendedduration", new StringBody(String.valueOf(createCourseBean.getCourseDuration()), Charset.forName("UTF-8")));
                else if(createCourseBean.getCourseDuration() == 0)
                    reqEntity.addPart("recommendedduration", new StringBody("0", Charset.forName("UTF-8")));


                // In this branch the duratontype key is always sent, with an empty value when the
                // type is null.
                if(createCourseBean.getCourseDurationType() != null)
                    reqEntity.addPart("duratontype", new StringBody(createCourseBean.getCourseDurationType(), Charset.forName("UTF-8")));

                else if(createCourseBean.getCourseDurationType() == null)
                    reqEntity.addPart("duratontype", new StringBody("", Charset.forName("UTF-8")));

                if(createCourseBean.getFeaturedTeacherId() != null)
                    reqEntity.addPart("featuredteacherID", new StringBody(createCourseBean.getFeaturedTeacherId(), Charset.forName("UTF-8")));

               if(createCourseBean.getWhoShouldGo() != null)
                   reqEntity.addPart("whoshouldgoforcourse", new StringBody(createCourseBean.getWhoShouldGo(), Charset.forName("UTF-8")));

                if(createCourseBean.getCertificateProvided() >= 0)
                    reqEntity.addPart("certificateprovided", new StringBody(String.valueOf(createCourseBean.getCertificateProvided()), Charset.forName("UTF-8")));

                if(createCourseBean.getCourseCategoryId() >= 0)
                    reqEntity.addPart("coursecategory", new StringBody(String.valueOf(createCourseBean.getCourseCategoryId()), Charset.forName("UTF-8")));

                // The logged query string mirrors the form with the token masked; it is only a log
                // line, and the request itself is the multipart entity.
                printLog.d("Send Course updation Detail teacher Professional course ", ApplicationConstantBase.SERVICE_URL + "/createCourseFile.php" + "?wstoken=***" + "&fullname=" + createCourseBean.getCourseName()
                        + "&shortname=" + createCourseBean.getCourseShortName() + "&imagefileEnc=" + createCourseBean.getCourseImageFilePath() + "&summary_editor_text=" + createCourseBean.getCourseDescription()
                        + "&c_amount=" + createCourseBean.getCourseFee() + "&course_type=" + createCourseBean.getCourseSubType() + "&coursemaintype=" + createCourseBean.getCourseMainType() + "&t_amount=" + createCourseBean.getTeacherEarning()
                        + "&m_amount=" + createCourseBean.getTalbevelPlatformFee() + "&recommendedduration=" + createCourseBean.getCourseDuration() + "&duratontype=" + createCourseBean.getCourseDurationType()
                        + "&featuredteacherID=" + createCourseBean.getFeaturedTeacherId() + "&whoshouldgoforcourse=" + createCourseBean.getWhoShouldGo() + "&certificateprovided=" + createCourseBean.getCertificateProvided()
                        + "&coursecategory=" + createCourseBean.getCourseCategoryId() + "&createdby=" + ApplicationUtil.userId + "&wsmelimuserviceversion=v3");
            }
                else if (createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course"))
                {
                    // format is added without a null check, unlike the optional closed-course
                    // fields that follow.
                    reqEntity.addPart("format", new StringBody(createCourseBean.getCourseFormatType(), Charset.forName("UTF-8")));

                    if (createCourseBean.getCourseStartDate() != null)
                        reqEntity.addPart("startdate", new StringBody(String.valueOf(createCourseBean.getCourseStartDate()), Charset.forName("UTF-8")));

                    if (createCourseBean.getCourseEndDate() != null)
                        reqEntity.addPart("enddate", new StringBody(String.valueOf(createCourseBean.getCourseEndDate()), Charset.forName("UTF-8")));

                    if (createCourseBean.getCourseInstitutionName() != null)
                        reqEntity.addPart("course_institution", new StringBody(createCourseBean.getCourseInstitutionName(), Charset.forName("UTF-8")));

                    if (createCourseBean.getCourseProgramName() != null)
                        reqEntity.addPart("program_name", new StringBody(createCourseBean.getCourseProgramName(), Charset.forName("UTF-8")));

                    if (createCourseBean.getCourseWebBrowserAccess() != null)
                        reqEntity.addPart("webbrowseraccess", new StringBody(createCourseBean.getCourseWebBrowserAccess(), Charset.forName("UTF-8")));


                    MLog.warn("service url update closed course " +ApplicationConstantBase.SERVICE_URL + "/createCourseFile.php" + "?wstoken=***" + "&fullname=" + createCourseBean.getCourseName()
                            + "&shortname=" + createCourseBean.getCourseShortName() + "&imagefileEnc=" + createCourseBean.getCourseImageFilePath() + "&summary_editor_text=" + createCourseBean.getCourseDescription()
                            + "&c_amount=" + createCourseBean.getCourseFee() + "&course_type=" + createCourseBean.getCourseSubType() + "&coursemaintype=" + createCourseBean.getCourseMainType()
                            + "&startdate=" + createCourseBean.getCourseStartDate() + "&enddate=" + createCourseBean.getCourseEndDate() + "&course_institution=" + createCourseBean.getCourseInstitutionName()
                            + "&format=" + createCourseBean.getCourseFormatType() + "&program_name=" + createCourseBean.getCourseProgramName() + "&webbrowseraccess=" + createCourseBean.getCourseWebBrowserAccess()
                            + "&createdby=" + ApplicationUtil.userId + "&wsmelimuserviceversion=v3");
                }
                // Added after the category branch so it is present for every category.
                reqEntity.addPart("wsmelimuserviceversion", new StringBody("v3", Charset.forName("UTF-8")));

                setMultipartRequestParameter(reqEntity);
                // This class overrides setServiceURL with an empty body, so this call leaves
                // serviceURL unchanged.
                setServiceURL(ApplicationConstantBase.SERVICE_URL + "/createCourseFile.php");

        }

        catch (Exception e)
        {
            // Errors while building the form are only printed and logged, not rethrown; if one
            // occurs before setMultipartRequestParameter, that call is skipped.
            e.printStackTrace();
            printLog.exception(e);
        }
    }

    private void updateStatusInDB()
    {

        try
        {
            if(responseObj != null)
            {
                // Expects a JSON array whose first object holds status and courseid; an empty or
                // differently shaped reply throws and is reported as a worker failure.
                JSONArray jsonArray = new JSONArray(responseObj.toString());

                // Only status 1 changes the database; any other status leaves the local rows as
                // they are and fires no event.
                if(jsonArray.getJSONObject(0).getInt("status") == 1)
                {

                    ContentValues values=new ContentValues();
                    values.put("edit","N"); //edit flag=N
                    values.put("course_server_id", jsonArray.getJSONObject(0).getString("courseid"));
                    // entityId is the course_server_id stored locally before the upload, and the
                    // matching course row has course_id equal to entityId minus
                    // MAKE_LOCAL_SERVER_ID_DIFFRENCE; that row gets the returned id and edit flag
                    // N. A non-numeric entityId makes parseInt throw.
                    ApplicationUtil.getInstance().updateDataInDB("course", values,context, "course_id" + "=" + (Integer.parseInt(entityId)- ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE) + " and " + "course_server_id" + "=" + entityId, null);

                    values.clear();
                    values.put("course_server_id", jsonArray.getJSONObject(0).getString("courseid"));
                    // Enrolment rows that hold the old id are moved to the returned id; every
                    // later update also matches on entityId, which still holds the old value.
                    ApplicationUtil.getInstance().updateDataInDB("course_user", values,context, "course_server_id" + "=" + entityId, null);
                    // Passes the mapping from the old id to the returned courseid to the context
                    // under the key CourseServerID.
                    iSyncNotifyResponseIDService.updateServerID(jsonArray.getJSONObject(0).getString("courseid"), "CourseServerID",entityId);
                    if (createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course"))
                    {

                        values.clear();
                        values.put("course_server_id", jsonArray.getJSONObject(0).getString("courseid"));
                        // Professional courses also carry the id in professional_course_detail and
                        // session_list; for closed courses no further tables are updated.
                        ApplicationUtil.getInstance().updateDataInDB("professional_course_detail",values,context,"course_server_id"+"="+entityId,null);
                        ApplicationUtil.getInstance().updateDataInDB("session_list", values,context,"course_server_id" + "=" + entityId, null);
                    }
                    else if (createCourseBean.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course"))
                    {

                    }

            }
            }
        }
        catch(Exception e)
        {

            // There was a fatal error that may occur like no network is available etc.
            exceptionMessage				=	e;
            networkFailedMessage = serviceName + serviceURL;
            // Parse and database errors fire only the worker failure event; responseObj is kept,
            // so another run retries the database update, not the upload.
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

        }

    }


    public Object getServiceResponse()
    {
        // Always null; the server reply is held privately in responseObj and used only by
        // updateStatusInDB.
        return null;
    }

    /**
     * Empty, so this class never supplies a URL to the networkFailedMessage built from serviceName
     * and serviceURL.
     */
    @Override
    public void setServiceURL(String url) {

    }

    /**
     * Empty; the catch blocks assign exceptionMessage directly instead.
     */
    @Override
    public void setException(Exception e) {

    }

    /**
     * Empty; success is reported from processCommand, and the reply is kept in responseObj.
     */
    @Override
    public void setServiceResponse(Object response) {

    }
}
