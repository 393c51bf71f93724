package com.talbevel.parent.ui

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.MessageViewEditText
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.animation.SimpleWebView
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.parent.ui.adapter.MessageModuleAdapter

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {

    internal var contexts: Context? = null
    private var bundles: Bundle? = null

    /* Users Input details */
    internal var assignId: String? = null
    internal var modName: String? = null
    private var useridFrom: String? = null
    private var useridTo: String? = null
    private var senderName: String? = null
    private var fromAdminFlag: Boolean = false
    private var msgDTO: MessageChatBean? = null
    private var askTeacher: Boolean = false


    /*to send data to notification handler*/
    private var notifyMoreMessagesAddedHandler: Handler? = null
    private var notifyReplyMessagesAddedHandler: Handler? = null
    internal var notifyAdapterHandler: Handler? = null
    private var notifyAdapterMessageDeletedHandler: Handler? = null
    private var setHeaderNameHandler: Handler? = null
    private var displayHandler: Handler? = null

    /*to store messages*/
    internal var messageDtoArrayList = ArrayList<MessagesAdapaterEntity>()
    private var loadMorelistDTOs: ArrayList<MessagesAdapaterEntity>? = null
    private var uploadedFileArrayList: ArrayList<MessagesAdapaterEntity>? = null
    private var downloadedFileArrayList: ArrayList<MessagesAdapaterEntity>? = null

    private var manageHandler: Handler? = null
    private var messageSyncHandler: Handler? = null

    /* widget */
    internal var teacherMessageRecyclerView: RecyclerView? = null
    internal var messageModuleAdapter: MessageModuleAdapter? = null
    private var messageTxt: MessageViewEditText? = null
    /*Button */
    private var sendbtnid: CustomAnimatedLinearLayout? = null
    private var attachment: CustomAlphaAnimatedImageViewLayout? = null
    private var attachmentFileGridView: GridView? = null
    private var attachmentText: Array<String>? = null
    private var attachmentTypedArrayImage: TypedArray? = null
    private var messageNavigationText: TextView? = null
    private var topHeaderText: SimpleAlphaAnimatedTextView? = null
    internal var noMessage: CustomAnimatedTextView? = null
    private var forumPopupFlag: Boolean = false
    private var searchItemValue: String? = null
    private var webView:SimpleWebView? = null
    private var popUpViewTopLayout: CustomAnimatedLinearLayout? = null
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var interlinkingReturnValue: SpannableStringBuilder? = null

    /*to start loading only once*/
    private var isMessageFound: Boolean = false


    private var permissionsToRequest: ArrayList<String>? = null
    private val permissionsRejected = ArrayList<String>()
    private val permissions = ArrayList<String>()
    private val SELECT_IMAGE = 111
    private var contentDrawerLayout: DrawerLayout? = null




    /*Reply Text View*/
    private var replyTextViewLayout: LinearLayout? = null
    private var replyTextView: CustomAnimatedTextView? = null
    private var submittedId: String? = null
    private var navigationView: NavigationView? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    internal var sdk = Build.VERSION.SDK_INT
    private var lastSearch = ""
    private val bufferWords = arrayOf(" for ", " of ", " is ")
    internal var mediaPAth = ""
    private var replyToUserName: CustomAnimatedTextView? = null
    private var replyMessageRemoveImageView: ImageView? = null

    /*Broadcast receiver that sends the pending message/comment or reloads the messages*/
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // The "com.screen" action resends the pending msgDTO, which may still be null. modName
            // must be set before this receiver fires, or the !! throws.
            if (intent.action == "com.screen") {
                printLog.d(" list", "message list is now loaded fun called-")
                // The match ignores case, so "Message" and "MESSAGE" also send. Any modName other
                // than message or comment sends nothing.
                if (modName!!.equals("message", ignoreCase = true)) {
                    sendMessageToServer(msgDTO)
                } else if (modName!!.equals("comment", ignoreCase = true)) {
                    sendCommentToServer(msgDTO)
                }
            }

            // This is a separate if rather than an else, but an intent carries one action, so at
            // most one branch runs per broadcast.
            if (intent.action == "com.websmithing.broadcasttest.displayevent") {
                /*now call the load Message function from the new first position */
                loadMessage("0")
            }
        }
    }

    private var clipboard: ClipboardManager? = null
    private var activityType: String? = null
    private var replyMessagePosition: Int = 0
    private var replyMessagePositionClicked: Int = 0
    private var replyMessageCommentServerId: String? = null

    /*Temp Variables*/
    private var uiProgressHandler: Handler? = null

    /**
     * Arguments may come from newInstance, which nests the caller's bundle under "parameters", or
     * be set directly as a flat bundle. This method accepts both shapes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The nested "parameters" bundle wins when it is present, and the outer "fragmentname"
            // entry is then not part of bundle.
            bundle = arguments!!.getBundle("parameters")
            // If there is no nested bundle, the whole arguments bundle is used as is. If arguments
            // is null, bundle is left untouched.
            if (bundle == null) {
                bundle = arguments
            }
        }
    }



    companion object {

        /**
         * This is a var in the companion object, so one value is shared by every instance of this
         * class.
         */
        private var ALL_PERMISSIONS_RESULT = 107

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @param param1  Parameter 1.
         * *
         * @param param2  Parameter 2.
         * *
         * @return A new instance of fragment TalbevelMessageCommentFragment.
         */
        fun newInstance(param1: String, param2: Bundle): TalbevelMessageCommentFragment {
            // The name and the parameters go in separate keys so onCreate can pull the caller's
            // bundle back out unchanged by key.
            val fragment = TalbevelMessageCommentFragment()
            var bundle = Bundle()
            bundle.putString("fragmentname", param1)
            // The caller's bundle is nested rather than merged, so its keys cannot clash with
            // "fragmentname".
            bundle.putBundle("parameters", param2)
            fragment.arguments = bundle
            return fragment
        }
    }

}
