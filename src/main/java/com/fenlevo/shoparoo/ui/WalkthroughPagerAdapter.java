/*
 * Serves a fixed array of walkthrough fragments to a ViewPager and keeps a ticker bar in step with
 * the selected page. The constructor sizes the bar to the fragment count. The adapter must also be
 * registered as the pager's page change listener for selection updates to reach the bar.
 */
package com.fenlevo.shoparoo.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlevo.widgets.ProgressTickerBar;

public class WalkthroughPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private final Fragment[] fragments;
    private final ProgressTickerBar indicator;

    public WalkthroughPagerAdapter(Fragment[] fragments, ProgressTickerBar indicator, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.indicator = indicator;
        this.indicator.setCount(this.fragments.length);
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments[pos];
    }

    //////////////////////
    // OnPageChangeListener impl
    //////////////////////

    @Override
    public void onPageScrolled(int pos, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int pos) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Only a page selection moves the ticker; scroll callbacks are ignored.
        indicator.selectTicker(pos);
    }
}
