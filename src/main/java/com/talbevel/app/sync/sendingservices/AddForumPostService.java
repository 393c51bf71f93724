/*
 * Uploads a pending forum post to the server as a multipart request and, once a reply has been
 * stored, marks the local post as sent. createRequestParams builds the multipart body from the
 * entity DTO, optionally attaching a media or whiteboard file, and stores it together with the
 * service URL. run then calls processCommand. A run with no stored reply uploads the post, keeps
 * the reply in responseObj and fires only network events; a run that finds responseObj set parses
 * it in updateStatus and writes the server post id into both forum post tables.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class AddForumPostService extends SyncBaseActivity implements Runnable{
	/**
	 * Holds the raw upload reply between runs; whether it is set is what switches processCommand
	 * from uploading to updating the local database.
	 */
	private Object responseObj=null;
	private AddContentUploadDTO adUploadDto;
	public AddForumPostService() {
		super();
		this.entityClassName=AddForumPostService.class.getSimpleName();
		this.serviceName=ApplicationConstantBase.SERVICE_URL+"/forumFile.php";
		this.setIsPrior(true);
		initializeLogger();
	}
	@Override
	public void setException(Exception exception){
		this.exceptionMessage=exception;
	}
	@Override
	public void setEntityID(String entityId) {
		this.entityId=entityId;
		
	}
	@Override
	public void run() {
		processCommand();
	}
	
	protected void processCommand() {
		try{		
			// A stored reply means the upload already happened, so this run only applies the reply
			// and does not call the server again.
			if(responseObj!=null){
				updateStatus();
			}else {
				// The multipart entity is only set when createRequestParams passed its
				// already-sending check and built the body without error, so a missing body ends
				// the run as a network failure.
				if(getMultipartRequestParameter()!=null&&!getMultipartRequestParameter().equals("")){
					if(responseObj == null) {
						responseObj=getUploadONServer();
					}
					
				// A null reply fires both network and worker failure; a reply fires only network
				// success and leaves updateStatus to a later run that finds responseObj set.
				if(responseObj==null){
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
				else {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);


				}
				}else{
					networkFailedMessage=serviceName+"=="+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
			}
		}catch (Exception e){
			exceptionMessage=e;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	private void updateStatus() {
		try{
			if(responseObj!=null){
				// The reply's text form is parsed, and a status of "1" is the only outcome that
				// updates the database and fires worker success.
				PendingForumPostListDTO postListDTO=JSONFactory.getInstance().parseforumserviceResponse(responseObj.toString());
				if(postListDTO!=null){
					if(postListDTO.getStatus().equals("1")){
						printLog.d("course finder high ","return fourmPostServerId is---------> "+postListDTO.getReturnForumServerId() + "and paremnt local Id----> "+getEntityId());
						ContentValues valuesForum = new ContentValues();
						valuesForum.put("server_post_id",postListDTO.getReturnForumServerId());
						valuesForum.put("sent_status","1");
						printLog.d("course finder high ", "post send successfully now update serverid and status local database");
						// Both tables get the same values, and the sent_status=0 condition leaves
						// a post that is already marked sent unchanged, so applying the same reply
						// twice changes nothing more.
						ApplicationUtil.getInstance().updateDataInDB("forum_post", valuesForum, context, "id='"+getEntityId()+"' and sent_status=0", null);
						ApplicationUtil.getInstance().updateDataInDB("forum_post_Virtual", valuesForum, context, "id='"+getEntityId()+"' and sent_status=0", null);
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
					}else{
						SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
					}
				}else{
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}else{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}catch(Exception exception){
			exceptionMessage=exception;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}
	
	@Override
	protected void createRequestParams() {
		// When the status list is null the post is always built; otherwise it is built only if the
		// list holds no "addpost" entry for this entity id.
		SendingSyncStatusListDto sendingSyncListStatusDtoInstance=SendingSyncStatusListDto.getSendingSyncListStatusDtoInstance();
		// skip posts that are already being sent
		if(sendingSyncListStatusDtoInstance.getSendingSyncStatusList()!=null?!sendingSyncListStatusDtoInstance.getSendingElementInList("addpost",getEntityId()):true){
		
			try{
				DiscussionListDTO postDTO = (DiscussionListDTO)getEntityDTO();
				MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				// Message types 1 to 4 carry a file from the media/sent folder named by the DTO;
				// if that file does not exist, the post is still sent with its text parts only.
				if(postDTO.getMessageType()>=1)
				{
					// The path is fixed under the SD card root and the app folder, and only the
					// final file name comes from the post.
					String mediapath= DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator+"sent"  + File.separator + postDTO.getUploadedFileName();
					
					File file=new File(mediapath);
					if(file.exists()){
						// Type 4 sends the file under the whiteboard part name and sets the module
						// type; every other media type uses the filename part.
						if(postDTO.getMessageType()==4)
						{
							reqEntity.addPart("whiteboard", new FileBody(file));
							setModuleType("whiteboard");
						}
						else
						reqEntity.addPart("filename", new FileBody(file));
					}
				}
				// Message type maps to content_type as 1 image, 2 audio, 3 video and 4 pcm; any
				// other value, including 0, stays text.
				String content_type = "text";
				if(postDTO.getMessageType() == 1)
				{
					content_type = "image";
				}
				else if(postDTO.getMessageType() == 2)
				{
					content_type = "audio";
				}
				else if(postDTO.getMessageType() == 3)
				{
					content_type = "video";
				}
				else if(postDTO.getMessageType() == 4)
				{
					content_type = "pcm";
					adUploadDto = AddContentUploadDTO.getAddContentUploadDTOInstance();
					StringBody videoHeight =null;
					StringBody videoWidth=null;					
					// Width and height come from the upload DTO singleton when it exists, and
					// otherwise from the post's own stored whiteboard params.
					if(adUploadDto!=null)
					{	
						MLog.warn("whiteborad params in forum post is not null adUploadDto");
						 videoWidth = new StringBody(""+adUploadDto.getVideo_width_resol(), Charset.forName("UTF-8"));
						 videoHeight = new StringBody(""+adUploadDto.getVideo_height_resol(), Charset.forName("UTF-8"));
					}else{
						// whiteboard params are stored as "width-height"
						if(postDTO.getWhiteboardParams()!=null && postDTO.getWhiteboardParams().contains("-") ){
							// For example, "1280-720" gives a width of "1280" and a height of
							// "720".
							String resolution[]=postDTO.getWhiteboardParams().split("-");
							 videoWidth = new StringBody(resolution[0], Charset.forName("UTF-8"));
							 videoHeight = new StringBody(resolution[1], Charset.forName("UTF-8"));
						}else{
							MLog.warn("whiteboard params in forum post is null ");
						}
					}
					reqEntity.addPart("main_video_width",videoWidth);
					reqEntity.addPart("main_video_height",videoHeight);
				}
				
				// User id and access token are read from static ApplicationUtil fields rather than
				// from the post DTO.
				StringBody user_id = new StringBody(ApplicationUtil.userId, Charset.forName("UTF-8"));
				StringBody course_id = new StringBody(postDTO.getCourseId(), Charset.forName("UTF-8"));
				StringBody discussion_id = new StringBody(""+postDTO.getDiscusstionId(), Charset.forName("UTF-8"));
				// A null parent id is sent as "0".
				String parentId="0";
				if(postDTO.getParentId()!=null)
					parentId=postDTO.getParentId()	;
				StringBody parent_id = new StringBody(""+parentId, Charset.forName("UTF-8"));
				StringBody subject = new StringBody(postDTO.getSubject(), Charset.forName("UTF-8"));
				StringBody message = new StringBody(postDTO.getMessage(), Charset.forName("UTF-8"));
				StringBody wstoken = new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));
				StringBody wsmelimuserviceversion = new StringBody("v2", Charset.forName("UTF-8"));
				StringBody content_type_obj = new StringBody(content_type, Charset.forName("UTF-8"));
				
				reqEntity.addPart("wstoken",wstoken);
				reqEntity.addPart("userid",user_id);
				reqEntity.addPart("courseid",course_id);
				reqEntity.addPart("discussionid",discussion_id); 
				reqEntity.addPart("parent",parent_id); 
				reqEntity.addPart("subject",subject); 
				reqEntity.addPart("message",message); 
				reqEntity.addPart("wsmelimuserviceversion",wsmelimuserviceversion);
				reqEntity.addPart("content_type",content_type_obj);
				
				// The entity and URL stored here are what processCommand later checks and sends,
				// so a run without this call reports a network failure.
				setMultipartRequestParameter(reqEntity);
			setServiceURL(ApplicationConstantBase.SERVICE_URL+"/forumFile.php");
			}catch (Exception e){
				// A build failure reports a network failure and leaves the multipart parameter
				// unset.
				exceptionMessage=e;
				networkFailedMessage=serviceName+serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
			}
		}
	}
	@Override
	public void setServiceResponse(Object serviceResponse) {
		
	}
	@Override
	public Object getServiceResponse() {
		// The reply is kept in responseObj instead, so this always returns null, and
		// setServiceResponse above ignores its argument.
		return null;
	}
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL=serviceURL;
	}
}
