/*
 * Shows one list of board leaders as inflated rows with rank, name and formatted points.
 * setLeaders parks the leader list in the arguments, and it is drawn when onCreateView runs.
 * bindLeaderboard can instead pick the monthly or yearly list from a Leaderboard, based on the
 * type set by showMonthlyLeaders or showYearlyLeaders.
 */
package com.fenlevo.shoparoo.leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ui.BaseFragment;
import app.ui.util.FormatUtils;

import com.fenlevo.shoparoo.home.model.Leaderboard;

import fenlevo.shoparoo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LeaderboardListFragment extends BaseFragment {
    private String[] ranks;
    private String[] names;
    private int[] points;
    private ViewGroup container;
    private LayoutInflater inflater;

    /**
     * Copies each leader into three parallel arrays of equal length so addLeaderRows can index
     * them together.
     */
    private void storeLeaders(List<Leaderboard.BoardLeader> leadersList) {
        ranks = new String[leadersList.size()];
        names = new String[leadersList.size()];
        points = new int[leadersList.size()];
        for (int i = 0; i < leadersList.size(); ++i) {
            Leaderboard.BoardLeader leader = leadersList.get(i);
            ranks[i] = leader.getRank();
            names[i] = leader.getName();
            points[i] = leader.getPoints();
        }
    }

    /**
     * Creates and attaches an empty Bundle on first use, so the setters never write into null.
     */
    private Bundle ensureArguments() {
        Bundle params = getArguments();
        if (params == null) {
            params = new Bundle();
            setArguments(params);
        }
        return params;
    }

    protected void bindLeaderboard(Leaderboard leaderboard) {
        // A missing leaderboard clears the rows instead of leaving earlier leaders on screen.
        if (leaderboard == null) {
            container.removeAllViews();
            return;
        }

        // Any type other than monthly_leaders shows yearly leaders, including an unset type that
        // reads as the empty-string default.
        if ("monthly_leaders".equals(getArguments().getString("leaderboard_type", ""))) {
            bindLeaders(leaderboard.getMonthlyLeaders());
        } else {
            bindLeaders(leaderboard.getYearlyLeaders());
        }
    }

    public void showMonthlyLeaders() {
        ensureArguments().putString("leaderboard_type", "monthly_leaders");
    }

    public void showYearlyLeaders() {
        ensureArguments().putString("leaderboard_type", "yearly_leaders");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the view
        this.inflater = inflater;
        // The inflated root doubles as the container that rows are added to; the inflater is kept
        // for addLeaderRows.
        this.container = (ViewGroup)inflater.inflate(R.layout.fragment_home_leader_list, parent, false);

        // Bind the view
        if (getArguments() != null)
            bindLeaders(getArguments().getParcelableArrayList("leader_list"));

        return this.container;
    }

    protected void bindLeaders(List<Leaderboard.BoardLeader> leadersList) {
        // Null or empty input returns early and keeps whatever rows are already shown.
        if ((leadersList == null) || (leadersList.isEmpty())) {
            return;
        }

        storeLeaders(leadersList);
        addLeaderRows(ranks, names, points);
    }

    private void addLeaderRows(String[] ranks, String[] names, int[] points) {
        container.removeAllViews();

        // For example, three leaders give three rows, each followed by a divider, six children in
        // all.
        int count = Math.min(names.length, points.length);
        for (int i = 0; i < count; ++i) {
            ViewGroup row = (ViewGroup)inflater.inflate(R.layout.list_item_home_leader, container, false);
            TextView tv = row.findViewById(R.id.rank);
            tv.setText(ranks[i]);

            tv = row.findViewById(R.id.name);
            tv.setText(names[i]);

            tv = row.findViewById(R.id.pts_raised);
            tv.setText(this.getString(R.string.num_pts, FormatUtils.formatInteger(points[i])));

            container.addView(row);
            // attachToRoot is true, so the divider is added straight to the container after each
            // row, the last row included.
            inflater.inflate(R.layout.view_horizontal_divider, container, true);
        }
    }

    /**
     * Only stores the list; the rows appear when onCreateView next runs.
     */
    public void setLeaders(ArrayList<Leaderboard.BoardLeader> leaders) {
        ensureArguments().putParcelableArrayList("leader_list", leaders);
    }

}
