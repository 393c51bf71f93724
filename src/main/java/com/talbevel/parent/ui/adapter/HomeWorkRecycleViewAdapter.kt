/*
 * Binds the rows of one homework tab. setPeopleList stores the list without notifying the adapter,
 * getItemCount reports zero while the list is null, and onBindViewHolder fills each row's data
 * model, dated label and marks.
 */
package com.talbevel.parent.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.bean.HomeWorksListDTO
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.LayoutHomeworkListItemBinding

import java.text.SimpleDateFormat

/**
 * Rows of one homework tab. filterKey is the tab's filter ("Due date", "Submitted on" or "Graded")
 * and labels the date of each row. Marks show only on rows that carry them.
 */
class HomeWorkRecycleViewAdapter(private val filterKey: String) :
    RecyclerView.Adapter<HomeWorkRecycleViewAdapter.RecyclerItemViewHolder>() {

    private var homeWorkList: ArrayList<HomeWorksListDTO>? = null

    class RecyclerItemViewHolder(val binding: LayoutHomeworkListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        val binding: LayoutHomeworkListItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.layout_homework_list_item, parent, false)
        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return homeWorkList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        // The non-null assertion holds because getItemCount is zero until a list is set.
        val homeWork = homeWorkList!![position]
        holder.binding.dataModel = homeWork
        // the date is given in seconds
        val date = homeWork.date?.toLongOrNull()
        // A missing or non-numeric date leaves the label empty instead of throwing; otherwise the
        // seconds are multiplied by 1000 for the formatter.
        holder.binding.homeworkDate.text = if (date != null) filterKey + ": " + SimpleDateFormat("dd MMM yyyy").format(java.sql.Date(date * 1000)) else ""
        if (homeWork.marks != null) {
            // Marks "8" with maxMarks "10" show as "8/10".
            holder.binding.homeworkMarks.text = homeWork.marks + "/" + homeWork.maxMarks
            holder.binding.homeworkMarks.visibility = View.VISIBLE
        } else {
            // Rows are recycled, so a row without marks must hide the marks view itself.
            holder.binding.homeworkMarks.visibility = View.GONE
        }
    }

    fun setPeopleList(homeWorkList: ArrayList<HomeWorksListDTO>?) {
        // No notify call follows, so the rows change only when the adapter is refreshed.
        this.homeWorkList = homeWorkList
    }
}
