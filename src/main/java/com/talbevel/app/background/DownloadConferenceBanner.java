/*
 * Downloads a banner image into the banner subfolder under the file name given to the constructor,
 * then reports success, name, path and a response flag to an OnTaskCompleted listener on the main
 * thread. If the first execute argument is null, the URL is taken from the CentralUserDTO passed
 * to the constructor. doInBackground fills flagSuccess and flagFileNotFound, and onPostExecute
 * reads them afterwards. The connection type follows the global SITE_URL_IS_HTTPS constant rather
 * than the URL's scheme.
 */
package com.talbevel.app.background;

import android.content.Context;
import android.os.AsyncTask;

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
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DownloadConferenceBanner extends AsyncTask<String, String, String> {

	private Context context;
	private CentralUserDTO centralUserDTO;
	private String filePath = "";
	private OnTaskCompleted listener;
	private ArrayList<String> imageURL = null;
	private String fileName;
	private boolean flagSuccess = false;
	private String fileFolderPath = "";

	/**
	 * Cleared only when the server's status is rejected; it stays true after success and after
	 * exceptions, including those thrown before any response arrives.
	 */
	private boolean flagFileNotFound = true;

	public DownloadConferenceBanner(Context context,
			CentralUserDTO centralUserDTO, String fileName,
			OnTaskCompleted listener) {
		this.context = context;
		this.centralUserDTO = centralUserDTO;
		this.listener = listener;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... f_url) {
		try {

			// The target is SD_CARD/FOLDER_NAME/banner/fileName.
			fileFolderPath = DBAdapter.SD_CARD + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator
					+ "banner";

			filePath = fileFolderPath + File.separator + fileName;
			URL myFileUrl;
			File futureStudioIconFile = new File(fileFolderPath);
			// Fall back to the university base URL when no URL is given
			if (f_url[0] == null) {
				// A null centralUserDTO, or a null or malformed base URL, throws here and ends in
				// the catch block as a failure.
				myFileUrl = new URL(centralUserDTO.getUniversityBaseurl());
			} else {
				myFileUrl = new URL(f_url[0]);
			}
			int responseCode = 0;

			if (!futureStudioIconFile.exists()) {
				futureStudioIconFile.mkdirs();
			}

			String contentType = null;
			InputStream in = null;

			HttpsURLConnection conn_https = null;
			HttpURLConnection conn = null;

			if (ApplicationConstant.SITE_URL_IS_HTTPS) {
				KeyStore trustStore = KeyStore
						.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);

				MySSLSocketFactory sf = new MySSLSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

				conn_https = (HttpsURLConnection) myFileUrl.openConnection();
				// TLS on this connection uses the platform's default SSL socket factory.
				conn_https.setSSLSocketFactory(HttpsURLConnection
						.getDefaultSSLSocketFactory());
				// Asks the server to close the connection after this one response.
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
					|| (responseCode == HttpURLConnection.HTTP_PARTIAL && !contentType.toLowerCase()
							.contains("application/json"))) {
				// The same constant chose the connection above, so the matching one is non-null
				// here.
				if (ApplicationConstant.SITE_URL_IS_HTTPS)
					in = conn_https.getInputStream();
				else
					in = conn.getInputStream();
			} else {
				// A rejected status leaves in null, so the copy below is skipped and flagSuccess
				// stays false.
				flagFileNotFound = false;
			}

			if (in != null) {
				// The file is created only after a stream was accepted, so a rejected response
				// never overwrites an earlier banner at filePath.
				OutputStream output = new FileOutputStream(filePath);
				boolean written = false;
				try {
					int read = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					byte[] bytes = new byte[1024];
					while ((read = in.read(bytes)) != -1) {
						output.write(bytes, 0, read);
					}

					output.flush();
					// Marks the file as complete only after the last write and the flush have
					// succeeded.
					written = true;
				} finally {
					// The nested finally closes the input even if closing the output throws, and
					// deletes the file when the copy did not finish.
					try {
						output.close();
					} finally {
						in.close();
						if (!written) {
							new File(filePath).delete();
						}
					}
				}

				// Reached only when the copy and both closes succeeded; any throw skips this, and
				// the catch clears the flag.
				flagSuccess = true;
			}

		} catch (Exception e) {
			// Errors are logged, and the outcome goes out only through the fields; the return
			// value is always null.
			ApplicationUtil.loggerInfo(e);
			flagSuccess = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {

			// filePath is reported on failure too, so the success flag decides whether the file
			// can be used.
			listener.onTaskCompleted(flagSuccess, fileName, filePath,
					flagFileNotFound);
		}
	}

}
