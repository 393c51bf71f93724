/*
 * Abstract binding for the dashboard_view_navigator layout, exposing its root ConstraintLayout, a
 * FrameLayout container and a BottomNavigationView, plus one bindable TalbevelDashBoardNavigator
 * handler. The inflate overloads all end in inflateInternal with this layout id, and the bind
 * overloads end in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is filled in where
 * no component is given. A subclass implements setHandler, and getHandler returns whatever it
 * stored.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.parent.ui.TalbevelDashBoardNavigator;
import com.talbevel.parent.ui.R;

public abstract class DashboardViewNavigatorBinding extends ViewDataBinding {
  @Bindable
  protected TalbevelDashBoardNavigator mHandler;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BottomNavigationView navigation;

  protected DashboardViewNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout fragmentContainer, BottomNavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
  }

  public abstract void setHandler(@Nullable TalbevelDashBoardNavigator handler);

  @Nullable
  public TalbevelDashBoardNavigator getHandler() {
    return mHandler;
  }

  @NonNull
  public static DashboardViewNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardViewNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DashboardViewNavigatorBinding>inflateInternal(inflater, R.layout.dashboard_view_navigator, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardViewNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardViewNavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardViewNavigatorBinding>inflateInternal(inflater, R.layout.dashboard_view_navigator, null, false, component);
  }

  public static DashboardViewNavigatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardViewNavigatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dashboard_view_navigator.
    return (DashboardViewNavigatorBinding)bind(component, view, R.layout.dashboard_view_navigator);
  }
}
