/*
 * Gives typed access to a linear layout, an animated text view and a recycler view of
 * talbevel_teacher_layout, together with one optional teacher list view model. Every inflate and
 * bind overload reaches the data binding library's inflateInternal or bind with this layout's
 * resource id. When the caller passes no component, the default component is used. A concrete
 * subclass passes the views up through the protected constructor and implements the view model
 * setter. The getter here only returns what that setter stored.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TeacherListViewModel;

/**
 * Binding for talbevel_teacher_layout. The three view fields are set once in the constructor and are
 * never reassigned.
 */
public abstract class TalbevelTeacherLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedLinearLayout blanklayout;

  @NonNull
  public final CustomAnimatedTextView liststatus;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * Null until the subclass setter stores a model; getSampleviewmodel returns it as is.
   */
  @Bindable
  protected TeacherListViewModel mSampleviewmodel;

  /**
   * View parameters run in alphabetical order of field name, so a subclass must pass its slots in
   * this sequence for each view to land in its field.
   */
  protected TalbevelTeacherLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedLinearLayout blanklayout, CustomAnimatedTextView liststatus,
      RecyclerView recycleview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blanklayout = blanklayout;
    this.liststatus = liststatus;
    this.recycleview = recycleview;
  }

  public abstract void setSampleviewmodel(@Nullable TeacherListViewModel sampleviewmodel);

  @Nullable
  public TeacherListViewModel getSampleviewmodel() {
    return mSampleviewmodel;
  }

  @NonNull
  public static TalbevelTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, which may be null, so both inflate paths that
    // take a parent reach the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelTeacherLayoutBinding>inflateInternal(inflater, R.layout.talbevel_teacher_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the returned root is detached and the
    // caller must add it to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Whatever component is passed here, including null, goes straight to inflateInternal.
    return ViewDataBinding.<TalbevelTeacherLayoutBinding>inflateInternal(inflater, R.layout.talbevel_teacher_layout, null, false, component);
  }

  @NonNull
  public static TalbevelTeacherLayoutBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelTeacherLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated talbevel_teacher_layout, since the result is cast to
    // this type.
    return (TalbevelTeacherLayoutBinding)bind(component, view, R.layout.talbevel_teacher_layout);
  }
}
