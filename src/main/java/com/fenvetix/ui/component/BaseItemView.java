/*
 * A LinearLayout that inflates a layout with a top color bar, a center container and a bottom
 * color bar into itself, then applies styled attributes for each bar's height and color. Each
 * constructor calls inflateLayout before loadAttributes, because loadAttributes and the bar
 * setters work on the bar views that inflateLayout looks up. A bar whose height is zero or less is
 * hidden with GONE; any other height resizes the bar and shows it.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;

/**
 * 带顶部及底部色条的View
 * 
 */
public class BaseItemView extends LinearLayout {

    /**
     * With no attributes, loadAttributes does nothing, so the bars keep the height and visibility
     * given in the inflated layout.
     */
    public BaseItemView(Context context) {
        super(context);
        inflateLayout(this);
        loadAttributes(null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters here: loadAttributes skips all work while topColorBar is still null.
        inflateLayout(this);
        loadAttributes(attrs);
    }

    private ImageView topColorBar;
    private ImageView bottomColorBar;
    private LinearLayout centerContainer;

    public void setTopBarColor(int color) {
        this.topColorBar.setBackgroundColor(color);
    }

    public void setTopBarHeight(int height) {
        // GONE removes the bar from layout so it takes no space, and its old height stays in its
        // params. A dimension of 0.4px casts to 0 and also lands here.
        if (height <= 0) {
            this.topColorBar.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = this.topColorBar.getLayoutParams();
            params.height = height;
            this.topColorBar.setLayoutParams(params);
            this.topColorBar.setVisibility(View.VISIBLE);
        }
    }

    public void setBottomBarColor(int color) {
        this.bottomColorBar.setBackgroundColor(color);
    }

    public void setBottomBarHeight(int height) {
        if (height <= 0) {
            this.bottomColorBar.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = this.bottomColorBar.getLayoutParams();
            params.height = height;
            this.bottomColorBar.setLayoutParams(params);
            this.bottomColorBar.setVisibility(View.VISIBLE);
        }

    }

    protected void loadAttributes(AttributeSet attrs) {
        // The setters dereference the bar fields, so attributes are applied only once the bars
        // have been found.
        if (attrs != null && this.topColorBar != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseItemView);
            // A missing height attribute defaults to 0, which hides the bar; the int cast
            // truncates, so 2.75px becomes 2.
            setTopBarHeight((int) a.getDimension(R.styleable.BaseItemView_topBarHeight, 0));
            // A missing color defaults to 0, which is fully transparent.
            setTopBarColor(a.getColor(R.styleable.BaseItemView_topBarColor, 0));
            setBottomBarHeight((int) a.getDimension(R.styleable.BaseItemView_bottomBarHeight, 0));
            setBottomBarColor(a.getColor(R.styleable.BaseItemView_bottomBarColor, 0));
            // Recycling must come after every read, since the TypedArray can't be used afterwards.
            a.recycle();
        }
    }

    /**
     * The layout is attached to rootView, but the bars are looked up from this view, so rootView
     * must be this view or one of its descendants. The returned center container is where callers
     * place content.
     */
    protected ViewGroup inflateLayout(ViewGroup rootView) {
        LayoutInflater.from(getContext()).inflate(R.layout.l_baseitemview, rootView);
        this.topColorBar = (ImageView) findViewById(R.id.top_color_bar);
        this.bottomColorBar = (ImageView) findViewById(R.id.bottom_color_bar);
        this.centerContainer = (LinearLayout) findViewById(R.id.center_container);
        return this.centerContainer;
    }
}
