/*
 * Declares the abstract binding for talbevel_commonattendance_editdialog, exposing two buttons and
 * an EditText as public final fields so callers can attach listeners and read the entered text. No
 * data variables are declared, so the layout changes only through those fields. Inflate overloads
 * go through ViewDataBinding.inflateInternal and bind overloads through ViewDataBinding.bind, each
 * keyed by this layout's id.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for talbevel_commonattendance_editdialog, where a student changes the security code of a
 * marked attendance.
 */
public abstract class TalbevelCommonattendanceEditdialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button correctBtn;

  @NonNull
  public final EditText securityCodeId;

  /**
   * Order is cancelBtn, correctBtn, securityCodeId, alphabetical by field name; the subclass casts
   * its array slots in this order, so a renamed or added view must keep both sides matched.
   */
  protected TalbevelCommonattendanceEditdialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn,
      Button correctBtn,
      EditText securityCodeId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.correctBtn = correctBtn;
    this.securityCodeId = securityCodeId;
  }

  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and, only when attachToRoot is true, adds it to root.
    return ViewDataBinding.<TalbevelCommonattendanceEditdialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendance_editdialog, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unparented root, so no container's layout parameters are applied.
    return ViewDataBinding.<TalbevelCommonattendanceEditdialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendance_editdialog, null, false, component);
  }

  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonattendanceEditdialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from talbevel_commonattendance_editdialog, or the lookup by
    // this layout id will not give this type.
    return (TalbevelCommonattendanceEditdialogBinding)bind(component, view, R.layout.talbevel_commonattendance_editdialog);
  }
}
