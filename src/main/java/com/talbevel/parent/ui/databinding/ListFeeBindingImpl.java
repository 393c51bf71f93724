/*
 * Binds a DataModelContent to a fee row: setDatamodelcontent or setVariable stores it and sets
 * flag 0x1, invalidateAll sets 0x2, and each requests a rebind. executeBindings later takes and
 * clears the flags under the lock and, when either bit is set, writes the due date and fees due
 * into the two text views.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete fee row binding. The two bound texts have no ids and are found by their tags in slots 1
 * and 2.
 */
public class ListFeeBindingImpl extends ListFeeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id lookup, so mapBindings locates the root and both texts by their tags
        // alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ListFeeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and the two bound texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListFeeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings read, after the view is taken
        // from its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 & 0x3 = 0x2, so this alone forces both texts to be rewritten.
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
        // 13 is the id of the datamodelcontent variable
        if (13 == variableId) {
            setDatamodelcontent((com.talbevel.parent.model.DataModelContent) variable);
        }
        else {
            // Ids other than 13 return false and set nothing; a wrong-typed value for 13 throws
            // ClassCastException.
            variableSet = false;
        }
            return variableSet;
    }

    public void setDatamodelcontent(@Nullable com.talbevel.parent.model.DataModelContent Datamodelcontent) {
        this.mDatamodelcontent = Datamodelcontent;
        synchronized(this) {
            // OR keeps a pending 0x2, so the flags may be 0x3; the later mask test treats it the
            // same.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 13 are told before the rebind is queued.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and zero under the setters' lock, so a model set during the pass raises a new
            // bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String datamodelcontentDueDate = null;
        java.lang.String datamodelcontentFeesDue = null;
        com.talbevel.parent.model.DataModelContent datamodelcontent = mDatamodelcontent;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, which clears the texts.
                if (datamodelcontent != null) {
                    // read datamodelcontent.dueDate
                    datamodelcontentDueDate = datamodelcontent.getDueDate();
                    // read datamodelcontent.feesDue
                    datamodelcontentFeesDue = datamodelcontent.getFeesDue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, datamodelcontentDueDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, datamodelcontentFeesDue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): datamodelcontent
        flag 1 (0x2L): null
    flag mapping end*/
}
