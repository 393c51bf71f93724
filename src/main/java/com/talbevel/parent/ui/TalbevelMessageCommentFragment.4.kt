package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.entities.MessageWebEntity
import com.talbevel.app.entities.NotificationEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import java.io.Serializable
import java.util.ArrayList

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {
    var contexts: Context? = null
    private var lastSearch = ""
    private var forumPopupFlag = false
    private var askTeacher = false
    private var replyMessagePosition = 0
    private var useridTo: String? = null
    private var fromAdminFlag = false
    private var activityType: String? = null
    private var useridFrom: String? = null
    var messageDtoArrayList = ArrayList<MessagesAdapaterEntity>()
    private var messageSyncHandler: Handler? = null
    private var msgDTO: MessageChatBean? = null

    var modName: String? = null
    var assignId: String? = null
    private var submittedId: String? = null
    private var manageHandler: Handler? = null

    private fun updateNewNotification() {
        val runnable = Runnable {
            try {
                val notificationEntity = NotificationEntity(contexts)
                notificationEntity.updateNotficationModule("message")
                notificationEntity.updateNotficationModule("participant")
                // Sent only after both modules are updated. The empty message has what = 0.
                manageHandler!!.sendEmptyMessage(0)
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
        }
        // The notification updates run on a new thread, so the caller never waits on them. A
        // failure is only logged, and then manageHandler gets no message.
        Thread(runnable).start()
    }

    private fun replyMessage(message: String, replyMessageServerId: String, messageType: Int) {
        // The analytics event fires before any checks, so it is recorded even when blank text
        // means nothing is stored.
        sendAnalyticEventDataFireBase("Comment Message", "", replyMessageServerId, "$messageType", "action_performed")
        val runnable = Runnable {
            // Only non-admin replies can be sent to the forum search. Admin replies skip
            // lastSearch and askTeacher entirely.
            if (!fromAdminFlag) {
                // The trim removes every leading and trailing char <= ' ', so control characters
                // count as blank too.
                val s: String = message.trim { it <= ' ' }
                // A change in the trimmed text clears forumPopupFlag.
                if (s != lastSearch) {
                    forumPopupFlag = false
                    lastSearch = message.trim { it <= ' ' }
                }
                // With askTeacher set, non-blank text goes to searchSimilarForum and is not stored
                // or posted here.
                if (askTeacher && message.trim { it <= ' ' } != "") {
                    searchSimilarForum(message.trim { it <= ' ' })
                } else {
                    // Whitespace-only text sends nothing.
                    if (message.trim { it <= ' ' } != "") {
                        forumPopupFlag = false
                        val messageChatBean = MessageChatBean()
                        // For the two message activities, both ends come from the fields.
                        // Otherwise the sender is userIdParent when a parent name is set and that
                        // id is not "1", else userId.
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
                        val date = ApplicationUtil.getCurrentUnixTime()
                        try {
                            // The creation time is stored as the decimal string of the Unix time.
                            messageChatBean.setMessageTimecreated("" + date.toString())
                            messageChatBean.setMessageFromUser(message)
                            messageChatBean.setMessageReadType("read")
                            messageChatBean.setAskTeacherType("0")
                            messageChatBean.setMessageType(messageType)
                            messageChatBean.setActivityType(activityType)
                            messageChatBean.setFromAdminFlag(false)
                            messageChatBean.setReplyMessageCommentServerId(replyMessageServerId)
                            // Reply details come from the entry at replyMessagePosition. An index
                            // outside the list throws inside the try, so nothing is stored or
                            // posted.
                            messageChatBean.setReplyMessageCommentFromUserId(messageDtoArrayList.get(replyMessagePosition).getMessageUserIdFrom())
                            messageChatBean.setReplyMessageCommentFullMessage(messageDtoArrayList.get(replyMessagePosition).getFullMessage())
                            messageChatBean.setReplyMessageCommentMessageType(messageDtoArrayList.get(replyMessagePosition).getMessageType().toString())
                            messageChatBean.setReplyMessageCommentUserName(messageDtoArrayList.get(replyMessagePosition).getSenderName())
                            messageChatBean.setMessageType(messageType)
                            messageChatBean.setModName(modName)
                            // A null modName throws here, and the catch drops the message.
                            if (modName!!.equals("comment", ignoreCase = true)) {
                                messageChatBean.setAssignId(assignId)
                                messageChatBean.setSubmittedId(submittedId)
                            }
                            val messageEntity = MessageWebEntity(contexts)
                            msgDTO = messageEntity.addMessageINDB(messageChatBean)
                            // Only "message" entries are also written to the activity wall.
                            if (modName!!.equals("message", ignoreCase = true)) {
                                saveActivityWallData(msgDTO)
                            }
                            val messageObject = Bundle()
                            // The handler receives the record returned by addMessageINDB, not the
                            // bean built above.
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
                            // On the admin path the recipient is useridFrom, not useridTo as in
                            // the non-admin path.
                            messageChatBean.setMessageUserIdTo(useridFrom)
                        }
                        val date = ApplicationUtil.getCurrentUnixTime()
                        messageChatBean.setMessageTimecreated("" + date.toString())
                        messageChatBean.setMessageFromUser(message)
                        messageChatBean.setMessageReadType("read")
                        messageChatBean.setAskTeacherType("0")
                        messageChatBean.setActivityType(activityType)
                        messageChatBean.setFromAdminFlag(true)
                        messageChatBean.setReplyMessageCommentServerId(replyMessageServerId)
                        // Same rule as the non-admin path: a bad replyMessagePosition throws, is
                        // caught, and the message is dropped.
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
        // Building, storing and posting the message all happen on this new thread. The caller
        // learns the result only through messageSyncHandler.
        Thread(runnable).start()
    }

}
