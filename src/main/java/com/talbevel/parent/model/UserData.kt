package com.talbevel.parent.model

import com.talbevel.app.database.DBAdapter
import com.talbevel.app.util.ApplicationUtil

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Reads the selected member's events for the activities list. Each event becomes a User, and its
 * type is the start of its day in epoch seconds, so the list comes grouped by day in the same order
 * as getUserTypeList.
 */
class UserData {

    private val usersList = ArrayList<User>()
    private val userTypeList = ArrayList<String>()

    init {
        val cursor = DBAdapter.getDBAdapterInstance(ApplicationUtil.getApplicatioContext()).selectRecordsFromDB(
            "SELECT id, name, timestart, event_location FROM event WHERE user_id = ? ORDER BY timestart ASC",
            arrayOf(ApplicationUtil.currentMemberUserId))
        val timeFormat = SimpleDateFormat("hh:mm aa")
        try {
            while (cursor.moveToNext()) {
                // timestart is in seconds
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = cursor.getString(2).toLong() * 1000
                val time = timeFormat.format(calendar.time)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val day = (calendar.timeInMillis / 1000).toString()
                if (!userTypeList.contains(day)) {
                    userTypeList.add(day)
                }
                usersList.add(User(cursor.getInt(0), cursor.getString(1) ?: "", "", day, time, cursor.getString(3) ?: ""))
            }
        } finally {
            cursor.close()
        }
    }

    fun getUsersList(): List<User> {
        return usersList
    }

    fun getUserTypeList(): List<String> {
        return userTypeList
    }
}
