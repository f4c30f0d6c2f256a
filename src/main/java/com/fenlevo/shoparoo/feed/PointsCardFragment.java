/*
 * One leaderboard page that redraws from SchoolLeadersAPI events. It listens on the event bus only
 * between onStart and onStop, and it unregisters before the superclass stops.
 */
package com.fenlevo.shoparoo.feed;

import app.core.EventBusHelper;

import com.fenlevo.shoparoo.home.api.SchoolLeadersAPI;
import com.fenlevo.shoparoo.leaderboard.LeaderboardListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsCardFragment extends LeaderboardListFragment {

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(SchoolLeadersAPI event) {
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
