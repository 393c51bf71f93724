/*
 * Builds the data-binding object for an inflated layout in two steps: it turns an Android layout
 * resource id into a small local number, then uses the string tag on the root view to pick a
 * concrete binding class. getDataBinder first consults INTERNAL_LAYOUT_ID_LOOKUP. A layout that
 * table does not know yields null, while a known layout must carry a tag that exactly matches one
 * of its variant strings. getLayoutId works in the reverse direction, turning such a tag back into
 * a resource id, and convertBrIdToString turns a numeric binding-variable id into its name. The
 * static table and both nested lookups are filled once in static initializers and are only read
 * afterwards in this class, and collectDependencies supplies two further mappers from other
 * packages.
 */
package com.talbevel.parent.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.parent.ui.databinding.ActivitiesDashboardItemBindingImpl;
import com.talbevel.parent.ui.databinding.DashboardViewNavigatorBindingImpl;
import com.talbevel.parent.ui.databinding.EventDashboardItemBindingImpl;
import com.talbevel.parent.ui.databinding.FragmentTalbevelActivityDescriptionBindingImpl;
import com.talbevel.parent.ui.databinding.FragmentTalbevelHomeworkBindingImpl;
import com.talbevel.parent.ui.databinding.FragmentTalbevelTabActivityBindingImpl;
import com.talbevel.parent.ui.databinding.FragmentTalbevelTabHomeworkBindingImpl;
import com.talbevel.parent.ui.databinding.HomeworkDashboardItemBindingImpl;
import com.talbevel.parent.ui.databinding.KidsListItemBindingImpl;
import com.talbevel.parent.ui.databinding.LayoutHomeworkListItemBindingImpl;
import com.talbevel.parent.ui.databinding.LayoutHomeworkListItemBindingSw320dpV17Impl;
import com.talbevel.parent.ui.databinding.LayoutHomeworkListItemBindingSw564dpV17Impl;
import com.talbevel.parent.ui.databinding.LayoutHomeworkListItemBindingXlargeImpl;
import com.talbevel.parent.ui.databinding.LayoutUserListItemBindingImpl;
import com.talbevel.parent.ui.databinding.LayoutUserListSectionHeaderBindingImpl;
import com.talbevel.parent.ui.databinding.ListFeeBindingImpl;
import com.talbevel.parent.ui.databinding.ListTeacherItemBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelActivityLayoutBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBindingSw564dpV17Impl;
import com.talbevel.parent.ui.databinding.TalbevelCommonLoginBindingXlargeImpl;
import com.talbevel.parent.ui.databinding.TalbevelFeeLayoutBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelHomeworkItemBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelParentDashboardBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelParentDashboardBindingSw564dpV17Impl;
import com.talbevel.parent.ui.databinding.TalbevelParentDashboardBindingXlargeImpl;
import com.talbevel.parent.ui.databinding.TalbevelResultFragmentBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelResultTabFragmentBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelSignupParentBindingImpl;
import com.talbevel.parent.ui.databinding.TalbevelSignupParentBindingSw564dpV17Impl;
import com.talbevel.parent.ui.databinding.TalbevelSignupParentBindingXlargeImpl;
import com.talbevel.parent.ui.databinding.TalbevelTeacherLayoutBindingImpl;
import com.talbevel.parent.ui.databinding.ResultDashboardItemBindingImpl;
import com.talbevel.parent.ui.databinding.ResultListItemBindingImpl;
import com.talbevel.parent.ui.databinding.ResultSepratorItemBindingImpl;
import com.talbevel.parent.ui.databinding.TimetableDashboardItemBindingImpl;
import com.talbevel.parent.ui.databinding.UniversityListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here is registered in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in getDataBinder, and one InnerLayoutIdLookup entry per
 * tag variant. Leaving out the table entry or the case makes getDataBinder return null. A tag
 * missing from a case makes it throw, and a tag missing from InnerLayoutIdLookup makes getLayoutId
 * return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to stay
   * free to mean an unknown layout. The values only need to be distinct and positive, and they
   * serve solely as switch labels in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITIESDASHBOARDITEM = 1;

  private static final int LAYOUT_DASHBOARDVIEWNAVIGATOR = 2;

  private static final int LAYOUT_EVENTDASHBOARDITEM = 3;

  private static final int LAYOUT_FRAGMENTMELIMUACTIVITYDESCRIPTION = 4;

  private static final int LAYOUT_FRAGMENTMELIMUHOMEWORK = 5;

  private static final int LAYOUT_FRAGMENTMELIMUTABACTIVITY = 6;

  private static final int LAYOUT_FRAGMENTMELIMUTABHOMEWORK = 7;

  private static final int LAYOUT_HOMEWORKDASHBOARDITEM = 8;

  private static final int LAYOUT_KIDSLISTITEM = 9;

  /**
   * This layout has four tag variants in both getDataBinder and InnerLayoutIdLookup: the default
   * folder plus sw564dp-v17, sw320dp-v17 and xlarge.
   */
  private static final int LAYOUT_LAYOUTHOMEWORKLISTITEM = 10;

  private static final int LAYOUT_LAYOUTUSERLISTITEM = 11;

  private static final int LAYOUT_LAYOUTUSERLISTSECTIONHEADER = 12;

  private static final int LAYOUT_LISTFEE = 13;

  private static final int LAYOUT_LISTTEACHERITEM = 14;

  private static final int LAYOUT_MELIMUACTIVITYLAYOUT = 15;

  /**
   * This layout has three tag variants: default, xlarge and sw564dp-v17.
   */
  private static final int LAYOUT_MELIMUCOMMONLOGIN = 16;

  private static final int LAYOUT_MELIMUFEELAYOUT = 17;

  private static final int LAYOUT_MELIMUHOMEWORKITEM = 18;

  /**
   * This layout has three tag variants: default, sw564dp-v17 and xlarge.
   */
  private static final int LAYOUT_MELIMUPARENTDASHBOARD = 19;

  private static final int LAYOUT_MELIMURESULTFRAGMENT = 20;

  private static final int LAYOUT_MELIMURESULTTABFRAGMENT = 21;

  /**
   * This layout has three tag variants: default, xlarge and sw564dp-v17.
   */
  private static final int LAYOUT_MELIMUSIGNUPPARENT = 22;

  private static final int LAYOUT_MELIMUTEACHERLAYOUT = 23;

  private static final int LAYOUT_RESULTDASHBOARDITEM = 24;

  private static final int LAYOUT_RESULTLISTITEM = 25;

  private static final int LAYOUT_RESULTSEPRATORITEM = 26;

  private static final int LAYOUT_TIMETABLEDASHBOARDITEM = 27;

  /**
   * This is the highest local id and it equals the capacity of 28 passed below. That capacity is
   * only an initial size, and the SparseIntArray grows if more entries are put.
   */
  private static final int LAYOUT_UNIVERSITYLISTITEM = 28;

  /**
   * The table is keyed by R.layout resource id and valued by the local LAYOUT_ constant. A layout
   * has exactly one entry even when it has several resource-folder variants, because the variant
   * is told apart later from the view tag, not from the id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each put pairs one layout resource with its local number. The 28 layout names are all
    // different, so no put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activities_dashboard_item, LAYOUT_ACTIVITIESDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_view_navigator, LAYOUT_DASHBOARDVIEWNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_dashboard_item, LAYOUT_EVENTDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_activity_description, LAYOUT_FRAGMENTMELIMUACTIVITYDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_homework, LAYOUT_FRAGMENTMELIMUHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_tab_activity, LAYOUT_FRAGMENTMELIMUTABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talbevel_tab_homework, LAYOUT_FRAGMENTMELIMUTABHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homework_dashboard_item, LAYOUT_HOMEWORKDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_list_item, LAYOUT_KIDSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_homework_list_item, LAYOUT_LAYOUTHOMEWORKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_list_item, LAYOUT_LAYOUTUSERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_list_section_header, LAYOUT_LAYOUTUSERLISTSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_fee, LAYOUT_LISTFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_teacher_item, LAYOUT_LISTTEACHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_activity_layout, LAYOUT_MELIMUACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_common_login, LAYOUT_MELIMUCOMMONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_fee_layout, LAYOUT_MELIMUFEELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_homework_item, LAYOUT_MELIMUHOMEWORKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_parent_dashboard, LAYOUT_MELIMUPARENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_result_fragment, LAYOUT_MELIMURESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_result_tab_fragment, LAYOUT_MELIMURESULTTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_signup_parent, LAYOUT_MELIMUSIGNUPPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talbevel_teacher_layout, LAYOUT_MELIMUTEACHERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.result_dashboard_item, LAYOUT_RESULTDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.result_list_item, LAYOUT_RESULTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.result_seprator_item, LAYOUT_RESULTSEPRATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_dashboard_item, LAYOUT_TIMETABLEDASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.university_list_item, LAYOUT_UNIVERSITYLISTITEM);
  }

  /**
   * Builds the binding for a single root view. It maps layoutId to a local id and returns null if
   * that id is unknown; otherwise it demands a non-null tag and constructs the binding class whose
   * tag string equals it. For example, R.layout.talbevel_parent_dashboard with tag
   * "layout-xlarge/talbevel_parent_dashboard_0" gives local id 19 and returns
   * TalbevelParentDashboardBindingXlargeImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId not put in the static block comes back as 0, so the method falls straight to
    // return null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper, so a view from a layout
      // registered nowhere here can lack a tag without causing an exception.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so the method fails
      // hard here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on a string literal of the form folder/name_0, which is false for a
      // tag of any non-String type. When no literal matches, an IllegalArgumentException names the
      // layout and includes the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITIESDASHBOARDITEM: {
          if ("layout/activities_dashboard_item_0".equals(tag)) {
            return new ActivitiesDashboardItemBindingImpl(component, view);
          }
          // This is reached on any mismatch, for example a String tag that names another layout,
          // or a folder-qualified tag for a layout that only has the default folder here.
          throw new IllegalArgumentException("The tag for activities_dashboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDVIEWNAVIGATOR: {
          if ("layout/dashboard_view_navigator_0".equals(tag)) {
            return new DashboardViewNavigatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_view_navigator is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTDASHBOARDITEM: {
          if ("layout/event_dashboard_item_0".equals(tag)) {
            return new EventDashboardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_dashboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMELIMUACTIVITYDESCRIPTION: {
          if ("layout/fragment_talbevel_activity_description_0".equals(tag)) {
            return new FragmentTalbevelActivityDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talbevel_activity_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMELIMUHOMEWORK: {
          if ("layout/fragment_talbevel_homework_0".equals(tag)) {
            return new FragmentTalbevelHomeworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talbevel_homework is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMELIMUTABACTIVITY: {
          if ("layout/fragment_talbevel_tab_activity_0".equals(tag)) {
            return new FragmentTalbevelTabActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talbevel_tab_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMELIMUTABHOMEWORK: {
          if ("layout/fragment_talbevel_tab_homework_0".equals(tag)) {
            return new FragmentTalbevelTabHomeworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talbevel_tab_homework is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEWORKDASHBOARDITEM: {
          if ("layout/homework_dashboard_item_0".equals(tag)) {
            return new HomeworkDashboardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homework_dashboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDSLISTITEM: {
          if ("layout/kids_list_item_0".equals(tag)) {
            return new KidsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kids_list_item is invalid. Received: " + tag);
        }
        // The four tag strings differ, so at most one test can succeed and their order does not
        // change the result. The tag "layout-sw320dp-v17/layout_homework_list_item_0" returns
        // LayoutHomeworkListItemBindingSw320dpV17Impl, while the plain
        // "layout/layout_homework_list_item_0" returns LayoutHomeworkListItemBindingImpl.
        case  LAYOUT_LAYOUTHOMEWORKLISTITEM: {
          if ("layout-sw564dp-v17/layout_homework_list_item_0".equals(tag)) {
            return new LayoutHomeworkListItemBindingSw564dpV17Impl(component, view);
          }
          if ("layout-sw320dp-v17/layout_homework_list_item_0".equals(tag)) {
            return new LayoutHomeworkListItemBindingSw320dpV17Impl(component, view);
          }
          if ("layout-xlarge/layout_homework_list_item_0".equals(tag)) {
            return new LayoutHomeworkListItemBindingXlargeImpl(component, view);
          }
          if ("layout/layout_homework_list_item_0".equals(tag)) {
            return new LayoutHomeworkListItemBindingImpl(component, view);
          }
          // This is reached when the tag names a different layout or a folder not listed above,
          // for example "layout/list_fee_0" arriving together with the homework list item's layout
          // id.
          throw new IllegalArgumentException("The tag for layout_homework_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERLISTITEM: {
          if ("layout/layout_user_list_item_0".equals(tag)) {
            return new LayoutUserListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERLISTSECTIONHEADER: {
          if ("layout/layout_user_list_section_header_0".equals(tag)) {
            return new LayoutUserListSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_list_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFEE: {
          if ("layout/list_fee_0".equals(tag)) {
            return new ListFeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_fee is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTTEACHERITEM: {
          if ("layout/list_teacher_item_0".equals(tag)) {
            return new ListTeacherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_teacher_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUACTIVITYLAYOUT: {
          if ("layout/talbevel_activity_layout_0".equals(tag)) {
            return new TalbevelActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_activity_layout is invalid. Received: " + tag);
        }
        // This layout has the default, xlarge and sw564dp-v17 variants only. Unlike the homework
        // list item it has no sw320dp-v17 binding, so such a tag reaches the throw below.
        case  LAYOUT_MELIMUCOMMONLOGIN: {
          if ("layout-xlarge/talbevel_common_login_0".equals(tag)) {
            return new TalbevelCommonLoginBindingXlargeImpl(component, view);
          }
          if ("layout/talbevel_common_login_0".equals(tag)) {
            return new TalbevelCommonLoginBindingImpl(component, view);
          }
          if ("layout-sw564dp-v17/talbevel_common_login_0".equals(tag)) {
            return new TalbevelCommonLoginBindingSw564dpV17Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_common_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUFEELAYOUT: {
          if ("layout/talbevel_fee_layout_0".equals(tag)) {
            return new TalbevelFeeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_fee_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUHOMEWORKITEM: {
          if ("layout/talbevel_homework_item_0".equals(tag)) {
            return new TalbevelHomeworkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_homework_item is invalid. Received: " + tag);
        }
        // Only one of the three distinct strings can match, so the order of the tests does not
        // affect which binding is returned.
        case  LAYOUT_MELIMUPARENTDASHBOARD: {
          if ("layout-sw564dp-v17/talbevel_parent_dashboard_0".equals(tag)) {
            return new TalbevelParentDashboardBindingSw564dpV17Impl(component, view);
          }
          if ("layout/talbevel_parent_dashboard_0".equals(tag)) {
            return new TalbevelParentDashboardBindingImpl(component, view);
          }
          if ("layout-xlarge/talbevel_parent_dashboard_0".equals(tag)) {
            return new TalbevelParentDashboardBindingXlargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_parent_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMURESULTFRAGMENT: {
          if ("layout/talbevel_result_fragment_0".equals(tag)) {
            return new TalbevelResultFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_result_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMURESULTTABFRAGMENT: {
          if ("layout/talbevel_result_tab_fragment_0".equals(tag)) {
            return new TalbevelResultTabFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_result_tab_fragment is invalid. Received: " + tag);
        }
        // This case follows the same three-variant pattern as talbevel_common_login, with one
        // binding class per folder.
        case  LAYOUT_MELIMUSIGNUPPARENT: {
          if ("layout-xlarge/talbevel_signup_parent_0".equals(tag)) {
            return new TalbevelSignupParentBindingXlargeImpl(component, view);
          }
          if ("layout/talbevel_signup_parent_0".equals(tag)) {
            return new TalbevelSignupParentBindingImpl(component, view);
          }
          if ("layout-sw564dp-v17/talbevel_signup_parent_0".equals(tag)) {
            return new TalbevelSignupParentBindingSw564dpV17Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_signup_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_MELIMUTEACHERLAYOUT: {
          if ("layout/talbevel_teacher_layout_0".equals(tag)) {
            return new TalbevelTeacherLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talbevel_teacher_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTDASHBOARDITEM: {
          if ("layout/result_dashboard_item_0".equals(tag)) {
            return new ResultDashboardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_dashboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTLISTITEM: {
          if ("layout/result_list_item_0".equals(tag)) {
            return new ResultListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTSEPRATORITEM: {
          if ("layout/result_seprator_item_0".equals(tag)) {
            return new ResultSepratorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_seprator_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMETABLEDASHBOARDITEM: {
          if ("layout/timetable_dashboard_item_0".equals(tag)) {
            return new TimetableDashboardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timetable_dashboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UNIVERSITYLISTITEM: {
          if ("layout/university_list_item_0".equals(tag)) {
            return new UniversityListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for university_list_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached for unknown layout ids. A switch that matched no case would also end here,
    // which could only happen if a LAYOUT_ value placed in the table had no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made, so views[0] below is always in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; a known layout whose first view is untagged throws,
      // as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag matching in getDataBinder by turning a root-view tag string into its R.layout
   * id. Several tags share one id: all four layout_homework_list_item tags give
   * R.layout.layout_homework_list_item, because the folder variants are one resource.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the map. 0 is also the answer for any tag that is
    // not listed.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map stores boxed Integers, so a missing key is checked for null first. Returning tmpVal
    // directly for a missing key would throw a NullPointerException while unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup: 15 gives "isLoading" and 0 gives
   * "_all". An id with no entry returns null, because SparseArray.get yields null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two further mappers, first the one from androidx.databinding.library.baseAdapters and
   * then the one from com.talbevel.app.uilib. Each call builds a new list and new mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.talbevel.app.uilib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table. Java initializes a nested class on the first access to its static
   * field, so this static block runs the first time convertBrIdToString reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The keys run contiguously from 0 to 20, and the capacity argument is only an initial size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0 maps to "_all" and each later id maps to one variable name. Names that differ only in
      // letter case, such as "dataModel" at 2 and "datamodel" at 6, are separate entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "student");
      sKeys.put(2, "dataModel");
      sKeys.put(3, "handler");
      sKeys.put(4, "resultviewmodel");
      sKeys.put(5, "UserData");
      sKeys.put(6, "datamodel");
      sKeys.put(7, "parentViewModel");
      sKeys.put(8, "universityListModel");
      sKeys.put(9, "sampleviewmodel");
      sKeys.put(10, "talbevelHomeWorkViewModel");
      sKeys.put(11, "talbevelActivityDescriptionViewModel");
      sKeys.put(12, "kidsListModel");
      sKeys.put(13, "datamodelcontent");
      sKeys.put(14, "result");
      sKeys.put(15, "isLoading");
      sKeys.put(16, "talbevelTabActivityViewModel");
      sKeys.put(17, "talbevelTabHomeWorkViewModel");
      sKeys.put(18, "header");
      sKeys.put(19, "signViewModel");
      sKeys.put(20, "loginViewModel");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. Like InnerBrLookup it is initialized on
   * first access, which here is the first lookup of a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map has 37 entries, one per tag string. That is one tag for each of the 28 layouts plus
     * nine extra variant tags from the four layouts with several folders (3 + 2 + 2 + 2).
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      sKeys.put("layout/activities_dashboard_item_0", R.layout.activities_dashboard_item);
      sKeys.put("layout/dashboard_view_navigator_0", R.layout.dashboard_view_navigator);
      sKeys.put("layout/event_dashboard_item_0", R.layout.event_dashboard_item);
      sKeys.put("layout/fragment_talbevel_activity_description_0", R.layout.fragment_talbevel_activity_description);
      sKeys.put("layout/fragment_talbevel_homework_0", R.layout.fragment_talbevel_homework);
      sKeys.put("layout/fragment_talbevel_tab_activity_0", R.layout.fragment_talbevel_tab_activity);
      sKeys.put("layout/fragment_talbevel_tab_homework_0", R.layout.fragment_talbevel_tab_homework);
      sKeys.put("layout/homework_dashboard_item_0", R.layout.homework_dashboard_item);
      sKeys.put("layout/kids_list_item_0", R.layout.kids_list_item);
      // These four keys must be spelled exactly like the literals in the
      // LAYOUT_LAYOUTHOMEWORKLISTITEM case. Otherwise getLayoutId and getDataBinder disagree about
      // which tags are valid.
      sKeys.put("layout-sw564dp-v17/layout_homework_list_item_0", R.layout.layout_homework_list_item);
      sKeys.put("layout-sw320dp-v17/layout_homework_list_item_0", R.layout.layout_homework_list_item);
      sKeys.put("layout-xlarge/layout_homework_list_item_0", R.layout.layout_homework_list_item);
      sKeys.put("layout/layout_homework_list_item_0", R.layout.layout_homework_list_item);
      sKeys.put("layout/layout_user_list_item_0", R.layout.layout_user_list_item);
      sKeys.put("layout/layout_user_list_section_header_0", R.layout.layout_user_list_section_header);
      sKeys.put("layout/list_fee_0", R.layout.list_fee);
      sKeys.put("layout/list_teacher_item_0", R.layout.list_teacher_item);
      sKeys.put("layout/talbevel_activity_layout_0", R.layout.talbevel_activity_layout);
      // These three login tags all map to the same resource id; the switch in getDataBinder is
      // what turns each one into its own binding class.
      sKeys.put("layout-xlarge/talbevel_common_login_0", R.layout.talbevel_common_login);
      sKeys.put("layout/talbevel_common_login_0", R.layout.talbevel_common_login);
      sKeys.put("layout-sw564dp-v17/talbevel_common_login_0", R.layout.talbevel_common_login);
      sKeys.put("layout/talbevel_fee_layout_0", R.layout.talbevel_fee_layout);
      sKeys.put("layout/talbevel_homework_item_0", R.layout.talbevel_homework_item);
      // The dashboard's three folder tags share R.layout.talbevel_parent_dashboard, matching the
      // three tests in its switch case.
      sKeys.put("layout-sw564dp-v17/talbevel_parent_dashboard_0", R.layout.talbevel_parent_dashboard);
      sKeys.put("layout/talbevel_parent_dashboard_0", R.layout.talbevel_parent_dashboard);
      sKeys.put("layout-xlarge/talbevel_parent_dashboard_0", R.layout.talbevel_parent_dashboard);
      sKeys.put("layout/talbevel_result_fragment_0", R.layout.talbevel_result_fragment);
      sKeys.put("layout/talbevel_result_tab_fragment_0", R.layout.talbevel_result_tab_fragment);
      // The signup tags follow the same pattern: three keys with one value, each of which also
      // needs a matching literal in getDataBinder.
      sKeys.put("layout-xlarge/talbevel_signup_parent_0", R.layout.talbevel_signup_parent);
      sKeys.put("layout/talbevel_signup_parent_0", R.layout.talbevel_signup_parent);
      sKeys.put("layout-sw564dp-v17/talbevel_signup_parent_0", R.layout.talbevel_signup_parent);
      sKeys.put("layout/talbevel_teacher_layout_0", R.layout.talbevel_teacher_layout);
      sKeys.put("layout/result_dashboard_item_0", R.layout.result_dashboard_item);
      sKeys.put("layout/result_list_item_0", R.layout.result_list_item);
      sKeys.put("layout/result_seprator_item_0", R.layout.result_seprator_item);
      sKeys.put("layout/timetable_dashboard_item_0", R.layout.timetable_dashboard_item);
      // HashMap.put silently replaces the value of a repeated key, so each tag string must appear
      // only once in this block.
      sKeys.put("layout/university_list_item_0", R.layout.university_list_item);
    }
  }
}
