/*
 * Declares the abstract binding for talbevel_popup_dialog_student, exposing one text view as a
 * public final field so callers can set its text. It declares no variables, so the text comes only
 * from the calling code or the layout. The inflate and bind overloads resolve the concrete
 * subclass through ViewDataBinding with this layout's id.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for talbevel_popup_dialog_student, the welcome-back popup whose text tells how long the user
 * was away.
 */
public abstract class TalbevelPopupDialogStudentBinding extends ViewDataBinding {
  /**
   * The only view exposed; with no variable to bind, its content is whatever the layout gives it
   * until a caller sets it through this field.
   */
  @NonNull
  public final TextView welcomeTextId;

  protected TalbevelPopupDialogStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView welcomeTextId) {
    // Local field count is passed through from the subclass, which gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.welcomeTextId = welcomeTextId;
  }

  @NonNull
  public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated popup to root only when attachToRoot is true.
    return ViewDataBinding.<TalbevelPopupDialogStudentBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_student, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelPopupDialogStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the popup root with no parent, so it can be handed to a dialog as its content view.
    return ViewDataBinding.<TalbevelPopupDialogStudentBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_student, null, false, component);
  }

  @NonNull
  public static TalbevelPopupDialogStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelPopupDialogStudentBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from talbevel_popup_dialog_student, since the binding is
    // looked up by that layout id.
    return (TalbevelPopupDialogStudentBinding)bind(component, view, R.layout.talbevel_popup_dialog_student);
  }
}
