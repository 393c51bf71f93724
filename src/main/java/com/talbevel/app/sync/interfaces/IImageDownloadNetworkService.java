package com.talbevel.app.sync.interfaces;

/**
 * Image counterpart of the file download job, with the same URL, path, length and counter fields
 * under ImageFile names. Unlike the file version it has no user-facing name and no module type.
 */
public interface IImageDownloadNetworkService extends INetworkService
{


	public String getImageFileDownloadURL();

	public void setImageFileDownloadURL(String getImageFileDownloadURL);

	public String getImageFileDownloadLocalPath();

	public void setImageFileDownloadLocalPath(String getImageFileDownloadLocalPath);

	public String getImageFileEncryptedLocalPath();

	public void setImageFileEncryptedLocalPath(String getImageFileEncryptedLocalPath);

	public String getImageFileName();

	public void setImageFileName(String getImageFileName);

	/**
	 * Length is a long, while all the counters are ints.
	 */
	public long getImageFileLength();

	public void setImageFileLength(long getImageFileLength);

	public int getImageFileTotalCount();

	public void setImageFileTotalCount(int getImageFileTotalCount);

	public int getImageFileDBTotalCount();

	public void setImageFileDBTotalCount(int getImageFileDBTotalCount);

	public int getImageFileDownloadedCountCurrentSync();

	public void setImageFileDownloadedCountCurrentSync(int getImageFileDownloadedCountCurrentSync);

	public int getImageFileRunningCount();

	public void setImageFileRunningCount(int getImageFileRunningCount);

	public int getImageFileDownloadedTotalCount();

	public void setImageFileDownloadedTotalCount(int getImageFileDownloadedTotalCount);

	public int getImageFileDownloadProgress();

	public void setImageFileDownloadProgress(int getImageFileDownloadProgress);

	public String getImageFileDownloadedSize();

	public void setImageFileDownloadedSize(String getImageFileDownloadedSize);



}
