/*
 * Abstract binding for the event_dashboard_item layout, with a title TextView and one bindable
 * KidsItemViewModel. Its inflate overloads end in inflateInternal with
 * R.layout.event_dashboard_item, and its bind overloads end in ViewDataBinding.bind.
 * DataBindingUtil.getDefaultComponent() is substituted when no component is passed. The model
 * setter is left to a subclass, and getKidsListModel just returns the stored field.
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

public abstract class EventDashboardItemBinding extends ViewDataBinding {
  @Bindable
  protected KidsItemViewModel mKidsListModel;

  @NonNull
  public final TextView tvTitle;

  protected EventDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Kept final, so the title view cannot be swapped after the binding is built.
    this.tvTitle = tvTitle;
  }

  public abstract void setKidsListModel(@Nullable KidsItemViewModel kidsListModel);

  @Nullable
  public KidsItemViewModel getKidsListModel() {
    return mKidsListModel;
  }

  @NonNull
  public static EventDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root at once; when false, root only
    // provides layout parameters and the caller attaches the view later.
    return ViewDataBinding.<EventDashboardItemBinding>inflateInternal(inflater, R.layout.event_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventDashboardItemBinding>inflateInternal(inflater, R.layout.event_dashboard_item, null, false, component);
  }

  public static EventDashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventDashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from event_dashboard_item, the layout id this cast relies on.
    return (EventDashboardItemBinding)bind(component, view, R.layout.event_dashboard_item);
  }
}
