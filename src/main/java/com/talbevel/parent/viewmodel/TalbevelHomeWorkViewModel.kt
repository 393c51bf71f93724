/*
 * Loads the homework for one category filter on a worker thread as soon as it is constructed, then
 * notifies observers with no argument so they can read getPeopleList. Because init builds a
 * Handler on the constructing thread, the object must be created on a thread with a Looper. A
 * failed load shows a "No data found" toast. It can also read the bundled homework JSON resource
 * as text.
 */
package com.talbevel.parent.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.talbevel.app.bean.HomeWorksListDTO
import com.talbevel.app.entities.ParentEntity
import com.talbevel.parent.ui.R

import java.io.IOException
import java.util.Observable

class TalbevelHomeWorkViewModel(private val context:Context, var filterData: String)
    : Observable() {
    private var handler: Handler? = null
    var listVal: ArrayList<HomeWorksListDTO>? = null
    init {
        try {
            // The load starts immediately. IOException is only declared here, because fetchData
            // catches every exception inside its thread.
            populateview()

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    @Throws(IOException::class)
    fun populateview() {
        fetchData()
    }

    @Throws(IOException::class)
    fun fetchData() {
        Log.d("MyData", filterData)
        handler = Handler(Handler.Callback { msg ->
            if (msg.what == 1) {
                Toast.makeText(context, "No data found", Toast.LENGTH_LONG).show()
            } else {
                changeSampleDataSet(listVal)

            }
            false
        })

        Thread(object : Runnable {
            override fun run() {
                try {
                    //Do your database operation here
                    var userEntity: ParentEntity = ParentEntity(context)
                    listVal = userEntity.getHomeworkBasedOnCategory(filterData)
                    handler!!.sendEmptyMessage(0)
                } catch (ex: java.lang.Exception) {
                    handler!!.sendEmptyMessage(1)
                }
            }
        }).start()
    }


    private fun changeSampleDataSet(peoples: ArrayList<HomeWorksListDTO>?) {
        setChanged()
        notifyObservers()
    }

    fun getPeopleList(): ArrayList<HomeWorksListDTO>? {
        return listVal
    }

    /**
     * Reads the whole raw resource into a buffer sized by available() and decodes it as UTF-8. On
     * IOException it returns an empty string.
     */
    fun loadJSONFromAsset(): String {
        try {
            val `is` = context.getResources().openRawResource(R.raw.homeworkjson)
            `is`.use {
                val size = `is`.available()

                val buffer = ByteArray(size)

                `is`.read(buffer)

                return String(buffer, Charsets.UTF_8)
            }


        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }
    }
}
