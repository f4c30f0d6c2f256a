/*
 * Leaderboard pager built from two PointsCardFragment pages, monthly first and yearly second.
 * onAttach takes the SchoolLeadersAPI source from the app component's getRewardsStore, and
 * onResume asks it to fetch each time the screen returns. The pages redraw when SchoolLeadersAPI
 * events arrive while they are started.
 */
package com.fenlevo.shoparoo.feed;

import android.content.Context;

import com.fenlevo.shoparoo.home.api.SchoolLeadersAPI;
import com.fenlevo.shoparoo.leaderboard.LeaderboardListFragment;
import com.fenlevo.shoparoo.leaderboard.LeaderboardFragmentBase;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;

import java.util.ArrayList;
import java.util.List;

public class PointsCardListFragment extends LeaderboardFragmentBase {

  SchoolLeadersAPI pointsSource;

  @Override
  protected List<LeaderboardListFragment> createPages() {
    ArrayList<LeaderboardListFragment> list = new ArrayList<>();
    LeaderboardListFragment monthly = new PointsCardFragment();
    monthly.showMonthlyLeaders();
    list.add(monthly);
    LeaderboardListFragment yearly = new PointsCardFragment();
    yearly.showYearlyLeaders();
    list.add(yearly);
    return list;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    pointsSource = AppComponentKt.getAppComponent(context).getRewardsStore();
  }

  @Override
  public void onResume() {
    super.onResume();
    pointsSource.fetch();
  }
}
