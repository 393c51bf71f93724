package com.talbevel.app.sync.interfaces;

/**
 * One file download within a sync batch: the remote URL, the plain and encrypted local paths, the
 * stored and user-facing names, and progress counters. Counts are kept separately for the whole
 * batch, the current sync and the rows in the database.
 */
public interface IFileDownloadNetworkService extends INetworkService
{

	public String getFileDownloadURL();

	public void setFileDownloadURL(String getFileDownloadURL);

	public String getFileDownloadLocalPath();

	public void setFileDownloadLocalPath(String getFileDownloadLocalPath);

	public String getFileEncryptedLocalPath();

	public void setFileEncryptedLocalPath(String getFileEncryptedLocalPath);

	public String getFileName();

	public void setFileName(String getFileName);

	public String getFileNameToUser();

	public void setFileNameToUser(String getFileNameToUser);

	public long getFileLength();

	public void setFileLength(long getFileLength);

	public int getFileTotalCount();

	public void setFileTotalCount(int getFileTotalCount);

	public int getFileDBTotalCount();

	public void setFileDBTotalCount(int getFileDBTotalCount);

	public int getFileDownloadedCountCurrentSync();

	public void setFileDownloadedCountCurrentSync(int getFileDownloadedCountCurrentSync);

	public int getFileRunningCount();

	public void setFileRunningCount(int getFileRunningCount);

	public int getFileDownloadedTotalCount();

	public void setFileDownloadedTotalCount(int getFileDownloadedTotalCount);

	public int getFileDownloadProgress();

	public void setFileDownloadProgress(int getFileDownloadProgress);

	/**
	 * The downloaded size is carried as a String, not a number.
	 */
	public String getFileDownloadedSize();

	public void setFileDownloadedSize(String getFileDownloadedSize);
	
	public String getFileModuleType();

	public void setFileModuleType(String getFileModuleType);

}
