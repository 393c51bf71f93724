/*
 * Downloads one participant image in the background to a participant folder under
 * DBAdapter.SD_CARD, then reports the outcome on the UI thread to an OnTaskCompleted listener.
 * doInBackground fetches the constructor's URL over HTTPS or HTTP, depending on
 * ApplicationConstant.SITE_URL_IS_HTTPS, and streams the body to the file. It sets two result
 * flags, which onPostExecute passes on with the file name and path.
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

import javax.net.ssl.HttpsURLConnection;

public class ParticipantImagesDownload extends AsyncTask<String, String, String> {

    private Context context;
    private CentralUserDTO centralUserDTO;
    private String filePath="";
    private boolean flagSuccess=false;
    private String fileFolderPath="";
    /**
     * Starts true and becomes false only when the server answers with a status that is not
     * accepted; an exception leaves it true.
     */
    private boolean flagFileNotFound=true;
    private String imageurl = null;
    private OnTaskCompleted listener;
    private String fileName;



    public ParticipantImagesDownload(Context context, String imageurl, String fileName, OnTaskCompleted listener) {

        this.context =context;
        this.imageurl = imageurl;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection=null;
        HttpsURLConnection connection1 = null;
        InputStream inputStream =null;
        OutputStream output=null;
        try {

            fileFolderPath = DBAdapter.SD_CARD + File.separator +
                    ApplicationConstant.FOLDER_NAME + File.separator + "participant";

            filePath = fileFolderPath + File.separator + fileName;

            int response=0;

            URL url=null;
            String contentType = "";

            File folder = new File(fileFolderPath);

             url = new URL(imageurl);

            // mkdirs also creates missing parent folders; its result is not checked, so a failure
            // shows up only as an exception when the file is opened.
            if(!folder.exists())
                folder.mkdirs();

            // The connection class follows this global flag, not the scheme of imageurl.
            if (ApplicationConstant.SITE_URL_IS_HTTPS) {

                connection1 = (HttpsURLConnection) url.openConnection();
                connection1.setRequestProperty("Connection","Close");
                connection1.setRequestMethod("GET");
                connection1.setDoInput(true);
                connection1.setDoOutput(false);
                connection1.connect();
                response = connection1.getResponseCode();
                contentType = connection1.getContentType();

            }else {

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Connection","Close");
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.connect();
                response = connection.getResponseCode();
                contentType = connection.getContentType();
            }

            // A 200 response is always accepted; a 206 is accepted only when its content type does
            // not contain application/json. For example, a 206 with application/json is treated as
            // not found.
            if (response == HttpURLConnection.HTTP_OK || (response == HttpURLConnection.HTTP_PARTIAL && !contentType.toLowerCase().contains("application/json"))) {

                if (ApplicationConstant.SITE_URL_IS_HTTPS)
                    inputStream = connection1.getInputStream();
                else
                    inputStream = connection.getInputStream();

            }else{
                flagFileNotFound=false;
            }

            // The file is opened even after a rejected response, so it is created or truncated
            // empty while flagSuccess stays false.
            output = new FileOutputStream(filePath);

            int data;
            byte[] buffer=new byte[1024];

            if(inputStream !=null){

                while ((data = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, data);
                }
                output.flush();
                output.close();
                inputStream.close();
                // flagSuccess becomes true only after the whole body is copied and both streams
                // are closed.
                flagSuccess = true;
            }

        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
           flagSuccess=false;
        } finally {
            // These closes cover the exception path; closing a stream that is already closed has
            // no effect.
            try { if (output != null) output.close(); } catch (Exception ignored) {}
            try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) {}
            if (connection1 != null) connection1.disconnect();
            if (connection != null) connection.disconnect();
        }

        return null;
    }

    @Override
        protected void onPostExecute(String s) {

        // Runs on the UI thread after doInBackground; with no listener the result is dropped.
        if(listener != null)
         listener.onTaskCompleted(flagSuccess, fileName, filePath, flagFileNotFound);
    }
}
