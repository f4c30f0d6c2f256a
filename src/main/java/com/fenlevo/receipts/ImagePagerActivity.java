/*
 * Base activity for a pager with exactly two pages. Subclasses supply the layout, the pager, two
 * indicator image views, two buttons and the two page views, and onCreate wires them together. The
 * left button scrolls to page 0 and the right button to page 1. The page-change callbacks set the
 * alpha of the two indicators from the scroll offset and the selected page.
 */
package com.fenlevo.receipts;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.ui.BaseActivity;

public abstract class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        viewPager = getViewPager();
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);

        leftIndicator = getLeftIndicator();
        rightIndicator = getRightIndicator();

        // Indexes 0 and 1 match the adapter's fixed count of two pages.
        getLeftButton().setOnClickListener(view -> viewPager.setCurrentItem(0, true));
        getRightButton().setOnClickListener(view -> viewPager.setCurrentItem(1, true));
    }

    private ImageView leftIndicator;
    private ImageView rightIndicator;

    // cross-fades the indicators while the pager scrolls
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // On position 0 the offset v runs from 0 toward 1 as page 1 scrolls in. For example, v =
        // 0.25 sets the right indicator to alpha 0.25 and the left to 0.75.
        if (i == 0) {
            rightIndicator.setAlpha(v);
            leftIndicator.setAlpha(1 - v);
        } else if (i == 1) {
            leftIndicator.setAlpha(v);
            rightIndicator.setAlpha(1 - v);
        }
    }

    // hides the indicator of the current page
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            leftIndicator.setAlpha(0f);
            rightIndicator.setAlpha(1f);
        } else if (i == 1) {
            rightIndicator.setAlpha(0f);
            leftIndicator.setAlpha(1f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The returned layout must contain the views returned by the other getters, since it is set
     * before they are called.
     */
    protected abstract int getLayoutResId();

    protected abstract ViewPager getViewPager();

    protected abstract ImageView getLeftIndicator();

    protected abstract ImageView getRightIndicator();

    protected abstract View getLeftButton();

    protected abstract View getRightButton();

    protected abstract View createFirstPage(ViewGroup parent);

    protected abstract View createSecondPage(ViewGroup parent);

    /**
     * Builds a fresh page view on every instantiateItem and adds it to the container itself. The
     * view also serves as the page key, which is why isViewFromObject compares by identity and
     * destroyItem casts the key back to a View.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            View view = getPageView(parent, position);
            parent.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Any position other than 0 yields the second page, though with a count of two only 0 and 1
     * occur.
     */
    public View getPageView(ViewGroup parent, int position) {
        return position == 0 ? createFirstPage(parent) : createSecondPage(parent);
    }

}
