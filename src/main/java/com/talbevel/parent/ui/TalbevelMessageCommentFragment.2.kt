package com.talbevel.parent.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.CustomAnimatedLinearLayout
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.MessageViewEditText
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.ParticipantListDTO
import com.talbevel.app.entities.CourseEntity
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.R
import java.util.ArrayList

/**
 * Message thread screen: reads the conversation parameters from the bundle, sets up a
 * bottom-anchored message list and resolves the other participant's name for the toolbar header.
 */
class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {

    var teacherMessageRecyclerView: RecyclerView? = null
    var noMessage: CustomAnimatedTextView? = null
    private var attachment: CustomAlphaAnimatedImageViewLayout? = null
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null

    private var messageTxt: MessageViewEditText? = null
    private var sendbtnid: CustomAnimatedLinearLayout? = null
    private var replyToUserName: CustomAnimatedTextView? = null
    private var useridFrom: String? = null
    private var fromAdminFlag = false
    private var useridTo: String? = null
    private var contentDrawerLayout: DrawerLayout? = null
    private var searchItemValue: String? = null
    var modName: String? = null
    var assignId: String? = null
    private var submittedId: String? = null
    private var activityType: String? = null
    private var senderName: String? = null
    private var setHeaderNameHandler: Handler? = null
    private var askTeacher: Boolean = false
    var messageDtoArrayList: ArrayList<MessagesAdapaterEntity?> = arrayListOf()
    var contexts: Context? = null

    private var replyTextViewLayout: LinearLayout? = null
    private var replyTextView: CustomAnimatedTextView? = null
    private var popUpViewTopLayout: CustomAnimatedLinearLayout? = null
    private var replyMessageRemoveImageView: ImageView? = null

    private var attachmentFileGridView: GridView? = null
    private var attachmentText: Array<String>? = null

    private var topHeaderText: SimpleAlphaAnimatedTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list starts with a null entry, so readers of it must allow null items; each call of
        // onCreateView adds another.
        messageDtoArrayList.add(null)
        toolbar = ApplicationUtil.getInstance().toolBar
        // Optional keys are checked first so an absent key keeps the field's default; the others
        // fall back to null or false.
        if (bundle != null) {
            if (bundle!!.containsKey("sendername")) {
                senderName = bundle!!.getString("sendername")
            }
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

        // The shared toolbar must already exist; search is hidden on this screen.
        val searchBtnId = toolbar!!.findViewById<View>(R.id.searchbtnmain) as CustomAnimatedImageButton
        searchBtnId.visibility = View.GONE

        val view = inflater.inflate(R.layout.fragment_talbevel_message_comment, container, false)
        teacherMessageRecyclerView = view.findViewById<View>(R.id.message_recycler) as RecyclerView
        noMessage = view.findViewById<View>(R.id.no_message) as CustomAnimatedTextView
        teacherMessageRecyclerView!!.setHasFixedSize(true)
        val llm = LinearLayoutManager(activity)
        llm.orientation = LinearLayoutManager.VERTICAL
        llm.isAutoMeasureEnabled = false
        // Reversed layout draws adapter position 0 at the bottom, next to the input field.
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
        // Relies on onAttach having set contexts, which the fragment lifecycle runs before
        // onCreateView.
        attachmentText = contexts!!.resources.getStringArray(R.array.message_module_attachement_student_array_list_text)
        topHeaderText = toolbar!!.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        return view
    }

    private fun getParticipantName() {
        // The Handler binds to the calling thread's Looper, so the header is updated on that
        // thread and not on the worker below. Returning false lets the Handler's own handleMessage
        // run too.
        setHeaderNameHandler = Handler(Handler.Callback {
            if (senderName != null) {
                topHeaderText!!.text = senderName
            }
            false
        })
        // This catch only covers starting the thread; lookup errors are handled inside run().
        try {
            object : Thread() {
                override fun run() {
                    var participantListDTO: ParticipantListDTO? = ParticipantListDTO()
                    val courseEntity = CourseEntity()

                    try {
                        // If the lookup throws, the default-constructed object is kept and goes
                        // through the check below.
                        participantListDTO = courseEntity.getParticipantListById(contexts, useridTo, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A missing result or an empty first or last name leaves the header unchanged
                    // and posts nothing.
                    if (participantListDTO == null || participantListDTO.firstName == null || participantListDTO.firstName!!.equals("", ignoreCase = true) || participantListDTO.lastName == null || participantListDTO.lastName!!.equals("", ignoreCase = true)) {
                        return
                    }

                    // For example, "Ann" and "Lee" give "Ann Lee".
                    senderName = participantListDTO.firstName + " " + participantListDTO.lastName
                    // isAdminFlag must be non-null here.
                    fromAdminFlag = participantListDTO.isAdminFlag!!
                    // Both fields are written before posting, so the handler callback sees the
                    // updated senderName.
                    setHeaderNameHandler!!.sendEmptyMessage(0)

                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private var clipboard: ClipboardManager? = null


    override fun onAttach(context: Activity) {
        super.onAttach(context)
        contexts = context
        // The host activity must implement GetSelected, or this cast throws ClassCastException.
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
        contentDrawerLayout = ApplicationUtil.getInstance().contentDrawer

        clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onDetach() {
        super.onDetach()
    }


}
