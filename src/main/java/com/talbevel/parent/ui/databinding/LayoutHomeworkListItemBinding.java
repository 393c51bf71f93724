/*
 * Gives typed access to the five text views of layout_homework_list_item and declares the
 * HomeWorksListDTO dataModel variable. The constructor stores each view in a final field; the
 * concrete subclass supplies the views and implements setDataModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for layout_homework_list_item, one row of the homework tabs. The name, topic and teacher
 * texts are bound to the dataModel variable; the date and marks are written by the adapter. The
 * folder variants all share these fields.
 */
public abstract class LayoutHomeworkListItemBinding extends ViewDataBinding {
  /**
   * Each final field is assigned once in the constructor, in the order of its parameters: date,
   * marks, name, teacher, topic.
   */
  @NonNull
  public final TextView homeworkDate;

  @NonNull
  public final TextView homeworkMarks;

  @NonNull
  public final TextView homeworkName;

  @NonNull
  public final TextView homeworkTeacher;

  @NonNull
  public final TextView homeworkTopic;

  /**
   * Null until setDataModel is called; getDataModel returns it unchanged.
   */
  @Bindable
  protected HomeWorksListDTO mDataModel;

  protected LayoutHomeworkListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView homeworkDate, TextView homeworkMarks, TextView homeworkName,
      TextView homeworkTeacher, TextView homeworkTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeworkDate = homeworkDate;
    this.homeworkMarks = homeworkMarks;
    this.homeworkName = homeworkName;
    this.homeworkTeacher = homeworkTeacher;
    this.homeworkTopic = homeworkTopic;
  }

  /**
   * Implementations store the model; whether storing it also schedules a rebind depends on the
   * subclass.
   */
  public abstract void setDataModel(@Nullable HomeWorksListDTO dataModel);

  @Nullable
  public HomeWorksListDTO getDataModel() {
    return mDataModel;
  }

  @NonNull
  public static LayoutHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; for a RecyclerView, pass false and let the
    // RecyclerView attach the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed to the binding adapters, and null means none.
    return ViewDataBinding.<LayoutHomeworkListItemBinding>inflateInternal(inflater, R.layout.layout_homework_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeworkListItemBinding>inflateInternal(inflater, R.layout.layout_homework_list_item, null, false, component);
  }

  @NonNull
  public static LayoutHomeworkListItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_homework_list_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeworkListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library creates the binding subclass mapped to this layout id.
    return (LayoutHomeworkListItemBinding)bind(component, view, R.layout.layout_homework_list_item);
  }
}
