/*
 * Shows the yearly sweepstakes contest: our and nationwide entry counts, the yearly grand, first,
 * second and third prizes, and prize details. bindContest fills the views from two sources. One is
 * the optional "contest_info" and "prizes" arguments at view creation. The other is SweepstakesAPI
 * events while started, which supply the yearly contest and the shared prizes.
 */
package com.fenlevo.shoparoo.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.EventBusHelper;
import app.ui.util.FormatUtils;

import com.fenlevo.shoparoo.home.api.SweepstakesAPI;
import com.fenlevo.shoparoo.feed.leaderboard.ContestFragmentBase;
import com.fenlevo.shoparoo.home.model.Sweepstakes;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YearlySweepsFragment extends ContestFragmentBase {

	private TextView ourEntries;
	private TextView nationwideEntries;
	private TextView yearGrand;
	private TextView yearFirst;
	private TextView yearSecond;
	private TextView yearThird;
	private TextView prizeInfo;
	
	/**
	 * The dollar sign is joined to the formatted amounts by concatenation, which the lint
	 * suppression covers.
	 */
	@SuppressLint("SetTextI18n")
	private void bindContest(Sweepstakes.Info.ContestInfo contest, Sweepstakes.Info.Prizes prizes) {
		// Both contest and prizes are required; if either is missing, nothing changes. The view
		// fields must already be set by onCreateView.
		if (contest == null || prizes == null) {
			return;
		}
	    ourEntries.setText(FormatUtils.formatInteger(contest.getOurEntries()));
	    nationwideEntries.setText(FormatUtils.formatInteger(contest.getAllEntries()));
	    yearGrand.setText("$" + FormatUtils.formatInteger(prizes.getYearGrand()));
	    yearFirst.setText("$" + FormatUtils.formatInteger(prizes.getYearFirst()));
	    yearSecond.setText("$" + FormatUtils.formatInteger(prizes.getYearSecond()));
	    yearThird.setText("$" + FormatUtils.formatInteger(prizes.getYearThird()));   
	    // Prize info is parsed as HTML, so any markup in it shows as styled text.
	    prizeInfo.setText(Html.fromHtml(contest.getPrizeInfo()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_home_yearly_sweeps, container, false);
		
		ourEntries = parent.findViewById(R.id.our_entries);
		nationwideEntries = parent.findViewById(R.id.nationwide_entries);
		yearGrand = parent.findViewById(R.id.year_grand);
		yearFirst = parent.findViewById(R.id.year_first);
		yearSecond = parent.findViewById(R.id.year_second);
		yearThird = parent.findViewById(R.id.year_third);
		prizeInfo = parent.findViewById(R.id.prize_info);
		
		// Arguments are optional. Without them the views stay unfilled until a SweepstakesAPI event
		// arrives while started.
		if (getArguments() != null) {
			bindContest(getArguments().getParcelable("contest_info"), 
					getArguments().getParcelable("prizes"));
		}
		
		return parent;
	}

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(SweepstakesAPI event) {
    // No parsed model yet, so the method returns and keeps what is shown.
    if (event.getParsedModel() == null) {
      return;
    }
    // Only the yearly contest is bound here; this page ignores the monthly one.
    Sweepstakes.Info info = event.getParsedModel().getInfo();
    bindContest(info.getYearly(), info.getPrizes());
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBusHelper.register(this);
  }

  @Override
  public void onStop() {
    EventBusHelper.unregister(this);
    super.onStop();
  }

}
