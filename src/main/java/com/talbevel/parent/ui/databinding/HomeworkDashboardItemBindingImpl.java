/*
 * Binds a HomeWorksListDTO to the dashboard card. setDatamodel stores the model, marks flag 0x1,
 * notifies observers and requests a rebind; executeBindings later copies the name and teacher into
 * nameId and teacherId. The constructor gets four slots from mapBindings (the root card, two
 * tagged text views, and dateId by id). It calls invalidateAll, so the first pass runs even if no
 * model is ever set. Every method that reads or writes the flags guards them with
 * synchronized(this).
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

public class HomeworkDashboardItemBindingImpl extends HomeworkDashboardItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only dateId is found by id, in slot 3. The two bound text views take slots 1 and 2.
        sViewsWithIds.put(R.id.dateId, 3);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public HomeworkDashboardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 is the card, 1 and 2 are the tagged name and teacher views, and 3 is dateId.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeworkDashboardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the generated binding tags that the layout placed on the two bound text views.
        this.nameId.setTag(null);
        this.teacherId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; executeBindings tests 0x3, so this alone makes the
                // next pass rewrite both texts.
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
            // OR keeps a full refresh (0x2) that is already queued instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Schedules the pass that applies the model; several calls before it runs collapse into
        // one pass that reads the latest mDatamodel.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so edits inside the DTO after it is set do not reach the
        // views; calling setDatamodel again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String datamodelGetName = null;
        java.lang.String datamodelGetTeacher = null;
        com.talbevel.app.bean.HomeWorksListDTO datamodel = mDatamodel;

        // Example: right after construction the flags are 0x2, so 0x2 & 0x3 is nonzero and this
        // block runs; with no model set, both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, so the pass clears both text views
                // instead of keeping the previous row's text.
                if (datamodel != null) {
                    // read datamodel.name
                    datamodelGetName = datamodel.getName();
                    // read datamodel.teacher
                    datamodelGetTeacher = datamodel.getTeacher();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // dateId is never written here. The adapter formats the due date into it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameId, datamodelGetName);
            // TextViewBindingAdapter.setText skips the write when the contents are unchanged, so
            // rebinding an identical row does no view work.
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
