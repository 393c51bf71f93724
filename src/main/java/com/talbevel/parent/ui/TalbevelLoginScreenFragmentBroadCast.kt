package com.talbevel.parent.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talbevel.app.util.ApplicationUtil

/**
 * BroadCast receiver for Login Fragment handled in TalbevelLoginScreenFragment
 */
// This method is called when the BroadcastReceiver is receiving an Intent broadcast.
class TalbevelLoginScreenFragmentBroadCast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Only the "com.app.databaseVaraible" action, compared ignoring case, is handled. It puts
        // a fresh login screen into fragment_container.
        if (action!!.equals("com.app.databaseVaraible", ignoreCase = true)) {
            try {
                ApplicationUtil.getFragmentManager().beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        TalbevelLoginScreenFragment.newInstance(
                            TalbevelLoginScreenFragment::class.java.name,
                            null
                        )
                    ).commit()
            } catch (e: Exception) {
                // Transaction failures are logged so the receiver does not crash.
                ApplicationUtil.loggerInfo(e)
            }
        }
    }
}
