package com.talbevel.app.interfaces;

/**
 * Result of a background download: whether it worked, the file name, the local path and whether
 * the file was missing on the server. onMultipleFileDownloadComplete follows a batch of them.
 */
public interface OnTaskCompleted {
    public void onTaskCompleted(boolean isSuccess, String fileName, String filePath, boolean isFileNotFound);

    public void onMultipleFileDownloadComplete();
}
