/*
 * Shows tips for searching schools and offers a link to request that a missing school be added.
 * onCreate underlines the add-school text so it reads as a link. requestToAddSchool opens a fixed
 * web form address through an ACTION_VIEW intent, which the device's browser or another handler
 * opens.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlevo.shoparoo.ui.SimpleToolbarActivity;

import fenlevo.shoparoo.R;

public class SchoolSearchTipsActivity extends SimpleToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_school_search_tips);
		TextView addSchoolButton = findViewById(R.id.add_school_button);
		addSchoolButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * startActivity throws ActivityNotFoundException if no app can handle the web address.
	 */
	public void requestToAddSchool(View view) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/FORM_ID/viewform"));
		startActivity(browserIntent);
	}

}
