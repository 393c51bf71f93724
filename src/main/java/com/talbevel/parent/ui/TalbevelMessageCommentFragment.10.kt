package com.talbevel.parent.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import com.talbevel.app.activitywallactivity.AdminMessageActivity
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity
import com.talbevel.app.activitywallinterface.IActivity
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.bean.MessageListDTO
import com.talbevel.app.bean.MessageListDTOSerialize
import com.talbevel.app.entities.MessageWebEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.manager.ActivityEventManager
import com.talbevel.app.manager.ActivityWallManager
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.sendingservices.AddMessagePostService
import com.talbevel.app.sync.sendingservices.AddPendingCommentsService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.adapter.MessageModuleAdapter
import java.io.Serializable

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(),
    RemoveChatCheckBoxListener, AdapterItemClickListner {
    private var useridTo: String? = null
    private var senderName: String? = null
    var messageModuleAdapter: MessageModuleAdapter? = null
    private var fromAdminFlag: Boolean = false
    private var useridFrom: String? = null
    private var activityType: String? = null
    private var interlinkingReturnValue: SpannableStringBuilder? = null

    private var attachmentFileGridView: GridView? = null

    private var messageSyncHandler: Handler? = null

    var modName: String? = null

    private var displayHandler: Handler? = null

    private var forumPopupFlag = false
    // filler words removed from the text before the forum search
    private val bufferWords = arrayOf(" for ", " of ", " is ")

    /**
     * Holds the last message built by searchSimilarForum.
     */
    private var msgDTO: MessageChatBean? = null


    /**
     * Back press is handled in stages and always returns false: an active selection is cleared
     * first, then a visible attachment grid is closed, and only then is notification navigation
     * handled.
     */
    override fun onBackPressedFragment(): Boolean {
        if (messageModuleAdapter != null){
            // While items are selected, this press only clears the selection and the toolbar menu
            // and leaves the screen in place.
            if (messageModuleAdapter!!.selectedItemCount>0) {
                ApplicationUtil.DISABLE_BACK_PRESS = true
                messageModuleAdapter!!.clearSelections()
                toolbar.menu.clear()
                return false
            }
        }
        if (attachmentFileGridView!!.visibility == View.VISIBLE) {
            viewMenu(true)
            ApplicationUtil.DISABLE_BACK_PRESS = true
        }else {
            // A key value of 2 skips the notification handling below.
            if(ApplicationUtil.checkApplicationDifferenceKey(context!!)==2){
                return false
            }
            if (ApplicationConstant.FROM_NOTIFICATION) {
                // The flag is reset before the dashboard is opened, so a later back press does not
                // open it again.
                ApplicationConstant.FROM_NOTIFICATION = false
                ApplicationUtil.DISABLE_BACK_PRESS = true

                ApplicationUtil.openClass(TalbevelParentDashBoard.newInstance(TalbevelParentDashBoard::class.java.name,null) as TalbevelDirectionHelpImplActivity, context as AppCompatActivity?)
            }

        }
        return false
    }

    private fun saveActivityWallData(mesDTO: MessageChatBean?) {

        try {

            // Only an exact "0" or "1" in askTeacherType selects the first two branches.
            if (!fromAdminFlag && mesDTO!!.askTeacherType == "0") {
                val messageList = MessageListDTOSerialize()
                if (mesDTO.activityType != null) {
                    messageList.useridfrom = useridTo
                    messageList.role = "you"
                } else {
                    messageList.useridfrom = useridFrom
                    messageList.role = "you"
                }
                messageList.timecreated = "" + ApplicationUtil.currentUnixTime
                val enteredMessage = mesDTO.messageFromUser
                saveActivtyWallrefrenceLink(enteredMessage, messageList)
            } else if (mesDTO!!.askTeacherType == "1") {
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
                val parsedLink = TalbevelParseLinkMessageActivity(context)
                // parse the input string
                interlinkingReturnValue = parsedLink.ParseReferenceLinkMessage(enteredMessage, false, false)

                messageList.fullmessage = interlinkingReturnValue // parsed_text

                // This overwrites any timecreated the caller set, so the wall entry carries the
                // time of parsing.
                messageList.timecreated = "" + ApplicationUtil.currentUnixTime
                val am = ActivityWallManager.getActivityManagerInstance()

                if (activityType != null) {
                    // useridfrom is filled only when the caller left it null. role is always
                    // "you".
                    if (messageList.useridfrom==null){
                        messageList.useridfrom = useridTo

                    }
                    messageList.role = "you"
                } else {
                    if (messageList.useridfrom==null){messageList.useridfrom = useridFrom}
                    messageList.role = "you"
                }


                var ava: IActivity? = null

                if (activityType != null) {

                    if (!activityType!!.equals("activityType", ignoreCase = true)) {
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

                // getActivityInstance may return null, and then no wall event is fired.
                if (ava != null) {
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
        // Each filler word is replaced together with its surrounding spaces by one space, so "list
        // of books" becomes "list books".
        for (i in 0 until array_length) {
            if (searchTEXT.contains(bufferWords[i])) {
                searchTEXT = searchTEXT.replace(bufferWords[i], " ")
            }
        }

        // Single quotes are doubled so that an apostrophe in the text cannot end the MATCH string
        // literal.
        val searchQuery = "SELECT fp.* FROM forum_post_Virtual fp JOIN forum f ON (f.course = '${ApplicationUtil.currentCourseId}')  WHERE ( fp.message MATCH '${searchTEXT.replace("'", "''")}')"
        val forumListArrayList = ApplicationUtil.getInstance().selectListFromQuery(searchQuery ,context)
        // When matching forum posts exist, the filtered text goes to displayHandler and nothing is
        // stored in this call.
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
            val dateInLong = ApplicationUtil.currentUnixTime
            msgDTO = MessageChatBean()
            // For the Receive and Send message types the conversation ids are kept. Otherwise
            // useridFrom becomes the recipient.
            if (activityType != null && (activityType!!.equals("ReceiveMessageActivity", ignoreCase = true)
                            || activityType!!.equals("SendMessageActivity", ignoreCase = true))) {
                msgDTO!!.messageUserIdFrom = useridFrom
                msgDTO!!.messageUserIdTo = useridTo
            } else {
                // The parent's id is the sender only when a parent name is set and that id is not
                // "1". Otherwise the app's userId is used.
                if (ApplicationUtil.userNameParent.isNotEmpty() && ApplicationUtil.userIdParent != "1") {
                    msgDTO!!.messageUserIdFrom = ApplicationUtil.userIdParent //user id
                } else
                    msgDTO!!.messageUserIdFrom = ApplicationUtil.userId //user id
                msgDTO!!.messageUserIdTo = useridFrom
            }
            msgDTO!!.messageTimecreated = "" + dateInLong
            // The untrimmed original text is stored, not the filler-stripped searchTEXT.
            msgDTO!!.messageFromUser = searchText
            msgDTO!!.messageReadType = "read"
            msgDTO!!.askTeacherType = "1" + "," + ApplicationUtil.currentCourseId
            msgDTO!!.activityType = activityType
            msgDTO!!.setFromAdminFlag(false)
            msgDTO!!.modName = modName
            // The bean returned by the database insert replaces msgDTO, and that bean is what the
            // wall save and the sync handler receive.
            msgDTO = MessageWebEntity(context).addMessageINDB(msgDTO)
            if (modName!!.equals("message",true)){
                saveActivityWallData(msgDTO)
            }
            val b = Bundle()
            b.putSerializable("messageObject", msgDTO as Serializable?)
            // is_sync false is passed along with the stored message to messageSyncHandler.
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
                // The comment upload waits 3000 ms on its own thread before running.
                Thread.sleep(3000)
                // Nothing is sent unless an access token is present and non-empty and the device
                // is online.
                if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken != "") {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        val networkService : INetworkService? = SyncManager.getSyncManagerInstance().getSyncInstance(AddPendingCommentsService::class.java)
                        if(networkService != null){
                            val mEntityBean = msgDTO
                            networkService.entityID = mEntityBean!!.id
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

    /**
     * Unlike the comment upload, this runs on the caller's thread with no delay.
     */
    private fun sendMessageToServer(msgDTO: MessageChatBean?) {
        // send messages to server
        if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken != "") {
            if (ApplicationUtil.checkInternetConn(context)) {
                val messageListDTO = MessageListDTO()
                messageListDTO.sendername = ApplicationUtil.fname
                messageListDTO.fullmessage = msgDTO!!.fullMessage
                messageListDTO.subject = ""
                messageListDTO.useridto = msgDTO!!.messageUserIdTo
                messageListDTO.useridfrom = msgDTO!!.messageUserIdFrom
                messageListDTO.askTeacher = msgDTO!!.askTeacherType
                messageListDTO.isAdminMessage = msgDTO!!.isFromAdminFlag
                messageListDTO.messageType = msgDTO!!.messageType

                val networkService : INetworkService? = SyncManager.getSyncManagerInstance().getSyncInstance(AddMessagePostService::class.java)
                if(networkService != null){
                    // The id is passed as a string, and the service receives a MessageListDTO
                    // built from the bean, not the bean itself.
                    networkService.entityID = "" + msgDTO.id
                    networkService.moduleType = "addmessages"
                    networkService.entityDTO = messageListDTO
                    // The fragment's activity is used as context here, while the comment upload
                    // passes context.
                    networkService.context = this.activity
                    networkService.setInput()
                }
                val syncManagerMgr = SyncEventManager.getSyncEventManagerInstance()
                syncManagerMgr.fireEventStartNetworkService(networkService)
            }
        }
    }
}
