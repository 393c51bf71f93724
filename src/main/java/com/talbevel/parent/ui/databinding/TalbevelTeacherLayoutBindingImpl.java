/*
 * Concrete binding for the teacher list layout. The constructor finds a
 * CustomAnimatedLinearLayout, a CustomAnimatedTextView and a RecyclerView by id, passes them to
 * TalbevelTeacherLayoutBinding and then calls invalidateAll. setSampleviewmodel stores a
 * TeacherListViewModel without marking anything dirty or requesting a rebind. executeBindings only
 * clears the flags, so no view here is driven by the view model.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

public class TalbevelTeacherLayoutBindingImpl extends TalbevelTeacherLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // All three child views are found by id into slots 1 to 3, while slot 0 is the
        // RelativeLayout root.
        sViewsWithIds.put(R.id.blanklayout, 1);
        sViewsWithIds.put(R.id.liststatus, 2);
        sViewsWithIds.put(R.id.recycleview, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TalbevelTeacherLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TalbevelTeacherLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag, and bit 0x1 is reserved for sampleviewmodel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of sampleviewmodel. Other ids return false, and a value of another type
        // fails the cast.
        if (9 == variableId) {
            setSampleviewmodel((com.talbevel.parent.viewmodel.TeacherListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSampleviewmodel(@Nullable com.talbevel.parent.viewmodel.TeacherListViewModel Sampleviewmodel) {
        this.mSampleviewmodel = Sampleviewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sampleviewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
