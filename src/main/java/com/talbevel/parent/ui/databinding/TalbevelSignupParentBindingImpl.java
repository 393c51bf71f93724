/*
 * Concrete signup binding that maps the layout's view tree into fifteen slots and casts each to
 * its field type for the base class. After that, the constructor clears the root's mapping tag,
 * records the binding on the root and schedules a first rebind. A long of dirty flags, read and
 * written under this object's lock, ties invalidateAll, hasPendingBindings and executeBindings
 * together. The stored view model is never read here.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.SignUpScreenViewModel;

/**
 * One of three implementations of talbevel_signup_parent. Its slot table matches the other two, so a
 * slot change must be made in all three.
 */
public class TalbevelSignupParentBindingImpl extends TalbevelSignupParentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id slots run from 1 to 14; slot 0 is the root, read below as mainParent.
        sViewsWithIds.put(R.id.layScroll, 1);
        sViewsWithIds.put(R.id.autoCompleteLayout, 2);
        sViewsWithIds.put(R.id.universityLogo, 3);
        sViewsWithIds.put(R.id.warningtext, 4);
        sViewsWithIds.put(R.id.mainLay, 5);
        sViewsWithIds.put(R.id.first_name, 6);
        sViewsWithIds.put(R.id.last_name, 7);
        sViewsWithIds.put(R.id.email_address, 8);
        sViewsWithIds.put(R.id.mobile_number, 9);
        sViewsWithIds.put(R.id.password, 10);
        sViewsWithIds.put(R.id.verify_password, 11);
        sViewsWithIds.put(R.id.click_terms, 12);
        sViewsWithIds.put(R.id.btn_register, 13);
        sViewsWithIds.put(R.id.already_user, 14);
    }
    /**
     * Every bit is set until the constructor's invalidateAll overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public TalbevelSignupParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: 0 for the root plus the fourteen ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TalbevelSignupParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, already_user
        // is slot 14 and goes first as alreadyUser, while the root in slot 0 goes tenth as
        // mainParent.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[2]
            , (android.widget.Button) bindings[13]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[12]
            , (com.talbevel.app.animation.CustomEditText) bindings[8]
            , (com.talbevel.app.animation.CustomEditText) bindings[6]
            , (com.talbevel.app.animation.CustomEditText) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (com.talbevel.app.animation.CustomEditText) bindings[9]
            , (com.talbevel.app.animation.CustomEditText) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.talbevel.app.animation.CustomEditText) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Must come after super, since mainParent is only assigned there; this clears the tag the
        // library used to find the root while mapping.
        this.mainParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // zeroes it.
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
        // Only this one id is accepted; any other id leaves the model unchanged and returns false.
        if (19 == variableId) {
            setSignViewModel((SignUpScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignViewModel(@Nullable SignUpScreenViewModel SignViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mSignViewModel = SignViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the local field count passed
        // up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock makes hasPendingBindings return false
            // afterwards; no view is updated from the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
