/*
 * Lifecycle callbacks for a resumable download task: before it starts, on progress, on completion,
 * and on failure with the causing error.
 */
package com.talbevel.app.interfaces;

import com.talbevel.app.resumedownload.ResumeDownloadTask;

public interface ResumeDownloadTaskListener
{
	public void preDownload(ResumeDownloadTask downloadFileTask);
	public void updateProcess(ResumeDownloadTask downloadFileTask);
	public void finishDownload(ResumeDownloadTask downloadFileTask);
	public void errorDownload(ResumeDownloadTask downloadFileTask, Throwable error);
}
