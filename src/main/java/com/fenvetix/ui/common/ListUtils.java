/*
 * Caps a ListView's height so that only a set number of rows show when its adapter holds more than
 * that; otherwise the height is left unchanged.
 */
package com.fenvetix.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListUtils {

	/**
	 * 重新计算ListView高度
	 * 
	 * @param listView
	 *            需要计算的ListView
	 * @param showCount
	 *            显示多少条数据
	 */
	public static void setListViewHeight(ListView listView, int showCount) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		if (listAdapter.getCount() > showCount) {
			// 按指定的显示条目数计算高度

			View listItem = listAdapter.getView(0, null, listView);
			listItem.measure(0, 0);
			int i = listItem.getMeasuredHeight();
			int dividerHeight = listView.getDividerHeight();
			// Every row is taken to be as tall as the first: height 100, divider 2 and three rows
			// give 256, which is two full rows plus half of the third.
			int totalHeight = i*(showCount-1)+i/2+dividerHeight*showCount;
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
		}
	}

}
