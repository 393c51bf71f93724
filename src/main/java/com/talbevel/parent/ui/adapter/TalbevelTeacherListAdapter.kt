/*
 * Binds a nullable list of participants to list_teacher_item rows, each showing the first and last
 * name joined by one space. Until setPeopleList supplies a list, or when it supplies null,
 * getItemCount reports zero, so RecyclerView requests no bind and the non-null assertion in
 * onBindViewHolder is not reached.
 */
package com.talbevel.parent.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.bean.ParticipantListDTO
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.ListTeacherItemBinding

/**
 * Rows of the teacher list. Tapping a row opens the message thread with that teacher through
 * TeacherListClickListener.
 */
class TalbevelTeacherListAdapter : RecyclerView.Adapter<TalbevelTeacherListAdapter.RecyclerItemViewHolder>() {

    private var peopleList: List<ParticipantListDTO>? = null

    class RecyclerItemViewHolder(val binding: ListTeacherItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        val binding: ListTeacherItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_teacher_item, parent, false)
        return RecyclerItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return peopleList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        val participant = peopleList!![position]
        holder.binding.teacherName.text = participant.firstName + " " + participant.lastName
        // A new listener is attached on every bind, so a recycled row carries the participant of
        // its current position rather than of an earlier one.
        holder.binding.root.setOnClickListener(TeacherListClickListener(participant))
    }

    /**
     * Replaces the list and refreshes the rows.
     */
    fun setPeopleList(peopleList: List<ParticipantListDTO>?) {
        this.peopleList = peopleList
        notifyDataSetChanged()
    }
}
