/*
 * Gson response root whose "Data" and "HomeWorkData" arrays map to the two lists, which stay null
 * when the key is absent.
 */
package com.talbevel.parent.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataModel {

    @SerializedName("Data")
    @Expose
    var data: ArrayList<DataModelContent>? = null

    @SerializedName("HomeWorkData")
    @Expose
    var homeworkdata: ArrayList<HomeWorkDataModelContent>?=null

}
