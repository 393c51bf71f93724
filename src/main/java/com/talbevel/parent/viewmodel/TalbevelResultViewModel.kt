/*
 * Holds data-binding state for a results screen: an ObservableArrayList of ResultModel entries,
 * three nullable ObservableInt fields and a noResult flag, observable through
 * java.util.Observable.
 */
package com.talbevel.parent.viewmodel

import android.content.Context

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.talbevel.parent.model.ResultModel
import com.talbevel.parent.ui.R

import java.util.Observable

class TalbevelResultViewModel(context: Context) : Observable(){
    var peopleProgress: ObservableInt? = null
    var peopleLabel : ObservableInt? = null
    var peopleRecycler : ObservableInt? = null
    var noResult : Boolean = false

    /**
     * The list notifies bound views on every add or remove.
     */
    var result =  ObservableArrayList<ResultModel>()
    init{
        ObservableField<String>(context.getString(R.string.noImagetxt))
        loadSystemData()
    }
    fun loadSystemData(){

    }
}
