/*
 * Declares the binding for a card item layout: five view references fixed at construction, plus
 * one view-model slot that implementing classes set and this class reads back. The static
 * factories end in either inflateInternal or bind, each with the item layout's resource id. The
 * overloads without a component first fill in the default DataBindingUtil component. Callers
 * either inflate a new tree or bind one that is already inflated.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TalbevelActivityDescriptionViewModel;

/**
 * Base binding for talbevel_homework_item. It holds a card with a profile image and name, time and
 * location texts, plus the TalbevelActivityDescriptionViewModel variable.
 */
public abstract class TalbevelHomeworkItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardviewId;

  @NonNull
  public final ImageView imageviewProfile;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewTime;

  @Bindable
  protected TalbevelActivityDescriptionViewModel mTalbevelActivityDescriptionViewModel;

  /**
   * The views arrive in this order from the implementing class, which must cast each array slot to
   * the matching parameter type.
   */
  protected TalbevelHomeworkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardviewId, ImageView imageviewProfile, TextView textviewLocation,
      TextView textviewName, TextView textviewTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewId = cardviewId;
    this.imageviewProfile = imageviewProfile;
    this.textviewLocation = textviewLocation;
    this.textviewName = textviewName;
    this.textviewTime = textviewTime;
  }

  /**
   * Abstract, so the implementing class decides how storing the model affects any rebinding.
   */
  public abstract void setTalbevelActivityDescriptionViewModel(
      @Nullable TalbevelActivityDescriptionViewModel talbevelActivityDescriptionViewModel);

  @Nullable
  public TalbevelActivityDescriptionViewModel getTalbevelActivityDescriptionViewModel() {
    return mTalbevelActivityDescriptionViewModel;
  }

  @NonNull
  public static TalbevelHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with data binding and returns its binding cast to this
    // type.
    return ViewDataBinding.<TalbevelHomeworkItemBinding>inflateInternal(inflater, R.layout.talbevel_homework_item, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelHomeworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelHomeworkItemBinding>inflateInternal(inflater, R.layout.talbevel_homework_item, null, false, component);
  }

  public static TalbevelHomeworkItemBinding bind(@NonNull View view) {
    // Delegates with the default component to the two-argument form below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelHomeworkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated talbevel_homework_item.
    return (TalbevelHomeworkItemBinding)bind(component, view, R.layout.talbevel_homework_item);
  }
}
