/*
 * Backs a list widget of universities that can be narrowed by a typed search string. Rows are
 * drawn only from the filtered list, which the inner filter fills. On its first run the filter
 * snapshots the source list into orig. Each query then copies that snapshot under the lock and
 * keeps entries whose full or short name contains the query, ignoring case. Published results
 * replace the filtered list and refresh the widget, so nothing is shown until a filter pass has
 * completed.
 */
package com.talbevel.parent.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable

import androidx.databinding.DataBindingUtil

import com.talbevel.app.bean.UniversityDTO
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.UniversityListItemBinding
import com.talbevel.parent.viewmodel.UniversityItemViewModel

import java.util.Locale

class UniversityAdapter(contexts: Context?, universityList: ArrayList<UniversityDTO>) : BaseAdapter(), Filterable {

    var context: Context?=null
    var universityDTOArrayList: ArrayList<UniversityDTO>? = null
    /**
     * Holds the rows actually displayed. It is null until the first publishResults, so getCount
     * returns 0 until then.
     */
    private var universityDTOFilterArrayList: ArrayList<UniversityDTO>? = null
    /**
     * Guards the copies of the source list and of the snapshot made on the filter's worker thread.
     */
    private val mLock = Any()
    private var mFilter: ArrayFilter?=null
    /**
     * Snapshot of the source list, taken once on the first filter run and reused by later queries.
     */
    var orig: ArrayList<UniversityDTO>? = null

    init {
        this.context = contexts
        this.universityDTOArrayList = universityList
    }
    override fun getFilter(): Filter {
        if (mFilter==null){
            mFilter = ArrayFilter()
        }
        return mFilter as ArrayFilter
    }

    fun getUniversityList(): ArrayList<UniversityDTO>? {
        return universityDTOArrayList
    }

    fun setUniversityList(arrayList: ArrayList<UniversityDTO>){
        this.universityDTOArrayList = arrayList
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }
    override fun getCount(): Int {
        return universityDTOFilterArrayList?.size?:0
    }
    override fun getItem(position: Int): Any {
        return universityDTOFilterArrayList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: UniversityListItemBinding?
        var convertView =convertView
        // A new row inflates the layout and stores its binding as the tag, so recycled rows reuse
        // it without binding again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.university_list_item, null)
            binding= DataBindingUtil.bind(convertView!!)
            convertView.setTag(binding)
        }else {
            binding=convertView.getTag()as UniversityListItemBinding
        }
        var universityDTO=universityDTOFilterArrayList!![position]
        // A fresh item view model is attached on every call, so a recycled row always shows the
        // entry at this position.
        binding!!.universityListModel = UniversityItemViewModel(universityDTO, context)
        return binding.getRoot()
    }

    private inner class ArrayFilter : Filter() {
        override fun performFiltering(prefix: CharSequence?): FilterResults {
            val results = FilterResults()
            if (orig == null) {
                synchronized(mLock) { orig = ArrayList<UniversityDTO>(universityDTOArrayList) }
            }
            // A null or empty query yields a copy of the whole snapshot.
            if (prefix == null || prefix.isEmpty()) {
                val list: ArrayList<UniversityDTO>
                synchronized(mLock) { list = ArrayList(orig!!) }
                results.values = list
                results.count = list.size
            }else{
                // Lowercasing both sides with the default locale makes the match case-insensitive.
                // For example, the query "MIT" matches the short name "mit" or any full name
                // containing "mit".
                val prefixString = prefix.toString().lowercase(Locale.getDefault())
                val values: ArrayList<UniversityDTO>
                synchronized(mLock) { values = ArrayList<UniversityDTO>(orig!!) }
                results.values = values
                results.count = values.size
                val count: Int = values.size
                val newValues = ArrayList<UniversityDTO>()

                for (i in 0 until count) {
                    val value: UniversityDTO = values[i]
                    val valueFullname = value.universityFullname.lowercase(Locale.getDefault())
                    // the short name is only checked when the full name does not match
                    if (valueFullname.contains(prefixString) || value.universityShortname.lowercase(Locale.getDefault()).contains(prefixString)) {

                        newValues.add(value)

                    }
                }
                results.values = newValues
                results.count = newValues.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults? ) {
            if (results!=null){
                universityDTOFilterArrayList =  results.values as ArrayList<UniversityDTO>
            }
            // An empty result marks the data invalid rather than just changed.
            if (results!!.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }
}
