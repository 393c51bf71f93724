/*
 * Declares the typed view fields and the two bindable variables for the talbevel_result_fragment
 * layout and offers static factories for it. Every inflate overload ends in inflateInternal with
 * R.layout.talbevel_result_fragment, and both bind overloads cast what the library returns for
 * that layout id. The getters read the protected fields that subclass setters write.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TalbevelResultViewModel;

/**
 * Base binding for talbevel_result_fragment. It exposes the result list, the no-record text and two
 * bindable variables, which subclasses apply.
 */
public abstract class TalbevelResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listresult;

  @NonNull
  public final TextView noRecordingText;

  /**
   * Holds false until a subclass setter runs.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * Null until a subclass setter stores a view model.
   */
  @Bindable
  protected TalbevelResultViewModel mResultviewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * TalbevelResultFragmentBindingImpl passes 0.
   */
  protected TalbevelResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listresult, TextView noRecordingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listresult = listresult;
    this.noRecordingText = noRecordingText;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setResultviewmodel(@Nullable TalbevelResultViewModel resultviewmodel);

  @Nullable
  public TalbevelResultViewModel getResultviewmodel() {
    return mResultviewmodel;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one has been set.
   */
  @NonNull
  public static TalbevelResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelResultFragmentBinding>inflateInternal(inflater, R.layout.talbevel_result_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static TalbevelResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelResultFragmentBinding>inflateInternal(inflater, R.layout.talbevel_result_fragment, null, false, component);
  }

  /**
   * The view must be the root of a talbevel_result_fragment layout; this delegates with the
   * default component.
   */
  public static TalbevelResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from talbevel_result_fragment.
    return (TalbevelResultFragmentBinding)bind(component, view, R.layout.talbevel_result_fragment);
  }
}
