package com.fenlevo.shoparoo.charity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.EventBusHelper;
import app.ui.util.JsonExtKt;

import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.shoparoo.home.api.CharityAPI;
import com.fenlevo.shoparoo.registration.FirstLastNameActivity;
import com.fenlevo.shoparoo.ui.SimpleToolbarActivity;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the school picked on the school list and, once confirmed, selects it as the user's
 * charity. A successful selection finishes with RESULT_OK; the first one goes on to the name
 * screen of the sign-up.
 */
public class CharityActivity extends SimpleToolbarActivity {

	private CharityAPI charityRepository;
	private CharityDAO charity;

	public void selectCharity(View view) {
		showLoading();
		charityRepository.selectCharity(charity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_charity);
		charityRepository = AppComponentKt.getAppComponent(this).getReceiptStore();
		charity = CharityDAO.fromJson(JsonExtKt.parseObject(getIntent().getStringExtra("charity")));
		((TextView) findViewById(R.id.school_name)).setText(charity.getName());
		((TextView) findViewById(R.id.school_location)).setText(charity.getAddressLine1() + ", " + charity.getCity() + ", " + charity.getState());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CharityStatusResponse response) {
		hideProgress();
		if (!response.isSuccess()) {
			showLongToast(response.getMessage());
			return;
		}
		// isEnabled tells whether this was the user's first school.
		if (response.isEnabled()) {
			startActivity(new Intent(this, FirstLastNameActivity.class));
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventBusHelper.register(this);
	}

	@Override
	protected void onStop() {
		EventBusHelper.unregister(this);
		super.onStop();
	}

	public static Intent createIntent(Context context, CharityDAO school) {
		Intent intent = new Intent(context, CharityActivity.class);
		intent.putExtra("charity", school.toJson());
		return intent;
	}
}
