/*
 * Fills one attendance row from a student object. setStudent, or setVariable with id 1, stores the
 * student, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the lock and reads the names, attendance_status
 * and is_validated once. It then derives the text and visibilities and writes all five views
 * whenever either bit is set.
 */
package com.talbevel.app.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete teacher row binding. The name (slot 1), the two marks (2, 3), the switch (4) and the
 * checkbox (5) are found by their binding tags. The student is a plain object, so only setStudent
 * rebinds the row: present shows "P" and the switch on, absent shows "A", and a validated student
 * has the checkbox ticked.
 */
public class TeacherattendanceListItemBindingImpl extends TeacherattendanceListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public TeacherattendanceListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, one for each tagged view: root, name, present mark, absent mark,
        // switch and checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TeacherattendanceListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the base constructor in its parameter order: absent (3), checkbox (5),
        // present (2), switch (4). This is not slot order, and swapping two would cast a view to
        // the wrong type or bind the wrong mark.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Switch) bindings[4]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find the view.
        this.absentStatus.setTag(null);
        this.checkbox1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.presentStatus.setTag(null);
        this.switch1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for invalidate-all; because executeBindings tests the mask 0x3,
                // this alone refreshes every view, even with no student set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the student variable, id 1, is accepted; any other id returns false and stores
        // nothing.
        boolean variableSet = true;
        // 1 is the id of the student variable
        if (1 == variableId) {
            setStudent((com.talbevel.app.bean.CommonAttendanceDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudent(@Nullable com.talbevel.app.bean.CommonAttendanceDTO Student) {
        // The field is written before the flag is set, so the rebind reads the new student.
        this.mStudent = Student;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable accepts for the student.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The student is not an observable field, so changes made inside the same object show only
        // after setStudent is called again or the binding is invalidated.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a setStudent that arrives during this
            // pass leaves its bit for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String studentFirstName = null;
        java.lang.String studentLastName = null;
        java.lang.String studentFirstNameJavaLangStringStudentLastName = null;
        int studentAttendanceStatus = 0;
        boolean studentAttendanceStatusInt1 = false;
        int studentAttendanceStatusInt1ViewVISIBLEViewGONE = 0;
        int studentAttendanceStatusInt1ViewGONEViewVISIBLE = 0;
        int studentIsValidated = 0;
        boolean studentIsValidatedInt1 = false;
        // Read once into a local, so the whole pass uses one student even if setStudent runs
        // meanwhile.
        com.talbevel.app.bean.CommonAttendanceDTO student = mStudent;

        // Both bits lead to the same full recomputation, for example flags 0x1 after setStudent or
        // 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                // For a null student the defaults stay: status and validation are 0, so the absent
                // mark shows, the switch is off and the checkbox is unticked.
                if (student != null) {
                    // read student.firstName
                    studentFirstName = student.getFirstName();
                    // read student.lastName
                    studentLastName = student.getLastName();
                    // read student.attendance_status
                    studentAttendanceStatus = student.getAttendance_status();
                    // read student.is_validated
                    studentIsValidated = student.getIs_validated();
                }


                // read (student.firstName) + (" ") + (student.lastName)
                studentFirstNameJavaLangStringStudentLastName = ((studentFirstName) + (" ")) + (studentLastName);
                // read student.attendance_status == 1
                studentAttendanceStatusInt1 = (studentAttendanceStatus) == (1);
                // read student.is_validated == 1
                studentIsValidatedInt1 = (studentIsValidated) == (1);
                // read student.attendance_status == 1 ? View.VISIBLE : View.GONE
                studentAttendanceStatusInt1ViewVISIBLEViewGONE = ((studentAttendanceStatusInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read student.attendance_status == 1 ? View.GONE : View.VISIBLE
                studentAttendanceStatusInt1ViewGONEViewVISIBLE = ((studentAttendanceStatusInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.absentStatus.setVisibility(studentAttendanceStatusInt1ViewGONEViewVISIBLE);
            // Ticked only when is_validated is exactly 1; any other value, such as 0 or 2, unticks
            // it.
            this.checkbox1.setChecked(studentIsValidatedInt1);
            // The adapter skips the call when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, studentFirstNameJavaLangStringStudentLastName);
            // Example: attendance_status 1 shows the present mark and hides the absent one; 0 or
            // any other value does the reverse, so exactly one mark is visible.
            this.presentStatus.setVisibility(studentAttendanceStatusInt1ViewVISIBLEViewGONE);
            // setChecked runs any checked-change listener on the switch when the state actually
            // changes, so such a listener also fires during rebinding, not only on user taps.
            this.switch1.setChecked(studentAttendanceStatusInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): student
        flag 1 (0x2L): null
    flag mapping end*/
}
