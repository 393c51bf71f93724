/*
 * A concrete card binding with no expressions. It maps five views into the base fields and keeps a
 * view-model reference without copying anything into the views. After construction, and after each
 * invalidateAll, the flags read 0x2 until executeBindings clears them.
 */
package com.talbevel.parent.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

public class TalbevelHomeworkItemBindingImpl extends TalbevelHomeworkItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 come from these ids. Slot 0 is the root card, filled from its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textviewTime, 1);
        sViewsWithIds.put(R.id.textview_name, 2);
        sViewsWithIds.put(R.id.textviewLocation, 3);
        sViewsWithIds.put(R.id.imageview_profile, 4);
    }

    public TalbevelHomeworkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TalbevelHomeworkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed from 4 down to 1 because the base constructor lists the image view
        // first and the time text last.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root had a binding tag to clear; the other four views were found by id.
        this.cardviewId.setTag(null);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the talbevelActivityDescriptionViewModel variable
        if (11 == variableId) {
            // An object of another type passed with id 11 makes this cast throw
            // ClassCastException.
            setTalbevelActivityDescriptionViewModel((com.talbevel.parent.viewmodel.TalbevelActivityDescriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTalbevelActivityDescriptionViewModel(@Nullable com.talbevel.parent.viewmodel.TalbevelActivityDescriptionViewModel TalbevelActivityDescriptionViewModel) {
        // Only stores the reference. mDirtyFlags is not touched, so hasPendingBindings is
        // unaffected.
        this.mTalbevelActivityDescriptionViewModel = TalbevelActivityDescriptionViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading the flags and then zeroing them under the lock is the whole pass; no view is
            // written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
