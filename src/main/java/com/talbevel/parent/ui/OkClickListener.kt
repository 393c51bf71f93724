/*
 * Click handler for a dialog's OK button that returns to the login screen in registration mode
 * unless the dialog reported a failure.
 */
package com.talbevel.parent.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import com.talbevel.app.util.ApplicationUtil

class OkClickListener(
    private val failed: Boolean,
    private val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // When failed is true, the click only closes the dialog.
        if (!failed) {
            val bundle = Bundle()
            bundle.putString("registationMode", "fromUtill")
            // Depending on checkApplicationPackage, the login fragment either replaces
            // fragment_container directly or opens through the teacher/student navigation, with
            // the same bundle.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.getFragmentManager().beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        TalbevelLoginScreenFragment.newInstance("REgistation", bundle)
                    )
                    .commit()
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(
                    context,
                    "TalbevelLoginScreenFragment", bundle
                )
            }
        }
    }
}
