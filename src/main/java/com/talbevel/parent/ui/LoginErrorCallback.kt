/*
 * Handles messages from the login fragment's background work: it first closes and clears any
 * progress dialog, then acts on message.what. Codes 0 and 1 show the fragment's stored errorMsg, 4
 * asks whether to call replacedb(), and 3 passes the stored globalResponse and globalUserNameValue
 * to multiLoginHandler. The fragment must fill those fields before sending the message.
 */
package com.talbevel.parent.ui

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AlertDialog
import com.talbevel.app.util.ApplicationUtil

/**
 * Handler for Background task handled in TalbevelLoginScreenFragment
 */
internal class LoginErrorCallback(private val fragment: TalbevelLoginScreenFragment) :
    Handler.Callback {
    /**
     * Returning false lets the owning Handler's own handleMessage run after this callback.
     */
    override fun handleMessage(message: Message): Boolean {
        if (fragment.progressDialog != null) {
            fragment.progressDialog!!.dismiss()
            fragment.progressDialog = null
        }
        // Any other what value does nothing beyond closing the progress dialog.
        when (message.what) {
            0 -> {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog!!.dismiss()
                }
                fragment.checklastLoginUsername()
                ApplicationUtil.showAlertDialog(fragment.contexts, fragment.errorMsg).show()
            }
            1 -> {
                ApplicationUtil.showAlertDialog(fragment.contexts, fragment.errorMsg).show()
                fragment.checklastLoginUsername()
                // Code 1 also clears the password and returns focus to the user name field.
                fragment.loginBinding!!.loginUser.isFocusable = true
                fragment.loginBinding!!.loginUser.requestFocus()
                fragment.loginBinding!!.loginPasssword.setText("")
            }
            4 -> {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog!!.dismiss()
                }
                val builder = AlertDialog.Builder(fragment.contexts!!)
                builder.setMessage(fragment.contexts!!.getString(R.string.new_user_login_alert))
                // The dialog cannot be dismissed by back or outside taps, so the user must choose;
                // only "yes" calls replacedb(), and "no" just closes it.
                builder.setCancelable(false)
                builder.setPositiveButton(
                    fragment.contexts!!.getString(R.string.yes_btn_heading)
                ) { di, i -> fragment.replacedb() }
                builder.setNegativeButton(
                    fragment.contexts!!.getString(R.string.no_btn_heading),
                    DialogInterface.OnClickListener { di, i -> })
                val dialog = builder.create()
                dialog.show()
            }
            3 -> fragment.multiLoginHandler(
                fragment.globalResponse,
                fragment.globalUserNameValue
            )
        }
        return false
    }
}
