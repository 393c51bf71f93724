/*
 * Gives typed access to the views of the fragment_talbevel_homework layout and declares the view
 * model variable that a concrete subclass must store. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads go through the
 * library's bind with the same id. The returned object is the subclass that data binding maps to
 * this layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated component forms, which do the actual
 * work.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TalbevelHomeWorkViewModel;

/**
 * Binding for fragment_talbevel_homework. It holds the homework list, the text shown when the list
 * is empty and the TalbevelHomeWorkViewModel variable.
 */
public abstract class FragmentTalbevelHomeworkBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped views by the subclass constructor; it is final, so it names
   * the same view for the binding's lifetime.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextView textView2;

  /**
   * Backing field for the getter; only the subclass's setter implementation writes it.
   */
  @Bindable
  protected TalbevelHomeWorkViewModel mTalbevelHomeWorkViewModel;

  protected FragmentTalbevelHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleview, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleview = recycleview;
    this.textView2 = textView2;
  }

  /**
   * Each implementation decides whether storing a model also marks the binding dirty or schedules
   * a rebind.
   */
  public abstract void setTalbevelHomeWorkViewModel(
      @Nullable TalbevelHomeWorkViewModel talbevelHomeWorkViewModel);

  @Nullable
  public TalbevelHomeWorkViewModel getTalbevelHomeWorkViewModel() {
    return mTalbevelHomeWorkViewModel;
  }

  @NonNull
  public static FragmentTalbevelHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated root view; with
    // true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalbevelHomeworkBinding>inflateInternal(inflater, R.layout.fragment_talbevel_homework, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalbevelHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater does not apply the root element's layout_ attributes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTalbevelHomeworkBinding>inflateInternal(inflater, R.layout.fragment_talbevel_homework, null, false, component);
  }

  public static FragmentTalbevelHomeworkBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated fragment_talbevel_homework layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalbevelHomeworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTalbevelHomeworkBinding)bind(component, view, R.layout.fragment_talbevel_homework);
  }
}
