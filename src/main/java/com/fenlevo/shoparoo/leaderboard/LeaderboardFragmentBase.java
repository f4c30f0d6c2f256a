/*
 * Hosts a two-page leaderboard pager whose page fragments come from a subclass. It has a sliding
 * indicator and two tappable titles that jump to each page. A Leaderboard handed in through
 * setLeaderboard is stored in the arguments. onCreateView binds it into the titles and into page 0
 * (monthly leaders) and page 1 (yearly leaders). The user session read in onAttach picks the
 * header image, so onAttach must run before onCreateView, as the fragment lifecycle ensures.
 */
package com.fenlevo.shoparoo.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.ui.BaseFragment;

import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.shoparoo.home.model.Leaderboard;
import com.fenlevo.shoparoo.ui.SweepsPageIndicator;

import fenlevo.shoparoo.R;

import java.util.List;

public abstract class LeaderboardFragmentBase extends BaseFragment implements ViewPager.OnPageChangeListener {

    // =====================================================
    // Fields
    // =====================================================

    private final List<LeaderboardListFragment> pages = createPages();
    private UserSession userSession;
    private TextView leftPageName, rightPageName;
    private ViewPager viewPager;
    private SweepsPageIndicator pageIndicator;
    /**
     * Kept so onResume can restore the left title once the view exists again.
     */
    private String leaderboardName;

    protected abstract List<LeaderboardListFragment> createPages();

    // =====================================================
    // Pager adapter
    // =====================================================

    private class LeaderboardPagerAdapter extends FragmentPagerAdapter {
        LeaderboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Page count
        @Override
        public int getCount() {
            return pages.size();
        }

        // Page fragment at the given position
        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment object each time for a given position, since pages is
            // built once with the parent.
            return pages.get(position);
        }
    }

    // =====================================================
    // Data binding
    // =====================================================

    private void bindLeaderboard(Leaderboard leaderboard) {
        // With no stored leaderboard nothing is bound, and the titles and pages stay as inflated.
        if (leaderboard == null) return;

        // Titles
        rightPageName.setText(getString(R.string.num_grade_leaders, leaderboard.getSchoolName()));
        leaderboardName = leaderboard.getMonthName();
        leftPageName.setText(leaderboardName);

        // Leaderboards
        pages.get(0).setLeaders(leaderboard.getMonthlyLeaders());
        pages.get(1).setLeaders(leaderboard.getYearlyLeaders());
    }

    /**
     * Only stores the leaderboard. It is bound the next time onCreateView runs, so calling this
     * while the view already exists does not refresh what is shown.
     */
    public void setLeaderboard(Leaderboard leaderboard) {
        if(getArguments() != null) {
            getArguments().putParcelable("leaderboard", leaderboard);
        } else {
            Bundle args = new Bundle();
            args.putParcelable("leaderboard", leaderboard);
            setArguments(args);
        }
    }

    // =====================================================
    // Initializer methods
    // =====================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // userSession must be set here because onCreateView reads it.
        userSession = AppComponentKt.getAppComponent(context).getConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the view
        View rootView = inflater.inflate(R.layout.fragment_leaderboard_pager, parent, false);

        // Get views
        leftPageName = rootView.findViewById(R.id.left_page_name);
        rightPageName = rootView.findViewById(R.id.name);
        viewPager = rootView.findViewById(R.id.view_pager);
        pageIndicator = rootView.findViewById(R.id.tab_indicator);

        // Init
        viewPager.setAdapter(new LeaderboardPagerAdapter(getChildFragmentManager()));

        // Setup parallax background
        ImageView parallaxView = rootView.findViewById(R.id.parallax_view);
        // Only a national charity swaps the header image; otherwise the image from the layout
        // stays.
        if (userSession.isCharityNational()) {
            parallaxView.setImageResource(R.drawable.headerimg_national);
        }

        // Setup event listeners
        leftPageName.setOnClickListener(this::selectLeftPage);
        rootView.findViewById(R.id.right_page_name).setOnClickListener(this::selectRightPage);

        // Bind the view
        if (getArguments() != null) {
            // Bind the leaderboard into the pages
            Leaderboard leaderboard = getArguments().getParcelable("leaderboard");
            bindLeaderboard(leaderboard);
        }

        return rootView;
    }

    // =====================================================
    // Lifecycle methods
    // =====================================================

    @Override
    public void onResume() {
        super.onResume();
        // The pager holds one listener at a time, so setting it on each resume replaces it rather
        // than stacking copies.
        viewPager.setOnPageChangeListener(this);

        if (leftPageName != null) {
            if (!TextUtils.isEmpty(leaderboardName)) {
                leftPageName.setText(leaderboardName);
            }
        }
    }

    // =====================================================
    // Click handlers
    // =====================================================

    public void selectLeftPage(View view) {
        viewPager.setCurrentItem(0, true);
    }

    public void selectRightPage(View view) {
        viewPager.setCurrentItem(1, true);
    }

    // =====================================================
    // ViewPager.OnPageChangeListener
    // =====================================================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Maps pager scroll to an indicator offset between 0 and 1. Dragging halfway from page 0
        // reports position 0 and offset 0.5, giving 0.5. Resting on page 1 reports position 1 and
        // offset 0, giving 1. Positions above 1 are ignored.
        switch (position) {
            case 0:
                pageIndicator.setOffset(positionOffset);
                break;
            case 1:
                pageIndicator.setOffset(1 - positionOffset);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
