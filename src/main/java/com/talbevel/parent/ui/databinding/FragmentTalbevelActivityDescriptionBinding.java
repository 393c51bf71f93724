/*
 * Exposes one bindable TalbevelActivityDescriptionViewModel alongside its two view fields. The
 * constructor links the nested binding to this one. The inflate overloads end in inflateInternal
 * with this layout id and the bind overloads end in ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() when no component is given. Subclasses implement the model
 * setter, and the getter returns the stored field.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;
import com.talbevel.parent.viewmodel.TalbevelActivityDescriptionViewModel;

/**
 * Binding for fragment_talbevel_activity_description. It contains the binding of an included layout
 * plus a WebView.
 */
public abstract class FragmentTalbevelActivityDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserListItemBinding included;

  @Bindable
  protected TalbevelActivityDescriptionViewModel mTalbevelActivityDescriptionViewModel;

  @NonNull
  public final WebView webview;

  protected FragmentTalbevelActivityDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutUserListItemBinding included, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    // Registering the nested binding makes this binding its container, so the nested binding's
    // rebind requests go through this one instead of being scheduled alone.
    setContainedBinding(this.included);
    this.webview = webview;
  }

  public abstract void setTalbevelActivityDescriptionViewModel(
      @Nullable TalbevelActivityDescriptionViewModel talbevelActivityDescriptionViewModel);

  @Nullable
  public TalbevelActivityDescriptionViewModel getTalbevelActivityDescriptionViewModel() {
    return mTalbevelActivityDescriptionViewModel;
  }

  @NonNull
  public static FragmentTalbevelActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalbevelActivityDescriptionBinding>inflateInternal(inflater, R.layout.fragment_talbevel_activity_description, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalbevelActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a parentless view, which the caller must place in a
    // hierarchy.
    return ViewDataBinding.<FragmentTalbevelActivityDescriptionBinding>inflateInternal(inflater, R.layout.fragment_talbevel_activity_description, null, false, component);
  }

  /**
   * The view must come from fragment_talbevel_activity_description for the included and webview
   * fields to be found.
   */
  public static FragmentTalbevelActivityDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalbevelActivityDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The deprecated variant accepts a custom component; the one-argument bind above fills in the
    // default.
    return (FragmentTalbevelActivityDescriptionBinding)bind(component, view, R.layout.fragment_talbevel_activity_description);
  }
}
