/*
 * Pairs a group name with a list of ChildInfo entries.
 */
package com.talbevel.parent.model

class GroupInfo(name:String?,childInfos:ArrayList<ChildInfo>) {
    var name: String? = null
    private var list = ArrayList<ChildInfo>()

    init{
        this.name = name
        // Keeps the caller's list reference rather than a copy, so outside edits show through
        // getcourseList.
        this.list = childInfos
    }

    fun getcourseList(): ArrayList<ChildInfo> {
        return list
    }

    fun setcourseList(productList: ArrayList<ChildInfo>) {
        this.list = productList
    }

}
