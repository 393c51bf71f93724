package com.talbevel.parent.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.bean.HomeWorksListDTO
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.HomeworkDashboardItemBinding

import java.text.SimpleDateFormat

/**
 * Open homework on the parent dashboard, one card per item. The category name is accepted but not
 * used. The list may be null, and then no rows are shown.
 */
class TalbevelDashboardHomeWorkAdapter(category: String) :
    RecyclerView.Adapter<TalbevelDashboardHomeWorkAdapter.RecyclerItemViewHolder>() {

    private var homeWorkList: ArrayList<HomeWorksListDTO>? = null

    class RecyclerItemViewHolder(val binding: HomeworkDashboardItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        val binding: HomeworkDashboardItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.homework_dashboard_item, parent, false)
        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return homeWorkList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        val homeWork = homeWorkList!![position]
        holder.binding.datamodel = homeWork
        // the due date is given in seconds
        val dueDate = homeWork.date?.toLongOrNull()
        holder.binding.dateId.text = if (dueDate != null) SimpleDateFormat("dd MMM yyyy").format(java.sql.Date(dueDate * 1000)) else ""
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh.
     */
    fun setPeopleList(homeWorkList: ArrayList<HomeWorksListDTO>?) {
        this.homeWorkList = homeWorkList
    }
}
