package com.talbevel.parent.ui

import android.animation.Animator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.GridView
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.bean.MessageChatBean
import com.talbevel.app.entities.MessageWebEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil

import io.codetail.animation.SupportAnimator
import io.codetail.animation.ViewAnimationUtils
import java.io.Serializable

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {

    private var lastSearch = ""
    internal var assignId: String? = null
    internal var modName: String? = null
    private var submittedId: String? = null
    private var fromAdminFlag = false
    private var forumPopupFlag = false
    private var askTeacher = false
    private var messageSyncHandler: Handler? = null
    private var popUpViewTopLayout: CustomAnimatedLinearLayout? = null
    private var msgDTO: MessageChatBean? = null
    private var activityType: String? = null
    private var useridTo: String? = null
    private var useridFrom: String? = null
    private var attachmentFileGridView: GridView? = null


    internal fun sendMessage(newMessage: String, messageType: Int) {
        sendAnalyticEventDataFireBase("Comment Message", "", "Add Meesage", "" + messageType, "action_performed")
        // The work runs on a new thread, so the database insert happens off the caller's thread,
        // and the result only reaches the UI through messageSyncHandler.
        Thread {

            if (!fromAdminFlag) {
                // lastSearch holds the last trimmed text. Any change to the text resets
                // forumPopupFlag, so the forum popup can be offered again for the new wording.
                if (newMessage.trim { it <= ' ' } != lastSearch) {
                    forumPopupFlag = false
                    lastSearch = newMessage.trim { it <= ' ' }
                }
                if (askTeacher && newMessage.trim { it <= ' ' } != "") {
                    searchSimilarForum(newMessage.trim { it <= ' ' })
                    // With askTeacher set, non-blank text is only used for a similar-forum search
                    // and nothing is saved or posted.
                    return@Thread
                }
                // Text that is empty or whitespace-only after trimming is dropped with no save and
                // no handler message.
                if (newMessage.trim { it <= ' ' } != "") {
                    forumPopupFlag = false
                    val messageChatBean = MessageChatBean()
                    // For the Receive/Send message screens both ids come from the fields.
                    // Otherwise the sender is the parent id when a parent name is set and the
                    // parent id is not "1", else the plain user id.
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
                        messageChatBean.setUploadedFileName(newMessage)
                        // The assignment and submission ids are attached only for the "comment"
                        // module.
                        if (modName!!.equals("comment", ignoreCase = true)) {
                            messageChatBean.setAssignId(assignId)
                            messageChatBean.setSubmittedId(submittedId)
                        }
                        val messageWebEntity = MessageWebEntity(context)
                        msgDTO = messageWebEntity.addMessageINDB(messageChatBean)
                        // Only the "message" module also writes an activity-wall entry.
                        if (modName!!.equals("message", ignoreCase = true)) {
                            saveActivityWallData(msgDTO)
                        }
                        val bundle = Bundle()
                        bundle.putSerializable("messageObject", msgDTO as Serializable?)
                        // The handler reads "messageObject", and is_sync false marks the row as
                        // stored locally but not yet synced.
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
                        // In the admin branch the recipient is useridFrom rather than useridTo, so
                        // the reply goes back to whoever sent the original message.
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

        val centerX: Int
        val centerY: Int
        if (Build.VERSION.SDK_INT < 21) {
            centerX = attachmentFileGridView!!.left
            centerY = attachmentFileGridView!!.bottom
            val width = popUpViewTopLayout!!.width.toDouble()
            val height = popUpViewTopLayout!!.height.toDouble()
            // The end radius is the layout's diagonal, so a circle centred on a corner still
            // covers all of it. For example, 300x400 gives 500.
            val createCircularReveal = ViewAnimationUtils.createCircularReveal(popUpViewTopLayout!!, centerX, centerY, 0.0f, Math.hypot(width, height).toInt().toFloat())
            createCircularReveal.setInterpolator(AccelerateDecelerateInterpolator())
            createCircularReveal.setDuration(800L)
            // The reverse animator is built from the same reveal, so hiding shrinks along the same
            // circle.
            val reverse: SupportAnimator = createCircularReveal.reverse()
            // isVisible is the current state, so false means the grid is shown. It is made visible
            // before the reveal starts so the growing circle has content to draw.
            if (!isVisible) {
                attachmentFileGridView!!.setVisibility(View.VISIBLE)
                createCircularReveal.start()
                return
            }
            reverse.addListener(object : SupportAnimator.AnimatorListener {
                override fun onAnimationCancel() {}
                override fun onAnimationEnd() {
                    // The grid becomes GONE only after the shrink ends; hiding it earlier would
                    // cut off the animation.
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
            // The hide animation starts from max(width, height) rather than the diagonal. For
            // example, 300x400 starts at 400 and shrinks to 0.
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

}
