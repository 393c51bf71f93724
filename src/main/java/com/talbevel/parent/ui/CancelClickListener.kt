/*
 * Shared, stateless dialog button handler that cancels the dialog it belongs to.
 */
package com.talbevel.parent.ui

import android.content.DialogInterface

 object CancelClickListener:DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, p1: Int) {
        di!!.cancel()
    }
}
