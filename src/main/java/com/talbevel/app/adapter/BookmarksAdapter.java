/*
 * Shows a list of bookmark rows in one of two modes, chosen by fromLinkActivityValue. In picker
 * mode each row has a radio button: tapping one records that bookmark's topic server id and name,
 * and the shared insert button turns them into a reference string that it stores through
 * ApplicationUtil before popping the fragment back stack. In the other mode, lifting a finger on a
 * row passes that row's DTO and position to BookMarkListActivity.onTouchClickBookmark. A separate
 * multi-selection set of positions is kept in a SparseBooleanArray. addData and removeData change
 * the list given to the constructor and notify the RecyclerView.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.BookMarkListDto;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns TYPE_HEADER only for position 0, but onCreateViewHolder ignores the
     * type and always inflates a bookmark row.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;

    private CustomAnimatedTextView activityHeader;
    /**
     * Holds the same list reference passed to the constructor, so addData and removeData change
     * the caller's list too.
     */
    private ArrayList<BookMarkListDto> listDBElemnt;
    Context ctx;
    private int listCounter=0;
    String fromLinkActivityValue;
    TalbevelPrintLog printLog;
    /**
     * Position of the checked radio button in picker mode; -1 means no row is checked. It is set
     * from the clicked button's tag.
     */
    int selectedPosition = -1;
    /**
     * Set by a radio click together with topicRefrenceServerId and read by the insert button; a
     * null or empty server id makes the insert button show the blank-link alert instead.
     */
    private String topicRefrenceName;
    private String topicRefrenceServerId;
    private String bookmarkRefrerance;
    BookMarkListActivity bookMarkListActivity;
    /**
     * Keys are adapter positions and only true values are stored, so size() equals the number of
     * selected rows.
     */
    private SparseBooleanArray selectedItems;
    private CustomAnimatedButton insertLayout;

    public BookmarksAdapter(Context ctx, ArrayList<BookMarkListDto> listDBCourse, TalbevelPrintLog printLog, String fromLinkActivityValue, BookMarkListActivity bookMarkListActivity, CustomAnimatedButton insertLayout) {
        this.ctx = ctx;
        this.printLog = printLog;
        this.listDBElemnt = listDBCourse;
        this.bookMarkListActivity=bookMarkListActivity;
        this.fromLinkActivityValue=fromLinkActivityValue;
        this.insertLayout=insertLayout;
        selectedItems = new SparseBooleanArray();
    }

    /**
     * position must be between 0 and the list size inclusive, or ArrayList.add throws
     * IndexOutOfBoundsException before any notification.
     */
    public void addData(BookMarkListDto dto,int position){
        listDBElemnt.add(position, dto);
        notifyItemInserted(position);
    }

    /**
     * Removes by index, not by object; an out-of-range position throws before notifyItemRemoved.
     */
    public void removeData(int position){
        listDBElemnt.remove(position);
        notifyItemRemoved(position);
    }

    public BookMarkListDto getItem(int position){
        return listDBElemnt.get(position);
    }

    /**
     * Deletes the key instead of storing false, which keeps getSelectedItemCount equal to the
     * selected count; notifyItemChanged rebinds the row so its activated state updates.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Refreshes every row because any number of rows may have been activated.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so toggling 5 and then 2 returns [2,
     * 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int loadViewTypeOfHolder) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.talbevel_bookmark_listrow, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerItemViewHolder holderItem=(RecyclerItemViewHolder)holder;

        // Only when the application key equals 4 is the row icon swapped for the kid bookmark
        // drawable.
        int fromactivity = ApplicationUtil.checkApplicationDifferenceKey(ctx);
        if(fromactivity==4){
            holderItem.iconview.setImageResource(R.drawable.bookmark_topic_menu_kid);
        }

        final String selectedTopicId = listDBElemnt.get(position)
                .getBookmarkId();
        // Multi-selection drives two states in opposite directions: a selected row is activated
        // while its mainbookList is set not selected, and an unselected row the reverse.
        holderItem.itemView.setActivated(selectedItems.get(position, false));
        if (selectedItems.get(position, false)) {
            holderItem.mainbookList.setSelected(false);
        } else {
            holderItem.mainbookList.setSelected(true);
        }

        // A trimmed status of "0" gives a green heading and an italic block name; any other
        // status, including null, gives the primary text colour and normal style.
        if(listDBElemnt.get(position).getListStatus()!=null && listDBElemnt.get(position).getListStatus().trim().equals("0")){
            holderItem.courseheading.setTypeface(null, Typeface.NORMAL);
            holderItem.courseheading.setTextColor(ctx.getResources().getColor(R.color.color_green));
            holderItem.txtBlockName.setTypeface(null,Typeface.ITALIC);
        }else{
            holderItem.courseheading.setTypeface(null, Typeface.NORMAL);
            holderItem.courseheading.setTextColor(ctx.getResources().getColor(R.color.primary_textcolor));
            holderItem.txtBlockName.setTypeface(null,Typeface.NORMAL);
        }

        // getBlock_unique_id must not be null here. For an id other than "0", the topic name and
        // block summary are each cut by cutStringToValue with 100 and the summary shows only when
        // present; for "0" the full topic name shows and the summary is hidden.
        if(!listDBElemnt.get(position).getBlock_unique_id().equalsIgnoreCase("0")){

            if(listDBElemnt.get(position).getTopic_name()!=null) {
                holderItem.courseheading.setText(ApplicationUtil.cutStringToValue(listDBElemnt.get(position).getTopic_name(),100));
            }

            if(listDBElemnt.get(position).getBlock_unique_id()!=null && listDBElemnt.get(position).getBlockSummery()!=null){
                holderItem.txtBlockName.setVisibility(View.VISIBLE);
                holderItem.txtBlockName.setText(ApplicationUtil.cutStringToValue(listDBElemnt.get(position).getBlockSummery(),100));
            }else{
                holderItem.txtBlockName.setVisibility(View.GONE);
            }
        }else {

            holderItem.courseheading.setText(listDBElemnt.get(position).getTopic_name());
            holderItem.txtBlockName.setVisibility(View.GONE);
        }
        // The match on "bookmarkLink" ignores case; in this mode the arrow is hidden and the radio
        // button shown.
        if(fromLinkActivityValue!=null && fromLinkActivityValue.equalsIgnoreCase("bookmarkLink")) {
            holderItem.arrow.setVisibility(View.GONE);
            holderItem.radiobuttonValue.setVisibility(View.VISIBLE);

            // Only the row whose position equals selectedPosition is checked. With row 2 checked,
            // tapping row 4 sets selectedPosition to 4 and notifyDataSetChanged rebinds every row,
            // so row 2 unchecks.
            holderItem.radiobuttonValue.setChecked(position == selectedPosition);
            holderItem.radiobuttonValue.setTag(position);
            holderItem.radiobuttonValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = (int) v.getTag();
                    // Uses the position captured at bind time to read the topic server id and name
                    // that the insert button later uses.
                    topicRefrenceServerId = listDBElemnt.get(position).getTopic_server_id();
                    topicRefrenceName = listDBElemnt.get(position).getTopic_name();
                    notifyDataSetChanged();
                }
            });
        }else{
            holderItem.mainbookList.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP reaches the activity, so a press followed by a drag that
                    // never lifts sends nothing; returning false leaves the event unconsumed for
                    // other handling.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        bookMarkListActivity.onTouchClickBookmark(selectedTopicId, v, listDBElemnt.get(position),listDBElemnt.get(position)
                                .getBookmarkId(), position);
                    }
                    return false;
                }
            });
        }

        // Every bind replaces the listener on the one shared insert button; each version reads
        // only adapter fields, so the result does not depend on which row was bound last.
        insertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With server id 42 and name Intro the stored string is
                // "[entity:Bookmark##entityid:42##name:Intro##extraparams:]", put under
                // "string_key" in a new Bundle passed to setBundleInfo; IS_REFRENCE_LINK_ACTIVE is
                // cleared first and the back stack is popped last.
                if(topicRefrenceServerId!=null && !topicRefrenceServerId.equals("")){
                    ApplicationUtil.IS_REFRENCE_LINK_ACTIVE=false;
                    bookmarkRefrerance="[entity:Bookmark##entityid:"
                            +topicRefrenceServerId+"##name:"+topicRefrenceName+"##extraparams:]";
                    Bundle bookMarkRefrenceBundel=new Bundle();
                    bookMarkRefrenceBundel.putString("string_key",bookmarkRefrerance);
                    ApplicationUtil.getInstance().setBundleInfo(bookMarkRefrenceBundel);
                    ApplicationUtil.getFragmentManager().popBackStack();
                }else{
                    bookMarkListActivity.displayBlankAlertMessage(bookMarkListActivity.getResources().getString(R.string.blank_refrence_link_alert));
                }
            }
        });
    }



    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * A null list counts as zero rows instead of throwing.
     */
    public int getBasicItemCount() {
        return listDBElemnt == null ? 0 : listDBElemnt.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount() ;
    }

    RecyclerBookTopViewHolder recyclerHeaderViewHolder;

    ///////////////////////////////////////////////////////////////////////
    //
    //View holder of a bookmark row
    //
    ///////////////////////////////////////////////////////////////////////
    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements  View.OnCreateContextMenuListener {

        /**
         * View references looked up once in the constructor and reused each time the holder is
         * rebound.
         */
        LinearLayout mainbookList;
        CustomAnimatedTextView courseheading;
        CustomAnimatedTextView txtBlockName;
        CustomAnimatedImageViewLayout iconview;
        RadioButton radiobuttonValue;
        ImageView delete;


        /**
         * Shows a short toast and adds no menu items.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                   Toast.makeText(v.getContext(),R.string.clicked_string,Toast.LENGTH_SHORT).show();
                 }
        private ImageView arrow;
        private Button deleteallmessageButton;
        private Button deletemessageButton;
        private LinearLayout allDeleteLaayout;
        private LinearLayout selectedDeleteLaayout;


        public RecyclerItemViewHolder(View view) {
            super(view);

            // The view with id delete_icon is the icon that onBindViewHolder may swap; the delete
            // buttons and layouts declared below are not looked up here.
            iconview = (CustomAnimatedImageViewLayout) view.findViewById(R.id.delete_icon);
            mainbookList = (LinearLayout) view.findViewById(R.id.mainListRow);
            courseheading = (CustomAnimatedTextView) view.findViewById(R.id.bookmarkname);
            txtBlockName = (CustomAnimatedTextView) view.findViewById(R.id.txtBlockName);
            radiobuttonValue = (RadioButton) view.findViewById(R.id.radiobutton);
            arrow = (ImageView) view.findViewById(R.id.arrow_next);

        }
    }

    //////Header Class

    public class RecyclerBookTopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the linearLayoutTop view so its visibility can be switched through setVisibility.
         */
        CustomAnimatedLinearLayout header;
        public RecyclerBookTopViewHolder(View itemView) {
            super(itemView);
            header = (CustomAnimatedLinearLayout) itemView.findViewById(R.id.linearLayoutTop);
        }

        public void setVisibility(int visible) {
            header.setVisibility(visible);
        }

    }
}
