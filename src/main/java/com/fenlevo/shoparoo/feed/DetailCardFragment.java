/*
 * One leaderboard page that redraws from GradeCompetitionAPI events. It listens on the event bus
 * only between onStart and onStop, so results that arrive while it is stopped are not bound here.
 */
package com.fenlevo.shoparoo.feed;

import app.core.EventBusHelper;

import com.fenlevo.shoparoo.home.api.GradeCompetitionAPI;
import com.fenlevo.shoparoo.leaderboard.LeaderboardListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailCardFragment extends LeaderboardListFragment {

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(GradeCompetitionAPI event) {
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
