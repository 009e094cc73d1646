/*
 * Shows the items set by setItems in a single-choice list, with the title from setTitle. Both are
 * read from fields in onCreateView. Confirm reads the checked row, dismisses, and then reports
 * that row's position and item.
 */
package com.fenvetix.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list under a title, shown at the bottom of the screen. Items show their
 * toString(); the first is chosen until another row is tapped. Confirm closes the dialog and
 * reports the chosen row.
 */
public class PickerDialog2 extends BaseDialogFragment {
	private String title;
	/**
	 * A raw list kept by reference; it starts empty, so the dialog can be shown before setItems.
	 */
	private List items = new ArrayList();
	private OnConfirmListener confirmListener;

	public PickerDialog2() {
	}

	public PickerDialog2(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.transparent_dialog);
	}

	public interface OnConfirmListener {
		void onConfirm(int position, Object item);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_picker2_dialog_layout, container, false);
		((TextView) view.findViewById(R.id.picker_title)).setText(title);
		final ListView listView = (ListView) view.findViewById(R.id.picker_list);
		// ArrayAdapter draws each item with its toString() in the platform's single-choice row.
		listView.setAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_single_choice, items));
		// With an empty list nothing is checked, so confirm just closes the dialog.
		if (items.size() > 0) {
			listView.setItemChecked(0, true);
		}
		ListUtils.setListViewHeight(listView, 5);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked row is read before dismissing, while the list is still in place.
				int position = listView.getCheckedItemPosition();
				dismiss();
				// INVALID_POSITION means no row is checked; the dialog still closes, but nothing
				// is reported.
				if (confirmListener != null && position != ListView.INVALID_POSITION) {
					confirmListener.onConfirm(position, items.get(position));
				}
			}
		});
		return view;
	}
}
