package com.talbevel.parent.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.interfaces.AdapterItemClickListner
import com.talbevel.app.interfaces.MessagesAdapaterEntity
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil
import java.io.File

class TalbevelMessageCommentFragment : TalbevelModuleSearchImplActivity(), RemoveChatCheckBoxListener, AdapterItemClickListner {
    private val SELECT_IMAGE = 0
    var mediaPAth: String? = ""

    private val permissions: ArrayList<String?> = ArrayList<String?>()
    private var permissionsToRequest: ArrayList<String?>? = null
    private val permissionsRejected: ArrayList<String?> = ArrayList<String?>()

    private fun launchImageChooser() {
        checkForPermisions()

    }

    private fun checkForPermisions() {
        permissions.add(Manifest.permission.CAMERA);
        permissionsToRequest = findUnAskedPermissions(permissions);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Only permissions not yet granted are requested. If none are missing, the chooser
            // opens straight away.
            if (permissionsToRequest!!.size > 0)
                requestPermissions(permissionsToRequest!!.toTypedArray(), ALL_PERMISSIONS_RESULT);
                else {
                startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE)
            }
        } else {
            startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE)
        }
    }
    private fun hasPermission(permission: String): Boolean {
        // Below API 23 permissions are granted at install time, so they count as held.
        if (canMakeSmores() && android.os.Build.VERSION.SDK_INT >= 23) {
            return context!!.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
    private fun canMakeSmores(): Boolean {
        // Greater than LOLLIPOP_MR1 (22) is the same test as SDK_INT >= 23.
        return (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private fun findUnAskedPermissions(wanted: ArrayList<String?>): ArrayList<String?> {
        val result = ArrayList<String?>();

        for (perm in wanted) {
            if (!hasPermission(perm!!)) {
                result.add(perm);
            }
        }
        return result;
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            ALL_PERMISSIONS_RESULT -> {
                for (perm in permissionsToRequest!!) {
                    if (hasPermission(perm!!)) {
                        startActivityForResult(ApplicationUtil.getPickImageChooserIntent(), SELECT_IMAGE)
                    } else {
                        permissionsRejected.add(perm)
                    }
                }
                if (permissionsRejected.size > 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        // The explanation dialog is shown only when the system says a rationale is
                        // due. Tapping OK re-requests every rejected permission under the same
                        // request code.
                        if (shouldShowRequestPermissionRationale(permissionsRejected[0]!!)) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                DialogInterface.OnClickListener() { dialog,  which ->
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(permissionsRejected.toTypedArray<String?>() , ALL_PERMISSIONS_RESULT)
                                    }
                                });
                            return
                        }
                    }
                }
            }
        }
    }

    private fun showMessageOKCancel(message: String?, okListener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context!!)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }
    companion object {
        /**
         * The fragment name and parameter bundle travel in the arguments Bundle under ARG_PARAM1
         * and ARG_PARAM2.
         */
        fun newInstance(param1: String, param2: Bundle): TalbevelMessageCommentFragment {
            val fragment: TalbevelMessageCommentFragment = TalbevelMessageCommentFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putBundle(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }

        private const val ARG_PARAM1 = "fragmentname"
        private const val ARG_PARAM2 = "parameters"
        /**
         * This request code is what onRequestPermissionsResult matches on, so both places must use
         * the same value.
         */
        private var ALL_PERMISSIONS_RESULT = 107;
    }

    override fun getRemoveChatCheckBoxListener(fragmentName: Int) {
    }
    fun confirmationDialogForAttachment(messageType: Int, fileName: String) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(
            getContext()!!
        )
        builder.setTitle(R.string.confirmtext)
        // The dialog cannot be dismissed by tapping outside or Back, so the user must choose Yes
        // or No.
        builder.setMessage(R.string.confirm_attachment)
            .setCancelable(false)
            .setPositiveButton(
                "Yes",
                DialogInterface.OnClickListener { dialog, which ->
                    sendMessage(messageType, fileName)
                }
            )
            .setNegativeButton("No", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    override fun onTextMessageClick(view: View, position: Int) {
    }

    override fun onImageItemClick(view: View, postion: Int) {
        var userId: String? = ApplicationUtil.userNameParent
        // The parent's id is used only when a parent name is set and the parent id is not "1".
        // Otherwise the plain user id is used. The sender comparison below ignores case.
        userId =
            if (userId!!.length != 0 && ApplicationUtil.userIdParent != "1") {
                ApplicationUtil.userIdParent
            } else {
                ApplicationUtil.userId
            }
        // Files sent by the current user are kept in the "sent" subfolder
        if (messageDtoArrayList.get(postion)!!.getMessageUserIdFrom().equals(userId, true)) {
            mediaPAth = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator + "sent" + File.separator
        } else {
            mediaPAth = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator
        }
        var completeFileName: String? = ""
        // Own messages always use the uploaded file name. Received ones prefer the downloaded name
        // and fall back to the uploaded name when it is null.
        if (messageDtoArrayList.get(postion)!!.getMessageUserIdFrom()
                .equals(userId, true)
        ) {
            completeFileName = mediaPAth + messageDtoArrayList.get(postion)!!.getUploadedFileName()
        } else {
            if (messageDtoArrayList.get(postion)!!.getDownloadedFileName() != null) {

                completeFileName =
                    mediaPAth + messageDtoArrayList.get(postion)!!.getDownloadedFileName()
            } else {

                completeFileName =
                    mediaPAth + messageDtoArrayList.get(postion)!!.getUploadedFileName()
            }
        }
        try {
            val imageFile = File(completeFileName)

            var fileUri: Uri? = null
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri =
                    FileProvider.getUriForFile(getActivity()!!,
                        activity!!.applicationContext.packageName + ".com.talbevel.app.ui", imageFile)
            } else {
                fileUri = Uri.fromFile(imageFile)
            }
            // A file that is not on disk yet is treated as still downloading, and the user gets a
            // toast instead of a viewer.
            if (imageFile.exists()) {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW);
                ApplicationConstant.THIRD_PART_INVOKE = true
                // The viewer app reads the content URI through this temporary grant. Without it,
                // opening the file is denied on API 24 and up.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "image/*");
                activity!!.startActivity(intent)
            }else{
                Toast.makeText(context!!.applicationContext,getContext()!!.resources.getString(R.string.file_downloading),Toast.LENGTH_SHORT).show()
           }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAudioMessageClick(
        view: View,
        position: Int,
        seekBar: SeekBar,
        playedTime: CustomAnimatedTextView
    ) {
    }

    override fun onVideoMessageClick(view: View, position: Int) {
    }

    override fun onRefLinkMessageClick(view: View, position: Int) {
    }

    var messageDtoArrayList: ArrayList<MessagesAdapaterEntity?> = ArrayList<MessagesAdapaterEntity?>()

    private fun launchCameraChooser() {
    }

    fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        var cursor: Cursor? = null
        try {
            val proj: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity!!.contentResolver.query(contentUri, proj, null, null, null)
            cursor?.moveToFirst()
            // If the column is missing, the index is -1 and getString throws. A null cursor fails
            // on the !! instead. Either way the catch returns null, and finally still closes any
            // cursor that was opened.
            val column_index: Int = cursor!!.getColumnIndex(proj[0])
            return cursor.getString(column_index)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
            return null
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_IMAGE && data != null) {
            var fullyQualifiedName = ""
            // A returned URI is resolved to a file path when possible, falling back to the URI's
            // own path. With no URI, the image comes back as a Bitmap in the "data" extra and is
            // saved to a file first.
            if (data.data != null) {
                val selectedImageUri = data.data
                // Get the path from the Uri
                val videoFile: String? = ApplicationUtil.getUpdatedPathFromURI(context, selectedImageUri)
                if (videoFile != null) {
                    // The value handed on is the path, then "|", then getFileNameWithExt of that
                    // path.
                    fullyQualifiedName = videoFile + "|" + ApplicationUtil.getFileNameWithExt(videoFile)
                } else {
                    fullyQualifiedName =
                        selectedImageUri!!.path + "|" + ApplicationUtil.getFileNameWithExt(selectedImageUri.path)
                }
            } else {
                val bunndle: Bundle = data.extras!!
                val bitmap: Bitmap = bunndle.get("data") as Bitmap
                var savedImageName: String? = ""
                if (bitmap != null) {
                    savedImageName = ApplicationUtil.saveImage(bitmap)
                }
                fullyQualifiedName = savedImageName + "|" + ApplicationUtil.getFileNameWithExt(savedImageName)
            }
            // Nothing is sent until the user taps Yes in the confirmation dialog.
            confirmationDialogForAttachment(
                1,
                fullyQualifiedName
            )
        }
    }

}
