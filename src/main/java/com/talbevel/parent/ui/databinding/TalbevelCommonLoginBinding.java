/*
 * Holds the seventeen views of the talbevel_common_login layout and an optional
 * LoginScreenViewModel, and provides static factories that inflate that layout or wrap a view
 * already inflated from it. The constructor copies each view a subclass located into a public
 * final field, so callers reach views directly without lookups. The overloads without a component
 * argument pass the default binding component to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with the layout id. Subclasses decide, through the
 * abstract setter, how a new model is pushed into the views.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talbevel.parent.viewmodel.LoginScreenViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.talbevel_common_login. Every view field is final and set once in the
 * constructor.
 */
public abstract class TalbevelCommonLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView account;

  @NonNull
  public final CustomAnimatedLinearLayout autoCompleteLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CustomAlphaAnimatedTextView forgotpassword;

  @NonNull
  public final ScrollView layScroll;

  @NonNull
  public final ImageView loginInfo;

  /**
   * Its text is written from the model's pasword field by the subclasses' executeBindings.
   */
  @NonNull
  public final CustomEditText loginPasssword;

  @NonNull
  public final CustomAnimatedTextView loginSupport;

  /**
   * Its text is written from the model's userName field by the subclasses' executeBindings.
   */
  @NonNull
  public final CustomEditText loginUser;

  @NonNull
  public final CustomAnimatedLinearLayout mainLay;

  /**
   * The root view of the layout; both subclasses take it from slot 0 of their bindings array.
   */
  @NonNull
  public final CustomAnimatedRelativeLayout mainParent;

  @NonNull
  public final CustomAnimatedLinearLayout poweredTalbevel;

  @NonNull
  public final ImageView showPass;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final AutoCompleteTextView universityAutoCompleteTextView;

  @NonNull
  public final CircleImageView universityLogo;

  @NonNull
  public final TextView warningMessage;

  @Bindable
  protected LoginScreenViewModel mLoginViewModel;

  /**
   * Subclasses pass the views by position, so reordering two parameters of the same type, such as
   * account and warningMessage (both TextView), would swap views with no compile error.
   */
  protected TalbevelCommonLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView account, CustomAnimatedLinearLayout autoCompleteLayout, Button btnLogin,
      CustomAlphaAnimatedTextView forgotpassword, ScrollView layScroll, ImageView loginInfo,
      CustomEditText loginPasssword, CustomAnimatedTextView loginSupport, CustomEditText loginUser,
      CustomAnimatedLinearLayout mainLay, CustomAnimatedRelativeLayout mainParent,
      CustomAnimatedLinearLayout poweredTalbevel, ImageView showPass, LinearLayout spinnerLayout,
      AutoCompleteTextView universityAutoCompleteTextView, CircleImageView universityLogo,
      TextView warningMessage) {
    // _localFieldCount sizes the base class's table of observed objects; both subclasses pass 2,
    // one slot per observed model field.
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.autoCompleteLayout = autoCompleteLayout;
    this.btnLogin = btnLogin;
    this.forgotpassword = forgotpassword;
    this.layScroll = layScroll;
    this.loginInfo = loginInfo;
    this.loginPasssword = loginPasssword;
    this.loginSupport = loginSupport;
    this.loginUser = loginUser;
    this.mainLay = mainLay;
    this.mainParent = mainParent;
    this.poweredTalbevel = poweredTalbevel;
    this.showPass = showPass;
    this.spinnerLayout = spinnerLayout;
    this.universityAutoCompleteTextView = universityAutoCompleteTextView;
    this.universityLogo = universityLogo;
    this.warningMessage = warningMessage;
  }

  public abstract void setLoginViewModel(@Nullable LoginScreenViewModel loginViewModel);

  @Nullable
  public LoginScreenViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the returned view is not
   * added to it.
   */
  @NonNull
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelCommonLoginBinding>inflateInternal(inflater, R.layout.talbevel_common_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so no layout parameters are applied to the root.
   */
  @NonNull
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelCommonLoginBinding>inflateInternal(inflater, R.layout.talbevel_common_login, null, false, component);
  }

  /**
   * Use this when the view tree was inflated elsewhere, for example by an activity's
   * setContentView, and only the binding object is needed.
   */
  public static TalbevelCommonLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommonLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view's layout is talbevel_common_login.
    return (TalbevelCommonLoginBinding)bind(component, view, R.layout.talbevel_common_login);
  }
}
