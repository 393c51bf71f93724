/*
 * Sends a chat message for the fragment when the user confirms an attachment dialog. For message
 * type 4 the given name is sent as is. For other types, a "path|name" string makes the code copy
 * the source file into a media/sent folder under a new timestamp-prefixed name, then send that new
 * name. The copy runs on a background thread, and sendMessage is posted back only after copyNew
 * returns. Any other input sends an empty message straight away on the calling thread.
 */
package com.talbevel.parent.ui

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import com.talbevel.app.block.BlockFileMethodsUtils
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class AttachmentConfirmListener(private val fragment: TalbevelMessageCommentFragment,private val messageType:Int,private val fileName:String):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        // Stays empty unless a branch below sets it, so a non-4 name without a pipe reaches the
        // final send as "".
        var message = ""

        // message type 4 sends the file name unchanged
        if (messageType == 4) {
            message = fileName
        } else {
            //file path and file name are separated by pipe (|)
            if (!fileName.equals("", ignoreCase = true) && fileName.contains("|")) {

                // Trailing empty pieces are dropped, so the input needs a non-empty part after the
                // pipe for index 1 to exist: "/a/b.jpg|b.jpg" gives ["/a/b.jpg", "b.jpg"].
                val filenameArray = fileName.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val fileFrom = File(filenameArray[0])

                // With time T and name "b.jpg" the new name is "T_b.jpg". This new name, not the
                // source path, is what gets sent.
                message = ApplicationUtil.getCurrentUnixTime().toString() + "_" + filenameArray[1]

                val dir = File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
                        + File.separator + "media" + File.separator + "sent")

                val toFile = File(DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME
                        + File.separator + "media" + File.separator + "sent" + File.separator + message)

                // The copy runs on its own thread, and sendMessage is posted to the main thread
                // only once the copy has finished.
                Thread(Runnable {
                    try {
                        // The folder must exist before FileOutputStream opens toFile inside it. A
                        // failed mkdirs is only logged, and the copy is still attempted.
                        if (!dir.exists()) {
                            fragment.printLog.d("TalbevelMessageCommentFragment", "Directory Does not Exits... Creating")

                            if (dir.mkdirs())
                                fragment.printLog.d("TalbevelMessageCommentFragment", "Multiple directories are created!")
                            else
                                fragment.printLog.d("TalbevelMessageCommentFragment", "Failed to create multiple directories!")
                        } else {
                            fragment.printLog.d("TalbevelMessageCommentFragment", "Directory Exits")
                        }

                        /*--- copy data in user folder */
                        BlockFileMethodsUtils.copyNew(fileFrom.getAbsolutePath(), FileOutputStream(toFile))
                        // Only reached when copyNew returns without throwing, so a failed copy
                        // sends nothing.
                        Handler(Looper.getMainLooper()).post { fragment.sendMessage(message, messageType) }

                    } catch (e: FileNotFoundException) {
                        // On any failure the exception is only printed or logged, and no message
                        // is sent for this attachment.
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        ApplicationUtil.loggerInfo(e)
                    }
                }).start()
                // Stops the synchronous send below from also firing, so the posted send is the
                // only one for a copied file.
                return

            }
        }
        // Reached for type 4, and for non-4 names that have no pipe, in which case message is
        // still empty.
        fragment.sendMessage(message, messageType)
    }
}
