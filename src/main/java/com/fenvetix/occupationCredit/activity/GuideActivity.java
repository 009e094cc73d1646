/*
 * Full-screen onboarding pager that shows each drawable in guidePages as one page, with a row of
 * dot indicators below. onCreate builds the dots and the adapter, then attaches a page-change
 * listener that moves the selected dot and hides the dot row on the last page. Only the last page
 * shows the open button, and the other pages show a skip text. Both of them end the guide by
 * routing to "home" and finishing this activity.
 */
package com.fenvetix.occupationCredit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.bll.common.BusinessRouter;

public class GuideActivity extends Activity {

    /**
     * Order here is page order. The array length sets the page count, the dot count and which page
     * counts as the last.
     */
    private static final int guidePages[] = {
            R.drawable.guide_page_one,
            R.drawable.guide_page_two,
            R.drawable.guide_page_three,
            R.drawable.guide_page_four
    };


    private ViewPager viewPager;
    private LinearLayout dotLayout;


    private Activity activity;

    private GuidePagerAdapter adapter;

    /**
     * Index of the selected page, set in onPageSelected. It starts at 0 to match addDots, which
     * selects the first dot.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the framework throws, so the
        // title removal and the full-screen flag come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        setContentView(R.layout.activity_guide);
        initViews();
        initListeners();
    }
    /**
     * 初始化view
     */
    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.activity_guide_dot_linear);
        // Dots are built before the adapter is set, so updateDots can find one child per page.
        addDots();
        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * 初始化事件监听
     */
    private void initListeners() {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

                updateDots(position);
                currentPage = position;
                // On the last page the dot row is hidden, because that page shows the open button
                // instead of the skip text. With four pages, position 3 hides the row and moving
                // back to 2 shows it again.
                if (currentPage == guidePages.length - 1) {
                    dotLayout.setVisibility(View.GONE);
                } else {
                    dotLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * 批量添加小圆点指示器。。。
     */
    private void addDots() {

        // A single page needs no indicator, so the row is hidden and no dots are created.
        // updateDots then finds zero children against one page and does nothing.
        if (guidePages.length == 1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < guidePages.length; i++) {
                ImageView dot = new ImageView(this);
                dot.setImageDrawable(getResources().getDrawable(R.drawable.selector_guide_dot_new));
                dot.setSelected(i == 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, 10 on each side, with no density scaling.
                params.setMargins(10, 0, 10, 0);
                dotLayout.addView(dot, i, params);
            }
        }
    }

    /**
     * 更新小圆点指示器的改变
     *
     * @param position
     */
    private void updateDots(int position) {

        // Runs only when there is one child per page, which skips the single-page case where no
        // dots exist. The cast expects every child to be an ImageView as added by addDots.
        if (dotLayout.getChildCount() == guidePages.length) {
            for (int i = 0; i < guidePages.length; i++) {
                ImageView dot = (ImageView) dotLayout.getChildAt(i);
                dot.setSelected(position == i);
            }
        }
    }


    /**
     * Inflates each page when the pager asks for it and removes it when the pager discards it. The
     * page view itself is the key object, so isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

        private View createPage(int position) {

            View page = getLayoutInflater().inflate(R.layout.activity_guide_item, null);
            ImageView backgroundImage = ((ImageView) page.findViewById(R.id.activity_guide_imageview));
            backgroundImage.setImageDrawable(getResources().getDrawable(guidePages[position]));
            View btnOpen = page.findViewById(R.id.activity_guide_open_app_button);
            // The open button and the skip text always have opposite visibility. INVISIBLE rather
            // than GONE keeps their layout space the same on every page.
            btnOpen.setVisibility((position == guidePages.length - 1) ? View.VISIBLE : View.INVISIBLE);
            btnOpen.setOnClickListener(this);
            TextView skipTv = ((TextView) page.findViewById(R.id.skip));
            skipTv.setVisibility((position == guidePages.length - 1) ? View.INVISIBLE : View.VISIBLE);
            skipTv.setOnClickListener(this);
            return page;
        }




        /**
         * 结束引导页
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            // The open button and the skip text share this handler, so either one goes to the home
            // route and removes the guide from the back stack.
            BusinessRouter.launch(GuideActivity.this, "home");
            GuideActivity.this.finish();
        }

        @Override
        public int getCount() {
            return guidePages.length;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // A null object has nothing to detach, so it returns early. Otherwise the page added
            // in instantiateItem is removed from the container.
            if (object == null) return;
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createPage(position);
            container.addView(page);
            return page;
        }
    }


}
