/*
 * Builds a list-item view with two rows: a top row holding an icon and a text, and a bottom block
 * holding an image view, an inner row with an icon and a left text, two right-hand texts and an
 * arrow. inflateLayout inflates the child layout into the container the base class provides,
 * caches each child view in a field and registers this object as the click handler for the bottom
 * views. loadAttributes then reads the IconItemViewTwoLine styleable and passes every value
 * through the same public setters that code can call later. It needs the cached views, so it only
 * works after inflateLayout has run. Clicks on the registered views go through onClick to the
 * OnItemClickListener.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * Each public setter writes straight to one cached child view and keeps no copy of the value, so
 * the view itself is the only state.
 */
public class IconItemViewTwoLine extends BaseItemView implements View.OnClickListener {
   
    /**
     * Container of the top row; only the size and padding setters touch it.
     */
    private LinearLayout topBox;
    private ImageView topLeftIcon;
    private TextView topLeftText;
    
    /**
     * Outer bottom container; it takes the bottom size, background, padding and margin attributes,
     * and clicks on it are forwarded.
     */
    private LinearLayout bottomBox;
    /**
     * Image view inside the bottom area with its own background, margins and visibility; its
     * margin setters always give it MATCH_PARENT width.
     */
    private ImageView bottomTopView;
    
    /**
     * Inner bottom row, styled separately from bottomBox through the bottomBottom attributes.
     */
    private LinearLayout bottomBoxLayout;
    private ImageView bottomLeftIcon;
    
    private TextView bottomLeftText;
    private TextView bottomRightTextOne;
    private TextView bottomRightTextTwo;
    private ImageView bottomRightArrow;
    
    /**
     * Null until setOnItemClickListener is called; while it is null, clicks are dropped.
     */
    private OnItemClickListener   clickListener;
    
    public IconItemViewTwoLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    /**
     * Every findViewById below resolves against this view's whole hierarchy. Each id must exist in
     * the inflated layout, or the field stays null and the setters that use it fail.
     */
    @Override
    protected ViewGroup inflateLayout(ViewGroup parent) {
        ViewGroup defaultLayout = super.inflateLayout(parent);
        // Attaching to defaultLayout adds the row layout as a child of the container the base
        // class created.
        LayoutInflater.from(getContext()).inflate(R.layout.l_label_topimgtext_bottomtext, defaultLayout);
        topBox = (LinearLayout) findViewById(R.id.top_box);
        topLeftIcon = (ImageView) findViewById(R.id.top_left_icon);
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        
        bottomTopView = (ImageView) findViewById(R.id.bottom_top_view);
        
        bottomBox = (LinearLayout) findViewById(R.id.bottom_box);
        bottomBoxLayout = (LinearLayout) findViewById(R.id.bottom_box_layout);
        // Only bottomRightBox is kept as a local, because it is what this method returns to the
        // base class.
        LinearLayout bottomRightBox = (LinearLayout) findViewById(R.id.bottom_right_box);
        
        bottomLeftIcon = (ImageView) findViewById(R.id.bottom_left_icon);
        bottomLeftText = (TextView) findViewById(R.id.bottom_left_text);
        bottomRightTextOne = (TextView) findViewById(R.id.bottom_right_text_1);
        bottomRightTextTwo = (TextView) findViewById(R.id.bottom_right_text_2);
        bottomRightArrow = (ImageView) findViewById(R.id.bottom_right_arrow);
        
        // Five views share this listener, so onClick receives whichever of them was tapped and the
        // listener can tell them apart by view id.
        bottomBox.setOnClickListener(this);
        bottomLeftText.setOnClickListener(this);
        bottomRightTextOne.setOnClickListener(this);
        bottomRightTextTwo.setOnClickListener(this);
        bottomRightArrow.setOnClickListener(this);
        return bottomRightBox;
    }
    
    /**
     * Values are applied in a fixed order: sizes first, then padding, then margins. The margin
     * calls reuse the LayoutParams returned by the size calls, so the size is kept. An attribute
     * that is absent falls back to the default written in each call.
     */
    @Override
    protected void loadAttributes(AttributeSet attrs) {
        super.loadAttributes(attrs);
        // With null attrs nothing is applied, so the views keep what the inflated layout gave
        // them.
        if (attrs != null) {
            TypedArray array;
            array = getContext().obtainStyledAttributes(attrs, R.styleable.IconItemViewTwoLine);
            // getLayoutDimension returns either a pixel size or the MATCH_PARENT (-1) /
            // WRAP_CONTENT (-2) constants, so both can be given in XML.
            setTopLayoutSize(
                    array.getLayoutDimension(R.styleable.IconItemViewTwoLine_topLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT),
                    array.getLayoutDimension(R.styleable.IconItemViewTwoLine_topLayoutHeight, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The returned params are kept so the bottom margin calls change them in place instead
            // of replacing the size.
            LinearLayout.LayoutParams bottomLayoutParams = setBottomLayoutSize(
                    array.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT),
                    array.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomLayoutHeight,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams bottomBottomLayoutParams = setBottomBottomLayoutSize(
                    array.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT),
                    array.getLayoutDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutHeight,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            
            // The uniform padding is a fallback for each side below. For example, padding 8px with
            // topLayoutLeftPadding 2px gives final paddings (2, 8, 8, 8). If neither is set, all
            // four sides become 0, which replaces any padding from the layout.
            float padding = array.getDimension(R.styleable.IconItemViewTwoLine_topLayoutPadding, 0);
            if (padding != 0) {
                setTopLayoutPadding((int) padding);
            }
            // This call always runs and overwrites what setTopLayoutPadding just applied, so a
            // side-specific value wins over the uniform one.
            setTopLayoutPaddings((int) array.getDimension(R.styleable.IconItemViewTwoLine_topLayoutLeftPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_topLayoutTopPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_topLayoutRightPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_topLayoutBottomPadding, padding));
            
            // A resource id of 0 means the attribute is absent, so the icon keeps its layout
            // drawable.
            int rid = array.getResourceId(R.styleable.IconItemViewTwoLine_topLeftIconSrc, 0);
            if (rid != 0) {
                setTopLeftIconResource(rid);
            }
            // Applied only when it is nonzero. It replaces the icon's LayoutParams with fresh
            // WRAP_CONTENT ones.
            float spacing = array.getDimension(R.styleable.IconItemViewTwoLine_topLeftIconSpacingRight, 0);
            if (spacing != 0) {
                setTopLeftIconSpacingRight((int) spacing);
            }
            setTopLeftIconVisibility(array.getInt(R.styleable.IconItemViewTwoLine_topLeftIconVisibility, View.VISIBLE));
            
            // getString returns the resolved text whether the attribute is a literal or a string
            // reference.
            String text = array.getString(R.styleable.IconItemViewTwoLine_topLeftText);
            if (text != null) {
                setTopLeftText(text);
            }
            // For a string reference this sets the same text again by id. For a literal,
            // getResourceId returns 0 and the call is skipped.
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_topLeftText, 0);
            if (rid != 0) {
                setTopLeftTextResource(rid);
            }
            // getDimension already converts sp or dp to pixels, so the size is passed as
            // COMPLEX_UNIT_PX to avoid scaling it a second time; for example, 14sp at scale 2
            // gives 28px.
            float textSize = array.getDimension(R.styleable.IconItemViewTwoLine_topLeftTextSize, 0);
            if (textSize != 0) {
                setTopLeftTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Black is the default, so any color set in the inflated layout is overwritten even
            // when the attribute is absent.
            setTopLeftTextColor(array.getColor(R.styleable.IconItemViewTwoLine_topLeftTextColor, Color.BLACK));
            // Always called, so the text gets fresh WRAP_CONTENT params with a right margin that
            // is 0 when the attribute is missing.
            setTopLeftTextSpacing((int) array
                    .getDimension(R.styleable.IconItemViewTwoLine_topLeftTextSpacingLayout, 0));
            // Style is passed to Typeface.create: 0 normal, 1 bold, 2 italic, 3 bold italic.
            setTopLeftTextStyle(array.getInt(R.styleable.IconItemViewTwoLine_topLeftTextStyle, 0));
            // The int is used directly as a View visibility, so XML values should match VISIBLE
            // (0), INVISIBLE (4) or GONE (8).
            setTopLeftTextVisibility(array.getInt(R.styleable.IconItemViewTwoLine_topLeftTextVisibility, View.VISIBLE));
            setTopLeftTextGravity(array.getInt(R.styleable.IconItemViewTwoLine_topLeftTextGravity, Gravity.CENTER_VERTICAL));
            
            // Although named a style, the id is only used as the background resource of bottomBox.
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_bottomLayoutStyle, 0);
            if (rid != 0) {
                setBottomLayoutBackground(rid);
            }
            padding = array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutPadding, 0);
            if (padding != 0) {
                setBottomLayoutPadding((int) padding);
            }
            setBottomLayoutPaddings((int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutLeftPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutTopPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutRightPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutBottomPadding, padding));
            
            // Margins follow the same rule as padding: the uniform value fills every side that has
            // no specific value. For example, margin 4px with topMargin 10px gives (4, 10, 4, 4).
            padding = array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutMargin, 0);
            if (padding != 0) {
                setBottomLayoutMargin(bottomLayoutParams, (int) padding);
            }
            // Writes into bottomLayoutParams, so the width and height chosen by
            // setBottomLayoutSize stay in place.
            setBottomLayoutMargins(bottomLayoutParams,
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutLeftMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutTopMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutRightMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLayoutBottomMargin, padding));
            
            // Same fallback scheme, applied to the inner row.
            padding = array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutPadding, 0);
            if (padding != 0) {
                setBottomBottomLayoutPadding((int) padding);
            }
            setBottomBottomLayoutPaddings((int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutLeftPadding,
                    padding), (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutTopPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutRightPadding, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutBottomPadding, padding));
            
            padding = array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutMargin, 0);
            if (padding != 0) {
                setBottomBottomLayoutMargin(bottomBottomLayoutParams, (int) padding);
            }
            // Reuses the params from setBottomBottomLayoutSize, whose width defaults to
            // MATCH_PARENT, not WRAP_CONTENT.
            setBottomBottomLayoutMargins(bottomBottomLayoutParams,
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutLeftMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutTopMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutRightMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomBottomLayoutBottomMargin, padding));
            
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_bottomTopViewBg, 0);
            if (rid != 0) {
                setBottomTopViewBackground(rid);
            }
            // Unlike the box margins, both bottomTopView margin setters build new MATCH_PARENT by
            // WRAP_CONTENT params, so any earlier size on that view is dropped.
            padding = array.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewMargin, 0);
            if (padding != 0) {
                setBottomTopViewMargin((int) padding);
            }
            setBottomTopViewMargins(
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewLeftMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewTopMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewRightMargin, padding),
                    (int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomTopViewBottomMargin, padding));
            setBottomTopViewVisibility(array.getInt(R.styleable.IconItemViewTwoLine_bottomTopViewVisibility, View.VISIBLE));
            
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_bottomLeftIconSrc, 0);
            if (rid != 0) {
                setBottomLeftIconResource(rid);
            }
            // The left and right spacing setters each install fresh params with a single margin.
            // When both attributes are given, the right one, applied second, replaces the left
            // margin.
            spacing = array.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftIconSpacingLeft, 0);
            if (spacing != 0) {
                setBottomLeftIconSpacingLeft((int) spacing);
            }
            spacing = array.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftIconSpacingRight, 0);
            if (spacing != 0) {
                setBottomLeftIconSpacingRight((int) spacing);
            }
            setBottomLeftIconVisibility(array.getInt(R.styleable.IconItemViewTwoLine_bottomLeftIconVisibility, View.VISIBLE));
            
            // Same text rule as the top text: the literal or resolved string first, then the
            // resource id when it is a reference.
            text = array.getString(R.styleable.IconItemViewTwoLine_bottomLeftText);
            if (text != null) {
                setBottomLeftText(text);
            }
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_bottomLeftText, 0);
            if (rid != 0) {
                setBottomLeftTextResource(rid);
            }
            textSize = array.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftTextSize, 0);
            if (textSize != 0) {
                setBottomLeftTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // This and the following calls run unconditionally, so a missing attribute still
            // resets the view to the default in the call.
            setBottomLeftTextColor(array.getColor(R.styleable.IconItemViewTwoLine_bottomLeftTextColor, Color.BLACK));
            // Goes through setBottomLeftTextSpacing, which also gives the text weight 1.
            setBottomLeftTextSpacing((int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomLeftTextSpacingLayout, 0));
            setBottomLeftTextStyle(array.getInt(R.styleable.IconItemViewTwoLine_bottomLeftTextStyle, 0));
            setBottomLeftTextVisibility(array.getInt(R.styleable.IconItemViewTwoLine_bottomLeftTextVisibility, View.VISIBLE));
            setBottomLeftTextGravity(array.getInt(R.styleable.IconItemViewTwoLine_bottomLeftTextGravity, Gravity.CENTER_VERTICAL));
            
            // The two right-hand texts repeat the left-text sequence attribute by attribute.
            text = array.getString(R.styleable.IconItemViewTwoLine_bottomRightTextOne);
            if (text != null) {
                setBottomRightTextOne(text);
            }
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_bottomRightTextOne, 0);
            if (rid != 0) {
                setBottomRightTextOneResource(rid);
            }
            textSize = array.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextOneSize, 0);
            if (textSize != 0) {
                setBottomRightTextOneSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            setBottomRightTextOneColor(array.getColor(R.styleable.IconItemViewTwoLine_bottomRightTextOneColor, Color.BLACK));
            setBottomRightTextOneSpacing((int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextOneSpacingLayout,
                    0));
            setBottomRightTextOneStyle(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextOneStyle, 0));
            setBottomRightTextOneVisibility(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextOneVisibility,
                    View.VISIBLE));
            setBottomRightTextOneGravity(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextOneGravity,
                    Gravity.CENTER_VERTICAL));
            
            text = array.getString(R.styleable.IconItemViewTwoLine_bottomRightTextTwo);
            if (text != null) {
                setBottomRightTextTwo(text);
            }
            rid = array.getResourceId(R.styleable.IconItemViewTwoLine_bottomRightTextTwo, 0);
            if (rid != 0) {
                setBottomRightTextTwoResource(rid);
            }
            textSize = array.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextTwoSize, 0);
            if (textSize != 0) {
                setBottomRightTextTwoSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            setBottomRightTextTwoColor(array.getColor(R.styleable.IconItemViewTwoLine_bottomRightTextTwoColor, Color.BLACK));
            setBottomRightTextTwoSpacing((int) array.getDimension(R.styleable.IconItemViewTwoLine_bottomRightTextTwoSpacingLayout,
                    0));
            setBottomRightTextTwoStyle(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextTwoStyle, 0));
            setBottomRightTextTwoVisibility(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextTwoVisibility,
                    View.VISIBLE));
            setBottomRightTextTwoGravity(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightTextTwoGravity,
                    Gravity.CENTER_VERTICAL));
            setBottomRightArrowVisibility(array.getInt(R.styleable.IconItemViewTwoLine_bottomRightArrowVisibility,
                    View.VISIBLE));
            
            // TypedArray instances are pooled by the framework and must be recycled after use. The
            // array must not be read after this line.
            array.recycle();
        }
    }
    
    /**
     * Forwards the tapped view unchanged. With no listener set, the click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (this.clickListener != null) clickListener.onViewClick(v);
    }
    
    /**
     * Replaces any earlier listener. Passing null turns off forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
    
    /*************************************** sizes of the layouts ****************************/
    
    public LinearLayout.LayoutParams setTopLayoutSize(int width, int height) {
        // A new params object replaces any margins topBox had. The object is returned so callers
        // can add margins without losing the size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        topBox.setLayoutParams(params);
        return params;
    }
    
    public LinearLayout.LayoutParams setBottomLayoutSize(int width, int height) {
        // The returned params are the object that setBottomLayoutMargin and setBottomLayoutMargins
        // expect to receive.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        bottomBox.setLayoutParams(params);
        return params;
    }
    
    public LinearLayout.LayoutParams setBottomBottomLayoutSize(int width, int height) {
        // Pairs with setBottomBottomLayoutMargin and setBottomBottomLayoutMargins, which change
        // and reapply these params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        bottomBoxLayout.setLayoutParams(params);
        return params;
    }
    
    /*************************************** customization of the top layout ****************************/
    
    public void setTopLayoutPadding(int padding_all) {
        // Replaces all four paddings of topBox.
        topBox.setPadding(padding_all, padding_all, padding_all, padding_all);
    }
    
    public void setTopLayoutPaddings(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        topBox.setPadding(padding_left, padding_top, padding_right, padding_bottom);
    }
    
    public void setTopLeftIconResource(int resId) {
        topLeftIcon.setImageResource(resId);
    }
    
    /**
     * Installs new WRAP_CONTENT params, which drops any earlier margins, weight or gravity on the
     * icon.
     */
    public void setTopLeftIconSpacingRight(int spacingRight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, spacingRight, 0);
        topLeftIcon.setLayoutParams(params);
    }
    
    public void setTopLeftIconVisibility(int visibility) {
        topLeftIcon.setVisibility(visibility);
    }
    
    public void setTopLeftText(CharSequence text) {
        topLeftText.setText(text);
    }
    
    public void setTopLeftTextResource(int resId) {
        topLeftText.setText(resId);
    }
    
    public void setTopLeftTextSize(int unit, float size) {
        topLeftText.setTextSize(unit, size);
    }
    
    public void setTopLeftTextColor(int color) {
        topLeftText.setTextColor(color);
    }
    
    /**
     * Only the right margin is set. The text keeps WRAP_CONTENT size with no weight.
     */
    public void setTopLeftTextSpacing(int spacingRight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, spacingRight, 0);
        topLeftText.setLayoutParams(params);
    }
    
    /**
     * Sets the typeface on the paint instead of calling TextView.setTypeface, so this call asks
     * for no relayout or redraw of its own.
     */
    public void setTopLeftTextStyle(int style) {
        topLeftText.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }
    
    public void setTopLeftTextVisibility(int visibility) {
        topLeftText.setVisibility(visibility);
    }
    
    public void setTopLeftTextGravity(int gravity) {
        topLeftText.setGravity(gravity);
    }
    
    /*************************************** customization of the bottom layout ****************************/
    public void setBottomLayoutBackground(int resId) {
        // Sets only the background of bottomBox; padding and margins are left unchanged.
        bottomBox.setBackgroundResource(resId);
    }
    
    public void setBottomLayoutPadding(int padding_all) {
        bottomBox.setPadding(padding_all, padding_all, padding_all, padding_all);
    }
    
    public void setBottomLayoutPaddings(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        bottomBox.setPadding(padding_left, padding_top, padding_right, padding_bottom);
    }
    
    /**
     * Changes the params passed in and reapplies them, so the width and height in that object
     * become bottomBox's size. Pass the object returned by setBottomLayoutSize to keep the
     * configured size.
     */
    public void setBottomLayoutMargin(LinearLayout.LayoutParams params, int margin_all) {
        params.setMargins(margin_all, margin_all, margin_all, margin_all);
        bottomBox.setLayoutParams(params);
    }
    
    /**
     * Same as setBottomLayoutMargin, but with a value for each side.
     */
    public void setBottomLayoutMargins(LinearLayout.LayoutParams params, int margin_left, int margin_top, int margin_right,
            int margin_bottom) {
        params.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        bottomBox.setLayoutParams(params);
    }
    
    /*************************************** customization of the bottom top view ****************************/
    public void setBottomTopViewBackground(int resId) {
        bottomTopView.setBackgroundResource(resId);
    }
    
    /**
     * Fresh params: the view always ends up MATCH_PARENT wide and WRAP_CONTENT tall, whatever it
     * had before.
     */
    public void setBottomTopViewMargin(int margin_all) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin_all, margin_all, margin_all, margin_all);
        bottomTopView.setLayoutParams(params);
    }
    
    public void setBottomTopViewMargins(int margin_left, int margin_top, int margin_right, int margin_bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        bottomTopView.setLayoutParams(params);
    }
    
    public void setBottomTopViewVisibility(int visibility) {
        bottomTopView.setVisibility(visibility);
    }
    
    /*************************************** customization of the inner bottom layout ****************************/
    public void setBottomBottomLayoutPadding(int padding_all) {
        bottomBoxLayout.setPadding(padding_all, padding_all, padding_all, padding_all);
    }
    
    public void setBottomBottomLayoutPaddings(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        bottomBoxLayout.setPadding(padding_left, padding_top, padding_right, padding_bottom);
    }
    
    /**
     * Reapplies the given params to bottomBoxLayout, so their size replaces the inner row's size.
     */
    public void setBottomBottomLayoutMargin(LinearLayout.LayoutParams params, int margin_all) {
        params.setMargins(margin_all, margin_all, margin_all, margin_all);
        bottomBoxLayout.setLayoutParams(params);
    }
    
    public void setBottomBottomLayoutMargins(LinearLayout.LayoutParams params, int margin_left, int margin_top, int margin_right,
            int margin_bottom) {
        params.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        bottomBoxLayout.setLayoutParams(params);
    }
    
    public void setBottomLeftIconResource(int resId) {
        bottomLeftIcon.setImageResource(resId);
    }
    
    /**
     * Only the left margin is set. A later call to setBottomLeftIconSpacingRight replaces it,
     * because both build new params.
     */
    public void setBottomLeftIconSpacingLeft(int spacingLeft) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(spacingLeft, 0, 0, 0);
        bottomLeftIcon.setLayoutParams(params);
    }
    
    public void setBottomLeftIconSpacingRight(int spacingRight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, spacingRight, 0);
        bottomLeftIcon.setLayoutParams(params);
    }
    
    public void setBottomLeftIconVisibility(int visibility) {
        bottomLeftIcon.setVisibility(visibility);
    }
    
    public void setBottomLeftText(CharSequence text) {
        bottomLeftText.setText(text);
    }
    
    public void setBottomLeftTextResource(int resId) {
        bottomLeftText.setText(resId);
    }
    
    public void setBottomLeftTextSize(int unit, float size) {
        bottomLeftText.setTextSize(unit, size);
    }
    
    public void setBottomLeftTextColor(int color) {
        bottomLeftText.setTextColor(color);
    }
    
    /**
     * Weight 1 with WRAP_CONTENT lets this text take the leftover space along its parent
     * LinearLayout, pushing the views after it toward the far end.
     */
    public void setBottomLeftTextSpacing(int spacingRight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Any later code that replaces these params without a weight loses that stretching.
        params.weight = 1;
        params.setMargins(0, 0, spacingRight, 0);
        bottomLeftText.setLayoutParams(params);
    }
    
    public void setBottomLeftTextStyle(int style) {
        bottomLeftText.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }
    
    public void setBottomLeftTextVisibility(int visibility) {
        bottomLeftText.setVisibility(visibility);
    }
    
    public void setBottomLeftTextGravity(int gravity) {
        bottomLeftText.setGravity(gravity);
    }
    
    public void setBottomRightTextOne(CharSequence text) {
        bottomRightTextOne.setText(text);
    }
    
    public void setBottomRightTextOneResource(int resId) {
        bottomRightTextOne.setText(resId);
    }
    
    public void setBottomRightTextOneSize(int unit, float size) {
        bottomRightTextOne.setTextSize(unit, size);
    }
    
    public void setBottomRightTextOneColor(int color) {
        bottomRightTextOne.setTextColor(color);
    }
    
    /**
     * Plain WRAP_CONTENT params with no weight, unlike the left text.
     */
    public void setBottomRightTextOneSpacing(int spacingRight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, spacingRight, 0);
        bottomRightTextOne.setLayoutParams(params);
    }
    
    public void setBottomRightTextOneStyle(int style) {
        bottomRightTextOne.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }
    
    public void setBottomRightTextOneVisibility(int visibility) {
        bottomRightTextOne.setVisibility(visibility);
    }
    
    public void setBottomRightTextOneGravity(int gravity) {
        bottomRightTextOne.setGravity(gravity);
    }
    
    public void setBottomRightTextTwo(CharSequence text) {
        bottomRightTextTwo.setText(text);
    }
    
    public void setBottomRightTextTwoResource(int resId) {
        bottomRightTextTwo.setText(resId);
    }
    
    public void setBottomRightTextTwoSize(int unit, float size) {
        bottomRightTextTwo.setTextSize(unit, size);
    }
    
    public void setBottomRightTextTwoColor(int color) {
        bottomRightTextTwo.setTextColor(color);
    }
    
    public void setBottomRightTextTwoSpacing(int spacingRight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, spacingRight, 0);
        bottomRightTextTwo.setLayoutParams(params);
    }
    
    /**
     * Sets the gravity of the text inside its own bounds, not the view's position in the row.
     */
    public void setBottomRightTextTwoGravity(int gravity) {
        bottomRightTextTwo.setGravity(gravity);
    }
    
    public void setBottomRightTextTwoStyle(int style) {
        bottomRightTextTwo.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }
    
    public void setBottomRightTextTwoVisibility(int visibility) {
        bottomRightTextTwo.setVisibility(visibility);
    }
    
    /**
     * Sets only visibility; the arrow's click registration from inflateLayout stays active while
     * it is visible.
     */
    public void setBottomRightArrowVisibility(int visibility) {
        bottomRightArrow.setVisibility(visibility);
    }
    
    /**
     * The single callback receives the tapped view, so one listener handles the box, the texts and
     * the arrow.
     */
    public interface OnItemClickListener {
        
        void onViewClick(View view);
    }
    
}
