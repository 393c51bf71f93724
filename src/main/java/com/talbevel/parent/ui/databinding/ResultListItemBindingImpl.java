/*
 * Concrete binding for result_list_item that writes a ResultModel's marks, date and name into
 * three CustomAnimatedTextViews. Construction maps the layout into seven slots, hands the views to
 * the parent and calls invalidateAll, so the first executeBindings fills the texts. setResult and
 * invalidateAll record work in mDirtyFlags and request a rebind. executeBindings consumes the
 * flags under the lock and rewrites the three texts if either bit is set.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

public class ResultListItemBindingImpl extends ResultListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The three header layouts have ids but no bound text, so they are found by id into slots
        // 4 to 6, and slots 1 to 3 hold the bound text views.
        sViewsWithIds.put(R.id.topresultlayout, 4);
        sViewsWithIds.put(R.id.resultHeader, 5);
        sViewsWithIds.put(R.id.markesHeader, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ResultListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the CardView root, 1 resultName, 2 resultDate, 3 markes, 4
        // topresultlayout, 5 resultHeader and 6 markesHeader.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResultListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[6]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            );
        this.markes.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.resultDate.setTag(null);
        this.resultName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh flag, and assigning it also discards the initial
                // all-ones value of the field.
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
        // 14 is the id of result. Other ids return false, and a value that is not a ResultModel
        // fails the cast.
        if (14 == variableId) {
            setResult((com.talbevel.parent.model.ResultModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResult(@Nullable com.talbevel.parent.model.ResultModel Result) {
        this.mResult = Result;
        synchronized(this) {
            // OR so a pending full refresh stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            // Read and zero the flags in one locked step, so bits set after this point schedule a
            // later pass.
            mDirtyFlags = 0;
        }
        java.lang.String resultGetMarks = null;
        java.lang.String resultGetName = null;
        java.lang.String resultGetDate = null;
        com.talbevel.parent.model.ResultModel result = mResult;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null result leaves all three strings null, so the text views are cleared
                // rather than keeping an earlier row's text.
                if (result != null) {
                    // read result.marks
                    resultGetMarks = result.getMarks();
                    // read result.name
                    resultGetName = result.getName();
                    // read result.date
                    resultGetDate = result.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.markes, resultGetMarks);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultDate, resultGetDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultName, resultGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): null
    flag mapping end*/
}
