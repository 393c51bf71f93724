/*
 * Kid profile with a name, a user id, an Int image and an optional image URL, all copied in by
 * init.
 */
package com.talbevel.parent.model

class KidsModel(name:String, image:Int, kidsId:String, imageUrl:String?) {

    var kidsName:String?=null
    var kidsImage:Int?= null
    var kidsImageUrl:String?= null
    var kidsUserId:String?=null


    init {
        this.kidsName = name
        this.kidsImage = image
        this.kidsUserId = kidsId
        this.kidsImageUrl = imageUrl
    }

}
