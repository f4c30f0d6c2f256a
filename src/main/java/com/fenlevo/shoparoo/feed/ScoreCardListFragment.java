/*
 * Leaderboard pager whose two pages are TipsCardFragment instances, monthly first and yearly
 * second, both redrawn from GradeLeadersAPI events. onAttach takes the GradeLeadersAPI source from
 * the app component's getProfileStore. onResume requests a fetch on every resume, and the pages
 * receive the result only while they are started.
 */
package com.fenlevo.shoparoo.feed;

import android.content.Context;

import com.fenlevo.shoparoo.home.api.GradeLeadersAPI;
import com.fenlevo.shoparoo.leaderboard.LeaderboardListFragment;
import com.fenlevo.shoparoo.leaderboard.LeaderboardFragmentBase;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;

import java.util.ArrayList;
import java.util.List;

public class ScoreCardListFragment extends LeaderboardFragmentBase {

  private GradeLeadersAPI scoreSource;

  @Override
  protected List<LeaderboardListFragment> createPages() {
    ArrayList<LeaderboardListFragment> list = new ArrayList<>();
    LeaderboardListFragment monthly = new TipsCardFragment();
    monthly.showMonthlyLeaders();
    list.add(monthly);
    LeaderboardListFragment yearly = new TipsCardFragment();
    yearly.showYearlyLeaders();
    list.add(yearly);
    return list;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    scoreSource = AppComponentKt.getAppComponent(context).getProfileStore();
  }

  @Override
  public void onResume() {
    super.onResume();
    scoreSource.fetch();
  }

}
