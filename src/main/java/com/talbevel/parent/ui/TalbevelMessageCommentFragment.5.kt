package com.talbevel.parent.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.bean.MessageDto
import com.talbevel.app.entities.MessageWebEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.BookMarkListActivity
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.uilib.TalbevelUserForumSearch
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.R
import com.talbevel.parent.ui.adapter.MessageModuleAdapter
import java.io.Serializable
import java.util.ArrayList

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(),
    RemoveChatCheckBoxListener,
    AdapterItemClickListner{
    private var searchItemValue: String? = null
    internal var assignId: String? = null
    private var submittedId: String? = null
    internal var modName: String? = null
    private var attachmentFileGridView: GridView? = null
    private var notifyMoreMessagesAddedHandler: Handler? = null
    private var loadMorelistDTOs: ArrayList<MessagesAdapaterEntity>? = null
    private var useridFrom = ""
    private var useridTo = ""

    internal var teacherMessageRecyclerView: RecyclerView? = null

    // UI Components
    internal var messageModuleAdapter: MessageModuleAdapter? =null
    private var uiProgressHandler: Handler? = null
    private var fromAdminFlag: Boolean = false

    private var forumPopupFlag: Boolean = false

    internal var contexts: Context? = null

    var messageDtoArrayList: ArrayList<MessagesAdapaterEntity> = ArrayList<MessagesAdapaterEntity>()

    fun displayC(msg: String, searchText: String) {
        // contexts must be set before this is called. Either button sets forumPopupFlag, so it
        // becomes true once the dialog is answered.
        val builder = AlertDialog.Builder(contexts!!)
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
        viewMenu(true)
        // Menu entries are matched by their displayed label, ignoring case, so the labels compared
        // here must stay distinct from one another.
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
            ApplicationUtil.openClassNotAdded(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity::class.java.name, bundle) as TalbevelDirectionHelpImplActivity, "TalbevelLauncherForumDiscussionListActivity", bundle)
        } else if (itemAtPosition.equals(contexts!!.resources.getString(R.string.popup_in_msg_my_bookmark), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "bookmarkLink")
            ApplicationUtil.openClass(BookMarkListActivity.newInstance(BookMarkListActivity::class.java.name, bundle) as TalbevelDirectionHelpImplActivity, activity as AppCompatActivity)
        } else if (itemAtPosition.equals(contexts!!.resources.getString(R.string.popup_in_msg_teacher), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putString("fromLinkActivity", "notesLink")
            bundle.putString(contexts!!.resources.getString(R.string.previous_fragment), "TalbevelCourseListActivity")
            ApplicationUtil.openTeacherStudentFragmentNotAdded(contexts, "TalbevelCourseListActivity", "TalbevelCourseListActivity", bundle)
        }

    }

    fun loadMessage(lastModifiedTime: String) {
        // Fetching runs on a worker thread, and the result goes back through uiProgressHandler.
        // That handler must be set before this is called, or the !! throws on the worker thread.
        val loadDataImp = Thread(Runnable {
            var dto: MessageDto? = null
            try {
                // With fromAdminFlag set, the discussion query is used instead. It takes no search
                // text, module name or assignment and submission ids.
                if (!fromAdminFlag) {
                    // This shared field is replaced from the worker thread, and the handler reads
                    // it after the message below is posted. Nothing else should reassign it in
                    // between.
                    messageDtoArrayList = MessageWebEntity(contexts,printLog)
                            .getParicipantMessageList(useridFrom,
                                    useridTo,
                                    lastModifiedTime,
                                    searchItemValue,modName,assignId,submittedId)
                } else {
                    messageDtoArrayList = MessageWebEntity(contexts)
                            .getParicipantTheftMessageListDiscussion(useridFrom,
                                    useridTo,
                                    lastModifiedTime)
                }
                //update msg is_read status
                MessageWebEntity(contexts).updateMessageReadStatus(useridFrom, useridTo, fromAdminFlag)
            } catch (e: Exception) {
                // A failed fetch is only logged. The message is still sent, so the handler runs
                // with the list left from the previous load.
                printLog.exception(e)
            }

            val bundle = Bundle()
            // dto is never assigned, so "messageObject" is always null. The message only signals
            // that loading ended.
            bundle.putSerializable("messageObject", dto as Serializable?)
            val message = Message()
            message.data = bundle
            uiProgressHandler!!.sendMessage(message)


        })

        loadDataImp.start()

    }

     /**
      * Works like loadMessage, but the page goes into loadMorelistDTOs and messageDtoArrayList is
      * left as it is. Completion is signalled on notifyMoreMessagesAddedHandler, which must be set
      * before this runs.
      */
     internal fun loadMessageDetail(timeCreatedInTimeStamp: String) {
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
                // As in loadMessage, a failure is only logged and the handler is still notified,
                // so loadMorelistDTOs keeps its earlier value.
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
        // While the attachment grid is open, a long press only calls viewMenu and selects no row.
        if (attachmentFileGridView!!.visibility == View.VISIBLE) {
            viewMenu(true)
        } else {
            // The context menu is inflated only when the first row becomes selected. Long presses
            // made while rows are already selected don't inflate it again, so no duplicate items
            // are added.
            if (messageModuleAdapter!!.getSelectedItemCount() == 0) {
                ApplicationUtil.isRowSelected = true
                teacherMessageRecyclerView!!.getChildAdapterPosition(view)
                messageModuleAdapter!!.toggleSelection(position)
                activity!!.getMenuInflater().inflate(R.menu.talbevel_chat_context_menu, toolbar.getMenu())
                val itemView = toolbar.getMenu().findItem(R.id.item_reply)
                itemView.setVisible(false)
            }


            // These listeners are set again on every long press, replacing the earlier ones. Each
            // one clears isRowSelected and returns false.
            toolbar.getMenu().findItem(R.id.item_select_all).setOnMenuItemClickListener {

                ApplicationUtil.isRowSelected = false

                printLog.d("talbevel message fragment delete All message called", "")
                deleteAllMessageAndDisplay(contexts!!.getResources().getString(R.string.msgMessage_contentSelection), useridFrom, useridTo, contexts, fromAdminFlag)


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


}
