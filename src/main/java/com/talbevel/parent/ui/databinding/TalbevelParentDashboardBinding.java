/*
 * Declares the binding for a dashboard layout as 29 final view references plus one
 * ParentDashboardViewModel slot. The protected constructor takes the views in one fixed order from
 * an implementing class and assigns each to its field exactly once, so the references cannot
 * change after construction. Static inflate and bind methods resolve to the dashboard layout
 * resource. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones. The view-model setter is abstract, while the getter here
 * returns the stored field.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.discretescrollview.DiscreteScrollView;
import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.ParentDashboardViewModel;

/**
 * Base binding for talbevel_parent_dashboard. It holds the lists, pie charts, picker, empty-state
 * texts and layout containers, plus the ParentDashboardViewModel variable.
 */
public abstract class TalbevelParentDashboardBinding extends ViewDataBinding {
  /**
   * One of four RecyclerView references, with homworkList, resultList and timetableList. This
   * class sets no adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView activityList;

  @NonNull
  public final CustomAnimatedLinearLayout activtiesLayout;

  @NonNull
  public final CustomAnimatedLinearLayout homeworkLayout;

  @NonNull
  public final RelativeLayout homeworkLayoutRelative;

  @NonNull
  public final RecyclerView homworkList;

  @NonNull
  public final CustomAnimatedTextView kidsCourse;

  @NonNull
  public final TextView kidsName;

  /**
   * The only CustomAnimatedRelativeLayout reference. Like every other view field here, it is final
   * and assigned once in the constructor.
   */
  @NonNull
  public final CustomAnimatedRelativeLayout mainParent;

  /**
   * This field and the next four TextView fields are only held here; no code in this class shows,
   * hides or fills them.
   */
  @NonNull
  public final TextView noHoeWorkId;

  @NonNull
  public final TextView noKidsId;

  @NonNull
  public final TextView noResultId;

  @NonNull
  public final TextView noTimeTableId;

  @NonNull
  public final TextView noUpcomingActivitiesId;

  @NonNull
  public final CustomAnimatedTextView nodata;

  @NonNull
  public final CustomAnimatedLinearLayout nodatalayout;

  @NonNull
  public final CustomAnimatedLinearLayout parentGraph;

  /**
   * This class only holds the DiscreteScrollView reference and sets nothing on it.
   */
  @NonNull
  public final DiscreteScrollView picker;

  /**
   * One of three PieChart references. Chart data and styling are left to the code that uses the
   * binding.
   */
  @NonNull
  public final PieChart pieAttendance;

  @NonNull
  public final PieChart pieFees;

  @NonNull
  public final PieChart pieReadProgress;

  @NonNull
  public final CustomAnimatedLinearLayout progressViewLayout;

  @NonNull
  public final CustomAnimatedLinearLayout resultLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final RelativeLayout resultRelativeLayout;

  @NonNull
  public final CustomAnimatedLinearLayout tabParent;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final CustomAnimatedLinearLayout timeTableLayout;

  @NonNull
  public final RecyclerView timetableList;

  @NonNull
  public final RelativeLayout upcomeingActivitiesRelative;

  /**
   * Set through the abstract setParentViewModel; until then, getParentViewModel returns null.
   */
  @Bindable
  protected ParentDashboardViewModel mParentViewModel;

  /**
   * Parameters are sorted by field name and must match the casts in the implementing class.
   * Swapping two arguments of the same type, such as two RecyclerViews, still compiles but binds
   * the wrong views.
   */
  protected TalbevelParentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityList, CustomAnimatedLinearLayout activtiesLayout,
      CustomAnimatedLinearLayout homeworkLayout, RelativeLayout homeworkLayoutRelative,
      RecyclerView homworkList, CustomAnimatedTextView kidsCourse, TextView kidsName,
      CustomAnimatedRelativeLayout mainParent, TextView noHoeWorkId, TextView noKidsId,
      TextView noResultId, TextView noTimeTableId, TextView noUpcomingActivitiesId,
      CustomAnimatedTextView nodata, CustomAnimatedLinearLayout nodatalayout,
      CustomAnimatedLinearLayout parentGraph, DiscreteScrollView picker, PieChart pieAttendance,
      PieChart pieFees, PieChart pieReadProgress, CustomAnimatedLinearLayout progressViewLayout,
      CustomAnimatedLinearLayout resultLayout, RecyclerView resultList,
      RelativeLayout resultRelativeLayout, CustomAnimatedLinearLayout tabParent,
      TextView teacherName, CustomAnimatedLinearLayout timeTableLayout,
      RecyclerView timetableList, RelativeLayout upcomeingActivitiesRelative) {
    // _localFieldCount reserves the observable slots that the implementing class will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityList = activityList;
    this.activtiesLayout = activtiesLayout;
    this.homeworkLayout = homeworkLayout;
    this.homeworkLayoutRelative = homeworkLayoutRelative;
    this.homworkList = homworkList;
    this.kidsCourse = kidsCourse;
    this.kidsName = kidsName;
    this.mainParent = mainParent;
    this.noHoeWorkId = noHoeWorkId;
    this.noKidsId = noKidsId;
    this.noResultId = noResultId;
    this.noTimeTableId = noTimeTableId;
    this.noUpcomingActivitiesId = noUpcomingActivitiesId;
    this.nodata = nodata;
    this.nodatalayout = nodatalayout;
    this.parentGraph = parentGraph;
    this.picker = picker;
    this.pieAttendance = pieAttendance;
    this.pieFees = pieFees;
    this.pieReadProgress = pieReadProgress;
    this.progressViewLayout = progressViewLayout;
    this.resultLayout = resultLayout;
    this.resultList = resultList;
    this.resultRelativeLayout = resultRelativeLayout;
    this.tabParent = tabParent;
    this.teacherName = teacherName;
    this.timeTableLayout = timeTableLayout;
    this.timetableList = timetableList;
    this.upcomeingActivitiesRelative = upcomeingActivitiesRelative;
  }

  /**
   * Abstract, so storing the model and scheduling any rebind are left to the implementing class.
   */
  public abstract void setParentViewModel(@Nullable ParentDashboardViewModel parentViewModel);

  @Nullable
  public ParentDashboardViewModel getParentViewModel() {
    return mParentViewModel;
  }

  @NonNull
  public static TalbevelParentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelParentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with data binding and returns its binding cast to this
    // type.
    return ViewDataBinding.<TalbevelParentDashboardBinding>inflateInternal(inflater, R.layout.talbevel_parent_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelParentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelParentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false returns a detached root that has no parent layout
    // parameters.
    return ViewDataBinding.<TalbevelParentDashboardBinding>inflateInternal(inflater, R.layout.talbevel_parent_dashboard, null, false, component);
  }

  public static TalbevelParentDashboardBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component, through the deprecated overload
    // below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelParentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated talbevel_parent_dashboard.
    return (TalbevelParentDashboardBinding)bind(component, view, R.layout.talbevel_parent_dashboard);
  }
}
