/*
 * Maps this library's layout resource ids and root view tags to the binding classes that wrap
 * those layouts, and maps back from tag strings and binding variable ids. getDataBinder turns a
 * resource id into a local code from 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP, then uses the root
 * view's tag to pick the concrete class, so one layout can have a separate class per resource
 * folder. getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup.
 * Ids and tags missing from these tables give null or 0 instead of an exception, and
 * collectDependencies names one further mapper from the base adapters library.
 */
package com.talbevel.app.uilib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBindingImpl;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBindingXlargeImpl;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendaceDialogBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelCommonattendanceEditdialogBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelListRowBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBindingImpl;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBindingImpl;
import com.talbevel.app.uilib.databinding.StudentattendanceListItemBindingImpl;
import com.talbevel.app.uilib.databinding.TeacherattendanceListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key; the check for a
   * value above 0 in getDataBinder relies on this to tell a foreign layout id apart from a real
   * code.
   */
  private static final int LAYOUT_COMMONATTENDANCELAYOUT = 1;

  private static final int LAYOUT_MELIMUCOMMONATTENDACEDIALOG = 2;

  private static final int LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG = 3;

  private static final int LAYOUT_MELIMULISTROW = 4;

  private static final int LAYOUT_MELIMUPOPUPDIALOGSTUDENT = 5;

  private static final int LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY = 6;

  private static final int LAYOUT_STUDENTATTENDANCELISTITEM = 7;

  private static final int LAYOUT_TEACHERATTENDANCELISTITEM = 8;

  /**
   * Keys are R.layout ids and values are the local codes above, one entry for each of the eight
   * layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.common_attendance_layout, LAYOUT_COMMONATTENDANCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_commonattendace_dialog, LAYOUT_MELIMUCOMMONATTENDACEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_commonattendance_editdialog, LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_list_row, LAYOUT_MELIMULISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_student, LAYOUT_MELIMUPOPUPDIALOGSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_university, LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.studentattendance_list_item, LAYOUT_STUDENTATTENDANCELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talbevel.app.uilib.R.layout.teacherattendance_list_item, LAYOUT_TEACHERATTENDANCELISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of talbevel_list_row gives 4, while a layout id from another module
    // gives 0, which skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required because it is what picks between folder variants, so a view of a known
      // layout without a tag fails here instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONATTENDANCELAYOUT: {
          // common_attendance_layout has two variants: the default folder tag builds
          // CommonAttendanceLayoutBindingImpl and the layout-xlarge tag builds the Xlarge class. A
          // variant placed under any other folder qualifier needs its own branch here, or it
          // reaches the IllegalArgumentException below.
          if ("layout/common_attendance_layout_0".equals(tag)) {
            return new CommonAttendanceLayoutBindingImpl(component, view);
          }
          if ("layout-xlarge/common_attendance_layout_0".equals(tag)) {
            return new CommonAttendanceLayoutBindingXlargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_attendance_layout is invalid. Received: " + tag);
        }
        // Each remaining layout has a single variant, so its tag must match exactly one string or
        // the call throws IllegalArgumentException with the tag received.
        case  LAYOUT_MELIMUCOMMONATTENDACEDIALOG: {
          if ("layout/talbevel_commonattendace_dialog_0".equals(tag)) {
            return new TalbevelCommonattendaceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_commonattendace_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUCOMMONATTENDANCEEDITDIALOG: {
          if ("layout/talbevel_commonattendance_editdialog_0".equals(tag)) {
            return new TalbevelCommonattendanceEditdialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_commonattendance_editdialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMULISTROW: {
          if ("layout/talbevel_list_row_0".equals(tag)) {
            return new TalbevelListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPOPUPDIALOGSTUDENT: {
          if ("layout/talbevel_popup_dialog_student_0".equals(tag)) {
            return new TalbevelPopupDialogStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_popup_dialog_student is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUPOPUPDIALOGUNIVERSITY: {
          if ("layout/talbevel_popup_dialog_university_0".equals(tag)) {
            return new TalbevelPopupDialogUniversityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_popup_dialog_university is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTATTENDANCELISTITEM: {
          if ("layout/studentattendance_list_item_0".equals(tag)) {
            return new StudentattendanceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for studentattendance_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEACHERATTENDANCELISTITEM: {
          if ("layout/teacherattendance_list_item_0".equals(tag)) {
            return new TeacherattendanceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for teacherattendance_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the lookup, because every known code either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, even when several root views are passed.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known id with a tagged first view still ends in null; only a
      // missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The null check avoids unboxing a missing entry. Both "layout/common_attendance_layout_0" and
    // "layout-xlarge/common_attendance_layout_0" give the same resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids other than 0, 1 and 2, and that null is passed straight
    // on.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the table is filled only when sKeys is first used. Id 0 maps to
   * "_all", 1 to "student" and 2 to "dataModel".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "student");
      sKeys.put(2, "dataModel");
    }
  }

  /**
   * Nine entries: one per layout plus the extra layout-xlarge tag for common_attendance_layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/common_attendance_layout_0", com.talbevel.app.uilib.R.layout.common_attendance_layout);
      sKeys.put("layout-xlarge/common_attendance_layout_0", com.talbevel.app.uilib.R.layout.common_attendance_layout);
      sKeys.put("layout/talbevel_commonattendace_dialog_0", com.talbevel.app.uilib.R.layout.talbevel_commonattendace_dialog);
      sKeys.put("layout/talbevel_commonattendance_editdialog_0", com.talbevel.app.uilib.R.layout.talbevel_commonattendance_editdialog);
      sKeys.put("layout/talbevel_list_row_0", com.talbevel.app.uilib.R.layout.talbevel_list_row);
      sKeys.put("layout/talbevel_popup_dialog_student_0", com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_student);
      sKeys.put("layout/talbevel_popup_dialog_university_0", com.talbevel.app.uilib.R.layout.talbevel_popup_dialog_university);
      sKeys.put("layout/studentattendance_list_item_0", com.talbevel.app.uilib.R.layout.studentattendance_list_item);
      sKeys.put("layout/teacherattendance_list_item_0", com.talbevel.app.uilib.R.layout.teacherattendance_list_item);
    }
  }
}
