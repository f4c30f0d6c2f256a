/*
 * Shows a two-page pager of explanatory text, one page from the grocery layout and one from the
 * non-grocery layout, each also showing the shared not-accepted text. The ImagePagerActivity base
 * class does the paging and asks this class, through the getters, for its layout, pager, page
 * buttons and tab indicators, and then for the two pages. Entering and leaving the screen both use
 * short fade animations.
 */
package com.fenlevo.shoparoo.receipts;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlevo.receipts.ImagePagerActivity;

import fenlevo.shoparoo.R;

public class RewardsDetailActivity extends ImagePagerActivity {

    @Override
    protected View getLeftButton() {
        return findViewById(R.id.left_page_name);
    }

    @Override
    protected ImageView getLeftIndicator() {
        return findViewById(R.id.grocery_tab_indicator);
    }

    @Override
    protected View getRightButton() {
        return findViewById(R.id.right_page_name);
    }

    @Override
    protected ImageView getRightIndicator() {
        return findViewById(R.id.non_grocery_tab_indicator);
    }

    @Override
    protected ViewPager getViewPager() {
        return findViewById(R.id.view_pager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rewards_detail;
    }

    @Override
    public View createFirstPage(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_rewards_detail_grocery, container, false);
        TextView description = view.findViewById(R.id.grocery_description);
        // Markup in the string resources is rendered as styled text.
        description.setText(Html.fromHtml(getString(R.string.grocery_description)));
        TextView notAccepted = view.findViewById(R.id.not_accepted_description);
        notAccepted.setText(Html.fromHtml(getString(R.string.not_accepted_description)));
        return view;
    }

    @Override
    public View createSecondPage(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_rewards_detail_non_grocery, container, false);
        TextView description = view.findViewById(R.id.non_grocery_description);
        description.setText(Html.fromHtml(getString(R.string.non_grocery_description)));
        TextView notAccepted = view.findViewById(R.id.not_accepted_description);
        // The same not-accepted text appears on both pages.
        notAccepted.setText(Html.fromHtml(getString(R.string.not_accepted_description)));
        return view;
    }

    @Override
    public void finish() {
        super.finish();
        // custom transition for exit
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // custom transition for enter
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }
}
