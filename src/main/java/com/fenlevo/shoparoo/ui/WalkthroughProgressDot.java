/*
 * Walkthrough ticker that shows a solid white circle when selected and a semi-transparent white
 * circle otherwise.
 */
package com.fenlevo.shoparoo.ui;

import android.content.Context;

import com.fenlevo.widgets.ProgressTicker;

import fenlevo.shoparoo.R;

public class WalkthroughProgressDot extends ProgressTicker {

	public WalkthroughProgressDot(Context context, boolean selected) {
		super(context, selected);
	}

	@Override
	public void setState(boolean selected) {
		if (selected) {
			setImageResource(R.drawable.white_fill_circle);
		} else {
			setImageResource(R.drawable.white_semi_transparent_fill_circle);
		}
	}
}
