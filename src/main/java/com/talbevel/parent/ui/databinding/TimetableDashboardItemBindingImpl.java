/*
 * Binds one timetable dashboard card to a TimeTableDTO held as datamodel. setDatamodel, or
 * setVariable with id 6, stores the model, sets dirty bit 0x1 and requests a rebind; invalidateAll
 * sets bit 0x2 instead. executeBindings swaps the flags out under the lock and, if either bit is
 * set, writes the model's name into nameId, or null when there is no model. The teacher, date and
 * time texts are mapped into slots but are never written here.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

/**
 * Extends the abstract TimetableDashboardItemBinding, which receives the mapped views, including
 * mainItemLayout and nameId.
 */
public class TimetableDashboardItemBindingImpl extends TimetableDashboardItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The card root is slot 0 and the bound name slot 1; the other three texts are found by id.
        sViewsWithIds.put(R.id.teacherId, 2);
        sViewsWithIds.put(R.id.dateId, 3);
        sViewsWithIds.put(R.id.timeId, 4);
    }

    public TimetableDashboardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must exceed the highest slot index used, which is 4 for timeId.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimetableDashboardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of index order, starting with slot 3 (dateId), and each cast
        // must match the view at its slot. Zero local fields means the model is held as a plain
        // reference and is not observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Only the views that carried binding tags are cleared: the root and the bound nameId.
        this.mainItemLayout.setTag(null);
        this.nameId.setTag(null);
        setRootTag(root);
        // Makes the first pass write nameId even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and the 0x3 mask in executeBindings makes it alone
                // enough to rewrite nameId.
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
        // 6 is the datamodel id. It must match the id passed to notifyPropertyChanged below.
        if (6 == variableId) {
            // The cast throws ClassCastException if anything other than a TimeTableDTO is passed
            // for id 6.
            setDatamodel((com.talbevel.app.bean.TimeTableDTO) variable);
        }
        else {
            // Any other id is ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setDatamodel(@Nullable com.talbevel.app.bean.TimeTableDTO Datamodel) {
        this.mDatamodel = Datamodel;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit that invalidateAll set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Schedules the pass; the flags set above decide what that pass writes.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so a change inside the same TimeTableDTO shows
        // only after setDatamodel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A setter that runs during the writes below sets the flags again, which leads to another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String datamodelName = null;
        // Read once into a local, so the null check and the read of name use the same model.
        com.talbevel.app.bean.TimeTableDTO datamodel = mDatamodel;

        // Both bits are covered: after only invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2,
        // so the name is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves datamodelName null, so the view shows no name.
                if (datamodel != null) {
                    // read datamodel.name
                    datamodelName = datamodel.getName();
                }
        }
        // Same mask as above, so the text is written exactly when the name was read again.
        if ((dirtyFlags & 0x3L) != 0) {

            // The time and date texts are formatted by the adapter from timestart.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameId, datamodelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): datamodel
        flag 1 (0x2L): null
    flag mapping end*/
}
