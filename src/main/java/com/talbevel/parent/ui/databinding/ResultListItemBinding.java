/*
 * Abstract binding for the result_list_item layout, with final references to three
 * CustomAnimatedTextViews, three CustomAnimatedLinearLayouts and a bindable ResultModel. The
 * static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.result_list_item and cast the result to this type. Overloads that take no component
 * pass DataBindingUtil's default one. Subclasses implement setResult and fill the text views from
 * the model.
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

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.parent.model.ResultModel;
import com.talbevel.parent.ui.R;

public abstract class ResultListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedTextView markes;

  @NonNull
  public final CustomAnimatedLinearLayout markesHeader;

  @NonNull
  public final CustomAnimatedTextView resultDate;

  @NonNull
  public final CustomAnimatedLinearLayout resultHeader;

  @NonNull
  public final CustomAnimatedTextView resultName;

  @NonNull
  public final CustomAnimatedLinearLayout topresultlayout;

  /**
   * Model shown by this row; it is null until setResult runs, and getResult hands back exactly
   * this reference.
   */
  @Bindable
  protected ResultModel mResult;

  protected ResultListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedTextView markes, CustomAnimatedLinearLayout markesHeader,
      CustomAnimatedTextView resultDate, CustomAnimatedLinearLayout resultHeader,
      CustomAnimatedTextView resultName, CustomAnimatedLinearLayout topresultlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markes = markes;
    this.markesHeader = markesHeader;
    this.resultDate = resultDate;
    this.resultHeader = resultHeader;
    this.resultName = resultName;
    this.topresultlayout = topresultlayout;
  }

  public abstract void setResult(@Nullable ResultModel result);

  @Nullable
  public ResultModel getResult() {
    return mResult;
  }

  @NonNull
  public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so all inflate paths meet in one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultListItemBinding>inflateInternal(inflater, R.layout.result_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null here, so the root's layout params come only from the layout file.
    return ViewDataBinding.<ResultListItemBinding>inflateInternal(inflater, R.layout.result_list_item, null, false, component);
  }

  @NonNull
  public static ResultListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed down is fixed, so view must have been inflated from result_list_item.
    return (ResultListItemBinding)bind(component, view, R.layout.result_list_item);
  }
}
