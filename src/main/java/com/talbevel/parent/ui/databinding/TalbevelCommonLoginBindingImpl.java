/*
 * Concrete binding for talbevel_common_login that keeps the two login text fields in step with a
 * LoginScreenViewModel. The constructor maps seventeen views, marks everything dirty and requests
 * a rebind. setLoginViewModel and the change callbacks for the model's pasword and userName
 * ObservableFields each set a bit in mDirtyFlags. executeBindings later takes and clears those
 * bits under the lock, re-reads only the affected fields and re-registers observers for them, then
 * writes the strings into loginPasssword and loginUser. Bits: 0x1 pasword changed, 0x2 userName
 * changed, 0x4 new model, 0x8 everything.
 */
package com.talbevel.parent.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

public class TalbevelCommonLoginBindingImpl extends TalbevelCommonLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to build.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map views to slots 3 to 16; slots 0, 1 and 2 (the root and the two edit texts) are
        // found without an entry here.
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

    public TalbevelCommonLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the highest index used, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TalbevelCommonLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves observer slots 0 and 1, which executeBindings fills with pasword and userName
        // through updateRegistration.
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
        // Clears the tags of the three views not listed in sViewsWithIds, then records this
        // binding on root.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, which every mask in executeBindings (0xf, 0xd, 0xe) includes, so
                // the first pass re-reads and writes both fields.
                mDirtyFlags = 0x8L;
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
        // 20 is the only variable id this binding accepts; any other id returns false.
        if (20 == variableId) {
            setLoginViewModel((com.talbevel.parent.viewmodel.LoginScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable com.talbevel.parent.viewmodel.LoginScreenViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x4 falls within both 0xd and 0xe, so a new model refreshes both text fields on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged tells observers of the binding that the model changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for pasword, 1 for userName.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelPasword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelPasword(androidx.databinding.ObservableField<java.lang.String> LoginViewModelPasword, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change; only then is the
        // field marked dirty and true returned so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginViewModelUserName, int fieldId) {
        // Same rule as for pasword, but sets bit 0x2 so only the userName block re-runs.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.parent.viewmodel.LoginScreenViewModel loginViewModel = mLoginViewModel;
        // 0xf is the union of all four bits; if none is set, nothing in the model is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8|0x4|0x1: a full refresh, a new model or a pasword change. For example, a
            // userName-only change leaves 0x2, and 0x2 & 0xd is 0, so this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (loginViewModel != null) {
                    // read loginViewModel.pasword
                    loginViewModelPasword = loginViewModel.getPasword();
                }
                // Called even when the field is null, so a listener on a previous model's field is
                // removed and its later changes no longer mark this binding dirty.
                updateRegistration(0, loginViewModelPasword);

                // A null model or field leaves the string null, and that null is still passed to
                // setText below.
                if (loginViewModelPasword != null) {
                    // read loginViewModel.pasword.get()
                    loginViewModelPaswordGet = loginViewModelPasword.get();
                }
            }
            // 0xe is 0x8|0x4|0x2, so a pasword-only change (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {
                if (loginViewModel != null) {
                    // read loginViewModel.userName
                    loginViewModelUserName = loginViewModel.getUserName();
                }
                updateRegistration(1, loginViewModelUserName);

                if (loginViewModelUserName != null) {
                    // read loginViewModel.userName.get()
                    loginViewModelUserNameGet = loginViewModelUserName.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // contents as the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPaswordGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUser, loginViewModelUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
