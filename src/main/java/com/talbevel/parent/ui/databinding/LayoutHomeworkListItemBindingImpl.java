/*
 * Binds a HomeWorksListDTO to a homework card row: setDataModel or setVariable stores the model
 * and sets flag 0x1, invalidateAll sets 0x2, and both ask the library for a rebind.
 * executeBindings later takes and clears the flags under the lock and, if either bit is set,
 * copies the name, teacher and topic name into three text views.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

/**
 * Binding for the homework row of the default layout folder. The card root is slot 0, the three bound texts
 * slots 1 to 3, and the date and marks are found by id in slots 4 and 5.
 */
public class LayoutHomeworkListItemBindingImpl extends LayoutHomeworkListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.homeworkDate, 4);
        sViewsWithIds.put(R.id.homeworkMarks, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public LayoutHomeworkListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 6-slot array that the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutHomeworkListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings read to locate these views.
        this.homeworkName.setTag(null);
        this.homeworkTeacher.setTag(null);
        this.homeworkTopic.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the invalidate-all bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 & 0x3 = 0x2, which is nonzero, so this alone makes executeBindings rewrite
                // all three texts.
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
        // Unknown ids return false and change nothing; a matching id with a value of another type
        // throws ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the dataModel variable
        if (2 == variableId) {
            setDataModel((com.talbevel.app.bean.HomeWorksListDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDataModel(@Nullable com.talbevel.app.bean.HomeWorksListDTO DataModel) {
        this.mDataModel = DataModel;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so the flags may be 0x3; executeBindings treats both
            // alike.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the setters' lock means a setter running during binding sets a
        // new flag and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataModelName = null;
        java.lang.String dataModelTeacher = null;
        java.lang.String dataModelTopicName = null;
        com.talbevel.app.bean.HomeWorksListDTO dataModel = mDataModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all three strings null, which clears the texts instead of
                // keeping the previous model's values.
                if (dataModel != null) {
                    // read dataModel.name
                    dataModelName = dataModel.getName();
                    // read dataModel.teacher
                    dataModelTeacher = dataModel.getTeacher();
                    // read dataModel.topic_name
                    dataModelTopicName = dataModel.getTopic_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeworkName, dataModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeworkTeacher, dataModelTeacher);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeworkTopic, dataModelTopicName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): null
    flag mapping end*/
}
