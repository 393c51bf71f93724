package com.talbevel.parent.ui

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.GridView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.bean.MessageDto
import com.talbevel.app.entities.MessageWebEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.MessageModuleAdapter
import java.io.Serializable

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {

    var contexts: Context? = null

    var messageDtoArrayList: ArrayList<MessagesAdapaterEntity>? = ArrayList<MessagesAdapaterEntity>()

    private var notifyReplyMessagesAddedHandler: Handler? = null

    private var loadMorelistDTOs: ArrayList<MessagesAdapaterEntity>? = null

    private var replyMessagePositionClicked: Int = 0

    private var isMessageFound: Boolean = false

    internal var messageModuleAdapter: MessageModuleAdapter? = null

    var noMessage: CustomAnimatedTextView? = null

    internal var teacherMessageRecyclerView: RecyclerView? = null

    private var attachmentFileGridView: GridView? = null

    internal var notifyAdapterHandler: Handler? = null

    internal var modName: String? = null
    internal var assignId: String? = null
    internal var submittedId: String? = null

    private var fromAdminFlag: Boolean = false
    private var searchItemValue: String? = null
    private var useridFrom: String? = null
    private var useridTo: String? = null

    private val sdk = Build.VERSION.SDK_INT
    @Suppress("DEPRECATION")
    private var clipboard: ClipboardManager? = null


    // -----------------------------------------------------------------------
    //  AdapterItemClickListner
    // -----------------------------------------------------------------------

    override fun onItemClick(view: View, position: Int) {
        if (attachmentFileGridView!!.visibility == View.VISIBLE) {
            viewMenu(true)
        } else {
            // Taps toggle selection only while selection mode is already active, meaning at least
            // one row is selected.
            if (messageModuleAdapter!!.selectedItemCount > 0) {
                messageModuleAdapter!!.toggleSelection(teacherMessageRecyclerView!!.getChildAdapterPosition(view))
            }

            // Deselecting the last row leaves selection mode. The toolbar actions and the shared
            // row-selected flag are cleared as well.
            if (messageModuleAdapter!!.selectedItemCount == 0) {
                toolbar.menu.clear()
                messageModuleAdapter!!.clearSelections()
                ApplicationUtil.isRowSelected = false
            }

            if (messageModuleAdapter!!.selectedItemCount > 1) {
                // Replying applies to a single message, so the action is hidden when more than one
                // is selected.
                toolbar.menu.findItem(R.id.item_reply).isVisible = false
            } else if (messageModuleAdapter!!.selectedItemCount == 1) {
            }

        }
    }

    override fun onMessageReplyClicked(view: View, position: Int) {
        replyMessagePositionClicked = position
        findReplyMessage(replyMessagePositionClicked)
    }

    private fun findReplyMessage(position: Int) {
        var messageIndex = 0

        // Looks for the loaded message whose server id matches, ignoring case, the id that the
        // clicked message replies to. Entries with no server id are skipped.
        for (i in 0 until messageDtoArrayList!!.size) {
            if (messageDtoArrayList!![i].mesageServerId != null && messageDtoArrayList!![i].mesageServerId.equals(messageDtoArrayList!![position].replyMessageServerId, ignoreCase = true)) {
                messageIndex = i
                isMessageFound = true
                break
            }
        }


        if (isMessageFound) {
            teacherMessageRecyclerView!!.layoutManager!!.scrollToPosition(messageIndex)
            // Reset so the next search does not start with a stale "found" flag.
            isMessageFound = false
        } else {
            //paging message if page does not contain messge
            loadReplyMessage(messageDtoArrayList!![messageDtoArrayList!!.size - 1].timeCreatedInTimeStamp)
        }

    }

    private fun loadReplyMessage(timeCreatedInTimeStamp: String) {
        // Handler() binds to the calling thread's Looper. This callback therefore runs on the UI
        // thread, while the fetch below runs on a worker thread.
        notifyReplyMessagesAddedHandler = Handler(Handler.Callback { msg ->
            if (loadMorelistDTOs != null && loadMorelistDTOs!!.size > 0) {
                messageDtoArrayList!!.addAll(loadMorelistDTOs!!)
            }
            // Replaced with an empty list so a later callback cannot append the same page twice.
            loadMorelistDTOs = ArrayList()
            messageModuleAdapter!!.notifyItemInserted(messageDtoArrayList!!.size)
            findReplyMessage(replyMessagePositionClicked)

            false
        })

        val runnable = Runnable {
            var messageObject: MessageDto? = null
            try {
                printLog.d("message fragment", "load more message deatil called")
                // Admin conversations use a separate list call that takes no search or module
                // filters.
                if (!fromAdminFlag) {

                    val webEntity = MessageWebEntity(contexts, printLog)
                    loadMorelistDTOs = webEntity.getParicipantMessageList(useridFrom, useridTo, timeCreatedInTimeStamp, searchItemValue, modName, assignId, submittedId)

                    //get messagelist from webservice
                } else {

                    val messageWebEntity = MessageWebEntity(contexts)
                    loadMorelistDTOs = messageWebEntity.getParicipantTheftMessageListDiscussion(useridFrom, useridTo, timeCreatedInTimeStamp)


                }

                val messageEntity = MessageWebEntity(contexts)
                messageEntity.updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag)
            } catch (e: Exception) {
                printLog.exception(e)
            }

            val data = Bundle()
            data.putSerializable("messageObject", messageObject as Serializable?)

            val msg = Message()
            msg.data = data
            // Only a wake-up signal. The page itself is handed over through loadMorelistDTOs, not
            // through the bundle.
            notifyReplyMessagesAddedHandler!!.sendMessage(msg)


        }
        Thread(runnable).start()
    }

    // -----------------------------------------------------------------------
    //  Delete / copy
    // -----------------------------------------------------------------------

    @Suppress("DEPRECATION")
    private fun deleteAllMessageAndDisplay(msg: String, useridFrom: String, useridTo: String, context: Context?, isTheft: Boolean) {
        val notifyThisMsgDlt = Handler.Callback { msg ->
            printLog.d("Notify adapter called after deleting message", "")
            messageModuleAdapter!!.deleteAllChats()
            teacherMessageRecyclerView!!.visibility = View.GONE
            noMessage!!.visibility = View.VISIBLE

            false
        }
        // Assigned before the dialog is shown, because the positive button posts to this handler
        // once deletion ends.
        notifyAdapterHandler = Handler(notifyThisMsgDlt)

        println("message selected deleted all useridFrom dialog $useridFrom" + "user id to--->" + useridTo)
        val builder = AlertDialog.Builder(context!!)
        builder.setMessage(msg)
        builder.setNegativeButton(R.string.negativebtn_surveyActi, DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
            toolbar.menu.clear()
            messageModuleAdapter!!.clearSelections()

        })

        builder.setPositiveButton(R.string.positivebtn_surveyActi, DeleteAllMessagesClickListener(this,isTheft,context,useridFrom, useridTo))
        builder.show()

    }

    @Suppress("DEPRECATION")
    private fun copyMessage() {
        var data: String? = null
        val list = messageModuleAdapter!!.selectedItems
        if (list != null && list.size > 0) {
            printLog.d("message to copy size", list.toString())

            // Each selected message is followed by a newline. For example, selecting "Hi" and "Ok"
            // copies "Hi\nOk\n".
            for (i in list.indices) {
                if (data == null) {
                    data = messageDtoArrayList!![list[i]].fullMessage + "\n"
                } else {
                    data += messageDtoArrayList!![list[i]].fullMessage + "\n"
                }
            }
        }
        if (data != null && data.isNotEmpty()) {
            printLog.d("Talbevel message fragment copies messages", data)
            // Below API 11 only the legacy text clipboard exists.
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
                clipboard.text = data
            } else {
                val clip = ClipData.newPlainText("Clip", data)
                clipboard!!.setPrimaryClip(clip)
            }
            messageModuleAdapter!!.clearSelections()
            Toast.makeText(context!!.applicationContext, context!!.resources.getString(R.string.Copied), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context!!.applicationContext, context!!.resources.getString(R.string.nothing_to_copy), Toast.LENGTH_SHORT).show()
        }
        // The selection and menu are cleared whether or not anything was copied.
        toolbar.menu.clear()
        messageModuleAdapter!!.clearSelections()
    }
}

// ---------------------------------------------------------------------------
//  Top-level helper classes
// ---------------------------------------------------------------------------

internal class DeleteAllMessagesClickListener constructor(private val anotherObj: TalbevelMessageCommentFragment, private val isTheft: Boolean,private val context: Context, private val useridFromItem: String, private val useridtoItem: String) : DialogInterface.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface, which: Int) {
        val progresdialog = ProgressDialog(context)
        val finalUseridFromItem: String
        val finalUseridtoItem: String
        // For non-theft conversations the two ids are swapped before both the local and the server
        // deletion.
        if (isTheft) {
            finalUseridFromItem = useridFromItem
            finalUseridtoItem = useridtoItem
        } else {
            finalUseridFromItem = useridtoItem
            finalUseridtoItem = useridFromItem
        }
        progresdialog.setMessage(context.resources.getString(R.string.Deleting))
        progresdialog.show()
        anotherObj.toolbar.menu.clear()
        val messageDeleteThread = Thread(Runnable {
            try {
                val messageEntity = MessageWebEntity(context)
                // Local messages are deleted first. The repository chat is removed only when the
                // server answers "1".
                messageEntity.deleteAllMessage(finalUseridFromItem, finalUseridtoItem, "0")
                val messageWebEntity = MessageWebEntity(context)
                val isDeletedMessage = messageWebEntity.deleteAllMessageFromServer(finalUseridFromItem, finalUseridtoItem)
                if (isDeletedMessage == "1") {
                    val dbExplorer = MessageRepo(context)
                    dbExplorer.deleteChat(finalUseridFromItem, finalUseridtoItem)
                    // Posted from the worker thread, so this clear joins the UI queue ahead of the
                    // handler message sent after join().
                    anotherObj.runOnUiThread(Runnable { anotherObj.messageDtoArrayList!!.clear() })
                }

            } catch (e: Exception) {
                anotherObj.printLog.exception(e)
            }

        })
        try {
            messageDeleteThread.start()

            // Blocks the calling thread until the worker ends. The adapter notification and dialog
            // dismissal below therefore always follow the delete attempt, even if it threw.
            messageDeleteThread.join()
            val messageHandler = anotherObj.notifyAdapterHandler
            messageHandler!!.sendEmptyMessage(0)
            // In preview mode the screen closes once the chat is emptied.
            if (anotherObj.preview) {
                anotherObj.finish()
            }
            progresdialog.dismiss()

        } catch (e: Exception) {
            anotherObj.printLog.exception(e)
        }


    }

}
