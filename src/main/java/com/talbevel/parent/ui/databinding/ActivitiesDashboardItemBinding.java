/*
 * Abstract view binding for the activities_dashboard_item layout, exposing its title TextView and
 * one bindable KidsItemViewModel. Every inflate overload ends in inflateInternal with that layout
 * id, and both bind overloads end in ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setKidsListModel, which writes the
 * model that getKidsListModel returns.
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
import com.talbevel.parent.viewmodel.KidsItemViewModel;

public abstract class ActivitiesDashboardItemBinding extends ViewDataBinding {
  @Bindable
  protected KidsItemViewModel mKidsListModel;

  @NonNull
  public final TextView tvTitle;

  protected ActivitiesDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  public abstract void setKidsListModel(@Nullable KidsItemViewModel kidsListModel);

  @Nullable
  public KidsItemViewModel getKidsListModel() {
    return mKidsListModel;
  }

  @NonNull
  public static ActivitiesDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitiesDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitiesDashboardItemBinding>inflateInternal(inflater, R.layout.activities_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitiesDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitiesDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the inflated view without a parent, so the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<ActivitiesDashboardItemBinding>inflateInternal(inflater, R.layout.activities_dashboard_item, null, false, component);
  }

  public static ActivitiesDashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitiesDashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activities_dashboard_item, the layout id passed
    // here.
    return (ActivitiesDashboardItemBinding)bind(component, view, R.layout.activities_dashboard_item);
  }
}
