/*
 * Downloads one URL into a temporary ".download" file beside the target, then renames it to the
 * target name on success. If a partial temp file exists, the request carries a Range header so the
 * download continues from the temp file's end. onPreExecute stamps the start time, and
 * doInBackground runs download(), which picks a case, checks free storage and streams the body
 * through copy() into a ProgressReportingRandomAccessFile. Each write publishes a byte count that
 * onProgressUpdate turns into size, percent and speed for the listener. Exceptions are stored in
 * error and reported through errorDownload in onPostExecute.
 */
package com.talbevel.app.resumedownload;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talbevel.app.error.FileAlreadyExistException;
import com.talbevel.app.error.NoMemoryException;
import com.talbevel.app.interfaces.ResumeDownloadTaskListener;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class ResumeDownloadTask extends AsyncTask<Void, Integer, Long> {
    private static final String TAG = "DownloadTask";
    private static final boolean DEBUG = true;

    /**
     * Set by doInBackground when download() throws a checked exception. onPostExecute and
     * onCancelled pass it to the listener.
     */
    private Throwable error = null;
    private boolean interrupt = false;
    /**
     * The HTTPS field is used only when ApplicationConstant.SITE_URL_IS_HTTPS is set and the URL
     * contains "https". Otherwise the plain one is used, and each place that touches a connection
     * repeats that same test.
     */
    HttpsURLConnection connectionHTTPS = null;
    HttpURLConnection connection = null;

    private long downloadSize;
    /**
     * Length of the temp file already on disk when a resume starts; it stays 0 for a fresh
     * download. It is added to this run's byte count for progress and for the completeness check.
     */
    private long previousFileSize;
    private long totalTime;
    private long networkSpeed;
    private long previousTime;
    private long downloadedBytes;
    private long downloadPercent;

    int responseCode=0;
    String contentType = null;
    /**
     * Starts as the size passed to the constructor. onProgressUpdate overwrites it with the value
     * published at the start of the copy.
     */
    long contentLength = 0;
    InputStream inputStream = null;


    private String url;
    private URL URL;
    private File file;
    private static final String TEMP_SUFFIX = ".download";
    private File tempFile;
    private RandomAccessFile outputStream;
    private ResumeDownloadTaskListener listener;
    private Context context;

    public String getUrl() {
        return url;
    }

    public boolean isInterrupt() {
        return interrupt;
    }

    /**
     * 0-100
     * **/
    public long getDownloadPercent() {
        // Derived in onProgressUpdate. For example, 400 bytes already on disk plus 100 new bytes
        // of 1000 gives 50.
        return downloadPercent;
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

    /**
     * in bytes per millisecond
     * @return
     */
    public long getDownloadSpeed() {
        // Uses only this run's bytes. For example, 5000 bytes in 1000 ms gives 5.
        return networkSpeed;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public ResumeDownloadTaskListener getListener() {
        return listener;
    }

    private static final int BUFFER_SIZE = 8192;
    /**
     * Milliseconds; used for the connect and read timeouts and for the stall check in copy.
     */
    public static final int TIME_OUT=50000;
    /**
     * Long.parseLong throws NumberFormatException if the size string isn't numeric. The final and
     * temp files share the folder, so the rename in onPostExecute stays within one directory.
     */
    public ResumeDownloadTask(Context context,String url,String folder,ResumeDownloadTaskListener listener,String fileName,String contentLength) throws MalformedURLException {
        this.url=url;
        URL=new URL(url);
        this.listener=listener;
        file=new File(folder,fileName);
        tempFile=new File(folder, fileName + TEMP_SUFFIX);
        this.context=context;
        this.contentLength=Long.parseLong(contentLength);
    }

    /**
     * With no listener, every callback skips its notification.
     */
    public ResumeDownloadTask(Context context, String url,String folder, String fileName,String fileSize) throws MalformedURLException {
        this(context,url,folder,null, fileName,fileSize);
        this.contentLength=Long.parseLong(fileSize);
    }

    @Override
    protected void onPreExecute() {
        // Start time that onProgressUpdate measures totalTime against.
        previousTime=System.currentTimeMillis();
        if (listener!=null){
            listener.preDownload(this);
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        try {
            return download();
        } catch (NetworkErrorException e) {
            error=e;
        } catch (FileAlreadyExistException e) {
            error=e;
        } catch (NoMemoryException e) {
            error=e;
        } catch (IOException e) {
            error=e;
        } catch (KeyManagementException e) {
            error=e;
        } catch (UnrecoverableKeyException e) {
            error=e;
        } catch (KeyStoreException e) {
            error=e;
        } catch (NoSuchAlgorithmException e) {
            error=e;
        } catch (CertificateException e) {
            error=e;
        } finally {
            if (ApplicationConstant.SITE_URL_IS_HTTPS && url.contains("https")) {
                if (connectionHTTPS != null) connectionHTTPS.disconnect();
            } else {
                if (connection != null) connection.disconnect();

            }
        }
        // Sentinel that onPostExecute treats as failure.
        return -1L;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The two-value form comes only from publishProgress(0, (int) contentLength) in
        // download(). Single values come from ProgressReportingRandomAccessFile.write, one per
        // chunk.
        if (progress.length>1) {
            //show content length
            contentLength = progress[1];
            if (contentLength == -1) {
                if (listener != null) {
                    listener.errorDownload(this,error);
                }
            }
        }else {
            //show progress
            totalTime = System.currentTimeMillis() - previousTime;
            downloadSize = progress[0];
            downloadedBytes = downloadSize + previousFileSize;
            // For example, with previousFileSize 400, downloadSize 100 and contentLength 1000,
            // downloadedBytes is 500 and the percent is 50.
            downloadPercent = downloadedBytes * 100 / contentLength;
            networkSpeed = downloadSize / totalTime;
            if (listener != null) {
                listener.updateProcess(this);
            }
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        // On failure the temp file is left in place, so a later task can resume from its length.
        if (result==-1L||interrupt||error!=null){
            if(error!=null)
                Log.v(TAG, "Download failed." + error.getMessage());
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
        // AsyncTask runs this only after doInBackground ends; the copy loop reads isCancelled()
        // before each read and stops after the current chunk.
        interrupt=true;

    }
    /**
     * Chooses among four cases from the final and temp files. A final file of the expected size
     * throws; a temp file of the expected size throws. A partial temp file leads to a ranged
     * request. Anything else leads to a full request. Both skip cases reach the listener as
     * errorDownload with a FileAlreadyExistException.
     */
    private long download() throws NetworkErrorException, IOException, FileAlreadyExistException, NoMemoryException, KeyStoreException, NoSuchAlgorithmException, CertificateException, KeyManagementException, UnrecoverableKeyException {
        if(DEBUG)
            Log.v(TAG,"totalSize: "+contentLength);
        // Checked before any connection is opened, so a missing network fails fast as a
        // NetworkErrorException.
        if(!ApplicationUtil.isNetworkAvailable(context)){
            throw new NetworkErrorException("Network blocked.");
        }
        URL url = new URL(this.url);

        if (file.exists() && contentLength==file.length()) {
            Log.v(null, "Output file already exists. Skipping download.");
            throw new FileAlreadyExistException("File already exists. Skipping download.");
        } else if (tempFile.exists() && tempFile.length()!= contentLength) {

            // resume a partial download from the end of the temp file
            if (ApplicationConstant.SITE_URL_IS_HTTPS && this.url.contains("https")) {
                // Drops any earlier connection before opening a new one for the range request.
                if (connectionHTTPS != null) {
                    connectionHTTPS.disconnect();
                    connectionHTTPS = null;

                }

                connectionHTTPS = (HttpsURLConnection) url.openConnection();
                // Asks for the bytes after those already saved. For example, a 4096-byte temp file
                // sends "bytes=4096-".
                connectionHTTPS.setRequestProperty("Range", "bytes=" + tempFile.length() + "-");
                connectionHTTPS.setRequestProperty("Connection", "Close");
                connectionHTTPS.setRequestMethod("GET");
                connectionHTTPS.setDoInput(true);
                connectionHTTPS.setDoOutput(false);
                connectionHTTPS.setConnectTimeout(TIME_OUT);
                connectionHTTPS.setReadTimeout(TIME_OUT);
                connectionHTTPS.connect();
                responseCode = connectionHTTPS.getResponseCode();
            } else {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Connection", "Close");
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);
                connection.setRequestProperty("Range", "bytes=" + tempFile.length() + "-");
                connection.connect();
                responseCode = connection.getResponseCode();
            }
            // A 200 answer carries the whole body, so the partial data is discarded and the
            // download starts from the beginning.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                tempFile.delete();
            }
            // File.length() returns 0 for a deleted file, so after a 200 reply the count restarts
            // from zero. Otherwise it holds the bytes already on disk.
            previousFileSize = tempFile.length();
        } else if(tempFile.exists() && tempFile.length()==contentLength){
                throw new FileAlreadyExistException("File already exists. Skipping download.");
        }else {
            // Fresh download with no Range header, so previousFileSize keeps its default of 0.
            if (ApplicationConstant.SITE_URL_IS_HTTPS && this.url.contains("https")) {
                connectionHTTPS = (HttpsURLConnection) url.openConnection();
                connectionHTTPS.setRequestProperty("Connection", "Close");
                connectionHTTPS.setRequestMethod("GET");
                connectionHTTPS.setDoInput(true);
                connectionHTTPS.setDoOutput(false);
                connectionHTTPS.setConnectTimeout(TIME_OUT);
                connectionHTTPS.setReadTimeout(TIME_OUT);
                connectionHTTPS.connect();

                responseCode = connectionHTTPS.getResponseCode();
                contentType = connectionHTTPS.getContentType();
            } else {
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Connection", "Close");
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);
                connection.connect();

                responseCode = connection.getResponseCode();
                contentType = connection.getContentType();
            }

        }
        // Reads the body from whichever connection the earlier branch opened.
        if (ApplicationConstant.SITE_URL_IS_HTTPS && this.url.contains("https")) {
            inputStream = connectionHTTPS.getInputStream();
        } else {
            inputStream = connection.getInputStream();
        }

        if(DEBUG)
            Log.v(TAG,"File is not complete, download now.");
        if(DEBUG)
            Log.v(TAG,"File length:" + tempFile.length() + " totalSize:" + contentLength);
        // Compares only the bytes still needed with free storage. For example, 10 MB total with 4
        // MB on disk needs 6 MB free.
        long storage = StorageUtils.getAvailableStorage();
        Log.i(null, "storage:" + storage + " totalSize:" + contentLength);
        if (contentLength - tempFile.length() > storage) {
            throw new NoMemoryException("SD card no memory.");
        }
        // Mode "rw" keeps existing bytes, and copy seeks to the end, so new data is appended after
        // resumed data.
        outputStream = new ProgressReportingRandomAccessFile(tempFile, "rw");

        // Sends the total size to onProgressUpdate before any body data, so the percent math uses
        // the current contentLength.
        publishProgress(0, (int)  contentLength);
        int read = copy(inputStream, outputStream);
        // Resumed plus new bytes must match the expected size. For example, 4096 + 5904 = 10000
        // passes. The check is skipped when the size is -1 or the task was cancelled.
        if (previousFileSize + read != contentLength && contentLength!=-1 && !isCancelled()) {
            throw new IOException("Download incomplete: " + read + " != " + contentLength);
        }
        if(DEBUG)
            Log.v(TAG,"Download completed successfully.");
        return read;
    }
    /**
     * Returns the bytes written in this call, or -1 if either stream is null. The finally block
     * closes both streams and disconnects, so neither can be reused afterwards.
     */
    public int copy(InputStream input, RandomAccessFile output) throws IOException, NetworkErrorException {
        if(input==null||output==null) {
            return -1;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0, n = 0;
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        long lastRead=-1;
        if(DEBUG)
            Log.v(TAG,"length"+output.length());
        try {
            // Appends after any resumed bytes already in the temp file.
            output.seek(output.length());
            while (!isCancelled()&&(n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                output.write(buffer, 0, n);
                count += n;
                //check network is blocked or not
                if(!ApplicationUtil.isNetworkAvailable(context)){
                    throw new NetworkErrorException("Network blocked.");
                }
                // While networkSpeed is 0, each chunk stamps lastRead. A later chunk more
                // than 50000 ms after the previous one throws ConnectTimeoutException, which doInBackground
                // catches as an IOException. networkSpeed is updated on the UI thread in
                // onProgressUpdate.
                if (networkSpeed==0){
                    if (lastRead>0){
                        long timeSinceLastRead=System.currentTimeMillis()-lastRead;
                        if (timeSinceLastRead>TIME_OUT){
                            throw new ConnectTimeoutException("connection time out.");
                        }
                        lastRead=System.currentTimeMillis();
                    }else {
                        lastRead=System.currentTimeMillis();
                    }
                }else {
                    lastRead=-1;
                }
            }
        } finally {
            // Runs on success, cancel and exception alike, releasing the connection and all three
            // streams.
            if (ApplicationConstant.SITE_URL_IS_HTTPS && url.contains("https")) {
                if (connectionHTTPS != null) connectionHTTPS.disconnect();
            } else {
                if (connection != null) connection.disconnect();
            }
            output.close();
            in.close();
            input.close();
        }
        return count;
    }

    /**
     * Only the three-argument write is overridden; it is the one copy calls. Each call publishes
     * the running count of bytes written through this instance, and onProgressUpdate adds
     * previousFileSize to get the total on disk.
     */
    private final class ProgressReportingRandomAccessFile extends RandomAccessFile {
        /**
         * Counts only bytes written since this file was opened; it starts at 0 even when resuming.
         */
        private int progress = 0;

        public ProgressReportingRandomAccessFile(File file, String mode) throws FileNotFoundException {
            super(file, mode);
        }
        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);
            progress += count;
            publishProgress(progress);
        }
    }
}
