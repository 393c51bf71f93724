/*
 * Wires the activity description layout. mapBindings fills a three-slot array with the root
 * LinearLayout (0), the included user list item binding (1) and the WebView (2), which the
 * superclass receives. The view model is stored but read by no expression, so executeBindings only
 * re-runs the included binding. Dirty flags record pending work, and invalidateAll and
 * hasPendingBindings also take the included layout into account.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

/**
 * Concrete activity description binding. The included layout_user_list_item is slot 1, bound
 * through sIncludes; the WebView is found by id in slot 2.
 */
public class FragmentTalbevelActivityDescriptionBindingImpl extends FragmentTalbevelActivityDescriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 3 matches the slot count passed to mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include sits directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"layout_user_list_item"},
            new int[] {1},
            new int[] {R.layout.layout_user_list_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTalbevelActivityDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are resolved once here, and the private constructor casts the results at indexes 0
        // to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTalbevelActivityDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.talbevel.parent.ui.databinding.LayoutUserListItemBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped, and setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sets only flag 1, the null entry in the mapping below, and leaves flag 0 for
                // the view model clear.
                mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local flags set, a pending rebind in the include still counts as pending.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the talbevelActivityDescriptionViewModel variable
        if (11 == variableId) {
            setTalbevelActivityDescriptionViewModel((com.talbevel.parent.viewmodel.TalbevelActivityDescriptionViewModel) variable);
        }
        else {
            // Any id other than 11 returns false, which tells the caller that this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTalbevelActivityDescriptionViewModel(@Nullable com.talbevel.parent.viewmodel.TalbevelActivityDescriptionViewModel TalbevelActivityDescriptionViewModel) {
        // The value is only stored: no dirty flag is set and no rebind is requested.
        this.mTalbevelActivityDescriptionViewModel = TalbevelActivityDescriptionViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the lock, so an invalidation made at the same
            // time either lands before the copy or stays set for the next pass.
            mDirtyFlags = 0;
        }
        // Only the include is rebound, because the WebView has no bound expressions.
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): talbevelActivityDescriptionViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
