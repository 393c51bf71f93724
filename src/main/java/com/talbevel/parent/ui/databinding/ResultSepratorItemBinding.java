/*
 * Abstract binding for result_seprator_item, holding one TextView, resultTextDate, and two
 * bindable values: a TalbevelResultViewModel header and an isLoading flag. The static inflate and
 * bind overloads reach ViewDataBinding.inflateInternal or bind with R.layout.result_seprator_item.
 * They use DataBindingUtil's default component when none is given and cast the result to this
 * type. Subclasses implement both setters.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TalbevelResultViewModel;

public abstract class ResultSepratorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView resultTextDate;

  /**
   * Null until setHeader is called; getHeader returns it as stored.
   */
  @Bindable
  protected TalbevelResultViewModel mHeader;

  /**
   * A primitive field, so it reads false until setIsLoading is called.
   */
  @Bindable
  protected boolean mIsLoading;

  protected ResultSepratorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView resultTextDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultTextDate = resultTextDate;
  }

  public abstract void setHeader(@Nullable TalbevelResultViewModel header);

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  @Nullable
  public TalbevelResultViewModel getHeader() {
    return mHeader;
  }

  @NonNull
  public static ResultSepratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultSepratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ResultSepratorItemBinding>inflateInternal(inflater, R.layout.result_seprator_item, root, attachToRoot, component);
  }

  @NonNull
  public static ResultSepratorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultSepratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned root is detached and has no parent layout params.
    return ViewDataBinding.<ResultSepratorItemBinding>inflateInternal(inflater, R.layout.result_seprator_item, null, false, component);
  }

  @NonNull
  public static ResultSepratorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultSepratorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so view must come from result_seprator_item.
    return (ResultSepratorItemBinding)bind(component, view, R.layout.result_seprator_item);
  }
}
