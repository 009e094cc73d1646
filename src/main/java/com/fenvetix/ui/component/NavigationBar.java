/*
 * Builds a title bar from an inflated layout, with a back button, a title, two right-hand action
 * buttons, a progress spinner, a bottom image and a dimmable overlay canvas, all styled from
 * NavigationBar XML attributes. The constructors read the attributes and then inflate and style
 * the views, so every setter relies on initViews having run. Clicks from the back, title and
 * action views go through onClick. A view tagged by bindItem handles its own click, while an
 * untagged one is reported to the NavItemClickListener as a NavItem. Remote icons are fetched
 * through one Volley queue that every instance shares.
 */
package com.fenvetix.ui.component;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.fenvetix.ui.R;
import com.fenvetix.ui.common.ClickGuard;
import com.fenvetix.ui.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationBar extends LinearLayout implements View.OnClickListener {

    private static long clickInterval = 800;

    private static ArrayList<View> viewList = new ArrayList<View>();

    private TextView rightButton;

    private TextView rightButton2;

    /**
     * Holds both right buttons. Every setRightButton and loadRightIcon call shows it, and
     * showProgress hides it.
     */
    private LinearLayout rightItems;

    private TextView backButton;

    private RelativeLayout backContainer;

    private TextView titleText;

    private RelativeLayout titleBar;

    private ImageView bottomImage;

    /**
     * Spinner that takes the place of rightItems while showProgress is in effect.
     */
    private ProgressBar rightProgress;

    /**
     * Gets clicks only from views that have no NavItemTag. It may be null, in which case untagged
     * clicks are dropped.
     */
    private NavItemClickListener navListener;

    /**
     * Values read from XML in readAttributes and applied once in initViews. They are kept as
     * fields only to carry them between those two calls.
     */
    private int navBgRes;
    private float btnTextSize;
    private float titleTextSize;
    private String actionText;
    private String backText;
    private int textColor;
    private int bottomBgRes;
    private int backBgRes;
    private int actionBgRes;
    /**
     * Largest number of characters the title keeps, enforced by a LengthFilter. The default is 9.
     */
    private int titleMaxLength;
    private LinearLayout canvasLayout;

    private RequestQueue requestQueue;

    /**
     * Static, so every NavigationBar shares one queue, created lazily by obtainQueue.
     */
    private static RequestQueue sharedQueue;

    /**
     * Synchronized so that two threads calling this at once cannot both see null and create two
     * queues. It uses the application context so the static field does not hold on to an activity.
     */
    private static synchronized RequestQueue obtainQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public NavigationBar(Context context) {
        super(context);
        requestQueue = obtainQueue(context);
        // In the layout editor the attributes are not read and the child views are not inflated,
        // so the view fields stay null there.
        if (!isInEditMode()) {
            readAttributes(context, null);
            initViews();
        }
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestQueue = obtainQueue(context);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
            initViews();
        }
    }

    public void setNavItemClickListener(NavItemClickListener listener) {
        this.navListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when ClickGuard.isRepeatClick returns false for this view's
        // id.
        if (!ClickGuard.isRepeatClick(v.getId())) {
            // A tag set by bindItem takes priority over navListener. clearTags removes the tags,
            // which restores listener dispatch.
            NavItemTag tag = (NavItemTag) v.getTag();
            if (tag != null) {
                tag.handleClick();
            } else if (navListener != null) {
                // backContainer and backButton both report NavItem.back, so a tap on either the
                // padded container or the button itself counts.
                if (v.equals(backContainer) || v.equals(backButton))
                    navListener.onNavItemClick(NavItem.back);
                else if (v.equals(titleText))
                    navListener.onNavItemClick(NavItem.title);
                else if (v.equals(rightButton))
                    navListener.onNavItemClick(NavItem.action);
                else if (v.equals(rightButton2)) {
                    navListener.onNavItemClick(NavItem.action2);
                }
            }
        }
    }

    public void setBackText(String backText) {
        backButton.setText(backText);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    /**
     * The arguments are drawable resource ids, and 0 means no drawable on that side. A 5dp gap
     * keeps the icons clear of the title text.
     */
    public void setTitleDrawables(int left, int top, int right, int bottom) {
        this.titleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        titleText.setCompoundDrawablePadding(DensityUtils.dpToPx(5, getContext()));
    }

    public void setBackVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }
    
    public void setRightItemsVisibility(int visibility){
    	rightItems.setVisibility(visibility);
    }

    /**
     * Bounds must be set first because setCompoundDrawables uses the drawable's own bounds. The
     * background is cleared so only the image shows. With a null image the existing drawable and
     * background stay, and only the text changes.
     */
    public void setBackButton(String text, Drawable image, int width, int height) {
        backButton.setVisibility(View.VISIBLE);
        if (image != null) {
            image.setBounds(0, 0, width, height);
            backButton.setCompoundDrawables(image, null, null, null);
            backButton.setBackgroundResource(0);
        }
        backButton.setText(text);
    }

    /**
     * Fetches the bitmap asynchronously and puts it at the left of the back button as a 60x60
     * pixel image. Max width and height of 0 tell Volley not to scale the bitmap down. The error
     * listener is empty, so a failed load leaves the button as it was.
     */
    public void loadBackIcon(String url) {
        backButton.setVisibility(View.VISIBLE);
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Bitmap response) {
                Drawable image = new BitmapDrawable(getResources(), response);
                image.setBounds(0, 0, 60, 60);
                backButton.setCompoundDrawables(image, null, null, null);
                backButton.setBackgroundResource(0);
            }
        }, 0, 0, ImageView.ScaleType.FIT_START, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        requestQueue.add(request);
    }

    public void setRightButton(String text, Drawable image, int width, int height) {
        rightItems.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        if (image != null) {
            image.setBounds(0, 0, width, height);
            rightButton.setCompoundDrawables(image, null, null, null);
            rightButton.setBackgroundResource(0);
        }
        rightButton.setText(text);
    }

    /**
     * Works like loadBackIcon, but for the first right button, and it also makes rightItems
     * visible before the request is sent.
     */
    public void loadRightIcon(String url) {
        rightItems.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Bitmap response) {
                Drawable image = new BitmapDrawable(getResources(), response);
                image.setBounds(0, 0, 60, 60);
                rightButton.setCompoundDrawables(image, null, null, null);
                rightButton.setBackgroundResource(0);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        requestQueue.add(request);
    }

    public void setRightButton2(String text, Drawable image, int width, int height) {
        rightItems.setVisibility(View.VISIBLE);
        rightButton2.setVisibility(View.VISIBLE);
        if (image != null) {
            image.setBounds(0, 0, width, height);
            rightButton2.setCompoundDrawables(image, null, null, null);
            rightButton2.setBackgroundResource(0);
        }
        rightButton2.setText(text);
    }

    /**
     * Works like loadRightIcon, but targets rightButton2 and sizes the icon at 65x65 pixels.
     */
    public void loadRightIcon2(String url) {
        rightItems.setVisibility(View.VISIBLE);
        rightButton2.setVisibility(View.VISIBLE);
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Bitmap response) {
                Drawable image = new BitmapDrawable(getResources(), response);
                image.setBounds(0, 0, 65, 65);
                rightButton2.setCompoundDrawables(image, null, null, null);
                rightButton2.setBackgroundResource(0);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        requestQueue.add(request);
    }

    public void setBackBackground(int resId) {
        backButton.setBackgroundResource(resId);
    }

    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    /**
     * Hides both right buttons by hiding their container.
     */
    public void showProgress() {
        rightItems.setVisibility(View.GONE);
        rightProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Only the spinner is hidden. The right buttons stay gone until setRightItemsVisibility,
     * setRightButton or a loadRightIcon call shows rightItems again.
     */
    public void hideProgress() {
        rightProgress.setVisibility(View.GONE);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // When attrs is null, as in the one-argument constructor, values come only from the theme
        // or from the defaults given below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);

        // Resource ids default to 0, which setBackgroundResource treats as no background. Text
        // defaults to opaque white. Sizes default to 0, meaning "keep the layout's size". The
        // title length defaults to 9.
        try {
            navBgRes = a.getResourceId(R.styleable.NavigationBar_navBg, 0);
            bottomBgRes = a.getResourceId(R.styleable.NavigationBar_bottomBg, 0);
            backBgRes = a.getResourceId(R.styleable.NavigationBar_backBg, 0);
            actionText = a.getString(R.styleable.NavigationBar_actionText);
            backText = a.getString(R.styleable.NavigationBar_backText);
            actionBgRes = a.getResourceId(R.styleable.NavigationBar_actionBg, 0);
            textColor = a.getColor(R.styleable.NavigationBar_textColor, 0xffffffff);
            btnTextSize = a.getDimension(R.styleable.NavigationBar_btnTextSize, 0f);
            titleTextSize = a.getDimension(R.styleable.NavigationBar_titleTextSize, 0f);
            titleMaxLength = a.getInt(R.styleable.NavigationBar_titleMaxLength, 9);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the layout's children become children of this
        // LinearLayout, and findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.l_navigation_bar, this, true);

        canvasLayout = (LinearLayout) findViewById(R.id.cavans);
        backButton = (TextView) findViewById(R.id.nav_back);
        backContainer = (RelativeLayout) findViewById(R.id.nv_back_container);
        rightButton = (TextView) findViewById(R.id.nav_right_btn);
        rightButton2 = (TextView) findViewById(R.id.nav_right_btn2);
        rightItems = (LinearLayout) findViewById(R.id.nav_rightItems);
        titleText = (TextView) findViewById(R.id.nav_center_text);
        bottomImage = (ImageView) findViewById(R.id.nav_bottom_image);
        rightProgress = (ProgressBar) findViewById(R.id.nav_right_progress);
        // The title bar is not looked up by id. It is whatever view contains backContainer, and
        // the layout must make that view a RelativeLayout for this cast to succeed.
        titleBar = (RelativeLayout) ((View) backContainer.getParent());

        titleBar.setBackgroundResource(navBgRes);
        bottomImage.setBackgroundResource(bottomBgRes);
        backButton.setBackgroundResource(backBgRes);
        backButton.setText(backText);
        backButton.setTextColor(textColor);
        rightButton.setBackgroundResource(actionBgRes);
        rightButton.setText(actionText);
        rightButton.setTextColor(textColor);
        // Both right buttons get the same action text and background from the single actionText
        // and actionBg attributes.
        rightButton2.setBackgroundResource(actionBgRes);
        rightButton2.setText(actionText);
        rightButton2.setTextColor(textColor);
        titleText.setTextColor(textColor);
        // setText also passes through this filter, so setTitle truncates too. With the default of
        // 9, a 12-character title shows only its first 9 characters.
        InputFilter[] filters = { new InputFilter.LengthFilter(titleMaxLength) };
        titleText.setFilters(filters);
        // A size of 0 means the attribute was not set, so the layout's size is kept.
        // COMPLEX_UNIT_PX is used because getDimension already returned pixels.
        if (Float.compare(btnTextSize, 0f) > 0) {
            backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            rightButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        if (Float.compare(titleTextSize, 0f) > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        backButton.setOnClickListener(this);
        backContainer.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);

        // Consumes clicks on the canvas so they do not reach views beneath it
        canvasLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Builds a NavItemTag for the chosen view, so that onClick calls tag.handleClick instead of
     * navListener. Only the title uses MATCH_PARENT. The title gets CENTER_POP and the first
     * action gets RIGHT_POP, while back and action2 get WRAP_CONTENT with a null popPosition.
     */
    public void bindItem(NavigationBar.NavItem navItem, List<NavItemTag.ItemData> itemList, int itemSize,
            NavItemTag.ItemClickListener clickListener, NavItemTag.ItemCallback callback) {
        View view = null;
        NavItemTag.LayoutSize layoutSize = NavItemTag.LayoutSize.WRAP_CONTENT;
        NavItemTag.PopPosition popPosition = null;
        switch (navItem) {
            case back:
                view = backButton;
                break;
            case title:
                view = titleText;
                layoutSize = NavItemTag.LayoutSize.MATCH_PARENT;
                popPosition = NavItemTag.PopPosition.CENTER_POP;
                break;
            case action:
                view = rightButton;
                popPosition = NavItemTag.PopPosition.RIGHT_POP;
                break;
            case action2:
                view = rightButton2;
                break;
        }

        // Measuring with both specs 0, which means UNSPECIFIED, gives the bar its natural height
        // even before layout. That height is passed to the tag.
        measure(0, 0);
        view.setTag(new NavItemTag(view, layoutSize, getMeasuredHeight(), itemList, clickListener, callback, itemSize,
                popPosition));
    }

    public void fadeInCanvas() {
        fadeIn(canvasLayout);
    }

    private void fadeIn(LinearLayout cavans) {
        // Steps alpha from 0 to 0.6 in 0.1 increments over 500 ms. It ends at 0.6, so the canvas
        // stays partly see-through.
        ObjectAnimator anim = ObjectAnimator.ofFloat(cavans, "alpha", 0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f);
        anim.setDuration(500);
        anim.setRepeatCount(0);
        anim.start();
        cavans.setVisibility(View.VISIBLE);
    }

    /**
     * Only the visibility changes. The alpha stays at 0.6 until the next fadeInCanvas restarts it
     * from 0.
     */
    public void hideCanvas() {
        canvasLayout.setVisibility(View.GONE);
    }

    /**
     * After this, clicks on these four views fall through to navListener.
     */
    public void clearTags() {
        // backContainer is not cleared, since bindItem never tags it.
        backButton.setTag(null);
        titleText.setTag(null);
        rightButton.setTag(null);
        rightButton2.setTag(null);
    }

    /**
     * Called from onClick with the NavItem of the untagged view that was tapped.
     */
    public interface NavItemClickListener {
        public void onNavItemClick(NavItem navItem);
    }

    /**
     * back maps to backButton or backContainer, title to titleText, action to rightButton, and
     * action2 to rightButton2.
     */
    public enum NavItem {
        back, title, action, action2;
    }

}
