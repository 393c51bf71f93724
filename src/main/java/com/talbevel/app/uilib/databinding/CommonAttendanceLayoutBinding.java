/*
 * Holds typed, non-null references to the views of common_attendance_layout and provides the entry
 * points that create them. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, while bind attaches to a root that is already inflated. In each
 * case the data binding library builds the concrete subclass for the layout variant in use. That
 * subclass finds the views by id and passes them to the protected constructor. Every field is
 * final and set only there, so callers can use the views as soon as inflate or bind returns.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.R;

/**
 * Binding for common_attendance_layout, the attendance screen: course, group, date and session pickers,
 * the security code, the action buttons, the attendance summary and the student list. The screen
 * sets every view itself, so no expressions are bound.
 */
public abstract class CommonAttendanceLayoutBinding extends ViewDataBinding {
  /**
   * Fields are sorted by name, and the constructor takes its view parameters in that same order. A
   * concrete binding must keep to this order when it passes views up.
   */
  @NonNull
  public final ImageView attendanceInfo;

  @NonNull
  public final LinearLayout attendanceLinear;

  @NonNull
  public final Spinner attendanceSpinner;

  @NonNull
  public final LinearLayout attendancecodeLinear;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final CheckBox confirmcheck;

  @NonNull
  public final Spinner courseSpinner;

  @NonNull
  public final TextView createByTeacher;

  @NonNull
  public final TextView datePicker;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final ImageView export;

  @NonNull
  public final Spinner groupSpinner;

  @NonNull
  public final Button markDone;

  @NonNull
  public final Button newAttendanceBtn;

  @NonNull
  public final TextView noAttendanceFound;

  @NonNull
  public final TextView noOfAbsentStatus;

  @NonNull
  public final TextView noOfMarkStatus;

  @NonNull
  public final TextView noOfPresentStatus;

  @NonNull
  public final TextView noOfValidateStatus;

  @NonNull
  public final TextView noTextFound;

  @NonNull
  public final ImageView push;

  /**
   * The only view type here from androidx rather than the platform widget package.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText securityCode;

  @NonNull
  public final LinearLayout securityCodeLinear;

  @NonNull
  public final LinearLayout statusValuesLinearLayout;

  @NonNull
  public final CheckBox statuscheck;

  /**
   * textView1 to textView4 take their names straight from the layout ids of the same names.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it goes to
   * ViewDataBinding with the component and root. The remaining parameters are the views in field
   * order.
   */
  protected CommonAttendanceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView attendanceInfo,
      LinearLayout attendanceLinear,
      Spinner attendanceSpinner,
      LinearLayout attendancecodeLinear,
      CheckBox checkBox,
      TextView codeText,
      CheckBox confirmcheck,
      Spinner courseSpinner,
      TextView createByTeacher,
      TextView datePicker,
      Button doneBtn,
      ImageView export,
      Spinner groupSpinner,
      Button markDone,
      Button newAttendanceBtn,
      TextView noAttendanceFound,
      TextView noOfAbsentStatus,
      TextView noOfMarkStatus,
      TextView noOfPresentStatus,
      TextView noOfValidateStatus,
      TextView noTextFound,
      ImageView push,
      RecyclerView recyclerView,
      EditText securityCode,
      LinearLayout securityCodeLinear,
      LinearLayout statusValuesLinearLayout,
      CheckBox statuscheck,
      TextView textView1,
      TextView textView2,
      TextView textView3,
      TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attendanceInfo = attendanceInfo;
    this.attendanceLinear = attendanceLinear;
    this.attendanceSpinner = attendanceSpinner;
    this.attendancecodeLinear = attendancecodeLinear;
    this.checkBox = checkBox;
    this.codeText = codeText;
    this.confirmcheck = confirmcheck;
    this.courseSpinner = courseSpinner;
    this.createByTeacher = createByTeacher;
    this.datePicker = datePicker;
    this.doneBtn = doneBtn;
    this.export = export;
    this.groupSpinner = groupSpinner;
    this.markDone = markDone;
    this.newAttendanceBtn = newAttendanceBtn;
    this.noAttendanceFound = noAttendanceFound;
    this.noOfAbsentStatus = noOfAbsentStatus;
    this.noOfMarkStatus = noOfMarkStatus;
    this.noOfPresentStatus = noOfPresentStatus;
    this.noOfValidateStatus = noOfValidateStatus;
    this.noTextFound = noTextFound;
    this.push = push;
    this.recyclerView = recyclerView;
    this.securityCode = securityCode;
    this.securityCodeLinear = securityCodeLinear;
    this.statusValuesLinearLayout = statusValuesLinearLayout;
    this.statuscheck = statuscheck;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @NonNull
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout params but the inflated view is not
    // added to it.
    return ViewDataBinding.<CommonAttendanceLayoutBinding>inflateInternal(inflater, R.layout.common_attendance_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout params are not resolved against a container
    // and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload with a parent, with root fixed to null and attachToRoot fixed to false.
    return ViewDataBinding.<CommonAttendanceLayoutBinding>inflateInternal(inflater, R.layout.common_attendance_layout, null, false, component);
  }

  @NonNull
  public static CommonAttendanceLayoutBinding bind(@NonNull View view) {
    // For a view that is already the root of an inflated common_attendance_layout. Uses the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonAttendanceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup returns the binding class registered for this layout id.
    return (CommonAttendanceLayoutBinding)bind(component, view, R.layout.common_attendance_layout);
  }
}
