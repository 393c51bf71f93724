/*
 * Handler callback that does nothing and leaves every message unhandled.
 */
package com.talbevel.parent.ui

import android.os.Handler
import android.os.Message

 object NoOpMessageHandler : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        return false
    }
}
