/*
 * Decrypts stored content files into a temporary folder and opens them in an outside app chosen by
 * file extension, and encrypts incoming streams or files for storage. openFile builds the
 * temporary path and calls downloadFromServerEncrypted. Its background task decrypts the source
 * into that path behind a progress dialog, then launchApplication picks a MIME type and starts an
 * activity, showing an app-link dialog when starting it throws. On API 27 and above CryptoUtils
 * with its key password does the work; older releases use a raw AES key from SimpleCrypto. The
 * static TEMP_DIR and DECRYPT_DIR are set only by the no-argument constructor, so one such
 * instance must exist before openFile or runDeleteFile read them.
 */
package com.talbevel.app.encryptionserver;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer.framework.TalbevelAudioVideoSampleSource;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class Wrapper {

    /**
     * These fields are filled by downloadFromServerEncrypted and read later by its background
     * task, so they describe the most recent call on this instance.
     */
    private String filePathName = null;
    private File outFileName = null;
    private long attachmentFileSize = 0;
    private String fileNameSocket = null;
    private Dialog dialog;

    /**
     * Both paths are relative to DBAdapter.SD_CARD and stay null until the no-argument constructor
     * runs.
     */
    public static String TEMP_DIR;
    public static String DECRYPT_DIR;
    private TalbevelProgressDialog pDialog;

    Handler handler;
    Context saved_context;
    boolean isTeacher;
    String returnFile;
    /**
     * The context is cast to AppCompatActivity, so any other Context type throws
     * ClassCastException here; this constructor leaves TEMP_DIR and DECRYPT_DIR untouched.
     */
    public Wrapper(Context context) {
        super();
        saved_context = context;
        activityContext = (AppCompatActivity) context;
    }

    /**
     * Instances made this way have no context, so methods that start activities need an instance
     * from the other constructor.
     */
    public Wrapper() {
        super();
        TEMP_DIR = ApplicationConstant.FOLDER_NAME+"/content/.temp";
        DECRYPT_DIR = ApplicationConstant.FOLDER_NAME+"/content/decrypt";
    }

    /**
     * The decrypted copy keeps the source's name under the temp folder; for example a.pdf becomes
     * SD_CARD/<folder>/content/.temp/a.pdf. Exceptions from starting the task are logged here and
     * not rethrown.
     */
    public void openFile(File fileName, Context context, String file_size,
                         String status) throws Exception {

        String filepath = fileName.getAbsolutePath();

        String fileNametemp = fileName.getName();
        File tempdir = new File(DBAdapter.SD_CARD + File.separator
                + Wrapper.TEMP_DIR);
        // mkdir creates only the last directory level and its result is ignored, so the parent
        // folders must already exist.
        tempdir.mkdir();
        File tempFile = new File(tempdir.getAbsolutePath() + "/"
                + fileNametemp);

        try {
            downloadFromServerEncrypted(filepath, tempFile, context, file_size,
                    fileName, fileNametemp);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    boolean status = false;
    private File soucreFileObj;

    private static Logger MLog;

    /**
     * Static flag that lets only one cleanup thread run at a time across all instances; the thread
     * clears it when it finishes.
     */
    static boolean isDeleteRunning;

    /**
     * Removes the whole temp folder on a background thread so that decrypted copies do not stay on
     * storage.
     */
    public void runDeleteFile() {
        if (isDeleteRunning == false) {
            isDeleteRunning = true;
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    final File folder = new File(DBAdapter.SD_CARD + File.separator
                            + TEMP_DIR);
                    while (folder.exists()) {
                        try {
                            // The timestamp is appended straight to the folder path, so ".temp"
                            // becomes a sibling such as ".temp" followed by digits. Renaming first
                            // frees the original path at once, and the loop repeats if a new
                            // decryption has already recreated it.
                            File to = new File(folder.getAbsolutePath() + System.currentTimeMillis());
                            if (!folder.renameTo(to)) {
                                // If the rename fails the folder is deleted in place and the loop
                                // stops.
                                DeleteRecursive(folder);
                                break;
                            }
                            // delete only succeeds on an empty directory, so DeleteRecursive then
                            // clears the contents.
                            to.delete();
                            DeleteRecursive(to);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                    isDeleteRunning = false;
                }
            });
            thread.start();
        }
    }

    /**
     * Deletes children before the parent, depth first, because File.delete fails on a directory
     * that is not empty.
     */
    static void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

        fileOrDirectory.delete();

    }

    static SecretKey yourKey;
    AppCompatActivity activityContext;


    /**
     * The extension is everything after the last dot, so a name without a dot is compared whole.
     * The match is case-sensitive: "clip.MP4" yields "MP4" and returns false.
     */
    private boolean isMedia(File file) {
        String fileNametemp = file.getName();
        String typeOfFile = fileNametemp
                .substring(fileNametemp.lastIndexOf('.') + 1);

        if (typeOfFile.trim().equals("flv")) {
            return true;
        } else if (typeOfFile.trim().equals("mp4")) {
            return true;
        } else if (typeOfFile.trim().equals("mp3")) {
            return true;
        } else if (typeOfFile.trim().equals("3gp")) {
            return true;
        } else if (typeOfFile.trim().equals("mkv")) {
            return true;
        } else if (typeOfFile.trim().equals("avi")) {
            return true;
        } else if (typeOfFile.trim().equals("divx")) {
            return true;
        } else if (typeOfFile.trim().equals("mpeg")) {
            return true;
        } else {
            return false;
        }
    }

    private void streamMediaFile(File file) {
        String absoluePath = file.getAbsolutePath().replace(" ", "_");
        String host = "127.0.0.1";
        String path = "http://" + host + ":5000" + absoluePath;

        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        saved_context.startActivity(intent);

    }

    /**
     * Opens the decrypted file through a view intent that also carries a serialized
     * TalbevelAudioVideoSampleSource under "SAMPLE_SOURCE" plus a boolean flag, for the receiving
     * player to read. It is started from saved_context.
     */
    public void playMediaIfStreamingFails(File file) {

        Uri uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        TalbevelAudioVideoSampleSource sampleSource = new TalbevelAudioVideoSampleSource();
        sampleSource.setVideoURI(file.toURI().toString());

        Bundle bundle = new Bundle();
        bundle.putSerializable("SAMPLE_SOURCE", sampleSource);
        bundle.putBoolean("FROM_SUBMIT_ASSIGNMENT_GRADE", true);
        intent.putExtras(bundle);

        saved_context.startActivity(intent);
    }

    /**
     * Media types from isMedia go straight to the player. Other extensions are mapped to a MIME
     * type, and an unknown one falls back to "application/" plus the extension. Exact-match
     * branches are case-sensitive, while the image and HTML branches use equalsIgnoreCase.
     */
    public void launchApplication(File file, Context context) throws Exception {

        Uri uri = Uri.fromFile(file);
        String fileNametemp = file.getName();
        String typeOfFile = fileNametemp
                .substring(fileNametemp.lastIndexOf('.') + 1);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (isMedia(file)) {

            playMediaIfStreamingFails(file);
            return;

        } else if (typeOfFile.trim().equals("wmv")) {
            intent.setDataAndType(uri, "video/*");
        } else if (typeOfFile.trim().equals("m4v")) {
            intent.setDataAndType(uri, "video/*");
        } else if (typeOfFile.trim().equals("mpg")) {
            intent.setDataAndType(uri, "video/*");
        } else if (typeOfFile.trim().equals("xls")) {
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (typeOfFile.trim().equals("xlsx")) {
            intent.setDataAndType(uri,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        } else if (typeOfFile.trim().equals("zip")) {
            intent.setDataAndType(uri, "application/zip");
        } else if (typeOfFile.trim().equals("rar")) {
            intent.setDataAndType(uri, "application/rar");
        } else if (typeOfFile.trim().equals("tar")) {
            intent.setDataAndType(uri, "application/tar");
        } else if (typeOfFile.trim().equals("tar")) {
            intent.setDataAndType(uri, "application/tar");
        } else if (typeOfFile.trim().equals("txt")) {
            intent.setDataAndType(uri, "text/plain");
        } else if (typeOfFile.trim().equals("ppt")) {
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (typeOfFile.trim().equals("pptx")) {
            intent.setDataAndType(uri,
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        } else if (typeOfFile.trim().equals("pptm")) {
            intent.setDataAndType(uri,
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation");

        } else if (typeOfFile.trim().equals("doc")) {
            intent.setDataAndType(uri, "application/msword");
        } else if (typeOfFile.trim().equals("docx")) {
            intent.setDataAndType(uri,
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        }

        else if (typeOfFile.trim().equals("pdf")) {
            System.out.println("pdf file");
            intent.setDataAndType(uri, "application/pdf");
        } else if (typeOfFile.trim().equalsIgnoreCase("jpg")) {
            System.out.println("jpg file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("JPG")) {
            System.out.println("JPG file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("png")) {
            System.out.println("png file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("PNG")) {
            System.out.println("PNG file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("gif")) {
            System.out.println("gif file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("jpeg")) {
            System.out.println("jpeg file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("bmp")) {
            System.out.println("bmp file");
            intent.setDataAndType(uri, "image/*");
        } else if (typeOfFile.trim().equalsIgnoreCase("htm")) {
            System.out.println("htm file");
            intent.setDataAndType(uri, "text/html");
        } else if (typeOfFile.trim().equalsIgnoreCase("html")) {
            System.out.println("html file");
            intent.setDataAndType(uri, "text/html");
        } else if (typeOfFile.trim().equalsIgnoreCase("php")) {
            System.out.println("php file");
            intent.setDataAndType(uri, "text/html");
        } else if (typeOfFile.trim().equals("epub")) {
            intent.setDataAndType(uri, "application/epub+zip");
        } else if (typeOfFile.trim().equals("wav")) {
            intent.setDataAndType(uri, "audio/*");
        } else if (typeOfFile.trim().equals("mp3")) {
            intent.setDataAndType(uri, "audio/*");
        } else if (typeOfFile.trim().equals("mp4")) {
            intent.setDataAndType(uri, "video/*");
        } else {
            // For example "report.odt" gets the type "application/odt".
            intent.setDataAndType(uri, "application/" + typeOfFile.trim());
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {

            // Request code 1788 comes back to activityContext's onActivityResult when the viewer
            // closes.
            activityContext.startActivityForResult(intent, 1788);

        } catch (Exception activityException) {
            activityException.printStackTrace();
            ApplicationUtil.loggerInfo(activityException);
            // Starting the activity throws when no installed app handles the type, so the user is
            // shown where to get one instead.
            showDialogToDownloadFromServer(typeOfFile, context);

        }

    }

    /**
     * A null or empty filesize leaves attachmentFileSize as it was (0 on a fresh instance), which
     * turns off progress updates. A non-numeric value throws NumberFormatException before the task
     * starts.
     */
    public void downloadFromServerEncrypted(String filepath, File outFileName2,
                                            final Context context, String filesize, File fileName, final String fileNameTemp)
            throws Exception {

        this.filePathName = filepath;
        this.outFileName = outFileName2;
        this.soucreFileObj = fileName;
        if (filesize != null && !filesize.isEmpty()) {
            attachmentFileSize = Long.parseLong(filesize);
        }
        new AsyncTask<String, String, String>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is not cancelable and runs 0 to 100, matching the percentages sent by
                // publishProgress.
                pDialog = new TalbevelProgressDialog(context);
                pDialog.setMessage(context.getString(R.string.openfile) );
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbardraw));
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected void onPostExecute(String file_url) {
                super.onPostExecute(file_url);
                if (pDialog != null)
                    pDialog.dismiss();
                // A non-null result is the "error" marker from the CryptoUtils path, so no viewer
                // is launched.
                if (file_url != null)
                    return;
                try {
                    launchApplication(outFileName, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                super.onProgressUpdate(progress);
                // Progress travels as strings through publishProgress and is parsed back to an int
                // here.
                pDialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            protected String doInBackground(String... string) {

                System.out.println("Alex : BEfore path = " + filePathName);
                filePathName = filePathName.replace(" ", "_");

                try {

                    // Opening the stream creates or truncates outFileName before either decryption
                    // branch runs.
                    OutputStream output = new FileOutputStream(outFileName);
                    System.out.println("Alex :Downloading file  =  " + filePathName);

                    long total = (int) attachmentFileSize;
                    InputStream inputStream = new FileInputStream(soucreFileObj);
                    // API 27+ uses CryptoUtils; older versions decrypt with the legacy AES key
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // Both streams are closed at once because CryptoUtils.decrypt takes File
                        // objects and opens its own streams.
                        output.close();
                        inputStream.close();
                        try {
                            CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), soucreFileObj, outFileName);
                        } catch (CryptoException ex) {
                            System.out.println(ex.getMessage());
                            ex.printStackTrace();
                            // The partial output is removed, and "error" tells onPostExecute not
                            // to open it.
                            outFileName.delete();
                            return "error";
                        }
                    } else {
                        // The legacy AES key is derived from the bytes of KEY, so files written by
                        // writeFileEnc on older releases decrypt with the same key.
                        byte[] keyData = SimpleCrypto.getRawKey(KEY.getBytes());
                        try {
                            final int BUFFER_SIZE = 1024;
                            long total1 = 0;
                            int count1;
                            byte[] data = new byte[BUFFER_SIZE];

                            SecretKeySpec yourKey = new SecretKeySpec(keyData, "AES");
                            Cipher cipher = Cipher.getInstance("AES");
                            cipher.init(Cipher.DECRYPT_MODE, yourKey);
                            // Each write passes through the cipher, and the final block is only
                            // processed when the stream is closed.
                            output = new CipherOutputStream(output, cipher);
                            while ((count1 = inputStream.read(data)) >= 0) {
                                // write the data
                                total1 += count1;
                                output.write(data, 0, count1);
                                // Percent is bytes read times 100 over the expected size; for
                                // example 1024 of 2048 gives 50. A size of 0 skips this, which
                                // avoids dividing by zero.
                                if (total > 0) {
                                    publishProgress("" + (int) ((total1 * 100) / total));
                                }
                            }

                            output.flush();
                            output.close();

                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // On an I/O error the stored encrypted copy is deleted and its
                            // database rows are reset through updateFileStatusDB.
                            updateFileStatusDB(context, fileNameTemp);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        output.flush();
                        output.close();
                        inputStream.close();
                    }
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Null is returned on every path except the CryptoException one, so onPostExecute
                // tries to launch the file even after the other exceptions caught here.
                return null;

            }

        }.execute("");

    }


    /**
     * Copies the stream unchanged in 50 KB chunks; the input stream is not closed here, so the
     * caller still owns it.
     */
    public void writeFile(File outFile, InputStream is) throws Exception {

        OutputStream output = new FileOutputStream(outFile);

        byte data[] = new byte[50 * 1024];
        int readCount = -1;
        while ((readCount = is.read(data)) != -1) {
            output.write(data, 0, readCount);
        }
        output.flush();

        output.close();
    }

    /**
     * Source of the legacy AES key; changing it leaves files encrypted on older releases
     * undecryptable.
     */
    public static final String KEY = "THIS IS THE KEY";
    public static boolean isFirst = true;

    /**
     * Returns true on success and false after logging any failure; IOException escapes only from
     * closing the output in finally. The input stream is left open for the caller.
     */
    public boolean writeFileEnc(File outFile, InputStream is)
            throws IOException {
        OutputStream output = null;
        try {
            System.out.println("Alex :Inside write encrypted file ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                String keyPassword = CryptoUtils.getKeyPassword();
                // CryptoUtils.encrypt works on files, so the stream is first copied to a cache-dir
                // temp file, which finally deletes whatever the outcome.
                File hiddenMediaFile = File.createTempFile("tmpfile", ".temp", ApplicationUtil.getApplicatioContext().getCacheDir());
                try {
                    FileUtils.copyInputStreamToFile(is, hiddenMediaFile);
                    CryptoUtils.encrypt(keyPassword, hiddenMediaFile, outFile);
                } finally {
                    hiddenMediaFile.delete();
                }
            } else {
                byte[] keyData = SimpleCrypto.getRawKey(KEY.getBytes());
                output = new FileOutputStream(outFile);
                // On older releases the stream is encrypted straight into the output without a
                // temporary copy.
                SimpleCrypto.new_encrypt(is, output, keyData);
            }
            System.out.println("Alex : WriteEnc file Successful");
            return true;
        } catch (Exception e) {
            System.out.println("Alex : WriteEnc file unsuccessful  !!!!!!!!");
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            return false;
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Same as writeFileEnc, but the source is read from a path, so no temporary copy is needed on
     * either branch.
     */
    public boolean writeFetchedFileEnc(File outFile, String filePath,
                                       long attachmentFileSize2) throws IOException {
        OutputStream output = null;
        try {
            System.out.println("Alex :Inside write encrypted file ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                String keyPassword = CryptoUtils.getKeyPassword();
                final File inFile = new File(filePath);
                CryptoUtils.encrypt(keyPassword, inFile, outFile);
            } else {
                byte[] keyData = SimpleCrypto.getRawKey(KEY.getBytes());
                output = new FileOutputStream(outFile);
                SimpleCrypto.new_encrypt_file(filePath, output, keyData);
            }
            System.out.println("Alex : WriteEnc file Successful");
            return true;
        } catch (Exception e) {
            System.out.println("Alex : WriteEnc file unsuccessful  !!!!!!!!");
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            return false;
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Runs on the calling thread and uses DeleteRecursive for a directory's contents before
     * deleting the file itself.
     */
    public void runDeleteImageFile(final File file) {


        if (file.isDirectory()) {
            for (File child : file.listFiles())
                DeleteRecursive(child);
        }

        file.delete();


    }

    /**
     * Picks an app-link string for the extension, grouped much like launchApplication, and shows
     * it underlined in a title-less popup. Extensions outside every group get the general store
     * link.
     */
    public void showDialogToDownloadFromServer(final String typeOfFile,
                                               Context context) {
        String link = "";
        if (typeOfFile.trim().equals("wmv")
                || typeOfFile.trim().equals("m4v")
                || typeOfFile.trim().equals("mpg")
                || typeOfFile.trim().equals("wav")) {
            link = context.getString(R.string.linkMxPlayer);
        } else if (typeOfFile.trim().equals("xls")
                || typeOfFile.trim().equals("xlsx")
                || typeOfFile.trim().equals("txt")
                || typeOfFile.trim().equals("ppt")
                || typeOfFile.trim().equals("pptx")
                || typeOfFile.trim().equals("pptm")
                || typeOfFile.trim().equals("doc")
                || typeOfFile.trim().equals("docx")) {
            link = context.getString(R.string.linkOfficeSuit);
        } else if (typeOfFile.trim().equals("pdf")) {
            link = "https://play.google.com/store/apps/details?id=com.adobe.reader";
        } else if (typeOfFile.trim().equalsIgnoreCase("jpg")
                || typeOfFile.trim().equalsIgnoreCase("JPG")
                || typeOfFile.trim().equalsIgnoreCase("png")
                || typeOfFile.trim().equalsIgnoreCase("PNG")
                || typeOfFile.trim().equalsIgnoreCase("gif")
                || typeOfFile.trim().equalsIgnoreCase("jpeg")
                || typeOfFile.trim().equalsIgnoreCase("bmp")) {
            link = context.getString(R.string.linkFastImageViewer);
        } else if (typeOfFile.trim().equalsIgnoreCase("htm")
                || typeOfFile.trim().equalsIgnoreCase("html")
                || typeOfFile.trim().equalsIgnoreCase("php")) {
            link = context.getString(R.string.linkFireFox);
        } else if (typeOfFile.trim().equals("epub")) {
            link = context.getString(R.string.linkEpubReader);
        } else if (typeOfFile.trim().equals("zip")
                || typeOfFile.trim().equals("rar")
                || typeOfFile.trim().equals("tar")) {
            link = context.getString(R.string.linkZipFile);
        } else {
            link = context.getString(R.string.linkGooglePlay);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.application_popup);
        TextView textLink = (TextView) dialog.findViewById(R.id.textDialogLink);

        String msg = context.getString(R.string.downloadApplicationLinkBefore)+" "
                + "<u>" + link + "</u>"+" "
                +  context.getString(R.string.downloadApplicationLinkNext);
        // Html.fromHtml turns the <u> tags into underline spans; the link text goes in as it is.
        textLink.setText(Html.fromHtml(msg));
        dialog.show();


        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
        // The close button is the only way out of the popup through its own view.
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Deletes the stored encrypted file for the name, then resets the matching rows: sync_table
     * gets status, failed_count and downloaded_file_size set to 0, and content gets status and
     * failed_count set to 0. A null name is concatenated as the text "null", both in the path and
     * in the where clauses.
     */
    public static void updateFileStatusDB(Context context, String fileNameTemp){

        File encryptfile = new File(DBAdapter.SD_CARD + File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"content"
                + File.separator + fileNameTemp);
        if (encryptfile.exists()) {
            encryptfile.delete();
        }

        // quotes are doubled so the name is safe inside the SQL literal
        String escapedName = fileNameTemp == null ? null : fileNameTemp.replace("'", "''");

        ContentValues contentValues;
        try {
            contentValues = new ContentValues();
            contentValues.put("status", 0);
            contentValues.put("failed_count", 0);
            contentValues.put("downloaded_file_size", 0);

            // For example the name O'Brien.pdf gives the clause name='O''Brien.pdf'.
            ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValues, context,
                    "name" + "='"
                            + escapedName + "'", null);
            contentValues = new ContentValues();
            contentValues.put("status", 0);
            contentValues.put("failed_count", 0);
            // The content table matches on file_name instead of name, with the same escaped value.
            ApplicationUtil.getInstance().updateDataInDB("content", contentValues, context,
                    "file_name" + "='"
                            + escapedName + "'", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
