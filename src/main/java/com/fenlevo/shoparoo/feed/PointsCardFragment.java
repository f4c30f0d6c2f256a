package com.fenlevo.shoparoo.feed;

import app.core.EventBusHelper;

import com.fenlevo.shoparoo.home.api.SchoolLeadersAPI;
import com.fenlevo.shoparoo.feed.leaderboard.LeaderboardCardFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsCardFragment extends LeaderboardCardFragment {

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(SchoolLeadersAPI event) {
    bindLeaderboard(event.getData());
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
