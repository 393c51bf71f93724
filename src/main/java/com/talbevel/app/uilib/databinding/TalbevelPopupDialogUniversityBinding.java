/*
 * Declares the abstract binding for talbevel_popup_dialog_university, which has no view fields and
 * no variables, so callers reach its views only through getRoot(). The static inflate and bind
 * overloads all resolve the concrete subclass through ViewDataBinding using this layout's id.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for talbevel_popup_dialog_university, the welcome-back popup of the teacher app. Its texts
 * are fixed, so it has no view fields.
 */
public abstract class TalbevelPopupDialogUniversityBinding extends ViewDataBinding {
  /**
   * Only the base state is kept, since no view of this layout is exposed as a field.
   */
  protected TalbevelPopupDialogUniversityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and adds it to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<TalbevelPopupDialogUniversityBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_university, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelPopupDialogUniversityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters until it is placed
    // somewhere.
    return ViewDataBinding.<TalbevelPopupDialogUniversityBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_university, null, false, component);
  }

  @NonNull
  public static TalbevelPopupDialogUniversityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelPopupDialogUniversityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from talbevel_popup_dialog_university, because the binding is found by
    // that layout id and cast to this type.
    return (TalbevelPopupDialogUniversityBinding)bind(component, view, R.layout.talbevel_popup_dialog_university);
  }
}
