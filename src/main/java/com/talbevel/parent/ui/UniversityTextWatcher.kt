/*
 * Watches the university field on the login screen. On each text change, if there is connectivity,
 * it opens the dropdown and filters the fragment's university adapter by the typed text; without
 * connectivity it shows a toast instead.
 */
package com.talbevel.parent.ui

import android.text.Editable
import android.text.TextWatcher
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBinding

class UniversityTextWatcher(
    private val fragment: TalbevelLoginScreenFragment,
    private val loginBinding: TalbevelCommonLoginBinding
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // This runs on every keystroke, so offline typing shows the toast once per change.
        if (!ApplicationUtil.checkInternetConn(fragment.contexts)) {
            fragment.showAToast(ApplicationConstantBase.INTERNET_CONNECTION_STRING)
        } else {
            try {
                // Empty text, such as after clearing the field, triggers nothing.
                if (s.length != 0) {
                    if (fragment.universityAdapter != null) {
                        loginBinding.universityAutoCompleteTextView.showDropDown()
                        fragment.universityAdapter!!.filter.filter(s)
                    } else {
                        // When the adapter is not set yet, the dropdown opens after 500 ms and no
                        // filtering is done.
                        loginBinding.universityAutoCompleteTextView.postDelayed({
                            loginBinding.universityAutoCompleteTextView.showDropDown()
                        }, 500)
                    }
                }
            } catch (e: Exception) {
                // Exceptions are logged and not rethrown, so typing continues.
                ApplicationUtil.loggerInfo(e)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
