package com.talbevel.parent.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.bean.TimeTableDTO
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.TimetableDashboardItemBinding

import java.text.SimpleDateFormat

/**
 * Today's timetable on the parent dashboard, one card per event. The category name is accepted but
 * not used. The list may be null, and then no rows are shown.
 */
class TalbevelDashboardTimeTableAdapter(category: String) :
    RecyclerView.Adapter<TalbevelDashboardTimeTableAdapter.RecyclerItemViewHolder>() {

    private var timeTableList: ArrayList<TimeTableDTO>? = null

    class RecyclerItemViewHolder(val binding: TimetableDashboardItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        val binding: TimetableDashboardItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.timetable_dashboard_item, parent, false)
        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return timeTableList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        val timeTable = timeTableList!![position]
        holder.binding.datamodel = timeTable
        // timestart is given in seconds
        val start = java.sql.Date(timeTable.timestart.toLong() * 1000)
        holder.binding.dateId.text = SimpleDateFormat("dd MMM yyyy").format(start)
        holder.binding.timeId.text = SimpleDateFormat("hh:mm aa").format(start)
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh.
     */
    fun setPeopleList(timeTableList: ArrayList<TimeTableDTO>?) {
        this.timeTableList = timeTableList
    }
}
