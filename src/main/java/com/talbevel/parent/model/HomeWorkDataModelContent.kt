/*
 * One "HomeWorkData" entry mapped by Gson, with every field a string.
 */
package com.talbevel.parent.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeWorkDataModelContent {

    /**
     * If a key is missing, Gson leaves the field unset, and reading it throws
     * UninitializedPropertyAccessException; the same holds for every field below.
     */
    @SerializedName("category")
    @Expose
    lateinit var category: String

    @SerializedName("date")
    @Expose
    lateinit var date: String

    @SerializedName("marks")
    @Expose
    lateinit var marks: String

    @SerializedName("studentName")
    @Expose
    lateinit var studentName: String

    @SerializedName("subject")
    @Expose
    lateinit var subject: String

    @SerializedName("topic")
    @Expose
    lateinit var topic: String
}
