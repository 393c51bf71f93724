/*
 * Child entry with a name and an optional id and cat_id; GroupInfo holds lists of these.
 */
package com.talbevel.parent.model

class ChildInfo {
    var name = ""
    var id:String?=null
    var cat_id:String?=null
    private var isChecked: Boolean = false


    /**
     * Leaves id and cat_id null.
     */
    constructor(name: String) {
        this.name = name
    }

    constructor(name: String, id: String,cat_id:String) {
        this.name = name
        this.id = id
        this.cat_id = cat_id
    }

}
