/*
 * Gives typed access to the three views of kids_list_item: the container LinearLayout, the picture
 * and the name. The layout has no variables, so callers fill the views directly. All inflate and
 * bind overloads route to ViewDataBinding with that layout id, and they use
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.talbevel.parent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

/**
 * Binding for kids_list_item, one kid in the dashboard picker: the picture and name inside the
 * clickable container.
 */
public abstract class KidsListItemBinding extends ViewDataBinding {
  /**
   * This is also the layout's root view (slot 0 in the subclass), so a click listener set here
   * covers the whole item.
   */
  @NonNull
  public final LinearLayout containerId;

  /**
   * Slot 1, found by the kids_image id.
   */
  @NonNull
  public final ImageView kidsImage;

  /**
   * Slot 2, found by the kids_name id.
   */
  @NonNull
  public final TextView kidsName;

  protected KidsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerId, ImageView kidsImage, TextView kidsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerId = containerId;
    this.kidsImage = kidsImage;
    this.kidsName = kidsName;
  }

  @NonNull
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Give the list parent with attachToRoot false to keep the root's layout params without adding
    // the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KidsListItemBinding>inflateInternal(inflater, R.layout.kids_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the container's layout_ attributes are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KidsListItemBinding>inflateInternal(inflater, R.layout.kids_list_item, null, false, component);
  }

  @NonNull
  public static KidsListItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated kids_list_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (KidsListItemBinding)bind(component, view, R.layout.kids_list_item);
  }
}
