/*
 * Adapter for VerticalGroupView that turns SurveyItem objects into rows with a title, a reward
 * line and a start button. The button reports the tapped survey to OnSurveyClickListener.
 * rebindView fills every part of the row, while bindView only refreshes the divider, and both
 * recompute the divider from the row's position and the item count.
 */
package com.fenlevo.shoparoo.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.shoparoo.model.GameCurrency;
import com.fenlevo.survey.SurveyItem;
import com.fenlevo.widgets.VerticalGroupView;

import fenlevo.shoparoo.R;

import java.util.List;

class SurveyListAdapter extends VerticalGroupView.GroupAdapter<SurveyItem> {

  interface OnSurveyClickListener {
    void onSurveyClick(SurveyItem survey);
  }

  private OnSurveyClickListener clickListener;

  SurveyListAdapter(List<SurveyItem> items, OnSurveyClickListener clickListener) {
    super(R.layout.list_item_home_survey, items);
    this.clickListener = clickListener;
  }

  @Override
  protected void rebindView(int position, View view, final SurveyItem item) {
    TextView title = view.findViewById(R.id.survey_title);
    title.setText(item.getTitle());

    Context context = view.getContext();
    // If fromString recognises the lowercased value as POINTS or ENTRIES, the matching string
    // resource replaces it. Any other value, including a null result, leaves the lowercased raw
    // text in the reward line.
    String rewardType = item.getCurrency().toLowerCase();
    GameCurrency gameCurrency = GameCurrency.fromString(rewardType);
    if (gameCurrency != null) {
      switch (gameCurrency) {
        case POINTS:
          rewardType = context.getString(R.string.points);
          break;
        case ENTRIES:
          rewardType = context.getString(R.string.entries);
          break;
      }
    }

    String reward = view.getContext().getString(R.string.survey_card_survey_reward, item.getReward(), rewardType);
    TextView rewardView = view.findViewById(R.id.survey_reward);
    rewardView.setText(reward);

    // The lambda captures this row's item, so each button reports its own survey.
    view.findViewById(R.id.survey_start_button).setOnClickListener(v -> clickListener.onSurveyClick(item));
    updateDivider(position, view);
  }

  @Override
  protected void bindView(int position, View view, SurveyItem item) {
    updateDivider(position, view);
  }

  private void updateDivider(int position, View view) {
    View divider = view.findViewById(R.id.survey_divider);
    // The last row hides its divider with GONE. Other rows use VISIBLE, so the divider is
    // drawn between rows.
    if (position == (getCount() - 1)) {
      divider.setVisibility(View.GONE);
    } else {
      divider.setVisibility(View.VISIBLE);
    }
  }
}
