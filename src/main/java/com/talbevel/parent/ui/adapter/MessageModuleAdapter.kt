/*
 * Drives a RecyclerView of chat entries that mixes date separators, the parent user's own
 * messages, other users' messages and a loading row, all chosen from one shared list of
 * MessagesAdapaterEntity. getItemViewType picks the row kind for a position and stores that
 * position in tempPosition, which onCreateViewHolder then reads to inflate the matching layout.
 * onBindViewHolder fills the row by messageType (0 text, 1 image, 2 audio, 3 and 4 video) and
 * shows the sync tick. A scroll listener set up by the constructors asks for more items once,
 * until setLoaded clears the loading flag. When a sync worker succeeds, the adapter marks the
 * matching entry as synced, unsubscribes itself and refreshes the list through a Handler.
 */
package com.talbevel.parent.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.animation.CustomAnimatedImageViewLayout
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.bean.AddContentUploadDTO
import com.talbevel.app.bean.FileImageDetailDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.ForumEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.logger.TalbevelPrintLog
import com.talbevel.app.sync.interfaces.ISyncSubscriber
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.ForumDiscussionPostListSyncService
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity
import com.talbevel.app.uilib.ModuleActivity
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationConstantTeacher
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.GetProgressView
import com.talbevel.parent.OnLoadMoreListener
import com.talbevel.parent.ui.R

import java.io.File
import java.io.Serializable

/**
 * The adapter keeps the caller's list object rather than a copy. Any change made to that list from
 * outside shows on screen only after one of the notify methods runs, either here or in the caller.
 */
@Suppress("DEPRECATION", "unused")
class MessageModuleAdapter : RecyclerView.Adapter<MessageModuleAdapter.MyViewHolder>, ISyncWorkerSubscriber, ISyncSubscriber, Serializable {

    /**
     * This is the same ArrayList the caller passed in. deleteAllChats, deleteSingleChat, editNotes
     * and updateMessageSyncStatus change it in place, so the caller sees those changes too. A null
     * element is allowed and is shown as the loading row.
     */
    private val messageDtoArrayList: ArrayList<MessagesAdapaterEntity>
    var context: Context
    var progressCallBack: GetProgressView? = null
    private val printLog: TalbevelPrintLog
    /**
     * VIEW_ITEM is for rows whose messageUserIdFrom equals ApplicationUtil.userIdParent.
     * VIEW_ITEM2 is for rows from anyone else. VIEW_DATE is for rows that carry a messageDate.
     */
    private val VIEW_ITEM = 1
    private val VIEW_ITEM2 = 2
    private val VIEW_DATE = 3
    /**
     * getItemViewType returns this value for a null element. onCreateViewHolder inflates the
     * progress layout for any view type other than 1, 2 or 3.
     */
    private var VIEW_PROG = 0
    private var adapterItemClick: AdapterItemClickListner? = null
    private var talbevelParseLinkMessageActivity: TalbevelParseLinkMessageActivity? =null
    /**
     * Holds only positions that are currently selected, keyed by adapter position. A second toggle
     * of the same position deletes the key, so size() always equals the number of selected rows.
     */
    private var selectedItems: SparseBooleanArray? = null
    /**
     * Created with the Callback constructor, so it runs on the Looper of the thread that built the
     * adapter. updateMessageSyncStatus posts to it from sync callbacks, and the refresh then
     * happens on that thread.
     */
    private val updateStatus: Handler
    /**
     * When true, the next bind of a message row at position 0 sends the local "com.screen"
     * broadcast and then clears this flag. This makes it a one-shot trigger.
     */
    private var isNewMessageAdd: Boolean = false
    /**
     * Written by getItemViewType and read by onCreateViewHolder. The holder's messageType
     * therefore comes from whichever position getItemViewType saw last.
     */
    private var tempPosition: Int = 0
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Set to true once load-more fires and cleared only by setLoaded. While it is true, further
     * scrolling asks for nothing.
     */
    private var loading: Boolean = false
    /**
     * Load-more fires when the last visible row is within this many rows of the end. For example,
     * with 30 items and the last visible position at 25, the check 30 <= 25 + 5 passes and
     * load-more fires.
     */
    private val visibleThreshold = 5

    /**
     * itemClick must also be a ModuleActivity, because it is cast to ModuleActivity to build the
     * link parser. The cast throws if it is not. The RecyclerView's layout manager must already be
     * set, or no scroll listener is added.
     */
    constructor(context: Context, messageDtoArrayList1: ArrayList<MessagesAdapaterEntity>, printLog: TalbevelPrintLog, teacherMessageRecyclerView: RecyclerView, itemClick: AdapterItemClickListner) : super() {
        this.context =context
        this.messageDtoArrayList = messageDtoArrayList1
        this.printLog = printLog
        this.adapterItemClick = itemClick
        this.talbevelParseLinkMessageActivity = TalbevelParseLinkMessageActivity(context, adapterItemClick as ModuleActivity)
        this.selectedItems = SparseBooleanArray()

        // Load-more is wired up only for a LinearLayoutManager, since findLastVisibleItemPosition
        // comes from that class. With any other layout manager, onLoadMoreListener is never
        // called.
        if (teacherMessageRecyclerView.layoutManager is LinearLayoutManager) {

            val linearLayoutManager = teacherMessageRecyclerView.layoutManager as LinearLayoutManager
            teacherMessageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Both values are read again on every scroll event, so rows appended after a
                    // load count toward the next threshold check.
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition().toInt()
                    // loading becomes true even when no listener is registered yet. A listener set
                    // later will not fire until setLoaded is called.
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (onLoadMoreListener != null) onLoadMoreListener!!.onLoadMore()
                        loading = true
                    }
                }
            })
        }
        // Every posted message causes a full notifyDataSetChanged; the "index" placed in the
        // bundle is not read here. Returning false lets the Handler's own handleMessage also see
        // the message.
        this.updateStatus = Handler(object : android.os.Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                if (message != null) {
                    printLog.d("chat fragment", "notify messsage sync status handler called")
                    this@MessageModuleAdapter.notifyDataSetChanged()
                } else {
                    this@MessageModuleAdapter.notifyDataSetChanged()
                }
                return false
            }
        })
    }

    /**
     * Same setup as the first constructor, except the caller also chooses the starting value of
     * isNewMessageAdd. Passing true makes the first bind of a message row at position 0 send the
     * broadcast.
     */
    constructor(context: Context, messageDtoArrayList1: ArrayList<MessagesAdapaterEntity>, printLog: TalbevelPrintLog, teacherMessageRecyclerView: RecyclerView, itemClick: AdapterItemClickListner, isNewMessageAdded: Boolean) : super() {
        this.context =context
        this.messageDtoArrayList = messageDtoArrayList1
        this.printLog = printLog
        this.adapterItemClick = itemClick
        this.isNewMessageAdd = isNewMessageAdded
        this.talbevelParseLinkMessageActivity = TalbevelParseLinkMessageActivity(context, adapterItemClick as ModuleActivity)
        this.selectedItems = SparseBooleanArray()

        if (teacherMessageRecyclerView.layoutManager is LinearLayoutManager) {

            val linearLayoutManager = teacherMessageRecyclerView.layoutManager as LinearLayoutManager
            teacherMessageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition().toInt()
                    if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (onLoadMoreListener != null) onLoadMoreListener!!.onLoadMore()
                        loading = true
                    }
                }
            })
        }
        this.updateStatus = Handler(object : android.os.Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                if (message != null) {
                    printLog.d("chat fragment", "notify messsage sync status handler called")
                    this@MessageModuleAdapter.notifyDataSetChanged()
                } else {
                    this@MessageModuleAdapter.notifyDataSetChanged()
                }
                return false
            }
        })
    }

    /**
     * Number of rows currently selected through toggleSelection. It does not change when rows are
     * removed, because selectedItems is keyed by position only.
     */
    val selectedItemCount: Int
        get() = selectedItems!!.size()

    /**
     * One holder type serves every message kind. The three-argument constructor looks up the text,
     * image, audio and video views in a single inflated layout, and onBindViewHolder then shows
     * one container and hides the rest. The one-argument constructor leaves every field null and
     * is used by the date and progress holders.
     */
    open class MyViewHolder : RecyclerView.ViewHolder {
        // for message
        var forMainLayout: CustomAnimatedLinearLayout? = null
        var sendMessagesTextViewRelativeLayout: RelativeLayout? = null
        var messagesSend: CustomAnimatedTextView? = null
        var messagesSendDateTime: CustomAnimatedTextView? = null
        var sendReplyMessageLayout: LinearLayout? = null
        var messageSendStatus: CustomAnimatedImageViewLayout? = null
        var sendReplyToUserName: CustomAnimatedTextView? = null
        var sendReplyTextView: CustomAnimatedTextView? = null
        var replyMessageImageView: ImageView? = null
        var messagesSenderName: CustomAnimatedTextView? = null

        // containers for each message kind
        var sendVideoMessagesRelativeLayout: RelativeLayout? = null
        var sendImageMessagesRelativeLayout: LinearLayout? = null
        var audioMessagesLinearLayout: LinearLayout? = null

        // for image
        var imgMsgView: ImageView? = null
        var imgMsgProgressBar: ProgressBar? = null
        private var imgMsgCancelView: ImageView? = null
        var imgMsgsentTime: CustomAnimatedTextView? = null
        var messagesImageSenderName: CustomAnimatedTextView? = null
        var imgMsgTickStatus: CustomAnimatedImageViewLayout? = null

        // for audio
        var sendAudioProgressBar: ProgressBar? = null
        var audioPlayBtn: ImageView? = null
        var audioSeekBar: SeekBar? = null
        var audioPlayedTime: CustomAnimatedTextView? = null
        var audioSentTime: CustomAnimatedTextView? = null
        var messagesAudioSenderName: CustomAnimatedTextView? = null
        var audioMessageSendStatus: CustomAnimatedImageViewLayout? = null

        // for video
        private var sendCancelVideoView: CustomAnimatedImageViewLayout? = null
        var sendVideoViewProgressbar: ProgressBar? = null
        private var vedioMsgHolderView: ImageView? = null
        var videoSentTime: CustomAnimatedTextView? = null
        var messagesVideoSenderName: CustomAnimatedTextView? = null
        var videoSentStatus: CustomAnimatedImageViewLayout? = null

        constructor(itemView: View) : super(itemView)

        // left is true for the layout of other users' messages. The reply, send-status and tick
        // views are looked up only when left is false, so they stay null for incoming rows. The
        // `!!` uses below require the layout to contain the text container, the message text view
        // and the image, audio and video containers, or construction throws.
        constructor(itemView: View, viewType: Int, left: Boolean) : this(itemView) {
                forMainLayout = itemView.findViewById<View>(R.id.message_chat_text_view_main_layout) as? CustomAnimatedLinearLayout
                sendMessagesTextViewRelativeLayout = itemView.findViewById<View>(R.id.send_messages_textView_relative_layout) as? RelativeLayout
                // Each container starts out visible here. onBindViewHolder sets the final
                // visibility of all four for the message types it handles.
                sendMessagesTextViewRelativeLayout!!.visibility = View.VISIBLE
                messagesSend = itemView.findViewById<View>(R.id.messages_send) as? CustomAnimatedTextView
                messagesSendDateTime = itemView.findViewById<View>(R.id.messages_send_date_time) as? CustomAnimatedTextView
                if (!left) {
                    sendReplyMessageLayout = itemView.findViewById<View>(R.id.send_reply_message_layout) as? LinearLayout
                    messageSendStatus = itemView.findViewById<View>(R.id.message_send_status) as? CustomAnimatedImageViewLayout
                    sendReplyToUserName = itemView.findViewById<View>(R.id.send_reply_to_user_name) as? CustomAnimatedTextView
                    sendReplyTextView = itemView.findViewById<View>(R.id.send_reply_text_view) as? CustomAnimatedTextView
                    replyMessageImageView = itemView.findViewById<View>(R.id.reply_message_imageView) as? ImageView
                }
                // LinkMovementMethod lets ClickableSpans in the message text, such as those
                // produced by ParseReferenceLinkMessage, react to taps instead of only being
                // drawn.
                messagesSend!!.movementMethod = LinkMovementMethod.getInstance()
                messagesSend!!.isClickable = true
                messagesSenderName = itemView.findViewById<View>(R.id.messages_sender_name) as? CustomAnimatedTextView

                sendVideoMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_video_messages_relative_layout) as? RelativeLayout
                sendImageMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_image_messages_relative_layout) as? LinearLayout
                audioMessagesLinearLayout = itemView.findViewById<View>(R.id.audio_messages_linear_layout) as? LinearLayout

                sendImageMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_image_messages_relative_layout) as? LinearLayout
                sendImageMessagesRelativeLayout!!.visibility = View.VISIBLE
                imgMsgView = itemView.findViewById<View>(R.id.send_image_view) as? ImageView
                imgMsgProgressBar = itemView.findViewById<View>(R.id.send_image_view_progressbar) as? ProgressBar
                imgMsgCancelView = itemView.findViewById<View>(R.id.send_cancel_imageView) as? ImageView
                imgMsgsentTime = itemView.findViewById<View>(R.id.imgMsgsentTime) as? CustomAnimatedTextView
                messagesImageSenderName = itemView.findViewById<View>(R.id.messages_image_sender_name) as? CustomAnimatedTextView
                if (!left) {
                    imgMsgTickStatus = itemView.findViewById<View>(R.id.image_message_tick_status) as? CustomAnimatedImageViewLayout
                }

                sendVideoMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_video_messages_relative_layout) as? RelativeLayout
                audioMessagesLinearLayout = itemView.findViewById<View>(R.id.audio_messages_linear_layout) as? LinearLayout

                audioMessagesLinearLayout = itemView.findViewById<View>(R.id.audio_messages_linear_layout) as? LinearLayout
                audioMessagesLinearLayout!!.visibility = View.VISIBLE
                sendAudioProgressBar = itemView.findViewById<View>(R.id.audioProgressBar) as? ProgressBar
                audioPlayBtn = itemView.findViewById<View>(R.id.audioPlayBtn) as? ImageView
                audioSeekBar = itemView.findViewById<View>(R.id.send_message_audio_seekbar) as? SeekBar
                audioPlayedTime = itemView.findViewById<View>(R.id.audioPlayedTime) as? CustomAnimatedTextView
                audioSentTime = itemView.findViewById<View>(R.id.audioSentTime) as? CustomAnimatedTextView
                messagesAudioSenderName = itemView.findViewById<View>(R.id.messages_audio_sender_name) as? CustomAnimatedTextView
                if(!left) {
                    audioMessageSendStatus = itemView.findViewById<View>(R.id.audio_message_send_status) as? CustomAnimatedImageViewLayout
                }

                sendVideoMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_video_messages_relative_layout) as? RelativeLayout
                sendImageMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_image_messages_relative_layout) as? LinearLayout

                sendVideoMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_video_messages_relative_layout) as? RelativeLayout
                sendVideoMessagesRelativeLayout!!.visibility = View.VISIBLE
                sendCancelVideoView = itemView.findViewById<View>(R.id.send_cancel_videoview) as? CustomAnimatedImageViewLayout
                sendVideoViewProgressbar = itemView.findViewById<View>(R.id.send_video_view_progressbar) as? ProgressBar
                vedioMsgHolderView = itemView.findViewById<View>(R.id.send_video_view) as? ImageView
                videoSentTime = itemView.findViewById<View>(R.id.videoMsgSenttime) as? CustomAnimatedTextView

                // This uses the same id as messagesSenderName, so both fields point to the same
                // view. A video row and a text row therefore write their sender name into that one
                // view.
                messagesVideoSenderName = itemView.findViewById<View>(R.id.messages_sender_name) as? CustomAnimatedTextView
                if(!left) {
                    videoSentStatus = itemView.findViewById<View>(R.id.video_message_send_status) as? CustomAnimatedImageViewLayout
                }

                sendImageMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_image_messages_relative_layout) as? LinearLayout
                audioMessagesLinearLayout = itemView.findViewById<View>(R.id.audio_messages_linear_layout) as? LinearLayout

                forMainLayout = itemView.findViewById<View>(R.id.message_chat_text_view_main_layout) as? CustomAnimatedLinearLayout
                sendMessagesTextViewRelativeLayout = itemView.findViewById<View>(R.id.send_messages_textView_relative_layout) as? RelativeLayout
                sendMessagesTextViewRelativeLayout!!.visibility = View.VISIBLE
                messagesSend = itemView.findViewById<View>(R.id.messages_send) as? CustomAnimatedTextView
                messagesSendDateTime = itemView.findViewById<View>(R.id.messages_send_date_time) as? CustomAnimatedTextView
                if (!left) {
                    sendReplyMessageLayout = itemView.findViewById<View>(R.id.send_reply_message_layout) as? LinearLayout
                    messageSendStatus = itemView.findViewById<View>(R.id.message_send_status) as? CustomAnimatedImageViewLayout
                    sendReplyToUserName = itemView.findViewById<View>(R.id.send_reply_to_user_name) as? CustomAnimatedTextView
                    sendReplyTextView = itemView.findViewById<View>(R.id.send_reply_text_view) as? CustomAnimatedTextView
                    replyMessageImageView = itemView.findViewById<View>(R.id.reply_message_imageView) as? ImageView
                }
                messagesSend!!.movementMethod = LinkMovementMethod.getInstance()
                messagesSend!!.isClickable = true
                messagesSenderName = itemView.findViewById<View>(R.id.messages_sender_name) as? CustomAnimatedTextView

                sendVideoMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_video_messages_relative_layout) as? RelativeLayout
                sendImageMessagesRelativeLayout = itemView.findViewById<View>(R.id.send_image_messages_relative_layout) as? LinearLayout
                audioMessagesLinearLayout = itemView.findViewById<View>(R.id.audio_messages_linear_layout) as? LinearLayout
        }
    }

    /**
     * If progressBar1 is missing, or is not a ProgressBar, the cast throws. The exception is
     * logged and progressBar stays null, which is why onBindViewHolder checks it for null before
     * use.
     */
    private class ProgressViewHolder(view: View, viewType: Int) : MyViewHolder(view) {
        var progressBar: ProgressBar? = null

        init {
            try {
                progressBar = view.findViewById<View>(R.id.progressBar1) as ProgressBar
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }

        }
    }

    /**
     * The `!!` makes construction throw if the date layout has no message_date_seprater view, so
     * every date row must use a layout that contains it.
     */
    private class DateViewHolder(itemView: View) : MyViewHolder(itemView) {
        internal var messageDateSeprater: CustomAnimatedTextView

        init {
            messageDateSeprater = itemView.findViewById(R.id.message_date_seprater)!!
        }
    }

    /**
     * Maps view types to layouts. VIEW_ITEM uses messsage_chat_text_view as an outgoing row (left
     * false), VIEW_ITEM2 uses message_chat_left as an incoming row (left true), VIEW_DATE uses the
     * date layout, and anything else uses progress_load. The message type passed to MyViewHolder
     * is read from the element at tempPosition.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        var viewHolder: MyViewHolder? = null

        if (viewType == VIEW_ITEM) {
            val convertView = LayoutInflater.from(context).inflate(R.layout.messsage_chat_text_view, parent, false)
            // This read is safe only because VIEW_ITEM is returned only for non-null elements. If
            // tempPosition pointed at a null element, reading messageType would throw.
            val type = messageDtoArrayList.get(tempPosition).messageType
            printLog.d("MessageType",""+type)
            viewHolder = MyViewHolder(convertView, type, false)
        }else if(viewType == VIEW_ITEM2){
            val type = messageDtoArrayList.get(tempPosition).messageType
            printLog.d("MessageType",""+type)
            val convertView = LayoutInflater.from(context).inflate(R.layout.message_chat_left, parent,false)
            viewHolder = MyViewHolder(convertView, type, true)
        }else if (viewType == VIEW_DATE) {
            val convertView = LayoutInflater.from(context).inflate(R.layout.message_module_date_layout, parent, false)
            viewHolder = DateViewHolder(convertView)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.progress_load, parent, false)
            viewHolder = ProgressViewHolder(v, viewType)
        }

        return viewHolder!!
    }


    /**
     * Binds one row. Progress rows only switch their bar to indeterminate, and date rows only get
     * their date text. Message rows get selection state, click handlers, the view for their
     * messageType, sender or sync details, and may send the one-time new-message broadcast.
     */
    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
            if (holder.progressBar != null) {
                holder.progressBar!!.isIndeterminate = true
            }

        } else if (holder is DateViewHolder) {

            holder.messageDateSeprater.text = messageDtoArrayList[position].messageDate
        } else {

            // A selected row gets isActivated true and isSelected false. An unselected row gets
            // isActivated false and isSelected true.
            holder.itemView.isActivated = selectedItems!!.get(position, false)
            if (selectedItems!!.get(position, false)) {
                holder.itemView.isSelected = false
            } else {
                holder.itemView.isSelected = true
            }
            // Both listeners pass the row's current adapter position at the time of the event.
            holder.forMainLayout!!.setOnLongClickListener(object : View.OnLongClickListener{
                // The long press is consumed, so lifting the finger does not also click the row
                // (the click would deselect the row the long press selected).
                override fun onLongClick(view: View): Boolean {
                        adapterItemClick!!.onItemLongClick(view, holder.adapterPosition)
                    return true
                }
            })
            holder.forMainLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                        adapterItemClick!!.onItemClick(view, holder.adapterPosition)
                }
            })
            // Only types 0 to 4 are handled. Any other value leaves the recycled holder's views
            // exactly as the previous binding left them.
            val mediaType = messageDtoArrayList[position].messageType

            when (mediaType) {
                // text message
                0 -> {

                    holder.sendMessagesTextViewRelativeLayout!!.visibility = View.VISIBLE
                    holder.sendVideoMessagesRelativeLayout!!.visibility = View.GONE
                    holder.audioMessagesLinearLayout!!.visibility = View.GONE
                    holder.sendImageMessagesRelativeLayout!!.visibility = View.GONE
                    // A null message is treated as empty text before link parsing. If the parsed
                    // text equals the original (ignoring case), the plain string is shown.
                    // Otherwise the parsed spans are shown, with the whole text tinted light blue.
                    val fullmsg  = if (messageDtoArrayList[position].fullMessage != null) messageDtoArrayList[position].fullMessage else ""
                    val spannableText = talbevelParseLinkMessageActivity!!.ParseReferenceLinkMessage(fullmsg, true, false)

                    if (messageDtoArrayList[position].fullMessage != null && messageDtoArrayList[position].fullMessage.equals(spannableText.toString(), ignoreCase = true)) {
                        val msg = if (messageDtoArrayList[position].fullMessage != null) messageDtoArrayList[position].fullMessage else ""
                        holder.messagesSend!!.text = msg
                    } else if (spannableText != null) {
                        // The colour span covers everything from 0 to the full length, so the
                        // whole message turns light blue, not just the links.
                        spannableText.setSpan(ForegroundColorSpan(context.getResources().getColor(R.color.light_blue)), 0, spannableText.length, 0)
                        holder.messagesSend!!.setText(spannableText)
                    }
                    holder.messagesSendDateTime!!.text = messageDtoArrayList[position].messageTimecreated
                    // The reply block and send status are filled only for the parent user's own
                    // messages. Those views are looked up only in the outgoing layout, so incoming
                    // rows cannot reach them.
                    if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        // A reply preview is shown only when replyMessageServerId is non-null and
                        // not "0". Otherwise the reply layout is hidden, so a recycled row does
                        // not keep an old preview.
                        if (messageDtoArrayList[position].replyMessageServerId != null && !messageDtoArrayList[position].replyMessageServerId.equals("0",true)) {
                            holder.sendReplyMessageLayout!!.visibility = View.VISIBLE

                            if (messageDtoArrayList[position].getReplyMessageUserName() != null) holder.sendReplyToUserName!!.text = messageDtoArrayList[position].getReplyMessageUserName()

                            // Reply type "0" shows the parsed reply text, using the same
                            // plain-or-tinted rule as the main message. Types "1", "2" and "3"
                            // show the labels Image, Audio and Video. Any other code leaves the
                            // previous text in place.
                            if (messageDtoArrayList[position].getReplyMessageType() != null) {
                                if (messageDtoArrayList[position].getReplyMessageType().equals("0", ignoreCase = true)) {
                                    val replFullMessage = if (messageDtoArrayList[position].replyFullMessage != null) messageDtoArrayList[position].replyFullMessage else ""
                                    val builder = talbevelParseLinkMessageActivity!!.ParseReferenceLinkMessage(replFullMessage, true, false)
                                    if (messageDtoArrayList[position].replyFullMessage != null && messageDtoArrayList[position].replyFullMessage.equals(builder.toString(), ignoreCase = true)) {
                                        val replymsg = messageDtoArrayList[position].replyFullMessage
                                        holder.sendReplyTextView!!.text = replymsg
                                    } else if (builder != null) {
                                        builder.setSpan(ForegroundColorSpan(context.getResources().getColor(R.color.light_blue)), 0, builder.length, 0)
                                        holder.sendReplyTextView!!.setText(builder)
                                    }
                                } else if (messageDtoArrayList[position].replyMessageType!!.equals("1", ignoreCase = true)) {
                                    holder.sendReplyTextView!!.text = "Image"
                                } else if (messageDtoArrayList[position].replyMessageType!!.equals("2", ignoreCase = true)) {
                                    holder.sendReplyTextView!!.text = "Audio"
                                } else if (messageDtoArrayList[position].replyMessageType!!.equals("3", ignoreCase = true)) {
                                    holder.sendReplyTextView!!.text = "Video"
                                }

                                // The small reply image is hidden for text replies and shown for
                                // every other reply type.
                                if (messageDtoArrayList[position].getReplyMessageType().equals("0", ignoreCase = true)) {
                                    holder.replyMessageImageView!!.visibility = View.GONE
                                } else if (!messageDtoArrayList[position].getReplyMessageType().equals("0", ignoreCase = true)) {
                                    holder.replyMessageImageView!!.visibility = View.VISIBLE
                                }
                            }
                            // The listener is set on each bind and reports holder.adapterPosition,
                            // so the position is still correct after rows shift.
                            holder.sendReplyMessageLayout!!.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    adapterItemClick!!.onMessageReplyClicked(view, holder.adapterPosition)
                                }
                            })
                        } else {
                            holder.sendReplyMessageLayout!!.visibility = View.GONE
                        }

                        // "Y" shows the green tick. "N", null and any other value all show the
                        // grey tick.
                        if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("Y", ignoreCase = true)) {
                            holder.messageSendStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_green))
                        } else if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("N", ignoreCase = true)) {
                            holder.messageSendStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        } else {
                            holder.messageSendStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        }
                    }
                    // The sender name is shown only on other users' messages, and hidden when
                    // senderName is null. Own messages never set this view.
                    if (!messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].senderName != null) {
                            holder.messagesSenderName!!.visibility = View.VISIBLE
                            holder.messagesSenderName!!.text = messageDtoArrayList[position].senderName
                        }else if(messageDtoArrayList[position].senderName == null){
                            holder.messagesSenderName!!.visibility = View.GONE
                        }
                    }

                }
                // image message
                1 -> {

                    holder.sendImageMessagesRelativeLayout!!.visibility = View.VISIBLE
                    holder.sendVideoMessagesRelativeLayout!!.visibility = View.GONE
                    holder.audioMessagesLinearLayout!!.visibility = View.GONE
                    holder.sendMessagesTextViewRelativeLayout!!.visibility = View.GONE
                    holder.imgMsgsentTime!!.text = messageDtoArrayList[position].getMessageTimecreated()
                    holder.sendImageMessagesRelativeLayout!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            adapterItemClick!!.onImageItemClick(view, holder.adapterPosition)
                        }
                    })

                    if (messageDtoArrayList[position] != null) {
                        // Files the user sent are looked for under media/sent/, and received files
                        // directly under media/. For a received entry, downloadedFileName is
                        // preferred over uploadedFileName. For example, an own message with
                        // uploadedFileName "a.jpg" resolves to
                        // SD_CARD/FOLDER_NAME/media/sent/a.jpg.
                        val folderName = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator
                        val recvFolderName = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator

                        var filePath = ""
                        // If building the path throws, the exception is logged and filePath stays
                        // empty, so no thumbnail is set for this bind.
                        try {
                            if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                                filePath = folderName + messageDtoArrayList[position].uploadedFileName
                            } else {
                                if (messageDtoArrayList[position].downloadedFileName != null) {
                                    filePath = recvFolderName + messageDtoArrayList[position].downloadedFileName
                                } else {
                                    filePath = recvFolderName + messageDtoArrayList[position].uploadedFileName
                                }
                            }
                        } catch (e: Exception) {
                            ApplicationUtil.loggerInfo(e)
                        }

                        val checkFile = File(filePath)
                        // A thumbnail is set only when the file exists and can be decoded.
                        // Otherwise the image view keeps whatever it last showed.
                        if (checkFile.exists()) {
                            try {
                                val thumbNail = createImageThumbNail(filePath)
                                holder.imgMsgView!!.setImageBitmap(thumbNail)
                            } catch (e: Exception) {
                                ApplicationUtil.loggerInfo(e)
                            }
                        }
                    }

                    // For own image messages, "Y" hides the progress bar and shows the green tick.
                    // Other states only change the tick and leave the bar's visibility as it was.
                    if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("Y", ignoreCase = true)) {
                            holder.imgMsgProgressBar!!.visibility = View.GONE
                            holder.imgMsgTickStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_green))
                        } else if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("N", ignoreCase = true)) {
                            holder.imgMsgTickStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        } else {
                            holder.imgMsgTickStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        }

                    }
                    if (!messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].senderName != null) {
                            holder.messagesImageSenderName!!.visibility = View.VISIBLE
                            holder.messagesImageSenderName!!.text = messageDtoArrayList[position].senderName
                        }else if(messageDtoArrayList[position].senderName == null){
                            holder.messagesImageSenderName!!.visibility = View.GONE
                        }
                    }
                }
                // audio message
                2 -> {
                    holder.audioMessagesLinearLayout!!.visibility = View.VISIBLE
                    holder.sendVideoMessagesRelativeLayout!!.visibility = View.GONE
                    holder.sendImageMessagesRelativeLayout!!.visibility = View.GONE
                    holder.sendMessagesTextViewRelativeLayout!!.visibility = View.GONE
                    holder.audioSentTime!!.text = messageDtoArrayList[position].getMessageTimecreated()
                    // The play button is shown on every bind. Its click passes this row's seek bar
                    // and played-time view, so the click handler can update the progress of the
                    // row that was tapped.
                    holder.audioPlayBtn!!.visibility = View.VISIBLE
                    try {
                        holder.audioPlayBtn!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                    adapterItemClick!!.onAudioMessageClick(view, holder.adapterPosition, holder.audioSeekBar, holder.audioPlayedTime)
                            }
                        })

                    } catch (e: Exception) {
                        e.printStackTrace()
                        printLog.exception(e)
                    }

                    if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("Y", ignoreCase = true)) {
                            // Only the synced state hides the audio progress bar. For "N" or
                            // unknown states, its visibility stays as the layout or the last
                            // binding set it.
                            holder.audioMessageSendStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_green))
                            holder.sendAudioProgressBar!!.visibility = View.GONE
                        } else if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("N", ignoreCase = true)) {
                            holder.audioMessageSendStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        } else {
                            holder.audioMessageSendStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        }

                    }
                    if (!messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].senderName != null) {
                            holder.messagesAudioSenderName!!.visibility = View.VISIBLE
                            holder.messagesAudioSenderName!!.text = messageDtoArrayList[position].senderName
                        }else if(messageDtoArrayList[position].senderName == null){
                            holder.messagesAudioSenderName!!.visibility = View.GONE
                        }
                    }
                }
                // video message without upload progress
                4 -> {
                    // Type 4 has no progress updates. Its bar is hidden only once the message is
                    // synced ("Y"), and the tick follows the same green or grey rule as the other
                    // types.
                    holder.sendVideoMessagesRelativeLayout!!.visibility = View.VISIBLE
                    holder.audioMessagesLinearLayout!!.visibility = View.GONE
                    holder.sendImageMessagesRelativeLayout!!.visibility = View.GONE
                    holder.sendMessagesTextViewRelativeLayout!!.visibility = View.GONE
                    holder.videoSentTime!!.text = messageDtoArrayList[position].getMessageTimecreated()

                    if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("Y", ignoreCase = true)) {
                            holder.sendVideoViewProgressbar!!.visibility = View.GONE
                            holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_green))
                        } else if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("N", ignoreCase = true)) {
                            holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        } else {
                            holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        }
                    }

                    holder.sendVideoMessagesRelativeLayout!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            adapterItemClick!!.onVideoMessageClick(view, holder.adapterPosition)
                        }
                    })


                }
                // video message with upload progress
                3 -> {
                    holder.sendVideoMessagesRelativeLayout!!.visibility = View.VISIBLE
                    holder.audioMessagesLinearLayout!!.visibility = View.GONE
                    holder.sendImageMessagesRelativeLayout!!.visibility = View.GONE
                    holder.sendMessagesTextViewRelativeLayout!!.visibility = View.GONE
                    // Type 3 shows upload progress from the entry's progress field, which is
                    // expected to be between 0 and 100.
                    holder.videoSentTime!!.text = messageDtoArrayList[position].getMessageTimecreated()

                    holder.sendVideoMessagesRelativeLayout!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            adapterItemClick!!.onVideoMessageClick(view, holder.adapterPosition)
                        }
                    })

                    Log.d("progressinoutside", "" + position.toString() + "progress" + messageDtoArrayList[position].progress)
                    // The callback receives this row's progress bar on every bind, so the last
                    // type-3 row bound is the one whose bar the callback holds.
                    if(progressCallBack != null && holder.sendVideoViewProgressbar != null) {
                        progressCallBack!!.getProgressView(holder.sendVideoViewProgressbar!!)
                    }

                    if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("Y", true)) {
                            // A synced entry at 0 or 100 hides the bar, and any other value shows
                            // it. For example, with "Y" and progress 60, the bar is visible at 60
                            // and the tick is green.
                            if (messageDtoArrayList[position].progress == 0 || messageDtoArrayList[position].progress == 100) {
                                holder.sendVideoViewProgressbar!!.visibility = View.GONE
                            } else {
                                holder.sendVideoViewProgressbar!!.visibility = View.VISIBLE
                                // max is set before the real value, because ProgressBar clamps
                                // progress to max. Setting 0 first resets whatever the recycled
                                // bar last held.
                                holder.sendVideoViewProgressbar!!.max = 100
                                holder.sendVideoViewProgressbar!!.progress = 0
                                holder.sendVideoViewProgressbar!!.isIndeterminate = false
                                holder.sendVideoViewProgressbar!!.progress = messageDtoArrayList[position].progress
                            }
                            holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_green))
                        } else if (messageDtoArrayList[position].isMessageSync != null && messageDtoArrayList[position].isMessageSync.equals("N", true)) {
                            // An unsynced entry that has reached 100 is shown as done (bar hidden,
                            // green tick). For example, with "N" and progress 40, the bar shows 40
                            // with a grey tick.
                            if (messageDtoArrayList[position].progress == 100) {
                                holder.sendVideoViewProgressbar!!.visibility = View.GONE
                                holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_green))
                            } else {
                                holder.sendVideoViewProgressbar!!.visibility = View.VISIBLE
                                holder.sendVideoViewProgressbar!!.max = 100
                                holder.sendVideoViewProgressbar!!.isIndeterminate = false
                                holder.sendVideoViewProgressbar!!.progress = 0
                                holder.sendVideoViewProgressbar!!.progress = messageDtoArrayList[position].progress
                                holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                            }
                        } else {
                            holder.videoSentStatus!!.setImageDrawable(context.getResources().getDrawable(R.drawable.right_grey))
                        }
                    }
                    if (!messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true)) {
                        if (messageDtoArrayList[position].senderName != null) {
                            holder.messagesVideoSenderName!!.visibility = View.VISIBLE
                            holder.messagesVideoSenderName!!.text = messageDtoArrayList[position].senderName
                        }else if(messageDtoArrayList[position].senderName == null){
                            holder.messagesVideoSenderName!!.visibility = View.GONE
                        }
                    }
                }
            }

            // Runs only for a message row at position 0 after setMessgaeAdded, or after the second
            // constructor was given true. A date row at position 0 does not consume the flag. The
            // entry is sent as a local broadcast with action "com.screen", inside a bundle under
            // "MESSAGE_DATA", with the key "messageObject".
            if(position == 0 && isNewMessageAdd){
                isNewMessageAdd = false
                val broadCastIntent = Intent("com.screen")
                broadCastIntent.action = "com.screen"
                val sendData = Bundle()
                sendData.putSerializable("messageObject", messageDtoArrayList[position])
                broadCastIntent.putExtra("MESSAGE_DATA", sendData)
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent)

            }else{
                printLog.d("adpater", " position is === " + position+ " isNewmessgaeAdded-=== " + isNewMessageAdd)
            }

        }

    }

    /**
     * Counts null elements too. Each null becomes a loading row.
     */
    override fun getItemCount(): Int {
        printLog.d("Message MOdule size", messageDtoArrayList.size.toString())
        return messageDtoArrayList.size
    }

    /**
     * A non-null messageDate makes the row a date separator, whatever its sender. Otherwise, a
     * sender id equal to ApplicationUtil.userIdParent (ignoring case) gives an outgoing row. This
     * method also records the position in tempPosition for onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType: Int
        if (messageDtoArrayList[position] != null) {
            viewType = if (messageDtoArrayList[position].messageDate != null) {
                VIEW_DATE
            } else {
                if (messageDtoArrayList[position].messageUserIdFrom.equals(ApplicationUtil.userIdParent, ignoreCase = true))
                    VIEW_ITEM else VIEW_ITEM2
            }
        } else {
            viewType = VIEW_PROG
        }
        tempPosition = position
        return viewType
    }

    /**
     * Call this after the items requested through onLoadMore have been added. Until then, the
     * scroll listener will not ask for more.
     */
    fun setLoaded() {
        loading = false
    }

    /**
     * Worker names are checked one after another with separate ifs. Message, chat post, sticky
     * note and comment additions mark the entity as synced. forumFile.php and chatFile.php do the
     * same unless their module type is "whiteboard", in which case a forum post sync starts
     * instead. The discussion checksum worker, given a non-empty entity id, looks up the post's
     * image name first.
     */
    override fun workerSucceed(iWorkerService: ISyncWorkerService?) {
        if (iWorkerService != null) {
            if (iWorkerService.workerServiceName == ApplicationConstant.USER_MESSAGE_ADD) {
                var entityID = iWorkerService.getworkerEntityID()
                updateMessageSyncStatus(entityID, "", false)
            }

            if (iWorkerService.workerServiceName == ApplicationConstant.ADD_CHAT_POST) {
                var entityID = iWorkerService.getworkerEntityID()
                updateMessageSyncStatus(entityID, "", false)
            }

            if (iWorkerService.workerServiceName == ApplicationConstantBase.SERVICE_URL + "/forumFile.php") {
                val entityID = iWorkerService.getworkerEntityID()
                if (iWorkerService.workerModuleType != null && iWorkerService.workerModuleType == "whiteboard") {
                    printLog.d("forum post", " success worker service response")
                    startForumDiscussionPostSync(iWorkerService.workerContext, entityID)
                } else {
                    updateMessageSyncStatus(entityID, "", false)
                }
            }

            if (iWorkerService.workerServiceName == ApplicationConstant.ADD_STICKY_NOTES_SERVER) {
                var entityID = iWorkerService.getworkerEntityID()
                updateMessageSyncStatus(entityID, "", false)
            }

            if (iWorkerService.workerServiceName == ApplicationConstant.ADD_USER_COMMENTS_SERVER) {
                var entityID = iWorkerService.getworkerEntityID()
                updateMessageSyncStatus(entityID, "", false)
            }

            if (iWorkerService.workerServiceName == "local_melimucourse_get_discussions_post_checksum" &&
                    iWorkerService.getworkerEntityID() != null && iWorkerService.getworkerEntityID() != "") {
                val entityID = iWorkerService.getworkerEntityID()
                fetchImageNameFromDB(iWorkerService.workerContext, entityID)
            }

            if (iWorkerService.workerServiceName == ApplicationConstantBase.SERVICE_URL + "/chatFile.php") {
                var entityID = iWorkerService.getworkerEntityID()
                if (iWorkerService.workerModuleType != null && iWorkerService.workerModuleType == "whiteboard") {
                    printLog.d("forum post", " success worker service response")
                    startForumDiscussionPostSync(iWorkerService.workerContext, entityID)
                } else {
                    updateMessageSyncStatus(entityID, "", false)
                }


            }
            if (iWorkerService.workerServiceName == ApplicationConstant.FILE_DOWNLOAD_DUMMY) {
            }
        }
    }

    /**
     * A non-empty image name found for the post is written into the entry's uploadedFileName while
     * marking it synced. A null or empty name only marks it synced.
     */
    private fun fetchImageNameFromDB(workerContext: Context, entityID: String) {
        val forumEntity = ForumEntity(workerContext)
        val imgName = forumEntity.getForumPostImageName(entityID)
        if (imgName != null && imgName != "") {
            updateMessageSyncStatus(entityID, imgName, true)
        } else {
            updateMessageSyncStatus(entityID, "", false)
        }
    }

    /**
     * Adds the service's own name to its totalServiceNameList, passes the entity id, the
     * "forumpost" module type and the context, and calls setInput. Only then is the start event
     * fired.
     */
    private fun startForumDiscussionPostSync(context: Context, entityID: String) {

        val synmanageInstance = SyncManager.getSyncManagerInstance()
        val syncService = synmanageInstance.getSyncInstance(ForumDiscussionPostListSyncService::class.java)

        if (syncService != null) {
            val syncServiceList = syncService.totalServiceNameList
            syncServiceList.add(syncService.serviceName)
            syncService.totalServiceNameList = syncServiceList
            syncService.setEntityID(entityID)
            syncService.setModuleType("forumpost")

            syncService.setContext(context)
            syncService.setInput()


        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService)
    }

    /**
     * Finds the first entry whose mesageLocalId equals entityID, sets its isMessageSync to "Y"
     * and, when isSuccess is true, stores imageName as its uploaded file name. Entries with a null
     * local id are skipped. Even when nothing matches, the adapter still unsubscribes and posts a
     * refresh. An exception is logged and swallowed, and in that case no refresh is posted.
     */
    private fun updateMessageSyncStatus(entityID: String?, imageName: String, isSuccess: Boolean) {
        try {

            val listSize = messageDtoArrayList.size
            var i = 0
            var position = 0
            while (i < listSize) {
                if (messageDtoArrayList[i].mesageLocalId != null) {
                    if (messageDtoArrayList[i].mesageLocalId == entityID) {
                        messageDtoArrayList[i].setIsMessageSync("Y")
                        position = i
                        if (isSuccess) {
                            messageDtoArrayList[i].setUploadedFileName(imageName)
                        }
                        break
                    }
                }
                i++
            }

            if (!messageDtoArrayList.isEmpty() && messageDtoArrayList != null) {
                for (messageEntity in messageDtoArrayList) {
                    if (messageEntity!= null && messageEntity.mesageLocalId != null) {
                        if (messageEntity.mesageLocalId== entityID) {
                            messageEntity.setIsMessageSync("Y")
                            break
                        }
                    }
                    position = position + 1
                }
            }

            val updateMsgBundle = Message()
            val bundle = Bundle()
            bundle.putInt("index", position)
            updateMsgBundle.data = bundle
            // Both subscriptions are dropped before the refresh is posted. After one handled
            // worker success, this adapter gets no further worker results unless something
            // subscribes it again.
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this)
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncEvent(this)
            // Sending through updateStatus moves the notifyDataSetChanged call onto the Handler's
            // thread, instead of the thread that delivered the sync callback.
            updateStatus.sendMessage(updateMsgBundle)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }

    }

    /**
     * A failed send changes nothing, so the entry keeps its current isMessageSync value and its
     * tick.
     */
    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        printLog.d("module adapter-- ", " worker failed for sending")
    }

    /**
     * On a new thread, builds a download entry with a fixed file name, size and entity id, and a
     * local path under the content folder named by timestamp plus the file's extension. It then
     * configures ResourceFileSyncService with module type "instantDownload" and fires it.
     */
    private fun startMediaDownload() {
        Thread(object : Runnable {
            override fun run() {
                try {
                    val instantDownloadEntity = FileImageDetailDTO()
                    instantDownloadEntity.setDownloadURL("http://lms.example/webservice/pluginfile.php/10532/mod_resource/content/0/Getting%20Started.pdf?forcedownload=1" +
                            "&token=" + ApplicationUtil.accessToken)
                    instantDownloadEntity.setFilename("Getting Started.pdf")
                    instantDownloadEntity.setDownloadSize("54352")
                    instantDownloadEntity.setEntityId("529")

                    instantDownloadEntity.setDownloadLocalPath(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." +
                            ApplicationUtil.getFileExt("Getting Started.pdf"))

                    val syncManagerInstance = SyncManager.getSyncManagerInstance()
                    val fileDownloadInstance = syncManagerInstance.getSyncInstance(ResourceFileSyncService::class.java)
                    if (fileDownloadInstance != null) {
                        val servicenameList = fileDownloadInstance.totalServiceNameList
                        servicenameList.add(fileDownloadInstance.serviceName)
                        fileDownloadInstance.totalServiceNameList = servicenameList
                        fileDownloadInstance.setEntityDTO(instantDownloadEntity)
                        fileDownloadInstance.setModuleType("instantDownload")
                        fileDownloadInstance.setContext(context)
                        fileDownloadInstance.setInput()
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(fileDownloadInstance)

                } catch (exception: Exception) {

                    ApplicationUtil.loggerInfo(exception)
                }


            }
        }).start()
    }

    /**
     * The listener is only called from the scroll listener set up in the constructors, so it has
     * no effect with a non-linear layout manager.
     */
    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * Fills the object returned by getAddContentUploadDTOInstance with the service URL, the
     * current access token and fixed course, topic, block and text values, using the whiteboard
     * module and media type.
     */
    private fun initilizeWhiteBoardData(): AddContentUploadDTO {
        val addContentUploadDTO = AddContentUploadDTO.getAddContentUploadDTOInstance()
        val topicIDList = ArrayList<String>()
        topicIDList.add("1667")
        addContentUploadDTO.serverUrl = ApplicationConstant.SERVICE_URL
        addContentUploadDTO.entitytype = "course"
        addContentUploadDTO.token = ApplicationUtil.accessToken
        addContentUploadDTO.courseId = "884"
        addContentUploadDTO.topicId = topicIDList
        addContentUploadDTO.blockId = "1243"
        addContentUploadDTO.title = "Testing 3"
        addContentUploadDTO.descrip = "THis is to test uploading in messages"
        addContentUploadDTO.moduleType = ApplicationConstantTeacher.ADD_CONTENT_WHITEBOARD
        addContentUploadDTO.mediatype = ApplicationConstantTeacher.ADD_CONTENT_WHITEBOARD
        return addContentUploadDTO
    }

    /**
     * Removes entries from the front once per original element, then sends a single range
     * notification. For example, with size 3, three removeAt(0) calls empty the list and
     * notifyItemRangeRemoved(0, 3) follows.
     */
    fun deleteAllChats() {
        val size = messageDtoArrayList.size
        if (size > 0) {
            for (i in 0 until size) {
                messageDtoArrayList.removeAt(0)
            }
            notifyItemRangeRemoved(0, size)
        }
    }

    /**
     * The second toggle of a position deletes its key instead of storing false, which keeps
     * selectedItemCount and getSelectedItems limited to selected rows. Only that one row is
     * rebound.
     */
    fun toggleSelection(pos: Int) {
        if (selectedItems!!.get(pos, false)) {
            selectedItems!!.delete(pos)
        } else {
            selectedItems!!.put(pos, true)
        }
        notifyItemChanged(pos)
    }

    /**
     * A full refresh is used because any number of rows may have been selected.
     */
    fun clearSelections() {
        selectedItems!!.clear()
        notifyDataSetChanged()
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
     */
    fun getSelectedItems(): List<Int> {
        val items = ArrayList<Int>(selectedItems!!.size())
        for (i in 0 until selectedItems!!.size()) {
            items.add(selectedItems!!.keyAt(i))
        }
        return items
    }

    /**
     * The position must be a valid index, or removeAt throws. Only the removed row is notified, so
     * RecyclerView shifts the later rows itself.
     */
    fun deleteSingleChat(position: Int) {
        messageDtoArrayList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Only fullMessage is replaced. Rebinding the row parses the new text for links again.
     */
    fun editNotes(editedmessage: String, position: Int) {
        messageDtoArrayList[position].fullMessage = editedmessage
        notifyItemChanged(position)
    }

    /**
     * Arms the one-shot broadcast sent by the next bind of a message row at position 0.
     */
    fun setMessgaeAdded() {
        isNewMessageAdd = true
    }

    /**
     * Decodes the whole file at full size, then uses ThumbnailUtils.extractThumbnail to scale and
     * centre-crop it to 180 by 180. The image branch of onBindViewHolder catches any exception
     * from this.
     */
    fun createImageThumbNail(path: String): Bitmap {
        val bitmapVideoThumbnail: Bitmap

        val arphotofile = File(path)
        var bitmap: Bitmap? = null
        bitmap = BitmapFactory.decodeFile(arphotofile.absolutePath)
        val width = 180
        val height = 180
        bitmapVideoThumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height)

        return bitmapVideoThumbnail
    }

    /**
     * Returns the identity hash from the superclass, so two adapters are equal only when they are
     * the same instance.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * The ISyncSubscriber callbacks below do nothing, and getSyncScheduleTime returns 0. Only
     * workerSucceed and workerFailed act on sync results.
     */
    override fun syncStarted(isCancelable: Boolean, context: Context) {

    }

    override fun syncSucceed(isSucess: Boolean, context: Context, reason: String) {

    }

    override fun syncInteruppted(isWorkerSubscriber: Boolean, context: Context, reason: String) {

    }
    override fun getSyncScheduleTime(): Long {
        return 0
    }

    override fun setSyncHighScheduleTime(context: Context) {

    }
    override fun setSyncScheduleTime(scheduledTime: Long) {

    }
    override fun startWorker(iWorkerService: ISyncWorkerService, isWorkerListInProgress: Boolean) {

    }

}
