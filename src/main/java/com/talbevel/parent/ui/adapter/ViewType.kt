/*
 * Pairs a data index with a view type code, both stored as nullable, settable Ints.
 */
package com.talbevel.parent.ui.adapter

class ViewType(dataIndex: Int, type: Int) {
    var dataIndex: Int?=dataIndex
    var type: Int? = type

}
