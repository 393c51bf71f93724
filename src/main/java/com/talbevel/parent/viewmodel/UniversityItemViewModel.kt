/*
 * Wraps one UniversityDTO for data-bound list items. setStudentEnrolled swaps the wrapped DTO and
 * calls notifyChange, so every bound property, including getFullName, is read again.
 */
package com.talbevel.parent.viewmodel

import android.content.Context

import androidx.databinding.BaseObservable

import com.talbevel.app.bean.UniversityDTO

class UniversityItemViewModel(university: UniversityDTO, context: Context?) : BaseObservable() {
    private var universityDTO: UniversityDTO? = null
    private val context: Context?

    init {
        universityDTO = university
        this.context = context
    }

    fun getFullName(): String {
        return universityDTO!!.universityFullname
    }

    /**
     * Returns false regardless of the wrapped DTO.
     */
    val university: Boolean
        get() = false

    fun setStudentEnrolled(universityDTO: UniversityDTO) {
        this.universityDTO = universityDTO
        this.notifyChange()
    }

}
