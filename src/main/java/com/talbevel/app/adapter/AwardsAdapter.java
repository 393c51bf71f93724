/*
 * Shows awards in a RecyclerView, one row per AwardListDTO, and tracks which positions are
 * selected. Each bound row shows the name, description and course name, hiding any that are empty,
 * and shows a logo layered over white, with a placeholder when no usable logo file is found.
 * Tapping a row opens the award detail screen with the award's id. Selection lives in a
 * SparseBooleanArray that is changed by position and reported back as a list of positions.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.AwardListDTO;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.TalbevelAwardDetailScreen;
import com.talbevel.app.uilib.TalbevelAwardListFragment;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a adapter to add rows in a list.
 */

public class AwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    RecyclerBookTopViewHolder recyclerHeaderViewHolder;
    int selectedPosition = -1;
    TalbevelPrintLog printLog;
    Context ctx;
    /**
     * The adapter keeps the list reference the caller passed in, so changes the caller makes to
     * that list show up on the next bind.
     */
    private ArrayList<AwardListDTO> listDBElemnt;
    /**
     * Holds only selected positions, each mapped to true; a position not present is unselected.
     */
    private SparseBooleanArray selectedItems;
    private LayerDrawable layerDrawable;

    TalbevelAwardListFragment awardListActivity;

    public AwardsAdapter(Context ctx, ArrayList<AwardListDTO> listDBElemnt, TalbevelPrintLog printLog, TalbevelAwardListFragment awardListActivity) {
        this.ctx = ctx;
        this.printLog = printLog;
        this.listDBElemnt = listDBElemnt;
        this.awardListActivity = awardListActivity;
        selectedItems = new SparseBooleanArray();
    }

    public AwardListDTO getItem(int position) {
        return listDBElemnt.get(position);
    }

    /**
     * Example: if position 3 is not present it is added; toggling it again deletes it.
     * notifyItemChanged redraws only that row.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);

        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        // Every row may change when selections are cleared, so the whole list is refreshed.
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so toggling 5 and then 2 returns [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }


    /**
     * viewType is ignored: every row uses the same award row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(ctx).inflate(R.layout.talbevel_award_listrow, parent, false);
        RecyclerItemViewHolder viewHolder = new RecyclerItemViewHolder(itemView);
        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RecyclerItemViewHolder recyclerViewHolder = (RecyclerItemViewHolder) holder;

        // INVISIBLE rather than GONE keeps the empty field's space, so the row layout does not
        // shift.
        if (listDBElemnt.get(position).getName() != null && !listDBElemnt.get(position).getName().isEmpty()) {
            recyclerViewHolder.awardName.setText(listDBElemnt.get(position).getName());
            recyclerViewHolder.awardName.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHolder.awardName.setVisibility(View.INVISIBLE);
        }

        if (listDBElemnt.get(position).getDescription() != null && !listDBElemnt.get(position).getDescription().isEmpty()) {
            recyclerViewHolder.awardDescription.setText(listDBElemnt.get(position).getDescription());
            recyclerViewHolder.awardDescription.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHolder.awardDescription.setVisibility(View.INVISIBLE);
        }


        if (listDBElemnt.get(position).getCourseName() != null && !listDBElemnt.get(position).getCourseName().isEmpty()) {
            recyclerViewHolder.courseName.setText(listDBElemnt.get(position).getCourseName());
            recyclerViewHolder.courseName.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHolder.courseName.setVisibility(View.INVISIBLE);
        }

        try {
            // The logo is used only if the file exists and holds at least 1024 bytes; a 900-byte
            // file gives 900 / 1024 = 0, so the placeholder is shown instead.
            if (ApplicationUtil.checkAwardLogoPath(listDBElemnt.get(position).getFilename()).exists() && (ApplicationUtil.checkAwardLogoPath(listDBElemnt.get(position).getFilename()).length() / 1024) > 0) {
                Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkAwardLogoPath(listDBElemnt.get(position).getFilename()).getAbsolutePath());

                BitmapDrawable bitmapDrawable = new BitmapDrawable(ctx.getResources(), myBitmap);
                ColorDrawable colorDrawable = new ColorDrawable(ctx.getResources().getColor(R.color.white));
                // A white layer sits under the bitmap, so transparent parts of the logo show
                // white.
                layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, bitmapDrawable});
            } else {
                Drawable bitmapDrawable = ctx.getResources().getDrawable(R.drawable.award_place);
                ColorDrawable colorDrawable = new ColorDrawable(ctx.getResources().getColor(R.color.white));
                layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, bitmapDrawable});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerViewHolder.awardIcon.setImageDrawable(layerDrawable);

        recyclerViewHolder.mainAwardList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads the award at the position captured at bind time.
                bundle.putInt("awardId", listDBElemnt.get(position).getId());
                ApplicationUtil.openClass(TalbevelAwardDetailScreen.newInstance(TalbevelAwardDetailScreen.class.getName(), bundle), null);
            }
        });

    }

    public int getBasicItemCount() {
        // A null list counts as zero rows.
        return listDBElemnt == null ? 0 : listDBElemnt.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }


    /**
     * Keeps the row's views found once at creation, so binding does not search the layout again.
     */
    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        CustomAnimatedTextView awardName, awardDescription, courseName;
        CustomAnimatedImageViewLayout awardIcon;

        private ImageView arrowNext;
        LinearLayout mainAwardList;


        public RecyclerItemViewHolder(View itemView) {
            super(itemView);

            mainAwardList = (LinearLayout) itemView.findViewById(R.id.mainListRow);
            awardName = (CustomAnimatedTextView) itemView.findViewById(R.id.awardName);
            awardDescription = (CustomAnimatedTextView) itemView.findViewById(R.id.desciption);
            arrowNext = (ImageView) itemView.findViewById(R.id.arrow_next);
            courseName = (CustomAnimatedTextView) itemView.findViewById(R.id.courseName);
            awardIcon = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.awardIcon);
        }


    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * Wraps a top layout whose visibility can be switched through setVisibility.
     */
    public class RecyclerBookTopViewHolder extends RecyclerView.ViewHolder {


        CustomAnimatedLinearLayout header;

        public RecyclerBookTopViewHolder(View itemView) {
            super(itemView);

            header = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.linearLayoutTop);

        }

        public void setVisibility(int visibility) {
            header.setVisibility(visibility);
        }
    }


}
