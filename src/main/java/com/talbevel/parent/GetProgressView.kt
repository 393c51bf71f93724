/*
 * Callback contract that hands a ProgressBar to its implementer.
 */
package com.talbevel.parent

import android.widget.ProgressBar

interface GetProgressView {
    fun getProgressView(progressBar: ProgressBar)
}
