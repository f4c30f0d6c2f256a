package com.fenlevo.shoparoo.feed.leaderboard;

import android.os.Bundle;

import app.core.ui.BaseFragment;

import com.fenlevo.shoparoo.home.model.Sweepstakes;

/**
 * A sweepstakes page. The contest and prizes are kept in the arguments, which the pages read in
 * their onCreateView; once the view exists, the pages update from their own events.
 */
public abstract class ContestFragmentBase extends BaseFragment {

    public void updateContest(Sweepstakes.Info.ContestInfo contest, Sweepstakes.Info.Prizes prizes) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putParcelable("contest_info", contest);
        args.putParcelable("prizes", prizes);
    }
}
