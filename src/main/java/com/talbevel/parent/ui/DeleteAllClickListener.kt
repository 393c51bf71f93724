/*
 * Deletes a whole conversation between two users when a confirm dialog is clicked. It clears the
 * toolbar menu on the click thread. Then, on a new thread, it flags matching rows with is_deleted
 * = "d", starts DeleteFileFromTalbevel with the same ids, and signals the fragment's handler.
 * isTheft picks admin_message_inbox over message_inbox. A "comment" modName also limits the rows
 * to the fragment's assignId.
 */
package com.talbevel.parent.ui

import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.talbevel.app.background.DeleteFileFromTalbevel
import com.talbevel.app.util.ApplicationUtil

class DeleteAllClickListener(private val fragment:TalbevelMessageCommentFragment,private val isTheft:Boolean,private val context:Context,private val useridFrom:String,private val useridTo:String):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        // Runs on the click thread before the background work starts.
        fragment.toolbar.menu.clear()
        Thread(Runnable {
             fragment.printLog.d("talbevel message fragment delete Selected Messaged thread initiate", "")
            if (!isTheft) {

               val cv = ContentValues()
                cv.put("is_deleted", "d")
                if (fragment.modName!!.equals("comment", ignoreCase = true)) {
                    // Matches both directions of the conversation. With useridFrom "5" and
                    // useridTo "9" the filter is "((useridfrom=5 and useridto=9) or (useridfrom=9
                    // and useridto=5))". Ids are inserted unquoted, while assign_id is quoted as a
                    // string.
                    ApplicationUtil.getInstance().updateDataInDB("message_inbox", cv, context,
                            "((useridfrom=" + useridFrom + " and useridto=" + useridTo + ") or (useridfrom=" + useridTo + " and useridto=" + useridFrom + ")) and assign_id ='" + fragment.assignId + "' ", null)
                } else
                    ApplicationUtil.getInstance().updateDataInDB("message_inbox", cv, context,
                            "((useridfrom=" + useridFrom + " and useridto=" + useridTo + ") or (useridfrom=" + useridTo + " and useridto=" + useridFrom + "))", null)
            } else {
                val cv = ContentValues()
                cv.put("is_deleted", "d")
                if (fragment.modName!!.equals("comment", ignoreCase = true)) {
                   ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", cv, context,
                            "((useridfrom=" + useridFrom + " and useridto=" + useridTo + ") or (useridfrom=" + useridTo + " and useridto=" + useridFrom + ")) and assign_id ='" + fragment.assignId + "'", null)
                } else
                    ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", cv, context,
                           "((useridfrom=" + useridFrom + " and useridto=" + useridTo + ") or (useridfrom=" + useridTo + " and useridto=" + useridFrom + "))", null)
            }

            fragment.printLog.d("Delete File From Talbevel Folder is initated from talbevel message", "")
            // The service gets both ids and the isTheft flag as extras under these keys.
            val intent = Intent(context, DeleteFileFromTalbevel::class.java)
            intent.putExtra("userIdFrom", useridFrom)
            intent.putExtra("userIdTo", useridTo)
            intent.putExtra("isTheft", isTheft)
            context.startService(intent)

            // Sent last, after the update calls and the service start request. Message 0 carries
            // no data and only prompts a refresh.
            fragment.notifyAdapterHandler!!.sendEmptyMessage(0)

        }).start()

    }
}
