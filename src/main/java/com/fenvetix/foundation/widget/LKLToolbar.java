/*
 * Extends the support Toolbar with its own view tree: a vertical container holding a row of a
 * square leading button, a weighted center area with a centered title, and a square trailing
 * button, followed by a right-hand frame and a 1dp divider. The constructor builds this tree once
 * the bar height is known. The overridden title, icon, color and click setters write into these
 * views and reattach any detached parent. While useSystemTitle is true, the title and icon
 * overrides pass through to Toolbar instead, and setSystemMode swaps the custom container in or
 * out. While locked is true, the title, icon and listener setters change nothing.
 */
package com.fenvetix.foundation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.widget.TintManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.an;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.foundation.R;
import com.fenvetix.foundation.util.DensityUtil;

/**
 * LKLToolbar = {@link android.support.v7.widget.Toolbar}
 * + leading button + center title + right button
 * + bottom divider
 */
public class LKLToolbar extends Toolbar {

    /**
     * Both sit in centerLayout: leadingView is pinned to its start edge and titleView is centered
     * in it. The two side buttons are both actionBarHeight wide, so centerLayout lies evenly
     * between them and the title stays centered on the whole bar.
     */
    private ActionItemView leadingView;
    private ActionItemView titleView;
    private LinearLayout titleContainer;
    private LinearLayout row;
    private RelativeLayout centerLayout;
    private FrameLayout rightContainer;
    private ActionItemView navButton;
    private ActionItemView actionButton;

    private final TintManager tintManager;
    /**
     * Resolved once in the constructor; used for the minimum height, the row and center heights,
     * and the square size of both side buttons.
     */
    private final int actionBarHeight;
    /**
     * While true, the title, icon and click-listener overrides return without touching any view.
     */
    private boolean locked;
    private View divider;
    /**
     * When true, the title and icon overrides defer to Toolbar and the custom views are not
     * updated.
     */
    private boolean useSystemTitle;


    /**
     * Position 1 of this array is actionBarSize; the constructor passes index 1, along with the
     * default material height dimension, when computing actionBarHeight.
     */
    private static int[] themeAttrs = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };


    public LKLToolbar(Context context) {
        this(context, null);
    }

    public LKLToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public LKLToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        an a = an.a(getContext(), null, themeAttrs, 0, 0);
        actionBarHeight = (int) a.b(1, (int)getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        a.a();
        tintManager = a.getTintManager();

        useSystemTitle = false;

        setMinimumHeight(actionBarHeight);
        b(0, 0);

        // Toolbar's constructor has already passed a title or icon of the layout to the overridden
        // setters, which built and attached their views before the bar height was known. Those
        // views are dropped and built again below, and the title and icon are set once more.
        CharSequence layoutTitle = i();
        Drawable layoutIcon = l();
        removeAllViews();
        titleContainer = row = null;
        centerLayout = null;
        navButton = titleView = null;

        // Fields nulled above are rebuilt here with the real actionBarHeight; the rest are created
        // for the first time, because the setters reached during Toolbar's constructor build only
        // the nav and title chain.
        ensureTitleContainer();
        ensureRow();
        ensureRightContainer();
        ensureNavButton();
        ensureCenterLayout();
        ensureActionButton();
        ensureLeadingView();
        ensureTitleView();
        ensureDivider();

        // titleContainer is vertical, so the row, then rightContainer, then the divider stack from
        // top to bottom.
        addView(titleContainer);

        titleContainer.addView(row);
        titleContainer.addView(rightContainer);
        titleContainer.addView(divider);

        row.addView(navButton);
        row.addView(centerLayout);
        row.addView(actionButton);

        centerLayout.addView(leadingView);
        centerLayout.addView(titleView);

        // Every view now has a parent, so these calls only update content and do not attach
        // anything again.
        b(layoutTitle);
        b(layoutIcon);
    }

    /**
     * With system mode on, the overridden setters and getters hand over to Toolbar. removeAllViews
     * detaches the custom container from this toolbar; with it off, the container is added back.
     */
    public void setSystemMode(boolean system) {
        // titleContainer keeps its children while detached, so switching back restores the same
        // title, icon and buttons.
        useSystemTitle = system;
        removeAllViews();
        if (!system) addView(titleContainer);
    }

    // Shows the icon on the leading button unless the system toolbar is used.
    @Override
    public void b(Drawable icon) {
        if (useSystemTitle) {
            super.b(icon);
            return;
        }
        if (locked) return;
        ensureNavButton();
        // A detached nav button is attached through attachRow and appended at the end of the row,
        // after any children already in it.
        if (null == navButton.getParent()) {
            attachRow();
            row.addView(navButton);
        }
        navButton.setIcon(icon);
    }

    // Returns the centered title unless the system toolbar is used.
    @Override
    public CharSequence i() {
        // An empty string, not null, is returned before titleView exists.
        return useSystemTitle ? super.i() : (null != titleView ? titleView.getTitle() : "");
    }

    // Shows the text as centered title unless the system toolbar is used.
    @Override
    public void b(CharSequence title) {
        if (useSystemTitle) {
            super.b(title);
            return;
        }
        if (locked) return;
        ensureTitleView();
        if (null == titleView.getParent()) {
            attachCenterLayout();
            centerLayout.addView(titleView);
        }
        // Long text is shortened by ActionItemView.setTitle, and setting a title hides any icon in
        // the same view.
        titleView.setTitle(title);
    }


    // Sets the text color of the centered title.
    @Override
    public void b(int color){
        // This override has no system-mode branch and stores nothing, so a color set before
        // titleView exists is lost.
        if(null != titleView){
            titleView.setTextColor(color);
        }
    }


    // Returns the icon of the leading button unless the system toolbar is used.
    @Override
    public Drawable l() {
        // Null is returned before navButton exists; after setIcon(null) the previous drawable is
        // still returned, because that call only hides the button.
        return useSystemTitle ? super.l() : (null == navButton ? null : navButton.getIcon());
    }

    // Sets the click listener of the leading button.
    @Override
    public void a(OnClickListener listener) {
        // Unlike the other overrides, system mode does not return here, so the listener also goes
        // to navButton when it exists and locked is false.
        if (useSystemTitle) super.a(listener);
        if (locked) return;
        if (null != navButton) navButton.setOnClickListener(listener);
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    /**
     * Attaches from the bottom up: the row is appended to titleContainer, and titleContainer is
     * added to the toolbar if it is detached. Nothing happens when the row already has a parent.
     */
    private void attachRow() {
        ensureRow();
        if (null == row.getParent()) {
            ensureTitleContainer();
            if (null == titleContainer.getParent()) addView(titleContainer);
            titleContainer.addView(row);
        }
    }

    /**
     * Uses attachRow so that the whole chain up to the toolbar is attached before centerLayout is
     * appended to the row.
     */
    private void attachCenterLayout() {
        ensureCenterLayout();
        if (null == centerLayout.getParent()) {
            attachRow();
            row.addView(centerLayout);
        }
    }

    /**
     * Each ensure method builds its view only when the field is null and otherwise leaves it
     * unchanged. The layout params match the parent type: Toolbar params here, LinearLayout params
     * for children of titleContainer and row, and RelativeLayout params for children of
     * centerLayout.
     */
    private void ensureTitleContainer() {
        if (null == titleContainer) {
            titleContainer = new LinearLayout(getContext());
            titleContainer.setOrientation(LinearLayout.VERTICAL);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
            titleContainer.setLayoutParams(lp);
        }
    }

    private void ensureRightContainer() {
        if (null == rightContainer) {
            rightContainer = new FrameLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.END;
            rightContainer.setLayoutParams(lp);
        }
    }

    private void ensureDivider() {
        if (null == divider) {
            divider = new View(getContext());
            // One density-independent pixel is converted to pixels for the current display; the
            // color is fixed.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.getContext(), 1f));
            lp.gravity = Gravity.END;
            divider.setBackgroundColor(Color.parseColor("#e7e7e7"));
            divider.setLayoutParams(lp);
        }
    }

    private void ensureRow() {
        if (null == row) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
            lp.gravity = Gravity.START;
            row.setLayoutParams(lp);
        }
    }

    private void ensureNavButton() {
        if (null == navButton) {
            navButton = new ActionItemView(getContext());
            // A square of actionBarHeight on each side. Turning on auto-resize makes the item's
            // AutoSizeTextView shrink text to fit that width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(actionBarHeight, actionBarHeight);
            lp.gravity = Gravity.START;
            navButton.setTitleAutoResize(true);
            navButton.setLayoutParams(lp);
        }
    }

    private void ensureActionButton() {
        if (null == actionButton) {
            actionButton = new ActionItemView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(actionBarHeight, actionBarHeight);
            lp.gravity = Gravity.END;
            actionButton.setTitleAutoResize(true);
            actionButton.setLayoutParams(lp);
        }
    }

    private void ensureCenterLayout() {
        if (null == centerLayout) {
            centerLayout = new RelativeLayout(getContext());
            // A width of 0 with weight 1 makes centerLayout take all the row width left after the
            // two square buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, actionBarHeight, 1);
            lp.gravity = Gravity.CENTER;
            centerLayout.setLayoutParams(lp);
        }
    }

    private void ensureLeadingView() {
        if (null == leadingView) {
            leadingView = new ActionItemView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    actionBarHeight);

            // ALIGN_PARENT_START exists from API 17 on, which is what greater than JELLY_BEAN (16)
            // selects; older versions align to the left instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            else
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            leadingView.setLayoutParams(lp);
        }
    }

    private void ensureTitleView() {
        if (null == titleView) {
            titleView = new ActionItemView(getContext());
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, actionBarHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(lp);
        }
    }

    /**
     * A horizontal item holding a text view and an image button, of which at most one is shown at
     * a time: setTitle with text hides the icon, and setIcon with a drawable hides the text.
     */
    private class ActionItemView extends LinearLayout {

        private AutoSizeTextView titleText;
        private ImageButton iconButton;

        public ActionItemView(Context context) {
            this(context, null);
        }

        public ActionItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setup();
        }

        private void setup() {
            setGravity(Gravity.CENTER);
            ensureTitleText();
            ensureIconButton();
            addView(titleText);
            addView(iconButton);
            // Both children start hidden, so a new item shows nothing until a title or icon is
            // set; the text starts white.
            titleText.setVisibility(GONE);
            iconButton.setVisibility(GONE);
            titleText.setTextColor(Color.parseColor("#ffffff"));
        }

        public ActionItemView setTextColor(int color) {
            if (null != titleText) titleText.setTextColor(color);
            return this;
        }

        public ActionItemView setTitle(CharSequence text) {
            if (!TextUtils.isEmpty(text)) {
                ensureTitleText();
                if (null == titleText.getParent()) addView(titleText);
                if (null != iconButton) {
                    iconButton.setVisibility(GONE);
                    iconButton.setImageDrawable(null);
                }
                titleText.setVisibility(VISIBLE);
                // Text longer than 10 characters keeps its first 9 plus "...": a 12-character
                // title becomes 9 characters and "...", 12 in all. Text of exactly 10 characters
                // is shown whole.
                CharSequence displayText = text.length() > 10 ? text.subSequence(0, 9).toString().concat("...") : text;
                titleText.setText(displayText);
            } else if (null != titleText) {
                titleText.setVisibility(GONE);
            }

            return this;
        }

        public CharSequence getTitle() {
            // setup always creates titleText, so this field is non-null here.
            return titleText.getText();
        }

        public void setTitleAutoResize(boolean autoResize) {
            if (null != titleText) titleText.setAutoResize(autoResize);
        }

        public ActionItemView setIcon(Drawable icon) {
            // A null icon only hides the button and keeps its drawable, which getIcon still
            // returns.
            if (null != icon) {
                ensureIconButton();
                if (null == iconButton.getParent()) addView(iconButton);
                if (null != titleText) {
                    titleText.setVisibility(GONE);
                    titleText.setText(null);
                }
                iconButton.setVisibility(VISIBLE);
                iconButton.setImageDrawable(icon);
            } else if (null != iconButton) {
                iconButton.setVisibility(GONE);
            }

            return this;
        }

        public Drawable getIcon() {
            ensureIconButton();
            return iconButton.getDrawable();
        }

        @Override
        protected Parcelable onSaveInstanceState() {
            Parcelable p = super.onSaveInstanceState();
            return p;
        }

        @Override
        protected void onRestoreInstanceState(Parcelable state) {
            super.onRestoreInstanceState(state);
        }

        private void ensureTitleText() {
            if (null == titleText) {
                titleText = new AutoSizeTextView(getContext());
                LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                titleText.setGravity(Gravity.CENTER);
                // The 10 px of padding on each side is subtracted from the width in
                // fitTextToWidth; longer text is also capped at 10 ems and ellipsized at the end.
                titleText.setPadding(10, 0, 10, 0);
                titleText.setLayoutParams(lp);
                titleText.setEllipsize(android.text.TextUtils.TruncateAt.END);
                titleText.setMaxEms(10);
            }
        }

        private void ensureIconButton() {
            if (null == iconButton) {
                // Styled with the toolbar's navigation button style.
                iconButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                iconButton.setLayoutParams(lp);
            }
        }
    }

    private class AutoSizeTextView extends TextView {

        private Paint paint;
        private float maxTextSize;
        private float minTextSize;
        private boolean autoResize;

        public AutoSizeTextView(Context context) {
            this(context, null);
        }

        public AutoSizeTextView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint = new Paint();
            // Sizes are in pixels: the lower bound starts at 10 px and the upper bound at the
            // view's initial text size.
            minTextSize = 10;
            autoResize = false;

            maxTextSize = getTextSize();
        }

        // Binary search for the largest text size that fits into the width.
        private void fitTextToWidth(String text, int textWidth) {

            // Width is 0 before the first layout, so text set early is skipped here and fitted
            // later in onSizeChanged.
            if (textWidth <= 0 || null == text || text.length() == 0) return;

            textWidth -= getPaddingLeft() + getPaddingRight();
            paint.set(this.getPaint());
            // Halves the range until it is at most 0.5 px wide. Example: from 40 and 10 the first
            // probe is 25; if the text measures narrower than the width, min becomes 25 and the
            // next probe is 32.5. The bounds are fields narrowed in place and not reset, so a
            // later call searches only within the range left by earlier ones.
            while (maxTextSize - minTextSize > 0.5f) {
                float mid_test_size = (maxTextSize + minTextSize) / 2;
                paint.setTextSize(mid_test_size);
                if (paint.measureText(text) >= textWidth)
                    maxTextSize = mid_test_size;
                else
                    minTextSize = mid_test_size;
            }
            // minTextSize is always a size whose last measurement was narrower than the width, so
            // the text fits at this size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }

        public void setAutoResize(boolean b) {
            this.autoResize = b;
        }

        @Override
        protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            if (autoResize) fitTextToWidth(text.toString(), getWidth());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Only width changes trigger a refit; height changes do not.
            if (autoResize && w != oldw) fitTextToWidth(getText().toString(), w);
        }
    }
}
