/*
 * Abstract binding for timetable_dashboard_item, with final references to four TextViews, the
 * mainItemLayout CardView and a bindable TimeTableDTO. Static inflate and bind overloads funnel
 * into ViewDataBinding.inflateInternal or bind with R.layout.timetable_dashboard_item. They supply
 * DataBindingUtil's default component when none is passed and cast the result to this type.
 * Subclasses implement setDatamodel and decide which model fields reach which view.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.bean.TimeTableDTO;
import com.talbevel.parent.ui.R;

public abstract class TimetableDashboardItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateId;

  @NonNull
  public final CardView mainItemLayout;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final TextView teacherId;

  @NonNull
  public final TextView timeId;

  /**
   * Null until setDatamodel runs; getDatamodel returns it as stored.
   */
  @Bindable
  protected TimeTableDTO mDatamodel;

  protected TimetableDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateId, CardView mainItemLayout, TextView nameId, TextView teacherId,
      TextView timeId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateId = dateId;
    this.mainItemLayout = mainItemLayout;
    this.nameId = nameId;
    this.teacherId = teacherId;
    this.timeId = timeId;
  }

  public abstract void setDatamodel(@Nullable TimeTableDTO datamodel);

  @Nullable
  public TimeTableDTO getDatamodel() {
    return mDatamodel;
  }

  @NonNull
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<TimetableDashboardItemBinding>inflateInternal(inflater, R.layout.timetable_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<TimetableDashboardItemBinding>inflateInternal(inflater, R.layout.timetable_dashboard_item, null, false, component);
  }

  @NonNull
  public static TimetableDashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableDashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so view must have been inflated from timetable_dashboard_item.
    return (TimetableDashboardItemBinding)bind(component, view, R.layout.timetable_dashboard_item);
  }
}
