/*
 * Declares the abstract binding for talbevel_list_row, which has no view fields and no variables;
 * its only members are the static inflate and bind entry points, which resolve the concrete
 * subclass through ViewDataBinding using this layout's id. Callers reach the views only through
 * getRoot() or by searching the tree themselves.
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
 * Binding for talbevel_list_row, a plain one-line list row. Nothing in it is read by id or bound.
 */
public abstract class TalbevelListRowBinding extends ViewDataBinding {
  /**
   * Nothing beyond the base state is held, since the layout exposes no views by field.
   */
  protected TalbevelListRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which DataBindingUtil leaves null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates talbevel_list_row, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<TalbevelListRowBinding>inflateInternal(inflater, R.layout.talbevel_list_row, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the row root is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<TalbevelListRowBinding>inflateInternal(inflater, R.layout.talbevel_list_row, null, false, component);
  }

  @NonNull
  public static TalbevelListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelListRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from talbevel_list_row for the cast to this type to hold.
    return (TalbevelListRowBinding)bind(component, view, R.layout.talbevel_list_row);
  }
}
