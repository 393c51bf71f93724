/*
 * Declares the state a file-download service exposes on top of the INetworkService request and
 * response members. That state covers the remote URL, a local path and a separate encrypted local
 * path, a stored file name and a name shown to the user, and the file length in bytes. It also
 * holds several download counters, an integer progress value, the downloaded size as a string and
 * a module type. Because INetworkService extends Runnable, every implementation is also a runnable
 * task.
 */
package com.talbevel.app.sync.interfaces;

public interface IFileDownloadNetworkService extends INetworkService
{

	public String getFileDownloadURL();

	public void setFileDownloadURL(String fileDownloadURL);

	public String getFileDownloadLocalPath();

	public void setFileDownloadLocalPath(String fileDownloadLocalPath);

	public String getFileEncryptedLocalPath();

	public void setFileEncryptedLocalPath(String fileEncryptedLocalPath);

	public String getFileName();

	public void setFileName(String fileName);

	public String getFileNameToUser();

	public void setFileNameToUser(String fileNameToUser);

	public long getFileLength();

	public void setFileLength(long fileLength);

	public int getFileTotalCount();

	public void setFileTotalCount(int fileTotalCount);

	public int getFileDBTotalCount();

	public void setFileDBTotalCount(int fileDBTotalCount);

	public int getFileDownloadedCountCurrentSync();

	public void setFileDownloadedCountCurrentSync(int fileDownloadedCountCurrentSync);

	public int getFileRunningCount();

	public void setFileRunningCount(int fileRunningCount);

	public int getFileDownloadedTotalCount();

	public void setFileDownloadedTotalCount(int fileDownloadedTotalCount);

	public int getFileDownloadProgress();

	public void setFileDownloadProgress(int fileDownloadProgress);

	public String getFileDownloadedSize();

	public void setFileDownloadedSize(String fileDownloadedSize);
	
	public String getFileModuleType();

	public void setFileModuleType(String fileModuleType);

}
