package com.talbevel.app.resumedownload;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talbevel.app.interfaces.DownloadFileTaskListener;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

/**
 * Streams a URL into a file under folder and reports through the listener. tempFile and file name
 * the same path, so bytes are written straight to the final file.
 */
public class DownloadFileFromURL extends AsyncTask<String, String, String> {
    private static final String TAG = "DownloadRecording";
    private static final boolean DEBUG = true;
    private Throwable error;
    private File tempFile;

    private long previousFileSize;
    private long totalTime;
    private long networkSpeed;
    private long previousTime;
    private long downloadedBytes;
    private long downloadPercent;
    private long downloadSize;
    private long contentLength;
    private String url;
    private URL URL;
    private File file;
    private boolean interrupt=false;
    private Context context;
    /**
     * 0-100
     * **/
    public long getDownloadPercent() {
        return downloadPercent;
    }
    private DownloadFileTaskListener listener;
    private Logger MLog;

    public DownloadFileFromURL(Context context,String url,String folder,DownloadFileTaskListener listener,String fileName,String contentLength) throws MalformedURLException {
        this.url=url;
        URL=new URL(url);
        this.listener=listener;
        file=new File(folder,fileName);
        tempFile=new File(folder, fileName);
        this.context=context;
        // A non-numeric contentLength string makes Long.parseLong throw NumberFormatException from
        // the constructor.
        this.contentLength=Long.parseLong(contentLength);
        if(MLog==null){
            MLog = Logger.getLogger(ApplicationUtil.class);
        }
    }
    /**
     * Records the start time and notifies the listener before the download starts
     * */
    @Override
    protected void onPreExecute() {
        previousTime=System.currentTimeMillis();
        if (listener!=null){
            listener.preDownload(this);
        }

    }

    /**
     * Downloading file in background thread
     * */
    @Override
    protected String doInBackground(String... f_url) {
        int count;
        try {
            URL url = new URL(f_url[0]);
            URLConnection conection = url.openConnection();
            conection.connect();
            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lenghtOfFile = conection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);
            OutputStream output = new FileOutputStream(tempFile);

            byte data[] = new byte[1024];

            long total = 0;

            // Each chunk publishes total*100/lenghtOfFile as a one-element string array. For
            // example, 512 of 2048 bytes gives "25". A cancelled task stops reading.
            while (!isCancelled() && (count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress(""+(int)((total*100)/lenghtOfFile));

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {
            // Any failure is kept in error. doInBackground always returns null, so onPostExecute
            // decides success only from error and interrupt.
            error=e;
            ApplicationUtil.loggerInfo(e);
        }

        return null;
    }

    /**
     * Updating progress bar
     * */
    @Override
    protected void onProgressUpdate(String... progress) {
        // A two-element array carries a content length, and -1 reports an error to the listener.
        // doInBackground here publishes only one element.
        if (progress.length>1) {
            //show content length
            contentLength = Integer.parseInt(progress[1]);
            if (contentLength == -1) {
                if (listener != null) {
                    listener.errorDownload(this,error);
                }
            }
        }else {
            //show progress
            totalTime = System.currentTimeMillis() - previousTime;
            // The single value is the percentage. previousFileSize is never assigned in this class
            // and stays 0, so downloadPercent equals that percentage.
            downloadSize = Integer.parseInt(progress[0]);
            downloadedBytes = downloadSize+previousFileSize ;
            downloadPercent= downloadedBytes;
            MLog.warn("Progress percentage"+downloadPercent+"--"+downloadedBytes);
            if (listener != null) {
                listener.updateProcess(this);
            }
        }
    }

    /**
     * Moves the downloaded file into place and notifies the listener of success or failure
     * **/
    @Override
    protected void onPostExecute(String file_url) {
        // After cancellation, error may still be null, so errorDownload can receive null.
        if(interrupt||error!=null){
            if(error!=null)
                Log.v(TAG,"Download failed."+ error.getMessage());
            if (listener != null) {
                listener.errorDownload(this,error);
            }
            return;
        }
        //finished Downloading
        tempFile.renameTo(file);
        if (listener!=null){
            listener.finishDownload(this);
        }
    }
    @Override
    public void onCancelled(){
        super.onCancelled();
        // AsyncTask calls onCancelled instead of onPostExecute after cancel, so the listener
        // hears of the cancelled download from here.
        interrupt=true;
        if (listener != null) {
            listener.errorDownload(this,error);
        }

    }

    /**
     * get downloadSize + previousFileSize
     * @return
     */
    public long getDownloadSize() {
        return downloadSize+previousFileSize;
    }

    /**
     * allSize of the download file (contentLength)
     * @return
     */
    public long getTotalSize() {
        return contentLength;
    }
}
