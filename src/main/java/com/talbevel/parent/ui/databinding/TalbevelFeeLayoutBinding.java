/*
 * Gives a single-list fee layout a typed binding, with static entry points that inflate a new tree
 * or wrap an existing one. Each entry point resolves to the fee layout resource. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * ones that take it explicitly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.FeeViewModel;

/**
 * Base binding for talbevel_fee_layout. It exposes the RecyclerView and the FeeViewModel variable,
 * and the subclass supplies the binding logic.
 */
public abstract class TalbevelFeeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleview;

  /**
   * Read by getSampleviewmodel and assigned by the implementing class's setter. It is null until
   * that setter is called.
   */
  @Bindable
  protected FeeViewModel mSampleviewmodel;

  /**
   * _localFieldCount is the number of observable slots that the implementing class will register;
   * the fee implementation passes 0.
   */
  protected TalbevelFeeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleview = recycleview;
  }

  public abstract void setSampleviewmodel(@Nullable FeeViewModel sampleviewmodel);

  @Nullable
  public FeeViewModel getSampleviewmodel() {
    return mSampleviewmodel;
  }

  @NonNull
  public static TalbevelFeeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelFeeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelFeeLayoutBinding>inflateInternal(inflater, R.layout.talbevel_fee_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelFeeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelFeeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached root that has no parent layout parameters, so the
    // caller must attach it.
    return ViewDataBinding.<TalbevelFeeLayoutBinding>inflateInternal(inflater, R.layout.talbevel_fee_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated talbevel_fee_layout.
   */
  public static TalbevelFeeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelFeeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding lookup which binding class to build for this view.
    return (TalbevelFeeLayoutBinding)bind(component, view, R.layout.talbevel_fee_layout);
  }
}
