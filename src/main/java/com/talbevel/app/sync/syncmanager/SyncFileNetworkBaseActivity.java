/*
 * Downloads sync files and images over HTTP with OkHttp, records their progress in the local
 * database and reports the download state through the sync interfaces the class implements.
 * DownloadFileInBackground and DownloadFileMediaInBackground fetch a file in consecutive byte
 * ranges of about 512 KiB and append each range to a local file. They store the byte count in
 * sync_table, and on a later call they resume from the length of the file already on disk. The
 * file download writes a partial file and then hands it to Wrapper for an encrypted copy, while
 * the media download writes straight into the media folders. DownloadImageInBackground fetches an
 * image in one request and streams it through Wrapper, and every download retries once by calling
 * itself with a raised counter. Counters and progress values are static, so all instances share
 * them, while names, paths and URLs belong to each instance and are read during the download.
 */
package com.talbevel.app.sync.syncmanager;

import android.os.StatFs;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.Wrapper;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class SyncFileNetworkBaseActivity extends SyncBaseActivity
		implements IFileDownloadNetworkService, INetworkService, IImageDownloadNetworkService {
	
	/**
	 * Per-instance details of the current file; fileName names both the complete file and its
	 * partial sibling with suffix 1 inside the content folder.
	 */
	protected String fileName;
	protected String fileEncryptedPath;
	protected String fileDownloadLocalPath;
	protected String fileDownloadURL;
	/**
	 * setFileLength stores this value, but getFileLength returns 0L without reading it.
	 */
	protected long fileLength;
	/**
	 * These counters are static, so every instance shares the same values even though the setters
	 * assign through this; fileRunningCount is raised by the file and media downloads only on the
	 * call made with counter 0.
	 */
	protected static int fileTotalCount = 0;
	protected static int fileDownloadedCount = 0;
	protected static int fileRunningCount = 0;
	protected static int fileDownloadedCountCurrentSync = 0;
	protected static int fileDBTotalCount = 0;
	/**
	 * Written by the file download only while bytes are still missing, so the values it sets run
	 * from 0 to 99; static and therefore shared by all file downloads.
	 */
	protected static int fileDownloadProgress;
	/**
	 * Text form of a downloaded byte count, parsed with Integer.parseInt when a file or media
	 * download starts.
	 */
	protected String fileDownloadSize;
	
	/**
	 * Image counterparts of the file counters, likewise static and shared across instances.
	 */
	protected static int ImagefileTotalCount = 0;
	protected static int ImagefileDownloadedCount = 0;
	protected static int ImagefileDownloadedCountCurrentSync = 0;
	protected static int ImagefileRunningCount = 0;
	protected static int ImagefileDBTotalCount = 0;
	
	/**
	 * Per-instance details of the current image, filled through the image setters below.
	 */
	protected long ImagefileLength;
	protected String ImagefileName;
	protected String ImagefileEncryptedPath;
	protected String ImagefileDownloadLocalPath;
	protected String ImagefileDownloadURL;
	protected static int ImagefileDownloadProgress;
	protected String ImagefileDownloadSize;
	
	protected String fileNameToUser;
	protected String fileModuleType;

	/*
	 * Doubles single quotes so a value can be placed inside an SQL string literal
	 */
	private static String escapeSql(Object value) {
		// String.valueOf turns any object, and null, into text first; each single quote is then
		// doubled, so it's becomes it''s inside the quoted SQL literal.
		return String.valueOf(value).replace("'", "''");
	}

	/*
	 * This method downloads the file in ranges and writes it encrypted to the file system
	 */	
	protected HTTPResponseDTO DownloadFileInBackground(int counter) throws Exception 
	{
		// counter is 0 on the first call and counts attempts: each failed attempt raises it and
		// calls this method again, so one chain makes at most two attempts, and a failure on the
		// second either rethrows from the catch block or is only logged on the in-loop paths.
		HTTPResponseDTO _response 	= new HTTPResponseDTO();		
		InputStream input 			= null;
		
		  OkHttpClient okHttpClient = null;
		// The part of the service URL before &token keys sync_table.method and content.file_url; a
		// URL without &token makes indexOf return -1 and substring throw before the try block, so
		// none of the failure bookkeeping runs.
		String limit = getServiceURL().substring(0, getServiceURL().indexOf("&token"));

		boolean isHttps = false;
		long total=0;
		long downloadedallSize = 0;
		
		// Any exception inside, including MalformedURLException from the URL check, reaches the
		// catch block, which saves the byte count, counts the attempt and retries once.
		try 
		{
			//validate the service URL
			new URL(getServiceURL());
			
			MLog.debug("file download service url -= "+ getServiceURL());
			// Without an access token the method returns a false status at once, with no retry and
			// no database change.
			if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")) {
				ApplicationConstant.FILE_SYNC_FLAG= false;
				_response.setDownloadStatus(false);
				return _response;
			}else {
				// Only the first attempt of a chain raises the shared running count, so retries do
				// not count the same file twice.
				if(counter == 0){
					setFileRunningCount(getFileRunningCount()+1);
				}
				SyncEventManager.getSyncEventManagerInstance().fireEventFileProgressNetworkService(this,true);
				Wrapper wapi = new Wrapper();
				String fileDownloadedSize ="";
				fileDownloadedSize =getFileDownloadedSize();
				// The stored size is parsed first, but the disk checks below overwrite it in every
				// branch, so the files on disk decide where the download resumes; text that is not
				// an int throws into the catch block.
				if(fileDownloadedSize!=null){
					downloadedallSize =fileDownloadedSize.trim().equals("")?0:Integer.parseInt(fileDownloadedSize);
				}else{
					downloadedallSize=0;
				}
				//set name of file to be download
				setFileName(getFileName());
				
				//get total size of content
				String totalfilecountCURRENTQUERY = "SELECT total_file_size FROM sync_table where method='"+escapeSql(limit)+"'";
				// When several rows match, the last non-empty total_file_size wins; with no row
				// total stays 0, which sends the loop straight to the completion branch, and a
				// size outside int range throws into the catch block.
				ArrayList<ArrayList<String>> dbdataCURRENTQRY = ApplicationUtil.getInstance().selectListFromQuery(totalfilecountCURRENTQUERY, context);
				if(dbdataCURRENTQRY!=null && dbdataCURRENTQRY.size()>0){
					long filesize;
					for (int i=0;i<dbdataCURRENTQRY.size();i++) {
						String filedownloadedsize  = dbdataCURRENTQRY.get(i).get(0);
						if(filedownloadedsize != null && !filedownloadedsize.equals("")){
							filesize = Integer.parseInt(filedownloadedsize);
							total = filesize;
						}
					}
				}else{
					total =0;
				}
				
				File _filenew=null;
				
				String pathnew =DBAdapter.SD_CARD + File.separator+
						ApplicationConstant.FOLDER_NAME + File.separator+"content"+File.separator+getFileName();
				_filenew = new File(pathnew);
				// The complete file is checked first and the partial file with suffix 1 second;
				// the length of whichever exists becomes the resume offset, otherwise the download
				// starts again at byte 0.
				if(_filenew.exists()){
					long length = _filenew.length();
					downloadedallSize = length;
					MLog.warn("file exists in folder downloaded == "+downloadedallSize);
				}else{
					String path =DBAdapter.SD_CARD + File.separator+
							ApplicationConstant.FOLDER_NAME + File.separator+"content"+File.separator+getFileName()+"1";
					_filenew = new File(path);
					if(_filenew.exists()){
						downloadedallSize = _filenew.length();
						MLog.warn("file exists with one name == "+_filenew.getAbsolutePath()+"downloaded ==  "+downloadedallSize);
					}else{
						downloadedallSize = 0;
						MLog.warn("file does not exists in folder so marking download size 0");
					}
				}
			    StatFs stat = new StatFs(DBAdapter.SD_CARD);
			    long blockSize = stat.getBlockSize();
			    long availableBlocks = stat.getAvailableBlocks();
	
			    boolean is_download = true;
			    // Each pass requests one range, appends it and then either finishes or loops for
			    // the next range; every exit path sets is_download to false before its continue.
			    while (is_download) {
					
					// Losing the token or the connection mid-download saves the byte count reached
					// so far, ends this loop and, if this was the first attempt, runs the whole
					// method again.
					if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")   || !ApplicationUtil.checkInternetConn(context)  ) {
						String statusPending = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
						ApplicationUtil.getInstance().updateQuery1(statusPending, context);
						is_download =false;
						counter++;
						if (counter < 2) {
							MLog.debug("file download called from inside if else counter== "+counter);
							_response = DownloadFileInBackground(counter);
						}
						else
							MLog.debug("file download called not else from inside else counter== "+counter);
						continue;
					}else{
						ApplicationConstant.FILE_DOWNLOAD_RUNNING = true;
						ApplicationConstant.FILE_SYNC_FLAG=true;
					    // Another range is requested only while bytes are missing; otherwise the
					    // else branch marks the file complete without a network call.
					    if(downloadedallSize<total){
					    	// Worked example: 2500000 of 10000000 bytes gives 250000000 / 10000000
					    	// = 25 percent; the product is formed in long, so large files do not
					    	// overflow before the division.
					    	long dg1=100*downloadedallSize;
					    	int filefinalsize = (int)(dg1/total);
					    	setFileDownloadProgress(filefinalsize);
					    	SyncEventManager.getSyncEventManagerInstance().fireEventFileProgressNetworkService(this,true);
					    	
					    	// filepath records whether the partial file already exists, which
					    	// decides how the end of the range is formed.
					    	boolean filepath =false;
					    	String path =DBAdapter.SD_CARD + File.separator+
									ApplicationConstant.FOLDER_NAME + File.separator+"content"+File.separator+getFileName()+"1";
							_filenew = new File(path);
							if(_filenew.exists()){
								filepath=true;
							}
					    	
					    	// flow ends a 512 KiB window past the offset, so an offset of 1048576
					    	// sends Range bytes=1048576-1572864; without a partial file the end is
					    	// the fixed 524288, so a fresh start asks for bytes=0-524288, which is
					    	// 524289 bytes because both ends are inclusive.
					    	long flow = downloadedallSize + 512*1024;
					    	Request.Builder requestHeader2=null;
					    	Request request =null;
					    	
					    	// The shared client from DBAdapter is used here, while the media
					    	// download builds its own client with a 60 second connect timeout.
					    	okHttpClient = DBAdapter.getOkHttpClient();
					    	if(!filepath)
					    		requestHeader2 = new Request.Builder().url(getServiceURL()).header("Range", "bytes=" + downloadedallSize + "-" + 512*1024).header("Connection", "Close");
					    	else
					    		requestHeader2 = new Request.Builder().url(getServiceURL()).header("Range", "bytes=" + downloadedallSize + "-" + flow).header("Connection", "Close");
							
							request = requestHeader2.build();
							// execute runs the call synchronously and blocks the calling thread
							// until the response headers arrive.
							Response execute = okHttpClient.newCall(request).execute();
							
							input = execute.body().byteStream();
							 String datatitle = execute.header("Content-Type");
						    
							 // Codes 200, 301, 302, 303, 304 and 206 are accepted unless
							 // Content-Type contains application/json, which is taken as an error
							 // reply; a response without Content-Type makes toLowerCase throw into
							 // the catch block.
							 int code = execute.code();
							 // Accept success, redirect and partial content codes that do not carry a JSON error
								if ((code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_MOVED_PERM
										|| code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == HttpURLConnection.HTTP_NOT_MODIFIED || code == HttpURLConnection.HTTP_PARTIAL )
										&& !datatitle.toLowerCase().contains("application/json")) {
									
									 // An offset of 0 truncates the partial file and any other
									 // offset appends to it, so the offset has to match the bytes
									 // already in that file.
									 FileOutputStream fileOut =null;
							            if(downloadedallSize==0){
							                fileOut = new FileOutputStream(path);
							            }else{
							                fileOut = new FileOutputStream(path , true);
							                }			            
							            final BufferedOutputStream buffOut = new BufferedOutputStream(fileOut, 8192);
							            byte[] data = new byte[8192];
							            int count;
							            try {
							            // read returns -1 at end of stream, which ends the loop;
							            // each chunk adds its real count, not the buffer size, to
							            // the offset.
							            while ((count = input.read(data, 0, 8192)) >= 0) {
							                downloadedallSize += count;
							                MLog.warn("downloading"+ fileName+"== "+downloadedallSize);
							              buffOut.write(data, 0, count);
							              
							            }
							            // Flush the remaining bits in the buffer and close the file
							            buffOut.flush();
							            } finally {
							            // Closing in finally releases the file even when a read or
							            // write throws mid-range.
							            buffOut.close();
							            fileOut.close();
							            }
							            input.close();
							        
							            // The file counts as finished once the offset reaches or
							            // passes total; a range that leaves bytes missing takes
							            // the else branch and loops for the next range.
							            if(total <= downloadedallSize){
							                is_download =false;
							                // An empty storage root is replaced by the internal
							                // storage path before the final file paths are built.
							                if(DBAdapter.SD_CARD==null || DBAdapter.SD_CARD.equals("")){
								                 DBAdapter.SD_CARD =ApplicationUtil.getInternalStoragePath();
								             }
									    	
									    	File file = new File(DBAdapter.SD_CARD + File.separator+
									    			ApplicationConstant.FOLDER_NAME + File.separator+"content"+File.separator+getFileName());
									    	
									    	 String pathwrite =DBAdapter.SD_CARD + File.separator+
												  ApplicationConstant.FOLDER_NAME + File.separator+"content"+File.separator+getFileName()+"1";
												
											boolean encryptedFlag =false;
											// Wrapper receives the complete file, the partial path
											// and total; the database rows are marked done only
											// when it returns true, and a false result counts one
											// failed attempt.
											if(wapi.writeFetchedFileEnc(file, pathwrite, total)){
												encryptedFlag =true;
											}else{
												encryptedFlag =false;
												updateFileAttemptInDB(limit);
											}
											if(encryptedFlag){
												// content.status 1 plus the local path mark the item
												// available, and the activity_wall entry whose
												// entity_id matches the content row's cmid is
												// unhidden.
												String _query = "update content set status=1, file_url_local='"+escapeSql(getFileDownloadLocalPath())+"' where file_url='"+escapeSql(limit)+"'";											
												ApplicationUtil.getInstance().updateQuery1(_query, context);

												 String _queryactivity = "update activity_wall set hide_activity=0 where entity_id='"+
														 escapeSql(ApplicationUtil.getInstance().getColumnFormTable(context, "content", new String[]{"cmid"}, " file_url='"+escapeSql(limit)+"' "))+"'";											
												 ApplicationUtil.getInstance().updateQuery1(_queryactivity, context);
												 
												// sync_table is marked done with the final byte
												// count, and only then is the partial file deleted,
												// so it is removed only after the encryption step
												// succeeded.
												String statusPending1 = "update sync_table set status=1 , downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
												ApplicationUtil.getInstance().updateQuery1(statusPending1, context);
												
												
												 File fdelete1 = new File(pathwrite); 
									            if(fdelete1.exists()){
									            	fdelete1.delete(); 
									            }
											}
							            continue;
							            }else{
							            	// Not complete yet: loop again with the larger offset
							            	// to request the next range.
							            	continue;
							            }
								}else{

									// An unaccepted response saves progress, counts one failure
									// and, if this was the first attempt, restarts the method,
									// which resumes from the length on disk.
									String statusPending = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
									ApplicationUtil.getInstance().updateQuery1(statusPending, context);
									
									updateFileAttemptInDB(limit);
									is_download =false;
									counter++;
									if (counter < 2) {
										MLog.debug("file download called from inside if counter== "+counter);
										_response = DownloadFileInBackground(counter);
									}
									else
										MLog.debug("file download called not from inside else counter== "+counter);
									continue;
								}
					    }
					    else{
					    	// Reached when the offset already equals or passes total before any
					    	// request, for example a file whose length matches total or a total of
					    	// 0; the rows are marked done without calling Wrapper.
					    	is_download =false;
					    	String statusPending = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
					    	String _query = "update content set status=1, file_url_local='"+escapeSql(getFileDownloadLocalPath())+"' where file_url='"+escapeSql(limit)+"'";
					    	ApplicationUtil.getInstance().updateQuery1(_query, context);
					    	ApplicationUtil.getInstance().updateQuery1(statusPending, context);
					    	String statusPending1 = "update sync_table set status=1 , downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
					    	ApplicationUtil.getInstance().updateQuery1(statusPending1, context);
					    	continue;
					    }
					}
				  }
			   _response.setDownloadStatus(true);
			   return _response;

			}


		} catch (Exception e) {
			// Progress is saved before the retry so a later call can resume; FILE_DOWNLOAD_RUNNING
			// is cleared only on this exception path.
			MLog.warn("Check if socket exception ="+e);
			String filecountCURRENTQUERY = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
			ApplicationUtil.getInstance().updateQuery1(filecountCURRENTQUERY, context);
			MLog.debug("file download catch exception");
			ApplicationConstant.FILE_DOWNLOAD_RUNNING=false;

			updateFileAttemptInDB(limit);
			counter++;
			if (input != null)
				input.close();
			_response.setDownloadStatus(false);
			// counter was raised just above, so the first failure (0 to 1) retries and the failure
			// of that retry (1 to 2) rethrows to the caller.
			if (counter >= 2) // If this is the 2nd attempt, just stop and throw exception
				throw e;
			else{
				MLog.debug("file download called inside counter== "+counter);
				_response = DownloadFileInBackground(counter);
			}

		}
		finally{
			// input may already be closed; closing it again here also covers paths that left
			// through an exception or an early return.
			MLog.warn("inside finally after socket connect NOSSLv3");
			if (input != null)
				input.close();
			
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
				isHttps = false;
		}
		return _response;
}
	
	/**
	 * Counts one failed image attempt on the sync_image row keyed by the URL prefix.
	 */
	public void updateImageAttemptInDB(String limit){
		
		String _query = "update sync_image set failed_count= failed_count+1 where method='"+escapeSql(limit)+"'";
		ApplicationUtil.getInstance().updateQuery1(_query, context);
	}
	
	/**
	 * Counts one failed file attempt on both the sync_table row and the content row that share the
	 * same URL-prefix key, so both counts rise together.
	 */
	public void updateFileAttemptInDB(String limit){
		
		String _query1 = "update sync_table set failed_count= failed_count+1 where method='"+escapeSql(limit)+"'";
		ApplicationUtil.getInstance().updateQuery1(_query1, context);
		
		String _query2 = "update content set failed_count= failed_count+1 where file_url='"+escapeSql(limit)+"'";
		ApplicationUtil.getInstance().updateQuery1(_query2, context);
	}

	/*
	 * Interface implementation Methods 
 	 */
	/**
	 * This method gets the file name
	 * 
	 * @return <code>String</code>
	 * @see com.talbevel.app.sync.interfaces.IFileDownloadNetworkService#getFileName()
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * This method gets the local path where is file is downloaded.
	 * 
	 * @return <code>String</code>
	 * @see com.talbevel.app.sync.interfaces.IFileDownloadNetworkService#getFileDownloadLocalPath()
	 */
	public String getFileDownloadLocalPath() {
		return fileDownloadLocalPath;
	}
	
	/**
	 * This method gets the file length, which is always reported as 0
	 * 
	 * @return <code>long</code>
	 * @see com.talbevel.app.sync.interfaces.IFileDownloadNetworkService#getFileLength()
	 */	
	public long getFileLength() {
		// Always 0, whatever setFileLength stored; DownloadImageInBackground compares free space
		// against this value.
		return 0L;
	}
	/**
	 * This method gets the file download url
	 * 
	 * @return <code>String</code>
	 * @see com.talbevel.app.sync.interfaces.IFileDownloadNetworkService#getFileDownloadURL()
	 */	
	public String getFileDownloadURL() {
		return fileDownloadURL;
	}
	/**
	 * This method gets the download progress of the file that is being downloaded in
	 * terms of percentage 
	 * 
	 * @return <code>int</code>
	 * @see com.talbevel.app.sync.interfaces.IFileDownloadNetworkService#getFileDownloadProgress()
	 */
	public int getFileDownloadProgress() {
		return fileDownloadProgress;
	}
	/*
	 * This methods initialize all the file system properties such as file name,file local path etc..
	 * @see com.talbevel.app.sync.interfaces.IFileDownloadNetworkService#setFileEncryptedLocalPath(java.lang.String)
	 */	
	public void setFileEncryptedLocalPath(String path) {
		fileEncryptedPath=path;
	}


	public void setFileName(String fileName) {
		this.fileName=fileName;
		
	}

	public void setFileDownloadLocalPath(String path) {
		this.fileDownloadLocalPath=path;
		
	}

	public void setFileDownloadURL(String fileURL) {
		fileDownloadURL=fileURL;
		
	}

	public void setFileDownloadedSize(String size) {
		fileDownloadSize=size;
		
	}
	public void setFileDownloadProgress(int size) {
		fileDownloadProgress=size;
	
	}
	
	public void setFileLength(long length) {
		this.fileLength=length;
	}

	public int getFileTotalCount() {
		return fileTotalCount;
	}

	public void setFileTotalCount(int count) {
		// Assigns the static field through this, so the new count is seen by every instance; the
		// other count setters behave the same way.
		this.fileTotalCount=count;
	}

	public String getFileEncryptedLocalPath() {
		return fileEncryptedPath;
	}

	public int getFileRunningCount() {
		return fileRunningCount;
	}

	public void setFileRunningCount(int count) {
		this.fileRunningCount=count;
	}

	public int getFileDBTotalCount() {
		return fileDBTotalCount;
	}

	public void setFileDBTotalCount(int count) {
		this.fileDBTotalCount=count;
	}

	public int getFileDownloadedTotalCount() {
		return fileDownloadedCount;
	}

	public void setFileDownloadedTotalCount(int count) {
		this.fileDownloadedCount=count;
	}

	public String getFileDownloadedSize() {
		return fileDownloadSize;
	}
	
	
	
	/***************
	 * ImageFile download code
	 */
	public String getImageFileName() {
		return ImagefileName;
	}
	
	public String getImageFileDownloadLocalPath() {
		return ImagefileDownloadLocalPath;
	}
	
	public long getImageFileLength() {
		// Always 0, like getFileLength, whatever setImageFileLength stored.
		return 0L;
	}
	public String getImageFileDownloadURL() {
		return ImagefileDownloadURL;
	}
	public int getImageFileDownloadProgress() {
		return ImagefileDownloadProgress;
	}

	public void setImageFileEncryptedLocalPath(String path) {
		ImagefileEncryptedPath=path;
	}


	public void setImageFileName(String fileName) {
		this.ImagefileName=fileName;
		
	}

	public void setImageFileDownloadLocalPath(String path) {
		this.ImagefileDownloadLocalPath=path;
		
	}

	public void setImageFileDownloadURL(String fileURL) {
		ImagefileDownloadURL=fileURL;
		
	}

	public void setImageFileDownloadedSize(String size) {
		ImagefileDownloadSize=size;
		
	}
	public void setImageFileDownloadProgress(int size) {
		ImagefileDownloadProgress=size;
	
	}
	
	public void setImageFileLength(long length) {
		this.ImagefileLength=length;
	}
	
	public String getImageFileEncryptedLocalPath() {
		return ImagefileEncryptedPath;
	}
	
	public int getImageFileTotalCount() {
		return ImagefileTotalCount;
	}

	public void setImageFileTotalCount(int count) {
		this.ImagefileTotalCount=count;
	}

	public int getImageFileRunningCount() {
		return ImagefileRunningCount;
	}

	public void setImageFileRunningCount(int count) {
		this.ImagefileRunningCount=count;
	}

	public int getImageFileDBTotalCount() {
		return ImagefileDBTotalCount;
	}

	public void setImageFileDBTotalCount(int count) {
		this.ImagefileDBTotalCount=count;
	}

	public int getImageFileDownloadedTotalCount() {
		return ImagefileDownloadedCount;
	}

	public void setImageFileDownloadedTotalCount(int count) {
		this.ImagefileDownloadedCount=count;
	}

	public String getImageFileDownloadedSize() {
		return ImagefileDownloadSize;
	}
	
	/*
	 * This method downloads the image and writes it encrypted to the file system
	 */	
	protected HTTPResponseDTO DownloadImageInBackground(int counter) throws Exception 
	{
		// Unlike the file download, the image is fetched in one request without a Range header and
		// streamed straight to Wrapper, so nothing is resumed between calls.
		HTTPResponseDTO _response 	= new HTTPResponseDTO();		
		InputStream input 			= null;
		boolean isHttps 			= false;
		
		// Same URL-prefix key as the file download, here matched against sync_image.method; a URL
		// without &token throws before the try block.
		String limit = getServiceURL().substring(0, getServiceURL().indexOf("&token"));
		
		boolean filedownload =false;
		
		try 
		{
			//validate the service URL
			new URL(getServiceURL());
			
			// With no token or no connection the call returns a false status, with no retry and no
			// failed_count change.
			if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")   || !ApplicationUtil.checkInternetConn(context)  ) {
				filedownload =false;
				ApplicationConstant.IMAGE_SYNC_FLAG=false;
			}else {
			    if(counter == 0){
	    			setImageFileRunningCount(getImageFileRunningCount()+1);
	    		}
			    // Fires the same progress event as the file download, but passes false where the
			    // file paths pass true.
			    SyncEventManager.getSyncEventManagerInstance().fireEventFileProgressNetworkService(this,false);
			    Wrapper wapi = new Wrapper();
			
			        StatFs stat = new StatFs(DBAdapter.SD_CARD);
			        long blockSize = stat.getBlockSize();
			        long availableBlocks = stat.getAvailableBlocks();
			        // Free bytes are block size times available blocks; because getFileLength
			        // returns 0, the check below passes whenever the free byte count is
			        // non-negative.
			        long availableImageSize =   blockSize * availableBlocks;
			        long totalImageSize = getFileLength();
			    if(availableImageSize >= totalImageSize){
			    	ApplicationConstant.IMAGE_SYNC_FLAG=true;
				SyncEventManager.getSyncEventManagerInstance().fireEventFileProgressNetworkService(this,false);
				
				 OkHttpClient okHttpClient = DBAdapter.getOkHttpClient();
					
				Request.Builder requestHeader =null;
				requestHeader = new Request.Builder().url(getServiceURL()).header("Connection", "Close");
				Request request = requestHeader.build();
				
				
				Response execute = okHttpClient.newCall(request).execute();
				
				 input = execute.body().byteStream();
				 String datatitle = execute.header("Content-Type");
				    
				 // The same status-code and Content-Type test as in the file download decides
				 // whether the body is written.
				 int code = execute.code();
				 // Accept success, redirect and partial content codes that do not carry a JSON error
					if ((code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_MOVED_PERM
					|| code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == HttpURLConnection.HTTP_NOT_MODIFIED || code == HttpURLConnection.HTTP_PARTIAL )
					&& !datatitle.toLowerCase().contains("application/json")) {
						// The target is the path from getFileDownloadLocalPath; only a true result
						// from writeFileEnc marks the sync_image row done and makes the call
						// succeed.
						if(wapi.writeFileEnc(new File(getFileDownloadLocalPath()), input)){
							String _query = "update sync_image set status=1 where method='"+escapeSql(limit)+"'";
							ApplicationUtil.getInstance().updateQuery1(_query, context);
							filedownload =true;
						}else{
							
							updateImageAttemptInDB(limit);
						}
						input.close();
					}else{
						updateImageAttemptInDB(limit);
						
						// An unaccepted response counts one failure and, on the first attempt,
						// retries once, taking the retry's status as this call's result.
						counter++;
						// Retry once more before giving up
						if (counter < 2){
							_response = DownloadImageInBackground(counter);	
							filedownload = _response.isDownloadStatus();
						}
					}
				}		
				
			}
						
				} catch (Exception e) {
			
			// As in the file download, the first exception retries once and the exception of the
			// retry (counter reaching 2) is rethrown.
			updateImageAttemptInDB(limit);
			counter++;
			if (input != null)
				input.close();
			
			// If this is the 2nd attempt, just stop and throw exception
			if (counter >= 2)
				throw e;
			else{
				_response = DownloadImageInBackground(counter);
				filedownload = _response.isDownloadStatus();
			}
			
			
		}
		finally
		{
			if (input != null)
				input.close();
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
				isHttps = false;
		}
		// filedownload is true only after a successful write in this call or a successful retry,
		// so every other path returns a false status.
		if(filedownload)
		_response.setDownloadStatus(true);
		else
		_response.setDownloadStatus(false);	
		return _response;
  }

	public int getImageFileDownloadedCountCurrentSync() {
		return ImagefileDownloadedCountCurrentSync;
	}

	public void setImageFileDownloadedCountCurrentSync(int count) {
		this.ImagefileDownloadedCountCurrentSync=count;
	}

	public int getFileDownloadedCountCurrentSync() {
		return fileDownloadedCountCurrentSync;
	}

	public void setFileDownloadedCountCurrentSync(int fileDownloadedCountCurrentSync) {
		this.fileDownloadedCountCurrentSync = fileDownloadedCountCurrentSync;
	}

	public void setFileNameToUser(String fileNameToUser) {
		this.fileNameToUser = fileNameToUser;
	}

	public String getFileNameToUser() {
		return this.fileNameToUser;
	}
	
	
/*
 * This method downloads a media file in ranges and writes it to the media folder
 */	
protected HTTPResponseDTO DownloadFileMediaInBackground(int counter) throws Exception 
{
	// Follows the same range loop as DownloadFileInBackground, but writes the bytes unencrypted
	// straight into the media folders, keeps no partial file and updates only sync_table when
	// done.
	HTTPResponseDTO _response 	= new HTTPResponseDTO();		
	InputStream input 			= null;
	  OkHttpClient okHttpClient = null;

	// Same URL-prefix key as the file download; a URL without &token throws before the try block.
	String limit = getServiceURL().substring(0, getServiceURL().indexOf("&token"));
	
	boolean isHttps = false;
	long downloadedallSize = 0;
	long total =0;
	try 
	{
		//validate the service URL
		new URL(getServiceURL());
		
		MLog.debug("file download service url -= "+ getServiceURL());
		if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")) {
			ApplicationConstant.FILE_SYNC_FLAG= false;
			_response.setDownloadStatus(false);
			return _response;
		}else {
			if(counter == 0){
				setFileRunningCount(getFileRunningCount()+1);
			}
			SyncEventManager.getSyncEventManagerInstance().fireEventFileProgressNetworkService(this,true);
			String fileDownloadedSize ="";
			fileDownloadedSize =getFileDownloadedSize();
			// The stored size is parsed first, but the target-file check below overwrites it in
			// both branches.
			if(fileDownloadedSize!=null){
				downloadedallSize =fileDownloadedSize.trim().equals("")?0:Integer.parseInt(fileDownloadedSize);
			}else{
				downloadedallSize=0;
			}
			//set name of file to be download
			setFileName(getFileName());
			
			//get total size of content
			String totalfilecountCURRENTQUERY = "SELECT total_file_size FROM sync_table where method='"+escapeSql(limit)+"'";
			// The last non-empty total_file_size wins; with no row total stays 0 and the loop
			// marks the download complete at once.
			ArrayList<ArrayList<String>> dbdataCURRENTQRY = ApplicationUtil.getInstance().selectListFromQuery(totalfilecountCURRENTQUERY, context);
			if(dbdataCURRENTQRY!=null && dbdataCURRENTQRY.size()>0){
				long filesize;
				for (int i=0;i<dbdataCURRENTQRY.size();i++) {
					String filedownloadedsize  = dbdataCURRENTQRY.get(i).get(0);
					if(filedownloadedsize != null && !filedownloadedsize.equals("")){
						filesize = Integer.parseInt(filedownloadedsize);
						total = filesize;			
					}
				}
			}else{
				total =0;
			}
			
			File _filenew=null;
			
			// The sent folder is created if it is absent; a failed mkdirs is only logged and the
			// download goes on.
			String folderpath = DBAdapter.SD_CARD + File.separator+
					ApplicationConstant.FOLDER_NAME + File.separator+"media"+File.separator+"sent";
			
			File folder = new File(folderpath);
			if (!folder.exists()) {
				if (folder.mkdirs()) {
					MLog.debug("Multiple directories are created! sync");
				} else {
					MLog.debug("Failed to create multiple directories! sync");
				}
			}
			
			// Posts by the current user go to the sent folder, others to the media folder
			String pathnew="";
			// For forum, chat and message posts the sender of the linked entity picks the folder:
			// the current user's own posts go to media/sent, others go to media, a lookup with no
			// row also goes to sent, and with several rows the last one decides.
			if(getFileModuleType()!=null &&(getFileModuleType().equals("forumpost") ||
					getFileModuleType().equals("chatpost") ||
					getFileModuleType().equals("messagepost"))){

				String query = "";
				 if(getFileModuleType().equals("chatpost"))
				 {
					 query = "SELECT from_user_id FROM chatroom_messages where server_chat_id='"+escapeSql(getEntityId())+"'";
				 }
				 else if(getFileModuleType().equals("messagepost"))
				 {
					 query = "SELECT useridfrom FROM message_inbox where server_id='"+escapeSql(getEntityId())+"'";
				 }
				 else
				 {
					 query = "SELECT from_user_id FROM forum_post where server_post_id='"+escapeSql(getEntityId())+"'"; 
				 }
				
				ArrayList<ArrayList<String>> dbList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
				if(dbList!=null && dbList.size()>0){
					for (int i=0;i<dbList.size();i++){
						String userId = dbList.get(i).get(0);
						if(userId.equals(ApplicationUtil.userId))
						{
							pathnew =DBAdapter.SD_CARD + File.separator+
							ApplicationConstant.FOLDER_NAME + File.separator+"media"+File.separator+"sent"+File.separator+getFileName();
							
						}
						else
						{
							pathnew =DBAdapter.SD_CARD + File.separator+
							ApplicationConstant.FOLDER_NAME + File.separator+"media"+File.separator+getFileName();
						}
					}	
					

				}else{
					pathnew =DBAdapter.SD_CARD + File.separator+
							ApplicationConstant.FOLDER_NAME + File.separator+"media"+File.separator+"sent"+File.separator+getFileName();
				}

			}
			
		
			_filenew = new File(pathnew);
			
			// An existing target file gives the resume offset by its length; otherwise the
			// download starts at 0.
			if(_filenew.exists()){
				long length = _filenew.length();
				downloadedallSize = length;
				MLog.warn("file exists in folder downloaded == "+downloadedallSize);
			}else{
				
				downloadedallSize = 0;
				MLog.warn("file does not exists in folder so marking download size 0");
			}

		    boolean is_download = true;
		    while (is_download) {
				// Losing the token or the connection saves the byte count reached so far, ends
				// this loop and, on the first attempt, runs the method again.
				if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")   || !ApplicationUtil.checkInternetConn(context)  ) {
					String statusPending = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
					ApplicationUtil.getInstance().updateQuery1(statusPending, context);
					is_download =false;
					counter++;
					if (counter < 2) {
						MLog.debug("file download called from inside if else counter== "+counter);
						_response = DownloadFileMediaInBackground(counter);
					}
					else
						MLog.debug("file download called not else from inside else counter== "+counter);
					continue;
				}else{
					ApplicationConstant.FILE_DOWNLOAD_RUNNING = true;
					ApplicationConstant.FILE_SYNC_FLAG=true;
				    // Another range is requested only while bytes are missing; otherwise the else
				    // branch marks the row done.
				    if(downloadedallSize<total){
				    	SyncEventManager.getSyncEventManagerInstance().fireEventFileProgressNetworkService(this,true);
				    	
				    	try{
				    		// A new client with a 60000 ms connect timeout is built for every
				    		// range instead of the shared DBAdapter client.
				    		OkHttpClient.Builder customBuilder = new OkHttpClient.Builder();
				    		okHttpClient = customBuilder.connectTimeout(60000, TimeUnit.MILLISECONDS).build();
							
							   Request request =null;
							    // No target file means offset 0 and Range bytes=0-524288; after
							    // that first range of 524289 bytes the next request is
							    // bytes=524289-1048577, ending 512 KiB past the file length.
							    if(!new File(pathnew).exists()){
							    	Request.Builder requestHeader = new Request.Builder().url(getServiceURL()).header("Range", "bytes=" + downloadedallSize + "-" + 512*1024).header("Connection", "Close");
							   	     request = requestHeader.build();
									
							    }else{
							    	long flow = downloadedallSize + 512*1024;
								    Request.Builder requestHeader1 = new Request.Builder().url(getServiceURL()).header("Range", "bytes=" + downloadedallSize + "-" + flow).header("Connection", "Close");
								    request = requestHeader1.build();
							    }
							   
							    Response execute = okHttpClient.newCall(request).execute();
							
							input = execute.body().byteStream();
							 String datatitle = execute.header("Content-Type");
						    
							 int code = execute.code();
							 // Accept success, redirect and partial content codes that do not carry a JSON error
								if ((code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_MOVED_PERM
								|| code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == HttpURLConnection.HTTP_NOT_MODIFIED || code == HttpURLConnection.HTTP_PARTIAL )
								&& !datatitle.toLowerCase().contains("application/json")) {
									
							FileOutputStream fileOut =null;
				            // An offset of 0 truncates the target and any other offset appends, so
				            // the offset has to equal the file's current length.
				            if(downloadedallSize==0){
				            	
				                fileOut = new FileOutputStream(pathnew);
				            }else{
				            	
				                fileOut = new FileOutputStream(pathnew , true);
				                }			            
				            final BufferedOutputStream buffOut = new BufferedOutputStream(fileOut, 8192);
				            byte[] data = new byte[8192];
				            int count;
				            try {
				            // read returns -1 at end of stream; each chunk adds its real count to
				            // the offset before the write.
				            while ((count = input.read(data, 0, 8192)) >= 0) {
				                downloadedallSize += count;
				              
				              buffOut.write(data, 0, count);
				              mLog.warn(" downloaded data "+getFileName()+" ------"+downloadedallSize);
				              
				            }
				            
				            // Flush the remaining bits in the buffer and close the file
				            buffOut.flush();
				            } finally {
				            buffOut.close();
				            fileOut.close();
				            }
				            input.close();
				        
				            // Completion needs an exact match with total; if the bytes pass total,
				            // the loop continues, and with the token and connection still present
				            // the next pass finds the offset not below total and takes the
				            // completion branch.
				            if(total == downloadedallSize){
				            	is_download =false;
				            	if(DBAdapter.SD_CARD==null || DBAdapter.SD_CARD.equals("")){
					                 DBAdapter.SD_CARD =ApplicationUtil.getInternalStoragePath();
					             }
				            	
				                		// Only sync_table is marked done here; the file stays
				                		// unencrypted in its media folder.
				                		String statusPending1 = "update sync_table set status=1 , downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
				                		ApplicationUtil.getInstance().updateQuery1(statusPending1, context);
				            }
		            
				    	 continue;
					}else{
						// An unaccepted response saves progress, counts one failure and, on the
						// first attempt, restarts the method, which resumes from the target file's
						// length.
						String statusPending = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
						ApplicationUtil.getInstance().updateQuery1(statusPending, context);
						
						updateFileAttemptInDB(limit);
						is_download =false;
						counter++;
						if (counter < 2) {
							MLog.debug("file download called from inside if counter== "+counter);
							_response = DownloadFileMediaInBackground(counter);
						}
						else
							MLog.debug("file download called not from inside else counter== "+counter);
						continue;
					}
				}catch(Exception e){
					throw e;
				}
				
		    }else{
		    	// Reached when the offset already equals or passes total before a request, or
		    	// after a range pushed it past total; the row is marked done without a network
		    	// call.
		    	is_download =false;
		    	String statusPending = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
		    	ApplicationUtil.getInstance().updateQuery1(statusPending, context);
		    	String statusPending1 = "update sync_table set status=1 , downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
		    	ApplicationUtil.getInstance().updateQuery1(statusPending1, context);
		    	continue;
		    }
		}
	  }
	_response.setDownloadStatus(true);
       return _response;

		}
	} catch (Exception e) {
		// Progress is saved so a later call can resume from the file on disk, and
		// FILE_DOWNLOAD_RUNNING is cleared on this path.
		String filecountCURRENTQUERY = "update sync_table set downloaded_file_size = '"+downloadedallSize+"' where method='"+escapeSql(limit)+"'";
		ApplicationUtil.getInstance().updateQuery1(filecountCURRENTQUERY, context);
		MLog.debug("file download catch exception");
		ApplicationConstant.FILE_DOWNLOAD_RUNNING=false;
		updateFileAttemptInDB(limit);
		counter++;
		if (input != null)
			input.close();
		_response.setDownloadStatus(false);
		// The first failure raises counter from 0 to 1 and retries; a failure of that retry raises
		// it to 2 and is rethrown.
		if (counter >= 2) // If this is the 2nd attempt, just stop and throw exception
			throw e;
		else{
			MLog.debug("file download called inside counter== "+counter);
			_response = DownloadFileMediaInBackground(counter);
		}

		
	}
	finally
	{
		if (input != null)
			input.close();
		if (ApplicationConstant.SITE_URL_IS_HTTPS)
			isHttps = false;
	}
	return _response;
}

	}
