/*
 * Loads participant records for the parent through CoursesEntity on a background thread and then
 * notifies java.util.Observable observers. The Handler created in fetchData passes the completion
 * message from the worker thread to changeSampleDataSet, which marks the object changed and
 * notifies observers. Observers then read the loaded data, or null if loading failed, through
 * getPeopleList.
 */
package com.talbevel.parent.viewmodel

import android.content.Context
import android.os.Handler
import android.util.Log

import com.talbevel.app.bean.ParticipantListDTO
import com.talbevel.app.entities.CoursesEntity
import com.talbevel.parent.ui.databinding.TalbevelTeacherLayoutBinding

import java.io.IOException
import java.util.Observable

class TeacherListViewModel( context: Context,  bindings: TalbevelTeacherLayoutBinding) : Observable() {

    private val context: Context
    private val bindings: TalbevelTeacherLayoutBinding
    var listVal: List<ParticipantListDTO>? = null
    private var handler: Handler? = null

    fun getPeopleList(): List<ParticipantListDTO>? {
        return listVal
    }

    init {
        this.context = context
        this.bindings = bindings
        try {
            populateview()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    @Throws(IOException::class)
    fun populateview(){
        fetchData()
    }


    @Throws(IOException::class)
    fun fetchData() {
        // The handler is assigned before the thread starts, so the worker's handler!! calls find
        // it set. Returning false lets the Handler's own handleMessage run after this callback.
        handler = Handler(Handler.Callback {
            changeSampleDataSet(listVal)
            false
        })

        Thread(Runnable {
            try {
                val cuEntity =  CoursesEntity(context)
                listVal = cuEntity.getAllParticipantParent(context)
                // This is sent only after listVal is assigned. On an exception, listVal stays null
                // and observers are notified from the catch block.
                handler!!.sendEmptyMessage(0)
            } catch (e:Exception){
                Log.e("Error",""+e?.toString())
                handler!!.sendEmptyMessage(0)
            }

        }).start()
    }


    private fun changeSampleDataSet(peopleList: List<ParticipantListDTO>?) {
        // notifyObservers does nothing unless the changed flag is set first; the list passed in is
        // not used, and observers read listVal instead.
        setChanged()
        notifyObservers()
    }

}
