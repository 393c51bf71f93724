/*
 * Abstract fee row binding that holds the current DataModelContent; the concrete class implements
 * the setter and binds the due date and fee texts, while the static inflate and bind overloads
 * pass R.layout.list_fee to the data binding library.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.model.DataModelContent;
import com.talbevel.parent.ui.R;

/**
 * Binding for list_fee, one row of the fee list. Its due date and fee texts are bound to the
 * datamodelcontent variable.
 */
public abstract class ListFeeBinding extends ViewDataBinding {
  @Bindable
  protected DataModelContent mDatamodelcontent;

  /**
   * Holds no view fields; the concrete class keeps its own.
   */
  protected ListFeeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind.
   */
  public abstract void setDatamodelcontent(@Nullable DataModelContent datamodelcontent);

  @Nullable
  public DataModelContent getDatamodelcontent() {
    // Returns the stored reference as is, which is null before any set.
    return mDatamodelcontent;
  }

  @NonNull
  public static ListFeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListFeeBinding>inflateInternal(inflater, R.layout.list_fee, root, attachToRoot, component);
  }

  @NonNull
  public static ListFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row is inflated unattached.
    return ViewDataBinding.<ListFeeBinding>inflateInternal(inflater, R.layout.list_fee, null, false, component);
  }

  @NonNull
  public static ListFeeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFeeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListFeeBinding)bind(component, view, R.layout.list_fee);
  }
}
