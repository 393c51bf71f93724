/*
 * Binds the dashboard superclass to a layout variant rooted at a CustomAnimatedRelativeLayout that
 * has no kids_name or kids_course view. mapBindings fills a 27-slot array, root at 0 and 26
 * id-tagged views after it, which the constructor casts and passes to the superclass, with null
 * for the two absent views. One long of dirty bits, guarded by synchronized(this), links
 * invalidateAll, hasPendingBindings and executeBindings. The parent view model is stored by
 * setVariable or setParentViewModel.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

/**
 * Its slot map and constructor arguments match TalbevelParentDashboardBindingSw564dpV17Impl entry
 * for entry, so a layout id change has to be made in both classes.
 */
public class TalbevelParentDashboardBindingXlargeImpl extends TalbevelParentDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 stays free for the root; ids take slots 1 to 26, so the array needs 27 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabParent, 1);
        sViewsWithIds.put(R.id.noKidsId, 2);
        sViewsWithIds.put(R.id.picker, 3);
        sViewsWithIds.put(R.id.parentGraph, 4);
        sViewsWithIds.put(R.id.progressViewLayout, 5);
        sViewsWithIds.put(R.id.pieReadProgress, 6);
        sViewsWithIds.put(R.id.pieAttendance, 7);
        sViewsWithIds.put(R.id.pieFees, 8);
        sViewsWithIds.put(R.id.teacherName, 9);
        sViewsWithIds.put(R.id.nodatalayout, 10);
        sViewsWithIds.put(R.id.nodata, 11);
        sViewsWithIds.put(R.id.noTimeTableId, 12);
        sViewsWithIds.put(R.id.timeTableLayout, 13);
        sViewsWithIds.put(R.id.timetable_list, 14);
        sViewsWithIds.put(R.id.homeworkLayoutRelative, 15);
        sViewsWithIds.put(R.id.noHoeWorkId, 16);
        sViewsWithIds.put(R.id.homeworkLayout, 17);
        sViewsWithIds.put(R.id.homwork_list, 18);
        sViewsWithIds.put(R.id.resultRelativeLayout, 19);
        sViewsWithIds.put(R.id.noResultId, 20);
        sViewsWithIds.put(R.id.resultLayout, 21);
        sViewsWithIds.put(R.id.result_list, 22);
        sViewsWithIds.put(R.id.upcomeingActivitiesRelative, 23);
        sViewsWithIds.put(R.id.noUpcomingActivitiesId, 24);
        sViewsWithIds.put(R.id.activtiesLayout, 25);
        sViewsWithIds.put(R.id.activity_list, 26);
    }

    public TalbevelParentDashboardBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the root slot plus 26 mapped ids; both numbers must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private TalbevelParentDashboardBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two null arguments leave those superclass view fields empty for this layout.
        // Argument order is the superclass parameter order, so indexes are not ascending.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[25]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , null
            , null
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[11]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (com.talbevel.app.discretescrollview.DiscreteScrollView) bindings[3]
            , (com.github.mikephil.charting.charts.PieChart) bindings[7]
            , (com.github.mikephil.charting.charts.PieChart) bindings[8]
            , (com.github.mikephil.charting.charts.PieChart) bindings[6]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            );
        // The root is the superclass main_parent field, so its tag is cleared there.
        this.mainParent.setTag(null);
        setRootTag(root);
        // Placed after all fields are assigned, so the first rebind sees every view set.
        invalidateAll();
    }

    /**
     * Sets, not ORs, 0x2, replacing the all-ones start value, then requests a rebind outside the
     * lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock shared with every writer of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 7 is handled; anything else reports false and leaves state alone.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the parentViewModel variable
        if (7 == variableId) {
            setParentViewModel((com.talbevel.parent.viewmodel.ParentDashboardViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Writes the superclass field only, without marking anything dirty.
     */
    public void setParentViewModel(@Nullable com.talbevel.parent.viewmodel.ParentDashboardViewModel ParentViewModel) {
        this.mParentViewModel = ParentViewModel;
    }

    /**
     * Zero observed local fields means there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Consumes the pending bits in one synchronized step so concurrent setters cannot lose a flag.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
