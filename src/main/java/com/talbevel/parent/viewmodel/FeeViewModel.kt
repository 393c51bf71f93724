/*
 * When constructed, this parses the bundled JSON resource into fee entries on a background thread.
 * It then notifies observers on the creating thread, and observers fetch the entries via
 * getPeopleList.
 */
package com.talbevel.parent.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.google.gson.Gson
import com.talbevel.parent.model.DataModel
import com.talbevel.parent.model.DataModelContent
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.TalbevelFeeLayoutBinding
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Observable

class FeeViewModel(private val context: Context,
                                     private val bindings:  TalbevelFeeLayoutBinding) : Observable() {

    /**
     * Public and mutable; set from the worker thread and null until parsing succeeds.
     */
    var listVal : ArrayList<DataModelContent>? = null
    private var handler: Handler? = null

    init {
        try {
            populateview()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun populateview() {
        fetchData()
    }

    /**
     * Method to intialise the thread to fetch the data.
     */
    @SuppressLint("HandlerLeak")
    @Throws(IOException::class)
    fun fetchData() {

        // Tied to the constructing thread's looper, so creation must happen on a looper thread
        // such as the main thread.
        handler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                changeSampleDataSet(listVal  )
                return false
            }
        })

        val thread = Thread(Runnable {
            try {
                val jsonString= loadJSONFromAsset()
                var gson = Gson()
                // The data list is required: a null data field throws at !!, the catch below logs
                // it, and observers are not notified.
                listVal= gson.fromJson<DataModel>(jsonString, DataModel::class.java).data!!
                // The message is sent after listVal is assigned, so observers see the new list.
                handler!!.sendEmptyMessage(0)
            }
            catch (e: Exception) {
                Log.e("Error","" + e.toString());
            }
        })
        thread.start()
    }

    /**
     * method to notifyObservers about the dataChanges.
     */
    private fun changeSampleDataSet(peoples:ArrayList<DataModelContent>? ) {
        setChanged()
        notifyObservers()
    }

    /**
     * Method to get the json data from the raw resource.
     */
    fun loadJSONFromAsset(): String? {
        var json: String? = null
        try {
            val `is` = context.getResources().openRawResource(R.raw.jsondata)
            `is`.use {
                // available() sizes the buffer and one read fills it; an IOException is printed
                // and an empty string returned.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                json = String(buffer, Charsets.UTF_8)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }

        return json
    }

    private fun toDate(timeStamp: Long): String {

        val sdf:DateTimeFormatter  = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // Treats the timestamp as seconds: 0 gives 1970-01-01 in a UTC zone.
        return Instant.ofEpochMilli(timeStamp *1000)
            .atZone(ZoneId.systemDefault())
            .toLocalDate().
            format(sdf)
    }

    /**
     * Method to get the loaded list of data entries.
     */
    fun getPeopleList(): ArrayList<DataModelContent>?
    {
        // Returns the same list instance observers were notified about, or null before loading.
        return listVal
    }
}
