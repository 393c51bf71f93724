/*
 * Declares the abstract binding for the studentattendance_list_item layout: it exposes the edit
 * button as a public field, keeps a bindable CommonAttendanceDTO, and offers static factories that
 * either inflate the layout or wrap a view already inflated from it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, both keyed
 * by this layout's id, so the data binding runtime supplies the concrete subclass. The attendance
 * object reaches the views only through the abstract setStudent, which the subclass implements by
 * storing it and scheduling a rebind.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.uilib.R;

/**
 * Binding for studentattendance_list_item, one attendance the student marked: the security code and
 * the present/absent mark bound to the attendance, and the edit button.
 */
public abstract class StudentattendanceListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button editBtn;

  /**
   * Holds the last value given to setStudent; getStudent returns it as is, and it is null until
   * something is set.
   */
  @Bindable
  protected CommonAttendanceDTO mStudent;

  protected StudentattendanceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button editBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editBtn = editBtn;
  }

  /**
   * Writing mStudent alone would not refresh the row; this setter is what marks the binding dirty
   * and queues the rebind that copies the object's values into the views.
   */
  public abstract void setStudent(@Nullable CommonAttendanceDTO student);

  @Nullable
  public CommonAttendanceDTO getStudent() {
    return mStudent;
  }

  @NonNull
  public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent kept by DataBindingUtil, which is null unless the
    // app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached; with true it is added to root.
    return ViewDataBinding.<StudentattendanceListItemBinding>inflateInternal(inflater, R.layout.studentattendance_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentattendanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the returned root gets no layout parameters from a
    // container until someone adds it to one.
    return ViewDataBinding.<StudentattendanceListItemBinding>inflateInternal(inflater, R.layout.studentattendance_list_item, null, false, component);
  }

  @NonNull
  public static StudentattendanceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentattendanceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a studentattendance_list_item layout, because the binding is
    // looked up for that layout id and then cast to this type.
    return (StudentattendanceListItemBinding)bind(component, view, R.layout.studentattendance_list_item);
  }
}
