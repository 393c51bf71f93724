package com.talbevel.parent.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.bean.HomeWorksListDTO
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.ResultDashboardItemBinding

import java.text.SimpleDateFormat

/**
 * Graded homework on the parent dashboard, one card per result. The category name is accepted but
 * not used. The list may be null, and then no rows are shown.
 */
class TalbevelDashboardResultAdapter(category: String) :
    RecyclerView.Adapter<TalbevelDashboardResultAdapter.RecyclerItemViewHolder>() {

    private var resultList: ArrayList<HomeWorksListDTO>? = null

    class RecyclerItemViewHolder(val binding: ResultDashboardItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        val binding: ResultDashboardItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.result_dashboard_item, parent, false)
        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return resultList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        val result = resultList!![position]
        holder.binding.datamodel = result
        // the grading time is given in seconds
        val gradedDate = result.date?.toLongOrNull()
        holder.binding.dateId.text = if (gradedDate != null) SimpleDateFormat("dd MMM yyyy").format(java.sql.Date(gradedDate * 1000)) else ""
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh.
     */
    fun setPeopleList(resultList: ArrayList<HomeWorksListDTO>?) {
        this.resultList = resultList
    }
}
