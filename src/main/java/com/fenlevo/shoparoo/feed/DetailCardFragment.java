package com.fenlevo.shoparoo.feed;

import app.core.EventBusHelper;

import com.fenlevo.shoparoo.home.api.GradeCompetitionAPI;
import com.fenlevo.shoparoo.feed.leaderboard.LeaderboardCardFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailCardFragment extends LeaderboardCardFragment {

  /**
   * MAIN thread mode lets bindLeaderboard touch views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(GradeCompetitionAPI event) {
    bindLeaderboard(event.getData());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Events are received only between onStart and onStop.
    EventBusHelper.register(this);
  }

  @Override
  public void onStop() {
    EventBusHelper.unregister(this);
    super.onStop();
  }

}
