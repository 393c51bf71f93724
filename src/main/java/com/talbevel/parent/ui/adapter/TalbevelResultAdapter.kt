/*
 * Shows a collapsible list in which rows with a date act as section headers and rows without a
 * date are the items beneath them. setUserListAndType splits the input into headerList and
 * itemList and opens the first header. getItemCount then rebuilds viewTypes, which maps each
 * adapter position to a header or item index. The type and bind methods read that map, so
 * getItemCount must run before them. Header taps come back through the callback, which flips
 * headerExpandTracker and announces the child rows inserted or removed.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.uilib.Home
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.model.ResultModel
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.ResultListItemBinding
import com.talbevel.parent.ui.databinding.ResultSepratorItemBinding

import java.util.ArrayList

class TalbevelResultAdapter(recyclerView: RecyclerView?, resultList: ObservableList<ResultModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SectionHeaderViewHolder.HeaderViewHolderCallback {

    /**
     * View type codes returned by getItemViewType and compared with ViewType.type.
     */
    private val RESULT_TYPE = 0
    private val HEADER_TYPE = 1


    private var recyclerView: RecyclerView? = recyclerView
    private var resultList: ObservableList<ResultModel> = resultList
    private var context: Context? = null
    private var headerList: ArrayList<ResultModel>? = null
    private var itemList: ArrayList<ResultModel>? = null
    /**
     * Maps an adapter position to ViewType(dataIndex, type), where dataIndex indexes headerList
     * for headers and itemList for items.
     */
    private var viewTypes: SparseArray<ViewType>? = null
    /**
     * Maps a header index to 1 when it is expanded; a missing key reads as 0, so headers start
     * collapsed.
     */
    private var headerExpandTracker: SparseIntArray? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        context = parent.context;
        if (viewType == RESULT_TYPE) {
            val binding: ResultListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.result_list_item, parent, false
            )
            return ResultListViewHolder(binding)
        } else if (viewType == HEADER_TYPE) {
            val binding: ResultSepratorItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.result_seprator_item, parent, false
            )
            return SectionHeaderViewHolder(binding, this)
        } else {
            val binding: ResultListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.result_list_item, parent, false
            )
            return ResultListViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItemViewType(position)
        // viewTypes is filled by getItemCount, which RecyclerView calls before it binds.
        val viewType = viewTypes!![position]

        if (model == RESULT_TYPE) {
            bindResultViewHolder(holder, position, viewType)
        } else {
            bindHeaderViewHolder(holder, position, viewType)
        }

    }

    override fun getItemViewType(position: Int): Int {
        val viewType = viewTypes!![position].type
        return if (viewType != null && viewType == HEADER_TYPE) HEADER_TYPE else RESULT_TYPE
    }

    /**
     * Returns 0 until setUserListAndType has run, otherwise the number of visible header and item
     * rows.
     */
    override fun getItemCount(): Int {
        var iterator = 0

        if (headerList != null && itemList != null) {
            // The map is cleared and rebuilt on every call, so it always follows the current
            // expansion state.
            viewTypes!!.clear()
            var uniqueKey = iterator
            var itemCount = iterator
            var resultHeader: ResultModel
            var resultListItemCount: Int

            while (iterator < headerList!!.size) {
                viewTypes!!.put(uniqueKey++, ViewType(iterator, HEADER_TYPE))
                resultHeader = headerList?.get(iterator)!!

                resultListItemCount = getChildCount(resultHeader)
                if (headerExpandTracker!!.get(iterator) != 0) {
                    var curItemIterator = 0
                    var dataIterator = iterator
                    while (curItemIterator < resultListItemCount) {
                        // An item's dataIndex is its position minus the headers so far plus the
                        // items hidden under earlier collapsed headers. Example: H0 is open with 2
                        // items, H1 is closed with 3 and H2 is open with 1. Position 5 maps to 5 -
                        // 3 + 3 = 5, which is H2's first item in itemList.
                        viewTypes!!.put(uniqueKey, ViewType(uniqueKey - (dataIterator + 1) + itemCount, RESULT_TYPE))
                        uniqueKey++
                        ++curItemIterator
                    }
                } else {
                    // A collapsed header adds no rows, but its items still occupy itemList, so
                    // later indexes must skip past them.
                    itemCount += resultListItemCount
                }
                ++iterator

            }
            iterator = uniqueKey
        }

        return iterator
    }


    private fun bindHeaderViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        viewType: ViewType
    ) {
        val dataIndex = viewType.dataIndex
        val sectionViewHOlder = holder as SectionHeaderViewHolder
        sectionViewHOlder.bindingHeader!!.resultTextDate.setText(headerList!![dataIndex!!].date)
        // A non-empty theme string is parsed by Color.parseColor, which throws on a value it
        // cannot read; otherwise the green resource is used.
        if (ApplicationConstantBase.APPLICATION_COLOR_THEME.length != 0) {
            sectionViewHOlder.bindingHeader!!.resultTextDate.setTextColor(
                Color.parseColor(
                    ApplicationConstantBase.APPLICATION_COLOR_THEME
                )
            )
        } else {
            sectionViewHOlder.bindingHeader!!.resultTextDate
                .setTextColor(ApplicationUtil.getApplicatioContext().resources.getColor(R.color.color_green))
        }
        // An open section shows the up arrow at the end of the text, and a closed one shows the
        // down arrow.
        if (isExpanded(position)) {
            sectionViewHOlder.bindingHeader!!.resultTextDate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                sectionViewHOlder.arrowUp,
                null
            )
        } else {
            sectionViewHOlder.bindingHeader!!.resultTextDate.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                sectionViewHOlder.arrowDown,
                null
            )
        }
    }

    private fun bindResultViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        viewType: ViewType
    ) {
        val dataIndex = viewType.dataIndex
        val viewHOlder = holder as ResultListViewHolder
        viewHOlder.binding.topresultlayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (recyclerView!!.context != null) {
                    if (recyclerView!!.context is Home) {

                    }
                }
            }

        })

        // Binds the model from itemList and runs pending bindings now, so the row holds its data
        // before it is drawn rather than after the next frame.
        if
                (itemList != null) {
            if (itemList!!.size > 0) {
                (viewHOlder.binding).result = itemList!![dataIndex!!]
                viewHOlder.binding.executePendingBindings()
            }
        }
    }


    /**
     * A null or empty list does nothing and leaves the previous data in place.
     */
    fun setUserListAndType(resultList: ObservableList<ResultModel>?) {

        if (resultList != null && resultList.size > 0) {
            headerList = ArrayList()
            itemList = ArrayList()
            var iterator = 0
            val iteratorsize = resultList.size
            while (iterator < iteratorsize) {
                // A null or empty date makes the row an item, and any other date makes it a
                // header; input order is kept within each list.
                if (resultList[iterator].date == null
                    || resultList[iterator].date!!.isEmpty()
                ) {
                    itemList!!.add(resultList[iterator])
                } else {
                    headerList!!.add(resultList[iterator])
                }
                ++iterator
            }

            viewTypes = SparseArray(itemList!!.size + headerList!!.size)
            headerExpandTracker = SparseIntArray(headerList!!.size)
            // Opens the first header so that its items show when the list first appears.
            headerExpandTracker!!.put(0, 1)
            notifyDataSetChanged()
        }
    }


    /**
     * The tracker is updated before notifying, so getItemCount already reflects the new state when
     * RecyclerView asks for it. The child rows start right after the header position.
     */
    override fun onHeaderClick(position: Int) {

        val dataIndex = viewTypes!![position].dataIndex
        val resultModel = headerList!![dataIndex!!]
        val childCount = getChildCount(resultModel)

        if (headerExpandTracker!!.get(dataIndex) == 0) {
            headerExpandTracker!!.put(dataIndex, 1)
            notifyItemRangeInserted(position + 1, childCount)
        } else {
            headerExpandTracker!!.put(dataIndex, 0)
            notifyItemRangeRemoved(position + 1, childCount)
        }
    }

    /**
     * Counts the rows between the header's row and the next dated row in the constructor's
     * resultList, not in the list passed to setUserListAndType. Dates are matched ignoring case.
     * Example: for [A, x, x, B, y], A gives 3 - 0 - 1 = 2.
     */
    private fun getChildCount(resultModel: ResultModel): Int {

        var iterator = 0
        var isHeaderFound = false
        val iteratorsize = resultList!!.size

        // Data is sorted by date: the rows after a header up to the next row with a
        // non-blank date are that header's items
        var index = 0
        var headerIndex = 0
        while (index < iteratorsize) {
            if (resultList!![index].date != null && resultList!![index].date!!.equals(resultModel.date, true)) {
                isHeaderFound = true
                headerIndex = index
            } else if (isHeaderFound && resultList!![index].date != null && resultList!![index].date!!.length != 0) {
                iterator = index
                break
            }
            ++index
        }
        // iterator is still 0 when no later dated row was found, so the count runs to the end of
        // the list. In the example, B gives 5 - 3 - 1 = 1.
        iterator = if (iterator == 0) resultList!!.size - headerIndex - 1 else iterator - headerIndex - 1
        return iterator
    }

    /**
     * True only when the tracker holds 1 for the header at this position.
     */
    override fun isExpanded(position: Int): Boolean {
        val dataIndex = viewTypes!![position].dataIndex
        return headerExpandTracker!![dataIndex!!] == 1
    }

}
