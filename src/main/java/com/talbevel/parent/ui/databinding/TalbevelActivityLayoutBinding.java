/*
 * Holds the views of the talbevel_activity_layout layout and an optional
 * AppActivitiesFragmentViewModel, and offers static factories that either inflate that layout or
 * wrap a view already inflated from it. The factory overloads without a component argument pass
 * the library's default binding component to the deprecated overloads, which do the work through
 * ViewDataBinding.inflateInternal or bind with the layout id. The abstract setter leaves it to
 * subclasses how a new view model reaches the views, while the getter just returns the stored
 * field.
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
import com.talbevel.parent.viewmodel.AppActivitiesFragmentViewModel;

/**
 * Binding for R.layout.talbevel_activity_layout. Subclasses supply the views and decide what, if
 * anything, the view model drives.
 */
public abstract class TalbevelActivityLayoutBinding extends ViewDataBinding {
  /**
   * The list view of the layout, passed in by the subclass constructor and fixed for the life of
   * the binding.
   */
  @NonNull
  public final RecyclerView recycleview;

  /**
   * Read by getSampleviewmodel and written only by subclasses through their setSampleviewmodel, so
   * its value is whatever the last setter call stored, or null before any call.
   */
  @Bindable
  protected AppActivitiesFragmentViewModel mSampleviewmodel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass may register;
   * recycleview is the view the subclass located while mapping the inflated tree.
   */
  protected TalbevelActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleview = recycleview;
  }

  public abstract void setSampleviewmodel(@Nullable AppActivitiesFragmentViewModel sampleviewmodel);

  @Nullable
  public AppActivitiesFragmentViewModel getSampleviewmodel() {
    return mSampleviewmodel;
  }

  /**
   * With attachToRoot true the new views are added to root; with false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static TalbevelActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelActivityLayoutBinding>inflateInternal(inflater, R.layout.talbevel_activity_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no layout parameters from a container.
   */
  @NonNull
  public static TalbevelActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelActivityLayoutBinding>inflateInternal(inflater, R.layout.talbevel_activity_layout, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one.
   */
  public static TalbevelActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from talbevel_activity_layout.
    return (TalbevelActivityLayoutBinding)bind(component, view, R.layout.talbevel_activity_layout);
  }
}
