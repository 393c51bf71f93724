/*
 * Opens the messaging screen for one participant when a teacher list row is clicked. onClick fills
 * a Bundle with the participant's name, id, role, unread count, course and module, plus the parent
 * user id as sender and fixed screen flags. It then hands the Bundle to
 * ApplicationUtil.openTeacherStudentNavigationFragment under the name
 * TalbevelMessageCommentFragment.
 */
package com.talbevel.parent.ui.adapter

import android.os.Bundle
import android.view.View
import com.talbevel.app.bean.ParticipantListDTO
import com.talbevel.app.util.ApplicationUtil

internal class TeacherListClickListener(private val participantList: ParticipantListDTO) : View.OnClickListener {

    override fun onClick(v: View) {
        val senderName = participantList.firstName + " " + participantList.lastName

        val receiverId = participantList.participantId
        val userRole = participantList.role
        // Always null, so the msgtime key holds a null string.
        val msgtime: String? = null
        val unreadCount_message = participantList.msgCount
        val bundle = Bundle()
        bundle.putString("sendername", senderName)
        // The sender is the parent user id held in ApplicationUtil, and the receiver is the
        // clicked participant.
        bundle.putString("userIdFrom", ApplicationUtil.userIdParent)
        bundle.putString("userIdTo", receiverId)
        bundle.putString("msgtime", msgtime)
        bundle.putBoolean("adminActiveFlag", false)
        bundle.putString("activityType", "SendMessageActivity")
        bundle.putString("userrole", userRole)
        bundle.putString("unreadCount", unreadCount_message)
        bundle.putString("courseSelected", participantList.courseId)
        bundle.putString("screenUIFor", "messages")
        bundle.putString("mod_name", participantList.modName)
        bundle.putString("modname", "message")

        ApplicationUtil.openTeacherStudentNavigationFragment(
            ApplicationUtil.getApplicatioContext(),
            "TalbevelMessageCommentFragment", bundle
        )
    }

}
