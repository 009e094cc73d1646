/*
 * A FrameLayout item that adds its own delete ImageView at the top-left corner, hidden at first,
 * and reports clicks on it to an OnDeleteListener. XML attributes set the allowDelete and
 * allowShake flags. showDeleteButton shows the button only when deletion is allowed, and first
 * moves it to the last child so it sits above the other children. hideDeleteButton hides it again.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.DensityUtils;

public class DragGridViewItem extends FrameLayout implements View.OnClickListener {

    /**
     * Receives the item whose delete button was clicked.
     */
    public interface OnDeleteListener {

        public void onDelete(DragGridViewItem it);
    }

    private boolean allowDelete = true;
    private boolean allowShake = true;
    private boolean dragEnabled = true;

    private OnDeleteListener deleteListener;
    private ImageView deleteButton;

    public DragGridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DragGridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    @Override
    public void onClick(View view) {
        // Only the delete button uses this item as its click listener. With no listener set, the
        // click is ignored.
        if (view == deleteButton && this.deleteListener != null) {
            this.deleteListener.onDelete(this);
        }
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    public void setAllowShake(boolean allowShake) {
        this.allowShake = allowShake;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void showDeleteButton() {
        if (allowDelete) {
            // Children declared in XML are added after initView, so they sit above the button.
            // Moving it to the last index makes it draw and take touches on top. With three
            // children and the button at index 0, 0 < 2, so it is removed and re-added at index 2.
            if (this.indexOfChild(deleteButton) < this.getChildCount() - 1) {
                this.removeView(deleteButton);
                this.addView(deleteButton);
            }
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideDeleteButton() {
        // INVISIBLE keeps the button's layout space, unlike GONE.
        deleteButton.setVisibility(View.INVISIBLE);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    private void initView(AttributeSet attrs) {
        // Converts 5dp to pixels for the current density. The result is used as right and bottom
        // padding around the icon.
        int paddingPx = DensityUtils.dpToPx(5.0F, getContext());
        deleteButton = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        deleteButton.setLayoutParams(lp);
        deleteButton.setOnClickListener(this);
        deleteButton.setImageResource(R.drawable.l_delete);
        deleteButton.setPadding(0, 0, paddingPx, paddingPx);
        deleteButton.setVisibility(View.INVISIBLE);
        // The button is added during construction, so it is the first child, ahead of any children
        // added from XML.
        addView(deleteButton);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DragGridViewItem);
            // Both flags default to true when the attributes are missing.
            setAllowDelete(a.getBoolean(R.styleable.DragGridViewItem_isAllowDelete, true));
            setAllowShake(a.getBoolean(R.styleable.DragGridViewItem_isAllowShake, true));
            a.recycle();
        }
    }
}
