/*
 * Shows one receipt passed in through an Intent extra and binds its state banner, upload age,
 * status message, totals, bonus survey rows, tips card and points badge from a single ReceiptDAO.
 * onCreate reads the receipt, caches view references and calls bindAll. Later changes go through
 * the same bindAll after a ReceiptHolder event for the same item id replaces the receipt and its
 * survey list. Event bus subscription spans onStart to onStop, and onStart also asks the
 * repository to refresh the receipt. Menu actions open the rewards explanation screen or start
 * sharing, and a ShareReadyEvent then launches the share intent.
 */
package com.fenlevo.shoparoo.receipts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewStub.OnInflateListener;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.EventBusHelper;
import app.account.ReceiptRepository;
import app.ui.util.DateUtils;
import app.ui.util.ReceiptStateUtils;

import com.fenlevo.receipts.ReceiptHolder;
import com.fenlevo.receipts.ReceiptImageActivity;
import com.fenlevo.receipts.ReceiptShareActivity;
import com.fenlevo.receipts.ShareReadyEvent;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.storage.ReceiptDAO;
import com.fenlevo.survey.SurveyItem;
import com.fenlevo.survey.SurveyWebViewActivity;
import com.fenlevo.webview.WebViewActivity;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptDetailActivity extends ReceiptShareActivity {

    private TextView banner;
    private TextView uploadDate;
    private View processingHeader;
    private TextView message;
    private View detailsContainer;
    private TextView transactionDate;
    private TextView total;
    private View markIncorrect;
    private View bonusCard;
    private ViewGroup bonusItemsContainer;
    /**
     * Placeholder for the tips card; bindTipsCard picks the layout and passes it to the base class
     * inflateStub with a listener that fills in the card's text.
     */
    private ViewStub tipsStub;

    /**
     * Survey list of the current receipt; it is reassigned together with receipt so that bonus
     * rows and openSurvey read the same list.
     */
    private List<SurveyItem> bonusRewards;
    private ReceiptDAO receipt;
    /**
     * Item id kept from the launching receipt; incoming ReceiptHolder events for any other id are
     * ignored.
     */
    private int receiptId;
    private UserSession profile;
    private ReceiptRepository receiptRepository;

    private void openRewards() {
        startActivity(new Intent(this, RewardsDetailActivity.class));
    }

    private void bindHeader() {
        banner.setText(ReceiptStateUtils.getStateText(this, receipt));
        uploadDate.setText(DateUtils.timeAgo(this, receipt.getUploadedDate()));
    }

    private void bindBonuses() {
        // bindAll runs again on every matching update, so old rows are cleared first to avoid
        // duplicates.
        if (bonusItemsContainer.getChildCount() > 0)
            bonusItemsContainer.removeAllViews();
        if (bonusRewards.size() > 0) {
            bonusCard.setVisibility(View.VISIBLE);
            addBonusViews();
        } else {
            bonusCard.setVisibility(View.GONE);
        }
    }

    private void addBonusViews() {
        for (int i = 0; i < bonusRewards.size(); i++) {
            // Declared final so the click lambda below captures this iteration's item.
            final SurveyItem rewards = bonusRewards.get(i);

            // Three cases per survey: no URL and a positive reward adds a points-only row; any URL
            // adds a row with a start button, whatever the reward; no URL and a reward of zero or
            // less adds nothing. Rows are inflated with a null parent and attached afterwards by
            // addView.
            if (TextUtils.isEmpty(rewards.getUrl()) && rewards.getReward() > 0) {
                View bonusView = LayoutInflater.from(this)
                        .inflate(R.layout.view_detailed_receipt_bonus_reward, null);
                TextView reward = bonusView.findViewById(R.id.bonus_reward_amount);
                reward.setText(getString(R.string.num_pts, Integer.toString(rewards.getReward())));
                bonusItemsContainer.addView(bonusView);
            } else if (!TextUtils.isEmpty(rewards.getUrl())) {
                View bonusView = LayoutInflater.from(this)
                        .inflate(R.layout.view_detailed_receipt_start_bonus, null);
                TextView reward = bonusView.findViewById(R.id.start_bonus_reward);
                reward.setText(getString(R.string.num_roo_points, Integer.toString(rewards.getReward())));
                // start button opens the survey
                bonusView.findViewById(R.id.start_bonus_button)
                        .setOnClickListener(view -> {
                            openSurvey(rewards);
                        });
                bonusItemsContainer.addView(bonusView);
            }
        }
    }

    private void bindDetails() {
        // Finished or rejected receipts hide the totals block. Otherwise the total and transaction
        // date show only when the value is non-empty and the receipt has items, and a dash
        // placeholder shows in every other case.
        if (ReceiptStateUtils.isFinished(receipt) || ReceiptStateUtils.isRejected(receipt)) {
            detailsContainer.setVisibility(View.GONE);
        } else {
            detailsContainer.setVisibility(View.VISIBLE);

            boolean hasItems = ReceiptStateUtils.hasItems(receipt);
            if (!TextUtils.isEmpty(receipt.getTotal()) && hasItems) {
                total.setText(receipt.getTotal());
            } else {
                total.setText(R.string.dash_space_dash);
            }
            if (!TextUtils.isEmpty(receipt.getTransactionDate()) && hasItems) {
                String date = DateUtils.formatDate(receipt.getTransactionDate());
                transactionDate.setText(date);
            } else {
                transactionDate.setText(R.string.dash_space_dash);
            }
        }

        // Locale.US keeps the id in ASCII digits, e.g. item id 42 gives the path
        // mobile/receipt/42/incorrect. The listener is set on every bind, but the view shows only
        // when the receipt allows marking it incorrect.
        markIncorrect.setOnClickListener((v) -> startActivity(
                WebViewActivity.createIntentFull(this,
                        String.format(Locale.US, "mobile/receipt/%d/incorrect", receipt.getItemId()),
                        getString(R.string.report_receipt_mistake), true, false)));
        if (receipt.isMarkIncorrect()) {
            markIncorrect.setVisibility(View.VISIBLE);
        } else {
            markIncorrect.setVisibility(View.GONE);
        }
    }

    private void bindStatus() {
        String stateText = receipt.getMessage();
        if (TextUtils.isEmpty(stateText))
            message.setVisibility(View.GONE);
        else {
            message.setVisibility(View.VISIBLE);
            message.setText(stateText);
        }

        // Rejection is checked before finished, so a receipt meeting both conditions gets the red
        // colours. The processing header shows only for a finished receipt that has items.
        if (ReceiptStateUtils.isRejected(receipt)) {
            setBannerColors(R.color.red_light, R.color.red_dark);
            processingHeader.setVisibility(View.GONE);

        } else if (ReceiptStateUtils.isFinished(receipt)) {
            setBannerColors(R.color.yellow_light, R.color.orange_brown);
            processingHeader.setVisibility(
                    ReceiptStateUtils.hasItems(receipt) ? View.VISIBLE : View.GONE);
        } else {
            setBannerColors(R.color.blue_light, R.color.dark_text);
            processingHeader.setVisibility(View.GONE);
        }
    }

    private void bindTypeBadge() {
        View container = findViewById(R.id.receipt_type_bg);
        TextView pointsText = findViewById(R.id.receipt_score);
        TextView badge = findViewById(R.id.receipt_type);

        // Entry rewards take precedence over points and show at least one, e.g. 0 points displays
        // 1. Non-entry receipts show the points when they are positive, a processing text when
        // finished with no points, and blank text otherwise.
        if (receipt.isEntryReward()) {
            container.setBackgroundResource(R.drawable.bottombar_center_entry);
            badge.setVisibility(View.VISIBLE);
            badge.setText(R.string.entry);
            pointsText.setText(getString(R.string.receipt_reward_amount,
                    Math.max(1, receipt.getPoints())));
        } else {
            if (receipt.getPoints() > 0) {
                container.setBackgroundResource(R.drawable.bottombar_center);
                badge.setVisibility(View.VISIBLE);
                badge.setText(R.string.roo_pts);
                pointsText.setText(getString(R.string.receipt_reward_amount, receipt.getPoints()));

            } else if (ReceiptStateUtils.isFinished(receipt)) {
                container.setBackgroundResource(R.drawable.bottombar_center_processing);
                badge.setVisibility(View.GONE);
                pointsText.setText(R.string.receipt_reward_processing);
            } else {
                container.setBackgroundResource(R.drawable.bottombar_center_processing);
                badge.setVisibility(View.GONE);
                pointsText.setText("");
            }
        }
    }

    private void bindTipsCard() {
        String type = receipt.getIllegibleReason();
        // Throttle reasons are tested first, so a throttled receipt gets the threshold card even
        // if it is also rejected. The stub is hidden only for finished, non-rejected,
        // non-throttled receipts.
        if ("USER_THROTTLE_1".equals(type)
                || "USER_THROTTLE_2".equals(type)
                || "USER_THROTTLE".equals(type)) {
            inflateTipsCard(R.layout.card_detailed_receipt_threshold, throttleListener);
        } else if (ReceiptStateUtils.isRejected(receipt)) {
            inflateTipsCard(R.layout.card_detailed_receipt_rejected_tips, rejectedTipsListener);
        } else if (!ReceiptStateUtils.isFinished(receipt)) {
            inflateTipsCard(R.layout.card_detailed_receipt_tips, tipsListener);
        } else {
            tipsStub.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreate and again for each matching ReceiptHolder event. The bind steps read
     * the receipt and bonusRewards fields, so both must be updated before this is called.
     */
    private void bindAll() {
        bindHeader();
        bindStatus();
        bindDetails();
        bindBonuses();
        bindTipsCard();
        bindTypeBadge();
    }

    private String randomTip() {
        String[] tips = getResources().getStringArray(R.array.detailed_receipt_tips);
        // Picks a tip uniformly at random. A tip containing the %1$s placeholder is filled with
        // the user's school name, or with the literal your school when the name is empty.
        String tip = tips[new Random().nextInt(tips.length)];
        if (tip.contains("%1$s")) {
            String university = profile.getSchoolName();
            if (!TextUtils.isEmpty(university)) {
                tip = String.format(tip, university);
            } else {
                tip = String.format(tip, "your school");
            }
        }
        return tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detailed_receipt);

        AppComponent component = AppComponentKt.getAppComponent(this);
        profile = component.getUserSession();
        receiptRepository = component.getReceiptRepository();

        // The key must match the one written by createIntent. With no receipt the activity
        // finishes before any view lookup; finish inside onCreate sends it straight to onDestroy,
        // so onStart never refreshes a null receipt.
        receipt = getIntent().getParcelableExtra("receipt_dao");

        if (receipt == null) {
            finish();
            return;
        }
        receiptId = receipt.getItemId();

        // Kept beside receipt because bindBonuses and openSurvey read this field rather than the
        // receipt.
        bonusRewards = receipt.getSurveys();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar navigation clicks call back with the clicked view.
        toolbar.setNavigationOnClickListener(this::back);

        banner = findViewById(R.id.receipt_banner);
        uploadDate = findViewById(R.id.receipt_upload_date);
        processingHeader = findViewById(R.id.receipt_processing_header);
        message = findViewById(R.id.receipt_message);
        detailsContainer = findViewById(R.id.receipt_details_container);
        transactionDate = findViewById(R.id.receipt_transaction_date);
        total = findViewById(R.id.receipt_total);
        markIncorrect = findViewById(R.id.mark_incorrect);
        bonusCard = findViewById(R.id.bonus_card);
        bonusItemsContainer = findViewById(R.id.bonus_items_container);
        tipsStub = findViewById(R.id.tips_card_stub);
        // Every view must be looked up before this first bind, because each bind step uses the
        // cached fields.
        bindAll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detailed_receipt, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReceiptHolder event) {
        ReceiptDAO updatedReceipt = event.getReceipt();
        // Events for other receipts are dropped, so an unrelated update cannot replace what is
        // shown.
        if (updatedReceipt.getItemId() != receiptId) {
            return;
        }

        receipt = updatedReceipt;
        bonusRewards = receipt.getSurveys();
        bindAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_question_button:
                openRewards();
                return true;
            case R.id.action_share_receipt:
                // Copied into a local so that the null check and the shareReceipt call use the
                // same reference.
                ReceiptDAO receipt = this.receipt;
                if (receipt != null) shareReceipt(receipt);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscription runs from onStart to onStop, so ReceiptHolder and ShareReadyEvent posts
        // reach this screen only while it is started. A refresh is requested each time the screen
        // starts.
        EventBusHelper.register(this);
        receiptRepository.refreshReceipt(receipt);
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    public void showDeleteConfirmDialog(View v) {
        // The message depends on whether the receipt is finished. Confirming calls the
        // repository's deleteReceipt and then closes this screen.
        String msg = getString(ReceiptStateUtils.isFinished(receipt) ?
                R.string.receipt_delete_while_processing :
                R.string.receipt_delete_confirm);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.hide, (dialog, which) -> {
            receiptRepository.deleteReceipt(receipt);
            finish();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    public void showReceiptImage(View v) {
        ReceiptImageActivity.start(v.getContext(), receipt.getImageUrls());
    }

    private void setBannerColors(int bgColor, int textColor) {
        // Colours are applied to the status message view, not to the banner field.
        message.setBackgroundColor(ContextCompat.getColor(this, bgColor));
        message.setTextColor(ContextCompat.getColor(this, textColor));
    }

    ////////////// tips ///////////////
    private final OnInflateListener throttleListener = new OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            // The reason is read when the stub inflates, and an unknown or null reason falls back
            // to THROTTLE. The limit and display name fill the three texts, e.g. USER_THROTTLE_1
            // gives a limit of 20.
            ThrottleType type = ThrottleType.fromKey(receipt.getIllegibleReason());
            String name = getString(type.nameRes);

            TextView text1 = inflated.findViewById(R.id.throttle_text1);
            text1.setText(getString(R.string.detailed_receipt_throttle_card_desc1, type.max, name));

            TextView header3 = inflated.findViewById(R.id.throttle_header3);
            header3.setText(getString(R.string.detailed_receipt_throttle_card_header3, name));

            TextView text3 = inflated.findViewById(R.id.throttle_text3);
            text3.setText(getString(R.string.detailed_receipt_throttle_card_desc3, name));
        }
    };

    private final OnInflateListener rejectedTipsListener = (stub, inflated) -> {
        TextView text1 = inflated.findViewById(R.id.rejected_tip_1);
        // Html.fromHtml lets markup inside these string resources render as styled text.
        text1.setText(Html.fromHtml(getString(R.string.rejected_receipt_tip1)));
        TextView text2 = inflated.findViewById(R.id.rejected_tip_2);
        text2.setText(Html.fromHtml(getString(R.string.rejected_receipt_tip2)));
        TextView text3 = inflated.findViewById(R.id.rejected_tip_3);
        text3.setText(Html.fromHtml(getString(R.string.rejected_receipt_tip3)));
        TextView text4 = inflated.findViewById(R.id.rejected_tip_4);
        text4.setText(Html.fromHtml(getString(R.string.rejected_receipt_tip4)));
    };

    private final OnInflateListener tipsListener = (stub, inflated) -> {
        TextView tipView = inflated.findViewById(R.id.tips_card_text);
        // A new random tip is drawn each time this layout is inflated.
        tipView.setText(randomTip());
    };

    public void openSurvey(SurveyItem rewards) {
        // Returns without launching when the receipt has no surveys, even though a survey item was
        // passed in.
        if (bonusRewards.size() == 0) return;
        startActivity(SurveyWebViewActivity.createIntent(ReceiptDetailActivity.this, rewards));
    }

    @Override
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareReadyEvent event) {
        // Uses whichever receipt is current when the event arrives, together with the URIs the
        // event carries.
        launchShareIntent(receipt, event.getUris());
    }

    private void inflateTipsCard(int layoutId, OnInflateListener onInflateListener) {
        inflateStub(tipsStub, layoutId, onInflateListener);
    }

    /**
     * Maps each throttle reason string to the limit shown in the card and to the string resource
     * that names it. The keys match the three reasons tested in bindTipsCard.
     */
    private enum ThrottleType {
        THROTTLE("USER_THROTTLE", 70, R.string.receipt_upload_throttle_name),
        THROTTLE_1("USER_THROTTLE_1", 20, R.string.receipt_throttle_1_name),
        THROTTLE_2("USER_THROTTLE_2", 50, R.string.receipt_throttle_2_name);

        String key;
        int max;
        int nameRes;

        ThrottleType(String key, int max, int nameRes) {
            this.key = key;
            this.max = max;
            this.nameRes = nameRes;
        }

        static ThrottleType fromKey(String key) {
            for (ThrottleType item : ThrottleType.values()) {
                // The comparison runs on the constant's key, so a null key matches nothing and
                // yields THROTTLE instead of throwing.
                if (item.key.equals(key)) return item;
            }
            return THROTTLE;
        }
    }

    public static Intent createIntent(Context context, ReceiptDAO receiptDAO) {
        // Stores the receipt under the key that onCreate reads; ReceiptDAO is read back with
        // getParcelableExtra.
        return new Intent(context, ReceiptDetailActivity.class)
                .putExtra("receipt_dao", receiptDAO);
    }
}
