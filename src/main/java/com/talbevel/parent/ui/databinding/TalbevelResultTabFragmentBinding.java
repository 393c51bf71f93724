/*
 * Gives typed access to the tab strip and pager of talbevel_result_tab_fragment and holds one
 * optional result view model. Every static inflate and bind overload ends in the data binding
 * library's inflateInternal or bind with this layout's resource id. When the caller passes no
 * component, DataBindingUtil's default component is used. A concrete subclass hands the two views
 * to the protected constructor and implements the setter, while the getter here only returns what
 * that setter stored.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TalbevelResultViewModel;

/**
 * Binding for talbevel_result_tab_fragment. Both view fields are set once in the constructor and are
 * never reassigned.
 */
public abstract class TalbevelResultTabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabsMain;

  @NonNull
  public final ViewPager viewpagerMain;

  /**
   * Null until the subclass setter stores a model; getLoginViewModel returns it as is.
   */
  @Bindable
  protected TalbevelResultViewModel mLoginViewModel;

  protected TalbevelResultTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabsMain, ViewPager viewpagerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabsMain = tabsMain;
    this.viewpagerMain = viewpagerMain;
  }

  public abstract void setLoginViewModel(@Nullable TalbevelResultViewModel loginViewModel);

  @Nullable
  public TalbevelResultViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  @NonNull
  public static TalbevelResultTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which may be null, so both inflate paths that take a parent
    // reach the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelResultTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelResultTabFragmentBinding>inflateInternal(inflater, R.layout.talbevel_result_tab_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelResultTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelResultTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelResultTabFragmentBinding>inflateInternal(inflater, R.layout.talbevel_result_tab_fragment, null, false, component);
  }

  @NonNull
  public static TalbevelResultTabFragmentBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelResultTabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated talbevel_result_tab_fragment, since the result is
    // cast to this type.
    return (TalbevelResultTabFragmentBinding)bind(component, view, R.layout.talbevel_result_tab_fragment);
  }
}
