/*
 * Read-only user record with id, name, image URL, type, time and location.
 */
package com.talbevel.parent.model

class User(val id:Int, val name:String, val imageUrl: String, val type: String, val time: String, val location: String)
