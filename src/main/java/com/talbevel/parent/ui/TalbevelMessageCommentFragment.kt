/*
 * Shows one conversation thread, either a direct message thread or an assignment comment thread as
 * chosen by the modname parameter, as a newest-first list anchored at the bottom. It lets the user
 * send plain or reply messages, attach a picked image, open link targets, and copy or delete rows.
 * Loading and storing run on worker threads that pass their results to Handlers built on the UI
 * thread in onResume, and only those handlers change the shared messageDtoArrayList and the
 * MessageModuleAdapter bound to it. A sent message is written to the local store through
 * MessageWebEntity, inserted at index 0 of the list and, for the message module, recorded on the
 * activity wall; a later com.screen broadcast pushes the last stored row to the server through a
 * sync service. Deletion removes or flags rows in message_inbox, starts a service for the linked
 * files and then updates the adapter through a handler, and DeleteAllMessagesClickListener runs
 * the whole-conversation delete the same way.
 */
package com.talbevel.parent.ui

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.talbevel.app.activitywallactivity.AdminMessageActivity
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity
import com.talbevel.app.activitywallinterface.IActivity
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.MessageViewEditText
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.animation.SimpleWebView
import com.talbevel.app.background.DeleteFileFromTalbevel
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.bean.MessageDto
import com.talbevel.app.bean.MessageListDTO
import com.talbevel.app.bean.MessageListDTOSerialize
import com.talbevel.app.bean.ParticipantListDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.CourseEntity
import com.talbevel.app.entities.MessageWebEntity
import com.talbevel.app.entities.NotificationEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.manager.ActivityEventManager
import com.talbevel.app.manager.ActivityWallManager
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.sendingservices.AddMessagePostService
import com.talbevel.app.sync.sendingservices.AddPendingCommentsService
import com.talbevel.app.sync.sendingservices.DeleteSelectedContentSynService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.uilib.BookMarkListActivity
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity
import com.talbevel.app.uilib.TalbevelUserForumSearch
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.MessageModuleAdapter
import io.codetail.animation.SupportAnimator
import io.codetail.animation.ViewAnimationUtils
import java.io.File
import java.io.Serializable
import java.util.ArrayList

/**
 * Message thread screen: reads the conversation parameters from the bundle, sets up a
 * bottom-anchored message list and resolves the other participant's name for the toolbar header.
 *
 * Chat thread screen. onResume wires the listeners, receivers and handlers first and only then
 * starts loadMessage, so that the handlers exist before any results arrive.
 *
 * Screen that lists message rows and deletes the selected ones, both from the local message_inbox
 * table and from the device folder.
 */
class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {

    /**
     * Set in onAttach and used as the Context for resources, dialogs and every MessageWebEntity;
     * onCreateView dereferences it with !!, so onAttach has to have run before the view is built.
     */
    internal var contexts: Context? = null
    private var bundles: Bundle? = null

    /* Users Input details */
    internal var assignId: String? = null
    /**
     * Module selector compared case-insensitively: "message" records sends on the activity wall
     * and routes the com.screen broadcast to sendMessageToServer, "comment" adds assignId and
     * submittedId to stored rows and routes the broadcast to sendCommentToServer. The send paths
     * and the receiver dereference it with !!, so the modname bundle key has to be supplied.
     */
    internal var modName: String? = null
    /**
     * Together with useridTo this keys every page load, read-status update and delete-all; which
     * of the two becomes the sender of a new row depends on fromAdminFlag and activityType.
     */
    private var useridFrom: String? = null
    private var useridTo: String? = null
    /**
     * Shown in the toolbar header; when the bundle has no sendername, getParticipantName fills it
     * from the participant record on a worker thread.
     */
    private var senderName: String? = null
    /**
     * Chooses between the participant query and the discussion query in the load methods, changes
     * the receiver in the send paths and is passed as the theft flag to both delete paths;
     * getParticipantName may overwrite it after the bundle value was read, which affects
     * everything started afterwards.
     */
    private var fromAdminFlag: Boolean = false
    /**
     * The last row stored by sendMessage, replyMessage or searchSimilarForum, as returned by
     * addMessageINDB; a com.screen broadcast sends whichever row is held here at that moment.
     */
    private var msgDTO: MessageChatBean? = null
    /**
     * When true and not in admin mode, a non-blank send goes through searchSimilarForum first,
     * which may offer matching forum posts instead of storing the text.
     */
    private var askTeacher: Boolean = false


    /*to send data to notification handler*/
    private var notifyMoreMessagesAddedHandler: Handler? = null
    /**
     * Recreated by each loadReplyMessage call, so only the latest reply search receives the page
     * that its worker posts.
     */
    private var notifyReplyMessagesAddedHandler: Handler? = null
    /**
     * Set by deleteAllMessageAndDisplay before its confirmation dialog is shown and read by
     * DeleteAllMessagesClickListener when its worker ends; internal so that class can reach it.
     */
    internal var notifyAdapterHandler: Handler? = null
    /**
     * Set when the thread is shown as a preview; deleting all of it then closes the screen.
     */
    internal var preview: Boolean = false
    /**
     * Built on the UI thread in deleteMultipleMsg; its worker posts the deleted positions here so
     * the adapter is only changed on the UI thread.
     */
    private var notifyAdapterMessageDeletedHandler: Handler? = null
    private var setHeaderNameHandler: Handler? = null
    /**
     * Carries the filler-stripped search text from searchSimilarForum, which runs on a worker
     * thread, to displayC, because the dialog has to be shown on the UI thread.
     */
    private var displayHandler: Handler? = null

    /**
     * Rows in newest-first order: index 0 is the newest row and, with the reversed layout, is
     * drawn at the bottom. The adapter is built on this same list object, so changes happen on the
     * UI thread followed by the matching notify call; uiProgressHandler replaces the whole list on
     * each first-page load.
     */
    var messageDtoArrayList = ArrayList<MessagesAdapaterEntity>()
    /**
     * Buffer for one older page: a worker in loadMessageDetail or loadReplyMessage writes it, then
     * the matching UI handler appends it to the list and resets it to an empty list.
     */
    private var loadMorelistDTOs: ArrayList<MessagesAdapaterEntity>? = null
    /**
     * Filled by deleteMultipleMsg with one bean per deleted attachment row sent by the current
     * user; downloadedFileArrayList holds the rows sent by others, and both go to
     * DeleteFileFromTalbevel.
     */
    private var uploadedFileArrayList: ArrayList<MessagesAdapaterEntity>? = null
    private var downloadedFileArrayList: ArrayList<MessagesAdapaterEntity>? = null

    /**
     * Target of updateNewNotification's completion message; its callback does nothing else.
     */
    private var manageHandler: Handler? = null
    /**
     * Receives each row stored by a send path and inserts it at the top of the list on the UI
     * thread.
     */
    private var messageSyncHandler: Handler? = null

    /* widget */
    internal var teacherMessageRecyclerView: RecyclerView? = null
    internal var messageModuleAdapter: MessageModuleAdapter? = null
    private var messageTxt: MessageViewEditText? = null
    /**
     * Kept so onResume can remove the previous watcher before adding a new one; without that, each
     * resume would add another listener to the same field.
     */
    private var messageTextWatcher: TextWatcher? = null
    /*Button */
    private var sendbtnid: CustomAnimatedLinearLayout? = null
    private var attachment: CustomAlphaAnimatedImageViewLayout? = null
    /**
     * The link menu; its visibility is the open or closed state that the click, text and back
     * handlers check, and viewMenu is the method that switches it.
     */
    private var attachmentFileGridView: GridView? = null
    private var attachmentText: Array<String>? = null
    private var attachmentTypedArrayImage: TypedArray? = null
    private var messageNavigationText: TextView? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    internal var noMessage: CustomAnimatedTextView? = null
    /**
     * True once the forum-match dialog has been answered for the current text; while it is true,
     * searchSimilarForum stores the message instead of showing the dialog again, and a changed
     * text resets it through lastSearch.
     */
    private var forumPopupFlag: Boolean = false
    /**
     * Passed to the participant query as a filter; taken from the searchElement bundle key.
     */
    private var searchItemValue: String? = null
    private var webView:SimpleWebView? = null
    private var popUpViewTopLayout: CustomAnimatedLinearLayout? = null
    /**
     * The host activity cast in onAttach; onResume reports this screen to it through
     * getSelectedFragmentName.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    /**
     * Result of the last reference-link parse, written on the worker thread started by
     * saveActivtyWallrefrenceLink.
     */
    private var interlinkingReturnValue: SpannableStringBuilder? = null

    /*to start loading only once*/
    private var isMessageFound: Boolean = false


    /**
     * The permissions not yet granted, recomputed by checkForPermisions and walked again in
     * onRequestPermissionsResult.
     */
    private var permissionsToRequest: ArrayList<String?>? = null
    /**
     * Grows with each denied permission across results; its first entry decides whether the
     * rationale dialog is offered.
     */
    private val permissionsRejected: ArrayList<String?> = ArrayList<String?>()
    /**
     * Holds CAMERA; checkForPermisions adds it only when it is absent, so repeated picks do not
     * add duplicates.
     */
    private val permissions: ArrayList<String?> = ArrayList<String?>()
    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    private val SELECT_IMAGE = 0
    private var contentDrawerLayout: DrawerLayout? = null




    /*Reply Text View*/
    private var replyTextViewLayout: LinearLayout? = null
    private var replyTextView: CustomAnimatedTextView? = null
    /**
     * Bundle value attached, together with assignId, only to rows stored for the comment module.
     */
    private var submittedId: String? = null
    private var navigationView: NavigationView? = null
    /**
     * Kept so onPause can unregister; LocalBroadcastManager.getInstance returns one instance for
     * the whole process, so this is also the manager that the application-context registration in
     * onResume uses.
     */
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Read once when the fragment is created; copyMessage picks the clipboard API by it.
     */
    internal var sdk = Build.VERSION.SDK_INT
    /**
     * Trimmed text of the last send attempt outside admin mode; a different text resets
     * forumPopupFlag so the forum check runs again for it.
     */
    private var lastSearch = ""
    // filler words removed from the text before the forum search
    private val bufferWords = arrayOf(" for ", " of ", " is ")
    /**
     * Folder chosen by onImageItemClick for the tapped image: the sent subfolder for the user's
     * own files, the media folder for files from others.
     */
    internal var mediaPAth = ""
    private var replyToUserName: CustomAnimatedTextView? = null
    private var replyMessageRemoveImageView: ImageView? = null

    /*Broadcast receiver that sends the pending message/comment or reloads the messages*/
    private val broadcastReceiver = object : BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, so both actions may touch the views
        // and the list directly.
        override fun onReceive(context: Context, intent: Intent) {

            // A com.screen broadcast sends msgDTO, the row stored last; modName picks the service,
            // and any value other than message or comment sends nothing.
            if (intent.action == "com.screen") {
                printLog.d(" list", "message list is now loaded fun called-")
                if (modName!!.equals("message", ignoreCase = true)) {
                    sendMessageToServer(msgDTO)
                } else if (modName!!.equals("comment", ignoreCase = true)) {
                    sendCommentToServer(msgDTO)
                }
            }

            // The display event reloads the newest page through loadMessage, which replaces the
            // whole list when it arrives.
            if (intent.action == "com.websmithing.broadcasttest.displayevent") {
                /*now call the load Message function from the new first position */
                loadMessage("0")
            }
        }
    }

    /**
     * System clipboard looked up in onAttach; copyMessage uses it on Honeycomb and later.
     */
    private var clipboard: ClipboardManager? = null
    /**
     * When it equals ReceiveMessageActivity or SendMessageActivity, sends keep useridFrom and
     * useridTo as given; otherwise the current user is the sender. Whether it is set also picks
     * the wall activity in saveActivtyWallrefrenceLink.
     */
    private var activityType: String? = null
    /**
     * List index of the row being replied to, set by replyChatMessage and read by replyMessage for
     * the quoted sender, text, type and name.
     */
    private var replyMessagePosition: Int = 0
    /**
     * Index of the row whose reply quote was tapped; findReplyMessage searches for that row's
     * parent and repeats with the same index after each older page.
     */
    private var replyMessagePositionClicked: Int = 0
    /**
     * Server id of the quoted row; while it is non-null the send button stores a reply instead of
     * a plain message, and it is cleared after that send or by the remove icon.
     */
    private var replyMessageCommentServerId: String? = null

    /*Temp Variables*/
    private var uiProgressHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance stores the caller's bundle under parameters; when that key is missing, the
        // arguments themselves are used as the parameter bundle.
        if (arguments != null) {
            bundle = arguments!!.getBundle("parameters")
            if (bundle == null) {
                bundle = arguments
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (messageDtoArrayList as ArrayList<MessagesAdapaterEntity?>).add(null)
        toolbar = ApplicationUtil.getInstance().toolBar
        if (bundle != null) {
            // senderName is taken only when the key is present; otherwise it stays null and
            // onResume resolves it through getParticipantName.
            if (bundle!!.containsKey("sendername")) {
                senderName = bundle!!.getString("sendername")
            }
            // Keys read without a containsKey check give null, or false for the flag, when absent.
            useridFrom = bundle!!.getString("userIdFrom")
            useridTo = bundle!!.getString("userIdTo")
            searchItemValue = bundle!!.getString("searchElement")
            fromAdminFlag = bundle!!.getBoolean("adminActiveFlag")
            modName = bundle!!.getString("modname")
            if (bundle!!.containsKey("askteacher")) {
                askTeacher = bundle!!.getBoolean("askteacher")
            }
            if (bundle!!.containsKey("activityType")) {
                activityType = bundle!!.getString("activityType")
            }
            if (bundle!!.containsKey("assignId")) {
                assignId = bundle!!.getString("assignId")
            }
            if (bundle!!.containsKey("submittedId")) {
                submittedId = bundle!!.getString("submittedId")
            }
        }

        val searchBtnId = toolbar!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchBtnId.visibility = View.GONE

        val view = inflater.inflate(R.layout.fragment_talbevel_message_comment, container, false)
        // Handlers and click listeners are not set here but in onResume, so they are rebuilt on
        // every resume.
        teacherMessageRecyclerView = view.findViewById<View>(R.id.message_recycler) as RecyclerView
        noMessage = view.findViewById<View>(R.id.no_message) as CustomAnimatedTextView
        teacherMessageRecyclerView!!.setHasFixedSize(true)
        val llm = LinearLayoutManager(activity)
        llm.orientation = LinearLayoutManager.VERTICAL
        llm.isAutoMeasureEnabled = false
        // reverseLayout draws index 0 at the bottom, so the newest-first list reads oldest at the
        // top and rows inserted at 0 appear at the bottom.
        llm.reverseLayout = true
        teacherMessageRecyclerView!!.layoutManager = llm

        attachment = view.findViewById<View>(R.id.attachment) as CustomAlphaAnimatedImageViewLayout
        sendbtnid = view.findViewById<View>(R.id.sendbtnid) as CustomAnimatedLinearLayout
        messageTxt = view.findViewById<View>(R.id.message_txt) as MessageViewEditText
        replyTextViewLayout = view.findViewById<View>(R.id.reply_text_view_layout) as LinearLayout
        replyTextView = view.findViewById<View>(R.id.reply_text_view) as CustomAnimatedTextView
        replyToUserName = view.findViewById<View>(R.id.reply_to_user_name) as CustomAnimatedTextView
        popUpViewTopLayout = view.findViewById<View>(R.id.popUpViewtop_layout) as CustomAnimatedLinearLayout
        attachmentFileGridView = view.findViewById<View>(R.id.attachment_file_grid_view) as GridView
        replyMessageRemoveImageView = view.findViewById<View>(R.id.reply_message_remove_imageView) as ImageView
        // Relies on contexts, which onAttach sets before the view is created.
        attachmentText = contexts!!.resources.getStringArray(R.array.message_module_attachement_student_array_list_text)
        topHeaderText = toolbar!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        return view
    }

    private fun getParticipantName() {
        // The handler is created on the calling thread, the UI thread when called from onResume,
        // so its callback can set the header text.
        setHeaderNameHandler = Handler(Handler.Callback {
            if (senderName != null) {
                topHeaderText!!.text = senderName
            }
            false
        })
        try {
            // The participant lookup runs off the UI thread; a failed lookup is printed and then
            // treated like a missing record.
            object : Thread() {
                override fun run() {
                    var participantListDTO: ParticipantListDTO? = ParticipantListDTO()
                    val courseEntity = CourseEntity()

                    try {
                        participantListDTO = courseEntity.getParticipantListById(contexts, useridTo, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The header is only updated when both name parts are non-null and non-blank;
                    // otherwise the thread returns and the header keeps its text.
                    if (participantListDTO == null || participantListDTO.firstName == null || participantListDTO.firstName!!.equals("", ignoreCase = true) || participantListDTO.lastName == null || participantListDTO.lastName!!.equals("", ignoreCase = true)) {
                        return
                    }

                    // Joins the parts with one space, so first name A and last name B give "A B".
                    senderName = participantListDTO.firstName + " " + participantListDTO.lastName
                    // Also overwrites fromAdminFlag with the participant's admin flag, which
                    // changes the query, the receiver of sends and the delete behaviour for
                    // everything started afterwards.
                    fromAdminFlag = participantListDTO.isAdminFlag!!
                    setHeaderNameHandler!!.sendEmptyMessage(0)

                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onAttach(context: Activity) {
        super.onAttach(context)
        contexts = context
        // The host activity has to implement GetSelected; otherwise this cast throws
        // ClassCastException during attach.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        contentDrawerLayout = ApplicationUtil.getInstance().contentDrawer

        clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        try {
            // The header swap is wrapped so that a toolbar without these views does not stop the
            // rest of onResume.
            val loginHeader = toolbar.findViewById<View>(R.id.login_header) as RelativeLayout
            loginHeader.visibility = View.GONE

            val allHeader = toolbar.findViewById<View>(R.id.all_header) as RelativeLayout
            allHeader.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        getSelected!!.getSelectedFragmentName(10, false)

        // A name from the bundle is shown at once; otherwise it is looked up asynchronously and
        // shown by setHeaderNameHandler.
        if (senderName != null) {
            topHeaderText!!.text = senderName
        } else {
            getParticipantName()
        }


        // Removing the previous watcher keeps one watcher on the field across repeated resumes.
        messageTextWatcher?.let { messageTxt!!.removeTextChangedListener(it) }
        messageTextWatcher = object : TextWatcher {
            // Any typing ends selection mode, removes its menu and closes the link menu; clearing
            // the field in messageSyncHandler triggers this as well.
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
        }
        messageTxt!!.addTextChangedListener(messageTextWatcher!!)
        // Text passed through bundleInfo under string_key is placed in the field once; clearing
        // bundleInfo afterwards keeps a later resume from inserting it again.
        if (ApplicationUtil.getInstance().bundleInfo != null) {
            val string = ApplicationUtil.getInstance().bundleInfo.getString("string_key")
            if (string != null) {
                messageTxt!!.setText(string)
                ApplicationUtil.getInstance().setBundleInfo(null)
            }
        }

        // "com.screen" (a new message is shown and is to be sent) is registered with the manager
        // bound to the activity, which onPause unregisters from.
        if (broadcastReceiver != null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(activity!!)
            localBroadcastManager!!.registerReceiver(
                    broadcastReceiver,
                    IntentFilter("com.screen")
            )
        }

        // Registered again on every resume; onPause's unregisterReceiver removes every filter of
        // this receiver from the shared manager, so neither action is received while paused.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver,
                IntentFilter("com.websmithing.broadcasttest.displayevent"))

        // Created before loadMessage starts, so its worker always finds a handler; it runs on the
        // UI thread because it is built here.
        uiProgressHandler = Handler(Handler.Callback {
            printLog?.d(
                    "message fragment",
                    "progress handler called"
            )
            // The page loaded by loadMessage is taken into the shared list here, on the UI thread.
            val loadedList = it.obj as? ArrayList<MessagesAdapaterEntity>
            if (loadedList != null) {
                // A null page, as after a failed query, leaves the current list in place.
                messageDtoArrayList = loadedList
            }

            // The loaded page, newest first, is shown through a new adapter.
            if (messageDtoArrayList.size > 0) {
                teacherMessageRecyclerView!!.visibility = View.VISIBLE
                noMessage!!.visibility = View.GONE
            } else {
                teacherMessageRecyclerView!!.visibility = View.GONE
                noMessage!!.visibility = View.VISIBLE
            }
            // A new adapter is built for every first-page load, so a selection held by the
            // previous adapter is dropped with it.
            messageModuleAdapter = MessageModuleAdapter(contexts!!, messageDtoArrayList, printLog,
                    teacherMessageRecyclerView!!, this@TalbevelMessageCommentFragment)
            teacherMessageRecyclerView!!.adapter = messageModuleAdapter
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(messageModuleAdapter)
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncEvent(messageModuleAdapter)

            messageModuleAdapter!!.setLoaded()
            // The shared progress dialog is removed here only when the new adapter reports no
            // items.
            if (messageModuleAdapter!!.itemCount == 0) {
                ApplicationUtil.getInstance().removeProgressDialog()
            }
            false

        })

        // Runs after loadMessageDetail's worker; it drops the current last row, then appends the
        // older page at the end of the list, which is the top of the screen.
        notifyMoreMessagesAddedHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                printLog?.d(
                        "message fragment",
                        "notify more messsage handler called"
                )

                // The last row is removed before the page is checked, so this happens even when
                // the page comes back empty.
                messageDtoArrayList.removeAt(messageDtoArrayList.size - 1)
                messageModuleAdapter!!.notifyItemRemoved(messageDtoArrayList.size)

                if (loadMorelistDTOs != null && loadMorelistDTOs!!.size > 0) {
                    // Drops one more last row when its messageDate equals the day, formatted as dd
                    // MMMM yyyy, of the page's first entry; date rows built in messageSyncHandler
                    // carry a day string in that same form.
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
                    // insertStart is taken after the removals: a list of 20 rows trimmed to 18
                    // plus a page of 10 reports rows 18 to 27 as inserted.
                    val insertStart = messageDtoArrayList.size
                    messageDtoArrayList.addAll(loadMorelistDTOs!!)
                    messageModuleAdapter!!.notifyItemRangeInserted(insertStart, loadMorelistDTOs!!.size)
                }

                printLog?.d(
                        "message fragment",
                        "New message list size" + messageDtoArrayList.size.toString()
                )

                // Reset so a later run cannot append the same page twice.
                loadMorelistDTOs = ArrayList()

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
                // Only a text that is not blank after trimming is sent, but the untrimmed text is
                // what gets stored.
                if (messageTxt!!.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    // replyMessageCommentServerId decides between a plain send and a reply; the id
                    // is handed to replyMessage as an argument, so clearing the field right after
                    // does not affect that send.
                    if (replyMessageCommentServerId == null) {
                        sendMessage(messageTxt!!.text.toString(), 0)
                    } else {
                        replyMessage(
                                messageTxt!!.text.toString(),
                                replyMessageCommentServerId!!,
                                0
                        )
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
        // Cancels a pending reply and hides its preview without touching the typed text.
        replyMessageRemoveImageView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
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
                // Toggles the link menu: viewMenu(true) closes it and viewMenu(false) opens it.
                if (attachmentFileGridView!!.visibility == View.VISIBLE) {
                    viewMenu(true)
                } else if (attachmentFileGridView!!.visibility == View.GONE) {
                    viewMenu(false)
                }
            }
        })
        // the link menu: the labels openFragment matches
        attachmentFileGridView!!.adapter = ArrayAdapter(contexts!!, android.R.layout.simple_list_item_1, arrayOf(
                contexts!!.resources.getString(R.string.imageheading),
                ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, arrayOf("course"), 1),
                ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, arrayOf("topic"), 1),
                ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, arrayOf("topic"), 1),
                ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, arrayOf("assignment"), 1),
                ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, arrayOf("quiz"), 1),
                ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, arrayOf("forum"), 1),
                contexts!!.resources.getString(R.string.popup_in_msg_my_bookmark),
                contexts!!.resources.getString(R.string.popup_in_msg_teacher)))
        // Passes the tapped label itself to openFragment, which matches it against the same
        // strings used for the adapter above.
        attachmentFileGridView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            openFragment(
                    parent.getItemAtPosition(position).toString()
            )
        }


        // Receives each stored row from the send paths; it empties the input field and puts the
        // row at index 0, shown at the bottom by the reversed layout.
        messageSyncHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                val bundle = message.data
                if (bundle != null) {
                    messageTxt!!.setText(null)
                    val messageRespoonseFromServer = bundle.getSerializable(
                            "messageObject"
                    ) as MessageChatBean

                    if (messageRespoonseFromServer != null) {
                        teacherMessageRecyclerView!!.visibility = View.VISIBLE
                        noMessage!!.visibility = View.GONE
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
                                messageDtoArrayList.add(0, messageDtoSeperator)
                                messageModuleAdapter!!.notifyItemInserted(0)
                            }

                            // The message is inserted at 0 after its separator, so the separator
                            // ends at index 1 and is drawn just above the message.
                            messageDtoArrayList.add(0, messageRespoonseFromServer)
                            messageModuleAdapter!!.setMessgaeAdded()
                            messageModuleAdapter!!.notifyItemInserted(0)
                            teacherMessageRecyclerView!!.scrollToPosition(0)
                        } else {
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
                                // Without contexts no adapter is built and the list is left with
                                // none.
                                null
                            }
                            teacherMessageRecyclerView!!.adapter = messageModuleAdapter
                        }
                        // Every adapter built here or in uiProgressHandler is subscribed to the
                        // sync worker and sync events.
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

        // Shows the forum-match dialog for the text that searchSimilarForum posted under the msg
        // key.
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

        manageHandler = Handler(Handler.Callback { false })

        // Starts its own worker thread; it and the first page load run side by side and do not
        // wait for each other.
        updateNewNotification()

        // Started last, after every handler its worker or a later send may post to has been built.
        loadMessage("0")
        sendAnalyticEventDataFireBase("Comment Message", "", "", "", "view_screen");

    }

    private fun updateNewNotification() {
        // Updates the stored notification state of the message and participant modules off the UI
        // thread; an exception is logged and the completion message is then not sent.
        val runnable = Runnable {
            try {
                val notificationEntity = NotificationEntity(contexts)
                notificationEntity.updateNotficationModule("message")
                notificationEntity.updateNotficationModule("participant")
                manageHandler!!.sendEmptyMessage(0)
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
        }
        Thread(runnable).start()
    }

    private fun replyMessage(message: String, replyMessageServerId: String, messageType: Int) {
        // Builds and stores a reply row on a worker thread, then posts it to messageSyncHandler as
        // sendMessage does; the quoted fields come from messageDtoArrayList at
        // replyMessagePosition.
        sendAnalyticEventDataFireBase("Comment Message", "", replyMessageServerId, "$messageType", "action_performed")
        val runnable = Runnable {
            if (!fromAdminFlag) {
                val s: String = message.trim { it <= ' ' }
                // Outside admin mode a changed text clears forumPopupFlag so the forum check runs
                // again for it.
                if (s != lastSearch) {
                    forumPopupFlag = false
                    lastSearch = message.trim { it <= ' ' }
                }
                // With askTeacher the text goes through searchSimilarForum, which stores a plain
                // ask-teacher row without the reply reference.
                if (askTeacher && message.trim { it <= ' ' } != "") {
                    searchSimilarForum(message.trim { it <= ' ' })
                } else {
                    if (message.trim { it <= ' ' } != "") {
                        forumPopupFlag = false
                        val messageChatBean = MessageChatBean()
                        // The Receive and Send activity types keep the bundle's from and to ids;
                        // otherwise the current user is the sender and useridTo the receiver.
                        if (activityType != null && (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true) || activityType!!.equals("SendMessageActivity", ignoreCase = true))) {
                            messageChatBean.setMessageUserIdFrom(useridFrom)
                            messageChatBean.setMessageUserIdTo(useridTo)
                        } else {
                            // The parent id is the sender when a parent user name is set and the
                            // parent id is not "1"; otherwise the plain user id is used.
                            if (ApplicationUtil.userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                                messageChatBean.setMessageUserIdFrom(ApplicationUtil.userIdParent)
                            } else {
                                messageChatBean.setMessageUserIdFrom(ApplicationUtil.userId)
                            }
                            messageChatBean.setMessageUserIdTo(useridTo)
                        }
                        val date = ApplicationUtil.getCurrentUnixTime()
                        try {
                            messageChatBean.setMessageTimecreated("" + date.toString())
                            messageChatBean.setMessageFromUser(message)
                            messageChatBean.setMessageReadType("read")
                            messageChatBean.setAskTeacherType("0")
                            messageChatBean.setMessageType(messageType)
                            messageChatBean.setActivityType(activityType)
                            messageChatBean.setFromAdminFlag(false)
                            messageChatBean.setReplyMessageCommentServerId(replyMessageServerId)
                            // The quoted sender, text, type and name all come from the row at
                            // replyMessagePosition, set when the reply was chosen.
                            messageChatBean.setReplyMessageCommentFromUserId(messageDtoArrayList.get(replyMessagePosition).getMessageUserIdFrom())
                            messageChatBean.setReplyMessageCommentFullMessage(messageDtoArrayList.get(replyMessagePosition).getFullMessage())
                            messageChatBean.setReplyMessageCommentMessageType(messageDtoArrayList.get(replyMessagePosition).getMessageType().toString())
                            messageChatBean.setReplyMessageCommentUserName(messageDtoArrayList.get(replyMessagePosition).getSenderName())
                            messageChatBean.setMessageType(messageType)
                            messageChatBean.setModName(modName)
                            if (modName!!.equals("comment", ignoreCase = true)) {
                                messageChatBean.setAssignId(assignId)
                                messageChatBean.setSubmittedId(submittedId)
                            }
                            val messageEntity = MessageWebEntity(contexts)
                            // addMessageINDB returns the stored row, which replaces msgDTO so a
                            // later com.screen broadcast sends this reply.
                            msgDTO = messageEntity.addMessageINDB(messageChatBean)
                            if (modName!!.equals("message", ignoreCase = true)) {
                                saveActivityWallData(msgDTO)
                            }
                            val messageObject = Bundle()
                            messageObject.putSerializable("messageObject", msgDTO as Serializable?)
                            messageObject.putBoolean("is_sync", false)
                            val msg = Message()
                            msg.data = messageObject
                            // The row reaches the list only through the handler, since this code
                            // runs off the UI thread.
                            messageSyncHandler!!.sendMessage(msg)
                        } catch (pe: Exception) {
                            ApplicationUtil.loggerInfo(pe)
                        }
                    }
                }
            } else {
                if (message.trim { it <= ' ' } != "") {
                    try {
                        forumPopupFlag = false
                        val messageChatBean = MessageChatBean()
                        if (activityType != null && (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true) || activityType!!.equals("SendMessageActivity", ignoreCase = true))) {
                            messageChatBean.setMessageUserIdFrom(useridFrom)
                            messageChatBean.setMessageUserIdTo(useridTo)
                        } else {
                            if (ApplicationUtil.userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                                messageChatBean.setMessageUserIdFrom(ApplicationUtil.userIdParent)
                            } else {
                                messageChatBean.setMessageUserIdFrom(ApplicationUtil.userId)
                            }
                            // In admin mode the receiver is useridFrom rather than useridTo
                            // whenever the activity type is neither Receive nor Send.
                            messageChatBean.setMessageUserIdTo(useridFrom)
                        }
                        val date = ApplicationUtil.getCurrentUnixTime()
                        messageChatBean.setMessageTimecreated("" + date.toString())
                        messageChatBean.setMessageFromUser(message)
                        messageChatBean.setMessageReadType("read")
                        messageChatBean.setAskTeacherType("0")
                        messageChatBean.setActivityType(activityType)
                        // Rows stored on this path carry the admin flag, which sendMessageToServer
                        // passes on as isAdminMessage.
                        messageChatBean.setFromAdminFlag(true)
                        messageChatBean.setReplyMessageCommentServerId(replyMessageServerId)
                        messageChatBean.setReplyMessageCommentFromUserId(messageDtoArrayList.get(replyMessagePosition).getMessageUserIdFrom())
                        messageChatBean.setReplyMessageCommentFullMessage(messageDtoArrayList.get(replyMessagePosition).getFullMessage())
                        messageChatBean.setReplyMessageCommentMessageType(messageDtoArrayList.get(replyMessagePosition).getMessageType().toString())
                        messageChatBean.setReplyMessageCommentUserName(messageDtoArrayList.get(replyMessagePosition).getSenderName())
                        messageChatBean.setMessageType(messageType)
                        messageChatBean.setModName(modName)
                        if (modName!!.equals("comment", ignoreCase = true)) {
                            messageChatBean.setAssignId(assignId)
                            messageChatBean.setSubmittedId(submittedId)
                        }
                        val messageEntity = MessageWebEntity(contexts)
                        msgDTO = messageEntity.addMessageINDB(messageChatBean)
                        if (modName!!.equals("message", ignoreCase = true)) {
                            saveActivityWallData(msgDTO)
                        }
                        val messageObject = Bundle()
                        messageObject.putSerializable("messageObject", msgDTO as Serializable?)
                        messageObject.putBoolean("is_sync", false)
                        val msg = Message()
                        msg.data = messageObject
                        messageSyncHandler!!.sendMessage(msg)
                    } catch (pe: Exception) {
                        ApplicationUtil.loggerInfo(pe)
                    }
                }
            }
        }
        Thread(runnable).start()
    }

    fun displayC(msg: String, searchText: String) {
        val builder = AlertDialog.Builder(contexts!!)
        // Either answer sets forumPopupFlag, so pressing send again with the same text stores it
        // instead of asking again; Yes also opens the forum search with the stripped text.
        builder.setMessage(msg)
                .setNegativeButton(R.string.negativebtn_surveyActi) { _, _ -> forumPopupFlag = true }
                .setPositiveButton(R.string.positivebtn_surveyActi) { _, _ ->
                    val bundle = Bundle()
                    bundle.putString("searchText", searchText)
                    ApplicationUtil.openClass(TalbevelUserForumSearch.newInstance(TalbevelUserForumSearch::class.java.name, bundle) as TalbevelDirectionHelpImplActivity, activity as AppCompatActivity)
                    forumPopupFlag = true
                }

        val dialog = builder.create()
        dialog.show()
    }


    private fun openFragment(itemAtPosition: String) {
        // Closes the link menu before acting on the choice.
        viewMenu(true)
        // The image label runs the permission check, which opens the image chooser when nothing is
        // missing.
        if (itemAtPosition.equals(contexts!!.resources.getString(R.string.imageheading), ignoreCase = true)) {
            launchImageChooser()
        }
        if (itemAtPosition.equals(contexts!!.resources.getString(R.string.imageheading), ignoreCase = true)) {
            launchCameraChooser()
        } else if (itemAtPosition.equals(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, arrayOf("course"), 1), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "courseLink")
            bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelCourseListActivity")
            ApplicationUtil.openTeacherStudentFragmentNotAdded(contexts, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle)
        } else if (itemAtPosition.equals(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, arrayOf("topic"), 1), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "topicLink")
            bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelCourseListActivity")
            ApplicationUtil.openTeacherStudentFragmentNotAdded(contexts, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle)

        } else if (itemAtPosition.equals(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, arrayOf("topic"), 1), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "blockLink")
            bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelCourseListActivity")
            ApplicationUtil.openTeacherStudentFragmentNotAdded(contexts, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle)
        } else if (itemAtPosition.equals(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, arrayOf("assignment"), 1), ignoreCase = true)) {
            val bundle = Bundle()
            // Assignment and quiz links pass "TALBEVEL_FROM_LINK" instead of "fromLinkActivity".
            // Both open the same screen and differ only in this value.
            bundle.putString("TALBEVEL_FROM_LINK", "assignmentLink")
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(contexts, "TalbevelQuizAssignmentGradeActivity", bundle)
        } else if (itemAtPosition.equals(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, arrayOf("quiz"), 1), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("TALBEVEL_FROM_LINK", "quizLink")
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(contexts, "TalbevelQuizAssignmentGradeActivity", bundle)
        } else if (itemAtPosition.equals(ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, arrayOf("forum"), 1), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "forumLink")
            bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelLauncherForumDiscussionListActivity")
            // The forum link opens the discussion list through openClassNotAdded instead of the
            // course-list helper.
            ApplicationUtil.openClassNotAdded(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity::class.java.name, bundle) as TalbevelDirectionHelpImplActivity, "TalbevelLauncherForumDiscussionListActivity", bundle)
        } else if (itemAtPosition.equals(contexts!!.resources.getString(R.string.popup_in_msg_my_bookmark), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "bookmarkLink")
            // The bookmark link opens the bookmark list through openClass on the current activity.
            ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity::class.java.name, bundle) as TalbevelDirectionHelpImplActivity, activity as AppCompatActivity)
        } else if (itemAtPosition.equals(contexts!!.resources.getString(R.string.popup_in_msg_teacher), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "notesLink")
            bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelCourseListActivity")
            ApplicationUtil.openTeacherStudentFragmentNotAdded(contexts, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle)
        }

    }

    fun loadMessage(lastModifiedTime: String) {
        // Loads a page starting at lastModifiedTime, "0" for the newest page, and marks the thread
        // as read; the result is posted even after an exception, so the UI handler still runs.
        val loadDataImp = Thread(Runnable {
            var dto: MessageDto? = null
            var loadedList: ArrayList<MessagesAdapaterEntity>? = null
            try {
                if (!fromAdminFlag) {
                    // The page is loaded into a local list and passed with the message below; the
                    // handler puts it into the shared field on the UI thread.
                    loadedList = MessageWebEntity(contexts,printLog)
                            .getParicipantMessageList(useridFrom,
                                    useridTo,
                                    lastModifiedTime,
                                    searchItemValue,modName,assignId,submittedId)
                } else {
                    // Admin mode uses the discussion query, which takes no search, module or
                    // assignment filter.
                    loadedList = MessageWebEntity(contexts)
                            .getParicipantTheftMessageListDiscussion(useridFrom,
                                    useridTo,
                                    lastModifiedTime)
                }
                //update msg is_read status
                MessageWebEntity(contexts).updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag)
            } catch (e: Exception) {
                printLog.exception(e)
            }

            val bundle = Bundle()
            bundle.putSerializable("messageObject", dto as Serializable?)
            val message = Message()
            message.data = bundle
            // The page travels in message.obj, which uiProgressHandler reads back.
            message.obj = loadedList
            uiProgressHandler!!.sendMessage(message)


        })

        loadDataImp.start()

    }

     internal fun loadMessageDetail(timeCreatedInTimeStamp: String) {
        // Loads the page older than timeCreatedInTimeStamp into loadMorelistDTOs, then always
        // signals notifyMoreMessagesAddedHandler, which removes the current last row before
        // appending.
        val loadDataImp = Thread(Runnable {
            var dto: MessageDto? = null
            try {
                printLog.d("message fragment", "load more message deatil called")
                if (!fromAdminFlag) {
                    loadMorelistDTOs = MessageWebEntity(contexts,printLog)
                            .getParicipantMessageList(useridFrom, useridTo,
                                    timeCreatedInTimeStamp, searchItemValue,modName,assignId,submittedId)

                } else {
                    loadMorelistDTOs = MessageWebEntity(contexts)
                            .getParicipantTheftMessageListDiscussion(useridFrom, useridTo,
                                    timeCreatedInTimeStamp)

                }
                //update msg is_read status
                MessageWebEntity(contexts).updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag)
            } catch (e: Exception) {
                printLog.exception(e)
            }

            val bundle = Bundle()
            bundle.putSerializable("messageObject", dto as Serializable?)
            val message = Message()
            message.data = bundle
            notifyMoreMessagesAddedHandler!!.sendMessage(message)

        })

        loadDataImp.start()

    }

    override fun onItemLongClick(view: View, position: Int) {
        hideSoftKeyBoard()
        // While the link menu is open a long press only closes it.
        if (attachmentFileGridView!!.visibility == View.VISIBLE) {
            viewMenu(true)
        } else {
            // The first long press starts selection mode: it selects the row, puts the context
            // menu on the toolbar and hides Reply; later long presses leave the selection as it is
            // and only bind the menu items again.
            if (messageModuleAdapter!!.selectedItemCount == 0) {
                ApplicationUtil.isRowSelected = true
                teacherMessageRecyclerView!!.getChildAdapterPosition(view)
                messageModuleAdapter!!.toggleSelection(position)
                activity!!.getMenuInflater().inflate(R.menu.talbevel_chat_context_menu, toolbar.getMenu())
                val itemView = toolbar.getMenu().findItem(R.id.item_reply)
                itemView.setVisible(false)
            }


            // This item does not select rows; it opens the confirmation for deleting the whole
            // conversation.
            toolbar.getMenu().findItem(R.id.item_select_all).setOnMenuItemClickListener {

                ApplicationUtil.isRowSelected = false

                printLog.d("talbevel message fragment delete All message called", "")
                deleteAllMessageAndDisplay(contexts!!.getResources().getString(R.string.msgMessage_contentSelection), useridFrom!!, useridTo!!, contexts, fromAdminFlag)


                // Each menu handler returns false, leaving the click unconsumed.
                false
            }

            toolbar.getMenu().findItem(R.id.item_copy).setOnMenuItemClickListener {
                ApplicationUtil.isRowSelected = false
                printLog.d("talbevel message fragment copy message called", "")

                copyMessage()
                false
            }
            toolbar.getMenu().findItem(R.id.item_delete_chat).setOnMenuItemClickListener {
                ApplicationUtil.isRowSelected = false
                printLog.d("talbevel message fragment delete single/multiple message called", "")
                deleteSingleMessages()
                false
            }


        }
    }


    // -----------------------------------------------------------------------
    //  AdapterItemClickListner
    // -----------------------------------------------------------------------

    override fun onItemClick(view: View, position: Int) {
        // While the link menu is open a tap only closes it.
        if (attachmentFileGridView!!.visibility == View.VISIBLE) {
            viewMenu(true)
        } else {
            // A tap toggles the row only when a selection already exists; a tap outside selection
            // mode changes nothing here.
            if (messageModuleAdapter!!.selectedItemCount > 0) {
                messageModuleAdapter!!.toggleSelection(teacherMessageRecyclerView!!.getChildAdapterPosition(view))
            }

            // When the last selected row is untoggled, the context menu is removed and selection
            // mode ends.
            if (messageModuleAdapter!!.selectedItemCount == 0) {
                toolbar.menu.clear()
                messageModuleAdapter!!.clearSelections()
                ApplicationUtil.isRowSelected = false
            }

            // Reply is hidden once more than one row is selected.
            if (messageModuleAdapter!!.selectedItemCount > 1) {
                toolbar.menu.findItem(R.id.item_reply).isVisible = false
            } else if (messageModuleAdapter!!.selectedItemCount == 1) {
            }

        }
    }

    override fun onMessageReplyClicked(view: View, position: Int) {
        // Remembers the tapped row so the search can be repeated after older pages arrive.
        replyMessagePositionClicked = position
        findReplyMessage(replyMessagePositionClicked)
    }

    private fun findReplyMessage(position: Int) {
        var messageIndex = 0

        // Linear scan for the row whose server id equals the tapped row's replyMessageServerId,
        // compared ignoring case; a null replyMessageServerId never matches, since equals with
        // null returns false.
        for (i in 0 until messageDtoArrayList!!.size) {
            if (messageDtoArrayList!![i].mesageServerId != null && messageDtoArrayList!![i].mesageServerId.equals(messageDtoArrayList!![position].replyMessageServerId, ignoreCase = true)) {
                messageIndex = i
                isMessageFound = true
                break
            }
        }


        // isMessageFound is reset after scrolling so the next search starts from false. When no
        // row matches, the next older page is requested from the oldest loaded row, the last in
        // the list, and the search repeats when that page arrives.
        if (isMessageFound) {
            teacherMessageRecyclerView!!.layoutManager!!.scrollToPosition(messageIndex)
            isMessageFound = false
        } else {
            //paging message if page does not contain messge
            loadReplyMessage(messageDtoArrayList!![messageDtoArrayList!!.size - 1].timeCreatedInTimeStamp)
        }

    }

    private fun loadReplyMessage(timeCreatedInTimeStamp: String) {
        // A new handler per call on the UI thread; it appends the page and runs findReplyMessage
        // again, so older pages are searched one by one until a match or an empty page.
        notifyReplyMessagesAddedHandler = Handler(Handler.Callback { msg ->
            val pageLoaded = loadMorelistDTOs != null && loadMorelistDTOs!!.size > 0
            if (pageLoaded) {
                val insertStart = messageDtoArrayList!!.size
                messageDtoArrayList!!.addAll(loadMorelistDTOs!!)
                messageModuleAdapter!!.notifyItemRangeInserted(insertStart, loadMorelistDTOs!!.size)
            }
            loadMorelistDTOs = ArrayList()
            // An empty page means there is nothing older to search, so the search stops here.
            if (pageLoaded) {
                findReplyMessage(replyMessagePositionClicked)
            }

            false
        })

        val runnable = Runnable {
            var messageObject: MessageDto? = null
            try {
                printLog.d("message fragment", "load more message deatil called")
                if (!fromAdminFlag) {

                    // Uses the same queries as loadMessageDetail, so the page is keyed by the
                    // oldest loaded timestamp.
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
            // Posted even after a failed query, so the UI side always gets its turn and resets the
            // buffer.
            notifyReplyMessagesAddedHandler!!.sendMessage(msg)


        }
        Thread(runnable).start()
    }

    // -----------------------------------------------------------------------
    //  Delete / copy
    // -----------------------------------------------------------------------

    @Suppress("DEPRECATION")
    private fun deleteAllMessageAndDisplay(msg: String, useridFrom: String, useridTo: String, context: Context?, isTheft: Boolean) {
        // Runs on the UI thread after the delete-all worker: clears all rows in the adapter and
        // shows the empty-state text.
        val notifyThisMsgDlt = Handler.Callback { msg ->
            printLog.d("Notify adapter called after deleting message", "")
            messageModuleAdapter!!.deleteAllChats()
            teacherMessageRecyclerView!!.visibility = View.GONE
            noMessage!!.visibility = View.VISIBLE

            false
        }
        // Stored in the field before the dialog shows, so DeleteAllMessagesClickListener finds it
        // when its worker ends.
        notifyAdapterHandler = Handler(notifyThisMsgDlt)

        println("message selected deleted all useridFrom dialog $useridFrom" + "user id to--->" + useridTo)
        val builder = AlertDialog.Builder(context!!)
        builder.setMessage(msg)
        // Cancelling only ends selection mode; nothing is deleted.
        builder.setNegativeButton(R.string.negativebtn_surveyActi, DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
            toolbar.menu.clear()
            messageModuleAdapter!!.clearSelections()

        })

        // isTheft is fromAdminFlag here; the listener swaps the two ids when it is false.
        builder.setPositiveButton(R.string.positivebtn_surveyActi, DeleteAllMessagesClickListener(this,isTheft,context,useridFrom, useridTo))
        builder.show()

    }

    // DeleteAllMessagesClickListener runs these as on an activity: on the UI thread of the
    // fragment's activity, and closing the screen as the back key does.
    internal fun runOnUiThread(action: Runnable) {
        activity!!.runOnUiThread(action)
    }

    @Suppress("DEPRECATION")
    internal fun finish() {
        activity!!.onBackPressed()
    }

    @Suppress("DEPRECATION")
    private fun copyMessage() {
        var data: String? = null
        // Joins the fullMessage of each selected position in the order getSelectedItems returns,
        // each followed by a newline: rows "hi" and "ok" give "hi\nok\n".
        val list = messageModuleAdapter!!.getSelectedItems()
        if (list != null && list.size > 0) {
            printLog.d("message to copy size", list.toString())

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
            // Below Honeycomb the older text clipboard is used; from Honeycomb on, a plain-text
            // ClipData labelled Clip.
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
        // Selection mode ends whether or not anything was copied.
        toolbar.menu.clear()
        messageModuleAdapter!!.clearSelections()
    }

    @Override
    override fun onPause() {
        super.onPause()
        // Leaving the screen ends selection mode and removes the context menu from the toolbar.
        if(messageModuleAdapter!=null){
            if(toolbar!=null){
                messageModuleAdapter!!.clearSelections()
                toolbar.menu.clear()
            }
        }

        try {
            // Unregistering removes both filters added in onResume, since they sit in the same
            // shared manager.
            localBroadcastManager!!.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hideSoftKeyBoard()
    }

    private fun deleteSingleMessages() {
        printLog.d("talbevelNotesFragment delete Single/multiple message called", "")
        // Does nothing without a selection; otherwise the count goes into the confirmation text.
        val selectedID = messageModuleAdapter!!.getSelectedItems()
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
                // delete_message is a format string whose placeholder receives the count as text,
                // for example "3" for three rows.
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
                // The menu is cleared at once, but the selection is cleared only after the
                // deletion finishes, in deleteMultipleMsg's handler.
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
        // Built on the UI thread before the worker starts; the worker posts the same positions
        // back here once the database and file work is done.
        notifyAdapterMessageDeletedHandler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                if (msg != null) {
                    val data = msg.data
                    val selectedID = data.getIntegerArrayList("seletcedID")
                    if (selectedID != null) {
                        if (selectedID.size > 0) {
                            // Removes rows from the last entry of the position list back to the
                            // first; when the positions ascend, for example 2 and 5, removing 5
                            // first leaves position 2 pointing at the right row.
                            var j = selectedID.size
                            while (--j >= 0) {
                                messageModuleAdapter!!
                                    .deleteSingleChat(selectedID.get(j))
                            }
                            messageModuleAdapter!!.clearSelections()
                            // The empty-state text is shown once the last row is gone.
                            if (messageDtoArrayList != null && messageDtoArrayList!!.size == 0) {
                                teacherMessageRecyclerView!!.visibility = View.GONE
                                noMessage!!.visibility = View.VISIBLE
                            }
                        }
                    }
                }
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
                    // New lists for each run, so files from an earlier deletion are not handed to
                    // the service again.
                    downloadedFileArrayList = ArrayList<MessagesAdapaterEntity>()
                    uploadedFileArrayList = ArrayList<MessagesAdapaterEntity>()
                    var i: Int
                    val k = selectedID.size
                    i = 0
                    while (i < k) {
                        mesageLocalId = messageDtoArrayList!!.get(selectedID.get(i))!!
                            .getMesageLocalId()
                        val datadelete =
                            messageDtoArrayList!!.get(selectedID.get(i))!!
                        // Only rows with a message type above 0 carry a file; own rows go to the
                        // uploaded list by uploaded file name, others to the downloaded list by
                        // downloaded file name.
                        if (datadelete.getMessageType() > 0) {
                            val messageHeaderDto =
                                MessageChatBean()
                            val userNameParent: String =
                                ApplicationUtil.userNameParent
                            val userId: String
                            // Same rule for the current user's id as in the send paths, so a row
                            // counts as own when its sender matches that id.
                            if (userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                                userId = ApplicationUtil.userIdParent
                            } else {
                                userId = ApplicationUtil.userId
                            }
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
                        // The database work for each selected row is finished before the file
                        // service is started.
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
                        // Started only when at least one deleted row had a file.
                        context!!.startService(intent)
                    }
                }
            }
            val bundle = Bundle()
            // The positions are echoed back through the message bundle for the UI handler.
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
        // Synced rows are only flagged, so a later sync can delete them on the server; unsynced
        // rows are deleted locally at once. When no row is found, is_sync stays null and nothing
        // changes.
        var isSync: String? = null
        // The id goes through sqlLiteral, which quotes it and doubles any single quote inside.
        val sql = "Select is_sync From message_inbox where id=" + sqlLiteral(deleteMessageId)
        val taskCursor: ArrayList<ArrayList<String>>? =
            ApplicationUtil.getInstance().selectListFromQuery(sql, context)
        if (taskCursor != null && taskCursor.size > 0) {
            isSync = taskCursor[0][0]
        }
        if (isSync != null) {
            if (isSync.equals("Y", ignoreCase = true)) {
                // synced message: mark as deleted and let the sync service remove it on the server
                val cv = ContentValues()
                cv.put("is_deleted", "d")
                ApplicationUtil.getInstance()
                    .updateDataInDB("message_inbox", cv, context, "id = " + sqlLiteral(deleteMessageId), null)
                // The server delete is started only with a non-empty access token and a
                // connection; otherwise the row simply stays flagged.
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
        // Doubles each single quote and wraps the result in quotes, so O'B becomes 'O''B'; a null
        // value becomes the quoted text null, since toString on null gives "null".
        return "'" + value.toString().replace("'", "''") + "'"
    }

    // Fills the reply preview box from the single selected message, then clears the selection.
    private fun replyChatMessage() {
        val selectedItems = messageModuleAdapter!!.getSelectedItems()
        if (selectedItems != null && selectedItems.size > 0) {
            // Works only with exactly one selected row, so the loop body runs once.
            if (selectedItems.size == 1) {
                var i = 0
                while (i < selectedItems.size) {
                    replyMessagePosition = selectedItems[i]
                    replyTextViewLayout!!.visibility = View.VISIBLE

                    val talbevelParseLinkMessageActivity =
                        TalbevelParseLinkMessageActivity(context)
                    val fullMessage: String?
                    if (messageDtoArrayList!![selectedItems[i]]!!.fullMessage != null) {
                        fullMessage = messageDtoArrayList!![selectedItems[i]]!!.fullMessage
                    } else {
                        fullMessage = ""
                    }
                    val ssb =
                        talbevelParseLinkMessageActivity.ParseReferenceLinkMessage(fullMessage, true, false)
                    // When parsing leaves the text unchanged it is shown as plain text; when the
                    // parser changed it, the parsed result is shown in light blue.
                    if (messageDtoArrayList!![selectedItems[i]]!!.fullMessage != null && messageDtoArrayList!![selectedItems[i]]!!.fullMessage
                            .equals(ssb!!.toString(), ignoreCase = true)
                    ) {
                        var fullMessage: String? = ""
                        if (messageDtoArrayList!![selectedItems[i]]!!.fullMessage != null) {
                            fullMessage = messageDtoArrayList!![selectedItems[i]]!!.fullMessage
                        }
                        replyTextView!!.text = fullMessage
                    } else if (ssb != null) {
                        val color = context!!.resources.getColor(R.color.light_blue)
                        ssb.setSpan(
                            ForegroundColorSpan(color), 0,
                            ssb.length, 0
                        )
                        replyTextView!!.setText(ssb)
                    }

                    val storedUserName: String
                    val senderNameFromServer: String?
                    if (ApplicationUtil.userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                        storedUserName = ApplicationUtil.userIdParent
                    } else {
                        storedUserName = ApplicationUtil.userId
                    }

                    // The preview header shows the you_text string for the user's own message and
                    // the stored sender name otherwise, using the same parent-or-user id rule as
                    // the send paths.
                    if (messageDtoArrayList!![selectedItems[i]]!!.messageUserIdFrom.equals(storedUserName, ignoreCase = true)) {
                        senderNameFromServer =
                            context!!.resources.getString(R.string.you_text)

                        replyToUserName!!.text = senderNameFromServer
                    } else {
                        senderNameFromServer = messageDtoArrayList!![selectedItems[i]]!!.senderName
                        replyToUserName!!.text = senderNameFromServer
                    }
                    // Setting this id switches the next send to replyMessage.
                    replyMessageCommentServerId =
                        messageDtoArrayList!![selectedItems[i]]!!.mesageServerId
                    i++
                }
            }
        }
        messageModuleAdapter!!.clearSelections()
        toolbar.menu.clear()
    }


    internal fun sendMessage(newMessage: String, messageType: Int) {
        sendAnalyticEventDataFireBase("Comment Message", "", "Add Meesage", "" + messageType, "action_performed")
        // All work, including the forum search, runs on this thread; the UI learns of the stored
        // row only through messageSyncHandler.
        Thread {

            if (!fromAdminFlag) {
                if (newMessage.trim { it <= ' ' } != lastSearch) {
                    forumPopupFlag = false
                    lastSearch = newMessage.trim { it <= ' ' }
                }
                // With askTeacher, searchSimilarForum handles the text completely and this send
                // ends here.
                if (askTeacher && newMessage.trim { it <= ' ' } != "") {
                    searchSimilarForum(newMessage.trim { it <= ' ' })
                    return@Thread
                }
                if (newMessage.trim { it <= ' ' } != "") {
                    forumPopupFlag = false
                    val messageChatBean = MessageChatBean()
                    if (activityType != null && (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true) || activityType!!.equals("SendMessageActivity", ignoreCase = true))) {
                        messageChatBean.setMessageUserIdFrom(useridFrom)
                        messageChatBean.setMessageUserIdTo(useridTo)
                    } else {
                        if (ApplicationUtil.userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                            messageChatBean.setMessageUserIdFrom(ApplicationUtil.userIdParent)
                        } else {
                            messageChatBean.setMessageUserIdFrom(ApplicationUtil.userId)
                        }
                        messageChatBean.setMessageUserIdTo(useridTo)
                    }
                    val unixTime = ApplicationUtil.getCurrentUnixTime()
                    try {
                        messageChatBean.setMessageTimecreated("" + unixTime)
                        messageChatBean.setMessageFromUser(newMessage)
                        messageChatBean.setMessageReadType("read")
                        messageChatBean.setAskTeacherType("0")
                        messageChatBean.setMessageType(messageType)
                        messageChatBean.setActivityType(activityType)
                        messageChatBean.setFromAdminFlag(false)
                        messageChatBean.setMessageType(messageType)
                        messageChatBean.setModName(modName)
                        // The text is also stored as the uploaded file name; for an attachment the
                        // text is the "path|name" string built in onActivityResult.
                        messageChatBean.setUploadedFileName(newMessage)
                        if (modName!!.equals("comment", ignoreCase = true)) {
                            messageChatBean.setAssignId(assignId)
                            messageChatBean.setSubmittedId(submittedId)
                        }
                        val messageWebEntity = MessageWebEntity(context)
                        msgDTO = messageWebEntity.addMessageINDB(messageChatBean)
                        if (modName!!.equals("message", ignoreCase = true)) {
                            saveActivityWallData(msgDTO)
                        }
                        val bundle = Bundle()
                        bundle.putSerializable("messageObject", msgDTO as Serializable?)
                        bundle.putBoolean("is_sync", false)
                        val message = Message()
                        message.data = bundle
                        messageSyncHandler!!.sendMessage(message)
                    } catch (e: Exception) {
                        ApplicationUtil.loggerInfo(e)
                    }
                }
            } else if (newMessage.trim { it <= ' ' } != "") {
                try {
                    forumPopupFlag = false
                    val messageChatBean = MessageChatBean()
                    if (activityType != null && (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true) || activityType!!.equals("SendMessageActivity", ignoreCase = true))) {

                        messageChatBean.setMessageUserIdFrom(useridFrom)
                        messageChatBean.setMessageUserIdTo(useridTo)
                    } else {
                        if (!ApplicationUtil.userNameParent.isEmpty() && ApplicationUtil.userIdParent != "1") {
                            messageChatBean.setMessageUserIdFrom(ApplicationUtil.userIdParent)
                        } else {
                            messageChatBean.setMessageUserIdFrom(ApplicationUtil.userId)
                        }
                        // In admin mode the receiver is useridFrom when the activity type is
                        // neither Receive nor Send, as in replyMessage.
                        messageChatBean.setMessageUserIdTo(useridFrom)
                    }
                    messageChatBean.setMessageTimecreated("" + ApplicationUtil.getCurrentUnixTime())
                    messageChatBean.setMessageFromUser(newMessage)
                    messageChatBean.setMessageReadType("read")
                    messageChatBean.setAskTeacherType("0")
                    messageChatBean.setActivityType(activityType)
                    messageChatBean.setFromAdminFlag(true)
                    messageChatBean.setMessageType(messageType)
                    messageChatBean.setModName(modName)
                    if (modName!!.equals("comment", ignoreCase = true)) {
                        messageChatBean.setAssignId(assignId)
                        messageChatBean.setSubmittedId(submittedId)
                    }
                    val messageWebEntity = MessageWebEntity(context)
                    msgDTO = messageWebEntity.addMessageINDB(messageChatBean)
                    if (modName!!.equals("message", ignoreCase = true)) {
                        saveActivityWallData(msgDTO)
                    }
                    val bundle = Bundle()
                    bundle.putSerializable("messageObject", msgDTO as Serializable?)
                    bundle.putBoolean("is_sync", false)
                    val message = Message()
                    message.data = bundle
                    messageSyncHandler!!.sendMessage(message)
                } catch (e: Exception) {
                    ApplicationUtil.loggerInfo(e)
                }
            }
        }.start()
    }

    // Shows or hides the attachment grid with a circular reveal; below API 21 the support library animator is used.
    private fun viewMenu(isVisible: Boolean) {

        // isVisible means the grid is open now: true runs the closing animation and hides the grid
        // at its end, false makes the grid visible and then reveals it.
        val centerX: Int
        val centerY: Int
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            centerX = attachmentFileGridView!!.left
            centerY = attachmentFileGridView!!.bottom
            val width = popUpViewTopLayout!!.width.toDouble()
            val height = popUpViewTopLayout!!.height.toDouble()
            // The reveal radius is the layout's diagonal, so a 300 by 400 layout gets a radius of
            // 500 from the grid's bottom-left corner and covers the whole area.
            val createCircularReveal = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout!!, centerX, centerY, 0.0f, Math.hypot(width, height).toInt().toFloat())
            createCircularReveal.setInterpolator(AccelerateDecelerateInterpolator())
            createCircularReveal.setDuration(800L)
            // reverse() gives the closing animation for this path; the grid is hidden only when it
            // ends.
            val reverse: SupportAnimator = createCircularReveal.reverse()
            if (!isVisible) {
                attachmentFileGridView!!.setVisibility(View.VISIBLE)
                createCircularReveal.start()
                return
            }
            reverse.addListener(object : SupportAnimator.AnimatorListener {
                override fun onAnimationCancel() {}
                override fun onAnimationEnd() {
                    attachmentFileGridView!!.setVisibility(View.GONE)
                }
                override fun onAnimationRepeat() {}
                override fun onAnimationStart() {}
            })
            reverse.start()
        } else if (!isVisible) {
            centerX = attachmentFileGridView!!.left
            centerY = attachmentFileGridView!!.bottom
            val width = popUpViewTopLayout!!.width.toDouble()
            val height = popUpViewTopLayout!!.height.toDouble()
            val createCircularReveal: Animator = android.view.ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, centerX, centerY, 0.0f, Math.hypot(width, height).toInt().toFloat())
            attachmentFileGridView!!.setVisibility(View.VISIBLE)
            createCircularReveal.start()
        } else {
            centerX = attachmentFileGridView!!.left
            centerY = attachmentFileGridView!!.bottom
            // Closing shrinks from the larger side, 400 for a 300 by 400 layout, down to zero; the
            // grid is hidden only when the animation ends.
            val createCircularReveal: Animator = android.view.ViewAnimationUtils.createCircularReveal(popUpViewTopLayout, centerX, centerY, Math.max(popUpViewTopLayout!!.width, popUpViewTopLayout!!.height).toFloat(), 0.0f)
            createCircularReveal.addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    attachmentFileGridView!!.setVisibility(View.GONE)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            createCircularReveal.start()
        }

    }


    override fun onBackPressedFragment(): Boolean {
        // Every path returns false; the cases differ only in DISABLE_BACK_PRESS and what is
        // closed. An active selection is cleared first and the method stops there.
        if (messageModuleAdapter != null){
            if (messageModuleAdapter!!.selectedItemCount>0) {
                ApplicationUtil.DISABLE_BACK_PRESS = true
                messageModuleAdapter!!.clearSelections()
                toolbar.menu.clear()
                return false
            }
        }
        // An open link menu is closed instead.
        if (attachmentFileGridView!!.visibility == View.VISIBLE) {
            viewMenu(true)
            ApplicationUtil.DISABLE_BACK_PRESS = true
        }else {
            // A checkApplicationDifferenceKey result of 2 ends here without touching
            // DISABLE_BACK_PRESS.
            if(ApplicationUtil.checkApplicationDifferenceKey(context!!)==2){
                return false
            }
            // A screen opened from a notification goes to the parent dashboard; clearing the flag
            // first keeps the next back press from doing it again.
            if (ApplicationConstant.FROM_NOTIFICATION) {
                ApplicationConstant.FROM_NOTIFICATION = false
                ApplicationUtil.DISABLE_BACK_PRESS = true

                ApplicationUtil.openClass(TalbevelParentDashBoard.newInstance(TalbevelParentDashBoard::class.java.name,null) as TalbevelDirectionHelpImplActivity, context as AppCompatActivity?)
            }

        }
        return false
    }

    private fun saveActivityWallData(mesDTO: MessageChatBean?) {

        try {

            // Only an exact "0", or "1" alone or followed by a comma, in askTeacherType selects the
            // first two branches.
            if (!fromAdminFlag && mesDTO!!.askTeacherType == "0") {
                // A plain non-admin message is posted through saveActivtyWallrefrenceLink; with an
                // activity type the wall entry uses useridTo as sender, otherwise useridFrom.
                val messageList = MessageListDTOSerialize()
                if (mesDTO.activityType != null) {
                    messageList.useridfrom = useridTo
                    messageList.role = "you"
                } else {
                    messageList.useridfrom = useridFrom
                    messageList.role = "you"
                }
                messageList.timecreated = "" + ApplicationUtil.getCurrentUnixTime()
                val enteredMessage = mesDTO.messageFromUser
                saveActivtyWallrefrenceLink(enteredMessage, messageList)
            } else if (mesDTO!!.askTeacherType == "1" || mesDTO.askTeacherType?.startsWith("1,") == true) {
                // An ask-teacher row is posted directly as AskQuestionActivity, without link
                // parsing, on the calling thread.
                val messageList = MessageListDTOSerialize()
                messageList.useridfrom = useridFrom
                messageList.timecreated = mesDTO.messageTimecreated
                messageList.fullmessage = mesDTO.messageFromUser
                messageList.sendername = senderName
                val ava = ActivityWallManager.getActivityManagerInstance().getActivityInstance(ReceiveMessageActivity::class.java)
                if (ava != null) {
                    ava.type = "AskQuestionActivity"
                    ava.inputData(messageList, context)
                    ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(ava)
                }
            } else if (fromAdminFlag) {
                // With an activity type both wall ids are useridTo; without one, useridTo fills
                // the sender and useridFrom the receiver.
                val messageList = MessageListDTOSerialize()
                if (mesDTO.activityType != null) {
                    messageList.useridfrom = useridTo
                    messageList.useridto = useridTo
                    messageList.role = "you"
                } else {
                    messageList.useridfrom = useridTo
                    messageList.useridto = useridFrom
                    messageList.role = "you"
                }
                messageList.timecreated = mesDTO.messageTimecreated
                val enteredMessage = mesDTO.messageFromUser
                saveActivtyWallrefrenceLink(enteredMessage, messageList)
            }


        } catch (e: Exception) {
            // Any failure, such as a null row, is only logged; the stored message is not affected.
            ApplicationUtil.loggerInfo(e)
        }

    }

    /**
     * Save reference link in activty wall table
     *
     * @param enteredMessage entered text
     * @param messageList entity for activty wall
     */
    private fun saveActivtyWallrefrenceLink(enteredMessage: String, messageList: MessageListDTOSerialize) {
        // insert in activty wall table
        Thread(Runnable {

            try {
                // Runs the link parse on its own thread, independent of the thread that stored the
                // message.
                val parsedLink = TalbevelParseLinkMessageActivity(context)
                // parse the input string
                interlinkingReturnValue = parsedLink.ParseReferenceLinkMessage(enteredMessage, false, false)

                // The parsed text replaces whatever fullmessage the caller set.
                messageList.fullmessage = interlinkingReturnValue.toString() // parsed_text

                // timecreated is overwritten with the current time even when the caller set it.
                messageList.timecreated = "" + ApplicationUtil.getCurrentUnixTime()
                val am = ActivityWallManager.getActivityManagerInstance()

                if (activityType != null) {
                    // useridfrom is only filled when the caller left it null.
                    if (messageList.useridfrom==null){
                        messageList.useridfrom = useridTo

                    }
                    messageList.role = "you"
                } else {
                    if (messageList.useridfrom==null){messageList.useridfrom = useridFrom}
                    messageList.role = "you"
                }


                var ava: IActivity? = null

                // With an activity type, non-admin mode and the Receive or Send types use
                // ReceiveMessageActivity and any other admin type uses AdminMessageActivity;
                // without one, admin mode uses AdminMessageActivity and the rest
                // ReceiveMessageActivity.
                if (activityType != null) {

                    if (!fromAdminFlag) {
                        ava = am.getActivityInstance(ReceiveMessageActivity::class.java)
                    } else if (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true)) {
                        ava = am.getActivityInstance(ReceiveMessageActivity::class.java)
                    } else if (activityType!!.equals("SendMessageActivity", ignoreCase = true)) {
                        ava = am.getActivityInstance(ReceiveMessageActivity::class.java)
                    } else {
                        ava = am.getActivityInstance(AdminMessageActivity::class.java)
                    }
                } else if (fromAdminFlag) {
                    ava = am.getActivityInstance(AdminMessageActivity::class.java)

                } else {
                    ava = am.getActivityInstance(ReceiveMessageActivity::class.java)


                }

                if (ava != null) {
                    // Whichever activity is chosen is tagged SendMessageActivity, not shown as a
                    // notification and marked unseen before it is fired.
                    ava.type = "SendMessageActivity"
                    ava.showAsNotification = 0
                    ava.isSeen(false)
                    ava.inputData(messageList, context)
                    ActivityEventManager.getActivityEventManagerInstance().fireEventNewActivity(ava)
                }
            } catch (ex: Exception) {
                printLog.exception(ex)
            }
        }).start()
    }

    private fun searchSimilarForum(searchText:String){
        val array_length: Int = bufferWords.size
        var searchTEXT = searchText
        // Replaces each filler word, with its surrounding spaces, by one space: "help for the
        // quiz" becomes "help the quiz"; a filler at the very start or end, lacking a space on one
        // side, stays.
        for (i in 0 until array_length) {
            if (searchTEXT.contains(bufferWords[i])) {
                searchTEXT = searchTEXT.replace(bufferWords[i], " ")
            }
        }

        // Full-text MATCH over forum_post_Virtual joined to the current course's forums, with
        // single quotes in the text doubled.
        val searchQuery = "SELECT fp.* FROM forum_post_Virtual fp JOIN forum f ON (f.course = '${ApplicationUtil.currentCourseId}')  WHERE ( fp.message MATCH '${searchTEXT.replace("'", "''")}')"
        val forumListArrayList = ApplicationUtil.getInstance().selectListFromQuery(searchQuery ,context)
        // A match shows the dialog only while forumPopupFlag is false and ends here, so nothing is
        // stored; after the dialog is answered, the same text gets through.
        if(forumListArrayList != null && !(forumListArrayList.isEmpty())&&!forumPopupFlag){
            val msg = Message()
            val b = Bundle()
            b.putString("msg", searchTEXT)
            msg.data = b
            displayHandler!!.sendMessage(msg)
            return
        }
        // trim whitespace from both ends to detect an empty message
        var s = searchText
        var startIndex = 0
        var endIndex = s.length - 1
        var startTrim = false
        // Trims characters up to the space from both ends by hand: "  hi  " leaves startIndex 2
        // and endIndex 3, so "hi" remains; an all-blank text ends with startIndex past endIndex
        // and becomes empty.
        while (startIndex <= endIndex) {
            val index = if (startTrim) endIndex else startIndex
            val wsChar = s[index] <= ' '
            if (!startTrim) {
                if (!wsChar) {
                    startTrim = true
                } else
                    startIndex++
            } else {
                if (!wsChar)
                    break
                else
                    endIndex--
            }
        }
        s = s.subSequence(startIndex, endIndex + 1).toString()

        if (s == "")
            return;
        forumPopupFlag = false
        try {
            val dateInLong = ApplicationUtil.getCurrentUnixTime()
            // The row is built directly in msgDTO, so a later broadcast sends this ask-teacher
            // row.
            msgDTO = MessageChatBean()
            if (activityType != null && (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true)
                            || activityType!!.equals("SendMessageActivity", ignoreCase = true))) {
                msgDTO!!.messageUserIdFrom = useridFrom
                msgDTO!!.messageUserIdTo = useridTo
            } else {
                if (ApplicationUtil.userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                    msgDTO!!.messageUserIdFrom = ApplicationUtil.userIdParent //user id
                } else
                    msgDTO!!.messageUserIdFrom = ApplicationUtil.userId //user id
                msgDTO!!.messageUserIdTo = useridFrom
            }
            msgDTO!!.messageTimecreated = "" + dateInLong
            // The original text, not the filler-stripped one, is stored.
            msgDTO!!.messageFromUser = searchText
            msgDTO!!.messageReadType = "read"
            // askTeacherType becomes 1, a comma and the current course id, the form that
            // saveActivityWallData sends to its ask-teacher branch.
            msgDTO!!.askTeacherType = "1" + "," + ApplicationUtil.currentCourseId
            msgDTO!!.activityType = activityType
            msgDTO!!.setFromAdminFlag(false)
            msgDTO!!.modName = modName
            msgDTO = MessageWebEntity(context).addMessageINDB(msgDTO)
            if (modName!!.equals("message",true)){
                saveActivityWallData(msgDTO)
            }
            val b = Bundle()
            b.putSerializable("messageObject", msgDTO as Serializable?)
            b.putBoolean("is_sync", false)
            val msg = Message()
            msg.data = b
            messageSyncHandler!!.sendMessage(msg)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
    }

    private fun sendCommentToServer(msgDTO: MessageChatBean?) {
        Thread(Runnable {
            try {
                // Waits three seconds on its own thread before checking the token and connection;
                // with either missing the comment is not sent from here.
                Thread.sleep(3000)
                if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken != "") {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        val networkService : INetworkService? = SyncManager.getSyncManagerInstance().getSyncInstance(AddPendingCommentsService::class.java)
                        if(networkService != null){
                            // The service is keyed by the stored row's id and gets the row itself
                            // as its entity.
                            networkService.setEntityID(msgDTO!!.id)
                            networkService.moduleType = "addcomments"
                            networkService.entityDTO = msgDTO
                            networkService.context = context
                            networkService.setInput()
                        }
                        val syncManagerMgr = SyncEventManager.getSyncEventManagerInstance()
                        syncManagerMgr.fireEventStartNetworkService(networkService)
                    }
                }

            }catch (ex: Exception){
                ApplicationUtil.loggerInfo(ex)
            }
        }).start()
    }

    private fun sendMessageToServer(msgDTO: MessageChatBean?) {
        // send messages to server
        if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken != "") {
            // Runs on the receiver's thread and builds a MessageListDTO from the stored row, with
            // the current user's first name as sender name and an empty subject.
            if (ApplicationUtil.checkInternetConn(context)) {
                val messageListDTO = MessageListDTO()
                messageListDTO.setSendername(ApplicationUtil.fname)
                messageListDTO.fullmessage = msgDTO!!.fullMessage
                messageListDTO.subject = ""
                messageListDTO.useridto = msgDTO!!.messageUserIdTo
                messageListDTO.useridfrom = msgDTO!!.messageUserIdFrom
                messageListDTO.askTeacher = msgDTO!!.askTeacherType
                messageListDTO.isAdminMessage = msgDTO!!.isFromAdminFlag
                messageListDTO.messageType = msgDTO!!.messageType

                val networkService : INetworkService? = SyncManager.getSyncManagerInstance().getSyncInstance(AddMessagePostService::class.java)
                if(networkService != null){
                    networkService.setEntityID("" + msgDTO.id)
                    networkService.moduleType = "addmessages"
                    networkService.entityDTO = messageListDTO
                    // This service gets the activity as its context, while the comment path passes
                    // context.
                    networkService.context = this.activity
                    networkService.setInput()
                }
                val syncManagerMgr = SyncEventManager.getSyncEventManagerInstance()
                syncManagerMgr.fireEventStartNetworkService(networkService)
            }
        }
    }

    private fun launchImageChooser() {
        checkForPermisions()

    }

    private fun checkForPermisions() {
        // On API 23 and later, any missing permission is requested first and the chooser opens
        // from onRequestPermissionsResult; earlier versions open the chooser at once.
        if (!permissions.contains(Manifest.permission.CAMERA)) permissions.add(Manifest.permission.CAMERA);
        permissionsToRequest = findUnAskedPermissions(permissions);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest!!.size > 0)
                requestPermissions(permissionsToRequest!!.toTypedArray(), ALL_PERMISSIONS_RESULT);
                else {
                startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE)
            }
        } else {
            startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE)
        }
    }
    private fun hasPermission(permission: String): Boolean {
        // canMakeSmores is true only above API 22, so before API 23 every permission counts as
        // granted.
        if (canMakeSmores() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context!!.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
    private fun canMakeSmores(): Boolean {
        return (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private fun findUnAskedPermissions(wanted: ArrayList<String?>): ArrayList<String?> {
        val result = ArrayList<String?>();

        for (perm in wanted) {
            if (!hasPermission(perm!!)) {
                result.add(perm);
            }
        }
        return result;
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            ALL_PERMISSIONS_RESULT -> {
                // Rechecks each requested permission: a granted one opens the chooser, a denied
                // one is added to permissionsRejected.
                for (perm in permissionsToRequest!!) {
                    if (hasPermission(perm!!)) {
                        startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE)
                    } else {
                        permissionsRejected.add(perm)
                    }
                }
                // If the first rejected permission still allows a rationale, an OK/Cancel dialog
                // asks again for all rejected ones; otherwise nothing more happens.
                if (permissionsRejected.size > 0) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected[0]!!)) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                DialogInterface.OnClickListener() { dialog,  which ->
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(permissionsRejected.toTypedArray<String?>() , ALL_PERMISSIONS_RESULT)
                                    }
                                });
                            return
                        }
                    }
                }
            }
        }
    }

    private fun showMessageOKCancel(message: String?, okListener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context!!)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    override fun getRemoveChatCheckBoxListener(fragmentName: Int) {
    }
    fun confirmationDialogForAttachment(messageType: Int, fileName: String) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(
            getContext()!!
        )
        builder.setTitle(R.string.confirmtext)
        // The dialog cannot be dismissed by back or by touching outside; Yes sends fileName with
        // the given message type through sendMessage.
        builder.setMessage(R.string.confirm_attachment)
            .setCancelable(false)
            .setPositiveButton(
                "Yes",
                DialogInterface.OnClickListener { dialog, which ->
                    sendMessage(fileName, messageType)
                }
            )
            .setNegativeButton("No", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    override fun onTextMessageClick(view: View, position: Int) {
    }

    override fun onImageItemClick(view: View, postion: Int) {
        // Picks the current user's id by the parent rule, then chooses folder and file name by who
        // sent the tapped row.
        var userId: String? = ApplicationUtil.userNameParent
        userId =
            if (userId!!.length != 0 && ApplicationUtil.userIdParent != "1") {
                ApplicationUtil.userIdParent
            } else {
                ApplicationUtil.userId
            }
        // Files sent by the current user are kept in the "sent" subfolder
        if (messageDtoArrayList.get(postion)!!.getMessageUserIdFrom().equals(userId, true)) {
            mediaPAth = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator
        } else {
            mediaPAth = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator
        }
        var completeFileName: String? = ""
        if (messageDtoArrayList.get(postion)!!.getMessageUserIdFrom()
                .equals(userId, true)
        ) {
            completeFileName = mediaPAth + messageDtoArrayList.get(postion)!!.getUploadedFileName()
        } else {
            // Another user's file uses the downloaded name when it is set, else the uploaded name.
            if (messageDtoArrayList.get(postion)!!.getDownloadedFileName() != null) {

                completeFileName =
                    mediaPAth + messageDtoArrayList.get(postion)!!.getDownloadedFileName()
            } else {

                completeFileName =
                    mediaPAth + messageDtoArrayList.get(postion)!!.getUploadedFileName()
            }
        }
        try {
            val imageFile = File(completeFileName)

            var fileUri: Uri? = null
            // From API 24 the file is shared through FileProvider with an authority of the package
            // name plus a fixed suffix, which has to match the provider declared in the manifest;
            // earlier versions use a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri =
                    FileProvider.getUriForFile(getActivity()!!,
                        activity!!.applicationContext.packageName + ".com.talbevel.app.ui", imageFile)
            } else {
                fileUri = Uri.fromFile(imageFile)
            }
            // A missing file shows the downloading toast instead of opening a viewer.
            if (imageFile.exists()) {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW);
                ApplicationConstant.THIRD_PART_INVOKE = true
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "image/*");
                activity!!.startActivity(intent)
            }else{
                Toast.makeText(context!!.applicationContext,getContext()!!.resources.getString(R.string.file_downloading),Toast.LENGTH_SHORT).show()
           }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAudioMessageClick(
        view: View,
        position: Int,
        seekBar: SeekBar,
        playedTime: CustomAnimatedTextView
    ) {
    }

    override fun onVideoMessageClick(view: View, position: Int) {
    }

    override fun onRefLinkMessageClick(view: View, position: Int) {
    }

    private fun launchCameraChooser() {
    }

    fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        var cursor: Cursor? = null
        try {
            val proj: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            // Reads the DATA column of the first row; any exception, including an empty or null
            // cursor, gives null, and the cursor is closed in finally.
            cursor = activity!!.contentResolver.query(contentUri, proj, null, null, null)
            cursor?.moveToFirst()
            val column_index: Int = cursor!!.getColumnIndex(proj[0])
            return cursor.getString(column_index)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
            return null
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_IMAGE && data != null) {
            var fullyQualifiedName = ""
            // A gallery pick arrives as a URI, a camera capture as a bitmap under the data extra.
            if (data.data != null) {
                val selectedImageUri = data.data
                // Get the path from the Uri
                val videoFile: String? = ApplicationUtil.getUpdatedPathFromURI(context, selectedImageUri)
                // Falls back to the URI's own path when no file path can be resolved.
                if (videoFile != null) {
                    // Builds the path, a bar and getFileNameWithExt of that path;
                    // confirmationDialogForAttachment hands this whole string to sendMessage as
                    // type 1.
                    fullyQualifiedName = videoFile + "|" + ApplicationUtil.getFileNameWithExt(videoFile)
                } else {
                    fullyQualifiedName =
                        selectedImageUri!!.path + "|" + ApplicationUtil.getFileNameWithExt(selectedImageUri.path)
                }
            } else {
                val bunndle: Bundle = data.extras!!
                val bitmap: Bitmap = bunndle.get("data") as Bitmap
                var savedImageName: String? = ""
                if (bitmap != null) {
                    // Nothing is offered for sending when the picture could not be saved.
                    savedImageName = ApplicationUtil.saveImage(bitmap) ?: return
                }
                fullyQualifiedName = savedImageName + "|" + ApplicationUtil.getFileNameWithExt(savedImageName)
            }
            confirmationDialogForAttachment(
                1,
                fullyQualifiedName
            )
        }
    }



    companion object {
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
         */
        private var ALL_PERMISSIONS_RESULT = 107

        /**
         * Stores param2 under parameters, the key onCreate reads first.
         */
        fun newInstance(param1: String, param2: Bundle): TalbevelMessageCommentFragment {
            val fragment: TalbevelMessageCommentFragment = TalbevelMessageCommentFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putBundle(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }

        private const val ARG_PARAM1 = "fragmentname"
        private const val ARG_PARAM2 = "parameters"
    }

}


// ---------------------------------------------------------------------------
//  Top-level helper classes
// ---------------------------------------------------------------------------

internal class DeleteAllMessagesClickListener constructor(private val fragment: TalbevelMessageCommentFragment, private val isTheft: Boolean,private val context: Context, private val useridFromItem: String, private val useridtoItem: String) : DialogInterface.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Confirms deleting the whole conversation: it shows a progress dialog, clears the toolbar
        // menu and runs the deletion on a worker thread.
        val progresdialog = ProgressDialog(context)
        val finalUseridFromItem: String
        val finalUseridtoItem: String
        // When isTheft is false the ids are swapped, so a fragment with from A and to B deletes
        // with from B and to A.
        if (isTheft) {
            finalUseridFromItem = useridFromItem
            finalUseridtoItem = useridtoItem
        } else {
            finalUseridFromItem = useridtoItem
            finalUseridtoItem = useridFromItem
        }
        progresdialog.setMessage(context.resources.getString(R.string.Deleting))
        progresdialog.show()
        fragment.toolbar.menu.clear()
        val messageDeleteThread = Thread(Runnable {
            try {
                val messageEntity = MessageWebEntity(context)
                // Local rows are removed first, then the server is asked; only a "1" reply also
                // clears the chat through MessageRepo and empties the in-memory list.
                messageEntity.deleteAllMessage(finalUseridFromItem, finalUseridtoItem, "0")
                val messageWebEntity = MessageWebEntity(context)
                val isDeletedMessage = messageWebEntity.deleteAllMessageFromServer(finalUseridFromItem, finalUseridtoItem)
                if (isDeletedMessage == "1") {
                    val dbExplorer = MessageRepo(context)
                    dbExplorer.deleteChat(finalUseridFromItem, finalUseridtoItem)
                    // Posted from the worker thread, so this clear joins the UI queue ahead of the
                    // completion step posted when the worker ends.
                    fragment.runOnUiThread(Runnable { fragment.messageDtoArrayList!!.clear() })
                }

            } catch (e: Exception) {
                fragment.printLog.exception(e)
            }
            // Handed to the UI thread once the worker ends. The adapter notification and dialog
            // dismissal therefore always follow the delete attempt, even if it threw or the screen
            // was left meanwhile.
            Handler(Looper.getMainLooper()).post(Runnable {
                try {
                    val messageHandler = fragment.notifyAdapterHandler
                    messageHandler!!.sendEmptyMessage(0)
                    if (fragment.preview) {
                        fragment.finish()
                    }
                    progresdialog.dismiss()
                } catch (e: Exception) {
                    fragment.printLog.exception(e)
                }
            })

        })
        try {
            messageDeleteThread.start()

        } catch (e: Exception) {
            fragment.printLog.exception(e)
        }


    }

}
