/*
 * Abstract data binding for the list_teacher_item layout that exposes its one TextView as
 * teacherName. All of the static inflate and bind methods end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.list_teacher_item. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so both kinds of call share one path.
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
 * Binding for list_teacher_item, one teacher of the message teacher list.
 */
public abstract class ListTeacherItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView teacherName;

  protected ListTeacherItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView teacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teacherName = teacherName;
  }

  @NonNull
  public static ListTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ListTeacherItemBinding>inflateInternal(inflater, R.layout.list_teacher_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListTeacherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is neither attached nor given a parent's layout params.
    return ViewDataBinding.<ListTeacherItemBinding>inflateInternal(inflater, R.layout.list_teacher_item, null, false, component);
  }

  @NonNull
  public static ListTeacherItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListTeacherItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a list_teacher_item layout.
    return (ListTeacherItemBinding)bind(component, view, R.layout.list_teacher_item);
  }
}
