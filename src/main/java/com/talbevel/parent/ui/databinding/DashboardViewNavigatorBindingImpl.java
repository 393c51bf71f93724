/*
 * Concrete binding for dashboard_view_navigator. The constructor maps the tree into three slots:
 * the root ConstraintLayout at 0, fragment_container at 1 and navigation at 2. It hands them to
 * the base constructor and schedules a first rebind. setVariable accepts only BR.handler, and
 * executeBindings clears the dirty flags under the lock shared with invalidateAll and
 * hasPendingBindings.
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

public class DashboardViewNavigatorBindingImpl extends DashboardViewNavigatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Neither child view has a binding expression, so both are located by id, and the number
        // given becomes each one's slot index.
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.navigation, 2);
    }
    private long mDirtyFlags = -1L;

    public DashboardViewNavigatorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DashboardViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            );
        // The root serves as container, so no separate bound-view field is needed. Its tag is
        // cleared before setRootTag stores the binding on root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.handler == variableId) {
            setHandler((com.talbevel.parent.ui.TalbevelDashBoardNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.talbevel.parent.ui.TalbevelDashBoardNavigator Handler) {
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered (the base constructor gets 0), so the switch is
        // empty and no field change triggers a rebind.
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
