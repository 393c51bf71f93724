/*
 * Abstract binding for university_list_item that holds the row's UniversityItemViewModel as
 * universityListModel. The field is protected and @Bindable, so the concrete setter stores the
 * model and notifies that property, while the getter here only returns it. The static inflate and
 * bind overloads load R.layout.university_list_item through ViewDataBinding; those without a
 * component use DataBindingUtil.getDefaultComponent().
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

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.UniversityItemViewModel;

/**
 * Binding for university_list_item, one row of the university search list. The row text is bound
 * to the university's full name.
 */
public abstract class UniversityListItemBinding extends ViewDataBinding {
  /**
   * Written by the concrete setUniversityListModel; null until a model is set.
   */
  @Bindable
  protected UniversityItemViewModel mUniversityListModel;

  /**
   * No view fields are passed up, because the concrete class keeps the bound TextView itself.
   */
  protected UniversityListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so that the concrete binding can register the model for change events before storing
   * it.
   */
  public abstract void setUniversityListModel(@Nullable UniversityItemViewModel universityListModel);

  @Nullable
  public UniversityItemViewModel getUniversityListModel() {
    // Returns the stored reference, which is null before the first set or after null is set.
    return mUniversityListModel;
  }

  @NonNull
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<UniversityListItemBinding>inflateInternal(inflater, R.layout.university_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is neither attached nor given a parent's layout params.
    return ViewDataBinding.<UniversityListItemBinding>inflateInternal(inflater, R.layout.university_list_item, null, false, component);
  }

  @NonNull
  public static UniversityListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UniversityListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a university_list_item layout.
    return (UniversityListItemBinding)bind(component, view, R.layout.university_list_item);
  }
}
