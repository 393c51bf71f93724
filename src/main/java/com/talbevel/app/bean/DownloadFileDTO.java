/*
 * Plain holder describing one file to fetch: its remote URL, name, size, server id, local path and
 * module type. All values are kept as strings, with no JSON mapping and no checks on them.
 */
package com.talbevel.app.bean;

public class DownloadFileDTO {

    /**
     * Fields have package access, so code in the same package can read or write them without the
     * accessors.
     */
    String fileUrl;
    String fileName;
    String downloadSize;
    String fileServerId;
    String fileLocalPath;
    String fileModuleType;


    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getFileServerId() {
        return fileServerId;
    }

    public void setFileServerId(String fileServerId) {
        this.fileServerId = fileServerId;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileModuleType() {
        return fileModuleType;
    }

    public void setFileModuleType(String fileModuleType) {
        this.fileModuleType = fileModuleType;
    }

}
