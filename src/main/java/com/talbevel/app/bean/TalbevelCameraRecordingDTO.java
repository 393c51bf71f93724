/*
 * Keeps one process-wide camera recording state, reached through getCameraRecordDtoInstance, which
 * creates the object and the shared video file list on the first call.
 * removeCameraRecordingDTODTOInstance swaps in a fresh object with default fields and empties the
 * same list. Holders of the list therefore see it empty, while holders of the old object keep its
 * old values.
 */
package com.talbevel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/*
* Shared camera recording state (position, size, facing, recorded video files)
* */
public class TalbevelCameraRecordingDTO implements Serializable {

    /**
     * Starts as "right" and returns to that value whenever the instance is replaced.
     */
    private String cameraPosition = "right";
    private int camWidth;
    private int camHeight;
    private boolean isCameraExist;
    /**
     * Static, so it belongs to the class rather than any one instance, survives replacement of the
     * instance, and is left out of Java serialization.
     */
    private static ArrayList<String> listVideoFiles;
    private boolean isCameraOpen;
    private String videoUrl;
    private boolean isVideoEnable = false;
    private String cameraFacing;
    private int isVideoRotate = 0;

    private static TalbevelCameraRecordingDTO cameraRecordDto;

    private TalbevelCameraRecordingDTO() {

    }

    /**
     * Every later call returns the same object until removeCameraRecordingDTODTOInstance replaces
     * it, so callers should fetch again after a reset instead of keeping a reference.
     */
    public static TalbevelCameraRecordingDTO getCameraRecordDtoInstance() {
        if (cameraRecordDto == null) {
            cameraRecordDto = new TalbevelCameraRecordingDTO();
            listVideoFiles = new ArrayList<>();
        }
        return cameraRecordDto;
    }

    public String getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(String cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * Does nothing if no instance was ever created; otherwise it keeps the list object and only
     * clears its contents.
     */
    public void removeCameraRecordingDTODTOInstance() {
        if (cameraRecordDto != null) {
            cameraRecordDto = null;
            cameraRecordDto = new TalbevelCameraRecordingDTO();
            if (listVideoFiles != null) {
                listVideoFiles.clear();
            }
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isCameraExist() {
        return isCameraExist;
    }

    public void setCameraExist(boolean isCameraExist) {
        this.isCameraExist = isCameraExist;
    }

    public String getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(String cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public int getCamWidth() {
        return camWidth;
    }

    public void setCamWidth(int camWidth) {
        this.camWidth = camWidth;
    }

    public int getCamHeight() {
        return camHeight;
    }

    public void setCamHeight(int camHeight) {
        this.camHeight = camHeight;
    }

    public boolean getCameraOpen() {
        return isCameraOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        this.isCameraOpen = cameraOpen;
    }

    public ArrayList<String> getListVideoFiles() {
        return listVideoFiles;
    }

    /**
     * Replaces the static list for every caller, and a later reset clears whichever list was last
     * set here.
     */
    public void setListVideoFiles(ArrayList<String> listVideoFiles) {
        TalbevelCameraRecordingDTO.listVideoFiles = listVideoFiles;
    }

    public boolean isVideoEnable() {
        return isVideoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        isVideoEnable = videoEnable;
    }

    public int getIsVideoRotate() {
        return isVideoRotate;
    }

    public void setIsVideoRotate(int isVideoRotate) {
        this.isVideoRotate = isVideoRotate;
    }
}
