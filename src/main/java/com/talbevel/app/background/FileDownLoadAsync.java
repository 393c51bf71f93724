/*
 * Downloads an organisation logo into the orglogo folder under the app's storage root on a
 * background thread, then reports the result through a local broadcast. doInBackground either
 * fetches the URL into a file named after the URL's file name, skipping the request when that file
 * already exists, or, when the URL is null, empty or "no", deletes the whole logo folder. Both
 * branches also reset the shared ApplicationConstant.ORG_LOGO_FOLDER path. onPostExecute runs on
 * the main thread after doInBackground and broadcasts the resulting path.
 */
package com.talbevel.app.background;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.StatFs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.database.DBAdapter;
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

import org.apache.commons.io.FileUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class FileDownLoadAsync extends AsyncTask<Void, Void, Void> {

	private String filePath = "";
	private Context context;
	private boolean flagSuccess = false;
	private String downLoadableUrl;
	private String fileFolderPath = "";
	private boolean flagFileNotFound = true;

	public FileDownLoadAsync(Context context, String downLoadableUrl) {
		this.context = context;
		this.downLoadableUrl = downLoadableUrl;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			if (downLoadableUrl != null && !downLoadableUrl.equalsIgnoreCase("no")
					&& !downLoadableUrl.equalsIgnoreCase("")) {
				// Stored in a shared static so other code reads the same folder; it is rebuilt on
				// each run from DBAdapter.SD_CARD.
				ApplicationConstant.ORG_LOGO_FOLDER = DBAdapter.SD_CARD + File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator + "orglogo" + File.separator;
				fileFolderPath = ApplicationConstant.ORG_LOGO_FOLDER;
				File file = new File(fileFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The local name depends only on the URL's file name, so two URLs ending in the
				// same name share one cached file.
				filePath = fileFolderPath + ApplicationUtil.getFileNameWithExt(downLoadableUrl);
				File fileExists = new File(filePath);
				// An existing file counts as already downloaded and no request is made.
				if (!fileExists.exists()) {
					InputStream inputStream = null;
					OutputStream output = null;
					int responseCode = 0;
					HttpsURLConnection connectionHttps = null;
					HttpURLConnection connection;
					String contentType = "";
					URL urlObj;
					SSLSocketFactory sslFactory = null;
					StatFs stat = new StatFs(fileFolderPath);
					int blockSize = stat.getBlockSize();
					int availableBlocks = stat.getAvailableBlocks();

					urlObj = new URL(downLoadableUrl);
					// The global SITE_URL_IS_HTTPS flag, not the URL's scheme, picks the
					// connection type; with the flag set, an http URL makes the cast to
					// HttpsURLConnection throw ClassCastException, which the outer catch logs.
					if (ApplicationConstant.SITE_URL_IS_HTTPS) {
						KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
						trustStore.load(null, null);
						sslFactory = new MySSLSocketFactory(trustStore);
						sslFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
						connectionHttps = (HttpsURLConnection) urlObj.openConnection();
						connectionHttps.setRequestProperty("Connection", "Close");
						connectionHttps.setRequestMethod("GET");
						connectionHttps.setDoInput(true);
						connectionHttps.setDoOutput(false);
						connectionHttps.connect();
						responseCode = connectionHttps.getResponseCode();
						contentType = connectionHttps.getContentType();
						connection = null;
					} else {
						connection = (HttpURLConnection) urlObj.openConnection();
						connection.setRequestProperty("Connection", "Close");
						connection.setRequestMethod("GET");
						connection.setDoInput(true);
						connection.setDoOutput(false);
						connection.connect();
						responseCode = connection.getResponseCode();
						contentType = connection.getContentType();
					}
					// A 200 is always read; a 206 partial response is read only when its content
					// type is not JSON, so a JSON body sent with 206 is never saved as the logo.
					// Any other code leaves inputStream null and nothing is written.
					if (responseCode == HttpURLConnection.HTTP_OK
							|| (responseCode == HttpURLConnection.HTTP_PARTIAL
							&& !contentType.toLowerCase().contains("application/json"))) {
						if (ApplicationConstant.SITE_URL_IS_HTTPS) {
							inputStream = connectionHttps.getInputStream();
						} else {
							inputStream = connection.getInputStream();
						}
					} else {
						flagFileNotFound = false;
					}
					// Only write the file when the server delivered content
					if (inputStream != null) {
						try {
							output = new FileOutputStream(filePath);
							// Copies in 1 KB chunks until read returns -1 at the end of the
							// stream.
							byte data[] = new byte[1024];

							int count;

							while ((count = inputStream.read(data)) != -1) {
								output.write(data, 0, count);
							}
							output.flush();
							output.close();
							// Set only after the whole body is written and flushed; the finally
							// block relies on it.
							flagSuccess = true;
						} finally {
							if (output != null) {
								try {
									output.close();
								} catch (Exception ignored) {
								}
							}
							inputStream.close();
							// A copy that fails part way leaves a partial file, which is deleted
							// so the exists check above does not later take it for a finished
							// download.
							if (!flagSuccess) {
								new File(filePath).delete();
							}
						}
					}
				}
			} else {
				// Same path as in the other branch, built with "/" instead of File.separator,
				// which is the same character on Android.
				ApplicationConstant.ORG_LOGO_FOLDER = DBAdapter.SD_CARD + "/" + ApplicationConstant.FOLDER_NAME + "/"
						+ "orglogo" + "/";
				File orgDir = new File(ApplicationConstant.ORG_LOGO_FOLDER);
				if (orgDir.exists()) {
					FileUtils.deleteDirectory(orgDir);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL or no network, is only logged, and onPostExecute
			// still runs.
			ApplicationUtil.loggerInfo(e);
			flagSuccess = false;
		}
		return null;
	}

	protected void onProgressUpdate(Void values) {
	}

	@Override
	protected void onPostExecute(Void result) {
		// filePath stays empty when no URL was given or the run failed before the path was built,
		// and then the broadcast goes out with an empty file_path; otherwise it is sent only if
		// the file exists on disk, whether freshly downloaded or already cached.
		if (filePath.equalsIgnoreCase("")) {
			LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
			Intent intent = new Intent("com.leftmenu.org");
			intent.setAction("com.leftmenu.org");
			intent.putExtra("file_path", filePath);
			bm.sendBroadcast(intent);
		} else {
			File file = new File(filePath);
			if (file.exists()) {
				LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
				Intent intent = new Intent("com.leftmenu.org");
				intent.setAction("com.leftmenu.org");
				intent.putExtra("file_path", filePath);
				bm.sendBroadcast(intent);
			}
		}

	}


}
