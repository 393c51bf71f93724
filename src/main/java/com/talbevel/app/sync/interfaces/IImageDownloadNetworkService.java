/*
 * Declares the image-download counterpart of the file-download contract, on top of the
 * INetworkService members. It exposes the remote image URL, a local path and an encrypted local
 * path, and the image file name and length. It also keeps counters for totals, database totals,
 * downloads in the current sync, running downloads and overall downloaded images, plus an integer
 * progress value and the downloaded size as a string. Unlike the file variant it has no
 * user-facing name and no module type.
 */
package com.talbevel.app.sync.interfaces;

public interface IImageDownloadNetworkService extends INetworkService
{


	public String getImageFileDownloadURL();

	public void setImageFileDownloadURL(String imageFileDownloadURL);

	public String getImageFileDownloadLocalPath();

	public void setImageFileDownloadLocalPath(String imageFileDownloadLocalPath);

	public String getImageFileEncryptedLocalPath();

	public void setImageFileEncryptedLocalPath(String imageFileEncryptedLocalPath);

	public String getImageFileName();

	public void setImageFileName(String imageFileName);

	public long getImageFileLength();

	public void setImageFileLength(long imageFileLength);

	public int getImageFileTotalCount();

	public void setImageFileTotalCount(int imageFileTotalCount);

	public int getImageFileDBTotalCount();

	public void setImageFileDBTotalCount(int imageFileDBTotalCount);

	public int getImageFileDownloadedCountCurrentSync();

	public void setImageFileDownloadedCountCurrentSync(int imageFileDownloadedCountCurrentSync);

	public int getImageFileRunningCount();

	public void setImageFileRunningCount(int imageFileRunningCount);

	public int getImageFileDownloadedTotalCount();

	public void setImageFileDownloadedTotalCount(int imageFileDownloadedTotalCount);

	public int getImageFileDownloadProgress();

	public void setImageFileDownloadProgress(int imageFileDownloadProgress);

	public String getImageFileDownloadedSize();

	public void setImageFileDownloadedSize(String imageFileDownloadedSize);



}
