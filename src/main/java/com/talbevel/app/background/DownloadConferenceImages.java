/*
 * Downloads one conference image from a URL given to the constructor into the conference
 * subfolder. It then tells an OnTaskCompleted listener the outcome, and after a success it sends a
 * local broadcast carrying the saved path. doInBackground does the network and file work and sets
 * flagSuccess and flagFileNotFound. onPostExecute, which AsyncTask runs afterwards on the main
 * thread, reads both flags. The connection type follows the global SITE_URL_IS_HTTPS constant.
 */
package com.talbevel.app.background;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.CentralUserDTO;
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

public class DownloadConferenceImages extends AsyncTask<String, String, String> {

	private Context context;
	private String filePath = "";
	private OnTaskCompleted listener;
	/**
	 * doInBackground downloads from this URL and ignores its execute arguments, which may
	 * therefore be empty.
	 */
	private String imageurl;
	private String fileName;
	private boolean flagSuccess = false;
	private String fileFolderPath = "";
	private CentralUserDTO centralUserDTO;
	
		/**
		 * Cleared only when the server's status is rejected; it stays true after success and after
		 * exceptions.
		 */
		private boolean flagFileNotFound= true;
	
	public DownloadConferenceImages(Context context,final String imageurl, String fileName, OnTaskCompleted listener) {
		this.context = context;
		this.imageurl = imageurl;
		this.listener = listener;
		this.fileName = fileName;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... f_url) {
		try {
			
			// The target is SD_CARD/FOLDER_NAME/conference/fileName.
			fileFolderPath = DBAdapter.SD_CARD + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator + "conference";

			filePath = fileFolderPath + File.separator + fileName;
			
			File futureStudioIconFile = new File(fileFolderPath);
			URL myFileUrl;
			
			// A null or malformed imageurl throws here, and the task ends as a failure with
			// flagFileNotFound still true.
			myFileUrl = new URL(imageurl);
			
			
			int responseCode = 0;
			
			if (!futureStudioIconFile.exists()) {
				futureStudioIconFile.mkdirs();
			}
			
			String contentType = null;
			InputStream in = null;
			
			
			HttpsURLConnection conn_https = null;
			HttpURLConnection conn = null;
			
			
			if (ApplicationConstant.SITE_URL_IS_HTTPS)
			{
				KeyStore trustStore = KeyStore
						.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);

				MySSLSocketFactory sf = new MySSLSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

				conn_https = (HttpsURLConnection) myFileUrl
						.openConnection();
				// TLS on this connection uses the platform's default SSL socket factory; the
				// Connection: Close header below stops the socket from being reused.
				conn_https.setSSLSocketFactory(HttpsURLConnection
						.getDefaultSSLSocketFactory());
				conn_https.setRequestProperty("Connection", "Close");
				conn_https.setRequestMethod("GET");
				conn_https.setDoInput(true);
				conn_https.setDoOutput(false);
				conn_https.connect();
				responseCode = conn_https.getResponseCode();
				contentType = conn_https.getContentType();
			}
			else
			{
				conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setRequestProperty("Connection", "Close");
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.connect();
				responseCode = conn.getResponseCode();
				contentType = conn.getContentType();
			}
			// Accept a full response, or a partial one that is not a JSON error
			if (responseCode == HttpURLConnection.HTTP_OK || (responseCode == HttpURLConnection.HTTP_PARTIAL && !contentType.toLowerCase().contains("application/json"))) {
				// The same constant chose the connection above, so the matching one is non-null
				// here.
				if (ApplicationConstant.SITE_URL_IS_HTTPS)
					  in = conn_https.getInputStream();
					 else
						  in = conn.getInputStream();
				 }
				else
				{
					// A rejected status leaves in null, so nothing is written and flagSuccess
					// stays false.
					flagFileNotFound = false;
				}
			
			
			// The output file is created only after a stream was accepted, so a rejected response
			// leaves any earlier image at filePath untouched.
			if (in != null) {
			OutputStream output = null;
			try {
			output = new FileOutputStream(filePath);

			int read = 0;
			// Copies in 1024-byte chunks until read returns -1; a 2500-byte body takes writes of
			// 1024, 1024 and 452 bytes.
			byte[] bytes = new byte[1024];
			while ((read = in.read(bytes)) != -1) {
				output.write(bytes, 0, read);
			}

			
			output.flush();
			} finally {
				// Both streams are closed even when the copy throws; the bytes written so far stay
				// on disk, and only flagSuccess marks the failure.
				if (output != null)
					output.close();
				in.close();
			}

			// Reached only when the copy and the closes did not throw.
			flagSuccess = true;
			}
		} catch (Exception e) {
			// Errors are logged and reported only through flagSuccess; the return value is always
			// null.
			ApplicationUtil.loggerInfo(e);
			flagSuccess = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			// The listener is told about every outcome, before any broadcast is sent.
			listener.onTaskCompleted(flagSuccess, fileName, filePath, flagFileNotFound);
		}
		// Only a successful download is broadcast; receivers of the local action
		// com.refresh.conference get the saved path in the extra conference_file_path_local. The
		// broadcast needs the context passed to the constructor.
		if (flagSuccess) {
		LocalBroadcastManager image = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent("com.refresh.conference");
		intent.setAction("com.refresh.conference");
		intent.putExtra("conference_file_path_local", filePath);
		image.sendBroadcast(intent);
		}
	}
	

}
