/*
 * Shows the fixed location-rationale layout; it has no logic of its own.
 */
package com.fenlevo.shoparoo.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ui.BaseFragment;

import fenlevo.shoparoo.R;

/**
 * LoginActivity adds it under a tag and checks that tag in onStart.
 */
public class LocationRationaleFragment extends BaseFragment {

	/**
	 * Takes no arguments.
	 */
	public static LocationRationaleFragment newInstance() {
		return new LocationRationaleFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_location_rationale, container, false);
	}

}
