/*
 * Colours a dialog's positive button green once the dialog is shown.
 */
package com.talbevel.parent.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.talbevel.app.util.ApplicationUtil

class ShowListener(private val alertDialog: AlertDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The button exists only after the dialog is shown; getButton returns null before that, so
        // this runs in onShow.
        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val context = ApplicationUtil.getApplicatioContext()

        button.setTextColor(context.resources.getColor(R.color.green_text))
    }
}
