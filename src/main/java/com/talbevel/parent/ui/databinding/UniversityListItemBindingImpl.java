/*
 * Binds one university row's TextView to the fullName of its UniversityItemViewModel. The setter
 * and a whole-model change both set dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * takes the flags under the lock and, when either bit is set, writes fullName, or null when there
 * is no model. Set the model through setUniversityListModel rather than the field; otherwise the
 * model is neither observed nor shown.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete university row binding. The name text has no id and is found by its tag in slot 1. The
 * model is observed in local field 0, so its notifyChange rereads the name.
 */
public class UniversityListItemBindingImpl extends UniversityListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id, so only the tagged views (the root and the text) fill slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public UniversityListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the LinearLayout root at 0 and the TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UniversityListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is reserved for observing the model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Both mapping tags are cleared, then setRootTag tags the root with this binding.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass writes null into the text if no model has been set yet.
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
        // 8 is the id of the universityListModel variable
        if (8 == variableId) {
            // The cast throws ClassCastException for an object of the wrong type under id 8.
            setUniversityListModel((com.talbevel.parent.viewmodel.UniversityItemViewModel) variable);
        }
        else {
            // Any other id is ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setUniversityListModel(@Nullable com.talbevel.parent.viewmodel.UniversityItemViewModel UniversityListModel) {
        // Moves the observer in slot 0 from the previous model to this one; with null it only
        // drops the old one.
        updateRegistration(0, UniversityListModel);
        this.mUniversityListModel = UniversityListModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit that invalidateAll set.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding; 8 must match the id checked in setVariable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, and any other index falls through to false.
                return onChangeUniversityListModel((com.talbevel.parent.viewmodel.UniversityItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUniversityListModel(com.talbevel.parent.viewmodel.UniversityItemViewModel UniversityListModel, int fieldId) {
        // fieldId 0 is the whole-object change that notifyChange reports.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets the same bit as the setter, and returning true has the base class
                    // schedule the pass that reads fullName again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids, such as a single-property notifyPropertyChanged on the model, are
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A change that arrives during the writes below sets the flags again, which leads to
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String universityListModelFullName = null;
        // Read once, so the null check and the getter call use the same model.
        com.talbevel.parent.viewmodel.UniversityItemViewModel universityListModel = mUniversityListModel;

        // Example: after a notifyChange the flags are 0x1, and 0x1 & 0x3 is nonzero, so fullName
        // is read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the name null, which empties the text.
                if (universityListModel != null) {
                    // read universityListModel.fullName
                    universityListModelFullName = universityListModel.getFullName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Written under the same mask as the read, so the text changes only when the name was
            // read again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, universityListModelFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): universityListModel
        flag 1 (0x2L): null
    flag mapping end*/
}
