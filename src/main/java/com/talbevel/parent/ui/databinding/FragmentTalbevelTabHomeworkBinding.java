/*
 * Gives typed access to the tab strip and pager of fragment_talbevel_tab_homework; the layout
 * declares no variables. Each inflate overload hands the layout id to
 * ViewDataBinding.inflateInternal, and each bind overload hands it to the library's bind. The
 * forms without a component substitute DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies both views from its mapped slots.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.parent.ui.R;

/**
 * Binding for fragment_talbevel_tab_homework. It holds the tab strip and the pager of the homework tabs.
 */
public abstract class FragmentTalbevelTabHomeworkBinding extends ViewDataBinding {
  /**
   * Taken from slot 1 when the subclass is constructed, and never reassigned.
   */
  @NonNull
  public final TabLayout tabsMain;

  /**
   * Taken from slot 2 when the subclass is constructed, and never reassigned.
   */
  @NonNull
  public final ViewPager viewpagerMain;

  protected FragmentTalbevelTabHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabsMain, ViewPager viewpagerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabsMain = tabsMain;
    this.viewpagerMain = viewpagerMain;
  }

  @NonNull
  public static FragmentTalbevelTabHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the view is added to root; when false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelTabHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalbevelTabHomeworkBinding>inflateInternal(inflater, R.layout.fragment_talbevel_tab_homework, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalbevelTabHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root element's layout_ attributes are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelTabHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTalbevelTabHomeworkBinding>inflateInternal(inflater, R.layout.fragment_talbevel_tab_homework, null, false, component);
  }

  @NonNull
  public static FragmentTalbevelTabHomeworkBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_talbevel_tab_homework.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelTabHomeworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTalbevelTabHomeworkBinding)bind(component, view, R.layout.fragment_talbevel_tab_homework);
  }
}
