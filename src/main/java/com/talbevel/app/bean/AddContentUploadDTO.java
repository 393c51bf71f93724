/*
 * Holds the details of one content upload in a single shared object, so that separate screens can
 * fill it in step by step and read it back later. Callers get the object from
 * getAddContentUploadDTOInstance, which creates it on first use and returns that same object after
 * that. They set fields such as course, topics, media, file lists, video size or assignment ids,
 * then read them back elsewhere. removeAddContentUploadDTOInstance replaces the shared object with
 * a blank one, so the next caller of the getter starts with no values set.
 */
package com.talbevel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddContentUploadDTO implements Serializable {

    /**
     * These start as null, like every other object field without an initializer, so readers must
     * check for null before using any field that no caller has set yet.
     */
    private String token=null;
    private String entitytype=null;
    private String courseId=null;
    /**
     * Exposed through two getter and setter pairs, getTopicId/setTopicId and
     * getListTopicId/setListTopicId, which read and write this same field.
     */
    private ArrayList<String> listTopicId=null;
    private String mediatype=null;
    private String serverUrl=null;
    private String title=null;
    private String descrip=null;
    private String moduleType=null;
    private String selectedTopicId;
    /**
     * The only field with a non-null starting value, so a new or reset instance reports "course"
     * until a caller overrides it.
     */
    private String navigationActivityName="course";
    /**
     * Static holder for the shared instance. Because it is static, Java serialization of an
     * instance leaves it out.
     */
    private static AddContentUploadDTO addContentListDto=null;
    private String whiteBoardTouchFilePath;
    private String whiteBoardAudioFilePath;
    /**
     * The setters for both lists store the given list reference without copying it, so later
     * changes the caller makes to the list show up here.
     */
    private ArrayList<String> filePath;
    private ArrayList<String> fileName;
    private String singleTopicId;
    private String blockId;

    /**
     * Primitive fields start at 0, and boolean fields start at false, so an unset video id or
     * resolution cannot be told apart from a real zero.
     */
    private int videoId;
    private String youtubeVideoId;
    private String youtubeUrl;
    private boolean isYoutubeVideo=false;
    private int video_width_resol;
    private int video_height_resol;
    private String fileType=null;
    private String assignmentId;
    private String submitId;
    private String modName;
    private String contentModUrl;
    private String urlTimeStamp;
    /**
     * isMp4Only and isMp3Only are separate flags, and nothing in this class stops both from being
     * true at once.
     */
    private boolean isMp4Only=false;
    private boolean isMp3Only=false;
    private String urlLocalDeviceToken;

    public String getUrlLocalDeviceToken() {
        return urlLocalDeviceToken;
    }

    public void setUrlLocalDeviceToken(String urlLocalDeviceToken) {
        this.urlLocalDeviceToken = urlLocalDeviceToken;
    }

    /**
     * Private, so code outside this class can only get an instance through the static getter.
     */
    private AddContentUploadDTO(){

    }
    /**
     * Creates the instance only when the holder is null, and returns the existing one on every
     * later call. This method is not synchronized, while the reset method is.
     */
    public static AddContentUploadDTO getAddContentUploadDTOInstance() {
        if (addContentListDto == null) {
            addContentListDto = new AddContentUploadDTO();
        }

        return addContentListDto;
    }



    public String getWhiteBoardTouchFilePath() {
        return whiteBoardTouchFilePath;
    }

    public void setWhiteBoardTouchFilePath(String whiteBoardTouchFilePath) {
        this.whiteBoardTouchFilePath = whiteBoardTouchFilePath;
    }

    public String getWhiteBoardAudioFilePath() {
        return whiteBoardAudioFilePath;
    }

    public void setWhiteBoardAudioFilePath(String whiteBoardAudioFilePath) {
        this.whiteBoardAudioFilePath = whiteBoardAudioFilePath;
    }

    public ArrayList<String> getFilePath() {
        return filePath;
    }

    public void setFilePath(ArrayList<String> filePath) {
        this.filePath = filePath;
    }

    public ArrayList<String> getFileName() {
        return fileName;
    }

    public void setFileName(ArrayList<String> fileName) {
        this.fileName = fileName;
    }

    /**
     * Unlike getAddContentUploadDTOInstance, this returns the holder as it is and may return null.
     * It never creates an instance.
     */
    public static AddContentUploadDTO getAddContentListDto() {
        return addContentListDto;
    }

    /**
     * Replaces the shared instance directly, with no check, so passing null makes the next
     * getAddContentUploadDTOInstance call build a fresh object.
     */
    public static void setAddContentListDto(AddContentUploadDTO addContentListDto) {
        AddContentUploadDTO.addContentListDto = addContentListDto;
    }




    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEntitytype() {
        return entitytype;
    }

    public void setEntitytype(String entitytype) {
        this.entitytype = entitytype;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public ArrayList<String> getTopicId() {
        return listTopicId;
    }

    public void setTopicId(ArrayList<String> listTopicId) {
        this.listTopicId = listTopicId;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getNavigationActivityName() {
        return navigationActivityName;
    }

    public void setNavigationActivityName(String navigationActivityName) {
        this.navigationActivityName = navigationActivityName;
    }

    public String getSingleTopicId() {
        return singleTopicId;
    }

    public void setSingleTopicId(String singleTopicId) {
        this.singleTopicId = singleTopicId;
    }



    /**
     * Does nothing while the holder is null. Otherwise it points the holder at a new blank object.
     * Code that still holds a reference to the old object keeps its old values, because the old
     * object itself is left unchanged. The method is synchronized on whichever instance it is
     * called on.
     */
    public synchronized void removeAddContentUploadDTOInstance() {
        if(addContentListDto!=null){

            addContentListDto=null;
            addContentListDto=new AddContentUploadDTO();


        }


    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public ArrayList<String> getListTopicId() {
        return listTopicId;
    }

    public void setListTopicId(ArrayList<String> listTopicId) {
        this.listTopicId = listTopicId;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public void setYoutubeVideoId(String youtubeVideoId) {
        this.youtubeVideoId = youtubeVideoId;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public boolean isYoutubeVideo() {
        return isYoutubeVideo;
    }

    public void setYoutubeVideo(boolean youtubeVideo) {
        isYoutubeVideo = youtubeVideo;
    }

    public int getVideo_width_resol() {
        return video_width_resol;
    }

    public void setVideo_width_resol(int video_width_resol) {
        this.video_width_resol = video_width_resol;
    }

    public int getVideo_height_resol() {
        return video_height_resol;
    }

    public void setVideo_height_resol(int video_height_resol) {
        this.video_height_resol = video_height_resol;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getSubmitId() {
        return submitId;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getContentModUrl() {
        return contentModUrl;
    }

    public void setContentModUrl(String contentModUrl) {
        this.contentModUrl = contentModUrl;
    }

    public String getUrlTimeStamp() {
        return urlTimeStamp;
    }

    public void setUrlTimeStamp(String urlTimeStamp) {
        this.urlTimeStamp = urlTimeStamp;
    }

    public boolean isMp4Only() {
        return isMp4Only;
    }

    public void setMp4Only(boolean mp4Only) {
        isMp4Only = mp4Only;
    }

    public boolean isMp3Only() {
        return isMp3Only;
    }

    public void setMp3Only(boolean mp3Only) {
        isMp3Only = mp3Only;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }


}
