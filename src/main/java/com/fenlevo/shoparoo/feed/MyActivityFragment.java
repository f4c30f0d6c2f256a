/*
 * Shows the user's monthly and yearly points and a list of activity items. onAttach takes the user
 * session and the MyActivityAPI source from the app component. onCreateView binds whatever model
 * the source already holds and then requests a fetch. Later MyActivityAPI events, received between
 * onStart and onStop, rebind through bindFeed.
 */
package com.fenlevo.shoparoo.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.EventBusHelper;
import app.core.ui.BaseFragment;
import app.ui.util.KeyboardUtils;

import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.MyActivityAPI;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.shoparoo.home.model.ActivityFeed;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;

import fenlevo.shoparoo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivityFragment extends BaseFragment {

  private MyActivityAPI pointsData;
  private UserSession settings;

  private TextView monthlyPoints;
  private TextView yearlyPoints;
  private RecyclerView activityList;

  /**
   * Creates the fragment with no arguments; all its data comes from the app component source.
   */
  public static MyActivityFragment newInstance() {
    MyActivityFragment fragment = new MyActivityFragment();
    return fragment;
  }

  public MyActivityFragment() {}

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    AppComponent component = AppComponentKt.getAppComponent(activity);
    settings = component.getConfig();
    pointsData = component.getImageLoader();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_activity, container, false);
    activityList = view.findViewById(R.id.activity_list);
    activityList.setHasFixedSize(true);
    activityList.setLayoutManager(new LinearLayoutManager(getActivity()));
    activityList.addItemDecoration(new DividerItemDecoration(getActivity(),
        DividerItemDecoration.VERTICAL));

    monthlyPoints = view.findViewById(R.id.monthly_points);
    yearlyPoints = view.findViewById(R.id.yearly_points);

    ImageView headerImage = view.findViewById(R.id.header_view);
    // Only a national charity switches the header image; otherwise the image from the layout
    // stays.
    if (settings.isCharityNational()) {
      headerImage.setImageResource(R.drawable.headerimg_national);
    }

    // Binding the held model first shows earlier data at once, rather than an empty screen while
    // the fetch runs.
    bindFeed(pointsData.getParsedModel());
    pointsData.fetch();
    return view;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(MyActivityAPI event) {
    bindFeed(event.getParsedModel());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Hides the soft keyboard each time the fragment starts, before it begins listening for feed
    // events.
    KeyboardUtils.hideKeyboard(getActivity());
    EventBusHelper.register(this);
  }

  @Override
  public void onStop() {
    EventBusHelper.unregister(this);
    super.onStop();
  }

  private void bindFeed(ActivityFeed feed) {
    // A null feed empties the list but leaves the points text from any earlier bind.
    if (feed == null) {
      activityList.setAdapter(null);
      return;
    }

    monthlyPoints.setText(feed.getUserMonthlyPoints());
    yearlyPoints.setText(feed.getUserYearlyPoints());

    List<ActivityFeed.ActivityItem> itemList = feed.getActivityItemList();
    // An empty list is replaced by a new list holding one placeholder row, so the feed's own list
    // is not modified and the user sees the empty message.
    if (itemList.size() == 0) {
      itemList = new ArrayList<>();
      itemList.add(emptyFeedItem());
    }
    FeedAdapter adapter = new FeedAdapter(itemList);
    activityList.setAdapter(adapter);
  }

  /**
   * Placeholder row built from the empty-feed message and footer strings, with the "icon_person"
   * icon name.
   */
  private ActivityFeed.ActivityItem emptyFeedItem() {
    return new ActivityFeed.ActivityItem(getString(R.string.activity_list_empty_feed_message),
        getString(R.string.activity_list_empty_feed_footer), "icon_person");
  }

}
