/*
 * Gives typed access to the fifteen views of talbevel_signup_parent, six of them CustomEditText
 * inputs, and holds one optional signup view model. Every static inflate and bind overload ends in
 * the data binding library's inflateInternal or bind with this layout's resource id. When the
 * caller passes no component, the default component is used. A subclass passes the views up
 * through the protected constructor in its fixed order and implements the model setter. The getter
 * here only returns what that setter stored.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.SignUpScreenViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for talbevel_signup_parent. Three subclasses fill it, one per layout variant, and each
 * must supply all fifteen views.
 */
public abstract class TalbevelSignupParentBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedTextView alreadyUser;

  @NonNull
  public final CustomAnimatedLinearLayout autoCompleteLayout;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CustomAlphaAnimatedTextView clickTerms;

  @NonNull
  public final CustomEditText emailAddress;

  @NonNull
  public final CustomEditText firstName;

  @NonNull
  public final CustomEditText lastName;

  @NonNull
  public final ScrollView layScroll;

  @NonNull
  public final CustomAnimatedLinearLayout mainLay;

  @NonNull
  public final CustomAnimatedRelativeLayout mainParent;

  @NonNull
  public final CustomEditText mobileNumber;

  @NonNull
  public final CustomEditText password;

  @NonNull
  public final CircleImageView universityLogo;

  @NonNull
  public final CustomEditText verifyPassword;

  @NonNull
  public final TextView warningtext;

  /**
   * Null until a subclass setter stores a model; getSignViewModel returns it as is.
   */
  @Bindable
  protected SignUpScreenViewModel mSignViewModel;

  /**
   * View parameters run in alphabetical order of field name, not in slot order, so every subclass
   * must pass its slots in exactly this sequence. The six CustomEditText parameters share a type,
   * so swapping two of them would compile and cast without error but bind the wrong inputs.
   */
  protected TalbevelSignupParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedTextView alreadyUser, CustomAnimatedLinearLayout autoCompleteLayout,
      Button btnRegister, CustomAlphaAnimatedTextView clickTerms, CustomEditText emailAddress,
      CustomEditText firstName, CustomEditText lastName, ScrollView layScroll,
      CustomAnimatedLinearLayout mainLay, CustomAnimatedRelativeLayout mainParent,
      CustomEditText mobileNumber, CustomEditText password, CircleImageView universityLogo,
      CustomEditText verifyPassword, TextView warningtext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyUser = alreadyUser;
    this.autoCompleteLayout = autoCompleteLayout;
    this.btnRegister = btnRegister;
    this.clickTerms = clickTerms;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.lastName = lastName;
    this.layScroll = layScroll;
    this.mainLay = mainLay;
    this.mainParent = mainParent;
    this.mobileNumber = mobileNumber;
    this.password = password;
    this.universityLogo = universityLogo;
    this.verifyPassword = verifyPassword;
    this.warningtext = warningtext;
  }

  /**
   * Implemented by each subclass; the getter below returns whatever that implementation last
   * stored, or null.
   */
  public abstract void setSignViewModel(@Nullable SignUpScreenViewModel signViewModel);

  @Nullable
  public SignUpScreenViewModel getSignViewModel() {
    return mSignViewModel;
  }

  @NonNull
  public static TalbevelSignupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which may be null, so both inflate paths that take a parent
    // reach the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelSignupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The static type stays this abstract class, so callers get the same fields whichever subclass
    // the library builds.
    return ViewDataBinding.<TalbevelSignupParentBinding>inflateInternal(inflater, R.layout.talbevel_signup_parent, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelSignupParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the returned root is detached and takes no
    // layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelSignupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelSignupParentBinding>inflateInternal(inflater, R.layout.talbevel_signup_parent, null, false, component);
  }

  @NonNull
  public static TalbevelSignupParentBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelSignupParentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated talbevel_signup_parent, in any of its variants,
    // because the result is cast to this type.
    return (TalbevelSignupParentBinding)bind(component, view, R.layout.talbevel_signup_parent);
  }
}
