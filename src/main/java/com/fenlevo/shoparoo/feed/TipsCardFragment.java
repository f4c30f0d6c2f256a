package com.fenlevo.shoparoo.feed;

import app.core.EventBusHelper;

import com.fenlevo.shoparoo.home.api.GradeLeadersAPI;
import com.fenlevo.shoparoo.feed.leaderboard.LeaderboardCardFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipsCardFragment extends LeaderboardCardFragment {

  /**
   * MAIN thread mode keeps bindLeaderboard on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(GradeLeadersAPI event) {
    bindLeaderboard(event.getData());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Subscribed only while started; events posted after onStop are not received.
    EventBusHelper.register(this);
  }

  @Override
  public void onStop() {
    EventBusHelper.unregister(this);
    super.onStop();
  }
}
