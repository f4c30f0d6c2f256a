/*
 * One leaderboard page that redraws from GradeLeadersAPI events and is used for both pages of
 * ScoreCardListFragment. It subscribes on the event bus in onStart and unsubscribes in onStop,
 * before the superclass stops.
 */
package com.fenlevo.shoparoo.feed;

import app.core.EventBusHelper;

import com.fenlevo.shoparoo.home.api.GradeLeadersAPI;
import com.fenlevo.shoparoo.leaderboard.LeaderboardListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipsCardFragment extends LeaderboardListFragment {

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(GradeLeadersAPI event) {
    bindLeaderboard(event.getParsedModel());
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
