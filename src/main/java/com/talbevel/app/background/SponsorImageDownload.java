/*
 * doInBackground builds the target path, sends a GET, streams the body into the file only on HTTP
 * 200, and records the outcome in two flags. onPostExecute hands the flags, the name and the path
 * to the listener. The fields carry the state from the background thread to the UI thread.
 */
package com.talbevel.app.background;

import android.content.Context;
import android.os.AsyncTask;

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

/**
 * Downloads one sponsor (or course) image from the constructor URL into the sponsor folder under
 * fileName. The arguments passed to execute() are ignored. The result goes to the listener, when
 * one is given, on the UI thread.
 */
public class SponsorImageDownload extends AsyncTask<String, String, String> {

    private Context context;
    private String imageurl;
    private String fileName;
    private OnTaskCompleted listener;
    /**
     * Set before connecting, so the listener receives the intended path even when the download
     * fails after that point.
     */
    private String filePath = "";
    private boolean flagSuccess = false;
    /**
     * Starts true and stays true both on success and when an exception occurs. Only a non-200
     * response sets it false.
     */
    private boolean flagFileNotFound = true;

    public SponsorImageDownload(Context context, String imageurl, String fileName, OnTaskCompleted listener) {
        this.context = context;
        this.imageurl = imageurl;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            String fileFolderPath = DBAdapter.SD_CARD + File.separator
                    + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor";
            File folder = new File(fileFolderPath);
            if (!folder.exists())
                folder.mkdirs();
            filePath = fileFolderPath + File.separator + fileName;

            connection = (HttpURLConnection) new URL(imageurl).openConnection();
            // Asks the server to close the connection after this response.
            connection.setRequestProperty("Connection", "Close");
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            // Any other status, such as 404, writes no file.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                try {
                    // An existing file with the same name is overwritten.
                    OutputStream output = new FileOutputStream(filePath);
                    try {
                        byte[] buffer = new byte[1024];
                        int data;
                        // Copies in 1 KB chunks and writes only the count actually read. read
                        // returns -1 at the end of the stream.
                        while ((data = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, data);
                        }
                        output.flush();
                    } finally {
                        output.close();
                    }
                } finally {
                    inputStream.close();
                }
                // Reached only when the whole body was copied and both streams closed without an
                // exception.
                flagSuccess = true;
            } else {
                // false tells the listener the server has no such image
                flagFileNotFound = false;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            // Any failure in the path, the connection or the copy ends here. flagFileNotFound
            // keeps whatever value it had.
            flagSuccess = false;
        } finally {
            // Runs on every path, so the connection is released after success, a non-200 status or
            // an exception.
            if (connection != null)
                connection.disconnect();
        }
        // The result value is unused; onPostExecute reads the fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // Without a listener the outcome is dropped.
        if (listener != null)
            listener.onTaskCompleted(flagSuccess, fileName, filePath, flagFileNotFound);
    }
}
