/*
 * Concrete binding for result_dashboard_item that copies a HomeWorksListDTO's name, teacher and
 * marks into three TextViews. The constructor resolves the views into a five-slot array, passes
 * them to the parent and calls invalidateAll, so the first scheduled executeBindings fills every
 * bound view. After that, setDatamodel and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object's lock and rewrites
 * the texts when either bit is set.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

public class ResultDashboardItemBindingImpl extends ResultDashboardItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // dateId is found by its id and stored at slot 4, while slots 1 to 3 hold the views that
        // take bound text.
        sViewsWithIds.put(R.id.dateId, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ResultDashboardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the CardView root, then 1 nameId, 2 marksId, 3 teacherId and 4 dateId,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ResultDashboardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.marksId.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameId.setTag(null);
        this.teacherId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone marks a full refresh, and it also
                // replaces the initial all-ones value of the field.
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
        // 6 is the variable id for datamodel. Any other id returns false so the caller knows this
        // layout has no such variable, and a value of another type fails the cast.
        if (6 == variableId) {
            setDatamodel((com.talbevel.app.bean.HomeWorksListDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDatamodel(@Nullable com.talbevel.app.bean.HomeWorksListDTO Datamodel) {
        this.mDatamodel = Datamodel;
        synchronized(this) {
            // OR keeps a pending full refresh from invalidateAll set.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear the change now, while the views are only rewritten when the requested
        // executeBindings runs.
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked step means a setter that runs during this pass
            // sets a fresh bit and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String datamodelGetMarks = null;
        java.lang.String datamodelGetMaxMarks = null;
        java.lang.String datamodelGetMarksStringDivDatamodelGetMaxMarks = null;
        java.lang.String datamodelGetName = null;
        java.lang.String datamodelGetTeacher = null;
        com.talbevel.app.bean.HomeWorksListDTO datamodel = mDatamodel;

        // Mask 0x3 covers both bits: a new model (0x1) or a full refresh (0x2) rereads every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (datamodel != null) {
                    // read datamodel.marks
                    datamodelGetMarks = datamodel.getMarks();
                    // read datamodel.maxMarks
                    datamodelGetMaxMarks = datamodel.getMaxMarks();
                    // read datamodel.name
                    datamodelGetName = datamodel.getName();
                    // read datamodel.teacher
                    datamodelGetTeacher = datamodel.getTeacher();
                }


                // read ((datamodel.marks) + ("/")) + (datamodel.maxMarks)
                datamodelGetMarksStringDivDatamodelGetMaxMarks = ((datamodelGetMarks) + ("/")) + (datamodelGetMaxMarks);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marksId, datamodelGetMarksStringDivDatamodelGetMaxMarks);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameId, datamodelGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teacherId, datamodelGetTeacher);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): datamodel
        flag 1 (0x2L): null
    flag mapping end*/
}
