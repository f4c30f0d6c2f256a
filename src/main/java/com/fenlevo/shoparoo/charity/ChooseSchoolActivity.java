/*
 * Lets the user pick a school, either from a search near a location passed in the intent or from a
 * query typed into the search box. Every search goes through CharityAPI.searchCharities. The
 * answer arrives later as a CharityListResponse on the event bus, and the activity is subscribed
 * only between onStart and onStop. Results refill a static list that the adapter reads. Choosing a
 * school, or the stored fallback charity, opens CharityActivity, and a RESULT_OK from it closes
 * this screen with RESULT_OK as well.
 */
package com.fenlevo.shoparoo.charity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppBootstrap;
import app.core.EventBusHelper;
import app.ui.util.KeyboardUtils;

import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.CharityAPI;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.shoparoo.registration.SchoolSearchTipsActivity;
import com.fenlevo.shoparoo.ui.SimpleToolbarActivity;
import com.fenlevo.widgets.Fonts;

import fenlevo.shoparoo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSchoolActivity extends SimpleToolbarActivity implements SchoolClickListener {

	/**
	 * Request code for CharityActivity; a RESULT_OK under this code closes this screen and passes
	 * RESULT_OK on to its caller.
	 */
	private static final int SEARCH_REQUEST_CODE = 100;

	/**
	 * Static, so it outlives any one activity instance: a recreated activity starts its adapter
	 * with the last results, and searchNearby sees the list as non-empty.
	 */
	private static ArrayList<CharityDAO> schools = new ArrayList<>();

	private View tipsFooter;
	/**
	 * Set by searchSchools and read when results arrive: query searches show the tips footer,
	 * nearby searches do not.
	 */
	private boolean footerVisible;
	private SchoolListAdapter adapter;
	private RecyclerView schoolList;
	private TextView emptyView;
	private TextView welcomeView;

	private CharityAPI charityRepository;

	private void showSchools(List<CharityDAO> schools) {
		// The parameter hides the static field, so this.schools is needed to reach the shared
		// list; the list is cleared and refilled in place rather than replaced.
		this.schools.clear();
		this.schools.addAll(schools);
		updateEmptyState(schools.size());
		adapter.notifyDataSetChanged();
	}

	private void updateEmptyState(int itemCount) {
		// The welcome text is hidden once any response has been shown, even an empty one; zero
		// items swaps the list for the empty view.
		welcomeView.setVisibility(View.GONE);
		if (itemCount < 1) {
			emptyView.setVisibility(View.VISIBLE);
			schoolList.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			schoolList.setVisibility(View.VISIBLE);
		}
	}

	private void searchByQuery(String query) {
		Location location = getIntent().getParcelableExtra("location");
		if (location != null) {
			searchSchools(location.getLatitude(), location.getLongitude(), query, true);
		} else {
			// Without a location extra the query is still sent, with 0,0 as coordinates.
			searchSchools(0, 0, query, true);
		}
	}

	// Searches around the passed location without a query; without a location nothing is searched
	private void searchNearby() {
		Location location = getIntent().getParcelableExtra("location");
		if (location != null) {
			searchSchools(location.getLatitude(), location.getLongitude(), "", false);
		} else if (schools.isEmpty()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	/**
	 * Public and takes a View so it can serve as a click handler. It opens the charity that
	 * CharityAPI has stored; onCreate asks for it to be saved. If none is stored, an error toast
	 * is shown instead.
	 */
	public void joinRedCross(View view) {
		CharityDAO charity = charityRepository.getSavedCharity(this);
		if (charity == null) {
			showLongToastRes(R.string.choose_school_error_loading_red_cross);
			return;
		}
		openCharity(charity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result leaves the user on this screen.
		if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppComponent component = AppComponentKt.getAppComponent(this);
		UserSession userPrefs = component.getConfig();
		charityRepository = component.getReceiptStore();
		if (!userPrefs.hasCharity()) {
			// When the user has no charity yet, the Up arrow is hidden.
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
		inflateContent(R.layout.activity_choose_school);
		welcomeView = findViewById(R.id.welcome_view);
		emptyView = findViewById(R.id.empty_view);
		EditText search = findViewById(R.id.search_schools);
		search.setTypeface(Fonts.getTypeface(this, Fonts.CustomFont.PROXIMA_NOVA));
		// Reacts only to the search action. An empty query shows a toast but still returns true,
		// so the action is consumed. Any other action returns false, which leaves the editor's
		// default handling in place.
		search.setOnEditorActionListener((view, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				String query = view.getText().toString();
				if (TextUtils.isEmpty(query)) {
					showShortToastRes(R.string.choose_school_missing_search_terms);
					return true;
				} else {
					KeyboardUtils.hideKeyboard(this);
					// The dialog stays up until onEventMainThread or onDestroy hides it.
					showProgress(getString(R.string.choose_school_loading_dialog));
					searchByQuery(query);
					return true;
				}
			}
			return false;
		});
		schoolList = findViewById(R.id.school_list);
		schoolList.setHasFixedSize(true);
		schoolList.setLayoutManager(new LinearLayoutManager(this));
		DividerItemDecoration dividerDecoration = new DividerItemDecoration(AppBootstrap.getAppContext(), LinearLayoutManager.VERTICAL);
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider);
		// The custom divider replaces the default one only if the drawable resolves.
		if (drawable != null) {
			dividerDecoration.setDrawable(drawable);
		}
		schoolList.addItemDecoration(dividerDecoration);
		tipsFooter = findViewById(R.id.school_tips_footer);
		// The adapter must be attached before searchNearby, because showSchools notifies it when
		// results arrive.
		adapter = new SchoolListAdapter(schools, this);
		schoolList.setAdapter(adapter);
		searchNearby();
		charityRepository.saveDefaultCharity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismisses a progress dialog still open for a search that never got an answer.
		hideProgress();
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CharityListResponse response) {
		hideProgress();
		if (footerVisible) {
			// The footer is only ever shown here and never hidden again.
			tipsFooter.setVisibility(View.VISIBLE);
		}

		if (response.isSuccess()) {
			showSchools(response.parseCharities());
		} else {
			showLongToast(response.getMessage());
		}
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

	public void startSchoolSearchTipsActivity(View view) {
		startActivity(new Intent(this, SchoolSearchTipsActivity.class));
	}

	@Override
	public void onSchoolClicked(int position) {
		// Reads through the RecyclerView's adapter, which is the SchoolListAdapter set in
		// onCreate.
		CharityDAO school = ((SchoolListAdapter) schoolList.getAdapter()).getSchool(position);
		openCharity(school);
	}

	private void searchSchools(double lat, double lng, String query, boolean footerVisible) {
		// A later search overwrites this flag before an earlier search's results arrive.
		this.footerVisible = footerVisible;
		charityRepository.searchCharities(lat, lng, query);
	}

	private void openCharity(CharityDAO school) {
		startActivityForResult(CharityActivity.createIntent(this, school), SEARCH_REQUEST_CODE);
	}

	/**
	 * The location may be null; searchNearby then skips its search and searchByQuery uses 0,0.
	 */
	public static Intent newIntent(Context context, Location location) {
		Intent intent = new Intent(context, ChooseSchoolActivity.class);
		intent.putExtra("location", location);
		return intent;
	}
}
