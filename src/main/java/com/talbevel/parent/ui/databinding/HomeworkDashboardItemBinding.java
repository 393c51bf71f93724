/*
 * Gives typed access to the three text views of homework_dashboard_item, plus the HomeWorksListDTO
 * they show. The inflate and bind overloads all go through ViewDataBinding with that layout id,
 * and they use DataBindingUtil.getDefaultComponent() when no component is given. The subclass
 * implements setDatamodel; getDatamodel returns whatever was last stored, or null before any call.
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

import com.talbevel.app.bean.HomeWorksListDTO;
import com.talbevel.parent.ui.R;

/**
 * Binding for homework_dashboard_item. It holds three text views and a HomeWorksListDTO datamodel.
 */
public abstract class HomeworkDashboardItemBinding extends ViewDataBinding {
  /**
   * Taken from slot 3, the only view that the subclass finds by id.
   */
  @NonNull
  public final TextView dateId;

  /**
   * Slot 1; its text follows datamodel.getName() on each binding pass.
   */
  @NonNull
  public final TextView nameId;

  /**
   * Slot 2; its text follows datamodel.getTeacher() on each binding pass.
   */
  @NonNull
  public final TextView teacherId;

  @Bindable
  protected HomeWorksListDTO mDatamodel;

  protected HomeworkDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateId, TextView nameId, TextView teacherId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateId = dateId;
    this.nameId = nameId;
    this.teacherId = teacherId;
  }

  public abstract void setDatamodel(@Nullable HomeWorksListDTO datamodel);

  @Nullable
  public HomeWorksListDTO getDatamodel() {
    return mDatamodel;
  }

  @NonNull
  public static HomeworkDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list rows, pass the parent with attachToRoot false, so the row gets layout params
    // without being added to the parent yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeworkDashboardItemBinding>inflateInternal(inflater, R.layout.homework_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeworkDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's layout_ attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeworkDashboardItemBinding>inflateInternal(inflater, R.layout.homework_dashboard_item, null, false, component);
  }

  @NonNull
  public static HomeworkDashboardItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated homework_dashboard_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeworkDashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeworkDashboardItemBinding)bind(component, view, R.layout.homework_dashboard_item);
  }
}
