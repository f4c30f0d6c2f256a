/*
 * Runs the first-launch walkthrough as a pager of WalkthroughFragment pages, with
 * PagerFlowActivity supplying the paging. Four stacked background images cross-fade as the user
 * swipes, and the get-started button appears only on the last page. Every finish() opens
 * MainTabActivity, which is why the callers of showIfFirstLaunch do not start it themselves. The
 * static showIfFirstLaunch uses a private "Walkthrough" preference flag so the walkthrough opens
 * only once.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.ui.PagerFlowActivity;

import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.ui.WalkthroughProgressIndicator;
import com.fenlevo.widgets.ProgressTickerBar;

import fenlevo.shoparoo.R;

import java.util.ArrayList;
import java.util.List;

public class WalkthroughActivity extends PagerFlowActivity {

	/**
	 * One background per page; scroll callbacks index this array by page position, so the page
	 * count must not exceed its length.
	 */
	private static final int[] backgroundIds = {
		R.id.walkthroughbg_1,
		R.id.walkthroughbg_2,
		R.id.walkthroughbg_3,
		R.id.walkthroughbg_4
	};
	/**
	 * Filled in onCreate after super.onCreate has run.
	 */
	private final ImageView[] pageIndicators = new ImageView[backgroundIds.length];

	@Override
	protected ProgressTickerBar createPageIndicator() {
		return (WalkthroughProgressIndicator) findViewById(R.id.progress_indicator);
	}

	@Override
	protected ViewPager createViewPager() {
		return (ViewPager) findViewById(R.id.walkthrough_scroller);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// On the last page, for example position 3 of 4, the get-started button becomes visible;
		// on the other pages it is gone.
		boolean lastPage = getPosition() >= WalkthroughFragment.getPageCount() - 1;
		findViewById(R.id.get_started_button).setVisibility(lastPage ? View.VISIBLE : View.GONE);

		// Cross-fade between the current and next background: at position 1 with offset 0.25,
		// background 2 has alpha 0.75 and background 3 has alpha 0.25.
		pageIndicators[position].setAlpha(1 - positionOffset);
		final int nextPosition = position + 1;
		if (nextPosition < pageIndicators.length) {
			pageIndicators[nextPosition].setAlpha(positionOffset);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Snaps the backgrounds so only the selected page's image is fully visible and all the
		// others are hidden.
		for (int i = 0; i < pageIndicators.length; i++) {
			pageIndicators[i].setAlpha(i == position ? 1 : 0);
		}
	}

	@Override
	public void finish() {
		Intent i = new Intent(this, MainTabActivity.class);
		startActivity(i);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for (int i = 0; i < backgroundIds.length; i++) {
			pageIndicators[i] = findViewById(backgroundIds[i]);
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_walkthrough;
	}

	@Override
	protected List<Fragment> createFragments() {
		// Each page fragment is given its index, from 0 to getPageCount() - 1.
		List<Fragment> fragmentList = new ArrayList<>(WalkthroughFragment.getPageCount());
		for (int i = 0; i < WalkthroughFragment.getPageCount(); i++) {
			WalkthroughFragment fragment = new WalkthroughFragment();
			fragment.setFragmentNum(i);
			fragmentList.add(fragment);
		}
		return fragmentList;
	}

	/**
	 * Returns {@code true} if the walkthrough was shown.
	 */
	public static boolean showIfFirstLaunch(Context context) {
		// The flag is written as soon as the walkthrough starts, so leaving it early still counts
		// as seen and it won't show again.
		SharedPreferences configs = context.getSharedPreferences("Walkthrough", MODE_PRIVATE);
		if (!configs.getBoolean("has_seen", false)) {
			context.startActivity(new Intent(context, WalkthroughActivity.class));
			configs.edit().putBoolean("has_seen", true).apply();
			return true;
		}

		return false;
	}

	/**
	 * Scroll state changes need no handling here.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
