/*
 * Lifecycle callbacks for a download task: before it starts, on progress, on completion, and on
 * failure with the causing error; each one receives the task itself.
 */
package com.talbevel.app.interfaces;

import com.talbevel.app.resumedownload.DownloadFileFromURL;

public interface DownloadFileTaskListener
{
	public void preDownload(DownloadFileFromURL downloadFileTask);
	public void updateProcess(DownloadFileFromURL downloadFileTask);
	public void finishDownload(DownloadFileFromURL downloadFileTask);
	public void errorDownload(DownloadFileFromURL downloadFileTask, Throwable error);
}
