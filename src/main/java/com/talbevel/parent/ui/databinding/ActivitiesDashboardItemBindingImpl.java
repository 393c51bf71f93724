/*
 * Concrete binding for activities_dashboard_item. The constructor maps the inflated tree into two
 * slots, the root CardView at 0 and tvTitle at 1, then marks everything dirty so a rebind is
 * scheduled. setVariable routes BR.kidsListModel to setKidsListModel. executeBindings takes and
 * clears the dirty flags under the same lock that invalidateAll and hasPendingBindings use.
 */
package com.talbevel.parent.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.BR;
import com.talbevel.parent.ui.R;

public class ActivitiesDashboardItemBindingImpl extends ActivitiesDashboardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvTitle has no binding expression, so it is found by its id and stored in slot 1 of the
        // bindings array.
        sViewsWithIds.put(R.id.tvTitle, 1);
    }
    /**
     * Starts nonzero so the binding reports pending work before the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ActivitiesDashboardItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitiesDashboardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after invalidateAll the flags are 0x2 and hasPendingBindings returns
                // true; once executeBindings resets them to 0, it returns false.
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
        boolean variableSet = true;
        if (BR.kidsListModel == variableId) {
            setKidsListModel((com.talbevel.parent.viewmodel.KidsItemViewModel) variable);
        }
        else {
            // Any id other than BR.kidsListModel (12), such as BR.handler (3), is rejected with
            // false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKidsListModel(@Nullable com.talbevel.parent.viewmodel.KidsItemViewModel KidsListModel) {
        this.mKidsListModel = KidsListModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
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

}
