/*
 * Leaderboard pager whose two pages both redraw from GradeCompetitionAPI events. createPages
 * supplies a monthly page first and a yearly page second, and each onResume asks the source taken
 * from the app component's getConnectHandler to fetch.
 */
package com.fenlevo.shoparoo.feed;

import android.content.Context;

import com.fenlevo.shoparoo.home.api.GradeCompetitionAPI;
import com.fenlevo.shoparoo.leaderboard.LeaderboardListFragment;
import com.fenlevo.shoparoo.leaderboard.LeaderboardFragmentBase;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;

import java.util.ArrayList;
import java.util.List;

public class GameCardListFragment extends LeaderboardFragmentBase {

  private GradeCompetitionAPI gameSource;

  @Override
  protected List<LeaderboardListFragment> createPages() {
    ArrayList<LeaderboardListFragment> list = new ArrayList<>();
    LeaderboardListFragment monthly = new DetailCardFragment();
    monthly.showMonthlyLeaders();
    list.add(monthly);
    LeaderboardListFragment yearly = new DetailCardFragment();
    yearly.showYearlyLeaders();
    list.add(yearly);
    return list;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    gameSource = AppComponentKt.getAppComponent(context).getConnectHandler();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this screen requests fresh data for both pages.
    gameSource.fetch();
  }

}
