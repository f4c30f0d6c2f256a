/*
 * Base activity for a step-by-step flow. Subclasses supply the layout, the pager, the indicator
 * and the fragment list, and onCreate wires them together so the pager shows the fragments in
 * order. The indicator reads the current page back from the activity through getPosition. Next and
 * back move one page at a time, and going past either end finishes the activity.
 */
package app.core.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlevo.widgets.PositionSource;
import com.fenlevo.widgets.ProgressTickerBar;

import java.util.List;

/**
 * An Activity that shows a ViewPager of fragments together with a page indicator.
 */

public abstract class PagerFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PositionSource {

    ViewPager viewPager;
    ProgressTickerBar pageIndicator;
    List<Fragment> fragments;

    protected abstract int getLayoutResource();

    protected abstract ProgressTickerBar createPageIndicator();

    protected abstract ViewPager createViewPager();

    protected abstract List<Fragment> createFragments();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Refreshes the indicator on every scroll callback, so it follows a drag while it happens,
        // not only when the page change is complete.
        pageIndicator.refresh();
    }

    public void completeFlow(View view) {
        finish();
    }

    @Override
    public int getPosition() {
        return viewPager.getCurrentItem();
    }

    public void nextFlow(View view) {
        // On the last page, next ends the flow instead of moving on; with 3 fragments, next from
        // position 2 calls completeFlow.
        if (getPosition() < fragments.size() - 1) {
            viewPager.setCurrentItem(getPosition() + 1);
        } else completeFlow(view);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page; only on the first page does it finish the activity.
        if (getPosition() > 0) {
            viewPager.setCurrentItem(getPosition() - 1);
        } else finish(); //finish activity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutResource());
        // The fragments must exist before the adapter is attached and before bind, since both read
        // fragments.size().
        this.fragments = createFragments();
        viewPager = createViewPager();
        viewPager.setAdapter(new FlowPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        pageIndicator = createPageIndicator();
        // Passes this activity as the PositionSource, so the indicator gets the page count here
        // and asks getPosition for the current page.
        pageIndicator.bind(this, fragments.size());
    }

    private class FlowPagerAdapter extends FragmentPagerAdapter {
        private FlowPagerAdapter(FragmentManager fm) {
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
}
