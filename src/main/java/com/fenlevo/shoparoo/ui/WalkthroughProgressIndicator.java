/*
 * Ticker bar for the walkthrough whose createTicker returns WalkthroughProgressDot instances,
 * passing along whether each starts selected.
 */
package com.fenlevo.shoparoo.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlevo.widgets.ProgressTicker;
import com.fenlevo.widgets.ProgressTickerBar;

public class WalkthroughProgressIndicator extends ProgressTickerBar {

	public WalkthroughProgressIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ProgressTicker createTicker(Context context, boolean selected) {
		return new WalkthroughProgressDot(context, selected);
	}
}
