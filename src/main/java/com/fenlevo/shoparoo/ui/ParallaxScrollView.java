/*
 * Scroll view that moves the child with id parallax_view down by 40% of the vertical scroll
 * offset.
 */
package com.fenlevo.shoparoo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import fenlevo.shoparoo.R;

public class ParallaxScrollView extends ScrollView {

	private View parallaxView;

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The child is looked up lazily on the first scroll event, and that event only finds it,
		// so translation starts with the next one. For example, a 100 px scroll moves the child
		// down 40 px.
		if (parallaxView == null) {
			parallaxView = findViewById(R.id.parallax_view);
		} else {
			parallaxView.setTranslationY(0.4f * t);
		}
	}
}
