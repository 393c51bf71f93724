/*
 * Result record of an id, name, marks and date, with marks and date kept as strings.
 */
package com.talbevel.parent.model

class ResultModel(id:Int,name:String,marks:String,date:String) {

    var id: Int = 0
    var name: String = ""
    var marks: String = ""
    var date: String = ""

    init {
        this.id = id
        this.name = name
        this.marks = marks
        this.date = date
    }
}
