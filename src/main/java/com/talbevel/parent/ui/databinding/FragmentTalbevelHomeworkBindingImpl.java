/*
 * Maps the homework layout's views into binding slots and runs the dirty-flag cycle for a binding
 * whose pass writes nothing to the views. The constructor receives an already inflated root and
 * lets mapBindings fill three slots. It hands slots 1 and 2 to the parent, clears the root's tag,
 * and calls invalidateAll so that one pass is queued. Setting the view model only stores the
 * reference.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

/**
 * Concrete homework list binding. No view reads the view model, so a binding pass only clears the
 * dirty flags.
 */
public class FragmentTalbevelHomeworkBindingImpl extends FragmentTalbevelHomeworkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The put values are slot indexes in the array that mapBindings returns; slot 0 is kept
        // for the root.
        sViewsWithIds.put(R.id.recycleview, 1);
        sViewsWithIds.put(R.id.textView2, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTalbevelHomeworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTalbevelHomeworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by this point; invalidateAll
        // narrows it to 0x2 and requests a rebind.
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
        // 10 is the id of the talbevelHomeWorkViewModel variable
        if (10 == variableId) {
            setTalbevelHomeWorkViewModel((com.talbevel.parent.viewmodel.TalbevelHomeWorkViewModel) variable);
        }
        else {
            // Any other id leaves the binding unchanged and makes the method return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTalbevelHomeWorkViewModel(@Nullable com.talbevel.parent.viewmodel.TalbevelHomeWorkViewModel TalbevelHomeWorkViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mTalbevelHomeWorkViewModel = TalbevelHomeWorkViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to 0 under the lock makes hasPendingBindings report false once the
        // pass has taken them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): talbevelHomeWorkViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
