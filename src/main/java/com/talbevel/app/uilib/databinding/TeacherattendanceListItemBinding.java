/*
 * Declares the views of one attendance row as public fields and holds the student shown in it; the
 * concrete row binding fills the fields from its binding slots and implements setStudent. Every
 * static inflate and bind method ends in ViewDataBinding with
 * R.layout.teacherattendance_list_item. The overloads without a component pass DataBindingUtil's
 * default component, and the deprecated ones take the component directly.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.bean.CommonAttendanceDTO;
import com.talbevel.app.uilib.R;

/**
 * Binding for teacherattendance_list_item, one enrolled student in the teacher's attendance list: the
 * name, the present/absent marks with the switch that toggles them, and the confirm checkbox, all
 * bound to the student.
 */
public abstract class TeacherattendanceListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView absentStatus;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final TextView presentStatus;

  @NonNull
  public final Switch switch1;

  /**
   * Bindable, so the setter's notifyPropertyChanged reaches callbacks registered for this
   * property.
   */
  @Bindable
  protected CommonAttendanceDTO mStudent;

  /**
   * The views arrive already cast from the slots mapBindings filled; _localFieldCount is how many
   * observable fields the subclass tracks.
   */
  protected TeacherattendanceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView absentStatus,
      CheckBox checkbox1,
      TextView presentStatus,
      Switch switch1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absentStatus = absentStatus;
    this.checkbox1 = checkbox1;
    this.presentStatus = presentStatus;
    this.switch1 = switch1;
  }

  /**
   * Stores the student and schedules a rebind; the views change only when the pending rebind runs,
   * for example through executePendingBindings.
   */
  public abstract void setStudent(@Nullable CommonAttendanceDTO student);

  @Nullable
  public CommonAttendanceDTO getStudent() {
    // Only setStudent changes this value; the switch and checkbox write nothing back into it.
    return mStudent;
  }

  @NonNull
  public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated row and the
    // row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeacherattendanceListItemBinding>inflateInternal(inflater, R.layout.teacherattendance_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeacherattendanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no parent layout parameters and is not attached.
    return ViewDataBinding.<TeacherattendanceListItemBinding>inflateInternal(inflater, R.layout.teacherattendance_list_item, null, false, component);
  }

  @NonNull
  public static TeacherattendanceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeacherattendanceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a row that is already inflated; the layout id selects which concrete binding is built
    // for the view.
    return (TeacherattendanceListItemBinding)bind(component, view, R.layout.teacherattendance_list_item);
  }
}
