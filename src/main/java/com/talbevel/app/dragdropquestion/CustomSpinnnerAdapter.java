/*
 * Backs a spinner with a list of strings, building a new TextView for each row whose text size
 * comes from a dimension resource.
 */
package com.talbevel.app.dragdropquestion;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

import java.util.ArrayList;

public class CustomSpinnnerAdapter extends BaseAdapter implements SpinnerAdapter{

	Context ctx;
	ArrayList<String> allList;
	
	public CustomSpinnnerAdapter(Context ctx, ArrayList<String> allList) {
		this.ctx = ctx;
		this.allList =allList;
	}
	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int pos) {
		return allList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so an id names a different string once the list is reordered.
		return position;
	}

	@Override
	public View getView(int pos, View myview, ViewGroup parent) {
		TextView tv = new TextView(ctx);
		// getDimension already returns pixels, so the size is applied in PX units; passing it as
		// SP would scale it a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.myText2));
		tv.setText(allList.get(pos));
		return tv;
	}


}
