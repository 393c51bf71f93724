/*
 * Abstract binding for the result_dashboard_item layout: it keeps final references to four
 * TextViews and one bindable HomeWorksListDTO. It also offers static factories that either inflate
 * that layout or wrap a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.result_dashboard_item, and
 * the result is the concrete subclass whose executeBindings copies the model into the views.
 * Callers set the model through setDatamodel, which subclasses implement, and read it back with
 * getDatamodel.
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

public abstract class ResultDashboardItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateId;

  @NonNull
  public final TextView marksId;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final TextView teacherId;

  /**
   * Current model; it stays null until setDatamodel is called, and getDatamodel returns exactly
   * this reference.
   */
  @Bindable
  protected HomeWorksListDTO mDatamodel;

  protected ResultDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateId, TextView marksId, TextView nameId, TextView teacherId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateId = dateId;
    this.marksId = marksId;
    this.nameId = nameId;
    this.teacherId = teacherId;
  }

  public abstract void setDatamodel(@Nullable HomeWorksListDTO datamodel);

  @Nullable
  public HomeWorksListDTO getDatamodel() {
    return mDatamodel;
  }

  @NonNull
  public static ResultDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component DataBindingUtil holds as its default, which may be null, so every
    // path meets in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultDashboardItemBinding>inflateInternal(inflater, R.layout.result_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static ResultDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root gets no parent layout params
    // and the caller must add it to a hierarchy.
    return ViewDataBinding.<ResultDashboardItemBinding>inflateInternal(inflater, R.layout.result_dashboard_item, null, false, component);
  }

  @NonNull
  public static ResultDashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultDashboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so view must have been inflated from result_dashboard_item for the
    // binding and the cast to hold.
    return (ResultDashboardItemBinding)bind(component, view, R.layout.result_dashboard_item);
  }
}
