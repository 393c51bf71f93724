/*
 * Binds the result fragment layout and shows noRecordingText only when the view model reports no
 * result. setResultviewmodel stores the model, marks dirty bit 0x1, notifies property 4 and
 * requests a rebind; invalidateAll sets bit 0x4. executeBindings copies and clears the bits under
 * the lock and, when either bit is set, reads getNoResult and applies VISIBLE or GONE to the text.
 * isLoading is stored but drives no view.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

public class TalbevelResultFragmentBindingImpl extends TalbevelResultFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only listresult is found by id; slot 1, noRecordingText, carries a binding expression
        // and is located by its binding tag, which the constructor then clears.
        sViewsWithIds.put(R.id.listresult, 2);
    }
    // views
    @NonNull
    private final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public TalbevelResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root at 0, noRecordingText at 1, listresult at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TalbevelResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noRecordingText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4 so the first pass computes the
        // text visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; executeBindings tests it through mask 0x5
                // together with the view model bit 0x1.
                mDirtyFlags = 0x4L;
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
        // A null passed for id 15 throws NullPointerException when unboxed to boolean; an unknown
        // id returns false.
        boolean variableSet = true;
        // 4 is the id of the resultviewmodel variable, 15 of isLoading
        if (4 == variableId) {
            setResultviewmodel((com.talbevel.parent.viewmodel.TalbevelResultViewModel) variable);
        }
        else if (15 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit and rebind request, so the next pass reads the new
     * view model.
     */
    public void setResultviewmodel(@Nullable com.talbevel.parent.viewmodel.TalbevelResultViewModel Resultviewmodel) {
        this.mResultviewmodel = Resultviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Stores the flag only; no dirty bit is set, so executeBindings does nothing in response.
     */
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy lets the view work run outside the lock while new flags keep accumulating
        // in mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.parent.viewmodel.TalbevelResultViewModel resultviewmodel = mResultviewmodel;
        boolean resultviewmodelNoResult = false;
        int resultNoResultVisibleViewGone = 0;

        // Mask 0x5 joins the view model bit and the invalidate bit. Example: after invalidateAll,
        // 0x4 & 0x5 = 0x4, so visibility is recomputed; with a null view model noResult stays
        // false, giving GONE.
        if ((dirtyFlags & 0x5L) != 0) {


                if (resultviewmodel != null) {
                    // read resultviewmodel.noResult
                    resultviewmodelNoResult = resultviewmodel.getNoResult();
                }
            // Records in the local copy which branch was taken, 0x10 for VISIBLE and 0x8 for GONE;
            // these bits are never written back to mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(resultviewmodelNoResult) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read resultviewmodel.noResult ? View.VISIBLE : View.GONE
                resultNoResultVisibleViewGone = resultviewmodelNoResult ? View.VISIBLE : View.GONE;
        }
        // The view is written only when a relevant bit was set, so other passes leave the current
        // visibility untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.noRecordingText.setVisibility(resultNoResultVisibleViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
