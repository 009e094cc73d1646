package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvetix.ui.common.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list bound to a NavigationBar item. A click on the item opens the list under the bar,
 * and a second click or a pick closes it.
 */
public class NavItemTag {

    public enum LayoutSize {
        WRAP_CONTENT, MATCH_PARENT
    }

    /**
     * Horizontal placement against the item. Null aligns the list with the item's left edge.
     */
    public enum PopPosition {
        CENTER_POP, RIGHT_POP
    }

    public static class ItemData {
        private String text;

        public ItemData(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, ItemData item);
    }

    public interface ItemCallback {
        void onShow();

        void onDismiss();
    }

    private View view;
    private LayoutSize layoutSize;
    private int barHeight;
    private List<ItemData> items;
    private ItemClickListener clickListener;
    private ItemCallback callback;
    private int itemSize;
    private PopPosition popPosition;
    private PopupWindow popupWindow;

    /**
     * itemSize caps the rows shown at once; a longer list scrolls.
     */
    public NavItemTag(View view, LayoutSize layoutSize, int barHeight, List<ItemData> items,
            ItemClickListener clickListener, ItemCallback callback, int itemSize, PopPosition popPosition) {
        this.view = view;
        this.layoutSize = layoutSize;
        this.barHeight = barHeight;
        this.items = items;
        this.clickListener = clickListener;
        this.callback = callback;
        this.itemSize = itemSize;
        this.popPosition = popPosition;
    }

    public void handleClick() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopup();
        }
    }

    private void showPopup() {
        Context context = view.getContext();
        List<String> texts = new ArrayList<String>();
        for (ItemData item : items) {
            texts.add(item.getText());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts));
        LinearLayout content = new LinearLayout(context);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListUtils.setListViewHeight(listView, itemSize);

        int width = layoutSize == LayoutSize.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                popupWindow.dismiss();
                if (clickListener != null) {
                    clickListener.onItemClick(position, items.get(position));
                }
            }
        });

        content.measure(0, 0);
        int popWidth = layoutSize == LayoutSize.MATCH_PARENT ? view.getRootView().getWidth() : content.getMeasuredWidth();
        int xOffset = 0;
        if (popPosition == PopPosition.CENTER_POP) {
            xOffset = (view.getWidth() - popWidth) / 2;
        } else if (popPosition == PopPosition.RIGHT_POP) {
            xOffset = view.getWidth() - popWidth;
        }
        // The item sits centred in the bar, so this drops the list to the bar's bottom edge.
        popupWindow.showAsDropDown(view, xOffset, (barHeight - view.getHeight()) / 2);
        if (callback != null) {
            callback.onShow();
        }
    }
}
