/*
 * Loads a parent's dashboard data (the kids list, graded homework, homework, the current timetable
 * and course progress), each on its own worker thread, and announces each result to
 * java.util.Observable observers. Each loader first creates a Handler on the calling thread. It
 * then starts a Thread that stores its result in a shared field and posts a message saying whether
 * it succeeded. The handler callback runs on the caller's thread and notifies observers with a
 * Bundle whose key names the list that is ready, and observers read that list through the getters.
 * The loads are not ordered, so populateAllData starts all of them at once and they finish in any
 * order.
 */
package com.talbevel.parent.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast

import androidx.databinding.ObservableField

import com.talbevel.app.bean.HomeWorksListDTO
import com.talbevel.app.bean.TimeTableDTO
import com.talbevel.app.entities.CourseEntity
import com.talbevel.app.entities.EventsEntity
import com.talbevel.app.entities.ParentEntity
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.model.KidsModel

import java.io.IOException
import java.text.DateFormat
import java.util.Date
import java.util.Observable

class ParentDashboardViewModel(context: Context) : Observable() {


    /**
     * Graded-category rows written by the first fetchData thread and returned by
     * getHomeWorkGradeList after the "grade" notification.
     */
    var listval: ArrayList<HomeWorksListDTO>? = null
    var listvalHomeWork: ArrayList<HomeWorksListDTO>? = null
    private var contexts :Context = context
    /**
     * Timetable rows for the date string from getCurrentDate, filled by fetchData and returned by
     * getTimeTableList.
     */
    var listDBElemnt: ArrayList<TimeTableDTO>? = null
    /**
     * Raw kid rows from UserEntity. loadSystemData reads index 0 as the user id, 1 and 2 as
     * first-name parts, and 3 as the optional last name.
     */
    var kidsData: ArrayList<ArrayList<String>>? = null
    private lateinit var userEntity: UserEntity
    var kidsModel: ArrayList<KidsModel>? = null
    /**
     * Course progress list. loadKidsCourseProgress clears this same object in place before
     * reloading, so a list returned earlier by getProgressData is emptied as well.
     */
    var courseProgressData:ArrayList<String>? = null
    private lateinit var progressHandler : Handler
    private var teacherName: ObservableField<String>? = null

    private var messageLabel: ObservableField<String>? = null

    /**
     * Each handler field is replaced on every call. Worker threads read the field only when they
     * finish, so a slower thread from an earlier call posts to the newest handler.
     */
    private var handlerGraded : Handler? = null
    private var handlerHomeWork : Handler? = null
    private var handlerTimeTable : Handler? = null
    private var handlerKids : Handler? = null

    /**
     * Starts only the kids load; observers get a "kidsdata" notification.
     */
    @Throws(IOException::class)
    fun populateKidsData() {
        loadSystemData()
    }
    /**
     * Starts all loads at once, and each reports separately.
     */
    @Throws(IOException::class)
    fun populateAllData() {
        loadSystemData()
        fetchData()
        loadKidsCourseProgress();
    }

    /**
     * Same as populateAllData but without the kids load.
     */
    @Throws(IOException::class)
    fun populateview() {
        fetchData()
        loadKidsCourseProgress();
    }

    /**
     * Starts the graded, homework and timetable loads in parallel. The handlers bind to the
     * calling thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    fun fetchData() {

         // Message 1 means failure. For graded data it is dropped silently with no toast, and any
         // other value notifies with key "grade".
         handlerGraded = Handler(Handler.Callback { msg ->
            if(msg.what != 1){
                changeGrades(listval)

            }
            false
        })

        Thread(object : Runnable {
            override fun run() {
                try {
                    //Do your database operation here
                    var userEntity: ParentEntity = ParentEntity()
                    listval = userEntity.getGradedCategory()
                    handlerGraded!!.sendEmptyMessage(0)
                } catch (ex: java.lang.Exception) {
                    handlerGraded!!.sendEmptyMessage(1)
                }
            }
        }).start()

         handlerHomeWork = Handler(Handler.Callback { msg ->
            if(msg.what == 1){
                Toast.makeText(ApplicationUtil.context, "No data found", Toast.LENGTH_LONG).show()
            } else {
                changeHomeWorks(listvalHomeWork)

            }
            false
        })

        Thread(object : Runnable {
            override fun run() {
                try {
                    //Do your database operation here
                    var userEntity: ParentEntity = ParentEntity()
                    listvalHomeWork = userEntity.getHomeWorkCategory()
                    handlerHomeWork!!.sendEmptyMessage(0)
                } catch (ex: java.lang.Exception) {
                    handlerHomeWork!!.sendEmptyMessage(1)
                }
            }
        }).start()
         handlerTimeTable = Handler(Handler.Callback { msg ->
            if(msg.what == 1){
                Toast.makeText(ApplicationUtil.context, "No data found", Toast.LENGTH_LONG).show()
            } else {
                changeTimeTable(listDBElemnt)

            }
            false
        })

        Thread(object : Runnable {
            override fun run() {
                try {
                    //Do your database operation here
                    var eventsEntity: EventsEntity = EventsEntity(contexts)
                    listDBElemnt =
                        eventsEntity.getParentDashBoardTimeble(getCurrentDate())
                    handlerTimeTable!!.sendEmptyMessage(0)
                } catch (ex: java.lang.Exception) {
                    handlerTimeTable!!.sendEmptyMessage(1)
                }
            }
        }).start()
    }


    /**
     * The argument is ignored. Observers learn only which list changed from the Bundle key and
     * then read it through the getter.
     */
    private fun changeGrades(peoples: ArrayList<HomeWorksListDTO>?) {
        var bundle = Bundle();
        bundle.putString("grade","grade")
        setChanged()
        notifyObservers(bundle)
    }
    private fun changeHomeWorks(peoples: ArrayList<HomeWorksListDTO>?) {
        var bundle = Bundle();
        bundle.putString("homework","homework")
        setChanged()
        notifyObservers(bundle)
    }
    private fun changeTimeTable(peoples: ArrayList<TimeTableDTO>?) {
        var bundle = Bundle();
        bundle.putString("timetable","timetable")
        setChanged()
        notifyObservers(bundle)
    }

    fun getHomeWorkGradeList(): ArrayList<HomeWorksListDTO>? {
        return listval
    }
    fun getHomeWorkList(): ArrayList<HomeWorksListDTO>? {
        return listvalHomeWork
    }
    fun getTimeTableList(): ArrayList<TimeTableDTO>? {
        return listDBElemnt
    }

    /**
     * Formats the current moment with the default locale's date and time style.
     */
    fun getCurrentDate(): String {
        return DateFormat.getDateTimeInstance().format(Date());
    }

    fun getProgressData():ArrayList<String>?{
        return courseProgressData;
    }

    /**
     * Turns each kid row into a KidsModel. For example, ["42","Ana","Maria",null] gives first name
     * "Ana Maria", last name "" and id "42". When at least one kid exists, the first kid's id
     * becomes ApplicationUtil.currentMemberUserId. Any exception, such as a null kids list, a null
     * first name or a null id, posts 1 and shows a toast.
     */
    fun loadSystemData(){
        handlerKids = Handler(Handler.Callback { msg ->
            if(msg.what == 1){
                Toast.makeText(ApplicationUtil.context, "No data found", Toast.LENGTH_LONG).show()
            } else {
                var bundle = Bundle();
                bundle.putString("kidsdata","kids")
                setChanged()
                notifyObservers(bundle)

            }
            false
        })
        Thread(object : Runnable {
            override fun run() {
                try {
                    //Do your database operation here
                    userEntity = UserEntity(contexts)
                    kidsData = userEntity!!.kids
                    // kidsModel is replaced before the loop, so after a failure it can hold only
                    // the rows built before the exception.
                    kidsModel =
                        ArrayList<KidsModel>()

                    for (i in kidsData!!) {
                        var firstName = i[1]
                        if(i[2] != null){
                            firstName = "$firstName ${i[2]}"
                        }

                        var lastName : String? = ""
                        if(i[3] != null){
                            lastName = i[3]
                        }
                        val memberInfo = KidsModel(firstName!!, 0,i[0]!!,lastName)
                        kidsModel!!.add(memberInfo)
                    }

                    // With no kids, currentMemberUserId keeps whatever value it had before.
                    if(kidsModel!!.size > 0){

                        ApplicationUtil.currentMemberUserId = kidsModel!!.get(0).kidsUserId
                    }
                    handlerKids!!.sendEmptyMessage(0)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ApplicationUtil.loggerInfo(ex)
                    handlerKids!!.sendEmptyMessage(1)
                }
            }
        }).start()
    }


    @Throws(IOException::class)
    fun loadKidsCourseProgress(){
        progressHandler = Handler(Handler.Callback { msg ->
            if(msg.what == 1){

                if(courseProgressData!!.size > 0){
                    var bundle = Bundle();
                    bundle.putString("progressData","kids")
                    setChanged()
                    notifyObservers(bundle)

                } else {
                    Log.d("","")
                }

            } else {
                var bundle = Bundle();
                bundle.putString("progressData","kids")
                setChanged()
                notifyObservers(bundle)

            }
            false
        })

        Thread(object : Runnable {
            override fun run() {
                try {

                    // The existing list is cleared before the new one is assigned, as noted on the
                    // field.
                    if(courseProgressData != null){
                        courseProgressData!!.clear()
                    }


                    //Do your database operation here
                    var courseEntity : CourseEntity = CourseEntity(contexts)
                    courseProgressData =  courseEntity!!.getAllCoursePercentageChild();
                    progressHandler!!.sendEmptyMessage(1)

                } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    ApplicationUtil.loggerInfo(ex)
                    courseProgressData = null
                        progressHandler!!.sendEmptyMessage(0)
                }
            }
        }).start()
     }
}
