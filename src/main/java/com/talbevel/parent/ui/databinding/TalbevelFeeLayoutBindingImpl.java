/*
 * A concrete fee binding whose only view is the RecyclerView at the root, with no expressions to
 * evaluate. The constructor maps a one-slot array and invalidates. executeBindings only clears the
 * pending flags. Storing a view model changes no views and schedules nothing.
 */
package com.talbevel.parent.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class TalbevelFeeLayoutBindingImpl extends TalbevelFeeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id lookup; the single root slot is filled from its binding tag.
        sViewsWithIds = null;
    }

    public TalbevelFeeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TalbevelFeeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots are reserved, and onFieldChange below handles none.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        this.recycleview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only value written here. Any nonzero value counts as pending, so
                // hasPendingBindings returns true until the next pass.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the sampleviewmodel variable
        if (9 == variableId) {
            // An object of another type passed with id 9 makes this cast throw ClassCastException.
            setSampleviewmodel((com.talbevel.parent.viewmodel.FeeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSampleviewmodel(@Nullable com.talbevel.parent.viewmodel.FeeViewModel Sampleviewmodel) {
        // Stores the reference without touching mDirtyFlags or calling requestRebind.
        // executeBindings writes no view from it.
        this.mSampleviewmodel = Sampleviewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flags to 0 is the only effect of the pass, and it turns hasPendingBindings
        // back to false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
