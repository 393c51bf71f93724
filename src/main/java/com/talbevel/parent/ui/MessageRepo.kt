package com.talbevel.parent.ui

import android.content.Context
import com.talbevel.app.database.DBAdapter

/**
 * The stored conversation between two users in message_inbox.
 */
class MessageRepo(private val context: Context) {

    /**
     * Removes the conversation's messages flagged deleted ("d"), once the server has deleted them
     * too, as DeleteSelectedContentSynService does for selected ones.
     */
    fun deleteChat(useridFrom: String, useridTo: String) {
        DBAdapter.getDBAdapterInstance(context).deleteRecordInDB("message_inbox",
                "((useridfrom = ? AND useridto = ?) OR (useridfrom = ? AND useridto = ?)) AND is_deleted = 'd' AND mod_name = 'message'",
                arrayOf(useridFrom, useridTo, useridTo, useridFrom))
    }
}
