/*
 * Shows the monthly sweepstakes contest: entry counts, last month's winner, the monthly grand
 * prize and prize details. Data reaches bindContest by two routes. One is the optional
 * "contest_info" and "prizes" arguments at view creation. The other is SweepstakesAPI events
 * received while started, which supply the monthly contest and the shared prizes.
 */
package com.fenlevo.shoparoo.feed;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

public class MonthlySweepsFragment extends ContestFragmentBase {

	private TextView ourEntries;
	private TextView nationwideEntries;
	private TextView lastMonthWinner;
	private TextView monthlyPrize;
	private TextView prizeInfo;
	
	/**
	 * Does nothing unless both contest and prizes are present, so a partial update never clears
	 * what is shown. It writes to the view fields, so onCreateView must have run first.
	 */
	private void bindContest(Sweepstakes.Info.ContestInfo contest, Sweepstakes.Info.Prizes prizes) {
		if (contest == null || prizes == null) {
			return;
		}
	    ourEntries.setText(FormatUtils.formatInteger(contest.getOurEntries()));
	    nationwideEntries.setText(FormatUtils.formatInteger(contest.getAllEntries()));
	    String lastWinner = contest.getLastWinner();
	    // An empty or null winner leaves the earlier text in place instead of blanking it.
	    if (!TextUtils.isEmpty(lastWinner)) {
	    	lastMonthWinner.setText(lastWinner);
	    }
	    // The dollar sign is joined in front of the formatted grand prize amount.
	    monthlyPrize.setText("$" + FormatUtils.formatInteger(prizes.getMonthGrand()));
	    // Prize info is parsed as HTML, so any markup in it shows as styled text.
	    prizeInfo.setText(Html.fromHtml(contest.getPrizeInfo()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_home_monthly_sweeps, container, false);
		
		ourEntries = parent.findViewById(R.id.our_entries);
		nationwideEntries = parent.findViewById(R.id.nationwide_entries);
		lastMonthWinner = parent.findViewById(R.id.last_month_winner);
		monthlyPrize = parent.findViewById(R.id.monthly_prize);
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
    // A null model means no data yet, so the method returns without touching the views.
    if (event.getParsedModel() == null) {
      return;
    }
    Sweepstakes.Info info = event.getParsedModel().getInfo();
    bindContest(info.getMonthly(), info.getPrizes());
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
