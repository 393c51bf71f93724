/*
 * As soon as it is built, this loads user and user-type lists on a background thread, then
 * notifies observers on the thread that created it. Observers read the results through the two
 * getters.
 */
package com.talbevel.parent.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.talbevel.parent.model.User
import com.talbevel.parent.model.UserData
import com.talbevel.parent.ui.R
import com.talbevel.parent.ui.databinding.TalbevelActivityLayoutBinding
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Observable

class AppActivitiesFragmentViewModel(private val context: Context,
                                     private val bindings:  TalbevelActivityLayoutBinding) : Observable() {


    /**
     * Written by the worker thread and read by observers after notification; null until loading
     * succeeds.
     */
    private var usersList: List<User>? = null
    private var userTypeList:List<String>? = null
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

    @SuppressLint("HandlerLeak")
    @Throws(IOException::class)
    fun fetchData() {

        // The handler binds to the looper of the constructing thread, so the view model must be
        // built on a thread with a looper, normally the main thread.
        handler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                changeSampleDataSet(usersList,userTypeList )
                return false
            }
        })

        val thread = Thread(Runnable {
            try {
                val users = UserData()
                usersList = users.getUsersList()
                userTypeList = users.getUserTypeList()
                // Sent after both lists are assigned, so observers notified here see both set.
                handler!!.sendEmptyMessage(0)
            }
            catch (e: Exception) {
                // On any failure the lists keep their old values and no notification is sent.
                Log.e("Error","" + e.toString());
            }
        })
        thread.start()
    }

    /**
     * method to notifyObservers about the dataChanges.
     */
    private fun changeSampleDataSet(users:List<User>?,userTypeList:List<String>? ) {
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
                // available() is taken as the full size and one read fills the buffer; an
                // IOException is printed and an empty string returned.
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
        // Treats the timestamp as seconds: in a UTC system zone, 86400 becomes 1970-01-02.
        return Instant.ofEpochMilli(timeStamp *1000)
            .atZone(ZoneId.systemDefault())
            .toLocalDate().
            format(sdf)
    }

    /**
     * Both getters return null until the background load has assigned the lists.
     */
    fun getPeopleListusersList(): List<User>?
    {
        return usersList
    }
    fun getPeopleListuserTypeList(): List<String>?
    {
        return userTypeList
    }
}
