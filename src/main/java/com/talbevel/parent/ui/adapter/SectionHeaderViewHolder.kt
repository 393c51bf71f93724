/*
 * Header row for a result list that keeps a ResultSepratorItemBinding and two icons loaded from
 * mipmaps when the holder is built. On click, it asks the adapter to toggle the section through
 * HeaderViewHolderCallback, then sets the date text's end icon from the new state.
 */
package com.talbevel.parent.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.ResultSepratorItemBinding

class SectionHeaderViewHolder(
    val bindingHeader: ResultSepratorItemBinding,
    talbevelResultAdapter: TalbevelResultAdapter
) : RecyclerView.ViewHolder(bindingHeader.root), View.OnClickListener {
    private val callback: HeaderViewHolderCallback
    var arrowUp: Drawable?=null

    var arrowDown: Drawable? = null

    init {
        // The cast throws ClassCastException unless the given TalbevelResultAdapter implements
        // HeaderViewHolderCallback.
        callback = talbevelResultAdapter as HeaderViewHolderCallback
        arrowUp =
            ContextCompat.getDrawable(itemView.context, R.mipmap.live_minus)

        arrowDown = ContextCompat.getDrawable(itemView.context, R.mipmap.live_plus)

    }

    override fun onClick(view: View) {
        val position = adapterPosition
        // Toggling first means isExpanded reports the new state, so expanded shows the minus icon
        // and collapsed the plus icon.
        callback.onHeaderClick(position)
        if (callback.isExpanded(position)) {
            bindingHeader.resultTextDate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                arrowUp,
                null
            )
        } else {
            bindingHeader.resultTextDate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                arrowDown,
                null
            )
        }
    }

    /**
     * Implemented by the adapter: onHeaderClick toggles the section at a position and isExpanded
     * reports its state.
     */
    interface HeaderViewHolderCallback {
        fun onHeaderClick(position: Int)
        fun isExpanded(position: Int): Boolean
    }
}
