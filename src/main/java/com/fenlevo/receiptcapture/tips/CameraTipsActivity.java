/*
 * Shows the camera tips as swipeable pages with one indicator dot per page and a button that
 * advances through them. Back steps to the previous page before leaving, and the last page's
 * button finishes with RESULT_OK. Opening the screen records in preferences that the tips were
 * shown.
 */
package com.fenlevo.receiptcapture.tips;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.receipt.DrawableIds;
import app.receipt.LayoutIds;
import app.receipt.ReceiptPrefs;
import app.receipt.StringIds;
import app.receipt.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CameraTipsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Built once in onCreate; the adapter count, indicator count and button label all derive from
     * its size.
     */
    protected List<Fragment> fragments;
    protected ViewGroup indicatorContainer;
    protected ViewPager pager;
    protected TipsPagerAdapter pagerAdapter;
    protected Button nextButton;

    private class TipsPagerAdapter extends FragmentPagerAdapter {
        private TipsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Inserts each dot at index i, so the dots come before any children the layout already has in
     * the container, and dot i lines up with page i.
     */
    private void addPageIndicators() {
        for (int i = 0; i < fragments.size(); i++) {
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(getResources().getDrawable(DrawableIds.camera_tips_page_indicator));
            indicatorContainer.addView(imageView, i);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            // Assumes the container's first children are exactly the dots, one per fragment.
            indicatorContainer.getChildAt(i).setSelected(position == i);
        }
        // Switches the label to the done text on the last page, matching goToNextPage, which
        // finishes there.
        nextButton.setText(position == pagerAdapter.getCount() - 1 ? StringIds.done : StringIds.next);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        int currPage = pager.getCurrentItem();
        if (currPage > 0) {
            pager.setCurrentItem(currPage - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_camera_tips);
        // Recorded on creation, before the user pages through anything.
        ReceiptPrefs.setCameraTipsShown(this, true);
        // Must run before the indicators and adapter, which both read the list. Selecting child 0
        // next assumes there is at least one tip.
        fragments = loadFragments();
        indicatorContainer = findViewById(ViewIds.indicator_container);
        addPageIndicators();
        indicatorContainer.getChildAt(0).setSelected(true);
        pagerAdapter = new TipsPagerAdapter(getSupportFragmentManager());
        pager = findViewById(ViewIds.view_pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        nextButton = findViewById(ViewIds.next);
        nextButton.setOnClickListener(view -> goToNextPage());
    }

    protected List<Fragment> loadFragments() {
        // Creates one fragment per tip index reported by TipFragment.getCount(); each fragment
        // reads its own index back from its arguments.
        List<Fragment> fragments = new ArrayList<>(TipFragment.getCount());
        for (int idx = 0; idx < TipFragment.getCount(); idx++) {
            TipFragment fragment = new TipFragment();
            fragment.setPageIndex(idx);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Called by the button. It advances one page, or on the last page returns RESULT_OK and closes
     * the activity.
     */
    public void goToNextPage() {
        int currPage = pager.getCurrentItem();
        if (currPage < pagerAdapter.getCount() - 1) {
            pager.setCurrentItem(currPage + 1);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
