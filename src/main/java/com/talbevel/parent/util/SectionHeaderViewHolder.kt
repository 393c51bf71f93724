/*
 * A RecyclerView header row reports taps to its callback. It then shows a minus icon if the
 * callback says the section is expanded, or a plus icon otherwise.
 */
package com.talbevel.parent.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.LayoutUserListSectionHeaderBinding

class SectionHeaderViewHolder(   itemView: LayoutUserListSectionHeaderBinding, private val callback: HeaderViewHolderCallback) :
    RecyclerView.ViewHolder(itemView.root),  View.OnClickListener {

    internal var sectionTitle: TextView
    internal var arrowUp: Drawable
    internal var arrowDown: Drawable

    init {
        // The whole row handles clicks, not just the title.
        itemView.root.setOnClickListener(this)

        sectionTitle = itemView.textviewSectionHeader
        // Both icons are loaded once per holder, and the !! throws if a mipmap is missing.
        arrowUp = ContextCompat.getDrawable(itemView.root.context, R.mipmap.live_minus)!!
        arrowDown = ContextCompat.getDrawable(itemView.root.context, R.mipmap.live_plus)!!
    }

    /**
     * The click is reported before isExpanded is asked, so the icon reflects the state after the
     * callback has handled the tap.
     */
    override fun onClick(v: View) {
        // get position
        val pos = adapterPosition
        // SECTION HEADER CLICK
        callback.onHeaderClick(pos)
        // if isExpanded == true -> make adjustment to header view

        if (callback.isExpanded(pos)) {
            // The icon sits at the end of the title and replaces any other compound drawables.
            sectionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                arrowUp, null)
            // otherwise section header is collapsed
        } else {
            sectionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                arrowDown, null)
        }
    }

    interface HeaderViewHolderCallback {
        fun onHeaderClick(position: Int)
        fun isExpanded(position: Int): Boolean
    }
}
