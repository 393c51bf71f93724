/*
 * Shows users grouped under section headers, one header per entry of userTypeList, and lists a
 * header's users below it only while that header is expanded. getItemCount rebuilds viewTypes,
 * which maps each adapter position to a header or user index. onBindViewHolder and getItemViewType
 * read that map. Header clicks return through onHeaderClick, which flips the header's flag and
 * tells RecyclerView that rows were inserted or removed. Until setUserListAndType receives two
 * non-null lists, the adapter reports no rows.
 */
package com.talbevel.parent.ui.adapter

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talbevel.abhishek.todaytask.util.UserViewHolder
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.model.User
import com.talbevel.parent.ui.TalbevelActivityDescription
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.LayoutUserListItemBinding
import com.talbevel.parent.ui.databinding.LayoutUserListSectionHeaderBinding
import com.talbevel.parent.ui.util.ViewType
import com.talbevel.parent.util.SectionHeaderViewHolder
import java.text.SimpleDateFormat

/**
 * Each header holder it creates gets this adapter as its callback, for onHeaderClick and
 * isExpanded.
 */
class RecycleViewAdapterAppActivities :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionHeaderViewHolder.HeaderViewHolderCallback {

    private val USER_TYPE = 1
    private val HEADER_TYPE = 2

    /**
     * Rebuilt by getItemCount; a user entry's dataIndex points into usersList and a header entry's
     * into userTypeList.
     */
    private var viewTypes: SparseArray<ViewType>? = null
    private var usersList: List<User>? = null
    private var userTypeList: List<String>? = null
    /**
     * Maps a header index to 1 when expanded; SparseIntArray returns 0 for absent keys, so every
     * header starts collapsed.
     */
    private var headerExpandTracker: SparseIntArray? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == USER_TYPE) {
            val binding: LayoutUserListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_user_list_item,
                parent,
                false
            )
            return UserViewHolder(binding)
        } else if (viewType == HEADER_TYPE) {
            val binding: LayoutUserListSectionHeaderBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_user_list_section_header,
                parent,
                false
            )
            return SectionHeaderViewHolder(binding, this)
        } else {
            val binding: LayoutUserListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_user_list_item,
                parent,
                false
            )
            return UserViewHolder(binding)
        }

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemViewType: Int = getItemViewType(position)
        val viewType: ViewType = viewTypes!!.get(position)
        if (itemViewType == USER_TYPE) {
            bindUserViewHolder(
                holder,
                viewType
            )
        } else {
            bindHeaderViewHolder(
                holder,
                position,
                viewType
            )
        }
    }

    private fun bindHeaderViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        viewType: ViewType
    ) {
        val dataIndex: Int = viewType.dataIndex
        val bindingHeader = holder as SectionHeaderViewHolder
        // The type string is read as Unix seconds: toLong parses it, a non-numeric string throws
        // NumberFormatException, and times 1000 gives milliseconds; formatting uses the default
        // locale.
        val sdf = SimpleDateFormat("EEEE, dd MMM yyyy")
        bindingHeader.sectionTitle.setText("" + sdf.format(java.sql.Date(userTypeList!!.get(dataIndex).toLong() * 1000)))
        // Sets the end icon from the current state each bind, so recycled headers show the right
        // one.
        if (isExpanded(position)) {
            bindingHeader.sectionTitle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                bindingHeader.arrowUp,
                null
            )
        } else {
            bindingHeader.sectionTitle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                bindingHeader.arrowDown,
                null
            )
        }
    }

    private fun bindUserViewHolder(
        holder: RecyclerView.ViewHolder,
        viewType: ViewType
    ) {
        val dataIndex: Int = viewType.dataIndex
        val binding = holder as UserViewHolder
        // dataIndex indexes usersList directly, so the row matches its header only when usersList
        // is grouped by type in userTypeList order.
        binding.username.setText(usersList!!.get(dataIndex).name)
        Glide.with(holder.itemView)
            .load(usersList!!.get(dataIndex).imageUrl)
            .into(binding.userAvatar)
        binding.time.setText(usersList!!.get(dataIndex).time)
        binding.location.setText(usersList!!.get(dataIndex).location)
        // The listener rereads usersList at click time and requires getApplicatioContext to return
        // an AppCompatActivity, or the cast throws ClassCastException.
        binding.cardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("ClickMe", "Helloooooo")
                val bundle = Bundle()
                bundle.putString("username", usersList!!.get(dataIndex).name)
                bundle.putString("time", usersList!!.get(dataIndex).time)
                bundle.putString("location", usersList!!.get(dataIndex).location)
                val fragment = TalbevelActivityDescription.newInstance(
                    TalbevelActivityDescription::class.java.getName(),
                    bundle
                ) as TalbevelDirectionHelpImplActivity
                ApplicationUtil.openClass(
                    fragment,
                    ApplicationUtil.getApplicatioContext() as AppCompatActivity
                )
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        return if (viewTypes!!.get(position)
                .type != HEADER_TYPE
        ) USER_TYPE else HEADER_TYPE
    }

    /**
     * Scans the whole list; getItemCount calls it once per header, so each count costs headers
     * times users comparisons.
     */
    private fun getChildCount(type: String): Int {
        var count = 0
        for (`in` in usersList!!.indices) {
            if (usersList!!.get(`in`).type == type) {
                Log.d("Match", "" + usersList!!.get(`in`).type + "     " + count)
                count++
            }
        }
        return count
    }

    fun setUserListAndType(
        usersList: List<User>?,
        userTypeList: List<String>?
    ) {
        // A null list leaves the previous data and map untouched.
        if (usersList == null || userTypeList == null) return
        this.usersList = usersList
        this.userTypeList = userTypeList
        // Capacity covers every header plus every user, the row count when all headers are
        // expanded.
        viewTypes = SparseArray(usersList.size + userTypeList.size)
        // A fresh tracker collapses every header whenever new data arrives.
        headerExpandTracker = SparseIntArray(userTypeList.size)
        notifyDataSetChanged()
    }

    override fun onHeaderClick(position: Int) {
        // Find out how many items belong to this header.
        // Collapse or expand them accordingly.
        val startingDataIndex: Int = viewTypes!!.get(position).dataIndex
        // startingDataIndex is the header's index in userTypeList; its numItems rows sit directly
        // after it, so the notified range starts at position + 1.
        val numItems: Int = getChildCount(userTypeList!!.get(startingDataIndex))
        // Flag 0 means collapsed; viewTypes itself is rebuilt on the next getItemCount call.
        if (headerExpandTracker!!.get(startingDataIndex) == 0) {
            headerExpandTracker!!.put(
                startingDataIndex,
                1
            )

            // Expand the header
            notifyItemRangeInserted(
                position + 1,
                numItems
            )
        } else {
            headerExpandTracker!!.put(
                startingDataIndex,
                0
            )

            // Collapse the header
            notifyItemRangeRemoved(
                position + 1,
                numItems
            )
        }
    }

    /**
     * Assumes position holds a header entry, since a user entry's dataIndex indexes usersList
     * instead.
     */
    override fun isExpanded(position: Int): Boolean {
        val dataIndex: Int = viewTypes!!.get(position).dataIndex
        return headerExpandTracker!!.get(dataIndex) == 1
    }

    /**
     * Rebuilds viewTypes as a side effect, so positions are valid only for the most recent call.
     */
    override fun getItemCount(): Int {
        var viewTypeCounter: Int
        var dataIndexCounter: Int
        if (userTypeList == null || usersList == null) {
            viewTypeCounter = 0
        } else {
            viewTypeCounter = 0
            // Clearing drops entries beyond the new count, such as rows of a just-collapsed
            // header.
            viewTypes?.clear()
            dataIndexCounter = 0
            for (userTypeIndex in userTypeList!!.indices) {
                viewTypes?.put(
                    viewTypeCounter,
                    ViewType(userTypeIndex, HEADER_TYPE)
                )
                viewTypeCounter++
                val numItems: Int = getChildCount(userTypeList!!.get(userTypeIndex))
                // A user's dataIndex is position minus headers so far plus users skipped in
                // collapsed groups. Example: A expanded with 2 users, B collapsed with 3, C
                // expanded with 1 places C at position 4 and its user at 5, mapping to 5 - 3 + 3 =
                // 5.
                if (headerExpandTracker!!.get(userTypeIndex) != 0) {
                    for (users in 0 until numItems) {
                        viewTypes?.put(
                            viewTypeCounter,
                            ViewType(
                                viewTypeCounter - (userTypeIndex + 1) + dataIndexCounter,
                                USER_TYPE
                            )
                        )
                        viewTypeCounter++
                    }
                } else {
                    // Collapsed groups only add to the skip count so later users keep their place
                    // in usersList.
                    dataIndexCounter += numItems
                }
            }
        }
        return viewTypeCounter
    }
}
