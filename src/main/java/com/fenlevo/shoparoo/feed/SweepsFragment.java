/*
 * Hosts the sweepstakes screen: a grand prize description, a header image and a two-page pager
 * with one monthly and one yearly contest page. The SweepstakesAPI source is bound at view
 * creation and again on each SweepstakesAPI event while started. bindSweepstakes fills the text,
 * passes contest data to both pages and installs the pager adapter, and page scroll progress
 * drives SweepsPageIndicator.
 */
package com.fenlevo.shoparoo.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.EventBusHelper;
import app.core.ui.BaseFragment;
import app.ui.util.FormatUtils;

import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.SweepstakesAPI;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.shoparoo.home.model.Sweepstakes;
import com.fenlevo.shoparoo.ui.SweepsPageIndicator;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SweepsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Created once with this fragment, so bindInfo and the pager adapter refer to the same two
	 * page objects.
	 */
	private final MonthlySweepsFragment monthlyPage = new MonthlySweepsFragment();
	private final YearlySweepsFragment yearlyPage = new YearlySweepsFragment();

	private TextView leftPageName;
	private TextView rightPageName;
	private TextView sweepsDescription;
	private ViewPager pager;
	private SweepsPageIndicator pageIndicator;
	private SweepstakesAPI sweepsData;
	private UserSession settings;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppComponent component = AppComponentKt.getAppComponent(context);
		settings = component.getConfig();
		sweepsData = component.getSessionStore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_home_sweeps, container, false);

		leftPageName = parent.findViewById(R.id.left_page_name);
		rightPageName = parent.findViewById(R.id.right_page_name);
		sweepsDescription = parent.findViewById(R.id.sweeps_description);
		pager = parent.findViewById(R.id.view_pager);
		pageIndicator = parent.findViewById(R.id.tab_indicator);

    ImageView parallaxImage = parent.findViewById(R.id.parallax_view);
    if (settings.isCharityNational()) {
      parallaxImage.setImageResource(R.drawable.headerimg_national);
    }

		// Uses any model the source already holds; a null model clears the description and the
		// pager.
		bindSweepstakes(sweepsData.getParsedModel());

		return parent;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@SuppressWarnings("unused")
	public void onEventMainThread(SweepstakesAPI event) {
		bindSweepstakes(event.getParsedModel());
	}

	@Override
	public void onStart() {
	  super.onStart();
	  // Registering before the fetch lets this fragment receive the resulting event.
	  EventBusHelper.register(this);
		sweepsData.fetch();
	}

	@Override
	public void onStop() {
	  EventBusHelper.unregister(this);
	  super.onStop();
	}

	private void bindSweepstakes(Sweepstakes sweepstakes) {
		// No data yet: blank the description and drop the adapter so that no stale pages remain.
		if (sweepstakes == null) {
			sweepsDescription.setText(null);
			pager.setAdapter(null);
			return;
		}

		Sweepstakes.Info.Prizes prizes = sweepstakes.getInfo().getPrizes();
		sweepsDescription.setText(getString(R.string.sweeps_description2,
				FormatUtils.formatInteger(prizes.getMonthGrand()),
		    FormatUtils.formatInteger(prizes.getYearGrand())));

		leftPageName.setText(sweepstakes.getMonthName());

		bindInfo(sweepstakes.getInfo());

		// A new adapter is set on every bind, while the page fragments it returns stay the same
		// two objects.
		pager.setAdapter(new SweepsPagerAdapter(getChildFragmentManager()));
		pager.setOnPageChangeListener(SweepsFragment.this);
		// Tapping the left label scrolls to page 0 (monthly) and the right label to page 1
		// (yearly), both animated.
		leftPageName.setOnClickListener(v -> pager.setCurrentItem(0, true));
		rightPageName.setOnClickListener(v -> pager.setCurrentItem(1, true));
	}

	private void bindInfo(Sweepstakes.Info sweepsInfo) {
		monthlyPage.updateContest(sweepsInfo.getMonthly(), sweepsInfo.getPrizes());
		yearlyPage.updateContest(sweepsInfo.getYearly(), sweepsInfo.getPrizes());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Maps scroll progress to an indicator offset from 0 to 1. Example: halfway from page 0 to
		// page 1 gives position 0 and offset 0.5, so setOffset(0.5). Resting on page 1 gives
		// position 1 and offset 0, so setOffset(1).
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

	private class SweepsPagerAdapter extends FragmentPagerAdapter {

		private SweepsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the monthly page; any other position returns the yearly page.
			if (position == 0) {
				return monthlyPage;
			} else {
			  return yearlyPage;
      }
		}

	}
}
