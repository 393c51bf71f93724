/*
 * Declares the abstract binding for talbevel_commonattendace_dialog, giving callers five text
 * views and two buttons of the inflated tree as public final fields, so they can set texts and
 * attach click listeners directly. It declares no data variables, so nothing is rebound from data
 * and all content comes from the code using these fields. The static inflate and bind overloads
 * resolve the concrete subclass through ViewDataBinding with this layout's id.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Binding for talbevel_commonattendace_dialog, the confirmation shown before an attendance is saved:
 * header, date, course, group and code, with done and cancel buttons.
 */
public abstract class TalbevelCommonattendaceDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView codeId;

  @NonNull
  public final TextView courseId;

  @NonNull
  public final TextView dateId;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final TextView groupId;

  @NonNull
  public final TextView textViewHeader;

  /**
   * The view parameters come in alphabetical order of field name, not layout order, and the
   * subclass passes its array slots in this same order, so adding a view means changing both lists
   * together.
   */
  protected TalbevelCommonattendaceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn,
      TextView codeId,
      TextView courseId,
      TextView dateId,
      Button doneBtn,
      TextView groupId,
      TextView textViewHeader) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.codeId = codeId;
    this.courseId = courseId;
    this.dateId = dateId;
    this.doneBtn = doneBtn;
    this.groupId = groupId;
    this.textViewHeader = textViewHeader;
  }

  @NonNull
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned dialog root is not added to root; root only provides
    // layout parameters.
    return ViewDataBinding.<TalbevelCommonattendaceDialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendace_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root stands alone, ready to be handed to a dialog as its
    // content.
    return ViewDataBinding.<TalbevelCommonattendaceDialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendace_dialog, null, false, component);
  }

  @NonNull
  public static TalbevelCommonattendaceDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelCommonattendaceDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from talbevel_commonattendace_dialog; the binding is found by
    // that layout id and cast to this type.
    return (TalbevelCommonattendaceDialogBinding)bind(component, view, R.layout.talbevel_commonattendace_dialog);
  }
}
