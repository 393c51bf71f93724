/*
 * Does for the layout-xlarge variant of common_attendance_layout what the default binding does. It
 * makes one mapBindings pass into a 32-slot array, using an id-to-slot table identical to the
 * default one, so each base field gets the same kind of view whichever variant was inflated. The
 * dirty flag only marks one pending binding pass that applies nothing. No variables or observable
 * fields are handled.
 */
package com.talbevel.app.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.uilib.R;

/**
 * Concrete binding of the layout-xlarge variant of common_attendance_layout, which has the same views
 * as the default one with larger text.
 */
public class CommonAttendanceLayoutBindingXlargeImpl extends CommonAttendanceLayoutBinding  {

    /**
     * This variant includes no other layouts, so null is passed for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Same ids and same slots as the default variant. Slot 0 is left for the root, and the 31
        // ids fill slots 1 to 31.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.course_spinner, 1);
        sViewsWithIds.put(R.id.group_spinner, 2);
        sViewsWithIds.put(R.id.date_picker, 3);
        sViewsWithIds.put(R.id.attendance_info, 4);
        sViewsWithIds.put(R.id.attendance_linear, 5);
        sViewsWithIds.put(R.id.attendance_spinner, 6);
        sViewsWithIds.put(R.id.attendancecode_linear, 7);
        sViewsWithIds.put(R.id.code_text, 8);
        sViewsWithIds.put(R.id.create_by_teacher, 9);
        sViewsWithIds.put(R.id.security_code_linear, 10);
        sViewsWithIds.put(R.id.security_code, 11);
        sViewsWithIds.put(R.id.checkBox, 12);
        sViewsWithIds.put(R.id.new_attendance_btn, 13);
        sViewsWithIds.put(R.id.mark_done, 14);
        sViewsWithIds.put(R.id.done_btn, 15);
        sViewsWithIds.put(R.id.export, 16);
        sViewsWithIds.put(R.id.push, 17);
        sViewsWithIds.put(R.id.status_values_linear_layout, 18);
        sViewsWithIds.put(R.id.no_of_present_status, 19);
        sViewsWithIds.put(R.id.no_of_absent_status, 20);
        sViewsWithIds.put(R.id.no_of_mark_status, 21);
        sViewsWithIds.put(R.id.no_of_validate_status, 22);
        sViewsWithIds.put(R.id.textView1, 23);
        sViewsWithIds.put(R.id.textView2, 24);
        sViewsWithIds.put(R.id.statuscheck, 25);
        sViewsWithIds.put(R.id.textView3, 26);
        sViewsWithIds.put(R.id.confirmcheck, 27);
        sViewsWithIds.put(R.id.textView4, 28);
        sViewsWithIds.put(R.id.no_attendance_found, 29);
        sViewsWithIds.put(R.id.no_text_found, 30);
        sViewsWithIds.put(R.id.recycler_view, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommonAttendanceLayoutBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 32 covers the root slot plus every slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private CommonAttendanceLayoutBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the slot whose id matches the parameter's name. For example,
        // group_spinner is mapped to slot 2, and bindings[2] becomes groupSpinner, the thirteenth
        // parameter. The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            );
        // The root is a LinearLayout in this variant too. Its layout tag is cleared before
        // setRootTag records this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one binding pass pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the single bit 0, then asks for a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set. The field starts with all bits set, and
            // invalidateAll leaves bit 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock. There is nothing to apply to the views afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
