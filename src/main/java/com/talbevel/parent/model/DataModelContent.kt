/*
 * One "Data" array entry: a secret identity plus a due date and fees due, both kept as strings.
 */
package com.talbevel.parent.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.sql.Date

class DataModelContent {
    @Expose
    @SerializedName("secretIdentity")
    lateinit var secretIdentity: String

    @SerializedName("Due Date")
    var duedate:String?=null

    @SerializedName("Fees Due")
    var feesdue:String?=null

    fun getDueDate(): String? {
        return duedate
    }
    // Input is a Unix timestamp in seconds
    fun setDueDate(date: String){
        // Scales seconds to milliseconds, so "86400" gives 86400000, and stores the yyyy-mm-dd
        // text of java.sql.Date; non-numeric input throws NumberFormatException.
        this.duedate = Date(date.toLong()*1000).toString()
    }

    fun getFeesDue(): String? {
        return this.feesdue
    }
    fun setFeesDue(feesdue: String){
        this.feesdue = feesdue
    }

}
