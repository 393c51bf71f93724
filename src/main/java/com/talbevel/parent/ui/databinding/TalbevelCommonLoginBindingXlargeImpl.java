/*
 * Binds a login screen layout to a LoginScreenViewModel by copying the model's observable password
 * and user-name strings into two edit texts. The constructor maps the inflated view tree into a
 * 17-slot array and hands the views to the base class. It then invalidates everything so that a
 * first pass runs. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits and updates only the views whose
 * inputs changed. Flag reads and writes inside the methods happen under the instance lock.
 */
package com.talbevel.parent.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

public class TalbevelCommonLoginBindingXlargeImpl extends TalbevelCommonLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 16 come from this id table. Slots 0 to 2, the root and the two edit texts,
        // are not listed here; mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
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

    public TalbevelCommonLoginBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, one slot per mapped view, indexes 0 through 16. sIncludes is null
        // because no layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TalbevelCommonLoginBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, matching the updateRegistration slots 0 and 1
        // in executeBindings. The casts follow the base constructor's parameter order, not the
        // array index order, so slot 15 is passed first.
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
        // Tags are cleared once mapping is done. setRootTag then stores this binding on the root
        // so it can be found again from the view.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so binding runs even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both branch masks: 0x8 & 0xd and 0x8 & 0xe are both nonzero,
                // so both edit texts are rebound. The assignment replaces any bits already set
                // instead of adding to them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the id of the loginViewModel variable
        if (20 == variableId) {
            // An object of another type passed with id 20 makes this cast throw
            // ClassCastException.
            setLoginViewModel((com.talbevel.parent.viewmodel.LoginScreenViewModel) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoginViewModel(@Nullable com.talbevel.parent.viewmodel.LoginScreenViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, 0xd and 0xe, so a new model rebinds both the password and
            // the user name. notifyPropertyChanged(20) lets listeners on this binding hear of the
            // swap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the password observable and
        // 1 for the user name. Any other slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelPasword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelPasword(androidx.databinding.ObservableField<java.lang.String> LoginViewModelPasword, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Only bit 0x1 is set, so the next pass updates only the password view: 0x1 &
                    // 0xd is nonzero, while 0x1 & 0xe is zero.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginViewModelUserName, int fieldId) {
        // Same rule as for the password, with bit 0x2 selecting only the user-name branch.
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
        // The flags are read and cleared in one locked step. A change that arrives during binding
        // therefore sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelPaswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelPasword = null;
        java.lang.String loginViewModelUserNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelUserName = null;
        com.talbevel.parent.viewmodel.LoginScreenViewModel loginViewModel = mLoginViewModel;

        // 0xf covers all four flags. Each inner branch also checks its own mask, so this test only
        // skips the reads when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        if (loginViewModel != null) {
                            // read loginViewModel.pasword
                            loginViewModelPasword = loginViewModel.getPasword();
                        }
                        // Registration runs even when the observable is null, which drops any
                        // listener still held in slot 0 from a previous observable.
                        updateRegistration(0, loginViewModelPasword);

                        // With no model or no observable, the string stays null, and that null is
                        // what reaches the view.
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
                        updateRegistration(1, loginViewModelUserName);

                        if (loginViewModelUserName != null) {
                            // read loginViewModel.userName.get()
                            loginViewModelUserNameGet = loginViewModelUserName.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for bits 0x1, 0x4 or 0x8. For example, when only the user name changed (0x2),
            // this line is skipped and the password view keeps its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPaswordGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs for bits 0x2, 0x4 or 0x8, so a password-only change (0x1) leaves the user-name
            // view as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUser, loginViewModelUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginViewModel.pasword
        flag 1 (0x2L): loginViewModel.userName
        flag 2 (0x4L): loginViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
