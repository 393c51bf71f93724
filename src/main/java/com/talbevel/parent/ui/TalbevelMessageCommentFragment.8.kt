package com.talbevel.parent.ui

import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.R
import com.talbevel.parent.ui.adapter.MessageModuleAdapter

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(),
    RemoveChatCheckBoxListener, AdapterItemClickListner {
    internal var messageModuleAdapter: MessageModuleAdapter? = null
    private var replyTextView: CustomAnimatedTextView? = null
    private var replyToUserName: CustomAnimatedTextView? = null
    internal var messageDtoArrayList: ArrayList<MessagesAdapaterEntity?>? = ArrayList()

    private var replyTextViewLayout: LinearLayout? = null

    private var replyMessageCommentServerId: String? = null
    private var replyMessagePosition: Int = 0

    // Fills the reply preview box from the single selected message, then clears the selection.
    private fun replyChatMessage() {
        val selectedItems = messageModuleAdapter!!.selectedItems
        if (selectedItems != null && selectedItems.size > 0) {
            // Only a single selected message can be replied to. With two or more selected, nothing
            // is filled in, but the selection and menu are still cleared below.
            if (selectedItems.size == 1) {
                var i = 0
                while (i < selectedItems.size) {
                    // Kept so the reply can later refer back to this adapter position.
                    replyMessagePosition = selectedItems[i]
                    replyTextViewLayout!!.visibility = View.VISIBLE

                    val talbevelParseLinkMessageActivity =
                        TalbevelParseLinkMessageActivity(context)
                    val fullMessage: String?
                    if (messageDtoArrayList!![selectedItems[i]]!!.fullMessage != null) {
                        fullMessage = messageDtoArrayList!![selectedItems[i]]!!.fullMessage
                    } else {
                        // A null message is parsed as an empty string instead.
                        fullMessage = ""
                    }
                    val ssb =
                        talbevelParseLinkMessageActivity.ParseReferenceLinkMessage(fullMessage, true, false)
                    // If the parsed text equals the raw message (ignoring case), the message is
                    // shown as plain text. Otherwise the parsed text is shown in light blue.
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

                    // A message sent by the current user is labelled with the localized "you" text
                    // instead of its sender name.
                    if (messageDtoArrayList!![selectedItems[i]]!!.messageUserIdFrom.equals(storedUserName, ignoreCase = true)) {
                        senderNameFromServer =
                            context!!.resources.getString(R.string.you_text)

                        replyToUserName!!.text = senderNameFromServer
                    } else {
                        senderNameFromServer = messageDtoArrayList!![selectedItems[i]]!!.senderName
                        replyToUserName!!.text = senderNameFromServer
                    }
                    replyMessageCommentServerId =
                        messageDtoArrayList!![selectedItems[i]]!!.mesageServerId
                    i++
                }
            }
        }
        // Runs for every selection count, so each reply attempt leaves nothing selected and an
        // empty toolbar menu.
        messageModuleAdapter!!.clearSelections()
        toolbar.menu.clear()
    }
}
