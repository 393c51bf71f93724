/*
 * Deletes message attachment files from local storage, as a started Android service that nothing
 * binds to. onCreate builds the messages folder path that the delete steps append to, so it must
 * run before any start command. onStartCommand takes either the file lists passed in the intent,
 * or two user ids whose shared messages are looked up in one of two inbox tables and split into
 * sent and received files by comparing each sender with ApplicationUtil.userId. Sent and received
 * files are each deleted on a new background thread, and any file whose resolved path falls
 * outside its folder is skipped.
 */
package com.talbevel.app.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DeleteFileFromTalbevel extends Service {
    private String filePath;
    private String userIdFrom, userIdTo;
    Context context;
    private TalbevelPrintLog printLog;
    private boolean isTheft;

    @Override
    public void onCreate() {
        context = this.getApplicationContext();
        printLog = new TalbevelPrintLog().getPrintLogInstance();
        // Base folder shared by both delete threads; "sent" or "receive" and then the file name
        // are appended to it directly.
        filePath = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "messages";
        printLog.d("Delete File service created", "");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        printLog.d("Delete File service startID", String.valueOf(startId));
        if (intent != null && intent.getExtras() != null) {
            // This branch runs when either list extra is present; the other may be null, and
            // deleteMessageFile handles a null or empty list.
            if (intent.getSerializableExtra("UploadedFile") != null || intent.getSerializableExtra("DownloadedFile") != null) {
                printLog.d("delete upload file/downloaded file", "using seprate array list for each upload and download");
                ArrayList<MessagesAdapaterEntity> uploadedFileList = new ArrayList<>();
                ArrayList<MessagesAdapaterEntity> downloadedFileList = new ArrayList<>();
                uploadedFileList = ((ArrayList<MessagesAdapaterEntity>) intent.getSerializableExtra("UploadedFile"));
                downloadedFileList = ((ArrayList<MessagesAdapaterEntity>) intent.getSerializableExtra("DownloadedFile"));
                deleteMessageFile(uploadedFileList, downloadedFileList);
            } else if (intent.getStringExtra("userIdFrom") != null && intent.getStringExtra("userIdTo") != null) {
                printLog.d("delete upload file/downloaded file", "after fetching file name on basis of user id of both sender and receive");
                userIdFrom = intent.getStringExtra("userIdFrom");
                userIdTo = intent.getStringExtra("userIdTo");
                isTheft = intent.getBooleanExtra("isTheft", false);
                /** Look up the message files exchanged between both users and delete them */
                fetchDetailFromDB(isTheft, userIdFrom, userIdTo);
            }
        }


        // Not sticky, so if the process is killed the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Chooses by which lists are non-null and non-empty: both lists start two threads, one list
     * starts one, and none does nothing.
     */
    private void deleteMessageFile(ArrayList<MessagesAdapaterEntity> uploadedFileList, ArrayList<MessagesAdapaterEntity> downloadedFileList) {
        if (uploadedFileList != null && uploadedFileList.size() > 0 && (downloadedFileList != null && downloadedFileList.size() > 0)) {
            printLog.d("delete send and receive files respectively", String.valueOf(uploadedFileList.size()) + String.valueOf(downloadedFileList.size()));
            deleteUploadedFile(uploadedFileList);
            deleteReceivedFile(downloadedFileList);
        } else if (uploadedFileList != null && uploadedFileList.size() > 0) {
            printLog.d("delete sent files", String.valueOf(uploadedFileList.size()));
            deleteUploadedFile(uploadedFileList);
        } else if (downloadedFileList != null && downloadedFileList.size() > 0) {
            printLog.d("delete receive file", String.valueOf(downloadedFileList.size()));
            deleteReceivedFile(downloadedFileList);
        }
    }

    /**
     * Get the message file names exchanged between both users from the Database
     */
    private void fetchDetailFromDB(boolean isTheft, String userIdFrom, String useridto) {
        printLog.d("userIDfrom", userIdFrom);
        printLog.d("useridto", useridto);

        // escape quotes before building the query
        userIdFrom = userIdFrom.replace("'", "''");
        // Doubling quotes keeps the SQL string literal intact, e.g. O'Neil becomes O''Neil.
        useridto = useridto.replace("'", "''");

        ArrayList<MessagesAdapaterEntity> sendfileNameList = new ArrayList<>();
        ArrayList<MessagesAdapaterEntity> receivedfileNameList = new ArrayList<>();


        String query;
        // isTheft only switches the table, admin_message_inbox versus message_inbox; both queries
        // match messages in either direction between the two users.
        if (isTheft) {
            query = "Select uploaded_file_name,useridfrom from admin_message_inbox where" +
                    "((useridfrom = '" + userIdFrom + "' and useridto = '" + useridto + "') or " +
                    "(useridfrom = '" + useridto + "' and useridto = '" + userIdFrom + "')) ";
        } else {
            query = "Select uploaded_file_name,useridfrom from message_inbox where " +
                    "((useridfrom = '" + userIdFrom + "' and useridto = '" + useridto + "') or " +
                    "(useridfrom = '" + useridto + "' and useridto = '" + userIdFrom + "'))";
        }

        printLog.d("fetch uploaded file from db query", query);

        // Each row is expected to hold the file name at index 0 and the sender id at index 1,
        // matching the column order in the select.
        ArrayList<ArrayList<String>> messageFilelist = ApplicationUtil.getInstance().selectListFromQuery(query, context);


        if (messageFilelist != null && messageFilelist.size() > 0) {
            printLog.d("fetched aaray list not null", String.valueOf(messageFilelist.size()));
            for (int i = 0; i < messageFilelist.size(); i++) {
                MessageChatBean bean = new MessageChatBean();
                // A row whose sender equals the current user (ignoring case) is a file this device
                // sent; every other row is a received file.
                if (messageFilelist.get(i).get(1).equalsIgnoreCase(ApplicationUtil.userId)) {
                    bean.setUploadedFileName(messageFilelist.get(i).get(0));
                    sendfileNameList.add(bean);
                } else {
                    bean.setDownloadedFileName(messageFilelist.get(i).get(0));
                    receivedfileNameList.add(bean);
                }

            }
            // Runs only when at least one row came back, and passes both lists even if one is
            // empty.
            deleteMessageFile(sendfileNameList, receivedfileNameList);

        } else {
            printLog.d("fetched array list null/size equls to zero", "");
        }
    }

    // Function to be called when the receive file is to be deleted.
    private void deleteReceivedFile(final ArrayList<MessagesAdapaterEntity> receivedFile) { // receive File array
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Items are handled one at a time, and each has its own try, so a failure on one
                // file does not stop the rest.
                if (receivedFile != null && receivedFile.size() > 0) {
                    printLog.d("received file not null", String.valueOf(receivedFile.size()));
                    for (int i = 0; i < receivedFile.size(); i++) {
                        try {
                            // Path is filePath + "receive" + name with no separator added, so any
                            // separator must already be in the stored name.
                            File file = new File(filePath + "receive" + receivedFile.get(i).getDownloadedFileName());
                            printLog.d("received file to delete", file.toString());
                            // Guards against names holding ".." or links that would resolve
                            // outside the receive folder; such files are logged and left alone.
                            if (!isUnderPrefix(file, filePath + "receive")) {
                                printLog.d("received file outside messages folder", file.toString());
                            } else if (file.exists()) {
                                printLog.d("received file exist and ready to delete", file.toString());
                                // The boolean result of delete is not checked, so the next log
                                // line is written even if deletion failed.
                                file.delete();
                                printLog.d("recieved file deleted", file.toString());
                            } else {
                                printLog.d("received file does not exist", file.toString());
                            }
                        } catch (Exception e) {
                            // Also catches the IOException that isUnderPrefix can throw while
                            // resolving paths.
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Both paths are made canonical, resolving "." , ".." and symbolic links, before a plain
     * string prefix test; e.g. prefix ".../messagessent" and name "/../../x" resolve to a path
     * outside it and return false.
     */
    private boolean isUnderPrefix(File file, String prefix) throws IOException {
        String base = new File(prefix).getCanonicalPath();
        return file.getCanonicalPath().startsWith(base);
    }

    // Function to be called when the uploaded file are to be deleted
    private void deleteUploadedFile(final ArrayList<MessagesAdapaterEntity> sendFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sendFile != null && sendFile.size() > 0) {
                    printLog.d("sendFile file not null", String.valueOf(sendFile.size()));
                    for (int i = 0; i < sendFile.size(); i++) {
                        try {
                            // Built like the received path, with "sent" in place of "receive" and
                            // the uploaded name in place of the downloaded one.
                            File file = new File(filePath + "sent" + sendFile.get(i).getUploadedFileName());
                            printLog.d("send file to delete", file.toString());
                            if (!isUnderPrefix(file, filePath + "sent")) {
                                printLog.d("send file outside messages folder", file.toString());
                            } else if (file.exists()) {
                                printLog.d("send file exits and ready to delete", file.toString());
                                file.delete();
                                printLog.d("send file deleted", file.toString());
                            } else {
                                printLog.d("send file does not exist", file.toString());
                            }
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                }

            }
        }).start();
    }
}
