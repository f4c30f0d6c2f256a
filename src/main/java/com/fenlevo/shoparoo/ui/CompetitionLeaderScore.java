/*
 * Text view that shows a score in points over a coloured bar. The bar's width is proportional to
 * the score relative to the top score, and the bar is anchored at the end edge.
 */
package com.fenlevo.shoparoo.ui;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.util.FormatUtils;

import fenlevo.shoparoo.R;

public class CompetitionLeaderScore extends AppCompatTextView {

	public CompetitionLeaderScore(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CompetitionLeaderScore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.END);
	}

	public void setScoreBar(int color, int score, int topScore) {
		ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color),
				Gravity.END, ClipDrawable.HORIZONTAL);
		// ClipDrawable levels run from 0 to 10000. For example, score 30 of top score 120 gives
		// level 2500, which shows a quarter of the bar. topScore must be nonzero, or the division
		// throws.
		clipDrawable.setLevel((10000 * score) / topScore);
		setText(getResources().getString(R.string.num_pts, FormatUtils.formatInteger(score)));
		setBackground(clipDrawable);
	}
}
