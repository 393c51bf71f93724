/*
 * Abstract binding for the section header layout: it keeps the header text view as a public final
 * field, and its static inflate and bind overloads pass R.layout.layout_user_list_section_header
 * to the data binding library to get the concrete binding.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

/**
 * Binding for layout_user_list_section_header, the day header of the activities list.
 */
public abstract class LayoutUserListSectionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewSectionHeader;

  /**
   * Only stores the view the concrete binding found; the local field count is passed through
   * unchanged.
   */
  protected LayoutUserListSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textviewSectionHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewSectionHeader = textviewSectionHeader;
  }

  @NonNull
  public static LayoutUserListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a parent still supplies layout params without the header being
    // added to it.
    return ViewDataBinding.<LayoutUserListSectionHeaderBinding>inflateInternal(inflater, R.layout.layout_user_list_section_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUserListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<LayoutUserListSectionHeaderBinding>inflateInternal(inflater, R.layout.layout_user_list_section_header, null, false, component);
  }

  @NonNull
  public static LayoutUserListSectionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserListSectionHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the section header layout.
    return (LayoutUserListSectionHeaderBinding)bind(component, view, R.layout.layout_user_list_section_header);
  }
}
