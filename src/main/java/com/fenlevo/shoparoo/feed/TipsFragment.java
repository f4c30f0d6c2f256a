/*
 * Shows a title and body text. setTips stores both in the fragment arguments and binds them at
 * once if the view exists. onCreateView reads them back, so tips set before the view is created
 * still appear.
 */
package com.fenlevo.shoparoo.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fenlevo.shoparoo.R;

public class TipsFragment extends Fragment {

	public void setTips(String title, String body) {
		// An existing arguments bundle is updated in place; a new one is created only when none is
		// set.
		if (getArguments() != null) {
			getArguments().putString("title", title);
			getArguments().putString("body", body);
		} else {
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("body", body);
			setArguments(args);
		}

		if (getView() != null) {
			bindTips(getView(), title, body);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_home_tips, container, false);

		if (getArguments() != null) {
		    bindTips(parent, getArguments().getString("title"), getArguments()
	                    .getString("body"));
		}

		return parent;
	}

	private void bindTips(View parent, String title, String description) {
		TextView titleText = parent.findViewById(R.id.title);
		titleText.setText(title);
		TextView descriptionText = parent.findViewById(R.id.description);
		descriptionText.setText(description);
	}

}
