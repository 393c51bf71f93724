/*
 * Handler callback that redraws the fragment's message list. When the list has entries, it shows
 * the RecyclerView, hides the empty-state view, installs a new adapter, scrolls toward the end and
 * wires load-more. Otherwise it shows the empty-state view. Load-more appends a null placeholder
 * row, then asks the fragment for more messages using the timestamp of the last real entry.
 * Returning false leaves the message unhandled, so the Handler's own handleMessage also runs.
 */
package com.talbevel.parent.ui

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.parent.OnLoadMoreListener
import com.talbevel.parent.ui.adapter.MessageModuleAdapter

class MessageProgressHandler(private val fragment:TalbevelMessageCommentFragment): Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        fragment.printLog.d("message fragment", "ui progress handler called")
        if(fragment.messageDtoArrayList != null && !fragment.messageDtoArrayList!!.isEmpty()) {
            fragment.teacherMessageRecyclerView!!.visibility = View.VISIBLE
            fragment.noMessage!!.visibility = View.GONE
            // A new adapter is built on every call and replaces the previous one. It wraps the
            // same list object, so later appends show up through it.
            fragment.messageModuleAdapter = fragment.contexts?.let {
                MessageModuleAdapter(it,
                        fragment.messageDtoArrayList, fragment.printLog,fragment.teacherMessageRecyclerView!!, fragment as AdapterItemClickListner)
            }
            fragment.teacherMessageRecyclerView!!.adapter = fragment.messageModuleAdapter
            fragment.teacherMessageRecyclerView!!.scrollToPosition(fragment.messageDtoArrayList!!.size)
            fragment.messageModuleAdapter!!.setOnLoadMoreListener(object: OnLoadMoreListener {
                override fun onLoadMore() {
                    fragment.printLog.d("message fragment", " load more called")
                    // Load-more only acts when the list has at least 20 entries. With 19 nothing
                    // happens.
                    if (fragment.messageDtoArrayList!!.size >= 20) {
                        (fragment.messageDtoArrayList as ArrayList<MessagesAdapaterEntity?>).add(null)
                        fragment.messageModuleAdapter!!.notifyItemInserted(fragment.messageDtoArrayList!!.size - 1)

                        // After the append, size - 2 is the last real entry, e.g. index 19 of 21.
                        // If its timestamp is null nothing is loaded, and the placeholder stays.
                        if (fragment.messageDtoArrayList!![fragment.messageDtoArrayList!!.size - 2]!!.getTimeCreatedInTimeStamp() != null) {

                                Log.d("Alex Teacher", "  " + fragment.messageDtoArrayList!![fragment.messageDtoArrayList!!.size - 2]!!.getTimeCreatedInTimeStamp() + "")
                                val timestemp = fragment.messageDtoArrayList!![fragment.messageDtoArrayList!!.size - 2]!!.getTimeCreatedInTimeStamp()
                                fragment.loadMessageDetail(timestemp!!)
                                  } else
                                Log.d("Alex Teacher", " NULL ")

                    }
                }
            })
        } else{
            fragment.teacherMessageRecyclerView!!.visibility = View.GONE
            fragment.noMessage!!.visibility = View.VISIBLE
        }
        // False means not handled, so the Handler falls through to its own handleMessage.
        return false
    }
}
