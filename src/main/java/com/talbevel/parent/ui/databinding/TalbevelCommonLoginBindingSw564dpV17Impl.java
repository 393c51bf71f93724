/*
 * Concrete binding for talbevel_common_login that writes a LoginScreenViewModel's pasword and
 * userName strings into the two login edit texts and follows later changes to them. Construction
 * maps seventeen views into a bindings array, passes them to the parent constructor, marks
 * everything dirty and schedules a rebind. A new model or a field change only sets bits under the
 * object lock. The actual reads, observer registration and setText calls all happen later in
 * executeBindings, which copies and clears the bits first so changes arriving during the pass wait
 * for the next one.
 */
package com.talbevel.parent.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

/**
 * Must keep the same index mapping, slot numbers and dirty bits as TalbevelCommonLoginBindingImpl,
 * since both fill the same TalbevelCommonLoginBinding fields. Bits: 0x1 is pasword, 0x2 is userName,
 * 0x4 is a new model, 0x8 is everything.
 */
public class TalbevelCommonLoginBindingSw564dpV17Impl extends TalbevelCommonLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created while mapping.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 16 come from view ids; slots 0 to 2 (root, loginPasssword, loginUser) have no
        // id entry here.
        sViewsWithIds.put(R.id.layScroll, 3);
        sViewsWithIds.put(R.id.autoCompleteLayout, 4);
        sViewsWithIds.put(R.id.universityLogo, 5);
        sViewsWithIds.put(R.id.spinner_layout, 6);
        sViewsWithIds.put(R.id.warningMessage, 7);
        sViewsWithIds.put(R.id.universityAutoCompleteTextView, 8);
        sViewsWithIds.put(R.id.mainLay, 9);
        sViewsWithIds.put(R.id.login_info, 10);
        sViewsWithIds.put(R.id.showPass, 11);
        sViewsWithIds.put(R.id.forgotpassword, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
        sViewsWithIds.put(R.id.loginSupport, 14);
        sViewsWithIds.put(R.id.account, 15);
        sViewsWithIds.put(R.id.poweredTalbevel, 16);
    }

    public TalbevelCommonLoginBindingSw564dpV17Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 17 slots, one more than the highest index, 16, that the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TalbevelCommonLoginBindingSw564dpV17Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observer slots, matching the two ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[15]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (android.widget.Button) bindings[13]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[12]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (com.talbevel.app.animation.CustomEditText) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[14]
            , (com.talbevel.app.animation.CustomEditText) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // These three views have their mapping tags cleared; setRootTag lets the binding be found
        // again from root.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings sees 0x8 and fills both text fields even if no model
        // is set yet, in which case both receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 already covers every bit that executeBindings
                // tests, so earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 20 returns false, so the caller can tell the variable belongs to
        // another layout.
        if (20 == variableId) {
            setLoginViewModel((com.talbevel.parent.viewmodel.LoginScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable com.talbevel.parent.viewmodel.LoginScreenViewModel LoginViewModel) {
        // The field is written before the bit is set, so a pass triggered by the bit always reads
        // the new model.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x4 passes both 0xd and 0xe, so both fields are re-read and re-registered against
            // the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateRegistration calls in executeBindings; any other slot returns false
        // and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelPasword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelPasword(androidx.databinding.ObservableField<java.lang.String> LoginViewModelPasword, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginViewModelUserName, int fieldId) {
        // Same test as for pasword; a true return tells the library a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String loginViewModelPaswordGet = null;
        java.lang.String loginViewModelUserNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelPasword = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelUserName = null;

        synchronized(this) {
            // Copy and reset happen together under the lock, so no bit set in between is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.parent.viewmodel.LoginScreenViewModel loginViewModel = mLoginViewModel;
        // Worked case: a pasword change alone gives 0x1; 0x1 & 0xd is non-zero and 0x1 & 0xe is 0,
        // so only loginPasssword is rewritten.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (loginViewModel != null) {
                    // read loginViewModel.pasword
                    loginViewModelPasword = loginViewModel.getPasword();
                }
                // Runs even with a null field, dropping any listener held on an earlier model's
                // field.
                updateRegistration(0, loginViewModelPasword);

                if (loginViewModelPasword != null) {
                    // read loginViewModel.pasword.get()
                    loginViewModelPaswordGet = loginViewModelPasword.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (loginViewModel != null) {
                    // read loginViewModel.userName
                    loginViewModelUserName = loginViewModel.getUserName();
                }
                // Re-registers slot 1 so later userName changes call onFieldChange with
                // localFieldId 1.
                updateRegistration(1, loginViewModelUserName);

                if (loginViewModelUserName != null) {
                    // read loginViewModel.userName.get()
                    loginViewModelUserNameGet = loginViewModelUserName.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null string from a missing model or field is still passed to setText here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPaswordGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUser, loginViewModelUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
