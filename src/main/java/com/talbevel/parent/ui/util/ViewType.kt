/*
 * Pairs a data index with an integer view type, both fixed at construction.
 */
package com.talbevel.parent.ui.util

class ViewType(val dataIndex: Int,val type: Int)
