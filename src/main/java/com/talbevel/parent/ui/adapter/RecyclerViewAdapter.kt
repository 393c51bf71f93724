package com.talbevel.parent.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.parent.model.DataModelContent
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.ListFeeBinding

/**
 * Rows of the fee list, one per due date and amount. The list may be null, and then no rows are
 * shown.
 */
class RecyclerViewAdapter : RecyclerView.Adapter<RecyclerViewAdapter.RecyclerItemViewHolder>() {

    private var peopleList: ArrayList<DataModelContent>? = null

    class RecyclerItemViewHolder(val binding: ListFeeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        val binding: ListFeeBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_fee, parent, false)
        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return peopleList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        holder.binding.datamodelcontent = peopleList!![position]
    }

    /**
     * Replaces the list and refreshes the rows.
     */
    fun setPeopleList(peopleList: ArrayList<DataModelContent>?) {
        this.peopleList = peopleList
        notifyDataSetChanged()
    }
}
