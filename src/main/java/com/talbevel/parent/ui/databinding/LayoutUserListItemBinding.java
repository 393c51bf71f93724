/*
 * Abstract binding for the user list row: it holds the card, the picture and three text views as
 * final public fields, and its static inflate and bind methods hand the layout id to the data
 * binding library, which returns the concrete binding with those fields filled.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.R;

/**
 * Binding for layout_user_list_item, one row of the activities list and the header of the activity
 * description: a card with a picture and name, time and location texts.
 */
public abstract class LayoutUserListItemBinding extends ViewDataBinding {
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

  /**
   * Called by the concrete binding with views already found in the tree; the base only stores
   * them.
   */
  protected LayoutUserListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardviewId, ImageView imageviewProfile, TextView textviewLocation,
      TextView textviewName, TextView textviewTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardviewId = cardviewId;
    this.imageviewProfile = imageviewProfile;
    this.textviewLocation = textviewLocation;
    this.textviewName = textviewName;
    this.textviewTime = textviewTime;
  }

  @NonNull
  public static LayoutUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout params; with true the
    // row is added to it.
    return ViewDataBinding.<LayoutUserListItemBinding>inflateInternal(inflater, R.layout.layout_user_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root keeps only its own layout attributes and is left unattached.
    return ViewDataBinding.<LayoutUserListItemBinding>inflateInternal(inflater, R.layout.layout_user_list_item, null, false, component);
  }

  @NonNull
  public static LayoutUserListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from layout_user_list_item; the cast assumes the result is
    // this type.
    return (LayoutUserListItemBinding)bind(component, view, R.layout.layout_user_list_item);
  }
}
