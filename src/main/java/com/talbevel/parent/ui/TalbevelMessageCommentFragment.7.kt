package com.talbevel.parent.ui

import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.background.DeleteFileFromTalbevel
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.sendingservices.DeleteSelectedContentSynService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.R
import com.talbevel.parent.ui.adapter.MessageModuleAdapter
import java.io.Serializable

/**
 * Screen that lists message rows and deletes the selected ones, both from the local message_inbox
 * table and from the device folder.
 */
class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(),RemoveChatCheckBoxListener,
    AdapterItemClickListner {
    internal var contexts: Context? = null

    private var notifyAdapterMessageDeletedHandler: Handler? = null

    private var uploadedFileArrayList: ArrayList<MessagesAdapaterEntity>? = null

    private var downloadedFileArrayList: ArrayList<MessagesAdapaterEntity>? = null

    private var fromAdminFlag: Boolean = false

    private var localBroadcastManager: LocalBroadcastManager? = null

    internal var messageModuleAdapter: MessageModuleAdapter? = null

    internal var noMessage: CustomAnimatedTextView? = null

    internal var teacherMessageRecyclerView: RecyclerView? = null

    internal var messageDtoArrayList: ArrayList<MessagesAdapaterEntity?>? = ArrayList()

    @Override
    override fun onPause() {
        super.onPause()
        // Leaving the screen drops any selection and its toolbar actions, so they are not still
        // showing when the user comes back.
        if(messageModuleAdapter!=null){
            if(toolbar!=null){
                messageModuleAdapter!!.clearSelections()
                toolbar.menu.clear()
            }
        }

        // localBroadcastManager may still be null here. The catch absorbs that so pause always
        // reaches hideSoftKeyBoard.
        try {
            localBroadcastManager!!.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hideSoftKeyBoard()
    }

    private fun deleteSingleMessages() {
        printLog.d("talbevelNotesFragment delete Single/multiple message called", "")
        // The selected items are positions in messageDtoArrayList, not message ids.
        val selectedID = messageModuleAdapter!!.selectedItems
        if (selectedID != null) {
            if (selectedID.size > 0) {
                printLog.d(
                    "melimumessage Fragment delete Single/multiple message size",
                    selectedID.size.toString()
                )
                deleteSelectedMessage(selectedID, fromAdminFlag)
            }
        }
    }

    private fun deleteSelectedMessage(selectedID: List<Int>?, isTheftAdmin: Boolean) {
        var msg: String? = null
        if (selectedID != null) {
            if (selectedID.size > 0) {
                val strValue =
                    contexts!!.resources.getString(R.string.delete_message)
                // The count goes into the delete_message text. For example, three selected rows
                // put "3" into the prompt.
                msg = String.format(strValue, selectedID.size.toString())
            }
        }
        val alertDialogBuilder =
            AlertDialog.Builder(contexts!!)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setNegativeButton(
            R.string.negativebtn_surveyActi,
            DialogInterface.OnClickListener { dialog, which ->
                printLog.d(
                    "talbevel message fragment alert no clicked",
                    ""
                )
                // Cancelling clears both the menu and the selection.
                toolbar.menu.clear()
                messageModuleAdapter!!.clearSelections()
            })
        alertDialogBuilder.setPositiveButton(
            R.string.positivebtn_surveyActi,
            DialogInterface.OnClickListener { dialog, which ->
                printLog.d(
                    "talbevel message fragment alert yes clicked",
                    ""
                )
                // Confirming clears only the menu. The selection is cleared after the rows are
                // removed, in the handler.
                toolbar.menu.clear()
                if (selectedID != null) {
                    if (selectedID.size > 0)
                        deleteMultipleMsg(isTheftAdmin, selectedID, contexts)
                }
            })
        alertDialogBuilder.show()
    }

    private fun deleteMultipleMsg(
        isTheftAdmin: Boolean,
        selectedID: List<Int>,
        context: Context?
    ) {
        // The handler is built on the calling thread, the dialog's UI thread, so its callback can
        // touch the adapter and views while the deletion runs on a worker thread.
        notifyAdapterMessageDeletedHandler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message?): Boolean {
                if (msg != null) {
                    val data = msg.data
                    val selectedID = data.getIntegerArrayList("seletcedID")
                    if (selectedID != null) {
                        if (selectedID.size > 0) {
                            var j = selectedID.size
                            // This walks the selected positions from last to first. With an
                            // ascending selection, higher positions are handled before lower ones,
                            // so the earlier positions still point at the same rows.
                            while (--j >= 0) {
                                messageModuleAdapter!!
                                    .deleteSingleChat(selectedID.get(j))
                            }
                            messageModuleAdapter!!.clearSelections()
                            // An empty list after removal swaps the list for the no-message text.
                            if (messageDtoArrayList != null && messageDtoArrayList!!.size == 0) {
                                teacherMessageRecyclerView!!.visibility = View.GONE
                                noMessage!!.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false
            }
        })
        val thread = Thread(Runnable {
            if (selectedID != null) {
                if (selectedID.size > 0) {
                    printLog.d(
                        "talbevel message fragment delete Selected Messaged thread initiate",
                        ""
                    )
                    var mesageLocalId: String
                    // These lists are rebuilt on every run, so a service start carries only this
                    // run's files.
                    downloadedFileArrayList = ArrayList<MessagesAdapaterEntity>()
                    uploadedFileArrayList = ArrayList<MessagesAdapaterEntity>()
                    var i: Int
                    val k = selectedID.size
                    i = 0
                    while (i < k) {
                        // Positions are read here before anything is removed from the list. Rows
                        // leave the list only later, on the UI thread.
                        mesageLocalId = messageDtoArrayList!!.get(selectedID.get(i))!!
                            .getMesageLocalId()
                        val datadelete =
                            messageDtoArrayList!!.get(selectedID.get(i))!!
                        // Only rows with a message type above zero carry a file to clean up.
                        if (datadelete.getMessageType() > 0) {
                            val messageHeaderDto =
                                MessageChatBean()
                            val userNameParent: String =
                                ApplicationUtil.userNameParent
                            val userId: String
                            // The parent id is used when a parent name is set and the parent id is
                            // not "1". Otherwise the plain user id is used.
                            if (userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                                userId = ApplicationUtil.userIdParent
                            } else {
                                userId = ApplicationUtil.userId
                            }
                            // A message sent by this user points at an uploaded file. Any other
                            // message points at a downloaded file.
                            if (messageDtoArrayList!!.get(selectedID.get(i))!!.getMessageUserIdFrom()
                                    .equals(userId, ignoreCase = true)
                            ) {
                                messageHeaderDto.setUploadedFileName(
                                    messageDtoArrayList!!.get(
                                        selectedID.get(i)
                                    )!!.getUploadedFileName()
                                )
                                uploadedFileArrayList!!.add(messageHeaderDto)
                            } else {
                                messageHeaderDto.setDownloadedFileName(
                                    messageDtoArrayList!!.get(
                                        selectedID.get(i)
                                    )!!.getDownloadedFileName()
                                )
                                downloadedFileArrayList!!.add(messageHeaderDto)
                            }
                        }
                        deleteMessageByID(mesageLocalId, context)
                        i++
                    }
                    /**
                     *
                     * TALBEVEL FOLDER Delete Process
                     */
                    if (uploadedFileArrayList != null && uploadedFileArrayList!!.size > 0
                        || downloadedFileArrayList != null && downloadedFileArrayList!!.size > 0
                    ) {
                        printLog.d(
                            "Uploaded File to delete size",
                            uploadedFileArrayList!!.size.toString() + ""
                        )
                        printLog.d(
                            "Download File to delete size",
                            downloadedFileArrayList!!.size.toString() + ""
                        )
                        /**
                         * this part is for deleting file from talbevel
                         * folder
                         */
                        printLog.d(
                            "Delete File From Talbevel Folder is initated from talbevel message",
                            ""
                        )
                        // The file service starts only when at least one file was collected.
                        val intent =
                            Intent(
                                getActivity() as Context?,
                                DeleteFileFromTalbevel::class.java
                            )
                        intent.putExtra(
                            "UploadedFile",
                            uploadedFileArrayList as Serializable?
                        )
                        intent.putExtra(
                            "DownloadedFile",
                            downloadedFileArrayList as Serializable?
                        )
                        context!!.startService(intent)
                    }
                }
            }
            // The result is posted even when nothing was deleted. The handler ignores a null or
            // empty list.
            val bundle = Bundle()
            // This key must match the one read in handleMessage.
            bundle.putIntegerArrayList("seletcedID", selectedID as ArrayList<Int>)
            val msg = Message()
            msg.setData(bundle)
            notifyAdapterMessageDeletedHandler!!.sendMessage(msg)
        })
        thread.start()
    }

    /**
     * this method is for delete message to server by ID
     * @param deleteMessageId
     */
    private fun deleteMessageByID(deleteMessageId: String?, context: Context?) {
        var isSync: String? = null
        // The id is quoted through sqlLiteral before it goes into the SQL text.
        val sql = "Select is_sync From message_inbox where id=" + sqlLiteral(deleteMessageId)
        val taskCursor: ArrayList<ArrayList<String>>? =
            ApplicationUtil.getInstance().selectListFromQuery(sql, context)
        if (taskCursor != null && taskCursor.size > 0) {
            isSync = taskCursor[0][0]
        }
        // If no row matches the id, isSync stays null and nothing is changed.
        if (isSync != null) {
            if (isSync.equals("Y", ignoreCase = true)) {
                // synced message: mark as deleted and let the sync service remove it on the server
                val cv = ContentValues()
                // The row stays in the table and is only flagged "d".
                cv.put("is_deleted", "d")
                ApplicationUtil.getInstance()
                    .updateDataInDB("message_inbox", cv, context, "id = " + sqlLiteral(deleteMessageId), null)
                // The sync service is started only with a non-empty access token and a live
                // connection. Otherwise the row just keeps its "d" flag.
                if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken
                        .equals("") == false
                ) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        val syncService: INetworkService? = SyncManager.getSyncManagerInstance()
                            .getSyncInstance(DeleteSelectedContentSynService::class.java)
                        if (syncService != null) {
                            syncService.setContext(context)
                            syncService.setInput()
                        }
                        SyncEventManager.getSyncEventManagerInstance()
                            .fireEventStartNetworkService(syncService)
                    }
                }
            } else {
                //delete the row local db
                ApplicationUtil.getInstance().deleteRowInTable(
                    "message_inbox",
                    " where id=" + sqlLiteral(deleteMessageId), context
                )
            }
        }
    }

    private fun sqlLiteral(value: String?): String {
        // The value is wrapped in single quotes and inner quotes are doubled. For example, O'Neil
        // becomes 'O''Neil', and null becomes 'null'.
        return "'" + value.toString().replace("'", "''") + "'"
    }

}
