/*
 * The adapter inflates the row layout it was given and fills its two text views from the Option at
 * each position.
 */
package com.talbevel.app.util.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

import java.util.List;

/**
 * Shows the file chooser rows, each with its name and description, in the given row layout.
 */
public class FileArrayAdapter extends ArrayAdapter<Option> {

	/**
	 * Layout resource inflated for each new row; it must contain file_name_text and
	 * file_data_text.
	 */
	private final int id;

	public FileArrayAdapter(Context context, int textViewResourceId, List<Option> objects) {
		super(context, textViewResourceId, objects);
		this.id = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Recycled rows are reused and only new ones are inflated.
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(id, parent, false);
		}
		Option o = getItem(position);
		// A null item leaves the row's previous texts in place.
		if (o != null) {
			((TextView) v.findViewById(R.id.file_name_text)).setText(o.getName());
			((TextView) v.findViewById(R.id.file_data_text)).setText(o.getData());
		}
		return v;
	}
}
