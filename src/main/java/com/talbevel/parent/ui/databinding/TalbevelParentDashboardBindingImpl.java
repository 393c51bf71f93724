/*
 * Binds the parent dashboard layout whose root is a ScrollView. The constructor walks the inflated
 * tree once through mapBindings, collecting the root and 29 id-tagged views into a 30-slot array,
 * and hands them, cast to their types, to the superclass, which keeps them as fields. Binding
 * state is one long of dirty bits guarded by synchronized(this): invalidateAll sets it and
 * requests a rebind, hasPendingBindings tests it, and executeBindings takes and clears it. The
 * single variable, the parent view model, arrives through setVariable or setParentViewModel and
 * lands in the superclass field.
 */
package com.talbevel.parent.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.parent.ui.R;

/**
 * Unlike the two other dashboard bindings here, this one maps main_parent, kids_name and
 * kids_course by id, so it passes no literal null to the superclass constructor.
 */
public class TalbevelParentDashboardBindingImpl extends TalbevelParentDashboardBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // numbering runs from 1 to 29, one below the array size of 30 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_parent, 1);
        sViewsWithIds.put(R.id.tabParent, 2);
        sViewsWithIds.put(R.id.noKidsId, 3);
        sViewsWithIds.put(R.id.picker, 4);
        sViewsWithIds.put(R.id.parentGraph, 5);
        sViewsWithIds.put(R.id.progressViewLayout, 6);
        sViewsWithIds.put(R.id.pieAttendance, 7);
        sViewsWithIds.put(R.id.pieReadProgress, 8);
        sViewsWithIds.put(R.id.pieFees, 9);
        sViewsWithIds.put(R.id.kids_name, 10);
        sViewsWithIds.put(R.id.kids_course, 11);
        sViewsWithIds.put(R.id.teacherName, 12);
        sViewsWithIds.put(R.id.nodatalayout, 13);
        sViewsWithIds.put(R.id.nodata, 14);
        sViewsWithIds.put(R.id.noTimeTableId, 15);
        sViewsWithIds.put(R.id.timeTableLayout, 16);
        sViewsWithIds.put(R.id.timetable_list, 17);
        sViewsWithIds.put(R.id.homeworkLayoutRelative, 18);
        sViewsWithIds.put(R.id.noHoeWorkId, 19);
        sViewsWithIds.put(R.id.homeworkLayout, 20);
        sViewsWithIds.put(R.id.homwork_list, 21);
        sViewsWithIds.put(R.id.resultRelativeLayout, 22);
        sViewsWithIds.put(R.id.noResultId, 23);
        sViewsWithIds.put(R.id.resultLayout, 24);
        sViewsWithIds.put(R.id.result_list, 25);
        sViewsWithIds.put(R.id.upcomeingActivitiesRelative, 26);
        sViewsWithIds.put(R.id.noUpcomingActivitiesId, 27);
        sViewsWithIds.put(R.id.activtiesLayout, 28);
        sViewsWithIds.put(R.id.activity_list, 29);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public TalbevelParentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count: the root at 0 plus the 29 ids above. A new id needs both a map
        // entry and a larger count, or its slot lies outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private TalbevelParentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has work.
        // The casts follow the superclass parameter order, not slot order, so slot 29 comes first;
        // a swapped index of the same type binds the wrong view without any error.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[28]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[13]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5]
            , (com.talbevel.app.discretescrollview.DiscreteScrollView) bindings[4]
            , (com.github.mikephil.charting.charts.PieChart) bindings[7]
            , (com.github.mikephil.charting.charts.PieChart) bindings[9]
            , (com.github.mikephil.charting.charts.PieChart) bindings[8]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[6]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.RelativeLayout) bindings[26]
            );
        // The root ScrollView in slot 0 is kept privately because no superclass constructor
        // argument takes slot 0.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the binding tag the root carried; setRootTag next attaches this binding object to
        // root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the dirty bits are set only after every view field is assigned.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x2, which also replaces the all-ones value mDirtyFlags starts with;
     * any non-zero value keeps hasPendingBindings true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads the bits under the same lock the writers use, so a flag set on another thread is seen;
     * there are no included bindings to check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for id 7, after storing the cast view model; any other id returns false
     * and changes nothing. A non-null value of another type throws ClassCastException at the cast.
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
     * Only stores the view model; it sets no dirty bit and requests no rebind, so
     * hasPendingBindings is unaffected by this call.
     */
    public void setParentViewModel(@Nullable com.talbevel.parent.viewmodel.ParentDashboardViewModel ParentViewModel) {
        this.mParentViewModel = ParentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the pending bits in one synchronized step, so a flag set after the lock is
     * released stays for the next pass; no view is written from the copied bits.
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
