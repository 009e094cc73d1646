/*
 * Adapts a list of items to two-line rows with an optional left icon, a right selection marker and
 * an arrow. The row at selectedPosition gets the selected marker; the constructor picks that row
 * from the items' checked flags, and setSelectedPosition changes it and redraws the list. Flags
 * given at construction decide whether markers and arrows show and what unselected rows display.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;
import com.fenvetix.ui.component.TwoLineSingleLineTextView;

import java.util.ArrayList;

public class SelectListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	private ArrayList<Integer> iconResIds = new ArrayList<Integer>();
	/**
	 * -1 means no row is selected, so every row is drawn as unselected.
	 */
	private int selectedPosition = -1;
	/**
	 * 0 means no custom icon, and rows then use the stock on and off check drawables.
	 */
	private int selectedIconRes = 0;
	private boolean showArrow = false;
	private boolean showSelector = false;
	private boolean hideUnchecked = false;

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		// Redraws the list so the marker moves to the new row.
		this.notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public SelectListAdapter(Context context, ArrayList<ListItem> items,
			ArrayList<Integer> iconResIds, boolean showArrow,
			boolean showSelector, boolean hideUnchecked) {
		this(context, items, iconResIds, 0, showArrow, showSelector,
				hideUnchecked);
	}

	public SelectListAdapter(Context context, ArrayList<ListItem> items,
			ArrayList<Integer> iconResIds, int selectedRes, boolean showArrow,
			boolean showSelector, boolean hideUnchecked) {
		super();
		this.context = context;
		this.items = items;
		this.iconResIds = iconResIds;
		this.selectedIconRes = selectedRes;
		this.showSelector = showSelector;
		this.hideUnchecked = hideUnchecked;
		this.showArrow = showArrow;

		// Each checked item overwrites the one before it, so with items 1 and 3 checked the
		// selection ends at 3.
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				ListItem itemSub = this.items.get(i);
				if (itemSub.isChecked()) {
					this.setSelectedPosition(i);
				}
			}
		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.ui_common_select_list_item, null);
			holder = new ViewHolder();
			holder.titleView = (TwoLineSingleLineTextView) convertView
					.findViewById(R.id.id_item);
			convertView.setTag(holder);
		} else {
			// Recycled rows keep their holder in the tag, which skips the view lookup.
			holder = (ViewHolder) convertView.getTag();
		}

		// 分别初始化item各个对象 ，意即这些图片和文本属于这行数据的属性
		if (iconResIds != null && iconResIds.size() > 0) {
			holder.titleView.setLeftIcon(context.getResources().getDrawable(
					iconResIds.get(position)));
		}
		holder.titleView.setId(position);

		holder.titleView.setFirstLineText(items.get(position).getTitle());
		// An empty summary hides the second line, which still receives the text.
		if (items.get(position).getSummary().equals("")) {
			holder.titleView.setSecondLineVisibility(View.GONE);
		} else {
			holder.titleView.setSecondLineVisibility(View.VISIBLE);
		}
		holder.titleView.setSecondLineText(items.get(position).getSummary());
		holder.titleView.setSecondLineTextColor(context.getResources().getColor(R.color.l_gray));
		holder.titleView.setRightText(items.get(position).getRightText());
		holder.titleView.setRightTextHint(items.get(position).getRightTextHint());

		if (showSelector) {
			holder.titleView.setRightIconVisibility(View.VISIBLE);
			if (position == selectedPosition) {
				if (selectedIconRes != 0) {
					holder.titleView.setRightIcon(context.getResources().getDrawable(
							selectedIconRes));
				} else {
					holder.titleView.setRightIcon(context.getResources().getDrawable(
							R.drawable.ui_check_on));
				}
			} else {
				// With a custom selected icon, unselected rows show no marker even when
				// hideUnchecked is false; only the stock icons have an off state.
				if (hideUnchecked) {
					holder.titleView.setRightIcon((Drawable) null);
				} else {
					if (selectedIconRes != 0) {
						holder.titleView.setRightIcon((Drawable) null);
					} else {
						holder.titleView.setRightIcon(context.getResources().getDrawable(
								R.drawable.ui_check_off));
					}
				}
			}
		} else {
			holder.titleView.setRightIconVisibility(View.GONE);
		}

		if (showArrow) {
			holder.titleView.setArrowVisibility(View.VISIBLE);
		} else {
			holder.titleView.setArrowVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		private TwoLineSingleLineTextView titleView;
	}
}
