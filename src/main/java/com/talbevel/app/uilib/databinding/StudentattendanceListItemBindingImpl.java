/*
 * Implements the attendance row binding: the constructor maps the root, three text views and the
 * edit button out of the inflated tree into a five-slot array, then marks everything dirty so a
 * first pass runs. setStudent stores the object, sets dirty bit 0x1 and requests a rebind;
 * executeBindings later takes and clears the bits under the lock and, when either bit is set,
 * writes the security code into the first text and shows only one of the other two texts,
 * depending on whether attendance_status equals 1. Fields inside the object are not observed, so
 * edits to it appear only after another setStudent or invalidateAll.
 */
package com.talbevel.app.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.uilib.R;

/**
 * Concrete student row binding. The code (slot 1) and the two marks (2, 3) are found by their
 * binding tags, the edit button (4) by id. The attendance is a plain object, so only setStudent
 * rebinds the row: it shows the security code and "P" when present, "A" otherwise.
 */
public class StudentattendanceListItemBindingImpl extends StudentattendanceListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The edit button is the only view located by id; it lands at index 4 of the bindings
        // array, which the constructor casts to Button, so this index and that cast must change
        // together.
        sViewsWithIds.put(R.id.edit_btn, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public StudentattendanceListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root, 1 to 3 for the bound texts, 4 for the edit button; the size
        // must exceed the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StudentattendanceListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once a view is captured in its field its tag is no longer needed for mapping, so it is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so a later bind or DataBindingUtil.getBinding on
        // the same view finds it.
        setRootTag(root);
        // Queues the first pass while mStudent is still null: the code text is set to null, the
        // status stays 0, which is not 1, so mboundView2 is GONE and mboundView3 VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no variable but still passes the (dirtyFlags & 0x3) test, so
                // every bound view is recomputed; assigning instead of OR-ing also drops any
                // pending 0x1, which that full pass covers anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero bits mean a rebind was requested and executeBindings has not yet consumed
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the student variable
        if (1 == variableId) {
            // A value that is not a CommonAttendanceDTO throws ClassCastException here; for any
            // other id the method returns false, so generic callers can tell this layout has no
            // such variable.
            setStudent((com.talbevel.app.bean.CommonAttendanceDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudent(@Nullable com.talbevel.app.bean.CommonAttendanceDTO Student) {
        // Only the dirty bits are guarded by the lock; the reference itself is written before it.
        this.mStudent = Student;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners of this binding that variable id 1 changed.
        notifyPropertyChanged(1);
        // The views change later, when executeBindings runs, not within this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so nothing is observed and no change can arrive
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setStudent that lands during
            // this pass sets them again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String studentSecurityCode = null;
        int studentAttendanceStatus = 0;
        boolean studentAttendanceStatusInt1 = false;
        int studentAttendanceStatusInt1ViewVISIBLEViewGONE = 0;
        int studentAttendanceStatusInt1ViewGONEViewVISIBLE = 0;
        // Read once so all three views are bound from the same object even if setStudent runs
        // during the pass.
        com.talbevel.app.bean.CommonAttendanceDTO student = mStudent;

        // Either bit, student (0x1) or invalidateAll (0x2), leads to the same full recompute of
        // all three views.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null object the code stays null and the status stays 0; a status of 1
                // gives mboundView2 VISIBLE and mboundView3 GONE, and any other value, such as 0
                // or 2, the reverse.
                if (student != null) {
                    // read student.security_code
                    studentSecurityCode = student.getSecurity_code();
                    // read student.attendance_status
                    studentAttendanceStatus = student.getAttendance_status();
                }


                // read student.attendance_status == 1
                studentAttendanceStatusInt1 = (studentAttendanceStatus) == (1);
                // read student.attendance_status == 1 ? View.VISIBLE : View.GONE
                studentAttendanceStatusInt1ViewVISIBLEViewGONE = ((studentAttendanceStatusInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read student.attendance_status == 1 ? View.GONE : View.VISIBLE
                studentAttendanceStatusInt1ViewGONEViewVISIBLE = ((studentAttendanceStatusInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, studentSecurityCode);
            // GONE rather than INVISIBLE, so the hidden text also takes no space in the layout.
            this.mboundView2.setVisibility(studentAttendanceStatusInt1ViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(studentAttendanceStatusInt1ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): student
        flag 1 (0x2L): null
    flag mapping end*/
}
