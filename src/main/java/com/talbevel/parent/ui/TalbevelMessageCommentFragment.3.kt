package com.talbevel.parent.ui

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.MessageViewEditText
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.MessageModuleAdapter
import java.util.ArrayList

/**
 * Chat thread screen. onResume wires the listeners, receivers and handlers first and only then
 * starts loadMessage, so that the handlers exist before any results arrive.
 */
class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {

    /**
     * Entries are kept newest first: new messages go in at index 0 and loaded pages go at the
     * tail.
     */
    var messageDtoArrayList = ArrayList<MessagesAdapaterEntity>()
    private var loadMorelistDTOs: ArrayList<MessagesAdapaterEntity>? = null

    private var sendbtnid: CustomAnimatedLinearLayout? = null
    private var replyMessageRemoveImageView: ImageView? = null

    private var attachment: CustomAlphaAnimatedImageViewLayout? = null
    private var attachmentFileGridView: GridView? = null

    var teacherMessageRecyclerView: RecyclerView? = null
    var contexts: Context? = null

    var messageModuleAdapter: MessageModuleAdapter? = null

    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var uiProgressHandler: Handler? = null
    private var notifyMoreMessagesAddedHandler: Handler? = null
    private var messageSyncHandler: Handler? = null
    private var manageHandler: Handler? = null
    private var displayHandler: Handler? = null

    var noMessage: CustomAnimatedTextView? = null

    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    private var senderName: String? = null

    private var replyMessageCommentServerId: String? = null
    private var replyTextViewLayout: LinearLayout? = null
    private var messageTxt: MessageViewEditText? = null
    private var localBroadcastManager: LocalBroadcastManager? = null

    override fun onResume() {
        super.onResume()
        try {
            // The header swap sits in a try so that a missing view or a failed cast is only
            // printed and does not stop the rest of onResume.
            val view = toolbar.findViewById<View>(R.id.login_header) as RelativeLayout
            view.visibility = View.GONE

            val view1 = toolbar.findViewById<View>(R.id.all_header) as RelativeLayout
            view1.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        getSelected!!.getSelectedFragmentName(10, false)

        // A known sender name is shown directly. Otherwise getParticipantName() is asked for it.
        if (senderName != null) {
            topHeaderText!!.text = senderName
        } else {
            getParticipantName()
        }


        // Typing clears any multi-selection and the toolbar menu that goes with it, and it closes
        // an open attachment grid.
        messageTxt!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (messageModuleAdapter != null) {
                    if (messageModuleAdapter!!.selectedItemCount > 0) {
                        messageModuleAdapter!!.clearSelections()
                        toolbar.menu.clear()
                    }
                }
                if (attachmentFileGridView!!.visibility == View.VISIBLE) {
                    viewMenu(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // Prefilled text is taken once. The shared bundle is cleared only when "string_key" is
        // present, so a bundle without it stays in place.
        if (ApplicationUtil.getInstance().bundleInfo != null) {
            val string = ApplicationUtil.getInstance().bundleInfo.getString("string_key")
            if (string != null) {
                messageTxt!!.setText(string)
                ApplicationUtil.getInstance().setBundleInfo(null)
            }
        }

        // "com.screen" is registered only when a manager is already set and a receiver exists. The
        // manager is then replaced by the one bound to the activity.
        if (localBroadcastManager != null && broadcastReceiver != null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(activity!!)
            localBroadcastManager!!.registerReceiver(
                    broadcastReceiver,
                    IntentFilter("com.screen")
            )
        }

        // This registration uses the manager for the application context, which is separate from
        // the one above.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver,
                IntentFilter("com.websmithing.broadcasttest.displayevent"))

        uiProgressHandler = Handler(Handler.Callback {
            printLog?.d(
                    "message fragment",
                    "progress handler called"
            )

            messageModuleAdapter!!.setLoaded()
            // The progress dialog is removed here only when the adapter holds no items.
            if (messageModuleAdapter!!.itemCount == 0) {
                ApplicationUtil.getInstance().removeProgressDialog()
            }
            false

        })

        notifyMoreMessagesAddedHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                printLog?.d(
                        "message fragment",
                        "notify more messsage handler called"
                )

                // The tail entry is dropped before the batch is merged, so the list must hold at
                // least one item or removeAt(-1) throws. After the removal, size equals the
                // removed index: with 21 items, index 20 goes and position 20 is notified.
                messageDtoArrayList.removeAt(messageDtoArrayList.size - 1)
                messageModuleAdapter!!.notifyItemRemoved(messageDtoArrayList.size)

                if (loadMorelistDTOs != null && loadMorelistDTOs!!.size > 0) {
                    // When the new tail's messageDate matches the first loaded entry's day in "dd
                    // MMMM yyyy" form (case ignored), that tail entry is removed as well. The same
                    // day then appears only once where the two pages meet.
                    if (messageDtoArrayList[messageDtoArrayList.size - 1].messageDate.equals(
                                    ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                            loadMorelistDTOs!![0].timeCreatedInTimeStamp,
                                            "dd MMMM yyyy"
                                    )!!, ignoreCase = true
                            )
                    ) {
                        printLog?.d(
                                "message fragment",
                                "Last postion of messagedtoArraylist removed"
                        )
                        messageDtoArrayList.removeAt(messageDtoArrayList.size - 1)
                        messageModuleAdapter!!.notifyItemRemoved(messageDtoArrayList.size)
                    }
                    // Older pages are appended at the end because the list runs newest first, with
                    // index 0 the newest.
                    messageDtoArrayList.addAll(loadMorelistDTOs!!)
                }

                printLog?.d(
                        "message fragment",
                        "New message list size" + messageDtoArrayList.size.toString()
                )

                // This is reset to an empty list, so the next page never sees entries that were
                // already merged.
                loadMorelistDTOs = ArrayList()

                messageModuleAdapter!!.notifyItemInserted(messageDtoArrayList.size)
                messageModuleAdapter!!.setLoaded()
                return false
            }
        })

        sendbtnid!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideSoftKeyBoard()
                if (attachmentFileGridView!!.visibility == View.VISIBLE) {
                    viewMenu(true)
                }
                // The emptiness check trims every char up to ' ', control chars included, but the
                // untrimmed text is what gets sent.
                if (messageTxt!!.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    if (replyMessageCommentServerId == null) {
                        sendMessage(messageTxt!!.text.toString(), 0)
                    } else {
                        replyMessage(
                                messageTxt!!.text.toString(),
                                replyMessageCommentServerId!!,
                                0
                        )
                        // The reply target is cleared only after a non-empty send, so the next
                        // send is a plain message.
                        replyMessageCommentServerId = null
                        replyTextViewLayout!!.visibility = View.GONE
                    }
                } else {
                    Toast.makeText(
                            contexts, contexts!!.resources.getString(
                            R.string.toastThird_ChatModule
                    ), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        replyMessageRemoveImageView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Dismissing the reply banner drops the target, so the next send goes through
                // sendMessage.
                replyMessageCommentServerId = null
                replyTextViewLayout!!.visibility = View.GONE
            }
        })

        attachment!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideSoftKeyBoard()
                if (messageModuleAdapter != null) {
                    if (messageModuleAdapter!!.selectedItemCount > 0) {
                        messageModuleAdapter!!.clearSelections()
                        toolbar.menu.clear()
                    }
                }
                // A visible grid calls viewMenu(true) and a gone grid calls viewMenu(false). An
                // INVISIBLE grid triggers neither.
                if (attachmentFileGridView!!.visibility == View.VISIBLE) {
                    viewMenu(true)
                } else if (attachmentFileGridView!!.visibility == View.GONE) {
                    viewMenu(false)
                }
            }
        })
        // The clicked item's string form decides which fragment opens.
        attachmentFileGridView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            openFragment(
                    parent.getItemAtPosition(position).toString()
            )
        }


        messageSyncHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                val bundle = message.data
                if (bundle != null) {
                    messageTxt!!.setText(null)
                    // The server reply must be stored under "messageObject" as a MessageChatBean.
                    val messageRespoonseFromServer = bundle.getSerializable(
                            "messageObject"
                    ) as MessageChatBean

                    if (messageRespoonseFromServer != null) {
                        teacherMessageRecyclerView!!.visibility = View.VISIBLE
                        noMessage!!.visibility = View.GONE
                        // The day is compared with element 0, the newest entry, so one separator
                        // marks each change of day.
                        if (messageDtoArrayList != null && messageDtoArrayList.size > 0) {
                            // A date separator is added when the new message falls on another day than the newest one
                            if (!ApplicationUtil.getInstance()
                                            .getDateTimeFromTimeStamp(
                                                    messageDtoArrayList[0].timeCreatedInTimeStamp,
                                                    "dd MMMM yyyy"
                                            )!!.equals(
                                            ApplicationUtil.getInstance()
                                                    .getDateTimeFromTimeStamp(
                                                            messageRespoonseFromServer.timeCreatedInTimeStamp,
                                                            "dd MMMM yyyy"
                                                    )!!, ignoreCase = true
                                    )
                            ) {
                                val messageDtoSeperator = MessageChatBean()
                                messageDtoSeperator.setMessageSendReceiveDate(
                                        ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                                                messageRespoonseFromServer.timeCreatedInTimeStamp,
                                                "dd MMMM yyyy"
                                        )
                                )
                                messageDtoSeperator.timeCreatedInTimeStamp =
                                        messageRespoonseFromServer.timeCreatedInTimeStamp

                                messageModuleAdapter!!.setMessgaeAdded()
                                // The separator goes in at index 0 before the message does. The
                                // message then ends at index 0 with the separator at index 1.
                                messageDtoArrayList.add(0, messageDtoSeperator)
                                messageModuleAdapter!!.notifyItemInserted(0)
                            }

                            messageDtoArrayList.add(0, messageRespoonseFromServer)
                            messageModuleAdapter!!.setMessgaeAdded()
                            messageModuleAdapter!!.notifyItemInserted(0)
                            teacherMessageRecyclerView!!.scrollToPosition(0)
                        } else {
                            // With no list yet, a fresh list and adapter are built. If contexts is
                            // null the adapter is null, and the view gets no adapter.
                            messageDtoArrayList = ArrayList()
                            messageDtoArrayList.add(0, messageRespoonseFromServer)
                            messageModuleAdapter = if (contexts != null) {
                                MessageModuleAdapter(
                                        contexts!!,
                                        messageDtoArrayList,
                                        printLog,
                                        teacherMessageRecyclerView!!,
                                        this@TalbevelMessageCommentFragment,
                                        true
                                )
                            } else {
                                null
                            }
                            teacherMessageRecyclerView!!.adapter = messageModuleAdapter
                        }
                        // Whichever adapter is current at this point is subscribed to both sync
                        // streams.
                        SyncEventManager.getSyncEventManagerInstance()
                                .subscribeToSyncWorkerEvent(messageModuleAdapter)
                        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(messageModuleAdapter)
                    } else {
                        teacherMessageRecyclerView!!.visibility = View.GONE
                        noMessage!!.visibility = View.VISIBLE
                    }
                }
                return false
            }
        })

        displayHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                val bundle = message.data
                displayC(
                        getString(R.string.display_msgfrag),
                        bundle.getString("msg")!!
                )
                return false
            }
        })

        // The callback returns false, so messages fall through to Handler.handleMessage, which
        // does nothing on a plain Handler.
        manageHandler = Handler(Handler.Callback { false })

        updateNewNotification()

        loadMessage("0")
        sendAnalyticEventDataFireBase("Comment Message", "", "", "", "view_screen");

    }


}
