/*
 * Lists items with a title, summary and checkbox, keeping each row's checked flag in a map keyed
 * by position that is seeded from the items' own checked flags.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvetix.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiSelectAdapter extends BaseAdapter {
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	LayoutInflater inflater;
	/**
	 * getCheckedStates returns this same map, so changes callers make there show up the next time
	 * rows are drawn.
	 */
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public MultiSelectAdapter(Context context, ArrayList<ListItem> items) {
		super();
		inflater = LayoutInflater.from(context);
		// A null or empty list leaves the empty default list and no states, so getCount returns
		// zero.
		if (items == null || items.size() <= 0) {
			return;
		}
		this.items = items;
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
		for (int i = 0; i < items.size(); i++) {
			ListItem itemSub = items.get(i);
			if (itemSub.isChecked()) {
				checkedStates.put(i, true);
			}
		}
	}

	public Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused and rebound, and their child views are looked up again on
			// each call.
			convertView = inflater.inflate(R.layout.ui_muti_select_item, null);
		}

		((TextView) convertView.findViewById(R.id.multiple_title))
				.setText(items.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.multiple_summary))
				.setText(items.get(position).getSummary());
		((CheckBox) convertView.findViewById(R.id.multiple_checkbox))
				.setChecked(checkedStates.get(position));
		return convertView;
	}

}
