/*
 * Shows timetable entries as cards, each with the entry name and its start time as a 12-hour clock
 * string. Rows are bound straight from the given list by index. Tapping a card builds a detail
 * fragment keyed by that entry's event server id and opens it through ApplicationUtil against the
 * home activity.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.talbevel.app.bean.TimeTableDTO
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.TalbevelTimeTableEventDetailFragment
import com.talbevel.parent.ui.R

import java.text.SimpleDateFormat
import java.util.ArrayList

class TimeTableRecycleViewAdapter(private val mContext: Context, private var mlistDBElemnt: ArrayList<TimeTableDTO>) : RecyclerView.Adapter<TimeTableRecycleViewAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "RecyclerViewAdapter"
    }

    /**
     * Passed to the detail fragment as the string "1001", not as an integer request code.
     */
    private val REQUEST_CODE = 1001

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.timetablelistitem, parent, false)
        return  ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The pattern gives an hour from 01 to 12 plus an AM/PM marker, in the device's default
        // locale and time zone.
        var stf: SimpleDateFormat  = SimpleDateFormat("hh:mm aa")
        // timestart is given in seconds
        var myTime: String = stf.format(java.sql.Date(mlistDBElemnt[position].timestart.toLong() * 1000))
        holder.name.text = mlistDBElemnt[position].name
        holder.mydate.text = myTime
        holder.cardView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("time_table_event_server_id", mlistDBElemnt[position].event_server_id)
            val classdetailfragment = TalbevelTimeTableEventDetailFragment.newInstance(REQUEST_CODE.toString(), bundle)
            // Neither cast is checked at compile time, so each throws ClassCastException on tap if
            // the object is not of the cast type.
            ApplicationUtil.openClass(classdetailfragment as TalbevelDirectionHelpImplActivity, ApplicationUtil.getHomeInstance() as AppCompatActivity);
        }
    }

    override fun getItemCount(): Int {
        return mlistDBElemnt.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name: TextView
        internal var mydate: TextView
        internal var cardView: CardView
        init {
            // The !! means a layout missing any of these ids fails as soon as the holder is
            // created.
            name = itemView.findViewById(R.id.nametext)!!
            mydate = itemView.findViewById(R.id.dateText)!!
            cardView = itemView.findViewById(R.id.cardviewId)!!
        }
    }
}
