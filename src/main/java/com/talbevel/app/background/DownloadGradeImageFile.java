/*
 * Downloads an assignment grade file from the first execute argument into the content subfolder,
 * named after the DTO's file name. It first checks that the DTO has a URL and a size and that the
 * free space on storage can hold that size. While copying, it publishes a percentage, which
 * onProgressUpdate logs. onPostExecute records the outcome on the DTO's row in the
 * assignment_grade_files table and then calls the listener. The listener is therefore always
 * called after the database write. The connection type follows the global SITE_URL_IS_HTTPS
 * constant.
 */
package com.talbevel.app.background;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;

import com.talbevel.app.bean.AssignmentGradeFileDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DownloadGradeImageFile extends AsyncTask<String, String, String> {

	private Context context;
	private String filePath = "";
	private OnTaskCompleted listener;
	private AssignmentGradeFileDto gradeFileDto = null;
	private boolean flagSuccess = false;
	private String fileFolderPath = "";
	/**
	 * Cleared only when the server's status is rejected; it stays true after success, after
	 * exceptions and when the download is refused for space.
	 */
	private boolean flagFileNotFound = true;

	public DownloadGradeImageFile(Context context,
			AssignmentGradeFileDto gradeFileDto, OnTaskCompleted listener) {
		this.context = context;
		this.gradeFileDto = gradeFileDto;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... f_url) {
		try {

			// Both the URL and the size are required; without either, the task fails at once,
			// before any folder is created.
			if (gradeFileDto.getFile_url() != null
					&& gradeFileDto.getFile_size() != null) {

				fileFolderPath = DBAdapter.SD_CARD + File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content";

				// The target is SD_CARD/FOLDER_NAME/content/ plus the DTO's file name.
				filePath = fileFolderPath + File.separator
						+ gradeFileDto.getFile_name();

				File futureStudioIconFile = new File(fileFolderPath);

				if (!futureStudioIconFile.exists()) {
					futureStudioIconFile.mkdirs();
				}

				// Free space available in the target folder
				StatFs stat = new StatFs(fileFolderPath);
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Free bytes are available blocks times block size; for example, 1000 blocks of
				// 4096 bytes give 4,096,000 bytes.
				long freeBytesInternal = availableBlocks * blockSize;

				// The bytes come from the first execute argument; the DTO's file_url is only
				// checked for null above.
				URL myFileUrl = new URL(f_url[0]);

				int responseCode;

				String contentType = null;
				InputStream in = null;

				HttpsURLConnection conn_https = null;
				HttpURLConnection conn = null;

				// Refuses the download when the declared size exceeds the free space, for example
				// 5,000,000 bytes against 4,096,000 free. No connection is opened in that case,
				// and the row's status is later set to 0. A non-numeric size throws and is caught
				// below.
				if (gradeFileDto.getFile_size() != null && freeBytesInternal < Long.parseLong(gradeFileDto.getFile_size())) {
					flagSuccess = false;
				}
				else
				{
					if (ApplicationConstant.SITE_URL_IS_HTTPS) {
						KeyStore trustStore = KeyStore
								.getInstance(KeyStore.getDefaultType());
						trustStore.load(null, null);

						MySSLSocketFactory sf = new MySSLSocketFactory(
								trustStore);
						sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

						conn_https = (HttpsURLConnection) myFileUrl
								.openConnection();
						// TLS on this connection uses the platform's default SSL socket factory;
						// the Connection: Close header below stops the socket from being reused.
						conn_https.setSSLSocketFactory(HttpsURLConnection
								.getDefaultSSLSocketFactory());
						conn_https.setRequestProperty("Connection", "Close");
						conn_https.setRequestMethod("GET");
						conn_https.setDoInput(true);
						conn_https.setDoOutput(false);
						conn_https.connect();
						responseCode = conn_https.getResponseCode();
						contentType = conn_https.getContentType();
					} else {
						conn = (HttpURLConnection) myFileUrl.openConnection();
						conn.setRequestProperty("Connection", "Close");
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.setDoOutput(false);
						conn.connect();
						responseCode = conn.getResponseCode();
						contentType = conn.getContentType();
					}

					// Accept a full response, or a partial one that is not a JSON error
					if (responseCode == HttpURLConnection.HTTP_OK
							|| (responseCode == HttpURLConnection.HTTP_PARTIAL && !contentType
									.toLowerCase().contains("application/json"))) {
						if (ApplicationConstant.SITE_URL_IS_HTTPS)
							in = conn_https.getInputStream();
						else
							in = conn.getInputStream();
					} else {
						// A rejected status leaves in null; the copy below still starts with it.
						flagFileNotFound = false;
					}

					// The output file is opened whatever the response was. If the response was
					// rejected, the first read on the null stream throws, the finally block
					// deletes the empty file, and the catch records a failure.
					OutputStream output = new FileOutputStream(filePath);
					boolean complete = false;

					try {
						int read = 0;
						byte[] bytes = new byte[1024];

						long progress = 0;

						while ((read = in.read(bytes)) != -1) {
							progress += read;

							// The percentage is bytes so far times 100, divided by the declared
							// size; 51,200 of 102,400 bytes gives 50. A size too large for an int
							// makes parseInt throw, which ends the task as a failure.
							publishProgress(""
									+ (int) ((progress * 100) / Integer
											.parseInt(gradeFileDto.getFile_size())));
							output.write(bytes, 0, read);
						}

						output.flush();
						// Set only after every chunk is written and flushed, which lets the
						// finally block keep or delete the file.
						complete = true;
					} finally {
						output.close();
						if (in != null)
							in.close();
						// An unfinished copy is removed, so only a complete file is left at
						// filePath.
						if (!complete)
							new File(filePath).delete();
					}
					// Reached only when the copy and the closes did not throw.
					flagSuccess = true;
				}

			} else {
				flagSuccess = false;
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			flagSuccess = false;
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		// Runs on the main thread for each published value and only logs it.
		Log.d("ANDRO_ASYNC", progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {

		ContentValues values = new ContentValues();
		if (flagSuccess) {
			// On success, the row's file_url is replaced with the local path and its status is set
			// to 1, matched on the DTO's file_id.
			values.put("file_url", filePath);
			values.put("status", "1");
			
			ApplicationUtil
			.getInstance()
			.updateDataInDB(
					"assignment_grade_files",
					values,
					context,
					" file_id"
							+ "='"
							+ gradeFileDto.getFile_id()
							+ "'", null);
		} else {
			// Any failure, whether a missing field, too little space, a rejected response or an
			// exception, sets the row's status to 0 and leaves its file_url unchanged.
			values.put("status", "0");
			ApplicationUtil
					.getInstance()
					.updateDataInDB(
							"assignment_grade_files",
							values,
							context,
							" file_id"
									+ "='"
									+ gradeFileDto.getFile_id()
									+ "'", null);
		}
		
		// Called on both outcomes after the row is updated, so a listener that reads the table
		// sees the new status.
		listener.onTaskCompleted(flagSuccess, gradeFileDto.getFile_name(), filePath, flagFileNotFound);
	}

}
